/*
 * Runs deploy, redeploy and undeploy as a ProgressObjectImpl whose execute does the remote work
 * through the management EJB. The static factories set the operation name, command type and
 * parameters, then return what begin() gives. For deploy and redeploy, execute reads the whole
 * archive into memory and uploads it to the domain's uploader for an archive id. It then calls the
 * deployer operation with that id; undeploy calls the deployer directly. Each ObjectName the
 * deployer returns becomes a TargetModuleIDImpl.
 */
package oracle.oc4j.admin.deploy.spi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.enterprise.deploy.shared.CommandType;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.status.ProgressListener;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.ObjectName;
import javax.management.j2ee.Management;

import oracle.oc4j.admin.jmx.shared.Domain;
import oracle.oc4j.admin.management.mejb.ProprietaryManagement;
import oracle.oc4j.admin.management.shared.SharedModuleType;

/**
 * Deploys, redeploys or undeploys an application on the server: the archive is sent to the
 * domain's uploader, the command to the domain's deployer.
 */
public class InternalDeployer extends ProgressObjectImpl {

    /**
     * Must match, in order, the arguments passed in execute: app name, archive id, parameter map,
     * module type and target names. "[Ljavax.management.ObjectName;" is the JVM name of
     * ObjectName[].
     */
    private final static String[] deploySignature_ = new String[] {
        "java.lang.String", "java.lang.String", "java.util.HashMap",
        "oracle.oc4j.admin.management.shared.SharedModuleType", "[Ljavax.management.ObjectName;" };
    private final static String[] undeploySignature_ = new String[] {
        "java.lang.String", "[Ljavax.management.ObjectName;" };

    private String appName_ = null;
    private HashMap extraParams_ = null;
    private ObjectName[] targets_ = null;
    private Object moduleArchive_ = null;
    private SharedModuleType moduleType_ = null;
    private String operation_ = null;

    private InternalDeployer(Management mejb, String operation, CommandType command, String appName,
        Target[] targetList, ProgressListener listener) {
        super(mejb, command, listener);
        operation_ = operation;
        appName_ = appName;
        // Each target must be a TargetImpl; any other Target implementation throws
        // ClassCastException here.
        targets_ = new ObjectName[targetList.length];
        for (int i = 0; i < targetList.length; i++) {
            targets_[i] = ((TargetImpl) targetList[i]).getObjectName();
        }
    }

    /**
     * Sends the archive (a File or an InputStream) and the plan's parameters to the server.
     */
    public static ProgressObject deploy(Management mejb, String appName, Map extraParams,
        Target[] targetList, Object moduleArchive, ProgressListener listener,
        SharedModuleType moduleType, boolean isRedeploy) {
        InternalDeployer deployer = new InternalDeployer(mejb, isRedeploy ? "redeploy" : "deploy",
            isRedeploy ? CommandType.REDEPLOY : CommandType.DISTRIBUTE, appName, targetList, listener);
        // A null map becomes empty. Copying into a HashMap matches the java.util.HashMap in the
        // signature and keeps later changes to the caller's map from reaching this call.
        deployer.extraParams_ = (extraParams == null) ? new HashMap() : new HashMap(extraParams);
        deployer.moduleArchive_ = moduleArchive;
        deployer.moduleType_ = moduleType;
        return deployer.begin();
    }

    public static ProgressObject undeploy(Management mejb, String appName, Target[] targetList,
        ProgressListener listener, SharedModuleType moduleType) {
        // The moduleType argument goes unused; undeploy sends only the name and targets.
        InternalDeployer deployer = new InternalDeployer(mejb, "undeploy", CommandType.UNDEPLOY,
            appName, targetList, listener);
        return deployer.begin();
    }

    protected TargetModuleID[] execute() throws Exception {
        // mejb_ must be a ProprietaryManagement, because the domain supplies both MBean names used
        // below.
        Domain domain = ((ProprietaryManagement) mejb_).getDomain();
        ObjectName[] apps = null;
        if (operation_.equals("undeploy")) {
            apps = (ObjectName[]) mejb_.invoke(domain.getDeployerName(), operation_,
                new Object[] { appName_, targets_ }, undeploySignature_);
        } else {
            // "[B" is the JVM name of byte[]; the returned id identifies the uploaded bytes in the
            // deployer call below.
            String archiveId = (String) mejb_.invoke(domain.getUploaderName(), "upload",
                new Object[] { readArchive() }, new String[] { "[B" });
            apps = (ObjectName[]) mejb_.invoke(domain.getDeployerName(), operation_,
                new Object[] { appName_, archiveId, extraParams_, moduleType_, targets_ },
                deploySignature_);
        }
        TargetModuleID[] result = new TargetModuleID[apps.length];
        for (int i = 0; i < apps.length; i++) {
            result[i] = new TargetModuleIDImpl(mejb_, apps[i]);
        }
        return result;
    }

    private byte[] readArchive() throws Exception {
        // The archive must be a File or an InputStream; anything else fails with
        // ClassCastException.
        InputStream in = (moduleArchive_ instanceof File)
            ? new FileInputStream((File) moduleArchive_) : (InputStream) moduleArchive_;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Reads until end of stream (-1); a 20000-byte archive arrives as chunks of 8192, 8192
            // and 3616.
            for (int n = in.read(buf); n > 0; n = in.read(buf)) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Only a stream opened here is closed; an InputStream the caller passed stays open for
            // the caller.
            if (moduleArchive_ instanceof File) in.close();
        }
    }
}
