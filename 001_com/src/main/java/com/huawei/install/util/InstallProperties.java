package com.huawei.install.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Properties that give their keys back in the order they were loaded, so that settings are
 * applied in the order of the file.
 */
public class InstallProperties extends Properties
{
    private final ArrayList orderedKeys = new ArrayList(16);

    public synchronized Object put(Object key, Object value)
    {
        if (!containsKey(key))
        {
            orderedKeys.add(key);
        }
        return super.put(key, value);
    }

    public synchronized Enumeration keys()
    {
        return Collections.enumeration(new ArrayList(orderedKeys));
    }
}
