/*
 * Implements the connected-mode JSR-88 deployment manager by turning each call into queries or
 * operation invocations on a remote J2EE Management (MEJB) handle that the constructor obtains
 * from the domain. Every distribute and redeploy overload passes its archive and plan as plain
 * objects through internalDeploy or internalRedeploy into commonDeploy, which hands off to
 * InternalDeployer. Start, stop and undeploy go to InternalStateManager or InternalDeployer. Each
 * ProgressObject these return is recorded in a task list that is guarded by locking on the list
 * itself. Once that list holds more than 100 entries, one background TaskCleaner drops the
 * finished ones, and release() waits for running tasks before removing the MEJB. Lookups build
 * ObjectName patterns keyed on the J2EEServer name and wrap the matches as TargetImpl or
 * TargetModuleIDImpl, and most public operations throw IllegalStateException once isConnected_ is
 * false.
 */
package oracle.oc4j.admin.deploy.spi;

import java.io.File;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.shared.CommandType;
import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;
import javax.enterprise.deploy.spi.exceptions.InvalidModuleException;
import javax.enterprise.deploy.spi.exceptions.TargetException;
import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressListener;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.j2ee.Management;

import oracle.oc4j.admin.deploy.shared.Debug;
import oracle.oc4j.admin.deploy.shared.util.DeploymentUtils;
import oracle.oc4j.admin.deploy.spi.exceptions.ExtendedDeploymentManagerCreationException;
import oracle.oc4j.admin.jmx.client.ConfigurableThread;
import oracle.oc4j.admin.jmx.client.HeartBeatListener;
import oracle.oc4j.admin.jmx.client.ThreadPool;
import oracle.oc4j.admin.jmx.shared.Domain;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.jmx.shared.util.ObjectNameFactory;
import oracle.oc4j.admin.management.mejb.MEjbFactory;
import oracle.oc4j.admin.management.mejb.ProprietaryManagement;
import oracle.oc4j.admin.management.shared.Constant;
import oracle.oc4j.admin.management.shared.SharedModuleType;

/**
 * ConnectedDeploymentManagerBase is the base functionality that will be used.
 * Hidding all operations to MEJB that are not supposed to be seen.
 */
public class ConnectedDeploymentManagerBase extends DeploymentManagerBase 
implements ProprietaryConnectedDeploymentManager {

    /**
     * Matches every MBean in any domain whose j2eeType key is J2EEServer; the trailing wildcard
     * accepts names that carry further keys, so each server MBean becomes one deployment target in
     * getTargets.
     */
    private final static String targetObjectNamePattern_ =
    "*:j2eeType=J2EEServer,*";

    /**
     * Remote management handle used by every remote operation here; set by the constructor and set
     * to null by release() only after remove() succeeds.
     */
    protected Management mejb_ = null;
    /**
     * Becomes true only after the constructor has obtained both the MEJB and the deployer name;
     * release() clears it first so that later operations are refused while recorded tasks drain.
     */
    protected boolean isConnected_ = false;
    /**
     * Holds the ProgressObjects returned by deploy, redeploy, start, stop and undeploy; addTask,
     * release() and TaskCleaner.run all lock on this list before touching it.
     */
    private List currentTasks_ = null;
    /**
     * Single cleaner per manager; it is an inner class, so it reaches currentTasks_ through this
     * instance.
     */
    private TaskCleaner taskCleaner_ = null;
    /**
     * ObjectName of the deployer MBean taken from the domain; both bindWebApp forms invoke their
     * operation on it.
     */
    private ObjectName deployerName_ = null;

    /** 
     * Constructor
     */
    protected ConnectedDeploymentManagerBase(Domain domain)
        throws DeploymentManagerCreationException {
        // The task list and cleaner are created before any remote work, so they exist before the
        // MEJB lookup is attempted.
        currentTasks_ = new LinkedList();
        taskCleaner_ = new TaskCleaner();

        try {
            if (Debug.isDebug()) {
                Debug.log("Creating DeploymentManager: " + this +
                    " MEJB");
            }
            // Any Throwable from either lookup, errors included, is wrapped below into the checked
            // creation exception that the JSR-88 factory contract expects.
            mejb_ = MEjbFactory.getManagement(domain);
            deployerName_ = domain.getDeployerName();

        } catch (Throwable t) {
            if (Debug.isDebug()) { Debug.log(t); }
            throw new ExtendedDeploymentManagerCreationException(t);
        }                         
        // Reached only when both lookups returned without throwing.
        isConnected_ = true;
    }

    /** 
     * Release the DeploymentManager 
     */
    public void release() { 
        // Cleared before draining, so operations called from other threads from now on fail with
        // IllegalStateException instead of adding tasks to a list that is being emptied.
        isConnected_ = false;
        if (Debug.isDebug()) {
            Debug.log("Releasing DeploymentManager: " + this);
        }

        // The list lock is held for the whole drain, which blocks addTask and TaskCleaner.run
        // until every recorded task has stopped running or the thread is interrupted.
        synchronized (currentTasks_) {
            Iterator iter = currentTasks_.iterator();
            try {
                while (iter.hasNext()) {                
                    ProgressObject progObj = (ProgressObject) iter.next();
                    DeploymentStatus depStatus = progObj.getDeploymentStatus();
                    // Polls each task's status once a second; release() stays blocked for as long
                    // as any recorded task reports that it is running.
                    while (depStatus.isRunning()) {
                        Thread.yield();
                        Thread.sleep(1000);
                    }
                    // still here? remove the task
                    iter.remove();
                }
            } catch(InterruptedException e) {
                // An interruption ends the drain and leaves the unvisited tasks in the list; the
                // interrupt flag is set again so callers further up can still see it.
                if (Debug.isDebug()) { Debug.log(e); }
                Thread.currentThread().interrupt();
            }
        }

        // Release the EJB connection upon release()
        if (mejb_ != null) {
            try {
                // A failure here is rethrown unchecked because release() declares no exceptions;
                // the assignment below is then skipped and mejb_ keeps its value.
                mejb_.remove();
            } catch(Exception re) {
                if (Debug.isDebug()) { Debug.log(re); }
                throw new JMXRuntimeException(re);
            }
            // Clearing the handle makes getMEJB return null after a successful release.
            mejb_ = null;
        }
    }

    /** 
     * checking for connectivity
     * @return boolean if JSR-88 is connected.     
     */
    public final boolean isConnected() { 
        return isConnected_; 
    }
    
    
    /**
     * @see javax.enterprise.deploy.spi.DeploymentManager#getTargets()
     */
    public Target[] getTargets() throws IllegalStateException {
        // getTargets needs the remote handle, so in disconnected mode it fails before building the
        // pattern.
        if (!isConnected()) {
            throw new IllegalStateException("Operation not supported in " +
                "disconnected mode");
        }

        try {
            ObjectName targetPattern = ObjectNameFactory.create(targetObjectNamePattern_);
            if (Debug.isDebug()) { Debug.log("Target search pattern: " + targetPattern); }
            // A null query argument applies no filter beyond the pattern; the array is sized from
            // the returned set, so the counter below cannot run past its end.
            Set targets = mejb_.queryNames(targetPattern, null);
            // The runtime type of the array is TargetImpl[], which lets the module lookups in this
            // class cast each element to TargetImpl.
            Target[] targetArray = new TargetImpl[targets.size()];

            Iterator iter = targets.iterator();
            int targetCount = 0;
            while (iter.hasNext()) {
                ObjectName nextTarget = (ObjectName) iter.next();
                targetArray[targetCount++] = new TargetImpl(mejb_, nextTarget);
                if (Debug.isDebug()) {
                    Debug.log("Retrieved deployment target: " + nextTarget +
                          " for DeploymentManager: " + this);
                }
            }

            return targetArray;
        }
        catch(RemoteException re) {
            if (Debug.isDebug()) { Debug.log(re); }
            throw new JMXRuntimeException(re);
        }
    }

    /**
     * @see javax.enterprise.deploy.spi.DeploymentManager#distribute(javax.enterprise.deploy.spi.Target[], java.io.File, java.io.File)
     */    
   public final ProgressObject distribute(Target[] targetList, 
                             File moduleArchive, 
                             File deploymentPlan)
      throws IllegalStateException 
   {
        // Every distribute overload passes File or InputStream arguments as Object, so one
        // internal path serves both kinds of input; null marks the absence of a listener.
        return internalDeploy(targetList, moduleArchive, deploymentPlan, null);
   }
   

    /**
     * @see javax.enterprise.deploy.spi.DeploymentManager#distribute(javax.enterprise.deploy.spi.Target[], java.io.File, java.io.File)
     */
   public final ProgressObject distribute(Target[] targetList, 
                             File moduleArchive, 
                             File deploymentPlan,
                             ProgressListener listen) 
   throws IllegalStateException 
   {
        return internalDeploy(targetList, moduleArchive, deploymentPlan, listen);
   }

   /** 
    * @see javax.enterprise.deploy.spi.DeploymentManager#distribute(javax.enterprise.deploy.spi.Target[], java.io.File, java.io.InputStream)
    */
   public final ProgressObject distribute(Target[] targetList, 
                             File moduleArchive, 
                             InputStream deploymentPlan)
      throws IllegalStateException 
   {
        return internalDeploy(targetList, moduleArchive, deploymentPlan, null);
   }

   /** 
    * @see javax.enterprise.deploy.spi.DeploymentManager#distribute(javax.enterprise.deploy.spi.Target[], java.io.File, java.io.InputStream)
    */
   public final ProgressObject distribute(Target[] targetList, 
                             File moduleArchive, 
                             InputStream deploymentPlan,
                             ProgressListener listen) 
   throws IllegalStateException 
   {
        return internalDeploy(targetList, moduleArchive, deploymentPlan, listen);
   }
   
   

   /** 
    * @see javax.enterprise.deploy.spi.DeploymentManager#distribute(javax.enterprise.deploy.spi.Target[], java.io.InputStream, java.io.InputStream)
    */       
   public final ProgressObject distribute(Target[] targetList, 
                             InputStream moduleArchive, 
                             InputStream deploymentPlan)
      throws IllegalStateException 
   {
        return internalDeploy(targetList, moduleArchive, deploymentPlan, null);
   }
   
   /** 
    * @see javax.enterprise.deploy.spi.DeploymentManager#distribute(javax.enterprise.deploy.spi.Target[], java.io.InputStream, java.io.InputStream)
    */
   public ProgressObject distribute(Target[] targetList, 
                             InputStream moduleArchive, 
                             InputStream deploymentPlan,
                             ProgressListener listen) 
   throws IllegalStateException 
   {
        return internalDeploy(targetList, moduleArchive, deploymentPlan, listen);                               
   }

   /** 
    * @see javax.enterprise.deploy.spi.DeploymentManager#distribute(javax.enterprise.deploy.spi.Target[], javax.enterprise.deploy.shared.ModuleType, java.io.InputStream, java.io.InputStream)
    */
   public ProgressObject distribute(Target[] targetList, ModuleType type,
                             InputStream moduleArchive, InputStream deploymentPlan)
   throws IllegalStateException 
   {
        // The module type argument is not passed on; internalDeploy takes the type from the parsed
        // deployment plan instead.
        return distribute(targetList, moduleArchive, deploymentPlan);
   }
   
   

   /** 
    * @see javax.enterprise.deploy.spi.DeploymentManager#start(javax.enterprise.deploy.spi.TargetModuleID[])
    */ 
   public final ProgressObject start(TargetModuleID[] moduleIDList) 
   throws IllegalStateException 
   {
       // Delegates with a null listener, so the standard JSR-88 form and the listener form share
       // one implementation.
       return start(moduleIDList, null);
   }
   
   

   /** 
    * @see oracle.oc4j.admin.deploy.spi.ProprietaryConnectedDeploymentManager#start(javax.enterprise.deploy.spi.TargetModuleID[], javax.enterprise.deploy.spi.status.ProgressListener)
    */
   public ProgressObject start(TargetModuleID[] moduleIDList, 
                       ProgressListener listen) 
   throws IllegalStateException 
   {
        // Connection is checked before the argument checks, so a disconnected manager throws even
        // for a null or empty list.
        if (!isConnected()) {
            throw new IllegalStateException("Operation not supported in disconnected mode");
        }

        ProgressObject progObj = null;
        // A null list yields null rather than a progress object, while an empty list yields a
        // DummyProgressObject that stands for an operation already completed.
        if (moduleIDList == null) return null;
        if (moduleIDList.length == 0) { // Assume it has been completed
            return new DummyProgressObject(); 
        }
        // Only one module per call is handled; a list of two or more is rejected before any remote
        // work.
        if (moduleIDList.length > 1) throw new IllegalStateException(
            "We can only process a single TargetModuleID per operation");
    
        // The module ID string is parsed as a JMX ObjectName, and that name identifies the managed
        // object whose state changes.
        ObjectName appObjectName = ObjectNameFactory.create(
            moduleIDList[0].getModuleID());
        
        Target[] targetList = new Target[1];
        targetList[0] = moduleIDList[0].getTarget();
        // The module's own target, wrapped in a one-element array, goes with the START command;
        // the resulting progress object is recorded through addTask so release() can wait for it.
        progObj = InternalStateManager.manageState(mejb_, appObjectName, 
                    targetList, CommandType.START, listen);                    
    
        addTask(progObj); 
    
        return progObj;
   }
     

   /** 
    * @see javax.enterprise.deploy.spi.DeploymentManager#stop(javax.enterprise.deploy.spi.TargetModuleID[])
    */ 
   public final ProgressObject stop(TargetModuleID[] moduleIDList) 
   throws IllegalStateException 
   {
       // Delegates with a null listener to the listener form below.
       return stop(moduleIDList, null);
   }

   /** 
    * @see oracle.oc4j.admin.deploy.spi.ProprietaryConnectedDeploymentManager#stop(javax.enterprise.deploy.spi.TargetModuleID[], javax.enterprise.deploy.spi.status.ProgressListener)
    */
   public ProgressObject stop(TargetModuleID[] moduleIDList, 
                      ProgressListener listen) 
   throws IllegalStateException {
       if (!isConnected()) {
            throw new IllegalStateException("Operation not supported in disconnected mode");
        }

        // Same argument rules as start: null gives null, an empty list gives a completed dummy,
        // and more than one ID is rejected.
        if (moduleIDList == null) return null;
        if (moduleIDList.length == 0) { // Assume it has been completed
            return new DummyProgressObject(); 
        }
        if (moduleIDList.length > 1) throw new IllegalStateException(
            "We can only process a single TargetModuleID per operation");
    
        ObjectName appObjectName = ObjectNameFactory.create(
            moduleIDList[0].getModuleID());        
        Target[] targetList = new Target[1];
        targetList[0] = moduleIDList[0].getTarget();
        // Only the command differs from the module start path: STOP is passed with the single
        // module's ObjectName and target.
        ProgressObject progObj = InternalStateManager.manageState(mejb_, 
                    appObjectName, targetList, CommandType.STOP, 
        listen);
        addTask(progObj); 
        return progObj;
   }

   /**
    * @see javax.enterprise.deploy.spi.DeploymentManager#getRunningModules(javax.enterprise.deploy.shared.ModuleType, javax.enterprise.deploy.spi.Target[])
    */
    public final TargetModuleID[] getRunningModules(ModuleType moduleType, Target[] targetList)
        throws TargetException, IllegalStateException 
    {
        // The operation name is sent as the remote operation name inside getModules, so it must
        // match the operation exposed by the deployment manager proxy MBean.
        return getModules(moduleType, targetList, 
            "getRunningModules");
    }

    /**
     * @see javax.enterprise.deploy.spi.DeploymentManager#getNonRunningModules(javax.enterprise.deploy.shared.ModuleType, javax.enterprise.deploy.spi.Target[])
     */ 
   public final TargetModuleID[] getNonRunningModules(ModuleType moduleType, Target[] targetList) 
   throws TargetException, IllegalStateException 
   {
        // Same helper as getRunningModules; only the remote operation name differs.
        return getModules(moduleType, targetList, 
            "getNonRunningModules");
   }

   /**
    * @see javax.enterprise.deploy.spi.DeploymentManager#getAvailableModules(javax.enterprise.deploy.shared.ModuleType, javax.enterprise.deploy.spi.Target[])
    */       
   public TargetModuleID[] getAvailableModules(ModuleType moduleType, Target[] targetList)
        throws TargetException, IllegalStateException
   {      
        if (!isConnected()) {
            throw new IllegalStateException("Operation not supported in disconnected mode");
        }

        // A null target list returns null, but a null module type throws, matching the checks in
        // getModules.
        if (targetList == null) return null;
        if (moduleType == null) throw new IllegalStateException(
            "moduleType parameter cannot be null");

        // rather than creating a result set of a specific type, create an 
        // array of sets, being the same size as targetList.
        Set[] depObjectResults = new Set[targetList.length];
        // Running total of matches across all targets, used to size the combined result array.
        int depObjectResultsCount = 0;
              
        // Create a search pattern that is related to the desired moduleType.
        String searchPattern = null;
        // Module types are compared by their int value; each pattern prefix ends with
        // "J2EEServer=" so the server name can be appended. For example, WAR with a target named
        // "home" gives "*:j2eeType=WebModule,J2EEServer=home,*".
        if (moduleType.getValue() == ModuleType.EAR.getValue()) {
            searchPattern = 
            "*:j2eeType=J2EEApplication,J2EEServer=";
        }
        if (moduleType.getValue() == ModuleType.WAR.getValue()) {
            searchPattern = "*:j2eeType=WebModule,J2EEServer=";
        }
        if (moduleType.getValue() == ModuleType.EJB.getValue()) {
            searchPattern = "*:j2eeType=EJBModule,J2EEServer=";
        }
        if (moduleType.getValue() == ModuleType.RAR.getValue()) {
            searchPattern = "*:j2eeType=ResourceAdapterModule,J2EEServer=";
        }
        if (moduleType.getValue() == ModuleType.CAR.getValue()) {
            searchPattern = "*:j2eeType=AppClientModule,J2EEServer=";        
        }
        
        // Even though a module object name may refer to a given J2EEApp/EJB
        // if its ObjectName.J2EEServer property doesn't match the search
        // result from the TargetImpl object name for the current server,
        // then the current server doesn't have the J2EEApp/EJB. There may be
        // a similar module deployed to some other server, but not the one
        // that is associated with the current target.
        for (int i = 0; i < targetList.length; i++) {
            // Each target must be a TargetImpl; any other Target implementation fails here with
            // ClassCastException.
            TargetImpl trgt = (TargetImpl) targetList[i];
            ObjectName j2eeServer = trgt.getObjectName();
            // Takes the server MBean's "name" key, which is matched against the module's
            // J2EEServer key so that only modules on this very server are found.
            String serverName = j2eeServer.getKeyProperty("name");
            String sPattern = searchPattern + 
                                    serverName + ",*";
            try {
                ObjectName targetPattern = ObjectNameFactory.create(sPattern);
                depObjectResults[i]  = mejb_.queryNames(targetPattern, null);
            } catch(RemoteException re) {
                if (Debug.isDebug()) { Debug.log(re); }
                throw new JMXRuntimeException(re);
            }

            // Counting in a first pass lets the result array be sized exactly. For example, two
            // targets matching 3 and 2 names give an array of 5.
            if (depObjectResults[i] != null) {
                depObjectResultsCount = depObjectResultsCount + 
                                        depObjectResults[i].size();
            }
        }         

        // Now obtain the overall number of elements.
        TargetModuleID[] tgtModId = 
            new TargetModuleIDImpl[depObjectResultsCount];

        // Now iterate through each of the result sets for their specific 
        // targets, putting each of them into an overall array.
        int count = 0;
        // Second pass fills the array in target order, then in each set's iteration order,
        // wrapping each name in a TargetModuleIDImpl.
        for (int i = 0; i < targetList.length; i++) {
            if (depObjectResults[i] != null) {                   
                Iterator iter = depObjectResults[i].iterator();
                
                while (iter.hasNext()) {
                    tgtModId[count++] = new TargetModuleIDImpl(mejb_, 
                                        (ObjectName) iter.next());
                }

            }
        }
        return tgtModId;
   }

   /**
    * @see javax.enterprise.deploy.spi.DeploymentManager#undeploy(javax.enterprise.deploy.spi.TargetModuleID[])
    */ 
   public final ProgressObject undeploy(TargetModuleID[] moduleIDList) 
   throws IllegalStateException 
   {
        // Delegates with a null listener to the listener form below.
        return undeploy(moduleIDList, null);
   }
   
   /** 
    * @see oracle.oc4j.admin.deploy.spi.ProprietaryConnectedDeploymentManager#undeploy(javax.enterprise.deploy.spi.TargetModuleID[], javax.enterprise.deploy.spi.status.ProgressListener)
    */  
   public ProgressObject undeploy(TargetModuleID[] moduleIDList, 
            ProgressListener listen)
       throws IllegalStateException 
   {               
       if (!isConnected()) {
            throw new IllegalStateException("Operation not supported in " +
                "disconnected mode");
       }
       
            // In undeploy mode, parseTargets turns the module IDs into a map; the keys read below
            // are "applicationID", "targetList" and "moduleType".
            boolean isUndeploy = true;
            Map values = DeploymentUtils.parseTargets(moduleIDList, isUndeploy);

            String appName = (String) values.get("applicationID"); 
            Target[] targetList = (Target[]) values.get("targetList");
            SharedModuleType moduleType = (SharedModuleType) 
                values.get("moduleType");
            
            // The application name, targets and shared module type from the parsed map go to
            // InternalDeployer, and the returned progress is tracked like the others.
            ProgressObject progObj = InternalDeployer.undeploy(mejb_, appName, 
                targetList, listen, moduleType);

            addTask(progObj);
            
            return progObj;
   }


   /**
    * @see javax.enterprise.deploy.spi.DeploymentManager#isRedeploySupported()
    */
   public final boolean isRedeploySupported() {
       // Being final and returning true, it lets every redeploy overload pass the redeploy check
       // in commonDeploy.
       return true; 
   }


   /**
    * @see oracle.oc4j.admin.deploy.spi.ProprietaryDeploymentManager#redeploy(javax.enterprise.deploy.spi.TargetModuleID[], java.io.File, java.io.File)
    */
   public final ProgressObject redeploy(TargetModuleID[] moduleIDList, 
                            File moduleArchive, 
                            File deploymentPlan)
      throws UnsupportedOperationException, IllegalStateException 
   {
        // As with distribute, the File and InputStream variants all meet in internalRedeploy, and
        // null stands for no listener.
        return internalRedeploy(moduleIDList, moduleArchive, deploymentPlan, null);
   }

   /** 
    * @see oracle.oc4j.admin.deploy.spi.ProprietaryConnectedDeploymentManager#redeploy(javax.enterprise.deploy.spi.TargetModuleID[], java.io.File, java.io.File, javax.enterprise.deploy.spi.status.ProgressListener)
    */
   public final ProgressObject redeploy(TargetModuleID[] moduleIDList, 
                            File moduleArchive, 
                            File deploymentPlan,
                            ProgressListener listen) 
           throws UnsupportedOperationException, IllegalStateException 
   {
        return internalRedeploy(moduleIDList, moduleArchive, deploymentPlan, listen);                                  
   }

   
   /** 
    * @see oracle.oc4j.admin.deploy.spi.ProprietaryDeploymentManager#redeploy(javax.enterprise.deploy.spi.TargetModuleID[], java.io.File, java.io.InputStream)
    */
   public final ProgressObject redeploy(TargetModuleID[] moduleIDList, 
                            File moduleArchive, 
                            InputStream deploymentPlan)
                throws UnsupportedOperationException, IllegalStateException 
   {
        return internalRedeploy(moduleIDList, moduleArchive, deploymentPlan, null);
   }

   /** 
    * @see oracle.oc4j.admin.deploy.spi.ProprietaryConnectedDeploymentManager#redeploy(javax.enterprise.deploy.spi.TargetModuleID[], java.io.File, java.io.InputStream, javax.enterprise.deploy.spi.status.ProgressListener)
    */
   public final ProgressObject redeploy(TargetModuleID[] moduleIDList, 
                            File moduleArchive, 
                            InputStream deploymentPlan,
                            ProgressListener listen) 
                throws UnsupportedOperationException, IllegalStateException 
   {
        return internalRedeploy(moduleIDList, moduleArchive, deploymentPlan, listen);                                  
   }
 
 
 
   /**
    * @see oracle.oc4j.admin.deploy.spi.ProprietaryDeploymentManager#redeploy(javax.enterprise.deploy.spi.TargetModuleID[], java.io.InputStream, java.io.InputStream)
    */  
   public final ProgressObject redeploy(TargetModuleID[] moduleIDList, 
                            InputStream moduleArchive, 
                            InputStream deploymentPlan)
                throws UnsupportedOperationException, IllegalStateException 
   {
        return internalRedeploy(moduleIDList, moduleArchive, deploymentPlan, null);
   }
   
   /**
    * @see oracle.oc4j.admin.deploy.spi.ProprietaryConnectedDeploymentManager#redeploy(javax.enterprise.deploy.spi.TargetModuleID[], java.io.InputStream, java.io.InputStream, javax.enterprise.deploy.spi.status.ProgressListener)
    */  
   public ProgressObject redeploy(TargetModuleID[] moduleIDList, 
                            InputStream moduleArchive, 
                            InputStream deploymentPlan,
                            ProgressListener listen) 
                throws UnsupportedOperationException, IllegalStateException 
   {
        return internalRedeploy(moduleIDList, moduleArchive, deploymentPlan, listen);                              
   }

   /**
    * @see oracle.oc4j.admin.deploy.spi.ProprietaryConnectedDeploymentManager#addLifeCycleListener(oracle.oc4j.admin.deploy.spi.LifeCycleListener)
    */   
   public final void addLifeCycleListener(LifeCycleListener listener) {
      // Listener management uses the MEJB's listener registry, so it needs a connection.
      if (!isConnected()) {
            throw new IllegalStateException("Operation not supported in disconnected mode");
      }

      // Listeners are attached to the MBeanServerDelegate, the MBean through which JMX announces
      // registrations and unregistrations.
      ObjectName mbeanServerDelegate = 
      ObjectNameFactory.create("JMImplementation:type=MBeanServerDelegate");
      
      // An adaptor wraps the LifeCycleListener as a JMX NotificationListener and also keeps the
      // MEJB handle.
      NotificationListener notificationListener = new 
      NotificationListenerToLifeCycleListenerAdaptor(listener, mejb_);
      
      try {
      // Registration uses no filter and no handback; any failure is rethrown as an unchecked
      // JMXRuntimeException.
      mejb_.getListenerRegistry().addNotificationListener(
      mbeanServerDelegate, notificationListener, null, null);

      } catch(Exception e) {
      throw new JMXRuntimeException(e);
      }
  }
   
   
   /**
    * @see oracle.oc4j.admin.deploy.spi.ProprietaryConnectedDeploymentManager#removeLifeCycleListener(oracle.oc4j.admin.deploy.spi.LifeCycleListener)
    */  
   public final void removeLifeCycleListener(LifeCycleListener listener) {
      if (!isConnected()) {
            throw new IllegalStateException("Operation not supported in disconnected mode");
      }

      ObjectName mbeanServerDelegate = 
      ObjectNameFactory.create("JMImplementation:type=MBeanServerDelegate");
      
      // Removal uses the NotificationListener that the given listener reports, not a newly built
      // adaptor as add does.
      NotificationListener notificationListener = listener.getListenerAssociation();
     
      
      try {
      mejb_.getListenerRegistry().removeNotificationListener(
      mbeanServerDelegate, notificationListener);
      
      } catch(Exception e) {
      throw new JMXRuntimeException(e);
      }
   }

    /**
     * Helper method for getRunningModules and getNonRunningModules.
     */
    private TargetModuleID[] getModules(ModuleType moduleType, 
    Target[] targetList, String operation) throws IllegalStateException {
        // Connection is checked first, then the null target list and null module type, in the same
        // order as getAvailableModules.
        if (!isConnected()) {
            throw new IllegalStateException("Operation not supported in disconnected mode");
        }

        if (targetList == null) return null;
        if (moduleType == null) throw new IllegalStateException(
            "moduleType parameter cannot be null");

        // The caller can have a heterogenous set of targets.
        Set targets = new HashSet();
        // Collecting the server ObjectNames in a HashSet removes duplicates. For example, targets
        // [A, A, B] are sent as {A, B}.
        for (int i = 0; i < targetList.length; i++) {
            ObjectName j2eeServer = ((TargetImpl) targetList[i]).getObjectName();
            targets.add(j2eeServer);    
        }
        // The parameter array and the signature array below must match in length, order and type.
        Object[] params = new Object[2];
        // The JSR-88 ModuleType is converted to the shared module type that the remote signature
        // declares.
        params[0] = SharedModuleTypeHelper.getSharedModuleType(moduleType);
        params[1] = targets;
        
        // Signature of the remote operation.
        String[] signs = new String[] { 
            "oracle.oc4j.admin.management.shared.SharedModuleType", "java.util.Set" };
        // The remote operation returns a set of module ObjectNames, and each one is wrapped in a
        // TargetModuleIDImpl below.
        Set modules = null;
                    
        try {
            // operation is the name of the remote operation, either "getRunningModules" or
            // "getNonRunningModules". The two arrays must stay matched in length, order and type.
            modules = (Set) mejb_.invoke(
                    Constant.deploymentManagerProxyObjectName, operation, 
                    params, signs);
        } catch(Exception e) {
            // Every invocation failure, checked or not, is rethrown as a JMXRuntimeException.
            throw new JMXRuntimeException(e);
        }   

        // Convert towards the JSR-88 API, namely TargetModuleID[].
        TargetModuleID[] res = new TargetModuleID[modules.size()];
        // The result array is sized from the returned set, so the loop fills it completely.
        Iterator iter = modules.iterator();
        int count = 0;
        while(iter.hasNext()) {
            res[count++] = new TargetModuleIDImpl(mejb_, 
                                    (ObjectName) iter.next());
        }

        return res;
    }

    /**
     * @see oracle.oc4j.admin.deploy.spi.ProprietaryConnectedDeploymentManager#addHeartBeatListener(oracle.oc4j.admin.jmx.client.HeartBeatListener)
     */
    public final void addHeartBeatListener(HeartBeatListener listener) {
        
        // Heartbeat listeners are not part of the standard Management interface, so the handle is
        // cast to ProprietaryManagement.
        if (!isConnected()) {
            throw new IllegalStateException("Operation not supported in disconnected mode");
        }
   
        ((ProprietaryManagement) mejb_).addHeartBeatListener(listener);
    }

    /**
     * @see oracle.oc4j.admin.deploy.spi.ProprietaryConnectedDeploymentManager#removeHeartBeatListener(oracle.oc4j.admin.jmx.client.HeartBeatListener)
     */
    public final void removeHeartBeatListener(HeartBeatListener listener) {
        
        // Mirrors addHeartBeatListener: the same cast, with removal instead.
        if (!isConnected()) {
            throw new IllegalStateException("Operation not supported in disconnected mode");
        }
   
        ((ProprietaryManagement) mejb_).removeHeartBeatListener(listener);
    }

   /**
    * @see oracle.oc4j.admin.deploy.spi.ProprietaryConnectedDeploymentManager#getJ2EEWebSites(Target)
    */
    public J2EEWebSite[] getJ2EEWebSites(Target tgt) {
        // Reads the "J2eeWebSites" attribute of the target's server MBean as an ObjectName array
        // and wraps each name in a J2EEWebSiteImpl.
        ObjectName[] webSites = null;             

        try {
            webSites = (ObjectName[]) mejb_.getAttribute(
            ((TargetImpl) tgt).getObjectName(), "J2eeWebSites");
        } catch(Exception e) {
            // Any failure reading the attribute, including a failed cast of its value, is rethrown
            // as a JMXRuntimeException.
            throw new JMXRuntimeException(e);
        }
        J2EEWebSite[] j2eeWebSites = new J2EEWebSite[webSites.length];
        for (int i = 0; i < webSites.length; i++) {
            j2eeWebSites[i] = new J2EEWebSiteImpl(mejb_, webSites[i]);
        }
        return j2eeWebSites;
    }


   /**
    * @see oracle.oc4j.admin.deploy.spi.ProprietaryConnectedDeploymentManager#getTargetModuleIDForApplication(String, Target)
    */
    public final TargetModuleID getTargetModuleIDForApplication(String name, 
    Target tgt) {
        if (!isConnected()) {
            throw new IllegalStateException("Operation not supported in disconnected mode");
        }

        // A null name or target returns null before any remote query is made.
        if (tgt == null || name == null) return null;
        Set res = null;
        // Even though a module object name may refer to a given J2EEApp/EJB
        // if its ObjectName.J2EEServer property doesn't match the search
        // result from the TargetImpl object name for the current server,
        // then the current server doesn't have the J2EEApp/EJB. There may be
        // a similar module deployed to some other server, but not the one
        // that is associated with the current target.
        ObjectName j2eeServer = ((TargetImpl) tgt).getObjectName();
        String serverName = j2eeServer.getKeyProperty("name");
        // For example, name "petstore" with server "home" gives
        // "*:j2eeType=J2EEApplication,name=petstore,J2EEServer=home,*".
        String searchPattern =
            "*:j2eeType=J2EEApplication,name=" + name +
            ",J2EEServer=" + serverName + ",*";
                        
        try {
            ObjectName targetPattern = ObjectNameFactory.create(searchPattern);
            res = mejb_.queryNames(targetPattern, null);                
        }
        catch(RemoteException re) {
            if (Debug.isDebug()) { Debug.log(re); }
            throw new JMXRuntimeException(re);
        }

        // Note that only a singular answer should appear here.
        if (res == null || res.size() == 0) return null;
        // Only the first match is used; if several names matched, which one comes first depends on
        // the set the query returned.
        ObjectName appObjectName = (ObjectName) res.iterator().next();
        return new TargetModuleIDImpl(mejb_, appObjectName);
    }

    /**
     * @see oracle.oc4j.admin.deploy.spi.ProprietaryConnectedDeploymentManager#start(Target, ProgressListener)
     */
    public ProgressObject start(Target j2eeServer, ProgressListener listen) {
        if (!isConnected()) {
            throw new IllegalStateException("Operation not supported in disconnected mode");
        }
        ProgressObject progObj = null;
        // Server-level start: the target's own J2EEServer ObjectName is the managed object, rather
        // than a module name.
        if (j2eeServer == null) return null;

        ObjectName serverObjectName = 
        ((TargetImpl) j2eeServer).getObjectName();

        Target[] targetList = new Target[1];
        targetList[0] = j2eeServer;
        progObj = InternalStateManager.manageState(mejb_, serverObjectName, 
        targetList, CommandType.START, listen);
        addTask(progObj);                
        return progObj;
    }
    

    /**
     * @see oracle.oc4j.admin.deploy.spi.ProprietaryConnectedDeploymentManager#stop(Target, ProgressListener)
     */
    public ProgressObject stop(Target j2eeServer, ProgressListener listen) {
        if (!isConnected()) {
            throw new IllegalStateException("Operation not supported in disconnected mode");
        }

        ProgressObject progObj = null;
        // Server-level stop mirrors start, passing the STOP command and tracking the returned
        // progress.
        if (j2eeServer == null) return null;

        ObjectName serverObjectName = 
            ((TargetImpl) j2eeServer).getObjectName();

        Target[] targetList = new Target[1];
        targetList[0] = j2eeServer;
        progObj = InternalStateManager.manageState(mejb_, serverObjectName, 
            targetList, CommandType.STOP, listen);
        addTask(progObj);                
        return progObj;
    }
    
   /**
    * Accepts only module IDs whose j2eeType is J2EEApplication, compared without regard to case,
    * and sends the application's name key plus the site name to the deployer MBean.
    */
   public void bindWebApp(TargetModuleIDImpl moduleID, String siteName) {
        ObjectName tgtMod = ObjectNameFactory.create(moduleID.getModuleID());
        if(!tgtMod.getKeyProperty("j2eeType").equalsIgnoreCase("J2EEApplication")) {
            throw new JMXRuntimeException("bindWebApp(moduleID, siteName), moduleID has to be a J2EEApplication!");
        }
        
        String appName = tgtMod.getKeyProperty("name");
        
        Object[] params = new Object[2];
        params[0] = appName;
        params[1] = siteName;
        
        // The two String types must match the two parameters in order for the remote operation to
        // be resolved.
        String[] signatures = new String[] { 
            "java.lang.String", "java.lang.String"};
        try {
        // Failures of the remote call are passed on to the caller.
        mejb_.invoke(deployerName_, "bindWebApp", params, signatures);
        } catch(Exception e) {throw new JMXRuntimeException(e);}
    }
    
    /**
     * Web-module form: the module's j2eeType must be WebModule, and the enclosing application's
     * name is taken from the parent TargetModuleID.
     */
    public void bindWebApp(TargetModuleIDImpl moduleID, String siteName, 
        String contextRoot) {

        ObjectName tgtMod = ObjectNameFactory.create(moduleID.getModuleID());
        if(!tgtMod.getKeyProperty("j2eeType").equalsIgnoreCase("WebModule")) {
            throw new JMXRuntimeException("bindWebApp(moduleID, siteName, contextRoot), moduleID has be be a WebModule!");
        }
        String webName = ObjectNameFactory.create(moduleID.getModuleID()).getKeyProperty("name");
        // The parent must be a TargetModuleIDImpl; its module ID supplies the application name
        // sent as the first parameter.
        TargetModuleIDImpl parentModuleID = (TargetModuleIDImpl) 
        (moduleID.getParentTargetModuleID());
        
        String appName = ObjectNameFactory.create(parentModuleID.getModuleID()).getKeyProperty("name");
        
        
        // Parameters go in the order application, web module, site, context root, each declared as
        // String below.
        Object[] params = new Object[4];
        params[0] = appName;
        params[1] = webName;
        params[2] = siteName;
        params[3] = contextRoot;
        String[] signatures = new String[] { 
            "java.lang.String", "java.lang.String", 
            "java.lang.String", "java.lang.String"
        };
        try {
        // As with the two-argument form, remote failures are passed on.
        mejb_.invoke(deployerName_, "bindWebApp", params, signatures);
        } catch(Exception e) {throw new JMXRuntimeException(e);}
    }    
 
  
  /**
   * Add a task to the collection.
   * If there are more then 100 tasks, start the cleaner
   */
    private final void addTask(ProgressObject progObj) {
        // The decision to clean is made under the list lock, but start() is called after the lock
        // is released, so addTask never holds the list lock while it takes the cleaner's monitor.
        boolean clean = false;
        
        synchronized (currentTasks_) {
            currentTasks_.add(progObj);
            // Triggers once the list exceeds 100 entries, so the 101st add is the first to start a
            // pass; later adds call start again, which launches nothing while a pass is active.
            if (currentTasks_.size() > TaskCleaner.cleaningThreshold) {
                clean = true;
            }
        }

        if (clean) {
            taskCleaner_.start();
        }
    }
      
    /**
     * Non-static inner class, so run() works on the enclosing manager's currentTasks_.
     */
    class TaskCleaner implements Runnable {
        /**
         * Will start cleaning when this limit has been exceeded.
         */
        public final static int cleaningThreshold = 100;

        /**
         * Non-null while a pooled thread has been handed this cleaner; run() resets it when it
         * ends.
         */
        private ConfigurableThread thread_ = null;

        /** 
         * There is only one constructor.
         */
        public TaskCleaner() {
        }
        
        /**
         * Start the cleaner
         */
        public final synchronized void start() {
            // Launching is synchronized and guarded by the null check, so a second pooled thread
            // is not requested while thread_ is still set.
            if (thread_ == null) { 
                thread_ = ThreadPool.getThread();
                thread_.start(this);
            }
        }

        /**
         * run() will remove the finished tasks from the internal storage.
         */
        public final void run() {
            try {
                // The worker thread is renamed so it can be identified while it cleans.
                Thread.currentThread().setName(
                    "DeploymentManager::TaskCleaner");
                // One pass under the list lock removes each task whose status is no longer
                // running; tasks still running stay for a later pass or for release().
                synchronized (currentTasks_) {            
                    Iterator iter = currentTasks_.iterator();
                    while (iter.hasNext()) {                
                        ProgressObject progObj = (ProgressObject) iter.next();
                        DeploymentStatus depStatus = 
                        progObj.getDeploymentStatus();
                        if (!depStatus.isRunning()) {
                            iter.remove();
                        }
                    }
                }
            } finally {
                // Cleared in finally so that a later addTask past the threshold can start a new
                // pass even if this one threw.
                thread_ = null;
            }
        }
    }

   /*
    * This method creates an DeplConfiguration object.
	* @return DeploymentConfiguration object
	*/
	 public DeploymentConfiguration createConfiguration(
                       DeployableObject dObj, TargetModuleIDImpl tgt) throws InvalidModuleException
	 {
	      // The new configuration replaces the one held in the inherited deplConfiguration_ field,
	      // and the same object is returned.
	      deplConfiguration_ = new DeplConfiguration(dObj, this, tgt);
	      return deplConfiguration_;
	 }

   
   /**
    * Exposes the shared remote handle; after a successful release() it returns null.
    */
   public Management getMEJB() {
       return mejb_;
   }
   
   private ProgressObject internalDeploy(Target[] targetList, 
                             Object moduleArchive, 
                             Object deploymentPlan,
                             ProgressListener listener) throws IllegalStateException {                            
        // No application ID is known before the plan is parsed, so null is passed and the ID is
        // read back from the returned map.
        String appName = null;
        Map values = DeploymentUtils.parseDeploymentPlan(deploymentPlan, appName);
        
        appName = (String) values.get("applicationID");  
        SharedModuleType moduleType = (SharedModuleType) 
                values.get("moduleType");
        // Extra deployment parameters from the plan are passed through untouched to
        // InternalDeployer.
        HashMap extraParams = (HashMap) values.get("extraParams");
        // A plain distribute sends false, so commonDeploy skips the redeploy check and
        // InternalDeployer is told this is a first deployment.
        boolean isRedeploy = false; 
        return commonDeploy(appName, extraParams, targetList, 
            moduleArchive, listener, moduleType, isRedeploy);
   }
   
   private ProgressObject internalRedeploy(TargetModuleID[] moduleIDList, 
            Object moduleArchive, Object deploymentPlan, 
            ProgressListener listener)
        throws UnsupportedOperationException, IllegalStateException {
        String appName = null;
        boolean isUndeploy = false;
        // The target list and application ID are read from the module IDs before the map variable
        // is reused, because the plan parse below replaces it.
        Map values = DeploymentUtils.parseTargets(moduleIDList, isUndeploy);
        Target[] targetList = (Target[]) values.get("targetList");
        appName = (String) values.get("applicationID");
        // The plan is parsed with the application ID already taken from the module IDs; only
        // extraParams and moduleType are then read from the plan's map.
        values = DeploymentUtils.parseDeploymentPlan(deploymentPlan, appName);
        HashMap extraParams = (HashMap) values.get("extraParams");
        SharedModuleType moduleType = (SharedModuleType) 
            values.get("moduleType");
        boolean isRedeploy = true;
        
        return commonDeploy(appName, extraParams, targetList, 
            moduleArchive, listener, moduleType, isRedeploy);
    
   }
   
   private ProgressObject commonDeploy(String appName, Map extraParams, 
            Target[] targetList, Object moduleArchive, 
            ProgressListener listener,
            SharedModuleType moduleType, boolean isRedeploy) 
            throws UnsupportedOperationException, IllegalStateException 
    {
        // Every distribute and redeploy path meets here, so this one check covers all of them.
        if (!isConnected()) {
            throw new IllegalStateException(
                "Operation not supported in disconnected mode");
        }
        if(isRedeploy && !isRedeploySupported()) {
            throw new UnsupportedOperationException(
                "Operation redeploy() is not supported");
        }
        // The returned progress is recorded through addTask, so it counts toward the cleaning
        // threshold and is waited on by release().
        ProgressObject progObj = InternalDeployer.deploy(mejb_, 
                    appName, extraParams, targetList, moduleArchive, 
                    listener, moduleType, isRedeploy);
        addTask(progObj);                  
        return progObj;    
    }                                
}
