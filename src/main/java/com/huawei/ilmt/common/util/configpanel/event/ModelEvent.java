/*
 * Event describing a change to the model: which page level it concerns, whether it was an insert,
 * update or delete, and the group, operation and parameter indexes involved.
 */
package com.huawei.ilmt.common.util.configpanel.event;

import java.util.EventObject;

public class ModelEvent extends EventObject
{
    public static final int INSERT = 1;
    public static final int UPDATE = 0;
    public static final int DELETE = -1;
    /**
     * Page values form a separate set from the type codes, so 0 means All_PAGE in page but UPDATE
     * in type.
     */
    public static final int All_PAGE = 0;
    public static final int GROUP_PAGE = 1;
    public static final int OPERATION_PAGE = 2;
    public static final int PARAMETER_PAGE = 3;
    public static final int NONE_INDEX = -1;

    protected int page;
    protected int type;
    protected int groupPageIndex;
    protected int operPageIndex;
    protected int paraPageIndex;

    /**
     * All arguments are stored as given; the type comes last, after the three indexes.
     */
    public ModelEvent(Object source, int page, int groupPageIndex,
            int operPageIndex, int paraPageIndex, int type)
    {
        super(source);
        this.page = page;
        this.groupPageIndex = groupPageIndex;
        this.operPageIndex = operPageIndex;
        this.paraPageIndex = paraPageIndex;
        this.type = type;
    }

    public final int getPage()
    {
        return page;
    }

    public final int getType()
    {
        return type;
    }

    public final int getGroupPageIndex()
    {
        return groupPageIndex;
    }

    public final int getOperPageIndex()
    {
        return operPageIndex;
    }

    public final int getParaPageIndex()
    {
        return paraPageIndex;
    }
}
