/*
 * Forwards each list selection event from the action list to the owning SoftwareUpdatePanel's
 * optionTypeList_valueChanged.
 */
package com.huawei.lmtiview.service.softwaremgr;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <p>标题: 侦听操作类型的列表选择适配器</p>
 * <p>描述: iLMT特性</p>
 */
class SoftwareUpdatePanel_optionTypeList_listSelectionAdapter implements
        ListSelectionListener
{
    /**
	 * 软件升级面板类
	 */
	SoftwareUpdatePanel adaptee;
	
	/**
	 * 构造方法
	 * @param adaptee
	 */
	SoftwareUpdatePanel_optionTypeList_listSelectionAdapter(
			SoftwareUpdatePanel adaptee)
	{
		this.adaptee = adaptee;
	}
	
	/**
	 * 将列表选择事件转发给面板处理
	 * @param e ListSelectionEvent
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		// All filtering, such as skipping events that are still adjusting, is done by the panel
		// method.
		adaptee.optionTypeList_valueChanged(e);
	}
}
