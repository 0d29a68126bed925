package oracle.oc4j.admin.deploy.spi.xml;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.FileNotFoundException;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.DConfigBeanRoot;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.oc4j.admin.deploy.shared.util.XMLUtils;
import oracle.oc4j.admin.deploy.spi.DeplManager;
import oracle.oc4j.admin.deploy.spi.exceptions.ExtendedConfigurationException;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The deployment-plan root of one descriptor of an archive (".", a module URI, or
 * "<uri>:webservices"). It holds the application attributes of the plan and the
 * bean of the vendor descriptor's document element (_moduleBean), and writes its
 * part of the saved plan (writeConfig) in the form DeplConfiguration.parseConfiguration reads.
 */
public abstract class ConfigBeanRootNode extends ConfigBeanNode implements DConfigBeanRoot
{
    protected String _uri = null;
    protected DeployableObject _deployableObject = null;
    protected DeplManager _mgr = null;
    protected String _applicationId = null;
    protected WebSiteType _webSiteBinding = null;
    protected AppType _parentApp = null;
    protected BooleanType _enableIIOP = null;
    protected Target _configTarget = null;
    /** The bean of the document element, linked to the DDBean at _xpaths[0]; null if none. */
    protected ConfigBeanNode _moduleBean = null;

    protected ConfigBeanRootNode(DDBeanRoot ddBean, DeployableObject obj, String uri, DeplManager mgr,
                                 ConfigBeanRootNode parent, Node node)
    {
        super(ddBean, parent, node);
        _deployableObject = obj;
        _uri = uri;
        _mgr = mgr;
        setXpath("/");
    }

    /**
     * The configuration of the archive's standard descriptor, read from xmlContent
     * (the vendor descriptor's XML) when given.
     */
    public static ConfigBeanRootNode createConf(DeployableObject obj, String uri, DeplManager mgr,
                                                ConfigBeanRootNode parent, String xmlContent)
        throws ConfigurationException
    {
        Node node = parse(xmlContent);
        ModuleType type = obj.getType();
        if (type.equals(ModuleType.EAR)) return new EarDepXml(obj, uri, mgr, parent, node);
        if (type.equals(ModuleType.WAR)) return new WarDepXml(obj, uri, mgr, parent, node);
        if (type.equals(ModuleType.EJB)) return new EjbDepXml(obj, uri, mgr, parent, node);
        if (type.equals(ModuleType.CAR)) return new CarDepXml(obj, uri, mgr, parent, node);
        if (type.equals(ModuleType.RAR))
            return new PlainDepXml(obj.getDDBeanRoot(), obj, uri, mgr, parent, node, "connector-factory");
        throw new ConfigurationException(type.toString());
    }

    /**
     * The configuration of the webservices descriptor of an EJB or WAR module; null
     * when the module has none.
     */
    public static ConfigBeanRootNode createWSConf(DeployableObject obj, String uri, DeplManager mgr,
                                                  ConfigBeanRootNode parent, String xmlContent)
        throws ConfigurationException
    {
        String file;
        if (obj.getType().equals(ModuleType.EJB)) file = "META-INF/webservices.xml";
        else if (obj.getType().equals(ModuleType.WAR)) file = "WEB-INF/webservices.xml";
        else return null;

        DDBeanRoot wsRoot;
        try
        {
            wsRoot = obj.getDDBeanRoot(file);
        }
        catch (FileNotFoundException e)
        {
            return null;
        }
        catch (Throwable t)
        {
            throw new ExtendedConfigurationException(t);
        }
        return new PlainDepXml(wsRoot, obj, uri, mgr, parent, parse(xmlContent), "oracle-webservices");
    }

    /** The document element of the XML; null for none. DTDs are never fetched. */
    protected static Node parse(String xmlContent) throws ConfigurationException
    {
        if (xmlContent == null || xmlContent.trim().length() == 0) return null;
        try
        {
            return XMLUtils.newDocumentBuilder().parse(new InputSource(new StringReader(xmlContent))).getDocumentElement();
        }
        catch (Throwable t)
        {
            throw new ExtendedConfigurationException(t);
        }
    }

    /** The DDBean of the standard descriptor's document element, if the archive has one. */
    protected static DDBean topBean(DDBeanRoot root, String xpath)
    {
        if (root == null) return null;
        DDBean[] beans = root.getChildBean(xpath);
        return (beans == null || beans.length == 0) ? null : beans[0];
    }

    /** The DOCTYPE name of the vendor descriptor, e.g. "orion-web-app". */
    public abstract String docType();

    public void putDDBean(DDBeanRoot bean)
    {
        _ddBean = bean;
    }

    public DConfigBean getDConfigBean(DDBeanRoot bean)
    {
        // no secondary descriptors
        return null;
    }

    public DConfigBean getDConfigBean(DDBean bean) throws ConfigurationException
    {
        if (_moduleBean != null && bean.getXpath().equals(_xpaths[0]))
        {
            _moduleBean._ddBean = bean;
            return _moduleBean;
        }
        return super.getDConfigBean(bean);
    }

    /** Writes "moduleID=uri", the DOCTYPE line and the descriptor XML. */
    public void writeConfig(PrintWriter out)
    {
        out.println("moduleID=" + _uri);
        out.println("<!DOCTYPE " + docType() + " >");
        writeXML(out, "");
        out.flush();
    }

    public void writeXML(PrintWriter out, String indentation)
    {
        _moduleBean.writeXML(out, indentation);
    }

    public String getApplicationId()
    {
        return _applicationId;
    }

    public void setApplicationId(String applicationId)
    {
        String oldValue = _applicationId;
        _applicationId = applicationId;
        firePropertyChange("applicationId", oldValue, applicationId);
    }

    public WebSiteType getWebSiteBinding()
    {
        return _webSiteBinding;
    }

    public void setWebSiteBinding(WebSiteType webSiteBinding)
    {
        WebSiteType oldValue = _webSiteBinding;
        _webSiteBinding = webSiteBinding;
        firePropertyChange("webSiteBinding", oldValue, webSiteBinding);
    }

    public AppType getParentApp()
    {
        return _parentApp;
    }

    public void setParentApp(AppType parentApp)
    {
        AppType oldValue = _parentApp;
        _parentApp = parentApp;
        firePropertyChange("parentApp", oldValue, parentApp);
    }

    public BooleanType getEnableIIOP()
    {
        return _enableIIOP;
    }

    public void setEnableIIOP(BooleanType enableIIOP)
    {
        BooleanType oldValue = _enableIIOP;
        _enableIIOP = enableIIOP;
        firePropertyChange("enableIIOP", oldValue, enableIIOP);
    }

    public BooleanType defaultEnableIIOP()
    {
        return new BooleanType(this, "false");
    }

    /** The target the plan is for, chosen in the deploy tool. */
    public void setConfigTarget(Target target)
    {
        Target oldValue = _configTarget;
        _configTarget = target;
        firePropertyChange("configTarget", oldValue, target);
    }
}
