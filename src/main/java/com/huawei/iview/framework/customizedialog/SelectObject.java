package com.huawei.iview.framework.customizedialog;

import javax.swing.Icon;

/**
 * A SelectObject is an object which is used as a combobox entry for JCheckBox
 * In contract to a JComboBox which holds a String as value of an entry, The SelectObject allows you
 * to create a so called tree oriented combobox which reflects trees and subtrees in the combobox
 * being able to handle diffent types of selectentries.
 * Reset of model information for action of set/reset functionality
 * Apply of model information for action of ok functionality
 * 
 * 
 * <br>
 */
public class SelectObject implements ISelectObject
{
    /**
     * isTempSelected is the pending choice shown in the dialog and isSelected is the applied one.
     * Both start false, so a new object reports no change.
     */
    private boolean isTempSelected = false;

    private boolean isSelected = false;

    private Icon icon = null;

    private String text = "";

    private SelectObjectVector detailSelectObjects;

    /**
     * Initialises itself
     */
    public SelectObject()
    {

    }

    /**
     * Returns the detailSelectObjects value
     */
    public SelectObjectVector getDetailSelectObject()
    {
        return detailSelectObjects;
    }

    /**
     * Sets the detailSelectObjects value
     */
    public void setDetailSelectObject(final SelectObjectVector detailSelectObjVect)
    {
        detailSelectObjects = detailSelectObjVect;
    }

    /**
     * Returns the isSelected value
     */
    @Override
    public boolean isSelected()
    {
        return isSelected;
    }

    /**
     * Sets the isSelected value
     */
    @Override
    public void setSelected(final boolean isSelected)
    {
        this.isSelected = isSelected;
        // Setting the applied value also overwrites the pending one, so any pending edit is
        // dropped and isChanged() returns false afterwards.
        isTempSelected = this.isSelected;
    }

    /**
     * Returns the text value
     */
    @Override
    public String getText()
    {
        return text;
    }

    /**
     * Returns the icon value
     */
    @Override
    public Icon getIcon()
    {
        return icon;
    }

    /**
     * Sets the text value
     */
    @Override
    public void setText(final String text)
    {
        this.text = text;
    }

    /**
     * Sets the icon value
     */
    @Override
    public void setIcon(final Icon icon)
    {
        this.icon = icon;
    }

    /**
     * Sets the isTempSelected value
     */
    @Override
    public void setTempSelected(final boolean isTempSelected)
    {
        this.isTempSelected = isTempSelected;
    }

    /**
     * Returns the isTempSelected value
     */
    @Override
    public boolean isTempSelected()
    {
        return isTempSelected;
    }

    /**
     * Checks whether the temporary selection differs from the applied selection
     * 
     * @return true if the selection was changed else false
     */
    @Override
    public boolean isChanged()
    {
        if (isTempSelected == isSelected)
        {
            return false;
        }
        return true;
    }

    /**
     * Commits the pending choice. Because setSelected copies into both fields, they are equal
     * afterwards.
     */
    @Override
    public void apply()
    {
        if (isChanged())
        {
            setSelected(isTempSelected());
        }
    }

    /**
     * Drops the pending choice by restoring it from the applied value. Nothing happens when there
     * is no change.
     */
    @Override
    public void reset()
    {
        if (isChanged())
        {
            setTempSelected(isSelected());
        }
    }

    /**
     * Returns the text of the object
     * 
     * @return text value
     */
    @Override
    public String toString()
    {
        // The combobox shows this value as the entry label. It is null if setText(null) was
        // called.
        return text;
    }

}
