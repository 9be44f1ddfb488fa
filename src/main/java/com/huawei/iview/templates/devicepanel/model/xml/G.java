package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;

/**
 * Text-only binding for the "g" element.
 */
public class G
        extends com.borland.xml.toolkit.TextElement
{
	public static String _tagName = "g";

	/** Creates an empty G object. */
	public G() {
	}

	/**
	* Creates a TextElement as G object.
	* @param value text value
	*/
	public G(String value) {
		super(value);
	}

	/** Creates a G object based on an element object */
	public static G unmarshal(Element element){
		return (G)com.borland.xml.toolkit.TextElement.unmarshal(element, new G());
	}

	/** Returns _tagName of this G object. */
	public String get_TagName(){
		return _tagName;
	}
}
