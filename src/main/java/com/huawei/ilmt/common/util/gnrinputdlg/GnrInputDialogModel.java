package com.huawei.ilmt.common.util.gnrinputdlg;

public interface GnrInputDialogModel
{
    public final static int PAGE_DIVIDER = 10;
    /**
    *
    *@return the parameter count of operation.
    */
    public int getParameterCount();
    /**
    *
    *@param paraIndex index of parameter 
    */
    public String getParameterName(int paraIndex);
    public Object getParameterValue(int paraIndex);
    /**
     * Each of these is asked per index whenever GnrParamPanel loads or refreshes its rows.
     */
    public boolean isParameterEditable(int paraIndex);
    public boolean isParameterMustGive(int paraIndex);
    
    public boolean isParameterVisiable(int paraIndex);

}
