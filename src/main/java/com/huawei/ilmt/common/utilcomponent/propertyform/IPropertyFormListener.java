package com.huawei.ilmt.common.utilcomponent.propertyform;

import java.io.Serializable;

/**
 * @Description: Property form listener
 */
public interface IPropertyFormListener extends Serializable
{
	/**
	 * @Title: valueChanged
	 * @Description: Called when control value changed.
	 * @param PropertyFormTemplate propertyForm: Parent panel
	 * @param String formName: Name of parameter changed
	 * @param Object value: New value of the parameter
	 */
	public void valueChanged(PropertyFormTemplate propertyForm, String formName, Object value);
}
