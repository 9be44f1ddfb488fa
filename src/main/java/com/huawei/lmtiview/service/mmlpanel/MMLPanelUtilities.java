package com.huawei.lmtiview.service.mmlpanel;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.lmtiview.templates.mmlcommand.immws.Cmml;

import java.io.File;
import java.util.Hashtable;

/**
 * The utilities class for creating CParamInputPanel.
 *
 */
public class MMLPanelUtilities {

    /**
     * Lmt NE info.
     */
    private static LmtNEInfo lmtNEInfo = null;

    /**
     * To create MML parameter input panel.
     * @param strCmd MML command.
     * @param valueTable Value table.
     * @return a MML parameter input panel instance.
     */
    public static MMLParamInputPanel createMMLParamInputPanel(String strCmd, Hashtable valueTable) {
        MMLParamInputPanel paramPanel = new MMLParamInputPanel();
        // A null or empty command yields an empty panel with no parameter fields.
        if ((strCmd == null) || (strCmd == "") || strCmd.equals("")){
            return paramPanel;
        }
        // The result is ignored, so an unknown command also yields an empty panel.
        paramPanel.createInputUI(strCmd, valueTable);

        return paramPanel;
    }

    /**
     * To determine whether MML command is support or not.
     * @param strCmd command to be determine.
     * @return whether MML command is support or not.
     */
    public static boolean hasCommand(String strCmd) {
        Cmml pcm = MacroReader.getInstance().getCMML(strCmd);
        if (pcm == null) {
            return false;
        }
        return true;
    }

    /**
     * To set LmtNEInfo instance.
     * @param neInfo LmtNEInfo.
     */
    public static void setLmtNEInfo(LmtNEInfo neInfo) {
        lmtNEInfo = neInfo;
    }

    public static boolean initialize(LmtNEInfo neInfo) {
        // The NE info must be set before loading, because getMacroPath reads it to locate
        // macro.ini.
        lmtNEInfo = neInfo;
        return MacroReader.getInstance().initialize();
    }

    public static void unInstall() {
        // This drops the reader singleton. The next getInstance builds a new one, which must be
        // initialized again.
        MacroReader.unInstall();
    }

    /**
     * To get LmtNEInfo in use.
     * @return LmtNEInfo instance in use.
     */
    public static LmtNEInfo getLmtNEInfo() {
        return lmtNEInfo;
    }

    /**
     * To get adapter file path.
     * @param neInfo LmtNEInfo instance.
     * @return adapter file path.
     */
    public static String getAdapterFilePath(LmtNEInfo neInfo) {
        return VersionPathManager.getInstance().getLmtVersionPath(neInfo);
    }

    public static String getMacroPath() {
        String strPath = getAdapterFilePath(lmtNEInfo);
        String str = VersionPathManager.getInstance().getAbsolutePath(strPath);
        String strVersion = VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo);
        String resPath = LmtResourceBundle.getAdaptorResourcePath(strVersion);

        // "en_US" counts only at an index above 0. Every other path, including one starting with
        // it, falls back to zh_CN.
        if (resPath.indexOf("en_US") > 0) {
            // The relative part is appended straight to the absolute adaptor path.
            str = str + "mml" + File.separator + "en_US" + File.separator + "macro.ini";
        } else {
            str = str + "mml" + File.separator + "zh_CN" + File.separator + "macro.ini";
        }
        return str;
    }
}
