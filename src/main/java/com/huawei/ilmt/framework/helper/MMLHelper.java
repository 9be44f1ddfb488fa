package com.huawei.ilmt.framework.helper;

import com.huawei.ilmt.common.cdr.commoncdr.iLMT_Reg_UNReg;
import com.huawei.ilmt.common.cdr.commoncdr.iLMT_Reg_UNRegHolder;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.MessageManageThread;
import com.huawei.ilmt.extern.common.util.ProcessMessageInterface;
import com.huawei.ilmt.extern.framework.AsynMMLManager;
import com.huawei.ilmt.framework.main.FrameworkManager;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.mml.MMLModule;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.MMLReportHolder;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.imapm.util.MiscUtil;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.util.DebugTracer;

import om.extern.business.mml.MMLRecord;

/**
 * Manage mml help functions.
 * 
 */
public class MMLHelper implements LmtMsgHandler
{
	public final static int COMMON_CMD_START = 16384;
	
	public final static int COMMON_CMD_ASYN_MML = COMMON_CMD_START + 5;

	private LmtNEInfo lmtNEInfo = null;

	private LmtMsgHeader header = null;

	private iLMT_Reg_UNRegHolder holder = null;

	private boolean blIsRegisterAsynMML = false;

	private boolean blStopped = false;
	
	private BaseModule mmlModule = null;

	private MessageManageThread respMsgThread = null;

	private boolean blNeedParse = false;
	
	private AsynMMLManager asynMMLManager = null;
	
	/**
	 * Constructor method
	 * @param lmtNEInfo The ne informations
	 */
	public MMLHelper(LmtNEInfo lmtNEInfo) {
		this(null, lmtNEInfo);
	}
	
	/**
	 * Constructor method
	 * @param mmlModule mml module
	 * @param lmtNEInfo The ne informations
	 */
	public MMLHelper(BaseModule mmlModule, LmtNEInfo lmtNEInfo) {
		this.mmlModule = mmlModule;
		this.lmtNEInfo = lmtNEInfo;
		// The manager gets this helper before init() starts the registration thread.
		asynMMLManager = AsynMMLManager.getInstance(lmtNEInfo);
		if(null != asynMMLManager) {
			asynMMLManager.setMMLHelper(this);
		} else {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, MMLHelper.class.getSimpleName(), "MMLHelper",
	        "MMLHelper.MMLHelper():can not get asynMMLManager instance.");
		}
		init();
	}

	/**
	 * Initiallize the configuration information, meanwhile register asyn mml
	 *  
	 */
	private void init() {
		// When offline, header and holder stay null and nothing is registered, so stop() skips
		// unregistering.
		if (!CommunicateUtil.isOnline(lmtNEInfo)) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, MMLHelper.class.getSimpleName(), "init",
			        "MMLHelper.init():It's needn't init MMLHelper when client is offline.");
			return;
		}
		iLMT_Reg_UNReg reg_unreg = new iLMT_Reg_UNReg();
		// 0 registers asynchronous MML; stop() sends 1 to unregister.
		reg_unreg.RegOrUNReg = (short) 0;
		holder = new iLMT_Reg_UNRegHolder(reg_unreg);

		header = CommunicateUtil.getMsgHeader(lmtNEInfo);
		header.HandlerID = ImapCommMgr.getInstance().getHandlerID();
		// 16384 + 5 = 16389.
		header.CommandID = COMMON_CMD_ASYN_MML;
		header.MessageType = (short) 1000;

		// Registration runs off the caller's thread, and the registered flag is set only after
		// sendCMD returns 0.
		Thread regMmlThread = new Thread(new Runnable() {
			public void run() {
				// Register asyn MML
				int iResult = ImapCommMgr.getInstance().sendCMD(header, holder, null);
				if (0 == iResult) {
					synchronized (MMLHelper.this) {
						if (blStopped) {
							// Already stopped: undo the registration on the server
							iLMT_Reg_UNReg unReg = new iLMT_Reg_UNReg();
							unReg.RegOrUNReg = (short) 1;
							CommunicateUtil.sendAsynchronizedCmd(header, new iLMT_Reg_UNRegHolder(unReg), null);
							return;
						}
						ImapCommMgr.getInstance().registerMsgHandler(header, MMLHelper.this);
						blIsRegisterAsynMML = true;
					}
					// Once registered, the parse setting the manager asks for is applied, since
					// earlier requests were dropped.
					if (!blNeedParse) {
						if (AsynMMLManager.getInstance(lmtNEInfo).isNeedParseReport()) {
							setNeedParseReport(true);
						}
					}
				} else {
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, MMLHelper.class.getSimpleName(), "initialize()", "sendCMD Error");
				}
			}
		});
		regMmlThread.start();
	}

	/**
	 * Stop the response message thread and unregister asyn mml
	 * 
	 */
	public void stop() {
		if (null != respMsgThread) {
			respMsgThread.stopThread();
		}
		// Unregistering only happens after a successful registration. Both flags are then reset,
		// so setNeedParseReport returns early until registration runs again.
		synchronized (this) {
			blStopped = true;
			if (blIsRegisterAsynMML) {
				// Unregister asyn MML
				iLMT_Reg_UNReg reg_unreg = new iLMT_Reg_UNReg();
				reg_unreg.RegOrUNReg = (short) 1;
				holder = new iLMT_Reg_UNRegHolder(reg_unreg);
				CommunicateUtil.sendAsynchronizedCmd(header, holder, null);
				blIsRegisterAsynMML = false;
				blNeedParse = false;
				ImapCommMgr.getInstance().unregisterMsgHandler(header);
			}
		}
		// The manager is cleared even when nothing was registered.
		AsynMMLManager.getInstance(lmtNEInfo).clear(lmtNEInfo);
	}

	/**
	 * setting if parse report
	 * by sending a synchronized cmd to the server; the flag changes only when the cmd succeeds
	 * 
	 * @param blParseReport if parse report
	 */
	public void setNeedParseReport(boolean blParseReport) {
		// Registration finishes on a background thread, so calls made before it succeeds are
		// dropped here.
		if (!blIsRegisterAsynMML) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, MMLHelper.class.getSimpleName(), "setNeedParseReport()",
			        "Need registerAsynMML first.");
			return;
		}
		// Code 2 turns report parsing off and code 3 turns it on. A request for the current state
		// returns without sending anything.
		short cmd = (short) 2;
		if (blParseReport) {
			if (blNeedParse) {
				return;
			}
			cmd = (short) 3;
		} else {
			if (!blNeedParse) {
				return;
			}
		}
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, MMLHelper.class.getSimpleName(), "setNeedParseReport()", "blParseReport = "
		        + blParseReport);
		iLMT_Reg_UNReg reg_unreg = new iLMT_Reg_UNReg();
		reg_unreg.RegOrUNReg = cmd;
		holder = new iLMT_Reg_UNRegHolder(reg_unreg);
		// The flag changes only when the synchronous command returns 0, so after a failure it
		// still matches the server.
		int iResult = CommunicateUtil.sendSynchronizedCmd(header, holder, null);
		if (0 == iResult) {
			blNeedParse = blParseReport;
		} else {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, MMLHelper.class.getSimpleName(), "setNeedParseReport()", "Send cmd fail, result: "
			        + iResult);
		}
	}

	/**
	 * Bytes receiver, it queues the received bytes for conversion to mml report
	 * 
	 * @param lmtMsgHeader the head of lmt messaage
	 * @param byteArray bytes received from server
	 * @return receiver return value
	 */
	public int handleMessage(LmtMsgHeader lmtMsgHeader, byte[] byteArray) {
		// A null header or payload is rejected with -1 and nothing is queued.
		if ((null == lmtMsgHeader) || (null == byteArray)) {
			return -1;
		}
		// Any return data from asyn MML will be received here
		getRespMsgThread().produceMessage(byteArray);
		return 0;
	}

	// Return a MessageManageThread instance.
	private MessageManageThread getRespMsgThread() {
		// The processing thread is created on the first message.
		if (null == respMsgThread) {
			respMsgThread = new MessageManageThread(new ProcessRespMessage());
		}
		return respMsgThread;
	}

	// Process the MML CDR that the comm manage thread received.
	private final class ProcessRespMessage implements ProcessMessageInterface {
		// Make up a MMLRecord CDR.
		MMLRecord record = new MMLRecord();

		public boolean isRunning() {
			return true;
		}

		/**
		 * Call back interface
		 * here, send results to asyn result manager
		 * and parse report to create CDR, add to mml record queue.
		 */
		public void consumeMessage(Object obj) { 
			byte[] byteArray = (byte[]) obj;
			// Bytes to CDR.
			MMLReportHolder rptCDRHolder = new MMLReportHolder();
			int iResult = ImapCommMgr.getInstance().byte2Struct(byteArray, rptCDRHolder);
			
			int asynMMLManagerState = 0;
			if (0 == iResult) {
				MMLReport respCDR = rptCDRHolder.value;
				coverMMLReport(respCDR);

				//Add to result list
				if(null != asynMMLManager) {
					asynMMLManager.handleMessage(respCDR);
					asynMMLManagerState = asynMMLManager.getReturnState();
					
				}
				//End add to result list
				String strMsg = respCDR.Report;
				// Get maintenance command.
				int iStartIndex = strMsg.indexOf("%%");
				int iEndIndex = strMsg.lastIndexOf("%%");
				String strCommand = null;
				if ((-1 != iStartIndex) && (iStartIndex != iEndIndex)) {
					strCommand = strMsg.substring(iStartIndex + 2, iEndIndex);
				}
				// Write the record only if it is an mml command
				if ((null != strCommand) && (-1 != strCommand.indexOf(':'))) {
					if (strCommand.endsWith(";")) {
						// The same record object is refilled for every message handled by this
						// processor.
						record.setCMD(FrameworkUtil.hidePassword(respCDR.CmdString));
						record.setResultCode(respCDR.ResultCode);
						record.setReport(strMsg);
						if(mmlModule instanceof MMLModule) { 
							// State 2 or 3 keeps the record from the MML module; only other states
							// add it.
							if(asynMMLManagerState != 2) {
								if (asynMMLManagerState != 3) {
									((MMLModule) mmlModule).addMessage(record, lmtNEInfo);
								}
							}
						}
					}
				}
				if(!ConfUtil.isRunEmbeded()) {
					// State 1 or 3 keeps the report from the maintenance output; any other state
					// prints it unless running embedded.
					if(asynMMLManagerState != 1) {
						if(asynMMLManagerState != 3){
							FrameworkManager.getInstance().getOutputManager().addMaintenaceMessage(strMsg);
						}
					}
				}
			} else {
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, MMLModule.class.getSimpleName(), "handleMessage()", "byte to cdr error");
			}
		}
	}
	
	/** 
	 * converting encode of elements, CmdString, Report and ResultDesc.
	 * 
	 * @param report MMLReport object
	 */
	private static void coverMMLReport(MMLReport report) {
		// A null report is skipped. Otherwise every Elements, Properties and Values array must be
		// non-null.
		if(report != null) {
			for (int i = 0;i<report.Elements.length;i++) {
				report.Elements[i].Name = MiscUtil.convertEncode(report.Elements[i].Name);
				for (int j = 0;j <report.Elements[i].Properties.length;j++) {
					report.Elements[i].Properties[j].Name = MiscUtil.convertEncode(report.Elements[i].Properties[j].Name);
					for (int z = 0;z<report.Elements[i].Properties[j].Values.length;z++) {
						report.Elements[i].Properties[j].Values[z] = MiscUtil.convertEncode(report.Elements[i].Properties[j].Values[z]);
					}
				}
			}
			report.CmdString = MiscUtil.convertEncode(report.CmdString);
			report.Report = MiscUtil.convertEncode(report.Report);
			report.ResultDesc = MiscUtil.convertEncode(report.ResultDesc);
		}
	}

	public void setModule(BaseModule module) {
		mmlModule = module;
	}
}
