package com.huawei.ilmt.common.utilcomponent.propertyform;

import java.io.Serializable;

import javax.swing.JComponent;

/**
 * @Description: Properity show edit interface
 */

public interface IEditorInterface extends Serializable {
	/**
	 * @Title: getEditor
	 * @Description: Get edit result
	 * @param Object: value=the origin value
	 */
	public JComponent getEditor(Object value);

	/**
	 * @Title: setParentEditor
	 * @Description: Set edit parent node
	 */
	public void setParentEditor(PropertyFormCellEditor parent);

	/**
	 * @Title: getValue
	 * @Description: Get current value
	 */
	public Object getValue();
}
