package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;

/**
 * Text-only binding for the "x" element.
 */
public class X
        extends com.borland.xml.toolkit.TextElement
{
	public static String _tagName = "x";

	/** Creates an empty X object. */
	public X() {
	}

	/**
	* Creates a TextElement as X object.
	* @param value text value
	*/
	public X(String value) {
		super(value);
	}

	/** Creates a X object based on an element object */
	public static X unmarshal(Element element){
		return (X)com.borland.xml.toolkit.TextElement.unmarshal(element, new X());
	}

	/** Returns _tagName of this X object. */
	public String get_TagName(){
		return _tagName;
	}
}
