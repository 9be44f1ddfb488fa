/*
 * Hosts an ExtendedWindow panel inside a Swing internal frame and keeps a WindowStyle with the
 * frame's last normal bounds and a state code, which it can load from or store under a style name.
 * An inner adapter passes each internal-frame event back to the source frame's own listener
 * methods. On activation these methods put the panel's menus into the main frame's menu bar and
 * show its toolbar, and on deactivation they take both away again. Closing goes through
 * doPreClose, which runs once per registration. It asks the panel (or preProcess) whether the
 * close may go ahead, unless the manager reports logout, then stores styles and leaves full
 * screen. setSelected and setMaximum do nothing until the window manager has called
 * setRegister(true).
 */
package com.huawei.iview.framework.windowmanagement;

import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.util.FrameworkGlobalInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.mdi.ExtendedWindow;
import com.huawei.mdi.WindowInterface;
import com.huawei.mdi.WindowState;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class InternalFrame extends JInternalFrame implements IInternalFrameInterface, WindowInterface, javax.swing.event.InternalFrameListener {
	
	/**
	 * The state codes written in this file are 1 when iconified, 3 when maximized and 2 otherwise.
	 * reshape updates the bounds only while the frame is not maximized.
	 */
	protected WindowStyle windowStyle = new WindowStyle();

	private boolean bAutoStoreStyles = false;

	/**
	 * setSelected, setMaximum, doPreClose, getJFrame and the menu methods all dereference this, so
	 * it must be set before any of them run.
	 */
	private WindowManager windowManager = null;

	private int windowId = -1;

	private String styleName = null;

	/**
	 * Latch that lets doPreClose pass straight through after its first success, so the veto check
	 * and style storing happen once per registration; setRegister clears it.
	 */
	private boolean isPreClosed = false;

	private boolean isFullScreenable = true;
	
	private ExtendedWindow framePanel = null;
	
	/**
	 * Set when the frame is iconified, so that deiconifying can put it back to maximized.
	 */
	private boolean isMaximumBeforeIconed = false;
	
	/**
	 * Every decoration is switched on and the frame icon comes from the resource manager.
	 */
	public InternalFrame(){
		super();
		setMaximizable(true);
		setIconifiable(true);
		setClosable(true);
		setResizable(true);
		setFrameIcon((ImageIcon)ResourceMng.getInstance().getIcon("FrameIcon"));
		initInternalFrame();
	}

	/**
	 * Title, bounds and icon are copied from the panel. A panel that is not resizable never gets a
	 * maximize button, whatever its own maximizable flag says.
	 */
	public InternalFrame(ExtendedWindow framePanel) {
		super(framePanel.getTitle());
		setBounds(framePanel.getWindowBounds());
		setTitle(framePanel.getTitle());
		setIconImage(framePanel.getIconImage());
		getDesktopIcon().setToolTipText(framePanel.getTitle());
		if (framePanel.isResizable()) {
			setMaximizable(framePanel.isMaximizable());
			setClosable(framePanel.isClosable());
			setIconifiable(framePanel.isIconfinable());
			setResizable(true);
		} else {
			setMaximizable(false);
			setClosable(framePanel.isClosable());
			setIconifiable(framePanel.isIconfinable());
			setResizable(false);
		}

		if (framePanel.getIconImage() != null) {
			setFrameIcon(new ImageIcon(framePanel.getIconImage()));
		}
		
		// The panel gets this frame as its container before it is added to the content pane;
		// internalFrameClosed undoes both.
		framePanel.setContainer(this);
		this.framePanel = framePanel;
		getContentPane().add(framePanel);
		initInternalFrame();
	}
	
	/**
	 * Runs at the end of each constructor, after the field initializers, so internalFrameAdapter
	 * already exists when it is registered here.
	 */
	private void initInternalFrame() {
		addInternalFrameListener(internalFrameAdapter);
		
		/**
		 * swallow the Tab key while the main frame shows a popup menu
		 */
		getRootPane().addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// This keystroke's key code is just VK_TAB, so any Tab press, with or without
				// Ctrl, is consumed while the popup is showing.
				if (e.getKeyCode() == KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_MASK).getKeyCode()) {
					if (((MDIFrame) FrameworkUtilities.getMainFrame()).hasPopupMenu()) {
						e.consume();
					}
				}
			}
		});
		
		if( isStylesAutoStore() && loadStyles() == false ) {
			DebugTracer.trace( DebugTracer.DEBUG_TRACE, "InternalFrame", 
				"initInternalFrame", "Load window style failed." );
		}
		
		// Takes the initial maximize state, which setIcon later overwrites at each iconify.
		this.isMaximumBeforeIconed = isMaximum();
		
		((MDIFrame) FrameworkUtilities.getMainFrame()).addMouseEventListeners(this);
	}
	
	
	/**
	 * Each callback casts the event source back to InternalFrame and calls the same-named method
	 * on it. The frame's listener methods therefore run even though the frame is never added as
	 * its own listener.
	 */
	private InternalFrameAdapter internalFrameAdapter = new InternalFrameAdapter(){
		@Override
		public void internalFrameActivated(InternalFrameEvent e) {
			((InternalFrame) e.getSource()).internalFrameActivated(e);
		}

		@Override
		public void internalFrameDeactivated(InternalFrameEvent e) {
			((InternalFrame) e.getSource()).internalFrameDeactivated(e);
			// toggle the tooltip manager so a pending tooltip is hidden
			ToolTipManager.sharedInstance().setEnabled(false);    
			ToolTipManager.sharedInstance().setEnabled(true);
		}

		@Override
		public void internalFrameClosed(InternalFrameEvent e) {
			((InternalFrame) e.getSource()).internalFrameClosed(e);
		}

		@Override
		public void internalFrameClosing(InternalFrameEvent e) {
			((InternalFrame) e.getSource()).internalFrameClosing(e);
		}

		@Override
		public void internalFrameIconified(InternalFrameEvent e) {
			((InternalFrame) e.getSource()).internalFrameIconified(e);
		}

		@Override
		public void internalFrameDeiconified(InternalFrameEvent e) {
			((InternalFrame) e.getSource()).internalFrameDeiconified(e);
		}

		@Override
		public void internalFrameOpened(InternalFrameEvent e) {
			((InternalFrame) e.getSource()).internalFrameOpened(e);
		}
	};

	/**
	 * Builds a default-decorated frame and then sets the given title through the overriding
	 * setTitle.
	 */
	public InternalFrame(String title) {
		this();
		setTitle(title);
	}

	private boolean isStyleLoaded = false;

	/**
	 * Reports whether a loadStyles call has succeeded; nothing in this class ever resets it to
	 * false.
	 */
	final boolean styleLoaded() {
		return isStyleLoaded;
	}

	/**
	 * Returns false when there is no style name or when WindowStyle cannot load it. On success,
	 * the stored bounds go through setBounds and so reach the reshape override: a maximized frame
	 * ignores them, and otherwise they are written back into windowStyle.
	 */
	@Override
    public boolean loadStyles() {

		if (getWindowStyleName() == null) {
			return false;
		}

		if (windowStyle == null) {
			windowStyle = new WindowStyle();
		}

		if (windowStyle.loadStyles(getWindowStyleName()) == false) {
			return false;
		}

		setBounds(windowStyle.getWindowBounds());
		isStyleLoaded = true;
		return true;
	}

	/**
	 * Writes windowStyle under the style name, creating an empty style first if it is null; it
	 * fails only when there is no name or the style's own store fails.
	 */
	@Override
    public boolean storeStyles() {
		if (getWindowStyleName() == null) {
			return false;
		}

		if (windowStyle == null) {
			windowStyle = new WindowStyle();
		}

		if (windowStyle.storeStyles(getWindowStyleName()) == false) {
			return false;
		}

		return true;
	}

	/**
	 * Default close veto hook; preDispose uses it only when no panel is attached.
	 */
	@Override
    public boolean preProcess() {
		return true;
	}

	@Override
	public void setSelected(boolean selected) {
		/**
		 * an unregistered window must not be activated again, for example
		 * when it was deselected during unregister but could not be closed.
		 **/
		if( isRegistered == false ) {
			return;
		}

		// A call that does not change the selection returns here before any maximize or
		// full-screen side effects.
		if (isSelected() == selected) {
			return;
		}

		boolean bSetMax = false;

		// Only reached when selecting. If the desktop's next maximizable frame is maximized, this
		// frame is maximized as well, so the maximized look carries over to the newly selected
		// window.
		if (!this.isSelected()) {
			JInternalFrame maxwindow = windowManager.getDesktopPane().getNextMaximizableInternalFrame();
			if (maxwindow != null && maxwindow.isMaximum() && isMaximizable()) {
				bSetMax = true;
			}
		}

		if (bSetMax) {
			this.setMaximum(true);
		}

		try {
			if(selected){
				// Full screen is left before a frame is selected, but not when one is deselected.
				closeFullScreenFrame();
			}
			
			super.setSelected(selected);
		} catch (Exception e) {
			DebugTracer.trace(e);
		}
	}

	private void closeFullScreenFrame() {
		if (ScreenToolKit.getFullScreenFlg()) {
			ScreenToolKit.closeFullScreenFrame();
		}
	}

    
    /**
     * Besides the title, this refreshes the linked window-list menu item, the main frame's coolbar
     * (only while maximized) and the tooltip on the desktop icon. The menu item is cast to
     * WindowManagerCheckBoxMenuItem, so any item linked to the frame must be of that type.
     */
    @Override
    public void setTitle(String title){
        super.setTitle(title);
        
        if( this.getRelationalMenuItem() != null ) {
            this.getRelationalMenuItem().setIcon(ResourceMng.getInstance().getIconDirect(""));
            ((WindowManagerCheckBoxMenuItem)this.getRelationalMenuItem()).updateMenuBaseTitle(getTitle());
        }
        
        MDIFrame mainFrame = (MDIFrame)FrameworkUtilities.getMainFrame();
        if(this.isMaximum() && mainFrame != null){
            mainFrame.updateCoolbar(getWindowId(), true);
        }
        
        this.getDesktopIcon().setToolTipText(title);
    }

	/**
	 * 1 if the window can not be closed,return false,otherwise,dispose it; 2
	 * unregister the window 3 close the window
	 * */
	@Override
    public boolean closeWindow(){

		// A non-closable frame is refused at once. Otherwise the result is read back from
		// isClosed, so a veto from the pre-close check or from a listener shows up as false.
		if( isClosable() == false ) {
			return false;
		}

		doDefaultCloseAction();

		return isClosed();

	}

	@Override
	public void doDefaultCloseAction() {
		// The close is skipped entirely when the pre-close check vetoes. When nothing on the
		// desktop is left selected, the main root pane takes focus so keyboard input still has a
		// target.
		if (doPreClose()) {
			if(isSelected()){
				((MDIFrame) FrameworkUtilities.getMainFrame()).hidePopupMenu();
			}
			super.doDefaultCloseAction();
			if(FrameworkUtilities.getWindowManager().getDesktopPane().getSelectedFrame() == null) {
				FrameworkUtilities.getMainFrame().getRootPane().requestFocus();
			}
		}
	}

	@Override
	public void setClosed(boolean b) throws PropertyVetoException {
		// Setting the same value again returns without firing any events.
		if( isClosed == b ) {
			return;
		}

		Boolean oldValue   = (isClosed == true) ? Boolean.TRUE : Boolean.FALSE;
		Boolean newValue   = (b == true) ? Boolean.TRUE : Boolean.FALSE;

		/**
		 * fire the closing event when the window is closed; if the
		 * pre-close check fails, the window stays open.
		 */
		if( b ) {
			// A failed pre-close check returns quietly, without throwing, and the frame stays
			// open.
			if( doPreClose() == false ) {
				return;
			}
			this.fireInternalFrameEvent(25550);
		}

		// try the listeners first
		this.fireVetoableChange(IS_CLOSED_PROPERTY, oldValue, newValue);

		// A vetoing listener throws PropertyVetoException before this assignment, so the flag and
		// the property event only change once every listener has agreed.
		isClosed = b;

		this.firePropertyChange(IS_CLOSED_PROPERTY, oldValue, newValue);

		if (isClosed) {
			// dispose calls doPreClose again, but the latch set earlier makes that check pass at
			// once.
			dispose();
		}
	}

	@Override
    public void dispose() {
		// Unregistering from the window manager happens only after Swing's dispose has succeeded.
		if (doPreClose()) {
			super.dispose();
			unregister();
			if(FrameworkUtilities.getWindowManager().getDesktopPane().getSelectedFrame() == null) {
				FrameworkUtilities.getMainFrame().getRootPane().requestFocus();
			}
		}
	}

	/**
	 * only dispose current window, do nothing more, for example, unregister
	 * operation.
	 */
	final void disposeOnly() {
		// Still honours the pre-close check, so a veto leaves the frame undisposed, and the
		// manager registration is left for the caller to handle.
		if (doPreClose() == true) {
			super.dispose();
		}
	}
	
	protected boolean preDispose() {
		// An attached panel decides by itself; without one, the overridable preProcess decides.
		if (framePanel != null) {
			return framePanel.windowPreClose();
		}
		return preProcess();
	}
	
	private boolean doPreClose() {
		if( isPreClosed == true ) {
			return true;
		}

		// A veto is ignored while the manager reports logout. Example: the panel returns false and
		// there is no logout, so this returns false, nothing is stored, and the next call asks the
		// panel again.
		if( preDispose() == false && windowManager.isLogout() == false ) {
			return false;
		}

		isPreClosed = true;

		if( isStylesAutoStore() && storeStyles() == false  ) {
			DebugTracer.trace( DebugTracer.DEBUG_TRACE, "InternalFrame", "doPreClose", "Store styles failed." );
		}

		/**
		 * if the current frame is on full screen and the frame
		 * need to be dispose, then close the full screen frame.
		 */
		if( ScreenToolKit.getFullScreenFlg() == true && ScreenToolKit.getSrcChildFrame() == this ) {
			ScreenToolKit.closeFullScreenFrame();
		}

		return true;
	}

	/**
	 * Set and cleared by the window manager through setRegister and by unregister. setSelected and
	 * setMaximum do nothing while it is false.
	 */
	private boolean isRegistered = false;

	public void unregister() {
		if( isRegistered == true && windowManager != null ) {

			if( windowManager.unregisterWindow(getWindowId()) == false ) {
				DebugTracer.trace( DebugTracer.DEBUG_TRACE, "InternalFrame", "unregister", "Unregister window failed:"+getTitle() );
			}

			// The flag is cleared even when the manager reports a failure, so the unregister is
			// not retried.
			isRegistered = false;
		}
	}

	/**
	 * if frame is registered to window manager.
	 * @return true if registered
	 */
	public boolean isRegistered() {
		return isRegistered;
	}

	/**
	 * if frame is registered to window manager.
	 *
	 * @param bRegistered
	 */
	final void setRegister( boolean bRegistered ) {
		isRegistered = bRegistered;
		
		/**
		 * a frame registered again runs its pre-close check again,
		 * so the same frame can be opened more than once.
		 */
		isPreClosed = false;
	}

	/**
	 * The panel's menus are added to the manager's frame menu bar and the bar is revalidated so
	 * they appear at once. Its toolbar is shown and the toolbar layout refreshed before the panel
	 * itself is told.
	 */
	@Override
	public void internalFrameActivated(InternalFrameEvent e){
		if(framePanel != null) {
			addMenuToParent(getJFrame().getJMenuBar());
			getJFrame().getJMenuBar().revalidate();
			getJFrame().getJMenuBar().repaint();
			if(framePanel.getToolbar() != null) {
				framePanel.getToolbar().setVisible(true);
				FrameworkUtilities.getToolbarManager().updateToolbars();
			}
			framePanel.windowActivated();
		}
	}

	@Override
	public void internalFrameClosed(InternalFrameEvent e) {
		// Styles may already have been stored by doPreClose; with auto-store on, they are written
		// again here.
		if (bAutoStoreStyles && storeStyles() == false) {
			DebugTracer.trace( DebugTracer.DEBUG_TRACE, "InternalFrame", "internalFrameClosed", "Store styles failed." );
		}
		
		if (framePanel != null) {
			getContentPane().remove(framePanel);
			// An exception from the panel is logged and swallowed so that the container link and
			// the framePanel field are still cleared. Once cleared, the activation hooks and
			// preDispose no longer reach the panel.
			try {
				framePanel.windowClosed();
			} catch (Exception ex) {
				DebugTracer.trace(ex);
			}
			framePanel.setContainer(null);
			framePanel = null;
		}
	}

	/**
	 * Close handling lives in setClosed and doPreClose instead.
	 */
	@Override
	public void internalFrameClosing(InternalFrameEvent e) {
	}

	@Override
	public void internalFrameDeactivated(InternalFrameEvent e){
		// Mirrors internalFrameActivated: it takes the same menus out of the bar and hides the
		// toolbar.
		if(framePanel != null) {
			delMenuFromParent(getJFrame().getJMenuBar());
			getJFrame().getJMenuBar().revalidate();
			getJFrame().getJMenuBar().repaint();
			if(framePanel.getToolbar() != null) {
				framePanel.getToolbar().setVisible(false);
				FrameworkUtilities.getToolbarManager().updateToolbars();
			}
			framePanel.windowDeactivated();
		}
	}

	/**
	 * Iconify and deiconify state is handled in setIcon rather than here.
	 */
	@Override
	public void internalFrameDeiconified(InternalFrameEvent e) {
	}

	@Override
	public void internalFrameIconified(InternalFrameEvent e) {
	}

	@Override
	public void internalFrameOpened(InternalFrameEvent e) {
		if(framePanel != null) {
			framePanel.windowOpened();
		}
	}

	@Override
	protected void processMouseEvent(MouseEvent event) {
        // ignore presses combining the left button with the right or middle button
        if ((event.getModifiersEx() & (InputEvent.BUTTON1_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK)) == (InputEvent.BUTTON1_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK)) {
            event.consume();
        } else if ((event.getModifiersEx() & (InputEvent.BUTTON1_DOWN_MASK | InputEvent.BUTTON2_DOWN_MASK)) == (InputEvent.BUTTON1_DOWN_MASK | InputEvent.BUTTON2_DOWN_MASK)) {
            event.consume();
        } else {
            super.processMouseEvent(event);
        }
    }

	/**
	 * The parameter @windowManager can't be null, and the relationship between @
	 * windowManager and this window must be "belongs to".
	 *
	 * @param windowManager
	 */
	public void setWindowManager(WindowManager windowManager) {
		this.windowManager = windowManager;
	}

	public int getWindowId() {
		return windowId;
	}

	/**
	 * set window id.
	 **/
	public void setWindowId(int windowId) {
		// The id is used for every call to the manager (activate, unregister, notify) and for the
		// coolbar update.
		this.windowId = windowId;
	}

	/**
	 * Returns early while unregistered. windowStyle gets its state code before any other check, so
	 * an early return still leaves the code updated.
	 */
	@Override
	public void setMaximum(boolean b) {
		if( isRegistered == false ) {
			return;
		}

		boolean bIsMaximum = isMaximum();

		// Taken before the other frames are demaximized and this one is activated, because those
		// steps can move the frame.
		Rectangle sbounds = new Rectangle(getBounds()); // bounds before maxmize

		if( b == true ) {
			windowStyle.setWindowState(3);
			if( (bIsMaximum == true) && (isIcon() == false) ) {
				return;
			} else {
				if( isMaximizable() == false ) {
					DebugTracer.trace( DebugTracer.SOFTWARE_ERROR, "InternalFrame", "setMaximum", "Try to set a InternalFrame maximum while it can't be maximized." );
					return;
				}

				windowManager.getDesktopPane().demaxmizeAll();

				// An iconified frame's bounds are its icon position, so they are not saved as the
				// normal bounds.
				if( isIcon() == false ) {
					windowStyle.setWindowBounds(sbounds);
				}

				if( windowManager.activateWindow(getWindowId()) == false ) {
					DebugTracer.trace( DebugTracer.DEBUG_TRACE, "InternalFrame", "setMaximum", "Active window failed:"+getTitle() );
				}
				// Resizing stays off while maximized so the border cannot be dragged away from the
				// fitted rectangle.
				this.setResizable(false);
				try {
					super.setMaximum(b);
				} catch( PropertyVetoException e ) {
					DebugTracer.trace(e);
					return;
				}
			}
		} else {
			windowStyle.setWindowState(2);
			if( bIsMaximum == false ) {
				return;
			}

			try {
				super.setMaximum(b);
			} catch( PropertyVetoException e ) {
				DebugTracer.trace(e);
				return;
			}

			/**
			 * only a managed window demaximizes all windows, since
			 * the parent of an unmanaged window can be a normal frame.
			 */
			if(isManaged) {
				// Setting demaximization aside for unmanaged frames keeps the desktop out of the
				// way of a frame that may not belong to it.
				windowManager.getDesktopPane().demaxmizeAll();
			}
			this.setResizable(true);
		}

        try {
        	closeFullScreenFrame();
        	super.setSelected(true);
        } catch( PropertyVetoException e ) {
            DebugTracer.trace(e);
        }
        
        // Maximizing a frame that was iconified also brings it back from the icon so it becomes
        // visible.
        if(isMaximum() && isIcon() ){
        	setIcon(false);
        }

		windowManager.notifyDesktopListener(getWindowId());
	}

	public void modifySize() {
		// Refits to the current parent size; a frame that is not maximized is left untouched.
		if(this.isMaximum()){
			adjustToMaxSize();
		} 
	}


	@Override
	public void reshape(int x, int y, int width, int height) {
		// A maximized frame ignores the requested values and takes the adjusted maximum rectangle,
		// and with no parent it is not reshaped at all. In the other branch the new bounds are
		// recorded, so windowStyle keeps the last normal bounds.
		if(isMaximum()){
			Rectangle rect = getAdjustedMaxSize();
			if(rect != null){
				super.reshape(rect.x, rect.y, rect.width, rect.height);
			}
		}else{
			super.reshape(x, y, width, height);
			windowStyle.setWindowBounds(x, y, width, height);
		}
		this.validate();
		this.repaint();
	}

	private boolean isManaged = true;

	/**
	 * Only setMaximum reads this: an unmanaged frame skips demaximizing the desktop when it is
	 * restored.
	 */
	public boolean isManaged() {
		return isManaged;
	}

	public void setManager(boolean isManaged) {
		this.isManaged = isManaged;
	}

	@Override
	public void setIcon(boolean b) {
		// Records the maximize state at the moment of iconifying.
		if(b){
			isMaximumBeforeIconed = isMaximum();
		}
		try {
			super.setIcon(b);
			windowStyle.setWindowState(b ? 1 : (isMaximum() ? 3 : 2));
		} catch (PropertyVetoException e) {
			DebugTracer.trace(e);
		}
		
		// Restores maximize through super, skipping this class's demaximize and activate steps;
		// the flag is cleared only when that succeeds.
		if( isMaximumBeforeIconed && b == false ){
			try {
				super.setMaximum(true);
				windowStyle.setWindowState(3);
				isMaximumBeforeIconed = false;
			} catch (PropertyVetoException e) {
				DebugTracer.trace(e);
			}
		}
		
		/**
		 * If no frame is selected since all windows
		 * were iconified, focus the main frame.
		 */
		if(FrameworkUtilities.getWindowManager().getDesktopPane().getSelectedFrame() == null) {
			FrameworkUtilities.getMainFrame().getRootPane().requestFocus();
		}
	}

	public String getWindowStyleName() {
		return styleName;
	}

	/**
	 * sets the style name and loads the styles stored under it.
	 *
	 * @param styleName
	 */
	public void setWindowStyleName(String styleName) {
		// Loading happens right away, so the stored bounds may move the frame during this call.
		this.styleName = styleName;

		if( loadStyles() == false ) {
			DebugTracer.trace( DebugTracer.DEBUG_TRACE, "InternalFrame", "setWindowStyleName", "Load styles failed." );
		}
	}

	/**
	 * Window-list entry linked to this frame, set from inside the package; setTitle keeps its
	 * label in step.
	 */
	private JMenuItem menuItem = null;

	final void setRelationalMenuItem(JMenuItem menuItem) {
		this.menuItem = menuItem;
	}

	public JMenuItem getRelationalMenuItem() {
		return menuItem;
	}

	/**
	 * Is the window auto store styles when it self is closed.
	 *
	 * @return *bAutoStoreStyles: boolean.
	 */
	public boolean isStylesAutoStore() {
		return bAutoStoreStyles;
	}

	/**
	 * Set the status for auto store styles when the window is closed.
	 *
	 * @param bAutoStoreStyles
	 *            *bAutoStoreStyles: boolean.
	 */
	public void setStylesAutoStore(boolean bAutoStoreStyles) {
		// Styles are reloaded only when auto-store goes from off to on. Setting true while it is
		// already true, or setting false, just updates the flag.
		if( bAutoStoreStyles == false || this.bAutoStoreStyles == true ) {
			this.bAutoStoreStyles = bAutoStoreStyles;
		} else {
			this.bAutoStoreStyles = bAutoStoreStyles;

			if( loadStyles() == false ) {
				DebugTracer.trace( DebugTracer.DEBUG_TRACE, "InternalFrame", "setStylesAutoStore", "Load styles failed." );
			}
		}
	}
	
	public void adjustToMaxSize(){
		Rectangle rect = getAdjustedMaxSize();
		if(rect != null){
			// reshape recomputes the same rectangle by itself while maximized.
			reshape(rect.x, rect.y, rect.width, rect.height);
		}
	}
	
	/**
	 * Pushes the title bar and side and bottom borders outside the parent. Example: a parent of
	 * 800x600, insets of 4 on every side and a title preferred height of 20 give a title height of
	 * 24 and the rectangle (-4, -24, 808, 628). Content then starts at parent x 0, y 0 and ends at
	 * 800, 600.
	 */
	public Rectangle getAdjustedMaxSize() {
		int internalTitleHeight = getInternalTitleHeight();
		Insets insets = getInsets();
		
		if(getParent() != null){
			return new Rectangle(-insets.left, -internalTitleHeight, getParent().getWidth()+insets.left+insets.right,
					getParent().getHeight()+internalTitleHeight+insets.bottom);
		}else{
			return null;
		}
	}
	
	private int getInternalTitleHeight() {
        int internalTitleHeight = 0;
        // Assumes a BasicInternalFrameUI. Without a north pane the height is 0, so only the insets
        // are offset.
        JComponent northPane = ((BasicInternalFrameUI) getUI()).getNorthPane();
        if (northPane != null) {
            Dimension internalTitleSize = northPane.getPreferredSize();
            Insets insets = getInsets();
            
            internalTitleHeight = internalTitleSize.height + insets.top;
        }
        return internalTitleHeight;
    }

	public boolean isFullScreenable() {
		return isFullScreenable;
	}

	public void setFullScreenable(boolean isZoomable) {
		this.isFullScreenable = isZoomable;
	}

	@Override
	public void setIconImage(Image iconImage) {
		// A null image clears the frame icon.
		if(iconImage != null){
			super.setFrameIcon(new ImageIcon(iconImage));
		}else{
			super.setFrameIcon(null);
		}	
	}

	@Override
	public Image getIconImage() {
		// Assumes the frame icon is an ImageIcon; any other Icon type fails the cast.
		Icon icon = super.getFrameIcon();
		if(icon != null)
			return ((ImageIcon)super.getFrameIcon()).getImage();
		else
			return null;
	}

	@Override
	public void setWindowBounds(Rectangle windowBounds) {
		// A null rectangle is ignored and the current bounds are kept.
		if(windowBounds != null){
			setBounds(windowBounds);
		}
		
	}

	@Override
	public void addMenu(JMenu menu) {
		JMenuBar jMenuBar=getJFrame().getJMenuBar();
		// The new menu goes in before the last INSERT_INDEX menus of the bar, so those menus stay
		// at the end.
		jMenuBar.add(menu,jMenuBar.getMenuCount()-FrameworkGlobalInfo.MenuStyle.INSERT_INDEX);		
	}
	
	@Override
	public void addMenu(JMenu menu, JMenu parentMenu, int index) {
		// Only acts when parentMenu sits directly on the menu bar; any other parent is ignored
		// without error.
		int componentIndex = getJFrame().getJMenuBar().getComponentIndex(parentMenu);
		if (componentIndex >= 0) {
			parentMenu.insert(menu, index);
		}
	}
	
	public Rectangle getWindowBounds(){
		return getBounds();
	}

	public void setWindowState(WindowState windowState) {
		// These are WindowState values (1 iconify, 0 restore and deiconify, 2 maximize), not the
		// 1/2/3 codes stored in windowStyle; any other value does nothing.
		switch(windowState.getValue()){
		case 1:
			this.setIcon(true);
			break;
		case 0:
			this.setMaximum(false);
			this.setIcon(false);
			break;
		case 2:
			this.setMaximum(true);
			break;
			default:
				break;
		}
	}

	public WindowState getWindowState(){
		// Maximized is checked first, so a frame that is both maximized and iconified reports
		// MAX_STATE.
		if(this.isMaximum()){
			return WindowState.MAX_STATE;
		}else if(this.isIcon()){
			return WindowState.ICON_STATE;
		}else{
			return WindowState.NORMAL_STATE;
		}
	}

	public JFrame getJFrame() {
		// The menu bar used by every menu method belongs to this frame, so a window manager must
		// be set first.
		return windowManager.getJFrame();
	}

	@Override
	public void addMenuItem(JMenuItem menuItem, JMenu parentMenu, int index) {
		int componentIndex = getJFrame().getJMenuBar().getComponentIndex(parentMenu);
		if (componentIndex >= 0) {
			parentMenu.insert(menuItem, index);
		}
	}
	
	@Override
	public void removeMenu(JMenu menu) {
		getJFrame().getJMenuBar().remove(menu);
	}
	
	@Override
	public void removeMenu(JMenu menu, JMenu parentMenu) {
		// Like addMenu with a parent, this is ignored unless parentMenu is a direct child of the
		// bar.
		int componentIndex = getJFrame().getJMenuBar().getComponentIndex(parentMenu);
		if (componentIndex >= 0) {
			parentMenu.remove(menu);
		}
	}

	@Override
	public void removeMenuItem(JMenuItem menuItem, JMenu parentMenu) {
		int componentIndex = getJFrame().getJMenuBar().getComponentIndex(parentMenu);
		if (componentIndex >= 0) {
			parentMenu.remove(menuItem);
		}
	}

	public void addMenuToParent(JMenuBar parent){
		// A negative site means the default position. With 5 menus and an INSERT_INDEX of 2 it
		// becomes 3; with INSERT_INDEX or fewer menus it is 0.
		int menuSite = framePanel.getMenuSite();
		if(menuSite < 0){	
			int componentCount = parent.getMenuCount();
			if(componentCount > FrameworkGlobalInfo.MenuStyle.INSERT_INDEX)
		    	menuSite = componentCount-FrameworkGlobalInfo.MenuStyle.INSERT_INDEX;
			else
				menuSite = 0;
		}
		
		JMenu jMenu[] = framePanel.getJMenus();
		if(jMenu != null && jMenu.length > 0){
			for(int i=0; i < jMenu.length; i++){
				// Menus are inserted at consecutive indexes, so the array order is kept: A and B
				// at site 3 leave A at 3 and B at 4.
				parent.add(jMenu[i], menuSite + i);
			}
		}
	}
	
	public void delMenuFromParent(JMenuBar parent){
		// Removes the array the panel returns now, so it must hold the same menus that
		// addMenuToParent inserted.
		JMenu jMenu[] = framePanel.getJMenus();
		if(jMenu != null && jMenu.length > 0){
			for(int i=0; i < jMenu.length; i++){
				parent.remove(jMenu[i]);
			}
		}
	}
}
