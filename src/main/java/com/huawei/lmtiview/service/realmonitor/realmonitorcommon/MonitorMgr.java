/*
 * Drives real-time monitoring tasks on one network element. It builds monitor CDR requests, sends
 * them synchronously through CommunicateUtil with one shared message header, and turns each reply
 * into a notification on the RealMonitorInternalFrame that owns the task. Asynchronous reports
 * arrive through handleMessage, are checked against the same header, and are routed by sub-command
 * code. The target frame is found through a task-number-to-window-handle map that a successful add
 * fills and a delete empties. Adding a task runs as a chain: procAddTask records the calling
 * frame, addTask sends the request and builds a Task, and procAddTaskResult reads the return code
 * and either notifies the frame or calls failProcess.
 */
package com.huawei.lmtiview.service.realmonitor.realmonitorcommon;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.framework.integration.LmtIntegrationUtil;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.ilmt.extern.service.monitor.cdr.iLMT_MonitorCDR;
import com.huawei.ilmt.extern.service.monitor.cdr.iLMT_MonitorCDRHolder;
import com.huawei.ilmt.extern.service.monitor.impl.iLMTMoniotrCDRMgr;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.lmtiview.common.graphic.Task;
import com.huawei.lmtiview.common.graphic.WriteTxtFile;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Registered with ImapCommMgr as the message handler for its own header, so one instance both
 * sends commands and receives the asynchronous reports for its network element.
 */
public class MonitorMgr implements LmtMsgHandler
{

	/**
	 * Built once in the constructor and reused for every request; handleMessage accepts only
	 * messages whose CommandID, RequestID and SessionID equal the fields of this header.
	 */
	private LmtMsgHeader msgHeader;
	
	private LmtNEInfo neinfo;
	
	/**
	 * Passed as the handler value of every outgoing CDR by makeMonitorCDRHolder; this class sets
	 * it to 0 and never changes it.
	 */
	private short handler;

	//引用模块多语言
	private LmtResourceBundle lmtResourceBundle;

	//记录当前新增任务来自RealMonitorInternalFrame
	private RealMonitorInternalFrame curInternalFrame;

	/**
	 * Maps a task number string to its window handle, stored as a decimal string. A successful add
	 * fills it, procDelTaskResult empties it, and getInternalFrame reads it so that replies and
	 * reports reach the right frame.
	 */
	private HashMap winHandleContrastToTaskNoMap;
	
	/**
	 * Locale code last sent by sendLocaleCmd; it starts as ENGLISH_VER and stays unchanged when a
	 * language other than zh or en is requested.
	 */
	private int iLocaleNo;

	private static final int CHINESE_VER = 1;

	private static final int ENGLISH_VER = 2;
	
     //记录实时监控模块
	private RealMonitorModule realMonitorModule;	
	
	//报告时过滤信息专用
   private String strFilter = "";
   
   /**
    * addTask sets the filter string from the add parameters and procAddTaskResult copies it into
    * the new Task, so between those two calls this field holds the filter of the most recent add.
    */
   public void setStrFilter(String strFilter)
	{
		this.strFilter = strFilter;
	}
	
	
	
	/**
	 * MonitorMgr的构造方法
	 */
	public MonitorMgr(LmtNEInfo neinfo,RealMonitorModule realMonitorModule)
	{
		this.neinfo = neinfo;
		this.handler = 0;
		this.realMonitorModule = realMonitorModule;
		this.msgHeader = null;
		this.curInternalFrame = null;
		this.lmtResourceBundle = null;
		// The bundle comes from the module and replaces the null assigned on the line above.
		lmtResourceBundle = realMonitorModule.getLmtResourceBundle();
		this.winHandleContrastToTaskNoMap = new HashMap();
		this.iLocaleNo = ENGLISH_VER;
		// Header fields not set below come from CommunicateUtil for this element; handleMessage
		// later compares incoming headers against the values set here.
		this.msgHeader = CommunicateUtil.getMsgHeader(neinfo);
		msgHeader.HandlerID = ImapCommMgr.getInstance().getHandlerID();
		msgHeader.CommandID = 66048;
		msgHeader.TimeOut = 60;
		// Registration happens after the handler ID, command ID and timeout are in place, so every
		// incoming message is matched against the finished header.
		ImapCommMgr.getInstance().registerMsgHandler(msgHeader, this);
		
	}
	

	/**
	 * 处理命令处理结果
	 */
	public int handleMessage(LmtMsgHeader lmtMsgHeader, byte[] byteArray)
	{
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "RealMonitor", "MonitorMgr.handleMessage()", "Receive Datas.");
		// Only messages that carry this instance's command, request and session IDs are processed;
		// any mismatch returns -1 before the payload is decoded.
		if (lmtMsgHeader.CommandID == msgHeader.CommandID
				 && lmtMsgHeader.RequestID == msgHeader.RequestID
				 && lmtMsgHeader.SessionID == msgHeader.SessionID)
		{
			 if (null == byteArray)
			 {
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.handleMessage()", "Receive invalid msgheader!");
				return -1;
			 }
			 // ImapCommMgr decodes the payload into a monitor CDR. A non-zero result means the
			 // bytes did not form a CDR, and the message is rejected with -1.
			 iLMT_MonitorCDRHolder respCDRHolder = new iLMT_MonitorCDRHolder();
			 int result = ImapCommMgr.getInstance().byte2Struct(byteArray, respCDRHolder);
			 if (result != 0)
			 {
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.handleMessage()", "Convert byteArray to struct fail!");
				return -1;
			 }
			 iLMT_MonitorCDR respMonitorCDR = respCDRHolder.value;
			 int cmdCode = lmtMsgHeader.CommandID;
			 // An accepted message with this command ID goes to procAsyncReportResult and is
			 // answered with 0.
			 if(66048 == cmdCode)
			 {
				procAsyncReportResult(respMonitorCDR);
				return 0;
			 }
			 else
			 {
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.handleMessage()", "CommandID of respCDR is not REALMONITOR_COMMANDID!");
				return -1;
			 }
		 }
		else
		{
			 //CommandID, RequestID or SessionID do not match.
			 DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.handleMessage()", "Receive invalid msgheader!");
			 return -1;
		 }
	}


	/**
	 * 处理异步上报结果
	 */
    private void procAsyncReportResult(iLMT_MonitorCDR respCDR)
	{
        if(null == respCDR)
      {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.procAsyncReportResult", "respCDR is null.");
			return;
		}
		short subCmdCode = respCDR.sub_cmdCode_;
		int iCDRRowNo = 0;
		
		iLMTMoniotrCDRMgr cdrMgr = null;
		cdrMgr = new iLMTMoniotrCDRMgr(respCDR);
		int iTaskNo = 0;
		// TASKNO is read before the code is checked because the handshake branch and every other
		// branch need it.
		String strTaskNo = cdrMgr.getValueAt(iCDRRowNo,"TASKNO");
		// Code 35 reports a failed handshake and can name several tasks in one comma-separated
		// TASKNO. For example, "3,7" becomes {"3","7"}. Each entry is passed to
		// processShakeHandFail and the method then returns.
		if(35 == subCmdCode)
		{
			//handshake error.
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.procAsyncReportResult", "Shakehand fail report received.");
			if(strTaskNo != null && !strTaskNo.equals(""))
			{
				String[] strTaskNoArry = strTaskNo.split(","); //split need regular expression.
				processShakeHandFail(strTaskNoArry);
			}
			
			return;
		}
		
		//other async report.
		if(35 != subCmdCode)
		{
			// Every other code carries a single task number, which must parse as an integer; a
			// non-numeric value throws NumberFormatException out of this method.
			iTaskNo = Integer.valueOf(strTaskNo).intValue();
		}

		// Reports for task numbers with no mapped window stop here. A report that arrives after
		// procDelTaskResult removed the mapping therefore has no effect.
		RealMonitorInternalFrame tempInternalFrame = getInternalFrame(String.valueOf(iTaskNo));
		if(null == tempInternalFrame)
		{
				DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor", "MonitorMgr.procAsyncReportResult", "tempInternalFrame is null.");
			return;
		}
		switch(subCmdCode)
		{
			case 34:
			{
				// Control-info report. The frame receives TASKNO, TYPE, STATE (only for TYPE "2"),
				// the converted DETAIL_ERROR (an empty string when the CDR has none) and a board
				// error manager.
				HashMap dataMap = new HashMap();
				dataMap.put("TASKNO", strTaskNo);
				String strCtrlInfoType = cdrMgr.getValueAt(iCDRRowNo,"TYPE");
				dataMap.put("TYPE", strCtrlInfoType);
				if(strCtrlInfoType.equals("2"))
				{
					String strRptTaskStateIndex = cdrMgr.getValueAt(iCDRRowNo,"STATE");
					dataMap.put("STATE", strRptTaskStateIndex);
				}
      String strDetailErrorUnicode = "";
      String strDetailError = cdrMgr.getValueAt(iCDRRowNo, "DETAIL_ERROR");
          
        MonitorBoardErrInfoMgr monitorErrInofMgr = null;
        // Built from the same CDR. It is null when TYPE is missing or parsing fails, and it is
        // stored in the map unchanged either way.
        monitorErrInofMgr = createMonitorBoardErrInfoMgr(cdrMgr);
          
        if(strDetailError != null)
          {
            strDetailErrorUnicode = convertStringToGBK(strDetailError); 
        }
		    dataMap.put("DETAIL_ERROR", strDetailErrorUnicode);
        
        dataMap.put("MonitorBoardErrInfoMgr", monitorErrInofMgr);
        
				tempInternalFrame.sendControlInfoRptNotify(dataMap);
				break;
			}
			case 33:
			{
          // Stop report: the frame gets the numeric task number and the converted detail text, or
          // an empty string when the CDR has none.
          String strDetailErrorUnicode = "";
            String strDetailError = cdrMgr.getValueAt(iCDRRowNo, "DETAIL_ERROR");
            if(strDetailError != null)
            {
                strDetailErrorUnicode = convertStringToGBK(strDetailError); 
            }
            tempInternalFrame.sendNodeBReportStopNotify(iTaskNo, strDetailErrorUnicode);
              break;
			}
			// The three data-report codes share one path. The rows are copied into dataMap, then
			// the task's RNC ID and filter are applied before the frame is notified.
			case 32:
          case 38:
          case 39:
			{
				HashMap dataMap = new HashMap();		
				dataMap.put("TASKNO", strTaskNo);
                boolean isSuccess = true;   
				// A false result means DATANUM was 0 and no code tree was reported. The report is
				// then dropped without notifying the frame.
				isSuccess = constructDataReportMap(cdrMgr, dataMap);
                if(!isSuccess)
                {
                    return;
                }
                
                //添加过滤机制
				try                
				{
					// Any exception here, including the one raised when the panel returns no Task
					// for this number, is traced, and the unfiltered map is still sent on.
					Task tempTask = tempInternalFrame.getGraphicPanel().getTask(Integer.valueOf(strTaskNo));
					setRncID(tempTask, cdrMgr); // set rncID into tempTask.
					//过滤处理
					String strFilterPara = tempTask.getStrFilter();
					// Only tasks created with a filter string are filtered; filterRptData removes
					// and renumbers entries of dataMap in place.
					if(strFilterPara != null)
						filterRptData(dataMap, strFilterPara);
				}
				catch(Exception ex)
				{
				    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RealMonitor", "MonitorMgr.procAsyncReportResult", ex.getMessage());
				}
				    
				tempInternalFrame.sendRptDataNotify(dataMap);
				 break;
			}
			case 36:
			{
				// Code 36 passes FLAG and the converted detail text to sendRncMonitorFailNotify
				// together with the numeric task number.
				HashMap dataMap = new HashMap();
				dataMap.put("TASKNO", strTaskNo);
				String strFlag = cdrMgr.getValueAt(iCDRRowNo,"FLAG");
				dataMap.put("FLAG", strFlag);
				
            String strDetailErrorUnicode = "";
            String strDetailError = cdrMgr.getValueAt(iCDRRowNo, "DETAIL_ERROR");
            
            if(strDetailError != null)
            {
                strDetailErrorUnicode = convertStringToGBK(strDetailError); 
            }
            dataMap.put("DETAIL_ERROR", strDetailErrorUnicode);
                
				tempInternalFrame.sendRncMonitorFailNotify(iTaskNo,dataMap); 
				break;
			}
			default:
			{
				// Unknown sub-command codes are only traced; no frame is notified.
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.procReportTaskResult", "SubCmdcode of async report is invalid.");
			}

		}
	}



	/**
	 * 处理连接失败
	 */
    private void processShakeHandFail(String[] strFailTaskNoArry)
	{
		int iTaskNo = 0;
		RealMonitorInternalFrame tempInternalFrame = null;
		for(int i = 0; i < strFailTaskNoArry.length; i++)
		{
		    try
		    {
		        iTaskNo = Integer.valueOf(strFailTaskNoArry[i]).intValue();
		    }
		    catch(NumberFormatException e)
		    {
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.processShakeHandFail", "Shake fail TaskNo is not int.");

		    }
		    tempInternalFrame = getInternalFrame(String.valueOf(iTaskNo));
			if(null == tempInternalFrame)
		    {
			    	DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor", "MonitorMgr.processShakeHandFail", "tempInternalFrame is null.");
		        continue;
		    }
			tempInternalFrame.sendShakeTimeOutNotify(iTaskNo);
		}
		return;	
	}



	/**
	 * 建立数据报告映射
	 */
    private boolean constructDataReportMap(iLMTMoniotrCDRMgr cdrMgr, HashMap dataMap)
	{
		int iCDRRowNo = 0;
		//if its rn extension, put extern_rnc information into the map.
		String strRncCodeTree = "false";
		String strRncExtern  = cdrMgr.getValueAt(iCDRRowNo,"EXTERN_RNC");
		dataMap.put("EXTERN_RNC", strRncExtern);
		// EXTERN_RNC is either -1 or the row index that holds HOSTTIME and CODETREE. It must be
		// numeric; a null or non-numeric value throws NumberFormatException.
		int iRncExtern = Integer.valueOf(strRncExtern).intValue();
		if(-1 != iRncExtern)
		{
			String strHostTime = cdrMgr.getValueAt(iRncExtern,"HOSTTIME");
			dataMap.put("HOSTTIME", strHostTime);
			strRncCodeTree = cdrMgr.getValueAt(iRncExtern,"CODETREE");
			dataMap.put("CODETREE", strRncCodeTree);
			// When CODETREE reads "true" (Boolean.valueOf ignores case), the CDR's raw byte
			// payload is added under CODETREEDATA.
			if(Boolean.valueOf(strRncCodeTree).booleanValue())
			{
				byte[] codeTreeDataArray = cdrMgr.getData();
				dataMap.put("CODETREEDATA", codeTreeDataArray);
			}
		}

		//if its others,put other datas into the map.	
			String strTaskNum = cdrMgr.getValueAt(iCDRRowNo,"DATANUM");
			// With DATANUM "0" and no code tree there is nothing to draw, so false tells
			// procAsyncReportResult to drop the report.
			if(("0" == strTaskNum || strTaskNum.equals("0"))
                && !Boolean.valueOf(strRncCodeTree).booleanValue())
			{      
					DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor", "MonitorMgr.constructDataReportMap", "subTask num is 0 in report data.");
				return false;
			}  
			dataMap.put("DATANUM", strTaskNum);
			// Data row i+1 becomes child i because row 0 is the header row. For example, DATANUM
			// "2" reads rows 1 and 2 into keys "0" and "1".
			for(int i = 0; i < Integer.valueOf(strTaskNum).intValue(); i++)
			{
				String strIndex = String.valueOf(i);
				HashMap childMap = new HashMap();
				String strFlag = cdrMgr.getValueAt(i + 1, "FLAG");
				String strSrcData = cdrMgr.getValueAt(i + 1, "DATASTR");
				String strXdata = cdrMgr.getValueAt(i + 1, "DATAX");
				String strYdata = convertStringToGBK(cdrMgr.getValueAt(i + 1, "DATAY"));
				//data and Y bind are separated by "::"
				String[] strDataStrArray = strSrcData.split("::");
				String strDataStr = "";
				String strYBind = "";
				if(null != strDataStrArray)
				{
					strDataStr = strDataStrArray[0];
					if(strDataStrArray.length >= 2)
					{
						strYBind = strDataStrArray[1];
					}
					if(strYBind.equals(""))
					{
						//default bind.
						strYBind = "TopLeft";
					}
				}
				// Only the text part and DATAY are converted to GBK; FLAG, DATAX and the binding
				// are stored as received.
				String strGBKData = convertStringToGBK(strDataStr);
				childMap.put("FLAG", strFlag);
				childMap.put("DATASTR", strGBKData);
				childMap.put("DATAX", strXdata);
				childMap.put("DATAY", strYdata);
				childMap.put("YBIND", strYBind);
				dataMap.put(strIndex, childMap);
			}
        return true;
	}

	/**
	 * 发送GUI界面中选中的语言命令
	 */
    public void sendLocaleCmd(String strLanguage)
	{
		if("zh" == strLanguage || strLanguage.equals("zh"))
		{
			iLocaleNo = CHINESE_VER;
		}
		else if("en" == strLanguage || strLanguage.equals("en"))
		{
			iLocaleNo = ENGLISH_VER;
		}
		iLMT_MonitorCDRHolder monitorCDRHolder = makeMonitorCDRHolder(makeSetLocaleTableRow(iLocaleNo), (short)5);
		iLMT_MonitorCDRHolder respCDRHolder = new iLMT_MonitorCDRHolder();	
		int iResult = CommunicateUtil.sendSynchronizedCmd(msgHeader, monitorCDRHolder, respCDRHolder);
		if(iResult != 0)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.sendLocaleCmd()", "send sendLocale CMD failed.");
			return;
		}
	}



	/**
	 * 调用后台接口，将实时监控任务参数进行下发。
	 */
	public void procAddTask(RealMonitorInternalFrame internalFrame, MonitorParaInfo monitorParaInfo, final boolean isAddFromTree)
	{
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "RealMonitor", "MonitorMgr.procAddTask()", "Entering ...");
		//保存创建任务来源        
		this.curInternalFrame = internalFrame;
		this.curInternalFrame.setNEinfo(this.neinfo);
		// Off the event dispatch thread, the add is queued with invokeLater, so this method
		// returns before the request is sent; on the dispatch thread it runs inline.
		if(!SwingUtilities.isEventDispatchThread())
		{
			try 
			{
				SwingUtilities.invokeLater(new Runnable() {
				    public void run() {
				    	addTask(monitorParaInfo,isAddFromTree);
				    }
				});
			}
			catch(Exception ex)
			{
					// invokeLater only queues the work, so this catch covers scheduling alone;
					// exceptions thrown later inside addTask do not reach it.
					DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "MonitorMgr", "procAddTask()", "Failed To add task!");
			}
		}
		else
		{
			addTask(monitorParaInfo, isAddFromTree);
		}
	}



	/**
	 * 添加任务项
	 */
	public void addTask(MonitorParaInfo monitorParaInfo, final boolean isAddFromTree)
	{
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "RealMonitor", "MonitorMgr.addTask()", "Entering ...");
		iLMT_MonitorCDRHolder reqCDRHolder;
		Monitor_Table_Row[] tableRows = monitorParaInfo.getMonitorTableRow();
		if(null == tableRows)
		{
				DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor", "MonitorMgr.addTask", "tableRows is null when add task.");
		}	
		// Query tasks are sent with sub-command 6 and ordinary tasks with 1; procAddTaskResult
		// accepts a reply carrying either code.
		if(monitorParaInfo.getIsQueryTask())
		{
			reqCDRHolder = makeMonitorCDRHolder(tableRows, (short)6);
		}
		else
		{
			reqCDRHolder = makeMonitorCDRHolder(tableRows, (short)1);
		}
		iLMT_MonitorCDRHolder respCDRHolder = new iLMT_MonitorCDRHolder();	
		// Start time for the embedded-mode operation log, which records the add as failed (status
		// 1) when the send does not succeed.
		long startTime = System.currentTimeMillis();
		int iResult = CommunicateUtil.sendSynchronizedCmd(msgHeader, reqCDRHolder, respCDRHolder);
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "RealMonitor", "addTask()", String.valueOf(iResult));
	
		if(iResult != 0)
		{
			if(ConfUtil.isRunEmbeded())
			{
				 LmtIntegrationUtil.getEmsIntegration().getRightAndLog().writeOperationLog(neinfo, realMonitorModule.getModuleName(),1, lmtResourceBundle.getString("STR_ADDTASK"), startTime, System.currentTimeMillis());  
			}
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.addTask()", "send addTask CMD failed.");

			String strOperationResult = realMonitorModule.getLmtResourceBundle().getString("STR_OperationResult");
			String strErrorMessage  = "";
			strErrorMessage += realMonitorModule.getLmtResourceBundle().getString("STR_AddTaskFail");
			strErrorMessage += "\n\r";
			strErrorMessage += realMonitorModule.getLmtResourceBundle().getString("STR_FailReason");
			// The product plugin is looked up by the header's NEType and supplies the failure text
			// for this command ID and send result.
			ImapProductPlugin product = ImapPluginMgr.getInstance().getProductByID(this.msgHeader.NEType);
			strErrorMessage += "\n\r" + product.getErrMsg(this.msgHeader.CommandID, iResult);

			RealMonitorMessageDlg.showMessageDialog(FrameworkUtilities.getMainFrame(), strErrorMessage, strOperationResult, JOptionPane.OK_OPTION);
			
			// Deletes the save file and, for adds started from the tree, closes the frame.
			failProcess(monitorParaInfo.getSaveFile(),isAddFromTree);			
			return;
		}
		else
		{
			//取出添加任务参数，并传倒task中去。
			HashMap paraMap = monitorParaInfo.getMonitorParaMap();
			//传入添加任务来过滤
			setStrFilter((String)(paraMap.get("FilterResult")));
			// FilterResult was copied into strFilter just above and is removed here, so the
			// parameter map handed to Task no longer contains it; procAddTaskResult later puts the
			// same filter on the Task.
			paraMap.remove("FilterResult");
			iLMT_MonitorCDR respCDR= respCDRHolder.value;		
			// The Task is created with task number 0. procAddTaskResult sets the real number from
			// the reply's TASKNO.
			Task task = new Task(0, (byte)0, curInternalFrame.getTaskIndex(), monitorParaInfo.getTaskName(), curInternalFrame.getMonitorTypeID(), monitorParaInfo.getIsSave(), monitorParaInfo.getSaveFile(), monitorParaInfo.getIsShow(), paraMap);       	
			task.setFileName(monitorParaInfo.getSaveFileName());
			task.setVersionPath(realMonitorModule.getVersionPath());
			//保存基本画面的头信息
			HashMap saveHeadInfoMap = realMonitorModule.getGraphicXmlInfoReader().getSaveHeadInfoMap();
			// Save header information is looked up by the frame's monitor type; without an entry,
			// neither the save map nor setTaskSaveType is applied.
			if(null != saveHeadInfoMap)
			{
				HashMap taskSaveInfoMap = (HashMap)saveHeadInfoMap.get(curInternalFrame.getMonitorTypeID());
				if(null != taskSaveInfoMap)
				{
					task.setSaveDataInfoMap(taskSaveInfoMap);
					task.setTaskSaveType();
				}
			}				
			procAddTaskResult(respCDR, task,isAddFromTree);
		}		

	}


	/**
	 * 处理添加任务结果
	 */
	private void procAddTaskResult(iLMT_MonitorCDR respCDR, Task task,boolean isAddFromTree)
	{
		long startTime = System.currentTimeMillis();
		if(null == respCDR)
		{
			if(ConfUtil.isRunEmbeded())
			{
				 LmtIntegrationUtil.getEmsIntegration().getRightAndLog().writeOperationLog(neinfo, realMonitorModule.getModuleName(),1, lmtResourceBundle.getString("STR_ADDTASK"), startTime, System.currentTimeMillis());  
			}
			
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.procAddTaskResult", "respCDR is null.");
			String strErrorMessage = realMonitorModule.getLmtResourceBundle().getString("STR_AddTaskFail");
			RealMonitorMessageDlg.showErrorDialog(FrameworkUtilities.getMainFrame(), strErrorMessage);
			
			failProcess(task.getSaveFile(),isAddFromTree);			
			
			return;
		}
		// Only replies with the add code (1) or the query code (6) are accepted.
		if(1 != respCDR.sub_cmdCode_ && 6 != respCDR.sub_cmdCode_)
		{		
			if(ConfUtil.isRunEmbeded())
			{
				 LmtIntegrationUtil.getEmsIntegration().getRightAndLog().writeOperationLog(neinfo, realMonitorModule.getModuleName(),1, lmtResourceBundle.getString("STR_ADDTASK"), startTime, System.currentTimeMillis());  
			}
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.procAddTaskResult", "Subcode of respCDR is not CDR_SUB_CMD_CODE_ADD_RESP.");
            String strErrorMessage = realMonitorModule.getLmtResourceBundle().getString("STR_AddTaskFail");
			RealMonitorMessageDlg.showErrorDialog(FrameworkUtilities.getMainFrame(), strErrorMessage);
			
			failProcess(task.getSaveFile(),isAddFromTree);
			
			return;
		}

		iLMTMoniotrCDRMgr cdrMgr = null;
		cdrMgr = new iLMTMoniotrCDRMgr(respCDR);
		int monitorTableRowNo = 0;
		String strReturnCode = cdrMgr.getValueAt(monitorTableRowNo,"RET_CODE");

		// In embedded mode the operation log gets status 0 for RET_CODE "0" and status 1 for any
		// other or missing code. This is written before any of the branches below shows a dialog.
		if(strReturnCode != null && strReturnCode.equals("0"))
		{
			if(ConfUtil.isRunEmbeded())
			{
                                         LmtIntegrationUtil.getEmsIntegration().getRightAndLog().
                                                            writeOperationLog(neinfo, realMonitorModule.getModuleName(),
                                                                              0,
                                                                              lmtResourceBundle.getString("STR_ADDTASK"),
                                                                              startTime, System.currentTimeMillis());
                                         }
            }
            else
            {
                if(ConfUtil.isRunEmbeded())
                {
                                         LmtIntegrationUtil.getEmsIntegration().getRightAndLog().
                                                            writeOperationLog(neinfo, realMonitorModule.getModuleName(),
                                                                              1,
                                                                              lmtResourceBundle.getString("STR_ADDTASK"),
                                                                              startTime, System.currentTimeMillis());
                                         }
            }

		if(strReturnCode == null)
		{
			String strErrorMessage = realMonitorModule.getLmtResourceBundle().getString("STR_AddTaskFail");
			RealMonitorMessageDlg.showErrorDialog(FrameworkUtilities.getMainFrame(), strErrorMessage);
			
			failProcess(task.getSaveFile(),isAddFromTree);
			
			return;
		}
		else if(strReturnCode.equals("0")) //return normal
		{
			String strTaskNo = cdrMgr.getValueAt(monitorTableRowNo, "TASKNO");
			// TASKNO must be numeric here. It becomes the task's number and the key in
			// winHandleContrastToTaskNoMap, which is what lets later reports find this frame.
			task.setTaskNo(Integer.valueOf(strTaskNo).intValue());
			task.setStrFilter(strFilter);
			// The handle is stored as a decimal string, and getInternalFrame parses it back with
			// Long.valueOf.
			winHandleContrastToTaskNoMap.put(strTaskNo, Long.toString(curInternalFrame.getHandle()));			
			MonitorBoardErrInfoMgr monitorErrInofMgr = null;
			// Board errors are collected only when the reply names an extension row; otherwise the
			// task receives a null manager.
			monitorErrInofMgr = createSyncMonitorBoardErrInfoMgr(cdrMgr);
			task.setMonitorBoardErrInfoMgr(monitorErrInofMgr);
			
			curInternalFrame.sendAddTaskNotify(task);
			
			// The window title is refreshed only once the frame holds more than one task.
			if(curInternalFrame.getTaskVec().size() > 1)
			{
				curInternalFrame.setMonitorWndTitle();
			}
		}
		else if(strReturnCode.equals("2")) //having created same task.
		{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.procAddTaskResult", "Same para task created.");
				
			String strOperationResult = realMonitorModule.getLmtResourceBundle().getString("STR_OperationResult");
			String strErrorMessage  = "";
			strErrorMessage += realMonitorModule.getLmtResourceBundle().getString("STR_AddTaskFail");
			strErrorMessage += "\r\n";
			strErrorMessage += realMonitorModule.getLmtResourceBundle().getString("STR_FailReason");
			strErrorMessage += "\r\n";
			strErrorMessage += realMonitorModule.getLmtResourceBundle().getString("STR_AddTaskExisted");
			// The title is set before failProcess, which for adds started from the tree closes
			// this frame and clears curInternalFrame.
			curInternalFrame.setTaskStateOnWndTitle(curInternalFrame.getGraphicPanel().getLmtResourceBoundle().getString("STR_TaskStateCreateTaskFailed"), true);
			
			RealMonitorMessageDlg.showMessageDialog(FrameworkUtilities.getMainFrame(), strErrorMessage, strOperationResult, JOptionPane.OK_OPTION);

			failProcess(task.getSaveFile(),isAddFromTree);

			// The reply's TASKNO names the task that already exists, so its window is found
			// through the map and brought forward. Standalone, it is shown, maximised and
			// activated; when embedded, its panel is activated through the EMS integration.
			String strTaskNo = cdrMgr.getValueAt(monitorTableRowNo, "TASKNO");
			RealMonitorInternalFrame tempInternalFrame = getInternalFrame(strTaskNo);
			if(tempInternalFrame != null)
			{
				if(!ConfUtil.isRunEmbeded())
				{
					tempInternalFrame.setVisible(true);
					int iFrameId = tempInternalFrame.getWindowId();
					FrameworkUtilities.getWindowManager().maximizeWindow(iFrameId);
					FrameworkUtilities.getWindowManager().activateWindow(iFrameId);
				}
				else
				{
					LmtIntegrationUtil.getEmsIntegration().activateModulePanel(neinfo,tempInternalFrame.getGraphicPanel()); 
				}
			}
		}
		else if(strReturnCode.equals("4")) //timeout
		{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.procAddTaskResult", "Add task timeout.");
			String strOperationResult = realMonitorModule.getLmtResourceBundle().getString("STR_OperationResult");
			String strErrorMessage  = "";
			strErrorMessage += realMonitorModule.getLmtResourceBundle().getString("STR_AddTaskFail");
			strErrorMessage += "\r\n";
			strErrorMessage += realMonitorModule.getLmtResourceBundle().getString("STR_FailReason");
			ImapProductPlugin product = ImapPluginMgr.getInstance().getProductByID(this.msgHeader.NEType);
			// The timeout text is fetched from the product plugin with the fixed code 3 instead of
			// the send result.
			strErrorMessage += "\r\n" + product.getErrMsg(this.msgHeader.CommandID, 3);
			curInternalFrame.setTaskStateOnWndTitle(curInternalFrame.getGraphicPanel().getLmtResourceBoundle().getString("STR_TaskStateCreateTaskFailed"), true);
			
			RealMonitorMessageDlg.showMessageDialog(FrameworkUtilities.getMainFrame(), strErrorMessage, strOperationResult, JOptionPane.OK_OPTION);

			failProcess(task.getSaveFile(),isAddFromTree);
		}
		else //添加失败
		{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.procAddTaskResult", "Ne return other error.");

                        MonitorBoardErrInfoMgr monitorErrInofMgr = null;
                        monitorErrInofMgr = createSyncMonitorBoardErrInfoMgr(cdrMgr);

	                // This separator goes between the heading and the detail text of the dialog
	                // message.
	                String strRegex = "::\r\n";

	                String strErrorMessage = "";
			String strDetailErrorUnicode = "";
			String strDetailError = cdrMgr.getValueAt(monitorTableRowNo, "DETAIL_ERROR");
			// Detail text is converted only when present and non-empty; otherwise the empty string
			// is used.
			if(strDetailError != null && strDetailError != "" && strDetailError.equals("") != true)
			{
				strDetailErrorUnicode = convertStringToGBK(strDetailError);
			}

			// When board error information exists, its text is shown unless it is empty or equals
			// the STR_NoDetailTaskInfo string. In that case the converted DETAIL_ERROR is shown
			// instead.
			if(monitorErrInofMgr !=null) {
		                strErrorMessage += realMonitorModule.getLmtResourceBundle().getString("STR_DlgTitle");
    		            strErrorMessage += strRegex;
                        String monitorErrStr = monitorErrInofMgr.toString();
                        String strNoDetail = realMonitorModule.getLmtResourceBundle().getString("STR_NoDetailTaskInfo");
                        if(!monitorErrStr.equals("") && !monitorErrStr.equals(strNoDetail))
                        {
			                strErrorMessage += monitorErrInofMgr.toString();
                        }
                        else
                        {
                            strErrorMessage += strDetailErrorUnicode;
                        }
        	}
        	else
        	{
        	        strErrorMessage += realMonitorModule.getLmtResourceBundle().getString("STR_FailReason");
        	        strErrorMessage += strRegex;
			strErrorMessage +=  strDetailErrorUnicode;
        	}

			curInternalFrame.setTaskStateOnWndTitle(curInternalFrame.getGraphicPanel().getLmtResourceBoundle().getString("STR_TaskStateCreateTaskFailed"), true);
			// The message is shown in a property dialog. showErrStatus skips only empty text, and
			// here a heading and separator are always present.
			showErrStatus(strErrorMessage);
			failProcess(task.getSaveFile(),isAddFromTree);
		}
	}

    /**
     * Shows the text as the single detail-error row of a MonitorPropertyDlg, stamped with the
     * current time and centred on screen; an empty string shows nothing.
     */
    public void showErrStatus(String strDetailError)
	{
		if(strDetailError.equals(""))
		{
			return;
		}

		LmtResourceBundle resource = realMonitorModule.getLmtResourceBundle();
		Vector data = new Vector();
		Vector record = new Vector();
		record.addElement(resource.getString("STR_DetailError"));
		record.addElement(strDetailError);
		data.add(record);
		MonitorPropertyDlg propertyDlg = new MonitorPropertyDlg(FrameworkUtilities.getMainFrame(),resource.getString("STR_AddTaskFail"),(new Date()),null,data);
		ScreenToolKit.centerLocateToScreen(propertyDlg); 
		propertyDlg.show();
	}


	/**
	 * 重置任务项
	 */
    public void  procResetTask(int iTaskNo)
	{
		iLMT_MonitorCDRHolder monitorCDRHolder = makeMonitorCDRHolder(makeTaskTableRow(iTaskNo), (short)511);
		iLMT_MonitorCDRHolder respCDRHolder = new iLMT_MonitorCDRHolder();	
		int iResult = CommunicateUtil.sendSynchronizedCmd(msgHeader, monitorCDRHolder, respCDRHolder);
		// bLOGOUT is checked after the blocking send, so a reply that returns after logout is
		// ignored.
		if(realMonitorModule.bLOGOUT)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.procResetTask()", "abort because logout.");
			return;
		}
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.procResetTask() result is(0 is ok, else is nok)", String.valueOf(iResult));	
		return;
	}


	/**
	 * 删除任务项
	 */
	public void delTask(int iTaskNo)
	{
		iLMT_MonitorCDRHolder monitorCDRHolder = makeMonitorCDRHolder(makeTaskTableRow(iTaskNo), (short)2);
		iLMT_MonitorCDRHolder respCDRHolder = new iLMT_MonitorCDRHolder();
		long startTime = System.currentTimeMillis();
		int iResult = CommunicateUtil.sendSynchronizedCmd(msgHeader, monitorCDRHolder, respCDRHolder);
                if(realMonitorModule.bLOGOUT)
                {
                   DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.delTask()", "abort because logout.");
	           return;
                }

		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "RealMonitor", "delTask()", String.valueOf(iResult));
		// The embedded operation log receives the raw send result as its status, while the other
		// log calls in this class pass 0 or 1.
		if(ConfUtil.isRunEmbeded())
		{
			  LmtIntegrationUtil
               .getEmsIntegration()
               .getRightAndLog()
               .writeOperationLog(neinfo, realMonitorModule.getModuleName(), iResult, lmtResourceBundle
                                .getString("STR_DELTASK"), startTime, System.currentTimeMillis());
		}
		if(iResult != 0)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.delTask()", "send delTask CMD failed.");

			return;
		}
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.delTask()", "Receive delTask report.");
		procDelTaskResult(respCDRHolder.value, iTaskNo);
	}



	/**
	 * 处理删除任务结果
	 */
	private void procDelTaskResult(iLMT_MonitorCDR respCDR, int iTaskNo)
	{
		if(null == respCDR)
		{

				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.procDelTaskResult", "respCDR is null.");
		}
		// The frame is looked up before the mapping is removed because getInternalFrame relies on
		// that mapping.
		RealMonitorInternalFrame tempInternalFrame = getInternalFrame(String.valueOf(iTaskNo));
		winHandleContrastToTaskNoMap.remove(String.valueOf(iTaskNo));
		if(tempInternalFrame != null)
		{
			tempInternalFrame.sendDelTaskNotify(iTaskNo);
		}
	}




	/**
	 * 重新启动任务项
	 */
	public void restartTask(int iTaskNo)
	{
		iLMT_MonitorCDRHolder monitorCDRHolder = makeMonitorCDRHolder(makeTaskTableRow(iTaskNo), (short)4);
		iLMT_MonitorCDRHolder respCDRHolder = new iLMT_MonitorCDRHolder();
		int iResult = CommunicateUtil.sendSynchronizedCmd(msgHeader, monitorCDRHolder, respCDRHolder);
		if(realMonitorModule.bLOGOUT)
        {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.restartTask()", "abort because logout.");
			return;
		}

		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "RealMonitor", "restartTask()", String.valueOf(iResult));
		if(iResult != 0)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.restartTask()", "send restartTask CMD failed.");

			return;
		}		
		procRestartTaskResult(respCDRHolder.value, iTaskNo);
		return;			
	}


	/**
	 * 处理重新启动任务结果
	 */
	private void procRestartTaskResult(iLMT_MonitorCDR respCDR, int iTaskNo)
	{
		if(respCDR == null)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.procRestartTaskResult", "respCDR is null.");
			
			String strErrorMessage = lmtResourceBundle.getString("STR_RestartTaskFail");
			RealMonitorMessageDlg.showErrorDialog(FrameworkUtilities.getMainFrame(), strErrorMessage);
			return;			
		}
		if(4 != respCDR.sub_cmdCode_)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.procRestartTaskResult", "Subcode of respCDR is not CDR_SUB_CMD_CODE_RESTART_RESP.");
			
			String strErrorMessage = lmtResourceBundle.getString("STR_RestartTaskFail");
			RealMonitorMessageDlg.showErrorDialog(FrameworkUtilities.getMainFrame(), strErrorMessage);
			return;
		}

		iLMTMoniotrCDRMgr cdrMgr = null;
		cdrMgr = new iLMTMoniotrCDRMgr(respCDR);
		int monitorTableRowNo = 0;

		String strReturnCode = cdrMgr.getValueAt(monitorTableRowNo,"RET_CODE");
		String strRespTaskNo = cdrMgr.getValueAt(monitorTableRowNo,"TASKNO");
		// The reply's TASKNO must parse as an integer and equal the requested number; otherwise
		// the restart is reported as failed.
		if(Integer.valueOf(strRespTaskNo).intValue() != iTaskNo)
		{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.procRestartTaskResult", "resp taskNo is not equal to req taskNo when restart task.");
	
			String strErrorMessage = lmtResourceBundle.getString("STR_RestartTaskFail");
			RealMonitorMessageDlg.showErrorDialog(FrameworkUtilities.getMainFrame(), strErrorMessage);
			return;
		}
		
		if(strReturnCode == null)
		{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.procRestartTaskResult", "returnCode is null when restart task.");
			String strErrorMessage = lmtResourceBundle.getString("STR_RestartTaskFail");
			RealMonitorMessageDlg.showErrorDialog(FrameworkUtilities.getMainFrame(), strErrorMessage);
	
			return;
		}
		else if(strReturnCode.equals("4")) //timeout
		{
		 		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.procRestartTaskResult", "restart task timeout.");
				String strOperationResult = realMonitorModule.getLmtResourceBundle().getString("STR_OperationResult");
			String strErrorMessage  = "";
			strErrorMessage += realMonitorModule.getLmtResourceBundle().getString("STR_RestartTaskFail");
			strErrorMessage += "\r\n";
			strErrorMessage += realMonitorModule.getLmtResourceBundle().getString("STR_FailReason");
			ImapProductPlugin product = ImapPluginMgr.getInstance().getProductByID(this.msgHeader.NEType);
			strErrorMessage += "\r\n" + product.getErrMsg(this.msgHeader.CommandID, 3);

			RealMonitorMessageDlg.showMessageDialog(FrameworkUtilities.getMainFrame(), strErrorMessage, strOperationResult, JOptionPane.OK_OPTION);

			return; 
		}
		else if(strReturnCode.equals("0"))
		{
			RealMonitorInternalFrame tempInternalFrame = getInternalFrame(String.valueOf(iTaskNo));
			if(tempInternalFrame != null)
			{
				tempInternalFrame.sendStartTaskNotify(iTaskNo);
			}
			return;
		}
		else
		{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.procRestartTaskResult", "restart task fail.");
		 		String strOperationResult = realMonitorModule.getLmtResourceBundle().getString("STR_OperationResult");
			String strErrorMessage  = "";
			strErrorMessage += realMonitorModule.getLmtResourceBundle().getString("STR_RestartTaskFail");
			strErrorMessage += "\r\n";
			strErrorMessage += realMonitorModule.getLmtResourceBundle().getString("STR_FailReason");
			String strDetailError = cdrMgr.getValueAt(monitorTableRowNo, "DETAIL_ERROR");

			if(strDetailError != null && strDetailError != "" && strDetailError.equals("") != true)
			{
				String strDetailErrorUnicode = convertStringToGBK(strDetailError);
				strErrorMessage += "\r\n" + strDetailErrorUnicode;
			}
			RealMonitorMessageDlg.showMessageDialog(FrameworkUtilities.getMainFrame(), strErrorMessage, strOperationResult, JOptionPane.OK_OPTION);

			return;
		}
	}


	/**
	 * 停止任务
	 */
	public void stopTask(int iTaskNo)
	{
		iLMT_MonitorCDRHolder monitorCDRHolder = makeMonitorCDRHolder(makeTaskTableRow(iTaskNo), (short)3);
		iLMT_MonitorCDRHolder respCDRHolder = new iLMT_MonitorCDRHolder();	
		int iResult = CommunicateUtil.sendSynchronizedCmd(msgHeader, monitorCDRHolder, respCDRHolder);

		if(realMonitorModule.bLOGOUT)
        {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.stopTask()", "abort because logout.");
			return;
		}
		
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "stopTask()", String.valueOf(iResult));
		procStopTaskResult(respCDRHolder.value, iTaskNo);
	}

	
	/**
	 * 处理停止任务结果
	 */
	private void procStopTaskResult(iLMT_MonitorCDR respCDR, int iTaskNo)
	{
		if(respCDR == null)
		{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.procStopTaskResult", "respCDR is null.");
			String strErrorMessage = lmtResourceBundle.getString("STR_StopTaskFail");
			RealMonitorMessageDlg.showErrorDialog(FrameworkUtilities.getMainFrame(), strErrorMessage);
			
			return;			
		}
		
		
		iLMTMoniotrCDRMgr cdrMgr = null;
		cdrMgr = new iLMTMoniotrCDRMgr(respCDR);
		int monitorTableRowNo = 0;

		String strReturnCode = cdrMgr.getValueAt(monitorTableRowNo,"RET_CODE");
		String strRespTaskNo = cdrMgr.getValueAt(monitorTableRowNo,"TASKNO");

		// The reply's TASKNO must parse as an integer and match the requested task; otherwise the
		// stop is reported as failed.
		if(Integer.valueOf(strRespTaskNo).intValue() != iTaskNo)
		{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.procStopTaskResult", "resp taskNo is not equal to req taskNo when stop task.");
	
			String strErrorMessage = lmtResourceBundle.getString("STR_StopTaskFail");
			RealMonitorMessageDlg.showErrorDialog(FrameworkUtilities.getMainFrame(), strErrorMessage);
			return;
		}


		if(strReturnCode == null)
		{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.procStopTaskResult", "returnCode is null when stop task.");
			String strErrorMessage = lmtResourceBundle.getString("STR_StopTaskFail");
			RealMonitorMessageDlg.showErrorDialog(FrameworkUtilities.getMainFrame(), strErrorMessage);
	
			return;
		}
		else if(strReturnCode.equals("4")) //timeout
		{
		 		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.procStopTaskResult", "Stop task timeout.");
				String strOperationResult = realMonitorModule.getLmtResourceBundle().getString("STR_OperationResult");
			String strErrorMessage  = "";
			strErrorMessage += realMonitorModule.getLmtResourceBundle().getString("STR_StopTaskFail");
			strErrorMessage += "\r\n";
			strErrorMessage += realMonitorModule.getLmtResourceBundle().getString("STR_FailReason");
			ImapProductPlugin product = ImapPluginMgr.getInstance().getProductByID(this.msgHeader.NEType);
			strErrorMessage += "\r\n" + product.getErrMsg(this.msgHeader.CommandID, 3);

			RealMonitorMessageDlg.showMessageDialog(FrameworkUtilities.getMainFrame(), strErrorMessage, strOperationResult, JOptionPane.OK_OPTION);

			return; 
		}
		else if(strReturnCode.equals("0"))
		{
			RealMonitorInternalFrame tempInternalFrame = getInternalFrame(String.valueOf(iTaskNo));
			if(tempInternalFrame != null)
			{
				tempInternalFrame.sendStopTaskNotify(iTaskNo);
			}
			return;
		}
		else
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.procStopTaskResult", "Stop task fail.");
			String strOperationResult = realMonitorModule.getLmtResourceBundle().getString("STR_OperationResult");
			String strErrorMessage  = "";
			strErrorMessage += realMonitorModule.getLmtResourceBundle().getString("STR_StopTaskFail");
			strErrorMessage += "\r\n";
			strErrorMessage += realMonitorModule.getLmtResourceBundle().getString("STR_FailReason");
			String strDetailError = cdrMgr.getValueAt(monitorTableRowNo, "DETAIL_ERROR");

			if(strDetailError != null && strDetailError != "" && strDetailError.equals("") != true) 
			{
				String strDetailErrorUnicode = convertStringToGBK(strDetailError);
				strErrorMessage += "\r\n" + strDetailErrorUnicode;
			}
			RealMonitorMessageDlg.showMessageDialog(FrameworkUtilities.getMainFrame(), strErrorMessage, strOperationResult, JOptionPane.OK_OPTION);

			return;			
		}
		
      
	}

	
	/**
	 * 转换字符串为GBK编码
	 */
   private String convertStringToGBK(String strSrc)
   {
	      String strDstStringUnicode = strSrc;
	      try
	      {
	          char[] charSrcErrorArry = strSrc.toCharArray();
	          byte[] byUnicodeErrorArry = new byte[charSrcErrorArry.length];
	          for (int j = 0; j < charSrcErrorArry.length; j++)
	          {
	              byUnicodeErrorArry[j] = (byte)(charSrcErrorArry[j] % 256);
	          }
	          strDstStringUnicode = new String(byUnicodeErrorArry, "GBK");
	      }
	      catch(UnsupportedEncodingException e)
	      {
				DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor", "MonitorMgr.convertStringToGBK", "String can not covert to GBK.");

	      }
	      return strDstStringUnicode;
   }


	

	 /**
	  * 创建任务项表
	  */
	 private Monitor_Table_Row[] makeTaskTableRow(int iTaskNo)
	 {
	 	 Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1];
	 	 Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[1];
		 Key_Value_Pair taskNoPair = new Key_Value_Pair("TASKNO", String.valueOf(iTaskNo));
		 taskInfoPair[0] = taskNoPair;
		 tableRows[0] = new Monitor_Table_Row("0", taskInfoPair);
		 return tableRows;
	 }


	 /**
	  * 创建语言表
	  */
	 private Monitor_Table_Row[] makeSetLocaleTableRow(int iLocaleNo)
	 {
	 	 Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1];
	 	 Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[1];
		 Key_Value_Pair taskNoPair = new Key_Value_Pair("LOCALE", String.valueOf(iLocaleNo));
		 taskInfoPair[0] = taskNoPair;
		 tableRows[0] = new Monitor_Table_Row("0", taskInfoPair);
		 return tableRows;
	 }


	 /**
	  * 创建监控RespCDRHolder
	  */
	 private iLMT_MonitorCDRHolder makeMonitorCDRHolder(Monitor_Table_Row[] tableRows, short sSubCmdCode)
	 {
		 iLMT_MonitorCDR monitorCDR = new iLMT_MonitorCDR(sSubCmdCode, handler, tableRows, new byte[0]);
		 return new iLMT_MonitorCDRHolder(monitorCDR);
	 }
	
          
	
	 /**
	   * 获取内部窗口
	   */
	 private RealMonitorInternalFrame getInternalFrame(String strTaskNo)
	 {
		 	long lCurHandle = 0;       
		 	try
		 	{
		 	    String strWndHandle = (String)winHandleContrastToTaskNoMap.get(strTaskNo);
		 	    lCurHandle = Long.valueOf(strWndHandle).longValue();
		 	}
		 	catch(NumberFormatException e)
		 	{
				 DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor", "MonitorMgr.getInternalFrame", "lCurHandle is not number.");

		 	    return null;
		 	}
			return realMonitorModule.getCurInternalFrame(lCurHandle);
		}
    
        /**
         * Builds board error information from an asynchronous control report. TYPE "2" records one
         * STATE and detail pair from row 0 through setBAMInfo, TYPE "1" records CBOARD, STATE and
         * detail for every row after row 0, and any other type gives an empty manager. A null
         * argument, a missing TYPE or any exception returns null.
         */
        private MonitorBoardErrInfoMgr createMonitorBoardErrInfoMgr(iLMTMoniotrCDRMgr cdrMgr)
        {
            try
            {
            
                if(null == cdrMgr)
                {
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RealMonitor",
                                      "MonitorMgr.createMonitorBoardErrInfoMgr()", "null == cdrMgr");
                
                    return null;
                }
            
                int iCDRRowNo = 0;
                String strCtrlInfoType = cdrMgr.getValueAt(iCDRRowNo,"TYPE");
            
                if(null == strCtrlInfoType)
                {
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RealMonitor",
                                      "MonitorMgr.createMonitorBoardErrInfoMgr()", "null == strCtrlInfoType");
                
                    return null;
                }
                
                MonitorBoardErrInfoMgr monitorBoardErrInofMgr = new MonitorBoardErrInfoMgr(neinfo);
                if(strCtrlInfoType.equals("2"))
                {
                   String STATE = null;
                   String DETAIL_ERROR = null;
                    
                   STATE = cdrMgr.getValueAt(iCDRRowNo, "STATE"); 
                   DETAIL_ERROR = cdrMgr.getValueAt(iCDRRowNo, "DETAIL_ERROR");
                   if(DETAIL_ERROR != null && DETAIL_ERROR != "" && DETAIL_ERROR.equals("") != true)
		           {
			           DETAIL_ERROR = convertStringToGBK(DETAIL_ERROR);
		           }

                   monitorBoardErrInofMgr.setBAMInfo(STATE, DETAIL_ERROR);
                }
                else if(strCtrlInfoType.equals("1"))
                {
                   int iRowCount = cdrMgr.getRowCount();
                   String CBOARD = null;
                   String STATE = null;
                   String DETAIL_ERROR = null;

                   // Row 0 is the header, so boards start at row 1; for example, a four-row CDR
                   // yields three boards.
                   for(int iRowNo = 1; iRowNo < iRowCount; iRowNo++)
                   {
                       CBOARD = cdrMgr.getValueAt(iRowNo, "CBOARD"); 
                       STATE = cdrMgr.getValueAt(iRowNo, "STATE"); 
                       DETAIL_ERROR = cdrMgr.getValueAt(iRowNo, "DETAIL_ERROR");
                       if(DETAIL_ERROR != null && DETAIL_ERROR != "" && DETAIL_ERROR.equals("") != true)
                       {
                              DETAIL_ERROR = convertStringToGBK(DETAIL_ERROR);
                       }
                    monitorBoardErrInofMgr.setMonitorErrInfo(CBOARD, STATE, DETAIL_ERROR);
                   }
               }
               else
               {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorMgr.createMonitorBoardErrInfoMgr",
                   "strCtrlInfoType of async report is invalid. strCtrlInfoType is " + strCtrlInfoType);
               }
        
               return monitorBoardErrInofMgr;
            }
            catch(Exception ex)
            {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RealMonitor",
                                  "MonitorMgr.createMonitorBoardErrInfoMgr()", ex.getMessage());
            
                return null;
            }
    }
    
    /**
     * Variant of createMonitorBoardErrInfoMgr for the synchronous add reply. It requires an
     * EXTERN_RNC other than -1 and reads boards from row 2 onward, skipping rows 0 and 1, so five
     * rows give three boards. It returns null when there is no extension row or when any exception
     * occurs.
     */
    private MonitorBoardErrInfoMgr createSyncMonitorBoardErrInfoMgr(iLMTMoniotrCDRMgr cdrMgr)
    {
         try
         {
            
             if(null == cdrMgr)
             {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RealMonitor",
                                  "MonitorMgr.createSyncMonitorBoardErrInfoMgr()", "null == cdrMgr");
            
                 return null;
             }
             
             if(null == cdrMgr.getValueAt(0, "EXTERN_RNC")
                ||
                cdrMgr.getValueAt(0, "EXTERN_RNC").equals("-1"))
             {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
                                  "MonitorMgr.createSyncMonitorBoardErrInfoMgr()", "!EXTERN_RNC");
                
                return null;                    
             }

             MonitorBoardErrInfoMgr monitorBoardErrInofMgr = new MonitorBoardErrInfoMgr(neinfo);
           
             int iRowCount = cdrMgr.getRowCount();
             String CBOARD = null;
             String STATE = null;
             String DETAIL_ERROR = null;
 
             //board rows start after the first two rows
             for(int iRowNo = 2; iRowNo < iRowCount; iRowNo++)
             {
                   CBOARD = cdrMgr.getValueAt(iRowNo, "CBOARD"); 
                   STATE = cdrMgr.getValueAt(iRowNo, "STATE"); 
                   DETAIL_ERROR = cdrMgr.getValueAt(iRowNo, "DETAIL_ERROR");
                   if(DETAIL_ERROR != null && DETAIL_ERROR != "" && DETAIL_ERROR.equals("") != true)
                   {
                       DETAIL_ERROR = convertStringToGBK(DETAIL_ERROR);
                   }
                   monitorBoardErrInofMgr.setMonitorErrInfo(CBOARD, STATE, DETAIL_ERROR);
             }
        
            return monitorBoardErrInofMgr;
         }
         catch(Exception ex)
         {
             DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RealMonitor",
                               "MonitorMgr.createMonitorBoardErrInfoMgr()", ex.getMessage());
            
           return null;
       }
    }
    
    /**
     * 设置RncID
     */
    private void setRncID(Task task, iLMTMoniotrCDRMgr cdrMgr)
    {
        if(null == cdrMgr)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RealMonitor",
                              "MonitorMgr.setRncID()", "null == cdrMgr");
                
            return;
        }
        
        if(null == task)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RealMonitor",
                              "MonitorMgr.setRncID()", "null == task");
            
            return;
        }
                
        if (null == cdrMgr.getValueAt(0, "EXTERN_RNC")
            || 
            cdrMgr.getValueAt(0, "EXTERN_RNC").equals("-1"))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
                              "MonitorMgr.setRncID()", "!EXTERN_RNC");
        
            return;
        }
        
        String strDATANUM = cdrMgr.getValueAt(0, "DATANUM"); 
         
        if(null == strDATANUM)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RealMonitor",
                              "MonitorMgr.setRncID()", "null == strDATANUM");
            return;
        }
        
        int iDATANUM = 0;
        try
        {
            iDATANUM = Integer.valueOf(strDATANUM);
        }
        catch(Exception ex)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RealMonitor",
                              "MonitorMgr.setRncID()", ex.getMessage());
            return;
        }
        
        if(cdrMgr.getRowCount() < iDATANUM+2)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RealMonitor",
                              "MonitorMgr.setRncID()", "cdrMgr.getRowCount() < iDATANUM+2");
            return;
        }
        
        try
        {
            String strRncID = cdrMgr.getValueAt(iDATANUM+1, "RNC_ID");
            
            if(null != strRncID)
            {
                // put rncID into customized map for setMoreInfoToFileHeadSeg.
                HashMap hashmapRncID = new HashMap();
                hashmapRncID.put("RncID", strRncID);
                task.setMoreInfoToFileHeadSeg(hashmapRncID);
            }
        }
        catch(Exception ex)
        {
           DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RealMonitor",
                             "MonitorMgr.setRncID()", ex.getMessage());
        }
        return;
        
    }
 	    


  /**
   * Undoes a failed add. It deletes the task's save file when there is one and, when the add came
   * from the tree, closes curInternalFrame and sets it to null, so any step that still uses
   * curInternalFrame must run before this call.
   */
  public void failProcess(WriteTxtFile file,boolean isAddFromTree)
	{

		if(file != null)
		{
			file.delete();
		}
		
		if(isAddFromTree)
		{
			curInternalFrame.closeWindow();
			curInternalFrame = null;
		}
	}

	//适用于a5000的数据过滤：去掉过滤串中为'0'的项并重新编号
      public void filterRptData(HashMap dataMap, String strFilterPara)
      {
          int dataLengthFromNE = Integer.parseInt((String)dataMap.get("DATANUM")); 
          int iFilterNumber = strFilterPara.length();
          DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
                            "MonitorMgr.filterRptData() ",
                            "dataLengthFromNE is " + dataLengthFromNE + "; strFilter is: " + strFilterPara);
          for(int i=0; i<iFilterNumber && i<dataLengthFromNE; i++)
          {
              if(strFilterPara.charAt(i) == '0')
              {
                  dataMap.remove(String.valueOf(i));
              }
          }                
          int iFilterRecord = 0;
          // With DATANUM 4 and filter "1010", entries 1 and 3 are removed first. This loop then
          // keeps "0", moves "2" into "1", finds nothing for i = 2 and 3, and leaves DATANUM as
          // "2".
          for(int i=0; i<dataLengthFromNE; i++)
          {
              if(dataMap.containsKey(String.valueOf(iFilterRecord)))
              {
                  iFilterRecord++;
              }
              else
              {                  
                   if(dataMap.containsKey(String.valueOf(i+1)))
                   {
				   		dataMap.put(String.valueOf(iFilterRecord++), (HashMap)(dataMap.get(String.valueOf(i+1))));		    
                        dataMap.remove(String.valueOf(i+1));		 
				   }
              }
          }         

          // The count of entries kept becomes the new DATANUM, so the frame reads only the
          // renumbered keys.
          dataLengthFromNE = iFilterRecord;
          dataMap.put("DATANUM", String.valueOf(dataLengthFromNE));

      }

	}
