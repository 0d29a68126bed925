/*
 * Acts as the disconnected deployment manager. Its real work is building configurations and
 * holding the locale and DConfigBean version settings. Every server operation throws the
 * IllegalStateException from disconnected(). Locale checks compare against the JVM default at the
 * moment of the call. Version setters accept only the J2EE 1.3, 1.3.1 and 1.4 bean versions.
 */
package oracle.oc4j.admin.deploy.spi;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;

import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.shared.DConfigBeanVersionType;
import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.exceptions.DConfigBeanVersionUnsupportedException;
import javax.enterprise.deploy.spi.exceptions.InvalidModuleException;
import javax.enterprise.deploy.spi.exceptions.TargetException;
import javax.enterprise.deploy.spi.status.ProgressObject;

/**
 * The disconnected deployment manager: it creates configurations; every
 * operation on a server throws IllegalStateException. The connected manager
 * (ConnectedDeploymentManagerBase) extends it.
 */
public class DeploymentManagerBase implements DeplManager {

    /** The configuration last created by this manager. */
    protected DeplConfiguration deplConfiguration_ = null;
    /**
     * Captured once at construction, whereas getDefaultLocale and isLocaleSupported read
     * Locale.getDefault() on each call.
     */
    protected Locale locale_ = Locale.getDefault();
    /**
     * Starts at V1_4, a version that isDConfigBeanVersionSupported accepts.
     */
    protected DConfigBeanVersionType dConfigBeanVersion_ = DConfigBeanVersionType.V1_4;

    public DeploymentManagerBase() {
    }

    public boolean isConnected() {
        return false;
    }

    /**
     * Returns the exception rather than throwing it, so each caller writes "throw disconnected()"
     * and still satisfies the compiler's return check in methods with a result type.
     */
    private IllegalStateException disconnected() {
        return new IllegalStateException("Operation not supported in disconnected mode");
    }

    public Target[] getTargets() throws IllegalStateException {
        throw disconnected();
    }

    public TargetModuleID[] getRunningModules(ModuleType moduleType, Target[] targetList)
        throws TargetException, IllegalStateException {
        throw disconnected();
    }

    public TargetModuleID[] getNonRunningModules(ModuleType moduleType, Target[] targetList)
        throws TargetException, IllegalStateException {
        throw disconnected();
    }

    public TargetModuleID[] getAvailableModules(ModuleType moduleType, Target[] targetList)
        throws TargetException, IllegalStateException {
        throw disconnected();
    }

    public DeploymentConfiguration createConfiguration(DeployableObject dObj) throws InvalidModuleException {
        // Each call replaces the configuration held in the field and passes this manager to the
        // new configuration.
        deplConfiguration_ = new DeplConfiguration(dObj, this);
        return deplConfiguration_;
    }

    public ProgressObject distribute(Target[] targetList, File moduleArchive, File deploymentPlan)
        throws IllegalStateException {
        throw disconnected();
    }

    public ProgressObject distribute(Target[] targetList, InputStream moduleArchive, InputStream deploymentPlan)
        throws IllegalStateException {
        throw disconnected();
    }

    public ProgressObject distribute(Target[] targetList, ModuleType type, InputStream moduleArchive,
                                     InputStream deploymentPlan) throws IllegalStateException {
        throw disconnected();
    }

    public ProgressObject start(TargetModuleID[] moduleIDList) throws IllegalStateException {
        throw disconnected();
    }

    public ProgressObject stop(TargetModuleID[] moduleIDList) throws IllegalStateException {
        throw disconnected();
    }

    public ProgressObject undeploy(TargetModuleID[] moduleIDList) throws IllegalStateException {
        throw disconnected();
    }

    /**
     * A caller that checks this first never reaches redeploy here; one that calls it anyway gets
     * the disconnected IllegalStateException.
     */
    public boolean isRedeploySupported() {
        return false;
    }

    public ProgressObject redeploy(TargetModuleID[] moduleIDList, File moduleArchive, File deploymentPlan)
        throws UnsupportedOperationException, IllegalStateException {
        throw disconnected();
    }

    public ProgressObject redeploy(TargetModuleID[] moduleIDList, InputStream moduleArchive,
                                   InputStream deploymentPlan)
        throws UnsupportedOperationException, IllegalStateException {
        throw disconnected();
    }

    /**
     * No connection is held, so there is nothing to release.
     */
    public void release() {
    }

    public Locale getDefaultLocale() {
        return Locale.getDefault();
    }

    public Locale getCurrentLocale() {
        return locale_;
    }

    public void setLocale(Locale locale) throws UnsupportedOperationException {
        // With a default of en_US, setLocale(Locale.FRANCE) throws and setLocale(Locale.US)
        // succeeds; null also throws, since equals(null) is false.
        if (!isLocaleSupported(locale)) {
            throw new UnsupportedOperationException("Locale not supported: " + locale);
        }
        locale_ = locale;
    }

    public Locale[] getSupportedLocales() {
        return new Locale[] { Locale.getDefault() };
    }

    public boolean isLocaleSupported(Locale locale) {
        return Locale.getDefault().equals(locale);
    }

    public DConfigBeanVersionType getDConfigBeanVersion() {
        return dConfigBeanVersion_;
    }

    /** The plan beans are those of J2EE 1.3 and 1.4 descriptors. */
    public boolean isDConfigBeanVersionSupported(DConfigBeanVersionType version) {
        // Calling equals on the constants means a null version gives false instead of throwing.
        return DConfigBeanVersionType.V1_3.equals(version) || DConfigBeanVersionType.V1_3_1.equals(version)
            || DConfigBeanVersionType.V1_4.equals(version);
    }

    public void setDConfigBeanVersion(DConfigBeanVersionType version)
        throws DConfigBeanVersionUnsupportedException {
        // A rejected version leaves the current one in place.
        if (!isDConfigBeanVersionSupported(version)) {
            throw new DConfigBeanVersionUnsupportedException("Version not supported: " + version);
        }
        dConfigBeanVersion_ = version;
    }
}
