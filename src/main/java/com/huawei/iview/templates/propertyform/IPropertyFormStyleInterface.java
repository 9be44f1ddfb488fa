package com.huawei.iview.templates.propertyform;

/**
 * This interface is used by the PropertyFormTemplate to load save the style
 * information (about Properties, Listeners Associations etc.) either from File
 * and to File. If the ModellerTemplate uses the Save/Load methods internally
 * then this method is a must for this template. But if it doesn't use it, then
 * the implementors can pass a null instead.
 */

public interface IPropertyFormStyleInterface
{
	/**
	 * The Implementors of this interface are supposed to return the correct 
	 * PropertyFormStyleInformation Object.
	 * @return PropertyFormStyleInformation The object containing all the Information
	 * of the PropertyFormTemplate.
	 * @throws Exception If any error is encountered while loading the information.
	 */
	PropertyFormStyleInformation loadInformation() throws Exception;
	/**
	 * The PropertyFormTemplate will call this method with the information it has,
	 * to be saved. The implementors are expected to do as they fit with this.
	 * @param fi The PropertyFormStyleInformation Object Containing all the 
	 * information of the PropertyFormTemplate.
	 * @throws Exception If any error is encountered while saving the information.
	 */
	void saveInformation(PropertyFormStyleInformation fi) throws Exception;	
}
