/*
 * Builds and shows a modal message box whose layout is assembled only when showMessageDlg runs, so
 * the constructors and setters just store the texts, option type, icon type and default button
 * that this call reads. The message and answer buttons sit at the top. A scroll pane with the
 * detail text fills the centre but stays hidden until the detail button shows it and repacks the
 * window. Answer texts left null fall back to the look and feel's OK, Yes, No and Cancel texts.
 */
package om.extern.common.utilcomponent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A modal message box with a button that shows or hides a detail text under the message.
 * Option type 0 gives one OK button, 1 Yes and No, 2 Yes, No and Cancel.
 */
public class DetailMessageDlg extends JDialog
{
    /**
     * These values choose how many answer buttons showMessageDlg makes; any other value gives one.
     */
    private static final int OK_ONLY_OPTION = 0;
    private static final int YES_NO_OPTION = 1;
    private static final int YES_NO_CANCEL_OPTION = 2;

    private String strMessage;
    private String strDetailMessage;
    private int iOptionType = OK_ONLY_OPTION;
    private int iMessageType = JOptionPane.ERROR_MESSAGE;
    /**
     * Index of the answer button made the root pane's default, so Enter presses it; an index with
     * no button leaves the first button as default.
     */
    private int iDefaultButton = 0;
    /** texts of the answer buttons, in option order */
    private String[] strOptionTexts = null;
    /**
     * Labels of the detail button while the detail is hidden and while it is shown.
     */
    private String strShowDetail = "Details >>";
    private String strHideDetail = "Details <<";

    private JScrollPane detailPane;
    private JButton detailButton;

    public DetailMessageDlg(Window owner, String strTitle, String strMessage, String strDetailMessage)
    {
        // Application modality makes setVisible in showMessageDlg block until the box is disposed.
        super(owner, strTitle, ModalityType.APPLICATION_MODAL);
        this.strMessage = strMessage;
        this.strDetailMessage = strDetailMessage;
    }

    public DetailMessageDlg(Window owner, String strTitle, String strMessage, String strDetailMessage,
        int nDefaultButton)
    {
        this(owner, strTitle, strMessage, strDetailMessage);
        this.iDefaultButton = nDefaultButton;
    }

    /**
     * @param astrButtons answer button texts followed by the show-detail and hide-detail texts
     */
    public DetailMessageDlg(Window owner, String strTitle, String strMessage, String strDetailMessage,
        String[] astrButtons)
    {
        this(owner, strTitle, strMessage, strDetailMessage);
        setButtons(astrButtons);
    }

    public void setOptionType(int iOptionType)
    {
        this.iOptionType = iOptionType;
    }

    /**
     * @param iMessageType a JOptionPane message type, for the icon
     */
    public void setMessageType(int iMessageType)
    {
        this.iMessageType = iMessageType;
    }

    public void setDetailMessage(String strDetailMessage)
    {
        this.strDetailMessage = strDetailMessage;
    }

    /**
     * @param astrButtons answer button texts followed by the show-detail and hide-detail texts
     */
    public void setButtons(String[] astrButtons)
    {
        // Fewer than two entries cannot hold both detail texts, so the call changes nothing; with
        // exactly two, no answer texts remain and every answer button takes its default text.
        if (null == astrButtons || 2 > astrButtons.length)
        {
            return;
        }
        // Example: {"Retry", "Ignore", "More", "Less"} gives the answer texts Retry and Ignore,
        // then "More" while hidden and "Less" while shown.
        int iAnswers = astrButtons.length - 2;
        strOptionTexts = new String[iAnswers];
        System.arraycopy(astrButtons, 0, strOptionTexts, 0, iAnswers);
        strShowDetail = astrButtons[iAnswers];
        strHideDetail = astrButtons[iAnswers + 1];
    }

    /**
     * Sets button texts: index 0 the (first) answer button, 1 the detail button (shown text,
     * hidden text), 2 and 3 the further answer buttons.
     */
    public void setButtons(int iIndex, String strText, String strSecondText)
    {
        // Index 1 sets only the detail labels; a null second text makes both states read the same.
        if (1 == iIndex)
        {
            strShowDetail = strText;
            strHideDetail = (null == strSecondText) ? strText : strSecondText;
            return;
        }
        // Indices 0, 2 and 3 map to answer slots 0, 1 and 2.
        int iAnswer = (0 == iIndex) ? 0 : iIndex - 1;
        // The array grows to fit the slot and keeps earlier texts; slots never set stay null and
        // take their default text later. Example: with no texts yet, index 3 yields {null, null,
        // text}.
        if (null == strOptionTexts || strOptionTexts.length <= iAnswer)
        {
            String[] texts = new String[iAnswer + 1];
            if (null != strOptionTexts)
            {
                System.arraycopy(strOptionTexts, 0, texts, 0, strOptionTexts.length);
            }
            strOptionTexts = texts;
        }
        strOptionTexts[iAnswer] = strText;
    }

    /**
     * Shows the box modally until a button other than the detail button, or the close box, is
     * pressed.
     */
    public void showMessageDlg()
    {
        // Clearing the content pane lets the box be rebuilt from the current settings each time it
        // is shown.
        getContentPane().removeAll();
        JPanel top = new JPanel(new BorderLayout(10, 10));
        top.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 5, 10));
        top.add(new JLabel(UIManager.getIcon(iconKey())), BorderLayout.WEST);
        JTextArea messageArea = new JTextArea(null == strMessage ? "" : strMessage);
        messageArea.setEditable(false);
        messageArea.setOpaque(false);
        messageArea.setLineWrap(true);
        messageArea.setWrapStyleWord(true);
        messageArea.setColumns(30);
        top.add(messageArea, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        int iAnswers = (YES_NO_CANCEL_OPTION == iOptionType) ? 3 : ((YES_NO_OPTION == iOptionType) ? 2 : 1);
        String[] defaults = (OK_ONLY_OPTION == iOptionType) ? new String[] {UIManager.getString("OptionPane.okButtonText")}
            : new String[] {UIManager.getString("OptionPane.yesButtonText"), UIManager.getString("OptionPane.noButtonText"),
                UIManager.getString("OptionPane.cancelButtonText")};
        JButton defaultButton = null;
        for (int i = 0; i < iAnswers; i++)
        {
            // A custom text wins only when its slot exists and is not null.
            String text = (null != strOptionTexts && i < strOptionTexts.length && null != strOptionTexts[i])
                ? strOptionTexts[i] : defaults[i];
            JButton button = new JButton(text);
            button.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Each answer button only disposes the dialog, which ends the blocking
                    // setVisible call.
                    dispose();
                }
            });
            buttons.add(button);
            // The first button is kept as a fallback, then replaced when the loop reaches
            // iDefaultButton. Example: a Yes/No box with iDefaultButton 1 ends with No as default;
            // with 5, Yes stays.
            if (i == iDefaultButton || null == defaultButton)
            {
                defaultButton = button;
            }
        }
        detailButton = new JButton(strShowDetail);
        detailPane = new JScrollPane(new JTextArea(null == strDetailMessage ? "" : strDetailMessage, 8, 40));
        ((JTextArea) detailPane.getViewport().getView()).setEditable(false);
        detailPane.setVisible(false);
        // Without detail text the button is disabled, so the empty pane can never be opened.
        detailButton.setEnabled(null != strDetailMessage && 0 < strDetailMessage.length());
        detailButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                boolean blShow = !detailPane.isVisible();
                detailPane.setVisible(blShow);
                detailButton.setText(blShow ? strHideDetail : strShowDetail);
                // Repacking grows or shrinks the window to take in or drop the detail pane.
                pack();
            }
        });
        buttons.add(detailButton);

        JPanel north = new JPanel(new BorderLayout());
        north.add(top, BorderLayout.CENTER);
        north.add(buttons, BorderLayout.SOUTH);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(north, BorderLayout.NORTH);
        getContentPane().add(detailPane, BorderLayout.CENTER);
        getRootPane().setDefaultButton(defaultButton);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        // Holds the width to at least 300 pixels while keeping the packed height.
        setMinimumSize(new Dimension(300, getHeight()));
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    /**
     * Maps the JOptionPane message type to a UIManager icon key; plain and unknown types get the
     * information icon.
     */
    private String iconKey()
    {
        switch (iMessageType)
        {
            case JOptionPane.ERROR_MESSAGE:
                return "OptionPane.errorIcon";
            case JOptionPane.WARNING_MESSAGE:
                return "OptionPane.warningIcon";
            case JOptionPane.QUESTION_MESSAGE:
                return "OptionPane.questionIcon";
            default:
                return "OptionPane.informationIcon";
        }
    }
}
