/*
 * Shows a modal JOptionPane whose message panel holds the text with a check box below it, and lets
 * the caller read the box afterwards through isChecked. The same check box is kept across calls to
 * show, so its state carries over from one showing to the next.
 */
package om.extern.common.utilcomponent;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A message box with a check box under the message (e.g. "delete the downloaded files").
 * Types: 1 information (OK), 2 question (Yes/No), 3 warning (Yes/No), 4 error (OK).
 */
public class ChkMessageDlg
{
    private String message;
    private int iType;
    private JCheckBox checkBox;

    public ChkMessageDlg(String message, int iType, String strCheckMsg, char checkMsgMnemonicChar)
    {
        this.message = message;
        this.iType = iType;
        checkBox = new JCheckBox(strCheckMsg);
        checkBox.setMnemonic(checkMsgMnemonicChar);
    }

    public void enableCheckChoose(boolean blEnable)
    {
        checkBox.setEnabled(blEnable);
        if (!blEnable)
        {
            // A disabled box is also cleared, and isChecked tests enabled as well, so it reads
            // false until the box is enabled and checked again.
            checkBox.setSelected(false);
        }
    }

    public void setCheckBoxSelected(boolean blSelected)
    {
        checkBox.setSelected(blSelected);
    }

    /**
     * @return true when the box was enabled and checked
     */
    public boolean isChecked()
    {
        return checkBox.isEnabled() && checkBox.isSelected();
    }

    /**
     * Shows the box modally.
     *
     * @return the JOptionPane answer (YES_OPTION/OK_OPTION 0, NO_OPTION 1, CLOSED_OPTION -1)
     */
    public int show(Component parent)
    {
        int iMessageType;
        int iOptionType;
        // Any type other than 2, 3 or 4 falls back to information with an OK button.
        switch (iType)
        {
            case 2:
                iMessageType = JOptionPane.QUESTION_MESSAGE;
                iOptionType = JOptionPane.YES_NO_OPTION;
                break;
            case 3:
                iMessageType = JOptionPane.WARNING_MESSAGE;
                iOptionType = JOptionPane.YES_NO_OPTION;
                break;
            case 4:
                iMessageType = JOptionPane.ERROR_MESSAGE;
                iOptionType = JOptionPane.DEFAULT_OPTION;
                break;
            default:
                iMessageType = JOptionPane.INFORMATION_MESSAGE;
                iOptionType = JOptionPane.DEFAULT_OPTION;
                break;
        }
        JPanel panel = new JPanel(new BorderLayout(0, 10));
        panel.add(new JLabel(message), BorderLayout.CENTER);
        panel.add(checkBox, BorderLayout.SOUTH);
        JOptionPane pane = new JOptionPane(panel, iMessageType, iOptionType);
        // The title is the look and feel's default message dialog title.
        JDialog dialog = pane.createDialog(parent, UIManager.getString("OptionPane.messageDialogTitle"));
        dialog.setVisible(true);
        dialog.dispose();
        Object value = pane.getValue();
        // The chosen option comes back as an Integer. Anything else, such as null after the window
        // is closed, maps to CLOSED_OPTION (-1).
        return (value instanceof Integer) ? ((Integer) value).intValue() : JOptionPane.CLOSED_OPTION;
    }
}
