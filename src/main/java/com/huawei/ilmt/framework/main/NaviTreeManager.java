package com.huawei.ilmt.framework.main;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.panel.NaviTreePanel;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.mml.MMLPanel;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.imapm.framework.LmtNaviTreePanel;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.util.DebugTracer;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Robot;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * this class is the container of all navigation tree, and implement the show and hide of navigation tree. with the
 * addition of two ends, the only navigation tree is used, so use the individual singleton.
 */
public final class NaviTreeManager {
    /**
     * the name of maintenance tab
     */
    private static final String MAINTENANCE_TAB_NAME = "NaviTreeManager tab1";

    /**
     * the tip of maintenance tab
     */
    private static final String MAINTENANCE_TAB_TIP = "NaviTreeManager tab1tip";

    /**
     * the identification of if visible
     */
    private boolean blVisible = false;

    /**
     * there is several tab.
     */
    private JTabbedPane tabbedPane = null;

    /**
     * maintenance navigation tree.
     */
    private NaviTreePanel maintenanceTreePanel = null;

    /**
     * single instance
     */
    private static NaviTreeManager instance = null;

    /**
     * maintenance tab, when there is maintenance, first tab.
     */
    private boolean blMaintenace = false;

    /**
     * stateChanged listener for the tabbedPane
     */
    private TabChangeListener tabChangeListener = null;
    /**
     * is Support OffLine
     */
    private boolean isSupportOffLine = false;

    /**
     * KeyListener for the tabbedPane when Key_Enter pressed
     */
    private TabKeyListener tabKeyListener = null;

    /**
     * Loaded when the class initializes, so a missing bundle makes class loading fail with a
     * MissingResourceException before any instance exists.
     */
    public static ResourceBundle res = ResourceBundle.getBundle("com.huawei.ilmt.framework.util.Res");

    /**
     * Default Constructor. create all attribute for this class.
     * 
     */
    private NaviTreeManager() {
        // The tab pane is built once per instance and reused. After clear() it holds no tabs, and
        // getInstance then builds a new manager with a fresh pane.
        tabbedPane = new JTabbedPane();
        // Only the preferred width of 287 sets the left column width. The main frame layout still
        // decides the height.
        tabbedPane.setPreferredSize(new Dimension(287, 100));
        tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);

        // The maintenance tree is bound to the default NE info as it was on the first getInstance
        // call. Later changes to that info do not rebuild it.
        maintenanceTreePanel = new NaviTreePanel(ImapLoginMgr.getInstance().getDefaultNeInfo());

        // The offline flag is read once here. isSupportOffLine never re-reads the config file.
        isSupportOffLine = getSupportOffLine();
    }

    /**
     * Addition the Listener for tabbedPane
     */
    private void addNaviTabPaneListener() {
        // The listeners are created only once, so later calls reuse the same listener objects.
        if (null == tabbedPane) {
            return;
        }
        if (null == tabChangeListener) {
            tabChangeListener = new TabChangeListener();
        }
        if (null == tabKeyListener) {
            tabKeyListener = new TabKeyListener();
        }
        // Each call adds the listeners again, and Swing does not remove duplicates. Events would
        // then be handled twice unless removeNaviTabPaneListener ran in between.
        tabbedPane.addChangeListener(tabChangeListener);
        tabbedPane.addKeyListener(tabKeyListener);
    }

    /**
     * remove the Listener for tabbedPane
     */
    private void removeNaviTabPaneListener() {
        if (null != tabChangeListener) {
            tabbedPane.removeChangeListener(tabChangeListener);
        }

        if (null != tabKeyListener) {
            tabbedPane.removeKeyListener(tabKeyListener);
        }
    }

    /**
     * get single instance
     * 
     * @return single instance
     */
    public static NaviTreeManager getInstance() {
        // Lazy creation with no synchronization. After clear() sets instance to null, the next
        // call builds a new manager.
        if (null == instance) {
            instance = new NaviTreeManager();
        }
        return instance;
    }

    /**
     * initialize the class.
     * 
     */
    public void initialize() {

        // Runs on the event thread, after any tab additions already queued by addNaviTreePanel or
        // showNaviTabPane, so the loop sees those tabs.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {

                addNaviTabPaneListener();

                int iTabbedPaneTabCount = tabbedPane.getTabCount();

                int mmlPanelFlag = -1;

                // The first MMLPanel wins and cancels any tree index already remembered. If there
                // is no MMLPanel, the last NaviTreePanel found is selected.
                for (int i = 0; i < iTabbedPaneTabCount; i++) {
                    if (tabbedPane.getComponentAt(i) instanceof MMLPanel) {// MML call method
                        mmlPanelFlag = -1;
                        // setSelectedIndex fires no change event when the index is already
                        // selected, so the listener is called directly to activate the panel.
                        if (tabbedPane.getSelectedIndex() == i) {
                            tabChangeListener.stateChanged(new ChangeEvent(tabbedPane.getComponentAt(i)));
                        } else {
                            tabbedPane.setSelectedIndex(i);
                        }

                        break;
                    }

                    if (tabbedPane.getComponentAt(i) instanceof NaviTreePanel) {
                        mmlPanelFlag = i;
                    }
                }

                if (-1 != mmlPanelFlag) {
                    // The listener acts on the tab selected now and ignores the event source.
                    // setSelectedIndex then fires the listener again only if the index actually
                    // changes.
                    tabChangeListener.stateChanged(new ChangeEvent(tabbedPane.getComponentAt(mmlPanelFlag)));
                    tabbedPane.setSelectedIndex(mmlPanelFlag);
                }

                setVisible(true);
            }
        });
    }

    /**
     * clear all info for this class.
     * 
     */
    public void clear() {
        debug("clear", "begin");

        // Listeners are removed first, so removing tabs, which moves the selection, does not
        // activate panels that are being closed.
        removeNaviTabPaneListener();

        int i = 0;
        int count = tabbedPane.getTabCount();

        // delete all the panels in tabbedPane.
        LmtNaviTreePanel panel = null;

        // Tabs are removed from the last one backwards, so the indices still to be visited keep
        // pointing at the same tabs.
        for (i = count - 1; 0 <= i; i--) {
            panel = (LmtNaviTreePanel) tabbedPane.getComponentAt(i);
            if (null != panel) {
                // Each panel is closed before it is removed from the pane.
                panel.closePanel();

                if (panel instanceof NaviTreePanel) {
                    ((NaviTreePanel) panel).clear();
                }

                tabbedPane.remove(tabbedPane.getComponentAt(i));
            }
        }

        // Dropping the singleton makes the next getInstance build a new manager. This object still
        // hides the left panel afterwards.
        instance = null;

        setVisible(false);

        debug("clear", "finished");
    }

    /**
     * add the navigation tree panel to the tabbed pane, which specified by the style.
     * 
     * @param treePanel tree panel to add in.
     */
    void addNaviTreePanel(JPanel treePanel) {

        // The instanceof test also rejects null, so nothing is queued in that case.
        if (!(treePanel instanceof LmtNaviTreePanel)) {
            // treePanel cann't be null
            debug("addNaviTreePanel", "treePanel is null");
            return;
        }

        final LmtNaviTreePanel naviTreePanel = (LmtNaviTreePanel) treePanel;

        final String tabName = naviTreePanel.getTabName();

        // The tab appears only after this method returns, on the event thread. Tabs keep the order
        // of the calls.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // config the tip for this tree and the tab
                treePanel.setToolTipText(tabName);

                // add the tab at the end of tabbedPane
                tabbedPane.addTab(tabName, null, treePanel, treePanel.getToolTipText());

                debug("addNaviTreePanel", "tabName = " + tabName);

            }

        });
    }

    /**
     * add the navigation tree panel to the tabbed pane, which specified by the style.
     * 
     * @param treePanel tree panel to add in.
     * @param index position of the new tab.
     */
    public void insertNaviTreePanel(JPanel treePanel, final int index) {

        // The instanceof test also rejects null, so nothing is queued in that case.
        if (!(treePanel instanceof LmtNaviTreePanel)) {
            // treePanel cann't be null
            debug("addNaviTreePanel", "treePanel is null");
            return;
        }

        final LmtNaviTreePanel naviTreePanel = (LmtNaviTreePanel) treePanel;

        final String tabName = naviTreePanel.getTabName();

        // The index is used when the queued task runs. It must then be between 0 and the tab count
        // at that moment, or insertTab throws.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // config the tip for this tree and the tab
                treePanel.setToolTipText(tabName);

                // add the tab in the special index of tabbedPane
                tabbedPane.insertTab(tabName, null, treePanel, treePanel.getToolTipText(), index);

                debug("addNaviTreePanel", "tabName = " + tabName);
            }
        });
    }

    /**
     * add a navigation tree node to the maintenance tree
     * 
     * @param node
     *            the maintenance tree top node.
     */
    public void addMaintenanceTreeNode(LmtNaviTreeNode node) {
        if (null != node) {
            debug("addMaintenanceTreeNode", "moduleID = " + node.getModuleID());
        } else {
            debug("addMaintenanceTreeNode", "node is null.");
        }

        // The node is passed on even when it is null. Only the debug message differs.
        maintenanceTreePanel.addNaviTreeNode(node);
    }

    /**
     * add the maintenance navigation tree pane to tabbed pane.
     * 
     */
    private void showNaviTabPane() {

        // blMaintenace is read and set only on the event thread. Repeated calls therefore add the
        // maintenance tab at most once.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {

                // Inserting at 0 moves every existing tab one position to the right.
                if (!blMaintenace) {
                    String tabName = res.getString(MAINTENANCE_TAB_NAME);

                    // add maintenance tab into first position of the tabbed pane.
                    tabbedPane.insertTab(tabName, null, maintenanceTreePanel, res.getString(MAINTENANCE_TAB_TIP), 0);

                    debug("addNaviTreePanel", "tabName = " + tabName);

                    blMaintenace = true;
                }
            }
        });
    }

    /**
     * this method is called when mouse clicked. according to event source's location(which tree), get selected node,
     * active action.
     * 
     * @param e event.
     * @param topnode (i.e. Maintenance)
     */
    public void mouseAction(MouseEvent e, LmtNaviTreeNode topnode) {

        if (null == topnode) {
            return;
        }

        // When offline, only a top node with no parent is still processed. Any child node shows
        // the not-logged-in prompt instead.
        if (false == ImapLoginMgr.getInstance().isOnline() && null != topnode.getParent()) {
            FrameworkUtil.promptNotLogin();
            return;
        }

        LmtNEInfo neInfo = ImapLoginMgr.getInstance().getDefaultNeInfo();

        topnode.processMouseClicked(e, neInfo);
    }

    /**
     * get tabbed pane.
     * 
     * @return tabbedpane
     */
    public JTabbedPane getTabPane() {
        return tabbedPane;
    }

    /**
     * refresh the navigation tree
     */
    public void refresh() {
        // Repaint always happens on the event thread, either directly or queued.
        if (SwingUtilities.isEventDispatchThread()) {
            maintenanceTreePanel.repaint();
        } else {

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    maintenanceTreePanel.repaint();
                }
            });
        }
    }

    /**
     * show the maintenance nodes which contain enable command
     * 
     */
    public void showMaintenTreeNodes() {

        if (null != maintenanceTreePanel) {

            // The maintenance tab is added only when the tree has at least one node. With no nodes
            // the tab never appears and isMaintenanceVisible stays false.
            if (0 != maintenanceTreePanel.getNaviNodes().size()) {
                maintenanceTreePanel.showAllNodes();
                showNaviTabPane();
            }
            else {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "NaviTreeManager", "showMaintenTreeNodes",
                                "There's no maintenance nodes, maintenance navigator tree "
                                                + "Tab page will not display.");
            }
        }
        else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "NaviTreeManager", "showMaintenTreeNodes", "maintenanceTreePanel is null");
        }
    }

    /**
     * return whether the maintenance navigation tree is visible or not.
     * 
     * @return true if the maintenance navigation tree is visible, else false.
     */
    public boolean isMaintenanceVisible() {
        // This becomes true only after the queued task in showNaviTabPane has run, not when
        // showMaintenTreeNodes returns.
        return blMaintenace;
    }

    /**
     * set the navigation tree manager visible according to the blVisible.
     * 
     * @param blVisible display it or not.
     */
    public void setVisible(boolean blVisible) {

        debug("setVisible", "blVisible = " + blVisible);

        // The flag is stored before the frame is touched, so isVisible reports the requested
        // state.
        this.blVisible = blVisible;

        // Showing replaces whatever component the main frame had on its left. Hiding leaves the
        // left side empty.
        MDIFrame mainframe = (MDIFrame) ImapWorkbench.getInstance().getMainFrame();

        // add the navigation tree on the left panel of main frame
        if (blVisible == true) {
            mainframe.setLeftComponent(tabbedPane);
        }
        else {
            mainframe.setLeftComponent(null);
        }
    }

    /**
     * return displaying state of navigation tree.
     * 
     * @return true if displaying navigation tree
     */
    public boolean isVisible() {
        return blVisible;
    }

    /**
     * return displaying state of navigation tree.
     * 
     * @return whether is the special node(user define exten node) is displaying
     */
    public boolean getDisplaySpecialNode() {
        return maintenanceTreePanel.getDisplaySpecialNode();
    }

    /**
     * print debug info
     * 
     * @param methodName method name for the debug info
     * @param msg infomation for the debug info
     */
    private void debug(String methodName, String msg) {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "NaviTreeManager", methodName, msg);
    }

    /**
     * get the tree in a component by following the first child of each nested component.
     * 
     * @param component component to search in
     * @return JTree, or null if none is found
     */
    private JComponent getTree(Component component) {
        // Only the first child is followed at each level. A tree placed at any other child
        // position is not found.
        Component c = component;
        while (null != c) {
            // The search stops with null at the first component that is not a JComponent.
            if (!(c instanceof JComponent)) {
                return null;
            }

            if (c instanceof JTree) {
                return (JComponent) c;
            }

            if (0 == ((JComponent) c).getComponentCount()) {
                return null;
            }
            c = ((JComponent) c).getComponent(0);
        }
        return null;
    }

    /**
     * judge the support Lmt Off line
     * 
     * @return true support / false not support
     */
    private boolean getSupportOffLine() {
        String path = VersionPathManager.getInstance().getLmtVersionPath(CommunicateUtil.getDefaultNeInfo());
        // Reads the "support" attribute of the "offline" element in versionCfg.xml, found under
        // the LMT version path.
        String[] strValue = CommonUtil.getValueFromXML(path, "versionCfg.xml", "offline", new String[] { "support" });
        // A missing or empty value counts as not supported.
        if (null == strValue || 0 == strValue.length) {
            return false;
        }
        // Only "true", in any letter case, enables offline mode. Every other value disables it.
        return "true".equalsIgnoreCase(strValue[0]);
    }

    /**
     * whether LMT supports offline mode
     * 
     * @return true if offline mode is supported
     */
    public boolean isSupportOffLine() {
        return isSupportOffLine;
    }

    /**
     * StateChange Listener for tabbedPane
     */
    private final class TabChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent changeEvent) {
            // Acts on the currently selected tab, whatever the event source is.
            Component page = tabbedPane.getComponentAt(tabbedPane.getSelectedIndex());

            // The more specific panel types are tested before the general LmtNaviTreePanel case,
            // so their own handling comes first.
            if (page instanceof NaviTreePanel) {
                ((NaviTreePanel) page).getTree().requestFocus();
            }
            else if (page instanceof MMLPanel) {
                ((MMLPanel) page).activatePanel();
            }
            else if (page instanceof LmtNaviTreePanel) {
                ((LmtNaviTreePanel) page).activatePanel();
                JComponent c = getTree(page);
                if (null != c) {
                    c.requestFocus();
                }
            }
        }

    }

    /**
     * KeyListener for tabbedPane
     */
    private final class TabKeyListener extends KeyAdapter {
        public void keyReleased(KeyEvent e) {
            JTabbedPane tabPanel = (JTabbedPane) e.getSource();
            Component page = tabPanel.getComponentAt(tabPanel.getSelectedIndex());

            // MML panels are activated on key release. keyPressed deliberately leaves them alone.
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {

                if (page instanceof MMLPanel) {
                    ((MMLPanel) page).activatePanel();
                }
            }
        }

        public void keyPressed(KeyEvent e) {
            JTabbedPane tabPanel = (JTabbedPane) e.getSource();
            Component page = tabPanel.getComponentAt(tabPanel.getSelectedIndex());

            if (e.getKeyCode() == KeyEvent.VK_ENTER) {

                // Focus moves to the tree, and a synthetic Enter press and release are then sent so
                // the tree receives the key itself.
                if (page instanceof NaviTreePanel) {
                    ((NaviTreePanel) page).getTree().requestFocus();

                    try {
                        Robot robot = new Robot();
                        robot.keyPress(KeyEvent.VK_ENTER);
                        robot.keyRelease(KeyEvent.VK_ENTER);
                    }
                    catch (AWTException ex) {
                        // If no Robot is available, the synthetic key is skipped and only the
                        // focus change takes effect.
                        DebugTracer.trace(DebugTracer.EXCEPTION, "NaviTreeManager", "keyPressed", ex.toString());
                    }
                }
                else if (page instanceof MMLPanel) {
                    // do nothing

                }
                else if (page instanceof JPanel) {
                    // Any other JPanel gets the same behaviour only if a JTree is reached through
                    // its first-child chain.
                    JComponent c = getTree(page);
                    if (null != c) {
                        c.requestFocus();
                        try {
                            Robot robot = new Robot();
                            robot.keyPress(KeyEvent.VK_ENTER);
                            robot.keyRelease(KeyEvent.VK_ENTER);
                        }
                        catch (AWTException ex) {
                            DebugTracer.trace(DebugTracer.EXCEPTION, "NaviTreeManager", "keyPressed", ex.toString());
                        }
                    }
                }
            }
        }
    }
}
