package com.huawei.ilmt.common.utilcomponent;

/**BasicSplitPane的扩展Class
 */
public class ExpandedBasicSplitPaneUI extends
        om.extern.common.utilcomponent.ExpandedBasicSplitPaneUI
{

	
}
