package com.huawei.iview.templates.textfield;

import com.huawei.iview.framework.lookandfeel.UIStyleManager;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This class is a utility text field.<br>
 * As a subclass of JTextField, this text field is designed to extend to four
 * facilities:
 * <ul>
 * <li>limit the minimum or maximum length of input characters. shy invalid
 * characters to input, and so on.
 * <li>invoke {@link #setLengthRange(int,int)} to set the length range. If
 * {@link #setLanguageRelative(boolean)} is called with an argument of
 * <b>true </b>, the range restricts the <b>SUM OF BYTES </b> of the input
 * characters, so a double-byte character such as a Chinese one counts twice;
 * otherwise it restricts the number of characters.
 * <li>invoke {@link #setInvalidChars(String)} to set none input
 * characters.
 * <li>invoke {@link #setInvalidStrings(String[])} to set none input strings.
 * </ul>
 * 
 * <p>
 * When the input length or text is invalid, a registered listener will be
 * notified.<br>
 * When the text is changed, a registered listener will be notified too.
 * 
 * <p>
 * When the input length or text is invalid, user can get the notification of
 * the invalid length range via a popup tooltip on the field.
 * 
 */
public class CharInputTextField extends JTextField implements FocusListener {
	private static final ResourceBundle res = ResourceBundle
			.getBundle("com.huawei.iview.templates.textfield.Res");

	/**
	 * The default char checker.
	 */
	public static final String DEFAULT = "default";

	/**
	 * Default not allow char.
	 */
	public static final String NOTALLOWCHAR = "~!@#$^%&*{}[]+=<>?";

	private static int getMinLength() {
		return 0;
	}

	private static int getMaxLength() {
		return Integer.MAX_VALUE;
	}

	private static String getInvalidString() {
		return "";
	}

	/**
	 * When true, lengths are counted as the bytes of the platform default charset
	 * (String.getBytes()) instead of chars; this applies both to the range check and to insert
	 * truncation.
	 */
	private volatile boolean isLanguageRelative = false;

	private int minLength = getMinLength();

	private int maxLength = getMaxLength();

	private String[] invalidStrings;

	private char[] invalidChars;

	private String oldValue;

	private TipComponent tip;

	interface TextFieldMarker {
	}

	public static Border FOCUS_BORDER = BorderFactory.createCompoundBorder(
			new EmptyBorder(1, 1, 1, 1), new LineBorder(UIManager
					.getColor("Table.gridColor")));

	private boolean tooltipEnabled = true;

	/**
	 * Border for an invalid value.
	 */
	public static Border ERROR_BORDER = BorderFactory.createCompoundBorder(
			new EmptyBorder(1, 1, 1, 1), new LineBorder(Color.red));

	/**
	 * 获取一个<PRE>
	 * CharInputTextField</PRE>实例，使用默认的数据
	 * 
	 */
	public static CharInputTextField getInstance() {
		return getInstance(DEFAULT);
	}

	/**
	 * get instance.
	 * 
	 * @param checkerName
	 *            the checker name
	 */
	public static CharInputTextField getInstance(String checkerName) {

		final int min = getMinLength();
		final int max = getMaxLength();
		final String inputFormat = getInvalidString();
		return new CharInputTextField(min, max, inputFormat);
	}

	/**
	 * Constructs a new empty textfield with a defaultable document <br>
	 * 
	 * @param minLength
	 *            minLength
	 * @param maxLength
	 *            maxLength
	 * @param invalidChars
	 *            invalidChars
	 */
	public CharInputTextField(int minLength, int maxLength, String invalidChars) {
		super();
		// construct simple parameters
		this.setLengthRange(minLength, maxLength);
		// TextDocument loops over invalidStrings and invalidChars on every edit, so both must be
		// non-null before the document is installed below.
		this.invalidStrings = new String[0];
		// A null invalidChars throws NullPointerException here, while setInvalidChars ignores
		// null.
		this.invalidChars = invalidChars.toCharArray();

		// set the document
		super.setDocument(new TextDocument(this));
		super.setText("");

		// add UI listeners
		addFocusListener(this);

		// construct tooltip
		tip = new TipComponent();

		// add default listener
		addInputValidListener(new InputValidTooltipListener());
	}

	/**
	 * Constructs a new empty textfield with a defaultable document.
	 * 
	 * @param minLength
	 *            the min length.
	 * @param maxLength
	 *            the max length.
	 */
	public CharInputTextField(int minLength, int maxLength) {
		this(minLength, maxLength, NOTALLOWCHAR);
	}

	/**
	 * Constructs a new empty textfield with a defaultable document,default
	 * minLength is 0,default maxLength is MAX.
	 */
	public CharInputTextField() {
		this(0, Integer.MAX_VALUE, NOTALLOWCHAR);
	}

	/**
	 * Add a <code>InputValidListener</code> to this textfield.
	 * 
	 * @param listener
	 *            a InputValidListener to add.
	 */
	public void addInputValidListener(InputValidListener listener) {
		listenerList.add(InputValidListener.class, listener);
	}

	/**
	 * Add a <code>ValueChangedListener</code> to this textfield.
	 * 
	 * @param listener
	 *            a ValueChangedListener to add.
	 */
	public void addValueChangedListener(ValueChangedListener listener) {
		listenerList.add(ValueChangedListener.class, listener);
	}

	/**
	 * 
	 * Set tooltip enabled.
	 * 
	 * @param tooltipEnabled
	 *            tooltipEnabled.
	 */
	public void setTooltipEnabled(boolean tooltipEnabled) {
		this.tooltipEnabled = tooltipEnabled;
	}

	/**
	 * 
	 * judge whether tooltip enabled.
	 * 
	 * @return the tooltipEnabled
	 */
	public boolean isTooltipEnabled() {
		return tooltipEnabled;
	}

	/**
	 * 实现FocusListener的成员方法<br>
	 * 调用{@link #showTipForNumber()}显示关于范围的tip<br>
	 * @param focusevent focusevent
	 */
	public void focusGained(FocusEvent focusevent) {
		showTipForNumber();
	}

	/**
	 * 实现FocusListener的成员方法，负责隐藏tip<br>
	 * 
	 * @param focusevent  focusevent
	 */
	public void focusLost(FocusEvent focusevent) {
		tip.dispose();
	}

	/**
	 * Set the value of this text field. Only accept the valid values.
	 * 
	 * @param text
	 *            String the value to set.
	 * @return boolean true if this method is invoke successfully and the text is
	 *         valid, else false.
	 */
	public boolean setValue(String text) {
		// Only the length range is checked here, not invalid chars or strings; those are checked
		// when setText feeds the document. A null text throws NullPointerException.
		if (validString(text)) {
			// oldValue is set before setText because setText goes through the document's remove
			// and insertString, which call validString again and compare against oldValue.
			this.oldValue = text;
			this.setText(text);
			if (!text.equals(this.getText())) {
				return false;
			}
			this.setCaretPosition(text.length());
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Get the value.
	 * 
	 * @return String the value.
	 */
	public String getValue() {
		return this.getText();
	}

	/**
	 * Set the effective scope of character length.
	 * 
	 * @param minLength
	 *            the minimum value of min value is 0.
	 * @param maxLength
	 *            the maximum value Example if min and max is both 10 or 0, it
	 *            extends only 10 char to be input.
	 */
	public void setLengthRange(int minLength, int maxLength) {
		// A min above max raises max to min. A negative min or a non-positive max leaves that
		// bound unchanged. Example: (-1, -20) makes max -1, so both are ignored and the range
		// stays [0, Integer.MAX_VALUE].
		if (minLength > maxLength)
			maxLength = minLength;
		if (minLength >= 0)
			this.minLength = minLength;
		if (maxLength > 0)
			this.maxLength = maxLength;
	}

	/**
	 * Set the invalid characters
	 * 
	 * @param invalidChars
	 *            String the invalid characters
	 */
	public void setInvalidChars(String invalidChars) {
		if (invalidChars == null)
			return;
		this.invalidChars = invalidChars.toCharArray();
	}

	/**
	 * Get the invalid characters
	 * 
	 * @return String the invalid characters
	 */
	public String getInvalidChars() {
		return String.valueOf(this.invalidChars);
	}

	/**
	 * Set the invalid strings.
	 * 
	 * @param invalidStrings
	 *            the invalidStrings to set
	 */
	public void setInvalidStrings(String[] invalidStrings) {
		if (invalidStrings == null)
			return;
		this.invalidStrings = invalidStrings;
	}

	/**
	 * Get the invalid strings.
	 * 
	 * @return the invalid strings
	 */
	public String[] getInvalidStrings() {
		return this.invalidStrings;
	}

	/**
	 * Set whether the text field is language relative. EXAMPLE : If min and max
	 * is both 10, and invalidString is "abc", <br>
	 * case true : the textfield will accept 10 chars&DBChars exclude "abc", for
	 * the char has 1 byte and the DBChar has 2 bytes,All the string's length is
	 * 10.<br>
	 * case false : the textfield will accept 10 chars exclude "abc".<br>
	 * 
	 * @param isLanguageRelative
	 *            boolean
	 */
	public void setLanguageRelative(boolean isLanguageRelative) {
		this.isLanguageRelative = isLanguageRelative;
	}

	// fire listener event for String valid or not.
	private void fireStringValidChanged(boolean bool) {

		// Guaranteed to return a non-null array.
		Object[] listeners = listenerList.getListenerList();

		// Process the listeners last to first, notifying those that are
		// interested in this event. Notification
		// is sent only to the listener that are added.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			// The listener list stores class and listener as pairs, hence the step of 2 and the
			// identity test on the class.
			if (listeners[i] == InputValidListener.class) {
				((InputValidListener) listeners[i + 1]).inputValidChanged(bool);
			}
		}
	}

	// fire listener event for the value Changed.
	private void fireValueChanged(boolean bool) {
		// Guaranteed to return a non-null array.
		Object[] listeners = listenerList.getListenerList();

		// Process the listeners last to first, notifying those that are
		// interested in this event. Notification
		// is sent only to the listener that are added.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ValueChangedListener.class) {
				((ValueChangedListener) listeners[i + 1]).ValueChanged(bool);
			}
		}
	}

	// 根据情况发对应的事件
	private boolean validString(String text) {
		// Example with a charset that encodes a Chinese character in two bytes: "ab中" counts 3
		// normally and 4 when language relative.
		boolean validString = isInValidRange(text.length());
		if (isLanguageRelative)
			validString = isInValidRange(text.getBytes().length);

		if (validString) {

			// When the previous value is null or empty, any valid text is reported as changed,
			// even an empty one.
			if (this.oldValue == null || this.oldValue.length() == 0) {
				fireValueChanged(true);
				this.oldValue = text;
			} else {
				fireValueChanged(!this.oldValue.equals(text));
				this.oldValue = text;
			}
		}

		// The validity event fires on every check, while value-change events fire only for valid
		// text.
		fireStringValidChanged(validString);
		return validString;
	}

	private boolean isInValidRange(int length) {
		// Both bounds are inclusive.
		return (length >= minLength && length <= maxLength);
	}

	// ////////////////////////// supplement document construction //////////////

	/**
	 * The a formatter for document to filter text.
	 *
	 * 
	 */
	private static class TextDocument extends PlainDocument {

		private final CharInputTextField textField;

		public TextDocument(CharInputTextField textField) {
			this.textField = textField;
		}

		/**
		 * The argument is not used. This returns the byte length of the whole document text in the
		 * default charset, or 0 if the text cannot be read.
		 */
		public int getLength(int maxShowCout) {

			int length = getLength();
			String str = null;
			try {
				str = getText(0, length);
			} catch (BadLocationException ex) {
				return 0;
			}
			if (str != null) {
				byte[] strBytes = str.getBytes();
				return strBytes.length;
			} else {
				return 0;
			}
		}

		public void insertString(int offs, String str, AttributeSet a)
				throws BadLocationException {

			int minLengh = 0, curBytes = 0;
			;
			// An insert is dropped entirely, with the range tip, once the current length in bytes
			// or chars has already reached maxLength.
			if (textField.isLanguageRelative) {
				curBytes = getLength(getLength());
				minLengh = curBytes;
			} else {
				minLengh = this.getLength();
			}

			if (minLengh >= textField.maxLength) {
				textField.showTipForNumber();
				return;
			}

			// Invalid strings are matched against the text as it would be after the insert, so
			// typing that completes a forbidden string together with existing text is rejected.
			String validString = getCombinedString(offs, str);

			// 效验补全的有效字符串
			for (int i = 0; i < textField.invalidStrings.length; i++) {
				if (validString.indexOf(textField.invalidStrings[i]) != -1) {
					textField.showTipForString(textField.invalidStrings[i]);
					return;
				}
			}
			// 只效验输入的字符串
			for (int i = 0; i < textField.invalidChars.length; i++) {
				if (str.indexOf(textField.invalidChars[i]) != -1) {
					textField.showTipForChar(textField.invalidChars[i]);
					return;
				}
			}
			// 只效验输入的字符串
			for (int i = 0; i < textField.invalidStrings.length; i++) {
				if (str.indexOf(textField.invalidStrings[i]) != -1) {
					textField.showTipForString(textField.invalidStrings[i]);
					return;
				}
			}

			if (textField.isLanguageRelative) {
				// Counts the default-charset bytes of each char until the remaining byte budget
				// sub is reached. Example with a two-byte charset: maxLength 10, curBytes 7,
				// sub 3: "a中b" stops at count 3
				// after "中"; "中中" reaches 4 > 3, shows the tip and steps back to 2.
				if (curBytes + str.getBytes().length > textField.maxLength) {
					int sub = textField.maxLength - curBytes;
					char[] tmp = str.toCharArray();
					int count = 0;
					int chars = 0;
					for (int i = 0; i < tmp.length; i++) {
						int charBytes = String.valueOf(tmp[i]).getBytes().length;
						count += charBytes;
						if (count > sub) {
							textField.showTipForNumber();
							count -= charBytes;
							break;
						}
						chars++;
						if (count == sub) {
							break;
						}

					}
					String subString = str.substring(0, chars);
					super.insertString(offs, subString, a);
					textField.validString(this.getText(0, this.getLength()));
					return;
				}
			} else {
				// Keeps only the first maxLength - length chars. Example: maxLength 5, length 3,
				// inserting "abcd" keeps "ab". An exact fit also passes through here and is kept
				// whole.
				if (this.getLength() + str.length() >= textField.maxLength) {
					String last = str.substring(0, textField.maxLength
							- this.getLength());
					super.insertString(offs, last, a);
					textField.validString(this.getText(0, this.getLength()));
					return;
				}
			}

			super.insertString(offs, str, a);
			textField.validString(this.getText(0, this.getLength()));
		}

		@Override
		public void remove(int offs, int len) throws BadLocationException {

			// The removed text is kept so it can be put back if removing it joins neighbours into
			// a forbidden string. Example: with "abc" forbidden, deleting X from "abXc" is undone.
			String subStr = this.getText(offs, len);
			super.remove(offs, len);

			// 删除后将字符串补全
			String validString = this.getText(0, this.getLength());
			for (int i = 0; i < textField.invalidStrings.length; i++) {
				if (validString.indexOf(textField.invalidStrings[i]) != -1) {
					// The reinsert goes straight to PlainDocument, so it skips the length and
					// character checks above.
					super.insertString(offs, subStr, null);
					textField.showTipForString(textField.invalidStrings[i]);
					return;
				}
			}

			textField.validString(this.getText(0, this.getLength()));
		}

		/**
		 * 获取补全的String.
		 * 
		 * @param offs
		 *            offs
		 * @param str
		 *            str
		 * @return String
		 * @throws BadLocationException BadLocationException
		 */
		private String getCombinedString(int offs, String str)
				throws BadLocationException {
			// 获取已经补全的String 需要效验
			String oldString = this.getText(0, this.getLength());
			// Result is old[0, offs) + str + old[offs, end).
			String validString = new StringBuffer(String.valueOf(oldString)
					.substring(0, offs)).append(str).append(
					oldString.substring(offs, this.getLength())).toString();
			return validString;
		}
	}

	// /////////////// handle the tooltip of this textfield ///////////////////

	/**
	 * 获取显示的范围字符串，如：[x,y] {ss} 如果最小值等于最大值的时候，使用{}表示 否则使用[]标识 Example:[x,y]
	 * {x}
	 * 
	 * @return String
	 */
	public String getToolTipTextForNumber() {
		// Example: min 4, max 12 gives the range text followed by "[4, 12]"; min and max both 10
		// give "{10}".
		StringBuffer sb = new StringBuffer();
		sb.append(getTooltipTextForRange());
		if (minLength == maxLength) {
			sb.append("{");
			sb.append(minLength);
			sb.append("}");
		} else {
			sb.append("[");
			sb.append(minLength);
			sb.append(", ");
			sb.append(maxLength);
			sb.append("]");
		}
		return sb.toString();
	}

	/**
	 * 获取范围部分的tip文本
	 * 
	 * @return String
	 */
	public String getTooltipTextForRange() {
		return res.getString("CharInputNumberTextField.tooltip.number");
	}

	/**
	 * 获得bad char的tip文本
	 * 
	 * @param invalidChar
	 *            String
	 * @return String
	 */
	public String getTooltipTextForChar(String invalidChar) {
		String tip = res.getString("CharInputNumberTextField.tooltip.char");
		return MessageFormat.format(tip, new Object[] { invalidChar });
	}

	/**
	 * tip文本
	 * 
	 * @param invalidString
	 *            String
	 * @return String
	 */
	public String getTooltipTextForString(String invalidString) {
		String tip = res.getString("CharInputNumberTextField.tooltip.string");
		return MessageFormat.format(tip, new Object[] { invalidString });
	}

	/**
	 * 显示避免非法输入
	 */
	private void showTipForNumber() {

		if (isTooltipEnabled()) {
			tip.setText(getToolTipTextForNumber());
			tip.setInvoker(this);
			tip.setVisible(true);
			tip.disposeLater();
		}
	}

	// 显示Bad Char
	private void showTipForChar(char invalidChar) {

		if (isTooltipEnabled()) {
			String invalidStr = String.valueOf(invalidChar);
			tip.setText(getTooltipTextForChar(invalidStr));
			tip.setInvoker(this);
			tip.setVisible(true);
			tip.disposeLater();
		}
	}

	private void showTipForString(String invalidStr) {

		if (isTooltipEnabled()) {
			tip.setText(getTooltipTextForString(invalidStr));
			tip.setInvoker(this);
			tip.setVisible(true);
			tip.disposeLater();
		}
	}

	/**
	 * Main.
	 * 
	 * @param args
	 *            args
	 */
	public static void main(String[] args) {

		UIStyleManager.setHuaweiStyle();
		JFrame jFrame = new JFrame();
		jFrame.setSize(500, 200);
		ScreenToolKit.centerLocateToScreen(jFrame);
		final CharInputTextField textfield = new CharInputTextField(-1, -20);
		final String value = "";
		// The constructor call above leaves the default range because of its negative bounds, so
		// the real range [4, 12] is set here.
		textfield.setLengthRange(4, 12);
		textfield.setPreferredSize(new Dimension(200, 20));
		textfield.setInvalidStrings(new String[] { "abc", "%%", "++" });
		textfield.setLanguageRelative(true);

		final JButton buttonValid = new JButton("Valid");
		final JButton button = new JButton("Changed");

		textfield.addInputValidListener(new InputValidListener() {
			public void inputValidChanged(boolean isInputValid) {

				buttonValid.setEnabled(isInputValid);
			}
		});
		textfield.addValueChangedListener(new ValueChangedListener() {
			public void ValueChanged(boolean isValueChanged) {

				// Toggles on every event regardless of the reported flag.
				button.setEnabled(!button.isEnabled());
			}
		});

		textfield.setValue(value);
		textfield.setSize(150, 20);

		Container panel = new JPanel();
		panel.setLayout(new GridLayout(3, 1));
		panel.add(textfield, 0);
		panel.add(buttonValid, 1);
		panel.add(button, 2);

		jFrame.getContentPane().add(panel);
		jFrame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		jFrame.setVisible(true);
	}

	/**
	 * Shows the range tip while the focused input is invalid, hides it
	 * otherwise.
	 */
	private class InputValidTooltipListener implements InputValidListener {

		/**
		 * The range tip stays only while the input is invalid and this field has focus.
		 */
		public void inputValidChanged(boolean isInputValid) {
			if (isInputValid)
				tip.dispose();
			else if (isFocusOwner()) {
				showTipForNumber();
			} else
				tip.dispose();
		}
	}
}
