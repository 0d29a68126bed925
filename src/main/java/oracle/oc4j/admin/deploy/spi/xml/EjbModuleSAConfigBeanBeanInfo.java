/*
 * Describes EjbModuleSAConfigBean to the JavaBeans Introspector as exactly six properties, with no
 * event sets and no methods.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EjbModuleSAConfigBeanBeanInfo extends SimpleBeanInfo {
    /**
     * An empty array, unlike null, tells the Introspector the bean has no event sets instead of
     * letting it search by reflection; getMethodDescriptors below does the same for methods.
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
     * Each two-argument descriptor needs a reader and a setter on EjbModuleSAConfigBean that
     * follow the bean naming pattern, for example setEnableIIOP, and one missing accessor makes
     * the whole list fail.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            return new PropertyDescriptor [] {
                new PropertyDescriptor(
                    "applicationId", 
                    EjbModuleSAConfigBean.class
                ),
                new PropertyDescriptor(
                    "deploymentVersion", 
                    EjbModuleSAConfigBean.class
                ),
                new PropertyDescriptor(
                    "ejbModuleMappings", 
                    EjbModuleSAConfigBean.class
                ),
                new PropertyDescriptor(
                    "enableIIOP", 
                    EjbModuleSAConfigBean.class
                ),
                new PropertyDescriptor(
                    "parentApp", 
                    EjbModuleSAConfigBean.class
                ),
                new PropertyDescriptor(
                    "webSiteBinding", 
                    EjbModuleSAConfigBean.class
                ),
            };
        }
        catch(IntrospectionException exception) {
            // With null, the Introspector finds the properties by reflection instead.
            exception.printStackTrace();
            return null;
        }
    }
}
