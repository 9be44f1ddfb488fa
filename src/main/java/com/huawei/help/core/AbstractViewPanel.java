/*
 * Base for navigation panels that are driven by one AbstractViewAction. The panel's name, tooltip
 * and icon are read from that action's standard Action values, and selecting the panel means
 * firing the action. Subclasses supply the Observer update method and may override dispose.
 */
package com.huawei.help.core;

import com.huawei.help.core.actions.AbstractViewAction;

import java.util.Observer;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * <p>
 * 显示页导航面板基类。
 * </p>
 *
 */
public abstract class AbstractViewPanel extends JPanel implements Observer
{
    /**
     * 上下文菜单快捷键。
     */
    protected static final int KEY_CONTEXT_MENU = 0x20d;
    
    /**
     * 选中动作。
     */
    protected final AbstractViewAction viewAction;
    
    /**
     * 默认构造函数。
     * 
     * @param viewAction 选择导航面板Action。
     */
    public AbstractViewPanel(AbstractViewAction viewAction)
    {
        this.viewAction = viewAction;
        // A null action is rejected with IllegalArgumentException, so every other method can use
        // viewAction without a null check.
        if (null != viewAction)
        {
            return;
        }
        
        throw new IllegalArgumentException("viewAction == null");
    }
    
    /**
     * 获取导航选中Action。
     * 
     * @return 选中Action。
     */
    public final AbstractViewAction getViewAction()
    {
        return this.viewAction;
    }
    
    /**
     * 选中本导航面板。
     */
    public void selectViewPanel()
    {
        // The action is fired with a null event, so its actionPerformed must not rely on the
        // event.
        this.viewAction.actionPerformed(null);
    }
    
    /**
     * 获取导航面板名称。
     * 
     * @return 导航面板名称。
     */
    public String getViewName()
    {
        // The casts throw ClassCastException if the action stores a value of another type under
        // these keys.
        return (String)this.viewAction.getValue(Action.NAME);
    }
    
    /**
     * 获取导航面板工具条提示信息。
     * 
     * @return 导航面板工具条提示信息。
     */
    public String getTooltip()
    {
        return (String)this.viewAction.getValue(Action.SHORT_DESCRIPTION);
    }
    
    /**
     * 获取导航面板图标。
     * 
     * @return 图标。
     */
    public Icon getIcon()
    {
        return (Icon)this.viewAction.getValue(Action.SMALL_ICON);
    }

    /**
     * 释放所有资源。
     */
    public void dispose()
    {
        // No resources.
    }
}
