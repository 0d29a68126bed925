package oracle.oc4j.admin.management.shared.statistic.dms;

import java.util.HashMap;
import java.util.Vector;

import javax.management.j2ee.statistics.Statistic;

import oracle.oc4j.admin.management.shared.statistic.StatsImpl;

/**
 * JSR77 Stats over a list of statistics gathered from the monitoring service.
 */
public class DMSStatsImpl
    extends StatsImpl
{
    static final long serialVersionUID = 1L;

    /** The gathered statistics, in the order they were added. */
    protected Vector allStatistics = new Vector();

    public DMSStatsImpl()
    {
    }

    /**
     * @param statistics JSR77 statistics; null elements are skipped.
     */
    public DMSStatsImpl(Statistic[] statistics)
    {
        if( statistics != null )
        {
            for( int i=0; i<statistics.length; i++ )
            {
                if( statistics[i] != null )
                {
                    allStatistics.addElement(statistics[i]);
                }
            }
        }
        initStats();
    }

    /**
     * Initialize the Stats from allStatistics, each under its name.
     */
    protected void initStats()
    {
        String[] names = new String[allStatistics.size()];
        HashMap map = new HashMap();
        for( int i=0; i<names.length; i++ )
        {
            Statistic stat = (Statistic)allStatistics.elementAt(i);
            names[i] = stat.getName();
            map.put(names[i], stat);
        }
        init(names, map);
    }
}
