package oracle.oc4j.admin.deploy.spi.xml;

import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Explicit bean metadata, so introspection of EjbModuleSAConfigBean exposes only the six
 * properties listed below.
 */
public class EjbModuleSAConfigBeanBeanInfo extends SimpleBeanInfo {
    /**
     * An empty array, not null, so no event sets are reported and the Introspector does not fall
     * back to reflection for them.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        return new EventSetDescriptor [] {
        };
    }

    public MethodDescriptor[] getMethodDescriptors() {
        return new MethodDescriptor [] {
        };
    }

    /**
     * Every name needs both a getter and a setter on the bean, or the whole array is lost.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            return new PropertyDescriptor [] {
                new PropertyDescriptor(
                    "applicationId", 
                    ejbModuleSAConfigBeanClass == null 
			? (ejbModuleSAConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EjbModuleSAConfigBean"))
			: ejbModuleSAConfigBeanClass
                ),
                new PropertyDescriptor(
                    "deploymentVersion", 
                    ejbModuleSAConfigBeanClass == null 
			? (ejbModuleSAConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EjbModuleSAConfigBean"))
			: ejbModuleSAConfigBeanClass
                ),
                new PropertyDescriptor(
                    "ejbModuleMappings", 
                    ejbModuleSAConfigBeanClass == null 
			? (ejbModuleSAConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EjbModuleSAConfigBean"))
			: ejbModuleSAConfigBeanClass
                ),
                new PropertyDescriptor(
                    "enableIIOP", 
                    ejbModuleSAConfigBeanClass == null 
			? (ejbModuleSAConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EjbModuleSAConfigBean"))
			: ejbModuleSAConfigBeanClass
                ),
                new PropertyDescriptor(
                    "parentApp", 
                    ejbModuleSAConfigBeanClass == null 
			? (ejbModuleSAConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EjbModuleSAConfigBean"))
			: ejbModuleSAConfigBeanClass
                ),
                new PropertyDescriptor(
                    "webSiteBinding", 
                    ejbModuleSAConfigBeanClass == null 
			? (ejbModuleSAConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EjbModuleSAConfigBean"))
			: ejbModuleSAConfigBeanClass
                ),
            };
        }
        catch(IntrospectionException exception) {
            // A null return makes the Introspector derive properties from the bean class by
            // reflection instead.
            exception.printStackTrace();
            return null;
        }
    }
  
    static Class ejbModuleSAConfigBeanClass;

    /**
     * Class-not-found becomes an Error, which escapes the IntrospectionException handler.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
