/*
 * Binds the action-value XML element to a text-only object: get_TagName reports the tag, and
 * unmarshal fills a fresh ActionValue from an element through TextElement.unmarshal.
 */
package com.huawei.iview.templates.devicepanel.view.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;


public class ActionValue extends TextElement
{

    public static String _tagName = "action-value";

    public ActionValue()
    {
    }

    public ActionValue(String value)
    {
        super(value);
    }

    public String get_TagName()
    {
        return _tagName;
    }

    public static ActionValue unmarshal(Element source)
    {
        return (ActionValue)TextElement.unmarshal(source, new ActionValue());
    }
}
