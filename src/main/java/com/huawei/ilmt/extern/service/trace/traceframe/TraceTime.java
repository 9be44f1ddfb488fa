/*
 * Holds a start and end time window, each stored as year, month, day, hour and minute. Each end
 * serializes as a big-endian short followed by four bytes, 12 bytes in all. setParameters reads a
 * TraceTaskStruct: when time tracing is on, it parses both date strings in yyyy-MM-dd HH:mm form,
 * and otherwise it sets every field to -1. SIZE is computed once, when the class loads, from a
 * fresh instance.
 */
package com.huawei.ilmt.extern.service.trace.traceframe;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.ilmt.service.trace.tracedefinefiles.Sizeof;
import com.huawei.iview.util.DebugTracer;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TraceTime implements Component
{
	/**
	 * m_wStartYear表示开始时间的年
	 */
    short m_wStartYear;
    
    /**
     * m_byStartMonth表示开始时间的月
     */
    byte m_byStartMonth;   
    
    /**
     * m_byStartDay表示开始时间的日
     */
    byte m_byStartDay;   
    
    /**
     * m_byStartHour表示开始时间的时
     */
    byte m_byStartHour;    
 
    /**
     * m_byStartMinute表示开始时间的分
     */
    byte m_byStartMinute;  
    
    /**
     * m_wEndYear表示结束时间的年
     */
    short m_wEndYear;
   
    /**
     * m_byEndMonth表示结束时间的月
     */
    byte m_byEndMonth;     
 
    /**
     * m_byEndDay表示结束时间的日
     */
    byte m_byEndDay;       
    
    /**
     * m_byEndHour表示结束时间的时   
     */
    byte m_byEndHour;      

    /**
     * m_byEndMinute表示结束时间的分
     */
    byte m_byEndMinute;    
    
    private static final short DEFAULT_YEAR_SET = -1;
    
    private static final byte DEFAULT_TIME_SET = -1;
    
    /**
     * The static initializer builds an instance; toByteArray writes 12 bytes into a buffer of
     * SIZE, so SIZE must be at least 12 or the puts overflow.
     */
    static int SIZE = Sizeof.sizeof( new TraceTime( ) );
	
	public byte[] toByteArray( )
	{
		ByteBuffer bf = ByteBuffer.allocate( SIZE );
		
		bf.putShort( m_wStartYear );
		bf.put( m_byStartMonth );
		bf.put( m_byStartDay );
		bf.put( m_byStartHour );
		bf.put( m_byStartMinute );
		
		bf.putShort( m_wEndYear );
		bf.put( m_byEndMonth );
		bf.put( m_byEndDay );
		bf.put( m_byEndHour );
		bf.put( m_byEndMinute );
		
		return bf.array( );
	}
	
	public boolean setParameters( Object trcWrapStruct )
	{
    	// This method does not log a null argument first: null throws NullPointerException at the
    	// bTraceTime read, and other types throw ClassCastException.
    	TraceTaskStruct traceTaskStruct = (TraceTaskStruct) trcWrapStruct;
    	
    	if( traceTaskStruct.bTraceTime )
    	{
    		Calendar cldDateTime = stringToDateTime( traceTaskStruct.startDateTime );
    		
    		if( null == cldDateTime )
    		{
    			DebugTracer.trace( DebugTracer.SOFTWARE_ERROR, "[Trace] TraceTime", "public boolean setParameters ( Object trcWrapStruct )", "traceTaskStruct.startDateTime Format Error" );
    		    return false;
    		}
    		
    		// The cast to short keeps any year up to 32767 unchanged.
    		this.m_wStartYear = (short) cldDateTime.get( Calendar.YEAR );
    		// Calendar months are zero-based, so January, returned as 0, is stored as 1.
    		this.m_byStartMonth = (byte) (cldDateTime.get( Calendar.MONTH ) + 1);
    		this.m_byStartDay = (byte) cldDateTime.get( Calendar.DAY_OF_MONTH ); 
    		// HOUR_OF_DAY gives 0 to 23, matching the HH pattern; every value here fits a signed
    		// byte.
    		this.m_byStartHour = (byte) (cldDateTime.get( Calendar.HOUR_OF_DAY ));
    		this.m_byStartMinute = (byte) cldDateTime.get( Calendar.MINUTE ); 
    		
    		// When the end time fails to parse, the start fields have already been overwritten, so
    		// a false return leaves a half-updated window.
    		cldDateTime = stringToDateTime( traceTaskStruct.endDateTime );
    		if( null == cldDateTime )
    		{
    			DebugTracer.trace( DebugTracer.WARNING_TRACE, "[Trace] TraceTime", "public boolean setParameters ( Object trcWrapStruct )", "traceTaskStruct.endDateTime Format Error" );
    			return false;
    		}
    		
    		this.m_wEndYear = (short) cldDateTime.get( Calendar.YEAR );
    		this.m_byEndMonth = (byte) (cldDateTime.get( Calendar.MONTH ) + 1);
    		this.m_byEndDay = (byte) cldDateTime.get( Calendar.DAY_OF_MONTH ); 
    		this.m_byEndHour = (byte) (cldDateTime.get( Calendar.HOUR_OF_DAY ));
    		this.m_byEndMinute = (byte) cldDateTime.get( Calendar.MINUTE ); 
    	}
    	else
    	{
    		// Every field becomes -1, sent as FF FF for the years and FF for the byte fields,
    		// which no parsed time produces.
    		m_wStartYear = DEFAULT_YEAR_SET;
    		
    		m_byStartMonth = DEFAULT_TIME_SET;
    		
    		m_byStartDay = DEFAULT_TIME_SET;
    		
    		m_byStartHour = DEFAULT_TIME_SET;
    		
    		m_byStartMinute = DEFAULT_TIME_SET;
    		
    		m_wEndYear = DEFAULT_YEAR_SET;
       		
    		m_byEndMonth = DEFAULT_TIME_SET;
       		
    		m_byEndDay = DEFAULT_TIME_SET;
    		
    		m_byEndHour = DEFAULT_TIME_SET;
    		
    		m_byEndMinute = DEFAULT_TIME_SET;
    	}
    	
    	return true;
	}
	
	public int getSize( )
	{
		return SIZE;
	}
	
	private Calendar stringToDateTime( String sDateTime )
	{
		// SimpleDateFormat is lenient by default, so out-of-range fields such as minute 75 roll
		// over instead of failing; a pattern mismatch or a null string lands in the catch and
		// returns null.
		SimpleDateFormat dfDateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm" );
		
		// getInstance uses the default time zone, the same one the formatter uses, so the fields
		// read back match the parsed text.
		Calendar cldDateTime = Calendar.getInstance( );
		
		try
		{
			cldDateTime.setTime( dfDateFormat.parse( sDateTime ) );
		}catch ( Exception e )
		{
			DebugTracerWrap.trace( DebugTracer.EXCEPTION, e, "A string format to time fail." );
			return null;
		}
		
		return cldDateTime;
	}
}
