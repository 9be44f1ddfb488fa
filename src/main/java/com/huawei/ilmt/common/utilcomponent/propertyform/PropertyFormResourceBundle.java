/*
 * Supplies the default labels for the "Name" and "Value" keys through standard ListResourceBundle
 * lookup.
 */
package com.huawei.ilmt.common.utilcomponent.propertyform;

import java.util.ListResourceBundle;

public class PropertyFormResourceBundle extends ListResourceBundle
{
    static final Object[][] contents = new String[][]
	{{"Name","Name"},
	 {"Value","Value"}};

	public Object[][] getContents()
	{
		return contents;
	}
	
}
