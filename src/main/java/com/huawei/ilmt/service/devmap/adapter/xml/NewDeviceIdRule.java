/*
 * Represents a "new-device-id-rule" element whose content is plain text; all text handling comes
 * from TextElement, and unmarshal passes a fresh instance to TextElement.unmarshal and casts the
 * result back to this type.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class NewDeviceIdRule extends TextElement {
    public NewDeviceIdRule() {
    }

    public NewDeviceIdRule(String text) {
        super(text);
    }

    public static NewDeviceIdRule unmarshal(Element elem) {
        NewDeviceIdRule __objNewDeviceIdRule = (NewDeviceIdRule)TextElement.unmarshal(elem, new NewDeviceIdRule());
        return __objNewDeviceIdRule;
    }

    public static String _tagName = "new-device-id-rule";
    public String get_TagName() {
        return _tagName;
    }
}
