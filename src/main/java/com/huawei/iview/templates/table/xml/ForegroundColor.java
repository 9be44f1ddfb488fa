/*
 * Converts the empty ForegroundColor XML element, which has three required attributes b, r and g,
 * each stored as a string. marshal builds on the element made by EmptyElement and adds the
 * attributes. unmarshal first lets EmptyElement.unmarshal fill a new instance and then copies the
 * three attribute values into it.
 */
package com.huawei.iview.templates.table.xml;

import com.borland.xml.toolkit.EmptyElement;

public class ForegroundColor extends com.borland.xml.toolkit.EmptyElement {
	public static String _tagName = "ForegroundColor";

	public com.borland.xml.toolkit.Attribute b = new com.borland.xml.toolkit.Attribute("b", "NMTOKEN", "REQUIRED", "");
	public com.borland.xml.toolkit.Attribute r = new com.borland.xml.toolkit.Attribute("r", "NMTOKEN", "REQUIRED", "");
	public com.borland.xml.toolkit.Attribute g = new com.borland.xml.toolkit.Attribute("g", "NMTOKEN", "REQUIRED", "");

	public ForegroundColor() {
	}

	public ForegroundColor(boolean isEmpty) {
		super(isEmpty);
	}

	public String getB() {
		return b.getValue();
	}

	public void setB(String value) {
		b.setValue(value);
	}

	public String getR() {
		return r.getValue();
	}

	public void setR(String value) {
		r.setValue(value);
	}

	public String getG() {
		return g.getValue();
	}

	public void setG(String value) {
		g.setValue(value);
	}

	public com.borland.xml.toolkit.Element marshal() {
		// The attributes are written in b, r, g order, not in r, g, b order.
		com.borland.xml.toolkit.Element element = super.marshal();
		element.addAttribute(b.marshal());
		element.addAttribute(r.marshal());
		element.addAttribute(g.marshal());
		return element;
	}

	public static ForegroundColor unmarshal(com.borland.xml.toolkit.Element element) {
		ForegroundColor obj = (ForegroundColor) EmptyElement.unmarshal(element, new ForegroundColor());
		if (obj != null) {
			obj.b.setValue(element.getAttribute("b"));
			obj.r.setValue(element.getAttribute("r"));
			obj.g.setValue(element.getAttribute("g"));
		}

		return obj;
	}

	public com.borland.xml.toolkit.ErrorList validate(boolean recursive) {
		com.borland.xml.toolkit.ErrorList validateErrors = new com.borland.xml.toolkit.ErrorList();

		// The error list is never filled, so this method always returns null and a parent's
		// validate never gets an error from it.
		return ((validateErrors.size() == 0) ? null : validateErrors);
	}

	// ElementName.
	public String get_TagName() {
		return _tagName;
	}
}
