/*
 * Holds an XML framerange element with at most one framemin and one framemax child, and converts
 * between parsed Element trees and objects. unmarshal walks the element's children and builds each
 * known child through its own unmarshal. It attaches each child with the setters and hands it the
 * comments that preceded it. marshal writes the children back in a fixed order. The setters keep
 * each child's parent link pointing at this object, and validate reports a missing child of either
 * kind as an error.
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

public class Framerange extends XmlObject
{

    public Framerange() { }

    public String getFrameminText()
    {
        return _objFramemin != null ? _objFramemin.getText() : null;
    }

    /**
     * Passing null drops the framemin child entirely. Otherwise the existing child object is
     * reused and only its text changes, so any comments attached to it survive; a new one is
     * created only when none exists.
     */
    public void setFrameminText(String text)
    {
        if(text == null)
        {
            _objFramemin = null;
            return;
        } else
        {
            if(_objFramemin == null)
                _objFramemin = new Framemin();
            _objFramemin.setText(text);
            _objFramemin._setParent(this);
            return;
        }
    }

    public Framemin getFramemin()
    {
        return _objFramemin;
    }

    /**
     * Null clears the child; a non-null child is re-parented to this object, which unmarshal
     * relies on when it stores what it built.
     */
    public void setFramemin(Framemin obj)
    {
        _objFramemin = obj;
        if(obj != null)
        {
            obj._setParent(this);
            return;
        }
    }

    public String getFramemaxText()
    {
        return _objFramemax != null ? _objFramemax.getText() : null;
    }

    public void setFramemaxText(String text)
    {
        if(text == null)
        {
            _objFramemax = null;
            return;
        } else
        {
            if(_objFramemax == null)
                _objFramemax = new Framemax();
            _objFramemax.setText(text);
            _objFramemax._setParent(this);
            return;
        }
    }

    public Framemax getFramemax()
    {
        return _objFramemax;
    }

    public void setFramemax(Framemax obj)
    {
        _objFramemax = obj;
        if(obj != null)
        {
            obj._setParent(this);
            return;
        }
    }

    /**
     * Writes framemin before framemax whatever order the input had. Each child's own comments go
     * just ahead of it and this element's trailing comments go last; absent children are left out.
     */
    public Element marshal()
    {
        Element __outElem = new Element(get_TagName());
        if(_objFramemin != null)
        {
            __outElem.addComment(_objFramemin._marshalCommentList());
            __outElem.addContent(_objFramemin.marshal());
        }
        if(_objFramemax != null)
        {
            __outElem.addComment(_objFramemax._marshalCommentList());
            __outElem.addContent(_objFramemax.marshal());
        }
        __outElem.addComment(_marshalBottomCommentList());
        return __outElem;
    }

    /**
     * Comments gather until the next child element, are given to it, and are then reset. So
     * children [comment A, framemin, comment B, framemax, comment C] leave A on framemin, B on
     * framemax and C as bottom comments. Comments before an element of any other name are
     * discarded with that element, and a repeated framemin or framemax replaces the earlier one.
     */
    public static Framerange unmarshal(Element __inElem)
    {
        if(__inElem == null)
            return null;
        Framerange __objFramerange = new Framerange();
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
            if(__inName.equals(Framemin._tagName))
            {
                Framemin __objFramemin = Framemin.unmarshal(__e);
                __objFramerange.setFramemin(__objFramemin);
                __objFramemin._unmarshalCommentList(__commentList);
            }
            if(__inName.equals(Framemax._tagName))
            {
                Framemax __objFramemax = Framemax.unmarshal(__e);
                __objFramerange.setFramemax(__objFramemax);
                __objFramemax._unmarshalCommentList(__commentList);
            }
            __commentList = null;
        }

        __objFramerange._unmarshalBottomCommentList(__commentList);
        return __objFramerange;
    }

    /**
     * Both children are required: a null child adds an ElementError naming its class. A range with
     * neither child therefore yields two errors, unless firstErrorOnly stops after the first.
     * Returns null rather than an empty list when nothing was recorded.
     */
    public ErrorList validate(boolean firstErrorOnly)
    {
        ErrorList __errorList = new ErrorList();
        if(_objFramemin != null)
            __errorList.add(_objFramemin.validate(firstErrorOnly));
        else
            __errorList.add(new ElementError(this, _stClass1 != null ? _stClass1 : (_stClass1 = loadClass("com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Framemin"))));
        if(firstErrorOnly && __errorList.size() > 0)
            return __errorList;
        if(_objFramemax != null)
            __errorList.add(_objFramemax.validate(firstErrorOnly));
        else
            __errorList.add(new ElementError(this, _stClass2 != null ? _stClass2 : (_stClass2 = loadClass("com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Framemax"))));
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
        if(_objFramemin != null)
            __allChildren.add(_objFramemin);
        if(_objFramemax != null)
            __allChildren.add(_objFramemax);
        return __allChildren;
    }

    public String get_TagName()
    {
        return _tagName;
    }

    /**
     * Any ClassNotFoundException becomes a NoClassDefFoundError carrying it as cause, so an
     * unresolvable class surfaces as an unchecked error during validation.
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

    public static String _tagName = "framerange";
    protected Framemin _objFramemin;
    protected Framemax _objFramemax;
    /**
     * Loaded by validate the first time a child is missing and reused afterwards.
     */
    static Class _stClass1;
    static Class _stClass2;

}
