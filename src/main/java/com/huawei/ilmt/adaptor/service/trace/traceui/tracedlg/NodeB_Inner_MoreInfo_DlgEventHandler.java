/*
 * Backs the dialog that picks which inner messages to filter out. On open, it loads the [INNER
 * MESSAGETYPE] messages from the trace type file, sorts them by name and pushes each one as
 * "name=flag" to the InnerBanMessageList component, then restores saved values from
 * NodeB_Inner_MoreInfo.dsf. On OK, it parses that component's "name=flag;" text, rewrites
 * Filter.txt with the names flagged 1, one per line, and closes the dialog.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceDlgRes;
import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class NodeB_Inner_MoreInfo_DlgEventHandler extends AbstractEventHandler {
	private TraceDlgRes traceDlgRes = null;
	public NodeB_Serialization ser = new NodeB_Serialization(workable);
	private String saveFileName;
	private String filterMsgs;//用Filter.txt记录当前要滤除的信令
	private Object[] sortedPidList;
	private String[] BanMsgName;
	private File filterMsgsFile;
	private String strEventType = "[INNER MESSAGETYPE]";
	public NodeB_Inner_MoreInfo_DlgEventHandler(BuilderWorkable workable) {
		super(workable);
		traceDlgRes = TraceDlgRes.getInstance();
		saveFileName = TraceDlgRes.strSerilizationPath
		+ "NodeB_Inner_MoreInfo.dsf";
		filterMsgs = TraceDlgRes.strSerilizationPath + "Filter" + ".txt";
		filterMsgsFile = new File(filterMsgs);
	}

	@Override
	public void dialogOpened() {
		super.dialogOpened();
		// 读取信令类型文件和NodeB_Inner_MoreInfo.dsf中信令信息
		readMsgType(strEventType);
		ser.readComponentData(saveFileName);
	}

	public void readMsgType(String msgType) {
		NodeBTraceHelper helper = new NodeBTraceHelper(traceDlgRes.strTraceTypefile, msgType);
		helper.init();
		// 读取数据并按名字排序
		sortedPidList = helper.msgList.toArray();
		// Exchange sort: any later entry with a smaller msgName swaps into slot i, so the array
		// ends in ascending name order.
		for (int i = 0; i < sortedPidList.length; i++) {
			for (int j = i + 1; j < sortedPidList.length; j++) {
				SimpleMsg s = (SimpleMsg) sortedPidList[i];
				SimpleMsg t = (SimpleMsg) sortedPidList[j];
				if (s.msgName.compareTo(t.msgName) > 0) {
					sortedPidList[j] = s;
					sortedPidList[i] = t;
				}
			}
		}
		
		for (int i = 0; i < sortedPidList.length; i++) {
			SimpleMsg s = (SimpleMsg) sortedPidList[i];
			// One value-change event is fired per message, in sorted order, carrying the text
			// name=isSelect.
			getChangeSupport().fireValueChanged("InnerBanMessageList", s.msgName + "=" + s.isSelect,0);
		}
	}

	/**
	 * This dialog builds no task struct and always returns null.
	 */
	public TraceTaskStruct getTraceTaskStruct() {
		return null;
	}

	public void okActionEvent(ActionEvent e) throws OperationException {
		FileWriter fw = null;
		try {
			setTraceFlag("InnerBanMessageList", strEventType);
			// Filter.txt is deleted and recreated only after parsing succeeds. A parse error
			// leaves the old file in place, and the dialog still closes.
			filterMsgsFile.delete();
			//每次都要创建Filter.txt用于记录当前要滤除的信令
			fw = new FileWriter(filterMsgsFile);
			for(int i = 0;i < BanMsgName.length;i++){
				// Null slots are entries whose flag was not "1".
				if(null != BanMsgName[i]){
					fw.write(BanMsgName[i] + "\n");
				}
			}
			fw.close();
		} catch (Exception ex) {
			DebugTracer.trace(DebugTracer.EXCEPTION, "NodeB_Inner_MoreInfo_DlgEventHandler",
						"Filter Message Set Up okActionEvent()",
					"set Filter Message error");
		} finally {
			if (fw != null) {
				try {
					// Closing an already closed FileWriter again has no effect; this close matters
					// on the path where a write threw.
					fw.close();
				} catch (IOException ignored) {
				}
			}
		}
		workable.closeDialog();
	}

	private void setTraceFlag(String strComponetName, String strMsgType) {
		//此参数中信息：“pidName=1;pidName=1;pidName=1;”
		String strComponentValue = workable.getComponentValue(strComponetName);
		String [] strsComponentValue = strComponentValue.split(";");
		BanMsgName = new String[strsComponentValue.length];
		// split drops trailing empty strings, so "a=1;b=0;" gives two entries and BanMsgName
		// becomes {"a", null}. An entry without "=" throws ArrayIndexOutOfBoundsException, which
		// okActionEvent catches.
		for(int i= 0; i< strsComponentValue.length;i++){
			String strKey = strsComponentValue[i].split("=")[0].trim();//获取需要屏蔽的信息名
			String strSel = strsComponentValue[i].split("=")[1].trim();//获取"="后跟的是0/1，0代表需要跟踪，1代表屏蔽
			//解析出数组，用于写入.txt
			if(strSel.equals("1")){//如果是需要屏蔽的pid跟踪开关处理
				BanMsgName[i] = strKey;
			}
		}
	}
}
