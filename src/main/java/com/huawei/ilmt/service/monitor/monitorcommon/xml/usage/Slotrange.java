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
 * Holds one slotmin and one slotmax child as text. Validate requires both, marshal writes min
 * before max, and no check here compares the two values.
 */
public class Slotrange extends XmlObject
{
    public static String _tagName = "slotrange";
    protected Slotmin _objSlotmin;
    protected Slotmax _objSlotmax;

    /**
     * This method gets text contained by child element Slotmin.<br>
     * The returned text will be null if one of the parent objects is null.
     *
     * @return A reference to a String containing the text data or null if text data is not accessible.
     */
    public String getSlotminText()
    {
        if (_objSlotmin == null) return null;
        return _objSlotmin.getText();
    };

    /**
     * This method sets text of child element Slotmin.<br>
     * If one of the parent objects is null, it will be instantiated.
     * <p>
     * @param str A reference to the string to set the text data to.
     */
    public void setSlotminText(String str)
    {
        // A null string removes the slotmin child rather than leaving an empty tag, so validate
        // will then report it as missing.
        if (null == str)
        {
            _objSlotmin = null;
            return;
        }

        // An existing child is reused, so its attached comments survive a change of text.
        if (_objSlotmin == null) _objSlotmin = new Slotmin();
        _objSlotmin.setText(str);
        _objSlotmin._setParent(this);
    };

    /**
     *
     * @return A reference to Slotmin or null if it does not exist.
     * @see Slotmin
     */
    public Slotmin getSlotmin()
    {
        return _objSlotmin;
    };

    /**
     *
     * @param obj A reference to an object of type Slotmin
     * @see Slotmin
     */
    public void setSlotmin(Slotmin obj)
    {
        // The field is assigned before the null check, so passing null clears slotmin.
        _objSlotmin = obj;
        if( null == obj )
            return;
        obj._setParent (this);
    };

    /**
     * This method gets text contained by child element Slotmax.<br>
     * The returned text will be null if one of the parent objects is null.
     *
     * @return A reference to a String containing the text data or null if text data is not accessible.
     */
    public String getSlotmaxText()
    {
        if (_objSlotmax == null) return null;
        return _objSlotmax.getText();
    };

    /**
     * This method sets text of child element Slotmax.<br>
     * If one of the parent objects is null, it will be instantiated.
     * <p>
     * @param str A reference to the string to set the text data to.
     */
    public void setSlotmaxText(String str)
    {
        // A null string removes the slotmax child rather than leaving an empty tag.
        if (null == str)
        {
            _objSlotmax = null;
            return;
        }

        if (_objSlotmax == null) _objSlotmax = new Slotmax();
        _objSlotmax.setText(str);
        _objSlotmax._setParent(this);
    };

    /**
     *
     * @return A reference to Slotmax or null if it does not exist.
     * @see Slotmax
     */
    public Slotmax getSlotmax()
    {
        return _objSlotmax;
    };

    /**
     *
     * @param obj A reference to an object of type Slotmax
     * @see Slotmax
     */
    public void setSlotmax(Slotmax obj)
    {
        // The field is assigned before the null check, so passing null clears slotmax.
        _objSlotmax = obj;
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
        // Each child's comments come just before its element, and the bottom comments come last;
        // unmarshal splits comments back out the same way.
        Element elem = new Element(get_TagName());

        if (_objSlotmin != null)
        {
            elem.addComment(_objSlotmin._marshalCommentList());
            elem.addContent(_objSlotmin.marshal());
        }
        if (_objSlotmax != null)
        {
            elem.addComment(_objSlotmax._marshalCommentList());
            elem.addContent(_objSlotmax.marshal());
        }

        elem.addComment(_marshalBottomCommentList());

        return elem;
    }

    /**
     * This method unmarshals the supplied <code>com.borland.xml.toolkit.Element</code> and returns a reference to the resulting object of type Slotrange that was deserialized.<br>
     * This method handles mixed content, and can be used for custom unmarshalling.<br>
     *
     * @param elem An object of type Element to deserialize.<br>
     * @return A reference to a new object of type Slotrange.
     */
    public static Slotrange unmarshal(Element elem)
    {
        if (null == elem) return null;
        Slotrange __objSlotrange = new Slotrange();
        // Holds the comments seen since the last element; they go to the next child element, or
        // become bottom comments if no element follows.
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
                // A repeated tag replaces the earlier child, so the last slotmin or slotmax wins.
                // Element order in the input does not matter.
                if (__name.equals (Slotmin._tagName))
                {
                    // Custom Unmarshal Slotmin
                    Slotmin  __objSlotmin = Slotmin.unmarshal(__e);
                    __objSlotrange.setSlotmin(__objSlotmin);
                    // Comments are attached after the child is stored on the range.
                    __objSlotmin._unmarshalCommentList(__comments);
                    }
                if (__name.equals (Slotmax._tagName))
                {
                    // Custom Unmarshal Slotmax
                    Slotmax  __objSlotmax = Slotmax.unmarshal(__e);
                    __objSlotrange.setSlotmax(__objSlotmax);
                    __objSlotmax._unmarshalCommentList(__comments);
                    }
                // This is reset after every element, so comments before an unrecognised tag are
                // dropped.
                __comments = null;
            }
        }

        // Only the comments after the last element remain here.
        __objSlotrange._unmarshalBottomCommentList(__comments);

        return __objSlotrange;
    }

    /**
     * This method validates this Slotrange object and all its descendents/children. Refer to {@link com.borland.xml.toolkit.XmlObject} for more details.
     *
     * @param firstErrorOnly A true or false flag indicating whether to return after encountering at least one error or not.
     * @return A reference to an {@link com.borland.xml.toolkit.ErrorList} object containing all or one of the errors that occurred during validation or null if there are no errors.<br>
     *         Note: These errors do not contain line/column or url/line/column information.
     */
    public ErrorList validate(boolean firstErrorOnly)
    {
        // A missing slotmin or slotmax is reported as an ElementError that names the missing
        // class.
        ErrorList errors = new ErrorList();

        // Begin Validation
        if (_objSlotmin != null)
        {
            errors.add(_objSlotmin.validate(firstErrorOnly));
        }
        else
        {
            // The Class object is loaded on first use and cached in the static field.
            errors.add(new ElementError(this, slotminClass == null ? slotminClass = loadClass("com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Slotmin") : slotminClass));
        }

        // With firstErrorOnly set, slotmax is not checked once slotmin has produced an error.
        if (firstErrorOnly && errors.size() > 0) { return errors; }

        if (_objSlotmax != null)
        {
            errors.add(_objSlotmax.validate(firstErrorOnly));
        }
        else
        {
            errors.add(new ElementError(this, slotmaxClass == null ? slotmaxClass = loadClass("com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Slotmax") : slotmaxClass));
        }

        if (firstErrorOnly && errors.size() > 0) { return errors; }
        // A valid range returns null, not an empty list.
        return errors.size() == 0 ? null : errors;
    }


    public List _getChildren()
    {
        List children = new ArrayList();
        // Only children that are present are listed, min before max, the same order marshal uses.
        if (_objSlotmin != null) children.add(_objSlotmin);
        if (_objSlotmax != null) children.add(_objSlotmax);
        return children;
    }

    public String get_TagName() { return _tagName; }

    static Class slotminClass;
    static Class slotmaxClass;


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
