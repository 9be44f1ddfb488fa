/*
 * Stand-in for com.borland.xml.toolkit.EmptyElement, part of an outside XML data-binding runtime
 * that can't be had here; written from the way the generated XML bindings call it.
 */
package com.borland.xml.toolkit;

/** Base of the bindings for elements without content; subclasses add their attributes to marshal(). */
public abstract class EmptyElement extends XmlObject {

    public EmptyElement() {
    }

    /** The flag is accepted as the bindings pass it; nothing reads it. */
    public EmptyElement(boolean flag) {
    }

    public Element marshal() {
        return new Element(get_TagName());
    }

    /** An empty element has no content to check: always null. */
    public ErrorList validate(boolean firstError) {
        return null;
    }

    /** Returns the given fresh object, or null for a null element; subclasses copy the attributes. */
    public static EmptyElement unmarshal(Element element, EmptyElement fresh) {
        return element == null ? null : fresh;
    }
}
