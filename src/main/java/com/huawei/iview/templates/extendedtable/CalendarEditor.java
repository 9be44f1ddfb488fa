package com.huawei.iview.templates.extendedtable;

import com.huawei.imap12.util.dateChooser.InmDateChooser;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.EventObject;
import java.util.GregorianCalendar;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor for Date cells. One InmDateChooser is built per editor and returned for every cell
 * it edits, so only one cell can be edited at a time.
 */
public class CalendarEditor extends AbstractCellEditor implements
		TableCellEditor {

	private int clickCountToStart = 2;
	private InmDateChooser m_oDateChooser = null;
	private GregorianCalendar gCalendar = new GregorianCalendar();
	private byte m_byHasField = -1;

	public static final byte HAS_YF = 0;
	public static final byte HAS_YMF = 1;
	public static final byte HAS_YMDF = 2;
	public static final byte HAS_YMDTF = 3;
	public static final byte HAS_TF = 4;

	public CalendarEditor() {
		init();

	}

	public CalendarEditor(byte byHasField) {
		this.m_byHasField = byHasField;
		init();

	}

	private void init() {
		m_oDateChooser = new InmDateChooser(this.m_byHasField);
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		// A value that is not a Date starts the chooser on the current date.
		// getCellEditorValue then returns that date.
		if (value instanceof Date) {
			gCalendar.setTime((Date) value);
		} else {
			gCalendar.setTime(new Date());
		}
		m_oDateChooser.setCalendar(gCalendar);
		return this.m_oDateChooser;

	}

	/**
	 * Sets the number of clicks needed to start editing.
	 */
	public void setClickCountToStart(int count) {
		this.clickCountToStart = count;
	}

	/**
	 * @return the number of clicks needed to start editing.
	 */
	public int getClickCountToStart() {
		return this.clickCountToStart;
	}

	/**
	 * Return the value contained in the editor
	 */
	public Object getCellEditorValue() {
		// Returns a Date, the same type getTableCellEditorComponent accepts.
		return m_oDateChooser.getCalendar().getTime();
	}

	/**
	 * Ask the editor if it can start editing using anEvent. anEvent is in the
	 * invoking component coordinates. In this case the CalendarEditor requires
	 * a click count >= clickCountToStart to start editing.
	 *
	 * @param anEvent
	 *            the event the editor should use to start editing
	 * @return true if editing can be started
	 */
	public boolean isCellEditable(EventObject anEvent) {
		// Key and programmatic edit requests always start editing. Only mouse clicks must reach
		// clickCountToStart, which defaults to 2.
		if (anEvent instanceof MouseEvent) {
			return ((MouseEvent) anEvent).getClickCount() >= clickCountToStart;
		}
		return true;
	}

}
