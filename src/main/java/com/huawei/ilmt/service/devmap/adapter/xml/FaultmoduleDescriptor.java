/*
 * Converts between a Java object and an XML element that pairs an AlarmStateModelClassName child
 * with a FaultModuleClassName child. unmarshal sends each child element, by tag name, to the
 * matching setter, which also makes this object the child's parent. marshal writes the two
 * children back in a fixed order, and validate flags either one when it is absent. Comments travel
 * with the element they come before.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FaultmoduleDescriptor extends XmlObject {
    /**
     * Cached Class objects for the two required children, loaded through loadClass on first need.
     * They identify the missing type in an ElementError.
     */
    static Class alarmStateModelClassNameClass;
    static Class faultModuleClassNameClass;

    public String getAlarmStateModelClassNameText() {
        return _objAlarmStateModelClassName==null?null:_objAlarmStateModelClassName.getText();
    }

    /**
     * Null removes the child entirely. Otherwise the existing AlarmStateModelClassName keeps its
     * identity and only its text changes, or a new one is created. Either way it is reparented to
     * this object.
     */
    public void setAlarmStateModelClassNameText(String _str) {
        if(_str == null) {
            _objAlarmStateModelClassName=null;
            return;
        }
        if(_objAlarmStateModelClassName==null)
            _objAlarmStateModelClassName=new AlarmStateModelClassName();
        _objAlarmStateModelClassName.setText(_str);
        _objAlarmStateModelClassName._setParent(this);
    }

    public AlarmStateModelClassName getAlarmStateModelClassName() {
        return _objAlarmStateModelClassName;
    }

    /**
     * Null clears the field and skips setting a parent.
     */
    public void setAlarmStateModelClassName(AlarmStateModelClassName _arg) {
        _objAlarmStateModelClassName=_arg;
        if(_arg == null) return;
        _arg._setParent(this);
    }

    public String getFaultModuleClassNameText() {
        return _objFaultModuleClassName==null?null:_objFaultModuleClassName.getText();
    }

    /**
     * Same rules as the other text setter: null removes the child, and any other value reuses or
     * creates a FaultModuleClassName parented here.
     */
    public void setFaultModuleClassNameText(String _str) {
        if(_str == null) {
            _objFaultModuleClassName=null;
            return;
        }
        if(_objFaultModuleClassName==null)
            _objFaultModuleClassName=new FaultModuleClassName();
        _objFaultModuleClassName.setText(_str);
        _objFaultModuleClassName._setParent(this);
    }

    public FaultModuleClassName getFaultModuleClassName() {
        return _objFaultModuleClassName;
    }

    public void setFaultModuleClassName(FaultModuleClassName _arg) {
        _objFaultModuleClassName=_arg;
        if(_arg == null) return;
        _arg._setParent(this);
    }

    /**
     * Output order is fixed. An input listing FaultModuleClassName first is written back with
     * AlarmStateModelClassName first. Each child's comments come just before it, and the bottom
     * comments come last.
     */
    public Element marshal() {
        Element _elem= new Element(get_TagName());
        if (_objAlarmStateModelClassName != null) {
            _elem.addComment(_objAlarmStateModelClassName._marshalCommentList());
            _elem.addContent(_objAlarmStateModelClassName.marshal());
        }
        if (_objFaultModuleClassName != null) {
            _elem.addComment(_objFaultModuleClassName._marshalCommentList());
            _elem.addContent(_objFaultModuleClassName.marshal());
        }
        _elem.addComment(_marshalBottomCommentList());
        return _elem;
    }

    public static FaultmoduleDescriptor unmarshal(Element _elem) {
        if (_elem == null) return null;
        FaultmoduleDescriptor __objFaultmoduleDescriptor= new FaultmoduleDescriptor();
        // Buffers comments until the next element. For example, <!--x--> followed by the
        // fault-module-class-name element attaches x to FaultModuleClassName.
        ArrayList __comments= null;
        for (Iterator __iter= _elem.getChildObjects().iterator(); __iter.hasNext(); ) {
            Object __obj= __iter.next();
            if (__obj instanceof Comment) {
                if (__comments == null) {
                    __comments= new ArrayList(2);
                }
                __comments.add(__obj);
                continue;
            }

            if (! (__obj instanceof Element)) continue;

            Element __e= (Element) __obj;
            String __name= __e.getName();
            if (__name.equals(AlarmStateModelClassName._tagName)) {
                AlarmStateModelClassName __objAlarmStateModelClassName= AlarmStateModelClassName.unmarshal(__e);
                __objFaultmoduleDescriptor.setAlarmStateModelClassName(__objAlarmStateModelClassName);
                __objAlarmStateModelClassName._unmarshalCommentList(__comments);
            }

            // A repeated tag calls the setter again, so the last matching element replaces any
            // earlier one.
            if (__name.equals(FaultModuleClassName._tagName)) {
                FaultModuleClassName __objFaultModuleClassName= FaultModuleClassName.unmarshal(__e);
                __objFaultmoduleDescriptor.setFaultModuleClassName(__objFaultModuleClassName);
                __objFaultModuleClassName._unmarshalCommentList(__comments);
            }

            // Cleared after every element, matched or not, so comments before an unrecognised
            // element are discarded.
            __comments= null;
        }
        // Comments that follow the last element become bottom comments.
        __objFaultmoduleDescriptor._unmarshalBottomCommentList(__comments);
        return __objFaultmoduleDescriptor;
    }

    /**
     * If both children are missing, first false gives two ElementErrors, while first true returns
     * after the first one, for AlarmStateModelClassName. If there are no errors, the result is
     * null, not an empty list.
     */
    public ErrorList validate(boolean first) {
        ErrorList list = new ErrorList();
        if (_objAlarmStateModelClassName != null) {
            list.add(_objAlarmStateModelClassName.validate(first));
        } else {
            list.add(new ElementError(this,
                    alarmStateModelClassNameClass==null?alarmStateModelClassNameClass=loadClass("com.huawei.ilmt.service.devmap.adapter.xml.AlarmStateModelClassName"):alarmStateModelClassNameClass));
        }
        if(first && list.size()>0) return list;

        if (_objFaultModuleClassName != null) {
            list.add(_objFaultModuleClassName.validate(first));
        } else {
            list.add(new ElementError(this,
                    faultModuleClassNameClass==null?faultModuleClassNameClass=loadClass("com.huawei.ilmt.service.devmap.adapter.xml.FaultModuleClassName"):faultModuleClassNameClass));
        }
        if(first && list.size()>0) return list;

        if(list.size()==0) return null;
        return list;
    }

    /**
     * Returns the children present, in the same order marshal writes them.
     */
    public List _getChildren() {
        List _list= new ArrayList();
        if (_objAlarmStateModelClassName != null) _list.add(_objAlarmStateModelClassName);
        if (_objFaultModuleClassName != null) _list.add(_objFaultModuleClassName);
        return _list;
    }

    public String get_TagName() {
        return _tagName;
    }

    protected AlarmStateModelClassName _objAlarmStateModelClassName;

    protected FaultModuleClassName _objFaultModuleClassName;


    /**
     * Resolves a class by name for validate. A name that is not found is rethrown as
     * NoClassDefFoundError, with the original exception as its cause.
     */
    static Class loadClass(String _name) {
        try { return Class.forName(_name); }
        catch (ClassNotFoundException _ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(_ex);
        }
    }

    /**
     * Element name written by marshal and matched by a parent's unmarshal.
     */
    static public String _tagName= "faultmodule-descriptor";
}
