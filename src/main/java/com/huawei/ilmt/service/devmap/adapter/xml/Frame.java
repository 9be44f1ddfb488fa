/*
 * Holds the frame-info entries of a frame element as an ordered list and converts that list to and
 * from an XML element tree. The static unmarshal walks the child nodes, turns each frame-info
 * element into a FrameInfo added to the list, and hands it the comments that came just before it.
 * marshal writes the entries back in list order, each preceded by those comments. The add and set
 * methods give stored FrameInfo objects this frame as parent, and validate reports an error when
 * the list is empty.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Frame extends XmlObject
{
	/**
	 * Name of the XML tag associated with this XmlObject.
	 */
	public static String _tagName = "frame";

	/**
	 * Holds FrameInfo entries in document order; marshal and validate skip any null item found
	 * here.
	 */
	protected ArrayList _objFrameInfo = new ArrayList();

	public Frame()
	{
	}

	public FrameInfo[] getFrameInfo()
	{
		// Returns a new array on each call, so resizing it does not touch the list, though the
		// entries themselves are shared.
		return (FrameInfo[]) _objFrameInfo.toArray(new FrameInfo[0]);
	}

	public void setFrameInfo(FrameInfo[] objArray)
	{
		// A null or empty array empties the current list in place, so a view taken from
		// getFrameInfoList now shows no entries.
		if ( objArray == null || objArray.length == 0 )
		{
			_objFrameInfo.clear();
			return;
		}

		// Copies the array into a fresh list, so later writes to the caller's array are not seen,
		// and views taken earlier keep pointing at the old list.
		_objFrameInfo = new ArrayList(Arrays.asList(objArray));

		for (int i = 0; i < objArray.length; i++ )
		{
			if ( objArray[i] != null )
			{
				objArray[i]._setParent(this);
			}
		}
	}

	public FrameInfo getFrameInfo(int index)
	{
		return (FrameInfo) _objFrameInfo.get(index);
	}

	public void setFrameInfo(int index, FrameInfo obj)
	{
		// Passing null removes the entry at index and shifts later entries down by one instead of
		// storing null.
		if ( obj == null )
		{
			removeFrameInfo(index);
		} else
		{
			_objFrameInfo.set(index, obj);
			obj._setParent(this);
		}
	}

	public int getFrameInfoCount()
	{
		return _objFrameInfo.size();
	}

	public boolean isNoFrameInfo()
	{
		return _objFrameInfo.size() == 0;
	}

	public List getFrameInfoList()
	{
		// Read-only view of the current list that reflects later add and remove calls until
		// setFrameInfo with a non-empty array replaces the list.
		return Collections.unmodifiableList(_objFrameInfo);
	}

	public boolean addFrameInfo(FrameInfo obj)
	{
		if ( obj == null )
		{
			return false;
		}

		obj._setParent(this);
		return _objFrameInfo.add(obj);
	}

	public boolean addFrameInfo(Collection coFrameInfo)
	{
		if ( coFrameInfo == null )
		{
			return false;
		}

		Iterator iter = coFrameInfo.iterator();
		while (iter.hasNext())
		{
			Object obj = iter.next();
			// Only XmlObject items get this frame as parent, but addAll below still appends every
			// item, null included.
			if (obj != null && obj instanceof XmlObject)
			{
				((XmlObject) obj)._setParent(this);
			}
		}
		return _objFrameInfo.addAll(coFrameInfo);
	}

	public FrameInfo removeFrameInfo(int index)
	{
		return (FrameInfo) _objFrameInfo.remove(index);
	}

	public boolean removeFrameInfo(FrameInfo obj)
	{
		return _objFrameInfo.remove(obj);
	}

	public void clearFrameInfoList()
	{
		_objFrameInfo.clear();
	}

	public Element marshal()
	{
		Element elem = new Element(this.get_TagName());

		Iterator iter;

		iter = _objFrameInfo.iterator();
		while (iter.hasNext())
		{
			FrameInfo obj = (FrameInfo) iter.next();
			if (obj != null)
			{
				// Each entry's own leading comments are written just before its element, matching
				// how unmarshal collects them.
				elem.addComment(obj._marshalCommentList());
				elem.addContent(obj.marshal());
			}
		}

		elem.addComment(_marshalBottomCommentList());
		return elem;
	}

	public static Frame unmarshal(Element elem)
	{
		if (elem == null)
		{
			return null;
		}

		Frame __objFrame = new Frame();

		// Comments gather here until the next element: for <!--a--><frame-info/><!--b-->, a goes
		// to the FrameInfo and b becomes this frame's bottom comments.
		ArrayList __comments = null;
		Iterator __iter = elem.getChildObjects().iterator();
		while (__iter.hasNext())
		{
			Object __obj = __iter.next();
			if (__obj instanceof Comment)
			{
				if (__comments == null)
				{
					__comments = new ArrayList(2);
				}
				__comments.add(__obj);
			} else if (__obj instanceof Element)
			{
				Element __e = (Element) __obj;
				String __name = __e.getName();
				if (__name.equals(FrameInfo._tagName))
				{
					FrameInfo __objFrameInfo = FrameInfo.unmarshal(__e);
					__objFrame.addFrameInfo(__objFrameInfo);
					__objFrameInfo._unmarshalCommentList(__comments);
				}
				// Reset after any element, so comments that come before an element with another
				// tag name are dropped instead of carried forward.
				__comments = null;
			}
		}

		__objFrame._unmarshalBottomCommentList(__comments);
		return __objFrame;
	}

	public ErrorList validate(boolean firstError)
	{
		ErrorList errors = new ErrorList();

		// An empty list is itself an error naming FrameInfo as the missing child, and the Class
		// object is looked up once and then cached in frameInfoClass.
		if ( _objFrameInfo.size() == 0 )
		{
			errors.add( new ElementError( this, (frameInfoClass!=null) ? frameInfoClass : (frameInfoClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.FrameInfo") ) ));
			if ( firstError )
			{
				return errors;
			}
		} else
		{
			Iterator iter = _objFrameInfo.iterator();
			while (iter.hasNext())
			{
				FrameInfo obj = (FrameInfo) iter.next();
				if (obj != null)
				{
					errors.add( obj.validate(firstError) );
					if ( firstError && errors.size() > 0 ) return errors;
				}
			}
		}

		// Null, not an empty list, signals that nothing was recorded.
		return (errors.size()==0) ? null : errors;
	}

	public List _getChildren()
	{
		List children = new ArrayList();

		// When the list has entries, the list itself goes in as a single child entry.
		if ( _objFrameInfo != null && _objFrameInfo.size() > 0 )
		{
			children.add( _objFrameInfo);
		}

		return children;
	}

	public String get_TagName()
	{
		return _tagName;
	}

	/**
	 * Assign frame-info class for validation purpose
	 */
	static Class frameInfoClass;


	/**
	 * @see java.lang.Class#forName(java.lang.String)
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		} catch (ClassNotFoundException e)
		{
			// Rethrows a missing class as an unchecked NoClassDefFoundError that carries the
			// original exception as its cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}


}
