/*
 * Represents the text-only element tagged show-shelf-no, delegating its text conversion to
 * TextElement.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class ShowShelfNo extends TextElement {

    public static String _tagName = "show-shelf-no";

    public ShowShelfNo() {
        super();
    }

    public ShowShelfNo(String aString) {
        super(aString);
    }

    public static ShowShelfNo unmarshal(Element elem) {
        // The cast expects the toolkit to return an instance of the new ShowShelfNo supplied to
        // it.
        ShowShelfNo __objShowShelfNo = (ShowShelfNo) TextElement.unmarshal(elem, new ShowShelfNo());
        return __objShowShelfNo;
    }

    public String get_TagName() {
        return _tagName;
    }
}
