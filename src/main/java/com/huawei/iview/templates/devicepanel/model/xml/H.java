package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;

/**
 * Text-only binding for the "h" element.
 */
public class H
        extends com.borland.xml.toolkit.TextElement
{
	public static String _tagName = "h";

	/** Creates an empty H object. */
	public H() {
	}

	/**
	* Creates a TextElement as H object.
	* @param value text value
	*/
	public H(String value) {
		super(value);
	}

	/** Creates a H object based on an element object */
	public static H unmarshal(Element element){
		return (H)com.borland.xml.toolkit.TextElement.unmarshal(element, new H());
	}

	/** Returns _tagName of this H object. */
	public String get_TagName(){
		return _tagName;
	}
}
