/*
 * Maps a locale-descriptor XML element whose only content is a list of locale children. unmarshal
 * reads the children in order, giving each recognized locale the comments that came before it and
 * keeping trailing comments as bottom comments. marshal writes the locales back in list order,
 * each preceded by its comments. validate requires at least one locale and delegates to each
 * non-null entry. Adders and setters make this descriptor the parent of each non-null Locale they
 * store.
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

public class LocaleDescriptor  extends XmlObject{
    public static String _tagName = "locale-descriptor";
    /**
     * Entries may be null or non-Locale objects when they come from setLocale(Locale[]) or
     * addLocale(Collection); marshal and validate skip null entries.
     */
    protected ArrayList _objLocale = new ArrayList();
    /**
     * Resolved by name the first time validation finds the list empty, then reused.
     */
    static Class localeClass;

    public LocaleDescriptor() {
    }

    /**
     * Returns a new array of the current entries; changing the array does not alter the list.
     */
    public Locale[] getLocale() {
        return (Locale[])this._objLocale.toArray(new Locale[0]);
    }

    /**
     * A non-empty array becomes a fresh list copy, so later writes to the array do not reach it;
     * null or empty clears the list. Null slots are kept but get no parent.
     */
    public void setLocale(Locale[] objArray) {
        if(objArray != null && objArray.length != 0) {
            this._objLocale = new ArrayList(Arrays.asList(objArray));

            for(int i = 0; i < objArray.length; ++i) {
                if(objArray[i] != null) {
                    objArray[i]._setParent(this);
                }
            }
        } else {
            this._objLocale.clear();
        }

    }

    public Locale getLocale(int index) {
        return (Locale)this._objLocale.get(index);
    }

    /**
     * A null obj removes the entry at index, shifting later locales down, instead of storing null.
     */
    public void setLocale(int index, Locale obj) {
        if(obj == null) {
            this.removeLocale(index);
        } else {
            this._objLocale.set(index, obj);
            obj._setParent(this);
        }
    }

    public int getLocaleCount() {
        return this._objLocale.size();
    }

    public boolean isNoLocale() {
        return this._objLocale.size() == 0;
    }

    /**
     * The read-only view stays backed by the live list and reflects later changes.
     */
    public List getLocaleList() {
        return Collections.unmodifiableList(this._objLocale);
    }

    /**
     * A null obj returns false and nothing is added.
     */
    public boolean addLocale(Locale obj) {
        if(obj == null) {
            return false;
        } else {
            obj._setParent(this);
            return this._objLocale.add(obj);
        }
    }

    /**
     * Callers must pass only Locale objects, because getLocale, marshal and validate cast each
     * entry to Locale. Null items are still appended, but only XmlObject items get this descriptor
     * as parent.
     */
    public boolean addLocale(Collection coLocale) {
        if(coLocale == null) {
            return false;
        } else {
            Iterator it = coLocale.iterator();

            while(it.hasNext()) {
                Object obj = it.next();
                if(obj != null && obj instanceof XmlObject) {
                    ((XmlObject)obj)._setParent(this);
                }
            }

            return this._objLocale.addAll(coLocale);
        }
    }

    public Locale removeLocale(int index) {
        return (Locale)this._objLocale.remove(index);
    }

    /**
     * Removes only the first entry equal to obj, and returns false if there is none.
     */
    public boolean removeLocale(Locale obj) {
        return this._objLocale.remove(obj);
    }

    public void clearLocaleList() {
        this._objLocale.clear();
    }

    /**
     * The output holds only locale children and comments; for example, two stored locales produce
     * two locale elements, each preceded by its own comments, followed by the bottom comments.
     */
    public Element marshal() {
        Element elem = new Element(this.get_TagName());

        Iterator it1 = this._objLocale.iterator();

        while(it1.hasNext()) {
            Locale __objLocale = (Locale)it1.next();
            if(__objLocale != null) {
                elem.addComment(__objLocale._marshalCommentList());
                elem.addContent(__objLocale.marshal());
            }
        }

        elem.addComment(this._marshalBottomCommentList());
        return elem;
    }

    /**
     * A null element yields null rather than an empty descriptor.
     */
    public static LocaleDescriptor unmarshal(Element elem) {
        if(elem == null) {
            return null;
        } else {
            LocaleDescriptor __objLocaleDescriptor = new LocaleDescriptor();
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
                    // Elements with any other name are ignored.
                    if(__name.equals(Locale._tagName)) {
                        Locale __objLocale = Locale.unmarshal(__e);
                        __objLocaleDescriptor.addLocale(__objLocale);
                        __objLocale._unmarshalCommentList(__comments);
                    }
                    // Clearing the buffer after every element means comments before an
                    // unrecognized element are dropped rather than passed to the next locale.
                    __comments = null;
                }
            }

            // Comments after the last element, or all of them when there are no child elements,
            // become bottom comments.
            __objLocaleDescriptor._unmarshalBottomCommentList(__comments);
            return __objLocaleDescriptor;
        }
    }

    /**
     * Returns null when valid, otherwise the errors. With topLevel, the first failing locale ends
     * the check.
     */
    public ErrorList validate(boolean topLevel) {
        ErrorList errors = new ErrorList();
        Iterator it1;
        // The check is on list size, so a list holding only null entries counts as non-empty and
        // passes without any error.
        if(this._objLocale.size() != 0) {
            it1 = this._objLocale.iterator();

            while(it1.hasNext()) {
                Locale __obj = (Locale)it1.next();
                if(__obj != null) {
                    errors.add(__obj.validate(topLevel));
                    if(topLevel && errors.size() > 0) {
                        return errors;
                    }
                }
            }
        } else {
            // An empty list records an ElementError naming the Locale class as the missing child.
            errors.add(new ElementError(this, localeClass == null?(localeClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.Locale")):localeClass));
            if(topLevel) {
                return errors;
            }
        }

        return errors.size() == 0?null:errors;
    }

    /**
     * The locale list is added as one child entry, and only when it is non-empty.
     */
    public List _getChildren() {
        ArrayList children = new ArrayList();
        if(this._objLocale != null && this._objLocale.size() > 0) {
            children.add(this._objLocale);
        }

        return children;
    }

    public String get_TagName() {
        return _tagName;
    }

    /**
     * Turns ClassNotFoundException into a NoClassDefFoundError that keeps the original as its
     * cause.
     */
    static Class classForName(String name) {

        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }

    }

}
