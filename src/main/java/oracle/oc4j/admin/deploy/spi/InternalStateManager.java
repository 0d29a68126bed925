package oracle.oc4j.admin.deploy.spi;

import javax.enterprise.deploy.shared.CommandType;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.status.ProgressListener;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.ObjectName;
import javax.management.j2ee.Management;

/**
 * Starts or stops a JSR-77 state manageable MBean (an application or a server) and checks the
 * state it reaches.
 */
public class InternalStateManager extends ProgressObjectImpl {

    // JSR-77 states
    private final static int RUNNING = 1;
    private final static int STOPPED = 3;

    private ObjectName name_ = null;
    private boolean start_ = false;

    private InternalStateManager(Management mejb, ObjectName name, CommandType command,
        ProgressListener listener) {
        super(mejb, command, listener);
        name_ = name;
        start_ = (command == CommandType.START);
    }

    /**
     * Invokes start or stop on the MBean from a pooled thread; the targets are those the MBean is on.
     */
    public static ProgressObject manageState(Management mejb, ObjectName name, Target[] targetList,
        CommandType command, ProgressListener listener) {
        return new InternalStateManager(mejb, name, command, listener).begin();
    }

    protected TargetModuleID[] execute() throws Exception {
        mejb_.invoke(name_, start_ ? "start" : "stop", null, null);
        int state = ((Integer) mejb_.getAttribute(name_, "state")).intValue();
        if (state != (start_ ? RUNNING : STOPPED)) {
            throw new IllegalStateException(name_ + " is in state " + state);
        }
        return new TargetModuleID[] { new TargetModuleIDImpl(mejb_, name_) };
    }
}
