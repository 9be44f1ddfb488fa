/*
 * Converts a "device-board" XML element to and from an object that keeps its DevicetypeDevicename
 * children in one ordered list, together with the XML comments around them. unmarshal fills the
 * list from an Element and gives each run of comments to the child element that follows it.
 * marshal writes each child's comments just before that child, so reading and then writing keeps
 * both child order and comment placement. validate fails when there are no children and otherwise
 * collects each child's result.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DeviceBoard extends XmlObject {
    /**
     * Read by get_TagName when marshalling; it is static and not final, so assigning it changes
     * the tag for every instance.
     */
    public static String _tagName = "device-board";

    /**
     * Children in document order; marshal and validate skip null entries.
     */
    protected ArrayList _objDevicetypeDevicename;

    /**
     * Filled through class$ on the first validate that finds no children, then reused.
     */
    static Class class$com$huawei$ilmt$service$devmap$adapter$xml$DevicetypeDevicename;


//  ----------------------------------------------------------------------
//       Element Get methods
//  ----------------------------------------------------------------------

    public DeviceBoard() {
        _objDevicetypeDevicename = new ArrayList();
    }

    public DevicetypeDevicename[] getDevicetypeDevicename() {
        return (DevicetypeDevicename[]) this._objDevicetypeDevicename.toArray(new DevicetypeDevicename[0]);
    }

    /**
     * Null or empty input clears the current list in place, but other input swaps in a new list
     * copied from the array, so a view taken earlier from getDevicetypeDevicenameList still shows
     * the old children.
     */
    public void setDevicetypeDevicename(DevicetypeDevicename[] objArray) {
        if ((objArray == null) || (objArray.length == 0)) {
            this._objDevicetypeDevicename.clear();
            return;
        }

        this._objDevicetypeDevicename = new ArrayList(Arrays.asList(objArray));
        for (int i = 0; i < objArray.length; i++) {
            if (objArray[i] != null)
                ((XmlObject) (objArray[i]))._setParent(this);
        }
    }

    public DevicetypeDevicename getDevicetypeDevicename(int nSub) {
        return (DevicetypeDevicename) this._objDevicetypeDevicename.get(nSub);
    }

    /**
     * A null child removes the entry instead of storing null and shifts later entries down: with
     * [a, b, c], index 1 and null leave [a, c].
     */
    public void setDevicetypeDevicename(int nSub, DevicetypeDevicename objSub) {
        if (objSub == null)
            this.removeDevicetypeDevicename(nSub);
        else {
            this._objDevicetypeDevicename.set(nSub, objSub);
            ((XmlObject) objSub)._setParent(this);
        }
    }

    public int getDevicetypeDevicenameCount() {
        return this._objDevicetypeDevicename.size();
    }

    public boolean isNoDevicetypeDevicename() {
        return this._objDevicetypeDevicename.size() == 0;
    }

    /**
     * Read-only view backed by the live list; it reflects later adds and removes but throws
     * UnsupportedOperationException on change.
     */
    public java.util.List getDevicetypeDevicenameList() {
        return (Collections.unmodifiableList(this._objDevicetypeDevicename));
    }

    /**
     * Null is rejected with false and never stored; otherwise the child is parented to this object
     * before it is appended.
     */
    public boolean addDevicetypeDevicename(DevicetypeDevicename objSub) {
        if (objSub == null)
            return (false);
        ((XmlObject) objSub)._setParent(this);
        return this._objDevicetypeDevicename.add(objSub);
    }

    public boolean addDevicetypeDevicename(Collection coDevicetypeDevicename) {
        if (coDevicetypeDevicename == null)
            return (false);
        Iterator it = coDevicetypeDevicename.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            if ((obj != null) && (obj instanceof XmlObject))
                ((XmlObject) obj)._setParent(this);
        }
        return this._objDevicetypeDevicename.addAll(coDevicetypeDevicename);
    }

    public DevicetypeDevicename removeDevicetypeDevicename(int nSub) {
        return (DevicetypeDevicename) this._objDevicetypeDevicename.remove(nSub);
    }

    public boolean removeDevicetypeDevicename(DevicetypeDevicename objSub) {
        return this._objDevicetypeDevicename.remove(objSub);
    }

    public void clearDevicetypeDevicenameList() {
        this._objDevicetypeDevicename.clear();
    }

//  ----------------------------------------------------------------------
//       Marshal Methods
//  ----------------------------------------------------------------------

    public Element marshal() {
        Element elem = new Element(get_TagName());
        for (Iterator it = this._objDevicetypeDevicename.iterator(); it.hasNext(); ) {
            DevicetypeDevicename obj = (DevicetypeDevicename) it.next();
            if (obj != null) {
                // The child's own comments go ahead of its element, matching how unmarshal
                // collects the comments that precede a child.
                elem.addComment(obj._marshalCommentList());
                elem.addContent(obj.marshal());
            }
        }
        elem.addComment(this._marshalBottomCommentList());
        return (elem);
    }

    public static DeviceBoard unmarshal(Element elem) {
        if (elem == null)
            return (null);
        DeviceBoard objRet = new DeviceBoard();
        ArrayList vComments = null;
        for (Iterator it = elem.getChildObjects().iterator(); it.hasNext(); ) {
            Object obj = it.next();
            if (obj instanceof Comment) {
                if (vComments == null)
                    vComments = new ArrayList(2);
                vComments.add((Comment) obj);
            } else if (obj instanceof Element) {
                Element elemSub = (Element) obj;
                String sTag = elemSub.getName();
                // Worked case: children [c1, e1, c2, x, c3], where e1 matches the tag and x does
                // not, give e1 the comment c1, drop c2 together with x, and leave c3 for the
                // bottom list.
                if (sTag.equals(DevicetypeDevicename._tagName)) {
                    DevicetypeDevicename objSub = DevicetypeDevicename.unmarshal(elemSub);
                    objRet.addDevicetypeDevicename(objSub);
                    objSub._unmarshalCommentList(vComments);
                    vComments = null;
                } else {
                    // An element with another tag is not read, and the comments pending before it
                    // are discarded.
                    vComments = null;
                }
            }
        }

        // Comments after the last element, or all of them when no element was found, become this
        // object's bottom comments.
        objRet._unmarshalBottomCommentList(vComments);
        return (objRet);
    }

//  ----------------------------------------------------------------------
//       Validation methods
//  ----------------------------------------------------------------------

    public ErrorList validate(boolean bFirstErrorOnly) {
        // Returns null when nothing failed, so callers test for null rather than for an empty
        // list.
        ErrorList el = new ErrorList();
        if (this._objDevicetypeDevicename.size() == 0) {
            el.add(new ElementError(this, class$com$huawei$ilmt$service$devmap$adapter$xml$DevicetypeDevicename == null ? (class$com$huawei$ilmt$service$devmap$adapter$xml$DevicetypeDevicename = class$("com.huawei.ilmt.service.devmap.adapter.xml.DevicetypeDevicename")) : class$com$huawei$ilmt$service$devmap$adapter$xml$DevicetypeDevicename));
            if (bFirstErrorOnly) return (el);
        } else {
            for (Iterator it = this._objDevicetypeDevicename.iterator(); it.hasNext(); ) {
                DevicetypeDevicename objDevicetypeDevicename = (DevicetypeDevicename) it.next();
                if (objDevicetypeDevicename != null) {
                    el.add(objDevicetypeDevicename.validate(bFirstErrorOnly));
                    // With bFirstErrorOnly set, stops at the first child whose result leaves the
                    // list non-empty.
                    if ((bFirstErrorOnly) && (el.size() > 0)) return (el);
                }
            }
        }
        return (el.size() == 0) ? null : el;
    }

//  ----------------------------------------------------------------------
//       Other Methods
//  ----------------------------------------------------------------------

    public java.util.List _getChildren() {
        // Returns at most one entry, the child list itself rather than its elements, and an empty
        // list when there are no children.
        List<Object> vRet = new ArrayList<Object>();

        if ((this._objDevicetypeDevicename != null) && (this._objDevicetypeDevicename.size() > 0))
            vRet.add(this._objDevicetypeDevicename);


        return (vRet);
    }

    public String get_TagName() {
        return (this._tagName);
    }

    // Loads a class by name, reporting a missing class as NoClassDefFoundError
    static Class class$(String x0) {
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException x1) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x1);
        }
    }

}
