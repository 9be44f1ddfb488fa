package com.huawei.install.filtertree;

import javax.swing.Icon;

/**
 * Model object for one filter tree node: a filter object with a three-valued check state and
 * display flags. Equality depends on the filter object alone.
 */
public class FilterTreeCell implements Cloneable {

  ////////////////////////////////////////////////////////////////////////////////////////////
  // 状态常
  ////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * 全部不选
   */
  public static final int NONE_SELECT = 0;

  /**
   * 全部选中
   */
  public static final int ALL_SELECT = 1;

  /**
   * 部分选中
   */
  public static final int PART_SELECT = 2;

  /**
   * 节点状
   */
  private int iState;

  ////////////////////////////////////////////////////////////////////////////////////////////
  // 是否隐藏复选框
  ////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * 是否隐藏复选框
   */
  private boolean bHideCheckbox = false;

  /**
   * 设置是否隐藏复选框
   * @param bHide true 隐藏复选框; false 显示复选框
   */
  public void setHideCheckbox(boolean bHide)
  {
    this.bHideCheckbox = bHide;
  }

  /**
   * 判断是否隐藏复选框
   * @return true 隐藏复选框; false 显示复选框
   */
  public boolean isHideCheckbox()
  {
    return bHideCheckbox;
  }


  ////////////////////////////////////////////////////////////////////////////////////////////
  // 是否可编
  ////////////////////////////////////////////////////////////////////////////////////////////
  private boolean bEditable = true;

  /**
   * 设置是否可编
   * @param beditable true 可编; false 不可编
   */
  public void setEditable(boolean beditable)
  {
    bEditable = beditable;
  }

  /**
   * 判断是否可编辑
   * @return true 可编; false 不可编
   */
  public boolean isEditable()
  {
    return bEditable;
  }
  ////////////////////////////////////////////////////////////////////////////////////////////
  // 是否是Radio
  ////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * 孩子节点是否是单
   */
  private boolean bChildrenSingleSelect = false;

  /**
   * 设置是否是单
   * @param bChildrenSingleSelect ture 单选; false 复选
   */
  public void setRadio(boolean bChildrenSingleSelect)
  {
    // The flag is only stored; nothing in this class enforces single selection among the children.
    this.bChildrenSingleSelect = bChildrenSingleSelect;
  }

  /**
   * 判断是否是
   * @return true 单选; false 复选
   */
  public boolean isRadio()
  {
    return bChildrenSingleSelect;
  }

  /**
   * 过滤对象的名称
   */
  private Object filterObject;

  /**
   * 构造函
   * @param filterObject 过滤对象的名称
   * @param state 状
   * @param bHide 是否隐藏复选框
   * @param bChildrenSingleSelect 孩子节点是否是单选
   */
  public FilterTreeCell(Object filterObject, int state, boolean bHide, boolean bChildrenSingleSelect)
  {
    // The state is assigned directly, not through changeState, so construction never calls
    // processChange. The value is not range-checked.
    this.iState = state;
    this.filterObject = filterObject;
    setHideCheckbox(bHide);
    setRadio(bChildrenSingleSelect);
  }

  /**
   *
   * @param filterObject 过滤对象的名称
   * @param state 状
   * @param bHide 是否隐藏复选框
   */
  public FilterTreeCell(Object filterObject, int state, boolean bHide)
  {
    this(filterObject, state, bHide, false);
  }

  /**
   * 构造函
   * @param filterObject 过滤对象的名称
   * @param state 状
   */
  public FilterTreeCell(Object filterObject, int state)
  {
    this(filterObject, state, false, false);
  }

  /**
   * 构造函
   * @param filterObject 过滤对象的名称
   */
  public FilterTreeCell(Object filterObject)
  {
    this(filterObject, NONE_SELECT, false, false);
  }



  /**
   * 构造函
   * @param filterObject 过滤对象的名称
   */
  public FilterTreeCell(Object filterObject, boolean editable)
  {
    this(filterObject, FilterTreeCell.NONE_SELECT, false, false);
    // Set after delegating, because the four-argument constructor takes no editable flag.
    bEditable = editable;
  }
  /**
   * 构造函
   */
  public FilterTreeCell()
  {
    // The empty string gives toString and equals a non-null filter object to work on.
    this("", NONE_SELECT, false, false);
  }

  /**
   * 获取过滤对象名称
   * @return 过滤过对象名称
   */
  public Object getFilterObject()
  {
    return filterObject;
  }

  /**
   * 设置过滤对象名称
   * @param filterObject 过滤过对象名称
   */
  public void setFilterObject(Object filterObject)
  {
    this.filterObject = filterObject;
  }

  /**
   * 获取此单元的字符串
   * @return 返回名称
   */
  public String toString()
  {
    // Throws NullPointerException if the filter object was set to null.
    return filterObject.toString();
  }

  /**
   * 改变节点状
   */
  public void changeState()
  {
    // A toggle maps partial or full to none, and none to all, so a toggle never yields
    // PART_SELECT. Any other state value is left as it is.
    if (PART_SELECT == iState || ALL_SELECT == iState)
    {
      changeState(NONE_SELECT);
    }
    else if (NONE_SELECT == iState)
    {
      changeState(ALL_SELECT);
    }
  }

  /**
   * 改变节点状
   * @param state 状
   */
  public void changeState(int state)
  {
    // Setting the current state again returns early, so processChange runs only on a real
    // transition.
    if (iState == state)
    {
      return;
    }

    this.iState = state;

    processChange();
  }

  /**
   * 需要子类实现的方法，处理状态变化
   */
  public void processChange()
  {
  }

  /**
   * 获取状
   * @return 返回状
   */
  public int getState()
  {
    return iState;
  }

  /**
   * 状态变
   */
  public void fireStateChanged()
  {

  }

  public Object clone()
  {
    FilterTreeCell newCell = null;
    try
    {
      newCell = (FilterTreeCell)super.clone();
      // After super.clone the copy already has this state, so this call returns without calling
      // processChange on the copy.
      newCell.changeState(getState());
      newCell.setHideCheckbox(isHideCheckbox());
      newCell.setRadio(isRadio());
    }
    catch (Exception ex)
    {
    }
    // Null is returned only if super.clone throws, because the exception is swallowed.
    return newCell;
  }

  ///////////////////////////////////////////////////////
  // 不可选时三个图
  ///////////////////////////////////////////////////////
  private Icon uncheckableLeafIcon = null;
  /**
   * The renderer reads these three icons only for cells whose checkbox is hidden. Null keeps the
   * renderer's current icon.
   */
  private Icon uncheckableOpenedIcon = null;
  private Icon uncheckableClosedIcon = null;

  public Icon getUncheckableLeafIcon()
  {
    return uncheckableLeafIcon;
  }

  public void setUncheckableLeafIcon(Icon leaf)
  {
    this.uncheckableLeafIcon = leaf;
  }

  public Icon getUncheckableOpenedIcon()
  {
    return uncheckableOpenedIcon;
  }

  public void setUncheckableOpenedIcon(Icon opened)
  {
    this.uncheckableOpenedIcon = opened;
  }

  public Icon getUncheckableClosedIcon()
  {
    return uncheckableClosedIcon;
  }

  public boolean equals(Object obj)
  {
    if (obj instanceof FilterTreeCell)
    {
      // State, flags and icons are ignored. Throws NullPointerException when this cell's filter
      // object is null.
      return filterObject.equals(((FilterTreeCell)obj).filterObject);
    }
    else
    {
      return false;
    }
  }

  public int hashCode()
  {
    // A constant hash always agrees with equals, whatever the filter object is. Every cell falls
    // into the same hash bucket.
    return 0;
  }

  public void setUncheckableClosedIcon(Icon closed)
  {
    this.uncheckableClosedIcon = closed;
  }
}
