/*
 * Text-only position-number element. unmarshal lets TextElement.unmarshal populate a fresh
 * PositionNumber from the element, and get_TagName gives the tag used when marshalling.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class PositionNumber extends TextElement {

	public static String _tagName = "position-number";

	public PositionNumber() {

	}

	public PositionNumber(String text) {
		super(text);
	}

	public static PositionNumber unmarshal(Element element) {
		PositionNumber positionnumber = (PositionNumber) TextElement.unmarshal(element, new PositionNumber());
		return positionnumber;
	}

	public String get_TagName() {
		return _tagName;
	}
}
