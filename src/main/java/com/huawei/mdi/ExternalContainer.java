/*
 * Hosts one ExtendedWindow panel in its own top-level JFrame, merging the panel's menus and
 * toolbar into the frame and forwarding window events to the panel. The constructor links frame
 * and panel both ways, copies title, icon, bounds and resizability from the panel, and installs
 * the menu bar. Subclasses choose where panel menus go through getMenuInsertPos. A close request
 * goes through dispose, which asks the panel's windowPreClose first; once the frame has closed,
 * windowClosed unlinks the panel and sets framePanel to null.
 */
package com.huawei.mdi;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

public abstract class ExternalContainer
    extends JFrame
    implements WindowInterface {
  /**
   * Set by the one-argument constructor, read by every event forwarder and by dispose, and set to
   * null in windowClosed; the no-argument constructor leaves it null.
   */
  ExtendedWindow framePanel = null;
  /**
   * jbInit installs this bar in both constructors; updateMenu inserts the panel's menus into it
   * and addMenu appends to it.
   */
  protected JMenuBar jMenuBar1 = new JMenuBar();

  /**
   * Menus go in at consecutive indexes from the insert position, so menus [A, B] at position 1
   * end up as A, B.
   */
  protected void updateMenu() {
    // Menus go in first and the toolbar second; each step is skipped when the panel supplies
    // nothing for it.
    JMenu[] menus = this.framePanel.getJMenus();
    if (menus != null && menus.length > 0) {
      for (int i = 0; i < menus.length; i++) {
        // getMenuInsertPos is called on every pass, so a subclass returning 2 places three menus
        // at indexes 2, 3 and 4.
        this.jMenuBar1.add(menus[i], getMenuInsertPos() + i);
      }
      this.jMenuBar1.validate();
      this.jMenuBar1.repaint();
    }

    JToolBar toolbar = this.framePanel.getToolbar();
    if (toolbar != null) {
      toolbar.setBorderPainted(true);
      toolbar.setBorder(BorderFactory.createEtchedBorder());
      // NORTH puts the toolbar above the panel, which the constructor added with no constraint and
      // so sits in the content pane's center region.
      this.getContentPane().add(toolbar,BorderLayout.NORTH);
      this.getContentPane().validate();
      this.getContentPane().repaint();
      toolbar.setVisible(true);
    }
  }

  ExternalContainer(ExtendedWindow framePanel) {
    super(framePanel.getTitle());
    // With this setting the close button only fires windowClosing, which routes through dispose so
    // the panel can keep the frame open.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    // The listener field's initializer runs after super() and before this line, so the field is
    // non-null here.
    addWindowListener(listener);
    setBounds(framePanel.getWindowBounds());
    setTitle(framePanel.getTitle());
    setIconImage(framePanel.getIconImage());
    // The panel is given a reference to this frame before it is added to the content pane.
    framePanel.setContainer(this);
    this.framePanel = framePanel;
    this.setResizable(framePanel.isResizable());
    this.getContentPane().add(this.framePanel);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only installs the menu bar; framePanel stays null.
   */
  ExternalContainer() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setJMenuBar(jMenuBar1);
  }

  protected abstract int getMenuInsertPos();

  private WindowAdapter listener = new WindowAdapter() {
    public void windowOpened(WindowEvent e) {
      ExternalContainer.this.windowOpened(e);
    }

    public void windowActivated(WindowEvent e) {
      ExternalContainer.this.windowActivated(e);
    }

    public void windowDeactivated(WindowEvent e) {
      ExternalContainer.this.windowDeactivated(e);
    }

    public void windowClosing(WindowEvent e) {
      ExternalContainer.this.windowClosing(e);
    }

    public void windowClosed(WindowEvent e) {
      ExternalContainer.this.windowClosed(e);
    }

  };

  public void windowOpened(WindowEvent e) {
    this.framePanel.windowOpened();
  }

  public void windowActivated(WindowEvent e) {
    this.framePanel.windowActivated();
  }

  public void windowDeactivated(WindowEvent e) {
    this.framePanel.windowDeactivated();
  }

  public void windowClosing(WindowEvent e) {
    // This calls the overriding dispose below, not JFrame's directly.
    this.dispose();

  }

  public void windowClosed(WindowEvent e) {
    // Runs after the frame has been disposed, and breaks both links between frame and panel so
    // neither keeps the other reachable.
    this.getContentPane().remove(framePanel);
    this.framePanel.windowClosed();
    this.framePanel.setContainer( (WindowInterface) null);
    this.framePanel = null;
    this.removeWindowListener(listener);
    this.listener = null;

  }

  public void dispose() {
    // If windowPreClose returns false, the frame stays open and windowClosed does not follow.
    if (this.framePanel.windowPreClose()) {
      super.dispose();
    }
  }

  public JFrame getJFrame() {
    return this;
  }

  /**
   * 设置窗口状态
   * @param state WindowState
   */
  public void setWindowState(WindowState state) {
    // Numeric values outside 0 to 2 leave the frame state unchanged.
    switch (state.getValue()) {
      case 2: // 最大化
        super.setState(Frame.NORMAL);
        break;
      case 1: // 最小化
        super.setState(Frame.ICONIFIED);
        break;
      case 0: // 正常状态
        super.setState(Frame.NORMAL);
        break;
      default:
        break;
    }
  }

  /**
   * 取窗口状态
   * @return WindowState
   */
  public WindowState getWindowState() {
    // Only the iconified state is told apart; any other frame state reports NORMAL_STATE.
    if (super.getState() == Frame.ICONIFIED) {
      return WindowState.ICON_STATE;
    }
    else {
      return WindowState.NORMAL_STATE;
    }
  }

  /**
   * 设置窗口大小
   * @param rect Rectangle
   */
  public void setWindowBounds(Rectangle rect) {
    // A null rectangle leaves the current bounds unchanged.
    if (rect != null)
      this.setBounds(rect);
  }

  /**
   * 取窗口大小
   * @return Rectangle
   */
  public Rectangle getWindowBounds() {
    return this.getBounds();
  }

  /**
   * 设置窗口选中状态
   * @param isSelected boolean
   */
  public void setSelected(boolean isSelected) {
    // Selection is expressed as z-order: a selected frame is moved to the front, otherwise it is
    // sent to the back.
    if (isSelected) {
      this.toFront();
    }
    else {
      this.toBack();
    }
  }

  /**
   * 增加菜单
   * @param menu JMenu
   */
  public void addMenu(JMenu menu){
    // Unlike updateMenu, this always appends at the end of the bar.
    this.jMenuBar1.add(menu);
    this.jMenuBar1.revalidate();
    this.jMenuBar1.repaint();
  }
  abstract public void removeMenuItem(JMenuItem item, JMenu subMenu);
  abstract public void removeMenu(JMenu menu, JMenu subMenu);
  abstract public void removeMenu(JMenu menu);
  abstract public void addMenuItem(JMenuItem item, JMenu subMenu, int itemInsertPos);
  abstract public void addMenu(JMenu menu, JMenu subMenu, int itemInsertPos);

}
