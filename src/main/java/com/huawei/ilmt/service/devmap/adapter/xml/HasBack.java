/*
 * Text element for has-back, a child that FrameInfo's validate treats as required; unmarshal fills
 * a new HasBack from the element, and _tagName is the name FrameInfo matches.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class HasBack extends TextElement
{
	/**
	 * Name of the XML tag associated with this XmlObject.
	 */
	public static String _tagName = "has-back";

	public HasBack()
	{
		super();
	}


	public HasBack(String text)
	{
		super(text);
	}

	public static HasBack unmarshal(Element elem)
	{
		HasBack __objHasBack = (HasBack) TextElement.unmarshal(elem, new HasBack());
		return __objHasBack;
	}

	public String get_TagName()
	{
		return _tagName;
	}
}
