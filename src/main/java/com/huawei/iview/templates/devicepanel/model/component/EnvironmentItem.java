/*
 * Base item for panel console entries. It holds a slot label font, a slot label colour, a font
 * size and a visible flag for subclasses, and adds no drawing or layout of its own.
 */
package com.huawei.iview.templates.devicepanel.model.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

/**
 * 
 * EnvironmentItem: 所有panel中控制台上的选项（槽位，塑面，接口等）。
 * 
 */
public class EnvironmentItem extends DevicePanelItem
{

    /** 槽位号标签的字体 */
    protected Font slotLableFont = null;

    /** 槽位号标签的颜色 */
    protected Color slotLableColor = null;

    /**
     * Stays 0 until setFontSize is called.
     */
    private int fontSize = 0;

    /** 是否显示 */
    protected boolean isVisible = true;

    /**
     * Both constructors pass straight through to DevicePanelItem, one by ID and name and the other
     * by component data.
     */
    public EnvironmentItem(final String id, final String name, final Rectangle r)
    {
        super(id, name, r);
    }

    public EnvironmentItem(final ComponentData data, final Rectangle r)
    {
        super(data, r);
    }

    /**
     * 设置槽位号标签的字体
     * 
     * @param a_font
     *            字体
     */
    public void setSlotLableFont(final Font a_font)
    {
        slotLableFont = a_font;
    }

    /**
     * 获得槽位标签的字体
     * 
     * @return 当前槽位标签的字体
     */
    public Font getSlotLableFont()
    {
        return slotLableFont;
    }

    /**
     * 设置槽位号标签的颜色
     * 
     * @param a_color
     *            颜色
     */
    public void setSlotLableColor(final Color a_color)
    {
        slotLableColor = a_color;
    }

    /**
     * 获得槽位号标签的颜色
     * 
     * @return slotLableColor 颜色
     */
    public Color getSlotLableColor()
    {
        return slotLableColor;
    }

    /**
     * 设置字体大小
     * 
     * @param fontSize
     *            字体大小
     */
    public void setFontSize(final int fontSize)
    {
        this.fontSize = fontSize;
    }

    /**
     * 返回字体大小
     * 
     * @return 字体大小
     */
    public int getFontSize()
    {
        return fontSize;
    }

    /**
     * 设置是否显示
     * 
     * @param a_isVisible
     *            是否显示
     */
    public void setVisible(final boolean a_isVisible)
    {
        // Only stored here; this class defines no getter for it, so subclasses read the protected
        // field.
        isVisible = a_isVisible;
    }

}
