/*
 * Parses one binary inner-trace record into display strings (time, mode, action side, sender and
 * receiver core and entity IDs, hex body, color), then rewrites Reported.ini under the
 * serialization path. Every getter reads the inherited traceBuffer at NodeB_Pos_SpecPara plus a
 * fixed offset, so parseBinMsg is synchronized around that shared buffer. After the columns are
 * built, the method reads all lines of Reported.ini and writes them back under a fresh header with
 * [END] lines removed. It adds a line for strRptMsgType when no existing key matches it.
 */
package com.huawei.ilmt.adaptor.service.trace.traceadaptormgr;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.service.trace.traceinterface.ParseMsgException;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceByteBuffer;
import com.huawei.iview.util.DebugTracer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.List;
import java.util.Vector;

public class NodeB_InnerTraceBinProcess extends NodeB_TraceBinProcess
{
    //消息头在基类中定义

    private final byte BYTE_MODE_OFFSET             =   0;             //模式偏移(1B)	
    /**
     * These offsets count from NodeB_Pos_SpecPara; the four 4-byte ID fields sit back to back,
     * covering bytes 2 through 17.
     */
    private final byte BYTE_ACTIONASIDE_OFFSET      =   1;		         //动作偏移(1B)	
    private final byte BYTE_SENDERCPUID_OFFSET      =   2;		         //发送核ID偏移(4B)	
    private final byte BYTE_SENDERPID_OFFSET        =   6;		           //发送实体ID偏移(4B)	
    private final byte BYTE_RECEIVERCPUID_OFFSET    =   10;		         //接收核ID偏移(4B)	
    private final byte BYTE_RECEIVERPID_OFFSET      =   14;		         //内部接收实体CPUID偏移(4B)	 
    private final byte BYTE_MSGTYPE_OFFSET          =   22;		       //消息类型偏移(4B)
    
    
    private String       strMsgBody = "";          //消息体
    public LmtResourceBundle propertyFileRSB;

	private String reportedMsgs;
	private String filteredMsgs;
	
	//要把消息类型存放入此文件
	private File reportedMsgsFile;
    
	private String strRptMsgType;

    /**
     * 构造函数
     */
    public NodeB_InnerTraceBinProcess()
    {
        this.traceDlgRes = TraceDlgRes.getInstance();
        
        //获取跟踪消息的过滤配置文件Reported.ini
        reportedMsgs = new StringBuffer().append(TraceDlgRes.strSerilizationPath).append("Reported.ini").toString(); // 消息记录文件
        
        // filter.txt
        filteredMsgs = new StringBuffer().append(TraceDlgRes.strSerilizationPath).append("Filter.txt").toString(); // 过滤文件
        
        // The file must exist when parseBinMsg runs, or FileReader throws and the record fails as
        // a ParseMsgException.
        reportedMsgsFile = new File(reportedMsgs);  //消息过滤配置文件
    }
    public boolean getListHeaderTxt(List RetList)
    {
        return readHeadTxtFromXML("NODEB_INNERAPPTRACETYPE",RetList);
    }
    /**
     * 解析单条二进制消息
     * @param binMsg byte[]
     * @param vMsg List
     */
    public synchronized void parseBinMsg(byte[] binMsg, List vMsg) throws ParseMsgException 
    {
        try
        {   
            traceBuffer.setBytes(binMsg);
            
            // getPosOfMsgBody会改变traceBuffer的读取位置, 所以调用后重新setBytes()
            NodeB_FrameDefine.getPosOfMsgBody(traceBuffer);
            
            traceBuffer.setBytes(binMsg); 

            //时间
            vMsg.add(getFormatTime(NodeB_FrameDefine.getDateTime(traceBuffer), traceBuffer.getInt(NodeB_FrameDefine.NodeB_Pos_Tick)));

            //模式               
            vMsg.add(getMode(traceBuffer));
                
            //动作偏移(1B)
            vMsg.add(getActionSide(traceBuffer));
            
            //发送核ID偏移(4B)
            vMsg.add(getSenderCpuId(traceBuffer));
            
          //发送实体ID偏移(4B)
            vMsg.add(getSenderPId(traceBuffer));
            
          //接收核ID偏移(4B)
            vMsg.add(getReceiverCpuId(traceBuffer));
            
          //内部接收实体CPUID偏移(4B)
            vMsg.add(getReceiverPId(traceBuffer));

          //消息体
            vMsg.add(NodeB_FrameDefine.getMsgBodyHexStr(traceBuffer, CommunicateUtil.shortToUnsigned(NodeB_FrameDefine.getMsgBodyLen(traceBuffer))));
            
            //消息颜色
            List listMsgColor = (List)TraceMsgCenter.getCfgValue(getStrKey("msgColorList"));
            // getMsgColor here always returns 0, so every inner record takes the first configured
            // color.
            vMsg.add(listMsgColor.get(getMsgColor(traceBuffer)));
    		
    		// The file is read and rewritten for every record, after the display columns are
    		// already in vMsg; an I/O failure is wrapped like a parse error.
    		FileReader fr = new FileReader(reportedMsgsFile);
			Vector v = new Vector();
			
            BufferedReader br = new BufferedReader(fr);
            
            String s = br.readLine();  // old filter line
            
            while (s != null) {

                // readLine strips line endings, so one is added back; the [END] check below
                // compares against "[END]\n" including it.
                v.add(new StringBuffer().append(s).append("\n").toString());
                s = br.readLine();
            }
            br.close();

            // FileWriter without append truncates the file, so its whole content is rebuilt from
            // v.
            FileWriter fw = new FileWriter(reportedMsgsFile);   //覆盖写入原文件

            
            fw.write(new StringBuffer().append("[INNER MESSAGETYPE]").append("\n").toString());
            
            boolean bMark = false;
            
            //将消息类型写入Reported.ini文件中
            for (int i = 1; i < v.size()-1; i++)   //有可能最后一行是[END]，前面是空行，或者是最后一行
            {
                String strI = (String) v.get(i);
                
                String strTmp = getStringBeforeEqual(strI);

                // The key is cut by getStringBeforeEqual, so "A = 0,1\n" compares as "A".
                if (strTmp.equals(strRptMsgType)) 
                {
                	bMark = true;
                }
                
                if(strI.equals("[END]\n"))   // if met [end] line, then do not write
                {
                	continue;
                }else {
                	fw.write(strI);
				}
            }
            
            //如果原文件中没有此消息类型,则新建此消息类型的一行
            if(!bMark)
            {
            	int iNewVsize = 0;
            	// For an empty file the index stays 0 instead of becoming -1.
            	if(0!=v.size()){
            		iNewVsize = v.size()-1;
            	}
            	
            	// In the four-line example a new type is written as "<type> = 0,3", followed by
            	// [END] without a trailing newline.
            	fw.write(new StringBuffer().append(strRptMsgType).append(" = ").append(0).append(",").append(iNewVsize).append("\n").toString());  //new line index = size-1
                fw.write("[END]");
            }else
            {
            	fw.write("[END]");
            }
            
            fw.close();
        }
        catch(Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "NodeB_INNERTraceBinProcess", "public boolean parseBinMsg(byte[] binMsg)", "parse bin message error");

            //wrap and rethrow ex
            throw new ParseMsgException(e);
        }
    }
    
    /**
     * The offset argument is ignored and nothing is thrown despite the throws clause.
     */
    private boolean isShowMsg(int iPos_MsgBody) throws Exception   //是否需要过滤跟踪消息
    {
    	return false;//默认不过滤
    }

    private String getStringBeforeEqual(String InputString)
	{
		String strReturn = "";
		int iEqualMarkPlace = 0;
		
		iEqualMarkPlace = InputString.indexOf("=");
		if(-1 != iEqualMarkPlace)
		{
			// Cutting at index-1 drops the character before '=', the space in "KEY = value", so
			// "MSG = 0,3" gives "MSG". Without that space the key loses its last letter, and an
			// '=' at position 0 makes substring throw StringIndexOutOfBoundsException.
			strReturn = InputString.substring(0, iEqualMarkPlace-1);
		}
		
		return strReturn;
	}

    private String getMode(TraceByteBuffer traceBuffer) {
        // The byte is read signed, so values above 127 arrive negative and get the unknown-mode
        // label, like any value outside 0 to 2.
        int iValue = (int) traceBuffer.getByte(NodeB_FrameDefine.
                                               NodeB_Pos_SpecPara +
                                               BYTE_MODE_OFFSET);
        switch (iValue) {
            case 0:
                return traceDlgRes.getString("strTrace");
            case 1:
                return traceDlgRes.getString("strCut");
            case 2:
                return traceDlgRes.getString("strDouble");
            default:
                return traceDlgRes.getString("strUnknowMode");
        }
    }
    
    private String getActionSide(TraceByteBuffer traceBuffer) {
        int iValue = (int) traceBuffer.getByte(NodeB_FrameDefine.
                                               NodeB_Pos_SpecPara +
                                               BYTE_ACTIONASIDE_OFFSET);
        switch (iValue) {
            case 0:
                return traceDlgRes.getString("strSendePos");
            case 1:
                return traceDlgRes.getString("strReceivePos");
            default:
                return traceDlgRes.getString("strUnknowActionSide");
        }
    }
    
    private String getSenderCpuId(TraceByteBuffer traceBuffer) {
        // Integer.toHexString prints the int as unsigned lowercase hex without leading zeros, so
        // -1 shows as 0Xffffffff and 16 as 0X10.
        return new StringBuffer().append("0X").append(Integer.toHexString(
                traceBuffer.getInt(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_SENDERCPUID_OFFSET))).toString();
    }
    
    private String getSenderPId(TraceByteBuffer traceBuffer) {
        return new StringBuffer().append("0X").append(Integer.toHexString(
                traceBuffer.getInt(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_SENDERPID_OFFSET))).toString();
    }
    
    private String getReceiverCpuId(TraceByteBuffer traceBuffer) {
        return new StringBuffer().append("0X").append(Integer.toHexString(
                traceBuffer.getInt(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_RECEIVERCPUID_OFFSET))).toString();
    }
    
    private String getReceiverPId(TraceByteBuffer traceBuffer) {
        return new StringBuffer().append("0X").append(Integer.toHexString(
                traceBuffer.getInt(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_RECEIVERPID_OFFSET))).toString();
    }
    

	//消息颜色固定使用默认值
	private int getMsgColor(TraceByteBuffer traceBuffer) {
		int iPosMsgColor = 0;							//default recive
		switch(iPosMsgColor)
		{
			case 0:
			case 1:
				return iPosMsgColor;
			default:
			    return 6;			//change to color 6
		}
	}
}
