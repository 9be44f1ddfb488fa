package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds one returncodekey and one returncodevalue child; validate requires both, and marshal
 * always writes the key before the value.
 */
public class Returncodepair extends XmlObject
{
    public static String _tagName = "returncodepair";
    protected Returncodekey _objReturncodekey;
    protected Returncodevalue _objReturncodevalue;

    /**
     * This method gets text contained by child element Returncodekey.<br>
     * The returned text will be null if one of the parent objects is null.
     *
     * @return A reference to a String containing the text data or null if text data is not accessible.
     */
    public String getReturncodekeyText()
    {
        if (_objReturncodekey == null) return null;
        return _objReturncodekey.getText();
    };

    /**
     * This method sets text of child element Returncodekey.<br>
     * If one of the parent objects is null, it will be instantiated.
     * <p>
     * @param str A reference to the string to set the text data to.
     */
    public void setReturncodekeyText(String str)
    {
        // A null string removes the child altogether rather than leaving an empty tag, so the next
        // marshal omits returncodekey.
        if (null == str)
        {
            _objReturncodekey = null;
            return;
        }

        // An existing child is reused, so comments already attached to it are kept when only its
        // text changes.
        if (_objReturncodekey == null) _objReturncodekey = new Returncodekey();
        _objReturncodekey.setText(str);
        // The parent link is set on every call, for a reused child as well as a new one.
        _objReturncodekey._setParent(this);
    };

    /**
     *
     * @return A reference to Returncodekey or null if it does not exist.
     * @see Returncodekey
     */
    public Returncodekey getReturncodekey()
    {
        return _objReturncodekey;
    };

    /**
     *
     * @param obj A reference to an object of type Returncodekey
     * @see Returncodekey
     */
    public void setReturncodekey(Returncodekey obj)
    {
        // The field is assigned before the null check, so passing null clears the child.
        _objReturncodekey = obj;
        if( null == obj )
            return;
        obj._setParent (this);
    };

    /**
     * This method gets text contained by child element Returncodevalue.<br>
     * The returned text will be null if one of the parent objects is null.
     *
     * @return A reference to a String containing the text data or null if text data is not accessible.
     */
    public String getReturncodevalueText()
    {
        if (_objReturncodevalue == null) return null;
        return _objReturncodevalue.getText();
    };

    /**
     * This method sets text of child element Returncodevalue.<br>
     * If one of the parent objects is null, it will be instantiated.
     * <p>
     * @param str A reference to the string to set the text data to.
     */
    public void setReturncodevalueText(String str)
    {
        if (null == str)
        {
            _objReturncodevalue = null;
            return;
        }

        if (_objReturncodevalue == null) _objReturncodevalue = new Returncodevalue();
        _objReturncodevalue.setText(str);
        _objReturncodevalue._setParent(this);
    };

    /**
     *
     * @return A reference to Returncodevalue or null if it does not exist.
     * @see Returncodevalue
     */
    public Returncodevalue getReturncodevalue()
    {
        return _objReturncodevalue;
    };

    /**
     *
     * @param obj A reference to an object of type Returncodevalue
     * @see Returncodevalue
     */
    public void setReturncodevalue(Returncodevalue obj)
    {
        _objReturncodevalue = obj;
        if( null == obj )
            return;
        obj._setParent (this);
    };

    /**
     * This method marshals this object to an existing <code>com.borland.xml.toolkit.Element</code> that will be added to the parent element being marshalled.<br>
     * This method may be useful when implementing custom marshalling.<br>
     *
     * @return A reference to an object of type <code>com.borland.xml.toolkit.Element</code> containing a representation of this object to be added to the parent element.
     */
    public Element marshal()
    {
        // Each child's leading comments go in just before its element, and the bottom comments
        // close the element; unmarshal splits comments the same way.
        Element elem = new Element(get_TagName());

        if (_objReturncodekey != null)
        {
            elem.addComment(_objReturncodekey._marshalCommentList());
            elem.addContent(_objReturncodekey.marshal());
        }
        if (_objReturncodevalue != null)
        {
            elem.addComment(_objReturncodevalue._marshalCommentList());
            elem.addContent(_objReturncodevalue.marshal());
        }

        elem.addComment(_marshalBottomCommentList());

        return elem;
    }

    /**
     * This method unmarshals the supplied <code>com.borland.xml.toolkit.Element</code> and returns a reference to the resulting object of type Returncodepair that was deserialized.<br>
     * This method handles mixed content, and can be used for custom unmarshalling.<br>
     *
     * @param elem An object of type Element to deserialize.<br>
     * @return A reference to a new object of type Returncodepair.
     */
    public static Returncodepair unmarshal(Element elem)
    {
        if (null == elem) return null;
        Returncodepair __objReturncodepair = new Returncodepair();
        // Holds the comments seen since the last element; they attach to the next child element,
        // or become bottom comments if no element follows.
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
                // A repeated tag replaces the earlier child, so the last occurrence wins.
                if (__name.equals (Returncodekey._tagName))
                {
                    // Custom Unmarshal Returncodekey
                    Returncodekey  __objReturncodekey = Returncodekey.unmarshal(__e);
                    __objReturncodepair.setReturncodekey(__objReturncodekey);
                    // Comments are attached after the child is stored, on the same object the pair
                    // now holds.
                    __objReturncodekey._unmarshalCommentList(__comments);
                    }
                if (__name.equals (Returncodevalue._tagName))
                {
                    // Custom Unmarshal Returncodevalue
                    Returncodevalue  __objReturncodevalue = Returncodevalue.unmarshal(__e);
                    __objReturncodepair.setReturncodevalue(__objReturncodevalue);
                    __objReturncodevalue._unmarshalCommentList(__comments);
                    }
                // This is reset after every element, including unrecognised tags, so comments
                // before an unknown element are dropped.
                __comments = null;
            }
        }

        // Only comments after the last element are still held here.
        __objReturncodepair._unmarshalBottomCommentList(__comments);

        return __objReturncodepair;
    }

    /**
     * This method validates this Returncodepair object and all its descendents/children. Refer to {@link com.borland.xml.toolkit.XmlObject} for more details.
     *
     * @param firstErrorOnly A true or false flag indicating whether to return after encountering at least one error or not.
     * @return A reference to an {@link com.borland.xml.toolkit.ErrorList} object containing all or one of the errors that occurred during validation or null if there are no errors.<br>
     *         Note: These errors do not contain line/column or url/line/column information.
     */
    public ErrorList validate(boolean firstErrorOnly)
    {
        // A missing key or value is reported as an ElementError that names the missing class.
        ErrorList errors = new ErrorList();

        // Begin Validation
        if (_objReturncodekey != null)
        {
            errors.add(_objReturncodekey.validate(firstErrorOnly));
        }
        else
        {
            // The Class object is looked up once and cached in the static field for later calls.
            errors.add(new ElementError(this, returncodekeyClass == null ? returncodekeyClass = loadClass("com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Returncodekey") : returncodekeyClass));
        }

        // With firstErrorOnly set, the value is not checked once the key has produced an error.
        if (firstErrorOnly && errors.size() > 0) { return errors; }

        if (_objReturncodevalue != null)
        {
            errors.add(_objReturncodevalue.validate(firstErrorOnly));
        }
        else
        {
            errors.add(new ElementError(this, returncodevalueClass == null ? returncodevalueClass = loadClass("com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Returncodevalue") : returncodevalueClass));
        }

        if (firstErrorOnly && errors.size() > 0) { return errors; }
        // A valid object returns null, not an empty list.
        return errors.size() == 0 ? null : errors;
    }


    public List _getChildren()
    {
        List children = new ArrayList();
        // Only children that are present are listed, in the same order marshal writes them.
        if (_objReturncodekey != null) children.add(_objReturncodekey);
        if (_objReturncodevalue != null) children.add(_objReturncodevalue);
        return children;
    }

    public String get_TagName() { return _tagName; }

    static Class returncodekeyClass;
    static Class returncodevalueClass;


    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            // Rethrown as an Error so validate declares no checked exception; the original
            // exception is kept as the cause.
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }

}
