/*
 * Default trace binary codec: its wrap, parse and detail-parse methods do nothing and return
 * false, so subclasses supply the real encoding and decoding while inheriting the helpers here.
 * initialize, or setStrConfigFilePath, records the adaptor configuration path. getStrKey splits
 * that path into a product name and version, and readHeadTxtFromXML hands it to the header reader.
 * checkValidLen walks the length fields of a framed message. parseAppFrameRptData runs it on the
 * inherited bytesStream before decoding the report header into one reused AppFrameRptData, which
 * releaseResource drops after the parent releases its own resources.
 */
package com.huawei.ilmt.extern.service.trace.tracemgr;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.service.trace.tracedefinefiles.AppFrame;
import com.huawei.ilmt.extern.service.trace.tracedefinefiles.AppFrameRptData;
import com.huawei.ilmt.extern.service.trace.traceinterface.ParseMsgException;
import com.huawei.ilmt.service.trace.traceinterface.TrcTableHeaderNamesReader;
import com.huawei.ilmt.service.trace.traceinterface.TrcTaskModuleNoReader;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.io.DataInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 缺省Trace二进制报文编解码器<br>
 * <br>
 * DefaultTraceBinProcess类负责二进制报文编解码的基本工作(子类负责具体的工作)，包括：<br>
 * 1.将设置界面接受的业务数据Object，采用字节流输出<br>
 * 2.解析Trace二进制消息<br>
 * 3.构建获取表头信息各字段名的文本<br>
 * <br>
 * releaseResource方法可被重载
 * </p>
 * 
 */
public class DefaultTraceBinProcess extends TraceMsgParser
{
    /**
     * One instance is reused by every parseAppFrameRptData call, so a value returned earlier is
     * overwritten by the next parse; releaseResource sets it to null.
     */
    private AppFrameRptData appFrameRptData = new AppFrameRptData();
    
    /**
     * Stays null until initialize is called with a non-null argument.
     */
    private LmtNEInfo lmtNEInfo = null;
    /**
     * Trace二进制报文编解码器所在的路径<br>
     * 
     */
    private String strConfigFilePath = null;
    /**
     * String连接字符常量"_"<br>
     * 
     */
    private static final String STR_CONNECT = "_";

    /**
     * 
     * 根据网元信息初始化<br>
     * 
     * @param lmtNEInfo
     */
    public void initialize(LmtNEInfo lmtNEInfo)
    {
        // A null argument leaves both the stored NE info and the configuration path unchanged.
        if (null != lmtNEInfo) {
            this.lmtNEInfo = lmtNEInfo;
            // 设置档案路径
            strConfigFilePath = VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo);
        }
    }

    /**
     * 设置Trace二进制报文编解码器所在的路径<br>
     * @param strAdaptorFilePath :档案路径<br>
     */
    public void setStrConfigFilePath(String strAdaptorFilePath)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] DefaultTraceBinProcess",
            "public void setStrConfigFilePath(String strAdaptorFilePath)",
            "the strConfigFilePath is :" + strAdaptorFilePath);
        // Replaces any path set by initialize; getStrKey and readHeadTxtFromXML use whichever path
        // was set last.
        strConfigFilePath = strAdaptorFilePath;
    }

    /**
     * 
     * 返回网元信息<br>
     * 
     * @return
     */
    public LmtNEInfo getNEInfo()
    {
        return lmtNEInfo;
    }

    /**
     * 获取Trace二进制报文编解码器所在的路径<br>
     * 
     * @return 返回Trace二进制报文编解码器所在的路径<br>
     * 
     */
    public String getStrConfigFilePath()
    {
        return strConfigFilePath;
    }

    /**
     * 只进行二进制报文的封装<br>
     * 
     * @param RetCreateTraceBinMsg
     *            [out] 返回经封装的二进制报文<br>
     * @param TrcData
     *            [in] 任务参数<br>
     *            
     * @return 如果返回false,调用者应该直接放弃发送请求 
     * 
     */

    public boolean wrapperCreateTraceBinCmd(Object TrcData, byte[] RetCreateTraceBinMsg) {
        // 缺省实现不做任何封装
        return false;
    }
    

    /**
     * 解析报文<br>
     * 
     * @param byPrimalMsg
     *            待解析报文<br>
     * @param RetParsedMsgInfoMap
     *            [out] 解析后的结果，Key为field name，Value为field的值<br>
     * @return 如果报文正确地被解析了获得true, 否则false<br>
     * 
     * 
     */
    public boolean parseBinMsg(byte[] byPrimalMsg, Map RetParsedMsgInfoMap) {
        // 缺省实现不做任何解析
        return false;
    }
    
    /**
     * 对原始报文进行详细解析<br>
     * 
     * @param byPrimalMsg
     *            原始解析二进制报文<br>
     * @param DetlParseInfoMap
     *            [IN/OUT] 详细解析信息 <br>
     * @return
     * 
     */
    public boolean getMsgDetailParseInfo(byte[] byPrimalMsg, Map DetlParseInfoMap) {
        // 缺省实现不做任何解析
        return false;
    }

    /**
     * 检查报文合法性
     * 
     * @param disPrimalBinMsg
     * @param msgLen
     * @return
     * 
     */
    public boolean checkValidLen(DataInputStream disPrimalBinMsg, int msgLen)
    {
        if (null == disPrimalBinMsg) {
            // 原始二进制报文数据流disPrimalBinMsg不能为空
            DebugTracer.trace(DebugTracer.EXCEPTION, "[Trace] DefaultTraceBinProcess",
                "public boolean checkValidLen(DataInputStream disPrimalBinMsg,int msgLen)",
                "Primal binary message stream error: disPrimalBinMsg == null");
            return false;
        }
        // A negative msgLen still fails the check below, because dataSize + 4 is never below 4.
        if (0 > msgLen) {
            // 报文流长度msgLen为负时仅记录
            DebugTracer.trace(DebugTracer.EXCEPTION, "[Trace] DefaultTraceBinProcess",
                "public boolean checkValidLen(DataInputStream disPrimalBinMsg,int msgLen)",
                "the param msgLe = " + msgLen);
        }
        try {
            disPrimalBinMsg.readShort();
            // 跳过一级解析类型标识，获取二级报文的长度，将short的有符号数进行转换
            int dataSize = CommunicateUtil.shortToUnsigned(disPrimalBinMsg.readShort());
            // The 4 covers the two shorts just read, so the length field counts only the bytes
            // after them; for example, a 100-byte message must carry 96 here.
            if (msgLen != dataSize + 4) {
                DebugTracer.trace(DebugTracer.EXCEPTION, "[Trace] DefaultTraceBinProcess",
                    "public boolean checkValidLen(DataInputStream disPrimalBinMsg,int msgLen)",
                    "Primal binary message stream error: msgLen != dataSize + 4");
                return false;
            }
            // Four head bytes are already consumed, so only the rest of the AppFrame head is
            // skipped, followed by the whole report head.
            disPrimalBinMsg.skip(AppFrame.getAppFrameHeadSize() - 4);//appframeHeadLen - skip the datatype/datalen
            disPrimalBinMsg.skipBytes(AppFrameRptData.getAppFrameRptHeadLen());//appFrameRptHead
            // Length of the module-specific parameter block, which follows it. Like the two
            // length fields around it, this one is read unsigned.
            int specParaLen = CommunicateUtil.shortToUnsigned(disPrimalBinMsg.readShort());
            disPrimalBinMsg.skipBytes(specParaLen);
            int msgBodyLen = CommunicateUtil.shortToUnsigned(disPrimalBinMsg.readShort());
            // The body must fit in what remains after the AppFrame head, the report head, the spec
            // block and the two 2-byte length fields (the 4); for example, with msgLen 100, a
            // 16-byte head, a 20-byte report head and specParaLen 10, msgBodyLen may be at most
            // 50.
            if (msgBodyLen <= msgLen - AppFrame.getAppFrameHeadSize() - AppFrameRptData.getAppFrameRptHeadLen()
                - specParaLen - 4) {
                return true;
            }
            else {
                DebugTracer.trace(DebugTracer.EXCEPTION, "[Trace] DefaultTraceBinProcess",
                    "public boolean checkValidLen(DataInputStream disPrimalBinMsg,int msgLen)",
                    "Primal binary message stream error: msgBodyLen > (msgLen - AppFrame.getAppFrameHeadSize() - AppFrameRptData.getAppFrameRptHeadLen() - specParaLen - 4)");
                return false;
            }
        }
        catch (Exception ex) {
            // Any read failure, such as running past the end of the stream, is logged and treated
            // as an invalid message.
            DebugTracer.trace(DebugTracer.EXCEPTION, "[Trace] DefaultTraceBinProcess",
                "public boolean checkValidLen(DataInputStream disPrimalBinMsg,int msgLen)",
                "Exception is:" + ex.getMessage());
            return false;
        }
    }
    
    /**
     * 构建获取表头信息各字段名的HeadTxt<br>
     * 
     * @param RetList
     *            [IN/OUT]表头需要显示的栏目名称<br>
     * @return
     * 
     */
    public boolean getListHeaderTxt( List RetList ) {
        // 缺省实现不做任何处理，子类可根据需求重写方法
        return true;
    }
    
    /**
     * 获取StrKey值<br>
     * 
     * @param strResourceName
     * @return StrKey值<br>
     * 
     */
    public String getStrKey(String strResourceName)
    {
        // A null name is only logged; StringBuffer then appends it as the text null.
        if (null == strResourceName) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] DefaultTraceBinProcess",
                "public String getStrKey(String strResourceName)", "the param strResourceName is null");
        }
        // Builds name_version_resource; for example, a path ending clientadaptor\prod\v1\config
        // and the resource title yield prod_v1_title. strConfigFilePath must already be set,
        // because both helpers dereference it.
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(getProductName());
        strBuf.append(STR_CONNECT);
        strBuf.append(getProductVersion());
        strBuf.append(STR_CONNECT);
        strBuf.append(strResourceName);
        String strKey = strBuf.toString();
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] DefaultTraceBinProcess",
            "public String getStrKey(String strResourceName)", strKey);
        return strKey;
    }

    /**
     * 获取Product版本号<br>
     * 
     * @return 返回Product的版本号<br>
     * 
     */
    private String getProductVersion()
    {
        String srtRet = "";
        // Looks for the literal segment clientadaptor followed by a backslash; when it is absent
        // the version is an empty string.
        int iPos = strConfigFilePath.indexOf("clientadaptor\\");
        if (-1 != iPos) {
            srtRet = strConfigFilePath.substring(iPos + "clientadaptor\\".length(),
                strConfigFilePath.length());
            // 欲截取的合法字符串"\\\\version number\\\\config"
            int iStartPos = srtRet.indexOf("\\");
            int iEndPos = srtRet.lastIndexOf("\\");
            // With the remainder prod\v1\config, the first backslash is at 4 and the last at 7,
            // giving v1. With a single backslash, as in prod\v1, first and last coincide and the
            // text before it, prod, is returned instead. With no backslash the result is empty.
            if (-1 != iStartPos) {
                if (iEndPos > iStartPos) {
                    srtRet = srtRet.substring(iStartPos + 1, iEndPos);
                }
                else {
                    srtRet = srtRet.substring(0, iStartPos);
                }
            }
            else {
                srtRet = "";
            }
        }
        return srtRet;
    }

    /**
     * 获取Product名字<br>
     * 
     * @return 返回Product名字<br>
     * 
     */
    private String getProductName()
    {
        String srtRet = "";
        // Returns the text between clientadaptor\ and the next backslash, e.g. prod for
        // ...\clientadaptor\prod\v1\config. With no later backslash the whole remainder is
        // returned, and without the marker an empty string.
        int iPos = strConfigFilePath.indexOf("clientadaptor\\");
        if (-1 != iPos) {
            srtRet = strConfigFilePath.substring(iPos + "clientadaptor\\".length(),
                strConfigFilePath.length());
            // 欲截取的合法字符串"\\\\version number\\\\config"
            int iStartPos = srtRet.indexOf("\\");
            if (-1 != iStartPos) {
                srtRet = srtRet.substring(0, iStartPos);
            }
        }
        return srtRet;
    }

    /**
     * 读取HeadTxt表头信息<br>
     * 
     * @param strDescname
     *            操作描述<br>
     * @param headTxtList
     *            [IN/OUT]返回栏目名称<br>
     * @return 总是返回true<br>
     *
     */
    public boolean readHeadTxtFromXML(String strDescname, List headTxtList)
    {
        // Null arguments are only logged and are still passed on to the reader.
        if (null == strDescname) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] DefaultTraceBinProcess",
                "public boolean readHeadTxtFromXML(String strDescname, List headTxtList)",
                "the param strDescname is null");
        }
        if (null == headTxtList) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] DefaultTraceBinProcess",
                "public boolean readHeadTxtFromXML(String strDescname, List headTxtList)",
                "the param headTxtList is null");
        }
        TrcTableHeaderNamesReader reader = TrcTableHeaderNamesReader.getInstance();
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] DefaultTraceBinProcess",
            "public boolean readHeadTxtFromXML(String strDescname, List headTxtList)",
            "the strConfigFilePath is : " + strConfigFilePath);
        // The reader is given strConfigFilePath to fill headTxtList; this method returns true
        // whatever the reader adds.
        reader.readHeadTxtFromXML(strDescname, headTxtList, strConfigFilePath);
        return true;      
    }
    
    /**
     * 
     * 读取模块过滤号XML配置文件，路径取自DefaultTraceMsgCenter<br>
     * 
     * @param strDescname
     *            操作描述<br>
     * @param moduleNosMap
     *            [in/out]模块过滤号<br>
     *            
     *
     */
    public static void readModuleNosFromXML(String strDescname, HashMap moduleNosMap) {
        // Being static, it takes the path from DefaultTraceMsgCenter.strConfigFilePath rather than
        // from any instance; null arguments are only logged.
        if (null == strDescname) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] DefaultTraceBinProcess",
                "public static void readModuleNosFromXML(String strDescname,HashMap moduleNosMap)",
                "the param strDescname is null");
        }
        if (null == moduleNosMap) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] DefaultTraceBinProcess",
                "public static void readModuleNosFromXML(String strDescname,HashMap moduleNosMap)",
                "the param moduleNosMap is null");
        }
        TrcTaskModuleNoReader moduleNoReader = TrcTaskModuleNoReader.getInstance();
        moduleNoReader.loadModuleNosFilter(strDescname, moduleNosMap,DefaultTraceMsgCenter.strConfigFilePath);

        return;
    }

    
    /**
     * 直接根据指定网元路径读取XML文件
     * 
     */    
    public static void readModuleNosFromXML(String strDescname, HashMap moduleNosMap, String strAdaptorFilePath) {
        if (null == strDescname) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] DefaultTraceBinProcess",
                    "public static void readModuleNosFromXML(String strDescname,HashMap moduleNosMap,String strAdaptorFilePath)",
                    "the param strDescname is null");
            }

            if (null == moduleNosMap) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] DefaultTraceBinProcess",
                    "public static void readModuleNosFromXML(String strDescname,HashMap moduleNosMap,String strAdaptorFilePath)",
                    "the param moduleNosMap is null");
            }

            if (null == strAdaptorFilePath) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] DefaultTraceBinProcess",
                    "public static void readModuleNosFromXML(String strDescname,HashMap moduleNosMap)",
                    "the param strAdaptorFilePath is null");
            }       
        
        // Works like the two-argument form, but the caller names the adaptor path directly; null
        // values are logged and still passed on.
        TrcTaskModuleNoReader moduleNoReader = TrcTaskModuleNoReader.getInstance();
        moduleNoReader.loadModuleNosFilter(strDescname, moduleNosMap,strAdaptorFilePath);
        return;
    }


    /**
     * Throws ParseMsgException when checkValidLen rejects the message, or wraps any exception
     * raised while decoding.
     */
    public AppFrameRptData parseAppFrameRptData(byte[] binMsg) throws ParseMsgException{
        bytesStream.setBytes(binMsg);
        if(!checkValidLen(bytesStream,binMsg.length)){
            throw new ParseMsgException("The length of msg is invalid");
        }
        try{
            // checkValidLen has consumed part of the stream, so it is rewound to the start before
            // the whole AppFrame head is skipped to reach the report data.
            bytesStream.reset();
            bytesStream.skip(AppFrame.getAppFrameHeadSize());
            appFrameRptData.parse(bytesStream);
            // Returns the shared field itself, not a new object.
            return appFrameRptData;            
        }
        catch(Exception ex){
            throw new ParseMsgException(ex);
        }
    }
    
    /**
     * 
     * 释放所有本类持有的资源<br>
     * 
     */
    public void releaseResource()
    {
        // The parent is released first, then the report holder is dropped.
        super.releaseResource();
        appFrameRptData = null;
    }
}
