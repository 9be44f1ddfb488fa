/*
 * Maps a "child-position" element with three optional children: bound, empty-config and
 * slot-visible. Setters store a child and make this entry its parent, and null clears the field.
 * marshal writes the children in that order, while unmarshal reads them in any order by tag name
 * and attaches the comments that came before each. validate reports an error when bound is absent
 * and also checks empty-config when it is set.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.TextElement;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChildPosition
    extends XmlObject
{
    protected Bound _objBound;
    protected EmptyConfig _objEmptyConfig;
    protected SlotVisible _objSlotVisible;
    /**
     * Caches the Bound class on first use in validate, for the missing-bound ElementError.
     */
    static Class boundClass;
    public ChildPosition() {

    }
    public Bound getBound() {

        return _objBound;
    }
    public void setBound(Bound bound) {

        _objBound = bound;
        if (bound == null) {
            return;
        }
        ((XmlObject)bound)._setParent(this);
    }
    public EmptyConfig getEmptyConfig() {

        return _objEmptyConfig;
    }
    public void setEmptyConfig(EmptyConfig emptyConfig) {

        _objEmptyConfig = emptyConfig;
        if (emptyConfig == null) {
            return;
        }
        ((XmlObject)emptyConfig)._setParent(this);
    }
    /**
     * Slot-visible is stored as a TextElement and has only this object setter and a text getter.
     */
    public void setSlotVisible(SlotVisible slotVisible) {

        _objSlotVisible = slotVisible;
        if (slotVisible == null) {
            return;
        }
        ((XmlObject)slotVisible)._setParent(this);
    }
    /**
     * Returns null when slot-visible is absent.
     */
    public String getSlotVisibleText() {

        return _objSlotVisible == null? null: ((TextElement)_objSlotVisible).getText();
    }
    /**
     * Writes bound, empty-config, then slot-visible, each preceded by its stored comments,
     * followed by the bottom comments.
     */
    public Element marshal() {

        Element element_ = new Element(get_TagName());
        if (_objBound != null) {
            element_.addComment(((XmlObject)_objBound)._marshalCommentList());
            element_.addContent(_objBound.marshal());
        }
        if (_objEmptyConfig != null) {
            element_.addComment(((XmlObject)_objEmptyConfig)._marshalCommentList());
            element_.addContent(_objEmptyConfig.marshal());
        }
        if (_objSlotVisible != null) {
            element_.addComment(((XmlObject)_objSlotVisible)._marshalCommentList());
            element_.addContent(((TextElement)_objSlotVisible).marshal());
        }
        element_.addComment(((XmlObject)this)._marshalBottomCommentList());
        return element_;
    }
    /**
     * Null gives null. Comments gather until the next element, and unknown element names are
     * skipped together with the comments before them.
     */
    public static ChildPosition unmarshal(Element element_) {

        if (element_ == null) {
            return null;
        }
        ChildPosition instance_ = new ChildPosition();
        ArrayList comments = null;
        List children = element_.getChildObjects();
        Iterator it = children.iterator();
        while(it.hasNext()) {
            Object object_ = it.next();
            if (object_ instanceof Comment) {
                if (comments == null) {
                    comments = new ArrayList(2);
                }
                comments.add(object_);
            } else if (object_ instanceof Element) {
                Element subelement_ = (Element)object_;
                String subelement_name_ = subelement_.getName();
                if (subelement_name_.equals(Bound._tagName)) {
                    Bound bound = Bound.unmarshal(subelement_);
                    instance_.setBound(bound);
                    bound._unmarshalCommentList(comments);
                }
                if (subelement_name_.equals(EmptyConfig._tagName)) {
                    EmptyConfig emptyConfig = EmptyConfig.unmarshal(subelement_);
                    instance_.setEmptyConfig(emptyConfig);
                    emptyConfig._unmarshalCommentList(comments);
                }
                if (subelement_name_.equals(SlotVisible._tagName)) {
                    SlotVisible slotVisible = SlotVisible.unmarshal(subelement_);
                    instance_.setSlotVisible(slotVisible);
                    slotVisible._unmarshalCommentList(comments);
                }
                // Reset after every element, so each comment goes only to the element that
                // directly follows it.
                comments = null;
            }
        }
        instance_._unmarshalBottomCommentList(comments);
        return instance_;
    }
    /**
     * Bound is the only required child. go true returns at the first error; otherwise errors are
     * collected, and null is returned when there are none.
     */
    public ErrorList validate(boolean go) {

        ErrorList errorList = new ErrorList();
        if (_objBound != null) {
            errorList.add(_objBound.validate(go));
            if (go && errorList.size() > 0) {
                return errorList;
            }
        } else {
            // Bound is missing, so an ElementError naming the Bound class is recorded against this
            // entry.
            errorList.add(new ElementError(this,
                    boundClass == null ? (boundClass = class$("com.huawei.iview.templates.devicepanel.model.xml.Bound")) : boundClass));
            if (go && errorList.size() > 0) {
                return errorList;

            }
        }
        if (_objEmptyConfig != null) {
            errorList.add(_objEmptyConfig.validate(go));
            if (go && errorList.size() > 0) {
                return errorList;
            }
        }
        return (errorList.size() == 0? (ErrorList)null: errorList);
    }
    /**
     * Holds bound then empty-config, each only when set.
     */
    public List _getChildren() {

        List children = new ArrayList();
        if (_objBound != null) {
            children.add(_objBound);
        }
        if (_objEmptyConfig != null) {
            children.add(_objEmptyConfig);
        }
        return children;
    }
    public String get_TagName() {

        return _tagName;
    }
    /**
     * Looks a class up by name and rethrows a failure as NoClassDefFoundError.
     */
    static Class class$(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
    /**
     * The element name written by marshal. The card's unmarshal compares child tags against this
     * value.
     */
    public static String _tagName = "child-position";
}
