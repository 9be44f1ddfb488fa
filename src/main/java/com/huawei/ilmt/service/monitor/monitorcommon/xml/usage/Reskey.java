/*
 * Maps the reskey text element, which Locale requires and builds through unmarshal when a child
 * element's name matches _tagName.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class Reskey extends TextElement {
    public static String _tagName = "reskey";
    public Reskey() {
    }
    public Reskey(String text) {
        super(text);
    }
    /**
     * Unconvert an Element into an Object.
     */
    public static Reskey unmarshal(Element elem) {
        // Passing a fresh Reskey lets the cast back to Reskey hold.
        Reskey __objReskey = (Reskey) TextElement.unmarshal(elem, new Reskey());
        return __objReskey;
    }
    public String get_TagName() {
        return _tagName;
    }
}
