/*
 * Reports a command that had nothing to run, answering every query from one status object created
 * already COMPLETED.
 */
package oracle.oc4j.admin.deploy.spi;

import javax.enterprise.deploy.shared.CommandType;
import javax.enterprise.deploy.shared.StateType;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.exceptions.OperationUnsupportedException;
import javax.enterprise.deploy.spi.status.ClientConfiguration;
import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressListener;
import javax.enterprise.deploy.spi.status.ProgressObject;

/**
 * The progress of a command that had nothing to do: completed from the start, no modules.
 */
public class DummyProgressObject implements ProgressObject {

    /**
     * The command type is always START, whichever operation handed out this object.
     */
    private DeploymentStatus status_ =
        new DeploymentStatusImpl(StateType.COMPLETED, CommandType.START, "Nothing to do");

    public DeploymentStatus getDeploymentStatus() {
        return status_;
    }

    public TargetModuleID[] getResultTargetModuleIDs() {
        // An empty array rather than null, so callers can loop without a null check.
        return new TargetModuleID[0];
    }

    public ClientConfiguration getClientConfiguration(TargetModuleID id) {
        return null;
    }

    public boolean isCancelSupported() {
        return false;
    }

    /**
     * Matches isCancelSupported returning false.
     */
    public void cancel() throws OperationUnsupportedException {
        throw new OperationUnsupportedException("cancel is not supported");
    }

    public boolean isStopSupported() {
        return false;
    }

    public void stop() throws OperationUnsupportedException {
        throw new OperationUnsupportedException("stop is not supported");
    }

    /**
     * Listeners are not kept: the status is complete from the start and never changes, so there is
     * no event to deliver.
     */
    public void addProgressListener(ProgressListener listener) {
    }

    public void removeProgressListener(ProgressListener listener) {
    }
}
