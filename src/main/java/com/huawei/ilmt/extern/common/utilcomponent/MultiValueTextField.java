/*
 * Provides a Swing text field for a single integer typed in base 2, 8, 10 or 16, limited either by
 * one min/max pair or by a collection of ranges. Each constructor first sets the radix and then
 * calls setRange, which builds a MultiValueDocument with that radix and installs it as the field's
 * document. Range checks and formatting are then delegated to that document, while lMin and lMax
 * keep a copy of the bounds for the getters and the tooltip. Releasing Backspace or Delete strips
 * leading zeros. A permanent focus loss with invalid text clears the field or restores the
 * default, optionally after showing a message, depending on the validate mode.
 */
package com.huawei.ilmt.extern.common.utilcomponent;

import com.huawei.ilmt.framework.util.Constant;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.Container;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Collection;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;

public class MultiValueTextField extends JTextField{
	public static final int BIN = 2;
	public static final int OCT = 8; 
	public static final int DEC = 10;
	public static final int HEX = 16; 
	
	/**
     * 取值范围最小值.
     */
    protected long lMin  = Long.MIN_VALUE;
    
    /**
     * 取值范围最大值.
     */
    protected long lMax = Long.MAX_VALUE;
    
    /**
     * 默认值.
     */
    protected long defaultValue;
    
    /**
     * Radix used to parse the text, format the default and pick the tooltip; setRadix changes it
     * together with the document's radix so the two stay the same.
     */
    private int iCurRadix = DEC;
    /**
     * When true, invalid text on focus loss is replaced by the default value instead of being
     * cleared.
     */
    private boolean blNeedDefValue = false;
    
    public static final int RESET_MODE = 0;
    public static final int MESSSAGE_MODE = 1;
    public static final int NONE_MODE = 2;
    /**
     * MESSSAGE_MODE resets the text after showing a dialog, NONE_MODE leaves invalid text as it
     * is, and RESET_MODE or any other value resets the text silently.
     */
    private int validateMode = RESET_MODE;
    
    /**
     * Last collection passed to setRange(Collection).
     */
    private Collection ranges = null;
    
	public MultiValueTextField() {
		this(DEC);
	}

	public MultiValueTextField(int iRadix) {
		this(Long.MIN_VALUE, Long.MAX_VALUE, iRadix);
	}
	
	/**
	 * iCurRadix must be assigned before setRange, because setRange creates the document with it;
	 * the default is then overwritten with lMinValue whatever setRange chose.
	 */
	public MultiValueTextField(long lMinValue, long lMaxValue, int iRadix) {
		iCurRadix = iRadix;
		setRange(lMinValue, lMaxValue);
		defaultValue = lMinValue;
		init();
	}
	
	public MultiValueTextField(Collection ranges, int iRadix) {
		// A null collection is only traced and is still passed on to setRange and the document.
		if(null == ranges) {
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MultiRangeTextField", "MultiRangeTextField", "null == ranges");
		}
		iCurRadix = iRadix;
		setRange(ranges);
		// getMin returns the minimum that setRange just read back from the document.
		defaultValue = getMin();
		init();
	}
	
	/**
     * 初始化.
     */
    protected void init() {
        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent focusEvent) {
                this_focusLost(focusEvent);
            }
        });
        addKeyListener(new KeyAdapter() {
			/* (non-Javadoc)
			 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
			 */
			public void keyReleased(KeyEvent e) {
				// Key codes 8 and 127 are Backspace and Delete; the check runs after the deletion
				// has changed the text.
				if(8 == e.getKeyCode() || 127 == e.getKeyCode()) {
					String str = getText();
					
					// A lone minus sign is kept so a negative number can still be typed after it.
					if("-".equals(str)) {
						return;
					}
					
					if(document.isInRange(getText().trim(), iCurRadix)) {
						// Only in-range text that starts with '0' is reparsed; for example
						// deleting '1' from "104" leaves "04", which becomes "4", while a lone "0"
						// stays "0".
						if(null == str || 1 > str.length() || '0' != str.charAt(0)) {
							return;
						}
						long lValue = Long.parseLong(str, iCurRadix);
						str = Long.toString(lValue, iCurRadix);
						setText(str);
					}
				}
			}
			
		});
    }
	
	/**
	 * Created by the first setRange call, which every constructor makes, so methods that use it
	 * rely on construction having finished.
	 */
	MultiValueDocument document = null;
    
    public void setRadix(int iRadix) {
        // The document's radix is switched first; the current text is then passed to setValue so
        // the document can check and format it, and the tooltip is rebuilt for the new radix.
        document.setRadix(iRadix);
        iCurRadix = iRadix;
        if(0 < getText().trim().length()){
            setValue(getText());
        }
        changedTooltip(iRadix);
    }
    public int getRadix(){
        return this.iCurRadix;
    } 

    /**
     * @param lMinValue the minimum to set
     * @param lMaxValue the maximum to set
     */
    public void setRange(long lMinValue, long lMaxValue){
        this.lMin = lMinValue;
        this.lMax = lMaxValue;        
        // The first call creates and installs the document; later calls only update its bounds.
        if(null == document) {
            document = new MultiValueDocument(lMinValue, lMaxValue, iCurRadix);
            setDocument(document);            
        } else {
            document.setRange(lMinValue, lMaxValue);
        }
        // If the current default falls outside the new bounds, it moves to the new minimum.
        if(!document.isInRange(Long.toString(defaultValue, iCurRadix), iCurRadix)) {
            setDefaultValue(lMinValue);
        }
       
        changedTooltip(iCurRadix);        
    }
    
    public void setRange(Collection ranges) {
    	if(null == ranges) {
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MultiRangeTextField", "setRange", "null == ranges");
		}
    	this.ranges = ranges;
        if(null == document) {
            document = new MultiValueDocument(ranges, getRadix());
            setDocument(document);            
        } else {
            document.setRange(ranges);
        }
        // The bounds are read back from the document after it has taken the ranges, so lMin and
        // lMax are whatever the document reports for the whole collection.
        lMax = document.getMaxValue();
        lMin = document.getMinValue();
        if(!document.isInRange(Long.toString(defaultValue, getRadix()), getRadix())) {
            setDefaultValue(lMin);
        }
        changedTooltip(iCurRadix);
    }
    
    public void setDefaultValue(long dValue){
        String strValue = Long.toString(dValue, iCurRadix);
        // An out-of-range value is ignored and the previous default stays.
        if(document.isInRange(strValue.trim(), iCurRadix)){
            this.defaultValue = dValue;
        }
    }
    
    public long getDefaultValue(){
        return defaultValue;
    }
    
    public void setValidateMode(int validateMode){
        this.validateMode = validateMode;
    }
    
    public int getValidateMode(){
        return validateMode;
    }
    
    /**
     * Null is ignored, blank text clears the field, and any other text is set, formatted by the
     * document, only if the document accepts it; otherwise the field is unchanged.
     */
    public void setValue(String strValue) {
        if(null == strValue) {
            return;
        }
        if("".equals(strValue.trim())) {
            setText("");
            return;
        }
        if(document.isInRange(strValue)) {
            setText(document.format(strValue));
        }
    }
    
    /**
     * Blank text returns -1. Otherwise the untrimmed text is parsed in the current radix, so text
     * that is not a number in that radix throws NumberFormatException.
     */
    public long getValue(){
        String strValue = this.getText();
        if(0 == strValue.trim().length())
            return -1;
        
        long lValue = Long.parseLong(strValue, iCurRadix);
                    
        return lValue;
    }
    
    public long getMax() {
        return lMax;
    }

    public long getMin() {
        return lMin;
    }
    
    public boolean isValidValue() {
        String inputValue = getText().toLowerCase();
        // The text is lower-cased for the hex pattern and checked as a finished value in the
        // field's own radix.
        return document.isInputValid(iCurRadix, inputValue, false);        
    }
    
    /**
     * Delegates with the caller's radix and input-state flag instead of the field's own radix.
     */
    public boolean isValidValue(int format, String inputValue, boolean isInputState) {
        return document.isInputValid(format, inputValue, isInputState);
    }
    
    /**
     * Validates the text when focus is lost permanently and resets it or reports an error
     * according to the validate mode.
     *
     * @param focusEvent
     */
    private void this_focusLost(FocusEvent focusEvent) {
        // Temporary focus losses, such as switching windows, are skipped so validation only runs
        // when focus moves elsewhere for good.
        if (focusEvent.isTemporary()){
            return;
        }
        if(0 > getDocument().getLength()){
            return;
        }
         if(!isValidValue()) {
        	if(NONE_MODE == this.validateMode) {
				return;
			}
            boolean flag = false;
        	// A message is shown only for non-empty text. The parent chain is walked to the
        	// nearest JDialog, JInternalFrame or JFrame, which owns the dialog; if there is none,
        	// no message appears and flag stays false.
        	if(MESSSAGE_MODE == this.validateMode && !"".equals(getText())){
                String msg = Constant.getString("value_out_of_range");
                Container parent = this;
                do {
                    parent = parent.getParent();
                    if(null == parent){
                        break;
                    }
                    if(parent instanceof JDialog || parent instanceof JInternalFrame || parent instanceof JFrame) {
                        OptionPane.showMessageDialog(parent, msg);
                        flag = true;
                        break;
                    }
                } while(true);
            }
            if(blNeedDefValue) {
                // The default goes through setValue, so it is shown only if the document accepts
                // it in the current radix.
                setValue(Long.toString(defaultValue, iCurRadix));
            } else {
                setText("");
            }
            // Focus is pulled back only after a dialog was shown, so the user can correct the
            // value.
            if(flag) {
                requestFocus();
            }
        }
    }
    
    public void setNeedDefaultValue(boolean blDefValue) {
        this.blNeedDefValue = blDefValue;
    }
    
    /**
     * For example, radix 16 with the range 0..255 gives "HEX:{0x0 ~ 0xFF}"; a radix other than the
     * four constants gives an empty string.
     */
    protected void changedTooltip(int iRadix) {
        StringBuffer strTipBuf = new StringBuffer();
        switch(iRadix) {
        	case BIN:
	            strTipBuf.append("BIN:{");
	            strTipBuf.append(displayRange(BIN));
	            strTipBuf.append("}");
	            break;
            case OCT:
                strTipBuf.append("OCT:{");
                strTipBuf.append(displayRange(OCT));
                strTipBuf.append("}");
                break;
            case DEC:
                strTipBuf.append("DEC:{");
                strTipBuf.append(displayRange(DEC));
                strTipBuf.append("}");
                break;
            case HEX:
                strTipBuf.append("HEX:{");
                strTipBuf.append(displayRange(HEX));
                strTipBuf.append("}");
                break;
            default:
                break;
        }
        setToolTipText(strTipBuf.toString());
    }
    /**
     * The parameter hides the field of the same name. Hex, octal and binary use the unsigned
     * two's-complement forms, so a minimum of -1 shows as 0xFFFFFFFFFFFFFFFF, while decimal prints
     * signed values.
     */
    protected String displayRange(int iCurRadix){
        StringBuffer result = new StringBuffer();
        if(HEX == iCurRadix){
            result.append("0x");
            result.append(Long.toHexString(lMin).toUpperCase());
            result.append(" ~ ");
            result.append("0x");
            result.append(Long.toHexString(lMax).toUpperCase());
            return result.toString();
        }else if(OCT == iCurRadix){
            result.append(Long.toOctalString(lMin));
            result.append(" ~ ");
            result.append(Long.toOctalString(lMax));
            return result.toString();
        }else if(BIN == iCurRadix) {
        	result.append(Long.toBinaryString(lMin));
        	result.append(" ~ ");
        	result.append(Long.toBinaryString(lMax));
        	return result.toString();
		}
        result.append(lMin);
        result.append(" ~ ");
        result.append(lMax);
        return result.toString();        
    }
}
