/*
 * The first page of the software update wizard: a single-selection list of actions taken from
 * SoftwareUpdateDialog.listDataActions, a prompt label and a task-info label. The list and the
 * task label are held in static fields so that the static setTaskInfo and setOptionListEnable can
 * update them without a panel reference; each new instance overwrites both fields, so these
 * methods reach only the most recently built panel. The list starts disabled until
 * setOptionListEnable(true) is called. Once a selection settles, the panel registers itself in the
 * dialog's panelList and may enable the Next button. After disposePanel clears the statics,
 * setTaskInfo does nothing.
 */
package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.helpmanagement.HelpManager;
import com.huawei.lmtiview.service.softwaremgr.common.IViewSwingThread;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;

/**
 * <p>标题:  软件升级面板类</p>
 */
public class SoftwareUpdatePanel extends SoftwareMgrPanel
{
    /**
     * 显示提示信息的标签
     */
    private JLabel promptInfoLabel = new JLabel();
	/**
	 * 标题
	 */
	private TitledBorder titledBorder = new TitledBorder("");
	
	private JPanel linePanel = null;	
	
	private BorderLayout borderLayout = null;
	
	private JScrollPane jScrollPane = null;
	
    /**
	 * 操作选择类型列表
	 */
    public static JList optionTypeList = null;
    /**
     * 显示任务告警信息的标签
     */
    private static JLabel showcheckTaskInfo = null;
    
    GridBagLayout gridBagLayout = new GridBagLayout();
    
	/**
	 * 构造函数,初始化面板
	 */
	public SoftwareUpdatePanel()
	{
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			DebugTracer.trace(ex);
		}
	}
	
	/**
	 * 在这个方法中设置布局等
	 * @throws Exception 抛出异常
	 */
	private void jbInit() throws Exception
	{
		// Constructing a panel replaces the shared static list, so any earlier instance's list is
		// no longer reachable through the static methods.
		optionTypeList = new JList(SoftwareUpdateDialog.listDataActions);
		this.optionTypeList.setCellRenderer(new ListRenderer());
		
	    borderLayout = new BorderLayout();
		linePanel = new JPanel();
		
		jScrollPane = new JScrollPane(optionTypeList);
		
        promptInfoLabel.setBackground(Color.white);		
        promptInfoLabel.setOpaque(true);		
        promptInfoLabel.setPreferredSize(new Dimension(500, 80));		
        promptInfoLabel.setAlignmentY((float) 0.5);		
        promptInfoLabel.setMaximumSize(new Dimension(40, 50));		
        promptInfoLabel.setMinimumSize(new Dimension(40, 50));		
        promptInfoLabel.setText(SoftwareMgrRes.SOFTWAREUPDATE_PANEL_PROMPT_INFO_LABEL_TEXT);
		
		showcheckTaskInfo = new JLabel();
		showcheckTaskInfo.setMaximumSize(new Dimension(241, 16));
		showcheckTaskInfo.setMinimumSize(new Dimension(241, 16));
		showcheckTaskInfo.setPreferredSize(new Dimension(241, 16));
		showcheckTaskInfo.setText("");
		linePanel.setBorder(titledBorder);
		linePanel.setPreferredSize(new Dimension(520, 320));
		linePanel.setLayout(gridBagLayout);
		this.setLayout(borderLayout);
		this.optionTypeList.setAlignmentY((float) 0.5);
		this.optionTypeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		optionTypeList.addListSelectionListener(
				new SoftwareUpdatePanel_optionTypeList_listSelectionAdapter
				(this));	
		
		// The list stays disabled until setOptionListEnable(true) runs, so no selection, and
		// therefore no Next, is possible before then.
		this.optionTypeList.setEnabled(false);
		add(promptInfoLabel,BorderLayout.NORTH);		
		this.add(linePanel, BorderLayout.CENTER);		
		// The scroll pane fills cell (0,0) with weight 1 in both directions and internal padding
		// of 112 by 121. The task label below it in row 1 keeps its own size and is anchored west.
		linePanel.add(jScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets(9, 14, 0, 11), 112, 121));
		
		linePanel.add(showcheckTaskInfo, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(0, 14, 0, 11), 119, 13));
		
		jScrollPane.getViewport().add(optionTypeList, null);
		
		this.setPreferredSize(new Dimension(500, 400));
	}
		
	/*
	 * 保存界面对象到LinkedList对象中
	 */	
	private void saveObjectToLinkedList()
	{
		try
		{
			// Clearing the list first leaves exactly one entry, this panel, however many times the
			// selection changes.
			SoftwareUpdateDialog.panelList.clear();
			SoftwareUpdateDialog.panelList.add(this);
			// The index advances only when Next was still disabled. For example, an index of 0
			// becomes 1 on the first selection and stays 1 on later selections, because Next is
			// already enabled by then.
			if(!SoftwareUpdateDialog.isNextButtonEnable())
			{
				SoftwareUpdateDialog.enableNextButton();
				SoftwareUpdateDialog.panelListIndex = new Integer(
						SoftwareUpdateDialog.panelListIndex.intValue() + 1);
			}
		}
		catch (Exception ex)
		{
			DebugTracer.trace(ex);
		}
	}
	
	void optionTypeList_valueChanged(ListSelectionEvent e)
	{
		// Events fired while a selection is still being adjusted, such as during a drag, are
		// skipped, so registration happens once per settled choice.
		if(!optionTypeList.getValueIsAdjusting()) 
        {
            saveObjectToLinkedList();
        }
	}

    /**
	 * 给窗口设置帮助信息的方法
	 * @param dialog 软件升级对话框
	 */
	public void setHelpInfo(SoftwareUpdateDialog dialog)
	{
		// This binds the help key of the dialog's internal frame to the software update help
		// topic.
		HelpManager.getInstance().enableHelpKey(
				SoftwareMgrMoudle.getInternalFrame(dialog),
				"iLMT.SoftwareMgr.SoftwareUpdate");
	}

	/**
	 * This nulls the static list and label so that later static calls find nothing to update.
	 */
	public void disposePanel()
	{
		if(optionTypeList != null)
		{
			optionTypeList = null;
		}
		
		if(showcheckTaskInfo != null)
		{
			showcheckTaskInfo = null;
		}
	}
	
	/*
	 * 设置任务告警信息
	 */
	public static void setTaskInfo(final String taskInfo)
	{
		// The label update is wrapped in an IViewSwingThread call and started with startCall. The
		// null check makes calls made before any panel is built, or after disposePanel, have no
		// effect.
		IViewSwingThread swingThread = new IViewSwingThread()
		{
			public Object call()
			{
				if(showcheckTaskInfo != null)
				{
					showcheckTaskInfo.setText(taskInfo);
				}
				
				return null;
			}
		};
		swingThread.startCall();
	}
	/**
	 * 设置操作选项是否可以选中
	 * @param flag
	 */
	public static void setOptionListEnable(final boolean flag)
	{
		IViewSwingThread swingThread = new IViewSwingThread()
		{
			public Object call()
			{
				if(showcheckTaskInfo != null)
				{
					optionTypeList.setEnabled(flag);
				}
				
				return null;
			}
		};
		swingThread.startCall();
	}
}
