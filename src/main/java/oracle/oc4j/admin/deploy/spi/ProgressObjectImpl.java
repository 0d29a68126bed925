/*
 * Base for asynchronous deployment commands. A subclass supplies execute(), and its factory calls
 * begin() to hand the object to a pooled thread. run() then moves the status from RUNNING to
 * COMPLETED or FAILED and tells every registered ProgressListener. Callers can poll
 * getDeploymentStatus and getResultTargetModuleIDs or listen for events; each event carries a copy
 * of the status as it was when fired. Cancel and stop are not supported.
 */
package oracle.oc4j.admin.deploy.spi;

import java.util.Vector;

import javax.enterprise.deploy.shared.CommandType;
import javax.enterprise.deploy.shared.StateType;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.exceptions.OperationUnsupportedException;
import javax.enterprise.deploy.spi.status.ClientConfiguration;
import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressEvent;
import javax.enterprise.deploy.spi.status.ProgressListener;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.j2ee.Management;

import oracle.oc4j.admin.deploy.shared.Debug;
import oracle.oc4j.admin.jmx.client.ThreadPool;

/**
 * A command carried out by the server on a pooled thread. The status is RUNNING from creation and
 * becomes COMPLETED or FAILED when the server's operation ends; listeners are called from that
 * thread, once per resulting module on completion.
 */
abstract class ProgressObjectImpl implements ProgressObject, Runnable {

    protected Management mejb_ = null;
    private CommandType command_ = null;
    private DeploymentStatusImpl status_ = null;
    /**
     * Volatile so a caller polling from another thread sees the array run() stores; it is empty,
     * not null, before completion and after a failure.
     */
    private volatile TargetModuleID[] resultTargetModuleIDs_ = new TargetModuleID[0];
    /**
     * Listeners can be added from the caller's thread while the pooled thread fires events;
     * Vector's methods are synchronized.
     */
    private Vector listeners_ = new Vector();

    protected ProgressObjectImpl(Management mejb, CommandType command, ProgressListener listener) {
        mejb_ = mejb;
        command_ = command;
        status_ = new DeploymentStatusImpl(StateType.RUNNING, command, command + " requested");
        if (listener != null) {
            listeners_.add(listener);
        }
    }

    /**
     * Does the server's work and returns the modules it concerns.
     */
    protected abstract TargetModuleID[] execute() throws Exception;

    protected final ProgressObject begin() {
        ThreadPool.getThread().start(this);
        return this;
    }

    public final void run() {
        Thread.currentThread().setName("DeploymentManager::" + command_);
        status_.setState(StateType.RUNNING, command_ + " running");
        fire(null);
        TargetModuleID[] result = null;
        try {
            result = execute();
        } catch (Throwable t) {
            if (Debug.isDebug()) { Debug.log(t); }
            Throwable cause = t;
            // Takes the innermost cause. For example, a JMXRuntimeException wrapping an
            // IllegalStateException "x is in state 3" gives the reason "x is in state 3". A cause
            // with no message falls back to its toString.
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            String reason = cause.getMessage() == null ? cause.toString() : cause.getMessage();
            status_.setState(StateType.FAILED, command_ + " failed: " + reason);
            fire(null);
            return;
        }
        // Stored before any COMPLETED event is fired, so a listener can read the modules from the
        // event's source.
        resultTargetModuleIDs_ = result;
        status_.setState(StateType.COMPLETED, command_ + " completed");
        // With no modules, a single event without a module still reports completion; otherwise
        // there is one event per module, each with the COMPLETED status.
        if (result.length == 0) {
            fire(null);
        }
        for (int i = 0; i < result.length; i++) {
            fire(result[i]);
        }
    }

    private void fire(TargetModuleID moduleID) {
        ProgressEvent event = new ProgressEvent(this, moduleID, status_.copy());
        // Iterates a snapshot, so a listener that adds or removes listeners during its callback
        // does not change this round.
        Object[] listeners = listeners_.toArray();
        for (int i = 0; i < listeners.length; i++) {
            ((ProgressListener) listeners[i]).handleProgressEvent(event);
        }
    }

    public DeploymentStatus getDeploymentStatus() {
        return status_;
    }

    public TargetModuleID[] getResultTargetModuleIDs() {
        return resultTargetModuleIDs_;
    }

    public ClientConfiguration getClientConfiguration(TargetModuleID id) {
        return null;
    }

    public boolean isCancelSupported() {
        return false;
    }

    public void cancel() throws OperationUnsupportedException {
        throw new OperationUnsupportedException("cancel is not supported");
    }

    public boolean isStopSupported() {
        return false;
    }

    public void stop() throws OperationUnsupportedException {
        throw new OperationUnsupportedException("stop is not supported");
    }

    public void addProgressListener(ProgressListener listener) {
        listeners_.add(listener);
    }

    public void removeProgressListener(ProgressListener listener) {
        listeners_.remove(listener);
    }
}
