/*
 * Opens a comparison window for a pair or two arrays of selected messages; closes one by compare
 * type.
 */
package com.huawei.ilmt.extern.common.util.trace.msgCompare;

public interface MsgCmpInterface{

    public void showMsgCmpFrm(SelectedMsgInfoStruct ref, SelectedMsgInfoStruct com) ;
    public void showMsgCmpFrm(SelectedMsgInfoStruct[] selectedArrayMsg1,SelectedMsgInfoStruct[] selectedArrayMsg2);       
    public void closeMsgCmpFrm(int compareType);
}
