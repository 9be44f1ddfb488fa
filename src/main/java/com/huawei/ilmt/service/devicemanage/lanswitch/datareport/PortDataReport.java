/*
 * Carries one switch port's state codes, speed, bandwidth use and cumulative traffic counters, and
 * derives display values from them. The state getters map the admin, open and duplex codes to
 * localized strings through LanSwitchConstant; for codes they do not know they trace and return
 * null. getPanelPortState combines the three state codes into one of four shared marker arrays.
 * Broadcast percentages come from the packet counters, and modifyByBaseData subtracts an earlier
 * sample's counters to leave per-interval values. getPrintReportHeader and getPrintReport emit
 * matching tab-separated header and data rows.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.datareport;

import com.huawei.ilmt.service.devicemanage.lanswitch.helper.LanSwitchConstant;
import com.huawei.iview.util.DebugTracer;

/**
 * 交换机端口数据上报对象。
 */
public class PortDataReport {
    /**
     * 端口的接口类型
     */
    public int iByifType = 0;
    /**
     * 端口显示的索引
     */
    public int iIndex = 0;
    /**
     * 端口的物理索引值
     */
    public int iPhysicsIndex = 0;
    /**
     * 端口管理状态
     * 1 开启状态
     * 2 关闭状态
     */
    public int iByifAdminStatus = 0;
    /**
     * 端口实际开启状态
     * 1, 接通状态
     * 2，断开状态
     */
    public int iByifOpenStatus = 0;
    /**
     * 接口的运行状态
     * 0：正常
     * 1：异常
     */
    public int iByifRunStatus = 0;
    
    
    /**
     * 连接的双工状态
     * 1为非法值，表示接口双工或半双工的状态是未知的
     * 2为半双工状态
     * 3为全双工状态
     */
    public int iByhwifEthernetDuplex = 0;
    /**
     * 端口速率（bps）
     */
    public long lSpeed = 0;
    /**
     * 端口入流量占用率
     */
    public int iByInBandPercent = 0;
    /**
     * 端口出流量占用率
     */
    public int iByOutBandPercent = 0;
    
    
    /**
     * 入流量字节数
     */
    public long lInOctets = 0L;

    /**
     * 入数据包计数
     */
    public long lInUcastPkts = 0L;
    /**
     * Multicast and broadcast receive counters; both are also summed into the receive total that
     * getInBrdcastPktsPercent divides by.
     */
    public long lInMulticastPkts = 0L;
    public long lInBroadcastPkts = 0L;
    
    
    /**
     * 入包错误数，计算入广播率时计入接收包总数。
     */
    public long lInErrors = 0;
    /**
     * Non-unicast receive count, added to the receive total in getInBrdcastPktsPercent alongside
     * the separate multicast and broadcast counts.
     */
    public long lInNUcastPkts = 0L;
    /**
     * 未知协议入包数
     */
    public long lInUnknownProtocolPkts = 0L;
    /**
     * Send-side counters. Unicast, multicast, broadcast and errors form the send total of
     * getOutBrdcastPktsPercent; lOutOctets is a byte count and is not part of that total.
     */
    public long lOutUcastPkts = 0L;
    public long lOutMulticastPkts = 0L;
    public long lOutBroadcastPkts = 0L;
    public long lOutOctets = 0L;
    
    /**
     * Send error count, included in the send total of getOutBrdcastPktsPercent and reduced by
     * modifyByBaseData like the other counters.
     */
    public long lOutErrors = 0L;
    /**
     * 端口描述信息
     */
    public String strDesc = null;

    /**
     * 正常状态。
     */
    public static final int[] NORMAL = { -4 };

    /**
     * 异常状态。
     */
    public static final int[] ABNORMAL = { -3 };

    /**
     * DOWN状态。
     */
    public static final int[] DOWN = { -2 };

    /**
     * DISCONNECTED状态，无链接。
     */
    public static final int[] DISCONNECTED = { -1 };

    /**
     * 端口构造函数。
     */
    public PortDataReport() {

    }

    /**
     * 获取端口显示索引。
     * @return Port index
     */
    public int getPortDisplayIndex() {
        return iIndex;
    }

    /**
     * 获取端口描述。
     * @return Port description
     */
    public String getPortDescInfo() {
        // May return null, since strDesc starts as null and this getter supplies no default.
        return strDesc;
    }

    /**
     * 获取端口接通或断开的描述。
     * @return Port link state
     */
    public String getPortLinkState() {
        // Open status codes 1 and 2 are the only known values. The default 0 and any other value
        // fall through to the trace and a null result, so callers must handle null.
        if (iByifOpenStatus == 1) {
            return LanSwitchConstant
                    .getString("String_connect");
        } else if (iByifOpenStatus == 2) {
            return LanSwitchConstant
                    .getString("String_disconnect");
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().toString(),
                "getPortLinkState()",
                "the value of iByifOpenStatus is invalid, iByifOpenStatus="
                        + iByifOpenStatus);
        return null;
    }

    /**
     * 获取端口UP或DOWN的描述。
     * @return Port up/down state
     */
    public String getPortUpDownState() {
        // Uses the same scheme on the admin status: 1 maps to the up text and 2 to the down text.
        // Anything else, including the default 0, is traced and gives null.
        if (iByifAdminStatus == 1) {
            return LanSwitchConstant
                    .getString("String_portUp");
        } else if (iByifAdminStatus == 2) {
            return LanSwitchConstant
                    .getString("String_portDown");
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().toString(),
                "getPortUpDownState()",
                "the value of iByifAdminStatus is invalid, iByifAdminStatus="
                        + iByifAdminStatus);
        return null;
    }

    
    /**
     * 获取双工和端口速率的描述。
     * @return Duplex and speed string
     */
    public String getDSState() {
        StringBuffer strDS = new StringBuffer();
        // The duplex text comes first, then a slash and the speed. For duplex 3 and lSpeed
        // 1000000000, the result is the full-duplex text followed by "/1000Mbps".
        if (iByhwifEthernetDuplex == 1) {
            strDS.append(LanSwitchConstant.getString("String_unknown"));
        } else if (iByhwifEthernetDuplex == 2) {
            strDS.append(LanSwitchConstant.getString("String_halfDuplex"));
        } else if (iByhwifEthernetDuplex == 3) {
            strDS.append(LanSwitchConstant.getString("String_fullDuplex"));
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().toString(),
                    "getDSState()",
                    "the value of iByhwifEthernetDuplex is invalid, iByhwifEthernetDuplex="
                            + iByhwifEthernetDuplex);
            // An unknown duplex code, including the default 0, returns null without the speed
            // part.
            return null;
        }
        // lSpeed is in bits per second. parseMemSize divides by 1000 twice and rounds, so
        // 100000000 gives 100 and 1500000 gives 2.
        strDS.append("/").append(ReportParseUtil.parseMemSize(lSpeed)).append("Mbps");
        return strDS.toString();
    }

    /**
     * 获取端口入流量占用率。
     * @return iByInBandPercent
     */
    public int getInBandPercent() {
    	return iByInBandPercent;
    }

    /**
     * 获取端口出流量占用率。
     * @return iByOutBandPercent
     */
    public int getOutBandPercent() {
    	return iByOutBandPercent;
    }

    /**
     * 获取端口入流量字节数
     * @return InBytes
     */
    public long getInBytes() {
        return lInOctets;
    }

    /**
     * 获取端口出流量字节数
     * @return OutBytes
     */
    public long getOutBytes() {
        return lOutOctets;
    }

    /**
     * 获取接收广播包占所有接收包的比例。
     * @return Percent
     */
    public int getInBrdcastPktsPercent() {
        // The receive total sums the unicast, multicast, broadcast, non-unicast, error and
        // unknown-protocol counts. For example, 900, 50, 40, 0, 10 and 0 give 1000, and 40 * 100 /
        // 1000 rounds to 4.
        long sinPkts = lInUcastPkts + lInMulticastPkts + lInBroadcastPkts + lInNUcastPkts + lInErrors + lInUnknownProtocolPkts;
        // An empty total returns 0 instead of dividing by zero.
        if (sinPkts == 0L) {
            return 0;
        }
        // Multiplying by 1.0 first makes the division floating point, so the percentage is rounded
        // to the nearest integer rather than truncated.
        int percent = (int) Math.round(lInBroadcastPkts * 1.0 * 100 / sinPkts);
        return percent;
    }

    /**
     * 获取发出广播包占所有发送包的比例。
     * @return 返回出口广播包百分比。
     */
    public int getOutBrdcastPktsPercent() {
        int percent;
        // The send total has only the unicast, multicast, broadcast and error counts. For example,
        // 700, 0, 300 and 0 give 1000, and 300 * 100 / 1000 gives 30; an empty total returns 0
        // below.
        long soutPkts = lOutUcastPkts + lOutMulticastPkts + lOutBroadcastPkts + lOutErrors;
        if (soutPkts == 0L) {
            return 0;
        }
        percent = (int) Math.round(lOutBroadcastPkts * 1.0 * 100 / soutPkts);
        return percent;
    }

    /**
     * 获取接受流的单播数据包数目。
     * @return Value
     */
    public long getInUcastPkts() {
        return lInUcastPkts;
    }


    /**
     * 获取接受流的多播数据包数目
     * @return Value
     */
    public long getInMulticastPkts() {
        return lInMulticastPkts;
    }

    

    /**
     * 获取接受流的广播数据包数目。
     * @return Value
     */
    public long getInBroadcastPkts() {
        return lInBroadcastPkts;
    }


    /**
     * 获取接受流的非单播数据包数目。
     * @return Value
     */
    public long getInNUcastPkts() {
        return lInNUcastPkts;
    }

    /**
     * 获取接受流的错误包数量。
     * @return Value
     */
    public long getInErrorPkts() {
        return lInErrors;
    }

    /**
     * 获取接受流的未知协议包数量。
     * @return Value
     */
    public long getInUnknownProtosPkts() {
        return lInUnknownProtocolPkts;
    }

    /**
     * 获取发出流的单播数据包数目。
     * @return Value
     */
    public long getOutUcastPkts() {
        return lOutUcastPkts;
    }

    /**
     * 获取发出流的多播数据包数目。
     * @return Value
     */
    public long getOutMulticastPkts() {
        return lOutMulticastPkts;
    }

    
    /**
     * 获取发出流的广播数据包数目。
     * @return Value
     */
    public long getOutBroadcastPkts() {
        return lOutBroadcastPkts;
    }

    /**
     * 获取发出流的错误数据包数目。
     * @return Value
     */
    public long getOutErrorPkts() {
        return lOutErrors;
    }

    /**
     * 获取端口的状态信息，用于交换机面板显示。
     * @return 返回端口状态信息。
     * <p>状态定义如下：<p>
     * <DT/>NORMAL	端口正常
     * <DT/>ABNORMAL	端口故障或状态无法识别
     * <DT/>DOWN	端口Down
     * <DT/>DISCONNECTED	端口开启但未接通
     */
    public int[] getPanelPortState() {
        // Checks run in this order. Admin 1, open 1, run 0 is NORMAL, and the same with run 1 is
        // ABNORMAL. Admin 2 is DOWN whatever the other two codes are. Admin 1 with open 2 is
        // DISCONNECTED.
        if (1 == iByifAdminStatus && 1 == iByifOpenStatus && 0 == iByifRunStatus) {
            // The returned value is the shared static array itself, so writing into it would
            // change what every later call returns for every port.
            return NORMAL;
        } else if (1 == iByifAdminStatus && 1 == iByifOpenStatus && 1 == iByifRunStatus) {
            return ABNORMAL;
        } else if (2 == iByifAdminStatus) {
            return DOWN;
        } else if (1 == iByifAdminStatus && 2 == iByifOpenStatus) {
            return DISCONNECTED;
        } else {
            // Every other combination, such as the all-zero defaults of a new object or a run
            // status of 2, is traced and reported as ABNORMAL rather than null.
            StringBuffer strTemp = new StringBuffer();
            strTemp.append("iByifAdminStatus:").append(iByifAdminStatus)
                    .append(" iByifOpenStatus:").append(iByifOpenStatus)
                    .append(" iByifRunStatus:").append(iByifRunStatus);
            DebugTracer.trace(
                    DebugTracer.DEBUG_TRACE,
                    "PortDataReport",
                    "getPanelPortState",
                    "port status return null,"
                            + strTemp);
            return ABNORMAL;
        }
    }
    
    
    /**
     * 获取本数据对象的深拷贝。
     * @return Deep copy about this Object
     */
    public PortDataReport getCopy() {
        // Every field is a primitive or a String, so copying each one gives an object that shares
        // nothing changeable with the original.
        PortDataReport infoData = new PortDataReport();
        infoData.iByifType = this.iByifType;
        infoData.iIndex = this.iIndex;
        infoData.iPhysicsIndex=this.iPhysicsIndex;
        infoData.iByifAdminStatus = this.iByifAdminStatus;
        infoData.iByifOpenStatus = this.iByifOpenStatus;
        infoData.iByifRunStatus = this.iByifRunStatus;
        infoData.iByhwifEthernetDuplex = this.iByhwifEthernetDuplex;
        infoData.lSpeed = this.lSpeed;
        infoData.iByInBandPercent = this.iByInBandPercent;
        infoData.iByOutBandPercent = this.iByOutBandPercent;

        infoData.lInOctets = this.lInOctets;
        infoData.lInUcastPkts = this.lInUcastPkts;
        infoData.lInMulticastPkts = this.lInMulticastPkts;
        infoData.lInBroadcastPkts = this.lInBroadcastPkts;
        infoData.lInErrors = this.lInErrors;
        infoData.lInNUcastPkts = this.lInNUcastPkts;
        infoData.lInUnknownProtocolPkts = this.lInUnknownProtocolPkts;

        infoData.lOutUcastPkts = this.lOutUcastPkts;
        infoData.lOutMulticastPkts = this.lOutMulticastPkts;
        infoData.lOutBroadcastPkts = this.lOutBroadcastPkts;
        infoData.lOutOctets = this.lOutOctets;

        infoData.lOutErrors = this.lOutErrors;
        infoData.strDesc = this.strDesc;
        return infoData;
    }

    /**
     * 本方法用来修改端口实时数据，用于计算时间段内数据。
     * @param baseData 基准数值。
     */
    public void modifyByBaseData(PortDataReport baseData) {
        // Turns cumulative counters into the change since baseData by subtracting its values in
        // place; baseData must not be null. For example, lInOctets of 5000 with a base of 3000
        // leaves 2000, and a base larger than the current value leaves a negative count. State
        // codes, speed and bandwidth percentages are left unchanged. Because this object is
        // altered, work on a getCopy result if the cumulative values are still needed.
        lInOctets -= baseData.lInOctets;
        lOutOctets -= baseData.lOutOctets;
        
        lInUcastPkts -= baseData.lInUcastPkts;
        lInMulticastPkts -= baseData.lInMulticastPkts;
        lInBroadcastPkts -= baseData.lInBroadcastPkts;
        lInNUcastPkts -= baseData.lInNUcastPkts;
        lInErrors -= baseData.lInErrors;
        lInUnknownProtocolPkts -= baseData.lInUnknownProtocolPkts;

        lOutUcastPkts -= baseData.lOutUcastPkts;
        lOutMulticastPkts -= baseData.lOutMulticastPkts;
        lOutBroadcastPkts -= baseData.lOutBroadcastPkts;
        lOutErrors -= baseData.lOutErrors;
    }

    /**
     * Column names appear in the same order as getPrintReport's values, separated by tabs with
     * none after the last; lInOctets and lInErrors appear in neither row.
     */
    public static StringBuffer getPrintReportHeader(){
	   	String nextLine="\t";
	  	StringBuffer strBuffer=new StringBuffer();
	   	strBuffer.append("iByifType").append(nextLine);
	   	strBuffer.append("iIndex").append(nextLine);
	   	strBuffer.append("iPhysicsIndex").append(nextLine);
	   	strBuffer.append("iByifAdminStatus").append(nextLine);
	   	strBuffer.append("iByifOpenStatus").append(nextLine);
	   	strBuffer.append("iByifRunStatus").append(nextLine);
	   	strBuffer.append("iByhwifEthernetDuplex").append(nextLine);
	   	strBuffer.append("lSpeed").append(nextLine);
	   	strBuffer.append("iByInBandPercent").append(nextLine);
	   	strBuffer.append("iByOutBandPercent").append(nextLine);
	   	strBuffer.append("lInUcastPkts").append(nextLine);
	   	strBuffer.append("lInMulticastPkts").append(nextLine);
	   	strBuffer.append("lInBroadcastPkts").append(nextLine);
	   	strBuffer.append("lInNUcastPkts").append(nextLine);
	   	strBuffer.append("lInUnknownProtocolPkts").append(nextLine);
	   	strBuffer.append("lOutUcastPkts").append(nextLine);
	   	strBuffer.append("lOutMulticastPkts").append(nextLine);
	   	strBuffer.append("lOutBroadcastPkts").append(nextLine);
	   	strBuffer.append("lOutOctets").append(nextLine);
	   	strBuffer.append("lOutErrors").append(nextLine);
	   	strBuffer.append("strDesc");
	   	return strBuffer;
    }
    
    /**
     * 根据设计整理成表。
     * 
     * @return
     */
    public StringBuffer getPrintReport(){
    	// Each value is followed by a tab except strDesc, so the row lines up column by column
    	// with getPrintReportHeader; a null description prints as "null".
    	StringBuffer strBuffer=new StringBuffer();
    	String nextLine="\t";
    	strBuffer.append(iByifType).append(nextLine);
    	strBuffer.append(iIndex).append(nextLine);
    	strBuffer.append(iPhysicsIndex).append(nextLine);
    	strBuffer.append(iByifAdminStatus).append(nextLine);
    	strBuffer.append(iByifOpenStatus).append(nextLine);
    	strBuffer.append(iByifRunStatus).append(nextLine);
    	strBuffer.append(iByhwifEthernetDuplex).append(nextLine);
    	strBuffer.append(lSpeed).append(nextLine);
    	strBuffer.append(iByInBandPercent).append(nextLine);
    	strBuffer.append(iByOutBandPercent).append(nextLine);
    	strBuffer.append(lInUcastPkts).append(nextLine);
    	strBuffer.append(lInMulticastPkts).append(nextLine);
    	strBuffer.append(lInBroadcastPkts).append(nextLine);
    	strBuffer.append(lInNUcastPkts).append(nextLine);
    	strBuffer.append(lInUnknownProtocolPkts).append(nextLine);
    	strBuffer.append(lOutUcastPkts).append(nextLine);
    	strBuffer.append(lOutMulticastPkts).append(nextLine);
    	strBuffer.append(lOutBroadcastPkts).append(nextLine);
    	strBuffer.append(lOutOctets).append(nextLine);
    	strBuffer.append(lOutErrors).append(nextLine);
    	strBuffer.append(strDesc);
    	return strBuffer;
    }
}
