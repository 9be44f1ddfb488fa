package com.huawei.ilmt.service.tracereview.tracefilter.xml;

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

//------------------------------------------------------------------------------

/**
 * XML binding for the 'filter-config' element.
 */
public  class FilterConfig
 extends com.borland.xml.toolkit.XmlObject
{
    /**
     * Tag of the root element this class binds.
     */
    public static String  _tagName = "filter-config";

    /**
     * <DL COMPACT=\"TRUE\"><DT><B>Element child</B><DD>
     * The array of Filters.  Use
     * the array methods to add and remove elements to this array.
     * </DL>
     *
     * @return the array of Filters
     */
    public Filters[]  getFilters()
    {
        // Returns a new array; changing it does not affect the list.
        return (Filters[])_objFilters.toArray(new Filters[0]);
    }

    /**
     * Setter for the  Filters array property.
     * <DL COMPACT=\"TRUE\"><DT><B>Element child</B><DD>
     * Clears the collection if the array is null or empty,
     * otherwise replaces it with the components of this array.
     * </DL>
     *
     * @param objArray the array to replace this one
     */
    public void  setFilters(Filters[] objArray)
    {
        // Null or empty clears in place. A non-empty array replaces the list object, so views
        // taken earlier from getFiltersList no longer follow it.
        if (null == objArray || 0 == objArray.length)
            _objFilters.clear();
        else
        {
            // Copied so later writes to the caller's array do not leak in; null entries are kept
            // without a parent.
            _objFilters = new ArrayList(Arrays.asList(objArray));
            for (int i = 0; i < objArray.length; i++)
                if (null != objArray[i])
                    objArray[i]._setParent(this);
        }
    }

    /**
     * Getter for the  Filters array property, specified by an index of the array.
     *
     * <DL COMPACT=\"TRUE\"><DT><B>Element child</B><DD>
     * An instance of 'Filters'.
     * </DL>
     *
     * @param i the index of the element to return
     */
    public Filters  getFilters(int i)
    {
        return (Filters)_objFilters.get(i);
    }

    /**
     * Setter for the  Filters array property, specified by an index of the array.
     *
     * <DL COMPACT=\"TRUE\"><DT><B>Element child</B><DD>
     * An instance of 'Filters'.
     * </DL>
     *
     * @param i the index of the element to replace
     * @param obj_ the object to insert in the collection, or null to remove the element
     */
    public void  setFilters(int i, Filters obj_)
    {
        // Null removes the entry and shifts later ones down rather than storing null.
        if (null == obj_)
            removeFilters(i);
        else
        {
            // The index must already exist; this cannot append.
            _objFilters.set(i, obj_);
            obj_._setParent(this);
        }
    }

    /**
     * Returns the size of the collection
     * @return the size of the collection
     */
    public int  getFiltersCount()
    {
        return _objFilters.size();
    }

    /**
     * Checks whether the collection is empty.
     * <DL COMPACT=\"TRUE\"><DT><B>Element child</B></DL>
     * @return true if the collection has no elements
     */
    public boolean  isNoFilters()
    {
        return 0 == _objFilters.size();
    }

    /**
     * Returns a read only version of the collection
     * @return a read only version of the collection
     */
    public List  getFiltersList()
    {
        // Live read-only view; it tracks adds and removes until setFilters(array) swaps the list.
        return Collections.unmodifiableList(_objFilters);
    }

    /**
     * Adds a Filters.
     * @param obj_ the object to add to the collection
     * @return true if the object was added successfully
     */
    public boolean  addFilters(Filters obj_)
    {
        if (null == obj_)
            return false;
        else
        {
            obj_._setParent(this);
            return _objFilters.add(obj_);
        }
    }

    /**
     * Add all the elements in the collection to this collection.
     * @param coFilters the collection to insert in this collection
     * @return true if this collection changed
     */
    public boolean  addFilters(Collection coFilters)
    {
        if (null == coFilters)
            return false;
        else 
        {
            Iterator iter = coFilters.iterator();
            while (iter.hasNext())
            {
                Object obj = iter.next();
                // Only XmlObject entries are parented; everything in the collection, nulls
                // included, is appended.
                if (null != obj && obj instanceof XmlObject)
                    ((XmlObject)obj)._setParent(this);
            }
            return _objFilters.addAll(coFilters);
        }
    }

    /** 
     * Removes the Filters specified by the index in the collection.
     * @param i the index to remove
     * @return the object removed
     */
    public Filters  removeFilters(int i)
    {
        return (Filters)_objFilters.remove(i);
    }

    /**
     * Remove this Filters.
     * @param obj_ the object to remove
     * @return true if the object was removed
     */
    public boolean  removeFilters(Filters obj_)
    {
        return _objFilters.remove(obj_);
    }

    /**
     * Clear the collection
     */
    public void  clearFiltersList()
    {
        _objFilters.clear();
    }

    /**
     * Builds an Element that represents this object.
     *
     * @return an Element that represents this object.
     */
    public Element  marshal()
    {
        // Unlike Filter and Filters, this element carries no attributes, only filters children.
        Element  elem = new com.borland.xml.toolkit.Element(get_TagName());

        for (Iterator iter = _objFilters.iterator(); iter.hasNext();)
        {
            Filters obj = (Filters)iter.next();
            if (null != obj)
            {
                // Each child's comments go just before it; this element's bottom comments follow
                // the last child.
                elem.addComment(obj._marshalCommentList());
                elem.addContent(obj.marshal());
            }
        }
        elem.addComment(_marshalBottomCommentList());
        return elem;
    }

    /**
     * Builds an object from the given Element.
     *
     * @param element the Element to use to populate this object
     * @return the object that represents the supplied Element, or null if the Element is null
     */
    public static  FilterConfig  unmarshal(Element element)
    {
        if (null == element)
            return null;
        FilterConfig  __objFilterConfig = new FilterConfig();

        // Comments gather until the next element and attach to it when it is a filters element.
        // Any element resets them, and comments after the last element become bottom comments.
        ArrayList __comments = null;
        java.util.List objChildren = element.getChildObjects();
        java.util.Iterator iter = objChildren.iterator();
        while (iter.hasNext())
        {
            Object __obj   = iter.next();
            if (__obj instanceof Comment)
            {
                if (null == __comments) // minimize the size of the list, only create one if we need it
                    __comments = new ArrayList(2);
                __comments.add((Comment)__obj);
            }
            else if (__obj instanceof Element)
            {
                Element __e   = (Element)__obj;
                String __name = __e.getName();
                // Children with any other tag are skipped.
                if (__name.equals(Filters._tagName))
                {
                    Filters __objFilters = Filters.unmarshal(__e);
                    __objFilterConfig.addFilters(__objFilters);
                    __objFilters._unmarshalCommentList(__comments);
                }
                __comments = null;
            }
        }
        __objFilterConfig._unmarshalBottomCommentList(__comments);
        return __objFilterConfig;
    }

    /**
     * Validates this object and its children.
     *
     * @param firstError a flag which indicates if you only wish to be reported the first error that occurs
     * @return the errors found, or null if there are none
     */
    public ErrorList  validate(boolean firstError)
    {
        // No minimum count applies: an empty configuration validates to null.
        ErrorList  errors = new ErrorList(9);
        
        for (Iterator iter = _objFilters.iterator(); iter.hasNext();)
        {
            Filters obj = (Filters)iter.next();
            if (null != obj)
            {
                errors.add(obj.validate(firstError));
                // With firstError set, this stops at the first child whose check added anything.
                if (firstError && 0 < errors.size())
                    return errors;
            }
        }
        return (0 == errors.size())? null : errors;
    }

    /**
     * Returns the child collections of this object.
     *
     * @return the list of non-empty child collections
     */
    public List  _getChildren()
    {
        List __list = new ArrayList(9);

        // Adds the live list itself, not a copy, and only when it is non-empty.
        if (null != _objFilters && 0 < _objFilters.size())
            __list.add(_objFilters);

        return __list;
    }

    public String  get_TagName()
    {
		return _tagName;
    }

    //----------/
    //- Fields -/
    //----------/

    protected ArrayList  _objFilters = new ArrayList(9);
}
