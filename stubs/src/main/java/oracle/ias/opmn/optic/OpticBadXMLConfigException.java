/*
 * Stand-in for the process manager's configuration error, no registry serves it.
 */
package oracle.ias.opmn.optic;

public class OpticBadXMLConfigException extends Exception
{
  public OpticBadXMLConfigException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
