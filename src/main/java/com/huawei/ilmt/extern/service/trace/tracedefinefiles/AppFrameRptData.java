/*
 * Holds one trace report record decoded field by field from a DataInputStream, which reads
 * big-endian, in the order and widths shown in the class comment, plus a time converter used to
 * format its date fields. The public stream constructors choose a binary time converter, either
 * the default one or one for a given network element, and delegate to the private constructor,
 * which parses first and then stores the converter. parse reads a fixed header, then a
 * special-parameter block and a message body, each of variable length and each preceded by a
 * 16-bit length. getDateTime formats the stored year through second with the converter.
 */
package com.huawei.ilmt.extern.service.trace.tracedefinefiles;

import com.huawei.ilmt.common.util.timelocalization.TimeConvertInterface;
import com.huawei.ilmt.common.util.timelocalization.TimeLocalization;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.service.trace.traceinterface.ParseMsgException;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Module:  AppFrameRptData
 * Description:
 *一般信令的结构
 * <pre style="font-family:Lucida Grande,Lucida Sans,Arial,sans-serif;
 * font-size:12px;color:#006699;background:#DBE7F1;"><i>
 * SML_REPORT_TRC_MESSAGE
 * +--------+--------+-------+-------+---------+---------+-----+-----+-----+------+
 * |        |  命令  | MBT句柄|任务句柄|信令类型|信令类型| 信令|板类型|板号  |年    |
 * | 保留   |  字    |        |       |        |        | 序号|     |     |      |
 * +--------+--------+-------+-------+--------+--------+-----+-----+-----+------+
 * | 4bytes | 2byte  |2byte   |4byte  |2byte   | 4byte  |4byte|4byte|2byte|1byte |
 * +--------+---------------------------------------------------------------------+
 * 
 * +-----+-----+-----+-----+-----+-----------+----------+--------+-------------+
 * | 月  | 日  | 时  | 分  | 秒  |预留      |秒以下  |信令位置|预留 
 * |     |     |     |     |     |           |的时间  |   号   |    命令码   |
 * +-----+-----+-----+-----+-----+-----------+-------+---------+-------------+
 * |1byte|1byte|1byte|1byte|1byte| 1byte     |  4byte|  4byte  |   4byte     |
 * +--------------------------------------------------------------------------+ 
 * 
 * +-------+-------+----------+--------+-------------+-----------+-----------+----+
 * |信令  | 预留  | 特殊参数|消息体长度|特殊参数     |消息体     |  -----字段长度--
 * |格式  |       |         |         | (电路号等深度）|  Message |   -定常
 * +------+--------+--------+--------- +------------+-----------+----------+-----+
 * |1byte | 1byte | 2byte |          |            |           |          |
 * +--------------------------------------------------------------------+
 * -------+----------------------------+
 *        |                            |
 * 字段长度--大=消息体长度+13+特殊参（不定长）-- |
 *        |                            |
 * -------+----------------------------+
 *                                       --定常是：2时特殊参=6+1+2+2=11个字节--
 *                                       --定常是：4时特殊参=6+4+2+2=14个字节--</i>
 * </pre>
 */
public class AppFrameRptData
{
	public short cmdCode;					// 命令
	public short handle;					// MBT句柄
	public int taskNo;						// 任务句柄
	public short trcType;					// 信令类型
	public int trcMsgType;					// 信令类型
	public int msgNo;						// 信令序号

	public byte[] board = new byte[6];		// 消息源板类型和消息源板号
	//注：int 的转换：有符号-->无符号

	public short year;						// 年
	public byte month;						// 月
	public byte day;						// 日
	public byte hour;						// 时
	public byte minute;						// 分
	public byte second;						// 秒
	
	public byte byReserved;					// 预留
	public int tick;						// 秒以下时间
	public int dwMsgPosNo;					// 信令位置号
	
	public int reserved;						// 预留
	public byte isBinMsg;					// 信令格式，为1即二进制
	public byte uiSubWndID;					// 特殊参数定常, UI信息(bit 6-3), 1字节无符号表示
	public short specParaLen;				// 特殊参数长度
	public byte[] specPara;
	
	public short msgBodyLen;				// 信令消息体长度
	/**
	 * Length of msgBody after conversion by shortToUnsigned; set by parse, and msgBody is
	 * allocated with exactly this size.
	 */
	public int iMsgBodyLen;
	public byte[] msgBody;
	/**
	 * Set by every constructor and by setLmtNeInfo; getDateTime depends on it being non-null.
	 */
	private  TimeConvertInterface convertorBin;
	
	private static final int AppFrameRptHeadLen = 46;
	private static final int BORD_PARAM_LEN=6;
	/**
	 * Creates an empty record with the default binary converter; all parsed fields keep their
	 * defaults until parse is called.
	 */
	public AppFrameRptData()
	{
		this.convertorBin = TimeLocalization.getInstance().getBinConvertor();
	}
	public AppFrameRptData(DataInputStream disMsgData)
		throws IOException,ParseMsgException
	{
		this(disMsgData,TimeLocalization.getInstance().getBinConvertor());
	}
	/**
	 * Uses the converter obtained for the given network element rather than the default one.
	 */
	public AppFrameRptData(DataInputStream disMsgData,LmtNEInfo neInfo)
		throws IOException,ParseMsgException
	{
		this(disMsgData,TimeLocalization.getInstance().getBinConvertor(neInfo));
	}
	/**
	 * The converter is stored only after parse returns; if parse throws, the exception propagates
	 * and no object is produced.
	 */
	private AppFrameRptData(DataInputStream disMsgData,TimeConvertInterface binConvertor)
		throws IOException,ParseMsgException
	{
		//参数合法性校验
		if(null == disMsgData)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] AppFrameRptData",
							" public AppFrameRptData(DataInputStream disMsgData)",
							"the param disMsgData is null");
								   		
		}
		
		
		//解析
		parse(disMsgData);
		this.convertorBin = binConvertor;
	}
	public void setLmtNeInfo(LmtNEInfo neInfo)
	{
		this.convertorBin = TimeLocalization.getInstance().getBinConvertor(neInfo);
	}
	/**
	 * Reads sequentially, so the stream must be positioned at the command code. The fixed part
	 * takes 48 bytes: 18 for the identifier fields, 6 board bytes, 7 date and time bytes, 1
	 * reserved byte, three ints (12), two flag bytes and the 2-byte special-parameter length.
	 * Afterwards the stream is just past the message body.
	 */
	public void parse(DataInputStream disMsgData)
		throws IOException,ParseMsgException
	{
		//参数合法性校验
		if(null == disMsgData)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] AppFrameRptData",
							" public void parse(DataInputStream disMsgData)",
							"the param disMsgData is null");							
		}
		
		//解析
		this.cmdCode = disMsgData.readShort(); 
		this.handle = disMsgData.readShort();
		this.taskNo = disMsgData.readInt();
		this.trcType = disMsgData.readShort();
		this.trcMsgType = disMsgData.readInt();
		this.msgNo = disMsgData.readInt();
		disMsgData.read(this.board,0,AppFrameRptData.BORD_PARAM_LEN);
		this.year = disMsgData.readShort();
		this.month = disMsgData.readByte();
		this.day = disMsgData.readByte();
		this.hour = disMsgData.readByte();
		this.minute = disMsgData.readByte();
		this.second = disMsgData.readByte();
		this.byReserved = disMsgData.readByte();
		this.tick = disMsgData.readInt();
		this.dwMsgPosNo = disMsgData.readInt();
		this.reserved = disMsgData.readInt();
		this.isBinMsg = disMsgData.readByte();
		this.uiSubWndID = disMsgData.readByte();
		this.specParaLen = disMsgData.readShort(); 
		// This converted length drives both the allocation and readFully, so exactly that many
		// bytes are consumed before the body length is read.
		int iSpecParaLen = CommunicateUtil.shortToUnsigned(this.specParaLen);
		try
	    {
			this.specPara = new byte[iSpecParaLen];
	    }
		catch(OutOfMemoryError oe)
	    {
			// An allocation failure is logged, garbage collection and finalization are requested,
			// and the error is rethrown as a ParseMsgException, so callers handle it like any
			// other parse failure.
			DebugTracer.trace(DebugTracer.EXCEPTION,getClass().getName(), "[Trace] parse(DataInputStream disMsgData)",
							"Out of Memory, specParaLen is: " + this.specParaLen + ", invoking gc() & runFinalization()...");
			Runtime.getRuntime().gc();
			Runtime.getRuntime().runFinalization();
            throw new ParseMsgException("Out of Memory when new byte[specParaLen]: " + this.specParaLen);
	    }
		 
		// readFully throws EOFException if the stream ends before the block is complete, leaving
		// this record partly filled.
		disMsgData.readFully(this.specPara);	
		
		// The body length follows the special parameters directly; for example, with 11 parameter
		// bytes it starts 48 + 11 = 59 bytes after the command code, and the body starts at 61.
		this.msgBodyLen = disMsgData.readShort();
		this.iMsgBodyLen = CommunicateUtil.shortToUnsigned(this.msgBodyLen);
		try
		{
			this.msgBody = new byte[this.iMsgBodyLen];
		}
		catch(OutOfMemoryError oe)
	    {
			DebugTracer.trace(DebugTracer.EXCEPTION,getClass().getName(), "[Trace] parse(DataInputStream disMsgData)",
							"Out of Memory, msgBodyLen is: " + this.iMsgBodyLen + ", invoking gc() & runFinalization()...");
			Runtime.getRuntime().gc();
			Runtime.getRuntime().runFinalization();
		    throw new ParseMsgException("Out of Memory when new byte[msgBodyLen]: " + this.iMsgBodyLen);
	    }
		disMsgData.readFully(this.msgBody);
	}
	public static int getAppFrameRptHeadLen()
	{
		return AppFrameRptHeadLen;
	}
	/**
	 * Only year, month, day, hour, minute and second reach the converter; tick and the reserved
	 * fields are not included.
	 */
	public String getDateTime()
	{
		return this.convertorBin.convertReceiveTimeEfficiently(this.year, this.month,
															this.day, this.hour, 
															this.minute, this.second);
		
	}
}
