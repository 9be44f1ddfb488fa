/*
 * Makes Metal internal frames use the custom title pane as their north pane. createUI builds one
 * UI per frame. createNorthPane, which the base UI calls while installing, creates the title pane
 * for the frame, stores it in titlePane and returns it.
 */
package com.huawei.iview.framework.lookandfeel;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalInternalFrameUI;

/**
 *修改各种内部窗口布局管理的默认模型
 *
 *1.修改内部窗口默认模型的面板
 *
 */
public class HuaweiInternalFrameUI extends MetalInternalFrameUI
{
    /**
     * 修改的默认模型面板
     */
    protected HuaweiInternalFrameTitlePane titlePane;

    /**
     * 单参数的有参构造
     * @param internalFrame 内部窗口
     */
    public  HuaweiInternalFrameUI(final JInternalFrame internalFrame)
    {
        super(internalFrame);
    }

    /**
     * 根据传入的组件创建内部窗口的模型
     * @param component 该组件
     * @return 新的内部窗口模型
     *
     */
    public static ComponentUI createUI(final JComponent component)
    {
        // The cast accepts only JInternalFrame components; anything else throws
        // ClassCastException.
        return new HuaweiInternalFrameUI((JInternalFrame) component);
    }

    /**
     * 创建内部窗口上面的显示面板（标题名称、标题图标等）
     * @param internalFrame 内部窗口
     * @return 标题栏面板
     *
     */
    protected JComponent createNorthPane(
            final JInternalFrame internalFrame)
    {
        // The created pane is kept in this class's titlePane field, typed as the custom pane.
        this.titlePane = new HuaweiInternalFrameTitlePane(
                internalFrame
        );
        return this.titlePane;
    }
}
