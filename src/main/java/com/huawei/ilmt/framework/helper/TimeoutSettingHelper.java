/*
 * Reads and stores the command timeout in timeout.xml under the user configuration directory.
 * getCmdTimeout reads the XML, and if it cannot be loaded it moves the value from the older
 * timeout.properties (or the default of 180) into the XML. setCmdTimeout pushes a changed value
 * into ConfUtil and then the XML, and initialTimeout loads the stored value into ConfUtil for
 * login status 3.
 */
package com.huawei.ilmt.framework.helper;

import com.huawei.ilmt.common.util.CommStyleInfoUtil;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileInputStream;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

/**
 * 
 * <code>TimeoutSettingHelper</code> is a tool class for setting command timeout time.
 *         It read the setting from a file and write it into a file when changed.
 */
public class TimeoutSettingHelper {
	
	/**
	 * Fallback whenever a file is missing or its value cannot be parsed as a short.
	 */
	private static final short DEFAULT_TIMEOUT = 180;

	private static final String FOLDER_LMT = File.separator + "lmt" + File.separator;

	private static final String TIMEOUT_FILE_NAME_PROPERYIES = "timeout.properties";
	
	/**
	 * Key of the timeout value inside the old properties file.
	 */
	private static final String PROPERTIES_KEY = "value";
	
	private static final String TIMEOUT_FILE_NAME_XML = "timeout.xml";
	
	/**
	 * Area, description and parameter names locate the value in the XML; reading and saving use
	 * the same three, so they must stay in step.
	 */
	private static final String STR_AREA_TIMEOUT = "timeout";
	
	private static final String STR_DESC_TIMEOUT = "timeout";
	
	private static final String STR_PARA_TIMEOUT = "mmltimeout";
	
	public static short getCmdTimeout(){
		String ipUserNamePath = getXMLFilePath();
		
		CommStyleInfo  styleInfo = CommStyleManager.getInstance().getCommonStyleFileByPath(ipUserNamePath, false);
		
		// No readable XML, so the value is migrated from the old properties file; the old file is
		// left in place.
		if(styleInfo == null){
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TimeoutSettingHelper", "getCmdTimeout()", "xmlfile isn't exists. ");
			short ret_timeout = getOldCmdTimeout();
			saveDataToXML(ret_timeout);
			return ret_timeout;
		}
		
		try{
			String value = styleInfo.getParasItemValue(STR_AREA_TIMEOUT, STR_DESC_TIMEOUT, STR_PARA_TIMEOUT); 
			 // parseShort throws on a null or out-of-range value (above 32767), which returns the
			 // default without rewriting the XML.
			 return Short.parseShort(value);
		}
		catch(Exception ex){
			DebugTracer.trace(DebugTracer.EXCEPTION, "TimeoutSettingHelper", "getCmdTimeout()", new StringBuffer().append("operate properties file error! - ").append(ex).toString());
			return DEFAULT_TIMEOUT;
		}
	}
	
	private static short getOldCmdTimeout() {
		// The finally block below closes the input stream on every path, including the early
		// return and parse failures.
		String ipUserNamePath = new StringBuffer().append(
				LmtFrameworkUtilities.getUserSettingDir(6))
			.append(TIMEOUT_FILE_NAME_PROPERYIES).toString();
		FileInputStream fileInputStream = null;
		try {
			File timeoutFile = new File(ipUserNamePath);
			if (!timeoutFile.exists())
				return DEFAULT_TIMEOUT;
			fileInputStream = new FileInputStream(timeoutFile);
			Properties p = new Properties();
			p.load(fileInputStream);
			return Short.parseShort(p.getProperty(PROPERTIES_KEY));
		} catch(Exception ex){
			DebugTracer.trace(DebugTracer.EXCEPTION, "TimeoutSettingHelper", "getOldCmdTimeout()", new StringBuffer().append("operate properties file error! - ").append(ex).toString());
			return DEFAULT_TIMEOUT;
		}finally{
			if(null != fileInputStream){
				try{
					fileInputStream.close();
					fileInputStream = null;
				}catch(Exception ex){
					DebugTracer.trace(ex);
				}
			}
		}
	}
	
	public static void setCmdTimeout(short time){
		
		// Comparing with ConfUtil's current value means an unchanged setting writes nothing.
		short oldTimeoutValue = ConfUtil.getCmdTimeout();
		
		if(oldTimeoutValue == time){
			return;
		}
		
		ConfUtil.setCmdTimeout(time);
		
		saveDataToXML(time);
	}
	
    private static String getXMLFilePath()
    {
    	String ipUserNamePath = new StringBuffer().append(LmtFrameworkUtilities.getUserConfDir(7))
        							.append(FOLDER_LMT)
        							.append(TIMEOUT_FILE_NAME_XML).toString();
    	return ipUserNamePath;
    }
    
	public static void saveDataToXML(short time){
		
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TimeoutSettingHelper", "saveDataToXML(..)", "enter method.");
		
		try {
			String ipUserNamePath = getXMLFilePath();
			
			File file = new File(ipUserNamePath);
			
			// Only the parent folders are created here; CommStyleInfoUtil writes the file itself.
			if (!file.exists()) {
				File pFile = file.getParentFile();
				pFile.mkdirs();
			}
			
			String areaName = STR_AREA_TIMEOUT;
			String[] descName = new String[] { STR_DESC_TIMEOUT };			
			String[] paraName = new String[]{ STR_PARA_TIMEOUT };
			
			// One description with one parameter, so a single map holds the value as a decimal
			// string, for example 180 becomes "180".
			Map[] parasData = new Map[descName.length];
			parasData[0] = new Hashtable(paraName.length);
			parasData[0].put(paraName[0], Short.toString(time));
			
			CommStyleInfoUtil.saveDataToXML(areaName, descName, paraName, parasData, file ,true);

			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TimeoutSettingHelper", "saveDataToXML(..)", "save successfully.");
    		
        } catch (Exception e) {
            // Failures are only traced; the caller is not told that the save failed.
            DebugTracer.trace(e);
        }
	}
	
	public static void initialTimeout(int loginStatus){
		// Only login status 3 loads the stored timeout into ConfUtil; other statuses leave it
		// unchanged.
		if(loginStatus == 3){
			ConfUtil.setCmdTimeout(TimeoutSettingHelper.getCmdTimeout());
		}
	}
	
}
