package com.huawei.ilmt.common.util.inplacectrls;

import com.huawei.ilmt.common.util.commstruct.SCmd;
import com.huawei.ilmt.common.util.commstruct.SComObj;
import com.huawei.ilmt.common.util.commstruct.SOpGrpItem;
import com.huawei.ilmt.common.util.od.CfgObjReader;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A configuration object of one NE version: its fixed description (SComObj) and the commands
 * built from it. Commands are looked up by operation ID, mark symbol or action type; each
 * command's CCmd is built once and then shared, so filled values stay with it.
 */
public class CComObj
{
    private SComObj sComObj;
    private HashMap cCmdMap = new HashMap();

    /**
     * @param strVerPath NE version path (ends with a separator)
     * @param iObjID object ID
     */
    public CComObj(String strVerPath, int iObjID)
    {
        sComObj = CfgObjReader.getInstance().getScomObj(strVerPath, iObjID);
        if (null == sComObj)
        {
            DebugTracer.trace(new IllegalStateException("no description for object " + iObjID));
            sComObj = new SComObj();
            sComObj.iObjID = iObjID;
        }
    }

    public final SComObj getSComObj()
    {
        return sComObj;
    }

    public SCmd getSCmdByOpID(int iOpID)
    {
        for (int i = 0; i < sComObj.oCmds.length; i++)
        {
            if (iOpID == sComObj.oCmds[i].iOpID)
            {
                return sComObj.oCmds[i];
            }
        }
        return null;
    }

    public synchronized CCmd getCCmdByOpID(int iOpID)
    {
        Integer key = Integer.valueOf(iOpID);
        CCmd cmd = (CCmd) cCmdMap.get(key);
        if (null == cmd)
        {
            SCmd scmd = getSCmdByOpID(iOpID);
            if (null == scmd)
            {
                return null;
            }
            cmd = new CCmd(scmd);
            cCmdMap.put(key, cmd);
        }
        return cmd;
    }

    /**
     * @return the operation ID of the command with this mark symbol, or -1
     */
    public int getOpIDByMarkSymbol(String strMarkSymbol)
    {
        if (null == strMarkSymbol)
        {
            return -1;
        }
        for (int i = 0; i < sComObj.oCmds.length; i++)
        {
            if (strMarkSymbol.trim().equalsIgnoreCase(sComObj.oCmds[i].strMarkSymbol))
            {
                return sComObj.oCmds[i].iOpID;
            }
        }
        return -1;
    }

    public String getMarkSymbolByOpID(int iOpID)
    {
        SCmd scmd = getSCmdByOpID(iOpID);
        return (null == scmd) ? null : scmd.strMarkSymbol;
    }

    /**
     * @return the action type of the operation, or -1 (ActTypeEnum.ACT_INVALID)
     */
    public int getActTypeByOpID(int iOpID)
    {
        SCmd scmd = getSCmdByOpID(iOpID);
        return (null == scmd) ? -1 : scmd.iActType;
    }

    /**
     * @return the first operation with this action type, or -1
     */
    public int getOpIDByActType(int iActType)
    {
        for (int i = 0; i < sComObj.oCmds.length; i++)
        {
            if (iActType == sComObj.oCmds[i].iActType)
            {
                return sComObj.oCmds[i].iOpID;
            }
        }
        return -1;
    }

    public String getReportBlockNameByOpID(int iOpID)
    {
        SCmd scmd = getSCmdByOpID(iOpID);
        return (null == scmd) ? null : scmd.strRptBlockName;
    }

    public int[] getAllOpIDs()
    {
        int[] iOpIDs = new int[sComObj.oCmds.length];
        for (int i = 0; i < iOpIDs.length; i++)
        {
            iOpIDs[i] = sComObj.oCmds[i].iOpID;
        }
        return iOpIDs;
    }

    /**
     * @return the operations listed in the configuration groups (those with a group ID of 0 or
     *         more), each once
     */
    public int[] getAllConfigOpIDs()
    {
        ArrayList list = new ArrayList();
        for (int i = 0; i < sComObj.opGrpItems.length; i++)
        {
            SOpGrpItem group = sComObj.opGrpItems[i];
            if (0 > group.iOpGrpID || null == group.iOpIDs)
            {
                continue;
            }
            for (int j = 0; j < group.iOpIDs.length; j++)
            {
                Integer id = Integer.valueOf(group.iOpIDs[j]);
                if (!list.contains(id) && null != getSCmdByOpID(group.iOpIDs[j]))
                {
                    list.add(id);
                }
            }
        }
        int[] iOpIDs = new int[list.size()];
        for (int i = 0; i < iOpIDs.length; i++)
        {
            iOpIDs[i] = ((Integer) list.get(i)).intValue();
        }
        return iOpIDs;
    }

    public SOpGrpItem[] getSOpGrpItems()
    {
        return sComObj.opGrpItems;
    }

    /**
     * @return the commands of the group with this ID, in the group's order
     */
    public SCmd[] getOpGrpSCmds(int iOpGrpID)
    {
        ArrayList list = new ArrayList();
        for (int i = 0; i < sComObj.opGrpItems.length; i++)
        {
            SOpGrpItem group = sComObj.opGrpItems[i];
            if (iOpGrpID != group.iOpGrpID || null == group.iOpIDs)
            {
                continue;
            }
            for (int j = 0; j < group.iOpIDs.length; j++)
            {
                SCmd scmd = getSCmdByOpID(group.iOpIDs[j]);
                if (null != scmd)
                {
                    list.add(scmd);
                }
            }
        }
        return (SCmd[]) list.toArray(new SCmd[0]);
    }
}
