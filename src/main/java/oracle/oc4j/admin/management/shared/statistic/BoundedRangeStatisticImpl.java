/*
 * RangeStatistic extended with an upper and a lower bound, all values fixed at construction. The
 * constructor hands the range values to RangeStatisticImpl and keeps the bounds. valuesString
 * appends the bounds to the range text that StatisticImpl.toString embeds.
 */
package oracle.oc4j.admin.management.shared.statistic;

import javax.management.j2ee.statistics.BoundedRangeStatistic;

/**
 * Implementation of management.j2ee.statistics.BoundedRangeStatistic.
 */
public class BoundedRangeStatisticImpl
    extends RangeStatisticImpl
    implements BoundedRangeStatistic
{
    final static long serialVersionUID = 1L;

    private long upperBound_ = 0;
    private long lowerBound_ = 0;

    /**
     * Constructor.
     */
    public BoundedRangeStatisticImpl( String name, String unit,
        String description, long startTime, long lastSampleTime,
        long highWaterMark, long lowWaterMark, long current,
        long upperBound, long lowerBound )
    {
        // Values are stored as given; nothing checks that lowerBound <= current <= upperBound.
        super(name, unit, description, startTime, lastSampleTime,
            highWaterMark, lowWaterMark, current);
        upperBound_ = upperBound;
        lowerBound_ = lowerBound;
    }

    // implements BoundaryStatistic.
    public long getUpperBound()
    {
        return upperBound_;
    }

    // implements BoundaryStatistic.
    public long getLowerBound()
    {
        return lowerBound_;
    }

    protected String valuesString()
    {
        // For example, current 5, marks 9 and 1, and bounds 10 and 0 give "current=5,
        // highWaterMark=9, lowWaterMark=1, upperBound=10, lowerBound=0".
        return super.valuesString() + ", upperBound=" + upperBound_ +
            ", lowerBound=" + lowerBound_;
    }
}
