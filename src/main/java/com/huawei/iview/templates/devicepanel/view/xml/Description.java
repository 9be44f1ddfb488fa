/*
 * Binds the description XML element to a text-only object: get_TagName reports the tag, and
 * unmarshal fills a fresh Description from an element through TextElement.unmarshal.
 */
package com.huawei.iview.templates.devicepanel.view.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class Description extends TextElement
{
    public static String _tagName = "description";

    public Description()
    {
    }

    public Description(String value)
    {
        super(value);
    }

    public String get_TagName()
    {
        return _tagName;
    }

    public static Description unmarshal(Element source)
    {
        return (Description)TextElement.unmarshal(source, new Description());
    }
}
