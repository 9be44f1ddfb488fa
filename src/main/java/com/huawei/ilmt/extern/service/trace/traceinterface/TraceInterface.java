package com.huawei.ilmt.extern.service.trace.traceinterface;

import com.huawei.ilmt.extern.service.trace.tracemgr.DefaultTraceBinProcess;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceMsgProcessable;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.ilmt.extern.service.trace.traceui.TrcInternalFrame;
import com.huawei.ilmt.service.trace.tracedefinefiles.CreateTraceResp;
import com.huawei.ilmt.service.trace.tracedefinefiles.DelTraceBinRespClass;
import com.huawei.ilmt.service.trace.tracedefinefiles.HandShakeResp;
import com.huawei.ilmt.service.trace.tracedefinefiles.StopAndRestartTraceResp;
import com.huawei.imapm.framework.LmtNEInfo;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Contract between the trace framework and a module's message codec. Parameters marked [OUT] are a
 * byte array, Map, List or response object that the caller creates and the method fills. A Java
 * array cannot be resized by the callee, so the caller must size byte arrays first.
 * getCreateTraceBinLength and getWrapShakeHandStructLen give the lengths for the create and
 * handshake commands. CommonTraceData holds the fixed lengths for the delete and stop/restart
 * commands. Most methods report success through their boolean return rather than by exception. The
 * two Vector-returning parseBinMsg overloads are the exception: they throw ParseMsgException
 * instead. The ExplainMsgParamKey_ constants are string keys for message explanation parameters.
 * Changing one of their values changes the key under which an entry is stored or looked up. A
 * handle identifies one trace task, and getTraceProcessObj maps a handle value to its parser.
 */
public interface TraceInterface {
    /**
     * 打开异常提示窗体的标志,是否不需要打开异常提示窗体 
     */
    String ExplainMsgParamKey_isNotShowFrame = "isNotShowFrame";

    /**
     * 是否需要网元层对该条消息的展现进行再加工<br>
     */
    String ExplainMsgParamKey_NeedAdapterExplain = "needAdapterExplain";

    /**
     * 是否需要对该报文由后台进行详细解析<br>
     */
    String ExplainMsgParamKey_byDetailParseMsg = "byDetailParseMsg";

    /**
     * 由后台处理后详细展现的消息的文件名<br>
     */
    String ExplainMsgParamKey_detailParseFileName = "detailParseFileName";

    /**
     * 对该报文由后台进行详细解析后得到的文本信息
     */
    String ExplainMsgParamKey_byDetailParseMsgTxt = "byDetailParseMsgTxt";

    
    /**
     * 打包成trace的二进制命令<br>
     * 
     * @param TraceHandle
     *            任务句柄<br>
     * @param TrcData
     *            任务参数<br>
     * @param bRet
     *            [OUT] 转换成trace的二进制命令<br>
     * @return 如果封装正确,则返回true,否则返回false
     */
    boolean wrapperCreateTraceBinCmd(int TraceHandle, Object TrcData, byte[] bRet);


    /**
     * 解析二进制报文<br>
     * 
     * @param retParsedMsg
     *            解析后的结果，Key为field name，Value为field的值
     * @return 如果报文正确地被解析了获得true, 否则false。
     */
    boolean parseBinMsg(int TraceHandle, byte[] binMsg, Map retParsedMsg);

    /**
     * 解析二进制报文<br>
     * 
     * @return 解析后的结果
     * @throws ParseMsgException
     *            报文解析失败时抛出
     */
    Vector parseBinMsg(int TraceHandle, byte[] binMsg) throws ParseMsgException;

    /**
     * 解析二进制报文<br>
     * 
     * @param isDetail
     *            是否进行详细解析<br>
     * @return 解析后的结果
     * @throws ParseMsgException
     *            报文解析失败时抛出
     */
    Vector parseBinMsg(int TraceHandle, byte[] binMsg, boolean isDetail) throws ParseMsgException;

    /**
     * 解析二进制报文<br>
     * 
     * @param retParsedMsg
     *            解析后的结果，Key为field name，Value为field的值<br>
     * @param isDetail
     *            是否进行详细解析<br>
     * @return 如果报文正确地被解析了获得true, 否则false。
     */
    boolean parseBinMsg(int TraceHandle, byte[] binMsg, Map retParsedMsg, boolean isDetail);

    /**
     * 解析创建trace命令响应报文<br>
     * 
     * @param resp
     *            [OUT]解析结果保存于本参数返回<br>
     * @return 如果报文正确地被解析了获得true, 否则false。
     */
    boolean parseCreateTraceCmdResp(byte[] binMsg, CreateTraceResp resp);

    /**
     * 
     * 封装握手包<br>
     * 
     * @param handles
     *            handle数组<br>
     * @param nMsgType
     *            报文的类型<br>
     * @param binMsg
     *            [OUT] 封装的报文<br>
     * @return 如果封装正确,则返回true,否则返回false<br>
     * 
     */
    boolean wrapperShakeHandCmd(int[] handles, short nMsgType, byte[] binMsg);
    
    /**
     * 解析握手响应消息<br>
     * 
     * @param rspHandShakeClass
     *            [OUT]解析结果保存于本参数返回<br>
     * @return 如果报文正确地被解析了获得true, 否则false。
     */
    boolean parseShakeHandCmd(byte[] recvBinData, HandShakeResp rspHandShakeClass);

    /**
     * 获取trace条目详细解析信息<br>
     * 
     * @param detlParseInfoMap
     *            [OUT]详细解析信息<br>
     * @return 如果信息正确地被获得返回true,否则返回false<br>
     * 
     */
    boolean getMsgDetlParseInfo(byte[] binMsg, int handle, Map detlParseInfoMap, boolean isDetail);

    /**
     * 获取TRACE命令窗体中条目详细数据列表的表头文本<br>
     * 
     * @param listHeaderTxt
     *            [OUT]表头中的字符串<br>
     * @return 如果数据正确地被获取得true，否则false<br>
     * 
     */
    boolean getListHeaderTxt(int TraceHandle, List listHeaderTxt);

    /**
     * 获取TRACE命令类型<br>
     * 
     * @param recvBinData
     *            接收的报文<br>
     * @return TRACE命令码<br>
     *
     */
    int getTraceCmdCode(byte[] recvBinData);

    /**
     * 获取Trace任务句柄<br>
     * 
     * @param recvBinData
     *            接收的报文<br>
     * @return trace任务句柄<br>
     * 
     */
    int getTraceHandleValue(byte[] recvBinData);

    /**
     * 获取Trace客户端调用模块的名称<br>
     * <br>
     */
    String getTraceLicenseName();

    /**
     * 打包成删除trace的二进制命令<br>
     * 
     * @param nMsgType
     *            命令的类型<br>
     * 
     * @param nHandle
     *            任务句柄<br>
     * 
     * @param binMsg
     *            [OUT] 删除trace命令<br>
     * 
     * @return 如果封装正确,则返回true,否则返回false<br>
     *
     */
    boolean wrapperDelTraceBinCmd(short nMsgType, int nHandle, byte[] binMsg);

    /**
     * 解析删除Trace命令响应报文<br>
     * 
     * @param resp
     *            [OUT]解析结果保存于本参数返回<br>
     * @return 如果报文正确地被解析了获得true, 否则false。
     */
    boolean parseDelTraceBinResp(byte[] binMsg, DelTraceBinRespClass resp);

    /**
     * 
     * 打包成停止trace的二进制命令<br>
     * 
     * @param nMsgType
     *            命令的类型<br>
     * 
     * @param nHandle
     *            任务句柄<br>
     *  
     * @param binMsg
     *            [OUT] 停止trace命令<br>
     * 
     * @return 如果封装正确,则返回true,否则返回false<br>
     * 
     */
    boolean wrapperStopTraceBinCmd(short nMsgType, int nHandle, byte[] binMsg);

    /**
     * 解析 Stop Trace命令响应报文<br>
     * 
     * @param resp
     *            [OUT]解析结果保存于本参数返回<br>
     * @return 如果报文正确地被解析了获得true, 否则false。
     */
    boolean parseStopTraceBinResp(byte[] binMsg, StopAndRestartTraceResp resp);

    /**
     * 
     * 封装成restart trace的命令<br>
     * 
     * @param nMsgType
     *            命令的类型<br>
     * 
     * @param nHandle
     *            任务句柄<br>
     *       
     * @param binMsg
     *            [OUT] restart trace命令<br>
     * 
     * @return 如果封装正确,则返回true,否则返回false<br>
     * 
     */
    boolean wrapperRestartTraceBinCmd(short nMsgType, int nHandle, byte[] binMsg);

    /**
     * 解析 restart Trace命令响应报文<br>
     * 
     * @param resp
     *            [OUT]解析结果保存于本参数返回<br>
     * @return 如果报文正确地被解析了获得true, 否则false。
     */
    boolean parseRestartTraceResp(byte[] binMsg, StopAndRestartTraceResp resp);

    /**
     * 
     * 获得不同消息类型标识报文码<br>
     * 
     * @return  返回消息码集合<br>
     * 
     */
    List getMsgColorSetInfo();

    /**
     * 改变不同类型的消息在Trace详细数据列表中的色彩
     * 
     * @param  colorList  颜色值集合<br>
     * 
     */
    void setMsgColorInfo(List colorList);

    /**
     * 
     * 获得握手报文的长度<br>
     * 
     */
    int getWrapShakeHandStructLen(int subPacketSize);

    /**
     * 验证报文有效性<br>
     * 
     */
    boolean checkMsgValid(byte[] msg,int length);

    /**
     * 
     * 获取Trace任务序号<br>
     * 
     * @param recvBinData
     *            接收的报文<br>
     * @return trace任务序号<br>
     */
    int getTraceTaskNo(byte[] recvBinData);

    /**
     * 
     * 获取创建TRACE命令长度<br>
     * 
     * @param TraceData 任务参数<br>
     * @return 创建TRACE命令长度<br>
     */
    int getCreateTraceBinLength(TraceTaskStruct TraceData);

    /**
     * 
     * 生成任务节点设置面板<br>
     * 
     * @param subTaskTreePanel
     *            [IN]父面板<br>
     * @param TraceTaskStructData
     *            [IN]任务参数<br>
     * @param mainForm
     *            [IN]主窗体<br>
     * @return 生成的任务节点设置面板<br>
     */
    JPanel creatTaskPanel(TraceTaskMgr subTaskTreePanel, TraceTaskStruct TraceTaskStructData, TrcInternalFrame mainForm);

    /**
     * 获取报文解析类<br>
     * 
     * @param handleValue
     *            [In]任务句柄值<br>
     * @return  报文解析类<br>
     */
    DefaultTraceBinProcess getTraceProcessObj(int handleValue);
    
    /**
     * 
     * 处理外部显示条目<br>
     * 
     *
     */
    void processTraceAdaptorMsg(TraceMsgProcessable subPanelObj, 
            TraceTaskStruct fatherTaskData, Vector resultVect, byte[] retData);
    /**
     * 
     * 关闭OTHERS下面所启动的TRACE任务窗体<br>
     * 
     *
     */
    void closeAdaptorTaskWindow(TraceTaskStruct taskStruct);
    
    /**
     * 从其他模块启动TRACE任务<br>
     * 
     * @param neInfo  网元信息<br>
     * @param caller  父面板对象<br>
     * @param name 任务名称<br>
     * @param obj 任务参数<br>
     *
     */
    void startTraceFromAnotherModule(LmtNEInfo neInfo, TraceTaskMgr caller, String name, Object obj);
    
    /**
     * 
     * 解析控制类消息<br>
     * 
     * @param cmdSet  命令标识<br>
     * @param retData 具体内容<br>
     * @param callReceiver 通知类<br>
     *
     */
    void parseCtrlMsg(short cmdSet, byte[] retData, TraceMsgProcessable callReceiver);
}
