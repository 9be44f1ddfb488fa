/*
 * Text-only element with tag name framemax. unmarshal hands a new instance to
 * TextElement.unmarshal and casts the result back, and get_TagName returns the static _tagName.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class Framemax extends TextElement
{
    public Framemax()
    {
    }

    public Framemax(String textValue)
    {
        super(textValue);
    }

    public static Framemax unmarshal(Element input)
    {
        Framemax __objFramemax = (Framemax)TextElement.unmarshal(input, new Framemax());
        return __objFramemax;
    }

    public String get_TagName()
    {
        return _tagName;
    }

    public static String _tagName = "framemax";
}
