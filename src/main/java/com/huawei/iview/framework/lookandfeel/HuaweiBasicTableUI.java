package com.huawei.iview.framework.lookandfeel;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

/**
 *   该类为主界面使用的表的默认模型
 *
 */
public class HuaweiBasicTableUI extends BasicTableUI
{
    /**
     *   该方法为创建组件的对应的模型
     *
     * @param   c 该组件
     * @return  新的表模型
     *
     * @see javax.swing.plaf.basic.BasicTableUI#createUI(javax.swing.JComponent)
     */
    public static ComponentUI createUI(final JComponent c)
    {
        return new HuaweiBasicTableUI();
    }

    /**
     * 安装模型信息
     *
     * @param   c 该组件
     *
     * @see BasicTableUI#installUI(javax.swing.JComponent)
     */
    public void installUI(final JComponent c)
    {
        // 安装前清除外观默认值中的 Table.actionMap
        UIManager.getLookAndFeelDefaults().put("Table.actionMap", null);
        // The cached action map was removed from the defaults just before this call. This affects
        // every table, and the base install then looks the entry up again.
        super.installUI(c);
    }
}
