/*
 * Floats one tip component over a host container: show places it and removeTip takes it off. The
 * panel adds itself to the container only on its first show and records that in isadd, so later
 * shows never add it twice. addTip swaps the component being displayed.
 */
package com.huawei.iview.templates.pagedtable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;

public class InmToolTipPanel extends Panel {

    public InmToolTipPanel(Component tipComp, Container container) {
        this.container = container;
        this.tipComp = tipComp;
        setLayout(new BorderLayout());
        add(tipComp, BorderLayout.CENTER);

    }

    public InmToolTipPanel(Container container) {
        this.container = container;
        this.tipComp = null;
        setLayout(new BorderLayout());
    }

    public void show(int x, int y) {

        if (tipComp == null) {
            return;
        }
        Dimension prefSize = tipComp.getPreferredSize();
        Dimension cc = container.getSize();
        // Pulls the tip back so it fits inside the container: with a container width of 200, a tip
        // width of 80 and x at 150, x becomes 120. A tip larger than the container gets a negative
        // position.
        if ((x + prefSize.width) > cc.width) {
            x = cc.width - prefSize.width;
        }
        if ((y + prefSize.height) > cc.height) {
            y = cc.height - prefSize.height;
        }

        if (!isadd) {
            container.add(this);
            isadd = true;
        }
        this.setLocation(x, y);
        this.setSize(prefSize);
        this.setVisible(true);
        this.validate();
    }

    @Override
    public void update(Graphics g) {
        // Paints directly and skips the background clear that the default update does first.
        paint(g);
    }

    public void addTip(Component tipComp) {
        // Only one tip is held at a time, so the old one is removed before the new one is added.
        removeAll();
        this.tipComp = tipComp;
        add(tipComp, BorderLayout.CENTER);
    }

    public void removeTip() {
        container.remove(this);
        isadd = false;
    }

    private Component tipComp;
    private Container container;
    private boolean isadd = false;

}
