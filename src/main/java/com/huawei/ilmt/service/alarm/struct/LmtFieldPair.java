/*
 * Pairs a query field's text value with a flag that says whether the field filters.
 */
package com.huawei.ilmt.service.alarm.struct;

public class LmtFieldPair {
    public boolean isEnable;

    public String value;

    public LmtFieldPair(boolean pIsEnable, String pValue) {
        isEnable = pIsEnable;
        value = pValue;
    }
}
