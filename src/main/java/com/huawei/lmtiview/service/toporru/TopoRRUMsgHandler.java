/*
 * Drives a topology-report session with a remote unit over the messaging framework. registCmd
 * registers this handler and sends a synchronous registration. sendStartQueryTopoDataCmd puts the
 * layout into a waiting state, arms a timeout timer and sends the start frame, and handleMessage
 * cancels that timer, strips the 50-byte message header and passes the rest to
 * TopoDataCenter.parseTopoReport. A separate repeating timer sends handshake frames until the stop
 * command or CancelShakeHand cancels it. Each frame is a TopoRRUHeadFrame written into a
 * ByteBuffer, with dataSize four less than the total frame length, and the layout manager must be
 * set before sendStartQueryTopoDataCmd, which calls it directly.
 */
package com.huawei.lmtiview.service.toporru;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgContentHolder;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.toporru.struct.TopoRRUHeadFrame;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

public class TopoRRUMsgHandler implements LmtMsgHandler
{
	private static final String CLASS_NAME = "TopoRRUMsgHandler";
	private static final String METHOD_ENTER_DESCRIPTION ="enter";
	private static final String METHOD_EXIT_DESCRIPTION ="exit normally";
	/**
	 * Header built and stored by registCmd; unRegistCmd reuses it, so unregistering requires a
	 * prior registCmd.
	 */
	private LmtMsgHeader msgHeader;
	/**
	 * Task identifier appended as a 4-byte big-endian int to the stop and handshake frames; it is
	 * 0 until assigned from outside.
	 */
	public int iTaskID=0;
	private LmtNEInfo neinfo;
    /**
     * True while shakeHandTimer is running; it keeps sendShakeHandTopoDataCmd from starting a
     * second repeating timer and is reset only by CancelShakeHand.
     */
    private boolean bStartShakeHand = false;
    private Timer shakeHandTimer;
	/**
	 * Single-shot timer for the pending topology report; replaced in cmdTimeout and cancelled in
	 * realeseThreadRes.
	 */
	private Timer timeout;
	private TopoRRULayoutMgr topoRRULayoutMgr;
	
	
	public TopoRRUMsgHandler(LmtNEInfo neinfo)
	{
		this.neinfo = neinfo;
	}
	
	public void settopoRRULayoutMgr(TopoRRULayoutMgr topoRRULayout)
	{
		topoRRULayoutMgr=topoRRULayout;
	}
	
	/**
	 * Synchronized so replies for this handler are parsed one at a time. Returns -1 for a null
	 * array, a failed byte2Struct conversion or an array of 50 bytes or less; otherwise it returns
	 * the parser's code.
	 */
	public synchronized int handleMessage(LmtMsgHeader lmtMsgHeader,byte[] byteArray)
	{
		final String methodSignature ="handleMessage(LmtMsgHeader,byte[])";
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,CLASS_NAME,methodSignature,METHOD_ENTER_DESCRIPTION);
		
		if(null == byteArray)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,CLASS_NAME,methodSignature,"receive byteArray invailed!");
			return -1;
		}
		
		LmtMsgContentHolder reqContentHolder = new LmtMsgContentHolder();
		// The conversion result only serves as a validity check; the filled holder is not read
		// afterwards.
		int result = ImapCommMgr.getInstance().byte2Struct(byteArray,reqContentHolder);
		if(result != 0)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,CLASS_NAME,methodSignature,"byte2struct failed!");
			return -1;
		}

		//跳过前50字节的消息头
		if(byteArray.length <= 50)
			return -1;

		// Example: a 60-byte message leaves a 10-byte payload copied from offset 50; the length
		// check above guarantees the payload is at least 1 byte.
		byte[]bTmp=new byte[byteArray.length-50]; 	
		System.arraycopy(byteArray, 50, bTmp, 0 , byteArray.length-50);
		byteArray = bTmp;
		
		
        // A reply has arrived, so the timeout armed by cmdTimeout is cancelled before parsing,
        // keeping the timeout title from overwriting the result.
        realeseThreadRes();

		//解析拓扑上报数据
		int returnCode = TopoDataCenter.parseTopoReport(byteArray,topoRRULayoutMgr,neinfo);
	 	
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,CLASS_NAME,methodSignature,METHOD_EXIT_DESCRIPTION);
		return returnCode;
	}
	
	/**
	 * 向RRU注册
	 */
	public int registCmd(ImapCommMgr lmtFramework)
	{
		final String methodSignature ="registCmd(ImapCommMgr)";
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,CLASS_NAME,methodSignature,METHOD_ENTER_DESCRIPTION);
			
		byte binCmd[] = new byte[] {};
		LmtMsgContentHolder binCmdHolder = new LmtMsgContentHolder(binCmd);
		
		// Kept in the field so unRegistCmd can send the deregistration with the same addressing
		// and unregister under the same header.
		msgHeader = CommunicateUtil.getMsgHeader(neinfo);
		msgHeader.CommandID = 131170;
		// Registered before the send, so the handler is already in place when the unit answers.
		lmtFramework.registerMsgHandler(msgHeader,this);

		// Registration carries an empty body and discards any response; the return code comes
		// straight from the synchronous send.
		int returnCode = CommunicateUtil.sendSynchronizedCmd(msgHeader,binCmdHolder,null);
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,CLASS_NAME,methodSignature,METHOD_EXIT_DESCRIPTION);
		return returnCode;
	}
		 	
	/**
	 * 向RRU反注册
	 */
	public void unRegistCmd()
	{
		final String methodSignature ="unRegistCmd()";
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,CLASS_NAME,methodSignature,METHOD_ENTER_DESCRIPTION);
		
		msgHeader.CommandID = 131171;
		// Sends the deregistration asynchronously, then drops the handler registration keyed by
		// the same header.
		CommunicateUtil.sendAsynchronizedCmd(msgHeader,null,null);
		ImapCommMgr.getInstance().unregisterMsgHandler(msgHeader);
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,CLASS_NAME,methodSignature,METHOD_EXIT_DESCRIPTION);
	}
	 	
	/**
	 * 异步发送命令
	 */
	public void sendAsynchronizedCmd(byte[] bin)
	{
		final String methodSignature ="sendAsynchronizedCmd(byte)";
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,CLASS_NAME,methodSignature,METHOD_ENTER_DESCRIPTION);
		
		// A fresh local header per call shadows the field, so the header kept for registration is
		// not altered.
		LmtMsgHeader msgHeader = CommunicateUtil.getMsgHeader(neinfo);
		
		msgHeader.HandlerID = ImapCommMgr.getInstance().getHandlerID();
		msgHeader.CommandID = 131169;
		LmtMsgContentHolder reqHolder = new LmtMsgContentHolder(bin);
		
		CommunicateUtil.sendAsynchronizedCmd(msgHeader,reqHolder,null);

		DebugTracer.trace(DebugTracer.DEBUG_TRACE,CLASS_NAME,methodSignature,METHOD_EXIT_DESCRIPTION);
	}
	
	/**
	 * 同步发送命令
	 */
	public byte[] sendSynchronizedCmd(byte[] bin)
	{
		final String methodSignature ="sendAsynchronizedCmd(byte)";
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,CLASS_NAME,methodSignature,METHOD_ENTER_DESCRIPTION);
		
		LmtMsgHeader msgHeader = CommunicateUtil.getMsgHeader(neinfo);
		msgHeader.HandlerID = ImapCommMgr.getInstance().getHandlerID();
		msgHeader.CommandID = 131172;
		//设置超时为30秒
		msgHeader.TimeOut = 30;
		LmtMsgContentHolder reqHolder = new LmtMsgContentHolder(bin);
		LmtMsgContentHolder rspHolder = new LmtMsgContentHolder();		
		// The send's return code is ignored; the caller only sees what the response holder
		// contains after the call.
		CommunicateUtil.sendSynchronizedCmd(msgHeader,reqHolder,rspHolder);

		DebugTracer.trace(DebugTracer.DEBUG_TRACE,CLASS_NAME,methodSignature,METHOD_EXIT_DESCRIPTION);
		return rspHolder.value;
	}
	
	/**
	 * 发送开始查询拓扑数据命令
	 * 
	 * @return        void
	 */
	public void sendStartQueryTopoDataCmd()
	{
		final String methodSignature ="sendStartQueryTopoDataCmd()";
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,CLASS_NAME,methodSignature,METHOD_ENTER_DESCRIPTION);

		TopoRRUHeadFrame frameHead = new TopoRRUHeadFrame();
		frameHead.sndFrameHead.serviceTag = 2;
		frameHead.sCmdCode = (short)0x8400;
		frameHead.sndFrameHead.frameTag =3;
		frameHead.sHandle = TopoRRUResource.sHandle;
		// dataSize counts the bytes after the first four, so with a header of H bytes dataSize is
		// H-4 and the buffer is exactly H bytes, holding only the header.
		frameHead.sndFrameHead.dataSize = (short)(TopoRRUHeadFrame.getTopoRRUFrameHeadSize()-4);
		ByteBuffer binCmd = ByteBuffer.allocate(frameHead.sndFrameHead.dataSize+4);
		binCmd.put(frameHead.getByteArray());
		byte[] bysrc = binCmd.array();
				
		//设置等待标题并隐藏按钮，启动超时定时器
		topoRRULayoutMgr.setTitle(TopoRRUResource.RESOURCE_ROUNDLE.getString("Info_TopoReportWating"));
		topoRRULayoutMgr.setRefreshButtonVisible(false);
		topoRRULayoutMgr.setSomeButtonsVisible(false);
		// The timer is armed before sending so that a fast reply finds it and cancels it in
		// handleMessage.
		cmdTimeout();
		sendAsynchronizedCmd(bysrc);
		
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,CLASS_NAME,methodSignature,METHOD_EXIT_DESCRIPTION);
	}

	/**
	 * Arms a one-shot timer that, unless a reply cancels it, sets the timeout title and shows the
	 * buttons hidden by sendStartQueryTopoDataCmd; the task runs on the Timer's own background
	 * thread.
	 */
	public void cmdTimeout()
	{
		final String methodSignature ="cmdTimeout()";
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,CLASS_NAME,methodSignature,METHOD_ENTER_DESCRIPTION);

		//超时后显示超时提示并恢复按钮
		realeseThreadRes();
		timeout=new Timer();
		TimerTask task = new TimerTask(){
																  public void run()
																  {
										    											DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,CLASS_NAME,methodSignature,"topo report timeout");
										    											topoRRULayoutMgr.setTitle(TopoRRUResource.RESOURCE_ROUNDLE.getString("Info_TopoReportTimeOut"));
										    											topoRRULayoutMgr.setSomeButtonsVisible(true); 
										    											topoRRULayoutMgr.setRefreshButtonVisible(true); 																	
																}												  
																};
		
		if(!ConfUtil.isRunEmbeded()){
			
			// schedule takes milliseconds, so the configured value is scaled by 1000; a value of
			// 20 gives a 20000 ms delay.
			timeout.schedule(task,ConfUtil.getCmdTimeout() * 1000);
		}
		else	//嵌入式下超时设为30秒
		{
		    final int TIMEOUT = 30000;//ms
			timeout.schedule(task,TIMEOUT);
		}
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,CLASS_NAME,methodSignature,METHOD_EXIT_DESCRIPTION);
	}
	
	/**
	 * Cancels the timeout timer if one was created; the field is not cleared, and Timer.cancel on
	 * an already cancelled timer has no further effect.
	 */
	public void realeseThreadRes()
	{
		final String methodSignature ="realeseThreadRes()";
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,CLASS_NAME,methodSignature,METHOD_ENTER_DESCRIPTION);
		if(timeout!=null){
		timeout.cancel();

		}
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,CLASS_NAME,methodSignature,METHOD_EXIT_DESCRIPTION);
	}
	
	/**
	 * 发送停止查询拓扑数据命令
	 * 
	 * @return        boolean
	 */
	public boolean sendStopQueryTopoDataCmd()
	{
		final String methodSignature ="sendStopQueryTopoDataCmd()";
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,CLASS_NAME,methodSignature,METHOD_ENTER_DESCRIPTION);

		TopoRRUHeadFrame frameHead = new TopoRRUHeadFrame();
		frameHead.sndFrameHead.serviceTag = 2;
		frameHead.sCmdCode = (short)0x8402;
		frameHead.sndFrameHead.frameTag =3;
		frameHead.sHandle = TopoRRUResource.sHandle;
		// Here dataSize is the full header size H because four more bytes follow: the buffer is
		// H+4, filled by the header and the big-endian iTaskID.
		frameHead.sndFrameHead.dataSize = (short)(TopoRRUHeadFrame.getTopoRRUFrameHeadSize());
		
		ByteBuffer binCmd = ByteBuffer.allocate(frameHead.sndFrameHead.dataSize+4);
		binCmd.put(frameHead.getByteArray());
		binCmd.putInt(iTaskID);

		byte[] bysrc = binCmd.array();
		
		sendAsynchronizedCmd(bysrc);
		// Stopping the query also stops the handshake timer; the method returns true whatever the
		// send outcome.
		CancelShakeHand();
		
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,CLASS_NAME,methodSignature,METHOD_EXIT_DESCRIPTION);
		return true;
	}
	
    /**
     * 发握手包
     */
    public void sendShakeHandTopoDataCmd()
    {
		final String methodSignature ="sendShakeHandTopoDataCmd()";
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,CLASS_NAME,methodSignature,METHOD_ENTER_DESCRIPTION);

    	// The guard keeps repeated calls from stacking timers; only CancelShakeHand resets it.
    	if (!bStartShakeHand)
    	{
    		bStartShakeHand = true;
    		shakeHandTimer = new Timer();
    		// 立即发送握手包，之后每300秒发送一次
    		shakeHandTimer.schedule(new TimerTask(){
    			public void run()
    			{
    				TopoRRUHeadFrame frameHead = new TopoRRUHeadFrame();
    				frameHead.sndFrameHead.serviceTag = 2;
    				frameHead.sCmdCode = (short)0x8407;
    				frameHead.sndFrameHead.frameTag = 3;
    				frameHead.sHandle = TopoRRUResource.sHandle;
    				// The frame is the header (H bytes), a 1-byte report type and the 4-byte task
    				// ID, H+5 bytes in total, so dataSize is H+1.
    				frameHead.sndFrameHead.dataSize = (short)(TopoRRUHeadFrame.getTopoRRUFrameHeadSize() 
    						+ 1);
    				ByteBuffer binCmd = ByteBuffer.allocate(frameHead.sndFrameHead.dataSize+4);
    				binCmd.put(frameHead.getByteArray());
    				byte brepType = 1;
    				binCmd.put(brepType);
    				// iTaskID is read on every run, so a change made after the timer starts
    				// reaches the later handshakes.
    				binCmd.putInt(iTaskID);
    				byte[] bysrc = binCmd.array();
    				sendAsynchronizedCmd(bysrc);
    			}
    		}, 0, 3*100000);
    	}
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,CLASS_NAME,methodSignature,METHOD_EXIT_DESCRIPTION);

    }

    
    /**
     * 取消握手包
     */
    public void CancelShakeHand()
    {
		final String methodSignature ="CancelShakeHand()";
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,CLASS_NAME,methodSignature,METHOD_ENTER_DESCRIPTION);

    	// Acts only when a handshake timer exists; clearing the flag and the field lets
    	// sendShakeHandTopoDataCmd start a new timer later.
    	if (shakeHandTimer != null)
    	{
    		shakeHandTimer.cancel();
    		bStartShakeHand = false;
    		shakeHandTimer = null;
    	}
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,CLASS_NAME,methodSignature,METHOD_EXIT_DESCRIPTION);

    }
	
	
}
