/*
 * Converts between a Java object and an XML element that holds a DeviceType child and a DeviceName
 * child. unmarshal reads each child element into its field through the setters, which also make
 * this object the child's parent. marshal writes both fields back out, and validate reports either
 * child when it is absent. XML comments stay with the element they come before.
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

public class DevicetypeDevicename extends XmlObject {
    /**
     * Class objects for the two child types, filled by loadClass the first time validate needs one
     * and reused after that. Each names the missing type in an ElementError.
     */
    static Class deviceTypeClass;
    static Class deviceNameClass;

    public String getDeviceTypeText() {
        return _objDeviceType==null?null:_objDeviceType.getText();
    }

    /**
     * Null removes the child instead of storing empty text. Otherwise the existing DeviceType is
     * reused, or a new one is created, and it is given this object as its parent.
     */
    public void setDeviceTypeText(String _str) {
        if(_str == null) {
            _objDeviceType=null;
            return;
        }
        if(_objDeviceType==null)
            _objDeviceType=new DeviceType();
        _objDeviceType.setText(_str);
        _objDeviceType._setParent(this);
    }

    public DeviceType getDeviceType() {
        return _objDeviceType;
    }

    /**
     * Null clears the field and no parent link is set.
     */
    public void setDeviceType(DeviceType _arg) {
        _objDeviceType=_arg;
        if(_arg == null) return;
        _arg._setParent(this);
    }

    public String getDeviceNameText() {
        return _objDeviceName==null?null:_objDeviceName.getText();
    }

    public void setDeviceNameText(String _str) {
        if(_str == null) {
            _objDeviceName=null;
            return;
        }
        if(_objDeviceName==null)
            _objDeviceName=new DeviceName();
        _objDeviceName.setText(_str);
        _objDeviceName._setParent(this);
    }

    public DeviceName getDeviceName() {
        return _objDeviceName;
    }

    public void setDeviceName(DeviceName _arg) {
        _objDeviceName=_arg;
        if(_arg == null) return;
        _arg._setParent(this);
    }

    /**
     * Children are always written with DeviceType before DeviceName, whatever order the input had.
     * Each child's saved comments go just before it, absent children are skipped, and the bottom
     * comments come last.
     */
    public Element marshal() {
        Element _elem= new Element(get_TagName());
        if (_objDeviceType != null) {
            _elem.addComment(_objDeviceType._marshalCommentList());
            _elem.addContent(_objDeviceType.marshal());
        }
        if (_objDeviceName != null) {
            _elem.addComment(_objDeviceName._marshalCommentList());
            _elem.addContent(_objDeviceName.marshal());
        }
        _elem.addComment(_marshalBottomCommentList());
        return _elem;
    }

    public static DevicetypeDevicename unmarshal(Element _elem) {
        if (_elem == null) return null;
        DevicetypeDevicename __objDevicetypeDevicename= new DevicetypeDevicename();
        // Holds the comments seen since the last element. For example, <!--a--><devicetype/> gives
        // DeviceType the comment a. An element that matches neither tag still clears the buffer,
        // so the comments before it are dropped.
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
            // If the same child tag appears again, the setter runs again, so the last occurrence
            // wins.
            if (__name.equals(DeviceType._tagName)) {
                DeviceType __objDeviceType= DeviceType.unmarshal(__e);
                __objDevicetypeDevicename.setDeviceType(__objDeviceType);
                __objDeviceType._unmarshalCommentList(__comments);
            }

            if (__name.equals(DeviceName._tagName)) {
                DeviceName __objDeviceName= DeviceName.unmarshal(__e);
                __objDevicetypeDevicename.setDeviceName(__objDeviceName);
                __objDeviceName._unmarshalCommentList(__comments);
            }

            __comments= null;
        }
        // Comments after the last element become the bottom comments that marshal writes at the
        // end.
        __objDevicetypeDevicename._unmarshalBottomCommentList(__comments);
        return __objDevicetypeDevicename;
    }

    /**
     * Both children are required. With first true, a missing DeviceType returns at once and
     * DeviceName is not checked. An empty list is returned as null.
     */
    public ErrorList validate(boolean first) {
        ErrorList list = new ErrorList();
        if (_objDeviceType != null) {
            list.add(_objDeviceType.validate(first));
        } else {
            list.add(new ElementError(this,
                    deviceTypeClass==null?deviceTypeClass=loadClass("com.huawei.ilmt.service.devmap.adapter.xml.DeviceType"):deviceTypeClass));
        }
        if(first && list.size()>0) return list;

        if (_objDeviceName != null) {
            list.add(_objDeviceName.validate(first));
        } else {
            list.add(new ElementError(this,
                    deviceNameClass==null?deviceNameClass=loadClass("com.huawei.ilmt.service.devmap.adapter.xml.DeviceName"):deviceNameClass));
        }
        if(first && list.size()>0) return list;

        if(list.size()==0) return null;
        return list;
    }

    public List _getChildren() {
        List _list= new ArrayList();
        if (_objDeviceType != null) _list.add(_objDeviceType);
        if (_objDeviceName != null) _list.add(_objDeviceName);
        return _list;
    }

    public String get_TagName() {
        return _tagName;
    }

    protected DeviceType _objDeviceType;

    protected DeviceName _objDeviceName;


    /**
     * A class name that is not found is rethrown as NoClassDefFoundError, with the
     * ClassNotFoundException as its cause.
     */
    static Class loadClass(String _name) {
        try { return Class.forName(_name); }
        catch (ClassNotFoundException _ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(_ex);
        }
    }

    static public String _tagName= "devicetype-devicename";
}
