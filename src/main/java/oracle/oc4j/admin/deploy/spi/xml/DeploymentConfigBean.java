/*
 * Holds the attributes shared by a session or entity deployment element and its reference
 * mappings, filled once by the constructor. With a DOM node, init reads each attribute and groups
 * the child mapping elements by name. Without a node, only the name is taken, from the DDBean's
 * ejb-name text. Every setter replaces one field and fires a property change with the old and new
 * values, so the reads in init also fire events. The constructor needs a fixed order: super first,
 * then thisXpath(), then init, which records one mapping list per element name.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import java.util.Arrays;
import java.util.Vector;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.oc4j.admin.deploy.shared.util.XMLUtils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//---------------------------------------------------------------------------------------
/**
 * Base of the session and entity deployment beans: the attributes both share and their
 * reference mappings. A subclass names its element and xpaths in thisXpath() and writes
 * everything in its writeXML.
 */
public abstract class DeploymentConfigBean extends ConfigBeanNode
{
	/**
	 * Set only by init, with no setter and no event; stays null when the name attribute is blank
	 * and no DDBean text is found.
	 */
	String _name = null;
	String _location = null;
	/**
	 * Each IntegerType field is null when its attribute is blank; a "never" value is stored as -1.
	 */
	IntegerType _callTimeout = null;
	BooleanType _copyByValue = null;
	IntegerType _maxInstances = null;
	IntegerType _minInstances = null;
	IntegerType _maxTxRetries = null;
	IntegerType _txRetryWait = null;
	IntegerType _poolCacheTimeout = null;

	/** The reference mappings read from the node, recorded under their element names. */
	private static final String[] MAPPINGS = {
		"resource-ref-mapping", "resource-env-ref-mapping", "ejb-ref-mapping", "env-entry-mapping", "service-ref-mapping"
	};

	/**
	 * thisXpath() runs before init, so the subclass has set _xpaths and _configXpaths before init
	 * records the mappings; it runs before the subclass constructor body, so it cannot rely on the
	 * subclass's own fields.
	 */
	public DeploymentConfigBean(DDBean stdBean, ConfigBeanNode parent, Node node) throws ConfigurationException
	{
		super(stdBean, parent, node);
		setXpath(thisXpath());
		init();
	}

	/** Sets _xpaths and _configXpaths and returns the element name. */
	public abstract String thisXpath();

	public String key()
	{
		return _name;
	}

	/**
	 * The DDBean child xpath whose first text becomes the name when there is no node; key()
	 * returns that same name.
	 */
	public String beanKey()
	{
		return "ejb-name";
	}

	public String getName()
	{
		return _name;
	}

	public void setLocation(String value) throws ConfigurationException
	{
		String oldValue = _location;
		_location = value;
		firePropertyChange("location", oldValue, _location);
	}

	public String getLocation()
	{
		return _location;
	}

	public void setCallTimeout(IntegerType value) throws ConfigurationException
	{
		IntegerType oldValue = _callTimeout;
		_callTimeout = value;
		firePropertyChange("callTimeout", oldValue, _callTimeout);
	}

	public IntegerType getCallTimeout()
	{
		return _callTimeout;
	}

	public void setCopyByValue(BooleanType value) throws ConfigurationException
	{
		BooleanType oldValue = _copyByValue;
		_copyByValue = value;
		firePropertyChange("copyByValue", oldValue, _copyByValue);
	}

	public BooleanType getCopyByValue()
	{
		return _copyByValue;
	}

	public void setMaxInstances(IntegerType value) throws ConfigurationException
	{
		IntegerType oldValue = _maxInstances;
		_maxInstances = value;
		firePropertyChange("maxInstances", oldValue, _maxInstances);
	}

	public IntegerType getMaxInstances()
	{
		return _maxInstances;
	}

	public void setMinInstances(IntegerType value) throws ConfigurationException
	{
		IntegerType oldValue = _minInstances;
		_minInstances = value;
		firePropertyChange("minInstances", oldValue, _minInstances);
	}

	public IntegerType getMinInstances()
	{
		return _minInstances;
	}

	public void setMaxTxRetries(IntegerType value) throws ConfigurationException
	{
		IntegerType oldValue = _maxTxRetries;
		_maxTxRetries = value;
		firePropertyChange("maxTxRetries", oldValue, _maxTxRetries);
	}

	public IntegerType getMaxTxRetries()
	{
		return _maxTxRetries;
	}

	public void setTxRetryWait(IntegerType value) throws ConfigurationException
	{
		IntegerType oldValue = _txRetryWait;
		_txRetryWait = value;
		firePropertyChange("txRetryWait", oldValue, _txRetryWait);
	}

	public IntegerType getTxRetryWait()
	{
		return _txRetryWait;
	}

	public void setPoolCacheTimeout(IntegerType value) throws ConfigurationException
	{
		IntegerType oldValue = _poolCacheTimeout;
		_poolCacheTimeout = value;
		firePropertyChange("poolCacheTimeout", oldValue, _poolCacheTimeout);
	}

	public IntegerType getPoolCacheTimeout()
	{
		return _poolCacheTimeout;
	}

	/**
	 * Reads the shared attributes and the reference mappings; without a node the name is the
	 * DDBean's ejb-name.
	 */
	private void init() throws ConfigurationException
	{
		// Index i of this array holds the beans for MAPPINGS[i], so the position of a child's
		// element name in MAPPINGS selects its list.
		Vector[] mappings = new Vector[MAPPINGS.length];
		for (int i = 0; i < MAPPINGS.length; i++) mappings[i] = new Vector();

		Node node = getNode();
		if (node != null)
		{
			String val = XMLUtils.getAttribute(node, "name");
			// A blank or whitespace-only value leaves the field as it was, without calling a
			// setter.
			if (val != null && !val.trim().equals("")) _name = val;
			val = XMLUtils.getAttribute(node, "location");
			if (val != null && !val.trim().equals("")) setLocation(val);
			val = XMLUtils.getAttribute(node, "copy-by-value");
			if (val != null && !val.trim().equals("")) setCopyByValue(new BooleanType(this, val));
			// The integer attributes always go through their setters, even when absent, so each
			// fires an event with a possibly null value.
			setCallTimeout(integer(node, "call-timeout"));
			setMaxInstances(integer(node, "max-instances"));
			setMinInstances(integer(node, "min-instances"));
			setMaxTxRetries(integer(node, "max-tx-retries"));
			setTxRetryWait(integer(node, "tx-retry-wait"));
			setPoolCacheTimeout(integer(node, "pool-cache-timeout"));

			NodeList nodes = node.getChildNodes();
			// Children are scanned in document order, so each mapping list keeps document order;
			// text, comments and other elements are skipped. For example, an ejb-ref-mapping child
			// is found at index 2 and added to mappings[2].
			for (int n = 0; n < nodes.getLength(); n++)
			{
				Node child = nodes.item(n);
				int i = Arrays.asList(MAPPINGS).indexOf(child.getNodeName());
				if (i >= 0)
					mappings[i].add(createConfigBean(MAPPINGS[i], null, child));
			}
		}
		else if (getDDBean() != null)
		{
			// Only the first text is used; a null or empty result leaves the name null.
			String[] text = getDDBean().getText(beanKey());
			if (text != null && text.length > 0) _name = text[0];
		}

		// Runs after either branch, so every mapping name is recorded, with an empty list when
		// nothing was read.
		for (int i = 0; i < MAPPINGS.length; i++)
			recordXpathForBeans(MAPPINGS[i], mappings[i]);
	}

	/** The attribute as an IntegerType, "never" as -1; null when blank. */
	private IntegerType integer(Node node, String attribute)
	{
		// " 30 " reaches IntegerType untrimmed; "NEVER" or "never" becomes "-1"; null, "" or "  "
		// gives null.
		String val = XMLUtils.getAttribute(node, attribute);
		if (val == null || val.trim().equals("")) return null;
		return new IntegerType(this, val.equalsIgnoreCase("never") ? "-1" : val);
	}
}
