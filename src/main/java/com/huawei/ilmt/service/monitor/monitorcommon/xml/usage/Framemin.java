/*
 * Represents the text of a framemin XML element. unmarshal fills a new instance from a parsed
 * element, and get_TagName returns the static tag that parents match and write.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class Framemin extends TextElement
{

    public Framemin() { }

    public Framemin(String initValue)
    {
        super(initValue);
    }

    public static Framemin unmarshal(Element __inElem)
    {
        Framemin __objFramemin = (Framemin)unmarshal(__inElem, new Framemin());
        return __objFramemin;
    }

    public String get_TagName()
    {
        return _tagName;
    }

    public static String _tagName = "framemin";
}
