/*
 * Keeps a Swing text field's content in a fixed 15-character layout of four 3-character number
 * fields separated by dots, rewriting every insertion and removal so the dots never move and each
 * field stays exactly three characters wide. insertString handles three kinds of input: a reset to
 * the blank template, multi-character text, and single keystrokes. Multi-character text goes to
 * processMultiLetters, which splits it on dots and feeds each field back through insertIPData and
 * insertString one character at a time. Single keystrokes are handled by their slot within a field
 * (offset modulo 4). remove only acts when the owning IPAddressTextField has raised its backspace
 * or delete flag; it shifts digits left inside a field, pads with spaces and clears the flag. The
 * caret, the selection and those flags are shared with the text field, and the left and right key
 * handlers use the same blank-skipping helpers to hop over padding.
 */
package com.huawei.iview.templates.textfield.ipaddress;

import com.huawei.iview.util.DebugTracer;

import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/*************************************************************************
 * Description:
 * Class IPInputDocument is used for creating a document for
 * the IPAddressTextField.
 *
 ***********************************************************************/

class IPInputDocument extends PlainDocument
{

    /*
    * maximum index of the last ip dot
    */
    private static final int MAX_DOT_POSITION = 11;

    /*
    * the total length of the textfield
    */
    private static final int IP_MAX_LENGTH = 15;

    /*
    * initial string
    */
    public static final String INITSTRING = "   .   .   .   ";

    /*
    * ip max value
    */
    private static final int IPMAXUM = 255;

    /*
    * the ip text field this document belongs to
    */
    private IPAddressTextField ipTextField;

    /**
     * When true (the default), a third digit that would push a field above 255 is refused while
     * typing, and a pasted value above 255 is cut to its first two digits; when false, the field
     * is replaced by 255 instead.
     */
    private boolean isIgnoreIPMAXUM = true;

    /**
     * creates the document for the given text field
     */
    IPInputDocument(IPAddressTextField ipTextField)
    {
        // Every edit queries this field for its text, selection, caret and backspace/delete flags,
        // so it must be set before the document receives any text.
        this.ipTextField = ipTextField;
    }

    /**
     * process the key pressed event
     *
     */
    public void insertString(int offs, String str, AttributeSet a)
        throws BadLocationException
    {
        // Read once up front; the slot cases below use it to choose between replacing a selected
        // run and overwriting a single character.
        String strSelection = ipTextField.getSelectedText();
        // A selection that spans a dot cannot simply be replaced, since dots must stay, so its
        // digits are blanked by changeToSpace first and the typed character then goes through the
        // normal slot logic; this step is skipped while the field's isClearOrSet reports true.
        if (strSelection != null && !ipTextField.isClearOrSet())
        {
            if (strSelection.indexOf(".") != -1)
            {
                // Only the first character is checked, so a rejected key leaves the selection
                // untouched.
                char ch = str.charAt(0);
                if (!isValidkeyChar(ch))
                {
                    return;
                }
                // A one-character selection that is itself a dot is left alone; only longer spans
                // are blanked.
                if (strSelection.length() != 1)
                {
                    changeToSpace(offs, strSelection.length());
                }
            }
        }
        // A reset to the blank template is honoured only with the caret at 0. super.remove is
        // called directly because this class's remove ignores removals unless a key flag is set,
        // and the caret returns to the start of the first field.
        if (str.equals(INITSTRING)
            && ipTextField.getCaretPosition() == 0)
        {
            super.remove(0, ipTextField.getText().length());
            super.insertString(offs, str, a);
            ipTextField.setCaretPosition(0);
            return;
        }
        else if (str.length() > 1)
        {
            // Text longer than one character is parsed field by field; INITSTRING with the caret
            // elsewhere also lands here and is then ignored by processMultiLetters.
            processMultiLetters(str);
            return;
        }

        else if (str.length() == 1)
        {
            // Typing at offset 15 or later, past the last digit slot, is dropped, so the text
            // never grows beyond the template.
            if ((offs + 1) > INITSTRING.length())
            {
                return;
            }
            char ch = str.charAt(0);
            if (!isValidkeyChar(ch))
            {
                return;
            }

            // offs % 4 gives the slot: 0, 1 and 2 are the digit positions of a field and 3 is the
            // dot, because fields start at 0, 4, 8 and 12.
            switch (offs % 4)
            {
                case 0:
                    // A dot or space in the first slot does nothing. A digit overwrites the slot
                    // only if the field stays at or below 255, e.g. '3' typed over the first digit
                    // of "255" would give 355 and is refused.
                    if (ch != '.' && ch != ' ')
                    {
                        if (strSelection == null)
                        {
                            String str1 = ipTextField.getText(offs + 1, 2);
                            if (isValidRange(ch, str1.charAt(0), str1.charAt(1)))
                            {
                                super.remove(offs, 1);
                                super.insertString(offs, str, a);
                            }

                        }
                        if (strSelection != null)
                        {
                            int selectLength = strSelection.length();

                            // A selection of three or more characters starting here empties the
                            // field and leaves the new digit alone in it, e.g. selected "192" plus
                            // '8' gives "8  ".
                            if (selectLength > 2)
                            {
                                super.remove(offs, 3);
                                super.insertString(offs, str, a);
                                super.insertString(offs + 1, " ", null);
                                super.insertString(offs + 2, " ", null);
                            }
                            else if (selectLength == 2)
                            {
                                // With two characters selected the field's third character is
                                // kept: removing two and inserting one puts it at offs+1, and the
                                // trailing space restores the width of three.
                                super.remove(offs, selectLength);
                                super.insertString(offs, str, a);
                                super.insertString(offs + 2, " ", null);
                            }
                            else
                            {
                                String str1 = ipTextField.getText(
                                    offs + 1,
                                    2);
                                if (isValidRange(ch, str1.charAt(0),
                                                 str1.charAt(1)))
                                {
                                    super.remove(offs, 1);
                                    super.insertString(offs, str, a);
                                }
                            }
                        }
                        // The caret advances to the next slot even when the digit was refused.
                        ipTextField.setCaretPosition(offs + 1);
                    }

                    break;
                case 1:
                    // A digit in the middle slot first fills a blank first slot, keeping digits
                    // left-aligned, e.g. typing '7' at offset 5 of an empty second field puts it
                    // at offset 4.
                    if (ch != '.' && ch != ' ')
                    {
                        String str1 = ipTextField.getText(offs - 1, 1);
                        if (str1.charAt(0) == ' ')
                        {
                            super.remove(offs - 1, 1);
                            super.insertString(offs - 1, str, a);
                            ipTextField.setCaretPosition(offs);
                        }

                        else if ((strSelection != null)
                                 && strSelection.length() > 1)
                        {
                            // A selection of two or more characters from the middle slot clears
                            // slots 1 and 2 and puts the digit in slot 1.
                            super.remove(offs, 2);
                            super.insertString(offs, str, a);
                            super.insertString(offs + 1, " ", null);
                            ipTextField.setCaretPosition(offs + 1);
                        }
                        else
                        {

                            // Otherwise the digit overwrites slot 1 only when the three characters
                            // still read 255 or less; the caret moves on either way.
                            String str2 = ipTextField.getText(offs + 1, 1);
                            if (isValidRange(str1.charAt(0), ch, str2.charAt(0)))
                            {
                                super.remove(offs, 1);
                                super.insertString(offs, str, a);
                            }
                            ipTextField.setCaretPosition(offs + 1);
                        }

                    }
                    else
                    {
                        // A dot or space ends the current field; in the last field (caret past 11)
                        // there is no next field to jump to.
                        if (ipTextField.getCaretPosition() > MAX_DOT_POSITION)
                        {
                            return;
                        }

                        // If the field now reads above 255 its third slot is blanked; the value is
                        // parsed only when the field is not all blank.
                        String str1 = ipTextField.getText(offs - 1, 3);
                        if (str1.trim().length() > 0)
                        {
                            if (Integer.valueOf(str1.trim()).intValue() > IPMAXUM)
                            {
                                super.remove(offs + 1, 1);
                                super.insertString(offs + 1, " ", a);
                            }
                        }

                        // The caret jumps to the first slot of the next field (offs - 1 + 4), and
                        // a next field with content is selected so typing replaces it.
                        ipTextField.setCaretPosition(offs + 3);

                        String str2 = ipTextField.getText(offs + 3, 3);
                        if (str2.trim().length() > 0)
                        {
                            ipTextField.selectField(offs + 3, offs + 6);
                        }

                    }

                    break;
                case 2:
                    // Digits are pulled left: with slots 0 and 1 blank the digit goes to slot 0,
                    // with only slot 1 blank it goes to slot 1, so only a field that already has
                    // two digits gets a third.
                    if (ch != '.' && ch != ' ')
                    {
                        String str1 = ipTextField.getText(offs - 2, 2);
                        if (str1.charAt(0) == ' '
                            && str1.charAt(1) == ' ')
                        {
                            super.remove(offs - 2, 1);
                            super.insertString(offs - 2, str, a);

                            ipTextField.setCaretPosition(offs - 1);
                        }

                        else if (str1.charAt(1)
                                          == ' ')
                        {
                            super.remove(offs - 1, 1);
                            super.insertString(offs - 1, str, a);
                            ipTextField.setCaretPosition(offs);
                        }

                        else
                        {

                            // A third digit is kept only if the whole value is 255 or less, e.g.
                            // "25" then '5' is accepted, while "25" then '6' reads 256 and is not.
                            if (isValidRange(str1.charAt(0),
                                             str1.charAt(1), ch))
                            {
                                super.remove(offs, 1);
                                super.insertString(offs, str, a);
                                // A completed field sends the caret to the next field's first slot
                                // (offs+2) and selects that field if it has content; in the last
                                // field the caret stays just after the digit.
                                if (ipTextField.getCaretPosition() > MAX_DOT_POSITION)
                                {
                                    ipTextField.setCaretPosition(offs + 1);
                                }
                                else
                                {
                                    ipTextField.setCaretPosition(offs + 2);

                                    String str2 = ipTextField.getText(offs + 2,3);

                                    if (str2.trim().length() > 0)
                                    {
                                        ipTextField.selectField(offs + 2,offs + 5);
                                    }
                                }
                            }
                            else
                            {
                                // An over-range third digit is never inserted. With
                                // isIgnoreIPMAXUM the caret still moves on to the next field as if
                                // the field were complete.
                                if (isIgnoreIPMAXUM)
                                {
                                    if (ipTextField.getCaretPosition() <= MAX_DOT_POSITION)
                                    {
                                        ipTextField.setCaretPosition(offs + 2);
                                    }

                                    String str2 = ipTextField.getText(offs + 2,3);

                                    if (str2.trim().length() > 0)
                                    {
                                        ipTextField.selectField(offs + 2,offs + 5);
                                    }
                                }
                                else
                                {
                                    // With isIgnoreIPMAXUM false the whole field is replaced by
                                    // "255", e.g. "26" followed by '0'.
                                    super.remove(offs - 2, 3);
                                    super.insertString(offs - 2,
                                        Integer.valueOf(IPMAXUM).
                                        toString(), a);
                                }

                            }

                        }

                    }
                    else
                    {
                        // Same handling as a dot in slot 1, with the field starting two characters
                        // back.
                        if (ipTextField.getCaretPosition() > MAX_DOT_POSITION)
                        {
                            return;
                        }

                        String str1 = ipTextField.getText(offs - 2, 3);

                        if (str1.trim().length() > 0)
                        {
                            if (Integer.valueOf(str1.trim()).intValue() > IPMAXUM)
                            {
                                super.remove(offs + 1, 1);
                                super.insertString(offs + 1, " ", a);
                            }
                        }

                        ipTextField.setCaretPosition(offs + 2);

                        String str2 = ipTextField.getText(offs + 2, 3);
                        if (str2.trim().length() > 0)
                        {
                            ipTextField.selectField(offs + 2,
                                offs + 5);
                        }
                    }
                    break;

                case 3:
                    // A digit typed on a dot is re-dispatched one position right, into the first
                    // slot of the next field, so it gets that slot's checks.
                    if (ch != '.' && ch != ' ')
                    {
                        insertString(offs + 1, str, a);
                    }

                    else
                    {
                        // A dot or space typed on a dot moves into the next field, unless the
                        // caret is already in the last one.
                        if (ipTextField.getCaretPosition() > MAX_DOT_POSITION)
                        {
                            return;
                        }

                        ipTextField.setCaretPosition(offs + 1);

                        String str2 = ipTextField.getText(offs + 1, 3);

                        if (str2.trim().length() > 0)
                        {
                            ipTextField.selectField(offs + 1, offs + 4);
                        }

                    }
                    break;
                default:
                    break;

            }
        }
        else
        {
            // An empty string inserts nothing.
            return;
        }

    }

    /**
     * remove the chars inside the textfield
     *
     */
    public void remove(int offs, int len)
        throws BadLocationException
    {
        // Requests reaching past offset 15 or of zero length are dropped, and both key flags are
        // cleared so they cannot affect a later removal.
        if (offs + len > INITSTRING.length()
            || len == 0)
        {
            ipTextField.setIsBackspace(false);
            ipTextField.setIsDelete(false);

            return;
        }

        // Only the selection and the single character at offs are inspected; together with the
        // field's flags they choose the case below.
        String str = ipTextField.getSelectedText();

        String str1 = ipTextField.getText(offs, 1);

        // Dots are never removed. Backspace onto a dot blanks any selected digits, places the
        // caret before the dot and then slides it left past blanks, e.g. "12 ." from offset 3 ends
        // at 2; Delete starts just after the dot instead.
        if (str1.endsWith("."))
        {
            if (ipTextField.isIsBackspace())
            {
                if (len > 1)
                {
                    changeToSpace(offs, len);
                }
                ipTextField.setCaretPosition(offs);

                int pos = ignoreFrontSpacePos(ipTextField.
                                              getCaretPosition());
                ipTextField.setCaretPosition(pos);
                ipTextField.setIsBackspace(false);
            }
            if (ipTextField.isIsDelete())
            {
                if (len > 1)
                {
                    changeToSpace(offs, len);
                }
                ipTextField.setCaretPosition(offs + 1);

                int pos = ignoreFrontSpacePos(ipTextField.
                                              getCaretPosition());
                ipTextField.setCaretPosition(pos);
                ipTextField.setIsDelete(false);
            }
            return;
        }

        // Delete with a selection containing a dot blanks the selection's digits rather than
        // removing characters, so the dots stay put. With neither Delete nor Backspace flagged,
        // this method removes nothing.
        if (ipTextField.isIsDelete())
        {
            if ((str != null)
               && (str.indexOf(".") != -1))
            {
                if (len > 1)
                {
                    changeToSpace(offs, len);
                }
                int pos = ignoreFrontSpacePos(ipTextField.
                                              getCaretPosition());
                ipTextField.setCaretPosition(pos);
                ipTextField.setIsDelete(false);
                return;
            }

            // Each pass removes the character at offs and inserts a space at the field's last slot
            // (field start + 2), so the field stays three wide and later digits shift left, e.g.
            // deleting at offset 0 of "123" gives "23 ". offs never changes, so len passes take
            // len characters from that spot.
            for (int i = 0; i < len; i++)
            {
                super.remove(offs, 1);

                switch (offs % 4)
                {
                    case 0:
                        super.insertString(offs + 2, " ", null);
                        ipTextField.setCaretPosition(offs);
                        break;
                    case 1:
                        super.insertString(offs + 1, " ", null);
                        ipTextField.setCaretPosition(offs);
                        break;
                    case 2:
                        super.insertString(offs, " ", null);
                        ipTextField.setCaretPosition(offs);
                        break;
                    default:
                        break;
                }
            }

            // The flag is cleared after one use, so the next removal needs the field to raise it
            // again.
            ipTextField.setIsDelete(false);
            return;
        }

        if (ipTextField.isIsBackspace())
        {
            // A multi-character Backspace selection containing a dot only has its digits blanked,
            // leaving the caret at offs.
            if ((str != null)
               && (str.length() != 1)
               && (str.indexOf(".") != -1))
            {
                changeToSpace(offs, len);
                return;
            }

            // The same shift-and-pad removal as Delete; afterwards the caret slides left past
            // blanks so it sits just after the last remaining digit.
            for (int i = 0; i < len; i++)
            {
                if (".".equals(str1))
                {
                    ipTextField.setCaretPosition(offs);
                    ipTextField.setIsBackspace(false);
                    return;
                }
                super.remove(offs, 1);

                switch (offs % 4)
                {
                    case 0:
                        super.insertString(offs + 2, " ", null);
                        ipTextField.setCaretPosition(offs);
                        break;
                    case 1:
                        super.insertString(offs + 1, " ", null);
                        ipTextField.setCaretPosition(offs);
                        break;
                    case 2:
                        super.insertString(offs, " ", null);
                        ipTextField.setCaretPosition(offs);
                        break;
                    default:
                        break;
                }
            }
            int pos = ignoreFrontSpacePos(ipTextField.getCaretPosition());
            ipTextField.setCaretPosition(pos);
            ipTextField.setIsBackspace(false);
        }
    }

    /**
     * ignore the frontal blank space
     *
     */
    private final int ignoreFrontSpacePos(int currPos)
    {
        String currStr = "";
        // Walks left while the character just before the position is blank, stopping at 0 or after
        // any non-blank, dots included, e.g. with "1  ." position 3 returns 1.
        int returnPos = currPos;
        try
        {
            while (true)
            {
                if (returnPos <= 0)
                {
                    break;
                }
                else
                {
                    currStr = ipTextField.getText(returnPos - 1, 1);
                    if ("".equals(currStr.trim()))
                    {
                        returnPos--;
                    }
                    else
                    {
                        break;
                    }
                }
            }
        }
        catch (BadLocationException ble)
        {
        	// A bad offset ends the walk, and the position reached so far is returned.
        	DebugTracer.trace( ble );
        }

        return returnPos;
    }

    /**
     * ignore the rear blank space
     *
     */
    private final int ignoreBackSpacePos(int currPos)
    {
        String currStr = "";
        int returnPos = currPos;

        // From offset 11 on (the third dot and the last field) the walk goes left and reads the
        // character at the position itself, e.g. a last field holding "5  " takes position 14 back
        // to 12.
        if (returnPos >= MAX_DOT_POSITION)
        {
            try
            {
                while (true)
                {
                    if (returnPos <= 0)
                    {
                        break;
                    }
                    else
                    {
                        currStr = ipTextField.getText(returnPos, 1);
                        if ("".equals(currStr.trim()))
                        {
                            returnPos--;
                        }
                        else
                        {
                            break;
                        }
                    }
                }
            }
            catch (BadLocationException ble)
            {
                DebugTracer.trace( ble );
            }
            return returnPos;
        }

        // Before offset 11 the walk goes right while the character at the position is blank,
        // stopping at a non-blank or at 11, e.g. with "1  ." at the start, position 1 moves to 3,
        // onto the dot.
        try
        {
            while (true)
            {
                if (returnPos >= MAX_DOT_POSITION)
                {
                    break;
                }
                else
                {
                    currStr = ipTextField.getText(returnPos, 1);
                    if ("".equals(currStr.trim()))
                    {
                        returnPos++;
                    }
                    else
                    {
                        break;
                    }
                }
            }
        }
        catch (BadLocationException ble)
        {
            DebugTracer.trace( ble );
        }
        return returnPos;
    }

    /**
     * change the selected text into spaces
     *
     */
    private void changeToSpace(int offs, int length)
    {
        int countNum = 0;
        int iop = 0;
        String tempStr = new String();
        int pos1 = offs;
        int pos2 = offs + length;

        // Works only on the current selection; if its length differs from length, nothing changes.
        String strSelection = ipTextField.getSelectedText();
        if (strSelection.length() != length)
        {
            return;
        }
        // countNum counts the digits in the selection, and the loop below stops once that many
        // digits have been blanked.
        for(iop=0; iop<length; iop++)
		{
            if (strSelection.charAt(iop) != '.' && strSelection.charAt(iop) != ' ')
            {
                countNum++;
            }
        }
        try
        {
            // A digit at pos1 is removed and a space is added at its field's end, the same shift
            // as in remove, so pos1 stays to inspect the character that moved in; a dot or space
            // only advances pos1. E.g. selecting "3.4" at offset 2 of "123.45 " gives "12 .5  ".
            while (pos1 < pos2 && countNum > 0)
            {
                String currStr = ipTextField.getText(pos1, 1);

                if ("."
                          .equals(currStr) || " ".equals(currStr))
                {
                    ;
                }
                else
                {
                    countNum--;
                    super.remove(pos1, 1);

                    switch (pos1 % 4)
                    {
                        case 0:
                            super.insertString(pos1 + 2, " ", null);
                            ipTextField.setCaretPosition(pos1);
                            break;
                        case 1:
                            super.insertString(pos1 + 1, " ", null);
                            ipTextField.setCaretPosition(pos1);
                            break;
                        case 2:
                            super.insertString(pos1, " ", null);
                            ipTextField.setCaretPosition(pos1);
                            break;
                        default:
                            break;
                    }
                }

                // currStr was read before any removal, so this tests the inspected character, not
                // the one shifted in.
                if (" "
                    .equals(currStr) || ".".equals(currStr))
                {
                    pos1++;
                }

            }
        }
        catch (Exception e)
        {
        	// Any failure stops the loop early and is only traced.
        	DebugTracer.trace( e );
        }
        // The caret ends at the start of the blanked range, whatever position the loop left it at.
        ipTextField.setCaretPosition(offs);
    }

    /**
     * check whether the char is a digit, a dot or a space
     *
     */
    private boolean isValidkeyChar(char ch)
    {
        // Digits, dot and space are the only characters accepted; insertString treats dot and
        // space alike as field separators.
        if (ch >= '0' && ch <= '9' || ch == '.' || ch == ' ')
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * is valid to input the value
     *
     */
    private boolean isValidRange(char firChar, char secChar, char ch)
    {
        StringBuffer numStr = new StringBuffer();
        numStr.append(firChar);
        numStr.append(secChar);
        numStr.append(ch);
        // The three characters are read as one number after trimming outer blanks, so ' ', '5', '
        // ' reads 5, while '2', '5', '6' reads 256 and is rejected.
        if (Integer.valueOf(numStr.toString().trim()).intValue() > IPMAXUM)
        {
            return false;
        }
        return true;
    }

    /**
     * input several chars in one time
     *
     */
    private void processMultiLetters(String str)
    {
        if (str == null || str.length() == 0)
        {
            return;
        }

        // INITSTRING is handled by insertString and is ignored here.
        if (str.length() > 1 && !str.equals(INITSTRING))
        {
            StringTokenizer tokenizer = new StringTokenizer(str, ".");

            int index = 0;

            String tempStr = null;

            int dotPos = 0;

            int pos = ipTextField.getCaretPosition();
            while (tokenizer.hasMoreElements())
            {
                try
                {
                    tempStr = tokenizer.nextToken().trim();

                    // This first parse makes a non-numeric token throw before anything is changed;
                    // the catch below traces it, and index still advances, so that token's field
                    // is left as it was.
                    int dotNum = Integer.parseInt(tempStr);

                    /* if text is selected */
                    if (ipTextField.getSelectedText() != null)
                    {
                        // Any selection is cleared through remove with the Delete flag raised, so
                        // selected digits are blanked while dots stay.
                        ipTextField.setIsDelete(true);
                        remove(ipTextField.getSelectionStart(),
                               ipTextField.getSelectedText().length());
                    }
                    // Reads the part of the caret's field before the caret, from the field start
                    // (caret/4*4) for caret%4 characters. For the first token it becomes a prefix,
                    // so the pasted digits continue what was already typed, e.g. "1" before the
                    // caret plus "92" gives "192".
                    String str1 = ipTextField.getText(ipTextField.getCaretPosition()
                        / 4 * 4,
                        ipTextField.getCaretPosition()
                            % 4).trim();
                    if (index == 0 && str1 != null)
                    {
                        tempStr = String.valueOf(String.valueOf(str1))
                                  + String.valueOf(String.valueOf(tempStr));
                    }

                    // A value longer than three characters keeps only its first three.
                    if (tempStr.length() > 3)
                    {
                        tempStr = tempStr.substring(0, 3);
                    }

                    if ("".equals(tempStr.trim()))
                    {
                        index++;
                        continue;
                    }

                    dotNum = Integer.parseInt(tempStr);

                    // A negative number such as "-5" stops the whole operation; fields already
                    // filled keep their new values.
                    if (dotNum < 0)
                    {
                        return;
                    }

                    // The target field is emptied through remove with the Delete flag, which
                    // shifts its three characters out and pads with spaces; a field starting at 16
                    // or later fails remove's range check and is left alone.
                    ipTextField.setIsDelete(true);

                    remove(pos / 4 * 4 + index * 4, 3);

                    int insertPos = pos / 4 * 4 + index * 4;
                    // The insert position is capped at 15, where insertString drops every
                    // character.
                    insertPos = insertPos < IP_MAX_LENGTH ? insertPos : IP_MAX_LENGTH;

                    if (isIgnoreIPMAXUM)
                    {
                        // A value over 255 keeps only its first two digits here, e.g. 300 becomes
                        // 30; with the flag off it becomes 255 instead.
                        if (dotNum > IPMAXUM)
                        {
                            String str2=tempStr.substring(0,2);
                            insertIPData(insertPos,str2);
                        }
                        else
                        {
                            insertIPData(insertPos, tempStr);
                        }
                    }

                    else
                    {
                        if (dotNum > IPMAXUM)
                        {
                            insertIPData(insertPos, "255");
                        }


                        else
                        {
                            insertIPData(insertPos, tempStr);
                        }


                     }

                     // The field after the one just filled is selected, so the next token first
                     // blanks it through the selection branch above; when dotPos reaches 15 or
                     // more, nothing is selected.
                     dotPos = insertPos + 4;

                     if (dotPos < IP_MAX_LENGTH)
                     {
                         ipTextField.selectField(dotPos,dotPos + 3);
                     }

                    }catch (Exception e)
                    {
                    	// Parse and location failures are traced and skip only the current token.
                    	DebugTracer.trace( e );
                    }
                    index++;
              }
            return;
        }
    }

    /**
     * insert the digits of one ip segment at the given position
     *
     */
    private void insertIPData(int pos, String data)
    {
        // Only one to three characters are placed; anything else is ignored.
        if (data.length() < 1 || data.length() > 3)
        {
            return;
        }

        // length is 2 at a field start (pos % 4 is 0), so the condition i <= length still allows
        // all three characters of one field.
        int length = 2 + pos % 4 * 4;

        for (int i = 0; i < data.length() && i <= length; i++)
        {
            String insStr = data.substring(i, i + 1);
            if (!isValidkeyChar(data.charAt(i))
                || pos + i > IP_MAX_LENGTH)
            {
                continue;
            }
            try
            {
                // Each character goes through insertString one at a time and so gets the same
                // slot, range and caret handling as a keystroke, e.g. "168" at offset 4 is typed
                // as '1', '6' and '8' at offsets 4, 5 and 6.
                insertString(pos + i, insStr, null);
            }
            catch (BadLocationException ble)
            {
                DebugTracer.trace( ble );
            }
        }
    }

    /**
     * handle the pressed left key
     *
     */
    public void processLEFTKey(KeyEvent ke)
    {
        // The target is found by skipping only blank padding to the left of the caret, stopping
        // just after the nearest digit or dot; with Shift held the selection is extended to that
        // point instead of collapsed.
        int returnPos = ignoreFrontSpacePos(ipTextField.getCaretPosition());
        /* extend the selection when shift is held */
        if (ke.isShiftDown())
        {
            ipTextField.moveCaretPosition(returnPos);
        }

        else
        {
            ipTextField.setCaretPosition(returnPos);
        }
    }

    /**
     * handle the pressed right key
     *
     */
    public void processRIGHTKey(KeyEvent ke)
    {
        // Before the third dot this skips blanks to the right up to a digit or dot; from offset 11
        // on it moves left to the last digit of the final field.
        int returnPos = ignoreBackSpacePos(ipTextField.getCaretPosition());
        /* extend the selection when shift is held */
        if (ke.isShiftDown())
        {
            ipTextField.moveCaretPosition(returnPos);
        }


        else
        {
            ipTextField.setCaretPosition(returnPos);
        }
    }

    public void setIgnoreIPMAXUM(boolean isIgnoreIPMAXUM)
    {
        // Affects only later edits; values already in the text are not rechecked.
        this.isIgnoreIPMAXUM = isIgnoreIPMAXUM;
    }

}
