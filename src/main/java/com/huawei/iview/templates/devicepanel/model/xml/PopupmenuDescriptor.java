/*
 * Maps the popupmenu-descriptor element to a list of Popupmenu children. unmarshal walks the child
 * nodes in order, hands each popupmenu element to Popupmenu.unmarshal and attaches the comments
 * that came just before it; marshal writes the list back in order, each entry preceded by its
 * comments, with bottom comments last. validate requires at least one popupmenu and then lets each
 * one validate itself. Unlike Popupmenu, adds here are not tracked in a separate arrival-order
 * list.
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

public class PopupmenuDescriptor extends XmlObject {
    /**
     * Root tag name written by marshal.
     */
    public static String _tagName = "popupmenu-descriptor";

    /**
     * Can hold null entries when filled by the array or collection setters; marshal and validate
     * skip them.
     */
    protected ArrayList _objPopupmenu = new ArrayList();

    public Popupmenu[] getPopupmenu() {
        return (Popupmenu[])_objPopupmenu.toArray(new Popupmenu[0]);
    }

    /**
     * Null or empty clears the current list in place; otherwise it is replaced by a copy of the
     * array, and each non-null entry gets this as parent.
     */
    public void setPopupmenu(Popupmenu[] objPopupmenu) {
        if (objPopupmenu == null || objPopupmenu.length == 0) {
            _objPopupmenu.clear();
        } else {
            _objPopupmenu = new ArrayList(Arrays.asList(objPopupmenu));
            for (int i=0; i<objPopupmenu.length; i++) {
                if (objPopupmenu[i] != null) {
                    objPopupmenu[i]._setParent(this);
                }
            }
        }
    }

    public Popupmenu getPopupmenu(int index) {
            return (Popupmenu)_objPopupmenu.get(index);
    }

    /**
     * A null argument removes the entry at index, shifting later ones down.
     */
    public void setPopupmenu(int index, Popupmenu objPopupmenu) {
        if (objPopupmenu == null) {
            removePopupmenu(index);
        } else {
            _objPopupmenu.set(index, objPopupmenu);
            objPopupmenu._setParent(this);
        }
    }

    public int getPopupmenuCount() {
        return _objPopupmenu.size();
    }

    public boolean isNoPopupmenu(){
        return _objPopupmenu.size() == 0;
    }
    
    /**
     * Live read-only view until setPopupmenu replaces the underlying list.
     */
    public List getPopupmenuList() {
        return Collections.unmodifiableList(_objPopupmenu);
    }

    /**
     * Rejects null with false; otherwise sets the parent and appends.
     */
    public boolean addPopupmenu(Popupmenu objPopupmenu) {
        if (objPopupmenu == null) {
            return false;
        } else {
            objPopupmenu._setParent(this);
            return _objPopupmenu.add(objPopupmenu);
        }
    }

    /**
     * Parents each non-null XmlObject entry, then appends all entries, nulls included.
     */
    public boolean addPopupmenu(Collection objPopupmenu) {
        if (objPopupmenu == null) {
            return false;
        } else {
            Object objArray[] = objPopupmenu.toArray();
            for (int i=0; i<objArray.length; i++) {
                Object tmpObject = objArray[i];
                if (tmpObject != null && tmpObject instanceof XmlObject) {
                    ((XmlObject)tmpObject)._setParent(this);
                }
            }
            return _objPopupmenu.addAll(objPopupmenu);
        }
    }

    public Popupmenu removePopupmenu(int index) {
        Object obj = _objPopupmenu.remove(index);
        return (Popupmenu)obj;
    }

    public boolean removePopupmenu(Popupmenu objPopupmenu) {
        return _objPopupmenu.remove(objPopupmenu);
    }

    public void clearPopupmenuList(){
        _objPopupmenu.clear();
    }
    /**
     * Children are written in list order, each after its own comment list.
     */
    public Element marshal() {
        Element outElement = new Element(get_TagName());

        Iterator marshalIterator;
        marshalIterator = _objPopupmenu.iterator();
        while (marshalIterator.hasNext()) {
            Popupmenu tmpPopupmenu = (Popupmenu)marshalIterator.next();
            if (tmpPopupmenu != null) {
                List commentListArray = tmpPopupmenu._marshalCommentList();
                outElement.addComment(commentListArray);
                outElement.addContent(tmpPopupmenu.marshal());
            }
        }

        {List commentListArray = _marshalBottomCommentList();
        // Comments that trailed the last popupmenu when read are written after all children.
        outElement.addComment(commentListArray);}
        return outElement;
    }

    /**
     * Returns null for a null element; child elements with other tags are ignored and the comments
     * before them are dropped.
     */
    public static PopupmenuDescriptor unmarshal(Element xmlObject) {
        if (xmlObject == null) {
            return null;
        }
        PopupmenuDescriptor newObject = new PopupmenuDescriptor();
        // Comments seen before a child element are attached to that child
        ArrayList commentsList = null;

        Iterator childElementsIterator = xmlObject.getChildObjects().iterator();

        while (childElementsIterator.hasNext()) {
            Object obj = childElementsIterator.next();
            if (obj instanceof Comment) {
                if (commentsList == null) {
                    commentsList = new ArrayList(2);
                }
                commentsList.add(obj);
            } else if (obj instanceof Element) {
                Element curElement = (Element)obj;
                String tagName = curElement.getName();

                if (tagName.equals(Popupmenu._tagName)) {

                    Popupmenu objPopupmenu = Popupmenu.unmarshal(curElement);
                    newObject.addPopupmenu(objPopupmenu);

                    // Attaches the buffered comments, or null if none, to the popupmenu just read.
                    objPopupmenu._unmarshalCommentList(commentsList);
                }
                commentsList = null;
            }
        }

        // Comments left after the last element become the descriptor's bottom comments.
        newObject._unmarshalBottomCommentList(commentsList);
        return newObject;
    }

    public ErrorList validate(boolean breakOnFirstError) {
        ErrorList list = new ErrorList();

        // An empty descriptor yields one ElementError naming the Popupmenu class, since at least
        // one popupmenu is required.
        if (_objPopupmenu.size() == 0) {
            list.add(new ElementError(this, (popupmenuClass == null ? (popupmenuClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.Popupmenu")) : popupmenuClass)));
            if (breakOnFirstError) {
                return list;
            }
        } else {
            // Each non-null popupmenu runs its own validate, which checks its name, class name and
            // menu contents.
            Iterator objPopupmenuIterator = _objPopupmenu.iterator();
            while (objPopupmenuIterator.hasNext()) {
                Popupmenu tmpElement = (Popupmenu)objPopupmenuIterator.next();
                if (tmpElement != null) {                    
                        list.add(tmpElement.validate(breakOnFirstError));
                        if (breakOnFirstError && list.size() > 0) {
                            return list;
                        }                    
                }
            }
        }
        // Null signals that no error was found.
        return (list.size() == 0) ? null : list;
    }

    public List _getChildren() {
        List children = new ArrayList();
        // The whole list is one child entry, and it is left out when empty.
        if (_objPopupmenu != null && _objPopupmenu.size() > 0) {
            children.add(_objPopupmenu);
        }
        return children;
    }

    public String get_TagName(){
        return _tagName;
    }

    static Class popupmenuClass;
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so validate needs no checked exception.
     */
    static Class loadClass(String className) {
        Class cl = null;
        try {
            cl = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());

        }
        return cl;
    }
}
