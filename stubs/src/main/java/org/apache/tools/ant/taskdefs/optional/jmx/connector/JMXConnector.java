// Stand-in for the connector interface of the Ant JMX task library (served by no registry):
// only the methods the project's oc4j Connector implements.
package org.apache.tools.ant.taskdefs.optional.jmx.connector;

import java.util.Hashtable;

import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.apache.tools.ant.BuildException;

public interface JMXConnector {

  public Hashtable getInitialContextProperties(Hashtable contextProps);

  public Hashtable getInitialContextProperties(String providerurl, String user, String password);

  public MBeanServer getMBeanServer(Hashtable contextProps, String jndiName) throws BuildException;

  public String getActiveDomain(MBeanServer mbserver);

  public ObjectName createMBean(String type, ObjectName objectName, MBeanServer mbserver)
    throws MBeanRegistrationException;
}
