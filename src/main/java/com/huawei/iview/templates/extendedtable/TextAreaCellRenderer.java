/*
 * Renders table cells as word-wrapped multi-line text and grows each row to fit its tallest cell.
 * Each render picks selection, focus or stored unselected colours, sets the text and optional
 * tooltip, then estimates the wrapped height of the value for the column's current width. Heights
 * are kept per cell in a map stored as a client property on the table, so renders of other columns
 * of the same table see them. The row gets the largest stored height for that row, at least 22
 * pixels, applied to one row or to every row depending on bSameRowHeight.
 */
package com.huawei.iview.templates.extendedtable;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * <p>
 * 
 * <b>Description:</b><br>
 * 1、Provides Multi-Line text cell functions.<br>
 * 2、Not only for editing can cell rendering their own components, the mouse hovered on the cell
 * won't show the text when elided, and cell displays several lines of text model.<br>
 * 
 * 
 * @see TextAreaCellEditor
 */
public class TextAreaCellRenderer extends JTextArea implements TableCellRenderer
{
    /** Default table row height */
    private static final int DEFAULT_HEIGHT = 22;

    /** FontMetrics for font metrics */
    private FontMetrics fontMetrics = null;

    /** Row height value */
    private int rowHeight = 0;

    /**
     * When true, each render sets the tooltip to the value's text, or clears it for null or empty
     * values; when false the tooltip is left untouched.
     */
    private boolean showToolTip = false;

    /** Border without focus color */
    protected static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

    /**
     * Chooses whether a height change resizes only the rendered row or every row of the table.
     */
    private boolean bSameRowHeight = false;

    /**
     * Client property key under which the table holds the HashMap from RowColumn to preferred cell
     * height in pixels.
     */
    private static final String PROP_TABLE_ROW_HEIGHT = "_table_row_height_";

    /**
     * Set only through setForeground and setBackground; unselected cells use these, falling back
     * to the table's colours while they are null.
     */
    private Color unselectedForeground;

    private Color unselectedBackground;

    //-- ------------------------------------------------//
    // Constructor |
    // --------------------------------------//
    /**
     * Constructor
     */
    public TextAreaCellRenderer()
    {
        super();
        setOpaque(true);
        setBorder(noFocusBorder);
        this.setLineWrap(true);
        this.setWrapStyleWord(true);
    }

    /**
     * Set whether show the tooltip when the mouse hovered cell.
     * 
     * @param showToolTip
     *            The flag
     */
    public void setShowToolTip(boolean showToolTip)
    {
        this.showToolTip = showToolTip;
    }

    /**
     * Whether cell in all columns are the same height value.
     * 
     * @param bSameRowHeight
     *            The flag
     */
    public void setSameRowHeight(boolean bSameRowHeight)
    {
        this.bSameRowHeight = bSameRowHeight;
    }

    /**
     * Get cell in all columns whether are the same height value.
     * 
     * @return The flag
     */
    public boolean isSameRowHeight()
    {
        return bSameRowHeight;
    }

    /**
     * Besides applying the colour, remembers it for unselected cells; the render method calls
     * super.setForeground so selection and focus colours are never stored here.
     */
    public void setForeground(Color c)
    {
        super.setForeground(c);
        unselectedForeground = c;
    }

    public void setBackground(Color c)
    {
        super.setBackground(c);
        unselectedBackground = c;
    }

    /**
     * Resetting both stored colours to null after a look-and-feel change makes unselected cells
     * follow the table's own colours again.
     */
    public void updateUI()
    {
        super.updateUI();
        invalidate();
        setForeground(null);
        setBackground(null);
    }

    //-- ------------------------------------------------//
    // Override |
    // ---------------------------------------//
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
            final boolean hasFocus, final int row, final int column)
    {
        // Selection colours go through super so they do not replace the stored unselected colours.
        if (isSelected)
        {
            super.setForeground(table.getSelectionForeground());
            super.setBackground(table.getSelectionBackground());
        }
        else
        {
            super.setForeground((unselectedForeground != null) ? unselectedForeground : table.getForeground());
            super.setBackground((unselectedBackground != null) ? unselectedBackground : table.getBackground());
        }

        setFont(table.getFont());

        if (hasFocus)
        {
            setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));

            // For a focused editable cell the focus colours override whatever colours were chosen
            // above.
            if (table.isCellEditable(row, column))
            {
                super.setForeground(UIManager.getColor("Table.focusCellForeground"));
                super.setBackground(UIManager.getColor("Table.focusCellBackground"));
            }
        }
        else
        {
            setBorder(noFocusBorder);
        }

        if (showToolTip)
        {
            if (value != null && value.toString().length() != 0)
            {
                setToolTipText(value.toString());
            }
            else
            {
                setToolTipText(null);
            }
        }

        this.setLineWrap(true);
        this.setWrapStyleWord(true);
        setValue(value);
        // Metrics and the single-line height come from the table's font at the first render only
        // and are reused for every later measurement.
        if (fontMetrics == null)
        {
            fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(table.getFont());
            rowHeight = fontMetrics.getHeight();
        }

        // Wrapping is measured against the column width less 3 pixels; a null value is measured as
        // an empty string, which yields one line.
        int colWidth = table.getColumnModel().getColumn(column).getWidth() - 3;
        int height = getPreferredHeight((value == null) ? "" : value.toString(), colWidth);
        // The map is created lazily and kept on the table so heights recorded by earlier renders
        // of other cells in the same row can be compared.
        HashMap rowToHeight = (HashMap) table.getClientProperty(PROP_TABLE_ROW_HEIGHT);
        if (rowToHeight == null)
        {
            rowToHeight = new HashMap();
            table.putClientProperty(PROP_TABLE_ROW_HEIGHT, rowToHeight);
        }

        // Replaces any earlier height stored for this same cell.
        rowToHeight.put(new RowColumn(row, column), new Integer(height));

        int currRowHeight = table.getRowHeight(row);
        int maxHeight = DEFAULT_HEIGHT;
        Object o = null;
        // Takes the largest recorded height over every column of the row, never below
        // DEFAULT_HEIGHT; stored heights 15 and 45 give 45, a lone 15 gives 22.
        for (int j = (table.getColumnCount() - 1); j >= 0; j--)
        {
            if ((o = rowToHeight.get(new RowColumn(row, j))) != null)
            {
                maxHeight = Math.max(maxHeight, ((Integer) o).intValue());
            }
        }
        // Skipping the call when the height is unchanged avoids resizing the table on every
        // render.
        if (maxHeight != currRowHeight)
        {
            if (!bSameRowHeight)
            {
                table.setRowHeight(row, maxHeight);
            }
            else
            {
                table.setRowHeight(maxHeight);
            }
        }
        // Opaque unless the background equals the table's and the table itself is opaque, in which
        // case the table's painting shows through.
        Color color = this.getBackground();
        setOpaque((color == null || !color.equals(table.getBackground()) || !table.isOpaque()));
        return this;
    }

    /**
     * Get the preferred cell height.
     * 
     * @param sVal
     *            String value
     * @param colWidth
     *            The column width
     * @return The preferred cell height.
     */
    private int getPreferredHeight(String sVal, int colWidth)
    {
        // Carriage returns are dropped first so only newline characters break lines; the row count
        // times the line height is the result.
        sVal = sVal.replaceAll("\r", "");
        int nPreferedRows = 0;

        // Each collapsed double newline counts one blank line, and a leading or trailing newline
        // adds one, since the tokenizer below skips empty tokens; "a\n\nb" gives 1 blank plus
        // tokens "a" and "b", so 3 rows.
        while (sVal.indexOf("\n\n") != -1)
        {
            sVal = sVal.replaceFirst("\n\n", "\n");
            nPreferedRows++;
        }
        if (sVal.startsWith("\n"))
        {
            nPreferedRows++;
        }
        if (sVal.endsWith("\n"))
        {
            nPreferedRows++;
        }

        // The width of an em dash serves as a per-character estimate; words is how many such
        // characters fit, e.g. width 100 and dash width 12 give 8, used as the first guess of the
        // break position.
        int avgLetterWidth = fontMetrics.stringWidth("\u2014"); // Average
        // width
        if (colWidth < avgLetterWidth)
        {
            colWidth = avgLetterWidth;
        }
        int words = (avgLetterWidth > 0) ? colWidth / avgLetterWidth : 1;
        StringTokenizer st = new StringTokenizer(sVal, "\n");
        int sw = 0;
        while (st.hasMoreTokens())
        {
            String word = st.nextToken();
            sw = fontMetrics.stringWidth(word);
            // While a line is wider than the column, one row is counted and the part that fits is
            // cut off; the remainder is then measured again.
            while (sw > colWidth)
            {
                int i = 0;
                int j = 0;
                boolean modified = false;
                // Width of the part of the line that fits into the column, tracked by character widths
                int partWidth = fontMetrics.stringWidth(word.substring(0, (word.length() > words ? words : 0) + (j)));
                // From the guessed break, characters are removed while the part is too wide, or
                // added until it reaches the column width, then the last one is dropped if that
                // overshot.
                while (partWidth > colWidth)
                {
                    j--;
                    partWidth -= fontMetrics.charWidth(word.charAt((word.length() > words ? words : 0) + (j)));
                    modified = true;
                }
                if (!modified)
                {
                    while (partWidth < colWidth)
                    {
                        partWidth += fontMetrics.charWidth(word.charAt((word.length() > words ? words : 0) + (j)));
                        j++;
                    }
                }
                if (partWidth > colWidth)
                {
                    j--;
                    partWidth -= fontMetrics.charWidth(word.charAt((word.length() > words ? words : 0) + (j)));
                }
                if ((word.length() > words ? words : 0) + (j) <= 0)
                {
                    // Not even the first character fits, so it takes a row of its own.
                    nPreferedRows++;
                    word = word.substring(1);
                    sw = fontMetrics.stringWidth(word);
                    continue;
                }
                nPreferedRows++;
                // When the break falls inside a word, the cut moves to just after the last space
                // before it so whole words go to the next row; with no space the cut stays at the
                // break.
                if (word.charAt((word.length() > words ? words : 0) + (j)) != ' ')
                {
                    i = word.substring(0, (word.length() > words ? words : 0) + (j)).lastIndexOf(" ");
                    if (i != -1)
                    {
                        sw -= fontMetrics.stringWidth(word.substring(0, i + 1));
                        word = word.substring(i + 1);
                        continue;
                    }
                }
                word = word.substring((word.length() > words ? words : 0) + (j));
                sw -= partWidth;
            }
            // The remainder, or a line that fit from the start, takes one more row.
            if (word.length() > 0)
                nPreferedRows++;
        }
        // Empty text still occupies one row.
        if (nPreferedRows == 0)
            nPreferedRows = 1;
        int desiredHeight = nPreferedRows * rowHeight;
        return desiredHeight;
    }

    /**
     * Sets the string for this componet to display.
     * 
     * @param value
     *            the string for this componet display
     */
    protected void setValue(Object value)
    {
        // A null value shows as empty text.
        setText((value == null) ? "" : value.toString());
    }

    /**
     * Key of the height map; two keys are equal when row and column both match, with row times
     * column as the hash.
     */
    private class RowColumn
    {
        private int row = -1;

        private int column = -1;

        public RowColumn(int row, int column)
        {
            this.row = row;
            this.column = column;
        }

        public int hashCode()
        {
            return row * column;
        }

        public boolean equals(Object o)
        {
            if (!(o instanceof RowColumn))
            {
                return false;
            }
            RowColumn key = (RowColumn) o;
            return row == key.row && this.column == key.column;
        }
    }
}
