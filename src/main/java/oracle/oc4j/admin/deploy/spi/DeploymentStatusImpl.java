package oracle.oc4j.admin.deploy.spi;

import javax.enterprise.deploy.shared.ActionType;
import javax.enterprise.deploy.shared.CommandType;
import javax.enterprise.deploy.shared.StateType;
import javax.enterprise.deploy.spi.status.DeploymentStatus;

/**
 * The status of one command; the ProgressObject running it moves it on, so a caller holding it
 * sees the state change.
 */
public class DeploymentStatusImpl implements DeploymentStatus {

    private StateType state_ = null;
    private CommandType command_ = null;
    private String message_ = null;

    public DeploymentStatusImpl(StateType state, CommandType command, String message) {
        state_ = state;
        command_ = command;
        message_ = message;
    }

    synchronized void setState(StateType state, String message) {
        state_ = state;
        message_ = message;
    }

    /**
     * A copy for an event, which keeps the state of its moment.
     */
    synchronized DeploymentStatusImpl copy() {
        return new DeploymentStatusImpl(state_, command_, message_);
    }

    public synchronized StateType getState() {
        return state_;
    }

    public CommandType getCommand() {
        return command_;
    }

    public ActionType getAction() {
        return ActionType.EXECUTE;
    }

    public synchronized String getMessage() {
        return message_;
    }

    public boolean isCompleted() {
        return getState() == StateType.COMPLETED;
    }

    public boolean isFailed() {
        return getState() == StateType.FAILED;
    }

    public boolean isRunning() {
        return getState() == StateType.RUNNING;
    }
}
