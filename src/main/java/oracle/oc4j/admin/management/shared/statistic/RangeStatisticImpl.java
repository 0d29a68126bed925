/*
 * RangeStatistic holding a current value with high and low water marks, all fixed at construction;
 * the common fields go to StatisticImpl. BoundedRangeStatisticImpl extends it and builds on its
 * valuesString.
 */
package oracle.oc4j.admin.management.shared.statistic;

import javax.management.j2ee.statistics.RangeStatistic;

/**
 * Implementation of management.j2ee.statistics.RangeStatistic.
 */
public class RangeStatisticImpl
    extends StatisticImpl
    implements RangeStatistic
{
    final static long serialVersionUID = 1L;

    private long highWaterMark_ = 0;
    private long lowWaterMark_ = 0;
    private long current_ = 0;

    /**
     * Constructor.
     */
    public RangeStatisticImpl( String name, String unit, String description,
        long startTime, long lastSampleTime, long highWaterMark,
        long lowWaterMark, long current )
    {
        // The marks are stored as given; nothing checks that low <= current <= high.
        super(name, unit, description, startTime, lastSampleTime);
        highWaterMark_ = highWaterMark;
        lowWaterMark_ = lowWaterMark;
        current_ = current;
    }

    // implements RangeStatistic.
    public long getHighWaterMark()
    {
        return highWaterMark_;
    }

    // implements RangeStatistic.
    public long getLowWaterMark()
    {
        return lowWaterMark_;
    }

    // implements RangeStatistic.
    public long getCurrent()
    {
        return current_;
    }

    protected String valuesString()
    {
        // For example, current 5, high 9 and low 1 give "current=5, highWaterMark=9,
        // lowWaterMark=1"; the bounded subclass appends to this text.
        return "current=" + current_ + ", highWaterMark=" + highWaterMark_ +
            ", lowWaterMark=" + lowWaterMark_;
    }
}
