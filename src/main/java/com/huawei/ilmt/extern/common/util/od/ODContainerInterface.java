/*
 * Defines the public contract of an OD container. Callers register or remove listeners for MML
 * results and return-code changes, and set it up with restriction info. They then invoke
 * operations by string or int ID, optionally with a mark symbol, and can set two flags for
 * behaviour around modify commands.
 */
package com.huawei.ilmt.extern.common.util.od;

public interface ODContainerInterface
{
    public abstract void addMMLListener(MMLListener mmlListener);

    public abstract boolean initEx(RestrictInfoInterface restrictInfo);

    public abstract boolean invokeInitExOperation(String strOpID);

    public abstract boolean invokeInitExOperation(
            String strOpID,int iMarkSymbol);
    
    public abstract void addRetCodePropertyListener(RetCodePropertyListener listener);

    public abstract void removeMMLListener(MMLListener mmlListener);

    public abstract void removeRetCodePropertyListener(RetCodePropertyListener listener);
    
    public abstract boolean invokeInitExOperation(int iOpID);

    public abstract boolean invokeInitExOperation(int iOpID, int iMarkSymbol);

    public abstract void setNeedListBeforeMod(boolean blNeedListBeforeMod);

    // 按钮命令：修改前显示修改检查对话框
    public abstract void setNeedShowModCheckDlg(boolean blNeedShowModCheckDlg);  

}
