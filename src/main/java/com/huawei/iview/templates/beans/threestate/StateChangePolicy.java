/*
 * Decides which state an item moves to on each click; the combo passes the item's current state.
 */
package com.huawei.iview.templates.beans.threestate;

public interface StateChangePolicy
{
    public abstract ItemState next(ItemState itemstate1);
}
