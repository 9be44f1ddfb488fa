/*
 * Makes the external CheckCombox available here, passing items and the multi-state flag through
 * unchanged.
 */
package com.huawei.ilmt.common.utilcomponent;

public class CheckCombox extends om.extern.common.utilcomponent.CheckCombox {
	public CheckCombox(Object items[], boolean _bMutilState)
	{
		super(items,_bMutilState);
	}
}
