/*
 * Stand-in for com.borland.xml.toolkit.ErrorList, part of an outside XML data-binding runtime that
 * can't be had here; written from the way the generated XML bindings call it.
 */
package com.borland.xml.toolkit;

import java.util.ArrayList;

/**
 * The validation errors of a binding tree. Adding a child's result merges its errors in (an
 * OrErrorList counts as one error); adding null, a child without errors, changes nothing.
 */
public class ErrorList extends ArrayList {

    public ErrorList() {
    }

    public ErrorList(int initialCapacity) {
        super(initialCapacity);
    }

    public void add(ElementError error) {
        if (error != null)
            super.add(error);
    }

    public void add(ErrorList errors) {
        if (errors == null || errors.isEmpty())
            return;
        if (errors instanceof OrErrorList)
            super.add(errors);
        else
            super.addAll(errors);
    }
}
