/*
 * Stand-in for com.borland.xml.toolkit.Attribute, part of an outside XML data-binding runtime that
 * can't be had here; written from the way the generated XML bindings call it.
 */
package com.borland.xml.toolkit;

import java.io.Serializable;

/**
 * A binding's attribute field: its name and current value (the declared default until set; null
 * when set from an absent attribute, and then not written).
 */
public class Attribute implements Serializable {
    private final String name;
    private String value;

    /**
     * @param type the declared type, e.g. "CDATA" or "NMTOKEN"
     * @param presence "REQUIRED" or "IMPLIED"
     * @param defaultValue the value until setValue is called
     */
    public Attribute(String name, String type, String presence, String defaultValue) {
        this.name = name;
        this.value = defaultValue;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** A copy holding the current value, for Element.addAttribute. */
    public Attribute marshal() {
        return new Attribute(name, null, null, value);
    }
}
