package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;

/**
 * Text-only binding for the "height" element.
 */
public class Height
        extends com.borland.xml.toolkit.TextElement
{
	public static String _tagName = "height";

	/** Creates an empty Height object. */
	public Height() {
	}

	/**
	* Creates a TextElement as Height object.
	* @param value text value
	*/
	public Height(String value) {
		super(value);
	}

	/** Creates a Height object based on an element object */
	public static Height unmarshal(Element element){
		// Passes a fresh Height for TextElement to fill; the result is cast back.
		return (Height)com.borland.xml.toolkit.TextElement.unmarshal(element, new Height());
	}

	/** Returns _tagName of this Height object. */
	public String get_TagName(){
		return _tagName;
	}
}
