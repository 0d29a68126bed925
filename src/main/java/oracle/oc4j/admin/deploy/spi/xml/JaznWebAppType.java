package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * The jazn-web-app element of a web module plan.
 */
public class JaznWebAppType extends ElementType
{
	public JaznWebAppType(ConfigBeanNode parent, Node node)
	{
		super(null, parent, node, "jazn-web-app");
	}

	public String getAuthMethod()
	{
		return attribute("auth-method");
	}

	public void setAuthMethod(String value)
	{
		attribute("auth-method", value);
	}

	public String getRunasMode()
	{
		return attribute("runas-mode");
	}

	public void setRunasMode(String value)
	{
		attribute("runas-mode", value);
	}

	public String getDoasprivilegedMode()
	{
		return attribute("doasprivileged-mode");
	}

	public void setDoasprivilegedMode(String value)
	{
		attribute("doasprivileged-mode", value);
	}
}
