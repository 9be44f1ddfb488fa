package com.huawei.lmtiview.service.progressmgr;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;

import java.awt.Color;

/***************************************************************************
 * Purpose: the class is for ProgressMgrPanel's resource management
 ***************************************************************************/

public class ProgressMgrRes
{
    /**
     * All strings below are read from the bundle once, when this class is first loaded. The bundle
     * path comes from ProgressMgrUtilities.getAdapterFilePath(), so setLmtNEInfo has to be called
     * before this class is first used. A later change of NE info does not reload them.
     */
    public static final String FILE_SEPARATOR = System.getProperty("file.separator").toString();

    // resource File
    public static LmtResourceBundle resourceRoundle = LmtResourceBundle
            .getLmtAdaptorResBundle(ProgressMgrUtilities.getAdapterFilePath(), "/ProgressMgr/ProgressMgrRes");
    // headers of table used to show message on the window

    public static final String STR_HEAD_REPROT_TYPE = resourceRoundle
            .getString("104_ProgressMgr_TableHead_ReportType");

    public static final String STR_HEAD_SESSION_ID = resourceRoundle
            .getString("105_ProgressMgr_TableHead_SessionID");

    public static final String STR_HEAD_DESCRIPTION = resourceRoundle
            .getString("106_ProgressMgr_TableHead_Description");

    public static final String STR_HEAD_STATUS = resourceRoundle
            .getString("107_ProgressMgr_TableHead_Status");

    public static final String STR_HEAD_PROGRESS = resourceRoundle
            .getString("108_ProgressMgr_TableHead_Progress");

    public static final String STR_HEAD_INFO = resourceRoundle
            .getString("109_ProgressMgr_TableHead_Info");

    /* header for the table */
    public static final Object[] HEAD_STR = { STR_HEAD_REPROT_TYPE, STR_HEAD_SESSION_ID, STR_HEAD_DESCRIPTION,
            STR_HEAD_STATUS, STR_HEAD_PROGRESS, STR_HEAD_INFO };

    /* Set the column width of the ProgressMgr window */
    private static final int WIDTH1 = 4;

    private static final int WIDTH2 = 14;

    /**
     * Relative widths in HEAD_STR order. They add up to TABLE_WIDTH = 4+4+14+4+4+14 = 44.
     */
    public static final int[] COLUMN_WIDTH = { WIDTH1, WIDTH1, WIDTH2, WIDTH1, WIDTH1, WIDTH2 };

    /* set the whole table with */
    public static final int TABLE_WIDTH = WIDTH1 + WIDTH1 + WIDTH2 + WIDTH1 + WIDTH1 + WIDTH2;

    /* columns of the table */
    private static final int COLUMNS_NUM = 6;

    /* the table rows, used to show the report info in the table */
    public static final Object[][] DATA = new Object[0][COLUMNS_NUM];

    /* column index of each field in the ProgressMgr table */
    public static final int ROW_INFO = 0;

    /**
     * With ROW_INFO = 0 above, these indices must follow the order of HEAD_STR. Column 0 holds the
     * TaskInfo object itself, which the panel casts back when reading it.
     */
    public static final int ROW_SESSION = 1;

    public static final int ROW_DESCRIPTION = 2;

    public static final int ROW_STATUS = 3;

    public static final int ROW_PROGRESS = 4;

    public static final int ROW_INFOEXP = 5;

    /* String definition of used menu item wants to show on the window */
    public static final String DEL_MENU = resourceRoundle.getString("110_ProgressMgr_Menu_DelSelected");

    public static final String DELALL_MENU = resourceRoundle.getString("111_ProgressMgr_Menu_DelAll");

    public static final String SAVE_MENU = resourceRoundle.getString("112_ProgressMgr_Menu_Save");

    /**
     * This is the same key the panel writes when it marks a task timed out. timeOutCheck compares
     * against it to skip rows already marked.
     */
    public static final String EXEC_TIMEOUT = resourceRoundle.getString("114_ProgressMgr_Timeout");

    public static final String SAVEALL_MENU = resourceRoundle.getString("116_ProgressMgr_Menu_SaveAll");

    public static final String AUTOSCROLL_MENU = resourceRoundle
            .getString("117_ProgressMgr_Menu_AutoScroll");

    public static final String STOPSCROLL_MENU = resourceRoundle
            .getString("118_ProgressMgr_Menu_StopScroll");

    /* the value of status in the message report */
    public static final String START_STATUS = resourceRoundle.getString("200_Status_Start");

    public static final String PROGRESSING_STATUS = resourceRoundle
            .getString("201_Status_Progressing");

    /**
     * Statuses are compared with equals, so report statuses must match these bundle texts exactly.
     * Success, failure and interrupted are treated as final by the panel.
     */
    public static final String SUCCESS_STATUS = resourceRoundle.getString("202_Status_Success");

    public static final String FAILURE_STATUS = resourceRoundle.getString("203_Status_Failure");

    public static final String INTERRUPTED_STATUS = resourceRoundle
            .getString("204_Status_Interrupted");

    public static final String TIMEOUT_STATUS = resourceRoundle.getString("205_Status_TimeOut");

    public static final String DELETE_MSG = resourceRoundle.getString("113_ProgressMgr_DeleteMessage");

    public static final String WINDOW_TITLE = resourceRoundle.getString("100_Window_Title");

    public static final String PROGRESS_REPORT = resourceRoundle.getString("ProgressMgr_Name");

    // Saving file format type
    public static final String[] FILE_TYPE = { "txt", "csv", "xls" };

    /**
     * Parallel to FILE_TYPE: both arrays are indexed together and must keep the same length and
     * order.
     */
    public static final String[] FILE_TYPE_NAME = { "Text Files", "CSV Files", "Excel Files" };

    /* size definition of window */
    public static final int IFRAME_HEIGHT = 300;

    public static final int IFRAME_WIDTH = 750;

    /* forecolor and back color definition */

    /* selected record color */
    public static final Color SELECTED_BACKCOLOR = new Color(38, 66, 132);

    /* even row record color */
    public static final Color EVEN_ROW_BACKCOLOR = new Color(242, 242, 242);

    public static final Color ODD_ROW_BACKCOLOR = Color.WHITE;

    public static final Color SELECTED_FORECOLOR = Color.WHITE;

    public static final Color NORMAL_FORECOLOR = Color.BLACK;

    public static final Color SUCCESS_FORECOLOR = Color.GRAY;

    public static final Color ERROR_FORECOLOR = Color.RED;

    /**
     * check the input string whether is null
     * 
     * @param s the checked string
     * @return "" if s is null, otherwise return s
     */
    public static String checkStr(String s)
    {
        // Lets report fields be trimmed and searched without a separate null check.
        return (s == null) ? "" : s;
    }
}
