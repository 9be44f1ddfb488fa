/*
 * Runs an MML command chosen from the device panel. On each click it gathers restrict key/value
 * pairs, sets up the ODContainer with them, and asks it to open the command's operation on a new
 * background thread. init must be called before a click, or the click is traced and ignored.
 * setMMLCmd is optional: without it, the first event's action command is used and then kept.
 */
package com.huawei.ilmt.service.devmap.adapter;

import com.huawei.ilmt.common.util.od.ODContainer;
import com.huawei.ilmt.common.util.od.RestrictInfo;
import com.huawei.ilmt.extern.service.devmap.LmtDevpanelAdapter;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelUtilities;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

/**
 * XML面板视图下，MML命令动作监听器，支持基于RESTRICT的MML命令。
 *          在后台线程中执行具体的MML命令。
 * 
 * @see LmtDevpanelAdapter
 */
public final class LmtDevpanelMMLActionListener implements ActionListener {
	
    //**************************************************************************
	//*****   Fields
	//**************************************************************************

	/**
	 * MML命令对应的网元信息。
	 */
	private LmtNEInfo    lmtNeInfo = null;
	
	/**
	 * MML命令字
	 */
	private String      strMMLCmd = null;
	
	/**
	 * 通过此类实现MML命令对话框功能。
	 */
	private ODContainer odContainer = null;
	
	/**
	 * 设备面板适配器。
	 */
	private LmtDevpanelAdapter devpanelAdapter = null;
	
	/**
	 * 设备面板组件。
	 */
	private DevicePanelComponent devicePanelComponent = null;
	
	/**
	 * RESTRICT参数键值对。
	 */
	private HashMap keyValuesHashMap = null;
	
	//**************************************************************************
	//*****   Methods
	//**************************************************************************
	
	/**
	 * 构造函数
	 * 
	 * @param neInfo 网元信息。
	 * @param adapter 设备面板适配器。
	 */
	public LmtDevpanelMMLActionListener(LmtNEInfo neInfo, LmtDevpanelAdapter adapter)
	{
		lmtNeInfo = neInfo;
		devpanelAdapter = adapter;
	}
	
	/**
	 * 初始化参数。
	 * 
	 * @param odContainer 执行具体MML命令用。
	 * @param component 面板组件。
	 * @param keyValuesHashMap 对话框参数键值对。
	 */
	public void init(ODContainer odContainer, DevicePanelComponent component, HashMap keyValuesHashMap)
	{
		// The container, component and map set here are read later by the background thread, not
		// copied.
		this.odContainer = odContainer;
		this.devicePanelComponent = component;
		this.keyValuesHashMap = keyValuesHashMap;
	}
	
	/**
	 * 设置MML命令字
	 * 
	 * @param mml MML命令字
	 */
	public void setMMLCmd(String mml)
	{
		// A command set here takes priority over the event's action command.
		strMMLCmd = mml;
	}
	
	/**
	 * 点击MML命令响应方法。
	 */
	public void actionPerformed(ActionEvent e)
	{
		// A null event is only traced. Execution continues, and the event is read below when no
		// command was set.
		if (null == e) DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", "actionPerformed(ActionEvent e)", "the param e is null.");
		if (null == odContainer) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelMMLActionListener", "actionPerformed(ActionEvent e)", "[odContainer = null]");
			return ;
		}
		// The command taken from the event is stored in the field, so later clicks reuse it even
		// if their action command differs.
		if (null == strMMLCmd) strMMLCmd = e.getActionCommand();
		if (null == strMMLCmd) return ;
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelMMLActionListener", "actionPerformed(ActionEvent e)", "strMMLCmd = " + strMMLCmd);
		// A new thread is started per click, so actionPerformed returns at once while the restrict
		// lookup and dialog setup run in the background.
		Thread thread = new Thread(){
			public void run() {
				//1)获取Restrict参数
				if (null != devpanelAdapter && null != devicePanelComponent && null != keyValuesHashMap)
				{
					// The lookup runs only when the adapter, component and map are all set; the
					// map passed here is what the next steps turn into restrict arrays.
					devpanelAdapter.getRestrictInfo(devicePanelComponent, strMMLCmd, keyValuesHashMap);
				}           
				String[] strRestrictKeys = null;
				String[] strRestrictValues = null;
				// A null keyValuesHashMap is treated as an empty map, even when the restrict lookup
				// above was skipped.
				HashMap restrictMap = (null != keyValuesHashMap) ? keyValuesHashMap : new HashMap();
				strRestrictKeys = new String[restrictMap.size()];
				strRestrictValues = new String[strRestrictKeys.length];
				// Keys and values are both taken from the same map with no change in between, so
				// entries line up by position in the two arrays.
				strRestrictKeys = (String[]) restrictMap.keySet().toArray(strRestrictKeys);
				strRestrictValues = (String[]) restrictMap.values().toArray(strRestrictValues);
				//2)初始化odContainer
				RestrictInfo restrictInfo = new RestrictInfo(strRestrictKeys, strRestrictValues, 2);
				// A failed initEx is only traced; the command still goes on to be invoked.
				boolean odFlag = odContainer.initEx(restrictInfo); //初始化odContainer参数。
				if (!odFlag) {
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelMMLActionListener", "actionPerformed(ActionEvent e)", "odContainer.initEx return is false.");
				}
				//3)执行MML命令操作
				String mmlCmd = strMMLCmd;                        
				// The op id is looked up by the command's mark symbol. When it is found, the
				// parser queries below use the command's name instead of the raw mark; otherwise
				// they use the raw mark.
				int opID = odContainer.getComObj().getOpIDByMarkSymbol(strMMLCmd);                        
				if (-1 != opID)
				{
				    mmlCmd = odContainer.getComObj().getCCmdByOpID(opID).getCmdName();
				}                        
				LmtDevpanelAdapterXMLPaser paser = LmtDevpanelAdapterXMLPaser.getInstance(lmtNeInfo);
				odContainer.setNeedShowModCheckDlg(paser.isModifyMMLCheck());//设置是否需要显示修改类命令参数检查对话框
				odContainer.setNeedListBeforeMod(paser.isModifyNeedListMML(mmlCmd));                        
				// The code type is 8 unless the parser lists this command as simple, in which case
				// it is 7. The same rule is used when a failed command is re-run.
				int cmdCodeType = 8;
				if (paser.isSimpleMML(mmlCmd)){
				    // 简单命令类型
				    cmdCodeType = 7;
				}                        
				// When the container reports that the operation did not open, the emulated dialog
				// is brought to the front instead.
				if (!odContainer.invokeInitExOperation(opID, cmdCodeType))
				{
				    // 对话框没有正确打开，模拟对话框
				    LmtDevpanelUtilities.emulationalDialogToFront(lmtNeInfo);
				}
			}
		};
		thread.start();
	}
}
