package com.huawei.iview.framework.statusbarmanagement;

import com.huawei.iview.templates.statusbar.MessageStyleInfo;

import javax.swing.JPanel;

/**
 *接口<code>IStatusBarManager</code>的功能描述: 状态栏管理接口
 */
public interface IStatusBarManager
{
    /**
     * Returen the StatusBar instance
     * @return the StatusBar instacne
     */
    public JPanel getStatusBarPanel();

    /**
     * refresh item text for item
     * @param itemName select item by this name
     * @param text to be set in it
     * @return true or false
     */
    public boolean refreshItem(String itemName, String text);

    /**
     * refresh item style for item
     * @param itemName selecte the reference item by this name
     * @param mStyle the MessageStyleInfo to be setted in thie item
     * @return true or false
     */
    public boolean refreshItem(String itemName, MessageStyleInfo mStyle);

    /**
     * refresh item's text and style for item
     * @param itemName select item by this name
     * @param text to be set int it
     * @param mStyle the MessageStyleInfo to bu seted int if
     * @return true or false
     */
    public boolean refreshItem(String itemName, String text, MessageStyleInfo mStyle);
}
