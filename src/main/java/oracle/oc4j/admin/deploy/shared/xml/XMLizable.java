package oracle.oc4j.admin.deploy.shared.xml;

import java.io.PrintWriter;

/**
 * Something that writes itself as XML at a given indentation.
 */
public interface XMLizable
{
    public void writeXML(PrintWriter out, String indention);
}
