/*
 * Keeps a name-to-value map of component states and persists it as one Java-serialized object in a
 * single file. The constructor loads any map already in the file, writeComponentData adds or
 * replaces one entry and rewrites the whole file, and readComponentData reads the file again for
 * each lookup instead of using the in-memory map. Values must be Serializable for a write to
 * succeed. Read and write failures are only traced or printed, so callers see null or a failed
 * write rather than an exception.
 */
package com.huawei.lmtiview.service.nodebtest;

import com.huawei.iview.util.DebugTracer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 组件元数据对象序列化实现机制 .
 */
public class SerializationTrans {
	   
	/** 保存组件数值的文件. */
	private String fileName = "";
   
	/** 序列化的map对象. */
	private Map componentValueMap = new HashMap();
   
	/**
	 * 构造函数.
	 * @param file String 文件
	 */
	public SerializationTrans(final String file) {
		// The map starts with the entries saved by earlier instances, so a write keeps them in the file.
		fileName = file;
		// A missing or unreadable file gives null and a non-map object is ignored; in both cases
		// the map starts empty.
		Object saved = readFromFile();
		if (saved instanceof Map) {
			componentValueMap = (Map) saved;
		}
   }
   /**
    * 写组件数据.
    * @param strComponentName String 组件的名称
    * @param value Object 当前组件的状态
    */
   public void writeComponentData(
		   final String strComponentName, final Object value) {
       // An existing name is overwritten, and the in-memory map keeps the change even if the write
       // below fails.
       componentValueMap.put(strComponentName, value);
       writeToFile(componentValueMap);
   }
   /**
    * 读组件数据.
    * @param strComponentName String 组件的名称
    * @return Object 组件的状态
    */
   public Object readComponentData( final String strComponentName) {
       // Unlike the constructor's instanceof check, this cast expects a HashMap, so a file holding
       // another object type throws ClassCastException; a missing file gives null.
       Map readComponentValueMap = (HashMap) readFromFile();
       if (null == readComponentValueMap) {
			return null;
		}
       Object returnValue = readComponentValueMap.get(strComponentName);
       
       return returnValue;
   }

   /**
	 * 写入文件.
	 * @param obj Object 需写入文件的对象
	*/
	private void writeToFile(final Object obj) {
		   FileOutputStream fos = null;
		   try {
		       // Opening without append truncates the file first, so a failed write, such as one
		       // with a non-serializable value, can leave it empty or partial.
		       fos = new FileOutputStream(fileName);
		       ObjectOutputStream oos = new ObjectOutputStream(fos);
		       oos.writeObject(obj);
		       oos.flush();
		       // Closing the object stream also closes fos; the close in finally then has no
		       // effect on success and still releases the file if writing threw.
		       oos.close();
		   } catch (IOException e) {
		       DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,"History " 
		               + "Serialization", "writeToFile(Object obj)", 
		               "saveComponent map to file failed!");
		   } finally {
		       if (fos != null) {
		           try {
		               fos.close();
		           } catch (IOException e) {
		               DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "History "
		                       + "Serialization", "writeToFile(Object obj)",
		                       "close file failed!");
		           }
		       }
		   }
			
	}

	/**
	 * 获得保存的组件状态.
	 * @return Object 保存的组件状态
	 */
	private Object readFromFile() {
		Object obj = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(fileName);
			ObjectInputStream ois = new ObjectInputStream(fis);
			// Only one object is read, matching the single map that writeToFile stores.
			obj = ois.readObject();
		} catch (IOException e) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "History"
					+ "Serialization", "readFromFile", 
					"initComponent from file failed!");
			// The finally block still closes the stream before this null is returned.
			return null;
		} catch (ClassNotFoundException ex) {
			// An unknown class in the file also ends in null, since obj is never assigned.
			ex.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "History"
							+ "Serialization", "readFromFile",
							"close file failed!");
				}
			}
		}
		return obj;
	}

}
