/*
 * Maps the isfacility-panel XML element to an object that carries only text. unmarshal fills a new
 * instance through TextElement.unmarshal and casts the result back to this type.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class IsfacilityPanel extends TextElement {
    public static String _tagName;
    public IsfacilityPanel() {
    }

    public IsfacilityPanel(final String value) {
        super(value);
    }

    public static IsfacilityPanel unmarshal(Element element) {
        return (IsfacilityPanel) TextElement.unmarshal(element, new IsfacilityPanel());
    }

    public String get_TagName() {
        return IsfacilityPanel._tagName;
    }

    static {
        _tagName = "isfacility-panel";
    }

}
