/*
 * Bundles one switch's basic report with an array of per-port reports, a port count and a port
 * refresh flag. The sized constructor fills every slot with a fresh PortDataReport. getCopy
 * deep-copies the switch part and each port through their own getCopy methods. getPrintReport
 * prints only the two counters.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.datareport;

/**
 * 交换机状态数据上报对象定义。
 */
public class LanSwitchStatusInfoReport {
	/**
	 * 交换机信息。
	 */
	public LanSwitchBaseInfoReport lanSwitchInf = new LanSwitchBaseInfoReport();

	/**
	 * 端口信息容器。
	 */
	public PortDataReport[] portInf = null;

	/**
	 * 当前端口数目。
	 */
	public int iCurrentPortNum = 0;

	/**
	 * 端口数据更新状态。0：表示正常；1：数据超时。
	 */
	public int iPortDataRefreshStatus = 0;

	/**
	 * 构造函数。构造空的上报对象，不包含任何对象。
	 */
	public LanSwitchStatusInfoReport() {
	}

	/**
	 * 构造函数。构造空的上报对象，包含指定数目的端口对象。
	 * 
	 * @param iPortNum
	 *            生成的可容纳端口数目。
	 */
	public LanSwitchStatusInfoReport(int iPortNum) {
		// A negative count makes the array allocation throw NegativeArraySizeException; zero gives
		// an empty array and a count of 0.
		portInf = new PortDataReport[iPortNum];
		for (int i = 0; i < iPortNum; ++i) {
			portInf[i] = new PortDataReport();
		}
		iCurrentPortNum = iPortNum;
	}

	/**
	 * <B>获取对象深度拷贝。</B>
	 * <OL>
	 * <LI>交换机信息和端口信息拷贝正常；</LI>
	 * </OL>
	 * 
	 * @return 交换机状态信息的深度拷贝。
	 * @see LanSwitchBaseInfoReport
	 * @see PortDataReport
	 */
	public LanSwitchStatusInfoReport getCopy() {
		LanSwitchStatusInfoReport infoData = new LanSwitchStatusInfoReport();
		infoData.lanSwitchInf = lanSwitchInf.getCopy();

		// Each slot is copied through its own getCopy, so every element must be non-null. A null
		// array, as left by the no-argument constructor, stays null in the copy.
		if (null != portInf) {
			int iPortNum = portInf.length;
			infoData.portInf = new PortDataReport[iPortNum];
			for (int i = 0; i < iPortNum; ++i) {
				infoData.portInf[i] = portInf[i].getCopy();
			}
		}
		// The port count is copied as stored, not recomputed from the array length, so the two can
		// differ if a caller set them independently.
		infoData.iCurrentPortNum = this.iCurrentPortNum;
		infoData.iPortDataRefreshStatus = this.iPortDataRefreshStatus;
		return infoData;
	}

	/**
	 * 根据设计返回数据StringBuffer
	 * 
	 * @return
	 */
	public StringBuffer getPrintReport() {
	    StringBuffer strBuffer = new StringBuffer();
	    String sign = ":";
	    String splitSign = ",";

	    strBuffer.append("iCurrentPortNum").append(sign).append(iCurrentPortNum).append(splitSign);
	    strBuffer.append("iPortDataRefreshStatus").append(sign).append(iPortDataRefreshStatus);
	 return strBuffer;
	}
}
