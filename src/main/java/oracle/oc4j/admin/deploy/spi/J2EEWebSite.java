package oracle.oc4j.admin.deploy.spi;

import javax.enterprise.deploy.spi.TargetModuleID;

/**
 * A web site of a server, to which web modules are bound.
 */
public interface J2EEWebSite {

    public String getName();

    /**
     * The web modules bound to this site.
     */
    public TargetModuleID[] getWebApps();
}
