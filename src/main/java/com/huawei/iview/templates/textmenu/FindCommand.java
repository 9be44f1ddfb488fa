package com.huawei.iview.templates.textmenu;

import com.huawei.iview.util.OptionPane;

import java.text.MessageFormat;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

/**
 * FindCommand used in FindDialog and FindMenuItem.
 */
public class FindCommand
{
    /**
     * JTextComponent where the text is searched on.
     */
    private JTextComponent textComponent = null;

    /**
     * The text search Dialog.
     */
    private FindDialog findDialog = null;

    /**
     * The string to be searched for.
     */
    private String searchFor = null;

    /**
     * Maximum length of the searched String shown in the
     * not-found message.
     */
    private static final int MAX_SEARCHFOR_LEN = 128; //characters

    /**
     * Constructs a FindCommand.
     * @param pTC JTextComponent where the text is searched on
     * @param pFind FindDialog
     */
    public FindCommand(JTextComponent pTC, FindDialog pFind)
    {
        // Both are required because the search methods dereference them without further checks.
        if ((pTC == null) || (pFind == null))
        {
            throw new IllegalArgumentException(
                    "init FindCommand failed:" +
                    " parameter is null.");
        }

        this.textComponent = pTC;
        this.findDialog = pFind;
    }

    /**
     * Method that does the find next action. Delegates work to the
     * {@link #findMatchingString()} method.
     */
    final void findNextActionPerformed()
    {
        // The text is remembered so that findNext() can repeat the search without showing the
        // dialog again.
        searchFor = findDialog.getFindTextField().getText();
        findMatchingString(
                searchFor,
                textComponent.getText(),
                findDialog.isMatchCaseSelected(),
                findDialog.isMatchWholeSelected(),
                findDialog.getFindDirection(),
                findDialog.getCaretPosition());
    }

    /**
     * Method that does TextMenuHandler's find action. This method calls
     * {@link #findMatchingString()} method to search the text.
     */
    final void findNext()
    {
        //The searched string has not been specified in
        //advance
        if (searchFor == null)
        {
            //So we display the find dialog
            findDialog.setVisible(true);
        }
        else
        {
            //We will do a search without reload the findDialog.
            findMatchingString(
                    searchFor,
                    textComponent.getText(),
                    findDialog.isMatchCaseSelected(),
                    findDialog.isMatchWholeSelected(),
                    findDialog.getFindDirection(),
                    findDialog.getCaretPosition());
        }
    }

    /**
     * This method is for internal use only.
     * It locates a string (search for) within a long string
     * (search in). If the string cannot be found, a message
     * dialog pops out, shows the informations, and the focus
     * will be on the find text field. If the string is found,
     * the string in the search in will be selected.
     * <P>
     * This method is aware of pMatchCase and pMatchWhole, according
     * to the status of matchCaseCheckBox and matchWholeCheckBox.
     * This method is also aware of caret position.
     *
     * @param pSearchFor string to search for
     * @param pSearchIn string to search in
     * @param pMatchCase if the search is case sensitive
     * @param pMatchWhole if the search is for the whole word
     * @param pDirection the direction of the search
     * @param pStartFrom the start position
     */
    private void findMatchingString(
            String pSearchFor, String pSearchIn,
            boolean pMatchCase, boolean pMatchWhole,
            int pDirection, int pStartFrom)
    {
        int index = -1;

        // The result is the start offset of the match. -1 is treated as no match.
        index = Searcher.searchMatchingString(
                pSearchFor, pSearchIn,
                pMatchCase, pMatchWhole,
                pDirection, pStartFrom);

        if (index == -1)
        {
            promptNotFound(pSearchFor);
        }
        else
        {
            // Only a JTextArea offers line offsets for measuring pixels, so other component kinds
            // skip the horizontal scroll correction.
            if (textComponent instanceof JTextArea)
            {
               // This has to run before the selection is set. The pixel measurement temporarily
               // selects from the line start to index, and the two calls below replace that
               // selection with the real match.
               findDialog.backwardScrollBar((JTextArea)textComponent, index);
            }

            textComponent.setSelectionStart(index);
            // The match is selected as [index, index + length). For example, "abc" found at 10
            // selects 10 to 13.
            textComponent.setSelectionEnd(index + pSearchFor.length());
            textComponent.revalidate();
        }
    }

    /**
     * It pops a message box that tells the search string can not
     * be found. After prompt not found, the pFind field is
     * highlighted and selected.
     *
     * @param pSearchFor the string which can not be found
     */
    private void promptNotFound(String pSearchFor)
    {
        String réalSearchFor = null;

        // Long search text is cut for the message. A 200-character string shows its first 128
        // characters followed by "...".
        if (pSearchFor.length() > MAX_SEARCHFOR_LEN)
        {
           réalSearchFor =
              pSearchFor.substring(0, MAX_SEARCHFOR_LEN)
              + "...";
        }
        else
        {
            réalSearchFor = pSearchFor;
        }

        String pattern = ResUtil.getString("Search NotFound");

        //If pFind is not found, check whether pFind is at the boundary
        String selectedText = textComponent.getSelectedText();
        // If the current selection already equals the search text, the previous match is still
        // selected and nothing lies beyond it. The end-of-search message is shown instead of
        // not-found. The comparison follows the Match Case setting.
        if ((!findDialog.isMatchCaseSelected()
             && pSearchFor.equalsIgnoreCase(selectedText))
              ||
            (findDialog.isMatchCaseSelected()
             && pSearchFor.equals(selectedText)))
        {
            //We must pop up a differnet info.
            pattern = ResUtil.getString("Search finished");
        }

        // MessageFormat puts the possibly shortened text into argument 0. Single quotes in the
        // bundle pattern act as quoting characters.
        MessageFormat form = new MessageFormat(pattern);
        String message = form.format(new String[] {réalSearchFor});

        // While the dialog is shown, it owns the message box so the box appears above it.
        // Otherwise the parent window is used, and it may be null.
        if (findDialog.isVisible())
        {
            OptionPane.showLineWrapOptionDialog(
                findDialog, message, JOptionPane.INFORMATION_MESSAGE);
        }
        else
        {
            OptionPane.showLineWrapOptionDialog(
                findDialog.getParentWindow(),
                message, JOptionPane.INFORMATION_MESSAGE);
        }

        // Focus goes back to the field with its text selected, so typing replaces the old search
        // text.
        findDialog.getFindTextField().requestFocus();
        findDialog.getFindTextField().selectAll();
    }
}
