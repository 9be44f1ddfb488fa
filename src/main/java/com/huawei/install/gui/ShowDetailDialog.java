/*
 * Builds a Swing dialog with an icon and a read-only message on top, a right-aligned button row,
 * and a hidden scrollable detail area beneath the buttons, which the detail button shows or hides.
 * Each option button stores its option constant in selectedOption and disposes the dialog. Closing
 * the window disposes it without touching selectedOption. The message-type constructor resolves a
 * GIF through getIcon and delegates to the icon constructor. With modal true, setVisible(true)
 * blocks until the dialog is disposed, so getSelectedOption then holds the choice.
 */
package com.huawei.install.gui;

import com.huawei.install.util.OptionPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * <p>
 * Dialog with an icon, a message, one or two option buttons and a button that shows or hides the
 * detail text.
 * </p>
 * Callers pass two buttons as (No, Yes): getSelectedOption() gives OptionPane.YES_OPTION for the
 * second button and OptionPane.NO_OPTION for the first, OptionPane.YES_OPTION for a single
 * button, or OptionPane.ESCAPE_OPTION when the dialog was closed.
 */
public class ShowDetailDialog extends JDialog
{
    /**
     * Rows and columns of the detail text area; with the 40 columns they set the detail pane's
     * preferred size when it is shown.
     */
    private static final int DETAIL_ROWS = 8;

    private static final int DETAIL_COLUMNS = 40;

    /**
     * Stays ESCAPE_OPTION unless an option button is pressed, because the closing listener never
     * writes it.
     */
    private int selectedOption = OptionPane.ESCAPE_OPTION;

    /**
     * Kept as a field so the detail button's listener can toggle its visibility after
     * construction.
     */
    private JScrollPane detailPane;

    /**
     * Dialog whose icon follows the message type (OptionPane.ERROR_MESSAGE, INFORMATION_MESSAGE,
     * WARNING_MESSAGE or QUESTION_MESSAGE).
     */
    public ShowDetailDialog(Window owner, String title, String message, String detail,
            int messageType, boolean modal, boolean isShowTwoBtn, String btnOneText,
            String btnTwoText, char[] keys)
    {
        // getIcon returns null for an unknown type or a missing resource, and a JLabel with a null
        // icon shows nothing.
        this(owner, title, message, detail, getIcon(messageType), modal, isShowTwoBtn,
                btnOneText, btnTwoText, keys);
    }

    /**
     * Dialog with the given icon.
     */
    public ShowDetailDialog(Window owner, String title, String message, String detail,
            Icon icon, boolean modal, boolean isShowTwoBtn, String btnOneText,
            String btnTwoText, char[] keys)
    {
        // modal true maps to DEFAULT_MODALITY_TYPE, which Swing defines as APPLICATION_MODAL;
        // false gives a modeless dialog.
        super(owner, title, modal ? DEFAULT_MODALITY_TYPE : ModalityType.MODELESS);

        JTextArea messageArea = new JTextArea(message);
        messageArea.setEditable(false);
        // Not focusable and transparent, so the text area reads like a label but still shows line
        // breaks in the message.
        messageArea.setFocusable(false);
        messageArea.setOpaque(false);
        JPanel messagePanel = new JPanel(new BorderLayout(12, 0));
        messagePanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 6, 12));
        messagePanel.add(new JLabel(icon), BorderLayout.WEST);
        messagePanel.add(messageArea, BorderLayout.CENTER);

        JTextArea detailArea = new JTextArea(detail, DETAIL_ROWS, DETAIL_COLUMNS);
        detailArea.setEditable(false);
        detailPane = new JScrollPane(detailArea);
        // Hidden at first, so the first pack sizes the window without the detail area.
        detailPane.setVisible(false);

        JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // The first button takes keys[0] as its mnemonic; it reports NO_OPTION when a second
        // button exists, otherwise YES_OPTION.
        btnPanel.add(createOptionButton(btnOneText, 0,
                isShowTwoBtn ? OptionPane.NO_OPTION : OptionPane.YES_OPTION, keys));
        if (isShowTwoBtn)
        {
            btnPanel.add(createOptionButton(btnTwoText, 1, OptionPane.YES_OPTION, keys));
        }
        JButton detailButton = new JButton(OptionPane.STRING_SHOWDETAIL);
        // The detail button's mnemonic is keys[2], taken only when the array has at least three
        // entries.
        if (keys != null && keys.length > 2)
        {
            detailButton.setMnemonic(keys[2]);
        }
        detailButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                detailPane.setVisible(!detailPane.isVisible());
                // Repacks so the window grows or shrinks by the detail pane's preferred height on
                // each toggle.
                pack();
            }
        });
        btnPanel.add(detailButton);

        JPanel south = new JPanel(new BorderLayout());
        // The buttons sit on top of the south panel so the detail area opens below them.
        south.add(btnPanel, BorderLayout.NORTH);
        south.add(detailPane, BorderLayout.CENTER);
        getContentPane().add(messagePanel, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);

        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                // Disposing here leaves selectedOption unchanged, so a closed dialog reports
                // ESCAPE_OPTION.
                dispose();
            }
        });
        pack();
        // Runs after pack so centering uses the final size; a null owner centers on the screen.
        setLocationRelativeTo(owner);
    }

    private JButton createOptionButton(String text, int index, final int option, char[] keys)
    {
        JButton button = new JButton(text);
        // Fixed 80 by 21 preferred size, so both option buttons get the same width whatever their
        // text.
        button.setPreferredSize(new Dimension(80, 21));
        if (keys != null && keys.length > index)
        {
            button.setMnemonic(keys[index]);
        }
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Set before dispose, so the value is ready when a modal setVisible call returns.
                selectedOption = option;
                dispose();
            }
        });
        return button;
    }

    /**
     * The icons beside OptionPaneUI, chosen by message type; none for a plain message.
     */
    private static Icon getIcon(int messageType)
    {
        String name = null;
        switch (messageType)
        {
            case OptionPane.ERROR_MESSAGE:
                name = "Error.gif";
                break;
            case OptionPane.INFORMATION_MESSAGE:
                name = "Inform.gif";
                break;
            case OptionPane.WARNING_MESSAGE:
                name = "Warn.gif";
                break;
            case OptionPane.QUESTION_MESSAGE:
                name = "Question.gif";
                break;
            default:
                // OptionPane.PLAIN_MESSAGE and any other value get no icon.
                return null;
        }
        // The name is relative, so the GIF is looked up in this class's package; a missing file
        // yields null instead of an empty ImageIcon.
        URL url = ShowDetailDialog.class.getResource(name);
        return url == null ? null : new ImageIcon(url);
    }

    /**
     * @return the index of the option button pressed, or OptionPane.ESCAPE_OPTION
     */
    public int getSelectedOption()
    {
        // Returns the option constant stored by the pressed button, not its position in the row.
        return selectedOption;
    }
}
