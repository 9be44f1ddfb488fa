/*
 * Base for filter condition values that fill a fixed 32-byte slot. toByteArray lets the subclass
 * write its data and then pads with zero bytes up to getSize. getValueSize must report exactly the
 * bytes that appendParameterValue writes, because the padding is computed from it. The owning
 * FilterMsg registers itself through setFilterMsg.
 */
package com.huawei.ilmt.extern.service.trace.traceframe;

import com.huawei.iview.util.DebugTracer;

import java.nio.ByteBuffer;

public abstract class FilterMsgValueAbstract implements Component
{
    protected FilterMsg m_filterMsg;
    
    private static final int FILTER_VALUE_LEN = 32;
    
    public void setFilterMsg( FilterMsg filterMsg )
    {
    	if ( null == filterMsg )
    	{
    		DebugTracer.trace( DebugTracer.DEBUG_TRACE, "[Trace] FilterMsgValueAbstract ", " public void setFilterMsg(FilterMsg filterMsg)", "the param filterMsg is null" );
    	}
        m_filterMsg = filterMsg; 
    }
    
    public byte[] toByteArray( )
    {
    	ByteBuffer buffer = ByteBuffer.allocate( getSize( ) );
    	
    	appendParameterValue( buffer );
    	
    	appendUnuse( buffer );
    	
    	return( buffer.array( ) );
    }
	
	protected abstract void appendParameterValue( ByteBuffer buffer );
	
	protected void appendUnuse( ByteBuffer buffer )
	{
		if ( null == buffer )
		{
			DebugTracer.trace( DebugTracer.DEBUG_TRACE, "[Trace] FilterMsgValueAbstract ", "protected void appendUnuse(ByteBuffer buffer)", "the param buffer is null");			
		}
		// With a getSize of 32 and a getValueSize of 10, this writes 22 zero bytes; a value size
		// above getSize makes the array length negative and throws NegativeArraySizeException.
		int unuseLength = getSize( ) - getValueSize( );
		
		buffer.put( new byte[ unuseLength ] );
	}
	
	public abstract int getValueSize( );
		
    public int getSize( )
    {
        return FILTER_VALUE_LEN;
    }
}
