/*
 * Type-safe enumeration of five module kinds, each with an int code and a short name. The private
 * constructor limits instances made in code to these constants. Equality and hashCode use only the
 * code, so a deserialized copy still equals its constant.
 */
package oracle.oc4j.admin.management.shared;

import java.io.Serializable;

/**
 * Serializable module type sent to the server; the values follow the
 * JSR-88 ModuleType ones.
 */
public class SharedModuleType implements Serializable {

  public static final SharedModuleType EAR = new SharedModuleType(0, "ear");
  public static final SharedModuleType EJB = new SharedModuleType(1, "ejb");
  public static final SharedModuleType CAR = new SharedModuleType(2, "car");
  public static final SharedModuleType RAR = new SharedModuleType(3, "rar");
  public static final SharedModuleType WAR = new SharedModuleType(4, "war");

  private final int value_;
  private final String name_;

  private SharedModuleType(int value, String name) {
    value_ = value;
    name_ = name;
  }

  public int getValue() {
    return value_;
  }

  public boolean equals(Object o) {
    // Compares codes only. For example, a deserialized WAR (4) equals SharedModuleType.WAR even
    // though it is a different instance; the name is ignored.
    return o instanceof SharedModuleType && ((SharedModuleType) o).value_ == value_;
  }

  public int hashCode() {
    return value_;
  }

  public String toString() {
    return name_;
  }
}
