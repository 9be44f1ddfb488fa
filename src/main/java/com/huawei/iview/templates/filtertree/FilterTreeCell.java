/*
 * Holds the user object of a filter tree node together with its check state (none, all or part)
 * and a separate highlight flag. It also keeps flags for a hidden checkbox, single-selecting
 * children and editability, plus a tooltip and optional icons used when the checkbox is hidden.
 * FilterTreeCellRenderer reads these values to draw the node, and FilterTreeEventHandler changes
 * the state through changeState. changeState calls the processChange hook only when the value
 * really changes.
 */
package com.huawei.iview.templates.filtertree;

import javax.swing.Icon;

/**
 * 树型条件项数据封装类
 */
public class FilterTreeCell implements Cloneable
{
    /**空类型标记*/
    public static final int NONE_SELECT = 0;

    /**全部标记*/
    public static final int ALL_SELECT = 1;

    /**部分标记*/
    public static final int PART_SELECT = 2;

    /**状态*/
    private int state;

    /**选择状态*/
    private boolean selectedState = false;

    /**是否隐藏复选框*/
    private boolean hideCheckbox = false;

    public void setHideCheckbox(boolean hideCheckbox)
    {
        this.hideCheckbox = hideCheckbox;
    }

    public boolean isHideCheckbox()
    {
        return hideCheckbox;
    }

    /**子节点是否设置成单选*/
    private boolean childrenSingleSelect = false;

    /**
     * The radio accessors read and write childrenSingleSelect; nothing in this class acts on it.
     */
    public void setRadio(boolean childrenSingleSelect)
    {
        this.childrenSingleSelect = childrenSingleSelect;
    }

    public boolean isRadio()
    {
        return childrenSingleSelect;
    }

    /**数据对象*/
    private Object filterObject;

    /**
     * When false, the renderer grays the text and uses the _notEditable icons, and
     * FilterTreeEventHandler skips the node.
     */
    private boolean isEditable = true;

    public void setEditable(boolean isEditable)
    {
        this.isEditable = isEditable;
    }

    public boolean isEditable()
    {
        return isEditable;
    }

    /**
     * 设置鼠标放在该值上显示的文字
     */
    private String toolTipText = null;

    /**
     * 构造函数
     * 
     * @param FilterObject
     *            数据对象
     * @param state
     *            状态值
     * @param hideCheckbox
     *            是否隐藏复选框
     * @param radio
     *            子节点是否设置成单选
     * @param isEditable
     *            该节点是否能选择/修改
     * @param toolTipText
     *            鼠标放在该值上显示的文字
     */
    public FilterTreeCell(Object FilterObject, int state,
            boolean hideCheckbox, boolean radio, boolean isEditable,
            String toolTipText)
    {
        // The state is stored directly rather than through changeState, so processChange does not
        // run for the initial value, and any int is accepted.
        this.state = state;
        this.filterObject = FilterObject;
        this.setHideCheckbox(hideCheckbox);
        this.setRadio(radio);
        this.isEditable = isEditable;
        this.toolTipText = toolTipText;
    }

    public FilterTreeCell(Object FilterObject, int state,
            boolean hideCheckbox, boolean radio, boolean isEditable)
    {
        this(FilterObject, state, hideCheckbox, radio, isEditable, null);
    }

    public FilterTreeCell(Object FilterObject, int state,
            boolean hideCheckbox, boolean radio)
    {
        this(FilterObject, state, hideCheckbox, radio, true);
    }

    public FilterTreeCell(Object FilterObject, int state, boolean hideCheckbox)
    {
        this(FilterObject, state, hideCheckbox, false, true);
    }

    public FilterTreeCell(Object FilterObject, int state)
    {
        this(FilterObject, state, false, false, true);
    }

    public FilterTreeCell(Object FilterObject)
    {
        this(FilterObject, NONE_SELECT, false, false, true);
    }

    public FilterTreeCell()
    {
        // An empty string, not null, keeps toString and the renderer's label text working.
        this("", NONE_SELECT, false, false, true);
    }

    public Object getFilterObject()
    {
        return filterObject;
    }

    public void setFilterObject(Object FilterObject)
    {
        this.filterObject = FilterObject;
    }

    /**
     * 对外重写toString方法
     * 
     * @return String 树节点
     */
    public String toString()
    {
        // A null filter object makes this throw NullPointerException.
        return filterObject.toString();
    }

    /**
     * 改变框的状态 改变顺序为all,none循环
     */
    public void changeState()
    {
        // Part and all both go to none, and none goes to all; any other state value is left as it
        // is.
        if ((state == PART_SELECT) || (state == ALL_SELECT))
        {
            changeState(NONE_SELECT);
        }
        else if (state == NONE_SELECT)
        {
            changeState(ALL_SELECT);
        }
    }

    /**
     * 按参数设置状态
     * 
     * @param state
     *            框的状态
     */
    public void changeState(int state)
    {
        // Setting the current value again returns early, so processChange runs only on real
        // transitions.
        if (this.state == state)
        {
            return;
        }
        this.state = state;
        processChange();
    }

    /**
     * Empty hook called after each state transition; as a public non-final method it can be
     * overridden.
     */
    public void processChange()
    {

    }

    public int getState()
    {
        return this.state;
    }

    public void setSelectedState(boolean selectedState)
    {
        this.selectedState = selectedState;
    }

    public boolean getSelectedState()
    {
        return this.selectedState;
    }

    /**
     * Empty, and nothing in this class calls it.
     */
    public void fireStateChanged()
    {

    }

    public Object clone()
    {
        FilterTreeCell o = null;
        try
        {
            // super.clone already copies every field, sharing the filter object and icons. The
            // calls after it write the same values back, and changeState with an equal state
            // returns before processChange.
            o = (FilterTreeCell) super.clone();
            o.changeState(this.getState());
            o.setHideCheckbox(this.isHideCheckbox());
            o.setRadio(this.isRadio());
            o.setEditable(this.isEditable());
            o.setToolTipText(toolTipText);
        }
        catch (Exception e)
        {
        }
        // If cloning fails the exception is dropped and null is returned.
        return o;
    }

    /**
     * 无复选框节点不可选图标
     */
    private Icon uncheckableLeafIcon = null;

    /**
     * 无复选框父节点展开图标
     */
    private Icon uncheckableOpenedIcon = null;

    /**
     * 无复选框父节点折叠图标
     */
    private Icon uncheckableClosedIcon = null;

    /**
     * These icons are used only while the checkbox is hidden; a null icon leaves the renderer's
     * current icon in place.
     */
    public Icon getUncheckableLeafIcon()
    {
        return uncheckableLeafIcon;
    }

    public void setUncheckableLeafIcon(Icon uncheckableLeafIcon)
    {
        this.uncheckableLeafIcon = uncheckableLeafIcon;
    }

    public Icon getUncheckableOpenedIcon()
    {
        return uncheckableOpenedIcon;
    }

    public void setUncheckableOpenedIcon(Icon uncheckableOpenedIcon)
    {
        this.uncheckableOpenedIcon = uncheckableOpenedIcon;
    }

    public Icon getUncheckableClosedIcon()
    {
        return uncheckableClosedIcon;
    }

    public void setUncheckableClosedIcon(Icon uncheckableClosedIcon)
    {
        this.uncheckableClosedIcon = uncheckableClosedIcon;
    }


    /**
     * 设置鼠标放在该值上显示的文字
     * 
     * @param toolTipText
     *            显示的文字
     */
    public void setToolTipText(String toolTipText)
    {
        this.toolTipText = toolTipText;
    }

    /**
     * 获取鼠标放在该值上显示的文字
     * 
     * @return 显示的文字
     */
    public String getToolTipText()
    {
        return toolTipText;
    }

}
