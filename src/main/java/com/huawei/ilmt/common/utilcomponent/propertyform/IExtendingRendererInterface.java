package com.huawei.ilmt.common.utilcomponent.propertyform;

import java.awt.Color;

/**
 * 支持扩展的个性化渲染接口
 *
 */
public interface IExtendingRendererInterface extends IRendererInterface{
	/**
	 * 可编辑状态背景色
	 */
	Color getEditableBackground();
	
	/**
	 * 不可编辑状态背景色
	 */
	Color getNotEditableBackground();
}
