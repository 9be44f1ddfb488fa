/*
 * Maps the start-slot-no text element, with construction and parsing delegated to the toolkit
 * TextElement base class.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class StartSlotNo extends TextElement {
    public static String _tagName = "start-slot-no";

    public StartSlotNo() {
    }

    public StartSlotNo(String text) {
        super(text);
    }

    public static StartSlotNo unmarshal(Element elem) {
        // The toolkit fills a fresh instance from the element, and the cast holds because that
        // same instance is passed in; there is no null check here.
        StartSlotNo __objStartSlotNo = (StartSlotNo) TextElement.unmarshal(elem, new StartSlotNo()); // unmarshal
                                                                                                     // 作用是将 Element 解析为
                                                                                                     // StartSlotNo 对象
        return __objStartSlotNo;
    }

    public String get_TagName() {
        return _tagName;
    }
}
