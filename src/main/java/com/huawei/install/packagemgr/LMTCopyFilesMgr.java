package com.huawei.install.packagemgr;

import com.huawei.install.IProgress;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallLogger;
import com.huawei.install.util.CallBackForExtract;
import com.huawei.install.util.ICopyFilesType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import sevenzip.IExtractCallback;
import sevenzip.J7zip;

/**
 * 使用7zip组件解压<br>
 */
public class LMTCopyFilesMgr implements ICopyFilesType,IExtractCallback
{
	// extension name of Compression format
	private static final String FORMAT_JAR = ".jar";

	private static final String FORMAT_PACK = ".pack";

	private static final String FORMAT_7Z = "7z";
	
	/* 记录日志 */
	private static InstallLogger logger; 
	
	// 进度条
	private IProgress progress = null;
	
	// 解压的回调接口
	private CallBackForExtract callback = null;   
	
	// Pack解压工具名称
	private String strPack200EXE = null;
	
	// 安装目录
	private String strInstallPath = null;
	
	/**
	 * 构造函数
	 */
	public LMTCopyFilesMgr()
	{
		// The logger is static, so each new instance replaces the shared logger with another one
		// for this same class.
		logger = InstallLogger.getInstallLogger(LMTCopyFilesMgr.class);
		//Pack200解压工具的绝对路径
		strPack200EXE = System.getProperty("java.home") + "\\bin\\unpack200.exe";
		// Ends with a separator so afterExtract can append entry names directly. afterExtract
		// resolves names against this install directory, not the strCopyPath given to extract.
		strInstallPath = InstallDisk.getInstance().getInstallDir() + File.separator;
	}
	
	/**
	 * 获得支持的解压类型
	 * @return 支持解压类型的数组
	 */
	public ArrayList getTypeOfCopyFiles()
	{
		// Only the all-lower and all-upper spellings are listed, so a mixed-case extension matches
		// neither.
		ArrayList list = new ArrayList();
		list.add(FORMAT_7Z);
		list.add(FORMAT_7Z.toUpperCase());
		return list;
	}
	
	/**
	 * 获得压缩包中的文件个数
	 * @param strArchiveName 压缩文件路径
	 * @return 压缩包中的文件个数
	 */
	public int getFileCount(String strArchiveName)
	{
		// Stays 0 when the archive cannot be opened or read, so a failure looks the same as an
		// empty archive.
		int iCount = 0;
		J7zip zip = null;
	    try
		{
	    	zip = new J7zip(strArchiveName);
			iCount = zip.getFilesCount(true);
		}
		catch (IOException e)
		{
			logger.debug(e.toString());
		} 
	    finally
	    {
			if (null != zip)
			{
				try
				{
					zip.close();
				}
				catch (IOException e)
				{
					logger.debug(e.toString());
				} 
			}
		}
		
		return iCount;
	}
	
	/**
	 * 解压缩安装包<br>
	 * 
	 * @param progress 主进度条
	 * @param callback 每个文件解压的回调接口
	 * @param strPackageFilesName 将被解压的包的完整路径
	 * @param strCopyPath 解压文件的路径
	 * @throws Exception 解压异常
	 *
	 **/
	public void extract(IProgress progress, CallBackForExtract callback, String strPackageFilesName, String strCopyPath) throws Exception
	{
		// beforeExtract reads these fields, so they must be set before extraction starts.
		this.progress = progress;
		
		this.callback = callback;
		
		J7zip zip = new J7zip(strPackageFilesName);
		zip.extract(strCopyPath, this);	
	    if (null != zip)
	    {
			try
			{
				zip.close();
				zip = null;
			}
			catch (IOException e)
			{
				logger.debug(e.toString());
			} 
		}
	}
	
	/**
	 * 判断压缩包是否需要做验证
	 * @param strArchiveName 压缩包路径
	 * @return 做验证则返回true，否则为false
	 */
	public boolean isVerifyPackage(String strArchiveName)
	{
		return true;
	}
	
	/**
	 * Called for each entry; the .pack suffix is reported as .jar so the file list records the
	 * converted name. Always returns true.
	 */
	public boolean beforeExtract(String strExtractFileName)
	{
		callback.callBackForExtractBefore(converPackToJarString(strExtractFileName), progress);
		return true;
	}
	
	public void afterExtract(String strExtractFileName)
	{
		//从7z解压出来的pack文件
		String strSrcPath = strInstallPath + strExtractFileName;
		//pack文件被解压后的jar文件路径
		String strFilePath = converPackToJarString(strSrcPath);
		// Only .pack entries (any case) that exist as regular files are converted. The .pack file
		// is deleted once the unpack succeeds; when it fails, the .pack file is kept.
		if(strSrcPath.toLowerCase().endsWith(FORMAT_PACK))
		{
			if(new File(strSrcPath).isFile())
			{
				if(extractPackToJar(strSrcPath, strFilePath))
				{
					//删除pack文件
					new File(strSrcPath).delete();	
				}
				else
				{
					strFilePath = strSrcPath;
				}
			}
		}
		
		// Receives the .jar-named path, or the kept .pack path when the unpack failed; names
		// without a .pack suffix pass through unchanged.
		callback.callBackForExtractAfter(strFilePath);
	}
	
	/**
	 * 将文件名后缀的.pack转化为.jar，用于文件列表回写
	 * @param strPack 后缀为.pack的文件
	 * @return 后缀为.jar的文件
	 */
	private String converPackToJarString(String strPack)
	{
		if(null == strPack)
		{
			logger.debug("converPackToJarString: Param is null.");
			return strPack;
		}
		else
		{
			// "lib/a.pack" gives "lib/a.jar", and "A.PACK" gives "A.jar". A name with no dot or
			// another suffix is returned as is.
			int iPoint = strPack.lastIndexOf(".");
			if(-1 != iPoint)
			{
				String strSuffix = strPack.substring(iPoint);
				if(FORMAT_PACK.equalsIgnoreCase(strSuffix))
				{
					return strPack.substring(0, iPoint) + FORMAT_JAR;
				}
				else
				{
					return strPack;
				}
			}
			else
			{
				return strPack;
			}
		}
	}

	
	/**
	 * 将7z中解压出来的pack文件转化成JAR
	 * @param strPackPath pack完整路径
	 * @param strJarPath jar完整路径
	 * @return 是否成功
	 */
	public boolean extractPackToJar(String strPackPath, String strJarPath)
	{
		Process process = null;
		
		//第二个参数为空的选项位
		String[] cmdArray = new String[4];
		cmdArray[0] = '"' + strPack200EXE + '"';
		cmdArray[1] = "";
		cmdArray[2] = '"' + strPackPath + '"';
		cmdArray[3] = '"' + strJarPath + '"';
		
		StringBuffer strBuff = new StringBuffer();
		strBuff.append(cmdArray[0]).append(cmdArray[1]).append(cmdArray[2]).append(cmdArray[3]);
		logger.debug(strBuff.toString());
		
		try
		{
			process =Runtime.getRuntime().exec(cmdArray, null, null);
			
			// Blocks until unpack200 ends. false comes for a non-zero exit code and when starting
			// or waiting throws.
			process.waitFor();
			
			logger.debug(strPackPath + " extract exitcode is:" + process.exitValue());
		}
		catch (Exception e)
		{
			logger.debug(e.toString());
			return false;
		}
		
		return 0 == process.exitValue();
	}
}
