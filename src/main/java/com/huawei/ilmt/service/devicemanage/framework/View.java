package com.huawei.ilmt.service.devicemanage.framework;

import java.util.List;

/**
 * View接口定义了底层设备状态监控面板必须具备的功能
 * 
 */
public interface View {
	/**
	 * 获取View的主键唯一标示ID
	 * 
	 * @return String View的ID
	 */
	String getViewID();

	/**
	 * 获取View的类型
	 * 
	 * @return String View的类型
	 */
	String getViewType();

	/**
	 * 获取View的名称
	 * 
	 * @return String View的名称
	 */
	String getViewName();

	/**
	 * 返回Panel作为树形视图节点的默认Panel对象
	 * 
	 * @return ViewPanel 默认Panel对象
	 */
	ViewPanel getViewPanel();

	/**
	 * 该View对象根据Communicator对象传来的事件Event和Event所需要的初始化数据来更新自己的监控视图
	 * 
	 * @param eventID
	 *            事件ID标识，用于View对象识别该事件的来源
	 * @param eventInitData
	 *            事件初始化数据，用于在事件发生之后由View对象完成View视图更新需要的初始化数据
	 * @param blLastCommunicator
	 *            是否是最后一个与View对象相关联的Communicator对象，如果是true则为最后一个，false则不是
	 * @param resultList
	 *            包含eventInitData所代表的事件发生后的所有与View对象相关联的Communicator所产生的eventInitData数据，其中最后一个元素是当前Communicator所产生的eventInitData数据
	 * @return boolean 更新失败时返回false，该View随后会被关闭
	 */
	boolean updateView(int eventID, Object eventInitData, boolean blLastCommunicator, List resultList);

	/**
	 * 关闭View时的处理
	 */
	void closeView();

	/**
	 * 初始化View时的处理
	 */
	boolean openView(Object paramObj);
}
