/*
 * Wraps the filter's on/off text as a toolkit text element tagged "filterenable". unmarshal passes
 * a fresh instance to TextElement.unmarshal to be filled from the XML, and Filter treats this
 * child as required.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

/**
 * 是否打开过滤
 */
public class Filterenable extends TextElement {
    
    /**
     * Class constructor
     */
    public Filterenable() {
        super();
    }
    
    /**
     * Class constructor
     */
    public Filterenable(String text) {
        super(text);
    }
    
    /**
     * Construct an instance from XML
     */
    public static Filterenable unmarshal(Element elemThis) {
        Filterenable objFilterenable = (Filterenable)TextElement.unmarshal(elemThis, new Filterenable());
        return objFilterenable;
    }
    
    public String get_TagName() {
        return _tagName;
    }
    
    /**
     * Filter.unmarshal compares child tag names against this value to choose this class.
     */
    public static String _tagName = "filterenable";
}
