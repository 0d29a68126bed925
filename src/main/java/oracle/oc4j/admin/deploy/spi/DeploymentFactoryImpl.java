/*
 * Maps deployer URIs to deployment managers. handlesURI accepts the bare disconnected URI and
 * anything starting with either prefix. getDeploymentManager serves only the two prefixed forms:
 * it splits the rest into host and port at the last colon, then wraps an IasDomain or Oc4jDomain,
 * built with the credentials, in a ConnectedDeploymentManager. getDisconnectedDeploymentManager
 * returns a new DeploymentManagerBase for any handled URI.
 */
package oracle.oc4j.admin.deploy.spi;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;
import javax.enterprise.deploy.spi.factories.DeploymentFactory;

import oracle.oc4j.admin.deploy.spi.exceptions.ExtendedDeploymentManagerCreationException;
import oracle.oc4j.admin.jmx.shared.Domain;
import oracle.oc4j.admin.jmx.shared.IasDomain;
import oracle.oc4j.admin.jmx.shared.Oc4jDomain;

/**
 * The project's JSR-88 deployment factory; register it with
 * DeploymentFactoryManager.getInstance().registerDeploymentFactory(...).
 * "deployer:oc4j" gives the disconnected manager; "deployer:oc4j:HOST:PORT" and
 * "deployer:ias:HOST:PORT" a manager connected to that server.
 */
public class DeploymentFactoryImpl implements DeploymentFactory {

    public static final String DISCONNECTED_URI = "deployer:oc4j";
    public static final String OC4J_URI_PREFIX = "deployer:oc4j:";
    public static final String IAS_URI_PREFIX = "deployer:ias:";

    /**
     * Comparing against the constant first keeps a null URI from throwing here.
     */
    public boolean handlesURI(String uri) {
        return DISCONNECTED_URI.equals(uri) || (uri != null &&
            (uri.startsWith(OC4J_URI_PREFIX) || uri.startsWith(IAS_URI_PREFIX)));
    }

    public DeploymentManager getDeploymentManager(String uri, String user, String password)
        throws DeploymentManagerCreationException {
        boolean ias = uri != null && uri.startsWith(IAS_URI_PREFIX);
        // The bare "deployer:oc4j" fails this check because it lacks the trailing colon, so it
        // gets no connected manager.
        if (!ias && (uri == null || !uri.startsWith(OC4J_URI_PREFIX))) {
            throw new ExtendedDeploymentManagerCreationException("No connected deployment manager for " + uri);
        }
        // HOST:PORT follows the prefix
        String address = uri.substring(ias ? IAS_URI_PREFIX.length() : OC4J_URI_PREFIX.length());
        // For example, "deployer:oc4j:myhost:23791" leaves address "myhost:23791", so colon is 6,
        // port is 23791 and host is "myhost".
        int colon = address.lastIndexOf(':');
        int port = -1;
        try {
            port = Integer.parseInt(address.substring(colon + 1));
        } catch (NumberFormatException e) {
        }
        // With no colon, colon is -1 and the whole address is parsed; even a number is rejected by
        // colon <= 0. An empty host (colon 0), a non-numeric port (left at -1) and a negative port
        // are rejected too.
        if (colon <= 0 || port < 0) {
            throw new ExtendedDeploymentManagerCreationException("Deployer URI must end in HOST:PORT: " + uri);
        }
        String host = address.substring(0, colon);
        Domain domain = ias ? (Domain) new IasDomain(host, port, user, password)
                            : (Domain) new Oc4jDomain(host, port, user, password);
        return new ConnectedDeploymentManager(domain);
    }

    public DeploymentManager getDisconnectedDeploymentManager(String uri)
        throws DeploymentManagerCreationException {
        if (!handlesURI(uri)) {
            throw new ExtendedDeploymentManagerCreationException("Unknown deployer URI: " + uri);
        }
        // The URI is only checked; a connected-form URI still yields a disconnected manager.
        return new DeploymentManagerBase();
    }

    public String getDisplayName() {
        return "J2EE deployment factory";
    }

    public String getProductVersion() {
        return "1.0";
    }
}
