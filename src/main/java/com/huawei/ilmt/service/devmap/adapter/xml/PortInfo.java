/*
 * Models a "port-info" XML element with up to five single text children: number, type, position,
 * name and default-show. Each child can be set either as an object or through a text setter that
 * creates the child on demand, and every stored child gets this object as its parent. marshal
 * emits the present children in that fixed order, each preceded by its own comments. unmarshal
 * accepts them in any order and attaches preceding comments to each one. validate treats number,
 * type and position as required and name and default-show as optional.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PortInfo extends XmlObject
{
    public static String _tagName = "port-info";

    protected PortNo _objPortNo;
    protected PortType _objPortType;
    protected PortPosition _objPortPosition;
    protected PortName _objPortName;
    protected PortDefaultShow _objPortDefaultShow;

    public PortInfo()
    {
    }

    public String getPortNoText()
    {
        // Null when no port-no child is set.
        return _objPortNo != null ? _objPortNo.getText() : null;
    }

    /**
     * Null removes the child element entirely, so marshal omits it rather than writing an empty
     * one. A non-null string reuses any existing PortNo, which keeps the comments already attached
     * to it.
     */
    public void setPortNoText(String str)
    {
        if(str == null)
        {
            _objPortNo = null;
        } else
        {
            if(_objPortNo == null)
                _objPortNo = new PortNo();
            _objPortNo.setText(str);
            _objPortNo._setParent(this);
        }
    }

    public PortNo getPortNo()
    {
        return _objPortNo;
    }

    /**
     * Stores obj as given and replaces any previous child; null clears it.
     */
    public void setPortNo(PortNo obj)
    {
        _objPortNo = obj;
        if(obj == null)
            return;
        obj._setParent(this);
    }

    public String getPortTypeText()
    {
        return _objPortType != null ? _objPortType.getText() : null;
    }

    /**
     * Same rules as setPortNoText: null drops the element, otherwise the existing PortType is
     * reused or a new one is created.
     */
    public void setPortTypeText(String str)
    {
        if(str == null)
        {
            _objPortType = null;
        } else
        {
            if(_objPortType == null)
                _objPortType = new PortType();
            _objPortType.setText(str);
            _objPortType._setParent(this);
        }
    }

    public PortType getPortType()
    {
        return _objPortType;
    }

    public void setPortType(PortType obj)
    {
        _objPortType = obj;
        if(obj == null)
            return;
        obj._setParent(this);
    }

    public String getPortPositionText()
    {
        return _objPortPosition != null ? _objPortPosition.getText() : null;
    }

    /**
     * Like the other text setters, null removes port-position from the output.
     */
    public void setPortPositionText(String str)
    {
        if(str == null)
        {
            _objPortPosition = null;
        } else
        {
            if(_objPortPosition == null)
                _objPortPosition = new PortPosition();
            _objPortPosition.setText(str);
            _objPortPosition._setParent(this);
        }
    }

    public PortPosition getPortPosition()
    {
        return _objPortPosition;
    }

    public void setPortPosition(PortPosition obj)
    {
        _objPortPosition = obj;
        if(obj == null)
            return;
        obj._setParent(this);
    }

    public String getPortNameText()
    {
        return _objPortName != null ? _objPortName.getText() : null;
    }

    /**
     * Null clears the optional name, and validate then reports nothing for it.
     */
    public void setPortNameText(String str)
    {
        if(str == null)
        {
            _objPortName = null;
        } else
        {
            if(_objPortName == null)
                _objPortName = new PortName();
            _objPortName.setText(str);
            _objPortName._setParent(this);
        }
    }

    public PortName getPortName()
    {
        return _objPortName;
    }

    public void setPortName(PortName obj)
    {
        _objPortName = obj;
        if(obj == null)
            return;
        obj._setParent(this);
    }

    public String getPortDefaultShowText()
    {
        return _objPortDefaultShow != null ? _objPortDefaultShow.getText() : null;
    }

    /**
     * Null clears the optional default-show child; a string creates or reuses it.
     */
    public void setPortDefaultShowText(String str)
    {
        if(str == null)
        {
            _objPortDefaultShow = null;
        } else
        {
            if(_objPortDefaultShow == null)
                _objPortDefaultShow = new PortDefaultShow();
            _objPortDefaultShow.setText(str);
            _objPortDefaultShow._setParent(this);
        }
    }

    public PortDefaultShow getPortDefaultShow()
    {
        return _objPortDefaultShow;
    }

    public void setPortDefaultShow(PortDefaultShow obj)
    {
        _objPortDefaultShow = obj;
        if(obj == null)
            return;
        obj._setParent(this);
    }

    /**
     * Output order is fixed here and does not depend on the order in which setters were called or
     * elements were read. Absent children are skipped without error.
     */
    public Element marshal()
    {
        Element elem = new Element(get_TagName());
        if(_objPortNo != null)
        {
            elem.addComment(_objPortNo._marshalCommentList());
            elem.addContent(_objPortNo.marshal());
        }
        if(_objPortType != null)
        {
            elem.addComment(_objPortType._marshalCommentList());
            elem.addContent(_objPortType.marshal());
        }
        if(_objPortPosition != null)
        {
            elem.addComment(_objPortPosition._marshalCommentList());
            elem.addContent(_objPortPosition.marshal());
        }
        if(_objPortName != null)
        {
            elem.addComment(_objPortName._marshalCommentList());
            elem.addContent(_objPortName.marshal());
        }
        if(_objPortDefaultShow != null)
        {
            elem.addComment(_objPortDefaultShow._marshalCommentList());
            elem.addContent(_objPortDefaultShow.marshal());
        }
        // Comments recorded as this element's bottom comments go after the last child.
        elem.addComment(_marshalBottomCommentList());
        return elem;
    }

    public static PortInfo unmarshal(Element elem)
    {
        if(elem == null)
            return null;
        PortInfo __objPortInfo = new PortInfo();
        // Comments collect until the next element, and a recognised child takes them. After any
        // element, recognised or not, the buffer resets, so comments before an unknown element are
        // lost.
        ArrayList __comments = null;
        for(Iterator __it = elem.getChildObjects().iterator(); __it.hasNext();)
        {
            Object __obj = __it.next();
            if(__obj instanceof Comment)
            {
                if(__comments == null)
                    __comments = new ArrayList(2);
                __comments.add(__obj);
                continue;
            }
            if(__obj instanceof Element)
            {
                Element __e = (Element)__obj;
                String __name = __e.getName();
                if(__name.equals(PortNo._tagName))
                {
                    PortNo __objPortNo = PortNo.unmarshal(__e);
                    // Goes through the setter, so a repeated port-no element replaces the earlier
                    // one and only the last survives.
                    __objPortInfo.setPortNo(__objPortNo);
                    __objPortNo._unmarshalCommentList(__comments);
                }
                if(__name.equals(PortType._tagName))
                {
                    PortType __objPortType = PortType.unmarshal(__e);
                    __objPortInfo.setPortType(__objPortType);
                    __objPortType._unmarshalCommentList(__comments);
                }
                if(__name.equals(PortPosition._tagName))
                {
                    PortPosition __objPortPosition = PortPosition.unmarshal(__e);
                    __objPortInfo.setPortPosition(__objPortPosition);
                    __objPortPosition._unmarshalCommentList(__comments);
                }
                if(__name.equals(PortName._tagName))
                {
                    PortName __objPortName = PortName.unmarshal(__e);
                    __objPortInfo.setPortName(__objPortName);
                    __objPortName._unmarshalCommentList(__comments);
                }
                if(__name.equals(PortDefaultShow._tagName))
                {
                    PortDefaultShow __objPortDefaultShow = PortDefaultShow.unmarshal(__e);
                    __objPortInfo.setPortDefaultShow(__objPortDefaultShow);
                    __objPortDefaultShow._unmarshalCommentList(__comments);
                }
                __comments = null;
            }
        }

        // Comments after the last child element become this object's bottom comments.
        __objPortInfo._unmarshalBottomCommentList(__comments);
        return __objPortInfo;
    }

    /**
     * Checks children in marshal order. A missing required child adds an ElementError naming its
     * class, and a present child adds its own validate result. With bRequireAll the method returns
     * as soon as the error list is non-empty: a missing port-no returns one error without checking
     * the rest. With bRequireAll false and number, type and position all missing, the result holds
     * three errors.
     */
    public ErrorList validate(boolean bRequireAll)
    {
        ErrorList errors = new ErrorList();
        if(_objPortNo != null)
            errors.add(_objPortNo.validate(bRequireAll));
        else
            errors.add(new ElementError(this, portNoClass != null ? portNoClass : (portNoClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.PortNo"))));
        if(bRequireAll && errors.size() > 0)
            return errors;
        if(_objPortType != null)
            errors.add(_objPortType.validate(bRequireAll));
        else
            errors.add(new ElementError(this, portTypeClass != null ? portTypeClass : (portTypeClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.PortType"))));
        if(bRequireAll && errors.size() > 0)
            return errors;
        if(_objPortPosition != null)
            errors.add(_objPortPosition.validate(bRequireAll));
        else
            errors.add(new ElementError(this, portPositionClass != null ? portPositionClass : (portPositionClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.PortPosition"))));
        if(bRequireAll && errors.size() > 0)
            return errors;
        // Name is optional: if absent it adds no error, and if present its own validation counts.
        if(_objPortName != null)
        {
            errors.add(_objPortName.validate(bRequireAll));
            if(bRequireAll && errors.size() > 0)
                return errors;
        }
        if(_objPortDefaultShow != null)
        {
            errors.add(_objPortDefaultShow.validate(bRequireAll));
            if(bRequireAll && errors.size() > 0)
                return errors;
        }
        // Returns null instead of an empty list when nothing failed.
        return errors.size() != 0 ? errors : null;
    }

    public List _getChildren()
    {
        // Lists the present children in the same order marshal uses.
        List children = new ArrayList();
        if(_objPortNo != null)
            children.add(_objPortNo);
        if(_objPortType != null)
            children.add(_objPortType);
        if(_objPortPosition != null)
            children.add(_objPortPosition);
        if(_objPortName != null)
            children.add(_objPortName);
        if(_objPortDefaultShow != null)
            children.add(_objPortDefaultShow);
        return children;
    }

    public String get_TagName()
    {
        return _tagName;
    }

    /**
     * Turns a missing class into a NoClassDefFoundError that carries the original exception as its
     * cause.
     */
    static Class classForName(String x0)
    {
        try
        {
            return Class.forName(x0);
        }
        catch(ClassNotFoundException x1)
        {
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(x1);
        }
    }

    /**
     * Lazily cached classes for the three required children. Name and default-show need none
     * because validate never reports them missing.
     */
    static Class portNoClass = null;
    static Class portTypeClass = null;
    static Class portPositionClass = null;

}
