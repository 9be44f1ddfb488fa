package com.huawei.lmtiview.service.nodebtest.ui.commredirect;

import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.lmtiview.service.nodebtest.NodeBTestRes;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * This class is the internal frame of nodeb test.
 *
 */
public class NodeBTestInternalFrame extends InternalFrame {

    /**
     * 
     * Comment for <code>serialVersionUID</code>
     */
    private static final long serialVersionUID = -3862144453587434992L;

    /**
     * This memeber is the tab panel.
     */
    private JTabbedPane tabPanel = new JTabbedPane();

    /**
     * This member is the pop menu.
     */
    private JPopupMenu popMenu = null;

    /**
     * The resource
     */
    private NodeBTestRes res = null;

    /**
     * This constructor is to initailize the internal frame.
     */
    public NodeBTestInternalFrame() {
        getContentPane().add(tabPanel);
        // Resources are looked up with a null NE, so this frame only uses NE-independent strings.
        res = NodeBTestRes.getInstance(null);

        setTitle(res.getString("CommRedirect"));
        jbInit();
    }

    /**
     * This method is to initailize the internal frame
     */
    private void jbInit() {
        final String CLOSE_TAB = res.getString("Close");
        initWindowsL();

        // Creat menu.
        popMenu = new JPopupMenu();
        // The menu text and the check in the listener both use res.getString(CLOSE_TAB), so the
        // action command matches it.
        final JMenuItem item = new JMenuItem(res.getString(CLOSE_TAB));

        popMenu.add(item);
        // Register the listen for menu.
        item.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {

                if (evt.getActionCommand().equals(res.getString(CLOSE_TAB))) {
                    // Every tab must be a NodeBTestInternalPanel, or this cast fails.
                    NodeBTestInternalPanel boardPanel = (NodeBTestInternalPanel) tabPanel.getSelectedComponent();
                    // Close the selected tab thread.
                    boardPanel.closePanel();
                    // The panel is closed before its tab is removed. It is then dropped from the
                    // module map by its board ID.
                    tabPanel.removeTabAt(tabPanel.getSelectedIndex());
                    // Remove board out of board hashmap.
                    NodeBTestUtilities.getNodeBTestModule().getNodebtestInternaleFrameHashMap().remove(
                        boardPanel.getBoardID());
                }
            }
        });

        // Register the mouse listener for tab panel.
        tabPanel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(final MouseEvent evt) {

                // Right clicks are ignored when there are no tabs, because the cast below needs a
                // selected panel.
                if (SwingUtilities.isRightMouseButton(evt) && tabPanel.getTabCount() != 0) {
                    ((NodeBTestInternalPanel) tabPanel.getSelectedComponent()).add(popMenu);
                    popMenu.show(tabPanel, evt.getX(), evt.getY());
                }
            }

        });
    }

    /**
     * Init the window listener of internal frame and close all JTabs when
     * internal frame is closing.
     */
    private void initWindowsL() {

        addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosed(final InternalFrameEvent e) {
                int tabNum = tabPanel.getTabCount();
                // Going from last to first keeps the indexes of the tabs not yet visited valid
                // after each removeTabAt().
                for (int i = tabNum - 1; i >= 0; i--) {
                    // Close the tab thread when internal frame is closed.
                    NodeBTestInternalPanel boardPanel = (NodeBTestInternalPanel) tabPanel.getComponentAt(i);
                    // Each panel is closed and removed from the module map, the same as closing it
                    // from the popup menu.
                    boardPanel.closePanel();
                    tabPanel.removeTabAt(i);
                    // Remove board out of board hashmap.
                    NodeBTestUtilities.getNodeBTestModule().getNodebtestInternaleFrameHashMap().remove(
                        boardPanel.getBoardID());
                }
            }
        });
    }

    /**
     * This method is to add a NodeB test panel.
     *
     * @param title      the panel title.
     * @param boardPanel the board panel.
     */
    public void addTabPanel(final String title, final NodeBTestInternalPanel boardPanel) {
        tabPanel.add(title, boardPanel);

    }

    /**
     * This method is to set active panel by in tab.
     *
     * @param component the component in tab panel.
     */
    public void activeTabPanel(Component component) {
        // A component not in the pane gives -1, and setSelectedIndex(-1) clears the selection.
        int tabIndex = tabPanel.indexOfComponent(component);
        tabPanel.setSelectedIndex(tabIndex);
    }
}
