package com.huawei.ilmt.extern.common.utilcomponent;

import com.huawei.ilmt.framework.util.Constant;
import com.huawei.iview.util.OptionPane;

import java.awt.Container;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;

/**
 * Text field for a long in BIN, OCT, DEC or HEX, backed by a RadixIntDocument.
 */
public class RadixIntTextField extends JTextField {

	public static final int BIN = 2;
	public static final int OCT = 8;
	public static final int DEC = 10;
	public static final int HEX = 16;

	/**
	 * 取值范围最小值.
	 */
	protected long lMin;

	/**
	 * 取值范围最大值.
	 */
	protected long lMax;

	/**
	 * 默认值.
	 */
	protected long defaultValue;

	/** document */
	protected RadixIntDocument document = null;

	/** current radix */
	int iCurRadix = DEC;
	/** is need default value */
	private boolean blNeedDefValue = false;

	public static final int RESET_MODE = 0;
	public static final int MESSSAGE_MODE = 1;
	public static final int NONE_MODE = 2;
	private int validateMode = RESET_MODE;

	public RadixIntTextField() {
		this(DEC);
	}

	/**
	 * @param iRadix
	 */
	public RadixIntTextField(int iRadix) {
		this(Long.MIN_VALUE, Long.MAX_VALUE, iRadix);
	}

	/**
	 * @param lMinValue
	 * @param lMaxValue
	 * @param iRadix
	 */
	public RadixIntTextField(long lMinValue, long lMaxValue, int iRadix) {
		// The radix is set before setRange, which builds the document with iCurRadix. The default
		// set below overrides the one setRange chose.
		iCurRadix = iRadix;
		setRange(lMinValue, lMaxValue);
		defaultValue = lMinValue;
		init();
	}

	/**
     * 初始化.
	 * 
	 */
	protected void init() {
		addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				this_focusLost(e);
			}
		});
		addKeyListener(new KeyAdapter() {

			public void keyReleased(KeyEvent e) {
				// Backspace or delete: a leading zero left behind is stripped. Out-of-range text
				// is selected so the next key replaces it.
				if(8 == e.getKeyCode() || 127 == e.getKeyCode()) {
					String str = getText();
					
					if("-".equals(str)) {
						return;
					}
					
					if(document.isInRange(getText().trim(), iCurRadix)) {
						if(null == str || 1 > str.length() || '0' != str.charAt(0)) {
							return;
						}
						long lValue = Long.parseLong(str, iCurRadix);
						str = Long.toString(lValue, iCurRadix);
						setText(str);
					} else {
							selectAll();
					}
				}
			}
			
		});
	}

	/** 
     * change radix.
     * 
     * @param iRadix
     */
	public void setRadix(int iRadix) {
		// The document changes radix first, so setValue reads the text in the old radix and writes
		// it in the new one. DEC "255" becomes "FF" because insertString upper-cases the text.
		document.setRadix(iRadix);
		iCurRadix = iRadix;
		if (0 < getText().trim().length()) {
			setValue(getText());
		}
		changedTooltip(iRadix);
	}

	public int getRadix() {
		return this.iCurRadix;
	}

	/**
     * set range.
     * 
	 * @param lMinValue
	 * @param lMaxValue
	 */
	public void setRange(long lMinValue, long lMaxValue) {
		this.lMin = lMinValue;
		this.lMax = lMaxValue;
		if (null == document) {
			document = new RadixIntDocument(lMinValue, lMaxValue, iCurRadix);
			setDocument(document);
		} else {
			document.setRange(lMinValue, lMaxValue);
		}
		// A default that falls outside the new range is moved to the new minimum.
		if (!document.isInRange(Long.toString(defaultValue, iCurRadix), iCurRadix)) {
			setDefaultValue(lMinValue);
		}

		changedTooltip(iCurRadix);
	}

	/** 
     * set default value.
     * 
     * @param dValue
     */
	public void setDefaultValue(long dValue) {
		// A value outside the range is ignored, and the previous default is kept.
		String strValue = Long.toString(dValue, iCurRadix);
		if (document.isInRange(strValue.trim(), iCurRadix)) {
			this.defaultValue = dValue;
		}
	}

	/**
     * validate mode.
     * 
	 * @param iMode
	 */
	public void setValidateMode(int iMode) {
		validateMode = iMode;
	}

	/** 
     * set value.
     * 
     * @param strValue
     */
	public void setValue(String strValue) {
		// Null is ignored, blank clears the field, and text out of range leaves the field
		// unchanged.
		if(null == strValue){
            return;
        }
        if("".equals(strValue.trim())){
            setText("");
            return;
        }
		if (document.isInRange(strValue)) {
			setText(document.format(strValue));
		}
	}

	/** 
     * get default value.
     * 
     * @return
     */
	public long getDefaultValue() {
		return defaultValue;
	}

	/** 
     * get validate mode.
     * 
     * @return
     */
	public int getValidateMode() {
		return validateMode;
	}

	/** 
     * get max value.
     * 
     * @return
     */
	public long getMax() {
		return lMax;
	}

	/**
     * get min value.
	 * 
	 * @return
	 */
	public long getMin() {
		return lMin;
	}

	/**
     * get value.
	 * 
	 * @return
	 */
	public long getValue() {
		// Empty text returns -1. Text that does not parse in the current radix throws
		// NumberFormatException.
		String strValue = this.getText();
		if (0 == strValue.trim().length())
			return -1;
		long lValue = Long.parseLong(strValue, iCurRadix);

		return lValue;
	}

	/**
	 * Validates the text when focus is lost; out-of-range text is reset or reported
	 * according to the validate mode, leading zeros are removed otherwise.
	 * 
	 * @param e
	 */
	private void this_focusLost(FocusEvent e) {
		// Temporary focus loss is validated here too.
		String strValue = getText().trim();
		if (!this.document.isInRange(strValue, iCurRadix)) {
			if (NONE_MODE == validateMode) {
				return;
			}
			boolean flag = false;
			// Empty text gets no message but is still reset below.
			if (MESSSAGE_MODE == validateMode && !"".equals(getText())) {
				String msg = Constant.getString("value_out_of_range");
				Container parent = this;
				// The message is owned by the nearest dialog, internal frame or frame. If there is
				// none, nothing is shown.
				do {
					parent = parent.getParent();
					if (null == parent) {
						break;
					}
					if (parent instanceof JDialog || parent instanceof JInternalFrame
							|| parent instanceof JFrame) {
						OptionPane.showMessageDialog(parent, msg);
						flag = true;
						break;
					}
				} while (true);
			}
			// This reset runs in both RESET and MESSAGE modes.
			if (blNeedDefValue) {
				setText(Long.toString(defaultValue, iCurRadix));
			} else {
                setText("");
			}
			// Focus returns only after a message was shown.
			if (flag) {
				requestFocus();
			}
		} else {
			// Text with a leading zero is rewritten through a parse in the current radix, so "007" becomes "7".
			// A zero value is left as typed.
			if (null != strValue && 0 < strValue.length() && '0' == strValue.charAt(0)
					&& 0 != Long.parseLong(strValue, iCurRadix)) {
				String str1 = Long.toString(Long.parseLong(strValue, iCurRadix), iCurRadix);
				setText(str1);
			}
		}
	}

	/**
	 * @param blDefValue
	 */
	public void setNeedDefaultValue(boolean blDefValue) {
		blNeedDefValue = blDefValue;
	}

	/**
	 * Updates the tooltip with the value range shown in the given radix.
	 *
	 * @param iRadix
	 */
	protected void changedTooltip(int iRadix) {
		StringBuffer strTipBuf = new StringBuffer();
		// Any other radix leaves the tooltip empty.
		switch (iRadix) {
			case BIN :
                strTipBuf.append("BIN:{");
                strTipBuf.append(displayRange(BIN));
                strTipBuf.append("}");
				break;
			case OCT :
                strTipBuf.append("OCT:{");
                strTipBuf.append(displayRange(OCT));
                strTipBuf.append("}");
				break;
			case DEC :
                strTipBuf.append("DEC:{");
                strTipBuf.append(displayRange(DEC));
                strTipBuf.append("}");
				break;
			case HEX :
                strTipBuf.append("HEX:{");
                strTipBuf.append(displayRange(HEX));
                strTipBuf.append("}");
				break;
			default :
				break;
		}
		setToolTipText(strTipBuf.toString());
	}

    /**
     * display range.
     * 
     * @param iCurRadix 
     * @return range string；
     */
    protected String displayRange(int iCurRadix) {
        StringBuffer result = new StringBuffer();
        if (HEX == iCurRadix) {
            result.append("0x");
            result.append(Long.toString(lMin, HEX).toUpperCase());
            result.append(" ~ ");
            result.append("0x");
            result.append(Long.toString(lMax, HEX).toUpperCase());
            return result.toString();
        } else if (OCT == iCurRadix) {
            result.append(Long.toString(lMin, OCT));
            result.append(" ~ ");
            result.append(Long.toString(lMax, OCT));
            return result.toString();
        } else if (BIN == iCurRadix) {
            result.append(Long.toString(lMin, BIN));
            result.append(" ~ ");
            result.append(Long.toString(lMax, BIN));
            return result.toString();
        }
        result.append(lMin);
        result.append(" ~ ");
        result.append(lMax);
        return result.toString();
    }

	/**
	 * Checks whether the current text is within the range in the current radix.
	 *
	 * @return true if in range
	 */
	public boolean isInRange() {
		return document.isInRange(getText().trim(), iCurRadix);
	}
}
