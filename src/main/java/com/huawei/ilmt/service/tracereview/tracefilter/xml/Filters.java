package com.huawei.ilmt.service.tracereview.tracefilter.xml;

import com.borland.xml.toolkit.Attribute;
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
 * XML binding for the 'filters' element.
 */
public  class Filters
 extends com.borland.xml.toolkit.XmlObject
{
    /**
     * FilterConfig.unmarshal matches child element names against this value, so changing it
     * changes which children are read.
     */
    public static String  _tagName = "filters";

    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    public Attribute traceType = new Attribute("traceType", "NMTOKEN", "REQUIRED", "");

    /**
     * Getter for the 'traceType' attribute.
     *
     * <DL COMPACT=\"TRUE\"><DT><B>Attribute <I>traceType</I></B><DD>
     * The String value of this attribute.
     * </DL>
     *
     * @return the value of the attribute
     */
    public String  getTraceType()
    {
		return traceType.getValue();
    }

    /**
     * Setter for the 'traceType' attribute.
     *
     * <DL COMPACT=\"TRUE\"><DT><B>Attribute <I>traceType</I></B><DD>
     * The String value of this attribute.
     * </DL>
     *
     * @param value_ the value to use
     */
    public void  setTraceType(String value_)
    {
        traceType.setValue(value_);
    };

    /**
     * <DL COMPACT=\"TRUE\"><DT><B>Element child</B><DD>
     * The array of Filter.  Use
     * the array methods to add and remove elements to this array.
     * </DL>
     *
     * @return the array of Filter
     */
    public Filter[]  getFilter()
    {
        // Returns a new array; changing it does not affect the list.
        return (Filter[])_objFilter.toArray(new Filter[0]);
    }

    /**
     * Setter for the  Filter array property.
     * <DL COMPACT=\"TRUE\"><DT><B>Element child</B><DD>
     * Clears the collection if the array is null or empty,
     * otherwise replaces it with the components of this array.
     * </DL>
     *
     * @param objArray the array to replace this one
     */
    public void  setFilter(Filter[] objArray)
    {
        // Null or empty clears in place. A non-empty array replaces the list object, so views
        // taken earlier from getFilterList no longer follow it.
        if (null == objArray || 0 == objArray.length)
            _objFilter.clear();
        else
        {
            // Copied so later writes to the caller's array do not leak in; null entries are kept
            // without a parent.
            _objFilter = new ArrayList(Arrays.asList(objArray));
            for (int i = 0; i < objArray.length; i++)
                if (null != objArray[i])
                    objArray[i]._setParent(this);
        }
    }

    /**
     * Getter for the  Filter array property, specified by an index of the array.
     *
     * <DL COMPACT=\"TRUE\"><DT><B>Element child</B><DD>
     * An instance of 'Filter'.
     * </DL>
     *
     * @param i the index of the element to return
     */
    public Filter  getFilter(int i)
    {
        return (Filter)_objFilter.get(i);
    }

    /**
     * Setter for the  Filter array property, specified by an index of the array.
     *
     * <DL COMPACT=\"TRUE\"><DT><B>Element child</B><DD>
     * An instance of 'Filter'.
     * </DL>
     *
     * @param i the index of the element to replace
     * @param obj_ the object to insert in the collection, or null to remove the element
     */
    public void  setFilter(int i, Filter obj_)
    {
        // Null removes the entry and shifts later ones down: with two filters, setFilter(0, null)
        // leaves one.
        if (null == obj_)
            removeFilter(i);
        else
        {
            // The index must already exist (0 to size-1); this cannot append.
            _objFilter.set(i, obj_);
            obj_._setParent(this);
        }
    }

    /**
     * Returns the size of the collection
     * @return the size of the collection
     */
    public int  getFilterCount()
    {
        return _objFilter.size();
    }

    /**
     * Checks whether the collection is empty.
     * <DL COMPACT=\"TRUE\"><DT><B>Element child</B></DL>
     * @return true if the collection has no elements
     */
    public boolean  isNoFilter()
    {
        return 0 == _objFilter.size();
    }

    /**
     * Returns a read only version of the collection
     * @return a read only version of the collection
     */
    public List  getFilterList()
    {
        // Live read-only view; it tracks adds and removes until setFilter(array) swaps the list.
        return Collections.unmodifiableList(_objFilter);
    }

    /**
     * Adds a Filter.
     * @param obj_ the object to add to the collection
     * @return true if the object was added successfully
     */
    public boolean  addFilter(Filter obj_)
    {
        if (null == obj_)
            return false;
        else
        {
            obj_._setParent(this);
            return _objFilter.add(obj_);
        }
    }

    /**
     * Add all the elements in the collection to this collection.
     * @param coFilter the collection to insert in this collection
     * @return true if this collection changed
     */
    public boolean  addFilter(Collection coFilter)
    {
        if (null == coFilter)
            return false;
        else 
        {
            Iterator iter = coFilter.iterator();
            while (iter.hasNext())
            {
                Object obj = iter.next();
                // Only XmlObject entries get this object as parent; the whole collection, nulls
                // included, is appended. Returns false for an empty collection.
                if (null != obj && obj instanceof XmlObject)
                    ((XmlObject)obj)._setParent(this);
            }
            return _objFilter.addAll(coFilter);
        }
    }

    /** 
     * Removes the Filter specified by the index in the collection.
     * @param i the index to remove
     * @return the object removed
     */
    public Filter  removeFilter(int i)
    {
        // The removed Filter keeps its parent reference; nothing here resets it.
        return (Filter)_objFilter.remove(i);
    }

    /**
     * Remove this Filter.
     * @param obj_ the object to remove
     * @return true if the object was removed
     */
    public boolean  removeFilter(Filter obj_)
    {
        // Matches by equals and removes only the first occurrence.
        return _objFilter.remove(obj_);
    }

    /**
     * Clear the collection
     */
    public void  clearFilterList()
    {
        _objFilter.clear();
    }

    /**
     * Builds an Element that represents this object.
     *
     * @return an Element that represents this object.
     */
    public Element  marshal()
    {
        Element  elem = new com.borland.xml.toolkit.Element(get_TagName());

		elem.addAttribute(this.traceType.marshal());
        for (Iterator iter = _objFilter.iterator(); iter.hasNext();)
        {
            Filter obj = (Filter)iter.next();
            if (null != obj)
            {
                // Each child's comments are emitted just before it; this element's bottom comments
                // follow the last child.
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
    public static  Filters  unmarshal(Element element)
    {
        if (null == element)
            return null;
        Filters  __objFilters = new Filters();
        if (null != __objFilters)
        {
            __objFilters.traceType.setValue(element.getAttribute("traceType"));
        }

        // Comments gather until the next element and attach to it when it is a filter. Any element
        // resets them, so comments before an unrecognized element are dropped; trailing ones
        // become bottom comments.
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
                if (__name.equals(Filter._tagName))
                {
                    Filter __objFilter = Filter.unmarshal(__e);
                    __objFilters.addFilter(__objFilter);
                    __objFilter._unmarshalCommentList(__comments);
                }
                __comments = null;
            }
        }
        __objFilters._unmarshalBottomCommentList(__comments);
        return __objFilters;
    }

    /**
     * Validates this object and its children.
     *
     * @param firstError a flag which indicates if you only wish to be reported the first error that occurs
     * @return the errors found, or null if there are none
     */
    public ErrorList  validate(boolean firstError)
    {
        // Only child filters are checked; traceType and an empty filter list raise no error here.
        ErrorList  errors = new ErrorList(9);
        
        for (Iterator iter = _objFilter.iterator(); iter.hasNext();)
        {
            Filter obj = (Filter)iter.next();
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
        if (null != _objFilter && 0 < _objFilter.size())
            __list.add(_objFilter);

        return __list;
    }

    public String  get_TagName()
    {
		return _tagName;
    }

    //----------/
    //- Fields -/
    //----------/

    protected ArrayList  _objFilter = new ArrayList(9);
}
