/*
 * Base class for the NodeB trace decoders that turn binary trace messages into display rows. It
 * owns the TraceByteBuffer that subclasses reload for each message, a scratch StringBuffer reused
 * by getFormatTime, getBoardInfo and getMsgName, and a traceDlgRes reference that stays null until
 * a subclass constructor sets it. It also wraps an outgoing trace command as a six-byte header
 * followed by the serialized task structure. For detailed decoding, it maps a message's trace type
 * to a configured "fileType,fileName" entry and fills the caller's map. Each string helper clears
 * the shared buffer first and returns a String copy, so their calls must not overlap across
 * threads.
 */
package com.huawei.ilmt.adaptor.service.trace.traceadaptormgr;

import com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct.AdaptorTaskStruct;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.service.trace.tracedefinefiles.AppFrameRptData;
import com.huawei.ilmt.extern.service.trace.tracemgr.DefaultTraceBinProcess;
import com.huawei.ilmt.extern.service.trace.tracemgr.DefaultTraceMsgCenter;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceByteBuffer;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Purpose: 这个类实现的是解析二进制消息的类，根据产品的二进制消息格式定制。
 */
public class NodeB_TraceBinProcess extends DefaultTraceBinProcess
{
    /**
     * Stays null here; getMsgDetailParseInfo and getMsgName dereference it, so a subclass must
     * assign it.
     */
    protected TraceDlgRes traceDlgRes = null;
    /**
     * Scratch buffer starting at 50 characters, overwritten by each formatting helper.
     */
    protected StringBuffer strBuffer;
    protected TraceByteBuffer traceBuffer;


    public NodeB_TraceBinProcess()
    {
        strBuffer = new StringBuffer(50);
        traceBuffer = new TraceByteBuffer(true);
    }
    
    
    /**
     * Produces <0x0101><sHandle><length><content> from an AdaptorTaskStruct; for example, a
     * 10-byte serialized struct becomes 16 bytes 01 01 hh hh 00 0A followed by the content. It
     * returns false for null input, a wrong object type or any exception.
     */
    public boolean wrapperCreateTraceBinCmd(Object TrcData, byte[] byRetWrappedBinMsg)
    {
        if (null == TrcData)
        {
            return false;
        }
        
        try 
        {
            //先序列化结构体，作为第三部分，加上6个字节的头，组成二进制消息
            //内容为： <2:0x0101><2:handle><2:content length><content>
            AdaptorTaskStruct trcWrapObject = (AdaptorTaskStruct)TrcData;

            byte[] src = trcWrapObject.toByteArray();
            // ByteBuffer writes big-endian by default, so each short header field is stored high
            // byte first.
            ByteBuffer byBin = ByteBuffer.allocate(6 + src.length);
            
            byBin.putShort((short)0x0101 );
            
            byBin.putShort(trcWrapObject.sHandle);
            
            // The length is stored as a 16-bit value, so content longer than 32767 bytes is
            // written as a negative short.
            byBin.putShort((short)(src.length));

            byBin.put(src);

            src = byBin.array();
            
            // The caller's array must hold at least 6 + content length bytes; a shorter array
            // makes arraycopy throw, which gives false, and bytes past the copied range are left
            // as they were.
            System.arraycopy(src, 0, byRetWrappedBinMsg, 0, src.length);
            
            return true;
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                            "NodeB_TraceBinProcess",
                            "public boolean wrapperCreateTraceBinCmd(Object TrcData, byte[] byRetWrappedBinMsg)",
                            "NodeB trace Wrapper binnary struct fail!");
            return false;
        }
    }


    /**
	 * Purpose: 取消息详细解析信息及详细解析消息体
	 *
	 * @param byPrimalMsg 二进制消息本体
	 * @param detlParseInfoMap 将包含以下参数：
	 *   <p>String MsgExplainFrameTitle  （消息名称，作为消息解析对话框标题）
	 *   <p>String fileType  （解析文件类型）
	 *   <p>String detailParseFileName  （解析消息类型相关的解析文件名）
	 *   <p>byte[] byDetailParseMsg  需要详细解析的消息本体
	 * @return 如果输入的二进制消息字节流是有效的消息,函数会返回对应二进制数据的消息解析信息，并且返回值为TRUE；不是有效数据时,返回值为FALSE
	 */
	@Override
	@SuppressWarnings("unchecked")
    public boolean getMsgDetailParseInfo(byte[] byPrimalMsg, Map detlParseInfoMap)
    {
        try
        {
            // AppFrameRptData reads the trace type, message type, binary flag and body from this
            // stream.
            DataInputStream binMsg = new DataInputStream(new ByteArrayInputStream(byPrimalMsg));

            AppFrameRptData appFrameRptData = new AppFrameRptData(binMsg);
            
        	// Binary messages are keyed by their trace type, and all others share the "TXT" key.
        	String strKey = getMsgKey(appFrameRptData.trcType, appFrameRptData.isBinMsg);
            
            LmtResourceBundle detailExplFileRSB = (LmtResourceBundle)TraceMsgCenter.getCfgValue(getStrKey("detailExplFileRSB"));
            // A returned value equal to the key is treated as "no entry", which relies on the
            // bundle returning the key itself when it is missing.
            String strValue = detailExplFileRSB.getString(strKey).trim();
            if (!strValue.equals(strKey)) 
            {
                // The value is split at the first comma; for example, "type1, file1.xml" gives
                // fileType "type1" and detailParseFileName "file1.xml".
                int iSeparator = strValue.indexOf(','); 
                if (iSeparator != -1)
                {
                    detlParseInfoMap.put("fileType", strValue.substring(0, iSeparator).trim());
                    detlParseInfoMap.put("detailParseFileName", strValue.substring(iSeparator+1, strValue.length()).trim()); 
                    detlParseInfoMap.put("byDetailParseMsg", appFrameRptData.msgBody);
                    detlParseInfoMap.put("MsgExplainFrameTitle", getMsgName(appFrameRptData.trcType, appFrameRptData.trcMsgType));
                    return true;
                } 
                else 
                {
                    // An entry with no comma cannot be split, so a configuration-error dialog is
                    // shown and false is returned.
                    OptionPane.showWarningDialog(ImapWorkbench.getInstance().getMainFrame(),
                                                traceDlgRes.getString("strConfigFileErr"));
                    return false;
                }
            }
            else
            {
                // The caller can set isNotShowFrame to TRUE to suppress the dialog; if the key is
                // absent, the dialog is shown.
                Boolean isNotShowFrame = (Boolean)detlParseInfoMap.get("isNotShowFrame");
                if (isNotShowFrame==null || !isNotShowFrame.booleanValue())
                    OptionPane.showWarningDialog(ImapWorkbench.getInstance().getMainFrame(),
                                                 traceDlgRes.getString("strMsgTypeNoDll"));
                return false;
            }
        }
        catch (Exception e)
        {
            // A bad stream, missing configuration or wrong cast all end here and return false
            // without a dialog.
            DebugTracer.trace(DebugTracer.EXCEPTION,
                            "NodeB_TraceBinProcess",
                            "public boolean getMsgDetailParseInfo(byte[] byPrimalMsg, Map detlParseInfoMap",
                            "Get DetailParseMsg error");
            return false;
        }
    }
    
    /**
     * Appends the tick in parentheses, padded to at least two digits; for example, tick 7 gives
     * "D(07)" and tick 12 gives "D(12)" for a date string D.
     */
    protected String getFormatTime(String dateTime, int tick)
    {
        strBuffer.delete(0, strBuffer.length());
        strBuffer.append(dateTime);
        strBuffer.append('(');
        if( tick < 10 )
            strBuffer.append('0');
        strBuffer.append(tick);
        strBuffer.append(')');
        return strBuffer.toString();
    }

    /**
     * Joins the two signed shorts at iPos and iPos+2 and the byte at iPos+4 with colons; for
     * example, 0, 3 and 1 give "0:3:1".
     */
    protected String getBoardInfo( int iPos, TraceByteBuffer traceBuffer )
    {
        strBuffer.delete(0, strBuffer.length());
        strBuffer.append(traceBuffer.getShort(iPos + 0));
        strBuffer.append(':');
        strBuffer.append(traceBuffer.getShort(iPos + 2));
        strBuffer.append(':');
        strBuffer.append(traceBuffer.getByte(iPos + 4));
        return strBuffer.toString();
    }
    
    /**
     * Looks up the key "trcType_trcMsgType", for example "2_15", in the configured property
     * bundle.
     */
    protected String getMsgName(short trcType, int trcMsgType)
    {
        strBuffer.delete(0, strBuffer.length());
        strBuffer.append(trcType);
        strBuffer.append('_');
        strBuffer.append(trcMsgType);
       
        String strValue = "";
        LmtResourceBundle propertyFileRSB = (LmtResourceBundle) DefaultTraceMsgCenter
            .getCfgValue(getStrKey("propertyFileRSB"));
        strValue = propertyFileRSB.getString(strBuffer.toString());
        
        // If the lookup returns the key unchanged, the result is the unknown-type text followed by
        // the key; otherwise the value is trimmed and its first character is dropped.
        if(strValue.equals(strBuffer.toString()))
            return traceDlgRes.getString("strUnknownMsgType") + strBuffer.toString();
        else
        {
            strValue = strValue.trim();
            return strValue.substring(1, strValue.length());
        }
    }
    
    protected String getMsgKey(short trcType, byte byIsBinMsg)
    {
    	String strRet;
    	
    	// Only a flag of exactly 0x01 selects the trace type as the key; for example, type 5 gives
    	// "5".
    	if (byIsBinMsg != 0x01) 
    	{
    		strRet = "TXT";
    	}
    	else
    	{
    		strRet = Short.toString(trcType);
    	}
    	
    	return strRet;
    }
}
