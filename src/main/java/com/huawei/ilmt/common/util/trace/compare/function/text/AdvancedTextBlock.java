package com.huawei.ilmt.common.util.trace.compare.function.text;

import com.huawei.ilmt.common.util.trace.compare.inf.text.TextBlock;

/**
 * One piece of a compared row: its offset in the row, its text, its type (one of the TextBlock
 * codes) and the row it belongs to.
 */
public class AdvancedTextBlock implements TextBlock
{
	private int offset;
	
	private String content;
	
	private int type;
	
	private int row;
	
	public AdvancedTextBlock( int offset, String content, int type, int row )
	{
		this.offset = offset;
		this.content = content;
		this.type = type;
		this.row = row;
	}
	
	public int getRow( )
	{
		return row;
	}
	
	public int getOffset( )
	{
		return offset;
	}
	
	public int getType( )
	{
		return type;
	}
	
	public String getContent( )
	{
		return content;
	}
}
