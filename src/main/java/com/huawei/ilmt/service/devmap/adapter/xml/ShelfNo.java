/*
 * Wraps the text-only element tagged shelf-no, converting it through the toolkit's TextElement
 * support.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class ShelfNo extends TextElement {

    public static String _tagName = "shelf-no";

    public ShelfNo() {
        super();
    }

    public ShelfNo(String text) {
        super(text);
    }

    public static ShelfNo unmarshal(Element elem) {
        // Handing over a new ShelfNo lets the toolkit's result be cast back to this type.
        ShelfNo __objShelfNo = (ShelfNo) TextElement.unmarshal(elem, new ShelfNo());
        return __objShelfNo;
    }

    public String get_TagName() {
        return _tagName;
    }
}
