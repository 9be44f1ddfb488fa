/*
 * Maps a shelf-info XML element to an object holding at most one each of four child elements:
 * ShelfName, IsMiniShelf, HasPower and ShowShelfNo. Each child has text accessors that create,
 * retext or drop it, and object accessors that store it directly; every setter parents the stored
 * child to this object. unmarshal fills the children from matching tags with their preceding
 * comments, and marshal writes them back in that fixed order. validate treats the first three as
 * required and checks ShowShelfNo only when it is present.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShelfInfo extends XmlObject {
	public static String _tagName = "shelf-info";
	/**
	 * Each child field is null until set by a setter or by unmarshal.
	 */
	protected ShelfName _objShelfName;
	protected IsMiniShelf _objIsMiniShelf;
	protected HasPower _objHasPower;
	protected ShowShelfNo _objShowShelfNo;
	/**
	 * Only the three children that validate treats as required have a cached Class. ShowShelfNo
	 * never gets a missing-child error, so it needs none.
	 */
	static Class shelfNameClass;
	static Class isMiniShelfClass;
	static Class hasPowerClass;

	public ShelfInfo() {
	}

	public String getShelfNameText() {
		return _objShelfName == null ? null : _objShelfName.getText();
	}

	/**
	 * Null drops the child. Otherwise an existing ShelfName is reused and retexted, or a new one
	 * is created, and it is parented here.
	 */
	public void setShelfNameText(String text) {
		if (text == null) {
			_objShelfName = null;
			return;
		}
		if (_objShelfName == null)
			_objShelfName = new ShelfName();
		_objShelfName.setText(text);
		_objShelfName._setParent(this);
	}

	public ShelfName getShelfName() {
		return _objShelfName;
	}

	public void setShelfName(ShelfName shelfname) {
		_objShelfName = shelfname;
		if (shelfname == null) {
			return;
		} else {
			shelfname._setParent(this);
			return;
		}
	}

	public String getIsMiniShelfText() {
		return _objIsMiniShelf == null ? null : _objIsMiniShelf.getText();
	}

	/**
	 * Works like setShelfNameText: null clears the child, and any other value creates or updates
	 * it and parents it here.
	 */
	public void setIsMiniShelfText(String text) {
		if (text == null) {
			_objIsMiniShelf = null;
			return;
		}
		if (_objIsMiniShelf == null)
			_objIsMiniShelf = new IsMiniShelf();
		_objIsMiniShelf.setText(text);
		_objIsMiniShelf._setParent(this);
	}

	public IsMiniShelf getIsMiniShelf() {
		return _objIsMiniShelf;
	}

	public void setIsMiniShelf(IsMiniShelf isminishelf) {
		_objIsMiniShelf = isminishelf;
		if (isminishelf == null) {
			return;
		} else {
			isminishelf._setParent(this);
			return;
		}
	}

	public String getHasPowerText() {
		return _objHasPower == null ? null : _objHasPower.getText();
	}

	/**
	 * Works like the other text setters: null drops the HasPower child, and any other value
	 * creates or reuses it and parents it here.
	 */
	public void setHasPowerText(String text) {
		if (text == null) {
			_objHasPower = null;
			return;
		}
		if (_objHasPower == null)
			_objHasPower = new HasPower();
		_objHasPower.setText(text);
		_objHasPower._setParent(this);
	}

	public HasPower getHasPower() {
		return _objHasPower;
	}

	public void setHasPower(HasPower haspower) {
		_objHasPower = haspower;
		if (haspower == null) {
			return;
		} else {
			haspower._setParent(this);
			return;
		}
	}

	public String getShowShelfNoText() {
		return _objShowShelfNo == null ? null : _objShowShelfNo.getText();
	}

	/**
	 * Null removes ShowShelfNo, which validate allows. Any other text creates or updates the
	 * child.
	 */
	public void setShowShelfNoText(String text) {
		if (text == null) {
			_objShowShelfNo = null;
			return;
		}
		if (_objShowShelfNo == null)
			_objShowShelfNo = new ShowShelfNo();
		_objShowShelfNo.setText(text);
		_objShowShelfNo._setParent(this);
	}

	public ShowShelfNo getShowShelfNo() {
		return _objShowShelfNo;
	}

	public void setShowShelfNo(ShowShelfNo showshelfno) {
		_objShowShelfNo = showshelfno;
		if (showshelfno == null) {
			return;
		} else {
			showshelfno._setParent(this);
			return;
		}
	}

	/**
	 * Children are written in fixed order, with each one's comments before it, whatever order they
	 * were read in.
	 */
	public Element marshal() {
		Element element = new Element(get_TagName());
		if (_objShelfName != null) {
			element.addComment(_objShelfName._marshalCommentList());
			element.addContent(_objShelfName.marshal());
		}
		if (_objIsMiniShelf != null) {
			element.addComment(_objIsMiniShelf._marshalCommentList());
			element.addContent(_objIsMiniShelf.marshal());
		}
		if (_objHasPower != null) {
			element.addComment(_objHasPower._marshalCommentList());
			element.addContent(_objHasPower.marshal());
		}
		if (_objShowShelfNo != null) {
			element.addComment(_objShowShelfNo._marshalCommentList());
			element.addContent(_objShowShelfNo.marshal());
		}
		element.addComment(_marshalBottomCommentList());
		return element;
	}

	/**
	 * Each matching tag replaces any earlier child of the same type, so a repeated shelf-name
	 * keeps the last. Buffered comments go to the matched child and are cleared after every
	 * element. For example, comment A, has-power, shelf-name gives A to HasPower and nothing to
	 * ShelfName.
	 */
	public static ShelfInfo unmarshal(Element element) {
		if (element == null)
			return null;
		ShelfInfo shelfinfo = new ShelfInfo();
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
				if (name.equals(ShelfName._tagName)) {
					ShelfName shelfname = ShelfName.unmarshal(childElement);
					shelfinfo.setShelfName(shelfname);
					shelfname._unmarshalCommentList(comments);
				}
				if (name.equals(IsMiniShelf._tagName)) {
					IsMiniShelf isminishelf = IsMiniShelf.unmarshal(childElement);
					shelfinfo.setIsMiniShelf(isminishelf);
					isminishelf._unmarshalCommentList(comments);
				}
				if (name.equals(HasPower._tagName)) {
					HasPower haspower = HasPower.unmarshal(childElement);
					shelfinfo.setHasPower(haspower);
					haspower._unmarshalCommentList(comments);
				}
				if (name.equals(ShowShelfNo._tagName)) {
					ShowShelfNo showshelfno = ShowShelfNo.unmarshal(childElement);
					shelfinfo.setShowShelfNo(showshelfno);
					showshelfno._unmarshalCommentList(comments);
				}
				comments = null;
			}
		}

		shelfinfo._unmarshalBottomCommentList(comments);
		return shelfinfo;
	}

	/**
	 * The checks run in order: shelf name, IsMiniShelf, HasPower, then ShowShelfNo if present. A
	 * missing required child adds an ElementError naming its class. With firstError true, it stops
	 * after the first check that leaves errors, so a missing shelf name hides later problems.
	 * Returns null when no errors were collected.
	 */
	public ErrorList validate(boolean firstError) {
		ErrorList errorlist = new ErrorList();
		if (_objShelfName != null) {
			errorlist.add(_objShelfName.validate(firstError));
		} else {
			errorlist.add(new ElementError(this,
					shelfNameClass != null ? shelfNameClass
							: (shelfNameClass = loadClass("com.huawei.ilmt.service.devmap.adapter.xml.ShelfName"))));
		}
		if (firstError && errorlist.size() > 0)
			return errorlist;
		if (_objIsMiniShelf != null) {
			errorlist.add(_objIsMiniShelf.validate(firstError));
		} else {
			errorlist
					.add(new ElementError(this, isMiniShelfClass != null ? isMiniShelfClass : (isMiniShelfClass = loadClass("com.huawei.ilmt.service.devmap.adapter.xml.IsMiniShelf"))));
		}
		if (firstError && errorlist.size() > 0)
			return errorlist;
		if (_objHasPower != null) {
			errorlist.add(_objHasPower.validate(firstError));
		} else {
			errorlist.add(new ElementError(this,
					hasPowerClass != null ? hasPowerClass
							: (hasPowerClass = loadClass("com.huawei.ilmt.service.devmap.adapter.xml.HasPower"))));
		}
		if (firstError && errorlist.size() > 0)
			return errorlist;
		if (_objShowShelfNo != null) {
			errorlist.add(_objShowShelfNo.validate(firstError));
			if (firstError && errorlist.size() > 0)
				return errorlist;
		}
		return errorlist.size() == 0 ? null : errorlist;
	}

	/**
	 * Lists the children that are present, in marshal order; absent children are left out rather
	 * than added as null.
	 */
	public List _getChildren() {
		ArrayList children = new ArrayList();
		if (_objShelfName != null)
			children.add(_objShelfName);
		if (_objIsMiniShelf != null)
			children.add(_objIsMiniShelf);
		if (_objHasPower != null)
			children.add(_objHasPower);
		if (_objShowShelfNo != null)
			children.add(_objShowShelfNo);
		return children;
	}

	public String get_TagName() {
		return _tagName;
	}

	/**
	 * Loads by name and rethrows a failure as NoClassDefFoundError with the ClassNotFoundException
	 * as its cause.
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
