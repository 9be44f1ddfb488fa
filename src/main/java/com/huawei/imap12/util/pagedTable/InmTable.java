/*
 * JTable base for the paged tables: it keeps header columns in a fixed order and, when a column is
 * resized, adjusts the columns after it. It also sets a row height and a minimum column width. The
 * constructors taking data or models with selection also refit all columns when a header drag
 * nears the right edge. The width helpers act only on the columns that exist when they are called,
 * so they must run again after the columns are recreated.
 */
package com.huawei.imap12.util.pagedTable;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class InmTable  extends JTable
{
    private static final int DEFAULT_ROW_HEIGHT = 22;
    private static final int MIN_COLUMN_WEIGHT = 40;

    /**
     * No args constractor for JTable
     */
    public InmTable()
    {
        getTableHeader().setReorderingAllowed(false);
        setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

        setRowHeight(20);
    }
    /**
     *
     * @param data Object[][]
     * @param names String[]
     */
    public InmTable(Object[][] data, String[] names)
    {
        super(data, names);

        getTableHeader().setReorderingAllowed(false);

        // Once a header drag comes within 10 pixels of the table's right edge, the columns are
        // refitted to the table width; -1 tells JTable that no single column caused the change.
        getTableHeader().addMouseMotionListener(new MouseMotionAdapter()
            {
		public void mouseDragged(MouseEvent e)
                {
                    if (e.getX() > getWidth() - 10)
                    {
			sizeColumnsToFit(-1);
                    }
		}
            }
        );

        setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

        setMinColumnWidth();
        setRowHeight(DEFAULT_ROW_HEIGHT);
    }

    /**
     * Constructs a JTable with given TableModel
     *
     * @param model TableModel
     */
    public InmTable(TableModel model)
    {
        // Runs the no-argument constructor first, so its header settings and its row height of 20
        // apply here.
        this();

        this.setModel(model);

        // setModel rebuilds the columns from the model, so the minimum width must be set after it;
        // if set before, it would be lost with the old columns.
        setMinColumnWidth();
    }

    /**
     * Constructs a JTable with given TableModel, ColumnModel and ListSelectionModel
     *
     * @param dm TableModel
     * @param cm TableColumnModel
     * @param sm ListSelectionModel
     */
    public InmTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm)
    {
        super(dm, cm, sm);

        getTableHeader().setReorderingAllowed(false);

        getTableHeader().addMouseMotionListener(new MouseMotionAdapter()
            {
		public void mouseDragged(MouseEvent e)
                {
                    if (e.getX() > getWidth() - 10)
                    {
			sizeColumnsToFit(-1);
                    }
		}
            }
        );

        setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

        setMinColumnWidth();
        setRowHeight(DEFAULT_ROW_HEIGHT);
    }

    public void setMinColumnWidth()
    {
        setMinColumnWidth(MIN_COLUMN_WEIGHT);
    }

    public void setMinColumnWidth(int width)
    {
        TableColumn column = null;
        TableColumnModel cmodel = getColumnModel();

        int columns = getColumnCount();

        // With no columns the loop does nothing, so an empty model is harmless here.
        for (int i=0; i<columns; i++)
        {
            column = cmodel.getColumn(i);
            column.setMinWidth(width);
        }
    }

    public void setHeaderWidth(int totalWidth)
    {
        int columns = getColumnCount();
        if (columns == 0)
        { // avoid div by zero error
            return;
        }
        // Integer division: 305 pixels over 3 columns gives 101 each, and the leftover 2 pixels go
        // to no column; only preferred widths change, so layout may still alter them.
        int width = totalWidth / columns;

        TableColumn column = null;
        TableColumnModel cmodel = getColumnModel();

        for (int i=0; i<columns; i++)
        {
            column = cmodel.getColumn(i);
            column.setPreferredWidth(width);
        }
    }
}
