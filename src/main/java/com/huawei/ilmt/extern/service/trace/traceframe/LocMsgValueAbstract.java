/*
 * Base for location values with the same layout as the filter value base: a fixed 32-byte slot
 * that the subclass's appendParameterValue fills, padded with zeros so the output is always
 * getSize bytes. The owning LocMsg is stored through setLogMsg in a protected field that
 * subclasses can read. LOC_VALUE_LEN is protected, so subclasses can size their data against it.
 */
package com.huawei.ilmt.extern.service.trace.traceframe;

import com.huawei.iview.util.DebugTracer;

import java.nio.ByteBuffer;

/**
 * 此类定义了为日志提供的公共的几个方法和共同的常数 并且定义了一个需要被子类实现的抽象方法
 * 
 */
public abstract class LocMsgValueAbstract implements Component
{
	/**
	 * 成员对象m_locMsg是指向一个LocMsg 对象的引用
	 */
    protected LocMsg m_locMsg;
    
    protected static final int LOC_VALUE_LEN = 32;
    
    /**
     * 为成员对象m_locMsg赋值
     * @param locMsg LocMsg 对象的引用
     */
    public void setLogMsg( LocMsg locMsg )
    {
    	if ( null == locMsg )
    	{
    		DebugTracer.trace( DebugTracer.DEBUG_TRACE, "[Trace] LocMsgValueAbstract ", " public void setLogMsg(LocMsg locMsg)", "the param locMsg is null" );
    	}
    	
    	m_locMsg = locMsg; 
    }
    
    public byte[] toByteArray( )
    {
    	// The buffer is allocated at getSize, so a subclass that overrides getSize changes both
    	// the slot and the padding.
    	ByteBuffer buffer = ByteBuffer.allocate( getSize( ) );
    	
    	appendParameterValue( buffer );
    	
    	appendUnuse( buffer );
    	
    	return( buffer.array( ) );
    }
	
	/**
	 * 抽象方法，需要被子类实现。作用就是把成员变量的内容值添加到ByteBuffer里面。
	 * @param buffer ByteBuffer 缓冲区
	 */
	protected abstract void appendParameterValue( ByteBuffer buffer );
	
	protected void appendUnuse( ByteBuffer buffer )
	{
		if ( null == buffer )
		{
			DebugTracer.trace( DebugTracer.DEBUG_TRACE, "[Trace] LocMsgValueAbstract ", " protected void appendUnuse(ByteBuffer buffer)", "the param buffer is null");			
		}
		
		// If getValueSize is smaller than the bytes actually written, the extra zeros overflow the
		// buffer; if it is larger, fewer zeros are written, but allocate has already zero-filled
		// the array.
		int unuseLength = getSize( ) - getValueSize( );
		
		buffer.put( new byte[ unuseLength ] );
	}
	
	public abstract int getValueSize( );
		
    public int getSize( )
    {
        return LOC_VALUE_LEN;
    }
}
