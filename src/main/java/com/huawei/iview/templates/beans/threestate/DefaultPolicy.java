/*
 * Cycles an item through original, selected and unselected, in that order, by finding the current
 * state in a four-slot table and returning the slot after it.
 */
package com.huawei.iview.templates.beans.threestate;

public class DefaultPolicy
    implements StateChangePolicy
{

    ///////////////////////////////////////////////////////////////////////////////
    //Constructor
    public DefaultPolicy()
    {
        itemStates[0] = ItemState.ORIGINAL_STATE;
        itemStates[1] = ItemState.SELECTED_STATE;
        itemStates[2] = ItemState.UNSELECTED_STATE;
        itemStates[3] = ItemState.ORIGINAL_STATE;
    }





    ///////////////////////////////////////////////////////////////////////////////
    //To change Item State
    public ItemState next(ItemState cur)
    {
        int j;
        // The loop stops at the first match in slots 0..2, and its body is empty. An unknown or
        // null state leaves j at 3, so slot 3 (original) comes back, the same answer as for
        // UNSELECTED at j=2.
        for(j = 0; j < 3 && cur != itemStates[j]; j++);
        return itemStates[j + 1];
    }





    ///////////////////////////////////////////////////////////////////////////////
    //Attributes
    private ItemState itemStates[];

    {
        // The instance initializer runs before the constructor body, so the array exists when the
        // constructor fills it.
        itemStates = new ItemState[4];
    }
}
