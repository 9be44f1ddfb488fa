package com.huawei.iview.commstyle.commini.xmlbind;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.util.IViewStringBuffer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * XML-bound PARA element: a named setting with a value and a type, and optionally a list of
 * VALUE children for settings that hold several values.
 */
public class PARA extends XmlObject {
    //
    // XML tag name
    //
    public static String _tagName = "PARA";
    // XML attribute(s)
    public Attribute name = new Attribute("name", "CDATA", "REQUIRED", "");
    public Attribute type = new Attribute("type", "CDATA", "IMPLIED", "");
    public Attribute value = new Attribute("value", "CDATA", "IMPLIED", "");
    //
    // XML collection element(s)
    //
    protected ArrayList _objVALUE = new ArrayList();
    //
    // XML attribute setter/getter
    //
    public String getName() {
        return name.getValue();
    }
    public void setName(String name_) {
        name.setValue(name_);
    }
    public String getType() {
        return type.getValue();
    }
    public String getValue() {
        return value.getValue();
    }
    public void setValue(String value_) {
        value.setValue(value_);
    }
    //
    // XML collection setter/getter
    //
    /**
     * Returns a new array, empty when the PARA has no VALUE children.
     */
    public VALUE[] getVALUE() {
        return (VALUE[])_objVALUE.toArray(new VALUE[0]);
    }
    //----------------------------------------------------------
    public Element marshal() {
        // Output order is attributes, then the VALUE children; null children are skipped.
        Element _element = new Element(get_TagName());
        _element.addAttribute(name.marshal());
        _element.addAttribute(type.marshal());
        _element.addAttribute(value.marshal());
        Iterator it = _objVALUE.iterator();
        VALUE _eleVALUE;
        while (it.hasNext()) {
            _eleVALUE = (VALUE)it.next();
            if (null != _eleVALUE) {
                _element.addContent(_eleVALUE.marshal());
            }
        }
        return _element;
    }
    static public PARA unmarshal(Element _element) {
        if (null == _element) {
            return null;
        }
        PARA _objPARA = new PARA();
        _objPARA.name.setValue(_element.getAttribute("name"));
        _objPARA.type.setValue(_element.getAttribute("type"));
        _objPARA.value.setValue(_element.getAttribute("value"));
        List _vctVALUE = _element.getChildren(VALUE._tagName);
        for (Iterator it = _vctVALUE.iterator(); it.hasNext();) {
            VALUE _eleVALUE = VALUE.unmarshal((Element)it.next());
            _eleVALUE._setParent(_objPARA);
            _objPARA._objVALUE.add(_eleVALUE);
        }
        return _objPARA;
    }
    /**
     * VALUE children are optional; returns null, not an empty list, when nothing failed.
     */
    public ErrorList validate(boolean stopOnFirstError) {
        ErrorList _errorList = new ErrorList();
        Iterator it = _objVALUE.iterator();
        VALUE _eleVALUE;
        while (it.hasNext()) {
            _eleVALUE = (VALUE)it.next();
            if (null != _eleVALUE) {
                _errorList.add(_eleVALUE.validate(stopOnFirstError));
                if (stopOnFirstError && (_errorList.size() > 0)) {
                    return _errorList;
                }
            }
        }
        return (_errorList.size() == 0) ? null : _errorList;
    }
    public String get_TagName() {
        return _tagName;
    }
    //---------------------------------------------------------------------------
    //                              Print Tool             
    //---------------------------------------------------------------------------
    /**
     * A PARA without VALUE children is written on one line as an empty element.
     */
    void toString(IViewStringBuffer _sbBuffer, int _level) {
        CommStyleInfo.appSPACE(_sbBuffer, _level);
        _sbBuffer.append("<");
        _sbBuffer.append(get_TagName());
        appendAttrString(_sbBuffer, name);
        appendAttrString(_sbBuffer, type);
        appendAttrString(_sbBuffer, value);
        if (_objVALUE.isEmpty()) {
            _sbBuffer.append("/>");
            return;
        }
        _sbBuffer.append(">");
        _sbBuffer.append(CommStyleInfo.lineSeparator);
        VALUE _eleVALUE;
        for (int _i = 0; _i < _objVALUE.size(); _i++) {
            _eleVALUE = (VALUE)_objVALUE.get(_i);
            if (null != _eleVALUE) {
                _eleVALUE.toString(_sbBuffer, _level+1);
                _sbBuffer.append(CommStyleInfo.lineSeparator);
            }
        }
        CommStyleInfo.appSPACE(_sbBuffer, _level);
        _sbBuffer.append("</");
        _sbBuffer.append(get_TagName());
        _sbBuffer.append(">");
    }
    /**
     * Writes ' name="value"'; a null or empty value leaves the attribute out.
     */
    static void appendAttrString(IViewStringBuffer _sbBuffer, Attribute attrib) {
        String _str = attrib.getValue();
        if ((null != _str) && (!_str.equals(""))) {
            _sbBuffer.append(" ");
            _sbBuffer.append(attrib.getName());
            _sbBuffer.append("=");
            _sbBuffer.append("\"");
            CommStyleInfo.normalizeToStrBuffer(_sbBuffer, _str);
            _sbBuffer.append("\"");
        }
    }
}
