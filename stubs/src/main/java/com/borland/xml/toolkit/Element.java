/*
 * Stand-in for com.borland.xml.toolkit.Element, part of an outside XML data-binding runtime that
 * can't be had here; written from the way the generated XML bindings call it.
 */
package com.borland.xml.toolkit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One XML element: its name, its attributes in the order added, and its content (child Elements,
 * Comments and text as Strings) in document order.
 */
public class Element {
    final String name;
    final List attributes = new ArrayList();
    final List content = new ArrayList();

    public Element(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Adds the attribute, replacing one of the same name; an attribute without a value is not written. */
    public void addAttribute(Attribute attribute) {
        if (attribute == null || attribute.getValue() == null)
            return;
        for (int i = 0; i < attributes.size(); i++) {
            if (((Attribute) attributes.get(i)).getName().equals(attribute.getName())) {
                attributes.set(i, attribute);
                return;
            }
        }
        attributes.add(attribute);
    }

    /** Returns the attribute's value, or null when the element has no such attribute. */
    public String getAttribute(String attributeName) {
        for (Iterator it = attributes.iterator(); it.hasNext();) {
            Attribute a = (Attribute) it.next();
            if (a.getName().equals(attributeName))
                return a.getValue();
        }
        return null;
    }

    public void addContent(Element child) {
        if (child != null)
            content.add(child);
    }

    /** Appends the Comments of the list (as collected by unmarshal); null adds nothing. */
    public void addComment(List comments) {
        if (comments == null)
            return;
        for (Iterator it = comments.iterator(); it.hasNext();) {
            Object c = it.next();
            if (c != null)
                content.add((Comment) c);
        }
    }

    /** The first child element of that name, or null. */
    public Element getChild(String childName) {
        for (Iterator it = content.iterator(); it.hasNext();) {
            Object o = it.next();
            if (o instanceof Element && ((Element) o).name.equals(childName))
                return (Element) o;
        }
        return null;
    }

    /** The child elements of that name, in document order. */
    public List getChildren(String childName) {
        List list = new ArrayList();
        for (Iterator it = content.iterator(); it.hasNext();) {
            Object o = it.next();
            if (o instanceof Element && ((Element) o).name.equals(childName))
                list.add(o);
        }
        return list;
    }

    /** All content in document order: Elements, Comments and text (Strings). */
    public NodeList getChildObjects() {
        return new NodeList(content);
    }

    void addText(String text) {
        int last = content.size() - 1;
        if (last >= 0 && content.get(last) instanceof String)
            content.set(last, (String) content.get(last) + text);
        else
            content.add(text);
    }

    /** The text content of this element itself (not of its children), untrimmed. */
    String getText() {
        StringBuffer sb = new StringBuffer();
        for (Iterator it = content.iterator(); it.hasNext();) {
            Object o = it.next();
            if (o instanceof String)
                sb.append((String) o);
        }
        return sb.toString();
    }
}
