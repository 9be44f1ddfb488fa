/*
 * Opens the help page for an MML error code raised by a command. With no extension plugin, the
 * command and the error code are passed straight on as the help target and anchor. Otherwise the
 * plugin maps them to "target" and "anchor" properties, and a blank target falls back to the help
 * home ID.
 */
package com.huawei.ilmt.service.common;

import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.service.mml.MMLExtendPlugin;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.util.Properties;

import om.extern.common.help.CmdCodeHelpHandler;

/**
 * CmdCodeHelpHandlerImp
 */
public class CmdCodeHelpHandlerImp implements CmdCodeHelpHandler {
    private LmtNEInfo lmtNEInfo = null;
    private MMLExtendPlugin mmlExtendPluginImpl = null;

    /**
     * @param lNInfo -
     * @param mmlExtendPluginImpl -
     */
    public CmdCodeHelpHandlerImp(LmtNEInfo lNInfo, MMLExtendPlugin mmlExtendPluginImpl) {
        this.lmtNEInfo = lNInfo;
        this.mmlExtendPluginImpl = mmlExtendPluginImpl;
    }

    /**
     * @param strCMD -
     * @param errCode - 
     */
    public void lauchMMLErrorHelp(String strCMD, String errCode) {
        // Without NE info no help is opened; the call is only traced.
        if (null == lmtNEInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CmdCodeHelpHandlerImp", "lauchMMLErrorHelp", "lmtNEInfo is null.");
            return;
        }

        String targetID = null;
        String anchor = null;

        if (null == mmlExtendPluginImpl) {
            targetID = strCMD;
            anchor   = errCode;
            ExHelpManager.getInstance().launchHelper(lmtNEInfo, targetID, anchor);
            return;
        }

        // The plugin's answer is read by key: "target" for the help topic and "anchor" for the
        // place within it.
        Properties properties = mmlExtendPluginImpl.getErrCodeHelperInfo(lmtNEInfo, strCMD, errCode);
        targetID = properties.getProperty("target");
        anchor = properties.getProperty("anchor");

        if (null == targetID || targetID.trim().length() == 0) {
            targetID = HelpManager.getInstance().getHomeID();
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MaintainPanel", "hyperlinkUpdate()", "targetID is null,use homeID.");
        }

        // Only a null anchor takes the overload without an anchor; an empty string is still passed
        // as an anchor.
        if (null != anchor) {
            ExHelpManager.getInstance().launchHelper(lmtNEInfo, targetID, anchor);
        } else {
            ExHelpManager.getInstance().launchHelper(lmtNEInfo, targetID);
        }
    }
}
