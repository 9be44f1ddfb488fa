/*
 * Models a SimpleProperties XML element: five string attributes describing one property, plus an
 * ordered list of PropertyListener children. Every mutator that stores a non-null listener also
 * sets that listener's parent to this object, which keeps the tree linked. marshal writes the
 * attributes in a fixed order, then each non-null listener preceded by its own comments. unmarshal
 * rebuilds an instance from an element, giving each run of comments to the listener element that
 * follows it. validate and _getChildren walk the same listener list.
 */
package com.huawei.iview.templates.propertyform.xml;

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

public class SimpleProperties
        extends XmlObject
{
    /**
     * validate looks only at the listeners, so the REQUIRED and IMPLIED markings on these
     * attributes are not checked by this class.
     */
    public Attribute property_name = new Attribute("property_name", "NMTOKEN", "REQUIRED", "");
    public Attribute editable = new Attribute("editable", "NMTOKEN", "REQUIRED", "");
    public Attribute change_notification = new Attribute("change_notification", "CDATA", "IMPLIED", "");
    public Attribute cell_renderer = new Attribute("cell_renderer", "NMTOKEN", "IMPLIED", "");
    public Attribute cell_editor = new Attribute("cell_editor", "NMTOKEN", "IMPLIED", "");

    /**
     * Raw list of PropertyListener objects in document order; every accessor below reads or
     * changes it, and the array setter replaces the list object.
     */
    protected ArrayList _objPropertyListener = new ArrayList();

    public static String _tagName = "SimpleProperties";

    public String getPropertyName()
    {
        return this.property_name.getValue();
    }

    public void setPropertyName(String propertyName) {
        this.property_name.setValue(propertyName);
    }

    public String getEditable() {
        return this.editable.getValue();
    }

    public void setEditable(String editableValue) {
        this.editable.setValue(editableValue);
    }

    public String getChangeNotification() {
        return this.change_notification.getValue();
    }

    public void setChangeNotification(String changeNotification) {
        this.change_notification.setValue(changeNotification);
    }

    public String getCellRenderer() {
        return this.cell_renderer.getValue();
    }

    public void setCellRenderer(String cellRenderer) {
        this.cell_renderer.setValue(cellRenderer);
    }

    public String getCellEditor() {
        return this.cell_editor.getValue();
    }

    public void setCellEditor(String cellEditor) {
        this.cell_editor.setValue(cellEditor);
    }

    public PropertyListener[] getPropertyListener()
    {
        return (PropertyListener[])this._objPropertyListener.toArray(new PropertyListener[0]);
    }

    /**
     * A null or empty array clears the current list in place. Any other array replaces the list
     * object, so a view taken earlier from getPropertyListenerList keeps showing the old contents.
     */
    public void setPropertyListener(PropertyListener[] listeners) {
        if ((listeners == null) || (listeners.length == 0)) {
            this._objPropertyListener.clear();
            return;
        }
        // The array is copied into a new list, so later writes to the caller's array do not reach
        // this object; null entries are kept in the list.
        this._objPropertyListener = new ArrayList(Arrays.asList(listeners));
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] != null) {
                listeners[i]._setParent(this);
            }
        }
    }

    public PropertyListener getPropertyListener(int index)
    {
        return (PropertyListener)this._objPropertyListener.get(index);
    }

    /**
     * Passing null removes the entry at index instead of storing null, so the list shrinks by one
     * and later indexes shift down.
     */
    public void setPropertyListener(int index, PropertyListener listener)
    {
        if (listener == null) {
            removePropertyListener(index);
            return;
        }
        this._objPropertyListener.set(index, listener);
        listener._setParent(this);
    }

    public int getPropertyListenerCount()
    {
        return this._objPropertyListener.size();
    }

    public boolean isNoPropertyListener()
    {
        return this._objPropertyListener.size() == 0;
    }

    /**
     * Read-only view over the live list: it reflects later adds and removes, but any attempt to
     * change it throws UnsupportedOperationException.
     */
    public List getPropertyListenerList() {
        return Collections.unmodifiableList(this._objPropertyListener);
    }

    public boolean addPropertyListener(PropertyListener listener) {
        if (listener == null) {
            return false;
        }
        listener._setParent(this);
        return this._objPropertyListener.add(listener);
    }

    /**
     * Parents are set on each non-null XmlObject in the collection, then every item is appended as
     * given; a null collection adds nothing and returns false.
     */
    public boolean addPropertyListener(Collection collection) {
        if (collection == null) {
            return false;
        }
        Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if ((item != null) && ((item instanceof XmlObject))) {
                ((XmlObject)item)._setParent(this);
            }
        }
        return this._objPropertyListener.addAll(collection);
    }

    public PropertyListener removePropertyListener(int index)
    {
        return (PropertyListener)this._objPropertyListener.remove(index);
    }

    public boolean removePropertyListener(PropertyListener listener)
    {
        return this._objPropertyListener.remove(listener);
    }

    public void clearPropertyListenerList()
    {
        this._objPropertyListener.clear();
    }

    /**
     * Builds the element from scratch and always adds the five attributes in this order.
     */
    public Element marshal()
    {
        Element element = new Element(get_TagName());
        element.addAttribute(this.property_name.marshal());

        element.addAttribute(this.editable.marshal());

        element.addAttribute(this.change_notification.marshal());

        element.addAttribute(this.cell_renderer.marshal());

        element.addAttribute(this.cell_editor.marshal());

        // Null entries are skipped. Each listener's comments go in before its element, so they
        // come back attached to that listener when unmarshal reads the output.
        Iterator iterator = this._objPropertyListener.iterator();
        while (iterator.hasNext()) {
            PropertyListener listener = (PropertyListener)iterator.next();
            if (listener != null) {
                element.addComment(listener._marshalCommentList());
                element.addContent(listener.marshal());
            }
        }

        // Comments that followed the last child are written after all listeners, matching what
        // unmarshal stores with _unmarshalBottomCommentList.
        element.addComment(_marshalBottomCommentList());
        return element;
    }

    /**
     * Returns null for a null element; otherwise the attributes are copied by name and the child
     * objects are scanned in document order.
     */
    public static SimpleProperties unmarshal(Element element)
    {
        if (element == null) {
            return null;
        }
        SimpleProperties properties = new SimpleProperties();

        if (properties != null) {
            properties.property_name.setValue(element.getAttribute("property_name"));

            properties.editable.setValue(element.getAttribute("editable"));

            properties.change_notification.setValue(element.getAttribute("change_notification"));

            properties.cell_renderer.setValue(element.getAttribute("cell_renderer"));

            properties.cell_editor.setValue(element.getAttribute("cell_editor"));
        }

        // Comments preceding a child element are attached to that child; trailing ones to this object.
        ArrayList comments = null;
        // Example: the children comment A, comment B, PropertyListener, comment C give the
        // listener comments A and B, and comment C becomes this object's bottom comment list.
        Iterator iterator = element.getChildObjects().iterator();
        while (iterator.hasNext()) {
            Object child = iterator.next();
            if ((child instanceof Comment)) {
                if (comments == null)
                    comments = new ArrayList(2);
                comments.add((Comment)child);
            } else if ((child instanceof Element)) {
                Element childElement = (Element)child;
                // Child elements with any other name are skipped, but they still end the pending
                // comment run, so comments placed before them are dropped.
                if (childElement.getName().equals(PropertyListener._tagName)) {
                    PropertyListener listener = PropertyListener.unmarshal(childElement);
                    properties.addPropertyListener(listener);
                    listener._unmarshalCommentList(comments);
                }
                comments = null;
            }
        }
        // comments is null here when the last child was an element or when there were no comments
        // at all.
        properties._unmarshalBottomCommentList(comments);
        return properties;
    }

    /**
     * Collects each listener's errors in order. With firstErrorOnly it returns as soon as the
     * collected list is non-empty; it returns null when nothing was found.
     */
    public ErrorList validate(boolean firstErrorOnly)
    {
        ErrorList errors = new ErrorList();

        Iterator iterator = this._objPropertyListener.iterator();
        PropertyListener listener;
        while (iterator.hasNext()) {
            listener = (PropertyListener)iterator.next();
            if (listener != null) {
                errors.add(listener.validate(firstErrorOnly));
                if (firstErrorOnly) {
                    if (errors.size() > 0) {
                        return errors;
                    }
                }
            }
        }

        return errors.size() == 0 ? null : errors;
    }

    /**
     * The result holds the listener list itself as a single entry, not the listeners one by one,
     * and is empty when there are no listeners.
     */
    public List _getChildren()
    {
        ArrayList children = new ArrayList();
        if ((this._objPropertyListener != null) && (this._objPropertyListener.size() > 0))
            children.add(this._objPropertyListener);
        return children;
    }

    public String get_TagName() {
        return _tagName;
    }
}
