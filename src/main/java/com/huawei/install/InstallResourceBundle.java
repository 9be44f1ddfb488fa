/*
 * Wraps a java.util.ResourceBundle to give installer text, images, icons and license text for one
 * locale. getBundle reduces the given name to a base bundle name, builds the wrapper and keeps it
 * in a static field shared by every caller. getString re-decodes the bundle's values. getImage,
 * getIcon and getCopyRight read files from the relative "resource" directory, choosing file names
 * by the wrapped bundle's locale language.
 */
package com.huawei.install;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * 用于封装<code>ResourceBundle</code>，以便返回差异化的<code>String</code>,<code>Icon</code>.
 * 在编写业务代码时请直接调用此类的方法，而不用调用<code>ResourceBundle</code>的方法。
 * 
 */
public final class InstallResourceBundle
{
	/**
	 * 定义<code>InstallResourceBundle</code>的一个实例
	 */
	private static InstallResourceBundle irb;
	
	/**
	 * 通过实例化的<code>ResourceBundle</code>被包装
	 */
	private ResourceBundle rb;
	
	/**
	 * 记录日志对象，通过<code>getClass()</code>实例化
	 */
	protected InstallLogger logger = InstallLogger.getInstallLogger(getClass());
	
	/**
	 * 构造函数，包装给定的<code>ResourceBundle</code>对象。
	 * 
	 * @param rb 输入参数
	 */
	private InstallResourceBundle(ResourceBundle rb)
	{
		this.rb = rb;
	}
	
	/**
	 * 获取一个指定基类名称，区域和关联区域的<code>InstallResourceBundle</code>对象
	 * 
	 * @param baseName 输入参数
	 * @param locale 输入参数
	 * @return 返回构造后的<code>InstallResourceBundle</code>对象
	 */
	public static InstallResourceBundle getBundle(String baseName, Locale locale)
	{
		// Only the last dotted segment is used as the bundle name, and a trailing "CMD" is dropped
		// so console screens share the GUI bundle. For example, "a.b.CopyFilesCMD" becomes
		// "CopyFiles".
		String tmpBaseName = null;
		
		//去掉路径，只留最底级对应的资源名
		int index = baseName.lastIndexOf(".");
		if (index != -1)
		{
			tmpBaseName = baseName.substring(index + 1);
		}
		else
		{
			tmpBaseName = baseName;
		}

		// 去掉末尾的CMD后缀，与图形界面共用同一资源
		if (tmpBaseName.endsWith("CMD"))
		{
			tmpBaseName = tmpBaseName.substring(0, tmpBaseName.length() - 3);
		}
		
		Locale tmpLocale = locale;
		
		// With no locale given, the JVM default is used only when it equals Locale.CHINA; any
		// other default falls back to Locale.ENGLISH.
		if (tmpLocale == null)
		{
			tmpLocale = Locale.getDefault();
			if (!tmpLocale.equals(Locale.CHINA))
			{
				tmpLocale = Locale.ENGLISH;
			}
		}
		
		// If the bundle cannot be loaded, the exception is swallowed and irb keeps whatever an
		// earlier call built. The result is then a bundle for another name, or null if no call has
		// succeeded yet.
		try
		{
			ResourceBundle rb = ResourceBundle.getBundle(tmpBaseName, tmpLocale);
			irb = new InstallResourceBundle(rb);
		}catch (Exception e)
		{
			;
		}
		
		return irb;
	}
	
	/**
	 * 由键获取值
	 * <p>
	 * 本方法调用<code>ResourceBundle</code>方法， 
	 * 返回与给定关键字对应的对象。
	 * 
	 * @param key 输入参数
	 * @return 所需的对象
	 */
	public String getString(String key)
	{
		String ret = null;
		try
		{
			// The value's characters are turned back into bytes with ISO-8859-1 and decoded again.
			// Chinese uses GB2312, and other languages use the platform default charset, so the
			// bundle files are read as raw bytes in that encoding.
			if(InstallDiskLocale.getInstance().getLanguage().equalsIgnoreCase("zh"))
			{
				ret = new String(this.rb.getString(key).getBytes("ISO-8859-1"), "GB2312");
			}
			else
			{
				ret = new String(this.rb.getString(key).getBytes("ISO-8859-1"));
			}
			return ret;
		}
		catch (Exception e)
		{
			// A missing key, or any other failure, is only logged at debug level, and the key
			// itself is returned as the text.
			this.logger.debug("InstallResourceBundle.getString: key -" + key
					+ " is not exist! ");
			return key;
		}
	}
	
	/**
	 * 获取当前区域的图片
	 * <p>
	 * 在resource目录下依次查找对应的gif和png文件。
	 * 
	 * @param imageName 输入参数
	 * @param isLanguageSensitive 输入参数
	 * @return 所需的图片，找不到时返回null
	 */
	public Image getImage(String imageName, boolean isLanguageSensitive)
	{
		String imagefilename1 = null;
		String imagefilename2 = null;
		// The suffix comes from the wrapped bundle's locale, not from InstallDiskLocale. For image
		// "logo" with language "zh", the language-sensitive lookup tries resource/logo_zh.gif and
		// then resource/logo_zh.png.
		String lang = new StringBuffer().append('_').append(
			this.rb.getLocale().getLanguage()).toString();
		
		if (isLanguageSensitive)
		{
			imagefilename1 = new StringBuffer().append(
					"resource/").append(imageName).append(lang)
					.append(".gif").toString();
			imagefilename2 = new StringBuffer().append(
					"resource/").append(imageName).append(lang)
					.append(".png").toString();
		}
		else
		{
			imagefilename1 = new StringBuffer().append(
					"resource/").append(imageName).append(".gif")
					.toString();
			imagefilename2 = new StringBuffer().append(
					"resource/").append(imageName).append(".png")
					.toString();
		}
		
		// The gif is preferred over the png. The paths are relative to the working directory, and
		// null means neither file exists.
		if (new File(imagefilename1).exists())
		{
			return Toolkit.getDefaultToolkit().createImage(imagefilename1);
		}else if (new File(imagefilename2).exists())
		{
			return Toolkit.getDefaultToolkit().createImage(imagefilename2);
		}
		
		return null;
	}
	
	/**
	 * 获取当前区域的图标
	 * <p>
	 * 在resource目录下依次查找对应的gif和png文件。
	 * 
	 * @param iconName 输入参数
	 * @param isLanguageSensitive 输入参数
	 * @return 所需的图标，找不到时返回null
	 */
	public ImageIcon getIcon(String iconName, boolean isLanguageSensitive)
	{
		String iconfilename1 = null;
		String iconfilename2 = null;
		String lang = new StringBuffer().append('_').append(
			this.rb.getLocale().getLanguage()).toString();
		
		if (isLanguageSensitive)
		{
			iconfilename1 = new StringBuffer().append(
					"resource/").append(iconName).append(lang)
					.append(".gif").toString();
			iconfilename2 = new StringBuffer().append(
					"resource/").append(iconName).append(lang)
					.append(".png").toString();
		}
		else
		{
			iconfilename1 = new StringBuffer().append(
					"resource/").append(iconName).append(".gif")
					.toString();
			iconfilename2 = new StringBuffer().append(
					"resource/").append(iconName).append(".png")
					.toString();
		}
		
		// Uses the same gif-then-png lookup as getImage but returns an ImageIcon built from the
		// file path.
		if (new File(iconfilename1).exists())
		{
			return new ImageIcon(iconfilename1);
		}else if (new File(iconfilename2).exists())
		{
			return new ImageIcon(iconfilename2);
		}
		
		return null;
	}
	
	/**
	 * 获取当前区域的版权信息
	 * <p>
	 * 本方法不调用<code>ResourceBundle</code>的方法
	 * ，而是直接从指定的地区的txt当中读取，
	 * 由此返回字符串即可。
	 * 
	 * @return 所需的版权信息
	 */
	public String getCopyRight()
	{
		StringBuffer content = new StringBuffer();
		InputStreamReader isr = null;
		BufferedReader in = null;
		try
		{
			// The license file name comes from the bundle's locale language, while the charset
			// below comes from InstallDiskLocale. For example, language "en" reads
			// resource/license_en.txt with the platform default charset.
			String fileName = new StringBuffer().append(
					"resource/license_").append(
					this.rb.getLocale().getLanguage()).append(".txt")
					.toString();

			
			if(InstallDiskLocale.getInstance().getLanguage().equalsIgnoreCase("zh"))
			{
				isr = new InputStreamReader(new FileInputStream(fileName), "GB2312");
			}
			else
			{
				isr = new InputStreamReader(new FileInputStream(fileName));
			}
				
			
			in = new BufferedReader(isr);
			String line = null;
			// Each line is followed by the system line separator, so the text keeps its line
			// breaks in the form native to this platform.
			while ((line = in.readLine()) != null)
			{
				content.append(line);
				content.append(System.getProperty("line.separator"));	
			}
		}catch (Exception e)
		{
			// A missing or unreadable file is only logged, and the method returns what was read so
			// far, which may be an empty string.
			logger.error(e.toString(), e);
		}
		finally
		{
			if(in != null)
			{
				try
				{
					in.close();
				}catch(IOException ioe)
				{
					logger.error(ioe.toString(), ioe);
				}				
			}
		}
		
		return content.toString();
	}
}
