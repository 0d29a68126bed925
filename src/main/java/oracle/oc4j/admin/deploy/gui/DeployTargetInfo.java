package oracle.oc4j.admin.deploy.gui;

import javax.enterprise.deploy.spi.TargetModuleID;

/**
 * What a management tree knows of the server's targets and of the
 * applications deployed to them.
 */
public interface DeployTargetInfo
{
    public DeployTargetNode[] getAllTargets();

    // names of the applications on the selected (targeted) targets
    public String[] getAppsForSelectedTargets();

    // the application of that name on a selected target; null if none
    public TargetModuleID getTargetModuleIDForApp(String appName);

    public void newAppDeployed(String appName, TargetModuleID moduleID);

    public void appUnDeployed(TargetModuleNode node);
}
