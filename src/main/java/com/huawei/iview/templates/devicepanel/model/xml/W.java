package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;

/**
 * Text-only binding for the "w" element.
 */
public class W
        extends com.borland.xml.toolkit.TextElement
{
	public static String _tagName = "w";

	/** Creates an empty W object. */
	public W() {
	}

	/**
	* Creates a TextElement as W object.
	* @param value text value
	*/
	public W(String value) {
		super(value);
	}

	/** Creates a W object based on an element object */
	public static W unmarshal(Element element){
		return (W)com.borland.xml.toolkit.TextElement.unmarshal(element, new W());
	}

	/** Returns _tagName of this W object. */
	public String get_TagName(){
		return _tagName;
	}
}
