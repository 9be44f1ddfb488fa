package com.huawei.ilmt.common.util.od;

import com.huawei.ilmt.common.util.commstruct.SCmd;
import com.huawei.ilmt.common.util.gnrinputdlg.GnrInputDialog;
import com.huawei.ilmt.common.util.gnrinputdlg.ODDialogModel;
import com.huawei.ilmt.common.util.inplacectrls.CCmd;
import com.huawei.ilmt.common.util.inplacectrls.CParaItemAdapter;
import com.huawei.ilmt.extern.common.util.od.MMLEvent;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * 说明：OD的显示与操作调度。<br>
 * 它记住初始化时的约束信息(RestrictInfo)或初始MML, 为每个操作填写命令参数(约束信息、实例数据),
 * 需要时弹出参数对话框或确认框, 然后把命令交给RptProcess发送并刷新DynData。<br>
 * Act types follow ActTypeEnum: 1 browse, 2 view, 3 add, 4 delete, 5 modify, 9 confirm.
 */
public class ObjMgr
{
    private static final int ACT_BROWSER = 1;
    private static final int ACT_VIEW = 2;
    private static final int ACT_ADD = 3;
    private static final int ACT_DEL = 4;
    private static final int ACT_MOD = 5;
    private static final int ACT_CONFIRM = 9;
    /** command code of an ordinary MML command */
    private static final int CMD_CODE_MML = 8;
    /** init mode of ODContainer.initByMML */
    private static final int INIT_BY_MML = 200;

    private ODContainer odContainer;
    private Container frame;
    private RestrictInfo restrictInfo = null;
    private String strInitMML = "";
    private boolean blInitEx = false;

    /**
     * @param container the container this manager works for
     * @param frame parent of the dialogs it shows
     */
    public ObjMgr(ODContainer container, Container frame)
    {
        this.odContainer = container;
        this.frame = frame;
    }

    /**
     * Initialises and browses: mode 200 sends strMML as the browse command, any other mode runs
     * the object's browse operation filled with the restrict info.
     */
    public boolean init(int iMode, String strMML, RestrictInfo initRestrictInfo)
    {
        blInitEx = false;
        restrictInfo = initRestrictInfo;
        strInitMML = (INIT_BY_MML == iMode && null != strMML) ? strMML : "";
        return browse(true);
    }

    public boolean initWithNoBrowser(RestrictInfo initRestrictInfo)
    {
        blInitEx = false;
        restrictInfo = initRestrictInfo;
        strInitMML = "";
        return true;
    }

    /**
     * Keeps the restrict info for later single operations; nothing is sent and, while set up this
     * way, reports do not change DynData.
     */
    public boolean initEx(RestrictInfo initRestrictInfo)
    {
        restrictInfo = initRestrictInfo;
        strInitMML = "";
        blInitEx = true;
        return true;
    }

    public boolean isInitEx()
    {
        return blInitEx;
    }

    public void clear()
    {
        restrictInfo = null;
        strInitMML = "";
    }

    public final RestrictInfo getRestrictInfo()
    {
        return restrictInfo;
    }

    public final String getInitMML()
    {
        return strInitMML;
    }

    public boolean invokeInitExOperation(int iOpID, int iCMDCodeType)
    {
        CCmd cmd = prepareCmd(iOpID, restrictInfo, null);
        if (null == cmd || !askUser(cmd, restrictInfo))
        {
            return false;
        }
        OpInfo opInfo = newOpInfo(cmd.getSCmd(), iCMDCodeType, cmd.format(), new int[0]);
        return process(opInfo);
    }

    /**
     * Runs an operation on the given instances: their data fill the command, a delete asks for
     * confirmation, an add or modify shows the parameter dialog.
     */
    public boolean invokeOperation(int iOpID, int[] iInstIDs)
    {
        int[] iIDs = (null == iInstIDs) ? new int[0] : iInstIDs;
        CCmd cmd = prepareCmd(iOpID, restrictInfo, (1 == iIDs.length) ? getInstDetail(iIDs[0]) : null);
        if (null == cmd || !askUser(cmd, restrictInfo))
        {
            return false;
        }
        SCmd scmd = cmd.getSCmd();
        OpInfo opInfo = newOpInfo(scmd, CMD_CODE_MML, cmd.format(), iIDs);
        setInstDataChanges(opInfo, cmd, iIDs);
        return process(opInfo);
    }

    /**
     * Sends a command the configuration panel has already filled in.
     */
    public boolean invokeConfigOperation(CCmd cmd, int iInstID)
    {
        if (null == cmd)
        {
            return false;
        }
        int[] iIDs = (0 <= iInstID) ? new int[] {iInstID} : new int[0];
        OpInfo opInfo = newOpInfo(cmd.getSCmd(), CMD_CODE_MML, cmd.format(), iIDs);
        setInstDataChanges(opInfo, cmd, iIDs);
        return process(opInfo);
    }

    /**
     * Queries the detail of one instance, unless it is already held and no refresh is asked for.
     */
    public boolean invokeConfigDetailView(int iOpID, int iInstID, boolean isFresh)
    {
        if (!isFresh && odContainer.getDynData().containDetailData(iInstID))
        {
            MMLEvent e = new MMLEvent(ACT_VIEW, iOpID, new int[] {iInstID}, false, null, odContainer.getLmtNEInfo(),
                odContainer);
            e.setHelpID(odContainer.getHelpID());
            odContainer.getDynData().setChanged(e);
            return true;
        }
        CCmd cmd = prepareCmd(iOpID, restrictInfo, getInstDetail(iInstID));
        if (null == cmd)
        {
            return false;
        }
        OpInfo opInfo = newOpInfo(cmd.getSCmd(), CMD_CODE_MML, cmd.format(), new int[] {iInstID});
        opInfo.setActType(ACT_VIEW);
        return process(opInfo);
    }

    /**
     * Browses again with what the container was initialised with.
     */
    public boolean invokeUpdate()
    {
        return browse(true);
    }

    public boolean sendMMLThroughOD(int iActType, String strMML)
    {
        return sendMMLThroughOD(iActType, odContainer.getComObj().getOpIDByActType(iActType), strMML);
    }

    public boolean sendMMLThroughOD(int iActType, int iOpID, String strMML)
    {
        OpInfo opInfo = new OpInfo();
        opInfo.setOpID(iOpID);
        opInfo.setActType(iActType);
        opInfo.setCmdCode(CMD_CODE_MML);
        opInfo.setMML(strMML);
        return process(opInfo);
    }

    /**
     * Sends the operation filled with the restrict info and attachInfo and returns its report
     * (reports that carry on are merged); DynData and listeners are left alone.
     */
    public MMLReport invokeForLmtMMLReport(int iOpID, RestrictInfo attachInfo)
    {
        CCmd cmd = prepareCmd(iOpID, restrictInfo, null);
        if (null == cmd)
        {
            return null;
        }
        if (null != attachInfo)
        {
            cmd.fillParaItemByRestrictInfo(attachInfo);
        }
        OpInfo opInfo = newOpInfo(cmd.getSCmd(), CMD_CODE_MML, cmd.format(), new int[0]);
        Vector reports = new Vector();
        odContainer.getCmdManager().sendMML(opInfo, reports);
        return reports.isEmpty() ? null : (MMLReport) reports.get(0);
    }

    /**
     * @return the parameters (by MML name) the operation would send for this instance; a
     *         subordinate object is initialised with them
     */
    public RestrictInfo invokeForSwitchInfo(int iOpID, int iInstID)
    {
        CCmd cmd = prepareCmd(iOpID, restrictInfo, getInstDetail(iInstID));
        if (null == cmd)
        {
            return null;
        }
        return cmd.getRestrictInfo(2);
    }

    /**
     * Browses with the browse operation filled with the restrict info and attachInfo, after the
     * user has completed its parameters.
     */
    public boolean invokeConditionBrowser(int iOpID, RestrictInfo attachInfo, boolean blNeedClearBrowserInfo)
    {
        CCmd cmd = prepareCmd(iOpID, restrictInfo, null);
        if (null == cmd)
        {
            return false;
        }
        if (null != attachInfo)
        {
            cmd.fillParaItemByRestrictInfo(attachInfo);
        }
        if (!askUser(cmd, restrictInfo))
        {
            return false;
        }
        OpInfo opInfo = newOpInfo(cmd.getSCmd(), CMD_CODE_MML, cmd.format(), new int[0]);
        opInfo.setActType(ACT_BROWSER);
        opInfo.setNeedClearBrowserInfo(blNeedClearBrowserInfo);
        return process(opInfo);
    }

    private boolean browse(boolean blNeedClear)
    {
        OpInfo opInfo = null;
        if (0 < strInitMML.length())
        {
            opInfo = new OpInfo();
            opInfo.setOpID(odContainer.getComObj().getOpIDByActType(ACT_BROWSER));
            opInfo.setCmdCode(CMD_CODE_MML);
            opInfo.setMML(strInitMML);
        }
        else
        {
            CCmd cmd = prepareCmd(odContainer.getComObj().getOpIDByActType(ACT_BROWSER), restrictInfo, null);
            if (null == cmd)
            {
                return false;
            }
            opInfo = newOpInfo(cmd.getSCmd(), CMD_CODE_MML, cmd.format(), new int[0]);
        }
        opInfo.setActType(ACT_BROWSER);
        opInfo.setNeedClearBrowserInfo(blNeedClear);
        return process(opInfo);
    }

    /**
     * Looks the command up and fills it, first from the instance detail, then from the restrict
     * info (which wins).
     */
    private CCmd prepareCmd(int iOpID, RestrictInfo info, DetailData detailData)
    {
        CCmd cmd = odContainer.getComObj().getCCmdByOpID(iOpID);
        if (null == cmd)
        {
            DebugTracer.trace(new IllegalArgumentException("operation " + iOpID + " isn't defined"));
            return null;
        }
        if (null != detailData)
        {
            cmd.fillParaItemByDetailData(detailData);
        }
        if (null != info)
        {
            cmd.fillParaItemByRestrictInfo(info);
        }
        return cmd;
    }

    /**
     * The detail data of an instance, or its row of the browse result turned into detail data.
     */
    private DetailData getInstDetail(int iInstID)
    {
        DynData dynData = odContainer.getDynData();
        DetailData detailData = dynData.getDetailData(iInstID);
        if (null != detailData)
        {
            return detailData;
        }
        InstData instData = dynData.getInstData(iInstID);
        String[] strHeader = dynData.getDisplayHeader();
        if (null == instData || null == strHeader || strHeader.length != instData.length())
        {
            return null;
        }
        detailData = new DetailData();
        detailData.transferFromInstData(strHeader, instData);
        return detailData;
    }

    /**
     * Shows the parameter dialog when the user has parameters left to give, then the confirmation
     * of a command that asks for one.
     *
     * @return false if the user cancelled
     */
    private boolean askUser(CCmd cmd, RestrictInfo info)
    {
        SCmd scmd = cmd.getSCmd();
        String[] strRestrictNames = getRestrictParaNames(cmd, info);
        if (hasFreeParameter(cmd, strRestrictNames))
        {
            ODDialogModel model = new ODDialogModel(cmd, strRestrictNames, true);
            model.setNeedShowModCheckDlg(odContainer.getNeedShowModCheckDlg());
            GnrInputDialog dialog = new GnrInputDialog(model, getParentFrame(), scmd.strCmdDisplayName);
            dialog.setHelpID(odContainer.getHelpID(), odContainer.getLmtNEInfo());
            if (1 != dialog.showDialog())
            {
                return false;
            }
        }
        boolean blConfirm = ACT_CONFIRM == scmd.iActType || ACT_DEL == scmd.iActType || scmd.blMustConfirm;
        if (blConfirm && null != scmd.strConfirmInfo && 0 < scmd.strConfirmInfo.length())
        {
            return JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(getParentFrame(), scmd.strConfirmInfo,
                scmd.strCmdDisplayName, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        }
        return true;
    }

    /**
     * A parameter the user may still give: valid, visible and not fixed by the restrict info.
     */
    private boolean hasFreeParameter(CCmd cmd, String[] strRestrictNames)
    {
        int iActType = cmd.getSCmd().iActType;
        CParaItemAdapter[] adapters = cmd.getParaItemAdapters();
        for (int i = 0; i < adapters.length; i++)
        {
            if (!adapters[i].isValid() || adapters[i].getParaItem().blConstant
                || !adapters[i].getParaItem().oAttrItem.blVisible)
            {
                continue;
            }
            boolean blRestricted = false;
            for (int j = 0; j < strRestrictNames.length; j++)
            {
                blRestricted |= strRestrictNames[j].equalsIgnoreCase(adapters[i].getDisplayMMLName());
            }
            if (blRestricted)
            {
                continue;
            }
            // Browse, view and confirm commands ask only for what they cannot run without.
            boolean blQuery = ACT_BROWSER == iActType || ACT_VIEW == iActType || ACT_CONFIRM == iActType;
            if (!blQuery || (adapters[i].isMustGive() && !adapters[i].hasGive()))
            {
                return true;
            }
        }
        return false;
    }

    private String[] getRestrictParaNames(CCmd cmd, RestrictInfo info)
    {
        ArrayList names = new ArrayList();
        if (null != info)
        {
            CParaItemAdapter[] adapters = cmd.getParaItemAdapters();
            for (int i = 0; i < info.size(); i++)
            {
                for (int j = 0; j < adapters.length; j++)
                {
                    if (adapters[j].isMatch(info.getRestrictKey(i), info.getContentType())
                        && !info.isEditablePara(info.getRestrictKey(i)))
                    {
                        names.add(adapters[j].getDisplayMMLName());
                    }
                }
            }
        }
        return (String[]) names.toArray(new String[0]);
    }

    private OpInfo newOpInfo(SCmd scmd, int iCmdCode, String strMML, int[] iInstIDs)
    {
        OpInfo opInfo = new OpInfo();
        opInfo.setOpID(scmd.iOpID);
        opInfo.setActType(scmd.iActType);
        opInfo.setCmdCode(iCmdCode);
        opInfo.setMML(strMML);
        opInfo.setInstIDs(iInstIDs);
        return opInfo;
    }

    /**
     * An add carries the new row; a modify carries the changed rows.
     */
    private void setInstDataChanges(OpInfo opInfo, CCmd cmd, int[] iInstIDs)
    {
        DynData dynData = odContainer.getDynData();
        String[] strHeader = dynData.getDisplayHeader();
        if (ACT_ADD == opInfo.getActType())
        {
            InstData instData = (null == strHeader) ? null : new InstData(strHeader, cmd);
            if (null != instData)
            {
                opInfo.setInstDataChanges(new InstData[] {instData});
            }
        }
        else if (ACT_MOD == opInfo.getActType() && null != strHeader)
        {
            InstData[] changes = new InstData[iInstIDs.length];
            for (int i = 0; i < iInstIDs.length; i++)
            {
                InstData old = dynData.getInstData(iInstIDs[i]);
                changes[i] = (null == old) ? new InstData(strHeader, cmd) : (InstData) old.clone();
                changes[i].setValuesByCmd(strHeader, cmd);
            }
            opInfo.setInstDataChanges(changes);
        }
    }

    /**
     * Sends through RptProcess, in the caller's thread or in a thread of its own as the container
     * asks.
     *
     * @return whether the command was answered (always true when it runs on its own thread)
     */
    private boolean process(final OpInfo opInfo)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ObjMgr", "process", opInfo.toString());
        if (odContainer.isSynchronizedProcessMML())
        {
            return 0 == new RptProcess(odContainer, opInfo).processCmd();
        }
        new Thread("ODProcess-" + opInfo.getOpID())
        {
            public void run()
            {
                new RptProcess(odContainer, opInfo).processCmd();
            }
        }.start();
        return true;
    }

    private Frame getParentFrame()
    {
        return (frame instanceof Frame) ? (Frame) frame : FrameworkUtilities.getMainFrame();
    }
}
