/*
 * Holds the cabinet, frame, slot, position, command and menu text for one device, and can copy all
 * of them into another instance.
 */
package com.huawei.lmtiview.service.toporru;

/**
 * 选择控件显示的属性
 *
 */
public class TopoDeviceBasicInfo
{
    /**
     * MML命令
     */
    public String strMMLCommand = "";
    
    /**
     * 机柜号
     */
    public int iCabinet = 0;
    
    /**
     * 机框号
     */
    public int iFrame = 0;
    
    /**
     * 机槽号
     */
    public int iSlot = 0;
    
    /**
     * 机框物理位置
     */
    public String strPhysicalAddress = "";
    
    /**
     * 菜单名称
     */
    public String strMenuName = "";
    
    /**
     * 物理ID
     */
    public int iPhyicID = 0;
    
    /**
     * 设备坐标X
     */
    public short PosX = 0;
    
    /**
     * 设备坐标Y
     */
    public short PosY = 0;
    
    /**
     * 设备坐标Z
     */
    public short PosZ = 0;
    
    /**
     * Construct function
     */
    public TopoDeviceBasicInfo()
    {
        // These assignments repeat the field initializers; strMenuName, iPhyicID and the positions
        // keep their initializer values.
        strMMLCommand = "";
        iCabinet = 0;
        iFrame = 0;
        iSlot = 0;
        strPhysicalAddress = "";
    }

    /**
     * copy object's values to destDeviceBasicInfo
     * 
     * @param destDeviceBasicInfo
     *      destination object
     * 
     */
    public void cloneDeviceBasicInfo(TopoDeviceBasicInfo destDeviceBasicInfo)
    {
        // destDeviceBasicInfo must be non-null; all ten fields are assigned, and the strings are
        // shared rather than duplicated.
        destDeviceBasicInfo.strMMLCommand = strMMLCommand;
        destDeviceBasicInfo.iCabinet = iCabinet;
        destDeviceBasicInfo.iFrame = iFrame;
        destDeviceBasicInfo.iSlot = iSlot;
        destDeviceBasicInfo.strPhysicalAddress = strPhysicalAddress;
        destDeviceBasicInfo.strMenuName = strMenuName;
        
        destDeviceBasicInfo.iPhyicID = iPhyicID;
        destDeviceBasicInfo.PosX = PosX;
        destDeviceBasicInfo.PosY = PosY;
        destDeviceBasicInfo.PosZ = PosZ;
    }
}
