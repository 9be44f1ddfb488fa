package com.huawei.ilmt.extern.common.utilcomponent.sliptable;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * <p>Title: iView</p>
 * <p>Description: This Program implement an advanced table and be used in large capacity data.
 However sometimes,just a few records are shown and the requirement of display ability is low.
 Please use original table.</p>
 */
public class ExtTableModelEvent extends TableModelEvent
{

    /**
     * Constructor
     * @param source Table Module
     * @param iFirstRow iFirstRow
     * @param iLastRow iLastRow
     * @param iEventType iEventType
     */
    public ExtTableModelEvent(TableModel source, int iFirstRow, int iLastRow, int iEventType)
    {
        // 0 - 1 is -1, which is TableModelEvent.ALL_COLUMNS, so the event covers every column of
        // the rows.
        this(source, iFirstRow, iLastRow, 0 - 1, iEventType);
    }


    /**
     * Constructor
     * @param source Table Module
     * @param iFirstRow iFirstRow
     * @param iLastRow	iLastRow
     * @param iColumn	iColumn
     * @param iEventType	iEventType
     */
    public ExtTableModelEvent(TableModel source, int iFirstRow, int iLastRow, int iColumn, int iEventType)
    {
        // iEventType may be SYN_DATA. That value is outside the standard types UPDATE (0), INSERT
        // (1) and DELETE (-1), so listeners can tell a full reload apart.
        super(source, iFirstRow, iLastRow, iColumn, iEventType);
    }

    /** new type */
    public static final int SYN_DATA = 2;
}
