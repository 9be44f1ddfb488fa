/*
 * Adapts a RadixIntTextField, built with the argument 10, to the CheckableComponent contract,
 * exchanging values and ranges as strings: an empty field reads as "", and a range is set from
 * "first~second" text.
 */
package com.huawei.ilmt.adaptor.service.alarm.ui;

import com.huawei.ilmt.extern.common.utilcomponent.RadixIntTextField;
import com.huawei.iview.util.DebugTracer;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class CheckableTextField extends CheckableComponent
{
    public CheckableTextField(String checkBoxLabel)
    {
        super(checkBoxLabel);
    }

    @Override
    public void setValue(String value)
    {
        ((RadixIntTextField) theOtherComponent).setValue(value);
    }

    @Override
    public JComponent getContentPane()
    {
        return theOtherComponent;
    }

    @Override
    protected JComponent getContentComponet()
    {
        RadixIntTextField decimalTextField = new RadixIntTextField(10);
        decimalTextField.setMinimumSize(DECIMAL_TEXTFIED_DIMENSION);
        decimalTextField.setPreferredSize(DECIMAL_TEXTFIED_DIMENSION);
        return decimalTextField;
    }

    @Override
    public String getValue()
    {
        // An empty field reads as "" rather than going through the field's numeric getValue.
        if (((RadixIntTextField) theOtherComponent).getText().equals(""))
        {
            return "";
        }
        else
        {
            long candidateValue = ((RadixIntTextField) theOtherComponent).getValue();
            return Long.toString(candidateValue);
        }
    }

    @Override
    public void setRange(String pattern)
    {
        // Only text with exactly one '~' is applied: "20~30" calls setRange(20, 30), while "20" or
        // "20~30~40" is logged and leaves the range unchanged. Non-numeric parts throw
        // NumberFormatException, which is not caught here.
        final String[] max_min = pattern.split("~");
        if (2 == max_min.length)
        {
            ((RadixIntTextField) theOtherComponent).setRange(Integer.parseInt(max_min[0]), Integer.parseInt(max_min[1]));
        }
        else
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "public class CheckableTextField extends CheckableComponent", "public void setRange(String pattern)", pattern);
        }
    }

    @Override
    public String getRange()
    {
        // Returns "" rather than the range set through setRange.
        return "";
    }

    public static void main(String[] args)
    {
        // Manual test harness that prints sample conversions, sets the range "20~30" and shows a
        // frame.
        System.out.println(Long.toString(Long.parseLong("0", 10), 10));

        String tester = "hihihaha";
        System.out.println(tester.split(":"));

        // 本窗口内的测试代码.
        JFrame jf = new JFrame("TestPanel");
        final CheckableComponent ctf = new CheckableTextField("");

        ctf.setRange("20~30");

        System.out.println(ctf.getValue());

        jf.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        jf.setSize(430, 360);
        jf.setVisible(true);
    }

    /**
     * Selects all text when focus is requested, so typing replaces the current number.
     */
    @Override
    protected void miscellousActionWhenRequestFocus()
    {
        ((RadixIntTextField) theOtherComponent).selectAll();
    }

    /**
     * Fixed size used as both the minimum and the preferred size of the field.
     */
    public static final Dimension DECIMAL_TEXTFIED_DIMENSION = new Dimension(60, 22);
}
