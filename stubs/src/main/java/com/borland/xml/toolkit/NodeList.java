/*
 * Stand-in for com.borland.xml.toolkit.NodeList, part of an outside XML data-binding runtime that
 * can't be had here; written from the way the generated XML bindings call it.
 */
package com.borland.xml.toolkit;

import java.util.ArrayList;
import java.util.Collection;

/** The content of an Element (Elements, Comments, text) as a java.util.List. */
public class NodeList extends ArrayList {
    NodeList(Collection content) {
        super(content);
    }
}
