/*
 * Event telling listeners whether the page at a given group index and operation index is dirty;
 * the flag takes DIRTIED or UNDIRTIED, and the indexes are stored as passed.
 */
package com.huawei.ilmt.common.util.configpanel.event;

import java.util.EventObject;

public class DirtyEvent extends EventObject
{
    public static final boolean DIRTIED = true;

    public static final boolean UNDIRTIED = false;

    private boolean isDirty;

    private int groupPageIndex;

    private int operPageIndex;

    public DirtyEvent(Object source, int gIndex, int oIndex, boolean isDirty)
    {
        super(source);
        groupPageIndex = gIndex;
        operPageIndex = oIndex;
        this.isDirty = isDirty;
    }

    public final boolean isDirty()
    {
        return isDirty;
    }

    public final int getGroupPageIndex()
    {
        return groupPageIndex;
    }

    public final int getOperPageIndex()
    {
        return operPageIndex;
    }
}
