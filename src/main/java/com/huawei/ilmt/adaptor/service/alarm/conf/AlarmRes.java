/*
 * Gives localized alarm strings from an LmtResourceBundle at "alarm/Res" under a configurable
 * path, through one lazily created instance. initResource must set the path before the first
 * getInstance, because the constructor reads strConfFilePath only once and later path changes do
 * not reload the bundle. If no bundle was loaded, getString traces the key and returns the key
 * itself.
 */
package com.huawei.ilmt.adaptor.service.alarm.conf;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.iview.util.DebugTracer;

public class AlarmRes {
    private AlarmRes() {
        if (null == lmtResourceBundle) {
            lmtResourceBundle = LmtResourceBundle.getLmtAdaptorResBundle(strConfFilePath, "alarm/Res");
        }
    }

    /**
     * Takes the version path for the default NE info from VersionPathManager.
     */
    public static void initResource() {
        final String FUNCTION_NAME = "public static void initResource()";
        final String CLASS_NAME = "public class AlarmRes";

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, FUNCTION_NAME, "initAlarmRes");
        initResource(VersionPathManager.getInstance().getLmtVersionPath(CommunicateUtil.getDefaultNeInfo()));

    }

    public static void initResource(String confFilePath) {
        strConfFilePath = confFilePath;
    }

    /**
     * Shows the required order: set the path, create the instance, then look up a key.
     */
    public static void main(String argus[]) {
        String strConfFilePath = "..\\adaptor\\clientadaptor\\SGSN9810\\SGSN9810V800R006\\";
        AlarmRes.initResource(strConfFilePath);
        AlarmRes one = AlarmRes.getInstance();
        System.out.println(one.getString("BoardPlace"));
    }

    public static AlarmRes getInstance() {
        if (res == null) {
            res = new AlarmRes();
        }
        return res;
    }

    /**
     * Replaces only the first "%s". For example, Format("Board %s at %s", "3") gives "Board 3 at
     * %s". replaceFirst reads the pattern as a regex and the parameter as a replacement, so "$" or
     * "\" in strParam1 act as special characters.
     */
    public String Format(String strFormat, String strParam1) {
        return strFormat.replaceFirst("%s", strParam1);
    }

    public String getString(String key) {
        if (null != lmtResourceBundle) {
            return lmtResourceBundle.getString(key);
        }
        else {
            final String FUNCTION_NAME = "public String getString(String key)";
            final String CLASS_NAME = "public class AlarmRes";
            DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME, FUNCTION_NAME, key);
            return key;
        }
    }

    /**
     * Help text is keyed by the task type in decimal, so task type 12 looks up key "12".
     */
    public String getHelpString(short sTaskType) {
        return getString(Short.toString(sTaskType));
    }

    private LmtResourceBundle lmtResourceBundle = null;
    private static String strConfFilePath = "";
    private static AlarmRes res = null;
}
