package oracle.oc4j.admin.deploy.gui;

import java.awt.Color;

/**
 * The deploy tool's start window. For now only the settings its trees read.
 */
public class Deployer
{
    // background of the trees and of their pop-up menus
    public static final Color TreeBackgroundColor = Color.white;
}
