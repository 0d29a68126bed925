/*
 * TimeStatistic holding a count with the maximum, minimum and total times, all fixed at
 * construction; the common fields go to StatisticImpl, and valuesString lists the four values for
 * toString.
 */
package oracle.oc4j.admin.management.shared.statistic;

import javax.management.j2ee.statistics.TimeStatistic;

/**
 * Implementation of management.j2ee.statistics.TimeStatistic.
 */
public class TimeStatisticImpl
    extends StatisticImpl
    implements TimeStatistic
{
    final static long serialVersionUID = 1L;

    private long count_ = 0;
    private long maxTime_ = 0;
    private long minTime_ = 0;
    private long totalTime_ = 0;

    /**
     * Constructor.
     */
    public TimeStatisticImpl( String name, String unit, String description,
        long startTime, long lastSampleTime, long count, long maxTime,
        long minTime, long totalTime )
    {
        // No mean time is stored and the values are not checked against each other. With count 3
        // and totalTime 90, the mean would be 30.
        super(name, unit, description, startTime, lastSampleTime);
        count_ = count;
        maxTime_ = maxTime;
        minTime_ = minTime;
        totalTime_ = totalTime;
    }

    // implements TimeStatistic.
    public long getCount()
    {
        return count_;
    }

    // implements TimeStatistic.
    public long getMaxTime()
    {
        return maxTime_;
    }

    // implements TimeStatistic.
    public long getMinTime()
    {
        return minTime_;
    }

    // implements TimeStatistic.
    public long getTotalTime()
    {
        return totalTime_;
    }

    protected String valuesString()
    {
        // For example, count 3, max 50, min 10 and total 90 give "count=3, maxTime=50, minTime=10,
        // totalTime=90".
        return "count=" + count_ + ", maxTime=" + maxTime_ + ", minTime=" +
            minTime_ + ", totalTime=" + totalTime_;
    }
}
