/*
 * Event identifying an operation page by its group index and its operation index, both stored as
 * passed.
 */
package com.huawei.ilmt.common.util.configpanel.event;

import java.util.EventObject;

public class OperationEvent extends EventObject
{
    private int groupPageIndex;

    private int operPageIndex;

    public OperationEvent(Object source, int groupIndex, int operIndex)
    {
        super(source);
        groupPageIndex = groupIndex;
        operPageIndex = operIndex;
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
