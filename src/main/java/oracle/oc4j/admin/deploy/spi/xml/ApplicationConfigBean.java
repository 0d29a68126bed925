package oracle.oc4j.admin.deploy.spi.xml;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.swing.tree.TreePath;

import oracle.oc4j.admin.deploy.gui.ViewableJTree;
import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;
import oracle.oc4j.admin.deploy.shared.util.XMLUtils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Configuration bean for the orion-application deployment descriptor.
 */
public class ApplicationConfigBean extends ConfigBeanNode 
{

	/**
	 * the deployment version, a non-blank string used in
	 * distinguishing one version of the application from
	 * another
	 */
	protected String _deplVers = null;
    
	/**
	 * true - treats a created 0 exec value as null
	 */
	protected BooleanType _treatZeroAsNull = null;
	/**
	 * Separate copy of the last treatZeroAsNull value, kept only to supply the old value of the
	 * next property change event. It is null until a non-null value is set and again after null is
	 * set.
	 */
	protected BooleanType _oldTreatZeroAsNull = null;

	/**
	 * true - demands EJB engine to auto-create the database
	 * tables found in CMP
	 */
	protected BooleanType _autoCreateTables = null;
	protected BooleanType _oldAutoCreateTables = null;

	/**
	 * true - demands EJB engine to auto-delete the database
	 * tables found in CMP
	 */
	protected BooleanType _autoDeleteTables = null;
	protected BooleanType _oldAutoDeleteTables = null;
	
	/**
	 * user-manager = 
	 * (principals?, jazn?, user-manager-by-class?)
	 */
	protected UserManagerType _userManager = null;

  /**
   * allows specification of the default datasource to use for preliminary
   * connections 
   */
  protected String _defaultDataSource = null;


  /**
   * logging, mail session, and resource provider specifications,
   * and commit coordinator specification 
   */
  protected ApplicationMappingsType _applicationMappings = null;


	protected String _persistencePath = null;
	protected String _dataSourcesPath = null;
	protected String _connectorsPath = null;

    
	/**
	 * true - prepend the deloyment path to any data sources
	 * defined in datasources.xml
	 */
	protected BooleanType _prependDeploymentName = null;
	protected BooleanType _oldPrependDeploymentName = null;

	/**
	 * true - if not defined in this application descriptor,
	 * resolve see to parent application descriptors
	 */
	protected BooleanType _seeParentDataSources = null;
	protected BooleanType _oldSeeParentDataSources = null;

	/**
	 * the amount of time between taskmanager background executions
	 */
	protected LongType _taskmanagerInterval = null;
	protected LongType _oldTaskmanagerInterval = null;

	/**
	 * when true signifies enablement
	 */
	protected BooleanType _jndiClusteringEnabled = null;
	protected BooleanType _oldJndiClusteringEnabled = null;


	/**
	 * indicates per EJB module the type of session information or
	 * state it maintains
	 */
	protected Hashtable _ejbModules = new Hashtable();

	/**
	 * indicates per Web module the persistence mechanism it has
	 * configured
	 */
	protected Hashtable _webModules = new Hashtable();

  	/**
   	* client-module - a NamedEntry, with any CarInvocationMappings
   	*/
  	protected Hashtable _clientModules = new Hashtable();


	/**
	 * Standard Constructor for ConfigBean classes
	 * @param stdBean the standard language BaseBean (i.e., DDBean) associated with this bean
	 * @param parent the parent ConfigBeanNode to this node
	 * @param node the possible child DOM node
	 * @throws ConfigurationException
	 */
	public ApplicationConfigBean (DDBean stdBean, ConfigBeanNode parent, Node node)
		throws ConfigurationException
	{
		// The base constructor runs first, so getNode() is available when init parses attributes
		// and children.
		super (stdBean, parent, node);
	
		// Initialize to hold any default values that may be returned
		init();
	}
	
	/**
	 * Additional Constructor for ConfigBean classes
	 * @param parent the parent ConfigBeanNode to this node
	 * @param node the possible child DOM node
	 * @throws ConfigurationException
	 */
	public ApplicationConfigBean (ConfigBeanNode parent, Node node)
		throws ConfigurationException
	{
		// No DDBean is associated when built this way. Everything is read from the DOM node.
		this (null, parent, node);
	}


	/**
    * Sets the ApplicationId (type String) JavaBeans property of this configuration bean.
    * @param applicationId the new ApplicationId value
  * @throws ConfigurationException
  */
  public void setApplicationId (String applicationId) throws ConfigurationException {
      // These properties are held by the object returned by determineRoot(), not by this bean. The
      // old value is read before the set so the event carries the previous value.
      String oldValue = determineRoot().getApplicationId();
  determineRoot().setApplicationId(applicationId);
  firePropertyChange("applicationId", oldValue, applicationId);
    }

	/**
   * Gets the ApplicationId (type String) JavaBeans property of this configuration bean.
   * @return the ApplicationId value
   */
  public String getApplicationId() {
      return determineRoot().getApplicationId();
  }

	/**
   * Returns the default value of the ApplicationId (type String) JavaBeans property of this configuration bean.
   * @return the default ApplicationId value
   */
  public String defaultApplicationId() {
      // Returns the current value, not a fixed default.
      return determineRoot().getApplicationId();
  }



	/**
    * Sets the WebSiteBinding (type WebSiteType) JavaBeans property of this configuration bean.
    * @param webSiteBinding the new WebSiteBinding value
  * @throws ConfigurationException
  */
  public void setWebSiteBinding (WebSiteType webSiteBinding) throws ConfigurationException {
      WebSiteType oldValue = determineRoot().getWebSiteBinding();
  determineRoot().setWebSiteBinding (webSiteBinding);
  firePropertyChange("webSiteBinding", oldValue, webSiteBinding);
    }

	/**
   * Gets the WebSiteBinding (type WebSiteType) JavaBeans property of this configuration bean.
   * @return the WebSiteBinding value
   */
  public WebSiteType getWebSiteBinding() {
      return determineRoot().getWebSiteBinding();
  }

	/**
   * Returns the default value of the WebSiteBinding (type WebSiteType) JavaBeans property of this configuration bean.
   * @return the default value
   */
  public WebSiteType defaultWebSiteBinding() {
      return determineRoot().getWebSiteBinding();
  }

	/**
   * Sets the ParentApp (type AppType) JavaBeans property of this configuration bean.
   * @param parentApp the new ParentApp value
   * @throws ConfigurationException
   */
  public void setParentApp (AppType parentApp) throws ConfigurationException {
      AppType oldValue = determineRoot().getParentApp();
  determineRoot().setParentApp (parentApp);
  firePropertyChange("parentApp", oldValue, parentApp);
    }

	/**
   * Gets the ParentApp (type AppType) JavaBeans property of this configuration bean.
   * @return the ParentApp value
   */
  public AppType getParentApp() {
      return determineRoot().getParentApp();
  }

	/**
   * Returns the default value of the ParentApp (type AppType) JavaBeans property of this configuration bean.
   * @return the default AppType value
   */
  public AppType defaultParentApp() {
      // Each call builds a new AppType owned by this bean. The stored value is left unchanged.
      return new AppType(this);
  }

	/**
   * Sets the EnableIIOP (type BooleanType) JavaBeans property of this configuration bean.
   * @param enableIIOP the new EnableIIOP value
   * @throws ConfigurationException
   */
  public void setEnableIIOP (BooleanType enableIIOP) throws ConfigurationException {
      BooleanType oldValue = determineRoot().getEnableIIOP();
  determineRoot().setEnableIIOP (enableIIOP);
  firePropertyChange("enableIIOP", oldValue, enableIIOP);
    }

	/**
   * Gets the EnableIIOP (type BooleanType) JavaBeans property of this configuration bean.
   * @return the EnableIIOP value
   */
  public BooleanType getEnableIIOP() {
      return determineRoot().getEnableIIOP();
  }

	/**
   * Returns the default value of the EnableIIOP (type BooleanType) JavaBeans property of this configuration bean.
   * @return the default value
   */
  public BooleanType defaultEnableIIOP() {
      // The default comes from the root, not from this bean.
      return determineRoot().defaultEnableIIOP();
  }

  
  
	
	/**
    * Sets the DeploymentVersion (type String) JavaBeans property of this configuration bean.
    * @param deplVers the new deployment version value
  * @throws ConfigurationException
  */
  public void setDeploymentVersion (String deplVers) throws ConfigurationException {
	// Unlike the BooleanType properties, the old value is the previous reference itself, because
	// String is immutable.
	String oldValue = _deplVers;
	_deplVers = deplVers;
	firePropertyChange("deploymentVersion", oldValue, _deplVers);
  }

	/**
   * Gets the DeploymentVersion (type String) JavaBeans property of this configuration bean.
   * @return the deploymentVersion value
   */
  public String getDeploymentVersion() {
	return _deplVers;
  }

	/**
   * Returns the default value of the DeploymentVersion (type String) JavaBeans property of this configuration bean.
   * @return the default deploymentVersion value
   */
  public String defaultDeploymentVersion() {
	// An empty string, while an attribute that was blank in the document leaves the field null.
	return ("");
  }
  
  
  
  
	/**
    * Sets the AutoCreateTables (type BooleanType) JavaBeans property of this configuration bean.
    * @param autoCreateTables the new autoCreateTables value
  * @throws ConfigurationException
  */
  public void setAutoCreateTables (BooleanType autoCreateTables) throws ConfigurationException { 
	_autoCreateTables = autoCreateTables;
	// The event is fired before the mirror is updated, so listeners get the value from the
	// previous call as the old value. The mirror is a separate instance, made from the default on
	// first use. Only the value is copied into it, so it never refers to the caller's object, and
	// later changes to that object do not change what the next event reports as old. Passing null
	// clears the mirror, so the next non-null call reports null as the old value.
	firePropertyChange("autoCreateTables", _oldAutoCreateTables, _autoCreateTables);

	if (_autoCreateTables != null) { 
		if (_oldAutoCreateTables == null)
			_oldAutoCreateTables = defaultAutoCreateTables();
		_oldAutoCreateTables.setValue (_autoCreateTables.getValue());
	} else {
		_oldAutoCreateTables = null;
	}
	return;
  }

	/**
   * Gets the AutoCreateTables (type BooleanType) JavaBeans property of this configuration bean.
   * @return the autoCreateTables value
   */
  public BooleanType getAutoCreateTables() {
	return _autoCreateTables;
  }

	/**
   * Returns the default value of the AutoCreateTables (type BooleanType) JavaBeans property of this configuration bean.
   * @return the default autoCreateTables value
   */
  public BooleanType defaultAutoCreateTables() {
	try {
		// Any failure while building the default is rethrown unchecked, so the default methods can
		// be called without a throws clause. Each call returns a new instance that the caller may
		// change freely.
		return new BooleanType(this, "true");
	} catch (Throwable t) {
		throw new ExtendedRuntimeException (t);
	}
  }
  
  
  
    
	/**
    * Sets the AutoDeleteTables (type BooleanType) JavaBeans property of this configuration bean.
    * @param autoDeleteTables the new autoDeleteTables value
  * @throws ConfigurationException
  */
  public void setAutoDeleteTables (BooleanType autoDeleteTables) throws ConfigurationException { 
	_autoDeleteTables = autoDeleteTables;
	// Same mirror pattern as setAutoCreateTables: fire with the previous copy, then update or
	// clear the copy.
	firePropertyChange("autoDeleteTables", _oldAutoDeleteTables, _autoDeleteTables);

	if (_autoDeleteTables != null) { 
		if (_oldAutoDeleteTables == null)
			_oldAutoDeleteTables = defaultAutoDeleteTables();
		_oldAutoDeleteTables.setValue (_autoDeleteTables.getValue());
	} else {
		_oldAutoDeleteTables = null;
	}
	return;
  }

	/**
   * Gets the AutoDeleteTables (type BooleanType) JavaBeans property of this configuration bean.
   * @return the autoDeleteTables value
   */
  public BooleanType getAutoDeleteTables() {
	return _autoDeleteTables;
  }

	/**
   * Returns the default value of the AutoDeleteTables (type BooleanType) JavaBeans property of this configuration bean.
   * @return the default autoDeleteTables value
   */
  public BooleanType defaultAutoDeleteTables() {
	try {
		return new BooleanType(this, "false");
	} catch (Throwable t) {
		throw new ExtendedRuntimeException (t);
	}
  }
  
  
  
    
	/**
    * Sets the TreatZeroAsNull (type BooleanType) JavaBeans property of this configuration bean.
    * @param treatZeroAsNull the new treatZeroAsNull value
  * @throws ConfigurationException
  */
  public void setTreatZeroAsNull (BooleanType treatZeroAsNull) throws ConfigurationException { 
	_treatZeroAsNull = treatZeroAsNull;
	// Same mirror pattern as setAutoCreateTables: fire with the previous copy, then update or
	// clear the copy.
	firePropertyChange("treatZeroAsNull", _oldTreatZeroAsNull, _treatZeroAsNull);

	if (_treatZeroAsNull != null) { 
		if (_oldTreatZeroAsNull == null)
			_oldTreatZeroAsNull = defaultTreatZeroAsNull();
		_oldTreatZeroAsNull.setValue (_treatZeroAsNull.getValue());
	} else {
		_oldTreatZeroAsNull = null;
	}
	return;
  }

	/**
   * Gets the TreatZeroAsNull (type BooleanType) JavaBeans property of this configuration bean.
   * @return the treatZeroAsNull value
   */
  public BooleanType getTreatZeroAsNull() {
	return _treatZeroAsNull;
  }

	/**
   * Returns the default value of the TreatZeroAsNull (type BooleanType) JavaBeans property of this configuration bean.
   * @return the default treatZeroAsNull value
   */
  public BooleanType defaultTreatZeroAsNull() {
	try {
		return new BooleanType(this, "false");
	} catch (Throwable t) {
		throw new ExtendedRuntimeException (t);
	}
  }
  
  
  
	/**
    * Sets the UserManager (type UserManagerType) JavaBeans property of this configuration bean.
    * @param userManager the new UserManager value
  */
  public void setUserManager (UserManagerType userManager) { 
	UserManagerType oldValue = _userManager;
	_userManager = userManager;
	firePropertyChange("userManager", oldValue, _userManager);
	return;
  }

	/**
   * Gets the UserManager (type UserManagerType) JavaBeans property of this configuration bean.
   * @return the UserManager value
   */
  public UserManagerType getUserManager() {
	return _userManager;
  }

	/**
   * Returns the default value of the UserManager (type UserManager) JavaBeans property of this configuration bean.
   * @return the default userManager value
   */
  public UserManagerType defaultUserManager() { 
	// Returns the current user manager, not a new one, so it may be null.
	return _userManager;
  }
  
  
  
  	/**
    * Sets the DefaultDataSource (type String) JavaBeans property of this configuration bean.
    * @param defaultDataSource the new defaultDataSource value
  * @throws ConfigurationException
  */
  public void setDefaultDataSource (String defaultDataSource) throws ConfigurationException { 
	String oldValue = _defaultDataSource;
	_defaultDataSource = defaultDataSource;
	firePropertyChange("defaultDataSource", oldValue, _defaultDataSource);
  }

	/**
   * Gets the DefaultDataSource (type String) JavaBeans property of this configuration bean.
   * @return the defaultDataSource value
   */
  public String getDefaultDataSource() {
	return _defaultDataSource;
  }

	/**
   * Returns the default value of the DefaultDataSource (type String) JavaBeans property of this configuration bean.
   * @return the default defaultDataSource value
   */
  public String defaultDefaultDataSource() {
	return ("");
  }
  
  
  
  
    
	/**
    * Sets the ApplicationMappings (type ApplicationMappingsType) JavaBeans property of this configuration bean.
    * @param applicationMappings the new applicationMappings value
  * @throws ConfigurationException
  */
  public void setApplicationMappings (ApplicationMappingsType applicationMappings) throws ConfigurationException { 
	ApplicationMappingsType oldValue = _applicationMappings;
	_applicationMappings = applicationMappings;
	firePropertyChange("applicationMappings", oldValue, _applicationMappings);

	return;
  }

	/**
   * Gets the ApplicationMappings (type ApplicationMappingsType) JavaBeans property of this configuration bean.
   * @return the applicationMappings value
   */
  public ApplicationMappingsType getApplicationMappings() {
	return _applicationMappings;
  }

	/**
   * Returns the default value of the ApplicationMappings (type ApplicationMappingsType) JavaBeans property of this configuration bean.
   * @return the default applicationMappings value
   */
  public ApplicationMappingsType defaultApplicationMappings() {
  	
	try {
		return new ApplicationMappingsType(this);
	} catch (Throwable t) {
		throw new ExtendedRuntimeException (t);
	}
  }
  
  
  
  	/**
    * Sets the PersistencePath (type String) JavaBeans property of this configuration bean.
    * @param persistencePath the new persistencePath value
  * @throws ConfigurationException
  */
  public void setPersistencePath (String persistencePath) throws ConfigurationException { 
	String oldValue = _persistencePath;
	_persistencePath = persistencePath;
	firePropertyChange("persistencePath", oldValue, _persistencePath);
  }

	/**
   * Gets the PersistencePath (type String) JavaBeans property of this configuration bean.
   * @return the persistencePath value
   */
  public String getPersistencePath() {
	return _persistencePath;
  }

	/**
   * Returns the default value of the PersistencePath (type String) JavaBeans property of this configuration bean.
   * @return the default persistencePath value
   */
  public String defaultPersistencePath() {
	return ("");
  }
  
  
   
    
    
 	/**
    * Sets the DataSourcesPath (type String) JavaBeans property of this configuration bean.
    * @param dataSourcesPath the new dataSourcesPath value
  * @throws ConfigurationException
  */
  public void setDataSourcesPath (String dataSourcesPath) throws ConfigurationException { 
	String oldValue = _dataSourcesPath;
	_dataSourcesPath = dataSourcesPath;
	firePropertyChange("dataSourcesPath", oldValue, _dataSourcesPath);
  }

	/**
   * Gets the DataSourcesPath (type String) JavaBeans property of this configuration bean.
   * @return the dataSourcesPath value
   */
  public String getDataSourcesPath() {
	return _dataSourcesPath;
  }

	/**
   * Returns the default value of the DataSourcesPath (type String) JavaBeans property of this configuration bean.
   * @return the default dataSourcesPath value
   */
  public String defaultDataSourcesPath() {
	return ("");
  }
  
  
   
    
    
 	/**
    * Sets the ConnectorsPath (type String) JavaBeans property of this configuration bean.
    * @param connectorsPath the new connectorsPath value
  * @throws ConfigurationException
  */
  public void setConnectorsPath (String connectorsPath) throws ConfigurationException { 
	String oldValue = _connectorsPath;
	_connectorsPath = connectorsPath;
	firePropertyChange("connectorsPath", oldValue, _connectorsPath);
  }

	/**
   * Gets the ConnectorsPath (type String) JavaBeans property of this configuration bean.
   * @return the connectorsPath value
   */
  public String getConnectorsPath() {
	return _connectorsPath;
  }

	/**
   * Returns the default value of the ConnectorsPath (type String) JavaBeans property of this configuration bean.
   * @return the default connectorsPath value
   */
  public String defaultConnectorsPath() {
	return ("");
  }
  
  
    
   
   
    
	/**
    * Sets the PrependDeploymentName (type BooleanType) JavaBeans property of this configuration bean.
    * @param prependDeploymentName the new prependDeploymentName value
  * @throws ConfigurationException
  */
  public void setPrependDeploymentName (BooleanType prependDeploymentName) throws ConfigurationException { 
	_prependDeploymentName = prependDeploymentName;
	// Same mirror pattern as setAutoCreateTables: fire with the previous copy, then update or
	// clear the copy.
	firePropertyChange("prependDeploymentName", _oldPrependDeploymentName, _prependDeploymentName);

	if (_prependDeploymentName != null) { 
		if (_oldPrependDeploymentName == null)
			_oldPrependDeploymentName = defaultPrependDeploymentName();
		_oldPrependDeploymentName.setValue (_prependDeploymentName.getValue());
	} else {
		_oldPrependDeploymentName = null;
	}
	return;
  }

	/**
   * Gets the PrependDeploymentName (type BooleanType) JavaBeans property of this configuration bean.
   * @return the prependDeploymentName value
   */
  public BooleanType getPrependDeploymentName() {
	return _prependDeploymentName;
  }

	/**
   * Returns the default value of the PrependDeploymentName (type BooleanType) JavaBeans property of this configuration bean.
   * @return the default prependDeploymentName value
   */
  public BooleanType defaultPrependDeploymentName() {
	try {
		return new BooleanType(this, "false");
	} catch (Throwable t) {
		throw new ExtendedRuntimeException (t);
	}
  }
  
  
  
    
	/**
    * Sets the SeeParentDataSources (type BooleanType) JavaBeans property of this configuration bean.
    * @param seeParentDataSources the new seeParentDataSources value
  * @throws ConfigurationException
  */
  public void setSeeParentDataSources (BooleanType seeParentDataSources) throws ConfigurationException { 
	_seeParentDataSources = seeParentDataSources;
	// Same mirror pattern as setAutoCreateTables: fire with the previous copy, then update or
	// clear the copy.
	firePropertyChange("seeParentDataSources", _oldSeeParentDataSources, _seeParentDataSources);

	if (_seeParentDataSources != null) { 
		if (_oldSeeParentDataSources == null)
			_oldSeeParentDataSources = defaultSeeParentDataSources();
		_oldSeeParentDataSources.setValue (_seeParentDataSources.getValue());
	} else {
		_oldSeeParentDataSources = null;
	}
	return;
  }

	/**
   * Gets the SeeParentDataSources (type BooleanType) JavaBeans property of this configuration bean.
   * @return the seeParentDataSources value
   */
  public BooleanType getSeeParentDataSources() {
	return _seeParentDataSources;
  }

	/**
   * Returns the default value of the SeeParentDataSources (type BooleanType) JavaBeans property of this configuration bean.
   * @return the default seeParentDataSources value
   */
  public BooleanType defaultSeeParentDataSources() {
	try {
		return new BooleanType(this, "true");
	} catch (Throwable t) {
		throw new ExtendedRuntimeException (t);
	}
  }
  
  
  
    
	/**
    * Sets the TaskmanagerInterval (type LongType) JavaBeans property of this configuration bean.
    * @param taskmanagerInterval the new taskmanagerInterval value
  * @throws ConfigurationException
  */
  public void setTaskmanagerInterval (LongType taskmanagerInterval) throws ConfigurationException { 
	_taskmanagerInterval = taskmanagerInterval;
	// Same mirror pattern as setAutoCreateTables, with a LongType copy.
	firePropertyChange("taskmanagerInterval", _oldTaskmanagerInterval, _taskmanagerInterval);

	if (_taskmanagerInterval != null) { 
		if (_oldTaskmanagerInterval == null)
			_oldTaskmanagerInterval = defaultTaskmanagerInterval();
		_oldTaskmanagerInterval.setValue (_taskmanagerInterval.getValue());
	} else {
		_oldTaskmanagerInterval = null;
	}
	return;
  }

	/**
   * Gets the TaskmanagerInterval (type LongType) JavaBeans property of this configuration bean.
   * @return the taskmanagerInterval value
   */
  public LongType getTaskmanagerInterval() {
	return _taskmanagerInterval;
  }

	/**
   * Returns the default value of the TaskmanagerInterval (type LongType) JavaBeans property of this configuration bean.
   * @return the default taskmanagerInterval value
   */
  public LongType defaultTaskmanagerInterval() {
	try {
		// Default interval of 0, used as the starting object when the attribute is parsed.
		return new LongType(this, "0");
	} catch (Throwable t) {
		throw new ExtendedRuntimeException (t);
	}
  }


	 
	/**
	* Sets the JndiClusteringEnabled (type BooleanType) JavaBeans property of this configuration bean.
	* @param jndiClusteringEnabled the new value
	* @throws ConfigurationException
	*/
	public void setJndiClusteringEnabled (BooleanType jndiClusteringEnabled) throws ConfigurationException { 
		_jndiClusteringEnabled = jndiClusteringEnabled;
		// Same mirror pattern as setAutoCreateTables: fire with the previous copy, then update or
		// clear the copy.
		firePropertyChange("jndiClusteringEnabled", _oldJndiClusteringEnabled, _jndiClusteringEnabled);

		if (_jndiClusteringEnabled != null) { 
			if (_oldJndiClusteringEnabled == null)
			_oldJndiClusteringEnabled = defaultJndiClusteringEnabled();
			_oldJndiClusteringEnabled.setValue (_jndiClusteringEnabled.getValue());
		} else {
			_oldJndiClusteringEnabled = null;
		}
		return;
	}

	/**
	* Gets the JndiClusteringEnabled (type BooleanType) JavaBeans property of this configuration bean.
	* @return the jndiClusteringEnabled value
	*/
	public BooleanType getJndiClusteringEnabled() {
		return _jndiClusteringEnabled;
	}

	/**
	* Returns the default value of the JndiClusteringEnabled (type BooleanType) JavaBeans property of this configuration bean.
	* @return the default jndiClusteringEnabled value
	*/
	public BooleanType defaultJndiClusteringEnabled() {
		try {
			return new BooleanType(this, "false");
		} catch (Throwable t) {
			throw new ExtendedRuntimeException (t);
		}
	}
  
  
  
  

	/**
   * Sets the Remote (type BooleanType) JavaBeans property of this configuration bean.
   * @param path the indicator key
   * @param remote the indicated transport method. if null this removes this path mapped 
   * @throws ConfigurationException
   */
  public void remote (String path, BooleanType remote)
    throws ConfigurationException
  {
    	// Null removes the mapping instead of storing it. The path must be non-null, since
    	// Hashtable rejects null keys on put, get and remove.
    	if (remote == null)
			_ejbModules.remove(path);
    	else
    		_ejbModules.put (path, remote);
  }

	/**
   * Gets the Remote(String) (type BooleanType) JavaBeans property of this configuration bean.
   * @param path the indicator key
   * @return the remote value
   */
  public BooleanType remote(String path) {
    	// Returns null when no ejb-module is mapped for the path.
    	return (BooleanType) _ejbModules.get(path);
  }



    
    
	/**
   * Sets the Id (type String) JavaBeans property of this configuration bean.
   * @param path the indicator key
   * @param id the indicated identifier. if null then this removes this path mapped
   * @throws ConfigurationException
   */
  public void id (String path, String id)
    throws ConfigurationException
  {
    	// Null removes the mapping. As with remote, the path must be non-null.
    	if (id == null)
			_webModules.remove (path);
    	else
    		_webModules.put (path, id);
  }

	/**
   * Gets the Id (type String) JavaBeans property of this configuration bean.
   * @param path the indicator key
   * @return the identifier value
   */
  public String id(String path) {
    	return (String) _webModules.get(path);
  }



    
	/**
   * Sets the ClientInvocation (type CarInvocationMappingsType) JavaBeans property of this configuration bean.
   * @param path the indicator key
   * @param clientInvocation the indicated invocation mappings. if null then this removes this path mapped
   * @throws ConfigurationException
   */
  public void clientInvocation (String path, CarInvocationMappingsType clientInvocation)
    throws ConfigurationException
  {
    	// Null removes the mapping. As with remote, the path must be non-null.
    	if (clientInvocation == null)
			_clientModules.remove (path);
    	else
    		_clientModules.put (path, clientInvocation);
  }

	/**
   * Gets the ClientInvocation (type CarInvocationMappingsType) JavaBeans property of this configuration bean.
   * @param path the indicator key
   * @return the CarInvocationMappings value
   */
  public CarInvocationMappingsType clientInvocation(String path) {
    	return (CarInvocationMappingsType) _clientModules.get(path);
  }



	/**
	* Writes out the XML.
	* @throws ExtendedRuntimeException
	*/
	public void writeXML(PrintWriter out, String indentation)
		   throws ExtendedRuntimeException
	{
		// The child element order below is fixed by the sequence of these blocks. Moving a block
		// changes the order of elements in the written document.
		XMLUtils.writeTagAttributeStart (out, indentation, "orion-application");

		// write each attribute
		XMLUtils.writeAttribute (out, indentation, "autocreate-tables", _autoCreateTables);
		XMLUtils.writeAttribute (out, indentation, "autodelete-tables", _autoDeleteTables);
		XMLUtils.writeAttribute (out, indentation, "default-data-source", _defaultDataSource);
		XMLUtils.writeAttribute (out, indentation, "deployment-version", _deplVers);
		XMLUtils.writeAttribute (out, indentation, "treat-zero-as-null", _treatZeroAsNull);
		XMLUtils.writeAttribute (out, indentation, "prepend-deployment-name", _prependDeploymentName);
		XMLUtils.writeAttribute (out, indentation, "see-parent-data-sources", _seeParentDataSources);
		XMLUtils.writeAttribute (out, indentation, "taskmanager-interval", _taskmanagerInterval);

		// end the tag
		XMLUtils.writeTagAttributeEnd (out, indentation, "orion-application");


		// ejb modules
		Iterator ejbIt = _ejbModules.entrySet().iterator();
		// Hashtable iteration order is unspecified, so ejb-module, web-module and client-module
		// elements may come out in a different order from the source document.
		while (ejbIt.hasNext()) {
			Map.Entry entry = (Map.Entry)ejbIt.next();
    		String path = (String)entry.getKey();
    		BooleanType remote = (BooleanType)entry.getValue();

			XMLUtils.writeTagAttributeStart (out, indentation + "\t", "ejb-module");
	
			XMLUtils.writeAttribute (out, indentation + "\t", "path", path);
			XMLUtils.writeAttribute (out, indentation + "\t", "remote", remote);

			XMLUtils.writeTagAttributeEnd (out, indentation + "\t", "ejb-module");

			XMLUtils.writeTagEnd (out, indentation + "\t", "ejb-module");
		}



		// web modules
		Iterator webIt = _webModules.entrySet().iterator();
		while (webIt.hasNext()) {
			Map.Entry entry = (Map.Entry)webIt.next();
    			String path = (String)entry.getKey();
    			String id = (String)entry.getValue();

			XMLUtils.writeTagAttributeStart (out, indentation + "\t", "web-module");
	
			XMLUtils.writeAttribute (out, indentation + "\t", "path", path);
			XMLUtils.writeAttribute (out, indentation + "\t", "id", id);

			XMLUtils.writeTagAttributeEnd (out, indentation + "\t", "web-module");

			XMLUtils.writeTagEnd (out, indentation + "\t", "web-module");
		}


		// client modules
	  	Iterator clientIt = _clientModules.entrySet().iterator();
		while (clientIt.hasNext()) {
			Map.Entry entry = (Map.Entry)clientIt.next();
    			CarInvocationMappingsType carMapping = (CarInvocationMappingsType) entry.getValue();

			// The path key is not used here. Each mapping writes its own element, so whatever it
			// read from the node is what comes out.
			carMapping.writeXML (out, indentation + "\t");
		}



		// commit coordinators
    		if (_applicationMappings.getCommitCoordinator() != null) {
        			_applicationMappings.getCommitCoordinator().writeXML (out, indentation + "\t");
        	}



		// security role mappings
		writeAll (getChildBean ("security-role-mapping"), out, indentation + "\t");



		// persistence
		if (_persistencePath != null && _persistencePath.length() > 0) {
			XMLUtils.writeTagAttributeStart (out, indentation + "\t", "persistence");
			XMLUtils.writeAttribute (out, indentation + "\t", "path", _persistencePath);
			XMLUtils.writeTagAttributeEnd (out, indentation + "\t", "persistence");
			XMLUtils.writeTagEnd (out, indentation + "\t", "persistence");
		}

	
	
		// libraries
    		LibraryType.writeXML (out, indentation + "\t", _applicationMappings.getLibraries());



		// principals
    		if (_userManager != null && _userManager.getPrincipals() != null) {
        			_userManager.getPrincipals().writeXML(out, indentation + "\t");
        	}

	
	
		// mail sessions
    		MailSessionType.writeXML (out, indentation + "\t", _applicationMappings.getMailSessions());



		// user manager
		if (_userManager != null && _userManager.getUserManagerByClass() != null) {
        			_userManager.getUserManagerByClass().writeXML (out, indentation + "\t");
        	}

	

		// log
		if (_applicationMappings.getLog() != null) {
        			_applicationMappings.getLog().writeXML (out, indentation + "\t");
		}


		
		// jazn
		if (_userManager != null && _userManager.getJazn() != null) {
        			_userManager.getJazn().writeXML (out, indentation + "\t");
		}


		
		// data sources
		if (_dataSourcesPath != null && _dataSourcesPath.length() > 0) {
			XMLUtils.writeTagAttributeStart (out, indentation + "\t", "data-sources");
			XMLUtils.writeAttribute (out, indentation + "\t", "path", _dataSourcesPath);
			XMLUtils.writeTagAttributeEnd (out, indentation + "\t", "data-sources");
			XMLUtils.writeTagEnd (out, indentation + "\t", "data-sources");
		}



    		// connectors
		if (_connectorsPath != null && _connectorsPath.length() > 0) {
			XMLUtils.writeTagAttributeStart (out, indentation + "\t", "connectors");
			XMLUtils.writeAttribute (out, indentation + "\t", "path", _connectorsPath);
			XMLUtils.writeTagAttributeEnd (out, indentation + "\t", "connectors");
			XMLUtils.writeTagEnd (out, indentation + "\t", "connectors");
		}
	
	
	
		// resource providers
    		ResourceProviderType.writeXML (out, indentation + "\t", _applicationMappings.getResourceProviders());



		// namespace access
    		if (_applicationMappings.getNamespaceAccess() != null) {
        			_applicationMappings.getNamespaceAccess().writeXML (out, indentation + "\t");
        	}
    

		// jndi clustering
		if (_jndiClusteringEnabled != null) {
			XMLUtils.writeTagAttributeStart (out, indentation + "\t", "jndi-clustering");
			XMLUtils.writeAttribute (out, indentation + "\t", "enabled", _jndiClusteringEnabled);
			XMLUtils.writeTagAttributeEnd (out, indentation + "\t", "jndi-clustering");
			XMLUtils.writeTagEnd (out, indentation + "\t", "jndi-clustering");
		}
				
		
		XMLUtils.writeTagEnd (out, indentation, "orion-application");
	}
	

	public void writeLibrariesXML(PrintWriter out, String indentation)
		   throws ExtendedRuntimeException
	{
	    	// Delegates to the mappings, which hold the library list; nothing is stored here.
	    	_applicationMappings.writeLibrariesXML(out, indentation);
	}

	public void writeMailSessionsXML(PrintWriter out, String indentation)
		   throws ExtendedRuntimeException
	{
	    	_applicationMappings.writeMailSessionsXML(out, indentation);
	}

	public void writeResourceProvidersXML(PrintWriter out, String indentation)
		   throws ExtendedRuntimeException
	{
	    	_applicationMappings.writeResourceProvidersXML(out, indentation);
	}

    
    	/*
	* initialization method.  
	* sets/populates bean specific values from the document
	*/
	private void init() throws ConfigurationException {

		// The base xpath and the two lists below must be set before the child beans are built,
		// since each child is created with this bean as its parent.
		setXpath ("orion-application");

		// register our xpaths
		_xpaths = new String[1];
		// Standard descriptor xpath handled by this bean.
		_xpaths[0] = "security-role";

		_configXpaths = new String[1];
		// Configuration xpath whose child beans are recorded at the end of init.
		_configXpaths[0] = "security-role-mapping";

		String val = null;

		// objects
		JaznConfigBean jaznBean = null;
		PrincipalsConfigBean principalsBean = null;
		UserManagerConfigBean userManagerBean = null;


		Vector securityMaps = new Vector();
		Vector libraries = new Vector();
		Vector mailSessions = new Vector();
		Vector resourceProviders = new Vector();

		// Created before the child loop because commit-coordinator, log and namespace-access are
		// stored straight into it. writeXML and the delegating accessors use it without a null
		// check and rely on this line.
		_applicationMappings = new ApplicationMappingsType(this);
		
		if (getNode() != null) {
			//now we populate/set our values
			Node node = getNode();
			String name = null;

			// grab attributes
			val = XMLUtils.getAttribute (node, "deployment-version");
			// Attributes that are absent or contain only whitespace leave the field null, so the
			// in-memory value stays unset rather than becoming the default.
			if (val != null && !val.trim().equals("")) {
				_deplVers = val;
			}

			val = XMLUtils.getAttribute (node, "default-data-source");
			if (val != null && !val.trim().equals("")) {
				_defaultDataSource = val;
			}
			
			val = XMLUtils.getAttribute (node, "autocreate-tables");
			if (val != null && !val.trim().equals("")) {
				// The default instance is only a factory for a fresh object of the right kind. Its
				// value is overwritten with the parsed text, and the setter is used so the mirror
				// field is set up and a property change is fired during construction.
				BooleanType autoCreateTables = defaultAutoCreateTables();
				autoCreateTables.setValue (val);
				setAutoCreateTables (autoCreateTables);
			}
			
			val = XMLUtils.getAttribute (node, "autodelete-tables");
			if (val != null && !val.trim().equals("")) {
				BooleanType autoDeleteTables = defaultAutoDeleteTables();
				autoDeleteTables.setValue (val);
				setAutoDeleteTables (autoDeleteTables);
			}

			val = XMLUtils.getAttribute (node, "treat-zero-as-null");
			if (val != null && !val.trim().equals("")) {
				BooleanType treatZeroAsNull = defaultTreatZeroAsNull();
				treatZeroAsNull.setValue (val);
				setTreatZeroAsNull (treatZeroAsNull);
			}

			val = XMLUtils.getAttribute (node, "prepend-deployment-name");
			if (val != null && !val.trim().equals("")) {
				BooleanType prependDeploymentName = defaultPrependDeploymentName();
				prependDeploymentName.setValue (val);
				setPrependDeploymentName (prependDeploymentName);
			}

			val = XMLUtils.getAttribute (node, "see-parent-data-sources");
			if (val != null && !val.trim().equals("")) {
				BooleanType seeParentDataSources = defaultSeeParentDataSources();
				seeParentDataSources.setValue (val);
				setSeeParentDataSources (seeParentDataSources);
			}

			val = XMLUtils.getAttribute (node, "taskmanager-interval");
			if (val != null && !val.trim().equals("")) {
				LongType taskmanagerInterval = defaultTaskmanagerInterval();
				taskmanagerInterval.setValue (val);
				setTaskmanagerInterval (taskmanagerInterval);
			}


			// grab the child elements
			NodeList nodes = node.getChildNodes();
			// Every child node is visited, including text and comment nodes; their names match no
			// branch and they are skipped. For single-valued elements such as principals,
			// user-manager, jazn, log, commit-coordinator, namespace-access, persistence,
			// data-sources and connectors, a later occurrence replaces an earlier one.
			for (int i = 0; i < nodes.getLength(); i++) {

				node = nodes.item(i);
				name = node.getNodeName();

				if (name.equals("security-role-mapping"))
				{
					securityMaps.add(new SecurityRoleMappingConfigBean (this, node));
				}
				else if (name.equals("principals"))
				{
					principalsBean = new PrincipalsConfigBean(this, node);
				}
				else if (name.equals("user-manager"))
				{
					userManagerBean = new UserManagerConfigBean(this, node);
				}
				else if (name.equals("jazn"))
				{
					jaznBean = new JaznConfigBean(this, node);
				}
				else if (name.equals("library"))
				{
					LibraryType library = new LibraryType (this, node);
					// The path attribute is copied explicitly after construction.
					library.setPath (XMLUtils.getAttribute (node, "path"));
					libraries.add (library);
				}
				else if (name.equals("persistence"))
				{
					// The path is stored as given, including null when the attribute is missing.
					// writeXML then leaves the element out.
					setPersistencePath (XMLUtils.getAttribute (node, "path"));
				}
				else if (name.equals("data-sources"))
				{
					setDataSourcesPath (XMLUtils.getAttribute (node, "path"));
				}
				else if (name.equals("connectors"))
				{
					setConnectorsPath(XMLUtils.getAttribute (node, "path"));
				}
				else if (name.equals("commit-coordinator"))
				{
					CommitCoordinatorType commitCoordinator = new CommitCoordinatorType(this, node);
					_applicationMappings.setCommitCoordinator (commitCoordinator);
				}
				else if (name.equals("log"))
				{
					LogType log = new LogType(this, node);
					_applicationMappings.setLog (log);
				}
				else if (name.equals("mail-session"))
				{
					MailSessionType mailSession = new MailSessionType (this, node);
					mailSessions.add (mailSession);
				}
				else if (name.equals("resource-provider"))
				{
					ResourceProviderType resourceProvider = new ResourceProviderType (this, node);
					resourceProviders.add (resourceProvider);
				}
				else if (name.equals("namespace-access"))
				{
					NamespaceAccessType namespaceAccess = new NamespaceAccessType (this, node);
					_applicationMappings.setNamespaceAccess (namespaceAccess);
				}
				else if (name.equals("jndi-clustering"))
				{
					// The enabled attribute is handled like the top-level attributes: blank means
					// unset.
					val = XMLUtils.getAttribute (node, "enabled");
					if (val != null && !val.trim().equals("")) {
						BooleanType jndiClusteringEnabled = defaultJndiClusteringEnabled();
						jndiClusteringEnabled.setValue (val);
						setJndiClusteringEnabled (jndiClusteringEnabled);
					}
				}
				else if (name.equals("ejb-module"))
				{
					// An ejb-module is kept only when both path and remote are non-blank;
					// otherwise it is dropped silently. A repeated path replaces the earlier
					// entry.
					val = XMLUtils.getAttribute (node, "path");
					if (val != null && !val.trim().equals("")) 
					{
						String path = val;
						val = XMLUtils.getAttribute (node, "remote");
						if (val != null && !val.trim().equals("")) 
						{
							BooleanType remote = null;
							try {
								// A fresh instance is made per module so entries never share one
								// BooleanType. The "false" only seeds the object and is replaced
								// by the parsed value on the next line.
								remote = new BooleanType(this, "false");
							} catch (Throwable t) {
								throw new ExtendedRuntimeException (t);
							}

                                                        remote.setValue (val);
							_ejbModules.put (path, remote);
						}
					}
				}
				else if (name.equals("web-module"))
				{
					// A web-module is kept only when both path and id are non-blank; a repeated
					// path replaces the earlier entry.
					val = XMLUtils.getAttribute (node, "path");
					if (val != null && !val.trim().equals("")) 
					{
						String path = val;
						val = XMLUtils.getAttribute (node, "id");
						if (val != null && !val.trim().equals("")) 
						{
							_webModules.put (path, val);
						}
					}
				}
				else if (name.equals("client-module"))
				{
					val = XMLUtils.getAttribute (node, "path");
					if (val != null && !val.trim().equals("")) 
					{
				        	String path = val;
				        	
				        	// The whole client-module node is handed to the mapping, which reads
				        	// its own contents. The path only serves as the key.
				        	CarInvocationMappingsType carMapping = new CarInvocationMappingsType(this, node);
				        	_clientModules.put(path, carMapping);
					}
				}
			}
		}

		// record the bean
		recordXpathForBeans("security-role-mapping", securityMaps);

		
		// user manager - always created, holding whatever was found in XML
		_userManager = new UserManagerType(this);
		_userManager.setJazn (jaznBean);
		_userManager.setPrincipals (principalsBean);
		_userManager.setUserManagerByClass (userManagerBean);

		// libraries
		if (libraries.size() > 0)
			_applicationMappings.setLibraries ((LibraryType[])libraries.toArray (new LibraryType[0]));
		
		// mail sessions
		if (mailSessions.size() > 0)
			_applicationMappings.setMailSessions ((MailSessionType[]) mailSessions.toArray (new MailSessionType[0]));

		if (resourceProviders.size() > 0)
			_applicationMappings.setResourceProviders ((ResourceProviderType[])resourceProviders.toArray (new ResourceProviderType[0]));
	}

	/*
	* implementation of base class' ability for the node to produce
	* JTrees.  when implented, this method returns an array of JTrees,
	* representing this node and it's descendants in the current node tree
	* includes a specialized tree for this configbean
	* @returns ViewableJTree[] trees
	*/
	public ViewableJTree[] subTrees() {
		ViewableJTree tree = null;

		// The node is given its own path and then a reference to the tree built around it. The
		// tree needs the node first, so setTree must come after the ConfigTree is made.
		ApplicationMappingsTreeNode treeNode = new ApplicationMappingsTreeNode(this);
		treeNode.setTreePath (new TreePath(treeNode));
        		tree = new ConfigTree(treeNode);
		treeNode.setTree (tree);

		// Always exactly one tree, rooted at the application mappings view of this bean.
		return (new ViewableJTree[] { tree } );
	}
	
	
	
	// library
	public void setLibraries (LibraryType[] libraries)
		throws ConfigurationException
	{
		// Library, commit coordinator, log, mail session, resource provider and namespace access
		// state all live in _applicationMappings. These methods only forward to it.
		_applicationMappings.setLibraries (libraries);
	}

	public LibraryType[] getLibraries() {
		return _applicationMappings.getLibraries();
	}

	public LibraryType[] defaultLibraries() {
		return _applicationMappings.defaultLibraries();
	}

	public void addLibraries()
		throws ConfigurationException
	{
		_applicationMappings.addLibraries();
	}

	public void removeLibraries()
		throws ConfigurationException
	{
		_applicationMappings.removeLibraries();
	}

	public void addLibrary (LibraryType library)
		throws ConfigurationException
	{
		_applicationMappings.addLibrary (library);
	}

	public void removeLibrary (LibraryType library)
		throws ConfigurationException
	{
		_applicationMappings.removeLibrary (library);
	}

		
	// commit coordinator
	public CommitCoordinatorType getCommitCoordinator() {
		return _applicationMappings.getCommitCoordinator();
	}

	public void setCommitCoordinator (CommitCoordinatorType commitCoordinator)
		throws ConfigurationException
	{
		_applicationMappings.setCommitCoordinator (commitCoordinator);
	}

	public void addCommitCoordinator()
		throws ConfigurationException
	{
		_applicationMappings.addCommitCoordinator();
	}

	public void removeCommitCoordinator()
		throws ConfigurationException
	{
		_applicationMappings.removeCommitCoordinator();
	}

	public CommitCoordinatorType defaultCommitCoordinator() {
		return _applicationMappings.defaultCommitCoordinator();
	}

    
	// log
	public LogType getLog() {
		return _applicationMappings.getLog();
	}
	
	public void setLog (LogType log)
		throws ConfigurationException
	{
		_applicationMappings.setLog (log);
	}

	public void addLog()
		throws ConfigurationException
	{
		_applicationMappings.addLog();
	}

	public void removeLog()
		throws ConfigurationException
	{
		_applicationMappings.removeLog();
	}

	public LogType defaultLog() {
		return _applicationMappings.defaultLog();
	}



	// mail sessions
	public void setMailSessions (MailSessionType[] mailSessions)
		throws ConfigurationException
	{
		_applicationMappings.setMailSessions (mailSessions);
	}

	public MailSessionType[] getMailSessions() {
		return _applicationMappings.getMailSessions();
	}

	public MailSessionType[] defaultMailSessions() {
		return _applicationMappings.defaultMailSessions();
	}

	public void addMailSessions()
		throws ConfigurationException
	{
		_applicationMappings.addMailSessions();
	}

	public void removeMailSessions()
		throws ConfigurationException
	{
		_applicationMappings.removeMailSessions();
	}

	public void addMailSession (MailSessionType mailSession)
		throws ConfigurationException
	{
		_applicationMappings.addMailSession (mailSession);
	}

	public void removeMailSession (MailSessionType mailSession)
		throws ConfigurationException
	{
		_applicationMappings.removeMailSession (mailSession);
	}

	// resource providers
	public void setResourceProviders (ResourceProviderType[] resourceProviders)
		throws ConfigurationException
	{
		_applicationMappings.setResourceProviders (resourceProviders);
	}

	public ResourceProviderType[] getResourceProviders() {
		return _applicationMappings.getResourceProviders();
	}

	public ResourceProviderType[] defaultResourceProviders() {
		return _applicationMappings.defaultResourceProviders();
	}

	public void addResourceProviders()
		throws ConfigurationException
	{
		_applicationMappings.addResourceProviders();
	}

	public void removeResourceProviders()
		throws ConfigurationException
	{
		_applicationMappings.removeResourceProviders();
	}

	public void addResourceProvider (ResourceProviderType resourceProvider)
		throws ConfigurationException
	{
		_applicationMappings.addResourceProvider (resourceProvider);
	}

	public void removeResourceProvider (ResourceProviderType resourceProvider)
		throws ConfigurationException
	{
		_applicationMappings.removeResourceProvider (resourceProvider);
	}

	// namespace access
	public NamespaceAccessType getNamespaceAccess() {
		return _applicationMappings.getNamespaceAccess();
	}

	public void setNamespaceAccess (NamespaceAccessType namespaceAccess)
		throws ConfigurationException
	{
		_applicationMappings.setNamespaceAccess (namespaceAccess);
	}

	public void addNamespaceAccess()
		throws ConfigurationException
	{
		_applicationMappings.addNamespaceAccess();
	}

	public void removeNamespaceAccess()
		throws ConfigurationException
	{
		_applicationMappings.removeNamespaceAccess();
	}

	public NamespaceAccessType defaultNamespaceAccess() {
		return _applicationMappings.defaultNamespaceAccess();
	}
}
