/*
 * Event carrying an alarm object's kind, id and new state, where kind is meant to be one of the
 * four *_TYPE constants. getSource is overridden to return the id string, not the source object
 * passed to the constructor.
 */
package com.huawei.ilmt.extern.service.devmap.alarm;

import java.util.EventObject;

public class AlarmStateChangeEvent extends EventObject
{
    public static final int SHELF_TYPE = 0;
    public static final int FRAME_TYPE = 1;
    public static final int BOARD_TYPE = 2;
    public static final int PORT_TYPE = 3;

    protected String alarmObjectId = null;
    protected int alarmState = 0;
    protected int objectKind = 0;

    public AlarmStateChangeEvent(Object source, int kind, String Id, int state)
    {
        super(source);
        this.objectKind = kind;
        this.alarmObjectId = Id;
        this.alarmState = state;
    }

    public int getObjectType()
    {
        return this.objectKind;
    }

    public int getAlarmState()
    {
        return alarmState;
    }

    public Object getSource()
    {
        return alarmObjectId;
    }
}
