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

/**
 * A board element holding an ordered list of board-info children; validation requires at least
 * one.
 */
public class Board extends com.borland.xml.toolkit.XmlObject {
	public static String _tagName = "board";
	/**
	 * May contain null entries; marshal and validate skip them, so nulls never appear in output.
	 */
	protected ArrayList _objBoardInfo = new ArrayList();

	/** Returns the list of child BoardInfo elements */
	public BoardInfo[] getBoardInfo() {
		return (BoardInfo[]) _objBoardInfo.toArray(new BoardInfo[0]);
	}

	/** Assigns the entire list of child BoardInfo elements */
	public void setBoardInfo(BoardInfo objArray[]) {
		if ((objArray == null) || (objArray.length == 0))
			_objBoardInfo.clear();
		else {
			// Replaces the list object, so a getBoardInfoList view taken earlier keeps showing the
			// old contents.
			_objBoardInfo = new ArrayList(Arrays.asList(objArray));

			// set parent for all of these objects
			for (int i = 0; i < objArray.length; i++) {
				if (objArray[i] != null)
					objArray[i]._setParent(this);
			}
		}
	}

	/** Returns the child BoardInfo at a particular index */
	public BoardInfo getBoardInfo(int i) {
		return (BoardInfo) _objBoardInfo.get(i);
	}

	/** Assigns the child BoardInfo to a particular index */
	public void setBoardInfo(int i, BoardInfo obj) {
		// A null argument removes the entry, shifting later indices down by one instead of storing
		// null.
		if (obj == null)
			removeBoardInfo(i);
		else {
			_objBoardInfo.set(i, obj);
			obj._setParent(this);
		}
	}

	/** Returns the size of the list of child BoardInfo object */
	public int getBoardInfoCount() {
		return _objBoardInfo.size();
	}

	/** Returns true if the list of child BoardInfo object is empty */
	public boolean isNoBoardInfo() {
		return _objBoardInfo.size() == 0;
	}

	/** Returns an unmodifiable list of child BoardInfo objects. */
	public List getBoardInfoList() {
		return Collections.unmodifiableList(_objBoardInfo);
	}

	/** Adds the specified BoardInfo object to this node. */
	public boolean addBoardInfo(BoardInfo obj) {
		if (obj == null)
			return false;

		obj._setParent(this);
		return _objBoardInfo.add(obj);
	}

	/** Adds a collection of objects to the current list of objects. */
	public boolean addBoardInfo(Collection coBoardInfo) {
		if (coBoardInfo == null)
			return false;

		Iterator it = coBoardInfo.iterator();
		while (it.hasNext()) {
			Object obj = it.next();
			// Entries must be BoardInfo or null, since getBoardInfo, marshal and validate cast
			// each one.
			if (obj != null && obj instanceof XmlObject)
				((XmlObject) obj)._setParent(this);
		}
		return _objBoardInfo.addAll(coBoardInfo);
	}

	/** Removes the BoardInfo element at a particular index */
	public BoardInfo removeBoardInfo(int i) {
		return (BoardInfo) _objBoardInfo.remove(i);
	}

	/** Removes the specified BoardInfo element from this Board. */
	public boolean removeBoardInfo(BoardInfo obj) {
		return _objBoardInfo.remove(obj);
	}

	/** Clear out the list of child BoardInfo object. */
	public void clearBoardInfoList() {
		_objBoardInfo.clear();
	}

	/** Marshals the Dom Object as an XML Element. */
	public Element marshal() {
		Element elem = new Element(get_TagName());

		// add each object in the list of BoardInfo objects
		{
			Iterator it = _objBoardInfo.iterator();
			while (it.hasNext()) {
				BoardInfo obj = (BoardInfo) it.next();
				if (obj != null) {
					// The child's own comments are written first so they appear just before its
					// element.
					elem.addComment(obj._marshalCommentList());
					elem.addContent(obj.marshal());
				}
			}
		}
		elem.addComment(_marshalBottomCommentList());
		return elem;
	}

	/** Unmarshals a Board object */
	public static Board unmarshal(Element elem) {
		if (elem == null)
			return null;

		Board __objBoard = new Board();
		ArrayList __comments = null;
		Iterator it = elem.getChildObjects().iterator();
		while (it.hasNext()) {
			Object __obj = it.next();
			// Comments gather until the next element and attach to it only if it is a board-info;
			// any other element discards them.
			if (__obj instanceof Comment) {
				if (__comments == null)
					__comments = new ArrayList(2);

				__comments.add(__obj);
			} else if (__obj instanceof Element) {
				Element __e = (Element) __obj;
				String __name = __e.getName();

				// check for BoardInfo child objects
				if (__name.equals(BoardInfo._tagName)) {
					BoardInfo __objBoardInfo = BoardInfo.unmarshal(__e);
					__objBoard.addBoardInfo(__objBoardInfo);
					__objBoardInfo._unmarshalCommentList(__comments);
				}
				__comments = null;
			}
		}
		// Comments after the last element become this board's trailing comments.
		__objBoard._unmarshalBottomCommentList(__comments);

		return __objBoard;
	}

	/** Validates the DOM state. */
	public com.borland.xml.toolkit.ErrorList validate(boolean firstError) {
		// An empty list yields an error, since at least one board-info is required.
		ErrorList errors = new ErrorList();

		// validate child elements
		if (_objBoardInfo.size() == 0)
			errors.add(new ElementError(this, boardInfoClass == null ? (boardInfoClass = classForName(
					"com.huawei.ilmt.service.devmap.adapter.xml.BoardInfo"))
					: boardInfoClass));
		else {
			Iterator it = _objBoardInfo.iterator();
			while (it.hasNext()) {
				BoardInfo obj = (BoardInfo) it.next();
				if (obj != null) {
					errors.add(obj.validate(firstError));
					// With firstError, stop at the first child that reported any error.
					if (firstError && errors.size() > 0)
						return errors;
				}
			}
		}
		return (errors.size() == 0) ? null : errors;
	}

	/** Returns a List of Lists of child objects */
	public List _getChildren() {
		ArrayList children = new ArrayList();

		// The whole list goes in as one entry, so callers receive a list of lists.
		if (_objBoardInfo != null && _objBoardInfo.size() > 0)
			children.add(_objBoardInfo);

		return children;
	}

	public String get_TagName() {
		return _tagName;
	}

	/** Loads a class by name, turning a missing class into a NoClassDefFoundError */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	/** Used for runtime class retrieval */
	static Class boardInfoClass;
}
