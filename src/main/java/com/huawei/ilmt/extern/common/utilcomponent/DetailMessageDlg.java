package com.huawei.ilmt.extern.common.utilcomponent;

import java.awt.Window;

/**
 * 类的中文描述: 带有显示详细信息按钮的消息对话框
 * 类的英文描述: detail message dialog
 */
public final class DetailMessageDlg extends om.extern.common.utilcomponent.DetailMessageDlg
{
    /**
     * 带有查看详细信息按钮的消息对话框
     * @param  owner 父窗口
     * @param  strTitle  对话框标题
     * @param  strMessage 显示信息
     * @param  strDetailMessage 详细信息
     */
    public DetailMessageDlg(Window owner, String strTitle, String strMessage, String strDetailMessage)
    {
        // Passes every argument to the parent dialog unchanged.
        super(owner, strTitle, strMessage, strDetailMessage);
    }

    /**
     * 带有查看详细信息按钮的消息对话框
     * @param  owner 父窗口
     * @param  strTitle  对话框标题
     * @param  strMessage 显示信息
     * @param  strDetailMessage 详细信息
     * @param  nDefaultButton 缺省按钮
     */
    public DetailMessageDlg(Window owner, String strTitle, String strMessage, String strDetailMessage,
            int nDefaultButton)
    {
        // Among these constructors, only this one passes a default-button value to the parent.
        super(owner, strTitle, strMessage, strDetailMessage, nDefaultButton);
    }

    /**
     * 带有查看详细信息按钮的消息对话框
     * @param  owner 父窗口
     * @param  strTitle  对话框标题
     * @param  strMessage 显示信息
     * @param  strDetailMessage 详细信息
     * @param  astrButtons 按钮类型
     * @param  nDefaultButtons 默认按钮(未使用)
     */
    public DetailMessageDlg(Window owner, String strTitle, String strMessage, String strDetailMessage,
            String[] astrButtons, int nDefaultButtons)
    {
        // nDefaultButtons is not passed on, so the parent gets the same call as from the
        // constructor without it.
        super(owner, strTitle, strMessage, strDetailMessage, astrButtons);
    }

    /**
     * 带有查看详细信息按钮的消息对话框
     * @param  owner 父窗口
     * @param  strTitle  对话框标题
     * @param  strMessage 显示信息
     * @param  strDetailMessage 详细信息
     * @param  astrButtons 按钮类型
     */
    public DetailMessageDlg(Window owner, String strTitle, String strMessage, String strDetailMessage,
            String[] astrButtons)
    {
        // Makes the same parent call as the constructor that also takes nDefaultButtons.
        super(owner, strTitle, strMessage, strDetailMessage, astrButtons);
    }
}
