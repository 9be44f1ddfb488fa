/*
 * Stand-in for com.borland.xml.toolkit.XmlObject, part of an outside XML data-binding runtime that
 * can't be had here; written from the way the generated XML bindings call it.
 */
package com.borland.xml.toolkit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every generated binding: the parent link set by the setters and adders, and the comments
 * read just before this element (and, for a parent, after its last child) so that they are
 * written back in their places.
 */
public abstract class XmlObject implements Serializable {
    private XmlObject parent;
    private ArrayList comments;
    private ArrayList bottomComments;

    public XmlObject() {
    }

    public abstract Element marshal();

    /** Returns null when there are no errors, otherwise a non-empty ErrorList. */
    public abstract ErrorList validate(boolean firstError);

    public abstract String get_TagName();

    public void _setParent(XmlObject parent) {
        this.parent = parent;
    }

    /** The topmost object reached through the parent links (this one when it has no parent). */
    public XmlObject _getRootParent() {
        XmlObject root = this;
        while (root.parent != null)
            root = root.parent;
        return root;
    }

    public boolean isValid() {
        return validate(false) == null;
    }

    /** Keeps the comments that came before this element; null when there were none. */
    public void _unmarshalCommentList(List comments) {
        this.comments = comments == null ? null : new ArrayList(comments);
    }

    /** Keeps the comments that came after this element's last child; null when there were none. */
    public void _unmarshalBottomCommentList(List comments) {
        this.bottomComments = comments == null ? null : new ArrayList(comments);
    }

    public ArrayList _marshalCommentList() {
        return comments;
    }

    public ArrayList _marshalBottomCommentList() {
        return bottomComments;
    }
}
