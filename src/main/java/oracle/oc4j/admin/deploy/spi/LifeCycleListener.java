package oracle.oc4j.admin.deploy.spi;

import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.NotificationListener;

/**
 * Told when an application is deployed to or undeployed from the server (a redeploy gives both).
 * Calls come from the JMX client's notification thread.
 */
public abstract class LifeCycleListener {

    private NotificationListener listenerAssociation_ = null;

    public abstract void applicationDeployed(TargetModuleID moduleID);

    public abstract void applicationUndeployed(TargetModuleID moduleID);

    /**
     * The notification listener registered on the server for this listener.
     */
    public NotificationListener getListenerAssociation() {
        return listenerAssociation_;
    }

    void setListenerAssociation(NotificationListener listener) {
        listenerAssociation_ = listener;
    }
}
