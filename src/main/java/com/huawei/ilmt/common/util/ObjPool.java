package com.huawei.ilmt.common.util;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Manage objects.
 */
public final class ObjPool {
    private static final int maxPoolSize = 200;
    private static ObjPool instance = null;
    private static final int iniCapacity = 5;

    public HashMap objMap = new HashMap(iniCapacity); // max object size 200
    // default type is it's class name.

    private ObjPool() {
    }

    /**
     * Get object manager.
     *
     * @return Object manager
     */
    public static synchronized ObjPool getInstance() {
        if (null == instance) {
            instance = new ObjPool();
        }

        return instance;
    }

    /**
     * Add one type to the ObjPool. Default type is it's class name.
     *
     * @param data Data which need to plus.
     */
    public synchronized void addObj(Object data) {
        addObj(null, data);
    }

	/**
	 * Add one type to the ObjPool.
	 * 
	 * @param key
	 *            Data type.
	 * @param data
	 *            Data which need to plus.
	 */
	public synchronized void addObj(String key, Object data) {
		// With no key, the class name of data is used, so data must not be null here.
		if (null == key)
			key = data.getClass().getName();
		
		List list = (List) objMap.get(key);

		if (null != list) {
			// Objects are added while the list holds at most 200, so a list stops at 201. Further
			// objects are dropped without notice.
			if (maxPoolSize >= list.size()) // max object size is 200.
				list.add(data);
		} else {
			list = new LinkedList();
			list.add(data);
			objMap.put(key, list);
		}
	}

	/**
	 * Get an object.
	 * 
	 * @param key
	 *            Data type.
	 * @return Object which under specific type.
	 */
	public synchronized Object getObj(String key) {
		Object data = null;
		List list = (List) objMap.get(key);

		if (null != list && 0 < list.size())
			data = list.remove(0);

		return data;
	}

	/**
	 * Get a collection. WARNING! Do not use this method to change the content
	 * of the returned collection.
	 * 
	 * @param key
	 *            Data type.
	 * @return The pooled collection of that type, or null if there is none.
	 */
	public synchronized List getCollection(String key) {
		// This returns the live pooled list, not a copy.
		return (List) objMap.get(key);
	}

	/**
	 * Clear a type from ObjPool.
	 * 
	 * @param key
	 *            Data type.
	 */
	public synchronized void clearOneType(String key) {
		objMap.remove(key);
	}

	/**
	 * Clear all ObjPool.
	 */
	public synchronized void clearAll() {
		objMap.clear();
		// The singleton is dropped too, so the next getInstance builds a new pool. A caller still
		// holding the old instance keeps an empty map.
		instance = null;
	}
}
