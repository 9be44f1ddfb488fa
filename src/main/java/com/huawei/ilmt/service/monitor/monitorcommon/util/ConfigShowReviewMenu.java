package com.huawei.ilmt.service.monitor.monitorcommon.util;

import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.util.DebugTracer;

/**
 * class for config file operate
 */
public final class ConfigShowReviewMenu
{
    /**
     * field versionCfg.xml
     */
    private static final String VERSIONCFG_XML = 
        new StringBuffer().append("versionCfg.xml").toString();
    
    /**
     * The review menu is shown unless the version config explicitly disables it.
     */
    private boolean blIsShowReviewMenu = true;

    /**
     * constructor, reads the review menu setting of the network element version
     * @param lmtNEInfo networkElementIdentifier
     */
    public ConfigShowReviewMenu(LmtNEInfo lmtNEInfo)
    {
        init(lmtNEInfo);
    }
    
    /**
     * init
     * @param lmtNEInfo network element information object.
     */
    private void init(LmtNEInfo lmtNEInfo)
    {
        // Reads versionCfg.xml directly under the version's relative path.
        String adapterPath = ImapPluginMgr.getInstance().getProductByID
        (lmtNEInfo.neType).getVersionByID(lmtNEInfo.neVersion)
                .getRelativeVerPath();
        
        String versionCfgFile = new StringBuffer().append(adapterPath).append(
                VERSIONCFG_XML).toString();

        readVersionCfgFile(versionCfgFile);
    }

    /**
     * read version config file.
     * @param file path of the version config file
     */
    private void readVersionCfgFile(String file)
    {
        CommStyleInfo styleInfo = CommStyleManager.getInstance().getAbsCommStyleFile(file);
        // A missing or unreadable file keeps the default of showing the menu.
        if(null == styleInfo)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, 
                    "[monitor] ConfigShowReviewMenu", 
                    "readVersionCfgFile()",
                    " versionCfg.xml file not found");
            return;
        }
                
        String isShow = styleInfo.getParasItemValue("MAIN", "showReviewTool", "monitor");
                
        setIsShowMenu(isShow);

    }
    
    /** 
     * set Is show menu.
     * @param str string content.
     */
    private void setIsShowMenu(String str)
    {

        // Only "false", in any letter case, hides the menu. Null and any other text show it.
        if (null != str && "false".equalsIgnoreCase(str))
        {
            this.blIsShowReviewMenu = false;
        }
        else
        {
            this.blIsShowReviewMenu = true;
        }
    }
    
    public boolean getIsShowReviewMenu()
    {
    	return blIsShowReviewMenu;
    }
}
