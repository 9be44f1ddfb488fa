/*
 * Chooses the button-status observer for a comparison pair from the category of its left message
 * info, the same way the listener factory chooses listeners. Category 1 uses the tree observer's
 * getInstance, category 0 the text observer's, and any other category returns null. A null pair is
 * rejected with IllegalArgumentException before any lookup.
 */
package com.huawei.ilmt.common.util.trace.compare.factory;

import com.huawei.ilmt.common.util.trace.compare.control.action.TextShowDiffBtnStatusObserver;
import com.huawei.ilmt.common.util.trace.compare.control.action.TreeShowDiffBtnStatusObserver;
import com.huawei.ilmt.common.util.trace.compare.gui.CmpPairInformation;
import com.huawei.ilmt.common.util.trace.compare.inf.ButtonStatusObsInterface;

public class ShowDiffBtnStatusObserverFactory
{
	
	public static ButtonStatusObsInterface getShowDiffObserver( CmpPairInformation cmpInfo )
	{
		if ( cmpInfo == null )
		{
			throw new IllegalArgumentException( "cmpInfo" + cmpInfo );
		}
		
		ButtonStatusObsInterface object = null;
		
		// 1 为树形消息，0 为文本消息
		int type = cmpInfo.getLeftMsgInfoStruct( ).getMsgCategory( );
		if ( type == 1 )
		{
			object = TreeShowDiffBtnStatusObserver.getInstance( cmpInfo );
		} else if ( type == 0 )
		{
			object = TextShowDiffBtnStatusObserver.getInstance( cmpInfo );
		}
		
		return object;
	}
}
