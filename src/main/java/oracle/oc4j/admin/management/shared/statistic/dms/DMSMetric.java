/*
 * Describes one DMS sensor statistic (sensor path, display name, description, units, a derivation
 * code and optional names of related water-mark and bound metrics) and reads its current numeric
 * value on demand. Constructors that take a name, description or units pass them through init.
 * Sensor-based constructors build the path from the sensor's parent and name, and the nine-string
 * constructor builds it from parent, noun and short sensor name. The getValue methods look the
 * sensor up by path on every call, so DMS is not read until then.
 */
package oracle.oc4j.admin.management.shared.statistic.dms;

import oracle.dms.instrument.Sensor;

/**
  * Class for encapsulating a statistic value
  */

public class DMSMetric
{
   private String sensorName = null;
   private String statName = null;
   private String statDesc = null;
   private String units = null;
   /**
    * -1 marks "no derivation given"; getValue() treats any value not above zero as having no value
    * and returns 0.
    */
   private int derivation = -1;
   /**
    * The four water-mark and bound names are only stored and returned; nothing in this class
    * resolves them to values.
    */
   private String highWaterMarkMetricName = null;
   private String lowWaterMarkMetricName = null;
   private String upperBoundMetricName = null;
   private String lowerBoundMetricName = null;
   /**
    * oracleHome through metricName are set only by the nine-string constructor; every other
    * constructor leaves them null.
    */
   private String oracleHome = null;
   private String opmnUID = null;
   private String parentName = null;
   private String nounName = null;
   private String shortSensorName = null;
   private String metricName = null;

   public DMSMetric( String _sensorName, String _statName ) {
      init(_sensorName, -1, _statName, null, null);
   }

   public DMSMetric( String _sensorName,
                     String _statName,
                     String _statDesc,
                     String _units) {
      init(_sensorName, -1, _statName, _statDesc, _units);
   }

   public DMSMetric( String _oracleHome,
                     String _opmnUID,
                     String _parentName,
                     String _nounName,
                     String _shortSensorName,
                     String _metricName,
                     String _statName,
                     String _statDesc,
                     String _units) {
      oracleHome = _oracleHome;
      opmnUID = _opmnUID;
      parentName = _parentName;
      nounName = _nounName;
      shortSensorName = _shortSensorName;
      metricName = _metricName;

      // This local shadows the field; the field is set only through init below.
      String sensorName = null;

      // A null or "/" parent gives a root-level path, e.g. noun "WEBs" and sensor "processRequest"
      // give "/WEBs/processRequest", while parent "/oc4j/app" gives
      // "/oc4j/app/WEBs/processRequest".
      if( parentName != null && !parentName.equals("/") )
        sensorName = parentName + "/" + nounName + "/" + shortSensorName;
      else
        sensorName = "/" + nounName + "/" + shortSensorName;

      init(sensorName, -1, _statName, _statDesc, _units);
   }

   public DMSMetric( String _sensorName,
                     int _derivation,
                     String _statName,
                     String _statDesc,
                     String _units) {
      init(_sensorName, _derivation, _statName, _statDesc, _units);
   }

   /**
    * Only the path is set and derivation stays -1, so getValue() returns 0 unless a derivation is
    * passed to getValue(int).
    */
   public DMSMetric( String _sensorName ) {
      sensorName = _sensorName;
   }

   public DMSMetric( String _sensorName,
                     int _derivation,
                     String _statName,
                     String _statDesc,
                     String _units,
                     String _highWaterMarkMetricName,
                     String _lowWaterMarkMetricName,
                     String _upperBoundMetricName,
                     String _lowerBoundMetricName) {
     // init runs first and sets only its five fields, so the bound names assigned after it are
     // kept.
     init(_sensorName, _derivation, _statName, _statDesc, _units);
     highWaterMarkMetricName = _highWaterMarkMetricName;
     lowWaterMarkMetricName = _lowWaterMarkMetricName;
     upperBoundMetricName = _upperBoundMetricName;
     lowerBoundMetricName = _lowerBoundMetricName;
   }

   public DMSMetric( Sensor _sensor,
                     String _statName,
                     String _statDesc,
                     String _units) {
        // With a null sensor every field keeps its default, so getSensorName returns null and both
        // getValue forms return 0; otherwise the path is the parent's toString, a slash, then the
        // sensor name.
        if( _sensor != null )
        {
          sensorName =
            (new StringBuffer())
              .append(_sensor.getParent().toString())
              .append("/")
              .append(_sensor.getName())
              .toString();

          init(sensorName, -1, _statName, _statDesc, _units);
        }
   }

   public DMSMetric( Sensor _sensor,
                     int _derivation,
                     String _statName,
                     String _statDesc,
                     String _units) {
        if( _sensor != null )
        {
          sensorName =
            (new StringBuffer())
              .append(_sensor.getParent().toString())
              .append("/")
              .append(_sensor.getName())
              .toString();

          init(sensorName, _derivation, _statName, _statDesc, _units);
        }
   }

   public DMSMetric( Sensor _sensor, String _statName ) {
        if( _sensor != null )
        {
          sensorName =
            (new StringBuffer())
              .append(_sensor.getParent().toString())
              .append("/")
              .append(_sensor.getName())
              .toString();

          init(sensorName, -1, _statName, null, null);
        }
   }

   public DMSMetric( Sensor _sensor ) {
        if( _sensor != null )
        {
          sensorName =
            (new StringBuffer())
              .append(_sensor.getParent().toString())
              .append("/")
              .append(_sensor.getName())
              .toString();
        }
   }

   public DMSMetric( Sensor _sensor,
                     int _derivation,
                     String _statName,
                     String _statDesc,
                     String _units,
                     String _highWaterMarkMetricName,
                     String _lowWaterMarkMetricName,
                     String _upperBoundMetricName,
                     String _lowerBoundMetricName) {
     // Unlike the string-path variant, the bound names are assigned only inside this check, so a
     // null sensor leaves them null as well.
     if( _sensor != null )
     {
        sensorName =
          (new StringBuffer())
            .append(_sensor.getParent().toString())
            .append("/")
            .append(_sensor.getName())
            .toString();

       init(sensorName, _derivation, _statName, _statDesc, _units);
       highWaterMarkMetricName = _highWaterMarkMetricName;
       lowWaterMarkMetricName = _lowWaterMarkMetricName;
       upperBoundMetricName = _upperBoundMetricName;
       lowerBoundMetricName = _lowerBoundMetricName;
     }
   }

   /**
    * Overwrites all five fields together, derivation included, so constructors assign any further
    * fields after calling it.
    */
   private void init( String _sensorName,
                      int _derivation,
                      String _statName,
                      String _statDesc,
                      String _units) {

        sensorName = _sensorName;
        derivation = _derivation;
        statName = _statName;
        statDesc = _statDesc;
        units = _units;
   }

   public String getSensorName() {
        return sensorName;
   }

   public String getShortSensorName() {
        return shortSensorName;
   }

   public String getMetricName() {
        return metricName;
   }

   public String getParentName() {
        return parentName;
   }

   public String getNounName() {
        return nounName;
   }

   public String getOpmnUID() {
        return opmnUID;
   }

   public String getOracleHome() {
        return oracleHome;
   }

   public String getStatName() {
        return statName;
   }

   public String getStatDesc() {
        return statDesc;
   }


   public String getUnits() {
        return units;
   }

   public int getDerivation() {
        return derivation;
   }

   /**
    * With the default -1 or zero, the result is 0 without any DMS lookup.
    */
   public long getValue() {
        if( derivation > 0 ) {
           return getValue( derivation );
        }
        return 0;
   }

   /**
    * Returns 0 when the derivation is not positive, the path is null, no sensor is found under it,
    * or its value is null or not a Number; fractional Numbers are truncated by longValue, e.g.
    * 12.9 becomes 12.
    */
   public long getValue( int _derivation ) {
        if( _derivation > 0 && sensorName != null ) {
           Sensor s = Sensor.get(sensorName);
           if( s != null ) {
              Object val = s.getValue(_derivation);
              if( val != null &&
                  val instanceof Number) {
                 return ((Number)val).longValue();
              }
           }
        }
        return 0;
   }

   public String getHighWaterMarkMetricName() {
      return highWaterMarkMetricName;
   }

   public String getLowWaterMarkMetricName() {
      return lowWaterMarkMetricName;
   }

   public String getUpperBoundMetricName() {
      return upperBoundMetricName;
   }

   public String getLowerBoundMetricName() {
      return lowerBoundMetricName;
   }
}
