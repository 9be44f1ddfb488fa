/*
 * Lazily created singleton that serves localized compare-screen text from the tracereview/compare
 * resource bundle and tells whether the locale is Chinese or US English. The locale and the bundle
 * are both fixed when the single instance is built, on the first getInstance call.
 */
package com.huawei.ilmt.common.util.trace.compare.resource;

import com.huawei.ilmt.common.util.trace.compare.util.CompareUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;

import java.io.File;
import java.util.Locale;

/**
 * <pre>
 * Title:UI界面国际化资源管理类
 * Description: 提供UI界面国际化信息的访问方法
 * </pre>
 */
public final class CompareResource {

    private static CompareResource instance = null;

    /**
     * Taken once from the JVM default locale when the instance is created, so later changes to the
     * default locale are not seen.
     */
    private Locale locale = Locale.getDefault();

    /**
     * Relative bundle path built with the platform separator, e.g. tracereview\compare on Windows.
     */
    private static final String RES_FILE =
        new StringBuffer().append("tracereview").append(File.separatorChar).append("compare").toString();

    private LmtResourceBundle resourceBdl = LmtResourceBundle.getLmtResBundle(RES_FILE);

    private static final String CN = "CN";

    private static final String ZH = "zh";

    private static final String EN = "en";

    private static final String US = "US";

    private CompareResource() {
        // DO Nothing
    }

    /**
     * <pre>
     * getInstance
     * Description: 获取CompareResource对象
     * </pre>
     * 
     */
    public static synchronized CompareResource getInstance() {
        // The method is synchronized so that concurrent first calls still create only one
        // instance.
        if (null == instance) {
            instance = new CompareResource();
        }
        return instance;
    }

    /**
     * <pre>
     * isChineseVersion
     * Description: 判断是否是中文版本
     * 返回：boolean 是中文版本true，否则false
     * </pre>
     * 
     */
    public boolean isChineseVersion() {
        // Language and country must both match, so zh_TW or a plain zh locale returns false.
        return CN.equals(locale.getCountry()) && ZH.equals(locale.getLanguage());
    }

    /**
     * <pre>
     * isEnglishVersion
     * Description: 判断是否是英文版本
     * 返回：boolean 是英文版本true，否则false
     * </pre>
     * 
     */
    public boolean isEnglishVersion() {
        return US.equals(locale.getCountry()) && EN.equals(locale.getLanguage());
    }

    /**
     * <pre>
     * getString
     * className: CompareResource
     * 参数：String key:资源文件中的key
     * 返回：资源文件中的value
     * Description: 获取资源文件中的value
     *  </pre>
     * 
     */
    public String getString(String key) {
        // A null key is logged at level 2 and turned into an empty string instead of being passed
        // to the bundle.
        if (null == key) {
            CompareUtil.log(2, this.getClass().getName(), "getString(String key)",
                "String key is null!");
            return "";
        }
        return resourceBdl.getString(key);
    }
}
