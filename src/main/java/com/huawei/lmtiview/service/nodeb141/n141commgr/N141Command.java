/*
 * Static entry point for sending raw command bytes to the network element through CommunicateUtil.
 * init must run first to store the element info, the framework and the resources; until then both
 * send methods fail with NullPointerException. Each send builds a fresh message header from neInfo
 * and stamps it with the framework's handler ID and a command ID. The synchronous variant also
 * sets a timeout from the resources and returns the response bytes.
 */
package com.huawei.lmtiview.service.nodeb141.n141commgr;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgContentHolder;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.lmtiview.service.nodeb141.n141gui.N141Res;

/**
 *通讯 
 * 
 */
public class N141Command {

	private final static int SEND_SYNC_CMDID = 0x00012001;
	
	private final static int SEND_ASYNC_CMDID = 0x00012002;
	private static ImapCommMgr framework = null;
	private static LmtNEInfo neInfo = null;
	private static N141Command n141Command = null;
	private static N141Res res = null;
	
	private N141Command(){
		
	}
	
	/**
	 * 初始化
	 * @param  neInfo 基站信息
	 * @param  framework 通讯框架类
	 */
	
	public static void init(LmtNEInfo neInfo, ImapCommMgr framework){
		N141Command.neInfo = neInfo;
		N141Command.framework = framework;
		res = N141Res.getInstance();
	}
    
	/**
	 * 同步命令
	 * @param  bin 命令
	 */
	public static byte[] sendSynchronizedCmd(byte[] bin)
	{
		LmtMsgHeader msgHeader = CommunicateUtil.getMsgHeader(neInfo);
		msgHeader.HandlerID = framework.getHandlerID();
		msgHeader.CommandID = SEND_SYNC_CMDID;
		// Short.parseShort throws NumberFormatException before anything is sent if the resource
		// text is not a valid short.
		msgHeader.TimeOut = Short.parseShort(res.strTimeout);
		
		LmtMsgContentHolder reqHolder = new LmtMsgContentHolder(bin) ;
		LmtMsgContentHolder rspHolder = new  LmtMsgContentHolder();
		
		CommunicateUtil.sendSynchronizedCmd(msgHeader, reqHolder, rspHolder);
		
		// The response is read from the holder after the call. The status returned by
		// sendSynchronizedCmd is not used here.
		return rspHolder.value;
	}

	/**
	 * 异步命令
	 * @param  bin 命令
	 */
	public static void sendAsynchronizedCmd(byte[] bin)
	{
		LmtMsgHeader msgHeader = CommunicateUtil.getMsgHeader(neInfo);
		msgHeader.HandlerID = framework.getHandlerID();
		msgHeader.CommandID = SEND_ASYNC_CMDID;
		
		LmtMsgContentHolder reqHolder = new LmtMsgContentHolder(bin);
		
		// No response holder is passed, so nothing comes back to the caller.
		CommunicateUtil.sendAsynchronizedCmd(msgHeader, reqHolder,null);
	}
	
}
