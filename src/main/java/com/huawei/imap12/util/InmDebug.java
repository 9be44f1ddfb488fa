/*
 * Debug output that works only while the shared static flag bDebugEnable is true. Every trace,
 * assertTrue and writeToFile call returns at once when the flag is false, and the nested
 * InmPrintStream drops its print and println calls. setNoDebugMode clears the flag and swaps
 * System.out and System.err for a stream that discards output, keeping the real streams.
 * setDebugMode sets the flag and puts the saved streams back. The outer methods are static
 * synchronized, so they serialize on the class.
 */
package com.huawei.imap12.util;

import java.io.BufferedOutputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * This is class about debug
 *
 */
public class InmDebug
{


      /**
       * Switch read by every method here and by InmPrintStream. It is public and non-final, so any
       * code can flip it, but only setDebugMode and setNoDebugMode also swap the system streams.
       */
      public static boolean bDebugEnable = false;

    //DEMO构建开关
    public static final boolean bDemoEnable = false;

	/**
	 * Writes to the process's standard output descriptor directly, not through System.out, so
	 * setNoDebugMode's stream swap does not affect it; its own overrides check the flag instead.
	 */
	public static final InmPrintStream out = getPrintStream();

	//////////////////////////////////////////////////////////////////////////
	//DEBUG
	//////////////////////////////////////////////////////////////////////////

	/**
	 * 在开发版本中输出空串
	 *
	 * 在运行版本中什么也不做
	 */
	synchronized public static void trace() {

      if (!bDebugEnable) return;

      System.out.println("");
    }

	/**
	 * test method for debug
	 * @param str String
	 */
	synchronized public static void trace(String str)
	{
		if (!bDebugEnable) return;
		System.out.println(str);
	}

    synchronized public static void trace(int iError)
    {
        if (!bDebugEnable)
            return;

        System.out.println(Integer.toString(iError));
    }

    synchronized public static void trace(Object obj)
    {
        if (!bDebugEnable)
            return;

        System.out.println(obj.toString());
    }

	synchronized public static void trace(Throwable th)
	{
		if (!bDebugEnable) return;
		//在开发版本中输出提示串
		th.printStackTrace(System.out);
	}

	/**
	 * assert expr
	 *
	 * if expr return FALSE,will print the error text
	 */
	synchronized public static void assertTrue(boolean expr)
	{

        if (!bDebugEnable) return;
        if( expr )
            return;

        System.out.println( "ASSERTION FAILURED" );
        try{
            // The exception is thrown and caught only to print the current call stack, showing
            // where the assertion failed.
            throw new Exception();
        }catch( Exception e){
            e.printStackTrace( System.out );
        }
    }

    /**
     * assert expr
     *
     * if expr return FALSE,will print the error text
     */
    synchronized public static void assertTrue(boolean expr, String comment)
    {

        if (!bDebugEnable) return;
        if( expr )
        return;

        System.out.println( "ASSERTION FAILURED: " + comment );
        try{
                throw new Exception();
        }catch( Exception e){
                e.printStackTrace( System.out );
        }
    }

    //将相关的调试信息输入到文件
	/**
     * 可以在文件中看到时间信息<br>
	 * @param filename String 文件名<br>:Tag
	 * @param who  String 谁<br>:who made this traces
	 * @param what String 什么<br>:what is going on
	 */
	synchronized public static void trace(String filename,String who,String what){

        // Locates its caller, prints a tagged line to the console, then passes the same line to
        // writeToFile.
        if (!bDebugEnable)    return;
        /*
        获得当前方法名和行数
        */
        Throwable t = new Exception();

        //fill in stack trace
        java.io.ByteArrayOutputStream sosBuf = new java.io.ByteArrayOutputStream();

        // Refilled here so the top frame is this trace method and the next frame is its caller.
        t.fillInStackTrace();
        java.io.ObjectOutputStream oopp = null;
        try{

            oopp = new java.io.ObjectOutputStream( sosBuf );
        }catch(java.io.IOException io){
            io.printStackTrace();
        }

        java.io.PrintStream tmp = new java.io.PrintStream( oopp );
        // The trace text goes through the ObjectOutputStream into sosBuf, which is read back as a
        // string below.
        t.printStackTrace( tmp );
        tmp.flush();

        //get the line
        String all_text = sosBuf.toString();
        // Cuts after the first ')', which normally closes this method's own frame. The next
        // parenthesized part is then the caller's location, such as (Foo.java:42).
        String tmp_str = all_text.substring( all_text.indexOf(")")+1 );
        int begin_pos = tmp_str.indexOf("(");
        int end_pos = tmp_str.indexOf(")")+1;

        String interested_str = null;

        // If no such part is found, the location is left empty and the full trace goes to standard
        // error instead.
        if( ( begin_pos > 0 ) && (end_pos > begin_pos) )
            interested_str = tmp_str.substring(begin_pos, end_pos );
        else{
            interested_str = "";
            t.printStackTrace();
        }

        /*
        在控制台打印
        */
        System.out.println( interested_str + "<" + filename + ">" + "<" + who + ">" + ":::" + what );

        /*
        写到输出文件中
        */
        writeToFile(interested_str + "<" + filename + ">" + "<" + who + ">" + ":::" + what );

	}

    /**
     * 把输入的字符串内容写到当前目录下按日期命名的文件中
     *
     * @param str String 需要写到文件中的字符本
     */
    synchronized public static void writeToFile(String str){

        if( !bDebugEnable )return;

        // The file name is year_month_day-debug.txt in the working directory, with month and day
        // not zero-padded, so a new file starts each calendar day.
        int year = Calendar.getInstance().get( Calendar.YEAR );
        int month = Calendar.getInstance().get( Calendar.MONTH ) +1;
        int day = Calendar.getInstance().get( Calendar.DAY_OF_MONTH );
        String filename = year+"_"+month+"_"+day+"-"+"debug.txt";
        //查看文件是否存在,如果不存在,则新建文件
        java.io.File f = new java.io.File(filename);

        // A new file first gets a header line from Date.toString. The append below runs whether or
        // not the file was just created.
        if( !f.exists() ){
            java.io.FileOutputStream fout = null;
            java.io.FilterOutputStream dataFout = null;
            try{
                fout = new java.io.FileOutputStream( filename );

                dataFout = new java.io.DataOutputStream( fout );
                dataFout.write( (Calendar.getInstance().getTime()+"\r\n").getBytes() );

                dataFout.close();
                fout.close();
            }catch( java.io.IOException io ){
                io.printStackTrace();
            }
        }


        java.io.RandomAccessFile rafile = null;

        try{
            rafile = new java.io.RandomAccessFile( filename , "rw" );
            // Seeking to the end makes the write an append. The entry is a HAS_YMDTF timestamp
            // line followed by the text, each ending in CRLF and encoded in the platform default
            // charset.
            rafile.seek( rafile.length() );
            GregorianCalendar gc = new GregorianCalendar( TimeZone.getDefault(), java.util.Locale.getDefault() );
            String currentTime = InmCommonUtil.convertCalendarToStr( gc, InmCommonUtil.HAS_YMDTF );
            rafile.write( ( currentTime + "\r\n" + str + "\r\n" ).getBytes() );

            rafile.close();
        }catch( Exception e){
            // Any failure is reported on System.out and otherwise ignored.
            System.out.println( ("Err:open "+filename+" error.") );

        }

    }





	/**
	 * Wraps standard output in a 128-byte buffer with auto-flush, so each println reaches the
	 * console at once.
	 */
	private static InmPrintStream getPrintStream() throws NullPointerException {

		if(System.currentTimeMillis() > 0)
		{
			return new InmPrintStream(new BufferedOutputStream(new FileOutputStream(FileDescriptor.out), 128), true);
		} else
		{
			throw new NullPointerException();
		}
	}

	/**
	 * The real System.out and System.err saved by setNoDebugMode; null whenever they have not been
	 * replaced.
	 */
	private static PrintStream savedOut = null;
	private static PrintStream savedErr = null;

	public static synchronized void setNoDebugMode()
	{
		bDebugEnable = false;
		try
		{
			// Saved only on the first call, so a second setNoDebugMode does not overwrite the real
			// streams with the discarding one.
			if (savedOut == null)
			{
				savedOut = System.out;
				savedErr = System.err;
			}
			// The pipe is never connected, so every write fails inside PrintStream, which does not
			// throw, and all output is dropped until setDebugMode restores the saved streams,
			// while InmDebug.out still reaches the console.
			PrintStream stream = new PrintStream(new PipedOutputStream());
			System.setErr(stream);
			System.setOut(stream);
		} catch
		(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static synchronized void setDebugMode()
	{
		bDebugEnable = true;
		// Restores only if setNoDebugMode replaced the streams, then clears the saved copies so a
		// later setNoDebugMode saves afresh.
		if (savedOut != null)
		{
			System.setOut(savedOut);
			System.setErr(savedErr);
			savedOut = null;
			savedErr = null;
		}
	}

	/**
	 * Its print and println overloads for String, Object, char, char[], boolean, long, float and
	 * double write only while bDebugEnable is true. Inherited members it does not override, such
	 * as println(), print(int) or printf, still write regardless of the flag.
	 */
	public static class InmPrintStream extends PrintStream
	{

		public InmPrintStream(OutputStream os) {
			super(os);
		}

		public InmPrintStream(OutputStream os, boolean auto) {
			super(os, auto);
		}

		/**
		 * Same per-day file append as the outer writeToFile, but not synchronized.
		 */
		public static void writeToFile(String str){
            if( !bDebugEnable )return;

            int year = Calendar.getInstance().get( Calendar.YEAR );
            int month = Calendar.getInstance().get( Calendar.MONTH ) +1;
            int day = Calendar.getInstance().get( Calendar.DAY_OF_MONTH );
            String filename = year+"_"+month+"_"+day+"-"+"debug.txt";
            //查看文件是否存在,如果不存在,则新建文件
            java.io.File f = new java.io.File(filename);

            if( !f.exists() ){
                java.io.FileOutputStream fout = null;
                java.io.FilterOutputStream dataFout = null;
                try{
                    fout = new java.io.FileOutputStream( filename );

                    dataFout = new java.io.DataOutputStream( fout );
                    dataFout.write( (Calendar.getInstance().getTime()+"\r\n").getBytes() );

                    dataFout.close();
                    fout.close();
                }catch( java.io.IOException io ){
                    io.printStackTrace();
                }
            }


            java.io.RandomAccessFile rafile = null;

            try{
                rafile = new java.io.RandomAccessFile( filename , "rw" );
                rafile.seek( rafile.length() );
                GregorianCalendar gc = new GregorianCalendar( TimeZone.getDefault(), java.util.Locale.getDefault() );
                String currentTime = InmCommonUtil.convertCalendarToStr( gc, InmCommonUtil.HAS_YMDTF );
                rafile.write( ( currentTime + "\r\n" + str + "\r\n" ).getBytes() );

                rafile.close();
            }catch( Exception e){
                System.out.println( ("Err:open "+filename+" error.") );

            }

        }

		public void println(String str) {
            if( bDebugEnable ){
                super.println( str );
            }
        }

		public void println(Object x) {
			if (bDebugEnable) {
				super.println(x);
			}
		}

		public void println(char x) {
			if (bDebugEnable) {
				super.println(x);
			}
		}

		public void println(char x[]) {
			if (bDebugEnable) {
				super.println(x);
			}
		}

		public void println(boolean x) {
			if (bDebugEnable) {
				super.println(x);
			}
		}

		public void println(long x) {
			if (bDebugEnable) {
				super.println(x);
			}
		}

		public void println(float x) {
			if (bDebugEnable) {
				super.println(x);
			}
		}

		public void println(double x) {
			if (bDebugEnable) {
				super.println(x);
			}
		}

		public void print(String str) {
            if (bDebugEnable) {
                super.print(str);
            }
        }

		public void print(Object obj) {
			if (bDebugEnable) {
				super.print(obj);
			}
		}

		public void print(char str) {
			if (bDebugEnable) {
				super.print(str);
			}
		}

		public void print(char[] str) {
			if (bDebugEnable) {
				super.print(str);
			}
		}

		public void print(boolean str) {
			if (bDebugEnable) {
				super.print(str);
			}
		}

		public void print(long str) {
			if (bDebugEnable) {
				super.print(str);
			}
		}

		public void print(float str) {
			if (bDebugEnable) {
				super.print(str);
			}
		}

		public void print(double str) {
			if (bDebugEnable) {
				super.print(str);
			}
		}

	}

}
