package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;

/**
 * Text-only binding for the "icon" element.
 */
public class Icon
        extends com.borland.xml.toolkit.TextElement
{
	public static String _tagName = "icon";

	/** Creates an empty Icon object. */
	public Icon() {
	}

	/**
	* Creates a TextElement as Icon object.
	* @param value text value
	*/
	public Icon(String value) {
		super(value);
	}

	/** Creates a Icon object based on an element object */
	public static Icon unmarshal(Element element){
		// Passes a fresh Icon for TextElement to fill; the result is cast back.
		return (Icon)com.borland.xml.toolkit.TextElement.unmarshal(element, new Icon());
	}

	/** Returns _tagName of this Icon object. */
	public String get_TagName(){
		return _tagName;
	}
}
