package com.huawei.iview.templates.propertyform;

/*
 * Inner class used by the Property Form Table Data Model in order to hold the intermediate 
 * information of expanded state for each toplevel node(property).
 */
final class Data 
{
	/**
	 * The list of hidden values from the expanded state.
	 */
	
	Object[] value; 
	/**
	 * The status of whether the additional property values are visible.
	 */
	
	boolean visible;
}
