/*
 * Part of the stand-in for the outside layout library com.borland.jbcl.layout (can't be had
 * here): what XYLayout and PaneLayout share.
 */
package com.borland.jbcl.layout;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.io.Serializable;

/** A LayoutManager2 whose preferred and minimum sizes come from one computation. */
abstract class LayoutBase implements LayoutManager2, Serializable {

    /** The container size that gives every visible component its preferred (or minimum) size. */
    abstract Dimension size(Container parent, boolean preferred);

    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, false);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container parent) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container parent) {
        return 0.5f;
    }

    public void invalidateLayout(Container parent) {
    }
}
