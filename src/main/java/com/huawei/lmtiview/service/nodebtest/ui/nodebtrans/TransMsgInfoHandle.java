/*
 * Sends a board test command to a NodeB element through the LMT framework, waits for the reply,
 * turns it into a text report and shows it in an internal frame. The public
 * getNodeBTransInternalFrame(LmtNEInfo, byte[]) fills a message header and calls sendCMD. That
 * method uses buildHolder to pack a head and the content into a request CDR, then sendBinCMD runs
 * the framework call inside an LMTSyncCommand and records its status in the static sendResult. The
 * caller checks that status and the reply, then either shows an error dialog or passes the reply
 * to processReport, and always ends by activating the frame. One shared handler comes from
 * instance() until clear() drops it.
 */
package com.huawei.lmtiview.service.nodebtest.ui.nodebtrans;

import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.WindowManager;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.lmtiview.service.nodebtest.LMTSyncCommand;
import com.huawei.lmtiview.service.nodebtest.NodeBTestRes;
import com.huawei.lmtiview.service.nodebtest.cdr.BoardTestReportHolder;
import com.huawei.lmtiview.service.nodebtest.cdr.NodeBTestCDR;
import com.huawei.lmtiview.service.nodebtest.cdr.NodeBTestCDRHolder;
import com.huawei.lmtiview.service.nodebtest.cdr.NodeBTestHead;
import com.huawei.lmtiview.service.nodebtest.cdr.NodeBTestHeadHolder;

/**
 * node-b board test message handler class
 */
public class TransMsgInfoHandle implements LmtMsgHandler {
	private static final String TRANS_MSG_INFO_HANDLE = "TransMsgInfoHandle";

	/**
	 * Set only by the LmtNEInfo constructor, which instance() uses; it supplies the localized
	 * dialog texts by key.
	 */
	private NodeBTestRes res = null;

	/**
	 * internal frame
	 */
	private NodeBTransInternalFrame frame;

	/**
	 * constructor
	 */
	public TransMsgInfoHandle() {
	}

	/**
	 * constructor
	 * @param neInfo
	 */
	public TransMsgInfoHandle(LmtNEInfo neInfo) {
		res = NodeBTestRes.getInstance(neInfo);

	}

	/**
	 * get internal frame
	 */
	private void getNodeBTransInternalFrame() {
		// The frame is created once per handler, so every later report from this handler is added
		// to the same frame.
		if (null == frame) {
			frame = new NodeBTransInternalFrame();
		}
	}

	/**
	 * TransMsgInfoHandle for singleton
	 */
	private static TransMsgInfoHandle ref;

	/**
	 * get an instance of this class
	 * @param neInfo
	 * @return instance
	 */
	public static synchronized TransMsgInfoHandle instance(LmtNEInfo neInfo) {
		// The first caller's neInfo fixes the resource bundle; later calls with a different neInfo
		// still get this same handler until clear() runs.
		if (null == ref) {
			ref = new TransMsgInfoHandle(neInfo);
		}
		return ref;
	}

	/**
	 * clear the singleton instance
	 */
	public static void clear() {
		// The next instance() call then builds a fresh handler with a new resource lookup and no
		// frame.
		ref = null;
	}

	/**
	 * send result
	 */
	private static int sendResult = 0;

	/**
	 * get send result
	 * @return int
	 */
	public int getSendResult() {
		// The field is static, so this returns the status of the most recent framework send by any
		// handler, not just this one.
		return sendResult;
	}

	/**
	 * Message handler
	 * @param lmtMsgHeader
	 * @param bodyBytes
	 * @return Message handle result
	 */
	public int handleMessage(LmtMsgHeader lmtMsgHeader, byte bodyBytes[]) {
		// Ignores its arguments and returns 0; the board test reply is taken from the synchronous
		// call in sendBinCMD instead.
		return 0;
	}

	/**
	 * send command and wait for the response
	 * @param msgType
	 * @param textContent
	 * @param msgHeader
	 * @return NodeBTestCDR
	 */
	public NodeBTestCDR sendCMD(short msgType, byte textContent[],
			LmtMsgHeader msgHeader) {

		// The test head takes its handler ID from msgHeader, so HandlerID must be set on the
		// header before this call.
		NodeBTestCDRHolder reqCDRHolder = buildHolder(msgHeader.HandlerID,
				msgType, textContent);
		NodeBTestCDR result = new NodeBTestCDR();
		// send
		result = sendBinCMD(msgHeader, reqCDRHolder);
		return result;
	}

	/**
	 * Serializes a NodeBTestHead built from the message type and handler ID with the framework's
	 * struct2Byte, then pairs those bytes with textContent as the head and text of a request CDR.
	 */
	private NodeBTestCDRHolder buildHolder(short handleID, short msgType,
			byte[] textContent) {
		NodeBTestHead headData = new NodeBTestHead(msgType, handleID);
		NodeBTestHeadHolder headDataHolder = new NodeBTestHeadHolder(headData);
		byte[] headBytes = NodeBTransUtilities.getLmtFramework().struct2Byte(
				headDataHolder);
		NodeBTestCDR reqCDR = new NodeBTestCDR(headBytes, textContent);
		NodeBTestCDRHolder reqCDRHolder = new NodeBTestCDRHolder(reqCDR);

		return reqCDRHolder;
	}

	/**
	 * send binary command to the server
	 * @param msgHeader
	 * @param reqCDRHolder
	 * @return NodeBTestCDR
	 */
	private static NodeBTestCDR sendBinCMD(LmtMsgHeader msgHeader,
			final NodeBTestCDRHolder reqCDRHolder) {

		// The framework call runs inside lmtCall; startCall followed by getResult yields either
		// the value lmtCall returned or an Exception object.
		LMTSyncCommand syncCommand = new LMTSyncCommand() {

			public Object lmtCall() {
				//  Get response
				NodeBTestCDRHolder respCDRHolder = new NodeBTestCDRHolder();
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Server Adapter",
						"sendBinCMD ", "Begin call sendCMD");
				// A nonzero status is read by the caller as a send failure; the response value is
				// returned whatever the status.
				sendResult = NodeBTransUtilities.getLmtFramework().sendCMD(
						msgHeader, reqCDRHolder, respCDRHolder);
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ServerAdapter",
						"sendBinCMD",
						"End call sendCMD");
				return respCDRHolder.value;
			}
		};

		// start call
		syncCommand.startCall();

		// get synch result
		Object retValue = syncCommand.getResult();
		// An exception becomes null, which the caller reports as a timeout unless sendResult is
		// already nonzero.
		if (retValue instanceof Exception) {
			return null;
		}
		return (NodeBTestCDR) retValue;
	}

	/**
	 * Get NodeB Board Test InternalFrame
	 * @param lmtNEInfo
	 * @param boardTestContent
	 */
	public void getNodeBTransInternalFrame(LmtNEInfo lmtNEInfo,
			byte boardTestContent[]) {
		// Without a window manager or NE info, the method traces and returns before anything is
		// sent or created.
		WindowManager windowManager = FrameworkUtilities.getWindowManager();
		if (null == windowManager) {
			DebugTracer.trace(DebugTracer.EXCEPTION, "TransMsgInfoHandle",
					"getNodeBTestInternalFrame(LmtNEInfo lmtNEInfo)",
					"[windowManager == null] Error! ");
			return;
		}
		if (null == lmtNEInfo) {
			DebugTracer.trace(DebugTracer.EXCEPTION, "TransMsgInfoHandle",
					"getNodeBTestInternalFrame(LmtNEInfo)",
					"[lmtNEInfo == null]");
			return;
		}

		// The frame must exist before a report can be added to it and before it is activated at
		// the end.
		getNodeBTransInternalFrame();

		LmtMsgHeader msgHeader = NodeBTransUtilities.getLmtFramework()
		.getMsgHeader(lmtNEInfo);
		// Fixed command ID, the framework's handler ID and a timeout of 5 in whatever unit the
		// framework uses for TimeOut.
		msgHeader.CommandID = 74705;
		msgHeader.HandlerID = NodeBTransUtilities.getLmtFramework()
		.getHandlerID();
		msgHeader.TimeOut = 5;

		// Send cmd
		NodeBTestCDR result = sendCMD((short) 29761,
				boardTestContent, msgHeader);
		// Checks run in order: send status first, then a null reply or an empty head as a timeout.
		// The timeout key is built from the hex form of 29761, giving
		// "7441_Getting_Response_Timeout".
		if (sendResult != 0) {
			// Message send failure
			OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
					this.res.getString("Message_Sent_Fail"), this.res
					.getString("info"), 0);

		} else if (null == result || result.cdrHead.length == 0) {
			// Timeout
			OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
					this.res.getString(Integer.toHexString(29761)
							+ "_Getting_Response_Timeout"), this.res
					.getString("info"), 0);
		} else {
			// Process reported data
			processReport((short) 29764, result, frame);
		}
		// Reached on all three outcomes, so the frame is shown even after an error dialog.
		activeMainFrame(frame);
	}

	/**
	 * process reported data
	 * @param msgtype
	 * @param respCDR
	 * @param transFrame
	 * @return boolean true or false
	 */
	private boolean processReport(short msgtype, NodeBTestCDR respCDR,
			NodeBTransInternalFrame transFrame) {
		// A null reply adds nothing to the frame and returns false.
		if (null == respCDR) {
			DebugTracer.trace(DebugTracer.EXCEPTION, "TransMsgInfoHandle",
					"processReport( )", "respCDR is null.");
			return false;
		}

		byte[] headResp = respCDR.cdrHead;
		NodeBTestHeadHolder headRespHolder = new NodeBTestHeadHolder();
		// A nonzero result from byte2Struct means the head could not be decoded, so no report is
		// added.
		int reulst = NodeBTransUtilities.getLmtFramework().byte2Struct(
				headResp, headRespHolder);
		if (reulst != 0) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TransMsgInfoHandle",
					"processReport() ", "Get head data from respCDR error.");
			return false;
		} else {
			// Only a reply whose decoded head carries command code 29764 produces a report; any
			// other code returns false and shows nothing.
			if (headRespHolder.value.wCmdCode == 29764) {
				byte[] textResp = respCDR.cdrTextArray;
				BoardTestReportHolder textRespHolder = new BoardTestReportHolder();
				int tempreulst = NodeBTransUtilities.getLmtFramework()
						.byte2Struct(textResp, textRespHolder);
				if (tempreulst != 0) {
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TransMsgInfoHandle",
							"processReport()",
							"Get text data from respCDR error.");
					return false;
				}
				int receiveCpuNo = textRespHolder.value.receiveCpuNo;
				int receivePidNo = textRespHolder.value.receivePidNo;
				short year = textRespHolder.value.year;
				byte month = textRespHolder.value.month;
				byte day = textRespHolder.value.day;
				byte hour = textRespHolder.value.hour;
				byte min = textRespHolder.value.min;
				byte second = textRespHolder.value.second;
				int bfn = textRespHolder.value.bfn;
				int cmdcode = textRespHolder.value.cmdcode;
				int dwUserId = textRespHolder.value.dwUserId;
				String DATE_SEPERATOR = "-";
				String TIME_SEPERATOR = ":";
				// Builds the message body text from its raw bytes using the platform's default
				// charset.
				String respStr = new String(
						textRespHolder.value.boardtestMsgBody);
				// Hex fields are uppercased after a "0x " prefix, so a CPU number of 255 prints as
				// "0x FF" and -1 as "0x FFFFFFFF". Date and time parts print as unpadded signed
				// decimals, so month 3 and day 7 give "-3-7".
				String msg = "Cpu No       = 0x "
						+ Integer.toHexString(receiveCpuNo).toUpperCase()
						+ NodeBTestRes.LINE_SEPERATOR
						+ "Pid No       = 0x "
						+ Integer.toHexString(receivePidNo).toUpperCase()
						+ NodeBTestRes.LINE_SEPERATOR + "Data&Time    = "
						+ year + DATE_SEPERATOR + month + DATE_SEPERATOR + day
						+ " "
						+ hour + TIME_SEPERATOR + min + TIME_SEPERATOR + second
						+ NodeBTestRes.LINE_SEPERATOR + "wBfn         = " + bfn
						+ NodeBTestRes.LINE_SEPERATOR + "MessageCode  = 0x "
						+ Integer.toHexString(cmdcode).toUpperCase()
						+ NodeBTestRes.LINE_SEPERATOR + "dwUserId     = 0x "
						+ Integer.toHexString(dwUserId).toUpperCase()
						+ NodeBTestRes.LINE_SEPERATOR + "MsgContent   = "
						+ NodeBTestRes.LINE_SEPERATOR + respStr
						+ NodeBTestRes.LINE_SEPERATOR
						+ "============================================================="
						+ NodeBTestRes.LINE_SEPERATOR;
				transFrame.addReport(msg);
				return true;
			} else {
				return false;

			}

		}

	}

	/**
	 * active window
	 * @param activeFrame
	 */
	private void activeMainFrame(NodeBTransInternalFrame activeFrame) {
		// Without a frame or a window manager it traces and returns, so nothing is shown.
		if (null == activeFrame) {
			DebugTracer.trace(DebugTracer.EXCEPTION, "TransMsgInfoHandle",
					"activeMainFrame()", "[frame == null] Error!");
			return;
		}

		WindowManager windowManager = FrameworkUtilities.getWindowManager();
		if (null == windowManager) {
			DebugTracer.trace(DebugTracer.EXCEPTION, "TransMsgInfoHandle",
					"activeMainFrame", "[windowManager == null] Error!");
			return;
		}

		// Registers the frame with the window manager through the NodeB transport module, then
		// maximizes it by its window ID.
		NodeBTransUtilities.getNodeBTransModule().registerWindow(
				windowManager, activeFrame);
		windowManager.maximizeWindow(activeFrame.getWindowId());
	}

}
