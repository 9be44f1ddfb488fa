package com.huawei.lmtiview.service.toporru;

import com.huawei.ilmt.extern.service.devmap.LmtDevpanelActionListener;
import com.huawei.imapm.framework.LmtNEInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 设备面板监听器
 *
 */
public class TopoDevpanelActionListener extends LmtDevpanelActionListener
{
    /** 
     * 设备面板名称
     * */
    private final String DISPLAYDEVICEPANEL = "DisplayDevicePanel";
    
    /** 
     * CPU占用率窗名
     * */
    private final String DISPLAYCPUUSAGE = "DisplayCPUUsage";
    
    /**
     * Construction function
     * 
     * @param neinfo     Network element information
     */
    public TopoDevpanelActionListener(LmtNEInfo neinfo)
    {
        // lmtNEInfo is inherited from LmtDevpanelActionListener.
        lmtNEInfo = neinfo;
    }
    
    /** 
     * 启动设备面板
     * @param shelfType   设备类型
     * @param shelfNo     机柜号
     * @return void
     */
    public void startShelf(short shelfType, short shelfNo)
    {
        // The receiver reads the list by position, so the type must come before the number. Both
        // shorts are widened to Integer.
        ArrayList object = new ArrayList();
        object.add(new Integer(shelfType));
        object.add(new Integer(shelfNo));
        
        startWndActiveReq(DISPLAYDEVICEPANEL, object);
    }
    
    /**
     * CPU占用率窗面板
     * @param frame        框号
     * @param slot         槽号
     * @return void    
     */
    public void startCPU(int frame, int slot)
    {
        HashMap paraHashMap = new HashMap();
        
        // The keys "FN" and "SN" carry decimal strings, e.g. frame 0, slot 7 gives "0" and "7".
        paraHashMap.put("FN",  Integer.toString(frame));
        paraHashMap.put("SN",  Integer.toString(slot));
        
        startWndActiveReq(DISPLAYCPUUSAGE, paraHashMap);
    }
}
