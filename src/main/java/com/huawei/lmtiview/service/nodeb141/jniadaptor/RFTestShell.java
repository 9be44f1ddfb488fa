/*
 * Connects Java code to a native test shell library and to the device link. The native methods are
 * bound to the libraries that loadRFTestShell loads. sendAsyncCmd and sendSyncCmd wrap a payload
 * in an application frame and send it. Each also asks getResult to describe the payload and
 * appends that text to an output pane, chosen by the handle read from the payload. sendSyncCmd
 * also waits for the reply and checks its code: it returns 0 on success, -1 on timeout and -2 on
 * any other failure. strCheckCmd is a shared static text log that collects check commands.
 */
package com.huawei.lmtiview.service.nodeb141.jniadaptor;

import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.nodeb141.n141commgr.AppFrame;
import com.huawei.lmtiview.service.nodeb141.n141commgr.N141Command;
import com.huawei.lmtiview.service.nodeb141.n141gui.N141Frame;
import com.huawei.lmtiview.service.nodeb141.n141gui.N141OutputText;
import com.huawei.lmtiview.service.nodeb141.n141gui.N141Res;
import com.huawei.lmtiview.service.nodeb141.n141mgr.N141Trc;

import java.awt.Color;
import java.nio.ByteBuffer;

/**
 * File Name: RFTestShell 
 */
public class RFTestShell 
{
	/**
	 * This log grows with each async command that has an empty name, and nothing in this class
	 * clears it.
	 */
	public static String strCheckCmd = "";
    
    
    /**
     * Backslashes in the path become forward slashes and the library name is appended directly, so
     * the path has to end with a separator. If the first load fails, the second is not attempted,
     * and the method returns false.
     */
    public static boolean loadRFTestShell(String strDllFullPath)
    {
        try
        {
            System.loadLibrary(strDllFullPath.replace('\\', '/') + "python23");
            System.loadLibrary(strDllFullPath.replace('\\', '/') + "RFTestShell");
        }
        catch(UnsatisfiedLinkError ule)
        {
            N141Trc.Error("RFTestShell", "Load python23.dll or RFTestShell.dll failed!");
            return false;
        }
        
        return true;
    }
    
    public static native int InitRFTestFlow(boolean bInitFlag);
	public static native int SendStartCmd(int iStartCmd);

	public static native String MessageToRF(JNIMessage message_p);

	public static native String getResult(String strCmdName, byte[] binData);
	public static void sendAsyncCmd(String strCmdName, byte[] binData)
	{
		try
		{
			// The frame is sent before any text is built, so the command still goes out if the
			// logging below throws. Exceptions are traced and swallowed, so the caller gets no
			// failure signal.
			byte[] binAppFrame =  AppFrame.createAppFrame(binData);
	        N141Command.sendAsynchronizedCmd(binAppFrame);
	        N141Res res = N141Res.getInstance();
	        String strParseRet = getResult(strCmdName, binData);
	        
	        // An empty command name marks a check command. Its text goes into the static
	        // strCheckCmd log instead of an output pane, and the method returns before any handle
	        // lookup.
	        if(strCmdName.length() == 0)
	        {
	            	strCheckCmd += AppFrame.getCurrTime()+N141Res.getInstance().strCheckCmd + "\r\n" +
	            				   AppFrame.encodeHex(binData) + "\r\n";
	            	// A null or empty parse result adds no text, but the entry still ends with a
	            	// blank line.
	            	if(strParseRet != null && strParseRet.length() > 0)
	            			strCheckCmd +=  strParseRet;
	            	strCheckCmd +=  "\r\n\r\n";
	            	return;
	        }
	        
            // Reads the short at byte offset 2 of the payload and uses it as the key into the pane
            // map. If no pane is mapped to that handle, the command is not logged.
            short sSendHandle = AppFrame.getHandle(binData, 2);
            N141OutputText testText = (N141OutputText)N141Frame.handleTextMap.get(new Short(sSendHandle));
            if(testText != null)
            {
                   // Async commands are labelled with the stop-command text from the resource
                   // object.
                   String strSend = AppFrame.getCurrTime() + res.strStopCmd +  "\r\n" +
                            AppFrame.encodeHex(binData) + "\r\n";
                   if(strParseRet != null && strParseRet.length() > 0)
                   		strSend +=  strParseRet;
                   strSend +=  "\r\n\r\n";
                   testText.append(strSend);
             }
		}
		catch(Exception e)
		{
			DebugTracer.trace(e);
		}
	}
	

    public static int sendSyncCmd(String strCmdName, byte[] binData)
    {        
    	try
    	{
            N141Res res = N141Res.getInstance();
            
            // Reads the handle as the short at byte offset 2 of the payload, the same offset
            // sendAsyncCmd uses.
            short sSendHandle = AppFrame.getHandle(binData, 2);
            
            N141OutputText testText = (N141OutputText)N141Frame.handleTextMap.get(new Short(sSendHandle));
            //to support sub test item 
            if(testText == null)
                    testText = N141Frame.startCmdOutputText;
            
            String strSend = AppFrame.getCurrTime()+ res.strSendCmd + strCmdName + "\r\n" + 
                         AppFrame.encodeHex(binData) + "\r\n";
            // The outgoing payload is described and appended before sending, so the pane shows the
            // send even when the reply later times out.
            String strParseRet = getResult(strCmdName, binData);
            
            if(strParseRet != null && strParseRet.length() > 0)
					strSend +=  strParseRet;
            strSend +=  "\r\n\r\n";
            
            testText.append(strSend);
            
            byte[] sendBin = AppFrame.createAppFrame(binData);
            
            // Waits for the reply; a null result is handled below as a timeout.
            byte[] retBin = N141Command.sendSynchronizedCmd(sendBin);

            if(retBin != null)
            {
                    byte[] byData = null;
                    
                    // the first 42 bytes are the application frame header
                    if (retBin.length > 42)
                    {
                    		// Strips the header, so a 50-byte reply gives an 8-byte body. A reply
                    		// of 42 bytes or fewer skips this block and returns -2 without logging
                    		// anything about the reply.
                    		byData = new byte[retBin.length - 42];
                            System.arraycopy(retBin, 42, byData, 0, byData.length);	
                            
                            // The reply body is described with the same command name, and the
                            // result replaces the text of the outgoing payload.
                            strParseRet = getResult(strCmdName, byData);
                            String strRecv = AppFrame.getCurrTime()+ res.strRecvMsg + "\r\n" + 
                                    AppFrame.encodeHex(byData, 42) + 
                                    "\r\n";
                                  
                            // A null parse result, or a reply too short to hold the reply code, is
                            // reported as a parse failure and returns -2.
                            if(strParseRet != null && retBin.length > 64)
                            {
                            	    short sSendCmdCode = AppFrame.getMsgCode(sendBin);
                                    ByteBuffer binBuf = ByteBuffer.wrap(retBin);
                                    // Reads the reply code as the big-endian short at byte 63 of
                                    // the full reply. The length check above guarantees that bytes
                                    // 63 and 64 exist.
                                    short sRecvCmdCode = binBuf.getShort(63);
                                    // A reply code equal to the sent code, or one or two above it,
                                    // counts as a match: sent 0x100 accepts 0x100, 0x101 and
                                    // 0x102. The sum is computed as an int, so if the sent code is
                                    // 32767, only 32767 itself can match.
                                    if((sRecvCmdCode != sSendCmdCode) &&
                                       (sRecvCmdCode != sSendCmdCode + 1) &&
                                       (sRecvCmdCode != sSendCmdCode + 2))
                                    {
                                            strRecv += strParseRet + 
                                                               "**********************************************************" +
                                                               "\r\n";
                                            testText.append(strRecv, Color.BLUE);
                                            testText.append(res.strNetRetFailed + "\r\n\r\n", Color.RED);
                                            return -2;
                                    }
                                    else if(strParseRet.startsWith("FAILED;"))
                                    {
                                            strRecv += strParseRet.substring(7) + 
                                                               "**********************************************************" +
                                                               "\r\n";
                                            testText.append(strRecv, Color.BLUE);
                                            testText.append(res.strNetRetFailed + "\r\n\r\n", Color.RED);
                                            return -2;         
                                    }
                                    else
                                    {
                                            // Only this branch returns 0. The reply is shown in
                                            // blue and closed with a separator line.
                                            strRecv += strParseRet +
                                                               "**********************************************************" +
                                                               "\r\n\r\n";
                                            testText.append(strRecv, Color.BLUE);
                                            return 0;
                                    }
                            }
                            else
                            {
                                    testText.append(strRecv, Color.BLUE);
                                    testText.append(res.strParseFailed + "\r\n", Color.RED);
                                    testText.append("**********************************************************\r\n\r\n", Color.BLUE);
                                    return -2;
                            }   
                    }
                    return -2;
            }
            else
            {
                    // A null reply means the synchronous send timed out. The command name is
                    // formatted into the timeout text, and the method returns -1.
                    String strTimeout = AppFrame.getCurrTime() +
                    		res.Format(res.strCmdTimeOut, strCmdName)  + "\r\n" + 
                    		"**********************************************************";
                             
                    testText.append(strTimeout, Color.RED);
                    testText.append("\r\n\r\n");
                    return -1;
            }
    	}
    	catch(Exception e)
    	{
    		// Any exception thrown above, while sending, parsing or appending text, is traced
    		// here.
    		DebugTracer.trace(e);
    	}
        // When an exception is caught, this returns -2, the same value as a failed reply.
        return -2;
    }
}
