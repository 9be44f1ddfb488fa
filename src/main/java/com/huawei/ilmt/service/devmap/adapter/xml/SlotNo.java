/*
 * Binds the text-only slot-no element to an object via the toolkit's TextElement support.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class SlotNo extends TextElement {

    public static String _tagName = "slot-no";

    public SlotNo() {
        super();
    }

    public SlotNo(String text) {
        super(text);
    }

    public static SlotNo unmarshal(Element elem) {
        // A fresh SlotNo is supplied so the toolkit's result can be cast back to SlotNo.
        SlotNo __objSlotNo = (SlotNo) TextElement.unmarshal(elem, new SlotNo());
        return __objSlotNo;
    }

    public String get_TagName() {
        return _tagName;
    }
}
