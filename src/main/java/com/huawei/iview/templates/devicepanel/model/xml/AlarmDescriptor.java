/*
 * Maps the alarm-descriptor element: an optional display-alarm-legend, a without-alarm child and
 * any number of alarm children. The single children are held in fields. The alarms are held in an
 * ArrayList that keeps document order; it is exposed as arrays, by index, as a read-only view and
 * through add and remove methods. unmarshal walks the children, passes the comments that precede
 * each one to it and appends every alarm element it finds. marshal writes the legend, then
 * without-alarm, then the alarms in list order. validate requires without-alarm and at least one
 * alarm.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AlarmDescriptor extends XmlObject
{
    /**
     * Parent code matches child elements by this name, and marshal writes it through get_TagName.
     */
    public static String _tagName = "alarm-descriptor";
    /** 告警灯例子 */
    protected DisplayAlarmLegend   _objDisplayAlarmLegend;
    /** 无告警 */
    protected WithoutAlarm         _objWithoutAlarm;

    /** 告警灯配置 */
    protected ArrayList            _objAlarm    = new ArrayList();


    public String getDisplayAlarmLegendText()
    {
        return _objDisplayAlarmLegend == null ? null : _objDisplayAlarmLegend.getText();
    }

    /**
     * Null drops the legend; otherwise an existing legend object is kept and only its text
     * changes.
     */
    public void setDisplayAlarmLegendText(String displayAlarmLegendText)
    {
        if(displayAlarmLegendText == null)
        {
            _objDisplayAlarmLegend = null;
        }
        else
        {
            if(_objDisplayAlarmLegend == null)
                _objDisplayAlarmLegend = new DisplayAlarmLegend();
            _objDisplayAlarmLegend.setText(displayAlarmLegendText);
            _objDisplayAlarmLegend._setParent(this);
        }
    }

    public DisplayAlarmLegend getDisplayAlarmLegend()
    {
        return _objDisplayAlarmLegend;
    }

    public void setDisplayAlarmLegend(DisplayAlarmLegend displayAlarmLegend)
    {
        _objDisplayAlarmLegend = displayAlarmLegend;
        if(displayAlarmLegend == null)
            return;
        _objDisplayAlarmLegend._setParent(this);
    }

    public WithoutAlarm getWithoutAlarm()
    {
        return _objWithoutAlarm;
    }

    /**
     * Null clears the child, which validate then reports as an error; a non-null value gets this
     * descriptor as parent.
     */
    public void setWithoutAlarm(WithoutAlarm withoutAlarm)
    {
        _objWithoutAlarm = withoutAlarm;
        if(withoutAlarm == null)
            return;
        _objWithoutAlarm._setParent(this);
    }

    /**
     * toArray builds a new array on each call, so changing the array does not change the
     * descriptor; an empty list gives a zero-length array.
     */
    public Alarm[] getAlarm()
    {
        return (Alarm[])_objAlarm.toArray(new Alarm[0]);
    }

    /**
     * Null or an empty array clears the current list in place. Any other array replaces the list
     * with a new ArrayList, so a view obtained earlier from getAlarmList still shows the old list.
     * Null entries are copied into the list but get no parent; marshal and validate skip them.
     */
    public void setAlarm(Alarm _objAlarmArray[])
    {
        if(_objAlarmArray == null || _objAlarmArray.length == 0)
        {
            _objAlarm.clear();
        } else
        {
            _objAlarm = new ArrayList(Arrays.asList(_objAlarmArray));
            for(int _i = 0; _i < _objAlarmArray.length; _i++)
                if(_objAlarmArray[_i] != null)
                    _objAlarmArray[_i]._setParent(this);

        }
    }

    /**
     * An index outside 0 to getAlarmCount()-1 throws IndexOutOfBoundsException from ArrayList.get.
     */
    public Alarm getAlarm(int _i)
    {
        return (Alarm)_objAlarm.get(_i);
    }

    /**
     * Null removes the entry at that index and shifts the later alarms down by one, instead of
     * storing null. For example, with three alarms, setAlarm(0, null) leaves two.
     */
    public void setAlarm(int _i, Alarm _value)
    {
        if(_value == null)
        {
            removeAlarm(_i);
        } else
        {
            _objAlarm.set(_i, _value);
            _value._setParent(this);
        }
    }

    public int getAlarmCount()
    {
        return _objAlarm.size();
    }

    /**
     * True exactly when validate will report the missing alarm error.
     */
    public boolean isNoAlarm()
    {
        return _objAlarm.size() == 0;
    }

    /**
     * A read-only view backed by the current list: it shows later adds and removes, but not a
     * replacement made by setAlarm(Alarm[]).
     */
    public List getAlarmList()
    {
        return Collections.unmodifiableList(_objAlarm);
    }

    /**
     * A null alarm is rejected with false and the list stays unchanged.
     */
    public boolean addAlarm(Alarm _value)
    {
        if(_value == null)
        {
            return false;
        } else
        {
            _value._setParent(this);
            return _objAlarm.add(_value);
        }
    }

    /**
     * Only elements that are XmlObjects get this descriptor as parent. addAll then appends every
     * element in the collection's iteration order and returns false for an empty collection.
     */
    public boolean addAlarm(Collection _c)
    {
        if(_c == null)
            return false;
        for(Iterator _i = _c.iterator(); _i.hasNext();)
        {
            Object _o = _i.next();
            if(_o != null && (_o instanceof XmlObject))
                ((XmlObject)_o)._setParent(this);
        }

        return _objAlarm.addAll(_c);
    }

    /**
     * Removing by index shifts the later alarms down by one.
     */
    public Alarm removeAlarm(int _i)
    {
        return (Alarm)_objAlarm.remove(_i);
    }

    /**
     * Matches by equals and removes only the first match.
     */
    public boolean removeAlarm(Alarm _o)
    {
        return _objAlarm.remove(_o);
    }

    public void clearAlarmList()
    {
        _objAlarm.clear();
    }

    /**
     * Output order is legend, then without-alarm, then the alarms in list order. Each child's
     * comments come first, and the bottom comments go last.
     */
    public Element marshal()
    {
        Element _element = new Element(get_TagName());
        if(_objDisplayAlarmLegend != null)
        {
            _element.addComment(_objDisplayAlarmLegend._marshalCommentList());
            _element.addContent(_objDisplayAlarmLegend.marshal());
        }
        if(_objWithoutAlarm != null)
        {
            _element.addComment(_objWithoutAlarm._marshalCommentList());
            _element.addContent(_objWithoutAlarm.marshal());
        }
        Alarm _o;
        for(Iterator _i = _objAlarm.iterator(); _i.hasNext();)
        {
            _o = (Alarm)_i.next();
            // Null list entries produce no output.
            if(_o != null)
            {
                _element.addComment(_o._marshalCommentList());
                _element.addContent(_o.marshal());
            }
        }

        _element.addComment(_marshalBottomCommentList());
        return _element;
    }

    /**
     * A null element gives null.
     */
    public static AlarmDescriptor unmarshal(Element _element)
    {
        if(_element == null)
            return null;
        AlarmDescriptor _cobj = new AlarmDescriptor();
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
                if(_s.equals(com.huawei.iview.templates.devicepanel.model.xml.DisplayAlarmLegend._tagName))
                {
                    DisplayAlarmLegend _o_ = com.huawei.iview.templates.devicepanel.model.xml.DisplayAlarmLegend.unmarshal(_export);
                    _cobj.setDisplayAlarmLegend(_o_);
                    _o_._unmarshalCommentList(_clist);
                }
                if(_s.equals(com.huawei.iview.templates.devicepanel.model.xml.WithoutAlarm._tagName))
                {
                    WithoutAlarm _o_ = com.huawei.iview.templates.devicepanel.model.xml.WithoutAlarm.unmarshal(_export);
                    _cobj.setWithoutAlarm(_o_);
                    _o_._unmarshalCommentList(_clist);
                }
                // Alarm elements are appended rather than set, so every repeated alarm is kept in
                // document order. Two <alarm> elements give getAlarmCount() == 2. A repeated
                // legend or without-alarm instead replaces the earlier one.
                if(_s.equals(com.huawei.iview.templates.devicepanel.model.xml.Alarm._tagName))
                {
                    Alarm _o_ = com.huawei.iview.templates.devicepanel.model.xml.Alarm.unmarshal(_export);
                    _cobj.addAlarm(_o_);
                    _o_._unmarshalCommentList(_clist);
                }
                _clist = null;
            }
        } while(true);
        // Comments after the last child element become the bottom comments.
        _cobj._unmarshalBottomCommentList(_clist);
        return _cobj;
    }

    /**
     * The legend is optional: it is validated only if present, and its absence adds no error.
     */
    public ErrorList validate(boolean stopOnFirstError)
    {
        ErrorList _errorList = new ErrorList();
        if(_objDisplayAlarmLegend != null)
        {
            _errorList.add(_objDisplayAlarmLegend.validate(stopOnFirstError));
            if(stopOnFirstError && _errorList.size() > 0)
                return _errorList;
        }
        if(_objWithoutAlarm != null)
            _errorList.add(_objWithoutAlarm.validate(stopOnFirstError));
        else
            _errorList.add(new ElementError(this, withoutAlarmClass != null ? withoutAlarmClass : (withoutAlarmClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.WithoutAlarm"))));
        if(stopOnFirstError && _errorList.size() > 0)
            return _errorList;
        // An empty list adds a single ElementError for the Alarm class rather than one error per
        // missing alarm.
        if(_objAlarm.size() == 0)
        {
            _errorList.add(new ElementError(this, alarmClass != null ? alarmClass : (alarmClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.Alarm"))));
            if(stopOnFirstError)
                return _errorList;
        } else
        {
            Alarm _o;
            for(Iterator _i = _objAlarm.iterator(); _i.hasNext();)
            {
                _o = (Alarm)_i.next();
                // Null entries are skipped, so they are neither validated nor reported.
                if(_o != null)
                {
                    _errorList.add(_o.validate(stopOnFirstError));
                    if(stopOnFirstError && _errorList.size() > 0)
                        return _errorList;
                }
            }

        }
        // Null means the descriptor and all its present children passed.
        return _errorList.size() != 0 ? _errorList : null;
    }

    public List _getChildren()
    {
        List _children = new ArrayList();
        if(_objDisplayAlarmLegend != null)
            _children.add(_objDisplayAlarmLegend);
        if(_objWithoutAlarm != null)
            _children.add(_objWithoutAlarm);
        if(_objAlarm != null && _objAlarm.size() > 0)
            _children.add(_objAlarm);
        return _children;
    }

    /**
     * Cached by validate on first use.
     */
    static Class alarmClass;
    static Class withoutAlarmClass;

    public String get_TagName()
    {
        return _tagName;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, which is unchecked, so callers need
     * not catch it.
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
