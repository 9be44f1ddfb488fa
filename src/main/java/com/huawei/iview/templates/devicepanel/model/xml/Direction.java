package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

/**
 * Text-only element for the direction tag. All reading, writing and text handling is inherited
 * from TextElement.
 */
public class Direction extends TextElement {

    /** The XML tag name associated with this object. */
    public static String _tagName = "direction";


/**********************************************************************
                              METHODS
 **********************************************************************/

    public Direction() {
        super();
    }

    public Direction(String str) {
        super(str);
    }

    /**
     * Unmarshals (reads) the contents of the specified XML element.
     * Primarily used internally, but may be used for debugging purposes.
     * @param element An Element object containing fields (structural elements)
     * which makeup the datatype.
     */
     public static Direction unmarshal(Element element) {
        // A fresh Direction is handed to TextElement's reader so the parsed text is stored in this
        // subclass, and the result is cast back.
        return (Direction)unmarshal(element, new Direction());
     }


    public String get_TagName() {
        return _tagName;
    }


}
