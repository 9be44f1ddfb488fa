/*
 * Port is a device panel item that only passes its constructor arguments to DevicePanelItem and
 * adds no state or drawing of its own.
 */
package com.huawei.iview.templates.devicepanel.model.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;

import java.awt.Rectangle;

/**
 * 
 * 这个类所对应的数据源中的字段.
 * 
 *
 */

public class Port extends DevicePanelItem{

	/**自定义的Port构造方法，主要用于单个端口图片的绘制.
	 *
	 *@param componentId 此Port项的对应的组件Id
	 *@param relatedTreeNodeId 此Port项对应的树节点Id
	 *@param bound Port绘制的边界
	 *
	 * */
	public Port(
			String componentId,
			String relatedTreeNodeId,
			Rectangle bound ) {
		super(componentId, relatedTreeNodeId, bound);
		
	}

	public Port(ComponentData data, Rectangle bound) {
		super(data, bound);
	}
	
}
