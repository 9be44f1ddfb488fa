/*
 * Runs as an installer page with no widgets, whose work all happens in doAfterInitUI. When more
 * than one installed copy is found, it deletes the registry entries listed in resBundle. On a
 * first install, or when CommonPkgVersionInfoManager reports an LMT update, it moves the
 * language-specific ftpclient data into place and deletes client/style/users. It then always
 * appends a finish marker to setup.ini and, on a matching JRE, regenerates the bundled JRE's class
 * data sharing archive. The helpers share no fields; they read counts and paths from resBundle
 * keys, the InstallDisk singleton and the @{INSTALLDISKROOT} macro, and most I/O failures are
 * logged rather than thrown.
 */
package com.huawei.install.page;

import com.huawei.ilmt.install.utill.ILMTFileUtil;
import com.huawei.install.InstallDisk;
import com.huawei.install.compatible.CommonPkgVersionInfoManager;
import com.huawei.install.cui.CMDWizardPage;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.os.OS;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class ILMTDelRegisterPageCMD extends CMDWizardPage
{
	/**
	 * Only the starting size of the path list in IsMultiInstall; the list grows past it.
	 */
	private static final int DEFAULT_INITIAL_CAPACITY = 5;
	
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");
	
	/**
	 * Matches java.version strings such as "1.6.0_45" or "9.0.1"; "1.4.2" fails the first branch,
	 * and "11.0.2" fails both because the first branch needs "1." and the second a single leading
	 * digit 2-9.
	 */
	private static final String VALID_VERSION = "1\\.[5-9].*|[2-9]\\.\\d.*";
	
	public boolean initUI()
	{
            return true;
	}
	
	public void doAfterInitUI()
	{        
		// Registry cleanup runs only when a second installed copy with client/version.property is
		// found.
		if (IsMultiInstall())
		{
			deleteRelatedRegister();
		}

		// 系统不是首次安装或者LMT需要覆盖安装
		boolean blInstallAgain = InstallDisk.getInstance().isInstallAgain();
		boolean blILMTUpdate = CommonPkgVersionInfoManager.isLMTNeedUpdate();
		// The ftpclient and style/users steps run on a first install, or on a reinstall only when
		// LMT needs an update.
		if (!blInstallAgain || blILMTUpdate)
		{
			// 在这里处理LMT安装目录下的ftpclient
			try
			{
				FTPClientHande(InstallDisk.getInstance().getLanguage(),InstallDisk.getInstance().getInstallDir());
			}
			catch (Exception e)
			{
				// A failure while handling ftpclient is only logged, so delClientStyleUsers below
				// still runs.
				logger.debug("Exception:" + e.toString());
			}
			
			// 删除客户端配置目录client/style/users
			delClientStyleUsers(InstallDisk.getInstance().getInstallDir());
		}
		
		// 记录安装状态
		writeInstallState();
        
        // Runs last, after the install state has been written, and returns early on an unsupported
        // JRE.
        generateDumpFile();
	}

	public boolean toContinue()
	{
	    return true;
	}
	
	public String getTitle()
	{
		return null;
	}

	public String getSummary()
	{
		return "";
	}
	
	/**
	 * <p> 方法说明: 判断产品是否安装了多套 </p>
	 * @return true或false
	 * <p> return true: 当前产品安装了多套</p>
	 * <p> return false: 当前产品安装了少于多套（至多安装一套）</p>
	 */
	private boolean IsMultiInstall()
	{
		// 统计已安装的套数，大于等于2时为多套安装
		int hasInstalledNum = 0;
		// Holds the current install directory plus every registry path already counted, so a path
		// named under two registry keys is counted once.
		ArrayList installedPathList = new ArrayList(DEFAULT_INITIAL_CAPACITY);
		installedPathList.add(InstallDisk.getInstance().getInstallDir().trim());
		logger.debug(InstallDisk.getInstance().getInstallDir());
		// The current install directory counts as the first copy without any check for
		// version.property.
		hasInstalledNum = 1;
		// 读取可能安装路径的注册表个数
		String strNewRegisterNum = resBundle.getString("ILMTDelRegisterPage.NewRegisterNum");
		// 用于保存决定可能安装路径的注册表个数的正整数。
		int newRegisterNm = 0;
		if((null != strNewRegisterNum) && (0 < strNewRegisterNum.length())) 
        {
			// A missing or empty count leaves 0, so the loop is skipped and the method returns
			// false; a non-numeric value makes Integer.valueOf throw NumberFormatException out of
			// doAfterInitUI.
			newRegisterNm = Integer.valueOf(strNewRegisterNum.trim());
        }
		logger.debug("ILMTDelRegisterPage newRegisterNum is "+ newRegisterNm);
		String strInstalledPath = null;
		String strRegisterPath = null;
		for(int i = 0; i < newRegisterNm; i++)
		{
			strRegisterPath = resBundle.getString("ILMTDelRegisterPage.NewRegister_" + i);
			if (null != strRegisterPath)
			{
				// The registry value is taken as the directory of another installed copy.
				strInstalledPath = OS.getOS().getRegister(strRegisterPath.trim());
				logger.debug("The installedPath is " + strInstalledPath);
			}
			if(null != strInstalledPath && !installedPathList.contains(strInstalledPath))
			{
			    installedPathList.add(strInstalledPath);
			    String exsitInstalledPath = strInstalledPath;
			    exsitInstalledPath += File.separator + "client" + File.separator + "version.property";
			    File iniFile = new File(exsitInstalledPath);
			    // A new path counts only if it holds client/version.property; e.g. with
			    // NewRegisterNum "3", the first such path raises the count from 1 to 2 and returns
			    // true at once.
			    if (iniFile.exists())
			    {
			    //判断是否大于等于2
			        logger.debug("The exsitInstalledPath is " + strInstalledPath);
			        hasInstalledNum++;
			        if(2 <= hasInstalledNum) 
			        {
			            return true;
			        }
			    }
			}

		}
		// 循环中没有返回true
		logger.debug("ILMTDelRegisterPage IsMultiInstall() return false.");
		return  false;
	}
	
	/**
	 * <p> 方法说明: 删除相关的重复项 </p>
	 */
	private void deleteRelatedRegister(){
		String strDelRegisterNum = resBundle.getString("ILMTDelRegisterPage.delRegisterItemNum");
		int delRegisterNum = 0;
		if((null != strDelRegisterNum) && (0 < strDelRegisterNum.length())) 
        {
			// Parsed like NewRegisterNum in IsMultiInstall: empty means no deletions, non-numeric
			// throws.
			delRegisterNum = Integer.valueOf(strDelRegisterNum.trim());
        }
		String strDelRegisterPath = null;
		for(int i = 0; i < delRegisterNum; i++){
			strDelRegisterPath = resBundle.getString("ILMTDelRegisterPage.RegisterItem_" + i);
			if (null != strDelRegisterPath)
			{
				// Keys RegisterItem_0 through RegisterItem_(n-1) are read in order, and a null
				// entry is skipped.
				OS.getOS().deleteRegister(strDelRegisterPath.trim());
			}
		}
	}
	
	/**
	 * <p> 方法说明: 删除client/style/users目录</p>
	 * @param strInstalldir 安装目录
	 */
	private void delClientStyleUsers(String strInstalldir)
	{
	    StringBuffer strBuffer = new StringBuffer();
	    // Relative path appended to the install directory, e.g. "/client/style/users" on a system
	    // whose separator is "/".
	    strBuffer.append(File.separator).append("client").append(File.separator).append("style").append(File.separator);
	    strBuffer.append("users");
	    
        StringBuffer logStrBuffer = new StringBuffer();
        logStrBuffer.append("Delete folder of \"Client").append(File.separator).append("style").append(File.separator);
        logStrBuffer.append("Users folder ");
        logger.info(logStrBuffer.toString());
        // Logs first, then deletes installDir + client/style/users through ILMTFileUtil.
        ILMTFileUtil.delFile(new File(strInstalldir + strBuffer.toString()));
	}
	/**
	 * <p> 方法说明: 根据安装包语言编号对client:ftpclient目录文件进行处理 </p>
	 * @param strVerLanguage 语言编号,
	 * @param strInstalldir 安装目录
	 */
	private void FTPClientHande(String strVerLanguage,String strInstalldir){
	    // 拼装client-ftpclient的字符串
	    StringBuffer ftpDataPathENBuffer = new StringBuffer();
	    // The en_US and zh_CN subfolders hold the per-language data; one of them is copied up into
	    // ftpclient itself.
	    ftpDataPathENBuffer.append(File.separator).append("client").append(File.separator).append("ftpclient").append(File.separator);
	    ftpDataPathENBuffer.append("en_US");
	    
	    StringBuffer ftpDataPathZHBuffer = new StringBuffer();
	    ftpDataPathZHBuffer.append(File.separator).append("client").append(File.separator).append("ftpclient").append(File.separator);
	    ftpDataPathZHBuffer.append("zh_CN");
	    
        String FTP_DATA_PATH = File.separator + "client" + File.separator + "ftpclient";       
	    String language = InstallDisk.getInstance().getLanguage();
        File LANG_DATA_DIR = null;
        File FTP_DATA_DIR = new File(strInstalldir + FTP_DATA_PATH);
        // Only a language code equal to "ZH", ignoring case, selects zh_CN; every other value,
        // including null, selects en_US.
        if("ZH".equalsIgnoreCase(strVerLanguage))
        {
            LANG_DATA_DIR = new File(strInstalldir + ftpDataPathZHBuffer.toString());
        }
        else
        {
            LANG_DATA_DIR = new File(strInstalldir + ftpDataPathENBuffer.toString());
        }	

        
        try
        {
            logger.info("copy select language ftpclient data");
            // The copy must come before the deletions below, which remove the source folder.
            ILMTFileUtil.copyFolder(LANG_DATA_DIR, FTP_DATA_DIR,true,true );          
        }
        catch (IllegalArgumentException e)
        {
            logger.debug(" IllegalArgumentException:"+ e.toString()) ;
        }
        catch (IOException e)
            {
            logger.debug(" IOException:"+ e.toString()) ;
        }

        //删除FTPClient目录中的en_US、zh_CN文件夹
        StringBuffer logStrBuffer = new StringBuffer();
        logStrBuffer.append("Delete folder of \"client").append(File.separator).append("ftpclient").append(File.separator).append("en_US&&zh_CN");
        logger.info(logStrBuffer);
        // Both language folders are deleted whichever was copied and even if the copy failed.
        ILMTFileUtil.delFile(new File(strInstalldir + ftpDataPathENBuffer.toString()));
        ILMTFileUtil.delFile(new File(strInstalldir + ftpDataPathZHBuffer.toString()));
         
	}
	
	/**
	 * <p> 方法说明: 更新安装文件tools/data/setup.ini，记录安装状态 </p>
	 */
	private void writeInstallState()
	{
		// 拼装setup.ini的路径
		String strInstallPath = MacroManager.getInstance().getMacro("@{INSTALLDISKROOT}");
		// Backslash separators are written into the path, so it resolves as a Windows path under
		// the install disk root.
		String setupIni = strInstallPath + "\\tools\\data\\setup.ini";

		File file = new File(setupIni);
		// 判断文件存在与否
		if (file.exists() && !file.isDirectory())
		{
		    StringBuffer strBuff = new StringBuffer();
			strBuff.append(LINE_SEPARATOR);
			strBuff.append("[PostOption]").append(LINE_SEPARATOR);
			strBuff.append("IsFinish=true").append(LINE_SEPARATOR);
			
			OutputStream out = null;
            try
            {
			    // Append mode: each run adds another blank line, "[PostOption]" and
			    // "IsFinish=true" to the end of the file.
			    out = new FileOutputStream(file,true);
			    // getBytes uses the platform default charset.
			    out.write(strBuff.toString().getBytes());
            }
			catch (Exception e)
			{
				logger.debug("Exception:" + e.toString());
			}
			finally
			{
			    if (null != out)
			    {
			        try
                    {
			            out.close();
                    }
                    catch (IOException e)
                    {
                        logger.debug("Exception:" + e.toString());
                    }
			    }
			}
		}
	}
        
    /**
     * <p> 方法说明: 生成classes.jsa二进制共享文件 </p>
     */
    private void generateDumpFile()
    {
        String version = System.getProperty("java.version");
        logger.debug("The version of jre is " + version + ".");
        Pattern p = Pattern.compile(VALID_VERSION);
        // Archive generation is skipped when the running JRE's version fails VALID_VERSION.
        if (!p.matcher(version).matches())
        {
            logger.debug("Can not dump classes.jsa. JDK is not support.");
            return;
        }
        
        // 1、删除存在的classes.jsa文件
        String strInstallRoot = InstallDisk.getInstance().getInstallDir().trim();
        File f = new File(strInstallRoot + "\\uninstall\\jre\\jre_win\\bin\\client\\classes.jsa");
        if (f.exists())
        {
            // The old archive is removed first, so a failed dump leaves no archive rather than the
            // previous one.
            f.delete();
        }
        // 2、生成classes.jsa文件
        String command = strInstallRoot + "\\uninstall\\jre\\jre_win\\bin\\java.exe -Xshare:dump";
        logger.debug("Executing the command: " + command + " to dumping the file of sharing.");
        BufferedReader reader = null;
        try
        {
            //使用Runtime对象执行一个本地命令
            Process ps = Runtime.getRuntime().exec(new String[] {
                strInstallRoot + "\\uninstall\\jre\\jre_win\\bin\\java.exe", "-Xshare:dump"});
            //读取该命令的输出
            InputStreamReader in = new InputStreamReader(ps.getInputStream());
            reader = new BufferedReader(in);
            String line = null;
            // Reading stdout until the process closes it is what makes this method wait for the
            // dump to finish.
            while ((line = reader.readLine()) != null)
            {
                //将屏幕中的输出打印出来
                logger.debug(line);
            }
        }
        catch (IOException e)
        {
            logger.debug("Reading exception: " + e.toString());
        }
        finally
        {
            try
            {
                if (reader != null)
                {
                    reader.close();
                }
            }
            catch (IOException e)
            {
                logger.debug("Closing exception: " + e.toString());
            }
        }
        // 3、去除classes.jsa文件的只读属性
        try
        {
            command = strInstallRoot + "\\uninstall\\jre\\jre_win\\bin\\client\\classes.jsa";
            // Clears the read-only attribute of the new classes.jsa with the Windows attrib
            // command; the call does not wait for attrib to finish.
            Runtime.getRuntime().exec("attrib -r \"" + command + "\"");
        }
        catch (IOException e)
        {
            logger.debug("Modify file attribution exception: " + e.toString());
        }
    }
}
