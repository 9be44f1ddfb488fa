/*
 * Holds one monitoring task: its number, index, name, type, state, parameter map, report-format
 * map and the vector of its SubTask entries, plus the file its reports go to. The save file
 * follows a fixed order: createSaveFile asks the user for a path and opens a WriteTxtFile,
 * saveRptDataToFile and saveRptCodeTreeDataToFile hand the task to that file, and closeSaveFile
 * closes it and switches saving off. setTaskSaveType derives the table layout from the same
 * report-format map that SubTask.setRptAttribure reads. getSubTaskIndex and
 * getSubTaskIndexUpToDown hand out new sub-task indices, counting up for ordinary sub-tasks and
 * down from Short.MAX_VALUE for type 10.
 */
package com.huawei.lmtiview.common.graphic;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.DefaultFileFilter;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.textfield.SaveValidCharDocument;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorBoardErrInfoMgr;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JTextField;

/**
 * 数据采集任务类
 */
public class Task
{
    /**
     * 任务状态
     */
    public class MONITOR_TASK_STATES
    {
        /**
         * 强制添加状态
         */
        public static final byte STATES_ADD = 0x00;

        /**
         * 初始运行状态
         */
        public static final byte STATES_RUN = 0x01;

        /**
         * 停止状态
         */
        public static final byte STATES_STOP = 0x02;

        /**
         * 流过状态
         */
        public static final byte STATES_FLOW = 0x03;

        /**
         * 异常状态
         */
        public static final byte STATES_ABNORMAL = 0x04;

        /**
         * 删除状态
         */
        public static final byte STATES_DEL = 0x05;
        
        /**
         * 板件检测状态
         */
        public static final byte STATES_SHAKEFAIL = 0x06;
    }

    /** 表格保存类型：不动态生成列，根据内置的子任务自动生成的列数不能变化，列名是预先设置好的 */
    public static final int TASK_SAVETYPE_FIXED = 0;

    /** 表格保存类型：动态生成列，根据该任务监听到的子任务生成列 */
    public static final int TASK_SAVETYPE_VARIABLE = 1;

    /** 表格保存类型：采用长表形式保存数据,每上报一条消息记录一行 */
    public static final int TASK_SAVETYPE_MULTIPERLINE = 2;

    /** 表格保存类型：采用长表形式保存数据，单节点多字段 */
    public static final int TASK_SAVETYPE_VAR_MULTIPERLINE = 3;

    /**
     * 任务编号
     */
    private int iTaskNo;

    /**
     * 该任务中的子任务信息
     */
    private Vector subTaskVec;

    /**
     * 所监控的监控设备状态(见类MONITOR_TASK_STATES的定义)
     */
    private byte byTaskStates;

    /**
     * 监控任务名称
     */
    private String strTaskName;

    /**
     * 监控任务类型
     */
    private String strMonitorTypeID;

    /**
     * 任务索引
     */
    private byte byTaskIndex;

    /**
     * 是否保存任务
     */
    private boolean isSave;

    /**
     * 是否显示任务
     */
    private boolean isShow;

    /**
     * 保存文件名字
     */
    private String strFileName;

    /**
     * 任务输入参数列表，HashMap<String, String>, key为参数名称，
     * value为参数设置值必须转换为String类型，不论是整型还是浮点型,参数配置信息
     */
    private HashMap taskParaMap;

    /**
     * 上报数据格式信息
     */
    private HashMap saveDataInfoMap;

    /**
     * 数据保存的文件
     */
    private WriteTxtFile saveFile;

    /**
     * 板件返回的错误编码
     */
    private String strDetailTaskState;

    /**
     * 数据包索引，在后台计算时候使用
     */
    private long lTaskDataIndex;

    /**
     * 任务执行时间
     */
    private String strRptHostTime;

    /** 所有语言文件信息 */
    private LmtResourceBundle lmtResourceBundle = null;

    /** 保存的表格类型 */
    private int iTaskSaveType = Task.TASK_SAVETYPE_FIXED;

    /** 任务发送下去是所使用的规格族信息,在打开文件的时候会遇到该属性 */
    private String strVersionPath = "";
    
    /** 消息中板件错误码信息类 */
    private MonitorBoardErrInfoMgr monitorBoardErrInfoMgr = null;

    /**
     * <默认构造函数>
     */
    public Task()
    {
        // Starts with saving and showing on, no parameters or format map, an empty sub-task vector
        // and no save file, so createSaveFile will prompt for one.
        this.iTaskNo = 0;
        this.byTaskStates = MONITOR_TASK_STATES.STATES_ADD;
        this.byTaskIndex = 0;
        this.strTaskName = null;
        this.strMonitorTypeID = null;
        this.isSave = true;
        this.isShow = true;
        this.taskParaMap = null;
        this.saveDataInfoMap = null;
        this.subTaskVec = new Vector();
        this.strDetailTaskState = "";
        this.lTaskDataIndex = -1;
        this.strRptHostTime = "";
        this.lmtResourceBundle = null;
        this.iTaskSaveType = Task.TASK_SAVETYPE_FIXED;
        this.strVersionPath = "";
        this.monitorBoardErrInfoMgr = null;
    }

    /**
     * <取消任务构造函数>
     * 
     * @param strTaskName
     * @param strMonitorTypeID
     */
    public Task(String strTaskName, String strMonitorTypeID, HashMap paraMap)
    {
        // Unlike the default constructor, saving starts off, so saveRptCodeTreeDataToFile writes
        // nothing until setIsSave(true); the file name stays null.
        this.iTaskNo = 0;
        this.byTaskStates = MONITOR_TASK_STATES.STATES_ADD;
        this.byTaskIndex = 0;
        this.strTaskName = strTaskName;
        this.strMonitorTypeID = strMonitorTypeID;
        this.isSave = false;
        this.isShow = true;
        this.taskParaMap = paraMap;
        this.saveDataInfoMap = null;
        this.subTaskVec = new Vector();
        this.strDetailTaskState = "";
        this.lTaskDataIndex = -1;
        this.strRptHostTime = "";
        this.lmtResourceBundle = null;
        this.iTaskSaveType = Task.TASK_SAVETYPE_FIXED;
        this.strVersionPath = "";
        this.monitorBoardErrInfoMgr = null;
    }

    /**
     * <正常构造函数>
     * 
     * @param iTaskNo 任务编号
     * @param byTaskStates 任务状态
     * @param byTaskIndex 任务索引
     * @param strTaskName 任务名称
     * @param strMonitorTypeID 任务类型
     * @param isSave 是否需要保存
     * @param strFileName 存储的文件名
     * @param isShow 是否需要显示
     * @param taskParaMap 任务参数列表
     */
    public Task(int iTaskNo, byte byTaskStates, byte byTaskIndex, String strTaskName, String strMonitorTypeID,
        boolean isSave, String strFileName, boolean isShow, HashMap taskParaMap)
    {
        // The file name is kept for createSaveFile to offer as the suggested name; no file is
        // opened here.
        this.iTaskNo = iTaskNo;
        this.byTaskStates = byTaskStates;
        this.byTaskIndex = byTaskIndex;
        this.strTaskName = strTaskName;
        this.strMonitorTypeID = strMonitorTypeID;
        this.isSave = isSave;
        this.strFileName = strFileName;
        this.isShow = isShow;
        this.taskParaMap = taskParaMap;
        this.saveDataInfoMap = null;
        this.subTaskVec = new Vector();
        saveFile = null;
        this.strDetailTaskState = "";
        this.lTaskDataIndex = -1;
        this.strRptHostTime = "";
        this.lmtResourceBundle = null;
        this.iTaskSaveType = Task.TASK_SAVETYPE_FIXED;
        this.strVersionPath = "";
        this.monitorBoardErrInfoMgr = null;
    }

    /**
     * <正常构造函数>
     * 
     * @param iTaskNo 任务编号
     * @param byTaskStates 任务状态
     * @param byTaskIndex 任务索引
     * @param strTaskName 任务名称
     * @param strMonitorTypeID 任务类型
     * @param isSave 是否需要保存
     * @param saveFile 存储的文件
     * @param isShow 是否需要显示
     * @param taskParaMap 任务参数列表
     */
    public Task(int iTaskNo, byte byTaskStates, byte byTaskIndex, String strTaskName, String strMonitorTypeID,
        boolean isSave, WriteTxtFile saveFile, boolean isShow, HashMap taskParaMap)
    {
        // With a save file already given, createSaveFile refuses to open another and shows a
        // warning; strFileName stays null.
        this.iTaskNo = iTaskNo;
        this.byTaskStates = byTaskStates;
        this.byTaskIndex = byTaskIndex;
        this.strTaskName = strTaskName;
        this.strMonitorTypeID = strMonitorTypeID;
        this.isSave = isSave;
        this.saveFile = saveFile;
        this.isShow = isShow;
        this.taskParaMap = taskParaMap;
        this.saveDataInfoMap = null;
        this.subTaskVec = new Vector();
        this.strDetailTaskState = "";
        this.lTaskDataIndex = -1;
        this.strRptHostTime = "";
        this.lmtResourceBundle = null;
        this.iTaskSaveType = Task.TASK_SAVETYPE_FIXED;
        this.strVersionPath = "";
        this.monitorBoardErrInfoMgr = null;
    }

    /**
     * <将数据包索引号加1>
     */
    public void increaseTaskDataIndex()
    {
        // The index starts at -1 in every constructor, so the first call gives 0.
        this.lTaskDataIndex++;
    }

    /**
     * <获取数据包索引>
     * 
     * @return 返回数据包索引
     */
    public long getTaskDataIndex()
    {
        return this.lTaskDataIndex;
    }

    /**
     * 为将要保存的数据创建保存文件
     * 
     * @return 是否创建成功
     */
    public boolean createSaveFile(GraphicPanel graphicPanel)
    {
        // 如果文件为空，即第一次保存数据
        if (null == this.saveFile)
        {
            // 弹出保存对话框让用户指定文件
            String strNewFileName = createSaveFileName(graphicPanel);
            // null means the user did not approve the dialog; nothing is opened and the save file
            // stays null.
            if (strNewFileName == null) // 没有选择保存路径直接取消
            {
                return false;
            }

            // 打开选择的文件
            try
            {
                // Any exception while opening is reported as a locked file; lmtResourceBundle must
                // be set before this method runs, since both warnings read their text from it.
                this.saveFile = new WriteTxtFile(strNewFileName);
                return true;
            }

            // 文件打开出错
            catch (Exception e)
            {
                DebugTracer.trace(e);

                OptionPane.showWarningDialog(FrameworkUtilities
                    .getMainFrame(), this.lmtResourceBundle.getString("STR_SelectedFileIsLocked"));

                return false;
            }
        }
        // 文件非第一次保存，但是没有正常关闭
        else
        {

            // A file is still open from an earlier save; it is kept and no new file is chosen.
            OptionPane.showWarningDialog(FrameworkUtilities.getMainFrame(), this.lmtResourceBundle.getString("STR_TaskDataIsSavedError"));
            return false;

        }

    }

    /**
     * 创建文件名称
     * <p>
     * @param graphicPanel GraphicPanel：控制面板
     * @return 任务文件名称
     */
    private String createSaveFileName(GraphicPanel graphicPanel)
    {
        // The suggested name comes from strFileName, or from the task name plus a timestamp; the
        // result is the absolute path the user confirms.
        String strNewFileName = "";
        SaveFileChooser fileChooser = new SaveFileChooser();
        
        // 文件名中使用的时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        // The pattern gives six dash-separated parts, and the loop below uses that count to spot
        // timestamp segments.
        String strDate = sdf.format(new Date());

        // A generated name is stored back into strFileName and has no underscore, so the loop
        // below leaves it whole.
        if (this.strFileName == null || this.strFileName == "" || this.strFileName.equals(""))
        	this.strFileName = strTaskName.concat(strDate);
        
        // Only segments after the first are looked at; one with as many dash parts as the
        // timestamp (six) has its text before any "." replaced by the current time, e.g.
        // "A_1-2-3-4-5-6_B" becomes "A_<now>_B" and "A_1-2-3-4-5-6.csv" "A_<now>.csv".
        String strTmp[] = this.strFileName.split("_");
        // The first segment is kept as is even if it looks like a timestamp.
        strNewFileName =  strTmp[0]; 
        for (int i = 1; i < strTmp.length; i++)
        {
        	if (strTmp[i].split("-").length == strDate.split("-").length)
        		strTmp[i] = strTmp[i].replaceFirst("^[^.]*", strDate);
        	strNewFileName =  strNewFileName.concat("_").concat(strTmp[i]);
        }

    	int fileNameLength = 256;
    	// Characters not allowed in the name field: * " ? / | < >; together with the 256 limit
    	// they configure the field's document.
    	String invalidStr = "*\"" + "?" + "/" + "|" + "<" + ">";
    	SaveValidCharDocument fileHeadDocument = new SaveValidCharDocument(fileNameLength, invalidStr);

        JTextField textFieldChooser = new JTextField(strNewFileName);
    	textFieldChooser.setDocument(fileHeadDocument);

    	
    	// The filter matching the current extension is added last and selected.
    	if (strNewFileName.endsWith(".txt"))
    	{
    		fileChooser.addChoosableFileFilter(DefaultFileFilter.FILEFILTER_CSV);
            fileChooser.addChoosableFileFilter(DefaultFileFilter.FILEFILTER_TXT);
            fileChooser.setFileFilter(DefaultFileFilter.FILEFILTER_TXT);

    	} else if (strNewFileName.endsWith(".csv"))
    	{
    		fileChooser.addChoosableFileFilter(DefaultFileFilter.FILEFILTER_TXT);
    		fileChooser.addChoosableFileFilter(DefaultFileFilter.FILEFILTER_CSV);
    		fileChooser.setFileFilter(DefaultFileFilter.FILEFILTER_CSV);
    	}
    	
    	// The accept-all filter is removed so the choice is limited to the type filters.
    	fileChooser.setAcceptAllFileFilterUsed(false);
    	// Preselects the suggested name so the dialog opens with it filled in.
    	fileChooser.setSelectedFile(new File(strNewFileName));

        int retVal = fileChooser.showSaveDialog(graphicPanel);
        // Any result other than 0 is treated as a cancel and returns null to createSaveFile.
        if (retVal != 0)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Task::", "createSaveFile()",
                "Have not choose approve to save files.");
            return null;
        }

        // The full path of the chosen file becomes the name WriteTxtFile opens.
        strNewFileName = fileChooser.getSelectedFile().getAbsolutePath();
        return strNewFileName;
    }

    /**
     * 保存该任务的数据到之前打开的文件中
     */
    public void saveRptDataToFile()
    {
        // Without an open file nothing is written; the trace is logged only when saving was
        // wanted, so a task with saving off returns silently.
        if (null == this.saveFile)
        {
            if (this.isSave)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
                    "Task.saveRptDataToFile()", "Error: saveFile is null, can not save selected date!");
            }
            
            return;
        }

        // 将数据保存到文件中
        this.saveFile.writeRptDataToFile(this);
        
    }

    /**
     * Writes code-tree rows through the open file; unlike saveRptDataToFile it also checks isSave,
     * so nothing is written after closeSaveFile or while saving is off.
     */
    public void saveRptCodeTreeDataToFile(CELL_CODE_INFO_STRU[] codeTreeDataArray)
    {
    	// Nothing is written unless saving is on and a save file is open.
    	if (false == this.isSave || null == this.saveFile)
    	{
    		return;
    	}
    	// 将数据保存到文件中
        this.saveFile.writeRptCodeTreeDataToFile(this, codeTreeDataArray);
        
    }
    
    /**
     * 关闭该任务相关的文件
     */
    public void closeSaveFile()
    {
    	// Closing clears both isSave and the file reference, so later writes are skipped and the
    	// next createSaveFile call prompts for a new file.
    	if (null != this.saveFile)
        {
        	this.saveFile.closeSaveFile();
            // 在这里该任务的数据不再需要写入，所以将isSave标志设为false
            this.isSave = false;
            this.saveFile = null;
        }
    }

    /**
     * <设置任务号>
     * 
     * @param iTaskNo 任务号
     */
    public void setTaskNo(int iTaskNo)
    {
        this.iTaskNo = iTaskNo;
    }

    /**
     * <获取任务号>
     * 
     * @return 任务号
     */
    public int getTaskNo()
    {
        return this.iTaskNo;
    }

    /**
     * <设置任务类型>
     * 
     * @param strMonitorTypeID 任务类型
     */
    public void setMonitorTypeID(String strMonitorTypeID)
    {
        this.strMonitorTypeID = strMonitorTypeID;
    }

    /**
     * <获取任务类型>
     * 
     * @return 任务类型
     */
    public String getMonitorTypeID()
    {
        return this.strMonitorTypeID;
    }

    /**
     * <设置任务上报的详细状态>
     * 
     * @param strDetailTaskState 任务详细状态
     */
    public void setDetailTaskState(String strDetailTaskState)
    {
        this.strDetailTaskState = strDetailTaskState;
    }

    /**
     * <获取任务详细状态>
     * 
     * @return 任务详细状态
     */
    public String getDetailTaskState()
    {
    	// A set error manager takes precedence: its toString is returned, and the string from
    	// setDetailTaskState stays hidden until the manager is set back to null.
    	if (null == this.monitorBoardErrInfoMgr)
    	{
    		return this.strDetailTaskState;
    	}
    	else
    	{
    		return this.monitorBoardErrInfoMgr.toString();
    	}
    }

    /**
     * <设置保存的文件名>
     * 
     * @param strFileName 保存的文件名
     */
    public void setFileName(String strFileName)
    {
        this.strFileName = strFileName;
    }

    /**
     * <获取保存的文件名>
     * 
     * @return 保存的文件名
     */
    public String getFileName()
    {
        return this.strFileName;
    }

    /**
     * <设置保存文件>
     * 
     * @param saveFile 保存文件
     */
    public void setSaveFile(WriteTxtFile saveFile)
    {
        this.saveFile = saveFile;
    }

    /**
     * <获取保存文件>
     * 
     * @return 保存文件
     */
    public WriteTxtFile getSaveFile()
    {
        return this.saveFile;
    }

    /**
     * <设置保存>
     * 
     * @param isSave 保存
     */
    public void setIsSave(boolean isSave)
    {
        this.isSave = isSave;
    }

    /**
     * <获取是否保存>
     * 
     * @return 保存
     */
    public boolean getIsSave()
    {
        return this.isSave;
    }

    /**
     * <设置显示>
     * 
     * @param isShow 显示
     */
    public void setIsShow(boolean isShow)
    {
        this.isShow = isShow;
    }

    /**
     * <获取是否显示>
     * 
     * @return 显示
     */
    public boolean getIsShow()
    {
        return this.isShow;
    }

    /**
     * <设置任务索引>
     * 
     * @param byTaskIndex 任务索引
     */
    public void setTaskIndex(byte byTaskIndex)
    {
        this.byTaskIndex = byTaskIndex;
    }

    /**
     * <获取任务索引>
     * 
     * @return 任务索引
     */
    public byte getTaskIndex()
    {
        return this.byTaskIndex;
    }

    /**
     * <设置任务参数>
     * 
     * @param taskParaMap 任务参数
     */
    public void setTaskParaMap(HashMap taskParaMap)
    {
        this.taskParaMap = taskParaMap;
    }

    /**
     * <获取任务参数>
     * 
     * @return 任务参数
     */
    public HashMap getTaskParaMap()
    {
        return this.taskParaMap;
    }

    /**
     * <设置任务名称>
     * 
     * @param strTaskName 任务名称
     */
    public void setTaskName(String strTaskName)
    {
        this.strTaskName = strTaskName;
    }

    /**
     * <获取任务名称>
     * 
     * @return 任务名称
     */
    public String getTaskName()
    {
        return this.strTaskName;
    }

    /**
     * <设置任务状态>
     * 
     * @param byTaskStates 任务状态
     */
    public void setTaskStates(byte byTaskStates)
    {
        this.byTaskStates = byTaskStates;
    }

    /**
     * <获取任务状态>
     * 
     * @return 任务状态
     */
    public byte getTaskStates()
    {
        return this.byTaskStates;
    }

    /**
     * <获取子任务列表>
     * 
     * @return 子任务列表
     */
    public Vector getSubTaskVec()
    {
        // Returns the task's own vector, not a copy, so changes made through it change this task's
        // sub-task list.
        return this.subTaskVec;
    }

    /**
     * 设置子任务状态
     * 
     * @param subTaskState 子任务状态
     */
    public void setSubTaskStates(byte subTaskState)
    {
        // Gives every sub-task the same state; elements are cast to SubTask, so the vector must
        // hold only SubTask objects.
        for (int i = 0; i < this.subTaskVec.size(); i++)
        {
            ((SubTask)this.subTaskVec.elementAt(i)).setSubTaskState(subTaskState);
        }
    }

    /**
     * <获取新添加的子任务的索引>
     * 
     * @return 下一个要添加的子任务的索引号
     */
    public short getSubTaskIndex()
    {
        // Takes the largest index among sub-tasks whose type is not 10 and adds 1, returning 1
        // when there are none; indexes 1, 4 and 2 give 5. Type-10 sub-tasks are left to
        // getSubTaskIndexUpToDown, which numbers them downward.
        short result = 0;
        short temp = 0;
        SubTask subTask;
        
        for (int i = 0; i < this.subTaskVec.size(); i++)
        {
        	subTask = (SubTask)this.subTaskVec.elementAt(i);
        	if(subTask.getSubTaskType() != 10)
        	{
	            temp = subTask.getSubTaskIndex();
	            if (temp > result)
	            {
	                result = temp;
	            }
        	}
        }

        // The short increment wraps: a largest index of Short.MAX_VALUE gives -32768.
        result++;
        return result;
    }
    
    /**
     * <获取新添加的子任务的索引>
     * （类型10的子任务向下查找方式）
     * @return 下一个要添加的子任务的索引号
     */
    public short getSubTaskIndexUpToDown()
    {
        // Takes the smallest index among type-10 sub-tasks and subtracts 1, returning 32766 when
        // there are none; indexes 32766 and 32765 give 32764, keeping type-10 indices at the top
        // of the range.
        short result = Short.MAX_VALUE;
        short temp = Short.MAX_VALUE;
        
        SubTask subTask;
        
        for (int i = 0; i < this.subTaskVec.size(); i++)
        {
        	subTask = (SubTask)this.subTaskVec.elementAt(i);
        	if(subTask.getSubTaskType() == 10)
        	{
	            temp = subTask.getSubTaskIndex();
	            // 向下寻找最小值
	            if (temp < result)
	            {
	                result = temp;
	            }
        	}
        }

        result--;
        return result;
    }

    /**
     * <设置任务执行时间>
     * 
     * @param strHostTime 任务执行时间
     */
    public void setRptHostTime(String strHostTime)
    {
        this.strRptHostTime = strHostTime;
    }

    /**
     * <获取任务执行时间>
     * 
     * @return 任务执行时间
     */
    public String getRptHostTime()
    {
        return this.strRptHostTime;
    }

    /**
     * 获取语言文件信息
     *
     * @return 所有语言文件信息
     */
    public LmtResourceBundle getLmtResourceBundle()
    {
        return this.lmtResourceBundle;
    }

    /**
     * 设置语言文件信息
     *
     * @param lmtResourceBundle 所有语言文件信息
     */
    public void setLmtResourceBundle(LmtResourceBundle lmtResourceBundle)
    {
        this.lmtResourceBundle = lmtResourceBundle;
    }

    /**
     * 设置上报数据格式信息
     *
     * @param saveDataInfoMap 上报数据格式信息
     */
    public void setSaveDataInfoMap(HashMap saveDataInfoMap)
    {
        this.saveDataInfoMap = saveDataInfoMap;
    }

    /**
     * 获取上报数据格式信息
     *
     * @return 上报数据格式信息
     */
    public HashMap getSaveDataInfoMap()
    {
        return this.saveDataInfoMap;
    }

    /**
     * <根据上报数据格式信息设置任务保存类型>
     */
    public void setTaskSaveType()
    {
        // Resets to fixed first, so every early return or parse failure leaves the fixed layout.
        this.iTaskSaveType = Task.TASK_SAVETYPE_FIXED;
        if (null == this.saveDataInfoMap || null == this.saveDataInfoMap.get("SaveFileType"))
        {
            return;
        }

        // SaveFileType must hold a nested HashMap whose SaveType entry is a string, e.g. "2"
        // selects TASK_SAVETYPE_MULTIPERLINE; the number is not checked against the four defined
        // types.
        HashMap saveFileTypeMap = (HashMap)this.saveDataInfoMap.get("SaveFileType");
        if (null == saveFileTypeMap.get("SaveType"))
        {
            return;
        }

        String strSaveFileType = (String)saveFileTypeMap.get("SaveType");
        try
        {
            this.iTaskSaveType = Integer.valueOf(strSaveFileType).intValue(); 
        }
        catch (NumberFormatException e)
        {
            // A non-integer string is only traced, and the type stays fixed.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "Task.setTaskSaveType", "SaveFileType is not integer.");
            return;
        }
    }

    /**
     * 设置任务保存类型
     *
     * @param iTaskSaveType 任务保存类型
     */
    public void setTaskSaveType(int iTaskSaveType)
    {
        // Stores the value directly, without reading the save-format map.
        this.iTaskSaveType = iTaskSaveType;
    }

    /**
     * 获取任务保存类型
     *
     * @return 任务保存类型
     */
    public int getTaskSaveType()
    {
        return this.iTaskSaveType;
    }
    
    /**
     * 设置规格族路径<br>
     */
    public void setVersionPath(String strVersionPath)
    {
    	this.strVersionPath = strVersionPath;
    }
    
    /** 通过类的方法返回规格族路径 */
    public String getVersionPath()
    {
    	return this.strVersionPath;
    }

	public MonitorBoardErrInfoMgr getMonitorBoardErrInfoMgr() 
	{
		return this.monitorBoardErrInfoMgr;
	}

	public void setMonitorBoardErrInfoMgr(MonitorBoardErrInfoMgr monitorBoardErrInfoMgr) 
	{
		this.monitorBoardErrInfoMgr = monitorBoardErrInfoMgr;
	}
	
	/**
	 * The first manager is stored as is, so later appends go into that same object through
	 * appendMonitorErrInfo.
	 */
	public void appendMonitorBoardErrInfoMgr(MonitorBoardErrInfoMgr monitorBoardErrInfoMgr) 
	{
		if(null == this.monitorBoardErrInfoMgr)
		{
		    this.monitorBoardErrInfoMgr = monitorBoardErrInfoMgr;
		}
		else
		{
		    this.monitorBoardErrInfoMgr.appendMonitorErrInfo(monitorBoardErrInfoMgr);
		}
	}

   
	/**
	 * 添加更多文件头部分
	 * @param map 更多文件头部分map
	 */
    public void setMoreInfoToFileHeadSeg(Map map) 
    {
    	// A null or empty map changes nothing; otherwise entries are added to the parameter map,
    	// creating it if missing, and equal keys overwrite existing parameters.
    	if(null == map || 0 == map.size())
    	{
    		return;
    	}
    	
    	if(null == this.taskParaMap)
    	{
    		this.taskParaMap = new HashMap();
    	}
    	
    	this.taskParaMap.putAll(map);
	}
    
    /**
     * 获取保存文件的名称
     * @return 文件名称
     */
    public String getSaveFileName()
    {
    	// Needs an open save file: before createSaveFile succeeds, or after closeSaveFile, this
    	// throws NullPointerException.
    	return this.saveFile.getCurrentSaveFileName();
    }

	/**
	 * Sets the same field as setRptHostTime.
	 */
	public void setStrRptHostTime(String strRptHostTime) {
		this.strRptHostTime = strRptHostTime;
	}
	
	// 筛选条件
	private String strFilter = "";
	
	/**
	 * The filter text is only stored and returned here, and it starts as an empty string.
	 */
	public void setStrFilter(String strFilter)
	{
		this.strFilter = strFilter;
	}

	public String getStrFilter() {
		return strFilter;
	}


}
