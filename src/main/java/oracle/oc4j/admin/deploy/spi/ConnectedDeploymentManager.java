package oracle.oc4j.admin.deploy.spi;

import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;

import oracle.oc4j.admin.jmx.shared.Domain;

/**
 * The DeploymentManager the factory creates for the server of a domain.
 */
public class ConnectedDeploymentManager extends ConnectedDeploymentManagerBase {

    public ConnectedDeploymentManager(Domain domain) throws DeploymentManagerCreationException {
        super(domain);
    }
}
