/*
 * Base for the optional settings strip under a page's table, with an etched border;
 * AbstractInforPanel calls setDefaultSettings from init and prepareSettings each time preShow
 * runs.
 */
package com.huawei.iview.templates.tablestylepanel;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * 抽象InforSettingPanel ，默认布局 FlowLayout
 * 提供了两个抽象方法：setDefaultSettings();prepareSettings();
 */
public abstract class AbstractInforSettingPanel extends JPanel {

    public AbstractInforSettingPanel() {
        this.setBorder(BorderFactory.createEtchedBorder());
    }



    public abstract void setDefaultSettings();
    public abstract void prepareSettings();


}
