/*
 * Models a filter element: one filterenable text child plus any number of boardtype children kept
 * in an ordered list. Setters and adders register this object as the parent of each child they
 * store. The list accessors offer array, index, count and read-only views of the board types.
 * marshal writes filterenable first and then the board types in list order, and unmarshal rebuilds
 * both by tag name, attaching each run of XML comments to the element after it.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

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

public class Filter extends XmlObject {

    
    /**
     * 是否打开过滤
     */
    protected Filterenable _objFilterenable;
    
    /**
     * 过滤的板类型
     */
    protected ArrayList _objBoardtype;
    
    
    /**
     * Class constructor
     */
    public Filter() {
        // The list is created up front, so the list methods never meet a null field.
        _objBoardtype = new ArrayList();
    }
    

    
    /**
     * 是否打开过滤
     */
    public String getFilterenableText() {
        // Null means there is no filterenable child.
        return _objFilterenable == null ? null : _objFilterenable.getText();
    }
    
    /**
     * 是否打开过滤
     */
    public void setFilterenableText(String filterenableValue) {
        // Null removes the child; otherwise an existing object is reused and only its text is
        // replaced.
        if (filterenableValue == null) {
            _objFilterenable = null;
            return;
        }
        if (_objFilterenable == null) {
            _objFilterenable = new Filterenable();
        }
        _objFilterenable.setText(filterenableValue);
        _objFilterenable._setParent(this);
    }
    
    /**
     * 是否打开过滤
     */
    public Filterenable getFilterenable() {
        return _objFilterenable;
    }
    
    /**
     * 是否打开过滤
     */
    public void setFilterenable(Filterenable filterenable) {
        // Assigned before the null check, so passing null clears the child.
        _objFilterenable = filterenable;
        if (filterenable == null) {
            return;
        }
        filterenable._setParent(this);
    }
    
    /**
     * 过滤的板类型
     */
    public Boardtype[] getBoardtype() {
        // Copies into a new typed array sized to the list, so changes to the returned array do not
        // reach the list.
        int size = _objBoardtype.size();
        Boardtype[] mArray = new Boardtype[size];
        return (Boardtype[])_objBoardtype.toArray(mArray);
    }
    
    /**
     * 过滤的板类型
     */
    public void setBoardtype(Boardtype[] boardtypes) {
        // A null array and a zero-length array both just clear the current list.
        int size = boardtypes != null ? boardtypes.length : 0;
        if (size == 0) {
            _objBoardtype.clear();
            return;
        }
        // The array is copied into a new list, so later writes to the caller's array do not show
        // here. Null slots are kept but get no parent.
        _objBoardtype = new ArrayList(Arrays.asList(boardtypes));
        
        for (int i = 0; i < size; i++) {
            if (boardtypes[i] != null) {
                boardtypes[i]._setParent(this);
            }
        }
    }
    
    /**
     * 过滤的板类型
     */
    public Boardtype getBoardtype(int index) {
        // Follows ArrayList.get, so an index outside 0 to count minus one throws
        // IndexOutOfBoundsException.
        return (Boardtype)_objBoardtype.get(index);
    }
    
    /**
     * 过滤的板类型
     */
    public void setBoardtype(int index, Boardtype boardtype) {
        // Null at an index removes that slot and shifts later entries down: for [a, b, c],
        // setBoardtype(1, null) leaves [a, c].
        if (boardtype == null) {
            removeBoardtype(index);
            return;
        }
        // Replaces in place, so the index must already exist.
        _objBoardtype.set(index, boardtype);
        boardtype._setParent(this);
    }
    
    /**
     * 过滤的板类型
     */
    public int getBoardtypeCount() {
        return _objBoardtype.size();
    }
    
    /**
     * Returns true if there are no boardtype elements.
     */
    public boolean isNoBoardtype() {
        return _objBoardtype.size() == 0;
    }
    
    /**
     * 过滤的板类型
     */
    public List getBoardtypeList() {
        // A read-only view backed by the current list, so it shows later adds and removes.
        // setBoardtype with a non-empty array swaps in a new list, and a view taken earlier keeps
        // showing the old one.
        return Collections.unmodifiableList(_objBoardtype);
    }
    
    /**
     * 过滤的板类型
     */
    public boolean addBoardtype(Boardtype boardtype) {
        // Null is refused with false, so this overload never inserts null.
        if (boardtype == null) {
            return false;
        }
        boardtype._setParent(this);
        return _objBoardtype.add(boardtype);
    }
    
    /**
     * 过滤的板类型
     */
    public boolean addBoardtype(Collection coBoardtype) {
        // A null collection returns false and leaves the list unchanged.
        if (coBoardtype == null) {
            return false;
        }
        
        java.util.Iterator it = coBoardtype.iterator();
        while (it.hasNext()) {
            Object tempboardtype = it.next();
            // Only XmlObject entries get their parent set, but addAll then appends every entry of
            // the collection.
            if (tempboardtype != null && tempboardtype instanceof XmlObject) {
                ((XmlObject)tempboardtype)._setParent(this);
            }
        }
        return _objBoardtype.addAll(coBoardtype);
    }
    
    /**
     * 过滤的板类型
     */
    public Boardtype removeBoardtype(int index) {
        // Removing by index shifts later entries down. The overload that takes a Boardtype removes
        // the first entry equal to it and reports whether one was found.
        return (Boardtype)_objBoardtype.remove(index);
    }
    
    /**
     * 过滤的板类型
     */
    public boolean removeBoardtype(Boardtype boardtype) {
        return _objBoardtype.remove(boardtype);
    }
    
    /**
     * 过滤的板类型
     */
    public void clearBoardtypeList() {
        _objBoardtype.clear();
    }
    
    /**
     * Iterates over fields and creates the XML
     */
    public Element marshal() {
        Element elemThis = new Element(get_TagName());
        
        // Filterenable goes out first, preceded by its own comments, so on re-read it is the first
        // child.
        if (_objFilterenable != null) {
            elemThis.addComment(_objFilterenable._marshalCommentList());
            elemThis.addContent(_objFilterenable.marshal());
        }
        
        // Iterate over the children
        java.util.Iterator it;
        // Board types follow in list order, and null entries are skipped.
        it = _objBoardtype.iterator();
        while (it.hasNext()) {
            Boardtype objBoardtype = (Boardtype)it.next();
            if (objBoardtype != null) {
                elemThis.addComment(objBoardtype._marshalCommentList());
                elemThis.addContent(objBoardtype.marshal());
            }
        }
        // Add bottom comments
        elemThis.addComment(_marshalBottomCommentList());
        return elemThis;
    }
    
    /**
     * Construct an instance from XML
     */
    public static Filter unmarshal(Element elemThis) {
        // A null element gives a null result.
        if (elemThis == null) {
            return null;
        }
        
        Filter objFilter = new Filter();
        ArrayList pendingComments = null;
        Iterator iteratorElemenets = elemThis.getChildObjects().iterator();
        
        while (iteratorElemenets.hasNext()) {
            Object obj = iteratorElemenets.next();
            if (obj instanceof Comment) {
                if (pendingComments == null) {
                    pendingComments = new ArrayList(2);
                }
                pendingComments.add(obj);
            } else {
                if (obj instanceof Element) {
                    Element elem = (Element) obj;
                    String tagName = elem.getName();
                    // A repeated filterenable replaces the earlier one, while each boardtype is
                    // appended, so board types keep their document order.
                    if (tagName.equals(Filterenable._tagName)) {
                        Filterenable objFilterenable = Filterenable.unmarshal(elem);
                        objFilter.setFilterenable(objFilterenable);
                        objFilterenable._unmarshalCommentList(pendingComments);
                    }
                    
                    if (tagName.equals(Boardtype._tagName)) {
                        Boardtype objBoardtype = Boardtype.unmarshal(elem);
                        objFilter.addBoardtype(objBoardtype);
                        objBoardtype._unmarshalCommentList(pendingComments);
                    }
                    // Reset after every element; comments before an unrecognised tag are not kept.
                    pendingComments = null;
                }
            }
        }
        // Comments after the last element become bottom comments, which marshal writes last.
        objFilter._unmarshalBottomCommentList(pendingComments);
        return objFilter;
    }
    
    /**
     * Check the document adheres to the schema
     */
    public ErrorList validate(boolean firstError) {
        ErrorList errorList = new ErrorList();
        
        // Filterenable is required: if it is absent, an ElementError naming its class is recorded,
        // with the class looked up once and cached.
        if (_objFilterenable != null) {
            errorList.add(_objFilterenable.validate(firstError));
        } else {
            errorList.add(new ElementError(this, filterenableClass == null ? (filterenableClass = loadClass("com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Filterenable")) : filterenableClass));
        }
        
        if (firstError && errorList.size() > 0) {
            return errorList;
        }
        
        // Iterate over the children
        java.util.Iterator it;
        // Each non-null board type is validated. With firstError set, the loop returns as soon as
        // the list holds any entry.
        it = _objBoardtype.iterator();
        while (it.hasNext()) {
            Boardtype objBoardtype = (Boardtype)it.next();
            if (objBoardtype != null) {
                errorList.add(objBoardtype.validate(firstError));
            }
            if (firstError && errorList.size() > 0) {
                return errorList;
            }
        }
        
        // Null rather than an empty list signals that validation passed.
        if (errorList.size() == 0) {
            return null;
        }
        return errorList;
    }
    
    public List _getChildren() {
        List newChildren = new ArrayList();
        if (_objFilterenable != null) {
            newChildren.add(_objFilterenable);
        }
        
        // The board type list is added as one entry, not entry by entry, and only when it is
        // non-empty.
        if (_objBoardtype != null && _objBoardtype.size() > 0) {
            newChildren.add(_objBoardtype);
        }
        
        return newChildren;
    }
    
    public String get_TagName() {
        return _tagName;
    }
    
    public static String _tagName = "filter";
    /**
     * Cached Class for the required filterenable child, loaded by loadClass on first use.
     */
    static Class filterenableClass;
    
    /**
     * Wraps ClassNotFoundException in an unchecked NoClassDefFoundError, keeping it as the cause.
     */
    static Class loadClass(String cls) {
        try {
            return Class.forName(cls);
        } catch (ClassNotFoundException cexc) {
            NoClassDefFoundError error = new NoClassDefFoundError();
            throw (NoClassDefFoundError) error.initCause(cexc);
        }
    }
}
