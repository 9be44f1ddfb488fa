/*
 * Filters edits so that typed text always parses as a long in the current radix within lMin..lMax.
 * A lone "-" is allowed while a negative number is being typed, but only when lMin is below zero.
 * Only insertString is overridden, so deleting characters is not checked. The previous radix is
 * kept beside the current one so that format and isInRange(String) can read text written before
 * the last setRadix and convert it to the new radix.
 */
package com.huawei.ilmt.extern.common.utilcomponent;

import com.huawei.iview.util.DebugTracer;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class RadixIntDocument extends PlainDocument {
	/** 取值范围最小值 */
	private long lMin;
	/** 取值范围最大值 */
	private long lMax;
    /**
     * Scratch buffer reused by each insert to build the candidate text; it is cleared at the start
     * of each call.
     */
    private StringBuffer strBuf = new StringBuffer();
    
    /** 当前的基数和原有的基数 */
    private int iOldRadix, iCurRadix;
    
    /**
     * Leaves the range at 0..0 and both radixes at 0. Long.parseLong throws for radix 0, so every
     * insert is rejected until initRadix is called.
     */
    public RadixIntDocument() {
    	
    }
    
    public RadixIntDocument(long lMinValue, long lMaxValue, int iRadix) {
    	setRange(lMinValue, lMaxValue);
    	iOldRadix = iCurRadix = iRadix;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.text.PlainDocument#insertString(int, java.lang.String,
     *      javax.swing.text.AttributeSet)
     */
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (null == str) { 
			return;
		}
        if (null == a) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "RadixIntDocument", "insertString", "null == a");
        }
        
        // The inserted text is trimmed, but offs still refers to the existing text.
        str = str.trim();
        
        String oldValue = getText(0, getLength());
        strBuf.delete(0, strBuf.length());
        strBuf.append(oldValue);
        
        strBuf.insert(offs, str);
        String newValue = strBuf.toString();
        // Text with a leading zero is refused; for example typing "7" after "0" gives "07" and is
        // rejected.
        if(1 < newValue.length() && '0' == newValue.charAt(0)) {
        	return;
        }
        
        // A lone "0" is refused when the minimum is positive.
        if("0".equals(newValue) && 0 < lMin) {
        	return;
        }
        try{
            if(0 > lMin){
                // A lone "-" is accepted as a partial entry because the minimum is negative.
                if(null != newValue && "-".equals(newValue)) {
                    super.insertString(offs, str.toUpperCase(), a);
                    return;
                }
                if(0 < newValue.length() && '-' == newValue.charAt(0)){
                    // Negative text is compared against the minimum: with lMin -100, "-101" is rejected.
                    long lValue = Long.parseLong(newValue, iCurRadix);
                    if(lValue < lMin) {
                        return;
                    } 
                } else {
                    // Non-negative text in a range with a negative minimum is checked only against
                    // the maximum.
                    long lValue = Long.parseLong(newValue, iCurRadix);
                    if(lValue > lMax) {
                        return;
                    }                    
                }
            }else {
                // A minimum of zero or more refuses any leading minus sign.
                if(0 < newValue.length() && '-' == newValue.charAt(0)){
                    return;
                }
                long lValue = Long.parseLong(newValue, iCurRadix);
                if(lValue > lMax) {
                    return;
                }                
                
            }
        }catch(NumberFormatException ex){
            // Text with digits the radix does not allow, or a value beyond the range of a long, is
            // rejected without change.
            return;
        }
        // Letters are stored upper case, so typing hex "ff" stores "FF".
        super.insertString(offs, str.toUpperCase(), a);
    }
    
    public void setRange(long lMinValue, long lMaxValue){
        // An inverted range throws; a valid new range does not re-check the text already in the
        // document.
        if(lMaxValue < lMinValue){
            throw new IllegalArgumentException("lMax can not less then lMin");
        }
        this.lMin = lMinValue;
        this.lMax = lMaxValue;
    }
    
    protected void initRadix(int iRadix){
        iOldRadix = iCurRadix = iRadix;
    } 
    
    public void setRadix(int iRadix){
        // The current radix becomes the old one, and format and isInRange(String) read text in
        // that old radix.
        iOldRadix = iCurRadix;
        iCurRadix = iRadix;
    } 
    
    public long getMaxValue(){
        return lMax;
    }
    
    public long getMinValue() {
        return lMin;
    }
    
    public boolean isInRange(long lValue){
        return (lValue <= lMax) && (lValue >= lMin);        
    }
    
    public boolean isInRange(String strValue){
        if(null != strValue){
            // The single-argument form parses in the old radix, meaning the text as it was written
            // before the latest setRadix.
            return isInRange(strValue, iOldRadix);
        }
        return false;
    }
    
	/**
	 * Null or text that cannot be parsed in the given radix returns false instead of throwing.
	 */
	public boolean isInRange(String value, int radix) {
		boolean blFlag = false;
		try {
			if (null != value) {
				long tmpValue = Long.parseLong(value, radix);
				blFlag = isInRange(tmpValue);
			}
		} catch (Exception e) {
			blFlag = false;
		}
		return blFlag;
	}
    
    /**
     * Parses in the old radix and writes in the current one, in lower case; for example "255" with
     * old radix 10 and current radix 16 becomes "ff". Null returns null and unparseable text
     * returns "".
     */
    public String format(String strValue){
        String strTmpValue = null;
        try{
            if(null != strValue){
                long lValue = Long.parseLong(strValue, iOldRadix);
                strTmpValue = Long.toString(lValue, iCurRadix);
            }
        }catch(NumberFormatException ex){
            strTmpValue = "";
        }    
        return strTmpValue;
    }
}
