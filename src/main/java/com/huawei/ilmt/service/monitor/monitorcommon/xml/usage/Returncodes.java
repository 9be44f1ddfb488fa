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

/**
 * Zero or more returncodelocale children, kept in one list in document order.
 */
public class Returncodes extends XmlObject
{
    public static String _tagName = "returncodes";
    protected ArrayList _objReturncodelocale;

    /**
     * The list is created here and only ever replaced by another non-null list, so the other
     * methods use it without null checks.
     */
    public Returncodes()
    {
        super();
        _objReturncodelocale = new ArrayList(); // zero or more repetitions
    }

    /**
     *
     * @return A reference to an array of type Returncodelocale[]
     * @see Returncodelocale
     */
    public Returncodelocale[] getReturncodelocale()
    {
        // Returns a new array each call; changing that array does not change this object.
        return (Returncodelocale[])_objReturncodelocale.toArray(new Returncodelocale[0]);
    };

    /**
     *
     * @param objArray A reference to an array of type Returncodelocale[]
     * @see Returncodelocale
     */
    public void setReturncodelocale(Returncodelocale[] objArray)
    {
       // Null or an empty array clears the current list in place.
       if (null == objArray || 0 == objArray.length)
       {
          _objReturncodelocale.clear();
          return;
       }

       // The array is copied into a new list, so later writes to the caller's array do not reach
       // this object. Null entries are kept but get no parent link.
       _objReturncodelocale = new ArrayList(Arrays.asList(objArray));

       for ( int i=0; i < objArray.length; i++ )
       {
           if ( null == objArray[i] ) continue;
           objArray[i]._setParent(this);
       }
     };

    public Returncodelocale getReturncodelocale(int index)
    {
        return (Returncodelocale)_objReturncodelocale.get(index);
    };

    public void setReturncodelocale(int i, Returncodelocale obj)
    {
        // Setting null at an index removes that entry, and the later entries shift down by one.
        if( null == obj )
            removeReturncodelocale( i );
        else
        {
            // The index must already exist, because set does not grow the list.
            _objReturncodelocale.set(i, obj);
            obj._setParent(this);
        }
    };

    public int getReturncodelocaleCount()
    {
        return _objReturncodelocale.size();
    };

    public boolean isNoReturncodelocale()
    {
        return (_objReturncodelocale.size() == 0);
    }

    public List getReturncodelocaleList()
    {
        // This is a read-only view; changes must go through the add, remove and clear methods.
        return Collections.unmodifiableList(_objReturncodelocale);
    };

    public boolean addReturncodelocale(Returncodelocale obj)
    {
        // Null is refused here, so this path never stores a null entry.
        if ( null == obj )
            return false;
        obj._setParent(this);
        return _objReturncodelocale.add(obj);
    };

    public boolean addReturncodelocale(Collection coReturncodelocale)
    {
        if( null == coReturncodelocale )
            return false;

        for(Iterator iter=coReturncodelocale.iterator(); iter.hasNext(); /* empty */)
        {
            Object obj = iter.next();
            // Only XmlObject entries get a parent link, but addAll still adds every element of the
            // collection as given.
            if ((null != obj) && (obj instanceof XmlObject))
                ((XmlObject)obj)._setParent(this);
        }
        return _objReturncodelocale.addAll(coReturncodelocale);
    };

    public Returncodelocale removeReturncodelocale(int index)
    {
        return (Returncodelocale)_objReturncodelocale.remove(index);
    };

    public boolean removeReturncodelocale(Returncodelocale obj)
    {
        return _objReturncodelocale.remove(obj);
    };

    public void clearReturncodelocaleList()
    {
        _objReturncodelocale.clear();
    };

    /**
     * This method marshals this object to an existing <code>com.borland.xml.toolkit.Element</code> that will be added to the parent element being marshalled.<br>
     * This method may be useful when implementing custom marshalling.<br>
     *
     * @return A reference to an object of type <code>com.borland.xml.toolkit.Element</code> containing a representation of this object to be added to the parent element.
     */
    public Element marshal()
    {
        Element elem = new Element(get_TagName());
        Iterator iterReturncodelocale = _objReturncodelocale.iterator();
        while(iterReturncodelocale.hasNext())
        {
            Returncodelocale obj = (Returncodelocale)iterReturncodelocale.next();
            // Null entries are skipped and produce no tag.
            if (obj != null)
            {
                elem.addComment(obj._marshalCommentList());
                elem.addContent(obj.marshal());
            }
        }
        elem.addComment(_marshalBottomCommentList());

        return elem;
    }

    /**
     * This method unmarshals the supplied <code>com.borland.xml.toolkit.Element</code> and returns a reference to the resulting object of type Returncodes that was deserialized.<br>
     * This method handles mixed content, and can be used for custom unmarshalling.<br>
     *
     * @param elem An object of type Element to deserialize.<br>
     * @return A reference to a new object of type Returncodes.
     */
    public static Returncodes unmarshal(Element elem)
    {
        if (null == elem) return null;
        Returncodes __objReturncodes = new Returncodes();
        ArrayList __comments = null;

        List listObjects = elem.getChildObjects();
        for (Iterator it = listObjects.iterator(); it.hasNext(); /* empty */)
        {
            Object __obj = it.next();
            if (__obj instanceof Comment)
            {
                if (__comments == null) __comments = new ArrayList(2);
                __comments.add(__obj);
            } 
            else if (__obj instanceof Element)
            {
                Element __e = (Element)__obj;
                String __name = __e.getName();
                if (__name.equals (Returncodelocale._tagName))
                {
                    // Custom Unmarshal Returncodelocale
                    Returncodelocale  __objReturncodelocale = Returncodelocale.unmarshal(__e);
                    // Locales are appended in the order they appear in the document.
                    __objReturncodes.addReturncodelocale(__objReturncodelocale);
                    __objReturncodelocale._unmarshalCommentList(__comments);
                    }
                // Comments that come before an unrecognised element are dropped.
                __comments = null;
            }
        }

        __objReturncodes._unmarshalBottomCommentList(__comments);

        return __objReturncodes;
    }

    /**
     * This method validates this Returncodes object and all its descendents/children. Refer to {@link com.borland.xml.toolkit.XmlObject} for more details.
     *
     * @param firstErrorOnly A true or false flag indicating whether to return after encountering at least one error or not.
     * @return A reference to an {@link com.borland.xml.toolkit.ErrorList} object containing all or one of the errors that occurred during validation or null if there are no errors.<br>
     *         Note: These errors do not contain line/column or url/line/column information.
     */
    public ErrorList validate(boolean firstErrorOnly)
    {
        ErrorList errors = new ErrorList();

        // Begin Validation
        Iterator iterReturncodelocale = _objReturncodelocale.iterator();
        while(iterReturncodelocale.hasNext())
        {
            Returncodelocale obj = (Returncodelocale)iterReturncodelocale.next();
            // Null entries are not validated.
            if (obj == null) continue;
            errors.add(obj.validate(firstErrorOnly));
            // With firstErrorOnly set, validation stops at the first locale that reports an error.
            if (firstErrorOnly && errors.size() > 0) return errors;
        }

        return errors.size() == 0 ? null : errors;
    }


    public List _getChildren()
    {
        List children = new ArrayList();
        // The whole list is added as a single child entry, and only when it is non-empty.
        if (_objReturncodelocale != null && _objReturncodelocale.size() > 0) children.add(_objReturncodelocale);
        return children;
    }

    public String get_TagName() { return _tagName; }

}
