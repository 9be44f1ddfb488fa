package com.huawei.ilmt.install.utill;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;

import org.apache.log4j.Logger;

/**   
* @Title: VersionSPTools.java
* @Package com.huawei.ilmt.install.utill
* @Description: Record the version information
*/
public class VersionSPTools
{
	//The log Object instance
	private static Logger logger = ILMTLoger.getLoger();
	private static final int ONE_ARGS = 1;
	private static final int TWO_ARGS = 2;
	/**
	 * The first argument is the patch text and the optional second one is a comment.
	 */
	private static final String USE_INSTRUTS =  "USE: java com.huawei.ilmt.install.utill.VersionSPTools   \"SPInfor\"  \"Comments\" ";						  
	//Input is illegal
	private static final String ARGUMENTS_ERROR =  " Arguments error! ";
	//Character string of NEW_LINE
	private static final String NEW_LINE = System.getProperty("line.separator");
	//Character string of  "\n#"
	private static final String COMMENTS_CHARACTER  =  NEW_LINE + '#'; 
	//File is not existed
	private static final String FILE_ERROR_TIP =  " Please check Version Information file ";
	//The file path
	private static final String VERSION_FILE_PATH =  ".." + File.separator +"client" + File.separator + "version.property";
	
	/**
	* @Description: Check whether the number of input parameters is qualified, and the file version.property is existed
	* @param args Collection of input parameters
	* @return boolean true The input parameters is qualified and the file version.property is existed, false The input parameters is unqualified or the file version.property is not existed
	*/
	private static boolean checkInputArgments(String[] args)
	{
	    boolean blAllright = false;
	    //the qualified of number of arguments must greater then zero
	    if(null != args && (null == args || ONE_ARGS <= args.length))
	    {
	        for(int i = 0, iArgsSize = args.length; i<iArgsSize; i++)
	        {
	        	logger.info(new StringBuffer(" Arguments:[").append(i).append(']').append(args[i]));
	        }
	        File versionFile = new File(VERSION_FILE_PATH);
	        // The version file must already exist as a regular file, otherwise nothing is written.
	        if(null == versionFile || (null != versionFile && (!versionFile.isFile() || !versionFile.exists())))
	        {
	        	logger.debug(new StringBuffer( FILE_ERROR_TIP).append('[').append(VERSION_FILE_PATH).append(']'));
	        }
	        else
	        {
	        	blAllright = true;
	        }
	    }
	    else
	    {
	        logger.info(ARGUMENTS_ERROR);
	       logger.info(USE_INSTRUTS);
	    }
	    return blAllright;
	}
	
	/**
	* 
	* @Description: Append the input parameters to the end of the version file
	* @param strSPInfo SP information
	* @param strComments comments Information
	*/
	private static void writeInfor(String strSPInfo, String strComments)
	{
	    RandomAccessFile  bfWriter = null;
	    try
	    {
	        bfWriter= new RandomAccessFile(VERSION_FILE_PATH, "rw");
	        // Seeks to the end so the new lines are appended. Opening with "rw" would create the
	        // file, but the check above already requires it to exist.
	        bfWriter.seek(bfWriter.length());
	        // Each line begins with the line separator and '#', so a properties reader treats it
	        // as a comment. writeBytes keeps only the low eight bits of each char.
	        bfWriter.writeBytes(COMMENTS_CHARACTER+ "patch=" + strSPInfo);
	        if(null != strComments)
	        {
	            bfWriter.writeBytes(COMMENTS_CHARACTER + strComments);
	        }
	        bfWriter.writeBytes(COMMENTS_CHARACTER + "LAST UPDATE :" + new Date());
	    } 
	    catch (IOException e)
	    {
	    	// Failures are logged and rethrown, so main ends with an error.
	    	logger.error(e.toString(), e);
	    	throw new IllegalStateException(e);
	    }
	    finally
	    { 
	        if(null != bfWriter)
	        {
	            try
	            {
	                bfWriter.close();
	            }
	            catch (IOException e)
	            {
	            	logger.debug(e.toString() + e.toString());
	            }
	        }    
	    }
	}
	
	/**
	* 
	* @Description:The entry of the program
	* @param args  Collection of command input parameters
	*/
	public static void main(String[] args)
	{
	    // Writes only when the argument count and the version file both pass the check.
	    if(checkInputArgments(args))
	    {
	        //Comments information is not exist
	        if(TWO_ARGS > args.length)
	        {
	            writeInfor(args[0], null);
	        }
	        else
	        {
	            writeInfor(args[0], args[1]); 
	        }
	    }	
	}
}
