/*
 * Extends the JSR-88 DeploymentManager with overloads that take a ProgressListener, starting and
 * stopping a whole server target, life-cycle and heartbeat listeners, web-site lookup, and finding
 * a deployed application by name. The commands return a ProgressObject to follow their outcome.
 */
package oracle.oc4j.admin.deploy.spi;

import java.io.File;
import java.io.InputStream;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.status.ProgressListener;
import javax.enterprise.deploy.spi.status.ProgressObject;

import oracle.oc4j.admin.jmx.client.HeartBeatListener;

/**
 * A DeploymentManager connected to a running server. The forms that take a ProgressListener add it
 * to the returned ProgressObject before the command starts, so it hears every event.
 */
public interface ProprietaryConnectedDeploymentManager extends DeploymentManager {

    /**
     * Archive and plan may each be a File or an InputStream; the overloads cover the file/file,
     * file/stream and stream/stream combinations.
     */
    public ProgressObject distribute(Target[] targetList, File moduleArchive,
        File deploymentPlan, ProgressListener listen) throws IllegalStateException;

    public ProgressObject distribute(Target[] targetList, File moduleArchive,
        InputStream deploymentPlan, ProgressListener listen) throws IllegalStateException;

    public ProgressObject distribute(Target[] targetList, InputStream moduleArchive,
        InputStream deploymentPlan, ProgressListener listen) throws IllegalStateException;

    /**
     * The same three archive and plan combinations as distribute, applied to modules already
     * deployed.
     */
    public ProgressObject redeploy(TargetModuleID[] moduleIDList, File moduleArchive,
        File deploymentPlan, ProgressListener listen)
        throws UnsupportedOperationException, IllegalStateException;

    public ProgressObject redeploy(TargetModuleID[] moduleIDList, File moduleArchive,
        InputStream deploymentPlan, ProgressListener listen)
        throws UnsupportedOperationException, IllegalStateException;

    public ProgressObject redeploy(TargetModuleID[] moduleIDList, InputStream moduleArchive,
        InputStream deploymentPlan, ProgressListener listen)
        throws UnsupportedOperationException, IllegalStateException;

    /**
     * Act on deployed modules like the matching DeploymentManager methods, with the listener added
     * first.
     */
    public ProgressObject start(TargetModuleID[] moduleIDList, ProgressListener listen)
        throws IllegalStateException;

    public ProgressObject stop(TargetModuleID[] moduleIDList, ProgressListener listen)
        throws IllegalStateException;

    public ProgressObject undeploy(TargetModuleID[] moduleIDList, ProgressListener listen)
        throws IllegalStateException;

    /**
     * Starts or stops the server of the target itself.
     */
    public ProgressObject start(Target j2eeServer, ProgressListener listen);

    public ProgressObject stop(Target j2eeServer, ProgressListener listen);

    /**
     * A registered listener is told of application deployments and undeployments; remove it by
     * passing the same object.
     */
    public void addLifeCycleListener(LifeCycleListener listener);

    public void removeLifeCycleListener(LifeCycleListener listener);

    public void addHeartBeatListener(HeartBeatListener listener);

    public void removeHeartBeatListener(HeartBeatListener listener);

    /**
     * The web sites of the target's server, each able to list the web modules bound to it.
     */
    public J2EEWebSite[] getJ2EEWebSites(Target tgt);

    /**
     * The deployed application of that name on the target; null if there is none.
     */
    public TargetModuleID getTargetModuleIDForApplication(String name, Target tgt);
}
