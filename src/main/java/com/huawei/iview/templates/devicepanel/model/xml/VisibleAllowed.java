/*
 * Maps the "visible-allowed" XML text element to an object. unmarshal fills a fresh instance
 * through the toolkit's TextElement.unmarshal, and get_TagName supplies the tag name.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;

/**
 * The "visible-allowed" text element.
 */
public class VisibleAllowed extends com.borland.xml.toolkit.TextElement {

	public static String _tagName = "visible-allowed";

	public VisibleAllowed() {
		super();
	}

	public VisibleAllowed(String str) {
		super(str);
	}

	public static VisibleAllowed unmarshal(Element e) {
		VisibleAllowed newObject = new VisibleAllowed();
		return (VisibleAllowed) com.borland.xml.toolkit.TextElement.unmarshal(e,
				newObject);
	}

	public String get_TagName() {
		return _tagName;
	}
}
