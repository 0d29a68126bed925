package oracle.oc4j.admin.deploy.gui;

import java.awt.event.ActionListener;
import java.io.File;

/**
 * The jobs of the deploy tool's controller. As an ActionListener it connects
 * when a button fires and disconnects on any other action.
 */
public interface Controller extends ActionListener
{
    public void deploy();

    public void redeploy();

    public void redeploy(TargetModuleNode node);

    public void start(TargetModuleNode node);

    public void stop(TargetModuleNode node);

    public void undeploy(TargetModuleNode node);

    public void addTargetSelectionListener(TargetSelectionListener lsnr);

    public boolean promptUserForDeployTarget();

    public void connect();

    public boolean openDeploymentArchive(File archiveFile);

    public boolean closeDeploymentArchive(boolean allowCancel);

    public ViewableJTree getManagementTree();

    public ViewableJTree getDeployTree();

    public void saveDeploymentPlan();

    public void restoreDeploymentPlan();

    public void fetchDeploymentPlan();

    public void showDeploymentPlan();

    public void verifyDeploymentConfiguration();

    public void exit(int exitCode);
}
