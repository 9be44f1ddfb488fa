package com.huawei.lmtiview.service.toporru;

/**
 * <p>
 * Title: ONT拓扑模块
 * </p>
 * <p>
 * Description: ONT拓扑所需要的线路参数内容
 * </p>
 * 
 */

public class TopoLineStruct {
	/**
	 * PhyPosID1 光设备物理位置标识1
	 */
	public int PhyPosID1 = 0; // 光设备物理位置标识1

	/**
	 * CabinetNo1 机柜号1
	 */
	public byte CabinetNo1 = 0; // 机柜号1

	/**
	 * FrameNo1 框号1
	 */
	public short FrameNo1 = 0; // 框号1

	/**
	 * SlotNo1 槽位号1
	 */
	public byte SlotNo1 = 0; // 槽位号1

	/**
	 * PortNo1 端口号1
	 */
	public byte PortNo1 = 0; // 端口号1

	/**
	 * PhyPosID2 光设备物理位置标识2
	 */
	public int PhyPosID2 = 0; // 光设备物理位置标识2

	/**
	 * CabinetNo2 机柜号2
	 */
	public byte CabinetNo2 = 0; // 机柜号2

	/**
	 * FrameNo2 框号2
	 */
	public short FrameNo2 = 0; // 框号2

	/**
	 * SlotNo2 槽位号2
	 */
	public byte SlotNo2 = 0; // 槽位号2

	/**
	 * PortNo2 端口号2
	 */
	public byte PortNo2 = 0; // 端口号2

	/**
	 * AlmStatus 告警状态
	 */
	public byte AlmStatus = 0; // 告警状态:0拓扑图未建立单板上报线路时调用lmt拓扑线路接口，该字段是无意义的
	// 1:Critical 严重告警，2:Major 重要告警，3:Minor 次要告警，4:None 无告警。

	/**
	 * AdmStatus 单板管理状态
	 */
	public byte AdmStatus = 0; // 单板管理状态:0:Commissioned配置态，1:Decommissioned非配置态。
	/**
	 * OperateStatus 单板实际状态
	 */
	public byte OperateStatus = 0;// 单板实际状态:0未插入，1:Up正常, 2:Down异常不能用。

	/**
	 * StandbyStatus 单板主备状态
	 */
	public byte StandbyStatus = 0;// 单板主备状态:0:Unknown未知，1:Hotstandby热备，2:Coldstandby冷备,
	// 3:Active主用。

	/**
	 * AvailabilityStatus 故障
	 */
	public short AvailabilityStatus = 0;// 故障:0:None无故障，1:Degraded性能下降，2:Faulty故障。

	// 其他
	public byte lineType = 0; // 1:CNet线路，2:纤缆线路，4:普通线路

	/**
	 * LineState 线路状态
	 */
	public int LineState = 0; // 线路状态 0,活动，1保护倒换，2不活动

}
