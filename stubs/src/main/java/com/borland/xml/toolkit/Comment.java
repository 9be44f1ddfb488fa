/*
 * Stand-in for com.borland.xml.toolkit.Comment, part of an outside XML data-binding runtime that
 * can't be had here; written from the way the generated XML bindings call it.
 */
package com.borland.xml.toolkit;

import java.io.Serializable;

/** An XML comment read from a document; bindings keep it and hand it back to Element.addComment. */
public class Comment implements Serializable {
    final String text;

    Comment(String text) {
        this.text = text;
    }
}
