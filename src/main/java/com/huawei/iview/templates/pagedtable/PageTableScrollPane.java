/*
 * Puts a PagedTable in a scroll pane that repaints the table when its model changes and scrolls by
 * a fixed pixel step on the mouse wheel. While the vertical scroll bar is pressed or dragged, it
 * shows a tooltip naming the row the scroll position matches, out of the total. initialize links
 * the parts: it registers this pane as model and wheel listener, hands itself to the table, and
 * adds scroll bar mouse listeners that call showTip and hideTip. Rows come from the scroll bar
 * value as a share of its movable range, which is maximum minus visible amount.
 */
package com.huawei.iview.templates.pagedtable;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.ScrollPaneUI;

public class PageTableScrollPane extends JScrollPane implements TableModelListener, MouseWheelListener {

    public PageTableScrollPane(PagedTable pagedTable) {
        super();
        this.pagedTable = pagedTable;
        initialize();
    }

    public PageTableScrollPane(PagedTableModel dm) {
        super();
        this.pagedTable = new PagedTable(dm);
        initialize();
    }

    protected PagedTable pagedTable = null;

    protected InmToolTipPanel tooltipPanel = null;

    private void initialize() {
        // add this as the table model listener of the pagedTable's table model
        pagedTable.getModel().addTableModelListener(this);
        pagedTable.addMouseWheelListener(this);
        pagedTable.setTableScrollPane(this);

        setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        setDoubleBuffered(true);

        getViewport().add(pagedTable);

        // The tip panel lives on the vertical scroll bar, so show keeps its position within the
        // bar's size.
        tooltipPanel = new InmToolTipPanel(this.getVerticalScrollBar());
        tooltipPanel.setVisible(false);

        // A press shows the tip and a release hides it, while the motion listener below refreshes
        // the tip on every drag step.
        getVerticalScrollBar().addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                showTip();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                hideTip();
            }
        });
        getVerticalScrollBar().addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent e) {
                showTip();
            }
        });

    }

    private void installVsbChangeListener() {
        // replace the change listeners of the vertical scroll bar
        JScrollBar vsb = getVerticalScrollBar();
        if (vsb != null) {
            DefaultBoundedRangeModel vsbModel = (DefaultBoundedRangeModel) vsb.getModel();

            ChangeListener[] vsbChangeListeners = vsbModel.getChangeListeners();
            for (int i = vsbChangeListeners.length; i > 0; i--) {
                vsbModel.removeChangeListener(vsbChangeListeners[i - 1]);
            }

            vsbModel.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    if (getVerticalScrollBar().getValueIsAdjusting()) {
                        return;
                    }
                    JViewport viewport = getViewport();
                    if (viewport != null) {
                        BoundedRangeModel model = (BoundedRangeModel) e.getSource();

                        Point view = viewport.getViewPosition();
                        view.y = model.getValue();
                        viewport.setViewPosition(view);
                    }
                }
            });
        }
    }

    /**
     * add tip panel
     */
    final void showTip() {
        // Shows no tip when the bar is disabled, the table is empty, or all content fits (maximum
        // equals visible amount), since there is nothing to scroll through.
        if (!getVerticalScrollBar().isEnabled() || pagedTable.getRowCount() == 0
                || getVerticalScrollBar().getMaximum() == getVerticalScrollBar().getVisibleAmount()) {
            return;
        }

        // Builds a new tip from the current scroll value before placing the panel at tipXPos,
        // tipYPos.
        refreshTipText(getVerticalScrollBar().getValue());
        tooltipPanel.show(tipXPos, tipYPos);

    }

    /**
     * remove tip panel
     */
    final void hideTip() {
        // Only hides the panel; it stays added to the scroll bar, so the next show reuses it.
        if (tooltipPanel.isVisible()) {
            tooltipPanel.setVisible(false);
        }
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
        int currValue = getVerticalScrollBar().getValue();
        // A notch in either direction moves by scrollIncrement pixels whatever the rotation
        // amount; a rotation of zero does nothing, and setValue keeps the result within the
        // model's range.
        if (e.getWheelRotation() > 0) { // 向下滚动
            srollToPosition(currValue + scrollIncrement);
        } else if (e.getWheelRotation() < 0) {
            srollToPosition(currValue - scrollIncrement);
        }
    }

    private int tipXPos = 0;
    private int tipYPos = 0;

    // 每格 6 象素
    private int scrollIncrement = 6;

    /**
     * Sets the pixel step for each wheel notch. There is no range check, so a negative value
     * reverses the wheel direction.
     */
    public void setScrollIncrement(int increment) {
        scrollIncrement = increment;
    }

    public int getscrollIncrement() {
        return scrollIncrement;
    }

    static public int prevousRow = 0;

    private void refreshTipText(int value) {
        if (!getVerticalScrollBar().isEnabled()
                || getVerticalScrollBar().getMaximum() <= getVerticalScrollBar().getVisibleAmount()) {
            return;
        }
        // f is the share of the movable range already scrolled, from 0 at the top to 1 at the
        // bottom. With maximum 1000, visible amount 200 and value 400, f is 0.5; with 50 rows, row
        // is 25 + 1 = 26.
        float f = (value) / ((float) (getVerticalScrollBar().getMaximum() - getVerticalScrollBar().getVisibleAmount()));
        int row = (int) (pagedTable.getRowCount() * f) + 1; // 偏稍大一点

        // At the bottom f is 1, and the +1 would give one more than the row count, so row is
        // capped at the last row.
        if (pagedTable.getRowCount() < row) {
            row = pagedTable.getRowCount();
        }

        JToolTip tip = new JToolTip();
        // The text comes from the NO_TOTAL_KEY pattern in the Res bundle, filled with the current
        // row and the total row count.
        tip.setTipText(MessageFormat.format(res.getString("NO_TOTAL_KEY"), String.valueOf(row), String.valueOf(pagedTable
                .getRowCount())));
        tooltipPanel.addTip(tip);

        tooltipPanel.setVisible(tooltipPanel.isVisible());

    }

    public int getCurrentRow() {
        // Uses the same share as the tip but without the +1: a value of 400 over a movable range
        // of 800, with 50 rows, gives 25.
        float f = (getVerticalScrollBar().getValue()) / ((float) (getVerticalScrollBar().getMaximum() - getVerticalScrollBar()
                .getVisibleAmount()));
        return (int) (pagedTable.getRowCount() * f);
    }

    /**
     * Loaded once when the class initialises; a missing bundle makes getBundle throw, so the class
     * fails to initialise.
     */
    protected static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.templates.pagedtable.Res");

    /**
     * This method is called from Swing. It causes the pagedTable to revalidate and repaint.
     */
    public void tableChanged(TableModelEvent e) {
        // Revalidation lets the viewport pick up a changed table size, such as a new row count,
        // before repainting.
        pagedTable.revalidate();
        pagedTable.repaint();
    }

    public JScrollBar getInmVerticalScrollBar() {
        return getVerticalScrollBar();
    }

    /**
     * Takes a scroll bar pixel value, not a row; the model keeps it within the bar's range.
     */
    public void srollToPosition(int position) {
        getVerticalScrollBar().setValue(position);
    }

    public void scrollToRow(int row) {
        // Maps a row to pixels by its share of the row count: row 25 of 50 with maximum 1000 gives
        // 500. Unlike the tip, this scales the full maximum, not maximum minus visible amount.
        float f = ((float) row) / ((float) pagedTable.getRowCount());
        int position = (int) (getVerticalScrollBar().getMaximum() * f);
        getVerticalScrollBar().setValue(position);
    }

    @Override
    public void updateUI() {
        // Also runs from the JScrollPane constructor and on look-and-feel changes, so this pane
        // always gets the custom UI instead of the look-and-feel default.
        setUI((ScrollPaneUI) HuaweiScrollPaneUI.createUI(this));
    }

}
