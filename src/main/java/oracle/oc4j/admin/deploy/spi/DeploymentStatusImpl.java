package oracle.oc4j.admin.deploy.spi;

import javax.enterprise.deploy.shared.ActionType;
import javax.enterprise.deploy.shared.CommandType;
import javax.enterprise.deploy.shared.StateType;
import javax.enterprise.deploy.spi.status.DeploymentStatus;

/**
 * The status of one command at one moment.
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

    public StateType getState() {
        return state_;
    }

    public CommandType getCommand() {
        return command_;
    }

    public ActionType getAction() {
        return ActionType.EXECUTE;
    }

    public String getMessage() {
        return message_;
    }

    public boolean isCompleted() {
        return state_ == StateType.COMPLETED;
    }

    public boolean isFailed() {
        return state_ == StateType.FAILED;
    }

    public boolean isRunning() {
        return state_ == StateType.RUNNING;
    }
}
