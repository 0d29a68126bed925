/*
 * Wraps a DMSMetric and forwards each getter to it, returning a default when no metric was given:
 * null for strings, -1 for getDerivation and 0 for getValue. DMSRemoteStatsImpl reads these fields
 * to build JSR-77 statistics and tells the kinds apart by testing for DMSTimeStatistic or
 * DMSCountStatistic.
 */
package oracle.oc4j.admin.management.shared.statistic.dms;

public class DMSStatistic
{
  /**
   * Set only by the constructor and possibly null; every getter guards against that.
   */
  private DMSMetric m = null;

  /** ***********************************************
   * DMSStatistic constructor.
   * @param _m DMSMetric
   */
  public DMSStatistic(DMSMetric _m)
  {
    // A null metric is accepted, and every getter then returns its default.
    m = _m;
  }

  /** ***********************************************
   * getSensorName.
   * @return java.lang.String
   */
  public String   getSensorName()
  {
    if( m != null )
    {
      return m.getSensorName();
    }
    return null;
  }

  /** ***********************************************
   * getStatName
   * @return java.lang.String
   */
  public String   getStatName()
  {
    if( m != null )
    {
      return m.getStatName();
    }
    return null;
  }

  /** ***********************************************
   * getStatDesc.
   * @return java.lang.String
   */
  public String   getStatDesc()
  {
    if( m != null )
    {
      return m.getStatDesc();
    }
    return null;
  }

  /** ***********************************************
   * getUnits.
   * @return java.lang.String
   */
  public String   getUnits()
  {
    if( m != null )
    {
      return m.getUnits();
    }
    return null;
  }

  /** ***********************************************
   * getDerivation.
   * @return int
   */
  public int      getDerivation()
  {
    if( m != null )
    {
      return m.getDerivation();
    }
    // With no metric this returns -1, where getValue returns 0.
    return -1;
  }

  /** ***********************************************
   * getValue
   * @return long
   */
  public long     getValue()
  {
    if( m != null )
    {
      return m.getValue();
    }
    // A missing metric and a metric whose value is 0 both return 0 here.
    return 0;
  }

  /** ***********************************************
   * getHighWaterMarkMetricName
   * @return java.lang.String
   */
  public String   getHighWaterMarkMetricName()
  {
    if( m != null )
    {
      return m.getHighWaterMarkMetricName();
    }
    return null;
  }

  /** ***********************************************
   * getLowWaterMarkMetricName
   * @return java.lang.String
   */
  public String   getLowWaterMarkMetricName()
  {
    if( m != null )
    {
      return m.getLowWaterMarkMetricName();
    }
    return null;
  }

  /** ***********************************************
   * getUpperBoundMetricName
   * @return java.lang.String
   */
  public String   getUpperBoundMetricName()
  {
    if( m != null )
    {
      return m.getUpperBoundMetricName();
    }
    return null;
  }

  /** ***********************************************
   * getLowerBoundMetricName
   * @return java.lang.String
   */
  public String   getLowerBoundMetricName()
  {
    if( m != null )
    {
      return m.getLowerBoundMetricName();
    }
    return null;
  }

  /** ***********************************************
   * getOracleHome
   * @return java.lang.String
   */
  public String   getOracleHome()
  {
    // A non-null home or UID is what makes DMSRemoteStatsImpl treat this statistic as remote.
    if( m != null )
    {
      return m.getOracleHome();
    }
    return null;
  }

  /** ***********************************************
   * getOpmnUID
   * @return java.lang.String
   */
  public String   getOpmnUID()
  {
    if( m != null )
    {
      return m.getOpmnUID();
    }
    return null;
  }

  /** ***********************************************
   * getParentName
   * @return java.lang.String
   */
  public String   getParentName()
  {
    if( m != null )
    {
      // Used with getNounName as the Parent and Name row filter when searching the spy's tables.
      return m.getParentName();
    }
    return null;
  }

  /** ***********************************************
   * getNounName
   * @return java.lang.String
   */
  public String   getNounName()
  {
    if( m != null )
    {
      return m.getNounName();
    }
    return null;
  }

  /** ***********************************************
   * getShortSensorName
   * @return java.lang.String
   */
  public String   getShortSensorName()
  {
    if( m != null )
    {
      // Serves as the prefix for the companion metric names, such as ".lastUpdate", that
      // DMSRemoteStatsImpl reads.
      return m.getShortSensorName();
    }
    return null;
  }

  /** ***********************************************
   * getMetricName
   * @return java.lang.String
   */
  public String   getMetricName()
  {
    if( m != null )
    {
      // When this is null, DMSRemoteStatsImpl reads no values and builds a statistic of zeros.
      return m.getMetricName();
    }
    return null;
  }

}
