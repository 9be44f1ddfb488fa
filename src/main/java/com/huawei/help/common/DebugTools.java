package com.huawei.help.common;

import com.huawei.iview.util.DebugTracer;

import java.io.FileNotFoundException;

/**
 *	The tools for debug and trace
 */
public class DebugTools 
{	
	/**
	 * Levels rise with severity. The tracer level acts as a threshold, so a lower value means more
	 * output.
	 */
	public static final int DETAIL_TRACE = 0;	
	public static final int DEBUG_TRACE = 1;	
	public static final int WARNING_TRACE = 2;	
	public static final int  SOFTWARE_ERROR = 3;
	public static final int EXCEPTION = 4;
	
	/**
	 * Identify debug command 
	 * @param isGUI the value whether call from GUI
	 */
	public static void identifyDebugParam(boolean isGUI )
	{		
	    if ( isGUI)
	    {
	    	// GUI runs trace to helptrace.txt; other runs trace to the console.
	    	identifyDebugParam();
	    }	
	    else
	    {
	    	//default level of logged output from command-line.	    		
	    	DebugTracer.setEnableDebug( true);			
			//The System.err will be used as output
			try
			{
				DebugTracer.setDisplayMode( true);				
			}
			catch ( FileNotFoundException e)
			{
				// The failure is logged through the tracer itself, whose output may not be set up
				// yet.
				DebugTools.writeDebugLog( e.toString());
			}
			
			DebugTracer.setTraceLogLevel( DEBUG_TRACE);
	    }
	    	
	}
	
	/**
	 * Identify debug command of internel appllication.
	 */
	public static void identifyDebugParam()
	{
	
		DebugTracer.setEnableDebug( true);			
		
		try
		{
			// The output file is set before display mode is turned off. If setting it throws,
			// display mode is left unchanged.
			DebugTracer.setOutputFileName( "helptrace.txt");
			DebugTracer.setDisplayMode( false);			
		}
		catch ( Exception e)
		{
			DebugTools.writeLogWrap( e);
		}			
		
		// The level is set even when the output setup above failed.
		DebugTracer.setTraceLogLevel( DEBUG_TRACE);		
	}	
	
	/**
	 * To determine if the program should write the message to the log.
	 * @return True if and only if the trace is enabled and the minimum log level
	 * 		includes DEBUG_TRACE.
	 */
	public static boolean needWriteDebugLog()
	{
		// This is true when the tracer level is 0 or 1.
		return DebugTracer.isEnableDebug()
			   && DEBUG_TRACE >= DebugTracer.getTraceLogLevel();
	}
	
	/**
	 * To determine if the program should write the message to the log.
	 * @return True if and only if the trace is enabled and the minimum log level
	 * 		includes DETAIL_TRACE.
	 */
	public static boolean needWriteDetailLog()
	{
		// This is true only when the tracer level is 0.
		return DebugTracer.isEnableDebug()
			   && DETAIL_TRACE >= DebugTracer.getTraceLogLevel();
	}

    /**
     * To wrap the log message.
     * @param level    Trace levels to be passed
     * @param className    Name (arbitrary string identifier) of the module/class
     * @param funName    Name (arbitrary string identifier) of the function/method
     * @param info the log message that is passed.
     */
    static public void writeLog(int level, String className, String funName, String info )
    {
        DebugTracer.trace( level, className, funName, info );
    }	

    /**
     * To wrap the log message.
     * @param level    Trace levels to be passed
     * @param info the log message that is passed.
     */
    static public void writeLog(int level, String info )
    {
        // This shorter form logs empty class and method names.
        DebugTracer.trace( level, "", "", info );
    }
    
    /**
     * Writes a warning-level message in the log.
     * @param info - the messge to log.
     */
     public static void writeWarningLog( String info )
     {   
		DebugTracer.trace( WARNING_TRACE, "", "", info );
     }
     
    /**
     * Writes a error-level message in the log.
     * @param error - the messge to log.
     */
    public static void writeErrorLog( String error )
    {
     	DebugTracer.trace( SOFTWARE_ERROR, "", "", error );
    }

	/**
	  * Writes a detail-level message in the log.
	  * @param info - the messge to log (one or two lines)
	  */
      public static void writeDetailLog (String info)
	  {
     	DebugTracer.trace( DETAIL_TRACE, "", "", info);
	  }

	/**
	  * Writes a debug-level message in the log.
	  * @param info - the messge to log (one or two lines)
	  */
      public static void writeDebugLog (String info)
      {
     	DebugTracer.trace( DEBUG_TRACE, "", "", info );
      }

    /**
     * To wrap the exception message to the log file.
     * @param e the exception instance.
     * @param info the log message.
     */
	public static void writeLogWrap(Throwable e, String info)
	{
		// The message and the exception go out as two separate entries, message first.
		DebugTracer.trace( info);
		DebugTracer.trace( e);    
	}
	
	 /**
     * To wrap the exception message to a log file.
     * @param e the exception instance.
     */
	 public static void writeLogWrap(Throwable e)
	 {
		DebugTracer.trace( e);    
	 }
}
