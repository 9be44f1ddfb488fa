package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

/**
 * Text-only returncodevalue element; all text handling is inherited from TextElement.
 */
public class Returncodevalue extends TextElement
{
    public static String _tagName = "returncodevalue";

    public Returncodevalue()
    {
        super();
    };

    public Returncodevalue(String str)
    {
        super( str );
    };

    /**
     * This method unmarshals the supplied <code>com.borland.xml.toolkit.Element</code> and returns a reference to the resulting object of type Returncodevalue that was deserialized.<br>
     * This method handles mixed content, and can be used for custom unmarshalling.<br>
     *
     * @param elem An object of type Element to deserialize.<br>
     * @return A reference to a new object of type Returncodevalue.
     */
    public static Returncodevalue unmarshal(Element elem)
    {
        // A new instance is passed in for TextElement to fill, and the cast relies on getting that
        // same instance back.
        Returncodevalue __objReturncodevalue = (Returncodevalue) TextElement.unmarshal(elem,new Returncodevalue());
        return __objReturncodevalue;
    }

    public String get_TagName() { return _tagName; }

}
