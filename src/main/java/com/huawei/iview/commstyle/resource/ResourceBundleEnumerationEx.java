package com.huawei.iview.commstyle.resource;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Enumerates the keys of a bundle followed by those of its parent chain, each key once: a parent
 * key that the bundle itself holds is skipped.
 */
public class ResourceBundleEnumerationEx implements Enumeration
{
	private Set set;

	private Iterator iterator;

	private Enumeration enumeration;

	/** The next parent key to hand out, found ahead by hasMoreElements. */
	private Object next = null;

	/**
	 * @param set the bundle's own keys
	 * @param enumeration the parent's keys, or null when there is no parent
	 */
	public ResourceBundleEnumerationEx(Set set, Enumeration enumeration)
	{
		this.set = set;
		this.iterator = set.iterator();
		this.enumeration = enumeration;
	}

	public boolean hasMoreElements()
	{
		if(next == null)
		{
			if(iterator.hasNext())
			{
				next = iterator.next();
			}
			else if(enumeration != null)
			{
				while(next == null && enumeration.hasMoreElements())
				{
					next = enumeration.nextElement();
					if(set.contains(next))
					{
						next = null;
					}
				}
			}
		}
		return next != null;
	}

	public Object nextElement()
	{
		if(hasMoreElements())
		{
			Object result = next;
			next = null;
			return result;
		}
		throw new NoSuchElementException();
	}
}
