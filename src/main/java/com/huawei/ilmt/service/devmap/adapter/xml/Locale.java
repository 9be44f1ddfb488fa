/*
 * Maps a locale XML element that holds one language-country child and any number of pair children.
 * unmarshal walks the child objects in document order, buffering comments and handing them to the
 * next element it recognizes. marshal writes language-country first, then the pairs, then the
 * bottom comments. Every setter and adder that stores a non-null child makes this Locale its
 * parent. validate reports a missing language-country and delegates to each pair, stopping at the
 * first error when topLevel is true.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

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
    public static String _tagName = "locale";
    /**
     * Null means the element is absent, which validate reports as an error.
     */
    protected LanguageCountry _objLanguageCountry;
    /**
     * Entries may be null when they come from setPair(Pair[]) or addPair(Collection); marshal and
     * validate skip null entries.
     */
    protected ArrayList _objPair = new ArrayList();
    /**
     * Filled by the first validation that finds language-country missing, then reused.
     */
    static Class languageCountryClass;

    public Locale() { }

    /**
     * Returns null when no language-country child is set, not an empty string.
     */
    public String getLanguageCountryText() {
        return (this._objLanguageCountry == null?null:this._objLanguageCountry.getText());
    }

    /**
     * A null text removes the child entirely; otherwise the existing child is reused, so only its
     * text changes.
     */
    public void setLanguageCountryText(String text) {
        if(text == null) {
            this._objLanguageCountry = null;
        } else {
            if(this._objLanguageCountry == null) {
                this._objLanguageCountry = new LanguageCountry();
            }

            this._objLanguageCountry.setText(text);
            this._objLanguageCountry._setParent(this);
        }
    }

    public LanguageCountry getLanguageCountry() {
        return this._objLanguageCountry;
    }

    /**
     * Passing null clears the child, and the early return keeps _setParent from being called on
     * null.
     */
    public void setLanguageCountry(LanguageCountry obj) {
        this._objLanguageCountry = obj;
        if(obj == null) {
            return;
        }

        this._objLanguageCountry._setParent(this);
    }

    /**
     * Copies the references into a new array, so resizing that array leaves the list unchanged,
     * though the Pair objects are shared.
     */
    public Pair[] getPair() {
        return (Pair[])this._objPair.toArray(new Pair[0]);
    }

    /**
     * A non-empty array replaces the list with a fresh copy, so later writes to the array do not
     * reach it; a null or empty array clears the list instead. Null entries are kept but get no
     * parent.
     */
    public void setPair(Pair[] objArray) {
        if(objArray != null && objArray.length != 0) {
            this._objPair = new ArrayList(Arrays.asList(objArray));

            for(int i = 0; i < objArray.length; ++i) {
                if(objArray[i] != null) {
                    objArray[i]._setParent(this);
                }
            }
        } else {
            this._objPair.clear();
        }

    }

    /**
     * Throws IndexOutOfBoundsException when index is outside 0 to getPairCount()-1.
     */
    public Pair getPair(int index) {
        return (Pair)this._objPair.get(index);
    }

    /**
     * A null obj removes the entry at index and shifts later pairs down one place instead of
     * storing null.
     */
    public void setPair(int index, Pair obj) {
        if(obj == null) {
            this.removePair(index);
        } else {
            this._objPair.set(index, obj);
            obj._setParent(this);
        }
    }

    public int getPairCount() {
        return this._objPair.size();
    }

    public boolean isNoPair() {
        return this._objPair.size() == 0;
    }

    /**
     * The read-only view is backed by the live list, so later adds and removes show through it.
     */
    public List getPairList() {
        return Collections.unmodifiableList(this._objPair);
    }

    /**
     * A null obj is rejected with false and the list is left unchanged.
     */
    public boolean addPair(Pair obj) {
        if(obj == null) {
            return false;
        } else {
            obj._setParent(this);
            return this._objPair.add(obj);
        }
    }

    /**
     * Callers must pass only Pair objects, because getPair, marshal and validate cast each entry
     * to Pair. Null items are still added to the list, but only XmlObject items get this Locale as
     * parent.
     */
    public boolean addPair(Collection coPair) {
        if(coPair == null) {
            return false;
        } else {
            Iterator it = coPair.iterator();

            while(it.hasNext()) {
                Object obj = it.next();
                if(obj != null && obj instanceof XmlObject) {
                    ((XmlObject)obj)._setParent(this);
                }
            }

            return this._objPair.addAll(coPair);
        }
    }

    public Pair removePair(int index) {
        return (Pair)this._objPair.remove(index);
    }

    /**
     * Removes only the first entry that equals obj, and returns false when there is none.
     */
    public boolean removePair(Pair obj) {
        return this._objPair.remove(obj);
    }

    public void clearPairList() {
        this._objPair.clear();
    }

    /**
     * Each child is preceded by its own comments, so comments read from the input come back out
     * above the same element.
     */
    public Element marshal() {
        Element elem = new Element(this.get_TagName());
        if(this._objLanguageCountry != null) {
            elem.addComment(this._objLanguageCountry._marshalCommentList());
            elem.addContent(this._objLanguageCountry.marshal());
        }

        Iterator it0 = this._objPair.iterator();

        while(it0.hasNext()) {
            Pair obj = (Pair)it0.next();
            if(obj != null) {
                elem.addComment(obj._marshalCommentList());
                elem.addContent(obj.marshal());
            }
        }

        elem.addComment(this._marshalBottomCommentList());
        return elem;
    }

    /**
     * A null element yields null rather than an empty Locale.
     */
    public static Locale unmarshal(Element elem) {
        if(elem == null) {
            return null;
        } else {
            Locale __objLocale = new Locale();
            // Collects the comments seen since the last element. It is created lazily with room
            // for two and stays null while no comments have been seen.
            ArrayList __comments = null;
            Iterator it = elem.getChildObjects().iterator();

            while(it.hasNext()) {
                Object __obj = it.next();
                if(__obj instanceof Comment) {
                    if(__comments == null) {
                        __comments = new ArrayList(2);
                    }
                    __comments.add(__obj);
                } else if(__obj instanceof Element) {
                    Element __e = (Element)__obj;
                    String __name = __e.getName();
                    // If several language-country elements appear, the last one wins, because
                    // setLanguageCountry overwrites the field each time.
                    if(__name.equals(LanguageCountry._tagName)) {
                        LanguageCountry __objLanguageCountry = LanguageCountry.unmarshal(__e);
                        __objLocale.setLanguageCountry(__objLanguageCountry);
                        __objLanguageCountry._unmarshalCommentList(__comments);
                    }

                    if(__name.equals(Pair._tagName)) {
                        Pair __objPair = Pair.unmarshal(__e);
                        __objLocale.addPair(__objPair);
                        __objPair._unmarshalCommentList(__comments);
                    }

                    // The buffer resets after every element, including ones with an unrecognized
                    // name, so comments before an unknown element are discarded.
                    __comments = null;
                }
            }

            // Comments after the last element become this Locale's bottom comments; the value
            // passed is null when there are none.
            __objLocale._unmarshalBottomCommentList(__comments);
            return __objLocale;
        }
    }

    /**
     * Returns null when nothing failed, otherwise the collected errors. With topLevel set, it
     * returns as soon as the list is non-empty.
     */
    public ErrorList validate(boolean topLevel) {
        ErrorList errors = new ErrorList();
        if(this._objLanguageCountry != null) {
            errors.add(this._objLanguageCountry.validate(topLevel));
        } else {
            errors.add(new ElementError(this, languageCountryClass == null?(languageCountryClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.LanguageCountry")):languageCountryClass));
        }

        // A missing language-country ends a top-level check at once; otherwise the pairs are still
        // checked so that every error is collected.
        if(topLevel && errors.size() > 0) {
            return errors;
        } else {
            Iterator it1 = this._objPair.iterator();

            while(it1.hasNext()) {
                Pair __obj = (Pair)it1.next();
                if(__obj != null) {
                    errors.add(__obj.validate(topLevel));
                    if(topLevel && errors.size() > 0) {
                        return errors;
                    }
                }
            }

            return errors.size() == 0?null:errors;
        }
    }

    /**
     * The whole pair list is added as one child entry rather than one entry per pair, and an empty
     * list is left out.
     */
    public List _getChildren() {
        ArrayList children = new ArrayList();
        if(this._objLanguageCountry != null) {
            children.add(this._objLanguageCountry);
        }

        if(this._objPair != null && this._objPair.size() > 0) {
            children.add(this._objPair);
        }

        return children;
    }

    public String get_TagName() {
        return _tagName;
    }

    /**
     * Wraps ClassNotFoundException in a NoClassDefFoundError with the original as its cause, so
     * callers need not handle a checked exception.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
