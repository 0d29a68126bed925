/*
 * Wraps a web site MBean's ObjectName and the management client to answer J2EEWebSite queries: the
 * name comes from the ObjectName's name key, and the bound web modules are read from the MBean
 * again on every call.
 */
package oracle.oc4j.admin.deploy.spi;

import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.ObjectName;
import javax.management.j2ee.Management;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;

/**
 * A web site MBean of the server.
 */
public class J2EEWebSiteImpl implements J2EEWebSite {

    private Management mejb_ = null;
    private ObjectName name_ = null;

    public J2EEWebSiteImpl(Management mejb, ObjectName name) {
        mejb_ = mejb;
        name_ = name;
    }

    public String getName() {
        return name_.getKeyProperty("name");
    }

    public TargetModuleID[] getWebApps() {
        ObjectName[] webApps = null;
        try {
            // Not cached; any JMX failure is rethrown unchecked as JMXRuntimeException.
            webApps = (ObjectName[]) mejb_.getAttribute(name_, "WebApps");
        } catch (Exception e) {
            throw new JMXRuntimeException(e);
        }
        TargetModuleID[] res = new TargetModuleID[webApps.length];
        for (int i = 0; i < webApps.length; i++) {
            res[i] = new TargetModuleIDImpl(mejb_, webApps[i]);
        }
        return res;
    }

    public String toString() {
        return getName();
    }
}
