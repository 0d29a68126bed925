package oracle.oc4j.admin.management.shared.statistic;

import java.io.Serializable;

import javax.management.j2ee.statistics.Statistic;

/**
 * Common part of the statistic implementations: name, unit, description
 * and the sampling times.
 */
public abstract class StatisticImpl
    implements Statistic, Serializable
{
    final static long serialVersionUID = 1L;

    private String name_ = null;
    private String unit_ = null;
    private String description_ = null;
    private long startTime_ = 0;
    private long lastSampleTime_ = 0;

    /**
     * Constructor.
     */
    protected StatisticImpl( String name, String unit, String description,
        long startTime, long lastSampleTime )
    {
        name_ = name;
        unit_ = unit;
        description_ = description;
        startTime_ = startTime;
        lastSampleTime_ = lastSampleTime;
    }

    // implements Statistic.
    public String getName()
    {
        return name_;
    }

    // implements Statistic.
    public String getUnit()
    {
        return unit_;
    }

    // implements Statistic.
    public String getDescription()
    {
        return description_;
    }

    // implements Statistic.
    public long getStartTime()
    {
        return startTime_;
    }

    // implements Statistic.
    public long getLastSampleTime()
    {
        return lastSampleTime_;
    }

    /**
     * @return the values of the statistic, e.g. "count=3".
     */
    protected abstract String valuesString();

    /**
     * toString method, e.g. "UpTime: count=1200 MILLISECOND (Up time of the JVM)".
     */
    public String toString()
    {
        return name_ + ": " + valuesString() + " " + unit_ + " (" + description_ + ")";
    }
}
