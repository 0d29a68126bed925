/*
 * Holds a set of named statistics three ways: the name array, a name-to-statistic map used for
 * lookups, and an array of the statistics themselves. Subclasses build the map and call init once;
 * addStats later merges another set in and rebuilds both arrays from the merged map.
 */
package oracle.oc4j.admin.management.shared.statistic;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;

/**
 * Implementation of management.j2ee.statistics.Stats.
 */
public class StatsImpl
    implements Stats, Serializable
{
	/**
	 * Serialization version identifier. 
	 */
	final static long serialVersionUID = -8526723186464196831L;

    private String[] statisticNames_ = null;
    private HashMap statistics_ = null;
    Statistic[] statisticArray_ = null;
    
    /**
     * Constructor.
     */
    protected StatsImpl()
    {
    }
    
    /**
     * Initialize the statistics. 
     */
    protected void init( String[] statisticNames, HashMap statistics )
    {
        statisticNames_ = statisticNames;
        statistics_ = statistics;
        // The array follows HashMap iteration order, so its order need not match statisticNames,
        // and callers should not pair the two by index.
        statisticArray_ = new Statistic[statistics.size()];
        int cnt = 0;
        for( Iterator iter = statistics.values().iterator();iter.hasNext();)
        {
            statisticArray_[cnt++] = (Statistic)iter.next();
        }
    }
    
    /**
     * Add statistics.
     */
    public void addStats( StatsImpl simp )
    {
        // The other set's map is shallow-cloned and this object's entries are put over it, so on a
        // duplicate name this object's statistic is kept and the other's is dropped.
        HashMap statistics = (HashMap)simp.statistics_.clone();
        statistics.putAll(statistics_);
        statistics_ = statistics;
        
        // copy name list.
        statisticNames_ = new String[statistics_.size()];
        int cnt = 0;
        // After a merge the names come from the map keys, so they follow hash order rather than
        // the order given to init.
        for( Iterator iterSn = statistics_.keySet().iterator();iterSn.hasNext();)
        {
            statisticNames_[cnt++] = (String)iterSn.next();
        }
        
        // copy array.
        statisticArray_ = new Statistic[statistics_.size()];
        cnt = 0;
        for( Iterator iter = statistics_.values().iterator();iter.hasNext();)
        {
            statisticArray_[cnt++] = (Statistic)iter.next();
        }
    }
    
    // implements Stats.
    public final Statistic getStatistic(String name)
    {
        // This returns null for an unknown name, and the subclass getters pass that null through
        // their casts unchanged.
        return (Statistic)statistics_.get(name);
    }
    
    // implements Stats.
    public final String[] getStatisticNames()
    {
        return statisticNames_;
    }
    
    // implements Stats.
    public final Statistic[] getStatistics()
    {
        return statisticArray_;
    }
    
    /**
     * toString method
     */
    public String toString()
    {
        StringBuffer sbuf = new StringBuffer();
        
        for(int i=0; i<statisticArray_.length; i++)
        {
            sbuf.append(statisticArray_[i].toString());
            sbuf.append("\n");
        }
        
        return sbuf.toString();
    }
}
