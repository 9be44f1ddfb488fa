/*
 * Saves the values of a dialog's named components to a file using Java object serialization and
 * puts them back later. writeComponentData collects a name-to-string map from the BuilderWorkable,
 * except that components registered through registerSerializableComponent supply their own value.
 * readComponentData reads that map back and applies each entry in the same two ways. fileName is
 * shared state that each read or write call sets before the file is touched, and notSerialCompName
 * lists names that are skipped on reading only.
 */
package com.huawei.lmtiview.service.frequencyscan;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.iview.util.DebugTracer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 
 * 实现自动保存
 */
public class Serialization {
    /**
     * 不保存的组件名称集合。
     */
    public HashSet notSerialCompName = new HashSet();
    /**
     * 特殊序列化的组件集合。其中key是组件的名称，value是注册的SerializableComponent接口的实现类
     */
    protected HashMap customizedSerializableComponents = new HashMap();

    /**
     * 构造函数初始化为类成员变量赋值
     * 
     * @param workable
     *            控件赋值的工作空间
     */
    public Serialization(BuilderWorkable workable) {
        // Values under these three names are never applied on reading, though writeComponentData
        // still stores them.
        this.workable = workable;
        notSerialCompName.add("AutoSavePanel");
        notSerialCompName.add("AutoSave");
        notSerialCompName.add("SPUList");
    }

    /**
     * 向需要特殊处理的组件集合中添加组件
     * 
     * @param name
     *            组件名称
     * @param serializeHandler
     *            组件的具体操作方法，SerializableComponent接口的实现类
     * @return 成功添加则返回true
     */
    public boolean registerSerializableComponent(String name,
            Object serializeHandler) {
        // A later registration under the same name replaces the earlier handler; a handler that
        // does not implement SerializableComponent causes a logged ClassCastException when that
        // name is read or written.
        customizedSerializableComponents.put(name, serializeHandler);
        return true;
    }

    /**
     * 初始化配置文件名
     * 
     * @param file 配置文件名
     */
    public void initFileName(String file) {
        // Every read and write goes through this method, so fileName always holds the last file
        // used, which writeToFile and readFromFile then open.
        fileName = file;
    }

    /**
     * 将组件的值存入文件
     * 
     * @param file 包括路径的文件名。例如：..\\config\\application\\test.dsf
     * 
     */
    public void writeComponentData(String file) {
        initFileName(file);
        HashMap componentValueMap = new HashMap();

        // Only names the workable reports at this moment are saved; a registered name that the
        // workable does not list is not written.
        String[] strComponentNameArray = workable.getComponentNames();
        for (int i = 0; i < strComponentNameArray.length; i++) {
            if (customizedSerializableComponents
                    .containsKey(strComponentNameArray[i])) {
                try {
                    componentValueMap
                            .put(
                                    strComponentNameArray[i],
                                    (
                                            (SerializableComponent) customizedSerializableComponents
                                                    .get(strComponentNameArray[i]))
                                            .getComponentValue());
                } catch (ClassCastException ccex) {
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                            "Serialization",
                            "public void writeComponentData()",
                            "SerializableComponent"
                                    + strComponentNameArray[i] + "not registered");
                }

            } else {
                // A component whose value cannot be read is logged and left out of the map.
                try {
                    componentValueMap.put(
                            strComponentNameArray[i],
                            workable
                                    .getComponentValue(strComponentNameArray[i]));
                } catch (Exception e) {
                    String strlog = new StringBuffer().append("Failed to get value of")
                            .append(strComponentNameArray[i]).toString();
            DebugTracer.trace(DebugTracer.EXCEPTION, "Serialization",
            "public void writeComponentData()", strlog);

                }
            }
        }

        // The whole map is written as one object and replaces the earlier file content.
        writeToFile(componentValueMap);
    }

    /**
     * 从文件读取组件的值
     * 
     * @param file 包括路径的文件名。例如：..\\config\\application\\test.dsf
     * 
     */
    public void readComponentData(String file) {
        initFileName(file);
        // Set before reading, so AutoSavePanel becomes "true" even when no file exists; the name
        // is in notSerialCompName, so a saved value never overrides it.
        workable.setComponentValue("AutoSavePanel", "true");

        HashMap componentValueMap = (HashMap) readFromFile();

        // A missing or unreadable file yields null and leaves every component at its current
        // value.
        if (null == componentValueMap) {
            return;
        }

        Object[] strComponentNameArray = componentValueMap.keySet().toArray();

        for (int i = 0; i < strComponentNameArray.length; i++) {
            if (!notSerialCompName.contains(strComponentNameArray[i])) {
                String strComponetValue = (String) componentValueMap
                        .get(strComponentNameArray[i]);
                if (customizedSerializableComponents
                        .containsKey(strComponentNameArray[i])) {
                    try {
                        (
                                (SerializableComponent) customizedSerializableComponents
                                        .get(strComponentNameArray[i]))
                                .SetComponentValue(strComponetValue);
                        // continue skips the generic path; if the cast fails, control falls
                        // through and the value is applied through the workable instead.
                        continue;
                    } catch (ClassCastException ccex) {
                        DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                                "Serialization",
                                "public void readComponentData(String file)",
                                "SerializableComponent"
                                        + strComponentNameArray[i]
                                        + "not registered");
                    }
                }
                // Null values are skipped for ordinary components, but a registered handler
                // receives them unchanged.
                if (strComponetValue != null) {
                    workable.setComponentValue(
                            (String) strComponentNameArray[i],
                            strComponetValue);
                }
            }
        }
    }

    private String fileName = "";

    protected BuilderWorkable workable = null;

    /**
     * 描述: 持久化处理。
     * 
     * @param obj
     *            Object 对象
     */
    private void writeToFile(Object obj) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // FileOutputStream creates or truncates the file; failures are only logged, so the
            // caller gets no signal.
            fos = new FileOutputStream(fileName);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
            oos.flush();
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "HistorySerialization",
                    "writeToFile(Object obj)", "saveComponent map to file failed!");
        } finally {
            try {
                oos.close();
            } catch (Exception e) {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                        "HistorySerialization",
                        "writeToFile(Object obj)",
                        "Close ObjectOutputStream failed!");
            }
        }
    }

    /**
     * 描述:fileName中持久化的Object对象
     * 
     * @return Object 从fileName中持久化的Map对象
     */
    protected Object readFromFile() {
        // Returns null on any failure, such as a missing file or a class that cannot be loaded, so
        // callers must handle null; the file stream is closed in finally even when reading fails.
        Object obj = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileName);
            ObjectInputStream ois = new ObjectInputStream(fis);
            obj = ois.readObject();
            ois.close();
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "HistorySerialization",
                    "readFromFile", "initComponent from file failed!");
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                            "HistorySerialization",
                            "readFromFile",
                            "Close FileInputStream failed!");
                }
            }
        }
        return obj;
    }

}
