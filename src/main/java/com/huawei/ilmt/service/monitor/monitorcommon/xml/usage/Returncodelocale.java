package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Binds a returncodelocale element: a country attribute and any number of returncodepair children.
 * Unlike Resource, an empty list passes validation.
 */
public class Returncodelocale extends XmlObject {
    public static String _tagName = "returncodelocale";
    /** country (required attribute) */
    public Attribute country = new Attribute("country", "CDATA", "REQUIRED", "");
    /** returncodepair */
    protected ArrayList _objReturncodepair = new ArrayList();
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
     * Get object array of returncodepair.
     * 
     * @return Array of Returncodepair objects, empty array means NO
     *         returncodepair.
     */
    public Returncodepair[] getReturncodepair() {
        // Returns a new array on each call. Changes to it do not reach the list.
        return (Returncodepair[]) _objReturncodepair.toArray(new Returncodepair[0]);
    }
    /**
     * Set object array of returncodepair. null or empty array means NO
     * returncodepair.
     */
    public void setReturncodepair(Returncodepair[] objArray) {
        // Null or empty clears the existing list in place. Any other array replaces the list
        // object, so views taken earlier from getReturncodepairList stop following it.
        if (objArray == null || objArray.length == 0) {
            _objReturncodepair.clear();
            return;
        }
        // The array is copied. Null entries stay in the list, count toward getReturncodepairCount,
        // and are skipped by marshal and validate.
        _objReturncodepair = new ArrayList(Arrays.asList(objArray));
        for (int i = 0; i < objArray.length; i++) {
            if (objArray[i] != null) objArray[i]._setParent(this);
        }
    }
    /** Get the index-th returncodepair value. */
    public Returncodepair getReturncodepair(int index) {
        return (Returncodepair) _objReturncodepair.get(index);
    }
    /** Set the index-th returncodepair value. A null value removes the element. */
    public void setReturncodepair(int index, Returncodepair obj) {
        // Null removes the entry and shifts later indexes down, rather than storing a null.
        if (obj == null) {
            removeReturncodepair(index);
            return;
        }
        _objReturncodepair.set(index, obj);
        obj._setParent(this);
    }
    /** Get the count of returncodepair. */
    public int getReturncodepairCount() {
        return _objReturncodepair.size();
    }
    /** Return true if there are NO returncodepair */
    public boolean isNoReturncodepair() {
        return (_objReturncodepair.size() == 0);
    }
    /** Get an unmodifiable view of the list of returncodepair. */
    public java.util.List getReturncodepairList() {
        // A live read-only view of the current list object. Callers cannot add or remove through
        // it.
        return Collections.unmodifiableList(_objReturncodepair);
    }
    /** Append value for returncodepair. */
    public boolean addReturncodepair(Returncodepair obj) {
        if (obj == null) return false;
        obj._setParent(this);
        return _objReturncodepair.add(obj);
    }
    /**
     * Append values for returncodepair.
     * 
     * @param coReturncodepair
     *            Collection of Returncodepair objects.
     */
    public boolean addReturncodepair(Collection coReturncodepair) {
        // Entries are not type-checked. Anything other than a Returncodepair or null makes the
        // casts in marshal, validate and getReturncodepair fail. Returns true only if the
        // collection was non-empty.
        if (coReturncodepair == null) return false;
        Iterator it = coReturncodepair.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            if (obj == null) continue;
            if (obj instanceof XmlObject) {
                ((XmlObject) obj)._setParent(this);
            }
        }
        return _objReturncodepair.addAll(coReturncodepair);
    }
    /** Remove the index-th Returncodepair */
    public Returncodepair removeReturncodepair(int index) {
        return (Returncodepair) _objReturncodepair.remove(index);
    }
    /** Remove obj from returncodepair list. */
    public boolean removeReturncodepair(Returncodepair obj) {
        return _objReturncodepair.remove(obj);
    }
    /** Remove all returncodepair. */
    public void clearReturncodepairList() {
        _objReturncodepair.clear();
    }
    /**
     * Convert this object into an Element.
     */
    @Override
    public Element marshal() {
        Element elem = new Element(get_TagName());
        // The country attribute is always written, even when it was never set.
        elem.addAttribute(country.marshal());
        Iterator it;
        for (it = _objReturncodepair.iterator(); it.hasNext();) {
            Returncodepair obj = (Returncodepair) it.next();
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
    public static Returncodelocale unmarshal(Element elem) {
        if (elem == null) return null;
        Returncodelocale __objReturncodelocale = new Returncodelocale();
        if (__objReturncodelocale != null) {
            // Copied as found. Neither unmarshal nor validate rejects a missing country.
            __objReturncodelocale.country.setValue(elem.getAttribute("country"));
        }
        ArrayList __comments = null;
        for (Iterator it = elem.getChildObjects().iterator(); it.hasNext();) {
            Object __obj = it.next();
            // Comments gathered before a returncodepair become its leading comments. Those before
            // any other element are dropped, and those after the last element become bottom
            // comments.
            if (__obj instanceof Comment) {
                if (__comments == null) {
                    __comments = new ArrayList(2);
                }
                __comments.add(__obj);
            } else if (__obj instanceof Element) {
                Element __e = (Element) __obj;
                String __name = __e.getName();
                // Pairs are appended in document order, and duplicates are all kept.
                if (__name.equals(Returncodepair._tagName)) {
                    Returncodepair __objReturncodepair = Returncodepair.unmarshal(__e);
                    __objReturncodelocale.addReturncodepair(__objReturncodepair);
                    __objReturncodepair._unmarshalCommentList(__comments);
                }
                // clear comments since it's not used
                __comments = null;
            }
        }
        __objReturncodelocale._unmarshalBottomCommentList(__comments);
        return __objReturncodelocale;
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
        // Only the pairs are checked. The country attribute and an empty list raise no error, and
        // with firstError set the first failing pair ends the loop.
        ErrorList errors = new ErrorList();
        for (Iterator it = _objReturncodepair.iterator(); it.hasNext();) {
            Returncodepair obj = (Returncodepair) it.next();
            if (obj == null) continue;
            errors.add(obj.validate(firstError));
            if (firstError && errors.size() > 0) return errors;
        }
        return (errors.size() == 0) ? null : errors;
    }
    /* get children */
    public java.util.List _getChildren() {
        java.util.List children = new ArrayList();
        // The pair list is added as one child entry, not pair by pair, and only when it is
        // non-empty.
        if (_objReturncodepair != null && _objReturncodepair.size() > 0)
            children.add(_objReturncodepair);
        return children;
    }
    public String get_TagName() {
        return _tagName;
    }
}
