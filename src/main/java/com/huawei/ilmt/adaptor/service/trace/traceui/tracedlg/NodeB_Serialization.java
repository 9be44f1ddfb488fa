/*
 * Saves and restores dialog component values and table contents using Java object serialization.
 * Every public method that takes a file path stores it in fileName, which the shared write and
 * read helpers then use, so a bare readFromFile call reads whichever file was last named.
 * Component values are written as a name-to-value HashMap and restored with bookkeeping components
 * skipped. Tables are written as Object[][] rows. Read failures are traced and returned as null.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.iview.util.DebugTracer;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;

public class NodeB_Serialization
{

	private String fileName = "";

	private BuilderWorkable workable = null;

	public NodeB_Serialization(BuilderWorkable desktopWorkable, String file)
	{
		workable = desktopWorkable;
		fileName = file;
	}
	/**
	 * fileName keeps its initial value until a method taking a file path sets it.
	 */
	public NodeB_Serialization(BuilderWorkable desktopWorkable)
	{
		workable = desktopWorkable;
	}

	public void writeComponentData(String file)
	{
		fileName = file;
		Map componentValueMap = new HashMap();

		// One entry is made per component name; a later duplicate name overwrites the earlier
		// value.
		String[] strComponentNameArray = workable.getComponentNames();
		for (int i = 0; i < strComponentNameArray.length; i++)
		{
			componentValueMap.put(strComponentNameArray[i],
					workable.getComponentValue(strComponentNameArray[i]));
		}
		writeToFile(componentValueMap);
	}

	public void readComponentData(String file)
	{
		fileName = file;
		// Set before reading so it holds even when the file is missing.
		workable.setComponentValue("AutoSavePanel", "true");
		Map componentValueMap = (HashMap) readFromFile();

		if (null == componentValueMap)
		{
			return;
		}
		Object[] strComponentNameArray = componentValueMap.keySet().toArray();

		for (int i = 0; i < strComponentNameArray.length; i++)
		{
			// These components, and any whose name ends in "Label", keep their current values.
			if (strComponentNameArray[i].equals("SPUList")
					|| strComponentNameArray[i].equals("AutoSave")
					|| strComponentNameArray[i].equals("AutoSavePanel")
					|| ((String) strComponentNameArray[i]).endsWith("Label"))
				continue;

			workable.setComponentValue((String) strComponentNameArray[i],
					(String) componentValueMap.get(strComponentNameArray[i]));
		}

	}

	/*
	 * 该方法序列化到本地
	 */
	private void writeToFile(Object obj)
	{
		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(fileName);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(obj);
			oos.flush();
			oos.close();

		}
		catch (Exception e)
		{
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "HistorySerialization",
					"writeToFile(Object obj)", "saveComponent map to file failed!");
			
		}
		finally
		{
			// Closes the file stream even when the object stream could not be created or writing
			// failed.
			closeQuietly(fos);
		}

	}

	/*
	 * 该函数是从本地读取已经保存的用户历史信息
	 */
	public Object readFromFile()
	{
		Object obj = null;
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(fileName);
			ObjectInputStream ois = new ObjectInputStream(fis);
			// Any failure, including a missing file or an unknown class, is caught and yields
			// null.
			obj = ois.readObject();
			ois.close();
			return obj;
		}
		catch (Exception e)
		{
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "HistorySerialization", "readFromFile",
					"initComponent from file failed!");
			return null;
		}
		finally
		{
			closeQuietly(fis);
		}

	}

	private static void closeQuietly(Closeable c)
	{
		if (c != null)
		{
			try
			{
				c.close();
			}
			catch (IOException e)
			{
				// ignored
			}
		}
	}

	public HashMap getComponentValue(String file)
	{
		fileName = file;
		HashMap componentValueMap = new HashMap();
		componentValueMap = (HashMap) readFromFile();

		if (null == componentValueMap)
		{
			return null;
		}
		return componentValueMap;
	}

	public Object[][] getTableValue(String file)
	{
		fileName = file;
		// The file must hold an Object[][] as written by writeTableData, because this cast sits
		// outside the catch.
		Object[][] data = new Object[20][];
		data = (Object[][]) readFromFile();
		if (null == data)
		{
			return null;
		}

		return data;
	}

	public void writeTableData(String file, JTable table)
	{
		fileName = file;

		Object[][] data;
		Map componentValueMap = new HashMap();
		// Only the first three columns of each row are kept, so the table needs at least three
		// columns.
		data = new Object[table.getRowCount()][3];
		for (int i = 0; i < table.getRowCount(); i++)
		{
			data[i] = new Object[] { table.getValueAt(i, 0), table.getValueAt(i, 1),
					table.getValueAt(i, 2) };
		}
		writeToFile(data);
	}
}
