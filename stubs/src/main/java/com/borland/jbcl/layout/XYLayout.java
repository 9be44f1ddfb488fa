/*
 * Stand-in for com.borland.jbcl.layout.XYLayout, part of an outside layout library that can't be
 * had here; written from the way the code calls it.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/**
 * Places each component at the position and size of its XYConstraints (inside the container's
 * insets); a component added without constraints sits at 0,0 in its preferred size.
 */
public class XYLayout extends LayoutBase {
    private static final XYConstraints DEFAULT = new XYConstraints(0, 0, -1, -1);

    private final Map constraints = new HashMap();

    public XYLayout() {
    }

    public void addLayoutComponent(Component comp, Object constraint) {
        if (constraint instanceof XYConstraints)
            constraints.put(comp, constraint);
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    private Rectangle bounds(Component comp, boolean preferred) {
        XYConstraints c = (XYConstraints) constraints.get(comp);
        if (c == null)
            c = DEFAULT;
        Dimension d = (c.width < 0 || c.height < 0)
                ? (preferred ? comp.getPreferredSize() : comp.getMinimumSize()) : null;
        return new Rectangle(c.x, c.y, c.width < 0 ? d.width : c.width, c.height < 0 ? d.height : c.height);
    }

    Dimension size(Container parent, boolean preferred) {
        synchronized (parent.getTreeLock()) {
            int w = 0;
            int h = 0;
            for (int i = 0; i < parent.getComponentCount(); i++) {
                Component comp = parent.getComponent(i);
                if (comp.isVisible()) {
                    Rectangle r = bounds(comp, preferred);
                    w = Math.max(w, r.x + r.width);
                    h = Math.max(h, r.y + r.height);
                }
            }
            Insets in = parent.getInsets();
            return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
        }
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            for (int i = 0; i < parent.getComponentCount(); i++) {
                Component comp = parent.getComponent(i);
                if (comp.isVisible()) {
                    Rectangle r = bounds(comp, true);
                    comp.setBounds(in.left + r.x, in.top + r.y, r.width, r.height);
                }
            }
        }
    }
}
