package com.huawei.ilmt.extern.common.utilcomponent.optimizedtable;

import java.util.HashMap;

/**
 * The hash map behind the optimized tables' row look-ups (e.g. alarm serial number to record).
 */
public class FastHashMap extends HashMap
{
    public FastHashMap(int initialCapacity, float loadFactor)
    {
        super(initialCapacity, loadFactor);
    }
}
