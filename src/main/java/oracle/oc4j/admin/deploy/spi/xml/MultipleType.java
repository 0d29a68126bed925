package oracle.oc4j.admin.deploy.spi.xml;

import java.io.PrintWriter;
import java.lang.reflect.Method;

import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;

/**
 * A list of child elements of a config bean, shown as one tree node. Its
 * config parent is the bean that holds the list; writing it calls the parent's
 * method that writes the list.
 */
public class MultipleType extends ConfigBeanNode
{
	private Method _xmlMethod;	// (PrintWriter, String) method of the parent

	public MultipleType(ConfigBeanNode parent, Method xmlMethod)
	{
		super(null, parent, null);
		_xmlMethod = xmlMethod;
	}

	public void writeXML(PrintWriter out, String indentation)
	{
		try
		{
			_xmlMethod.invoke(getConfigParent(), new Object[] {out, indentation});
		}
		catch (Throwable t)
		{
			throw new ExtendedRuntimeException(t);
		}
	}
}
