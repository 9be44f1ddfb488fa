package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;

/**
 * Text-only binding for the "r" element.
 */
public class R
        extends com.borland.xml.toolkit.TextElement
{
	public static String _tagName = "r";

	/** Creates an empty R object. */
	public R() {
	}

	/**
	* Creates a TextElement as R object.
	* @param value text value
	*/
	public R(String value) {
		super(value);
	}

	/** Creates a R object based on an element object */
	public static R unmarshal(Element element){
		return (R)com.borland.xml.toolkit.TextElement.unmarshal(element, new R());
	}

	/** Returns _tagName of this R object. */
	public String get_TagName(){
		return _tagName;
	}
}
