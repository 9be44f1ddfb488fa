/*
 * Text-only XML element named by _tagName, with its single string content handled by TextElement.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class ExtendPopupmenu extends TextElement {
    /**
     * unmarshal uses this no-argument constructor to create the empty instance that TextElement
     * fills.
     */
    public ExtendPopupmenu() {/* required */}
    public ExtendPopupmenu(String _str) {
        super(_str);
    }

    public static ExtendPopupmenu unmarshal(Element _elem) {
        ExtendPopupmenu __objExtendPopupmenu= (ExtendPopupmenu) TextElement.unmarshal(_elem, new ExtendPopupmenu());
        return __objExtendPopupmenu;
    }

    public String get_TagName() {
        return _tagName;
    }

    static public String _tagName= "extend-popupmenu";
}
