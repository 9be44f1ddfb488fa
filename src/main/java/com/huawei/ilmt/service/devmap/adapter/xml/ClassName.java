/*
 * Wraps the text of a "class-name" element. unmarshal hands a new ClassName to
 * TextElement.unmarshal to be filled from the parsed Element and casts it back; get_TagName
 * returns the static tag name.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;

public class ClassName extends com.borland.xml.toolkit.TextElement {
	public static String _tagName = "class-name";

	public ClassName() {
		super();
	}

	public ClassName(String text) {
		super(text);
	}

	public static ClassName unmarshal(Element elem) {
		ClassName __objClassName = (ClassName) com.borland.xml.toolkit.TextElement
				.unmarshal(elem, new ClassName());

		return __objClassName;
	}

	public String get_TagName() {
		return _tagName;
	}
}
