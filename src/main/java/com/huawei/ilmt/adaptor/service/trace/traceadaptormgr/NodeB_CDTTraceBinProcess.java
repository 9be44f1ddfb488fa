/*
 * Parses NodeB CDT trace frames, both into a list row and into input for a detailed view.
 * parseBinMsg skips frames shorter than 26 bytes and finds the report body with
 * NodeB_FrameDefine.getPosOfMsgBody. It drops messages that the property bundle bans, then reads
 * the time, sequence number, entity, category, type and body at fixed offsets from the start of
 * that body. getMsgDetailParseInfo instead decodes the raw message into a CDTRptMsg and looks up a
 * detail file by category. isShowMsg loads propertyFileRSB, which getMsgType reads, so type names
 * only resolve after a parseBinMsg call has reached isShowMsg.
 */
package com.huawei.ilmt.adaptor.service.trace.traceadaptormgr;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.service.trace.tracedefinefiles.AppFrameRptData;
import com.huawei.ilmt.extern.service.trace.traceinterface.ParseMsgException;
import com.huawei.ilmt.extern.service.trace.tracemgr.DefaultTraceMsgCenter;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceByteBuffer;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

/**
 * <p>Parser for NODEB_CDTAPPTRACETYPE trace messages</p>
 */
public class NodeB_CDTTraceBinProcess extends NodeB_TraceBinProcess
{
  // 消息定义
  private final byte BYTE_MSGNO_OFFSET           = 0;  //字节偏移量
  /**
   * Offsets from the start of the report body; they follow the field order CDTRptMsg reads, a
   * 26-byte head (sequence 0-3, year 4-5, six one-byte fields 6-11, tick 12-15, entity 16-19,
   * class 20-21, type 22-23, length 24-25) before the body bytes.
   */
  private final byte BYTE_YEAR_OFFSET            = 4;  //字节偏移量
  private final byte BYTE_MONTH_OFFSET           = 6;  //字节偏移量
  private final byte BYTE_DAY_OFFSET             = 7;  //字节偏移量
  private final byte BYTE_HOUR_OFFSET            = 8;  //字节偏移量
  private final byte BYTE_MINUTE_OFFSET          = 9;  //字节偏移量
  private final byte BYTE_SECOND_OFFSET          = 10; //字节偏移量
  private final byte BYTE_TICK_OFFSET            = 12; //字节偏移量
  private final byte BYTE_ENTITYID_OFFSET        = 16; //字节偏移量
  private final byte BYTE_MSGCLASS_OFFSET        = 20; //字节偏移量
  private final byte BYTE_MSGTYPE_OFFSET         = 22; //字节偏移量
  private final byte BYTE_BODYLEN_OFFSET         = 24; //字节偏移量
  private final byte BYTE_BODY_OFFSET            = 26; //字节偏移量
	/**
	 * Assigned in isShowMsg for each parsed message and read by getMsgType, so it must be set
	 * before getMsgType runs.
	 */
	public LmtResourceBundle propertyFileRSB;      // 消息过滤
	public NodeB_CDTTraceBinProcess()
	{
        traceDlgRes = TraceDlgRes.getInstance();
	}

    /**
     * <p>getListHeaderTxt</p>
     *       <li>function:
     *          Reads the list header texts from the XML message template.
     *       <li>input parameter:
     *          RetList receives the header texts
     *       <li>return:
     *          <li>false
     *          <li>true
     */
	@SuppressWarnings("unchecked")
	public boolean getListHeaderTxt(List RetList)
	{
        return readHeadTxtFromXML("NODEB_CDTAPPTRACETYPE", RetList);
	}
    
    /**
     *<p>parseBinMsg</p>
     *      <li>function:
     *          Parse binary data into string 
     *      <li>input parameter: 
     *        <li> binMsg
     *        <li> vMsg is used to save united strings, and the success sequence of each string is consistent with the parameters of getListHeaderTxt
     *      <li>throws:
     *      <li>  ParseMsgException if parsing fails
     */
	public synchronized void parseBinMsg(byte[] binMsg,List vMsg) throws ParseMsgException
	{
		try
		{
			// 判断数据包长度是否合理
			if (binMsg.length < 26)
			{
				// Returning here adds nothing to vMsg and raises no exception, so a short frame
				// leaves the caller's list unchanged.
				DebugTracer.trace(DebugTracer.EXCEPTION, "NodeB_CDTTraceBinProcess",
						"public boolean parseBinMsg(byte[] binMsg, List vMsg)",
						"bin message is too short erro:[" + binMsg.toString()
								+ "]");
				return;
			}

			traceBuffer.setBytes(binMsg);
			// 得到偏移量
			int iPos_MsgBody = NodeB_FrameDefine
					.getPosOfMsgBody(traceBuffer);
			
			// 消息显示
			if(!isShowMsg(iPos_MsgBody))
			{
			    // A filtered message also returns with vMsg unchanged.
			    return;
			}
			
			// 时间
			vMsg.add(getDateTime(iPos_MsgBody, traceBuffer));
			
			//得到消息序列号
			vMsg.add(getMsgNo(iPos_MsgBody, traceBuffer));
			
			//得到实体编号
			vMsg.add(getEntityId(iPos_MsgBody, traceBuffer));
			
			//得到消息类别
			vMsg.add(getMsgCategory(iPos_MsgBody, traceBuffer));
			//得到消息类型
			vMsg.add(getMsgType(iPos_MsgBody, traceBuffer, null));
			
			//得到消息体
			vMsg.add(getMsgBody(iPos_MsgBody, traceBuffer));
			// getMsgColor in this class always returns 0, so every row takes the first configured
			// colour.
			List listMsgColor = (List) TraceMsgCenter.getCfgValue(getStrKey("msgColorList"));
			vMsg.add(listMsgColor.get(getMsgColor(
					NodeB_FrameDefine.NodeB_Pos_SpecPara, traceBuffer)));
		}
		catch (Exception e)
		{
			DebugTracer.trace(DebugTracer.EXCEPTION, "NodeB_CDTTraceBinProcess",
					"public boolean parseBinMsg(byte[] binMsg, List vMsg)",
					"parse bin message error");
			throw new ParseMsgException(e);
		}
	}
	
	/**
     * 消息过滤，消息显示
     */
	private boolean isShowMsg(int iPos_MsgBody)
	{
        short nMsgType = 0;
        int iMsgType = 0;

        // Without a body position the type stays 0, which gives the key BAN_CDT_0.
        if(iPos_MsgBody != -1)
        {
            nMsgType = traceBuffer.getShort(iPos_MsgBody + BYTE_MSGTYPE_OFFSET);
            // Widens the signed short to 0 to 65535: a stored 0xFFFF reads as -1 and becomes
            // 65535, giving the key BAN_CDT_65535.
            iMsgType = nMsgType;
            if (nMsgType < 0)
                iMsgType += 65536;
        }
        
        propertyFileRSB = (LmtResourceBundle)DefaultTraceMsgCenter
                .getCfgValue(getStrKey("propertyFileRSB"));
        
        String strKey = "BAN_CDT_" + iMsgType;
        // A value equal to the key is taken as no ban entry, so the message is shown; any other
        // value hides it.
        String strValue = propertyFileRSB.getString(strKey);
        if (strValue.equals(strKey))
            return true;
        
        return false;
	}
	/**
	 * 取得响应时刻，时间
	 */
	private String getDateTime(int iPos, TraceByteBuffer traceBuffer)
	{
		// Fields are appended as plain signed numbers with no zero padding, so a single-digit
		// month or minute shows one digit; the tick is passed to getFormatTime with the text.
		StringBuffer strbfDateTime = new StringBuffer("");
		short nYear = traceBuffer.getShort(iPos + BYTE_YEAR_OFFSET);
		byte byMonth = traceBuffer.getByte(iPos + BYTE_MONTH_OFFSET);
		byte byDay = traceBuffer.getByte(iPos + BYTE_DAY_OFFSET);
		byte byHour = traceBuffer.getByte(iPos + BYTE_HOUR_OFFSET);
		byte byMinute = traceBuffer.getByte(iPos + BYTE_MINUTE_OFFSET);
		byte bySecond = traceBuffer.getByte(iPos + BYTE_SECOND_OFFSET);
		int  iTick = traceBuffer.getInt(iPos + BYTE_TICK_OFFSET);
		strbfDateTime.append(nYear).append("-");
		strbfDateTime.append(byMonth).append("-");
		strbfDateTime.append(byDay).append(" ");
		strbfDateTime.append(byHour).append(":");
		strbfDateTime.append(byMinute).append(":");
		strbfDateTime.append(bySecond);
		return getFormatTime(strbfDateTime.toString(), iTick);
	}
	
    /**
	 * 得到消息序列号
	 */
	private String getMsgNo(int iPos,TraceByteBuffer traceBuffer)
	{
		long iMsgNo;
		iMsgNo = traceBuffer.getInt(iPos + BYTE_MSGNO_OFFSET);
		// Masking the sign-extended int with 0xFFFFFFFFL shows it as unsigned: a stored -1 prints
		// 4294967295.
		return Long.toString(0xFFFFFFFFL&iMsgNo);
	}
	
	/**
	 * 得到实体编号
	 */
	private String getEntityId(int iPos,TraceByteBuffer traceBuffer)
	{
		int iMsgNo;
		iMsgNo = traceBuffer.getInt(iPos + BYTE_ENTITYID_OFFSET);
		// The entity ID gets the same unsigned widening as the sequence number.
		return Long.toString(0xFFFFFFFFL&iMsgNo);
	}
	
	private String getMsgCategory(int iPos,TraceByteBuffer traceBuffer)
	{
		int nMsgCategory;
		// The class short is not masked, so only 0 to 4 get names; negative or larger codes give
		// an empty string.
		nMsgCategory = traceBuffer.getShort(iPos + BYTE_MSGCLASS_OFFSET);
		switch(nMsgCategory)
		{
			case 0://IUB Information
				return "IUB Information";	
			case 1://SIG Information
				return "SIG Information";		
			case 2://UL DSP Informaiton
				return "UL DSP Informaiton";		
			case 3://DL DSP Information
				return "DL DSP Information";	
			case 4://Trans Information
				return "Trans Information";
			default:
				return "";
		}
	}
	
	/**
	 * 得到消息类型     
	 */
	private String getMsgType(int iPos,TraceByteBuffer traceBuffer,CDTRptMsg cdtPrtMsg)
	{
		short nMsgType = 0;
        int iMsgType = 0;
        // Frame parsing passes the body position, while the detail view passes -1 with a decoded
        // CDTRptMsg and no buffer, so the type comes from exactly one of the two sources.
        if (iPos != -1)
            nMsgType = traceBuffer.getShort(iPos + BYTE_MSGTYPE_OFFSET);
        else
            nMsgType = cdtPrtMsg.nReportMessageType;
		iMsgType = nMsgType;		
		if (nMsgType < 0)
            iMsgType += 65536;		
		
		// Type 0 marks a text message, matching the text branch in getMsgBody.
		if (0 == iMsgType)
			return "TXT";
		
		String strKey = "CDT_" + iMsgType;
		String strValue = propertyFileRSB.getString(strKey);
        // An unmatched key yields the unknown-type text followed by the key, for example the
        // unknown text plus "CDT_300".
        if (strValue.equals(strKey))
            return traceDlgRes.getString("strUnknownMsgType") + strKey;
        
        strValue = strValue.trim();
        
		// The first character of the trimmed value is dropped, so a configured entry needs one
		// leading character before the name.
		return strValue.substring(1,strValue.length());
	}
	
	/**
     * 解析消息体，
     */
	private String getMsgBody(int iPos,TraceByteBuffer traceBuffer)
	{
		short nMsgType = 0;	
		short nMsgBodyLen = 0;
		nMsgType = traceBuffer.getShort(iPos + BYTE_MSGTYPE_OFFSET);
		// The length is a signed short passed as both length arguments; type 0 renders the body as
		// text and every other type as hex.
		nMsgBodyLen = traceBuffer.getShort(iPos + BYTE_BODYLEN_OFFSET);
		if (0== nMsgType)
		{
			return traceBuffer.getTxtStr(iPos+BYTE_BODY_OFFSET, nMsgBodyLen, nMsgBodyLen);
		}
		else
		{
			return traceBuffer.getHexStr(iPos + BYTE_BODY_OFFSET, nMsgBodyLen, nMsgBodyLen);
		}

	}
	
    /*
     * 取详细解析文件名和消息体
     * getMsgDetailParseInfo
     *      <li>function:
     *          Used to get detail parse msg
     *      <li>input parameter:
     *        <li> byPrimalMsg. The msg to be parsed 
     *        <li> detlParseInfoMap used to save detail parse info
     *      <li>return:
     *      <li>  true is successful,false is fail
     */
    @Override
    public boolean getMsgDetailParseInfo(byte[] byPrimalMsg, Map detlParseInfoMap)
    {
        try
        {
            // The whole message is read through a stream; AppFrameRptData consumes the frame head
            // and exposes the report body that CDTRptMsg then decodes.
            DataInputStream binMsg = new DataInputStream(new ByteArrayInputStream(byPrimalMsg));
            // 解析头部信息
            AppFrameRptData appFrameRptData = new AppFrameRptData(binMsg);
            // 解析消息体
            CDTRptMsg cdtPrtMsg = new CDTRptMsg(appFrameRptData.msgBody);
            // 取详细解析文件名 
			String strKey = "CDT_" + cdtPrtMsg.nReportMessageCategory;         
            // The detail file is chosen by report category, not by type; category 2 looks up
            // CDT_2.
            LmtResourceBundle detailExplFileRSB = (LmtResourceBundle)TraceMsgCenter.getCfgValue(getStrKey("detailExplFileRSB"));
            String strValue = detailExplFileRSB.getString(strKey).trim();
            // A value equal to the key means there is no entry; the warning dialog appears unless
            // the caller put Boolean.TRUE under isNotShowFrame.
            if(strValue.equals(strKey))
            {
                Boolean isNotShowFrame = (Boolean) detlParseInfoMap
                        .get("isNotShowFrame");
                if (isNotShowFrame == null || isNotShowFrame == false)
                    OptionPane.showWarningDialog(ImapWorkbench.getInstance()
                            .getMainFrame(), traceDlgRes.getString("strMsgTypeNoDll"));
                return false;
            }
            else
            { 
                // The entry must be "fileType,fileName": it is split at the first comma and both
                // parts are trimmed, so "a , b" gives a and b; the map also receives the raw body
                // bytes and the type name as the window title.
                int iSeparator = strValue.indexOf(',');
                if(iSeparator != -1)
                {
                    detlParseInfoMap.put("fileType", strValue.substring(0, iSeparator).trim());
                    detlParseInfoMap.put("detailParseFileName", strValue.substring(iSeparator + 1, strValue.length()).trim());
                    detlParseInfoMap.put("byDetailParseMsg", cdtPrtMsg.bysMsgBody);
                    // getMsgType reads propertyFileRSB, so this needs an earlier parseBinMsg call
                    // to have loaded it.
                    detlParseInfoMap.put("MsgExplainFrameTitle", getMsgType(-1, null, cdtPrtMsg));
                    return true;
                }
                else
                {
                    OptionPane.showWarningDialog(ImapWorkbench.getInstance().getMainFrame(), traceDlgRes.getString("strConfigFileErr"));
                    return false;
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, including a decoding error in CDTRptMsg, is logged and reported as
            // false rather than thrown.
            DebugTracer.trace(DebugTracer.EXCEPTION, "NodeB_CDTTraceBinProcess", "public boolean getMsgDetailParseInfo(byte[] byPrimalMsg, Map detlParseInfoMap",
                    "Get DetailParseMsg error");
            return false;
        }
    }
    
    
    //取颜色
    private int getMsgColor(int iPos, TraceByteBuffer traceBuffer)
    {
        return 0;
    }	

	/**
	 * Decodes a report body in the same layout as the offset constants, reading big-endian, which
	 * is ByteBuffer's default order.
	 */
	class CDTRptMsg
	{
		public int iMsgNo;
		public short nYear;
		public byte byMonth;
		public byte byDay;
		public byte byHour;
		public byte byMinute;
		public byte bySecond;
		public byte byReserved;
		public int iTickNum;
		public int iTracingEntityID;
		public short nReportMessageCategory;
		public short nReportMessageType;
		public short nFrameLength;
		public byte[] bysMsgBody;
		
		public CDTRptMsg(byte[] bodyContent)
		{
			ByteBuffer bin = ByteBuffer.wrap(bodyContent);
	        
			iMsgNo = bin.getInt();
			nYear = bin.getShort();
			byMonth = bin.get();
			byDay = bin.get();
			byHour = bin.get();
			byMinute = bin.get();
			bySecond = bin.get();
			byReserved = bin.get();
			iTickNum = bin.getInt();
			iTracingEntityID = bin.getInt();
			nReportMessageCategory = bin.getShort();
			nReportMessageType = bin.getShort();
			nFrameLength = bin.getShort();

			// nFrameLength sizes the copy: a negative value fails array creation and a length past
			// the end of the buffer makes get throw, and both end in the catch of
			// getMsgDetailParseInfo.
			bysMsgBody = new byte[nFrameLength];
	        bin.get(bysMsgBody, 0, nFrameLength);
		}
	}
}
