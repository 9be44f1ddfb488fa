/*
 * Receives report messages from the framework and shows them as text. registCmd sends the list of
 * message codes from the resources and registers this handler, and unRegistCmd reverses both. Each
 * incoming message is decoded with byte2Struct, and its handle picks an N141OutputText from
 * N141Frame.handleTextMap. The header is stripped and the report code is read at payload offset
 * 21. The payload is then formatted by LocalCellInfoParser or RFTestShell and appended in dark
 * red. A single msgHeader instance is shared, and each register call rewrites its CommandID.
 */
package com.huawei.lmtiview.service.nodeb141.n141commgr;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgContentHolder;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.nodeb141.V110LocalCellInfoParser.LocalCellInfoParser;
import com.huawei.lmtiview.service.nodeb141.jniadaptor.RFTestShell;
import com.huawei.lmtiview.service.nodeb141.n141gui.N141Frame;
import com.huawei.lmtiview.service.nodeb141.n141gui.N141OutputText;
import com.huawei.lmtiview.service.nodeb141.n141gui.N141Res;
import com.huawei.lmtiview.service.nodeb141.n141mgr.N141Trc;

import java.awt.Color;
import java.nio.ByteBuffer;

/**
 * 消息处理器
 * 
 * 
 */

public class N141MsgHandler implements LmtMsgHandler
{
	
	
	private static N141Res res = null;
	private ImapCommMgr lmtFramework = null;
	private LmtNEInfo lmtNEInfo = null;
	private LmtMsgHeader msgHeader = null; 
	private final int REG_CMD_CODE = 0x00012003;
	private final int UNREG_CMD_CODE = 0x00012004;
	public  LocalCellInfoParser LocalCellInfoParser = null;

	/**
	 * 构造函数
	 * @param  lmtFramework 通讯框架类
	 * @param  lmtNEInfo  基站信息
	 */
	public N141MsgHandler(final ImapCommMgr lmtFramework,
			final LmtNEInfo lmtNEInfo) {
		this.LocalCellInfoParser=new LocalCellInfoParser();
		this.lmtNEInfo = lmtNEInfo;
		this.lmtFramework = lmtFramework;
		res = N141Res.getInstance();
		this.msgHeader = CommunicateUtil.getMsgHeader(lmtNEInfo);
		this.msgHeader.HandlerID = this.lmtFramework.getHandlerID();

	}
	
	
	/**
	 * Integer.decode accepts decimal, 0x or leading-zero octal items, so "0x26C7,10" gives
	 * {0x26C7, 10}. shortValue keeps only the low 16 bits, and a malformed item throws
	 * NumberFormatException.
	 */
	private short[] getCmdCodeList()
	{
		String strCmdCodeList = res.strCmdCode;

		String[] strCmdCode = strCmdCodeList.split(",");

		short[] sCmdCodeArray = new short[strCmdCode.length];
		
		for(int i=0; i<strCmdCode.length; i++) 
		{
			String strTemp = strCmdCode[i];
			sCmdCodeArray[i] = Integer.decode(strTemp).shortValue();
		}

		return sCmdCodeArray;
	}

	/**
	 * 注册
	 */

	public int registCmd()
	{
		short[] sComdCodeList= getCmdCodeList();
		
		// The layout is a short count followed by each code as a short; three codes need 8 bytes.
		ByteBuffer binSrc = ByteBuffer.allocate(2 * (sComdCodeList.length + 1));

		binSrc.putShort((short)sComdCodeList.length);

		for(int i = 0; i<sComdCodeList.length; i++)
		{				
			binSrc.putShort(sComdCodeList[i]);
		}
			
		byte[] binCmd = binSrc.array();
		LmtMsgContentHolder binCmdHolder = new LmtMsgContentHolder(binCmd);		

		msgHeader.CommandID = REG_CMD_CODE;	
		this.lmtFramework.registerMsgHandler(msgHeader, this);
		// Returns the result code of the synchronous registration command.
		return CommunicateUtil.sendSynchronizedCmd(msgHeader, binCmdHolder, null);
		
	}

	/**
	 * 取消注册
	 */

	public int unRegistCmd()
	{
		byte[] binCmd = new byte[0];
		LmtMsgContentHolder binCmdHolder = new LmtMsgContentHolder(binCmd);

		msgHeader.CommandID = UNREG_CMD_CODE;	
		// Unregisters the handler first, then sends an empty payload asynchronously. It returns 0
		// whatever happens.
		this.lmtFramework.unregisterMsgHandler(msgHeader);
		CommunicateUtil.sendAsynchronizedCmd(msgHeader, binCmdHolder, null);
		
		return 0;
	}

	/**
	 * 处理Message
	 */
	public int handleMessage(LmtMsgHeader recMsgHeader, byte[] byteArray) {

		try{
			// Returns -1 for null input, a failed byte2Struct conversion or an empty holder.
			if (null == byteArray) {
				return -1;					
			}

			LmtMsgContentHolder reqContentHolder = new LmtMsgContentHolder();

			int result = this.lmtFramework.byte2Struct(byteArray,reqContentHolder);
			if (0 != result) {
				return -1;
			}

			byte[] binVmdRsp = reqContentHolder.value;
			if (binVmdRsp == null) {
				return -1;
			}

			// The handle is read at offset 44 of the full frame. If the frame is too short, the
			// exception is caught below and the method returns 1.
			short sHandle = AppFrame.getHandle(binVmdRsp);
			N141OutputText output = (N141OutputText) N141Frame.handleTextMap.get(new Short(sHandle));
			if(output == null){
				N141Trc.Error("handleMessage", "Can't Find handle");
				return -1;
			}
			
			byte[] binData = AppFrame.getAppData(binVmdRsp);
			short sRetMsgCode = AppFrame.getReportMsgCode(binData);
			// toHexString sign-extends a negative short, so 0xC078 becomes "FFFFC078" and
			// substring(4) keeps "C078". Positive codes such as 0x26C7 are four digits or fewer
			// and stay as they are.
			String strTemp = Integer.toHexString(sRetMsgCode).toUpperCase();
            if(strTemp.length() > 4)
            	strTemp = strTemp.substring(4);
			String strMsgCode = "MessageCode:0x" + strTemp;
			String strOutput = AppFrame.getCurrTime() + res.strReport + AppFrame.strRN;
			
			strOutput = strOutput + strMsgCode + AppFrame.strRN;
			String strRet;

			// For this code the payload is parsed from offset 21. If the parser returns 0, the raw
			// hex dump is shown; otherwise the resource error text is shown.
			if (strMsgCode.equals("MessageCode:0x26C7")){
				
				ByteBuffer binBuf = ByteBuffer.wrap(binData);
				int iRet = LocalCellInfoParser.parseLocalCellInfo(binBuf,21);
				if(0 == iRet)
					strRet = AppFrame.encodeHex(binData,0);
				else
					strRet = res.strErrorLocalCellInfoRpt;		
			}else
				strRet = RFTestShell.getResult("Report",binData);
						
			// An empty result is logged as a parse failure and nothing is shown.
			if(strRet.length()>0){
			    // For this test type, 0xC078 reports go to the handle-0 pane through shieldC078,
			    // and its result is returned.
			    if(output.strTestType.equals("IDS_FLOW_CRATE_HS_DPCCH")&& 
			    		strMsgCode.equals("MessageCode:0xC078"))
					return shieldC078(strOutput,binData,strRet);
                                                                                                                                                                               
				strOutput = strOutput + strRet + AppFrame.strRN;
				output.append(strOutput, new Color(128, 0, 0));
			}
			else
				N141Trc.Error("handleMessage", "Parse Message " + strMsgCode + " Failed");
				
			
		}catch(Exception e){
		    // Any exception is traced and the method falls through to return 1, the same as
		    // success.
		    DebugTracer.trace(e);
		}		
		return 1;
	}
	                                        
	/**
	 * Writes the report heading, an unseparated hex dump of the whole payload and the parsed text
	 * into the pane registered under handle 0. Returns -1 if that pane is absent.
	 */
	private int shieldC078(String strOutput,byte[] binData,String strRet){
		N141OutputText comoutput = (N141OutputText) N141Frame.handleTextMap.get(new Short((short)0));	
		if(comoutput == null){
			return -1;
		}
		strOutput = strOutput + AppFrame.encodeHex(binData) + AppFrame.strRN;
		strOutput = strOutput + strRet + AppFrame.strRN;
		comoutput.append(strOutput.toString(), new Color(128, 0, 0));
		return 1;
	}

}
