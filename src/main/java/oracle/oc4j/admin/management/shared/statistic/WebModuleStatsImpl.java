package oracle.oc4j.admin.management.shared.statistic;

import java.util.HashMap;

import javax.management.j2ee.statistics.RangeStatistic;
import javax.management.j2ee.statistics.TimeStatistic;

import oracle.dms.spy.Spy;

/**
 * WebModuleStatistic Implementation class (OPMN DMS)
 *
 */
public class WebModuleStatsImpl extends StatsImpl
{
  /**
   * Every statistic is read from DMS once, in the constructor, so an instance holds the values as
   * they stood when it was built.
   */
  static final long serialVersionUID = 254739928196122941L;
  private String applicationName_ = null;
  private String moduleName_ = null;

  public WebModuleStatsImpl(String applicationName, String moduleName)
  {
    // These two fields must be assigned before the fetch calls below, because every fetch builds
    // its DMS metric path from them.
    applicationName_ = applicationName;
    moduleName_ = moduleName;

    // Each name here is a map key below and also the string literal its getter passes to
    // getStatistic; renaming one means changing both places.
    String[] statNames = new String[]
      {
        /*The time of how long it took to resolve the servlet */
        "ResolveServletTime",
        /*Number of requests being handled currently (in progress)
        for resolve servlet*/
        "ResolveServletActive",
        /*The total time it took to process the request -
        excluding request Resolution and Request clean up */
        "ProcessRequestTime",
        /*Number of requests active (in progress too) for process request*/
        "ProcessRequestActive",
        /*The time when a user session is being activated */
        "SessionActivationTime",
        /*Number of activating user sessions*/
        "SessionActivationActive"
      };

    // The indexes 0 to 5 must follow the array order above, so that each name is paired with the
    // statistic fetched for it.
    HashMap metrics = new HashMap();
    metrics.put(statNames[0], fetchResolveServletTime());
    metrics.put(statNames[1], fetchResolveServletActive());
    metrics.put(statNames[2], fetchProcessRequestTime());
    metrics.put(statNames[3], fetchProcessRequestActive());
    metrics.put(statNames[4], fetchSessionActivationTime());
    metrics.put(statNames[5], fetchSessionActivationActive());
    
    init(statNames, metrics);
  }

  /**
   * Returns The time of how long it took to resolve
   * the servlet.
   */
  public final TimeStatistic getResolveServletTime()
  {
    // The cast holds only because the constructor stored a TimeStatistic under this exact name.
    return (TimeStatistic)getStatistic("ResolveServletTime");
  }

  /**
   * Returns Number of requests being handled currently
   * (in progress) for resolve servlet.
   */
  public final RangeStatistic getResolveServletActive()
  {
    return (RangeStatistic)getStatistic("ResolveServletActive");
  }

  /**
   * Returns The total time it took to process the
   * request - excluding request Resolution and Request
   * clean up.
   */
  public final TimeStatistic getProcessRequestTime()
  {
    return (TimeStatistic)getStatistic("ProcessRequestTime");
  }

  /**
   * Returns Number of requests active (in progress too)
   * for process request.
   */
  public final RangeStatistic getProcessRequestActive()
  {
    return (RangeStatistic)getStatistic("ProcessRequestActive");
  }


  /**
   * Returns The time when a user session is being
   * activated.
   */
  public final TimeStatistic getSessionActivationTime()
  {
    return (TimeStatistic)getStatistic("SessionActivationTime");
  }

  /**
   * Returns Number of activating user sessions.
   */
  public final RangeStatistic getSessionActivationActive()
  {
    return (RangeStatistic)getStatistic("SessionActivationActive");
  }

  /**
   * Gets the TimeStatistic for ResolveServletTime
   * attribute from the DMS metrics.
   * @return a zeroed statistic if the metrics are unavailable
   * @see #getResolveServletTime
   */
  protected TimeStatistic fetchResolveServletTime()
  {
    // For application "app1" and module "web1" the path is "/oc4j/app1/WEBs/web1/". A null name
    // becomes the text "null" in the path.
    String metricPath = "/oc4j/" + applicationName_ + "/" +
              "WEBs/" + moduleName_ + "/";

    Object val =
      Spy.getMetricValue(metricPath+"resolveServlet.time");

    // The four readings are taken in turn, and each is used only if it is present with the
    // expected wrapper type. Any missing or differently typed reading drops to the zeroed
    // statistic at the end.
    if ((val != null) && val instanceof Long)
    {
      long total = ((Long)val).longValue();

      val =
        Spy.getMetricValue(metricPath+"resolveServlet.completed");

      if ((val != null) && val instanceof Integer)
      {
        // The completed count arrives as an Integer, unlike the Long times, and is widened to
        // long.
        long numberOfOps = ((Integer)val).intValue();

        val =
          Spy.getMetricValue(metricPath+"resolveServlet.minTime");

        if ((val != null) && val instanceof Long)
        {
          long minTime = ((Long)val).longValue();

          val =
            Spy.getMetricValue(metricPath+"resolveServlet.maxTime");

          if ((val != null) && val instanceof Long)
          {
            long maxTime = ((Long)val).longValue();

            // This is reached only when all four readings are present, so a statistic built from a
            // partial set is never returned.
            return (new TimeStatisticImpl("ResolveServletTime",
                                          "MILLISECOND",
                                          StatsLocalizationHelper.getLocalizedMessage("stats_webmodulestatsimpl_resolve"),
                                          0,
                                          0,
                                          numberOfOps,
                                          maxTime,
                                          minTime,
                                          total));
          }
        }
      }
    }

    // This covers every missing or mistyped reading. Name, unit and description match the success
    // path, so callers always get the same statistic shape, just with zero values.
    return (new TimeStatisticImpl("ResolveServletTime",
                                  "MILLISECOND",
                                  StatsLocalizationHelper.getLocalizedMessage("stats_webmodulestatsimpl_resolve"),
                                  0, 0, 0, 0, 0, 0));
  }

  /**
   * Gets the getResolveServletActive attribute
   * from the DMS metrics.
   * @return a zeroed statistic if the metrics are unavailable
   * @see #getResolveServletActive
   */
  protected RangeStatistic fetchResolveServletActive()
  {
    // Same path layout as fetchResolveServletTime, read with the resolveServlet.active and
    // maxActive metrics.
    String metricPath = "/oc4j/" + applicationName_ + "/" +
              "WEBs/" + moduleName_ + "/";

    Object val =
      Spy.getMetricValue(metricPath+"resolveServlet.active");

    // Both counts must be Integers. If either is absent or of another type, the zeroed range below
    // is returned.
    if ((val != null) && val instanceof Integer)
    {
      long active = ((Integer)val).longValue();

      val =  Spy.getMetricValue(metricPath+"resolveServlet.maxActive");

      if ((val != null) && val instanceof Integer)
      {
        long maxActive = ((Integer)val).intValue();

        // Only maxActive and active are filled in, and the remaining range fields stay zero.
        return (new RangeStatisticImpl("ResolveServletActive",
                                       "COUNT",
                                       StatsLocalizationHelper.getLocalizedMessage("stats_webmodulestatsimpl_resolve_active_req"),
                                       0,
                                       0,
                                       maxActive,
                                       0,
                                       active));
      }
    }

    // This fallback keeps the same name, unit and description as the success path, with all values
    // zero.
    return (new RangeStatisticImpl("ResolveServletActive", "COUNT",
                                   StatsLocalizationHelper.getLocalizedMessage("stats_webmodulestatsimpl_resolve_active_req"),
                                   0, 0, 0, 0, 0));
  }

  /**
   * Gets the getProcessRequestTime attribute
   * from the DMS metrics.
   * @return a zeroed statistic if the metrics are unavailable
   * @see #getProcessRequestTime
   */
   protected TimeStatistic fetchProcessRequestTime()
   {
    // Same pattern as fetchResolveServletTime, using the processRequest.* metrics under the same
    // module path.
    String metricPath = "/oc4j/" + applicationName_ + "/" +
              "WEBs/" + moduleName_ + "/";

    Object val =
      Spy.getMetricValue(metricPath+"processRequest.time");

    if ((val != null) && val instanceof Long)
    {
      long total = ((Long)val).longValue();

      val =
        Spy.getMetricValue(metricPath+"processRequest.completed");

      if ((val != null) && val instanceof Integer)
      {
        long numberOfOps = ((Integer)val).intValue();

        val = Spy.getMetricValue(metricPath+"processRequest.minTime");

        if ((val != null) && val instanceof Long)
        {
          long minTime = ((Long)val).longValue();

          val = Spy.getMetricValue(metricPath+"processRequest.maxTime");

          if ((val != null) && val instanceof Long)
          {
            // The maxTime reading is the last one checked, and no statistic is built until it is
            // present as a Long.
            long maxTime = ((Long)val).longValue();

            return (new TimeStatisticImpl("ProcessRequestTime",
                                          "MILLISECOND",
                                          StatsLocalizationHelper.getLocalizedMessage("stats_webmodulestatsimpl_exec_time"),
                                          0,
                                          0,
                                          numberOfOps,
                                          maxTime,
                                          minTime,
                                          total));
          }
        }
      }
    }

    return (new TimeStatisticImpl("ProcessRequestTime",
                                  "MILLISECOND",
                                  StatsLocalizationHelper.getLocalizedMessage("stats_webmodulestatsimpl_exec_time"),
                                  0, 0, 0, 0, 0, 0));
   }

  /**
   * Gets the getProcessRequestActive attribute
   * from the DMS metrics.
   * @return a zeroed statistic if the metrics are unavailable
   * @see #getProcessRequestActive
   */
  protected RangeStatistic fetchProcessRequestActive()
  {
    // Same pattern as fetchResolveServletActive, using processRequest.active and maxActive.
    String metricPath = "/oc4j/" + applicationName_ + "/" +
              "WEBs/" + moduleName_ + "/";

    Object val = Spy.getMetricValue(metricPath+"processRequest.active");

    if ((val != null) && val instanceof Integer)
    {
      long active = ((Integer)val).longValue();
      val = Spy.getMetricValue(metricPath+"processRequest.maxActive");

      if ((val != null) && val instanceof Integer)
      {
        long maxActive = ((Integer)val).intValue();

        return (new RangeStatisticImpl("ProcessRequestActive",
                                       "COUNT",
                                       StatsLocalizationHelper.getLocalizedMessage("stats_webmodulestatsimpl_active_req"),
                                       0,
                                       0,
                                       maxActive,
                                       0,
                                       active));
      }
    }

    return (new RangeStatisticImpl("ProcessRequestActive", "COUNT",
                                   StatsLocalizationHelper.getLocalizedMessage("stats_webmodulestatsimpl_active_req"),
                                   0, 0, 0, 0, 0));
  }

  /**
   * Gets the getSessionActivationTime attribute
   * from the DMS metrics.
   * @return a zeroed statistic if the metrics are unavailable
   * @see #getSessionActivationTime
   */
  protected TimeStatistic fetchSessionActivationTime()
  {
    // Same pattern as fetchResolveServletTime, using the sessionActivation.* metrics under the
    // module path.
    String metricPath = "/oc4j/" + applicationName_ + "/" +
              "WEBs/" + moduleName_ + "/";

    Object val = Spy.getMetricValue(metricPath+"sessionActivation.time");

    if ((val != null) && val instanceof Long)
    {
      long total = ((Long)val).longValue();
      val = Spy.getMetricValue(metricPath+"sessionActivation.completed");

      if ((val != null) && val instanceof Integer)
      {
        long numberOfOps = ((Integer)val).intValue();

        val = Spy.getMetricValue(metricPath+"sessionActivation.minTime");

        if ((val != null) && val instanceof Long)
        {
          long minTime = ((Long)val).longValue();

          val = Spy.getMetricValue(metricPath+"sessionActivation.maxTime");

          if ((val != null) && val instanceof Long)
          {
            long maxTime = ((Long)val).longValue();


            return (new TimeStatisticImpl("SessionActivationTime",
                                          "MILLISECOND",
                                          StatsLocalizationHelper.getLocalizedMessage("stats_webmodulestatsimpl_active_sess"),
                                          0,
                                          0,
                                          numberOfOps,
                                          maxTime,
                                          minTime,
                                          total));
          }
        }
      }
    }

    return (new TimeStatisticImpl("SessionActivationTime",
                                  "MILLISECOND",
                                  StatsLocalizationHelper.getLocalizedMessage("stats_webmodulestatsimpl_active_sess"),
                                  0, 0, 0, 0, 0, 0));
  }

  /**
   * Gets the getSessionActivationActive attribute
   * from the DMS metrics.
   * @return a zeroed statistic if the metrics are unavailable
   * @see #getSessionActivationActive
   */
  protected RangeStatistic fetchSessionActivationActive()
  {
    // Same pattern as fetchResolveServletActive, using sessionActivation.active and maxActive.
    String metricPath = "/oc4j/" + applicationName_ + "/" +
              "WEBs/" + moduleName_ + "/";

    Object val = Spy.getMetricValue(
                   metricPath+"sessionActivation.active");

    if ((val != null) && val instanceof Integer)
    {
      long active = ((Integer)val).longValue();
      val = Spy.getMetricValue(metricPath+"sessionActivation.maxActive");

      if ((val != null) && val instanceof Integer)
      {
        long maxActive = ((Integer)val).intValue();

        return (new RangeStatisticImpl("SessionActivationActive",
                                       "COUNT",
                                       StatsLocalizationHelper.getLocalizedMessage("stats_webmodulestatsimpl_number_active_sess"),
                                       0,
                                       0,
                                       maxActive,
                                       0,
                                       active));
      }
    }

    return (new RangeStatisticImpl("SessionActivationActive",
                                   "COUNT",
                                   StatsLocalizationHelper.getLocalizedMessage("stats_webmodulestatsimpl_number_active_sess"),
                                   0, 0, 0, 0, 0));
  }

}
