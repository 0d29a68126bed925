/*
 * Holds the server-specific deployment configuration for one deployable object as a tree of
 * ConfigBeanRootNode roots. There is one root for the object itself. For an EAR there is also one
 * child per module URI, plus that module's webservices configuration wherever one is created.
 * Children are built through ConfigBeanRootNode.createConf or createWSConf with the root as
 * parent. Constructors build the tree either without descriptor text or, for redeployment, from
 * the descriptors a target module holds; getDConfigBeanRoot, removeDConfigBean and restore then
 * look up, reset or replace nodes kept in the shared fields. save writes key=value attribute lines
 * followed by each node's XML, and restore rebuilds nodes from a stream read by
 * parseConfiguration.
 */
package oracle.oc4j.admin.deploy.spi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.model.J2eeApplicationObject;
import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.DConfigBeanRoot;
import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.exceptions.BeanNotFoundException;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.enterprise.deploy.spi.exceptions.InvalidModuleException;

import oracle.oc4j.admin.deploy.gui.TargetModuleNode;
import oracle.oc4j.admin.deploy.model.file.J2eeFile;
import oracle.oc4j.admin.deploy.model.xml.BeanRootNode;
import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;
import oracle.oc4j.admin.deploy.shared.util.FormattingResourceBundle;
import oracle.oc4j.admin.deploy.spi.exceptions.ExtendedConfigurationException;
import oracle.oc4j.admin.deploy.spi.exceptions.ExtendedInvalidModuleException;
import oracle.oc4j.admin.deploy.spi.xml.AppType;
import oracle.oc4j.admin.deploy.spi.xml.BooleanType;
import oracle.oc4j.admin.deploy.spi.xml.ConfigBeanRootNode;
import oracle.oc4j.admin.deploy.spi.xml.EarDepXml;
import oracle.oc4j.admin.deploy.spi.xml.WarDepXml;
import oracle.oc4j.admin.deploy.spi.xml.WebSiteType;

public class DeplConfiguration implements DeploymentConfiguration {
   
   /**
    * The object being configured; its module type decides whether the EAR branches or the
    * single-module branches run in each method.
    */
   protected DeployableObject _deployableObject = null;
   /**
    * Root configuration, created under URI "." with no parent; for an EAR it is the parent passed
    * to every module configuration, and save refuses to run while it is null.
    */
   protected ConfigBeanRootNode _depXml = null;
   /**
    * Webservices configuration of a non-EAR object, under URI ".:webservices"; EAR modules keep
    * theirs in _childConf. It stays null after the redeployment constructor or when createWSConf
    * returns null.
    */
   protected ConfigBeanRootNode _WSDepXml = null;
   /**
    * Module configurations of an EAR, keyed by module URI for the standard descriptor and by URI
    * plus ":webservices" for the webservices one, e.g. "web.war" and "web.war:webservices".
    */
   protected Hashtable _childConf = new Hashtable();   
   
   /**
    * Manager passed to every createConf and createWSConf call.
    */
   protected DeplManager _mgr = null;

   /**
    * Builds configurations for a first deployment: the last createConf argument, the descriptor
    * text, is null for every node. Any failure creating a node is wrapped in
    * ExtendedInvalidModuleException and aborts construction.
    */
   public DeplConfiguration(DeployableObject obj, DeplManager mgr) throws InvalidModuleException {
      _deployableObject = obj;
      _mgr = mgr;

      if (obj.getType().equals(ModuleType.EAR)) {
         try {
            _depXml = ConfigBeanRootNode.createConf(obj,".",mgr,null,null);
         }
         catch (Throwable t) {
            throw new ExtendedInvalidModuleException(t);
         }

         J2eeApplicationObject j2eeApplicationObject = (J2eeApplicationObject)obj;
         
         String[] moduleUris = j2eeApplicationObject.getModuleUris();
         
         // Each module gets a standard configuration; its webservices configuration is stored only
         // when createWSConf returns one.
         if ((moduleUris!=null)&&(moduleUris.length > 0)) {
            for (int n=0;n<moduleUris.length;n++) {
               DeployableObject moduleObj = j2eeApplicationObject.getDeployableObject(moduleUris[n]);
               ConfigBeanRootNode depXml = null;
               try {
                  depXml = ConfigBeanRootNode.createConf(moduleObj,moduleUris[n],mgr,_depXml,null);
               }
               catch (Throwable t) {
                  throw new ExtendedInvalidModuleException(t);
               }
               _childConf.put(moduleUris[n],depXml);
               try {
                  depXml = ConfigBeanRootNode.createWSConf(moduleObj,moduleUris[n]+":webservices",mgr,_depXml,null);
               }
               catch (Throwable t) {
                  throw new ExtendedInvalidModuleException(t);
               }
               if(depXml!=null)
                  _childConf.put(moduleUris[n]+":webservices",depXml);
            }
         }
      }
      else {
          // For a single module the root and its webservices configuration both have no parent.
          try {
             _depXml = ConfigBeanRootNode.createConf(obj,".",mgr,null,null);
	     _WSDepXml = ConfigBeanRootNode.createWSConf(obj,".:webservices",mgr,null,null);
          }
          catch (Throwable t) {
             throw new ExtendedInvalidModuleException(t);
          }            
      }
   }

   /**
    * Builds configurations for redeployment, passing the descriptor text already held by the
    * deployed target module and its children into createConf so existing settings are reloaded.
    */
   public DeplConfiguration(DeployableObject obj, DeplManager mgr, TargetModuleIDImpl tgt) throws InvalidModuleException {
      // construct configuration for redeployment
      _deployableObject = obj;
      _mgr = mgr;

      if (obj.getType().equals(ModuleType.EAR)) {
         // firstly create root application configuration node
         if(tgt.getParentTargetModuleID()!=null)
            throw new ExtendedInvalidModuleException("target module is not a root module");

         try {
            _depXml = ConfigBeanRootNode.createConf(obj,".",mgr,null,tgt.getProprietaryDeploymentDescriptor());
	    // The application id comes from the "name" key of the target's object name.
	    _depXml.setApplicationId(tgt.getObjectName().getKeyProperty("name"));
         }
         catch (Throwable t) {
            throw new ExtendedInvalidModuleException(t);
         }

         // create module configurations
         J2eeApplicationObject j2eeApplicationObject = (J2eeApplicationObject)obj;
         String[] moduleUris = j2eeApplicationObject.getModuleUris();
         if ((moduleUris!=null)&&(moduleUris.length > 0)) {
           for (int n=0;n<moduleUris.length;n++) {
               DeployableObject moduleObj = j2eeApplicationObject.getDeployableObject(moduleUris[n]);
               // Each module URI is matched against the child target modules; a module with no
               // matching child gets no entry in _childConf.
               TargetModuleID[] tgts = tgt.getChildTargetModuleID();

               if(tgts!=null) 
                  for(int t=0;t<tgts.length;t++) {
                     TargetModuleNode childNode = new TargetModuleNode(tgts[t]);
                     // The child node's name is compared with the URI minus its extension:
                     // "web.war" becomes "web", while a URI with no dot, or whose first dot is at
                     // index 0, is compared whole.
                     String moduleUriWithoutExt;
                     if (moduleUris[n].indexOf(".")>0)
                       moduleUriWithoutExt = moduleUris[n].substring(0, moduleUris[n].indexOf("."));
                     else
                       moduleUriWithoutExt = moduleUris[n];
                     // Both module type and name must match; the break after the first match means
                     // later children with the same name and type are ignored.
                     if(moduleObj.getType()==childNode.retrieveModuleType() &&
                        moduleUriWithoutExt.equals(childNode.toString())) {
                        // found module
                        ConfigBeanRootNode depXml = null;
                        try {
                           depXml = ConfigBeanRootNode.createConf(moduleObj,moduleUris[n],mgr,_depXml,
                                                ((TargetModuleIDImpl)tgts[t]).getProprietaryDeploymentDescriptor());
                           _childConf.put(moduleUris[n],depXml);
                        }
                        catch (Throwable thr) {
                           throw new ExtendedInvalidModuleException(thr);
                        }
                        
                        // Only EJB and WAR modules get a webservices configuration on
                        // redeployment.
                        if(moduleObj.getType().equals(ModuleType.EJB)||moduleObj.getType().equals(ModuleType.WAR)) {
                           try {
                              depXml = ConfigBeanRootNode.createWSConf(moduleObj,moduleUris[n]+":webservices",mgr,_depXml,
                                                ((TargetModuleIDImpl)tgts[t]).getProprietaryWSDeploymentDescriptor());
                              if(depXml!=null)
                                 _childConf.put(moduleUris[n]+":webservices",depXml);
                           }
                           catch (Throwable thr) {
                              throw new ExtendedInvalidModuleException(thr);
                           }
                        }
                        break;
                     }                 
                  }
            }
         }
      }
      else {
         // not EAR file
         try {
            // A single module gets only its root configuration here; _WSDepXml stays null.
            _depXml = ConfigBeanRootNode.createConf(obj,".",mgr,null,tgt.getProprietaryDeploymentDescriptor());
         }
         catch (Throwable t) {
            throw new ExtendedInvalidModuleException(t);
         }
         
         // Only WAR, EJB and client modules take the application id from the target's object name;
         // other types such as RAR keep what createConf set.
         if(obj.getType().equals(ModuleType.WAR)||obj.getType().equals(ModuleType.EJB)||obj.getType().equals(ModuleType.CAR))
            try {
               _depXml.setApplicationId(tgt.getObjectName().getKeyProperty("name"));
            }
            catch(Throwable t) {
               throw new ExtendedInvalidModuleException(t);
            }
      }
   }


   public DeployableObject getDeployableObject() {
      return _deployableObject;
   }

   /**
    * Returns the configuration node for a descriptor root, creating it on first request and
    * otherwise handing the bean to putDDBean on the existing node. Returns null when the bean
    * matches no descriptor of this object; failures are wrapped in ExtendedConfigurationException.
    */
   public DConfigBeanRoot getDConfigBeanRoot(DDBeanRoot bean) throws ConfigurationException { 
      try {
         if (_deployableObject.getType().equals(ModuleType.EAR)) {
            J2eeApplicationObject j2eeApplicationObject = (J2eeApplicationObject)_deployableObject;
            // For an EAR bean the application root is returned; it is rebuilt only if it was null.
            if (bean.getType().equals(ModuleType.EAR)) {
               if (_depXml==null) {
                  _depXml = ConfigBeanRootNode.createConf(_deployableObject,".",_mgr,null,null);
               } 
               else {
                  _depXml.putDDBean(bean);
               }
               return _depXml;
            } 
            else {
               // Module beans are matched by identity against each module's standard descriptor
               // root, then, if the bean's file name ends with "webservices.xml", against the
               // module's descriptor of that same file name.
               String[] uris = j2eeApplicationObject.getModuleUris();
               if (uris!=null) {
                  for (int n=0;n<uris.length;n++) {
                     DeployableObject obj = j2eeApplicationObject.getDeployableObject(uris[n]);
                     DDBeanRoot objRoot = obj.getDDBeanRoot();
                     if (objRoot==bean) {
                        ConfigBeanRootNode ret = (ConfigBeanRootNode)_childConf.get(uris[n]);
                        if (ret==null) {
                           ret = ConfigBeanRootNode.createConf(obj,uris[n],_mgr,_depXml,null);
                           _childConf.put(uris[n],ret);
                           return ret;
                        } 
                        else {
                           ret.putDDBean(bean);
                           return ret;
                        }
                     }
		     // A module lacking that webservices file raises FileNotFoundException, which just
		     // moves the search on to the next module URI.
		     if((((BeanRootNode)bean).getFilename()).endsWith("webservices.xml")) {
		           try {
		                objRoot = ((J2eeFile)obj).getDDBeanRoot(((BeanRootNode)bean).getFilename());
		           }
		           catch (FileNotFoundException ex) {
		                continue;
		           }
			   if(objRoot == bean) {
				   ConfigBeanRootNode ret = (ConfigBeanRootNode)_childConf.get(uris[n]+":webservices");
				        if (ret==null) {
					     ret = ConfigBeanRootNode.createWSConf(obj,uris[n]+":webservices",_mgr,_depXml,null);
					     _childConf.put(uris[n]+":webservices",ret);
					     return ret;
					} 
			   	else {
					ret.putDDBean(bean);
					return ret;
				    }
			}
                      }
                  }
               }
            }
         } 
         else {
            // For a single module, the bean must have the same module type and be the object's own
            // descriptor root to get _depXml.
            if(_deployableObject.getType().equals(bean.getType()) && _deployableObject.getDDBeanRoot() == bean) {
               if (_depXml==null) {
                  _depXml = ConfigBeanRootNode.createConf(_deployableObject,".",_mgr,null,null);
               } 
               else {
                  _depXml.putDDBean(bean);
               }
               return _depXml;
            } 
            else {
	       // Otherwise a bean of the same type that is the object's descriptor for the bean's own
	       // file name, such as its webservices file, gets the webservices root, created with
	       // _depXml as parent.
	       if(_deployableObject.getType().equals(bean.getType()) &&
		  ((J2eeFile)_deployableObject).getDDBeanRoot(((BeanRootNode)bean).getFilename()) == bean) {
	         if (_WSDepXml==null) {
                  	_WSDepXml = ConfigBeanRootNode.createWSConf(_deployableObject,".:webservices",_mgr,_depXml,null);
               	  } 
               	  else {
                  	_WSDepXml.putDDBean(bean);
                        }
               	   return _WSDepXml;
		   }
            }
         }
      }
      catch (Throwable t) {
         throw new ExtendedConfigurationException(t);
      }
      // Reached when no branch matched, including an EAR with no module URIs.
      return null;
   }

   /**
    * Resets a configuration node by replacing it with one built without descriptor text, stored in
    * the same place (root field or _childConf key), so later lookups return the new node.
    */
   public void removeDConfigBean(DConfigBeanRoot bean) throws BeanNotFoundException { 
      if (bean instanceof ConfigBeanRootNode) {
         // Removing the root replaces only _depXml; module entries in _childConf are left as they
         // are.
         if (_depXml==bean) {
            try {
               _depXml = ConfigBeanRootNode.createConf(_deployableObject,".",_mgr,null,null);
            }
            catch (Throwable t) {
               throw new ExtendedRuntimeException(t);
            }
            return;
         }

         // Module nodes are searched only when the root is an EAR configuration; the match is by
         // identity against the map's values.
         if (_depXml instanceof EarDepXml) {
            String foundKey = null;
            Set values = _childConf.entrySet();
            Iterator it = values.iterator();
            while (it.hasNext()) {
               Map.Entry m = (Map.Entry) it.next();
               if (bean==m.getValue()) {
                  foundKey = (String)m.getKey();
                  break;
               }
            }
      
            if (foundKey!=null) {
               J2eeApplicationObject j2eeApplicationObject = (J2eeApplicationObject)_deployableObject;
               // a module's webservices configuration is kept under "<uri>:webservices"
               boolean isWS = foundKey.endsWith(":webservices");
               DeployableObject moduleObj = j2eeApplicationObject.getDeployableObject(
                  isWS ? foundKey.substring(0, foundKey.indexOf(":webservices")) : foundKey);
               try {
                  ConfigBeanRootNode depXml = isWS ? ConfigBeanRootNode.createWSConf(moduleObj,foundKey,_mgr,_depXml,null)
                                                   : ConfigBeanRootNode.createConf(moduleObj,foundKey,_mgr,_depXml,null);
                  _childConf.put(foundKey,depXml);
               }
               catch (Throwable t) {
                  throw new ExtendedRuntimeException(t);
               }
               return;
            }
         }
      }
      // A bean that is not a ConfigBeanRootNode, or is neither the root nor stored in _childConf,
      // ends here, including a single module's webservices root in _WSDepXml.
      throw new BeanNotFoundException(FormattingResourceBundle.DeploymentMessages.getString("noDConfigBean"));
   }


   /**
    * Finds the URI of the descriptor root and restores only that node via the private restore. The
    * object's own root maps to "."; within an EAR the module of the bean's type whose descriptor
    * root is the bean is located, and its URI is looked up among URIs of that type.
    */
   public DConfigBeanRoot restoreDConfigBean(InputStream inputArchive, DDBeanRoot bean) throws ConfigurationException { 
      String affectedURI = null;
      DeployableObject affectedDO = null;
      // find deployable object and/or deployable object URI, that is associated with DDBeanRoot
      if (_deployableObject.getDDBeanRoot()==bean) {
         affectedDO = _deployableObject;
         affectedURI = ".";
      }
      else if (_deployableObject instanceof J2eeApplicationObject) {
         J2eeApplicationObject j2eeApplicationObject = (J2eeApplicationObject)_deployableObject;
         DeployableObject[] allDOs = j2eeApplicationObject.getDeployableObjects(bean.getType());
         String[] uris;

         if (allDOs!=null) 
            for (int n=0;n<allDOs.length;n++) {
               if (allDOs[n].getDDBeanRoot()==bean) {
                  affectedDO = allDOs[n];
                  uris = j2eeApplicationObject.getModuleUris(bean.getType());
                  // The URI chosen is the one whose deployable object is the same instance as the
                  // matched module.
                  for (int u=0;u<uris.length;u++)
                     if (j2eeApplicationObject.getDeployableObject(uris[u])==affectedDO) { 
                        affectedURI = uris[u]; 
                        break;
                     }
                  break;
               }
            }
      }

      // Without a matched module and a URI for it, the bean is not part of this configuration.
      if ((affectedDO==null)||(affectedURI==null))
         throw new ConfigurationException(FormattingResourceBundle.DeploymentMessages.getString("unknownDDBeanRoot"));
      return restore(inputArchive, affectedURI);
   }

   /**
    * Writes one node to the stream: the root is preceded by the application attribute lines, a
    * module node is written alone. A null stream, or a bean that is null or not a
    * ConfigBeanRootNode, is rejected with IllegalArgumentException.
    */
   public void saveDConfigBean(OutputStream outputArchive, DConfigBeanRoot bean) throws ConfigurationException {
      if (outputArchive==null) 
         throw new IllegalArgumentException();
      if ((bean==null)||!(bean instanceof ConfigBeanRootNode))
         throw new IllegalArgumentException();

      PrintWriter out = new PrintWriter(outputArchive);
      // Hashtable.contains checks values, not keys, so a module node is found whatever URI it is
      // stored under; a single module's _WSDepXml is in neither place and is rejected.
      if (_depXml==bean) {
         saveAppAttrs(out);
         _depXml.writeConfig(out);
      } 
      else if (_childConf.contains(bean)) {
         ((ConfigBeanRootNode)bean).writeConfig(out);
      } 
      else throw new IllegalArgumentException();

      // Closing the PrintWriter also closes the caller's stream, so nothing more can be written to
      // it after this call.
      out.flush();
      out.close();
   }

   /**
    * Restores the root, the single-module webservices root and every module node found in the
    * stream.
    */
   public void restore(InputStream inputArchive) throws ConfigurationException {
      restore(inputArchive,null);
   }

   /**
    * Rebuilds nodes from a stream in the parseConfiguration format. uri null restores everything;
    * "." only the root; ".:webservices" only the single-module webservices root; a module key such
    * as "web.war" or "web.war:webservices" only that module node. Returns the root if restored,
    * else the first module node restored in Hashtable enumeration order, else null; the
    * webservices root is never returned.
    */
   private DConfigBeanRoot restore(InputStream inputArchive, String uri) throws ConfigurationException {
      DConfigBeanRoot ret = null;
      String moduleType = "";
      String applicationName = null;
      String webBinding = null;
      String parentApp = null;
      String contextRoot = "";
      String enableIIOP = null;
      File xmlFile = null;
      boolean errorOccurred = false;
      Hashtable modules;
      Hashtable docTypes;
      Hashtable parsedConf = null;

      try
      {  
         try {
            parsedConf = parseConfiguration(inputArchive);

            // Missing attributes come back null; a null moduleType makes the root step throw,
            // which marks the restore as failed.
            Hashtable attributes = (Hashtable)parsedConf.get("attributes");
            moduleType = (String)attributes.get("moduleType");
            applicationName = (String)attributes.get("applicationID");
            webBinding = (String)attributes.get("bindWebApp");
            parentApp = (String)attributes.get("parent");
            contextRoot = (String)attributes.get("contextRoot");
            enableIIOP =(String)attributes.get("enableIIOP");
     
            docTypes = (Hashtable)parsedConf.get("docTypes");
            modules = (Hashtable)parsedConf.get("modules");
            
            if ((uri==null)||(uri.equals("."))) {
               try {
                  String moduleUri = ".";
                  String xmlContent = (String)modules.get(moduleUri); 
                  String docType = (String)docTypes.get(moduleUri);
                  // The root is recreated from the saved XML text, then the attribute lines set
                  // its application id, web site binding and parent application.
                  _depXml = ConfigBeanRootNode.createConf(_deployableObject,moduleUri,_mgr,null,xmlContent);
		  _depXml.setApplicationId(applicationName);
                  WebSiteType webSiteType = new WebSiteType(_depXml);
                  webSiteType.setValue(webBinding);
                  _depXml.setWebSiteBinding(webSiteType);
                  AppType appType = new AppType(_depXml);
                  appType.setValue(parentApp);
                  _depXml.setParentApp(appType);
                  // IIOP is set only when the saved value is exactly "true"; otherwise it is left
                  // as createConf produced it.
                  if("true".equals(enableIIOP))
               	     _depXml.setEnableIIOP(new BooleanType(_depXml,"true"));          
	          // The context root applies only to WAR roots and comes from a "contextRoot"
	          // attribute line.
	          if(moduleType.equals(ModuleType.WAR.toString())) {
			((WarDepXml)_depXml).setContextRoot(contextRoot);
		  }
                  ret = _depXml;
               }
               catch (Exception ex) {
                  // A failure is printed and flagged instead of thrown, so the method ends with
                  // ConfigurationException "restoreFailed" after the loop.
                  ex.printStackTrace();
                  errorOccurred = true;
               }
            }

	    // restore webservices deployment descriptor 
	    if((uri==null)||(uri.equals(".:webservices"))) {
               try {
                  String moduleUri = ".:webservices";
                  String xmlContent = (String)modules.get(moduleUri);

		  // Absent webservices XML leaves _WSDepXml unchanged instead of clearing it.
		  if(xmlContent!=null) {
	                  String docType = (String)docTypes.get(moduleUri);
               	          _WSDepXml = ConfigBeanRootNode.createWSConf(_deployableObject,moduleUri,_mgr,null,xmlContent);
		  }
               }
               catch (Exception ex) {
                  ex.printStackTrace();
                  errorOccurred = true;
               }
	    }

            // Module entries are visited in Hashtable order; the root keys "." and ".:webservices"
            // were handled above and are skipped.
            for (Enumeration moduleUris = modules.keys();moduleUris.hasMoreElements();) {
               String moduleUri = (String)moduleUris.nextElement();
               String xmlContent = (String)modules.get(moduleUri);
               String docType = (String)docTypes.get(moduleUri);
               boolean isWS = moduleUri.endsWith(":webservices");

               // After any failure, including one in the root or webservices step above, the
               // remaining modules are skipped and the restore fails below.
               if(!errorOccurred) 
                  try {
                     if (((uri==null)||(moduleUri.equals(uri)))&&
                          !moduleUri.equals(".")&&
                          !moduleUri.equals(".:webservices")) {
                        // Module keys are expected only for an EAR; if the object is not an
                        // application object the ClassCastException is caught below and the
                        // restore fails.
                        J2eeApplicationObject j2eeApplicationObject = (J2eeApplicationObject)_deployableObject;
                        if(isWS) {  /* restore webservices deployment descriptors */
				int moduleUriIndex = moduleUri.indexOf(":webservices");

				// E.g. "ejb.jar:webservices" becomes "ejb.jar" to look up the module, and the node
				// is stored back under the full key.
				moduleUri = moduleUri.substring(0, moduleUriIndex);
			        DeployableObject moduleObj = j2eeApplicationObject.getDeployableObject(moduleUri);
			        ConfigBeanRootNode depXml = ConfigBeanRootNode.createWSConf(moduleObj,moduleUri+":webservices",
									                _mgr,_depXml,xmlContent);
			        _childConf.put(moduleUri+":webservices",depXml);
			        // ret keeps the first node restored; a root restored above takes precedence.
			        if (ret==null) ret = depXml;
				continue;
		  	}
                        DeployableObject moduleObj = j2eeApplicationObject.getDeployableObject(moduleUri);
                        ConfigBeanRootNode depXml = ConfigBeanRootNode.createConf(moduleObj,moduleUri,_mgr,_depXml,xmlContent);
                        _childConf.put(moduleUri,depXml);
                        if (ret==null) ret = depXml;
                     }
                  }
                  catch (Exception ex) {
                     ex.printStackTrace();
                     errorOccurred = true;
                  }
            }
         }
         catch (Throwable t) {
            // Parse errors and other throwables are wrapped in ExtendedConfigurationException and
            // escape before the errorOccurred check.
            throw new ExtendedConfigurationException(t);
         }
      }
      catch (Throwable e) {
         throw e;
      }
      if (errorOccurred)
         throw new ConfigurationException(FormattingResourceBundle.DeploymentMessages.getString("restoreFailed"));
      
      return ret;
   }
   
   /**
    * Writes the whole configuration: attribute lines, the root XML, the single-module webservices
    * XML if present, then each module node in Hashtable key order. Needs a root, else
    * ConfigurationException; closes the caller's stream when done.
    */
   public void save(OutputStream outputArchive) throws ConfigurationException {
      if (outputArchive==null)
         throw new IllegalArgumentException();
      if (_depXml==null)
         throw new ConfigurationException();

      PrintWriter out = new PrintWriter(outputArchive);
      saveAppAttrs(out);
      _depXml.writeConfig(out);
      if(_WSDepXml!=null)
	_WSDepXml.writeConfig(out);

      try {
         for (Enumeration moduleUris = _childConf.keys();moduleUris.hasMoreElements();) {
            String moduleUri = (String)moduleUris.nextElement();
            ConfigBeanRootNode moduleXml = (ConfigBeanRootNode)_childConf.get(moduleUri);
            moduleXml.writeConfig(out);
         }
      }
      catch (Throwable t) {
         throw new ExtendedConfigurationException(t);
      }

      out.flush();
      out.close();
   }

   /**
    * Writes the application attributes as key=value lines for parseConfiguration. A null value or
    * the literal text "null" is written empty, and enableIIOP appears only when true. A line
    * ending in "=" yields one token when parsed, so such an attribute is not stored and reads back
    * as null.
    */
   private void saveAppAttrs(PrintWriter out) throws ExtendedConfigurationException {
      try {
         out.println("moduleType="+(_deployableObject.getType()).toString());
         String appId = _depXml.getApplicationId();
         if ((appId==null)||(appId.trim().equals("null"))) appId = "";
         out.println("applicationID="+appId);

         WebSiteType webSiteType = _depXml.getWebSiteBinding();
         String webSiteBinding = "";
         if (webSiteType!=null) webSiteBinding = webSiteType.getValue();
         if ((webSiteBinding==null)||(webSiteBinding.trim().equals("null"))) webSiteBinding = "";
         out.println("bindWebApp="+webSiteBinding);
         
         AppType appType = _depXml.getParentApp();
         String parentApp = "";
         if (appType!=null) parentApp = appType.getValue();
         if ((parentApp==null)||(parentApp.trim().equals("null"))) parentApp = "";
         out.println("parent="+parentApp);

         BooleanType enableIIOP = _depXml.getEnableIIOP();
         if(enableIIOP!=null && "true".equals(enableIIOP.getValue()))
              out.println("enableIIOP=true");

      }
      catch (Throwable t) {
         throw new ExtendedConfigurationException(t);
      }
   }


   /**
    * Parses saved text into a Hashtable with "attributes", "docTypes" and "modules" entries. Lines
    * are read in attribute mode until "moduleID=<uri>" starts an XML block; the block's lines are
    * joined without line breaks until a line holding the terminator, then stored under the URI in
    * both modules and attributes, and attribute mode resumes. Any failure is wrapped in
    * ExtendedRuntimeException.
    */
   public static Hashtable parseConfiguration(InputStream inputConf) {
      final int ATTRS = 1;
      final int XML = 2;

      StringWriter stringStrm = null;

      try
      {  
         Hashtable ret = new Hashtable(3);
         Hashtable attributes = new Hashtable();
         Hashtable docTypes = new Hashtable();
         Hashtable modules = new Hashtable();
      
         ret.put("attributes",attributes);
         ret.put("docTypes",docTypes);
         ret.put("modules",modules);
      
         BufferedReader reader = new BufferedReader(new InputStreamReader(inputConf));

         String ln;
         String moduleUri = "";
         String terminator = "<>";
         String docType = "";
         int state = ATTRS;
         for (ln = reader.readLine(); (ln!=null); ln = reader.readLine()) {
            if (state==ATTRS) {
               StringTokenizer tokens = new StringTokenizer(ln,"=");
               // Only "name" or "name=value" lines count; "a=b=c" gives three tokens and is
               // ignored, and because StringTokenizer merges adjacent delimiters "a==b" reads as
               // "a=b".
               if ((tokens.countTokens()==1)||(tokens.countTokens()==2)) {
                  String attributeName = tokens.nextToken();
                  if (attributeName.equals("moduleID")) {
                     moduleUri = tokens.nextToken();
                     stringStrm = new StringWriter();
                     state = XML;
                     // The terminator is reset for each block, so a block with no DOCTYPE line
                     // ends only at a line containing "<>".
                     terminator = "<>";
                  } else if (tokens.countTokens()==1) {
                     attributes.put(attributeName,tokens.nextToken());
                  }
               }
            } else if (state==XML) {
               stringStrm.write(ln);
               // The doc type comes from a line where "DOCTYPE" starts at index 2 or later: the
               // text after the word up to, but excluding, the character just before the last '>'.
               // E.g. "<!DOCTYPE orion-web-app >" gives "orion-web-app" and terminator
               // "</orion-web-app>".
               if (ln.indexOf("DOCTYPE")>1) {
                  docType = (ln.substring(ln.indexOf("DOCTYPE")+7,ln.lastIndexOf('>')-1)).trim();
                  terminator = "</"+(ln.substring(ln.indexOf("DOCTYPE")+7,ln.lastIndexOf('>')-1)).trim()+">";
               }
               if (ln.indexOf(terminator)>-1) {
                  // docType is not reset between blocks, so a block without a DOCTYPE line records
                  // the previous block's doc type.
                  docTypes.put(moduleUri, docType);
                  stringStrm.flush();
                  stringStrm.close();
                  String buf = stringStrm.toString();
                  attributes.put(moduleUri,buf);
                  modules.put(moduleUri,buf);
                  state = ATTRS;
               }
            }
         }
      
         for (ln = reader.readLine(); (ln!=null); ln = reader.readLine()) {}
      
         return ret;
      } catch (Throwable t) {
         throw new ExtendedRuntimeException(t);
      }
   }

   /**
    * Maps a module type name, as given by ModuleType.toString, to the archive entry of its
    * proprietary descriptor; null or unknown types give "".
    */
   public static String ModuleToDepEntry(String module) {
      if (module!=null) {
         if (module.equals(ModuleType.EAR.toString()))
            return "META-INF/orion-application.xml";
         else if (module.equals(ModuleType.EJB.toString()))
            return "META-INF/orion-ejb-jar.xml";
         else if (module.equals(ModuleType.WAR.toString()))
            return "WEB-INF/orion-web.xml";
         else if (module.equals(ModuleType.CAR.toString()))
            return "META-INF/orion-application-client.xml";
         else if (module.equals(ModuleType.RAR.toString()))
            return "META-INF/orion-ra.xml";
      }
      return "";
   }

   /**
    * Maps a descriptor's doc type name to its archive entry, with "connector-factory" giving the
    * resource adapter entry; null or unknown names give "".
    */
   public static String DocTypeToDepEntry(String docType) {
      if (docType!=null) {
         if (docType.equals("orion-application")) return "META-INF/orion-application.xml";
         else if (docType.equals("orion-ejb-jar")) return "META-INF/orion-ejb-jar.xml";
         else if (docType.equals("orion-web-app")) return "WEB-INF/orion-web.xml";
         else if (docType.equals("orion-application-client")) return "META-INF/orion-application-client.xml";
         else if (docType.equals("connector-factory")) return "META-INF/orion-ra.xml";
      }
      return "";
   }
}
