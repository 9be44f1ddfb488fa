/*
 * Holds the popupmenu-descriptor XML element, which has two single children: a shelf-tree popup
 * menu and a device popup menu. unmarshal reads them from a toolkit Element by tag name and gives
 * each the comments that precede it. marshal writes them back with the shelf tree first, and
 * validate requires both to be present.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;

import java.util.Iterator;

/**
 * Unlike Popupmenu, it has no repeated children and no list of sequential children.
 */
public class PopupmenuDescriptor extends com.borland.xml.toolkit.XmlObject
{
    /**
     * class shelfTreePopupmenu.
     */
    protected ShelfTreePopupmenu _objShelfTreePopupmenu;

    /**
     * class devicePopupmenu.
     */
    protected DevicePopupmenu _objDevicePopupmenu;

    /**
     * Both children start out null, so validate fails until both have been set.
     */
    public PopupmenuDescriptor()
    {
    }

    /**
     * Get the ShelfTreePopupmenu element.
     */
    public ShelfTreePopupmenu getShelfTreePopupmenu()
    {
        return _objShelfTreePopupmenu;
    }

    /**
     * Set the ShelfTreePopupmenu element.
     */
    public void setShelfTreePopupmenu(ShelfTreePopupmenu objShelfTreePopupmenu)
    {
        // Null clears the child and skips _setParent; the previously held child keeps its parent
        // link.
        _objShelfTreePopupmenu = objShelfTreePopupmenu;
        if (objShelfTreePopupmenu == null)
        {
            return;
        }
        _objShelfTreePopupmenu._setParent(this);
    }

    /**
     * Get the DevicePopupmenu element.
     */
    public DevicePopupmenu getDevicePopupmenu()
    {
        return _objDevicePopupmenu;
    }

    /**
     * Set the DevicePopupmenu element.
     */
    public void setDevicePopupmenu(DevicePopupmenu objDevicePopupmenu)
    {
        // Null clears the device popup menu, which validate then reports as missing.
        _objDevicePopupmenu = objDevicePopupmenu;
        if (objDevicePopupmenu == null)
        {
            return;
        }
        _objDevicePopupmenu._setParent(this);
    }

    /**
     * Marshal this object to an Element.
     */
    public Element marshal()
    {
        Element elem;

        // Output order is fixed: shelf-tree popup menu, then device popup menu, each after its own
        // comment list; absent children are left out.
        elem = new Element(get_TagName());

        if (null != _objShelfTreePopupmenu)
        {
            elem.addComment(_objShelfTreePopupmenu._marshalCommentList());
            elem.addContent(_objShelfTreePopupmenu.marshal());
        }

        if (null != _objDevicePopupmenu)
        {
            elem.addComment(_objDevicePopupmenu._marshalCommentList());
            elem.addContent(_objDevicePopupmenu.marshal());
        }

        // Comments that trailed the last child on input are written at the end.
        elem.addComment(_marshalBottomCommentList());

        return elem;
    }

    public static PopupmenuDescriptor unmarshal(Element elem)
    {
        // A null element yields null rather than an empty descriptor.
        if (null == elem)
        {
            return null;
        }

        PopupmenuDescriptor __objPopupmenuDescriptor;

        // Allocate a PopupmenuDescriptor object
        __objPopupmenuDescriptor = new PopupmenuDescriptor();

        Iterator itr = elem.getChildObjects().iterator();
        Object __obj;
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
                // Matching is by tag name. A repeated tag replaces the earlier child, and elements
                // with other names are ignored.
                if (__name.equals(ShelfTreePopupmenu._tagName))
                {
                    ShelfTreePopupmenu __objShelfTreePopupmenu;

                    // Allocate a ShelfTreePopupmenu object
                    __objShelfTreePopupmenu = ShelfTreePopupmenu.unmarshal(__e);

                    // Set ShelfTreePopupmenu
                    __objPopupmenuDescriptor.setShelfTreePopupmenu(__objShelfTreePopupmenu);

                    // Assign comments to ShelfTreePopupmenu object
                    __objShelfTreePopupmenu._unmarshalCommentList(__comments);
                }

                if (__name.equals(DevicePopupmenu._tagName))
                {
                    DevicePopupmenu __objDevicePopupmenu;

                    // Allocate a DevicePopupmenu object
                    __objDevicePopupmenu = DevicePopupmenu.unmarshal(__e);

                    // Set DevicePopupmenu
                    __objPopupmenuDescriptor.setDevicePopupmenu(__objDevicePopupmenu);

                    // Assign comments to DevicePopupmenu object
                    __objDevicePopupmenu._unmarshalCommentList(__comments);
                }

                // Cleared after every element so comments attach only to the next element;
                // comments after the last element become bottom comments.
                __comments = null;
            }
        }

        __objPopupmenuDescriptor._unmarshalBottomCommentList(__comments);

        return __objPopupmenuDescriptor;
    }

    public com.borland.xml.toolkit.ErrorList validate(boolean firstError)
    {
        com.borland.xml.toolkit.ErrorList errors = new com.borland.xml.toolkit.ErrorList();

        if (_objShelfTreePopupmenu != null)
        {
            errors.add(_objShelfTreePopupmenu.validate(firstError));
        }
        else
        {
            // A missing shelf-tree popup menu is an error whose Class is resolved once and cached.
            errors.add(new com.borland.xml.toolkit.ElementError(this, shelfTreePopupmenuClass == null
                    ? (shelfTreePopupmenuClass = this
                            .classForName("com.huawei.ilmt.service.devmap.adapter.xml.ShelfTreePopupmenu"))
                    : shelfTreePopupmenuClass));
        }

        // With firstError, a shelf-tree error returns before the device popup menu is checked.
        if (firstError && errors.size() > 0)
        {
            return errors;
        }

        if (_objDevicePopupmenu != null)
        {
            errors.add(_objDevicePopupmenu.validate(firstError));
        }
        else
        {
            errors.add(new com.borland.xml.toolkit.ElementError(this, devicePopupmenuClass == null
                    ? (devicePopupmenuClass = this
                            .classForName("com.huawei.ilmt.service.devmap.adapter.xml.DevicePopupmenu"))
                    : devicePopupmenuClass));
        }

        if (firstError && errors.size() > 0)
        {
            return errors;
        }

        // Null rather than an empty list signals a valid descriptor.
        if (errors.size() == 0)
        {
            return null;
        }

        return errors;
    }

    /**
     * Returns a list of the immediate children of this XmlObject.
     */
    public java.util.List _getChildren()
    {
        // Lists only the children that are present, shelf tree first.
        java.util.List children = new java.util.ArrayList();

        if (null != _objShelfTreePopupmenu)
        {
            children.add(_objShelfTreePopupmenu);
        }

        if (null != _objDevicePopupmenu)
        {
            children.add(_objDevicePopupmenu);
        }

        return children;

    }

    public String get_TagName()
    {
        return _tagName;
    }

    /**
     * Root tag used by marshal. It is static and not final, so a reassignment affects every
     * instance.
     */
    public static String _tagName = "popupmenu-descriptor";

    static Class classForName(String cn)
    {
        try
        {
            // Wraps ClassNotFoundException in NoClassDefFoundError with the original as its cause.
            return Class.forName(cn);
        }
        catch (ClassNotFoundException cnfe)
        {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe);
        }
    }

    /**
     * Cached by validate the first time the shelf-tree child is found missing.
     */
    static Class shelfTreePopupmenuClass;

    /**
     * Cached by validate the first time the device child is found missing.
     */
    static Class devicePopupmenuClass;

}
