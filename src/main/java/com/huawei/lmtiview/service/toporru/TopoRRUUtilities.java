/*
 * Static helpers for the RRU topology views: showing Swing dialogs on the event thread, copying
 * small files through byte arrays capped at 1048576 bytes, hex-dumping bytes, and widening signed
 * values to unsigned. Every method except showDialog and showMessageDialog is static synchronized,
 * so calls to them from different threads run one at a time on the class lock.
 */
package com.huawei.lmtiview.service.toporru;

import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

public class TopoRRUUtilities
{
	
	public static HashMap sCurrentDeviceFrameNo = new HashMap(5);	

	public static void showDialog(JDialog jdialog)
	{

		// The init method hands the dialog to the anonymous Runnable and returns it, so one
		// expression both creates and fills it.
		Runnable runnable = (new Runnable()
		{

			public Runnable init(JDialog j)
			{
				dialog = j;
				return this;
			}

			public void run()
			{
				// Tooltips are turned off while show() runs, and the earlier enabled state is
				// restored afterwards.
				ToolTipManager tooltipmanager = ToolTipManager.sharedInstance();
				boolean flag = tooltipmanager.isEnabled();
				tooltipmanager.setEnabled(false);
				dialog.show();
				tooltipmanager.setEnabled(flag);
				dialog.dispose();
			}

			private JDialog dialog;

		}).init(jdialog);
		// Runs at once on the event dispatch thread; from any other thread it is queued with
		// invokeLater and this method returns before the dialog appears.
		if (SwingUtilities.isEventDispatchThread())
		{
			runnable.run();
		}
		else
		{
			SwingUtilities.invokeLater(runnable);
		}
	}

	public static void showMessageDialog(String s, String s1)
	{
		// A null title is replaced by the resource string 100_Window_Title.
		if (s1 == null)
			s1 = TopoRRUResource.RESOURCE_ROUNDLE.getString("100_Window_Title");

		OptionPane optionpane = new OptionPane(s,
			1);
		JDialog jdialog = optionpane.createDialog(FrameworkUtilities
			.getMainFrame(), s1);

		showDialog(jdialog);
	}

	public static synchronized boolean showConfirmDialog(String message)
	{
		int ret = OptionPane.showConfirmDialog(FrameworkUtilities.getMainFrame(),
			message, TopoRRUResource.RESOURCE_ROUNDLE.getString("MessageBox_Confirm_Title"),
			0);
		// A result of 0 gives true; 1 and any other value give false.
		switch (ret)
		{
			case 0:
				return true;
			case 1:
				return false;
		}

		return false;
	}
	
	static public synchronized boolean copyFile(File src, File dest)
	{
		try {
			byte[] byFile = TopoRRUUtilities.getBytesFromFile(src);
			// Null means the source was larger than 1048576 bytes and an error dialog has already
			// been shown.
			if(null == byFile)
			{
				return false;
			}
				
			TopoRRUUtilities.writeBytesToFile(dest, byFile);
			return true;
		} catch (IOException e) {
			// An IOException from reading or writing is traced, and the method returns false.
			DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRUUtilities", "copyFile()", e.getMessage());
		}
		
		return false;
	}
	
	public static synchronized byte[] getBytesFromFile(File file) throws IOException {    
	    InputStream is = new FileInputStream(file);    
	    long length = file.length();  
	    
	    // Files over the limit close the stream, show an error dialog and return null instead of
	    // throwing. Because of this check, the cast to int below cannot overflow.
	    if(length > 1048576)	//限定图片大小1MB
	    { 
	    	is.close();
	    	TopoRRUUtilities.showMessageDialog(
	    			TopoRRUResource.RESOURCE_ROUNDLE.getString("Info_PicFileIsTooLarge"), 
	    			TopoRRUResource.RESOURCE_ROUNDLE.getString("Error_Title"));
	    	return null;
	    }
	     
	    byte[] bytes = new byte[(int)length];
	      
	    int offset = 0;    
	    int numRead = 0;    
	    try
	    {
	        // read may return fewer bytes than asked for, so the loop continues until the buffer
	        // is full or read returns -1. An empty file skips the loop and yields an empty array.
	        while (offset < bytes.length    
	                && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) 
	        {    
	            offset += numRead;    
	        }    
	    }
	    catch (IOException ex)
	    {
	        is.close();
	        throw ex;
	    }
	      
	    // End of stream was reached before length bytes arrived.
	    if (offset < bytes.length) {    
	        is.close();
	        throw new IOException("Could not completely read file "+file.getName());    
	    }    
	      
	    is.close();    
	    return bytes;    
	}
	
	public static synchronized void writeBytesToFile(File file, byte[] bytes) throws IOException {  
		OutputStream os; 
		os = new FileOutputStream(file.getAbsoluteFile());
		  
		long length = bytes.length;  
	    
	    // Arrays over 1048576 bytes show the error dialog and return without calling write.
	    if(length > 1048576)	//限定图片大小1MB
	    { 
	    	os.close();
	    	TopoRRUUtilities.showMessageDialog(
	    			TopoRRUResource.RESOURCE_ROUNDLE.getString("Info_PicFileIsTooLarge"), 
	    			TopoRRUResource.RESOURCE_ROUNDLE.getString("Error_Title"));
	    	return;
	    }
	      
	    int offset = 0;    
	    int numRead = 0;  
	    try {
	        os.write(bytes);
	    } finally {
	        os.close();
	    }
	} 
	

    /**
     * 用于建立十六进制字符的输出的大写字符数组 
     */
    private static final char[] DIGITS =
    {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
        'E', 'F'
    };
    private static final char[] digits =
    {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
        'e', 'f'
    };

    
    public static synchronized String encodeHexLn(byte[] appFramData)
    {
        if (null == appFramData)
        {
            return "";
        }

        // 每个字节转换为 Hex，取值范围00~FF
        StringBuffer hexStrBuf = new StringBuffer();
        // Counts bytes from 1; every 16th byte is followed by "\r\n" instead of a space. For 17
        // bytes, the first line holds 16 values and ends in "\r\n", and the 17th value is followed
        // by a space.
        int j = 1; 
        for (int i = 0; i < appFramData.length; i++)
        {
            // The byte is sign-extended to int, but masking with 0xf0 keeps only the high nibble.
            // For 0xAB, 0xA0 >> 4 is 10, giving 'A', and 0xB gives 'B'.
            hexStrBuf.append(DIGITS[(0xf0 & appFramData[i]) >> 4]);
            hexStrBuf.append(DIGITS[0xf & appFramData[i]]);
            if((j++)%16 == 0)
            {
            	hexStrBuf.append("\r\n");	//换行
            }
            else
            {
            	hexStrBuf.append(' ');
            }
        }

        return hexStrBuf.toString();
    }
    
    public static synchronized String encodeHex(byte[] appFramData)
    {
        if (null == appFramData)
        {
            return "";
        }

        // 每个字节转换为 Hex，取值范围00~FF
        StringBuffer hexStrBuf = new StringBuffer();

        for (int i = 0; i < appFramData.length; i++)
        {
            hexStrBuf.append(DIGITS[(0xf0 & appFramData[i]) >> 4]);
            hexStrBuf.append(DIGITS[0xf & appFramData[i]]);
            // Each byte is followed by a space, including the last, so {0x0F, 0x10} gives "0F 10
            // ".
            hexStrBuf.append(' ');
        }

        return hexStrBuf.toString();
    }
    
    public static synchronized String convertChToEn(String value)
    {    	
    	if(value == null){
    		return "";
    	}
    	
		String result = value;
		try
		{
			// Encodes the string as ISO-8859-1 and decodes it again with the platform default
			// charset. Null input gives "", and an exception gives null.
			result = new String(result.getBytes("ISO-8859-1"));
			return result;
		}
		catch (Exception e)
		{
			DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRUUtilities", "convertChToEn()", "convert String exception!");
			return null;
		}
    }
	
    /** 有符号int型转无符号long型*/
    public static synchronized long SignToUnsignU32(int value)
    {
        String strTmp = Long.toHexString(value);
        // Long.toHexString of a negative int has 16 digits led by eight 'f's, and dropping those
        // keeps the 32-bit pattern. For -2, "fffffffffffffffe" becomes "fffffffe", which is
        // 4294967294. For 255, "ff" stays 255.
        if((strTmp.length() == 16) && (strTmp.substring(0, 8).equalsIgnoreCase("ffffffff")))
        {
        	strTmp = strTmp.substring(8, strTmp.length());
        }
        
        long UnsignValue = Long.parseLong(strTmp, 16);
        
        return UnsignValue;
    }
    
    
    /** 有符号short型转无符号int型*/
    public static synchronized int SignToUnsignU16(short value)
    {
        String strTmp = Integer.toHexString(value);
        // Same scheme for 16 bits: -1 gives "ffffffff", trimmed to "ffff", which is 65535.
        if((strTmp.length() == 8) && (strTmp.substring(0, 4).equalsIgnoreCase("ffff")))
        {
        	strTmp = strTmp.substring(4, strTmp.length());
        }
        
        int UnsignValue = Integer.parseInt(strTmp, 16);
        
        return UnsignValue;
    }

}
