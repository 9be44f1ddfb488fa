/*
 * Help handler tied to one NE info. It forwards each request, whether opening a topic, opening a
 * topic at an anchor or attaching a help key to a component, to the ExHelpManager singleton
 * together with that NE info.
 */
package com.huawei.ilmt.service.common;

import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.imapm.framework.LmtNEInfo;

import java.awt.Component;

import om.extern.common.help.HelpHandler;

/**
 * LMTHelpHandler
 */
public class LMTHelpHandler implements HelpHandler {
    /**
     * Passed unchanged to every call; the handler does not check it for null.
     */
    private LmtNEInfo lmtNEInfo = null;

    /**
     * @param lNInfo -
     */
    public LMTHelpHandler(LmtNEInfo lNInfo) {
        this.lmtNEInfo = lNInfo;
    }

    /**
     * @param strHelpID -
     */
    public void lauchHelp(String strHelpID) {
        ExHelpManager.getInstance().launchHelper(lmtNEInfo, strHelpID);
    }

    /**
     * @param strHelpID -
     * @param strAnchor -
     */
    public void lauchHelp(String strHelpID, String strAnchor) {
        ExHelpManager.getInstance().launchHelper(lmtNEInfo, strHelpID, strAnchor);
    }

    /**
     * @param component -
     * @param strHelpID -
     */
    public void setHelp(Component component, String strHelpID) {
        ExHelpManager.getInstance().enableHelpKey(component, lmtNEInfo, strHelpID);
    }
}
