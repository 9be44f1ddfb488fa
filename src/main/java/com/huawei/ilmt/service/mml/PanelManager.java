/*
 * A lazily created, process-wide singleton that records one LmtModulePanel per LmtNEInfo.
 */
package com.huawei.ilmt.service.mml;

import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.imapm.framework.LmtNEInfo;

import java.util.HashMap;

public final class PanelManager
{
    private HashMap panelMap = new HashMap();
    
    private static PanelManager instance = null;
    private PanelManager()
    {
        // do nothing.
    }
    
    /**
     * Only creation synchronizes; the map methods below take no lock.
     */
    public static synchronized PanelManager getInstance()
    {
        if (null == instance)
        {
            instance = new PanelManager();
        }
        return instance;
    }
    
    public void registerPanel(LmtNEInfo lmtNEInfo,LmtModulePanel lmtModulePanel)
    {
        // The first panel registered for an element is kept, and later ones are ignored until
        // unRegister removes it.
        LmtModulePanel tmpLmtModulePanel = (LmtModulePanel)panelMap.get(lmtNEInfo);
        if (null == tmpLmtModulePanel)
        {
            panelMap.put(lmtNEInfo,lmtModulePanel); 
        }
    }
    
    public boolean blRegister(LmtNEInfo lmtNEInfo)
    {
        return panelMap.containsKey(lmtNEInfo);
    }
    
    public void unRegister(LmtNEInfo lmtNEInfo)
    {
        panelMap.remove(lmtNEInfo);
    }
}
