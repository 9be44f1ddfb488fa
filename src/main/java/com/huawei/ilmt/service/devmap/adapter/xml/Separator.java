/*
 * Empty separator element whose constructor passes a boolean state to EmptyElement. unmarshal has
 * EmptyElement.unmarshal fill a new Separator from the element, and get_TagName names the tag.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.EmptyElement;

public class Separator extends EmptyElement {

	public static String _tagName = "separator";

	public Separator() {

	}

	public Separator(boolean state) {
		super(state);
	}

	public static Separator unmarshal(Element element) {
		Separator separator = (Separator) EmptyElement.unmarshal(element, new Separator());
		return separator;
	}

	public String get_TagName() {
		return _tagName;
	}
}
