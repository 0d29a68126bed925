package oracle.oc4j.admin.deploy.model.xml;

import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.shared.ModuleType;

import oracle.oc4j.admin.deploy.shared.util.XMLUtils;

import org.w3c.dom.Document;

/**
 * The DDBeanRoot of one descriptor file of a deployable object. Its xpath is "/" and its one
 * child is the document element, e.g. "/web-app".
 */
public class BeanRootNode extends BeanNode implements DDBeanRoot {

  protected DeployableObject _deployableObject;

  // the descriptor's path in the archive, e.g. "WEB-INF/web.xml"
  protected String _filename;

  public BeanRootNode(Document document, DeployableObject deployableObject, String filename) {
    super(document, null);
    _deployableObject = deployableObject;
    _filename = filename;
  }

  public String getFilename() {
    return _filename;
  }

  /**
   * The type of the deployable object, for its webservices.xml as well.
   */
  public ModuleType getType() {
    return _deployableObject.getType();
  }

  public DeployableObject getDeployableObject() {
    return _deployableObject;
  }

  public String getModuleDTDVersion() {
    return getDDBeanRootVersion();
  }

  /**
   * The document element's version attribute, or else the version in the DOCTYPE's public id,
   * e.g. "2.3" from "-//Example Org//DTD Web Application 2.3//EN"; null if neither.
   */
  public String getDDBeanRootVersion() {
    Document doc = (Document) _node;
    String version = XMLUtils.getAttribute(doc.getDocumentElement(), VERSION_XPATH);
    if(version == null && doc.getDoctype() != null && doc.getDoctype().getPublicId() != null) {
      String[] parts = doc.getDoctype().getPublicId().split("//");
      if(parts.length > 2) version = parts[2].substring(parts[2].lastIndexOf(' ')+1);
    }
    return version;
  }
}
