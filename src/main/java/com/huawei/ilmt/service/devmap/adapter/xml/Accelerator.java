/*
 * Wraps the text of an "accelerator" element. unmarshal has TextElement.unmarshal fill a fresh
 * Accelerator from a parsed Element and casts the result back, and get_TagName reports the static
 * tag name.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;

public class Accelerator extends com.borland.xml.toolkit.TextElement {
	public static String _tagName = "accelerator";

	public Accelerator() {
		super();
	}

	public Accelerator(String text) {
		super(text);
	}

	public static Accelerator unmarshal(Element elem) {
		Accelerator __objAccelerator = (Accelerator) com.borland.xml.toolkit.TextElement
				.unmarshal(elem, new Accelerator());

		return __objAccelerator;
	}

	public String get_TagName() {
		return _tagName;
	}
}
