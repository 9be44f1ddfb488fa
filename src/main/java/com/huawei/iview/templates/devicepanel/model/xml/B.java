package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;

/**
 * Text-only binding for the "b" element.
 */
public class B
        extends com.borland.xml.toolkit.TextElement
{
	public static String _tagName = "b";

	/** Creates an empty B object. */
	public B() {
	}

	/**
	* Creates a TextElement as B object.
	* @param value text value
	*/
	public B(String value) {
		super(value);
	}

	/** Creates a B object based on an element object */
	public static B unmarshal(Element element){
		return (B)com.borland.xml.toolkit.TextElement.unmarshal(element, new B());
	}

	/** Returns _tagName of this B object. */
	public String get_TagName(){
		return _tagName;
	}
}
