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
 * Class BoardInfoColumns.
 */
public class BoardInfoColumns extends XmlObject

{


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    public static String _tagName = 
        "BoardInfoColumns";


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'columnlocale'.
     * 
     * @return Columnlocale[]
     * @return the value of field 'columnlocale'.
     */
    public Columnlocale[] getColumnlocale() { return (Columnlocale[]) _objColumnlocale.toArray(new Columnlocale[0]); }

    /**
     * Sets the value of field 'columnlocale'.
     * 
     * @param columnlocale the value of field 'columnlocale'.
     */
    public void setColumnlocale(final Columnlocale[] columnlocale) {
        // Null and empty both clear the current list in place. Any other array replaces the list
        // object, so a view taken earlier from getColumnlocaleList keeps showing the old items.
        if ((columnlocale == null) || (columnlocale.length == 0)) {
            _objColumnlocale.clear();
        } else {
            // Null entries in the array stay in the list. Only the non-null ones get this object
            // as parent, and marshal and validate skip the nulls.
            _objColumnlocale = new ArrayList(Arrays.asList(columnlocale));
            for (int i = 0; i < columnlocale.length; i++) {
                if (columnlocale[i] != null) {
                    ((XmlObject) columnlocale[i])._setParent((XmlObject) (this));
                }
            }
        }
    }

    /**
     * @param idx the index of the item to get.
     * @return the indexed item.
     */
    public Columnlocale getColumnlocale(final int idx) {
        return (Columnlocale) _objColumnlocale.get(idx);
    }

    /**
     * Sets the value of field 'columnlocale'. A null value removes
     * the item at the given index.
     * 
     * @param columnlocale the value of field 'columnlocale'.
     */
    public void setColumnlocale(final int idx, final Columnlocale columnlocale) {
        // A null item removes the entry instead of storing null, so every later item shifts down
        // one index. An index outside the list throws from ArrayList.
        if (columnlocale == null) {
            this.removeColumnlocale(idx);
        } else {
            _objColumnlocale.set(idx, columnlocale);
            ((XmlObject) columnlocale)._setParent((XmlObject) (this));
        }
    }

    /**
     * number of items in collection 'columnlocale'.
     */
    public int getColumnlocaleCount() {
        return _objColumnlocale.size();
    }

    /**
     * check for item count == 0.
     */
    public boolean isNoColumnlocale() {
        return (_objColumnlocale.size() == 0);
    }

    /**
     * provides read-only access to the collection 'columnlocale'.
     * 
     * @return List
     */
    public List getColumnlocaleList() {
        return Collections.unmodifiableList(_objColumnlocale);
    }

    /**
     * Adds a single item to the collection 'columnlocale'. and sets
     * the "parent" changes the "parent" of the item if the item
     * was previously added to a different XmlObject.
     *
     * @param  columnlocale item to add
     * @return status from java.util.List.add()
     */
    public boolean addColumnlocale(final Columnlocale columnlocale) {
        // A null item is refused and reported as false, unlike the array and collection setters,
        // which keep nulls.
        if (columnlocale == null) {
            return false;
        }
        ((XmlObject) columnlocale)._setParent((XmlObject) (this));
        return _objColumnlocale.add(columnlocale);
    }

    /**
     * Adds all items of the collection.
     * All items will have their "parent" changed. i.e. the
     * parent of the item is now 'this'.
     *
     * @param  coColumnlocale collection of items to add
     * @return status from java.util.List.addAll()
     */
    public boolean addColumnlocale(final Collection coColumnlocale) {
        if (coColumnlocale == null) {
            return false;
        }
        // Parents are set before the items are appended. Null entries and entries that are not
        // XmlObjects are still added to the list.
        java.util.Iterator itr = coColumnlocale.iterator();
        while(itr.hasNext()) {
            Object obj = itr.next();
            if (obj != null && obj instanceof XmlObject)  {
                ((XmlObject) obj)._setParent((XmlObject) (this));
            }
        }
        return _objColumnlocale.addAll(coColumnlocale);
    }

    /**
     * remove item at the specified position.
     *
     * @param  idx the index of the item to remove
     * @return Columnlocale item that was removed
     */
    public Columnlocale removeColumnlocale(final int idx) {
        return (Columnlocale) _objColumnlocale.remove(idx);
    }

    /**
     * remove specified item.
     *
     * @param  columnlocale the item instance to remove
     * @return true if item was removed or false, if not
     */
    public boolean removeColumnlocale(final Columnlocale columnlocale) {
        return _objColumnlocale.remove(columnlocale);
    }

    /**
     * Empties the list
     * 
     */
    public void clearColumnlocaleList() {
        _objColumnlocale.clear();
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

        // Each item's own comments go just before its element, the same way unmarshal attaches
        // them, so a round trip keeps comments in place.
        for (idx = _objColumnlocale.iterator(); idx.hasNext(); ) {
            Columnlocale object = (Columnlocale) idx.next();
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
     * @return the deserialized BoardInfoColumns, or null if
     * element is null
     */
    public static BoardInfoColumns unmarshal(final Element element) {
        BoardInfoColumns target = null;
        ArrayList comments = null;

        if (element == null) {
            return null;
        }

        target = new BoardInfoColumns();

        // Comments pile up until the next element, and a columnlocale takes them as its own. Any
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

                if (eName.equals(Columnlocale._tagName)) {
                    Columnlocale temp = Columnlocale.unmarshal((Element) obj);
                    target.addColumnlocale(temp);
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

        // No minimum count is enforced, so an empty list is valid.
        for (java.util.Iterator idx = _objColumnlocale.iterator(); idx.hasNext();) {
            Columnlocale object = (Columnlocale) idx.next();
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
        if (_objColumnlocale != null && _objColumnlocale.size() > 0) {
            children.add(_objColumnlocale);

        }
        return children;
    }

    public String get_TagName() {
        return _tagName;
    }

    protected java.util.ArrayList _objColumnlocale = new java.util.ArrayList();

}
