/*
 * Identifies a server target by its J2EEServer ObjectName: the name key gives getName and
 * toString, and the full ObjectName gives the description.
 */
package oracle.oc4j.admin.deploy.spi;

import javax.enterprise.deploy.spi.Target;
import javax.management.ObjectName;
import javax.management.j2ee.Management;

/**
 * A deployment target: a J2EEServer MBean of the server, named by its ObjectName.
 */
public class TargetImpl implements Target {

    protected Management mejb_ = null;
    protected ObjectName name_ = null;

    public TargetImpl(Management mejb, ObjectName name) {
        mejb_ = mejb;
        name_ = name;
    }

    public ObjectName getObjectName() {
        return name_;
    }

    public String getName() {
        // Null if the ObjectName has no name key; toString then returns null too.
        return name_.getKeyProperty("name");
    }

    public String getDescription() {
        return name_.toString();
    }

    public String toString() {
        return getName();
    }
}
