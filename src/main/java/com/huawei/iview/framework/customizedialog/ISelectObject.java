package com.huawei.iview.framework.customizedialog;

import javax.swing.Icon;

/**
 * This interface is specifically designed for Data Visualization Tools
 * customized Dialog in CorbaFramework.This interface holds properties of the
 * checkbox and offers methods to apply, reset. See SelectObject class which
 * implements this interface
 * 
 * 
 * <br>
 */
public interface ISelectObject
{
    /*
     * CHECKSTYLE:OFF
     */

    /**
     * This is to check whether this is selected checkbox.
     * 
     * @return boolean value.
     */
    public boolean isSelected();

    /**
     * Set the list item as selected
     * 
     * @param s
     *            boolean
     */
    public void setSelected(boolean s);

    /**
     * Returns the detail select objects
     * 
     * @return SelectObjectVector object
     */
    public SelectObjectVector getDetailSelectObject();

    /**
     * Set the detail select objects
     * 
     * @param detailObj
     *            SelectObjectVector object
     */
    public void setDetailSelectObject(SelectObjectVector detailObj);

    /**
     * Returns the text of the object
     * 
     * @return String data
     */
    public String getText();

    /**
     * This method returns the icon associated with the object.
     * 
     * @return The icon associated with the object.
     */
    public Icon getIcon();

    /**
     * This method sets the text of the object.
     * 
     * @param text
     *            The text to be set.
     */
    public void setText(String text);

    /**
     * This method sets the icon to be associated with the object
     * 
     * @param icon
     *            The icon to be set
     */
    public void setIcon(Icon icon);

    /**
     * Apply method for object
     * 
     */
    public void apply();

    /**
     * Reset the object
     * 
     */
    public void reset();

    /**
     * Set the temporary selection of the checkbox
     * 
     * @param tempSelected
     *            boolean object
     */
    public void setTempSelected(boolean tempSelected);

    /**
     * Is checkbox temporarily selected
     * 
     * @return boolean value
     */
    public boolean isTempSelected();

    /**
     * Is object changed
     * 
     * @return boolean
     */
    public boolean isChanged();
}
