/*
 * Combo box that shows the string form of its items as tool tips. On the closed box, the tip is
 * the selected item's text, set when the mouse enters. In the drop-down list, the tip follows the
 * list's current selection. Every constructor calls initTooltip after the superclass constructor,
 * so the UI is in place when the popup list is looked up.
 */
package com.huawei.iview.templates.utils;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicComboPopup;

public class JTooltipComboBox extends JComboBox {
    private JList combolist = null;

    /**
     * Reaches the popup as accessible child 0 of the UI, so list tips are set up only for popups
     * based on BasicComboPopup; the mouse-entry tip on the box itself is added for any UI.
     */
    private void initTooltip() {
        Accessible acc = getUI().getAccessibleChild(this, 0);
        BasicComboPopup combopopup = null;
        if (acc instanceof BasicComboPopup) {
            combopopup = (BasicComboPopup) acc;
            combolist = combopopup.getList();
            // Registration lets the shared tool tip manager track the popup list before any tip
            // text is set on it.
            ToolTipManager.sharedInstance().registerComponent(combolist);
            // A cleared selection gives a null value, and the list then keeps its last tip.
            combolist.addListSelectionListener(new ListSelectionListener() {                
                Object selectedValue = null;
                public void valueChanged(ListSelectionEvent e) {
                    JList l = (JList) e.getSource();
                    selectedValue = l.getSelectedValue();
                    if (selectedValue != null) {
                        l.setToolTipText(selectedValue.toString());
                    }
                }
            });
            combopopup = null;
        }
        this.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                JTooltipComboBox.this.this_mouseEntered(e);
            }
        });
    }

    public JTooltipComboBox() {
        super();
        initTooltip();
    }

    public JTooltipComboBox(ComboBoxModel aModel) {
        super(aModel);
        initTooltip();
    }

    public JTooltipComboBox(Object[] items) {
        super(items);
        initTooltip();
    }

    public JTooltipComboBox(Vector items) {
        super(items);
        initTooltip();
    }

    void this_mouseEntered(MouseEvent e) {
        // Any item type is shown through its string form; no selection clears the tip.
        Object item = getItemAt(getSelectedIndex());
        setToolTipText(item == null ? null : item.toString());
    }

    /**
     * Demonstration: puts a combo of long strings into a frame whose content pane is given a small
     * preferred size.
     */
    public static void main(String[] args) {
        Object[] data = { "fdsfsafsdafs", "fdsafsafsadfsda", "fsdafdsafsdaf",
                "fdsfdsfsdsdfff", "fefdsfdsfsdgfsgser", "fsdfewrfgfsda", "sdfewr",
                "fewfsdfdsfd", "one fdsfdsff", "two fdsfsafaff", "three fdsfsaff", "foure fdsfsaf",
                "five fdsfsafsadsf" };
        JTooltipComboBox combo = new JTooltipComboBox(data);
        JFrame frame = new JFrame();
        Container con = frame.getContentPane();
        con.add(combo);
        ((JPanel) con).setPreferredSize(new Dimension(50, 20));
        frame.show();
    }
}
