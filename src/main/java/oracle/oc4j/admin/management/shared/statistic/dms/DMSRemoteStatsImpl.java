/*
 * Builds JSR-77 time and count statistics by reading live metric values from a remote DMS spy.
 * Each DMSStatistic passed to addDMSStats goes through getJSR77Statistics, which finds the spy
 * address through getRemoteDMSSpyAddress, reads the sensor's columns through
 * getSensorColumnFromTableSpy, and wraps the values in a TimeStatisticImpl or CountStatisticImpl.
 * Results are appended to the inherited allStatistics collection. Every lookup writes process-wide
 * DMSProperties entries, so later lookups and any other DMS client in the process see the last
 * values written. Each remote statistic opens its own TableSpy.
 */
package oracle.oc4j.admin.management.shared.statistic.dms;

import java.io.Serializable;

import oracle.dms.address.AddressBook;
import oracle.dms.address.AddressEntry;
import oracle.dms.collector.Collector;
import oracle.dms.collector.TableSpy;
import oracle.dms.query.Row;
import oracle.dms.query.RowSelector;
import oracle.dms.query.SensorColumns;
import oracle.dms.query.Table;
import oracle.dms.query.Viewer;
import oracle.dms.util.DMSProperties;
import oracle.dms.util.DMSUtil;
import oracle.ias.opmn.optic.OpmnHostPort;
import oracle.ias.opmn.optic.OpmnPhone;
import oracle.ias.opmn.optic.OpticBadXMLConfigException;
import oracle.oc4j.admin.management.shared.statistic.CountStatisticImpl;
import oracle.oc4j.admin.management.shared.statistic.TimeStatisticImpl;

public class DMSRemoteStatsImpl
extends DMSStatsImpl
implements Serializable
{
  /**
   * Keeps the serialized form's version id fixed; changing it makes earlier serialized instances
   * fail to deserialize.
   */
  static final long serialVersionUID =
  -4890174251470643773L;

  /**
   * Adds no statistics of its own; only what the superclass default constructor sets up is
   * present.
   */
  public DMSRemoteStatsImpl()
  {
  }

  /** ***********************************************
   *  DMSRemoteStatsImpl constructor.
   *  @param statistics a valid array of DMSStatistic
   */
  public DMSRemoteStatsImpl(DMSStatistic[] statistics)
  {
    // Statistics are appended before initStats is called, so initStats runs on the filled
    // collection.
    addDMSStats(statistics);
    initStats();
  }

  /** ***********************************************
   *  DMSRemoteStatsImpl constructor.
   *  @param statistics a valid array of JSR77 Statistic
   */
  public DMSRemoteStatsImpl(javax.management.j2ee.statistics.Statistic[] statistics)
  {
    // JSR-77 statistics go straight to the superclass with no remote lookup.
    super(statistics);
  }

  /** ***********************************************
   *  addDMSStats.
   *  @param dmsStatistics array DMSStatistic
   */
  public void addDMSStats(DMSStatistic[] dmsStatistics)
  {
    // A null array adds nothing, and null entries or null conversion results are skipped, so the
    // collection never receives a null.
    if( dmsStatistics != null )
    {
      for( int i=0; i<dmsStatistics.length; i++ )
      {
        DMSStatistic dmsStat = dmsStatistics[i];
        javax.management.j2ee.statistics.Statistic[] statistics =
                                                   getJSR77Statistics(dmsStat);
        if( statistics != null )
        {
          for( int j=0; j<statistics.length; j++ )
          {
            javax.management.j2ee.statistics.Statistic stat = statistics[j];
            if( stat != null )
            {
              allStatistics.addElement(stat);
            }
          }
        }
      } //end for( int i=0; i<dmsStatistics.length; i++ )
    }
  }

  /** ***********************************************
   * getJSR77Statistics
   * @param dmsStat DMSStatistic
   * @return javax.management.j2ee.statistics.Statistic[]
   */
  private javax.management.j2ee.statistics.Statistic[] getJSR77Statistics(
                                                        DMSStatistic dmsStat)
  {
    // A null statistic, or one with neither an opmnUID nor an oracleHome, yields null and is
    // dropped by addDMSStats.
    if( dmsStat != null )
    {
      String  metricName        = null;
      String  statName          = dmsStat.getStatName();
      String  statDesc          = dmsStat.getStatDesc();
      String  units             = dmsStat.getUnits();
      int     derivation        = dmsStat.getDerivation();
      String  oracleHome        = null;
      String  opmnUID           = null;
      String  parentName        = null;
      String  nounName          = null;
      String  shortSensorName   = null;
      String  timeMetricName    = null;
      String  countMetricName   = null;

      // With only opmnUID set, getRemoteDMSSpyAddress gets a null home and returns null, so a
      // statistic is still built but all its values stay 0.
      if( dmsStat.getOpmnUID() != null ||
          dmsStat.getOracleHome() != null )
      {
        oracleHome        = dmsStat.getOracleHome();
        opmnUID           = dmsStat.getOpmnUID();
        parentName        = dmsStat.getParentName();
        nounName          = dmsStat.getNounName();
        shortSensorName   = dmsStat.getShortSensorName();
        metricName        = dmsStat.getMetricName();

        javax.management.j2ee.statistics.Statistic[] statistics =
          new javax.management.j2ee.statistics.Statistic[1];
        // Stays null if dmsStat is neither a DMSTimeStatistic nor a DMSCountStatistic; addDMSStats
        // then skips it.
        statistics[0] = null;

        // startTime is never reassigned, so both statistic kinds are built with a start time of 0.
        long startTime    = 0;
        long lastSampleTime   = 0;
        Object val = null;
        SensorColumns sensorCols = null;

        AddressEntry remoteSpyAddress =
          getRemoteDMSSpyAddress(oracleHome, opmnUID);

        // Without an address sensorCols stays null, and the statistic below is still built from
        // zero defaults.
        if( remoteSpyAddress != null )
        {
         sensorCols  = getSensorColumnFromTableSpy(remoteSpyAddress, parentName,
                                                   nounName, shortSensorName);
        }

        // Besides metricName, companion metrics named shortSensorName plus a suffix are read; for
        // shortSensorName "req" these are "req.lastUpdate", "req.minTime", "req.maxTime" and
        // "req.completed". A value that is not a Long leaves its field at 0.
        if( dmsStat instanceof DMSTimeStatistic )
        {
          long time           = 0;
          long numberOfOps    = 0; //cumulative count
          // min,max,av,current time (milliseconds)
          long minTime        = 0;
          long maxTime        = 0;

          // A null metricName skips every read, even the companion metrics, although the sensor
          // was found.
          if( sensorCols != null && metricName != null )
          {
            val = sensorCols.getMetricValue(metricName);
            if (val != null && val instanceof Long)
            {
              time = ((Long)val).longValue();
            }

            timeMetricName = shortSensorName + ".lastUpdate";
            val = sensorCols.getMetricValue(timeMetricName);
            if (val != null && val instanceof Long)
            {
              lastSampleTime = ((Long)val).longValue();
            }

            timeMetricName = shortSensorName + ".minTime";
            val = sensorCols.getMetricValue(timeMetricName);
            if (val != null && val instanceof Long)
            {
              minTime = ((Long)val).longValue();
            }

            timeMetricName = shortSensorName + ".maxTime";
            val = sensorCols.getMetricValue(timeMetricName);
            if (val != null && val instanceof Long)
            {
              maxTime = ((Long)val).longValue();
            }

            timeMetricName = shortSensorName + ".completed";
            val = sensorCols.getMetricValue(timeMetricName);
            if (val != null && val instanceof Long)
            {
              numberOfOps = ((Long)val).longValue();
            }
          } //end if( sensorCols != null && metricName != null )

          statistics[0] = new TimeStatisticImpl(statName, units, statDesc,
                                                startTime, lastSampleTime,
                                                numberOfOps,
                                                maxTime, minTime,
                                                time);
        }
        else if( dmsStat instanceof DMSCountStatistic )
        {
          long count = 0;

          // The main value may be any Number or a decimal string, so Integer 7 gives 7 and "42"
          // gives 42; a string that is not a decimal long makes Long.parseLong throw
          // NumberFormatException, which nothing here catches.
          if( sensorCols != null && metricName != null )
          {
            val = sensorCols.getMetricValue(metricName);
            if (val != null)
            {
              if( val instanceof Number )
              {
                count = ((Number)val).longValue();
              }
              else if( val instanceof String )
              {
                count = Long.parseLong((String)val, 10);
              }
            }
            countMetricName = shortSensorName + ".lastUpdate";
            val = sensorCols.getMetricValue(countMetricName);
            if (val != null && val instanceof Long)
            {
              lastSampleTime = ((Long)val).longValue();
            }
          } //end if( sensorCols != null && metricName != null )

          statistics[0] = new CountStatisticImpl(statName, units, statDesc,
                                                 startTime,lastSampleTime,
                                                 count);
        }

        // Returned whether or not any remote value could be read.
        return statistics;
      }
    } //end if( dmsStat != null )

    return null;
  } // getJSR77Statistics

  /** ***********************************************
   * getSensorColumnFromTableSpy
   * @param address AddressEntry
   * @param parentName String
   * @param nounName String
   * @param shortSensorName String
   * @return SensorColumns
   */
  private SensorColumns getSensorColumnFromTableSpy(AddressEntry address,
                                                    String parentName,
                                                    String nounName,
                                                    String shortSensorName)
  {
    // Any exception from the TableSpy constructor is swallowed and leaves spy null, which yields
    // null.
    TableSpy spy = null;
    if( address != null )
    {
      try
      {
        spy = new TableSpy(address,null,true,true);
      }
      catch(Exception e)
      {
      }

      if( spy == null )
      {
        return null;
      }

      // Every table the viewer knows is fetched and searched in order.
      Viewer viewer = spy.getViewer();
      String[] tableNames = viewer.getTableNames();
      Table[] tables = viewer.getTables(tableNames, true, true);
      if( tables != null )
      {
        for( int i=0; i<tables.length; i++ )
        {
          if( tables[i] != null )
          {
            // Matches rows whose Name column equals nounName and whose Parent column equals
            // parentName.
            Row[] rows = tables[i].getRows(RowSelector.and(
               RowSelector.eq("Name", nounName),
               RowSelector.eq("Parent", parentName)));
            if ((rows != null) && rows.length>0)
            {
              // Exactly one match returns that row's sensor. More than one match stops the search
              // without checking later tables, and no match moves on to the next table.
              if (rows.length == 1)
              {
                //There is one row ... there could be multiple sensors
                //with the same name in this row.
                SensorColumns sensorCols =
                           rows[0].getSensor(shortSensorName);
                // The spy is closed before returning on both the found and the not-found paths.
                spy.close();
                return sensorCols;
              }
              else
              {
                break;
              }
            } //end if( rows != null && rows.length > 0 )
          } //end if( tables[i] != null )
        } //end for( int i=0; i<tables.length; i++ )
      } //end if( tables != null )
      // Reached when no table yields exactly one matching row.
      spy.close();
    } //end if( address != null )

    return null;
  } //end getSensorColumnFromTableSpy

  /** ***********************************************
   * getRemoteDMSSpyAddress
   * @param oracleHome String
   * @param opmnUID String
   * @return AddressEntry
   */
  private AddressEntry getRemoteDMSSpyAddress(String oracleHome,
                                              String opmnUID)
  {
    int    opmnPort = 0;
    String opmnHost = null;
    AddressEntry address = null;

    // A null oracleHome returns null whatever opmnUID holds.
    if( oracleHome != null )
    {
      // These DMSProperties values are global and persist after the call; each lookup overwrites
      // them.
      DMSProperties.setProperty("oracle.ons.oraclehome", oracleHome);

      // Each helper builds its own OpmnPhone, so the configuration under oracleHome is read twice.
      opmnPort = getOpmnPort(oracleHome);
      opmnHost = getOpmnHost(oracleHome);

      // A port of 0 or less means the port lookup failed, and no address is searched for.
      if( opmnPort <= 0 )
      {
        return null;
      }

      // With no usable host, the local host name is used instead.
      if( opmnHost == null || opmnHost.length() == 0 )
      {
        opmnHost = DMSUtil.getLocalHostname();
      }

      DMSProperties.setProperty(
        "oracle.dms.spy.addresses",
        "opmn://"+opmnHost+":"+opmnPort);

      AddressBook addressBook = Collector.getAddressBook();
      addressBook.discoverAddresses(true);

      AddressEntry[] addresses = addressBook.getAddresses();

      if( addresses != null )
      {
        for( int i=0; i<addresses.length; i++ )
        {
          // With a UID, the first entry with an equal UID wins. Without one, the first entry whose
          // UID is null wins. If nothing matches, null is returned.
          if( opmnUID != null )
          {
            if( opmnUID.equals(addresses[i].getUid()) )
            {
              address = addresses[i];
              break;
            }
          }
          else if( addresses[i].getUid() == null )
          {
            address = addresses[i];
            break;
          }
        }
      }
    }

    return address;
  }

  /** ***********************************************
   * Get the OPMN host for the given Oracle home.
   * @param oracleHome String
   * @return String
   */
  private String getOpmnHost(String oracleHome)
  {
    // The host is read only when the phone reports a positive port, and any Throwable is
    // swallowed, so failure yields null.
    String opmnHost = null;

    if( oracleHome == null )
    {
      return null;
    }

    try
    {
      OpmnPhone phone = new OpmnPhone(OpmnHostPort.REQUEST, oracleHome);
      int port = phone.getPort();

      if( port > 0 )
      {
        opmnHost = phone.getHost();
      }
    }
    catch (OpticBadXMLConfigException e)
    {
    }
    catch( Throwable e )
    {
    }

    return opmnHost;
  }

  /** ***********************************************
   * Get the OPMN port for the given Oracle home.
   * @param oracleHome String
   * @return int
   */
  private int getOpmnPort(String oracleHome)
  {
    // Any Throwable is swallowed and leaves 0, which getRemoteDMSSpyAddress treats as having no
    // reachable spy.
    int opmnPort = 0;

    if( oracleHome == null )
    {
      return 0;
    }

    try
    {
      OpmnPhone phone = new OpmnPhone(OpmnHostPort.REQUEST, oracleHome);
      opmnPort = phone.getPort();
    }
    catch (OpticBadXMLConfigException e)
    {
    }
    catch( Throwable e )
    {
    }

    return opmnPort;
  }

}
