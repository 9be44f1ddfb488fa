/*
 * Carries the text of a frame-position element, built by passing a new FramePosition to the
 * toolkit's text unmarshalling and casting the result, with get_TagName reporting its tag name.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class FramePosition extends TextElement
{
	/**
	 * Name of the XML tag associated with this XmlObject.
	 */
	public static String _tagName = "frame-position";

	public FramePosition()
	{
		super();
	}


	public FramePosition(String text)
	{
		super(text);
	}

	public static FramePosition unmarshal(Element elem)
	{
		FramePosition __objFramePosition = (FramePosition) TextElement.unmarshal(elem, new FramePosition());
		return __objFramePosition;
	}

	public String get_TagName()
	{
		return _tagName;
	}
}
