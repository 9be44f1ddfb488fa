/*
 * Value object pairing one left row and one right row of text with their row indices, as read by
 * the text line comparer. Equality and hashing both cover all four fields, so two instances match
 * only when both texts and both indices agree. The texts are fixed after construction, while the
 * package-private setters let code in the same package move the indices.
 */
package com.huawei.ilmt.common.util.trace.compare.function.text;

import com.huawei.ilmt.common.util.trace.compare.inf.text.CompareRow;

public class AdvancedCompareRow implements CompareRow
{
	private String leftRow;
	
	private int indexLeft;
	
	private String rightRow;
	
	private int indexRight;
	
	public AdvancedCompareRow( String leftRow, int indexLeft, String rightRow, int indexRight )
	{
		this.leftRow = leftRow;
		this.indexLeft = indexLeft;
		this.rightRow = rightRow;
		this.indexRight = indexRight;
	}
	
	public int hashCode( )
	{
		// Folds left text, left index, right text and right index with the 17/37 scheme; equal
		// objects get equal hashes because equals checks the same four fields.
		int ret = 17;
		ret = 37 * ret + leftRow.hashCode( );
		ret = 37 * ret + indexLeft;
		ret = 37 * ret + rightRow.hashCode( );
		ret = 37 * ret + indexRight;
		return ret;
	}
	
	public boolean equals( Object o )
	{
		if ( this == o )
		{
			return true;
		}
		if ( o instanceof AdvancedCompareRow )
		{
			AdvancedCompareRow temp = (AdvancedCompareRow)o;
			String tl = temp.leftRow;
			String tr = temp.rightRow;
			// If the other instance holds a null text the result is false, so in that case only
			// the same reference counts as equal.
			if ( temp.indexLeft == indexLeft && temp.indexRight == indexRight && tl != null && tl.equals( leftRow ) && tr != null
					&& tr.equals( rightRow ) )
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * @return Returns the leftRow.
	 */
	public String getLeftRowContent( )
	{
		return leftRow;
	}
	
	/**
	 * @return Returns the rightRow.
	 */
	public String getRightRowContent( )
	{
		return rightRow;
	}
	
	/**
	 * @return Returns the indexLeft.
	 */
	public int getLeftRowIndex( )
	{
		return indexLeft;
	}
	
	/**
	 * @return Returns the indexRight.
	 */
	public int getRightRowIndex( )
	{
		return indexRight;
	}
	
	final void setLeftRowIndex( int indexLeft )
	{
		this.indexLeft = indexLeft;
	}
	
	final void setRightRowIndex( int indexRight )
	{
		this.indexRight = indexRight;
	}
	
}
