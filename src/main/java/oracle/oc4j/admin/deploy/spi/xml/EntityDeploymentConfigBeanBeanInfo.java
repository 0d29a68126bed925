package oracle.oc4j.admin.deploy.spi.xml;

import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Explicit bean metadata for EntityDeploymentConfigBean. Only the properties listed here are
 * exposed to tools that introspect the bean.
 */
public class EntityDeploymentConfigBeanBeanInfo extends SimpleBeanInfo {
    /**
     * An empty array rather than null. The Introspector then reports no event sets instead of
     * searching the class by reflection.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        return new EventSetDescriptor [] {
        };
    }

    /**
     * Likewise empty, so no methods are exposed beyond what the property descriptors carry.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        return new MethodDescriptor [] {
        };
    }

    /**
     * Each two-argument PropertyDescriptor needs a getX or isX getter and a setX setter on the
     * bean. Renaming or dropping either makes the constructor throw IntrospectionException, and
     * then the whole array is lost, not just that entry. "name" alone uses the four-argument form
     * with getName and a null setter, so it is read-only. A setter added to the bean stays
     * invisible unless that entry names it.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Entries are in alphabetical order of property name. Each repeats the cached lookup,
            // so only the first entry evaluated calls classForName.
            return new PropertyDescriptor [] {
                new PropertyDescriptor(
                    "callTimeout", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass
                ),
                new PropertyDescriptor(
                    "clusteringSchema", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass
                ),
                new PropertyDescriptor(
                    "copyByValue", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass
                ),
                new PropertyDescriptor(
                    "dataSource", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass
                ),
                new PropertyDescriptor(
                    "delayUpdatesUntilCommit", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass
                ),
                new PropertyDescriptor(
                    "disableWrapperCache", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass
                ),
                new PropertyDescriptor(
                    "doSelectBeforeInsert", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass
                ),
                new PropertyDescriptor(
                    "exclusiveWriteAccess", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass
                ),
                new PropertyDescriptor(
                    "findByPrimaryKeyLazyLoading", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass
                ),
                new PropertyDescriptor(
                    "forceUpdate", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass
                ),
                new PropertyDescriptor(
                    "instanceCacheTimeout", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass
                ),
                new PropertyDescriptor(
                    "isolation", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass
                ),
                new PropertyDescriptor(
                    "location", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass
                ),
                new PropertyDescriptor(
                    "lockingMode", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass
                ),
                new PropertyDescriptor(
                    "maxInstances", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass
                ),
                new PropertyDescriptor(
                    "maxInstancesPerPk", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass
                ),
                new PropertyDescriptor(
                    "maxTxRetries", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass
                ),
                new PropertyDescriptor(
                    "minInstances", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass
                ),
                new PropertyDescriptor(
                    "minInstancesPerPk", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass
                ),
                new PropertyDescriptor(
                    "name", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass,
                    "getName",
                    null
                ),
                new PropertyDescriptor(
                    "pmName", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass
                ),
                new PropertyDescriptor(
                    "poolCacheTimeout", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass
                ),
                new PropertyDescriptor(
                    "table", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass
                ),
                new PropertyDescriptor(
                    "txRetryWait", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass
                ),
                new PropertyDescriptor(
                    "updateChangedFieldsOnly", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass
                ),
                new PropertyDescriptor(
                    "validityTimeout", 
                    entityDeploymentConfigBeanClass == null 
			? (entityDeploymentConfigBeanClass = classForName("oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean"))
			: entityDeploymentConfigBeanClass
                ),
            };
        }
        catch(IntrospectionException exception) {
            // On any descriptor failure the trace goes to standard error and null is returned.
            // That makes the Introspector derive properties from the class by reflection, exposing
            // every accessor pair, including any not listed above.
            exception.printStackTrace();
            return null;
        }
    }
  
    /**
     * Null until the first getPropertyDescriptors call, then reused by every entry and later call.
     * It is not synchronized, so two threads may each perform the lookup before one stores it.
     */
    static Class entityDeploymentConfigBeanClass;

    /**
     * The string passed in must be the bean's fully qualified name. A moved or renamed class fails
     * only at run time. ClassNotFoundException is rethrown as NoClassDefFoundError, which is an
     * Error. It therefore escapes the IntrospectionException handler and propagates out of
     * getPropertyDescriptors.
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
