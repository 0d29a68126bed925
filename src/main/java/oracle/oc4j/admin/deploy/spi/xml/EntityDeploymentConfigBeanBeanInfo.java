/*
 * Describes EntityDeploymentConfigBean to the JavaBeans Introspector as twenty-six properties,
 * with no event sets and no methods. Every property except name is read-write and needs both
 * accessors on the bean class. Name has a reader only. If any single descriptor fails to resolve,
 * the whole list is dropped and the Introspector falls back to reflection.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EntityDeploymentConfigBeanBeanInfo extends SimpleBeanInfo {
    /**
     * This returns an empty array rather than null, so introspection reports no event sets instead
     * of finding listener methods on the bean by reflection.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        return new EventSetDescriptor [] {
        };
    }

    /**
     * The array is empty for the same reason, so tools see no bean methods beyond the property
     * accessors.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        return new MethodDescriptor [] {
        };
    }

    /**
     * For a two-argument descriptor such as maxInstances, the constructor capitalises the name and
     * looks for isMaxInstances or getMaxInstances, then setMaxInstances, on
     * EntityDeploymentConfigBean. A missing accessor raises IntrospectionException.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        // The name entry gives getName as the reader and null as the writer. This makes name
        // read-only, so the bean needs no setName. Adding a new property here means adding both of
        // its accessors to the bean class.
        try {
            // Entries are in alphabetical order of property name.
            return new PropertyDescriptor [] {
                new PropertyDescriptor(
                    "callTimeout", 
                    EntityDeploymentConfigBean.class
                ),
                new PropertyDescriptor(
                    "clusteringSchema", 
                    EntityDeploymentConfigBean.class
                ),
                new PropertyDescriptor(
                    "copyByValue", 
                    EntityDeploymentConfigBean.class
                ),
                new PropertyDescriptor(
                    "dataSource", 
                    EntityDeploymentConfigBean.class
                ),
                new PropertyDescriptor(
                    "delayUpdatesUntilCommit", 
                    EntityDeploymentConfigBean.class
                ),
                new PropertyDescriptor(
                    "disableWrapperCache", 
                    EntityDeploymentConfigBean.class
                ),
                new PropertyDescriptor(
                    "doSelectBeforeInsert", 
                    EntityDeploymentConfigBean.class
                ),
                new PropertyDescriptor(
                    "exclusiveWriteAccess", 
                    EntityDeploymentConfigBean.class
                ),
                new PropertyDescriptor(
                    "findByPrimaryKeyLazyLoading", 
                    EntityDeploymentConfigBean.class
                ),
                new PropertyDescriptor(
                    "forceUpdate", 
                    EntityDeploymentConfigBean.class
                ),
                new PropertyDescriptor(
                    "instanceCacheTimeout", 
                    EntityDeploymentConfigBean.class
                ),
                new PropertyDescriptor(
                    "isolation", 
                    EntityDeploymentConfigBean.class
                ),
                new PropertyDescriptor(
                    "location", 
                    EntityDeploymentConfigBean.class
                ),
                new PropertyDescriptor(
                    "lockingMode", 
                    EntityDeploymentConfigBean.class
                ),
                new PropertyDescriptor(
                    "maxInstances", 
                    EntityDeploymentConfigBean.class
                ),
                new PropertyDescriptor(
                    "maxInstancesPerPk", 
                    EntityDeploymentConfigBean.class
                ),
                new PropertyDescriptor(
                    "maxTxRetries", 
                    EntityDeploymentConfigBean.class
                ),
                new PropertyDescriptor(
                    "minInstances", 
                    EntityDeploymentConfigBean.class
                ),
                new PropertyDescriptor(
                    "minInstancesPerPk", 
                    EntityDeploymentConfigBean.class
                ),
                new PropertyDescriptor(
                    "name", 
                    EntityDeploymentConfigBean.class,
                    "getName",
                    null
                ),
                new PropertyDescriptor(
                    "pmName", 
                    EntityDeploymentConfigBean.class
                ),
                new PropertyDescriptor(
                    "poolCacheTimeout", 
                    EntityDeploymentConfigBean.class
                ),
                new PropertyDescriptor(
                    "table", 
                    EntityDeploymentConfigBean.class
                ),
                new PropertyDescriptor(
                    "txRetryWait", 
                    EntityDeploymentConfigBean.class
                ),
                new PropertyDescriptor(
                    "updateChangedFieldsOnly", 
                    EntityDeploymentConfigBean.class
                ),
                new PropertyDescriptor(
                    "validityTimeout", 
                    EntityDeploymentConfigBean.class
                ),
            };
        }
        catch(IntrospectionException exception) {
            // One bad entry aborts building the whole array, and the stack trace goes to standard
            // error.
            exception.printStackTrace();
            // With null, the Introspector derives the properties by reflection over the bean
            // class, so the set above, its order and the read-only name no longer apply.
            return null;
        }
    }
}
