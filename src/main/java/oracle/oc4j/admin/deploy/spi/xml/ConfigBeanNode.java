package oracle.oc4j.admin.deploy.spi.xml;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.Vector;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.XpathEvent;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.exceptions.BeanNotFoundException;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.oc4j.admin.deploy.gui.ViewableJTree;
import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;
import oracle.oc4j.admin.deploy.shared.util.FormattingResourceBundle;
import oracle.oc4j.admin.deploy.shared.xml.J2eeXmlNode;
import oracle.oc4j.admin.deploy.shared.xml.XMLizable;
import oracle.oc4j.admin.deploy.spi.exceptions.ExtendedConfigurationException;

import org.w3c.dom.Node;

/**
 * Base of the deployment-plan beans: a node of a vendor descriptor, linked to
 * the standard DDBean it configures. _xpaths[i] names the standard child
 * elements whose config beans are recorded under _configXpaths[i].
 */
public abstract class ConfigBeanNode extends J2eeXmlNode implements DConfigBean, XMLizable
{
    /**
     * Config bean class per config xpath, for the child beans that
     * getDConfigBean makes; each has a (DDBean, ConfigBeanNode, Node) constructor.
     */
    private static final Hashtable _beanClasses = new Hashtable();
    static
    {
        _beanClasses.put("security-role-mapping", SecurityRoleMappingConfigBean.class);
        _beanClasses.put("ejb-ref-mapping", EjbRefMappingConfigBean.class);
        _beanClasses.put("resource-ref-mapping", ResourceRefMappingConfigBean.class);
        _beanClasses.put("resource-env-ref-mapping", ResourceEnvRefMappingConfigBean.class);
        _beanClasses.put("env-entry-mapping", EnvEntryMappingConfigBean.class);
        _beanClasses.put("service-ref-mapping", ServiceRefMappingConfigBean.class);
        _beanClasses.put("session-deployment", SessionDeploymentConfigBean.class);
        _beanClasses.put("entity-deployment", EntityDeploymentConfigBean.class);
        _beanClasses.put("context-param-mapping", ContextParamMappingType.class);
    }

    protected DDBean _ddBean = null;
    protected String[] _xpaths = null;
    protected String[] _configXpaths = null;
    protected PropertyChangeSupport _propertyChangeSupport = new PropertyChangeSupport(this);

    public ConfigBeanNode(DDBean ddBean, ConfigBeanNode parent, Node node)
    {
        super(node);
        _ddBean = ddBean;
        _parent = parent;
    }

    public DDBean getDDBean()
    {
        return _ddBean;
    }

    public ConfigBeanNode getConfigParent()
    {
        return (ConfigBeanNode) _parent;
    }

    public void setParent(ConfigBeanNode parent)
    {
        _parent = parent;
    }

    public String[] getXpaths()
    {
        return _xpaths;
    }

    /**
     * The value that identifies this bean among its siblings, matched against
     * the text of the DDBean's beanKey() child; null when the bean has none.
     */
    public String key()
    {
        return null;
    }

    public String beanKey()
    {
        return null;
    }

    /**
     * The config bean for a child DDBean named by getXpaths(): the one already
     * linked to it or read with its key, else a new one.
     */
    public DConfigBean getDConfigBean(DDBean bean) throws ConfigurationException
    {
        int index = xpathIndex(bean.getXpath());
        if (index < 0)
            throw new ConfigurationException(bean.getXpath());

        String configXpath = lastStep(_configXpaths[index]);
        Vector beans = (Vector) _children.get(configXpath);
        if (beans == null)
        {
            beans = new Vector();
            recordXpathForBeans(configXpath, beans);
        }
        for (int i = 0; i < beans.size(); i++)
        {
            ConfigBeanNode child = (ConfigBeanNode) beans.elementAt(i);
            if (child.getDDBean() == bean) return child;
        }
        for (int i = 0; i < beans.size(); i++)
        {
            ConfigBeanNode child = (ConfigBeanNode) beans.elementAt(i);
            if (child.getDDBean() == null && child.key() != null && child.beanKey() != null)
            {
                String[] text = bean.getText(child.beanKey());
                if (text != null && text.length > 0 && child.key().equals(text[0]))
                {
                    child._ddBean = bean;
                    return child;
                }
            }
        }
        ConfigBeanNode child = createConfigBean(configXpath, bean, null);
        beans.add(child);
        return child;
    }

    /** The config bean of the class _beanClasses gives for the config xpath, for a DDBean or a plan's node. */
    protected ConfigBeanNode createConfigBean(String configXpath, DDBean bean, Node node) throws ConfigurationException
    {
        Class beanClass = (Class) _beanClasses.get(configXpath);
        if (beanClass == null)
            throw new ConfigurationException(configXpath);
        try
        {
            Constructor constructor = beanClass.getConstructor(
                new Class[] { DDBean.class, ConfigBeanNode.class, Node.class });
            return (ConfigBeanNode) constructor.newInstance(new Object[] { bean, this, node });
        }
        catch (Throwable t)
        {
            throw new ExtendedConfigurationException(t);
        }
    }

    private int xpathIndex(String xpath)
    {
        if (_xpaths == null || xpath == null) return -1;
        for (int i = 0; i < _xpaths.length; i++)
        {
            if (xpath.equals(_xpaths[i]) || xpath.endsWith("/" + _xpaths[i])) return i;
        }
        return -1;
    }

    private static String lastStep(String xpath)
    {
        return xpath.substring(xpath.lastIndexOf('/') + 1);
    }

    public void removeDConfigBean(DConfigBean bean) throws BeanNotFoundException
    {
        for (java.util.Enumeration e = _children.elements(); e.hasMoreElements();)
        {
            Vector beans = (Vector) e.nextElement();
            if (beans.remove(bean)) return;
        }
        throw new BeanNotFoundException(FormattingResourceBundle.DeploymentMessages.getString("noDConfigBean"));
    }

    /** The config beans recorded under the xpath, relative to this bean; empty when none. */
    public ConfigBeanNode[] getChildBean(String xpath)
    {
        Vector beans = resolveXpath(xpath);
        if (beans == null) return new ConfigBeanNode[0];
        return (ConfigBeanNode[]) beans.toArray(new ConfigBeanNode[beans.size()]);
    }

    /** The root of the configuration this bean belongs to: its topmost ConfigBeanRootNode. */
    public ConfigBeanRootNode determineRoot()
    {
        ConfigBeanRootNode root = null;
        for (ConfigBeanNode node = this; node != null; node = node.getConfigParent())
        {
            if (node instanceof ConfigBeanRootNode) root = (ConfigBeanRootNode) node;
            if (node.getConfigParent() == node) break;
        }
        return root;
    }

    public void notifyDDChange(XpathEvent event)
    {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        _propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        _propertyChangeSupport.removePropertyChangeListener(listener);
    }

    protected void firePropertyChange(String name, Object oldValue, Object newValue)
    {
        _propertyChangeSupport.firePropertyChange(name, oldValue, newValue);
    }

    /** The trees that show and edit this bean; none unless a bean offers them. */
    public ViewableJTree[] subTrees()
    {
        return new ViewableJTree[0];
    }

    public static void writeAll(ConfigBeanNode[] items, PrintWriter out, String indentation)
        throws ExtendedRuntimeException
    {
        if (items == null) return;
        Vector all = new Vector();
        for (int i = 0; i < items.length; i++) all.add(items[i]);
        writeAll(all, out, indentation);
    }

    /** Writes each of the element beans, in order; the list form of writeXML. */
    public static void writeXML(PrintWriter out, String indentation, ConfigBeanNode[] items)
    {
        writeAll(items, out, indentation);
    }

    public abstract void writeXML(PrintWriter out, String indentation);
}
