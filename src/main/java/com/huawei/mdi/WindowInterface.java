package com.huawei.mdi;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * 描述各种类型的窗口需要实现的接口
 */

public interface WindowInterface {
  public void setTitle(String title);

  public String getTitle();

  public void setIconImage(Image image);

  public Image getIconImage();

  public void setSize(int width, int height);

  public Dimension getSize();

  /**
   * 设置窗口大小
   * @param rect Rectangle
   */
  public void setWindowBounds(Rectangle rect);

  /**
   * 取窗口大小
   * @return Rectangle
   */
  public Rectangle getWindowBounds();

  /**
   * 设置窗口状态
   * @param state WindowState
   */
  public void setWindowState(WindowState state);

  /**
   * 取窗口状态
   * @return WindowState
   */
  public WindowState getWindowState();

  /**
   * In ExternalContainer the window may stay open, when its panel's windowPreClose() returns
   * false.
   */
  public void dispose();

  /**
   * ExternalContainer returns itself.
   */
  public JFrame getJFrame();

  /**
   * In ExternalContainer, true brings the window to the front and false sends it behind others.
   */
  public void setSelected(boolean isSelected);

  /**
  *
  * @param menu JMenu
  */
 public void addMenu(JMenu menu);

 /**
  *
  * @param menu JMenu
  * @param subMenu JMenu
  * @param itemInsertPos int
  */
 public void addMenu(JMenu menu, JMenu subMenu, int itemInsertPos);

 /**
  *
  * @param item JMenuItem
  * @param subMenu JMenu
  * @param itemInsertPos int
  */
 public void addMenuItem(JMenuItem item, JMenu subMenu, int itemInsertPos);

 /**
  * 删除菜单
  * @param menu JMenu
  * @param subMenu JMenu
  */
 public void removeMenu(JMenu menu, JMenu subMenu);
 public void removeMenu(JMenu menu);

 /**
  * 删除菜单项
  * @param item JMenuItem
  * @param subMenu JMenu
  */
 public void removeMenuItem(JMenuItem item,JMenu subMenu);


}
