package com.huawei.iview.templates.treepropertyform;

/**
 * This interface is implemented by the user to get the callback from the
 * TreePropertyForm when the value of a property is changed.
 */
public interface ITreePropertyFormListener
{
	/**
	 * Callback method called after the value of a property is changed.
	 * @param form The TreePropertyForm containing the property.
	 * @param prop The name of the property for which the value is set.
	 * @param value The value set in the property.
	 */
	void valueChanged(TreePropertyForm form, String prop, Object value);
}
