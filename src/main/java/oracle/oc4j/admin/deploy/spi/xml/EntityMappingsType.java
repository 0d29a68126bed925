package oracle.oc4j.admin.deploy.spi.xml;

import java.io.PrintWriter;

import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;

import oracle.oc4j.admin.deploy.shared.util.XMLUtils;

/**
 * The child elements of an entity deployment held apart from its attributes: IOR security configs,
 * the primary key mapping, cmp field mappings and finder methods.
 */
public class EntityMappingsType extends ConfigBeanNode
{
	IorSecurityConfigType[] _iorSecurityConfigs = null;
	CmpFieldMappingType[] _primkeyMapping = null;
	CmpFieldMappingType[] _cmpFieldMappings = null;
	FinderMethodType[] _finderMethods = null;

	public EntityMappingsType(ConfigBeanNode parent)
	{
		super(null, parent, null);
	}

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

	public IorSecurityConfigType[] defaultIorSecurityConfigs()
	{
		return new IorSecurityConfigType[0];
	}

	/** Creates the list with one new entry when there is none. */
	public void addIorSecurityConfigs() throws ConfigurationException
	{
		if (_iorSecurityConfigs != null) return;
		setIorSecurityConfigs(new IorSecurityConfigType[] { new IorSecurityConfigType(getConfigParent(), null) });
	}

	public void removeIorSecurityConfigs() throws ConfigurationException
	{
		if (_iorSecurityConfigs != null) setIorSecurityConfigs(null);
	}

	public void addIorSecurityConfig(IorSecurityConfigType value) throws ConfigurationException
	{
		value.setParent(getConfigParent());
		setIorSecurityConfigs((IorSecurityConfigType[]) ElementType.added(_iorSecurityConfigs, value, IorSecurityConfigType.class));
	}

	/** Removing the last entry leaves no list (null). */
	public void removeIorSecurityConfig(IorSecurityConfigType value) throws ConfigurationException
	{
		setIorSecurityConfigs((IorSecurityConfigType[]) ElementType.removed(_iorSecurityConfigs, value, IorSecurityConfigType.class));
	}

	public void setCmpFieldMappings(CmpFieldMappingType[] values) throws ConfigurationException
	{
		CmpFieldMappingType[] oldValue = _cmpFieldMappings;
		_cmpFieldMappings = values;
		firePropertyChange("cmpFieldMappings", oldValue, _cmpFieldMappings);
	}

	public CmpFieldMappingType[] getCmpFieldMappings()
	{
		return _cmpFieldMappings;
	}

	public CmpFieldMappingType[] defaultCmpFieldMappings()
	{
		return new CmpFieldMappingType[0];
	}

	/** Creates the list with one new entry when there is none. */
	public void addCmpFieldMappings() throws ConfigurationException
	{
		if (_cmpFieldMappings != null) return;
		setCmpFieldMappings(new CmpFieldMappingType[] { new CmpFieldMappingType(getConfigParent(), null) });
	}

	public void removeCmpFieldMappings() throws ConfigurationException
	{
		if (_cmpFieldMappings != null) setCmpFieldMappings(null);
	}

	public void addCmpFieldMapping(CmpFieldMappingType value) throws ConfigurationException
	{
		value.setParent(getConfigParent());
		setCmpFieldMappings((CmpFieldMappingType[]) ElementType.added(_cmpFieldMappings, value, CmpFieldMappingType.class));
	}

	/** Removing the last entry leaves no list (null). */
	public void removeCmpFieldMapping(CmpFieldMappingType value) throws ConfigurationException
	{
		setCmpFieldMappings((CmpFieldMappingType[]) ElementType.removed(_cmpFieldMappings, value, CmpFieldMappingType.class));
	}

	public void setFinderMethods(FinderMethodType[] values) throws ConfigurationException
	{
		FinderMethodType[] oldValue = _finderMethods;
		_finderMethods = values;
		firePropertyChange("finderMethods", oldValue, _finderMethods);
	}

	public FinderMethodType[] getFinderMethods()
	{
		return _finderMethods;
	}

	public FinderMethodType[] defaultFinderMethods()
	{
		return new FinderMethodType[0];
	}

	/** Creates the list with one new entry when there is none. */
	public void addFinderMethods() throws ConfigurationException
	{
		if (_finderMethods != null) return;
		setFinderMethods(new FinderMethodType[] { new FinderMethodType(getConfigParent(), null) });
	}

	public void removeFinderMethods() throws ConfigurationException
	{
		if (_finderMethods != null) setFinderMethods(null);
	}

	public void addFinderMethod(FinderMethodType value) throws ConfigurationException
	{
		value.setParent(getConfigParent());
		setFinderMethods((FinderMethodType[]) ElementType.added(_finderMethods, value, FinderMethodType.class));
	}

	/** Removing the last entry leaves no list (null). */
	public void removeFinderMethod(FinderMethodType value) throws ConfigurationException
	{
		setFinderMethods((FinderMethodType[]) ElementType.removed(_finderMethods, value, FinderMethodType.class));
	}

	public void writeIorSecurityConfigsXML(PrintWriter out, String indentation) throws ExtendedRuntimeException
	{
		IorSecurityConfigType.writeXML(out, indentation, _iorSecurityConfigs);
	}

	/** Adds a cmp-field-mapping of the primkey-mapping element; each call adds one. */
	public void setPrimkeyMapping(CmpFieldMappingType value) throws ConfigurationException
	{
		CmpFieldMappingType[] oldValue = _primkeyMapping;
		_primkeyMapping = (CmpFieldMappingType[]) ElementType.added(_primkeyMapping, value, CmpFieldMappingType.class);
		firePropertyChange("primkeyMapping", oldValue, _primkeyMapping);
	}

	public CmpFieldMappingType[] getPrimkeyMapping()
	{
		return _primkeyMapping;
	}

	public void writeXML(PrintWriter out, String indentation) throws ExtendedRuntimeException
	{
		IorSecurityConfigType.writeXML(out, indentation, _iorSecurityConfigs);
		if (_primkeyMapping != null)
		{
			XMLUtils.writeTagAttributeStart(out, indentation, "primkey-mapping");
			XMLUtils.writeTagAttributeEnd(out, indentation, "primkey-mapping");
			CmpFieldMappingType.writeXML(out, indentation + "\t", _primkeyMapping);
			XMLUtils.writeTagEnd(out, indentation, "primkey-mapping");
		}
		CmpFieldMappingType.writeXML(out, indentation, _cmpFieldMappings);
		FinderMethodType.writeXML(out, indentation, _finderMethods);
	}
}
