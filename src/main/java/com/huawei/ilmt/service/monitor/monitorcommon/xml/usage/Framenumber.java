/*
 * Represents the text of a framenumber XML element. unmarshal builds a fresh instance from a
 * parsed element, and get_TagName exposes the shared static tag used for matching and output.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class Framenumber extends TextElement
{

    public Framenumber() { }

    public Framenumber(String initValue)
    {
        super(initValue);
    }

    public static Framenumber unmarshal(Element __inElem)
    {
        Framenumber __objFramenumber = (Framenumber)unmarshal(__inElem, new Framenumber());
        return __objFramenumber;
    }

    public String get_TagName()
    {
        return _tagName;
    }

    public static String _tagName = "framenumber";
}
