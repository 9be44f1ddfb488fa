/*
 * Represents the text-only label-text element. unmarshal fills a fresh LabelText through
 * TextElement.unmarshal, and get_TagName supplies the tag used when writing it.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class LabelText extends TextElement {
    public static String _tagName;
    public LabelText() {
    }

    public LabelText(final String value) {
        super(value);
    }

    public static LabelText unmarshal(Element element) {
        return (LabelText) TextElement.unmarshal(element, new LabelText());
    }

    public String get_TagName() {
        return LabelText._tagName;
    }

    static {
        _tagName = "label-text";
    }

}
