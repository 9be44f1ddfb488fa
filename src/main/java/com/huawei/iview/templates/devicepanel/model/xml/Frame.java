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
 * XML binding for the "frame" element. validate requires type, areaHeight, popupmenuRef and at
 * least one childPosition; description and className are optional.
 */
public class Frame
        extends XmlObject
{
	/**
	 * Used as the element name in marshal and matched against child names by any parent that
	 * unmarshals a frame.
	 */
	public static String _tagName = "frame";
	protected Description _objDescription;
	protected Type _objType;
	protected ClassName _objClassName;
	protected AreaHeight _objAreaHeight;
	protected PopupmenuRef _objPopupmenuRef;
	/**
	 * May hold null entries from the array setter or the collection adder; marshal and validate
	 * skip them, getChildPosition() returns them.
	 */
	protected ArrayList _objChildPosition = new ArrayList();

	/** Creates an empty Frame object. */
	public Frame() {
	}

	/**
	* Returns the text of description. Returns null if no description is set.
	* @return String
	*/
	public String getDescriptionText() {
		return (_objDescription == null) ? null : _objDescription.getText();
	}

	/**
	* Assigns a text to description. If <code>value</code> is null,
	* description is removed.
	* @param value A text of description
	*/
	public void setDescriptionText(String value) {
		if (value == null) {
			_objDescription = null;
			return;
		}

		// Reuses the existing Description so comments already attached to it survive a text
		// change.
		if (_objDescription == null)
			_objDescription = new Description();

		_objDescription.setText(value);
		_objDescription._setParent(this);
	}

	/** Returns description. May return null. */
	public Description getDescription() {
		return _objDescription;
	}

	/**
	* Assigns a Description object to description. If <code>value</code>
	* is null, Description is removed.
	* @param value Description
	*/
	public void setDescription(Description value) {
		_objDescription = value;
		if (value == null)
			return;
		value._setParent(this);
	}

	/**
	* Returns the text of type. Returns null if no type is set.
	* @return String
	*/
	public String getTypeText() {
		return (_objType == null) ? null : _objType.getText();
	}

	/**
	* Assigns a text to type. If <code>value</code> is null, type is removed.
	* @param value A text of type
	*/
	public void setTypeText(String value) {
		if (value == null) {
			_objType = null;
			return;
		}

		if (_objType == null)
			_objType = new Type();

		_objType.setText(value);
		_objType._setParent(this);
	}

	/** Returns type. May return null. */
	public Type getType() {
		return _objType;
	}

	/**
	* Assigns a Type object to type. If <code>value</code>
	* is null, Type is removed.
	* @param value Type
	*/
	public void setType(Type value) {
		_objType = value;
		if (value == null)
			return;
		value._setParent(this);
	}

	/**
	* Returns the text of className. Returns null if no className is set.
	* @return String
	*/
	public String getClassNameText() {
		return (_objClassName == null) ? null : _objClassName.getText();
	}

	/**
	* Assigns a text to className. If <code>value</code> is null,
	* className is removed.
	* @param value A text of className
	*/
	public void setClassNameText(String value) {
		if (value == null) {
			_objClassName = null;
			return;
		}

		if (_objClassName == null)
			_objClassName = new ClassName();

		_objClassName.setText(value);
		_objClassName._setParent(this);
	}

	/** Returns className. May return null. */
	public ClassName getClassName() {
		return _objClassName;
	}

	/**
	* Assigns a ClassName object to className. If <code>value</code>
	* is null, ClassName is removed.
	* @param value ClassName
	*/
	public void setClassName(ClassName value) {
		_objClassName = value;
		if (value == null)
			return;
		value._setParent(this);
	}

	/**
	* Returns the text of areaHeight. Returns null if no areaHeight is set.
	* @return String
	*/
	public String getAreaHeightText() {
		return (_objAreaHeight == null) ? null : _objAreaHeight.getText();
	}

	/**
	* Assigns a text to areaHeight. If <code>value</code> is null,
	* areaHeight is removed.
	* @param value A text of areaHeight
	*/
	public void setAreaHeightText(String value) {
		if (value == null) {
			_objAreaHeight = null;
			return;
		}

		if (_objAreaHeight == null)
			_objAreaHeight = new AreaHeight();

		_objAreaHeight.setText(value);
		_objAreaHeight._setParent(this);
	}

	/** Returns areaHeight. May return null. */
	public AreaHeight getAreaHeight() {
		return _objAreaHeight;
	}

	/**
	* Assigns a AreaHeight object to areaHeight. If <code>value</code>
	* is null, AreaHeight is removed.
	* @param value AreaHeight
	*/
	public void setAreaHeight(AreaHeight value) {
		_objAreaHeight = value;
		if (value == null)
			return;
		value._setParent(this);
	}

	/**
	* Returns the text of popupmenuRef. Returns null if no popupmenuRef is set.
	* @return String
	*/
	public String getPopupmenuRefText() {
		return (_objPopupmenuRef == null) ? null : _objPopupmenuRef.getText();
	}

	/**
	* Assigns a text to popupmenuRef. If <code>value</code> is null,
	* popupmenuRef is removed.
	* @param value A text of popupmenuRef
	*/
	public void setPopupmenuRefText(String value) {
		if (value == null) {
			_objPopupmenuRef = null;
			return;
		}

		if (_objPopupmenuRef == null)
			_objPopupmenuRef = new PopupmenuRef();

		_objPopupmenuRef.setText(value);
		_objPopupmenuRef._setParent(this);
	}

	/** Returns popupmenuRef. May return null. */
	public PopupmenuRef getPopupmenuRef() {
		return _objPopupmenuRef;
	}

	/**
	* Assigns a PopupmenuRef object to popupmenuRef. If <code>value</code>
	* is null, PopupmenuRef is removed.
	* @param value PopupmenuRef
	*/
	public void setPopupmenuRef(PopupmenuRef value) {
		_objPopupmenuRef = value;
		if (value == null)
			return;
		value._setParent(this);
	}

	/**
	* Returns <code>ChildPosition</code>[] array.
	* May contain null elements.
	* This method does not return null.
	* @return <code>ChildPosition</code>[]
	*/
	public ChildPosition[] getChildPosition() {
		// Returns a new array on each call; writing into it does not change this frame's list.
		return (ChildPosition[])_objChildPosition.toArray(new ChildPosition[0]);
	}

	/**
	* Assigns <code>ChildPosition</code>[] to childPosition.
	* Any previously child object will be removed.
	* Elements of null are allowed but ignored.
	* @param value <code>ChildPosition</code>[]
	*/
	public void setChildPosition(ChildPosition[] value){
		// Null and empty both clear the current list in place rather than replacing the list
		// object.
		if ((value == null) || (value.length == 0)) {
			_objChildPosition.clear();
			return;
		}

		// Copies the array, so later writes to the caller's array do not reach this list. A view
		// from getChildPositionList taken before this call keeps showing the old list.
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
		// Null removes the entry instead of storing it, so every later index moves down by one. An
		// index out of range throws IndexOutOfBoundsException.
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
		// Read-only view of the current list object; it reflects adds and removes, but not a
		// replacement by setChildPosition(ChildPosition[]).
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
		// Elements are not type-checked; null and non-XmlObject entries are stored without a
		// parent link. Returns false for null or an empty collection.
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
		// Removes only the first entry equal to value.
		return _objChildPosition.remove(value);
	}

	/** Removes all object and empties this list. */
	public void clearChildPositionList(){
		_objChildPosition.clear();
	}

	/** Creates an Element object based on this frame object. */
	public Element marshal() {
		// Children are written in a fixed order whatever order they were set in: description,
		// type, className, areaHeight, popupmenuRef, then every childPosition. Each child's own
		// comments go directly before it.
		Element element = new Element(get_TagName());
		if (_objDescription != null){
			element.addComment(_objDescription._marshalCommentList());
			element.addContent(_objDescription.marshal());
		}
		if (_objType != null){
			element.addComment(_objType._marshalCommentList());
			element.addContent(_objType.marshal());
		}
		if (_objClassName != null){
			element.addComment(_objClassName._marshalCommentList());
			element.addContent(_objClassName.marshal());
		}
		if (_objAreaHeight != null){
			element.addComment(_objAreaHeight._marshalCommentList());
			element.addContent(_objAreaHeight.marshal());
		}
		if (_objPopupmenuRef != null){
			element.addComment(_objPopupmenuRef._marshalCommentList());
			element.addContent(_objPopupmenuRef.marshal());
		}

		Iterator it = _objChildPosition.iterator();
		while(it.hasNext()){
			XmlObject o = (XmlObject)it.next();
			if (o == null)
				continue;

			element.addComment(o._marshalCommentList());
			element.addContent(o.marshal());
		}
		// Comments that followed the last child when unmarshalled are written after all content.
		element.addComment(_marshalBottomCommentList());

		return element;
	}

	/** Creates a Frame object based on an element object */
	public static Frame unmarshal(Element element){
		if (element == null)
			return null;

		Frame obj = new Frame();
		// Comments seen since the last element; they are attached to the next recognised element.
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
				if (name.equals(com.huawei.iview.templates.devicepanel.model.xml.Description._tagName)){
					com.huawei.iview.templates.devicepanel.model.xml.Description _tmp = com.huawei.iview.templates.devicepanel.model.xml.Description.unmarshal(child);
					// A repeated singular element replaces the earlier one, so only the last
					// occurrence is kept.
					obj.setDescription(_tmp);
					_tmp._unmarshalCommentList(pendingComments);
				}
				if (name.equals(com.huawei.iview.templates.devicepanel.model.xml.Type._tagName)){
					com.huawei.iview.templates.devicepanel.model.xml.Type _tmp = com.huawei.iview.templates.devicepanel.model.xml.Type.unmarshal(child);
					obj.setType(_tmp);
					_tmp._unmarshalCommentList(pendingComments);
				}
				if (name.equals(com.huawei.iview.templates.devicepanel.model.xml.ClassName._tagName)){
					com.huawei.iview.templates.devicepanel.model.xml.ClassName _tmp = com.huawei.iview.templates.devicepanel.model.xml.ClassName.unmarshal(child);
					obj.setClassName(_tmp);
					_tmp._unmarshalCommentList(pendingComments);
				}
				if (name.equals(com.huawei.iview.templates.devicepanel.model.xml.AreaHeight._tagName)){
					com.huawei.iview.templates.devicepanel.model.xml.AreaHeight _tmp = com.huawei.iview.templates.devicepanel.model.xml.AreaHeight.unmarshal(child);
					obj.setAreaHeight(_tmp);
					_tmp._unmarshalCommentList(pendingComments);
				}
				if (name.equals(com.huawei.iview.templates.devicepanel.model.xml.PopupmenuRef._tagName)){
					com.huawei.iview.templates.devicepanel.model.xml.PopupmenuRef _tmp = com.huawei.iview.templates.devicepanel.model.xml.PopupmenuRef.unmarshal(child);
					obj.setPopupmenuRef(_tmp);
					_tmp._unmarshalCommentList(pendingComments);
				}
				if (name.equals(com.huawei.iview.templates.devicepanel.model.xml.ChildPosition._tagName)){
					com.huawei.iview.templates.devicepanel.model.xml.ChildPosition _tmp = com.huawei.iview.templates.devicepanel.model.xml.ChildPosition.unmarshal(child);
					obj.addChildPosition(_tmp);
					_tmp._unmarshalCommentList(pendingComments);
				}
				// Any element, recognised or not, clears the pending comments, so comments before
				// an unknown element are lost.
				pendingComments = null;
			}
		}
		// Comments after the last child element become bottom comments; null when there are none.
		obj._unmarshalBottomCommentList(pendingComments);
		return obj;
	}

	/**
	 * Checks children in marshal order. With full set, returns as soon as any error is recorded;
	 * otherwise collects every error. Returns null, not an empty list, when nothing is wrong.
	 */
	public ErrorList validate(boolean full) {
		ErrorList errors = new ErrorList();
		if (_objDescription != null){
			errors.add(_objDescription.validate(full));
			if(full && errors.size() > 0)
				return errors;
		}
		// A missing type is reported against the Type class rather than an instance.
		if (_objType == null)
			errors.add(new ElementError(this, (classType == null) ? (classType = loadClass("com.huawei.iview.templates.devicepanel.model.xml.Type")) : classType));
		else
			errors.add(_objType.validate(full));
		if(full && errors.size() > 0)
			return errors;
		if (_objClassName != null){
			errors.add(_objClassName.validate(full));
			if(full && errors.size() > 0)
				return errors;
		}
		if (_objAreaHeight == null)
			errors.add(new ElementError(this, (classAreaHeight == null) ? (classAreaHeight = loadClass("com.huawei.iview.templates.devicepanel.model.xml.AreaHeight")) : classAreaHeight));
		else
			errors.add(_objAreaHeight.validate(full));
		if(full && errors.size() > 0)
			return errors;
		if (_objPopupmenuRef == null)
			errors.add(new ElementError(this, (classPopupmenuRef == null) ? (classPopupmenuRef = loadClass("com.huawei.iview.templates.devicepanel.model.xml.PopupmenuRef")) : classPopupmenuRef));
		else
			errors.add(_objPopupmenuRef.validate(full));
		if(full && errors.size() > 0)
			return errors;

		// At least one childPosition is required; null entries are skipped when the rest are
		// validated.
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

		if (_objDescription != null)
			list.add(_objDescription);
		if (_objType != null)
			list.add(_objType);
		if (_objClassName != null)
			list.add(_objClassName);
		if (_objAreaHeight != null)
			list.add(_objAreaHeight);
		if (_objPopupmenuRef != null)
			list.add(_objPopupmenuRef);
		// The whole childPosition list is added as one entry, not element by element.
		if ((_objChildPosition != null) && (_objChildPosition.size() > 0))
			list.add(_objChildPosition);
		return list;
	}

	public String get_TagName() {
		return _tagName;
	}
	// Lazily loaded classes reported in validation errors
	static Class classChildPosition;
	static Class classAreaHeight;
	static Class classType;
	static Class classPopupmenuRef;
	/**
	 * Turns the checked ClassNotFoundException into an unchecked error, so validate need not
	 * declare it.
	 */
	static Class loadClass(String className){
		try{
			return Class.forName(className);
		} catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
