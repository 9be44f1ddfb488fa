package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The content for the 'DevicePopupmenu' element.
 */
public class DevicePopupmenu extends com.borland.xml.toolkit.XmlObject {

    /**
     * XML tag name for this object.
     */
    public static String _tagName = "device-popupmenu";

    /**
     * The 'Popupmenu' elements.
     */
    protected ArrayList _objPopupmenu = new ArrayList();

    /**
     * Returns an array containing all of the 'Popupmenu' elements.
     *
     * @return the 'Popupmenu' array.
     */
    public Popupmenu[] getPopupmenu() {
        // Returns a new array, so changing it does not change the list. The elements themselves
        // are shared.
        return (Popupmenu[]) _objPopupmenu.toArray(new Popupmenu[0]);
    }

    /**
     * Sets the 'Popupmenu' array.
     * <p>
     * [ Java type = Popupmenu ]
     *
     * @param objArray the 'Popupmenu' array.
     */
    public void setPopupmenu(Popupmenu[] objArray) {
        // Null or empty clears the current list in place. Otherwise the list is replaced by a copy
        // of the array.
        if (objArray == null || objArray.length == 0) {
            _objPopupmenu.clear();
        } else {
            // A new list is built, so views taken earlier from getPopupmenuList keep showing the
            // old contents.
            _objPopupmenu = new ArrayList(Arrays.asList(objArray));
            for (int i = 0; i < objArray.length; ++i) {
                // Null entries stay in the list but get no parent, and marshal and validate skip
                // them.
                if (objArray[i] != null) {
                    objArray[i]._setParent(this);
                }
            }
        }
    }

    /**
     * Returns the 'Popupmenu' element at the specified 0-based index.
     *
     * @param index 0-based index of element.
     * @return The 'Popupmenu' element at the specified index.
     */
    public Popupmenu getPopupmenu(int index) {
        return (Popupmenu) _objPopupmenu.get(index);
    }

    /**
     * Sets the 'Popupmenu' element at the specified index.
     * <p>
     * [ Java type = Popupmenu ]
     *
     * @param index The index position to set the object.
     * @param obj   The 'Popupmenu' to set at the specified index.
     */
    public void setPopupmenu(int index, Popupmenu obj) {
        if (obj == null) {
            // A null object removes the entry, so later elements shift down by one index. An
            // out-of-range index throws.
            removePopupmenu(index);
        } else {
            _objPopupmenu.set(index, obj);
            obj._setParent(this);
        }
    }

    /**
     * Returns the number of 'Popupmenu' elements present.
     *
     * @return The number of 'Popupmenu' elements present.
     */
    public int getPopupmenuCount() {
        return _objPopupmenu.size();
    }

    /**
     * Returns <code>true</code> if there are no 'Popupmenu' elements present.
     *
     * @return <code>true</code> if there are no 'Popupmenu' elements present.
     */
    public boolean isNoPopupmenu() {
        return _objPopupmenu.size() == 0;
    }

    /**
     * Returns an unmodifiable List containing all of the 'Popupmenu'
     * elements.
     *
     * @return a unmodifiable List of 'Popupmenu' elements.
     */
    public List getPopupmenuList() {
        // This is a live read-only view, so later adds and removes show through it.
        return Collections.unmodifiableList(_objPopupmenu);
    }

    /**
     * Adds a 'Popupmenu' element to the end of the internal list.
     * <p>
     * [ Java type = Popupmenu ]
     *
     * @param obj the 'Popupmenu' element to add.
     */
    public boolean addPopupmenu(Popupmenu obj) {
        if (obj == null) {
            // Null is refused and reported by returning false, leaving the list unchanged.
            return false;
        } else {
            obj._setParent(this);
        }
        return _objPopupmenu.add(obj);
    }

    /**
     * Adds a Collection of 'Popupmenu' elements to the internal list.
     *
     * @param coPopupmenu the Collection of 'Popupmenu' objects [Java type = Popupmenu].
     */
    public boolean addPopupmenu(Collection coPopupmenu) {
        if (coPopupmenu == null) {
            return false;
        }
        for (Iterator it = coPopupmenu.iterator(); it.hasNext(); ) {
            Object __obj = it.next();
            // Only XmlObject members get a parent, but every member of the collection is still
            // added.
            if (__obj != null && __obj instanceof XmlObject) {
                ((XmlObject) __obj)._setParent(this);
            }
        }
        return _objPopupmenu.addAll(coPopupmenu);
    }

    /**
     * Removes the 'Popupmenu' element at the specified 0-based index.
     *
     * @param index 0-based index of the 'Popupmenu' element to remove.
     * @return The 'Popupmenu' element that was removed from the list.
     */
    public Popupmenu removePopupmenu(int index) {
        return (Popupmenu) _objPopupmenu.remove(index);
    }

    /**
     * Removes the specified 'Popupmenu' object from the list.
     *
     * @param obj the 'Popupmenu' object to remove.
     * @return <code>true</code> if the element was removed.
     */
    public boolean removePopupmenu(Popupmenu obj) {
        // Matches by equals and removes only the first occurrence.
        return _objPopupmenu.remove(obj);
    }

    /**
     * Deletes all 'Popupmenu' elements from the internal list.
     */
    public void clearPopupmenuList() {
        _objPopupmenu.clear();
    }

    /**
     * Marshals this object and all child objects to a DOM Element.
     *
     * @return Element representation of this object.
     */
    public com.borland.xml.toolkit.Element marshal() {
        com.borland.xml.toolkit.Element elem = new com.borland.xml.toolkit.Element(get_TagName());
        for (Iterator it = _objPopupmenu.iterator(); it.hasNext(); ) {
            Popupmenu obj = (Popupmenu) it.next();
            if (obj != null) {
                elem.addComment(obj._marshalCommentList());
                elem.addContent(obj.marshal());
            }
        }
        elem.addComment(_marshalBottomCommentList());
        return elem;
    }

    /**
     * Creates an object from a DOM element.
     *
     * @param elem The DOM element to fill the object from. The element name and
     *             type are not validated.
     * @return A new object.
     */
    public static DevicePopupmenu unmarshal(com.borland.xml.toolkit.Element elem) {
        if (elem == null) {
            return null;
        }
        DevicePopupmenu __objDevicePopupmenu = new DevicePopupmenu();
        java.util.ArrayList __comments = null;
        java.util.Iterator __it = elem.getChildObjects().iterator();
        while (__it.hasNext()) {
            Object __obj = __it.next();
            if (__obj instanceof com.borland.xml.toolkit.Comment) {
                if (__comments == null) {
                    __comments = new java.util.ArrayList(2);
                }
                __comments.add(__obj);
            } else if (__obj instanceof com.borland.xml.toolkit.Element) {
                com.borland.xml.toolkit.Element __e = (com.borland.xml.toolkit.Element) __obj;

                String __name = __e.getName();
                // Only popupmenu elements are kept, in input order, each taking the comments read
                // just before it.
                if (__name.equals(Popupmenu._tagName)) {
                    Popupmenu __objPopupmenu = Popupmenu.unmarshal(__e);
                    __objDevicePopupmenu.addPopupmenu(__objPopupmenu);
                    __objPopupmenu._unmarshalCommentList(__comments);
                }
                // This is reset after each element, so comments standing before an unknown element
                // are dropped.
                __comments = null;
            }
        }
        __objDevicePopupmenu._unmarshalBottomCommentList(__comments);
        return __objDevicePopupmenu;
    }

    /**
     * Validates the content of the object and all its descendants according to
     * the schema rules.
     * <p>
     * Calling this method automatically re-initializes the error list.
     *
     * @param firsterror Stop validation on the first error found.
     * @return List of errors.
     */
    public com.borland.xml.toolkit.ErrorList validate(boolean firsterror) {
        com.borland.xml.toolkit.ErrorList errors = new com.borland.xml.toolkit.ErrorList();
        // At least one popupmenu is required. An empty list yields an element error naming the
        // Popupmenu class.
        if (_objPopupmenu.size() == 0) {
            // The class is looked up once and then cached in popupmenuClass.
            errors.add(new com.borland.xml.toolkit.ElementError(this, popupmenuClass != null ? popupmenuClass : (popupmenuClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.Popupmenu"))));
            if (firsterror) {
                return errors;
            }
        } else {
            for (Iterator it = _objPopupmenu.iterator(); it.hasNext(); ) {
                Popupmenu obj = (Popupmenu) it.next();
                if (obj != null) {
                    errors.add(obj.validate(firsterror));
                    if (firsterror && errors.size() > 0) {
                        return errors;
                    }
                }
            }
        }
        // No errors gives null rather than an empty list.
        return errors.size() == 0 ? null : errors;
    }

    /**
     * Gets all of the child objects for this object.
     */
    public List _getChildren() {
        List children = new ArrayList();
        if (_objPopupmenu != null && _objPopupmenu.size() > 0) {
            children.add(_objPopupmenu);
        }
        return children;
    }

    public String get_TagName() {
        return _tagName;
    }

    static Class popupmenuClass;

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException __ex) {
            // A missing class surfaces as NoClassDefFoundError, with the lookup exception kept as
            // its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(__ex);
        }
    }
}
