/*
 * Takes a one-time snapshot of four JVM metrics read from Spy by path: up time as a count, and
 * heap size, free heap and active threads as bounded ranges. The constructor calls each fetch
 * method once and hands the names and results to init. The typed getters then only look the stored
 * statistics up by name and cast them. The fetch methods share two fields: fetchUpTime sets
 * samplingStartTime_, which the other three pass as the start time, and fetchHeapSize sets
 * heapSize_, which fetchFreeHeapSize passes along, so the order of the calls matters. A metric
 * that is absent or of an unexpected type yields a statistic of all zeros.
 */
package oracle.oc4j.admin.management.shared.statistic;

import java.util.HashMap;

import javax.management.j2ee.statistics.BoundedRangeStatistic;
import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.JVMStats;

import oracle.dms.spy.Spy;

/**
 * Standard JVM related statistics.
 */
public class JVMStatsImpl
    extends StatsImpl
    implements JVMStats
{
    /**
     * Serialization version identifier. 
     */
    final static long serialVersionUID = 9174326419451718798L;
    
    /** Sampling start time of Statistics. */
    private long samplingStartTime_ = 0;
    
    /** The last sampled heap size of the JVM. */
    private long heapSize_ = 0;
    
    /**
     * Constructor.
     */
    public JVMStatsImpl()
    {
        // These names are both the map keys and the names reported by getStatisticNames, and the
        // getters below look up the same literal strings, so the two must stay in step.
        String[] statNames = {"UpTime", "HeapSize", "FreeHeapSize", "ActiveThreads"};
        
        HashMap map = new HashMap();
        // UpTime must be fetched first because it sets samplingStartTime_, and HeapSize before
        // FreeHeapSize because it sets heapSize_; reordering these puts would hand the later
        // statistics zeros instead of the sampled values.
        map.put(statNames[0], fetchUpTime());
        map.put(statNames[1], fetchHeapSize());
        map.put(statNames[2], fetchFreeHeapSize());
        map.put(statNames[3], fetchActiveThreads());

        init(statNames, map);
    }

    // implementes JVMStats.
    public final CountStatistic getUpTime()
    {
        return (CountStatistic) getStatistic("UpTime");
    }
    
    // implements JVMStats.
    public final BoundedRangeStatistic getHeapSize()
    {
        return (BoundedRangeStatistic) getStatistic("HeapSize");
    }
    
    // implements JVMStats.
    public final BoundedRangeStatistic getFreeHeapSize()
    {
        return (BoundedRangeStatistic) getStatistic("FreeHeapSize");
    }
    
    // implements JVMStats.
    public final BoundedRangeStatistic getActiveThreads()
    {
        return (BoundedRangeStatistic) getStatistic("ActiveThreads");
    }

    /**
     * @return UpTime Statistic.
     */
    protected CountStatistic fetchUpTime()
    {
        // Up time must arrive as a Long count of milliseconds; null or any other type takes the
        // all-zero branch and leaves samplingStartTime_ at 0 for the statistics fetched after it.
        Object val = Spy.getMetricValue("/JVM/upTime.value");
        if( val != null && val instanceof Long )
        {
            long cnt = ((Long)val).longValue();
            
            // Up time (milli second)
            long cur = (new java.util.Date()).getTime();
            
            // The start time is derived by subtracting up time from now: with cur 1,000,000 and
            // cnt 250,000 it becomes 750,000, the moment the JVM began running.
            samplingStartTime_ = cur - cnt;
            
            return new CountStatisticImpl( "UpTime", "MILLISECOND",
                StatsLocalizationHelper.getLocalizedMessage("stats_jvmstatsimpl_up_time"),
                samplingStartTime_, cur, cnt);
        }
        else
        {
            return new CountStatisticImpl( "UpTime", "MILLISECOND",
                StatsLocalizationHelper.getLocalizedMessage("stats_jvmstatsimpl_up_time"),
                0, 0, 0);
        }
    }
    
    /**
     * @return HeapSize BoundedRangeStatistic impl.
     */
    protected BoundedRangeStatistic fetchHeapSize()
    {
        Object val = Spy.getMetricValue("/JVM/totalMemory.value");
        // Only an Integer total is accepted; its value is kept in heapSize_ so that
        // fetchFreeHeapSize can pass it on.
        if( val != null && val instanceof Integer )
        {
            heapSize_ = ((Integer)val).intValue();
            long lastSample = (new java.util.Date().getTime());
            // The max and min metrics are cast without a check, so they must exist as Double
            // whenever the value metric is an Integer; longValue drops any fractional part.
            long highWaterMark = ((Double)Spy.getMetricValue("/JVM/totalMemory.maxValue")).longValue();
            long lowWaterMark = ((Double)Spy.getMetricValue("/JVM/totalMemory.minValue")).longValue();
            return new BoundedRangeStatisticImpl( "HeapSize",
                "KILO BYTES", 
                StatsLocalizationHelper.getLocalizedMessage("stats_jvmstatsimpl_heap_size"),
                samplingStartTime_, lastSample, highWaterMark,
                lowWaterMark, heapSize_, 0, 0);          
        }
        else
        {
            return new BoundedRangeStatisticImpl( "HeapSize",
                "KILO BYTES",
                StatsLocalizationHelper.getLocalizedMessage("stats_jvmstatsimpl_heap_size"),
                0, 0, 0, 0, 0, 0, 0);
        }
    }
    
    /**
     * @return FreeHeapSize Statistic impl.
     */
    protected BoundedRangeStatistic fetchFreeHeapSize()
    {
        Object val = Spy.getMetricValue("/JVM/freeMemory.value");
        if( val != null && val instanceof Integer)
        {
            long curVal = ((Integer)val).intValue();
            long lastSample = (new java.util.Date().getTime());
            long highWaterMark = ((Double)Spy.getMetricValue("/JVM/freeMemory.maxValue")).longValue();
            long lowWaterMark = ((Double)Spy.getMetricValue("/JVM/freeMemory.minValue")).longValue();
            
            // Unlike HeapSize, this passes heapSize_ in the slot after the current value, tying
            // the free heap statistic to the last sampled total heap.
            return new BoundedRangeStatisticImpl( "FreeHeapSize", "KILO BYTES",
                StatsLocalizationHelper.getLocalizedMessage("stats_jvmstatsimpl_heap_free"),
                samplingStartTime_, lastSample, highWaterMark,
                lowWaterMark, curVal, heapSize_, 0);
        }
        else
        {
            return new BoundedRangeStatisticImpl( "FreeHeapSize", "KILO BYTES",
                StatsLocalizationHelper.getLocalizedMessage("stats_jvmstatsimpl_heap_free"),
                0, 0, 0, 0, 0, 0, 0);
        }
    }
    
    /**
     * @return ActiveThreads Statistic impl.
     */
    protected BoundedRangeStatistic fetchActiveThreads()
    {
        Object val = Spy.getMetricValue("/JVM/activeThreads.value");
        if( val != null && val instanceof Integer)
        {
            long curVal = ((Integer)val).intValue();
            long lastSample = (new java.util.Date().getTime());
            long highWaterMark = ((Double)Spy.getMetricValue("/JVM/activeThreads.maxValue")).longValue();
            long lowWaterMark = ((Double)Spy.getMetricValue("/JVM/activeThreads.minValue")).longValue();
            
            return new BoundedRangeStatisticImpl("ActiveThreads", "INSTANCE",
                StatsLocalizationHelper.getLocalizedMessage("stats_jvmstatsimpl_active_threads"),
                samplingStartTime_, lastSample,
                highWaterMark, lowWaterMark, curVal, 0, 0);
        }
        else
        {
            return new BoundedRangeStatisticImpl("ActiveThreads", "INSTANCE",
                StatsLocalizationHelper.getLocalizedMessage("stats_jvmstatsimpl_active_threads"),
                0, 0, 0,0,0,0,0);
        }
    }
}
