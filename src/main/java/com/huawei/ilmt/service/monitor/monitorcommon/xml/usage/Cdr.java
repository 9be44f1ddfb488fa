/*
 * Maps a cdr XML element to an object holding at most one key child and a list of value children,
 * and back again. unmarshal walks the element's child objects and keeps comments until the next
 * element, which takes them as its own. marshal writes the key, then each non-null value, each one
 * preceded by its comments, and finally the bottom comments. Every setter and adder sets this
 * object as the child's parent. validate reports a missing key or an empty value list and passes
 * firstErrorOnly down to each child.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Holds one cdrkey and one or more cdrvalue children: the CDR key names a value of the monitor
 * reply, the values give the names it has in this version.
 */
public class Cdr extends XmlObject
{
    public static String _tagName = "cdr";
    protected Cdrkey _objCdrkey;
    /**
     * Can hold null entries when an array with nulls is passed to setCdrvalue; marshal and
     * validate skip them, so a list of only nulls passes the empty check and then reports nothing.
     */
    protected ArrayList _objCdrvalue = new ArrayList();

    /**
     * @return the text of child element Cdrkey, or null if it does not exist.
     */
    public String getCdrkeyText()
    {
        if (_objCdrkey == null) return null;
        return _objCdrkey.getText();
    };

    /**
     * Sets the text of child element Cdrkey, creating it if needed; null removes it.
     */
    public void setCdrkeyText(String str)
    {
        if (null == str)
        {
            _objCdrkey = null;
            return;
        }

        if (_objCdrkey == null) _objCdrkey = new Cdrkey();
        _objCdrkey.setText(str);
        // The parent is set again on every call, so a key created earlier keeps pointing at this
        // object.
        _objCdrkey._setParent(this);
    };

    public Cdrkey getCdrkey()
    {
        return _objCdrkey;
    };

    public void setCdrkey(Cdrkey obj)
    {
        _objCdrkey = obj;
        // Setting null only drops the key; there is no parent to update.
        if( null == obj )
            return;
        obj._setParent (this);
    };

    // main accessor methods for Cdrvalue *
    public Cdrvalue[] getCdrvalue()
    {
        return (Cdrvalue[])_objCdrvalue.toArray(new Cdrvalue[0]);
    }

    public void setCdrvalue(Cdrvalue[] newCdrvalueArray)
    {
        if ((newCdrvalueArray == null) || (newCdrvalueArray.length == 0)) {
            // Null and empty both clear the current list in place, so a view taken earlier from
            // getCdrvalueList shows it empty.
            _objCdrvalue.clear();
            return;
        }

        // Any other array replaces the list object with a copy, so a view taken earlier from
        // getCdrvalueList keeps showing the old items, and later writes to the caller's array do
        // not reach this list.
        _objCdrvalue = new ArrayList(Arrays.asList(newCdrvalueArray));
        for (int i=0; i<newCdrvalueArray.length; i++) {
            // Null items stay in the list but get no parent.
            if (newCdrvalueArray[i] == null)
                continue;
            newCdrvalueArray[i]._setParent(this);
        }
    }

    public Cdrvalue getCdrvalue(int index)
    {
        // Throws IndexOutOfBoundsException unless 0 <= index < getCdrvalueCount().
        return (Cdrvalue)_objCdrvalue.get(index);
    }

    public int getCdrvalueCount()
    {
        return _objCdrvalue.size();
    }

    public List getCdrvalueList()
    {
        return Collections.unmodifiableList(_objCdrvalue);
    }

    public boolean addCdrvalue(Cdrvalue newCdrvalue)
    {
        // A null value is refused and never stored.
        if (newCdrvalue == null)
            return false;

        newCdrvalue._setParent(this);
        return _objCdrvalue.add(newCdrvalue);
    }

    /**
     * Marshals this object to an Element to be added to the parent element; the key is written
     * before the values.
     */
    public Element marshal()
    {
        Element elem = new Element(get_TagName());

        if (_objCdrkey != null)
        {
            elem.addComment(_objCdrkey._marshalCommentList());
            elem.addContent(_objCdrkey.marshal());
        }
        for (Iterator it = _objCdrvalue.iterator(); it.hasNext(); )
        {
            Cdrvalue value = (Cdrvalue)it.next();
            if (value != null)
            {
                elem.addComment(value._marshalCommentList());
                elem.addContent(value.marshal());
            }
        }

        elem.addComment(_marshalBottomCommentList());

        return elem;
    }

    /**
     * Unmarshals the supplied Element. Comments attach to the next child element, or become bottom
     * comments if no element follows.
     */
    public static Cdr unmarshal(Element elem)
    {
        if (null == elem) return null;
        Cdr __objCdr = new Cdr();
        ArrayList __comments = null;

        List listObjects = elem.getChildObjects();
        for (Iterator it = listObjects.iterator(); it.hasNext(); /* empty */)
        {
            Object __obj = it.next();
            if (__obj instanceof Comment)
            {
                if (__comments == null) __comments = new ArrayList(2);
                __comments.add(__obj);
            } 
            else if (__obj instanceof Element)
            {
                Element __e = (Element)__obj;
                String __name = __e.getName();
                // Tag names are matched exactly; an element with any other name is ignored, and
                // the comments pending before it are dropped at the reset below.
                if (__name.equals (Cdrkey._tagName))
                {
                    Cdrkey  __objCdrkey = Cdrkey.unmarshal(__e);
                    __objCdr.setCdrkey(__objCdrkey);
                    // The key takes the comments gathered since the previous element; a second
                    // cdrkey element replaces the first.
                    __objCdrkey._unmarshalCommentList(__comments);
                }
                if (__name.equals (Cdrvalue._tagName))
                {
                    Cdrvalue  __objCdrvalue = Cdrvalue.unmarshal(__e);
                    __objCdr.addCdrvalue(__objCdrvalue);
                    __objCdrvalue._unmarshalCommentList(__comments);
                }
                __comments = null;
            }
        }

        // Comments after the last element become bottom comments; this is null when there are
        // none.
        __objCdr._unmarshalBottomCommentList(__comments);

        return __objCdr;
    }

    /**
     * Validates this Cdr and its children; a missing key, or no value at all, is an ElementError
     * naming the missing class.
     */
    public ErrorList validate(boolean firstErrorOnly)
    {
        ErrorList errors = new ErrorList();

        if (_objCdrkey != null)
        {
            errors.add(_objCdrkey.validate(firstErrorOnly));
        }
        else
        {
            // The class is loaded on first use and cached in the static field; if it cannot be
            // found, loadClass throws NoClassDefFoundError.
            errors.add(new ElementError(this, cdrkeyClass == null ? cdrkeyClass = loadClass("com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Cdrkey") : cdrkeyClass));
        }

        // With firstErrorOnly, a key error stops the check before the values are looked at.
        if (firstErrorOnly && errors.size() > 0) { return errors; }

        if (_objCdrvalue.size() == 0)
        {
            errors.add(new ElementError(this, cdrvalueClass == null ? cdrvalueClass = loadClass("com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Cdrvalue") : cdrvalueClass));
        }
        else
        {
            for (Iterator it = _objCdrvalue.iterator(); it.hasNext(); )
            {
                Cdrvalue value = (Cdrvalue)it.next();
                if (value != null)
                {
                    errors.add(value.validate(firstErrorOnly));
                    if (firstErrorOnly && errors.size() > 0) { return errors; }
                }
            }
        }

        if (firstErrorOnly && errors.size() > 0) { return errors; }
        // Null, not an empty list, means valid, so callers test for null.
        return errors.size() == 0 ? null : errors;
    }


    public List _getChildren()
    {
        List children = new ArrayList();
        if (_objCdrkey != null) children.add(_objCdrkey);
        // The whole value list is added as one entry, not one entry per value.
        if (_objCdrvalue != null && _objCdrvalue.size() > 0) children.add(_objCdrvalue);
        return children;
    }

    public String get_TagName() { return _tagName; }

    static Class cdrkeyClass;
    static Class cdrvalueClass;


    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            // initCause returns Throwable, so the cast restores the error type that is thrown.
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }

}
