/*
 * Keeps the latest device and line arrays of the topology report. The update methods build a new
 * array of new objects and copy fields across, but getDeviceStruct and getLineStruct return the
 * stored arrays themselves, so changes through them alter the stored data. clearMemory drops both
 * arrays, and the getters return null until the next update.
 */
package com.huawei.lmtiview.service.toporru;

/**
 * 
 * 设备信息类
 * 
 */
public class TopoDataStructClass
{
    /**
     * 设备信息
     */
    private TopoDeviceStruct[] deviceInfo = null;

    /**
     * Line信息
     */
    private TopoLineStruct[] lineInfo = null;

    /**
     * Construct Function
     */
    public TopoDataStructClass()
    {
    }

    /**
     * 清除变量内容
     */
    public void clearMemory()
    {
        // After this, getDeviceStruct returns null until updateDeviceStruct stores a new array.
        deviceInfo = null;
        lineInfo = null;
    }

    /**
     * 更新设备信息
     * 
     * @param info 设备信息
     */
    public void updateDeviceStruct(TopoDeviceStruct info[])
    {
        // A null input leaves the previous array in place rather than clearing it.
        if (null == info)
        {
            return;
        }

        deviceInfo = null;
        // An empty input stores an empty array, not null.
        deviceInfo = new TopoDeviceStruct[info.length];

        for (int i = 0; i < info.length; i++)
        {
            // strPhycialPosition, wholeMapPosX and wholeMapPosY are not copied, so each copy keeps
            // their defaults of "" and 0.
            deviceInfo[i] = new TopoDeviceStruct();
            deviceInfo[i].PhyPosID = info[i].PhyPosID;
            deviceInfo[i].CabinetNo = info[i].CabinetNo;
            deviceInfo[i].FrameNo = info[i].FrameNo;
            deviceInfo[i].SlotNo = info[i].SlotNo;
            deviceInfo[i].FrameType = info[i].FrameType;
            deviceInfo[i].PosX = info[i].PosX;
            deviceInfo[i].PosY = info[i].PosY;
            deviceInfo[i].PosZ = info[i].PosZ;
            deviceInfo[i].AlmStatus = info[i].AlmStatus;
            deviceInfo[i].AdmStatus = info[i].AdmStatus;
            deviceInfo[i].OperateStatus = info[i].OperateStatus;
            deviceInfo[i].StandbyStatus = info[i].StandbyStatus;
            deviceInfo[i].AvailabilityStatus = info[i].AvailabilityStatus;
            deviceInfo[i].DeviceState = info[i].DeviceState;
        }
    }

    /**
     * 更新Line信息
     * 
     * @param info Line信息
     */
    public void updateLineStruct(TopoLineStruct info[])
    {
        if (null == info)
        {
            // A null input keeps the previous line array.
            return;
        }

        lineInfo = null;
        lineInfo = new TopoLineStruct[info.length];

        for (int j = 0; j < info.length; j++)
        {
            // Each field of the line is copied into a new object, so later changes to the caller's
            // entries do not reach the stored ones.
            lineInfo[j] = new TopoLineStruct();
            lineInfo[j].PhyPosID1 = info[j].PhyPosID1;
            lineInfo[j].CabinetNo1 = info[j].CabinetNo1;
            lineInfo[j].FrameNo1 = info[j].FrameNo1;
            lineInfo[j].SlotNo1 = info[j].SlotNo1;
            lineInfo[j].PortNo1 = info[j].PortNo1;

            lineInfo[j].PhyPosID2 = info[j].PhyPosID2;
            lineInfo[j].CabinetNo2 = info[j].CabinetNo2;
            lineInfo[j].FrameNo2 = info[j].FrameNo2;
            lineInfo[j].SlotNo2 = info[j].SlotNo2;
            lineInfo[j].PortNo2 = info[j].PortNo2;

            lineInfo[j].AlmStatus = info[j].AlmStatus;
            lineInfo[j].AdmStatus = info[j].AdmStatus;
            lineInfo[j].OperateStatus = info[j].OperateStatus;
            lineInfo[j].StandbyStatus = info[j].StandbyStatus;
            lineInfo[j].AvailabilityStatus = info[j].AvailabilityStatus;
            lineInfo[j].LineState = info[j].LineState;
        }
    }

    /**
     * 获取设备信息
     * 
     * @return 设备信息数组
     */
    public final TopoDeviceStruct[] getDeviceStruct()
    {
        // Returns the internal array, not a copy; it is null before the first update or after
        // clearMemory.
        return deviceInfo;
    }

    /**
     * 获取Line信息
     * 
     * @return Line信息数组
     */
    public final TopoLineStruct[] getLineStruct()
    {
        // Returns the internal array, null before the first update or after clearMemory.
        return lineInfo;
    }
}
