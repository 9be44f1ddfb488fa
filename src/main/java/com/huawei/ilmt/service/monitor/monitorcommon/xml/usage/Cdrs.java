package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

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

/**
 * Class Cdrs.
 */
public class Cdrs extends XmlObject

{


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    public static String _tagName = 
        "cdrs";


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'cdr'.
     * 
     * @return Cdr[]
     * @return the value of field 'cdr'.
     */
    public Cdr[] getCdr() { return (Cdr[]) _objCdr.toArray(new Cdr[0]); }

    /**
     * Sets the value of field 'cdr'.
     * 
     * @param cdr the value of field 'cdr'.
     */
    public void setCdr(final Cdr[] cdr) {
        // Null and empty both clear the current list in place. Any other array replaces the list
        // object, so a view taken earlier from getCdrList keeps showing the old items.
        if ((cdr == null) || (cdr.length == 0)) {
            _objCdr.clear();
        } else {
            // Null entries in the array stay in the list. Only the non-null ones get this object
            // as parent, and marshal and validate skip the nulls.
            _objCdr = new ArrayList(Arrays.asList(cdr));
            for (int i = 0; i < cdr.length; i++) {
                if (cdr[i] != null) {
                    ((XmlObject) cdr[i])._setParent((XmlObject) (this));
                }
            }
        }
    }

    /**
     * @param idx the index of the item to get.
     * @return the indexed item.
     */
    public Cdr getCdr(final int idx) {
        return (Cdr) _objCdr.get(idx);
    }

    /**
     * Sets the value of field 'cdr'. A null value removes the item
     * at the given index.
     * 
     * @param cdr the value of field 'cdr'.
     */
    public void setCdr(final int idx, final Cdr cdr) {
        // A null item removes the entry instead of storing null, so every later item shifts down
        // one index. An index outside the list throws from ArrayList.
        if (cdr == null) {
            this.removeCdr(idx);
        } else {
            _objCdr.set(idx, cdr);
            ((XmlObject) cdr)._setParent((XmlObject) (this));
        }
    }

    /**
     * number of items in collection 'cdr'.
     */
    public int getCdrCount() {
        return _objCdr.size();
    }

    /**
     * check for item count == 0.
     */
    public boolean isNoCdr() {
        return (_objCdr.size() == 0);
    }

    /**
     * provides read-only access to the collection 'cdr'.
     * 
     * @return List
     */
    public List getCdrList() {
        return Collections.unmodifiableList(_objCdr);
    }

    /**
     * Adds a single item to the collection 'cdr'. and sets the
     * "parent" changes the "parent" of the item if the item was
     * previously added to a different XmlObject.
     *
     * @param  cdr item to add
     * @return status from java.util.List.add()
     */
    public boolean addCdr(final Cdr cdr) {
        // A null item is refused and reported as false, unlike the array and collection setters,
        // which keep nulls.
        if (cdr == null) {
            return false;
        }
        ((XmlObject) cdr)._setParent((XmlObject) (this));
        return _objCdr.add(cdr);
    }

    /**
     * Adds all items of the collection.
     * All items will have their "parent" changed. i.e. the
     * parent of the item is now 'this'.
     *
     * @param  coCdr collection of items to add
     * @return status from java.util.List.addAll()
     */
    public boolean addCdr(final Collection coCdr) {
        if (coCdr == null) {
            return false;
        }
        // Parents are set before the items are appended. Null entries and entries that are not
        // XmlObjects are still added to the list.
        java.util.Iterator itr = coCdr.iterator();
        while(itr.hasNext()) {
            Object obj = itr.next();
            if (obj != null && obj instanceof XmlObject)  {
                ((XmlObject) obj)._setParent((XmlObject) (this));
            }
        }
        return _objCdr.addAll(coCdr);
    }

    /**
     * remove item at the specified position.
     *
     * @param  idx the index of the item to remove
     * @return Cdr item that was removed
     */
    public Cdr removeCdr(final int idx) {
        return (Cdr) _objCdr.remove(idx);
    }

    /**
     * remove specified item.
     *
     * @param  cdr the item instance to remove
     * @return true if item was removed or false, if not
     */
    public boolean removeCdr(final Cdr cdr) {
        return _objCdr.remove(cdr);
    }

    /**
     * Empties the list
     * 
     */
    public void clearCdrList() {
        _objCdr.clear();
    }

    /**
     * Serializes this object to an Element.
     * 
     * @return the marshalled element
     */
    public Element marshal() {

        Element element = null;

        element = new Element(this.get_TagName());
        java.util.Iterator idx = null;

        // Each cdr's own comments go just before its element, the same way unmarshal attaches
        // them, so a round trip keeps comments in place.
        for (idx = _objCdr.iterator(); idx.hasNext(); ) {
            Cdr object = (Cdr) idx.next();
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
     * @return the deserialized Cdrs, or null if element is null
     */
    public static Cdrs unmarshal(final Element element) {
        Cdrs target = null;
        ArrayList comments = null;

        if (element == null) {
            return null;
        }

        target = new Cdrs();

        // Comments pile up until the next element, and a cdr takes them as its own. Any other
        // element is ignored, and the comments pending before it are dropped.
        for (Iterator iter = element.getChildObjects().iterator(); iter.hasNext();) {
            Object obj = iter.next();
            if (obj instanceof Comment) {
                if (comments == null) {
                    comments = new ArrayList(2);
                }
                comments.add(obj);
            } else if (obj instanceof Element) {
                String eName = ((Element) obj).getName();

                if (eName.equals(Cdr._tagName)) {
                    Cdr temp = Cdr.unmarshal((Element) obj);
                    target.addCdr(temp);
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
     * Validates the children; at least one cdr is required.
     *
     * @param verbose if true, returns as soon as an error is found
     * @return the errors, or null if there are none
     */
    public ErrorList validate(boolean verbose) {
        ErrorList errors = new ErrorList();
        // At least one cdr is required. An empty list gives a single ElementError naming the Cdr
        // class. A list holding only nulls passes this count and then reports nothing.
        if(_objCdr.size() == 0) {
            errors.add( new ElementError(this, 
                cdrClass == null ? (cdrClass = classForName("com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Cdr")) : cdrClass) );
                if(verbose ) {
                    return errors;
                }
        }
        else {
            for (java.util.Iterator idx = _objCdr.iterator(); idx.hasNext();) {
                Cdr object = (Cdr) idx.next();
                if (object != null) {
                    errors.add(object.validate(verbose));
                    if(verbose && errors.size() > 0) {
                        return errors;
                    }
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
        if (_objCdr != null && _objCdr.size() > 0) {
            children.add(_objCdr);

        }
        return children;
    }

    public String get_TagName() {
        return _tagName;
    }

    protected java.util.ArrayList _objCdr = new java.util.ArrayList();

    /**
     * Cached Cdr class for the error in validate. It is null until the first empty list is
     * validated, then reused.
     */
    static java.lang.Class cdrClass;


    /**
     * A failed lookup is rethrown as NoClassDefFoundError with the original exception as its
     * cause, so validate has no checked exception to declare.
     */
    private static java.lang.Class classForName(String className) {
        try    {
            return java.lang.Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException e) {
            throw (java.lang.NoClassDefFoundError) (new java.lang.NoClassDefFoundError()).initCause(e);
        }
    }


}
