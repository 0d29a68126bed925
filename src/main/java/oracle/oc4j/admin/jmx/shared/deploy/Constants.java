/*
 * Fixed ObjectNames of the deployer and uploader MBeans, one pair under the oc4j JMX domain and
 * one under ias. Each is built once, when the interface is initialized, through ObjectNameFactory,
 * so a malformed literal would surface then as a JMXRuntimeException.
 */
package oracle.oc4j.admin.jmx.shared.deploy;

import javax.management.ObjectName;

import oracle.oc4j.admin.jmx.shared.util.ObjectNameFactory;

/**
 * Object names of the deployer and uploader MBeans of each domain kind.
 */
public interface Constants {

  public static final ObjectName OC4J_DEPLOYER_OBJECT_NAME =
    ObjectNameFactory.create("oc4j:j2eeType=J2EEDeployer,name=Deployer");

  public static final ObjectName OC4J_UPLOADER_OBJECT_NAME =
    ObjectNameFactory.create("oc4j:j2eeType=J2EEUploader,name=Uploader");

  /**
   * Same keys as the oc4j pair; only the domain part of the name differs.
   */
  public static final ObjectName IAS_DEPLOYER_OBJECT_NAME =
    ObjectNameFactory.create("ias:j2eeType=J2EEDeployer,name=Deployer");

  public static final ObjectName IAS_UPLOADER_OBJECT_NAME =
    ObjectNameFactory.create("ias:j2eeType=J2EEUploader,name=Uploader");
}
