/*
 * Base for dialog event handlers bound to a BuilderWorkable: subclasses must implement
 * okActionEvent and may override the empty opening, opened, closing and cancel hooks. The class
 * also keeps the values of components that the workable marks as mnemonic. writeComponentData
 * gathers them into a name-to-value HashMap and writeObject serializes that map GZIP-compressed to
 * a file; readComponentData loads such a map through readObject and sets each non-null value back
 * as a string. Failures are traced through DebugTracer rather than thrown, so callers see only a
 * null result or unchanged components.
 */
package com.huawei.ilmt.extern.common.uibuilder;

import com.huawei.ilmt.extern.common.uibuilder.listener.ChangeSupport;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public abstract class AbstractEventHandler
{
	protected BuilderWorkable workable = null;
	/**
	 * Each handler owns one ChangeSupport built with itself, handed out by getChangeSupport.
	 */
	private ChangeSupport changeSupport = new ChangeSupport(this);
	
	/**
	 * Initial capacity of the map in writeComponentData; the map grows past it as needed.
	 */
	private static final int MAP_CAPACITY = 10;
	
	/**
	 * 构造函数
	 * 
	 * @param workable
	 *            BuilderWorkable 对象引用
	 */
	public AbstractEventHandler(BuilderWorkable workable)
	{
		this.workable = workable;
	}
	
	/**
	 * 打开对话框事件，子类根据自己需求选择是否重写
	 */
	public void dialogOpening()
	{
	}
	
	/**
	 * 打开对话框后事件，子类根据自己选择是否重写
	 */
	public void dialogOpened()
	{
	}
	
	/**
	 * 关闭对话框事件，子类根据自己需求选择是否重写
	 */
	public void dialogClosing()
	{
	}
	
	/**
	 * 确定事件
	 * 
	 * @param e
	 *            ActionEvent 对象引用
	 * @exception OperationException 抛出异常
	 */
	public abstract void okActionEvent(ActionEvent e) throws OperationException;
	
	/**
	 * 取消事件，默认空实现
	 * 
	 * @param e
	 *            ActionEvent 对象引用
	 */
	public void cancelActionEvent(ActionEvent e)
	{
	}
	
	/**
	 * 获取BuilderWorkable 对象引用
	 * 
	 * @return BuilderWorkable
	 */
	public BuilderWorkable getWorkable()
	{
		return this.workable;
	}
	
	/**
	 * 序列化写具有助记标志的控件的数据
	 * 
	 * @param file
	 *            文件名
	 */
	protected void writeComponentData(String file)
	{
		// A null file name is only traced, and nothing is collected or written.
		if (null == file)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AbstractEventHandler", "writeComponentData()",
                    new StringBuffer().append("Serialized write file ").append(file).append(" not found.").toString());
            return;
        }
		
		String[] names = workable.getComponentNames();
		
		HashMap data = new HashMap(MAP_CAPACITY);
		// Only components flagged mnemonic are stored, keyed by name; for example, names {a, b}
		// with only b mnemonic give a map holding just b.
		for (int i = 0; i < names.length; i++)
		{
			if (this.workable.isMnemonic(names[i]))
			{
				data.put(names[i], this.workable.getComponentValue(names[i]));
			}
		}
		
		// The map is never null here, so even an empty map is written.
		AbstractEventHandler.writeObject(data, file);
		
	}
	
	/**
	 * 序列化读具有助记标志的控件的数据
	 * 
	 * @param file
	 *            文件名
	 */
	protected void readComponentData(String file)
	{
		File f = new File(file);
		
		// A missing file is traced and leaves the components untouched.
		if (!f.exists())
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AbstractEventHandler", "readComponentData()",
                    new StringBuffer().append("Serialized read file ").append(file).append(" not found.").toString());
            return;
		}
		
		// readObject returns null on any failure, and the cast expects the HashMap written by
		// writeComponentData.
		HashMap data = (HashMap) AbstractEventHandler.readObject(file);
		if (null == data)
		{
			return;
		}
		
		String key = null;
		Object value = null;
		Iterator iter = data.keySet().iterator();
		while (iter.hasNext())
		{
			key = (String) iter.next();
			value = data.get(key);
			// Null values are skipped; other values are turned into text by concatenation, so
			// Integer 5 becomes "5".
			if (null != value)
			{
				this.workable.setComponentValue(key, value + "");
			}
		}
		
	}
	
	/**
	 * 序列化读对象
	 * 
	 * @param file
	 *            文件名
	 * @return Object 读取到的对象
	 */
	public static Object readObject(String file)
	{
		if (null == file)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AbstractEventHandler", "readObject()",
                    new StringBuffer().append("Serialized read file ").append(file).append(" not found.").toString());
            return null;
		}
		
		ObjectInputStream ois = null;
		FileInputStream fis = null;
		Object o = null;
		
		try
		{
			fis = new FileInputStream(new File(file).getAbsolutePath());
			// The GZIP layer mirrors writeObject, which compresses on write.
			ois = new ObjectInputStream(new GZIPInputStream(fis));
			o = ois.readObject();
		}
		catch (Throwable t)
		{
			// Any Throwable, such as a missing file or an unknown class, is traced and leaves o
			// null.
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AbstractEventHandler", "readObject()", t.toString());
		}
		finally
		{
			try
			{
				// Closing ois also closes the streams it wraps; if it was never created, only the
				// raw file stream is closed.
				if (null == ois)
				{
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AbstractEventHandler", "readObject()",
							"ois is null,fail to close ");
					if (null != fis)
					{
						fis.close();
					}
				}
				else
				{
					ois.close();
				}
			}
			catch (Throwable t)
			{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AbstractEventHandler", "readObject()", t.getMessage());
			}
		}
		
		return o;
	}
	
	/**
	 * 序列化写对象
	 * 
	 * @param obj
	 *            对象
	 * @param file
	 *            文件名
	 */
	public static void writeObject(Object obj, String file)
	{
		if (null == obj || null == file)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AbstractEventHandler", "writeObject()", "parameter is null.");
            return;
		}
		
		ObjectOutputStream oos = null;
		FileOutputStream fos = null;
		try
		{
			// FileOutputStream creates the file or overwrites an existing one.
			fos = new FileOutputStream(new File(file).getAbsolutePath());
			oos = new ObjectOutputStream(new GZIPOutputStream(fos));
			oos.writeObject(obj);
			// flush pushes the buffered object data into the GZIP stream, and the close below
			// finishes the compressed output.
			oos.flush();
		}
		catch (Throwable t)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AbstractEventHandler", "writeObject()", t.getMessage());
		}
		finally
		{
			try
			{
				// Closing oos closes the GZIP and file streams beneath it; fos is closed directly
				// only when wrapping it failed.
				if (null != oos)
				{
					oos.close();
				}
				else if (null != fos)
				{
					fos.close();
				}
			}
			catch (Throwable t)
			{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AbstractEventHandler", "writeObject()", t.getMessage());
			}
		}
	}
	
	/**
	 * 获取变化支持类
	 * 
	 * @return ChangeSupport
	 */
	public ChangeSupport getChangeSupport()
	{
		return changeSupport;
	}
	
}
