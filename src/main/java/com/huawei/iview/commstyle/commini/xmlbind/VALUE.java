/*
 * Holds one value of a multi-valued PARA as two attributes and has no children. PARA.unmarshal
 * builds each VALUE from its VALUE child elements and sets the parent. PARA.marshal and
 * PARA.toString call marshal and toString here. toString borrows PARA.appendAttrString, so empty
 * attributes are left out in the same way as for PARA.
 */
package com.huawei.iview.commstyle.commini.xmlbind;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.util.IViewStringBuffer;

/**
 * XML-bound VALUE element: one of the values of a PARA, with an optional type.
 */
public class VALUE extends XmlObject {
    //
    // XML tag name
    //
    public static String _tagName = "VALUE";
    // XML attribute(s)
    public Attribute type = new Attribute("type", "CDATA", "IMPLIED", "");
    /**
     * value is declared REQUIRED and type IMPLIED; both start as "" until unmarshal or a caller
     * sets them.
     */
    public Attribute value = new Attribute("value", "CDATA", "REQUIRED", "");
    //
    // XML attribute setter/getter
    //
    public String getType() {
        return type.getValue();
    }
    public String getValue() {
        return value.getValue();
    }
    //----------------------------------------------------------
    public Element marshal() {
        Element _element = new Element(get_TagName());
        _element.addAttribute(type.marshal());
        _element.addAttribute(value.marshal());
        return _element;
    }
    static public VALUE unmarshal(Element _element) {
        if (null == _element) {
            return null;
        }
        VALUE _objVALUE = new VALUE();
        // Only these two attributes are read; any child elements of a VALUE element are ignored.
        _objVALUE.type.setValue(_element.getAttribute("type"));
        _objVALUE.value.setValue(_element.getAttribute("value"));
        return _objVALUE;
    }
    /**
     * VALUE is empty, so there is nothing to check; returns null.
     */
    public ErrorList validate(boolean stopOnFirstError) {
        return null;
    }
    public String get_TagName() {
        return _tagName;
    }
    //---------------------------------------------------------------------------
    //                              Print Tool             
    //---------------------------------------------------------------------------
    void toString(IViewStringBuffer _sbBuffer, int _level) {
        CommStyleInfo.appSPACE(_sbBuffer, _level);
        _sbBuffer.append("<");
        _sbBuffer.append(get_TagName());
        // Empty attributes are dropped, so a VALUE with type "" and value "1" prints as <VALUE
        // value="1"/>, indented by _level.
        PARA.appendAttrString(_sbBuffer, type);
        PARA.appendAttrString(_sbBuffer, value);
        _sbBuffer.append("/>");
    }
}
