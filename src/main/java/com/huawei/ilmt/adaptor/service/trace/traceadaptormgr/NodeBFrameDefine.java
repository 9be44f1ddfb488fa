package com.huawei.ilmt.adaptor.service.trace.traceadaptormgr;

import com.huawei.ilmt.extern.service.trace.tracemgr.TraceByteBuffer;

public class NodeBFrameDefine extends StandardFrameDefine {

	/**
	 * get the direction field at the start of the message body
	 * 
	 * @param traceBuffer
	 * @param bodyPosoffset
	 * @return direction value
	 */
	public static int getDirection(final TraceByteBuffer traceBuffer,
			final int bodyPosoffset) {
		// The short is widened to int, so values above 0x7FFF come back negative.
		return traceBuffer.getShort(bodyPosoffset);
	}

	/**
	 * get the CP type of the message
	 * 
	 * @param traceBuffer
	 * @param bodyPosOffset
	 * @return
	 */
	public static short getMsgType(final TraceByteBuffer traceBuffer,
			final int bodyPosOffset) {
		return traceBuffer.getShort(CP_TYPE_OFFSET + bodyPosOffset);
	}

	/**
	 * get the ALCAP message type byte
	 * 
	 * @param traceBuffer
	 * @param bodyPosOffset
	 * @return
	 */
	public static byte getALCAP_MsgType(final TraceByteBuffer traceBuffer,
			final int bodyPosOffset) {
		return traceBuffer.getByte(bodyPosOffset + ALCAP_MESSAGE_TYPE_OFFSET);
	}

	/**
	 * One array shared by all callers and refilled on every call.
	 */
	private static byte[] proccodeByteArray = new byte[NodeBFrameDefine.ASN1_PER_PROCCODE_BYTE_NUM];

	/**
	 * get NBAP proccode
	 * 
	 * @param traceBuffer
	 * @param bodyPosOffset
	 * @return
	 */
	public synchronized static byte[] getNBAP_Msg_Array(
			final TraceByteBuffer traceBuffer, final int bodyPosOffset) {
		System.arraycopy(traceBuffer.getAllBytes(), bodyPosOffset
				+ PROCEDE_ENTRY, proccodeByteArray, 0,
				ASN1_PER_PROCCODE_BYTE_NUM);
		return proccodeByteArray;
	}

	/**
	 * get NbMsgHexStr
	 * 
	 * @param traceBuffer
	 * @param bodyPos
	 * @param msgLen
	 * @return
	 */
	public static String getByMsgHexStr(final TraceByteBuffer traceBuffer,
			final int bodyPos, final int msgLen) {
		return traceBuffer.getHexStr(bodyPos, msgLen, 20);
	}

	// number of proccode bytes copied for the PER decoder
	public static final int ASN1_PER_PROCCODE_BYTE_NUM = 5;

	// offset of the proccode in the message body
	private static final int PROCEDE_ENTRY = 10;

	// offset of the CP type in the message body
	private static final int CP_TYPE_OFFSET = 6;

	// offset of the alcap msg type in the message body
	private static final int ALCAP_MESSAGE_TYPE_OFFSET = 14;
}
