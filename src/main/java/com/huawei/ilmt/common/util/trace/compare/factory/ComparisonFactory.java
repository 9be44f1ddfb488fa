/*
 * Maps a comparison type code to a Comparable by fetching the tree comparer for 1 or the text
 * comparer for 0 through their getInstance methods; nothing is cached here.
 */
package com.huawei.ilmt.common.util.trace.compare.factory;

import com.huawei.ilmt.common.util.trace.compare.function.text.AdvancedTextCompare;
import com.huawei.ilmt.common.util.trace.compare.function.tree.CompareTree;
import com.huawei.ilmt.common.util.trace.compare.inf.Comparable;

public class ComparisonFactory
{
	
	/**
	 * 1 为树形比较，0 为文本比较，其他类型返回 null
	 */
	public static Comparable getComparison( int type )
	{
		Comparable compare = null;
		
		if ( 1 == type )
		{
			compare = CompareTree.getInstance(  );
		} else if ( 0 == type )
		{
			compare = AdvancedTextCompare.getInstance(  );
		}
		return compare;
	}
}
