/*
 * Holds the text of one XML element named by _tagName. FaultmoduleDescriptor stores it as its
 * FaultModuleClassName child.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class FaultModuleClassName extends TextElement {
    public FaultModuleClassName() {/* required */}
    public FaultModuleClassName(String _str) {
        super(_str);
    }

    /**
     * Creates an empty FaultModuleClassName, lets TextElement.unmarshal populate it from the
     * element, and casts the result back to this type.
     */
    public static FaultModuleClassName unmarshal(Element _elem) {
        FaultModuleClassName __objFaultModuleClassName= (FaultModuleClassName) TextElement.unmarshal(_elem, new FaultModuleClassName());
        return __objFaultModuleClassName;
    }

    public String get_TagName() {
        return _tagName;
    }

    static public String _tagName= "fault-module-class-name";
}
