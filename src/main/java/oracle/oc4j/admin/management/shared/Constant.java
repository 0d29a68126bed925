package oracle.oc4j.admin.management.shared;

import javax.management.ObjectName;

import oracle.oc4j.admin.jmx.shared.util.ObjectNameFactory;

/**
 * Object names shared by the management clients and the server.
 */
public interface Constant {

  public static final ObjectName deploymentManagerProxyObjectName =
    ObjectNameFactory.create("oc4j:j2eeType=DeploymentManagerProxy,name=DeploymentManager");
}
