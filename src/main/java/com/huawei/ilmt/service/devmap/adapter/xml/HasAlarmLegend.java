/*
 * Represents the text of a has-alarm-legend element; unmarshal fills a fresh instance through the
 * toolkit's shared text unmarshalling and casts it back, and get_TagName returns the tag name.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class HasAlarmLegend extends TextElement
{
	/**
	 * Name of the XML tag associated with this XmlObject.
	 */
	public static String _tagName = "has-alarm-legend";

	public HasAlarmLegend()
	{
		super();
	}


	public HasAlarmLegend(String text)
	{
		super(text);
	}

	public static HasAlarmLegend unmarshal(Element elem)
	{
		HasAlarmLegend __objHasAlarmLegend = (HasAlarmLegend) TextElement.unmarshal(elem, new HasAlarmLegend());
		return __objHasAlarmLegend;
	}

	public String get_TagName()
	{
		return _tagName;
	}
}
