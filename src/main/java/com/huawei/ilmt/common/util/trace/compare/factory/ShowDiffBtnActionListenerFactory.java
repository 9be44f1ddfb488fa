/*
 * Chooses the show-difference button listener for a comparison pair from the message category of
 * its left message info. Category 1 builds a new tree listener on every call, category 0 asks the
 * text listener's getInstance, and any other category returns null. The direction string is passed
 * through unchanged to whichever listener is chosen.
 */
package com.huawei.ilmt.common.util.trace.compare.factory;

import com.huawei.ilmt.common.util.trace.compare.control.action.TextShowDiffBtnActionListener;
import com.huawei.ilmt.common.util.trace.compare.control.action.TreeShowDiffBtnActionListener;
import com.huawei.ilmt.common.util.trace.compare.gui.CmpPairInformation;

import java.awt.event.ActionListener;

public class ShowDiffBtnActionListenerFactory
{
	
	public static ActionListener getShowDiffAction( CmpPairInformation cmpInfo, String direction )
	{
		if( cmpInfo == null || direction == null )
		{
			throw new IllegalArgumentException( "cmpInfo=" + cmpInfo + "  direction" + direction );
		}
		ActionListener action = null;
		
		// 1 为树形消息，0 为文本消息
		int type = cmpInfo.getLeftMsgInfoStruct( ).getMsgCategory( );
		if ( type == 1 )
		{
			action = new TreeShowDiffBtnActionListener( cmpInfo, direction );
		} else if ( type == 0 )
		{
			action = TextShowDiffBtnActionListener.getInstance( cmpInfo, direction );
		}
		return action;
	}
}
