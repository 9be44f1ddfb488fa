/*
 * Stand-in for com.borland.xml.toolkit.OrErrorList, part of an outside XML data-binding runtime
 * that can't be had here; written from the way the generated XML bindings call it.
 */
package com.borland.xml.toolkit;

/** One error made of alternatives: one of the listed children was required and none is there. */
public class OrErrorList extends ErrorList {

    public OrErrorList() {
    }
}
