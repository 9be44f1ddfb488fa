/*
 * Models one board-info element that holds up to three child elements: board-name, is-horizontal
 * and double-click-board. Each setter stores the child and sets this object as its parent. marshal
 * writes the children in that fixed order, each preceded by its own XML comments, and then this
 * element's bottom comments. unmarshal rebuilds the same shape from a parsed Element. validate
 * reports board-name and is-horizontal as required and checks double-click-board only when it is
 * present.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BoardInfo extends com.borland.xml.toolkit.XmlObject {
	public static String _tagName = "board-info";
	protected BoardName _objBoardName;
	protected IsHorizontal _objIsHorizontal;
	protected DoubleClickBoard _objDoubleClickBoard;

	/** Returns board-name's Text value */
	public String getBoardNameText() {
		return (_objBoardName == null) ? null : _objBoardName.getText();
	}

	/** Sets board-name's Text value */
	public void setBoardNameText(String text) {
		// A null text removes the board-name child entirely rather than leaving an empty one, so
		// getBoardNameText then returns null and marshal omits the element.
		if (text == null)
			_objBoardName = null;
		else {
			// An existing child is reused, so only its text changes.
			if (_objBoardName == null)
				_objBoardName = new BoardName();

			_objBoardName.setText(text);
			_objBoardName._setParent(this);
		}
	}

	/** Returns the BoardName child object. */
	public BoardName getBoardName() {
		return _objBoardName;
	}

	/** Sets the BoardName child object. */
	public void setBoardName(BoardName obj) {
		_objBoardName = obj;
		if (obj == null)
			return;
		obj._setParent(this);
	}

	/** Returns is-horizontal's Text value */
	public String getIsHorizontalText() {
		return (_objIsHorizontal == null) ? null : _objIsHorizontal.getText();
	}

	/** Sets is-horizontal's Text value */
	public void setIsHorizontalText(String text) {
		if (text == null)
			_objIsHorizontal = null;
		else {
			if (_objIsHorizontal == null)
				_objIsHorizontal = new IsHorizontal();

			_objIsHorizontal.setText(text);
			_objIsHorizontal._setParent(this);
		}
	}

	/** Returns the IsHorizontal child object. */
	public IsHorizontal getIsHorizontal() {
		return _objIsHorizontal;
	}

	/** Sets the IsHorizontal child object. */
	public void setIsHorizontal(IsHorizontal obj) {
		_objIsHorizontal = obj;
		if (obj == null)
			return;
		obj._setParent(this);
	}

	/** Returns the DoubleClickBoard child object. */
	public DoubleClickBoard getDoubleClickBoard() {
		return _objDoubleClickBoard;
	}

	/** Sets the DoubleClickBoard child object. */
	public void setDoubleClickBoard(DoubleClickBoard obj) {
		_objDoubleClickBoard = obj;
		if (obj == null)
			return;
		obj._setParent(this);
	}

	/** Marshals the Dom Object as an XML Element. */
	public Element marshal() {
		Element elem = new Element(get_TagName());

		// add BoardName Object
		if (_objBoardName != null) {
			elem.addComment(_objBoardName._marshalCommentList());
			elem.addContent(_objBoardName.marshal());
		}

		// add IsHorizontal Object
		if (_objIsHorizontal != null) {
			elem.addComment(_objIsHorizontal._marshalCommentList());
			elem.addContent(_objIsHorizontal.marshal());
		}

		// add DoubleClickBoard Object
		if (_objDoubleClickBoard != null) {
			elem.addComment(_objDoubleClickBoard._marshalCommentList());
			elem.addContent(_objDoubleClickBoard.marshal());
		}
		elem.addComment(_marshalBottomCommentList());
		return elem;
	}

	/** Unmarshals a BoardInfo object */
	public static BoardInfo unmarshal(Element elem) {
		if (elem == null)
			return null;

		BoardInfo __objBoardInfo = new BoardInfo();
		// Comments met before a child element are buffered here and handed to that child once it
		// is parsed. For children [c1, board-name, c2], c1 goes to the board name and c2 ends up
		// as a bottom comment.
		ArrayList __comments = null;
		Iterator it = elem.getChildObjects().iterator();
		while (it.hasNext()) {
			Object __obj = it.next();
			if (__obj instanceof Comment) {
				if (__comments == null)
					__comments = new ArrayList(2);

				__comments.add(__obj);
			} else if (__obj instanceof Element) {
				Element __e = (Element) __obj;
				String __name = __e.getName();

				// check for BoardName child objects
				if (__name.equals(BoardName._tagName)) {
					BoardName __objBoardName = BoardName.unmarshal(__e);
					// A repeated board-name element replaces the earlier one, because the setter
					// overwrites the single field; the same holds for the other two children.
					__objBoardInfo.setBoardName(__objBoardName);
					__objBoardName._unmarshalCommentList(__comments);
				}

				// check for IsHorizontal child objects
				if (__name.equals(IsHorizontal._tagName)) {
					IsHorizontal __objIsHorizontal = IsHorizontal
							.unmarshal(__e);
					__objBoardInfo.setIsHorizontal(__objIsHorizontal);
					__objIsHorizontal._unmarshalCommentList(__comments);
				}

				// check for DoubleClickBoard child objects
				if (__name.equals(DoubleClickBoard._tagName)) {
					DoubleClickBoard __objDoubleClickBoard = DoubleClickBoard
							.unmarshal(__e);
					__objBoardInfo.setDoubleClickBoard(__objDoubleClickBoard);
					__objDoubleClickBoard._unmarshalCommentList(__comments);
				}
				// The buffer is cleared after every element, including unrecognized ones, so
				// comments that precede an unknown element are dropped.
				__comments = null;
			}
		}
		// Comments that follow the last element become bottom comments, which marshal writes after
		// all the children.
		__objBoardInfo._unmarshalBottomCommentList(__comments);

		return __objBoardInfo;
	}

	/** Validates the DOM state. */
	public com.borland.xml.toolkit.ErrorList validate(boolean firstError) {
		ErrorList errors = new ErrorList();

		// validate child elements
		if (_objBoardName != null) {
			// A present child is validated recursively. A missing one records an ElementError
			// naming the BoardName class, which is loaded once and cached in boardNameClass.
			errors.add(_objBoardName.validate(firstError));
		} else
			errors.add(new ElementError(this, boardNameClass == null ? (boardNameClass = classForName(
					"com.huawei.ilmt.service.devmap.adapter.xml.BoardName"))
					: boardNameClass));

		// With firstError set, validation stops at the first check that produced errors, and later
		// children are not examined.
		if (firstError && errors.size() > 0)
			return errors;

		if (_objIsHorizontal != null) {
			errors.add(_objIsHorizontal.validate(firstError));
		} else
			errors.add(new ElementError(this, isHorizontalClass == null ? (isHorizontalClass = classForName(
					"com.huawei.ilmt.service.devmap.adapter.xml.IsHorizontal"))
					: isHorizontalClass));

		if (firstError && errors.size() > 0)
			return errors;

		// double-click-board is optional, so its absence adds no error and it needs no cached
		// class.
		if (_objDoubleClickBoard != null) {
			errors.add(_objDoubleClickBoard.validate(firstError));

			if (firstError && errors.size() > 0)
				return errors;
		}
		// null, not an empty list, signals that the object passed validation.
		return (errors.size() == 0) ? null : errors;
	}

	/** Returns a List of the non-null child objects */
	public List _getChildren() {
		// Children are listed in the same order marshal writes them, and absent ones are skipped.
		ArrayList children = new ArrayList();

		if (_objBoardName != null)
			children.add(_objBoardName);
		if (_objIsHorizontal != null)
			children.add(_objIsHorizontal);
		if (_objDoubleClickBoard != null)
			children.add(_objDoubleClickBoard);

		return children;
	}

	public String get_TagName() {
		return _tagName;
	}

	/** Loads a class by name, turning a missing class into a NoClassDefFoundError */
	static Class classForName(String name) {
		// The NoClassDefFoundError carries the original ClassNotFoundException as its cause.
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	/** Used for runtime class retrieval */
	static Class boardNameClass;
	static Class isHorizontalClass;

}
