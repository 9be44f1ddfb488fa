/*
 * Converts a CommonColumnProperties XML element to Java objects and back. The element has nine
 * required attributes, each stored as a string in an Attribute object, and two optional child
 * objects, BackgroundColor and ForegroundColor. marshal writes the attributes in a fixed order and
 * then each colour child that is set, each one preceded by its own comments. unmarshal reverses
 * this, and the comments before each child element are attached to that child. validate treats
 * both colour children as required and passes each present child on to its own validate method.
 */
package com.huawei.iview.templates.table.xml;

public class CommonColumnProperties extends com.borland.xml.toolkit.XmlObject {
	public static String _tagName = "CommonColumnProperties";

	/**
	 * Every attribute starts with an empty default value, and its getter and setter only pass
	 * through to getValue and setValue. The type and presence strings, such as NMTOKEN, CDATA and
	 * REQUIRED, are only passed to the toolkit; validate in this class never checks attribute
	 * values.
	 */
	public com.borland.xml.toolkit.Attribute column_selection_allowed = new com.borland.xml.toolkit.Attribute("column_selection_allowed", "NMTOKEN", "REQUIRED", "");
	public com.borland.xml.toolkit.Attribute vertical_lines_visible = new com.borland.xml.toolkit.Attribute("vertical_lines_visible", "NMTOKEN", "REQUIRED", "");
	public com.borland.xml.toolkit.Attribute column_autoresize = new com.borland.xml.toolkit.Attribute("column_autoresize", "NMTOKEN", "REQUIRED", "");
	public com.borland.xml.toolkit.Attribute row_margin = new com.borland.xml.toolkit.Attribute("row_margin", "NMTOKEN", "REQUIRED", "");
	public com.borland.xml.toolkit.Attribute model = new com.borland.xml.toolkit.Attribute("model", "CDATA", "REQUIRED", "");
	public com.borland.xml.toolkit.Attribute row_selection_allowed = new com.borland.xml.toolkit.Attribute("row_selection_allowed", "NMTOKEN", "REQUIRED", "");
	public com.borland.xml.toolkit.Attribute multiple_row_selection_allowed = new com.borland.xml.toolkit.Attribute("multiple_row_selection_allowed", "NMTOKEN", "REQUIRED", "");
	public com.borland.xml.toolkit.Attribute horizontal_lines_visible = new com.borland.xml.toolkit.Attribute("horizontal_lines_visible", "NMTOKEN", "REQUIRED", "");
	public com.borland.xml.toolkit.Attribute row_height = new com.borland.xml.toolkit.Attribute("row_height", "NMTOKEN", "REQUIRED", "");
	/**
	 * A null child means the element is absent: marshal leaves it out, _getChildren skips it, and
	 * validate reports an error for it.
	 */
	protected BackgroundColor _objBackgroundColor;
	protected ForegroundColor _objForegroundColor;

	public String getColumnSelectionAllowed() {
		return column_selection_allowed.getValue();
	}

	public void setColumnSelectionAllowed(String value) {
		column_selection_allowed.setValue(value);
	}

	public String getVerticalLinesVisible() {
		return vertical_lines_visible.getValue();
	}

	public void setVerticalLinesVisible(String value) {
		vertical_lines_visible.setValue(value);
	}

	public String getColumnAutoresize() {
		return column_autoresize.getValue();
	}

	public void setColumnAutoresize(String value) {
		column_autoresize.setValue(value);
	}

	public String getRowMargin() {
		return row_margin.getValue();
	}

	public void setRowMargin(String value) {
		row_margin.setValue(value);
	}

	public String getModel() {
		return model.getValue();
	}

	public void setModel(String value) {
		model.setValue(value);
	}

	public String getRowSelectionAllowed() {
		return row_selection_allowed.getValue();
	}

	public void setRowSelectionAllowed(String value) {
		row_selection_allowed.setValue(value);
	}

	public String getMultipleRowSelectionAllowed() {
		return multiple_row_selection_allowed.getValue();
	}

	public void setMultipleRowSelectionAllowed(String value) {
		multiple_row_selection_allowed.setValue(value);
	}

	public String getHorizontalLinesVisible() {
		return horizontal_lines_visible.getValue();
	}

	public void setHorizontalLinesVisible(String value) {
		horizontal_lines_visible.setValue(value);
	}

	public String getRowHeight() {
		return row_height.getValue();
	}

	public void setRowHeight(String value) {
		row_height.setValue(value);
	}

	public BackgroundColor getBackgroundColor() {
		return _objBackgroundColor;

	}

	/**
	 * Passing null clears the child without calling _setParent; a non-null child gets this object
	 * as its parent.
	 */
	public void setBackgroundColor(BackgroundColor objBackgroundColor) {
		_objBackgroundColor = objBackgroundColor;
		if (_objBackgroundColor == null) {
			return;
		}

		_objBackgroundColor._setParent(this);
	}

	public ForegroundColor getForegroundColor() {
		return _objForegroundColor;

	}

	public void setForegroundColor(ForegroundColor objForegroundColor) {
		_objForegroundColor = objForegroundColor;
		if (_objForegroundColor == null) {
			return;
		}

		_objForegroundColor._setParent(this);
	}

	public com.borland.xml.toolkit.Element marshal() {
		// Attributes are added in field order, not alphabetical order, so reordering these calls
		// changes the output text.
		com.borland.xml.toolkit.Element element = new com.borland.xml.toolkit.Element(get_TagName());
		element.addAttribute(column_selection_allowed.marshal());
		element.addAttribute(vertical_lines_visible.marshal());
		element.addAttribute(column_autoresize.marshal());
		element.addAttribute(row_margin.marshal());
		element.addAttribute(model.marshal());
		element.addAttribute(row_selection_allowed.marshal());
		element.addAttribute(multiple_row_selection_allowed.marshal());
		element.addAttribute(horizontal_lines_visible.marshal());
		element.addAttribute(row_height.marshal());
		// The child's stored comments are written just before the child, which is where unmarshal
		// found them, so comment positions survive a round trip.
		if (_objBackgroundColor != null) {
			element.addComment(_objBackgroundColor._marshalCommentList());
			element.addContent(_objBackgroundColor.marshal());
		}
		if (_objForegroundColor != null) {
			element.addComment(_objForegroundColor._marshalCommentList());
			element.addContent(_objForegroundColor.marshal());
		}
		// Bottom comments always come after the last child.
		element.addComment(_marshalBottomCommentList());
		return element;
	}

	public static CommonColumnProperties unmarshal(com.borland.xml.toolkit.Element element) {
		// A null element gives a null result, not an empty object.
		if (element == null) {
			return null;
		}

		CommonColumnProperties obj = new CommonColumnProperties();
		if (obj != null) {
			obj.column_selection_allowed.setValue(element.getAttribute("column_selection_allowed"));
			obj.vertical_lines_visible.setValue(element.getAttribute("vertical_lines_visible"));
			obj.column_autoresize.setValue(element.getAttribute("column_autoresize"));
			obj.row_margin.setValue(element.getAttribute("row_margin"));
			obj.model.setValue(element.getAttribute("model"));
			obj.row_selection_allowed.setValue(element.getAttribute("row_selection_allowed"));
			obj.multiple_row_selection_allowed.setValue(element.getAttribute("multiple_row_selection_allowed"));
			obj.horizontal_lines_visible.setValue(element.getAttribute("horizontal_lines_visible"));
			obj.row_height.setValue(element.getAttribute("row_height"));
		}

		// For handling comments.
		java.util.ArrayList commentList = null;

		// Iterate through all child elements / elements / nodes....
		for (Object obj0 : element.getChildObjects()) {
			// Comments are collected until the next element; for example, two comments followed by
			// a BackgroundColor element are both attached to that background colour.
			if (obj0 instanceof com.borland.xml.toolkit.Comment) {
				if (commentList == null) {
					commentList = new java.util.ArrayList(2);
				}
				commentList.add(obj0);
			} else if (obj0 instanceof com.borland.xml.toolkit.Element) {
				String elementName = ((com.borland.xml.toolkit.Element) obj0).getName();

				// The two checks are not else-if, but the tag names differ, so at most one of them
				// matches. An element with any other name is ignored, yet its preceding comments
				// are still dropped when the list is reset below.
				if (elementName.equals(BackgroundColor._tagName)) {
					BackgroundColor subObj0 = BackgroundColor.unmarshal((com.borland.xml.toolkit.Element) obj0);
					obj.setBackgroundColor(subObj0);
					subObj0._unmarshalCommentList(commentList);
				}

				if (elementName.equals(ForegroundColor._tagName)) {
					ForegroundColor subObj0 = ForegroundColor.unmarshal((com.borland.xml.toolkit.Element) obj0);
					obj.setForegroundColor(subObj0);
					subObj0._unmarshalCommentList(commentList);
				}
				// Resetting the list here ties each comment only to the element that directly
				// follows it.
				commentList = null;

			}
		}

		// Comments after the last child element become bottom comments, and so do all comments if
		// there is no child element. The list is null when there are none.
		obj._unmarshalBottomCommentList(commentList);

		return obj;
	}

	/**
	 * With recursive true, the method returns as soon as the list is non-empty after the
	 * background step, so the foreground is not checked. With false, both children are checked and
	 * every error is collected. An empty result is returned as null.
	 */
	public com.borland.xml.toolkit.ErrorList validate(boolean recursive) {
		com.borland.xml.toolkit.ErrorList validateErrors = new com.borland.xml.toolkit.ErrorList();
		com.borland.xml.toolkit.ErrorList subObj;

		if (_objBackgroundColor != null) {
			subObj = _objBackgroundColor.validate(recursive);
			validateErrors.add(subObj);
		} else {
			// The Class object is loaded only on first need and then cached in a static field.
			com.borland.xml.toolkit.ElementError err = new com.borland.xml.toolkit.ElementError(this, backgroundColorClass == null
					? backgroundColorClass = loadClass("com.huawei.iview.templates.table.xml.BackgroundColor") : backgroundColorClass);
			validateErrors.add(err);
		}
		if (recursive && validateErrors.size() > 0) {
			return validateErrors;
		}

		if (_objForegroundColor != null) {
			subObj = _objForegroundColor.validate(recursive);
			validateErrors.add(subObj);
		} else {
			com.borland.xml.toolkit.ElementError err = new com.borland.xml.toolkit.ElementError(this, foregroundColorClass == null
					? foregroundColorClass = loadClass("com.huawei.iview.templates.table.xml.ForegroundColor") : foregroundColorClass);
			validateErrors.add(err);
		}
		if (recursive && validateErrors.size() > 0) {
			return validateErrors;
		}

		return ((validateErrors.size() == 0) ? null : validateErrors);
	}

	// java.util.List containing child XmlObject's.
	public java.util.List _getChildren() {
		// A new list is built on each call, in background-then-foreground order, and it leaves out
		// null children.
		java.util.List list = new java.util.ArrayList();
		if (_objBackgroundColor != null) {
			list.add(_objBackgroundColor);
		}
		if (_objForegroundColor != null) {
			list.add(_objForegroundColor);
		}
		return list;
	}

	// ElementName.
	public String get_TagName() {
		return _tagName;
	}

	/**
	 * These static caches are shared by all instances and are filled lazily by validate.
	 */
	private static Class backgroundColorClass;
	private static Class foregroundColorClass;

	/**
	 * A ClassNotFoundException is rethrown as a NoClassDefFoundError with the same message, so a
	 * missing class fails as an Error, not as a checked exception.
	 */
	private static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
}
