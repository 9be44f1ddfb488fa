/*
 * Loads a ResourceBundle for a locale and serves its strings. When the locale is Chinese (zh, CN),
 * each string is re-decoded from ISO-8859-1 bytes as GB2312. The lazily created shared instance
 * uses the default locale and the ApplicationResources bundle, and the public constructors build
 * separate instances for other bundles. getProtocolName reads a trace adaptor's traceinit style
 * file instead, to map a numeric trace type back to its name.
 */
package com.huawei.ilmt.service.tracereview;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

public class MessageResources {

    private static MessageResources instance = null;

    private Locale theLocale = null;

    private ResourceBundle resources = null;

    private String resFile = "com.huawei.ilmt.service.tracereview.ApplicationResources";
    
    private static final String RESOURCE_TRACEINIT = new StringBuffer("trace").append(
        File.separatorChar).append("resource").append(File.separatorChar)
        .append("traceinit").toString();

    private static final String PATH_UP3 = new StringBuffer("..").append(File.separatorChar)
        .append("..").append(File.separatorChar).append("..").append(File.separatorChar)
        .toString();

    private static final String STRING_CN = "CN";

    private static final String STRING_zh = "zh";

    private static final String EMPTY_SPACE = "";
    
    private static final int ZERO = 0;
    
    /**
     * Changes only which branch getString takes; the bundle already loaded keeps its original
     * locale.
     */
    public void setLocale(Locale aLocale) {
        theLocale = aLocale;
    }

    /**
     * Reports the loaded bundle's locale, which can differ from theLocale after setLocale or when
     * the bundle falls back to another locale.
     */
    public Locale getLocale() {
        return resources.getLocale();
    }

    /**
     * Reloads nothing. In this class, resFile is read only by the private constructor, which
     * getInstance runs once.
     */
    public void setResourceFile(String aFile) {
        resFile = aFile;
    }

    private MessageResources() {
        theLocale = Locale.getDefault();
        resources = ResourceBundle.getBundle(resFile, theLocale);
    }

    public MessageResources(String strResource) {
        theLocale = Locale.getDefault();
        resources = ResourceBundle.getBundle(strResource, theLocale);
    }

    public MessageResources(String strResource, Locale curLocale) {
        theLocale = curLocale;
        resources = ResourceBundle.getBundle(strResource, theLocale);
    }

    public static MessageResources getInstance() {
        if (null == instance) {
            instance = new MessageResources();

        }
        return instance;
    }

    /**
     * Only a null key yields "". An unknown key makes ResourceBundle.getString throw
     * MissingResourceException, and that exception propagates to the caller.
     */
    public String getString(String key) {
        if (null == key) {
            return EMPTY_SPACE;
        }

        String strRet = EMPTY_SPACE;

        if (STRING_CN.equals(theLocale.getCountry())
            && STRING_zh.equals(theLocale.getLanguage())) {
            strRet = localString(resources.getString(key));
        } else {
            strRet = resources.getString(key);
        }

        return strRet;
    }

    /**
     * Tries the absolute style file first and then, through getCommonStyleFile, the same path
     * prefixed with ../../../; if neither exists it returns "". Each entry of "Trace Type" in the
     * "Trace" section maps a name to a numeric string, so iKey 3 with an entry X=3 returns "X". A
     * non-numeric value throws NumberFormatException, and if two names share a number, HashMap
     * order decides which one is returned.
     */
    public String getProtocolName(String strTrcAdaptorResPath, int iKey) {
        String strRet = EMPTY_SPACE;
        CommStyleInfo info = null;
        String strTrcAdaptorPath = LmtResourceBundle.getAdaptorResourcePath(strTrcAdaptorResPath);
        // The adaptor path is joined directly to trace/resource/traceinit, so it must end with a
        // separator for the file to lie inside it.
        StringBuffer buf = new StringBuffer().append(strTrcAdaptorPath).append(RESOURCE_TRACEINIT);
        String sTemp = buf.toString();

        info = CommStyleManager.getInstance().getAbsCommStyleFile(sTemp);

        if (null == info) {
            buf = new StringBuffer().append(PATH_UP3).append(strTrcAdaptorPath).append(
                RESOURCE_TRACEINIT);
            info = CommStyleManager.getInstance().getCommonStyleFile(buf.toString());
        }

        if (null == info) {
            return strRet;
        }

        HashMap trcTypeMap = info.getParasItemHash("Trace", "Trace Type");

        Map.Entry entry = null;

        String key = null;

        String value = null;

        for (Iterator it = trcTypeMap.entrySet().iterator(); it.hasNext();) {
            entry = (Map.Entry) it.next();
            key = (String) entry.getKey();
            value = (String) entry.getValue();

            if (iKey == Integer.parseInt(value)) {
                strRet = key;
                break;
            }
        }

        return strRet;
    }

    public Object getObject(String key) {
        return resources.getObject(key);
    }


    public String[] getStringArray(String key) {
        return resources.getStringArray(key);
    }


    public Enumeration getKeys() {
        return resources.getKeys();
    }

    /**
     * The GB2312 re-decoding that getString applies to zh_CN strings.
     */
    public static String localString(String s) {
        return stringEncode(s, "iso-8859-1", "GB2312");
    }

    // Re-decodes the bytes of s (taken in charset1) as charset2
    public static String stringEncode(String s, String charset1, String charset2) {
        if (null == s) {
            DebugTracer
            .trace(
            2, 
            "[Trace] -- MessageResources", 
            "public static String stringEncode(String s, "
            + "String charset1,String charset2)", 
            "\"s\" is null");
            return EMPTY_SPACE;
        }

        String s2 = s;

        // If either charset name is unsupported, the exception is traced and s is returned
        // unchanged.
        try {
            s2 = new String(s.getBytes(charset1), charset2);
        } catch (Exception e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace]");
        }

        return s2;
    }
}
