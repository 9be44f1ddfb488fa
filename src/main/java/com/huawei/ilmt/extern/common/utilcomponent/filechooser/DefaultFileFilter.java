/*
 * Implements a Swing file filter that accepts every directory and any regular file whose
 * lowercased extension is in suffixList, with a separate description shown in the chooser.
 * Constructors and setFilterCondition lowercase the extensions and append them, and accept
 * compares the list against the result of the static getExtension, which DefaultFileView also
 * uses. Ready-made filters for common types are created at class load, both as FileChooserFilter
 * and as instances of this class, with descriptions from LmtTookit.getString.
 */
package com.huawei.ilmt.extern.common.utilcomponent.filechooser;

import com.huawei.ilmt.extern.common.utilcomponent.LmtTookit;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;

import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

/**
 * <br>(掌柜计量)实现支持多个文件扩展名的复合型过滤器
 * <br>无论用何种参数值构造过滤器,本过滤器均使用集合保存各文件扩展名
 * <br>======================================================
 * <br>类 名：DefaultFileFilter
 * <br>
 */
public class DefaultFileFilter extends FileFilter
{
	
	/**
	 * 列表初始容量
	 */
	private final static int iniCapacity = 10;
	
	/**
	 * 文件扩展名描述
	 */
	private String strFileDescription = ""; 
	
	/**
	 * 文件扩展名集合
	 */
	private ArrayList suffixList = new ArrayList(iniCapacity); 
	
	
	/**
	 * 用于构造HTML文件过滤器的后缀名数组，包含html和htm两种文件类型
	 */
	private static String[] strHtmlSuffix = {"html", "htm"};
	
	/**
	 * 用于构造图片文件过滤器的后缀名数组，仅有Jpg和Gif两种图片后缀类型
	 */
	private static String[] strPicSuffix = {"jpg", "gif"};
	
	/**
	 * 文本类型过滤器
	 */
	public static final FileChooserFilter FILEFILTER_TXT = new FileChooserFilter("txt",LmtTookit.getString("DefaultFileFilter.TextFiles"));
	
	/**
	 * HTML或HTM文件过滤器
	 */
	public static final FileChooserFilter FILEFILTER_HTML_HTM = new FileChooserFilter(strHtmlSuffix,LmtTookit.getString("DefaultFileFilter.HtmlFiles"));
	
	/**
	 * JPG文件过滤器
	 */
	public static final FileChooserFilter FILEFILTER_JPG = new FileChooserFilter("jpg",LmtTookit.getString("DefaultFileFilter.JpgFiles"));
	
	/**
	 * GIF文件过滤器
	 */
	public static final FileChooserFilter FILEFILTER_GIF = new FileChooserFilter("gif",LmtTookit.getString("DefaultFileFilter.GifFiles"));
	
	/**
	 * JPG和GIF复合型图片文件过滤器
	 */
	public static final FileChooserFilter FILEFILTER_JPG_GIF = new FileChooserFilter(strPicSuffix,LmtTookit.getString("DefaultFileFilter.PicFiles"));
	
	/**
	 * CSV文件过滤器
	 */
	public static final FileChooserFilter FILEFILTER_CSV = new FileChooserFilter("csv",LmtTookit.getString("DefaultFileFilter.CsvFiles"));
	
	/**
	 * DAT文件过滤器
	 */
	public static final FileChooserFilter FILEFILTER_DAT = new FileChooserFilter("dat",LmtTookit.getString("DefaultFileFilter.DatFiles"));
	
	/**
	 * MRF文件过滤器
	 */
	public static final FileChooserFilter FILEFILTER_MRF = new FileChooserFilter("mrf",LmtTookit.getString("DefaultFileFilter.MrfFiles"));

	/**
	 * XLS文件过滤器
	 */
	public static final FileChooserFilter FILEFILTER_XLS = new FileChooserFilter("xls",LmtTookit.getString("DefaultFileFilter.XlsFiles"));
	
	/**
	 * DOC文件过滤器
	 */
	public static final FileChooserFilter FILEFILTER_DOC = new FileChooserFilter("doc",LmtTookit.getString("DefaultFileFilter.DocFiles"));
	
	/**
	 * XML文件过滤器
	 */
	public static final FileChooserFilter FILEFILTER_XML = new FileChooserFilter("xml",LmtTookit.getString("DefaultFileFilter.XmlFiles"));
	
	/**
	 * 文本类型过滤器
	 */
	public static final DefaultFileFilter TXT_FILEFILTER = new DefaultFileFilter("txt",LmtTookit.getString("DefaultFileFilter.TextFiles"));

	/**
	 * HTML或HTM文件过滤器
	 */
	public static final DefaultFileFilter HTML_HTM_FILEFILTER = new DefaultFileFilter(strHtmlSuffix,LmtTookit.getString("DefaultFileFilter.HtmlFiles"));
	
	/**
	 * JPG文件过滤器
	 */
	public static final DefaultFileFilter JPG_FILEFILTER = new DefaultFileFilter("jpg",LmtTookit.getString("DefaultFileFilter.JpgFiles"));
	
	/**
	 * GIF文件过滤器
	 */
	public static final DefaultFileFilter GIF_FILEFILTER = new DefaultFileFilter("gif",LmtTookit.getString("DefaultFileFilter.GifFiles"));
	
	/**
	 * JPG和GIF复合型图片文件过滤器
	 */
	public static final DefaultFileFilter JPG_GIF_FILEFILTER = new DefaultFileFilter(strPicSuffix,LmtTookit.getString("DefaultFileFilter.PicFiles"));
	
	/**
	 * CSV文件过滤器
	 */
	public static final DefaultFileFilter CSV_FILEFILTER = new DefaultFileFilter("csv",LmtTookit.getString("DefaultFileFilter.CsvFiles"));

	/**
	 * DAT文件过滤器
	 */
	public static final DefaultFileFilter DAT_FILEFILTER = new DefaultFileFilter("dat",LmtTookit.getString("DefaultFileFilter.DatFiles"));
	
	/**
	 * MRF文件过滤器
	 */
	public static final DefaultFileFilter MRF_FILEFILTER = new DefaultFileFilter("mrf",LmtTookit.getString("DefaultFileFilter.MrfFiles"));

	/**
	 * XLS文件过滤器
	 */
	public static final DefaultFileFilter XLS_FILEFILTER = new DefaultFileFilter("xls",LmtTookit.getString("DefaultFileFilter.XlsFiles"));
	
	/**
	 * DOC文件过滤器
	 */
	public static final DefaultFileFilter DOC_FILEFILTER = new DefaultFileFilter("doc",LmtTookit.getString("DefaultFileFilter.DocFiles"));
	
	/**
	 * XML文件过滤器
	 */
	public static final DefaultFileFilter XML_FILEFILTER = new DefaultFileFilter("xml",LmtTookit.getString("DefaultFileFilter.XmlFiles"));
	
	/**
	 * 空构造函数, 文件扩展名描述为空, 文件扩展名集合为空
	 */
	public DefaultFileFilter()
	{
		
	}
	
	/**
	 * 文件过滤器构造函数。
	 * @param strFileExtName 文件扩展名
	 * @param strFileTypeDescription 文件类型描述
	 */
	public DefaultFileFilter(String strFileExtName, String strFileTypeDescription)
	{
		// A null argument is traced through DebugTracer, and construction then carries on.
		if(null == strFileExtName || null == strFileTypeDescription)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"DefaultFileFilter", "DefaultFileFilter",
							"null == strFileExtName || null == strFileTypeDescription");
		}
		// Stored lowercased because getExtension lowercases file extensions, so "TXT" given here
		// still matches "report.txt".
		suffixList.add(strFileExtName.toLowerCase());
		strFileDescription = strFileTypeDescription;
	}
	
	/**
	 * 文件过滤器构造函数。 
	 * @param strFileExtNames 文件扩展名数组
	 * @param strFileTypeDescription 文件类型描述
	 */
	public DefaultFileFilter(String[] strFileExtNames, String strFileTypeDescription)
	{
		if(null == strFileExtNames)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"DefaultFileFilter","DefaultFileFilter","strFileExtNames为null");
			// A null array leaves the filter with no extensions and an empty description, so it
			// accepts only directories.
			return;
		}
		
		if(null == strFileTypeDescription)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"DefaultFileFilter","DefaultFileFilter","strFileTypeDescription为null");
		}
		// Each extension is appended lowercased in array order, and the first one is what
		// getSuffix returns.
		for(int i = 0; i < strFileExtNames.length; i++)
		{
			suffixList.add(strFileExtNames[i].toLowerCase());
		}
		
		strFileDescription = strFileTypeDescription;
	}
	
	/**
	 * 设置文件过滤器。
	 * @param strFileExtName 文件扩展名
	 * @param strFileTypeDescription  文件类型描述
	 */
	public void setFilterCondition(String strFileExtName, String strFileTypeDescription)
	{
		if(null == strFileExtName || null == strFileTypeDescription)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"DefaultFileFilter","setFilterCondition",
							"null == strFileExtName || null == strFileTypeDescription");
		}
		// Appends to the existing extensions rather than replacing them, while the description is
		// replaced. Example: a "txt" filter given ("csv", "CSV") then accepts both txt and csv and
		// reports "CSV".
		suffixList.add(null == strFileExtName ? null : strFileExtName.toLowerCase());
		strFileDescription = strFileTypeDescription;	
	}
	
	/**
	 * 设置文件过滤器 
	 * @param strFileExtNames 文件扩展名数组
	 * @param strFileTypeDescription 文件类型描述
	 */
	public void setFilterCondition(String[] strFileExtNames, String strFileTypeDescription)
	{
		if(null == strFileExtNames)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"DefaultFileFilter","setFilterCondition","strFileExtNames为null");
			// A null array changes nothing, keeping both the extensions and the description.
			return;
		}
		
		if(null == strFileTypeDescription)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"DefaultFileFilter","setFilterCondition","strFileTypeDescription为null");
		}
		for(int i = 0; i < strFileExtNames.length; i++)
		{
			// Appends like the single-extension form, so earlier extensions stay accepted.
			suffixList.add(strFileExtNames[i].toLowerCase());
		}
		strFileDescription = strFileTypeDescription;
	}

	/**
	 * 实现父类方法.如果文件过滤器的文件扩展名集合中包含文件扩展名, 那么返回true, 否则返回false. 
	 * @param file 要过滤的文件
	 * @return true 如果接受该文件显示
	 */
	public boolean accept(File file)
	{
		if(null == file)
		{
			// A null file is never accepted.
			return false;
		}
		
		if (file.isDirectory())
		{
			// Directories always pass, whatever their name, so the user can browse into them.
			return true;
		}
	
		if (file.isFile())
		{
			String strExtension = getExtension(file);
			// Example: "Report.TXT" yields "txt" and is accepted when "txt" is in the list; a file
			// without an extension yields "" and matches only if "" was added.
			return suffixList.contains(strExtension);
		
		}
		
		// Paths that are neither a directory nor a regular file, such as ones that do not exist,
		// are rejected.
		return false;
	}
	
	/**
	 * 返回本过滤器的第一个文件扩展名(不带'.'),没有便返回空串''
	 * @return 文件扩展名
	 */
	public String getSuffix() {
		// Returns the first extension added, for example "html" for HTML_HTM_FILEFILTER.
		return suffixList.size() > 0 ? suffixList.get(0).toString() : "";
	}
	
	/**
	 * 实现父类方法. 返回本过滤器的文件类型描述信息 .
	 * @return 描述信息
	 */
	public String getDescription()
	{
		return strFileDescription;
	}
	
	/**
	 * 得到文件的扩展名。 
	 * @param file 文件
	 * @return 扩展名,没有便返回空串''.
	 */
	public static String getExtension(File file)
	{
		String strExtension = "";
		
		if(null != file)
		{
			// Only regular files get an extension; directories and missing paths give "".
			if(file.isFile())
			{
				String strFileName = file.getName(); 
				
				int i = strFileName.lastIndexOf('.');
				
				// i > 0 skips names whose only dot is the first character, such as ".profile", and
				// i < length - 1 skips a trailing dot, as in "notes."; both cases give "".
				if (i > 0 && i < strFileName.length() - 1)
				{
					// Lowercased so that comparisons with the stored lowercase extensions ignore
					// case.
					strExtension = strFileName.substring(i + 1).toLowerCase();	
				}
			}
		}
		
		return strExtension;
	}
}
