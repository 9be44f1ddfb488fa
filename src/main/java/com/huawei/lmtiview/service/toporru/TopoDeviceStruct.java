package com.huawei.lmtiview.service.toporru;

/**
 * 
 * 单板基本信息
 * 
 */
public class TopoDeviceStruct
{
    /** The physical position id of device*/
    public int PhyPosID = 0;
    
    /** The cabinet no of device*/
    public byte CabinetNo = 0;
    
    /** the frame no of device*/
    public short FrameNo = 0;
    
    /** the slot no of device*/
    public byte SlotNo = 0;

    /** The frame type of device*/
    public byte FrameType = 0;
    
    /** The position x of device*/
    public short PosX = 0;
    
    /** The position y of device*/
    public short PosY = 0;
    
    /** The position z of device*/
    public short PosZ = 0;
    
    /** The alarm status id of device*/
    public byte AlmStatus = 0;

    /** The admin status of device*/
    public byte AdmStatus = 0;

    /** The operation status of device*/
    public byte OperateStatus = 0;

    /** The standby status of device*/
    public byte StandbyStatus = 0;
    
    /** The available status of device*/
    public short AvailabilityStatus = 0;

    /** The administration physical position of device*/
    public String strPhycialPosition = "";
    
    /** The position x on map of device*/
    public int wholeMapPosX = 0;
    
    /** The position y on map of device*/
    public int wholeMapPosY = 0;
    
    /** The device status of device*/
    public int DeviceState = 0;

    /**
     * judge the device object is has position or not
     * @return "true" : The device has position, "false" : otherwise
     * 
     */
    public boolean hasPosition()
    {
        //if the frame type no equals -1, then the device has not position
        if (FrameType == -1)
        {
            // -1 is the only value meaning "no position". Any other FrameType, including 0, counts
            // as placed, and parseTopoReport only registers placed devices on a floor.
            return false;
        }
        return true;
    }
}
