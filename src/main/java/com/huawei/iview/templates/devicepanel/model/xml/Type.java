package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

/**
 *	type 文本元素
 * 
 */
public class Type extends TextElement  {

	//Empty Constructor.
	public Type() { }

	/**
	 * Constructor taking in required data to set in.
	 * @param textArg
	 */
	public Type(java.lang.String textArg) {

		super(textArg);
	}


	// Marshal/Unmarshal Code

	/**
	 * Un-marshals this object from an XML element.
	 * @param e the XML Element to unmarshal data from
	 * @return an instance of type with its information data set in it.
	 */
	public static Type unmarshal(Element e) {
		// The cast relies on TextElement.unmarshal returning the Type instance passed to it.
		return (Type) TextElement.unmarshal(e, new Type());
	}

	/**
	 * accessor method for the the element's tag name
	 * @return The current tag name String
	 */
	public String get_TagName() {
		// Parents match child elements against _tagName, so this value decides which input
		// elements are read as Type.
		return Type._tagName;
	}

	// Static tag name
	static public String _tagName = "type";

}
