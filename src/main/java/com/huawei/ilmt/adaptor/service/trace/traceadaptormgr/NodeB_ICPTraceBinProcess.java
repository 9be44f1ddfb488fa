/*
 * Turns one binary ICP trace record into display strings: time, board, send/receive label, IMA
 * link number, hex message body and a color entry. parseBinMsg loads the record into the inherited
 * traceBuffer. Each helper then reads that shared buffer at NodeB_Pos_SpecPara plus a fixed
 * offset, which is why parsing is synchronized.
 */
package com.huawei.ilmt.adaptor.service.trace.traceadaptormgr;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.service.trace.traceinterface.ParseMsgException;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceByteBuffer;
import com.huawei.iview.util.DebugTracer;

import java.util.List;

public class NodeB_ICPTraceBinProcess extends NodeB_TraceBinProcess {

    /**
     * Offsets count from NodeB_Pos_SpecPara; this one byte drives both the direction text and the
     * color index.
     */
    private final byte BYTE_ICPTYPE_OFFSET = 0;           //ICP跟踪类型偏移(1B)

    private final byte BYTE_IMALINKNO_OFFSET = 1;          //IMA链路号偏移(1B)


    /**
     * 构造函数
     */
    public NodeB_ICPTraceBinProcess() {
        traceDlgRes = TraceDlgRes.getInstance();
    }
    public boolean getListHeaderTxt(List RetList)
    {
        return readHeadTxtFromXML("NODEB_ICPAPPTRACETYPE",RetList);
    }
    /**
     * 解析单条二进制消息
     * @param binMsg byte[]
     * @param vMsg List
     */
    public synchronized void parseBinMsg(byte[] binMsg, List vMsg) throws ParseMsgException 
    {
        // Any failure, including a short buffer or a color list too small for the index, is logged
        // and rethrown as ParseMsgException, possibly after some columns were already added to
        // vMsg.
        try
        {
            //在Java中
            //byte为有符号类型,范围是-128--127
            //short为有符号类型,范围是-32768--32767
            //int为有符号类型,范围是-2147483648--2147483647
            //对于无符号的数据作如下操作(以无符号short和byte为例)：
            //     无符号的short为：int xNum = short & 0xffff;
            //     无符号的byte为：int xNum = byte & 0xff;

            traceBuffer.setBytes(binMsg);

            //时间
            vMsg.add(getFormatTime(NodeB_FrameDefine.getDateTime(traceBuffer), traceBuffer.getInt(NodeB_FrameDefine.NodeB_Pos_Tick)));

            //单板号
            vMsg.add(getBoardInfo(NodeB_FrameDefine.NodeB_Pos_Board, traceBuffer));

            //ICP跟踪类型
            vMsg.add(getICPType(NodeB_FrameDefine.NodeB_Pos_SpecPara, traceBuffer));

            //IMA链路号
            vMsg.add(getIMALinkNo(NodeB_FrameDefine.NodeB_Pos_SpecPara, traceBuffer));

            //消息内容
            vMsg.add(NodeB_FrameDefine.getMsgBodyHexStr(traceBuffer, CommunicateUtil.shortToUnsigned(NodeB_FrameDefine.getMsgBodyLen(traceBuffer))));

            //消息颜色
            List listMsgColor = (List)TraceMsgCenter.getCfgValue(getStrKey("msgColorList"));
            // getMsgColor yields only 0 or 1, so msgColorList needs at least two entries; a
            // direction byte of 1 picks the second.
            vMsg.add(listMsgColor.get(getMsgColor(NodeB_FrameDefine.NodeB_Pos_SpecPara, traceBuffer)));
        }
        catch(Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "NodeB_ICPTraceBinProcess", "public boolean parseBinMsg(byte[] binMsg)", "parse bin message error");

            //wrap and rethrow ex
            throw new ParseMsgException(e);
        }
    }

	/**
	 * 获取ICP跟踪类型的显示内容
	 * @param iPos int
	 * @param traceBuffer TraceByteBuffer
	 * @return String
	 */
	private String getICPType(int iPos, TraceByteBuffer traceBuffer) {
        // The byte is signed; 0 gives the send label, 1 the receive label, and anything else,
        // negatives included, an empty string.
        switch (traceBuffer.getByte(iPos + BYTE_ICPTYPE_OFFSET)) {
            case 0:
                return traceDlgRes.getString("strSend");
            case 1:
                return traceDlgRes.getString("strReceive");
            default:	
                return "";
        }
	}

    private String getIMALinkNo(int iPos, TraceByteBuffer traceBuffer) {
        // Masking with 0xff reads the byte as unsigned, so a raw byte of -1 shows as 255.
        int iIMALinkNo = (traceBuffer.getByte(iPos + BYTE_IMALINKNO_OFFSET) &
                0xff);
        return Integer.toString(iIMALinkNo);
    }
    private int getMsgColor(int iPos, TraceByteBuffer traceBuffer) {
        // Same byte as getICPType; values other than 0 and 1 fall back to index 0.
        int iPosMsgColor = traceBuffer.getByte(iPos + BYTE_ICPTYPE_OFFSET);   //消息收发标志
        switch(iPosMsgColor)
        {
            case 0:
            case 1:
                return iPosMsgColor;
            default:	return 0;
        }
    }

}
