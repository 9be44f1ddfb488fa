package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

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

/**
 * Class Columnlocale.
 */
public class Columnlocale extends XmlObject

{


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    public static String _tagName = 
        "columnlocale";


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'country'.
     * 
     * @return String
     * @return the value of field 'country'.
     */
    public String getCountry() { return country.getValue(); }

    /**
     * Sets the value of field 'country'.
     * 
     * @param country the value of field 'country'.
     */
    public void setCountry(final String country) {
        // The value goes into the country attribute object. That attribute is what marshal writes
        // and what unmarshal fills from the element.
        this.country.setValue(country);
    }

    /**
     * Returns the value of field 'columnpair'.
     * 
     * @return Columnpair[]
     * @return the value of field 'columnpair'.
     */
    public Columnpair[] getColumnpair() { return (Columnpair[]) _objColumnpair.toArray(new Columnpair[0]); }

    /**
     * Sets the value of field 'columnpair'.
     * 
     * @param columnpair the value of field 'columnpair'.
     */
    public void setColumnpair(final Columnpair[] columnpair) {
        // Null and empty both clear the current list in place. Any other array replaces the list
        // object, so a view taken earlier from getColumnpairList keeps showing the old items.
        if ((columnpair == null) || (columnpair.length == 0)) {
            _objColumnpair.clear();
        } else {
            // Null entries in the array stay in the list. Only the non-null ones get this object
            // as parent, and marshal and validate skip the nulls.
            _objColumnpair = new ArrayList(Arrays.asList(columnpair));
            for (int i = 0; i < columnpair.length; i++) {
                if (columnpair[i] != null) {
                    ((XmlObject) columnpair[i])._setParent((XmlObject) (this));
                }
            }
        }
    }

    /**
     * @param idx the index of the item to get.
     * @return the indexed item.
     */
    public Columnpair getColumnpair(final int idx) {
        return (Columnpair) _objColumnpair.get(idx);
    }

    /**
     * Sets the value of field 'columnpair'. A null value removes the
     * item at the given index.
     * 
     * @param columnpair the value of field 'columnpair'.
     */
    public void setColumnpair(final int idx, final Columnpair columnpair) {
        // A null item removes the entry instead of storing null, so every later item shifts down
        // one index. An index outside the list throws from ArrayList.
        if (columnpair == null) {
            this.removeColumnpair(idx);
        } else {
            _objColumnpair.set(idx, columnpair);
            ((XmlObject) columnpair)._setParent((XmlObject) (this));
        }
    }

    /**
     * number of items in collection 'columnpair'.
     */
    public int getColumnpairCount() {
        return _objColumnpair.size();
    }

    /**
     * check for item count == 0.
     */
    public boolean isNoColumnpair() {
        return (_objColumnpair.size() == 0);
    }

    /**
     * provides read-only access to the collection 'columnpair'.
     * 
     * @return List
     */
    public List getColumnpairList() {
        return Collections.unmodifiableList(_objColumnpair);
    }

    /**
     * Adds a single item to the collection 'columnpair'. and sets
     * the "parent" changes the "parent" of the item if the item
     * was previously added to a different XmlObject.
     *
     * @param  columnpair item to add
     * @return status from java.util.List.add()
     */
    public boolean addColumnpair(final Columnpair columnpair) {
        // A null item is refused and reported as false, unlike the array and collection setters,
        // which keep nulls.
        if (columnpair == null) {
            return false;
        }
        ((XmlObject) columnpair)._setParent((XmlObject) (this));
        return _objColumnpair.add(columnpair);
    }

    /**
     * Adds all items of the collection.
     * All items will have their "parent" changed. i.e. the
     * parent of the item is now 'this'.
     *
     * @param  coColumnpair collection of items to add
     * @return status from java.util.List.addAll()
     */
    public boolean addColumnpair(final Collection coColumnpair) {
        if (coColumnpair == null) {
            return false;
        }
        // Parents are set before the items are appended. Null entries and entries that are not
        // XmlObjects are still added to the list.
        java.util.Iterator itr = coColumnpair.iterator();
        while(itr.hasNext()) {
            Object obj = itr.next();
            if (obj != null && obj instanceof XmlObject)  {
                ((XmlObject) obj)._setParent((XmlObject) (this));
            }
        }
        return _objColumnpair.addAll(coColumnpair);
    }

    /**
     * remove item at the specified position.
     *
     * @param  idx the index of the item to remove
     * @return Columnpair item that was removed
     */
    public Columnpair removeColumnpair(final int idx) {
        return (Columnpair) _objColumnpair.remove(idx);
    }

    /**
     * remove specified item.
     *
     * @param  columnpair the item instance to remove
     * @return true if item was removed or false, if not
     */
    public boolean removeColumnpair(final Columnpair columnpair) {
        return _objColumnpair.remove(columnpair);
    }

    /**
     * Empties the list
     * 
     */
    public void clearColumnpairList() {
        _objColumnpair.clear();
    }

    /**
     * Serializes this object to an Element.
     * 
     * @return the marshalled element
     */
    public Element marshal() {

        Element element = null;

        element = new Element(this.get_TagName());
        // The country attribute is written on the element before any child content or comments.
        element.addAttribute(this.country.marshal());
        java.util.Iterator idx = null;

        // Each columnpair's own comments go just before its element, the same way unmarshal
        // attaches them, so a round trip keeps comments in place.
        for (idx = _objColumnpair.iterator(); idx.hasNext(); ) {
            Columnpair object = (Columnpair) idx.next();
            if (object != null) {
                element.addComment(object._marshalCommentList());
                element.addContent(object.marshal());
            }
        }


        element.addComment(this._marshalBottomCommentList());
        return element;
    }

    /**
     * Deserialize method
     * 
     * @param element the Element containing
     * Serialized data.
     * @return the deserialized Columnlocale, or null if element
     * is null
     */
    public static Columnlocale unmarshal(final Element element) {
        Columnlocale target = null;
        ArrayList comments = null;

        if (element == null) {
            return null;
        }

        target = new Columnlocale();

        if (target != null) {
            // The country attribute is read before the children, straight from the element.
            target.country.setValue(element.getAttribute("country"));
        }

        // Comments pile up until the next element, and a columnpair takes them as its own. Any
        // other element is ignored, and the comments pending before it are dropped.
        for (Iterator iter = element.getChildObjects().iterator(); iter.hasNext();) {
            Object obj = iter.next();
            if (obj instanceof Comment) {
                if (comments == null) {
                    comments = new ArrayList(2);
                }
                comments.add(obj);
            } else if (obj instanceof Element) {
                String eName = ((Element) obj).getName();

                if (eName.equals(Columnpair._tagName)) {
                    Columnpair temp = Columnpair.unmarshal((Element) obj);
                    target.addColumnpair(temp);
                    temp._unmarshalCommentList(comments);
                }
                comments = null;
            }
        }

        // Comments after the last child element become bottom comments. This is null when there
        // were none.
        target._unmarshalBottomCommentList(comments);

        return target;
    }


    /**
     * Validates the children.
     *
     * @param verbose if true, returns as soon as an error is found
     * @return the errors, or null if there are none
     */
    public ErrorList validate(boolean verbose) {
        ErrorList errors = new ErrorList();

        // Only the columnpair children are checked here, not the country attribute, and an empty
        // list is valid.
        for (java.util.Iterator idx = _objColumnpair.iterator(); idx.hasNext();) {
            Columnpair object = (Columnpair) idx.next();
            if (object != null) {
                errors.add(object.validate(verbose));
                if(verbose && errors.size() > 0) {
                    return errors;
                }
            }
        }

        // Null, not an empty list, means no errors were found.
        return (errors.size() == 0) ? null : errors;
    }

    public List _getChildren() {
        List children = new ArrayList();
        // The whole list is added as one child entry, not item by item. An empty list yields no
        // children.
        if (_objColumnpair != null && _objColumnpair.size() > 0) {
            children.add(_objColumnpair);

        }
        return children;
    }

    public String get_TagName() {
        return _tagName;
    }

    /**
     * The country attribute is declared as CDATA and REQUIRED, and it is public, so callers may
     * read or replace it directly.
     */
    public Attribute country = new Attribute("country","CDATA","REQUIRED", "");

    protected java.util.ArrayList _objColumnpair = new java.util.ArrayList();


}
