/*
 * Text-only XML element with tag method-name. unmarshal fills a new instance from an element
 * through the inherited TextElement routine, and get_TagName returns that tag.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class MethodName extends TextElement {

    public static String _tagName = "method-name";

    public MethodName() {
        super();
    }

    public MethodName(String value) {
        super(value);
    }

    public static MethodName unmarshal(Element element) {
        return (MethodName) unmarshal(element, new MethodName());
    }

    public String get_TagName() {
        return _tagName;
    }
}
