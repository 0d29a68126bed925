package oracle.oc4j.admin.management.shared.statistic.dms;

/**
 * A monitoring service metric to be read as a JSR77 CountStatistic.
 */
public class DMSCountStatistic extends DMSStatistic
{
  public DMSCountStatistic(DMSMetric _m)
  {
    super(_m);
  }
}
