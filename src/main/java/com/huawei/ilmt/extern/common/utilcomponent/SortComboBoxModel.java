package com.huawei.ilmt.extern.common.utilcomponent;

import com.huawei.iview.util.DebugTracer;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

/** 
 * Combo box model that can keep its items sorted.<BR/>
 * It extends from {@link javax.swing.DefaultComboBoxModel}.
 */
public class SortComboBoxModel extends DefaultComboBoxModel
{
    /** <code>true</code> if items are kept sorted */
    private boolean blOrderFlag = false;
    /**
     * Used by sortItem and addElement to compare items.
     */
    private ChineseUtil chCompare = new ChineseUtil();

    /** @see {@link javax.swing.DefaultComboBoxModel#DefaultComboBoxModel() */
    public SortComboBoxModel(boolean blOrder)
    {
        // With this constructor the model is still empty, so sortItem has nothing to order.
        this.blOrderFlag = blOrder;
        if (blOrder)
        {
            sortItem();
        }
    }
    
    /** @see {@link javax.swing.DefaultComboBoxModel#DefaultComboBoxModel(Object[] items) */
    public SortComboBoxModel(Object[] objItems, boolean blOrder)
    {
        super(objItems);
        this.blOrderFlag = blOrder;
        if (blOrder)
        {
            sortItem();
        }
    }

    /** @see {@link javax.swing.DefaultComboBoxModel#DefaultComboBoxModel(Vector<?> items) */
    public SortComboBoxModel(Vector itemVct, boolean blOrder)
    {
        super(itemVct);
        this.blOrderFlag = blOrder;
        if (blOrder)
        {
            sortItem();
        }
    }

    /**
     * Adds an item to the model. 
     * Override the {@link javax.swing.DefaultComboBoxModel#addElement(Object)} API to sort items.
     */
    @Override
    public void addElement(Object anObject)
    {
        if (null == anObject)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SortComboBoxModel", "addElement()", "null == anObject");
        }

        // Inserts before the first element that compares greater, and appends when none does.
        // Example: [b, d] plus c gives [b, c, d], and plus e gives [b, d, e].
        if (blOrderFlag && (0 < getSize()) && (null != anObject))
        {
            int size = getSize();
            
            for (int i = 0; i < size; i++)
            {
                // An equal item is placed after the existing ones.
                if ((0 > chCompare.compare(anObject, getElementAt(i))))
                {
                    insertElementAt(anObject, i); /** insert object position */
                    return;
                }
                else if (i == size - 1) /** if larger than all elements, add in the last position */
                {
                    super.addElement(anObject);
                }
            }
        }
        else
        {
            super.addElement(anObject);
        }
    }

    /** sort items by exchanging out-of-order pairs */
    private void sortItem()
    {
        // Exchange sort in O(n²) comparisons; every swap is two removes and two inserts, each
        // firing model events. Example: [c, a, b] becomes [a, c, b] and then [a, b, c].
        int size = getSize();
        Object obj1 = null;
        Object obj2 = null;
        for (int i = 0; i < size; i++)
        {
            for (int j = i + 1; j < size; j++)
            {
                obj1 = getElementAt(i);
                obj2 = getElementAt(j);
                if (0 < chCompare.compare(obj1, obj2))
                {
                    removeElementAt(j);
                    insertElementAt(obj1, j);
                    removeElementAt(i);
                    insertElementAt(obj2, i);
                }
            }
        }
    }
}
