package com.huawei.ilmt.service.tracereview.tracefilter.xml;

import com.borland.xml.toolkit.Attribute;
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

//------------------------------------------------------------------------------

/**
 * XML binding for the 'filter' element.
 */
public  class Filter
 extends com.borland.xml.toolkit.XmlObject
{
    /**
     * Filters.unmarshal matches child element names against this value to decide which children
     * become Filter objects.
     */
    public static String  _tagName = "filter";

    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    public Attribute name = new Attribute("name", "NMTOKEN", "REQUIRED", "");
    public Attribute desc = new Attribute("desc", "CDATA", "REQUIRED", "");    
    public Attribute conditionRelation = new Attribute("conditionRelation", "CDATA", "REQUIRED", "");
    
    /**
     * Holds Condition children in document order. The typed getters cast every entry to Condition,
     * so only Condition objects or null belong here.
     */
    protected ArrayList  _objCondition = new ArrayList(9);

    /**
     * Getter for the 'name' attribute.
     *
     * <DL COMPACT=\"TRUE\"><DT><B>Attribute <I>name</I></B><DD>
     * The String value of this attribute.
     * </DL>
     *
     * @return the value of the attribute
     */
    public String  getName()
    {
		return name.getValue();
    }

    /**
     * Setter for the 'name' attribute.
     *
     * <DL COMPACT=\"TRUE\"><DT><B>Attribute <I>name</I></B><DD>
     * The String value of this attribute.
     * </DL>
     *
     * @param value_ the value to use
     */
    public void  setName(String value_)
    {
        name.setValue(value_);
    };

    /**
     * Getter for the 'desc' attribute.
     *
     * <DL COMPACT=\"TRUE\"><DT><B>Attribute <I>desc</I></B><DD>
     * The String value of this attribute.
     * </DL>
     *
     * @return the value of the attribute
     */
    public String  getDesc()
    {
		return desc.getValue();
    }

    /**
     * Setter for the 'desc' attribute.
     *
     * <DL COMPACT=\"TRUE\"><DT><B>Attribute <I>desc</I></B><DD>
     * The String value of this attribute.
     * </DL>
     *
     * @param value_ the value to use
     */
    public void  setDesc(String value_)
    {
        desc.setValue(value_);
    };
    
    /**
     * Getter for the 'conditionRelation' attribute.
     *
     * <DL COMPACT=\"TRUE\"><DT><B>Attribute <I>conditionRelation</I></B><DD>
     * The String value of this attribute.
     * </DL>
     *
     * @return the value of the attribute
     */
    public String  getConditionRelation()
    {
		return conditionRelation.getValue();
    }

    /**
     * Setter for the 'conditionRelation' attribute.
     *
     * <DL COMPACT=\"TRUE\"><DT><B>Attribute <I>conditionRelation</I></B><DD>
     * The String value of this attribute.
     * </DL>
     *
     * @param value_ the value to use
     */
    public void  setConditionRelation(String value_)
    {
        conditionRelation.setValue(value_);
    };
    
    /**
     * <DL COMPACT=\"TRUE\"><DT><B>Element child</B><DD>
     * The array of Condition.  Use
     * the array methods to add and remove elements to this array.
     * </DL>
     *
     * @return the array of Condition
     */
    public Condition[]  getCondition()
    {
        // Returns a new array; changing it does not affect the list.
        return (Condition[])_objCondition.toArray(new Condition[0]);
    }

    /**
     * Setter for the  Condition array property.
     * <DL COMPACT=\"TRUE\"><DT><B>Element child</B><DD>
     * Clears the collection if the array is null or empty,
     * otherwise replaces it with the components of this array.
     * </DL>
     *
     * @param objArray the array to replace this one
     */
    public void  setCondition(Condition[] objArray)
    {
        // Null or empty clears the current list in place. A non-empty array replaces the list
        // object, so views taken earlier from getConditionList stop following it.
        if (null == objArray || 0 == objArray.length)
            _objCondition.clear();
        else
        {
            // Copied into a new ArrayList so later writes to the caller's array do not leak in;
            // null entries are kept but get no parent.
            _objCondition = new ArrayList(Arrays.asList(objArray));
            for (int i = 0; i < objArray.length; i++)
                if (null != objArray[i])
                    objArray[i]._setParent(this);
        }
    }

    /**
     * Getter for the  Condition array property, specified by an index of the array.
     *
     * <DL COMPACT=\"TRUE\"><DT><B>Element child</B><DD>
     * An instance of 'Condition'.
     * </DL>
     *
     * @param i the index of the element to return
     */
    public Condition  getCondition(int i)
    {
        return (Condition)_objCondition.get(i);
    }

    /**
     * Setter for the  Condition array property, specified by an index of the array.
     *
     * <DL COMPACT=\"TRUE\"><DT><B>Element child</B><DD>
     * An instance of 'Condition'.
     * </DL>
     *
     * @param i the index of the element to replace
     * @param obj_ the object to insert in the collection, or null to remove the element
     */
    public void  setCondition(int i, Condition obj_)
    {
        // Null removes the entry and shifts later ones down: with three conditions,
        // setCondition(1, null) leaves two.
        if (null == obj_)
            removeCondition(i);
        else
        {
            // The index must already exist (0 to size-1); this cannot append.
            _objCondition.set(i, obj_);
            obj_._setParent(this);
        }
    }

    /**
     * Returns the size of the collection
     * @return the size of the collection
     */
    public int  getConditionCount()
    {
        return _objCondition.size();
    }

    /**
     * Checks whether the collection is empty.
     * <DL COMPACT=\"TRUE\"><DT><B>Element child</B></DL>
     * @return true if the collection has no elements
     */
    public boolean  isNoCondition()
    {
        return 0 == _objCondition.size();
    }

    /**
     * Returns a read only version of the collection
     * @return a read only version of the collection
     */
    public List  getConditionList()
    {
        // The view is backed by the live list, so it reflects later adds and removes until
        // setCondition(array) swaps the list.
        return Collections.unmodifiableList(_objCondition);
    }

    /**
     * Adds a Condition.
     * @param obj_ the object to add to the collection
     * @return true if the object was added successfully
     */
    public boolean  addCondition(Condition obj_)
    {
        if (null == obj_)
            return false;
        else
        {
            obj_._setParent(this);
            return _objCondition.add(obj_);
        }
    }

    /**
     * Add all the elements in the collection to this collection.
     * @param coCondition the collection to insert in this collection
     * @return true if this collection changed
     */
    public boolean  addCondition(Collection coCondition)
    {
        if (null == coCondition)
            return false;
        else 
        {
            Iterator iter = coCondition.iterator();
            while (iter.hasNext())
            {
                Object obj = iter.next();
                // Only XmlObject entries get this filter as parent; the whole collection, nulls
                // included, is still appended. Returns false for an empty collection.
                if (null != obj && obj instanceof XmlObject)
                    ((XmlObject)obj)._setParent(this);
            }
            return _objCondition.addAll(coCondition);
        }
    }

    /** 
     * Removes the Condition specified by the index in the collection.
     * @param i the index to remove
     * @return the object removed
     */
    public Condition  removeCondition(int i)
    {
        // The removed Condition keeps its parent reference; nothing here resets it.
        return (Condition)_objCondition.remove(i);
    }

    /**
     * Remove this Condition.
     * @param obj_ the object to remove
     * @return true if the object was removed
     */
    public boolean  removeCondition(Condition obj_)
    {
        // Matches by equals and removes only the first occurrence.
        return _objCondition.remove(obj_);
    }

    /**
     * Clear the collection
     */
    public void  clearConditionList()
    {
        _objCondition.clear();
    }

    /**
     * Builds an Element that represents this object.
     *
     * @return an Element that represents this object.
     */
    public Element  marshal()
    {
        Element  elem = new com.borland.xml.toolkit.Element(get_TagName());

		// Attributes are written as name, conditionRelation, desc, not in declaration order.
		elem.addAttribute(this.name.marshal());
		elem.addAttribute(this.conditionRelation.marshal());
		elem.addAttribute(this.desc.marshal());
        for (Iterator iter = _objCondition.iterator(); iter.hasNext();)
        {
            Condition obj = (Condition)iter.next();
            if (null != obj)
            {
                // Each child's own comments are emitted just before it; the comments kept for the
                // end of this element follow the last child.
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
    public static  Filter  unmarshal(Element element)
    {
        if (null == element)
            return null;
        Filter  __objFilter = new Filter();
        if (null != __objFilter)
        {
            __objFilter.name.setValue(element.getAttribute("name"));
            __objFilter.conditionRelation.setValue(element.getAttribute("conditionRelation"));
            __objFilter.desc.setValue(element.getAttribute("desc"));
        }

        // Comments collect until the next element and are attached to it if it is a condition. Any
        // element resets the list, so comments before an unrecognized element are dropped; those
        // after the last element become bottom comments.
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
                if (__name.equals(Condition._tagName))
                {
                    Condition __objCondition = Condition.unmarshal(__e);
                    __objFilter.addCondition(__objCondition);
                    __objCondition._unmarshalCommentList(__comments);
                }
                __comments = null;
            }
        }
        __objFilter._unmarshalBottomCommentList(__comments);
        return __objFilter;
    }

    /**
     * Validates this object and its children; at least one Condition is required.
     *
     * @param firstError a flag which indicates if you only wish to be reported the first error that occurs
     * @return the errors found, or null if there are none
     */
    public ErrorList  validate(boolean firstError)
    {
        ErrorList  errors = new ErrorList(9);
        // An empty list is the only case reported here; a list holding only nulls counts as
        // non-empty and passes.
        if (0 == _objCondition.size())
        {
            // The Condition class is looked up once and cached in a static field; concurrent first
            // calls may both look it up and store the same Class.
            errors.add(new ElementError(this, (conditionClass == null)? (conditionClass = classForName("com.huawei.ilmt.service.tracereview.tracefilter.xml.Condition")) : conditionClass));
            if (firstError)
                return errors;
        }
        else
        {
            for (Iterator iter = _objCondition.iterator(); iter.hasNext();)
            {
                Condition obj = (Condition)iter.next();
                if (null != obj)
                {
                    // With firstError set, this stops at the first child whose check added
                    // anything to the list.
                    errors.add(obj.validate(firstError));
                    if (firstError && 0 < errors.size())
                        return errors;
                }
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
        // Adds the live backing list itself, not a copy, and only when it has entries.
        List __list = new ArrayList(9);

        if (null != _objCondition && 0 < _objCondition.size())
            __list.add(_objCondition);

        return __list;
    }

    public String  get_TagName()
    {
		return _tagName;
    }

    //----------/
    //- Fields -/
    //----------/

	static Class conditionClass; // cached Condition class

	/* Wrapper for Class.forName */

	static Class classForName(String name){
		// Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that
		// keeps the original as its cause, so validate needs no throws clause.
		try{
			return Class.forName(name);
		} catch (ClassNotFoundException e){
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}
}
