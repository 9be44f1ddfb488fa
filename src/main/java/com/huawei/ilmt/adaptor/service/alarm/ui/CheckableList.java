/*
 * A single-selection JList behind a check box, filled from an enumeration pattern by
 * EnumerationIntepreter. The value is the selected string, and "" means none. getContentPane wraps
 * the list in a new JScrollPane on each call, and Swing moves the list into the newest pane, so
 * the layout should call it only once.
 */
package com.huawei.ilmt.adaptor.service.alarm.ui;

import com.huawei.ilmt.adaptor.service.alarm.uitility.EnumerationIntepreter;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class CheckableList
        extends CheckableComponent {
    /**
     * This constructor sets no label and does not call setAvail, so the field starts unticked with
     * isAvail false.
     */
    public CheckableList() {
        super();
    }

    public CheckableList(String checkBoxLabel) {
        super(checkBoxLabel);
    }

    protected JComponent getContentComponet() {
        JList dataList = new JList();
        dataList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        dataList.setAutoscrolls(true);
        dataList.setMinimumSize(LIST_SIZE);
        return dataList;
    }

    /**
     * Makes a new scroll pane on each call, and setting the view moves the list into it.
     */
    public JComponent getContentPane()
    {
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.getViewport().setView(this.theOtherComponent);
        return scrollPane;
    }

    public String getValue()
    {
        Object obj = ((JList)theOtherComponent).getSelectedValue();
        if(null != obj)
            return (String) obj;
        return "";
    }

    /**
     * setListData replaces all list contents, unlike the combo box, which appends.
     */
    public void setRange(String pattern)
    {
        Vector items = new Vector();
        EnumerationIntepreter ei = new EnumerationIntepreter(pattern);
        ei.getItems(items);
        ((JList)theOtherComponent).setListData(items);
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

    /**
     * Prints "" because nothing is selected right after setRange.
     */
    public static void main(String[] args)
    {
        JFrame jf = new JFrame("TestPanel");
        CheckableComponent cc = new CheckableList();
        cc.setRange("a;b;c;d:a");
        System.out.println(cc.getValue());
        jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jf.setSize(430, 360);
        jf.setVisible(true);
    }

    /**
     * An empty value clears the list selection, as setAvail and the check box listener ask.
     */
    public void setValue(String value)
    {
        // A non-empty value is selected and scrolled into view; a value not in the list leaves the
        // selection as it was.
        if(value.length() > 0)
        {
            ((JList)theOtherComponent).setSelectedValue(value, true);
        }
        else
        {
            ((JList)theOtherComponent).clearSelection();
        }
    }


    /**
     * Minimum size of the list, 100x180.
     */
    public static final Dimension LIST_SIZE = new Dimension(100,180);

}
