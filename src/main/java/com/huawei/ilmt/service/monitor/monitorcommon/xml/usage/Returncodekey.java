/*
 * Wraps a returncodekey text element: its text comes from the constructor or from unmarshal, and
 * _tagName names the tag.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class Returncodekey extends TextElement {
    public static String _tagName = "returncodekey";
    public Returncodekey() {
    }
    public Returncodekey(String text) {
        super(text);
    }
    /**
     * Unconvert an Element into an Object.
     */
    public static Returncodekey unmarshal(Element elem) {
        // The toolkit fills the new Returncodekey passed in, so the cast back to this type holds.
        Returncodekey __objReturncodekey = (Returncodekey) TextElement.unmarshal(elem, new Returncodekey());
        return __objReturncodekey;
    }
    public String get_TagName() {
        return _tagName;
    }
}
