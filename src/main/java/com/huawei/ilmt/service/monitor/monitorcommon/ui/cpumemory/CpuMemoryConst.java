/*
 * Gathers the constants shared by the CPU and memory usage monitor screens. They cover help and
 * resource identifiers, key names for timer-structure records, review files and configuration
 * entries, return and result codes, date formats, chart colors, and the line-type and line-width
 * icons. Path constants are built with File.separator, so they follow the host platform. Static
 * fields initialize top to bottom on first use of the class, so the locale is read and every icon
 * file is loaded once at that moment. The single method turns a task item ID into its task ID by
 * cutting at the first dash.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.io.File;

import javax.swing.ImageIcon;

/**
 * Every member is static and used through the class name; no per-instance state is kept, so no
 * object of this class is needed.
 */
public class CpuMemoryConst {
    /**
     * 日志事件ID
     */
    public final static String EVENT_ID = "4";

    /**
     * Identifier strings for the two add dialogs; CPU_USAGE_HELPID and MEMORY_USAGE_HELPID below
     * follow the same dotted "iLMT.Monitor." pattern for the usage views.
     */
    public final static String CPU_ADD_DLG_HELPID = 
        "iLMT.Monitor.CpuAddDialog";

    public final static String MEMORY_ADD_DLG_HELPID = 
        "iLMT.Monitor.MemoryAddDialog";
    public final static String CPU_USAGE_HELPID = "iLMT.Monitor.CpuUsage";
    public final static String MEMORY_USAGE_HELPID = "iLMT.Monitor.MemoryUsage";

    /**
     * 资源文件路径
     */
    public static final String CPUMEMORY_RESOURCE_PATH = new StringBuffer(File.separator)
                                                             .append("monitor")
                                                             .append(File.separator)
                                                             .append("cpumemory")
                                                             .append(File.separator)
                                                             .append("cpumemory")
                                                             .toString();
    /**
     * Built the same way as CPUMEMORY_RESOURCE_PATH above, with a leading separator and no
     * extension, so on a Unix-like host it reads "/monitor/monitorutil/returncode".
     */
    public static final String RETURNCODE_PATH = new StringBuffer(File.separator)
                                                             .append("monitor")
                                                             .append(File.separator)
                                                             .append("monitorutil")
                                                             .append(File.separator)
                                                             .append("returncode")
                                                             .toString();
    /**
     * The two monitor kinds are told apart by these plain strings, and CPU_REVIEW and
     * MEMORY_REVIEW extend them with " Review" for the review variants.
     */
    public static final String CPU_MONITOR = "CPU";

    public static final String MEMORY_MONITOR = "Memory";

    public static final String CPU_REVIEW = "CPU Review";

    /**
     * Memory 回顾
     */
    public static final String MEMORY_REVIEW = "Memory Review";
    
    /**
	 * 按模块号查询
	 */
	public static final String QUERY_TYPE_MODULE = "module";
	/**
	 * 按物理位置查询
	 */
	public static final String QUERY_TYPE_POSITION = "position";
	
	/**
	 * 模块号
	 */
	public static final String MODULE_NUMBER = "MN";
	
	/**
	 * CS模式下，匹配控制器时用到的模块号
	 */
	public static final String CON_MODULE_NUMBER = "ModuleNo";
	/**
	 * 框号
	 */
	public static final String FRAME_NUMBER = "FN";
	/**
	 * 槽号
	 */
	public static final String SLOT_NUMBER = "SN";
	/**
	 * 单板类型
	 */
	public static final String BORAD_TYPE = "BT";
	/**
	 * 单板位置
	 */
	public static final String BOARD_POSITION = "LT";

	/**
	 * 解扣后的单板号
	 */
	public static final String BUCKLED_BOARD_NUMBER = "BBN";

    /**
     * 单位时间内查询多少个模块
     */
    public final static String TASK_NUM =  "TaskNum";

    /**
     * 显示曲线
     */
    public static final String SHOW_LINE = "ShowLine";
    /**
     * 查询的类型是 按位置 还是 按模块号 
     */
    public final static String QUERY_TYPE = "QueryType";
    /**
     * 日期的格式：年-月-日-时-分-秒
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd-HH-mm-ss";
    /**
     * 时间轴显示格式
     */
    public static final String TIME_FORMAT = "HH:mm:ss";
    /**
     * 日期时间格式
     */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * 回顾文件扩展名
     */
    public static final String EXTENSION_MRF = ".mrf";
    
    /**
     * 定时器结构中表示任务的返回码
     */
    public static final String CDR_RETCODE = "RETCODE";
    /**
     * 定时器结构中表示CPU占用率百分比
     */
    public static final String CDR_RATIO = "RATIO";
    /**
     * 定时器结构中表示CPU占用率的数组大小
     */
    public static final String CDR_RATIONUM = "RATIONUM";
    /**
     * 定时器结构中表示备用内存占用率百分比
     */
    public static final String CDR_AVAILABLE = "AVAILABLE";
    /**
     * 定时器结构中表示共享内存占用率百分比
     */
    public static final String CDR_AVAILABLE0 = "AVAILABLE0";
    /**
     * 定时器结构中表示任务的框号
     */
    public static final String CDR_FRAMENUM = "FRAMENUM";
    /**
     * 定时器结构中表示任务槽号
     */
    public static final String CDR_SLOTNUM = "SLOTNUM";
    /**
     * 定时器结构中表示任务模块号
     */
    public static final String CDR_MODULENUM = "MODULENUM";
    /**
     * 定时器结构中表示任务的QueryType
     */
    public static final String CDR_QUERYTYPE = "QUERYTYPE";
    /**
     * 定时器结构中表示任务单板类型
     */
    public static final String CDR_BRDNUM = "BRDNUM";
    /**
     * 定时器结构中表示任务的内存模块ID
     */
    public static final String CDR_MEMID = "MEMID";
    /**
     * 定时器结构中是否是盘后单板
     */
    public static final String CDR_BOARDPOSITION = "BOARDPOSITION";
    /**
     * 定时器结构中解扣后单板号
     */
    public static final String CDR_BUCKLEDBOARDNO = "BUCKLEDBOARDNO";
    /**
     * 定时器结构中使用时间百分比
     */
    public static final String CDR_TIME = "TIME";
    /**
     * 简体中文国家变量
     */
    public static final String LOCAL_CN = "zh_CN";
    /**
     * 英文国家变量
     */
    public static final String LOCAL_US = "en_US";
    /**
     * 实时监控超时
     */
    public static final int INVOKE_TIME_OFFSET = 1000;
    /**
     * 实时监控定时器默认定时
     */
    public static final int INVOKE_TIME_SECOND = 5;
    
    /**
     * 回显最大个数
     */
    public static final int REVIEW_COUNT = 2000;

    /**
     * CPU回顾是消息的命令号
     */
    public static final int CPU_MSGHEADER_COMMANDID = 33025;
    /**
     * Memory回顾是消息的命令号
     */
    public static final int MEM_MSGHEADER_COMMANDID = 33026;

    /**
     * MFONLINE返回值，成功
     */
    public static final String RETCODE_SUCCESS = "0";
    /**
     * MFONLINE返回值，超时
     */
    public static final String RETCODE_TIMEOUT = "1";
    
    /**
     * 发送命令返回值，成功
     */
    public static final int SENDCMD_RESULT_SUCCESS = 0;
    /**
     * 发送命令返回值，出错
     */
    public static final int SENDCMD_RESULT_ERROR = -1;
    /**
     * CPU、Memory回显时默认的返回码
     */
    public static final int DEFAULT_RETCODE_VALUE = -3;

    /**
     * 图标中，不同的任务会有不同的颜色来表示
     */
    public static final Color[] TASK_COLOR_ARRAY = new Color[]
    {
	        new Color(245, 10, 10),//红色
	        new Color(93, 204, 161),//绿色
	        new Color(255, 128, 0),//橙色
	        new Color(206, 27, 192),
	        new Color(81, 81, 251),
	        new Color(142, 211, 233),     
	        new Color(138, 10, 10),
	        new Color(186, 186, 12),
	        new Color(136, 164, 5),
	        new Color(11, 11, 197),
	        new Color(138, 10, 118),
	        new Color(10, 138, 138),	    
	        new Color(181, 181, 181),
	        new Color(134, 134, 134),
	        new Color(103, 80, 53),
	        new Color(68, 100, 175),
	     
	        new Color(172, 125, 255),
	        new Color(253, 130, 191),
	        new Color(255, 255, 255),
	        new Color(0, 128, 0),
	        new Color(255, 0, 128),
	        new Color(0, 255, 0),
	        
	        new Color(255, 255, 0),
	        new Color(50, 193, 205),
	        new Color(255, 0, 255),
	        new Color(189, 129, 2),
	        new Color(0, 0, 128),
	        new Color(0, 255, 255),
	        new Color(222, 247, 136),
	        new Color(240, 204, 142)
	        
    };

    /**
     * 颜色数组的大小
     */
    public static final int COLOR_ARRAY_SIZE = 30;
    
    /**
     * 实时监控网格颜色
     */
    public static final Color CHART_GRID_COLOR = new Color(0,128,0);
    /**
     * Chosen once during class initialization from the ResourceMng locale. Only a locale whose
     * toString() is exactly "zh_CN" keeps "zh_CN", while any other, such as "zh_TW" or "en_GB",
     * falls back to "en_US", so icons always come from one of those two folders. A locale change
     * after the class has loaded is not picked up. It must stay declared above ICON_PATH, which
     * reads it while initializing.
     */
    private static final String LOCAL_LANGUAGE = ResourceMng.getInstance()
                                                            .getLocale()
                                                            .toString()
                                                            .equals("zh_CN")
                                                 ? "zh_CN" : "en_US";
    /**
     * Relative to the process working directory because it starts with "."; with a Chinese locale
     * on a Unix-like host it becomes
     * "./style/defaultstyle/locale/zh_CN/monitor/monitorutil/icon/". The trailing separator lets
     * the icon arrays below append bare file names such as "LineType1.jpg". Those arrays are typed
     * Object[], so their elements must be cast to ImageIcon when used as icons.
     */
    private static final String ICON_PATH = new StringBuffer(".").append(File.separator)
																	  .append("style")
																	  .append(File.separator)
																	  .append("defaultstyle")
																	  .append(File.separator)
                                                                      .append("locale")
                                                                      .append(File.separator)
                                                                      .append(LOCAL_LANGUAGE)
                                                                      .append(File.separator)
                                                                      .append("monitor")
                                                                      .append(File.separator)
                                                                      .append("monitorutil")
                                                                      .append(File.separator)
                                                                      .append("icon")
                                                                      .append(File.separator).toString();
    /**
     * 实时监控
     * 线型图标
     */
    public final static Object[] LINE_TYPE_OBJECTS = { new ImageIcon(new StringBuffer(ICON_PATH).append("LineType1.jpg")
                                                                                                 .toString()),
            new ImageIcon(new StringBuffer(ICON_PATH).append("LineType2.jpg").toString()),
            new ImageIcon(new StringBuffer(ICON_PATH).append("LineType3.jpg").toString()),
            new ImageIcon(new StringBuffer(ICON_PATH).append("LineType4.jpg").toString()),
            new ImageIcon(new StringBuffer(ICON_PATH).append("LineType5.jpg").toString()),
            new ImageIcon(new StringBuffer(ICON_PATH).append("LineType6.jpg").toString()),
            new ImageIcon(new StringBuffer(ICON_PATH).append("LineType7.jpg").toString()),
            new ImageIcon(new StringBuffer(ICON_PATH).append("LineType8.jpg").toString()) };

    /**
     * 实时监控
     * 线宽：1、2
     */
    public static final Object[] LINE_WIDTH_OBJECTS = { new ImageIcon(new StringBuffer(ICON_PATH).append("LineWidth1.jpg")
                                                                                                  .toString()),
            new ImageIcon(new StringBuffer(ICON_PATH).append("LineWidth2.jpg").toString()) };
    
    /**
     * CHOOSE_FILE_NULL is 0, as are SENDCMD_RESULT_SUCCESS and CHECK_DISKSPACE_OK, so a result
     * code only means something when compared against constants from its own group.
     */
    public static final int CHOOSE_FILE_OK = 1;
    public static final int CHOOSE_FILE_CANCEL = -1;
    public static final int CHOOSE_FILE_NULL = 0;
    public static final int CHOOSE_FILE_FAILED = 3;
    public static final int CHOOSE_FILE_WARNING = 4;
    
    /**
     * MRF类型文件内任务体各字段定义
     */
    public static final String CDR_SUBSYSTEM = "SUBSYSTEM";
    /**
     * Together with CDR_SUBSYSTEM, these name fields in the task body of an MRF file, next to the
     * other CDR_ record keys above that share the prefix.
     */
    public static final String CDR_CPUID = "CPUID";
    public static final String CDR_SPLIT = "SPLIT";

    /**
     * 以下是配置文件各字段定义
     */
    public static final String CFG_TASKITEMID = "TaskItemID";
    /**
     * Configuration keys use mixed case, e.g. "Available", while the CDR_ key for the same
     * quantity is "AVAILABLE"; the two sets are distinct strings and cannot be swapped for one
     * another.
     */
    public static final String CFG_NAME = "Name";
    public static final String CFG_LINESHOW = "LineShow";
    public static final String CFG_LINECOLOR = "LineColor";
    public static final String CFG_LINESTYLE = "LineStyle";
    public static final String CFG_LINEWIDTH = "LineWidth";
    public static final String CFG_BOARDTYPE = "BoardType";
    /**
     * Same string as CON_MODULE_NUMBER, so both constants address one and the same key.
     */
    public static final String CFG_MODULENO = "ModuleNo";
    public static final String CFG_FRAMENO = "FrameNo";
    public static final String CFG_SLOTNO = "SlotNo";
    public static final String CFG_SUBSYSTEM = "SubSystem";
    public static final String CFG_AVAILABLE = "Available";
    public static final String CFG_OCCUPANCY = "Occupancy";
    public static final String CFG_TASKSTATUS = "TaskStatus";
    public static final String CFG_BOARDPOSITION = "BoardPosition";
  	public static final String CFG_BUCKLEDBOARDNO = "BuckledBoardNo";          

    /**
     * 最大占用率及其发生时间
     */
    public static final String CFG_MAXOCCUPANCY = "MaxOccupancy";
    /**
     * Key for the time that goes with CFG_MAXOCCUPANCY, under the shared comment above.
     */
    public static final String CFG_MAXOCCURRENCETIME = "MaxOccurrenceTime";
    
    /**
     * CPU Usage 界面左面板大小作为一个配置，需要进行记录以上次显示的大小为基准
     */
    public static final String USAGE_PANEL_SPLIT = "USAGE_PANEL_SPLIT";
    /**
     * 显示DSP名选中
     */
    public static final String SHOW_DSP_NAME = "SHOW_DSP_NAME";

    /**
     * 表示单板位于前板
     */
    public static final String FRONT_BOARD_POSITION = "0";
    /**
     * 表示单板位于后板
     */
    public static final String BACK_BOARD_POSITION = "1";
    /**
     * 表示单板为母板
     */
    public static final String MOTHER_BOARD_NO = "-1";
    /**
     * 显示曲线选中
     */
    public static final String CFG_SHOW_LINE_SELECTED = "SHOW_LINE_SELECTED";
    /**
     * 多次监控，监控的时间
     */
    public static final String CFG_USAGE_INVOKE_TIME = "USAGE_INVOKE_TIME";
    /**
     * 一次多任务监控，支持的最大任务个数
     */
    public static final String CFG_MAX_TASK_COUNT = "MAX_TASK_COUNT";
    /**
     * 一次多任务监控，支持的最大任务个数
     */
    public static final int MAX_TASK_COUNT = 20;
    
    /**
     * 窗口中支持的点的个数
     */
    public static final String LINECHART_POINT_COUNT = "LINECHART_POINT_COUNT";

    /**
     * Monitor Review 2.0(包括History Message Alarm)格式要求
     */
    public static final String REVIEW_VERSION = "Monitor Review 2.0";

    /**
     * 检查磁盘可用空间OK
     */
    public static final int CHECK_DISKSPACE_OK = 0;
    /**
     * 检查磁盘可用空间错误
     */
    public static final int CHECK_DISKSPACE_ERROR = 1;
    /**
     * 检查磁盘可用空间警告
     */
    public static final int CHECK_DISKSPACE_WARNING = 2;

    /**
     * Uses -1 to keep it apart from the CHECK_DISKSPACE_ results 0, 1 and 2 above, so a single int
     * can carry either kind of outcome without ambiguity.
     */
    public static final int CHECK_FILE_NULL = -1;
    /**
     * 默认回顾路径，相对路径，在存放回顾路径的配置项中未配置的情况下使用
     */
    public final static String REVIEW_DEFAULT_PATH = new StringBuffer(File.separator)
                                                     .append("output")
                                                     .append(File.separator)
                                                     .append("monitor").append(File.separator).toString();

    /**
     * 获取当前执行工作目录的参数key值
     */
    public static final String USERCURRENTDIR_KEY = "user.dir";
    /**
     * 打开.mrf文件时，对csv格式的比较方式
     * 存放的时xx.xx.xx-55-65-65-....格式的比较
     */
    public final static String COMPARE_BY_INT = "int";
    
	/**
	 * 循环显示多个任务时的任务上限
	 */
    public static final int TOTAL_MAX_TASK = 127;
    
    /**
     * 图形曲线显示的范围最大值
     */
    public static final int GRAPH_MAX_VALUE = 100;
    /**
     * 图形曲线显示的范围最小值
     */
    public static final int GRAPH_MIN_VALUE = 0;
    
    /**
     * 分钟间隔
     */
    public static final int MINUTE_STEP = 60;
    /**
     * 小时间隔
     */
    public static final int HOUR_STEP = 3600;
    /**
     * 时间分隔符：“:”
     */
    public static final String TIME_SEPARATOR = ":";
    /**
     * 夏令时label
     */
    public static final String DST_LABEL = "DST";
    /**
     * Monitor回顾的最大个数
     */
    public static final int MAX_REVIEW_COUNT = 1999;
    /**
     * 鼠标滚动步长
     */
    public static final double SCROLL_STEP = 1;
    
    /**
     * Upper-case setting key whose string equals its constant name, in the style of
     * USAGE_PANEL_SPLIT and SHOW_DSP_NAME.
     */
    public static final String HAS_MODULENO_SETTING = "HAS_MODULENO_SETTING";
    
    /**
     * 回显文件MRF类型，即保存时的文件后缀
     */
    public static final String SAVE_TYPE_MRF = "mrf";

    /**
     * 回显文件TXT类型，即保存时的文件后缀
     */
    public static final String SAVE_TYPE_TXT = "txt";

    /**
     * 回显文件CSV类型，即保存时的文件后缀
     */
    public static final String SAVE_TYPE_CSV = "csv";
    
    /**
     * 换行符
     */
    public static final String ENTER_SYMBOL = System.getProperty("line.separator");
    /**
     * 空格符
     */
    public static final char A_SPACE_SYMBOL = ' ';
    /**
     * 逗号符
     */
    public static final char COMMA_SYMBOL = ',';

    /**
     * 会话查询任务信息时的定长字符串
     */
    public static final int TASK_MSG_FIELD_LENGTH = 20;
    /**
     * 会话查询Occupancy时的定长字符串
     */
    public static final int OCCUPANCY_FIELD_LENGTH = 8;
    /**
     * 会话查询返回记录时间时的定长字符串
     */
    public static final int TIME_FIELD_LENGTH = 22;
    
    
    /**
     * 从任务项ID中获取任务ID(去除后缀"-***")
     * @param taskItemID 带后缀的任务项ID
     * @return 传入ID带有"-"的字符串，返回"-"之前的字符串，类似"A0EF0000-MRS"
     */
    public static String getTaskIDFromItem(String taskItemID)
    {
        // A null ID is logged at debug level under the name "MonitorUtil" and turned into an empty
        // string, so the method never returns null.
        if (null == taskItemID) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorUtil", 
                "getTaskIDFromItem", "taskItemID is null.");
            return "";
        }
        // indexOf finds only the first dash, so an ID with several dashes is cut at the earliest
        // one: "A0EF0000-MRS-2" gives "A0EF0000".
        int iPos = taskItemID.indexOf("-");
        // Covers both a missing dash (-1) and a dash in first position (0); either way the ID
        // comes back unchanged, e.g. "A0EF0000" stays "A0EF0000" and "-MRS" stays "-MRS" rather
        // than becoming empty.
        if (0 >= iPos)
        {
            return taskItemID;
        }
        // Keeps the characters before the dash: for "A0EF0000-MRS", iPos is 8 and the result is
        // "A0EF0000".
        return taskItemID.substring(0, iPos);
    }
    
}
