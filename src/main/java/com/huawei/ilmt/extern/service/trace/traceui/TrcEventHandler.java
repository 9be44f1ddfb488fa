/*
 * Base event handler for trace-task edit dialogs that turns the dialog's inputs into one or two
 * TraceTaskStruct objects and registers them with the TraceTaskMgr. The constructor records the
 * task manager, node name and task type, and builds the file-name prefix from the network element.
 * dialogOpened builds a default .tmf auto-save path, creates and locks that file, and rewires the
 * auto-save button and text field. Every later edit of the path goes through doSaveAndLock, which
 * moves the lock to the new file. okActionEvent validates the input, fills the structs, registers
 * them, and then either hands the locked stream to the first struct or unlocks or deletes the
 * file. The shared state for this is outStream, fileLock, oldAutoSaveFile and blOverride, and
 * cancel or close also unlock or delete the file; subclasses supply getTraceTaskStruct and may
 * override hasBroadcast, checkValid, getSecondTraceTaskStruct and sendMMLCmd.
 */
package com.huawei.ilmt.extern.service.trace.traceui;

import com.huawei.ilmt.common.uibuilder.BuilderDialog;
import com.huawei.ilmt.common.uibuilder.component.NumberSpinner;
import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.util.FileStateChecker;
import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.ilmt.extern.service.eventsubscribe.EventProcesser;
import com.huawei.ilmt.extern.service.security.UserLevelChecker;
import com.huawei.ilmt.extern.service.trace.tracemgr.DefaultTraceBinProcess;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceUtil;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.security.DefaultUserLevelChecker;
import com.huawei.ilmt.service.trace.tracemgr.BinMsgColumnManager;
import com.huawei.ilmt.service.trace.traceui.MsgDialogUtil;
import com.huawei.ilmt.service.trace.traceui.TraceRes;
import com.huawei.ilmt.service.trace.traceui.TrcModule;
import com.huawei.imap12.util.InmIntegerTextField;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * 除跟踪固有模块外，其它跟踪模块的事件处理器的基类。
 * <p>
 */
public abstract class TrcEventHandler extends AbstractEventHandler implements EventProcesser
{
	/**
	 * 标志是否是覆盖正在写操作的文件*
	 */
	private boolean blOverride = false;
	
	/**
	 * 标志第二个跟踪的设置是否被取消
	 */
	private boolean blSecondCancelled = false;
	
	/**
	 * 任务类型
	 */
	protected Short sTaskType;
	/**
	 * 节点名称。
	 */
	protected String strNodeName;
	/**
	 * TraceTaskMgr的一个引用，由于任务管理器负责成员变量的设置。
	 */
	protected TraceTaskMgr taskMgr = null;
	/* 保存用户选择的文件名的目录 */
	protected String strSaveFiledir;
	/**
	 * 任务结构。
	 */
	protected TraceTaskStruct trcTaskStruct = null;
    /**
     * 第二个任务结构。
     */
    protected TraceTaskStruct secondStruct = null;
	/**
	 * 用来保存模块号的
	 */
	private Vector moduleNumberVec = new Vector(DEFAULT_CAPCITY);
	/**
	 * 更新模块号。
	 */
	protected String strModuleNo = null;
	/**
	 * 用于提供属性显示的NE信息。
	 */
	protected LmtNEInfo lmtNEInfo = null;
	/**
	 * 用于动态生成跟踪子模块，该跟踪子模块是由该值液确定的。
	 */
	protected String strBoardType = null;
	/**
	 * 在创建一个跟踪编辑框时需要把trcModule 传进去以获得模块号。
	 */
	protected TrcModule trcModule = null;
	/**
	 * 用来保存文件选择对话框，由于编辑的文件不可能很多说以就不释放这个jchoosert了
	 */
	private FileChooserDecorator decorator = null;
	/**
	 * 被编辑文件名的前缀（网元名称）
	 */
	private String strOfficeName = null;
	/**
	 * 自动保存文件的选择按钮
	 */
	private JButton autoSaveBtn = null;
	/**
	 * First JCheckBox found directly inside the auto-save panel. setIsDisplayListener couples it
	 * with isDisplayCB.
	 */
	private JCheckBox autoSaveCB = null;
    /**
     * 数据类型格式: yyyy - mm - dd -hh -mm -
     * ss
     * 当前的时间
     */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	/**
	 * Taken once when the handler is built, so every name this handler generates carries the same
	 * timestamp in the sdf pattern (19 characters), however long the dialog stays open.
	 */
	private Date curDate = new Date();
	private String date = sdf.format(curDate);
	/**
	 * Step in milliseconds used by dialogOpened to move the timestamp back one second each time a
	 * generated file name already exists.
	 */
	private static final int SECOND_OFFSET = 1000;
	/**
	 * 用来获取上次历史保存记录的路径
	 */
	private String dir = null;
	/**
	 * 用来保存文件名的
	 */
	private StringBuffer sbFileName = new StringBuffer();
	/**
	 * 保存磁盘时用到,300M
	 */
	private static final long LEAST_FREE_DISK = 300 * 1024 * 1024L;
	/**
	 * 最小磁盘空间的提示字符串
	 */
	private static final String LEAST_FREE_DISK_STRING = "300 MB";
	/**
	 * 警告信息500M
	 */
	private static final long WARNING_FREE_DISK = 500 * 1024 * 1024L;
	/**
	 * 当磁盘空间小于500M时的警告信息
	 */
	private static final String WARNING_FREE_DISK_STRING = "500 MB";
	/**
	 * TraceRes的一个实例
	 */
	private static TraceRes traceRes = TraceRes.getInstance();
	
	/**
	 * Initial capacity for the vectors, maps and lists created here. It is not an upper limit.
	 */
	private static final int DEFAULT_CAPCITY = 15;
	/**
	 * 信息是否显示的标识符
	 */
	private boolean isShowConfirmDialog = false;
	/**
	 * 日期时间格式。
	 */
	private static final SimpleDateFormat FORMAT = (SimpleDateFormat)SimpleDateFormat.getDateInstance();
	/** 最小日期。 */
	private static Date min_date;
	/**
	 * Event id passed to taskMgr.unRegistBroadcast when the dialog is confirmed, cancelled or
	 * closed.
	 */
	private static final int UNREGISTBROADCAST_ID = 1;
	
	/** .tmf的文件后缀 */
	private static final String TMF_FILE_SUFFIX = ".tmf";
	
	private static final String EMPTY_STR = "";
	
	/**
	 * Value treated as a blank address by isEmptyIPAddress, so an untouched address field adds
	 * nothing to the file name.
	 */
	private static final String STR_EMPTY_IPADDRESS = "...";
	
	private static final String STR_UNDERLINE = "_";
	private static final char CHAR_UNDERLINE = '_';
	private static final String STR_BLANK = " ";
	private static final String STR_SLASH = "/";


	private static final String STR_TEMP_DIRECTORY = "temp";
	/**
	 * These keys name public fields of TraceTaskStruct. setPropertyTableData and
	 * getPropertyTableData look them up with Class.getField, so a renamed field makes the lookup
	 * fail.
	 */
	private static final String STR_TRACE_TIME_KEY = "bTraceTime";
	private static final String STR_START_DATE_TIME_KEY = "startDateTime";
	private static final String STR_END_DATE_TIME_KEY = "endDateTime";
	private static final String STR_AUTOSAVETOFILE_KEY = "bAutoSaveToFile";
	/** 文件名key */
	private static final String STR_FILE_NAME_KEY = "strFileName";
	private static final String STR_TRUE_VALUE = "true";
	
	/**
	 * Component names looked up through workable. A null lookup means the dialog has no such part,
	 * and several steps are then skipped.
	 */
	private static final String STR_TIME_PANEL = "TimePanel";
	private static final String STR_START_TIME = "StartTime";
	private static final String STR_STOP_TIME = "StopTime";
	private static final String STR_AUTO_SAVE_PANEL = "AutoSavePanel";
	private static final String STR_AUTO_SAVE = "AutoSave";
	private static final String STR_IS_DISPLAY = "isDisplayToScreen";
	private static final String STR_MODULE_NO = "ModuleNo";
	
	/**
	 * Path of the file currently held open and locked. doSaveAndLock compares new text with it and
	 * does nothing when they are equal.
	 */
	private String strOldAutoSaveFileName = EMPTY_STR;
	/**
	 * The locked auto-save file. Cleanup deletes it unless blOverride says it existed before this
	 * handler opened it.
	 */
	private File oldAutoSaveFile = null;
	/**
	 * outStream and fileLock are opened and released together. After a registration that hands
	 * them to the struct, they are passed on through setLockInfo.
	 */
	private FileOutputStream outStream = null;
	private FileLock fileLock = null;
	private SaveFileChooser fileChooser = null;
	private JTextField autoSaveTextField = null;
	/** 是否仅显示不保存 */
	private JCheckBox isDisplayCB = null;
	
	/**
	 * Names of dialog components whose current values are inserted into the auto-save file name.
	 * Filled by initAdaptorFileNames from the "dynamic" items.
	 */
	private List dynamicFileNameList = null;
	
	/**
	 * Fixed text from the "static" item. It is placed before the dynamic values in the file name.
	 */
	private String strStaticFileName = null;
	
	/**
	 * 版本配置文件区域名称
	 */
	private static final String VERSION_CFG_AREANAME = "MAIN";

	/**
	 * 版本配置文件文件名
	 */
	private static final String VERSIONCFG_FILENAME = "TraceAdaptorCustomFileName.xml";

	/**
	 * 公共路径字符串
	 */
	private static final String COMMON = "\\style\\defaultstyle\\conf\\trace";
	
	/** 前一次的跟踪文件名称*/
	private String strUpdateTrcFileName;
	
	/**
	 * Reused buffer in which updateAutoSaveFilename builds the full path.
	 */
	private StringBuffer strbufTrcFileName = null;
	/** 用户自定义字符串 */
	private String strAdaptorCustomFileName = null;
	
	/**
	 * Monitor for the registration block in okActionEvent. It is replaced by the current
	 * trcTaskStruct, so each confirm synchronizes on its own struct.
	 */
	private Object lock = new Object();
	
	/**
	 * Records whether the last combo box seen by initAdaptorFileNameCom was editable. That decides
	 * whether its editor text or its item changes are listened to.
	 */
	private boolean isEditable = false;
	
	// 静态代码块用于准备最小日期，用于比较日期
	static
	{
		// The default date instance is switched to minute precision, so that
		// checkTimeandAutoSaveValid can parse the start and stop values with it and compare them
		// against min_date.
		FORMAT.applyPattern("yyyy-MM-dd HH:mm");
		try
		{
			min_date = FORMAT.parse("1980-01-01 00:00");
		} 
		catch (ParseException e)
		{
			// If parsing fails, min_date stays null and the error is only logged.
			DebugTracer.trace
			(
				4,
				"[Trace] TrcEventHandler",
				"Exception in <clinit>",
				"Can not construct min_date!"
			);
		}
	}
	
	
	/**
	 * 带参数的构造函数。
	 * @param workable 任务。
	 * @param taskMgr 任务管理器。
	 * @param strNodeName 节点任务。
	 * @param sTaskType 任务类型。
	 */
	public TrcEventHandler(
							BuilderWorkable workable,
							TraceTaskMgr taskMgr, 
							String strNodeName, 
							Short sTaskType)
	{
		// The null and range checks below only log. Construction continues with whatever was
		// passed.
		super(workable);
		if (null == workable)
		{
			/* the wrong input param, workable is null */
			DebugTracer.trace
			(
				1,
				"[Trace] TrcEventHandler",
				"public TrcEventHandler(BuilderWorkable workable, TraceTaskMgr taskMgr,String strNodeName, Short sTaskType)",
				"the param workable is null"			
			);
		}
		if (null == taskMgr)
		{
			/* the wrong input param, taskMgr is null */
			DebugTracer.trace
			(
				1,
				"[Trace] TrcEventHandler",
				"public TrcEventHandler(BuilderWorkable workable, TraceTaskMgr taskMgr,String strNodeName, Short sTaskType)",
				"the param taskMgr is null"			
			);
		}
		if (null == strNodeName || EMPTY_STR.equals(strNodeName))
		{
			/* the wrong input param, strNodeName is null or empty */
			DebugTracer.trace
			(
				1,
				"[Trace] TrcEventHandler",
				"public TrcEventHandler(BuilderWorkable workable, TraceTaskMgr taskMgr,String strNodeName, Short sTaskType)",
				"the param strNodeName is error"			
			);
		}
		if (0 > sTaskType.intValue())
		{
			/* the wrong input param, sTaskType.intValue() < 0 */
			DebugTracer.trace
			(
				1,
				"[Trace] TrcEventHandler",
				"public TrcEventHandler(BuilderWorkable workable, TraceTaskMgr taskMgr,String strNodeName, Short sTaskType)",
				"the param sTaskType.intValue() < 0"			
			);
		}		
		this.taskMgr = taskMgr;
		this.strNodeName = strNodeName;
		this.sTaskType = sTaskType;
		// The NE info and the online entry below both come from taskMgr, so the office-name prefix
		// always matches the element the task manager serves.
		lmtNEInfo = taskMgr.getLmtNEInfo();
		/*在嵌入式模式下应该取网元设备名称*/
		if(ConfUtil.isRunEmbeded())
		{
			// In embedded mode the device name is passed through replaceInvalidCharInFileName with
			// "_". When it is empty, "Trace" is used as the prefix.
			String neDeviceName = CommunicateUtil.getOnlineEntry(taskMgr.getLmtNEInfo()).neDeviceName;
			if(null != neDeviceName && !EMPTY_STR.equals(neDeviceName))
			{
				strOfficeName = CommonUtil.replaceInvalidCharInFileName(neDeviceName,STR_UNDERLINE);
			}
			else
			{
				strOfficeName = "Trace";
			}
		}
		else
		{
			// Outside embedded mode the NE name is used as given, with no character replacement.
			strOfficeName = CommunicateUtil.getOnlineEntry(taskMgr.getLmtNEInfo()).neName;
		}
	}
	
	
	/**
	 * 对话框打开后触发事件。
	 * 需要设置界面上的操作行为
	 */
	public void dialogOpened()
	{	
		// The last folder remembered under the task manager's auto-save key is preferred. Only
		// when none is stored is the default TMF path used.
		dir = FrameworkUtil.getHistoryFile(taskMgr.getLmtNEInfo()).getFolderPath(taskMgr.getAutoSavePathKey());
		if (dir == null)
		{
			dir = taskMgr.getDefaultTMFPath(getDecorator(), taskMgr.getAutoSavePathKey());
		}
		try
		{		
			// sbFileName is shared with okActionEvent and setSecondTraceStruct, so it is emptied
			// before the path is rebuilt.
			if(0 < sbFileName.length())
			{
				sbFileName.setLength(0);
			}
			// A trailing separator is added only when the canonical path lacks one. This avoids a
			// doubled separator when dir is a root such as a drive root.
			sbFileName.append(new File(dir).getCanonicalPath());
			if (!sbFileName.toString().endsWith(String.valueOf(File.separatorChar)))
			{
				sbFileName.append(File.separatorChar);
			}
			
			if (null != strOfficeName && !EMPTY_STR.equals(strOfficeName))
			{
				sbFileName.append(strOfficeName);
				sbFileName.append(CHAR_UNDERLINE);
			}
			// Spaces and slashes in the node name become underscores, so "Link A/B" contributes
			// "Link_A_B_" and cannot create extra directories.
			sbFileName.append(strNodeName.replaceAll(STR_BLANK, STR_UNDERLINE).replaceAll(STR_SLASH, STR_UNDERLINE));
			sbFileName.append(CHAR_UNDERLINE);
			
			/**追加用户自定义字符*/
			// 文件名的长度
			int iFileNameLength = sbFileName.length() - sbFileName.lastIndexOf(File.separator) - 1;
			// The count covers only the part after the last separator. For a prefix ending in
			// "NE1_Node_" it is 9, and initAdaptorFileNameCom uses it to size the custom text it
			// may append to sbFileName.
			initAdaptorFileNameCom(iFileNameLength);
			StringBuffer pathBuffer = new StringBuffer().append(sbFileName).append(date)
				                      .append(TMF_FILE_SUFFIX);
			// On a name clash the timestamp is moved back one second at a time until a free name
			// is found. If the "-30" seconds name exists, the "-29" name is tried next, and so on.
			long currentTime = curDate.getTime();
			// 文件已存在时，向前推一秒生成新的文件名
			while (new File(pathBuffer.toString()).exists())
			{
				currentTime -= SECOND_OFFSET;
				pathBuffer.setLength(0);
				pathBuffer.append(sbFileName).append(sdf.format(new Date(currentTime)))
				          .append(TMF_FILE_SUFFIX);
			}
			// From here on, sbFileName and dir hold the full file path, not the directory.
			sbFileName = pathBuffer;
			dir = sbFileName.toString();			
			// The text is set before the DocumentListener below is added, so this first value does
			// not go through doSaveAndLock.
			workable.setComponentValue(STR_AUTO_SAVE,dir);
			strOldAutoSaveFileName = sbFileName.toString();			
			// Any stream and lock still held from an earlier opening are released before the new
			// file is created.
			if(null != fileLock)
			{
				fileLock.release();
				fileLock = null;
			}
			if(null != outStream)
			{
				outStream.close();
				outStream = null;
			}
			oldAutoSaveFile = new File(strOldAutoSaveFileName);
            try
            {
                // Opening without append creates the file or empties an existing one. Channel.lock
                // then takes an exclusive lock, blocking until it is granted. blOverride is left
                // unchanged here.
                outStream = new FileOutputStream(oldAutoSaveFile);
                FileChannel fileChannel = outStream.getChannel();
                fileLock = fileChannel.lock();
            }
            catch (IOException e)
            {                 
            	// On failure the text field shows the error text instead of a path, and the
            	// listeners below are still installed.
            	workable.setComponentValue(STR_AUTO_SAVE,traceRes.strCanNotCreateSaveFile);
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] create AutoSave file error!");             
            }
            // Without an auto-save text field there is nothing to keep in sync, so the new file is
            // unlocked and the method ends without wiring any listeners.
            autoSaveTextField = (JTextField)(workable.getComponent(STR_AUTO_SAVE));
            if(null == autoSaveTextField)
            {
            	if(null != fileLock)
                {
                    fileLock.release();
                    fileLock = null;
                }
                if(null != outStream)
                {
                    outStream.close();
                    outStream = null;
                }
            	return;
            }
            // Only insertUpdate reacts. JTextField.setText replaces the text through a remove
            // followed by an insert, so every programmatic or chooser update reaches doSaveAndLock
            // exactly once with the full new text.
            autoSaveTextField.getDocument().addDocumentListener(new DocumentListener()
            {

				public void changedUpdate(DocumentEvent e) 
				{
				}

				public void insertUpdate(DocumentEvent e) 
				{
					doSaveAndLock(autoSaveTextField.getText());
				}

				public void removeUpdate(DocumentEvent e) 
				{
				}
            });
			// The browse button is found by walking nested panels: the first JPanel child, then
			// each of its JPanel children, then the first JPanel inside each of those. The last
			// JButton met in that walk wins.
			JPanel panels = (JPanel)workable.getComponent(STR_AUTO_SAVE_PANEL);
			int panelComponentCount = panels.getComponentCount();
			for(int i=0;i<panelComponentCount;i++)
			{
				if(panels.getComponent(i) instanceof JPanel)
				{
					JPanel subPanel = (JPanel)panels.getComponent(i);
					int subPanelComponentCount = subPanel.getComponentCount();
					for(int j=0;j<subPanelComponentCount;j++)
					{
						if(subPanel.getComponent(j) instanceof JPanel)
						{
							JPanel innerPanel = (JPanel)subPanel.getComponent(j);
							int innerPanelComponentCount = innerPanel.getComponentCount();
							for(int k=0;k<innerPanelComponentCount;k++)
							{
								Object obj = innerPanel.getComponent(k);
								if(obj instanceof JPanel)
								{
									JPanel realPanel = (JPanel)obj;
									int realPanelComponentCount = realPanel.getComponentCount();
									for(int l=0;l<realPanelComponentCount;l++)
									{
										if(realPanel.getComponent(l) instanceof JButton)
										{
											autoSaveBtn = (JButton)realPanel.getComponent(l);									
										}
									}
									break;
								}
							}					
						}
					}
					break;
				}
			}
			// All existing action listeners are removed, so a click opens only this handler's save
			// dialog.
			ActionListener[] listeners= autoSaveBtn.getActionListeners();
			for(int listenerIndex=0;listenerIndex<listeners.length;listenerIndex++)
			{
				autoSaveBtn.removeActionListener(listeners[listenerIndex]);
			}
			autoSaveBtn.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e) 
				{
					openSaveFileDlg();
				}			
			});
			
			// Only key listeners whose class is nested in TrcEventHandler are removed. These are
			// the ones added by earlier dialogOpened calls, and listeners from other code are
			// kept.
			KeyListener[] keyListeners = autoSaveBtn.getKeyListeners();
			for(int listenerIndex=0;listenerIndex<keyListeners.length;listenerIndex++)
			{
				if(keyListeners[listenerIndex].getClass().getEnclosingClass() == TrcEventHandler.class)
				{
					autoSaveBtn.removeKeyListener(keyListeners[listenerIndex]);
				}
			}
			autoSaveBtn.addKeyListener(new KeyAdapter()
			{
				// For KEY_TYPED events getKeyCode returns VK_UNDEFINED, which is 0, so any key
				// typed on the focused button opens the save dialog.
				public void keyTyped(KeyEvent e)
				{
					if((0 == e.getKeyCode()) && (e.getSource() == autoSaveBtn))
					{
						openSaveFileDlg();
					}
					else
					{
						return;
					}
				}			
			});
			// The display/auto-save coupling is wired only in dialogs that have the
			// isDisplayToScreen checkbox.
			if(null != workable.getComponent(STR_IS_DISPLAY))
			{
				setIsDisplayListener();
			}
		}
		catch (IOException ex)
		{
			// An IOException from getCanonicalPath or from closing the old stream ends the method
			// early, after logging.
			DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace] open dialog error.");
		}
	}
	
	/**
	 * Couples the auto-save checkbox and the display checkbox so that at least one of "save to
	 * file" and "show on screen" stays selected. Existing action listeners on both boxes are
	 * replaced.
	 */
	private void setIsDisplayListener()
	{
		isDisplayCB = (JCheckBox)workable.getComponent(STR_IS_DISPLAY);
		JPanel autoSavePanel =(JPanel)workable.getComponent(STR_AUTO_SAVE_PANEL);
		int autoSaveComponentCount = autoSavePanel.getComponentCount();
		for(int i=0;i<autoSaveComponentCount;i++)
		{
			// Only the first checkbox that is a direct child of the auto-save panel is taken.
			// Nested panels are not searched.
			if(autoSavePanel.getComponent(i) instanceof JCheckBox)
			{
				autoSaveCB = (JCheckBox)autoSavePanel.getComponent(i);
				break;
			}
		}
		if(null == autoSaveCB || null == isDisplayCB)
		{
			return;
		}
		ActionListener[] autoSaveCBListeners= autoSaveCB.getActionListeners();
		for(int i=0;i<autoSaveCBListeners.length;i++)
		{
			autoSaveCB.removeActionListener(autoSaveCBListeners[i]);
		}
		// Clearing auto-save forces display on, so the trace output still has somewhere to go.
		autoSaveCB.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(!autoSaveCB.isSelected())
				{
					isDisplayCB.setSelected(true);
				}
			}
		});
		ActionListener[] onlySaveCBListeners= isDisplayCB.getActionListeners();
		for(int i=0;i<onlySaveCBListeners.length;i++)
		{
			isDisplayCB.removeActionListener(onlySaveCBListeners[i]);
		}
		// Clearing display checks and disables auto-save so it cannot be cleared too. Checking
		// display again re-enables it.
		isDisplayCB.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(isDisplayCB.isSelected())
				{
					if(!autoSaveCB.isEnabled())
					{
						autoSaveCB.setEnabled(true);
					}
				}
				else
				{
					autoSaveCB.setSelected(true);
					autoSaveCB.setEnabled(false);
				}
			}
		});
	}
	
	/**
	 * Moves the exclusive lock from the previously locked file to strNewFileName. It is called
	 * from the auto-save field's DocumentListener, so every text change runs it.
	 */
	public void doSaveAndLock(String strNewFileName)
	{
		if(!strOldAutoSaveFileName.equals(strNewFileName))
		{			 
			try
			{				
				// A file that existed before it was locked is only unlocked. A file this handler
				// created is deleted so that no empty .tmf is left behind.
				if(blOverride)
				{
					if(null != fileLock)
					{
						releaseLock();
					}					
				}
				else
				{
					deleteOldFile();
				}
				oldAutoSaveFile = new File(strNewFileName);
				// Whether the new target already exists decides what later cleanup does. true
				// means unlock only, false means delete.
				if(oldAutoSaveFile.exists())
				{
					blOverride = true;
				}
				else
				{
					blOverride = false;
				}
				// Append mode keeps an existing file's contents while it is only locked.
				// okActionEvent truncates it only after a successful registration with auto-save
				// on.
				outStream = new FileOutputStream(oldAutoSaveFile, true);
                FileChannel channel = outStream.getChannel();
                fileLock = channel.lock();
                // The remembered name changes only after the lock succeeds. If the lock fails, the
                // old name stays and outStream is cleared.
                strOldAutoSaveFileName = strNewFileName;
			}
			catch (IOException ioe)
			{
				DebugTracerWrap.trace(DebugTracer.EXCEPTION, ioe, "[Trace] doSaveAndLock error.");
				releaseLock();
				outStream = null;
			}
		}
		
	}
	
	/**
	 * The lock and stream are released before the delete, so the file is closed when deletion is
	 * attempted. The result of delete is ignored.
	 */
	private void deleteOldFile()
	{
		releaseLock();
		oldAutoSaveFile.delete();		
	}

	/**
	 * 释放文件锁和对应的流。
	 */
	private void releaseLock()
	{
		// fileLock is set to null after release, but outStream keeps its reference after close.
		// Callers that need it cleared do so themselves.
		try
		{
			if(null != fileLock)
			{
				fileLock.release();
				fileLock = null;
			}
			if(null != outStream)
			{
				outStream.close();
			}
		} 
		catch (IOException ioe)
		{
			DebugTracerWrap.trace(DebugTracer.EXCEPTION, ioe, "[Trace] releaseLock error.");
		}
	}
	
	
	/**
	 * Shows the save dialog starting at the locked file's folder, or at user.dir when that file is
	 * gone. The file name is pre-filled.
	 */
	public void openSaveFileDlg()
	{
		int                     option = 1;
		fileChooser = getFileChooser();
		// The checker gets a fresh File for the currently locked path. The chooser is given only
		// the bare file name, so the current directory supplies the folder.
		FileStateChecker checker = new FileStateChecker(fileChooser,new File(oldAutoSaveFile.getAbsolutePath()));
		if(oldAutoSaveFile.exists())
		{
			fileChooser.setCurrentDirectory(oldAutoSaveFile.getParentFile());
		}		
		else
		{
			fileChooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
		}
		fileChooser.setSelectedFile(new File(oldAutoSaveFile.getName()));
		fileChooser.setFileStateChecker(checker);		
		// A new decorator is built for each dialog. It is a local variable, so it shadows the
		// cached field used by getDecorator.
		FileChooserDecorator decorator = new FileChooserDecorator(fileChooser, taskMgr.getAutoSavePathKey(),taskMgr.getLmtNEInfo().strNeIP);
		
		// Disabling the accept-all filter leaves the tmf filter from getFileChooser as the only
		// choice.
		fileChooser.setAcceptAllFileFilterUsed(false);
		option = decorator.showSaveDialog((JPanel)workable.getComponent(STR_AUTO_SAVE_PANEL));		
		// Setting the field text below moves the locked file.
		if (JFileChooser.APPROVE_OPTION == option)
		{			
			String selectPath = decorator.getSelectedFile().getPath();
			/* 将选择的路径设置到自动保存文本框 */
			autoSaveTextField.setText(selectPath);
			/* select之后的路径作为tooltip的文字 */
			autoSaveTextField.setToolTipText(selectPath);
		}
	}
	
	/**
	 * 判断是否支持访客级别的登录
	 * 
	 * @return 是否支持:true--支持;false--不支持
	 */
	private boolean isSupportGuest()
	{
		// Reads MAIN/guest/support from the versionCfg style file under ../../<version path>. Only
		// the value "true", in any letter case, enables the guest check, and a missing file counts
		// as false.
		ImapOnlineModel onlineModel = ImapLoginMgr.getInstance().getOnlineEntry();
		String path = VersionPathManager.getInstance().getLmtVersionPath(
				onlineModel.neTypeID, onlineModel.versionName);
		
		String filePath = new StringBuffer().append("..").append(File.separatorChar)
				.append("..").append(File.separatorChar).append(path)
				.append("versionCfg").toString();
		CommStyleInfo styleInfo = CommStyleManager.getInstance().getCommonStyleFile(filePath);
		
		if (null == styleInfo)
		{
			DebugTracer.trace(DebugTracer.EXCEPTION, "TrcModule", "private boolean parseXML()",
					new StringBuffer().append(" versionCfg.xml file not found and filePath =")
							.append(filePath).toString());
			
			return false;
		}
		
		String isShow = styleInfo.getParasItemValue(VERSION_CFG_AREANAME, "guest", "support");
		return "true".equalsIgnoreCase(isShow);
	}
	
	/**
	 * 判断脱机模式下是否支持访客级别的登录
	 * 
	 * @return 脱机模式下是否支持:true--支持;false--不支持
	 */
	private boolean isSupportOffLine()
	{
		// Same lookup as isSupportGuest, but for MAIN/offline/support. isTrcDlgOK_Button_Disable
		// uses it for login status 2.
		ImapOnlineModel onlineModel = ImapLoginMgr.getInstance().getOnlineEntry();
		String path = VersionPathManager.getInstance().getLmtVersionPath(onlineModel.neTypeID,
				onlineModel.versionName);
		
		String filePath = new StringBuffer().append("..").append(File.separatorChar)
				.append("..").append(File.separatorChar).append(path)
				.append("versionCfg").toString();
		CommStyleInfo styleInfo = CommStyleManager.getInstance().getCommonStyleFile(filePath);
		
		if (null == styleInfo)
		{
			DebugTracer.trace(DebugTracer.EXCEPTION, "TrcModule", "private boolean parseXML()",
					new StringBuffer().append(" versionCfg.xml file not found and filePath =")
							.append(filePath).toString());
			
			return false;
		}
		
		String isShow = styleInfo.getParasItemValue(VERSION_CFG_AREANAME, "offline", "support");
		
		return "true".equalsIgnoreCase(isShow);
	}
	
	/**
	 * 确认提交事件，需要确认是包含相关属性及最终将这些属性提交给更新数据的方法。
	 * @param e ActionEvent。
	 * @throws OperationException 设置值错误时。
	 */
	public void okActionEvent(ActionEvent e) throws OperationException
	{	
		// Guest users are stopped before any validation. The check runs only when versionCfg
		// enables guest support.
		if(isSupportGuest())
		{
			String userName = ImapLoginMgr.getInstance().getOnlineEntry(lmtNEInfo).userName;
			UserLevelChecker userLevelChecker = getUserLevelChecker();
			if(userLevelChecker.isGuest(userName))
			{				
				OptionPane.showMessageDialog((Component)workable, traceRes.strGuest);
				return;
			}
		}
		// Subclass validation runs before the disk check and before any struct is built.
		if (! checkValid())
		{
			return;
		}
		/* 校验资料跟踪可用磁盘空间是否满足 */
		boolean flag = BinMsgColumnManager.verifyDiskSpace();
		// A false result here returns silently. Any message is left to BinMsgColumnManager.
		if (false == flag)
		{
			return;
		}
		// If the subclass returns null, the first-struct steps are skipped, but a second struct
		// may still be registered.
		trcTaskStruct = getTraceTaskStruct(); 
		if (null != trcTaskStruct)
		{
			// The synchronized block below will lock on this struct.
			lock = trcTaskStruct;
			// The dialog values must be copied into trcTaskStruct before they are checked, because
			// checkTimeandAutoSaveValid reads them from the struct.
			setTimeandAutoSaveData();	
			if (!checkTimeandAutoSaveValid())
			{			
				return;
			}			
			trcTaskStruct.sTaskType = sTaskType;
			trcTaskStruct.strNodeName = strNodeName;			
			//将任务属性添加到List中
			if(null != workable.getComponent(STR_TIME_PANEL))
			{
				// The key order decides the row order in the property table. With a time panel,
				// timed tracing and auto-save off, the list is bTraceTime, startDateTime,
				// endDateTime, bAutoSaveToFile.
				trcTaskStruct.propertyDlgVector.add(STR_TRACE_TIME_KEY);
				if(trcTaskStruct.bTraceTime)
				{
					trcTaskStruct.propertyDlgVector.add(STR_START_DATE_TIME_KEY);
					trcTaskStruct.propertyDlgVector.add(STR_END_DATE_TIME_KEY);
				}
			}
			trcTaskStruct.propertyDlgVector.add(STR_AUTOSAVETOFILE_KEY);
			if(trcTaskStruct.bAutoSaveToFile)
			{
				trcTaskStruct.propertyDlgVector.add(STR_FILE_NAME_KEY);
			}
			setPropertyTableData(trcTaskStruct);
			
			// dir is reused as a scratch value. From here on it holds the working directory, not
			// the auto-save path.
			dir = System.getProperty("user.dir");
			// Without auto-save the trace still gets a file: user.dir/temp/<office>_<node>_<custom
			// text><timestamp>.tmf. The locked auto-save file is handled separately after
			// registration.
			if (!trcTaskStruct.bAutoSaveToFile)
			{
				if(0 < sbFileName.length())
				{
					sbFileName.setLength(0);
				}
				sbFileName.append(dir);
				sbFileName.append(File.separatorChar);
				sbFileName.append(STR_TEMP_DIRECTORY);
				sbFileName.append(File.separatorChar);
				if (null != strOfficeName && !EMPTY_STR.equals(strOfficeName))
				{
					sbFileName.append(strOfficeName);
					/* 网元名在前，日期在后 */
					sbFileName.append(CHAR_UNDERLINE);
				}
				sbFileName.append(trcTaskStruct.strNodeName.replaceAll(STR_BLANK, STR_UNDERLINE).replaceAll(STR_SLASH, STR_UNDERLINE));
				sbFileName.append(CHAR_UNDERLINE);
				if(null != strAdaptorCustomFileName && 0 <strAdaptorCustomFileName.trim().length())
				{
					sbFileName.append(strAdaptorCustomFileName);
				}
				sbFileName.append(date);
				sbFileName.append(TMF_FILE_SUFFIX);
				trcTaskStruct.strFileName = sbFileName.toString();
				File file = new File(trcTaskStruct.strFileName);
				File parentDirectory = file.getParentFile();
				
				// If the temp folder cannot be created, the confirm is abandoned with no message.
				if (!parentDirectory.isDirectory() && !parentDirectory.mkdirs())
				{
					return;
				}
				
				// The low-disk question is asked only when checkAndMakeDirectory has not already
				// asked it. OK continues with auto-save turned off, and cancel aborts the confirm.
				if (! validateDiskSpace(parentDirectory,LEAST_FREE_DISK) && ! isShowConfirmDialog)
				{
					int result = OptionPane.showConfirmDialog
					(
						FrameworkUtilities.getMainFrame(),
						MsgDialogUtil.separateDlgString
						(
							TraceTaskMgr.format
							(
								traceRes.strDiskLeast,
					            parentDirectory.getPath(),
							    LEAST_FREE_DISK_STRING
							)
						),
						traceRes.strConfirmDialogTitle,
						JOptionPane.OK_CANCEL_OPTION
					);	
					if (JOptionPane.OK_OPTION != result)
					{
						return;
					}
					trcTaskStruct.setAutoSaveFile(false);
				}
			}
		}
		// The flag is reset before each attempt, because setSecondTraceStruct reports cancellation
		// only through it.
		blSecondCancelled = false;
		setSecondTraceStruct();
		if (blSecondCancelled)
		{
			return;
		}
		if (hasBroadcast())
		{
			taskMgr.unRegistBroadcast(UNREGISTBROADCAST_ID, this);
		}
		// The low-disk prompt state is reset for the next confirm.
		isShowConfirmDialog = false; //在每次保存都置默认值,不显示信息
		ArrayList trcTaskStructList = new ArrayList(2);
		if(null != trcTaskStruct)
		{
			trcTaskStructList.add(trcTaskStruct);
		}		
		if(null != secondStruct)
		{
			trcTaskStructList.add(secondStruct);
		}		
		short sRegisterResult = -1;
		/* 发送配置命令 */
		if(!sendMMLCmd())
		{
			// A false result from the subclass hook leaves the dialog open and nothing is
			// registered.
			return;
		}		
		// The dialog is closed before registration. Failures after this point are handled only by
		// the file cleanup below.
		workable.closeDialog();
		
		/*由于在嵌入式模式下带入服务下发在下发结束后才能使变量复位，在这里不能直接复位*/
		synchronized(lock)
		{
			// In embedded mode TrcModule.blFinished is false while registerTraceTask runs and true
			// afterwards. blOkAction is set before the call.
			taskMgr.setStrAdaptorCustomFileName(strAdaptorCustomFileName);
			
			if(ConfUtil.isRunEmbeded())
			{
				TrcModule.blOkAction = true;
	    		TrcModule.blFinished = false;
			    sRegisterResult = taskMgr.registerTraceTask((TraceTaskStruct[])trcTaskStructList.toArray(new TraceTaskStruct[0]));
				TrcModule.blFinished = true;
			}
			else
			{
				sRegisterResult =  taskMgr.registerTraceTask((TraceTaskStruct[])trcTaskStructList.toArray(new TraceTaskStruct[0]));
			}
			// Results -1 and 1 take the cleanup path: the file is deleted if this handler created
			// it, then the lock is released and the stream closed. Any other result continues in
			// the else branch.
			if(-1 == sRegisterResult || 1 == sRegisterResult)
			{
				if(!blOverride)
				{
					deleteOldFile();
				}
				if(null != fileLock)
				{
					try
					{
						fileLock.release();
					}
					catch (IOException releaseEx)
					{
						DebugTracerWrap.trace(DebugTracer.EXCEPTION, releaseEx,
								"[Trace] okEvent release lock error.");
					}	
					fileLock = null;
				}
				try
				{
					if(null != outStream)
					{
						outStream.close();
					}
				}
				catch (IOException ex)
				{
					DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, 
							"[Trace] okEvent close outStream error.");
				}
			}
			else
			{
				if(null != trcTaskStruct && trcTaskStruct.bAutoSaveToFile)
				{
					//如果覆盖原文件的话要把原文件内容清除
					try
					{
						// The file was opened in append mode, so a file that already existed keeps
						// its old bytes until this truncate empties it.
						if(null != outStream)
						{
							outStream.getChannel().truncate(0);
						}
					}
					catch (IOException ioe)
					{
						DebugTracerWrap.trace(DebugTracer.EXCEPTION, ioe, 
								"[Trace] okActionEvent error.");
					}
		            /* 在下发成功后进行后续处理 */
					trcTaskStruct.setLockInfo(outStream, fileLock);
				}
				else
				{
					// Without auto-save the reserved file is not needed. It is unlocked if it
					// existed before, or deleted if this handler created it.
					if(blOverride)
					{
						releaseLock();
					}
					else
					{
						deleteOldFile();
					}					
				}				
			}
		}
		// 添加历史记录, 需要把最后一级父目录去掉
		if(null != trcTaskStruct && trcTaskStruct.bAutoSaveToFile)
		{
			// Only the folder is stored. For ".../logs/run.tmf" the history entry is ".../logs".
			getDecorator().getHistorySupport()
						  .addPath(taskMgr.getAutoSavePathKey(), 
                                   trcTaskStruct.strFileName.substring(0, trcTaskStruct.strFileName.lastIndexOf(File.separatorChar)));
		}	
		// Dropping the cached decorator makes getDecorator build a new one the next time it is
		// needed.
		decorator = null;
	}
	
	/**
	 * 需要设置任务结构中相关属性，诸如时间，日期等
	 * @throws OperationException 动态加载类失败
	 */
	private void setSecondTraceStruct() throws OperationException
	{
		// 获取第二个跟踪对象
		
		secondStruct = getSecondTraceTaskStruct();	
		// No second struct from the subclass means nothing to prepare. blSecondCancelled then
		// stays false.
		if (null != secondStruct)
		{			
			secondStruct.sTaskType = sTaskType;
			// 如果没有节点名称，再设置为与第一个跟踪一致的内容
			if (null == secondStruct.strNodeName)
			{
				secondStruct.strNodeName = strNodeName;
			}
			
			setSecondTimeandAutoSaveData();
		    //将任务属性添加到List中
			if(null != workable.getComponent(STR_TIME_PANEL))
			{
				// Built with the same key order and rules as the first struct in okActionEvent.
				secondStruct.propertyDlgVector.add(STR_TRACE_TIME_KEY);
				if(secondStruct.bTraceTime)
				{
					secondStruct.propertyDlgVector.add(STR_START_DATE_TIME_KEY);
					secondStruct.propertyDlgVector.add(STR_END_DATE_TIME_KEY);
				}
			}
			secondStruct.propertyDlgVector.add(STR_AUTOSAVETOFILE_KEY);
			if(secondStruct.bAutoSaveToFile)
			{
				secondStruct.propertyDlgVector.add(STR_FILE_NAME_KEY);
			}
			setPropertyTableData(secondStruct);
			
			dir = System.getProperty("user.dir");
			if (!secondStruct.bAutoSaveToFile)
			{
				if(0 < sbFileName.length())
				{
					sbFileName.setLength(0);
				}
				
				// 获取已经得到的文件名，以便添加后缀
				int index = secondStruct.strFileName.lastIndexOf(File.separator);
				String tempfileName = secondStruct.strFileName.substring(index + 1);
				
				sbFileName.append(dir);
				sbFileName.append(File.separatorChar);
				sbFileName.append(STR_TEMP_DIRECTORY);
				sbFileName.append(File.separatorChar);
				sbFileName.append(tempfileName);
				
				secondStruct.strFileName = sbFileName.toString();
				File file = new File(secondStruct.strFileName);
				File parentDirectory = file.getParentFile();
				
				// 父路径不存在且创建失败时返回
				if (! parentDirectory.isDirectory() && ! parentDirectory.mkdirs())
				{
					// Failures are reported through blSecondCancelled, because the method returns
					// nothing. okActionEvent stops when the flag is set.
					blSecondCancelled = true;
		            return;
				}
				
				if (! validateDiskSpace(parentDirectory,LEAST_FREE_DISK) && ! isShowConfirmDialog)
				{
					int result = OptionPane.showConfirmDialog
					(
						FrameworkUtilities.getMainFrame(),
						MsgDialogUtil.separateDlgString
						(
							TraceTaskMgr.format
							(
								traceRes.strDiskLeast,
								parentDirectory.getPath(),
								LEAST_FREE_DISK_STRING
							)
						),
						traceRes.strConfirmDialogTitle,
						JOptionPane.OK_CANCEL_OPTION
					);
					if (JOptionPane.OK_OPTION != result)
					{
						blSecondCancelled = true;
						return;
					}
					secondStruct.setAutoSaveFile(false);
				}
			}
		}
	}
	
	/**
	 * 取消监听事件
	 * 需要返回到前一个窗口
	 * @param e ActionEvent。
	 */
	public void cancelActionEvent(ActionEvent e)
	{
		// Unregisters first, then closes the dialog, then gives up the reserved file: it is
		// unlocked if it existed before, or deleted if this handler created it.
		if (hasBroadcast())
		{
			taskMgr.unRegistBroadcast(UNREGISTBROADCAST_ID, this);
		}
		workable.closeDialog();
		if(blOverride)
		{
			releaseLock();
		}
		else
		{
			deleteOldFile();
		}
	}
	
	/**
	 * 创建文件目录。
	 * @param fileName 文件名称。 
	 * @param superFrame 父窗口。
	 * @return 创建成功，返回true，否则返回false。
	 */
	public boolean checkAndMakeDirectory(String fileName, Component superFrame)
	{
	    // The null checks only log. The method continues with the given values.
	    if (null == fileName)
	    {
	        /* the wrong input param, fileName is null */
	        DebugTracer.trace
	        (
                1,
                "[Trace] TrcEventHandler",
                "public boolean checkAndMakeDirectory(String fileName, Component superFrame)",
                "the param fileName is null"
            );
	    }
	    if (null == superFrame)
	    {
	        /* the wrong input param, superFrame is null */
	        DebugTracer.trace
	        (
                1,
                "[Trace] TrcEventHandler",
                "public boolean checkAndMakeDirectory(String fileName, Component superFrame)",
                "the param superFrame is null"
            );
	    }
        File file = new File(fileName);
        File parentDirectory = file.getParentFile();
        // A bare name such as "trace.tmf" has no parent folder. It is rejected, and focus goes to
        // the browse button.
        if (null == parentDirectory)
        {
            workable.showMessageDialog("AutoSave", traceRes.strFilePathInputInvalid);
            autoSaveBtn.requestFocus();
            DebugTracer.trace
            (
                0,
                "[Trace] TrcEventHandler",
                "public boolean checkAndMakeDirectory(String fileName, Component superFrame)",
                "Don't find file directory. "
            );
            return false;
        }
        // For a missing folder the user is asked before it is created. OK_OPTION and YES_OPTION
        // share the value 0, so the yes answer passes this test.
        if (! parentDirectory.exists())
        {
            int result = OptionPane.showConfirmDialog
            (
                superFrame,
                MsgDialogUtil.separateDlgString
                (
                    new StringBuffer()
                        .append(parentDirectory.getAbsolutePath())
                        .append(' ')
                        .append(traceRes.strFileIsNotExist)
                        .toString()
                ),
                traceRes.strCreateDirDlgTitle,
                JOptionPane.YES_NO_OPTION
            );
            if (JOptionPane.OK_OPTION != result)
            {
                DebugTracer.trace
                (
                    0,
                    "[Trace] TrcEventHandler",
                    "public boolean checkAndMakeDirectory(String fileName, Component superFrame)",
                    "Parent Directory isn't exist and result isn't equal OptionPane.OK_OPTION."
                );
                return false;
            }
            if (! parentDirectory.mkdirs())
            {
                workable.showMessageDialog
                (
                     "AutoSave",
                     TraceUtil.format(traceRes.strCreateDirectoryFailed, parentDirectory.getAbsolutePath())
                );
                return false;
            }
        }
        else
        {
        	// When the folder exists, an existing file that cannot be written is rejected. A file
        	// that does not exist yet passes.
        	if (file.exists() && !file.canWrite())
        	{
        		workable.showMessageDialog
                (
                     "AutoSave",
                     TraceUtil.format(traceRes.strFileIsReadonly, file.getAbsolutePath())
                );
        		DebugTracer.trace
                (
                    0,
                    "[Trace] TrcEventHandler",
                    "public boolean checkAndMakeDirectory(String fileName, Component superFrame)",
                    "File can't write."
                );
        		return false;
        	}
        }
		
        // Two thresholds apply. Below 300 MB free, OK keeps the confirm going with auto-save
        // turned off, and isShowConfirmDialog stops okActionEvent from asking again. Between 300
        // and 500 MB only a warning is shown. For example, 400 MB free passes the first test and
        // fails the second.
        if (! validateDiskSpace(parentDirectory,LEAST_FREE_DISK))
		{
			int result = OptionPane.showConfirmDialog
			(
				FrameworkUtilities.getMainFrame(),
				OptionPane.separateStringWith(TraceTaskMgr.format(traceRes.strDiskLeast, parentDirectory.getPath(), LEAST_FREE_DISK_STRING), "\n"),
				traceRes.strConfirmDialogTitle,
				JOptionPane.OK_CANCEL_OPTION
			);	
			if (JOptionPane.OK_OPTION != result)
			{
				DebugTracer.trace
	            (
	                0,
	                "[Trace] TrcEventHandler",
	                "public boolean checkAndMakeDirectory(String fileName, Component superFrame)",
	                "No validate disk space and result is not equal optionpane.OK_OPTION."
	            );
				return false;
			}
			trcTaskStruct.bAutoSaveToFile = false;
			isShowConfirmDialog = true;			
			trcTaskStruct.setAutoSaveFile(false);
		}	
		else if (! validateDiskSpace(parentDirectory,WARNING_FREE_DISK))
		{
			int result = OptionPane.showConfirmDialog
			(
				FrameworkUtilities.getMainFrame(),
				OptionPane.separateStringWith(TraceTaskMgr.format(traceRes.strDiskWarning, parentDirectory.getPath()), "\n").toString(),
				traceRes.strConfirmDialogTitle,
				JOptionPane.OK_CANCEL_OPTION
			);	
			if (JOptionPane.OK_OPTION != result)
			{
				DebugTracer.trace
	            (
	                0,
	                "[Trace] TrcEventHandler",
	                "public boolean checkAndMakeDirectory(String fileName, Component superFrame)",
	                "!validateDiskSpace(parentDirectory, this.WARNING_FREE_DISK) and result != OptionPane.OK_OPTION"
	            );
				return false;
			}
		}
	    return true;
	}
	
	/**
	 * 获得任务结构
	 * @return 任务结构
	 * @throws OperationException 该界面上获取的值不正确。
	 * 如抽象类，由于有此版本没有此功能，故抛出此异常。虚函数。
	 */
	public abstract TraceTaskStruct getTraceTaskStruct() throws OperationException;
	
	/**
	 * 是否有广播消息。虚函数。
	 * @return 如有广播消息返回true，否则返回false。
	 */
	public boolean hasBroadcast()
	{
		// Default hook: no broadcast subscription, so the unRegistBroadcast calls are skipped.
		return false;
	}				
	
	/**
	 * 将strLabel 里的':'转换为'='.这样作的目的是有的标签里带有':'.而在MMl命令里加':'是代表重复执行.
	 * @param strLabel 标签。
	 * @return 转换后的标签。
	 */
	public static String changedLabel(String strLabel)
	{
		if (null == strLabel)
		{
			/* the wrong input param, strLabel is null */
			DebugTracer.trace
			(
				1,
				"[Trace] TrcEventHandler",
				"public static String changedLabel(String strLabel)",
				"the param strLabel is null"			
			);
		}
		// Every ':' becomes '=', so "Port:1" becomes "Port=1". A null label is logged and then
		// fails in replaceAll.
		return strLabel.replaceAll(":","=");
	}
	
	/**
	 * 由String 转换为 Date.
	 * @param strDate 日期。
	 * @return 转换后的日期。
	 */
	public static Date changeDateFromStr(String strDate)
	{
		if (null == strDate)
		{
			/* the wrong input param, strDate is null */
			DebugTracer.trace
			(
				1,
				"[Trace] TrcEventHandler",
				" public static Date changeDateFromStr(String strDate)",
				"the param strDate is null"			
			);
		}
		// Only the leading year is parsed. SimpleDateFormat.parse stops after the pattern and
		// ignores the rest of the text, so the result is the start of that year in local time, or
		// null when no year can be read.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		Date date = null;
		try 
		{
            date = sdf.parse(strDate);
        } 
		catch (ParseException ex)
		{
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace] String parsed to Date error.");
        }
        return date;
	}
	
	/**
	 * 返回1937年的起始时间，解析失败时返回null.
	 * @return 日期。
	 */
	public static Date getAutoSaveBeginTime()
	{
		// Uses the same year-only parsing as changeDateFromStr. Parsing a fixed literal always
		// yields the first instant of that year in the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		Date date = null;
		try
		{
			date = sdf.parse("1937");
		} 
		catch (ParseException ex) 
		{
			DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace] parsed the string of '1937' to Date error");
		}
		return date;
	}
	
	/**
	 * Check the start and stop Time and auto save file.
	 * @return 如果时间和自动保存文件设置有效返回true，否则返回false。
	 * @throws OperationException 检查涉及的数据时，内部发生了错误.
	 */
	public boolean checkTimeandAutoSaveValid() throws OperationException
	{//判断日期和时间设置是否正确
		// The date checks run only for dialogs with a time panel. Parse failures are only logged,
		// and the dates are then used as parsed.
		if(null != workable.getComponent(STR_TIME_PANEL))
		{
			Date startDate = null;
			Date endDate = null;
			try
			{
				startDate = FORMAT.parse(trcTaskStruct.startDateTime);
				endDate = FORMAT.parse(trcTaskStruct.endDateTime);
			}
			catch (ParseException ex)
			{
				DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
						"[Trace] StateDate or endDate parsed from trcTaskStruct error.");
			}
			// A date before min_date is blamed on the start field, unless only the stop date is
			// too early.
			if (trcTaskStruct.bTraceTime && (startDate.before(min_date) || endDate.before(min_date)))
			{
				if(endDate.before(min_date) && (! startDate.before(min_date)))
				{
					workable.showMessageDialog("StopTime", traceRes.strTimeEarly);
				}
				else
				{
					workable.showMessageDialog("StartTime", traceRes.strTimeEarly);
				}
				return false;
			}
			// The start must be strictly earlier than the stop, so equal times are rejected.
			if (trcTaskStruct.bTraceTime && (startDate.after(endDate) || startDate.equals(endDate)))
			{
				workable.showMessageDialog("StartTime", traceRes.strTimeCheck);
				return false;
			}
		}
		//如果文件路径不存在，提示要创建
		if (trcTaskStruct.bAutoSaveToFile
			        && !checkAndMakeDirectory(trcTaskStruct.strFileName, workable.getWindow()))
		{
			// Reached when checkAndMakeDirectory refuses the path or the user declines one of its
			// dialogs.
			DebugTracer.trace
			(
				0,
				"[Trace] TrcEventHandler",
				"public boolean checkTimeandAutoSaveValid() throws OperationException",
				"Task struct is auto save to file, but file name don't exist. "
			);
			return false;
		}
		return true;
	}
	
	/**
	 * 将界面上的时间及保存文件名的入到trcTaskStruct中去.
	 */
	public void setTimeandAutoSaveData()
	{
	    // Checkbox-like components report their state as the string "true". Any other value, null
	    // included, counts as off.
	    if(null != workable.getComponent(STR_TIME_PANEL))
	    {
	        trcTaskStruct.startDateTime = workable.getComponentValue(STR_START_TIME);
	        trcTaskStruct.endDateTime = workable.getComponentValue(STR_STOP_TIME);
	        trcTaskStruct.bTraceTime = STR_TRUE_VALUE.equals(workable.getComponentValue(STR_TIME_PANEL));
	    }
		trcTaskStruct.bAutoSaveToFile = STR_TRUE_VALUE.equals(workable.getComponentValue(STR_AUTO_SAVE_PANEL));
		trcTaskStruct.strFileName = workable.getComponentValue(STR_AUTO_SAVE);
		// Add file extension if not added by user.
		if (! trcTaskStruct.strFileName.toLowerCase().endsWith(TMF_FILE_SUFFIX))
		{
		    // The suffix test ignores case, so "log.TMF" is kept as it is and "log" becomes
		    // "log.tmf".
		    trcTaskStruct.strFileName = new StringBuffer(trcTaskStruct.strFileName)
		                                    .append(TMF_FILE_SUFFIX)
		                                    .toString();
		}
	}
	
	/**
	 * 这个对象是在点OK 键时才生成的.
	 */
	public void setSecondTimeandAutoSaveData()
	{
	    if (null != workable.getComponent(STR_TIME_PANEL))
	    {
	        secondStruct.startDateTime = workable.getComponentValue(STR_START_TIME);
	        secondStruct.endDateTime = workable.getComponentValue(STR_STOP_TIME);
	        secondStruct.bTraceTime = "true".equals(workable.getComponentValue(STR_TIME_PANEL));
	    }	    
		
		secondStruct.bAutoSaveToFile = STR_TRUE_VALUE.equals(workable.getComponentValue(STR_AUTO_SAVE_PANEL));
		secondStruct.strFileName = workable.getComponentValue(STR_AUTO_SAVE);
		
		int index = 0;
		// 控制起止任务时，是否需要在文件名后添加后缀
		String tempNodeName = secondStruct.strNodeName;
		// The suffix is "UserLog" when the second task has no node name. It is "<node>_2" when the
		// name matches the first task's node name, and otherwise the second task's own node name.
		if (null == secondStruct.strNodeName || EMPTY_STR.equals(secondStruct.strNodeName))
		{
			/**
			 * 节点名称为空时，文件名后带UserLog
			 */
			tempNodeName = "UserLog";
		}
		else if (null != trcTaskStruct && null != trcTaskStruct.strNodeName)
		{
			if (secondStruct.strNodeName.equals(trcTaskStruct.strNodeName))
			{
				tempNodeName = new StringBuffer().append(secondStruct.strNodeName).append("_2")
				                                 .toString();
			}
		}
		
		// The last ".tmf" in any letter case is cut off, and "_<suffix>.tmf" is added.
		// ".../run.tmf" becomes ".../run_Node_2.tmf", and "a.tmf.bak" becomes "a_Node_2.tmf".
		index = secondStruct.strFileName.toLowerCase().lastIndexOf(TMF_FILE_SUFFIX);
		if (-1 != index)
		{
			secondStruct.strFileName = secondStruct.strFileName.substring(0, index);
			if(0 < sbFileName.length())
			{
				sbFileName.setLength(0);
			}
			sbFileName.append(secondStruct.strFileName);
			sbFileName.append(CHAR_UNDERLINE);
			sbFileName.append(tempNodeName);
			sbFileName.append(TMF_FILE_SUFFIX);
			secondStruct.strFileName = sbFileName.toString();
		}
		
		// add file extension if not added by user.
		if (! secondStruct.strFileName.toLowerCase().endsWith(TMF_FILE_SUFFIX))
		{
		    // Runs only when no ".tmf" appeared anywhere: "run" becomes "run_<suffix>.tmf".
		    secondStruct.strFileName = new StringBuffer(secondStruct.strFileName)
		                                   .append(CHAR_UNDERLINE)
		                                   .append(tempNodeName)
		                                   .append(TMF_FILE_SUFFIX)
		                                   .toString();
		}
	}
	
	/**
	 * 由于在界面上显示字段类型不一样有些在右键菜单中显示，但在管理信息中显示英文
	 * 所以先将要显示的字段提取出来,然后再返回.
	 * @param trcStruct 任务结构数据。
	 */
	private void setPropertyTableData(TraceTaskStruct trcStruct)
	{
		// Builds one [field name, field value] row per key in propertyDlgVector and appends it to
		// the struct's own propertyVector. If reflection fails, the rows not yet filled stay null
		// and are still appended.
		Vector[] v = new Vector[trcStruct.propertyDlgVector.size()];
		Class c = trcStruct.getClass();
		String strFieldName = null;
		Field field = null;
		String strKey = null;
		Object obj = null;
		try
		{			
			int proDlgVectorSize = trcStruct.propertyDlgVector.size();
			for(int i=0;i<proDlgVectorSize;i++)
			{
				strFieldName = (String)trcStruct.propertyDlgVector.get(i);
				field = c.getField(strFieldName);
				strKey = strFieldName;
				obj = field.get(trcStruct);
				v[i] = new Vector(DEFAULT_CAPCITY);
				v[i].add(strKey);
				v[i].add(obj);
			}
		}
		catch (SecurityException ex) 
		{
			DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
		} 
		catch (NoSuchFieldException ex)
		{
			DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
		} 
		catch (IllegalAccessException accessEx)
		{
			DebugTracerWrap.trace(DebugTracer.EXCEPTION, accessEx, "[Trace]");
		}
		catch (IllegalArgumentException argEx)
		{
			DebugTracerWrap.trace(DebugTracer.EXCEPTION, argEx, "[Trace]");
		}
		
		for(int i=0;i<v.length;i++)
		{
			trcStruct.propertyVector.addElement(v[i]);
		}
	}
	
	/**
	 * 将跟踪任务数据设置给管理信息。
	 * @param  trcStruct 需要设置的任务数据
	 * @return 管理信息跟踪任务数据。
	 */
	public Vector getPropertyTableData(TraceTaskStruct trcStruct)
	{
		// Same rows as setPropertyTableData, but each field name is replaced by its text from the
		// adaptor's trace/resource/tracedlgres bundle. The rows go into a new vector, and the
		// struct is left unchanged.
		if (null == trcStruct)
		{
			/* the wrong input param, trcStruct is null */
			DebugTracer.trace
			(
				1,
				"[Trace] TrcEventHandler",
				" public Vector getPropertyTableData(TraceTaskStruct trcStruct)",
				"the param trcStruct is null"
			);
		}
		Vector propertyVector = new Vector(DEFAULT_CAPCITY);
		String strAdaptorPath = VersionPathManager.getInstance().getLmtVersionPath(taskMgr.getLmtNEInfo());
        LmtResourceBundle lmtResourceBundle = LmtResourceBundle.getLmtAdaptorResBundle(strAdaptorPath, "trace/resource/tracedlgres");
		Vector[] v = new Vector[trcStruct.propertyDlgVector.size()];
		Class c = trcStruct.getClass();
		String strFieldName = null;
		Field field = null;
		String strKey = null;
		Object obj = null;
		
		try
		{
			int proDlgVectorSize = trcStruct.propertyDlgVector.size();
			for(int i=0;i<proDlgVectorSize;i++)
			{
				strFieldName = (String)trcStruct.propertyDlgVector.get(i);
				field = c.getField(strFieldName);
				strKey = lmtResourceBundle.getString(strFieldName);
				obj = field.get(trcStruct);
				v[i] = new Vector(DEFAULT_CAPCITY);
				v[i].add(strKey);
				v[i].add(obj);
			}
		}
		catch (SecurityException ex) 
		{
			DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace] SecurityException");
		} 
		catch (NoSuchFieldException ex)
		{
			DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace] NoSuchFieldException");
		} 
		catch (IllegalAccessException accessEx)
		{
			DebugTracerWrap.trace(DebugTracer.EXCEPTION, accessEx, "[Trace] IllegalAccessException");
		}
		catch (IllegalArgumentException argEx)
		{
			DebugTracerWrap.trace(DebugTracer.EXCEPTION, argEx, "[Trace] IllegalArgumentException");
		}
		
		for(int i=0;i<v.length;i++)
		{
			propertyVector.addElement(v[i]);
		}
		
		return propertyVector;
	}
	
	/**
	 * 每个编辑框都需要根据专业的需要提供检查子类。
	 * 如双机备份编辑框。虚函数。
	 * 将在OK事件中验证。
	 * @return 由子类返回。虚函数。
	 */
	public boolean checkValid()
	{
		// Default hook that accepts every input. Subclasses add their own checks, which
		// okActionEvent runs before the disk check.
		return true;
	}
	
	/**
	 * 对话框正在关闭触发事件。虚函数。
	 * 需要将监听事件移去，以免资源消耗。
	 */
	public void dialogClosing()
	{
		// Same order as cancelActionEvent minus closeDialog: unregister from broadcasts, then
		// release the reserved file.
		if (hasBroadcast())
		{
			taskMgr.unRegistBroadcast(UNREGISTBROADCAST_ID, this);
		}

		// A file this handler created is deleted; an existing one is only unlocked.
		if(blOverride)
		{
			releaseLock();
		}
		else
		{
			deleteOldFile();
		}	
	}
	
	/**
	 * 检验输入的模块号是否合法的
	 * @return boolean
	 */
	public boolean checkInputModuleNo()
	{
		// An empty module number is accepted. Any other value must match, as a string, one of the
		// numbers kept by the last processBroadcast.
		if("".equals(strModuleNo))
		{
			return true;
		}
		int moduleNumberVecSize = moduleNumberVec.size();
		for(int i=0;i<moduleNumberVecSize;i++)
		{
			if(strModuleNo.equals(moduleNumberVec.get(i).toString()))
			{
				return true;
			}
		}
		
		DebugTracer.trace
		(
			0,
			"[Trace] TrEventHanlder",
			"public boolean checkInputModuleNo()",
			"Inputting a invalidation module No.."
		);
		return false;
	}
	
	/**
	 * 用传递来的广播结果记录范围内的模块号.
	 * @param iEventId 广播信息ID。
	 * @param strBroadcastRst 广播结果。
	 * @param result 标有模块号的MAP
	 * 当管理模块收到广播信息后触发事件。
	 * 将改变监听事件的各个组件
	 */
	public void processBroadcast(int iEventId,String strBroadcastRst,Map result)
	{
		// Without a board type there is no module list to maintain, so the broadcast is ignored.
		if(null == strBoardType)
		{
			return;
		}
		if (null == result)
		{	
			/* the wrong input param, result is null */
			DebugTracer.trace
			(
				1,
				"[Trace] TrcEventHandler",
				" public void processBroadcast(int iEventId, String strBroadcastRst,Map result)",
				"the param result is null"			
			);
		}
		// The combo is cleared first, so a broadcast with missing data leaves it empty rather than
		// stale.
		workable.notifyBroadcastMsg(STR_MODULE_NO, null);
		moduleNumberVec.removeAllElements();
		// "MN" and "BT" are parallel lists: entry i of "BT" is the board type of module number i.
		List moduleNoInfo = (List)result.get("MN");
		List boardTypeInfo = (List)result.get("BT");
		if((null == moduleNoInfo) || (null == boardTypeInfo))
		{
			return;
		}
		HashMap moduleNosMap = null;
		// With a board type, a module is offered only when its board type maps to "1" in the XML
		// map. For example, with MN [3, 70], range 0–63 and the map giving "1" only for module 3's
		// type, the combo gets "3".
		if(!EMPTY_STR.equals(strBoardType))
		{
			moduleNosMap = new HashMap(DEFAULT_CAPCITY);
			String strAdaptorPath = VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo);
			DefaultTraceBinProcess.readModuleNosFromXML(strBoardType,moduleNosMap,strAdaptorPath);
		}
		try
		{
			int length = moduleNoInfo.size();
			int iModuleNo = 0;
			String type = null;
			String isAccepted = null;
			for(int i=0;i<length;i++)
			{
				iModuleNo = Integer.parseInt(moduleNoInfo.get(i).toString());
				if(isInRange(iModuleNo))
				{
					if(false == EMPTY_STR.equals(strBoardType))
					{
						type = (String)boardTypeInfo.get(i);
						isAccepted = (String)moduleNosMap.get(type);
						if((null != isAccepted) && "1".equals(isAccepted))
						{
							moduleNumberVec.addElement(Integer.toString(iModuleNo));
						}
					}
					else
					{
						moduleNumberVec.addElement(Integer.toString(iModuleNo));
					}
				}
			}
			String[] moduleNoArray = new String[moduleNumberVec.size()];
			moduleNumberVec.toArray(moduleNoArray);
			// The filtered numbers are pushed to the combo, and the same values stay in
			// moduleNumberVec for checkInputModuleNo.
			workable.notifyBroadcastMsg(STR_MODULE_NO, moduleNoArray);
		}
		catch (NumberFormatException ne)
		{
			DebugTracerWrap.trace(DebugTracer.EXCEPTION, ne, "[Trace]");
		}
		catch (Exception e)
		{
			DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace]");
		}
	}
	
	/**
	 * private method。计算传进来的数字是否在范围类。
	 * @param iModuleNo The moudle Number.
	 * @return whether it is in range.
	 */
	private boolean isInRange(int iModuleNo)
	{
		if (0 > iModuleNo)
		{
			/* the wrong input param, iModuleNo < 0 */
			DebugTracer.trace
			(
				1,
				"[Trace] TrcEventHandler",
				"private boolean isInRange(int iModuleNo)",
				"the param iModuleNo < 0"			
			);
		}
		
		// The bounds come from the integer editor inside the module-number combo and are inclusive
		// at both ends.
		JComponent CompModuleNo = workable.getComponent(STR_MODULE_NO);
		JComboBox moduleNoComboBox = (JComboBox)CompModuleNo;
		InmIntegerTextField intTextField =
				(InmIntegerTextField)moduleNoComboBox.getEditor().getEditorComponent();
		return (iModuleNo >= intTextField.getMin()
		                && iModuleNo <= intTextField.getMax());
	}
	
	/**
	 * 验证磁盘空间
	 * @param parentDirectory 父目录
	 * @param minFreeDiskSpace 最小磁盘空间
	 * @return 是否成功。返回True或False
	 */
	protected boolean validateDiskSpace(File parentDirectory, long minFreeDiskSpace)
	{
	    if (null == parentDirectory)
	    {
	        /* the wrong input param, parentDirectory is null */
	        DebugTracer.trace
	        (
                1,
                "[Trace] TrcEventHandler",
                "protected boolean validateDiskSpace(File parentDirectory,long minFreeDiskSpace)",
                "the param parentDirectory is null"			
            );
	    }
	    if (0 > minFreeDiskSpace)
	    {
	        /* the wrong input param, minFreeDiskSpace < 0 */
	        DebugTracer.trace
	        (
                1,
                "[Trace] TrcEventHandler",
                "protected boolean validateDiskSpace(File parentDirectory,long minFreeDiskSpace)",
                "the param minFreeDiskSpace < 0"			
            );
	    }
	    // If the free space cannot be read, the result is false, so the callers treat it like too
	    // little space.
	    long freeDiskSpace = minFreeDiskSpace;
	    try
	    {
	        freeDiskSpace = OS.getOS().getFreeDiskSpace(parentDirectory.getPath());
	    }
	    catch (Exception e)
	    {
	        DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] Obtaining free disk space error.");
	        return false;
	    }
	    // 250 MB free against the 300 MB minimum gives false, and exactly 300 MB passes.
	    if (freeDiskSpace < minFreeDiskSpace)
	    {
	        DebugTracer.trace
	        (
                0,
                "[Trace] TrcEventHandler",
                "protected boolean validateDiskSpace(File parentDirectory, long minFreeDiskSpace)",
                "Free disk space shouldn't be smaller than min Free disk space."
            );
	        return false;
	    }
	    return true;
	}
	
	/**
	 * 得到路径的根目录。
	 * @param pathName 文件名称。
	 * @return 得到文件的根路径。
	 */
	private static String getDriver(String pathName)
	{
	    if (null == pathName)
	    {
	        /* the wrong input param, pathName is null */
	        DebugTracer.trace
	        (
                0,
                "[Trace] TrcEventHandler",
                "private static String getDriver(String pathName)",
                "Driver path shouldn't is null."
            );
	        return null;
	    }
	    // Returns the text up to and including the first separator, so "C:\logs\a.tmf" gives
	    // "C:\". Text with no separator is returned unchanged.
	    String driver = pathName;
	    int i = pathName.indexOf(File.separatorChar);
	    if (0 <= i)
	    {
	        driver = pathName.substring(0, i + 1);
	    }
	    return driver;
	}
	
	/**
	 * 获得第二个跟踪结构，是局部第二个跟踪。虚函数。
	 *  @return 如果存在第二个跟踪设置，则返回第二跟踪结构。否则，返回null，或者抛出异常。
	 */
	protected TraceTaskStruct getSecondTraceTaskStruct()
	{
	    // Default hook: null means only one trace task is registered.
	    return null;
	}

    /**
     * 取得decorator
     * @return decorator
     */
	private FileChooserDecorator getDecorator()
	{
	    // Built once and cached, with this handler passed to the decorator. okActionEvent resets
	    // it to null.
	    if(null == decorator)
	    {
	        decorator = new FileChooserDecorator(fileChooser, 
                                                 taskMgr.getAutoSavePathKey(),
                                                 this,taskMgr.getLmtNEInfo().strNeIP);
	    }
	    return decorator;
	}
	
	/**
	 * 对话框正在打开触发事件。虚函数。
	 * 需要根据相应的状态控制界面上的物理呈现
	 */
	public void dialogOpening()
	{
		// A "no licence" note is added to the title when the trace is not licensed. Outside
		// embedded mode the check is skipped for login status 2.
		if (workable instanceof BuilderDialog)
		{
			BuilderDialog dialog = (BuilderDialog)workable;

			/**
			 * 脱机模式登录时无法判断授权状态
			 */
			if (!ConfUtil.isRunEmbeded() && (ImapLoginMgr.getInstance().getStatus() != 2)
					&& !taskMgr.getTrcModule().hasTrcLicensed(lmtNEInfo))
			{
				dialog.setTitle(new StringBuffer().append(dialog.getTitle()).append("  (")
				                                  .append(TraceRes.getInstance().strNoLicence)
				                                  .append(')').toString());
			}
			else if (ConfUtil.isRunEmbeded() && !taskMgr.getTrcModule().hasTrcLicensed(lmtNEInfo))
            {
				dialog.setTitle(new StringBuffer().append(dialog.getTitle()).append("  (")
                .append(TraceRes.getInstance().strNoLicence)
                .append(')').toString());
            }
			// Disables button index 1 and the Enter key, so the dialog cannot be confirmed from
			// the keyboard either.
			if (isTrcDlgOK_Button_Disable())
			{
				dialog.setButtonEnable(1, false);
				dialog.setEnterKeyEnable(false);
			}
		}
		else
		{
			DebugTracer.trace
			(
				1,
				"TrcEventHandler",
				"public void dialogOpening()",
				"Dialog is not a BuilderDialog."
			);
		}
	}
	
	/**
	 * 判断跟踪的编辑对话框的确定按钮是否是Disable状态
	 * 
	 * @return 返回是true,否则为false.
	 */
	private boolean isTrcDlgOK_Button_Disable()
	{
		// Status 6 always disables OK. Status 2 disables it only when versionCfg supports offline
		// mode and the run is not embedded or not licensed. Any other status disables it only when
		// the trace is not licensed.
		boolean bResult = false;
		int curStatus = ImapLoginMgr.getInstance().getStatus();
		if (6 == curStatus)
		{
			bResult =  true;
		}
		else if((2 == curStatus))
		{
			bResult =  (isSupportOffLine() && (!ConfUtil.isRunEmbeded() || !taskMgr.getTrcModule()
							.hasTrcLicensed(lmtNEInfo)));
		}
		else if(!taskMgr.getTrcModule().hasTrcLicensed(lmtNEInfo))
		{
			//若 当前是用户权限并且没有授权,则控件不可用
			bResult =  true;
		}
		return bResult;
	}
	
	/**
	 * JFileChooser 的比装。
	 * @return FileChooser.
	 */
	public SaveFileChooser getFileChooser()
	{
	    // Created once, with the tmf filter. openSaveFileDlg then disables the accept-all filter
	    // on it.
	    if (null == fileChooser)
	    {
	        fileChooser = new SaveFileChooser();
	        fileChooser.setFileFilter(new FileChooserFilter("tmf",
	                                                        TraceRes.getInstance().strSaveTMFFile));
	    }
	    return fileChooser;
	}
	
	/**
	 * Default hook that always succeeds. A subclass returning false stops okActionEvent before the
	 * dialog closes.
	 */
	protected boolean sendMMLCmd()
	{		
		return true;
	}

	/**
	 * 初始化用户自定义字符串
	 */
	private void initAdaptorFileNames()
	{
		// Loads the custom file-name rules from TraceAdaptorCustomFileName.xml under the version's
		// trace config folder. The description container is named after the node's config dialog
		// file.
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,"TrcEventHandler","getAdaptorComNames","begin to read UpdataFileName.xml");
		String strVerAdaptorPath = VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo);
		CommStyleManager manager = CommStyleManager.getInstance();
		CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(
				strVerAdaptorPath+COMMON 
	        	+ File.separator
	        	+ VERSIONCFG_FILENAME,false);
		if (null == styleInfo)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"TrcEventHandler","getAdaptorComNames","styleInfo is null");
			 return ;
		}
		AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(VERSION_CFG_AREANAME);		
		if (null == areaContainer)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"TrcEventHandler","getAdaptorComNames","areaContainer is null");
			return;
		}
		String strConfDlgName = taskMgr.getTrcModule().getTrcConfDlgNameByNodeName(lmtNEInfo, strNodeName);
		if (null == strConfDlgName || EMPTY_STR.equals(strConfDlgName))
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"TrcEventHandler","getAdaptorComNames","strConfDlgName is null or empty.");
			return;
		}
		// The folder and extension are stripped, so "trace/dlg/NodeDlg.xml" gives "NodeDlg". A
		// name without a separator keeps its extension.
		int iStartPos = -1;
		if(strConfDlgName.indexOf('/') > 0)
		{
			iStartPos = strConfDlgName.lastIndexOf('/') + 1;
		}
		else if(strConfDlgName.indexOf(File.separatorChar) > 0)
		{
			iStartPos = strConfDlgName.lastIndexOf(File.separatorChar) + 1;
		}
		int iEndPos = strConfDlgName.lastIndexOf('.');
		if (0 <= iStartPos)
		{
			strConfDlgName = strConfDlgName.substring(iStartPos, iEndPos);
		}
		DescContainer descContainer = areaContainer.getDescContainer(strConfDlgName);
		
		if (null == descContainer)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"TrcEventHandler","getAdaptorComNames","DescContainer is null ");
			return;
		}
		
		int iItemCount = descContainer.getParasItemCount();
		String strItemName = null;
		String strItemValue = null;
		/*每次进来的时候都先清空*/
		if(null == dynamicFileNameList)
		{
			// The list is cleared on every call, so the items are not added twice.
			dynamicFileNameList = new ArrayList(DEFAULT_CAPCITY);
		}
		else
		{
			dynamicFileNameList.clear();
		}
		// Blank values are skipped, and invalid characters are removed from the others. "dynamic"
		// items add component names, and for "static" items the last one wins.
		for (int i = 0; i < iItemCount; i++)
		{				
			strItemValue = descContainer.getParasItemValue(i);
			if(null != strItemValue && !EMPTY_STR.equals(strItemValue.trim()))
			{
				strItemName = descContainer.getParasItem(i).getName();
				strItemValue = CommonUtil.removeInvalidCharInFileName(strItemValue);
				if("dynamic".equalsIgnoreCase(strItemName))
				{
					dynamicFileNameList.add(strItemValue);
				}
				else if("static".equalsIgnoreCase(strItemName))
				{
					strStaticFileName = strItemValue;
				}
			}
		}
	}

	/**
	 * 初始化用户自定义字符串组件
	 * @param iFileNameLength 文件名的长度
	 */
	private void initAdaptorFileNameCom(int iFileNameLength)
	{
		/*255为文件名的最大长度*/
		int iValidCount = 255 - iFileNameLength - date.length() - TMF_FILE_SUFFIX.length();
		// 255 characters is the name limit, minus the current name part, the 19-character
		// timestamp and ".tmf". A 30-character name part leaves 202 characters for custom text.
		if (0 < iValidCount)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"TrcEventHandler","dialogOpened()","0 < iValidCount");
			// The config file is read only while neither setting has been loaded.
			if (null == dynamicFileNameList && null == strStaticFileName)
			{
				initAdaptorFileNames();
			}
			int iStaticFileNameLenght = 0;
			if (null != strStaticFileName && !"".equals(strStaticFileName))
			{
				iStaticFileNameLenght = strStaticFileName.length();
				// Static text that is too long is cut to iValidCount-1 characters so that the "_"
				// still fits. With 10 characters left and 12 characters of static text, 9
				// characters plus "_" are used, and the dynamic part is then skipped.
				if (iStaticFileNameLenght >= iValidCount)
				{
					strStaticFileName = strStaticFileName.substring(0, iValidCount - 1);
				}
				sbFileName.append(strStaticFileName);
				sbFileName.append(CHAR_UNDERLINE);
				iValidCount = iValidCount - (strStaticFileName.length() +1);
			}
			if (0 < iValidCount && null != dynamicFileNameList && 0 != dynamicFileNameList.size())
			{
				// The prefix, including any static part, is saved here. updateAutoSaveFilename
				// rebuilds the name from it each time a component changes.
				strUpdateTrcFileName = sbFileName.toString();
				JTextField textField = null;
				NumberSpinner numberSpinner = null;
				JComponent componentTmp = null;
				JComboBox comboBox = null;
				/*增加监听*/
				if(null != dynamicFileNameList && 0 < dynamicFileNameList.size())
				{
					// Each component type is watched in its own way. An editable combo's editor
					// and a text field react to document edits and to enabled changes, a fixed
					// combo to item changes, and a spinner to value changes.
					Iterator itr = dynamicFileNameList.iterator();
					while(itr.hasNext())
					{
						componentTmp = workable.getComponent((String)itr.next());
						if (componentTmp instanceof JComboBox)
						{
							isEditable = ((JComboBox)componentTmp).isEditable();
							if (isEditable)
							{
								textField = (JTextField)((JComboBox)componentTmp)
		                                                .getEditor().getEditorComponent();
								textField.getDocument().addDocumentListener(new TextFieldDocumentListener());
								textField.addPropertyChangeListener("enabled", new TextFieldPropertyChangeListener());
							}
							else
							{
								comboBox = (JComboBox)componentTmp;
								comboBox.addItemListener(new ItemListener()
								{
									public void itemStateChanged(ItemEvent e)
									{
										updateAutoSaveFilename();
									}
								});
							}
						}
						else if (componentTmp instanceof NumberSpinner)
		                {
								numberSpinner = (NumberSpinner)componentTmp;
								numberSpinner.addChangeListener(new ChangeListener()
								{
									public void stateChanged(ChangeEvent e)
									{
										updateAutoSaveFilename();
									}
				
								});
						}
						else if (componentTmp instanceof JTextField)
		                {
							textField = (JTextField)componentTmp;
							textField.getDocument().addDocumentListener(new TextFieldDocumentListener());
							textField.addPropertyChangeListener("enabled", new TextFieldPropertyChangeListener());
						}
					}
				}
			}
		}
	}	
	
	/**
	 * 更新文件名
	 */
	public void updateAutoSaveFilename()
	{
		// Rebuilds the auto-save path from the saved prefix and the current dynamic values, and
		// sets it into the text field. That change then moves the file lock through doSaveAndLock.
		if (null == autoSaveTextField)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"TrcEventHandler","updateAutoSaveFilename()","autoSaveTextField is null");
			return ;
		}
		if(null == dynamicFileNameList || 0 == dynamicFileNameList.size())
		{
			return;
		}
		// The length budget is only a guard. When there is room, nothing is cut, and the dynamic
		// values are appended in full.
		int iFileNameLength = strUpdateTrcFileName.length() 
		- strUpdateTrcFileName.lastIndexOf(File.separator) - 1;
		int iValidCount = 255 - iFileNameLength - date.length() - TMF_FILE_SUFFIX.length();
		if (0 >= iValidCount)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"TrcEventHandler","updateAutoSaveFilename()","0 >= iValidCount");
			return;
		}		
		if(null == strbufTrcFileName)
		{
			strbufTrcFileName = new StringBuffer();
		}
		else
		{
			strbufTrcFileName.setLength(0);
		}
		
		JComponent jComTmp = null;
		int iComListSize = dynamicFileNameList.size();		
		String strTmp = null;
		String strComponetName = null;
		if(null != dynamicFileNameList)
		{
			for (int i = 0; i < iComListSize; i++)
			{
				strComponetName = (String)dynamicFileNameList.get(i);
				jComTmp = workable.getComponent(strComponetName);
				// A value is used only if its component is enabled and visible, and its text is
				// neither empty nor a blank address. Each value used is followed by '_'.
				if (null != jComTmp && jComTmp.isEnabled())
				{
					strTmp = workable.getComponentValue(strComponetName);
					if(null != strTmp && !EMPTY_STR.equals(strTmp))
					{
						if(!isEmptyIPAddress(strTmp))
						{
							if (jComTmp.isVisible())
							{
								strbufTrcFileName.append(strTmp).append('_');
							}
						}
					}
				}
				else
				{	
					DebugTracer.trace(
							DebugTracer.DEBUG_TRACE,
							"TrcEventHandler",
							"updateAutoSaveFilename()",
							"jComTmp is null");
				}
			}
		}
		// strAdaptorCustomFileName is static text plus dynamic text, passed through
		// replaceInvalidCharInFileName with "-". okActionEvent gives it to taskMgr and puts it in
		// the temp file name.
		if(null != strbufTrcFileName && 0<strbufTrcFileName.length())
		{
			if(null != strStaticFileName && 0 != strStaticFileName.trim().length())
			{
				strAdaptorCustomFileName = new StringBuffer().
						append(strStaticFileName).append('_').append(
								strbufTrcFileName.toString()).toString();	
				strAdaptorCustomFileName = CommonUtil.replaceInvalidCharInFileName(strAdaptorCustomFileName,"-");
			}
			else
			{
				strAdaptorCustomFileName = strbufTrcFileName.toString();
				strAdaptorCustomFileName = CommonUtil.replaceInvalidCharInFileName(strAdaptorCustomFileName,"-");
			}
		}
		else
		{
			if(null != strStaticFileName && 0 != strStaticFileName.trim().length())
			{
				strAdaptorCustomFileName = new StringBuffer().
				append(strStaticFileName).append('_').toString();
				strAdaptorCustomFileName = CommonUtil.replaceInvalidCharInFileName(strAdaptorCustomFileName,"-");
			}
			else
			{
				strAdaptorCustomFileName = EMPTY_STR;				
			}
		}
		// For prefix ".../NE_Node_S_" and values "12" and "A", the path becomes
		// ".../NE_Node_S_12_A_<timestamp>.tmf".
		strbufTrcFileName.insert(0, strUpdateTrcFileName);
		strbufTrcFileName.append(date).append(TMF_FILE_SUFFIX);
		int iPos = strbufTrcFileName.lastIndexOf(File.separator);
		// Only the part after the last separator is passed through replaceInvalidCharInFileName,
		// so the folder separators are kept.
		if(0<=iPos)
		{
			String fileNameTmp = strbufTrcFileName.substring(iPos+1);
			strbufTrcFileName.delete(iPos+1, strbufTrcFileName.length());
			strbufTrcFileName.append(CommonUtil.replaceInvalidCharInFileName(fileNameTmp,"-"));
		}
		// setText fires the auto-save field's insertUpdate, which moves the lock to the rebuilt
		// name.
		autoSaveTextField.setText(strbufTrcFileName.toString());		
	}

	private boolean isEmptyIPAddress(String strIPAddress)
	{
		// Null or blank text counts as empty. So does "..." with any spaces removed, so " . . . "
		// is treated as empty.
		if(null == strIPAddress || EMPTY_STR.equals(strIPAddress.trim()))
		{
			DebugTracer.trace(
							DebugTracer.DEBUG_TRACE,
							"TrcEventHandler",
							"isEmptyIPAddress()",
							"strIPAddress is null or empty.");
			return true;
		}
		if(STR_EMPTY_IPADDRESS.equals(strIPAddress))
		{
			return true;
		}
		return STR_EMPTY_IPADDRESS.equals(strIPAddress.replaceAll(STR_BLANK, EMPTY_STR));
	}
	
	/**
	 * Registered only for the "enabled" property. Enabling or disabling a field adds its value to
	 * the file name or drops it.
	 */
	private final class TextFieldPropertyChangeListener implements PropertyChangeListener
	{
		public void propertyChange(PropertyChangeEvent evt)
		{
			updateAutoSaveFilename();
		}
	}
	
	/**
	 * Both inserts and removals rebuild the name. changedUpdate covers attribute changes only and
	 * is ignored.
	 */
	private final class TextFieldDocumentListener implements DocumentListener
	{
		public void changedUpdate(DocumentEvent e)
		{
		}
		
		public void insertUpdate(DocumentEvent e)
		{
			updateAutoSaveFilename();
		}
		
		public void removeUpdate(DocumentEvent e)
		{
			updateAutoSaveFilename();
		}
	}
	
	
	
	/**
	 * Reads a three-level item from style/defaultstyle/conf/security/SafetyConfig.xml under the
	 * default NE's adaptor path. Any exception, including a file that is not found, is logged and
	 * gives null.
	 */
	static final String getXMLNodeValue(String key1,String key2,String key3)
	{
		String strValue = null;
		String adaptorPath = VersionPathManager.getInstance().getLmtVersionPath(
                                 ImapLoginMgr.getInstance().getDefaultNeInfo());
        if(null == adaptorPath)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "TrcEventHandler",
                              "getXMLNodeValue",
                              " Adapter path is null.");
        }
        String infoStr = new StringBuffer()
                             .append("style")
                             .append(File.separator)
                             .append("defaultstyle")
                             .append(File.separator)
                             .append("conf")
                             .append(File.separator)
                             .append("security")
                             .append(File.separator)
                             .append("SafetyConfig.xml")
                             .toString();
        try
        {
        	CommStyleInfo info = CommStyleManager.getInstance()
			                         .getCommonStyleFileByPath(new StringBuffer()
                                         .append(adaptorPath)
                                         .append(infoStr)
                                         .toString(),false);
        	strValue = info.getParasItemValue(key1,key2,key3);
        	if(null == strValue)
        	{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
								"TrcEventHandler",
								"getXMLNodeValue",
								"Adapter value is null.");	
        	}
        }
        catch (Exception ex)
        {
        	   DebugTracer.trace(DebugTracer.EXCEPTION,
				                "TrcEventHandler",
				                "getXMLNodeValue",
				                ex.toString());
        	
        }
		
		return strValue;
	}
	/**
	 * Uses the class named under SecurityMgr/UserLevelChecker/AdaptorClassName, loaded from
	 * lib/<AdaptorPckPath> under the adaptor path and built with its no-argument constructor. A
	 * missing name or any load or construction failure falls back to DefaultUserLevelChecker.
	 */
	private UserLevelChecker getUserLevelChecker()
	{
		UserLevelChecker checker = null;
		String adaptPath = VersionPathManager.getInstance().getLmtVersionPath(
	            ImapLoginMgr.getInstance().getDefaultNeInfo());
		Class clazz = null;
		String className = getXMLNodeValue("SecurityMgr","UserLevelChecker","AdaptorClassName");
		if((null == className) || ("".equals(className)))
		{
			checker = new DefaultUserLevelChecker();
		}
		else
		{
			String jarPackName  = getXMLNodeValue("SecurityMgr","GlobalPara","AdaptorPckPath");
			ClassLoader loader = DynClassLoader.createClassLoader(new StringBuffer()
	        							.append(adaptPath)
	        							.append("lib")
	        							.append(File.separator)
	        							.append(jarPackName)
	        							.toString());
			 try 
			 {
                 clazz = loader.loadClass(className);
                 // 通过无参构造函数创建实例
                 Class[] types = new Class[0];
				Constructor cons = clazz.getConstructor(types);
				Object[] args = new Object[0];
				checker = (UserLevelChecker)cons.newInstance(args);
			} 
			 catch (Exception ex)
			{
				 DebugTracer.trace(DebugTracer.EXCEPTION,"TrcEventHandler","getUserLevelChecker",
				 new StringBuffer()
				     .append("Load class:")
				     .append(className)
				     .append(" failure,use DefaultUserLevelChecker. ")
				     .append(ex.toString())
				     .toString());
				 
				 checker = new DefaultUserLevelChecker();
			}
		}
		return checker;
		
	}

}
