package com.huawei.ilmt.adaptor.service.trace.traceadaptormgr;

import com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct.NodeB_IUBTaskStruct;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.service.trace.tracedefinefiles.AppFrameRptData;
import com.huawei.ilmt.extern.service.trace.traceinterface.ParseMsgException;
import com.huawei.ilmt.extern.service.trace.tracemgr.DefaultTraceBinProcess;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceByteBuffer;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceUtil;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns NodeB Iub trace messages into display columns. sMsgType, strMsgName, nOffsetMsgType,
 * directionColor and traceBuffer are per-instance scratch state that each parse overwrites.
 */
public class NodeBTraceBinProcess extends DefaultTraceBinProcess {
	// 消息码，数组中依次放入proccode,trigMsg,ddMode
	private short[] sMsgType = new short[3];
	// 解析后消息类型（或参数）集
	private ArrayList list = new ArrayList(2);

	private String strMsgName = "";

	// 存储错误消息字符串
	private StringBuffer errorAlert = new StringBuffer("");

	private static final int ASN1_SUCCESS = 0;

	// CP type of ALCAP messages
	private static final short ALCAP_MESSAGE_TYPE = 2;

	private static final String UNKNOWN_ALCAP_MSG_TYPE = "UnknownALCAPMsgType";

	private static final String UNKNOWN_MSG_TYPE = "UnknownMsgType";

	/**
	 * Also used as the row length of printHexln: 16 bytes per line.
	 */
	private static final int HEXDECIMAL_RADIUS_BASE = 0x10;

	private static final char LINE_SEPARATOR = '\n';

	private static final char ZERO = '0';

	private static final char SAPCE = ' ';

	private final String NODEB_TO_RNC = "NODEB->RNC";

	private final String RNC_TO_NODEB = "RNC->NODEB";

	// 从属性属性文件中读取相应的消息类型
	LmtResourceBundle detailExplFileRSB = null;

	LmtResourceBundle propertyFileRSB = null;

	List msgColorList = null;

	private Object directionColor = "128";

	private TraceByteBuffer traceBuffer = new TraceByteBuffer(true);

	// 申请用于显示的缓冲区长度为30
	private final int MAX_INFO_NO = 30;

	private StringBuffer infoBuffer = new StringBuffer(MAX_INFO_NO);

	// for mml trace command interface;
	private final int CRE_TRC_TASK_CMD = 0x0101;

	private String[] color_type;

	/**
	 * Static counter, so only the first instance ever constructed loads the IUB library.
	 */
	private static int nLoadOnce = 0;

	private int nOffsetMsgType = 0;

	private short sMsgDir = 0;

	// color flag
	private byte byMsgColorFlag = 0;

	// resource tool
	private TraceDlgRes res = null;

	// UP_STREAM msg
	private final int UP_STREAM = 0x2583;

	public NodeBTraceBinProcess() {
		// Post-increment: the first construction compares 0 and loads, every later one sees 1 or
		// more.
		if ((nLoadOnce++) == 0) {
			GetIUBMsg.loadGetIUBMsgDll();
		}
		res = TraceDlgRes.getInstance();
	}

	// a wrapper object.

	NodeB_IUBTaskStruct trcWrapObject = null;

	private static final String INTERFACE_MESSAGE_PRE = "1_";

	/**
	 * Wraps a trace task as command 0x0101, handle, length, data. A NodeB_IUBTaskStruct from
	 * another class loader is matched by class name and read through reflection. For any other
	 * type photon stays null, and the method ends up returning false through the catch below.
	 */
	public boolean wrapperCreateTraceBinCmd(final Object trcData,
			final byte[] byRetWrappedBinMsg) {
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "NodeBTraceBinProcess",
				"public boolean parseBinMsg(byte[] binMsg, Map RetParsedMsg)",
				"UI->MML");
		if (trcData == null) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "NodeBTraceBinProcess",
					"public boolean wrapperCreateTraceBinCmd(Object trcData,"
							+ "byte[] byRetWrappedBinMsg)", res.strUnintendedNull
							+ "trcData");
			return false;
		}

		byte[] photon = null;
		short handleNo = 0;

		if (trcData instanceof NodeB_IUBTaskStruct) {
			trcWrapObject = (NodeB_IUBTaskStruct) trcData;
			photon = trcWrapObject.toByteArray();
			handleNo = trcWrapObject.sHandle;
		} else if (trcData.getClass().getName().endsWith(
				"NodeB_IUBTaskStruct")) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "NodeBTraceBinProcess",
					"public boolean wrapperCreateTraceBinCmd(Object trcData,"
							+ "byte[] byRetWrappedBinMsg)", "dodge by reflection");
			try {
				Method member = trcData.getClass().getMethod("toByteArray",
						null);
				photon = (byte[]) member.invoke(trcData, null);
				handleNo = trcData.getClass().getField("sHandle").getShort(
						trcData);
			} catch (Exception ex) {
				DebugTracer.trace("nameSpaceMethod:" + ex.toString());
				return false;
			}
		}

		// byBin format:
		// |--2 bytes command type--|--2 bytes handleNo--|--2 bytes length--|--data--|

		ByteBuffer byBin = null;
		int byteArrayLength = 0;

		try {
			byteArrayLength = photon.length;

			// 6 header bytes plus the payload, for example 40 data bytes give 46.
			// byRetWrappedBinMsg must hold at least that many bytes, or the copy throws and false
			// is returned. The length is stored as a short, so payloads above 32767 bytes wrap.
			byBin = ByteBuffer.allocate(6 + byteArrayLength);
			byBin.putShort((short) CRE_TRC_TASK_CMD);
			byBin.putShort(handleNo);
			byBin.putShort((short) byteArrayLength);
			byBin.put(photon);

			// extract the byte array from packageMsg and return it.
			byte[] src = byBin.array();
			System.arraycopy(src, 0, byRetWrappedBinMsg, 0, src.length);
		} catch (Exception e) {
			// dump the buffer
			try {
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "NodeBTraceBinProcess",
						"public boolean wrapperCreateTraceBinCmd(Object trcData,"
								+ "byte[] byRetWrappedBinMsg)", "byBin dump:"
								+ TraceUtil.encodeHex(byBin.array(), byBin
										.array().length));
				return false;
			} catch (Exception ex) {
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "NodeBTraceBinProcess",
						"public boolean wrapperCreateTraceBinCmd(Object trcData,"
								+ "byte[] byRetWrappedBinMsg)",
						"Error in Dump the memory:" + ex.toString());
				DebugTracer.trace(ex);
				return false;
			}
		}
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "NodeBTraceBinProcess",
				"public boolean parseBinMsg(byte[] binMsg, Map RetParsedMsg)",
				"MML->BAM");
		return true;
	}

	/**
	 * Parse one message and add its time, direction, name, hex body and color to vMsg
	 * 
	 * @param binMsg
	 *            [in]the message bytes
	 * @param vMsg
	 *            [out]the parsed message columns
	 * @throws ParseMsgException
	 */
	public synchronized void parseBinMsg(final byte[] binMsg,
			final List vMsg) throws ParseMsgException {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "NodeBTraceBinProcess",
				"public boolean parseBinMsg(byte[] binMsg, Map RetParsedMsg)",
				"entering Function");

		try {
			propertyFileRSB = (LmtResourceBundle) TraceMsgCenter
					.getCfgValue(getStrKey("propertyFileRSB"));
			traceBuffer.setBytes(binMsg);
			final int bodyPos = NodeBFrameDefine.getPosOfMsgBody(traceBuffer);

			// banned messages are not shown
			if (!isShowMsg(traceBuffer, bodyPos)) {
				return;
			}

			// 时间戳
			vMsg.add(getFormatTime(NodeBFrameDefine.getDateTime(traceBuffer),
					NodeBFrameDefine.getTick(traceBuffer))); // timestamp
			// color management & direction
			msgColorList = (List) TraceMsgCenter
					.getCfgValue(getStrKey("msgColorList"));

			/* --- 方向 --- */
			switch (NodeBFrameDefine.getDirection(traceBuffer, bodyPos)) {
			// 0x2583 is upstream and takes color 0 of msgColorList. Every other value counts as
			// downstream.
			case UP_STREAM:
				vMsg.add(NODEB_TO_RNC);
				directionColor = msgColorList.get(1);
				break;
			default:
				vMsg.add(RNC_TO_NODEB);
				directionColor = msgColorList.get(0);
				break;
			}

			/* --- 消息类型 --- */
			vMsg.add(getMsgName(traceBuffer, bodyPos));

			vMsg.add(NodeBFrameDefine.getByMsgHexStr(traceBuffer, bodyPos,
					CommunicateUtil.shortToUnsigned(NodeBFrameDefine.getMsgBodyLen(traceBuffer))));

			vMsg.add(directionColor);
		} catch (Exception e) {// report the broken message to the caller
			DebugTracer.trace(DebugTracer.EXCEPTION, "NodeBTraceBinProcess",
					"public boolean parseBinMsg(byte[] binMsg, Map RetParsedMsg)",
					"There's something wrong in the original binary message.");
			throw new ParseMsgException(e);
		}
	}

	/**
	 * ALCAP messages are named from the byte at body offset 14. All others go through the native
	 * proccode decoder. A key missing from the bundle comes back as the key itself, which is taken
	 * to mean undefined.
	 */
	public String getMsgName(final TraceByteBuffer traceBuffer,
			final int bodyPosOffset) {
		propertyFileRSB = (LmtResourceBundle) TraceMsgCenter
				.getCfgValue(getStrKey("propertyFileRSB"));

		int result = 0;

		list.clear();

		byte tempByte = 0;
		short wCpType = NodeBFrameDefine.getMsgType(traceBuffer, bodyPosOffset);

		if (ALCAP_MESSAGE_TYPE == wCpType) {
			// get spec para info:message type
			tempByte = NodeBFrameDefine.getALCAP_MsgType(traceBuffer,
					bodyPosOffset);

			// -128=1000 0000 to 127=0111 1111
			if (tempByte < 0) {
				// Adds 256 to give the unsigned value, for example byte -1 becomes 255. The +100
				// below then gives key "1_355".
				nOffsetMsgType = tempByte + 127 - (-128) + 1;
			}
			// 0=0 to 127=0111 1111
			else {
				nOffsetMsgType = tempByte;
			}

			nOffsetMsgType += 100;

			String strValue = "";
			// find the string : i.e 1 -> 1_101
			strValue = propertyFileRSB.getString(INTERFACE_MESSAGE_PRE
					+ nOffsetMsgType);

			// Undefined types return the unknown-type text followed by the key, for example
			// "...1_355".
			if (strValue.equals(INTERFACE_MESSAGE_PRE + nOffsetMsgType)) {
				// The message isn't defined in the property file.
				return res.strUnknownMsgType + INTERFACE_MESSAGE_PRE
						+ nOffsetMsgType;
			} else {
				strValue = strValue.trim();
				strMsgName = seperateTraceTypeNameAndColor(strValue);
			}

			if (null == strMsgName) {
				strMsgName = UNKNOWN_ALCAP_MSG_TYPE;
			}

		} else {
			// get NBAP msg type from the proccode

			try {
				result = GetIUBMsg.GetIUBMsgType(NodeBFrameDefine
						.getNBAP_Msg_Array(traceBuffer, bodyPosOffset),
						sMsgType);
			} catch (UnsatisfiedLinkError ule) {
				DebugTracer
						.trace(
								3,
								"NodeBFrameDefine",
								"private void getMsgTypeDir(byte[] msgBody)",
								ule.getMessage()
										+ "dynamic linked module doesn't have such a function: GetIUBMsgType(pcuData,sMsgType)"
										+ "Error Result:" + result);
			} catch (Exception ex) {
				DebugTracer
						.trace(
								4,
								"NodeBTraceBinProcess",
								"private void getMsgTypeDir(byte[] msgBody)",
								ex.getMessage()
										+ "dynamic linked module function: GetIUBMsgType(pcuData,sMsgType) failed"
										+ "Error Result:" + result);
			}

			// if find the type on the dictionary.
			if (ASN1_SUCCESS == result) { // 0:no error
				String strValue = "";

				strValue = propertyFileRSB.getString(INTERFACE_MESSAGE_PRE
						+ sMsgType[0]);

				if (strValue.equals(INTERFACE_MESSAGE_PRE + sMsgType[0])) {
					// The message isn't defined in the property file.
					return res.strUnknownMsgType + INTERFACE_MESSAGE_PRE
							+ sMsgType[0];
				} else {
					strValue = strValue.trim();
					strMsgName = seperateTraceTypeNameAndColor(strValue);
				}
			}
			// we don't know how to parse the message now, you should help us.
			else {

				strMsgName = "Message Parse Error";
				// message parse error, message info is stored in errorAlert
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "NodeBFrameDefine",
						"public static String getMsgType(TraceByteBuffer traceBuffer, int bodyPosOffset)",
						"Parse Error Result:" + result);

				// errorAlert is reused, so it is emptied before each message is built.
				errorAlert.delete(0, errorAlert.length());
				errorAlert.append("Message Parse Error:").append("procCode:")
						.append(sMsgType[0]).append(",trigMsg:").append(
								sMsgType[1]).append(",ddMode:").append(
								sMsgType[2]);

				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "NodeBFrameDefine",
						"public static String getMsgType(TraceByteBuffer traceBuffer, int bodyPosOffset)",
						"Error Message:" + result);

				// while run in debug mode at the lowest trace level,
				// print the raw message into the console
				if (DebugTracer.isEnableDebug() && DebugTracer.getTraceLogLevel() <= 0) {
					DebugTracer.trace(
							DebugTracer.DETAIL_TRACE,
							"NodeBTraceBinProcess",
							"private void getMsgTypeDir(byte[] msgBody)",
							"\nError Message"
									+ printHexln(traceBuffer.getAllBytes()));
				}

			}

			if (null == strMsgName) {
				errorAlert.delete(0, errorAlert.length());
				errorAlert.append(UNKNOWN_MSG_TYPE).append("procCode:")
						.append(sMsgType[0]).append(",trigMsg:").append(
								sMsgType[1]).append(",ddMode:").append(
								sMsgType[2]);
				strMsgName = errorAlert.toString();
			}
		}
		return strMsgName;
	}

	/**
	 * 
	 * getListHeaderTxt : get Header list from xml file
	 * 
	 * @param RetList
	 *            [out]:header list array
	 * @return boolean
	 */
	public boolean getListHeaderTxt(final List RetList) {
		return readHeadTxtFromXML("NodeB_IUBAPPTRACETYPE", RetList);
	}

	/**
	 * getMsgDetailParseInfo : get detail parse info
	 * 
	 * @param byPrimalMsg
	 *            [in]:primal message byte array
	 * @param detlParseInfoMap
	 *            [out]:four map key:<br />
	 *            1.fileType:type for parsing type<br />
	 *            2.detailParseFileName:file used for the detail parsing<br />
	 *            3.byDetailParseMsg:the message body need to be parsed in detail <br />
	 *            4.MsgExplainFrameTitle:message title <br />
	 * @return true on success
	 */
	public boolean getMsgDetailParseInfo(final byte[] byPrimalMsg,
			final Map detlParseInfoMap) {

		try {
			// select from incoming byte array
			DataInputStream binMsg = new DataInputStream(
					new ByteArrayInputStream(byPrimalMsg));

			AppFrameRptData appFrameRptData = new AppFrameRptData(binMsg);

			// get delegate object of TraceByteBuffer
			ByteBuffer msgBodyBuffer = ByteBuffer
					.wrap(appFrameRptData.msgBody);
			// This replaces traceBuffer with the body alone, which is why getMsgName is called
			// with offset 0 below.
			traceBuffer.setBytes(appFrameRptData.msgBody);

			msgBodyBuffer.getShort(); // 方向
			msgBodyBuffer.getInt(); // 保留
			short wCpType = msgBodyBuffer.getShort(); // TcpType
			msgBodyBuffer.getShort(); // length of spec para

			// get valid file name pairs
			detailExplFileRSB = (LmtResourceBundle) TraceMsgCenter.getCfgValue(getStrKey("detailExplFileRSB"));
			String strValue = "";
			// for alcap
			if (ALCAP_MESSAGE_TYPE == wCpType) {
				strValue = detailExplFileRSB.getString("0").trim();
			} else {
				// other type for nbap
				strValue = detailExplFileRSB.getString("1").trim();
			}

			strValue.indexOf(',');
			// it is first comma
			int iSeparator = strValue.indexOf(',');

			if (iSeparator != -1) {// with more than one column
				detlParseInfoMap
						.put("fileType", strValue.substring(0, iSeparator)
								.trim());
				detlParseInfoMap.put("detailParseFileName", strValue.substring(
						iSeparator + 1, strValue.length()).trim());
			} else {
				// Without a comma, a warning is shown and false is returned, unless isNotShowFrame
				// is TRUE. In that case the file entries are left out and parsing goes on.
				Boolean isNotShowFrame = (Boolean) detlParseInfoMap
						.get("isNotShowFrame");
				if (isNotShowFrame == null || !isNotShowFrame) {
					OptionPane.showWarningDialog(ImapWorkbench.getInstance()
							.getMainFrame(), res.strMsgTypeNoDll);
					DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "NodeBTraceBinProcess",
							"public boolean getMsgDetailParseInfo(byte[] byPrimalMsg,"
									+ " Map detlParseInfoMap)", res.strMsgTypeNoDll);
					return false;
				}
			}

			// for alcap
			if (ALCAP_MESSAGE_TYPE == wCpType) {
				// here we get all data into byOffsetBin,for parse frame
				int nOffsetBinLen = appFrameRptData.msgBodyLen;
				byte[] byOffsetBin = new byte[nOffsetBinLen];
				System.arraycopy(byPrimalMsg,
						byPrimalMsg.length - nOffsetBinLen, byOffsetBin, 0,
						nOffsetBinLen);

				detlParseInfoMap.put("byDetailParseMsg", byOffsetBin);

				detlParseInfoMap
						.put("MsgExplainFrameTitle", getMsgName(traceBuffer,0));
				return true;
			}

			// for nbap the spec para is included
			else {
				// here we get all data into byOffsetBin,for parse frame
				int nOffsetBinLen = appFrameRptData.specParaLen
						+ appFrameRptData.msgBodyLen;
				byte[] byOffsetBin = new byte[nOffsetBinLen];
				System.arraycopy(byPrimalMsg,
						byPrimalMsg.length - nOffsetBinLen, byOffsetBin, 0,
						nOffsetBinLen);

				detlParseInfoMap.put("byDetailParseMsg", byOffsetBin);

				detlParseInfoMap
						.put("MsgExplainFrameTitle", getMsgName(traceBuffer,0));
				return true;
			}
		} catch (Exception e) {
			// catch any exception and log the error info
			DebugTracer
					.trace(
							4,
							"NodeBTraceBinProcess",
							"public boolean parseBinMsg(byte[] binMsg, Map RetParsedMsg)",
							"message parsing Error:" + e.toString());
			DebugTracer.trace(e);
			return false;
		}

	}

	/**
	 * print the byte array
	 * 
	 * @param bytes
	 *            [in]source data
	 * @return String string buffer inline.
	 */
	public static String printHexln(final byte[] bytes) {
		StringBuffer sbErrFrame = new StringBuffer(bytes.length);
		for (int i = 0; i < bytes.length; ++i) {
			// a new line every 16 bytes
			if (0 == i % HEXDECIMAL_RADIUS_BASE) {
				sbErrFrame.append(LINE_SEPARATOR);
			}

			String strByte = TraceUtil.toHexString(bytes[i]);
			if (1 == strByte.length()) {
				// HEXDEC_STYLE
				sbErrFrame.append(ZERO);
				sbErrFrame.append(strByte);
				sbErrFrame.append(SAPCE);
			} else {
				// HEXDEC_STYLE
				sbErrFrame.append(strByte);
				sbErrFrame.append(SAPCE);
			}
		}

		return sbErrFrame.toString();
	}

	/**
	 * 在DateTieme后加小括号
	 * 
	 * @param dateTime
	 * @param tick
	 * @return
	 */
	protected String getFormatTime(String dateTime, int tick) {
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.delete(0, strBuffer.length());
		strBuffer.append(dateTime);
		strBuffer.append('(');
		// Pads one-digit ticks only: tick 5 gives "(05)", tick 123 gives "(123)".
		if (tick < 10) {
			strBuffer.append('0');
		}
		strBuffer.append(tick);
		strBuffer.append(')');
		return strBuffer.toString();
	}

	/**
	 * parse the message name and the color flag
	 * 
	 * @param messageList
	 *            [in] color flag and message name<br />
	 *            formated like :[1],messageName
	 * @return messageName
	 */
	private String seperateTraceTypeNameAndColor(String messageList) {
		// 消息颜色标志及名称，以逗号隔开
		color_type = messageList.split(",");

		// 格式设置正确且只有两项
		if (2 == color_type.length) {
			// set color flag
			if (color_type[0].equals("1")) {
				directionColor = msgColorList.get(2);
			}

			return color_type[1];
		}
		// set default color
		return messageList;
	}

	/**
	 * A message is hidden when the bundle defines "BAN_" plus its key, for example "BAN_1_355". An
	 * NBAP message whose proccode fails to decode is always shown. Exceptions from the native call
	 * are not caught here.
	 */
	public boolean isShowMsg(final TraceByteBuffer traceBuffer,
			final int bodyPosOffset) {
		String strValue = "";
		String strKey = "";
		String strBan = "BAN_";
		boolean isShow = true;
		propertyFileRSB = (LmtResourceBundle) TraceMsgCenter
				.getCfgValue(getStrKey("propertyFileRSB"));

		int result = 0;

		list.clear();

		byte tempByte = 0;
		short wCpType = NodeBFrameDefine.getMsgType(traceBuffer, bodyPosOffset);

		if (ALCAP_MESSAGE_TYPE == wCpType) {
			// get spec para info:message type
			tempByte = NodeBFrameDefine.getALCAP_MsgType(traceBuffer,
					bodyPosOffset);

			// -128=1000 0000 to 127=0111 1111
			if (tempByte < 0) {
				nOffsetMsgType = tempByte + 127 - (-128) + 1;
			}
			// 0=0 to 127=0111 1111
			else {
				nOffsetMsgType = tempByte;
			}

			nOffsetMsgType += 100;

			strKey = strBan + INTERFACE_MESSAGE_PRE + nOffsetMsgType;
			strValue = propertyFileRSB.getString(strKey);

			if (!strValue.equals(strKey)) {
				// the message is banned in the property file
				isShow = false;
			}

		} else {
			// get NBAP msg type from the proccode
			result = GetIUBMsg.GetIUBMsgType(NodeBFrameDefine
					.getNBAP_Msg_Array(traceBuffer, bodyPosOffset), sMsgType);

			// if we find the type on the dictionary.
			if (ASN1_SUCCESS == result) {
				strKey = strBan + INTERFACE_MESSAGE_PRE + sMsgType[0];
				strValue = propertyFileRSB.getString(strKey);

				if (!strValue.equals(strKey)) {
					// the message is banned in the property file
					isShow = false;
				}
			}
		}
		return isShow;
	}

}
