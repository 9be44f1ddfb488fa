/*
 * Stand-in for com.borland.jbcl.layout.XYConstraints, part of an outside layout library that
 * can't be had here; written from the way the code calls it.
 */
package com.borland.jbcl.layout;

import java.io.Serializable;

/** Where XYLayout puts a component: x, y, width, height; a width or height of -1 means the preferred one. */
public class XYConstraints implements Serializable {
    final int x;
    final int y;
    final int width;
    final int height;

    public XYConstraints(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
