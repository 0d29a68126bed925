/*
 * Collects the connection settings, starting from localhost, 23791 and admin. accepted parses the
 * port into _port, so getPort is meaningful only after accepted has returned true; the other
 * getters read their fields whenever they are called.
 */
package oracle.oc4j.admin.deploy.gui;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Asks for the server to connect to: standalone or ias, host, port, user and
 * password.
 */
public class ConnectDialog extends OkCancelDialog
{
    protected JRadioButton _standaloneButton = new JRadioButton("Standalone server", true);
    protected JRadioButton _iasButton = new JRadioButton("Application server instance");
    protected JTextField _hostField = new JTextField("localhost", 20);
    protected JTextField _portField = new JTextField("23791", 20);
    protected JTextField _userField = new JTextField("admin", 20);
    protected JPasswordField _passwordField = new JPasswordField(20);
    protected int _port;

    public ConnectDialog(JFrame parent, String title)
    {
        super(parent, title != null ? title : "Connect");
        setName("connectDialog");
        _standaloneButton.setName("standalone");
        _iasButton.setName("ias");
        _hostField.setName("host");
        _portField.setName("port");
        _userField.setName("user");
        _passwordField.setName("password");

        // The group makes the two choices exclusive; standalone starts selected, so connectToIAS
        // is false unless the user picks the other one.
        ButtonGroup group = new ButtonGroup();
        group.add(_standaloneButton);
        group.add(_iasButton);
        JPanel kind = new JPanel();
        kind.add(_standaloneButton);
        kind.add(_iasButton);

        // Labels and components are paired by position, one row each.
        layoutDialog(form(new String[] { "Server:", "Host:", "Port:", "User:", "Password:" },
            new JComponent[] { kind, _hostField, _portField, _userField, _passwordField }), true);
    }

    protected boolean accepted()
    {
        try
        {
            // The text is trimmed first, so " 23791 " parses; empty or non-numeric text shows the
            // error and keeps the dialog's answer false.
            _port = Integer.parseInt(_portField.getText().trim());
            return true;
        }
        catch(NumberFormatException nfe)
        {
            GuiUtil.errDialog("Port must be a number");
            return false;
        }
    }

    public boolean connectToIAS()
    {
        return _iasButton.isSelected();
    }

    public String getHost()
    {
        return _hostField.getText().trim();
    }

    public int getPort()
    {
        // Zero until a port has been parsed, then the last parsed value.
        return _port;
    }

    public String getUsername()
    {
        // Unlike the host, the user name is not trimmed.
        return _userField.getText();
    }

    public String getPassword()
    {
        // A new String is built from the field's characters on each call.
        return new String(_passwordField.getPassword());
    }
}
