/*
 * Serializes one filter condition as a type int, a length int, and then the fixed-size bytes of
 * its value object. The constructor links the value back to this message and takes the length from
 * the value's data size. As a result the length field counts only the meaningful bytes, while the
 * value always writes its full padded slot. setParameters passes straight through to the value,
 * and the type and length can be overwritten afterwards.
 */
package com.huawei.ilmt.extern.service.trace.traceframe;

import com.huawei.ilmt.service.trace.tracedefinefiles.Sizeof;
import com.huawei.iview.util.DebugTracer;

import java.nio.ByteBuffer;

public class FilterMsg implements Component
{   
	/**
	 * 过滤条件类型
	 */
    private int m_dwType;
    
    /**
     * 对象中的数据的字节数
     */
    private int m_dwLength;
    
    /**
     * 成员变量m_filterMsgValue记录了根据不同过滤条件类型填入不同的过滤条件数据
     */
    FilterMsgValueAbstract m_filterMsgValue;
    
    public FilterMsg( int type, FilterMsgValueAbstract filterMsgValue )
    {
    	if( 0 > type )
    	{
    		DebugTracer.trace( DebugTracer.DEBUG_TRACE, "[Trace] FilterMsg ", "public FilterMsg(int type, FilterMsgValueAbstract filterMsgValue)", new StringBuffer( ).append("the param type = ").append( type ).toString( ) );
    	}
    	if ( null == filterMsgValue)
    	{
    		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] FilterMsg ", "public FilterMsg(int type, FilterMsgValueAbstract filterMsgValue)", "the param filterMsgValue is null");
    	}
    	
    	m_dwType = type;
    	
    	m_filterMsgValue = filterMsgValue;
    	
    	// This still runs after a null value has been traced, so a null argument throws
    	// NullPointerException here; the checks above only log.
    	filterMsgValue.setFilterMsg( this );
        
        // The length is the value's data size, not its padded size: with the base getSize of 32, a
        // value that uses 6 bytes gives 6 here, while toByteArray still writes 32 value bytes.
        m_dwLength = m_filterMsgValue.getValueSize( );
    }
    
    public byte[] toByteArray( )
    {
    	ByteBuffer bf = ByteBuffer.allocate( getSize( ) );
    	
    	bf.putInt( m_dwType );
    	bf.putInt( m_dwLength );
    	
        bf.put( m_filterMsgValue.toByteArray( ) );

    	return bf.array( );
    }
    
    public int getSize( )
    {
        // toByteArray allocates its buffer from this sum, so it must cover the two 4-byte header
        // ints plus the value bytes, or the puts overflow.
        return Sizeof.sizeof( this ) + m_filterMsgValue.getSize( );
    }
    
    public boolean setParameters( Object trcWrapStruct )
    {
    	if (null == trcWrapStruct)
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] FilterMsg ", "public boolean setParameters(Object trcWrapStruct)",  "the param trcWrapStruct is null");	
    	
        return m_filterMsgValue.setParameters( trcWrapStruct );
    }
    
    public int getType( )
    {
        return m_dwType;
    }

    public void setType( int type )
    {
    	if( 0 > type )
    	{
    		DebugTracer.trace( DebugTracer.DEBUG_TRACE, "[Trace] FilterMsg ", "public void setType(int type)", new StringBuffer( ).append("the param type = ").append( type ).toString( ) );
    	}
        this.m_dwType = type;
    }

    public int getLength( )
    {
        return m_dwLength;
    }

    public void setLength( int length )
    {
        // This replaces the length taken from the value in the constructor; toByteArray writes
        // whatever is set here without checking it against the value.
        this.m_dwLength = length;
    }
}
