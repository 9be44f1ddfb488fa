/*
 * Maps the resvalue text element, the second child Locale requires; Locale builds it through
 * unmarshal when a child element's name matches _tagName.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class Resvalue extends TextElement {
    public static String _tagName = "resvalue";
    public Resvalue() {
    }
    public Resvalue(String text) {
        super(text);
    }
    /**
     * Unconvert an Element into an Object.
     */
    public static Resvalue unmarshal(Element elem) {
        // A new Resvalue is passed in, so the cast back succeeds.
        Resvalue __objResvalue = (Resvalue) TextElement.unmarshal(elem, new Resvalue());
        return __objResvalue;
    }
    public String get_TagName() {
        return _tagName;
    }
}
