package com.huawei.mdi;

import com.huawei.iview.framework.windowmanagement.InternalFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Wraps a jpanel to become a MDI window.<br><br>
 *
 * To implenment the mdi functions of a jpanel, new panel should
 * be inherited from this class.
 *
 */
public class ExtendedWindow extends JPanel implements WindowInterface {
  /** when no default width is set, it will be instead */
  private static final int DEFAULT_WIDTH = 600;
  /** when no default height is set, it will be instead */
  private static final int DEFAULT_HEIGHT = 500;

  /** WindowInterface for communication with the window (mdi or over windows) */
  private WindowInterface emfPanelContainer;
  BorderLayout borderLayout1 = new BorderLayout();

  /** Title of window */
  private String title = "";
  /** window icon */
  private Image icon = null;
  /** its active flag */
  private boolean isActive = false;
  /** window bound */
  private Rectangle bounds =null;
  
  /** window state. default: normal state */
  WindowState state = WindowState.NORMAL_STATE;

  /**
   * Constructor, calls the jbInit() to initiate the components in the panel
   */
  public ExtendedWindow() {
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Initialises the container.
   *
   * @param container Embeded this window as its content.
   */
  public void setContainer(WindowInterface container) {
    // Pushes the locally stored title, bounds and state into the new container, so values set
    // before embedding are kept. The icon is not pushed here. Bounds may still be null at this
    // point.
    this.emfPanelContainer = container;
    
    if (emfPanelContainer != null) {
      emfPanelContainer.setTitle(title);
      emfPanelContainer.setWindowBounds(bounds);
      emfPanelContainer.setWindowState(state);
    }
  }

  /*
   * judge if it is active
   *
   * @return whether it has been active
   */
  public final boolean isActivated() {
    // Reflects only the windowActivated and windowDeactivated callbacks, not calls to setSelected.
    return isActive;
  }

  /**
   * If it is closable
   *
   * @return always true, you can override it.
   */
  public boolean isClosable() {
    return true;
  };

  /**
   * If it is maximizable
   *
   * @return always true, you can override it.
   */
  public boolean isMaximizable() {
    return true;
  };

  /**
   * If it is iconfinable
   *
   * @return always true, you can override it.
   */
  public boolean isIconfinable() {
    return true;
  };

  /**
   * If it is resizable
   *
   * @return always true, you can override it.
   */
  public boolean isResizable() {
    return true;
  };

  /**
   * Gets the icon image
   *
   * @return the icon image.
   */
  public final Image getIconImage() {
    return icon;
  }

  /**
   * Sets icon image
   *
   * @param icon the image to be set
   */
  public final void setIconImage(Image icon) {
    this.icon = icon;
    
    if (emfPanelContainer != null) {
      emfPanelContainer.setIconImage(this.icon);
    }
  }

  /**
   * get menu site
   *
   * @return if it is -1, no menu order is set for this window
   */
  public int getMenuSite() {
    return -1;
  }

  /**
   * get menu installed to MenuBar when created.
   *
   * @return menu array
   */
  public JMenu[] getJMenus() {
    return null;
  }

  /**
   * Gets the toolbar of this window for management to show. It might be null
   * if the window has no toolbar.
   *
   * @return the toolbar as a jtoolbar component.
   */
  public JToolBar getToolbar() {
    return null;
  }

  /**
   * Invoked when window is cosed
   */
  public void windowClosed() {
  }

  /**
   * Gets the title of the window
   * @return the title of the window being shown
   */
  public String getTitle() {
    // Once a container is set, getters read from it rather than the local copies. Setters update
    // both.
    if (emfPanelContainer != null) {
      return emfPanelContainer.getTitle();
    } else {
      return title;
    }
  }

  /**
   * Sets the title of the window being shown
   * @param title The title of window
   */
  public void setTitle(String title) {
    this.title = title;
    if (emfPanelContainer != null) {
      emfPanelContainer.setTitle(title);
    }
  }

  /**
   * Set the default layout
   * @exception Exception if the initiation fails,throws an exception
   */
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
  }

  /**
   * An event before closing window. Implements this method to override default
   * window-colsing behaviour.
   *
   * @return return true if this window should be closed after this processing,otherwise
   *         window will not closed
   */
  public boolean windowPreClose() {
    return true;
  }

  /**
   * This method will be invoked when window is opened.
   */
  public void windowOpened() {
  }

  /**
   * This method will be invoked when the window is activated
   */
  public void windowActivated() {
    isActive = true;
  }

  /**
   * This method will be invoked when the window is deactivated
   */
  public void windowDeactivated() {
    isActive = false;
  }

  /**
   * Gets the parent jframe of it
   *
   * @return Frame the jframe been contained
   */
  public final JFrame getJFrame() {
    // Needs a container to be set; unlike the other methods, there is no null check here.
    return emfPanelContainer.getJFrame();
  }

  /**
   * set size of the window; the size is kept in the window bounds and
   * passed on to the container if one is set.
   *
   * @param width the width of window needed(pixel)
   * @param height the height of window needed(pixel)
   */
  public final void setSize(int width, int height) {
    // Changes the stored Rectangle in place. setWindowBounds keeps the caller's Rectangle itself,
    // so that object changes too. New bounds start at (0, 0).
    if (bounds != null) {
      bounds.width = width;
      bounds.height = height;
    } else {
      bounds = new Rectangle(0, 0, width, height);
    }

    if (emfPanelContainer != null) {
      emfPanelContainer.setSize(width, height);
    }
  }

  /**
   * Gets the size of internal frame, if windowContainer is not set, then
   * size of window is return.
   * This method overwrite the getSize().
   *
   * @return the size of window with a dimension instance
   */
  public final Dimension getSize() {
    // Without a container or bounds, the size is 600 x 500.
    if (emfPanelContainer != null) {
      return emfPanelContainer.getSize();
    } else if (bounds != null){
    	return bounds.getSize();
    }else{
        return new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }
  }

  /**
   * Set bounds for window. 
   * @param bounds window bounds
   */
  public final void setWindowBounds(Rectangle bounds) {
    this.bounds = bounds;
    
    if (emfPanelContainer != null) {
      emfPanelContainer.setWindowBounds(bounds);
    }
  }

  /**
   * Get bounds of window. 
   * @return bounds <pre>
   * bounds of this ExtendedWindow, if windowContainer and bounds are not set, then
   * size is instead by DEFAULT_WIDTH and DEFAULT_HEIGHT.
   * </pre>
   */
  public Rectangle getWindowBounds() {
    if (emfPanelContainer != null) {
      return emfPanelContainer.getWindowBounds();
    } else if (bounds != null){
    	return bounds;
    }else {
      // A new Rectangle is made on each call, so callers cannot change the default.
      return new Rectangle(0, 0, DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }
  }

  /**
   * Set state of a window.
   * @param state the state to set
   * @see WindowState
   */
  public void setWindowState(WindowState state) {
    this.state = state;
    
    if (emfPanelContainer != null) {
      emfPanelContainer.setWindowState(state);
    }
  }

  /**
   * Get state of a window.
   * @return window state
   * @see WindowState
   */
  public WindowState getWindowState() {
    if (emfPanelContainer != null) {
      return emfPanelContainer.getWindowState();
    } else {
      return state;
    }
  }
  
  /**
   * Called when user try to close the window.
   * @see WindowInterface#dispose()
   */
  public void dispose(){
    // Does nothing until a container is set.
    if (emfPanelContainer != null) {
      emfPanelContainer.dispose();
    }
  }

  /**
   * Activates the window
   * @param selected true if the window is being made active, or false.
   */
  public void setSelected(boolean selected) {
    if (emfPanelContainer != null) {
      emfPanelContainer.setSelected(selected);
    }
  }

  /**
   * Brings the window to the top of the window stack.
   */
  public void toFront() {
    if (emfPanelContainer != null) {
      // An iconified internal frame is restored first, then selected. Any other container must be
      // an ExternalContainer for the cast to work.
      if (emfPanelContainer instanceof InternalFrame) {
        InternalFrame f = (InternalFrame) emfPanelContainer;
        if (f.isIcon()) {
          f.setIcon(false);
        }
        f.setSelected(true);
      } else {
        ((ExternalContainer) emfPanelContainer).toFront();
      }
    }
  }

  /**
   * add a menu
   *
   * @param newMenu the menu to added
   */
  public void addMenu(JMenu newMenu) {
    // Without a container the menu change is dropped, not kept for later; the same applies to the
    // menu methods below.
    if (emfPanelContainer != null) {
      emfPanelContainer.addMenu(newMenu);
    }
  }

  /**
   * add a menu
   *
   * @param newMenu the menu to be added
   * @param site where the menu to be added to
   * @param position where the menu to be added to
   */
  public void addMenu(JMenu newMenu, JMenu site, int position) {
    if (emfPanelContainer != null) {
      emfPanelContainer.addMenu(newMenu, site, position);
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
    if (emfPanelContainer != null) {
      emfPanelContainer.addMenuItem(item, site, position);
    }
  }

  /**
   * Remove a menu
   *
   * @param removeMenu the menu to be removed
   */
  public void removeMenu(JMenu removeMenu) {
    if (emfPanelContainer != null) {
      emfPanelContainer.removeMenu(removeMenu);
    }
  }

  /**
   * Remove a menu from a sub-menu
   *
   * @param removeMenu the menu to be removed
   * @param site the menu which has the sub-menu
   */
  public void removeMenu(JMenu removeMenu, JMenu site) {
    if (emfPanelContainer != null) {
      emfPanelContainer.removeMenu(removeMenu, site);
    }
  }

  /**
   * Remove the menu item
   *
   * @param item the menu item
   * @param site the menu where the menu be to be removed remove
   */
  public void removeMenuItem(JMenuItem item, JMenu site) {
    if (emfPanelContainer != null) {
      emfPanelContainer.removeMenuItem(item, site);
    }
  }
}
