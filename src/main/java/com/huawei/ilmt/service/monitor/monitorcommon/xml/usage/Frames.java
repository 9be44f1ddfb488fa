/*
 * Holds an XML frames element made of any number of framerange and frame children, kept in two
 * separate lists. Each kind has array, indexed, collection and list-view accessors, and each
 * accessor that stores a non-null child sets its parent link. unmarshal walks the parsed children
 * in order, appending each recognised one along with the comments that came before it. marshal and
 * validate visit all frameranges first and then all frames, skipping null entries.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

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

public class Frames extends XmlObject
{

    /**
     * Both lists start empty and non-null; setFramerange and setFrame may later swap in new list
     * objects but never set them to null.
     */
    public Frames()
    {
        _objFramerange = new ArrayList();
        _objFrame = new ArrayList();
    }

    /**
     * Returns a fresh array copied from the list, so writes to the array do not change this
     * object; an empty list gives a zero-length array.
     */
    public Framerange[] getFramerange()
    {
        Framerange carray[] = new Framerange[0];
        carray = (Framerange[])_objFramerange.toArray(carray);
        return carray;
    }

    /**
     * Null or empty input clears the current list in place. Otherwise the list is replaced by a
     * copy of the array, so later writes to the array are not seen, and any earlier view from
     * getFramerangeList keeps showing the discarded list. Null entries are kept in the list but
     * get no parent.
     */
    public void setFramerange(Framerange framerangeArray[])
    {
        if(framerangeArray == null || framerangeArray.length == 0)
        {
            _objFramerange.clear();
            return;
        }
        _objFramerange = new ArrayList(Arrays.asList(framerangeArray));
        for(int i = 0; i < framerangeArray.length; i++)
        {
            if(framerangeArray[i] == null)
                continue;
            framerangeArray[i]._setParent(this);
        }

    }

    public Framerange getFramerange(int index)
    {
        Framerange framerange = (Framerange)_objFramerange.get(index);
        return framerange;
    }

    /**
     * A null argument removes the entry at index instead of storing null, so every later entry
     * shifts down by one. For example, with three ranges, setFramerange(0, null) moves the old
     * index 1 to index 0.
     */
    public void setFramerange(int index, Framerange framerange)
    {
        if(framerange == null)
        {
            removeFramerange(index);
            return;
        } else
        {
            _objFramerange.set(index, framerange);
            framerange._setParent(this);
            return;
        }
    }

    public int getFramerangeCount()
    {
        return _objFramerange.size();
    }

    public boolean isNoFramerange()
    {
        return _objFramerange.size() == 0;
    }

    /**
     * Read-only view of the live list: it reflects later adds and removes, but not a list swapped
     * in by setFramerange(array).
     */
    public List getFramerangeList()
    {
        return Collections.unmodifiableList(_objFramerange);
    }

    public boolean addFramerange(Framerange framerange)
    {
        if(framerange == null)
        {
            return false;
        } else
        {
            framerange._setParent(this);
            return _objFramerange.add(framerange);
        }
    }

    /**
     * Every element is added, including nulls and non-XmlObject values; only XmlObject entries get
     * this object as parent. The getters, marshal and validate later cast entries to Framerange,
     * so the collection should hold only Framerange objects.
     */
    public boolean addFramerange(Collection coFramerange)
    {
        if(coFramerange == null)
            return false;
        Object obj;
        for(Iterator it = coFramerange.iterator(); it.hasNext();)
        {
            obj = it.next();
            if(obj != null && (obj instanceof XmlObject))
                ((XmlObject)obj)._setParent(this);
        }

        return _objFramerange.addAll(coFramerange);
    }

    public Framerange removeFramerange(int index)
    {
        Framerange framerange = (Framerange)_objFramerange.remove(index);
        return framerange;
    }

    public boolean removeFramerange(Framerange framerange)
    {
        return _objFramerange.remove(framerange);
    }

    public void clearFramerangeList()
    {
        _objFramerange.clear();
    }

    public Frame[] getFrame()
    {
        Frame carray[] = new Frame[0];
        carray = (Frame[])_objFrame.toArray(carray);
        return carray;
    }

    /**
     * Follows the same rules as setFramerange(array): empty input clears in place, otherwise the
     * list is replaced by a copy and only non-null entries are parented.
     */
    public void setFrame(Frame frameArray[])
    {
        if(frameArray == null || frameArray.length == 0)
        {
            _objFrame.clear();
            return;
        }
        _objFrame = new ArrayList(Arrays.asList(frameArray));
        for(int i = 0; i < frameArray.length; i++)
        {
            if(frameArray[i] == null)
                continue;
            frameArray[i]._setParent(this);
        }

    }

    public Frame getFrame(int index)
    {
        Frame frame = (Frame)_objFrame.get(index);
        return frame;
    }

    public void setFrame(int index, Frame frame)
    {
        if(frame == null)
        {
            removeFrame(index);
            return;
        } else
        {
            _objFrame.set(index, frame);
            frame._setParent(this);
            return;
        }
    }

    public int getFrameCount()
    {
        return _objFrame.size();
    }

    public boolean isNoFrame()
    {
        return _objFrame.size() == 0;
    }

    public List getFrameList()
    {
        return Collections.unmodifiableList(_objFrame);
    }

    public boolean addFrame(Frame frame)
    {
        if(frame == null)
        {
            return false;
        } else
        {
            frame._setParent(this);
            return _objFrame.add(frame);
        }
    }

    /**
     * Adds all elements as given and parents only the XmlObject ones. They must be Frame objects,
     * because the readers cast them.
     */
    public boolean addFrame(Collection coFrame)
    {
        if(coFrame == null)
            return false;
        Object obj;
        for(Iterator it = coFrame.iterator(); it.hasNext();)
        {
            obj = it.next();
            if(obj != null && (obj instanceof XmlObject))
                ((XmlObject)obj)._setParent(this);
        }

        return _objFrame.addAll(coFrame);
    }

    public Frame removeFrame(int index)
    {
        Frame frame = (Frame)_objFrame.remove(index);
        return frame;
    }

    public boolean removeFrame(Frame frame)
    {
        return _objFrame.remove(frame);
    }

    public void clearFrameList()
    {
        _objFrame.clear();
    }

    /**
     * All frameranges are written before all frames, so an input order of framerange, frame,
     * framerange comes back out as framerange, framerange, frame. Null entries are skipped, and
     * each child's comments precede it.
     */
    public Element marshal()
    {
        Element __outElem = new Element(get_TagName());
        Framerange __o_Framerange;
        for(Iterator it = _objFramerange.iterator(); it.hasNext();)
        {
            __o_Framerange = (Framerange)it.next();
            if(__o_Framerange != null)
            {
                __outElem.addComment(__o_Framerange._marshalCommentList());
                __outElem.addContent(__o_Framerange.marshal());
            }
        }

        Frame __o_Frame;
        for(Iterator it = _objFrame.iterator(); it.hasNext();)
        {
            __o_Frame = (Frame)it.next();
            if(__o_Frame != null)
            {
                __outElem.addComment(__o_Frame._marshalCommentList());
                __outElem.addContent(__o_Frame.marshal());
            }
        }

        __outElem.addComment(_marshalBottomCommentList());
        return __outElem;
    }

    /**
     * Comments collected since the previous element go to the next framerange or frame, and are
     * discarded if that element has another name. Comments after the last element become this
     * object's bottom comments. Repeats are appended, so the order within each kind is kept.
     */
    public static Frames unmarshal(Element __inElem)
    {
        if(__inElem == null)
            return null;
        Frames __objFrames = new Frames();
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
            if(__inName.equals(Framerange._tagName))
            {
                Framerange __objFramerange = Framerange.unmarshal(__e);
                __objFrames.addFramerange(__objFramerange);
                __objFramerange._unmarshalCommentList(__commentList);
            }
            if(__inName.equals(Frame._tagName))
            {
                Frame __objFrame = Frame.unmarshal(__e);
                __objFrames.addFrame(__objFrame);
                __objFrame._unmarshalCommentList(__commentList);
            }
            __commentList = null;
        }

        __objFrames._unmarshalBottomCommentList(__commentList);
        return __objFrames;
    }

    /**
     * No child is required, so empty lists produce no errors. With firstErrorOnly, the walk stops
     * at the first child after which the list is non-empty. Returns null when no error was
     * recorded.
     */
    public ErrorList validate(boolean firstErrorOnly)
    {
        ErrorList __errorList = new ErrorList();
        Framerange __objFramerange;
        for(Iterator it = _objFramerange.iterator(); it.hasNext();)
        {
            __objFramerange = (Framerange)it.next();
            if(__objFramerange != null)
            {
                __errorList.add(__objFramerange.validate(firstErrorOnly));
                if(firstErrorOnly && __errorList.size() > 0)
                    return __errorList;
            }
        }

        Frame __objFrame;
        for(Iterator it = _objFrame.iterator(); it.hasNext();)
        {
            __objFrame = (Frame)it.next();
            if(__objFrame != null)
            {
                __errorList.add(__objFrame.validate(firstErrorOnly));
                if(firstErrorOnly && __errorList.size() > 0)
                    return __errorList;
            }
        }

        int __errCount = __errorList.size();
        return __errCount != 0 ? __errorList : null;
    }

    /**
     * Adds each non-empty list itself as one entry rather than its members, so the result has at
     * most two elements, each a List.
     */
    public List _getChildren()
    {
        List __allChildren = new ArrayList();
        if(_objFramerange != null && _objFramerange.size() > 0)
            __allChildren.add(_objFramerange);
        if(_objFrame != null && _objFrame.size() > 0)
            __allChildren.add(_objFrame);
        return __allChildren;
    }

    public String get_TagName()
    {
        return _tagName;
    }

    public static String _tagName = "frames";
    protected ArrayList _objFramerange;
    protected ArrayList _objFrame;

}
