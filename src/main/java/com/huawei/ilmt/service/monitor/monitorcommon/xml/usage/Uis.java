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
 * Class Uis: the list of named UI settings.
 */
public class Uis extends XmlObject

{


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    public static String _tagName = 
        "uis";


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'ui'.
     * 
     * @return Ui[]
     * @return the value of field 'ui'.
     */
    public Ui[] getUi() { return (Ui[]) _objUi.toArray(new Ui[0]); }

    /**
     * Sets the value of field 'ui'.
     * 
     * @param ui the value of field 'ui'.
     */
    public void setUi(final Ui[] ui) {
        // Null and empty both clear the current list in place. Any other array replaces the list
        // object, so a view taken earlier from getUiList keeps showing the old items.
        if ((ui == null) || (ui.length == 0)) {
            _objUi.clear();
        } else {
            // Null entries in the array stay in the list. Only the non-null ones get this object
            // as parent, and marshal and validate skip the nulls.
            _objUi = new ArrayList(Arrays.asList(ui));
            for (int i = 0; i < ui.length; i++) {
                if (ui[i] != null) {
                    ((XmlObject) ui[i])._setParent((XmlObject) (this));
                }
            }
        }
    }

    /**
     * @param idx the index of the item to get.
     * @return the indexed item.
     */
    public Ui getUi(final int idx) {
        return (Ui) _objUi.get(idx);
    }

    /**
     * Sets the value of field 'ui'. A null value removes the item
     * at the given index.
     * 
     * @param ui the value of field 'ui'.
     */
    public void setUi(final int idx, final Ui ui) {
        // A null item removes the entry instead of storing null, so every later item shifts down
        // one index. An index outside the list throws from ArrayList.
        if (ui == null) {
            this.removeUi(idx);
        } else {
            _objUi.set(idx, ui);
            ((XmlObject) ui)._setParent((XmlObject) (this));
        }
    }

    /**
     * number of items in collection 'ui'.
     */
    public int getUiCount() {
        return _objUi.size();
    }

    /**
     * check for item count == 0.
     */
    public boolean isNoUi() {
        return (_objUi.size() == 0);
    }

    /**
     * provides read-only access to the collection 'ui'.
     * 
     * @return List
     */
    public List getUiList() {
        return Collections.unmodifiableList(_objUi);
    }

    /**
     * Adds a single item to the collection 'ui'. and sets the
     * "parent" changes the "parent" of the item if the item was
     * previously added to a different XmlObject.
     *
     * @param  ui item to add
     * @return status from java.util.List.add()
     */
    public boolean addUi(final Ui ui) {
        // A null item is refused and reported as false, unlike the array and collection setters,
        // which keep nulls.
        if (ui == null) {
            return false;
        }
        ((XmlObject) ui)._setParent((XmlObject) (this));
        return _objUi.add(ui);
    }

    /**
     * Adds all items of the collection.
     * All items will have their "parent" changed. i.e. the
     * parent of the item is now 'this'.
     *
     * @param  coUi collection of items to add
     * @return status from java.util.List.addAll()
     */
    public boolean addUi(final Collection coUi) {
        if (coUi == null) {
            return false;
        }
        // Parents are set before the items are appended. Null entries and entries that are not
        // XmlObjects are still added to the list.
        java.util.Iterator itr = coUi.iterator();
        while(itr.hasNext()) {
            Object obj = itr.next();
            if (obj != null && obj instanceof XmlObject)  {
                ((XmlObject) obj)._setParent((XmlObject) (this));
            }
        }
        return _objUi.addAll(coUi);
    }

    /**
     * remove item at the specified position.
     *
     * @param  idx the index of the item to remove
     * @return Ui item that was removed
     */
    public Ui removeUi(final int idx) {
        return (Ui) _objUi.remove(idx);
    }

    /**
     * remove specified item.
     *
     * @param  ui the item instance to remove
     * @return true if item was removed or false, if not
     */
    public boolean removeUi(final Ui ui) {
        return _objUi.remove(ui);
    }

    /**
     * Empties the list
     * 
     */
    public void clearUiList() {
        _objUi.clear();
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

        // Each ui's own comments go just before its element, the same way unmarshal attaches
        // them, so a round trip keeps comments in place.
        for (idx = _objUi.iterator(); idx.hasNext(); ) {
            Ui object = (Ui) idx.next();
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
     * @return the deserialized Uis, or null if element is null
     */
    public static Uis unmarshal(final Element element) {
        Uis target = null;
        ArrayList comments = null;

        if (element == null) {
            return null;
        }

        target = new Uis();

        // Comments pile up until the next element, and a ui takes them as its own. Any other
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

                if (eName.equals(Ui._tagName)) {
                    Ui temp = Ui.unmarshal((Element) obj);
                    target.addUi(temp);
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
     * Validates the children; at least one ui is required.
     *
     * @param verbose if true, returns as soon as an error is found
     * @return the errors, or null if there are none
     */
    public ErrorList validate(boolean verbose) {
        ErrorList errors = new ErrorList();
        // At least one ui is required. An empty list gives a single ElementError naming the Ui
        // class. A list holding only nulls passes this count and then reports nothing.
        if(_objUi.size() == 0) {
            errors.add( new ElementError(this, 
                uiClass == null ? (uiClass = classForName("com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Ui")) : uiClass) );
                if(verbose ) {
                    return errors;
                }
        }
        else {
            for (java.util.Iterator idx = _objUi.iterator(); idx.hasNext();) {
                Ui object = (Ui) idx.next();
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
        if (_objUi != null && _objUi.size() > 0) {
            children.add(_objUi);

        }
        return children;
    }

    public String get_TagName() {
        return _tagName;
    }

    protected java.util.ArrayList _objUi = new java.util.ArrayList();

    /**
     * Cached Ui class for the error in validate. It is null until the first empty list is
     * validated, then reused.
     */
    static java.lang.Class uiClass;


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
