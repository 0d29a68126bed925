package oracle.oc4j.admin.deploy.spi.xml;

import java.io.PrintWriter;
import java.util.Vector;

import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;
import oracle.oc4j.admin.deploy.shared.util.XMLUtils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//---------------------------------------------------------------------------------------
/**
 * Models <code> session-tracking  </code> element that is used in the orion-web.xml
 */
public class SessionTrackingType extends ConfigBeanNode
{
    	//---------------------------------------------------------------------------------------
    	/* *****************************************************************
         	Model property accessors
     	***************************************************************** */

    	//---------------------------------------------------------------------------------------
    	// autoEncodeAbsoluteUrls property type is BooleanType
    	//
    	// Default    : false
    	// Status     : optional
	BooleanType _autoEncodeAbsoluteUrls = null;	// default value
	/**
	 * Copy of the last value set through <code>setAutoEncodeAbsoluteUrls(BooleanType)</code>,
	 * used as the old value in property change events.
	 * ValueTypes may not be shared across ConfigBeans
	 */
	 BooleanType _oldAutoEncodeAbsoluteUrls = null;

	/**
	 * Sets the property value.
	 * If set to null, this property will be excluded from the XML file. Setting this
	 * to <code>defaultAutoEncodeAbsoluteUrls()</code> to force it to be written out explicitly.
	 * This causes a <code>PropertyChangeEvent</code> to be sent to
	 * any interested <code>PropertyChangeListener</code>.
	 * @param value autoEncodeAbsoluteUrls value to be set
	 */
	public void setAutoEncodeAbsoluteUrls(BooleanType value) throws ConfigurationException
	{
		// Order matters: the event fires with the private shadow copy as old value before the
		// shadow is refreshed. Setting objects holding true then false gives events (null, true)
		// then (true, false).
		_autoEncodeAbsoluteUrls = value;
		firePropertyChange("autoEncodeAbsoluteUrls", _oldAutoEncodeAbsoluteUrls, _autoEncodeAbsoluteUrls);

		if (_autoEncodeAbsoluteUrls != null)
		{
			// The shadow is created through the default factory so it belongs to this bean, never
			// to the caller's object.
			if (_oldAutoEncodeAbsoluteUrls == null)
				_oldAutoEncodeAbsoluteUrls = defaultAutoEncodeAbsoluteUrls();

			// Only the value is copied, so later changes to the caller's object do not alter the
			// recorded old value.
			_oldAutoEncodeAbsoluteUrls.setValue(_autoEncodeAbsoluteUrls.getValue());
		}
		else
			_oldAutoEncodeAbsoluteUrls = null;
	}

	/**
	 * Returns the property value, or null if it is not set.
	 * @return Current value.
	 */
	public BooleanType getAutoEncodeAbsoluteUrls()
	{
		return _autoEncodeAbsoluteUrls;
	}

	/**
	 * Create a new default value for the property
	 * @return new default value
	 */
	public BooleanType defaultAutoEncodeAbsoluteUrls()
	{
		BooleanType defaultValue = null;
		try
		{
			// Built with this bean as owner; any failure is rethrown unchecked so callers need no
			// try block.
			defaultValue = new BooleanType(this, "false");
		}
		catch(Throwable t)
		{
			throw new ExtendedRuntimeException(t);
		}
		return defaultValue;
	}

    	//---------------------------------------------------------------------------------------
    	// autoEncodeUrls property type is BooleanType
    	//
    	// Default    : true
    	// Status     : optional
	BooleanType _autoEncodeUrls = null;	// default value
	/**
	 * Copy of the last value set through <code>setAutoEncodeUrls(BooleanType)</code>,
	 * used as the old value in property change events.
	 * ValueTypes may not be shared across ConfigBeans
	 */
	 BooleanType _oldAutoEncodeUrls = null;

	/**
	 * Sets the property value.
	 * If set to null, this property will be excluded from the XML file. Setting this
	 * to <code>defaultAutoEncodeUrls()</code> to force it to be written out explicitly.
	 * This causes a <code>PropertyChangeEvent</code> to be sent to
	 * any interested <code>PropertyChangeListener</code>.
	 * @param value autoEncodeUrls value to be set
	 */
	public void setAutoEncodeUrls(BooleanType value) throws ConfigurationException
	{
		// Same shadow-copy order as setAutoEncodeAbsoluteUrls; clearing to null drops the shadow,
		// so the next event reports a null old value.
		_autoEncodeUrls = value;
		firePropertyChange("autoEncodeUrls", _oldAutoEncodeUrls, _autoEncodeUrls);

		if (_autoEncodeUrls != null)
		{
			if (_oldAutoEncodeUrls == null)
				_oldAutoEncodeUrls = defaultAutoEncodeUrls();

			_oldAutoEncodeUrls.setValue(_autoEncodeUrls.getValue());
		}
		else
			_oldAutoEncodeUrls = null;
	}

	/**
	 * Returns the property value, or null if it is not set.
	 * @return Current value.
	 */
	public BooleanType getAutoEncodeUrls()
	{
		return _autoEncodeUrls;
	}

	/**
	 * Create a new default value for the property
	 * @return new default value
	 */
	public BooleanType defaultAutoEncodeUrls()
	{
		BooleanType defaultValue = null;
		try
		{
			defaultValue = new BooleanType(this, "true");
		}
		catch(Throwable t)
		{
			throw new ExtendedRuntimeException(t);
		}
		return defaultValue;
	}

    	//---------------------------------------------------------------------------------------
    	// autoJoinSession property type is BooleanType
    	//
    	// Default    : false
    	// Status     : optional
	BooleanType _autoJoinSession = null;	// default value
	/**
	 * Copy of the last value set through <code>setAutoJoinSession(BooleanType)</code>,
	 * used as the old value in property change events.
	 * ValueTypes may not be shared across ConfigBeans
	 */
	 BooleanType _oldAutoJoinSession = null;

	/**
	 * Sets the property value.
	 * If set to null, this property will be excluded from the XML file. Setting this
	 * to <code>defaultAutoJoinSession()</code> to force it to be written out explicitly.
	 * This causes a <code>PropertyChangeEvent</code> to be sent to
	 * any interested <code>PropertyChangeListener</code>.
	 * @param value autoJoinSession value to be set
	 */
	public void setAutoJoinSession(BooleanType value) throws ConfigurationException
	{
		// Same event and shadow-copy sequence as the other BooleanType setters.
		_autoJoinSession = value;
		firePropertyChange("autoJoinSession", _oldAutoJoinSession, _autoJoinSession);

		if (_autoJoinSession != null)
		{
			if (_oldAutoJoinSession == null)
				_oldAutoJoinSession = defaultAutoJoinSession();

			_oldAutoJoinSession.setValue(_autoJoinSession.getValue());
		}
		else
			_oldAutoJoinSession = null;
	}

	/**
	 * Returns the property value, or null if it is not set.
	 * @return Current value.
	 */
	public BooleanType getAutoJoinSession()
	{
		return _autoJoinSession;
	}

	/**
	 * Create a new default value for the property
	 * @return new default value
	 */
	public BooleanType defaultAutoJoinSession()
	{
		BooleanType defaultValue = null;
		try
		{
			defaultValue = new BooleanType(this, "false");
		}
		catch(Throwable t)
		{
			throw new ExtendedRuntimeException(t);
		}
		return defaultValue;
	}

    	//---------------------------------------------------------------------------------------
    	// cookieDomain property type is string
    	//
    	// Default    : 
    	// Status     : optional
	String _cookieDomain = null;	// default value

	/**
	 * Sets the property value.
	 * If set to null, this property will be excluded from the XML file. Setting this
	 * to <code>defaultCookieDomain()</code> to force it to be written out explicitly.
	 * This causes a <code>PropertyChangeEvent</code> to be sent to
	 * any interested <code>PropertyChangeListener</code>.
	 * @param value cookieDomain value to be set
	 */
	public void setCookieDomain(String value) throws ConfigurationException
	{
		// String is immutable, so keeping the old reference is enough; no shadow copy is needed.
		String oldValue = _cookieDomain;
		_cookieDomain = value;
		firePropertyChange("cookieDomain", oldValue, _cookieDomain);
	}

	/**
	 * Returns the property value, or null if it is not set.
	 * @return Current value.
	 */
	public String getCookieDomain()
	{
		return _cookieDomain;
	}

	/**
	 * Create a new default value for the property
	 * @return new default value
	 */
	public String defaultCookieDomain()
	{
		return "";
	}

    	//---------------------------------------------------------------------------------------
    	// cookieMaxAge property type is IntegerType
    	//
    	// Default    : 0
    	// Status     : optional
	IntegerType _cookieMaxAge = null;	// default value
	/**
	 * Copy of the last value set through <code>setCookieMaxAge(IntegerType)</code>,
	 * used as the old value in property change events.
	 * ValueTypes may not be shared across ConfigBeans
	 */
	 IntegerType _oldCookieMaxAge = null;

	/**
	 * Sets the property value.
	 * If set to null, this property will be excluded from the XML file. Setting this
	 * to <code>defaultCookieMaxAge()</code> to force it to be written out explicitly.
	 * This causes a <code>PropertyChangeEvent</code> to be sent to
	 * any interested <code>PropertyChangeListener</code>.
	 * @param value cookieMaxAge value to be set
	 */
	public void setCookieMaxAge(IntegerType value) throws ConfigurationException
	{
		// Same shadow-copy order as the boolean setters; the old value seen by listeners is a
		// separate IntegerType.
		_cookieMaxAge = value;
		firePropertyChange("cookieMaxAge", _oldCookieMaxAge, _cookieMaxAge);

		if (_cookieMaxAge != null)
		{
			if (_oldCookieMaxAge == null)
				_oldCookieMaxAge = defaultCookieMaxAge();

			_oldCookieMaxAge.setValue(_cookieMaxAge.getValue());
		}
		else
			_oldCookieMaxAge = null;
	}

	/**
	 * Returns the property value, or null if it is not set.
	 * @return Current value.
	 */
	public IntegerType getCookieMaxAge()
	{
		return _cookieMaxAge;
	}

	/**
	 * Create a new default value for the property
	 * @return new default value
	 */
	public IntegerType defaultCookieMaxAge()
	{
		IntegerType defaultValue = null;
		try
		{
			defaultValue = new IntegerType(this, "0");
		}
		catch(Throwable t)
		{
			throw new ExtendedRuntimeException(t);
		}
		return defaultValue;
	}

    	//---------------------------------------------------------------------------------------
    	// cookies property type is enum ( enabled, disabled )
    	//
    	// Default    : enabled
    	// Status     : optional
	StringType _cookies = null;	// default value
	/**
	 * Copy of the last value set through <code>setCookies(StringType)</code>,
	 * used as the old value in property change events.
	 * ValueTypes may not be shared across ConfigBeans
	 */
	 StringType _oldCookies = null;

	/**
	 * Sets the property value.
	 * If set to null, this property will be excluded from the XML file. Setting this
	 * to <code>defaultCookies()</code> to force it to be written out explicitly.
	 * This causes a <code>PropertyChangeEvent</code> to be sent to
	 * any interested <code>PropertyChangeListener</code>.
	 * @param value cookies value to be set
	 */
	public void setCookies(StringType value) throws ConfigurationException
	{
		// Same shadow-copy order; the shadow comes from defaultCookies, so it carries the
		// enabled/disabled value list.
		_cookies = value;
		firePropertyChange("cookies", _oldCookies, _cookies);

		if (_cookies != null)
		{
			if (_oldCookies == null)
				_oldCookies = defaultCookies();

			_oldCookies.setValue(_cookies.getValue());
		}
		else
			_oldCookies = null;
	}

	/**
	 * Returns the property value, or null if it is not set.
	 * @return Current value.
	 */
	public StringType getCookies()
	{
		return _cookies;
	}

	/**
	 * Create a new default value for the property
	 * @return new default value
	 */
	public StringType defaultCookies()
	{
		String[] possibleValues = {
			"enabled", "disabled"
		};
		// Allowed values are enabled and disabled, with enabled as the starting value; init parses
		// XML values through this object.
		return new StringType(this, possibleValues, "enabled");
	}

    	//---------------------------------------------------------------------------------------
    	// sessionTrackers property type is SessionTrackerType[]
    	//
    	// Status     : optional
	// The sessionTrackers property has associated methods to manage an array type
	SessionTrackerType[] _sessionTrackers = null;	// default value

	/**
	 * Sets the value of the property.
	 * If set to null, this property will be excluded from the XML file.  Setting this
	 * to <code>defaultXxx()</code>forces it to be written out explicitly.
	 * @param values New list of values for the property.
	 */
	public void setSessionTrackers(SessionTrackerType[] values) throws ConfigurationException
	{
		SessionTrackerType[] oldValue = _sessionTrackers;
		// The caller's array is kept as given, so writing into it later changes the model without
		// an event.
		_sessionTrackers = values;
		firePropertyChange("sessionTrackers", oldValue, _sessionTrackers);
	}

	/**
	 * Returns the property value, or null if it is not set.
	 * @return Current value.
	 */
	public SessionTrackerType[] getSessionTrackers()
	{
		return _sessionTrackers;
	}

	/**
	 * Creates a new default value for the property
	 * @return New default value
	 */
	public SessionTrackerType[] defaultSessionTrackers()
	{
		return new SessionTrackerType[0];
	}

	/**
	 * Creates the collection with one new entry if it does not exist yet.
	 * This causes a PropertyChangeEvent to be sent to
	 * any interested PropertyChangeListener.
	 */
	public void addSessionTrackers() throws ConfigurationException
	{
		// An existing collection, even an empty array, is left as is and no event fires.
		if (_sessionTrackers != null)
			return; // property is existing and no need to add

		SessionTrackerType[] newSessionTrackers = new SessionTrackerType[1];

		// The single entry has no DOM node and takes this bean's parent as its parent.
		newSessionTrackers[0] = new SessionTrackerType(getConfigParent(), null);

		setSessionTrackers(newSessionTrackers);
	}

	/**
	 * Removes the whole collection.
	 * This causes a PropertyChangeEvent to be sent to
	 * any interested PropertyChangeListener.
	 */
	public void removeSessionTrackers() throws ConfigurationException
	{
		if (_sessionTrackers == null)
			return; // property is absent and nothing to remove

		setSessionTrackers(null);
	}

	/**
	 * Adds an entry to the collection.
	 * This causes a PropertyChangeEvent to be sent to
	 * any interested PropertyChangeListener.
	 * @param sessionTracker SessionTracker to be added
	 */
	public void addSessionTracker(SessionTrackerType sessionTracker) throws ConfigurationException
	{
		sessionTracker.setParent(getConfigParent()); // resetting to this session tracking type's parent

		// create a new list where this new item will be appended to
		int existingSessionTrackersCnt = 0;
		if (_sessionTrackers != null)
			existingSessionTrackersCnt = _sessionTrackers.length;

		// Each add allocates a fresh array one longer, e.g. 2 existing trackers give a length-3
		// array with the new one at index 2. Duplicates are not checked.
		SessionTrackerType[] newSessionTrackers = new SessionTrackerType[existingSessionTrackersCnt + 1];

		// copy the existing elements
		int n = 0;
		for (; n < existingSessionTrackersCnt; n++)
			newSessionTrackers[n] = _sessionTrackers[n];

		newSessionTrackers[n] = sessionTracker;

		SessionTrackerType[] oldValue = _sessionTrackers;
		_sessionTrackers = newSessionTrackers;
		// The previous array is never written to, so listeners receive intact old and new arrays.
		firePropertyChange("sessionTrackers", oldValue, _sessionTrackers);
	}

	/**
	 * Remove an entry from the collection.
	 * This causes a PropertyChangeEvent to be sent to
	 * any interested PropertyChangeListener.
	 * @param sessionTracker SessionTracker to be removed
	 */
	public void removeSessionTracker(SessionTrackerType sessionTracker) throws ConfigurationException
	{
		int existingSessionTrackersCnt = 0;
		if (_sessionTrackers != null)
			existingSessionTrackersCnt = _sessionTrackers.length;

		// A tracker that is not in the collection is not removed. One that is, once by equals,
		// leaves an array one shorter, e.g. removing the middle of 3 leaves the first and third.
		if (existingSessionTrackersCnt == 0 || !java.util.Arrays.asList(_sessionTrackers).contains(sessionTracker))
			return;
		SessionTrackerType[] newSessionTrackers = new SessionTrackerType[existingSessionTrackersCnt - 1];

		// copy the remaining elements
		int newIndex = 0;
		for (int n = 0; n < existingSessionTrackersCnt; n++)
		{
			if (!sessionTracker.equals(_sessionTrackers[n]))
				newSessionTrackers[newIndex++] = _sessionTrackers[n];
		}

		// Removing the last entry returns the property to null, the absent state that
		// addSessionTrackers and removeSessionTrackers test for.
		if (newSessionTrackers.length == 0)
			newSessionTrackers = null;

		SessionTrackerType[] oldValue = _sessionTrackers;
		_sessionTrackers = newSessionTrackers;
		firePropertyChange("sessionTrackers", oldValue, _sessionTrackers);
	}



	//---------------------------------------------------------------------------------------
	/* *****************************************************************
         	Constructors.
	***************************************************************** */

	/** Creates new SessionTrackingType. */
	public SessionTrackingType(ConfigBeanNode parent) throws ConfigurationException
	{
		this(parent, null);
	}

	/** Creates new SessionTrackingType with node */
	public SessionTrackingType(ConfigBeanNode parent, Node node) throws ConfigurationException
	{
		// init reads attributes and children from the node just handed to the superclass.
		super(null, parent, node);
		init();
	}



    	//---------------------------------------------------------------------------------------
	// Utility methods

	/**
	 * Emit this configuration type.
	 * @param indentation emission leading indentation
	 * @throws ExtendedRuntimeException
	 */
	public void writeXML(PrintWriter out, String indentation) throws ExtendedRuntimeException
	{
		// Attributes must be written between the attribute start and end calls; child trackers
		// come after, before the closing tag.
		XMLUtils.writeTagAttributeStart(out, indentation, "session-tracking");

		//
		// Write out all set attributes
		//

		XMLUtils.writeAttribute(out, indentation, "autoencode-absolute-urls", _autoEncodeAbsoluteUrls);
		XMLUtils.writeAttribute(out, indentation, "autoencode-urls", _autoEncodeUrls);
		XMLUtils.writeAttribute(out, indentation, "autojoin-session", _autoJoinSession);
		XMLUtils.writeAttribute(out, indentation, "cookie-domain", _cookieDomain);
		// The attribute name cookie-max-age is matched in init; both spellings must change
		// together.
		XMLUtils.writeAttribute(out, indentation, "cookie-max-age", _cookieMaxAge);
		XMLUtils.writeAttribute(out, indentation, "cookies", _cookies);

		XMLUtils.writeTagAttributeEnd(out, indentation, "session-tracking");

		//
		// Write out all set child elements
		//

		writeXML(out, indentation, _sessionTrackers);

		XMLUtils.writeTagEnd(out, indentation, "session-tracking");
	}

	/**
	 * Initialize this configuration type from the node passed.
	 * @throws ConfigurationException
	 */
	private void init() throws ConfigurationException
	{
		// Set before the null-node return so a bean built without a node still has its xpath.
		setXpath("session-tracking");

		/* initialize the arraylist for SessionTrackers property */
		Vector sessionTrackersVector = new Vector();

		// Without a node every property stays null, meaning unset.
		if (getNode() == null) return;

		String val = null;
		Node node = getNode();

		// -------------------------------------------------------------------
		// autoencode-absolute-urls, type BooleanType optional, default 'false'
		// -------------------------------------------------------------------
		
		val = XMLUtils.getAttribute(node, "autoencode-absolute-urls");
		// Blank or whitespace-only values count as absent. Parsing goes through a default instance
		// owned by this bean, and the setter also fills the shadow copy.
		if (val != null && !val.trim().equals(""))
		{
			BooleanType newValue = defaultAutoEncodeAbsoluteUrls();
			newValue.setValue(val);
			setAutoEncodeAbsoluteUrls(newValue);
		}

		// -------------------------------------------------------------------
		// autoencode-urls, type BooleanType optional, default 'true'
		// -------------------------------------------------------------------
		
		val = XMLUtils.getAttribute(node, "autoencode-urls");
		if (val != null && !val.trim().equals(""))
		{
			BooleanType newValue = defaultAutoEncodeUrls();
			newValue.setValue(val);
			setAutoEncodeUrls(newValue);
		}

		// -------------------------------------------------------------------
		// autojoin-session, type BooleanType optional, default 'false'
		// -------------------------------------------------------------------
		
		val = XMLUtils.getAttribute(node, "autojoin-session");
		if (val != null && !val.trim().equals(""))
		{
			BooleanType newValue = defaultAutoJoinSession();
			newValue.setValue(val);
			setAutoJoinSession(newValue);
		}

		// -------------------------------------------------------------------
		// cookie-domain, type String optional, default ''
		// -------------------------------------------------------------------
		
		val = XMLUtils.getAttribute(node, "cookie-domain");
		if (val != null && !val.trim().equals(""))
		{
			// The raw value is kept, not trimmed.
			setCookieDomain(val);
		}

		// -------------------------------------------------------------------
		// cookie-max-age, type IntegerType optional, default '0'
		// -------------------------------------------------------------------
		
		val = XMLUtils.getAttribute(node, "cookie-max-age");
		if (val != null && !val.trim().equals(""))
		{
			IntegerType newValue = defaultCookieMaxAge();
			newValue.setValue(val);
			setCookieMaxAge(newValue);
		}

		// -------------------------------------------------------------------
		// cookies, type String optional, default 'enabled'
		// -------------------------------------------------------------------
		
		val = XMLUtils.getAttribute(node, "cookies");
		if (val != null && !val.trim().equals(""))
		{
			StringType newValue = defaultCookies();
			newValue.setValue(val);
			setCookies(newValue);
		}

		// child elements
		NodeList nl = node.getChildNodes();
		// Only direct children named session-tracker are read; text, comments and other elements
		// are skipped. These trackers are parented to this bean.
		for (int n = 0; n < nl.getLength(); n++)
		{
			node    = nl.item(n);
			String name = node.getNodeName();
			if (name.equals("session-tracker"))
			{
				SessionTrackerType sessionTrackersValue = new SessionTrackerType(this, node);
				sessionTrackersVector.add(sessionTrackersValue);
				continue;
			}

		}

		// With no session-tracker children the property stays null rather than an empty array.
		if (sessionTrackersVector.size() > 0)
		{			
			setSessionTrackers((SessionTrackerType[])sessionTrackersVector.toArray(new SessionTrackerType[0]));
		}
	}

	/**
	 * Convenience method to emit a configuration type in a parent context.
	 */
	public void writeSessionTrackersXML(PrintWriter out, String indentation) throws ExtendedRuntimeException
	{
		// Writes only the tracker elements, without the session-tracking wrapper.
		// SessionTrackingTreeNode looks this method up by name and signature, so both must stay
		// fixed.
		writeXML(out, indentation, _sessionTrackers);
	}
}
