/*
 * Text-only XML element with tag mnemonic. unmarshal builds a new instance through TextElement's
 * shared routine, and get_TagName returns the tag.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class Mnemonic extends TextElement {

    public static String _tagName = "mnemonic";

    public Mnemonic() {
        super();
    }

    public Mnemonic(String value) {
        super(value);
    }

    public static Mnemonic unmarshal(Element element) {
        return (Mnemonic) unmarshal(element, new Mnemonic());
    }

    public String get_TagName() {
        return _tagName;
    }
}
