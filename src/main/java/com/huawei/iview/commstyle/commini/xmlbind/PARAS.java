/*
 * Holds the PARA children of a PARAS element as one ordered list and is the only state of the
 * class. unmarshal fills the list from the element's PARA children through addPARA, which sets
 * each child's parent. marshal, validate and toString all walk the same list in order and skip
 * null entries. Those nulls can only come in through getPARAArrayList, because addPARA refuses
 * them.
 */
package com.huawei.iview.commstyle.commini.xmlbind;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.util.IViewStringBuffer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * XML-bound PARAS element: the ordered PARA settings of one DESC.
 */
public class PARAS extends XmlObject {
    //
    // XML tag name
    //
    public static String _tagName = "PARAS";
    //
    // XML collection element(s)
    //
    protected ArrayList _objPARA = new ArrayList();
    //
    // XML collection setter/getter
    //
    public PARA[] getPARA() {
        // toArray with a zero-length array returns a new PARA[] of the list's size, so changing
        // the array leaves this PARAS as it is.
        return (PARA[])_objPARA.toArray(new PARA[0]);
    }
    public PARA getPARA(int _index) {
        // Indexes count from 0 in document order; an index below 0 or not below getPARACount()
        // throws IndexOutOfBoundsException.
        return (PARA)_objPARA.get(_index);
    }
    public int getPARACount() {
        return _objPARA.size();
    }
    /**
     * The live list, so changes through it are changes of this PARAS.
     */
    public ArrayList getPARAArrayList() {
        return _objPARA;
    }
    /**
     * A null PARA is not added and gives false.
     */
    public boolean addPARA(PARA _value) {
        if (null == _value) {
            return false;
        }
        // The parent is set before the add, so every PARA in the list points back to this PARAS.
        _value._setParent(this);
        return _objPARA.add(_value);
    }
    public boolean removePARA(PARA _value) {
        // ArrayList.remove takes out only the first element equal to _value and gives false when
        // there is none.
        return _objPARA.remove(_value);
    }
    //----------------------------------------------------------
    public Element marshal() {
        Element _element = new Element(get_TagName());
        Iterator it = _objPARA.iterator();
        PARA _elePARA;
        while (it.hasNext()) {
            _elePARA = (PARA)it.next();
            if (null != _elePARA) {
                // Skipping nulls keeps a null put through getPARAArrayList out of the output
                // element.
                _element.addContent(_elePARA.marshal());
            }
        }
        return _element;
    }
    static public PARAS unmarshal(Element _element) {
        if (null == _element) {
            return null;
        }
        PARAS _objPARAS = new PARAS();
        List _vctPARA = _element.getChildren(PARA._tagName);
        for (Iterator it = _vctPARA.iterator(); it.hasNext();) {
            // The children keep the order of getChildren, so PARA order survives a read and write
            // cycle.
            _objPARAS.addPARA(PARA.unmarshal((Element)it.next()));
        }
        return _objPARAS;
    }
    /**
     * PARA children are optional; returns null, not an empty list, when nothing failed.
     */
    public ErrorList validate(boolean stopOnFirstError) {
        ErrorList _errorList = new ErrorList();
        Iterator it = _objPARA.iterator();
        PARA _elePARA;
        while (it.hasNext()) {
            _elePARA = (PARA)it.next();
            if (null != _elePARA) {
                _errorList.add(_elePARA.validate(stopOnFirstError));
                // With stopOnFirstError, checking stops after the first PARA that added errors,
                // and later PARAs are not looked at.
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
     * Writes the element with one PARA per line, indented one level deeper; no line break
     * follows the closing tag.
     */
    public void toString(IViewStringBuffer _sbBuffer, int _level) {
        // Unlike PARA, an empty PARAS still gets an opening and a closing tag on separate lines.
        // With two PARAs at level 0 the output is "<PARAS>", a line break, each PARA at level 1
        // followed by a line break, then "</PARAS>".
        CommStyleInfo.appSPACE(_sbBuffer, _level);
        _sbBuffer.append("<");
        _sbBuffer.append(get_TagName());
        _sbBuffer.append(">");
        _sbBuffer.append(CommStyleInfo.lineSeparator);
        PARA _elePARA;
        for (int _i = 0; _i < _objPARA.size(); _i++) {
            _elePARA = (PARA)_objPARA.get(_i);
            if (null != _elePARA) {
                _elePARA.toString(_sbBuffer, _level+1);
                _sbBuffer.append(CommStyleInfo.lineSeparator);
            }
        }
        CommStyleInfo.appSPACE(_sbBuffer, _level);
        _sbBuffer.append("</");
        _sbBuffer.append(get_TagName());
        _sbBuffer.append(">");
    }
}
