/*
 * Represents the text-only element tagged "labelVisible", written in camel case unlike the
 * hyphenated tags nearby. unmarshal fills a new instance through TextElement.unmarshal.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class LabelVisible extends TextElement {
    public static String _tagName;
    public LabelVisible() {
    }

    public LabelVisible(final String value) {
        super(value);
    }

    public static LabelVisible unmarshal(Element element) {
        return (LabelVisible) TextElement.unmarshal(element, new LabelVisible());
    }

    public String get_TagName() {
        return LabelVisible._tagName;
    }

    static {
        _tagName = "labelVisible";
    }

}
