/*
 * Manages the internal frames of an MDI desktop. Each frame gets an increasing integer id in
 * internalFrameStore, is added to desktopPane, and is mirrored in the window menu as a numbered
 * check-box item. Up to nine items show directly; the rest are reached through an "all windows"
 * dialog. Frame and property listeners keep the window-menu items and the full-screen toolbar
 * button in step with the active frame, and forward maximize and iconify changes to desktop
 * listeners. setMDIFrame must be called before windows are registered, because menu updates, menu
 * clearing and most delegating methods go through parentFrame. The MDI flag and title are read
 * from and written back to a style file.
 */
package com.huawei.iview.framework.windowmanagement;

import com.huawei.iview.commstyle.commini.BorderlessButton;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.Menu;
import com.huawei.iview.commstyle.commini.MenuItem;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.InternalLocalMsg;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.mdi.ExtendedWindow;
import com.huawei.mdi.InternalLayer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.omg.CORBA.ORB;

public class WindowManager extends BaseModule implements com.huawei.iview.framework.windowmanagement.IWindowManagerInterface {
	/**
	 * Supplies the localized texts for the "all windows" menu entry and the dialog title.
	 */
	static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.framework.windowmanagement.Res"); //$NON-NLS-1$
    public static final String SETTING_FILE = "conf/mainfrm/mainframesetting"; //$NON-NLS-1$

    public static final int UPDATE_SETTING = 1;

    /**
     * The four layer constants map straight onto JLayeredPane layers. COMMON_LAYER is the default
     * used by registerWindow(InternalFrame).
     */
    public static final int TOP_MOST_LAYER = JLayeredPane.DRAG_LAYER;

    public static final int MODAL_LAYER = JLayeredPane.MODAL_LAYER;

    public static final int COMMON_LAYER = JLayeredPane.PALETTE_LAYER;

    public static final int LOW_MOST_LAYER = JLayeredPane.DEFAULT_LAYER;

    /**
     * Returned by registerWindow when the window's current id already maps to a stored frame.
     */
    public static final int WINDOW_REGISTER_ERROR = -1;

    private static final String MAIN_MENU_DESC = "mainMenu"; //$NON-NLS-1$

    private static final String WINDOW_MENU_DESC = "WindowMenu"; //$NON-NLS-1$

    /**
     * Maps Integer window id to the registered InternalFrame. Entries are added in registerWindow,
     * removed in unregisterWindow, and wiped in clearWindowMenuItem.
     */
    protected Hashtable internalFrameStore = new Hashtable();

    protected Vector desktopListeners = new Vector();

    /**
     * Next id handed out by getWindowIdKey. It starts at 0 and only grows, so ids are not reused
     * within one manager.
     */
    protected int windowIdKey = 0;

    /**
     * Returned by getActiveWindowId when no frame is selected, so lookups with it find nothing.
     */
    public static final int INVALIDE_WINDOW_KEY = -1;

    protected MDIFrame parentFrame = null;

    protected MainDesktopPane desktopPane = new MainDesktopPane();

    protected String moduleName = "window module(undefined)"; //$NON-NLS-1$

	/**
	 * One separator between the fixed window-menu commands and the window list. updateMenu adds it
	 * when the first window is registered.
	 */
	private JSeparator menuSeparator = new JSeparator();

    /**
     * Most window items shown directly in the window menu. From the tenth window on, otherItem
     * takes the place of further entries.
     */
    public static final byte MAX_LIST_COUNT = 9;

    /**
     * The overflow entry. Its action, wired in init, opens the dialog listing every window.
     */
    private JMenuItem otherItem = new JMenuItem(res.getString("ALL_WINDOW_ITEM")); //$NON-NLS-1$

    private WindowListDlg dlg = null;

    private static final int DLG_WIDTH = 400;

	private static final int DLG_HEIGHT = 400;

	private static final int INITIAL_CAPACITY = 20;

	/**
	 * Window id to check-box item, for every window registered while a menu manager was present.
	 * Its size decides in updateMenu whether an item is shown.
	 */
	private HashMap id_MenuItem_Map = new HashMap(INITIAL_CAPACITY);

	/**
	 * Items currently shown in the menu, in display order. Position plus one becomes the item's
	 * number in updateMenuItemTitle.
	 */
	private Vector menuItemList = new Vector();

	/**
	 * Every window's item, shown or not. The dialog lists these, and the overflow logic compares
	 * it with menuItemList.
	 */
	private Vector menuItemGroup = new Vector();

	private WindowManagerInternalFrameListener internalFrameListener = new WindowManagerInternalFrameListener(
            this);

	private InternalFramePropertyChangeListener propertyChangeListener = new InternalFramePropertyChangeListener();

    /**
     * True only while clear() or stop() runs closeAllWindows, which then disposes non-closable
     * frames instead of keeping them.
     */
    private boolean isLogout = false;
    
    private static final String WINDOW_MENU = "WindowMenu"; //$NON-NLS-1$
    
	private static final String CLOSE_WINDOW = "Close Window"; //$NON-NLS-1$

	private static final String CLOSE_ALL = "Close all"; //$NON-NLS-1$

	private static final String MINIMIZE = "Minimize"; //$NON-NLS-1$

	private static final String MINIMIZE_ALL = "Minimize all"; //$NON-NLS-1$

	private static final String CASCADE = "Cascade"; //$NON-NLS-1$

	private static final String TILEFRAMES = "TileFrames"; //$NON-NLS-1$

	private static final String TILE_HORIZONTAL = "TileHorizontal"; //$NON-NLS-1$

	private static final String TILE_VERTICAL = "TileVertical"; //$NON-NLS-1$
	
    private static final String MAIN_TOOLGROUPSET = "mainTool"; //$NON-NLS-1$
    
	private static final String SYSTEM_TOOLBAR = "System"; //$NON-NLS-1$

	private static final String FULL_SCREEN_BUTTON = "FullScreen"; //$NON-NLS-1$
	
	private static final String DESC_MAINFRAME = "mainframe"; //$NON-NLS-1$

	private static final String PARA_MDI = "mdi"; //$NON-NLS-1$

	private static final String PARA_TITLE = "title"; //$NON-NLS-1$


    public WindowManager(ModuleManager sourceModuleManager, ORB orb,
            String iorName, String moduleDesc, String moduleName)
            throws ModuleManagementException {
        super(sourceModuleManager, orb, iorName, moduleDesc);
        this.moduleName = moduleName;
        // The manager registers itself with the module base before init wires the overflow entry.
        register(this);
        init();
    }

    public WindowManager(ModuleManager sourceModuleManager, String moduleName)
            throws ModuleManagementException {
        // Convenience form without ORB, IOR name or module descriptor.
        this(sourceModuleManager, null, null, null, moduleName);
    }

    private void init() {
		otherItem.setMnemonic(KeyEvent.VK_R);
		otherItem.setIcon(new ImageIcon(""));
		// Choosing the overflow entry opens the window-list dialog.
		otherItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				showOtherWindow();
			}
        });
    }

	/**
	 * Shows a dialog listing all registered windows and activates the
	 * selected one.
	 */
	final void showOtherWindow() {
		// Created on first use and reused afterwards. Its size and position are reset on each
		// showing.
		if (dlg == null) {
			dlg = new WindowListDlg(FrameworkUtilities.getMainFrame(), res
					.getString("ALL_WINDOW"), true);//$NON-NLS-1$

			dlg.setResizable(false);
		}
		// Fills the list from menuItemGroup, so windows beyond the ninth shown item can also be
		// chosen.
		for (Iterator iterator = menuItemGroup.iterator(); iterator.hasNext();) {

			dlg.addListData(((WindowManagerCheckBoxMenuItem) iterator.next()));
		}

		dlg.setSize(DLG_WIDTH, DLG_HEIGHT);
		ScreenToolKit.centerLocateToScreen(dlg);
		// Activation happens only when showDialog reports a confirmed choice.
		if (dlg.showDialog())
			activateWindow(new Integer(dlg.getSelectedID()));
	}

    public void setMDIFrame(MDIFrame frame) {
        parentFrame = frame;
        // The setting panel is told about the MDI state only when the setting file could be read.
        if (readSetting()) {
            updateSettingPanel();
        }
    }

    public int registerWindow(InternalFrame window) {
        // Uses the common layer with automatic size and placement.
        return registerWindow(window, COMMON_LAYER);
    }

    public int registerWindow(InternalFrame window, int layer) {
        return registerWindow(window, layer, true);
    }

    public int registerWindow(InternalFrame window, int layer,
            boolean usePlacement) {

    	// The new window follows the maximize state of the active window. If that window is not
    	// maximizable, it follows the next maximizable frame. With no active window, or an
    	// unmanaged window, it starts maximized. Example: active frame maximized gives isWindowMax
    	// true; active frame restored gives false.
    	boolean isWindowMax = true;

		JInternalFrame activeWindow = (InternalFrame) getActiveWindow();

		if (activeWindow != null && window.isManaged()) {
			if (activeWindow.isMaximizable()) {
				isWindowMax = activeWindow.isMaximum();
			} else {
				JInternalFrame preMax = desktopPane
						.getNextMaximizableInternalFrame();
				if (preMax != null) {
					isWindowMax = preMax.isMaximum();
				}
			}
		}
		return registerWindow(window, layer, usePlacement,isWindowMax);
	}

	public int registerWindow(InternalFrame window, int layer,
			boolean usePlacement, boolean isWindowMax) {

		// The key is drawn before the duplicate check, so a rejected call still advances the
		// counter.
		int key = getWindowIdKey();

		// The check uses the id the window already carries, so a window still registered under
		// that id is refused with WINDOW_REGISTER_ERROR.
		if (internalFrameStore.get(new Integer(window.getWindowId())) != null)
			return WINDOW_REGISTER_ERROR;	

        window.setWindowManager(this);

        window.setLayer(layer);

        window.setWindowId(key);

        // Default size and cascade position apply only when no stored style was loaded and the
        // caller asks for placement. The external-window overloads pass false.
        if (!window.styleLoaded() && usePlacement) {
            window.setSize(desktopPane.getDefaultSizeOfInternaFrame());

            window.setLocation(desktopPane.getPosOfNewInternalFrame(window));
        }

		window.addInternalFrameListener(internalFrameListener);

		window.addPropertyChangeListener(propertyChangeListener);
		
		// Stored before updateMenu, because updateMenu treats a store size of 1 as the first
		// window and adds the separator.
		internalFrameStore.put(new Integer(key), window);

		window.setRegister(true);

		if (!updateMenu(window)) {

			DebugTracer.trace("Update menu failed:" + window.getTitle()); //$NON-NLS-1$

		}

		// The frame must be on the desktop before its maximize state and visibility are applied.
		desktopPane.add(window);

		window.setMaximum(isWindowMax);

        window.setVisible(true);

        window.getDesktopIcon().setToolTipText(window.getTitle());

		// Returns the freshly assigned key.
		return window.getWindowId();
	}

	/**
	 * Synchronized so concurrent registrations receive distinct ids.
	 */
	private synchronized int getWindowIdKey() {
		return windowIdKey++;
    }

    public void showFullScreen(InternalFrame iFrame) {
        // Only frames found in the store under their own id may go full screen.
        if (internalFrameStore.get(new Integer(iFrame.getWindowId())) == null) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "WindowManager", //$NON-NLS-1$
                    "showFullScreen", "The internalFrame is not registered." //$NON-NLS-1$ //$NON-NLS-2$
                  );
			return;
		}
        ScreenToolKit.showFullScreen(FrameworkUtilities.getMainFrame(), iFrame);
    }

    public void fullScreenActiveWindow() {
        showFullScreen((InternalFrame) desktopPane.getSelectedFrame());
    }

    public boolean activateWindow(int windowId) {
        InternalFrame window = (InternalFrame) internalFrameStore
                .get(new Integer(windowId));

        if (window == null) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "WindowManager", //$NON-NLS-1$
                    "activateWindow", "The window being activated does no exist." //$NON-NLS-1$ //$NON-NLS-2$
                    );
            return false;
        }
        // An iconified window is restored first, then selected.
        window.setIcon(false);
        window.setSelected(true);
        return true;
    }

    /**
     * Closable InternalFrames go through closeWindow, which the frame may refuse. Non-closable
     * frames are disposed only during logout or stop; otherwise they are kept. The menu is cleared
     * only if every frame ended up closed or disposed.
     */
    public void closeAllWindows() {
		JInternalFrame[] iFrames = desktopPane.getAllFrames();

		boolean isEmpty = true;

		if (iFrames != null && iFrames.length > 0) {
			for (int i = 0; i < iFrames.length; i++) {

				// A kept non-closable frame means the desktop is not empty, so the window menu
				// stays.
				if (!iFrames[i].isClosable()) {
                    if (isLogout) {
                        iFrames[i].dispose();
                    }else{
                        isEmpty = false;
					}
					continue;
				}
				if (iFrames[i] instanceof InternalFrame) {
                    InternalFrame window = (InternalFrame) iFrames[i];
                    try {
                        if (!closeWindow(window.getWindowId())) {
                            DebugTracer
									.traceError("Can't close window:" + window.getTitle()); //$NON-NLS-1$
						}
                    } catch (Exception e) {
                        DebugTracer.trace(e);
                    }
                }
                // A frame that refused to close, or a closable frame that is not an InternalFrame,
                // keeps the menu in place.
                if (!iFrames[i].isClosed()) {
                    isEmpty = false;
                }
            }
        }
		if (isEmpty) {
			// Clears the window list and, through clearWindowMenuItem, the store as well.
			clearWindowMenuItem();
		}
	}

    public InternalFrame getWindow(int windowId) {
        return (InternalFrame) internalFrameStore.get(new Integer(windowId));
	}

	public boolean setWindowLayerNumber(int windowId, int layer) {
        // Returns false for an unknown id; otherwise moves the frame to the given layer.
        JInternalFrame wnd = getWindow(windowId);
        if (wnd == null) {
            return false;
        }
		wnd.setLayer(layer);
		return true;

    }

    public void tileWindows() {
        // Argument 0 is the same value horiTileWindows passes; 1 is the one vertTileWindows
        // passes.
        desktopPane.tileInternalFrames(0);
    }

    public void tileVerticalWindows() {
        desktopPane.tileInternalFrames(1);
    }

    public void tileFrames() {
        desktopPane.tileFrames();
    }

    public void cascadeWindows() {
        desktopPane.cascadeInternalFrames();
    }

    public void minimizeAllWindows() {
        desktopPane.minimizeAllWindows();
    }

    public boolean minimizeWindow(int windowId) {
        InternalFrame wnd = getWindow(windowId);
        if (wnd == null) {
            return false;
        }
        // Refuses non-iconifiable frames. After iconifying, focus goes to the desktop pane.
        if (!wnd.isIconifiable()) {
            return false;
        }
        wnd.setIcon(true);
        desktopPane.requestFocus();
		return true;

    }

    public boolean maximizeWindow(int windowId) {
        InternalFrame wnd = getWindow(windowId);
        if (wnd == null) {
            return false;
        }

		// Refuses frames that cannot be maximized and leaves them unchanged.
		if (!wnd.isMaximizable())
			return false;

         wnd.setMaximum(true);
        return true;
    }

    public boolean maximizeActivateWindow() {
        // With no selected frame the id is -1, no window matches, and the result is false.
        return maximizeWindow(getActiveWindowId());
    }

    public boolean minimizeActivateWindow() {
        return minimizeWindow(getActiveWindowId());
    }

    public boolean restoreWindow(int windowId) {
        InternalFrame wnd = getWindow(windowId);
        if (wnd == null) {
            return false;
        }
		wnd.setMaximum(false);
        return true;
    }

    public boolean closeWindow(int windowId) {
        InternalFrame wnd = getWindow(windowId);

		if (wnd == null)
			return false;

		// The frame's own closeWindow may veto the close; the menu is not touched then.
		if (!wnd.closeWindow())
			return false;
		// After a successful close, the open window menu's popup may need resizing.
		updateWindowPopupMenu();
        return true;
    }

    final void updateWindowPopupMenu() {
        // Works only while the window menu is visible on screen. If its popup starts left of the
        // screen edge, the width shrinks by that overhang. Example: preferred width 200 and origin
        // x -30 give a width of 170.
        Menu menu = FrameworkUtilities.getMenuManager().getBaseMenuSet()
                .getMenu(WINDOW_MENU);

		if (menu == null) {
			return;
		}

		if (!menu.isShowing()) {
			return;
		}

		if (menu.getPopupMenuOrigin().x < 0) {

			menu.getPopupMenu().setSize(
					menu.getPopupMenu().getPreferredSize().width
							+ menu.getPopupMenuOrigin().x,
					menu.getPopupMenu().getPreferredSize().height);
		}
	}

    public boolean closeActivateWindow() {
        return closeWindow(getActiveWindowId());
    }

    /**
     * clear the registered windows, used by logout
     *
     */
    public void clear() {
		super.clear();
		// The flag makes closeAllWindows dispose non-closable frames too. It is reset once the
		// menu is cleared.
		isLogout= true;
        closeAllWindows();

        clearMenu();

        isLogout = false;
	}

	private void clearMenu() {

		// Removes the shown items, removes the separator only when it is the last component of the
		// menu, and empties the three menu collections.
		MenuManager menuManager = parentFrame.getMenuManager();

		for (int i = 0; i < menuItemList.size(); i++) {

			try {
				menuManager.removeMenuItem(MAIN_MENU_DESC, WINDOW_MENU_DESC,
						(JMenuItem) menuItemList.get(i));

			} catch (Exception ee) {
				DebugTracer.trace(ee);
			}
		}
		JMenu windowMenu = menuManager.getMenu(MAIN_MENU_DESC, WINDOW_MENU_DESC);

		// The separator is the last component only when no window item follows it.
		if (windowMenu.getMenuComponent(windowMenu.getMenuComponentCount() - 1)
				.equals(menuSeparator)) {

			menuManager.removeSeparator(MAIN_MENU_DESC, WINDOW_MENU_DESC,
					menuSeparator);
		}
		menuItemList.removeAllElements();

		menuItemGroup.removeAllElements();

		id_MenuItem_Map.clear();
	}

    /**
     * clear the registered windows, used by stop
     *
     */
    public void stop() {
        super.stop();

        // Same logout handling as clear(), but the window menu is not cleared here.
        isLogout = true;

        closeAllWindows();

        isLogout = false;
    }

    final boolean isLogout() {
        return this.isLogout;
    }

    public boolean unregisterWindow(int windowId) {

    	InternalFrame wnd = getWindow(windowId);

		if (wnd == null) {
			return false;
		}

		// A hidden window skips deselection, disposal and desktop repaint. Its bookkeeping is
		// still removed.
		boolean hidden = !wnd.isVisible();
		boolean isMax = wnd.isMaximum();
		// restore the window before it is disposed
        if (!hidden && isMax) {
            wnd.setMaximum(false);
        }
        // Removed before the menu step, so the store-size check below sees the windows that
        // remain.
        internalFrameStore.remove(new Integer(windowId));

		if (!hidden) {
			wnd.setSelected(false);
			// Disposes the frame, then asks the desktop manager to close it and repaints the
			// desktop.
			wnd.disposeOnly();

            desktopPane.getDesktopManager().closeFrame(wnd);
            desktopPane.invalidate();
            desktopPane.repaint();
        }

        wnd.removeInternalFrameListener(internalFrameListener);

        wnd.removePropertyChangeListener(propertyChangeListener);

		JMenuItem relationalMenuItem = wnd.getRelationalMenuItem();

		// The item leaves the map and the group even when no menu manager is present.
		id_MenuItem_Map.remove(new Integer(windowId));

        menuItemGroup.remove(relationalMenuItem);

		if (relationalMenuItem != null) {
			MenuManager menu = parentFrame.getMenuManager();
            if (menu != null) {

				// With no registered window left, the separator goes too.
				if (internalFrameStore.entrySet().size() < 1)
					menu.removeSeparator(MAIN_MENU_DESC, WINDOW_MENU_DESC,
							menuSeparator);
				// The group was already shrunk above, so size nine here means ten items before the
				// removal, and the overflow entry goes.
				if (menuItemGroup.size() == MAX_LIST_COUNT) {

					menu.removeMenuItem(MAIN_MENU_DESC, WINDOW_MENU_DESC,
							otherItem);

                }

                menu.removeMenuItem(MAIN_MENU_DESC, WINDOW_MENU_DESC,
						relationalMenuItem);

				menuItemList.remove(relationalMenuItem);

                // Renumbers the remaining shown items from 1.
                updateMenuItemTitle();
            }
			// Unlinks the frame from its item.
			if (relationalMenuItem instanceof WindowManagerCheckBoxMenuItem) {
				((WindowManagerCheckBoxMenuItem) relationalMenuItem)
						.setInternalFrame(null);
            }

			relationalMenuItem = null;
        }

        wnd.setRelationalMenuItem(null);

        wnd.setRegister(false);

		// Only a visible maximized window hands maximization on to the next maximizable frame, so
		// the desktop stays in maximized mode.
		if (!hidden && isMax) {
			// maximize the next maximizable window in place of the closed one
            JInternalFrame pre = desktopPane.getNextMaximizableInternalFrame();
            if (pre != null) {
                try {
					pre.setMaximum(true);
                } catch (Exception e) {
                    DebugTracer.trace(e);
                }
            }
        }
        // Lets the desktop pick and activate a remaining frame.
        desktopPane.activeFrame();
        return true;
    }

    protected boolean updateMenu(InternalFrame window) {
		// Returns false only when no MDI frame has been set. Without a menu manager the item is
		// linked to the window but not recorded or shown.
		if (parentFrame == null)
			return false;

		WindowManagerCheckBoxMenuItem item = new WindowManagerCheckBoxMenuItem(
				window);
		MenuManager menu = parentFrame.getMenuManager();

		window.setRelationalMenuItem(item);
		if (menu != null) {

			// Runs after the store insert, so size one means this is the first window.
			if (internalFrameStore.entrySet().size() == 1)
				menu.addSeparator(MAIN_MENU_DESC, WINDOW_MENU_DESC,
						menuSeparator);

			// Counts the items mapped before this one. With 0 to 8 the item is shown, with 9
			// otherItem is shown instead, and with more the item is only recorded. Example: the
			// tenth window sees 9, so otherItem is added and its item goes into the map and group
			// alone.
			int menuCount = id_MenuItem_Map.size();
			if (menuCount < MAX_LIST_COUNT) {

				menu.addMenuItem(MAIN_MENU_DESC, WINDOW_MENU_DESC, item);
				menuItemList.addElement(item);
			} else if (menuCount == MAX_LIST_COUNT) {

				menu.addMenuItem(MAIN_MENU_DESC, WINDOW_MENU_DESC, otherItem);
			}
			id_MenuItem_Map.put(new Integer(window.getWindowId()), item);

			menuItemGroup.add(item);
		}
		return true;
	}

    public String getModuleName() {
        return this.moduleName;
    }

    public MainDesktopPane getDesktopPane() {
        return desktopPane;
    }

    public int getActiveWindowId() {
        JInternalFrame activeWindow = desktopPane.getSelectedFrame();
        if (activeWindow != null) {
            // Assumes every selected frame on this desktop is an InternalFrame.
            return ((InternalFrame) activeWindow).getWindowId();
        }
		return INVALIDE_WINDOW_KEY;

	}

    public IInternalFrameInterface getActiveWindow() {
        return (IInternalFrameInterface) desktopPane.getSelectedFrame();
    }

    public void addDesktopListener(IDesktopListener listener) {
        desktopListeners.add(listener);
    }

    public void removeDesktopListener(IDesktopListener listener) {
        desktopListeners.remove(listener);
    }

    public void notifyDesktopListener(int activeWindowId) {
		// Only registered, maximizable windows are reported. Each listener receives the id and the
		// current maximum state.
		if (desktopListeners == null) {
			return;
		}

		JInternalFrame wnd = getWindow(activeWindowId);

		if (wnd == null) {

			return;

		}
		if (!wnd.isMaximizable()) {
			return;
        }
        for (Enumeration enm = desktopListeners.elements(); enm
                .hasMoreElements();) {
            IDesktopListener listener = (IDesktopListener) enm.nextElement();
            // Null entries in the listener list are skipped.
            if (listener == null) {
                continue;
            }
            listener
                    .currentWindowStateChanged(activeWindowId, wnd.isMaximum());
        }

	}

	/**
	 * Keeps the window-menu items and the full-screen button in step with frame events. It holds
	 * the manager it was created for.
	 */
	private static final class WindowManagerInternalFrameListener extends
			InternalFrameAdapter {

		private final WindowManager windowManager;

		private WindowManagerInternalFrameListener(WindowManager windowManager) {
			this.windowManager = windowManager;
		}

		public void internalFrameActivated(InternalFrameEvent e) {
			// Activation of an iconified frame changes nothing.
			if (e.getInternalFrame().isIcon()) {
				return;
			}

			windowManager.enableRelativeMenuItem(true, e.getInternalFrame()
					.isClosable());

			windowManager.enableFullScreenToolBarButton(true, e
					.getInternalFrame());
		}

		public void internalFrameClosed(InternalFrameEvent e) {

			// After a close, the controls are disabled when no frame is selected. Otherwise they
			// are re-evaluated from the newly selected frame.
			if (windowManager.getActiveWindow() == null) {

				windowManager.enableRelativeMenuItem(false, false);

				windowManager.enableFullScreenToolBarButton(false,
						null);
			} else {
				windowManager
						.enableRelativeMenuItem(
								true,
								windowManager.desktopPane.getSelectedFrame()
										.isClosable());
				windowManager.enableFullScreenToolBarButton(true,
						windowManager.desktopPane.getSelectedFrame());
			}
		}

		public void internalFrameDeiconified(InternalFrameEvent e) {
			windowManager.enableRelativeMenuItem(true, e.getInternalFrame()
					.isClosable());

			windowManager.enableFullScreenToolBarButton(true, e
					.getInternalFrame());
		}

		public void internalFrameIconified(InternalFrameEvent e) {
			// Controls are disabled only when the active frame is gone or cannot be iconified.
			if (windowManager.getActiveWindow() == null
					|| !((JInternalFrame) windowManager.getActiveWindow())
							.isIconifiable()) {
				windowManager.enableRelativeMenuItem(false, false);

				windowManager.enableFullScreenToolBarButton(false,
						null);
			}
		}

		public void internalFrameOpened(InternalFrameEvent e) {

			windowManager.enableRelativeMenuItem(true, e.getInternalFrame()
					.isClosable());

			windowManager.enableFullScreenToolBarButton(true, e
					.getInternalFrame());

		}

	}

	/**
	 * Enables or disables the items of the window menu according to the
	 * current windows.
	 * @param isEnable
	 * @param isClose
	 */
	final void enableRelativeMenuItem(boolean isEnable, boolean isClose) {

		// Looks the menu up by the same name as WINDOW_MENU and returns quietly when it is absent.
		Menu windowMenu = FrameworkUtilities.getMenuManager()
				.getBaseMenuSet().getMenu("WindowMenu"); //$NON-NLS-1$

		if (windowMenu == null) {
			return;
		}

		// Close Window follows the active frame's closable flag, whatever isEnable says.
		if (getActiveWindow() != null
				&& ((JInternalFrame) getActiveWindow()).isClosable()) {

			setMenuItemEnabled(windowMenu, CLOSE_WINDOW, true);
		} else {
			setMenuItemEnabled(windowMenu, CLOSE_WINDOW, false);
		}

		int i = 0;

		JInternalFrame[] iFrames = desktopPane.getAllFrames();

		// Scans from the last frame back for any closable one. Example: with three frames where
		// only index 0 is closable, i stops at 0 and Close all is enabled.
		i = iFrames.length - 1;

		while (i >= 0 && !iFrames[i].isClosable()) {
			i--;
		}

		if (i >= 0 && iFrames.length != 0) {
			setMenuItemEnabled(windowMenu, CLOSE_ALL, true);
		} else {
			setMenuItemEnabled(windowMenu, CLOSE_ALL, false);
		}

		i = 0;

		iFrames = desktopPane.getAllFrames();

		i = iFrames.length - 1;

		// Minimize all needs a frame that can be iconified and is not iconified already.
		while (i >= 0
				&& (!iFrames[i].isIconifiable() || iFrames[i].isIcon())) {
			i--;
		}
		if (i >= 0 && iFrames.length != 0) {
			setMenuItemEnabled(windowMenu, MINIMIZE_ALL, true);
		} else {
			setMenuItemEnabled(windowMenu, MINIMIZE_ALL, false);
		}

		JInternalFrame jiF = (JInternalFrame) getActiveWindow();

		// Minimize needs both isEnable and an iconifiable active frame.
		if (jiF != null && jiF.isIconifiable()) {
			setMenuItemEnabled(windowMenu, MINIMIZE, isEnable);
		} else {
			setMenuItemEnabled(windowMenu, MINIMIZE, false);
		}

		// The layout commands follow isEnable alone.
		setMenuItemEnabled(windowMenu, CASCADE, isEnable);

		setMenuItemEnabled(windowMenu, TILEFRAMES, isEnable);

		setMenuItemEnabled(windowMenu, TILE_HORIZONTAL, isEnable);

		setMenuItemEnabled(windowMenu, TILE_VERTICAL, isEnable);

	}

	private void setMenuItemEnabled(Menu windowMenu, String str,
			boolean isEnable) {

		// Only components that are MenuItem instances are toggled. Missing names or other
		// components are left as they are.
		Component menuItem = windowMenu.getMenuItem(str);

		if (menuItem instanceof MenuItem) {
			menuItem.setEnabled(isEnable);
		}
	}

	/**
	 * Reports maximize and iconify changes of InternalFrames to the desktop listeners, through the
	 * enclosing manager.
	 */
	public class InternalFramePropertyChangeListener implements
			PropertyChangeListener {

		public void propertyChange(PropertyChangeEvent event) {

			String prop = event.getPropertyName();

            // The source is cast unchecked; registerWindow attaches this listener only to
            // InternalFrames.
            JInternalFrame jiF = (JInternalFrame) event.getSource();

            if ((JInternalFrame.IS_MAXIMUM_PROPERTY.equals(prop) || JInternalFrame.IS_ICON_PROPERTY
					.equals(prop))
					&& jiF instanceof InternalFrame) {
                InternalFrame frame = (InternalFrame) jiF;
                notifyDesktopListener(frame.getWindowId());
            }

        }
    }

    public void setEnableRelativeMenuItem(boolean isEnable, boolean isClose) {
        enableRelativeMenuItem(isEnable, isClose);
    }

    public void enableFullScreenToolBarButton(boolean isEnable, JInternalFrame jiF) {

    	// Returns quietly when the toolbar has no full-screen button. With no frame, the button
    	// follows isEnable. Otherwise the frame must also be maximizable, and an InternalFrame
    	// must also allow full screen.
    	BorderlessButton jButton_FullScreen = (BorderlessButton) FrameworkUtilities.getToolbarManager().getToolBarButton(MAIN_TOOLGROUPSET, SYSTEM_TOOLBAR, FULL_SCREEN_BUTTON);

		if (jButton_FullScreen == null) {
			return;
		}

		if (jiF == null) {
			jButton_FullScreen.setEnabled(isEnable);
			return;
		}

        if (jiF instanceof InternalFrame) {
			jButton_FullScreen.setEnabled(isEnable && jiF.isMaximizable() && ((InternalFrame) jiF).isFullScreenable());
        } else {
            jButton_FullScreen
					.setEnabled(isEnable && jiF.isMaximizable());
        }
    }

    public void selectMenuItem(WindowManagerCheckBoxMenuItem item) {

    	// Keeps the selected window's item among the shown ones, then renumbers the items and
    	// checks the selected one.
    	MenuManager menuManager = parentFrame.getMenuManager();

		JMenu menu = menuManager
        .getMenu(MAIN_MENU_DESC, WINDOW_MENU_DESC);

		// With nine items shown, an item from the hidden part replaces the last shown item. It is
		// inserted before the menu's final entry.
		if (menuItemList.size() >= MAX_LIST_COUNT) {
			// this item is not in the menu
			if (!menuItemList.contains(item)) {
				WindowManagerCheckBoxMenuItem last = (WindowManagerCheckBoxMenuItem) menuItemList
						.lastElement();
				menuManager.removeMenuItem(
						MAIN_MENU_DESC, WINDOW_MENU_DESC, last);
				menuItemList.removeElement(last);
				menu.insert(item, menu.getItemCount() - 1);
				menuItemList.addElement(item);
			}
		} else {
			// this item is in the menu
			if (menuItemList.contains(item)) {
				// The map is a HashMap, so which hidden item fills the slot depends on its
				// iteration order. At most one item is added.
				for (Iterator iterator = id_MenuItem_Map.values().iterator(); iterator
						.hasNext();) {

					JCheckBoxMenuItem tmpItem = (JCheckBoxMenuItem) iterator
							.next();

					if (!menuItemList.contains(tmpItem)) {// add the menu not
						// in the list
						menu.insert(tmpItem, menu.getItemCount() - 1);
						menuItemList.addElement(tmpItem);
						break;
					}
				}
			} else {
				// A hidden item is appended while fewer than nine are shown.
				menu.insert(item, menu.getItemCount() - 1);
                menuItemList.addElement(item);
            }
        }

        updateMenuItemTitle();
        item.setSelected(true);
    }

	private void updateMenuItemTitle() {

		WindowManagerCheckBoxMenuItem item = null;

		// Numbers follow display order. Example: the third shown item gets "3".
		for (int i = 0, length = menuItemList.size(); i < length; i++) {

			item = (WindowManagerCheckBoxMenuItem) menuItemList.get(i);
			item.updateMenuItemTitle(String.valueOf(i + 1));
		}
		JMenu menu = parentFrame.getMenuManager().getMenu(MAIN_MENU_DESC,
				WINDOW_MENU_DESC);

		menu.revalidate();
		menu.repaint();
	}

	private void clearWindowMenuItem() {

		MenuManager menu = parentFrame.getMenuManager();
		// Does nothing when no window item exists. Otherwise it removes the overflow entry, the
		// separator and every item, unlinks their frames, and empties all collections, including
		// the window store.
		if (menu != null && menuItemGroup.size() > 0) {

			if (otherItem != null) {
				menu.removeMenuItem(MAIN_MENU_DESC, WINDOW_MENU_DESC,
						otherItem);
			}
			if (menuSeparator != null) {
				menu.removeSeparator(MAIN_MENU_DESC, WINDOW_MENU_DESC,
						menuSeparator);
			}
			WindowManagerCheckBoxMenuItem win_checkBoxMItem = null;

			for (int i = 0, length = menuItemGroup.size(); i < length; i++) {

				win_checkBoxMItem = (WindowManagerCheckBoxMenuItem) menuItemGroup
						.get(i);

				menu.removeMenuItem(MAIN_MENU_DESC, WINDOW_MENU_DESC,
						win_checkBoxMItem);

				win_checkBoxMItem.setInternalFrame(null);

				win_checkBoxMItem = null;

			}
			menuItemGroup.clear();

			menuItemList.clear();

			id_MenuItem_Map.clear();

			internalFrameStore.clear();
		}

	}

    public void clearAllSelected() {
        WindowManagerCheckBoxMenuItem item = null;

        // Only shown items are unchecked; hidden items in the group keep their state.
        for (int i = 0, length = menuItemList.size(); i < length; i++) {

			item = (WindowManagerCheckBoxMenuItem) menuItemList.get(i);
			item.setSelected(false);
		}
	}

	public void setMDIEnabled(boolean flag) {

		parentFrame.setMDI(flag);
	}

	public boolean isMDI() {

		return parentFrame.isMDI();
	}

	public int registerWindow(ExtendedWindow window) {

		// Always returns 0; the outcome of the registration is not reported.
		registerWindow(window, InternalLayer.COMMON_LAYER);
		return 0;
	}

	public JFrame getJFrame() {

		return parentFrame;
	}

	public void addLeftPanel(JPanel panel, String title) {

		parentFrame.addLeftPanel(panel, title);

	}

	public void addLeftPanel(JPanel panel, String title, double weight) {

		parentFrame.addLeftPanel(panel, title, weight);

	}

	public void removeLeftPanel(JPanel panel) {

		parentFrame.removeLeftPanel(panel);

	}

	public void registerWindow(ExtendWindow panel, InternalLayer layer) {
		// In non-MDI mode a closable window opens in its own external container. Non-closable
		// windows, and all windows in MDI mode, are wrapped in an InternalFrame and registered
		// without automatic placement.
		if (!parentFrame.isMDI() && panel.isClosable()) {
			parentFrame.createExternalContainer(panel).show();
		} else {
			registerWindow(new InternalFrame(panel), layer.getValue()
					.intValue(), false);
		}

	}

	public void registerWindow(ExtendedWindow window, InternalLayer layer) {
		// Same rule as the ExtendWindow overload, for ExtendedWindow.
		if (!parentFrame.isMDI() && window.isClosable()) {
			parentFrame.createExternalContainer(window).show();
		} else {
			registerWindow(new InternalFrame(window), layer.getValue()
					.intValue(), false);
		}
	}

	public void registerWindow(ExtendWindow frame) {
		// Uses the common layer of InternalLayer.
		registerWindow(frame, InternalLayer.COMMON_LAYER);
	}

	public void setTitle(String title) {
		parentFrame.setTitle(title);

	}

	public String getTitle() {

		return parentFrame.getTitle();
	}

	public void setMDITitle(String title) {

		parentFrame.setMDITitle(title);
	}

	public String getMDITitle() {

		return parentFrame.getMDITitle();
	}

	public void updateSettingPanel() {

		InternalLocalMsg msg = new InternalLocalMsg();
		// Sends the current MDI flag and MDI title to the setting module as an UPDATE_SETTING
		// message.
		msg.ID = UPDATE_SETTING;
		msg.sendModule = "mainwindowmanager"; //$NON-NLS-1$
		msg.data = new Object[] {Boolean.valueOf(isMDI()), getMDITitle()};

		sendEvent("mainframesetting", msg);

	}

	public boolean readSetting() {

		try {
			// Reads the "mainframe" description from the first area of the setting file. Returns
			// false when the file is missing or any step throws, after tracing the exception.
			CommStyleInfo commInfo = CommStyleManager
					.getInstance().getCommonStyleFile(
							WindowManager.SETTING_FILE);

			if (commInfo == null) {
				return false;
			}
			DescContainer descContainer = commInfo.getAreaDescContainer(0)
					.getDescContainer(DESC_MAINFRAME);
			// Boolean.valueOf yields true only for "true", ignoring case; any other value, or
			// null, turns MDI off.
			parentFrame.setMDI((Boolean.valueOf(descContainer
					.getParasItemValue(PARA_MDI))).booleanValue());

			String title = descContainer.getParasItemValue(PARA_TITLE);

			// A missing or empty title leaves the current MDI title in place.
			if (title != null && title.length() > 0) {
				parentFrame.setMDITitle(title);
			}
			return true;

		} catch (Exception e) {

			DebugTracer.trace(e);
			return false;
		}

	}

	public void writeBackSetting() {

		try {

			// Writes the current MDI flag and title back to the same description. Nothing happens
			// when the file is missing, and failures are only traced.
			CommStyleInfo commInfo = CommStyleManager
					.getInstance().getCommonStyleFile(
							WindowManager.SETTING_FILE);

			if (commInfo != null) {

				DescContainer descContainer = commInfo.getAreaDescContainer(0)
						.getDescContainer(DESC_MAINFRAME);

				descContainer.setParasItem(PARA_MDI, String
						.valueOf(parentFrame.isMDI()));

				descContainer.setParasItem(PARA_TITLE, parentFrame
						.getMDITitle());

				commInfo.writeBack();

			}
		} catch (Exception e) {
			DebugTracer.trace(e);
		}
	}

	public void horiTileWindows() {

		// Same as tileWindows.
		desktopPane.tileInternalFrames(0);

	}

	public void closeWindow() {

		parentFrame.closeWindow();

	}

	public void vertTileWindows() {

		desktopPane.tileInternalFrames(1);

	}

	public void selectNextFrame() {
		// Triggers the desktop's own "selectNextFrame" action with no event. It uses parentFrame's
		// desktop, not desktopPane.
		ActionMap map = parentFrame.getDesktop().getActionMap();
		Action action = map.get("selectNextFrame");
		action.actionPerformed(null);
	}

	public void selectPreviousFrame() {
		// Mirror of selectNextFrame, using the "selectPreviousFrame" action.
		ActionMap map = parentFrame.getDesktop().getActionMap();
		Action action = map.get("selectPreviousFrame");
		action.actionPerformed(null);
	}
	
	protected void removeMenuItem(WindowManagerCheckBoxMenuItem item) {
		if (item == null) {
			return;
		}

		// Removes the item from the menu and both lists, then moves a hidden item into the freed
		// slot if one exists.
		MenuManager menuManager = parentFrame.getMenuManager();
		JMenu menu = menuManager.getMenu(MAIN_MENU_DESC, WINDOW_MENU_DESC);

		menuManager.removeMenuItem(MAIN_MENU_DESC, WINDOW_MENU_DESC, item);

		menuItemList.removeElement(item);

		menuItemGroup.removeElement(item);
		
		WindowManagerCheckBoxMenuItem firstSelectedItem = null;
		// Picks the hidden item that getFirstItemFromMore reports; -1 means every remaining item
		// is shown, and nothing more is done.
		int firstSelectedIndex = getFirstItemFromMore();

		if (firstSelectedIndex != -1) {
			firstSelectedItem = (WindowManagerCheckBoxMenuItem) menuItemGroup
					.get(firstSelectedIndex);
		}

		if (firstSelectedItem == null) {
			return;
		}

		// More than nine items remain and eight are shown: a hidden item fills the slot before the
		// final entry, and the overflow entry stays. Example: 11 items, 8 shown after removal,
		// gives 9 shown.
		if (menuItemGroup.size() > MAX_LIST_COUNT
				&& menuItemList.size() == MAX_LIST_COUNT - 1) {

			menu.insert(firstSelectedItem, menu.getItemCount() - 1);
			menuItemList.addElement(firstSelectedItem);

		} else if (menuItemGroup.size() == MAX_LIST_COUNT
				&& menuItemList.size() == MAX_LIST_COUNT - 1) {

			// Exactly nine items remain and eight are shown: all fit, so the overflow entry goes
			// and the hidden item is appended at the end.
			menuManager.removeMenuItem(MAIN_MENU_DESC, WINDOW_MENU_DESC,
					otherItem);
			menu.insert(firstSelectedItem, menu.getItemCount());
			menuItemList.addElement(firstSelectedItem);
		}
		updateMenuItemTitle();
	}

	private int getFirstItemFromMore() {
		// Checks every group item and overwrites the index each time, so the highest index of an
		// item not shown wins. Returns -1 when all are shown.
		int index = -1;
		for (int i = 0, size = menuItemGroup.size(); i < size; i++) {
			if (!menuItemList.contains(menuItemGroup.elementAt(i))) {
				index = i;
			}
		}
		return index;
	}
}
