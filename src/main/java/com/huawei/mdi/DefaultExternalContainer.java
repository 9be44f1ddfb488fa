package com.huawei.mdi;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * It is an external container that can be displayed in a window created
 * by mdi container.
 *
 */
public class DefaultExternalContainer extends ExternalContainer {
  /** default menu */
  JMenu jMenu1 = new JMenu();
  /** close item */
  JMenuItem closeItem = new JMenuItem();
  /** getting resource*/
  static ResourceBundle bundle = ResourceBundle.getBundle("com.huawei.mdi.mdi", Locale.getDefault());

  /**
   * constructor
   *
   * @param adaptee the extended window
   */
  public DefaultExternalContainer(ExtendedWindow adaptee) {
    // Field initialisers run after super() and before the lines below, so item_actionAdapter is
    // already set when jbInit registers it, though it is declared further down.
    super(adaptee);

    // A failure here is printed, not thrown, so the container is still built, possibly without its
    // File menu.
    try {
      jbInit();
      super.updateMenu();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  private void jbInit() throws Exception {

    jMenu1.setText(bundle.getString("FILE"));
    jMenu1.setMnemonic('F');

    closeItem.setText(bundle.getString("CLOSE"));
    closeItem.setActionCommand("close");
    closeItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
                                                    KeyEvent.ALT_MASK));
    closeItem.addActionListener(item_actionAdapter);
    jMenu1.add(closeItem);

    getJMenuBar().add(jMenu1);
  }

  /**
   * Action listener adapter provided to the window's GUI. When user select the
   * close option of default menu, the window will be automatically closed
   */
  DefaultExternalContainer_item_actionAdapter item_actionAdapter =
      new DefaultExternalContainer_item_actionAdapter(this);

  /**
   * Processing close request.It's the handler function;
   *
   * @param event action event
   */
  void closeItem_actionPerformed(ActionEvent event) {
    dispose();
  }

  /*
   * when opened,update menu
   *
   * @param event window event
   */
  public void windowOpened(WindowEvent event) {
    super.windowOpened(event);
    super.updateMenu();
  }

  /*
   * when closed,destroy menus
   *
   * @param event window event
   */
  public void windowClosed(WindowEvent event) {
    super.windowClosed(event);

    // Breaks the link between menu item and adapter on close. The adapter field is null
    // afterwards, so it cannot be registered again.
    closeItem.removeActionListener(item_actionAdapter);
    item_actionAdapter.adaptee = null;
    item_actionAdapter = null;
  }

  /**
   *
   * @see com.huawei.mdi.ExternalContainer#getMenuInsertPos()
   */
  protected int getMenuInsertPos() {
    return 1;
  }

  /**
   * add a menu
   *
   * @param newMenu the menu to be added
   * @param site where the menu to be added to
   * @param position where the menu to be added to
   */
  public void addMenu(JMenu newMenu, JMenu site, int position) {

    // Only a site that sits directly on the menu bar is used. Otherwise the new menu goes to the
    // top of the File menu and position is ignored.
    if (jMenuBar1.getComponentIndex(site) >= 0) {
      site.insert(newMenu, position);

    } else {
      jMenu1.insert(newMenu, 0);

    }
  }

  /**
   * add a menu item
   *
   * @param item menu item to be added
   * @param site menu where menu item to be added to
   * @param position menu where menu item to be added to
   */
  public void addMenuItem(JMenuItem item, JMenu site, int position) {

    // Same rule as addMenu: an unknown site puts the item at the top of the File menu.
    if (jMenuBar1.getComponentIndex(site) >= 0) {
      site.insert(item, position);
    } else {
      jMenu1.insert(item, 0);
    }
  }

  /**
   * Remove a menu
   *
   * @param removeMenu the menu to be removed
   */
  public void removeMenu(JMenu removeMenu) {
    // Revalidates and repaints so the bar updates at once. The two-argument remove methods do
    // neither.
    jMenuBar1.remove(removeMenu);
    jMenuBar1.revalidate();
    jMenuBar1.repaint();
  }

  /**
   * Remove a menu from a sub-menu
   *
   * @param removeMenu the menu to be removed
   * @param site the menu which has the sub-menu
   */
  public void removeMenu(JMenu removeMenu, JMenu site) {

    // A site not directly on the menu bar makes the removal apply to the File menu instead.
    if (jMenuBar1.getComponentIndex(site) >= 0) {
      site.remove(removeMenu);
    } else {
      jMenu1.remove(removeMenu);
    }
  }

  /**
   * Remove the menu item
   *
   * @param item the menu item
   * @param site the menu where the menu be to be removed remove
   */
  public void removeMenuItem(JMenuItem item, JMenu site) {

    if (jMenuBar1.getComponentIndex(site) >= 0) {
      site.remove(item);
    } else {
      jMenu1.remove(item);
    }
  }
}
