/*
 * Holds a session deployment's list of ior-security-config elements apart from its attributes,
 * where a null list means the element list is absent altogether. Every change to the list goes
 * through setIorSecurityConfigs, which fires a property change with the old and new arrays.
 * Writing hands the whole array to the static list writer of IorSecurityConfigType.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import java.io.PrintWriter;

import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;

/**
 * The child elements of a session deployment held apart from its attributes: the IOR security configs.
 */
public class SessionMappingsType extends ConfigBeanNode
{
	IorSecurityConfigType[] _iorSecurityConfigs = null;

	public SessionMappingsType(ConfigBeanNode parent)
	{
		super(null, parent, null);
	}

	/**
	 * Swaps the array reference and reports both arrays to listeners; passing null removes the
	 * list.
	 */
	public void setIorSecurityConfigs(IorSecurityConfigType[] values) throws ConfigurationException
	{
		IorSecurityConfigType[] oldValue = _iorSecurityConfigs;
		_iorSecurityConfigs = values;
		firePropertyChange("iorSecurityConfigs", oldValue, _iorSecurityConfigs);
	}

	public IorSecurityConfigType[] getIorSecurityConfigs()
	{
		return _iorSecurityConfigs;
	}

	/**
	 * An empty array, unlike getIorSecurityConfigs, which gives null when no list exists.
	 */
	public IorSecurityConfigType[] defaultIorSecurityConfigs()
	{
		return new IorSecurityConfigType[0];
	}

	/** Creates the list with one new entry when there is none. */
	public void addIorSecurityConfigs() throws ConfigurationException
	{
		if (_iorSecurityConfigs != null) return;
		// The new entry has no DOM node and is parented to the session bean, not to this holder.
		setIorSecurityConfigs(new IorSecurityConfigType[] { new IorSecurityConfigType(getConfigParent(), null) });
	}

	public void removeIorSecurityConfigs() throws ConfigurationException
	{
		if (_iorSecurityConfigs != null) setIorSecurityConfigs(null);
	}

	public void addIorSecurityConfig(IorSecurityConfigType value) throws ConfigurationException
	{
		// Reparents the entry to the session bean before it joins the list, as with the entries
		// addIorSecurityConfigs creates.
		value.setParent(getConfigParent());
		setIorSecurityConfigs((IorSecurityConfigType[]) ElementType.added(_iorSecurityConfigs, value, IorSecurityConfigType.class));
	}

	/** Removing the last entry leaves no list (null). */
	public void removeIorSecurityConfig(IorSecurityConfigType value) throws ConfigurationException
	{
		setIorSecurityConfigs((IorSecurityConfigType[]) ElementType.removed(_iorSecurityConfigs, value, IorSecurityConfigType.class));
	}

	public void writeIorSecurityConfigsXML(PrintWriter out, String indentation) throws ExtendedRuntimeException
	{
		// Fits the (PrintWriter, String) form that MultipleType invokes reflectively, and writes
		// the same output as writeXML.
		IorSecurityConfigType.writeXML(out, indentation, _iorSecurityConfigs);
	}

	public void writeXML(PrintWriter out, String indentation) throws ExtendedRuntimeException
	{
		IorSecurityConfigType.writeXML(out, indentation, _iorSecurityConfigs);
	}
}
