/*
 * Wraps one SAttributeItem and answers three questions about it: whether a report header names it,
 * whether a list of values fits it, and whether it serves as a locate key.
 */
package com.huawei.ilmt.common.util.inplacectrls;

import com.huawei.ilmt.common.util.commstruct.SAttributeItem;

public class CAttributeItem {
    private SAttributeItem attributeItem = null;

    public CAttributeItem(SAttributeItem attributeItem) {
        this.attributeItem = attributeItem;
    }

    public final SAttributeItem getAttributeItem() {
        return attributeItem;
    }

    /**
     * Only the header is trimmed, and case is ignored, so " PORT " matches an attribute named
     * "port".
     */
    public boolean isMatch(String strReportHeader) {
        boolean blTemp = true;

        blTemp = blTemp && (attributeItem.strAttributeName.equalsIgnoreCase(strReportHeader.trim()));
        return blTemp;
    }

    public boolean check(String[] strValues) {
        boolean blRet = true;

        if ((null == strValues) || (0 == strValues.length)) {
            return false;
        }

        // Only value type 3 with exactly one value description restricts the value: the first
        // entry must equal that description, ignoring case. Any other type accepts any non-empty
        // array.
        if ((3 == attributeItem.iValueType)
            && (1 == attributeItem.strAttributeValueDescs.length)) {
            if (!strValues[0].equalsIgnoreCase(attributeItem.strAttributeValueDescs[0])) {
                return false;
            }
        }

        return blRet;
    }

    public String getDisplayName() {
        return attributeItem.strAttributeName;
    }

    /**
     * Any iKey of 1 or more counts as a key; 0 and negative values do not.
     */
    public boolean isLocateKey() {
        return (1 <= attributeItem.iKey);
    }

}
