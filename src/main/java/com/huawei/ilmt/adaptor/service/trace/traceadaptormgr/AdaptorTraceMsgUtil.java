/*
 * Decompresses trace messages through a native unzip routine that the first constructed instance
 * loads from a directory built on TraceDlgRes.strLmtVersionPath. deCompressMsg reads a trace type
 * and a zip flag as shorts at fixed frame positions. Only types 7 or 8 with flag 0 are unzipped,
 * into a 0x20000-byte scratch buffer; every other message is returned unchanged.
 */
package com.huawei.ilmt.adaptor.service.trace.traceadaptormgr;

import com.huawei.ilmt.extern.service.trace.tracemgr.AbstractTraceMsgUtil;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceByteBuffer;
import com.huawei.iview.util.DebugTracer;

public class AdaptorTraceMsgUtil extends AbstractTraceMsgUtil {
	// offset of zip flag
	private final byte BYTE_ZIPFLAG_OFFSET = 0;

	private final int iMsgLength = 0x20000;

	private static String strPath = null;

	private native int unzip(byte[] bysIn, byte[] bysOut);

	protected TraceByteBuffer traceBuffer = new TraceByteBuffer(true);

	public AdaptorTraceMsgUtil() {
		// strPath is static, so only the first instance builds the path and loads the library.
		if (null == strPath) {
			strPath = TraceDlgRes.strLmtVersionPath + "style\\defaultstyle\\conf\\wh_mes\\";
			String strTem = strPath.replace('\\', '/');
			System.loadLibrary(strTem + "/unzip");
		}
	}

	public byte[] deCompressMsg(byte[] msg) {
		traceBuffer.setBytes(msg);
		// Both length checks keep the two 2-byte reads inside the message.
		if ((msg.length >= (NodeB_FrameDefine.NodeB_Pos_TrcType + 2))
				&& ((msg.length >= NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_ZIPFLAG_OFFSET
						+ 2))) {
			short nTrcType = traceBuffer
					.getShort(NodeB_FrameDefine.NodeB_Pos_TrcType);

			short nZipFlag = traceBuffer
					.getShort(NodeB_FrameDefine.NodeB_Pos_SpecPara
							+ BYTE_ZIPFLAG_OFFSET);

			if (((8 == nTrcType) || (7 == nTrcType)) && (0 == nZipFlag)) {

				final byte[] bysOut = new byte[iMsgLength];

				int iRet = unzip(msg, bysOut);
				// A non-positive result counts as failure, and null is returned instead of the
				// message.
				if (iRet <= 0) {
					DebugTracer
							.trace(
									4,
									"AdaptorTraceMsgUtil",
									"public byte[] deCompressMsg(byte[] msg)",
									"NbomCdtMsgUnzip return NBOM_FAILURE!");
					return null;
				}
				// Only the iRet bytes the routine wrote are copied, so a result of 300 gives a
				// 300-byte array.
				final byte[] bysRet = new byte[iRet];
				System.arraycopy(bysOut, 0, bysRet, 0, iRet);
				return bysRet;

			}
		}
		return msg;
	}
}
