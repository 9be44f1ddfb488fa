/*
 * Command-line tool that merges a ListResourceBundle's entries into a properties file. It loads
 * the existing file if there is one, creates the bundle class by name through its public
 * no-argument constructor, and copies every key into the properties. Then it writes the result
 * back over the same file. Any failure prints a message and stops before the next step.
 */
package com.huawei.iview.commstyle.resource;

import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.ListResourceBundle;
import java.util.Properties;

public class GenerateProperties
{
	/**
	 * 将java资源资源文件转化为Properties资源文件 
	 */
	public static void main(String[] args)
	{
		if(args.length == 2)
		{
			String listResourceBundleName = args[0];
			String propertiesFileName = args[1];
			//load Properties file.
			Properties properties = new Properties();
			FileInputStream fInputStream = null;
			try
			{
				fInputStream = new FileInputStream(propertiesFileName);
				properties.load(fInputStream);
			}
			catch(Exception e)
			{
				// A missing file is not an error and the merge starts from empty properties; a
				// file that exists but cannot be read stops the run, so it is never overwritten.
				if(new File(propertiesFileName).exists())
				{
					e.printStackTrace();
					System.out.println("can not load the properties file.");
					return;
				}
				DebugTracer.trace("the file no exist, new file will generate..");
			}
			finally
			{
				try
				{
					fInputStream.close();
				}
				catch(Exception ex){}
			}

			//put list resource file.
			ListResourceBundle listResourceBundle = null;
			try
			{
				// 得到常量资源的集合
				listResourceBundle = (ListResourceBundle)Class
					.forName(listResourceBundleName)
					.getConstructor()
					.newInstance();

			}
			catch (Exception e)
			{
				e.printStackTrace();
				System.out.println("can not instance the list resource bundle.");
				return;
			}
			Enumeration enumeration = listResourceBundle.getKeys();
			while(enumeration.hasMoreElements())
			{
				String key = (String)enumeration.nextElement();
				// A key in both sources takes the bundle's value, keys found only in the file
				// stay, and a non-String value makes getString throw.
				properties.put(key, listResourceBundle.getString(key));
			}
	
			//write the properties bundle.
			FileOutputStream fOutputStream = null;
			try
			{
				// Opening the stream truncates the file, so this runs only after loading and
				// merging have succeeded.
				fOutputStream = new FileOutputStream(propertiesFileName);
				properties.store(fOutputStream, "PropertiesResourceBundle");
				System.out.println("file writted.");
			}
			catch (Exception e)
			{
				DebugTracer.trace("Get property failed.");
				e.printStackTrace();
			}
			finally
			{
				try
				{
					fOutputStream.close();
				}
				catch (Exception e2)
				{
					e2.printStackTrace();
				}
			}
		}
		else
		{
			// Usage message, printed when the argument count is not exactly two.
			System.out.println("java com.huawei.iview.commstyle.resource.GenerateProperties com.huawei.m2000.util.resource.Res ./Res.properties");
		}
	}
}
