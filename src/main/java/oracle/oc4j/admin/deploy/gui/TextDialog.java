/*
 * A modal, read-only text viewer with only an OK button, sized at 600 by 400 pixels.
 */
package oracle.oc4j.admin.deploy.gui;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows a read-only text, e.g. the deployment plan.
 */
public class TextDialog extends OkCancelDialog
{
    public TextDialog(JFrame parent, String title, String text)
    {
        super(parent, title);
        setName("textDialog");
        JTextArea area = new JTextArea(text);
        area.setName("text");
        area.setEditable(false);
        // The caret moves to the start, so the view opens at the top of the text rather than at
        // its end.
        area.setCaretPosition(0);
        JScrollPane scroll = new JScrollPane(area);
        scroll.setPreferredSize(new Dimension(600, 400));
        layoutDialog(scroll, false);
    }
}
