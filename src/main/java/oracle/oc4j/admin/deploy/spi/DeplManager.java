package oracle.oc4j.admin.deploy.spi;

import javax.enterprise.deploy.spi.DeploymentManager;

/**
 * The deployment manager a configuration belongs to; DeploymentManagerBase is its
 * implementation.
 */
public interface DeplManager extends DeploymentManager {
}
