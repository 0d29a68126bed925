package oracle.oc4j.admin.deploy.spi.xml;

import java.io.PrintWriter;

import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;

import oracle.oc4j.admin.deploy.shared.util.XMLUtils;

/**
 * The child elements of an entity deployment held apart from its attributes: the IOR security
 * configs of a session deployment, then the primary key mapping, cmp field mappings and finder methods.
 */
public class EntityMappingsType extends SessionMappingsType
{
	CmpFieldMappingType[] _primkeyMapping = null;
	CmpFieldMappingType[] _cmpFieldMappings = null;
	FinderMethodType[] _finderMethods = null;

	public EntityMappingsType(ConfigBeanNode parent)
	{
		super(parent);
	}

	public void setCmpFieldMappings(CmpFieldMappingType[] values) throws ConfigurationException
	{
		CmpFieldMappingType[] oldValue = _cmpFieldMappings;
		_cmpFieldMappings = values;
		firePropertyChange("cmpFieldMappings", oldValue, _cmpFieldMappings);
	}

	public void setFinderMethods(FinderMethodType[] values) throws ConfigurationException
	{
		FinderMethodType[] oldValue = _finderMethods;
		_finderMethods = values;
		firePropertyChange("finderMethods", oldValue, _finderMethods);
	}

	/** Adds a cmp-field-mapping of the primkey-mapping element; each call adds one. */
	public void setPrimkeyMapping(CmpFieldMappingType value) throws ConfigurationException
	{
		CmpFieldMappingType[] oldValue = _primkeyMapping;
		_primkeyMapping = (CmpFieldMappingType[]) ElementType.added(_primkeyMapping, value, CmpFieldMappingType.class);
		firePropertyChange("primkeyMapping", oldValue, _primkeyMapping);
	}

	public void writeXML(PrintWriter out, String indentation) throws ExtendedRuntimeException
	{
		super.writeXML(out, indentation);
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
