/*
 * Makes the external check-message dialog available in this package; the constructor passes
 * message, type, check text and mnemonic through unchanged.
 */
package com.huawei.ilmt.common.utilcomponent;

public class ChkMessageDlg extends
		om.extern.common.utilcomponent.ChkMessageDlg {
    public ChkMessageDlg(String message, int iType, String strCheckMsg, char checkMsgMnemonicChar)
    {
    	super(message,iType,strCheckMsg,checkMsgMnemonicChar);
    }
    
}
