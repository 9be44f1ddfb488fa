package com.huawei.ilmt.common.util.inplacectrls;

import com.huawei.ilmt.common.util.commstruct.SParaItem;

import javax.swing.JComponent;

/**
 * Wraps one SParaItem for in-place editing. strRealValue holds the current value, strFillValue the
 * value last filled in by init or setValue, and blFilled whether such a fill happened; subclasses
 * keep the three in step.
 */
public abstract class CParaItemAdapter {
    protected boolean blIsLimitedRange = false;
    protected SParaItem paraItem = null;
    protected boolean blFilled = false;
    protected String strRealValue = "";
    protected String strFillValue = "";
    protected String strTipText = null;
    protected boolean blValid = true;
    protected boolean blCanEdit = false;
    protected boolean blMustGive = false;
    protected static final int NO_TIP = -1;
    /**
     * Constructor.
     * 
     * @param inSParaItem SParaItem.
     */
    public CParaItemAdapter(SParaItem inSParaItem) {
        // The edit and must-give flags are copied once; setEditable and setMustGive later change
        // only this adapter, not the SParaItem.
        this.paraItem = inSParaItem;
        blCanEdit = inSParaItem.blCanEdit;
        blMustGive = inSParaItem.blMustGive;
    }

    /**
     * Return SParaItem.
     * 
     * @return SParaItem.
     */
    public final SParaItem getParaItem() {
        return this.paraItem;
    }

    /**
     * Return MML name.
     * 
     * @return Para name.
     */
    public String getMMLName() {
        return this.paraItem.strMmlName;
    }

    /**
     * Return display MML name.
     * 
     * @return Para name.
     */
    public String getDisplayMMLName() {
        String strDisplayMMLName = "";

        // An empty attribute name falls back to the MML name.
        if (0 == paraItem.oAttrItem.strAttributeName.length()) {
            strDisplayMMLName = this.paraItem.strMmlName;
        } else {
            strDisplayMMLName = paraItem.oAttrItem.strAttributeName;
        }

        return strDisplayMMLName;
    }

    /**
     * Match the para.
     * 
     * @param strMatcher Para matcher
     * @param iType Para type.
     * @return True if match else false.
     */
    public boolean isMatch(String strMatcher, int iType) {
        // Type 2 matches on the MML name, every other type on the attribute name; the matcher is
        // trimmed, names are not, and case is ignored.
        if (2 == iType) {
            return strMatcher.trim().equalsIgnoreCase(paraItem.strMmlName);
        } else {
            return strMatcher.trim().equalsIgnoreCase(paraItem.oAttrItem.strAttributeName);
        }
    }

    /**
     * Return if can format.
     * 
     * @param iActType Action Type.
     * @return True if can format.
     */
    public boolean isCanFormat(int iActType) {
        // Order matters: an invalid non-constant para never formats, while a constant one always
        // does, even when marked invalid.
        if (!blValid && !paraItem.blConstant) {
            return false;
        }

        if (paraItem.blConstant || (blMustGive && !"".equals(strRealValue))) {
            return true;
        } else {
            // A key attribute (iKey above 0) formats whenever it has a value.
            if ((0 < paraItem.oAttrItem.iKey) && !"".equals(strRealValue)) {
                return true;
            }

            // Otherwise a non-empty value is needed. For action types 5 and 8 it must differ from
            // the filled value, so an unchanged fill is left out. For all other types it must
            // either be filled or differ from the default.
            return (blFilled && !"".equals(strRealValue)
                && ((5 != iActType) && (8 != iActType)))
                || (((5 == iActType) || (8 == iActType))
                    && (!"".equals(strRealValue))
                    && (!strFillValue.equalsIgnoreCase(strRealValue)))
                || (((5 != iActType) && (8 != iActType))
                    && !"".equals(this.strRealValue)
                    && (!this.paraItem.oAttrItem.strDefaultValue.equalsIgnoreCase(this.strRealValue)));
        }
    }

    /**
     * Return if the para give value,if given return true esle false.
     * 
     * @return True if given else false.
     */
    public abstract boolean hasGive();

    /**
     * Return the value of this para.
     * 
     * @return Value.
     */
    public abstract String getValue();

    /**
     * Format to MML.
     * 
     * @return MML.
     */
    public abstract String format();

    /**
     * Set value for the para.
     * 
     * @param strValue String value.
     */
    public abstract void setValue(String strValue);

    /**
     * Return the JComponent.
     * 
     * @return JComponent
     */
    public abstract JComponent getJComponent();

    /**
     * Get tip info.
     * 
     * @return Tip info.
     */
    public String getToolTipText() {
        return strTipText;
    }

    /**
     * Return if <b>strDefaultValue</b> holds a tip marked by '@': for para
     * types 7 and 8 the '@' may be anywhere, otherwise it must come first.
     * 
     * @return true if <b>strDefaultValue</b> holds a tip, else false.
     */
    protected boolean isDefValueForTipinfo() {
        boolean blTipinfo = false;

        // The length guard keeps charAt(0) from failing on an empty default.
        if (0 < paraItem.oAttrItem.strDefaultValue.length()) {
            if (8 == paraItem.iParaType
                || 7 == paraItem.iParaType) {
                blTipinfo = -1 != paraItem.oAttrItem.strDefaultValue.indexOf('@');
            } else {
                blTipinfo = '@' == paraItem.oAttrItem.strDefaultValue.charAt(0);
            }
        }

        return blTipinfo;
    }

    /**
     * Set if valid.
     * 
     * @param blValid true if valid else false.
     */
    public void setValid(boolean blValid) {
        this.blValid = blValid;
    }

    /**
     * Set if must give.
     * 
     * @param blMustGive true if must give else false.
     */
    public void setMustGive(boolean blMustGive) {
        this.blMustGive = blMustGive;
    }

    /**
     * @return the blMustGive
     */
    public boolean isMustGive() {
        return blMustGive;
    }

    /**
     * @param blIsLimitedRange the blIsLimitedRange to set
     */
    public void setIsLimitedRange(boolean blIsLimitedRange) {
        this.blIsLimitedRange = blIsLimitedRange;
    }

    /**
     * @return the blIsLimitedRange
     */
    public boolean isLimitedRange() {
        return blIsLimitedRange;
    }

    /**
     * Return if valid.
     * 
     * @return True if valid else false.
     */
    public boolean isValid() {
        return blValid;
    }

    /**
     * Set if can edit.
     * 
     * @param blCanEdit True if can edit else fasle.
     */
    public void setEditable(boolean blCanEdit) {
        this.blCanEdit = blCanEdit;
    }

    /**
     * Return if can edit.
     * 
     * @return True if can edit else false.
     */
    public boolean isEditable() {
        return blCanEdit;
    }

    /**
     * Linkage change hook; does nothing by default.
     * 
     * @param strKey Key.
     */
    public void setLinkageChanged(String strKey) {
        return;
    }
}
