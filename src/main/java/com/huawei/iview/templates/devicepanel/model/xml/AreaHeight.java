/*
 * A text-only area-height element that keeps its value as a string, with no numeric conversion
 * here: unmarshal fills a fresh instance through TextElement.unmarshal, and get_TagName supplies
 * the tag used for matching and output.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

/**
 * 热区高度
 */
public class AreaHeight extends TextElement
{
    public static String _tagName = "area-height";

    public AreaHeight()
    {
    }

    public AreaHeight(String newValue)
    {
        super(newValue);
    }

    public static AreaHeight unmarshal(Element _element)
    {
        return (AreaHeight) TextElement.unmarshal(_element, new AreaHeight());
    }

    public String get_TagName()
    {
        return _tagName;
    }
}
