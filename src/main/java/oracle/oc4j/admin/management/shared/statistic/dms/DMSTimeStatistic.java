package oracle.oc4j.admin.management.shared.statistic.dms;

/**
 * A monitoring service metric to be read as a JSR77 TimeStatistic.
 */
public class DMSTimeStatistic extends DMSStatistic
{
  public DMSTimeStatistic(DMSMetric _m)
  {
    super(_m);
  }
}
