/*
 * Paints the visible part of a table cell by cell. For cells rendered by a TextOptimizeRenderer,
 * it draws the background, text and border of the TextOptimizeLabel straight onto the Graphics.
 * All other cells go through prepareRenderer and the renderer pane as usual. The cell being edited
 * is left for its editor, and grid lines are drawn last over only the painted rows and columns.
 */
package com.huawei.ilmt.extern.common.utilcomponent.optimizedtable;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableCellRenderer;

/**
 * Table look for large tables: a cell whose renderer is a TextOptimizeRenderer is painted straight
 * from its TextOptimizeLabel (background, text cut to the cell, border) without laying out a
 * renderer component. Other cells and the grid are painted as usual.
 */
public class TextOptimizeTableUI extends BasicTableUI
{
    private static final int TEXT_INSET = 2;

    public void paint(Graphics g, JComponent c)
    {
        Rectangle clip = g.getClipBounds();
        // With no clip or an empty table, painting falls back to the standard table painting.
        if (null == clip || 0 == table.getRowCount() || 0 == table.getColumnCount())
        {
            super.paint(g, c);
            return;
        }
        int rMin = table.rowAtPoint(new Point(0, clip.y));
        int rMax = table.rowAtPoint(new Point(0, clip.y + clip.height - 1));
        // rowAtPoint gives -1 outside the rows, and -1 is replaced by the first or last row. For
        // example, with 20-pixel rows and a clip covering y 0 to 99, rows 0 to 4 are painted.
        rMin = (-1 == rMin) ? 0 : rMin;
        rMax = (-1 == rMax) ? table.getRowCount() - 1 : rMax;
        int cMin = table.columnAtPoint(new Point(clip.x, 0));
        int cMax = table.columnAtPoint(new Point(clip.x + clip.width - 1, 0));
        cMin = (-1 == cMin) ? 0 : cMin;
        cMax = (-1 == cMax) ? table.getColumnCount() - 1 : cMax;

        FontMetrics fm = table.getFontMetrics(table.getFont());
        g.setFont(table.getFont());
        for (int row = rMin; row <= rMax; row++)
        {
            for (int column = cMin; column <= cMax; column++)
            {
                Rectangle cell = table.getCellRect(row, column, false);
                if (table.isEditing() && table.getEditingRow() == row && table.getEditingColumn() == column)
                {
                    // The editor component is a child of the table and paints itself, so drawing
                    // the renderer here would only be covered.
                    continue;
                }
                TableCellRenderer renderer = table.getCellRenderer(row, column);
                if (renderer instanceof TextOptimizeRenderer)
                {
                    paintLabel(g, ((TextOptimizeRenderer) renderer).getOptimizeLabel(table, row, column), cell, fm);
                }
                else
                {
                    Component comp = table.prepareRenderer(renderer, row, column);
                    rendererPane.paintComponent(g, comp, table, cell.x, cell.y, cell.width, cell.height, true);
                }
            }
        }
        // This drops the renderer components left in the renderer pane after painting them.
        rendererPane.removeAll();
        paintGrid(g, rMin, rMax, cMin, cMax);
    }

    private void paintLabel(Graphics g, TextOptimizeLabel label, Rectangle cell, FontMetrics fm)
    {
        Color background = label.getBackground();
        // Without a label color, the table's background is used.
        g.setColor(null == background ? table.getBackground() : background);
        g.fillRect(cell.x, cell.y, cell.width, cell.height);
        String text = label.getText();
        if (null != text && 0 < text.length())
        {
            Color foreground = label.getTextColor();
            g.setColor(null == foreground ? table.getForeground() : foreground);
            // The copy is clipped to the cell, so long text is cut at the cell edge instead of
            // spilling into neighbouring cells.
            Graphics cellG = g.create(cell.x, cell.y, cell.width, cell.height);
            // The text baseline centres the font in the cell: with a height of 20, font height 14
            // and ascent 11, the baseline is (20-14)/2+11 = 14.
            cellG.drawString(text, TEXT_INSET, (cell.height - fm.getHeight()) / 2 + fm.getAscent());
            cellG.dispose();
        }
        // The border is drawn after the background and text so that it stays on top.
        label.paintBorder(g, cell.x, cell.y, cell.width, cell.height);
    }

    private void paintGrid(Graphics g, int rMin, int rMax, int cMin, int cMax)
    {
        g.setColor(table.getGridColor());
        Rectangle minCell = table.getCellRect(rMin, cMin, true);
        Rectangle maxCell = table.getCellRect(rMax, cMax, true);
        Rectangle area = minCell.union(maxCell);
        if (table.getShowHorizontalLines())
        {
            int y = area.y;
            for (int row = rMin; row <= rMax; row++)
            {
                // Each line sits on the last pixel of its row. With area.y 40 and 20-pixel rows,
                // lines are drawn at y 59, 79 and so on. Vertical lines follow the same rule using
                // column widths.
                y += table.getRowHeight(row);
                g.drawLine(area.x, y - 1, area.x + area.width - 1, y - 1);
            }
        }
        if (table.getShowVerticalLines())
        {
            int x = area.x;
            for (int column = cMin; column <= cMax; column++)
            {
                x += table.getColumnModel().getColumn(column).getWidth();
                g.drawLine(x - 1, area.y, x - 1, area.y + area.height - 1);
            }
        }
    }
}
