/*
 * Maps the state text element through the toolkit TextElement base, which reads and writes its
 * text.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

/**
 * 映射 xml 文档中的 &lt;state&gt; 文本元素
 */
public class State extends TextElement {
    public static String _tagName = "state";

    public State() {
    }

    public State(String text) {
        super(text);
    }

    public static State unmarshal(Element elem) {
        // Parsing fills the fresh State passed in, so the cast to State holds; null handling is
        // left to the toolkit.
        State __objState = (State) TextElement.unmarshal(elem, new State()); // unmarshal 作用是将 Element 解析为
                                                                             // State 对象
        return __objState;
    }

    public String get_TagName() {
        return _tagName;
    }
}
