/*
 * CountStatistic holding a single count fixed at construction; the name, unit, description and
 * times go to StatisticImpl.
 */
package oracle.oc4j.admin.management.shared.statistic;

import javax.management.j2ee.statistics.CountStatistic;

/**
 * Implementation of management.j2ee.statistics.CountStatistic.
 */
public class CountStatisticImpl
    extends StatisticImpl
    implements CountStatistic
{
    final static long serialVersionUID = 1L;

    private long count_ = 0;

    /**
     * Constructor.
     */
    public CountStatisticImpl( String name, String unit, String description,
        long startTime, long lastSampleTime, long count )
    {
        super(name, unit, description, startTime, lastSampleTime);
        count_ = count;
    }

    // implements CountStatistic.
    public long getCount()
    {
        return count_;
    }

    protected String valuesString()
    {
        // Only the count goes here. For example, count 3 gives "count=3", which toString places
        // between the name and the unit.
        return "count=" + count_;
    }
}
