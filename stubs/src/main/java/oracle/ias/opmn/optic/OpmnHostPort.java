/*
 * Stand-in for the process manager's port kinds, no registry serves it.
 * A kind is the attribute of the port element of opmn.xml that holds it.
 */
package oracle.ias.opmn.optic;

public class OpmnHostPort
{
  /** The request port. */
  public static final String REQUEST = "request";
}
