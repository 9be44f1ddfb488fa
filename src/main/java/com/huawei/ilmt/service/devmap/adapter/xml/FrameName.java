/*
 * Wraps the text of a frame-name element; unmarshal hands the toolkit a fresh FrameName to fill
 * from the element, and its _tagName is what FrameInfo matches when reading.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class FrameName extends TextElement
{
	/**
	 * Name of the XML tag associated with this XmlObject.
	 */
	public static String _tagName = "frame-name";

	public FrameName()
	{
		super();
	}


	public FrameName(String text)
	{
		super(text);
	}

	public static FrameName unmarshal(Element elem)
	{
		FrameName __objFrameName = (FrameName) TextElement.unmarshal(elem, new FrameName());
		return __objFrameName;
	}

	public String get_TagName()
	{
		return _tagName;
	}
}
