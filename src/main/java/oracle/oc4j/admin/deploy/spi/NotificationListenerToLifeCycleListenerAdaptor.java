/*
 * Bridges JMX registration notifications to a LifeCycleListener. Building the adaptor stores it as
 * the listener's association. After that, each registration or unregistration of an MBean whose
 * j2eeType key is J2EEApplication calls applicationDeployed or applicationUndeployed with a
 * TargetModuleIDImpl for that MBean's name.
 */
package oracle.oc4j.admin.deploy.spi;

import javax.management.MBeanServerNotification;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.j2ee.Management;

/**
 * Turns the MBeanServerDelegate's registration notifications of J2EEApplication MBeans into
 * LifeCycleListener calls, and becomes that listener's association.
 */
public class NotificationListenerToLifeCycleListenerAdaptor implements NotificationListener {

    private LifeCycleListener listener_ = null;
    private Management mejb_ = null;

    public NotificationListenerToLifeCycleListenerAdaptor(LifeCycleListener listener, Management mejb) {
        listener_ = listener;
        mejb_ = mejb;
        // Links the listener to this adaptor, so the listener can hand back the exact notification
        // listener registered for it.
        listener.setListenerAssociation(this);
    }

    public void handleNotification(Notification notification, Object handback) {
        // Other notification kinds are ignored, as are MBeans of any other j2eeType, such as a
        // WebModule.
        if (!(notification instanceof MBeanServerNotification)) return;
        ObjectName name = ((MBeanServerNotification) notification).getMBeanName();
        if (!"J2EEApplication".equals(name.getKeyProperty("j2eeType"))) return;

        if (MBeanServerNotification.REGISTRATION_NOTIFICATION.equals(notification.getType())) {
            listener_.applicationDeployed(new TargetModuleIDImpl(mejb_, name));
        } else if (MBeanServerNotification.UNREGISTRATION_NOTIFICATION.equals(notification.getType())) {
            listener_.applicationUndeployed(new TargetModuleIDImpl(mejb_, name));
        }
    }
}
