/*
 * Three fixed outcome values. The constructor is private, so no other instances can exist. That is
 * why succeeded() can compare by identity, and why toString() gives the word appended to status
 * messages.
 */
package oracle.oc4j.admin.deploy.gui;

/**
 * The outcome of a deploy, redeploy, start, stop or undeploy.
 */
public class OperationStatus
{
    public static final OperationStatus SUCCESS = new OperationStatus("succeeded");
    public static final OperationStatus FAILURE = new OperationStatus("failed");
    public static final OperationStatus CANCELED = new OperationStatus("canceled");

    private String _name;

    private OperationStatus(String name)
    {
        _name = name;
    }

    public boolean succeeded()
    {
        return this == SUCCESS;
    }

    public String toString()
    {
        return _name;
    }
}
