/*
 * Wraps the text of a column's type as a toolkit text element tagged "columntype". unmarshal hands
 * a fresh instance to TextElement.unmarshal to be filled from the XML, then casts the result back.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

/**
 * 列类型
 */
public class Columntype extends TextElement {

    
    /**
     * Class constructor
     */
    public Columntype() {
        super();
    }
    
    /**
     * Class constructor
     */
    public Columntype(String text) {
        super(text);
    }
    
    /**
     * Construct an instance from XML
     */
    public static Columntype unmarshal(Element elemThis) {
        Columntype objColumntype = (Columntype)TextElement.unmarshal(elemThis, new Columntype());
        return objColumntype;
    }
    
    public String get_TagName() {
        return _tagName;
    }
    
    /**
     * Columnpair.unmarshal compares child tag names against this value to pick this class.
     */
    public static String _tagName = "columntype";
}
