package com.huawei.iview.templates.devicepanel.model.xml;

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

/**
 * XML binding for the "front" element, holding only childPosition entries; validate requires at
 * least one.
 */
public class Front
        extends XmlObject
{
	public static String _tagName = "front";
	/**
	 * May hold null entries; marshal and validate skip them, getChildPosition() returns them.
	 */
	protected ArrayList _objChildPosition = new ArrayList();

	/** Creates an empty Front object. */
	public Front() {
	}

	/**
	* Returns <code>ChildPosition</code>[] array.
	* May contain null elements.
	* This method does not return null.
	* @return <code>ChildPosition</code>[]
	*/
	public ChildPosition[] getChildPosition() {
		return (ChildPosition[])_objChildPosition.toArray(new ChildPosition[0]);
	}

	/**
	* Assigns <code>ChildPosition</code>[] to childPosition.
	* Any previously child object will be removed.
	* Elements of null are allowed but ignored.
	* @param value <code>ChildPosition</code>[]
	*/
	public void setChildPosition(ChildPosition[] value){
		if ((value == null) || (value.length == 0)) {
			_objChildPosition.clear();
			return;
		}

		// Copies the array, so a view taken earlier from getChildPositionList keeps showing the
		// replaced list.
		_objChildPosition = new ArrayList(Arrays.asList(value));

		for (int i = 0; i < value.length; i++) {
			if (value[i] == null)
				continue;
			value[i]._setParent(this);
		}

		return;
	}

	/** Returns amount of childPosition */
	public int getChildPositionCount(){
		return _objChildPosition.size();
	}

	/** Returns <code>true</code> if there is no childPosition. */
	public boolean isNoChildPosition(){
		return _objChildPosition.size()==0;
	}

	/**
	* Assigns a single <code>ChildPosition</code> to specific childPosition.
	* If <code>value</code> is null, the childPosition at that index is removed.
	* @param i index
	* @param value <code>ChildPosition</code>
	*/
	public void setChildPosition(int i, ChildPosition value){
		// Null removes the entry instead of storing it, shifting every later index down by one.
		if (value == null){
			removeChildPosition(i);
			return;
		}

		_objChildPosition.set(i, value);
		value._setParent(this);
	}

	/**
	* Returns list of childPosition. This method does not return null.
	* @return List
	*/
	public List getChildPositionList(){
		return Collections.unmodifiableList(_objChildPosition);
	}

	/**
	* Return <code>ChildPosition</code> at specific location.
	* @return <code>ChildPosition</code>
	*/
	public ChildPosition getChildPosition(int i){
		return (ChildPosition)_objChildPosition.get(i);
	}

	/**
	* Adds <code>ChildPosition</code>. Returns <code>false</code> if
	* <code>value</code> is null.
	* @return <code>boolean</code>
	*/
	public boolean addChildPosition(ChildPosition value){
		if (value == null)
			return false;

		value._setParent(this);
		return _objChildPosition.add(value);
	}

	/**
	* Adds collection of <code>ChildPosition</code> objects.
	* null objects are added as well.
	*<code>true</code> if this collection changed as a result of the call.
	* @param c Collection
	* @return boolean
	*/
	public boolean addChildPosition(Collection c){
		// Null and non-XmlObject entries are added too, only without a parent link.
		if (c == null)
			return false;

		Iterator it = c.iterator();
		while (it.hasNext()) {
			Object o = it.next();
			if ((o == null) || !(o instanceof XmlObject))
				continue;
			((XmlObject)o)._setParent(this);
		}
		return _objChildPosition.addAll(c);
	}

	/**
	* Removes childPosition at specific location from this list.
	* @return <code>ChildPosition</code>
	*/
	public ChildPosition removeChildPosition(int i){
		return (ChildPosition)_objChildPosition.remove(i);
	}

	/** Removes specific object and returns <code>boolean</code> value. */
	public boolean removeChildPosition(ChildPosition value){
		return _objChildPosition.remove(value);
	}

	/** Removes all object and empties this list. */
	public void clearChildPositionList(){
		_objChildPosition.clear();
	}

	/** Creates an Element object based on this front object. */
	public Element marshal() {
		Element element = new Element(get_TagName());

		Iterator it = _objChildPosition.iterator();
		while(it.hasNext()){
			XmlObject o = (XmlObject)it.next();
			if (o == null)
				continue;

			element.addComment(o._marshalCommentList());
			element.addContent(o.marshal());
		}
		element.addComment(_marshalBottomCommentList());

		return element;
	}

	/** Creates a Front object based on an element object */
	public static Front unmarshal(Element element){
		if (element == null)
			return null;

		Front obj = new Front();
		// Comments seen since the last element; attached to the next childPosition, or dropped if
		// the next element has another name.
		ArrayList pendingComments = null;

		List children = element.getChildObjects();
		Iterator it = children.iterator();
		while (it.hasNext())
		{
			Object o = it.next();
			if (o instanceof Comment) {
				if (pendingComments == null)
					pendingComments = new ArrayList(2); 
				pendingComments.add(o);
			} else if (o instanceof Element) {
				Element child = (Element) o;
				String name = child.getName();
				if (name.equals(com.huawei.iview.templates.devicepanel.model.xml.ChildPosition._tagName)){
					com.huawei.iview.templates.devicepanel.model.xml.ChildPosition _tmp = com.huawei.iview.templates.devicepanel.model.xml.ChildPosition.unmarshal(child);
					obj.addChildPosition(_tmp);
					_tmp._unmarshalCommentList(pendingComments);
				}
				pendingComments = null;
			}
		}
		// Comments after the last child element are kept as bottom comments and written after all
		// content.
		obj._unmarshalBottomCommentList(pendingComments);
		return obj;
	}

	/**
	 * With full set, stops at the first recorded error. Returns null rather than an empty list
	 * when valid.
	 */
	public ErrorList validate(boolean full) {
		ErrorList errors = new ErrorList();

		if (_objChildPosition.size()==0){
			errors.add(new ElementError(this, (classChildPosition == null) ? (classChildPosition = loadClass("com.huawei.iview.templates.devicepanel.model.xml.ChildPosition")) : classChildPosition));
			if (full)
				return errors;
		}

		else {
			Iterator it2 = _objChildPosition.iterator();
			while (it2.hasNext()) {
				ChildPosition child = (ChildPosition) it2.next();
				if (child == null) 
					continue;
				errors.add(child.validate(full));
				if(full && errors.size() > 0)
					return errors;
			}
		}
		return (errors.size() == 0) ? null : errors;
	}

	public List _getChildren(){
		List list = new ArrayList();

		// The list itself is added as a single entry.
		if ((_objChildPosition != null) && (_objChildPosition.size() > 0))
			list.add(_objChildPosition);
		return list;
	}

	public String get_TagName() {
		return _tagName;
	}
	// Lazily loaded class reported in validation errors
	static Class classChildPosition;
	/**
	 * Wraps ClassNotFoundException in an unchecked error so validate need not declare it.
	 */
	static Class loadClass(String className){
		try{
			return Class.forName(className);
		} catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
