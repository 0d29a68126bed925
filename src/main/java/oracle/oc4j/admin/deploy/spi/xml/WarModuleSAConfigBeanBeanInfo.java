package oracle.oc4j.admin.deploy.spi.xml;

import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo for WarModuleSAConfigBean that lists its properties by name and declares no events or
 * methods.
 */
public class WarModuleSAConfigBeanBeanInfo extends SimpleBeanInfo
{
  /**
   * An empty array, unlike null, tells the Introspector the bean has no events, so reflection is
   * not used to find any.
   */
  private static EventSetDescriptor[] eventSets =
  {
  };

  /**
   * An empty array, unlike null, tells the Introspector to expose no methods rather than discover
   * them by reflection.
   */
  private static MethodDescriptor[] methods =
  {
  };

  private static PropertyDescriptor[] properties()
  {
    try
    {
      // Each two-argument PropertyDescriptor requires a public "is"/"get" reader and a "set"
      // writer on the bean, or it throws IntrospectionException. For example, "getLocaleFromUser"
      // needs isGetLocaleFromUser or getGetLocaleFromUser, plus setGetLocaleFromUser. One bad name
      // discards the whole list.
      PropertyDescriptor[] list = new PropertyDescriptor[] {
        new PropertyDescriptor("alwaysRedeploy", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("applicationId", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("autoJoinSession", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("autoReloadJspBeans", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("autoReloadJspPages", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("contextRoot", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("defaultBufferSize", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("defaultCharset", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("defaultMimeType", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("deploymentVersion", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("development", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("directoryBrowsing", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("documentRoot", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("enableJspDispatcherShortcut", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("fileModificationCheckInterval", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("getLocaleFromUser", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("internationalizeResources", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("jspCacheDirectory", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("jspCacheTlds", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("jspPrintNull", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("jspTaglibLocations", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("jspTimeout", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("logCompilationErrors", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("parentApp", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("persistencePath", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("secureVersion", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("servletWebdir", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("simpleJspMapping", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("storeSourceByClassname", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("sourceDirectory", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("temporaryDirectory", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("webModuleMappings", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
        new PropertyDescriptor("webSiteBinding", warModuleSAConfigBeanClass == null ? warModuleSAConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean") : warModuleSAConfigBeanClass),
      };
      return list;
    }
    catch(java.beans.IntrospectionException ex)
    {
      ex.printStackTrace();
      // A null result makes the Introspector fall back to plain reflection over the bean, so
      // callers still see properties, just not this curated list.
      return null;
    }
  }

  public PropertyDescriptor[] getPropertyDescriptors ()
  {
    // A new array is built on every call, so a caller changing the result does not affect later
    // callers.
    return properties();
  }

  public EventSetDescriptor[] getEventSetDescriptors ()
  {
    return eventSets;
  }

  public MethodDescriptor[] getMethodDescriptors ()
  {
    return methods;
  }

  /**
   * Null until the first descriptor is built. It is then reused for every later descriptor and
   * call, so the class is looked up once.
   */
  private static java.lang.Class warModuleSAConfigBeanClass;

  static Class loadClass(String s)
  {
    try
    {
      // Uses the class loader that defined this BeanInfo, so the bean class must be visible from
      // that loader.
      return Class.forName(s);
    }
    catch (ClassNotFoundException ex)
    {
      // The checked exception is rethrown as an Error, so it is not caught by the
      // IntrospectionException handler above and reaches whoever asked for the descriptors.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
