package oracle.oc4j.admin.deploy.spi;

import javax.enterprise.deploy.shared.ModuleType;

import oracle.oc4j.admin.management.shared.SharedModuleType;

/**
 * Converts JSR-88 module types to the serializable ones sent to the server.
 */
public class SharedModuleTypeHelper {

    private final static SharedModuleType[] types_ = new SharedModuleType[] {
        SharedModuleType.EAR, SharedModuleType.EJB, SharedModuleType.CAR,
        SharedModuleType.RAR, SharedModuleType.WAR };

    /**
     * Null for null.
     */
    public static SharedModuleType getSharedModuleType(ModuleType type) {
        if (type == null) return null;
        for (int i = 0; i < types_.length; i++) {
            if (types_[i].getValue() == type.getValue()) return types_[i];
        }
        throw new IllegalArgumentException("Unknown module type: " + type);
    }

    /**
     * From the name a ModuleType prints ("ear", "war", ...), as a deployment plan holds it.
     */
    public static SharedModuleType getSharedModuleType(String typeName) {
        for (int i = 0; i < types_.length; i++) {
            if (types_[i].toString().equals(typeName)) return types_[i];
        }
        throw new IllegalArgumentException("Unknown module type: " + typeName);
    }
}
