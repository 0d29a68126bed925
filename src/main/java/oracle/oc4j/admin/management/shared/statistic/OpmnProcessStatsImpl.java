package oracle.oc4j.admin.management.shared.statistic;

import java.util.HashMap;

import javax.management.j2ee.statistics.CountStatistic;

import oracle.ias.opmn.optic.OpmnProcess;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;

/**
 * Statistics of a process managed by OPMN.
 */
public class OpmnProcessStatsImpl 
    extends StatsImpl
{
    /**
     * Serialization version identifier. 
     */
    final static long serialVersionUID = 6801603733610820918L;
    
    /** Sampling start time of Statistics. */
    private long samplingStartTime_ = 0;
    
    /** Heap size of the process. */
    private long heapSize_ = 0;
    
    /** Reference of the OpmnProcess */
	private transient OpmnProcess opmnProc_ = null;
    
    /** Statistic names. */
    private static final String[] statNames_ = {"UpTime", "CpuTime", "HeapSize",
        "MemoryUsed", "PrivateMemory", "SharedMemory" };
    
    /**
     * Constructor.
     */
    public OpmnProcessStatsImpl( OpmnProcess opmnProc )
    {
        // Must be assigned before the fetch calls below, because they all read opmnProc_. The
        // field is transient, so a deserialized copy keeps the sampled statistics but not the
        // process reference.
        opmnProc_ = opmnProc;
        
        // Determine the sampling start time.
        try
        {
        	// Reads the argument, not the field. A null start time, a non-numeric one or a null
        	// process all leave the start at 0 instead of failing here.
        	String startTime = opmnProc.getStartTime();
        	if( startTime == null )
        	{
        	    samplingStartTime_ = 0;
        	}
        	else
        	{
        	    samplingStartTime_ = (Long.parseLong(startTime));
        	}
        }
        catch( Exception e )
        {
        	samplingStartTime_ = 0;
        }
        
        HashMap map = new HashMap();
        // samplingStartTime_ must already be set, because every statistic records it as its start
        // time. Any fetch failure aborts construction with a JMXRuntimeException.
        map.put(statNames_[0], fetchUpTime());
        map.put(statNames_[1], fetchCpuTime());
        map.put(statNames_[2], fetchHeapSize());
        map.put(statNames_[3], fetchMemoryUsed());
        map.put(statNames_[4], fetchPrivateMemory());
        map.put(statNames_[5], fetchSharedMemory());
        
        init(statNames_, map);
    }
    
    /**
     * @return CountStatistic for UpTime.
     */
    public final CountStatistic getUpTime()
    {
        return (CountStatistic)getStatistic( "UpTime" );         
    }

    /**
     * @return Up time of the process by CountStatistic.
     * Returned Statistic does have the time when the sampling
     * started and the sampling time.
     */
    protected CountStatistic fetchUpTime()
    {
        try
        {
            // Up time (milli second)
        	long upTimeVal = 0;
        	// A null up time counts as 0. Text that is not a decimal long makes Long.parseLong
        	// throw, and that exception is rethrown as a JMXRuntimeException.
        	String upTime = opmnProc_.getUpTime();
			if( upTime != null )
			{
		        upTimeVal = (Long.parseLong(upTime));
			}
        
	        long cur = (new java.util.Date()).getTime();
	        // The start time comes from the process record read in the constructor. The sample
	        // time is the current clock in milliseconds.
	        return new CountStatisticImpl( "UpTime", "MILLISECOND",
	             StatsLocalizationHelper.getLocalizedMessage("stats_opmprocesstatsimpl_up_time"),
	            samplingStartTime_, cur, upTimeVal);
        }
        catch( Exception e )
        {
            throw new JMXRuntimeException(e);
        }
    }
    
    /**
     * @return CountStatistic for CpuTime.
     */
    public final CountStatistic getCpuTime()
    {
        return (CountStatistic)getStatistic("CpuTime");
    }
    
    /**
     * @return CPU time used by the process.
     * Returned Statistic does have the time when the sampling
     * started and the sampling time.
     */
    protected CountStatistic fetchCpuTime()
    {
        try
        {
        	long cpuTimeVal = 0;
	        // Follows the same rules as the up time: null gives 0, and a malformed string is
	        // rethrown wrapped.
	        String cpuTime = opmnProc_.getCpuTime();
	        if( cpuTime != null )
	        {
    	        cpuTimeVal = (Long.parseLong(cpuTime));
	        }
        
	        long cur = (new java.util.Date()).getTime();
	
	        return new CountStatisticImpl( "CpuTime", "MILLISECOND",
	             StatsLocalizationHelper.getLocalizedMessage("stats_opmprocesstatsimpl_cpu_time"),
	            samplingStartTime_, cur, cpuTimeVal );
        }
        catch( Exception e )
        {
            throw new JMXRuntimeException(e);
        }
    }
    
    /**
     * @return CountStatistic for HeapSize.
     */
    public final CountStatistic getHeapSize()
    {
        // Returns a CountStatistic, not the BoundedRangeStatistic that JVMStatsImpl uses for the
        // same statistic name.
        return (CountStatistic)getStatistic("HeapSize");
    }
    
    /**
     * @return  Size of the heap by CountStatistic.
     * Returned Statistic does have the time when the sampling
     * started and the sampling time.
     */
    protected CountStatistic fetchHeapSize()
    {
        try
        {
        	long val = 0;
        	// The memory fetches below share one pattern: a null string becomes 0, and a malformed
        	// one is rethrown wrapped in JMXRuntimeException.
        	String sval = opmnProc_.getHeapSize();
        	if( sval != null )
        	{
        		val = Long.parseLong(sval);
        	}   
	        long cur = (new java.util.Date()).getTime();
			
			// The unit here is spelled KILO-BYTES, while JVMStatsImpl spells it KILO BYTES, so
			// unit strings differ between the two classes.
			return new CountStatisticImpl( "HeapSize", "KILO-BYTES",
				 StatsLocalizationHelper.getLocalizedMessage("stats_opmprocesstatsimpl_heap_size"),
				samplingStartTime_, cur, val );
        }
        catch( Exception e )
        {
            throw new JMXRuntimeException(e);
        }
    }
    
    /**
     * @return CountStatistic for MemoryUsed.
     */
    public final CountStatistic getMemoryUsed()
    {
        return (CountStatistic)getStatistic("MemoryUsed");
    }
    
    /**
     * @return  Amount of memory used by the process.
     * Returned Statistic does have the time when the sampling
     * started and the sampling time.
     */
    protected CountStatistic fetchMemoryUsed()
    {
        try
        {
        	long val = 0;
        	String sval = opmnProc_.getMemoryUsed();
        	if( sval != null )
        	{
        		val = Long.parseLong(sval);
        	}   
	        long cur = (new java.util.Date()).getTime();
			
			return new CountStatisticImpl( "MemoryUsed", "KILO-BYTES",
				 StatsLocalizationHelper.getLocalizedMessage("stats_opmprocesstatsimpl_memory_used"),
				samplingStartTime_, cur, val );
        }
        catch( Exception e )
        {
            throw new JMXRuntimeException(e);
        }
    }
    
    /**
     * @return CountStatistic for PrivateMemory.
     */
    public final CountStatistic getPrivateMemory()
    {
        return (CountStatistic)getStatistic("PrivateMemory");
    }
    
    /**
     * @return Amount of private memory in use by the process.
     * Returned Statistic does have the time when the sampling
     * started and the sampling time.
     */
    protected CountStatistic fetchPrivateMemory()
    {
        try
        {
        	long val = 0;
        	String sval = opmnProc_.getPrivateMemory();
        	if( sval != null )
        	{
        		val = Long.parseLong(sval);
        	}   
	        long cur = (new java.util.Date()).getTime();
			
			return new CountStatisticImpl( "PrivateMemory", "KILO-BYTES",
				 StatsLocalizationHelper.getLocalizedMessage("stats_opmprocesstatsimpl_private_memory"),
				samplingStartTime_, cur, val );
        }
        catch( Exception e )
        {
            throw new JMXRuntimeException(e);
        }
    }
    
    /**
     * @return CountStatistic for SharedMemory.
     */
    public final CountStatistic getSharedMemory()
    {
        return (CountStatistic)getStatistic("SharedMemory");
    }
    
    /**
     * @return Amount of shared memory in use by the process.
     * Returned Statistic does have the time when the sampling
     * started and the sampling time.
     */
    protected CountStatistic fetchSharedMemory()
    {
        try
        {
        	long val = 0;
        	String sval = opmnProc_.getSharedMemory();
        	if( sval != null )
        	{
        		val = Long.parseLong(sval);
        	}   
	        long cur = (new java.util.Date()).getTime();
			
			return new CountStatisticImpl( "SharedMemory", "KILO-BYTES",
				 StatsLocalizationHelper.getLocalizedMessage("stats_opmprocesstatsimpl_shared_memory"),
				samplingStartTime_, cur, val );
        }
        catch( Exception e )
        {
            throw new JMXRuntimeException(e);
        }
    }
}
