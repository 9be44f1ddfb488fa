package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;

public class PortDefaultShow extends com.borland.xml.toolkit.TextElement
{
    /**
     * Creates an empty element.
     */
    public PortDefaultShow()
    {
    }

    /**
     * Creates an element with the given character data.
     */
    public PortDefaultShow(String text)
    {
        super(text);
    }

    /**
     * Create a PortDefaultShow from an existing Element.
     */
    public static PortDefaultShow unmarshal(Element elem)
    {
        // Fills a new instance through TextElement.unmarshal, so text handling and the result for
        // a null element follow TextElement, not this class.
        PortDefaultShow __objPortDefaultShow;

        // Allocate a PortDefaultShow object
        __objPortDefaultShow = (PortDefaultShow)com.borland.xml.toolkit.TextElement.unmarshal(elem,
                new PortDefaultShow());

        return __objPortDefaultShow;
    }

    public String get_TagName()
    {
        return _tagName;
    }

    public static String _tagName = "port-default-show";

}
