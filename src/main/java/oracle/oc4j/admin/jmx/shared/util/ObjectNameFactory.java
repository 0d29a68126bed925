package oracle.oc4j.admin.jmx.shared.util;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;

/**
 * Creates ObjectNames from names known to be well formed; a malformed one
 * is a JMXRuntimeException.
 */
public class ObjectNameFactory {

  public static ObjectName create(String name) {
    try {
      return new ObjectName(name);
    }
    catch (MalformedObjectNameException e) {
      throw new JMXRuntimeException(e);
    }
  }
}
