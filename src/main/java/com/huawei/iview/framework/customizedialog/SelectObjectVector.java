package com.huawei.iview.framework.customizedialog;

import java.util.Vector;

/**
 * SelectObjectVector is a vector which is specific to the SelectObject.
 * <br>
 * This class is used to hold the entries of the customize dialog
 * 
 */
public class SelectObjectVector extends Vector
{
    /*
     * CHECKSTYLE:OFF
     */

    /**
     * Default initilization of the base object
     */
    public SelectObjectVector()
    {
        super();

    }

    /*
     * CHECKSTYLE:ON
     */

    /**
     * Add element to the list
     * 
     * @param obj
     *            the ISelectObject object
     */
    public void addElement(final ISelectObject obj)
    {
        // These overloads only narrow the parameter type. The inherited add(Object) and
        // addElement(Object) still accept any object.
        super.addElement(obj);
    }

    /**
     * Added
     * 
     * @param obj
     *            the ISelectObject object
     * @return true if add works else false
     */
    public boolean add(final ISelectObject obj)
    {
        return super.add(obj);
    }

    /**
     * Gets the element in the given index
     * 
     * @param index
     * @return SelectObject object
     */
    public SelectObject getElement(final int index) throws ArrayIndexOutOfBoundsException
    {
        // The cast fails with ClassCastException for entries that are not SelectObject. An index
        // out of range throws ArrayIndexOutOfBoundsException.
        return (SelectObject) super.elementAt(index);
    }

}
