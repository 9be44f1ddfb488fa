/*
 * Maps a list of Mmlcmd children to and from a "modify-mml-list" XML element in the Borland XML
 * toolkit model. The list lives in one ArrayList, and every setter or adder that stores a non-null
 * child also makes this object its parent. marshal writes the children in list order, each
 * preceded by its own comments. unmarshal rebuilds the list from child elements and hands each one
 * the comments that came just before it. validate treats an empty list as an error and otherwise
 * collects the errors of each child.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class ModifyMmlList extends XmlObject {
    /**
     * Holds Mmlcmd entries in document order; null entries can get in through the array and
     * collection setters, and marshal and validate skip them.
     */
    protected ArrayList _objMmlcmd;

    public ModifyMmlList() {
        _objMmlcmd = new ArrayList();
    }

    public Mmlcmd[] getMmlcmd() {
        return (Mmlcmd[]) _objMmlcmd.toArray(new Mmlcmd[0]);
    }

    /**
     * A null or empty array clears the current list in place; otherwise the list is swapped for a
     * new one, so views from getMmlcmdList taken earlier keep showing the old list.
     */
    public void setMmlcmd(Mmlcmd[] objArray) {
        if (objArray == null || objArray.length == 0) {
            _objMmlcmd.clear();
        } else {
            _objMmlcmd = new ArrayList(Arrays.asList(objArray));
            // Null slots are copied into the list as they are but get no parent.
            for (int i=0;i<objArray.length;i++) {
                if (objArray[i] != null) {
                    objArray[i]._setParent(this);
                }
            }
        }
    }

    public Mmlcmd getMmlcmd(int index) {
        return (Mmlcmd)_objMmlcmd.get(index);
    }

    /**
     * Passing null removes the entry instead, so later entries move down one index.
     */
    public void setMmlcmd(int index, Mmlcmd obj) {
        if (obj == null) {
            removeMmlcmd(index);
        } else {
            _objMmlcmd.set(index, obj);
            obj._setParent(this);
        }
    }

    public int getMmlcmdCount() {
        return _objMmlcmd.size();
    }

    public boolean isNoMmlcmd() {
        return _objMmlcmd.size() == 0;
    }

    /**
     * Read-only view of the current backing list; it tracks add and remove calls but not a later
     * array setMmlcmd, which swaps the list out.
     */
    public java.util.List getMmlcmdList() {
        return Collections.unmodifiableList(_objMmlcmd);
    }

    /**
     * Null is refused with false, so this path never stores a null entry.
     */
    public boolean addMmlcmd(Mmlcmd obj) {
        if (obj == null) {
            return false;
        }
        obj._setParent(this);
        return _objMmlcmd.add(obj);
    }

    public boolean addMmlcmd(java.util.Collection coMmlcmd) {
        if (coMmlcmd == null) {
            return false;
        }
        java.util.Iterator iter = coMmlcmd.iterator();
        Object obj;
        while (iter.hasNext()) {
            obj = iter.next();
            // Only XmlObject elements get a parent, but addAll below appends every element of the
            // collection, nulls included.
            if (obj != null &&  obj instanceof com.borland.xml.toolkit.XmlObject) {
                ((XmlObject) obj)._setParent(this);
            }
        }
        return _objMmlcmd.addAll(coMmlcmd);
    }

    public Mmlcmd removeMmlcmd(int index) {
        return (Mmlcmd)_objMmlcmd.remove(index);
    }

    public boolean removeMmlcmd(Mmlcmd obj) {
        return _objMmlcmd.remove(obj);
    }

    public void clearMmlcmdList() {
        _objMmlcmd.clear();
    }

    /**
     * Each child's comments go in just before its element, and this object's bottom comments go
     * last, after all children.
     */
    public Element marshal() {
        Element elem = new Element(get_TagName());
        java.util.Iterator iter;
        iter = _objMmlcmd.iterator();
        Mmlcmd obj;
        while (iter.hasNext()) {
            obj = (Mmlcmd) iter.next();
            if (obj != null) {
                elem.addComment(obj._marshalCommentList());
                elem.addContent(obj.marshal());
            }
        }
        elem.addComment(_marshalBottomCommentList());
        return elem;
    }

    /**
     * Returns null for a null element; child elements with other tag names are ignored.
     */
    public static ModifyMmlList unmarshal(Element elem) {
        if (elem == null) {
            return null;
        }
        ModifyMmlList __objModifyMmlList = new ModifyMmlList();
        java.util.Iterator iter;
        java.util.List children;
        java.util.ArrayList comments = null;
        children = elem.getChildObjects();
        iter = children.iterator();
        Object temp;
        while(iter.hasNext()) {
            temp = iter.next();
            // Comments are buffered until the next element so they can be attached to it; for
            // example, two comments followed by an mmlcmd element both go to that Mmlcmd.
            if (temp instanceof Comment) {
                if (comments == null) {
                    comments = new ArrayList(2);
                }

                comments.add(temp);
            } else if (temp instanceof Element) {
                Element __e = (Element)temp;
                String __name = __e.getName();
                if (__name.equals(Mmlcmd._tagName)) {
                    Mmlcmd __objMmlcmd = Mmlcmd.unmarshal(__e);
                    __objModifyMmlList.addMmlcmd(__objMmlcmd);
                    __objMmlcmd._unmarshalCommentList(comments);
                }

                // Any element, recognised or not, ends the pending run of comments, so comments
                // placed before an unknown element are dropped.
                comments = null;
            }
        }

        // Comments after the last element are kept as bottom comments, which marshal writes back
        // at the end.
        __objModifyMmlList._unmarshalBottomCommentList(comments);
        return __objModifyMmlList;
    }

    public ErrorList validate(boolean firstError) {
        ErrorList errors = new ErrorList();
        // At least one Mmlcmd is required: an empty list gives a single ElementError naming the
        // Mmlcmd class, loaded on first use and cached in mmlcmdClass.
        if (_objMmlcmd.size() == 0) {
            errors.add(new ElementError(this, mmlcmdClass == null ? (mmlcmdClass = loadClass("com.huawei.ilmt.service.devmap.adapter.xml.Mmlcmd")) : mmlcmdClass));
            if (firstError) {
                return errors;
            }
        } else {
            java.util.Iterator iter = _objMmlcmd.iterator();
            Mmlcmd obj;
            while (iter.hasNext()) {
                obj = (Mmlcmd) iter.next();
                if (obj != null) {
                    errors.add(obj.validate(firstError));
                    // In first-error mode this stops at the first child that reported anything;
                    // otherwise every non-null child is checked.
                    if (firstError && errors.size() > 0) {
                        return errors;
                    }
                }
            }
        }
        // Null, not an empty list, means the object is valid.
        return errors.size() == 0 ? null : errors;
    }

    public java.util.List _getChildren() {
        java.util.List children = new ArrayList();
        if (_objMmlcmd != null && _objMmlcmd.size() > 0) {
            // The list itself is added as one entry, not its items, and nothing is added when it
            // is empty.
            children.add(_objMmlcmd);
        }
        return children;
    }

    public static String _tagName = "modify-mml-list";
    static Class mmlcmdClass;
    public String get_TagName() {
        return _tagName;
    }

    // Resolves a class by name; a missing class surfaces as NoClassDefFoundError.
    static Class loadClass(String className) {
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException notFound) {
                throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(notFound);
            }
        } catch (Throwable thrown) {
            throw thrown;
        }
    }
}
