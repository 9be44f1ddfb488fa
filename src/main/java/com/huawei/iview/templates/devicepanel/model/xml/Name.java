/*
 * Text-only XML element with tag name, shared by menu items and pairs. unmarshal fills a fresh
 * instance through the inherited TextElement routine.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class Name extends TextElement {

    public static String _tagName = "name";

    public Name() {
        super();
    }

    public Name(String value) {
        super(value);
    }

    public static Name unmarshal(Element element) {
        return (Name) unmarshal(element, new Name());
    }

    public String get_TagName() {
        return _tagName;
    }
}
