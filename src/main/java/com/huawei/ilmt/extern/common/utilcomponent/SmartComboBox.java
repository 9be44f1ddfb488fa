package com.huawei.ilmt.extern.common.utilcomponent;

import com.huawei.ilmt.common.utilcomponent.KeySelectionManagerEX;
import com.huawei.iview.util.DebugTracer;

import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

/** A smart JComboBox - it can keep its items sorted, widens its popup to fit the items and selects items by typed keys */
public class SmartComboBox extends JComboBox
{

    private static final int UPPER_TO_LOWER_VALUE = 'a' - 'A';

    /** combo items model which can be sorted or not */
    private SortComboBoxModel model = null;
    /** extra 5 pixels between the combo box's list border and the combo box's edit border */
    private static final int width = 5;
    /** extra 20 pixels used when the popup list is taller than the maximum number of displayed rows  */
    private static final int scrollWidth = 20;

    /** @see javax.swing.JComboBox#JComboBox() */
    public SmartComboBox()
    {
        model = new SortComboBoxModel(false);
        this.setModel(model);
        init();
    }
    
    /** @see javax.swing.JComboBox#JComboBox() */
    public SmartComboBox(boolean blOrder)
    {
        model = new SortComboBoxModel(blOrder);
        this.setModel(model);
        init();
    }
    
    /** @see javax.swing.JComboBox#JComboBox(ComboBoxModel aModel) */
    public SmartComboBox(SortComboBoxModel sortModel)
    {
        // A null model is only logged and then still installed.
        if (null == sortModel)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "SmartComboBox", "SmartComboBox()", "null == sortModel");
        }
        // This resolves to setModel(SortComboBoxModel), so the model field is set as well; addItem
        // relies on that field.
        this.setModel(sortModel);
        init();
    }
    
    /** @see javax.swing.JComboBox#JComboBox(Object[] items) */
    public SmartComboBox(Object[] objItems, boolean blOrder)
    {
        if (null == objItems)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "SmartComboBox", "SmartComboBox()", "null == objItems");
        }
        model = new SortComboBoxModel(objItems, blOrder);
        this.setModel(model);
        init();
    }
    
    /** @see javax.swing.JComboBox#JComboBox(Vector< ? > items)
     * @param itemVct the vector to carry items
     * @param blOrder true if the items are kept sorted */
    public SmartComboBox(Vector itemVct, boolean blOrder)
    {
        if (null == itemVct)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "SmartComboBox", "SmartComboBox()", "null == itemVct");
        }
        model = new SortComboBoxModel(itemVct, blOrder);
        this.setModel(model);
        init();
    }
    
    /**
     * Keeps the model field in step with the installed model; addItem writes through this field.
     */
    public void setModel(SortComboBoxModel sortModel)
    {
        if (null == sortModel)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "SmartComboBox", "setModel()", "null == sortModel");
        }
        model = sortModel;
        super.setModel(sortModel);
    }
    
    @Override
    public void addItem(Object objItem)
    {
        if (null == objItem)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "SmartComboBox", "addItem()", "null == objItem");
        }
        // Goes through SortComboBoxModel.addElement, so sorted models insert in order.
        model.addElement(objItem);
    }
    
    /**
     * Returns an instance of JComboBox.KeySelectionManager that's used to
     * recalculate from the entered key the next list item to select.
     *
     * @return an instance of JComboBox.KeySelectionManager
     * @see JComboBox#createDefaultKeySelectionManager
     */
    @Override
    protected KeySelectionManager createDefaultKeySelectionManager()
    {
        /** implement the key selection manager */
        return new KeySelectionManagerEX(this);
    }
    
    /** set combo box's UI */
    private void init()
    {
        /** set combo item display area's UI */
        this.setUI(new MetalComboBoxUI() 
        {
            /** rewrite popup-list's native to fix user-defined popupbounds */
            @Override
            protected ComboPopup createPopup()
            {
                // Widens the popup to fit the widest item. Example: with the widest item at 120 px
                // and a 100 px box, 5 items give 125 px and 10 items give 140 px, leaving room for
                // the scroll bar.
                BasicComboPopup popup = new BasicComboPopup(comboBox)
                {
                    /** fix native popup's bounds by add some pixel to original */
                    @Override
                    protected Rectangle computePopupBounds(int px, int py, int pw, int ph)
                    {
                        FontMetrics fm = comboBox.getFontMetrics(comboBox.getFont());
                        int maxWidth = 0;
                        // Fixed at 8, the JComboBox default row count; it is not read from
                        // getMaximumRowCount().
                        int maxRowNum = 8;
                        int fix = comboBox.getItemCount();
                        
                        /** get max width of displays for dropdown-list */
                        for (int i = 0; i < fix; i++)
                        {
                            // Measures each item by its text form, so items need not be Strings.
                            String s = String.valueOf(comboBox.getItemAt(i));
                            maxWidth = Math.max(maxWidth, fm.stringWidth(s));
                        }
                        
                        /** using a larger width of combo box display setting or itemchar width plus 5 */
                        if (maxRowNum >= fix)
                        {
                            pw = Math.max(maxWidth + width, pw);
                        }
                        else
                        {
                            /** extra scroll width if exceed maxmum rows */
                            pw = Math.max(maxWidth + scrollWidth, pw);
                        }
                        return super.computePopupBounds(px, py, pw, ph);
                    }
                };
                // Lets assistive tools see the popup as part of this combo box.
                popup.getAccessibleContext().setAccessibleParent(comboBox);
                return popup;
            }
        });

        /** update selected item's tooltip */
        this.addItemListener(new ItemListener()
          {
            String strItem = null;
            /** @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent) */
            public void itemStateChanged(ItemEvent e)
            {
                /** nothing is selected, e.g. while an editable combo box is being edited */
                if (null == getSelectedItem())
                {
                    return;
                }
                
                // Text that is only whitespace removes the tooltip instead of showing an empty
                // one.
                strItem = getSelectedItem().toString().trim();
                if (0 < strItem.length())
                {
                    SmartComboBox.this.setToolTipText(strItem);
                }
                else
                {
                    SmartComboBox.this.setToolTipText(null);
                }
            }
        });

        /** implement the key selection manager */
        this.setKeySelectionManager(new KeySelectionManagerEX(this));
    }

}
