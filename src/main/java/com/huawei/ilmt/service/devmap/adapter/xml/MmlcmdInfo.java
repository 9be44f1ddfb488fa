/*
 * Groups up to three optional MML command lists under one element and converts them to and from an
 * XML element tree. unmarshal routes each child element to the matching list type by tag name and
 * attaches it through the setters. marshal writes the present lists back in a fixed order, each
 * with its comments. Unlike Menuitem it has no required child, so validate only forwards to the
 * lists that are present.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MmlcmdInfo extends XmlObject {

	public static String _tagName = "mmlcmd-info";

	/**
	 * Each list is null when absent, and every method below skips null lists.
	 */
	protected SimpleMmlList _objSimpleMmlList;
	protected ModifyMmlList _objModifyMmlList;
	protected ShowResultMmlList _objShowResultMmlList;

	public MmlcmdInfo() {
	}

	public SimpleMmlList getSimpleMmlList() {
		return (_objSimpleMmlList);
	}

	/**
	 * Null clears the list; otherwise the list is stored and given this object as parent.
	 */
	public void setSimpleMmlList(SimpleMmlList value) {
		_objSimpleMmlList = value;
		if (value == null)
			return;
		value._setParent(this);
	}

	public ModifyMmlList getModifyMmlList() {
		return (_objModifyMmlList);
	}

	public void setModifyMmlList(ModifyMmlList value) {
		_objModifyMmlList = value;
		if (value == null)
			return;
		value._setParent(this);
	}

	public ShowResultMmlList getShowResultMmlList() {
		return (_objShowResultMmlList);
	}

	public void setShowResultMmlList(ShowResultMmlList value) {
		_objShowResultMmlList = value;
		if (value == null)
			return;
		value._setParent(this);
	}

	/**
	 * Lists are written as simple, modify, then show-result, whatever order they were read in.
	 * Each list is preceded by the comments that came before it when read, and bottom comments
	 * close the element.
	 */
	public Element marshal() {
		Element elem = new Element(get_TagName());
		if (_objSimpleMmlList != null) {
			elem.addComment(_objSimpleMmlList._marshalCommentList());
			elem.addContent(_objSimpleMmlList.marshal());
		}
		if (_objModifyMmlList != null) {
			elem.addComment(_objModifyMmlList._marshalCommentList());
			elem.addContent(_objModifyMmlList.marshal());
		}
		if (_objShowResultMmlList != null) {
			elem.addComment(_objShowResultMmlList._marshalCommentList());
			elem.addContent(_objShowResultMmlList.marshal());
		}
		elem.addComment(_marshalBottomCommentList());
		return elem;
	}

	/**
	 * Returns null for a null element. Comments pile up until the next element, which takes them
	 * if its tag matches; a repeated tag overwrites the list stored earlier.
	 */
	public static MmlcmdInfo unmarshal(Element elem) {
		if (elem == null)
			return null;
		MmlcmdInfo __objMmlcmdInfo = new MmlcmdInfo();
		ArrayList commentList = null;
		for (Iterator jdomIter = elem.getChildObjects().iterator(); jdomIter.hasNext();) {
			Object o = jdomIter.next();
			if (o instanceof Comment) {
				if (commentList == null)
					commentList = new ArrayList(2);
				commentList.add(o);
			} else if (o instanceof Element) {
				Element __e = (Element) o;
				String name = __e.getName();
				if (name.equals(SimpleMmlList._tagName)) {
					SimpleMmlList __objSimpleMmlList = SimpleMmlList.unmarshal(__e);
					__objMmlcmdInfo.setSimpleMmlList(__objSimpleMmlList);
					__objSimpleMmlList._unmarshalCommentList(commentList);
				}
				if (name.equals(ModifyMmlList._tagName)) {
					ModifyMmlList __objModifyMmlList = ModifyMmlList.unmarshal(__e);
					__objMmlcmdInfo.setModifyMmlList(__objModifyMmlList);
					__objModifyMmlList._unmarshalCommentList(commentList);
				}
				if (name.equals(ShowResultMmlList._tagName)) {
					ShowResultMmlList __objShowResultMmlList = ShowResultMmlList.unmarshal(__e);
					__objMmlcmdInfo.setShowResultMmlList(__objShowResultMmlList);
					__objShowResultMmlList._unmarshalCommentList(commentList);
				}
				// The reset after every element, known or not, drops comments ahead of an
				// unrecognized element; only the run after the last element reaches the bottom
				// comment list.
				commentList = null;
			}
		}
		__objMmlcmdInfo._unmarshalBottomCommentList(commentList);
		return __objMmlcmdInfo;
	}

	/**
	 * Returns null when every present list validates without error. With firstErrorOnly true it
	 * returns right after the first list that makes the error list non-empty.
	 */
	public ErrorList validate(boolean firstErrorOnly) {
		ErrorList errors = new ErrorList();
		if (_objSimpleMmlList != null) {
			errors.add(_objSimpleMmlList.validate(firstErrorOnly));
			if (firstErrorOnly && (errors.size() > 0))
				return errors;
		}
		if (_objModifyMmlList != null) {
			errors.add(_objModifyMmlList.validate(firstErrorOnly));
			if (firstErrorOnly && (errors.size() > 0))
				return errors;
		}
		if (_objShowResultMmlList != null) {
			errors.add(_objShowResultMmlList.validate(firstErrorOnly));
			if (firstErrorOnly && (errors.size() > 0))
				return errors;
		}
		return (errors.size() == 0 ? null : errors);
	}

	/**
	 * Returns the present lists only, in marshal order, in a new list on each call.
	 */
	public List _getChildren() {
		List children = new ArrayList();
		if (_objSimpleMmlList != null)
			children.add(_objSimpleMmlList);
		if (_objModifyMmlList != null)
			children.add(_objModifyMmlList);
		if (_objShowResultMmlList != null)
			children.add(_objShowResultMmlList);
		return children;
	}

	public String get_TagName() {
		return _tagName;
	}

}
