/*
 * Holds the settings of an orion-web-app configuration element: it reads them from a DOM node
 * while being constructed and writes them back out as XML. The constructor calls init, which reads
 * each non-blank attribute into a typed or plain-string field through its public setter. init then
 * sorts the child elements either into a WebModuleMappingsType holder or into per-name lists of
 * mapping config beans that are recorded with recordXpathForBeans. Setters fire property-change
 * events, and the typed ones keep a shadow copy of the previous value to report as the old value.
 * writeXML emits the attributes, then the holder's children and the recorded beans in a fixed
 * order, while most collection accessors forward to the shared holder.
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

/**
 * Kept abstract, so only subclasses are instantiated. Each instance creates its own
 * _webModuleMappings holder in init and passes itself as the parent of every child type and config
 * bean it builds from the node.
 */
public abstract class WarModuleConfigBean extends ConfigBeanNode
 {
	/**
	 * Each typed property has a pair of fields. The first is the current value, exactly the object
	 * last passed to its setter. The second, named _old, is a separate shadow object holding a
	 * copy of that value, so the next setter call can report it as the previous value. Both stay
	 * null until a setter receives a non-null value.
	 */
	BooleanType _alwaysRedeploy = null;
	BooleanType _oldAlwaysRedeploy = null;
	BooleanType _autoJoinSession = null;
	BooleanType _oldAutoJoinSession = null;
	BooleanType _autoReloadJspBeans = null;
	BooleanType _oldAutoReloadJspBeans = null;
	BooleanType _autoReloadJspPages = null;
	BooleanType _oldAutoReloadJspPages = null;
	IntegerType _defaultBufferSize = null;
	IntegerType _oldDefaultBufferSize = null;
	/**
	 * Plain String properties have no shadow field; their setters capture the old value in a local
	 * variable instead.
	 */
	String _defaultCharset = null;
	String _defaultMimeType = null;
	String _deploymentVersion = null;
	BooleanType _development = null;
	BooleanType _oldDevelopment = null;
	StringType _directoryBrowsing = null;
	StringType _oldDirectoryBrowsing = null;
	BooleanType _enableJspDispatcherShortcut = null;
	BooleanType _oldEnableJspDispatcherShortcut = null;
	String _documentRoot = null;
	IntegerType _fileModificationCheckInterval = null;
	IntegerType _oldFileModificationCheckInterval = null;
	BooleanType _getLocaleFromUser = null;
	BooleanType _oldGetLocaleFromUser = null;
	BooleanType _internationalizeResources = null;
	BooleanType _oldInternationalizeResources = null;
	String _jspCacheDirectory = null;
	BooleanType _jspCacheTlds = null;
	BooleanType _oldJspCacheTlds = null;
	String _jspTaglibLocations = null;
	BooleanType _jspPrintNull = null;
	BooleanType _oldJspPrintNull = null;
	IntegerType _jspTimeout = null;
	IntegerType _oldJspTimeout = null;
	BooleanType _logCompilationErrors = null;
	BooleanType _oldLogCompilationErrors = null;
	String _persistencePath = null;
	String _secureVersion = null;
	StringType _servletWebdir = null;
	StringType _oldServletWebdir = null;
	BooleanType _simpleJspMapping = null;
	BooleanType _oldSimpleJspMapping = null;
	String _sourceDirectory = null;
	BooleanType _storeSourceByClassname = null;
	BooleanType _oldStoreSourceByClassname = null;
	StringType _temporaryDirectory = null;
	StringType _oldTemporaryDirectory = null;
	
	/**
	 * Holder for the child elements and collections of this node. init creates it before parsing
	 * children, and writeXML and every collection accessor below dereference it without a null
	 * check, so it must be non-null for those calls to work.
	 */
	protected WebModuleMappingsType _webModuleMappings = null;

	/**
	 * Builds the bean from an optional standard descriptor bean and a DOM node, then parses the
	 * node through init. Because init runs inside the constructor, setter property-change events
	 * fire during construction, and any ConfigurationException raised while parsing propagates out
	 * of the constructor.
	 */
	public WarModuleConfigBean (DDBean stdBean, ConfigBeanNode parent, Node node) 
			throws ConfigurationException
	{
		super (stdBean, parent, node);

		init();
	}
	
	/**
	 * For callers with no standard descriptor bean. It passes null for the DDBean and otherwise
	 * behaves the same, including the full parse of node.
	 */
	public WarModuleConfigBean (ConfigBeanNode parent, Node node) 
			throws ConfigurationException
	{
		this (null, parent, node);
	}
	
	/**
	 * Replaces the value and fires a change event, then keeps the shadow in step. Example:
	 * setAlwaysRedeploy(a) with a holding "true" fires old null, new a, and the shadow becomes a
	 * new object holding "true". A later setAlwaysRedeploy(b) holding "false" fires old
	 * shadow("true"), new b, and the shadow then holds "false".
	 */
	public void setAlwaysRedeploy (BooleanType alwaysRedeploy)
			throws ConfigurationException
	{
		// set the new value
		_alwaysRedeploy = alwaysRedeploy;
		// The event's old value is the shadow object, not the object previously passed in. The
		// shadow is overwritten right after this call, so a listener that keeps the old object
		// will see it change.
		firePropertyChange ("alwaysRedeploy", _oldAlwaysRedeploy, _alwaysRedeploy);
		if (_alwaysRedeploy != null)
		{
                        // On the first non-null set the shadow is still null, so a fresh default
                        // is built to hold the copy. Its own "false" start value is replaced at
                        // once by the value copied below.
                        if(_oldAlwaysRedeploy == null)
			_oldAlwaysRedeploy = defaultAlwaysRedeploy();
			_oldAlwaysRedeploy.setValue (_alwaysRedeploy.getValue());
		} else
			_oldAlwaysRedeploy = null;
	}

	/**
	 * Returns the live object given to the setter, or null if it was never set. Changing that
	 * object through its own setValue fires no event and leaves the shadow holding the previous
	 * value.
	 */
	public BooleanType getAlwaysRedeploy()
	{
		return _alwaysRedeploy;
	}

	/**
	 * Builds a new BooleanType owned by this bean, starting at "false". Any Throwable from the
	 * constructor is rethrown wrapped in the unchecked ExtendedRuntimeException, so callers such
	 * as the setter and init need no catch. Each call returns a new instance, so callers may
	 * mutate the result.
	 */
	public BooleanType defaultAlwaysRedeploy()
	{
		try
		{
			return new BooleanType (this, "false");
		} catch (Throwable t) {
			throw new ExtendedRuntimeException (t);
		}
	}
	
	/**
	 * Follows the same shadow scheme as setAlwaysRedeploy: fire the event with the shadow as the
	 * old value, then copy the new value into the shadow, or drop the shadow when given null.
	 */
	public void setAutoJoinSession (BooleanType autoJoinSession)
			throws ConfigurationException
	{
		// set the new value
		_autoJoinSession = autoJoinSession;
		// When this is the first non-null set, or the first after a null, the reported old value
		// is null even if an earlier value existed before the null.
		firePropertyChange ("autoJoinSession", _oldAutoJoinSession, _autoJoinSession);
		if (_autoJoinSession != null)
		{
                        // The shadow is created lazily from defaultAutoJoinSession; its "true"
                        // start value is overwritten immediately by the copy below.
                        if(_oldAutoJoinSession == null)
			_oldAutoJoinSession = defaultAutoJoinSession();
			_oldAutoJoinSession.setValue (_autoJoinSession.getValue());
		} else
			_oldAutoJoinSession = null;
	}

	public BooleanType getAutoJoinSession()
	{
		return _autoJoinSession;
	}

	/**
	 * Starts at "true", unlike defaultAlwaysRedeploy. It serves both as the shadow template and as
	 * the object init fills from the autojoin-session attribute.
	 */
	public BooleanType defaultAutoJoinSession()
	{
		try
		{
			return new BooleanType (this, "true");
		} catch (Throwable t) {
			throw new ExtendedRuntimeException (t);
		}
	}
	
	/**
	 * Same shadow scheme. Passing null clears both the current value and the shadow, so the next
	 * non-null set reports null as the old value.
	 */
	public void setAutoReloadJspBeans (BooleanType autoReloadJspBeans)
			throws ConfigurationException
	{
		// set the new value
		_autoReloadJspBeans = autoReloadJspBeans;
		firePropertyChange ("autoReloadJspBeans", _oldAutoReloadJspBeans, _autoReloadJspBeans);
		if (_autoReloadJspBeans != null)
		{
                        if(_oldAutoReloadJspBeans == null)
			_oldAutoReloadJspBeans = defaultAutoReloadJspBeans();
			_oldAutoReloadJspBeans.setValue (_autoReloadJspBeans.getValue());
		} else
			_oldAutoReloadJspBeans = null;
	}

	public BooleanType getAutoReloadJspBeans()
	{
		return _autoReloadJspBeans;
	}

	/**
	 * Starts at "true". Wrapping any failure in ExtendedRuntimeException keeps this method free of
	 * a throws clause, even though the setters that call it declare ConfigurationException.
	 */
	public BooleanType defaultAutoReloadJspBeans()
	{
		try
		{
			return new BooleanType (this, "true");
		} catch (Throwable t) {
			throw new ExtendedRuntimeException (t);
		}
	}
	
	/**
	 * Same shadow scheme as the other Boolean properties. Only the value is copied into the
	 * shadow, never the object reference, so the caller's object and the shadow remain distinct.
	 */
	public void setAutoReloadJspPages (BooleanType autoReloadJspPages)
			throws ConfigurationException
	{
		// set the new value
		_autoReloadJspPages = autoReloadJspPages;
		firePropertyChange ("autoReloadJspPages", _oldAutoReloadJspPages, _autoReloadJspPages);
		if (_autoReloadJspPages != null)
		{
                        if(_oldAutoReloadJspPages == null)
			_oldAutoReloadJspPages = defaultAutoReloadJspPages();
			_oldAutoReloadJspPages.setValue (_autoReloadJspPages.getValue());
		} else
			_oldAutoReloadJspPages = null;
	}

	public BooleanType getAutoReloadJspPages()
	{
		return _autoReloadJspPages;
	}

	/**
	 * Starts at "true" and is rebuilt on every call, so the shadow and init's parsed value never
	 * share an instance.
	 */
	public BooleanType defaultAutoReloadJspPages()
	{
		try
		{
			return new BooleanType (this, "true");
		} catch (Throwable t) {
			throw new ExtendedRuntimeException (t);
		}
	}
	
	/**
	 * The IntegerType form of the shadow scheme. The value moves between IntegerType objects
	 * through getValue and setValue, so the shadow never has the same identity as the argument.
	 */
	public void setDefaultBufferSize (IntegerType defaultBufferSize)
			throws ConfigurationException
	{
		// set the new value
		_defaultBufferSize = defaultBufferSize;
		// Fires before the shadow is updated, so listeners see the previous integer value as old
		// and the caller's object as new.
		firePropertyChange ("defaultBufferSize", _oldDefaultBufferSize, _defaultBufferSize);
		if (_defaultBufferSize != null)
		{
                        if(_oldDefaultBufferSize == null)
			_oldDefaultBufferSize = defaultDefaultBufferSize();
			_oldDefaultBufferSize.setValue (_defaultBufferSize.getValue());
		} else
			_oldDefaultBufferSize = null;
	}

	public IntegerType getDefaultBufferSize()
	{
		return _defaultBufferSize;
	}

	/**
	 * Starts at "2048". init fills a fresh copy by passing the raw attribute text to
	 * IntegerType.setValue.
	 */
	public IntegerType defaultDefaultBufferSize()
	{
		try
		{
			return new IntegerType (this, "2048");
		} catch (Throwable t) {
			throw new ExtendedRuntimeException (t);
		}
	}
	
	/**
	 * A plain string property: the previous value is captured before assignment and both values
	 * are passed to the event. A null argument is accepted and stored.
	 */
	public void setDefaultCharset (String defaultCharset)
			throws ConfigurationException
	{
		String oldValue = _defaultCharset;
		_defaultCharset = defaultCharset;
		firePropertyChange ("defaultCharset", oldValue, _defaultCharset);
	}

	public String getDefaultCharset()
	{
		return _defaultCharset;
	}

	/**
	 * Returns the literal "iso-8859-1". init does not call this method, so a missing
	 * default-charset attribute leaves the field null rather than this value.
	 */
	public String defaultDefaultCharset()
	{
		return new String ("iso-8859-1");
	}
	
	/**
	 * Same plain-string scheme as setDefaultCharset; no shadow is kept, because the captured
	 * String local serves as the old value.
	 */
	public void setDefaultMimeType (String defaultMimeType)
			throws ConfigurationException
	{
		String oldValue = _defaultMimeType;
		_defaultMimeType = defaultMimeType;
		firePropertyChange ("defaultMimeType", oldValue, _defaultMimeType);
	}

	public String getDefaultMimeType()
	{
		return _defaultMimeType;
	}

	public String defaultDefaultMimeType()
	{
		return new String ("");
	}
	
	/**
	 * Plain-string setter; the value is stored exactly as given, with no trimming or validation
	 * here.
	 */
	public void setDeploymentVersion (String deploymentVersion)
			throws ConfigurationException
	{
		String oldValue = _deploymentVersion;
		_deploymentVersion = deploymentVersion;
		firePropertyChange ("deploymentVersion", oldValue, _deploymentVersion);
	}

	public String getDeploymentVersion()
	{
		return _deploymentVersion;
	}

	public String defaultDeploymentVersion()
	{
		return new String ("");
	}
	
	/**
	 * Boolean shadow scheme: fire with the old shadow, then create the shadow on first use and
	 * copy the new value into it, or clear it on null.
	 */
	public void setDevelopment (BooleanType development)
			throws ConfigurationException
	{
		// set the new value
		_development = development;
		firePropertyChange ("development", _oldDevelopment, _development);
		if (_development != null)
		{
                        if(_oldDevelopment == null)
			_oldDevelopment = defaultDevelopment();
			_oldDevelopment.setValue (_development.getValue());
		} else
			_oldDevelopment = null;
	}

	public BooleanType getDevelopment()
	{
		return _development;
	}

	/**
	 * Starts at "false"; init uses a fresh copy as the target for the development attribute text.
	 */
	public BooleanType defaultDevelopment()
	{
		try
		{
			return new BooleanType (this, "false");
		} catch (Throwable t) {
			throw new ExtendedRuntimeException (t);
		}
	}
	
	/**
	 * The StringType form of the shadow scheme. The shadow is built by defaultDirectoryBrowsing,
	 * so it carries the same tag list as the value init builds from the attribute.
	 */
	public void setDirectoryBrowsing (StringType directoryBrowsing)
			throws ConfigurationException
	{
		// set the new value
		_directoryBrowsing = directoryBrowsing;
		// The event passes the StringType objects themselves, not their string contents, as old
		// and new values.
		firePropertyChange ("directoryBrowsing", _oldDirectoryBrowsing, _directoryBrowsing);
		if (_directoryBrowsing != null)
		{
                        if(_oldDirectoryBrowsing == null)
			_oldDirectoryBrowsing = defaultDirectoryBrowsing();
			_oldDirectoryBrowsing.setValue (_directoryBrowsing.getValue());
		} else
			_oldDirectoryBrowsing = null;
	}

	public StringType getDirectoryBrowsing()
	{
		return _directoryBrowsing;
	}

	/**
	 * Builds a StringType from the tag array {"deny", "allow"} with "deny" as its starting value.
	 * Unlike the Boolean and Integer defaults it has no try/catch, so a failure in the StringType
	 * constructor propagates without being wrapped.
	 */
	public StringType defaultDirectoryBrowsing()
	{
		final String [] l_directoryBrowsingTags = { "deny", "allow" };
		return new StringType (this, l_directoryBrowsingTags, "deny");
	}
	
	/**
	 * Plain-string setter for the document-root attribute. The old value is read into a local
	 * first so the event can carry it after the field is overwritten.
	 */
	public void setDocumentRoot (String documentRoot)
			throws ConfigurationException
	{
		String oldValue = _documentRoot;
		_documentRoot = documentRoot;
		firePropertyChange ("documentRoot", oldValue, _documentRoot);
	}

	public String getDocumentRoot()
	{
		return _documentRoot;
	}

	public String defaultDocumentRoot()
	{
		return new String ("");
	}
	
	/**
	 * Boolean shadow scheme; the shadow is built by defaultEnableJspDispatcherShortcut on the
	 * first non-null set.
	 */
	public void setEnableJspDispatcherShortcut (BooleanType enableJspDispatcherShortcut)
			throws ConfigurationException
	{
		// set the new value
		_enableJspDispatcherShortcut = enableJspDispatcherShortcut;
		firePropertyChange ("enableJspDispatcherShortcut", _oldEnableJspDispatcherShortcut, _enableJspDispatcherShortcut);
		if (_enableJspDispatcherShortcut != null)
		{
                        if(_oldEnableJspDispatcherShortcut == null)
			_oldEnableJspDispatcherShortcut = defaultEnableJspDispatcherShortcut();
			_oldEnableJspDispatcherShortcut.setValue (_enableJspDispatcherShortcut.getValue());
		} else
			_oldEnableJspDispatcherShortcut = null;
	}

	public BooleanType getEnableJspDispatcherShortcut()
	{
		return _enableJspDispatcherShortcut;
	}

	/**
	 * Starts at "true", which matches the autoreload and jsp-print-null defaults but not the other
	 * Boolean defaults.
	 */
	public BooleanType defaultEnableJspDispatcherShortcut()
	{
		try
		{
			return new BooleanType (this, "true");
		} catch (Throwable t) {
			throw new ExtendedRuntimeException (t);
		}
	}
	
	/**
	 * IntegerType shadow scheme. A null argument clears the shadow, so a following set reports
	 * null as the old value.
	 */
	public void setFileModificationCheckInterval (IntegerType fileModificationCheckInterval)
			throws ConfigurationException
	{
		// set the new value
		_fileModificationCheckInterval = fileModificationCheckInterval;
		firePropertyChange ("fileModificationCheckInterval", _oldFileModificationCheckInterval, _fileModificationCheckInterval);
		if (_fileModificationCheckInterval != null)
		{
                        if(_oldFileModificationCheckInterval == null)
			_oldFileModificationCheckInterval = defaultFileModificationCheckInterval();
			_oldFileModificationCheckInterval.setValue (_fileModificationCheckInterval.getValue());
		} else
			_oldFileModificationCheckInterval = null;
	}

	public IntegerType getFileModificationCheckInterval()
	{
		return _fileModificationCheckInterval;
	}

	/**
	 * Starts at "1000"; a new IntegerType is returned on each call.
	 */
	public IntegerType defaultFileModificationCheckInterval()
	{
		try
		{
			return new IntegerType (this, "1000");
		} catch (Throwable t) {
			throw new ExtendedRuntimeException (t);
		}
	}
	
	/**
	 * Boolean shadow scheme, identical in shape to setAlwaysRedeploy.
	 */
	public void setGetLocaleFromUser (BooleanType getLocaleFromUser)
			throws ConfigurationException
	{
		// set the new value
		_getLocaleFromUser = getLocaleFromUser;
		firePropertyChange ("getLocaleFromUser", _oldGetLocaleFromUser, _getLocaleFromUser);
		if (_getLocaleFromUser != null)
		{
                        if(_oldGetLocaleFromUser == null)
			_oldGetLocaleFromUser = defaultGetLocaleFromUser();
			_oldGetLocaleFromUser.setValue (_getLocaleFromUser.getValue());
		} else
			_oldGetLocaleFromUser = null;
	}

	public BooleanType getGetLocaleFromUser()
	{
		return _getLocaleFromUser;
	}

	/**
	 * Starts at "false".
	 */
	public BooleanType defaultGetLocaleFromUser()
	{
		try
		{
			return new BooleanType (this, "false");
		} catch (Throwable t) {
			throw new ExtendedRuntimeException (t);
		}
	}
	
	/**
	 * Boolean shadow scheme; the copy into the shadow happens after the event, so listeners never
	 * see the shadow already holding the new value.
	 */
	public void setInternationalizeResources (BooleanType internationalizeResources)
			throws ConfigurationException
	{
		// set the new value
		_internationalizeResources = internationalizeResources;
		firePropertyChange ("internationalizeResources", _oldInternationalizeResources, _internationalizeResources);
		if (_internationalizeResources != null)
		{
                        if(_oldInternationalizeResources == null)
			_oldInternationalizeResources = defaultInternationalizeResources();
			_oldInternationalizeResources.setValue (_internationalizeResources.getValue());
		} else
			_oldInternationalizeResources = null;
	}

	public BooleanType getInternationalizeResources()
	{
		return _internationalizeResources;
	}

	/**
	 * Starts at "false"; any construction failure is wrapped in ExtendedRuntimeException.
	 */
	public BooleanType defaultInternationalizeResources()
	{
		try
		{
			return new BooleanType (this, "false");
		} catch (Throwable t) {
			throw new ExtendedRuntimeException (t);
		}
	}
	
	/**
	 * Plain-string setter for the jsp-cache-directory attribute.
	 */
	public void setJspCacheDirectory (String jspCacheDirectory)
			throws ConfigurationException
	{
		String oldValue = _jspCacheDirectory;
		_jspCacheDirectory = jspCacheDirectory;
		firePropertyChange ("jspCacheDirectory", oldValue, _jspCacheDirectory);
	}

	public String getJspCacheDirectory()
	{
		return _jspCacheDirectory;
	}

	public String defaultJspCacheDirectory()
	{
		return new String ("");
	}
	
	/**
	 * Boolean shadow scheme for the jsp-cache-tlds attribute.
	 */
	public void setJspCacheTlds (BooleanType jspCacheTlds)
			throws ConfigurationException
	{
		// set the new value
		_jspCacheTlds = jspCacheTlds;
		firePropertyChange ("jspCacheTlds", _oldJspCacheTlds, _jspCacheTlds);
		if (_jspCacheTlds != null)
		{
                        if(_oldJspCacheTlds == null)
			_oldJspCacheTlds = defaultJspCacheTlds();
			_oldJspCacheTlds.setValue (_jspCacheTlds.getValue());
		} else
			_oldJspCacheTlds = null;
	}

	public BooleanType getJspCacheTlds()
	{
		return _jspCacheTlds;
	}

	/**
	 * Starts at "false".
	 */
	public BooleanType defaultJspCacheTlds()
	{
		try
		{
			return new BooleanType (this, "false");
		} catch (Throwable t) {
			throw new ExtendedRuntimeException (t);
		}
	}
	
	/**
	 * Plain-string setter; the value is kept as one String exactly as given, without being split.
	 */
	public void setJspTaglibLocations (String jspTaglibLocations)
			throws ConfigurationException
	{
		String oldValue = _jspTaglibLocations;
		_jspTaglibLocations = jspTaglibLocations;
		firePropertyChange ("jspTaglibLocations", oldValue, _jspTaglibLocations);
	}

	public String getJspTaglibLocations()
	{
		return _jspTaglibLocations;
	}

	public String defaultJspTaglibLocations()
	{
		return new String ("");
	}
	
	/**
	 * Boolean shadow scheme for the jsp-print-null attribute.
	 */
	public void setJspPrintNull (BooleanType jspPrintNull)
			throws ConfigurationException
	{
		// set the new value
		_jspPrintNull = jspPrintNull;
		firePropertyChange ("jspPrintNull", _oldJspPrintNull, _jspPrintNull);
		if (_jspPrintNull != null)
		{
                        if(_oldJspPrintNull == null)
			_oldJspPrintNull = defaultJspPrintNull();
			_oldJspPrintNull.setValue (_jspPrintNull.getValue());
		} else
			_oldJspPrintNull = null;
	}

	public BooleanType getJspPrintNull()
	{
		return _jspPrintNull;
	}

	/**
	 * Starts at "true".
	 */
	public BooleanType defaultJspPrintNull()
	{
		try
		{
			return new BooleanType (this, "true");
		} catch (Throwable t) {
			throw new ExtendedRuntimeException (t);
		}
	}
	
	/**
	 * IntegerType shadow scheme for the jsp-timeout attribute.
	 */
	public void setJspTimeout (IntegerType jspTimeout)
			throws ConfigurationException
	{
		// set the new value
		_jspTimeout = jspTimeout;
		firePropertyChange ("jspTimeout", _oldJspTimeout, _jspTimeout);
		if (_jspTimeout != null)
		{
                        if(_oldJspTimeout == null)
			_oldJspTimeout = defaultJspTimeout();
			_oldJspTimeout.setValue (_jspTimeout.getValue());
		} else
			_oldJspTimeout = null;
	}

	public IntegerType getJspTimeout()
	{
		return _jspTimeout;
	}

	/**
	 * Starts at "0"; init overwrites a fresh copy with the attribute text whenever that attribute
	 * is non-blank.
	 */
	public IntegerType defaultJspTimeout()
	{
		try
		{
			return new IntegerType (this, "0");
		} catch (Throwable t) {
			throw new ExtendedRuntimeException (t);
		}
	}
	
	/**
	 * Boolean shadow scheme for the log-compilation-errors attribute.
	 */
	public void setLogCompilationErrors (BooleanType logCompilationErrors)
			throws ConfigurationException
	{
		// set the new value
		_logCompilationErrors = logCompilationErrors;
		firePropertyChange ("logCompilationErrors", _oldLogCompilationErrors, _logCompilationErrors);
		if (_logCompilationErrors != null)
		{
                        if(_oldLogCompilationErrors == null)
			_oldLogCompilationErrors = defaultLogCompilationErrors();
			_oldLogCompilationErrors.setValue (_logCompilationErrors.getValue());
		} else
			_oldLogCompilationErrors = null;
	}

	public BooleanType getLogCompilationErrors()
	{
		return _logCompilationErrors;
	}

	/**
	 * Starts at "false".
	 */
	public BooleanType defaultLogCompilationErrors()
	{
		try
		{
			return new BooleanType (this, "false");
		} catch (Throwable t) {
			throw new ExtendedRuntimeException (t);
		}
	}
	
	/**
	 * Plain-string setter for the persistence-path attribute.
	 */
	public void setPersistencePath (String persistencePath)
			throws ConfigurationException
	{
		String oldValue = _persistencePath;
		_persistencePath = persistencePath;
		firePropertyChange ("persistencePath", oldValue, _persistencePath);
	}

	public String getPersistencePath()
	{
		return _persistencePath;
	}

	public String defaultPersistencePath()
	{
		return new String ("");
	}
	
	/**
	 * Plain-string setter for the secure-version attribute; null is stored as given.
	 */
	public void setSecureVersion (String secureVersion)
			throws ConfigurationException
	{
		String oldValue = _secureVersion;
		_secureVersion = secureVersion;
		firePropertyChange ("secureVersion", oldValue, _secureVersion);
	}

	public String getSecureVersion()
	{
		return _secureVersion;
	}

	public String defaultSecureVersion()
	{
		return new String ("");
	}
	
	/**
	 * StringType shadow scheme. The shadow comes from defaultServletWebdir and then takes the
	 * argument's value through setValue.
	 */
	public void setServletWebdir (StringType servletWebdir)
			throws ConfigurationException
	{
		// set the new value
		_servletWebdir = servletWebdir;
		firePropertyChange ("servletWebdir", _oldServletWebdir, _servletWebdir);
		if (_servletWebdir != null)
		{
                        if(_oldServletWebdir == null)
			_oldServletWebdir = defaultServletWebdir();
			_oldServletWebdir.setValue (_servletWebdir.getValue());
		} else
			_oldServletWebdir = null;
	}

	public StringType getServletWebdir()
	{
		return _servletWebdir;
	}

	/**
	 * Starts at "/servlet/". No tag list is passed, unlike defaultDirectoryBrowsing, and there is
	 * no try/catch, so a constructor failure propagates as is.
	 */
	public StringType defaultServletWebdir()
	{
		return new StringType (this, "/servlet/");
	}
	
	/**
	 * Boolean shadow scheme for the simple-jsp-mapping attribute.
	 */
	public void setSimpleJspMapping (BooleanType simpleJspMapping)
			throws ConfigurationException
	{
		// set the new value
		_simpleJspMapping = simpleJspMapping;
		firePropertyChange ("simpleJspMapping", _oldSimpleJspMapping, _simpleJspMapping);
		if (_simpleJspMapping != null)
		{
                        if(_oldSimpleJspMapping == null)
			_oldSimpleJspMapping = defaultSimpleJspMapping();
			_oldSimpleJspMapping.setValue (_simpleJspMapping.getValue());
		} else
			_oldSimpleJspMapping = null;
	}

	public BooleanType getSimpleJspMapping()
	{
		return _simpleJspMapping;
	}

	/**
	 * Starts at "false".
	 */
	public BooleanType defaultSimpleJspMapping()
	{
		try
		{
			return new BooleanType (this, "false");
		} catch (Throwable t) {
			throw new ExtendedRuntimeException (t);
		}
	}
	
	/**
	 * Plain-string setter for the source-directory attribute.
	 */
	public void setSourceDirectory (String sourceDirectory)
			throws ConfigurationException
	{
		String oldValue = _sourceDirectory;
		_sourceDirectory = sourceDirectory;
		firePropertyChange ("sourceDirectory", oldValue, _sourceDirectory);
	}

	public String getSourceDirectory()
	{
		return _sourceDirectory;
	}

	public String defaultSourceDirectory()
	{
		return new String ("");
	}
	
	/**
	 * Boolean shadow scheme for the store-source-by-classname attribute.
	 */
	public void setStoreSourceByClassname (BooleanType storeSourceByClassname)
			throws ConfigurationException
	{
		// set the new value
		_storeSourceByClassname = storeSourceByClassname;
		firePropertyChange ("storeSourceByClassname", _oldStoreSourceByClassname, _storeSourceByClassname);
		if (_storeSourceByClassname != null)
		{
                        if(_oldStoreSourceByClassname == null)
			_oldStoreSourceByClassname = defaultStoreSourceByClassname();
			_oldStoreSourceByClassname.setValue (_storeSourceByClassname.getValue());
		} else
			_oldStoreSourceByClassname = null;
	}

	public BooleanType getStoreSourceByClassname()
	{
		return _storeSourceByClassname;
	}

	/**
	 * Starts at "false".
	 */
	public BooleanType defaultStoreSourceByClassname()
	{
		try
		{
			return new BooleanType (this, "false");
		} catch (Throwable t) {
			throw new ExtendedRuntimeException (t);
		}
	}
	
	/**
	 * StringType shadow scheme for the temporary-directory attribute.
	 */
	public void setTemporaryDirectory (StringType temporaryDirectory)
			throws ConfigurationException
	{
		// set the new value
		_temporaryDirectory = temporaryDirectory;
		firePropertyChange ("temporaryDirectory", _oldTemporaryDirectory, _temporaryDirectory);
		if (_temporaryDirectory != null)
		{
                        if(_oldTemporaryDirectory == null)
			_oldTemporaryDirectory = defaultTemporaryDirectory();
			_oldTemporaryDirectory.setValue (_temporaryDirectory.getValue());
		} else
			_oldTemporaryDirectory = null;
	}

	public StringType getTemporaryDirectory()
	{
		return _temporaryDirectory;
	}

	/**
	 * Starts at "./temp"; it is built without a tag list.
	 */
	public StringType defaultTemporaryDirectory()
	{
		return new StringType (this, "./temp");
	}
	
	/**
	 * Replaces the whole holder and fires an event carrying the old and new holders. From then on,
	 * every collection accessor and writeXML act on the new holder; passing null makes them throw
	 * NullPointerException.
	 */
	public void setWebModuleMappings (WebModuleMappingsType webModuleMappings)
			throws ConfigurationException
	{
		WebModuleMappingsType oldValue = _webModuleMappings;
		_webModuleMappings = webModuleMappings;
		firePropertyChange ("webModuleMappings", oldValue, _webModuleMappings);
	}

	public WebModuleMappingsType getWebModuleMappings()
	{
		return _webModuleMappings;
	}

	/**
	 * Returns a fresh holder owned by this bean without storing it. init constructs its own holder
	 * directly instead of calling this method.
	 */
	public WebModuleMappingsType defaultWebModuleMappings()
	{
		try
		{
			return new WebModuleMappingsType (this);
		} catch (Throwable t) {
			throw new ExtendedRuntimeException (t);
		}
	}


	/**
	 * Writes the whole element: the start tag with all attributes, then the child elements
	 * indented by one extra tab, then the end tag. Attributes come from this bean's fields, while
	 * child content comes from _webModuleMappings and from the beans recorded in init.
	 */
	public void writeXML (PrintWriter out, String indentation)
			throws ExtendedRuntimeException
	{

		// Attributes are written in this fixed order, independent of the order in which init read
		// them. Each field is passed as is, including null for unset fields, so whether an unset
		// attribute appears in the output is decided by XMLUtils.writeAttribute.
		XMLUtils.writeTagAttributeStart (out, indentation, "orion-web-app");
		XMLUtils.writeAttribute (out, indentation, "always-redeploy", _alwaysRedeploy);
		XMLUtils.writeAttribute (out, indentation, "autojoin-session", _autoJoinSession);
		XMLUtils.writeAttribute (out, indentation, "autoreload-jsp-beans", _autoReloadJspBeans);
		XMLUtils.writeAttribute (out, indentation, "autoreload-jsp-pages", _autoReloadJspPages);
		XMLUtils.writeAttribute (out, indentation, "default-buffer-size", _defaultBufferSize);
		XMLUtils.writeAttribute (out, indentation, "default-charset", _defaultCharset);
		XMLUtils.writeAttribute (out, indentation, "default-mime-type", _defaultMimeType);
		XMLUtils.writeAttribute (out, indentation, "deployment-version", _deploymentVersion);
		XMLUtils.writeAttribute (out, indentation, "development", _development);
		XMLUtils.writeAttribute (out, indentation, "directory-browsing", _directoryBrowsing);
		XMLUtils.writeAttribute (out, indentation, "document-root", _documentRoot);
		XMLUtils.writeAttribute (out, indentation, "enable-jsp-dispatcher-shortcut", _enableJspDispatcherShortcut);
		XMLUtils.writeAttribute (out, indentation, "file-modification-check-interval", _fileModificationCheckInterval);
		XMLUtils.writeAttribute (out, indentation, "get-locale-from-user", _getLocaleFromUser);
		XMLUtils.writeAttribute (out, indentation, "internationalize-resources", _internationalizeResources);
		XMLUtils.writeAttribute (out, indentation, "jsp-cache-directory", _jspCacheDirectory);
		XMLUtils.writeAttribute (out, indentation, "jsp-cache-tlds", _jspCacheTlds);
		XMLUtils.writeAttribute (out, indentation, "jsp-taglib-locations", _jspTaglibLocations);
		XMLUtils.writeAttribute (out, indentation, "jsp-print-null", _jspPrintNull);
		XMLUtils.writeAttribute (out, indentation, "jsp-timeout", _jspTimeout);
		XMLUtils.writeAttribute (out, indentation, "log-compilation-errors", _logCompilationErrors);
		XMLUtils.writeAttribute (out, indentation, "persistence-path", _persistencePath);
		XMLUtils.writeAttribute (out, indentation, "secure-version", _secureVersion);
		XMLUtils.writeAttribute (out, indentation, "servlet-webdir", _servletWebdir);
		XMLUtils.writeAttribute (out, indentation, "simple-jsp-mapping", _simpleJspMapping);
		XMLUtils.writeAttribute (out, indentation, "source-directory", _sourceDirectory);
		XMLUtils.writeAttribute (out, indentation, "store-source-by-classname", _storeSourceByClassname);
		XMLUtils.writeAttribute (out, indentation, "temporary-directory", _temporaryDirectory);
		XMLUtils.writeTagAttributeEnd (out, indentation, "orion-web-app");

		// Children are written in the order shown here; reordering these calls changes the layout
		// of the output document. Array-valued children go through the static writeXML of their
		// type, using whatever array the holder returns.
		ClasspathType.writeXML (out, indentation+"\t", _webModuleMappings.getClasspaths());
		// Config-bean children are written with writeAll from the beans recorded under this name
		// by recordXpathForBeans, not from _webModuleMappings.
		writeAll (getChildBean ("context-param-mapping"), out, indentation+"\t");
		MimeMappingsType.writeXML (out, indentation+"\t", _webModuleMappings.getMimeMappings());
		VirtualDirectoryType.writeXML (out, indentation+"\t", _webModuleMappings.getVirtualDirectories());

		// Single-valued children are optional and are written only when the holder has one.
		if (_webModuleMappings.getAccessMask() != null)
			_webModuleMappings.getAccessMask().writeXML (out, indentation+"\t");

		if (_webModuleMappings.getClusterConfig() != null)
			_webModuleMappings.getClusterConfig().writeXML (out, indentation+"\t");

		ServletChainingType.writeXML (out, indentation+"\t", _webModuleMappings.getServletChaining());
		RequestTrackerType.writeXML (out, indentation+"\t", _webModuleMappings.getRequestTrackers());
		ServletFilterType.writeXML (out, indentation+"\t", _webModuleMappings.getServletFilters());

		if (_webModuleMappings.getSessionTracking() != null)
			_webModuleMappings.getSessionTracking().writeXML (out, indentation+"\t");

		// The five mapping-bean groups appear here in this order, which differs from the order of
		// _configXpaths in init.
		writeAll (getChildBean ("resource-ref-mapping"), out, indentation+"\t");
		writeAll (getChildBean ("resource-env-ref-mapping"), out, indentation+"\t");
		writeAll (getChildBean ("security-role-mapping"), out, indentation+"\t");
		writeAll (getChildBean ("env-entry-mapping"), out, indentation+"\t");
		writeAll (getChildBean ("ejb-ref-mapping"), out, indentation+"\t");
		ExpirationSettingType.writeXML (out, indentation+"\t", _webModuleMappings.getExpirationSettings());

		// The JAZN web app and the class loader are written near the end, and only when present.
		if (_webModuleMappings.getJaznWebApp() != null)
			_webModuleMappings.getJaznWebApp().writeXML (out, indentation+"\t");

		if (_webModuleMappings.getWebAppClassLoader() != null)
			_webModuleMappings.getWebAppClassLoader().writeXML (out, indentation+"\t");
        
		// Service-ref mappings are always the last child before the end tag.
		writeAll (getChildBean ("service-ref-mapping"), out, indentation+"\t");

		XMLUtils.writeTagEnd (out, indentation, "orion-web-app");
	}

	/**
	 * Writes only the classpath section by forwarding to the holder's own writer. The sibling
	 * methods below do the same for one collection each, for callers that need a single section
	 * rather than the whole element.
	 */
	public void writeClasspathsXML (PrintWriter out, String indentation)
			throws ExtendedRuntimeException
	{
		_webModuleMappings.writeClasspathsXML (out, indentation);
	}

	public void writeExpirationSettingsXML (PrintWriter out, String indentation)
			throws ExtendedRuntimeException
	{
		_webModuleMappings.writeExpirationSettingsXML (out, indentation);
	}

	public void writeMimeMappingsXML (PrintWriter out, String indentation)
			throws ExtendedRuntimeException
	{
		_webModuleMappings.writeMimeMappingsXML (out, indentation);
	}

	public void writeVirtualDirectoriesXML (PrintWriter out, String indentation)
			throws ExtendedRuntimeException
	{
		_webModuleMappings.writeVirtualDirectoriesXML (out, indentation);
	}

	public void writeServletChainingXML (PrintWriter out, String indentation)
			throws ExtendedRuntimeException
	{
		_webModuleMappings.writeServletChainingXML (out, indentation);
	}

	public void writeRequestTrackersXML (PrintWriter out, String indentation)
			throws ExtendedRuntimeException
	{
		_webModuleMappings.writeRequestTrackersXML (out, indentation);
	}
	
	public void writeServletFiltersXML (PrintWriter out, String indentation)
			throws ExtendedRuntimeException
	{
		_webModuleMappings.writeServletFiltersXML (out, indentation);
	}

	/**
	 * Sets this bean's xpath, declares the standard and config child names, reads the node's
	 * attributes, and then splits its children. When getNode returns null nothing is parsed, so
	 * every property stays null and the holder keeps only what its constructor set.
	 */
	private void init() throws ConfigurationException
	{
		setXpath ("orion-web-app");
		// _xpaths and _configXpaths are filled index by index, so entry i of the second is entry i
		// of the first with "-mapping" appended. Both hold seven entries and must keep the same
		// length and order if either changes.
		_xpaths = new String [7];
		_xpaths [0] = "security-role";
		_xpaths [1] = "resource-ref";
		_xpaths [2] = "resource-env-ref";
		_xpaths [3] = "context-param";
		_xpaths [4] = "env-entry";
		_xpaths [5] = "ejb-ref";
		_xpaths [6] = "service-ref";

		_configXpaths = new String [7];
		_configXpaths [0] = "security-role-mapping";
		_configXpaths [1] = "resource-ref-mapping";
		_configXpaths [2] = "resource-env-ref-mapping";
		_configXpaths [3] = "context-param-mapping";
		_configXpaths [4] = "env-entry-mapping";
		_configXpaths [5] = "ejb-ref-mapping";
        _configXpaths [6] = "service-ref-mapping";

		// One list per repeatable child, filled in document order during the loop. After the loop
		// each list is either pushed to the holder or recorded as beans.
		Vector classpaths = new Vector();
		Vector contextParamMappings = new Vector();
		Vector mimeMappings = new Vector();
		Vector virtualDirectories = new Vector();
		Vector servletChaining = new Vector();
		Vector requestTrackers = new Vector();
		Vector servletFilters = new Vector();
		Vector securityMaps = new Vector();
		Vector resRefMaps = new Vector();
		Vector resEnvRefMaps = new Vector();
		Vector envEntryMaps = new Vector();
		Vector ejbRefMaps = new Vector();		
		Vector expirationSettings = new Vector();	
        Vector serviceRefMaps = new Vector();	
		// Created before the loop because single-valued children are set on it directly as they
		// are met.
		_webModuleMappings = new WebModuleMappingsType (this);

		if (getNode() != null)
		{
			String val = null;
			Node node = getNode();

			// An attribute is applied only when it is present and not blank, so a value of "  " is
			// skipped and leaves the field null. A typed value starts from a fresh default, takes
			// the raw text through setValue, and goes through the public setter, so an event fires
			// and the shadow is filled.
			val = XMLUtils.getAttribute (node, "always-redeploy");
			if (val != null && !val.trim().equals(""))
			{
				BooleanType alwaysRedeploy = defaultAlwaysRedeploy();
				alwaysRedeploy.setValue (val);
				setAlwaysRedeploy (alwaysRedeploy);
			}
			val = XMLUtils.getAttribute (node, "autojoin-session");
			if (val != null && !val.trim().equals(""))
			{
				BooleanType autoJoinSession = defaultAutoJoinSession();
				autoJoinSession.setValue (val);
				setAutoJoinSession (autoJoinSession);
			}
			val = XMLUtils.getAttribute (node, "autoreload-jsp-beans");
			if (val != null && !val.trim().equals(""))
			{
				BooleanType autoReloadJspBeans = defaultAutoReloadJspBeans();
				autoReloadJspBeans.setValue (val);
				setAutoReloadJspBeans (autoReloadJspBeans);
			}
			val = XMLUtils.getAttribute (node, "autoreload-jsp-pages");
			if (val != null && !val.trim().equals(""))
			{
				BooleanType autoReloadJspPages = defaultAutoReloadJspPages();
				autoReloadJspPages.setValue (val);
				setAutoReloadJspPages (autoReloadJspPages);
			}
			val = XMLUtils.getAttribute (node, "default-buffer-size");
			if (val != null && !val.trim().equals(""))
			{
				IntegerType defaultBufferSize = defaultDefaultBufferSize();
				defaultBufferSize.setValue (val);
				setDefaultBufferSize (defaultBufferSize);
			}
			// Plain string attributes are stored untrimmed, because trim is used only for the
			// blank test. For example, " UTF-8 " is kept with its spaces.
			val = XMLUtils.getAttribute (node, "default-charset");
			if (val != null && !val.trim().equals(""))
			{
					setDefaultCharset (val);
			}
			val = XMLUtils.getAttribute (node, "default-mime-type");
			if (val != null && !val.trim().equals(""))
			{
					setDefaultMimeType (val);
			}
			// development is read before deployment-version, while writeXML writes
			// deployment-version first. The order does not matter because each read touches a
			// separate field.
			val = XMLUtils.getAttribute (node, "development");
			if (val != null && !val.trim().equals(""))
			{
				BooleanType development = defaultDevelopment();
				development.setValue (val);
				setDevelopment (development);
			}
			val = XMLUtils.getAttribute (node, "deployment-version");
			if (val != null && !val.trim().equals(""))
			{
					setDeploymentVersion (val);
			}
			// Builds the value from defaultDirectoryBrowsing so it carries the deny/allow tag list
			// before the attribute text is applied.
			val = XMLUtils.getAttribute (node, "directory-browsing");
			if (val != null && !val.trim().equals(""))
			{
				StringType directoryBrowsing = defaultDirectoryBrowsing();
				directoryBrowsing.setValue (val);
				setDirectoryBrowsing (directoryBrowsing);
			}
			val = XMLUtils.getAttribute (node, "document-root");
			if (val != null && !val.trim().equals(""))
			{
					setDocumentRoot (val);
			}
			val = XMLUtils.getAttribute (node, "enable-jsp-dispatcher-shortcut");
			if (val != null && !val.trim().equals(""))
			{
				BooleanType enableJspDispatcherShortcut = defaultEnableJspDispatcherShortcut();
				enableJspDispatcherShortcut.setValue (val);
				setEnableJspDispatcherShortcut (enableJspDispatcherShortcut);
			}
			val = XMLUtils.getAttribute (node, "file-modification-check-interval");
			if (val != null && !val.trim().equals(""))
			{
				IntegerType fileModificationCheckInterval = defaultFileModificationCheckInterval();
				fileModificationCheckInterval.setValue (val);
				setFileModificationCheckInterval (fileModificationCheckInterval);
			}
			val = XMLUtils.getAttribute (node, "get-locale-from-user");
			if (val != null && !val.trim().equals(""))
			{
				BooleanType getLocaleFromUser = defaultGetLocaleFromUser();
				getLocaleFromUser.setValue (val);
				setGetLocaleFromUser (getLocaleFromUser);
			}
			val = XMLUtils.getAttribute (node, "internationalize-resources");
			if (val != null && !val.trim().equals(""))
			{
				BooleanType internationalizeResources = defaultInternationalizeResources();
				internationalizeResources.setValue (val);
				setInternationalizeResources (internationalizeResources);
			}
			val = XMLUtils.getAttribute (node, "jsp-cache-directory");
			if (val != null && !val.trim().equals(""))
			{
					setJspCacheDirectory (val);
			}
			val = XMLUtils.getAttribute (node, "jsp-cache-tlds");
			if (val != null && !val.trim().equals(""))
			{
				BooleanType jspCacheTlds = defaultJspCacheTlds();
				jspCacheTlds.setValue (val);
				setJspCacheTlds (jspCacheTlds);
			}
			val = XMLUtils.getAttribute (node, "jsp-taglib-locations");
			if (val != null && !val.trim().equals(""))
			{
					setJspTaglibLocations (val);
			}
			val = XMLUtils.getAttribute (node, "jsp-print-null");
			if (val != null && !val.trim().equals(""))
			{
				BooleanType jspPrintNull = defaultJspPrintNull();
				jspPrintNull.setValue (val);
				setJspPrintNull (jspPrintNull);
			}
			val = XMLUtils.getAttribute (node, "jsp-timeout");
			if (val != null && !val.trim().equals(""))
			{
				IntegerType jspTimeout = defaultJspTimeout();
				jspTimeout.setValue (val);
				setJspTimeout (jspTimeout);
			}
			val = XMLUtils.getAttribute (node, "log-compilation-errors");
			if (val != null && !val.trim().equals(""))
			{
				BooleanType logCompilationErrors = defaultLogCompilationErrors();
				logCompilationErrors.setValue (val);
				setLogCompilationErrors (logCompilationErrors);
			}
			val = XMLUtils.getAttribute (node, "persistence-path");
			if (val != null && !val.trim().equals(""))
			{
					setPersistencePath (val);
			}
			val = XMLUtils.getAttribute (node, "secure-version");
			if (val != null && !val.trim().equals(""))
			{
					setSecureVersion (val);
			}
			// Starts from the "/servlet/" default and then takes the attribute text.
			val = XMLUtils.getAttribute (node, "servlet-webdir");
			if (val != null && !val.trim().equals(""))
			{
				StringType servletWebdir = defaultServletWebdir();
				servletWebdir.setValue (val);
				setServletWebdir (servletWebdir);
			}
			val = XMLUtils.getAttribute (node, "simple-jsp-mapping");
			if (val != null && !val.trim().equals(""))
			{
				BooleanType simpleJspMapping = defaultSimpleJspMapping();
				simpleJspMapping.setValue (val);
				setSimpleJspMapping (simpleJspMapping);
			}
			val = XMLUtils.getAttribute (node, "source-directory");
			if (val != null && !val.trim().equals(""))
			{
					setSourceDirectory (val);
			}
			val = XMLUtils.getAttribute (node, "store-source-by-classname");
			if (val != null && !val.trim().equals(""))
			{
				BooleanType storeSourceByClassname = defaultStoreSourceByClassname();
				storeSourceByClassname.setValue (val);
				setStoreSourceByClassname (storeSourceByClassname);
			}
			// The last attribute; once it is read, the element's own attributes are finished and
			// parsing moves on to its children.
			val = XMLUtils.getAttribute (node, "temporary-directory");
			if (val != null && !val.trim().equals(""))
			{
				StringType temporaryDirectory = defaultTemporaryDirectory();
				temporaryDirectory.setValue (val);
				setTemporaryDirectory (temporaryDirectory);
			}

			// From here on the node variable is reused for each child, which is safe because all
			// of the element's own attributes have already been read.
			NodeList nodes = node.getChildNodes();
			// Only the element names listed below are handled. Any other child, including text and
			// comment nodes, whose DOM names begin with "#", is ignored.
			for (int i = 0; i < nodes.getLength(); i++)
			{
				node = nodes.item (i);
				String name = node.getNodeName();
				if (name.equals ("classpath"))
				{
					ClasspathType classpath = 
							new ClasspathType (this, node);
					classpaths.add (classpath);

				} else if (name.equals ("context-param-mapping"))
				{
					ContextParamMappingType contextParamMapping = 
							new ContextParamMappingType (this, node);
					contextParamMappings.add (contextParamMapping);

				} else if (name.equals ("mime-mappings"))
				{
					MimeMappingsType mimeMapping = 
							new MimeMappingsType (this, node);
					mimeMappings.add (mimeMapping);

				} else if (name.equals ("virtual-directory"))
				{
					VirtualDirectoryType dir = 
							new VirtualDirectoryType (this, node);
					virtualDirectories.add (dir);

				} else if (name.equals ("access-mask"))
				{
					// Single-valued children replace any earlier one of the same name, so with two
					// access-mask elements only the last is kept.
					_webModuleMappings.setAccessMask (
							new AccessMaskType (this, node));

				} else if (name.equals ("cluster-config"))
				{
					_webModuleMappings.setClusterConfig (
							new ClusterConfigType (this, node));

				} else if (name.equals ("servlet-chaining"))
				{
					ServletChainingType chain = 
							new ServletChainingType (this, node);
					servletChaining.add (chain);

				} else if (name.equals ("request-tracker"))
				{
					RequestTrackerType tracker = 
							new RequestTrackerType (this, node);
					requestTrackers.add (tracker);

				} else if (name.equals ("servlet-filter"))
				{
					ServletFilterType filter = 
							new ServletFilterType (this, node);
					servletFilters.add (filter);

				} else if (name.equals ("session-tracking"))
				{
					// Like access-mask, a repeated session-tracking element overwrites the earlier
					// one in the holder.
					_webModuleMappings.setSessionTracking (
							new SessionTrackingType (this, node));

				} else if (name.equals ("security-role-mapping"))
				{
					// Mapping config beans are gathered per name and recorded together after the
					// loop rather than placed in the holder.
					SecurityRoleMappingConfigBean configBean = 
							new SecurityRoleMappingConfigBean (this, node);
					securityMaps.add (configBean);
				
				} else if (name.equals ("resource-ref-mapping"))
				{
					ResourceRefMappingConfigBean configBean = 
							new ResourceRefMappingConfigBean (this, node);
					resRefMaps.add (configBean);
				
				} else if (name.equals ("resource-env-ref-mapping"))
				{
					ResourceEnvRefMappingConfigBean configBean = 
							new ResourceEnvRefMappingConfigBean (this, node);
					resEnvRefMaps.add (configBean);
				
				} else if (name.equals ("env-entry-mapping"))
				{
					EnvEntryMappingConfigBean configBean = 
							new EnvEntryMappingConfigBean (this, node);
					envEntryMaps.add (configBean);
				
				} else if (name.equals ("ejb-ref-mapping"))
				{
					EjbRefMappingConfigBean configBean = 
							new EjbRefMappingConfigBean (this, node);
					ejbRefMaps.add (configBean);

				} else if (name.equals ("expiration-setting"))
				{
					// Expiration settings are collected in document order and handed to the holder
					// as one array after the loop.
					ExpirationSettingType setting =
						new ExpirationSettingType (this, node);
					expirationSettings.add (setting);
				
				} else if (name.equals ("jazn-web-app"))
				{
					_webModuleMappings.setJaznWebApp (
							new JaznWebAppType (this, node));
				
				} else if (name.equals ("web-app-class-loader"))
				{
					// A repeated class-loader element keeps only the last one.
					_webModuleMappings.setWebAppClassLoader (
							new WebAppClassLoaderType (this, node));
				} else if (name.equals ("service-ref-mapping"))
				{
					ServiceRefMappingConfigBean configBean = 
							new ServiceRefMappingConfigBean (this, node);
					serviceRefMaps.add (configBean);
				}
			}
		}

		// Arrays are pushed to the holder only when at least one element was found, so an absent
		// child leaves the new holder's starting content in place. For example, two classpath
		// elements give a two-element ClasspathType array in document order.
		if (classpaths.size() > 0)
		{
			_webModuleMappings.setClasspaths (
					(ClasspathType [])classpaths.toArray(new ClasspathType [0]));
		}
		if (mimeMappings.size() > 0)
		{
			_webModuleMappings.setMimeMappings (
					(MimeMappingsType [])mimeMappings.toArray(new MimeMappingsType [0]));
		}
		if (virtualDirectories.size() > 0)
		{
			_webModuleMappings.setVirtualDirectories (
					(VirtualDirectoryType [])virtualDirectories.toArray(new VirtualDirectoryType [0]));
		}
		if (servletChaining.size() > 0)
		{
			_webModuleMappings.setServletChaining (
					(ServletChainingType [])servletChaining.toArray(new ServletChainingType [0]));
		}
		if (requestTrackers.size() > 0)
		{
			_webModuleMappings.setRequestTrackers (
					(RequestTrackerType [])requestTrackers.toArray(new RequestTrackerType [0]));
		}
		if (servletFilters.size() > 0)
		{
			_webModuleMappings.setServletFilters (
					(ServletFilterType [])servletFilters.toArray(new ServletFilterType [0]));
		}
		if (expirationSettings.size() > 0)
		{
			_webModuleMappings.setExpirationSettings (
					(ExpirationSettingType [])expirationSettings.toArray(new ExpirationSettingType [0]));
		}

		// Context-param mappings are parsed alongside the holder's children but are recorded here
		// as beans, which matches writeXML writing them with writeAll. Every group is recorded,
		// even when its list is empty.
		recordXpathForBeans ("context-param-mapping", contextParamMappings);
		recordXpathForBeans ("security-role-mapping", securityMaps);
		recordXpathForBeans ("resource-ref-mapping", resRefMaps);
		recordXpathForBeans ("resource-env-ref-mapping", resEnvRefMaps);
		recordXpathForBeans ("env-entry-mapping", envEntryMaps);
		recordXpathForBeans ("ejb-ref-mapping", ejbRefMaps);
		recordXpathForBeans("service-ref-mapping", serviceRefMaps);
	}

	/**
	 * Builds one tree rooted at a WebModuleMappingsTreeNode for this bean. The node gets a path
	 * containing only itself and a back reference to the ConfigTree that wraps it, and a new tree
	 * is built on every call.
	 */
	public ViewableJTree [] subTrees()
	{
		WebModuleMappingsTreeNode treeNode = 
				new WebModuleMappingsTreeNode (this);
		treeNode.setTreePath (new TreePath (treeNode));
		ViewableJTree tree = new ConfigTree (treeNode);
		treeNode.setTree (tree);

		return new ViewableJTree [] { tree };
	}


	/**
	 * The collection accessors from here on forward one to one to _webModuleMappings and add no
	 * checks of their own. They rely on init having created the holder, which the constructor
	 * ensures, and on it not having been set to null since.
	 */
	public void setClasspaths (ClasspathType [] classpaths)
			throws ConfigurationException
	{
		_webModuleMappings.setClasspaths (classpaths);
	}

	public ClasspathType [] getClasspaths ()
	{
		return _webModuleMappings.getClasspaths ();
	}

	public ClasspathType [] defaultClasspaths ()
	{
		return _webModuleMappings.defaultClasspaths ();
	}

	/**
	 * The plural add and remove take no argument; the holder decides what is added or removed.
	 */
	public void addClasspaths () 
			throws ConfigurationException
	{
		_webModuleMappings.addClasspaths ();
	}

	public void removeClasspaths () 
			throws ConfigurationException
	{
		_webModuleMappings.removeClasspaths ();
	}

	/**
	 * The singular forms pass one element through to the holder.
	 */
	public void addClasspath (ClasspathType classpath) 
			throws ConfigurationException
	{
		_webModuleMappings.addClasspath (classpath);
	}

	public void removeClasspath (ClasspathType classpath) 
			throws ConfigurationException
	{
		_webModuleMappings.removeClasspath (classpath);
	}


	/**
	 * MIME mappings follow the same set, get, default, plural and singular forwarding pattern as
	 * classpaths.
	 */
	public void setMimeMappings (MimeMappingsType [] mimeMappings)
			throws ConfigurationException
	{
		_webModuleMappings.setMimeMappings (mimeMappings);
	}

	public MimeMappingsType [] getMimeMappings ()
	{
		return _webModuleMappings.getMimeMappings ();
	}

	public MimeMappingsType [] defaultMimeMappings ()
	{
		return _webModuleMappings.defaultMimeMappings ();
	}

	public void addMimeMappings () 
			throws ConfigurationException
	{
		_webModuleMappings.addMimeMappings ();
	}

	public void removeMimeMappings () 
			throws ConfigurationException
	{
		_webModuleMappings.removeMimeMappings ();
	}

	public void addMimeMapping (MimeMappingsType mimeMapping) 
			throws ConfigurationException
	{
		_webModuleMappings.addMimeMapping (mimeMapping);
	}

	public void removeMimeMapping (MimeMappingsType mimeMapping) 
			throws ConfigurationException
	{
		_webModuleMappings.removeMimeMapping (mimeMapping);
	}


	/**
	 * Virtual directories use the same forwarding pattern, so any rules for duplicates or missing
	 * elements live in the holder.
	 */
	public void setVirtualDirectories (VirtualDirectoryType [] virtualDirectories)
			throws ConfigurationException
	{
		_webModuleMappings.setVirtualDirectories (virtualDirectories);
	}

	public VirtualDirectoryType [] getVirtualDirectories ()
	{
		return _webModuleMappings.getVirtualDirectories ();
	}

	public VirtualDirectoryType [] defaultVirtualDirectories ()
	{
		return _webModuleMappings.defaultVirtualDirectories ();
	}

	public void addVirtualDirectories () 
			throws ConfigurationException
	{
		_webModuleMappings.addVirtualDirectories ();
	}

	public void removeVirtualDirectories () 
			throws ConfigurationException
	{
		_webModuleMappings.removeVirtualDirectories ();
	}

	public void addVirtualDirectory (VirtualDirectoryType virtualDirectory) 
			throws ConfigurationException
	{
		_webModuleMappings.addVirtualDirectory (virtualDirectory);
	}

	public void removeVirtualDirectory (VirtualDirectoryType virtualDirectory) 
			throws ConfigurationException
	{
		_webModuleMappings.removeVirtualDirectory (virtualDirectory);
	}


	/**
	 * Single-valued children such as the access mask have set, get, default, add and remove, but
	 * no element-level add or remove.
	 */
	public void setAccessMask (AccessMaskType accessMask)
			throws ConfigurationException
	{
		_webModuleMappings.setAccessMask (accessMask);
	}

	public AccessMaskType getAccessMask ()
	{
		return _webModuleMappings.getAccessMask ();
	}

	public AccessMaskType defaultAccessMask ()
	{
		return _webModuleMappings.defaultAccessMask ();
	}

	public void addAccessMask () 
			throws ConfigurationException
	{
		_webModuleMappings.addAccessMask ();
	}

	public void removeAccessMask () 
			throws ConfigurationException
	{
		_webModuleMappings.removeAccessMask ();
	}

	/**
	 * The cluster config is single-valued; writeXML emits it only when the holder returns a
	 * non-null value.
	 */
	public void setClusterConfig (ClusterConfigType clusterConfig)
			throws ConfigurationException
	{
		_webModuleMappings.setClusterConfig (clusterConfig);
	}

	public ClusterConfigType getClusterConfig ()
	{
		return _webModuleMappings.getClusterConfig ();
	}

	public ClusterConfigType defaultClusterConfig ()
	{
		return _webModuleMappings.defaultClusterConfig ();
	}

	public void addClusterConfig () 
			throws ConfigurationException
	{
		_webModuleMappings.addClusterConfig ();
	}

	public void removeClusterConfig () 
			throws ConfigurationException
	{
		_webModuleMappings.removeClusterConfig ();
	}


	/**
	 * Servlet chaining forwards the whole array to the holder, which writeXML later reads through
	 * getServletChaining.
	 */
	public void setServletChaining (ServletChainingType [] servletChaining)
			throws ConfigurationException
	{
		_webModuleMappings.setServletChaining (servletChaining);
	}

	public ServletChainingType [] getServletChaining ()
	{
		return _webModuleMappings.getServletChaining ();
	}

	public ServletChainingType [] defaultServletChaining ()
	{
		return _webModuleMappings.defaultServletChaining ();
	}

	public void addServletChaining () 
			throws ConfigurationException
	{
		_webModuleMappings.addServletChaining ();
	}

	public void removeServletChaining () 
			throws ConfigurationException
	{
		_webModuleMappings.removeServletChaining ();
	}

	/**
	 * Here the element-level add and remove share the plural name addServletChaining and are told
	 * apart only by their parameter.
	 */
	public void addServletChaining(ServletChainingType servletChaining) 
			throws ConfigurationException
	{
		_webModuleMappings.addServletChaining(servletChaining);
	}

	public void removeServletChaining(ServletChainingType servletChaining) 
			throws ConfigurationException
	{
		_webModuleMappings.removeServletChaining(servletChaining);
	}

	/**
	 * Request trackers use the same forwarding pattern; the array set here is what writeXML passes
	 * to RequestTrackerType.writeXML.
	 */
	public void setRequestTrackers (RequestTrackerType [] requestTrackers)
			throws ConfigurationException
	{
		_webModuleMappings.setRequestTrackers (requestTrackers);
	}

	public RequestTrackerType [] getRequestTrackers ()
	{
		return _webModuleMappings.getRequestTrackers ();
	}

	public RequestTrackerType [] defaultRequestTrackers ()
	{
		return _webModuleMappings.defaultRequestTrackers ();
	}

	public void addRequestTrackers () 
			throws ConfigurationException
	{
		_webModuleMappings.addRequestTrackers ();
	}

	public void removeRequestTrackers () 
			throws ConfigurationException
	{
		_webModuleMappings.removeRequestTrackers ();
	}

	public void addRequestTracker (RequestTrackerType requestTracker) 
			throws ConfigurationException
	{
		_webModuleMappings.addRequestTracker (requestTracker);
	}

	public void removeRequestTracker (RequestTrackerType requestTracker) 
			throws ConfigurationException
	{
		_webModuleMappings.removeRequestTracker (requestTracker);
	}


	/**
	 * Servlet filters forward to the holder; init fills the same array from servlet-filter
	 * children in document order.
	 */
	public void setServletFilters (ServletFilterType [] servletFilters)
			throws ConfigurationException
	{
		_webModuleMappings.setServletFilters (servletFilters);
	}

	public ServletFilterType [] getServletFilters ()
	{
		return _webModuleMappings.getServletFilters ();
	}

	public ServletFilterType [] defaultServletFilters ()
	{
		return _webModuleMappings.defaultServletFilters ();
	}

	public void addServletFilters () 
			throws ConfigurationException
	{
		_webModuleMappings.addServletFilters ();
	}

	public void removeServletFilters () 
			throws ConfigurationException
	{
		_webModuleMappings.removeServletFilters ();
	}

	public void addServletFilter (ServletFilterType servletFilter) 
			throws ConfigurationException
	{
		_webModuleMappings.addServletFilter (servletFilter);
	}

	public void removeServletFilter (ServletFilterType servletFilter) 
			throws ConfigurationException
	{
		_webModuleMappings.removeServletFilter (servletFilter);
	}


	/**
	 * Session tracking is single-valued; init's repeated-element rule keeps only the last one
	 * parsed.
	 */
	public void setSessionTracking (SessionTrackingType sessionTracking)
			throws ConfigurationException
	{
		_webModuleMappings.setSessionTracking (sessionTracking);
	}

	public SessionTrackingType getSessionTracking ()
	{
		return _webModuleMappings.getSessionTracking ();
	}

	public SessionTrackingType defaultSessionTracking ()
	{
		return _webModuleMappings.defaultSessionTracking ();
	}

	public void addSessionTracking () 
			throws ConfigurationException
	{
		_webModuleMappings.addSessionTracking ();
	}

	public void removeSessionTracking () 
			throws ConfigurationException
	{
		_webModuleMappings.removeSessionTracking ();
	}


	/**
	 * Expiration settings forward to the holder; writeXML emits them after the mapping-bean
	 * groups.
	 */
	public void setExpirationSettings (ExpirationSettingType [] expirationSettings)
			throws ConfigurationException
	{
		_webModuleMappings.setExpirationSettings (expirationSettings);
	}

	public ExpirationSettingType [] getExpirationSettings ()
	{
		return _webModuleMappings.getExpirationSettings ();
	}

	public ExpirationSettingType [] defaultExpirationSettings ()
	{
		return _webModuleMappings.defaultExpirationSettings ();
	}

	public void addExpirationSettings () 
			throws ConfigurationException
	{
		_webModuleMappings.addExpirationSettings ();
	}

	public void removeExpirationSettings () 
			throws ConfigurationException
	{
		_webModuleMappings.removeExpirationSettings ();
	}

	public void addExpirationSetting (ExpirationSettingType expirationSetting) 
			throws ConfigurationException
	{
		_webModuleMappings.addExpirationSetting (expirationSetting);
	}

	public void removeExpirationSetting (ExpirationSettingType expirationSetting) 
			throws ConfigurationException
	{
		_webModuleMappings.removeExpirationSetting (expirationSetting);
	}


	/**
	 * The JAZN web app is single-valued and forwards to the holder, which writeXML checks for null
	 * before writing.
	 */
	public void setJaznWebApp (JaznWebAppType jaznWebApp)
			throws ConfigurationException
	{
		_webModuleMappings.setJaznWebApp (jaznWebApp);
	}

	public JaznWebAppType getJaznWebApp ()
	{
		return _webModuleMappings.getJaznWebApp ();
	}

	public JaznWebAppType defaultJaznWebApp ()
	{
		return _webModuleMappings.defaultJaznWebApp ();
	}

	public void addJaznWebApp () 
			throws ConfigurationException
	{
		_webModuleMappings.addJaznWebApp ();
	}

	public void removeJaznWebApp () 
			throws ConfigurationException
	{
		_webModuleMappings.removeJaznWebApp ();
	}

}
