/*
 * Resource bundle backed by a HashMap copy of the given Properties. Lookups read that map, and key
 * enumeration combines its keys with the parent bundle's.
 */
package com.huawei.iview.commstyle.resource;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

public class PropertyResourceBundleEx extends ResourceBundle
{
	private Map lookup;

	/** Creates a new instance of PropertyResourceBundleEx */
	public PropertyResourceBundleEx(Properties properties)
	{
		// Copies the entries, so later changes to the Properties are not seen.
		lookup = new HashMap(properties);
	}

	public Object handleGetObject(String key)
	{
		if(key == null)
		{
			throw new NullPointerException();
		}
		// Returns null for an absent key, letting ResourceBundle fall back to the parent.
		return lookup.get(key);
	}

	public Enumeration getKeys()
	{
		ResourceBundle parent = this.parent;
		return new ResourceBundleEnumerationEx(
			lookup.keySet(),
			(parent != null) ? parent.getKeys() : null);
	}
}
