/*
 * Maps the "value" XML text element to an object. unmarshal fills a new instance through
 * TextElement.unmarshal, and get_TagName supplies the name.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;

/**
 * The "value" text element.
 */
public class Value extends com.borland.xml.toolkit.TextElement {

	public static String _tagName = "value";

	public Value() {
		super();
	}

	public Value(String str) {
		super(str);
	}

	public static Value unmarshal(Element e) {
		Value newObject = new Value();
		return (Value) com.borland.xml.toolkit.TextElement.unmarshal(e,
				newObject);
	}

	public String get_TagName() {
		return _tagName;
	}
}
