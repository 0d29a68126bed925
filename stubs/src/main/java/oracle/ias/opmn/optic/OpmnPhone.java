/*
 * Stand-in for the process manager's client, no registry serves it.
 * Reads the host and a port from HOME/opmn/conf/opmn.xml, e.g.
 *   <opmn><notification-server><port local="6100" request="6003" host="localhost"/></notification-server></opmn>
 */
package oracle.ias.opmn.optic;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

public class OpmnPhone
{
  private String host_ = null;
  private int port_ = 0;

  /**
   * @param kind port kind, e.g. OpmnHostPort.REQUEST
   * @param home home folder holding opmn/conf/opmn.xml
   * @throws OpticBadXMLConfigException when the file is missing, bad or has no such port
   */
  public OpmnPhone(String kind, String home) throws OpticBadXMLConfigException
  {
    File file = new File(home, "opmn" + File.separator + "conf" + File.separator + "opmn.xml");
    try
    {
      DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      builder.setErrorHandler(new DefaultHandler());
      NodeList ports = builder.parse(file).getElementsByTagName("port");
      Element port = (Element)ports.item(0);
      port_ = Integer.parseInt(port.getAttribute(kind));
      host_ = port.getAttribute("host");
    }
    catch( Exception e )
    {
      throw new OpticBadXMLConfigException(file + ": no " + kind + " port", e);
    }
  }

  /** @return the host, or "" when the file names none. */
  public String getHost()
  {
    return host_;
  }

  public int getPort()
  {
    return port_;
  }
}
