/*
 * Maps the device-info-descriptor element, a container for up to five children: DeviceInfoClass,
 * DoubleClickBoard, SpecialInfo, DeviceInfo and MmlcmdInfo. The pieces nest, so unmarshal here
 * calls DeviceInfo.unmarshal and DeviceInfoClass.unmarshal, which build their own children, and
 * marshal and validate recurse the same way down the tree. Setters link each child back to this
 * object as its parent, and marshal and _getChildren use one fixed child order. Only DeviceInfo is
 * required by validate.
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

public class DeviceInfoDescriptor extends XmlObject {
    public static String _tagName = "device-info-descriptor";
    protected DeviceInfoClass _objDeviceInfoClass;
    protected DoubleClickBoard _objDoubleClickBoard;
    protected SpecialInfo _objSpecialInfo;
    protected DeviceInfo _objDeviceInfo;
    protected MmlcmdInfo _objMmlcmdInfo;
    /**
     * Class object for DeviceInfo, resolved through class$ the first time validate finds
     * DeviceInfo missing and reused afterwards.
     */
    static Class class$com$huawei$ilmt$service$devmap$adapter$xml$DeviceInfo;

    public DeviceInfoDescriptor() {
    }

    public DeviceInfoClass getDeviceInfoClass() {
        return this._objDeviceInfoClass;
    }

    public void setDeviceInfoClass(DeviceInfoClass obj) {
        this._objDeviceInfoClass = obj;
        if (obj != null) {
            obj._setParent(this);
        }

    }

    public DoubleClickBoard getDoubleClickBoard() {
        return this._objDoubleClickBoard;
    }

    public void setDoubleClickBoard(DoubleClickBoard obj) {
        this._objDoubleClickBoard = obj;
        if (obj != null) {
            obj._setParent(this);
        }

    }

    public SpecialInfo getSpecialInfo() {
        return this._objSpecialInfo;
    }

    public void setSpecialInfo(SpecialInfo obj) {
        this._objSpecialInfo = obj;
        if (obj != null) {
            obj._setParent(this);
        }

    }

    public DeviceInfo getDeviceInfo() {
        return this._objDeviceInfo;
    }

    /**
     * unmarshal goes through this setter, so a DeviceInfo read from XML is parented here before
     * its comments are attached; null only clears the field.
     */
    public void setDeviceInfo(DeviceInfo obj) {
        this._objDeviceInfo = obj;
        if (obj != null) {
            obj._setParent(this);
        }

    }

    public MmlcmdInfo getMmlcmdInfo() {
        return this._objMmlcmdInfo;
    }

    public void setMmlcmdInfo(MmlcmdInfo obj) {
        this._objMmlcmdInfo = obj;
        if (obj != null) {
            obj._setParent(this);
        }

    }

    /**
     * Output order is always DeviceInfoClass, DoubleClickBoard, SpecialInfo, DeviceInfo,
     * MmlcmdInfo, each preceded by its own comments, so reading and re-marshalling a document with
     * these children in another order reorders them. Absent children are left out.
     */
    public Element marshal() {
        Element elem = new Element(this.get_TagName());
        if (this._objDeviceInfoClass != null) {
            elem.addComment(this._objDeviceInfoClass._marshalCommentList());
            elem.addContent(this._objDeviceInfoClass.marshal());
        }

        if (this._objDoubleClickBoard != null) {
            elem.addComment(this._objDoubleClickBoard._marshalCommentList());
            elem.addContent(this._objDoubleClickBoard.marshal());
        }

        if (this._objSpecialInfo != null) {
            elem.addComment(this._objSpecialInfo._marshalCommentList());
            elem.addContent(this._objSpecialInfo.marshal());
        }

        if (this._objDeviceInfo != null) {
            elem.addComment(this._objDeviceInfo._marshalCommentList());
            elem.addContent(this._objDeviceInfo.marshal());
        }

        if (this._objMmlcmdInfo != null) {
            elem.addComment(this._objMmlcmdInfo._marshalCommentList());
            elem.addContent(this._objMmlcmdInfo.marshal());
        }

        elem.addComment(this._marshalBottomCommentList());
        return elem;
    }

    /**
     * Builds the whole subtree in one pass, each child coming from its own unmarshal on the
     * matching element. For a device-info element preceded by one comment, the DeviceInfo is
     * created, set here, and then given that comment; comments after the last element end up in
     * this object's bottom comment list.
     */
    public static DeviceInfoDescriptor unmarshal(Element elem) {
        if (elem == null) {
            return null;
        } else {
            DeviceInfoDescriptor __objDeviceInfoDescriptor = new DeviceInfoDescriptor();
            ArrayList __comments = null;
            Iterator it = elem.getChildObjects().iterator();

            while(true) {
                while(true) {
                    DeviceInfoDescriptor __result;
                    if (!it.hasNext()) {
                        __result = __objDeviceInfoDescriptor;
                        __result._unmarshalBottomCommentList(__comments);
                        return __objDeviceInfoDescriptor;
                    }

                    Object __obj = it.next();
                    // Comments collect until the next element; child objects of any other kind
                    // pass without effect.
                    if (__obj instanceof Comment) {
                        if (__comments == null) {
                            __comments = new ArrayList(2);
                        }

                        __comments.add(__obj);
                    } else if (__obj instanceof Element) {
                        Element __e = (Element)__obj;
                        String __name = __e.getName();
                        // A repeated tag overwrites the earlier child through its setter; an
                        // element matching none of the five tags is skipped.
                        if (__name.equals(DeviceInfoClass._tagName)) {
                            DeviceInfoClass __objDeviceInfoClass = DeviceInfoClass.unmarshal(__e);
                            __objDeviceInfoDescriptor.setDeviceInfoClass(__objDeviceInfoClass);
                            __objDeviceInfoClass._unmarshalCommentList(__comments);
                        }

                        if (__name.equals(DoubleClickBoard._tagName)) {
                            DoubleClickBoard __objDoubleClickBoard = DoubleClickBoard.unmarshal(__e);
                            __objDeviceInfoDescriptor.setDoubleClickBoard(__objDoubleClickBoard);
                            __objDoubleClickBoard._unmarshalCommentList(__comments);
                        }

                        if (__name.equals(SpecialInfo._tagName)) {
                            SpecialInfo __objSpecialInfo = SpecialInfo.unmarshal(__e);
                            __objDeviceInfoDescriptor.setSpecialInfo(__objSpecialInfo);
                            __objSpecialInfo._unmarshalCommentList(__comments);
                        }

                        if (__name.equals(DeviceInfo._tagName)) {
                            DeviceInfo __objDeviceInfo = DeviceInfo.unmarshal(__e);
                            __objDeviceInfoDescriptor.setDeviceInfo(__objDeviceInfo);
                            __objDeviceInfo._unmarshalCommentList(__comments);
                        }

                        if (__name.equals(MmlcmdInfo._tagName)) {
                            MmlcmdInfo __objMmlcmdInfo = MmlcmdInfo.unmarshal(__e);
                            __objDeviceInfoDescriptor.setMmlcmdInfo(__objMmlcmdInfo);
                            __objMmlcmdInfo._unmarshalCommentList(__comments);
                        }

                        // Reset after every element, so comments that preceded an unrecognised
                        // element are lost rather than passed to the next one.
                        __comments = null;
                    }
                }
            }
        }
    }

    /**
     * The three optional children before DeviceInfo are validated only when present, each followed
     * by an early return under firstError; because validate recurses, errors found inside
     * DeviceInfo, such as its missing Shelf, are added to this list.
     */
    public ErrorList validate(boolean firstError) {
        ErrorList errors = new ErrorList();
        if (this._objDeviceInfoClass != null) {
            errors.add(this._objDeviceInfoClass.validate(firstError));
            if (firstError && errors.size() > 0) {
                return errors;
            }
        }

        if (this._objDoubleClickBoard != null) {
            errors.add(this._objDoubleClickBoard.validate(firstError));
            if (firstError && errors.size() > 0) {
                return errors;
            }
        }

        if (this._objSpecialInfo != null) {
            errors.add(this._objSpecialInfo.validate(firstError));
            if (firstError && errors.size() > 0) {
                return errors;
            }
        }

        // DeviceInfo is the one required child: when it is missing, an ElementError naming
        // DeviceInfo is added, and under firstError the method returns before MmlcmdInfo is
        // checked.
        if (this._objDeviceInfo != null) {
            errors.add(this._objDeviceInfo.validate(firstError));
        } else {
            errors.add(new ElementError(this, class$com$huawei$ilmt$service$devmap$adapter$xml$DeviceInfo == null ? (class$com$huawei$ilmt$service$devmap$adapter$xml$DeviceInfo = class$("com.huawei.ilmt.service.devmap.adapter.xml.DeviceInfo")) : class$com$huawei$ilmt$service$devmap$adapter$xml$DeviceInfo));
        }

        if (firstError && errors.size() > 0) {
            return errors;
        } else {
            if (this._objMmlcmdInfo != null) {
                errors.add(this._objMmlcmdInfo.validate(firstError));
                if (firstError && errors.size() > 0) {
                    return errors;
                }
            }

            // An empty result is turned into null, the same convention as the validate methods of
            // DeviceInfo and DeviceInfoClass.
            return errors.size() == 0 ? null : errors;
        }
    }

    /**
     * A fresh list of the present children, up to five, in marshal order.
     */
    public List _getChildren() {
        ArrayList children = new ArrayList();
        if (this._objDeviceInfoClass != null) {
            children.add(this._objDeviceInfoClass);
        }

        if (this._objDoubleClickBoard != null) {
            children.add(this._objDoubleClickBoard);
        }

        if (this._objSpecialInfo != null) {
            children.add(this._objSpecialInfo);
        }

        if (this._objDeviceInfo != null) {
            children.add(this._objDeviceInfo);
        }

        if (this._objMmlcmdInfo != null) {
            children.add(this._objMmlcmdInfo);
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
