/*
 * Supplies the resource bundles and icons used by the device map panel, resolving each one either
 * from the shared devmap bundle or from files under the adapter directory of a given network
 * element. Bundles per element are loaded once through LmtResourceBundle and kept in a static map
 * until clear() empties it. Icon paths are built by string concatenation and loaded as Swing
 * ImageIcons.
 */
package com.huawei.ilmt.extern.service.devmap.util;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class LmtDevpanelResource
{
    private static final String DEVMAP_RES_FILENAME = "devmap/devmap";
    /**
     * These three paths are relative and joined with File.separator, unlike the icon paths below,
     * which hard-code forward slashes.
     */
    public static final String adapterFileName1 = "style" + File.separator + "defaultstyle" + File.separator + "conf" + File.separator + "devmap" + File.separator + "Config.xml";
    public static final String adapterFileName2 = "style" + File.separator + "defaultstyle" + File.separator + "conf" + File.separator + "devmap" + File.separator + "EmulateConfig.xml";
    public static final String adapterFileName3 = "style" + File.separator + "defaultstyle" + File.separator + "conf" + File.separator + "devmap" + File.separator + "DevicePanelAdapter.xml";
    private static final int HASHMAP_SIZE = 16;
    /**
     * Loaded once when the class initializes and returned unchanged by getRes().
     */
    public static final LmtResourceBundle res = LmtResourceBundle.getLmtResBundle(DEVMAP_RES_FILENAME);
    /**
     * The cache is keyed by LmtNEInfo, so hits depend on that type's equals and hashCode. Entries
     * stay until clear() is called.
     */
    private static Map resHashMap = new HashMap(HASHMAP_SIZE);

    /**
     * 获得lmtNeInfo的资源文件
     * @param lmtNeInfo LmtNEInfo
     * @param str String
     * @return LmtResourceBundle
     */
    
    public static LmtResourceBundle getRes(LmtNEInfo lmtNeInfo, String str)
    {
        // The null checks only write a trace and then carry on, so a null argument still reaches
        // the bundle lookup.
        if(null == lmtNeInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelResource", "getRes(LmtNEInfo neInfo, String str)", "the param neInfo is null.");
        }
        if(null == str)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelResource", "getRes(LmtNEInfo neInfo, String str)", "the param str is null.");
        }
        return LmtResourceBundle.getLmtAdaptorResBundle(
                LmtDevpanelUtilities.getAdapterFilePath(lmtNeInfo), str);
    }

    /**
     *  根据neInfo信息返回配置文件路径中的资源文件，结果按neInfo缓存。
     * @param lmtNeInfo LmtNEInfo
     * @return LmtResourceBundle
     */
    public static LmtResourceBundle getRes(LmtNEInfo lmtNeInfo)
    {
        if(null == lmtNeInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelResource", "getRes(LmtNEInfo neInfo)", "the param neInfo is null.");
        }
        LmtResourceBundle resBundle = null;
        // A null bundle is stored like any other value, so containsKey stays true and a failed
        // load is not retried until clear().
        if(resHashMap.containsKey(lmtNeInfo))
        {
            resBundle = (LmtResourceBundle)resHashMap.get(lmtNeInfo);
        } else
        {
            resBundle = getRes(lmtNeInfo, DEVMAP_RES_FILENAME);
            resHashMap.put(lmtNeInfo, resBundle);
        }
        if(null == resBundle)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "LmtDevpanelResource", "getRes(LmtNEInfo neInfo)", "res is null, new LmtResourceBundle() instead.");
            // The empty fallback bundle is built fresh on every call and never cached. The map
            // keeps the null.
            resBundle = new LmtResourceBundle()
            {

            };
        }
        return resBundle;
    }

    public static LmtResourceBundle getRes()
    {
        return res;
    }

    /**
     * 获得locale图片
     * @param lmtNeInfo LmtNEInfo
     * @param iconFile String
     * @return Icon
     */
    public static Icon getLocaleIcon(LmtNEInfo lmtNeInfo, String iconFile)
    {
        if(null == lmtNeInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelResource", "getLocaleIcon(LmtNEInfo neInfo, String iconFileName)", "the param neInfo is null.");
        }
        if(null == iconFile)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelResource", "getLocaleIcon(LmtNEInfo neInfo, String iconFileName)", "the param iconFileName is null.");
        }
        // The adapter path is appended with no separator added, so it must end in one. For
        // example, with language zh and country CN the result is adapterPath +
        // "style/defaultstyle/locale/zh_CN/devmap/" + iconFile.
        StringBuffer pathBuf = new StringBuffer();
        pathBuf.append(LmtDevpanelUtilities.getAdapterFilePath(lmtNeInfo));
        pathBuf.append("style/defaultstyle/locale/");
        Locale locale = Locale.getDefault();
        // If the default locale has no country, this yields a folder such as "en_" with a trailing
        // underscore.
        pathBuf.append(locale.getLanguage()).append('_').append(locale.getCountry());
        pathBuf.append("/devmap/").append(iconFile);
        // ImageIcon does not throw for a missing file. It returns an icon with no image data.
        return new ImageIcon(pathBuf.toString());
    }

    /**
     * 获得除locale文件夹下的图片
     * @param lmtNeInfo LmtNEInfo
     * @param iconFile String
     * @return Icon
     */
    public static Icon getIcon(LmtNEInfo lmtNeInfo, String iconFile)
    {
        if(null == lmtNeInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelResource", "getIcon(LmtNEInfo neInfo, String iconFileName)", "the param neInfo is null.");
        }
        if(null == iconFile)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelResource", "getIcon(LmtNEInfo neInfo, String iconFileName)", "the param iconFileName is null.");
        }
        StringBuffer pathBuf = new StringBuffer();
        pathBuf.append(LmtDevpanelUtilities.getAdapterFilePath(lmtNeInfo));
        // Unlike getLocaleIcon, this path has no locale folder, so the same image serves every
        // language.
        pathBuf.append("style/defaultstyle/conf/devmap/image/").append(iconFile);
        return new ImageIcon(pathBuf.toString());
    }

    public static Icon getIcon(String iconFile)
    {
        if(null == iconFile)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelResource", "getIcon(String iconFileName)", "the param neInfo is null.");
        }
        // This resolves the icon through the shared bundle helper, not the adapter directory of
        // any element.
        return LmtResourceBundle.getIcon("devmap/image/" + iconFile);
    }

    public static void clear()
    {
        // After this, the next getRes(LmtNEInfo) reloads each bundle from the adapter path.
        resHashMap.clear();
    }

}
