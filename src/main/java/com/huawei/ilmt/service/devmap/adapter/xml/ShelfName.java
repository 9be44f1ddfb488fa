/*
 * Binds the text-only XML element tagged shelf-name to an object via the toolkit's TextElement
 * support.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class ShelfName extends TextElement {

    public static String _tagName = "shelf-name";

    public ShelfName() {
        super();
    }

    public ShelfName(String text) {
        super(text);
    }

    public static ShelfName unmarshal(Element elem) {
        // The cast expects the toolkit to return the type of the fresh instance passed in.
        ShelfName __objShelfName = (ShelfName) TextElement.unmarshal(elem, new ShelfName());
        return __objShelfName;
    }

    public String get_TagName() {
        return _tagName;
    }
}
