/*
 * Holds a popupmenu XML element as a tree of toolkit objects. It has four single children (device
 * name, OdObjId, extend popupmenu, class name) and three repeated lists of Menu, Separator and
 * Menuitem children. The setters and add methods store each child and call _setParent(this) on it,
 * so stored children point back to this object. unmarshal builds an instance from a toolkit
 * Element by dispatching on child tag names and hands the XML comments before each child to that
 * child; marshal writes the fields back out. validate requires the device name and OdObjId
 * children and checks every child that is present. The single add methods also append to
 * _sequentChildren, which keeps the order in which children arrived across kinds, while the typed
 * lists keep each kind apart.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 弹出菜单是为用户提供快捷菜单。
 */
public class Popupmenu extends com.borland.xml.toolkit.XmlObject
{
    /**
     * class deviceName.
     */
    protected DeviceName _objDeviceName;

    /**
     * class odObjId.
     */
    protected OdObjId _objOdObjId;

    /**
     * class extendPopupmenu.
     */
    protected ExtendPopupmenu _objExtendPopupmenu;

    /**
     * class className.
     */
    protected ClassName _objClassName;

    /**
     * class Menu.
     */
    protected ArrayList _objMenu = new ArrayList();

    /**
     * class Separator.
     */
    protected ArrayList _objSeparator = new ArrayList();

    /**
     * class Menuitem.
     */
    protected ArrayList _objMenuitem = new ArrayList();

    /**
     * Sequentially ordered list of the child objects added through the single
     * add methods.
     */
    protected LinkedList _sequentChildren = new LinkedList();

    /**
     * Creates an empty popup menu with no single children and empty lists; validate reports the
     * device name as missing until it is set.
     */
    public Popupmenu()
    {
    }

    /**
     * Get the text of the DeviceName element. 该设备的名称信息
     * 
     * @return 该设备的名称信息
     */
    public String getDeviceNameText()
    {
        // A null result means the DeviceName child is absent.
        return _objDeviceName == null ? null : _objDeviceName.getText();
    }

    /**
     * Set the text of the DeviceName element. 该设备的名称信息
     * 
     * @param value
     *            DeviceName text, null removes the element
     */
    public void setDeviceNameText(String value)
    {
        // A null value drops the whole child rather than keeping an empty element, so marshal then
        // omits it and validate reports it as missing.
        if (value == null)
        {
            _objDeviceName = null;
        }
        else
        {
            // An existing child is reused, so comments attached to it by unmarshal survive a text
            // change.
            if (_objDeviceName == null)
            {
                _objDeviceName = new DeviceName();
            }
            _objDeviceName.setText(value);
            _objDeviceName._setParent(this);
        }
    }

    /**
     * Get the DeviceName element.
     */
    public DeviceName getDeviceName()
    {
        return _objDeviceName;
    }

    /**
     * Set the DeviceName element.
     */
    public void setDeviceName(DeviceName objDeviceName)
    {
        // Assigning null clears the child, and the early return only avoids calling _setParent on
        // null; the previously held child keeps its parent link.
        _objDeviceName = objDeviceName;
        if (objDeviceName == null)
        {
            return;
        }
        _objDeviceName._setParent(this);
    }

    /**
     * Get the text of the OdObjId element. 该设备的OdObjId信息
     * 
     * @return 该设备的OdObjId信息
     */
    public String getOdObjIdText()
    {
        return _objOdObjId == null ? null : _objOdObjId.getText();
    }

    /**
     * Set the text of the OdObjId element. 该设备的OdObjId信息
     * 
     * @param value
     *            OdObjId text, null removes the element
     */
    public void setOdObjIdText(String value)
    {
        // Same rules as setDeviceNameText: null removes the child, which validate treats as a
        // missing required element.
        if (value == null)
        {
            _objOdObjId = null;
        }
        else
        {
            // Reuses the existing child so its attached comments are kept.
            if (_objOdObjId == null)
            {
                _objOdObjId = new OdObjId();
            }
            _objOdObjId.setText(value);
            _objOdObjId._setParent(this);
        }
    }

    /**
     * Get the OdObjId element.
     */
    public OdObjId getOdObjId()
    {
        return _objOdObjId;
    }

    /**
     * Set the OdObjId element.
     */
    public void setOdObjId(OdObjId objOdObjId)
    {
        // Null clears the child; a non-null child is re-parented to this object.
        _objOdObjId = objOdObjId;
        if (objOdObjId == null)
        {
            return;
        }
        _objOdObjId._setParent(this);
    }

    /**
     * Get the text of the ExtendPopupmenu element. 扩展设备菜单
     * 
     * @return 扩展设备菜单
     */
    public String getExtendPopupmenuText()
    {
        return _objExtendPopupmenu == null ? null : _objExtendPopupmenu.getText();
    }

    /**
     * Set the text of the ExtendPopupmenu element. 扩展设备菜单
     * 
     * @param value
     *            ExtendPopupmenu text, null removes the element
     */
    public void setExtendPopupmenuText(String value)
    {
        // Null removes the child; because this child is optional, validate then reports nothing
        // for it.
        if (value == null)
        {
            _objExtendPopupmenu = null;
        }
        else
        {
            if (_objExtendPopupmenu == null)
            {
                _objExtendPopupmenu = new ExtendPopupmenu();
            }
            _objExtendPopupmenu.setText(value);
            _objExtendPopupmenu._setParent(this);
        }
    }

    /**
     * Get the ExtendPopupmenu element.
     */
    public ExtendPopupmenu getExtendPopupmenu()
    {
        return _objExtendPopupmenu;
    }

    /**
     * Set the ExtendPopupmenu element.
     */
    public void setExtendPopupmenu(ExtendPopupmenu objExtendPopupmenu)
    {
        // Null clears the optional child without any error from validate.
        _objExtendPopupmenu = objExtendPopupmenu;
        if (objExtendPopupmenu == null)
        {
            return;
        }
        _objExtendPopupmenu._setParent(this);
    }

    /**
     * Get the text of the ClassName element.
     * 
     * @return ClassName text
     */
    public String getClassNameText()
    {
        return _objClassName == null ? null : _objClassName.getText();
    }

    /**
     * Set the text of the ClassName element.
     * 
     * @param value
     *            ClassName text, null removes the element
     */
    public void setClassNameText(String value)
    {
        // Null removes the child; validate treats class name as optional.
        if (value == null)
        {
            _objClassName = null;
        }
        else
        {
            if (_objClassName == null)
            {
                _objClassName = new ClassName();
            }
            _objClassName.setText(value);
            _objClassName._setParent(this);
        }
    }

    /**
     * Get the ClassName element.
     */
    public ClassName getClassName()
    {
        return _objClassName;
    }

    /**
     * Set the ClassName element.
     */
    public void setClassName(ClassName objClassName)
    {
        // Null clears the optional child; a non-null child is re-parented here.
        _objClassName = objClassName;
        if (objClassName == null)
        {
            return;
        }
        _objClassName._setParent(this);
    }

    /**
     * @see #setMenu
     */
    public Menu[] getMenu()
    {
        // Returns a new typed array, so writing into it does not change the stored list; null
        // entries stored through setMenu or the collection add appear as null.
        return (Menu[])_objMenu.toArray(new Menu[0]);
    }

    /**
     * Set all of the menu elems.
     */
    public void setMenu(Menu[] vMenu)
    {
        // Null and an empty array both clear the current list in place, so views returned earlier
        // by getMenuList see it become empty.
        if (vMenu == null || vMenu.length == 0)
        {
            _objMenu.clear();
        }
        else
        {
            // A non-empty array replaces the list with a new copy. Later changes to the array
            // don't reach it, views taken earlier from getMenuList keep showing the old list, and
            // _sequentChildren is not updated. Null entries are copied in but skipped by the
            // parent loop, marshal and validate.
            _objMenu = new ArrayList(Arrays.asList(vMenu));
            for (int i = 0; i < vMenu.length; i++)
            {
                if (vMenu[i] != null)
                {
                    (vMenu[i])._setParent(this);
                }
            }
        }
    }

    /**
     * @see #setMenu
     */
    public Menu getMenu(int i)
    {
        // Throws IndexOutOfBoundsException for i outside 0 to getMenuCount()-1.
        return (Menu)_objMenu.get(i);
    }

    /**
     * @see #setMenu
     */
    public void setMenu(int i, Menu vMenu)
    {
        // Null deletes position i instead of storing null, so later items shift down: with three
        // menus, setMenu(0, null) leaves two, and the former index 1 becomes index 0.
        if (vMenu == null)
        {
            removeMenu(i);
        }
        else
        {
            // set only replaces an existing position and cannot append; i must already be in
            // range.
            _objMenu.set(i, vMenu);
            (vMenu)._setParent(this);
        }
    }

    /**
     * @see #setMenu
     */
    public int getMenuCount()
    {
        return _objMenu.size();
    }

    /**
     * size counts null entries too, so a list holding only a null reports false.
     */
    public boolean isNoMenu()
    {
        return _objMenu.size() == 0;
    }

    /**
     * @see #setMenu
     */
    public List getMenuList()
    {
        // Read-only view over the current list object: it reflects later adds and removes, but not
        // the replacement made by setMenu(Menu[]).
        return Collections.unmodifiableList(_objMenu);
    }

    /**
     * @see #setMenu
     */
    public boolean addMenu(Menu vMenu)
    {
        // Null is rejected with false instead of being stored.
        if (vMenu == null)
        {
            return false;
        }
        else
        {
            // Only the single add records the child in _sequentChildren; unmarshal relies on this
            // to keep source order across kinds.
            _sequentChildren.add(vMenu);
            (vMenu)._setParent(this);
            return _objMenu.add(vMenu);
        }
    }

    /**
     * @see #setMenu
     */
    public boolean addMenu(Collection vMenu)
    {
        // Unlike the single add, this neither rejects null entries nor records anything in
        // _sequentChildren. Entries must be Menu objects or null, because getMenu, toArray and
        // marshal cast every entry to Menu.
        if (vMenu == null)
        {
            return false;
        }
        else
        {
            Iterator it = vMenu.iterator();
            while (it.hasNext())
            {
                Object obj = it.next();
                if (obj != null)
                {
                    if (obj instanceof com.borland.xml.toolkit.XmlObject)
                    {
                        ((com.borland.xml.toolkit.XmlObject)obj)._setParent(this);
                    }
                }
            }
            // ArrayList.addAll returns true whenever the collection was non-empty, including one
            // holding only nulls.
            return _objMenu.addAll(vMenu);
        }
    }

    /**
     * @see #setMenu
     */
    public Menu removeMenu(int i)
    {
        // Removes by position and shifts later entries down; _sequentChildren still holds the
        // removed menu.
        return (Menu)_objMenu.remove(i);
    }

    /**
     * @see #setMenu
     */
    public boolean removeMenu(Menu vMenu)
    {
        // Removes the first entry equal to vMenu and returns false if none matches.
        return _objMenu.remove(vMenu);
    }

    /**
     * @see #setMenu
     */
    public void clearMenuList()
    {
        // Clears only the typed list; _sequentChildren is left unchanged.
        _objMenu.clear();
    }

    /**
     * @see #setSeparator
     */
    public Separator[] getSeparator()
    {
        // Returns a new array copy of the separators, including any stored nulls.
        return (Separator[])_objSeparator.toArray(new Separator[0]);
    }

    /**
     * Set all of the separator elems.
     */
    public void setSeparator(Separator[] vSeparator)
    {
        // Null or empty clears in place; otherwise the list is replaced as in setMenu(Menu[]),
        // with the same effect on earlier views.
        if (vSeparator == null || vSeparator.length == 0)
        {
            _objSeparator.clear();
        }
        else
        {
            _objSeparator = new ArrayList(Arrays.asList(vSeparator));
            for (int i = 0; i < vSeparator.length; i++)
            {
                if (vSeparator[i] != null)
                {
                    (vSeparator[i])._setParent(this);
                }
            }
        }
    }

    /**
     * @see #setSeparator
     */
    public Separator getSeparator(int i)
    {
        return (Separator)_objSeparator.get(i);
    }

    /**
     * @see #setSeparator
     */
    public void setSeparator(int i, Separator vSeparator)
    {
        // Null removes index i and shifts later separators down, as setMenu(int, Menu) does.
        if (vSeparator == null)
        {
            removeSeparator(i);
        }
        else
        {
            _objSeparator.set(i, vSeparator);
            (vSeparator)._setParent(this);
        }
    }

    /**
     * @see #setSeparator
     */
    public int getSeparatorCount()
    {
        return _objSeparator.size();
    }

    public boolean isNoSeparator()
    {
        return _objSeparator.size() == 0;
    }

    /**
     * @see #setSeparator
     */
    public List getSeparatorList()
    {
        return Collections.unmodifiableList(_objSeparator);
    }

    /**
     * @see #setSeparator
     */
    public boolean addSeparator(Separator vSeparator)
    {
        // Null returns false; a non-null separator goes into _sequentChildren first and then into
        // the typed list.
        if (vSeparator == null)
        {
            return false;
        }
        else
        {
            _sequentChildren.add(vSeparator);
            (vSeparator)._setParent(this);
            return _objSeparator.add(vSeparator);
        }
    }

    /**
     * @see #setSeparator
     */
    public boolean addSeparator(Collection vSeparator)
    {
        // Adds nulls as they are and skips _sequentChildren; entries must be Separator objects or
        // null for the casts elsewhere.
        if (vSeparator == null)
        {
            return false;
        }
        else
        {
            Iterator it = vSeparator.iterator();
            while (it.hasNext())
            {
                Object obj = it.next();
                if (obj != null)
                {
                    if (obj instanceof com.borland.xml.toolkit.XmlObject)
                    {
                        ((com.borland.xml.toolkit.XmlObject)obj)._setParent(this);
                    }
                }
            }
            return _objSeparator.addAll(vSeparator);
        }
    }

    /**
     * @see #setSeparator
     */
    public Separator removeSeparator(int i)
    {
        // Removal leaves _sequentChildren untouched.
        return (Separator)_objSeparator.remove(i);
    }

    /**
     * @see #setSeparator
     */
    public boolean removeSeparator(Separator vSeparator)
    {
        return _objSeparator.remove(vSeparator);
    }

    /**
     * @see #setSeparator
     */
    public void clearSeparatorList()
    {
        _objSeparator.clear();
    }

    /**
     * @see #setMenuitem
     */
    public Menuitem[] getMenuitem()
    {
        // Returns a new array copy of the menu items, including any stored nulls.
        return (Menuitem[])_objMenuitem.toArray(new Menuitem[0]);
    }

    /**
     * Set all of the menuitem elems.
     */
    public void setMenuitem(Menuitem[] vMenuitem)
    {
        // Null or empty clears the current list in place; a non-empty array replaces it with a
        // copy and bypasses _sequentChildren.
        if (vMenuitem == null || vMenuitem.length == 0)
        {
            _objMenuitem.clear();
        }
        else
        {
            _objMenuitem = new ArrayList(Arrays.asList(vMenuitem));
            for (int i = 0; i < vMenuitem.length; i++)
            {
                if (vMenuitem[i] != null)
                {
                    (vMenuitem[i])._setParent(this);
                }
            }
        }
    }

    /**
     * @see #setMenuitem
     */
    public Menuitem getMenuitem(int i)
    {
        return (Menuitem)_objMenuitem.get(i);
    }

    /**
     * @see #setMenuitem
     */
    public void setMenuitem(int i, Menuitem vMenuitem)
    {
        // Null deletes index i and shifts the rest; non-null replaces an existing position only.
        if (vMenuitem == null)
        {
            removeMenuitem(i);
        }
        else
        {
            _objMenuitem.set(i, vMenuitem);
            (vMenuitem)._setParent(this);
        }
    }

    /**
     * @see #setMenuitem
     */
    public int getMenuitemCount()
    {
        return _objMenuitem.size();
    }

    public boolean isNoMenuitem()
    {
        return _objMenuitem.size() == 0;
    }

    /**
     * @see #setMenuitem
     */
    public List getMenuitemList()
    {
        return Collections.unmodifiableList(_objMenuitem);
    }

    /**
     * @see #setMenuitem
     */
    public boolean addMenuitem(Menuitem vMenuitem)
    {
        // Null returns false; otherwise the item is recorded in _sequentChildren and appended to
        // the list.
        if (vMenuitem == null)
        {
            return false;
        }
        else
        {
            _sequentChildren.add(vMenuitem);
            (vMenuitem)._setParent(this);
            return _objMenuitem.add(vMenuitem);
        }
    }

    /**
     * @see #setMenuitem
     */
    public boolean addMenuitem(Collection vMenuitem)
    {
        // Accepts null entries and does not update _sequentChildren; non-null entries must be
        // Menuitem objects.
        if (vMenuitem == null)
        {
            return false;
        }
        else
        {
            Iterator it = vMenuitem.iterator();
            while (it.hasNext())
            {
                Object obj = it.next();
                if (obj != null)
                {
                    if (obj instanceof com.borland.xml.toolkit.XmlObject)
                    {
                        ((com.borland.xml.toolkit.XmlObject)obj)._setParent(this);
                    }
                }
            }
            return _objMenuitem.addAll(vMenuitem);
        }
    }

    /**
     * @see #setMenuitem
     */
    public Menuitem removeMenuitem(int i)
    {
        // Removes by position; the item stays in _sequentChildren.
        return (Menuitem)_objMenuitem.remove(i);
    }

    /**
     * @see #setMenuitem
     */
    public boolean removeMenuitem(Menuitem vMenuitem)
    {
        return _objMenuitem.remove(vMenuitem);
    }

    /**
     * @see #setMenuitem
     */
    public void clearMenuitemList()
    {
        // Clears only the typed list, not _sequentChildren.
        _objMenuitem.clear();
    }

    /**
     * Marshal this object to an Element.
     */
    public Element marshal()
    {
        Element elem;

        // Output order is fixed: the four single children, then every Menu, then every Separator,
        // then every Menuitem, each preceded by its own comment list. Children are grouped by
        // kind, so source order menu, separator, menu is written out as menu, menu, separator.
        elem = new Element(get_TagName());

        if (null != _objDeviceName)
        {
            elem.addComment(_objDeviceName._marshalCommentList());
            elem.addContent(_objDeviceName.marshal());
        }

        if (null != _objOdObjId)
        {
            elem.addComment(_objOdObjId._marshalCommentList());
            elem.addContent(_objOdObjId.marshal());
        }

        if (null != _objExtendPopupmenu)
        {
            elem.addComment(_objExtendPopupmenu._marshalCommentList());
            elem.addContent(_objExtendPopupmenu.marshal());
        }

        if (null != _objClassName)
        {
            elem.addComment(_objClassName._marshalCommentList());
            elem.addContent(_objClassName.marshal());
        }

        Iterator it;
        it = _objMenu.iterator();
        while (it.hasNext())
        {
            Menu obj = (Menu)it.next();
            // Null list entries are skipped rather than written as empty elements.
            if (null != obj)
            {
                elem.addComment(obj._marshalCommentList());
                elem.addContent(obj.marshal());
            }
        }

        it = _objSeparator.iterator();
        while (it.hasNext())
        {
            Separator obj = (Separator)it.next();
            if (null != obj)
            {
                elem.addComment(obj._marshalCommentList());
                elem.addContent(obj.marshal());
            }
        }

        it = _objMenuitem.iterator();
        while (it.hasNext())
        {
            Menuitem obj = (Menuitem)it.next();
            if (null != obj)
            {
                elem.addComment(obj._marshalCommentList());
                elem.addContent(obj.marshal());
            }
        }

        // Comments that followed the last child during unmarshal are written after all children.
        elem.addComment(_marshalBottomCommentList());

        return elem;
    }

    public static Popupmenu unmarshal(Element elem)
    {
        // A null element yields null, not an empty Popupmenu.
        if (null == elem)
        {
            return null;
        }

        Popupmenu __objPopupmenu;

        // Allocate a Popupmenu object
        __objPopupmenu = new Popupmenu();

        // Walks the child nodes in document order; only Comment and Element nodes are handled, and
        // any other node kind is ignored.
        Iterator itr = elem.getChildObjects().iterator();
        Object __obj;
        // Stays null until a comment is seen, so a child with no preceding comments is given null.
        java.util.ArrayList __comments = null;

        // Collect comments and attach them to the element that follows them
        while (itr.hasNext())
        {
            __obj = itr.next();
            if (__obj instanceof Comment)
            {
                if (__comments == null)
                {
                    __comments = new java.util.ArrayList(2);
                }

                __comments.add(__obj);
            }
            else if (__obj instanceof Element)
            {
                Element __e;
                String __name;

                __e = (com.borland.xml.toolkit.Element)__obj;
                __name = __e.getName();
                // Each tag has its own if test. A repeated single-child tag replaces the earlier
                // child, so only the last occurrence survives. An element matching none of the
                // seven names is skipped, but the comments before it are still discarded below.
                if (__name.equals(DeviceName._tagName))
                {
                    DeviceName __objDeviceName;

                    // Allocate a DeviceName object
                    __objDeviceName = DeviceName.unmarshal(__e);

                    // Set DeviceName
                    __objPopupmenu.setDeviceName(__objDeviceName);

                    // Assign comments to DeviceName object
                    __objDeviceName._unmarshalCommentList(__comments);
                }

                if (__name.equals(OdObjId._tagName))
                {
                    OdObjId __objOdObjId;

                    // Allocate a OdObjId object
                    __objOdObjId = OdObjId.unmarshal(__e);

                    // Set OdObjId
                    __objPopupmenu.setOdObjId(__objOdObjId);

                    // Assign comments to OdObjId object
                    __objOdObjId._unmarshalCommentList(__comments);
                }

                if (__name.equals(ExtendPopupmenu._tagName))
                {
                    ExtendPopupmenu __objExtendPopupmenu;

                    // Allocate a ExtendPopupmenu object
                    __objExtendPopupmenu = ExtendPopupmenu.unmarshal(__e);

                    // Set ExtendPopupmenu
                    __objPopupmenu.setExtendPopupmenu(__objExtendPopupmenu);

                    // Assign comments to ExtendPopupmenu object
                    __objExtendPopupmenu._unmarshalCommentList(__comments);
                }

                if (__name.equals(ClassName._tagName))
                {
                    ClassName __objClassName;

                    // Allocate a ClassName object
                    __objClassName = ClassName.unmarshal(__e);

                    // Set ClassName
                    __objPopupmenu.setClassName(__objClassName);

                    // Assign comments to ClassName object
                    __objClassName._unmarshalCommentList(__comments);
                }

                // Each menu tag goes through addMenu, so it is appended both to the menu list and
                // to _sequentChildren in source order.
                if (__name.equals(Menu._tagName))
                {
                    Menu __objMenu;

                    // Allocate a Menu object
                    __objMenu = Menu.unmarshal(__e);

                    // Add Menu object to container
                    __objPopupmenu.addMenu(__objMenu);

                    // Assign comments to Menu object
                    __objMenu._unmarshalCommentList(__comments);
                }

                // Separators also pass through the single add, keeping their position relative to
                // menus in _sequentChildren.
                if (__name.equals(Separator._tagName))
                {
                    Separator __objSeparator;

                    // Allocate a Separator object
                    __objSeparator = Separator.unmarshal(__e);

                    // Add Separator object to container
                    __objPopupmenu.addSeparator(__objSeparator);

                    // Assign comments to Separator object
                    __objSeparator._unmarshalCommentList(__comments);
                }

                if (__name.equals(Menuitem._tagName))
                {
                    Menuitem __objMenuitem;

                    // Allocate a Menuitem object
                    __objMenuitem = Menuitem.unmarshal(__e);

                    // Add Menuitem object to container
                    __objPopupmenu.addMenuitem(__objMenuitem);

                    // Assign comments to Menuitem object
                    __objMenuitem._unmarshalCommentList(__comments);
                }

                // Reset after every element, matched or not, so a run of comments belongs only to
                // the element right after it. Example: A, B, <menu>, C, <unknown>, <separator>, D
                // gives the menu [A, B], drops C, gives the separator none, and leaves D for the
                // bottom list.
                __comments = null;
            }
        }

        // Comments after the last element are kept as bottom comments, which marshal writes last.
        __objPopupmenu._unmarshalBottomCommentList(__comments);

        return __objPopupmenu;
    }

    public com.borland.xml.toolkit.ErrorList validate(boolean firstError)
    {
        // Errors are gathered in a fixed order. With firstError true, the method returns as soon
        // as the list is non-empty; otherwise it checks everything.
        com.borland.xml.toolkit.ErrorList errors = new com.borland.xml.toolkit.ErrorList();

        if (_objDeviceName != null)
        {
            errors.add(_objDeviceName.validate(firstError));
        }
        else
        {
            // A missing DeviceName is an error; its Class is looked up once and then cached in
            // deviceNameClass.
            errors.add(new com.borland.xml.toolkit.ElementError(this, deviceNameClass == null
                    ? (deviceNameClass = this
                            .classForName("com.huawei.ilmt.service.devmap.adapter.xml.DeviceName"))
                    : deviceNameClass));
        }

        // With firstError, a DeviceName failure returns before OdObjId is checked.
        if (firstError && errors.size() > 0)
        {
            return errors;
        }

        if (_objOdObjId != null)
        {
            errors.add(_objOdObjId.validate(firstError));
        }
        else
        {
            // OdObjId is the second required child and is handled the same way, with odObjIdClass
            // as its cache.
            errors.add(new com.borland.xml.toolkit.ElementError(this, odObjIdClass == null
                    ? (odObjIdClass = this.classForName("com.huawei.ilmt.service.devmap.adapter.xml.OdObjId"))
                    : odObjIdClass));
        }

        if (firstError && errors.size() > 0)
        {
            return errors;
        }

        // _objExtendPopupmenu is optional

        if (_objExtendPopupmenu != null)
        {
            errors.add(_objExtendPopupmenu.validate(firstError));
            if (firstError && errors.size() > 0)
            {
                return errors;
            }
        }
        // _objClassName is optional

        if (_objClassName != null)
        {
            errors.add(_objClassName.validate(firstError));
            if (firstError && errors.size() > 0)
            {
                return errors;
            }
        }
        // _objMenu and _objSeparator may have zero or more values

        if (_objMenu.size() > 0 || _objSeparator.size() > 0)
        {
            // Menus are checked before separators whatever their order in _sequentChildren; null
            // entries are skipped.
            if (_objMenu.size() > 0)
            {
                Iterator it;
                it = _objMenu.iterator();
                while (it.hasNext())
                {
                    Menu obj = (Menu)it.next();
                    if (obj != null)
                    {
                        errors.add(obj.validate(firstError));
                        if (firstError && errors.size() > 0)
                        {
                            return errors;
                        }
                    }
                }
            }
            if (_objSeparator.size() > 0)
            {
                Iterator it;
                it = _objSeparator.iterator();
                while (it.hasNext())
                {
                    Separator obj = (Separator)it.next();
                    if (obj != null)
                    {
                        errors.add(obj.validate(firstError));
                        if (firstError && errors.size() > 0)
                        {
                            return errors;
                        }
                    }
                }
            }
        }
        // _objMenuitem may have zero or more values

        if (_objMenuitem.size() > 0)
        {
            // Menu items are validated last, so with firstError an error in a menu or separator
            // hides any menu-item error.
            Iterator it;
            it = _objMenuitem.iterator();
            while (it.hasNext())
            {
                Menuitem obj = (Menuitem)it.next();
                if (obj != null)
                {
                    errors.add(obj.validate(firstError));
                    if (firstError && errors.size() > 0)
                    {
                        return errors;
                    }
                }
            }
        }

        // Null rather than an empty list signals a valid object.
        if (errors.size() == 0)
        {
            return null;
        }

        return errors;
    }

    /**
     * Returns a list of the immediate children of this XmlObject; the
     * repeated elements are added as their whole lists.
     */
    public java.util.List _getChildren()
    {
        // Lists are added as whole ArrayList objects, not flattened, and empty lists are left out,
        // so a caller walking this result meets both single children and lists.
        java.util.List children = new java.util.ArrayList();

        if (null != _objDeviceName)
        {
            children.add(_objDeviceName);
        }

        if (null != _objOdObjId)
        {
            children.add(_objOdObjId);
        }

        if (null != _objExtendPopupmenu)
        {
            children.add(_objExtendPopupmenu);
        }

        if (null != _objClassName)
        {
            children.add(_objClassName);
        }

        if (null != _objMenu && _objMenu.size() > 0)
        {
            children.add(_objMenu);
        }

        if (null != _objSeparator && _objSeparator.size() > 0)
        {
            children.add(_objSeparator);
        }

        if (null != _objMenuitem && _objMenuitem.size() > 0)
        {
            children.add(_objMenuitem);
        }

        return children;

    }

    public List getSequentChildren()
    {
        // Returns the live list, not a copy, so changes made by the caller alter it. It holds only
        // children added through the single add methods, including those made by unmarshal, in
        // call order, and removals do not touch it.
        return this._sequentChildren;
    }

    public String get_TagName()
    {
        return _tagName;
    }

    /**
     * Root tag used by marshal through get_TagName. It is static and not final, so reassigning it
     * changes the tag for every instance.
     */
    public static String _tagName = "popupmenu";

    static Class classForName(String cn)
    {
        try
        {
            // A missing class becomes a NoClassDefFoundError with the ClassNotFoundException as
            // its cause, so validate does not have to handle the checked exception.
            return Class.forName(cn);
        }
        catch (ClassNotFoundException cnfe)
        {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe);
        }
    }

    /**
     * Filled on first use by validate when DeviceName is missing, and reused afterwards.
     */
    static Class deviceNameClass;

    /**
     * Filled on first use by validate when OdObjId is missing.
     */
    static Class odObjIdClass;

}
