/*
 * Holds the ordered list of Value children of a "without-alarm" XML element and converts it to and
 * from a toolkit Element. The accessors edit that list and set each added Value's parent to this
 * object. marshal writes each non-null Value, each preceded by its own comments, and then this
 * object's bottom comments. unmarshal reads child elements named Value._tagName, gives each one
 * the comments that came just before it, and keeps comments after the last element as bottom
 * comments. validate reports an error when the list is empty and otherwise gathers the errors of
 * each Value.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.TextElement;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Class WithoutAlarm.
 */
public class WithoutAlarm extends XmlObject {
    /**
     * Element name returned by get_TagName, which marshal uses to name the element it builds.
     */
    public static String _tagName = "without-alarm";
    /**
     * Raw list of Value objects in document order. setValue(Value[]) replaces it with a new list,
     * so a view taken earlier from getValueList keeps showing the old list.
     */
    protected ArrayList _objValue = new ArrayList();
    /**
     * Lazily filled cache of the Value class, used only by validate when it reports a missing
     * Value.
     */
    static Class valueClass;

    public WithoutAlarm() {
        super();
    }

    // -----------------------------------------------------------
    // Element /without-alarm/value
    // -----------------------------------------------------------

    public Value[] getValue() {
        // Returns a new array, so changing it leaves the list unchanged; gives a zero-length array
        // when the list is empty.
        return (Value[]) _objValue.toArray(new Value[0]);
    }

    public void setValue(Value[] values) {
        // A null or empty array clears the current list in place instead of replacing it.
        if (values == null || values.length == 0) {
            _objValue.clear();
            return;
        }

        // Copies into a new ArrayList, so later writes to the caller's array do not reach the
        // list. Null entries are kept in the list but get no parent.
        _objValue = new ArrayList(Arrays.asList(values));
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                ((XmlObject) values[i])._setParent(this);
            }
        }
    }

    public Value getValue(int index) {
        // Throws IndexOutOfBoundsException unless 0 <= index < getValueCount().
        return (Value) _objValue.get(index);
    }

    public void setValue(int index, Value value) {
        // A null value removes the entry at index and shifts later entries down one place. For
        // example, setValue(0, null) on [a, b] leaves [b].
        if (value == null) {
            removeValue(index);
            return;
        }

        // Throws on a bad index before the parent is set, so an out-of-range value is never
        // reparented.
        _objValue.set(index, value);
        ((XmlObject) value)._setParent(this);
    }

    public int getValueCount() {
        return _objValue.size();
    }

    public boolean isNoValue() {
        return (_objValue.size() == 0);
    }

    public List getValueList() {
        // Read-only view that follows later adds and removes until setValue(Value[]) swaps in a
        // new list.
        return Collections.unmodifiableList(_objValue);
    }

    public boolean addValue(Value value) {
        // A null value is refused with false and the list is left unchanged.
        if (value == null) {
            return false;
        }

        ((XmlObject) value)._setParent(this);
        return _objValue.add(value);
    }

    public boolean addValue(Collection values) {
        if (values == null) {
            return false;
        }

        for (Object value : values) {
            // Only non-null XmlObject elements get this object as parent. addAll below still
            // appends every element, including the ones skipped here.
            if ((value == null) || (!(value instanceof XmlObject))) {
                continue;
            }

            ((XmlObject) value)._setParent(this);
        }

        // ArrayList.addAll returns true exactly when the collection was non-empty.
        return _objValue.addAll(values);
    }

    public Value removeValue(int index) {
        // Returns the removed Value and shifts later entries down; throws on a bad index.
        return (Value) _objValue.remove(index);
    }

    public boolean removeValue(Value value) {
        // Removes only the first entry equal to value; returns false if none matches.
        return _objValue.remove(value);
    }

    public void clearValueList() {
        _objValue.clear();
    }

    // -----------------------------------------------------------
    // Marshalling
    // -----------------------------------------------------------

    public Element marshal() {
        Element elem = new Element(get_TagName());

        for (Iterator iterator = _objValue.iterator(); iterator.hasNext();) {
            Value obj = (Value) iterator.next();

            // Null entries are skipped, so they produce neither content nor comments.
            if (obj == null) {
                continue;
            }

            // Add any comments before the element
            elem.addComment(((XmlObject) obj)._marshalCommentList());

            // Each Value is cast to TextElement, so a Value must be a TextElement for marshalling
            // to work.
            elem.addContent(((TextElement) obj).marshal());
        }

        // Add any comments at the bottom
        XmlObject xmlObj = this;
        // Bottom comments go after all children, which keeps them at the end of the element.
        elem.addComment(xmlObj._marshalBottomCommentList());
        return elem;
    }

    public static WithoutAlarm unmarshal(Element elem) {
        if (elem == null) {
            // A null element unmarshals to null, not to an empty object.
            return null;
        }

        WithoutAlarm obj = new WithoutAlarm();

        // pending comments to be appended to the next marshalled object
        ArrayList pendingComments = null;

        // Process all child objects
        for (Iterator iterator = elem.getChildObjects().iterator(); iterator.hasNext();) {
            // Child objects are taken in document order, so comments are matched to the element
            // that follows them.
            Object childObj = iterator.next();

            if (childObj instanceof Comment) {
                if (pendingComments == null) {
                    // Created only when a comment appears. It stays null when no comments come
                    // before the next element.
                    pendingComments = new ArrayList(2);
                }

                pendingComments.add(childObj);
            }
            else if (childObj instanceof Element) {
                Element child = (Element) childObj;

                // Only children named Value._tagName are kept. Other elements are dropped, but the
                // reset below still discards the comments that came before them.
                if (child.getName().equals(Value._tagName)) {
                    Value childObjValue = Value.unmarshal(child);
                    obj.addValue(childObjValue);
                    ((XmlObject) childObjValue)._unmarshalCommentList(pendingComments);
                }

                // Clears pending comments after any element, so comments never carry past an
                // element.
                pendingComments = null;

            }

        }

        XmlObject xmlObj = obj;
        // Comments after the last element, or null if there are none, become bottom comments that
        // marshal writes at the end.
        xmlObj._unmarshalBottomCommentList(pendingComments);
        return obj;
    }

    // -----------------------------------------------------------
    // XmlObject implemented methods
    // -----------------------------------------------------------

    public ErrorList validate(boolean failFast) {
        ErrorList errors = new ErrorList();

        // An empty list yields one ElementError naming the Value class. In fail-fast mode it
        // returns at once.
        if (_objValue.size() == 0) {
            errors.add(new ElementError(this, (valueClass == null ? (valueClass = classForName("com.huawei.iview.templates.devicepanel.model.xml.Value")) : valueClass)));

            if (failFast) {
                return errors;
            }
        }
        else {
            for (Iterator i = _objValue.iterator(); i.hasNext();) {
                Value obj = (Value) i.next();

                if (obj != null) {
                    // Adds each non-null Value's own result. In fail-fast mode it stops at the
                    // first Value after which the list holds any error.
                    errors.add(obj.validate(failFast));
                    if (failFast && (errors.size() > 0)) {
                        return errors;
                    }

                }

            }

        }

        // Returns null when there are no errors, so callers test for null rather than for an empty
        // list.
        return (errors.size() == 0 ? null : errors);
    }

    public List _getChildren() {
        List children = new ArrayList();

        // Adds the whole value list as a single entry, not each Value separately. An empty list
        // gives an empty children list.
        if ((_objValue != null) && (_objValue.size() > 0)) {
            children.add(_objValue);
        }

        return children;
    }

    public String get_TagName() {
        return WithoutAlarm._tagName;
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Rethrows a missing class as the unchecked NoClassDefFoundError, so validate declares
            // no checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
