package com.huawei.install.util;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallException;
import com.huawei.install.InstallInfo;
import com.huawei.install.InstallLogger;
import com.huawei.install.os.OS;
import com.huawei.install.page.SelectInstallFolder;
import com.huawei.install.page.SelectInstallFolderCMD;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

/**
 * deal with the install dir
 */
public class SelectInstallFolderUtil
{
    protected static InstallLogger logger = InstallLogger.getInstallLogger("SelectInstallFolderUtil");
    
    /**
     * the first install dir
     */
    private static String installDir = "";
    
    /**
     * the capacity of the Vector
     */
    private static final int DEFAULT_CAPACITY = 16;
    
    /**
     * the path is match to the os
     */
    private static boolean isPathMatchOS = true;
    
    /**
     * Says whether the tool made the recorded first folder, so delPrePath may delete it; read from
     * the GUI or command-line page.
     */
    private static boolean isDelFolderCreateByInstallDisk = true;
    
    /**
     * Only stored and returned in this class.
     */
    private static boolean isCheckLicenseFlag = false;
    
    /**
     * contrast
     * 
     * @param chCharsInvalid
     *            invalid
     * @param ch
     *            parameter char
     * @return is or not
     */
    private static boolean isValidCHChar(int[] chCharsInvalid, int ch)
    {
        int target = ch;
        int[] targetChars = chCharsInvalid;
        int tmp;
        for (int i = 0; i < targetChars.length; i++)
        {
            tmp = targetChars[i];
            if (tmp == target)
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * for path check
     * 
     * @param strPath
     *            the path string
     * @return legal or not
     */
    public static boolean isPathValid(String strPath)
    {
        // Reset on each call, so isPathMatchOS() reports only the result of the most recent
        // isPathValid call.
        isPathMatchOS = true;
        int lastPos;
        int secondLasPos;
        String strName;
        
        // Code points above 255 that are rejected in a path name; every other code point above 255
        // is accepted.
        int[] chCharsInvalid = {
            65533, 65374, 65281, 9678, 65283, 65509, 65285, 8260, 65288, 65289, 8212, 65291, 167, 65311, 12302, 12303,
            65306, 8220, 12298, 12299, 65311, 65292, 12290, 12289, 12304, 65307, 8216, 8320, 8251
        };
        
        int len;
        Vector parts = new Vector(DEFAULT_CAPACITY);
        String path = strPath;
        
        if (null == path)
        {
            return false;
        }
        
        // Only paths of 1 to 60 characters are accepted.
        if (path.length() == 0 || path.length() > 60)
        {
            return false;
        }
        
        // parts is filled from the end of the path, so index 0 is the last name and the last index
        // is the first name.
        lastPos = path.lastIndexOf(File.separator);
        
        // A trailing separator adds no empty name.
        if (lastPos + 1 != path.length())
        {
            parts.add(path.substring(lastPos + 1));
        }
        
        // The loop stops at index 0, so a leading separator yields no empty name.
        while (lastPos > 0)
        {
            secondLasPos = path.lastIndexOf(File.separator, lastPos - 1);
            // Two separators in a row (an empty name) make the path invalid.
            if (lastPos - 1 == secondLasPos)
            {
                return false;
            }
            strName = path.substring(secondLasPos + 1, lastPos);
            parts.add(strName);
            lastPos = secondLasPos;
        }
        
        int k = 0;
        char aChar = 0;
        int i = 0;
        String strZone = null;
        String strTmpItem = null;
        len = parts.size();
        if (len < 1)
        {
            return false;
        }
        
        OS os = OS.getOS();
        
        // on Windows the last item is the drive (such as "c:") and is not checked below
        if (!os.isUnix() && !os.isLinux())
        {
            // Taking --len removes the first name from the character check below, even when it has
            // no ':'; a missing ':' only clears isPathMatchOS.
            strZone = (String)parts.get(--len);
            if (!strZone.endsWith(":"))
            {
                isPathMatchOS = false;
            }
        }
        // on Unix/Linux the path must begin with "/"
        else if (!"/".equals(strPath.substring(0, 1)))
        {
            isPathMatchOS = false;
            // The first name is also left out of the character check, and the path stays valid
            // apart from the flag.
            --len;
        }
        
        while (i < len)
        {
            strTmpItem = (String)parts.get(i);
            ++i;
            
            int size = strTmpItem.length();
            for (int j = 0; j < size; j++)
            {
                aChar = strTmpItem.charAt(j);
                k = aChar;
                
                if ((aChar >= 'a' && aChar <= 'z') || (aChar >= 'A' && aChar <= 'Z') || (aChar >= '0' && aChar <= '9')
                    || aChar == '_' || aChar == '-')
                {
                    continue;
                }
                else if (k > 255)
                {
                    if (isValidCHChar(chCharsInvalid, k))
                    {
                        return false;
                    }
                }
                else
                {
                    // Any char from 48 to 255 that reaches here is rejected, and below 48 only the
                    // space (32) passes, so accepted names hold only ASCII letters, digits, '_',
                    // '-', spaces and chars above 255 that are not in chCharsInvalid.
                    if ((k > 47 && k < 58) || (k > 57 && k < 65) || (k > 64 && k < 91) || (k > 90 && k < 97)
                        || (k > 96 && k < 123) || (k > 122 && k < 256))
                    {
                        return false;
                    }
                    else if (aChar != '_' && aChar != '-' && k != 32)
                    {
                        return false;
                    }
                }
            }
        }
        
        // Adding the char '\\' to the separator string builds an escaped regex, such as "\\/" or
        // "\\\\", so the separator is matched literally.
        String[] tmpArray = strPath.split('\\' + File.separator);
        
        for (i = 0; i < tmpArray.length; i++)
        {
            // split drops trailing empty strings, so a trailing separator is not checked here.
            if (tmpArray[i].endsWith(" "))
            {
                logger.debug("isPathValid: invalid param: " + strPath);
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * check the path match the os type
     * 
     * @return the check result
     */
    public static boolean isPathMatchOS()
    {
        return isPathMatchOS;
    }
    
    /**
     * create the directory and its parents
     * 
     * @return whether the directory has been created
     */
    public static boolean createDirectoryNotSuccess(File directory) throws InstallException
    {
        // mkdirs also returns false when the directory already exists.
        if (!directory.mkdirs())
        {
            return false;
        }
        else
        {
            return true;
        }
    }
    
    /**
     * throw an InstallException if the file is not a directory
     */
    public static void isNotDirectory(File directory) throws InstallException
    {
        if (!directory.isDirectory())
        {
            throw new InstallException();
        }
    }
    
    /**
     * check the dir str's right by isPathValid()
     */
    public static void checkDirRight(String dirstr) throws InstallException
    {
        
        // check the dir
        String path = getPathAfterFormat(dirstr);
        if (path == null)
        {
            // Both exceptions carry the string as passed, not the formatted path.
            throw new InstallException(dirstr);
        }
        
        if (!SelectInstallFolderUtil.isPathValid(path))
        {
            throw new InstallException(dirstr);
        }
        
    }
    
    /**
     * Judge whether there are other files in the installDir
     * 
     * @param strInstallDir install dir to install
     * @return the check result
     */
    public static boolean isSomeOtherFileInTheInstallDir(String strInstallDir)
    {
        // On reinstall the dir is never reported as having other files.
        if (InstallDisk.getInstance().isInstallAgain())
        {
            return false;
        }
        
        if (strInstallDir == null)
        {
            logger.debug("install dir is null!");
            return false;
        }
        File tmpFile = new File(strInstallDir);
        
        if (!tmpFile.exists())
        {
            return false;
        }
        
        // listFiles returns null when the path is not a directory or cannot be read; both are
        // reported as no other files.
        File[] fileArray = tmpFile.listFiles();
        
        // fileArray is null,when strInstallDir is a File
        if (fileArray == null)
        {
            return false;
        }
        
        if (fileArray.length != 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * format the strPath.
     * trim the string first and change the file separator, then reject the path whose items begin or end
     * with a space.
     * 
     * @param strPath
     *            string path
     * @return the path after format
     */
    public static String getPathAfterFormat(String strPath)
    {
        try
        {
            if (strPath == null)
            {
                logger.debug("getPathAfterFormat: input param is null");
                return null;
            }
            
            OS os = OS.getOS();
            
            // 1.trim the string
            String path = strPath.trim();
            
            if ("".equals(path))
            {
                return null;
            }
            
            // 2.change the path seperate
            path = os.getFileSeparatorString(path);
            
            // 3.reject the invalid path
            
            // 路径中某一级目录以空格开头或结尾，则返回null
            String[] tmp = path.split('\\' + File.separator);
            // Checks each name of the path for a leading or trailing space.
            for (int i = 0; i < tmp.length; i++)
            {
                if (tmp[i].endsWith(" "))
                {
                    logger.debug("getPathAfterFormat: invalid param: " + strPath);
                    return null;
                }
                else if (tmp[i].startsWith(" "))
                {
                    logger.debug("getPathAfterFormat: invalid param: " + strPath);
                    return null;
                }
            }
            
            // 第一个":"之前的部分以空格结尾（如"c :"），则返回null
            String[] tmpStr = path.split(":");
            if (tmpStr != null)
            {
                if (tmpStr[0].endsWith(" "))
                {
                    logger.debug("getPathAfterFormat: invalid param: " + strPath);
                    return null;
                }
            }
            return path;
        }
        catch (Exception e)
        {
            logger.debug(e);
            return null;
        }
    }
    
    /**
     * check the path weather contian space or not
     * 
     * @param strPath
     *            string path
     * @return check result
     */
    public static boolean isContainSpaceInPath(String strPath)
    {
        try
        {
            if (strPath == null)
            {
                logger.debug("isContainSpaceInPath: input param is null.");
                return false;
            }
            
            String path = strPath.trim();
            
            if ("".equals(path))
            {
                logger.debug("isContainSpaceInPath: input param is empty.");
                return false;
            }
            
            // When spaces are allowed, a path never counts as containing one.
            if (InstallInfo.getInstallInfo().isSupportPathBlank())
            {
                return false;
            }
            
            // The path is already trimmed, so only inner spaces give more than one part, e.g. "a
            // b" gives ["a", "b"].
            String[] tmpStr1 = path.split(" ");
            
            // 表示该路径没有空格
            if (tmpStr1.length <= 1)
            {
                return false;
            }
            logger.debug("isContainSpaceInPath: the path " + strPath + " have space!");
            return true;
        }
        catch (Exception e)
        {
            logger.debug("Exception in the isContainBlankInPath method.");
            return false;
        }
    }
    
    /**
     * on Windows check that the drive of the install dir is one of the file system roots; always true on
     * Unix/Linux
     */
    public static boolean isDiskDriverValid(String installDir)
    {
        if (!OS.getOS().isUnix() && !OS.getOS().isLinux())
        {
            if (installDir.length() < 3)
            {
                return false;
            }
            // The first three chars, e.g. "C:\\", are compared without case against the file
            // system roots.
            String driver = installDir.substring(0, 3);
            File[] valideDrivers = File.listRoots();
            
            for (int i = 0; i < valideDrivers.length; i++)
            {
                if (driver.equalsIgnoreCase(valideDrivers[i].toString()))
                {
                    return true;
                }
            }
        }
        else
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * check whether the dir is writable
     * @param dir file dir
     * @return true: writable  false: dis writable
     */
    public static boolean isWritable(File dir)
    {
    	// The dir counts as writable only when the subfolder "_tmp008" can be created in it.
    	File fileTmp = new File(dir + File.separator + "_tmp008");
    	if (fileTmp.mkdirs())
    	{
    		fileTmp.delete();
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }
    
    /**
     * save the first install dir
     * @param str the install dir
     */
    public static void setFirstPath(String str)
    {
    	installDir = str;
    }
    
    /**
     * get the first install dir
     * @return the first install dir
     */
    private static String getFirstPath()
    {
    	return installDir;
    }
    
    /**
     * to get the flag of wether the tool create a install folder 
     */
    private static void getFlagOfIsToolMakeDir()
    {
    	// The GUI and command-line pages each keep their own isToolMakeDir.
    	if (InstallDisk.getInstance().isGUIMode())
		{
			isDelFolderCreateByInstallDisk = SelectInstallFolder.isToolMakeDir;
		}
		else
		{
			isDelFolderCreateByInstallDisk = SelectInstallFolderCMD.isToolMakeDir;
		}
    }
    
    /**
     * to del the first install folder 
     * @param installPath
     *            the new install dir
     */
    public static void delPrePath(String installPath)
    {
    	// Compared without case, so "C:\\App" and "c:\\app" count as the same folder, and nothing
    	// is deleted.
    	if (installPath == null  || "".equals(installPath) || installPath.toLowerCase().equalsIgnoreCase(getFirstPath().toLowerCase()))
    	{
    		getFlagOfIsToolMakeDir();
    		return;
    	}
    	
    	// 重新安装模式
    	if (InstallDisk.getInstance().isInstallAgain())
		{
    		// With no recorded folder, the new path is not recorded in reinstall mode.
    		if(!"".equals(getFirstPath()))
        	{
    			// The flag still belongs to the previously recorded folder, because
    			// getFlagOfIsToolMakeDir runs only at the end of each call.
    			if(isDelFolderCreateByInstallDisk)
    			{
    				FileUtil.deleteWithoutParent(getFirstPath(), true);
    			}
    			setFirstPath(installPath);
        	}
    		getFlagOfIsToolMakeDir();
    		return;
		}
    	
    	// 非重新安装模式
    	if ("".equals(getFirstPath()))
    	{
    		setFirstPath(installPath);
    	}
    	else
    	{
    		if(isDelFolderCreateByInstallDisk)
    		{
    			FileUtil.deleteWithoutParent(getFirstPath(), true);
    		}
    		setFirstPath(installPath);
    	}
    	getFlagOfIsToolMakeDir();
    }
    
    /**
     * create the dir and return the topmost dir created by this method
     * @param directory
     *            created dir
     * @return the topmost dir created by this method, or "" if none was created
     * @throws InstallException
     */
    public static String createDirAndGetDir(String directory) throws InstallException
    {
    	String createByTool = "";
        int i;
        int j = 0;
        boolean hasMakeDir = false;
        File dir = new File(directory);
        int size = directory.length();
        char tmp;
        
        // 计算当前路径下“/”的个数，一个“/”分隔一组目录
        for (i = 0; i < size; i++)
        {
            tmp = directory.charAt(i);
            if (tmp == File.separatorChar)
            {
                j++;
            }
        }
        // 如果从最后一组目录开始创建不成功，就以向前递进的方式创建目录
        if (!dir.mkdir())
        {
            for (i = 0; i < j; i++)
            {
                // 从后向前逐级创建
                directory = directory.substring(0, directory.lastIndexOf(File.separator));
                // An ancestor that already exists fails mkdir too, so the walk continues past it.
                if (new File(directory).mkdir())
                {
                	createByTool = directory;
                    break;
                }
            }
        }
        else
        {
        	// 从路径最后一层创建成功，返回本身的目录
        	hasMakeDir = true;
        	createByTool = directory;
        }
        // 仍无法创建完整路径，则抛出异常
        if (!hasMakeDir && !dir.mkdirs() && !dir.isDirectory())
        {
            throw new InstallException();
        }
        return createByTool;
    }
    
    /**
     * delete the uninstall dir on Windows when it contains the install jar
     * @param installDir
     *           install dir
     */
    public static void delUninstallDir(String installDir)
    {
        String uninstallInfo =
            installDir + File.separator + "uninstall" + File.separator + "lib" + File.separator + "install.jar";
        File installJar = new File(uninstallInfo);
        if (installJar.exists())
        {
            // The uninstall folder is deleted only on Windows and only when it holds
            // lib/install.jar.
            if (!OS.getOS().isUnix() && !OS.getOS().isLinux())
            {
                FileUtil.deleteWithoutParent(installDir + File.separator + "uninstall", true);
            }
        }
        // 删除后短暂等待
        try
        {
            // Runs whether or not anything was deleted.
            Thread.sleep(20L);
        }
        catch (InterruptedException e)
        {
            logger.debug("InterruptedException in the delUninstallDir method.");
        }
    }
    
    /**
     * check the string is or not contain the root path and driver
     * 
     * @param path
     *            check strings
     * @return the result
     */
    public static boolean isAbsolutePath(String path)
    {
        OS osObj = OS.getOS();
        
        boolean returnValue = true;
        char aChar;
        
        if ((null == path) || (!(0 < path.length())))
        {
            returnValue = false;
            return returnValue;
        }
        
        if (osObj.isUnix() || osObj.isLinux())
        {
            if (!"/".equals(path.substring(0, 1)))
            {
                returnValue = false;
            }
            
        }
        else
        {
            if (path.length() < 3)
            {
                returnValue = false;
            }
            else
            {
                String driver = path.substring(0, 3);
                aChar = driver.charAt(0);
                // Only a backslash is accepted after the colon, e.g. "C:\\x"; "C:/x" and "C:" are
                // not absolute.
                if (":\\".equals(path.substring(1, 3)))
                {
                    // the drive must be a letter
                    if (!((aChar >= 'a' && aChar <= 'z') || (aChar >= 'A' && aChar <= 'Z')))
                    {
                        returnValue = false;
                    }
                    
                }
                else
                {
                    returnValue = false;
                }
                
            }
            
        }
        return returnValue;
    }
    
    public static void setCheckLicenseFlag(boolean flag)
    {
        isCheckLicenseFlag = flag;
    }
    
    public static boolean getCheckLicenseFlag()
    {
        return isCheckLicenseFlag;
    }
    
    /**
     * check if the path is match the regulation on external Package page
     * 
     * @param relPath
     *            the path string which need match
     * @return the result of matching
     */
    public static boolean isRelativePathValid(String relPath)
    {
        if (relPath == null || 0 >= relPath.length())
        {
            return false;
        }
        // The names checked below are taken from the formatted path.
        String strName = getPathAfterFormat(relPath);
        
        if (strName == null)
        {
            return false;
        }
        relPath = strName;
        
        int length = 0;
        int k = 0;
        char aChar = ' ';
        int lastPos = 0;
        int secondLasPos = 0;
        
        ArrayList tokens = new ArrayList(5);
        
        // Same as the list in isPathValid without its first entry; unlike isPathValid, there is no
        // length limit and every name, including the first, is checked.
        int[] chCharsInvalid = {
            65374, 65281, 9678, 65283, 65509, 65285, 8260, 65288, 65289, 8212, 65291, 167, 65311, 12302, 12303, 65306,
            8220, 12298, 12299, 65311, 65292, 12290, 12289, 12304, 65307, 8216, 8320, 8251
        };
        
        // 分割路径
        
        lastPos = relPath.lastIndexOf(File.separator);
        
        if (lastPos + 1 != relPath.length())
        {
            tokens.add(relPath.substring(lastPos + 1));
        }
        
        // 从后向前逐个取出目录名，出现连续的分隔符则返回false
        while (lastPos > 0)
        {
            
            secondLasPos = relPath.lastIndexOf(File.separator, lastPos - 1);
            // Two separators in a row make the path invalid.
            if (lastPos - 1 == secondLasPos)
            {
                return false;
            }
            strName = relPath.substring(secondLasPos + 1, lastPos);
            tokens.add(strName);
            lastPos = secondLasPos;
        }
        
        // 检查路径
        
        int size = tokens.size();
        
        for (int index = 0; index < size; index++)
        {
            strName = (String)tokens.get(index);
            if (strName != null)
            {
                length = strName.length();
                
                for (int j = 0; j < length; ++j)
                {
                    aChar = strName.charAt(j);
                    k = aChar;
                    if ((aChar >= 'a' && aChar <= 'z') || (aChar >= 'A' && aChar <= 'Z')
                        || (aChar >= '0' && aChar <= '9') || aChar == '_' || aChar == '-')
                    {
                        continue;
                    }
                    else if (k > 255)
                    {
                        if (isValidCHChar(chCharsInvalid, k))
                        {
                            return false;
                        }
                    }
                    else
                    {
                        // Same rule as isPathValid: only ASCII letters, digits, '_', '-', spaces
                        // and chars above 255 not in the list pass.
                        if ((k > 47 && k < 58) || (k > 57 && k < 65) || (k > 64 && k < 91) || (k > 90 && k < 97)
                            || (k > 96 && k < 123) || (k > 122 && k < 256))
                        {
                            return false;
                        }
                        else if (aChar != '_' && aChar != '-' && k != 32)
                        {
                            return false;
                        }
                    }
                }// end for
            } // end if
        } // end for
        
        return true;
    } // end func()
}
