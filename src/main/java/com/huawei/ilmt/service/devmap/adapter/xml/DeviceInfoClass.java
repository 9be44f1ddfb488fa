/*
 * Maps the device-info-class element, whose only child is a ClassName element carrying a text
 * value. Callers can work with the ClassName object or with just its text: setClassNameText
 * creates, updates or removes the child, and getClassNameText reads it back or gives null.
 * unmarshal rebuilds the child from XML together with its preceding comments, marshal writes it
 * back, and validate reports an error when the child is absent.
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

public class DeviceInfoClass extends XmlObject {
    public static String _tagName = "device-info-class";
    protected ClassName _objClassName;
    /**
     * Class object for ClassName, resolved through class$ only when validate finds the child
     * missing, then cached for later calls.
     */
    static Class class$com$huawei$ilmt$service$devmap$adapter$xml$ClassName;

    public DeviceInfoClass() {
    }

    /**
     * Returns null when no ClassName child is set; otherwise whatever that child's getText gives.
     */
    public String getClassNameText() {
        return this._objClassName == null ? null : this._objClassName.getText();
    }

    /**
     * Null removes the whole ClassName child, so marshal then writes an empty element and validate
     * reports it missing. Otherwise an existing child is reused and only its text changes, so
     * comments already attached to it are kept.
     */
    public void setClassNameText(String obj) {
        if (obj == null) {
            this._objClassName = null;
        } else {
            if (this._objClassName == null) {
                this._objClassName = new ClassName();
            }

            this._objClassName.setText(obj);
            this._objClassName._setParent(this);
        }
    }

    public ClassName getClassName() {
        return this._objClassName;
    }

    public void setClassName(ClassName obj) {
        this._objClassName = obj;
        if (obj != null) {
            obj._setParent(this);
        }

    }

    public Element marshal() {
        Element elem = new Element(this.get_TagName());
        if (this._objClassName != null) {
            elem.addComment(this._objClassName._marshalCommentList());
            elem.addContent(this._objClassName.marshal());
        }

        elem.addComment(this._marshalBottomCommentList());
        return elem;
    }

    /**
     * Comments before the class-name element are attached to it; comments before any other element
     * are discarded, and those after the last element become the bottom comments. A second
     * class-name element replaces the first.
     */
    public static DeviceInfoClass unmarshal(Element elem) {
        if (elem == null) {
            return null;
        } else {
            DeviceInfoClass __objDeviceInfoClass = new DeviceInfoClass();
            ArrayList __comments = null;
            Iterator it = elem.getChildObjects().iterator();

            while(true) {
                while(true) {
                    DeviceInfoClass __result;
                    if (!it.hasNext()) {
                        __result = __objDeviceInfoClass;
                        __result._unmarshalBottomCommentList(__comments);
                        return __objDeviceInfoClass;
                    }

                    Object __obj = it.next();
                    if (__obj instanceof Comment) {
                        if (__comments == null) {
                            __comments = new ArrayList(2);
                        }

                        __comments.add(__obj);
                    } else if (__obj instanceof Element) {
                        Element __e = (Element)__obj;
                        String __name = __e.getName();
                        if (__name.equals(ClassName._tagName)) {
                            ClassName __objClassName = ClassName.unmarshal(__e);
                            __objDeviceInfoClass.setClassName(__objClassName);
                            __objClassName._unmarshalCommentList(__comments);
                        }

                        __comments = null;
                    }
                }
            }
        }
    }

    /**
     * The ClassName child is required: when it is absent, an ElementError naming ClassName is the
     * only entry. With a single child, firstError changes nothing here: a non-empty list is
     * returned either way and an empty one becomes null.
     */
    public ErrorList validate(boolean firstError) {
        ErrorList errors = new ErrorList();
        if (this._objClassName != null) {
            errors.add(this._objClassName.validate(firstError));
        } else {
            errors.add(new ElementError(this, class$com$huawei$ilmt$service$devmap$adapter$xml$ClassName == null ? (class$com$huawei$ilmt$service$devmap$adapter$xml$ClassName = class$("com.huawei.ilmt.service.devmap.adapter.xml.ClassName")) : class$com$huawei$ilmt$service$devmap$adapter$xml$ClassName));
        }

        if (firstError && errors.size() > 0) {
            return errors;
        } else {
            return errors.size() == 0 ? null : errors;
        }
    }

    public List _getChildren() {
        ArrayList children = new ArrayList();
        if (this._objClassName != null) {
            children.add(this._objClassName);
        }

        return children;
    }

    public String get_TagName() {
        return _tagName;
    }

    // Resolves a class by name; a missing class surfaces as NoClassDefFoundError.
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
