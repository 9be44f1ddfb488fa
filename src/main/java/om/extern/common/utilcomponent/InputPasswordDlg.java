/*
 * Shows a modal password prompt over the application's main frame; OK and Cancel record the answer
 * in a flag and hide the dialog, which returns control to the code that made it visible. That code
 * then reads isConfirm and getPassword from the same instance, which can be shown again.
 */
package om.extern.common.utilcomponent;

import com.huawei.iview.framework.util.FrameworkUtilities;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.UIManager;

/**
 * A modal dialog asking for a password; after it closes isConfirm tells whether OK was pressed.
 */
public class InputPasswordDlg extends JDialog
{
    private JPasswordField passwordField = new JPasswordField(16);
    /**
     * Starts false, so closing the box before any button reads as not confirmed; the close box
     * only hides the dialog and leaves the flag as the last button set it.
     */
    private boolean blConfirm = false;

    public InputPasswordDlg()
    {
        super(FrameworkUtilities.getMainFrame(), UIManager.getString("OptionPane.inputDialogTitle"), true);
        JPanel inputPanel = new JPanel(new BorderLayout(5, 5));
        inputPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        inputPanel.add(new JLabel("Password:"), BorderLayout.WEST);
        inputPanel.add(passwordField, BorderLayout.CENTER);
        JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
        JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                blConfirm = true;
                setVisible(false);
            }
        });
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                blConfirm = false;
                setVisible(false);
            }
        });
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        getContentPane().add(inputPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // Enter in the password field presses OK.
        getRootPane().setDefaultButton(okButton);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        pack();
        setResizable(false);
        setLocationRelativeTo(getOwner());
    }

    public boolean isConfirm()
    {
        return blConfirm;
    }

    public String getPassword()
    {
        // Builds a new String from the field's characters on each call.
        return new String(passwordField.getPassword());
    }
}
