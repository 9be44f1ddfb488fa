/*
 * Wraps any element with a mutable ItemState that starts at ORIGINAL_STATE. The combo keeps one
 * per label and reads the state to choose icons, update its counts and build the summary text.
 */
package com.huawei.iview.templates.beans.threestate;

public class ItemObject
{
    ///////////////////////////////////////////////////////////////////////////////
    //Constructor
    public ItemObject(Object ele)
    {
        state = ItemState.ORIGINAL_STATE;
        element = null;
        element = ele;
    }


    ///////////////////////////////////////////////////////////////////////////////
    //Getters & Setters
    public void setState(ItemState newstate)
    {
        state = newstate;
    }

    public Object getElement()
    {
        return element;
    }

    public ItemState getState()
    {
        return state;
    }

    public String toString()
    {
        // A null element shows as empty text, so labels and the summary never print "null".
        return element == null ? "" : element.toString();
    }

    ///////////////////////////////////////////////////////////////////////////////
    //Attributes
    private Object element;
    private ItemState state;

    {
        element = null;
    }
}
