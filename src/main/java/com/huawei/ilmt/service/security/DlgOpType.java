package com.huawei.ilmt.service.security;

/**
 * The operation type for all the security dialogs.
 *
 */
public final class DlgOpType
{
    /**
     * The dialog to delete the operator.
     */
    public static final int DEL_OPERATOR = 0;

    /**
     * The dialog to modify the operator.     
     */
    public static final int MOD_OPERATOR = 1;
    
    /**
     * The dialog to delete the web service user.
     */
    public static final int DEL_WS = 2;
    
    /**
     * The dialog to modify the web service user.
     */
    public static final int MOD_WS = 3;
}
