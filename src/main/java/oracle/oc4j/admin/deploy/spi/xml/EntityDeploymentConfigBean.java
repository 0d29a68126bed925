/*
 * Holds the settings of one entity-deployment element as an editable bean. It reads them from a
 * DOM node when it is built, and it writes them back out as XML. On construction, init reads each
 * attribute of the node into a field through the matching setter, and it gathers the child
 * elements into an EntityMappingsType. Each setter fires a property change so that listeners see
 * the edit. writeXML then emits the same attributes, together with fields inherited from
 * DeploymentConfigBean, followed by the child mappings. thisXpath pairs standard descriptor
 * element names with their mapping element names, and subTrees builds the GUI tree for the entity
 * mappings.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import java.io.PrintWriter;
import java.util.Vector;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.swing.tree.TreePath;

import oracle.oc4j.admin.deploy.gui.ViewableJTree;
import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;
import oracle.oc4j.admin.deploy.shared.util.XMLUtils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EntityDeploymentConfigBean extends DeploymentConfigBean
{
  /**
   * Plain String properties (this one, _dataSource, _table and _pmName) have no shadow field.
   * Their setters save the previous reference before overwriting it and report that as the old
   * value.
   */
  String _clusteringSchema = null;
  String _dataSource = null;
  /**
   * Each typed property is paired with an _old field that holds a separate object carrying the
   * last value set. The setter reports that object as the old value, and it stays null while the
   * property itself is null.
   */
  BooleanType _exclusiveWriteAccess = null;
  BooleanType _oldExclusiveWriteAccess = null;
  BooleanType _doSelectBeforeInsert = null;
  BooleanType _oldDoSelectBeforeInsert = null;
  IntegerType _instanceCacheTimeout = null;
  IntegerType _oldInstanceCacheTimeout = null;
  StringType _isolation = null;
  StringType _oldIsolation = null;
  StringType _lockingMode = null;
  StringType _oldLockingMode = null;
  BooleanType _updateChangedFieldsOnly = null;
  BooleanType _oldUpdateChangedFieldsOnly = null;
  BooleanType _disableWrapperCache = null;
  BooleanType _oldDisableWrapperCache = null;
  String _table = null;
  IntegerType _validityTimeout = null;
  IntegerType _oldValidityTimeout = null;
  BooleanType _forceUpdate = null;
  BooleanType _oldForceUpdate = null;
  BooleanType _delayUpdatesUntilCommit = null;
  BooleanType _oldDelayUpdatesUntilCommit = null;
  IntegerType _maxInstancesPerPk = null;
  IntegerType _oldMaxInstancesPerPk = null;
  IntegerType _minInstancesPerPk = null;
  IntegerType _oldMinInstancesPerPk = null;
  BooleanType _findByPrimaryKeyLazyLoading = null;
  BooleanType _oldFindByPrimaryKeyLazyLoading = null;
  String _pmName = null;
  /**
   * Built in init before any child element is read, so it is non-null once construction finishes.
   * writeXML, writeIorSecurityConfigsXML and the IOR security delegates all dereference it.
   */
  EntityMappingsType _entityMappings = null;


  /**
   * The superclass constructor runs first, so the node is in place when init calls getNode() to
   * read attributes and children.
   */
  public EntityDeploymentConfigBean(DDBean stdBean, ConfigBeanNode parent, Node node)
    throws ConfigurationException
  {
    super(stdBean, parent, node);
    init();
  }


  /**
   * Builds the bean without a standard DDBean. Parsing and defaults are the same as with the
   * three-argument form.
   */
  public EntityDeploymentConfigBean(ConfigBeanNode parent, Node node)
    throws ConfigurationException
  {
    this(null, parent, node);
  }


  /**
   * Stores the value as given, null or empty included, and fires the change with the previous
   * reference as the old value.
   */
  public void setClusteringSchema(String clusteringSchema)
    throws ConfigurationException
  {
    String oldValue = _clusteringSchema;
    _clusteringSchema = clusteringSchema;
    firePropertyChange("clusteringSchema", oldValue, _clusteringSchema);
  }


  public String getClusteringSchema()
  {
    return _clusteringSchema;
  }


  public String defaultClusteringSchema()
  {
    return "";
  }


  public void setDataSource(String dataSource)
    throws ConfigurationException
  {
    String oldValue = _dataSource;
    _dataSource = dataSource;
    firePropertyChange("dataSource", oldValue, _dataSource);
  }


  public String getDataSource()
  {
    return _dataSource;
  }


  public String defaultDataSource()
  {
    return "";
  }


  /**
   * The shadow field is passed to firePropertyChange as the old value and is updated only
   * afterwards, so listeners see the last value set. Because the shadow is a distinct object that
   * only receives a copy through setValue, changing the caller's object in place and calling this
   * setter again still reports a real old value. Example: set "false", then mutate the same object
   * to "true" and set again; the old value is the shadow still holding "false".
   */
  public void setExclusiveWriteAccess(BooleanType exclusiveWriteAccess)
    throws ConfigurationException
  {
    _exclusiveWriteAccess = exclusiveWriteAccess;
    firePropertyChange("exclusiveWriteAccess", _oldExclusiveWriteAccess, _exclusiveWriteAccess);

    // A non-null argument keeps the shadow in step: a fresh default object is created on first
    // use, then overwritten with the new value. A null argument clears the shadow, so the next
    // non-null set reports null as the old value.
    if (_exclusiveWriteAccess != null)
    {
      if (_oldExclusiveWriteAccess == null)
      {
        _oldExclusiveWriteAccess = defaultExclusiveWriteAccess();
      }
      _oldExclusiveWriteAccess.setValue(_exclusiveWriteAccess.getValue());
    }
    else
    {
      _oldExclusiveWriteAccess = null;
    }
  }


  public BooleanType getExclusiveWriteAccess()
  {
    return _exclusiveWriteAccess;
  }


  /**
   * Returns a new object on each call, so init can change it without touching another property.
   * Any Throwable from the constructor is rethrown as the unchecked ExtendedRuntimeException,
   * which keeps the checked signature of this method empty.
   */
  public BooleanType defaultExclusiveWriteAccess()
  {
    try
    {
      return new BooleanType(this, "false");
    }
    catch (Throwable t)
    {
      throw new ExtendedRuntimeException(t);
    }
  }


  /**
   * Same shadow-copy sequence as setExclusiveWriteAccess: fire the change with the shadow, then
   * copy the new value into it or clear it on null.
   */
  public void setDoSelectBeforeInsert(BooleanType doSelectBeforeInsert)
    throws ConfigurationException
  {
    _doSelectBeforeInsert = doSelectBeforeInsert;
    firePropertyChange("doSelectBeforeInsert", _oldDoSelectBeforeInsert, _doSelectBeforeInsert);

    if (_doSelectBeforeInsert != null)
    {
      if (_oldDoSelectBeforeInsert == null)
      {
        _oldDoSelectBeforeInsert = defaultDoSelectBeforeInsert();
      }
      _oldDoSelectBeforeInsert.setValue(_doSelectBeforeInsert.getValue());
    }
    else
    {
      _oldDoSelectBeforeInsert = null;
    }
  }


  public BooleanType getDoSelectBeforeInsert()
  {
    return _doSelectBeforeInsert;
  }


  /**
   * Default value "true". init starts from this object and replaces its value with the attribute
   * text when the attribute is present.
   */
  public BooleanType defaultDoSelectBeforeInsert()
  {
    try
    {
      return new BooleanType(this, "true");
    }
    catch (Throwable t)
    {
      throw new ExtendedRuntimeException(t);
    }
  }


  /**
   * Same shadow-copy sequence. Here the shadow is an IntegerType, so the copy goes through
   * IntegerType.setValue.
   */
  public void setInstanceCacheTimeout(IntegerType instanceCacheTimeout)
    throws ConfigurationException
  {
    _instanceCacheTimeout = instanceCacheTimeout;
    firePropertyChange("instanceCacheTimeout", _oldInstanceCacheTimeout, _instanceCacheTimeout);

    if (_instanceCacheTimeout != null)
    {
      if (_oldInstanceCacheTimeout == null)
      {
        _oldInstanceCacheTimeout = defaultInstanceCacheTimeout();
      }
      _oldInstanceCacheTimeout.setValue(_instanceCacheTimeout.getValue());
    }
    else
    {
      _oldInstanceCacheTimeout = null;
    }
  }


  public IntegerType getInstanceCacheTimeout()
  {
    return _instanceCacheTimeout;
  }


  /**
   * Default "60". An attribute value of "never" does not use this number; init replaces it with
   * "-1".
   */
  public IntegerType defaultInstanceCacheTimeout()
  {
    try
    {
      return new IntegerType(this, "60");
    }
    catch (Throwable t)
    {
      throw new ExtendedRuntimeException(t);
    }
  }


  /**
   * Same shadow-copy sequence. The shadow is seeded from defaultIsolation, so it carries that
   * method's tag list.
   */
  public void setIsolation(StringType isolation)
    throws ConfigurationException
  {
    _isolation = isolation;
    firePropertyChange("isolation", _oldIsolation, _isolation);

    if (_isolation != null)
    {
      if (_oldIsolation == null)
      {
        _oldIsolation = defaultIsolation();
      }
      _oldIsolation.setValue(_isolation.getValue());
    }
    else
    {
      _oldIsolation = null;
    }
  }


  public StringType getIsolation()
  {
    return _isolation;
  }


  /**
   * Builds a StringType limited to these six tags, starting at "committed". Unlike the boolean and
   * integer defaults, it has no try block to wrap a Throwable.
   */
  public StringType defaultIsolation()
  {
    String tags[] = {"committed", "repeatable_read", "serializable", "uncommitted", "none", "default" };
    return new StringType(this, tags, "committed");
  }


  /**
   * Same shadow-copy sequence as the other typed setters.
   */
  public void setLockingMode(StringType lockingMode)
    throws ConfigurationException
  {
    _lockingMode = lockingMode;
    firePropertyChange("lockingMode", _oldLockingMode, _lockingMode);

    if (_lockingMode != null)
    {
      if (_oldLockingMode == null)
      {
        _oldLockingMode = defaultLockingMode();
      }
      _oldLockingMode.setValue(_lockingMode.getValue());
    }
    else
    {
      _oldLockingMode = null;
    }
  }


  public StringType getLockingMode()
  {
    return _lockingMode;
  }


  /**
   * Four allowed tags, starting at "optimistic". init passes the attribute text to setValue on
   * this object.
   */
  public StringType defaultLockingMode()
  {
    String tags[] = {"optimistic", "read-only", "pessimistic", "old_pessimistic" };
    return new StringType(this, tags, "optimistic");
  }


  /**
   * Same shadow-copy sequence; the shadow default is "true".
   */
  public void setUpdateChangedFieldsOnly(BooleanType updateChangedFieldsOnly)
    throws ConfigurationException
  {
    _updateChangedFieldsOnly = updateChangedFieldsOnly;
    firePropertyChange("updateChangedFieldsOnly", _oldUpdateChangedFieldsOnly, _updateChangedFieldsOnly);

    if (_updateChangedFieldsOnly != null)
    {
      if (_oldUpdateChangedFieldsOnly == null)
      {
        _oldUpdateChangedFieldsOnly = defaultUpdateChangedFieldsOnly();
      }
      _oldUpdateChangedFieldsOnly.setValue(_updateChangedFieldsOnly.getValue());
    }
    else
    {
      _oldUpdateChangedFieldsOnly = null;
    }
  }


  public BooleanType getUpdateChangedFieldsOnly()
  {
    return _updateChangedFieldsOnly;
  }


  public BooleanType defaultUpdateChangedFieldsOnly()
  {
    try
    {
      return new BooleanType(this, "true");
    }
    catch (Throwable t)
    {
      throw new ExtendedRuntimeException(t);
    }
  }


  /**
   * Same shadow-copy sequence; the shadow default is "true".
   */
  public void setDisableWrapperCache(BooleanType disableWrapperCache)
    throws ConfigurationException
  {
    _disableWrapperCache = disableWrapperCache;
    firePropertyChange("disableWrapperCache", _oldDisableWrapperCache, _disableWrapperCache);

    if (_disableWrapperCache != null)
    {
      if (_oldDisableWrapperCache == null)
      {
        _oldDisableWrapperCache = defaultDisableWrapperCache();
      }
      _oldDisableWrapperCache.setValue(_disableWrapperCache.getValue());
    }
    else
    {
      _oldDisableWrapperCache = null;
    }
  }


  public BooleanType getDisableWrapperCache()
  {
    return _disableWrapperCache;
  }


  public BooleanType defaultDisableWrapperCache()
  {
    try
    {
      return new BooleanType(this, "true");
    }
    catch (Throwable t)
    {
      throw new ExtendedRuntimeException(t);
    }
  }


  /**
   * Plain String property with no shadow: the previous reference is saved and reported as the old
   * value.
   */
  public void setTable(String table)
    throws ConfigurationException
  {
    String oldValue = _table;
    _table = table;
    firePropertyChange("table", oldValue, _table);
  }


  public String getTable()
  {
    return _table;
  }


  public String defaultTable()
  {
    return "";
  }


  /**
   * Same shadow-copy sequence, with an IntegerType shadow.
   */
  public void setValidityTimeout(IntegerType validityTimeout)
    throws ConfigurationException
  {
    _validityTimeout = validityTimeout;
    firePropertyChange("validityTimeout", _oldValidityTimeout, _validityTimeout);

    if (_validityTimeout != null)
    {
      if (_oldValidityTimeout == null)
      {
        _oldValidityTimeout = defaultValidityTimeout();
      }
      _oldValidityTimeout.setValue(_validityTimeout.getValue());
    }
    else
    {
      _oldValidityTimeout = null;
    }
  }


  public IntegerType getValidityTimeout()
  {
    return _validityTimeout;
  }


  /**
   * Default "-1", used as the starting object before init applies the attribute text.
   */
  public IntegerType defaultValidityTimeout()
  {
    try
    {
      return new IntegerType(this, "-1");
    }
    catch (Throwable t)
    {
      throw new ExtendedRuntimeException(t);
    }
  }


  /**
   * Same shadow-copy sequence; the shadow default is "false".
   */
  public void setForceUpdate(BooleanType forceUpdate)
    throws ConfigurationException
  {
    _forceUpdate = forceUpdate;
    firePropertyChange("forceUpdate", _oldForceUpdate, _forceUpdate);

    if (_forceUpdate != null)
    {
      if (_oldForceUpdate == null)
      {
        _oldForceUpdate = defaultForceUpdate();
      }
      _oldForceUpdate.setValue(_forceUpdate.getValue());
    }
    else
    {
      _oldForceUpdate = null;
    }
  }


  public BooleanType getForceUpdate()
  {
    return _forceUpdate;
  }


  public BooleanType defaultForceUpdate()
  {
    try
    {
      return new BooleanType(this, "false");
    }
    catch (Throwable t)
    {
      throw new ExtendedRuntimeException(t);
    }
  }


  /**
   * Same shadow-copy sequence; the shadow default is "true".
   */
  public void setDelayUpdatesUntilCommit(BooleanType delayUpdatesUntilCommit)
    throws ConfigurationException
  {
    _delayUpdatesUntilCommit = delayUpdatesUntilCommit;
    firePropertyChange("delayUpdatesUntilCommit", _oldDelayUpdatesUntilCommit, _delayUpdatesUntilCommit);

    if (_delayUpdatesUntilCommit != null)
    {
      if (_oldDelayUpdatesUntilCommit == null)
      {
        _oldDelayUpdatesUntilCommit = defaultDelayUpdatesUntilCommit();
      }
      _oldDelayUpdatesUntilCommit.setValue(_delayUpdatesUntilCommit.getValue());
    }
    else
    {
      _oldDelayUpdatesUntilCommit = null;
    }
  }


  public BooleanType getDelayUpdatesUntilCommit()
  {
    return _delayUpdatesUntilCommit;
  }


  public BooleanType defaultDelayUpdatesUntilCommit()
  {
    try
    {
      return new BooleanType(this, "true");
    }
    catch (Throwable t)
    {
      throw new ExtendedRuntimeException(t);
    }
  }


  /**
   * Same shadow-copy sequence. The max and min per-primary-key counts are stored independently.
   */
  public void setMaxInstancesPerPk(IntegerType maxInstancesPerPk)
    throws ConfigurationException
  {
    _maxInstancesPerPk = maxInstancesPerPk;
    firePropertyChange("maxInstancesPerPk", _oldMaxInstancesPerPk, _maxInstancesPerPk);

    if (_maxInstancesPerPk != null)
    {
      if (_oldMaxInstancesPerPk == null)
      {
        _oldMaxInstancesPerPk = defaultMaxInstancesPerPk();
      }
      _oldMaxInstancesPerPk.setValue(_maxInstancesPerPk.getValue());
    }
    else
    {
      _oldMaxInstancesPerPk = null;
    }
  }


  public IntegerType getMaxInstancesPerPk()
  {
    return _maxInstancesPerPk;
  }


  /**
   * Default "50".
   */
  public IntegerType defaultMaxInstancesPerPk()
  {
    try
    {
      return new IntegerType(this, "50");
    }
    catch (Throwable t)
    {
      throw new ExtendedRuntimeException(t);
    }
  }


  /**
   * Same shadow-copy sequence, with an IntegerType shadow.
   */
  public void setMinInstancesPerPk(IntegerType minInstancesPerPk)
    throws ConfigurationException
  {
    _minInstancesPerPk = minInstancesPerPk;
    firePropertyChange("minInstancesPerPk", _oldMinInstancesPerPk, _minInstancesPerPk);

    if (_minInstancesPerPk != null)
    {
      if (_oldMinInstancesPerPk == null)
      {
        _oldMinInstancesPerPk = defaultMinInstancesPerPk();
      }
      _oldMinInstancesPerPk.setValue(_minInstancesPerPk.getValue());
    }
    else
    {
      _oldMinInstancesPerPk = null;
    }
  }


  public IntegerType getMinInstancesPerPk()
  {
    return _minInstancesPerPk;
  }


  /**
   * Default "0".
   */
  public IntegerType defaultMinInstancesPerPk()
  {
    try
    {
      return new IntegerType(this, "0");
    }
    catch (Throwable t)
    {
      throw new ExtendedRuntimeException(t);
    }
  }


  /**
   * Same shadow-copy sequence; the shadow default is "true".
   */
  public void setFindByPrimaryKeyLazyLoading(BooleanType findByPrimaryKeyLazyLoading)
    throws ConfigurationException
  {
    _findByPrimaryKeyLazyLoading = findByPrimaryKeyLazyLoading;
    firePropertyChange("findByPrimaryKeyLazyLoading", _oldFindByPrimaryKeyLazyLoading, _findByPrimaryKeyLazyLoading);

    if (_findByPrimaryKeyLazyLoading != null)
    {
      if (_oldFindByPrimaryKeyLazyLoading == null)
      {
        _oldFindByPrimaryKeyLazyLoading = defaultFindByPrimaryKeyLazyLoading();
      }
      _oldFindByPrimaryKeyLazyLoading.setValue(_findByPrimaryKeyLazyLoading.getValue());
    }
    else
    {
      _oldFindByPrimaryKeyLazyLoading = null;
    }
  }


  public BooleanType getFindByPrimaryKeyLazyLoading()
  {
    return _findByPrimaryKeyLazyLoading;
  }


  public BooleanType defaultFindByPrimaryKeyLazyLoading()
  {
    try
    {
      return new BooleanType(this, "true");
    }
    catch (Throwable t)
    {
      throw new ExtendedRuntimeException(t);
    }
  }


  /**
   * Plain String property, set the same way as the table and data source.
   */
  public void setPmName(String pmName)
    throws ConfigurationException
  {
    String oldValue = _pmName;
    _pmName = pmName;
    firePropertyChange("pmName", oldValue, _pmName);
  }


  public String getPmName()
  {
    return _pmName;
  }


  public String defaultPmName()
  {
    return "";
  }


  /**
   * Replaces the mappings object that init built. writeXML and the IOR security delegates then act
   * on the new object.
   */
  public void setEntityMappings(EntityMappingsType entityMappings)
    throws ConfigurationException
  {
    EntityMappingsType oldValue = _entityMappings;
    _entityMappings = entityMappings;
    firePropertyChange("entityMappings", oldValue, _entityMappings);
  }


  public EntityMappingsType getEntityMappings()
  {
    return _entityMappings;
  }


  /**
   * Returns a new, empty mappings object without storing it; only init and setEntityMappings
   * assign the field.
   */
  public EntityMappingsType defaultEntityMappings()
  {
    try
    {
      return new EntityMappingsType(this);
    }
    catch (Throwable t)
    {
      throw new ExtendedRuntimeException(t);
    }
  }


  /**
   * Writes the start tag with all its attributes, then the nested mappings indented by one extra
   * tab, then the end tag. It passes each field to XMLUtils.writeAttribute in a fixed order,
   * whether that field is null or not.
   */
  public void writeXML(PrintWriter out, String indentation)
    throws ExtendedRuntimeException
  {
    XMLUtils.writeTagAttributeStart(out, indentation, "entity-deployment");
    // _callTimeout, _copyByValue, _location, _maxInstances, _minInstances, _maxTxRetries,
    // _txRetryWait, _name and _poolCacheTimeout are not declared here. They come from
    // DeploymentConfigBean and sit between this class's own attributes.
    XMLUtils.writeAttribute(out, indentation, "call-timeout", _callTimeout);
    XMLUtils.writeAttribute(out, indentation, "clustering-schema", _clusteringSchema);
    XMLUtils.writeAttribute(out, indentation, "copy-by-value", _copyByValue);
    XMLUtils.writeAttribute(out, indentation, "data-source", _dataSource);
    XMLUtils.writeAttribute(out, indentation, "exclusive-write-access", _exclusiveWriteAccess);
    XMLUtils.writeAttribute(out, indentation, "do-select-before-insert", _doSelectBeforeInsert);
    XMLUtils.writeAttribute(out, indentation, "instance-cache-timeout", _instanceCacheTimeout);
    XMLUtils.writeAttribute(out, indentation, "location", _location);
    XMLUtils.writeAttribute(out, indentation, "isolation", _isolation);
    XMLUtils.writeAttribute(out, indentation, "locking-mode", _lockingMode);
    XMLUtils.writeAttribute(out, indentation, "max-instances", _maxInstances);
    XMLUtils.writeAttribute(out, indentation, "min-instances", _minInstances);
    XMLUtils.writeAttribute(out, indentation, "max-instances-per-pk", _maxInstancesPerPk);
    XMLUtils.writeAttribute(out, indentation, "min-instances-per-pk", _minInstancesPerPk);
    XMLUtils.writeAttribute(out, indentation, "max-tx-retries", _maxTxRetries);
    XMLUtils.writeAttribute(out, indentation, "tx-retry-wait", _txRetryWait);
    XMLUtils.writeAttribute(out, indentation, "update-changed-fields-only", _updateChangedFieldsOnly);
    XMLUtils.writeAttribute(out, indentation, "disable-wrapper-cache", _disableWrapperCache);
    XMLUtils.writeAttribute(out, indentation, "name", _name);
    XMLUtils.writeAttribute(out, indentation, "pool-cache-timeout", _poolCacheTimeout);
    XMLUtils.writeAttribute(out, indentation, "table", _table);
    XMLUtils.writeAttribute(out, indentation, "validity-timeout", _validityTimeout);
    XMLUtils.writeAttribute(out, indentation, "force-update", _forceUpdate);
    XMLUtils.writeAttribute(out, indentation, "pm-name", _pmName);
    XMLUtils.writeAttribute(out, indentation, "delay-updates-until-commit", _delayUpdatesUntilCommit);
    XMLUtils.writeAttribute(out, indentation, "findByPrimaryKey-lazy-loading", _findByPrimaryKeyLazyLoading);
    XMLUtils.writeTagAttributeEnd(out, indentation, "entity-deployment");
    // Child order is service-ref mappings, then the entity mappings, then resource, resource-env,
    // ejb and env-entry mappings. Moving a line changes the element order in the output.
    writeAll(getChildBean("service-ref-mapping"), out, indentation + "\t");
    // Requires _entityMappings to be non-null, as it is after init.
    _entityMappings.writeXML(out, indentation + "\t");
    writeAll(getChildBean("resource-ref-mapping"), out, indentation + "\t");
    writeAll(getChildBean("resource-env-ref-mapping"), out, indentation + "\t");
    writeAll(getChildBean("ejb-ref-mapping"), out, indentation + "\t");
    writeAll(getChildBean("env-entry-mapping"), out, indentation + "\t");
    XMLUtils.writeTagEnd(out, indentation, "entity-deployment");
  }


  /**
   * Writes only the IOR security configs, at the caller's indentation, by delegating to the
   * mappings object.
   */
  public void writeIorSecurityConfigsXML(PrintWriter out, String indentation)
    throws ExtendedRuntimeException
  {
    _entityMappings.writeIorSecurityConfigsXML(out, indentation);
  }


  /**
   * Rebuilds both arrays on each call and returns the element name. The arrays are parallel:
   * _xpaths[i] is the standard descriptor element and _configXpaths[i] is the mapping element for
   * it, so the two must stay the same length and in the same order.
   */
  public String thisXpath()
  {
    _xpaths = new String[6];
    _xpaths[0] = "resource-ref";
    _xpaths[1] = "resource-env-ref";
    _xpaths[2] = "ejb-ref";
    _xpaths[3] = "ejb-local-ref";
    _xpaths[4] = "env-entry";
    _xpaths[5] = "service-ref";

    _configXpaths = new String[6];
    _configXpaths[0] = "resource-ref-mapping";
    _configXpaths[1] = "resource-env-ref-mapping";
    _configXpaths[2] = "ejb-ref-mapping";
    // Index 2 (ejb-ref) and index 3 (ejb-local-ref) both map to ejb-ref-mapping.
    _configXpaths[3] = "ejb-ref-mapping";
    _configXpaths[4] = "env-entry-mapping";
    _configXpaths[5] = "service-ref-mapping";
    return "entity-deployment";
  }


  /**
   * Fills the fields from the attributes of the node, then gathers child elements into three
   * vectors. The vectors are handed to _entityMappings only at the end. Typed values are built by
   * taking a default object, setting the attribute text on it, and passing it to the setter, which
   * then copies that value into the shadow field.
   */
  private void init()
    throws ConfigurationException
  {
    // Created before the null-node check, so a bean built without a node still has an empty
    // mappings object.
    _entityMappings = new EntityMappingsType(this);
    Vector iorSecurityConfigs = new Vector();
    Vector finderMethods = new Vector();
    Vector cmpFieldMappings = new Vector();

    // With no node, every attribute field stays null and no child mappings are collected.
    if (getNode() != null)
    {
      String val = null;
      Node node = getNode();

      // clustering-schema
      val = XMLUtils.getAttribute(node, "clustering-schema");
      // Blank and whitespace-only attributes are skipped, so the field stays null rather than
      // holding an empty value. Example: clustering-schema="  " trims to "", and
      // setClusteringSchema is not called.
      if ((val != null) && (!val.trim().equals("")))
      {
        setClusteringSchema(val);
      }

      // data-source
      val = XMLUtils.getAttribute(node, "data-source");
      if ((val != null) && (!val.trim().equals("")))
      {
        setDataSource(val);
      }

      // exclusive-write-access
      val = XMLUtils.getAttribute(node, "exclusive-write-access");
      if ((val != null) && (!val.trim().equals("")))
      {
        BooleanType exclusiveWriteAccess = defaultExclusiveWriteAccess();
        exclusiveWriteAccess.setValue(val);
        setExclusiveWriteAccess(exclusiveWriteAccess);
      }

      // do-select-before-insert
      val = XMLUtils.getAttribute(node, "do-select-before-insert");
      if ((val != null) && (!val.trim().equals("")))
      {
        BooleanType doSelectBeforeInsert = defaultDoSelectBeforeInsert();
        doSelectBeforeInsert.setValue(val);
        setDoSelectBeforeInsert(doSelectBeforeInsert);
      }

      // instance-cache-timeout
      val = XMLUtils.getAttribute(node, "instance-cache-timeout");
      if ((val != null) && (!val.trim().equals("")))
      {
        IntegerType instanceCacheTimeout = defaultInstanceCacheTimeout();
        // The word "never" is accepted in any case and stored as "-1". Example:
        // instance-cache-timeout="Never" gives an IntegerType holding "-1";
        // instance-cache-timeout="30" is passed through to setValue unchanged.
        if (val.equalsIgnoreCase("never"))
        {
          instanceCacheTimeout.setValue("-1");
        }
        else
        {
          instanceCacheTimeout.setValue(val);
        }
        setInstanceCacheTimeout(instanceCacheTimeout);
      }

      // isolation
      val = XMLUtils.getAttribute(node, "isolation");
      if ((val != null) && (!val.trim().equals("")))
      {
        StringType isolation = defaultIsolation();
        isolation.setValue(val);
        setIsolation(isolation);
      }

      // locking-mode
      val = XMLUtils.getAttribute(node, "locking-mode");
      if ((val != null) && (!val.trim().equals("")))
      {
        StringType lockingMode = defaultLockingMode();
        lockingMode.setValue(val);
        setLockingMode(lockingMode);
      }

      // update-changed-fields-only
      val = XMLUtils.getAttribute(node, "update-changed-fields-only");
      if ((val != null) && (!val.trim().equals("")))
      {
        BooleanType updateChangedFieldsOnly = defaultUpdateChangedFieldsOnly();
        updateChangedFieldsOnly.setValue(val);
        setUpdateChangedFieldsOnly(updateChangedFieldsOnly);
      }

      // disable-wrapper-cache
      val = XMLUtils.getAttribute(node, "disable-wrapper-cache");
      if ((val != null) && (!val.trim().equals("")))
      {
        BooleanType disableWrapperCache = defaultDisableWrapperCache();
        disableWrapperCache.setValue(val);
        setDisableWrapperCache(disableWrapperCache);
      }

      // table
      val = XMLUtils.getAttribute(node, "table");
      if ((val != null) && (!val.trim().equals("")))
      {
        setTable(val);
      }

      // validity-timeout
      val = XMLUtils.getAttribute(node, "validity-timeout");
      if ((val != null) && (!val.trim().equals("")))
      {
        IntegerType validityTimeout = defaultValidityTimeout();
        validityTimeout.setValue(val);
        setValidityTimeout(validityTimeout);
      }

      // force-update
      val = XMLUtils.getAttribute(node, "force-update");
      if ((val != null) && (!val.trim().equals("")))
      {
        BooleanType forceUpdate = defaultForceUpdate();
        forceUpdate.setValue(val);
        setForceUpdate(forceUpdate);
      }

      // delay-updates-until-commit
      val = XMLUtils.getAttribute(node, "delay-updates-until-commit");
      if ((val != null) && (!val.trim().equals("")))
      {
        BooleanType delayUpdatesUntilCommit = defaultDelayUpdatesUntilCommit();
        delayUpdatesUntilCommit.setValue(val);
        setDelayUpdatesUntilCommit(delayUpdatesUntilCommit);
      }

      // max-instances-per-pk
      val = XMLUtils.getAttribute(node, "max-instances-per-pk");
      if ((val != null) && (!val.trim().equals("")))
      {
        IntegerType maxInstancesPerPk = defaultMaxInstancesPerPk();
        maxInstancesPerPk.setValue(val);
        setMaxInstancesPerPk(maxInstancesPerPk);
      }

      // min-instances-per-pk
      val = XMLUtils.getAttribute(node, "min-instances-per-pk");
      if ((val != null) && (!val.trim().equals("")))
      {
        IntegerType minInstancesPerPk = defaultMinInstancesPerPk();
        minInstancesPerPk.setValue(val);
        setMinInstancesPerPk(minInstancesPerPk);
      }

      // pm-name
      val = XMLUtils.getAttribute(node, "pm-name");
      if ((val != null) && (!val.trim().equals("")))
      {
        setPmName(val);
      }

      // findByPrimaryKey-lazy-loading
      val = XMLUtils.getAttribute(node, "findByPrimaryKey-lazy-loading");
      if ((val != null) && (!val.trim().equals("")))
      {
        BooleanType findByPrimaryKeyLazyLoading = defaultFindByPrimaryKeyLazyLoading();
        findByPrimaryKeyLazyLoading.setValue(val);
        setFindByPrimaryKeyLazyLoading(findByPrimaryKeyLazyLoading);
      }

      // Attribute reading must be finished before this loop, because the loop reuses the node
      // variable for each child.
      NodeList nodes = node.getChildNodes();

      for (int i = 0; i < nodes.getLength(); i++)
      {
        // node now refers to the child, so getAttribute calls below read the child's attributes,
        // not those of entity-deployment.
        node = nodes.item(i);

        String name = node.getNodeName();

        // ior-security-config
        if (name.equals("ior-security-config"))
        {
          // Each ior-security-config child is kept in document order.
          IorSecurityConfigType iorSecurityConfig = new IorSecurityConfigType(this, node);
          iorSecurityConfigs.add(iorSecurityConfig);
        }

        // finder-method
        if (name.equals("finder-method"))
        {
          FinderMethodType finderMethod = new FinderMethodType(this, node);

          // The query attribute is read separately and set on the finder method.
          finderMethod.setQuery(XMLUtils.getAttribute(node, "query"));

          finderMethods.add(finderMethod);
        }

        // cmp-field-mapping
        if (name.equals("cmp-field-mapping"))
        {
          // Only top-level cmp-field-mapping children go into this list. Those nested under
          // primkey-mapping are handled below and are not added to it.
          CmpFieldMappingType cmpFieldMapping = new CmpFieldMappingType(this, node);

          cmpFieldMapping.setName(XMLUtils.getAttribute(node, "name"));

          cmpFieldMappings.add(cmpFieldMapping);
        }

        // primkey-mapping
        if (name.equals("primkey-mapping"))
        {
          // Each cmp-field-mapping inside primkey-mapping is passed to setPrimkeyMapping in
          // document order. Other children of primkey-mapping are ignored.
          NodeList primkeyNodes = node.getChildNodes();

          for (int p = 0; p < primkeyNodes.getLength(); p++)
          {
            Node primkeyNode = primkeyNodes.item(p);

            // This overwrites name for the rest of the outer iteration. Since the primkey-mapping
            // check is the last test in the loop body, no earlier check sees the changed value,
            // but any test added after it would.
            name = primkeyNode.getNodeName();
            
            if (name.equals("cmp-field-mapping"))
            {
              CmpFieldMappingType cmpFieldMapping = new CmpFieldMappingType(this, primkeyNode);

              cmpFieldMapping.setName(XMLUtils.getAttribute(primkeyNode, "name"));

              _entityMappings.setPrimkeyMapping(cmpFieldMapping);
            }
          }
        }
      }
    }

    // Each collection is passed on only when it has at least one entry, so an element with no such
    // children leaves the mappings object as it was created.
    if (iorSecurityConfigs.size() > 0)
      _entityMappings.setIorSecurityConfigs((IorSecurityConfigType[])iorSecurityConfigs.toArray(new IorSecurityConfigType[0]));
    if (finderMethods.size() > 0)
      _entityMappings.setFinderMethods((FinderMethodType[])finderMethods.toArray(new FinderMethodType[0]));
    if (cmpFieldMappings.size() > 0)
      _entityMappings.setCmpFieldMappings((CmpFieldMappingType[])cmpFieldMappings.toArray(new CmpFieldMappingType[0]));
  }


  /**
   * Builds a single GUI tree rooted at a node for this bean's entity mappings. The node receives a
   * path to itself and then a reference to the tree that wraps it, so that node and tree point at
   * each other.
   */
  public ViewableJTree[] subTrees()
  {
    EntityMappingsTreeNode treeNode = new EntityMappingsTreeNode(this);
    treeNode.setTreePath(new TreePath(treeNode));
    ViewableJTree tree = new ConfigTree(treeNode);
    treeNode.setTree(tree);
    return new ViewableJTree[]{tree};
  }


  /**
   * This and the following IOR security methods only forward to the current _entityMappings
   * object. This bean keeps no copy of its own.
   */
  public void setIorSecurityConfigs(IorSecurityConfigType[] iorSecurityConfigs)
    throws ConfigurationException
  {
    _entityMappings.setIorSecurityConfigs(iorSecurityConfigs);
  }


  public IorSecurityConfigType[] getIorSecurityConfigs()
  {
    return _entityMappings.getIorSecurityConfigs();
  }


  /**
   * The result comes from the mappings object, not from this bean's own defaults.
   */
  public IorSecurityConfigType[] defaultIorSecurityConfigs()
  {
    return _entityMappings.defaultIorSecurityConfigs();
  }


  /**
   * Adding and removing at the collection level are both handled by the mappings object, including
   * any change events.
   */
  public void addIorSecurityConfigs()
    throws ConfigurationException
  {
    _entityMappings.addIorSecurityConfigs();
  }


  public void removeIorSecurityConfigs()
    throws ConfigurationException
  {
    _entityMappings.removeIorSecurityConfigs();
  }


  public void addIorSecurityConfig(IorSecurityConfigType iorSecurityConfig)
    throws ConfigurationException
  {
    _entityMappings.addIorSecurityConfig(iorSecurityConfig);
  }


  public void removeIorSecurityConfig(IorSecurityConfigType iorSecurityConfig)
    throws ConfigurationException
  {
    _entityMappings.removeIorSecurityConfig(iorSecurityConfig);
  }
}
