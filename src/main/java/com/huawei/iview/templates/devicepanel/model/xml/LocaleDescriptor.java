/*
 * Holds an ordered list of Locale children for a "locale-descriptor" XML element and converts it
 * to and from a toolkit Element tree. The adders and setters make this object the parent of each
 * child they store. marshal writes every non-null Locale after its own comments and then the
 * trailing comments, and unmarshal rebuilds that pairing by attaching collected comments to the
 * next locale element. validate reports an empty list as an error and otherwise gathers each
 * child's errors.
 */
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

public class LocaleDescriptor extends XmlObject {
	
	/**
	 * Backing list read by every accessor, marshal and validate; may contain nulls when set from
	 * an array, and those are skipped when marshalling and validating.
	 */
	protected ArrayList _objLocale;
	
	public LocaleDescriptor() {
		_objLocale = new ArrayList();
	}
	
	public Locale[] getLocale() {
		return (Locale[]) _objLocale.toArray(new Locale[0]);
	}
	
	public void setLocale(Locale[] objects) {
		if ((objects == null) || (objects.length == 0)) {
			_objLocale.clear();
			return;
		}
		// Copies the array into a new list, so later writes to the caller's array do not reach it,
		// but a view returned earlier by getLocaleList still shows the replaced list. Null entries
		// are kept and get no parent.
		_objLocale = new ArrayList(Arrays.asList(objects));
		for (int i = 0; i < objects.length; i++)
			if (objects[i] != null)
				objects[i]._setParent(this);
	}
	
	public Locale getLocale(int i) {
		return (Locale) _objLocale.get(i);
	}
	
	/**
	 * A null value removes the entry instead, so every later index shifts down by one.
	 */
	public void setLocale(int i, Locale object) {
		if (object == null) {
			removeLocale(i);
			return;
		}
		_objLocale.set(i, object);
		object._setParent(this);
	}
	
	public int getLocaleCount() {
		return _objLocale.size();
	}
	
	public boolean isNoLocale() {
		return _objLocale.size() == 0;
	}
	
	public List getLocaleList() {
		return Collections.unmodifiableList(_objLocale);
	}
	
	/**
	 * A null Locale is rejected and leaves the list unchanged.
	 */
	public boolean addLocale(Locale object) {
		if (object == null)
			return false;
		object._setParent(this);
		return _objLocale.add(object);
	}
	
	/**
	 * Only elements that are XmlObjects get this object as parent, yet every element, null or not,
	 * is appended; returns false for a null or empty collection.
	 */
	public boolean addLocale(Collection objectList) {
		if (objectList == null)
			return false;
		for (Iterator it = objectList.iterator(); it.hasNext();) {
			Object next = it.next();
			if (next instanceof XmlObject) {
				XmlObject xml = (XmlObject) next;
				if (xml != null)
					xml._setParent(this);
			}
		}
		return _objLocale.addAll(objectList);
	}
	
	public Locale removeLocale(int i) {
		return (Locale) _objLocale.remove(i);
	}
	
	public boolean removeLocale(Locale object) {
		return _objLocale.remove(object);
	}
	
	public void clearLocaleList() {
		_objLocale.clear();
	}
	
	/**
	 * Each Locale's comments are emitted just before its element so unmarshal can reattach them to
	 * the same child.
	 */
	public Element marshal() {
		Element element = new Element(get_TagName());
		Locale localeArray[] = getLocale();
		for (int i = 0; i < localeArray.length; i++) {
			if (localeArray[i] == null)
				continue;
			element.addComment(localeArray[i]._marshalCommentList());
			element.addContent(localeArray[i].marshal());
		}

		element.addComment(_marshalBottomCommentList());
		return element;
	}
	
	/**
	 * Comments are gathered until the next element; comment A, then locale, then comment B gives A
	 * to that Locale and B to the bottom list. Returns null for a null element.
	 */
	public static LocaleDescriptor unmarshal(Element element) {
		if (element == null)
			return null;
		LocaleDescriptor localedescriptor = new LocaleDescriptor();
		List list = null;
		Iterator it = element.getChildObjects().iterator();
		do {
			if (!it.hasNext())
				break;
			Object obj = it.next();
			if (obj instanceof Comment) {
				if (list == null)
					list = new ArrayList(2);
				list.add(obj);
			} else if (obj instanceof Element) {
				Element element1 = (Element) obj;
				String elementName = element1.getName();
				if (elementName.equals(Locale._tagName)) {
					Locale locale = Locale.unmarshal(element1);
					localedescriptor.addLocale(locale);
					locale._unmarshalCommentList(list);
				}
				// Reset after every element, including ones that are not locale, so comments
				// before an unrecognised element are dropped.
				list = null;
			}
		} while (true);
		localedescriptor._unmarshalBottomCommentList(list);
		return localedescriptor;
	}
	
	/**
	 * With once true the first error found is returned at once; a result with no errors comes back
	 * as null rather than an empty list.
	 */
	public ErrorList validate(boolean once) {
		ErrorList errorlist = new ErrorList();
		if (_objLocale.size() == 0) {
			// The Locale class is looked up once and cached in localeClass for later calls.
			errorlist.add(new ElementError(this, (localeClass != null) ? localeClass
					: (localeClass = classForName("com.huawei.iview.templates.devicepanel.model.xml.Locale"))));
			if (once)
				return errorlist;
		} else {
			for (Iterator it = _objLocale.iterator(); it.hasNext();) {
				XmlObject xmlobject = (Locale) it.next();
				if (xmlobject != null) {
					errorlist.add(xmlobject.validate(once));
					if (once && errorlist.size() > 0)
						return errorlist;
				}
			}

		}
		return errorlist.size() != 0 ? errorlist : null;
	}
	
	public List _getChildren() {
		List childrenList = new ArrayList();
		// The whole list is added as one entry, not its elements one by one.
		if ((_objLocale != null) && (_objLocale.size() > 0))
			childrenList.add(_objLocale);
		return childrenList;
	}
	
	public String get_TagName() {
		return _tagName;
	}
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so callers
	 * need no try block.
	 */
	static Class classForName(String s) {
		Class class1;
		try {
			class1 = Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
		return class1;
	}
	
	public static String _tagName = "locale-descriptor";
	static Class localeClass;
	
}
