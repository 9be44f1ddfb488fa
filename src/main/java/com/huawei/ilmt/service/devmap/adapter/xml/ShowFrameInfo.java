/*
 * Maps the text-only show-frame-info element to a typed object, leaving the marshalling and
 * unmarshalling of its text to TextElement.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class ShowFrameInfo extends TextElement {

    public static String _tagName = "show-frame-info";

    public ShowFrameInfo() {
        super();
    }

    public ShowFrameInfo(String text) {
        super(text);
    }

    public static ShowFrameInfo unmarshal(Element elem) {
        // The toolkit receives a new ShowFrameInfo, and the cast expects that same type back.
        ShowFrameInfo __objShowFrameInfo = (ShowFrameInfo) TextElement.unmarshal(elem, new ShowFrameInfo());
        return __objShowFrameInfo;
    }

    public String get_TagName() {
        return _tagName;
    }
}
