package com.huawei.ilmt.extern.service.trace.tracedefinefiles;

import com.huawei.ilmt.service.trace.tracedefinefiles.Sizeof;

/**
 * Module:  AppFrame
 * Description:应用层帧结构：长度不确定的
  * <pre style="font-family:Lucida Grande,Lucida Sans,Arial,sans-serif;
 *   font-size:12px;color:#006699;background:#DBE7F1;"><i>
 * +--------+------+--------+------+------+------+---+-----+------+--------+------+------+
 * | Start  | Data | Service|Frame |用户名|本机句柄|数据+帧序+帧标+保留 
 * | Tag    | Size | Tag    | 类型 |      |      |版本| 号  | 识   |       |      |
 * +--------+------+-------+-------+------+------+--+---+-----+-------+------+------- + 
 * | 2bytes | 2    | 1     | 1     | 20   | 2    |1  |4    | 2    |       |      |     |      
 * +--------+------+--------+----- +------+------+--+-----+------+--------+------+------+
 * 
 * +--------+-------+-------------------------------------------------------+
 * |                    用户数据（信令内容：长度不确定）                            | 
 * |                  (通配召唤中才用到的信息，如电路名、起止端口、呼叫方式等)                         |
 * +--------------------------------------------------------------+--------+
 * ...............................................................
 * +-------------------------------+
 * |        用户数据               | 
 * |(通配召唤中才用到的信息) | 
 * +-------------------------------+
 * SM3_MUC_stru_HUAS_ConfigCMH_FrameHead-------------------
 * <pre style="font-family:Lucida Grande,Lucida Sans,Arial,sans-serif;font-size:
 * 12px;color:#006699;background:#DBE7F1;">
USHORT  wStartTag;        //开始标记：HUAS_FRAMESTART_FLAG(0x55AA)2
USHORT  wDataSize;        //数据长度2
UCHAR   ucServiceTag;     //服务标识1
UCHAR   ucFrameTAG;       //帧标识1
CHAR    sUserName[USER_NAME_LEN];    //用户名(安全验证) 20
USHORT  hObjAgentWnd;     //本机句柄2
 *  UCHAR   ucProtocolVer;    //协议版本1
 *  UCHAR   ucProductId;      //产品识别1
ULONG   ulFrameNo;        //帧序号4
USHORT  wReserved[2];     //保留4
 * </pre>
 */
public class AppFrame
{

	 public short startTag;									// 开始标志位--信令开始标志位 
	 public short dataSize;									// 数据域长度
	 public byte serviceTag; 									// 服务标志位	
	 public short HWHandle;									// 本机窗口句柄
	 public byte version;									// 协议版本
	 public byte[] userName = new byte[20];					// 本机用户
	 public int UIID;										// 帧序号ID
	 public byte frameTag;									// 帧标志位		
	 public byte productID;									// 网管产品ID
	 public byte[] Reserved = new byte[2];					// 保留位
	 public short frameNo;									// 帧号--信令窗口号	
	 public byte[] reserved = new byte[4];					// 保留位

	/**
	 * 信令消息体
	 */
	 public byte[] MessageBody;	
	 private static final int CONSTANT1 = 20;
	 private static final int CONSTANT2 = 42;
	 private static int AppFrameHeadSize = CONSTANT2;
	 
	 static
	 {
		// 帧头长度由本类字段的实际大小决定
		AppFrameHeadSize = Sizeof.sizeof(new AppFrame());
	 }

	public static int getAppFrameHeadSize() {
		return AppFrameHeadSize;
	}
	 
	 
};
