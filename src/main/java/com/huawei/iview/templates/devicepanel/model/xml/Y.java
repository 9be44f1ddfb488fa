package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;

/**
 * Text-only binding for the "y" element.
 */
public class Y
        extends com.borland.xml.toolkit.TextElement
{
	public static String _tagName = "y";

	/** Creates an empty Y object. */
	public Y() {
	}

	/**
	* Creates a TextElement as Y object.
	* @param value text value
	*/
	public Y(String value) {
		super(value);
	}

	/** Creates a Y object based on an element object */
	public static Y unmarshal(Element element){
		return (Y)com.borland.xml.toolkit.TextElement.unmarshal(element, new Y());
	}

	/** Returns _tagName of this Y object. */
	public String get_TagName(){
		return _tagName;
	}
}
