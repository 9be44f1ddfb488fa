/*
 * Holds the children of a locale XML element and converts them to and from toolkit Element trees:
 * one required LanguageCountry and an ordered, repeatable list of Pair children. Single Pairs and
 * collections are added through the add methods, and each added object has its parent set to this
 * Locale. unmarshal reads the children in document order and appends each Pair, so the order in
 * the document becomes the order in the list. marshal and validate handle LanguageCountry first
 * and then walk the Pair list in that order.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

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

public class Locale extends XmlObject {
    public static String _tagName;
    protected LanguageCountry _objLanguageCountry;
    /**
     * Starts empty, never null. It may hold null entries taken from setPair(Pair[]) or
     * addPair(Collection), which marshal and validate skip.
     */
    protected ArrayList _objPair = new ArrayList();
    public Locale() {
    }

    public String getLanguageCountryText() {
        return (_objLanguageCountry == null) ? null : _objLanguageCountry.getText();
    }

    public void setLanguageCountryText(String newValue) {
        if (newValue == null) {
            _objLanguageCountry = null;
            return;
        }
        if (_objLanguageCountry == null) {
            _objLanguageCountry = new LanguageCountry();
        }
        _objLanguageCountry.setText(newValue);
        _objLanguageCountry._setParent(this);
    }

    public LanguageCountry getLanguageCountry() {
        return _objLanguageCountry;
    }

    public void setLanguageCountry(LanguageCountry newObj) {
        _objLanguageCountry = newObj;

        if (newObj == null) {
            return;
        }

        newObj._setParent(this);
    }

    public Pair[] getPair() {
        return (Pair[])_objPair.toArray(new Pair[0]);
    }

    /**
     * A null or empty array clears the current list in place. Otherwise the array's contents are
     * copied into a new list, so later writes into the array do not change this Locale. Null
     * elements are copied too, but get no parent.
     */
    public void setPair(Pair[] newArray) {
        if (newArray == null || newArray.length == 0) {
            _objPair.clear();
            return;
        }
        _objPair = new ArrayList(Arrays.asList(newArray));
        for (int i = 0; i < newArray.length; i++) {
            if (newArray[i] == null) {
               continue;
            }
            newArray[i]._setParent(this);
        }
    }

    public Pair getPair(int index) {
        return (Pair)_objPair.get(index);
    }

    /**
     * A null value removes the entry instead of storing null, so every later Pair moves down one
     * index and the count drops by one. An index outside the list makes ArrayList throw
     * IndexOutOfBoundsException.
     */
    public void setPair(int index, Pair newObj) {
        if (newObj == null) {
            removePair(index);
            return;
        }
        _objPair.set(index, newObj);
        newObj._setParent(this);
    }

    public int getPairCount() {
        return _objPair.size();
    }

    public boolean isNoPair() {
        return _objPair.size() == 0;
    }

    /**
     * Returns a read-only view, not a copy: later adds and removes on this Locale show through it,
     * but callers cannot change the list through it.
     */
    public java.util.List getPairList() {
        return Collections.unmodifiableList(_objPair);
    }

    public boolean addPair(Pair newObj) {
        if (newObj == null) {
            return false;
        }
        newObj._setParent(this);
        return _objPair.add(newObj);
    }

    /**
     * Every item is appended, null or not. Only items that are XmlObjects have their parent set.
     * marshal and validate later cast each non-null entry to XmlObject.
     */
    public boolean addPair(Collection newObj) {
        if (newObj == null) {
            return false;
        }
        Iterator iterator = newObj.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();

            if (item == null || !(item instanceof XmlObject)) {
                continue;
            }
            ((XmlObject)item)._setParent(this);
        }
        return _objPair.addAll(newObj);
    }
    /**
     * Removing by index shifts later Pairs down one position. The removed Pair keeps its parent
     * link.
     */
    public Pair removePair(int index) {
        return (Pair)_objPair.remove(index);
    }

    public boolean removePair(Pair oldObj) {
        return _objPair.remove(oldObj);
    }

    public void clearPairList() {
        _objPair.clear();
    }

    public Element marshal() {
        Element element = new Element(get_TagName());

        if (_objLanguageCountry != null) {
            //check for comment(s) associated with this child
            element.addComment(_objLanguageCountry._marshalCommentList());
            element.addContent(_objLanguageCountry.marshal());
        }
        // Pairs are written in list order after the LanguageCountry, each preceded by its own
        // comments. Null entries are skipped.
        Iterator it = _objPair.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            if (obj != null) {
                //check for comment(s) associated with this child
                element.addComment( ((XmlObject)obj)._marshalCommentList());
                element.addContent( ((XmlObject)obj).marshal());
            }
        }

        element.addComment(_marshalBottomCommentList());
        return element;
    }

    public static Locale unmarshal(Element element) {
        if (element == null) {
            return null;
        }
        Locale obj = new Locale();
        //records any comment(s) encountered before the next child object is found
        ArrayList commentList = null;

        //iterates over all child objects in the given element
        Iterator it = element.getChildObjects().iterator();
        while (it.hasNext()) {
            Object childObj  = it.next();

            if (childObj instanceof Comment) {
                if (commentList == null) {
                    commentList = new ArrayList(2);
                }
                commentList.add(childObj);
            } else if (childObj instanceof Element) {
                Element childElement = (Element)childObj;
                String tagName = childElement.getName();

                if (tagName.equals(LanguageCountry._tagName)) {
                    LanguageCountry child = LanguageCountry.unmarshal(childElement);
                    obj.setLanguageCountry(child);
                    child._unmarshalCommentList(commentList);
                }
                // Pairs are appended rather than replaced, so two pair elements in the document
                // give a list of two. A repeated language-country tag instead overwrites the
                // earlier one.
                if (tagName.equals(Pair._tagName)) {
                    Pair child = Pair.unmarshal(childElement);
                    obj.addPair(child);
                    child._unmarshalCommentList(commentList);
                }

                //resets comment list - last comment(s) only appear directly above parent tag end
                commentList = null;
            }
        } //end while

        // Comments after the last child element become this Locale's bottom comments, which
        // marshal writes just before the closing tag.
        obj._unmarshalBottomCommentList(commentList);
        return obj;
    }

    /**
     * A missing LanguageCountry adds an ElementError naming its class, while each non-null Pair is
     * then validated in list order. With tryToFix, the method returns at the first step that
     * leaves the list non-empty. With no errors at all it returns null.
     */
    public ErrorList validate(boolean tryToFix) {
        ErrorList vector = new ErrorList();

        if (_objLanguageCountry != null) {
            vector.add(_objLanguageCountry.validate(tryToFix));
        } else {
            vector.add(new ElementError(this, languageCountryClass == null ? (languageCountryClass = classForName("com.huawei.iview.templates.devicepanel.model.xml.LanguageCountry")) : languageCountryClass));
        }
        if (tryToFix && vector.size() > 0) {
            return vector;
        }
        Iterator it = _objPair.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            if (obj != null) {
                vector.add(((XmlObject)obj).validate(tryToFix));
                if (tryToFix && vector.size() > 0) {
                    return vector;
                }
            }
        }

        return vector.size() == 0 ? null : vector;
    }

    public List _getChildren() {
        List anArray = new ArrayList();

        if (_objLanguageCountry != null) {
            anArray.add(_objLanguageCountry);
        }

        // The whole Pair list is added as one entry rather than one entry per Pair, so a Locale
        // with three Pairs yields two entries: LanguageCountry and the list.
        if (_objPair != null && _objPair.size() > 0) {
            anArray.add(_objPair);
        }

        return anArray;
    }

    public String get_TagName() {
        return Locale._tagName;
    }

    static {
        _tagName = "locale";
    }

    //Returns the Class object associated with the class or interface with the given string name.
    static java.lang.Class languageCountryClass;

    /**
     * Looks up the LanguageCountry class for validate's error report, which caches it in
     * languageCountryClass. A failed lookup is rethrown as the unchecked NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException cnfe) {
            throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
        }
    }

}
