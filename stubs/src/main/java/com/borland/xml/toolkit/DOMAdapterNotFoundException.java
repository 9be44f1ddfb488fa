/*
 * Stand-in for com.borland.xml.toolkit.DOMAdapterNotFoundException, part of an outside XML
 * data-binding runtime that can't be had here; written from the way the generated XML bindings
 * call it.
 */
package com.borland.xml.toolkit;

/** Thrown when the DOM parser named to XmlUtil.getDocRootElement cannot be used. */
public class DOMAdapterNotFoundException extends Exception {
    public DOMAdapterNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
