/*
 * Maps the text-only show-frame-type element to a typed object, with its text handled by the
 * inherited TextElement logic.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class ShowFrameType extends TextElement {

    public static String _tagName = "show-frame-type";

    public ShowFrameType() {
        super();
    }

    public ShowFrameType(String text) {
        super(text);
    }

    public static ShowFrameType unmarshal(Element elem) {
        // Passing a fresh ShowFrameType is what lets the toolkit's result be cast to this class.
        ShowFrameType __objShowFrameType = (ShowFrameType) TextElement.unmarshal(elem, new ShowFrameType());
        return __objShowFrameType;
    }

    public String get_TagName() {
        return _tagName;
    }
}
