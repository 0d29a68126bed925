package oracle.oc4j.admin.deploy.gui;

import javax.enterprise.deploy.spi.Target;

/**
 * Told by the controller when the deploy target is chosen or dropped.
 */
public interface TargetSelectionListener
{
    public void targetSelected(Target target);

    public void targetDeselected(Target target);
}
