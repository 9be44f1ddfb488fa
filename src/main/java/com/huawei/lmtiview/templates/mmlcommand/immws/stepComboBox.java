package com.huawei.lmtiview.templates.mmlcommand.immws;

import javax.swing.JComboBox;

/**
 * List box of an enumerated MML parameter. Choosing an entry fires the action on which the
 * parameter panel rebuilds the child parameters of the chosen value.
 */
public class stepComboBox extends JComboBox implements InterfaceDefaultValue
{
    //default value flag
    private boolean hasDefaultValue = false;

    /**
     * Creates an empty list box.
     */
    public stepComboBox()
    {
        super();
    }

    /**
     * @param items the entries of the list
     * @param paramInputPanel the parameter panel the box is on
     */
    public stepComboBox(Object[] items, CParamInputPanel paramInputPanel)
    {
        super((null == items) ? new Object[0] : items);
    }

    /**
     * Selects the entry equal to the text; no entry is selected when none is equal.
     */
    public void setDefaultValue(String ss)
    {
        int index = -1;
        for (int i = 0; i < getItemCount(); i++)
        {
            if (String.valueOf(getItemAt(i)).equals(ss))
            {
                index = i;
                break;
            }
        }
        setSelectedIndex(index);
    }

    /**
     * Selects the entry at the index (-1: none). The default flag is set apart, with
     * setHasDefaultValue.
     */
    public void setDefaultValue(int value)
    {
        if (value < -1 || value >= getItemCount())
        {
            value = -1;
        }
        setSelectedIndex(value);
    }

    public void setDefaultValue(long value)
    {
        setDefaultValue((int)value);
    }

    public void setHasDefaultValue(boolean flg)
    {
        hasDefaultValue = flg;
    }

    public boolean getHasDefaultValue()
    {
        return hasDefaultValue;
    }

    /**
     * Only list entries can be chosen, so the value is always valid.
     */
    public boolean isValidValue()
    {
        return true;
    }

    /**
     * Nothing to show: the value is always valid.
     */
    public void showErrorMessage()
    {
    }
}
