/*
 * Maps a shelf XML element to an object that holds an ordered list of ShelfInfo children, and
 * converts it in both directions. unmarshal reads the children in document order, turning each
 * shelf-info element into a ShelfInfo that carries the comments before it. marshal writes them
 * back in list order, each after its comments, followed by the bottom comments. Adders and setters
 * make this object the parent of each child they store, and validate requires at least one shelf
 * info and validates each one.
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

public class Shelf extends XmlObject {

	public static String _tagName = "shelf";
	/**
	 * Shelf info children in document order. Null entries can get in through the bulk setters and
	 * are skipped when marshalling and validating.
	 */
	protected ArrayList _objShelfInfo;
	/**
	 * Cached Class for the missing-child error, filled by loadClass the first time validate finds
	 * no shelf info.
	 */
	static Class shelfInfoClass;

	{
		// Instance initializer, so the list exists before any constructor body and before any
		// accessor can run.
		_objShelfInfo = new ArrayList();
	}

	public Shelf() {

	}

	public ShelfInfo[] getShelfInfo() {
		return (ShelfInfo[]) _objShelfInfo.toArray(new ShelfInfo[0]);
	}

	/**
	 * Null or empty clears the existing list object. Anything else installs a copied list, so
	 * views from getShelfInfoList taken earlier keep pointing at the old one.
	 */
	public void setShelfInfo(ShelfInfo ashelfinfo[]) {
		if (ashelfinfo == null || ashelfinfo.length == 0) {
			_objShelfInfo.clear();
			return;
		}
		_objShelfInfo = new ArrayList(Arrays.asList(ashelfinfo));
		for (int i = 0; i < ashelfinfo.length; i++)
			if (ashelfinfo[i] != null)
				ashelfinfo[i]._setParent(this);

	}

	public ShelfInfo getShelfInfo(int i) {
		return (ShelfInfo) _objShelfInfo.get(i);
	}

	/**
	 * Null is treated as a removal at i, not as a stored null. Out-of-range indexes throw from
	 * ArrayList.
	 */
	public void setShelfInfo(int i, ShelfInfo shelfinfo) {
		if (shelfinfo == null) {
			removeShelfInfo(i);
			return;
		} else {
			_objShelfInfo.set(i, shelfinfo);
			shelfinfo._setParent(this);
			return;
		}
	}

	public int getShelfInfoCount() {
		return _objShelfInfo.size();
	}

	public boolean isNoShelfInfo() {
		return _objShelfInfo.size() == 0;
	}

	/**
	 * Unmodifiable view over the current list. Changes made through this class show through it
	 * until the list object is replaced.
	 */
	public List getShelfInfoList() {
		return Collections.unmodifiableList(_objShelfInfo);
	}

	public boolean addShelfInfo(ShelfInfo shelfinfo) {
		if (shelfinfo == null)
			return false;
		shelfinfo._setParent(this);
		return _objShelfInfo.add(shelfinfo);
	}

	/**
	 * Only XmlObject elements get this shelf as parent, but addAll still appends every element,
	 * nulls included, in iteration order.
	 */
	public boolean addShelfInfo(Collection collection) {
		if (collection == null)
			return false;
		Iterator iterator = collection.iterator();
		do {
			if (!iterator.hasNext())
				break;
			Object obj = iterator.next();
			if (obj != null && (obj instanceof XmlObject))
				((XmlObject) obj)._setParent(this);
		} while (true);
		return _objShelfInfo.addAll(collection);
	}

	public ShelfInfo removeShelfInfo(int i) {
		return (ShelfInfo) _objShelfInfo.remove(i);
	}

	public boolean removeShelfInfo(ShelfInfo shelfinfo) {
		return _objShelfInfo.remove(shelfinfo);
	}

	public void clearShelfInfoList() {
		_objShelfInfo.clear();
	}

	/**
	 * Writes each non-null shelf info with its comments just before it, then this shelf's bottom
	 * comments.
	 */
	public Element marshal() {
		Element element = new Element(get_TagName());
		ShelfInfo shelfinfo;
		for (Iterator iterator = _objShelfInfo.iterator(); iterator.hasNext();) {
			shelfinfo = (ShelfInfo) iterator.next();
			if (shelfinfo != null) {
				element.addComment(shelfinfo._marshalCommentList());
				element.addContent(shelfinfo.marshal());
			}
		}

		element.addComment(_marshalBottomCommentList());
		return element;
	}

	/**
	 * Comments collect until an element appears. A shelf-info element receives them; any element,
	 * matched or not, empties the buffer. So comment X, unknown-tag, shelf-info gives the shelf
	 * info no comments. Comments after the last element become the shelf's bottom comments.
	 */
	public static Shelf unmarshal(Element element) {
		if (element == null)
			return null;
		Shelf shelf = new Shelf();
		ArrayList comments = null;
		for (Iterator iterator = element.getChildObjects().iterator(); iterator.hasNext();) {
			Object obj = iterator.next();
			if (obj instanceof Comment) {
				if (comments == null)
					comments = new ArrayList(2);
				comments.add(obj);
			} else if (obj instanceof Element) {
				Element childElement = (Element) obj;
				String name = childElement.getName();
				if (name.equals(ShelfInfo._tagName)) {
					ShelfInfo shelfinfo = ShelfInfo.unmarshal(childElement);
					shelf.addShelfInfo(shelfinfo);
					shelfinfo._unmarshalCommentList(comments);
				}
				comments = null;
			}
		}

		shelf._unmarshalBottomCommentList(comments);
		return shelf;
	}

	/**
	 * An empty list adds one ElementError naming ShelfInfo. Otherwise each non-null entry is
	 * validated in order, and with firstError true the first failure ends the walk. A clean result
	 * is null, not an empty ErrorList.
	 */
	public ErrorList validate(boolean firstError) {
		ErrorList errorlist = new ErrorList();
		if (_objShelfInfo.size() == 0) {
			errorlist.add(new ElementError(this, shelfInfoClass != null ? shelfInfoClass : (shelfInfoClass = loadClass("com.huawei.ilmt.service.devmap.adapter.xml.ShelfInfo"))));
			if (firstError)
				return errorlist;
		} else {
			ShelfInfo shelfinfo;
			for (Iterator iterator = _objShelfInfo.iterator(); iterator.hasNext();) {
				shelfinfo = (ShelfInfo) iterator.next();
				if (shelfinfo != null) {
					errorlist.add(shelfinfo.validate(firstError));
					if (firstError && errorlist.size() > 0)
						return errorlist;
				}
			}

		}
		return errorlist.size() == 0 ? null : errorlist;
	}

	/**
	 * Returns at most one entry: the shelf info list itself, not its individual elements.
	 */
	public List _getChildren() {
		ArrayList children = new ArrayList();
		if (_objShelfInfo != null && _objShelfInfo.size() > 0)
			children.add(_objShelfInfo);
		return children;
	}

	public String get_TagName() {
		return _tagName;
	}

	/**
	 * Turns a ClassNotFoundException into an unchecked NoClassDefFoundError with the original as
	 * cause.
	 */
	static Class loadClass(String className) {
		Class loadedClass;
		try {
			loadedClass = Class.forName(className);
		}
		catch (ClassNotFoundException classnotfoundexception) {
			throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(classnotfoundexception);
		}
		return loadedClass;
	}
}
