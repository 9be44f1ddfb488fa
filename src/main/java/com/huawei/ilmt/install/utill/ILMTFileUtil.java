package com.huawei.ilmt.install.utill;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**   
* @Title: ILMTFileUtil.java
* @Package com.huawei.ilmt.install.utill
* @Description: File copy, scan and delete helpers
*/
public class ILMTFileUtil 
{
	//The log Object instance
	private static  Logger logger = ILMTLoger.getLoger();
	/**
	 * Each read moves at most 102400 bytes.
	 */
	private static final int BUF_SIZE = 1024 * 100;
	private static final int DEFAULT_INITIAL_CAPACITY = 5;
	
	
	/**
	* @Description: Copy a source file to the designated destination file.
	* @param fromFile Source file
	* @param toFile dest file
	* @param blOverwrite true-if the destination file exists, do overwrite it
	* @throws IllegalArgumentException 
	* @throws IOException 
	*/
	public static void copyFile(File fromFile, File toFile,boolean blOverwrite) throws IOException, IllegalArgumentException
	{
	    // Fails when fromFile is null, when toFile is null, or when fromFile does not exist. An
	    // existing directory passes this check.
	    if((null != fromFile && !fromFile.exists()) || null == toFile || null == fromFile)
	    {
	        logger.debug("from File or to File is not correct , Please Check !");
	        throw new IllegalArgumentException("file is not correct, Please check !");
	    }
	
	    // Without overwrite, an existing destination is kept and the call returns normally without
	    // copying.
	    if (!blOverwrite && toFile.exists())
	    {
	        logger.info("toFile exist\uff0cdon't need to copy");
	        return;
	    }
	    if(blOverwrite && toFile.exists())
	    {
	        // The delete result is only logged. Opening the output stream below truncates any file
	        // that is still there.
	        logger.debug("delete the overwrite file OK?:["+toFile.delete()+']');
	    }
	    
	    // Missing parent folders are created so the output stream can open. A null parent means a
	    // bare name resolved against the working directory.
	    File parentFolder = toFile.getParentFile();
	    if(null != parentFolder && !parentFolder.exists())
	    {
	        logger.debug("create empty folder OK?:["+parentFolder.mkdirs()+']');
	    }
	    
	    FileInputStream in = null;
	    FileOutputStream out = null;
	    try
	    {
	        in = new FileInputStream(fromFile);
	        out = new FileOutputStream(toFile);
	        byte btBuffer[] = new byte[BUF_SIZE];
	        // iCount starts at 0, so the first pass writes nothing. The loop ends when read
	        // returns -1. A 250 KB file takes three full reads.
	        for(int iCount=0;-1!=iCount; iCount = in.read(btBuffer, 0, btBuffer.length))
	        {
	            out.write(btBuffer, 0, iCount);
	        }
	    }
	    catch(IOException ioex)
	    {
	        logger.debug("read input or write output stream failed"+ioex.toString());
	        // Only the text of the original exception is carried into the new one.
	        throw new IOException("read input or write output stream failed"+ioex.toString());
	    }
	    finally
	    {
	        // Close failures are logged and not thrown, so a completed copy is still reported as
	        // successful.
	        try
	        {
	            if(null != out)
	            {
	                out.close();
	                out = null;
	            }
	        }
	        catch(IOException ioex)
	        {
	            logger.debug("close input or output stream failed"+ioex.toString());
	        }
	        try
	        {
	            if(null != in)
	            {
	                in.close();
	                in = null;
	            }
	        }
	        catch(IOException ioex)
	        {
	            logger.debug("close input or output stream failed"+ioex.toString());
	        }
	    }
	    // Runs after the streams are closed, so the copied timestamp is not overwritten by the
	    // write. A negative source time is replaced with the current time.
	    toFile.setLastModified(0 > fromFile.lastModified() ? System.currentTimeMillis() : fromFile.lastModified());
	}
	
	/**
	* @Description:Read a specific folder under all the files stored in ArrayList
	* @param folder Directory to find
	* @param blIncludeEmptyFolder true-empty sub folders are listed too
	* @return All the files in directory store ArrayList
	* @throws IllegalArgumentException
	*/
	public static ArrayList scanFolder(File folder,boolean blIncludeEmptyFolder) throws IllegalArgumentException
	{
	    // Rejects null and regular files.
	    if(null == folder || folder.isFile())
	    {
	        logger.debug("folder name is a file or null point");
	        throw new IllegalArgumentException("folder name is a file or null point");
	    }
	    
	    // Holds absolute path strings, not File objects.
	    ArrayList allFilesList = new ArrayList(DEFAULT_INITIAL_CAPACITY);
	    File subfiles[] = folder.listFiles();
	    ArrayList subFilesList = null;
	    File subFolder = null;
	    for(int i=0, iSubFiles = subfiles.length; i < iSubFiles; i++)
	    {
	        if(subfiles[i].isFile())
	        {
	            allFilesList.add(subfiles[i].getAbsolutePath());
	        }
	        else if(subfiles[i].isDirectory())
	        {
	            subFolder = subfiles[i];
	            // With the flag set, an empty folder is listed as its own entry. Without it,
	            // recursion yields nothing and the empty folder leaves no trace.
	            if(blIncludeEmptyFolder && 0 == subFolder.list().length)   //empty folder
	            {
	                allFilesList.add(subFolder.getAbsolutePath());
	            }
	            else
	            {
	                // Recursion depth follows the directory depth.
	                subFilesList = scanFolder(subFolder,blIncludeEmptyFolder);
	                for(int j=0, iSize = subFilesList.size(); j < iSize; j++)
	                {
	                    allFilesList.add((String) subFilesList.get(j));
	                }
	            }
	        }
	    }
	    return allFilesList;
	}
	
	/**
	* Delete the specified file, or the directory with everything under it
	* @param delFile file or directory to be deleted
	*/
  	public static void delFile(File delFile)
  	{
  	    if(null == delFile)
  	    {
  	    	throw new IllegalArgumentException(" folder is  null point");
  	    }
  	    
  	    // A path that does not exist is ignored quietly.
  	    if(!delFile.exists())
  	    {
  	        return;
  	    }
  	
  	    if(delFile.isFile())
  	    {
  	        logger.debug("Delete file:"+delFile.getAbsolutePath()+"OK?:["+delFile.delete()+']');
  	    }
  	    else
  	    {
  	        // Children go first because File.delete only removes an empty directory.
  	        File[] subfiles = delFile.listFiles();
  	        for(int i=0; i < subfiles.length; i++)
  	        {
  	            if(subfiles[i].isFile())
  	            {
  	                logger.debug("Delete  file:"+subfiles[i].getAbsolutePath()+"OK?:["+subfiles[i].delete()+']');
  	            }
  	            else if(subfiles[i].isDirectory())
  	            {
  	                delFile(subfiles[i]);
  	            }
  	        }
  	    // Succeeds only if every child was removed. The result is only logged.
  	    logger.debug("Delete folder:"+delFile.getAbsolutePath()+" OK?:["+delFile.delete()+']');        
  	    }
	}
	
	/**
	    * @Description:  Copy a source folder to the designated destination folder. 
	    * @param srcFolder source folder
	    * @param desFolder dest folder
	    * @param blnOverwrite true-if the destination file exists, do overwrite it
	    * @param blIncludeEmptyFolder true-empty sub folders are copied too
	    * @throws IOException
	    * @throws IllegalArgumentException
	*/
	public static void copyFolder(File srcFolder, File desFolder, boolean blnOverwrite, boolean blIncludeEmptyFolder) throws IOException, IllegalArgumentException
	{
	    if(null == srcFolder || !srcFolder.isDirectory())
	    {
	        logger.debug("source folder is not a directory or null point");
	        throw new IllegalArgumentException("source folder is not a directory or null point");
	    }
	    
	    // Directory entries appear in this list only for empty folders, and only when
	    // blIncludeEmptyFolder is set.
	    ArrayList srcFilesList = scanFolder(srcFolder, blIncludeEmptyFolder);
	    String strSrcFileName = "";
	    String strDesFileName = "";
	    File srcFile = new File("");
	    File desFile = new File("");
	    for(int i=0, iFiles = srcFilesList.size(); i < iFiles; i++)
	    {
	        strSrcFileName = (String) srcFilesList.get(i);
	        // Replaces the source prefix with the destination. Source /a/b, entry /a/b/c/d.txt and
	        // destination /x give /x/c/d.txt.
	        strDesFileName = desFolder.getAbsolutePath() + strSrcFileName.substring(srcFolder.getAbsolutePath().length());
	        srcFile = new File(strSrcFileName);
	        desFile = new File(strDesFileName);
	        try
	        {
	            if(null != srcFile && null != desFile)
	            {
	                // Empty folders are recreated with mkdirs. Files go through copyFile, which
	                // creates their parents.
	                if(null != desFile &&srcFile.isDirectory())
	                {
	                    desFile.mkdirs();
	                }
	                else
	                {
	                    copyFile(srcFile, desFile, blnOverwrite);
	                }
	            }
	            else
	            {
	                logger.debug("copy source file or destination file error!");
	            }
	        }
	        catch (IOException ioex)
	        {
	            logger.debug("close input or output stream failed"+ioex.toString());
	            // The first failing file stops the copy of all remaining entries.
	            throw new IOException("close input or output stream failed");
	        }
	    }
	}
}
