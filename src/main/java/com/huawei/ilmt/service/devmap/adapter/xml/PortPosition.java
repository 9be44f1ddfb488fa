/*
 * Holds the text of the required port-position child of PortInfo. It is a separate type from the
 * PortPositionInBoard children of PortDescriptor.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class PortPosition extends TextElement
{
    public static String _tagName = "port-position";

    public PortPosition()
    {
    }

    public PortPosition(String initialValue)
    {
        super(initialValue);
    }

    /**
     * Fills a new PortPosition through TextElement.unmarshal and casts the result back.
     */
    public static PortPosition unmarshal(Element elem)
    {
        PortPosition __objPortPosition = (PortPosition)TextElement.unmarshal(elem, new PortPosition());
        return __objPortPosition;
    }

    public String get_TagName()
    {
        return _tagName;
    }
}
