package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

/**
 * Text-only slotmax element; its text is stored as given and is never parsed as a number here.
 */
public class Slotmax extends TextElement
{
    public static String _tagName = "slotmax";

    public Slotmax()
    {
        super();
    };

    public Slotmax(String str)
    {
        super( str );
    };

    /**
     * This method unmarshals the supplied <code>com.borland.xml.toolkit.Element</code> and returns a reference to the resulting object of type Slotmax that was deserialized.<br>
     * This method handles mixed content, and can be used for custom unmarshalling.<br>
     *
     * @param elem An object of type Element to deserialize.<br>
     * @return A reference to a new object of type Slotmax.
     */
    public static Slotmax unmarshal(Element elem)
    {
        // A new Slotmax is passed in for TextElement to fill, and the cast relies on getting that
        // same instance back.
        Slotmax __objSlotmax = (Slotmax) TextElement.unmarshal(elem,new Slotmax());
        return __objSlotmax;
    }

    public String get_TagName() { return _tagName; }

}
