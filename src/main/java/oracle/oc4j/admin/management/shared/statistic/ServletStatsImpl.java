/*
 * Takes a one-time snapshot of one servlet's service-time and active-request metrics from Spy. The
 * constructor stores the application, module and servlet names first, because both fetch methods
 * build their metric path from them. It then passes the two results to init, and the getters only
 * look up and cast the stored statistics. Each fetch returns a zero-filled statistic unless every
 * metric it needs is present with the expected type.
 */
package oracle.oc4j.admin.management.shared.statistic;

import java.util.HashMap;

import javax.management.j2ee.statistics.RangeStatistic;
import javax.management.j2ee.statistics.ServletStats;
import javax.management.j2ee.statistics.TimeStatistic;

import oracle.dms.spy.Spy;

/**
 * ServletStatsImpl class.
 */
public class ServletStatsImpl 
    extends StatsImpl
    implements ServletStats
{
    /**
     * Serialization version identifier. 
     */
    final static long serialVersionUID = 4346117743313563434L;

    /**
     * These names are used only to build the metric path; a null name becomes the literal segment
     * "null" in that path.
     */
    private String applicationName_ = null;
    private String moduleName_ = null;
    private String servletName_ = null;
    
    /**
     * Constructor
     */
    public ServletStatsImpl(String applicationName,
        String moduleName, String servletName)
    {
        applicationName_ = applicationName;
        moduleName_ = moduleName;
        servletName_ = servletName;

        String[] statNames = {"ServiceTime", "ActiveRequest"};
        
        HashMap map = new HashMap();
        map.put(statNames[0], fetchServiceTime());
        map.put(statNames[1], fetchActiveRequest());
        
        init(statNames, map);
    }
    
    // implements ServletStats.
    public final TimeStatistic getServiceTime()
    {
        return (TimeStatistic)getStatistic("ServiceTime");
    }
    
    // implements ServletStats.
    public final RangeStatistic getActiveRequest()
    {
        return (RangeStatistic)getStatistic("ActiveRequest");
    }
    
    /**
     * @return TimeStatistic impl
     */
    protected TimeStatistic fetchServiceTime()
    {       
        // create the servlet metric base path
        String metricPath = "/oc4j/" + applicationName_ + "/WEBs/" +
            moduleName_ + "/SERVLETs/" + servletName_ + "/";
        
        // The four reads are nested so that one missing or mistyped metric falls through to the
        // zero statistic at the end. The total and the min and max times must be Long, and the
        // completed count must be Integer.
        Object val = Spy.getMetricValue(metricPath + "service.time");
        if (val != null && val instanceof Long)
        {
            long total = ((Long)val).longValue();
            val = Spy.getMetricValue(metricPath + "service.completed");
            if (val != null && val instanceof Integer)
            {
                long numberOfOps = ((Integer)val).intValue();
                val = Spy.getMetricValue(metricPath + "service.minTime");
                if (val != null && val instanceof Long)
                {
                    long minTime = ((Long)val).longValue();
                    val = Spy.getMetricValue(metricPath + "service.maxTime");
                    if (val != null && val instanceof Long)
                    {
                        long maxTime = ((Long)val).longValue();
                        
                        // Start and last sample times are passed as 0. The values go in as count,
                        // maximum, minimum and total, so 10 completed calls totalling 500 ms yield
                        // a statistic holding 10 and 500 alongside the observed extremes.
                        return new TimeStatisticImpl( "ServiceTime", "MILLISECOND", 
                            StatsLocalizationHelper.getLocalizedMessage("stats_servletstatsimpl_exec_time"),
                            0, 0, numberOfOps, maxTime, minTime, total);                
                    }
                }
            }
        }
        
        return new TimeStatisticImpl("ServiceTime", "MILLISECOND", 
            StatsLocalizationHelper.getLocalizedMessage("stats_servletstatsimpl_exec_time"),
            0, 0, 0, 0, 0, 0); 
    }
    
    /**
     * @return RangeStatistic impl
     */
    protected RangeStatistic fetchActiveRequest()
    {
        // create the servlet metric base path
        String metricPath = "/oc4j/" + applicationName_ + "/WEBs/" +
            moduleName_ + "/SERVLETs/" + servletName_ + "/";
        
        // Both the current and the maximum active counts must be Integer; otherwise the zero range
        // below is returned.
        Object val = Spy.getMetricValue(metricPath + "service.active");
        if (val != null && val instanceof Integer)
        {
            
            long active = ((Integer)val).longValue();
            
            val = Spy.getMetricValue(metricPath + "service.maxActive");
            if (val != null && val instanceof Integer)
            {
                long maxActive = ((Integer)val).intValue();
                
                // Both times are 0, and maxActive and active are placed around a fixed 0: active 3
                // with maxActive 8 gives the values 8, 0, 3 in that order.
                return new RangeStatisticImpl( "ActiveRequest",
                    "COUNT",
                    StatsLocalizationHelper.getLocalizedMessage("stats_servletstatsimpl_active_req"),
                    0, 0, maxActive, 0, active);
            }
        }
        
        return new RangeStatisticImpl( "ActiveRequest",
            "COUNT",
            StatsLocalizationHelper.getLocalizedMessage("stats_servletstatsimpl_active_req"),
            0, 0, 0, 0, 0);
    }
}
