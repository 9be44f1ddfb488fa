/*
 * A read-only JTable over a BaseSortableTableModel that sorts on header clicks, keeps the same
 * rows selected across sorts and model updates, and lets callers hide columns. A left click inside
 * a header cell runs tableHeaderSort. It flips the direction flag, asks the model to sort, and
 * reselects rows by their value in keyColumn through adjustRowSelect. A double click near a column
 * border widens the column to fit its header and cells. When isSortAgain is set, tableChanged
 * re-sorts after inserts and updates, and tableSortFlag stops this from starting again while the
 * table itself sorts. TableHeadRenderer reads strSortColumnName and blUpSort to pick each header's
 * icon.
 */
package com.huawei.ilmt.common.utilcomponent;

import com.huawei.iview.util.DebugTracer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class BaseTable extends JTable
{

    public BaseTable(BaseSortableTableModel t)
    {
        super(t);
        // Sets this class's own dataModel field, which hides JTable's field of the same name and
        // gives typed access to the sortable model's methods.
        dataModel = t;
        
        final JTableHeader hdr = getTableHeader();
        hdr.addMouseListener(new MouseAdapter(){
                public void mouseClicked(MouseEvent e) {
                    
                    try {
                        if (SwingUtilities.isLeftMouseButton(e) ) 
                        {
                            // An empty model has nothing to sort, so header clicks do nothing.
                            if(0 == dataModel.getRowCount())
                            {
                                return;
                            }
                            /* 点击位于表头内部（非列边界）时进行排序 */
                            if(isResizingColumn(BaseTable.this, e)) {
                                tableHeaderSort(e);
                            }
                        }
                        
                        if(SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
                            if(0 == dataModel.getRowCount()) {
                                return;
                            }

                            // 查找被调整列，略过
                            if(null != getResizingColumn(BaseTable.this, e, false)) {
                                return;
                            }

                            // 双击调整列宽，自适应被调整列的表头宽度
                            resizeColAction(e);
                        }
                        
                        
                    } catch (Exception ex) {
                        // Any exception from sorting or resizing is traced and not thrown out of
                        // the event handler.
                        DebugTracer.trace(ex);
                    }
                }
        });

        // 表头渲染器
        tableHeadRenderer = new TableHeadRenderer();
        // The renderer draws the sort icons. Reordering is off, so view order stays model order,
        // which setColumnsVisible also restores when it rebuilds columns.
        hdr.setDefaultRenderer(tableHeadRenderer);
        hdr.setReorderingAllowed(false);
        int iColumnCount = t.getColumnCount();
        // Holds one flag per model column, all true at first; its length comes from the model's
        // column count at construction.
        columnVisibleArray = new boolean[iColumnCount];
        for (int i = 0; i < iColumnCount; i++)
        {
            columnVisibleArray[i] = true;
        }
        
    	@SuppressWarnings("unchecked")
        final Set forwardSet = new HashSet(); // Ctrl+. moves focus forward
        forwardSet.add(KeyStroke.getKeyStroke(KeyEvent.VK_PERIOD,
                        InputEvent.CTRL_MASK));
        
        
        // Replaces the table's whole forward traversal set, so only this stroke moves focus
        // forward out of the table.
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                        forwardSet);         
    }

    //排序
    private void tableHeaderSort(MouseEvent e) {
            // Stays true for the whole method, so the events fired by the model's sort and by
            // fireTableDataChanged go straight to JTable's tableChanged and do not start another
            // sort.
            tableSortFlag = true;
            TableColumnModel tcm = getColumnModel();
            // Maps the click's view column to a model column, because sort and column names work
            // on model indexes.
            int vc = tcm.getColumnIndexAtX(e.getX());
            int mc = convertColumnIndexToModel(vc);

            String mcName = null;
            mcName = dataModel.getColumnName(mc);
            // isDigitalSort returns false here; subclasses can override it to choose a numeric
            // sort by column name.
            dataModel.setDigitalSort(isDigitalSort(mcName));

            // 表格重新排序时,表格中行高亮显示
            Object[] keyElemtArray = null;
            // Remembers selected rows by their value in keyColumn, not by index, because sorting
            // moves rows.
            int[] selectRows = getSelectedRows();
            if (null != selectRows && 0 < selectRows.length)
            {
                int selectRowCount = selectRows.length;
                keyElemtArray = new Object[selectRowCount];
                for (int i = 0; i < selectRowCount; i++)
                {
                    keyElemtArray[i] = dataModel.getValueAt(selectRows[i], keyColumn);
                }
            }

            // blUpSort is one flag shared by all columns and flips on every sort. It starts true,
            // so the first click calls sort(mc, false) and leaves blUpSort false, which the
            // renderer shows with the down icon.
            if (blUpSort)
            {
                dataModel.sort(mc, false);
                blUpSort = false;
            }
            else
            {
                dataModel.sort(mc, true);
                blUpSort = true;
            }

            // Records the name so the renderer marks this column. The header is repainted before
            // the data change event redraws the rows.
            strSortColumnName = mcName;
            getTableHeader().resizeAndRepaint();
            dataModel.fireTableDataChanged();

            if (null != selectRows && 0 < selectRows.length && null != keyElemtArray
                            && 0 < keyElemtArray.length)
            {
                // Reselects the remembered rows at their new positions and scrolls the first into
                // view.
                adjustRowSelect(keyElemtArray);
            }
        tableSortFlag = false;
    }
    
    /**
     * Typed reference to the model given to the constructor. It is still null while JTable's own
     * constructor runs.
     */
    protected BaseSortableTableModel dataModel;        
    /**
     * Model name of the last column sorted from the header; empty when no column is marked.
     */
    protected String strSortColumnName = "";
    /**
     * Direction flag flipped by tableHeaderSort and read by the renderer to pick the up or down
     * icon.
     */
    protected boolean blUpSort = true;
    /**
     * Holds TableColumn objects removed by setColumnsVisible, keyed by header text, so hidden
     * columns keep their settings when shown again.
     */
    protected HashMap columnMap = new HashMap();
    protected boolean[] columnVisibleArray;
    /**
     * When true, tableChanged re-sorts after inserts and updates, and removeAll keeps the sort
     * mark.
     */
    public boolean isSortAgain = false;
    private TableHeadRenderer tableHeadRenderer = null;
    /**
     * True while the table itself is sorting, so tableChanged does not start another sort.
     */
    private boolean tableSortFlag = false;
    /**
     * Model column whose values identify rows when restoring the selection; 0 by default.
     */
    private int keyColumn = 0;

    /**
     * A JButton used as the header renderer, so each header looks like a button. One instance
     * paints every header cell.
     */
    private final class TableHeadRenderer extends JButton implements TableCellRenderer
    {

        private Icon upicon = new ImageIcon(getClass().getResource(
                        "upsorted.gif"));

        private Icon normalicon = new ImageIcon(getClass().getResource(
        		"sortable.gif"));
        
        private Icon downicon = new ImageIcon(getClass().getResource(
                        "downsorted.gif"));

        private static final int HEIGHT = 20;
        public TableHeadRenderer()
        {
           // Fixes the header height at 20 pixels and keeps the button's preferred width.
           setPreferredSize(new Dimension(getPreferredSize().width, HEIGHT));
        }

        public Component getTableCellRendererComponent(JTable table,
                        Object value, boolean isSelected, boolean hasFocus, int row,
                        int column)
        {
            setHorizontalAlignment(SwingConstants.CENTER);
            setVerticalAlignment(SwingConstants.CENTER);
            setHorizontalTextPosition(SwingConstants.LEFT);

            // Takes the header cell border from the current look and feel each time a cell is
            // painted.
            LookAndFeel.installBorder(this, "TableHeader.cellBorder");
            
            // Uses the table's view column name, which is compared with the model name saved by
            // tableHeaderSort.
            String tempColName = BaseTable.this.getColumnName(column);
            setText(tempColName);

            // Every header gets the neutral icon unless it is the sorted column.
            setIcon(normalicon);
            if (BaseTable.this.strSortColumnName.equals(tempColName))
            {
                if (BaseTable.this.blUpSort)
                {
                    setIcon(upicon);
                }
                else
                {
                    setIcon(downicon);
                }
            }
            return this;
        }

        public void clearSortFlag()
        {
            // Changes the icon only until the next paint, which works it out again from
            // strSortColumnName.
            this.setIcon(normalicon);
        }

    }

    /**
     * This method returns BaseTable.isSortAgain.
     * @return boolean
     */
    public boolean isSortAgain()
    {
        return isSortAgain;
    }

    public void clearSortFlag()
    {
        // Clearing the name makes the renderer show the neutral icon on every header. Once clear()
        // has dropped the renderer reference, this does nothing.
        if (null != tableHeadRenderer)
        {
            strSortColumnName = "";
        }
    }

    /**
     * This method sets BaseTable.isSortAgain.
     * @param isSortAgain The isSortAgain to set
     */
    public void setSortAgain(boolean isSortAgain)
    {
        this.isSortAgain = isSortAgain;
    }

    public boolean isCellEditable(int row, int col)
    {
        // Cells are never editable, whatever the model reports.
        return false;
    }

    public void clear()
    {
        // Forgets hidden columns, drops the renderer reference, and clears the model when it is a
        // BaseSortableTableModel. The header keeps its renderer instance.
        columnMap.clear();
        tableHeadRenderer = null;
        if (this.getModel() instanceof BaseSortableTableModel)
        {
            BaseSortableTableModel sortableModel = (BaseSortableTableModel)this.getModel();
            sortableModel.clear();
        }
    }

    public int getColumnIndex(String colName)
    {
        // Returns the model index of the first column with this name, or -1 for a null or unknown
        // name.
        int colIndex = -1;

        if (null == colName)
        {
            return colIndex;
        }
        String colNames[] = dataModel.getColumnNames();
        int colLength = colNames.length;
        String mcName = null;
        for (int i = 0; i < colLength; i++)
        {
            mcName = dataModel.getColumnName(i);
            if (colName.equals(mcName))
            {
                colIndex = i;
                break;
            }
        }
        return colIndex;
    }

    protected boolean isDigitalSort(String strSortName)
    {
    	// By default no column uses numeric sorting.
    	return false;
    }

    /**
     * set column visible or not.
     * @param visible
     */
    public void setColumnsVisible(boolean[] visible)
    {
        // Copies the given flags over the first entries of columnVisibleArray. An array longer
        // than the column count given at construction makes arraycopy throw.
        if (null == visible || 0 == visible.length)
        {
            return;
        }
        System.arraycopy(visible, 0, columnVisibleArray, 0, visible.length);
        TableColumnModel columnModel = this.getColumnModel();
        TableColumn tableColumn = null;

        String s;
        // Empties the column model and stores each TableColumn in columnMap under its header text,
        // so its width and renderer survive while hidden.
        while (columnModel.getColumnCount() != 0)
        {
            tableColumn = columnModel.getColumn(0);
            s = tableColumn.getHeaderValue().toString();
            columnMap.put(s, tableColumn);
            columnModel.removeColumn(tableColumn);
        }

        String[] columns = getSortableTableModel().getColumnNames();

        final int iCulumnCount = dataModel.getColumnCount();
        // Rebuilds the columns in model order. A visible column reuses its stored TableColumn or
        // gets a new one bound to model index i; hidden ones stay in columnMap. For flags {true,
        // false, true}, columns 0 and 2 are shown and column 1 waits in the map.
        for (int i = 0; i < iCulumnCount; i++)
        {
            if (columnVisibleArray[i])
            {
                if (columnMap.containsKey(columns[i]))
                {
                    columnModel.addColumn((TableColumn)columnMap.get(columns[i]));
                    columnMap.remove(columns[i]);
                }
                else
                {
                    TableColumn newColumn = new TableColumn(i);
                    newColumn.setHeaderValue(columns[i]);
                    columnModel.addColumn(newColumn);
                }
            }
        }
    }

    public boolean[] getColumnsVisible()
    {
        // Returns the live array, not a copy, so changes made by callers alter this table's flags.
        return columnVisibleArray;
    }

    public int getVisbleColumnCount()
    {
        int iVisbleCount = 0;
        // Counts the true flags; for {true, false, true} the result is 2.
        for (int i = 0; i < columnVisibleArray.length; i++)
        {
            if (columnVisibleArray[i])
            {
                iVisbleCount++;
            }
        }
        return iVisbleCount;
    }

    /**
     * 用于判断当前点击的行是否在已选择的行列表中.
     * @param selectedRows 已选择的行数组
     * @param clickedRow 判断标记的行
     * @return boolean
     */
    public boolean isClickedRowInSelectedRows(int[] selectedRows, int clickedRow)
    {
        // 已选择的行为空，或，点击的行在表格以外
        if ((null == selectedRows || 0 == selectedRows.length) || -1 == clickedRow)
            return false;

        // 点击的行索引是否存在于已选择行之中
        if (0 <= Arrays.binarySearch(selectedRows, clickedRow))
            return true;

        return false;
    }

    public BaseSortableTableModel getSortableTableModel()
    {
        return dataModel;
    }

    protected void adjustRowSelect(Object[] elementArray)
    {
        // With nothing to restore, the current selection is left as it is.
        if (null == elementArray || 0 == elementArray.length)
        {
            return;
        }

        clearSelection();

        // 查找原始数据中的索引
        int[] rowIndexes = dataModel.findRealRow(elementArray, keyColumn);
        if (null != rowIndexes && 0 < rowIndexes.length)
        {
            for (int i = 0; i < rowIndexes.length; i++)
            {
                // Adds each found row on its own, so rows that are not next to each other stay
                // selected together.
                addRowSelectionInterval(rowIndexes[i], rowIndexes[i]);
            }

            // Only the first found row is scrolled into view.
            scrollRectToRow(rowIndexes[0]);
        }
    }

    public void scrollRectToRow(int iShowRow)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
                        "showDetailInfo( final int showRow)", new StringBuffer().append(
                                        "param[").append(iShowRow).append("].").toString());

        // Requires the table to sit directly in a JScrollPane's viewport; otherwise these casts
        // throw ClassCastException.
        JViewport viewPort = (JViewport)this.getParent();
        JScrollPane alarmScrollPane = (JScrollPane)viewPort.getParent();
        int horizontalValue = alarmScrollPane.getHorizontalScrollBar().getValue();

        TableColumnModel tcm = this.getColumnModel();
        // Uses the view column at the current horizontal scroll offset, so bringing the row into
        // view keeps the horizontal position.
        int vc = tcm.getColumnIndexAtX(horizontalValue);
        int mc = this.convertColumnIndexToModel(vc);
        Rectangle rect = this.getCellRect(iShowRow, vc, true);
        this.scrollRectToVisible(rect);
    }

	/**
	 * adjustRowSelect finds rows again by the values in this column, so it should hold values that
	 * tell rows apart.
	 */
	public void setKeyColumn(int keyColumn) {
		this.keyColumn = keyColumn;		
	}
    
    public void tableChanged(TableModelEvent event)
    {
    
        int type = event.getType();        
        
        // Passes the event straight to JTable unless all of these hold: re-sorting is on, a model
        // exists (it is null while JTable's constructor calls this method), a column is marked,
        // the model reports a sorted column, the event is an insert or update, and the table is
        // not already sorting.
        if(!(isSortAgain && (dataModel != null) && !("".equals(strSortColumnName)) && -1 != dataModel.getSortedColumn()  && (typeNeedSort(type) && !tableSortFlag)))
        {
            super.tableChanged(event);
            return;
        }
        

        int[] selectRows = getSelectedRows();
        Object[] firstElemtArray = null;
        if (null != selectRows && 0 < selectRows.length)
        {
            int selectRowCount = selectRows.length;
            firstElemtArray = new Object[selectRowCount];
            for (int j = 0; j < selectRowCount; j++)
            {
                int rowIndex = selectRows[j];
                // The selection model is not yet updated for an insert, so selected rows at or
                // after the insert point are shifted by the number of inserted rows before their
                // key is read. For example, selected row 5 with rows 3 to 4 inserted reads row 7.
                if (TableModelEvent.INSERT == type && rowIndex >= event.getFirstRow())
                {
                    rowIndex += event.getLastRow() - event.getFirstRow() + 1;
                }
                firstElemtArray[j] = dataModel.getValueAt(rowIndex, keyColumn);
            }
        }
        
        // JTable updates its row state first, then the model re-sorts with tableSortFlag set, then
        // the saved keys are selected again.
        super.tableChanged(event);
        
        sortAgain();
        
        if (null != firstElemtArray && 0 < firstElemtArray.length)
        {
            adjustRowSelect(firstElemtArray);
        }
        
        this.revalidate();
        this.repaint();        

    }

    private boolean typeNeedSort(int type)
    {
        // Only inserts and updates can put rows out of order; a delete leaves the remaining rows
        // in order.
        return (TableModelEvent.INSERT == type
                        || TableModelEvent.UPDATE == type);
    }
    
    public void sortAgain()
    {        
        // While this flag is set, model events fired during the re-sort go straight to JTable's
        // handling.
        tableSortFlag = true;
        dataModel.sortAgain();
        tableSortFlag = false;
    }
    
    public void removeAll()
    {
    	// With isSortAgain false the sort mark is dropped. The selection is cleared before Swing
    	// removes the child components.
    	if (!isSortAgain())
    	{
    		clearSortFlag();
    	}
    	clearSelection();
    	super.removeAll();    	
    }
    
    private int getPreferredWidthForHeader(JTable table, int col)
    {
        
        TableColumn column = table.getColumnModel().getColumn(col);
        
        TableCellRenderer rend = column.getHeaderRenderer();
        
        if (rend == null)
        {
            rend = table.getTableHeader().getDefaultRenderer();
        }
        
        Object value = column.getHeaderValue();
        
        Component comp = rend.getTableCellRendererComponent(table, value, false, false, 0, col);
        // Adds 15 pixels of padding to the header renderer's preferred width.
        return comp.getPreferredSize().width + 15;
    }

    private int getPreferredWidthForContent(JTable table, int col)
    {
        
        int maxWidth = 0;
        
        int rowCount = table.getRowCount();
        
        // Asks each row's renderer for its preferred width and keeps the largest; an empty table
        // gives 0.
        for (int row = 0; row < rowCount; row++)
        {
            
            TableCellRenderer rend = table.getCellRenderer(row, col);
            
            Object value = table.getValueAt(row, col);
            
            Component comp = rend.getTableCellRendererComponent(table, value, false, false, row, col);
            
            maxWidth = Math.max(comp.getPreferredSize().width, maxWidth);
        }
        
        return maxWidth;
    }

    private int getPreferredWidthForHeaderAndContent(JTable table, int col)
    {
        int maxWidth =
        Math.max(getPreferredWidthForHeader(table, col), getPreferredWidthForContent(table, col));
        
        return maxWidth;
    }
    
    private void adjustColumnPreferredWidths(JTable table, int col)
    {
        
        // Throws for a null table, a negative index or an index above the column count.
        if ((null == table) || (col < 0) || (col > table.getColumnCount()))
        {
            
            throw new IllegalArgumentException("argument is null or argument is overrun");
        }
        
        TableColumn column = table.getColumnModel().getColumn(col);
        
        // maxWidth will always be at least large enough to hold column header
        
        int maxWidth = 0;
        
        maxWidth = getPreferredWidthForHeaderAndContent(table, col);
        
        // Padding is added twice for the header. A header of 60 pixels and a widest cell of 100
        // give max(75, 100) + 15 = 115.
        column.setPreferredWidth(maxWidth + 15);                
    }

    private static final int MIN_WIDTH = 15;

    private boolean canResize(JTable table, TableColumn column)
    {
        JTableHeader header = table.getTableHeader();
        // Both the header and the column must allow resizing.
        return (column != null) && header.getResizingAllowed() && column.getResizable();
    }

    /*
     * Returns the column whose border lies under the mouse, or null.
     * @param e MouseEvent
     * @return TableColumn
     */
    private TableColumn getResizingColumn(JTable table, MouseEvent e, boolean needAdjust)
    {
        if ((null == table) || (null == e))
        {            
            throw new IllegalArgumentException("argument is null");
        }
        
        Point p = e.getPoint();
        int column = table.getTableHeader().columnAtPoint(p);

        // 不存在该列表头
        if (-1 == column)
        {
            return null;
        }

        JTableHeader header = table.getTableHeader();
        Rectangle r = header.getHeaderRect(column);

        if (needAdjust)
        {
            // Shrinks the cell by 3 pixels on each side, so points near either border fall outside
            // it.
            r.grow(-3, 0);
        }

        if (r.contains(p))
        { // MouseEvent must occur between certain pixels
            return null;
        }

        // Outside the inner area, the half of the cell decides which border was hit. In
        // left-to-right order, a point left of the middle means the border with the previous
        // column. For a cell from x 200 to 299 clicked at 201, the shrunk cell runs from 203 to
        // 296, the middle is 249, and the previous column is returned.
        int midPoint = r.x + r.width / 2;
        int columnIndex = 0;
        if (header.getComponentOrientation().isLeftToRight())
        {
            columnIndex = p.x < midPoint ? column - 1 : column;
        }
        else
        {
            columnIndex = p.x < midPoint ? column : column - 1;
        }

        if (columnIndex == -1)
        { // no TableColumn available to adjust
            return null;
        }

        return header.getColumnModel().getColumn(columnIndex);
    }

    /*
     * Checks whether the click lies inside a header cell, away from its borders.
     * @param e MouseEvent
     * @return boolean
     */
    private boolean isResizingColumn(JTable table, MouseEvent e)
    {
        if ((null == table) || (null == e))
        {            
            throw new IllegalArgumentException("argument is null");
        }

        Point p = e.getPoint();
        int column = table.getTableHeader().columnAtPoint(p);

        // 首列始终返回 true
        if (0 == column)
        {
            // Any click on the first column counts as inside, so it sorts even near that column's
            // borders.
            return true;
        }

        // 不存在该列表头
        if (-1 == column)
        {
            return false;
        }

        JTableHeader header = table.getTableHeader();
        Rectangle r = header.getHeaderRect(column);

        // Clicks within 3 pixels of either border fall outside the shrunk cell and return false,
        // so they do not sort.
        r.grow(-3, 0);

        if (!r.contains(p))
        { // MouseEvent must occur between certain pixels
            return false;
        }

        int midPoint = r.x + r.width / 2;
        int columnIndex = 0;
        if (header.getComponentOrientation().isLeftToRight())
        {
            columnIndex = p.x >= midPoint ? column : column - 1;
        }
        else
        {
            columnIndex = p.x >= midPoint ? column - 1 : column;
        }

        if (columnIndex == -1)
        { // no TableColumn available to adjust
            return false;
        }

        // Reaching here means the click lay in the inner part of a column other than the first.
        return true;
    }

    /**
     * This method modifies the mouse cursor.
     * @param table JTable
     * @param e MouseEvent
     */
    private void updateMouseCursor(JTable table, MouseEvent e)
    {
        if ((null == table) || (null == e))
        {            
            throw new IllegalArgumentException("argument is null");
        }

        JTableHeader header = table.getTableHeader();
        MouseMotionListener[] mouseMotionListeners = header.getMouseMotionListeners();

        if (mouseMotionListeners != null)
        {
            int length = mouseMotionListeners.length;

            for (int i = 0; i < length; i++)
            {
                // Replays the event to the header's motion listeners so they can update the cursor
                // for the new column borders.
                mouseMotionListeners[i].mouseMoved(e);
            }
        }
    }

    /**
     * This method resize column when mouse double-click column header.
     * @param e MouseEvent
     */
    private void resizeColAction(MouseEvent e)
    {
        // Uses the 3-pixel inset test, so a column is picked only when the double click lands near
        // a border.
        TableColumn tableColumn = getResizingColumn(this, e, true);
        if (tableColumn != null && canResize(this, tableColumn))
        {
            // Maps the model index back to a view index, because adjustColumnPreferredWidths reads
            // columns by view position.
            adjustColumnPreferredWidths(this, this.convertColumnIndexToView(tableColumn.getModelIndex()));
            
            // Deferred so the listeners see the header after the width change has been applied.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    BaseTable.this.updateMouseCursor(BaseTable.this, e);
                }
            });
        }
            
    }
}
