/*
 * Stand-in for com.borland.xml.toolkit.ElementError, part of an outside XML data-binding runtime
 * that can't be had here; written from the way the generated XML bindings call it.
 */
package com.borland.xml.toolkit;

/** A required child missing from an element. */
public class ElementError {
    private final XmlObject owner;
    private final Class missingChild;

    public ElementError(XmlObject owner, Class missingChild) {
        this.owner = owner;
        this.missingChild = missingChild;
    }

    public String toString() {
        return "<" + owner.get_TagName() + "> lacks a required " + missingChild.getName();
    }
}
