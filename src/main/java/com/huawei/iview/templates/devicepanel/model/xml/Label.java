/*
 * Represents the text-only label element. unmarshal hands a new Label to TextElement.unmarshal to
 * be filled, and get_TagName reports "label" for marshalling.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class Label extends TextElement {
    public static String _tagName;
    public Label() {
    }

    public Label(final String value) {
        super(value);
    }

    public static Label unmarshal(Element element) {
        return (Label) TextElement.unmarshal(element, new Label());
    }

    public String get_TagName() {
        return Label._tagName;
    }

    static {
        _tagName = "label";
    }

}
