/*
 * Maps the device-info XML element to and from an object holding up to four children: Shelf,
 * Frame, Board and PortDescriptor. unmarshal walks the element's children, builds each known child
 * through that child's own unmarshal, and attaches it through the setters, which also set this
 * object as the child's parent. marshal and _getChildren emit the children in one fixed order,
 * Shelf, Frame, Board, PortDescriptor, whatever order the input had. validate treats Shelf and
 * Frame as required and Board and PortDescriptor as optional, and recurses into each child that is
 * present.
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

public class DeviceInfo extends XmlObject {
    /**
     * Public and not final: reassigning it changes the tag that marshal writes through get_TagName
     * and the tag that DeviceInfoDescriptor.unmarshal matches against.
     */
    public static String _tagName = "device-info";
    protected Shelf _objShelf;
    protected Frame _objFrame;
    protected Board _objBoard;
    protected PortDescriptor _objPortDescriptor;
    /**
     * Class objects for Shelf and Frame, resolved through class$ the first time validate finds
     * that child missing and reused after that; validate uses them to label missing-element
     * errors.
     */
    static Class class$com$huawei$ilmt$service$devmap$adapter$xml$Shelf;
    static Class class$com$huawei$ilmt$service$devmap$adapter$xml$Frame;

    public DeviceInfo() {
    }

    public Shelf getShelf() {
        return this._objShelf;
    }

    /**
     * Passing null clears the field without touching the previous child; a non-null child gets
     * this object as its parent through _setParent.
     */
    public void setShelf(Shelf obj) {
        this._objShelf = obj;
        if (obj != null) {
            obj._setParent(this);
        }

    }

    public Frame getFrame() {
        return this._objFrame;
    }

    public void setFrame(Frame obj) {
        this._objFrame = obj;
        if (obj != null) {
            obj._setParent(this);
        }

    }

    public Board getBoard() {
        return this._objBoard;
    }

    public void setBoard(Board obj) {
        this._objBoard = obj;
        if (obj != null) {
            obj._setParent(this);
        }

    }

    public PortDescriptor getPortDescriptor() {
        return this._objPortDescriptor;
    }

    public void setPortDescriptor(PortDescriptor obj) {
        this._objPortDescriptor = obj;
        if (obj != null) {
            obj._setParent(this);
        }

    }

    /**
     * Each present child is preceded by the comments it carried when it was read, so a round trip
     * keeps comments ahead of the element they came before; this object's bottom comments go after
     * every child.
     */
    public Element marshal() {
        Element elem = new Element(this.get_TagName());
        if (this._objShelf != null) {
            elem.addComment(this._objShelf._marshalCommentList());
            elem.addContent(this._objShelf.marshal());
        }

        if (this._objFrame != null) {
            elem.addComment(this._objFrame._marshalCommentList());
            elem.addContent(this._objFrame.marshal());
        }

        if (this._objBoard != null) {
            elem.addComment(this._objBoard._marshalCommentList());
            elem.addContent(this._objBoard.marshal());
        }

        if (this._objPortDescriptor != null) {
            elem.addComment(this._objPortDescriptor._marshalCommentList());
            elem.addContent(this._objPortDescriptor.marshal());
        }

        elem.addComment(this._marshalBottomCommentList());
        return elem;
    }

    /**
     * Comments are buffered until the next child element and then handed to it. For children
     * comment A, shelf, comment B, an unknown element, comment C: the Shelf gets [A], B is dropped
     * because the buffer resets after every element, and C becomes this object's bottom comment
     * list. A null element yields null rather than an empty object.
     */
    public static DeviceInfo unmarshal(Element elem) {
        if (elem == null) {
            return null;
        } else {
            DeviceInfo __objDeviceInfo = new DeviceInfo();
            ArrayList __comments = null;
            Iterator it = elem.getChildObjects().iterator();

            while(true) {
                while(true) {
                    while(true) {
                        DeviceInfo __result;
                        if (!it.hasNext()) {
                            __result = __objDeviceInfo;
                            __result._unmarshalBottomCommentList(__comments);
                            return __objDeviceInfo;
                        }

                        Object __obj = it.next();
                        // Child objects that are neither comments nor elements, such as text, are
                        // skipped and do not reset the buffer.
                        if (__obj instanceof Comment) {
                            if (__comments == null) {
                                __comments = new ArrayList(2);
                            }

                            __comments.add(__obj);
                        } else if (__obj instanceof Element) {
                            Element __e = (Element)__obj;
                            String __name = __e.getName();
                            // A repeated child tag replaces the earlier object through the setter,
                            // so only the last shelf, frame, board or port descriptor is kept;
                            // names matching none of the four tags are ignored.
                            if (__name.equals(Shelf._tagName)) {
                                Shelf __objShelf = Shelf.unmarshal(__e);
                                __objDeviceInfo.setShelf(__objShelf);
                                __objShelf._unmarshalCommentList(__comments);
                            }

                            if (__name.equals(Frame._tagName)) {
                                Frame __objFrame = Frame.unmarshal(__e);
                                __objDeviceInfo.setFrame(__objFrame);
                                __objFrame._unmarshalCommentList(__comments);
                            }

                            if (__name.equals(Board._tagName)) {
                                Board __objBoard = Board.unmarshal(__e);
                                __objDeviceInfo.setBoard(__objBoard);
                                __objBoard._unmarshalCommentList(__comments);
                            }

                            if (__name.equals(PortDescriptor._tagName)) {
                                PortDescriptor __objPortDescriptor = PortDescriptor.unmarshal(__e);
                                __objDeviceInfo.setPortDescriptor(__objPortDescriptor);
                                __objPortDescriptor._unmarshalCommentList(__comments);
                            }

                            // Cleared after any element, known or not, so comments never carry
                            // past the element that followed them.
                            __comments = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * With firstError true, checking stops as soon as the list is non-empty: if Shelf is missing,
     * the result holds just that one error and Frame is never looked at. A missing Shelf or Frame
     * adds an ElementError naming the missing class; a missing Board or PortDescriptor is not an
     * error.
     */
    public ErrorList validate(boolean firstError) {
        ErrorList errors = new ErrorList();
        if (this._objShelf != null) {
            errors.add(this._objShelf.validate(firstError));
        } else {
            errors.add(new ElementError(this, class$com$huawei$ilmt$service$devmap$adapter$xml$Shelf == null ? (class$com$huawei$ilmt$service$devmap$adapter$xml$Shelf = class$("com.huawei.ilmt.service.devmap.adapter.xml.Shelf")) : class$com$huawei$ilmt$service$devmap$adapter$xml$Shelf));
        }

        if (firstError && errors.size() > 0) {
            return errors;
        } else {
            if (this._objFrame != null) {
                errors.add(this._objFrame.validate(firstError));
            } else {
                errors.add(new ElementError(this, class$com$huawei$ilmt$service$devmap$adapter$xml$Frame == null ? (class$com$huawei$ilmt$service$devmap$adapter$xml$Frame = class$("com.huawei.ilmt.service.devmap.adapter.xml.Frame")) : class$com$huawei$ilmt$service$devmap$adapter$xml$Frame));
            }

            if (firstError && errors.size() > 0) {
                return errors;
            } else {
                if (this._objBoard != null) {
                    errors.add(this._objBoard.validate(firstError));
                    if (firstError && errors.size() > 0) {
                        return errors;
                    }
                }

                if (this._objPortDescriptor != null) {
                    errors.add(this._objPortDescriptor.validate(firstError));
                    if (firstError && errors.size() > 0) {
                        return errors;
                    }
                }

                // Callers get null, not an empty list, when nothing failed.
                return errors.size() == 0 ? null : errors;
            }
        }
    }

    /**
     * Builds a new list on each call, in the same order marshal uses and skipping absent children,
     * so it holds between zero and four entries.
     */
    public List _getChildren() {
        ArrayList children = new ArrayList();
        if (this._objShelf != null) {
            children.add(this._objShelf);
        }

        if (this._objFrame != null) {
            children.add(this._objFrame);
        }

        if (this._objBoard != null) {
            children.add(this._objBoard);
        }

        if (this._objPortDescriptor != null) {
            children.add(this._objPortDescriptor);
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
