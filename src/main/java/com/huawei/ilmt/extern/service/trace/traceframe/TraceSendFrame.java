/*
 * Builds the outgoing trace frame: a header of command code, task handle, frame length and task
 * number, then a time window, the trace message chosen by the subclass, and a trailing relative
 * value. The constructor fixes the command code and asks the subclass for the message by trace ID.
 * Because of this, getTrcSndMsg runs before any subclass field initializers. setParameters must
 * run before toByteArray. It copies the handle from a TraceTaskStruct, fills the remaining header
 * fields from overridable hooks, and then fills the time and message parts, stopping at the first
 * one that fails.
 */
package com.huawei.ilmt.extern.service.trace.traceframe;

import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.ilmt.service.trace.tracedefinefiles.Sizeof;
import com.huawei.iview.util.DebugTracer;

import java.nio.ByteBuffer;

public abstract class TraceSendFrame implements Component
{	
	/**
	 * 固定值为0xC101
	 */
    protected short m_cmdCode;
    
    /**
     * 代表TraceSendFrame所在的TraceTask的句柄
     */
    protected short m_handle;
    
    /**
     * 表示sendframe的长度
     */
    protected short m_length;
    
    /**
     * 默认值为0
     */
    protected int m_taskNo;
    
    /**
     * 引用一个TraceTime的对象
     */
    protected TraceTime m_time;
    
    /**
     * 引用一个TrcSndMsg对象，在创建时根据traceID获取
     */
    protected TrcSndMsg m_trcSndMsg;
    
    /**
     * 默认值为 0
     */
    protected int m_relative;
    
    /**
     * sendframe的默认长度
     */
    private static final short SENDFRAME_LEN = 108;
    
    /**
     * 固值为0
     */
    private static final int TASK_NO = 0;
    
    /**
     * 固值为0
     */
    private static final int RELATIVE_DEFAULT_VALUE = 0;
    
    
    public TraceSendFrame( int traceID )
    {
    	// 0xC101 is 49409, above the short range, so the cast stores -16127; putShort still writes
    	// the bytes C1 01.
    	m_cmdCode = (short)0xC101;
    	
    	m_trcSndMsg = getTrcSndMsg( traceID );
    	m_time = getTraceTime( );
    }
    
	protected abstract TrcSndMsg getTrcSndMsg( int traceID );

	protected TraceTime getTraceTime( )
	{
		return new TraceTime( );
	}
	
	
    public byte[] toByteArray( )
    {
    	ByteBuffer bf = ByteBuffer.allocate( getSize( ) );
    	
        bf.putShort( m_cmdCode );
        bf.putShort( m_handle );
        bf.putShort( m_length );
        bf.putInt( m_taskNo );
    	        
        bf.put( m_time.toByteArray( ) );
        bf.put( m_trcSndMsg.toByteArray( ) );
        
        bf.putInt( m_relative );

    	return bf.array( );
    }
    
    public int getSize( )
    {
        // toByteArray allocates from this sum, so Sizeof.sizeof(this) must cover the fixed header
        // and trailer fields (three shorts and two ints, 14 bytes), or the puts overflow.
        return Sizeof.sizeof( this ) + m_time.getSize( ) + m_trcSndMsg.getSize( );
    }
    
    public boolean setParameters( Object trcWrapStruct )
    {
    	if( null == trcWrapStruct)
    	{
    		DebugTracer.trace( DebugTracer.DEBUG_TRACE, "[Trace] TraceSendFrame", "public boolean setParameters(Object trcWrapStruct)","the param trcWrapStruct is null" );
    	}
    	// Any other type throws ClassCastException here; a null argument passes the cast but
    	// throws NullPointerException when sHandle is read.
    	TraceTaskStruct traceTaskStruct = (TraceTaskStruct) trcWrapStruct;
    	
    	this.m_handle = traceTaskStruct.sHandle;

    	this.m_taskNo = getTaskNo( );
    	
    	// By default this is the hook's constant 108, not the size computed by getSize; subclasses
    	// override getSendframeLength to change it.
    	this.m_length = getSendframeLength( );
    	
    	this.m_relative = getRelativeValue( trcWrapStruct );
    	
    	// The header fields are already set when this fails, so a false return leaves the frame
    	// partly filled.
    	if( !m_time.setParameters( trcWrapStruct ) )
    	{
    		DebugTracer.trace( DebugTracer.EXCEPTION, "[Trace] TraceSendFrame", "public boolean setParameters(Object trcWrapStruct)", "this.m_time.setParameters(trcWrapStruct) failed!" );
    		return false;
    	}
    	
    	if( !m_trcSndMsg.setParameters( trcWrapStruct ) )
    	{
		    DebugTracer.trace( DebugTracer.EXCEPTION, "[Trace] TraceSendFrame", "public boolean setParameters(Object trcWrapStruct)", "this.m_trcSndMsg.setParameters(trcWrapStruct) failed!" );
		    return false;
    	}
  
    	return true;
    }
	
	protected int getTaskNo( )
	{
		return TASK_NO;
	}
	
	protected short getSendframeLength( )
	{
		return SENDFRAME_LEN;
	}
	
	/**
	 * The base version ignores its argument apart from the null trace and always returns 0;
	 * subclasses may derive the value from the struct.
	 */
	protected int getRelativeValue( Object trcWrapStruct )
	{
		if ( null == trcWrapStruct )
		{
			DebugTracer.trace( DebugTracer.DEBUG_TRACE, "[Trace] TraceSendFrame", "protected int getRelativeValue(Object trcWrapStruct)", "the param trcWrapStruct is null" );
		}
		
		return RELATIVE_DEFAULT_VALUE;
	}
	
	public void setTraceType( int iType )
	{
		if ( 0 > iType)
		{
			DebugTracer.trace( DebugTracer.DEBUG_TRACE, "[Trace] TraceSendFrame", " public void setTraceType(int iType)", new StringBuffer( ).append("the param iType = ").append( iType ).toString( ) );
		}
		// This delegates to the trace message, so it relies on getTrcSndMsg having returned a
		// non-null message.
		this.m_trcSndMsg.setTraceType( iType );
	}
}
