/*
 * Holds the telnet output settings for one network element and keeps them in step with a
 * TelnetManager and an XML style file. The constructor builds the file path from the element's
 * user setting directory and loads it at once; a missing file or unreadable number falls back to
 * 400 lines and 2048 for redirect size. The setters for output lines, column and wrap also push
 * their value to the TelnetManager, while redirect size is only stored here. writeBackFile saves
 * all four values under the telnetsetting area and description, creating the file, containers and
 * parameters when they are absent.
 */
package com.huawei.ilmt.service.telnet.main;

import com.huawei.ilmt.extern.common.telnet.TelnetManager;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.xmlbind.PARA;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.IOException;

public class TelnetSettingManager
{

    /**
     * xml文件指定的stlye区域
     */
    private static final String TELNETSETTING_STYLE_AREA_NAME = "telnetsetting";

    /**
     * xml文件指定的区域描述
     */
    private static final String TELNETSETTING_DESC_NAME = "telnetsetting";

    /**
     * 最大显示行数参数名
     */
    private static final String MAXOUTPUTLINE_PARA_NAME = "maxoutputlines";

    /**
     * 最大重定向文件Size参数名
     */
    private static final String MAXREDIRECTFILESIZE_PARA_NAME = "maxredirectfilesize";

    /**
     * 最大显示行数缺省值
     */
    private static final int MAX_OUTPUT_LINES_DEF = 400;

    /**
     * 最大重定向文件Size缺省值
     */
    private static final int MAX_REDIRECT_FILE_SIZE_DEF = 2048;

    /**
     * 最大显示行数
     */
    private int maxOutputLine = MAX_OUTPUT_LINES_DEF;

    /**
     * 最大重定向文件Size
     */
    private int maxRedirectFileSize = MAX_REDIRECT_FILE_SIZE_DEF;

    /**
     * 文件名
     */
    private String styleFileName = "";

    /**
     * 网元信息
     */
    private LmtNEInfo lmtNEInfo = null;

    /**
     * Telnet管理类
     */
    private TelnetManager telnetManager = null;

    /**
     * 设置类
     * 
     * @param lmtNEInfo
     *                网元信息
     * @param telnetManager
     *                Telnet管理类
     */
    public TelnetSettingManager(LmtNEInfo lmtNEInfo,
            TelnetManager telnetManager)
    {
        // Both fields must be set before init, because reading the file calls setters that forward
        // to telnetManager.
        this.lmtNEInfo = lmtNEInfo;
        this.telnetManager = telnetManager;
        init();
    }

    /**
     * 初始化
     */
    private void init()
    {

        // Each manager keeps its own path, built from its network element's setting directory.
        styleFileName = new StringBuffer().append(

        LmtFrameworkUtilities.getUserSettingDir(
                3, lmtNEInfo)).append(

        "telnetMaintainceConf.xml").toString();
        // Reads at once, so the getters return the file's values as soon as construction ends.
        readStyleFile();

    }

    /**
     * An unset or missing file is not an error: lines and redirect size go back to defaults, while
     * wrap and column keep their current values.
     */
    public void readStyleFile()
    {
        if (null == styleFileName || "".equals(styleFileName)
                || !new File(styleFileName).exists())
        {
            // 采用默认值，并且继续执行
            setMaxOutputLine(MAX_OUTPUT_LINES_DEF);
            setMaxRedirectFileSize(MAX_REDIRECT_FILE_SIZE_DEF);
        }
        else
        {
            readStyleFile(styleFileName);
        }
    }

    /**
     * @param paraStyleFileName
     */
    public void readStyleFile(String paraStyleFileName)
    {
        // Loads the file through the shared CommStyleManager instance; if no style info comes
        // back, every current value is left as it is.
        CommStyleManager manager = CommStyleManager.getInstance();
        CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(
                paraStyleFileName, false);

        if (null == styleInfo)
        {
            DebugTracer
                    .trace(
                            1,
                            "TelnetSettingManager",
                            "readStyleFile",
                            "Load style error, can not get the style info from style file.");
            return;
        }

        String sMaxOutput = null;
        String sMaxRedirectFileSize = null;
        String sWrapLine = null;
        String sMaxColumn = null;

        try
        {
            // All four values come from the same area and description. A missing wrap or column
            // entry falls back to false or 80, but a missing lines or size entry reaches parseInt
            // as null and ends in the catch.
            sMaxOutput = styleInfo
                    .getParasItemValue(
                            TELNETSETTING_STYLE_AREA_NAME,
                            TELNETSETTING_DESC_NAME,
                            MAXOUTPUTLINE_PARA_NAME);
            sMaxRedirectFileSize = styleInfo
                    .getParasItemValue(
                            TELNETSETTING_STYLE_AREA_NAME,
                            TELNETSETTING_DESC_NAME,
                            MAXREDIRECTFILESIZE_PARA_NAME);
            sWrapLine = styleInfo
                    .getParasItemValue(
                            TELNETSETTING_STYLE_AREA_NAME,
                            TELNETSETTING_DESC_NAME,
                            WRAPLINE_PARA_NAME);
            if (sWrapLine == null)
                sWrapLine = "false";
            sMaxColumn = styleInfo
                    .getParasItemValue(
                            TELNETSETTING_STYLE_AREA_NAME,
                            TELNETSETTING_DESC_NAME,
                            MAXCOLUMN_PARA_NAME);
            if (sMaxColumn == null)
                sMaxColumn = String.valueOf(DEFAULT_COLUMN);

            setMaxOutputLine(Integer.parseInt(sMaxOutput));
            setMaxRedirectFileSize(Integer.parseInt(sMaxRedirectFileSize));
            // Boolean.valueOf treats "true" in any letter case as true and any other text,
            // including "yes", as false.
            setWrapLine(Boolean.valueOf(sWrapLine).booleanValue());
            setMaxColumn(Integer.parseInt(sMaxColumn));
        }
        catch (Exception ex)
        {
            // 使用缺省值，并且继续执行
            setMaxOutputLine(MAX_OUTPUT_LINES_DEF);
            setMaxRedirectFileSize(MAX_REDIRECT_FILE_SIZE_DEF);
            // Setters that already ran before the failing parse keep their new values; only lines
            // and redirect size are reset here.
            DebugTracer
                    .trace(
                            4,
                            "TelnetSettingManager",
                            "readStyleFile",
                            new StringBuffer().append("read xml file error:")
                                    .append(ex).toString());
        }

    }

    /**
     * Without a path this only traces and returns; otherwise it writes all four settings to that
     * path.
     */
    public void writeBackFile()
    {
        if (null == styleFileName || "".equals(styleFileName))
        {
            DebugTracer
                    .trace(
                            3,
                            "TelnetSettingManager",
                            "writeBackOutputStyle",
                            "The write back is no execute because the style file not set.");
        }
        else
            writeBackOutputStyle(styleFileName);
    }

    /**
     * 写回默认风格文件
     * 
     * @param styleFilename
     */
    public void writeBackOutputStyle(String styleFilename)
    {
        // Starts from the file's current contents when they load; otherwise a new CommStyleInfo
        // bound to the path is used below.
        CommStyleInfo styleInfo = null;

        try
        {
            CommStyleManager manager = CommStyleManager.getInstance();
            styleInfo = manager.getCommonStyleFileByPath(styleFilename, false);

        }
        catch (Exception ex)
        {
            DebugTracer
                    .trace(
                            4,
                            "TelnetSettingManager",
                            "writeBackOutputStyle",
                            new StringBuffer()
                                    .append("get the style info exception:")
                                    .append(ex).toString());

        }

        if (null == styleInfo)
        {
            DebugTracer
                    .trace(
                            3,
                            "TelnetSettingManager",
                            "writeBackOutputStyle",
                            "write style error, can not get the style info from style file.");
            styleInfo = new CommStyleInfo();
            styleInfo.setFileName(styleFilename);
        }

        // The area and description are each looked up and created when missing, so the parameters
        // below always have a container to go into.
        AreaDescContainer areaDescContainer = styleInfo
                .getAreaDescContainer(TELNETSETTING_STYLE_AREA_NAME);

        if (null == areaDescContainer)
        {
            DebugTracer
                    .trace(
                            3,
                            "TelnetSettingManager",
                            "writeBackOutputStyle",
                            "write style error, can not get the area info from style file.");
            areaDescContainer = new AreaDescContainer(
                    TELNETSETTING_STYLE_AREA_NAME);
            styleInfo.addAreaDescContainer(areaDescContainer);
        }

        DescContainer descContainer = areaDescContainer
                .getDescContainer(TELNETSETTING_DESC_NAME);

        if (null == descContainer)
        {
            DebugTracer
                    .trace(
                            3,
                            "TelnetSettingManager",
                            "writeBackOutputStyle",
                            "write style error, can not get the desc info from style file.");
            descContainer = new DescContainer(TELNETSETTING_DESC_NAME);
            areaDescContainer.addDescContainer(descContainer);
        }

        // Each parameter is updated in place when it exists and added as a new PARA when it does
        // not; the same pattern repeats for all four names.
        if (null != descContainer
                .getParasItem(MAXOUTPUTLINE_PARA_NAME))
        {
            descContainer
                    .setParasItem(
                            MAXOUTPUTLINE_PARA_NAME,
                            String.valueOf(getMaxOutputLine()));
        }
        else
        {
            PARA para = new PARA();
            para.setName(MAXOUTPUTLINE_PARA_NAME);
            para.setValue(String.valueOf(getMaxOutputLine()));
            descContainer.addParasItem(para);
        }

        if (null != descContainer
                .getParasItem(MAXREDIRECTFILESIZE_PARA_NAME))
        {
            descContainer
                    .setParasItem(
                            MAXREDIRECTFILESIZE_PARA_NAME,
                            String.valueOf(getMaxRedirectFileSize()));
        }
        else
        {
            PARA para = new PARA();
            para.setName(MAXREDIRECTFILESIZE_PARA_NAME);
            para.setValue(String.valueOf(getMaxRedirectFileSize()));
            descContainer.addParasItem(para);
        }
        if (null != descContainer
                .getParasItem(WRAPLINE_PARA_NAME))
        {
            descContainer
                    .setParasItem(
                            WRAPLINE_PARA_NAME,
                            String.valueOf(isWrapLine()));
        }
        else
        {
            PARA para = new PARA();
            para.setName(WRAPLINE_PARA_NAME);
            para.setValue(String.valueOf(isWrapLine()));
            descContainer.addParasItem(para);
        }
        // With wrapping off the stored column is forced to 80: for example, wrap false with
        // maxColumn 120 writes 80, while wrap true writes 120.
        int maxColumn = DEFAULT_COLUMN;

        if (blWrapLine)
            maxColumn = getMaxColumn();
        if (null != descContainer
                .getParasItem(MAXCOLUMN_PARA_NAME))
        {
            descContainer
                    .setParasItem(
                            MAXCOLUMN_PARA_NAME,
                            String.valueOf(maxColumn));
        }
        else
        {
            PARA para = new PARA();
            para.setName(MAXCOLUMN_PARA_NAME);
            para.setValue(String.valueOf(maxColumn));
            descContainer.addParasItem(para);
        }

        File styleFile = new File(styleFilename);

        // An existing file is rewritten with writeBack; a new file first gets its parent
        // directories created and is then written to the path with marshal.
        if (styleFile.exists())
        {
            styleInfo.writeBack();
        }
        else
        {
            try
            {
                // 判断父目录是否存在，不存在创建
                if (false == styleFile.getParentFile().exists())
                {
                    styleFile.getParentFile().mkdirs();
                }

                styleInfo.marshal(styleFilename);
            }
            catch (IOException e)
            {
                // An IO failure is only traced, so the settings remain in memory but not on disk.
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "TelnetSettingManager",
                        "writeBackOutputStyle",
                        new StringBuffer().append("IO exception:").append(
                                e.toString()).toString());
            }
        }
    }

    /**
     * Default values the dialog's Default button shows; they match the values used when the file
     * is missing or unreadable.
     */
    public int getMaxOutputLinesDef()
    {
        return MAX_OUTPUT_LINES_DEF;
    }

    public int getMaxRedirectFileSizeDef()
    {
        return MAX_REDIRECT_FILE_SIZE_DEF;
    }

    /**
     * 设置允许输出的最大行数
     * 
     * @param value
     *                设置允许输出的最大行数
     */
    public void setMaxOutputLine(int value)
    {
        // Besides storing it, the value sets the TelnetManager's display-line limit.
        telnetManager.setMaxDisplayLines(value);
        this.maxOutputLine = value;
    }

    /**
     * 获取允许输出的最大行数
     * 
     * @return 获取允许输出的最大行数
     */
    public int getMaxOutputLine()
    {
        return maxOutputLine;
    }

    /**
     * 设置最大重定向文件Size
     * 
     * @param value
     *                最大重定向文件Size
     */
    public void setMaxRedirectFileSize(int value)
    {
        // Only stored here; unlike the other setters it is not passed to the TelnetManager.
        maxRedirectFileSize = value;
    }

    /**
     * 获取最大重定向文件Size
     * 
     * @return 最大重定向文件Size
     */
    public int getMaxRedirectFileSize()
    {
        return maxRedirectFileSize;
    }

    /**
     * Stores and forwards the value with no range check; the dialog limits it to 50 through 10000
     * before calling.
     */
    public void setMaxColumn(int maxColumn)
    {
        this.maxColumn = maxColumn;
        telnetManager.setMaxColumn(maxColumn);
    }

    public int getMaxColumn()
    {
        return maxColumn;
    }

    /**
     * Stored and forwarded to the TelnetManager; writeBackOutputStyle also reads this flag to
     * decide whether the real column or 80 is saved.
     */
    public void setWrapLine(boolean blWrapLine)
    {
        this.blWrapLine = blWrapLine;
        telnetManager.setWrapLine(blWrapLine);
    }

    public boolean isWrapLine()
    {
        return blWrapLine;
    }

    private static final int MAX_COLUMN = 10000;
    private static final int DEFAULT_COLUMN = 80;
    /**
     * Starts at 80 columns with wrapping off until the file or a setter changes them.
     */
    private int maxColumn = 80;
    private boolean blWrapLine = false;
    /**
     * Parameter names in the telnetsetting description of the style file, alongside maxoutputlines
     * and maxredirectfilesize.
     */
    private static final String WRAPLINE_PARA_NAME = "wrapline";
    private static final String MAXCOLUMN_PARA_NAME = "maxcolumn";

}
