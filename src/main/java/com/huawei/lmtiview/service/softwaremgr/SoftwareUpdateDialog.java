/*
 * A multi-step Swing wizard for software update: the panel keeps a linked list of step panels and
 * shows one at a time in its centre, with previous, next and close/stop buttons along the bottom.
 * The first step is the option-selection panel, the second is an operation panel built by
 * reflection from the class name the config map gives for the chosen option, and the third is a
 * progress panel. Just after construction, a timer task sends an MML list command, parses the
 * reply into downloadData, and either opens a download-task dialog or enables the option list. The
 * buttons and the step list live in static fields, so other panels switch buttons through the
 * static helpers, each of which queues its change on an IViewSwingThread. Disposal frees every
 * panel, cancels the timer and clears the static state and the shared maps.
 */
package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;
import com.huawei.lmtiview.service.softwaremgr.common.IViewMessageDialog;
import com.huawei.lmtiview.service.softwaremgr.common.IViewSwingThread;
import com.huawei.lmtiview.service.softwaremgr.common.SessionId;
import com.huawei.lmtiview.service.softwaremgr.ftp.FtpInfoUpdate;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Serves as the module panel, the message handler and the FTP-info listener for this wizard; only
 * closePanel, getDetailTitle and updateFtpInfo do real work among the interface methods.
 */
public class SoftwareUpdateDialog extends JPanel implements LmtModulePanel,
        LmtMsgHandler, FtpInfoUpdate
{
    public static final String MODULENAME = "SoftwareUpdateDialog";
    public static Vector factListData = null; // 操作类型选项
    public static Vector listDataActions = null; // 操作类型选项的图标
    /**
     * Values follow the step reached: -1 when no option is selected, 0 for the option panel, 1 for
     * the operation panel and 2 for the progress panel; checkTextAndChangePanel and
     * preBtn_actionPerformed move it by one.
     */
    public static Integer panelListIndex = null; // 当前面板在链表中的序号
    public static LinkedList panelList = null; //面板维护的链表
    public static HashMap operationTypeMap = null; // 软件管理配置文件Map
    public static JButton nextBtn = null; // 下一步按钮
    public static JButton preBtn = null; // 上一步按钮
    /**
     * cannelBtn_actionPerformed reads this to choose between sending a stop command and closing;
     * setStopCmdOperation sets it back to false.
     */
    public static Boolean downloadFlag = null; // 是否处于下载状态，若处于下载状态时，取消按钮显示为停止
    public static JButton cannelBtn = null; // 取消按钮
    private LmtNEInfo neinfo = null;
    private LmtMsgHeader header = null;
    private JPanel buttomPanel = null;
    /**
     * 进度面板使用的进度信息
     */
    public Vector[] processInfoVector = null;
    /** 下载任务的信息，用于下载任务对话框的表格 */
    public Object[][] downloadData = null;
    /**
     * Shared by every level of the recursive checkVersionCombaBoxEmpty, which resets it on entry.
     */
    private Boolean checkEmpty = null;
    /** 判断任务是否存在 */
    private Boolean taskExists = null;
    /** 检查下载任务和列出正在下载任务的timer对象 */
    private Timer taskTimer = null;
    private DownLoadTaskDialog downLoadDLG = null;
    private SoftwareMgrPanel currentPanel = null; //当前面板
    private BorderLayout borderLayout = new BorderLayout();
    private FlowLayout flowLayout = new FlowLayout();
    /**
     * Static so that reloadSoftwareUpdatePanel and realeseStaticRes can dispose it and set it to
     * null.
     */
    public static SoftwareMgrProcessPanel downLoadProcessPanel = null;

    /**
     * Read once at construction; it fixes the size of processInfoVector.
     */
    public boolean bIsV18 = SoftwareMgrMoudle.isV18();

    public SoftwareUpdateDialog()
    {
    	super();
        try
        {
            // initActions fills the option lists from the config map before jbInit builds the
            // first panel.
            initActions();
            jbInit();
            SoftwareMgrMoudle.registerMap.put(MODULENAME, this);
            // The timer is created after jbInit has set neinfo, so the query in checkTaskExists
            // already has the element info it needs.
            taskTimer = new Timer();
            // A delay of 0 runs the task once on the timer thread; the work is then handed to
            // IViewSwingThread so that dialogs and option-list changes happen away from the timer
            // thread.
            taskTimer.schedule(new TimerTask()
            {
                public void run()
                {
                    IViewSwingThread swingThread = new IViewSwingThread()
                    {
                        public Object call()
                        {
                        	// The info text stays up while the synchronous query runs and is
                        	// cleared afterwards, whatever the result.
                        	SoftwareUpdatePanel.setTaskInfo(SoftwareMgrRes.SHOW_TASK_INFO_TEXT);
                            taskExists = checkTaskExists();
                            // A null or false result means no dialog is opened, and the option
                            // list is enabled so the user can pick an operation.
                            if (taskExists != null && taskExists.booleanValue())
                            {
                                openDownLoadTaskDialog();
                            }
                            else
                            {
                                SoftwareUpdatePanel.setOptionListEnable(true);
                            }
                            SoftwareUpdatePanel.setTaskInfo("");
                            return null;
                        }
                    };
                    swingThread.startCall();
                }
            }, 0);
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * 改变当前面板显示面板
     * @param currentPanel SoftwareMgrPanel
     */
    public void setCurrentPanel(SoftwareMgrPanel currentPanel)
    {
        try
        {
            // Each SoftwareMgrPanel child is replaced by the new panel; if there is no such child,
            // nothing is added. The new panel gets specialDispose and its help info after it is in
            // place, and then the enclosing frame is refreshed.
            Component[] comp = this.getComponents();
            for (int i = 0; i < comp.length; i++)
            {
                if (comp[i] instanceof SoftwareMgrPanel)
                {
                    this.remove(comp[i]);
                    this.add(currentPanel, BorderLayout.CENTER);
                    currentPanel.specialDispose();
                    currentPanel.setHelpInfo(this);
                    this.updateUI();
                    SoftwareMgrMoudle.updateInternalFrame(this);
                }
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * 判断任务是否存在
     * @return Boolean
     */
    private Boolean checkTaskExists()
    {
        try
        {
            // The local header hides the field of the same name, so this query leaves the header
            // used by sendSTPCMD untouched.
            MMLReport report = new MMLReport();
            LmtMsgHeader header = CommunicateUtil.getMsgHeader(neinfo);
            header.CommandID = 8; //MML命令字
            String cmd = "LST DLDSWINFO:;";
            // A non-zero return from the send returns taskExists as it was, which is null on the
            // first run.
            if (0 != SoftwareMgrMoudle.sendSynchronizedMML(header, cmd, report))
            {
                return taskExists;
            }

            if (report.ResultCode == 0)
            {
                // The reply is used only if it echoes the exact command sent; any other echo shows
                // a failure dialog and leaves taskExists unchanged.
                if (report.CmdString != null
                        && report.CmdString.trim().equals(cmd))
                {
                    parseMMLReport(report.Elements, taskExists);
                }
                else
                {
                    IViewMessageDialog.showFailureDialog(SoftwareMgrRes.GET_TASK_INFO_ERROR
                        + SoftwareMgrRes.STRING_POINT
                        + "\n"
                        + SoftwareMgrRes.DISCRIPTION
                        + SoftwareMgrRes.MML_COMMAND_RES_ERROR);
                }
            }
            else
            {
            	// A non-zero result code is only traced; no dialog is shown and the previous
            	// taskExists is returned.
            	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SoftwareUpdateDialog", "checkTaskExists", "report.ResultCode = " + report.ResultCode);
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
        return taskExists;
    }

    /**
     * 初始化图标，载入配置文件中的操作类型
     */
    private void initActions()
    {
        try
        {
            factListData = new Vector();
            listDataActions = new Vector();
            // The "Operation Type" section maps each option name to the class name of its panel,
            // which getSelectedItemClassName later reads.
            operationTypeMap = (HashMap) SoftwareMgrMoudle.smConfigFileMap
                    .get("Operation Type");

            // With no such section both lists stay empty, so the option panel offers nothing to
            // choose.
            if (operationTypeMap == null || operationTypeMap.isEmpty())
            {
                return;
            }

            String[] names = SoftwareMgrRes.OPERATIONTYPE;

            for (int i = 0; i < names.length; i++)
            {
                // Spaces become underscores for the resource key and the icon file name, while the
                // map lookup uses the trimmed name with spaces; for example "A B" is looked up as
                // "A B" and loaded as "A_B" and "A_B.gif".
                String name = names[i].trim().replaceAll(" ", "_");
                if (operationTypeMap.containsKey(names[i].trim()))
                {
                    String text = SoftwareMgrRes.RESOURCE_ROUNDLE.getString(name
                            .trim());
                    ImageIcon icon = new ImageIcon(SoftwareMgrMoudle.versionPath
                        + "style/defaultstyle/conf/softwaremgr/icon/" + name
                        + ".gif");
                    
                    if (text != null && icon != null)
                    {
                        // The two vectors are filled at the same time, so an index into the option
                        // list gives both the option name and its icon action.
                        factListData.add(names[i]);
                        listDataActions.add(new ListIconAction(text, icon));
                    }
                }
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * 解析report，并且刷新表格
     * @param element ReportElement[]
     * @param taskExists Boolean
     */
    private void parseMMLReport(ReportElement[] element, Boolean taskExists)
    {
        try
        {
            // Only the first report element is read; an empty Elements array raises an exception
            // that the catch below traces, leaving downloadData as it was.
            PairProperty[] properties = element[0].Properties;
            String value = null;
            String name = null;
            String[] headStr = SoftwareMgrRes.DOWNLOAD_TASK_DLG_TABLE_HEAD;
            DefaultTableModel model = null;
            // The array is replaced on every parse, with one row for each property and one column
            // for each table heading.
            downloadData = new Object[properties.length][headStr.length];
            for (int i = 0; i < properties.length; i++)
            {
                name = properties[i].Name;
                value = properties[i].Values[0];
                // A property with a null name or first value leaves its row as nulls and is not
                // given to checkNameValue.
                if (name != null && value != null)
                {
                    for (int j = 0; j < headStr.length; j++)
                    {
                        if (j == 0)
                        {
                            downloadData[i][j] = name;
                        }
                        else
                        {
                            downloadData[i][j] = value;
                        }
                    }
                    // Properties are checked in report order, so the percentage must come before
                    // the status for the status check to see a non-null taskExists.
                    checkNameValue(name, value);
                }
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * 更具下载任务的百分比来判断此任务是否存在
     * 
     * @param name
     * @param value
     */
    private void checkNameValue(String name, String value)
    {
        try
        {
            //判断百分比
            if (name.equals(SoftwareMgrRes.DOWNLOAD_TASK_DLG_DOWNLOAD_PERCENTAGE)
                    && value.indexOf("%") > 0)
            {
                // For "45%" the digits "45" parse to 45, which lies strictly between 0 and 100,
                // giving false; "0%" and "100%" both give null, and a number that fails to parse
                // leaves taskExists unchanged.
                value = value.substring(0, value.indexOf("%"));
                try
                {
                    int percent = Integer.parseInt(value);
                    taskExists = 0 < percent && percent < 100 ? new Boolean(
                            false) : null;
                }
                catch (NumberFormatException e)
                {
                	DebugTracer.trace(e);
                }
            }
            //判断是否无人值守
            if (name.equals(SoftwareMgrRes.DOWNLOAD_TASK_DLG_CURRENT_STATUS)
                    && value.equals(SoftwareMgrRes.DOWNLOAD_TASK_DLG_Unmanned)
                    && taskExists != null)
            {
                taskExists = !taskExists.booleanValue() ? new Boolean(true)
                        : null;
            }
        }
        catch (Exception e)
        {
        	DebugTracer.trace(e);
        }
    }

    /**
     * 输入框为空的情况
     * 
     * @return Boolean
     */
    private Boolean checkTextFieldEmpty(JPanel currentPanel)
    {
    	// Delegates the check to SoftwareMgrPanel, passing this dialog along with the panel to
    	// check.
    	return SoftwareMgrPanel.checkTextFieldEmpty(currentPanel, this);
    }

    /**
     * 选择版本为空
     * @return Boolean
     */
    private Boolean checkVersionCombaBoxEmpty(JPanel currentPanel)
    {
        try
        {
            //初始化
            checkEmpty = new Boolean(false);
            // Nested panels are searched depth first, and the search stops at the first empty
            // combo box found.
            Component[] comp = currentPanel.getComponents();
            for (int i = 0; i < comp.length; i++)
            {
                if (comp[i] instanceof JPanel)
                {
                    if (checkVersionCombaBoxEmpty((JPanel) comp[i]).booleanValue())
                    {
                        checkEmpty = new Boolean(true);
                        break;
                    }
                }
                else if (comp[i] instanceof JComboBox && comp[i].isEnabled()&& comp[i].isVisible())
                {
                    JComboBox comboBox = (JComboBox) comp[i];
                    if (comboBox != null && comboBox.getItemCount() == 0)
                    {
                        // The failure dialog is shown once, by the level that found the empty
                        // combo box; the outer levels only pass true upward.
                        IViewMessageDialog.showFailureDialog(SoftwareMgrRes.NO_RIGHT_VERSION);
                        checkEmpty = new Boolean(true);
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
        	DebugTracer.trace(e);
        }
        return checkEmpty;
    }

    private void jbInit() throws Exception
    {
    	// -1 means that no step has been passed yet; reloadSoftwareUpdatePanel later picks -1 or 0
    	// depending on the selection.
    	panelListIndex = new Integer(-1);
    	panelList = new LinkedList();
    	downloadFlag = new Boolean(false);
        
        if(bIsV18)
        {
        	processInfoVector = new Vector[5];
        }
        else
        {	
        	processInfoVector = new Vector[3];
        }
        
        // The same array object is placed in the shared map, so other classes filling it change
        // the one this dialog holds.
        SoftwareMgrMoudle.commandStrMap.put("processInfo",processInfoVector);

        //初始化组件
        buttomPanel = new JPanel();
        currentPanel = new SoftwareUpdatePanel();
        preBtn = new JButton();
        nextBtn = new JButton();
        cannelBtn = new JButton();

        //设置组件属性
        buttomPanel.setLayout(flowLayout);
        buttomPanel.setMinimumSize(new Dimension(50, 50));
        buttomPanel.setPreferredSize(new Dimension(50, 50));
        // Both navigation buttons start disabled; previous is enabled after the first forward
        // step, and next depends on the option panel's selection.
        preBtn.setEnabled(false);
        preBtn.setMaximumSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength, 100));
        preBtn.setPreferredSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength,
        	SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        preBtn.setMnemonic('P');
        preBtn.setText(SoftwareMgrRes.PREVIOU_BTN_TEXT);
        nextBtn.setEnabled(false);
        nextBtn.setMaximumSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength, 100));
        nextBtn.setPreferredSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength,
        	SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        nextBtn.setMnemonic('N');
        nextBtn.setText(SoftwareMgrRes.NEXT_BTN_TEXT);
        cannelBtn.setPreferredSize(new Dimension( SoftwareMgrPanel.SoftwarePanelBottomButtonLength,
        	SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        cannelBtn.setHorizontalAlignment(SwingConstants.CENTER);
        cannelBtn.setHorizontalTextPosition(SwingConstants.TRAILING);
        cannelBtn.setMnemonic('C');
        cannelBtn.setText(SoftwareMgrRes.CLOSE_BTN_TEXT);
        cannelBtn.setVerticalAlignment(SwingConstants.CENTER);
        cannelBtn.setVerticalTextPosition(SwingConstants.CENTER);

        //注册动作监听器
        preBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                preBtn_actionPerformed(e);
            }
        });
        nextBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                nextBtn_actionPerformed(e);
            }
        });
        cannelBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cannelBtn_actionPerformed(e);
            }
        });

        setLayout(this.borderLayout);
        flowLayout.setAlignment(FlowLayout.RIGHT);
        flowLayout.setHgap(10);
        flowLayout.setVgap(15);
        buttomPanel.add(preBtn, null);
        buttomPanel.add(nextBtn, null);
        buttomPanel.add(cannelBtn, null);

        //第一个面板为软件升级面板
        panelList.clear();
        panelList.add(currentPanel);
        this.add(currentPanel, BorderLayout.CENTER);

        this.add(buttomPanel, BorderLayout.SOUTH);
        this.setSize(new Dimension(525, 525));
        // The module keeps a static reference to this dialog, which realeseStaticRes clears.
        SoftwareMgrMoudle.dialog = this;
        neinfo = SoftwareMgrMoudle.getLmtNEInfo();
        
        // Sets next and close as the dialog's default buttons through ScreenToolKit.
        ScreenToolKit.setDefaultButtons(nextBtn,cannelBtn);
        HelpManager.getInstance().enableHelpKey(SoftwareMgrMoudle.getInternalFrame(this),
        									    "iLMT.SoftwareMgr.SoftwareUpdate");
    }

    /**
     * 打开上一个面板
     * 
     * @param e
     *            ActionEvent
     */
    void preBtn_actionPerformed(ActionEvent e)
    {
        try
        {        	
        	// Queues the cancel button back to Close; going back always ends any stop state on
        	// that button.
        	setCloseButton();
        	//上一步后"首页"改为"下一步"
        	if (nextBtn.getText().equals(SoftwareMgrRes.SOFTWAREUPDATE_DLG_HOME_BTN_TEXT))
        	{
        		nextBtn.setText(SoftwareMgrRes.NEXT_BTN_TEXT);
        	    nextBtn.setMnemonic('N');
        	}
        	
            // The panel at the current index is disposed and removed, so the list shrinks back as
            // the index drops.
            int index = panelListIndex.intValue();
            
            if(panelList.get(index) instanceof SoftwareMgrPanel)
            {
            	SoftwareMgrPanel panel = (SoftwareMgrPanel)panelList.get(index);
            	panel.disposePanel(); // 释放高级界面的资源
            	panelList.remove(index); //删除该界面
            }
            else
            {
            	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SoftwareUpdateDialog", "preBtn_actionPerformed()", "dispose panel failed");
            }
            
            index--;
            panelListIndex = new Integer(index);
            // Traced from index 2, the progress panel is removed and the operation panel at 1 is
            // shown; from index 1, the operation panel is removed and the option panel at 0 is
            // reloaded.
            if (panelList.listIterator(panelListIndex.intValue()).next().equals(panelList.getFirst()))
            {
            	reloadSoftwareUpdatePanel();
            }
            else
            {
            	currentPanel = (SoftwareMgrPanel) panelList.listIterator(panelListIndex.intValue()).next();
            	setCurrentPanel(currentPanel);
            }
            //返回上一步后"下一步"按钮应可用，先判断是否已经可用
            if (!nextBtn.isEnabled())
            {
            	nextBtn.setEnabled(true);
        	}
            this.repaint();
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * 打开下一个面板；当按钮为"首页"时，返回软件升级主界面。
     * 
     * @param e
     *            ActionEvent
     */

    void nextBtn_actionPerformed(ActionEvent e)
    {
        try
        {
            setCloseButton();
            //首页按钮，返回软件升级主界面
            if (nextBtn.getText().equals(SoftwareMgrRes.SOFTWAREUPDATE_DLG_HOME_BTN_TEXT))
            {
            	reloadSoftwareUpdatePanel();               
            }
            else //一般情况
            {
            	checkTextAndChangePanel();              
            }                
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }
    
    /**
     * 返回软件升级主界面
     */
    private void reloadSoftwareUpdatePanel()
    {
    	try
    	{
    		// The static progress panel is disposed before the list is cut back, so none of its
    		// resources stay behind.
    		if(downLoadProcessPanel!=null)
            {
            	downLoadProcessPanel.disposePanel();
            	downLoadProcessPanel = null;
            }
            
            currentPanel = (SoftwareMgrPanel) panelList.listIterator(0).next();
            setCurrentPanel(currentPanel);
            // Every step after the option panel is disposed and removed, leaving the list with one
            // entry.
            deleteUnusedPanel();
            nextBtn.setText(SoftwareMgrRes.NEXT_BTN_TEXT);
            nextBtn.setMnemonic('N');
            
            int selectedIndex = SoftwareUpdatePanel.optionTypeList.getSelectedIndex();
            // Without a selection the index returns to -1 and next stays disabled until an option
            // is chosen.
            if(selectedIndex == -1) //未选择选项图标
            {
            	nextBtn.setEnabled(false);
            	panelListIndex = new Integer(-1);
            }
            else
            {
            	panelListIndex = new Integer(0);
            }
            preBtn.setEnabled(false);
    	}
    	catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * 移除并释放所有不需要的界面，软件升级界面除外
     */
    private void deleteUnusedPanel()
    {
    	boolean removeFlag = true;
        while(removeFlag)
        {
            // Entry 1 is removed again and again until one entry is left; an entry that is not a
            // SoftwareMgrPanel is removed without being disposed.
            if(panelList.size()>1)
            {
                if ( panelList.get(1) instanceof SoftwareMgrPanel)
                {
                    ((SoftwareMgrPanel) panelList.get(1)).disposePanel();
                    panelList.remove(1);
                }
                else
                {
                	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SoftwareUpdateDialog", "reloadSoftwareUpdatePanel()", "dispose panel failed");
                	panelList.remove(1);
                }
            }
            else if(panelList.size() == 1)
            {
            	removeFlag = false;
            }
            else
            {
            	removeFlag = false;
            	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SoftwareUpdateDialog", "reloadSoftwareUpdatePanel()", "List of Panel should not be empty!");
            }
        }
    }
   
    private void checkTextAndChangePanel()
    {
    try
    	{
            // Starts as 0, meaning go on, so the option and progress panels move forward with no
            // confirmation.
            int response = 0;
            // 如果下面判断的条件都符合，弹框提示界面跳转.
            // 当面板为进度面板和软件升级选择面板时，直接跳转。   
            if (!(currentPanel instanceof SoftwareMgrProcessPanel || currentPanel instanceof SoftwareUpdatePanel))            	
            {  		
            	if (currentPanel instanceof SoftwareMgrPanel)
            	{
            		//输入框为空的情况
            		if (checkTextFieldEmpty(currentPanel))
                    {
                        return;
                    }
        
            		//选择版本为空 升级面板
                    if (checkVersionCombaBoxEmpty(currentPanel))
                    {
                        return;
                    }
                    
                    //在高级命令选项和手工输入命令面板中，检查是否所有的方框都填写了信息 
                    if (currentPanel.checkMMLCommandExist())
                    {
                    	return ;
                    } 
                    
                    //在进入下一个面版前的高级命令选项操作
                    if (!currentPanel.preSpecialDispose())
                    {
                    	return ;
                    	
                    }
                    
                    //弹框界面
                    response = IViewMessageDialog.showConfirmDialog(
                        SoftwareMgrRes.OPTIONPANEL_CONFIRM_NEXT_TEXT,
                        0);
            	}
            }
    
            //显示提示信息之后进行跳转
            switch (response)
            {
            case 0:
            	
            	//changePanel
		        int index = panelListIndex.intValue();
		        index++;
		        panelListIndex = new Integer(index);
		        // Previous is enabled on every forward step, including one whose command building
		        // fails.
		        eablePreButton();
		        
		        // Traced from the operation panel at index 1, the index becomes 2; the commands
		        // are built first, then a progress panel of the right kind is added and next is
		        // disabled.
		        if (panelListIndex.intValue() == 2)
                {               
                    //将命令放到内存后再进入进度面板
		        	boolean cmdCreateFlag = createCMDSStr();
		        	if (cmdCreateFlag == false)
		        	{
		        		// On failure the index goes back to 1 and the operation panel stays on
		        		// screen.
		        		index--;
                        panelListIndex = new Integer(index);
		        		break;
		        	}
		        	if( SoftwareMgrMoudle.isV18())
		        	{
		        		currentPanel = new SoftwareMgrProcessPanelV18();
		        	}
		        	else
		        	{
		        		currentPanel = new SoftwareMgrProcessPanel();
		        	}
                    panelList.addLast(currentPanel);
                    disableNextButton();
                }
                else if (panelListIndex.intValue() == 1)
                {
                    // Traced from the option panel at index 0, the index becomes 1 and the panel
                    // class named for the chosen option is built.
                    String className = getSelectedItemClassName();
                    currentPanel = newPanel(className);
                    panelList.addLast(currentPanel);
                }
                else
                {
                	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SoftwareUpdateDialog", "checkTextAndChangePanel()", "change panel failed!");
                }
		        
                // newPanel returns null when the class cannot be loaded or built, and in that case
                // no panel is swapped in.
                if(currentPanel != null)
                {
                	setCurrentPanel(currentPanel);
                }
                this.updateUI();
                SoftwareMgrMoudle.updateInternalFrame(this);        
		        break;
            default:
                break;
            }
    	}
    	catch(Exception ex)
    	{
            DebugTracer.trace(ex);
    	}
    }

    /**
     * 把MML命令放入内存
     */
    private boolean createCMDSStr()
    {
    	// With only the option panel in the list there is no operation panel to build commands
    	// from, so the step goes on.
    	if (panelList.size()==1)
    	{
    		return true;
    	}
        SoftwareMgrPanel  currentPanel = (SoftwareMgrPanel) panelList.listIterator(1).next();
        // Called before the operation panel builds its commands; its return value is not used
        // here.
        SoftwareMgrMoudle.getCommandStrVector();
        return currentPanel.createCMDStr();
    }

    /**
     * 根操作选项返回具体类名。
     * 
     * @return String
     */
    private String getSelectedItemClassName()
    {
        String  panelClassName  =   null;
        
        try
        {
            // A selection of -1 or a name missing from the map raises an exception that is traced,
            // and null is returned.
            int selectedIndex = SoftwareUpdatePanel.optionTypeList.getSelectedIndex();
            String operationTypeName = factListData.get(selectedIndex).toString();
            panelClassName = (operationTypeMap.get(operationTypeName)).toString();
        }
        catch (Exception e)
        {
        	DebugTracer.trace(e);
        }
        return panelClassName;
    }

    /**
     * 根据出入的参数创建新面板。
     * 
     * @return SoftwareMgrPanel
     */
    private SoftwareMgrPanel newPanel(String className)
    {
        SoftwareMgrPanel tempPanel = null;
        try
        {
            // The class needs a public no-argument constructor and must extend SoftwareMgrPanel; a
            // null name, a missing class or a wrong type is traced, and null is returned.
            tempPanel = (SoftwareMgrPanel) Class.forName(className)
                    .newInstance();
        }
        catch (Exception e)
        {
        	DebugTracer.trace(e);
        }
        return tempPanel;
    }

    void cannelBtn_actionPerformed(ActionEvent e)
    {
        // The same button stops a running download or closes the frame, depending on downloadFlag.
        if (downloadFlag.booleanValue())
        {
        	//处于下载状态，用户点击停止按钮
        	sendSTPCMD();
        }
        else
        {
        	//处于其他状态，用户点击关闭按钮
        	SoftwareMgrMoudle.closeInternalFrame(this);
        }
    }

    /**
     * close the dialog
     * 
     * @return boolean
     */
    private boolean closeDialog()
    {
        try
        {
        	// When the module sets closeFrameFlag the dialog is disposed without asking.
        	if (SoftwareMgrMoudle.closeFrameFlag)
        	{
	        	this.dispose();
	        	return true;
        	}
        	
            // Reply 0 disposes and returns true, replies 1 and -1 return false and keep the dialog
            // open, and any other reply returns true without disposing.
            int response = IViewMessageDialog.showConfirmDialog(
                    SoftwareMgrRes.SoftwareUpdateDialog_OPTIONPANEL_CONFIRM_COLOSE_TEXT, 0);
            switch (response)
            {
                case 0:
                    this.dispose();
                    break;
                case 1:
                    return false;
                case -1:
                    return false;
                default:
                    break;
            }
            return true;
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
        return false;
    }
    
    /**
     * Static state is freed first, and then the dialog's entry in openedDlgMap is removed.
     */
    public void dispose()   
    {
        //释放软件管理的静态资源
        realeseStaticRes();
        softwareUpdateDialogDispose();
    }

    private void softwareUpdateDialogDispose()
    {
        try
        {
            String className = this.getClass().getName();
            // Everything from the first "$" on is cut off, so a nested or anonymous class name
            // such as "a.B$1" maps to "a.B".
            if(className.indexOf("$")>=0)
            {
            	className = className.substring(0,className.indexOf("$"));
            }
            if(SoftwareMgrMoudle.openedDlgMap.containsKey(className))
            {
            	SoftwareMgrMoudle.openedDlgMap.remove(className);
            }
        }
        catch (Exception ex)
        {
           DebugTracer.trace(ex);
        }
    }
    /**
     * 打开下载任务对话框
     */
    private void openDownLoadTaskDialog()
    {
        try
        {
            // downloadData is null unless parseMMLReport has run, so no dialog opens without a
            // parsed report.
            if (downloadData != null)
            {
                DefaultTableModel dm = new DefaultTableModel(downloadData,
                        SoftwareMgrRes.DOWNLOAD_TASK_DLG_TABLE_HEAD);
                downLoadDLG = new DownLoadTaskDialog(dm, this);
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * 发送停止下载命令，并分析返回结果
     */
    private void sendSTPCMD()
    {
        try
        {
            int returnCode = IViewMessageDialog.showConfirmDialog(
            				SoftwareMgrRes.DOWNLOADING_STOP,
            				0);
            // Replies 1 and -1 cancel the stop; any other reply sends the command.
            if(returnCode == 1 
            		|| returnCode == -1)
            {
            	return;
            }
            
            MMLReport report = new MMLReport();
            header = CommunicateUtil.getMsgHeader(neinfo);
            header.CommandID = 8; //MML命令字
            //停止命令
            String strStopCmd = null;
            
            if(SoftwareMgrMoudle.isV18())
            {
            	// On V18 elements the stop names the FTP session of the current progress panel,
            	// for example session 7 gives "STP FTP:SE=7;"; other elements send the command
            	// with no parameters.
            	int sessionId = ((SoftwareMgrProcessPanelV18)currentPanel).getSessionId();
            	strStopCmd = "STP FTP:SE=" + sessionId + ";";
            }
            else
            {
            	strStopCmd = "STP FTP:;";
            }
            
            // A non-zero return from the send ends here with no status text set.
            if (0 != SoftwareMgrMoudle.sendSynchronizedMML(header, strStopCmd,
                    report))
            {
                return;
            }
            
            switch(report.ResultCode)
            {
            //"75"表示没有需要停止的下载任务
            case 75:
                // Both this case and success restore the buttons through setStopCmdOperation and
                // differ only in the status text.
                setStopCmdOperation(report);
                SoftwareMgrProcessPanel.setStatusLabelText(SoftwareMgrRes.STATUS_STOP_DOWNLOAD_TASK_NO_EXSIT);
                break;
            case 0:
                setStopCmdOperation(report);
                SoftwareMgrProcessPanel
                        .setStatusLabelText(SoftwareMgrRes.STATUS_STOP_DOWNLOAD_TASK_SUCCESS);
                break;
            // Only the status text and a failure dialog are shown here; downloadFlag and the
            // buttons stay as they were.
            case 14261:
                SoftwareMgrProcessPanel
                        .setStatusLabelText(SoftwareMgrRes.STATUS_STOP_DOWNLOAD_TASK_TIMEOUT);
                IViewMessageDialog.showFailureDialog(SoftwareMgrRes.STOP_TIMEOUT, report,false, true);
                break;
            default:
            	SoftwareMgrProcessPanel
                    .setStatusLabelText(SoftwareMgrRes.STATUS_STOP_DOWNLOAD_TASK_FAIL);
                IViewMessageDialog.showDetailFailureDialog(SoftwareMgrRes.STOP_FAILURE, report,
                    false, true, null);
                break;
            }
        }
        catch (Exception ex)
        {
        	DebugTracer.trace(ex);
        }
    }

    /**
     * 设置停止命令的相关UI操作
     */
    private void setStopCmdOperation(MMLReport report)
    {
        // The echo prefix matches both stop commands, with or without a session parameter.
        if (report.CmdString != null
                && report.CmdString.trim().startsWith("STP FTP:"))
        {
            // The progress panel's static timer is cancelled and set to null so that progress
            // updates stop after the stop command.
            if (SoftwareMgrProcessPanel.progressTime != null)
            {
                SoftwareMgrProcessPanel.progressTime.cancel();
                SoftwareMgrProcessPanel.progressTime = null;
            }
            // 设置按钮可用及名字
            setCloseButton();
            setHomeButton();
            enableNextButton();
            SoftwareMgrProcessPanel.setPreEnable();
            // With the flag false, the cancel button closes the frame again on its next press.
            downloadFlag = new Boolean(false);
        }
        else
        {
            IViewMessageDialog.showFailureDialog(
                            SoftwareMgrRes.STOP_FAILURE
                            + SoftwareMgrRes.STRING_POINT + "\n"
                            + SoftwareMgrRes.DISCRIPTION
                            + SoftwareMgrRes.MML_COMMAND_RES_ERROR);
            SoftwareMgrProcessPanel
                    .setStatusLabelText(SoftwareMgrRes.STATUS_STOP_DOWNLOAD_TASK_FAIL);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                    "SoftwareUpdateDialog", "sendSTPCMD()",
                                    "report.ResultCode = "
                                            + report.ResultCode);
        }
    }

    /**
     * 释放一些静态资源
     */
    private void realeseStaticRes()
    {
        // The shared command map, which also holds processInfoVector, is emptied for every user of
        // the map.
        if (SoftwareMgrMoudle.commandStrMap != null)
        {
        	SoftwareMgrMoudle.commandStrMap.clear();
        }
        if(SoftwareMgrMoudle.dialog!=null)
        {
        	SoftwareMgrMoudle.dialog = null;
        }
        if (factListData != null)
        {
            factListData.clear();
            factListData = null;
        }
        if (listDataActions != null)
        {
            listDataActions.clear();
            listDataActions = null;
        }
        if (panelList != null)
        {
        	// Every non-null list entry is disposed before the list is emptied and the static
        	// field set to null.
        	for (int i = 0;i<panelList.size();i++)
			{
        		if (panelList.get(i)!= null)
				{
        			((SoftwareMgrPanel) panelList.get(i)).disposePanel();
				}
			}            
            panelList.clear();
            panelList = null;
        }
        //释放下载控制界面
        if (downLoadProcessPanel != null)
        {
        	downLoadProcessPanel.disposePanel();
        	downLoadProcessPanel = null;
        }
        if (operationTypeMap != null)
        {
            operationTypeMap = null;
        }
        // After these fields are null, the static button helpers have no buttons to act on, so
        // they must not be called once the dialog is disposed.
        if (nextBtn != null)
        {
            nextBtn = null;
        }
        if (preBtn != null)
        {
            preBtn = null;
        }
        if (downloadFlag != null)
        {
            downloadFlag = null;
        }
        if (cannelBtn != null)
        {
            cannelBtn = null;
        }
        if (panelListIndex != null)
        {
            panelListIndex = null;
        }
        if (currentPanel != null)
        {
            currentPanel.disposePanel();
            currentPanel = null;
        }
        // Cancelling the timer stops the task-check task if it has not run yet.
        if (taskTimer != null)
        {
            taskTimer.cancel();
            taskTimer = null;
        }
    }
    /**
     * 使前后按钮可用
     */
    public static void eableComonent()
    {
        //使取消按钮变为close
        setCloseButton();
        // Each helper queues its own change, so the three button updates run as separate queued
        // calls.
        eablePreButton();
        enableNextButton();
    }
    /**
     * 使前后按钮不可用
     */
    public static void disableComonent()
    {
        disablePreButton();
        disableNextButton();
        //使按钮变为close
        setCloseButton();
    }

    /**
     * 上一步按钮可用
     */
    public static void eablePreButton()
    {
        // The button is read from the static field when the queued call runs, not when it is
        // queued.
        IViewSwingThread swingThread = new IViewSwingThread()
        {
            public Object call()
            {
            	SoftwareUpdateDialog.preBtn.setEnabled(true);
                return null;
            }
        };
        swingThread.startCall(); //使界面更新
    }

    /**
     * 上一步按钮不可用
     */
    public static void disablePreButton()
    {
    	IViewSwingThread swingThread = new IViewSwingThread()
        {
            public Object call()
            {
            	SoftwareUpdateDialog.preBtn.setEnabled(false);
                return null;
            }
        };
        swingThread.startCall(); //使界面更新
    }

    /**
     * 下一步按钮可用
     */
    public static void enableNextButton()
    {
    	// checkTextAndChangePanel uses the matching disable helper when the progress panel is
    	// shown, and setStopCmdOperation uses this one once a stop succeeds.
    	IViewSwingThread swingThread = new IViewSwingThread()
        {
            public Object call()
            {
            	SoftwareUpdateDialog.nextBtn.setEnabled(true);
                return null;
            }
        };
        swingThread.startCall(); //使界面更新
    }

    /**
     * 下一步按钮不可用
     */
    public static void disableNextButton()
    {
    	IViewSwingThread swingThread = new IViewSwingThread()
        {
            public Object call()
            {
            	SoftwareUpdateDialog.nextBtn.setEnabled(false);
                return null;
            }
        };
        swingThread.startCall(); //使界面更新
    }

    /**
     * 设置下一步按钮名字
     */
    public static void setNextButton()
    {
    	IViewSwingThread swingThread = new IViewSwingThread()
        {
            public Object call()
            {
            	SoftwareUpdateDialog.nextBtn.setText(SoftwareMgrRes.NEXT_BTN_TEXT);
                SoftwareUpdateDialog.nextBtn.setMnemonic('N');
                return null;
            }
        };
        swingThread.startCall(); //使界面更新
    }

    public static void setHomeButton()
    {
    	IViewSwingThread swingThread = new IViewSwingThread()
        {
            public Object call()
            {
            	// The home text is what nextBtn_actionPerformed and preBtn_actionPerformed compare
            	// against to tell home mode from a plain next step.
            	SoftwareUpdateDialog.nextBtn.setText(SoftwareMgrRes.SOFTWAREUPDATE_DLG_HOME_BTN_TEXT);
                SoftwareUpdateDialog.nextBtn.setMnemonic('H');
                return null;
            }
        };
        swingThread.startCall(); //使界面更新
    }
    /**
     * 设置取消按钮的名字为Close，并使其可用
     */
    public static void setCloseButton()
    {
    	IViewSwingThread swingThread = new IViewSwingThread()
        {
            public Object call()
            {
                SoftwareUpdateDialog.cannelBtn.setMnemonic('C');
                SoftwareUpdateDialog.cannelBtn.setText(SoftwareMgrRes.CLOSE_BTN_TEXT);
                SoftwareUpdateDialog.cannelBtn.setEnabled(true);
                return null;
            }
        };
        swingThread.startCall(); //使界面更新
    }

    /**
     * 设置取消按钮的名字为停止，并使其可用
     */
    public static void setStopButton()
    {
    	// Unlike the SessionId overload, this always leaves the stop button enabled.
    	IViewSwingThread swingThread = new IViewSwingThread()
        {
            public Object call()
            {
                SoftwareUpdateDialog.cannelBtn.setText(SoftwareMgrRes.DOWNLOAD_TASK_DLG_STOP_BTN_TEXT);
                SoftwareUpdateDialog.cannelBtn.setMnemonic('S');
                SoftwareUpdateDialog.cannelBtn.setEnabled(true);
                return null;
            }
        };
        swingThread.startCall(); //使界面更新
    }

    public static void setStopButton(SessionId sessionId)
    {
    	IViewSwingThread swingThread = new IViewSwingThread()
        {
            public Object call()
            {
            	SoftwareUpdateDialog.cannelBtn.setText(SoftwareMgrRes.DOWNLOAD_TASK_DLG_STOP_BTN_TEXT);
                SoftwareUpdateDialog.cannelBtn.setMnemonic('S');
                
                // A session id of -1 shows the stop text with the button disabled; any other id
                // enables it.
                if(-1 == sessionId.sessionId)
                {
                    cannelBtn.setEnabled(false);
                }
                else
                {
                    cannelBtn.setEnabled(true);
                }

                return null;
            }
        };
        swingThread.startCall(); //使界面更新
    }
    
    /**
     * 判断下一步按钮是否可用
     * 
     * @return boolean
     */
    public static boolean isNextButtonEnable()
    {
        // Reads the button state directly, without going through IViewSwingThread.
        return nextBtn.isEnabled();
    }

	public int handleMessage(LmtMsgHeader lmtMsgHeader, byte[] byteArray)
	{
		// Messages are ignored and 0 is returned for each one.
		return 0;
	}

	public Object getParam(Object obj)
	{
		return "";
	}

	public void setParam(Object obj, Object obj1)
	{
	}

	public void setInitParam(Object obj)
	{
	}

	public boolean closePanel()
	{
		// The module registration is removed only when closeDialog reports that the dialog may
		// close.
		if (this.closeDialog())
        {
			SoftwareMgrMoudle.registerMap.remove(MODULENAME);
            return true;
        }
        else
        {
            return false;
        }
	}

	public boolean initPanel()
	{
		return false;
	}

	public String getBriefTitle()
	{
		return "";
	}

	public String getDetailTitle()
	{
		return SoftwareMgrRes.SOFTWAREUPDATE_TITLE;
	}

	public String getModuleID()
	{
		return "";
	}

	public String getPanelID()
	{
		return "";
	}
	
	public void updateFtpInfo()
	{
		// Passes the FTP update on to whichever step panel is current.
		currentPanel.updateFtpInfo();
	}
}
