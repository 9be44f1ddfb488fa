/*
 * A non-editable combo box behind a check box, with items parsed from an enumeration pattern by
 * EnumerationIntepreter. The base constructor calls getContentComponet to build the combo. The
 * value is the selected item as a string, and "" means no selection.
 */
package com.huawei.ilmt.adaptor.service.alarm.ui;

import com.huawei.ilmt.adaptor.service.alarm.uitility.EnumerationIntepreter;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;

public class CheckableCombobox
        extends CheckableComponent {
    public CheckableCombobox(String checkBoxLabel) {
        super(checkBoxLabel);
    }

    /**
     * Minimum and preferred sizes are both fixed at 75x22.
     */
    protected JComponent getContentComponet() {
        JComboBox combo = new JComboBox();
        combo.setEditable(false);
        combo.setMinimumSize(COMBOBOX_DIMENSION);
        combo.setPreferredSize(COMBOBOX_DIMENSION);
        return combo;
    }

    /**
     * The String cast holds because setRange adds only Strings.
     */
    public String getValue()
    {
        Object obj = ((JComboBox)theOtherComponent).getSelectedItem();
        if(null != obj)
            return (String) obj;
        return "";
    }

    /**
     * On an uneditable combo box, a value that is not in the list leaves the selection unchanged,
     * so setValue("") clears the selection explicitly unless "" is an item.
     */
    public void setValue(String value)
    {
        ((JComboBox)theOtherComponent).setSelectedItem(value);
        if ("".equals(value) && !"".equals(((JComboBox)theOtherComponent).getSelectedItem()))
            ((JComboBox)theOtherComponent).setSelectedItem(null);
    }

    /**
     * Items are appended and existing ones stay, so a second call adds its items after the first
     * set.
     */
    public void setRange(String pattern)
    {
        Vector items = new Vector();
        EnumerationIntepreter ei = new EnumerationIntepreter(pattern);
        ei.getItems(items);
        Iterator self_accumulate = items.iterator();
        while(self_accumulate.hasNext())
        {
            ((JComboBox)theOtherComponent).addItem((String)self_accumulate.next());
        }
    }

    /**
     * The pattern is not kept, so this always returns "".
     */
    public String getRange()
    {
        return "";
    }


    public void setToolTipText()
    {

    }

    public static final Dimension COMBOBOX_DIMENSION = new Dimension(75,22);

    /**
     * The combo is returned as it is, without a scroll pane.
     */
    public JComponent getContentPane()
    {
        return theOtherComponent;
    }

    /**
     * Manual demo: fills a combo from a pattern and opens a frame.
     */
    public static void main(String[] args)
    {
        JFrame jf = new JFrame("TestPanel");
        CheckableComponent cc = new CheckableCombobox("combo");
        cc.setRange("a;b;c;d:a");

        jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jf.setSize(430, 360);
        jf.setVisible(true);
    }

}
