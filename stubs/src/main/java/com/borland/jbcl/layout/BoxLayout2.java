/*
 * Stand-in for com.borland.jbcl.layout.BoxLayout2, part of an outside layout library that can't be
 * had here; written from the way the code calls it.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.io.Serializable;

import javax.swing.BoxLayout;

/**
 * javax.swing.BoxLayout that can be made before its container is known: the axis (default
 * BoxLayout.X_AXIS) is set with setAxis, and the BoxLayout is built for the container it lays out.
 */
public class BoxLayout2 implements LayoutManager2, Serializable {
    private int axis = BoxLayout.X_AXIS;
    private transient BoxLayout box;
    private transient Container target;

    public BoxLayout2() {
    }

    public void setAxis(int axis) {
        this.axis = axis;
        box = null;
    }

    private BoxLayout box(Container parent) {
        if (box == null || target != parent) {
            box = new BoxLayout(parent, axis);
            target = parent;
        }
        return box;
    }

    public void addLayoutComponent(Component comp, Object constraints) {
        if (comp.getParent() != null)
            box(comp.getParent()).addLayoutComponent(comp, constraints);
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        return box(parent).preferredLayoutSize(parent);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return box(parent).minimumLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return box(parent).maximumLayoutSize(parent);
    }

    public float getLayoutAlignmentX(Container parent) {
        return box(parent).getLayoutAlignmentX(parent);
    }

    public float getLayoutAlignmentY(Container parent) {
        return box(parent).getLayoutAlignmentY(parent);
    }

    public void invalidateLayout(Container parent) {
        box(parent).invalidateLayout(parent);
    }

    public void layoutContainer(Container parent) {
        box(parent).layoutContainer(parent);
    }
}
