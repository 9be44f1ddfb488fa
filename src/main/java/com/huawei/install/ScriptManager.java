/*
 * Runs a named script from the install directory and reports its result as a string. SQL scripts
 * go to the Database object. Every other name has its macros replaced, is quoted and is run
 * through the OS object after changing directory.
 */
package com.huawei.install;

import com.huawei.install.db.Database;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.os.OS;

import java.io.File;

/**
 * 实现脚本的执行
 * <p>
 * 在加载应用包中读到相应的脚本标签时，调用本类的方法执行相应的脚本。
 * <p>
 * 此处的脚本包括<code>*.cmd</code>, <code>*.bat</code>, <code>*.sql</code>。
 * <p>
 * 其中<code>*.sql</code>脚本交给数据库执行，其他脚本使用操作系统的命令来执行。
 * 
 */
public class ScriptManager
{
	/**
	 * 记录日志
	 */
	protected static InstallLogger logger = 
		InstallLogger.getInstallLogger("ScriptManager");
	
	/**
	 * 执行命令s。
	 * <p>
	 * 下面的方法没有检查cmd或sql脚本命令中的环境变量是否正确。
	 * 
	 * @param scriptName 输入参数
	 * @return 执行成功返回null，否则返回命令执行的返回值
	 */
	public static String execScript(String scriptName)
	{		
		// 根据脚本后缀名运行脚本
		if (scriptName.endsWith(".sql"))
		{
			// 执行SQL脚本
			Database db = Database.getDatabase();
			// Any name ending with ".sql" takes this path. It gets no macro replacement
			// and always returns null, whatever the database reports.
			String absoluteScriptName = InstallDisk.getInstance().getInstallDir() + File.separator + scriptName;
			
			logger.debug("Execute SQL script: " + scriptName);
			db.execSQLScript(absoluteScriptName);
			
			return null;
		}
		else
		{
			// Macros are expanded before the name is split, so the quotes that split it may come
			// from the expanded values.
			String scriptNameAfterReplaced = MacroManager.getInstance().replaceLineWithQuot(scriptName);
			
			// 因为脚本名称与之后的参数中可能都包含"，所以需要将路径以外的内容分离出来，加上引导命令行参数
			String []tokens = scriptNameAfterReplaced.split("\"");
			StringBuffer cmdWithQuotBuffer = new StringBuffer();
			cmdWithQuotBuffer.append("\"");
			cmdWithQuotBuffer.append(InstallDisk.getInstance().getInstallDir());
			cmdWithQuotBuffer.append(File.separator);
			cmdWithQuotBuffer.append(tokens[0].trim());
			cmdWithQuotBuffer.append("\"");
			
			int index = scriptNameAfterReplaced.indexOf("\"");
			if(index != -1)
			{
				cmdWithQuotBuffer.append(" ");
				cmdWithQuotBuffer.append(scriptNameAfterReplaced.substring(index));	
			}
			logger.debug("Execute script: " + cmdWithQuotBuffer.toString());

			int retValue = OS.getOS().execAfterCD(
					cmdWithQuotBuffer.toString());
			
			// An exit value of zero gives null. Any other value comes back as its decimal text,
			// for example "1".
			if (retValue == 0)
			{
				logger.debug("Execute script finished: " + scriptNameAfterReplaced + ". Result: successful");
				return null;
			}
			else
			{
				logger.debug("Execute script finished: " + scriptNameAfterReplaced + ". Result: failed");
				return Integer.toString(retValue);
			}
		}
	}
}
