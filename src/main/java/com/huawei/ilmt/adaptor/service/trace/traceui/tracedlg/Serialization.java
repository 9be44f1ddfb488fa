/*
 * Saves the values of the components exposed by a BuilderWorkable to a file as one Java-serialized
 * HashMap keyed by component name, and restores them from it. Components with a handler registered
 * under their name are read and written through that handler instead of the workable. The file
 * path is shared state: each public read or write sets it first through initFileName. I/O, cast
 * and lookup failures are logged through DebugTracer and never thrown to the caller.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.iview.util.DebugTracer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.HashSet;

public class Serialization
{
    /**
     * С 
     */
    public HashSet notSerialCompName = new HashSet();

    /**
     * The workable is kept for every later save and restore, and the names added here are excluded
     * from restoring.
     */
    public Serialization(BuilderWorkable workable)
    {
        this.workable = workable;
        // These names are still written by writeComponentData; only readComponentData skips them,
        // so a stored value never overwrites them.
        notSerialCompName.add("AutoSavePanel");
        notSerialCompName.add("AutoSave");
        notSerialCompName.add("SPUList");
    }

    /**
     * idС뻺
     * 
     * @param id
     *            id
     * @param serializeHandler
     *            Ȼк
     */
    public boolean registerSerializableComponent(String id, Object serializeHandler)
    {
        // A second call with the same id replaces the earlier handler. The handler is cast to
        // SerializableComponent only when values are saved or restored, and a failed cast is
        // logged then. On save the component is left out; on restore the value goes to the
        // workable instead.
        customizedSerializableComponents.put(id, serializeHandler);
        return true;
    }

    public void initFileName(String file)
    {
        // writeToFile and readFromFile both use this path, so it holds the path of the latest save
        // or restore.
        this.fileName = file;
    }

    /**
     * ֵд
     * 
     * @param file -
     */
    public void writeComponentData(String file)
    {
        initFileName(file);
        HashMap componentValueMap = new HashMap();
        String[] strComponentNameArray = workable.getComponentNames();
        for (int i = 0; i < strComponentNameArray.length; i++)
        {
            // A registered handler takes priority over the workable as the source of this
            // component's value.
            if (customizedSerializableComponents.containsKey(
                strComponentNameArray[i]))
            {
                try
                {
                    componentValueMap.put(strComponentNameArray[i],((SerializableComponent)customizedSerializableComponents.get(strComponentNameArray[i])
                                                       ).getComponentValue());
                }
                catch (ClassCastException ccex)
                {
                    // On a failed cast the component is left out of the map, so the saved file has
                    // no entry for it.
                    DebugTracer.trace(
                        DebugTracer.SOFTWARE_ERROR,
                        "Serialization",
                        "public void writeComponentData()",
                        "SerializableComponent" + strComponentNameArray[i] +
                        "not registered");
                }
            }
            else
            {
                try
                {
                    // An exception from the workable drops only this component, and the remaining
                    // names are still saved.
                    componentValueMap.put(strComponentNameArray[i],
                                          workable.getComponentValue(
                        strComponentNameArray[i]));
                }
                catch (Exception e)
                {
                    String strlog = new StringBuffer()
                        .append("Failed to get value of")
                        .append(strComponentNameArray[i]).toString();
                    DebugTracer.trace(
                        DebugTracer.EXCEPTION,
                        "Serialization",
                        "public void writeComponentData()", strlog);
                }
            }

        }
        // The map is written only after every name has been tried, and the write replaces what the
        // file held before.
        writeToFile(componentValueMap);
    }

    /**
     * 
     * @param file
     *            - 
     */
    public void readComponentData(String file)
    {
        initFileName(file);

        // This is set before the file is read, so it happens even when no file can be loaded.
        // Because the name is in notSerialCompName, a stored value never overrides it.
        workable.setComponentValue("AutoSavePanel", "true");
        // The result is null when the file is missing or unreadable, or when it names a class
        // other than HashMap or String.
        HashMap componentValueMap = (HashMap) readFromFile();
        if (null == componentValueMap)
        {
            return;
        }

        Object[] strComponentNameArray = componentValueMap.keySet().toArray();
        for (int i = 0; i < strComponentNameArray.length; i++)
        {
            if (!notSerialCompName.contains(strComponentNameArray[i]))
            {
                // Stored values are expected to be String or null, matching the two classes
                // readFromFile lets through.
                String strComponetValue = (String) componentValueMap.get(
                    strComponentNameArray[i]);
                if (customizedSerializableComponents.containsKey(
                    strComponentNameArray[i]))
                {
                    try
                    {
                        ((SerializableComponent)
                         customizedSerializableComponents.get(
                             strComponentNameArray[i])).
                            SetComponentValue(strComponetValue);
                        // Skipping to the next name keeps the workable from receiving the same
                        // value a second time.
                        continue;
                    }
                    catch (ClassCastException ccex)
                    {
                        DebugTracer.trace(
                            DebugTracer.SOFTWARE_ERROR,
                            "Serialization",
                            "public void readComponentData(String file)",
                            "SerializableComponent" + strComponentNameArray[i] +
                            "not registered");
                    }
                }
                // ShowInfoУֵδȡʱ
                if (null != strComponetValue)
                {
                    // Null values are skipped, so the workable is never handed null.
                    workable.setComponentValue( (String) strComponentNameArray[i],strComponetValue);
                }
            }

        }

    }

    /**
     * Ȼк
     */
    protected HashMap customizedSerializableComponents = new HashMap();

    /**
     * Ŷ
     */
    private String fileName = "";

    /**
     * ԴʵҲǴ򿪣ϵĽڵ
     */
    protected BuilderWorkable workable = null;

    /**
     * 
     * 
     * @param obj
     */
    private void writeToFile(Object obj)
    {
        FileOutputStream fos = null;
        try
        {
            // Opening the stream this way truncates any existing file at this path.
            fos = new FileOutputStream(fileName);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
            oos.flush();
            // On success, closing the object stream also closes fos. The finally block covers the
            // paths where an exception came before this close.
            oos.close();
        }
        catch (Exception e)
        {
            // Any failure is logged and swallowed, including opening the file or writing a value
            // that is not serializable. The file may then be left empty or partly written.
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                              "HistorySerialization",
                              "writeToFile(Object obj)",
                              "saveComponent map to file failed!");
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException ioe)
                {
                    // nothing more can be done here
                }
            }
        }
    }

    /**
     * 򿪰洢ļ
     */
    protected Object readFromFile()
    {
        Object obj = null;
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(fileName);
            ObjectInputStream ois = new ObjectInputStream(fis)
            {
                // Only class descriptors for HashMap and String are resolved. Any other class
                // makes readObject throw InvalidClassException, which the catch below turns into a
                // null result.
                protected Class resolveClass(ObjectStreamClass desc)
                    throws IOException, ClassNotFoundException
                {
                    String name = desc.getName();
                    if (!HashMap.class.getName().equals(name)
                        && !String.class.getName().equals(name))
                    {
                        throw new InvalidClassException(name,
                            "unexpected class in component data file");
                    }
                    return super.resolveClass(desc);
                }
            };
            obj = ois.readObject();
            ois.close();
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                              "HistorySerialization",
                              "readFromFile", "initComponent from file failed!");
            // Null tells readComponentData there is nothing to restore.
            return null;
        }
        finally
        {
            if (fis != null)
            {
                try
                {
                    fis.close();
                }
                catch (IOException ioe)
                {
                    // nothing more can be done here
                }
            }
        }
        return obj;
    }
}
