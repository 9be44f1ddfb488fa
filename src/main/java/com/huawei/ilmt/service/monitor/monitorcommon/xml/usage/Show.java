package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

/**
 * Text-only show element; all text handling is inherited from TextElement.
 */
public class Show extends TextElement
{
    public static String _tagName = "show";

    public Show()
    {
        super();
    };

    public Show(String str)
    {
        super( str );
    };

    /**
     * This method unmarshals the supplied <code>com.borland.xml.toolkit.Element</code> and returns a reference to the resulting object of type Show that was deserialized.<br>
     * This method handles mixed content, and can be used for custom unmarshalling.<br>
     *
     * @param elem An object of type Element to deserialize.<br>
     * @return A reference to a new object of type Show.
     */
    public static Show unmarshal(Element elem)
    {
        // A new Show is passed in for TextElement to fill, and the cast relies on getting that
        // same instance back.
        Show __objShow = (Show) TextElement.unmarshal(elem,new Show());
        return __objShow;
    }

    public String get_TagName() { return _tagName; }

}
