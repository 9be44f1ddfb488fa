package com.huawei.iview.templates.extendedtable;

import com.huawei.imap12.util.dateChooser.InmDateChooser;

import java.util.Date;
import java.util.GregorianCalendar;

public class CalendarRenderer extends EditableRenderer {

	private InmDateChooser m_oDateChooser = null;
	/**
	 * Static, so it is shared by every CalendarRenderer instance.
	 */
	public static GregorianCalendar gCalendar = new GregorianCalendar();
	private byte m_byHasField = -1;

	public CalendarRenderer() {
		super();
		init();

	}

	public CalendarRenderer(byte byHasField) {
		this.m_byHasField = byHasField;
		init();

	}

	private void init() {
		m_oDateChooser = new InmDateChooser(this.m_byHasField);
	}

	public void setValue(Object value) {

		// The text comes from the chooser's text field, so the cell uses the editor's date format.
		// Any other value is shown as the default renderer shows it; null gives an empty cell.
		if (value instanceof Date) {
			gCalendar.setTime((Date) value);
			m_oDateChooser.setCalendar(gCalendar);
			this.setText(m_oDateChooser.getTextField().getText());
		} else {
			super.setValue(value);
		}
	}

}
