package oracle.oc4j.admin.deploy.spi.xml;

import java.io.PrintWriter;

import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;

import org.w3c.dom.Node;

/**
 * Configuration bean for a web module's mappings with twelve child properties. Seven are held as
 * arrays and five as single objects. Each property has get, set, default, add and remove methods,
 * and every change fires a property change under the property's name.
 */
public class WebModuleMappingsType extends ConfigBeanNode {

    /**
     * Constructor
     * @exception ConfigurationException The caller must handle the
     * general exception
     */

    public WebModuleMappingsType(ConfigBeanNode parentNode) throws ConfigurationException {
        // Builds the node with no existing DOM node.
        this(parentNode,null);
    } // CTOR
    
    public WebModuleMappingsType(ConfigBeanNode parentNode, Node node) throws ConfigurationException {
      super(null,parentNode,node);
      init();
    } // CTOR

    /**
     * Set the classpaths
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void setClasspaths(ClasspathType[] classpaths) throws ConfigurationException{
        // The caller's array is stored as is. Later writes into that array change this node
        // without firing a property change. Passing null clears the list.
        ClasspathType[] oldValue = _classpaths;
        _classpaths = classpaths;
        firePropertyChange( "classpaths", oldValue, _classpaths);
    }


    /**
     * Get the classpaths
     */
    public ClasspathType[] getClasspaths () {
        // Returns the live internal array, or null when no list is set. It never falls back to
        // defaultClasspaths().
        return _classpaths;
    }


    /**
     * Return a default value for classpaths
     */
    public ClasspathType[] defaultClasspaths() {
        // Returns a new empty array on every call and does not store it. The field stays null
        // until a setter or add method runs.
        return new ClasspathType[0];
    }

    /**
     * Add classpaths
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void addClasspaths() throws ConfigurationException{
        // Does nothing when any list is already set, even an empty one. Only a null list gets the
        // single fresh entry.
        if (_classpaths != null) return ;

        ClasspathType[] classpaths = new ClasspathType[1];
        // The fresh entry is built with no DOM node and takes its parent from getConfigParent().
        classpaths[0] = new ClasspathType(getConfigParent(), null);
        setClasspaths(classpaths);
    }

    /**
     * Remove classpaths
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void removeClasspaths() throws ConfigurationException{
        // When the list is already absent this returns without firing a property change.
        if (_classpaths == null) return ;

        setClasspaths(null);
    }

    /**
     * Add ClasspathType
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void addClasspath(ClasspathType obj) throws ConfigurationException{
        // The element takes the parent from getConfigParent() before it is stored. That is the
        // same parent addClasspaths() gives a fresh entry, not this node itself.
        obj.setParent(getConfigParent());
        int n = 0, len = 0;
        if (_classpaths != null)
            len = _classpaths.length;

        // A new array one longer is built so the old array stays intact for oldValue. This also
        // works from a null list, where len stays 0. Example: with 2 entries the new array has
        // length 3 and obj lands at index 2.
        ClasspathType[] newArray = new ClasspathType[len + 1];

        for (n = 0; n < len; n++) {
            newArray[n] = _classpaths[n];
        }
        newArray[len] = obj; // append
        ClasspathType[] oldValue = _classpaths;
        _classpaths = newArray;
        firePropertyChange("classpaths", oldValue, _classpaths);
    }

    /**
     * Remove ClasspathType
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void removeClasspath(ClasspathType obj) throws ConfigurationException{

        // pn counts the entries kept so far and is also the next free slot in newArray.
        int n = 0, len = 0, pn = 0;
        if (_classpaths != null)
            len = _classpaths.length;
        // The new array is always one shorter than the current list, so this method expects obj to
        // occur exactly once in it.
        ClasspathType[] newArray = new ClasspathType[len - 1];
        
        for (n = 0; n < len; n++) {
            // Matching uses obj.equals, so ClasspathType's own equality decides which entry drops
            // out. Remaining entries keep their order: [a, b, c] minus b gives [a, c].
            if (!obj.equals(_classpaths[n])) {
                newArray[pn++] = _classpaths[n];
            }
        }

        // Removing the last entry leaves the field null rather than an empty array. That is the
        // same state removeClasspaths() produces, so getClasspaths() and writeXML see no list at
        // all.
        if (newArray.length  == 0)
            newArray = null;
        
        // A fresh array replaces the field, so listeners receive the untouched previous array as
        // oldValue.
        ClasspathType[] oldValue = _classpaths;
        _classpaths = newArray;
        firePropertyChange("classpaths", oldValue, _classpaths);
    }

    /**
     * Set the mimeMappings
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void setMimeMappings(MimeMappingsType[] mimeMappings) throws ConfigurationException{
        MimeMappingsType[] oldValue = _mimeMappings;
        _mimeMappings = mimeMappings;
        firePropertyChange( "mimeMappings", oldValue, _mimeMappings);
    }


    /**
     * Get the mimeMappings
     */
    public MimeMappingsType[] getMimeMappings () {
        return _mimeMappings;
    }


    /**
     * Return a default value for mimeMappings
     */
    public MimeMappingsType[] defaultMimeMappings() {
        return new MimeMappingsType[0];
    }

    /**
     * Add mimeMappings
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void addMimeMappings() throws ConfigurationException{
        if (_mimeMappings != null) return ;

        MimeMappingsType[] mimeMappings = new MimeMappingsType[1];
        mimeMappings[0] = new MimeMappingsType(getConfigParent(), null);
        setMimeMappings(mimeMappings);
    }

    /**
     * Remove mimeMappings
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void removeMimeMappings() throws ConfigurationException{
        if (_mimeMappings == null) return ;

        setMimeMappings(null);
    }

    /**
     * Add MimeMappingsType
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void addMimeMapping(MimeMappingsType obj) throws ConfigurationException{
        // Same as addClasspath: the parent comes from getConfigParent(), a new array one longer is
        // built, and obj is appended last.
        obj.setParent(getConfigParent());
        int n = 0, len = 0;
        if (_mimeMappings != null)
            len = _mimeMappings.length;

        MimeMappingsType[] newArray = new MimeMappingsType[len + 1];

        for (n = 0; n < len; n++) {
            newArray[n] = _mimeMappings[n];
        }
        newArray[len] = obj; // append
        MimeMappingsType[] oldValue = _mimeMappings;
        _mimeMappings = newArray;
        firePropertyChange("mimeMappings", oldValue, _mimeMappings);
    }

    /**
     * Remove MimeMappingsType
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void removeMimeMapping(MimeMappingsType obj) throws ConfigurationException{

        int n = 0, len = 0, pn = 0;
        if (_mimeMappings != null)
            len = _mimeMappings.length;
        // Same rules as removeClasspath: the result is one shorter, obj is expected exactly once
        // and is matched with equals, and removing the last entry sets the field to null.
        MimeMappingsType[] newArray = new MimeMappingsType[len - 1];
        
        for (n = 0; n < len; n++) {
            if (!obj.equals(_mimeMappings[n])) {
                newArray[pn++] = _mimeMappings[n];
            }
        }

        if (newArray.length  == 0)
            newArray = null;
        
        MimeMappingsType[] oldValue = _mimeMappings;
        _mimeMappings = newArray;
        firePropertyChange("mimeMappings", oldValue, _mimeMappings);
    }

    /**
     * Set the virtualDirectories
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void setVirtualDirectories(VirtualDirectoryType[] virtualDirectories) throws ConfigurationException{
        VirtualDirectoryType[] oldValue = _virtualDirectories;
        _virtualDirectories = virtualDirectories;
        firePropertyChange( "virtualDirectories", oldValue, _virtualDirectories);
    }


    /**
     * Get the virtualDirectories
     */
    public VirtualDirectoryType[] getVirtualDirectories () {
        return _virtualDirectories;
    }


    /**
     * Return a default value for virtualDirectories
     */
    public VirtualDirectoryType[] defaultVirtualDirectories() {
        return new VirtualDirectoryType[0];
    }

    /**
     * Add virtualDirectories
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void addVirtualDirectories() throws ConfigurationException{
        if (_virtualDirectories != null) return ;

        VirtualDirectoryType[] virtualDirectories = new VirtualDirectoryType[1];
        virtualDirectories[0] = new VirtualDirectoryType(getConfigParent(), null);
        setVirtualDirectories(virtualDirectories);
    }

    /**
     * Remove virtualDirectories
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void removeVirtualDirectories() throws ConfigurationException{
        if (_virtualDirectories == null) return ;

        setVirtualDirectories(null);
    }

    /**
     * Add VirtualDirectoryType
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void addVirtualDirectory(VirtualDirectoryType obj) throws ConfigurationException{
        // Same as addClasspath: the parent comes from getConfigParent(), a new array one longer is
        // built, and obj is appended last.
        obj.setParent(getConfigParent());
        int n = 0, len = 0;
        if (_virtualDirectories != null)
            len = _virtualDirectories.length;

        VirtualDirectoryType[] newArray = new VirtualDirectoryType[len + 1];

        for (n = 0; n < len; n++) {
            newArray[n] = _virtualDirectories[n];
        }
        newArray[len] = obj; // append
        VirtualDirectoryType[] oldValue = _virtualDirectories;
        _virtualDirectories = newArray;
        firePropertyChange("virtualDirectories", oldValue, _virtualDirectories);
    }

    /**
     * Remove VirtualDirectoryType
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void removeVirtualDirectory(VirtualDirectoryType obj) throws ConfigurationException{

        int n = 0, len = 0, pn = 0;
        if (_virtualDirectories != null)
            len = _virtualDirectories.length;
        // Same rules as removeClasspath: the result is one shorter, obj is expected exactly once
        // and is matched with equals, and removing the last entry sets the field to null.
        VirtualDirectoryType[] newArray = new VirtualDirectoryType[len - 1];
        
        for (n = 0; n < len; n++) {
            if (!obj.equals(_virtualDirectories[n])) {
                newArray[pn++] = _virtualDirectories[n];
            }
        }

        if (newArray.length  == 0)
            newArray = null;
        
        VirtualDirectoryType[] oldValue = _virtualDirectories;
        _virtualDirectories = newArray;
        firePropertyChange("virtualDirectories", oldValue, _virtualDirectories);
    }

    /**
     * Set the accessMask
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void setAccessMask(AccessMaskType accessMask) throws ConfigurationException{
        AccessMaskType oldValue = _accessMask;
        _accessMask = accessMask;
        firePropertyChange( "accessMask", oldValue, _accessMask);
    }


    /**
     * Get the accessMask
     */
    public AccessMaskType getAccessMask () {
        return _accessMask;
    }


    /**
     * Return a default value for accessMask
     */
    public AccessMaskType defaultAccessMask() {
        // Returns a fresh instance on every call and does not store it in _accessMask. This method
        // declares no checked exceptions, so any Throwable from the constructor comes out wrapped
        // in ExtendedRuntimeException.
        try {
            return new AccessMaskType(getConfigParent(), null);
        } catch (Throwable t) {
          throw new ExtendedRuntimeException(t);
        }
    }

    /**
     * Add accessMask
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void addAccessMask() throws ConfigurationException{
        // An existing access mask is kept. Only a null one is replaced by a fresh instance with no
        // DOM node.
        if (_accessMask != null) return ;

        AccessMaskType accessMask = new AccessMaskType(getConfigParent(), null);
        setAccessMask(accessMask);
    }

    /**
     * Remove accessMask
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void removeAccessMask() throws ConfigurationException{
        // When no access mask is set this returns without firing a property change.
        if (_accessMask == null) return ;

        setAccessMask(null);
    }

    /**
     * Set the clusterConfig
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void setClusterConfig(ClusterConfigType clusterConfig) throws ConfigurationException{
        ClusterConfigType oldValue = _clusterConfig;
        _clusterConfig = clusterConfig;
        firePropertyChange( "clusterConfig", oldValue, _clusterConfig);
    }


    /**
     * Get the clusterConfig
     */
    public ClusterConfigType getClusterConfig () {
        return _clusterConfig;
    }


    /**
     * Return a default value for clusterConfig
     */
    public ClusterConfigType defaultClusterConfig() {
        // Same as defaultAccessMask: a new unstored instance, with any Throwable wrapped in
        // ExtendedRuntimeException.
        try {
            return new ClusterConfigType(getConfigParent(), null);
        } catch (Throwable t) {
          throw new ExtendedRuntimeException(t);
        }
    }

    /**
     * Add clusterConfig
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void addClusterConfig() throws ConfigurationException{
        if (_clusterConfig != null) return ;

        ClusterConfigType clusterConfig = new ClusterConfigType(getConfigParent(), null);
        setClusterConfig(clusterConfig);
    }

    /**
     * Remove clusterConfig
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void removeClusterConfig() throws ConfigurationException{
        if (_clusterConfig == null) return ;

        setClusterConfig(null);
    }

    /**
     * Set the servletChaining
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void setServletChaining(ServletChainingType[] servletChaining) throws ConfigurationException{
        ServletChainingType[] oldValue = _servletChaining;
        _servletChaining = servletChaining;
        firePropertyChange( "servletChaining", oldValue, _servletChaining);
    }


    /**
     * Get the servletChaining
     */
    public ServletChainingType[] getServletChaining () {
        return _servletChaining;
    }


    /**
     * Return a default value for servletChaining
     */
    public ServletChainingType[] defaultServletChaining() {
        return new ServletChainingType[0];
    }

    /**
     * Add servletChaining
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void addServletChaining() throws ConfigurationException{
        // This overload does nothing when any list is set. Use addServletChaining(obj) to append
        // to an existing list.
        if (_servletChaining != null) return ;

        ServletChainingType[] servletChaining = new ServletChainingType[1];
        servletChaining[0] = new ServletChainingType(getConfigParent(), null);
        setServletChaining(servletChaining);
    }

    /**
     * Remove servletChaining
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void removeServletChaining() throws ConfigurationException{
        if (_servletChaining == null) return ;

        setServletChaining(null);
    }

    /**
     * Add ServletChainingType
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void addServletChaining(ServletChainingType obj) throws ConfigurationException{
        // This overload appends one element. The no-argument addServletChaining() only creates a
        // one-entry list when none exists and never appends.
        obj.setParent(getConfigParent());
        int n = 0, len = 0;
        if (_servletChaining != null)
            len = _servletChaining.length;

        ServletChainingType[] newArray = new ServletChainingType[len + 1];

        for (n = 0; n < len; n++) {
            newArray[n] = _servletChaining[n];
        }
        newArray[len] = obj; // append
        ServletChainingType[] oldValue = _servletChaining;
        _servletChaining = newArray;
        firePropertyChange("servletChaining", oldValue, _servletChaining);
    }

    /**
     * Remove ServletChainingType
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void removeServletChaining(ServletChainingType obj) throws ConfigurationException{

        int n = 0, len = 0, pn = 0;
        if (_servletChaining != null)
            len = _servletChaining.length;
        // Same rules as removeClasspath: the result is one shorter, obj is expected exactly once
        // and is matched with equals, and removing the last entry sets the field to null.
        ServletChainingType[] newArray = new ServletChainingType[len - 1];
        
        for (n = 0; n < len; n++) {
            if (!obj.equals(_servletChaining[n])) {
                newArray[pn++] = _servletChaining[n];
            }
        }

        if (newArray.length  == 0)
            newArray = null;
        
        ServletChainingType[] oldValue = _servletChaining;
        _servletChaining = newArray;
        firePropertyChange("servletChaining", oldValue, _servletChaining);
    }

    /**
     * Set the requestTrackers
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void setRequestTrackers(RequestTrackerType[] requestTrackers) throws ConfigurationException{
        RequestTrackerType[] oldValue = _requestTrackers;
        _requestTrackers = requestTrackers;
        firePropertyChange( "requestTrackers", oldValue, _requestTrackers);
    }


    /**
     * Get the requestTrackers
     */
    public RequestTrackerType[] getRequestTrackers () {
        return _requestTrackers;
    }


    /**
     * Return a default value for requestTrackers
     */
    public RequestTrackerType[] defaultRequestTrackers() {
        return new RequestTrackerType[0];
    }

    /**
     * Add requestTrackers
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void addRequestTrackers() throws ConfigurationException{
        if (_requestTrackers != null) return ;

        RequestTrackerType[] requestTrackers = new RequestTrackerType[1];
        requestTrackers[0] = new RequestTrackerType(getConfigParent(), null);
        setRequestTrackers(requestTrackers);
    }

    /**
     * Remove requestTrackers
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void removeRequestTrackers() throws ConfigurationException{
        if (_requestTrackers == null) return ;

        setRequestTrackers(null);
    }

    /**
     * Add RequestTrackerType
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void addRequestTracker(RequestTrackerType obj) throws ConfigurationException{
        // Same as addClasspath: the parent comes from getConfigParent(), a new array one longer is
        // built, and obj is appended last.
        obj.setParent(getConfigParent());
        int n = 0, len = 0;
        if (_requestTrackers != null)
            len = _requestTrackers.length;

        RequestTrackerType[] newArray = new RequestTrackerType[len + 1];

        for (n = 0; n < len; n++) {
            newArray[n] = _requestTrackers[n];
        }
        newArray[len] = obj; // append
        RequestTrackerType[] oldValue = _requestTrackers;
        _requestTrackers = newArray;
        firePropertyChange("requestTrackers", oldValue, _requestTrackers);
    }

    /**
     * Remove RequestTrackerType
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void removeRequestTracker(RequestTrackerType obj) throws ConfigurationException{

        int n = 0, len = 0, pn = 0;
        if (_requestTrackers != null)
            len = _requestTrackers.length;
        // Same rules as removeClasspath: the result is one shorter, obj is expected exactly once
        // and is matched with equals, and removing the last entry sets the field to null.
        RequestTrackerType[] newArray = new RequestTrackerType[len - 1];
        
        for (n = 0; n < len; n++) {
            if (!obj.equals(_requestTrackers[n])) {
                newArray[pn++] = _requestTrackers[n];
            }
        }

        if (newArray.length  == 0)
            newArray = null;
        
        RequestTrackerType[] oldValue = _requestTrackers;
        _requestTrackers = newArray;
        firePropertyChange("requestTrackers", oldValue, _requestTrackers);
    }

    /**
     * Set the servletFilters
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void setServletFilters(ServletFilterType[] servletFilters) throws ConfigurationException{
        ServletFilterType[] oldValue = _servletFilters;
        _servletFilters = servletFilters;
        firePropertyChange( "servletFilters", oldValue, _servletFilters);
    }


    /**
     * Get the servletFilters
     */
    public ServletFilterType[] getServletFilters () {
        return _servletFilters;
    }


    /**
     * Return a default value for servletFilters
     */
    public ServletFilterType[] defaultServletFilters() {
        return new ServletFilterType[0];
    }

    /**
     * Add servletFilters
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void addServletFilters() throws ConfigurationException{
        if (_servletFilters != null) return ;

        ServletFilterType[] servletFilters = new ServletFilterType[1];
        servletFilters[0] = new ServletFilterType(getConfigParent(), null);
        setServletFilters(servletFilters);
    }

    /**
     * Remove servletFilters
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void removeServletFilters() throws ConfigurationException{
        if (_servletFilters == null) return ;

        setServletFilters(null);
    }

    /**
     * Add ServletFilterType
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void addServletFilter(ServletFilterType obj) throws ConfigurationException{
        // Same as addClasspath: the parent comes from getConfigParent(), a new array one longer is
        // built, and obj is appended last.
        obj.setParent(getConfigParent());
        int n = 0, len = 0;
        if (_servletFilters != null)
            len = _servletFilters.length;

        ServletFilterType[] newArray = new ServletFilterType[len + 1];

        for (n = 0; n < len; n++) {
            newArray[n] = _servletFilters[n];
        }
        newArray[len] = obj; // append
        ServletFilterType[] oldValue = _servletFilters;
        _servletFilters = newArray;
        firePropertyChange("servletFilters", oldValue, _servletFilters);
    }

    /**
     * Remove ServletFilterType
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void removeServletFilter(ServletFilterType obj) throws ConfigurationException{

        int n = 0, len = 0, pn = 0;
        if (_servletFilters != null)
            len = _servletFilters.length;
        // Same rules as removeClasspath: the result is one shorter, obj is expected exactly once
        // and is matched with equals, and removing the last entry sets the field to null.
        ServletFilterType[] newArray = new ServletFilterType[len - 1];
        
        for (n = 0; n < len; n++) {
            if (!obj.equals(_servletFilters[n])) {
                newArray[pn++] = _servletFilters[n];
            }
        }

        if (newArray.length  == 0)
            newArray = null;
        
        ServletFilterType[] oldValue = _servletFilters;
        _servletFilters = newArray;
        firePropertyChange("servletFilters", oldValue, _servletFilters);
    }

    /**
     * Set the sessionTracking
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void setSessionTracking(SessionTrackingType sessionTracking) throws ConfigurationException{
        SessionTrackingType oldValue = _sessionTracking;
        _sessionTracking = sessionTracking;
        firePropertyChange( "sessionTracking", oldValue, _sessionTracking);
    }


    /**
     * Get the sessionTracking
     */
    public SessionTrackingType getSessionTracking () {
        return _sessionTracking;
    }


    /**
     * Return a default value for sessionTracking
     */
    public SessionTrackingType defaultSessionTracking() {
        // Same as defaultAccessMask: a new unstored instance, with any Throwable wrapped in
        // ExtendedRuntimeException.
        try {
            return new SessionTrackingType(getConfigParent(), null);
        } catch (Throwable t) {
          throw new ExtendedRuntimeException(t);
        }
    }

    /**
     * Add sessionTracking
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void addSessionTracking() throws ConfigurationException{
        if (_sessionTracking != null) return ;

        SessionTrackingType sessionTracking = new SessionTrackingType(getConfigParent(), null);
        setSessionTracking(sessionTracking);
    }

    /**
     * Remove sessionTracking
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void removeSessionTracking() throws ConfigurationException{
        if (_sessionTracking == null) return ;

        setSessionTracking(null);
    }

    /**
     * Set the expirationSettings
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void setExpirationSettings(ExpirationSettingType[] expirationSettings) throws ConfigurationException{
        ExpirationSettingType[] oldValue = _expirationSettings;
        _expirationSettings = expirationSettings;
        firePropertyChange( "expirationSettings", oldValue, _expirationSettings);
    }


    /**
     * Get the expirationSettings
     */
    public ExpirationSettingType[] getExpirationSettings () {
        return _expirationSettings;
    }


    /**
     * Return a default value for expirationSettings
     */
    public ExpirationSettingType[] defaultExpirationSettings() {
        return new ExpirationSettingType[0];
    }

    /**
     * Add expirationSettings
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void addExpirationSettings() throws ConfigurationException{
        if (_expirationSettings != null) return ;

        ExpirationSettingType[] expirationSettings = new ExpirationSettingType[1];
        expirationSettings[0] = new ExpirationSettingType(getConfigParent(), null);
        setExpirationSettings(expirationSettings);
    }

    /**
     * Remove expirationSettings
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void removeExpirationSettings() throws ConfigurationException{
        if (_expirationSettings == null) return ;

        setExpirationSettings(null);
    }

    /**
     * Add ExpirationSettingType
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void addExpirationSetting(ExpirationSettingType obj) throws ConfigurationException{
        // Same as addClasspath: the parent comes from getConfigParent(), a new array one longer is
        // built, and obj is appended last.
        obj.setParent(getConfigParent());
        int n = 0, len = 0;
        if (_expirationSettings != null)
            len = _expirationSettings.length;

        ExpirationSettingType[] newArray = new ExpirationSettingType[len + 1];

        for (n = 0; n < len; n++) {
            newArray[n] = _expirationSettings[n];
        }
        newArray[len] = obj; // append
        ExpirationSettingType[] oldValue = _expirationSettings;
        _expirationSettings = newArray;
        firePropertyChange("expirationSettings", oldValue, _expirationSettings);
    }

    /**
     * Remove ExpirationSettingType
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void removeExpirationSetting(ExpirationSettingType obj) throws ConfigurationException{

        int n = 0, len = 0, pn = 0;
        if (_expirationSettings != null)
            len = _expirationSettings.length;
        // Same rules as removeClasspath: the result is one shorter, obj is expected exactly once
        // and is matched with equals, and removing the last entry sets the field to null.
        ExpirationSettingType[] newArray = new ExpirationSettingType[len - 1];
        
        for (n = 0; n < len; n++) {
            if (!obj.equals(_expirationSettings[n])) {
                newArray[pn++] = _expirationSettings[n];
            }
        }

        if (newArray.length  == 0)
            newArray = null;
        
        ExpirationSettingType[] oldValue = _expirationSettings;
        _expirationSettings = newArray;
        firePropertyChange("expirationSettings", oldValue, _expirationSettings);
    }

    /**
     * Set the jaznWebApp
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void setJaznWebApp(JaznWebAppType jaznWebApp) throws ConfigurationException{
        JaznWebAppType oldValue = _jaznWebApp;
        _jaznWebApp = jaznWebApp;
        firePropertyChange( "jaznWebApp", oldValue, _jaznWebApp);
    }


    /**
     * Get the jaznWebApp
     */
    public JaznWebAppType getJaznWebApp () {
        return _jaznWebApp;
    }


    /**
     * Return a default value for jaznWebApp
     */
    public JaznWebAppType defaultJaznWebApp() {
        // Same as defaultAccessMask: a new unstored instance, with any Throwable wrapped in
        // ExtendedRuntimeException.
        try {
            return new JaznWebAppType(getConfigParent(), null);
        } catch (Throwable t) {
          throw new ExtendedRuntimeException(t);
        }
    }

    /**
     * Add jaznWebApp
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void addJaznWebApp() throws ConfigurationException{
        if (_jaznWebApp != null) return ;

        JaznWebAppType jaznWebApp = new JaznWebAppType(getConfigParent(), null);
        setJaznWebApp(jaznWebApp);
    }

    /**
     * Remove jaznWebApp
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void removeJaznWebApp() throws ConfigurationException{
        if (_jaznWebApp == null) return ;

        setJaznWebApp(null);
    }

    /**
     * Set the webAppClassLoader
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void setWebAppClassLoader(WebAppClassLoaderType webAppClassLoader) throws ConfigurationException{
        WebAppClassLoaderType oldValue = _webAppClassLoader;
        _webAppClassLoader = webAppClassLoader;
        firePropertyChange( "webAppClassLoader", oldValue, _webAppClassLoader);
    }


    /**
     * Get the webAppClassLoader
     */
    public WebAppClassLoaderType getWebAppClassLoader () {
        return _webAppClassLoader;
    }


    /**
     * Return a default value for webAppClassLoader
     */
    public WebAppClassLoaderType defaultWebAppClassLoader() {
        // Same as defaultAccessMask: a new unstored instance, with any Throwable wrapped in
        // ExtendedRuntimeException.
        try {
            return new WebAppClassLoaderType(getConfigParent(), null);
        } catch (Throwable t) {
          throw new ExtendedRuntimeException(t);
        }
    }

    /**
     * Add webAppClassLoader
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void addWebAppClassLoader() throws ConfigurationException{
        if (_webAppClassLoader != null) return ;

        WebAppClassLoaderType webAppClassLoader = new WebAppClassLoaderType(getConfigParent(), null);
        setWebAppClassLoader(webAppClassLoader);
    }

    /**
     * Remove webAppClassLoader
     * @exception ConfigurationException The caller must handle the
     * general exception
     */
    public void removeWebAppClassLoader() throws ConfigurationException{
        if (_webAppClassLoader == null) return ;

        setWebAppClassLoader(null);
    }

    /**
     * Children are written in this fixed sequence, so reordering these calls reorders the output.
     * Single-valued children are skipped when null. List fields are handed to the static writers
     * even when null.
     */
    public void writeXML( java.io.PrintWriter out, String indentation ) throws ExtendedRuntimeException {
        ClasspathType.writeXML(out, indentation, _classpaths);
        MimeMappingsType.writeXML(out, indentation, _mimeMappings);
        VirtualDirectoryType.writeXML(out, indentation, _virtualDirectories);
        if (_accessMask != null) _accessMask.writeXML(out, indentation);
        if (_clusterConfig != null) _clusterConfig.writeXML(out, indentation);
        ServletChainingType.writeXML(out, indentation, _servletChaining);
        RequestTrackerType.writeXML(out, indentation, _requestTrackers);
        ServletFilterType.writeXML(out, indentation, _servletFilters);
        if (_sessionTracking != null) _sessionTracking.writeXML(out, indentation);
        ExpirationSettingType.writeXML(out, indentation, _expirationSettings);
        if (_jaznWebApp != null) _jaznWebApp.writeXML(out, indentation);
        if (_webAppClassLoader != null) _webAppClassLoader.writeXML(out, indentation);
    }

    private void init() {
    }

    /**
     * Writes only the classpath list, using the same call writeXML makes, for callers that emit it
     * on its own.
     */
    public void writeClasspathsXML (PrintWriter out, String indentation) throws ExtendedRuntimeException {
        ClasspathType.writeXML(out, indentation, _classpaths);
    }

    /**
     * Writes only the expiration settings, using the same call writeXML makes.
     */
    public void writeExpirationSettingsXML (PrintWriter out, String indentation) throws ExtendedRuntimeException {
        ExpirationSettingType.writeXML(out, indentation, _expirationSettings);
    }

    public void writeMimeMappingsXML (PrintWriter out, String indentation) throws ExtendedRuntimeException {
        MimeMappingsType.writeXML(out, indentation, _mimeMappings);
    }

    public void writeVirtualDirectoriesXML (PrintWriter out, String indentation) throws ExtendedRuntimeException {
        VirtualDirectoryType.writeXML(out, indentation, _virtualDirectories);
    }

    public void writeServletChainingXML (PrintWriter out, String indentation) throws ExtendedRuntimeException {
        ServletChainingType.writeXML(out, indentation, _servletChaining);
    }

    public void writeRequestTrackersXML (PrintWriter out, String indentation) throws ExtendedRuntimeException {
        RequestTrackerType.writeXML(out, indentation, _requestTrackers);
    }

    /**
     * Writes only the servlet filters, using the same call writeXML makes.
     */
    public void writeServletFiltersXML (PrintWriter out, String indentation) throws ExtendedRuntimeException {
        ServletFilterType.writeXML(out, indentation, _servletFilters);
    }

    
    /**
     * A null field means the child is absent: writeXML skips the single-valued ones, and the add
     * methods create a fresh one. Every field starts null, and neither constructor sets one.
     */
    ClasspathType[] _classpaths = null;
    MimeMappingsType[] _mimeMappings = null;
    VirtualDirectoryType[] _virtualDirectories = null;
    AccessMaskType _accessMask = null;
    ClusterConfigType _clusterConfig = null;
    ServletChainingType[] _servletChaining = null;
    RequestTrackerType[] _requestTrackers = null;
    ServletFilterType[] _servletFilters = null;
    SessionTrackingType _sessionTracking = null;
    ExpirationSettingType[] _expirationSettings = null;
    JaznWebAppType _jaznWebApp = null;
    WebAppClassLoaderType _webAppClassLoader = null;
}
