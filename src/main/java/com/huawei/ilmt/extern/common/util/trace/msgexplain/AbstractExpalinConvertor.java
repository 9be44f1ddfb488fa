/*
 * Declares a keyword accessor and two string-conversion hooks, passed to AbstractExplainManager's
 * convertor-taking openFrame overloads.
 */
package com.huawei.ilmt.extern.common.util.trace.msgexplain;

public abstract class AbstractExpalinConvertor {
    public abstract String getKeywords();
    
    public abstract String[] getConvertedStr(String[] dllFileNames,int codeSet);
    
    public abstract String getConvertedAllMsgStr(String allMsgStr);
}
