/*
 * Maps the "width" XML text element to an object. unmarshal fills a new instance through
 * TextElement.unmarshal, and get_TagName supplies the name.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;

/**
 * The "width" text element.
 */
public class Width extends com.borland.xml.toolkit.TextElement {

	public static String _tagName = "width";

	public Width() {
		super();
	}

	public Width(String str) {
		super(str);
	}

	public static Width unmarshal(Element e) {
		Width newObject = new Width();
		return (Width) com.borland.xml.toolkit.TextElement.unmarshal(e,
				newObject);
	}

	public String get_TagName() {
		return _tagName;
	}
}
