/*
 * Turns pairs of text rows into per-row difference lines built from text blocks, each block
 * holding a start offset, its text, a kind code and the row number. compareRow walks the rows and,
 * for each pair, either marks the line equal, splits it with a recursive longest-common-substring
 * search (getDiff), or splits it at the matched character positions of a longest common
 * subsequence. getDiff reads the originLeft and originRight fields, so resetOriginStr must set
 * them to the compared strings before each top-level getDiff call. Blocks from getDiff arrive out
 * of order and are sorted afterwards.
 */
package com.huawei.ilmt.common.util.trace.compare.function.text;

import com.huawei.ilmt.common.util.trace.compare.function.text.util.LCSPosition;
import com.huawei.ilmt.common.util.trace.compare.function.text.util.LongestCommonSubsequence;
import com.huawei.ilmt.common.util.trace.compare.function.text.util.LongestCommonSubstring;
import com.huawei.ilmt.common.util.trace.compare.inf.CompareResult;
import com.huawei.ilmt.common.util.trace.compare.inf.text.CompareRow;
import com.huawei.ilmt.common.util.trace.compare.inf.text.CompareTextLine;

import java.util.ArrayList;
import java.util.List;

public class AdvancedFindDiffrences implements CompareTextLine
{
	/**
	 * Empty-string marker; comparing against it tests for empty content, not for null.
	 */
	private static final String NULL = "";
	
	/**
	 * A row equal to the platform line separator counts as a blank line and is shown with
	 * AdjustText's placeholder text instead of its own content.
	 */
	private static final String SPACE_LINE = System.getProperty( "line.separator" );
	
	/**
	 * Full left and right strings of the current getDiff run; getDiff cuts the part before each
	 * match out of these, so they must be the compared strings starting at offset zero.
	 */
	private String originLeft;
	
	private String originRight;
	
	/**
	 * 逐行比较左右内容，生成每行的差异块
	 * 
	 * @param ret
	 * @return
	 */
	public CompareResult compareRow( CompareRow[] ret )
	{
		// A null array is rejected; each row's left and right text must also be non-null, since
		// both are used through method calls below.
		if ( ret == null )
		{
			throw new NullPointerException( );
		}
		ArrayList list = new ArrayList( );
		int tempLength = ret.length;
		
		// The loop index, not the row's own stored index, becomes the row number on every block.
		for ( int i = 0; i < tempLength; i++ )
		{
			String tempLeft = ret[i].getLeftRowContent( );
			String tempRight = ret[i].getRightRowContent( );
			// 最长相同子串
			String lcString = LongestCommonSubstring.findLCSubstring( tempLeft, tempRight );
			// 最长相同子序列
			String lcSequence = LongestCommonSubsequence.findLCSequence( tempLeft, tempRight );
			
			// Equal rows are not split: each side gets one code-0 block spanning the whole text.
			if ( tempLeft.equals( tempRight ) )
			{
				// 左右字符串相等的情况
				AdvancedTextBlock left = new AdvancedTextBlock( 0, tempLeft, 0, i );
				AdvancedTextBlock right = new AdvancedTextBlock( 0, tempRight, 0, i );
				List lb = new ArrayList( );
				List rb = new ArrayList( );
				lb.add( left );
				rb.add( right );
				list.add( new AdvancedTextLine( lb, rb, true ) );
			}
			else if ( lcSequence.trim( ).length( ) <= lcString.length( ) && lcString.trim( ).length( ) > 0 )
			{
				// 最长相同子序列长度小于等于最长相同子串且最长相同子串不为""的情况
				list.add( compareByLCSubstring( tempLeft, tempRight, i ) );
			}
			else
			{
				// 其余情况，统一按最长相同子序列排列
				list.add( compareByPosition( tempLeft, tempRight, i ) );
			}
		}
		return new AdvancedTextCompareResult( list );
	}
	
	/**
	 * 按LCS处理
	 * 
	 * @param left
	 * @param right
	 * @return
	 */
	private AdvancedTextLine compareByPosition( String left, String right, int row )
	{
		assert left != null && right != null && row >= 0;
		AdvancedTextLine ret = null;
		// The entries are expected in rising order on both sides, one per matched character; the
		// loop below slices the text between consecutive positions.
		List pos = LongestCommonSubsequence.getLCSPosition( left, right );
		if ( pos.size( ) == 0 )
		{
			// 左右最长相同子序列长度为0的情况，即左右字符串完全不同
			ret = new AdvancedTextLine( );
			// A blank-line side shows the placeholder with code 3; any other text becomes one
			// code-1 block.
			if ( SPACE_LINE.equals( left ) )
			{
				AdvancedTextBlock blockLeft = new AdvancedTextBlock( 0, AdjustText.leftSpaceLine, 3, row );
				ret.addLeftTextBlock( blockLeft );
			}
			else
			{
				AdvancedTextBlock blockLeft = new AdvancedTextBlock( 0, left, 1, row );
				ret.addLeftTextBlock( blockLeft );
			}
			if ( SPACE_LINE.equals( right ) )
			{
				AdvancedTextBlock blockRight = new AdvancedTextBlock( 0, AdjustText.rightSpaceLine, 3, row );
				ret.addRightTextBlock( blockRight );
			}
			else
			{
				AdvancedTextBlock blockRight = new AdvancedTextBlock( 0, right, 1, row );
				ret.addRightTextBlock( blockRight );
			}
			// Only two empty strings count as same here; a blank line against other text does not.
			if ( NULL.equals( left ) && NULL.equals( right ) )
			{
				ret.setIsSame( true );
			}
			else
			{
				ret.setIsSame( false );
			}
		}
		//两者均为空白行
		else if ( left.equals( SPACE_LINE ) && right.equals( SPACE_LINE ) )
		{
			// Checked after the empty-match case, so it applies only when at least one matched
			// position exists.
			ret = new AdvancedTextLine( );
			AdvancedTextBlock blockLeft = new AdvancedTextBlock( 0, AdjustText.leftSpaceLine, 3, row );
			ret.addLeftTextBlock( blockLeft );
			AdvancedTextBlock blockRight = new AdvancedTextBlock( 0, AdjustText.rightSpaceLine, 3, row );
			ret.addRightTextBlock( blockRight );
			ret.setIsSame( true );
		}
		else if ( left.equals( right ) )
		{
			// 左右字符串完全一致的情况
			ret = new AdvancedTextLine( );
			AdvancedTextBlock blockLeft = new AdvancedTextBlock( 0, left, 0, row );
			ret.addLeftTextBlock( blockLeft );
			AdvancedTextBlock blockRight = new AdvancedTextBlock( 0, right, 0, row );
			ret.addRightTextBlock( blockRight );
			ret.setIsSame( true );
		}
		else
		{
			// 左右最长相同子序列长度大于0，且左右字符串不相等，即左右字符串有相等的成分
			ret = new AdvancedTextLine( );
			// Cursors marking where the next unmatched stretch starts on each side.
			int indexLeft = 0;
			int indexRight = 0;
			int size = pos.size( );
			for ( int i = 0; i < size; i++ )
			{
				// For left "axb", right "ab" and positions (0,0),(2,1): the left side yields "a"
				// matched at 0, "x" unmatched at 1 and "b" matched at 2; the right side yields "a"
				// at 0 and "b" at 1; every empty slice is dropped.
				LCSPosition position = (LCSPosition)pos.get( i );
				//开始处理左侧
				AdvancedTextBlock leftBlock = new AdvancedTextBlock( indexLeft, left.substring( indexLeft, position.getLeftIndex( ) ),
						1, row );
				if ( !NULL.equals( leftBlock.getContent( ) ) )
				{
					ret.addLeftTextBlock( leftBlock );
				}
				// Steps past the single matched character so the next gap starts right after it.
				indexLeft = position.getLeftIndex( ) + 1;
				leftBlock = new AdvancedTextBlock( position.getLeftIndex( ), left.substring( position.getLeftIndex( ), indexLeft ),
						2, row );
				if ( !NULL.equals( leftBlock.getContent( ) ) )
				{
					ret.addLeftTextBlock( leftBlock );
				}
				// After the final match, whatever text remains on this side becomes one trailing
				// unmatched block.
				if ( i == size - 1 )
				{
					leftBlock = new AdvancedTextBlock( indexLeft, left.substring( indexLeft, left.length( ) ), 1,
							row );
					if ( !NULL.equals( leftBlock.getContent( ) ) )
					{
						ret.addLeftTextBlock( leftBlock );
					}
				}
				//开始处理右侧
				AdvancedTextBlock rightBlock = new AdvancedTextBlock( indexRight, right.substring( indexRight, position.getRightIndex( ) ),
						1, row );
				if ( !NULL.equals( rightBlock.getContent( ) ) )
				{
					ret.addRightTextBlock( rightBlock );
				}
				indexRight = position.getRightIndex( ) + 1;
				rightBlock = new AdvancedTextBlock( position.getRightIndex( ), right.substring( position.getRightIndex( ), indexRight ),
						2, row );
				if ( !NULL.equals( rightBlock.getContent( ) ) )
				{
					ret.addRightTextBlock( rightBlock );
				}
				if ( i == size - 1 )
				{
					rightBlock = new AdvancedTextBlock( indexRight, right.substring( indexRight, right.length( ) ),
							1, row );
					if ( !NULL.equals( rightBlock.getContent( ) ) )
					{
						ret.addRightTextBlock( rightBlock );
					}
				}
			}
			ret.setIsSame( false );
		}
		return ret;
	}
	
	/**
	 * 按最大公共子字符串处理
	 * 
	 * @param left
	 * @param right
	 * @param row
	 * @return
	 */
	private AdvancedTextLine compareByLCSubstring( String left, String right, int row )
	{
		assert left != null && right != null && row >= 0;
		// 最长相同子序列
		AdvancedTextLine ret = null;
		// The subsequence only picks the case; the split in the last branch comes from getDiff's
		// substring search.
		String LCS = LongestCommonSubsequence.findLCSequence( left, right );
		if ( NULL.equals( LCS ) )
		{
			// 左右最长相同子序列为""的情况，即左右字符串完全不同
			ret = new AdvancedTextLine( );
			if ( SPACE_LINE.equals( left ) )
			{
				AdvancedTextBlock blockLeft = new AdvancedTextBlock( 0, AdjustText.leftSpaceLine, 3, row );
				ret.addLeftTextBlock( blockLeft );
			}
			else
			{
				AdvancedTextBlock blockLeft = new AdvancedTextBlock( 0, left, 1, row );
				ret.addLeftTextBlock( blockLeft );
			}
			if ( SPACE_LINE.equals( right ) )
			{
				AdvancedTextBlock blockRight = new AdvancedTextBlock( 0, AdjustText.rightSpaceLine, 3, row );
				ret.addRightTextBlock( blockRight );
			}
			else
			{
				AdvancedTextBlock blockRight = new AdvancedTextBlock( 0, right, 1, row );
				ret.addRightTextBlock( blockRight );
			}
			if ( NULL.equals( left ) && NULL.equals( right ) )
			{
				ret.setIsSame( true );
			}
			else
			{
				ret.setIsSame( false );
			}
		}
		//两者均为空白行
		else if ( LCS.equals( SPACE_LINE ) )
		{
			// Reached whenever the common subsequence is exactly the line separator; the row is
			// then marked same, with placeholders on both sides.
			ret = new AdvancedTextLine( );
			AdvancedTextBlock blockLeft = new AdvancedTextBlock( 0, AdjustText.leftSpaceLine, 3, row );
			ret.addLeftTextBlock( blockLeft );
			AdvancedTextBlock blockRight = new AdvancedTextBlock( 0, AdjustText.rightSpaceLine, 3, row );
			ret.addRightTextBlock( blockRight );
			ret.setIsSame( true );
		}
		else if ( left.equals( right ) )
		{
			// 左右字符串完全一致的情况
			ret = new AdvancedTextLine( );
			AdvancedTextBlock blockLeft = new AdvancedTextBlock( 0, left, 0, row );
			ret.addLeftTextBlock( blockLeft );
			AdvancedTextBlock blockRight = new AdvancedTextBlock( 0, right, 0, row );
			ret.addRightTextBlock( blockRight );
			ret.setIsSame( true );
		}
		else
		{
			ret = new AdvancedTextLine( );
			// Has to come before getDiff, which cuts the forward parts out of these fields.
			resetOriginStr( left, right );
			getDiff( left, 0, right, 0, row, ret );
			ret.setIsSame( false );
			// getDiff adds each match before the text around it, so blocks arrive out of position
			// order until sorted here.
			ret.sortLeft( );
			ret.sortRight( );
		}
		return ret;
	}
	
	/**
	 * Routes the comparison through the common subsequence: left is diffed against the
	 * subsequence, the subsequence against right, and the result keeps the left blocks of the
	 * first pass and the right blocks of the second.
	 */
	private AdvancedTextLine compareByCombination( String left, String right, int row )
	{
		assert left != null && right != null && row >= 0;
		// 最长相同子序列
		AdvancedTextLine ret = null;
		String LCS = LongestCommonSubsequence.findLCSequence( left, right );
		if ( NULL.equals( LCS ) )
		{
			// 左右最长相同子序列为""的情况，即左右字符串完全不同
			ret = new AdvancedTextLine( );
			if ( SPACE_LINE.equals( left ) )
			{
				AdvancedTextBlock blockLeft = new AdvancedTextBlock( 0, AdjustText.leftSpaceLine, 3, row );
				ret.addLeftTextBlock( blockLeft );
			}
			else
			{
				AdvancedTextBlock blockLeft = new AdvancedTextBlock( 0, left, 1, row );
				ret.addLeftTextBlock( blockLeft );
			}
			if ( SPACE_LINE.equals( right ) )
			{
				AdvancedTextBlock blockRight = new AdvancedTextBlock( 0, AdjustText.rightSpaceLine, 3, row );
				ret.addRightTextBlock( blockRight );
			}
			else
			{
				AdvancedTextBlock blockRight = new AdvancedTextBlock( 0, right, 1, row );
				ret.addRightTextBlock( blockRight );
			}
			if ( NULL.equals( left ) && NULL.equals( right ) )
			{
				ret.setIsSame( true );
			}
			else
			{
				ret.setIsSame( false );
			}
		}
		//两者均为空白行
		else if ( LCS.equals( SPACE_LINE ) )
		{
			ret = new AdvancedTextLine( );
			AdvancedTextBlock blockLeft = new AdvancedTextBlock( 0, AdjustText.leftSpaceLine, 3, row );
			ret.addLeftTextBlock( blockLeft );
			AdvancedTextBlock blockRight = new AdvancedTextBlock( 0, AdjustText.rightSpaceLine, 3, row );
			ret.addRightTextBlock( blockRight );
			ret.setIsSame( true );
		}
		else if ( left.equals( right ) )
		{
			// 左右字符串完全一致的情况
			ret = new AdvancedTextLine( );
			AdvancedTextBlock blockLeft = new AdvancedTextBlock( 0, left, 0, row );
			ret.addLeftTextBlock( blockLeft );
			AdvancedTextBlock blockRight = new AdvancedTextBlock( 0, right, 0, row );
			ret.addRightTextBlock( blockRight );
			ret.setIsSame( true );
		}
		else
		{
			// Each pass compares a different pair of strings, so the origin fields are reset
			// before each getDiff call.
			resetOriginStr( left, LCS );
			AdvancedTextLine resultLeft = new AdvancedTextLine( );
			getDiff( left, 0, LCS, 0, row, resultLeft );
			resetOriginStr( LCS, right );
			AdvancedTextLine resultRight = new AdvancedTextLine( );
			getDiff( LCS, 0, right, 0, row, resultRight );
			resultLeft.setRightTextBlocks( resultRight.getRightTextBlocks( ) );
			resultLeft.sortLeft( );
			resultRight.sortRight( );
			ret = resultLeft;
			ret.setIsSame( false );
		}
		return ret;
	}
	
	/**
	 * 获取左右字符串差异核心方法
	 * 
	 * @param a
	 *            左侧需要对比的子字符串
	 * @param offsetA
	 *            左侧当前子字符串的偏移量
	 * @param b
	 *            右侧需要对比的子字符串
	 * @param offsetB
	 *            右侧当前子字符串的偏移量
	 * @param row
	 *            当前行的行数
	 * @param result
	 *            存放结果的容器
	 */
	private void getDiff( String a, int offsetA, String b, int offsetB, int row, AdvancedTextLine result )
	{
		//判断左右是否为""
		boolean aIsNull = NULL.equals( a );
		boolean bIsNull = NULL.equals( b );
		if ( aIsNull && bIsNull )
		{
			//递归退出步骤
			return;
		}
		else if ( aIsNull && !bIsNull )
		{
			// Only the right side has text left, so all of it becomes one unmatched block at its
			// offset.
			AdvancedTextBlock blockRight = new AdvancedTextBlock( offsetB, b, 1, row );
			result.addRightTextBlock( blockRight );
			return;
		}
		else if ( !aIsNull && bIsNull )
		{
			AdvancedTextBlock blockLeft = new AdvancedTextBlock( offsetA, a, 1, row );
			result.addLeftTextBlock( blockLeft );
			return;
		}
		else
		{
			//求出待查比对左右字符串的LCS
			String LCS = LongestCommonSubstring.findLCSubstring( a, b );
			//判断LCS是否为""
			if ( NULL.equals( LCS ) )
			{
				// Both strings are non-empty on this path, so each side gets one unmatched block
				// covering all of it.
				if ( !NULL.equals( a ) )
				{
					AdvancedTextBlock blockLeft = new AdvancedTextBlock( offsetA, a, 1, row );
					result.addLeftTextBlock( blockLeft );
				}
				if ( !NULL.equals( b ) )
				{
					AdvancedTextBlock blockRight = new AdvancedTextBlock( offsetB, b, 1, row );
					result.addRightTextBlock( blockRight );
				}
				//递归退出步骤
				return;
			}
			else
			{
				// Offsets are absolute: the first occurrence of the match inside a, plus offsetA,
				// is its position in the full left string.
				AdvancedTextBlock blockLeft = new AdvancedTextBlock( a.indexOf( LCS ) + offsetA, LCS, 2, row );
				result.addLeftTextBlock( blockLeft );
				AdvancedTextBlock blockRight = new AdvancedTextBlock( b.indexOf( LCS ) + offsetB, LCS, 2, row );
				result.addRightTextBlock( blockRight );
				// The forward part is cut from originLeft with absolute offsets; this equals a's
				// own prefix because every call keeps a equal to the slice of originLeft that
				// starts at offsetA.
				String subAForward = originLeft.substring( offsetA, a.indexOf( LCS ) + offsetA );
				String subBForward = originRight.substring( offsetB, b.indexOf( LCS ) + offsetB );
				// Recursing on the parts before and after the match never overlaps them, so each
				// character ends up in exactly one block.
				getDiff( subAForward, offsetA, subBForward, offsetB, row, result );
				String subABack = a.substring( a.indexOf( LCS ) + LCS.length( ), a.length( ) );
				String subBBack = b.substring( b.indexOf( LCS ) + LCS.length( ), b.length( ) );
				// For a "xabcy" and b "abz" with match "ab" at 1 and 0: the forward call gets "x"
				// against "" and emits unmatched "x" at 0; the back call gets "cy" at 3 against
				// "z" at 2, which share nothing and become unmatched blocks.
				getDiff( subABack, a.indexOf( LCS ) + offsetA + LCS.length( ), subBBack, b.indexOf( LCS ) + offsetB + LCS.length( ), row,
						result );
			}
		}
	}
	
	/**
	 * Must receive the full strings before a top-level getDiff run; every getDiff caller here does
	 * this first.
	 */
	private void resetOriginStr( String a, String b )
	{
		originLeft = a;
		originRight = b;
	}
	
	/**
	 * @return Returns the originLeft.
	 */
	String getOriginLeft( )
	{
		return originLeft;
	}
	
	/**
	 * @param originLeft
	 *            The originLeft to set.
	 */
	void setOriginLeft( String originLeft )
	{
		this.originLeft = originLeft;
	}
	
	/**
	 * @return Returns the originRight.
	 */
	String getOriginRight( )
	{
		return originRight;
	}
	
	/**
	 * @param originRight
	 *            The originRight to set.
	 */
	void setOriginRight( String originRight )
	{
		this.originRight = originRight;
	}
	
	/**
	 * Sample run: sets the origin strings through the setters first, as getDiff requires, then
	 * diffs two fixed strings into a local result.
	 */
	public static void main( String[] args )
	{
		String a = "aaaaaacaaaaaabc";
		String b = "aaaaaabaaaaaa";
		AdvancedTextLine result = new AdvancedTextLine( );
		result.setIsSame( false );
		AdvancedFindDiffrences c = new AdvancedFindDiffrences( );
		c.setOriginLeft( a );
		c.setOriginRight( b );
		c.getDiff( a, 0, b, 0, 0, result );
	}
}
