/*
 * Chinese variant that ResourceBundle picks for the zh_CN locale, mapping the same two keys.
 */
package com.huawei.ilmt.common.utilcomponent.propertyform;

import java.util.ListResourceBundle;

public class PropertyFormResourceBundle_zh_CN extends ListResourceBundle
{
    static final Object[][] contents = new String[][]
	{{"Name","名称"},
	 {"Value","值"}};

	public Object[][] getContents()
	{
		return contents;
	}
}
