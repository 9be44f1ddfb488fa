/*
 * Declares the callback that receives the alarm panel on which a double-click is to be handled.
 */
package com.huawei.ilmt.extern.service.alarm.authoriation;

import com.huawei.ilmt.extern.service.alarm.basepanel.AlarmBasePanel;

public interface Clickable {
    /**
     * 双击事件处理
     * 
     * @param basePanel
     *            AlarmBasePanel 页面参数传递
     */
    public void processDoubleClicked(AlarmBasePanel basePanel);
}
