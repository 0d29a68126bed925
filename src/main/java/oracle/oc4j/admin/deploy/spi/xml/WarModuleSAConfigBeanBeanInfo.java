/*
 * Describes WarModuleSAConfigBean to the java.beans Introspector: named properties resolved
 * through standard accessor naming, plus explicitly empty event and method sets.
 * getPropertyDescriptors builds a new descriptor array on each call, while the event and method
 * getters hand back shared static arrays.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class WarModuleSAConfigBeanBeanInfo extends SimpleBeanInfo
{
  /**
   * An empty array, unlike null, tells the Introspector the bean exposes no event sets, so it does
   * not search for listener methods by reflection.
   */
  private static EventSetDescriptor[] eventSets =
  {
  };

  /**
   * Empty for the same reason: the Introspector reports no public methods for the bean instead of
   * discovering them.
   */
  private static MethodDescriptor[] methods =
  {
  };

  /**
   * Returns null if any single property fails, so one bad accessor discards the whole list.
   */
  private static PropertyDescriptor[] properties()
  {
    try
    {
      // The name-and-class constructor derives accessors from the capitalized name, e.g.
      // "contextRoot" needs getContextRoot (or isContextRoot for a boolean) and setContextRoot. A
      // missing read or write method throws IntrospectionException.
      return new PropertyDescriptor[] {
        new PropertyDescriptor("alwaysRedeploy", WarModuleSAConfigBean.class),
        new PropertyDescriptor("applicationId", WarModuleSAConfigBean.class),
        new PropertyDescriptor("autoJoinSession", WarModuleSAConfigBean.class),
        new PropertyDescriptor("autoReloadJspBeans", WarModuleSAConfigBean.class),
        new PropertyDescriptor("autoReloadJspPages", WarModuleSAConfigBean.class),
        new PropertyDescriptor("contextRoot", WarModuleSAConfigBean.class),
        new PropertyDescriptor("defaultBufferSize", WarModuleSAConfigBean.class),
        new PropertyDescriptor("defaultCharset", WarModuleSAConfigBean.class),
        new PropertyDescriptor("defaultMimeType", WarModuleSAConfigBean.class),
        new PropertyDescriptor("deploymentVersion", WarModuleSAConfigBean.class),
        new PropertyDescriptor("development", WarModuleSAConfigBean.class),
        new PropertyDescriptor("directoryBrowsing", WarModuleSAConfigBean.class),
        new PropertyDescriptor("documentRoot", WarModuleSAConfigBean.class),
        new PropertyDescriptor("enableJspDispatcherShortcut", WarModuleSAConfigBean.class),
        new PropertyDescriptor("fileModificationCheckInterval", WarModuleSAConfigBean.class),
        new PropertyDescriptor("getLocaleFromUser", WarModuleSAConfigBean.class),
        new PropertyDescriptor("internationalizeResources", WarModuleSAConfigBean.class),
        new PropertyDescriptor("jspCacheDirectory", WarModuleSAConfigBean.class),
        new PropertyDescriptor("jspCacheTlds", WarModuleSAConfigBean.class),
        new PropertyDescriptor("jspPrintNull", WarModuleSAConfigBean.class),
        new PropertyDescriptor("jspTaglibLocations", WarModuleSAConfigBean.class),
        new PropertyDescriptor("jspTimeout", WarModuleSAConfigBean.class),
        new PropertyDescriptor("logCompilationErrors", WarModuleSAConfigBean.class),
        new PropertyDescriptor("parentApp", WarModuleSAConfigBean.class),
        new PropertyDescriptor("persistencePath", WarModuleSAConfigBean.class),
        new PropertyDescriptor("secureVersion", WarModuleSAConfigBean.class),
        new PropertyDescriptor("servletWebdir", WarModuleSAConfigBean.class),
        new PropertyDescriptor("simpleJspMapping", WarModuleSAConfigBean.class),
        new PropertyDescriptor("storeSourceByClassname", WarModuleSAConfigBean.class),
        new PropertyDescriptor("sourceDirectory", WarModuleSAConfigBean.class),
        new PropertyDescriptor("temporaryDirectory", WarModuleSAConfigBean.class),
        new PropertyDescriptor("webModuleMappings", WarModuleSAConfigBean.class),
        new PropertyDescriptor("webSiteBinding", WarModuleSAConfigBean.class),
      };
    }
    catch(java.beans.IntrospectionException ex)
    {
      // A null result makes the Introspector fall back to reflective discovery of properties
      // instead of failing.
      ex.printStackTrace();
      return null;
    }
  }

  /**
   * Each call rebuilds the descriptors, so callers never share or alter one array.
   */
  public PropertyDescriptor[] getPropertyDescriptors ()
  {
    return properties();
  }

  public EventSetDescriptor[] getEventSetDescriptors ()
  {
    // The same static instance is returned on every call.
    return eventSets;
  }

  public MethodDescriptor[] getMethodDescriptors ()
  {
    return methods;
  }
}
