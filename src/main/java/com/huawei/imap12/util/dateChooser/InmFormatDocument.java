/*
 * Keeps a fixed-length text template with separator offsets, such as a date or time mask, in
 * overwrite mode: each typed character replaces the one at the caret, and the caret hops over
 * separators. Deletions write zeros instead of shortening the text. Multi-character inserts are
 * split into single characters, each of which passes through the isValidated and
 * getCalendarValueWithOffset hooks that subclasses override, and rejected digits may be
 * auto-corrected. After a removal, validateNotNull refills blank fields with zeros and
 * validateNotZero turns zero fields into a value ending in 1. The isRemove flag lets the zeros
 * written by remove bypass validation.
 */
package com.huawei.imap12.util.dateChooser;

import com.huawei.iview.util.DebugTracer;

import java.awt.Font;
import java.util.Calendar;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class InmFormatDocument extends PlainDocument
{
    /**
     * Working offset of a single-character insert; after the character is written it is advanced
     * over any separators that follow.
     */
    private int newOffset = -1;
    /**
     * Template whose length fixes the document length; inserting exactly this string replaces the
     * whole content.
     */
    protected String initString = null;
    /**
     * Type code: the constructor uses it to switch on AM/PM handling, and insertString uses it to
     * pick the offset beyond which input is ignored.
     */
    protected byte type;
    /**
     * Offsets of separator characters; validateNotNull and validateNotZero treat them, in array
     * order, as field boundaries.
     */
    protected int[] separator = null;
    protected JTextComponent textComponent = null;
    private boolean isAM_PMenable = false;
    /**
     * True while remove runs, so that its zero-filling inserts overwrite without validation.
     */
    private boolean isRemove = false;

    public InmFormatDocument()
    {
        super();
    }

    /**
     * Fields are set and the template is inserted only when the template is non-null. The template
     * goes through insertString, whose first branch matches it and replaces the whole content;
     * errors are only printed.
     */
    public InmFormatDocument(JTextComponent textComponent, String initString, int[] separator)
    {
        super();
        if (initString != null)
        {
            this.initString = initString;
            this.separator = separator;
            this.textComponent = textComponent;
            textComponent.setFont(new Font("Dialog", Font.PLAIN, 12));
            try
            {
                insertString(0, this.initString, null);
            }
            catch (Exception e)
            {
                System.out.println(e.toString());
            }
        }
    }

    /**
     * The delegated constructor inserts the template before type is set, so that first insert runs
     * with type 0 and AM/PM handling off. Only the listed type codes enable the AM/PM flag passed
     * to isValidated.
     */
    public InmFormatDocument(JTextComponent textComponent, String initString, int[] separator, byte type)
    {
        this(textComponent, initString, separator);
        this.type = type;
        if (this.type == 7 || this.type == 9 || this.type == 11 || this.type == 12
                || this.type == 13 || this.type == 18 || this.type == 20 || this.type == 14)
            isAM_PMenable = true;
    }

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
    {
        // Collapses any selection so that the caret-based logic below starts at offs.
        textComponent.select(offs, offs);
        if (str.equals(initString))
        {
            super.remove(0, super.getLength());
            super.insertString(offs, str, a);
        }
        else
        {
            // A full-length string at offset 0 is taken as a whole new value: it replaces the
            // content only if isValidated accepts it, otherwise it is dropped.
            if (offs == 0 && initString != null && str.length() == initString.length())
            {
                if (isValidated(offs, str, a, isAM_PMenable))
                {
                    super.remove(0, textComponent.getText().length());
                    super.insertString(offs, str, a);
                }
                return;
            }
            else if (str.length() > 1)
            {
                // Splits longer strings so that each character goes through the single-character
                // path and is validated and overwritten on its own.
                for (int i = 0; i < str.length(); i++)
                    insertString(offs + i, str.substring(i, i + 1), null);
                return;
            }
            newOffset = offs;
            // Typing onto a separator writes to the next position instead; past the template end
            // the character is dropped.
            if (atSeparator(newOffset))
            {
                newOffset += 1;
                if (newOffset >= initString.length())
                    return;
                textComponent.setCaretPosition(newOffset);
            }
            // Spaces are ignored, so a blank never overwrites a field.
            if (" ".equals(str))
                return;
            if (!isRemove && !isValidated(newOffset, str, a, isAM_PMenable))
            {
                // Correction is tried only for the first digit of a field, at offset 0 or just
                // after a separator; a non-digit there is dropped.
                if (atSeparator(newOffset - 1) || newOffset == 0)
                {
                    int calendarValue = -1;
                    int c = -1;
                    if (str != null)
                    {
                        try
                        {
                            c = Integer.valueOf(str);
                        }
                        catch (NumberFormatException e)
                        {
                            return;
                        }
                    }
                    if ((calendarValue = getCalendarValueWithOffset(newOffset)) != 255)
                    {
                        // Example: a month reading 05 becomes 15 when 1 is typed, which fails, so
                        // autoCorrectInput tries 10 instead. A day with 3 (38 becomes 30) is
                        // handled the same way, and so is an hour with 1 in AM/PM mode or 2
                        // otherwise.
                        if (calendarValue == Calendar.MONTH && c == 1 || calendarValue == Calendar.DAY_OF_MONTH && c == 3)
                        {
                            autoCorrectInput(newOffset, str, a);
                        }
                        if (calendarValue == Calendar.HOUR)
                            if (isAM_PMenable)
                            {
                                if (c == 1)
                                    autoCorrectInput(newOffset, str, a);
                            }
                            else if (c == 2)
                                autoCorrectInput(newOffset, str, a);
                        // A 0 typed before a following 0 would give 00, so the field is rewritten
                        // as 01 with the caret on the 1.
                        if (calendarValue == Calendar.MONTH && c == 0 || calendarValue == Calendar.DAY_OF_MONTH && c == 0)
                        {
                            int cc = -1;
                            try
                            {
                                cc = Integer.valueOf(textComponent.getText().substring(newOffset + 1, newOffset + 2));
                            }
                            catch (Exception e)
                            {
                                return;
                            }

                            if (cc == 0)
                            {
                                super.remove(newOffset, 2);
                                super.insertString(newOffset, "0", a);
                                super.insertString(newOffset + 1, "1", a);
                                textComponent.setCaretPosition(newOffset + 1);
                            }
                        }
                    }
                }
            }
            else
            {
                // For these type codes, input at or past the given separator offset from
                // InmDateDocument is ignored.
                if ((type == 7 || type == 9 || type == 11) && (offs >= InmDateDocument.YMDTSEPT[5]))
                    return;
                if ((type == 12) && (offs >= InmDateDocument.TIMESEPT[2]))
                    return;
                if ((type == 13 || type == 18 || type == 20) && (offs >= InmDateDocument.YMDHMSEPT[4]))
                    return;
                if ((type == 14) && offs >= InmDateDocument.HMSEPT[1])
                    return;
                // A second separator can follow directly, so the recursive call skips that one
                // too.
                if (atSeparator(newOffset))
                    insertString(newOffset, str, a);
                else
                {
                    // Overwrites: the old character is removed before the new one goes in, keeping
                    // the length fixed.
                    super.remove(newOffset, str.length());
                    super.insertString(newOffset, str, a);
                }
                // Advances past the written character. Each separator reached moves the caret onto
                // it, so the separator skip of the next keystroke lands in the following field.
                while (true)
                {
                    newOffset++;
                    if (newOffset < initString.length() && atSeparator(newOffset))
                    {
                        if (newOffset < initString.length())
                        {
                            textComponent.setCaretPosition(newOffset);
                            continue;
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Never shortens the text: digits are overwritten with 0 through insertString while isRemove
     * is set, and over separators only the caret moves. A selection zeroes each digit in it and
     * then restores the caret. Removing one character before the caret (backspace) zeroes the
     * previous character and steps back; removing the one at the caret (delete) zeroes it and
     * steps forward. Both validators then run.
     */
    public void remove(int offs, int len) throws BadLocationException
    {
        isRemove = true;
        int start = textComponent.getCaretPosition();
        String selectedText = textComponent.getSelectedText();
        if (selectedText != null)
        {
            int off = textComponent.getSelectionStart();
            char[] ch = selectedText.toCharArray();
            for (int i = 0; i < ch.length; i++)
                if (Character.isDigit(ch[i]))
                    try
                    {
                        insertString(off + i, "0", null);
                    }
                    catch (BadLocationException e)
                    {
                        DebugTracer.trace(e);
                    }
            textComponent.setCaretPosition(start);
        }
        else if (start > offs && len == 1)
        {
            // With the caret at 1, the previous character is offset 0.
            if (start < 2)
            {
                insertString(0, "0", null);
                textComponent.setCaretPosition(0);
            }
            else if (atSeparator(start - 1))
                textComponent.setCaretPosition(start - 1);
            else
            {
                insertString(start - 1, "0", null);
                textComponent.setCaretPosition(start - 1);
            }
        }
        else if (start == offs && len == 1)
            if (atSeparator(start))
                textComponent.setCaretPosition(start + 1);
            else
            {
                insertString(start, "0", null);
                textComponent.setCaretPosition(start + 1);
            }
        validateNotNull(offs, len);
        validateNotZero(offs);
        isRemove = false;
    }

    /**
     * Walks each field between separators, the last field ending at the document length. A numeric
     * field equal to 0, other than AM or PM, gets 1 written as its last character, so a day of 00
     * becomes 01. A field with a colon on either side is left as it is, so time fields may be
     * zero. Non-numeric text is traced and skipped.
     */
    public void validateNotZero(int offs)
    {
        boolean notNull = false;
        int startIndex = 0;
        int endIndex = 0;
        String subStr = null;
        for (int i = 0; i < separator.length + 1; i++)
        {
            notNull = false;
            if (i < separator.length)
                endIndex = separator[i];
            else
                endIndex = getLength();
            int len = endIndex - startIndex;
            try
            {
                subStr = getText(startIndex, len);
                if (!"".equals(subStr.trim()) && !"AM".equalsIgnoreCase(subStr.trim()) && !"PM".equalsIgnoreCase(subStr.trim()))
                {
                    if (Integer.parseInt(subStr.trim()) == 0)
                        notNull = true;
                }
            }
            catch (NumberFormatException e)
            {
                DebugTracer.trace(e);
            }
            catch (BadLocationException e)
            {
                DebugTracer.trace(e);
            }
            try
            {
                // For the first field this reads offset -1, and the resulting exception is
                // ignored.
                subStr = getText(startIndex - 1, 1);
                if (subStr != null && ":".equals(subStr))
                    notNull = false;
            }
            catch (BadLocationException e)
            {
            }
            try
            {
                subStr = getText(endIndex, 1);
                if (subStr != null && ":".equals(subStr))
                    notNull = false;
            }
            catch (BadLocationException e)
            {
            }
            try
            {
                if (notNull)
                {
                    int current = textComponent.getCaretPosition();
                    insertString(endIndex - 1, "1", null);
                    textComponent.setCaretPosition(current);
                }
            }
            catch (BadLocationException e)
            {
                DebugTracer.trace(e);
            }
            startIndex = endIndex + 1;
        }
    }

    /**
     * A field made only of spaces is refilled with zeros and the caret is returned to offs; any
     * failure ends the scan and is traced.
     */
    public void validateNotNull(int offs, int len)
    {
        boolean isNull = false;
        String subStr = null;
        int startIndex = 0;
        int endIndex = 0;
        int start = 0;
        int end = 0;
        try
        {
            for (int i = 0; i < separator.length + 1; i++)
            {
                if (i < separator.length)
                    endIndex = separator[i];
                else
                    endIndex = getLength();
                isNull = true;
                for (start = startIndex, end = endIndex; start < end; start++)
                {
                    subStr = getText(start, 1);
                    if (!" ".equals(subStr))
                        isNull = false;
                }
                if (isNull)
                {
                    for (int j = startIndex; j < endIndex; j++)
                        insertString(j, "0", null);
                    textComponent.setCaretPosition(offs);
                }
                startIndex = endIndex + 1;
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * Without separators, no offset counts as one.
     */
    private boolean atSeparator(int offs)
    {
        if (separator == null)
            return false;
        for (int i = 0; i < separator.length; i++)
            if (offs == separator[i])
                return true;
        return false;
    }

    /**
     * Hook: this class accepts every input; subclasses may override it to check a character at an
     * offset.
     */
    protected boolean isValidated(int offs, String str, AttributeSet a, boolean isAM_PMenable)
    {
        return true;
    }

    /**
     * Hook that maps an offset to a Calendar field constant; this class maps none.
     */
    protected int getCalendarValueWithOffset(int offs)
    {
        return -255;
    }

    /**
     * Sets the following digit to 0 for a trial and asks isValidated whether str fits at offs. If
     * it does, str is written and the caret moves after it; otherwise the saved digit s1 is
     * restored.
     */
    private void autoCorrectInput(int offs, String str, AttributeSet a) throws BadLocationException
    {
        String s1 = getText(offs + 1, 1);
        super.remove(offs + 1, 1);
        super.insertString(offs + 1, "0", a);
        if (isValidated(offs, str, a, isAM_PMenable))
        {
            super.remove(offs, 1);
            super.insertString(offs, str, a);
            textComponent.setCaretPosition(offs + 1);
        }
        else
        {
            super.remove(offs + 1, 1);
            super.insertString(offs + 1, s1, a);
        }
    }
}
