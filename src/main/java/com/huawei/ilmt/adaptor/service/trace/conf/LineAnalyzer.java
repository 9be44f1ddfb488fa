package com.huawei.ilmt.adaptor.service.trace.conf;

import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One message filter table of Configuration: message names in file order, each with its key
 * (list of key parts) and selection state. A clone has its own selection state.
 */
public class LineAnalyzer implements Cloneable
{
    /** name -> key (ArrayList of String). */
    private LinkedHashMap keys = new LinkedHashMap();

    /** name -> Boolean. */
    private LinkedHashMap selected = new LinkedHashMap();

    /**
     * Adds the message of a line "name=key,key,...:flag"; a malformed line is traced and skipped.
     */
    void analyze(String line)
    {
        int equal = line.lastIndexOf('=');
        int colon = line.lastIndexOf(':');
        if (0 >= equal || colon < equal)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "LineAnalyzer", "void analyze(String line)", "bad line: " + line);
            return;
        }
        String name = line.substring(0, equal).trim();
        ArrayList key = new ArrayList();
        String[] parts = line.substring(equal + 1, colon).split(",");
        for (int i = 0; i < parts.length; i++)
        {
            key.add(parts[i].trim());
        }
        keys.put(name, key);
        selected.put(name, Boolean.valueOf("1".equals(line.substring(colon + 1).trim())));
    }

    /**
     * @return the message names, in file order
     */
    public Iterator keyIterator()
    {
        return keys.keySet().iterator();
    }

    /**
     * @return the selection state of the message, null for an unknown name
     */
    public Boolean isSelected(String name)
    {
        return (Boolean) selected.get(name);
    }

    /**
     * Sets the selection state of a known message; an unknown name is ignored.
     */
    public void setSelected(boolean isSelected, String name)
    {
        if (selected.containsKey(name))
        {
            selected.put(name, Boolean.valueOf(isSelected));
        }
    }

    /**
     * @return the name of the message with that key, null when there is none
     */
    public String getName(ArrayList key)
    {
        Iterator entries = keys.entrySet().iterator();
        while (entries.hasNext())
        {
            Map.Entry entry = (Map.Entry) entries.next();
            if (entry.getValue().equals(key))
            {
                return (String) entry.getKey();
            }
        }
        return null;
    }

    /**
     * @return the key-based view of this table
     */
    public ComponentHandler getComponentHandler()
    {
        return new ComponentHandler(this);
    }

    public Object clone() throws CloneNotSupportedException
    {
        LineAnalyzer copy = (LineAnalyzer) super.clone();
        copy.keys = new LinkedHashMap(keys);
        copy.selected = new LinkedHashMap(selected);
        return copy;
    }

    Iterator keyValues()
    {
        return keys.values().iterator();
    }

}
