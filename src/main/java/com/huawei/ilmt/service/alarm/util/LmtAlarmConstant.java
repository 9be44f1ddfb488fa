/*
 * Holds the alarm module's fixed codes, column indexes, resource-bundle captions and config key
 * names, along with static helpers that the other alarm classes call. Captions come from the
 * LmtAlarmRes bundle through getString, which falls back to the key itself. Every caption array
 * and tooltip caption is therefore filled while the class initializes, and a missing key shows up
 * as its key text. The config helpers read and write AlarmSysCfgInfo.xml and
 * alarmTableColumnCfg.xml: reads prefer the per-user copy and fall back to the packaged default,
 * while writes first copy the default into the user directory through copyFile. The tooltip
 * builders getRowInfo and getEventRowInfo read record fields by the index constants and wrap each
 * value through wrapToolTipLine, splitStr and getNextStr.
 */
package com.huawei.ilmt.service.alarm.util;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.ilmt.extern.service.alarm.cdr.LmtAlarmRecord;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmSysConfig;
import com.huawei.ilmt.service.alarm.struct.LmtTableColumnConfig;
import com.huawei.ilmt.service.alarm.table.LmtAlarmTable;
import com.huawei.ilmt.service.alarm.table.LmtAlarmTableModel;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JTable;

/**
 * This is a class of constant for alarm module.<br>
 * Now it only deals with the Static data,which will
 * not be modified ,As well as the specially used data.<br>
 * Not only the constants which are defined in it,the methods
 * for their usually usages are defined too,it looks like a 
 * combination of constants and common method wrapping.<br>
 */
public class LmtAlarmConstant
{
    //ALM resource bundle
    private static ResourceBundle res = 
        ResourceBundle.getBundle("com.huawei.ilmt.service.alarm.util.LmtAlarmRes");
    
    public static final String alarmKey = "alarmVector";
    /**
     * Computed once while the class initializes, so loading the class runs getRelativeAlarmPath
     * and may create the alarm folder on disk. The path reflects the default NE at load time. It
     * is not final, so any caller can reassign it.
     */
    public static String filePath = getRelativeAlarmPath();
    
    /**
     * Upper bound for alarm and event IDs. STR_MAXID_VALUE holds the same number as text, and
     * MIN_VALUE is the matching lower bound as text.
     */
    public static final int     MAXID_VALUE            = 65533;
    public static final int     MAX_EVENT_ID           = 65533;
    public static final int     MIN_EVENT_ID           = 1;
    public static final int     MAX_MODULE_ID          = 255;
    public static final int     MIN_MODULE_ID          = 1;
    /**
     * One below Integer.MAX_VALUE (2147483647). STR_MAX_SERIALNO carries the same value as text
     * for places that work with strings.
     */
    public static final int     MAX_SERIALNO           = 2147483646;
    public static final String  STR_MAXID_VALUE        = "65533";
    public static final String  STR_MAX_SERIALNO       = "2147483646";
    public static final String  MIN_VALUE              = "1";
    /**
     * This is the key of a system property, not a separator. Pass it to System.getProperty to get
     * the separator, as saveTxtFile does with the same literal.
     */
    public static final String  LINT_SEPARATOR         = "line.separator";
    /**
     * Path relative to the resource base. ALARM_ADAPTOR_CONFIG_PATH holds the same text, and that
     * constant is the one used in this class to build the paths of the packaged defaults.
     */
    public static final String  ALRRM_FILE_PATH        = "style/defaultstyle/conf/alarm/";
    public static final String  ESCAPE_KEY             = "ESCAPE";
    public static final String  ENTER_KEY              = "ENTER";
    public static final String  RECOVER_TIME           = "RecoverTime";
    public static final String  ROOT_ALARM_NO          = "RootAlarmNO";
    public static final String  COMMON_ALARM           = "CommonAlarm";
    public static final String  SPECIAL_ALARM_FLAG     = "SpecialAlarmFlag";
    public static final String  OFFICE                 = "Office";
    public static final String  MODULE_NO              = "ModuleNo";
    
	// final variable definition for each parameters
    public static final String  STR_IS_CLEARABLE       = "Auto Clear";
    public static final String	ALARM_ID_RANGE		   = "alarmIDRange";
    public static final String  EVENT_TYPE             = "EventType";
    public static final String  STR_ALARM_TYPE         = "AlarmType";
    public static final String  CALLED_TELE_NO         = "d";
    public static final String  ALARM_SN               = "AlarmSN";
    public static final String  START_ALARM_SN         = "StartAlarmSN";
    public static final String  END_ALARM_SN           = "EndAlarmSN";
    public static final String  START_ALARM_ID         = "StartAlarmID";
    public static final String  END_ALARM_ID           = "EndAlarmID";
    public static final String  ALARM_SEVERITY         = "AlarmSeverity";
    public static final String  STR_ALARM_ID           = "AlarmID";
    public static final String  SHIELD_FLAG            = "ShieldFlag";
    public static final String  BOX_FLAG               = "BoxFlag";
    public static final String  RETURN_NUM             = "ReturnNum";
    public static final String  MODIFIED_FLAG          = "ModifiedFlag";
    public static final String  ALARM_BOX_LOCATION     = "boxloc";
    public static final String  START_EVENT_ID         = "STARTEID";
    public static final String  END_EVENT_ID           = "ENDEID";
    public static final String  EVENT_LEVEL            = "ELVL";
    public static final String  EVENT_START_DATE       = "SD";
    public static final String  EVENT_END_DATE         = "ED";
    public static final String  EVENT_START_TIME       = "ST";
    public static final String  EVENT_END_TIME         = "ET";
    public static final String  EVENT_MODULE_NO        = "MN";
    public static final String  EVENT_RETURN_NUM       = "CNT";
    public static final String  EVENT_LOG_PANEL_ID     = "LmtEventLogQueryPanel";
    public static final String  HELP_PREFIX            = "Alarm_";
	/**
	 * Initial capacity of the HashMap that getErrInfo fills from alarmErrorDesc.xml. The map grows
	 * past it when more codes are configured.
	 */
	public static final int     ERROR_MSG_SIZE                  = 15;
	/**
	 * Initial capacity of the line list built by splitStr. Longer values simply grow the list.
	 */
	public static final int     INITIAL_SIZE                    = 10;
	public static final int     RETRRN_NUMBER                   = 64;
	public static final int     EVENTLOG_RETURN_NUMBER          = 1000;
    public static final int     EVENTLOG_RETURN_NUMBER_MAX      = 3000;
	/**
	 * Length of the blank pool built in saveTxtFile. Every pad is cut from it with substring, so
	 * any pad width must stay between 0 and 70 or substring throws.
	 */
	public final static int     SEVENTY_SPACE                   = 70;
	public final static int     NO_BUTTON                       = 1;
	public final static int     CANCEL_BUTTON                   = 2;
	public final static int     CLOSE_DIALOG                    = -1;
	/**
	 * Record field index of the changed time, read in getRowInfo. It sits between the cleared type
	 * (10) and the color (12).
	 */
	public final static int     ALARM_CHANGED_TIME              = 11;
	/**
	 * Indexes for LmtAlarmRecord.get. Indexes 0 to 9 follow the order of tableColSet and
	 * isVisibleTableColumnArray; 10 to 16 lie beyond the ten table columns.
	 */
	public final static int     ALARM_SERIALNO                  = 0;
	public final static int     ALARM_NAME                      = 1;
	public final static int     ALARM_SERVERITY                 = 2;
	public final static int     ALARM_RAISED_OR_CLEARED_TIME    = 3;
	public final static int     ALARM_LOCATION_INFO             = 4;
	public final static int     ALARM_ID                        = 5;
	public final static int     ALARM_MODULE_NO                 = 6;
	public final static int     ALARM_EVENT_TYPE                = 7;
	public final static int     ALARM_TYPE                      = 8;
	public final static int     ALARM_OFFICE_NAME               = 9;	
	public final static int     ALARM_CLEARED_TYPE              = 10;	
	public final static int     ALARM_COLOR                     = 12;
    public final static int     IS_CLEARABLE	                = 13;
    public final static int     ROOT_ALARM_NOS                  = 14;
    public final static int     IS_COMMON_ALARM                 = 15;
    public final static int     IS_SPECIAL_ALARM                = 16;
    //number of columns shown in the alarm tables
    public final static int     TABLE_COLUMNS_NUM               = 10;
    
	/**
	 * Header captions for the ten alarm table columns, in the order of ALARM_SERIALNO to
	 * ALARM_OFFICE_NAME. All are resolved through getString while the class initializes.
	 */
	public static String[] tableColSet =
	 {
	     getString("Alarm_SerialNo"), // 0
	     getString("Alarm_Name"), // 1
	     getString("Alarm_Severity"), // 2
	     getString("Alarm_raised/Clear_time"), // 3 
	     getString("Alarm_Location_info"), //4
	     getString("AlarmID"), //5 
	     getString("Alarm_Module_No"), //6
	     getString("Alarm_Event_Type"), //7
	     getString("Alarm_Type"), //8
	     getString("Alarm_Office_Name"), //9
	 };
	/**
	 * Same order as tableColSet, except that column 3 uses the raised-time caption instead of
	 * raised/clear time.
	 */
	public static String[] eventTableColSet =
     {
	     getString("Alarm_SerialNo"), //0  
         getString("Alarm_Name"), //1
         getString("Alarm_Severity"), //2 
         getString("Raised_Time"), //3 
         getString("Alarm_Location_info"), //4
         getString("AlarmID"), //5
         getString("Alarm_Module_No"), //6
         getString("Alarm_Event_Type"), //7
         getString("Alarm_Type"), //8 
         getString("Alarm_Office_Name") //9
     };
	/**
	 * Event table headers in the same ten-column order, so a column index means the same field
	 * here as in tableColSet.
	 */
	public static String[] eventTableHeaderColSet =
     {
         getString("Table_Event_SerialNo"),
         getString("Table_Event_Name"),
         getString("Table_Event_Level"),
         getString("Table_Event_Occur_Time"),
         getString("Table_Event_Location_info"),
         getString("Table_EventID"),
         getString("Table_Event_Module_No"),
         getString("Table_Event_Event_Type"),
         //the header of Local is the same as on.
         getString("Alarm_Type"),
         getString("Table_Event_Office_Name")
     };
    /**
     * Seven captions for the alarm configuration query table. The next array differs only in
     * columns 3 to 5, which show the original values.
     */
    public static String[] cfgQueryTableCols = {
        getString("Alarm_ID_CfgTable"),
        getString("Alarm_Name_CfgTable"),
        getString("Alarm_Type_CfgTable"),
        getString("Alarm_Severity_CfgTable"),
        getString("Alarm_Shield_CfgTable"),
        getString("To_Alarmbox_CfgTable"),
        getString("Modification_CfgTable")
    };
    //Display the column header for the default alarm configuration query.
    public static String[] originalCfgQueryTableCols = {
        getString("Alarm_ID_CfgTable"),
        getString("Alarm_Name_CfgTable"),
        getString("Alarm_Type_CfgTable"),
        getString("Ori_Alarm_Severity_CfgTable"),
        getString("Ori_Alarm_Shield_CfgTable"),
        getString("Ori_To_Alarmbox_CfgTable"),
        getString("Modification_CfgTable")
    };
	/**
	 * Ten event-type captions. An array position is the code held by the private constants
	 * POWER_SYS to PROCESSING_ERROR.
	 */
	public static String[] eventType =
	{
		getString("Power_Sys"), 
		getString("Environment_Sys"),
		getString("Signaling_Sys"),
		getString("Trunk_Sys"),		
		getString("Hardware_Sys"),		 
		getString("Software_Sys"),		 
		getString("Running_Sys"), 
		getString("Communication_Sys"),
		getString("QoS"),		 
		getString("Processing_Error"),
		};	
	/**
	 * Repeats eventType and adds five more captions at indexes 10 to 14. getEventType and
	 * getEventTypeInt translate through this array, so codes 0 to 9 mean the same in both arrays.
	 */
	public static String[] appendedEventType =
    {
		getString("Power_Sys"), 
		getString("Environment_Sys"),
		getString("Signaling_Sys"),
		getString("Trunk_Sys"),		
		getString("Hardware_Sys"),		 
		getString("Software_Sys"),		 
		getString("Running_Sys"), 
		getString("Communication_Sys"),
		getString("QoS"),		 
		getString("Processing_Error"),
		getString("Integrity"),		
		getString("Operational"),	
		getString("Physical"),
		getString("Security"),		
		getString("Time_Domain")
	};
	/**
	 * Default visibility per table column, indexed by the column constants; severity (2) and type
	 * (8) start hidden. Only the reference is final, so callers can still change the entries in
	 * place.
	 */
	public static final boolean[] isVisibleTableColumnArray = new boolean[]  { 
        true,									//ALARM_SERIALNO(0)
        true,									//ALARM_NAME(1)
        false,									//ALARM_SERVERITY(2)
        true,									//ALARM_RAISED_OR_CLEARED_TIME(3)
        true,									//ALARM_LOCATION_INFO(4)
        true,									//ALARM_ID(5)
        true,									//ALARM_MODULE_NO(6)
        true,									//ALARM_EVENT_TYPE(7)
        false,									//ALARM_TYPE(8)
        true};									//ALARM_OFFICE_NAME(9)
    
	/**
	 * Positions in LmtAlarmSysConfig.alarmColor, filled by getSysConfigInfo. getRowInfo also
	 * compares a record's alarmColor with EVENT_COLOR to leave out the cleared-type line.
	 */
	public final static int    CRITICAL_COLOR          = 0;
    public final static int    MAJOR_COLOR             = 1;
    public final static int    MINOR_COLOR             = 2;
    public final static int    WARNING_COLOR           = 3;
    public final static int    RECOVER_COLOR           = 4;
    public final static int    EVENT_COLOR             = 5;
	//Alarm Status
	public final static int	       NON_CLEARED               = 0;  //Non-Cleared
	/**
	 * Cleared-type codes 0 to 5. getClearedType(int) turns them into captions, and
	 * getClearedType(String) turns the captions back.
	 */
	public final static int	       NORMALLY_CLEARED          = 1;  //Normally Cleared 
	public final static int	       RESET_CLEARED             = 2;  //Reset Cleared
	public final static int	       MANUAL_CLEARED            = 3;  //Manual Cleared
	public final static int        CONF_CLEARED              = 4;  //configuration cleared
	public final static int        CORRELATIVE_CLEARED       = 5;  //correlative cleared
	//Alarm Level
	public final static int        CRITICAL_ALARM              = 0;
	/**
	 * Severity codes 0 to 3. They also index alarmSoundConfigs in getSysConfigInfo and the
	 * alarmLevel caption array.
	 */
	public final static int	       MAJOR_ALARM                 = 1;
	public final static int	       MINOR_ALARM                 = 2;
    public final static int        WARNING_ALARM               = 3;

	/**
	 * Event levels use the same 0 to 3 numbering as alarm severities.
	 */
	public final static int        CRITICAL_EVENT              = 0;
	public final static int	       MAJOR_EVENT                 = 1;
	public final static int	       MINOR_EVENT                 = 2;
    public final static int        WARNING_EVENT               = 3;
	
    //add the fourth alarm_level
	public final static int        TOTAL_ALARM_LEVEL           = 4;
	/**
	 * Four event levels, matching the codes 0 to 3 above.
	 */
	public final static int        TOTAL_EVENT_LEVEL           = 4;
    //if the user don't care about the level of alarm or event ,he may query all the alarm or event
	public final static int        LEVEL_INVALID               = 1000;

    //Alarm Type
    public final static int        FAULT_ALARM_TYPE            = 1;
    /**
     * Alarm type codes start at 1, unlike severities. getAlarmType translates them, and code 3
     * also makes getRowInfo leave out the clearable line.
     */
    public final static int        CLEAR_ALARM_TYPE            = 2;
    public final static int        EVENT_ALARM_TYPE            = 3;
    
    /**
     * Private positions in the eventType caption array, in its order.
     */
    private static final int       POWER_SYS                   = 0;
    private static final int       ENVIRONMENT_SYS             = 1;
    private static final int       SIGNALING_SYS               = 2;
    private static final int       TRUNK_SYS                   = 3;
    private static final int       HARDWARE_SYS                = 4;
    private static final int       SOFTWARE_SYS                = 5;
    private static final int       RUNNING_SYS                 = 6;
    private static final int       COMMUNICATION_SYS           = 7;
    private static final int       QOS                         = 8;
    private static final int       PROCESSING_ERROR            = 9;
    /**
     * Stored in both entries of getAlarmTrayPortCondition's result when the tray port file cannot
     * be loaded or parsed.
     */
    private static final int       FAILURE_CAPACITY            = -1;
    /**
     * These are used only as positions 0 and 1 of the tray port result: 0 holds the start port and
     * 1 holds the increment.
     */
    private static final int       UNEXECUTE_SIGNAL            = 0;
    private static final int       EXECUTE_SIGNAL              = 1;
    private static final int       ALL_INDEX                   = 2;
    /**
     * One slot for the start port and one for the increment.
     */
    private static final int       ALARM_TRAY_PORT_CONDITION_LENGTH = 2;
    /**
     * Width that the Save_Name and Save_Time labels are padded to in saveTxtFile. It is measured
     * in bytes of the converted label, so it must not be smaller than either label's byte length.
     */
    private static final int       TIME_SPACE                  = 14;
    /**
     * Width that each column name is padded to before " = " in saveTxtFile, measured the same way
     * as TIME_SPACE.
     */
    private static final int       FIELD_SPACE                 = 18;
    public static final int        DEFAULT_MAP_INITIAL_CAPACITY = 16;
    
    /**
     * Put between each caption and its value in the tooltip text built by getRowInfo and
     * getEventRowInfo.
     */
    public final static String   EQUAL_MARK             = "=  ";
	public final static String   EMPTY_INFO             = " ";
    public final static String   EMPTY_STRING           = "";
    public final static String   SLASH                  = " / ";

	public final static int      MAX_LINE               = 2000;
    public final static int  	 EVENT_MAX_LINE		    = 3000;
	public final static Font     showFont               = new Font("Dialog",Font.PLAIN,12);
	
	/**
	 * Blue works out to 102 + 30 = 132.
	 */
	public final static Color    selectColor  = new Color(38,66,102+30);
	public final static Color    oddColor  = new Color(242,242,242);
	
	/**
	 * Tooltip captions, resolved once while the class initializes. getRowInfo and getEventRowInfo
	 * write one caption before each value, and wrapToolTipLine uses a caption's length for the
	 * indent of wrapped lines.
	 */
	private static final String STR_ALARM_SERNO_IN_TIP = 
        getString("ToolTip_SerialNo_Det");
	private static final String STR_ALARM_NAME_IN_TIP =
        getString("ToolTip_Name_Det");
	private static final String STR_EVENT_NAME_IN_TIP =
        getString("ToolTip_Name_Det_Evt");
	private static final String STR_ALARM_SEVERITY_IN_TIP =
        getString("ToolTip_Severity_Det");
	private static final String STR_EVENT_SEVERITY_IN_TIP =
        getString("ToolTip_Severity_Det_Evt");
	private static final String STR_RAISED_TIME_IN_TIP =
        getString("ToolTip_Raised_Det");
	private static final String STR_CLEAR_TIME_IN_TIP =
        getString("ToolTip_Clear_Det");
	private static final String STR_CHANGED_TIME_IN_TIP =
	    getString("ToolTip_Changed_Det");
	/**
	 * In the non-Chinese branch of wrapToolTipLine, this caption's length sets the indent for
	 * every field, whatever label is passed in.
	 */
	private static final String STR_LOC_INFO_IN_TIP =
        getString("ToolTip_Location_Info_Det");
	private static final String STR_ALARMID_IN_TIP =
        getString("ToolTip_ID_Det");
	private static final String STR_EVTID_IN_TIP =
        getString("ToolTip_ID_Det_Evt");
    private static final String STR_ALARM_MODLID_IN_TIP =
        getString("ToolTip_Module_No_Det");
	
	private static final String STR_EVENT_TYPE_IN_TIP =
        getString("ToolTip_Event_Type_Det");
	private static final String STR_ALARM_TYPE_IN_TIP =
        getString("ToolTip_Type_Det");
    private static final String STR_OFFICE_IN_TIP =
        getString("ToolTip_Office_Name_Det");
    private static final String STR_ISCLEARABLE_IN_TIP =
        getString("ToolTip_IsClearable_Det");
    private static final String STR_CLEARED_TYPE_IN_TIP =
        getString("ToolTip_Cleared_Type_Det");
    
	//shall save to my queries max size
	public final static int BROWSE_MAX_SIZE = 5000;
	
	/**
	 * Returns the default NE's output path with the folder "alarm" appended, and creates that
	 * directory when it does not exist. A failure to create the directory is not reported.
	 */
	public static String getRelativeAlarmPath() 
	{
		// The default NE decides which output path is used, so the folder follows whatever NE
		// CommunicateUtil reports as default at call time.
		LmtNEInfo ne = CommunicateUtil.getDefaultNeInfo();
		String defaultTMFPath = VersionPathManager.getInstance().getOutputPath(ne);
		// Appended without adding a separator first, so the output path needs a trailing
		// separator. Without one, "alarm" would be glued to the last path segment.
		defaultTMFPath = defaultTMFPath + "alarm" + File.separator;
		File file = new File(defaultTMFPath);
		if(!file.exists()){
			file.mkdirs();
		}
		return defaultTMFPath;
	}
	
	/**
	 * Maps 1, 2 or 3 to the localized Fault, Clear or Event caption. Any other code leaves the key
	 * empty, and that empty key is what is passed to getString.
	 */
	public static String getAlarmType(int alarmType)
	{
		String alarmTypeStr = "";
		switch (alarmType)
        {
			case FAULT_ALARM_TYPE:
				alarmTypeStr = "Fault";
				break;
			case CLEAR_ALARM_TYPE:
				alarmTypeStr = "Clear";
				break;
			case EVENT_ALARM_TYPE:
				alarmTypeStr = "Event";
				break;
			default:
				break;
        }
		return getString(alarmTypeStr);
	}
	
	/**
	 * Reverse of getAlarmType(int). It compares the text with the captions of the current bundle,
	 * so it only recognizes text in that language. Null or unknown text gives -1.
	 */
	public static int getAlarmType(String alarmType)
	{
	    if(null == alarmType)
		{
			return -1;
		}
		if(alarmType.equals(getString("Fault")))
		{
			return FAULT_ALARM_TYPE;
		}
		else if(alarmType.equals(getString("Clear")))
		{
			return CLEAR_ALARM_TYPE;
		}
		else if(alarmType.equals(getString("Event")))
		{
			return EVENT_ALARM_TYPE;
		}
		else
		{
			return -1;
		}
	} 
	
	/**
	 * Looks up the trimmed key in the module bundle. When the lookup throws, because the key is
	 * missing or because a null key fails at trim, it traces the error and returns the key itself.
	 * A missing key therefore shows as its own text, and a null key returns null.
	 */
	public final static String getString(String key)
	{
        String value = "";
        try
        {
            value = res.getString(key.trim());
        }
        catch(Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                "LmtAlarmConstant",
                "getString(String key)",
                " getString ERROR!" + e.toString());
            return key;
        }
        return value;
	}

    /**
     * Builds local time as year-MM-dd HH:mm:ss, padding each field after the year through format.
     * Calendar.MONTH is 0-based, hence the + 1: a raw 2 becomes 3 and then "03".
     */
    public static String getCurrentTime()
    { 
        Calendar calendar = Calendar.getInstance();
        StringBuffer currTimeStr = new StringBuffer();
        currTimeStr.append(String.valueOf(calendar.get(Calendar.YEAR)));
        currTimeStr.append('-');
        currTimeStr.append(format(String.valueOf(1 + calendar.get(Calendar.MONTH))));
        currTimeStr.append('-');
        currTimeStr.append(format(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH))));
        currTimeStr.append(' ');
        currTimeStr.append(format(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY))));
        currTimeStr.append(':');
        currTimeStr.append(format(String.valueOf(calendar.get(Calendar.MINUTE))));
        currTimeStr.append(':');
        currTimeStr.append(format(String.valueOf(calendar.get(Calendar.SECOND))));
        return currTimeStr.toString();
    }
    
    /**
     * Left-pads a one-character string with a single zero, so "7" becomes "07". Longer strings
     * such as "12" pass unchanged, an empty string stays empty, and a null argument throws at
     * length().
     */
    public static String format(String str)
    {
        if(1 == str.length())
        {
            StringBuffer strBuffer = new StringBuffer();
            strBuffer.append('0');
            strBuffer.append(str);
            str = strBuffer.toString();
        }
        return str;
    }   
    /**
     * This method is used for register online help function  <br>
     * @param comp,points to the component that needs help 
     * @param helpID,the string ID to identify the help 
     */
    public static void helpComponent(Component comp, String helpID){
        // Registers the help key against the default NE from CommunicateUtil, not against any NE
        // the component itself belongs to.
        ExHelpManager.getInstance().enableHelpKey(comp, CommunicateUtil.getDefaultNeInfo(),helpID);
    }
    
    /**
     * Groups the help ID strings, which can be passed as helpID to helpComponent.
     */
    public static class Help_ID
    {
        public static final String ImapMCTAlarmQueryInternFrame = 
            "iLmt.alarm.ImapMCTAlarmQueryInternFrame";  
        public static final String LmtEventQueryDlg =
            "iLmt.alarm.EventLogQueryDlg";
        public static final String LmtEventQueryFrame =
            "iLmt.alarm.EventLogQueryFrame";
        public static final String LmtTableColumnSetEvtDlg =
            "iLmt.alarm.AlarmTableColumnSetEvtDialog";     
        public static final String LmtAlarmQueryCommPanel =
            "iLmt.alarm.AlarmLogQueryCommonOptionPanel";
        public static final String LmtAlarmQueryDetailPanel =
            "iLmt.alarm.QueryAlarmLogDetailOptionPanel";
        public static final String ImapAlarmActiveQueryInternFrame =
            "iLmt.alarm.AlarmActiveQueryInternFrame";
        public static final String ImapAlarmLogQueryInternFrame =
            "iLmt.alarm.AlarmLogQueryInternFrame";
        public static final String ImapAlarmLocalFileInternFrame =
            "iLmt.alarm.AlarmLocalFileInternFrame";
        public static final String ImapAlarmCfgQueryInternFrame =
            "iLmt.alarm.AlarmCfgQueryInternFrame";
        public static final String LmtAlarmBoxControlDlg =
            "iLmt.alarm.AlarmBoxControlDialog";
        public static final String LmtAlarmBoxMaskGetDlg =
            "iLmt.alarm.QueryAlarmBoxShieldLevelSetDialog";
        public static final String LmtAlarmBoxMaskSetDlg =
            "iLmt.alarm.SetAlarmBoxShieldLevelDialog";
        public static final String LmtAlarmBoxVersionInfoDlg =
            "iLmt.alarm.GettingAlarmBoxVersionDialog";
        public static final String LmtAlarmCfgModifyDlg =
            "iLmt.alarm.AlarmConfigModifyDialog";
        public static final String LmtAlarmCfgQueryDlg =
            "iLmt.alarm.AlarmConfigQuerySetDialog";
        public static final String LmtAlarmSoundSetDlg =
            "iLmt.alarm.AlarmSoundSetDialog";
        public static final String LmtPrintSetDlg =
            "iLmt.alarm.AlarmPrintSetDialog";
        public static final String ImapSaveAsSetDlg =
            "iLmt.alarm.AlarmSaveAsSetDialog";
        public static final String LmtRealtimePrintSetDlg =
            "iLmt.alarm.AlarmRealTimePrintSetDialog";
        public static final String  LmtSysSetDlg =
            "iLmt.alarm.AlarmSystemSetDialog";
        public static final String  LmtTableHeaderSetDlg =
            "iLmt.alarm.AlarmTableHeaderSetDialog";
        public static final String LmtTableColumnSetDlg =
            "iLmt.alarm.AlarmTableColumnSetDialog";
        public static final String ImapAlarmDetailInfoDlg =
            "iLmt.alarm.ShowAlarmRecordDetailInformationDialog";
        public static final String LmtTableFindDlg =
            "ilmt.alarm.AlarmFindDialog";
        public static final String LmtAlarmSevModifyDlg =
            "ilmt.alarm.AlarmSevModifyDialog";
    
    }
    
    /**
     * Severity captions indexed by CRITICAL_ALARM to WARNING_ALARM. getSeverity and getSeverityInt
     * use the same four bundle keys, so these three stay in step.
     */
    public static String[] alarmLevel = {
        getString("Critical"), 
        getString("Major"),
        getString("Minor"),
        getString("Warning")
        };
	/**
	 * Three filter choices, with Event at position 1 and All at position 2. These positions do not
	 * follow the type codes, where Event is 3.
	 */
	public static String[] alarmTypeInt = {
	    getString("Fault"),
	    getString("Event"),
	    getString("All")
	    };
	/**
	 * Filter captions at positions 0, 1 and 2, where 2 means All. getModifyFlag maps the same
	 * numbers to the same keys.
	 */
	public static String[] ModifiedFlag  = {
	    getString("Unmodified"),
	    getString("Modified"),
	    getString("All")
	    };
	/**
	 * Same numbering as getShieldFlag and getShieldInt: 0 unshielded, 1 shielded, 2 All.
	 */
	public static String[] ShieldFlag  = {
	    getString("Unshielded"),
	    getString("Shielded"),
	    getString("All")
	    };
	/**
	 * Same numbering as getIsToBox and getIsBoxInt: 0 not reported, 1 reported, 2 All.
	 */
	public static String[] BoxFlag  = {
	    getString("Not_Report"),
	    getString("Report"),
	    getString("All")
	    };
	/**
	 * Sound captions in severity order, so position 0 is Critical and 3 is Warning.
	 */
	public static String[] AlarmSoundFiles  = {
        getString("Critical_Sound"),
        getString("Major_Sound"),
        getString("Minor_Sound"),
        getString("Warning_Sound")
        };
	/**
	 * The first two entries of ShieldFlag, without the All choice.
	 */
	public static String[] ShieldFlag1  = {
	    getString("Unshielded"),
	    getString("Shielded")
	    };
	/**
	 * The first two entries of BoxFlag, without the All choice.
	 */
	public static String[] BoxFlag1  = {
	    getString("Not_Report"),
	    getString("Report")
	    };

	
	/**
	 * Table flag for the event log table. modifyColumnSetting maps it to
	 * EventLogTableClmnDisplaySetting, and getRowInfo compares the model's program ID with the
	 * same literal.
	 */
	public final static String EVENT_LOG_TABLE = "eventLog";
	public static final String     ALARM_MAIN_AREA_CONTAINER = 
	    "Alarm Configuration";
    public static final String ALARM_HELP_DESC_CONTAINER = "Help";
    public static final String ALARM_HELP_PREFIX_PARA = "HelpPrefix";
    public static final String ALARM_HELP_RANGE_PARA = "MultiAlarmToOneHelp";
	//The alarm adapted configuration file path
    public static final String ALARM_ADAPTOR_CONFIG_PATH = 
        "style/defaultstyle/conf/alarm/";
    public static final String ALARM_TOOLBAR_DESC_CONTAINER = "ToolBar";
    public static final String ALARM_TOOLBAR_SHOWALMBROWSEBTN =
        "NotShowAlmBrowseBtn";
    public static final String ALARM_TOOLBAR_SHOWALMLOGBTN =
        "NotShowAlmLogBtn";
    public static final String ALARM_TOOLBAR_SHOWALMBOXCTLBTN =
        "NotShowAlmBoxCtlBtn";
    public static final String ALARM_TOOLBAR_SHOWALMREALPRTBTN = 
        "NotShowAlmRealPrtBtn";
    public static final String ALARM_TOOLBAR_ALMBORWSEBTN_NAME = 
        "alarm";
    public static final String ALARM_TOOLBAR_QUERYALM_NAME = "queryAlarm";
    public static final String ALARM_TOOLBAR_ALMBOXCTL_NAME =
        "alarmBox";
    public static final String ALARM_TOOLBAR_ALMREALPRT_NAME = 
        "realprint";
    
    //the Alarm Box Location
    public static final String BOX_LOCATION_LABEL = "Box_Location_Label";
    public static final String BOX_LOCATION_BORDER_TITLE = 
        "Box_Location_Border_Title";
    public static final String BOX_LOCATION_LOCAL = "Box_Location_Local";
    public static final String BOX_LOCATION_BAM = "Box_Location_BAM";
    public static final String  BOX_LOCTION_SETTING_DLG_TITLE_VERSION = 
        "Box_Location_Setting_Dialg_Title_Version";
    public static final String BOX_LOCTION_SETTING_DLG_TITLE_LAMP = 
        "Box_Location_Border_Title";
    public static final String BOX_LOCATION_DESC_CONTAINER = 
        "BoxLocation";
    public static final String ALARM_LAMP_STATE_DESC_CONTAINER = 
        "AlarmLampState"; 
    public static final String ALARM_TRAY_DESC_CONTAINER = "AlarmTray";
    public static final String  IS_SUPPORT_BOX_LOCATION =
        "IsSupportBoxLocation";
    public static final String  SHOW_ALARM_LAMP_STATE =
        "ShowAlarmLampState";
    public static final String SUPPORTABLE_ALARM_TRAY =
        "IsAlarmTraySupportable";
    
    public static final String ALARMAPPEND_ADAPTED_DESC_CONTAINER =
        "DynamicallyAdd";
    public static final String  IS_ALARMAPPEND_ADAPTED =
        "IsSupportDynamicallyAdd";
    public static final String MCT_ADAPTED_DESC_CONTAINER = 
        "MCTAlarmQuery";
    public static final String  IS_MCTALARM_ADAPTED =
        "IsSupportMCTAlarmQuery";
    public static final String ALARM_SEVERITY_MODIFY = 
        "AlarmSeverityModify";
    public static final String IS_SUPPORT_SEVERITY_MODIFY =
        "IsSupportSeverityModify";

    public static final int DEFAULT_DEBUG_FILTER_LEVEL = 1;

    /**
     * Wrap width in bytes for a label that isChinese accepts; EN_VAULE_LEN is the width for any
     * other label. splitStr measures with getBytes, so both limits count bytes in the default
     * charset, not characters.
     */
    private static final int    CH_VALUE_LEN = 58;
    public static final int     EN_VAULE_LEN = 52;    
    /**
     * Extra indent added to the label length in wrapLine. The Chinese value is used when isChinese
     * accepts the label.
     */
    public static final int     ENGLISH_LABEL_LENGTH = 3;
    public static final int     CHINESE_LABEL_LENGTH = 7;
    /**
     * Extra indent that wrapToolTipLine adds to a caption length.
     */
    public static final int   TOOLTIP_ENGLISH_LABEL_LENGTH = 15;
    public static final int   TOOLTIP_CHINESE_LABEL_LENGTH = 17;
    /**
     * Table flags accepted by modifyColumnSetting. CONF_ALARM_TABLE matches none of its branches
     * there, so it selects no container and nothing is saved.
     */
    public final static String FAULT_ALARM_TABLE = "faultAlarm";
    public final static String EVENT_ALARM_TABLE = "eventAlarm";
    public final static String CONF_ALARM_TABLE = "configAlarm";
    public final static String LOG_ALARM_TABLE = "logAlarm";
    
    //the alarm configuration query function
    public static final String ORIGINAL_ALMCFG_DESC_CONTAINER = 
        "AlarmConfigurationQuery";
    public static final String IS_SUPPORT_ORIGINAL_ALMCFG = 
        "IsSupportOriginalAlmCfg";
    public static final String EVENTLOG_QUERY_DESC_CONTAINER =
        "EventLogQuery";
    public static final String  IS_SUPPORT_EVENTLOG_QUERY = 
        "isSupportEventLogQuery";
    //the alarm record has the attribute of Is Clearable ?
    public static final String IS_CLEARABLE_DESC_CONTAINER = 
        "isSupportAutoClear";
    public static final String IS_SUPPORT_IS_CLEARABLE = 
        "autoClear";
    
    public static final String ISSHOW_TOOLTIP = "isShowToolTips";
    public static final String IS_CIRCULARLY_PLAY ="isCircularlyPlay";
    public static final String IS_CRITICAL_SOUND = "isCriticalSound";
    public static final String IS_MAJOR_SOUND = "isMajorSound";
    public static final String IS_MINOR_SOUND = "isMinorSound";
    public static final String IS_WARNING_SOUND = "isWarningSound";
    public static final String      CRITICAL_SOUND_DURATION =
        "criticalSoundDuration";
    public static final String      MAJOR_SOUND_DURATION =
        "majorSoundDuration";
    public static final String      MINOR_SOUND_DURATION =
        "minorSoundDuration";
    public static final String      WARNING_SOUND_DURATION =
        "warningSoundDuration";
    
    //whether the security alarm can be managed
    public static final String SECURITY_ALARM = "SecurityAlarm";
    public static final String IS_SUPPORT_SECURITY_ALARM=
        "IsSupportSecurityAlarm";
    
    /**
     * Config flags are stored as these strings. Readers test with TRUE.equals, so any other value,
     * such as null or "True", reads as false.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    public static final int ALARM_RECORD_SIZE = 13;
    public static final int ALARM_RECORD_SIZE_FOURTEEN = 14;
    public static final int EVENT_RECORD_SIZE_EIGHT = 8;
    
    /**
     * Command codes in hexadecimal. ALARM_CMD_START and ALARM_QUERY_EN_STATIC_CONFIG_INFO hold the
     * same value 0x102, so one switch over these codes cannot list both.
     */
    public static class CmdCode
    {
        public static final int ALARM_CMD_START = 0X102;
        public static final int ALARM_UP_REPORT = 0X100;
        public static final int ALARM_STOP_REPORT = 0X101;
        public static final int ALARM_QUERY_EN_STATIC_CONFIG_INFO = 0X102;
        public static final int ALARM_QUERY_CN_STATIC_CONFIG_INFO = 0X116;
        
        public static final int ALARM_QUERY = 0X103;
        public static final int ALARM_CONFIG_QUERY = 0X104;
        public static final int SET_ALARM_LEVEL = 0X105;
        public static final int ALARM_MANUAL_RECONVERT = 0X107;
        public static final int SET_REPORT_FLAG = 0X108;
        public static final int ALARM_CONFIG_RESET = 0X109;
        public static final int SET_ALARM_SHIELD = 0X10A;
        //add for alarm box.
        public static final int ALARM_BOX_REPOSITION = 0X10B;
        public static final int ALARM_BOX_STOP_LAMP = 0X10C;
        public static final int ALARM_BOX_STOP_PLAY_SOUND = 0X10D;
        public static final int ALARM_BOX_MASK_LEVEL_SETTING = 0X10E;
        public static final int ALARM_BOX_MASK_LEVEL_SHOW = 0X10F;
        public static final int ALARM_BOX_VER_QUERY = 0X110;
        
        public static final int ALARM_QUERY_ACTIVE_DATA = 0X114;
        public static final int MCT_ALARM_QUERY = 0X117;
        public static final int EVENT_QUERY = 0X118; //iEventLogQuery news added.
    }
	/**
	 * Maps severity 0 to 3 to its caption. Any other code returns null, unlike
	 * getClearedType(int), which returns an empty string, so callers that append the result must
	 * check it first.
	 */
	public static    String getSeverity(int serverity)
    {
	    String severityRes = "";
		switch(serverity)
		{
			case CRITICAL_ALARM:
			    severityRes = "Critical";
			    break;
			case MAJOR_ALARM:
			    severityRes = "Major";
			    break;
			case MINOR_ALARM:
			    severityRes = "Minor";
			    break;
			case WARNING_ALARM:
			    severityRes = "Warning";
			    break;
			default:
				return null;
		}
		return getString(severityRes);
    }
	
	/**
	 * Returns the appendedEventType caption at position i, so codes 0 to 14 are valid.
	 * Out-of-range codes such as -1 or 15 give null.
	 */
	public static    String getEventType(int i)
    {
		if(null == appendedEventType)
		{
			return null;
		}
		if(i >= 0 && i < appendedEventType.length)
		{
			return appendedEventType[i];
		}
		return null;
    }
    
    /**
     * Linear, case-sensitive search over appendedEventType that returns the first matching
     * position, or -1 for null or unknown text. Because eventType is a prefix of
     * appendedEventType, its ten captions get the same codes here as their positions there.
     */
    public static int getEventTypeInt(String strEventType)
    {
		if(null == strEventType)
		{
			return -1;
		}
        for(int i=0;i<appendedEventType.length;i++)
        {
            if(strEventType.equals(appendedEventType[i]))
                return i;
        }
        return -1;
    }
    
    /**
     * Maps cleared-type codes 0 to 5 to captions. An unknown code is traced and returns an empty
     * string rather than null, which getRowInfo then appends as it is.
     */
    public static    String getClearedType(int clearType)
    {
	    String clearTypeStr = null;
	    switch (clearType)
	    {
		    case NON_CLEARED:
				clearTypeStr = "Non_Cleared";
				break;
		    case NORMALLY_CLEARED:
		    	clearTypeStr = "Normally_Cleared";
		        break;
		    case RESET_CLEARED:
		    	clearTypeStr = "Reset_Cleared";
		        break;
		    case MANUAL_CLEARED:
		    	clearTypeStr = "Manual_Cleared";
		        break;
		    case CONF_CLEARED:
		    	clearTypeStr = "Conf_Cleared";
		        break;
		    case CORRELATIVE_CLEARED:
		    	clearTypeStr = "Correlative_Cleared";
		        break;
		    default:
		        DebugTracer.trace(DebugTracer.EXCEPTION,
		            "LmtAlarmConstant",
		            "getClearedType(int)",
		            "error cleartype:" + clearType);
		        return "";
	    }
	    return getString(clearTypeStr);
    }
    
    /**
     * Reverse lookup against the current captions. Null or unmatched text gives -1. Each branch
     * calls getString again, so the bundle is read once per comparison.
     */
    public static int getClearedType(String clearType)
    {
	    if(null == clearType)
		{
			return -1;
		}
		if(clearType.equals(getString("Non_Cleared")))
		{
			return NON_CLEARED;
		}
		else if(clearType.equals(getString("Normally_Cleared")))
		{
			return NORMALLY_CLEARED;
		}
		else if(clearType.equals(getString("Reset_Cleared")))
		{
			return RESET_CLEARED;
		}
		else if(clearType.equals(getString("Manual_Cleared")))
		{
			return MANUAL_CLEARED;
		}
		else if(clearType.equals(getString("Conf_Cleared")))
		{
			return CONF_CLEARED;
		}
		else if(clearType.equals(getString("Correlative_Cleared")))
		{
			return CORRELATIVE_CLEARED;
		}
		else
		{
			return -1;
		}
    }
    
    /**
     * Reverse of getSeverity: returns 0 to 3 for a known caption and -1 otherwise. The argument
     * must not be null, since equals is called on it directly.
     */
    public static int getSeverityInt(String severity)
    {
		if(severity.equals(getString("Critical")))
		{
			return CRITICAL_ALARM;
		}
		else if(severity.equals(getString("Major")))
		{
			return MAJOR_ALARM;
		}
		else if(severity.equals(getString("Minor")))
		{
			return MINOR_ALARM;
		}
		else if(severity.equals(getString("Warning")))
		{
			return WARNING_ALARM;
		}
		else
		{
			return -1;
		}
    }
    
    /**
     * Returns 0 for Unshielded, 1 for Shielded, 2 for All and -1 otherwise, matching the positions
     * in ShieldFlag. The argument must not be null.
     */
    public static int getShieldInt(String shield)
    {
		if(shield.equals(getString("Unshielded")))
		{
			return 0;
		}
		else if(shield.equals(getString("Shielded")))
		{
			return 1;
		}
		else if(shield.equals(getString("All")))
		{
			return 2;
		}
		else
		{
			return -1;
		}
    }
    
    /**
     * Returns 0 for Not_Report, 1 for Report, 2 for All and -1 otherwise, matching the positions
     * in BoxFlag. The argument must not be null.
     */
    public static int getIsBoxInt(String report)
    {
		if(report.equals(getString("Not_Report")))
		{
			return 0;
		}
		else if(report.equals(getString("Report")))
		{
			return 1;
		}
		else if(report.equals(getString("All")))
		{
			return 2;
		}
		else
		{
			return -1;
		}	
    }
        

    /**
     * Turns a box-location caption into the parameter text "loc" or "bam". Any other caption gives
     * the string "-1", not null, and a null argument throws.
     */
    public static String getBoxLocationParam(String boxlocation)
    {
        if(boxlocation.equals(getString("Box_Location_Local")))
        {
            return "loc";
        }
        else if(boxlocation.equals(getString("Box_Location_BAM")))
        {
            return "bam";
        }
        else
        {
            return "-1";
        }
    }    
    
    /**
     * Inverse of getShieldInt: 0, 1 and 2 become captions. Any other number returns an empty
     * string without consulting the bundle.
     */
    public static String getShieldFlag(int shieldFlag)
    {
        String strShield = "";
        switch(shieldFlag)
        {
            case 0:
                strShield = "Unshielded";
                break;
            case 1:
                strShield = "Shielded";
                break;
            case 2:
                strShield = "All";
                break;
            default:
                return "";
        }
        return getString(strShield);
    }

    /**
     * Same scheme as getShieldFlag, for the modified flag: 0, 1 and 2 map to captions, and
     * anything else returns an empty string.
     */
    public static String getModifyFlag(int modifyFlag)
    {
        String strModify = "";
        switch(modifyFlag)
        {
            case 0:
                strModify = "Unmodified";
                break;
            case 1:
                strModify = "Modified";
                break;
            case 2:
                strModify = "All";
                break;
            default:
                return "";
        }
        return getString(strModify);
    }

    
    /**
     * Inverse of getIsBoxInt: 0, 1 and 2 become captions, and other numbers return an empty
     * string.
     */
    public static String getIsToBox(int isToBox)
    {
        String strToBox = "";
        switch(isToBox)
        {
            case 0:
                strToBox = "Not_Report";
                break;
            case 1:
                strToBox = "Report";
                break;
            case 2:
                strToBox = "All";
                break;
            default:
                return "";
        }
        return getString(strToBox);
    }
    /**
     * Turns a return code into a message in up to three steps: first the alarmErrorDesc.xml entry
     * keyed by the decimal code, then the plugin product's message, then a ReturnCode + code +
     * Unknow text. The map is rebuilt and the XML read on every call, so nothing is cached between
     * calls.
     */
    public static String getErrInfo(int result)
    {
		String errInfo = null;
        HashMap errorCodeHash = new HashMap(ERROR_MSG_SIZE);
		readAlarmErrorDesc(errorCodeHash);
		// Keys are the desc names from the XML, so the code is matched as its decimal text; for
		// example, result 5 looks up "5".
		errInfo = (String)errorCodeHash.get(String.valueOf(result));
        // if the errorCode doesn't configured.
		if(null == errInfo)
		{
			// get the error info from PlugIn
			try
			{
				// Any exception thrown while asking the plugin goes to the catch below, which
				// returns the unknown-code text at once.
				errInfo = 
                  ImapPluginMgr.getInstance().getProductByID(
                      (short)0x7ffe).getErrMsg(0,result);
		    }
			catch(Exception ex)
		    {
				errInfo = 
                getString("ReturnCode") + String.valueOf(result) +getString("Unknow");
                errorCodeHash.clear();
                return errInfo;
		    } 
		    // if can not get the errMsg from plugIn
		    if (null == errInfo
            || errInfo.equals(String.valueOf(result)) || "".equals(errInfo))
		    {
                // Reached when the plugin reply is null, empty or just the code echoed back; for
                // example, result 7 with reply "7" gets the unknown-code text.
                errInfo = getString("ReturnCode") 
                + String.valueOf(result) +getString("Unknow");
		    }
		}
        errorCodeHash.clear();
        return errInfo;
	}
    
    
    /**
     * This method used for getting the location color information from 
     * the config file.<br>
     * These colors are defined for critical color, major color...etc..<br>
     * @param colorList,the list will be set the color value
     */
    public static void getDefinedColor(Vector colorList)
    {
        // The file name is appended directly, so the directory string from getUserSettingDir must
        // end with a separator. A per-user copy, when present, takes precedence over the packaged
        // default.
        String userPath = 
            LmtFrameworkUtilities.getUserSettingDir(3)
            + "AlarmSysCfgInfo.xml";
        CommStyleInfo alarmSysInfoXML = null;
        File file = new File(userPath);
        if(file.exists())
        {
            alarmSysInfoXML = CommStyleManager.getInstance()
                .getCommonStyleFileByPath(userPath, false);
        }
        else
        {
            // With no user copy, the packaged default is loaded by its style-file name.
            alarmSysInfoXML = CommStyleManager.getInstance().getCommonStyleFile(
                "conf/alarm/AlarmSysCfgInfo");
        }
        if (null == alarmSysInfoXML)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, 
                              "LmtAlarmConstant", 
                              "getColorDefaultValue(Vector colorList)", 
                              "Load a wrong config file.");
            return;
        }
        try
        {
            AreaDescContainer area = alarmSysInfoXML.getAreaDescContainer(
                "SysConfInfo");
            DescContainer colorValue = area.getDescContainer("ColorDefinition");
            int itemCount = colorValue.getParasItemCount();
            StringTokenizer token = null;
            Color color = null;
            String itemValue = null;
            int red = 0;
            int green = 0;
            int blue = 0;
            // Items are keyed "0" up to itemCount - 1, and each holds "r,g,b"; for example,
            // "255,0,0" adds pure red. Colors are appended, so entries already in the caller's
            // list stay in front.
            for(int i = 0; i < itemCount; i++)
            {
                itemValue = colorValue.getParasItemValue(String.valueOf(i));
                token = new StringTokenizer(itemValue, ",");
                // A missing token, a non-number or a component outside 0 to 255 throws and ends
                // the loop. Colors added before the bad item stay in the list.
                red = Integer.parseInt(token.nextToken());
                green = Integer.parseInt(token.nextToken());
                blue = Integer.parseInt(token.nextToken());
                color = new Color(red,green,blue);
                colorList.add(color);
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                              "LmtAlarmConstant",
                              "getColorDefaultValue(Vector colorList)",
                              "Alarm configuration file is invalid."
                              +ex.toString());
        }
        
    }
    /**
     * Fills the given config from the DefaultSetting container, preferring the per-user file in
     * the same way as getDefinedColor. A parse error is traced, and fields set before the error
     * keep their new values.
     */
    public static void getDefaultSetting(LmtAlarmSysConfig defaultSetting)
    {
        String userPath = 
            LmtFrameworkUtilities.getUserSettingDir(3)
            + "AlarmSysCfgInfo.xml";
        CommStyleInfo alarmSysInfoXML = null;
        File file = new File(userPath);
        if(file.exists())
        {
            alarmSysInfoXML = CommStyleManager.getInstance()
                .getCommonStyleFileByPath(userPath, false);
        }
        else
        {
            alarmSysInfoXML = CommStyleManager.getInstance().getCommonStyleFile(
                "conf/alarm/AlarmSysCfgInfo");
        }
        if (null == alarmSysInfoXML)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, 
                              "LmtAlarmConstant", 
                              "getDefaultSetting(LmtAlarmSysConfig defaultSetting)", 
                              "Load a wrong config file.");
            return;
        }
        try
        {
            AreaDescContainer area = alarmSysInfoXML.getAreaDescContainer(
                "SysConfInfo");
            DescContainer defSet = area.getDescContainer("DefaultSetting");
            getSysConfigInfo(defaultSetting,defSet);
        }
        catch(Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, 
                              "LmtAlarmConstant", 
                              "getDefaultSetting(LmtAlarmSysConfig defaultSetting)", 
                              "The format of the alarm configuration file is invalid."
                              +ex.toString());
        }
    }
	public static final int START_PORT =0;//Default starting port of AlarmBox is 0
	public static final int INCREMENT=1;//Configuration port adds the step size,1
    
    /**
     * This method used for getting the AlarmTrayPort condition from 
     * the config file.<br>
     * @return alarmTrayPortCondition,the int array stores the AlarmTrayPort's condition
     */
    public static int[] getAlarmTrayPortCondition()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, 
                "LmtAlarmConstant", 
                "getAlarmTrayPortCondition(int[] alarmTrayPort)", 
                "enter the method.");
        // Position 0 (UNEXECUTE_SIGNAL) receives the start port and position 1 (EXECUTE_SIGNAL)
        // the increment.
        int[] alarmTrayPortCondition = new int[ALARM_TRAY_PORT_CONDITION_LENGTH];
        // Read only from the packaged alarmTrayPort file. Unlike the other readers in this class,
        // there is no per-user override.
        CommStyleInfo alarmSysInfoXML = CommStyleManager.getInstance()
                .getCommonStyleFile("conf/alarm/alarmTrayPort");
        if (null == alarmSysInfoXML)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, 
                              "LmtAlarmConstant", 
                              "getAlarmTrayPortCondition(int[] alarmTrayPort)", 
                              "Load a wrong config file.");
            // -1 in both slots tells callers that the file could not be used.
            alarmTrayPortCondition[UNEXECUTE_SIGNAL] = FAILURE_CAPACITY;
            alarmTrayPortCondition[EXECUTE_SIGNAL] = FAILURE_CAPACITY;
            return alarmTrayPortCondition;
        }
        try
        {
            AreaDescContainer area = alarmSysInfoXML.getAreaDescContainer(
                    "trayPortConfig");
            // A missing area or container is traced here and then ends in the catch below, so the
            // caller still receives -1 in both slots.
            if(null == area)
            {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, 
                        "LmtAlarmConstant", 
                        "getAlarmTrayPortCondition(int[] alarmTrayPort)", 
                        "can not find trayPortConfig.xml");
            }
            DescContainer defSet = area.getDescContainer("StartPort");
            if(null == defSet)
            {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, 
                        "LmtAlarmConstant", 
                        "getAlarmTrayPortCondition(int[] alarmTrayPort)", 
                        "can not find config note: StartPort");
            }
            // A non-numeric value throws NumberFormatException. Even when the start port has
            // already parsed, the catch overwrites it with -1, so the two slots are always both
            // valid or both -1.
            alarmTrayPortCondition[UNEXECUTE_SIGNAL] =
                    Integer.parseInt(defSet.getParasItemValue("startPort"));
            defSet = area.getDescContainer("Increment");
            if(null == defSet)
            {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, 
                        "LmtAlarmConstant", 
                        "getAlarmTrayPortCondition(int[] alarmTrayPort)", 
                        "can not find config note: Increment");
            }
            alarmTrayPortCondition[EXECUTE_SIGNAL] =
                    Integer.parseInt(defSet.getParasItemValue("increment"));
        }
        catch(Exception ex)
        {
            alarmTrayPortCondition[UNEXECUTE_SIGNAL] = FAILURE_CAPACITY;
            alarmTrayPortCondition[EXECUTE_SIGNAL] = FAILURE_CAPACITY;
            DebugTracer.trace(DebugTracer.EXCEPTION, 
                              "LmtAlarmConstant", 
                              "getAlarmTrayPortCondition(int[] alarmTrayPort)", 
                              "The format of the alarm configuration file is invalid."
                              +ex.toString());
        }
        return alarmTrayPortCondition;
    }
    
    /**
     * This method used for getting the customer settings from 
     * the config file.<br>
     * @param customerSetting,the instance used to carry the customer settings 
     * information
     */
    public static void getCustomerSetting(LmtAlarmSysConfig customerSetting)
    {
        String userPath = 
            LmtFrameworkUtilities.getUserSettingDir(3)
            + "AlarmSysCfgInfo.xml";
        CommStyleInfo alarmSysInfoXML = null;
        File file = new File(userPath);
        if(file.exists())
        {
            alarmSysInfoXML = CommStyleManager.getInstance()
                .getCommonStyleFileByPath(userPath, false);
        }
        else
        {
            alarmSysInfoXML = CommStyleManager.getInstance().getCommonStyleFile(
                "conf/alarm/AlarmSysCfgInfo");
        }
        if (null == alarmSysInfoXML)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, 
                              "LmtAlarmConstant", 
                              "getCustomerSetting(LmtAlarmSysConfig customerSetting)", 
                              "Load a wrong config file.");
            return;
        }
        // Unlike in getDefaultSetting, the call to getSysConfigInfo below is outside any try, so
        // its exceptions, such as one from a non-numeric color, reach the caller.
        AreaDescContainer area = alarmSysInfoXML.getAreaDescContainer(
            "SysConfInfo");
        // The area is checked before use, so a missing area or CustomerSetting container is traced
        // instead of thrown.
        DescContainer customerSet = null == area ? null
            : area.getDescContainer("CustomerSetting");
        if(null != area 
            && null != customerSet)
        {
            getSysConfigInfo(customerSetting,customerSet);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                              "LmtAlarmConstant", 
                              "getCustomerSetting(LmtAlarmSysConfig customerSetting)", 
                              "The format of the alarm configuration file is invalid.");
        }
    }
    //Reads colors, display flags, sound settings and alarm numbers.
    private static void getSysConfigInfo(LmtAlarmSysConfig alarmSysConfig,
        DescContainer descContainer)
    {
        // Each numeric item goes through Integer.parseInt, so a missing item (null) or a
        // non-number throws NumberFormatException and leaves all later fields unchanged. The
        // caller decides whether that exception is caught.
        alarmSysConfig.alarmColor[CRITICAL_COLOR] = Integer.parseInt(
            descContainer.getParasItemValue("criticalAlarm"));
        alarmSysConfig.alarmColor[MAJOR_COLOR] = Integer.parseInt(
                descContainer.getParasItemValue("majorAlarm"));
        alarmSysConfig.alarmColor[MINOR_COLOR] = Integer.parseInt(
                descContainer.getParasItemValue("minorAlarm"));
        alarmSysConfig.alarmColor[WARNING_COLOR] = Integer.parseInt(
                descContainer.getParasItemValue("warningAlarm"));
        alarmSysConfig.alarmColor[RECOVER_COLOR] = Integer.parseInt(
                descContainer.getParasItemValue("recoverAlarm"));
        alarmSysConfig.alarmColor[EVENT_COLOR] = Integer.parseInt(
                descContainer.getParasItemValue("eventAlarm"));
        // A boolean item is true only for the exact text "true". Anything else, including a
        // missing item, sets false.
        if(TRUE.equals(descContainer.getParasItemValue("isDisplayRecover")))
        {
            alarmSysConfig.bDisplayRecover = true;
        }
        else
        {
            alarmSysConfig.bDisplayRecover = false;
        }
        if(TRUE.equals(descContainer.getParasItemValue(ISSHOW_TOOLTIP)))
        {
            alarmSysConfig.blShowToolTips = true;
        }
        else
        {
            alarmSysConfig.blShowToolTips = false;
        }
        
        //Circularly play
        if(TRUE.equals(descContainer.getParasItemValue(IS_CIRCULARLY_PLAY)))
        {
            alarmSysConfig.blCircularlyPlay = true;
        }
        else
        {
            alarmSysConfig.blCircularlyPlay = false;
        }
        if(TRUE.equals(descContainer.getParasItemValue(IS_CRITICAL_SOUND)))
        {
            // alarmSoundConfigs is indexed by severity, from 0 Critical to 3 Warning. The array
            // and its elements must already exist, because only their fields are set here.
            alarmSysConfig.alarmSoundConfigs[CRITICAL_ALARM].bFlag = true;
        }
        else
        {
            alarmSysConfig.alarmSoundConfigs[CRITICAL_ALARM].bFlag = false;
        }
        if(TRUE.equals(descContainer.getParasItemValue(IS_MAJOR_SOUND)))
        {
            alarmSysConfig.alarmSoundConfigs[MAJOR_ALARM].bFlag = true;
        }
        else
        {
            alarmSysConfig.alarmSoundConfigs[MAJOR_ALARM].bFlag = false;
        }
        if(TRUE.equals(descContainer.getParasItemValue(IS_MINOR_SOUND)))
        {
            alarmSysConfig.alarmSoundConfigs[MINOR_ALARM].bFlag = true;
        }
        else
        {
            alarmSysConfig.alarmSoundConfigs[MINOR_ALARM].bFlag = false;
        }
        if(TRUE.equals(descContainer.getParasItemValue(IS_WARNING_SOUND)))
        {
            alarmSysConfig.alarmSoundConfigs[WARNING_ALARM].bFlag = true;
        }
        else
        {
            alarmSysConfig.alarmSoundConfigs[WARNING_ALARM].bFlag = false;
        }
        //sound play duration
        alarmSysConfig.alarmSoundConfigs[CRITICAL_ALARM].iTime = Integer
            .parseInt(descContainer.getParasItemValue(CRITICAL_SOUND_DURATION));
        alarmSysConfig.alarmSoundConfigs[MAJOR_ALARM].iTime = Integer
            .parseInt(descContainer.getParasItemValue(MAJOR_SOUND_DURATION));
        alarmSysConfig.alarmSoundConfigs[MINOR_ALARM].iTime = Integer
            .parseInt(descContainer.getParasItemValue(MINOR_SOUND_DURATION));
        alarmSysConfig.alarmSoundConfigs[WARNING_ALARM].iTime = Integer
            .parseInt(descContainer.getParasItemValue(WARNING_SOUND_DURATION));
        
        // The alarm counts are read last, so if any earlier value fails to parse, these keep their
        // previous values.
        alarmSysConfig.initAlarmNumber = Integer.parseInt(
            descContainer.getParasItemValue("initAlarmNo"));
        
        alarmSysConfig.maxAlarmNumber = Integer.parseInt(
            descContainer.getParasItemValue("maxAlarmNo"));
        
    }
    //Modify the parameter item of the ALM parameter configuration dialog.
    /**
     * This method used for modify the Alarm sys config dialog.<br>
     * save the customer config info to the strCurConfig info.<br>
     * @param keyValue,strCurConfic Info
     */
    public static void modifyCustomerSetting(HashMap keyValue)
    {
        if(null == keyValue)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, 
                              "LmtAlarmConstant", 
                              "ModifyCustomerSetting(HashMap keyValue)", 
                              "parameter HashMap is null.");
            return;
        }
        String userPath = 
            LmtFrameworkUtilities.getUserSettingDir(3)
            + "AlarmSysCfgInfo.xml";
        StringBuffer strBuffer = new StringBuffer();
        // The default path is the resource base URL's path plus ALARM_ADAPTOR_CONFIG_PATH, so the
        // packaged default is reached as a plain file.
        strBuffer.append(ResourceMng.getInstance().getBaseURL().getPath());
        strBuffer.append(ALARM_ADAPTOR_CONFIG_PATH);
        strBuffer.append("AlarmSysCfgInfo.xml");
        String strDefaultPath = strBuffer.toString();
        File file = new File(userPath);
        if(!file.exists())
        {
            // On the first save, the default is copied into the user directory so that only the
            // user copy is ever edited. If the copy fails, the load below may return null, which
            // is handled next.
            copyFile(strDefaultPath,userPath);  
        } 
        CommStyleInfo alarmSysInfoXML = CommStyleManager.getInstance()
            .getCommonStyleFileByPath(userPath, false);
        if (null == alarmSysInfoXML)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, 
                              "LmtAlarmConstant", 
                              "ModifyCustomerSetting(HashMap keyValue)", 
                              "Load a wrong config file.");
            return;
        }
        try
        {
            AreaDescContainer area = alarmSysInfoXML.getAreaDescContainer(
                "SysConfInfo");
            DescContainer cusSet = area.getDescContainer("CustomerSetting");
            // Values are read from the map by the same key names the XML uses. The caller's map
            // must therefore use these names and hold strings, or the cast throws.
            String critical =(String)keyValue.get("criticalAlarm");
            cusSet.setParasItem("criticalAlarm", critical, true);
            String major =(String)keyValue.get("majorAlarm");
            cusSet.setParasItem("majorAlarm", major, true);
            String minor =(String)keyValue.get("minorAlarm");
            cusSet.setParasItem("minorAlarm", minor, true);
            String warning =(String)keyValue.get("warningAlarm");
            cusSet.setParasItem("warningAlarm", warning, true);
            String recover =(String)keyValue.get("recoverAlarm");
            cusSet.setParasItem("recoverAlarm", recover, true);
            String event =(String)keyValue.get("eventAlarm");
            cusSet.setParasItem("eventAlarm", event, true);
            String maxNo =(String)keyValue.get("maxAlarmNo");
            cusSet.setParasItem("maxAlarmNo", maxNo, true);
            String initNo =(String)keyValue.get("initAlarmNo");
            cusSet.setParasItem("initAlarmNo", initNo, true);
            String isDisRec =(String)keyValue.get("isDisplayRecover");
            cusSet.setParasItem("isDisplayRecover", isDisRec, true);
            
            String isShowTip =(String)keyValue.get(ISSHOW_TOOLTIP); 
            cusSet.setParasItem(ISSHOW_TOOLTIP, isShowTip, true);
            String strCircularlyPlay =(String)keyValue.get(IS_CIRCULARLY_PLAY);
            cusSet.setParasItem(IS_CIRCULARLY_PLAY, strCircularlyPlay, true);
            
            String strCritical1Sound =(String)keyValue.get(IS_CRITICAL_SOUND);
            cusSet.setParasItem(IS_CRITICAL_SOUND, strCritical1Sound, true);
            String strMajorSound =(String)keyValue.get(IS_MAJOR_SOUND);
            cusSet.setParasItem(IS_MAJOR_SOUND, strMajorSound, true);
            String strMinorSound =(String)keyValue.get(IS_MINOR_SOUND);
            cusSet.setParasItem(IS_MINOR_SOUND, strMinorSound, true);
            String strWarningSound =(String)keyValue.get(IS_WARNING_SOUND);
            cusSet.setParasItem(IS_WARNING_SOUND, strWarningSound, true);
            //sound play duration
            String strCriticalTime =(String)keyValue.get(CRITICAL_SOUND_DURATION);
            cusSet.setParasItem(CRITICAL_SOUND_DURATION, strCriticalTime, true);
            String strMajorTime =(String)keyValue.get(MAJOR_SOUND_DURATION);
            cusSet.setParasItem(MAJOR_SOUND_DURATION, strMajorTime, true);
            String strMinorTime =(String)keyValue.get(MINOR_SOUND_DURATION);
            cusSet.setParasItem(MINOR_SOUND_DURATION, strMinorTime, true);
            String strWarningTime =(String)keyValue.get(WARNING_SOUND_DURATION);
            cusSet.setParasItem(WARNING_SOUND_DURATION, strWarningTime, true);
            // All items are changed in memory first and written only here. An exception before
            // this line means nothing reaches the file.
            alarmSysInfoXML.writeBack();
        }
        catch(Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, 
                              "LmtAlarmConstant", 
                              "ModifyCustomerSetting(HashMap keyValue)", 
                              "The format of the alarm configuration file is invalid."
                              +ex.toString());
        }
    }
    /**
     * This method used for getting the alarm table's column set information 
     * from the config file.<br>
     * These columns are defined exist as the header of the column, or not 
     * appear.<br>
     * @param tableColumnConfig,used for saving the visible info of the header
     */
    public static void getColumnSetting(
        LmtTableColumnConfig tableColumnConfig)
    {
        if(null == tableColumnConfig)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, 
                              "LmtAlarmConstant", 
                              "getColumnSetting(LmtTableColumnConfig tableColumnConfig)", 
                              "parameter tableColumnConfig is null.");
            return;
        }
        // Per-user file first, packaged default otherwise, the same lookup that the system config
        // readers use.
        String userPath = 
                LmtFrameworkUtilities.getUserSettingDir(3)
                + "alarmTableColumnCfg.xml";
        CommStyleInfo alarmTableColumnCfgXML = null;
        File file = new File(userPath);
        if(file.exists())
        {
            alarmTableColumnCfgXML = CommStyleManager.getInstance()
                .getCommonStyleFileByPath(userPath, false);
        }
        else
        {
            alarmTableColumnCfgXML = CommStyleManager.getInstance()
                    .getCommonStyleFile("conf/alarm/alarmTableColumnCfg");
        }
        if(null == alarmTableColumnCfgXML)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                              "LmtAlarmConstant", 
                              "getColumnSetting(LmtTableColumnConfig tableColumnConfig)", 
                              "Load a wrong config file.");
            return;
        }
        AreaDescContainer area = alarmTableColumnCfgXML.
            getAreaDescContainer("TableColumnConfig");
        if(null == area)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, 
                              "LmtAlarmConstant", 
                              "getColumnSetting(LmtTableColumnConfig tableColumnConfig)", 
                              "Load a wrong config file.");
            return;
        }
        DescContainer fautCustomerSet = area.getDescContainer(
            "FaultTableClmnDisplaySetting");
        if(null == fautCustomerSet)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                              "LmtAlarmConstant", 
                              "getColumnSetting(LmtTableColumnConfig tableColumnConfig)", 
                              "The FaultTableClmnDisplaySetting is null.");
            return;
        }
        // Items are keyed "0" to "9". Only the exact text "true" makes a column visible, so a
        // missing item hides it. The target array must hold at least TABLE_COLUMNS_NUM entries.
        for(int i = 0; i < TABLE_COLUMNS_NUM; i++)
        {
            if(TRUE.equals(fautCustomerSet.getParasItemValue(Integer.toString(i))))
            {
                tableColumnConfig.faultTableColumnArray[i] = true;
            }
            else
            {
                tableColumnConfig.faultTableColumnArray[i] = false;
            }
        }
        
        
        // Sections are read in the order fault, event, log, event log. A missing section returns
        // at once, so the arrays of later sections keep their old values while earlier ones are
        // already updated.
        DescContainer eventCustomerSet = area.getDescContainer(
            "EventTableClmnDisplaySetting");
        if(null == eventCustomerSet)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                              "LmtAlarmConstant", 
                              "getColumnSetting(LmtTableColumnConfig tableColumnConfig)", 
                              "The EventTableClmnDisplaySetting is null.");
            return;
        }
        for(int i = 0; i < TABLE_COLUMNS_NUM; i++)
        {
            if(TRUE.equals(eventCustomerSet.getParasItemValue(Integer.toString(i))))
            {
                tableColumnConfig.eventTableColumnArray[i] = true;
            }
            else
            {
                tableColumnConfig.eventTableColumnArray[i] = false;
            }
        }
        
        DescContainer logCustomerSet = area.getDescContainer(
            "LogTableClmnDisplaySetting");
        if(null == logCustomerSet)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                              "LmtAlarmConstant", 
                              "getColumnSetting(LmtTableColumnConfig tableColumnConfig)", 
                              "The LogTableClmnDisplaySetting is null.");
            return;
        }
        for(int i = 0; i < TABLE_COLUMNS_NUM; i++)
        {
            if(TRUE.equals(logCustomerSet.getParasItemValue(Integer.toString(i))))
            {
                tableColumnConfig.logTableColumnArray[i] = true;
            }
            else
            {
                tableColumnConfig.logTableColumnArray[i] = false;
            }
        }
        
        DescContainer eventLogCustomerSet = area.getDescContainer(
            "EventLogTableClmnDisplaySetting");
        if(null == eventLogCustomerSet)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                              "LmtAlarmConstant", 
                              "getColumnSetting(LmtTableColumnConfig tableColumnConfig)", 
                              "The EventLogTableClmnDisplaySetting is null.");
            return;
        }
        for(int i = 0; i < TABLE_COLUMNS_NUM; i++)
        {
            if(TRUE.equals(eventLogCustomerSet.getParasItemValue(Integer.toString(i))))
            {
                tableColumnConfig.eventLogTableColumnArray[i] = true;
            }
            else
            {
                tableColumnConfig.eventLogTableColumnArray[i] = false;
            }
        }
    }
    /**
     * This method used for modify the column set of alarm table info.<br>
     * save the status of the column info.
     * @param displayArray,used for saving the visible info of the header
     * @param strTableFlag,specify whether the table belongs to Fault Table or 
     * Event Table,etc...
     */
    public static void modifyColumnSetting(boolean[] displayArray,
                                           String strTableFlag)
    {
        if(null == displayArray
            || null == strTableFlag)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                    "LmtAlarmConstant", 
                    "modifyColumnSetting(boolean[] displayArray, int tableFlag)", 
                    "invalid parameter.");
            return;
        }
        String userPath = 
            LmtFrameworkUtilities.getUserSettingDir(3)
            + "alarmTableColumnCfg.xml";
        // The packaged default path is built the same way as in modifyCustomerSetting: resource
        // base path, config folder, then file name.
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append(ResourceMng.getInstance().getBaseURL().getPath());
        strBuffer.append(ALARM_ADAPTOR_CONFIG_PATH);
        strBuffer.append("alarmTableColumnCfg.xml");
        String strDefaultPath = strBuffer.toString();
        File file = new File(userPath);
        if(!file.exists())
        {
            // Copies the default on the first save so that only the user copy is edited.
            copyFile(strDefaultPath,userPath);  
        } 
        CommStyleInfo alarmTableColumnCfgXML = CommStyleManager.getInstance()
            .getCommonStyleFileByPath(userPath, false);
        if (null == alarmTableColumnCfgXML)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                              "LmtAlarmConstant", 
                              "modifyColumnSetting(boolean[] displayArray, int tableFlag)", 
                              "Load a wrong config file.");
            return;
        }
        AreaDescContainer area = alarmTableColumnCfgXML
            .getAreaDescContainer("TableColumnConfig");
        if (null == area)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                              "LmtAlarmConstant", 
                              "modifyColumnSetting(boolean[] displayArray, int tableFlag)", 
                              "Area TableColumnConfig is null.");
            return;
        }
        DescContainer customerSet = null;
        // Separate ifs, not else-if; the four flags are distinct strings, so at most one matches.
        // An unknown flag leaves customerSet null, and nothing is written.
        if(FAULT_ALARM_TABLE.equals(strTableFlag))
        {
            customerSet = area.getDescContainer("FaultTableClmnDisplaySetting");
        }
        if(EVENT_ALARM_TABLE.equals(strTableFlag))
        {
            customerSet = area.getDescContainer("EventTableClmnDisplaySetting");
        }
        if(LOG_ALARM_TABLE.equals(strTableFlag))
        {
            customerSet = area.getDescContainer("LogTableClmnDisplaySetting");
        }
        if(EVENT_LOG_TABLE.equals(strTableFlag))
        {
            customerSet = area.getDescContainer("EventLogTableClmnDisplaySetting");
        }
        // The area is already known to be non-null here; the check that decides the outcome is the
        // one on customerSet.
        if(null != area 
            && null != customerSet)
        {
            // Writes one item per array entry. An array longer than TABLE_COLUMNS_NUM adds items
            // "10" and up, which getColumnSetting never reads.
            int iDisplayArraySize = displayArray.length;
            for(int i = 0; i < iDisplayArraySize; i++)
            {
                customerSet.setParasItem(
                    Integer.toString(i),
                    Boolean.toString(displayArray[i]), 
                    true);
            }
            // A failed write is only traced; the caller receives no signal.
            try
            {
                alarmTableColumnCfgXML.writeBack();
            }
            catch(Exception e)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, 
                        "LmtAlarmConstant", 
                        "modifyColumnSetting(boolean[] displayArray, int tableFlag)", 
                        "invoke writeBack failed.");
            }
        }
    }
    
  	/**
     * Returns Name of File, using datetime.
     *
     * @return timeStr
     */
	 public static String getTimeFileName()
    {   
        Calendar calendar = Calendar.getInstance();
        StringBuffer timeStrBuffer = new StringBuffer();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        // Produces ALM-yy-MM-dd-HH-mm-ss, where yy is the last two characters of the year string
        // and every later field is padded to two digits by format.
        timeStrBuffer.append("ALM-");
        timeStrBuffer.append(year.substring(year.length() - 2));
        timeStrBuffer.append('-');
        timeStrBuffer.append(format(String.valueOf(1 + calendar.get(Calendar.MONTH))));
        timeStrBuffer.append('-');
        timeStrBuffer.append(format(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH))));
        timeStrBuffer.append('-');
        timeStrBuffer.append(format(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY))));
        timeStrBuffer.append('-');
        timeStrBuffer.append(format(String.valueOf(calendar.get(Calendar.MINUTE))));
        timeStrBuffer.append('-');
        timeStrBuffer.append(format(String.valueOf(calendar.get(Calendar.SECOND))));
        return timeStrBuffer.toString();        
    }
	 
	/** 
	 * This method is used to convert file content from OS char set to iso8859-1 char set,
	 * client will show iso8859-1 char set when Windows and Linux whatever the char set of
	 * Operation System is.
	 * 
	 * @param inputStr
	 */
    public static String convertEncode(String inputStr)
    {
        String fileEncoding = System.getProperty("file.encoding");
        try
        {
            // Encodes with the default charset and decodes the bytes as ISO-8859-1, which gives
            // one char per byte. saveTxtFile relies on this so that a label's length equals its
            // byte count; for example, a char that encodes to 3 bytes counts as 3.
            return new String(inputStr.getBytes(fileEncoding),"iso8859-1");
        }
        catch(Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtAlarmConstant", "convertEncode(String inputStr)", "convertEncode failed.");
            // Reached when the encoding name is unsupported, and also for a null input, which
            // throws inside the try and is then returned as null.
            return inputStr;
        }
    }
    
/** 
 * Save defined number of records to the user specified location and file.
 *  
 * @param recordVec object that contains table records
 * @throws IOException 
 */
    public static void saveTxtFile(String fileName, String[] colNames, Vector recordVec) 
    throws IOException
    {
        // Overwrites fileName with a plain-text dump. It writes a line with the user name, a line
        // with the current time and a blank line. Then, for each record, it writes one "column =
        // value" line per column, followed by a blank line. Everything is built in memory and
        // written at once in the default charset. Failures are traced and passed on to the caller
        // as an IOException.
        FileOutputStream fo = null;
        try 
        {
        	// Everything before the last File.separator is taken as the directory. A name without
        	// a separator makes lastIndexOf return -1, and substring then throws, which is
        	// rethrown as IOException.
        	String dirPath = fileName.substring(0, fileName.lastIndexOf(File.separator));
        	File dirFile = new File(dirPath);
        	// isDirectory is also false when a plain file has that name. mkdirs then fails without
        	// notice, and opening the stream throws.
        	if (!dirFile.isDirectory()) 
        	{
				dirFile.mkdirs();
			}        	
            File file = new File(fileName);
            fo = new FileOutputStream(file);
            String rowsContent = "";
            String lineSeparator = System.getProperty("line.separator");
            String strSpacePool = "";
            // Builds a pool of 70 spaces; every pad below is a prefix of it.
            for(int k=0;SEVENTY_SPACE>k;k++)
    		{
            	strSpacePool = strSpacePool + ' ';    		
    		}
            // The pad is TIME_SPACE minus the label's byte length after convertEncode. A 4-byte
            // label gets 10 spaces, so the value starts at column 14. A label longer than 14 bytes
            // makes the width negative, and substring throws.
            int nameSpace = TIME_SPACE - convertEncode(getString("Save_Name")).length();
            String userName = getString("Save_Name");
            userName = userName + strSpacePool.substring(0,nameSpace);  
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append(userName);            
            // Requires a logged-in session: the user name is read from the current online entry.
            sBuffer.append(ImapLoginMgr.getInstance().getOnlineEntry().userName);
            sBuffer.append(lineSeparator);
            userName = sBuffer.toString();
            
            int timeSpace = TIME_SPACE - convertEncode(getString("Save_Time")).length();
            String saveTime = getString("Save_Time");
            saveTime = saveTime + strSpacePool.substring(0,timeSpace);
            sBuffer.delete(0, sBuffer.length());
            sBuffer.append(saveTime);
            sBuffer.append(getCurrentTime());
            sBuffer.append(lineSeparator);
            sBuffer.append(lineSeparator);
            saveTime = sBuffer.toString();
            rowsContent = userName + saveTime;
            // Each record must be an ArrayList with at least colNames.length entries. A different
            // type or a shorter list throws; since nothing is written before the end, the opened
            // file is left empty.
            int recordSize = recordVec.size();
            StringBuffer strBuffer = new StringBuffer();
            int leftSpaceNum = 0;
            String fillSpace = null;
            String rightStr = null;
             for(int i=0;i<recordSize;i++)
             {
                 for(int j=0;j<colNames.length;j++)
                 {
                     // Names are padded to FIELD_SPACE bytes, so a 6-byte name gets 12 spaces. The
                     // value then follows " = " after four leading spaces.
                     leftSpaceNum = FIELD_SPACE - convertEncode(colNames[j]).length();
                     fillSpace =strSpacePool.substring(0,leftSpaceNum);
                     rightStr = ((ArrayList)(recordVec.get(i))).get(j).toString();                  
                     rightStr = strSpacePool.substring(0, 4) + rightStr;
                     strBuffer.delete(0, strBuffer.length());
                     strBuffer.append(rowsContent);
                     strBuffer.append(colNames[j]);
                     strBuffer.append(fillSpace);
                     strBuffer.append(" = ");
                     strBuffer.append(rightStr);
                     strBuffer.append(lineSeparator);
                     rowsContent = strBuffer.toString();
                 }
                 rowsContent = rowsContent + lineSeparator;
             }
             // getBytes uses the same default charset that convertEncode measures with, so the
             // padding counts match the bytes written.
             fo.write(rowsContent.getBytes());
         } 
         catch (Exception ex) 
         {
             DebugTracer.trace(DebugTracer.EXCEPTION, "LmtAlarmConstant", "saveTxtFile()", 
                     "it failed to save alarm records.");
             // Only the text of the original exception survives; its type and stack are not
             // chained.
             throw new IOException(ex.toString());
         } finally 
         {
            if (null != fo)
            {
                // close can itself throw IOException, which then leaves the method.
                fo.close();
            }
         }
    }
    
    /**
     * This method is used to read Alarm error desc from alarmErrorDesc.xml
     */
    public static void readAlarmErrorDesc(HashMap errorCodeList)
	{
        CommStyleInfo infoXML = 
            CommStyleManager.getInstance().getCommonStyleFile(
                "conf/alarm/alarmErrorDesc");
		if (null == infoXML)
		{
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, 
                              "LmtAlarmConstant", 
                              "readAlarmErrorDesc(HashMap errorCodeList)", 
                              "failed to load alarmErrorDesc.xml");
            return;
		}
        try
		{
            AreaDescContainer area = infoXML.getAreaDescContainer(
                "ErrorCode");
            int count = area.getDescCount();
            // Lan is a bundle caption that picks the description item; a Lan value of X reads the
            // item ErrorDescriptionX.
            String lan = getString("Lan");
            DescContainer desc = null;
            for (int i = 0; i < count; i++)
            {
                // Each desc's name becomes the map key, so a repeated name keeps the last
                // description. Entries added before an exception stay in the map.
                desc = area.getDescContainer(i);
                String j = String.valueOf(i);
                errorCodeList.put(desc.getDescName(),
                		desc.getParasItemValue("ErrorDescription" + lan));
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, 
                              "LmtAlarmConstant", 
                              "readAlarmErrorDesc(HashMap errorCodeList)", 
                              "alarmErrorDesc.xml invalid format");
        }
		
	}
    
    /**
     * 10 * 1024 * 1024 = 10485760 bytes. The L suffix on the last factor makes the product a long.
     */
    private static final long LEAST_FREE_DISK_10M = 10 * 1024 * 1024L;

    /**
     * Check whether is the available space on the calling machine is
     * greater than 10M. <br>
     * @param s: the absolute save path of the file
     * @return true:the space is enough; false: the space is not enough.
     * 
     */
    public static boolean isEnoughSpace(String s)
    {
        // Takes the first two characters as the drive, so "D:\alarm\a.txt" gives "D:". The path
        // must have at least two characters or substring throws. Free space must be strictly above
        // 10 MB.
        String name = s.substring(0, 2);
        long freespace = OS.getOS().getFreeDiskSpace(name);
        long minSpace =LEAST_FREE_DISK_10M;
        return freespace > minSpace;
    }

    /**
     * This method used for ignore the zero before the first 
     * none_zero digit.<br>
     * @param inputStr,the math string.
     */
    public static String ignoreZero(String inputStr)
    {
        while(0 < inputStr.length()
            && '0' == inputStr.charAt(0))
        {
            inputStr = inputStr.substring(1);
        }
        return inputStr;
    }
	/**
	 * Returns false and shows a message when less than 10 MB is free. Unlike isEnoughSpace, the
	 * path is passed as given rather than cut to a drive. With exactly 10485760 bytes free this
	 * returns true, while isEnoughSpace returns false.
	 */
	public static boolean getFreeDiskSpace(String pathName)
    {
        String driver = pathName;     
        // Starts at 10 MB + 1, so if the disk query throws, the check below passes and true is
        // returned.
        long lDiskFreeSpc=10*1024*1024+1L;
        try
        {
            lDiskFreeSpc = OS.getOS().getFreeDiskSpace(
                driver);
        }
        catch(Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, 
                              "LmtAlarmConstant", 
                              "getFreeDiskSpace(String pathName)", 
                              "getFreeDiskSpace faild!"+ex.toString());
        }

        if (lDiskFreeSpc < LEAST_FREE_DISK_10M)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, 
                              "LmtAlarmConstant", 
                              "getFreeDiskSpace(String pathName)", 
                              "disk space is lower than 10M");
            // The message is parented on the alarm main frame, so that frame must be available
            // from LmtAlarmManager.
            OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(), 
                    getString("Not_Enough_Space"),
                    getString("Title_Message"),
                    1);
            return false;
        }
        return true;
    }
	/** 
	 * Wraps the caption through ResUtil.
	 * 
	 * @param msg caption
	 */
    public static String wrapMsg(String msg)
	{
		return ResUtil.wrapMsg(msg);
	}
    
    /**
     * Splits the value into lines, indenting the following lines by the
     * length of the label.<br>
     * @param strLabel,the label in front of the value.
     * @param strValue,the value to be wrapped.
     */
    public static String wrapLine(String strLabel, String strValue)
    {
        StringBuffer strReturn = new StringBuffer();
        int iLabelLength = 0;
        int iChSpaceCnt = CHINESE_LABEL_LENGTH;
        int iEnSpaceCnt = ENGLISH_LABEL_LENGTH;
        int iValueWidth = 0;
        // A label with more bytes than chars counts as Chinese: values wrap at 58 bytes, and lines
        // after the first are indented by the label length plus 7. Otherwise values wrap at 52
        // bytes with an indent of label length plus 3, so the English label "Name" gives an indent
        // of 7.
        if(isChinese(strLabel))
        {
            iValueWidth = CH_VALUE_LEN;
            iLabelLength = strLabel.length() + iChSpaceCnt;
        }
        else
        {
            iValueWidth = EN_VAULE_LEN;
            iLabelLength = strLabel.length() + iEnSpaceCnt;
        }
        List strList = null;
        // Each piece returned by splitStr already ends with the line separator, so the loop only
        // has to add the indents.
        strList = splitStr(strValue, iValueWidth);
        int iLineSize = strList.size();
        for(int i = 0; i < iLineSize; i++)
        {
            if(0 == i)
            {
                strReturn.append(strList.get(i).toString());
            }
            else
            {
                for(int j = 0; j < iLabelLength; j++)
                {
                    strReturn.append(" ");
                }
                strReturn.append(strList.get(i));
            }
        }
        return strReturn.toString();
    }
    
    /**
     * Splits the value into lines for the tool tip, indenting the following
     * lines.<br>
     * @param strLabel,the label in front of the value.
     * @param strValue,the value to be wrapped.
     */
    public static String wrapToolTipLine(String strLabel, String strValue)
    {
        StringBuffer strReturn = new StringBuffer();
        int iLabelLength = 0;
        int iValueWidth = 0;
        if(isChinese(strLabel))
        {
            iValueWidth = CH_VALUE_LEN;
            iLabelLength = strLabel.length() + TOOLTIP_CHINESE_LABEL_LENGTH;
        }
        else
        {
            iValueWidth = EN_VAULE_LEN;
            // The English indent ignores strLabel and always uses the location-info caption length
            // plus 15, so wrapped English fields all line up at the same column.
            iLabelLength = STR_LOC_INFO_IN_TIP.length() + TOOLTIP_ENGLISH_LABEL_LENGTH;
        }
        List strList = null;
        strList = splitStr(strValue, iValueWidth);
        int iLineSize = strList.size();
        for(int i = 0; i < iLineSize; i++)
        {
            if(0 == i)
            {
                strReturn.append(strList.get(i).toString());
            }
            else
            {
                for(int j = 0; j < iLabelLength; j++)
                {
                    strReturn.append(" ");
                }
                strReturn.append(strList.get(i));
            }
        }
        return strReturn.toString();
    }
    
    /**
     * This method used for splitting the str into lines of the given byte
     * length, without breaking a word of letters or digits.<br>
     * @param strValue,the str to be splitted.
     * @param iLineLen,the max length of single line.
     */
    private static List splitStr(String strValue, int iLineLen)
    {
        List retList = new ArrayList(INITIAL_SIZE);
        // Widths 0 and 1 return the value as a single piece with no separator added.
        if(0 == iLineLen || 1 == iLineLen)
        {
            retList.add(strValue);
            return retList;
        }
        int iLenPerLine = iLineLen;
        // Lengths count bytes of the default charset while substring counts chars; the two agree
        // only for single-byte text.
        int ilength = strValue.getBytes().length;
        int iSize = 0;
        char chLast = ' ';
        int iCharNum = 0;
        if(ilength <= iLenPerLine)
        {
            // A value that fits becomes one piece ending in the line separator; an empty value
            // gives one piece holding only the separator.
            retList.add(strValue + System.getProperty("line.separator"));
            return retList;
        }
        // iSize is the number of bytes kept on the current line. It starts at the full width; when
        // the prefix ends in a word, it becomes the prefix length minus that word.
        iSize = iLenPerLine;
        String strLeave = strValue;
        // getNextStr returns the longest prefix whose byte length fits the width.
        String strNext = getNextStr(strLeave, iLenPerLine);
        while(strLeave.getBytes().length > iLenPerLine)
        {
            int iLastPos = strNext.length() - 1;
            chLast = strNext.charAt(iLastPos);
            iCharNum = 0;
            //step back over the word cut at the end of the line
            if(isLetterOrDigit(chLast))
            {
                // Counts the run of ASCII letters and digits at the end of the prefix, walking
                // backwards. For the prefix "disk full ab" (12 bytes), the run "ab" gives iCharNum
                // 2, so the line keeps 10 bytes, "disk full ".
                iCharNum++;
                do
                {
                    iLastPos--;
                    chLast = strNext.charAt(iLastPos);
                    if(!isLetterOrDigit(chLast))
                    {
                        break;
                    }
                    iCharNum++;
                }
                while(0 < iLastPos);
                iSize = strNext.getBytes().length - iCharNum;
            }
            // A prefix made of one whole word gives 0 here. The word is then cut at full width
            // instead of producing an empty line.
            if(0 == iSize)
            {
                iSize = iLenPerLine;
            }
            String strAppend = null;
            int iNextSize = strNext.getBytes().length;
            if(iNextSize > iSize)
            {
                // Keeps the first iSize bytes of the prefix and decodes them in the default
                // charset.
                strAppend = new String(strNext.getBytes(), 0, iSize);
            }
            else
            {
                strAppend = strNext;
            }
            retList.add(strAppend + System.getProperty("line.separator"));
            // Removes the chars just emitted and trims, so spaces at the break are dropped rather
            // than starting the next line.
            strLeave = strLeave.substring(strAppend.length()).trim();
            if(0 == strLeave.length())
            {
                return retList;
            }
            iSize = iLenPerLine;
            // A remainder that now fits becomes the last line, with its separator.
            if(strLeave.getBytes().length <= iSize)
            {
                retList.add(strLeave.toString() + System.getProperty("line.separator"));
                return retList;
            }
            strNext = getNextStr(strLeave, iSize);
        }
        return retList;
    }
    
 	    /**
     * This method used for Getting the next line of the str.<br>
     * @param strLine,the line to be splited.
     * @param iLineLen,the max length of single line.
     */
    private static String getNextStr(String strLine,int iLineLen)
    {
        String strRet = null;
        if(null == strLine)
        {
            return strRet;
        }
        // Returns the input when its bytes fit. Otherwise it drops chars from the end until the
        // byte length is at most iLineLen, giving the longest prefix that fits. For example,
        // "abcdefgh" with width 5 returns "abcde". Null input gives null.
        int iByteLen = strLine.getBytes().length;
        if(iByteLen > iLineLen)
        {
            String strNext = strLine;
            int iStrNextbyteLen = strNext.getBytes().length;
            int iStrLen = strNext.length();
            while(iStrNextbyteLen >= iLineLen)
            {
                iStrLen--;
                strNext = strNext.substring(0,iStrLen);
                iStrNextbyteLen = strNext.getBytes().length;
                if(iStrNextbyteLen <= iLineLen)
                {
                    strRet = strNext;
                    break;
                }
            }
            return strRet;
        }
        else
        {
            return strLine;
        }
    }
    /**(non-Javadoc, see if the char is Letter or Digit, for following whole 
     * word when wrap the line.
     * @param ch,char,the char will be judged.
     * @return boolean whether the character is an letter or digit.
     */
    public static boolean isLetterOrDigit(char ch)
    {
        // Only ASCII A-Z, a-z and 0-9 count. Accented or CJK characters return false, so splitStr
        // may break between any of them.
        boolean blReturn = false;
        if((('Z' >= ch && 'A' <= ch)
            ||('z' >= ch && 'a' <= ch)
            ||('9' >= ch && '0' <= ch)))
        {
            blReturn = true;
        }
        return blReturn;
    }
    /**
     * This method used for judging the str is Chinese or not.<br>
     *  first check empty, then judge the byte length, if byte lenth bigger,
     *  it is Chinese.
     * @param str,the source str.
     * @return boolean whether string is Chinese.
     */
    public static boolean isChinese(String str)
    {
        if(null == str)
        {
            return false;
        }
        // Judged by byte count in the default charset: more bytes than chars means at least one
        // multi-byte char. Under a UTF-8 default an accented Latin label also counts, and under a
        // single-byte charset nothing does.
        return (str.getBytes().length > str.length());
    }
    /**
     * This method used for judging the str is English text.<br>
     *  if byte length equals to string length, it is English text.
     * @param str,the source str.
     * @return boolean whether string is English.
     */
    public static boolean isEnglish(String str)
    {
        if(null == str)
        {
            return false;
        }
        // True when every char encodes to one byte in the default charset, so under a single-byte
        // charset any non-null string passes.
        return (str.getBytes().length == str.length());
    }
    /**
     * Returns the last segment (separated by backslash or slash) of the default NE's output path.
     * split drops trailing empty strings, so "D:\out\abc\" gives "abc".
     */
    public static String getVersionInfo()
    {
    	LmtNEInfo ne = CommunicateUtil.getDefaultNeInfo();
        String strDefaultTMFPath = VersionPathManager.getInstance().getOutputPath(ne);
        // The pattern matches a single backslash or slash.
        String[] strArray = strDefaultTMFPath.split("[\\\\/]");
        return strArray[strArray.length - 1];
    }
    
    /**
     * Builds the tooltip text for one table row. Event-log and local-event tables are handed to
     * getEventRowInfo; the others get the alarm layout. Returns null for a null table or a row at
     * or past the model's row count, and an empty string when the row's record is null.
     */
    public static String getRowInfo(JTable table, int row)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmConstant", "getRowInfo(JTable table, int row)", "enter the method.");
        if(null == table)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmConstant", "getRowInfo(JTable table, int row)", "parameter table is null.");
            return null;
        }
        // The table must be an LmtAlarmTable whose sortable model is an LmtAlarmTableModel;
        // anything else throws ClassCastException.
        LmtAlarmTable alarmTable = (LmtAlarmTable)table;
        LmtAlarmTableModel tableModel = (LmtAlarmTableModel)alarmTable.getSortableTableModel();
        if (row >= tableModel.getRowCount())
        {
            return null;
        }
        // The model's program ID selects the layout. Local alarms use the alarm layout but leave
        // out the clearable line.
        boolean isEventLog =  tableModel.getInvokeProgramID().equals("eventLog");
        boolean isLocalEvent =  tableModel.getInvokeProgramID().equals("localEvent");
        boolean isLocalAlarm =  tableModel.getInvokeProgramID().equals("localAlarm");
        LmtAlarmRecord rowData = (LmtAlarmRecord)tableModel.getRowData(row);
        
        StringBuffer textBuf = new StringBuffer();
        String strTemp = "";
    
        if(null != rowData)
        {
            if (isEventLog ||  isLocalEvent)
            {
                return getEventRowInfo(rowData);
            }
            else  //alarm
            {
                // Fields 0 to 2 are serial number, name and severity, matching ALARM_SERIALNO to
                // ALARM_SERVERITY. A null field shows as an empty value.
                if(null != rowData.get(0))
                {
                    strTemp = rowData.get(0).toString();
                }
                else
                {
                    strTemp = "";
                }
                textBuf.append(STR_ALARM_SERNO_IN_TIP).append(EQUAL_MARK).append(
                    wrapToolTipLine(STR_ALARM_SERNO_IN_TIP,
                                  strTemp));
            
                if(null != rowData.get(1))
                {
                    strTemp = rowData.get(1).toString();
                }
                else
                {
                    strTemp = "";
                }
                textBuf.append(STR_ALARM_NAME_IN_TIP).append(EQUAL_MARK).append(
                    wrapToolTipLine(STR_ALARM_NAME_IN_TIP,
                                  strTemp));
                
                if(null != rowData.get(2))
                {
                    strTemp = rowData.get(2).toString();
                }
                else {strTemp = "";}
                textBuf.append(STR_ALARM_SEVERITY_IN_TIP).append(EQUAL_MARK)
                       .append(wrapToolTipLine(STR_ALARM_SEVERITY_IN_TIP,
                                   strTemp));
            
    
                // Times come from the record's getters rather than by index. A raised time of
                // "..." is shown as empty.
                String strRaisedTime = rowData.getRaisedTime();
                String strClearTime = rowData.getClearTime();
                if(null == strRaisedTime 
                    || "...".equals(strRaisedTime)) 
                {strRaisedTime = "";}
                textBuf.append(STR_RAISED_TIME_IN_TIP).append(EQUAL_MARK)
                       .append(wrapToolTipLine(STR_RAISED_TIME_IN_TIP, 
                               strRaisedTime));
                
                // The clear-time line appears only when that time has text.
                if(null != strClearTime
                    && !"".equals(strClearTime))
                {
                    textBuf.append(STR_CLEAR_TIME_IN_TIP).append(EQUAL_MARK)
                            .append(wrapToolTipLine(STR_CLEAR_TIME_IN_TIP, 
                                    strClearTime));
                }
                // The field is compared with "" and " " as objects; the changed-time line appears
                // only when it holds something else.
                if (null != rowData.get(ALARM_CHANGED_TIME)
                    && !"".equals(rowData.get(ALARM_CHANGED_TIME))
                    && !" ".equals(rowData.get(ALARM_CHANGED_TIME)))
                {
                	String strChangedTime = rowData.get(ALARM_CHANGED_TIME).toString();
                	textBuf.append(STR_CHANGED_TIME_IN_TIP).append(EQUAL_MARK)
                    .append(wrapToolTipLine(STR_CHANGED_TIME_IN_TIP, 
                            strChangedTime));
                }
                
                if(null != rowData.get(ALARM_LOCATION_INFO))
                {
                    strTemp = rowData.get(ALARM_LOCATION_INFO).toString();
                    // Carriage returns are removed so that CRLF endings in the location text leave
                    // only the \n breaks.
                    strTemp = strTemp.replaceAll("\r", "");
                }
                else
                {
                    strTemp = "";
                }
                textBuf.append(STR_LOC_INFO_IN_TIP).append(EQUAL_MARK).append(
                     wrapToolTipLine(STR_LOC_INFO_IN_TIP,  strTemp));
                if(null != rowData.get(ALARM_ID))
                {
                    // The ID is the only field that is trimmed before wrapping.
                    strTemp = rowData.get(ALARM_ID).toString().trim();
                }
                else
                {
                    strTemp = "";
                }
                textBuf.append(STR_ALARMID_IN_TIP).append(EQUAL_MARK).append(
                           wrapToolTipLine(STR_ALARMID_IN_TIP, strTemp));
                if(null != rowData.get(ALARM_MODULE_NO))
                {
                    strTemp = rowData.get(ALARM_MODULE_NO).toString();
                }
                else
                {
                    strTemp = "";
                }
                textBuf.append(STR_ALARM_MODLID_IN_TIP).append(EQUAL_MARK)
                    .append(wrapToolTipLine(STR_ALARM_MODLID_IN_TIP, strTemp));
                
                if(null != rowData.get(ALARM_EVENT_TYPE))
                {
                    strTemp = rowData.get(ALARM_EVENT_TYPE).toString();
                }
                else
                {
                    strTemp = "";
                }
                textBuf.append(STR_EVENT_TYPE_IN_TIP).append(EQUAL_MARK)
                    .append(wrapToolTipLine(STR_EVENT_TYPE_IN_TIP, strTemp));
                
                if(null != rowData.get(ALARM_TYPE))
                {
                    strTemp = rowData.get(ALARM_TYPE).toString();
                }
                else
                {
                    strTemp = "";
                }
                textBuf.append(STR_ALARM_TYPE_IN_TIP).append(EQUAL_MARK)
                        .append(wrapToolTipLine(STR_ALARM_TYPE_IN_TIP, strTemp));
                if(null != rowData.get(ALARM_OFFICE_NAME))
                {
                    strTemp = rowData.get(ALARM_OFFICE_NAME).toString();
                }
                else
                {
                    strTemp = "";
                }
                textBuf.append(STR_OFFICE_IN_TIP).append(EQUAL_MARK)
                       .append(wrapToolTipLine(STR_OFFICE_IN_TIP, strTemp));
                
                // Clearability is shown only for non-event records, only when the product
                // supports it, and never in the local-alarm view.
                if(EVENT_ALARM_TYPE != rowData.alarmType && 
                    LmtAlarmManager.getInstance().isSupportIsClearable()
                    && !isLocalAlarm)
                {
                    if(null != rowData.get(IS_CLEARABLE))
                    {
                        strTemp = rowData.get(IS_CLEARABLE).toString();

                    }
                    else
                    {
                        strTemp = "";
                    }
                    textBuf.append(STR_ISCLEARABLE_IN_TIP).append(EQUAL_MARK).append(
                             wrapToolTipLine(STR_ISCLEARABLE_IN_TIP, strTemp));
                }
                // Event-colored rows get no cleared-type line. The
                // cleared-type value must be an integer string, because it is parsed before the
                // lookup. This last line is not wrapped, so the text ends without a separator.
                if(EVENT_COLOR != rowData.alarmColor)
                {
		            String strCleardType = null == rowData.get(ALARM_CLEARED_TYPE)? "":
                                rowData.get(ALARM_CLEARED_TYPE).toString();
		            // getClearedType returns an empty caption for codes outside 0 to 5, so this
		            // line then ends right after EQUAL_MARK.
		            String strClearType= getClearedType(Integer.parseInt(strCleardType));
		            textBuf.append(STR_CLEARED_TYPE_IN_TIP).append(EQUAL_MARK)
		                    .append(strClearType);
                }	

                rowData = null;

            }
        }
        else
        {
            // A null record leaves textBuf empty, so the method returns an empty string.
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmConstant", "getRowInfo(JTable table, int row)", "Line" + row+" data is null.");
        }
        return textBuf.toString();
    }

    /**
     * Event layout of the tooltip: the same wrapping as getRowInfo, but with the event name and
     * event ID captions and without severity, clear time, changed time, type, clearable or
     * cleared-type lines. A null record gives an empty string.
     */
    public static String getEventRowInfo(LmtAlarmRecord rowData)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmConstant", "getEventRowInfo(LmtAlarmRecord rowData)", "enter the method.");
        if (null == rowData)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmConstant", "getEventRowInfo(LmtAlarmRecord rowData)", "parameter rowData is null.");
            return "";
        }
        StringBuffer textBuf = new StringBuffer();
        String strTemp = "";
        
        if(null != rowData.get(0))
        {
            strTemp = rowData.get(0).toString();
        }
        else
        {
            strTemp = "";
        }
        textBuf.append(STR_ALARM_SERNO_IN_TIP).append(EQUAL_MARK).append(
                wrapToolTipLine(STR_ALARM_SERNO_IN_TIP,strTemp));
    
        if(null != rowData.get(1))
        {
            strTemp = rowData.get(1).toString();
        }
        else
        {
            strTemp = "";
        }
        textBuf.append(STR_EVENT_NAME_IN_TIP).append(EQUAL_MARK).append(
                wrapToolTipLine(STR_EVENT_NAME_IN_TIP,	strTemp));
    
        
        // The raised time is handled as in getRowInfo: null or "..." shows as empty.
        String strRaisedTime = rowData.getRaisedTime();
        if(null == strRaisedTime 
            || "...".equals(strRaisedTime)) {strRaisedTime = "";}
        textBuf.append(STR_RAISED_TIME_IN_TIP).append(EQUAL_MARK)
               .append(wrapToolTipLine(STR_RAISED_TIME_IN_TIP, strRaisedTime));
        
        
        if(null != rowData.get(ALARM_LOCATION_INFO))
        {
            strTemp = rowData.get(ALARM_LOCATION_INFO).toString();
            strTemp = strTemp.replaceAll("\r","");
        }
        else
        {
            strTemp = "";
        }
        textBuf.append(STR_LOC_INFO_IN_TIP).append(EQUAL_MARK).append(
             wrapToolTipLine(STR_LOC_INFO_IN_TIP, strTemp));

        if(null != rowData.get(ALARM_ID))
        {
            strTemp = rowData.get(ALARM_ID).toString().trim();
        }
        else
        {
            strTemp = "";
        }
        textBuf.append(STR_EVTID_IN_TIP).append(EQUAL_MARK).append(
                wrapToolTipLine(STR_EVTID_IN_TIP,strTemp));
        

        if(null != rowData.get(ALARM_MODULE_NO))
        {
            strTemp = rowData.get(ALARM_MODULE_NO).toString();
        }
        else
        {
            strTemp = "";
        }
        textBuf.append(STR_ALARM_MODLID_IN_TIP).append(EQUAL_MARK)
                .append(wrapToolTipLine(STR_ALARM_MODLID_IN_TIP, strTemp));
        
        if(null != rowData.get(ALARM_EVENT_TYPE))
        {
            strTemp = rowData.get(ALARM_EVENT_TYPE).toString();
        }
        else
        {
            strTemp = "";
        }
        textBuf.append(STR_EVENT_TYPE_IN_TIP).append(EQUAL_MARK)
                .append(wrapToolTipLine(STR_EVENT_TYPE_IN_TIP,strTemp));
        if(null != rowData.get(ALARM_OFFICE_NAME))
        {
            strTemp = rowData.get(ALARM_OFFICE_NAME).toString();
        }
        else
        {
            strTemp = "";
        }
        textBuf.append(STR_OFFICE_IN_TIP).append(EQUAL_MARK)
            .append(wrapToolTipLine(STR_OFFICE_IN_TIP,strTemp));
    
        rowData = null;
        return textBuf.toString();
    }

    
	/**
	 * Copies text line by line in the default charset, writing each line with println, so every
	 * line ending becomes the platform separator. The target is opened in append mode, so an
	 * existing target gets the source added at its end. A missing source is traced and nothing is
	 * created.
	 */
	public static void copyFile(String srcFileName,String aimFileName)
	{
		File strFile = new File(srcFileName);
		if(!strFile.exists()) 
		{
		    DebugTracer.trace(DebugTracer.DETAIL_TRACE,
		        "LmtAlarmConstant", 
		        "copyFile(String srcFileName,String srcFileName)",
		       "The source file is not exist.");
			return;
		}
		File aimFile = new File(aimFileName);
		File parFile = aimFile.getParentFile();
		// getParentFile is null for a bare file name, so the target path must include a directory.
		if(!parFile.exists())
		{
			parFile.mkdirs();
		}
		BufferedReader bufferedreader = null;
		PrintStream writer = null;
		try
		{
		    if(!aimFile.exists())
		    {
		    	aimFile.createNewFile();
		    }
			bufferedreader = new BufferedReader(new FileReader(
					srcFileName));
			writer = new PrintStream(new FileOutputStream(aimFileName, true));
			String line = null;
			while ((line = bufferedreader.readLine()) != null)
			{
				writer.println(line);
			}
		}
		catch (Exception exception)
		{
			// PrintStream reports write errors through checkError rather than by throwing, so only
			// failures to open or read reach this catch.
			DebugTracer.trace(exception);
		}
		finally
		{
			try
			{
				if(null != bufferedreader)
				{
					bufferedreader.close();
				}
				if(null != writer)
				{
					// Flushes before closing so that buffered lines reach the file. The reader is
					// closed first; if its close throws, the writer is not closed.
					writer.flush();
					writer.close();
				}
			}
			catch(IOException ioexception) 
			{
				DebugTracer.trace(ioexception);
			}
		}
	}
}
