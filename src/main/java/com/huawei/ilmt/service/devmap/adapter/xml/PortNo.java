/*
 * Holds the text of the port-no child that PortInfo.validate requires, stored as a TextElement.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class PortNo extends TextElement
{
    /**
     * PortInfo.unmarshal compares child element names with this value.
     */
    public static String _tagName = "port-no";

    public PortNo()
    {
    }

    public PortNo(String initialValue)
    {
        super(initialValue);
    }

    public static PortNo unmarshal(Element elem)
    {
        PortNo __objPortNo = (PortNo)TextElement.unmarshal(elem, new PortNo());
        return __objPortNo;
    }

    public String get_TagName()
    {
        return _tagName;
    }
}
