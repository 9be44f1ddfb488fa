/*
 * Runs the port-status exchange for the LAN switch cards of one network element. Messages are
 * built from a card's IP array and sent through the inherited sendCMD, and the binary replies are
 * parsed. initSub registers the 1814 asynchronous report once per registration cycle, subscribes
 * one card and records its location in lanSwitchCardIDList; closeSub cancels every recorded card
 * and then withdraws that registration. processEvent maps connection, refresh and view events onto
 * resubscribe, refresh or cancel sends, and routes binary reports to handleBinReport, which stores
 * parsed port tables on the LanSwitchDeviceObject obtained from DeviceManager. The location list,
 * the stored registration header and the registration flag are the state these paths share.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.frameworkimplement;

import com.huawei.ilmt.service.devicemanage.framework.Communicator;
import com.huawei.ilmt.service.devicemanage.framework.DeviceManager;
import com.huawei.ilmt.service.devicemanage.framework.DeviceObject;
import com.huawei.ilmt.service.devicemanage.framework.Utility;
import com.huawei.ilmt.service.devicemanage.lanswitch.datareport.LanSwitchStatusInfoReport;
import com.huawei.ilmt.service.devicemanage.lanswitch.datareport.PortDataReport;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.util.DebugTracer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

/**
 * Relies on the inherited currentLmtNEInfo and channelConnected fields and on sendCMD, whose
 * boolean result every send here either checks or folds into an aggregate result.
 */
public class LanSwitchPortCommunicator
    extends Communicator
{
    /**
     * Fully qualified class name, handed out by getCommunicatorID as this communicator's
     * identifier.
     */
    public static final String ID = LanSwitchPortCommunicator.class.getName();

    /**
     * 设备向服务器注册异步命令的头消息 
     */
    private LmtMsgHeader lanSwitchStatusHeader = null;

    /**
     * 保存已经订阅的交换机板卡信息 
     */
    private List lanSwitchCardIDList = new ArrayList();

    /**
     * 标识本视图是否曾向服务器注册过异步命令 
     */
    private boolean blHasRegistToServer = false;

    /**
     * Only hands the network element and device object to Communicator; subscription state starts
     * empty, with no stored header and the registration flag false.
     */
    public LanSwitchPortCommunicator(LmtNEInfo currentLmtNEInfo, DeviceObject devObj)
    {
        super(currentLmtNEInfo, devObj);
    }

    /**
     * 参数：1、部件刷新widget；2、LAN交换机状态信息对象
     * @return 成功返回true，失败返回false
     * @see com.huawei.ilmt.service.devicemanage.framework.Communicator#initSub(java.lang.Object)
     */
    protected boolean initSub(Object paramObj)
    {
        JComponent component = null;
        LanSwitchStatusInfoReport statusInf = null;

        // paramObj must be a List with a JComponent at index 0 and a LanSwitchStatusInfoReport at
        // index 1; index 1 is read unconditionally, so a one-element list throws
        // IndexOutOfBoundsException and wrong element types throw ClassCastException.
        if ((null != paramObj) && (paramObj instanceof List))
        {
            component = (JComponent)((List)paramObj).get(0);
            statusInf = (LanSwitchStatusInfoReport)((List)paramObj).get(1);
        }

        // A null or non-List paramObj leaves component null, so the call fails here with false
        // before anything is sent.
        if (null == component)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPortCommunicator",
                "initSub", "null == component");

            return false;
        }

        if (null == statusInf)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPortCommunicator",
                "initSub", "null == statusInf");

            return false;
        }

        // The location list doubles as the lock, so initSub and closeSub on this instance cannot
        // interleave their registration and subscription steps.
        synchronized (lanSwitchCardIDList)
        {
            // 已经订阅了端口列表数据
            if (lanSwitchCardIDList.contains(statusInf.lanSwitchInf.strLocation))
            {
                // A card whose location string is already listed counts as subscribed: true comes
                // back with no message sent, so repeated initSub calls for the same card send
                // nothing more.
                return true;
            }

            boolean blResult = false;

            byte[] msgBytes = null;

            // 向iMAPM外置在服务器注册异步命令
            if (!blHasRegistToServer)
            {
                // Registration runs only while the flag is false; the header is kept in the field
                // because the withdrawal with operation 3, both on a failed subscribe below and in
                // closeSub, reuses it.
                lanSwitchStatusHeader = Utility.getMsgHeader(currentLmtNEInfo,
                    545);

                // 交换机端口状态上报
                if (null == lanSwitchStatusHeader)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "LanSwitchPortCommunicator", "initSub",
                        "null == lanSwitchStatusHeader");

                    return false;
                }

                // The registration carries a single zero byte and no report object; only the flag
                // set after a successful send records it, so a failed send lets the next initSub
                // try again.
                msgBytes = new byte[] { 0 };

                if (!sendCMD(component, lanSwitchStatusHeader,
                    1,
                    new int[] { 0 },
                    new int[] { 1814 },
                    msgBytes, false, null))
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "LanSwitchPortCommunicator", "initSub",
                        "failed to regist asynchronized cmd");

                    return false;
                }

                // The flag turns true only after a non-null header has been stored, and the header
                // is reassigned only while the flag is false, so a null lanSwitchStatusHeader
                // always means the flag is false.
                blHasRegistToServer = true;
            }

            // The subscribe body is one byte per IP element, each int cast to its low eight bits,
            // followed by a four-byte zero; for {192, 168, 1, 10} that is C0 A8 01 0A 00 00 00 00
            // from the buffer's current position. If these bytes do not fit, ByteBuffer.put throws
            // BufferOverflowException.
            ByteBuffer buffer = Utility.getByteBuffer(8, 1799, 0);

            int[] iIP = statusInf.lanSwitchInf.getIPArray();

            // A missing or empty IP array aborts with false, but a registration made earlier in
            // this call stays in place with the flag set.
            if (null == iIP)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPortCommunicator", "initSub", "null == iIP");

                return false;
            }

            int iCount = iIP.length;

            if (0 == iCount)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPortCommunicator", "initSub", "0 == iCount");

                return false;
            }

            for (int i = 0; i < iCount; i++)
            {
                buffer.put((byte)iIP[i]);
            }

            buffer.putInt(0);

            buffer.flip();

            // flip only resets position and limit; array() returns the entire backing array, not
            // just the bytes written.
            msgBytes = buffer.array();

            // 向现场机注册订阅交换机端口状态
            blResult = true;

            // A fresh header is fetched for each subscribe instead of reusing the stored
            // registration header.
            LmtMsgHeader tempHeader = Utility.getMsgHeader(currentLmtNEInfo,
                545);

            if (null == tempHeader)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPortCommunicator", "initSub",
                    "null == tempHeader");

                return false;
            }

            // statusInf is handed to sendCMD here; handleBinReport's 1800 branch fills
            // iCurrentPortNum only when its own paramObj is a LanSwitchStatusInfoReport, which
            // processEvent case 111 never supplies.
            blResult = sendCMD(component, tempHeader,
                    0,
                    new int[] { 1800 },
                    new int[] { 1814 },
                    msgBytes, true, statusInf);

            if (blResult)
            {
                // Only a successful subscribe records the location, so a failed one can be retried
                // by a later initSub.
                lanSwitchCardIDList.add(statusInf.lanSwitchInf.strLocation);
            }
            else if (lanSwitchCardIDList.isEmpty())
            {
                if (null == lanSwitchStatusHeader)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "LanSwitchPortCommunicator", "initSub",
                        "null == lanSwitchStatusHeader");

                    return false;
                }

                // On a failed subscribe with no other card still subscribed, the 1814 registration
                // is withdrawn with operation 3 and the flag is cleared, so the next initSub
                // registers again. A failure of this
                // withdrawal is only traced and does not change the result.
                blHasRegistToServer = false;
                msgBytes = new byte[] { 0 };

                if (!sendCMD(null, lanSwitchStatusHeader,
                    3,
                    new int[] { 0 },
                    new int[] { 1814 },
                    msgBytes, false, null))
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "LanSwitchPortCommunicator", "initSub",
                        "failed to regist asynchronized cmd");
                }
            }

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPortCommunicator",
                    "initSub", new StringBuffer().append("init result is ")
                                                 .append(blResult).toString());

            return blResult;
        }
    }

    /**
     * Decodes one binary report by iCommandCode and returns whether it reported success. paramObj
     * is used per command: a LanSwitchStatusInfoReport for 1800, a List that receives the parsed
     * status object for 1814, and it is ignored for 1808 and 1813.
     */
    protected boolean handleBinReport(BinReport binReport, Object paramObj)
    {
        boolean blResult = false;

        if ((null == binReport) || (null == binReport.binReport))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "LanSwitchPortCommunicator", "handleBinReport",
                "(null == binReport) || (null == binReport.binReport)");

            return blResult;
        }

        // The payload is copied into a new heap buffer in the default big-endian order, so each
        // getInt below reads the most significant byte first; reading past the payload throws
        // BufferUnderflowException instead of returning false.
        ByteBuffer reportBuffer = ByteBuffer.allocate(binReport.binReport.length);
        reportBuffer.put(binReport.binReport);
        reportBuffer.flip();

        int iResult = 0;
        int iPortActiveNum = 0;

        switch (binReport.iCommandCode)
        {
        // 响应订阅端口
        case 1800:
            // The first byte is a signed status; 0 and 1 both count as success for subscribe and
            // cancel replies, while the 1813 reply below accepts only 0.
            iResult = reportBuffer.get();
            blResult = ((0 == iResult) || (1 == iResult));

            if ((null != paramObj) && (paramObj instanceof LanSwitchStatusInfoReport))
            {
                // The four-byte active-port count is read only when a LanSwitchStatusInfoReport is
                // given; through processEvent case 111 paramObj is a List, so this read is skipped
                // and the count is left unset.
                iPortActiveNum = reportBuffer.getInt();
                ((LanSwitchStatusInfoReport)paramObj).iCurrentPortNum = iPortActiveNum;
            }

            if (!blResult)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPortCommunicator", "handleBinReport",
                    new StringBuffer().append(
                        "LanSwitchConstant.RESPONSE_SUBSCRIBE_PORT_FROM_BAM")
                                      .append(", iResult = ").append(iResult)
                                      .toString());
            }

            break;

        // 响应取消订阅端口
        case 1808:
            iResult = reportBuffer.get();
            blResult = ((0 == iResult) || (1 == iResult));

            if (!blResult)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPortCommunicator", "handleBinReport",
                    new StringBuffer().append(
                        "LanSwitchConstant.RESPONSE_CANCEL_SUBSCRIBE_PORT_FROM_BAM")
                                      .append(", iResult = ").append(iResult)
                                      .toString());
            }

            break;

        // 设备的状态报文上来了，需要设置设备对象属性
        case 1814:

            // paramObj must be the caller's List, because the parsed status object is appended to
            // it at the end.
            if ((null == paramObj) || !(paramObj instanceof List))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPortCommunicator", "handleBinReport",
                    "(null == lanSwitchStatusInfObj) || !(lanSwitchStatusInfObj instanceof List)");

                return false;
            }

            // The status table lives on this network element's LanSwitchDeviceObject; without it
            // the report is dropped with false before any status byte is read.
            DeviceObject devObj = DeviceManager.getInstance().getDeviceObject(currentLmtNEInfo,
                    LanSwitchDeviceObject.ID);

            if ((null == devObj) || !(devObj instanceof LanSwitchDeviceObject))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPortCommunicator", "handleBinReport",
                    "(null == devObj) || !(devObj instanceof LanSwitchDeviceObject)");

                return false;
            }

            List statusInfList = (List)paramObj;

            LanSwitchStatusInfoReport statusInf = null;

            // Fixed status header: byte 0 is skipped, byte 1 is the refresh status, byte 2 the
            // card location, bytes 3 to 6 are skipped, and the port count, when present, is byte
            // 7.
            reportBuffer.get();

            int iRefreshStatus = reportBuffer.get();
            // The location is read as a signed byte, whose decimal text is the key into the device
            // object's status table, e.g. "3" for byte 3 and "-1" for 0xFF.
            int iLocation = reportBuffer.get();

            reportBuffer.get();
            reportBuffer.get();
            reportBuffer.get();
            reportBuffer.get();

            // An existing status object for this location is reused, so a partial report updates
            // it in place rather than replacing it.
            if (((LanSwitchDeviceObject)devObj).hasLanSwitchStatusInf(
                        String.valueOf(iLocation)))
            {
                statusInf = ((LanSwitchDeviceObject)devObj).getCurrentLanSwitchStatusInf(String.valueOf(
                            iLocation));
            }

            // 完成端口列表刷新，重新获取部件位置处的LAN交换机状态信息对象，并创建端口列表信息对象，并获取其它所有的端口信息
            if (0 == iRefreshStatus)
            {
                // Only a refresh status of 0 carries a port table; the count, converted with
                // Utility.toInt, must be positive, otherwise the report fails with false and the
                // device object is left unchanged.
                int iPortNum = Utility.toInt(reportBuffer.get());

                if (0 >= iPortNum)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "LanSwitchPortCommunicator", "handleBinReport",
                        "0 >= iPortNum");

                    return false;
                }

                // 设备对象中没有该部件的状态信息时，创建新的状态对象
                if (null == statusInf)
                {
                    statusInf = new LanSwitchStatusInfoReport(iPortNum);
                }
                // 重新设置端口信息数组
                else if ((null == statusInf.portInf) ||
                        (statusInf.portInf.length != iPortNum))
                {
                    // A reused object keeps its port array when the length already equals
                    // iPortNum; otherwise the array is replaced, so no stale rows past the new
                    // count remain.
                    statusInf.portInf = new PortDataReport[iPortNum];
                }

                statusInf.iCurrentPortNum = iPortNum;
                statusInf.lanSwitchInf.strLocation = String.valueOf(iLocation);
                statusInf.iPortDataRefreshStatus = iRefreshStatus;

                // Each port record has 64 bytes of fixed fields before its description: two single
                // bytes, a four-byte physical index, four status bytes, a four-byte speed, two
                // bandwidth-percent bytes and twelve four-byte counters. For 24 ports that is 24
                // times 64 bytes plus 24 descriptions, read strictly in this order.
                for (int i = 0; i < iPortNum; i++)
                {
                    PortDataReport report = new PortDataReport();
                    report.iByifType = Utility.toInt(reportBuffer.get());
                    report.iIndex = Utility.toInt(reportBuffer.get());
                    report.iPhysicsIndex = reportBuffer.getInt();
                    report.iByifAdminStatus = reportBuffer.get();
                    report.iByifOpenStatus = reportBuffer.get();
                    report.iByifRunStatus = reportBuffer.get();
                    report.iByhwifEthernetDuplex = reportBuffer.get();
                    // The speed and every four-byte counter pass through Utility.toLong before
                    // being stored in long fields.
                    report.lSpeed = Utility.toLong(reportBuffer.getInt());
                    report.iByInBandPercent = reportBuffer.get();
                    report.iByOutBandPercent = reportBuffer.get();
                    report.lInOctets = Utility.toLong(reportBuffer.getInt());
                    report.lInUcastPkts = Utility.toLong(reportBuffer.getInt());
                    report.lInMulticastPkts = Utility.toLong(reportBuffer.getInt());
                    report.lInBroadcastPkts = Utility.toLong(reportBuffer.getInt());
                    report.lInErrors = Utility.toLong(reportBuffer.getInt());
                    report.lInNUcastPkts = Utility.toLong(reportBuffer.getInt());
                    report.lInUnknownProtocolPkts = Utility.toLong(reportBuffer.getInt());
                    report.lOutUcastPkts = Utility.toLong(reportBuffer.getInt());
                    report.lOutMulticastPkts = Utility.toLong(reportBuffer.getInt());
                    report.lOutBroadcastPkts = Utility.toLong(reportBuffer.getInt());
                    report.lOutOctets = Utility.toLong(reportBuffer.getInt());
                    report.lOutErrors = Utility.toLong(reportBuffer.getInt());
                    // The description is read by Utility.getString with 31 as its argument, and
                    // where the next port record starts depends on how many bytes that call
                    // consumes.
                    report.strDesc = Utility.getString(reportBuffer,
                            31);
                    statusInf.portInf[i] = report;
                }
            }
            else
            {
                // 如果端口列表刷新失败，则仅设置相应部件处的状态信息上报对象中的端口列表部分信息
                if (null == statusInf)
                {
                    // A non-zero refresh status carries no port table: only the status and
                    // location are set, and any port array already on a reused object is kept.
                    statusInf = new LanSwitchStatusInfoReport();
                }

                statusInf.iPortDataRefreshStatus = iRefreshStatus;

                // 设置部件信息
                statusInf.lanSwitchInf.strLocation = String.valueOf(iLocation);
            }

            // The status object and every non-null port row are traced before the device object is
            // updated.
            StringBuffer statusInfoBuffer = new StringBuffer();
            statusInfoBuffer.append("LanSwitchStatusInfoReport=");
            statusInfoBuffer.append(statusInf.getPrintReport());
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "LanSwitchPortCommunicator", "handleBinReport()",
                statusInfoBuffer.toString());

            if (statusInf.portInf != null)
            {
                StringBuffer strBuffer = new StringBuffer();
                strBuffer.append("PortDataReport=").append('\n');
                strBuffer.append(PortDataReport.getPrintReportHeader())
                         .append('\n');

                for (int i = 0; i < statusInf.portInf.length; i++)
                {
                    if (statusInf.portInf[i] != null)
                    {
                        strBuffer.append(statusInf.portInf[i].getPrintReport())
                                 .append('\n');
                    }
                }

                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPortCommunicator", "handleBinReport()",
                    strBuffer.toString());
            }

            // 更新设备对象上相应部件位置的LAN交换机状态信息上报对象
            ((LanSwitchDeviceObject)devObj).setCurrentLanSwitchStatusInf(String.valueOf(
                    iLocation), statusInf);

            // 保存列表
            statusInfList.add(statusInf);

            blResult = true;

            break;

        // 响应更新交换机端口信息
        case 1813:
            // A port refresh reply succeeds only with status 0.
            iResult = reportBuffer.get();
            blResult = (0 == iResult);

            if (!blResult)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPortCommunicator", "handleBinReport",
                    new StringBuffer().append(
                        "LanSwitchConstant.RESPONSE_REFRESH_PROT_FROM_BAM")
                                      .append(", iResult = ").append(iResult)
                                      .toString());
            }

            break;

        default:
            // Any other command code is traced and reported as failure.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "LanSwitchPortCommunicator", "handleBinReport()",
            		new StringBuffer().append("binReport.iCommandCode is unknown : ")
                                      .append(binReport.iCommandCode).toString());

            blResult = false;

            break;
        }

        return blResult;
    }

    /**
     * 参数：BAM数据上报通知、部件刷新widget
     * @return 对于BAM数据上报通知，Object类型为List<LanSwitchStatusInfoReport>
     * @see com.huawei.ilmt.service.devicemanage.framework.Communicator#processEvent(int, java.lang.Object)
     */
    protected Object processEvent(int iEventType, Object paramObj)
    {
        // Returns a Boolean for connection, subscribe, refresh and cancel events, the filled list
        // or null for event 111, and paramObj unchanged for 112, 114 and any unknown event.
        switch (iEventType)
        {
        // BAM连接断开，断开部件刷新通信通道
        case 11:
        case 15:
        case 17:
        {
            // These events mark the channel down and read paramObj as a List whose index 1 holds
            // the port string, so a null or shorter list throws. The result is whatever isBinPort
            // gives for that port, and no subscription is cancelled.
            channelConnected = false;

            String strCurrentPort = (String)((List)paramObj).get(1);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "LanSwitchPortCommunicator",
                "processEvent",
                new StringBuffer().append("bam disconnected , port is ").append(
                    strCurrentPort).toString());

            return LanSwitchDeviceObject.isBinPort(strCurrentPort);
        }

        // BAM连接成功，开始部件刷新
        case 12:
        case 16:
        case 21:
        case 22:
        {
            // The channel is marked connected before the bin-port check, so it stays true even
            // when the event is then ignored with FALSE.
            channelConnected = true;

            String strCurrentPort = (String)((List)paramObj).get(1);

            if (!LanSwitchDeviceObject.isBinPort(strCurrentPort))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchCommunicator",
                    "processEvent", "bam disconnected , port is not bin port");

                return Boolean.FALSE;
            }

            // 绑定端口需要重新登录时，事件12不进行订阅
            if (LanSwitchDeviceObject.isNeedBinRelogin(currentLmtNEInfo))
            {
                // Events 16, 21 and 22 still resubscribe when a relogin is needed; only event 12
                // is skipped.
                if (12 == iEventType)
                {
                    return Boolean.FALSE;
                }
            }

            DeviceObject devObj = DeviceManager.getInstance().getDeviceObject(currentLmtNEInfo,
                    LanSwitchDeviceObject.ID);

            if ((null == devObj) || !(devObj instanceof LanSwitchDeviceObject))
            {
                return Boolean.FALSE;
            }

            // Every status object held by the device object is resubscribed; an empty array means
            // no sends and a TRUE result.
            LanSwitchStatusInfoReport[] statusInfObjs =
                ((LanSwitchDeviceObject)devObj).getCurrentLanSwitchStatusInfs();

            if (null == statusInfObjs)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPortCommunicator", "processEvent",
                    "null == statusInfObjs");

                return Boolean.FALSE;
            }

            boolean blTemp = true;
            boolean blResult = true;
            LmtMsgHeader tempHeader = null;
            byte[] msgBytes = null;
            ByteBuffer buffer = null;
            int[] iIP = null;
            int iCountIP = 0;
            int iCount = statusInfObjs.length;

            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "LanSwitchPortCommunicator", "processEvent",
                new StringBuffer().append("statusInfObjs.length is ").append(
                    iCount).toString());

            for (int i = 0; i < iCount; i++)
            {
                // Objects without a port table, or without a usable IP array, are skipped and
                // leave the result unchanged.
                if (null == statusInfObjs[i].portInf)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "LanSwitchPortCommunicator", "processEvent",
                        "null == statusInfObjs[i].portInf");

                    continue;
                }

                iIP = statusInfObjs[i].lanSwitchInf.getIPArray();

                if (null == iIP)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "LanSwitchPortCommunicator", "processEvent",
                        "null == iIP");

                    continue;
                }

                iCountIP = iIP.length;

                if (0 == iCountIP)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "LanSwitchPortCommunicator", "processEvent",
                        "0 == iCountIP");

                    continue;
                }

                // Same body layout as the initSub subscribe: one byte per IP element, then a
                // four-byte zero.
                buffer = Utility.getByteBuffer(8, 1799, 0);

                for (int j = 0; j < iCountIP; j++)
                {
                    buffer.put((byte)iIP[j]);
                }

                buffer.putInt(0);

                buffer.flip();

                msgBytes = buffer.array();

                tempHeader = Utility.getMsgHeader(currentLmtNEInfo,
                        545);

                if (null == tempHeader)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "LanSwitchPortCommunicator", "processEvent",
                        "null == tempHeader");

                    // A missing header ends the whole loop with FALSE, so cards later in the array
                    // are not resubscribed.
                    return Boolean.FALSE;
                }

                // 订阅交换机端口状态数据
                blTemp = sendCMD(null, tempHeader,
                        0,
                        new int[] { 1800 },
                        new int[] { 0 }, msgBytes,
                        true, null);

                // One failed send makes the result false for good, but the loop keeps sending for
                // the remaining cards; results true, false, true give FALSE with all three sent.
                if (!blTemp && blResult)
                {
                    blResult = false;
                }
            }

            return blResult ? Boolean.TRUE : Boolean.FALSE;
        }

        // These events mark the channel down without any send and always report TRUE.
        case 20:
        case 66:
            channelConnected = false;
            return Boolean.TRUE;

        // BAM数据上报
        case 111:
        {
            // The binary report is decoded into a fresh list; null, not FALSE, signals an invalid
            // report or a decode failure, so callers must test for null.
            if ((null == paramObj) || !(paramObj instanceof BinReport))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPortCommunicator", "processEvent",
                    "(null == paramObj) || !(paramObj instanceof BinReport)");

                return null;
            }

            BinReport binReport = (BinReport)paramObj;

            List lanSwitchStatusInfList = new ArrayList();

            if (!handleBinReport(binReport, lanSwitchStatusInfList))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPortCommunicator", "processEvent",
                    "handleBinReport return false");

                return null;
            }

            return lanSwitchStatusInfList;
        }

        // Passed through unchanged.
        case 112:
        case 114:
            return paramObj;

        case 115:
        case 117:
        {
            // 获取到了有效的部件刷新widget
            JComponent component = null;

            // Events 115 and 117 expect a List with the refresh widget at index 0 and a
            // LanSwitchStatusInfoReport array at index 1; index 1 is read only after the widget
            // check passes.
            if ((null != paramObj) && paramObj instanceof List)
            {
                component = (JComponent)((List)paramObj).get(0);
            }

            if (null == component)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPortCommunicator", "processEvent",
                    "null == component");

                return Boolean.FALSE;
            }

            LanSwitchStatusInfoReport[] statusInfObjs = (LanSwitchStatusInfoReport[])((List)paramObj).get(1);

            if (null == statusInfObjs)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPortCommunicator", "processEvent",
                    "null == statusInfObjs");

                return Boolean.FALSE;
            }

            boolean blTemp = true;
            boolean blResult = true;
            LmtMsgHeader tempHeader = null;
            byte[] msgBytes = null;
            ByteBuffer buffer = null;
            int[] iIP = null;
            int iCountIP = 0;
            int iCount = statusInfObjs.length;

            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "LanSwitchPortCommunicator", "processEvent",
                new StringBuffer().append("statusInfObjs.length is ").append(
                    iCount).toString());

            for (int i = 0; i < iCount; i++)
            {
                if (null == statusInfObjs[i].portInf)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "LanSwitchPortCommunicator", "processEvent",
                        "null == statusInfObjs[i].portInf");

                    continue;
                }

                iIP = statusInfObjs[i].lanSwitchInf.getIPArray();

                if (null == iIP)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "LanSwitchPortCommunicator", "processEvent",
                        "null == iIP");

                    continue;
                }

                iCountIP = iIP.length;

                if (0 == iCountIP)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "LanSwitchPortCommunicator", "processEvent",
                        "0 == iCountIP");

                    continue;
                }

                // Event 115 sends each card a body built on 1812 with 1813 as the reply code;
                // event 117 resubscribes with 1800 as in the reconnect case, but passes the widget
                // to sendCMD.
                if (115 == iEventType)
                {
                    buffer = Utility.getByteBuffer(8, 1812, 0);

                    for (int j = 0; j < iCountIP; j++)
                    {
                        buffer.put((byte)iIP[j]);
                    }

                    buffer.putInt(0);

                    buffer.flip();
                    msgBytes = buffer.array();

                    tempHeader = Utility.getMsgHeader(currentLmtNEInfo,
                            545);

                    if (null == tempHeader)
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "LanSwitchPortCommunicator", "processEvent",
                            "null == tempHeader");

                        return Boolean.FALSE;
                    }

                    // 刷新端口信息
                    blTemp = sendCMD(component, tempHeader,
                            0,
                            new int[] { 1813 },
                            new int[] { 0 }, msgBytes,
                            false, null);
                }
                else
                {
                    buffer = Utility.getByteBuffer(8, 1799, 0);

                    for (int j = 0; j < iCountIP; j++)
                    {
                        buffer.put((byte)iIP[j]);
                    }

                    buffer.putInt(0);

                    buffer.flip();

                    msgBytes = buffer.array();

                    tempHeader = Utility.getMsgHeader(currentLmtNEInfo,
                            545);

                    if (null == tempHeader)
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "LanSwitchPortCommunicator", "processEvent",
                            "null == tempHeader");

                        return Boolean.FALSE;
                    }

                    // 订阅交换机端口状态数据
                    blTemp = sendCMD(component, tempHeader,
                            0,
                            new int[] { 1800 },
                            new int[] { 0 }, msgBytes,
                            true, null);
                }

                // Failures accumulate as in the reconnect loop: any failed send makes the result
                // FALSE, while skipped cards count as success.
                if (!blTemp && blResult)
                {
                    blResult = false;
                }
            }

            return blResult ? Boolean.TRUE : Boolean.FALSE;
        }

        // 视图变化，取消订阅交换机端口状态
        case 116:

            // paramObj must be a LanSwitchStatusInfoReport; any other non-null type throws
            // ClassCastException.
            LanSwitchStatusInfoReport statusInf = (LanSwitchStatusInfoReport)paramObj;

            if (null == statusInf)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPortCommunicator", "processEvent",
                    "null == statusInf");

                return Boolean.FALSE;
            }

            // The location leaves the subscription list before the message is built, so it is gone
            // even if a later check returns FALSE, and the 1814 registration is not withdrawn here
            // even when the list becomes empty.
            lanSwitchCardIDList.remove(statusInf.lanSwitchInf.strLocation);

            // The cancel body is built on 1801 with the same IP-then-zero layout, and its reply is
            // expected as 1808, which handleBinReport accepts with status 0 or 1.
            ByteBuffer buffer = Utility.getByteBuffer(8, 1801, 0);

            int[] iIP = statusInf.lanSwitchInf.getIPArray();

            if (null == iIP)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPortCommunicator", "processEvent",
                    "null == iIP");

                return Boolean.FALSE;
            }

            int iCount = iIP.length;

            if (0 == iCount)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPortCommunicator", "processEvent",
                    "0 == iCount");

                return Boolean.FALSE;
            }

            for (int i = 0; i < iCount; i++)
            {
                buffer.put((byte)iIP[i]);
            }

            buffer.putInt(0);

            buffer.flip();

            byte[] msgBytes = buffer.array();

            LmtMsgHeader tempHeader = Utility.getMsgHeader(currentLmtNEInfo,
                    545);

            if (null == tempHeader)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPortCommunicator", "processEvent",
                    "null == tempHeader");

                return Boolean.FALSE;
            }

            // 取消订阅交换机端口状态
            boolean blResult = sendCMD(null, tempHeader,
                    0,
                    new int[] { 1808 },
                    new int[] { 0 }, msgBytes, false,
                    null);

            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "LanSwitchPortCommunicator", "processEvent",
                new StringBuffer().append("process view changed result : ")
                                  .append(blResult).toString());

            return blResult ? Boolean.TRUE : Boolean.FALSE;

        default:
            // Unknown events are traced and their parameter returned as is.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "LanSwitchPortCommunicator", "processEvent",
            		new StringBuffer().append("unknown event type: ")
                                      .append(iEventType).toString());

            return paramObj;
        }
    }

    /**
     * 取消所有端口订阅，并注销注册的端口状态上报异步命令
     * @see com.huawei.ilmt.service.devicemanage.framework.Communicator#closeSub()
     */
    protected void closeSub()
    {
        byte[] msgBytes = null;

        // Under the list lock, every recorded card is cancelled and then the 1814 registration is
        // withdrawn; if the device object is missing, nothing is sent and both the list and the
        // flag are left as they were.
        synchronized (lanSwitchCardIDList)
        {
            DeviceObject devObj = DeviceManager.getInstance().getDeviceObject(currentLmtNEInfo,
                    LanSwitchDeviceObject.ID);

            if ((null == devObj) || !(devObj instanceof LanSwitchDeviceObject))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPortCommunicator", "processEvent",
                    "(null == devObj) || !(devObj instanceof LanSwitchDeviceObject)");

                return;
            }

            // 先进行端口订阅的取消
            LmtMsgHeader tempHeader = null;

            String strTemp = null;
            LanSwitchStatusInfoReport statusInf = null;

            // 取消订阅交换机端口状态
            for (Iterator iter = lanSwitchCardIDList.iterator();
                    iter.hasNext(); )
            {
                strTemp = (String)iter.next();
                // Each location is removed before its cancel is tried, so the list ends up empty
                // even for cards whose status object, IP array or header is missing, and those
                // cards get no 1808 send.
                iter.remove();

                statusInf = ((LanSwitchDeviceObject)devObj).getCurrentLanSwitchStatusInf(strTemp);

                if (null != statusInf)
                {
                    ByteBuffer buffer = Utility.getByteBuffer(8, 1801, 0);

                    int[] iIP = statusInf.lanSwitchInf.getIPArray();

                    if (null == iIP)
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "LanSwitchPortCommunicator", "closeSub",
                            "null == iIP");

                        continue;
                    }

                    int iCount = iIP.length;

                    if (0 == iCount)
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "LanSwitchPortCommunicator", "closeSub",
                            "0 == iCount");

                        continue;
                    }

                    for (int i = 0; i < iCount; i++)
                    {
                        buffer.put((byte)iIP[i]);
                    }

                    buffer.putInt(0);
                    buffer.flip();
                    msgBytes = buffer.array();
                    tempHeader = Utility.getMsgHeader(currentLmtNEInfo,
                            545);

                    if (null == tempHeader)
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "LanSwitchPortCommunicator", "closeSub",
                            "null == tempHeader");

                        continue;
                    }

                    // 注销订阅
                    if (!sendCMD(null, tempHeader,
                                0,
                                new int[] { 1808 },
                                new int[] { 0 },
                                msgBytes, false, null))
                    {
                        // A failed cancel is only traced; the loop moves on to the next card.
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "LanSwitchPortCommunicate", "closeSub",
                            new StringBuffer().append(
                                "send unsubscribe cmd failed, ip:")
                                              .append(Arrays.toString(iIP)).toString());
                    }
                }
            }

            // By the invariant kept in initSub, a null stored header means registration never
            // succeeded, so there is nothing to withdraw and the flag is already false.
            if (null == lanSwitchStatusHeader)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPortCommunicator", "closeSub",
                    "null == lanSwitchStatusHeader");

                return;
            }

            // The flag is cleared before the withdrawal is sent and stays cleared even if that
            // send fails, so the next initSub registers again. The withdrawal runs whenever a
            // header was ever stored, including after initSub has already withdrawn the
            // registration on a failed subscribe.
            blHasRegistToServer = false;
            msgBytes = new byte[] { 0 };

            // 注销端口状态上报的异步通知
            if (!sendCMD(null, lanSwitchStatusHeader,
                    3,
                    new int[] { 0 },
                    new int[] { 1814 },
                    msgBytes, false, null))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPortCommunicator", "closeSub",
                    "failed to regist asynchronized cmd");
            }

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPortCommunicator",
                "closeSub", "LanSwitchPortCommunicator closed");

            return;
        }
    }

    protected boolean hasInited()
    {
        // Always false, whatever has been registered or subscribed.
        return false;
    }

    /**
     * 不需要握手处理，返回null
     * @see com.huawei.ilmt.service.devicemanage.framework.Communicator#getShakehandProcess()
     */
    protected ShakehandHandler getShakehandProcess()
    {
        return null;
    }

    protected String getCommunicatorID()
    {
        return ID;
    }
}
