/*
 * Holds the text of the optional port-name child of PortInfo, read and written through the
 * toolkit's TextElement.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class PortName extends TextElement
{
    public static String _tagName = "port-name";

    public PortName()
    {
    }

    public PortName(String initialValue)
    {
        super(initialValue);
    }

    /**
     * Supplies a fresh PortName for TextElement.unmarshal to fill, then narrows the result back to
     * PortName.
     */
    public static PortName unmarshal(Element elem)
    {
        PortName __objPortName = (PortName)TextElement.unmarshal(elem, new PortName());
        return __objPortName;
    }

    public String get_TagName()
    {
        return _tagName;
    }
}
