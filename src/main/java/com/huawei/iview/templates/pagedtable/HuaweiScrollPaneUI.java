/*
 * Gives scroll panes a Metal look whose vertical scroll bar listener holds a PageTableScrollPane's
 * view still while the scroll bar thumb is being dragged. Swing calls createUI to get a new
 * instance for each component. The base class calls createVSBChangeListener while installing,
 * which attaches the listener to the vertical scroll bar model.
 */
package com.huawei.iview.templates.pagedtable;

import java.awt.Point;

import javax.swing.BoundedRangeModel;
import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalScrollPaneUI;

public class HuaweiScrollPaneUI extends MetalScrollPaneUI {
    /**
     * Constructor
     */
    public HuaweiScrollPaneUI() {

    }

    /**
     * create UI
     * 
     * @param c
     *            JComponent
     * @return ComponentUI
     */
    public static ComponentUI createUI(JComponent c) {
        return new HuaweiScrollPaneUI();
    }

    /**
     * install UI
     * 
     * @param c
     *            JComponent
     */
    public void installUI(JComponent c) {
        super.installUI(c);
    }

    /**
     * uninstall UI
     * 
     * @param c
     *            JComponent
     */
    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);
    }

    /**
     * create Vsb Change Listener
     * 
     * @return ChangeListener
     */
    protected ChangeListener createVSBChangeListener() {
        return new HuaweiScrollPaneUI.VSBChangeListener();
    }

    private class VSBChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            // During a drag, a PageTableScrollPane keeps its current view and moves only when the
            // drag ends, because the model fires again when value-is-adjusting turns false; other
            // scroll panes follow the drag live.
            if (scrollpane.getVerticalScrollBar().getValueIsAdjusting()) {
                if (scrollpane instanceof PageTableScrollPane) {
                    return;
                }
            }
            JViewport viewport = scrollpane.getViewport();
            if (viewport != null) {
                BoundedRangeModel model = (BoundedRangeModel) e.getSource();
                Point view = viewport.getViewPosition();
                // Only y is taken from the scroll bar value and x is kept, so horizontal scrolling
                // is undisturbed; a value of 120 puts the view's top at pixel 120.
                view.y = model.getValue();
                viewport.setViewPosition(view);
            }
        }
    }
}
