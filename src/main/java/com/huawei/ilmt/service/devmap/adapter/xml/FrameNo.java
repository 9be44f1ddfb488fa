/*
 * Text-only element for frame-no: unmarshal passes a new FrameNo to the toolkit's text
 * unmarshalling and casts the filled result, and get_TagName reports its tag.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class FrameNo extends TextElement
{
	/**
	 * Name of the XML tag associated with this XmlObject.
	 */
	public static String _tagName = "frame-no";

	public FrameNo()
	{
		super();
	}


	public FrameNo(String text)
	{
		super(text);
	}

	public static FrameNo unmarshal(Element elem)
	{
		FrameNo __objFrameNo = (FrameNo) TextElement.unmarshal(elem, new FrameNo());
		return __objFrameNo;
	}

	public String get_TagName()
	{
		return _tagName;
	}
}
