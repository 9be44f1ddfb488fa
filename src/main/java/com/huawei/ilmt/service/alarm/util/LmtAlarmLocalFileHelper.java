/*
 * Loads a CSV file of saved alarms or events into LmtAlarmRecord objects, once the user has picked
 * it in a file dialog. openAlarmlFile shows a CSV-only chooser that starts in the folder
 * remembered for the default NE, and it rejects files over 1.5 MB. validateAlarmFile then runs
 * readAlarmFile, which splits the file into lines, skips metadata rows, recognises the column
 * header, checks each data row against it and converts rows with the 8-column event converter or
 * the alarm converter. Parsing leaves its findings in instance fields (version, header total,
 * header size, modify flag, column positions); validateAlarmFile inspects these afterwards to warn
 * or ask the user, and the parsed records are then taken with getAlarmData.
 */
package com.huawei.ilmt.service.alarm.util;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.HistorySupport;
import com.huawei.ilmt.extern.service.alarm.cdr.LmtAlarmRecord;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmSeveritySortData;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmSortData;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.OpenFileChooser;
import com.huawei.iview.util.OptionPane;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * 此类提供lmt告警查询本地历史告警的公共操作方法.
 * 
 */
public class LmtAlarmLocalFileHelper
{
    /**
     * 告警数据列数.
     */
    public int iColumnNum = 0;

    /**
     * 8列事件数据的列位置.
     */
    private static final int POS_EIGHT_00_SERNO = 0;
    private static final int POS_EIGHT_01_NAME = 1;
    private static final int POS_EIGHT_02_RAISED_TIME = 2;
    private static final int POS_EIGHT_03_LOC_INFO = 3;
    private static final int POS_EIGHT_04_EVENTID = 4;
    private static final int POS_EIGHT_05_MODULEID = 5;
    private static final int POS_EIGHT_06_EVENT_TYPE = 6;
    private static final int POS_EIGHT_07_OFFICE = 7;
    
    /**
     * 14列告警数据的列位置.
     */
    private static final int POS_FOURTEEN_00_SERNO = 0;
    private static final int POS_FOURTEEN_01_NAME = 1;
    private static final int POS_FOURTEEN_02_SEVERITY = 2;
    private static final int POS_FOURTEEN_03_RAISED_TIME = 3;
    private static final int POS_FOURTEEN_04_LOC_INFO = 4;
    private static final int POS_FOURTEEN_05_ALARMID = 5;
    private static final int POS_FOURTEEN_06_MODULEID = 6;
    private static final int POS_FOURTEEN_07_EVENT_TYPE = 7;
    private static final int POS_FOURTEEN_08_ALARM_TYPE = 8;
    private static final int POS_FOURTEEN_09_OFFICE = 9;
    private static final int POS_FOURTEEN_10_ISCLEARABLE = 10;
    private static final int POS_FOURTEEN_11_CLEARED_TYPE = 11;
    private static final int POS_FOURTEEN_12_CHANGED_TIME = 12;
    private static final int POS_FOURTEEN_13_COLOR = 13;

    // 读取到的告警记录
    private Vector alarmDataVct = null;

    // 是否有数据被更改的标记
    private boolean blModifyFlag = false;

    // 版本信息
    private String strVersion = null;

    // 记录总数
    private int iHeaderTotalCount = 0;

    // 导入文件的最大值
    private static final double MAX_FILE_SIZE = 1.5 * 1024.0 * 1024.0;

    // 文件语言与当前语言不一致
    private static final int LANGUAGE_NOT_MATCH = 1;

    //文件格式不正确
    private static final int FORMAT_INCORRECT = 2;

    /**
     * Column of the location info in data rows: 4 in the current layout, and adjustTitleIndex sets
     * it to OLD_LOCINFO_INDEX (7) when a 10-column header has it there. splitLineString writes its
     * repaired location text into this column, and adjustAlarmData reads from it.
     */
    private int iLocationInfo = 4;
    
    /**
     * Column of the alarm ID: 5 by default, or OLD_ALARMID_INDEX (4) after adjustTitleIndex finds
     * the older header. Together with iEventType and iLocationInfo it decides in readAlarmFile
     * whether rows are rearranged by adjustAlarmData.
     */
    private int iAlarmIDIndex = 5;
    
    /**
     * Column of the event type: 7 by default, or OLD_EVENTTYPE_INDEX (5) for the older 10-column
     * header.
     */
    private int iEventType = 7;
    
    /**
     * Positions used by the older 10-column header; adjustTitleIndex accepts that header only when
     * the AlarmID, event type and location labels all sit at these three positions.
     */
    private static final int OLD_ALARMID_INDEX = 4;
    
    private static final int OLD_EVENTTYPE_INDEX = 5;
    
    private static final int OLD_LOCINFO_INDEX = 7;
    
    /**
     * Column count of the recognised header row; it stays 0 until readAlarmFile meets a header
     * that passes validateAlarmTitle. While it is 0, data rows are skipped, a language mismatch
     * aborts the read, and splitLineString does not try to repair the location field.
     */
    private int iAlarmHeaderSize = 0;

    /**
     * locale language EN.
     */
    private static final int EN_FLAG = 1;

    /**
     * locale language ZH.
     */
    private static final int ZH_FLAG = 2;

    /**
     * 本地路径信息所属的key键值，在路径管理类中的key前缀.
     */
    private static final String PATHKEY = "LocalFile";

    /**
     * 构造函数，初始化vector容量.
     */
    public LmtAlarmLocalFileHelper()
    {
        // Receives the LmtAlarmRecord objects appended by readAlarmFile; clear() empties it and
        // sets it to null.
        alarmDataVct = new Vector<LmtAlarmRecord>(10);
    }

    /**
     * 弹出文件打开对话框.
     * 
     * @return 打开的文件
     */
    public File openAlarmlFile()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmLocalFileHelper", "openAlarmlFile()",
                "enter the method.");
        
        OpenFileChooser fileChooser = new OpenFileChooser();
        File file = null;
        // 恢复上次打开的路径
        LmtNEInfo neInfo = FrameworkUtil.getDefaultNeInfo();
        // The history key combines the default NE with PATHKEY; the same key is used below to
        // store the folder the user ends up in.
        String strKey = HistorySupport.pathKey(neInfo, this.PATHKEY);
        String strOpenFilePath = FrameworkUtil.getHistoryFile(
                neInfo).getFolderPath(strKey);
        // With no remembered folder, the dialog falls back to the default alarm path, which
        // getDefaultOutputPath creates with all missing levels.
        if (null == strOpenFilePath)
        {
            file = getDefaultOutputPath();
        }
        else
        {
            file = new File(strOpenFilePath);
            // A remembered folder that no longer exists is recreated; mkdir creates only the last
            // level of the path.
            if (!file.exists())
            {
                file.mkdir();
            }
        }
        fileChooser.setCurrentDirectory(file);

        // The all-files filter is removed, so the CSV filter added next is the only choice in the
        // dialog.
        fileChooser.setAcceptAllFileFilterUsed(false);

        //只显示csv文件
        FileChooserFilter csv_FileChooserFilter = new FileChooserFilter("csv",
                LmtAlarmConstant.getString("CSV Files"));
        fileChooser.addChoosableFileFilter(csv_FileChooserFilter);

        int iReturnValue = fileChooser
                .showOpenDialog(LmtAlarmManager.getInstance().getMainFrame());
        // Cancel, closing the dialog or a dialog error all give a value other than APPROVE_OPTION
        // and end with null.
        if (JFileChooser.APPROVE_OPTION != iReturnValue)
        {
            return null;
        }

        // The chooser can return a name the user typed, so the file's existence is checked before
        // it is used.
        File selectedFile = fileChooser.getSelectedFile();

        // 如果文件不合法则返回
        if ((null == selectedFile) || !selectedFile.exists())
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmLocalFileHelper", "openAlarmlFile()",
                    "The file is null or not exist");
            return null;
        }
        else
        {
            // 不能打开大于规定大小的Alarm文件
            if (MAX_FILE_SIZE < selectedFile.length())
            {
                // The limit is MAX_FILE_SIZE, 1.5 * 1024 * 1024 = 1,572,864 bytes; a file of
                // exactly that size still passes.
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmLocalFileHelper",
                        "openAlarmlFile()", "The file size more than 1.5 MB.");
                showMessageDialog(LmtAlarmConstant.getString("File_Size_Limit"));
                return null;
            }

            // 记录文件路径
            strOpenFilePath = fileChooser.getCurrentDirectory().getAbsolutePath();
            // Only an accepted file updates the history, and it saves the chooser's current
            // directory, so the next dialog opens where the user last browsed.
            FrameworkUtil.getHistoryFile(neInfo).addFolderPath(strKey,
                    strOpenFilePath);

            return selectedFile;
        }
    }

    /**
     * 检查存储的文件.
     * 
     * @param file 文件
     * @return true:文件合法 false:文件非法
     */
    public boolean validateAlarmFile(File file)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmLocalFileHelper",
                "validateAlarmFile(File file)", "enter the method.");

        // -1是文件不存在或读取异常, 0是读取成功, 1是本地文件语言与当前语言不匹配, 2是文件格式错误
        int iResult = readAlarmFile(file);

        // readAlarmFile fills alarmDataVct, strVersion, iHeaderTotalCount and blModifyFlag as side
        // effects, and the checks after the error codes rely on those fields.
        if (-1 == iResult)
        {
            // 文件不存在或者读取失败
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmLocalFileHelper",
                    "validateAlarmFile(File file)",
                    "File not exist or read failed.");
            return false;
        }
        if (LANGUAGE_NOT_MATCH == iResult)
        {
            // 文件语言与当前语言不一致
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmLocalFileHelper",
                    "validateAlarmFile(File file)",
                    "The language does not match.");
            showMessageDialog(LmtAlarmConstant.getString("Language_Not_Match"));
            return false;
        }
        if (FORMAT_INCORRECT == iResult)
        {
            // 文件格式错误
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmLocalFileHelper",
                    "validateAlarmFile(File file)",
                    "The file format is incorrect or damaged.");
            showMessageDialog(LmtAlarmConstant.getString("Format_Incorrect"));
            return false;
        }

        // Any sign of hand editing leads to one confirm dialog: a modify flag raised while
        // converting rows, a missing version line, or a nonzero total whose count differs from the
        // records read (e.g. a total of 20 with 19 rows parsed). A total of 0, or no total line,
        // turns the count check off. Answering Yes returns at once, so the version comparison
        // below is not made for this file.
        if (blModifyFlag
                || (null == strVersion)
                || ((0 != iHeaderTotalCount) && (iHeaderTotalCount != alarmDataVct
                        .size())))
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmLocalFileHelper",
                    "validateAlarmFile(File file)",
                    "The content has been changed.");
            // 请勿手工修改数据文件，确定是否继续导入
            int iConfirm = OptionPane.showConfirmDialog(LmtAlarmManager
                    .getInstance().getMainFrame(), LmtAlarmConstant
                    .getString("Content_Changed"), LmtAlarmConstant
                    .getString("Confirm_Message"),
                    JOptionPane.YES_NO_OPTION);

            // Yes, or any answer other than No and closing the dialog, returns true.
            return (JOptionPane.NO_OPTION == iConfirm)
                    || (JOptionPane.CLOSED_OPTION == iConfirm) ? false : true;
        }

        // Reached only when the content checks passed, so strVersion is non-null here.
        if (!LmtAlarmConstant.getVersionInfo().equals(strVersion))
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmLocalFileHelper",
                    "validateAlarmFile(File file)",
                    "The version does not match.");
            // 版本比较 不一致时询问用户时候继续（是/否）
            int iConfirm = OptionPane.showConfirmDialog(LmtAlarmManager
                    .getInstance().getMainFrame(), LmtAlarmConstant
                    .getString("Version_Not_Match"), LmtAlarmConstant
                    .getString("Confirm_Message"),
                    JOptionPane.YES_NO_OPTION);

            return (JOptionPane.NO_OPTION == iConfirm)
                    || (JOptionPane.CLOSED_OPTION == iConfirm) ? false : true;
        }

        // No error code, no sign of editing and the same version: the file is accepted without
        // asking.
        return true;

    }

    /**
     * 读告警数据文件.
     * 
     * @param selectedFile 选定的文件
     * @return 读取文件是否成功，0：读取成功；1：文件语言与本地语言不一致；2：文件格式错误；-1：文件不存在或读取异常
     */
    private int readAlarmFile(File selectedFile)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmLocalFileHelper",
                "readAlarmFile(File selectedFile)", "enter the method.");

        // Code -1 covers both a missing file and an IOException while reading; LANGUAGE_NOT_MATCH
        // and FORMAT_INCORRECT are the other failures, and 0 means success.
        if ((null == selectedFile) || !selectedFile.exists())
        {
            return -1;
        }

        BufferedReader reader = null;
        String strLineData = null;
        Vector rowDataVct = null;
        String strFirstData = null;

        StringBuffer strTempBuffer = new StringBuffer();
        Vector<String> strTempVct = new Vector<String>(10);
        try
        {
            // FileReader decodes the file with the platform default charset.
            reader = new BufferedReader(new FileReader(selectedFile));
            // The file is split into lines one char at a time: each '\n' ends a line and one
            // trailing '\r' is removed, so LF and CRLF endings give the same lines, while a lone
            // '\r' stays in the content.
            int iChar = reader.read();

            while (-1 != iChar)
            {
                if ('\n' == (char) iChar)
                {
                    if (0 < strTempBuffer.length() && strTempBuffer.lastIndexOf("\r") == strTempBuffer
                            .length() - 1)
                    {
                        strTempBuffer.delete(strTempBuffer.length() - 1,
                                strTempBuffer.length());
                    }
                    strTempVct.add(strTempBuffer.toString());

                    strTempBuffer.delete(0, strTempBuffer.length());
                }
                else
                {
                    strTempBuffer.append((char) iChar);
                }

                iChar = reader.read();
            }

            // 文件末尾没有换行符时，保留最后一行
            if (0 != strTempBuffer.length())
            {
                strTempVct.add(strTempBuffer.toString());
            }

            // j is advanced as each line is taken, so every continue below moves on to the next
            // line.
            int j = 0;
            // Under a Chinese locale, checking stops after the first line recognised as Chinese.
            // Under an English locale every line is checked, but a failed check only rejects the
            // file while no header has been read.
            boolean bIsChinese = false;
            while (j < strTempVct.size())
            {
                strLineData = strTempVct.get(j++).toString();

                // 本行有内容才处理
                if ((0 != strLineData.length()) && (!"\"\"".equals(strLineData)))
                {
                    // 去掉头尾空格后分拆字符串
                    rowDataVct = splitLineString(strLineData.trim());
                    if ((null == rowDataVct) || (0 == rowDataVct.size()))
                    {
                        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmLocalFileHelper",
                                "readAlarmFile(File selectedFile)",
                                "splitLineString return null.");
                        continue;
                    }

                    // The first field decides the row kind: a metadata prefix, the header, or
                    // data.
                    strFirstData = rowDataVct.get(0).toString();

                    // 匹配文件语言和当前语言，如果匹配成功就不用再次匹配
                    if (!bIsChinese)
                    {
                        // The raw line, not the trimmed one, is passed to the language check.
                        int iRet = isLanguageMatch(strLineData);
                        if (ZH_FLAG == iRet)
                        {
                            bIsChinese = true;
                        }
                        else if (0 == iRet)
                        {
                            if (0 == iAlarmHeaderSize)
                            {
                                return LANGUAGE_NOT_MATCH;
                            }
                        }
                    }

                    // 保存时间
                    if (strFirstData.startsWith(LmtAlarmConstant
                            .getString("Save_Time_Start")))
                    {
                        continue;
                    }

                    // 名称
                    if (strFirstData.startsWith(LmtAlarmConstant
                            .getString("Save_Name_Start")))
                    {
                        continue;
                    }

                    // 版本信息
                    if (strFirstData.startsWith(LmtAlarmConstant
                            .getString("Save_Version_Start")))
                    {
                        // The version is everything after the first ':', trimmed; with no ':'
                        // indexOf gives -1, so substring(0) keeps the whole field.
                        int iIndex = strFirstData.indexOf(":");

                        strVersion = strFirstData.substring(iIndex + 1,
                                strFirstData.length()).trim();
                        continue;
                    }

                    // 总条数: 20
                    if (strFirstData.startsWith(LmtAlarmConstant
                            .getString("Total")))
                    {
                        // The total is the second token after splitting on single spaces; for
                        // example "Total: 20" gives the tokens "Total:" and "20", so the count is
                        // 20.
                        String[] strArray = strFirstData.split(" ");
                        iHeaderTotalCount = Integer.parseInt(strArray[1]);
                        continue;
                    }

                    // 第一列的数据为“序号”到表示告警的数据开始
                    if (strFirstData.startsWith(LmtAlarmConstant
                            .getString("Alarm_SerialNo")))
                    {
                        // 判断数据项的抬头，如果与要求不符则不会导入
                        if (!validateAlarmTitle(rowDataVct))
                        {
                            // A header with an unsupported column count or wrong labels rejects
                            // the file; validateAlarmTitle may also set iColumnNum and the
                            // old-layout column fields while it checks.
                            return FORMAT_INCORRECT;
                        }
                        // Any later header row goes through the same check and overwrites this
                        // size.
                        iAlarmHeaderSize = rowDataVct.size();
                        continue;
                    }
                    else
                    {
                        // 告警列表抬头还没有读取
                        if (0 == iAlarmHeaderSize)
                        {
                            // 跳过
                            continue;
                        }
                        else
                        {
                            // 告警列表抬头数据必须与数据行的内容数量相同
                            if (iAlarmHeaderSize != rowDataVct.size())
                            {
                                // Each data row must have exactly the header's column count, so a
                                // 14-field row under a 13-column header rejects the file.
                                return FORMAT_INCORRECT;
                            }
                        }
                    }

                    // 新旧版本告警位置调整
                    if ((5 != iAlarmIDIndex) && (7 != iEventType) && (4 != iLocationInfo))
                    {
                        // All three columns differ from their defaults only after adjustTitleIndex
                        // accepted an old 10-column header, so only such rows are moved into the
                        // current layout.
                        rowDataVct = adjustAlarmData(rowDataVct);
                    }
                    int rowDataSize = rowDataVct.size();
                    
                    // 跳过全空的数据行
                    int i = 0;
                    // The all-empty test runs only when the first field is empty; a row with every
                    // field empty raises the modify flag and is skipped, so it never reaches the
                    // numeric checks.
                    if ("".equals(strFirstData))
                    {
                        String tmpData;
                        for (; i < rowDataSize; i++)
                        {
                            tmpData = rowDataVct.get(i).toString();
                            if (!"".equals(tmpData))
                            {
                                break;
                            }
                        }
                        
                        if (i == rowDataSize)
                        {
                            blModifyFlag = true;
                            continue;
                        }
                    }

                    // 最大告警记录条数
                    if (5000 <= alarmDataVct.size())
                    {
                        // At 5000 records the read stops and reports success, and later lines are
                        // ignored. With more data rows than that, the counts compared in
                        // validateAlarmFile differ whenever a total line was read.
                        return 0;
                    }

                    // 解析告警记录
                    LmtAlarmRecord lmtAlarmRecord = null;
                    try
                    {
                        // Rows of an 8-column file are events; rows of 10, 11, 13 and 14-column
                        // files go to the alarm converter.
                        if (8 == rowDataVct.size())
                        {
                            // 导入8列的告警
                            lmtAlarmRecord = convertEventRecordToTableRow(rowDataVct);
                        }
                        else
                        {
                            lmtAlarmRecord = convertAlamRecordToTableRow(rowDataVct);
                        }
                    }
                    catch (NumberFormatException ne)
                    {
                        // The converters call isNumeric before parsing, so this catches a value
                        // that passes that test but still does not parse as an int; it is treated
                        // like any other row that cannot be converted.
                        lmtAlarmRecord = null;
                        DebugTracer.trace(DebugTracer.EXCEPTION, "LmtAlarmLocalFileHelper",
                                "convertAlamRecordToTableRow()",
                                "NumberFormatException.");
                    }

                    // A null record means a required field was missing or invalid, and this
                    // rejects the whole file rather than skipping the row.
                    if (null != lmtAlarmRecord)
                    {
                        alarmDataVct.add(lmtAlarmRecord);
                    }
                    else
                    {
                        // 数据错误，文件格式不正确
                        return FORMAT_INCORRECT;
                    }
                }
            }

            // 没有读到告警抬头或告警数据，则表示文件格式错误
            if ((0 == iAlarmHeaderSize) || (0 == alarmDataVct.size()))
            {
                // A file holding only metadata, or a header with no data rows, is rejected.
                return FORMAT_INCORRECT;
            }
        }
        catch (IOException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtAlarmLocalFileHelper",
                    "readAlarmFile(File selectedFile)", "Open File exception.");
            return -1;
        }
        finally
        {
            // The reader is closed on every path, including the early returns inside the loop.
            try
            {
                if (null != reader)
                {
                    reader.close();
                }
            }
            catch (IOException e)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "LmtAlarmLocalFileHelper",
                        "readAlarmFile(File selectedFile)",
                        "reader.close() exception.");
            }
        }

        // 读取成功
        return 0;
    }

    /**
     * 获取告警文件存储的默认路径.
     * 
     * @return 获取默认路径，如果路径不存在则创建
     */
    private File getDefaultOutputPath()
    {
        // mkdirs creates every missing level of the default alarm path.
        File file = new File(LmtAlarmConstant.getRelativeAlarmPath());

        if (!file.exists())
        {
            file.mkdirs();
        }

        return file;
    }

    /**
     * 将一行String类型的数据转化为符合表格的数据行.
     * 
     * @param alarmRecordVct 保存一行数据的Vector
     * @return LmtAlarmRecord 告警记录
     */
    private LmtAlarmRecord convertAlamRecordToTableRow(Vector alarmRecordVct)
    {
        // Column positions are those of the current layout (severity 2, time 3, location 4, alarm
        // ID 5, module 6, event type 7, alarm type 8, office 9); rows in the old layout arrive
        // here already rearranged by adjustAlarmData.
        if ((null == alarmRecordVct) || (0 == alarmRecordVct.size()))
        {
            DebugTracer
                    .trace(
                            1,
                            "LmtAlarmLocalFileHelper",
                            "convertAlamRecordToTableRow(Vector alarmRecordVct)",
                            "alarmRecordVct is null or the size of alarmRecordVct is 0.");
            return null;
        }

        // 行数据的个数
        int iAlarmRecordSize = alarmRecordVct.size();

        // 获取序号
        String strSerialNum = alarmRecordVct.get(0).toString();
        // A non-numeric serial rejects the row, whereas a numeric one out of range only raises the
        // modify flag.
        if (!CommonUtil.isNumeric(strSerialNum))
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmLocalFileHelper",
                    "convertAlamRecordToTableRow(Vector alarmRecordVct)",
                    "SerialNum is not number.");
            return null;
        }
        int iSerialNum = Integer.parseInt(strSerialNum);

        // A negative serial, or one equal to Integer.MAX_VALUE, marks the file as edited but keeps
        // the row.
        if ((0 > iSerialNum) || (Integer.MAX_VALUE - 1 < iSerialNum))
        {
            blModifyFlag = true;
        }
        
        //level
        int iseverity = LmtAlarmConstant.getSeverityInt(
                alarmRecordVct.get(2).toString().trim());
        // An unknown severity label, for which getSeverityInt gives -1, rejects the row.
        if (-1 == iseverity)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmLocalFileHelper",
                    "convertAlamRecordToTableRow(Vector alarmRecordVct)",
                    "AlarmSeverity is invalid.");
            return null;
        }

        String strAlarmID = alarmRecordVct.get(5).toString();
        if (!CommonUtil.isNumeric(strAlarmID))
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmLocalFileHelper",
                    "convertAlamRecordToTableRow(Vector alarmRecordVct)",
                    "AlarmID is not number.");
            return null;
        }
        int iAlarmID = new Integer(strAlarmID).intValue();
        // IDs outside 0..65533 are kept but mark the file as edited.
        if ((0 > iAlarmID) || (65533 < iAlarmID))
        {
            blModifyFlag = true;
        }
        
        // alarmModule
        String strModuleID = alarmRecordVct.get(6).toString();

        LmtAlarmRecord alarmRecord = new LmtAlarmRecord();

        // The alarm type label is mapped to an int; values other than 1, 2 and 3 are still stored
        // but raise the modify flag.
        int iAlarmType = LmtAlarmConstant.getAlarmType(alarmRecordVct
                .get(8).toString());
        if ((1 != iAlarmType)
                && (2 != iAlarmType)
                && (3 != iAlarmType))
        {
            blModifyFlag = true;
        }

        // Only the 14-column layout has an isClearable column (10); other layouts do not set that
        // field here.
        if (14 == iAlarmRecordSize)
        {
            alarmRecord.isClearable = alarmRecordVct.get(10).toString();
        }
        
        // 获取清除类型
        if (10 == iAlarmRecordSize)
        {
            // A 10-column file has no cleared-type column, so the value is derived from the alarm
            // type: 1 gives 0, 2 gives 1, and 3 or anything else gives -1.
            switch (iAlarmType)
            {
                case 1:
                    alarmRecord.clearType = 0;
                    break;

                case 2:
                    alarmRecord.clearType = 1;
                    break;

                case 3:
                    alarmRecord.clearType = -1;
                    break;

                default:
                    alarmRecord.clearType = -1;
                    break;
            }
        }
        else if (14 == iAlarmRecordSize)
        {
            // The 14-column layout keeps the cleared type in column 11, after isClearable.
            String strClearType = alarmRecordVct.get(11).toString();
            int iclearType = LmtAlarmConstant.getClearedType(strClearType);
            alarmRecord.clearType = iclearType;
        }
        else
        {
            // The 11 and 13-column layouts keep the cleared type in column 10.
            String strClearType = alarmRecordVct.get(10).toString();
            int iclearType = LmtAlarmConstant.getClearedType(strClearType);
            alarmRecord.clearType = iclearType;
        }

        // The row level is computed from this value; e.g. a 10-column row of alarm type 3 gets
        // cleared type -1, which getRowLevel treats as an invalid argument and maps to 5.
        int iclearType = alarmRecord.clearType;
        // Cross-check: type 1 must have cleared type 0 and type 2 must not; a mismatch counts as
        // hand editing, but the row is still kept.
        if ((1 == iAlarmType)
                && (0 != iclearType))
        {
            blModifyFlag = true;
        }
        
        if ((2 == iAlarmType)
                && (0 == iclearType))
        {
            blModifyFlag = true;
        }

        // 获取告警颜色
        int alarmSeverity = getRowLevel(iAlarmType, iclearType, iseverity);

        // The computed level, not the file's color column, is stored as alarmColor. For 13 columns
        // the color is column 12 and the changed time is column 11; the file's color must be an
        // integer from 0 to 5 or the row is rejected, and if it differs from the computed level
        // only the modify flag is raised.
        if (13 == iAlarmRecordSize)
        {
            // 获取告警颜色
            String strAlarmColor = alarmRecordVct.get(12).toString();
            if (!CommonUtil.isNumeric(strAlarmColor))
            {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmLocalFileHelper",
                        "convertAlamRecordToTableRow(Vector alarmRecordVct)",
                        "AlarmColor is not number.");
                return null;
            }

            Integer iAlarmColor = new Integer(strAlarmColor);

            if ((0 > iAlarmColor.intValue()) || (5 < iAlarmColor.intValue()))
            {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmLocalFileHelper",
                        "convertAlamRecordToTableRow(Vector alarmRecordVct)",
                        "AlarmColor is invalid.");
                return null;
            }

            if (alarmSeverity != iAlarmColor.intValue())
            {
                blModifyFlag = true;
            }

            alarmRecord.changedTime = (String) alarmRecordVct.get(11);
            alarmRecord.alarmColor = alarmSeverity;
        }
        else if (14 == iAlarmRecordSize)
        {
            // 获取告警颜色
            String strAlarmColor = alarmRecordVct.get(13).toString();
            // In the 14-column layout the color is column 13 and the changed time column 12, with
            // the same checks as the 13-column branch.
            if (!CommonUtil.isNumeric(strAlarmColor))
            {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmLocalFileHelper",
                        "convertAlamRecordToTableRow(Vector alarmRecordVct)",
                        "AlarmColor is not number.");
                return null;
            }

            Integer iAlarmColor = new Integer(strAlarmColor);

            if ((0 > iAlarmColor.intValue()) || (5 < iAlarmColor.intValue()))
            {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmLocalFileHelper",
                        "convertAlamRecordToTableRow(Vector alarmRecordVct)",
                        "AlarmColor is invalid.");
                return null;
            }

            if (alarmSeverity != iAlarmColor.intValue())
            {
                blModifyFlag = true;
            }

            // 读取本地文件时按照原始的级别高亮颜色
            alarmRecord.changedTime = (String) alarmRecordVct.get(12);
            alarmRecord.alarmColor = alarmSeverity;
        }
        else
        {
            // 10 and 11-column files have no changed-time or color column, so the changed time is
            // set to a single space and the color comes only from the computed level.
            alarmRecord.changedTime = " ";
            alarmRecord.alarmColor = alarmSeverity;
        }
        
        // Event type is read from column 7 in every alarm layout.
        String eventTypeStr = alarmRecordVct.get(7).toString();
        int iEventType = LmtAlarmConstant.getEventTypeInt(eventTypeStr);
        
        alarmRecord.alarmSerial = iSerialNum;
        // The direct String casts work because splitLineString and adjustAlarmData only put
        // Strings into the row.
        alarmRecord.alarmName = (String) alarmRecordVct.get(1);
        alarmRecord.alarmSeverity = new LmtAlarmSeveritySortData(iseverity);
        alarmRecord.raisedOrClearTime = (String) alarmRecordVct.get(3);
        alarmRecord.locationInfo = (String) alarmRecordVct.get(4);
        alarmRecord.alarmID = iAlarmID;
        alarmRecord.moduleNo =  new LmtAlarmSortData(strModuleID);
        alarmRecord.eventType = iEventType;
        alarmRecord.alarmType = iAlarmType;
        alarmRecord.officeName = (String) alarmRecordVct.get(9);

        return alarmRecord;
    }
    
    
    /**
     * 将一行String类型的数据转化为符合表格的数据行.
     * 导入8列的告警
     * @param eventRecordVct 保存一行数据的Vector
     * @return LmtAlarmRecord 数据记录
     */
    private LmtAlarmRecord convertEventRecordToTableRow(Vector eventRecordVct)
    {
        if ((null == eventRecordVct) || (0 == eventRecordVct.size()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmLocalFileHelper",
                    "convertEventRecordToTableRow(Vector eventRecordVct)",
                    "eventRecordVct is null or the size of eventRecordVct is 0.");
            return null;
        }

        LmtAlarmRecord alarmRecord = new LmtAlarmRecord();
        
        // 获取序号
        String strSerialNum = eventRecordVct.get(POS_EIGHT_00_SERNO).toString();
        // Event rows use the POS_EIGHT_ positions. The serial must be numeric or the row is
        // rejected; a negative serial, or one equal to Integer.MAX_VALUE, only raises the modify
        // flag.
        if (!CommonUtil.isNumeric(strSerialNum))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmLocalFileHelper",
                    "convertEventRecordToTableRow(Vector eventRecordVct)",
                    "SerialNum is not number.");
            return null;
        }
        int iSerialNum = Integer.parseInt(strSerialNum);
        alarmRecord.alarmSerial =iSerialNum;
        
        if ((Integer.MAX_VALUE - 1 < iSerialNum) || (0 > iSerialNum))
        {
            blModifyFlag = true;
        }

        // 处理null
        alarmRecord.alarmName = (null == eventRecordVct.get(POS_EIGHT_01_NAME))?"":eventRecordVct.get(POS_EIGHT_01_NAME).toString();
        alarmRecord.raisedOrClearTime = (null == eventRecordVct.get(POS_EIGHT_02_RAISED_TIME))?"":eventRecordVct.get(POS_EIGHT_02_RAISED_TIME).toString();
        alarmRecord.locationInfo = (null == eventRecordVct.get(POS_EIGHT_03_LOC_INFO))?"":eventRecordVct.get(POS_EIGHT_03_LOC_INFO).toString();
        // 获取事件告警ID
        String strEventID = eventRecordVct.get(POS_EIGHT_04_EVENTID).toString();
        // As with alarm IDs, an event ID must be numeric, and a value outside 0..65533 is kept but
        // flags the file.
        if (!CommonUtil.isNumeric(strEventID))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmLocalFileHelper",
                    "convertEventRecordToTableRow(Vector eventRecordVct)",
                    "EventID is not number.");
            return null;
        }
        int iEventID = new Integer(strEventID).intValue();
        if ((0 > iEventID) || (65533 < iEventID))
        {
            blModifyFlag = true;
        }
        alarmRecord.alarmID = iEventID;
        
        // alarmModule
        String strModuleID = (null == eventRecordVct.get(POS_EIGHT_05_MODULEID))?"":eventRecordVct.get(POS_EIGHT_05_MODULEID).toString();
        alarmRecord.moduleNo =  new LmtAlarmSortData(strModuleID);

        // 获取事件类型 eventType
        String eventTypeStr = (null == eventRecordVct.get(POS_EIGHT_06_EVENT_TYPE))?"":eventRecordVct.get(POS_EIGHT_06_EVENT_TYPE).toString();
        int iEventType = LmtAlarmConstant.getEventTypeInt(eventTypeStr);
        // Event rows have no severity, alarm-type or cleared-type column, so the type and color
        // assigned next are fixed values rather than read from the file.
        alarmRecord.eventType = iEventType;
        
        // 告警类型为事件
        alarmRecord.alarmType = LmtAlarmConstant.EVENT_ALARM_TYPE;
        
        // 获取OfficeName
        alarmRecord.officeName = (null == eventRecordVct.get(POS_EIGHT_07_OFFICE))?"":eventRecordVct.get(POS_EIGHT_07_OFFICE).toString();

        // 事件的颜色
        alarmRecord.alarmColor = LmtAlarmConstant.EVENT_COLOR;

        // 事件告警
        return alarmRecord;
    }

    /**
     * 解析数据项字符串.
     * 
     * @param strLine 数据项字符串，以逗号分隔
     * @return 解析后的数据项vector
     */
    private Vector splitLineString(String strLine)
    {
        // Splits on commas outside double quotes. Every quote toggles the in-quote state and is
        // dropped, so a doubled quote inside a field loses both characters; the repair below
        // restores the location field from the raw line. n separating commas give n + 1 fields,
        // and an empty trailing field is kept.
        boolean blQuotation = false;
        char[] charArray = strLine.toCharArray();
        StringBuffer strBuffer = new StringBuffer();
        Vector dataVct = new Vector<String>(13);
        int iCharLength = charArray.length;

        // Total number of quotes in the line; it decides whether the location field is repaired.
        int iCount = 0; // 记录双引号个数

        for (int i = 0; i < iCharLength; i++)
        {
            if ('"' == charArray[i])
            {
                blQuotation = !blQuotation;
                iCount++;
            }

            if (',' == charArray[i] && !blQuotation)
            {
                dataVct.add(strBuffer.toString());
                strBuffer.delete(0, strBuffer.length());

                continue;
            }
            else if ('"' != charArray[i])
            {
                strBuffer.append(charArray[i]);
            }
        }

        // The last field has no closing comma, so it is added after the loop; this also makes the
        // result always hold at least one field.
        dataVct.add(strBuffer.toString());

        int iLocalInfoFirstIndex = -1;
        int iLocalInfoLastIndex = -1;

        // 位置信息header
        if ((0 < iAlarmHeaderSize) && ('"' != charArray[0])&& (iCount > 2))
        {
            // Repair case 1, once a header is known: the line does not start with a quote but
            // holds at least three, so the text between the first and the last quote of the whole
            // line is taken as the location. For example, in 1,A,"x""y",5 that text is x""y, which
            // becomes x"y below.
            iLocalInfoFirstIndex = strLine.indexOf("\"");
            iLocalInfoLastIndex = strLine.lastIndexOf("\"");

        }
        // 未补全行内容
        else if ((0 < iAlarmHeaderSize) && ('"' == charArray[0])
                && (iCount > (iAlarmHeaderSize *2)))
        {
            // Repair case 2: the line starts with a quote and has more than two quotes per header
            // column, so fields are quoted and some field also holds escaped quotes. Counting from
            // the start, quote number 2 * iLocationInfo + 1 opens the location field, because each
            // earlier field uses two quotes; with iLocationInfo 4 that is the 9th quote.
            int iNumber = 0;
            for (int i = 0; i < charArray.length; i++)
            {
                if ('"' == charArray[i])
                {
                    iNumber++;
                }

                if (iNumber == (2 * iLocationInfo + 1))
                {
                    iLocalInfoFirstIndex = i;
                    break;
                }
            }
            // Counting back from the end, each field after the location uses two quotes, so quote
            // number (iAlarmHeaderSize - iLocationInfo - 1) * 2 + 1 closes the location; for 13
            // columns and location 4 that is 8 * 2 + 1 = 17. The backward scan stops before
            // reaching the opening quote.
            iNumber = 0;
            for (int i = charArray.length - 1; i > iLocalInfoFirstIndex; i--)
            {
                if ('"' == charArray[i])
                {
                    iNumber++;
                }

                if (iNumber == (iAlarmHeaderSize - iLocationInfo - 1) * 2 + 1)
                {
                    iLocalInfoLastIndex = i;
                    break;
                }
            }
        }

        // 获取定位信息
        if ((-1 != iLocalInfoFirstIndex) && (-1 != iLocalInfoLastIndex))
        {
            // When both ends were found, the raw text between them replaces the split result for
            // the location column, with each doubled quote turned into one, as CSV escaping
            // requires.
            strBuffer.delete(0, strBuffer.length());

            String strLocationInfo = null;

            for (int i = iLocalInfoFirstIndex + 1; i < iLocalInfoLastIndex; i++)
            {
                strBuffer.append(charArray[i]);
            }

            strLocationInfo = strBuffer.toString().replaceAll("\"\"", "\"");
        
            // The location is not written back for an 8-column header, whose location column is 3
            // rather than iLocationInfo.
            if(8 != iAlarmHeaderSize)
            {
                dataVct.set(iLocationInfo, strLocationInfo);
            }
        }

        return dataVct;
    }

    /**
     * 清除资源.
     */
    public void clear()
    {
        // After clear, getAlarmData returns null.
        if (null != alarmDataVct)
        {
            alarmDataVct.removeAllElements();
            alarmDataVct = null;
        }
    }

    /**
     * 获取告警的Vector.
     * 
     * @return 以vector保存的Alarm数据行
     */
    public Vector getAlarmData()
    {
        // Returns the field itself, so callers share the vector this helper fills.
        return alarmDataVct;
    }

    /**
     * 判断当前语言是否与导入的文件相符，只要某一句包含非指定语言的字符则视作不相符.
     * 
     * @param strData 行数据字符串
     * @return 0:不匹配 ZH_FLAG:匹配中文 EN_FLAG:匹配英文
     */
    private int isLanguageMatch(String strData)
    {
        // Only Chinese and English UI locales can match; under any other locale this returns 0,
        // which rejects the file when it comes before the header.
        String strLanguage = ResourceMng.getInstance().getLocale().getLanguage();

        if (Locale.CHINESE.getLanguage().equalsIgnoreCase(strLanguage)
                && LmtAlarmConstant.isChinese(strData))
        {
            return ZH_FLAG;
        }
        if (Locale.ENGLISH.getLanguage().equalsIgnoreCase(strLanguage)
                && LmtAlarmConstant.isEnglish(strData))
        {
            return EN_FLAG;
        }

        return 0;
    }

    /**
     * 弹出消息对话框.
     * 
     * @param strPromptINfo 提示信息
     */
    private static void showMessageDialog(String strPromptINfo)
    {
        OptionPane.showMessageDialog(LmtAlarmManager.getInstance()
                .getMainFrame(), strPromptINfo, LmtAlarmConstant
                .getString("Title_Message"), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * 判断数据项抬头是否有效.
     * 
     * @param rowDataVct 数据抬头
     * @return true:有效 false:无效
     */
    private boolean validateAlarmTitle(Vector rowDataVct)
    {
        // The column count selects the expected header format, and only 8, 10, 11, 13 and 14 are
        // accepted. 8 and 14 columns check every label, 11 and 13 check only the last label, and
        // 10 checks the last label plus the location position. iColumnNum is set only for 8 and 14
        // and otherwise keeps its earlier value.
        int iDataVctSize = rowDataVct.size();

        switch (iDataVctSize)
        {
            // 8列导入的本地文件
            case 8:
                iColumnNum = 8;
                return validateTitleEight(rowDataVct);

            // 10列的本地文件
            case 10:
                // 10-column header: the office name must be last. A location label at column 4 is
                // the current layout; otherwise adjustTitleIndex tries the older layout.
                if (LmtAlarmConstant.getString("Alarm_Office_Name")
                        .equals(
                                rowDataVct.get(iDataVctSize - 1).toString()
                                        .trim()))
                {
                    if (LmtAlarmConstant.getString("Alarm_Location_info").equals(
                            rowDataVct.get(4).toString().trim()))
                    {
                        return true;
                    }
                    else
                    {
                        return adjustTitleIndex(rowDataVct);
                    }
                }
                else
                {
                    return false;
                }

            // 11列的"Cleared Type"为服务器导入
            case 11:
                // 11 and 13-column headers are recognised only by their last label.
                return LmtAlarmConstant.getString("Cleared_Type").equals(
                        rowDataVct.get(iDataVctSize - 1).toString().trim());

            // 13列的"颜色"为本地文件
            case 13:
                return LmtAlarmConstant.getString("Alarm_Color").equals(
                        rowDataVct.get(iDataVctSize - 1).toString().trim());

            // 14列的"颜色"为服务器导入
            case 14:
                iColumnNum = 14;
                return validateTitleFourteen(rowDataVct);

            default:
                return false;
        }
    }

    /**
     * 导入8列的本地文件.
     * 
     * @param rowDataVct 本地数据
     * @return true:有效 false:无效
     */
    private boolean validateTitleEight(Vector rowDataVct)
    {
        // Compares each trimmed header cell with the localized event label for its position and
        // stops at the first mismatch; the labels come from LmtAlarmConstant.getString, so the
        // header must be in the UI language.
        int iSize = rowDataVct.size();
        boolean isRight = true;
        
        for (int i = 0; i < iSize; i++)
        {
            switch (i)
            {
                case 0:
                    isRight = LmtAlarmConstant.getString("Table_Event_SerialNo").equals(rowDataVct.get(i).toString().trim());
                    break;
                case 1:
                    isRight = LmtAlarmConstant.getString("Table_Event_Name").equals(rowDataVct.get(i).toString().trim());
                    break;
                case 2:
                    isRight = LmtAlarmConstant.getString("Table_Event_Occur_Time").equals(rowDataVct.get(i).toString().trim());
                    break;
                case 3:
                    isRight = LmtAlarmConstant.getString("Table_Event_Location_info").equals(rowDataVct.get(i).toString().trim());
                    break;
                case 4:
                    isRight = LmtAlarmConstant.getString("Table_EventID").equals(rowDataVct.get(i).toString().trim());
                    break;
                case 5:
                    isRight = LmtAlarmConstant.getString("Table_Event_Module_No").equals(rowDataVct.get(i).toString().trim());
                    break;
                case 6:
                    isRight = LmtAlarmConstant.getString("Table_Event_Event_Type").equals(rowDataVct.get(i).toString().trim());
                    break;
                case 7:
                    isRight = LmtAlarmConstant.getString("Table_Event_Office_Name").equals(rowDataVct.get(i).toString().trim());
                    break;
                default:
                    isRight = false;
                    break;
            }

            if (!isRight)
                return false;
        }
        
        return true;
    }
    
    /**
     * 判断数据项抬头是否有效.
     * 导入14列的告警数据
     * @param rowDataVct 数据抬头
     * @return true:有效 false:无效
     */
    private boolean validateTitleFourteen(Vector rowDataVct)
    {
        // The same position-by-position check for the 14-column alarm header; its order matches
        // the column indexes read in convertAlamRecordToTableRow.
        int iSize = rowDataVct.size();
        boolean isRight = true;
        
        for (int i = 0; i < iSize; i++)
        {
            switch (i)
            {
                case 0:
                    isRight = LmtAlarmConstant.getString("Alarm_SerialNo").equals(rowDataVct.get(i).toString().trim());
                    break;
                case 1:
                    isRight = LmtAlarmConstant.getString("Alarm_Name").equals(rowDataVct.get(i).toString().trim());
                    break;
                case 2:
                    isRight = LmtAlarmConstant.getString("Alarm_Severity").equals(rowDataVct.get(i).toString().trim());
                    break;
                case 3:
                    isRight = LmtAlarmConstant.getString("Alarm_raised/Clear_time").equals(rowDataVct.get(i).toString().trim());
                    break;
                case 4:
                    isRight = LmtAlarmConstant.getString("Alarm_Location_info").equals(rowDataVct.get(i).toString().trim());
                    break;
                case 5:
                    isRight = LmtAlarmConstant.getString("AlarmID").equals(rowDataVct.get(i).toString().trim());
                    break;
                case 6:
                    isRight = LmtAlarmConstant.getString("Alarm_Module_No").equals(rowDataVct.get(i).toString().trim());
                    break;
                case 7:
                    isRight = LmtAlarmConstant.getString("Alarm_Event_Type").equals(rowDataVct.get(i).toString().trim());
                    break;
                case 8:
                    isRight = LmtAlarmConstant.getString("Alarm_Type").equals(rowDataVct.get(i).toString().trim());
                    break;
                case 9:
                    isRight = LmtAlarmConstant.getString("Alarm_Office_Name").equals(rowDataVct.get(i).toString().trim());
                    break;
                case 10:
                    isRight = LmtAlarmConstant.getString("isClearable").equals(rowDataVct.get(i).toString().trim());
                    break;
                case 11:
                    isRight = LmtAlarmConstant.getString("Cleared_Type").equals(rowDataVct.get(i).toString().trim());
                    break;
                case 12:
                    isRight = LmtAlarmConstant.getString("Changed_Time").equals(rowDataVct.get(i).toString().trim());
                    break;
                case 13:
                    isRight = LmtAlarmConstant.getString("Alarm_Color").equals(rowDataVct.get(i).toString().trim());
                    break;
                default:
                    isRight = false;
                    break;
            }

            if (!isRight)
                return false;
        }
        
        return true;
    }

    /**
     * 获取颜色和文字.
     * 
     * @param alarmType 告警类型
     * @param clearType 清除类型
     * @param severity 级别
     * @return 颜色值
     */
    private int getRowLevel(int alarmType, int clearType, int severity)
    {
        // 参数不合法，则使表格为清除类别
        if ((0 > alarmType) || (0 > clearType || 0 > severity))
        {
            // Any negative argument maps to 5, the same value used for events; cleared type -1
            // from a 10-column row of type 3 takes this path.
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmLocalFileHelper",
                    "getRowLevel(int int int)", "invalid param.");
            return 5;
        }

        // 事件
        if (LmtAlarmConstant.EVENT_ALARM_TYPE == alarmType)
        {
            return 5;
        }
        // 手工清除告警
        else if ((LmtAlarmConstant.CLEAR_ALARM_TYPE == alarmType)
                && (0 != clearType))
        {
            // A clear-type alarm with a nonzero cleared type maps to 4, whatever its severity.
            return 4;
        }
        // 自动告警
        else
        {
            // Otherwise the severity from column 2 is the level, and the alarm converter compares
            // it with the file's color column (allowed range 0..5).
            return severity;
        }
    }
    
    /**
     * 新旧版本中AlarmID，事件类型，定位信息的列位置不同，抬头为旧版本时记录旧版本的列位置.
     * 
     * @param rowDataVct 告警抬头
     * @return true:三列均在旧版本位置 false:其它
     */
    private boolean adjustTitleIndex(Vector rowDataVct)
    {
        // Counts how many of the three labels sit at their older positions 4, 5 and 7. Each match
        // updates its index field at once, even when the other labels do not match and the header
        // is then rejected.
        int iAdjustFlag = 0;
        
        if (LmtAlarmConstant.getString("AlarmID").equals(
                rowDataVct.get(OLD_ALARMID_INDEX).toString().trim()))
        {
            iAlarmIDIndex = OLD_ALARMID_INDEX;
            iAdjustFlag++;
        }
        if (LmtAlarmConstant.getString("Alarm_Event_Type").equals(
                rowDataVct.get(OLD_EVENTTYPE_INDEX).toString().trim()))
        {
            iAdjustFlag++;
            iEventType = OLD_EVENTTYPE_INDEX;
        }
        if (LmtAlarmConstant.getString("Alarm_Location_info").equals(
                rowDataVct.get(OLD_LOCINFO_INDEX).toString().trim()))
        {
            iAdjustFlag++;
            iLocationInfo = OLD_LOCINFO_INDEX;
        }
        
        // Example: AlarmID at 4, event type at 5 and location at 7 give a count of 3, and the
        // header is accepted; with only two matches readAlarmFile rejects the file.
        return (3 == iAdjustFlag);
    }
    
    /**
     * 将旧版本数据中的AlarmID，事件类型，定位信息移到新版本的列位置.
     * 
     * @param rowDataVct 读取到的单条数据
     * @return 调整列位置后的数据
     */
    private Vector adjustAlarmData(Vector rowDataVct)
    {
        // Copies the row, then writes the old-layout values into the current positions 4
        // (location), 5 (alarm ID) and 7 (event type). Values are read from the unchanged input
        // row, so overwriting the copy cannot lose a value still to be moved. With the old layout:
        // new[4] = old[7], new[5] = old[4], new[7] = old[5]; column 6 and the others stay where
        // they are.
        Vector alarmRecordData = new Vector<String>(13);
        
        int iAlarmDataSize = rowDataVct.size();
        for (int i = 0; i < iAlarmDataSize; i++)
        {
            alarmRecordData.add(rowDataVct.get(i));
        }
        
        String strLocationInfo = rowDataVct.get(iLocationInfo).toString();
        alarmRecordData.set(4, strLocationInfo);
        
        String strAlarmId = rowDataVct.get(iAlarmIDIndex).toString();
        alarmRecordData.set(5, strAlarmId);
        
        String strEventType = rowDataVct.get(iEventType).toString();
        alarmRecordData.set(7, strEventType);
        
        return alarmRecordData;
    }
}
