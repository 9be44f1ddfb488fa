package om.extern.common.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Lays components out in rows on a GridBagLayout: add puts a component in the next column of the
 * current row, addln also ends the row. Cells are apart by the horizontal and vertical gap, and
 * the margin surrounds them all. doLayout hands the rows to a panel and starts afresh; the gaps
 * and margin stay.
 */
public class PanelBuilder
{
    public static final Dimension TEXTFIELD_SIZE = new Dimension(120, 21);
    public static final Dimension SMALL_TEXTFIELD_SIZE = new Dimension(60, 21);
    public static final Dimension LONG_TEXTFIELD_SIZE = new Dimension(160, 21);

    private int hGap = 5;
    private int vGap = 5;
    private Insets margin = new Insets(0, 0, 0, 0);

    /** rows of cells */
    private ArrayList rows = new ArrayList();
    private ArrayList currentRow = new ArrayList();

    private static final class Cell
    {
        Component comp;
        int iColumn;
        int iSpan;
        int iFill;
        double weightX;
        double weightY;

        Cell(Component comp, int iColumn, int iSpan, int iFill, double weightX, double weightY)
        {
            this.comp = comp;
            this.iColumn = iColumn;
            this.iSpan = iSpan;
            this.iFill = iFill;
            this.weightX = weightX;
            this.weightY = weightY;
        }
    }

    public PanelBuilder()
    {
    }

    public void setGap(int hGap, int vGap)
    {
        this.hGap = hGap;
        this.vGap = vGap;
    }

    public void setGap(Insets margin)
    {
        this.margin = (Insets) margin.clone();
    }

    public void setGap(int hGap, int vGap, Insets margin)
    {
        setGap(hGap, vGap);
        setGap(margin);
    }

    public void add(Component comp)
    {
        add(comp, false);
    }

    /**
     * @param blFill the component takes the width left in its row
     */
    public void add(Component comp, boolean blFill)
    {
        addCell(comp, 1, blFill ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE, blFill ? 1.0 : 0.0, 0.0);
    }

    /**
     * Adds a label with the text.
     */
    public void add(String strText)
    {
        add(new JLabel(strText));
    }

    public void addln(Component comp)
    {
        add(comp);
        newLine();
    }

    public void addln(Component comp, boolean blFill)
    {
        add(comp, blFill);
        newLine();
    }

    public void addln(String strText)
    {
        add(strText);
        newLine();
    }

    /**
     * Ends the row with a component that starts at the given column and spans iSpan columns.
     */
    public void addln(Component comp, int iColumn, boolean blFill, int iSpan)
    {
        currentRow.add(new Cell(comp, iColumn, Math.max(1, iSpan),
            blFill ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE, blFill ? 1.0 : 0.0, 0.0));
        newLine();
    }

    /** a cell that takes the width left over */
    public void addHGlue()
    {
        addCell(Box.createHorizontalGlue(), 1, GridBagConstraints.HORIZONTAL, 1.0, 0.0);
    }

    /** a cell that takes the height left over */
    public void addVGlue()
    {
        addCell(Box.createVerticalGlue(), 1, GridBagConstraints.VERTICAL, 0.0, 1.0);
    }

    public void addlnHGlue()
    {
        addHGlue();
        newLine();
    }

    public void addlnVGlue()
    {
        addVGlue();
        newLine();
    }

    /** a component filling the width of the row, which then ends */
    public void addlnHFill(Component comp)
    {
        addCell(comp, 1, GridBagConstraints.HORIZONTAL, 1.0, 0.0);
        newLine();
    }

    /** a component filling width and height */
    public void addBFill(Component comp)
    {
        addCell(comp, 1, GridBagConstraints.BOTH, 1.0, 1.0);
    }

    public void addlnBFill(Component comp)
    {
        addBFill(comp);
        newLine();
    }

    /**
     * @return a new panel holding what was added
     */
    public JPanel doLayout()
    {
        JPanel panel = new JPanel();
        doLayout(panel);
        return panel;
    }

    /**
     * Lays what was added out in the container, replacing its layout.
     */
    public void doLayout(Container container)
    {
        newLine();
        container.setLayout(new GridBagLayout());
        int iRowCount = rows.size();
        for (int r = 0; r < iRowCount; r++)
        {
            ArrayList row = (ArrayList) rows.get(r);
            for (int c = 0; c < row.size(); c++)
            {
                Cell cell = (Cell) row.get(c);
                Insets insets = new Insets((0 == r) ? margin.top : vGap, (0 == cell.iColumn) ? margin.left : hGap,
                    (r == iRowCount - 1) ? margin.bottom : 0, (c == row.size() - 1) ? margin.right : 0);
                container.add(cell.comp, new GridBagConstraints(cell.iColumn, r, cell.iSpan, 1, cell.weightX,
                    cell.weightY, GridBagConstraints.WEST, cell.iFill, insets, 0, 0));
            }
        }
        rows = new ArrayList();
    }

    private void addCell(Component comp, int iSpan, int iFill, double weightX, double weightY)
    {
        int iColumn = 0;
        if (!currentRow.isEmpty())
        {
            Cell last = (Cell) currentRow.get(currentRow.size() - 1);
            iColumn = last.iColumn + last.iSpan;
        }
        currentRow.add(new Cell(comp, iColumn, iSpan, iFill, weightX, weightY));
    }

    private void newLine()
    {
        if (!currentRow.isEmpty())
        {
            rows.add(currentRow);
            currentRow = new ArrayList();
        }
    }
}
