/*
 * Pairs a display text with a separate value: toString returns the text, so anything that renders
 * the object shows it, and toValue returns the value.
 */
package com.huawei.ilmt.common.uibuilder.component;

public class ItemObject
{
	private String strItem = null;
	private String strValue = null;
	public ItemObject(String strItem, String strValue)
	{
		this.strItem = strItem;
		this.strValue = strValue;
	}
	
	public String toString()
	{
		return strItem;
	}
	
	public String toValue()
	{
		return strValue;
	}
}
