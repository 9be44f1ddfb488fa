/*
 * Stand-in for com.borland.jbcl.layout.PaneLayout, part of an outside layout library that can't be
 * had here; written from the way the code calls it.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Splits the container into panes in the order the components were added, as their
 * PaneConstraints say: a "Root" component gets the whole area; any other takes its proportion of
 * the named pane (or of the last one added, when the name is unknown) on its side, and the named
 * pane keeps the rest.
 */
public class PaneLayout extends LayoutBase {
    private final List order = new ArrayList();
    private final Map constraints = new HashMap();

    public PaneLayout() {
    }

    public void addLayoutComponent(Component comp, Object constraint) {
        PaneConstraints c = constraint instanceof PaneConstraints ? (PaneConstraints) constraint
                : new PaneConstraints(comp.getName(), null, "Root", 1f);
        order.remove(comp);
        order.add(comp);
        constraints.put(comp, c);
    }

    public void addLayoutComponent(String name, Component comp) {
        addLayoutComponent(comp, null);
    }

    public void removeLayoutComponent(Component comp) {
        order.remove(comp);
        constraints.remove(comp);
    }

    /** The pane of each component within the given area. */
    private Map panes(Rectangle2D whole) {
        Map panes = new LinkedHashMap();
        Map byName = new HashMap();
        Rectangle2D last = null;
        for (Iterator it = order.iterator(); it.hasNext();) {
            Component comp = (Component) it.next();
            PaneConstraints c = (PaneConstraints) constraints.get(comp);
            Component target = (Component) byName.get(c.splitComponentName);
            Rectangle2D t = target != null ? (Rectangle2D) panes.get(target) : last;
            Rectangle2D pane;
            if (t == null || "Root".equalsIgnoreCase(c.position)) {
                pane = (Rectangle2D) whole.clone();
            } else {
                double p = Math.max(0, Math.min(1, c.proportion));
                double w = t.getWidth() * p;
                double h = t.getHeight() * p;
                if ("Top".equalsIgnoreCase(c.position)) {
                    pane = new Rectangle2D.Double(t.getX(), t.getY(), t.getWidth(), h);
                    t.setRect(t.getX(), t.getY() + h, t.getWidth(), t.getHeight() - h);
                } else if ("Bottom".equalsIgnoreCase(c.position)) {
                    pane = new Rectangle2D.Double(t.getX(), t.getMaxY() - h, t.getWidth(), h);
                    t.setRect(t.getX(), t.getY(), t.getWidth(), t.getHeight() - h);
                } else if ("Left".equalsIgnoreCase(c.position)) {
                    pane = new Rectangle2D.Double(t.getX(), t.getY(), w, t.getHeight());
                    t.setRect(t.getX() + w, t.getY(), t.getWidth() - w, t.getHeight());
                } else {
                    pane = new Rectangle2D.Double(t.getMaxX() - w, t.getY(), w, t.getHeight());
                    t.setRect(t.getX(), t.getY(), t.getWidth() - w, t.getHeight());
                }
            }
            panes.put(comp, pane);
            byName.put(c.name, comp);
            last = pane;
        }
        return panes;
    }

    /** The smallest area in which every visible component's pane holds its preferred or minimum size. */
    Dimension size(Container parent, boolean preferred) {
        synchronized (parent.getTreeLock()) {
            Map panes = panes(new Rectangle2D.Double(0, 0, 1, 1));
            double w = 0;
            double h = 0;
            for (Iterator it = panes.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                Component comp = (Component) e.getKey();
                Rectangle2D share = (Rectangle2D) e.getValue();
                if (comp.isVisible() && share.getWidth() > 0 && share.getHeight() > 0) {
                    Dimension d = preferred ? comp.getPreferredSize() : comp.getMinimumSize();
                    w = Math.max(w, d.width / share.getWidth());
                    h = Math.max(h, d.height / share.getHeight());
                }
            }
            Insets in = parent.getInsets();
            return new Dimension((int) Math.ceil(w) + in.left + in.right, (int) Math.ceil(h) + in.top + in.bottom);
        }
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            Map panes = panes(new Rectangle2D.Double(in.left, in.top,
                    parent.getWidth() - in.left - in.right, parent.getHeight() - in.top - in.bottom));
            for (Iterator it = panes.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                Rectangle2D r = (Rectangle2D) e.getValue();
                int x = (int) Math.round(r.getX());
                int y = (int) Math.round(r.getY());
                ((Component) e.getKey()).setBounds(x, y,
                        (int) Math.round(r.getMaxX()) - x, (int) Math.round(r.getMaxY()) - y);
            }
        }
    }
}
