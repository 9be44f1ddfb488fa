/*
 * Reads a version string of the form A<area>-H<hierarchy>-<reserve> into a numeric compatibility
 * area and hierarchy level, so that two versions can be compared. The string is passed in
 * directly, or read from a properties file through getVersionID or getVersion. If it contains
 * "iLMT", it is instead rebuilt from a matching descriptor in an area/descriptor style file loaded
 * through CommStyleManager. Every method writes trace text into one static buffer shared by all
 * instances, and getLastLog returns it. The constructor, the two comparison methods, getVersionID
 * and getVersion clear that buffer first, so it holds only the trace since the latest of those
 * calls.
 */
package com.huawei.install.compatible;

import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;
import java.util.Properties;

public class LMTVersion {
    public static final String LMT_VERSIONID = "versionID";
    public static final String LMT_VERSION = "version";
    /**
     * Stays -1 when the ID is null, the lookup fails or the format check in init fails;
     * isForwardsCompatible treats a negative value as invalid.
     */
    private int iForwardsCompatibleArea = -1; // 前向兼容区域
    private int iVersionHierarchy = -1;// 前向层级
    private String strReserveField = null;// 预留字段
    private String strLMTVersionID = null;// LMT版本号
    /**
     * Static, so every instance and every static method writes here, and a reset by any of them
     * discards the trace of the others.
     */
    private static StringBuffer strLogBuf = new StringBuffer();
    private static String strLineSeparator = System.getProperty("line.separator");

    public LMTVersion(String strVersionID, String strCompatibleFilePath) {
        strLogBuf.setLength(0);
        strLogBuf.append("The VersionID is ").append(strVersionID).append(',').append(strCompatibleFilePath).append(
                strLineSeparator);
        // A null ID leaves every parsed field at its initial value and skips init.
        if (null == strVersionID) {
            return;
        }
        strLMTVersionID = strVersionID.trim();
        // Such an ID is a descriptor name rather than a formatted version. It is replaced by
        // A<area>-H<hierarchy>-B0000 built from the style file, or by null if no descriptor
        // matches, and null skips init.
        if (-1 != strLMTVersionID.indexOf("iLMT")) // 通过兼容描述文件换算版本号
        {
            strLMTVersionID = this.getVerCompatibleID(strLMTVersionID, strCompatibleFilePath);
            strLogBuf.append("The verionID is ").append(strLMTVersionID).append(strLineSeparator);
        }
        if (null != strLMTVersionID) {
            // Only the ends were trimmed above; inner spaces are removed here so that "A01 - H02 -
            // B0000" parses the same as "A01-H02-B0000".
            strLMTVersionID = strLMTVersionID.replaceAll(" ", "");// 去掉版本号中空格
            this.init();
        }
    }

    /**
     * 版本号格式：A00-H01-B0000
     *
     */
    private void init() {
        String[] strVersionInfo = strLMTVersionID.split("-");
        // Example: "A01-H02-B0000" splits into three parts, giving area 1, hierarchy 2 and reserve
        // "0000". Parts beyond the third are ignored, and a wrong prefix leaves every field at its
        // initial value.
        if (3 <= strVersionInfo.length && strVersionInfo[0].startsWith("A") && strVersionInfo[1].startsWith("H")) {
            try {
                // The fields are set one at a time, so with "A01-Hx-B0000" the area becomes 1 and
                // the hierarchy stays -1 when valueOf throws and the exception is logged below.
                iForwardsCompatibleArea = Integer.valueOf(strVersionInfo[0].substring(1));
                iVersionHierarchy = Integer.valueOf(strVersionInfo[1].substring(1));
                strReserveField = strVersionInfo[2].substring(1);
                strLogBuf.append("The verion compatilbeInfo is ").append(iForwardsCompatibleArea).append('-').append(
                        iVersionHierarchy).append('-').append(strReserveField).append(strLineSeparator);
            } catch (Exception ex) {
                strLogBuf.append(ex.toString());
            }
        }
    }

    public boolean isForwardsCompatible(LMTVersion version) {
        strLogBuf.setLength(0);
        // The argument's area is not checked separately, but equality with this non-negative area
        // implies that it is valid too.
        if (null != version && 0 <= iForwardsCompatibleArea) {
            if (0 <= iVersionHierarchy && 0 <= version.iVersionHierarchy) {
                strLogBuf.append("The version compatibleAreas are:").append(this.iForwardsCompatibleArea).append(
                        " and ").append(version.iForwardsCompatibleArea).append(strLineSeparator);
                // Only the area decides compatibility; the hierarchies just have to be valid.
                // A01-H02 against A01-H05 gives true, and A01-H02 against A02-H02 gives false.
                return (iForwardsCompatibleArea == version.iForwardsCompatibleArea);
            }
            strLogBuf.append("The versionID has error.").append(strLineSeparator);
            return false;
        }
        strLogBuf.append(iForwardsCompatibleArea).append(' ').append("The version maybe is null.").append(
                strLineSeparator);
        return false;
    }

    /**
     * 判断版本层级关系
     * 
     * @param version
     * @return 版本参数为空时返回-1;否则返回层级差值,0表示相同,正数表示比参数高
     */
    public int compareVersionHierarchy(LMTVersion version) {
        strLogBuf.setLength(0);
        if (null == version) {
            strLogBuf.append("The version is null.").append(strLineSeparator);
            return -1;
        }
        strLogBuf.append("The versionHierarchy are:").append(this.iVersionHierarchy).append(" and ").append(
                version.iVersionHierarchy).append(strLineSeparator);
        // Unparsed values of -1 are subtracted as they are. Example: H05 against H03 gives 2, and
        // H03 against H05 gives -2.
        return (iVersionHierarchy - version.iVersionHierarchy);
    }

    public static String getVersionID(String strVersionFilePath) {
        strLogBuf.setLength(0);
        strLogBuf.append("The VersionFilePath is:").append(strVersionFilePath).append(strLineSeparator);
        String strVersionID = getKeyValue(strVersionFilePath, LMT_VERSIONID);
        // getKeyValue trims the value, so a "versionID" entry that holds only whitespace also
        // falls back to "version".
        if (null == strVersionID || 0 >= strVersionID.length()) {
            strVersionID = getKeyValue(strVersionFilePath, LMT_VERSION);
        }
        strLogBuf.append("The versionID is:").append(strVersionID).append(strLineSeparator);
        return strVersionID;
    }

    public static String getVersion(String strVersionFilePath) {
        strLogBuf.setLength(0);
        strLogBuf.append("The VersionFilePath is:").append(strVersionFilePath).append(strLineSeparator);
        String strVersion = getKeyValue(strVersionFilePath, LMT_VERSION);
        strLogBuf.append("The version is:").append(strVersion).append(strLineSeparator);
        return strVersion;
    }

    /**
     * Package-private and does not clear the log, so its trace adds to the caller's. Returns the
     * trimmed value, or null when the path does not exist or the key is absent.
     */
    static String getKeyValue(String strFilePath, String strKey) {
        strLogBuf.append("getKeyValue():").append(strKey).append(" from file:").append(strFilePath)
                .append(strLineSeparator);
        if (!new File(strFilePath).exists()) {
            strLogBuf.append("The propertyFile does not exsit.").append(strFilePath).append(strLineSeparator);
            return null;
        }
        Properties propertyFile = new Properties();
        FileInputStream input = null;
        try {
            input = new FileInputStream(strFilePath);
            // If loading throws, the Properties object stays empty or partly filled, so the key
            // check below returns null unless the key was already read.
            propertyFile.load(input);
        } catch (Exception ex) {
            strLogBuf.append(ex.toString()).append(strLineSeparator);

        } finally {
            if (null != input) {
                try {
                    input.close();
                } catch (Exception ex) {
                    strLogBuf.append(ex.toString()).append(strLineSeparator);
                }
            }
        }

        if (null == propertyFile || !propertyFile.containsKey(strKey)) {
            strLogBuf.append("Can not find the keyValue.").append(strKey).append(strLineSeparator);
            return null;
        } else {
            strLogBuf.append("The key is ").append(strKey).append(",the keyValue is ").append(
                    propertyFile.getProperty(strKey)).append(strLineSeparator);
            return propertyFile.getProperty(strKey).trim();
        }
    }

    /**
     * 通过描述项名称获取兼容号
     * 
     * @param strVersion
     *                描述项名称
     * @param strListPath
     *                描述文件路径
     * @return 前向兼容号.
     */
    private String getVerCompatibleID(String strVersion, String strListPath) {
        // Walks the areas in file order and returns for the first descriptor whose name equals
        // strVersion, ignoring case and surrounding spaces. Example: area "01" with
        // versionHierarchy "3" gives "A01-H3-B0000".
        strLogBuf.append("getVerCompatibleID():").append(strVersion).append(" from file:").append(strListPath).append(
                strLineSeparator);
        StringBuffer strVerCompatibleID = new StringBuffer();
        CommStyleInfo comStyleInfo = CommStyleManager.getInstance().getAbsCommStyleFile(strListPath);
        // A null style file, or a null strVersion, ends the lookup with null, so the constructor
        // skips init.
        if (null == strVersion || null == comStyleInfo) {
            strLogBuf.append("strVersion is ").append(strVersion).append(" comStyleInfo is null.").append(
                    strLineSeparator);
            return null;
        }
        AreaDescContainer areaDescContainer = null;
        String strArearDescName = null;
        DescContainer descContainer = null;
        Iterator iterAreaDesc = comStyleInfo.getAreaDescContainerList().iterator();
        Iterator iterDesc = null;

        while (iterAreaDesc.hasNext()) {
            areaDescContainer = (AreaDescContainer) iterAreaDesc.next();
            if (null == areaDescContainer) {
                continue;
            }
            strArearDescName = areaDescContainer.getAreaName();
            iterDesc = areaDescContainer.getDescContainerList().iterator();
            while (iterDesc.hasNext()) {
                descContainer = (DescContainer) iterDesc.next();
                if (descContainer.getDescName().trim().equalsIgnoreCase(strVersion.trim())) {
                    String strHierarchy = descContainer.getParasItemValue("versionHierarchy");
                    // A matching descriptor without versionHierarchy still returns, but with an
                    // empty string, so init runs and fails its format check.
                    if (null != strHierarchy) {
                        strVerCompatibleID.append('A').append(strArearDescName).append('-').append('H').append(
                                strHierarchy).append("-B0000");
                    }
                    return strVerCompatibleID.toString();
                }
            }
        }
        strLogBuf.append("VersionID is null.").append(strLineSeparator);
        return null;
    }

    /**
     * Holds only what was appended since the most recent reset by a constructor or public method.
     */
    public static String getLastLog() {
        return strLogBuf.toString();
    }

}
