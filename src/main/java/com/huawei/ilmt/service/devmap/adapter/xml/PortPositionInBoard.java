/*
 * Maps a port-position-in-board XML element to an object that holds one BoardName child and an
 * ordered list of PortInfo children, and converts it in both directions. unmarshal walks the
 * element's children in document order, builds the child objects and gives each one the comments
 * that came just before it. marshal writes the board name first, then each port info, each after
 * its own comments, and this object's bottom comments last. Every setter and adder that stores a
 * child also makes this object its parent. validate requires a board name and at least one port
 * info, and asks each present child to validate itself.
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

public class PortPositionInBoard extends XmlObject {
	/**
	 * Tag returned by get_TagName and used by marshal. It is public and not final, so changing it
	 * changes the tag for every instance.
	 */
	public static String _tagName = "port-position-in-board";
	protected BoardName _objBoardName;
	/**
	 * Raw list of port info children in document order. It can hold null entries from
	 * setPortInfo(array) or addPortInfo(Collection); marshal and validate skip those entries.
	 */
	protected ArrayList _objPortInfo;
	/**
	 * Class objects handed to ElementError when a required child is missing. Each is loaded by
	 * loadClass on first need and then cached for all instances.
	 */
	static Class boardNameClass;
	static Class portInfoClass;

	{
		// Runs before any constructor body. None of the methods here sets the list to null;
		// setPortInfo(array) only replaces it with a new list.
		_objPortInfo = new ArrayList();
	}

	public PortPositionInBoard() {
	}

	public String getBoardNameText() {
		return _objBoardName == null ? null : _objBoardName.getText();
	}

	/**
	 * A null text removes the board name child entirely. Otherwise an existing child is reused
	 * with new text, or one is created, and either way it is parented here.
	 */
	public void setBoardNameText(String text) {
		if (text == null) {
			_objBoardName = null;
			return;
		}
		if (_objBoardName == null)
			_objBoardName = new BoardName();
		_objBoardName.setText(text);
		_objBoardName._setParent(this);
	}

	public BoardName getBoardName() {
		return _objBoardName;
	}

	/**
	 * Null removes the child. A non-null child is stored as given and re-parented to this object.
	 */
	public void setBoardName(BoardName boardname) {
		_objBoardName = boardname;
		if (boardname == null) {
			return;
		} else {
			boardname._setParent(this);
			return;
		}
	}

	/**
	 * Returns a new array each call, so resizing it does not affect the list, but the PortInfo
	 * objects themselves are shared.
	 */
	public PortInfo[] getPortInfo() {
		return (PortInfo[]) _objPortInfo.toArray(new PortInfo[0]);
	}

	/**
	 * A null or empty array clears the current list in place. A non-empty array replaces the list
	 * with a copy, so later writes to the array do not reach this object. Null entries are copied
	 * in but get no parent.
	 */
	public void setPortInfo(PortInfo aportinfo[]) {
		if (aportinfo == null || aportinfo.length == 0) {
			_objPortInfo.clear();
			return;
		}
		_objPortInfo = new ArrayList(Arrays.asList(aportinfo));
		for (int i = 0; i < aportinfo.length; i++)
			if (aportinfo[i] != null)
				aportinfo[i]._setParent(this);

	}

	public PortInfo getPortInfo(int i) {
		return (PortInfo) _objPortInfo.get(i);
	}

	/**
	 * Passing null removes the entry at i rather than storing null, which shifts later entries
	 * down by one. An index out of range throws from ArrayList.
	 */
	public void setPortInfo(int i, PortInfo portinfo) {
		if (portinfo == null) {
			removePortInfo(i);
			return;
		} else {
			_objPortInfo.set(i, portinfo);
			portinfo._setParent(this);
			return;
		}
	}

	public int getPortInfoCount() {
		return _objPortInfo.size();
	}

	public boolean isNoPortInfo() {
		return _objPortInfo.size() == 0;
	}

	/**
	 * Read-only view backed by the list held at call time. A later setPortInfo with a non-empty
	 * array swaps in a new list, and the view does not see it.
	 */
	public List getPortInfoList() {
		return Collections.unmodifiableList(_objPortInfo);
	}

	public boolean addPortInfo(PortInfo portinfo) {
		if (portinfo == null)
			return false;
		portinfo._setParent(this);
		return _objPortInfo.add(portinfo);
	}

	/**
	 * Sets the parent only on elements that are XmlObject instances, then appends every element in
	 * iteration order, nulls included.
	 */
	public boolean addPortInfo(Collection collection) {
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
		return _objPortInfo.addAll(collection);
	}

	public PortInfo removePortInfo(int i) {
		return (PortInfo) _objPortInfo.remove(i);
	}

	public boolean removePortInfo(PortInfo portinfo) {
		return _objPortInfo.remove(portinfo);
	}

	public void clearPortInfoList() {
		_objPortInfo.clear();
	}

	/**
	 * Output order is fixed whatever order the children were read in: board name, then port infos
	 * in list order, then bottom comments.
	 */
	public Element marshal() {
		Element element = new Element(get_TagName());
		if (_objBoardName != null) {
			element.addComment(_objBoardName._marshalCommentList());
			element.addContent(_objBoardName.marshal());
		}
		PortInfo portinfo;
		for (Iterator iterator = _objPortInfo.iterator(); iterator.hasNext();) {
			portinfo = (PortInfo) iterator.next();
			if (portinfo != null) {
				element.addComment(portinfo._marshalCommentList());
				element.addContent(portinfo.marshal());
			}
		}

		element.addComment(_marshalBottomCommentList());
		return element;
	}

	/**
	 * Comments are buffered until the next child element. The buffer goes to that child if it is
	 * recognised and is reset after any element, so comments before an unknown tag are dropped.
	 * For comment A, comment B, board-name, port-info, comment C: A and B go to the board name,
	 * the port info gets null, and C becomes the bottom list. A second board-name replaces the
	 * first.
	 */
	public static PortPositionInBoard unmarshal(Element element) {
		if (element == null)
			return null;
		PortPositionInBoard portpositioninboard = new PortPositionInBoard();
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
				if (name.equals(BoardName._tagName)) {
					BoardName boardname = BoardName.unmarshal(childElement);
					portpositioninboard.setBoardName(boardname);
					boardname._unmarshalCommentList(comments);
				}
				if (name.equals(PortInfo._tagName)) {
					PortInfo portinfo = PortInfo.unmarshal(childElement);
					portpositioninboard.addPortInfo(portinfo);
					portinfo._unmarshalCommentList(comments);
				}
				comments = null;
			}
		}

		portpositioninboard._unmarshalBottomCommentList(comments);
		return portpositioninboard;
	}

	/**
	 * Checks run in this order: board name present and valid, then port info list non-empty, then
	 * each port info. With firstError true, it returns as soon as the list holds any error. It
	 * returns null instead of an empty list when nothing failed.
	 */
	public ErrorList validate(boolean firstError) {
		ErrorList errorlist = new ErrorList();
		if (_objBoardName != null) {
			errorlist.add(_objBoardName.validate(firstError));
		} else {
			errorlist.add(new ElementError(this,
					boardNameClass != null ? boardNameClass
							: (boardNameClass = loadClass("com.huawei.ilmt.service.devmap.adapter.xml.BoardName"))));
		}
		if (firstError && errorlist.size() > 0)
			return errorlist;
		if (_objPortInfo.size() == 0) {
			errorlist
					.add(new ElementError(this, portInfoClass != null ? portInfoClass : (portInfoClass = loadClass(
							"com.huawei.ilmt.service.devmap.adapter.xml.PortInfo"))));
			if (firstError)
				return errorlist;
		} else {
			PortInfo portinfo;
			for (Iterator iterator = _objPortInfo.iterator(); iterator.hasNext();) {
				portinfo = (PortInfo) iterator.next();
				if (portinfo != null) {
					errorlist.add(portinfo.validate(firstError));
					if (firstError && errorlist.size() > 0)
						return errorlist;
				}
			}

		}
		return errorlist.size() == 0 ? null : errorlist;
	}

	/**
	 * The board name is one entry, but the whole port info list is added as a single entry, not
	 * element by element.
	 */
	public List _getChildren() {
		ArrayList children = new ArrayList();
		if (_objBoardName != null)
			children.add(_objBoardName);
		if (_objPortInfo != null && _objPortInfo.size() > 0)
			children.add(_objPortInfo);
		return children;
	}

	public String get_TagName() {
		return _tagName;
	}

	/**
	 * Wraps ClassNotFoundException as the cause of an unchecked NoClassDefFoundError, so callers
	 * in validate need no checked-exception handling.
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
