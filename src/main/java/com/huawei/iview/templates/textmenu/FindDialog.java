package com.huawei.iview.templates.textmenu;

import com.huawei.iview.templates.textfield.ValidCharDocument;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * FindDialog can be used to find some specified text in a JTextComponent.
 * <P>
 * Notice FindDialog can be modal or non-modal.
 */
public class FindDialog extends JDialog
{
    /**
     * Label before text pFind input text field
     * on the FindDialog.
     */
    private JLabel textFieldLabel = new JLabel();

    /**
     * Text pFind input text field.
     */
    private JTextField textField = new JTextField();

    /**
     * Button to make the find action happen, search
     * for the next occurance of the pFind string.
     */
    private JButton findNextButton = new JButton();

    /**
     * Button to cancel pFind, and return to the caller.
     */
    private JButton cancelButton = new JButton();

    /**
     * Check box to configure whether the search is whole word-wise.
     */
    private JCheckBox matchWholeCheckBox =
        new JCheckBox();

    /**
     * Check box to configure whether thw search is case-sensitive.
     */
    private JCheckBox matchCaseCheckBox = new JCheckBox();

    /**
     * Radio button to configure the search to be downward from the
     * current text position.
     */
    private JRadioButton downRadioButton = new JRadioButton();

    /**
     * Radio button to configure the search to be upward from the
     * current text position.
     */
    private JRadioButton upRadioButton = new JRadioButton();

    /**
     * Button group panel for downRadioButton and upRadioButton.
     */
    private ButtonGroup buttonGroup = new ButtonGroup();

    /**
     * Border of the direction panel.
     */
    private TitledBorder border =
            new TitledBorder(
                    BorderFactory.createEtchedBorder(),
                    ResUtil.getString("Direction"));

    /**
     * Panel residing downRadioButton and upRadioButton.
     */
    private JPanel buttonGroupPanel = new JPanel();

    /**
     * FindCommand is used by the dialog and find menu item.
     */
    private FindCommand findCommand = null;

    /**
     * The parent Window of the pFind dialog.
     */
    private Window parentWindow = null;

    /**
     * JTextComponent that the findCommand is used on.
     */
    private JTextComponent textComponent = null;
    
    /**
     * JScrollPane where the findCommand is used on.
     */
    private JScrollPane scrollPane = null;

    /**
     * Preferred width of the buttons on the FindDialog.
     */
    private static final int BUTTON_PREFERRED_WIDTH = 100;

    /**
     * Preferred height of the buttons on the FindDialog.
     */
    private static final int BUTTON_PREFERRED_HEIGHT = 21;

    /**
     * Constructs a FindDialog given parent Frame, title of the FindDialog,
     * modal or not and the textComponent which is related to this FindDialog.
     *
     * @param pParentWindow Frame
     * @param pTitle String
     * @param pModal boolean
     * @param pTextComponent JTextComponent
     */
    public FindDialog(
            Frame pParentWindow, String pTitle, boolean pModal,
            JTextComponent pTextComponent)
    {
        // The owner may be null, because FindMenuItem passes null from its one-argument
        // constructor.
        super(pParentWindow, pTitle, pModal);

        this.parentWindow = pParentWindow;
        this.textComponent = pTextComponent;

        // Build failures are only logged, so the constructor always returns, possibly with a
        // partly built dialog.
        try
        {
            // Order matters. jbInit replaces the field's document, so the document listener must
            // be added afterwards or it would sit on the discarded default document.
            jbInit();
            initTextFieldListener();
            // FindCommand rejects a null text component. That exception is caught below and leaves
            // findCommand null.
            initActionListener();
            this.pack();
        }
        catch (Exception ex)
        {
           DebugTracer.traceError("init FindDialog failed!");
           DebugTracer.trace(ex);
        }
    }

    /**
     * Creates the FindDialog.
     * Initiates all the components/sets their values/border etc.
     * @throws Exception if error occurs
     */
    private void jbInit()
        throws Exception
    {
        textFieldLabel.setText(ResUtil.getString("FindLabel"));
        // All bounds are absolute pixel positions, because the content pane uses a null layout.
        textFieldLabel.setBounds(new Rectangle(10, 10, 75, 27));
        textFieldLabel.setDisplayedMnemonic('t');
        // Together with the displayed mnemonic 't', this moves focus to the field on Alt+T.
        textFieldLabel.setLabelFor(textField);

        textField.setAlignmentX((float) 0.0);
        textField.setMinimumSize(new Dimension(4, 21));
        textField.setPreferredSize(new Dimension(63, 21));
        textField.setText("");
        textField.setBounds(new Rectangle(91, 13, 242, 21));
        // The field's document is replaced by one created with 255 as its maximum length, and it
        // also cuts pasted text at the first new-line.
        textField.setDocument(new TextFieldDocument(255, null));

        matchWholeCheckBox.setText(ResUtil.getString("Match Whole"));
        matchWholeCheckBox.setBounds(new Rectangle(10, 79, 157, 25));
        matchWholeCheckBox.setMnemonic('m');

        matchCaseCheckBox.setText(ResUtil.getString("Match Case"));
        matchCaseCheckBox.setBounds(new Rectangle(10, 50, 145, 24));
        matchCaseCheckBox.setMnemonic('c');

        upRadioButton.setText(ResUtil.getString("Up"));
        upRadioButton.setBounds(new Rectangle(17, 25, 75, 26));
        upRadioButton.setMnemonic('u');

        downRadioButton.setText(ResUtil.getString("Down"));
        downRadioButton.setBounds(new Rectangle(90, 25, 75, 26));
        // Down is the default, so getFindDirection returns 2 until Up is chosen.
        downRadioButton.setSelected(true);
        downRadioButton.setMnemonic('d');

        // The group makes the radio buttons exclusive. Since Down starts selected, exactly one
        // direction is always selected.
        buttonGroup.add(upRadioButton);
        buttonGroup.add(downRadioButton);

        buttonGroupPanel.setLayout(null);
        // The radio button bounds (17,25) and (90,25) are relative to this panel, not to the
        // dialog.
        buttonGroupPanel.setBounds(new Rectangle(165, 38, 170, 65));
        buttonGroupPanel.add(upRadioButton, null);
        buttonGroupPanel.add(downRadioButton, null);
        buttonGroupPanel.setBorder(border);

        findNextButton.setMaximumSize(new Dimension(BUTTON_PREFERRED_WIDTH, BUTTON_PREFERRED_HEIGHT));
        findNextButton.setMinimumSize(new Dimension(BUTTON_PREFERRED_WIDTH, BUTTON_PREFERRED_HEIGHT));
        findNextButton.setPreferredSize(new Dimension(BUTTON_PREFERRED_WIDTH, BUTTON_PREFERRED_HEIGHT));
        findNextButton.setActionCommand("findNext");
        findNextButton.setMargin(new Insets(2, 1, 2, 1));

        findNextButton.setText(ResUtil.getString("FindNext"));
        findNextButton.setBounds(new Rectangle(350, 13, BUTTON_PREFERRED_WIDTH, BUTTON_PREFERRED_HEIGHT));
        // The button starts disabled because the field starts empty. stateChanged enables it once
        // text is typed.
        findNextButton.setEnabled(false);
        findNextButton.setMnemonic('f');

        cancelButton.setBounds(new Rectangle(350, 46, BUTTON_PREFERRED_WIDTH, BUTTON_PREFERRED_HEIGHT));
        cancelButton.setMaximumSize(new Dimension(BUTTON_PREFERRED_WIDTH, BUTTON_PREFERRED_HEIGHT));
        cancelButton.setMinimumSize(new Dimension(BUTTON_PREFERRED_WIDTH, BUTTON_PREFERRED_HEIGHT));
        cancelButton.setPreferredSize(new Dimension(BUTTON_PREFERRED_WIDTH, BUTTON_PREFERRED_HEIGHT));
        cancelButton.setMnemonic('0');
        cancelButton.setText(ResUtil.getString("Cancel"));

        // The custom policy fixes the Tab order independently of the order in which components are
        // added below.
        this.setFocusTraversalPolicy(
                new FindDialogFocusTraversalPolicy(this));

        this.getContentPane().setLayout(null);
        this.getContentPane().add(textField, null);
        this.getContentPane().add(findNextButton, null);
        this.getContentPane().add(matchCaseCheckBox, null);
        this.getContentPane().add(textFieldLabel, null);
        this.getContentPane().add(matchWholeCheckBox, null);
        this.getContentPane().add(cancelButton, null);
        this.getContentPane().add (buttonGroupPanel, null);

        this.setSize(new Dimension(468, 150));
        this.setResizable(false);
        // Cancel and close both dispose the dialog. FindMenuItem keeps the object, so a later
        // setVisible(true) shows it again with its text and options kept.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        ScreenToolKit.setDefaultButtons(findNextButton, cancelButton);
        ScreenToolKit.setPreferredSizeofButtons(
                new JButton[]{findNextButton, cancelButton},
                BUTTON_PREFERRED_HEIGHT);
        ScreenToolKit.centerLocateToScreen(this);

    }

    /**
     * Method of setting TextFieldDocumentListener to pFind input text field.
     */
    private void initTextFieldListener()
    {
        textField.getDocument().addDocumentListener(
                new TextFieldDocumentListener());
    }

    /**
     * Method of setting ActionListener to the childs on the FindDialog.
     */
    private void initActionListener()
    {
        findCommand = new FindCommand(textComponent, this);
        findNextButton.addActionListener(
                new FindNextActionListener(findCommand));

        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent pEvent)
            {
                FindDialog.this.dispose();
            }
        });
    }

    /**
     * Method to decide if the FindDialog should be visible.
     * Sets the focus to pFind input text field.
     * @param pVisible boolean
     */
    public void setVisible(boolean pVisible)
    {
        // Size and focus are set before super.setVisible, because for a modal dialog that call
        // blocks until the dialog closes.
        if (pVisible == true)
        {
            // The fixed size is reapplied on every show, so it overrides whatever pack() computed.
            this.setSize(new Dimension(468, 150));
            textField.requestFocus();
            textField.selectAll();
        }

        super.setVisible(pVisible);
    }

    /**
     * Gets the parent window of the FindDialog.
     * @return the parent window of the FindDialog
     */
    public Window getParentWindow()
    {
        return parentWindow;
    }

    /**
     * If findNextButton should be enabled based on
     * if the expected String to be found is empty or not.
     * This method is called by TextFieldDocumentListener
     * implementation.
     * @see #initTextFieldListener
     */
    private void stateChanged()
    {
        String text = textField.getText();
        // Find Next is enabled exactly when the field holds at least one character.
        if ((text == null) || "".equals(text))
        {
            findNextButton.setEnabled(false);
        }
        else
        {
            findNextButton.setEnabled(true);
        }
    }

    /**
     * Gets the pFind text field of the pFind dialog.
     *
     * @return the pFind text field of the pFind dialog
     */
    public JTextField getFindTextField()
    {
        return textField;
    }

    /**
     * Sets the text pFind input field.
     * @param pText String
     */
    public void setTextField(String pText)
    {
        textField.setText(pText);
    }

    /**
     * Method to define if the result String should match the
     * pFind whole word.
     *
     * @return the matchWholeCheckBox selected state
     */
    public boolean isMatchWholeSelected()
    {
        return matchWholeCheckBox.isSelected();
    }

    /**
     * Method to define if the result String should match
     * the pFind case.
     *
     * @return the matchCaseCheckBox selected state
     */
    public boolean isMatchCaseSelected()
    {
        return matchCaseCheckBox.isSelected();
    }

    /**
     * Method to define if the pFind direction should be upward or downward.
     *
     * @return 1 for upward, 2 for downward
     */
    public int getFindDirection()
    {
        // The values 1 (up) and 2 (down) are what FindCommand passes on as the search direction.
        if (upRadioButton.isSelected())
        {
            return 1;
        }

        return 2;
    }

    /**
     * Method to get starting point of the pFind.
     *
     * @return the caret position of JTextComponent where the pFind begins
     */
    final int getCaretPosition()
    {
		int caretPosition;
		
        // Text component has no selection
        if (textComponent.getSelectedText() == null)
        {
            caretPosition = textComponent.getCaretPosition();
        }
        else
        {
            // Go upwards
            if (getFindDirection() == 1)
            {
                caretPosition = textComponent.getSelectionStart();
            }
            // Go downwards
            else
            {
                caretPosition = textComponent.getSelectionEnd();
            }
        }

        return caretPosition;
    }

    /**
     * Gets the findCommand related to this FindDialog.
     *
     * @return the findCommand related to this FindDialog
     */
    public FindCommand getFindCommand()
    {
        return this.findCommand;
    }
    
    /**
     * Sets the scrollPane.
     *
     * @param pScrollPane Set scrollPane
     */
    final void setScrollPane(JScrollPane pScrollPane)
    {
        this.scrollPane = pScrollPane;
    }
    
    /**
     * Backward scrollBar.
     *
     * @param pTextArea JTextArea
     * @param pIndex The end position of the match point
     */
    final void backwardScrollBar(JTextArea pTextArea, int pIndex)
    {
        // Without a scroll pane set, no horizontal correction is made.
        if (scrollPane != null)
        {
            JScrollBar jsb = scrollPane.getHorizontalScrollBar();
            int currentCaretPos = getCaretPositionPixel(pTextArea, pIndex);
            
            // The bar only moves left, and only when the match begins left of the visible region.
            // Matches at or right of the current bar value leave it unchanged.
            if (jsb != null && jsb.isVisible() 
                    && currentCaretPos < jsb.getValue())
            {
                jsb.setValue(currentCaretPos);
            }
        }
    }

    /**
     * Gets the caret position pixel, and returns the pixel.
     *
     * @param pTextArea JTextArea
     * @param pIndex the end position of the match point
     * @return the pixel where select the TextArea from the beginning of lines 
     * to the match point
     */
    private int getCaretPositionPixel(JTextArea pTextArea, int pIndex)
    {
        int lineStart = 0;
        int pixel = 0;
        try
        {
            // The width is measured from the start of the line that holds pIndex, giving the
            // match's x position within that line.
            lineStart = pTextArea.getLineStartOffset(pTextArea.getLineOfOffset(pIndex));            
            FontMetrics fm =  pTextArea.getFontMetrics(pTextArea.getFont());
            // Side effect: this changes the text area's selection. The caller sets the real
            // selection after this call.
            pTextArea.select(lineStart, pIndex);
            String selection = pTextArea.getSelectedText();
            
            if (selection != null)
            {
                pixel =  SwingUtilities.computeStringWidth(fm, selection);
            }            
        }
        catch (BadLocationException e)
        {
            // An invalid offset yields 0, which scrolls fully left when the bar is not already at
            // 0.
            DebugTracer.trace(e);
        }
        return pixel;
    }

    /**
     * This class implements DocumentListener interface.
     * Its corresponding document is used on the text pFind input text field.
     */
    private final class TextFieldDocumentListener
            implements DocumentListener
    {
        /**
         * Called when document inserted new value.
         * @param pE DocumentEvent
         */
        public void insertUpdate(DocumentEvent pE)
        {
            // Every document change re-evaluates whether Find Next may be enabled.
            FindDialog.this.stateChanged();
        }

        /**
         * Called when document removed value.
         * @param pE DocumentEvent
         */
        public void removeUpdate(DocumentEvent pE)
        {
            FindDialog.this.stateChanged();
        }

        /**
         * Called when document changed.
         * @param pE DocumentEvent
         */
        public void changedUpdate(DocumentEvent pE)
        {
            FindDialog.this.stateChanged();
        }
    }

    /**
     * This class implements ActionListener.
     * It is used to listen to the action of the find next button and makes the
     * action happen.
     */
    private final class FindNextActionListener implements ActionListener
    {
        /**
         * findCommand of this FindNextActionListener.
         */
        private FindCommand findCommand = null;

        /**
         * Constructs a FindNextActionListener given the findCommand
         * that does the search.
         *
         * @param pFindCommand FindCommand
         */
        public FindNextActionListener(FindCommand pFindCommand)
        {
            this.findCommand = pFindCommand;
        }

        /**
         * Called when the find next button is clicked. It makes the
         * corresponding action happen. Delegates job to the
         * findNextActionPerformed() method.
         *
         * @param pEvent ActionEvent
         */
        public void actionPerformed(ActionEvent pEvent)
        {
            findCommand.findNextActionPerformed();
        }
    }

    /**
     * This class implements FocusTraversalPolicy.
     * It defines the focus cycle of the components on the FindDialog.
     */
    private static class FindDialogFocusTraversalPolicy
            extends FocusTraversalPolicy
    {
        /**
         * This FindDialog.
         */
        private final FindDialog dialog;

        /**
         * Constructor of FindDialogFocusTraversalPolicy.
         *
         * @param pDialog FindDialog
         */
        private FindDialogFocusTraversalPolicy(FindDialog pDialog){
            dialog = pDialog;
        }

        /**
         * Returns the Component that should receive the focus
         * after pComponent.
         *
         * @param pContainer the focus cycle root of pComponent
         * @param pComponent a (possibly indirect) child of the focus
         * cycle root
         * @return the Component that should receive the focus after
         * pComponent
         */
        public Component getComponentAfter(Container pContainer, Component pComponent)
        {
            // Any component not listed falls back to the text field.
            Component componentAfter = dialog.textField;

            if (pComponent.equals(dialog.textField))
            {
                componentAfter = dialog.matchCaseCheckBox;
            }
            else if (pComponent.equals(dialog.matchCaseCheckBox))
            {
                componentAfter = dialog.matchWholeCheckBox;
            }
            else if (pComponent.equals(dialog.matchWholeCheckBox))
            {
                componentAfter = dialog.upRadioButton;
            }
            else if (pComponent.equals(dialog.upRadioButton))
            {
                componentAfter = dialog.downRadioButton;
            }
            else if (pComponent.equals(dialog.downRadioButton))
            {
                // A disabled Find Next cannot take focus, so Tab skips straight to Cancel.
                if (dialog.findNextButton.isEnabled())
                {
                    componentAfter = dialog.findNextButton;
                }
                else
                {
                    componentAfter = dialog.cancelButton;
                }
            }
            else if (pComponent.equals(dialog.findNextButton))
            {
                componentAfter = dialog.cancelButton;
            }
            else if (pComponent.equals(dialog.cancelButton))
            {
                componentAfter = dialog.textField;
            }

            return componentAfter;
        }

        /**
         * Returns the Component that should receive the focus
         * before pComponent.
         *
         * @param pContainer the focus cycle root of pComponent
         * @param pComponent a (possibly indirect) child of the focus
         *           cycle root
         * @return the Component that should receive the focus before
         *           pComponent
         */
        public Component getComponentBefore(Container pContainer, Component pComponent)
        {
            Component componentBefore = dialog.textField;

            if (pComponent.equals(dialog.textField))
            {
                componentBefore = dialog.cancelButton;
            }
            else if (pComponent.equals(dialog.matchCaseCheckBox))
            {
                componentBefore = dialog.textField;
            }
            else if (pComponent.equals(dialog.matchWholeCheckBox))
            {
                componentBefore = dialog.matchCaseCheckBox;
            }
            else if (pComponent.equals(dialog.upRadioButton))
            {
                componentBefore = dialog.matchWholeCheckBox;
            }
            else if (pComponent.equals(dialog.downRadioButton))
            {
                componentBefore = dialog.upRadioButton;
            }
            else if (pComponent.equals(dialog.findNextButton))
            {
                componentBefore = dialog.downRadioButton;
            }
            else
            {
                // This branch covers Cancel and any unlisted component, skipping Find Next when it
                // is disabled.
                if (dialog.findNextButton.isEnabled())
                {
                    componentBefore = dialog.findNextButton;
                }
                else
                {
                    componentBefore = dialog.downRadioButton;
                }
            }

            return componentBefore;
        }

        /**
         * Returns the first Component in the traversal cycle.
         *
         * @param pContainer the focus cycle root of the cycle
         * @return the first Component in the traversal cycle
         */
        public Component getFirstComponent(Container pContainer)
        {
            return dialog.textField;
        }

        /**
         * Returns the last Component in the traversal cycle.
         *
         * @param pContainer the focus cycle root of the cycle
         * @return the last Component in the traversal cycle
         */
        public Component getLastComponent(Container pContainer)
        {
            return dialog.cancelButton;
        }

        /**
         * Returns the default Component to focus.
         *
         * @param pContainer the focus cycle root of the cycle
         * @return the default Component to focus
         */
        public Component getDefaultComponent(Container pContainer)
        {
            return dialog.textField;
        }
    }

    /**
     * This class is used on the input text field of the FindDialog.
     * The input String is cut at its first new-line character.
     */
    private class TextFieldDocument extends ValidCharDocument
    {
        /**
         * Constructs a TextFieldDocument with the given maxlength
         * and initialString.
         *
         * @param pMaxLength int
         * @param pInitialString String
         */
        public TextFieldDocument(
                int pMaxLength, String pInitialString)
        {
            super(pMaxLength, pInitialString);
        }

        /**
         * Before the String is inserted into the pFind input text field,
         * everything from its first new-line character on is removed.
         *
         * @param pOffset int
         * @param pString String
         * @param pAttributeSet AttributeSet
         *
         * @throws BadLocationException if position is not valid
         */
        public void insertString(int pOffset, String pString, AttributeSet pAttributeSet)
                throws BadLocationException
        {
            // Only the part before the first new-line is kept. Pasting "abc\ndef" inserts "abc",
            // and text starting with a new-line inserts an empty string.
            if (pString != null && pString.indexOf('\n') >= 0)
            {
                pString = pString.substring(0, pString.indexOf('\n'));
            }

            super.insertString(pOffset, pString, pAttributeSet);
        }
    }

    /**
     * Empty marker interface.
     */
    interface Marker {}
}
