package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Binds a locale element with a country attribute and at most one reskey and one resvalue child.
 * Validate treats both children as required.
 */
public class Locale extends XmlObject {
    public static String _tagName = "locale";
    /** country (required attribute) */
    public Attribute country = new Attribute("country", "CDATA", "REQUIRED", "");
    /** reskey */
    protected Reskey _objReskey;
    /** resvalue */
    protected Resvalue _objResvalue;
    /**
     * Returns country value.
     */
    public String getCountry() {
        return country.getValue();
    }
    /**
     * Set country value.
     * 
     * required attribute
     */
    public void setCountry(String value_) {
        this.country.setValue(value_);
    }
    /**
     * returns text() value of child object (Reskey.text) null means the value
     * is not set.
     * 
     * @see #getReskey
     */
    public String getReskeyText() {
        return _objReskey == null ? null : _objReskey.getText();
    }
    /**
     * sets text() value of child Reskey. If text is null, the object is removed.
     * 
     * @see #setReskey
     */
    public void setReskeyText(String text) {
        // A null text removes the child instead of keeping an empty reskey, so marshal then leaves
        // the element out.
        if (text == null) {
            _objReskey = null;
            return;
        }
        if (_objReskey == null) {
            _objReskey = new Reskey();
        }
        _objReskey.setText(text);
        _objReskey._setParent(this);
    }
    /**
     * Returns child object reskey. null means the value is not set.
     */
    public Reskey getReskey() {
        return _objReskey;
    }
    /**
     * Sets child object reskey. null means the value is not set.
     */
    public void setReskey(Reskey obj) {
        // The field is assigned before the null check, so passing null clears any existing reskey.
        _objReskey = obj;
        if (obj == null) return;
        obj._setParent(this);
    }
    /**
     * returns text() value of child object (Resvalue.text) null means the value
     * is not set.
     * 
     * @see #getResvalue
     */
    public String getResvalueText() {
        return _objResvalue == null ? null : _objResvalue.getText();
    }
    /**
     * sets text() value of child Resvalue. If text is null, the object is
     * removed.
     * 
     * @see #setResvalue
     */
    public void setResvalueText(String text) {
        if (text == null) {
            _objResvalue = null;
            return;
        }
        if (_objResvalue == null) {
            _objResvalue = new Resvalue();
        }
        _objResvalue.setText(text);
        _objResvalue._setParent(this);
    }
    /**
     * Returns child object resvalue. null means the value is not set.
     */
    public Resvalue getResvalue() {
        return _objResvalue;
    }
    /**
     * Sets child object resvalue. null means the value is not set.
     */
    public void setResvalue(Resvalue obj) {
        _objResvalue = obj;
        if (obj == null) return;
        obj._setParent(this);
    }
    /**
     * Convert this object into an Element.
     */
    @Override
    public Element marshal() {
        // Children are always written reskey first, then resvalue, whatever order they were read
        // in. Each child's leading comments go just before it.
        Element elem = new Element(get_TagName());
        elem.addAttribute(country.marshal());
        if (_objReskey != null) {
            elem.addComment(_objReskey._marshalCommentList());
            elem.addContent(_objReskey.marshal());
        }
        if (_objResvalue != null) {
            elem.addComment(_objResvalue._marshalCommentList());
            elem.addContent(_objResvalue.marshal());
        }
        // Bottom comments are written after all children, so comments that trail the last child
        // survive a round trip.
        elem.addComment(_marshalBottomCommentList());
        return elem;
    }
    /**
     * Unconvert an Element into an Object.
     */
    public static Locale unmarshal(Element elem) {
        if (elem == null) return null;
        Locale __objLocale = new Locale();
        if (__objLocale != null) {
            // The attribute is copied as found. A missing country is rejected neither here nor in
            // validate.
            __objLocale.country.setValue(elem.getAttribute("country"));
        }
        ArrayList __comments = null;
        for (Iterator it = elem.getChildObjects().iterator(); it.hasNext();) {
            Object __obj = it.next();
            // Comments are collected until the next element and then attached to it as its leading
            // comments.
            if (__obj instanceof Comment) {
                if (__comments == null) {
                    __comments = new ArrayList(2);
                }
                __comments.add(__obj);
            } else if (__obj instanceof Element) {
                Element __e = (Element) __obj;
                String __name = __e.getName();
                // Elements with any other name are skipped, and the comments gathered before them
                // are dropped.
                if (__name.equals(Reskey._tagName)) {
                    Reskey __objReskey = Reskey.unmarshal(__e);
                    // A repeated reskey element replaces the earlier one, so only the last
                    // survives.
                    __objLocale.setReskey(__objReskey);
                    __objReskey._unmarshalCommentList(__comments);
                }
                if (__name.equals(Resvalue._tagName)) {
                    Resvalue __objResvalue = Resvalue.unmarshal(__e);
                    __objLocale.setResvalue(__objResvalue);
                    __objResvalue._unmarshalCommentList(__comments);
                }
                // clear comments since it's not used
                __comments = null;
            }
        }
        // Only comments after the last child element reach here. The list is null when there are
        // none.
        __objLocale._unmarshalBottomCommentList(__comments);
        return __objLocale;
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
        // A missing reskey or resvalue each adds an ElementError naming the absent class. With
        // firstError set, a reskey problem returns before resvalue is checked.
        ErrorList errors = new ErrorList();
        if (_objReskey != null) {
            errors.add(_objReskey.validate(firstError));
        } else {
            errors.add(new ElementError(this,
                reskeyClass==null? (reskeyClass=loadClass("com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Reskey")):reskeyClass));
        }
        if (firstError && errors.size() > 0) return errors;
        if (_objResvalue != null) {
            errors.add(_objResvalue.validate(firstError));
        } else {
            errors.add(new ElementError(this,
                resvalueClass==null? (resvalueClass=loadClass("com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Resvalue")):resvalueClass));
        }
        if (firstError && errors.size() > 0) return errors;
        return (errors.size() == 0) ? null : errors;
    }
    /* get children */
    public List _getChildren() {
        // Each present child is added on its own, so the list holds 0 to 2 entries.
        List children = new ArrayList();
        if (_objReskey != null) children.add(_objReskey);
        if (_objResvalue != null) children.add(_objResvalue);
        return children;
    }
    public String get_TagName() {
        return _tagName;
    }
    /**
     * Cached lazily by validate without synchronization. Concurrent callers may each look the
     * class up, which only repeats the lookup.
     */
    static Class reskeyClass;
    static Class resvalueClass;
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // ClassNotFoundException is wrapped in an unchecked error, with the original kept as
            // its cause, so validate declares no checked exceptions.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
