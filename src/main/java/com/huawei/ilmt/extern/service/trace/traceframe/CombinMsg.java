/*
 * Base for combination-condition messages, which serialize to one 4-byte int that holds the
 * combination mode and leave setParameters to subclasses.
 */
package com.huawei.ilmt.extern.service.trace.traceframe;

import java.nio.ByteBuffer;

public abstract class CombinMsg implements Component
{
	/**
	 * 成员变量combination表示组合条件的组合方式。
	 */
	protected int m_combination;
	
	private static final int SIZE = 4;
	
	public CombinMsg( )
	{
		m_combination = 0;
	}
	
    public byte[] toByteArray( )
    {
    	ByteBuffer bf = ByteBuffer.allocate( getSize( ) );
    	// ByteBuffer is big-endian by default, so a combination value of 1 becomes the bytes 00 00
    	// 00 01.
    	bf.putInt( m_combination );

    	return bf.array( );
    }
	
	public int getSize( )
	{
		return SIZE;
	}
}
