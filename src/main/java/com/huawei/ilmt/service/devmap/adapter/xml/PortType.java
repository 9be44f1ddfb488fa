/*
 * Text-only port-type element. unmarshal has TextElement.unmarshal fill a new PortType from the
 * given element, and get_TagName supplies the tag written on output.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class PortType extends TextElement {

	public static String _tagName = "port-type";

	public PortType() {

	}

	public PortType(String text) {
		super(text);
	}

	public static PortType unmarshal(Element element) {
		PortType porttype = (PortType) TextElement.unmarshal(element, new PortType());
		return porttype;
	}

	public String get_TagName() {
		return _tagName;
	}
}
