/*
 * Maps an alarm XML element with value, name and icon child elements onto an object and back. Each
 * child is held as its own element object. The Text setters create, reuse or drop that object, and
 * the object setters store it and make this alarm its parent. unmarshal walks the element's child
 * objects in document order and gives each recognised child the comments that came just before it.
 * marshal writes the comments out again, before each child, in the fixed order value, name, icon,
 * followed by the trailing comments. validate treats every one of the three children as required.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Alarm extends XmlObject
{
    /**
     * Public, static and not final: marshal uses it through get_TagName, and parent unmarshal code
     * compares child names against it, so reassigning it changes both reading and writing.
     */
    public static String _tagName = "alarm";

    /**
     * A null field means the child element is absent: marshal skips it, _getChildren leaves it out
     * and validate reports it.
     */
    protected Value                _objValue;
    protected Name                 _objName;
    protected Icon                 _objIcon;


    public String getValueText()
    {
        return _objValue == null ? null : _objValue.getText();
    }

    /**
     * Null removes the child element entirely rather than leaving an empty one. Otherwise an
     * existing Value object is kept and only its text is replaced.
     */
    public void setValueText(String valueText)
    {
        if(valueText == null)
        {
            _objValue = null;
        }
        else
        {
            if(_objValue == null)
                _objValue = new Value();
            _objValue.setText(valueText);
            _objValue._setParent(this);
        }
    }

    public Value getValue()
    {
        return _objValue;
    }

    /**
     * Stores the given object as is, so null clears the child; only a non-null value is given this
     * alarm as parent.
     */
    public void setValue(Value value)
    {
        _objValue = value;
        if(value == null)
            return;
        _objValue._setParent(this);
    }

    public String getNameText()
    {
        return _objName == null ? null : _objName.getText();
    }

    public void setNameText(String nameText)
    {
        if(nameText == null)
        {
            _objName = null;
        }
        else
        {
            if(_objName == null)
                _objName = new Name();
            _objName.setText(nameText);
            _objName._setParent(this);
        }
    }

    public Name getName()
    {
        return _objName;
    }

    public void setName(Name name)
    {
        _objName = name;
        if(name == null)
            return;
        _objName._setParent(this);
    }

    public String getIconText()
    {
        return _objIcon == null ? null : _objIcon.getText();
    }

    public void setIconText(String iconText)
    {
        if(iconText == null)
        {
            _objIcon = null;
        }
        else
        {
            if(_objIcon == null)
                _objIcon = new Icon();
            _objIcon.setText(iconText);
            _objIcon._setParent(this);
        }
    }

    public Icon getIcon()
    {
        return _objIcon;
    }

    public void setIcon(Icon icon)
    {
        _objIcon = icon;
        if(icon == null)
            return;
        _objIcon._setParent(this);
    }

    /**
     * Output order is always value, name, icon, whatever order the source document used. Each
     * child's comment list is written just before it, and the bottom comments go last.
     */
    public Element marshal()
    {
        Element _element = new Element(get_TagName());
        if(_objValue != null)
        {
            _element.addComment(_objValue._marshalCommentList());
            _element.addContent(_objValue.marshal());
        }
        if(_objName != null)
        {
            _element.addComment(_objName._marshalCommentList());
            _element.addContent(_objName.marshal());
        }
        if(_objIcon != null)
        {
            _element.addComment(_objIcon._marshalCommentList());
            _element.addContent(_objIcon.marshal());
        }
        _element.addComment(_marshalBottomCommentList());
        return _element;
    }

    /**
     * A null element gives null rather than an empty Alarm.
     */
    public static Alarm unmarshal(Element _element)
    {
        if(_element == null)
            return null;
        Alarm _cobj = new Alarm();
        // Collects the comments seen since the last child element; it is created only when the
        // first such comment appears.
        ArrayList _clist = null;
        List _elist = _element.getChildObjects();
        Iterator _i = _elist.iterator();
        Object _o;
        do
        {
            if(!_i.hasNext())
                break;
            _o = _i.next();
            if(_o instanceof Comment)
            {
                if(_clist == null)
                    _clist = new ArrayList(2);
                _clist.add(_o);
            } else
            if(_o instanceof Element)
            {
                Element _export = (Element)_o;
                String _s = _export.getName();
                // These are separate ifs, but a name matches at most one tag. A repeated child
                // replaces the earlier one through its setter, so in
                // <alarm><value>1</value><value>2</value></alarm> the last value is the one kept.
                if(_s.equals(com.huawei.iview.templates.devicepanel.model.xml.Value._tagName))
                {
                    Value _o_ = com.huawei.iview.templates.devicepanel.model.xml.Value.unmarshal(_export);
                    _cobj.setValue(_o_);
                    // Comments read before this element are attached to it only after it has been
                    // set on the alarm.
                    _o_._unmarshalCommentList(_clist);
                }
                if(_s.equals(com.huawei.iview.templates.devicepanel.model.xml.Name._tagName))
                {
                    Name _o_ = com.huawei.iview.templates.devicepanel.model.xml.Name.unmarshal(_export);
                    _cobj.setName(_o_);
                    _o_._unmarshalCommentList(_clist);
                }
                if(_s.equals(com.huawei.iview.templates.devicepanel.model.xml.Icon._tagName))
                {
                    Icon _o_ = com.huawei.iview.templates.devicepanel.model.xml.Icon.unmarshal(_export);
                    _cobj.setIcon(_o_);
                    _o_._unmarshalCommentList(_clist);
                }
                // Reset after every element, recognised or not, so comments that precede an
                // unknown element are dropped rather than passed on to the next child.
                _clist = null;
            }
        } while(true);
        // Comments after the last child element become the bottom comments; this is null when
        // there are none.
        _cobj._unmarshalBottomCommentList(_clist);
        return _cobj;
    }

    /**
     * With stopOnFirstError, the method returns as soon as the list holds any error, so later
     * children are not checked. A missing child adds an ElementError naming the expected class.
     */
    public ErrorList validate(boolean stopOnFirstError)
    {
        ErrorList _errorList = new ErrorList();
        if(_objValue != null)
            _errorList.add(_objValue.validate(stopOnFirstError));
        else
            _errorList.add(new ElementError(this, valueClass != null ? valueClass : (valueClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.Value"))));
        if(stopOnFirstError && _errorList.size() > 0)
            return _errorList;
        if(_objName != null)
            _errorList.add(_objName.validate(stopOnFirstError));
        else
            _errorList.add(new ElementError(this, nameClass != null ? nameClass : (nameClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.Name"))));
        if(stopOnFirstError && _errorList.size() > 0)
            return _errorList;
        if(_objIcon != null)
            _errorList.add(_objIcon.validate(stopOnFirstError));
        else
            _errorList.add(new ElementError(this, iconClass != null ? iconClass : (iconClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.Icon"))));
        if(stopOnFirstError && _errorList.size() > 0)
            return _errorList;
        // Null means valid, so callers test for null rather than for an empty list.
        return _errorList.size() != 0 ? _errorList : null;
    }

    /**
     * Lists only the children that are present, in the same order marshal writes them.
     */
    public List _getChildren()
    {
        List _children = new ArrayList();
        if(_objValue != null)
            _children.add(_objValue);
        if(_objName != null)
            _children.add(_objName);
        if(_objIcon != null)
            _children.add(_objIcon);
        return _children;
    }

    /**
     * Filled lazily by validate the first time the matching child is missing.
     */
    static Class valueClass;
    static Class nameClass;
    static Class iconClass;

    public String get_TagName()
    {
        return _tagName;
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so validate need not
     * declare it.
     */
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
