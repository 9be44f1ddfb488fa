package com.huawei.iview.templates.extendedtable;

import com.huawei.iview.templates.textfield.ipaddress.IPv6Address;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/** 
 * <P>
 * This is similar to <code>DefaultTableCellRenderer</code>. It implements the <code>TableCellRenderer</code>
 * interface.
 */
public class IPv6CellRenderer extends DefaultTableCellRenderer {
	/**
     * This is a public static final attribute. It is the value of the "mode" attribute. IPv6 address 
     * will be showed as IPv6 address.
	 */
	public static final int MODE_BASIC = 0;
	/**
     * This is a public static final attribute. It is the value of the "mode" attribute. IPv6 address 
     * will be showed as network prefix.
	 */
	public static final int MODE_PREFIX = 1;
	/**
     * This is a public static final attribute. It is the value of the "mode" attribute. IPv6 address 
     * will be showed as embeddedIPv4 address.
	 */
	public static final int MODE_IPv6_4 = 2;

	/**
     * This private attribute indicates it is basic IPv6 address or network prefix or embeddedIPv4 address.
	 */
	private int mode = MODE_BASIC;

	/**
     * This private attribute indicates it should be shortened as the abbreviatory form.
	 */
	private boolean trimZero = false;
	/**
     * This private attribute indicates whether the address should be shortened as the double-colon form.
	 */
	private boolean useDoubleColon = false;

	/** 
     * This method sets the address mode of the cellrenderer.
	 *
	 * @param mode --
     * <code>MODE_BASIC</code> means show it as IPv6 address;<br>
     * <code>MODE_PREFIX</code> means show it as network prefix;<br>
     * <code>MODE_IPv6_4</code> means show it as embeddedIPv4 address;
	 */
	public void setAddressMode(int mode) {
		// Only the three mode constants are accepted, so every address this renderer formats gets
		// a mode it defines.
		if (mode != MODE_BASIC && mode != MODE_PREFIX 
				&& mode != MODE_IPv6_4) {
			throw new IllegalArgumentException(
					"mode must be one of the 'MODE_BASIC'、'MODE_PREFIX' or 'MODE_IPv6_4 '.");
		}

		this.mode = mode;
	}

	/** 
     * This method specifies whether only the zero item in the start position of the 
     * IPv6 address section should be omitted.
	 *
	 * @param trimZero if set <code>true</code>,for each section, only the first zero item should be 
     * omitted 'hh::000n/p'(invalid type),'hh:000n:/p' is correct.
	 */
	public void useAbbreviatory(boolean trimZero) {
		// The one-argument form always turns the double-colon form off.
		useAbbreviatory(trimZero, false);
	}

	/** 
     * This method specifies whether the zero items should be omitted.
	 *
	 * @param trimZero if sets <code>true</code>,for each section, only the first zero item should be 
     * omitted 'hh::000n/p'(invalid type),'hh:000n:/p' is correct, 
	 * @param useDoubleColon if sets <code>true</code>,the omitting becomes the double colon format.
	 */
	public void useAbbreviatory(boolean trimZero, boolean useDoubleColon) {
		this.trimZero = trimZero;
		this.useDoubleColon = useDoubleColon;
	}

	/**
     * Returns the default table cell renderer.
     *
     * @param table  the <code>JTable</code>
     * @param value  the value to acquire a <code>Component</code> which can render the value for.
     *               When the value is not instance of <code>IPv6Address</code> the renderer will
     *               only call perant's method.
     * @param isSelected  specifies the cell is selected or not
     * @param hasFocus if true, render cell appropriately.
     * @param row  the row of the cell to render, where 0 is the first row
     * @param column  the column of the cell to render, where 0 is the first column
     * @return the default table cell renderer  
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean,
     *      boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, 
			boolean isSelected, boolean hasFocus, int row, int column) {
		// Values that are not IPv6Address, null included, go through the plain
		// DefaultTableCellRenderer path and ignore mode and abbreviation.
		if (!(value instanceof IPv6Address)) {
			return super.getTableCellRendererComponent
		      	(table, value, isSelected, hasFocus, row, column);
		}

		// Colours and border are set by hand because the parent renderer is skipped for addresses.
		if (isSelected) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		} else {
			setBackground(table.getBackground());
			setForeground(table.getForeground());
		}

		if (hasFocus) {
			setBorder( UIManager.getBorder("Table.focusCellHighlightBorder") );
		} else {
			setBorder(noFocusBorder);
		}

		// The font comes from the look and feel, not table.getFont(), so a font set on the table
		// does not reach address cells.
		setFont( UIManager.getFont("Table.font") );

		((IPv6Address)value).setAddressMode(mode);
		((IPv6Address)value).useAbbreviatory(trimZero, useDoubleColon);

		// Before toString formats it, the renderer's mode and abbreviation settings are passed to
		// the cell value itself, not to a copy made here.
		setValue(value.toString());

		// One component instance is returned for every cell, so each call must set all of its
		// state.
		return this;
	}
}
