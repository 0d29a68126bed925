package oracle.oc4j.admin.jmx.ejb;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Set;

import javax.ejb.EJBObject;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanRegistrationException;
import javax.management.NotificationFilter;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;

import oracle.oc4j.admin.jmx.shared.RemoteListenerId;
import oracle.oc4j.admin.jmx.shared.exceptions.InternalException;

/**
 * This is the remote interface for MBeanServerEjb
 *
 */
public interface MBeanServerEjbRemote extends EJBObject {

    /**
     * Remote call that takes no arguments and declares only RemoteException. Callers need handle
     * nothing beyond transport failure.
     */
    public String test() throws RemoteException;

    /**
     * EJB Remote Invocation of the:
     * <CODE>MBeanServer.invoke</CODE>
     * method.
     */
    public Object invoke(ObjectName objectName,
			 String operationName,
			 Serializable[] params,
			 String[] signature)
	throws InstanceNotFoundException,
	       MBeanException,
               ReflectionException,
	       InternalException,
	       java.rmi.RemoteException;

    /**
     * EJB Remote Invocation of the:
     * <CODE>MBeanServer.getAttribute</CODE>
     * method.
     */
    public Object getAttribute(ObjectName objectName, String attribute)
	throws MBeanException,
	       AttributeNotFoundException,
	       InstanceNotFoundException,
	       ReflectionException,
	       InternalException,
	       java.rmi.RemoteException;

    /**
     * EJB Remote Invocation of the:
     * <CODE>MBeanServer.getAttributes</CODE>
     * method.
     */
    public AttributeList getAttributes(ObjectName objectName,
				       String[] attributes)
	throws InstanceNotFoundException,
               ReflectionException,
	       InternalException,
	       java.rmi.RemoteException;

    /**
     * EJB Remote Invocation of the:
     * <CODE>MBeanServer.setAttribute</CODE>
     * method.
     */
    public void setAttribute(ObjectName objectName, Attribute attribute)
        throws InstanceNotFoundException,
	       AttributeNotFoundException,
	       InvalidAttributeValueException,
               MBeanException,
	       ReflectionException,
	       InternalException,
	       java.rmi.RemoteException;

    /**
     * EJB Remote Invocation of the:
     * <CODE>MBeanServer.setAttributes</CODE>
     * method.
     */
    public AttributeList setAttributes(ObjectName objectName,
				       AttributeList attributes)
        throws InstanceNotFoundException,
               ReflectionException,
	       InternalException,
	       java.rmi.RemoteException;

    /**
     * EJB Remote Invocation of the:
     * <CODE>MBeanServer.getMBeanCount</CODE>
     * method.
     */
    public Integer getMBeanCount()
        throws InternalException,
	       java.rmi.RemoteException;


    /**
     * EJB Remote Invocation of the:
     * <CODE>MBeanServer.getMBeanInfo</CODE>
     * method.
     */
    public MBeanInfo getMBeanInfo(ObjectName objectName)
        throws InstanceNotFoundException,
               IntrospectionException,
	       ReflectionException,
	       InternalException,
	       java.rmi.RemoteException;

    /**
     * EJB Remote Invocation of the:
     * <CODE>MBeanServer.getObjectInstance</CODE>
     * method.
     */
    public ObjectInstance getObjectInstance(ObjectName objectName)
        throws InstanceNotFoundException,
	       InternalException,
	       java.rmi.RemoteException;

    /**
     * EJB Remote Invocation of the:
     * <CODE>MBeanServer.getDefaultDomain</CODE>
     * method.
     */
    public String getDefaultDomain()
        throws InternalException,
	       java.rmi.RemoteException;

    /**
     * EJB Remote Invocation of the:
     * <CODE>MBeanServer.isInstanceOf</CODE>
     * method.
     */
    public boolean isInstanceOf(ObjectName objectName, String className)
        throws InstanceNotFoundException,
	       InternalException,
	       java.rmi.RemoteException;

    /**
     * EJB Remote Invocation of the:
     * <CODE>MBeanServer.isRegistered</CODE>
     * method.
     */
    public boolean isRegistered(ObjectName objectName)
	throws InternalException,
	       java.rmi.RemoteException;


    /**
     * EJB Remote Invocation of the:
     * <CODE>MBeanServer.unregisterMBean</CODE>
     * method.
     */
    public void unregisterMBean(ObjectName objectName)
        throws InstanceNotFoundException,
	       MBeanRegistrationException,
	       InternalException,
	       java.rmi.RemoteException;



    /**
     * EJB Remote Invocation of the:
     * <CODE>MBeanServer.queryMBeans</CODE>
     * method.
     */
    public Set queryMBeans(ObjectName objectName, QueryExp queryExp)
        throws InternalException,
               java.rmi.RemoteException;

    /**
     * EJB Remote Invocation of the:
     * <CODE>MBeanServer.queryNames</CODE>
     * method.
     */
    public Set queryNames(ObjectName objectName, QueryExp queryExp)
        throws InternalException,
	       java.rmi.RemoteException;

    /**
     * EJB Remote Invocation of the:
     * <CODE>MBeanServer.addNotificationListener</CODE>
     * method.
     */
    public void addNotificationListener(ObjectName objectName,
					RemoteListenerId listenerId,
					NotificationFilter notificationFilter,
					Object handback)
        throws InstanceNotFoundException,
	       InternalException,
	       java.rmi.RemoteException;

    /**
     * EJB Remote Invocation of the:
     * <CODE>MBeanServer.addNotificationListener</CODE>
     * method.
     */
    public void addNotificationListener(ObjectName objectName,
					ObjectName listener,
					NotificationFilter notificationFilter,
					Object handback)
        throws InstanceNotFoundException,
	       InternalException,
	       java.rmi.RemoteException;

    /**
     * EJB Remote Invocation of the:
     * <CODE>MBeanServer.removeNotificationListener</CODE>
     * method.
     */
    public void removeNotificationListener(ObjectName objectName,
					   RemoteListenerId listener)
        throws InstanceNotFoundException,
               ListenerNotFoundException,
	       InternalException,
	       java.rmi.RemoteException;

    /**
     * EJB Remote Invocation of the:
     * <CODE>MBeanServer.removeNotificationListener</CODE>
     * method.
     */
    public void removeNotificationListener(ObjectName objectName,
					   ObjectName listener)
	throws InstanceNotFoundException,
	       ListenerNotFoundException,
	       InternalException,
	       java.rmi.RemoteException;

    /**
     * EJB Remote Invocation of the:
     * <CODE>MBeanServer.removeNotificationListener</CODE>
     * method.
     */
    public void removeNotificationListener(ObjectName objectName,
					   RemoteListenerId listener,
					   NotificationFilter notificationFilter,
					   Object handback)
	throws InstanceNotFoundException,
	       ListenerNotFoundException,
	       InternalException,
	       java.rmi.RemoteException;

    /**
     * EJB Remote Invocation of the:
     * <CODE>MBeanServer.removeNotificationListener</CODE>
     * method.
     */
    public void removeNotificationListener(ObjectName objectName,
					   ObjectName listener,
					   NotificationFilter notificationFilter,
					   Object handback)
        throws InstanceNotFoundException,
	       ListenerNotFoundException,
	       InternalException,
	       java.rmi.RemoteException;

    /**
     * EJB Remote Invocation of the:
     * <CODE>MBeanServer.getDomains</CODE>
     * method.
     */
    public String[] getDomains()
	throws InternalException,
	       java.rmi.RemoteException;

    /**
     * Retrieve the pending events.
     */
    public List getEvents()
	throws InternalException,
	       java.rmi.RemoteException;

    /**
     * Generic Ping to the EJB to check if it is "alive".
     */
    public boolean ping() throws java.rmi.RemoteException;
}
