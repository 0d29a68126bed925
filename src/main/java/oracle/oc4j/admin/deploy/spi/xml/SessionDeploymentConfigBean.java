/*
 * Holds the session-deployment settings for a session bean: it reads them from a DOM node when
 * built and writes them back as XML. The constructor runs init, which creates the session mappings
 * holder first and then feeds each non-blank attribute through its setter, so property-change
 * events fire during loading. Most properties keep a shadow "_old" copy that the setter refreshes
 * after firing its event, so the next event reports the earlier value. writeXML emits the
 * attributes, then the child mapping elements in a fixed order. The IOR security config methods
 * forward to the session mappings object, which init creates.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import java.io.PrintWriter;
import java.util.Vector;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.swing.tree.TreePath;

import oracle.oc4j.admin.deploy.gui.ViewableJTree;
import oracle.oc4j.admin.deploy.model.xml.SessionBean;
import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;
import oracle.oc4j.admin.deploy.shared.util.XMLUtils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SessionDeploymentConfigBean extends DeploymentConfigBean
{
  /**
   * Each "_old" field is a separate instance from the matching default factory. The setter copies
   * the current value into it, and later setters pass it as the event's old value. The same object
   * is reused and mutated, not replaced.
   */
  IntegerType _timeout = null, _oldTimeout = null;
  IntegerType _idleTime = null, _oldIdleTime = null;
  IntegerType _memoryThreshold = null, _oldMemoryThreshold = null;
  IntegerType _maxInstancesThreshold = null, _oldMaxInstancesThreshold = null;
  IntegerType _resourceCheckInterval = null, _oldResourceCheckInterval = null;
  IntegerType _passivateCount = null, _oldPassivateCount = null;
  /**
   * There is no shadow field here because the setter captures the previous string in a local
   * before overwriting it.
   */
  String _persistenceFilename = null;
  StringType _replication = null,  _oldReplication = null;
  /**
   * This is created in init and never null afterwards unless a setter passes null, because
   * writeXML and the IOR methods dereference it without a check.
   */
  SessionMappingsType _sessionMappings = null;


  /**
   * init reads getNode(), so it must run after the superclass constructor has stored the node.
   */
  public SessionDeploymentConfigBean(DDBean stdBean, ConfigBeanNode parent, Node node) throws ConfigurationException
  {
    super(stdBean, parent, node);
    init();
  }

  /**
   * With no standard DD bean, writeXML cannot learn the session type and writes the stateful-only
   * attributes as well.
   */
  public SessionDeploymentConfigBean(ConfigBeanNode parent, Node node) throws ConfigurationException
  {
    this(null, parent, node);
  }


  /**
   * The event fires before the shadow is updated, so listeners see the previous value. For
   * example, setting 600 and then 900 gives a first event with old null; the shadow is then built
   * from the default and set to 600. The second event reports old 600 and new 900. Passing null
   * clears the shadow, so the next event again reports old null.
   */
  public void setTimeout(IntegerType timeout) throws ConfigurationException
  {
    _timeout = timeout;
    firePropertyChange("timeout", _oldTimeout, _timeout);
    if (_timeout != null)
    {
      if (_oldTimeout == null)
        _oldTimeout = defaultTimeout();
      _oldTimeout.setValue(_timeout.getValue());
    }
    else
    {
      _oldTimeout = null;
    }
  }


  public IntegerType getTimeout()
  {
    return _timeout;
  }


  /**
   * This serves both as the default and as a factory for fresh instances in init and the setter.
   * Any Throwable from construction is rethrown as an unchecked ExtendedRuntimeException.
   */
  public IntegerType defaultTimeout()
  {
    try
    {
      return new IntegerType(this, "1800");
    }
    catch (Throwable t)
    {
      throw new ExtendedRuntimeException(t);
    }
  }


  /**
   * This follows the same fire-then-copy shadow pattern as setTimeout.
   */
  public void setIdleTime(IntegerType idleTime) throws ConfigurationException
  {
    _idleTime = idleTime;
    firePropertyChange("idleTime", _oldIdleTime, _idleTime);
    if (_idleTime != null)
    {
      if (_oldIdleTime == null)
        _oldIdleTime = defaultIdleTime();
      _oldIdleTime.setValue(_idleTime.getValue());
    }
    else
    {
      _oldIdleTime = null;
    }
  }

  public IntegerType getIdleTime()
  {
    return _idleTime;
  }


  public IntegerType defaultIdleTime()
  {
    try
    {
      return new IntegerType(this, "300");
    }
    catch (Throwable t)
    {
      throw new ExtendedRuntimeException(t);
    }
  }


  /**
   * This follows the same shadow pattern, with defaultMemoryThreshold supplying the shadow
   * instance on first use.
   */
  public void setMemoryThreshold(IntegerType memoryThreshold) throws ConfigurationException
  {
    _memoryThreshold = memoryThreshold;
    firePropertyChange("memoryThreshold", _oldMemoryThreshold, _memoryThreshold);
    if (_memoryThreshold != null)
    {
      if (_oldMemoryThreshold == null)
        _oldMemoryThreshold = defaultMemoryThreshold();
      _oldMemoryThreshold.setValue(_memoryThreshold.getValue());
    }
    else
    {
      _oldMemoryThreshold = null;
    }
  }

  public IntegerType getMemoryThreshold()
  {
    return _memoryThreshold;
  }


  public IntegerType defaultMemoryThreshold()
  {
    try
    {
      return new IntegerType(this, "80");
    }
    catch (Throwable t)
    {
      throw new ExtendedRuntimeException(t);
    }
  }


  /**
   * This follows the same shadow pattern as the other integer thresholds.
   */
  public void setMaxInstancesThreshold(IntegerType maxInstancesThreshold) throws ConfigurationException
  {
    _maxInstancesThreshold = maxInstancesThreshold;
    firePropertyChange("maxInstancesThreshold", _oldMaxInstancesThreshold, _maxInstancesThreshold);
    if (_maxInstancesThreshold != null)
    {
      if (_oldMaxInstancesThreshold == null)
        _oldMaxInstancesThreshold = defaultMaxInstancesThreshold();
      _oldMaxInstancesThreshold.setValue(_maxInstancesThreshold.getValue());
    }
    else
    {
      _oldMaxInstancesThreshold = null;
    }
  }

  public IntegerType getMaxInstancesThreshold()
  {
    return _maxInstancesThreshold;
  }


  public IntegerType defaultMaxInstancesThreshold()
  {
    try
    {
      return new IntegerType(this, "90");
    }
    catch (Throwable t)
    {
      throw new ExtendedRuntimeException(t);
    }
  }


  /**
   * This follows the same shadow pattern, with the shadow built from defaultResourceCheckInterval.
   */
  public void setResourceCheckInterval(IntegerType resourceCheckInterval) throws ConfigurationException
  {
    _resourceCheckInterval = resourceCheckInterval;
    firePropertyChange("resourceCheckInterval", _oldResourceCheckInterval, _resourceCheckInterval);
    if (_resourceCheckInterval != null)
    {
      if (_oldResourceCheckInterval == null)
        _oldResourceCheckInterval = defaultResourceCheckInterval();
      _oldResourceCheckInterval.setValue(_resourceCheckInterval.getValue());
    }
    else
    {
      _oldResourceCheckInterval = null;
    }
  }

  public IntegerType getResourceCheckInterval()
  {
    return _resourceCheckInterval;
  }


  public IntegerType defaultResourceCheckInterval()
  {
    try
    {
      return new IntegerType(this, "180");
    }
    catch (Throwable t)
    {
      throw new ExtendedRuntimeException(t);
    }
  }


  /**
   * This follows the same shadow pattern, with the shadow built from defaultPassivateCount.
   */
  public void setPassivateCount(IntegerType passivateCount) throws ConfigurationException
  {
    _passivateCount = passivateCount;
    firePropertyChange("passivateCount", _oldPassivateCount, _passivateCount);
    if (_passivateCount != null)
    {
      if (_oldPassivateCount == null)
        _oldPassivateCount = defaultPassivateCount();
      _oldPassivateCount.setValue(_passivateCount.getValue());
    }
    else
    {
      _oldPassivateCount = null;
    }
  }

  public IntegerType getPassivateCount()
  {
    return _passivateCount;
  }


  public IntegerType defaultPassivateCount()
  {
    try
    {
      return new IntegerType(this, "-100");
    }
    catch (Throwable t)
    {
      throw new ExtendedRuntimeException(t);
    }
  }


  /**
   * The previous value is taken locally before assignment, so the event carries the true old
   * value; null is accepted.
   */
  public void setPersistenceFilename(String persistenceFilename) throws ConfigurationException
  {
    String oldValue = _persistenceFilename;
    _persistenceFilename = persistenceFilename;
    firePropertyChange("persistenceFilename", oldValue, _persistenceFilename);
  }


  public String getPersistenceFilename()
  {
    return _persistenceFilename;
  }


  public String defaultPersistenceFilename()
  {
    return "";
  }


  /**
   * This uses the same shadow pattern as the integer setters, but the shadow is a StringType built
   * with the replication tag list.
   */
  public void setReplication(StringType replication) throws ConfigurationException
  {
    _replication = replication;
    firePropertyChange("replication", _oldReplication, _replication);
    if (_replication != null)
    {
      if (_oldReplication == null)
        _oldReplication = defaultReplication();
      _oldReplication.setValue(_replication.getValue());
    }
    else
    {
      _oldReplication = null;
    }
  }

  public StringType getReplication()
  {
    return _replication;
  }


  /**
   * The allowed tag list and the initial value "none" are handed to StringType together, and every
   * call builds a new array and instance.
   */
  public StringType defaultReplication()
  {
    String[] tags = {"none", "file", "cluster", "EndOfCall", "VMTermination"};
    return new StringType(this, tags, "none");
  }


  /**
   * Passing null here would make writeXML and every IOR delegation throw NullPointerException.
   */
  public void setSessionMappings(SessionMappingsType sessionMappings) throws ConfigurationException
  {
    SessionMappingsType oldValue = _sessionMappings;
    _sessionMappings = sessionMappings;
    firePropertyChange("sessionMappings", oldValue, _sessionMappings);
  }


  public SessionMappingsType getSessionMappings()
  {
    return _sessionMappings;
  }


  /**
   * This returns a new instance without installing it; the caller must pass it to
   * setSessionMappings.
   */
  public SessionMappingsType defaultSessionMappings()
  {
    try
    {
      return new SessionMappingsType(this);
    }
    catch (Throwable t)
    {
      throw new ExtendedRuntimeException(t);
    }
  }


  /**
   * stateful starts true and becomes false only when the DD bean is a SessionBean whose type is
   * not exactly "Stateful" (a case-sensitive match). With type "Stateless", timeout through
   * passivate-count are omitted, while with no DD bean all of them are written.
   */
  public void writeXML(PrintWriter out, String indentation) throws ExtendedRuntimeException
  {
    boolean stateful = true;
    // attributes which require a Stateful session are only suppressed if the session type is known
    DDBean stdBean = getDDBean();
    if((stdBean != null) && (stdBean instanceof SessionBean))
    {
      String sessionType = ((SessionBean)stdBean).getSessionType();
      stateful = ("Stateful".equals(sessionType));
    }
    XMLUtils.writeTagAttributeStart(out, indentation, "session-deployment");
    // These fields are not declared in this class, so they come from DeploymentConfigBean.
    XMLUtils.writeAttribute(out, indentation, "pool-cache-timeout", _poolCacheTimeout);
    XMLUtils.writeAttribute(out, indentation, "call-timeout", _callTimeout);
    XMLUtils.writeAttribute(out, indentation, "copy-by-value", _copyByValue);
    XMLUtils.writeAttribute(out, indentation, "location", _location);
    XMLUtils.writeAttribute(out, indentation, "max-instances", _maxInstances);
    XMLUtils.writeAttribute(out, indentation, "min-instances", _minInstances);
    XMLUtils.writeAttribute(out, indentation, "max-tx-retries", _maxTxRetries);
    XMLUtils.writeAttribute(out, indentation, "tx-retry-wait", _txRetryWait);
    XMLUtils.writeAttribute(out, indentation, "name", _name);
    // only stateful sessions can have the attributes contained in this section
    if(stateful) XMLUtils.writeAttribute(out, indentation, "timeout", _timeout);
    if(stateful) XMLUtils.writeAttribute(out, indentation, "idletime", _idleTime);
    if(stateful) XMLUtils.writeAttribute(out, indentation, "memory-threshold", _memoryThreshold);
    if(stateful) XMLUtils.writeAttribute(out, indentation, "max-instances-threshold", _maxInstancesThreshold);
    if(stateful) XMLUtils.writeAttribute(out, indentation, "resource-check-interval", _resourceCheckInterval);
    if(stateful) XMLUtils.writeAttribute(out, indentation, "passivate-count", _passivateCount);
    // persistence-filename and replication are written whatever the session type.
    XMLUtils.writeAttribute(out, indentation, "persistence-filename", _persistenceFilename);
    XMLUtils.writeAttribute(out, indentation, "replication", _replication);
    XMLUtils.writeTagAttributeEnd(out, indentation, "session-deployment");

    // Children go one tab deeper in this order: service-ref mappings, session mappings, then
    // resource-ref, resource-env-ref, ejb-ref and env-entry mappings.
    writeAll(getChildBean("service-ref-mapping"), out, indentation + "\t");
    _sessionMappings.writeXML(out, indentation + "\t");
    writeAll(getChildBean("resource-ref-mapping"), out, indentation + "\t");
    writeAll(getChildBean("resource-env-ref-mapping"), out, indentation + "\t");
    writeAll(getChildBean("ejb-ref-mapping"), out, indentation + "\t");
    writeAll(getChildBean("env-entry-mapping"), out, indentation + "\t");

    XMLUtils.writeTagEnd(out, indentation, "session-deployment");
  }


  /**
   * This writes only the IOR configs that the session mappings object holds.
   */
  public void writeIorSecurityConfigsXML(PrintWriter out, String indentation) throws ExtendedRuntimeException
  {
    _sessionMappings.writeIorSecurityConfigsXML(out, indentation);
  }


  /**
   * This fills two parallel arrays, where _xpaths[i] maps to _configXpaths[i]. Both ejb-ref and
   * ejb-local-ref map to ejb-ref-mapping. The arrays are rebuilt on every call, and the returned
   * name is this bean's own element.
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
    _configXpaths[3] = "ejb-ref-mapping";
    _configXpaths[4] = "env-entry-mapping";
    _configXpaths[5] = "service-ref-mapping";
    return "session-deployment";
  }


  private void init() throws ConfigurationException
  {
    // This is created before any parsing, so the IOR assignment at the end and later writeXML
    // calls have a target even when there is no node.
    _sessionMappings = new SessionMappingsType(this);

    Vector iorSecurityConfigs = new Vector();
    if (getNode() != null)
    {
      String val = null;

      Node node = getNode();
      // Absent or whitespace-only attributes are skipped and leave the property null. The word
      // "never", in any case, is stored as -1, so timeout="NEVER" becomes an IntegerType holding
      // "-1" that goes through setTimeout.
      val = XMLUtils.getAttribute(node, "timeout");
      if (val != null && !val.trim().equals("")) {
        // The fresh default instance is only a container, and its value is overwritten at once.
        IntegerType timeout = defaultTimeout();
        if (val.equalsIgnoreCase("never")) timeout.setValue("-1");
        else timeout.setValue(val);
        setTimeout(timeout);
      }
      val = XMLUtils.getAttribute(node, "idletime");
      if (val != null && !val.trim().equals("")) {
        IntegerType idleTime = defaultIdleTime();
        if (val.equalsIgnoreCase("never")) idleTime.setValue("-1");
        else idleTime.setValue(val);
        setIdleTime(idleTime);
      }
      val = XMLUtils.getAttribute(node, "memory-threshold");
      if (val != null && !val.trim().equals("")) {
        IntegerType memoryThreshold = defaultMemoryThreshold();
        if (val.equalsIgnoreCase("never")) memoryThreshold.setValue("-1");
        else memoryThreshold.setValue(val);
        setMemoryThreshold(memoryThreshold);
      }
      val = XMLUtils.getAttribute(node, "max-instances-threshold");
      if (val != null && !val.trim().equals("")) {
        IntegerType maxInstancesThreshold = defaultMaxInstancesThreshold();
        if (val.equalsIgnoreCase("never")) maxInstancesThreshold.setValue("-1");
        else maxInstancesThreshold.setValue(val);
        setMaxInstancesThreshold(maxInstancesThreshold);
      }
      val = XMLUtils.getAttribute(node, "resource-check-interval");
      if (val != null && !val.trim().equals("")) {
        IntegerType resourceCheckInterval = defaultResourceCheckInterval();
        if (val.equalsIgnoreCase("never")) resourceCheckInterval.setValue("-1");
        else resourceCheckInterval.setValue(val);
        setResourceCheckInterval(resourceCheckInterval);
      }
      val = XMLUtils.getAttribute(node, "passivate-count");
      if (val != null && !val.trim().equals("")) {
        IntegerType passivateCount = defaultPassivateCount();
        if (val.equalsIgnoreCase("never")) passivateCount.setValue("-1");
        else passivateCount.setValue(val);
        setPassivateCount(passivateCount);
      }
      val = XMLUtils.getAttribute(node, "persistence-filename");
      if (val != null && !val.trim().equals("")) {
        setPersistenceFilename(val);
      }
      val = XMLUtils.getAttribute(node, "replication");
      if (val != null && !val.trim().equals("")) {
        // Replication gets no "never" translation; the raw text is set on a StringType built with
        // the tag list.
        StringType replication = defaultReplication();
        replication.setValue(val);
        setReplication(replication);
      }

      // Only direct children are scanned. node is reassigned here, which is harmless because all
      // attributes were read above.
      NodeList nodes = node.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++)
      {
        node = nodes.item(i);
        String name = node.getNodeName();
        if (name.equals("ior-security-config"))
        {
          IorSecurityConfigType iorSecurityConfig = new IorSecurityConfigType(this, node);
          iorSecurityConfigs.add(iorSecurityConfig);
        }
      }
    }
    // The session mappings' IOR configs are replaced only when at least one element was found;
    // otherwise they stay as the SessionMappingsType constructor left them.
    if (iorSecurityConfigs.size() > 0)
      _sessionMappings.setIorSecurityConfigs((IorSecurityConfigType[]) iorSecurityConfigs.toArray(new IorSecurityConfigType[0]));
  }


  /**
   * The tree node gets a path rooted at itself before the tree is built, and is then linked back
   * to that tree. The result is a single-element array.
   */
  public oracle.oc4j.admin.deploy.gui.ViewableJTree[] subTrees()
  {
    SessionMappingsTreeNode treeNode = new SessionMappingsTreeNode(this);
    treeNode.setTreePath(new TreePath(treeNode));
    ViewableJTree tree = new ConfigTree(treeNode);
    treeNode.setTree(tree);
    return new ViewableJTree[]{tree};
  }


  /**
   * The IOR security configs live in _sessionMappings, and this method and the ones below it only
   * forward to that object.
   */
  public void setIorSecurityConfigs(IorSecurityConfigType[] iorSecurityConfigs) throws ConfigurationException
  {
    _sessionMappings.setIorSecurityConfigs(iorSecurityConfigs);
  }


  public IorSecurityConfigType[] getIorSecurityConfigs()
  {
    return _sessionMappings.getIorSecurityConfigs();
  }

  public IorSecurityConfigType[] defaultIorSecurityConfigs() {return _sessionMappings.defaultIorSecurityConfigs();}

  public void addIorSecurityConfigs() throws ConfigurationException
  {
    _sessionMappings.addIorSecurityConfigs();
  }


  public void removeIorSecurityConfigs() throws ConfigurationException
  {
    _sessionMappings.removeIorSecurityConfigs();
  }


  public void addIorSecurityConfig(IorSecurityConfigType iorSecurityConfig) throws ConfigurationException
  {
    _sessionMappings.addIorSecurityConfig(iorSecurityConfig);
  }


  public void removeIorSecurityConfig(IorSecurityConfigType iorSecurityConfig) throws ConfigurationException
  {
    _sessionMappings.removeIorSecurityConfig(iorSecurityConfig);
  }

}
