/*
 * Models a "port-descriptor" XML element as an ordered list of PortPositionInBoard children and
 * converts it to and from toolkit Element trees. Every mutator that stores a non-null child also
 * sets this object as that child's parent. marshal writes each stored child's own leading comments
 * before the child and this object's bottom comments last. unmarshal reverses that, attaching each
 * run of comments to the element that follows it. validate requires at least one child and
 * otherwise delegates to each child's validate.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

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

public class PortDescriptor extends XmlObject
{
    public static String _tagName = "port-descriptor";

    /**
     * Holds children in insertion order. It may contain null entries from the array or collection
     * setters, which marshal and validate skip.
     */
    protected ArrayList _objPortPositionInBoard;


    public PortDescriptor()
    {
        _objPortPositionInBoard = new ArrayList();
    }

    public PortPositionInBoard[] getPortPositionInBoard()
    {
        return (PortPositionInBoard[])_objPortPositionInBoard.toArray(new PortPositionInBoard[0]);
    }

    /**
     * A null or empty array clears the current list in place. Otherwise the field is replaced by a
     * new list holding the array's entries, so views taken earlier from getPortPositionInBoardList
     * keep showing the old list. Null entries are stored but get no parent.
     */
    public void setPortPositionInBoard(PortPositionInBoard objArray[])
    {
        if(objArray == null || objArray.length == 0)
        {
            _objPortPositionInBoard.clear();
        } else
        {
            _objPortPositionInBoard = new ArrayList(Arrays.asList(objArray));
            for(int i = 0; i < objArray.length; i++)
                if(objArray[i] != null)
                    objArray[i]._setParent(this);

        }
    }

    public PortPositionInBoard getPortPositionInBoard(int index)
    {
        return (PortPositionInBoard)_objPortPositionInBoard.get(index);
    }

    /**
     * Passing null removes the entry at index instead of storing null, which shifts later entries
     * down by one. An out-of-range index throws from the list.
     */
    public void setPortPositionInBoard(int index, PortPositionInBoard obj)
    {
        if(obj == null)
        {
            removePortPositionInBoard(index);
        } else
        {
            _objPortPositionInBoard.set(index, obj);
            obj._setParent(this);
        }
    }

    public int getPortPositionInBoardCount()
    {
        return _objPortPositionInBoard.size();
    }

    public boolean isNoPortPositionInBoard()
    {
        return _objPortPositionInBoard.size() == 0;
    }

    /**
     * Read-only view of the current list, so changes made through the other mutators show through
     * it.
     */
    public List getPortPositionInBoardList()
    {
        return Collections.unmodifiableList(_objPortPositionInBoard);
    }

    public boolean addPortPositionInBoard(PortPositionInBoard obj)
    {
        if(obj == null)
            return false;
        obj._setParent(this);
        return _objPortPositionInBoard.add(obj);
    }

    /**
     * Returns false for a null collection. Otherwise it parents each non-null XmlObject in the
     * collection and returns the result of appending the whole collection.
     */
    public boolean addPortPositionInBoard(Collection coPortPositionInBoard)
    {
        if(coPortPositionInBoard == null)
            return false;
        for(Iterator it = coPortPositionInBoard.iterator(); it.hasNext();)
        {
            Object objobj = it.next();
            if(objobj == null)
                continue;
            if(!(objobj instanceof XmlObject))
                continue;
            ((XmlObject)objobj)._setParent(this);
        }

        return _objPortPositionInBoard.addAll(coPortPositionInBoard);
    }

    public PortPositionInBoard removePortPositionInBoard(int index)
    {
        return (PortPositionInBoard)_objPortPositionInBoard.remove(index);
    }

    /**
     * Matches by equals and removes only the first equal entry.
     */
    public boolean removePortPositionInBoard(PortPositionInBoard obj)
    {
        return _objPortPositionInBoard.remove(obj);
    }

    public void clearPortPositionInBoardList()
    {
        _objPortPositionInBoard.clear();
    }

    public Element marshal()
    {
        Element elem = new Element(get_TagName());
        for(Iterator it = _objPortPositionInBoard.iterator(); it.hasNext();)
        {
            PortPositionInBoard obj = (PortPositionInBoard)it.next();
            if(obj == null)
                continue;
            elem.addComment(obj._marshalCommentList());
            elem.addContent(obj.marshal());
        }

        // Bottom comments are those that followed the last child when unmarshalled, so they are
        // written after all children.
        elem.addComment(_marshalBottomCommentList());
        return elem;
    }

    public static PortDescriptor unmarshal(Element elem)
    {
        if(elem == null)
            return null;
        PortDescriptor __objPortDescriptor = new PortDescriptor();
        // Comments are gathered until the next element. A PortPositionInBoard element takes them,
        // while any other element discards them. Example: comment A, then a child, then comment B
        // gives A on the child and B as bottom comments.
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
                if(__name.equals(PortPositionInBoard._tagName))
                {
                    PortPositionInBoard __objPortPositionInBoard = PortPositionInBoard.unmarshal(__e);
                    __objPortDescriptor.addPortPositionInBoard(__objPortPositionInBoard);
                    __objPortPositionInBoard._unmarshalCommentList(__comments);
                }
                __comments = null;
            }
        }

        __objPortDescriptor._unmarshalBottomCommentList(__comments);
        return __objPortDescriptor;
    }

    public ErrorList validate(boolean bRequireAll)
    {
        ErrorList errors;
        errors = new ErrorList();
        // An empty list produces one ElementError naming the missing child class. With bRequireAll
        // that error is returned at once; otherwise it reaches the final return.
        if(_objPortPositionInBoard.size() == 0)
        {
            errors.add(new ElementError(this, portPositionInBoardClass != null ? portPositionInBoardClass : (portPositionInBoardClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.PortPositionInBoard"))));
            if(bRequireAll)
                return errors;
        } else
        {
            PortPositionInBoard obj;
            for(Iterator it = _objPortPositionInBoard.iterator(); it.hasNext();)
            {
                obj = (PortPositionInBoard)it.next();
                if(obj == null)
                    continue;
                errors.add(obj.validate(bRequireAll));
                // With bRequireAll, stops at the first child whose result leaves the error list
                // non-empty.
                if(bRequireAll && errors.size() > 0)
                    return errors;
            }

        }
        // Null, not an empty list, signals that no errors were found.
        return errors.size() != 0 ? errors : null;
    }

    public List _getChildren()
    {
        List children = new ArrayList();
        // Adds the list itself as a single entry rather than its members. An empty list gives no
        // children.
        if(_objPortPositionInBoard != null && _objPortPositionInBoard.size() > 0)
            children.add(_objPortPositionInBoard);
        return children;
    }

    public String get_TagName()
    {
        return _tagName;
    }

    /**
     * Resolves a class by name for ElementError and turns a missing class into a
     * NoClassDefFoundError that has the original exception as its cause.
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
     * Cache filled by validate the first time it reports an empty list.
     */
    static Class portPositionInBoardClass = null;

}
