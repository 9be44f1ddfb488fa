/*
 * Holds an XML item element with one name and one show child, and converts between a parsed
 * Element and objects. unmarshal reads the children in order, builds each known one through its
 * own unmarshal, and stores it with the setters, which also set the parent link. marshal writes
 * name then show, and validate treats both children as required.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Item extends XmlObject
{

    public Item() { }

    public String getNameText()
    {
        return _objName != null ? _objName.getText() : null;
    }

    /**
     * Null removes the name child. Otherwise the existing Name object is kept and only its text is
     * replaced; one is created only when absent.
     */
    public void setNameText(String text)
    {
        if(text == null)
        {
            _objName = null;
            return;
        } else
        {
            if(_objName == null)
                _objName = new Name();
            _objName.setText(text);
            _objName._setParent(this);
            return;
        }
    }

    public Name getName()
    {
        return _objName;
    }

    public void setName(Name obj)
    {
        _objName = obj;
        if(obj != null)
        {
            obj._setParent(this);
            return;
        }
    }

    public String getShowText()
    {
        return _objShow != null ? _objShow.getText() : null;
    }

    /**
     * Same as setNameText for the show child: null clears it, and the object is reused when
     * present.
     */
    public void setShowText(String text)
    {
        if(text == null)
        {
            _objShow = null;
            return;
        } else
        {
            if(_objShow == null)
                _objShow = new Show();
            _objShow.setText(text);
            _objShow._setParent(this);
            return;
        }
    }

    public Show getShow()
    {
        return _objShow;
    }

    public void setShow(Show obj)
    {
        _objShow = obj;
        if(obj != null)
        {
            obj._setParent(this);
            return;
        }
    }

    /**
     * Output order is always name then show, each preceded by its own comments, with bottom
     * comments last; a null child is omitted rather than written empty.
     */
    public Element marshal()
    {
        Element __outElem = new Element(get_TagName());
        if(_objName != null)
        {
            __outElem.addComment(_objName._marshalCommentList());
            __outElem.addContent(_objName.marshal());
        }
        if(_objShow != null)
        {
            __outElem.addComment(_objShow._marshalCommentList());
            __outElem.addContent(_objShow.marshal());
        }
        __outElem.addComment(_marshalBottomCommentList());
        return __outElem;
    }

    /**
     * Comments are buffered until the next element and given to it; for example, [comment, show,
     * name] attaches the comment to show. The buffer is cleared after every element, so comments
     * before an unrecognised element are lost, and a second name or show element overwrites the
     * first.
     */
    public static Item unmarshal(Element __inElem)
    {
        if(__inElem == null)
            return null;
        Item __objItem = new Item();
        ArrayList __commentList = null;
        Object __inObj;
        String __inName;
        for(Iterator it = __inElem.getChildObjects().iterator(); it.hasNext();)
        {
            __inObj = it.next();
            if(__inObj instanceof Comment)
            {
                if(__commentList == null)
                    __commentList = new ArrayList(2);
                __commentList.add(__inObj);
                continue;
            }
            if(!(__inObj instanceof Element))
                continue;
            Element __e = (Element)__inObj;
            __inName = __e.getName();
            if(__inName.equals(Name._tagName))
            {
                Name __objName = Name.unmarshal(__e);
                __objItem.setName(__objName);
                __objName._unmarshalCommentList(__commentList);
            }
            if(__inName.equals(Show._tagName))
            {
                Show __objShow = Show.unmarshal(__e);
                __objItem.setShow(__objShow);
                __objShow._unmarshalCommentList(__commentList);
            }
            __commentList = null;
        }

        __objItem._unmarshalBottomCommentList(__commentList);
        return __objItem;
    }

    /**
     * A missing name or show adds an ElementError naming its class. With firstErrorOnly set, the
     * method returns before show is checked if the list already holds anything after the name
     * step. Returns null when there are no errors.
     */
    public ErrorList validate(boolean firstErrorOnly)
    {
        ErrorList __errorList = new ErrorList();
        if(_objName != null)
            __errorList.add(_objName.validate(firstErrorOnly));
        else
            __errorList.add(new ElementError(this, _stClass1 != null ? _stClass1 : (_stClass1 = loadClass("com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Name"))));
        if(firstErrorOnly && __errorList.size() > 0)
            return __errorList;
        if(_objShow != null)
            __errorList.add(_objShow.validate(firstErrorOnly));
        else
            __errorList.add(new ElementError(this, _stClass2 != null ? _stClass2 : (_stClass2 = loadClass("com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Show"))));
        if(firstErrorOnly && __errorList.size() > 0)
        {
            return __errorList;
        } else
        {
            int __errCount = __errorList.size();
            return __errCount != 0 ? __errorList : null;
        }
    }

    public List _getChildren()
    {
        List __allChildren = new ArrayList();
        if(_objName != null)
            __allChildren.add(_objName);
        if(_objShow != null)
            __allChildren.add(_objShow);
        return __allChildren;
    }

    public String get_TagName()
    {
        return _tagName;
    }

    /**
     * Resolves the class reported in an ElementError; a ClassNotFoundException is rethrown as a
     * NoClassDefFoundError with the original as cause.
     */
    static Class loadClass(String className)
    {
        Class theClass = null;
        try
        {
            theClass = Class.forName(className);
        }
        catch(ClassNotFoundException cnfe)
        {
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(cnfe);
        }
        return theClass;
    }

    public static String _tagName = "item";
    protected Name _objName;
    protected Show _objShow;
    /**
     * Cached Class objects for Name and Show, each filled by validate the first time that child is
     * missing.
     */
    static Class _stClass1;
    static Class _stClass2;

}
