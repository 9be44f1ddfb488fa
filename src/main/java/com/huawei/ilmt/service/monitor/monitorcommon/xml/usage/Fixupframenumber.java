/*
 * Text-only element with tag name fixupframenumber, the number child that Fixupframe marshals,
 * unmarshals and requires in validate. unmarshal hands a new instance to TextElement.unmarshal and
 * casts the result back to this type.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class Fixupframenumber extends TextElement
{
    public Fixupframenumber()
    {
    }

    public Fixupframenumber(String textValue)
    {
        super(textValue);
    }

    public static Fixupframenumber unmarshal(Element input)
    {
        Fixupframenumber __objFixupframenumber = (Fixupframenumber)TextElement.unmarshal(input, new Fixupframenumber());
        return __objFixupframenumber;
    }

    public String get_TagName()
    {
        return _tagName;
    }

    public static String _tagName = "fixupframenumber";
}
