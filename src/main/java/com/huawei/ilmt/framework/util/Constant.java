package com.huawei.ilmt.framework.util;

import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.imapm.util.ResUtil;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;

public class Constant
{
    /**
     * Extension cut from netype file names in readProduct, so the style-file path is passed
     * without ".xml".
     */
    private static final String XML_EXTEND_NAME = ".xml";

    /**
     * 标识成功
     */
    public static final int RETURN_SUCCESS = 0;

    /**
     * 标识失败
     */
    public static final int RETURN_FAILURE = -1;

    /**
     * 资源文件读取函数
     */
    static ResourceBundle res = ResourceBundle
            .getBundle("com.huawei.ilmt.framework.util.Res");

    // 加载资源文件的语言后缀
    private static final String LANGUAGE = ResUtil.getString("Lan");

    /**
     * Only the starting size of the netype file name list; the list grows past it as needed.
     */
    private static final int DEFAULT_INITIAL_CAPACITY = 5;

    /**
     * 获取目标字符串key对应的value值
     * 
     * @param key 对应的字符串key
     * @return String 获取资源值 如果失败,则返回key
     */
    public static final String getString(String key)
    {
        // The lookup uses the trimmed key, but the fallback returns the key as passed, so a
        // missing " Title " comes back as " Title " with its spaces.
        String value = "";
        try
        {
            value = res.getString(key.trim());
        }
        catch (Exception e)
        {
            // Catches MissingResourceException for unknown keys and the NullPointerException from
            // trimming a null key, which then returns null.
            return key;
        }

        return value;
    }

    /**
     * 将String时间装换为Calendar时间
     * 
     * @param dateStr String时间字符串
     * @param dateFormat 时间格式
     * @return Calendar 转换成功的Calendar时间
     */
    public static final Calendar convertStrToCalendar(String dateStr,
            SimpleDateFormat dateFormat)
    {
        // Starts at the current time, so a null dateStr or a parse failure returns "now" rather
        // than null.
        Calendar calendar = Calendar.getInstance();
        if (null != dateStr)
        {
            // 如果dateFormat数据为null，设置为默认的数据格式
            if (null == dateFormat)
            {
                // A new formatter per call with a 24-hour pattern; the caller's formatter is used
                // as given, with its own lenience and time zone.
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            }

            Date date;
            try
            {
                // DateFormat.parse(String) reads from the start of the string and may ignore
                // trailing text, so extra characters after a valid date do not cause a failure.
                date = dateFormat.parse(dateStr);
                calendar.setTime(date);
            }
            catch (ParseException ex)
            {
                // A parse failure is only traced, and the method still returns the calendar
                // holding the current time.
                DebugTracer
                        .trace(4,
                                "com.huawei.ilmt.framework.util.Constant",
                                "convertStrToCalendar(String dateStr, SimpleDateFormat dateFormat)",
                                ex.toString());
            }

        }
        return calendar;
    }

    /**
     * 将calendar时间装换为String时间
     * 
     * @param calendar 输入时间日期
     * @param dateFormat 输出的时间格式
     * @return String 输出的时间字符串
     */
    public static final String convertCalendarToStr(Calendar calendar,
            SimpleDateFormat dateFormat)
    {
        if (null == calendar)
        {
            // A null calendar formats the current time instead of failing.
            calendar = Calendar.getInstance();
        }

        if (null == dateFormat)
        {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        return dateFormat.format(calendar.getTime());
    }

    // 读取AboutConf.xml
    /**
     * 读取About配置文件，获取相关信息 1.配置文件不存在：配置项信息为空 2.配置文件存在：配置项信息为配置文件中信息
     * 
     * @param aboutList 保存About配置信息
     */
    public static void readAboutInfo(HashMap aboutList)
    {
        // Empty defaults are what getItemValue hands back when a node or item is absent, so
        // missing entries reach aboutList as "" and not as null.
        String productName = "";// 标识软件名字的key
        String version = "";// 标识软件版本号
        String strCopyright = "";// 标识版权信息
        String strWarning = "";// 标识声明
        String strCopyrightYear = "";// 标识版权时间
        String strWarningYear = "";// 标识声明年份
        String strUrl = ""; // web地址

        StringBuffer sbf = new StringBuffer();

        // Relative style-file name without extension, conf/imapmframework/AboutConf, resolved by
        // CommStyleManager.
        CommStyleInfo aboutInfoXML = CommStyleManager.getInstance()
                .getCommonStyleFile(
                        sbf.append("conf").append(File.separator)
                                .append("imapmframework")
                                .append(File.separator).append("AboutConf")
                                .toString());

        // Returns without touching aboutList, so the caller sees none of the five keys.
        if (null == aboutInfoXML)
        {
            DebugTracer
                    .trace(1, "Constant",
                            "readAboutInfo",
                            ResUtil.getString("Load_Wrong_about"));
            return;
        }

        try
        {
            // A missing ABOUT area yields null, which getItemValue accepts by returning each
            // default.
            AreaDescContainer area = aboutInfoXML
                    .getAreaDescContainer("ABOUT");
            // 获取ProductName节点内容
            productName = getItemValue(area, "ProductName", new StringBuffer()
                    .append("name").append(LANGUAGE).toString(), productName);

            // 获取Version节点内容
            version = getItemValue(area, "Version", new StringBuffer().append(
                    "version").append(LANGUAGE).toString(), version);

            // 获取copyright节点内容
            strCopyright = getItemValue(area, "Copyright", new StringBuffer()
                    .append("copyright").append(LANGUAGE).toString(),
                    strCopyright);

            // 获取警告信息
            strWarning = getItemValue(area, "Warning", new StringBuffer()
                    .append("warn").append(LANGUAGE).toString(), strWarning);

            // Year items have no language suffix; the same value serves every language.
            strCopyrightYear = getItemValue(area, "Copyright",
                    "copyright_year", strCopyrightYear);
            strWarningYear = getItemValue(area, "Warning", "warning_year",
                    strWarningYear);

            // 获取Url节点内容
            strUrl = getItemValue(area, "Website",
                    new StringBuffer().append("url").append(LANGUAGE)
                            .toString(), strUrl);

            // 适配支持动态适配扩展包覆盖配置文件
            if (null != ImapLoginMgr.getInstance())
            {
                // 动态适配扩展包内相关节点内容
                StringBuffer strAdaptCopyrightCfgFile = new StringBuffer();
                strAdaptCopyrightCfgFile
                        .append("..")
                        .append(File.separatorChar)
                        .append("..")
                        .append(File.separatorChar)
                        .append(getAdaptConfPath())
                        .append(File.separatorChar)
                        .append("CopyrightCfg");

                // 返回动态适配扩展包，关于配置文件对象信息
                CommStyleInfo adaptCopyrightCfgInfoXML = CommStyleManager
                        .getInstance().getCommonStyleFile(
                                strAdaptCopyrightCfgFile.toString());

                // Without the override file, only a trace is written and the AboutConf values stay
                // in effect.
                if (null == adaptCopyrightCfgInfoXML)
                {
                    // 未返回adaptCopyrightCfgInfoXML配置文件对象
                    DebugTracer
                            .trace(1,
                                    "Constant",
                                    "readAboutInfo",
                                    new StringBuffer()
                                            .append("no CopyrightCfg.xml loaded, path is: ")
                                            .append(strAdaptCopyrightCfgFile
                                                    .toString()).toString());
                }
                else
                {
                    // 获取版权节点内容
                    AreaDescContainer adaptCopyrightCfgArea = adaptCopyrightCfgInfoXML
                            .getAreaDescContainer("CopyrightCfg");

                    // 更新CopyrightCfg.xml文件中内容覆盖AboutConf.xml内容
                    // 获取适配的版权年限信息
                    strCopyrightYear = getItemValue(adaptCopyrightCfgArea,
                            "Copyright", "copyright_year", strCopyrightYear);
                    // 获取版权信息
                    strCopyright = getItemValue(adaptCopyrightCfgArea,
                            "CopyrightContent",
                            new StringBuffer().append("copyright_content")
                                    .append(LANGUAGE).toString(), strCopyright);
                    // 获取版权地址信息
                    strUrl = getItemValue(adaptCopyrightCfgArea,
                            "CopyrightWebsite", new StringBuffer().append(
                                    "copyright_website").append(LANGUAGE)
                                    .toString(), strUrl);

                    // 获取声明年限相关信息
                    AreaDescContainer adaptWarningCfgArea = adaptCopyrightCfgInfoXML
                            .getAreaDescContainer("WarningCfg");
                    // 获取适配的声明信息
                    strWarningYear = getItemValue(adaptWarningCfgArea,
                            "Warning", "warning_year", strWarningYear);
                }
            }

            // 设置版权年限格式
            strCopyright = formatYearInfo(strCopyrightYear, strCopyright);
            strWarning = formatYearInfo(strWarningYear, strWarning);

            // The map receives only formatted texts; the year values are not stored as separate
            // keys.
            aboutList.put("ProductName", productName);
            aboutList.put("Version", version);
            aboutList.put("Copyright", strCopyright);
            aboutList.put("Warning", strWarning);
            aboutList.put("Website", strUrl);
        }
        catch (Exception ex)
        {
            // All puts come last, so an exception raised while reading leaves aboutList without
            // any of the five keys.
            DebugTracer.trace(DebugTracer.EXCEPTION, "Constant",
                    "readAboutInfo", ex.toString());
        }
    }

    /**
     * 读取netType.xml 获取netType对应的设备名
     * 
     * @param pathList 保存配置信息
     */
    public static void readProduct(HashMap pathList)
    {
        StringBuffer path = new StringBuffer();
        String fileName = null;
        // The directory is listed relative to the working directory as
        // style/defaultstyle/conf/imapmframework/netype, but each file is then loaded through
        // CommStyleManager by the shorter conf/imapmframework/netype path.
        path.append("style").append(File.separator).append("defaultstyle")
                .append(File.separator).append("conf").append(File.separator)
                .append("imapmframework").append(File.separator).append(
                        "netype");
        File file = new File(path.toString());
        File[] files = file.listFiles();

        // File.listFiles returns null when the path is not a directory or cannot be read.
        if (null == files)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Constant",
                    "readProduct", "files is null,method will return.");
            return;
        }

        // netype文件列表
        ArrayList fileNameList = new ArrayList(DEFAULT_INITIAL_CAPACITY);
        int iFilesLength = files.length;// netype文件的数量

        // 获取netype文件名称
        for (int i = 0; i < iFilesLength; i++)
        {
            fileName = files[i].getName();
            // Keeps only names ending "_netype.xml"; other files in the directory are ignored.
            if (null != fileName && fileName.endsWith("_netype.xml"))
            {
                fileNameList.add(fileName);
            }
        }

        int fileNameListSize = fileNameList.size();
        String fName = null;
        String relativePath = null;
        CommStyleInfo infoXML = null;// 打开目标文件对象
        AreaDescContainer area = null;
        DescContainer desc = null;
        for (int i = 0; i < fileNameListSize; i++)
        {
            fName = (String) fileNameList.get(i);
            // Reuses the buffer; without the reset the directory path from above would prefix
            // every relative path.
            path.setLength(0);
            // For "abc_netype.xml" this yields conf/imapmframework/netype/abc_netype; indexOf
            // finds the first ".xml", which is present because of the endsWith filter.
            relativePath = path.append("conf").append(File.separator).append(
                    "imapmframework").append(File.separator).append("netype")
                    .append(File.separator).append(
                            fName.substring(0, fName.indexOf(Constant.XML_EXTEND_NAME)))
                    .toString();
            // netype 存放的相对路径
            infoXML = CommStyleManager.getInstance().getCommonStyleFile(
                    relativePath);
            // A file that fails to load is traced and skipped, and the loop goes on with the next
            // file.
            if (null == infoXML)
            {
                // 打开xml文件失败
                DebugTracer
                        .trace(
                                1,
                                "Constant",
                                "readProduct",
                                new StringBuffer().append(fName).append(
                                        ResUtil.getString("Load_Wrong_neType"))
                                        .toString());

            }
            else
            {
                if (null == infoXML)
                {
                    DebugTracer
                            .trace(
                                    1,
                                    "Constant",
                                    "readProduct",
                                    ResUtil
                                            .getString("Load_Wrong_communicate_errorcode"));
                    return;
                }

                try
                {

                    // A missing DEV_TYPE area makes the next line throw; the catch below traces it
                    // and moves to the next file.
                    area = infoXML
                            .getAreaDescContainer("DEV_TYPE");

                    int count = area.getDescCount();
                    for (int j = 0; j < count; j++)
                    {
                        desc = area.getDescContainer(j);
                        // HashMap.put replaces earlier entries, so a desc name found in several
                        // files keeps the value from the file read last, and listFiles order is
                        // not specified.
                        pathList.put(desc.getDescName(), desc
                                .getParasItemValue("neTypeName"));
                    }

                }
                catch (Exception ex)
                {
                    // An exception ends this file's desc loop only; the outer loop still reads the
                    // remaining files.
                    DebugTracer.trace(DebugTracer.EXCEPTION, "Constant",
                            "readProduct", ex.toString());
                }
            }
        }
    }

    /**
     * 获取配置文件路径
     * 
     * @return String 配置文件路径
     */
    public static String getConfPath()
    {
        // Produces ../client/style/defaultstyle/conf/ with a trailing separator, so callers can
        // append a file name directly.
        StringBuffer sbPath = new StringBuffer();
        sbPath.append("..").append(File.separator).append("client").append(
                File.separator).append("style").append(File.separator).append(
                "defaultstyle").append(File.separator).append("conf").append(
                File.separator);
        return sbPath.toString();
    }

    /**
     * 将年份填入内容中
     * 
     * @param yearInfo 年份信息
     * @param contentInfo 含年份占位符的内容
     * @return String 格式化后数据
     */
    private static String formatYearInfo(String yearInfo, String contentInfo)
    {
        try
        {
            // 未设置时间
            if (null == yearInfo)
            {
                return contentInfo;
            }

            // MessageFormat treats single quotes as quoting, so an apostrophe in the content is
            // dropped or quotes the text after it. A null or malformed pattern throws, and the
            // catch below returns the content as given.
            MessageFormat format = new MessageFormat(contentInfo);
            Object[] year = { yearInfo };
            return format.format(year);
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "Constant",
                    "formatYearInfo", ex.toString());
            // 出错，直接返回原数据内容
            return contentInfo;
        }
    }

    /**
     * The version path is followed directly by "style" with no separator added, so getVersionPath
     * must return a path ending in a separator. ImapLoginMgr.getInstance() must not be null here.
     */
    public static String getAdaptConfPath()
    {
        // 获取动态适配扩展包中CopyrightCfg.xml配置文件路径
        StringBuffer strAdaptCopyrightCfgPath = new StringBuffer();
        strAdaptCopyrightCfgPath.append(ImapLoginMgr.getInstance()
                .getVersionPath(ImapLoginMgr.getInstance().getDefaultNeInfo()));
        strAdaptCopyrightCfgPath.append("style");
        strAdaptCopyrightCfgPath.append(File.separatorChar);
        strAdaptCopyrightCfgPath.append("defaultstyle");
        strAdaptCopyrightCfgPath.append(File.separatorChar);
        strAdaptCopyrightCfgPath.append("conf");
        strAdaptCopyrightCfgPath.append(File.separatorChar);
        strAdaptCopyrightCfgPath.append("common");
        return strAdaptCopyrightCfgPath.toString();
    }

    /**
     * 获取适配的或默认的获取的AboutConf中对应的value
     * 
     * @param adaptCopyrightCfgArea AdaptCopyright 配置中的area的AreaDescContainer
     * @param descName 配置中的descname
     * @param itmeName descName 下的itemname
     * @param itemValue 默认AboutConf中对应的ItemValue
     * @return 返回适配 或默认的contain
     */
    public static String getItemValue(AreaDescContainer adaptCopyrightCfgArea,
            String descName, String itmeName, String itemValue)
    {
        if (null != adaptCopyrightCfgArea)
        {
            DescContainer descAdaptContent = adaptCopyrightCfgArea
                    .getDescContainer(descName);
            if (null != descAdaptContent)
            {
                String AdaptValue = descAdaptContent
                        .getParasItemValue(itmeName);
                if (null != AdaptValue && !"".equals(AdaptValue))
                {
                    return AdaptValue;
                }
            }

        }
        return itemValue;
    }
}
