package com.huawei.iview.templates.propertyform;

import java.io.Serializable;

/**
 * This interface is implemented by the user to get the callback from the
 * PropertyFormTemplate when a Cell Value is changed or set. This is needed
 * to implement the Associations and/or Listeners of Property Form.
 */
public interface IPropertyFormListener extends Serializable 
{
	/**
	 * Callback method to be implemented by the Listener After a Cell 
	 * value is changed. This method will be called from the Editor 
	 * (Component) of the Cell on Stop Editing.
	 * @param form The PropertyFormTemplate containing the Property Name.
	 * @param prop The name of the property for which the Value is set.
	 * @param value The value Set in the property.
	 */
	void valueChanged(PropertyFormTemplate form, String prop, Object value);	
}
