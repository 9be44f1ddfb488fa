package com.huawei.iview.templates.pagedtable;

import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.beans.SortableTableHeaderRenderer;
import com.huawei.iview.templates.beans.TableColumnSortable;
import com.huawei.iview.templates.print.SaveAndPrintParameters;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.BoundedRangeModel;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * PagedTable shows the data of a paged (large-volume) table model.
 * Sortable columns can be sorted by clicking their headers, and the set of
 * displayed columns can be configured through a header popup menu.
 */
public class PagedTable extends InmTable implements TableColumnSortable
{

	public static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.templates.pagedtable.Res");

	private PagedTableModel tableModel = null;

	protected PageTableScrollPane scrollPane = null;

	private String sFilePath = null ;         //File path
	private String fileNameEnd = null ;         //File extension
	private SaveAndPrintInmTableTask saveAndPrintTask = null;

	/**
	 * Sort status: ascending
	 */
	public static final int ASCENDING_SORT = 1;

	/**
	 * Sort status: descending
	 */
	public static final int DESCENDING_SORT = -1;

	/**
	 * Sort status: not sorted
	 */
	public static final int NONE_SORT = 0;

	/**
	 * Current sorting status
	 */
	private int sortStatus = NONE_SORT;

	/**
	 * Model index of the sorted column
	 */
	private int sortedColumn = 0;
	/**
	 * Display Column
	 */
	private boolean[] bShowingColumn = null;

	/**
	 * Popup Menu
	 */
	private JPopupMenu commonPopupMenu = null;

	private JMenuItem columnMenuItem = null;

	/**
	 * Whether allow to set column's displaying
	 */
	private boolean isShowConfig = true;

	/**
	 * Default maximum number of records per saved or printed file
	 */
	public static final int MAX_REC_COUNT_PERFILE = 20000;
	private int maxRecordsCountPerFile = MAX_REC_COUNT_PERFILE;

	/**
	 * PagedTable Constructor
	 */
	public PagedTable(PagedTableModel tableModel)
	{
		super(tableModel);
		this.tableModel = tableModel;
		//Allowing the switch of rows not to be flickered.
		this.setDoubleBuffered(true);
		this.setModel(tableModel);
		tableModel.setPagedTable(this);
		//The drag-and-drop function of the header is prohibited.
		this.getTableHeader().setReorderingAllowed(false);
		this.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		//Column visibility setup:
		if (tableModel.getColunmShowing() != null && tableModel.getColunmShowing().length > 0)
		{
			setColumnShowingEnable(tableModel.getColunmShowing());
			this.getTableHeader().addMouseListener(new MouseAdapter()
			{
				public void mousePressed(MouseEvent event)
				{
					if (SwingUtilities.isRightMouseButton(event) && isShowConfig())
					{
						showCommonMenu(event);
					}
				}
			});
		}

		//Heading mouse listeners added.
		this.getTableHeader().addMouseListener
			(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent event)
				{
					// Only a left-button click sorts.
					if ((event.getModifiers() & event.BUTTON1_MASK) != 0)
					{
						columnSelected(event);
					}
				}
			});
	}


	/**
	 * Display the changes of the range value of the ScrollBar on the table.
	 * 
	 * @param e
	 */
	public void viewChanged(ChangeEvent e, JViewport viewport)
	{
		if (viewport != null)
		{
			java.awt.Point p;
			BoundedRangeModel rangeModel = (BoundedRangeModel)e.getSource();
			p = viewport.getViewPosition();
			// Only the vertical position follows the range model's value. The horizontal position
			// of the viewport is kept.
			p.y = rangeModel.getValue();
			viewport.setViewPosition(p);
		}
	}

	/**
	 * @param sortIndex
	 */
	public void setSortingColumn(int sortIndex)
	{
		sortedColumn = sortIndex;
	}

	/**
	 * set whether allow to set configuration
	 * @param isShow 
	 */
	public void setShowConfig(boolean isShow)
	{
		this.isShowConfig = isShow;
	}

	/**
	 * @return whether column configuration is allowed
	 */
	public boolean isShowConfig()
	{
		return isShowConfig;
	}

	/**
	 * Scrolls up by one increment without going below the minimum of the scroll bar.
	 */
	public void rollUpOneRow()
	{
		JScrollBar verticalScrollBar = getScrollPane().getInmVerticalScrollBar();
		// Near the top this moves to the minimum instead of stopping short of it.
		if (verticalScrollBar.getValue() - getScrollPane().getscrollIncrement() >=
				verticalScrollBar.getMinimum())
		{
			verticalScrollBar.setValue(verticalScrollBar.getValue()
				- getScrollPane().getscrollIncrement());
		}
		else 
	    {
	        verticalScrollBar.setValue( verticalScrollBar.getMinimum());
	    }
	}

	/**
	 * Scrolls down by one increment if that does not exceed the maximum of the scroll bar.
	 */
	public void rollDownOneRow()
	{
		JScrollBar verticalScrollBar = getScrollPane().getInmVerticalScrollBar();
		// Unlike rolling up, this does nothing when one increment would pass the maximum, so it
		// does not clamp to the end.
		if (verticalScrollBar.getValue() + getScrollPane().getscrollIncrement() <=
				verticalScrollBar.getMaximum())
		{
			verticalScrollBar.setValue(verticalScrollBar.getValue()
				+ getScrollPane().getscrollIncrement());
		}
	}

	/**
	 * Scrolls the table to the given row.
	 */
	public void scrollToRow(int row)
	{
		getScrollPane().scrollToRow(row);
	}

	/**
	 * Get the background thread that manages saving and printing tasks
	 * @return background thread
	 */
	public SaveAndPrintInmTableTask getSaveAndPrintTask()
	{
		return saveAndPrintTask;
	}

	/**
	 * Handles a click on the table header: sorts the clicked column,
	 * toggling the order if it is already the sorted column.
	 * @param event 
	 */
	final void columnSelected(MouseEvent event)
	{
		if (tableModel.getRowCount() == 0)

		{

			return;

		}

		//Security checks Sorting is not possible while the column is resizing.

		if (getResizingColumn(PagedTable.this, event) != null)

		{

			return;

		}

		// Column View

		int viewIndex = this.getTableHeader().columnAtPoint(event.getPoint());

		// Column Model

		int columnIndex = this.convertColumnIndexToModel(viewIndex);

		// A point outside every column gives view index -1, and that converts to a negative model
		// index.
		if (columnIndex < 0)

		{

			DebugTracer.trace("Error:InmPagedTable columnSelected column index < 0" + String.valueOf(String.valueOf(viewIndex)));

			return;

		}

		ColumnInfo columnInfo = tableModel.getColumnInfo(columnIndex);

		if (columnInfo == null)

		{

			DebugTracer.trace("Error: InmPagedTable columnSelected(): columnInfo == null");

			return;

		}

		// Ignore columns that are not sortable.

		if (!columnInfo.getSortable())

		{

			return;

		}

		// Clicking the column that is already sorted flips its order. If the status is still
		// NONE_SORT it becomes ascending. A different column always
		// starts ascending.
		if (sortedColumn == columnIndex)

		{

			if (sortStatus == ASCENDING_SORT)

			{

				sortStatus = DESCENDING_SORT;

			}

			else

			{

				sortStatus = ASCENDING_SORT;

			}

		}

		else

		{

			sortedColumn = columnIndex;

			sortStatus = ASCENDING_SORT;

		}

		// The model does the sorting. The header is repainted afterwards so the sort renderer
		// shows the new status.
		tableModel.sortLog(columnIndex, (sortStatus == ASCENDING_SORT));

		getTableHeader().repaint();

		return;
	}


	/**
	 * <b>Sample code:</b>
	 * <pre>
	 * <blockquote style="color: gray">
	 * TableColumn resizingColumn = getResizingColumn(table, e);
	 * </blockquote>
	 * </pre>
	 * Returns the column being resized by a header mouse event, if any.
	 * @param table the table
	 * @param e the header mouse event
	 * @return the column being resized, or null if the event is not on a column border
	 */
	private TableColumn getResizingColumn(JTable table, MouseEvent e)
	{
		if ((table == null) || (e == null))

		{

			throw new IllegalArgumentException("argument is null");

		}

		Point p = e.getPoint();

		/*
		 * 

		 * Returns -1 if the coordinate outside of the JTable Bound

		*/

		int index = table.getTableHeader().columnAtPoint(p);

		if (index == -1)

		{

			return null;

		}

		JTableHeader header = table.getTableHeader();

		int column = -1;

		Rectangle r = header.getHeaderRect(index);

		// Shrinks the header cell by 3 pixels on each side, so a point within 3 pixels of either
		// edge counts as a column border. Example: a cell at x=100, width 80 becomes x=103, width
		// 74, and a press at x=101 falls outside it.
		r.grow(-3, 0);

		//Points inside the shrunk header cell are not on a border, so no resizing.

		if (r.contains(p))
		{
			return null;
		}

		// The half of the cell that was hit picks which border is meant. With the 74-wide cell at
		// x=103 the midpoint is 140, so in left-to-right order x=101 means the border with the
		// previous column (index - 1).
		int midPoint = r.x + r.width / 2;

		if (header.getComponentOrientation().isLeftToRight())
		{

			column = p.x < midPoint ? index - 1 : index;

		}

		else
		{

			column = p.x < midPoint ? index : index - 1;

		}

		// The outer edge of the first column has no column before it, so it is not treated as a
		// resize handle.
		if (column == -1)
		{
			return null;
		}

		return header.getColumnModel().getColumn(column);

	}


	/**
	 * @param index Selected column
	 * @return whether the column can be sorted
	 */
	public boolean isColumnSortable(int index)
	{
		int columnIndex = this.convertColumnIndexToModel(index);

		ColumnInfo columnInfo = tableModel.getColumnInfo(columnIndex);

		if (columnInfo == null)
		{
			DebugTracer.trace("Error:InmPagedTable isColumnSortable() columnInfo = null, column id is: " + String.valueOf(String.valueOf(index)));

			return false;
		}

		return columnInfo.getSortable();
	}


	/**
	 * @param index Selected column
	 * @return Return the status of the column sort
	 */
	public int getColumnState(int index)
	{
		int columnIndex = this.convertColumnIndexToModel(index);

		// sortedColumn starts at 0, so column 0 reports sortStatus, which is NONE_SORT until a
		// sort is made.
		if (columnIndex == sortedColumn )

		{

			return sortStatus;

		}

		return NONE_SORT;
	}

	/**
	 * Set the sort status
	 * @param status
	 */
	public void setSortingStatus(int status)
	{
		sortStatus = status;
	}

	/**
	 * @return  the bShowingColumn list
	 */
	public boolean[] getShowingColumn()
	{
		return bShowingColumn;
	}

	/**
	 * Display the Pop-up menu on the table header.
	 * @param event The event that triggered the menu.      
	 */
	final void showCommonMenu(MouseEvent event)
	{
		//If you have created a menu, do not create one.
		if (columnMenuItem == null || commonPopupMenu == null)
		{
			this.columnMenuItem = new JMenuItem(res.getString("Config"));
			columnMenuItem.setMnemonic('C');
			commonPopupMenu = new JPopupMenu();
			columnMenuItem.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						configMenuItem_Action();
					}
				});
			commonPopupMenu.add(columnMenuItem);
		}
		ScreenToolKit.showPopupMenu(commonPopupMenu, event);
	}

	/**
	 * Shows the column configuration dialog from the popup menu item.
	 */
	protected void configMenuItem_Action()
	{
		JFrame frame = FrameworkUtilities.getMainFrame();
		Dialog dialog = new ShowColumnSetDialog(this, frame);
		ScreenToolKit.centerLocateToScreen(dialog);
		dialog.show();
	}

	/**
	 * @param bShowingColumn boolean[]
	 */
	public void setColumnShowingEnable(boolean[] bShowingColumn)
	{
		// A null or empty array leaves the current columns and the stored array unchanged.
		if (bShowingColumn == null || bShowingColumn.length == 0)
			return;

		int ii;
		this.bShowingColumn = bShowingColumn;

		TableColumnModel tableColumnModel = this.getColumnModel();

		//Delete existing columns
		while (tableColumnModel.getColumnCount() != 0)
		{
			tableColumnModel.removeColumn(tableColumnModel.getColumn(0));
		}

		ColumnInfo columnInfo = null;
		TableColumn tableColumn = null;
		//Header renderer that shows the sort state
		SortableTableHeaderRenderer sortRenderer = new SortableTableHeaderRenderer();
		// The array is indexed in step with allColumnInfoList, so it must not be longer than that
		// list.
		for (ii = 0; ii < bShowingColumn.length; ii++)
		{
			columnInfo = (ColumnInfo)tableModel.allColumnInfoList.get(ii);
			if (bShowingColumn[ii])
			{
				// The column is created with model index ii, so a visible column still reads its
				// data from its original model position when earlier columns are hidden.
				tableColumn = new TableColumn(ii);
				tableColumn.setPreferredWidth(columnInfo.getColumnWidth());
				tableColumn.setHeaderValue(columnInfo.getColumnName());
				tableColumnModel.addColumn(tableColumn);

				if (columnInfo.getSortable())
				{
					tableColumn.setHeaderRenderer(sortRenderer);
				}
			}

			// Visibility is recorded on every ColumnInfo, including hidden ones, so the model
			// knows the full current selection.
			columnInfo.setVisible(bShowingColumn[ii]);
		}
	}

	/**
	 * Set Scrollpane
	 * @param scrollPane
	 */
	public void setTableScrollPane(PageTableScrollPane scrollPane)
	{
		this.scrollPane = scrollPane;
	}

	public int getCurrentRow()
	{
		// setTableScrollPane must have been called first, because scrollPane starts out null.
		return scrollPane.getCurrentRow();
	}

	public PageTableScrollPane getScrollPane()
	{
		return scrollPane;
	}

	/**
	 * Saves the table data to a file.
	 */
	public boolean saveTable(Component parent, String fileType, String defaultXslPath,
		String defaultFilePath, String titleOfTable, int fromRecord, int toRecord)
	{
		return saveTable(parent, fileType, false, defaultXslPath, defaultFilePath, titleOfTable,
			fromRecord, toRecord);
	}

	public boolean saveTable(Component parent, String fileType, boolean isOpenFileAfterSave,
		String defaultXslPath, String defaultFilePath, String titleOfTable, int fromRecord,
		int toRecord)
	{
		SaveAndPrintParameters params = new SaveAndPrintParameters(this, parent, fromRecord,
				toRecord, defaultXslPath, titleOfTable, defaultFilePath,
				fileType, isOpenFileAfterSave);

		return saveTable(params);
	}

	public boolean saveTable(SaveAndPrintParameters params)
	{
		//		need time to perform the task, independent background threads
		saveAndPrintTask = params.initPagSaveTask();
		if (saveAndPrintTask == null)
		{
			return false;
		}

		//		Set up the result file's record limit
		saveAndPrintTask.setMaxRecordsCountPerFile(maxRecordsCountPerFile);

		return saveAndPrintTask.startTask();
	}

	/**
	 * Prints the table data.
	 */
	public boolean printTable(Component parent, String defaultXslPath, String defaultFilePath,
		String titleOfTable, int fromRecord, int toRecord)
	{
		SaveAndPrintParameters params = new SaveAndPrintParameters(this, parent, fromRecord,
				toRecord, defaultXslPath, titleOfTable, defaultFilePath, "", false); // fileType

		return printTable(params);
	}

	/**
	 * @param params 
	 */
	public boolean printTable(SaveAndPrintParameters params)
	{
		//		Background thread to perform printing tasks
		saveAndPrintTask = params.initPagPrintTask();
		if (saveAndPrintTask == null)
		{
			return false;
		}

		//		Set up the printing file's record limit.
		saveAndPrintTask.setMaxRecordsCountPerFile(maxRecordsCountPerFile);

		return saveAndPrintTask.startTask();
	}

	/**
	 * Set up the limit for the records of each export or print file.
	 * @param maxRecordCount 
	 */
	public void setMaxRecordsCountPerFile(int maxRecordCount)
	{
		// A new limit affects only tasks started after this call.
		maxRecordsCountPerFile = maxRecordCount;
	}
}
