package com.huawei.iview.templates.table;

import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Custom table model to provide filtering, sorting and scroll locking on
 * table display. This class extends <code>DefaultTableModel</code>.
 * <P>
 * <code>insertRow()</code> and <code>removeRow()</code> use the displayed
 * row number, which is mapped to the underlying row through the scroll lock,
 * filter and sort orders.
 */
public class TableTemplateModel extends DefaultTableModel

{
	private ArrayList rowOrder = new ArrayList();

	private ArrayList sortedOrder = new ArrayList();

	private boolean enableSort;

	private boolean enableFilter = false;
	private ITableRowFilter membrane;

	private boolean scrollLock = false;
	private int scrollLockStartRow;
	private int frozenRowCount;

	private JTable table;			// store table for selection manipulation
	private boolean[] columnsConfigable = null;
	private int iColCount = -1;

	private boolean[] m_isbColumnVisible = null;
	private String[] columnsName = null;

	private int[] sortColumns;
	private IDataSorter dataSorter;
	private boolean sortAscending;


	public TableTemplateModel( )
	{
		// force clients use the other constructor.
		super();
		DebugTracer.trace( DebugTracer.SOFTWARE_ERROR,"TableTemplateModel","TableTemplateModel",
			"Do not call this constructor");
	}

	public TableTemplateModel( int rowNum, int colNum )
	{
		super( rowNum, colNum );
		// Every column starts visible and configurable. initColumnsConfigable allocates only once.
		for( int i = getColumnCount() - 1;i >= 0;i-- )
		{
			setColumnVisible( i, true );
			initColumnsConfigable();
		}
	}

	/** return the value in the table no matter what filter state it is
	 */
	public Object getValueAt( int row, int col )
		throws ArrayIndexOutOfBoundsException
	{
		Object value = null;
		try
		{
			value = super.getValueAt( getActualRowNumber( row ), col );
		}
		catch( ArrayIndexOutOfBoundsException exc )
		{
			DebugTracer.trace( DebugTracer.SOFTWARE_ERROR, "TableTemplateModel", "getValueAt", exc.getMessage() );
			throw exc;
		}

		return value;
	}

	public int getRowCount()
	{
		// Scroll lock takes priority over filtering, so while locked only the frozen rows count as
		// displayed.
		return ( scrollLock ? frozenRowCount : ( enableFilter ? rowOrder.size() : super.getRowCount() ) );
	}
	
	

	private void saveSortInformation( int sortColumns[], IDataSorter dataSorter , boolean isAscend)
	{
		this.sortColumns = sortColumns;
		this.dataSorter = dataSorter;
		this.sortAscending = isAscend;
	}


	/**
	 *	Perform data sorting
	 */
	public void sortTable( int viewRowIndexes[], IDataSorter data, boolean ascending )
	{

		saveSortInformation( viewRowIndexes, data, ascending );

		Object[] obj = getDataVector().toArray();
		Object[][] list = new Object[obj.length][];
		for( int i = 0;i < list.length;i++ )
			list[ i ] = ( ( Vector )obj[ i ] ).toArray();
		// Rows are copied to arrays for the sorter. A null result becomes an empty list, and
		// getActualRowNumber then leaves rows unmapped.
		sortedOrder = data.getSortedRowIndex( list, viewRowIndexes, ascending );
		if( sortedOrder == null )
			sortedOrder = new ArrayList();
		enableSort = true;

		// The filter list holds rows in sort order, so it is rebuilt after every sort.
		if( enableFilter )
		{
			rowOrder.clear();
			filterRows();
		}
	}

	/**
	 * Determine whether or not the table is scroll locked
	 * @return true if the table is scroll locked
	 */
	public boolean isScrollLocked()
	{
		return scrollLock;
	}

	/**
	 * Set this table to be scroll locked
	 */
	public void setScrollLock( boolean lock )
	{
		scrollLock = lock;
		if( !lock )
		{
			scrollLockStartRow = 0;
			frozenRowCount = 0;
		}
	}

	/**
	 * Get the row at which the scroll lock begins, from zero
	 */
	public int getScrollLockStartRow()
	{
		return scrollLockStartRow;
	}

	/**
	 * Specifies the row at which the scroll lock begins, from zero
	 */
	public void setScrollLockStartRow( int row )
	{
		scrollLockStartRow = row;
	}

	/**
	 * Get the number of frozen rows (after the scroll lock start row)
	 */
	public int getFrozenRowCount()
	{
		return frozenRowCount;
	}

	/**
	 * Specify the number of frozen rows at which the scroll lock begins.
	 * If the value provided effectively leaves 0 rows after the scroll lock
	 * starting row, then the number of rows after the scroll lock starting
	 * row will be frozen.
	 */
	public void setFrozenRowCount( int count )
	{
		int colCount = super.getRowCount();
		// colCount holds the underlying row count. A negative or too-large count freezes every row
		// after the start row: with 10 rows, start 3 and count 20, 7 rows are frozen.
		if( count < 0 || colCount <= scrollLockStartRow + count )
			frozenRowCount = colCount - scrollLockStartRow;
		else
			frozenRowCount = count;
	}

//========================================================================= Filter Methods
	/**
	 * Determines whether or not filtering is enabled
	 * @return true if filtering is enabled
	 */
	public boolean isFilterEnabled()
	{
		return enableFilter;
	}
	/**
	 * Sets whether or not filtering is enabled
	 * @param en <code>true</code> to enable filtering, <code>false</code> to disable it
	 * @param m the filter used to decide which rows are shown
	 */
	public void setFilterEnabled( boolean en, ITableRowFilter m )
	{
		membrane = m;
		// The list is cleared first so that enabling twice does not duplicate entries.
		rowOrder.clear();
		if( en )
		{
			filterRows();
		}
		enableFilter = en;
	}
	private void filterRows()
	{
		int rowCount = super.getRowCount(), row = 0;
		// One array is reused for every row, so a filter must not keep a reference to it.
		Object[] dataRow = new Object[getColumnCount()];
		for( int i = 0;i < rowCount;i++ )
		{
			// Rows are walked in sort order when sorting is on, so rowOrder keeps that order.
			// membrane must be non-null here.
			row = ( enableSort ? ( ( Integer )sortedOrder.get( i ) ).intValue(): i );
			for( int j = 0;j < dataRow.length;j++ )
				dataRow[ j ] = super.getValueAt( row, j );

			if( membrane.filter( dataRow ) )
			{
				rowOrder.add( new Integer( row ) );
			}
		}
	}

	/**
	 * This inserts the rows with no regard for the filter or the scroll.
	 */
	public void insertActualRow( int i, Vector dataRow )
		throws ArrayIndexOutOfBoundsException
	{
		super.insertRow( i, dataRow );
		// Keeps the lock start on the same data row when a row is inserted at or before it.
		if( scrollLock && scrollLockStartRow >= i )
			++scrollLockStartRow;
		newRowInserted( i );
	}

	/**
	 * Insert row into the actual row given.  If turned on, the row will
	 * be added to the filter list.
	 * @exception ArrayIndexOutOfBoundsException if filter is on and the row requested is out of range
	 */
	public void insertRow( int i, Vector dataRow )
		throws ArrayIndexOutOfBoundsException
	{
		insertActualRow( getActualRowNumber( i ), dataRow );
	}

	/**
	 * This removes the rows with no regard for the filter or the scroll.
	 */
	public void removeActualRow( int i )
		throws ArrayIndexOutOfBoundsException
	{
		// The index lists are updated before the underlying row goes, so listeners notified by
		// super.removeRow see a consistent mapping.
		rowRemoved( i );
		super.removeRow( i );
		if( scrollLock && scrollLockStartRow > i )
			--scrollLockStartRow;
	}


	/**
	 * Remove rows from the given row number.  The row number uses the
	 * displayed numbering system, so if row 2 is requested, its
	 * value in the vector table will be different than if there was no filter
	 * enabled.
	 * @exception ArrayIndexOutOfBoundsException if filter is on and the row requested is out of range
	 */
	public void removeRow( int i )
		throws ArrayIndexOutOfBoundsException
	{
		// if there is a table, then store the selected rows and replace the
		// selection in exactly the same way after removing the row.
		BitSet bs = null;
		if( table != null )
		{
			int rowCount = getRowCount();
			bs = new BitSet( rowCount );
			for( int k = 0;k < rowCount;k++ )
			{
				bs.set( k, table.getSelectionModel().isSelectedIndex( k ) );
			}

			// shift the selection of the following rows up by one
			for( int kk = i + 1 ;kk < rowCount ;kk++)
			{
				if( bs.get(kk) )
				{
					bs.set(kk-1, true);
				}
				else
				{
					bs.clear(kk-1);
				}
			}
		}
	


		removeActualRow( getActualRowNumber( i ) );
		if( bs != null )
		{
			ListSelectionModel m = table.getSelectionModel();
			int selectionMode = m.getSelectionMode();
			m.clearSelection();
			
			// Multiple interval mode is set for a moment so that a non-contiguous selection can be
			// restored; the previous mode is put back afterwards.
			m.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
			int rowCount = getRowCount();
			for( int k = 0;k < rowCount;k++ )
			{
				if( bs.get( k ) )
			    {
					m.addSelectionInterval( k, k );
			    }
			}
			m.setSelectionMode( selectionMode );
		}
	}

	/**
	 * Set the table used for this model.
	 */
	public void setTable( JTable table )
	{
		this.table = table;
	}

	/**
	 * Updates the list to add a new row to the list
	 */
	private void newRowInserted( int i )
	{
		int rowCount;
		rowCount = 0;

		// make sure the sorting order is ok if necessary
		if( enableSort )
		{
			// Stored underlying indexes at or after i move down one place to follow the inserted
			// row. The new row goes at the end of the sort order.
			rowCount = sortedOrder.size();
			for( int j = 0;j < rowCount;j++ )
			{
				if( ( ( Integer )sortedOrder.get( j ) ).intValue() >= i )
					sortedOrder.set( j, new Integer( ( ( Integer )sortedOrder.get( j ) ).intValue() + 1 ) );
			}
			sortedOrder.add( new Integer( i ) );
		}

		// make sure the filtering order is ok, if necessary
		if( enableFilter )
		{
			rowCount = rowOrder.size();
			// bump up all rows >= to old one
			for( int j = 0;j < rowCount;j++ )
			{
				if( ( ( Integer )rowOrder.get( j ) ).intValue() >= i )
					rowOrder.set( j, new Integer( ( ( Integer )rowOrder.get( j ) ).intValue() + 1 ) );
			}

			Object[] dataRow = new Object[getColumnCount()];
			for( int j = 0;j < dataRow.length;j++ )
				dataRow[ j ] = super.getValueAt( i, j );
			if( membrane.filter( dataRow ) )
			{
				// The new index goes after every listed row that comes before it, or at the end
				// when sorting is on, matching its place in the sort order.
				int pos = 0;
				if( enableSort )
					pos = rowCount;
				else
					while( pos < rowCount && ( ( Integer )rowOrder.get( pos ) ).intValue() < i )
						pos++;
				rowOrder.add( pos, new Integer( i ) );
			}
		}
	}

	/**
	 * Updates the lists to remove a row from the list
	 */
	private void rowRemoved( int i )
	{
		int rowCount, index = 0;

		// make sure the sorting order is ok if necessary
		if( enableSort )
		{
			index = sortedOrder.indexOf( new Integer( i ) );
			sortedOrder.remove( index );
			rowCount = sortedOrder.size();
			for( int j = 0;j < rowCount;j++ )
			{
				if( ( ( Integer )sortedOrder.get( j ) ).intValue() >= i )
					sortedOrder.set( j, new Integer( ( ( Integer )sortedOrder.get( j ) ).intValue() - 1 ) );
			}
		}

		// make sure the filtering order is ok if necessary
		if( enableFilter )
		{
			// A row that failed the filter is not in rowOrder, so a missing index is allowed here.
			index = rowOrder.indexOf( new Integer( i ) );
			if( index >= 0 )
				rowOrder.remove( index );
			rowCount = rowOrder.size();
			//bump down all rows >= to old one
			for( int j = 0;j < rowCount;j++ )
			{
				if( ( ( Integer )rowOrder.get( j ) ).intValue() >= i )
					rowOrder.set( j, new Integer( ( ( Integer )rowOrder.get( j ) ).intValue() - 1 ) );
			}
		}

	}

	/** Sets the value in the table, but with respect to the actual
	 * rows so that, if filtering is enabled, it looks at the correct row.
	 *
	 */
	public void setValueAt( Object obj,
		int row,
		int col )
		throws ArrayIndexOutOfBoundsException
	{
		try
		{
			int newRow = getActualRowNumber( row );
			super.setValueAt( obj, newRow, col );
			fireTableCellUpdated( row,col );
			if( enableFilter )
			{
				Object[] dataRow = new Object[getColumnCount()];
				for( int j = 0;j < dataRow.length;j++ )
					dataRow[ j ] = super.getValueAt( newRow, j );
				boolean include = membrane.filter( dataRow );
				Integer intIndex = new Integer( newRow );
				boolean inside = rowOrder.contains( intIndex );
				// Membership is checked again after each edit. A row that now passes is appended
				// at the end, not at its sorted position. Passing an Integer makes remove() drop
				// by value, not by position.
				if( include && !inside )
					rowOrder.add( intIndex );
				else if( !include && inside )
					rowOrder.remove( intIndex );
			}
		}
		catch( ArrayIndexOutOfBoundsException exc )
		{
			DebugTracer.trace( DebugTracer.SOFTWARE_ERROR, "TableTemplateModel", "setValueAt", exc.getMessage() );
			throw exc;
		}
	}

	/**
	 * Add a row to the end of this table.  If filtering is enabled and
	 * the row passes the filter, it is added to the filtered rows.
	 */
	public void addRow( Vector row )
	{
		boolean filtering = enableFilter;
		// Filtering is off while the base class inserts, since it counts rows through getRowCount.
		enableFilter = false;
		try
		{
			super.addRow( row );
		}
		finally
		{
			enableFilter = filtering;
		}
		if( enableSort )
		{}

		// no matter where it is, the row is always added at the end.
		if( enableFilter && row != null )
		{
			// The filter is applied to the passed vector. The new row's underlying index is always
			// the last one.
			if( membrane.filter( row.toArray() ) )
				rowOrder.add( new Integer( super.getRowCount() - 1 ) );
		}
	}


	public void setDataVector( Object[][] newData )
	{
		setDataVector( DefaultTableModel.convertToVector( newData ) );
	}


	public void setDataVector( Vector aData )
	{
		// Filter, scroll lock and sorting are reset first so that removeRow indexes match the
		// underlying rows. The saved sort settings survive, so the sort is applied again after
		// loading.
		rowOrder.clear();
		membrane = null;
		enableFilter = false;
		scrollLock = false;
		disableSorting();

		// remove all the rows. Fine because filter is nonexistent
		for( int i = getRowCount() - 1;i >= 0;i-- )
		{
			removeRow( i );
		}

		
		int j = aData.size();
		for( int i = 0;i < j;i++ )
		{
			addRow( ( Vector )aData.elementAt( i ) );
		}

		// reenable sorting!
		if( sortColumns != null )
		{
			sortTable( sortColumns, dataSorter, sortAscending );
		}
		
	}


	/**
	 * Remove sorting from this table model
	 */
	public void disableSorting()
	{
		enableSort = false;
		sortedOrder.clear();
	}

	public Object getActualValueAt( int r, int c )
	{
		return super.getValueAt( r, c );
	}

	public void setActualValueAt( Object obj,
		int r,
		int c )
	{
		super.setValueAt( obj, r, c );
	}

	public int getActualRowCount()
	{
		return super.getRowCount();
	}

	/**
	 * Adjusts the row number to make sure it is correct for filtering and sorting
	 */
	private int getActualRowNumber( int row )
	{
		// Maps a displayed row to an underlying row: add the scroll lock offset, then look up the
		// filter list, or else the sort list. With start row 2, displayed row 1 becomes index 3 of
		// rowOrder. The filter list takes priority because it is already built in sorted order.
		if( scrollLock )
			row += scrollLockStartRow;
		row = ( enableFilter ? ( ( Integer )rowOrder.get( row ) ).intValue(): ( ( enableSort && sortedOrder.size() > row )
		? ( ( Integer )sortedOrder.get( row ) ).intValue(): row ) );
		return row;
	}

	public boolean[] getColumnsVisible()
	{
		if( m_isbColumnVisible == null )
		{
			AssertColumnVisible();
		}

		return m_isbColumnVisible;
	}

	public boolean[] getColumnsConfigable()
	{
		if( columnsConfigable == null )
		{
			initColumnsConfigable();
		}
		else
		{ // the column count may have changed
			checkColumns();
		}

		// The internal array is returned, so changing it changes the model.
		return columnsConfigable;
	}


	public void setColumnsVisible( boolean[] isbColVisible )
	{
		// An array of the wrong length is ignored. The passed array itself is stored.
		if( isbColVisible.length == getColumnCount() )
			this.m_isbColumnVisible = isbColVisible;
	}

	public String[] getColumnsName()
	{
		// Names are cached and rebuilt only when the column count changes.
		if( columnsName == null || columnsName.length != getColumnCount() )
		{
			columnsName = new String[ getColumnCount() ];
			for( int i = 0;i < columnsName.length;i++ )
			{
				columnsName[ i ] = getColumnName( i );
			}
		}
		return columnsName;
	}

	public void setColConfigable( int index, boolean isCofigable )
	{
		iColCount = getColumnCount();
		// Out-of-range indexes are ignored. The array is sized to the current column count before
		// writing.
		if( index >= iColCount || index <= -1 )
		{
			return;
		}

		if( columnsConfigable == null )
		{
			initColumnsConfigable();
		}
		else
		{
			checkColumns();
		}
		columnsConfigable[ index ] = isCofigable;
	}

	public void setColsConfigable( boolean[] isColsConfigable )
	{
		if( isColsConfigable.length == getColumnCount() )
			this.columnsConfigable = isColsConfigable;
	}

	public void initColumnsConfigable()
	{
		if( columnsConfigable == null )
		{
			columnsConfigable = new boolean[ getColumnCount() ];
			for( int i = 0;i < columnsConfigable.length;i++ )
			{
				columnsConfigable[ i ] = true;
			}
		}
	}
	/**
	 * When colume added or removed, as a result, the size of
	 * column array ( columnsConfigable ) could become difference.
	 */
	public void checkColumns()
	{
		// compare
		if( columnsConfigable.length != getColumnCount() )
		{
			iColCount = getColumnCount();
			boolean[] booleanArray = new boolean[ iColCount ];
			int size = columnsConfigable.length < iColCount ? columnsConfigable.length : iColCount;
			System.arraycopy( columnsConfigable, 0, booleanArray, 0, size ); //new array

			columnsConfigable = booleanArray;
		}
	}

	/**
	 * Set the column show or not.
	 */
	public void setColumnVisible( int index, boolean isVisible )
	{
		AssertColumnVisible();

		if( iColCount != getColumnCount() ){
			iColCount = getColumnCount();
		}
		
		if( index >= iColCount ){
			return;
		}
		m_isbColumnVisible[ index ] = isVisible;
	}

	/**
	 * Initial or synchronize the boolean [].
	 */
	public void AssertColumnVisible()
	{
		if( m_isbColumnVisible == null )
		{
			m_isbColumnVisible = new boolean[ getColumnCount() ];
			for( int i = m_isbColumnVisible.length - 1;i >= 0;i-- )
			{
				m_isbColumnVisible[ i ] = true;
			}
		}
		else
		{
			// Existing visibility flags are kept on resize. Added columns start hidden, unlike the
			// all-true first fill.
			if( m_isbColumnVisible.length != getColumnCount() )
			{
				int newlen = getColumnCount();
				boolean[] booleanArray = new boolean[ newlen ];
				int copylen = m_isbColumnVisible.length < newlen ? m_isbColumnVisible.length : newlen;
				System.arraycopy( m_isbColumnVisible, 0, booleanArray, 0, copylen ); //new array

				m_isbColumnVisible = booleanArray;
			}
		}
	}
}
