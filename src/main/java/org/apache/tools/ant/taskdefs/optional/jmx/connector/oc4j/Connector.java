/*
 * Connects Ant's JMX tasks to an OC4J server. getInitialContextProperties builds a property table
 * with a default provider URL and optional user and password. getMBeanServer then requires all
 * three entries and turns them into a Domain and an MBeanServer proxy. createMBean is not
 * supported.
 */
package org.apache.tools.ant.taskdefs.optional.jmx.connector.oc4j;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;

import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.Context;

import oracle.oc4j.admin.jmx.client.ClientMBeanServerProxyFactory;
import oracle.oc4j.admin.jmx.client.Oc4jDomainFactory;
import oracle.oc4j.admin.jmx.shared.Domain;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.optional.jmx.connector.JMXConnector;

public class Connector
  implements JMXConnector
{

  private final static String DEFAULT_PROTOCOL = "jmx";
  private final static String DEFAULT_HOST     = "localhost";
  private final static int    DEFAULT_PORT     = 23791;

/*
  * This method parses contextProps and possibly completes it with generic
  * vendor-neutral JNDI properties. Those infos will be used to build the
  * InitialContext instance.
*/
  public Hashtable getInitialContextProperties( Hashtable contextProps )
  {
    // An existing PROVIDER_URL is kept. The table passed in is changed in place and the same
    // object is returned.
    if ( !contextProps.containsKey( Context.PROVIDER_URL ) )
    {
      try
      {
        contextProps.put
          ( Context.PROVIDER_URL,
            DEFAULT_PROTOCOL + "://" + InetAddress.getLocalHost().getHostName() +
            ":" + DEFAULT_PORT);
      }
      catch( UnknownHostException e )
      {
        // Used when the local host name cannot be resolved.
        contextProps.put( Context.PROVIDER_URL, DEFAULT_PROTOCOL + "://"+ DEFAULT_HOST +":" + DEFAULT_PORT);
      }
    }
    return contextProps;
  }

  /*
  * This method returns a Hashtable containing hints to build an InitialContext
  * instance. If you override this method, you should ensure that the Hashtable
  * contains at least the java.naming.provider.url /cf. javax.naming.Context javadoc/.
*/
  public Hashtable getInitialContextProperties(String providerurl, String user, String password)
  {
    // Defaults are filled in first so that a non-null providerurl overrides them. A null user or
    // password leaves its key absent, which getMBeanServer rejects.
    Hashtable props = getInitialContextProperties(new Hashtable());
    if (providerurl != null) {
      props.put(Context.PROVIDER_URL, providerurl);
    }
    if (user != null) {
      props.put(Context.SECURITY_PRINCIPAL, user);
    }
    if (password != null) {
      props.put(Context.SECURITY_CREDENTIALS, password);
    }
    return props;
  }

  public MBeanServer getMBeanServer( Hashtable contextProps,
                                     String jndiName )
    throws BuildException
  {
    // Each required entry is checked before connecting. A missing one throws
    // IllegalArgumentException rather than BuildException, and a non-String value throws
    // ClassCastException from the cast.
    String protoAndHost = (String)contextProps.get(Context.PROVIDER_URL);
    if ( protoAndHost == null )
    {
      throw new IllegalArgumentException( "Missing JMX url under key: " + Context.PROVIDER_URL);
    }
    String user = (String)contextProps.get( Context.SECURITY_PRINCIPAL );
    if ( user == null )
    {
      throw new IllegalArgumentException( "Missing JMX user under key: " + Context.SECURITY_PRINCIPAL );
    }
    String password = (String)contextProps.get( Context.SECURITY_CREDENTIALS);
    if ( password == null )
    {
      throw new IllegalArgumentException( "Missing JMX user's credentials under key: " + Context.SECURITY_CREDENTIALS );
    }
    Domain domain = Oc4jDomainFactory.getDomainFromJmx4antUrl( protoAndHost, user, password );
    return (MBeanServer)ClientMBeanServerProxyFactory.getMBeanServer( domain );
  }

  public String getActiveDomain( MBeanServer mbserver )
  {
    return mbserver.getDefaultDomain();
  }
  public ObjectName createMBean( String type, ObjectName objectName, MBeanServer mbserver )
    throws MBeanRegistrationException
  {
    // Always throws, whatever arguments are given.
    throw new UnsupportedOperationException( "This feature is not supported by OC4J's JMX");
  }
}
