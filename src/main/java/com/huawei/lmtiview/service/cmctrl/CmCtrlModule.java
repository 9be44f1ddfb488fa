/*
 * Shows CM control information for the given LmtNEInfo in a toolbar combo box. When the element is
 * online, getTreeNode puts a placeholder entry sized for the UI language and adds the panel to the
 * toolbar. It then calls initializeCombox, which builds the shared msgHeader, registers this
 * module as its message handler and sends "LST CMCTRL:;". handleMessage decodes incoming reports
 * and, on a successful LST CMCTRL reply, replaces the entries with name/value pairs and resizes
 * the box. stop, also reached through clear, sends a command on msgHeader and unregisters the
 * handler, so it depends on initializeCombox having set the header.
 */
package com.huawei.lmtiview.service.cmctrl;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLCommand;
import com.huawei.imapm.stub.MMLCommandHolder;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.MMLReportHolder;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.softwaremgr.common.TipComboBoxRender;

import java.awt.Dimension;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class CmCtrlModule extends BaseModule implements LmtModule, LmtMsgHandler
{

	public static final String MODULE_NAME = "CmCtrlModule"; //模块名称
	private JPanel cmCtrlPanel = new JPanel();
	private JComboBox cmCtrlCombo = new JComboBox();
	private int cmCtrlWidth = 80;
	/**
	 * Set by getTreeNode. msgHeader is created in initializeCombox and reused by stop.
	 */
	LmtNEInfo lmtNEInfo = null;
	LmtMsgHeader msgHeader = null;
	/**
	 * The language is read once, when the module is constructed. "zh" selects the Chinese strings
	 * and width factors.
	 */
	private String strLanguage = ImapWorkbench.getInstance().getLang();

	public CmCtrlModule(ModuleManager moduleMgr) throws ModuleManagementException
	{
		super(moduleMgr);
	}

	public String getModuleName()
	{
		return MODULE_NAME;
	}

	public void initialize()
	{
		try
		{
			LmtFrameworkUtilities.addModule(getModuleName(), this);
		}
		catch(Exception e)
		{
			DebugTracer.trace(e);
		}
	}

	/**
	 * 重新初始化
	 */
	@Override
	public void reinitialize()
	{

		initialize();
	}

	/**
     * 当前模块停止，注销消息
     */
	@Override
	public void stop()
	{
	    try {
	        // Switches the shared header to the command ID used at shutdown before the
	        // asynchronous send. If no header was ever built, the resulting exception is caught
	        // and traced below.
	        msgHeader.CommandID = 65540;
	        CommunicateUtil.sendAsynchronizedCmd(msgHeader, null, null);
	        ImapCommMgr.getInstance().unregisterMsgHandler(msgHeader);
	    } catch (Exception e) {
	        DebugTracer.trace(DebugTracer.EXCEPTION, MODULE_NAME, "stop()",e.getMessage());
	    }
	}

	@Override
	public void clear()
	{
		stop();
	}

	/**
     * 获取网元Tree节点
     * @param lmtNEInfo any loaded instance of LmtNEInfo
     * @return LmtNaviTreeNode
     */
	@SuppressWarnings("unchecked")
	public LmtNaviTreeNode getTreeNode(LmtNEInfo lmtNEInfo)
	{
		this.lmtNEInfo = lmtNEInfo;
		// Offline elements get no toolbar entry and no command. lmtNEInfo is still recorded first.
		if (!CommunicateUtil.isOnline(lmtNEInfo)) return null;
		String strItem = "";
		if(strLanguage.equals("zh"))
		{
			strItem = "配置加锁信息:未知";
			// The width is derived from the text length with a floor. "配置加锁信息:未知" has 9
			// characters, so 9*12+20 = 128, which is above the floor of 108.
			cmCtrlWidth = strItem.length() * 12 + 20;
			if (cmCtrlWidth < 108)
			{
				cmCtrlWidth = 108;
			}
		}
		else
		{
			strItem = "CM Control Information:Unknown";
			// "CM Control Information:Unknown" has 30 characters, so 30*7 = 210, which is above
			// the floor of 190.
			cmCtrlWidth = strItem.length() * 7;
			if (cmCtrlWidth < 190)
			{
				cmCtrlWidth = 190;
			}
		}

		cmCtrlCombo.removeAllItems();
		cmCtrlCombo.addItem(strItem);
		cmCtrlCombo.setPreferredSize(new Dimension(cmCtrlWidth, 20));
		cmCtrlPanel.setPreferredSize(new Dimension(cmCtrlWidth + 10, 26));
		// The panel is removed and then added again, so repeated calls leave a single copy on the
		// toolbar with the new size.
		FrameworkUtilities.getToolbarManager().removeToolbarPanel(cmCtrlPanel);
		FrameworkUtilities.getToolbarManager().addToolbarPanel(cmCtrlPanel);
		// Must run after cmCtrlWidth is set, because initializeCombox sizes the panel and combo
		// from it. This method always returns null.
		initializeCombox(lmtNEInfo);
		return null;
	}

	/**
     * 消息处理方法
     * @param lmtMsgHeader any loaded instance of LmtMsgHeader
     * @param byteArray any loaded instance of byte[]
     * @return int
     */
	public int handleMessage(LmtMsgHeader lmtMsgHeader, byte[] byteArray)
	{
		int cmCtrlCombox_length = 0;

		MMLReportHolder cfgModeMsgHolder = new MMLReportHolder();
		int iRet = ImapCommMgr.getInstance().byte2Struct(byteArray, cfgModeMsgHolder);
		// A report that cannot be decoded returns -1 without touching the UI.
		if (iRet != 0) return -1;
		MMLReport lmtMMLReport = cfgModeMsgHolder.value;

		try
		{
			// A nonzero ResultCode returns 0 and leaves the combo and toolbar as they are.
			if(0 == lmtMMLReport.ResultCode)
			{
				if(-1 != lmtMMLReport.CmdString.indexOf("LST CMCTRL:"))
				{
					cmCtrlCombo.removeAllItems();
					// Only the first element's properties are shown, one entry per property, each
					// with that property's first value.
					for(int i=0; i<lmtMMLReport.Elements[0].Properties.length; i++)
					{
						String strItem = new String();
						strItem = convertChToEn(lmtMMLReport.Elements[0].Properties[i].Name)+": "+ convertChToEn(lmtMMLReport.Elements[0].Properties[i].Values[0]);
						cmCtrlCombo.addItem(strItem);

						if(CmCtrlModule.this.strLanguage.equals("zh"))
						{
							// The widest entry sets the width: characters*11 for zh, otherwise
							// characters*6.
							cmCtrlWidth = strItem.length()*11;
							if(cmCtrlWidth > cmCtrlCombox_length)
								cmCtrlCombox_length = cmCtrlWidth;
						}
					else
						{
							cmCtrlWidth = strItem.length()*6;
							if(cmCtrlWidth > cmCtrlCombox_length)
								cmCtrlCombox_length = cmCtrlWidth;
						}
					}
					// The width is clamped to 100..200. Example: a 40-character English entry
					// gives 240, which is clamped to 200, so the combo is 210 wide and the panel
					// 220.
					if(cmCtrlCombox_length < 100)
					{
						cmCtrlCombox_length = 100;
					}
					if(cmCtrlCombox_length > 200)
					{
						cmCtrlCombox_length = 200;
					}
					cmCtrlCombo.setPreferredSize(new Dimension(cmCtrlCombox_length+10, 20));
					cmCtrlPanel.setPreferredSize(new Dimension(cmCtrlCombox_length + 20, 26));
				}
				FrameworkUtilities.getToolbarManager().removeToolbarPanel(cmCtrlPanel);
				FrameworkUtilities.getToolbarManager().addToolbarPanel(cmCtrlPanel);
			}
			return 0;
		}
		catch(Exception e)
		{
			// On failure the panel is re-added so the toolbar still shows it, and -1 is returned.
			FrameworkUtilities.getToolbarManager().addToolbarPanel(cmCtrlPanel);
			DebugTracer.trace(DebugTracer.EXCEPTION, MODULE_NAME, "handleMessage()", e.getMessage());
			return -1;
		}
	}

    /**
     * 界面绘制初始化
     * @param lmtNEInfo any loaded instance of LmtNEInfo
     */
	private void initializeCombox(LmtNEInfo lmtNEInfo)
	{
	    try
	    {
	        // Each call installs a new renderer and adds the combo to the panel again.
	        cmCtrlCombo.setRenderer(new TipComboBoxRender());

	    	// 设置工具栏面板的大小
	    	cmCtrlPanel.setPreferredSize(new Dimension(cmCtrlWidth + 10, 26));
	    	// 设置CmCtrl控件的大小
	    	cmCtrlCombo.setPreferredSize(new Dimension(cmCtrlWidth, 20));

	    	cmCtrlPanel.add(cmCtrlCombo);

	    	msgHeader = CommunicateUtil.getMsgHeader(lmtNEInfo);
	    	msgHeader.HandlerID = ImapCommMgr.getInstance().getHandlerID();
	    	// This command ID is used to register the header. stop later overwrites the same field
	    	// with its own ID.
	    	msgHeader.CommandID = 65539;

	    	// Registration comes before the send, so reports for this header reach handleMessage.
	    	ImapCommMgr.getInstance().registerMsgHandler(msgHeader, this);

	        MMLCommand cmd = new MMLCommand("LST CMCTRL:;");
	        MMLCommandHolder reqHolder = new MMLCommandHolder(cmd);
	        CommunicateUtil.sendSynchronizedCmd(msgHeader, reqHolder, null);
	    }
	    catch (Exception e) {
	        DebugTracer.trace(DebugTracer.EXCEPTION, MODULE_NAME,"initializeCombox()" ,e.getMessage());
	    }
	}

    /**
	 * 编码转换
	 *
	 * @param str - 需要转换的字符串
	 * @return String - 转换后的字符串
	 */
	public String convertChToEn(String str) {
		// A null input gives an empty string, so null never reaches the combo text.
		if (str == null) {
			return "";
		}

		String temp = str;

		try {
			// Encodes the string to ISO-8859-1 bytes and decodes them again with the platform
			// default charset. If this fails, null is returned after tracing.
			temp = new String(temp.getBytes("ISO-8859-1"));
			return temp;
		} catch (Exception ex) {
			DebugTracer
					.trace("ProgressMgrResource.convertChToEn()" + ex);
			return null;
		}
	}

	public JPanel getTreePanel(LmtNEInfo lmtneinfo){
	    return null;
	}

	public JPanel getModulePanel(LmtNEInfo lmtneinfo, String s, Object obj){
	    return null;
	}

	public JDialog getModuleDialog(LmtNEInfo lmtneinfo, String s, Object obj){
	    return null;
	}

	public void activateModuleWindow(LmtNEInfo lmtneinfo, String s, Object obj){

	}

	public void processCommonEvent(int i, Object obj){

	}

	public boolean isSinglePanelInstance(String s){
	    return false;
	}

	public HashMap getNodeIDAndNeID(){
	    return null;
	}
}
