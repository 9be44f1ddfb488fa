/*
 * Edits a calendar value in a JClass popup field through text in the yyyy-M-d H:m:s pattern.
 * Pressing Enter or leaving the text editor reparses the typed text with that pattern and sets the
 * result as the value, falling back to the current time on a parse error. Each value change passes
 * a range check that swaps any time outside the accepted span for the current time and shows an
 * error dialog.
 */
package com.huawei.iview.templates.beans;

import com.huawei.iview.util.OptionPane;
import com.klg.jclass.field.JCPopupField;
import com.klg.jclass.field.validate.JCDateTimeValidator;
import com.klg.jclass.util.value.CalendarValueModel;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

import javax.swing.JTextField;

public class DateTimeChooser extends JCPopupField {
	static ResourceBundle res = java.util.ResourceBundle
			.getBundle("com.huawei.iview.templates.beans.Res");

	private static final long MILLI_SCALE = 1000;

	public DateTimeChooser(Class valueType) {
		super(valueType);
		JCDateTimeValidator jcdatetimevalidator = new JCDateTimeValidator();
		jcdatetimevalidator.setLocale(java.util.Locale.US);
		jcdatetimevalidator.setAllowNull(true);
		// The Enter and focus-lost handlers parse with this same pattern.
		jcdatetimevalidator.setFormat("yyyy-M-d H:m:s");
		// Only digits, colon, dash and space can be typed, which covers every character the
		// pattern uses.
		jcdatetimevalidator.setValidChars("1234567890:- ");
		CalendarValueModel calendarvaluemodel = new CalendarValueModel();
		setValueModel(calendarvaluemodel);
		setValidator(jcdatetimevalidator);
		TimeValueChangedListener timevaluechangedlistener = null;
		addValueListener(new TimeValueChangedListener());
		FoucusLostAdapter focuslostadapter = new FoucusLostAdapter(this);
		((JTextField) getEditor().getEditorComponent())
				.addFocusListener(focuslostadapter);
		((JTextField) getEditor().getEditorComponent())
				.addKeyListener(new EnterKeyAdapter(this));
		setValue(java.util.Calendar.getInstance());
	}

	private final class EnterKeyAdapter extends KeyAdapter {
		private com.klg.jclass.field.JCPopupField field = null;

		public EnterKeyAdapter(com.klg.jclass.field.JCPopupField field) {
			this.field = field;
		}

		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				String str = ((JTextField) e.getSource()).getText();
				// SimpleDateFormat is lenient by default, so an out-of-range field such as month
				// 13 rolls into the next year instead of failing.
				DateFormat df = new SimpleDateFormat("yyyy-M-d H:m:s");
				Date date = null;
				try {
					date = df.parse(str);
					Calendar gc = Calendar.getInstance();
					gc.setTime(date);
					field.setValue(gc);
				} catch (ParseException pe) {
					// Unparseable text, such as text without the time part, resets the value to
					// now.
					field.setValue(Calendar.getInstance());
					com.huawei.iview.util.DebugTracer.trace(pe);
				}
			}
		}
	}

	private final class FoucusLostAdapter extends FocusAdapter {
		private com.klg.jclass.field.JCPopupField field = null;

		public FoucusLostAdapter(com.klg.jclass.field.JCPopupField field) {
			this.field = field;
		}

		/**
		 * Same reparse as the Enter handler, so leaving the field commits typed text even without
		 * pressing Enter.
		 */
		public void focusLost(FocusEvent e) {
			String str = ((JTextField) e.getSource()).getText();
			DateFormat df = new SimpleDateFormat("yyyy-M-d H:m:s");
			Date date = null;
			try {
				date = df.parse(str);
				Calendar gc = Calendar.getInstance();
				gc.setTime(date);
				field.setValue(gc);
			} catch (ParseException pe) {
				field.setValue(Calendar.getInstance());
				com.huawei.iview.util.DebugTracer.trace(pe);
			}
		}
	}

	private final class TimeValueChangedListener implements
			com.klg.jclass.util.value.JCValueListener {
		public void valueChanged(com.klg.jclass.util.value.JCValueEvent jcvalueevent) {
		}

		public void valueChanging(com.klg.jclass.util.value.JCValueEvent event) {
			Date minimum = new Date(0);
			// The span runs from the epoch to 2147483647 seconds after it, the largest signed
			// 32-bit second count, expressed here in milliseconds.
			Date maximum = new Date(2147483647000L);
			DateFormat formator = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			GregorianCalendar gc = (GregorianCalendar) event.getNewValue();
			// A cleared value is checked as the current time, so clearing alone never shows the
			// dialog.
			if (gc == null)
				gc = new GregorianCalendar();
			Date gcValue = gc.getTime();
			if (gcValue.before(minimum) || gcValue.after(maximum)) {
				// The bad value is replaced on the event itself before the dialog states the
				// bounds.
				event.setNewValue(new GregorianCalendar());
				OptionPane.showMessageDialog(
						com.huawei.iview.framework.util.FrameworkUtilities
								.getMainFrame(),
						res.getString("validtimestr") + formator.format(minimum) + " <-> "
								+ formator.format(maximum), res
								.getString("errorMsg"), 0);
			}
		}
	}

	interface AccessorMarker {
	}
}
