/*
 * Loads the N141 module's interface strings from the N141/N141Res bundle of the default NE's
 * version and serves them as public fields of one shared instance. getInstance resolves the
 * version path and loads the bundle into a static field. It then builds the instance, whose field
 * initializers read every key from that bundle. releaseRes clears both, so the next getInstance
 * loads again. The version is fixed at that load, so a later change of the default NE is seen only
 * after releaseRes. Format fills placeholders in any of these strings.
 */
package com.huawei.lmtiview.service.nodeb141.n141gui;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;

import java.text.MessageFormat;

/**
 * The resource parser of the N141 module: the strings of the bundle N141/N141Res of the current
 * NE's version, one field a key (the field name without "str").
 */
public class N141Res {

    /**
     * The resource bundle of the module.
     */
    private static LmtResourceBundle lmtResourceBundle = null;

    /**
     * The instance of N141Res.
     */
    private static N141Res res = null;

    /**
     * Each string is read from the static bundle while the instance is being built. The bundle
     * must therefore be loaded before the constructor runs; an instance built while the bundle is
     * null fails at this first read.
     */
    public String strActive = lmtResourceBundle.getString("Active");
    public String strAutoScroll = lmtResourceBundle.getString("AutoScroll");
    public String strCell = lmtResourceBundle.getString("Cell");
    public String strCellRefreshed = lmtResourceBundle.getString("CellRefreshed");
    public String strCheckCmd = lmtResourceBundle.getString("CheckCmd");
    public String strClearStat = lmtResourceBundle.getString("ClearStat");
    public String strCmdCode = lmtResourceBundle.getString("CmdCode");
    public String strCmdTimeOut = lmtResourceBundle.getString("CmdTimeOut");
    public String strCommonOut = lmtResourceBundle.getString("CommonOut");
    public String strConfirmStart = lmtResourceBundle.getString("ConfirmStart");
    public String strConfirmTitle = lmtResourceBundle.getString("ConfirmTitle");
    public String strCopy = lmtResourceBundle.getString("Copy");
    public String strCreFlowFailed = lmtResourceBundle.getString("CreFlowFailed");
    public String strCreFlowSucceed = lmtResourceBundle.getString("CreFlowSucceed");
    public String strDSPBRDFailed = lmtResourceBundle.getString("DSPBRDFailed");
    public String strDataEquals = lmtResourceBundle.getString("DataEquals");
    public String strDel = lmtResourceBundle.getString("Del");
    public String strDelFlowConfirm = lmtResourceBundle.getString("DelFlowConfirm");
    public String strDelFlowMenu = lmtResourceBundle.getString("DelFlowMenu");
    public String strDlgTitle = lmtResourceBundle.getString("DlgTitle");
    public String strDownTest = lmtResourceBundle.getString("DownTest");
    public String strErrorLocalCellInfoRpt = lmtResourceBundle.getString("ErrorLocalCellInfoRpt");
    public String strErrorTitle = lmtResourceBundle.getString("ErrorTitle");
    public String strExit141 = lmtResourceBundle.getString("Exit141");
    public String strFlowError = lmtResourceBundle.getString("FlowError");
    public String strFlowName = lmtResourceBundle.getString("FlowName");
    public String strFlowRepeat = lmtResourceBundle.getString("FlowRepeat");
    public String strInputCellTitle = lmtResourceBundle.getString("InputCellTitle");
    public String strInputTestTitle = lmtResourceBundle.getString("InputTestTitle");
    public String strInputTitle = lmtResourceBundle.getString("InputTitle");
    public String strInvalidtion = lmtResourceBundle.getString("Invalidtion");
    public String strLoadDllFail = lmtResourceBundle.getString("LoadDllFail");
    public String strLoadScirptFail = lmtResourceBundle.getString("LoadScirptFail");
    public String strModFlow = lmtResourceBundle.getString("ModFlow");
    public String strModFlowFailed = lmtResourceBundle.getString("ModFlowFailed");
    public String strModFlowSucceed = lmtResourceBundle.getString("ModFlowSucceed");
    public String strModify = lmtResourceBundle.getString("Modify");
    public String strNOLocalCellInfoRpt = lmtResourceBundle.getString("NOLocalCellInfoRpt");
    public String strNetRetFailed = lmtResourceBundle.getString("NetRetFailed");
    public String strNoCreate = lmtResourceBundle.getString("NoCreate");
    public String strNoValidCell = lmtResourceBundle.getString("NoValidCell");
    public String strNodeTitle = lmtResourceBundle.getString("NodeTitle");
    public String strOneDowTest = lmtResourceBundle.getString("OneDowTest");
    public String strOneUpTest = lmtResourceBundle.getString("OneUpTest");
    public String strParamFormatErr = lmtResourceBundle.getString("ParamFormatErr");
    public String strParamName = lmtResourceBundle.getString("ParamName");
    public String strParamNoRange = lmtResourceBundle.getString("ParamNoRange");
    public String strParamNotEmpty = lmtResourceBundle.getString("ParamNotEmpty");
    public String strParamValue = lmtResourceBundle.getString("ParamValue");
    public String strParseFailed = lmtResourceBundle.getString("ParseFailed");
    public String strParseXMLFail = lmtResourceBundle.getString("ParseXMLFail");
    public String strRecvMsg = lmtResourceBundle.getString("RecvMsg");
    public String strRemove = lmtResourceBundle.getString("Remove");
    public String strRemoveFlowErr = lmtResourceBundle.getString("RemoveFlowErr");
    public String strReport = lmtResourceBundle.getString("Report");
    public String strResendCmd = lmtResourceBundle.getString("ResendCmd");
    public String strSave = lmtResourceBundle.getString("Save");
    public String strScetorTitle = lmtResourceBundle.getString("ScetorTitle");
    public String strSectorItem = lmtResourceBundle.getString("SectorItem");
    public String strSectorOK = lmtResourceBundle.getString("SectorOK");
    public String strSelectAll = lmtResourceBundle.getString("SelectAll");
    public String strSendCmd = lmtResourceBundle.getString("SendCmd");
    public String strSendStartFailed = lmtResourceBundle.getString("SendStartFailed");
    public String strSendStopFailed = lmtResourceBundle.getString("SendStopFailed");
    public String strSetFailed = lmtResourceBundle.getString("SetFailed");
    public String strSetSucceed = lmtResourceBundle.getString("SetSucceed");
    public String strSetting = lmtResourceBundle.getString("Setting");
    public String strSlotNo = lmtResourceBundle.getString("SlotNo");
    public String strStart = lmtResourceBundle.getString("Start");
    public String strStopCmd = lmtResourceBundle.getString("StopCmd");
    public String strTXTFile = lmtResourceBundle.getString("TXTFile");
    public String strTimeout = lmtResourceBundle.getString("Timeout");
    public String strTreeRoot = lmtResourceBundle.getString("TreeRoot");
    /**
     * A new string needs its key in the N141/N141Res bundle of every version path the module may
     * load, because the read uses whichever version is current.
     */
    public String strUpTest = lmtResourceBundle.getString("UpTest");

    /**
     * Obtains the instance of N141Res, loading the bundle of the default NE's version first.
     *
     * @return The instance of N141Res.
     */
    public static synchronized N141Res getInstance() {
        // Both this method and releaseRes lock the class, so a release cannot run between loading
        // the bundle and reading it into a new instance.
        if (null == res) {
            // The version path is taken from the default NE at this moment, and the bundle is
            // looked up under that path by the name N141/N141Res.
            lmtResourceBundle = LmtResourceBundle.getLmtAdaptorResBundle(VersionPathManager
                    .getInstance().getLmtVersionPath(CommunicateUtil.getDefaultNeInfo()), "N141/N141Res");
            // The instance is created only here, after the load. Each later call returns it
            // unchanged until releaseRes.
            res = new N141Res();
        }
        return res;
    }

    /**
     * Drops the instance, so the next getInstance reloads the bundle.
     */
    public static synchronized void releaseRes() {
        // Instances already handed out keep their strings, since each field holds its own String
        // reference. Only callers that call getInstance again see the reloaded text.
        res = null;
        // With the bundle cleared, a working instance can be built again only through getInstance,
        // which loads the bundle first.
        lmtResourceBundle = null;
    }

    /**
     * Puts the arguments into a text's {0}, {1}, ... places.
     *
     * @param strPattern the text
     * @param args the arguments
     * @return the formatted text
     */
    public String Format(String strPattern, Object... args) {
        // MessageFormat rules apply. Format("{0} of {1}", 3, 5) gives "3 of 5", and numbers get
        // locale grouping, so 1234 may appear as 1,234. A single apostrophe starts quoted text, so
        // placeholders after it are not filled unless it is written as two apostrophes.
        return MessageFormat.format(strPattern, args);
    }
}
