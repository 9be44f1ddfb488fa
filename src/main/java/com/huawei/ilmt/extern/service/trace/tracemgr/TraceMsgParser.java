/*
 * Base class for trace message parsers. getTraceMsgParser looks up a class name for a trace type
 * in the version's resource bundle and instantiates it reflectively. Subclasses override
 * parseBinMsg(byte[]) to turn a binary message into rows. A reusable data stream over a resettable
 * byte-array stream lets a subclass load each new message with setBytes instead of building new
 * streams. releaseResource closes both streams and leaves bytesStream null.
 */
package com.huawei.ilmt.extern.service.trace.tracemgr;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.service.trace.traceinterface.ParseMsgException;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Vector;

/**
 * resposible for parsing trace message
 */
public class TraceMsgParser  
{
	/**
	 * Stays null until setAdaptorPanel is called, and releaseResource sets it back to null.
	 */
	protected TraceMsgProcessable adaptorPanel = null;

	private static final char[] DIGITS =
	{
			'0',
			'1',
			'2',
			'3',
			'4',
			'5',
			'6',
			'7',
			'8',
			'9',
			'A',
			'B',
			'C',
			'D',
			'E',
			'F'
	};
	
	/**
	 * Initial one-byte buffer. It is declared before the two stream fields because field
	 * initializers run in order, and ByteArrayInputStream reads buf.length, so a null buffer would
	 * fail construction.
	 */
	private byte[] dump = {0}; 

	/**
	 * ExtendedByteArrayInputStream
	 */
	private ExtendedByteArrayInputStream extendedBtArrayIS = new ExtendedByteArrayInputStream(dump);

	/**
	 * ExtendedDataInputStream
	 */
	protected ExtendedDataInputStream bytesStream = new ExtendedDataInputStream(extendedBtArrayIS);

    /**
     * get a parser 
     */
    public TraceMsgParser getTraceMsgParser(ClassLoader classLoader, String strVerPath, int TrcType) throws Exception
    {
		LmtResourceBundle classRB = LmtResourceBundle.getLmtAdaptorResBundle(
				strVerPath, "trace/adaptor/traceClassNameFile");
		String className = classRB.getString(Integer.toString(TrcType));
		TraceMsgParser paser = null;
		// Any failure to load, instantiate or cast the class is logged and null is returned, so
		// callers must check the result.
		try
		{
			Class panelClass = classLoader.loadClass(className);
		
			paser = (TraceMsgParser)panelClass.newInstance();
		}
		catch (Exception ex)
		{
			DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
		}
		return paser;
    }
    
	
	/**
	 * convert byte array to readable info
	 * 
	 * @param binMsg byte array to be converted
	 * @return readable ino
	 */
	public Vector parseBinMsg(byte[] binMsg) throws ParseMsgException
    {
      throw new ParseMsgException("Not define the method parseBinMsg(byte[] binMsg) in the subclass of TraceBinProcessAbstract") ;
    }
	
    /**
     * Appends the rows from the one-argument overload, which is where subclasses do the work,
     * without clearing the list first. The base overload throws, so this method also throws unless
     * a subclass overrides it.
     */
    public void parseBinMsg (byte [] binMsg,List tempRowDataList) throws ParseMsgException
	  {
		  Vector parsedRows = this.parseBinMsg(binMsg) ;
		  tempRowDataList.addAll(parsedRows);
	  }

	/**
	 * set low messenger 
	 * 
	 * @param adaptorMsgPanel low messenger
	 */
	public void setAdaptorPanel(TraceMsgProcessable adaptorMsgPanel)
	{
		adaptorPanel = adaptorMsgPanel;
	}

	/**
	 * Convert byte arrys to hex string.
	 *
	 * @param data byte [] Data to convert.
	 * @param maxLength Max lengeth of input data.
	 * @return Hex string.
	 */
	public String encodeHex(byte[] data, final int maxLength)
	{
		final StringBuffer hexStrBf = new StringBuffer();
		int i = 0;
		
		// Each byte becomes two uppercase digits and a space, so 0xA7 gives "A7 ": 0xF0 & 0xA7 is
		// 0xA0, shifted right to 10, which is 'A'. Masking before the shift keeps the index within
		// 0..15 for negative bytes, and empty data gives "".
		if (data.length <= maxLength)
		{
			final int length = data.length;
			while (i < length)
			{
				hexStrBf.append(DIGITS[(0xF0 & data[i]) >>> OFFSET_VALUE_4]);
				hexStrBf.append(DIGITS[0x0F & data[i]]);
				hexStrBf.append(' ');
				i++;
			}
		}
		else if (data.length > maxLength)
		{
			// Longer data is cut to maxLength bytes and marked with "...", so maxLength 2 over
			// {1,2,3} gives "01 02 ...".
			while (i < maxLength)
			{
				hexStrBf.append(DIGITS[(0xF0 & data[i]) >>> OFFSET_VALUE_4]);
				hexStrBf.append(DIGITS[0x0F & data[i]]);
				hexStrBf.append(' ');
				i++;
			}
			hexStrBf.append('.').append('.').append('.');
		}
		return hexStrBf.toString();
	}

	protected class ExtendedDataInputStream extends DataInputStream
	{
		private ExtendedByteArrayInputStream ein;

		public ExtendedDataInputStream()
		{
			super(null);
		}

		public ExtendedDataInputStream(InputStream in)
		{
			super(in);
			this.ein = (ExtendedByteArrayInputStream) in;
		}

		/**
		 * The stream passed in must be an ExtendedByteArrayInputStream or the cast throws. An
		 * instance built with the no-argument constructor needs this call before setBytes.
		 */
		public void setInputStream(InputStream in)
		{
			this.in = in;
			this.ein = (ExtendedByteArrayInputStream) in;
		}

		public void setBytes(byte[] buf)
		{
			ein.setBytes(buf);
		}
	}

	protected class ExtendedByteArrayInputStream extends ByteArrayInputStream
	{
		public ExtendedByteArrayInputStream()
		{
			super(null);
		}

		public ExtendedByteArrayInputStream(byte[] buf)
		{
			super(buf);
		}

		/**
		 * Rewinds to the start of the new buffer and makes all of it readable; buf must not be
		 * null.
		 */
		public void setBytes(byte[] buf)
		{
			this.buf = buf;
			this.pos = 0;
			this.count = buf.length;
		}
	}
	
	final private static int OFFSET_VALUE_0XF0 = 0xF0;
	final private static int OFFSET_VALUE_0XF = 0x0F;	
	final private static int OFFSET_VALUE_4 = 4;
	
	/**
	 * Closing the data stream also closes the byte stream beneath it. Each field is then nulled,
	 * so a second call does nothing.
	 */
	public void releaseResource(){
		if(null!=bytesStream){
			try {
				bytesStream.close();
			} catch (IOException e) {
				DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace]");
			}
			bytesStream=null;
		}
		if(null!=extendedBtArrayIS){
			try {
				extendedBtArrayIS.close();
			} catch (IOException e) {
				DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace]");
			}
			extendedBtArrayIS=null;
		}
		adaptorPanel=null;
	}

}
