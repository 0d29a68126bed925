/*
 * A small busy indicator driven by a worker thread. The worker calls showDialog(), does its work,
 * then closes the dialog with finished() or dispose(). The _disposed flag is shared between those
 * threads, so a show request that is still queued does nothing once the worker has already closed
 * the dialog.
 */
package oracle.oc4j.admin.deploy.gui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Shows a message and a busy bar while another thread works; that thread
 * closes it with finished() or dispose().
 */
public class ProgressDialog extends JDialog
{
    protected JLabel _messageLabel;
    protected JProgressBar _progressBar = new JProgressBar();
    /**
     * volatile because the worker thread writes this flag and the event thread reads it.
     */
    protected volatile boolean _disposed = false;

    public ProgressDialog(JFrame parent, String message, String title)
    {
        this(parent, message, title, true);
    }

    public ProgressDialog(JFrame parent, String message, String title, boolean modal)
    {
        super(parent, title, modal);
        setName("progressDialog");
        _messageLabel = new JLabel(message);
        _messageLabel.setName("message");
        _progressBar.setName("progress");
        _progressBar.setIndeterminate(true);

        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(_messageLabel, BorderLayout.NORTH);
        panel.add(_progressBar, BorderLayout.CENTER);
        getContentPane().add(panel);
        pack();
        setLocationRelativeTo(parent);
    }

    // shows the dialog without blocking the caller, which starts the work next
    public void showDialog()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // If the work ended before this runnable ran, the dialog is not shown at all, so a
                // disposed dialog never reappears.
                if (!_disposed) setVisible(true);
            }
        });
    }

    // shows the final message for delay milliseconds, then closes
    public void finished(final String message, int delay)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                _messageLabel.setText(message);
                _progressBar.setIndeterminate(false);
                // The bar switches from busy mode to a full bar, showing that the work is done.
                _progressBar.setValue(_progressBar.getMaximum());
            }
        });

        try
        {
            // This sleep runs on the caller's thread. If it ran on the event thread, it would hold
            // up the message update posted above until the dialog closes. An interrupt only
            // shortens the wait.
            Thread.sleep(delay);
        }
        catch(InterruptedException ie)
        {
        }
        dispose();
    }

    public void dispose()
    {
        // The flag is set before the window is released, so a queued showDialog() runnable sees it
        // and does not show the dialog.
        _disposed = true;
        super.dispose();
    }
}
