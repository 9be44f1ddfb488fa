package com.huawei.iview.templates.basictable;

/**
 * <p>
 * This class store the display information of column both the <code>BasicTable</code> and
 * <code>CustomizeDialog</code> need.
 * <p>
 * The information include: identifier, colName, state, colWidth and index. The identifier is the id of a
 * column, it will not display. The colName is the name of a column which will be displayed on the
 * CustomizeDialog and used to create a column on BasicTable. The state is the state of the column,
 * it can control the display of the column on BasicTable. Each column must war with an instance
 * of this class, as a result, identifier and colName can not be null, state must be one of the
 * 'ColumnInformation.VISIBLE_*' flags. colWidth can be set arbitrary value by user.
 * 
 * @see CustomizeDialog , BasicTable
 */
public class ColumnInformation implements Comparable {
	/**
	 * Column display flag: Normal display.
	 */
	public static final int VISIBLE_SHOW = 0;

	/**
	 * Column display flag: Hidden.
	 */
	public static final int VISIBLE_HIDE = 1;

	/**
	 * Column display flag: Normal display, not followed by column index swap.
	 */
	public static final int VISIBLE_ALWAYS_SHOW = 2;

	/**
	 * Column display flag: Hidden, default hide status, not followed by column index swap.
	 */
	public static final int VISIBLE_ALWAYS_HIDE = 3;

    /**
     * Column display flag: Normal display, not followed by column index swap, but followed by configuration file when change.
     * This is for two or more columns write a same column in configuration file.
     */
    public static final int VISIBLE_ALWAYS_SHOW_NOINDEX_CHANGE = 4;
    
	/**
	 * Column ID, used to identify the column, can't display, internal use only.
	 */
	private Object identifier;
	
	/**
	 * Column name, used to display
	 */
	private String colName;

	/**
	 * Column state, identified the display state of the column.
	 */
	private int state;

	/**
	 * Column width.
	 * 
	 * @see BasicTable, CustomizeDialog
	 */
	private int colWidth;
	
	/**
	 * Column Index.
	 */
	private int index;
	
    /**
     * Null identifier or colName throws IllegalArgumentException, as does any state outside the
     * five flags. colWidth and index are stored unchecked, so negative values are accepted.
     */
    public ColumnInformation(Object identifier, String colName, int state, int colWidth, int index) {
		if (identifier == null || colName == null)
			throw new IllegalArgumentException("identifier or colName can not be null.");

		// Each flag is tested by name rather than as a range, so adding a new flag means extending
		// this test and its message too.
		if (state != VISIBLE_SHOW && state != VISIBLE_HIDE && state != VISIBLE_ALWAYS_SHOW && state != VISIBLE_ALWAYS_HIDE && state != VISIBLE_ALWAYS_SHOW_NOINDEX_CHANGE)
			throw new IllegalArgumentException("state must be one of 'VISIBLE_SHOW'、'VISIBLE_HIDE'、'VISIBLE_ALWAYS_SHOW' or 'VISIBLE_ALWAYS_HIDE'or 'VISIBLE_ALWAYS_SHOW_NOINDEX_CHANGE'.");

		this.identifier = identifier;
		this.colName = colName;
		this.state = state;

		this.colWidth = colWidth;
		this.index = index;
	}

	/**
	 * Override
	 */
	public int compareTo(Object o) {
		// Columns are ordered by index alone, so two columns with the same index compare as equal
		// whatever their identifier or name. Sorting a list of these gives index order. A null or
		// foreign argument throws IllegalArgumentException, not ClassCastException.
		if (!(o instanceof ColumnInformation)) {
            throw new IllegalArgumentException("o must be ColumnInformation type.");
        }
		int index = ((ColumnInformation)o).getIndex();	
		// Explicit comparisons rather than subtracting the indexes keep the result correct even
		// for indexes far enough apart to overflow int, such as Integer.MIN_VALUE against 1.
		if (this.getIndex() > index){
			return 1;
		}
		if (this.getIndex() < index){
			return -1;
		}
		return 0;
	}

	/**
	 * Set the identifier of the column.
	 * 
	 * @param identifier
	 *            the identifier of the column.
	 */
	public void setIdentifier(Object identifier) {
		this.identifier = identifier;
	}

	/**
	 * Returns the identifier of the column.
	 * 
	 * @return the identifier of the column.
	 */
	public Object getIdentifier() {
		return identifier;
	}

	/**
	 * Set the name of the column.
	 * 
	 * @param colName
	 *            the name of the column.
	 */
	public void setColName(String colName) {
		this.colName = colName;
	}

	/**
	 * Returns the name of the column.
	 * 
	 * @return the name of the column.
	 */
	public String getColName() {
		return colName;
	}

	/**
	 * Set the state of the column, must be one of 'VISIBLE_SHOW'、'VISIBLE_HIDE'、'VISIBLE_ALWAYS_SHOW'、'VISIBLE_ALWAYS_HIDE'or 'VISIBLE_ALWAYS_SHOW_NOINDEX_CHANGE'.
	 * 
	 * @see BasicTable
	 * 
	 * @param state
	 *            the state of the column.
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Get the state of the column, it may be 'VISIBLE_SHOW'、'VISIBLE_HIDE'、'VISIBLE_ALWAYS_SHOW'、'VISIBLE_ALWAYS_HIDE'or 'VISIBLE_ALWAYS_SHOW_NOINDEX_CHANGE'.
	 * 
	 * @return the state of the column.
	 */
	public int getState() {
		return state;
	}

	/**
	 * Set the width of the column.
	 * 
	 * @param colWidth
	 *            the width of the column.
	 */
	public void setColWidth(int colWidth) {
		this.colWidth = colWidth;
	}

	/**
	 * Get the width of the column.
	 * 
	 * @return the width of the column.
	 */
	public int getColWidth() {
		return colWidth;
	}

	/**
	 * Set the index of the column.
	 * 
	 * @param index
	 *            the index of the column.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Get the index of the column.
	 * 
	 * @return the index of the column.
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Override
	 */
	public String toString() {
		// Only the display name is returned, so any component that renders this object through
		// toString shows colName and never the identifier.
		return colName;
	}
}
