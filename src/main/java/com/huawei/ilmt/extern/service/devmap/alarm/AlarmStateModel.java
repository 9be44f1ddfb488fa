/*
 * Alarm state lookup for shelves, frames, slots and ports, each keyed by the full path of numbers
 * and types above it, plus registration of change listeners.
 */
package com.huawei.ilmt.extern.service.devmap.alarm;

public interface AlarmStateModel
{

    public int getShelfState(int shelfNo, int shelfType);

    public int getFrameState(int shelfNo, int shelfType, int frameNo, int frameType);

    public int getSlotState(int shelfNo, int shelfType, int frameNo, int frameType, int slotNo);

    public int getPortState(int shelfNo, int shelfType, int frameNo, int frameType, int slotNo, int portNo);

    public void addAlarmStateChangeListener(AlarmStateChangeListener l);

    public void removeAlarmStateChangeListener(AlarmStateChangeListener l);
}
