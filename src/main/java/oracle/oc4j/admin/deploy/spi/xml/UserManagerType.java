/*
 * Holds the user-manager elements an application plan may carry: jazn, principals and a
 * user-manager given by class. Each setter fires a property change with the old and new bean, and
 * null means that element is absent. writeXML emits every one that is set.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import java.io.PrintWriter;

import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;

/**
 * The user manager of an application plan: one of its jazn, principals or user-manager elements.
 */
public class UserManagerType extends ConfigBeanNode
{
	/**
	 * Each stays null until set, and null keeps the element out of the written plan.
	 */
	JaznConfigBean _jazn = null;
	PrincipalsConfigBean _principals = null;
	UserManagerConfigBean _userManagerByClass = null;

	public UserManagerType(ConfigBeanNode parent)
	{
		super(null, parent, null);
	}

	public void setJazn(JaznConfigBean value) throws ConfigurationException
	{
		JaznConfigBean oldValue = _jazn;
		_jazn = value;
		firePropertyChange("jazn", oldValue, _jazn);
	}

	public JaznConfigBean getJazn()
	{
		return _jazn;
	}

	public void setPrincipals(PrincipalsConfigBean value) throws ConfigurationException
	{
		PrincipalsConfigBean oldValue = _principals;
		_principals = value;
		firePropertyChange("principals", oldValue, _principals);
	}

	public PrincipalsConfigBean getPrincipals()
	{
		return _principals;
	}

	public void setUserManagerByClass(UserManagerConfigBean value) throws ConfigurationException
	{
		UserManagerConfigBean oldValue = _userManagerByClass;
		_userManagerByClass = value;
		firePropertyChange("userManagerByClass", oldValue, _userManagerByClass);
	}

	public UserManagerConfigBean getUserManagerByClass()
	{
		return _userManagerByClass;
	}

	/**
	 * Output order is fixed as principals, then user-manager, then jazn, whatever order they were
	 * set in; unset ones are skipped.
	 */
	public void writeXML(PrintWriter out, String indentation) throws ExtendedRuntimeException
	{
		if (_principals != null) _principals.writeXML(out, indentation);
		if (_userManagerByClass != null) _userManagerByClass.writeXML(out, indentation);
		if (_jazn != null) _jazn.writeXML(out, indentation);
	}
}
