/*
 * Handles LAN switch monitoring over the inherited Communicator channel to the bam side. It builds
 * small zero-filled request payloads and sends them through sendCMD, using a header from
 * Utility.getMsgHeader. It also parses the binary replies and the asynchronous status reports that
 * arrive as BinReport objects. processEvent is the central dispatcher: connection events update
 * channelConnected and resubscribe on bin ports, event 111 routes a BinReport into
 * handleBinReport, and events 115 and 117 send a refresh or a resubscription for a given
 * component. initSub and closeSub bracket a session and share the header kept in
 * lanSwitchStatusHeader, while blInited records whether initSub last succeeded.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.frameworkimplement;

import com.huawei.ilmt.service.devicemanage.framework.Communicator;
import com.huawei.ilmt.service.devicemanage.framework.DeviceManager;
import com.huawei.ilmt.service.devicemanage.framework.DeviceObject;
import com.huawei.ilmt.service.devicemanage.framework.Utility;
import com.huawei.ilmt.service.devicemanage.lanswitch.datareport.LanSwitchStatusInfoReport;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.util.DebugTracer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * <p>Title: LanSwitchCommunicator</p>
 * <p>Description: communicate with bam</p>
 *
 */
public class LanSwitchCommunicator extends Communicator {
    /**
     * 握手次数
     */
    private static final int SHAKEHAND_TRY_TIMES = 3;

    /**
     * 握手间隔
     */
    private static final int SHAKEHAND_INTERVAL = 60000;

    /**
     * 握手的报文内容
     */
    private byte[] shakehandBytes = null;

    /**
     * 订阅端口交换机状态命令时使用的报文头
     */
    private LmtMsgHeader lanSwitchStatusHeader = null;

    /**
     * id
     */
    public static final String ID = LanSwitchCommunicator.class.getName();

    /**
     * 是否已经初始化了
     */
    private boolean blInited = false;

    /**
     * Constructor.
     *
     * @param currentLmtNEInfo
     * @param devObj
     */
    public LanSwitchCommunicator(LmtNEInfo currentLmtNEInfo, DeviceObject devObj) {
        super(currentLmtNEInfo, devObj);

        //获得握手报文
        ByteBuffer buff = Utility.getByteBuffer(1, 1793, 0);
        // The handshake payload is a single zero byte. It is built once here and the same array is
        // reused by every shakehand() attempt.
        buff.put((byte) 0);
        buff.flip();
        // array() ignores the flip and returns the whole backing array, so the flip has no effect
        // on what is sent.
        shakehandBytes = buff.array();
    }

    /**
     * use to response event
     *
     * @param iEventType
     * @param paramObj
     * @return object
     */
    protected Object processEvent(int iEventType, Object paramObj) {
        // Returns a Boolean for connection and UI events, a List or null for event 111, and
        // paramObj unchanged for pass-through and unknown events.
        switch (iEventType) {
        case 11:
        case 15:
        case 17:
            // These events mark the channel down. The result is TRUE only when the lost port was
            // the bin port. paramObj must be a List holding the port string at index 1, or the
            // cast or get throws.
            channelConnected = false;
            //判断断开的是否是bin端口
            String strCurrentPort = (String)((List) paramObj).get(1);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "processEvent", "bam disconnected , port is " + strCurrentPort);
            return LanSwitchDeviceObject.isBinPort(strCurrentPort) ? Boolean.TRUE : Boolean.FALSE;

        case 12:
        case 16:
        case 21:
        case 22:
            // The channel is marked up before the bin-port check, so a connection on any other
            // port also sets channelConnected to true, even though it returns FALSE.
            channelConnected = true;
            strCurrentPort = (String)((List) paramObj).get(1);
            if (!LanSwitchDeviceObject.isBinPort(strCurrentPort)) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "processEvent", "bam disconnected , port is not bin port");
                return Boolean.FALSE;
            }
            // When the NE needs a bin relogin, event 12 skips the resubscription and returns
            // FALSE. Events 16, 21 and 22 still resubscribe in that case.
            if (LanSwitchDeviceObject.isNeedBinRelogin(currentLmtNEInfo) && 
                12 == iEventType) {
                return Boolean.FALSE;
            }
            // Resubscribe request: four zero bytes under command value 1795, sent with expected
            // reply 1796. handleBinReport treats a 1796 reply as successful when its first byte is
            // 0 or 1.
            ByteBuffer sutBuff = Utility.getByteBuffer(4, 1795, 0);
            for (int i = 0; i < 4; i++) {
                sutBuff.put((byte) 0);
            }
            sutBuff.flip();
            byte[] iMsgByte = sutBuff.array();

            LmtMsgHeader tempHeader = Utility.getMsgHeader(currentLmtNEInfo, 545);
            if (null == tempHeader) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "processEvent", "null == tempHeader");
                return Boolean.FALSE;
            }
            
            //发送订阅的交换机命令
            boolean blResult = sendCMD(null, tempHeader, 0, 
            new int[]{1796}, new int[]{0}, 
            iMsgByte, true, null);

            return blResult ? Boolean.TRUE : Boolean.FALSE;  
        case 20:
        case 66:
            // Unlike the events above, 20 and 66 do not look at the port and always report TRUE.
            channelConnected = false;
            return Boolean.TRUE;
        // Events 50 to 53 are acknowledged by handing the parameter straight back.
        case 50:
            return paramObj;
        case 51:
            return paramObj;
        case 52:
            return paramObj;
        case 53:
            return paramObj;
        case 111:
            //check the input parameter
            if ((null == paramObj) || !(paramObj instanceof BinReport)) {
                //output debug info.
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "processEvent", "(null == paramObj) || !(paramObj instanceof BinReport)");
                return null;
            }

            BinReport binReport = (BinReport) paramObj;
            List lanSwitchStatusInfList = new ArrayList();
            if (!handleBinReport(binReport, lanSwitchStatusInfList)) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "processEvent", "handleBinReport return false");
                return null;
            } else {
                return lanSwitchStatusInfList;
            }

        case 112:
            // Events 112 and 114 clear blInited so that the next hasInited() returns false, which
            // presumably lets initSub run again.
            blInited = false;
            return paramObj;    
        case 114:
            blInited = false;
            return paramObj;  
        case 116:
            return Boolean.TRUE;	
        case 115:
        case 117:
        	// Events 115 and 117 need a List whose first element is the JComponent handed to
        	// sendCMD. A null or non-List parameter returns FALSE before anything is sent.
        	JComponent component = null;
        	if((null!=paramObj)&&(paramObj instanceof List)){
        		component = (JComponent)((List) paramObj).get(0);
        	}
            if(null == component){
            	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "processEvent", "null == component");
            	return Boolean.FALSE;
            }     
            ByteBuffer iMsgBuff = null;
            byte[] iMsgBytes = null;
            boolean blSendResult = true;
            if(115==iEventType){
                // Event 115 sends four zero bytes under 1809 and expects reply 1810, which
                // handleBinReport labels as the refresh answer and accepts only with result 0.
                iMsgBuff = Utility.getByteBuffer(4, 1809, 0);
                for (int i = 0; i < 4; i++) {
                	iMsgBuff.put((byte) 0);
                }
                iMsgBuff.flip();
                iMsgBytes = iMsgBuff.array(); 
                
                LmtMsgHeader iHeader = Utility.getMsgHeader(currentLmtNEInfo,545);
                if(null == iHeader){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "processEvent", "null == tempHeader");
                    return Boolean.FALSE;
                }  

            	blSendResult = sendCMD(component, iHeader, 0, 
                new int[]{1810}, new int[]{0}, 
                iMsgBytes, false, null); 
            }else{
              // Event 117 sends the same 1795/1796 subscription as the reconnect branch, but ties
              // it to the given component.
              iMsgBuff = Utility.getByteBuffer(4, 1795, 0);
              for (int i = 0; i < 4; i++) {
                 iMsgBuff.put((byte) 0);
              }
              iMsgBuff.flip();
              iMsgBytes = iMsgBuff.array();
              
              LmtMsgHeader iHeader = Utility.getMsgHeader(currentLmtNEInfo,545);
              if(null == iHeader){
                  DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "processEvent", "null == tempHeader");
                  return Boolean.FALSE;
              }
              //发送订阅的交换机报文
              blSendResult = sendCMD(component, iHeader, 0, 
              new int[]{1796}, new int[]{0}, 
              iMsgBytes, true, null);  
            }                  
            return blSendResult ? Boolean.TRUE : Boolean.FALSE; 
        default:
            //output debug info.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "processEvent", "unknown event type: " + iEventType);
            // Unknown events are traced and passed through unchanged instead of failing.
            return paramObj;
        }
    }

    /**
     * getShakehandProcess
     *
     * @return shakehandHandler
     */
    protected ShakehandHandler getShakehandProcess() {
        // A fresh handler is returned on each call. All of its values come from this class: up to
        // SHAKEHAND_TRY_TIMES attempts, spaced by SHAKEHAND_INTERVAL as passed, with the payload
        // prepared in the constructor.
        return new ShakehandHandler() {
            /**
             * get shakehand times
             * @return shakehandTimes
             */
            public int getShakehandTimes() {
                return SHAKEHAND_TRY_TIMES;
            }

            /**
             * shakehand with bam
             * @return result
             */
            public boolean shakehand() {
                // Sends the one-byte handshake and expects reply 1794. A later 1794 report counts
                // as successful only if its first byte is 0.
                boolean blResult = sendCMD(null, Utility.getMsgHeader(currentLmtNEInfo, 545), 0,
                    new int[]{1794}, new int[]{0}, 
                    shakehandBytes,false, null);

                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "shakehand()", "shakehand result is " + blResult);

                return blResult;
            }

            /**
             * get shakehand interval
             * @return result
             */
            public int getShakehandInterval() {
                return SHAKEHAND_INTERVAL;
            }
        };
    }

    /**
     * handleBinReport
     *
     * @param binReport
     * @param lanSwitchStatusInfObj
     * @return blResult
     */
    @SuppressWarnings("unchecked")
    protected boolean handleBinReport(BinReport binReport, Object lanSwitchStatusInfObj) {
        // Fills lanSwitchStatusInfObj only for report 1811. Every other code just checks a
        // one-byte result, so the list argument matters only for that code.
        if (null == binReport) {
            //output debug info
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "handleBinReport()", "null == binReport");
            return false;
        }
        
        if(null == binReport.binReport){
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "handleBinReport()", "null == binReport.binReport");
            return false;
        }

        // The report bytes are copied into a new buffer. After flip, reading starts at offset 0 of
        // the payload.
        ByteBuffer bf = ByteBuffer.allocate(binReport.binReport.length);
        bf.put(binReport.binReport);
        bf.flip();

        int iResult = 0;
        boolean blResult = false;//默认返回更新数据失败
        // For replies 1794, 1796, 1798 and 1810, the first payload byte is the result code.
        // blResult stays false for any code not listed here.
        switch (binReport.iCommandCode) {
        case 1794://握手
            iResult = bf.get();
            blResult = (0 == iResult);
            if (!blResult) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "handleBinReport", "LanSwitchConstant.RESPONSE_SHAKEHAND_FROM_BAM" + ", iResult = " + iResult);
            }
            break;
        case 1796://订阅端口交换机状态命令
            iResult = bf.get();
            // Subscribe and cancel replies accept 0 or 1. For example, a first byte of 2 fails and
            // is traced.
            blResult = ((0 == iResult) || (1 == iResult));
            if (!blResult) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "handleBinReport", "LanSwitchConstant.RESPONSE_SUBSCRIBE_LANSWITCH_FROM_BAM" + ", iResult = " + iResult);
            }
            break;
        case 1798:
            iResult = bf.get();
            blResult = ((0 == iResult) || (1 == iResult));
            if (!blResult) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "handleBinReport", "LanSwitchConstant.RESPONSE_CANCEL_SUBSCRIBE_LANSWITCH_FROM_BAM" + ", iResult = " + iResult);
            }
            break;
        case 1810://后台更新交换机状态信息命令
            iResult = bf.get();
            blResult = (0 == iResult);
            if (!blResult) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "handleBinReport", "LanSwitchConstant.RESPONSE_REFRESH_LANSWITCH_FROM_BAM" + ", iResult = " + iResult);
            }
            break;
        case 1811://异步数据上报
            // Layout of 1811: one skipped byte, an 8-byte timestamp, a one-byte switch count, then
            // the switch records. Without a List to fill, the report is rejected before any byte
            // is read.
            if (!(null != lanSwitchStatusInfObj) || !(lanSwitchStatusInfObj instanceof List)) {
                //output debug info
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "handleBinReport", "(null == lanSwitchStatusInfObj) || !(lanSwitchStatusInfObj instanceof List)");
                return false;
            }

            //跳过一个字节
            bf.get();

            // The same 8-byte timestamp array is assigned to every record of this report.
            byte[] bamTimeBytes = Utility.getBytes(bf, 8);
            if (null == bamTimeBytes) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "handleBinReport", "null == bamTimeBytes");
                return false;
            }

            int iNum = Utility.toInt(bf.get());
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "handleBinReport", "LanSwitch number is " + iNum);
            // A count of zero or less rejects the whole report with nothing added to the list.
            if (0 >= iNum) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "handleBinReport", "0 >= iNum");
                return false;
            }

            List statusInfList = (List)lanSwitchStatusInfObj;
            LanSwitchStatusInfoReport statusInf = null;
            int iRefreshStatus = 0;
            // The cache lives in the LanSwitchDeviceObject registered for this NE. If that object
            // is missing or of another type, the report is dropped after the header has been read.
            DeviceObject devObj = DeviceManager.getInstance().getDeviceObject(currentLmtNEInfo, LanSwitchDeviceObject.ID);
            if ((null == devObj) || !(devObj instanceof LanSwitchDeviceObject)) {
                //output debug info
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "handleBinReport", "(null == devObj) || !(devObj instanceof LanSwitchDeviceObject)");
                return false;
            }

            // Each record is 151 bytes: 1 refresh status, 1 location, 4 IP bytes, 141 bytes of
            // details and a 4-byte management port. Two switches therefore need 10 + 2 × 151 = 312
            // bytes, and a shorter buffer makes get throw BufferUnderflowException.
            for (int i = 0; i < iNum; i++) {
                //get the saved lanswitch information。
                if (((LanSwitchDeviceObject)devObj).hasLanSwitchStatusInf(String.valueOf(i))) {
                    // Records are keyed by their position in the report as a string ("0", "1", …),
                    // so a switch is identified by its index, not by its address.
                    statusInf = ((LanSwitchDeviceObject)devObj).getCurrentLanSwitchStatusInf(String.valueOf(i));
                }
                //retrive failed, new one.
                if (null == statusInf) {
                    statusInf = new LanSwitchStatusInfoReport();
                }
                //设置当前数据最后一次刷新的时间
                statusInf.lanSwitchInf.bamTimeBytesArr = bamTimeBytes;

                //设置当前链表的刷新状态
                iRefreshStatus = bf.get();
                statusInf.lanSwitchInf.iRefreshStatus = iRefreshStatus;

                // Refresh status 0 means the record carries full details. Any other value keeps
                // only location, IP and port.
                if (0 == iRefreshStatus) {
                    statusInf.lanSwitchInf.strLocation = String.valueOf(Utility.toInt(bf.get()));
                    statusInf.lanSwitchInf.iIP0 = Utility.toInt(bf.get());
                    statusInf.lanSwitchInf.iIP1 = Utility.toInt(bf.get());
                    statusInf.lanSwitchInf.iIP2 = Utility.toInt(bf.get());
                    statusInf.lanSwitchInf.iIP3 = Utility.toInt(bf.get());

                    statusInf.lanSwitchInf.iStatus = bf.get();
                    statusInf.lanSwitchInf.iCpuPercent = bf.get();
                    // Memory sizes are read as 4-byte ints in the buffer's default big-endian
                    // order before conversion through Utility.toLong.
                    statusInf.lanSwitchInf.lMemSize = Utility.toLong(bf.getInt());
                    statusInf.lanSwitchInf.lFreeMemSize = Utility.toLong(bf.getInt());
                    // The strings have fixed widths of 28, 51, 21 and 31 bytes, which together
                    // with the 2 status bytes and 8 memory bytes make up the 141 bytes skipped in
                    // the other branch.
                    statusInf.lanSwitchInf.strRunningTime = Utility.getString(bf, 28);
                    statusInf.lanSwitchInf.strLswName = Utility.getString(bf, 51);
                    statusInf.lanSwitchInf.strLswType = Utility.getString(bf, 21);
                    statusInf.lanSwitchInf.strSoftVersion = Utility.getString(bf, 31);
                    statusInf.lanSwitchInf.iManagePort = Utility.toLong(bf.getInt());
                } else {
                    statusInf.lanSwitchInf.strLocation = String.valueOf(Utility.toInt(bf.get()));
                    statusInf.lanSwitchInf.iIP0 = Utility.toInt(bf.get());
                    statusInf.lanSwitchInf.iIP1 = Utility.toInt(bf.get());
                    statusInf.lanSwitchInf.iIP2 = Utility.toInt(bf.get());
                    statusInf.lanSwitchInf.iIP3 = Utility.toInt(bf.get());

                    // Without details, the status is forced to 1. The other fields keep whatever
                    // the cached object already held.
                    statusInf.lanSwitchInf.iStatus = 1;
                    //跳过状态、CPU占用率、内存大小、运行时间、名称、类型和软件版本
                    bf.position(bf.position() + 2 + 8 + 28 + 51 + 21 + 31);
                    statusInf.lanSwitchInf.iManagePort = Utility.toLong(bf.getInt());
                }
                
                StringBuffer statusInfoBuffer = new StringBuffer();
                statusInfoBuffer.append("LanSwitchStatusInfoReport=");            
                statusInfoBuffer.append(statusInf.getPrintReport());  
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "handleBinReport()", statusInfoBuffer.toString());
                
                if(statusInf.lanSwitchInf != null){
                  StringBuffer strBuffer = statusInf.lanSwitchInf.getPrintReport();  
                  DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "handleBinReport()", "LanSwitchBaseInfoReport=" + strBuffer.toString());
                }
                //保存交换机基本信息对象
                ((LanSwitchDeviceObject)devObj).setCurrentLanSwitchStatusInf(String.valueOf(i), statusInf);
                statusInfList.add(statusInf);
                // Resetting is required: otherwise, if the next index had no cached entry, the
                // previous switch's object would be reused and overwritten.
                statusInf = null;
            }

            return true;

        default:
            //output debug info.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "handleBinReport()", "binReport.iCommandCode is unknown : " + binReport.iCommandCode);
            blResult = false;
            break;
        }

        return blResult;
    }

    /**
     * close communicator
     */
    protected void closeSub() {
        //send unsubscribe message
        ByteBuffer sutBuff = Utility.getByteBuffer(4, 1797, 0);
        // Sends the unsubscribe request of four zero bytes under 1797, expecting 1798, which
        // handleBinReport labels as the cancel response.
        for (int i = 0; i < 4; i++) {
            sutBuff.put((byte) 0);
        }
        sutBuff.flip();
        byte[] iMsgByte = sutBuff.array();

        LmtMsgHeader tempHeader = Utility.getMsgHeader(currentLmtNEInfo, 545);
        if (null == tempHeader) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "closeSub", "null == tempHeader");
            return;
        }
        //发送取消订阅的交换机命令
        if (!sendCMD(null, tempHeader, 0, 
            new int[]{1798},new int[]{0}, 
            iMsgByte, false, null)) {
            // A failed unsubscribe is only traced. The asynchronous deregistration below is still
            // attempted.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "closeSub","send unsubscribe cmd failed");
        }

        //unregist asynchronized cmd
        if (null == lanSwitchStatusHeader) {
            // Without a header saved by initSub, there is no registration to undo, so closing
            // stops here.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "closeSub", "null == lanSwitchStatusHeader");
            return;
        }

        byte[] bytes = new byte[]{0};  
        // Undoes the initSub registration for report 1811 with the same header object, using mode
        // 3 instead of 1.
        if (!sendCMD(null, lanSwitchStatusHeader, 3, new int[]{0},
                new int[]{1811}, bytes, false,null)) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "closeSub", "failed to unregist asynchronized cmd");
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "closeSub", "LanSwitchCommunicator closed");
    }

    /**
     * has service inited
     *
     * @return result
     */
    protected boolean hasInited() {
        // Reflects only the last initSub outcome and events 112 and 114. closeSub does not clear
        // it.
        return blInited;
    }

    /**
     * @param paramObj list whose first element is the JComponent
     * @return result
     */
    protected boolean initSub(Object paramObj) {
       // Requires a List whose first element is a JComponent. Otherwise it returns false before
       // any registration is made.
       JComponent component = null; 
    	if((null!=paramObj)&&(paramObj instanceof List)){
    		component = (JComponent)((List)paramObj).get(0);
    	}   	
        if(null == component){
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "initSub", "null == component");
        	return false;
        }
        
        //regist asynchronized cmd
        lanSwitchStatusHeader = Utility.getMsgHeader(currentLmtNEInfo, 545);
        if (null == lanSwitchStatusHeader) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "initSub", "null == lanSwitchStatusHeader");
            return false;
        }
        byte[] bytes = new byte[]{0};
        // Registers for asynchronous report 1811 first, so that status reports sent after the
        // subscription are already routed to this communicator.
        if (!sendCMD(component, lanSwitchStatusHeader, 1, new int[]{0},
             new int[]{1811}, bytes, false, null)) {
                 DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "initSub", "failed to regist asynchronized cmd");
            
             	return false;
             }           

        // Subscribe payload of four zero bytes under 1795, the same request that processEvent
        // sends after a reconnection.
        ByteBuffer buff = Utility.getByteBuffer(4, 1795, 0);
        for (int i = 0; i < 4; i++) {
            buff.put((byte) 0);
        }
        buff.flip();
        byte[] iMsgByte = buff.array();

        LmtMsgHeader tempHeader = Utility.getMsgHeader(currentLmtNEInfo, 545);
        if (null == tempHeader) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "initSub", "null == tempHeader");
            return false;
        }

        boolean blResult = sendCMD(component, tempHeader, 0, 
        		new int[]{1796},
                 new int[]{1811}, iMsgByte, true, null);
        
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "initSub", "LanSwitchCommunicator inited is " + blResult);
        
        // If the subscription fails, the 1811 registration made above is rolled back so that no
        // listener is left behind.
        if(!blResult){
        	if (null == lanSwitchStatusHeader) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "closeSub", "null == lanSwitchStatusHeader");      
            return false;
        } 

        bytes = new byte[]{0}; 
        if (!sendCMD(null, lanSwitchStatusHeader, 3, new int[]{0},
                new int[]{1811}, bytes, false,null)) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator", "initSub", "failed to unregist asynchronized cmd");
        }
        }
        
        // blInited becomes true only when both the registration and the subscription succeeded.
        blInited = blResult;
        return blResult;
    }

    /**
     * get communicator id
     *
     * @return ID
     */
    protected String getCommunicatorID() {
        // The ID is the fully qualified class name, so it is unique per communicator class rather
        // than per instance.
        return ID;
    }
}
