package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

/**
 * Text-only slotmin element; its text is stored as given and is never parsed as a number here.
 */
public class Slotmin extends TextElement
{
    public static String _tagName = "slotmin";

    public Slotmin()
    {
        super();
    };

    public Slotmin(String str)
    {
        super( str );
    };

    /**
     * This method unmarshals the supplied <code>com.borland.xml.toolkit.Element</code> and returns a reference to the resulting object of type Slotmin that was deserialized.<br>
     * This method handles mixed content, and can be used for custom unmarshalling.<br>
     *
     * @param elem An object of type Element to deserialize.<br>
     * @return A reference to a new object of type Slotmin.
     */
    public static Slotmin unmarshal(Element elem)
    {
        // A new Slotmin is passed in for TextElement to fill, and the cast relies on getting that
        // same instance back.
        Slotmin __objSlotmin = (Slotmin) TextElement.unmarshal(elem,new Slotmin());
        return __objSlotmin;
    }

    public String get_TagName() { return _tagName; }

}
