/*
 * Maps a popupmenu XML element to an object holding optional name and response-object-class-name
 * text children plus three lists of menu, separator and menuitem children. Every setter and adder
 * that receives a non-null child marks this object as that child's parent. unmarshal walks the
 * element's child nodes in document order, buffers comments and hands them to the next recognised
 * child, and fills the lists through the add methods. marshal writes name, class name, then all
 * menus, all separators and all menuitems, so children come out grouped by kind, with each child's
 * comments just before it and bottom comments last. validate checks the two text children and
 * requires at least one menu, separator or menuitem, and it asks each list entry to validate
 * itself; _sequentChildren separately keeps the single-item adds in arrival order.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.OrErrorList;
import com.borland.xml.toolkit.TextElement;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Popupmenu extends XmlObject {
    /**
     * Element name used by marshal for the output element and matched against child tag names by
     * the descriptor's unmarshal.
     */
    public static String _tagName = "popupmenu";

    /**
     * Null means the element has no name child; validate then reports an error for it.
     */
    protected Name _objName;
    protected ResponseObjectClassName _objResponseObjectClassName;
    /**
     * Entries may be null when filled through the array or collection setters; marshal and
     * validate skip null entries.
     */
    protected ArrayList _objMenu = new ArrayList();
    protected ArrayList _objSeparator = new ArrayList();
    protected ArrayList _objMenuitem = new ArrayList();

    // Children in the order they were added
    protected LinkedList _sequentChildren = new LinkedList();

    /**
     * Returns null when no name child is present, otherwise that child's text.
     */
    public String getNameText() {
        return _objName == null ? null : ((TextElement)_objName).getText();
    }

    /**
     * A null value drops the name child entirely; otherwise an existing Name object is reused and
     * only its text changes, so a new one is created only the first time.
     */
    public void setNameText(String value) {
        if (value == null) {
            _objName = null;
        } else {
            if (_objName == null) {
                _objName = new Name();
            }
            ((TextElement)_objName).setText(value);
            _objName._setParent(this);
        }
    }

    public Name getName() {
        return _objName;
    }

    /**
     * Stores the given object as is; null clears the name child, and only a non-null object gets
     * its parent set.
     */
    public void setName(Name objName) {
        _objName = objName;
        if (objName == null) {
            return;
        }
        objName._setParent(this);
    }
    /**
     * Same lookup as getNameText, for the response-object-class-name child.
     */
    public String getResponseObjectClassNameText() {
        return _objResponseObjectClassName == null ? null : ((TextElement)_objResponseObjectClassName).getText();
    }

    /**
     * Null removes the child; otherwise the existing object is reused and only its text is
     * replaced.
     */
    public void setResponseObjectClassNameText(String value) {
        if (value == null) {
            _objResponseObjectClassName = null;
        } else {
            if (_objResponseObjectClassName == null) {
                _objResponseObjectClassName = new ResponseObjectClassName();
            }
            ((TextElement)_objResponseObjectClassName).setText(value);
            _objResponseObjectClassName._setParent(this);
        }
    }

    public ResponseObjectClassName getResponseObjectClassName() {
        return _objResponseObjectClassName;
    }

    public void setResponseObjectClassName(ResponseObjectClassName objResponseObjectClassName) {
        _objResponseObjectClassName = objResponseObjectClassName;
        if (objResponseObjectClassName == null) {
            return;
        }
        objResponseObjectClassName._setParent(this);
    }
    /**
     * Returns a fresh array, so changing it does not change the stored list.
     */
    public Menu[] getMenu() {
        return (Menu[])_objMenu.toArray(new Menu[0]);
    }

    /**
     * Null or an empty array clears the current list in place; any other array replaces the list
     * with a new ArrayList copy, so a view taken earlier from getMenuList keeps showing the old
     * list. Null entries are copied but get no parent, and _sequentChildren is not touched.
     */
    public void setMenu(Menu[] objMenu) {
        if (objMenu == null || objMenu.length == 0) {
            _objMenu.clear();
        } else {
            _objMenu = new ArrayList(Arrays.asList(objMenu));
            for (int i=0; i<objMenu.length; i++) {
                if (objMenu[i] != null) {
                    objMenu[i]._setParent(this);
                }
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException when index is outside 0..count-1.
     */
    public Menu getMenu(int index) {
            return (Menu)_objMenu.get(index);
    }

    /**
     * Passing null removes the entry instead of storing null, so later entries shift down and the
     * count drops by one.
     */
    public void setMenu(int index, Menu objMenu) {
        if (objMenu == null) {
            removeMenu(index);
        } else {
            _objMenu.set(index, objMenu);
            objMenu._setParent(this);
        }
    }

    public int getMenuCount() {
        return _objMenu.size();
    }

    public boolean isNoMenu(){
        return _objMenu.size() == 0;
    }
    
    /**
     * Read-only view over the live list: later adds show through it until setMenu replaces the
     * list.
     */
    public List getMenuList() {
        return Collections.unmodifiableList(_objMenu);
    }

    /**
     * The argument is appended to _sequentChildren before the null check, so a null argument is
     * recorded there even though it returns false and leaves the menu list unchanged.
     */
    public boolean addMenu(Menu objMenu) {
        _sequentChildren.add(objMenu);
        if (objMenu == null) {
            return false;
        } else {
            objMenu._setParent(this);
            return _objMenu.add(objMenu);
        }
    }

    /**
     * Sets this as parent of every non-null XmlObject in the collection, then appends all entries,
     * nulls included; returns false for a null collection, and nothing is recorded in
     * _sequentChildren.
     */
    public boolean addMenu(Collection objMenu) {
        if (objMenu == null) {
            return false;
        } else {
            Object objArray[] = objMenu.toArray();
            for (int i=0; i<objArray.length; i++) {
                Object tmpObject = objArray[i];
                if (tmpObject != null && tmpObject instanceof XmlObject) {
                    ((XmlObject)tmpObject)._setParent(this);
                }
            }
            return _objMenu.addAll(objMenu);
        }
    }

    /**
     * Removes by position and shifts later entries down; the removed child keeps its parent
     * reference and any _sequentChildren entry.
     */
    public Menu removeMenu(int index) {
        Object obj = _objMenu.remove(index);
        return (Menu)obj;
    }

    /**
     * Removes the first entry equal to the argument and returns whether one was found.
     */
    public boolean removeMenu(Menu objMenu) {
        return _objMenu.remove(objMenu);
    }

    public void clearMenuList(){
        _objMenu.clear();
    }
    /**
     * Same copy-out rule as getMenu.
     */
    public Separator[] getSeparator() {
        return (Separator[])_objSeparator.toArray(new Separator[0]);
    }

    /**
     * Same rules as setMenu: empty or null clears in place, otherwise the list is replaced by a
     * copy of the array.
     */
    public void setSeparator(Separator[] objSeparator) {
        if (objSeparator == null || objSeparator.length == 0) {
            _objSeparator.clear();
        } else {
            _objSeparator = new ArrayList(Arrays.asList(objSeparator));
            for (int i=0; i<objSeparator.length; i++) {
                if (objSeparator[i] != null) {
                    objSeparator[i]._setParent(this);
                }
            }
        }
    }

    public Separator getSeparator(int index) {
            return (Separator)_objSeparator.get(index);
    }

    /**
     * Null removes the entry at index rather than storing null.
     */
    public void setSeparator(int index, Separator objSeparator) {
        if (objSeparator == null) {
            removeSeparator(index);
        } else {
            _objSeparator.set(index, objSeparator);
            objSeparator._setParent(this);
        }
    }

    public int getSeparatorCount() {
        return _objSeparator.size();
    }

    public boolean isNoSeparator(){
        return _objSeparator.size() == 0;
    }
    
    public List getSeparatorList() {
        return Collections.unmodifiableList(_objSeparator);
    }

    /**
     * Like addMenu, records the argument in _sequentChildren before rejecting null.
     */
    public boolean addSeparator(Separator objSeparator) {
        _sequentChildren.add(objSeparator);
        if (objSeparator == null) {
            return false;
        } else {
            objSeparator._setParent(this);
            return _objSeparator.add(objSeparator);
        }
    }

    /**
     * Parents each non-null XmlObject entry, then appends the whole collection, without updating
     * _sequentChildren.
     */
    public boolean addSeparator(Collection objSeparator) {
        if (objSeparator == null) {
            return false;
        } else {
            Object objArray[] = objSeparator.toArray();
            for (int i=0; i<objArray.length; i++) {
                Object tmpObject = objArray[i];
                if (tmpObject != null && tmpObject instanceof XmlObject) {
                    ((XmlObject)tmpObject)._setParent(this);
                }
            }
            return _objSeparator.addAll(objSeparator);
        }
    }

    /**
     * Shifts later separators down; the removed one is returned.
     */
    public Separator removeSeparator(int index) {
        Object obj = _objSeparator.remove(index);
        return (Separator)obj;
    }

    public boolean removeSeparator(Separator objSeparator) {
        return _objSeparator.remove(objSeparator);
    }

    public void clearSeparatorList(){
        _objSeparator.clear();
    }
    /**
     * Returns a new array, independent of the stored list.
     */
    public Menuitem[] getMenuitem() {
        return (Menuitem[])_objMenuitem.toArray(new Menuitem[0]);
    }

    /**
     * Null or empty clears in place; otherwise the list is replaced by a copy, and non-null
     * entries get this as parent.
     */
    public void setMenuitem(Menuitem[] objMenuitem) {
        if (objMenuitem == null || objMenuitem.length == 0) {
            _objMenuitem.clear();
        } else {
            _objMenuitem = new ArrayList(Arrays.asList(objMenuitem));
            for (int i=0; i<objMenuitem.length; i++) {
                if (objMenuitem[i] != null) {
                    objMenuitem[i]._setParent(this);
                }
            }
        }
    }

    public Menuitem getMenuitem(int index) {
            return (Menuitem)_objMenuitem.get(index);
    }

    /**
     * Null shrinks the list by removing the entry at index.
     */
    public void setMenuitem(int index, Menuitem objMenuitem) {
        if (objMenuitem == null) {
            removeMenuitem(index);
        } else {
            _objMenuitem.set(index, objMenuitem);
            objMenuitem._setParent(this);
        }
    }

    public int getMenuitemCount() {
        return _objMenuitem.size();
    }

    public boolean isNoMenuitem(){
        return _objMenuitem.size() == 0;
    }
    
    /**
     * Unmodifiable but live view of the current menuitem list.
     */
    public List getMenuitemList() {
        return Collections.unmodifiableList(_objMenuitem);
    }

    /**
     * Records the argument in _sequentChildren first, null included, then adds only a non-null
     * item.
     */
    public boolean addMenuitem(Menuitem objMenuitem) {
        _sequentChildren.add(objMenuitem);
        if (objMenuitem == null) {
            return false;
        } else {
            objMenuitem._setParent(this);
            return _objMenuitem.add(objMenuitem);
        }
    }

    /**
     * Bulk add: parents non-null XmlObject entries, appends all, leaves _sequentChildren as is.
     */
    public boolean addMenuitem(Collection objMenuitem) {
        if (objMenuitem == null) {
            return false;
        } else {
            Object objArray[] = objMenuitem.toArray();
            for (int i=0; i<objArray.length; i++) {
                Object tmpObject = objArray[i];
                if (tmpObject != null && tmpObject instanceof XmlObject) {
                    ((XmlObject)tmpObject)._setParent(this);
                }
            }
            return _objMenuitem.addAll(objMenuitem);
        }
    }

    /**
     * Removes by index; throws IndexOutOfBoundsException when out of range.
     */
    public Menuitem removeMenuitem(int index) {
        Object obj = _objMenuitem.remove(index);
        return (Menuitem)obj;
    }

    public boolean removeMenuitem(Menuitem objMenuitem) {
        return _objMenuitem.remove(objMenuitem);
    }

    public void clearMenuitemList(){
        _objMenuitem.clear();
    }
    /**
     * Builds the output element in a fixed order: name, class name, then each list in turn, with
     * each child's own comment list written just before it.
     */
    public Element marshal() {
        Element outElement = new Element(get_TagName());

        if (_objName != null) {
            List commentListArray = _objName._marshalCommentList();
            outElement.addComment(commentListArray);
            outElement.addContent(((TextElement)_objName).marshal());
        }
        if (_objResponseObjectClassName != null) {
            List commentListArray = _objResponseObjectClassName._marshalCommentList();
            outElement.addComment(commentListArray);
            outElement.addContent(((TextElement)_objResponseObjectClassName).marshal());
        }
        Iterator marshalIterator;
        // Children are grouped by kind whatever order they were read in: input menuitem, menu,
        // menuitem is written back as menu, menuitem, menuitem.
        marshalIterator = _objMenu.iterator();
        while (marshalIterator.hasNext()) {
            Menu tmpMenu = (Menu)marshalIterator.next();
            if (tmpMenu != null) {
                List commentListArray = tmpMenu._marshalCommentList();
                outElement.addComment(commentListArray);
                outElement.addContent(tmpMenu.marshal());
            }
        }

        marshalIterator = _objSeparator.iterator();
        while (marshalIterator.hasNext()) {
            Separator tmpSeparator = (Separator)marshalIterator.next();
            if (tmpSeparator != null) {
                List commentListArray = tmpSeparator._marshalCommentList();
                outElement.addComment(commentListArray);
                outElement.addContent(tmpSeparator.marshal());
            }
        }

        marshalIterator = _objMenuitem.iterator();
        while (marshalIterator.hasNext()) {
            Menuitem tmpMenuitem = (Menuitem)marshalIterator.next();
            if (tmpMenuitem != null) {
                List commentListArray = tmpMenuitem._marshalCommentList();
                outElement.addComment(commentListArray);
                outElement.addContent(tmpMenuitem.marshal());
            }
        }

        {List commentListArray = _marshalBottomCommentList();
        // Bottom comments, the ones that followed the last child element when read, go after all
        // child content.
        outElement.addComment(commentListArray);}
        return outElement;
    }

    /**
     * Returns null for a null element; otherwise always returns a new object, even when the
     * element has no recognised children.
     */
    public static Popupmenu unmarshal(Element xmlObject) {
        if (xmlObject == null) {
            return null;
        }
        Popupmenu newObject = new Popupmenu();
        // Comments seen before a child element are attached to that child
        ArrayList commentsList = null;

        // Child objects mix comments and elements in document order; other node kinds fall through
        // both branches and are ignored.
        Iterator childElementsIterator = xmlObject.getChildObjects().iterator();

        while (childElementsIterator.hasNext()) {
            Object obj = childElementsIterator.next();
            // Consecutive comments pile up until the next element claims them.
            if (obj instanceof Comment) {
                if (commentsList == null) {
                    commentsList = new ArrayList(2);
                }
                commentsList.add(obj);
            } else if (obj instanceof Element) {
                Element curElement = (Element)obj;
                String tagName = curElement.getName();

                // Each tag check is independent; an element whose tag matches none is skipped, yet
                // still discards the pending comments at the reset below.
                if (tagName.equals(Name._tagName)) {

                    Name objName = Name.unmarshal(curElement);
                    newObject.setName(objName);

                    // The buffered comments, or null when none came before this element, become
                    // the child's leading comments.
                    objName._unmarshalCommentList(commentsList);
                }
                if (tagName.equals(ResponseObjectClassName._tagName)) {

                    ResponseObjectClassName objResponseObjectClassName = ResponseObjectClassName.unmarshal(curElement);
                    newObject.setResponseObjectClassName(objResponseObjectClassName);

                    objResponseObjectClassName._unmarshalCommentList(commentsList);
                }
                if (tagName.equals(Menu._tagName)) {

                    Menu objMenu = Menu.unmarshal(curElement);
                    // Going through addMenu also appends the menu to _sequentChildren, so
                    // getSequentChildren reflects document order across menus, separators and
                    // menuitems.
                    newObject.addMenu(objMenu);

                    objMenu._unmarshalCommentList(commentsList);
                }
                if (tagName.equals(Separator._tagName)) {

                    Separator objSeparator = Separator.unmarshal(curElement);
                    newObject.addSeparator(objSeparator);

                    objSeparator._unmarshalCommentList(commentsList);
                }
                if (tagName.equals(Menuitem._tagName)) {

                    Menuitem objMenuitem = Menuitem.unmarshal(curElement);
                    newObject.addMenuitem(objMenuitem);

                    objMenuitem._unmarshalCommentList(commentsList);
                }
                // Clears the buffer so a comment attaches only to the element directly after it.
                commentsList = null;
            }
        }

        // Comments after the last element have no following child, so they are kept as bottom
        // comments and marshal writes them last.
        newObject._unmarshalBottomCommentList(commentsList);
        return newObject;
    }

    /**
     * Returns null when nothing failed, otherwise the collected errors; with breakOnFirstError set
     * it returns as soon as the list becomes non-empty.
     */
    public ErrorList validate(boolean breakOnFirstError) {
        ErrorList list = new ErrorList();

        if (_objName != null) {
            list.add(_objName.validate(breakOnFirstError));
        } else {
            // A missing name is reported as an ElementError naming the Name class, which is loaded
            // once and cached in nameClass.
            list.add(new ElementError(this, (nameClass == null ? (nameClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.Name")) : nameClass)));
        }
        if (breakOnFirstError && list.size() > 0) {
            return list;
        }
        if (_objResponseObjectClassName != null) {
            list.add(_objResponseObjectClassName.validate(breakOnFirstError));
        } else {
            list.add(new ElementError(this, (responseObjectClassNameClass == null ? (responseObjectClassNameClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.ResponseObjectClassName")) : responseObjectClassNameClass)));
        }
        if (breakOnFirstError && list.size() > 0) {
            return list;
        }
        // Menus and separators are checked only when at least one of the two lists has entries;
        // each non-null entry validates itself in list order.
        if (_objMenu.size() > 0 || _objSeparator.size() > 0) {
            if (_objMenu.size() > 0) {
                if (_objMenu.size() == 0) {
                    list.add(new ElementError(this, (menuClass == null ? (menuClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.Menu")) : menuClass)));
                    if (breakOnFirstError) {
                        return list;
                    }
                } else {
                    Iterator objMenuIterator = _objMenu.iterator();
                    while (objMenuIterator.hasNext()) {
                        Menu tmpElement = (Menu)objMenuIterator.next();
                        if (tmpElement != null) {                    
                                list.add(tmpElement.validate(breakOnFirstError));
                                if (breakOnFirstError && list.size() > 0) {
                                    return list;
                                }                    
                        }
                    }
                }
            }
            if (_objSeparator.size() > 0) {
                if (_objSeparator.size() == 0) {
                    list.add(new ElementError(this, (separatorClass == null ? (separatorClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.Separator")) : separatorClass)));
                    if (breakOnFirstError) {
                        return list;
                    }
                } else {
                    Iterator objSeparatorIterator = _objSeparator.iterator();
                    while (objSeparatorIterator.hasNext()) {
                        Separator tmpElement = (Separator)objSeparatorIterator.next();
                        if (tmpElement != null) {                    
                                list.add(tmpElement.validate(breakOnFirstError));
                                if (breakOnFirstError && list.size() > 0) {
                                    return list;
                                }                    
                        }
                    }
                }
            }
            if (_objMenu.size() <= 0 && _objSeparator.size() <= 0) {
                OrErrorList orGroupErrorList = new OrErrorList();
                orGroupErrorList.add(new ElementError(this, (menuClass == null ? (menuClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.Menu")) : menuClass)));
                orGroupErrorList.add(new ElementError(this, (separatorClass == null ? (separatorClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.Separator")) : separatorClass)));
                list.add(orGroupErrorList);
                if (breakOnFirstError && list.size() > 0) {
                    return list;
                }
            }
        }

        // Each non-null menuitem is validated in order; null entries are skipped.
        if (_objMenuitem.size() > 0) {
            if (_objMenuitem.size() == 0) {
                list.add(new ElementError(this, (menuitemClass == null ? (menuitemClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.Menuitem")) : menuitemClass)));
                if (breakOnFirstError) {
                    return list;
                }
            } else {
                Iterator objMenuitemIterator = _objMenuitem.iterator();
                while (objMenuitemIterator.hasNext()) {
                    Menuitem tmpElement = (Menuitem)objMenuitemIterator.next();
                    if (tmpElement != null) {                    
                            list.add(tmpElement.validate(breakOnFirstError));
                            if (breakOnFirstError && list.size() > 0) {
                                return list;
                            }                    
                    }
                }
            }
        }

        // When all three lists are empty, one OrErrorList holding three alternatives is added,
        // meaning any one of menu, separator or menuitem would satisfy the rule; a popupmenu with
        // only name and class name gets exactly this error.
        if (_objMenu.size() <= 0 && _objSeparator.size() <= 0 && _objMenuitem.size() <= 0) {
            OrErrorList orGroupErrorList = new OrErrorList();
            orGroupErrorList.add(new ElementError(this, (menuClass == null ? (menuClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.Menu")) : menuClass)));
            orGroupErrorList.add(new ElementError(this, (separatorClass == null ? (separatorClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.Separator")) : separatorClass)));
            orGroupErrorList.add(new ElementError(this, (menuitemClass == null ? (menuitemClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.Menuitem")) : menuitemClass)));
            list.add(orGroupErrorList);
            if (breakOnFirstError && list.size() > 0) {
                return list;
            }
        }
        return (list.size() == 0) ? null : list;
    }

    /**
     * Each non-empty list is added as a single entry, not element by element, so callers get Name,
     * ResponseObjectClassName and up to three List objects; empty lists are left out.
     */
    public List _getChildren() {
        List children = new ArrayList();
        if (_objName != null) {
            children.add(_objName);
        }
        if (_objResponseObjectClassName != null) {
            children.add(_objResponseObjectClassName);
        }
        if (_objMenu != null && _objMenu.size() > 0) {
            children.add(_objMenu);
        }
        if (_objSeparator != null && _objSeparator.size() > 0) {
            children.add(_objSeparator);
        }
        if (_objMenuitem != null && _objMenuitem.size() > 0) {
            children.add(_objMenuitem);
        }
        return children;
    }
    /**
     * Returns the live list, not a copy; it holds only children added one at a time, including
     * those added by unmarshal, and may contain nulls.
     */
    public List getSequentChildren() {
        return _sequentChildren;
    }


    /**
     * Returns the static tag name shared by all instances.
     */
    public String get_TagName(){
        return _tagName;
    }

    /**
     * Class objects for error reports, filled on first use by validate and then reused.
     */
    static Class menuClass;
    static Class menuitemClass;
    static Class nameClass;
    static Class responseObjectClassNameClass;
    static Class separatorClass;
    /**
     * Turns a ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so validate
     * needs no throws clause.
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
