/*
 * Maps the show-result-mml-list element to an ordered, growable list of Mmlcmd children. Every
 * path that inserts a non-null command also links this object as its parent. unmarshal gathers
 * each Mmlcmd child in document order and attaches the comments that preceded it. marshal writes
 * the list back the same way. validate requires at least one command and then checks each non-null
 * entry.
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

public class ShowResultMmlList extends XmlObject {

    public static String _tagName = "show-result-mml-list";
    /**
     * Entries may include nulls, which setMmlcmd(array) and addMmlcmd(Collection) let in and which
     * marshal and validate skip.
     */
    protected ArrayList _objMmlcmd = new ArrayList();

    public ShowResultMmlList() {
        super();
    }

    public Mmlcmd[] getMmlcmd() {
        // Returns a fresh array, so changing it does not alter the list.
        return (Mmlcmd[]) _objMmlcmd.toArray(new Mmlcmd[0]);
    }

    public void setMmlcmd(Mmlcmd[] objArray) {
        // Null or empty input clears the current list in place; other input replaces the list with
        // a copy that keeps null entries.
        if (objArray == null || objArray.length == 0) {
            _objMmlcmd.clear();
        } else {
            _objMmlcmd = new ArrayList(Arrays.asList(objArray));
            // Link this as the parent for valid objects.
            for (int i = 0; i < objArray.length; i++) {
                if (objArray[i] != null) {
                    objArray[i]._setParent(this);
                }
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException for any index outside 0 to count minus one.
     */
    public Mmlcmd getMmlcmd(int index) {
        return (Mmlcmd) _objMmlcmd.get(index);
    }

    /**
     * Null removes the entry rather than storing null, and later entries shift down: with three
     * commands, setting index 1 to null leaves two, and the old index 2 becomes index 1.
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
     * The read-only view follows later adds and removals, but not a setMmlcmd(array) call with
     * non-empty input, which swaps in a new list behind it.
     */
    public List getMmlcmdList() {
        return Collections.unmodifiableList(_objMmlcmd);
    }

    public boolean addMmlcmd(Mmlcmd obj) {
        if (obj == null) {
            return false;
        } else {
            obj._setParent(this);
            return _objMmlcmd.add(obj);
        }
    }

    /**
     * Entries are not type-checked: each XmlObject gets this as parent, and all entries, nulls
     * included, are appended in the collection's iteration order.
     */
    public boolean addMmlcmd(Collection coMmlcmd) {
        if (coMmlcmd == null) {
            return false;
        } else {
            Object obj;
            for (Iterator iter = coMmlcmd.iterator(); iter.hasNext();) {
                obj = iter.next();
                if (obj != null && obj instanceof XmlObject) {
                    ((XmlObject) obj)._setParent(this);
                }
            }
            return _objMmlcmd.addAll(coMmlcmd);
        }
    }

    public Mmlcmd removeMmlcmd(int index) {
        return (Mmlcmd) _objMmlcmd.remove(index);
    }

    public boolean removeMmlcmd(Mmlcmd obj) {
        return _objMmlcmd.remove(obj);
    }

    public void clearMmlcmdList() {
        _objMmlcmd.clear();
    }

    public Element marshal() {
        Element elem = new Element(get_TagName());
        for (Iterator iter = _objMmlcmd.iterator(); iter.hasNext();) {
            Mmlcmd obj = (Mmlcmd) iter.next();
            if (obj != null) {
                // Add comments before
                elem.addComment(obj._marshalCommentList());
                elem.addContent(obj.marshal());
            }
        }
        // Process comments at bottom
        elem.addComment(_marshalBottomCommentList());
        return elem;
    }

    public static ShowResultMmlList unmarshal(Element elem) {
        if (elem == null) {
            return null;
        }

        ShowResultMmlList __objShowResultMmlList = new ShowResultMmlList();
        ArrayList __comments = null;

        for (Iterator it = elem.getChildObjects().iterator(); it.hasNext();) {
            Object __obj = it.next();
            if (__obj instanceof Comment) {
                if (__comments == null) {
                    // We lazy-instantiate the comments ArrayList object
                    __comments = new ArrayList(2);
                }
                __comments.add(__obj);
                continue;
            } else if (__obj instanceof Element) {
                Element __e = (Element) __obj;
                String __name = __e.getName();

                // Children with any other tag are ignored, and the reset below drops the comments
                // that preceded them.
                if (__name.equals(Mmlcmd._tagName)) {

                    Mmlcmd __objMmlcmd = Mmlcmd.unmarshal(__e);
                    __objShowResultMmlList.addMmlcmd(__objMmlcmd);
                    // Store comments with Mmlcmd so we retain comment location
                    __objMmlcmd._unmarshalCommentList(__comments);
                }
                __comments = null;
            }
        }
        // Remaining comments (may be null) belong to the bottom of this element
        __objShowResultMmlList._unmarshalBottomCommentList(__comments);

        return __objShowResultMmlList;
    }

    public ErrorList validate(boolean firstError) {
        ErrorList errors = new ErrorList();

        // An empty list adds one ElementError naming the Mmlcmd class; a non-empty list of only
        // nulls adds none, because null entries are skipped.
        if (_objMmlcmd.size() == 0) {

            errors.add(new ElementError(this, (mmlcmdClass == null) ? (mmlcmdClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.Mmlcmd")) : mmlcmdClass));
            if (firstError) {
                return errors;
            }
        } else {
            for (Iterator iter = _objMmlcmd.iterator(); iter.hasNext();) {
                Mmlcmd obj = (Mmlcmd) iter.next();
                if (obj != null) {
                    errors.add(obj.validate(firstError));
                    // With firstError set, the scan stops as soon as the error list is non-empty
                    // after a command's check.
                    if (firstError && errors.size() > 0) {
                        return errors;
                    }
                }
            }
        }

        return (errors.size() == 0) ? null : errors;
    }

    public List _getChildren() {
        List children = new ArrayList();

        // The whole command list goes in as one entry, so three commands give a result of size one
        // and an empty list gives an empty result.
        if (_objMmlcmd != null && _objMmlcmd.size() > 0) {
            children.add(_objMmlcmd);
        }

        return children;
    }

    public String get_TagName() {
        return _tagName;
    }

    // Cached class reference used for validation errors.
    static Class mmlcmdClass;


    /* package */ static Class classForName(String className) {
        // Rethrows a missing class as NoClassDefFoundError with the original as cause, so validate
        // need not handle a checked exception.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
