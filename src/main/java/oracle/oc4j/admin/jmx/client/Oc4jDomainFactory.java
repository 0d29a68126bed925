package oracle.oc4j.admin.jmx.client;

import java.net.URI;
import java.net.URISyntaxException;

import oracle.oc4j.admin.jmx.shared.Domain;
import oracle.oc4j.admin.jmx.shared.Oc4jDomain;

/**
 * Builds domains from the URLs of the Ant JMX connector.
 */
public class Oc4jDomainFactory {

  /**
   * The url has the form jmx://HOST:PORT.
   */
  public static Domain getDomainFromJmx4antUrl(String url, String user, String password) {
    URI uri = null;
    try {
      uri = new URI(url);
    } catch (URISyntaxException e) {
      throw new IllegalArgumentException("Malformed JMX url: " + url);
    }
    if (!"jmx".equals(uri.getScheme()) || uri.getHost() == null || uri.getPort() == -1) {
      throw new IllegalArgumentException("JMX url must be jmx://HOST:PORT: " + url);
    }
    return new Oc4jDomain(uri.getHost(), uri.getPort(), user, password);
  }
}
