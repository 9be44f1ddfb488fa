package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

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

/**
 * Holds a list of locale elements. Validate requires at least one.
 */
public class Resource extends XmlObject {
    public static String _tagName = "resource";
    /** locale */
    protected ArrayList _objLocale = new ArrayList();
    /**
     * Get object array of locale.
     * 
     * @return Array of Locale objects, empty array means NO locale.
     */
    public Locale[] getLocale() {
        // Returns a new array on each call, so changing it does not touch this object's list.
        return (Locale[]) _objLocale.toArray(new Locale[0]);
    }
    /**
     * Set object array of locale. null or empty array means NO locale.
     */
    public void setLocale(Locale[] objArray) {
        // An empty or null array clears the current list in place. A non-empty one swaps in a new
        // list, and views taken earlier from getLocaleList stop following it.
        if (objArray == null || objArray.length == 0) {
            _objLocale.clear();
            return;
        }
        // The array is copied, so later changes to it are not seen. Null entries stay in the list
        // but are skipped by marshal and validate.
        _objLocale = new ArrayList(Arrays.asList(objArray));
        for (int i = 0; i < objArray.length; i++) {
            if (objArray[i] != null) objArray[i]._setParent(this);
        }
    }
    /** Get the index-th locale value. */
    public Locale getLocale(int index) {
        return (Locale) _objLocale.get(index);
    }
    /** Set the index-th locale value. A null value removes the element. */
    public void setLocale(int index, Locale obj) {
        // Null removes the entry, shifting later indexes down by one, instead of storing a null.
        if (obj == null) {
            removeLocale(index);
            return;
        }
        _objLocale.set(index, obj);
        obj._setParent(this);
    }
    /** Get the count of locale. */
    public int getLocaleCount() {
        return _objLocale.size();
    }
    /** Return true if there are NO locale */
    public boolean isNoLocale() {
        return (_objLocale.size() == 0);
    }
    /** Get an unmodifiable view of the list of locale. */
    public java.util.List getLocaleList() {
        return Collections.unmodifiableList(_objLocale);
    }
    /** Append value for locale. */
    public boolean addLocale(Locale obj) {
        if (obj == null) return false;
        obj._setParent(this);
        return _objLocale.add(obj);
    }
    /**
     * Append values for locale.
     * 
     * @param coLocale
     *            Collection of Locale objects.
     */
    public boolean addLocale(Collection coLocale) {
        // Entries are not type-checked. Each must be a Locale or null, because marshal, validate
        // and getLocale cast them. Returns true only if the collection was non-empty.
        if (coLocale == null) return false;
        Iterator it = coLocale.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            if (obj == null) continue;
            if (obj instanceof XmlObject) {
                ((XmlObject) obj)._setParent(this);
            }
        }
        return _objLocale.addAll(coLocale);
    }
    /** Remove the index-th Locale */
    public Locale removeLocale(int index) {
        return (Locale) _objLocale.remove(index);
    }
    /** Remove obj from locale list. */
    public boolean removeLocale(Locale obj) {
        return _objLocale.remove(obj);
    }
    /** Remove all locale. */
    public void clearLocaleList() {
        _objLocale.clear();
    }
    /**
     * Convert this object into an Element.
     */
    @Override
    public Element marshal() {
        Element elem = new Element(get_TagName());
        Iterator it;
        for (it = _objLocale.iterator(); it.hasNext();) {
            Locale obj = (Locale) it.next();
            if (obj != null) {
                elem.addComment(obj._marshalCommentList());
                elem.addContent(obj.marshal());
            }
        }
        elem.addComment(_marshalBottomCommentList());
        return elem;
    }
    /**
     * Unconvert an Element into an Object.
     */
    public static Resource unmarshal(Element elem) {
        if (elem == null) return null;
        Resource __objResource = new Resource();
        ArrayList __comments = null;
        for (Iterator it = elem.getChildObjects().iterator(); it.hasNext();) {
            Object __obj = it.next();
            if (__obj instanceof Comment) {
                if (__comments == null) {
                    __comments = new ArrayList(2);
                }
                __comments.add(__obj);
            } else if (__obj instanceof Element) {
                Element __e = (Element) __obj;
                String __name = __e.getName();
                if (__name.equals(Locale._tagName)) {
                    Locale __objLocale = Locale.unmarshal(__e);
                    // Locale elements are appended in document order, and repeats are all kept.
                    __objResource.addLocale(__objLocale);
                    __objLocale._unmarshalCommentList(__comments);
                }
                // clear comments since it's not used
                __comments = null;
            }
        }
        __objResource._unmarshalBottomCommentList(__comments);
        return __objResource;
    }
    /**
     * Validate this object. this validate method won't validate attribute
     * values and TextElement's text field.
     * 
     * @param firstError
     *            Set to true only if you want this method to return the first
     *            error.
     * @return ErrorList containing one or more ElementError objects. null means
     *         NO error found.
     */
    public ErrorList validate(boolean firstError) {
        ErrorList errors = new ErrorList();
        // An empty list is reported as one ElementError for the Locale class. With firstError set,
        // it returns at once.
        if (_objLocale.size() == 0) {
            errors.add(new ElementError(this,
                localeClass==null? (localeClass=loadClass("com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Locale")):localeClass));
            if (firstError) return errors;
        } else {
            for (Iterator it = _objLocale.iterator(); it.hasNext();) {
                Locale obj = (Locale) it.next();
                if (obj == null) continue;
                errors.add(obj.validate(firstError));
                if (firstError && errors.size() > 0) return errors;
            }
        }
        return (errors.size() == 0) ? null : errors;
    }
    /* get children */
    public java.util.List _getChildren() {
        java.util.List children = new ArrayList();
        // The whole locale list is added as one child entry, not each Locale, and only when it is
        // non-empty.
        if (_objLocale != null && _objLocale.size() > 0) children.add(_objLocale);
        return children;
    }
    public String get_TagName() {
        return _tagName;
    }
    static Class localeClass;
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The failure is wrapped as an unchecked error with the original as its cause, so
            // validate declares no checked exceptions.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
