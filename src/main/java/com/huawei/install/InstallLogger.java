package com.huawei.install;

import com.huawei.install.cui.CMDWizardFrame;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.util.OptionPane;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.apache.log4j.Appender;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * 日志控制类.是log4j的<code>Logger</code>的一个封装。
 * 
 * @see CMDWizardFrame
 * @see GUIWizardFrame
 * 
 */
public final class InstallLogger
{
	/**
	 * 日志。使用log4j提供的Logger类，用于记录日志。
	 */
	private Logger logger;
	
	/**
	 * 静态对象，记录log.properties中RollingFileAppender的名称。
	 */
	private static String appenderName = "";
	
	/**
	 * 静态对象，记录等待读取输出格式的Appender名称。
	 */
	private static String conversionPattern = "";
	
	/**
	 * 静态对象，记录默认的日志文件名。
	 */
	private static String defaultLogFileValue = "";
	
	/**
	 * 静态对象，记录日志文件所在目录（取自File配置项中"{"与"}"之间的内容）。
	 */
	private static String defaultLogFileDir = "";
	
	/**
	 * 静态对象，记录日志文件格式。
	 */
	private static String conversionPatternValue = "";	
	
	/**
	 * 静态对象，记录当前安装或卸载的日志文件名
	 */
	private static String currentLogFileName = "";
	
	/**
	 * Built once at class load from the CopyFiles bundle; every error dialog in this class takes
	 * its text from it.
	 */
	private static InstallResourceBundle resBundle = 
		InstallResourceBundle.getBundle("CopyFiles", 
			InstallDiskLocale.getInstance().getLocale());
	
	/**
	 * 获取名为InstallLogger的log4j日志对象。
	 * 
	 * @return 日志对象
	 * 
	 */
	public static Logger getLogger() 
	{
		// Returns the logger named "InstallLogger", which is separate from the loggers that
		// the instance methods use.
		return Logger.getLogger("InstallLogger");
	}
	
	/**
	 * 使用Class建立一个系统默认<code>Logger</code>对象
	 * 
	 * @param clazz 输入参数
	 */
	private InstallLogger(Class clazz)
	{
		// Each instance keeps its own logger, named after the class or name passed in.
		logger = Logger.getLogger(clazz);
	}
	
	/**
	 * 使用<code>String</code>建立一个系统默认<code>Logger</code>对象
	 * 
	 * @param className 输入参数
	 */
	private InstallLogger(String className)
	{
		logger = Logger.getLogger(className);
	}
	
	private static InstallLogger installLogger;
	
	/**
	 * 建立系统日志对象
	 * <p>
	 * 使用<code>clazz</code>实例化
	 * 
	 * @param clazz 输入参数
	 * @return <code>InstallLogger</code>的系统默认配置写日志对象
	 * 
	 */
	public static InstallLogger getInstallLogger(Class clazz)
	{
		// Each call builds a new instance and replaces the shared one. It is never reused.
		installLogger = new InstallLogger(clazz);
		return installLogger;
	}
	
	/**
	 * 建立系统日志对象
	 * <p>
	 * 使用<code>String</code>实例化
	 * 
	 * @param className 输入参数
	 * @return <code>InstallLogger</code>的系统默认配置写日志对象
	 * 
	 */
	public static InstallLogger getInstallLogger(String className)
	{
		installLogger = new InstallLogger(className);
		return installLogger;
	}
	
	/**
	 * 添加一个指定的<code>Appender</code>对象
	 * 
	 * @param newAppender 输入参数
	 * 
	 */
	public void addAppender(Appender newAppender)
	{
		// The appender is attached to this instance's logger.
		logger.addAppender(newAppender); 
	}
	
	/**
	 * 移除一个指定的<code>Appender</code>对象
	 * 
	 * @param appender 输入参数
	 * 
	 */
	public void removeAppender(Appender appender)
	{
		logger.removeAppender(appender);
	}
	
	/**
	 * 配置日志类
	 * 
	 */
	public  static void configure()
	{
		BufferedReader in = null;
		try {
			// The path is relative to the working directory.
			File f = new File("etc/config/log.properties");
			// If the file is missing, log4j is not configured here and the three getters below
			// keep returning "".
			if (!f.exists()) {
				return;
			}
			// log4j is configured from the file first. The loop below only extracts values for the
			// getters.
			PropertyConfigurator.configure("etc/config/log.properties");
			in = new BufferedReader(new FileReader("etc/config/log.properties"));
			String line = "";
			String name = "";
			String value = "";
			while((line = in.readLine()) != null)
			{
				//注释行默认过滤(以#开头的行)
				if(line.indexOf("#") == 0)
				{
					continue;
				}
				
				// Lines with no '=', or with '=' first, are skipped. The name is the text before
				// the first '=' and the value is everything after it, trimmed.
				int pos = -1;
				//'='号没有找到,或找到的位置为第一位都要排除
				if((pos = line.indexOf("=")) == 0 || pos <= -1)
				{
					continue;
				}
				name = line.substring(0, pos).trim();
				if(name.length() <= 0)
				{
					continue;
				}
				value = line.substring(pos + 1);
				value = value.trim();
				
				// This is a three-stage scan that depends on line order. First it finds a key
				// whose value is RollingFileAppender. Then it finds that key plus ".File". Then it
				// finds that key plus ".layout.ConversionPattern". A pattern line placed before
				// the File line is missed.
				if(("".equals(appenderName) && appenderName.length() == 0))
				{
					if("org.apache.log4j.RollingFileAppender".equals(value))
					{
						appenderName = name;						
					}
				}
				else
				{
					if(name.equals(appenderName.concat(".File")))
					{						
						// The dir is read only from a value holding '{' and then '}'; a plain path
						// leaves it as it is. Example: "${LOG_DIR}/install.log" gives dir "LOG_DIR"
						// and file "install.log".
						int openBrace = value.indexOf("{");
						int closeBrace = value.lastIndexOf("}");
						int lastSlash = value.lastIndexOf("/");						
						if(closeBrace > openBrace)
						{
							defaultLogFileDir = 
								value.substring(openBrace + 1, closeBrace);
						}
						defaultLogFileValue = 
							value.substring(lastSlash + 1, value.length());
							// Hands over to the pattern search. Clearing appenderName lets a later
							// RollingFileAppender restart the scan, so the last complete appender
							// in the file wins.
							conversionPattern = appenderName;
							appenderName = "";
					}
				}
					
				if(("".equals(conversionPattern) && conversionPattern.length() == 0) 
					|| !(name.equals(conversionPattern.concat(".layout.ConversionPattern"))))
				{
					continue;
				}					
				conversionPatternValue = value;
				// Cleared so that a later appender's pattern is matched only after its own File
				// line.
				conversionPattern = "";
			}
		}catch(Exception ex){
			//log文件不能读取错误
			OptionPane.showErrorDialog(resBundle.getString("CopyFiles.CopyError"));
			// Any failure, including one from PropertyConfigurator, shows the dialog and cancels
			// the wizard in the current UI mode.
			if(InstallDisk.getInstance().isGUIMode())
			{
				GUIWizardFrame.getInstance().doCancel(false);
			}
			else
			{
				CMDWizardFrame.getInstance().doCancel(false);
			}
		}
		finally
		{
			try
			{
				if(in != null)
				{
					in.close();
				}				
			}catch(IOException e){
				getLogger().debug(e.toString(), e);	
			}
		}
	}
	
	/**
	 * 取得系统默认日志文件所在路径
	 * 
	 * @return <code>String</code>日志文件所在目录
	 * 
	 */
	public static String getDefaultLogFileDir()
	{
		// Stays "" until configure has read a matching File entry with a {placeholder}.
		return defaultLogFileDir;		
	}
	
	/**
	 * 取得系统默认的日志文件名称。
	 * 
	 * @return <code>String</code>日志名
	 */
	public static String getDefaultLogFileName()
	{
		return defaultLogFileValue;
	}
	
	/**
	 * 取得系统默认的日志配置的输出格式。
	 * 
	 * @return <code>String</code>的日志配置的输出格式
	 */
	public static String getConversionPattern()
	{
		return conversionPatternValue;
	}
	
	/**
	* 设置当前的日志文件名。
	* <p>
	* 此处使用static变量保存，所有创建的对象都使用同一个值。
	* 
	* @param curLogFileName 输入参数
	* 
	*/
	public static void setCurrentLogFileName(String curLogFileName)
	{
		// Static, so every instance sees the same value.
		currentLogFileName = curLogFileName;
	}
	
	/**
	 * 取得当前正在使用日志文件名称。
	 * 
	 * @return <code>String</code>当前的日志名
	 * @see #setCurrentLogFileName(String)
	 */
	public static String getCurrentLogFileName()
	{
		return currentLogFileName;
	}
	
	/**
	 * 使用<code>Object</code>类型的参数，记录一个安装调试信息
	 * 
	 * @param message 输入参数
	 * 
	 */
	public void debug(Object message)
	{
		try
		{
			// A logging failure shows a dialog instead of propagating, so callers never see an
			// Exception from these methods.
			logger.debug(message);
		}catch(Exception e){			
			OptionPane.showErrorDialog(resBundle.getString("CopyFiles.InsufficientOrNotBeWritenError"));
		}		
	}
	
	/**
	 * 使用<code>Throwable</code>类型的参数，记录一个安装调试信息
	 * 
	 * @param e 输入参数
	 * 
	 */
	public void debug(Throwable e)
	{
		try
		{
			logger.debug("Exception detail:", e);
		}catch(Exception e1){			
			OptionPane.showErrorDialog(resBundle.getString("CopyFiles.InsufficientOrNotBeWritenError"));
		}	
	}
	
	/**
	 * 使用<code>Object</code>,<code>Throwable</code>类型的参数，记录一个安装调试信息
	 * 
	 * @param message 输入参数
	 * @param e 输入参数
	 * 
	 */
	public void debug(Object message, Throwable e)
	{
		try
		{
			logger.debug(message);
			// The stack trace is always written at debug level. It appears only when debug is
			// enabled, whatever the level of the message.
			logger.debug("Exception detail:", e);
		}catch(Exception e1){			
			OptionPane.showErrorDialog(resBundle.getString("CopyFiles.InsufficientOrNotBeWritenError"));
		}	
	}
	
	/**
	 * 使用<code>Object</code>类型的参数，记录一个安装普通信息
	 * <p>
	 * 普通信息凡是不属于安装调试信息都在此处记录。
	 * 
	 * @param message 输入参数
	 * 
	 */
	public void info(Object message)
	{
		try
		{
			logger.info(message);
		}catch(Exception e){			
			OptionPane.showErrorDialog(resBundle.getString("CopyFiles.InsufficientOrNotBeWritenError"));
		}
	}
	
	/**
	 * 使用<code>Object</code>,<code>Throwable</code>类型的参数，记录一个安装普通信息
	 * <p>
	 * 普通信息凡是不属于安装调试信息都在此处记录。
	 * 
	 * @param message 输入参数
	 * @param e 输入参数
	 * 
	 */
	public void info(Object message, Throwable e)
	{
		try
		{
			logger.info(message);
			// The message is logged at info level, but the throwable is logged at debug level.
			logger.debug("Exception detail:", e);
		}catch(Exception e1){			
			OptionPane.showErrorDialog(resBundle.getString("CopyFiles.InsufficientOrNotBeWritenError"));
		}
	}	
	
	/**
	 * 使用<code>Object</code>类型的参数，记录一个安装警告信息
	 * 
	 * @param message 输入参数
	 * 
	 */
	public void warn(Object message)
	{
		try
		{
			logger.warn(message);
		}catch(Exception e){			
			OptionPane.showErrorDialog(resBundle.getString("CopyFiles.InsufficientOrNotBeWritenError"));
		}
	}
	
	/**
	 * 使用<code>Object</code>,<code>Throwable</code>类型的参数，记录一个安装警告信息
	 * 
	 * @param message 输入参数
	 * @param e 输入参数
	 * 
	 */
	public void warn(Object message, Throwable e)
	{
		try
		{
			logger.warn(message);
			logger.debug("Exception detail:", e);
		}catch(Exception e1){			
			OptionPane.showErrorDialog(resBundle.getString("CopyFiles.InsufficientOrNotBeWritenError"));
		}
	}
	
	/**
	 * 使用<code>Object</code>类型的参数，记录一个安装错误信息
	 * 
	 * @param message 输入参数
	 * 
	 */
	public void error(Object message)
	{
		try
		{
			logger.error(message);
		}catch(Exception e){			
			OptionPane.showErrorDialog(resBundle.getString("CopyFiles.InsufficientOrNotBeWritenError"));
		}
	}
	
	/**
	 * 使用<code>Object</code>,<code>Throwable</code>类型的参数，记录一个安装错误信息
	 * 
	 * @param message 输入参数
	 * @param e 输入参数
	 * 
	 */
	public void error(Object message, Throwable e)
	{
		try
		{
			logger.error(message);
			logger.debug("Exception detail:", e);
		}catch(Exception e1){			
			OptionPane.showErrorDialog(resBundle.getString("CopyFiles.InsufficientOrNotBeWritenError"));
		}
	}	
	
	/**
	 * 使用<code>Object</code>类型的参数，记录一个致命安装错误信息
	 * 
	 * @param message 输入参数
	 * 
	 */
	public void fatal(Object message)
	{
		try
		{
			logger.fatal(message);
		}catch(Exception e){			
			OptionPane.showErrorDialog(resBundle.getString("CopyFiles.InsufficientOrNotBeWritenError"));
		}
	}
	
	/**
	 * 使用Object,Throwable类型的参数，记录一个致命安装错误信息
	 * 
	 * @param message 输入参数
	 * @param e 输入参数
	 * 
	 */
	public void fatal(Object message, Throwable e)
	{
		try
		{
			logger.fatal(message);
			logger.debug("Exception detail:", e);
		}catch(Exception e1){			
			OptionPane.showErrorDialog(resBundle.getString("CopyFiles.InsufficientOrNotBeWritenError"));
		}
	}	
}
