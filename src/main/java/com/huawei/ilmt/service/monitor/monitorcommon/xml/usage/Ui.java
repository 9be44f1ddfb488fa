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
 * Holds one uiname and one uivalue child, a named UI setting; validate requires both, and marshal
 * always writes the name before the value.
 */
public class Ui extends XmlObject
{
    public static String _tagName = "ui";
    protected Uiname _objUiname;
    protected Uivalue _objUivalue;

    /**
     * @return the text of child element Uiname, or null if it does not exist.
     */
    public String getUinameText()
    {
        if (_objUiname == null) return null;
        return _objUiname.getText();
    };

    /**
     * Sets the text of child element Uiname, creating it if needed; null removes it.
     */
    public void setUinameText(String str)
    {
        if (null == str)
        {
            _objUiname = null;
            return;
        }

        if (_objUiname == null) _objUiname = new Uiname();
        _objUiname.setText(str);
        _objUiname._setParent(this);
    };

    public Uiname getUiname()
    {
        return _objUiname;
    };

    public void setUiname(Uiname obj)
    {
        _objUiname = obj;
        if( null == obj )
            return;
        obj._setParent (this);
    };

    /**
     * @return the text of child element Uivalue, or null if it does not exist.
     */
    public String getUivalueText()
    {
        if (_objUivalue == null) return null;
        return _objUivalue.getText();
    };

    /**
     * Sets the text of child element Uivalue, creating it if needed; null removes it.
     */
    public void setUivalueText(String str)
    {
        if (null == str)
        {
            _objUivalue = null;
            return;
        }

        if (_objUivalue == null) _objUivalue = new Uivalue();
        _objUivalue.setText(str);
        _objUivalue._setParent(this);
    };

    public Uivalue getUivalue()
    {
        return _objUivalue;
    };

    public void setUivalue(Uivalue obj)
    {
        _objUivalue = obj;
        if( null == obj )
            return;
        obj._setParent (this);
    };

    /**
     * Marshals this object to an Element to be added to the parent element.
     */
    public Element marshal()
    {
        Element elem = new Element(get_TagName());

        if (_objUiname != null)
        {
            elem.addComment(_objUiname._marshalCommentList());
            elem.addContent(_objUiname.marshal());
        }
        if (_objUivalue != null)
        {
            elem.addComment(_objUivalue._marshalCommentList());
            elem.addContent(_objUivalue.marshal());
        }

        elem.addComment(_marshalBottomCommentList());

        return elem;
    }

    /**
     * Unmarshals the supplied Element. Comments attach to the next child element, or become bottom
     * comments if no element follows.
     */
    public static Ui unmarshal(Element elem)
    {
        if (null == elem) return null;
        Ui __objUi = new Ui();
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
                if (__name.equals (Uiname._tagName))
                {
                    Uiname  __objUiname = Uiname.unmarshal(__e);
                    __objUi.setUiname(__objUiname);
                    __objUiname._unmarshalCommentList(__comments);
                }
                if (__name.equals (Uivalue._tagName))
                {
                    Uivalue  __objUivalue = Uivalue.unmarshal(__e);
                    __objUi.setUivalue(__objUivalue);
                    __objUivalue._unmarshalCommentList(__comments);
                }
                __comments = null;
            }
        }

        __objUi._unmarshalBottomCommentList(__comments);

        return __objUi;
    }

    /**
     * Validates this Ui and its children; a missing name or value is an ElementError naming the
     * missing class.
     */
    public ErrorList validate(boolean firstErrorOnly)
    {
        ErrorList errors = new ErrorList();

        if (_objUiname != null)
        {
            errors.add(_objUiname.validate(firstErrorOnly));
        }
        else
        {
            errors.add(new ElementError(this, uinameClass == null ? uinameClass = loadClass("com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Uiname") : uinameClass));
        }

        if (firstErrorOnly && errors.size() > 0) { return errors; }

        if (_objUivalue != null)
        {
            errors.add(_objUivalue.validate(firstErrorOnly));
        }
        else
        {
            errors.add(new ElementError(this, uivalueClass == null ? uivalueClass = loadClass("com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Uivalue") : uivalueClass));
        }

        if (firstErrorOnly && errors.size() > 0) { return errors; }
        return errors.size() == 0 ? null : errors;
    }


    public List _getChildren()
    {
        List children = new ArrayList();
        if (_objUiname != null) children.add(_objUiname);
        if (_objUivalue != null) children.add(_objUivalue);
        return children;
    }

    public String get_TagName() { return _tagName; }

    static Class uinameClass;
    static Class uivalueClass;


    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }

}
