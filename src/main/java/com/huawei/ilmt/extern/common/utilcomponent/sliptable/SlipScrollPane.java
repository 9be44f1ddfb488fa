/*
 * Wraps a SlipTable in a scroll pane whose viewport does not follow the vertical bar while its
 * thumb is pressed, so the table jumps once on release instead of passing through every position
 * in between. While the mouse is down, a tip panel attached to the bar shows the first row the
 * release would reveal and the total row count, and it moves along the bar with each adjustment. A
 * SYN_DATA event from the table model sends the bar back to zero.
 */
package com.huawei.ilmt.extern.common.utilcomponent.sliptable;

import com.huawei.ilmt.extern.common.utilcomponent.LmtTookit;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * <p>Title: iView</p>
 * <p>Description: This Program implement an advanced table and be used in large capacity data.
 However sometimes,just a few records are shown and the requirement of display ability is low.
 Please use original table.</p>
 */
public class SlipScrollPane extends JScrollPane
{
    /**
     * Constructor for SlipScrollPane
     * @param extable SlipTable
     */
    public SlipScrollPane(SlipTable extable)
    {
        super(extable);

        if (null == extable)
        {
            // With no table the pane keeps the default viewport, and none of the listeners or the
            // tip below are set up.
            return;
        }

        table = extable;

        vertScrollBar = getVerticalScrollBar();

        // The custom viewport replaces the one JScrollPane created, so suppression of moves during
        // a drag applies to the table view.
        tabView = new TableViewport(table);
        setViewport(tabView);

        vertScrollBar.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                moveTip.setVisible(true);
                // From here until release the viewport ignores position changes, so dragging
                // updates only the bar and the tip.
                tabView.setScrollable(false);
            }

            public void mouseReleased(MouseEvent e)
            {
                tabView.setScrollable(true);
                // Scrolling is re-enabled first because setViewPosition does nothing while it is
                // disabled; the view then jumps straight to the bar value, with x reset to 0.
                tabView.setViewPosition(new Point(0, vertScrollBar.getValue()));
                moveTip.setVisible(false);
            }
        });

        vertScrollBar.addAdjustmentListener(new AdjustmentListener()
        {
            public void adjustmentValueChanged(AdjustmentEvent e)
            {
                // The tip shows only during a drag. Its y maps the bar value onto the bar height
                // less defOffset pixels, in long arithmetic: value 1000, height 450 and maximum
                // 5000 give 1000 * 400 / 5000 = 80.
                if (moveTip.isVisible())
                {
                    //当前滚动条位置
                    int y = Math.round((long) vertScrollBar.getValue() * (vertScrollBar.getHeight() - defOffset) / vertScrollBar.getMaximum());

                    moveTip.setToolTipText(getTiptext());
                    moveTip.moveToLocation(0, y);
                }
            }
        });

        table.getModel().addTableModelListener(new TableModelListener()
        {
            public void tableChanged(TableModelEvent e)
            {
                modelChanged(e);
            }
        });

        // The listeners above read moveTip only when events fire, which happens after this
        // assignment.
        moveTip = new MoveToolTip();
        vertScrollBar.add(moveTip);
    }

    private void modelChanged(TableModelEvent e)
    {
        if (null == e)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "SlipScrollPane", "modelChanged", "null == e");
        }

        int iType = e.getType();

        switch (iType)
        {
            case ExtTableModelEvent.SYN_DATA:
                // A full reload refetches from the first row, so the view returns to the top.
                verticalScrollBar.setValue(0);
                break;
        }
    }

    /**
     * Turns the bar value into a 1-based first-row number for the tip: value 2250, maximum 5000
     * and visible amount 500 give 2250 / 4500 = 0.5, and with 1001 rows 0.5 * 1000 + 1 = 501,
     * truncated to int.
     */
    private String getTiptext()
    {
        //进度条进度
        double dPercent = (double) vertScrollBar.getValue() / (vertScrollBar.getMaximum() - vertScrollBar.getVisibleAmount());

        //第一行位置

        double dStartRow = dPercent * (table.getRowCount() - 1);

        dStartRow = dStartRow + START_ROW;

        String strTipText = strTipInfo;

        // %S1 takes the first-row number and %S2 the total row count; replaceAll treats them as
        // regular expressions, and neither marker contains regex metacharacters.
        strTipText = strTipText.replaceAll("%S1",
                String.valueOf((int) dStartRow));

        strTipText = strTipText.replaceAll("%S2",
                String.valueOf(table.getRowCount()));

        return strTipText;
    }

    private class TableViewport extends JViewport
    {
        public TableViewport(SlipTable table)
        {
            setView(table);
        }

        public void setViewPosition(Point p)
        {
            if (null == p)
            {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "TableViewport", "setViewPosition", "null == p");
            }

            // While blScroll is false, every request to move the view is dropped, whether it comes
            // from the bar or from elsewhere.
            if (blScroll == true)
            {
                super.setViewPosition(p);
            }
        }

        public void setScrollable(boolean blScroll)
        {
            this.blScroll = blScroll;
        }

        private boolean blScroll = true;
    }

    /**
     * An AWT panel holding a Swing tooltip, placed as a child of the vertical scroll bar and
     * hidden until the thumb is pressed.
     */
    private class MoveToolTip extends Panel
    {
        public MoveToolTip()
        {
            setLayout(new BorderLayout());
            add(toolTip, BorderLayout.CENTER);
            setVisible(false);
        }

        public void setToolTipText(String strTipText)
        {
            if (null == strTipText)
            {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MoveToolTip", "setToolTipText", "null == strTipText");
            }
            toolTip.setTipText(strTipText);
        }

        public void moveToLocation(int x, int y)
        {
            repaint();

            //再次适应
            Dimension dm = toolTip.getPreferredSize();
            // The panel is resized to the tooltip's preferred size on each move, since the text
            // length changes with the row numbers.
            setSize(dm);
            validate();

            // Shifts left by the panel width so its right edge sits at the given x; with x = 0 the
            // panel lies left of the bar's own origin.
            x = x - dm.width;

            setLocation(x, y);
        }

        private JToolTip toolTip = new JToolTip();
    }

    /* 表*/
    private SlipTable table = null;
    private JScrollBar vertScrollBar = null;
    private TableViewport tabView = null;

    private MoveToolTip moveTip = null;

    /**
     * Added to the 0-based row estimate so that a 1-based row number is shown.
     */
    private static final double START_ROW = 1;
    /**
     * Pixels taken off the bar height when placing the tip, so its y never exceeds the bar height
     * less 50, because the bar value never exceeds the maximum.
     */
    private static final int defOffset = 50;

    /**
     * Localized pattern whose %S1 and %S2 markers getTiptext fills in.
     */
    private final String strTipInfo = LmtTookit.getString("SlipScrollPane.TipInfo");

}
