package oracle.oc4j.admin.deploy.spi;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;
import javax.enterprise.deploy.spi.factories.DeploymentFactory;

import oracle.oc4j.admin.deploy.spi.exceptions.ExtendedDeploymentManagerCreationException;

/**
 * The project's JSR-88 deployment factory; register it with
 * DeploymentFactoryManager.getInstance().registerDeploymentFactory(...).
 * "deployer:oc4j" gives the disconnected manager.
 */
public class DeploymentFactoryImpl implements DeploymentFactory {

    public static final String DISCONNECTED_URI = "deployer:oc4j";

    public boolean handlesURI(String uri) {
        return DISCONNECTED_URI.equals(uri);
    }

    public DeploymentManager getDeploymentManager(String uri, String user, String password)
        throws DeploymentManagerCreationException {
        throw new ExtendedDeploymentManagerCreationException("No connected deployment manager for " + uri);
    }

    public DeploymentManager getDisconnectedDeploymentManager(String uri)
        throws DeploymentManagerCreationException {
        if (!handlesURI(uri)) {
            throw new ExtendedDeploymentManagerCreationException("Unknown deployer URI: " + uri);
        }
        return new DeploymentManagerBase();
    }

    public String getDisplayName() {
        return "J2EE deployment factory";
    }

    public String getProductVersion() {
        return "1.0";
    }
}
