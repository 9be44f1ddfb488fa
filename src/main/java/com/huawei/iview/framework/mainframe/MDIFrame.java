package com.huawei.iview.framework.mainframe;

import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.framework.outputmanagement.OutputManager;
import com.huawei.iview.framework.statusbarmanagement.StatusBarManager;
import com.huawei.iview.framework.toolbarmanagement.ToolbarManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.IDesktopListener;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.framework.windowmanagement.WindowManager;
import com.huawei.iview.util.DebugTracer;
import com.huawei.mdi.DefaultExternalContainer;
import com.huawei.mdi.ExtendedWindow;
import com.huawei.mdi.ExternalContainer;
import com.klg.jclass.swing.util.LayoutButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * You can use an MDI document interface in your applications.
 * 
 * @see JFrame
 */
public class MDIFrame extends JFrame

{
	private WindowManager windowManager;
	private ToolbarManager toolbarManager;

	private OutputManager outputManager;

	MenuManager menuManager;

	private StatusBarManager statusBarManager;

	private KeyEventPostProcessor pressKeyProcessor = null;

	private KeyEventDispatcher keyEventDispatcher = null;

	private KeyEventPostProcessor pressKeyProcessorForCtrlF4 = null;

	private boolean frameSizeAdjusted = false;

	private LayoutButtonBoxEx boxContainer = null;

	private JPanel toolBarPanel = null;

	private JPanel statusBarPanel = null;

	private String sBaseTitle = null;

	private String sExtendTitle = null;

	private AdvanceSplitPane mainPanel = new AdvanceSplitPane();

	/**
	 * The minimum free widths grow by 21 per button (26, 47, 68), so a fourth button would need 89
	 * if the same step holds.
	 */
	private static final int MIN_BOXCONTAINER_WIDTH_3 = 68;

	private static final int MIN_BOXCONTAINER_WIDTH_2 = 47;

	private static final int MIN_BOXCONTAINER_WIDTH_1 = 26;

	/**
	 * Width available for the coolbar in the menu bar
	 */
	private volatile int boxContainerWidth = 0;

	/**
	 * Update Frame title
	 */
	public void updateTitle ()

	{
		// The format is "Base-[Extended]" while a window is maximized, otherwise just the base
		// title.
		if (sExtendTitle == null)
			setTitle(sBaseTitle);
		else
			setTitle(sBaseTitle + "-[" + sExtendTitle + ']');
	}

	/**
	 * Set the base title for the MDIFrame
	 * @param title  The title of the MDIFrame
	 */
	public void setBaseTitle (String title)

	{
		// The displayed title is unchanged until updateTitle or setMDITitle is called.
		sBaseTitle = title;
	}

	public void setMDITitle (String title)

	{
		if (sExtendTitle == null)
			super.setTitle(title);
		else
			super.setTitle(title + "-[" + sExtendTitle + ']');
		sBaseTitle = title;
	}

	public String getMDITitle ()

	{
		return sBaseTitle;
	}

	public MDIFrame (String title)

	{
		super(title);
		sBaseTitle = title;
		jbInit();
	}

	/**
	 * Set the menu manager,maintain MDIFrame's menu
	 * @param menuManager  The menu manager
	 */
	public void setMenuManager (MenuManager menuManager)

	{
		this.menuManager = menuManager;
		if (this.menuManager != null) {
			traceMessage("setMenuManager()",
					"menuBar=" + this.menuManager.getMenuBar());
			setJMenuBar();
		}
		else {
			traceMessage("setMenuManager()", "set menuBar to null.");
			setJMenuBar(null);
		}
	}

	private void setJMenuBar ()

	{
		SwingUtilities.invokeLater(
			new Runnable() {
					@Override
					public void run ()

			        {
				        // Runs on the event dispatch thread. The menu bar must be installed before
				        // initCoolbar, which attaches the coolbar to whatever getJMenuBar returns.
				        MDIFrame.this.setJMenuBar(menuManager.getMenuBar());
				        getJMenuBar().setBorder(BorderFactory.createEmptyBorder());
				        initCoolbar();
				        getJMenuBar().revalidate();
				        getJMenuBar().repaint();
			        }
				});
	}

	/**
	 * Set the tool bar manager,maintain MDIFrame's toolbar
	 * @param toolbarManager  The tool bar manager
	 */
	public void setToolbarManager (ToolbarManager toolbarManager)

	{
		this.toolbarManager = toolbarManager;
		if (this.toolbarManager != null) {
			toolBarPanel = toolbarManager.getToolbar();
			// The toolbar isn't placed here. showToolbar adds it to the content pane, with this
			// border keeping only 1 px of horizontal inset.
			toolBarPanel.setBorder(
				new EtchedBorder() {
					@Override
					public Insets getBorderInsets (Component c)

				    {
					    return new Insets(0, 1, 0, 1);
				    }
				});
		}
		else
			toolBarPanel = null;
	}

	/**
	 * Set the Output Manager,maintain MDIFrame's Outputmanager
	 * @param outputManager  The output manager
	 */
	public void setOutputmanager (OutputManager outputManager)

	{
		this.outputManager = outputManager;
		if (this.outputManager != null) {
			// In tabbed style the output pane becomes a bottom tab with a zero minimum size, so
			// the split pane can shrink it fully. It is installed through
			// FrameworkUtilities.getMainFrame(), which must be an MDIFrame.
			if (outputManager.isTabbedPaneStyle() == true) {
				outputManager.getOutputTabbedPane().add(outputManager.getOutputPane(),
						outputManager.getCommonTitle());
				outputManager.getOutputTabbedPane().setTabPlacement(JTabbedPane.BOTTOM);
				outputManager.getOutputTabbedPane().setMinimumSize(new Dimension(0, 0));
				((MDIFrame) FrameworkUtilities.getMainFrame()).
					setBottomComponent(outputManager.getOutputTabbedPane());
			}
			else
				mainPanel.setBottomComponent(outputManager.getOutputPane());
		}
		else
			mainPanel.setBottomComponent(null);
	}

	/**
	 * Set the Window Manager,maintain MDIFrame's Window
	 * @param windowManager  The window manager
	 */
	public void setWindowManager (WindowManager windowManager)

	{
		this.windowManager = windowManager;
		if (this.windowManager != null) {
			// Container.add returns the component it was given, so the center component is the
			// desktop pane itself, not the scroll pane.
			mainPanel.setCenterComponent(new JScrollPane().getViewport().add(this.windowManager.getDesktopPane()));
			// The desktop listener reports maximize and restore changes, which drive the coolbar
			// and the title through updateCoolbar.
			this.windowManager.addDesktopListener(new MDIFrameDesktopListener());
			this.windowManager.setMDIFrame(this);
		}
		else
			mainPanel.setCenterComponent(null);
	}

	/**
	 * Set the StatusBar Manager,maintain MDIFrame's StatusBar
	 * @param statusBarManager  The statusBar manager
	 */
	public void setStatusBarmanager (StatusBarManager statusBarManager)

	{
		this.statusBarManager = statusBarManager;
		if (this.statusBarManager != null)
			statusBarPanel = this.statusBarManager.getStatusBarPanel();
	}

	@SuppressWarnings("rawtypes")
	JTabbedPane m_leftTabPane = new JTabbedPane();

	/**
	 * Add a panel to the left tabbed pane
	 * @param panel  Panel
	 * @param title  Icon title
	 */
	public void addLeftPanel (JPanel panel, String title)

	{
		Component com = mainPanel.getLeftComponent();
		// If the tab pane is already the left component, a panel already in it isn't added twice.
		// Otherwise the tab pane is installed and its dispatcher attached.
		if ((com != null) && (com == m_leftTabPane)) {
			// add to tabbed pane
			if (m_leftTabPane.indexOfComponent(panel) < 0) {
				m_leftTabPane.add(panel, title);
			}
		}
		else {
			// add to tabbed pane and set as left component
			m_leftTabPane.add(panel, title);
			mainPanel.setLeftComponent(m_leftTabPane);
			m_leftTabPane.removeChangeListener(m_tabChangeListener);
			m_leftTabPane.addChangeListener(m_tabChangeListener);
		}
		// Selecting the panel can fire m_tabChangeListener for listeners already registered for
		// it.
		m_leftTabPane.setSelectedComponent(panel);
	}

	/**
	 * Add left window
	 * @param panel  Panel
	 * @param title  Icon title
	 * @param left_divder  Left decentration
	 */
	public void addLeftPanel (JPanel panel, String title, double left_divder)

	{
		addLeftPanel(panel, title);
		mainPanel.setDividerLocation("left", left_divder);
	}

	/**
	 * Remove the specified panel from tabbed pane
	 * @param panel Panel
	 */
	@SuppressWarnings("rawtypes")
	public void removeLeftPanel (JPanel panel)

	{
		if (m_leftTabPane.indexOfComponent(panel) < 0)
			// panel isn't in tabbed pane
			return;
		boolean isSelected = true;
		if (m_leftTabPane.getSelectedIndex() != m_leftTabPane.indexOfComponent(panel))
			// panel isn't selected panel
			isSelected = false;
		if (isSelected) {
			m_leftTabPane.remove(panel);
		}
		else {
			// Removing a tab that isn't selected can move the selection. All change listeners are
			// detached while it happens and the old selection is restored, so no per-panel
			// listener fires for this removal. Removing the selected tab keeps the listeners, so
			// the newly selected panel's listeners do fire.
			final ChangeListener[] listen = m_leftTabPane.getChangeListeners();
			if (listen != null)
				for (int i = 0; i < listen.length; i++) m_leftTabPane.removeChangeListener(listen[i]);
			// operate after remove listener
			Component selected = m_leftTabPane.getSelectedComponent();
			m_leftTabPane.remove(panel);
			if (selected != m_leftTabPane.getSelectedComponent()) {
				m_leftTabPane.setSelectedComponent(selected);
			}
			if (listen != null)
				for (int i = 0; i < listen.length; i++) m_leftTabPane.addChangeListener(listen[i]);
		}

		{
			// remove listeners
			ArrayList listeners = (ArrayList) m_tabListeners.get(panel);
			// The panel's select listeners are discarded with its tab.
			if (listeners != null) {
				listeners.clear();
				m_tabListeners.remove(panel);
			}
		}

		// Once the last tab is gone the tab pane leaves the split pane and loses its dispatcher.
		// The next addLeftPanel reinstalls both through its else branch.
		if (m_leftTabPane.getTabCount() == 0) {
			mainPanel.setLeftComponent(null);
			m_leftTabPane.removeChangeListener(m_tabChangeListener);
		}
	}

	/**
	 * Make the specified left panel selected
	 * @param panel
	 */
	@SuppressWarnings("rawtypes")
	public void selectLeftPanel (JPanel panel)

	{
		if (m_leftTabPane.indexOfComponent(panel) < 0)
			return;
		m_leftTabPane.setSelectedComponent(panel);
	}

	/**
	 * Get selected JPanel at left side
	 * @return Selected panel,Return null if none
	 */
	public JPanel getSelectedLeftPanel ()

	{
		JPanel panel = null;
		// Returns null whenever the left side isn't the tab pane, for example after
		// setLeftComponent replaced it.
		if (mainPanel.getLeftComponent() == m_leftTabPane)
			panel = (JPanel) m_leftTabPane.getSelectedComponent();
		return panel;
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	Hashtable m_tabListeners = new Hashtable();

	/**
	 * Notifies the listeners registered for the selected left panel
	 */
	private ChangeListener m_tabChangeListener = new ChangeListener() {
		@Override
		public void stateChanged (ChangeEvent e)

		{
			// The selected tab is cast to JPanel, so only JPanels may be added to m_leftTabPane.
			// Only the listeners registered for the newly selected panel are notified.
			JPanel tabPane = (JPanel) m_leftTabPane.getSelectedComponent();
			if (tabPane == null)
				return;
			ArrayList listeners = (ArrayList) m_tabListeners.get(tabPane);
			if (listeners != null && listeners.size() > 0) {
				int size = listeners.size();
				for (int i = 0; i < size; i++) {
					((ChangeListener) listeners.get(i)).stateChanged(e);
				}
			}
		}
	};

	/**
	 * Add a state listener for the specified panel that manages the property of a tab changing
	 * @param panel  Panel
	 * @param listener  State Listener of tab changing
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void addLeftPanelSelectListener (JPanel panel, ChangeListener listener)

	{
		// Listeners can only be registered for panels currently in the tab pane. Null panels and
		// duplicate listeners are ignored.
		if (panel == null)
			return;
		// the panel not in tabbed pane
		if (m_leftTabPane.indexOfComponent(panel) < 0)
			return;
		ArrayList listeners = (ArrayList) m_tabListeners.get(panel);
		if (listeners == null) {
			listeners = new ArrayList(3);
			listeners.add(listener);
			m_tabListeners.put(panel, listeners);
		}
		else {
			if (!listeners.contains(listener))
				listeners.add(listener);
		}
	}

	/**
	 * Remove tab change listener
	 * @param panel
	 * @param listener
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void removeLeftPanelSelectListener (JPanel panel, ChangeListener listener)

	{
		if (panel == null)
			return;
		// the panel not in tabbed pane
		if (m_leftTabPane.indexOfComponent(panel) < 0)
			return;
		ArrayList listeners = (ArrayList) m_tabListeners.get(panel);
		if (listeners != null) {
			listeners.remove(listener);
			// The map entry is dropped once a panel's list is empty.
			if (listeners.size() == 0)
				m_tabListeners.remove(panel);
		}
	}

	/**
	 * Set LeftComponent
	 * @param left  Component
	 */
	public void setLeftComponent (java.awt.Component left)

	{
		mainPanel.setLeftComponent(left);
	}

	/**
	 * Set rightComponent
	 * @param right  Component
	 */
	public void setRightComponent (java.awt.Component right)

	{
		mainPanel.setRightComponent(right);
	}

	/**
	 * set the bottom component
	 * @param bottom  Component
	 */
	public void setBottomComponent (java.awt.Component bottom)

	{
		mainPanel.setBottomComponent(bottom);
	}

	/**
	 * Get Menu manager
	 * @return Menu manager
	 */
	public MenuManager getMenuManager ()

	{
		return menuManager;
	}

	/**
	 * Get Tool bar manager
	 * @return  Tool bar manager
	 */
	public ToolbarManager getToolbarManager ()

	{
		return toolbarManager;
	}

	/**
	 * Get Output Manager
	 * @return  Output Manager
	 */
	public OutputManager getOutputManager ()

	{
		return outputManager;
	}

	/**
	 * Get Window Manager
	 * @return  Window Manager
	 */
	public WindowManager getWindowManager ()

	{
		return windowManager;
	}

	/**
	 * Get StatusBar Manager
	 * @return  StatusBar Manager
	 */
	public StatusBarManager getStatusBarManager ()

	{
		return statusBarManager;
	}

	/**
	 * Get current left component
	 * @return Left component
	 */
	public Component getLeftComponent ()

	{
		return mainPanel.getLeftComponent();
	}

	/**
	 * Get current right component
	 * @return Right component
	 */
	public Component getRightComponent ()

	{
		return mainPanel.getRightComponent();
	}

	/**
	 * Get current bottom component
	 * @return Bottom component
	 */
	public Component getBottomComponent ()

	{
		return mainPanel.getBottomComponent();
	}

	/**
	 * Get left divider location
	 * @return Divider location
	 */
	public double getLeftDividerLocation ()

	{
		return mainPanel.getLeftDividerLocation();
	}

	/**
	 * Set left divider location
	 * @param divider_location  Divider location
	 */
	public void setLeftDividerLocation (double divider_location)

	{
		double leftDividerLocationMinimum = mainPanel.getLeftDividerLocationMinimum();
		// The requested location is raised to at least the split pane's minimum. Example: minimum
		// 0.1, request 0.05, result 0.1.
		if (divider_location > leftDividerLocationMinimum)
			leftDividerLocationMinimum = divider_location;
		mainPanel.setDividerLocation("left", leftDividerLocationMinimum);
	}

	/**
	 * Set toolbar visible or not
	 * @param visible True to make the toolbar visible and false to hide it
	 */
	public void showToolbar (boolean visible)

	{
		if (toolBarPanel == null)
			return;
		if (visible)
			getContentPane().add(toolBarPanel, BorderLayout.NORTH);
		else
			getContentPane().remove(toolBarPanel);

		// The layout runs at once before validate, so the added or removed bar shows immediately.
		getLayout().layoutContainer(this);
		validate();
		repaint();
	}

	/**
	 * Set bottom pane(tabbed pane for output pane) visible or not
	 * @param visible True to make the bottom pane visible and false to hide it
	 */
	public void showOutputPane (boolean visible)

	{
		// The call does nothing until an output manager is set.
		if (outputManager == null)
			return;

		mainPanel.showComponent("BOTTOM", visible);
	}

	/**
	 * Set status bar visible or not
	 * @param visible True to make the status bar visible and false to hide it
	 */
	public void showStatusbar (boolean visible)

	{
		if (statusBarPanel == null)
			return;
		if (visible)
			getContentPane().add(statusBarPanel, BorderLayout.SOUTH);
		else
			getContentPane().remove(statusBarPanel);

		getLayout().layoutContainer(this);
		validate();
		repaint();
	}

	/**
	 * Set component visible.
	 * @param position  Component's position
	 * @param visible  True to make it visible,false to hide it
	 */
	public void showComponent (String position, boolean visible)

	{
		mainPanel.showComponent(position, visible);
	}

	/**
	 * Hide Coolbar
	 * @param visible  True to make it visible and false to hide it
	 */
	private void setBoxContainerVisible (boolean visible)

	{
		boxContainer.setVisible(visible);
	}

	@Override
	public void addNotify ()

	{
		Dimension size = getSize();
		super.addNotify();
		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;
		Insets insets = getInsets();
		JMenuBar menuBar = getRootPane().getJMenuBar();
		int menuHeight = 0;
		if (menuBar != null) {
			menuHeight = menuBar.getPreferredSize().height;
		}
		// Insets exist only after super.addNotify() creates the native peer, so the size is read
		// before it and the border and menu height are added once, guarded by frameSizeAdjusted.
		// Example: 800x600 with insets 4/4/30/4 and a 20 px menu bar becomes 808x654.
		setSize(insets.left + insets.right + size.width,
				insets.top + insets.bottom + size.height + menuHeight);
	}

	private class SymAction implements java.awt.event.ActionListener

	{
		@Override
		public void actionPerformed (java.awt.event.ActionEvent event)

		{
			Object object = event.getSource();
			if (object instanceof LayoutButton == false)
				return;
			LayoutButton button = (LayoutButton) object;
			// Control types 3, 2 and 1 map to close, iconify and maximize. Other types and sources
			// that aren't LayoutButtons are ignored.
			switch (button.getControlType()) {
				case 3: // close
					closeButton_actionPerformed(event);
					break;

				case 2: // iconify
					iconButton_actionPerformed(event);
					break;

				case 1: // maximize
					maxButton_actionPerformed(event);
					break;
				default:
					break;
			}
		}
	}

	final void iconButton_actionPerformed (java.awt.event.ActionEvent event)

	{
		final InternalFrame internalFrame = (InternalFrame) windowManager.getActiveWindow();
		// When the active window is maximized the action applies to it. Otherwise it applies to
		// the frame the desktop pane reports as next maximizable.
		if (internalFrame.isMaximum()) {
			windowManager.minimizeActivateWindow();
		}
		else {
			// Case all frame are Iconify mode!
			InternalFrame frame = (InternalFrame) windowManager.getDesktopPane().
					getNextMaximizableInternalFrame();
			final int wid = frame.getWindowId();
			windowManager.minimizeWindow(wid);
		}
	}

	final void closeButton_actionPerformed (java.awt.event.ActionEvent event)

	{
		InternalFrame internalFrame = (InternalFrame) windowManager.getActiveWindow();
		if (internalFrame.isMaximum()) {
			windowManager.closeActivateWindow();
		}
		else {
			// Case all frame are Iconify mode!
			InternalFrame frame = (InternalFrame) windowManager.getDesktopPane().
					getNextMaximizableInternalFrame();
			final int wid = frame.getWindowId();
			windowManager.closeWindow(wid);
		}
	}

	final void maxButton_actionPerformed (java.awt.event.ActionEvent event)

	{
		final InternalFrame frame = (InternalFrame) windowManager.getActiveWindow();
		// Both branches restore a window: the maximized active one, or else the next maximizable
		// frame.
		if (frame.isMaximum()) {
			final int wid = frame.getWindowId();
			windowManager.restoreWindow(wid);
		}
		else {
			// Case all frame are Iconify mode!
			InternalFrame preFrame = (InternalFrame) windowManager.getDesktopPane().
					getNextMaximizableInternalFrame();
			final int wid = preFrame.getWindowId();
			windowManager.restoreWindow(wid);
		}
	}

	/**
	 * Update coolbar content.
	 * @param id  The window id
	 * @param isMax  Whether to maximize the window
	 */
	public void updateCoolbar (int id, boolean isMax)

	{
		// The coolbar is visible exactly while a window is maximized.
		if (isMax)
			setBoxContainerVisible(true);
		else
			setBoxContainerVisible(false);
		// On restore the extended title is cleared and the coolbar drops its frame. A failure
		// there is only traced.
		if (!isMax) {
			sExtendTitle = null;
			updateTitle();
			try {
				boxContainer.setMaximizedFrame(null);
			}
			catch (Exception ex) {
				DebugTracer.trace(ex);
			}
			return;
		}
		if (windowManager != null) {
			JInternalFrame frame = windowManager.getWindow(id);
			if (frame != null) {
				// The maximized frame's title is shown as "Base-[Child]", for example
				// "Manager-[Topology]". If the id has no window, the title is rebuilt with the
				// extended title already set.
				boxContainer.setMaximizedFrame(frame);
				sExtendTitle = frame.getTitle();
			}
			updateTitle();
		}
	}

	/**
	 * MDIFrame desktop listener
	 */
	private class MDIFrameDesktopListener implements IDesktopListener

	{
		@Override
		public void currentWindowStateChanged (int windowId, boolean isMax)

		{
			updateCoolbar(windowId, isMax);
		}
	}

	private void jbInit ()

	{
		getContentPane().setLayout(new BorderLayout());

		getContentPane().add(mainPanel, BorderLayout.CENTER);

		initCoolbar();
		setBoxContainerVisible(false);

		pressKeyProcessor = new KeyEventPostProcessor() {
			@Override
			public boolean postProcessKeyEvent (java.awt.event.KeyEvent event)

			{
				if (isActive() == false)
					return false;
				if ((event.getID() == KeyEvent.KEY_PRESSED) && (event.isControlDown() == true)
						&& (event.getKeyCode() == KeyEvent.VK_TAB)) {
					JInternalFrame frame = FrameworkUtilities.getWindowManager().
							getDesktopPane().getSelectedFrame();
					if (frame != null) {
						frame.getRootPane().requestFocus();
					}
				}
				return false;
			}
		};

		keyEventDispatcher = new KeyEventDispatcher() {
			@Override
			public boolean dispatchKeyEvent (java.awt.event.KeyEvent event)

			{
				if (isActive() == false)
					return false;

				// Ctrl+Tab moves focus to the root pane of the selected internal frame. Returning
				// false lets the event continue its normal dispatch.
				if ((event.getID() == KeyEvent.KEY_PRESSED) && (event.isControlDown() == true)
					&& (event.getKeyCode() == KeyEvent.VK_TAB)) {

					JInternalFrame frame = FrameworkUtilities.getWindowManager().
							getDesktopPane().getSelectedFrame();
					if (frame != null) {
						frame.getRootPane().requestFocus();
					}
				}
				return false;
			}
		};

		// The KeyEventDispatcher is used unless the system property "platform" is exactly "1.2",
		// in which case the post-processor handles Ctrl+Tab instead; only one of the two is
		// registered.
		if ("1.2".equals(System.getProperty("platform"))) {
			KeyboardFocusManager.getCurrentKeyboardFocusManager().
					addKeyEventPostProcessor(pressKeyProcessor);

		}
		else
			KeyboardFocusManager.getCurrentKeyboardFocusManager().
					addKeyEventDispatcher(keyEventDispatcher);

		pressKeyProcessorForCtrlF4 = new KeyEventPostProcessor() {
			@Override
			public boolean postProcessKeyEvent (java.awt.event.KeyEvent event)

			{
				// Every key handler ignores events while this frame isn't the active window.
				if (isActive() == false)
					return false;
				if ((event.getID() == KeyEvent.KEY_PRESSED) && (event.isControlDown() == true)
						&& (event.getKeyCode() == KeyEvent.VK_F4)) {
					JInternalFrame frame = FrameworkUtilities.getWindowManager().
							getDesktopPane().getSelectedFrame();
					if (frame != null) {
						frame.getRootPane().requestFocus();
					}
				}
				return false;
			}
		};
		KeyboardFocusManager.getCurrentKeyboardFocusManager().
				addKeyEventPostProcessor(pressKeyProcessorForCtrlF4);

		ImageIcon icon = (ImageIcon) ResourceMng.getInstance().getIcon("FrameIcon");
		if (icon != null)
			setIconImage(icon.getImage());

		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized (ComponentEvent e)

			{
				updateMenuBarHeight();
			}
		});

		addWindowFocusListener(new WindowAdapter() {
			@Override
			public void windowLostFocus (java.awt.event.WindowEvent event)

			{
				// When the frame loses focus, a release is posted for the last recorded
				// internal-frame mouse event, so that frame receives a release for a press or drag
				// begun before focus was lost.
				generateAndPostPseudoEvent();
			}
		});
	}

	MouseEvent mouseEvent = null;

	/**
	 * Posts a mouse release for the last recorded mouse event of an internal frame
	 */
	final void generateAndPostPseudoEvent ()

	{
		if (mouseEvent != null) {
			MouseEvent releaseEvent = new MouseEvent(
							(Component) mouseEvent.getSource(),
							MouseEvent.MOUSE_RELEASED,
							mouseEvent.getWhen(), mouseEvent.getModifiers(),
							mouseEvent.getX(), mouseEvent.getY(),
							1, false); // click count 1
			EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
			queue.postEvent(releaseEvent);
		}
	}

	/**
	 * Record the window which maintain the left mouse button
	 * @param internalFrame  in which left mouse button  hold down
	 */
	public void addMouseEventListeners (final InternalFrame internalFrame)

	{
		internalFrame.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseDragged (MouseEvent e)

			{
				mouseEvent = e;

			}
		});
		internalFrame.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered (MouseEvent e)

			{
				// A drag always replaces the recorded event. An entry replaces it only when
				// nothing is recorded or the entry comes from a different frame, so a drag on the
				// same frame is kept.
				if (mouseEvent == null || mouseEvent.getSource() != e.getSource())
					mouseEvent = e;
			}
		});
	}

	/**
	 * Update height of menu bar to the preferred height of menu bar in order to prevent it used other height of menu bar
	 */
	public void updateMenuBarHeight ()

	{
		JMenuBar menuBar = getRootPane().getJMenuBar();
		if (menuBar != null) {
			menuBar.validate();
			menuBar.repaint();
			Component m = null;
			int nTotalHeight = 0;
			int nMaxWidth = 0;
			int nMenuCount = menuBar.getMenuCount();
			if (nMenuCount >= 2) {
				m = menuBar.getMenu(nMenuCount - 2);
			}
			if (m == null)
				return;
			nMaxWidth = m.getLocation().x + m.getSize().width;
			nTotalHeight = m.getLocation().y + m.getSize().height;
			// nLeftWidth is the menu bar width to the right of the second-to-last menu. With fewer
			// than two menus the method returns above without touching the menu bar.
			int nLeftWidth = menuBar.getWidth() - nMaxWidth;
			// When the visible coolbar has N buttons and less than its minimum free width, it
			// takes the full bar width and the bar grows by one menu row. Example: bar 500, menu
			// end 460, free 40: three or two buttons wrap (40 < 68, 40 < 47); one button stays
			// inline with width 40.
			if (boxContainer.isButtonVisible()
					&& boxContainer.getComponentCount() == 3
					&& nLeftWidth < MIN_BOXCONTAINER_WIDTH_3) {
				boxContainerWidth = menuBar.getWidth();
				nTotalHeight += m.getSize().height;
			}
			else if (boxContainer.isButtonVisible()
					&& boxContainer.getComponentCount() == 2
					&& nLeftWidth < MIN_BOXCONTAINER_WIDTH_2) {
				boxContainerWidth = menuBar.getWidth();
				nTotalHeight += m.getSize().height;
			}
			else if (boxContainer.isButtonVisible()
					&& boxContainer.getComponentCount() == 1
					&& nLeftWidth < MIN_BOXCONTAINER_WIDTH_1) {
				boxContainerWidth = menuBar.getWidth();
				nTotalHeight += m.getSize().height;
			}
			else {
				boxContainerWidth = nLeftWidth;
			}
			menuBar.setPreferredSize(new Dimension((int) getSize().getWidth(), nTotalHeight));
			menuBar.revalidate();
			menuBar.repaint();
			return;
		}
	}

	/**
	 * Get Coolbar width
	 * @return Coolbar width
	 */
	public int getBoxContainerWidth ()

	{
		return boxContainerWidth;
	}

	final void initCoolbar ()

	{
		if (boxContainer == null) {
			SymAction lSymAction = new SymAction();
			boxContainer = new LayoutButtonBoxEx(lSymAction);
		}

		// In jbInit there is usually no menu bar yet, so only the coolbar is created here. It is
		// attached later, when setMenuManager installs a bar, and re-parented whenever the bar
		// changes.
		Container rootPane = getRootPane().getJMenuBar();
		if (rootPane == null)
			return;
		if (boxContainer.getParent() != rootPane) {

			rootPane.add(boxContainer);
			boxContainer.addMouseListener(new MouseAdapter() {
				java.awt.event.MouseListener listeners[];

				@Override
				public void mouseClicked (MouseEvent e)

				{
					// Clicks on the coolbar are forwarded to the menu bar's own mouse listeners,
					// so they behave like clicks on the empty part of the bar.
					listeners = menuManager.getMenuBar().getMouseListeners();
					if (listeners == null)
						return;
					for (int i = 0; i < listeners.length; i++) {
						listeners[i].mouseClicked(e);
					}
				}
			});
		}
	}

	/**
	 * check if there's popup menu
	 * @return true if there's popup menu
	 */
	public boolean hasPopupMenu ()

	{
		Component[] components = FrameworkUtilities.getMainFrame().getRootPane().getComponents();
		// Popups can sit in windows owned by the main frame as well as in its root pane, so both
		// trees are searched.
		Window windows[] = FrameworkUtilities.getMainFrame().getOwnedWindows();
		for (int i = 0; i < windows.length; i++) {
			Component comp[] = windows[i].getComponents();
			if (hasPopupMenu(comp)) {
				return true;
			}
		}
		return hasPopupMenu(components);
	}

	/**
	 * check if there's popup menu
	 * @param components
	 * @return true if there's popup menu
	 */
	private boolean hasPopupMenu (Component[] components)

	{
		for (int i = 0; i < components.length; i++) {
			// Only containers are examined or descended into. A JPopupMenu is itself a container.
			if (components[i] instanceof Container == false) {
				continue;
			}
			if (components[i] instanceof JPopupMenu) {
				return true;
			}
			if (hasPopupMenu(((Container) components[i]).getComponents())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * hide popup menu
	 */
	public void hidePopupMenu ()

	{
		Component[] components = getRootPane().getComponents();
		Window windows[] = FrameworkUtilities.getMainFrame().getOwnedWindows();
		for (int i = 0; i < windows.length; i++) {
			hidePopupMenu(windows[i].getComponents());
		}
		hidePopupMenu(components);
	}

	/**
	 * hide popup menu
	 * @param components
	 */
	private void hidePopupMenu (Component[] components)

	{
		try {
			for (int i = 0; i < components.length; i++) {
				if (components[i] instanceof Container) {
					// Every popup found is hidden and the walk continues into its children. An
					// exception is traced and ends the walk of that array.
					if (components[i] instanceof JPopupMenu)
						((JPopupMenu) components[i]).setVisible(false);
					hidePopupMenu(((Container) components[i]).getComponents());
				}
			}
		}
		catch (Exception e) {
			DebugTracer.trace(e);
		}
	}

	private boolean mdiEnable = true;

	/**
	 * Set MDI enabled or disabled
	 */
	public void setMDI (boolean enable)

	{
		mdiEnable = enable;
	}

	/**
	 * Is MDI enabled
	 */
	public boolean isMDI ()

	{
		return mdiEnable;
	}

	/**
	 * Create a default external window container
	 */
	public ExternalContainer createExternalContainer (ExtendedWindow window)

	{
		return new DefaultExternalContainer(window);
	}
	
	/**
	 * Close activite window
	 */
	public void closeWindow ()

	{
		// The call does nothing until a window manager is set.
		if (windowManager != null) {
			windowManager.closeActivateWindow();
		}
	}

	JDesktopPane desktop = null;

	public JDesktopPane getDesktop ()

	{
		return desktop;
	}

	private static void traceMessage (String methodName, String message)

	{
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MDIFrame", methodName, message);
	}

}
