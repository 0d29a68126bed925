package oracle.oc4j.admin.deploy.spi.xml;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a deployment plan with each tab replaced by four spaces.
 */
public class TabFilterOutputStream extends FilterOutputStream
{
    public TabFilterOutputStream(OutputStream out)
    {
        super(out);
    }

    public void write(int b) throws IOException
    {
        if (b == '\t') out.write("    ".getBytes());
        else out.write(b);
    }
}
