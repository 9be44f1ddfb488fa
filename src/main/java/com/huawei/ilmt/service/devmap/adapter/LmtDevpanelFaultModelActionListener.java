/*
 * Passes a clicked menu item and a fixed parameter id to a fault model's menu handler.
 */
package com.huawei.ilmt.service.devmap.adapter;

import com.huawei.ilmt.extern.service.devmap.alarm.LmtDevpanelFaultModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public final class LmtDevpanelFaultModelActionListener implements ActionListener
{
	//**************************************************************************
	//*****   Fields
	//**************************************************************************

	/**
	 * 故障模型对象，负责处理菜单动作
	 */
	private LmtDevpanelFaultModel falutModel = null;
	
	/**
	 * 参数ID，随菜单项一起传给故障模型
	 */
	private String paramID = null;
	
	//**************************************************************************
	//*****   Methods
	//**************************************************************************

	
	/**
	 * 构造函数
	 * 
	 * @param model 故障模型对象	[IN]
	 * @param para 参数ID		[IN]
	 */
	public LmtDevpanelFaultModelActionListener(LmtDevpanelFaultModel model,String para)
	{
		this.falutModel = model;
		this.paramID = para;
	}
	
	/**
	 * 将菜单项交给故障模型处理
	 * 
	 * @param e 事件对象		[IN]
	 */
	public void actionPerformed(ActionEvent e)
	{
		// The event source is cast to JMenuItem, so this listener must be registered only on menu
		// items, or the cast throws.
		JMenuItem menuItem = (JMenuItem)e.getSource();
		falutModel.menu_actionPerformed(menuItem,paramID);	
	}
}
