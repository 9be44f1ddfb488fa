/*
 * A text-only "class-name" element. unmarshal lets TextElement fill a new ClassName from the given
 * element, and get_TagName supplies the tag used for writing and for matching.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class ClassName
    extends TextElement
{
    public ClassName() {

        super();
    }
    public ClassName(String value) {

        super(value);
    }
    public static ClassName unmarshal(Element element_) {

        return (ClassName)TextElement.unmarshal(element_ , new ClassName());
    }
    public String get_TagName() {

        return _tagName;
    }
    public static String _tagName = "class-name";
}
