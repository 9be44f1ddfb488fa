/*
 * Holds only an ordered list of fixupframe children, with array, index, count, add, remove and
 * read-only list access. The methods that store a frame set this object as its parent. marshal
 * writes the frames in list order, and unmarshal appends each fixupframe element in document
 * order, giving the XML comments before it to that frame. validate has no required child, so an
 * empty fixup passes.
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

public class Fixup extends XmlObject {

    
    /**
     * 单帧修复的xml文件内容
     */
    protected ArrayList _objFixupframe;
    
    
    /**
     * Class constructor
     */
    public Fixup() {
        // The list is created up front, so count, iteration and marshal work on an empty fixup.
        _objFixupframe = new ArrayList();
    }
    

    
    /**
     * 单帧修复的xml文件内容
     */
    public Fixupframe[] getFixupframe() {
        // Returns a new typed array sized to the list, so changes to it do not reach this object.
        int size = _objFixupframe.size();
        Fixupframe[] mArray = new Fixupframe[size];
        return (Fixupframe[])_objFixupframe.toArray(mArray);
    }
    
    /**
     * 单帧修复的xml文件内容
     */
    public void setFixupframe(Fixupframe[] fixupframes) {
        // A null array and a zero-length array both clear the existing list in place.
        int size = fixupframes != null ? fixupframes.length : 0;
        if (size == 0) {
            _objFixupframe.clear();
            return;
        }
        // The array is copied into a new list; null slots stay in it but get no parent, and
        // marshal and validate skip them.
        _objFixupframe = new ArrayList(Arrays.asList(fixupframes));
        
        for (int i = 0; i < size; i++) {
            if (fixupframes[i] != null) {
                fixupframes[i]._setParent(this);
            }
        }
    }
    
    /**
     * 单帧修复的xml文件内容
     */
    public Fixupframe getFixupframe(int index) {
        return (Fixupframe)_objFixupframe.get(index);
    }
    
    /**
     * 单帧修复的xml文件内容
     */
    public void setFixupframe(int index, Fixupframe fixupframe) {
        // Null at an index removes that frame and shifts later ones down: for [f0, f1, f2],
        // setFixupframe(0, null) leaves [f1, f2].
        if (fixupframe == null) {
            removeFixupframe(index);
            return;
        }
        _objFixupframe.set(index, fixupframe);
        fixupframe._setParent(this);
    }
    
    /**
     * 单帧修复的xml文件内容
     */
    public int getFixupframeCount() {
        return _objFixupframe.size();
    }
    
    /**
     * Returns true if there are no fixupframe elements.
     */
    public boolean isNoFixupframe() {
        return _objFixupframe.size() == 0;
    }
    
    /**
     * 单帧修复的xml文件内容
     */
    public List getFixupframeList() {
        // A read-only view of the current list; a later setFixupframe with a non-empty array swaps
        // in a new list that this view does not show.
        return Collections.unmodifiableList(_objFixupframe);
    }
    
    /**
     * 单帧修复的xml文件内容
     */
    public boolean addFixupframe(Fixupframe fixupframe) {
        // Null is refused with false, so this overload never inserts null.
        if (fixupframe == null) {
            return false;
        }
        fixupframe._setParent(this);
        return _objFixupframe.add(fixupframe);
    }
    
    /**
     * 单帧修复的xml文件内容
     */
    public boolean addFixupframe(Collection coFixupframe) {
        if (coFixupframe == null) {
            return false;
        }
        
        java.util.Iterator it = coFixupframe.iterator();
        while (it.hasNext()) {
            Object tempfixupframe = it.next();
            // Only XmlObject entries get their parent set before addAll appends the whole
            // collection.
            if (tempfixupframe != null && tempfixupframe instanceof XmlObject) {
                ((XmlObject)tempfixupframe)._setParent(this);
            }
        }
        return _objFixupframe.addAll(coFixupframe);
    }
    
    /**
     * 单帧修复的xml文件内容
     */
    public Fixupframe removeFixupframe(int index) {
        // Follows ArrayList.remove, so an invalid index throws and later frames shift down.
        return (Fixupframe)_objFixupframe.remove(index);
    }
    
    /**
     * 单帧修复的xml文件内容
     */
    public boolean removeFixupframe(Fixupframe fixupframe) {
        return _objFixupframe.remove(fixupframe);
    }
    
    /**
     * 单帧修复的xml文件内容
     */
    public void clearFixupframeList() {
        _objFixupframe.clear();
    }
    
    /**
     * Iterates over fields and creates the XML
     */
    public Element marshal() {
        Element elemThis = new Element(get_TagName());
        
        // Iterate over the children
        java.util.Iterator it;
        // Each non-null frame is written after its own comments, keeping the list order in the
        // output.
        it = _objFixupframe.iterator();
        while (it.hasNext()) {
            Fixupframe objFixupframe = (Fixupframe)it.next();
            if (objFixupframe != null) {
                elemThis.addComment(objFixupframe._marshalCommentList());
                elemThis.addContent(objFixupframe.marshal());
            }
        }
        // Add bottom comments
        elemThis.addComment(_marshalBottomCommentList());
        return elemThis;
    }
    
    /**
     * Construct an instance from XML
     */
    public static Fixup unmarshal(Element elemThis) {
        // A null element gives a null result.
        if (elemThis == null) {
            return null;
        }
        
        Fixup objFixup = new Fixup();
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
                    // Only fixupframe tags are read; each one is appended, so duplicates all stay.
                    if (tagName.equals(Fixupframe._tagName)) {
                        Fixupframe objFixupframe = Fixupframe.unmarshal(elem);
                        objFixup.addFixupframe(objFixupframe);
                        objFixupframe._unmarshalCommentList(pendingComments);
                    }
                    // Reset after every element; comments before any other tag are not kept.
                    pendingComments = null;
                }
            }
        }
        // Comments after the last frame become bottom comments, written after all frames.
        objFixup._unmarshalBottomCommentList(pendingComments);
        return objFixup;
    }
    
    /**
     * Check the document adheres to the schema
     */
    public ErrorList validate(boolean firstError) {
        ErrorList errorList = new ErrorList();
        
        // Iterate over the children
        java.util.Iterator it;
        // With firstError set, the loop returns once any frame has added an entry.
        it = _objFixupframe.iterator();
        while (it.hasNext()) {
            Fixupframe objFixupframe = (Fixupframe)it.next();
            if (objFixupframe != null) {
                errorList.add(objFixupframe.validate(firstError));
            }
            if (firstError && errorList.size() > 0) {
                return errorList;
            }
        }
        
        // Returns null when every frame passed, including when there are no frames.
        if (errorList.size() == 0) {
            return null;
        }
        return errorList;
    }
    
    public List _getChildren() {
        List newChildren = new ArrayList();
        // The frame list is added as a single entry, and only when it is non-empty.
        if (_objFixupframe != null && _objFixupframe.size() > 0) {
            newChildren.add(_objFixupframe);
        }
        
        return newChildren;
    }
    
    public String get_TagName() {
        return _tagName;
    }
    
    public static String _tagName = "fixup";
}
