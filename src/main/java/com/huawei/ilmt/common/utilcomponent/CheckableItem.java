/*
 * Makes the external CheckableItem available here, passing text and the multi-state flag through
 * unchanged.
 */
package com.huawei.ilmt.common.utilcomponent;

public class CheckableItem  extends om.extern.common.utilcomponent.CheckableItem {
	public CheckableItem(String text, boolean isMutilState)
	{
		super(text,isMutilState);
	}    
}
