package oracle.oc4j.admin.deploy.spi;

import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.ObjectName;
import javax.management.j2ee.Management;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.jmx.shared.util.ObjectNameFactory;

/**
 * A deployed application or module: a J2EEApplication or module MBean of the
 * server (JSR-77 names, e.g. "d:j2eeType=WebModule,name=web,J2EEApplication=app,J2EEServer=s").
 * Its children and its deployment plan descriptors are read from the MBean.
 */
public class TargetModuleIDImpl implements TargetModuleID {

    protected Management mejb_ = null;
    protected ObjectName name_ = null;

    public TargetModuleIDImpl(Management mejb, ObjectName name) {
        mejb_ = mejb;
        name_ = name;
    }

    public ObjectName getObjectName() {
        return name_;
    }

    public String getModuleID() {
        return name_.toString();
    }

    public Target getTarget() {
        String server = name_.getKeyProperty("J2EEServer");
        if (server == null) return null;
        return new TargetImpl(mejb_, ObjectNameFactory.create(name_.getDomain() +
            ":j2eeType=J2EEServer,name=" + server));
    }

    /** The URL of a web module bound to a web site; null otherwise. */
    public String getWebURL() {
        if (!"WebModule".equals(name_.getKeyProperty("j2eeType"))) return null;
        return (String) getAttribute("webURL");
    }

    /** The application of a module; null for an application or a stand-alone module. */
    public TargetModuleID getParentTargetModuleID() {
        String app = name_.getKeyProperty("J2EEApplication");
        if (app == null || app.equals("null")) return null;
        return new TargetModuleIDImpl(mejb_, ObjectNameFactory.create(name_.getDomain() +
            ":j2eeType=J2EEApplication,name=" + app + ",J2EEServer=" + name_.getKeyProperty("J2EEServer")));
    }

    /** The modules of an application (its JSR-77 "modules" attribute); null for a module. */
    public TargetModuleID[] getChildTargetModuleID() {
        if (!"J2EEApplication".equals(name_.getKeyProperty("j2eeType"))) return null;
        String[] modules = (String[]) getAttribute("modules");
        if (modules == null) return null;
        TargetModuleID[] ret = new TargetModuleID[modules.length];
        for (int i = 0; i < modules.length; i++) {
            ret[i] = new TargetModuleIDImpl(mejb_, ObjectNameFactory.create(modules[i]));
        }
        return ret;
    }

    /** The vendor descriptor XML the module was deployed with. */
    public String getProprietaryDeploymentDescriptor() {
        return (String) getAttribute("proprietaryDeploymentDescriptor");
    }

    /** The vendor webservices descriptor XML of the module; null if it has none. */
    public String getProprietaryWSDeploymentDescriptor() {
        return (String) getAttribute("proprietaryWSDeploymentDescriptor");
    }

    protected Object getAttribute(String attribute) {
        try {
            return mejb_.getAttribute(name_, attribute);
        } catch (Exception e) {
            throw new JMXRuntimeException(e);
        }
    }

    public String toString() {
        return getModuleID();
    }
}
