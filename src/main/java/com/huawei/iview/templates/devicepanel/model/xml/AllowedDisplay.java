/*
 * A text-only allowed-display element holding one string: unmarshal hands a fresh instance to
 * TextElement.unmarshal and casts the result back, so the tag name is its only behaviour of its
 * own.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class AllowedDisplay extends TextElement
{
    public static String _tagName = "allowed-display";

    public AllowedDisplay()
    {
    }

    public AllowedDisplay(String newValue)
    {
        super(newValue);
    }

    public static AllowedDisplay unmarshal(Element _element)
    {
        return (AllowedDisplay) TextElement.unmarshal(_element, new AllowedDisplay());
    }

    public String get_TagName()
    {
        return _tagName;
    }
}
