/*
 * Common contract for trace frame parts: each fills itself from a wrapper object through
 * setParameters, reports its byte size, and writes a byte array of that size so an enclosing part
 * can copy it into its own buffer.
 */
package com.huawei.ilmt.extern.service.trace.traceframe;

public interface Component
{
	public abstract byte[] toByteArray( );
	
	public abstract int getSize( );
	
	public abstract boolean setParameters( Object trcWrapStruct );
}
