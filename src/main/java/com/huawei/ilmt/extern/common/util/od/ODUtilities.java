/*
 * Factory that hands out OD containers and restriction info through their interface types, so
 * callers never name the implementing classes.
 */
package com.huawei.ilmt.extern.common.util.od;

import com.huawei.ilmt.common.util.od.ODContainer;
import com.huawei.ilmt.common.util.od.RestrictInfo;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

public class ODUtilities
{
    /**
     * Null arguments are only traced at detail level; construction goes ahead with them, and any
     * handling of null is left to ODContainer.
     */
    public static ODContainerInterface newODInstance(int iObjID,
            ImapLoginMgr loginMgr, LmtNEInfo mapNEInfo, String strHelpID)
    {
        if (null == loginMgr || null == mapNEInfo || null == strHelpID)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,"ODUtilities",
                    "newODInstance",
                    "null == loginMgr || null == mapNEInfo || null == strHelpID");
        }

        return new ODContainer(iObjID, loginMgr, mapNEInfo, strHelpID);
    }

    /**
     * Same pattern: null key or value arrays are traced, then passed to RestrictInfo unchanged
     * along with the content type.
     */
    public static RestrictInfoInterface newRestricInfoInstance(
            String[] restrictKey, String[] restrictValue, int iContentType)
    {
        if (null == restrictKey || null == restrictValue)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,"ODUtilities",
                    "newRestricInfoInstance",
                    "null == restrictKey || null == restrictValue");
        }
        return new RestrictInfo(restrictKey, restrictValue, iContentType);
    }

}
