/*
 * Carries one parsed explanation-text line into JDispdoc's tree building; the constructor marks
 * row index, indent level and sequence number as unset with -1.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.adapter.c01;

/**
 *txt文件行结构
 */

public class LineStruct {

    public int rowIndex;

    public int indentLevel;

    public String hexByteStr;

    public String binByteStr;

    public String flag;

    public String description;

    public boolean isOther;

    public int lineStructNo;

    public LineStruct() {
        rowIndex = -1;
        indentLevel = -1;
        isOther = false;
        lineStructNo = -1;
    }

}
