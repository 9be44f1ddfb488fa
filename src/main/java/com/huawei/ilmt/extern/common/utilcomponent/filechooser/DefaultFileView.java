/*
 * Supplies file chooser icons: directories get dirIcon, and a regular file gets the icon at the
 * same index as its extension in suffixList. suffixList and iconList are parallel lists, and every
 * setter keeps them index-aligned by rejecting null or mismatched input. File extensions come from
 * DefaultFileFilter.getExtension, so they are looked up lowercased.
 */
package com.huawei.ilmt.extern.common.utilcomponent.filechooser;

import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.filechooser.FileView;

/**
 * <br>(掌柜计量)实现支持不同扩展名文件显示不同图标的视图
 * <br>======================================================
 * <br>类 名：DefaultFileView
 * <br>
 */
public class DefaultFileView extends FileView
{
	
	/**
	 * 列表初始容量
	 */
	private final static int iniCapacity = 10;
	
	/**
	 * 文件扩展名集合
	 */
	private ArrayList suffixList = new ArrayList(iniCapacity); 
	
	/**
	 * 文件图标列表
	 */
	private ArrayList iconList = new ArrayList(iniCapacity); 
	
	/**
	 * 文件夹图标
	 */
	private Icon dirIcon = null;

	/**
	 * 构造空的文件视图 ,不设文件扩展名和图标集合，需要调用<code>{@link #setDirectoryIcon(Icon)}</code>
	 * 和<code>{@link #setFileSuffixIcon(String[], Icon[])}</code>方法设置图标 .
	 */
	public DefaultFileView()
	{
	
	}
	
	/**
	 * 构造一个文件视图 .
	 * @param strSuffixes 文件扩展名数组
	 * @param icons 文件图标数组
	 */
	public DefaultFileView(String[] strSuffixes, Icon[] icons)
	{
		if(null == strSuffixes || null == icons)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"DefaultFileView","DefaultFileView","strSuffixes或icons为null");
			// Null input leaves both lists empty, so getIcon returns null for every regular file.
			return;
		}
		
		setFileSuffixIcon(strSuffixes, icons);
	}
	
	/**
	* {@inheritDoc}
	*/
	public Icon getIcon(File file)
	{
		if(null == file)
		{
			return null;
		}
		if(file.isDirectory())
		{
			// Directories get dirIcon, which is null until setDirectoryIcon is called.
			return dirIcon;
		}
		// indexOf returns the first matching suffix, so among duplicates the earliest entry in the
		// list wins.
		int index = suffixList.indexOf(DefaultFileFilter.getExtension(file));
		if(0 < iconList.size() && -1 < index)
		{
			return (Icon)iconList.get(index);
		}
		// Returning null lets the chooser fall back to the icon its look and feel provides.
		return null;
	}
	
	
	/**
	 * 设置文件夹图标，为<code>null</code>时不设置 .
	 * @param dirIcon 文件夹图标
	 */
	public void setDirectoryIcon(Icon dirIcon)
	{
		if(null == dirIcon)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"DefaultFileView","setDirectoryIcon","dirIcon为null");
			return;
		}
		this.dirIcon = dirIcon;
	}
	
	/**
	 * 设置文件扩展名集合和文件图标集合.
	 * @param strSuffixes   文件扩展名数组
	 * @param icons   文件图标数组
	 */
	public void setFileSuffixIcon(String[] strSuffixes, Icon[] icons)
	{
		if(null == strSuffixes || null == icons)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"DefaultFileView","setFileSuffixIcon","strSuffixes或icons为null");
			return;
		}
		
		if(strSuffixes.length != icons.length)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"DefaultFileView","setFileSuffixIcon()","文件扩展名数组和文件图标数组不匹配.");
			// Mismatched lengths are traced and nothing is added, which keeps the two lists
			// aligned.
			return;
		}
		for(int i = 0; i < strSuffixes.length; i++)
		{
			// Inserting at index i puts the new pairs ahead of the existing ones, in the same
			// order in both lists. Example: with ["gif"] present, adding ["jpg", "png"] gives
			// ["jpg", "png", "gif"].
			suffixList.add(i, strSuffixes[i].toLowerCase());
		}
		for(int i = 0; i < icons.length; i++)
		{
			iconList.add(i, icons[i]);	
		}
	
	}

	/**
	 * 设置文件扩展名集合和文件图标集合.
	 * @param strSuffixes   文件扩展名数组列表
	 * @param icons   文件图标数组列表
	 */	 	
	public void setFileSuffixIcon(ArrayList strSuffixes, ArrayList icons)
	{
		if(null == strSuffixes || null == icons)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"DefaultFileView","setFileSuffixIcon","strSuffixes或icons为null");
			return;
		}
		
		if(strSuffixes.size() != icons.size())
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"DefaultFileView","setFileSuffixIcon()","文件扩展名数组和文件图标数组不匹配.");
			return;
		}
		// Adopts the caller's lists themselves and drops the earlier pairs; suffixes are not
		// lowercased here, and later changes the caller makes to these lists show up in getIcon.
		suffixList = strSuffixes;
		iconList = icons;
	}
	
	/**
	 * 增加一个文件扩展名及其对应的文件图标.
	 * @param strSuffix   文件扩展名
	 * @param icon   文件图标
	 */	 	
	public void setFileSuffixIcon(String strSuffix, Icon icon)
	{
		if(null == strSuffix || null == icon)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"DefaultFileView","setFileSuffixIcon","strSuffix或icon为null");
			return;
		}
		// Appended at the end, so an equal suffix already in the list still wins in getIcon.
		suffixList.add(strSuffix.toLowerCase());
		iconList.add(icon);
	}
}
