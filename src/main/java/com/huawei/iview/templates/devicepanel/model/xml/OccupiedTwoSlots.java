/*
 * Text-only XML element with tag occupied-two-slots. unmarshal creates a new instance and fills it
 * from the element through the inherited TextElement routine; get_TagName returns the tag.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class OccupiedTwoSlots extends TextElement {

    public static String _tagName = "occupied-two-slots";

    public OccupiedTwoSlots() {
        super();
    }

    public OccupiedTwoSlots(String value) {
        super(value);
    }

    public static OccupiedTwoSlots unmarshal(Element element) {
        return (OccupiedTwoSlots) unmarshal(element, new OccupiedTwoSlots());
    }

    public String get_TagName() {
        return _tagName;
    }
}
