/*
 * Holds one snapshot of a LAN switch's basic status in public fields and turns those fields into
 * display strings. Callers fill the fields directly. The name, type and version getters return an
 * empty string in place of null. ReportParseUtil converts the byte memory size to decimal
 * megabytes and the running-time text to a localized day/hour/minute string. getPrintReport lays
 * every field out as name:value pairs for tracing. getCopy builds an independent object and
 * duplicates the time byte array, so later changes to either array stay separate.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.datareport;

import com.huawei.iview.util.DebugTracer;

/**
 * 交换机基础数据上报对象定义。
 * <DT/>设备状态对象的成员均为基础数据类型
 */
public class LanSwitchBaseInfoReport {
	
	/**
	 * 设备状态定义
	 * <DT/>0---正常
	 * <DT/>1---异常
	 * <DT/>2---已删除
	 * <DT/>3---空
	 * <DT/>4---没有被识别
	 * <DT/>5---未知
	 */
	public static final int NORMAL = 0;
	public static final int FAULT = 1;
	public static final int DELETED = 2;
	public static final int EMPTY = 3;
	public static final int NO_IDENTIFIED = 4;
	public static final int UNKNOWN = 5;
	
	/**
	 * 设备状态，默认位EMPTY
	 */
	public int iStatus = EMPTY;
	/**
	 * 交换机名称
	 */
	public String strLswName = null;
	/**
	 * 交换机类型
	 */
	public String strLswType = null;
	/**
	 * 交换机软件版本
	 */
	public String strSoftVersion = null;
	/**
	 * 内存大小(Bytes）
	 */
	public long lMemSize = 0;
	/**
	 * 空闲内存大小（Bytes）
	 */
	public long lFreeMemSize = 0;
	/**
	 * 交换机运行时间，格式为”天数day,hour:min:sec”
	 */
	public String strRunningTime = null;
	/**
	 * 设备当前时间的原始字节
	 */
	public byte[] bamTimeBytesArr = null;
	/**
	 * IP地址
	 */
	public int iIP0 = 0;
	public int iIP1 = 0;
	public int iIP2 = 0;
	public int iIP3 = 0;
	/**
	 * IP地址对应的设备代理管理的端口
	 */
	public long iManagePort = 0;
	/**
	 * 交换机节点位置信息
	 */
	public String strLocation = null;
	/**
	 * CPU占用的百分比
	 */
	public int iCpuPercent = 0;
	/**
	 * 内存占用的百分比
	 */
	public int iMemPercent = 0;
	/**
	 * 此时交换机信息的刷新的状态。
	 * 0正常;（设备与采集服务器通信正常）
	 * 1超时，数据是缓存的;（设备与采集服务器通信异常或者内部数据更新异常）
	 */
	public int iRefreshStatus = 0;
	
	public LanSwitchBaseInfoReport() {
    }

    /**
     * 获取交换机IP。
     * @return null--如果四段IP都为0则返回null; 否则返回IP，以四元素数组返回
     */
    public int[] getIPArray() {
        if ((0 == iIP0) && (0 == iIP1) && (0 == iIP2) && (0 == iIP3)) {
            DebugTracer
                    .trace(1,
                            "LanSwitchBaseInfoReport",
                            "getIPArray",
                            "(0 == iIP0) && (0 == iIP1) && (0 == iIP2) && (0 == iIP3)");
            return null;
        }
        // Parts are returned in field order, iIP0 first, which is the same order getIPStr prints
        // them.
        return new int[] { iIP0, iIP1, iIP2, iIP3 };
    }

    /**
     * 获取交换机名称。
     * @return
     */
    public String getLSWName() {
        // Null becomes an empty string so display code can use the value without a null check; the
        // type and version getters follow the same rule.
        if (null == strLswName) {
            return "";
        }
        return strLswName;
    }

    /**
     * 获取交换机类型。
     * @return
     */
    public String getLSWType() {
        if (null == strLswType) {
            return "";
        }
        return strLswType;
    }

    /**
     * 获取交换机版本。
     * @return
     */
    public String getLSWVersion() {
        if (strSoftVersion == null) {
            return "";
        }
        return strSoftVersion;
    }

    /**
     * 获取内存大小，内存单位将被转化为MB。
     * @return 带单位返回
     */
    public String getMemSize() {
        StringBuffer tempBuffer = new StringBuffer();
        // parseMemSize divides by 1000 twice and rounds, so 268435456 bytes gives 268 and the
        // result is "268MB".
        tempBuffer.append(ReportParseUtil.parseMemSize(lMemSize));
        tempBuffer.append("MB");
        return tempBuffer.toString();
    }

    /**
     * 获取交换机IP对应的字串。
     * @return
     */
    public String getIPStr() {
        StringBuffer tempBuffer = new StringBuffer();
        tempBuffer.append(iIP0).append('.');
        tempBuffer.append(iIP1).append('.');
        tempBuffer.append(iIP2).append('.');
        tempBuffer.append(iIP3);
        return tempBuffer.toString();
    }

    /**
     * 获取交换机IP对应的端口。
     * @return
     */
    public String getManagePortStr() {
        StringBuffer tempBuffer = new StringBuffer();
        tempBuffer.append(iManagePort);
        
        return tempBuffer.toString();
    }

    /**
     * 获取交换机运行时间描述。
     * @return
     */
    public String getRunningTimeStr() {
        // Converts the raw form such as "44 day,23:35:04" into a localized day/hour/minute text
        // and drops the seconds. A null value, or text without "day", yields an empty string.
        return ReportParseUtil.parseRunningTime(strRunningTime);
    }

    /**
     * 获取本对象的深拷贝。
     * @return
     */
    public LanSwitchBaseInfoReport getCopy() {
        // The copy shares the String values with the original because strings cannot change; the
        // only mutable member, the time byte array, is duplicated below.
        LanSwitchBaseInfoReport baseInfo = new LanSwitchBaseInfoReport();
        baseInfo.strLswName = this.strLswName;
        baseInfo.strLswType = this.strLswType;
        baseInfo.strSoftVersion = this.strSoftVersion;
        baseInfo.lMemSize = this.lMemSize;
        baseInfo.lFreeMemSize = this.lFreeMemSize;
        baseInfo.iStatus = this.iStatus;
        baseInfo.iManagePort = this.iManagePort;

        baseInfo.iIP0 = this.iIP0;
        baseInfo.iIP1 = this.iIP1;
        baseInfo.iIP2 = this.iIP2;
        baseInfo.iIP3 = this.iIP3;

        baseInfo.strRunningTime = this.strRunningTime;
        baseInfo.strLocation = this.strLocation;
        baseInfo.iCpuPercent = this.iCpuPercent;
        baseInfo.iMemPercent = this.iMemPercent;

        baseInfo.iRefreshStatus = this.iRefreshStatus;

        // A null array stays null in the copy, since the new object's field already defaults to
        // null.
        if (null != this.bamTimeBytesArr) {
            int length = this.bamTimeBytesArr.length;
            baseInfo.bamTimeBytesArr = new byte[length];
            System.arraycopy(this.bamTimeBytesArr, 0,
                    baseInfo.bamTimeBytesArr, 0, length);
        }
        return baseInfo;
    }


    /**
     * 根据设计将数据整理成表。
     * @return
     */
    public StringBuffer getPrintReport(){
    	// Output is name:value pairs, each followed by a comma, including the last one; null
    	// strings print as "null".
    	StringBuffer strBuffer=new StringBuffer();
    	String sign=":";
    	String splitSign=",";
    	strBuffer.append("strLswName").append(sign).append(strLswName).append(splitSign);
    	strBuffer.append("strLswType").append(sign).append(strLswType).append(splitSign);
    	strBuffer.append("strSoftVersion").append(sign).append(strSoftVersion).append(splitSign);
    	strBuffer.append("lMemSize").append(sign).append(lMemSize).append(splitSign);
    	strBuffer.append("lFreeMemSize").append(sign).append(lFreeMemSize).append(splitSign);
    	strBuffer.append("iStatus").append(sign).append(iStatus).append(splitSign);
    	strBuffer.append("iManagePort").append(sign).append(iManagePort).append(splitSign);
    	// The address is written as one dotted entry named IPStr rather than as four separate
    	// fields.
    	strBuffer.append("IPStr").append(sign).append(getIPStr()).append(splitSign);
    	strBuffer.append("strRunningTime").append(sign).append(strRunningTime).append(splitSign);
    	strBuffer.append("strLocation").append(sign).append(strLocation).append(splitSign);
    	strBuffer.append("iCpuPercent").append(sign).append(iCpuPercent).append(splitSign);
    	strBuffer.append("iMemPercent").append(sign).append(iMemPercent).append(splitSign);
    	strBuffer.append("iRefreshStatus").append(sign).append(iRefreshStatus).append(splitSign);
    	strBuffer.append("bamTimeBytesArr").append(sign);
    	// Each byte is written as two-digit uppercase hex followed by a space, so {7, -41} gives
    	// "07 D7 " and the entry reads "bamTimeBytesArr:07 D7 ,". A null array writes "null".
    	ReportParseUtil.appendByteArr(bamTimeBytesArr, strBuffer);
    	strBuffer.append(splitSign);
    	return strBuffer;
    }
    

    
}
