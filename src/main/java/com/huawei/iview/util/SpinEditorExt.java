/*
 * Combines a numeric text field with a spin field so that a long value can be typed or stepped
 * between a minimum and a maximum. Typed text passes through IntegerDocument, which refuses input
 * that is not a long or is above the maximum. Each accepted insert, and each key release that
 * changes the number, copies the text into the spin field's value. The spin buttons read the text,
 * or the spin value when the text is blank, step by one, clamp the result and write it back as
 * text. Value listeners attach to the spin field, while the getters read the text field.
 */
package com.huawei.iview.util;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.klg.jclass.field.DataProperties;
import com.klg.jclass.field.JCInvalidInfo;
import com.klg.jclass.field.JCSpinField;
import com.klg.jclass.field.validate.JCLongValidator;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.MutableValueModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigInteger;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class SpinEditorExt extends JPanel
{
    /**
     * Holds the value the user sees and edits; getObjectValue, getValue and getCharValue all read
     * this text, not the spin field.
     */
    JTextField edtcontent = new JTextField();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Its overridden step methods treat the text field as the source of the current number, write
     * their result back into it, and return that result as a Long.
     */
    JCSpinField spinButton = new JCSpinField()
    {
        protected Object spinDown()
        {
            String text = edtcontent.getText();
            // A blank field falls back to the spin field's current value; text that is not a long
            // makes parseLong throw NumberFormatException out of this method.
            long lineNumber =
                text.trim().equals("") ? Long.parseLong(spinButton.getValue()
                                                        .toString())
                                       : Long.parseLong(text);
            lineNumber--;

            // Only the lower bound is applied when stepping down: with minimum 3, text 5 gives 4,
            // and text 3 gives 2, which is raised back to 3.
            if (lineNumber < m_lMin)
            {
                lineNumber = m_lMin;
            }

            edtcontent.setText(Long.toString(lineNumber));

            return new Long(lineNumber);
        }

        protected Object spinUp()
        {
            String text = edtcontent.getText();
            long lineNumber =
                text.trim().equals("") ? Long.parseLong(spinButton.getValue()
                                                        .toString())
                                       : Long.parseLong(text);
            lineNumber++;

            // The maximum is applied before the minimum, so with range 5 to 10, text 10 gives 11,
            // capped to 10, and text 2 gives 3, raised to 5.
            if (lineNumber > m_lMax)
            {
                lineNumber = m_lMax;
            }

            if (lineNumber < m_lMin)
            {
                lineNumber = m_lMin;
            }

            edtcontent.setText(Long.toString(lineNumber));

            return new Long(lineNumber);
        }
    };
    private XYLayout xYLayout1 = new XYLayout();
    private JPanel jPanel1 = new JPanel();
    /**
     * Both bounds are read by the anonymous spin field, IntegerDocument and the focus handler;
     * they stay 0 until setRange runs.
     */
    long m_lMin = 0;
    private long m_lMax = 0;

    /**
     * Builds the components first through this(), then installs the range; setRange assigns the
     * same two fields again and also sets up the spin field's validator and tooltip.
     */
    public SpinEditorExt(long lMin, long lMax)
    {
        this();
        m_lMin = lMin;
        m_lMax = lMax;
        setRange(lMin, lMax);
    }

    /**
     * Leaves the range at 0 to 0, so IntegerDocument refuses any positive number until setRange is
     * called; a failure in jbInit is only printed.
     */
    public SpinEditorExt()
    {
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Lays out the text field and the spin field side by side and installs the integer filter and
     * the two listeners.
     */
    private void jbInit() throws Exception
    {
        this.setLayout(gridBagLayout1);
        spinButton.setMaximumSize(new Dimension(10, 21));
        spinButton.setMinimumSize(new Dimension(10, 21));
        spinButton.setPreferredSize(new Dimension(10, 21));
        // Hides the spin field's child component at index 2 and gives the field a fixed 10 by 21
        // pixel size.
        spinButton.getComponent(2).setVisible(false);
        spinButton.setSize(new Dimension(0, 0));
        jPanel1.setLayout(xYLayout1);
        // The text field spans rows 0 and 1 of column 0 with horizontal weight 1.0 and horizontal
        // fill, so it takes all extra width; the holder panel in column 2 keeps its natural size.
        this.add(edtcontent,
                 new GridBagConstraints(0, 0, 1, 2, 1.0, 0.0,
                                        GridBagConstraints.EAST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(0, 0, 0, 0), 0, 0));
        this.add(jPanel1,
                 new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.EAST,
                                        GridBagConstraints.NONE,
                                        new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(spinButton, new XYConstraints(0, 0, 10, 21));   

        // Replacing the document routes all later text changes through
        // IntegerDocument.insertString, including the setText calls in the step methods and in
        // setValue.
        edtcontent.setDocument(new IntegerDocument());
        edtcontent.addKeyListener(new KeyAdapter()
            {
                public void keyReleased(KeyEvent e)
                {
                    edtcontent_keyReleased(e);
                }
            });
        edtcontent.addFocusListener(new FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    edtcontent_focusLost(e);
                }
            });
    }

    /**
     * Stores the bounds and gives the spin field new data properties: a long validator with these
     * limits and a value model created with 0. The text field's tooltip becomes, for example,
     * "[1-99]", and a later setToolTipText call replaces it.
     */
    public void setRange(long lMin, long lMax)
    {
        m_lMin = lMin;
        m_lMax = lMax;

        DataProperties dp0 = null;

        JCLongValidator jcLongValidator =
            new JCLongValidator(null, new Long(m_lMin), new Long(m_lMax), null,
                                true, null, new Long("1"),
                                "#,##0.###;-#,##0.###", false, false, false,
                                null, new Long("0"));
        dp0 = new DataProperties(jcLongValidator,
                                 new MutableValueModel(Long.class,
                                     new Long("0")),
                                 new JCInvalidInfo(true, 1,
                                                   new Color(0, 0, 0, 255),
                                                   new Color(255, 255, 255,
                                                             255)));

        spinButton.setDataProperties(dp0);
        edtcontent.setToolTipText("[" + m_lMin + "-" + m_lMax + "]");
    }

    /**
     * Applies the lower bound when the field loses focus: a typed value below the minimum is
     * raised to it in both the spin field and the text. Values above the maximum are not checked
     * here, because IntegerDocument refuses them on entry. Parse failures go to DebugTracer.trace.
     */
    final void edtcontent_focusLost(FocusEvent e)
    {
        String text = edtcontent.getText();
        try
        {
            if ((text != null) && !text.trim().equals(""))
            {
                long lineNumber = Long.parseLong(text);

                if (lineNumber < m_lMin)
                {
                    spinButton.setValue(new Long(m_lMin));
                    edtcontent.setText(Long.toString(m_lMin));
                }
            }
            else
            {
                // A field cleared from the keyboard shows 0 here, because keyReleased has already
                // stored 0 in the spin field for the blank text.
                long sv = Long.parseLong(spinButton.getValue().toString());
                edtcontent.setText(Long.toString(sv));
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex.getMessage());
        }
    }

    /**
     * Listeners watch the spin field's value, which the key handler, IntegerDocument, focusLost
     * and the spin field itself update.
     */
    public void addValueChangedListener(JCValueListener l)
    {
        spinButton.addValueListener(l);
    }

    public void removeValueChangedListener(JCValueListener l)
    {
        spinButton.removeValueListener(l);
    }

    /**
     * Enables or disables the two children only; super.setEnabled is not called, so the panel's
     * own isEnabled result does not change.
     */
    public void setEnabled(boolean bEnable)
    {
        edtcontent.setEnabled(bEnable);
        spinButton.setEnabled(bEnable);
    }

    /**
     * Text that does not parse, including a blank field, counts as 0. The spin value is set only
     * when it differs: text 42 with spin value 42 sets nothing, while clearing the field sets it
     * to 0.
     */
    final void edtcontent_keyReleased(KeyEvent e)
    {
        long value = 0;

        try
        {
            value = Long.parseLong(edtcontent.getText());
        }
        catch (Exception ex)
        {
        }

        if (value != Long.parseLong(spinButton.getValue().toString()))
        {
            spinButton.setValue(new Long(value));
        }
    }

    /**
     * Returns the raw text, possibly blank, as a String.
     */
    public Object getObjectValue()
    {
        return edtcontent.getText();
    }

    /**
     * Parses the whole text; a blank or otherwise unparseable field yields -1 instead of an
     * exception.
     */
    public BigInteger getValue()
    {
        try
        {
            BigInteger tmp = new BigInteger(edtcontent.getText());

            return tmp;
        }
        catch (Exception ex)
        {
        }

        return new BigInteger("-1");
    }

    /**
     * Returns the first character of the text; a blank field makes charAt throw
     * StringIndexOutOfBoundsException.
     */
    public char getCharValue()
    {
        return edtcontent.getText().charAt(0);
    }

    /**
     * Sets the tip on both the panel and the text field, replacing the range tip from setRange.
     */
    public void setToolTipText(String tip)
    {
        super.setToolTipText(tip);
        edtcontent.setToolTipText(tip);
    }

    /**
     * The new text goes through IntegerDocument like typed input, so text that is not a long or
     * exceeds the maximum leaves the field empty; a null argument throws NullPointerException.
     */
    public void setValue(Object obj)
    {
        edtcontent.setText(obj.toString());
    }

    /**
     * Checks the text that an insertion would produce before letting it in; removals are not
     * filtered.
     */
    private class IntegerDocument extends PlainDocument
    {
        public void insertString(int offs, String str, AttributeSet a)
            throws BadLocationException
        {
            // Builds the resulting text by splicing str in at offs; for example, content 12 with 5
            // inserted at offset 1 gives 152.
            String content = edtcontent.getText();
            String cur;
            int length = content.length();

            if (length > 0)
            {
                String left = content.substring(0, offs);
                String right = content.substring(offs, length);
                cur = left + str + right;
            }
            else
            {
                cur = str;
            }

            long l = 0;

            try
            {
                // A result that is not a long is dropped silently: letters, a lone minus sign, or
                // digits beyond the long range.
                l = Long.parseLong(cur);
            }
            catch (Exception e)
            {
                return;
            }

            // Only the maximum is enforced while typing, so values below the minimum can pass on
            // the way to a valid one, such as typing 1 before 15 with minimum 10; focusLost raises
            // whatever stays below.
            if (l > m_lMax)
            {
                return;
            }

            // The inserted piece must also parse on its own: inserting a minus sign before 5 makes
            // -5, which parses, but the piece "-" does not, so a minus sign is accepted only
            // together with digits, as when pasting -5.
            try
            {
                l = Long.parseLong(str);
            }
            catch (Exception e)
            {
                return;
            }

            super.insertString(offs, str, a);
            // Copies the accepted text into the spin field as a Long; this runs for setText calls
            // as well as for typing.
            spinButton.setValue(new Long(edtcontent.getText()));
        }
    }
}
