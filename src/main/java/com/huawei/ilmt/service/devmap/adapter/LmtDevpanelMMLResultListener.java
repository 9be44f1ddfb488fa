/*
 * Receives MML command results and return codes, and shows them in dialogs. retCodePropertyChanged
 * handles the transport return code: it shows an error message for failures, and for a disconnect
 * it turns off allowShowDlg so no result dialog appears. cmdStatedChanged takes the first report
 * of a result. It picks a dialog title, first from the menu map and then from the parser's label
 * map. It skips dialogs for configured quiet successes and, for some failed action types, shows
 * the dialog and then re-invokes the same operation.
 */
package com.huawei.ilmt.service.devmap.adapter;

import com.huawei.ilmt.common.util.od.ODContainer;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.util.od.MMLEvent;
import com.huawei.ilmt.extern.common.util.od.MMLListener;
import com.huawei.ilmt.extern.common.util.od.RetCodePropertyListener;
import com.huawei.ilmt.extern.common.utilcomponent.ResultInfoDlg;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelUtilities;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * XML面板视图下，MML命令返回结果的监听者，支持基于RESTRICT的MML命令。
 *          对话框显示MML命令的执行结果。
 */
public final class LmtDevpanelMMLResultListener implements MMLListener, RetCodePropertyListener
{
    //**************************************************************************
	//*****   Constants
	//**************************************************************************

	/**
	 * 空格 ' '
	 */
	private static final char CHAR_BLANK = ' ';
	
	/**
	 * 下划线 '_'
	 */
	private static final char CHAR_UNDERLINE = '_';
	
	/**
	 * 初始长度。
	 */
	private static final int SIZE_5 = 5;
    
    /**
     * MML操作成功返回值常量。
     */
    private static final int MML_RETURN_SUCCESS = 0;
    
    /**
     * MML网络断链返回值常量。
     */
    private static final int MML_RETURN_DISCONNECT = 101;
	
	//**************************************************************************
	//*****   Fields
	//**************************************************************************

	/**
	 * MML结果对话框需要的网元信息。
	 */
	private LmtNEInfo neInfo = null;
	
	/**
	 * 是否显示对话框标记，true表示显示，false表示不显示。
	 */
	private boolean allowShowDlg = true;
	
	/**
	 * MML命令菜单Map,用来显示MML命令结果对话框的标题。
	 */
	private Map mmlMenuItemMap = new HashMap(SIZE_5);
	
	/**
	 * 单板面板配置XmlPaser接口对象
	 */
	private LmtDevpanelAdapterXMLPaser adapterXmlPaser = null;
	
	//**************************************************************************
	//*****   Methods
	//**************************************************************************

	
	/**
	 * 构造函数
	 * 
	 * @param neInfo 网元信息对象		[IN]
	 */
	public LmtDevpanelMMLResultListener(LmtNEInfo neInfo)
	{
		this.neInfo = neInfo;
		// The parser supplies the label map, the show-result and simple-command lists, and the
		// label text.
		this.adapterXmlPaser = LmtDevpanelAdapterXMLPaser.getInstance(neInfo);
	}
	
	/**
	 * MML命令结果消息事件回调方法。
	 * 
	 * @param event MML事件结果消息。
	 */
	public void cmdStatedChanged(MMLEvent event)
	{
		// Events with no report list, an empty list, or a null first report are ignored.
		MMLReport mmlReport = getMMLReport(event);
		if(null == mmlReport)
		{
			return;
		}
		
		ODContainer odContainer = (ODContainer) event.getODContainer();
		
		// 取得标题信息
		String mmlCmd = odContainer.getComObj().getCCmdByOpID(event.getIOpID()).getCmdName();
		
		
		
		// The menu map is keyed by command name; a missing entry falls back to the command name as
		// the title.
		String menuLabel = (String)mmlMenuItemMap.get(mmlCmd);
		if(null == menuLabel)
		{
			debug("cmdStatedChanged()","mmlMenuItemMap.get(mmlCmd) is null.");
			menuLabel = mmlCmd;
		}
		
		
		
		// 获取label中的文本信息
		String mmlCmdText = new StringBuffer()                      
            .append(mmlCmd.toUpperCase()).append(LmtDevpanelMMLResultListener.CHAR_BLANK)  
            .toString().replace(LmtDevpanelMMLResultListener.CHAR_BLANK, LmtDevpanelMMLResultListener.CHAR_UNDERLINE);
		     


		// 用key值从Map中取得title中对应的lable key，进而跟据lable key取得lable value
		Map mmlcmdLabelTextMap = adapterXmlPaser.getMmlcmdLabelTextMap();
		// The lookup key is the upper-cased command with each space turned into an underscore,
		// plus one trailing underscore; "lst brd" becomes "LST_BRD_". A match replaces the menu
		// title with the parser's label text.
		if( null != mmlcmdLabelTextMap && mmlcmdLabelTextMap.containsKey(mmlCmdText) )
		{
		   String labelTextKey = (String)adapterXmlPaser.getMmlcmdLabelTextMap().get(mmlCmdText);		                       
		   menuLabel = adapterXmlPaser.getLabelText(labelTextKey);                      
		}

		
		// 返回结果成功、属于特定操作类型且未配置显示结果的命令，不给以提示结果
		int actType = event.getIActType();
		// The dialog is skipped only for a zero result code and an action type of 3, 4, 5 or 21,
		// when the parser does not list the command as one whose result must be shown.
		boolean flag = 0 == mmlReport.ResultCode && (3 == actType || 4 == actType || 5 == actType || 21 == actType)
		                   && !adapterXmlPaser.isShowResultMML(mmlCmd);
		
		if(flag)
		{
			debug("cmdStatedChanged()",new StringBuffer().append("mmlReport = ").append(mmlReport.CmdString).toString());
			return;
		}
		

		
		// 对话框显示结果信息
		if(null == mmlReport.Report || !allowShowDlg)
		{
			// allowShowDlg is false after a disconnect return code and stays false until the next
			// retCodePropertyChanged call sets it back to true.
			debug("cmdStatedChanged()", "Can't Show Dialog, return.");
			return;
		}
		
		
		ResultInfoDlg dlg = new ResultInfoDlg(FrameworkUtilities.getMainFrame(),
				                              event.getLmtMMLReport(),
				                              this.neInfo,
				                              this.isShowHelpButton());

	
		dlg.setTitle(menuLabel);
		dlg.setHelpID(event.getHelpID(),this.neInfo);
		// The dialog is modal and centred on the screen before it is shown.
		dlg.setModal(true);                    
		ScreenToolKit.centerLocateToScreen(dlg);
		// For a nonzero result with action type 5 or 3, the dialog is shown with this listener
		// passed along, and then the same op is invoked again.
		if(0 != mmlReport.ResultCode && (5 == actType || 3 == actType))
		{      
			// 显示对话框
			LmtDevpanelUtilities.showDialog(this.neInfo,dlg, this);
		    
		    invokeAgainMMLOperation(event); //返回失败，重新执行MML操作
		}else
		{
			// 显示对话框
			LmtDevpanelUtilities.showDialog(this.neInfo,dlg);

		}		
	}
	
	/**
	 * 是否显示对话框上的帮助按钮
	 * 
	 * @return true，显示；false，不显示
	 */
	private boolean isShowHelpButton()
	{
		// The help button setting is read from versionCfg.xml under this network element's
		// absolute version path, in area 0, section "DevmapConfig", item "ShowHelpButton".
		String strAdaptPath = VersionPathManager.getInstance().getLmtVersionPath(this.neInfo);		                    
		String strAbsoluteAdaptPath = VersionPathManager.getInstance().getAbsolutePath(strAdaptPath);		                    
		// Any exception while reading leaves "false". Boolean.valueOf is true only for "true" in
		// any letter case, and false for null.
		String isNeed = "false";
		String serVercfg = new StringBuffer().append(strAbsoluteAdaptPath).append("versionCfg.xml").toString();
		try
		{
			CommStyleManager manager = CommStyleManager.getInstance();
			CommStyleInfo    styleInfo = manager.getCommonStyleFileByPath(serVercfg,false);
			AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(0);
			DescContainer desc = areaContainer.getDescContainer("DevmapConfig");
			isNeed = desc.getParasItemValue("ShowHelpButton");
		}catch(Exception ex)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ResultInfoDlg","isShowHelpButton","failed to read configuration item from versionCfg.xml");
		}
		
		return Boolean.valueOf(isNeed).booleanValue();
	}

	
	
	/**
	 * 命令执行结果。
	 * 
	 * @param iOpID OD编号(在引态里)
	 * @param iActType 输入句柄类型
	 * @param strMML MML 命令操作符标志
	 * @param iRetCode 命令执行结果，此命令执行标志不是命令结果描述信息文件里的结果
	 * 信息码,而是程序执行命令操作要返回的码(例如：执行错误码等),该返回码是连接层协议下发对应返回码。
	 * 
	 * @see ODContainer
	 */
	public void retCodePropertyChanged(int iOpID, int iActType, String strMML, int iRetCode)
	{
		// Every return code first turns dialogs back on, so one disconnect does not suppress later
		// results.
		allowShowDlg = true;
		// Success shows nothing here; its result dialog is left to cmdStatedChanged.
		if (MML_RETURN_SUCCESS == iRetCode) return ;
		if (MML_RETURN_DISCONNECT == iRetCode)
		{
			//网元连接断开，不显示结果对话框
			allowShowDlg = false;
			// A disconnect only traces and suppresses the result dialog, with no message shown.
			debug("retCodePropertyChanged()", "iRetCode = " + iRetCode);
			return ;
		}
		
		// 通过LMT的方式，可以从多语言文件中读取消息内容
		String msg = ImapPluginMgr.getInstance()
		            .getProductByID((short) 32766)
		            .getErrMsg(0,iRetCode);
        // If the error text for this code is null or empty, a fallback such as "MML:ADD X result =
        // 5" is built.
        if(null == msg || 0 == msg.length())
        {
        	msg = new StringBuffer().append("MML:").append(strMML).append(" result = ").append(iRetCode).toString();
        }
		
        // The message is wrapped by ResUtil before it is shown; the last argument passed is null.
        LmtDevpanelUtilities.showMessageDialog(neInfo,ResUtil.wrapMsg(msg), null);
	}
	
	/**
	 * 重新执行MML操作
	 * 
	 * @param mmlEvent MML事件
	 */
    private void invokeAgainMMLOperation(MMLEvent mmlEvent)
    {
    	
    	if(null == mmlEvent)
    	{
    		return;
    	}
    	
    	// The op id, network element and container all come from the event, so the retry runs the
    	// same operation on the same container.
    	int iOpID = mmlEvent.getIOpID();
    	LmtNEInfo lmtNeInfo = mmlEvent.getLmtNEInfo();
    	ODContainer odContainer = (ODContainer)mmlEvent.getODContainer();
    	
    	// 取得MML
        String mmlCmd = odContainer.getComObj().getCCmdByOpID(iOpID).getCmdName();   
        
        // The code type is 7 for commands the parser lists as simple and 8 otherwise, the same
        // rule as the action listener.
        int cmdCodeType = 8;
        if(adapterXmlPaser.isSimpleMML(mmlCmd))
        {
        	// 简单命令类型
        	cmdCodeType = 7;
        }

        
        // If the operation does not open, the emulated dialog for the event's network element is
        // brought to the front.
        if(!odContainer.invokeInitExOperation(iOpID, cmdCodeType))
        {
        	// 对话框没有正确打开，模拟对话框 
        	LmtDevpanelUtilities.emulationalDialogToFront(lmtNeInfo);
        }
        
    }

    
    /**
	 * 返回MMLReport对象<br>
	 *
	 * @param event MML事件
	 * 
	 * @return MMLReport对象
	 */
	private MMLReport getMMLReport(MMLEvent event)
	{
		if(null ==  event)
		{
			debug("getMMLReport()", "event = null, return null.");
			return null;
		}
		
    	// Only the first report is used; any later entries in the list are ignored.
    	List reportVct = event.getLmtMMLReport();           	
    	if(null == reportVct || 1 > reportVct.size())
    	{
    		// 错误代码
    		debug("getMMLReport()", "[reportVct Error!]");
    		return null;
    	}
    	
    	
    	MMLReport mmlReport = (MMLReport)reportVct.get(0);
    	if(null == mmlReport)
    	{	
    		debug("getMMLReport()", "mmlReport = null, return null.");
    		return null;
    	}
		
		return mmlReport;
	}
	
	/**
	 * 设置MML命令菜单Map。
	 * 
	 * @param map MML命令菜单Map。
	 */
	public void setMmlMenuItemMap(Map map)
	{
		// The map given here replaces the whole default map; it is used as given, not copied.
		mmlMenuItemMap = map;
	}
	
	/**
     * 调试方法
     * 
     * @param methodName 方法名
     * @param traceMsg 调试消息
     */
    private void debug(String methodName, String traceMsg)
    {
        // Every trace from this class uses the "[Devmap] LmtDevpanelMMLResultListener" tag, so its
        // messages can be told apart from other tracers.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelMMLResultListener", methodName, traceMsg);
    }
}
