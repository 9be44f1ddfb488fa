/*
 * Converts channel numbers of one band to frequencies and checks them: a number is valid when it
 * lies in the inclusive range or appears in the special list, and special numbers take their own
 * offset instead of the normal one.
 */
package com.huawei.lmtiview.service.frequencyscan;

public class FreqInfo {
    public int     minRange;        // range of freqNo
    public int     maxRange;        // range of freqNo
    public float   normalFreqOffset; // for normal frequency
    public float   specFreqOffset;   // for special frequency
    public int[]   specFreqNo;
    
    public FreqInfo(int minRange, int maxRange, float offset, float specOffset, int[] specFreqNo) {
        this.minRange = minRange;
        this.maxRange = maxRange;
        this.normalFreqOffset = offset;
        this.specFreqOffset = specOffset;
        this.specFreqNo = specFreqNo;
    }
    
    /**
     * Divides by 5 and adds the matching offset, then cuts to one decimal by string truncation,
     * not rounding; e.g. special number 12 with offset 1850.1 gives 2.4 + 1850.1, printed
     * 1852.5001 and cut to 1852.5.
     */
    public float getFreq(int freqNo) {
        float freq;
        
        if (isSpecFreq(freqNo)) {
            freq = freqNo / 5.0f + specFreqOffset;
        } else {
            freq = freqNo / 5.0f + normalFreqOffset;
        }
        
        // keep only one digit after the decimal point
        int index;
        Float fTemp = new Float(freq);
        String strFloat = fTemp.toString();
        index = strFloat.indexOf('.');
        if (-1 != index) {
            float fCode = new Float(strFloat.substring(0, index + 2));
            freq = fCode;
        }
        return freq;
    }
    
    /**
     * Linear scan over the list; an empty list matches nothing.
     */
    public boolean isSpecFreq(int freq) {
        int lenSpecFreq = specFreqNo.length;
        for (int i = 0; i < lenSpecFreq; i++) {
            if (freq == specFreqNo[i]) return true;
        }
        return false;
        
    }
    
    public boolean isValid(int freq) {
        if ((freq <= maxRange) && (freq >= minRange)) {
            return true;
        }
        if (isSpecFreq(freq)) return true;
        return false;
    }
    
}
