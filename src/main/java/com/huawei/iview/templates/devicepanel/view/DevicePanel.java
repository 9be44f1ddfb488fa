/*
 * Hosts a tree-model-driven device view in Swing. Each child of the model's root is a frame that
 * gets one drawing panel inside a scroll pane. A single frame is shown on its own; several frames
 * are shown as tabs. An optional legend sits to the right. Model events arrive through
 * ModelChangeHandler and become partial redraws on a panel's drawing graphics, followed by
 * repaint, and selection outlines are drawn again afterwards. Rear shelf views use a behind dialog
 * owned by each panel, while emulated shelves use one dialog held in a static field that all
 * instances share. endTask releases listeners, panels, dialogs and the model and leaves those
 * fields null.
 */
package com.huawei.iview.templates.devicepanel.view;

import com.huawei.iview.templates.devicepanel.DevicePanelConstants;
import com.huawei.iview.templates.devicepanel.model.DevicePanelTreeModel;
import com.huawei.iview.templates.devicepanel.model.EmulationalListener;
import com.huawei.iview.templates.devicepanel.model.ModelChangeListener;
import com.huawei.iview.templates.devicepanel.model.PopupMenuAuthorization;
import com.huawei.iview.templates.devicepanel.model.PopupMenuResponseObjectPair;
import com.huawei.iview.templates.devicepanel.model.component.BuckledCard;
import com.huawei.iview.templates.devicepanel.model.component.Card;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelItem;
import com.huawei.iview.templates.devicepanel.model.component.EmptyComponent;
import com.huawei.iview.templates.devicepanel.model.component.EnvironmentItem;
import com.huawei.iview.templates.devicepanel.model.component.Frame;
import com.huawei.iview.templates.devicepanel.model.component.Port;
import com.huawei.iview.templates.devicepanel.model.component.Shelf;
import com.huawei.iview.templates.devicepanel.model.component.TemperatureEnvironmentItem;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.helpmanagement.CSH;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.basic.BasicTabbedPaneUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * UI class to draw DevicePanel and respond user generated events(mouse click or
 * key press), After user edit the related treeModel of it, the DevicePanel
 * synchronously repaint the change part. Users can use other specific
 * subscribed interfaces to change the panel.
 */
public class DevicePanel extends JPanel implements DevicePanelConstants {
    /**
     * res
     */
    private ResPropertiesBundle res = ResPropertiesBundle.getInstance();
    /**
     * Using this treeModel to draw Cards, ports.
     */
    protected DevicePanelTreeModel devicePanelTreeModel = null;

    /**
     * PopupMenuAuthorization
     */
    protected PopupMenuAuthorization popupMenuAuthorization = null;

    /**
     * clickable
     */
    protected Clickable clickable = null;

    /**
     * drawing panels, one per frame.
     */
    protected DrawingPanel[] drawingPanels = null;

    /**
     * scrollPanes
     */
    protected JScrollPane[] scrollDrawingPanels = null;
    /**
     * modelChangeListener
     */
    protected ModelChangeListener modelChangeListener = new ModelChangeHandler();

    /**
     * focusListener
     */
    protected FocusListener focusListener = new FocusHandler(this);

    /**
     * changeListener
     */
    protected ChangeListener changeListener = new ChangeHandler();

    /**
     * If the devicepanel has more than 1 drawingpanels, this is not null;
     */
    protected JTabbedPane drawingComponentTabbedPane = null;

    /**
     * legend
     */
    protected LegendDividerPanel legendDividerPanel = null;

    /**
     * legend panel
     */
    public LegendPanel legendPanel = null;

    /**
     * dialog
     */
    BehindShelfDialog behindShelfDialog = null;

    /**
     * dialog is modal
     */
    private boolean isBehindDialogModal = true;

    /**
     * EmulationalShelfDialog
     */
    private static EmulationalShelfDialog emulationalShelfDialog = null;

    /**
     * EmulationalDevicePanel
     */
    private EmulationalDevicePanel emuPanel = null;

    /**
     * width added to the panel width for the vertical scroll bar
     */
    protected static final int SCROLLBAR_WIDTH = 20 + 4;

    /**
     * scrollpanetable
     */
    protected Hashtable scrollPaneTable = new Hashtable();

    /**
     * emulationalListener
     */
    protected EmulationalListener emulationalListener = null;

    /**
     * whether the frames currently show their rear side
     */
    protected boolean isBehind = false;

    /**
     * if this selected component is in compose panel
     */
    private boolean isComposePanel = false;

    /**
     * the legend tool tip open message
     */
    private String legendToolTipOpenApMsg = null;

    /**
     * the legend tool tip close message
     */
    private String legendToolTipCloseApMsg = null;

    /**
     * Whether the parent of this panel is active. When true, the drawing panel
     * grabs the focus after components are added or removed. Default is TRUE.
     */
    private boolean parentActivated = true;

    /**
     * temperature model. default is 0.
     */
    private int temperatureModel = 0;

    /**
     * the JPopupMenu is specified by user and can be setted
     */
    private JPopupMenu popupMenu = null;

    /**
     * Whether the legend panel should be displayed inside this device panel or
     * not.
     */
    private boolean isLegendPanelVisible = true;

    /**
     * reference of behind event listener list
     */
    private EventListenerList behidListeners = new EventListenerList();

    /**
     * Construct DevicePanel with the JFrame and devicePanelTreeModel, and no
     * device panel size is setted.
     * 
     * @param frame - JFrame
     * @param devicePanelTreeModel - DevicePanelTreeModel
     */
    public DevicePanel(JFrame frame, DevicePanelTreeModel devicePanelTreeModel) {
        // Delegates to the three-argument form with true, which writes the static
        // LegendPanel.isVisibleAllowed flag. The panel size already stored in the model's
        // configuration is left unchanged, and isLegendPanelVisible keeps its default of true.
        this(frame, devicePanelTreeModel, true);
    }

    /**
     * Construct DevicePanel with the JFrame and devicePanelTreeModel, is
     * composed panel.
     * 
     * @param frame - JFrame
     * @param devicePanelTreeModel - DevicePanelTreeModel
     * @param panelSize - Dimension
     * @param isComposePanel - boolean
     */
    DevicePanel(JFrame frame, DevicePanelTreeModel devicePanelTreeModel, Dimension panelSize, boolean isComposePanel) {
        // Passes true for legend visibility, so jInit builds the legend and divider panels and
        // equipBox adds them next to the drawing component.
        this(frame, devicePanelTreeModel, panelSize, isComposePanel, true);
    }

    /**
     * Construct DevicePanel with the JFrame and devicePanelTreeModel, is
     * composed panel and is legend panel visible
     * 
     * @param frame - JFrame
     * @param devicePanelTreeModel - DevicePanelTreeModel
     * @param panelSize - Dimension
     * @param isComposePanel - boolean
     * @param isLegendPanelVisible - boolean
     */
    public DevicePanel(JFrame frame, DevicePanelTreeModel devicePanelTreeModel, Dimension panelSize,
            boolean isComposePanel, boolean isLegendPanelVisible) {
        // Assigned before jInit runs, because jInit and equipBox both read this flag to decide
        // whether the legend parts are created and laid out.
        this.isLegendPanelVisible = isLegendPanelVisible;
        // A null model is rejected before any field or dialog is touched, so a failed construction
        // registers no listener.
        if (devicePanelTreeModel == null) {
            throw new IllegalArgumentException("The device panel tree model is null");
        } else {
            // Stores the requested size in the model's configuration. getDrawingComponent reads it
            // back to size the scroll pane or tab pane, and AssistantTabbedPaneLayout uses its
            // width to count tab rows.
            devicePanelTreeModel.getConfigureUtilities().setPanelSize(panelSize);
            this.isComposePanel = isComposePanel;
            jInit(frame, devicePanelTreeModel);
        }
    }

    /**
     * Construct DevicePanel with the JFrame and devicePanelTreeModel, with a
     * boolean parameter which decide whether the legend is visiable or not.
     * 
     * @param frame - JFrame
     * @param devicePanelTreeModel - DevicePanelTreeModel
     * @param isLegendVisiableAllowed - boolean
     */
    public DevicePanel(JFrame frame, DevicePanelTreeModel devicePanelTreeModel, boolean isLegendVisiableAllowed) {
        // A null model is rejected here as well, before the static legend flag is written.
        if (devicePanelTreeModel == null) {
            throw new IllegalArgumentException("The device panel tree model is null");
        } else {
            // This is a static field on LegendPanel, so the choice applies to every legend panel
            // built afterwards, not only to this one.
            LegendPanel.isVisibleAllowed = isLegendVisiableAllowed;
            jInit(frame, devicePanelTreeModel);
        }
    }

    /**
     * initialize components
     * 
     * @param frame - JFrame
     * @param devicePanelTreeModel - DevicePanelTreeModel
     */
    private void jInit(JFrame frame, DevicePanelTreeModel devicePanelTreeModel) {
        // The model must be set first, because equipBox builds one drawing panel per root child of
        // this model.
        this.devicePanelTreeModel = devicePanelTreeModel;
        behindShelfDialog = new BehindShelfDialog(frame, this);
        // Reassigns the static shared dialog reference on every construction, so all DevicePanel
        // instances work with the dialog object returned by the most recent call.
        emulationalShelfDialog = EmulationalShelfDialog.getInstance(frame);
        // The emulational panel is created once per instance. updateEmulationalDialog later puts
        // it into the shared dialog, and endTask checks whether the dialog still holds it.
        emuPanel = new EmulationalDevicePanel(this);

        // The legend objects are created only when the legend is visible. Otherwise legendPanel
        // and legendDividerPanel stay null, so callers must not use getLegendTabbedPane in that
        // case.
        if (isLegendPanelVisible) {
            legendDividerPanel = new LegendDividerPanel(this);
            legendPanel = new LegendPanel(this);
            // The shared focus handler forwards focus received by the legend to the drawing panel
            // that is currently visible.
            legendPanel.equipFocusListener(focusListener);
            legendPanel.requestFocusInWindow();
        }
        // Registers the handler that turns model events into redraws. refreshModel moves this
        // registration to the new model, and endTask removes it.
        this.devicePanelTreeModel.addModelChangeListener(modelChangeListener);
        emulationalListener = devicePanelTreeModel.getEmulationalListener();
        // Builds the drawing panels and the layout. It must run after the legend parts exist,
        // because equipBox adds them to the box.
        equipBox();
    }

    /**
     * @return Returns the emulationalListener.
     */
    public EmulationalListener getEmulationalListener() {
        return emulationalListener;
    }

    /**
     * @param sp - JScrollPane
     * @return MouseWheelHandler
     */
    public MouseWheelHandler getMouseWheelHandler(JScrollPane sp) {
        // Returns a new handler on each call and does not register it. The caller attaches it to
        // the given scroll pane.
        return new MouseWheelHandler(sp);
    }

    /**
     * @return PopupMenuAuthorization
     * @see com.huawei.iview.templates.devicepanel.model.PopupMenuAuthorization
     */
    public PopupMenuAuthorization getPopupMenuAuthorization() {
        return popupMenuAuthorization;
    }

    /**
     * @param popupMenuAuthorization
     * @see com.huawei.iview.templates.devicepanel.model.PopupMenuAuthorization
     */
    public void setPopupMenuAuthorization(PopupMenuAuthorization popupMenuAuthorization) {
        this.popupMenuAuthorization = popupMenuAuthorization;
    }

    /**
     * @return Clickable
     */
    public Clickable getClickable() {
        return clickable;
    }

    /**
     * @param clickable
     */
    public void setClickable(Clickable clickable) {
        this.clickable = clickable;
    }

    /**
     * @param component - DevicePanelComponent
     * @return JPopupMenu
     */
    public JPopupMenu getPopupMenu(DevicePanelComponent component) {
        // A null component yields no menu rather than an exception.
        if (component == null) {
            return null;
        }
        PopupMenuResponseObjectPair pair;
        // The menu is found through the component's reference name in the model's configuration. A
        // name with no registered pair yields null, so no menu is shown.
        String popupMenuReferrenceName = component.getPopupMenuReferrenceName();
        pair = this.getModel().getConfigureUtilities().getPopupMenuResponseObjectPair(popupMenuReferrenceName);
        if (pair != null) {
            return pair.getPopupMenu(component);
        }
        return null;
    }

    /**
     * refreash a new model, clear the old model's content.
     * 
     * @param devicePanelTreeModel - DevicePanelTreeModel
     */
    public void refreshModel(DevicePanelTreeModel devicePanelTreeModel) {
        // Swaps in a new model and rebuilds the whole view from it. The old model is not ended
        // here, unlike in endTask.
        if (devicePanelTreeModel == null) {
            throw new IllegalArgumentException("The device panel tree model is null");
        } else {
            // The change listener moves from the old model to the new one before the field is
            // replaced. Otherwise events from the old model would still redraw the rebuilt panels.
            this.devicePanelTreeModel.removeModelChangeListener(modelChangeListener);
            devicePanelTreeModel.addModelChangeListener(modelChangeListener);
            // The emulational listener taken from the first model is kept and registered on the
            // new model instead of being fetched from it again.
            devicePanelTreeModel.addEmulationalListener(emulationalListener);
            // The tab pane reference is dropped so that getDrawingComponent creates a new one only
            // when the new model has more than one frame. Otherwise a model with a single frame
            // would still be treated as tabbed by isDrawingPanelEnabled and FocusHandler.
            if (null != this.drawingComponentTabbedPane) {
                this.drawingComponentTabbedPane.removeFocusListener(focusListener);
                drawingComponentTabbedPane.removeChangeListener(changeListener);
                drawingComponentTabbedPane = null;
            }
            // Both dialogs may show content from the old model, so they are hidden before the
            // rebuild.
            if (this.behindShelfDialog.isVisible()) {
                this.behindShelfDialog.setVisible(false);
            }
            if (emulationalShelfDialog.isVisible()) {
                emulationalShelfDialog.setVisible(false);
            }
            // Detaches each old drawing panel from its scroll pane and ends it.
            // getDrawingComponent then replaces both arrays with new ones sized to the new model's
            // frame count.
            for (int i = 0; i < this.drawingPanels.length; i++) {
                scrollDrawingPanels[i].getViewport().setView(null);
                drawingPanels[i].endTask();
            }
            // The map from drawing panel to scroll pane is cleared because its keys are the old
            // panels. getDrawingComponent fills it again.
            scrollPaneTable.clear();
            // The panel is hidden during removeAll and equipBox and shown again afterwards. The
            // new Box reuses the existing legend objects and does not create new ones.
            setVisible(false);
            this.devicePanelTreeModel = devicePanelTreeModel;
            removeAll();
            equipBox();
            setVisible(true);
        }
    }

    /**
     * @param parentID -String
     * @param childIndex - Index to a child position of this treenode
     */
    public void locate(String parentID, int childIndex) {
        // Finds the node by ID and selects its child at the given position. Each failure case
        // throws IllegalArgumentException instead of returning quietly.
        if (parentID == null) {
            throw new IllegalArgumentException("The parentID is null.");
        } else {
            DefaultMutableTreeNode parentTreeNode = devicePanelTreeModel.findTreeNode(parentID);
            if (parentTreeNode == null) {
                throw new IllegalArgumentException("can't find the node of " + parentID);
            } else if ((childIndex < 0) || (childIndex >= parentTreeNode.getChildCount())) {
                // The valid range is 0 to childCount minus 1. For example, a parent with 4
                // children accepts indexes 0 to 3 and rejects 4.
                throw new IllegalArgumentException("childIndex isn't in the valid range.");
            } else {
                // The child's user object must be a DevicePanelComponent, because
                // setTreeNodeSelected casts it.
                DefaultMutableTreeNode childTreeNode = (DefaultMutableTreeNode) parentTreeNode.getChildAt(childIndex);
                if (childTreeNode != null) {
                    setTreeNodeSelected(childTreeNode);
                } else {
                    throw new IllegalArgumentException("The childTreeNode is null");
                }
            }
        }
    }

    /**
     * @param selectedTreeNode - DevicePanelTreeModel
     */
    private void setTreeNodeSelected(DefaultMutableTreeNode selectedTreeNode) {
        // Ignores a null node, which lets the one-argument locate pass through an unknown ID
        // without failing.
        if (selectedTreeNode == null) {
            return;
        }
        DevicePanelComponent component = (DevicePanelComponent) selectedTreeNode.getUserObject();
        // Uses getDrawingPanelEx rather than getDrawingPanel. For a rear slot of a non-facility
        // shelf that the behind dialog does not show, this creates a new BehindDrawingPanel
        // instead of returning null.
        DrawingPanel dp = getDrawingPanelEx(component);
        // Scrolls vertically to the component's start Y only when the bar is enabled.
        // getScrollDrawingPanel returns a pane only for frames and shelves, so deeper components
        // do not scroll here.
        JScrollPane scrollDp = getScrollDrawingPanel(component);
        if (scrollDp != null) {
            if (scrollDp.getVerticalScrollBar().isEnabled()) {
                scrollDp.getVerticalScrollBar().setValue(component.getStartY());
            }
        }
        if (dp == null) {
            return;
        }
        Graphics2D gg = dp.getDrawingGraphics();
        DrawingPanel panel = dp;
        // For an emulational panel, emuPanel is pointed at it, and the tab lookup below uses the
        // panel that emuPanel reports.
        if (dp instanceof LmtEmulationalDrawingPanel) {
            LmtEmulationalDrawingPanel emuDrawingPanel = (LmtEmulationalDrawingPanel) dp;
            emuPanel.setDrawingPanel(emuDrawingPanel);
            panel = emuPanel.getDrawingPanel();
        }

        // Rear view case. If the panel is already the dialog's panel, the shelf is drawn with its
        // rear side enabled only for this call, and the dialog is shown. A modal dialog's
        // setVisible(true) blocks until the dialog closes, so it is deferred with invokeLater to
        // let this method finish first.
        if (dp instanceof BehindDrawingPanel) {
            if (dp == behindShelfDialog.getDrawingPanel()) {
                ((Shelf) dp.getContainer()).setBehindEnabled(true);
                dp.getContainer().draw(gg);
                ((Shelf) dp.getContainer()).setBehindEnabled(false);
                if (behindShelfDialog.isModal()) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            behindShelfDialog.setVisible(true);
                        }
                    });
                } else {
                    behindShelfDialog.setVisible(true);
                }
            } else {
                // A behind panel not yet in the dialog is configured and installed. It is not
                // drawn or shown in this call.
                BehindDrawingPanel behindDp = (BehindDrawingPanel) dp;
                behindDp.setIsComposeFrame(this.isComposePanel);
                if (behindDp.getFrontDrawingPanel() instanceof FrontDrawingPanel) {
                    behindShelfDialog.setFrontDrawingPanel((FrontDrawingPanel) behindDp.getFrontDrawingPanel());
                }
                behindShelfDialog.setDrawingPanel(behindDp);
            }
            // The tab is looked up through the front panel, because scrollPaneTable holds only the
            // frame panels built in getDrawingComponent.
            panel = ((BehindDrawingPanel) dp).getFrontDrawingPanel();
        } else {
            // The whole container is drawn before the selection outline is drawn on top of it.
            dp.getContainer().draw(gg);
        }

        // Records the selection on the panel before drawing its outline, so later model events
        // draw the outline again over updated items.
        dp.setSelectedComponent(component);
        component.selectedShapedDraw(gg);
        gg.dispose();
        if (drawingComponentTabbedPane != null) {

            // Maps the panel to its scroll pane and selects that tab, so the located component's
            // frame becomes the visible tab.
            int index = drawingComponentTabbedPane.indexOfComponent((JComponent) scrollPaneTable.get(panel));
            drawingComponentTabbedPane.setSelectedIndex(index);
        }

        dp.repaint();
        gg.dispose();
    }

    /**
     * @param selectedNodeID - String
     */
    public void locate(String selectedNodeID) {
        // An unknown ID gives a null node, which setTreeNodeSelected ignores, whereas the
        // two-argument locate throws for the same case.
        setTreeNodeSelected(devicePanelTreeModel.findTreeNode(selectedNodeID));
    }

    /**
     * @param nodeID - String
     * @param isNormalDevicePanel - is normal device panel or shelf device panel
     */
    public void updateComponent(String nodeID, boolean isNormalDevicePanel) {
        // true routes to the main model's panels; false routes to the shared emulational dialog's
        // panel and its own model.
        if (isNormalDevicePanel) {
            updateDevicePanelComponent(nodeID);
        } else {
            updateEmulationalDevicePanelComponent(nodeID);
        }
    }

    /**
     * @param nodeID - String
     */
    private void updateEmulationalDevicePanelComponent(String nodeID) {
        LmtEmulationalDrawingPanel dp = null;
        DefaultMutableTreeNode component = null;
        // Any exception while reaching the shared dialog's panel or searching its model ends the
        // update without tracing.
        try {
            dp = emulationalShelfDialog.getEmulationalDevicePanel().getDrawingPanel();
            component = dp.emuModel.findTreeNode(nodeID);
        } catch (Exception ex) {
            return;
        }
        // A node that cannot be found is only traced at debug level; nothing is drawn.
        if ((component == null) || (dp == null)) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DevicePanel", "updateComponent", "EmulationalDevicePanel "
                    + "Component " + nodeID + " didn't find, update failed.");
            return;
        }

        // The node's parent supplies frontComp, which some branches below test. The node's own
        // user object is always the one that gets redrawn.
        DefaultMutableTreeNode parentTn = (DefaultMutableTreeNode) component.getParent();
        DevicePanelComponent frontComp = (DevicePanelComponent) parentTn.getUserObject();
        DevicePanelComponent backComp = (DevicePanelComponent) component.getUserObject();
        Shelf ownerShelf = dp.shelf;

        Graphics2D gg = dp.getDrawingGraphics();
        // Marks the component as selected again when it is the panel's selection, so updateDraw
        // draws it in its selected state.
        if (dp.getSelectedComponent() == backComp) {
            backComp.setIsSelected(true);
        }
        if (emulationalShelfDialog != null) {
            // Only components that belong to the panel's own shelf are redrawn and repainted.
            if (ownerShelf == dp.getOwnerShelf(backComp)) {
                // Which components are redrawn depends on the side the shelf shows. With the front
                // side shown, only slot indexes below getFrontChildCount qualify; with the rear
                // side, only those at or above it. For example, with a front count of 8, a card at
                // index 9 is redrawn only while the rear side is enabled. Shelves and environment
                // items are redrawn on either side.
                if (!ownerShelf.getBehindEnabled()) {
                    if ((frontComp instanceof BuckledCard)
                        && (frontComp.getParent().getIndexInNotCompose() < ownerShelf.getFrontChildCount())) {
                        backComp.updateDraw(gg);
                    } else if ((backComp instanceof Card)
                        && (backComp.getIndexInNotCompose() < ownerShelf.getFrontChildCount())) {
                        backComp.updateDraw(gg);
                    } else if ((backComp instanceof EmptyComponent)
                        && (backComp.getIndexInNotCompose() < ownerShelf.getFrontChildCount())) {
                        backComp.updateDraw(gg);
                    } else if ((frontComp instanceof Card)
                        && (frontComp.getIndexInNotCompose() < ownerShelf.getFrontChildCount())) {
                        backComp.updateDraw(gg);
                    } else if ((backComp instanceof Shelf) || (backComp instanceof EnvironmentItem)) {
                        backComp.updateDraw(gg);
                    }
                } else if (ownerShelf.getBehindEnabled()) {
                    if ((frontComp instanceof BuckledCard)
                        && (frontComp.getParent().getIndexInNotCompose() >= ownerShelf.getFrontChildCount())) {
                        backComp.updateDraw(gg);
                    } else if ((backComp instanceof Card)
                        && (backComp.getIndexInNotCompose() >= ownerShelf.getFrontChildCount())) {
                        backComp.updateDraw(gg);
                    } else if ((backComp instanceof EmptyComponent)
                        && (backComp.getIndexInNotCompose() >= ownerShelf.getFrontChildCount())) {
                        backComp.updateDraw(gg);
                    } else if ((frontComp instanceof Card)
                        && (frontComp.getIndexInNotCompose() >= ownerShelf.getFrontChildCount())) {
                        backComp.updateDraw(gg);
                    } else if ((backComp instanceof Shelf) || (backComp instanceof EnvironmentItem)) {
                        backComp.updateDraw(gg);
                    }
                }
                // The repaint happens only inside the owner-shelf branch. A component from another
                // shelf causes neither drawing nor repaint.
                dp.repaint();
            }
        }
        gg.dispose();
    }

    /**
     * @param nodeID - String
     */
    private void updateDevicePanelComponent(String nodeID) {
        // Searches the main model. A missing node is only traced, and nothing is redrawn.
        DefaultMutableTreeNode component = devicePanelTreeModel.findTreeNode(nodeID);
        if (component == null) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DevicePanel", "updateComponent", "DevicePanel " + "Component "
                + nodeID + " didn't find, update failed.");
            return;
        }
        DevicePanelComponent comp = (DevicePanelComponent) component.getUserObject();
        // A null panel means the component is in a rear slot that no panel currently shows, so
        // there is nothing to draw on.
        DrawingPanel dp = getDrawingPanel(comp);
        if (dp == null) {
            return;
        }
        if (dp.getSelectedComponent() == comp) {
            comp.setIsSelected(true);
        }
        Graphics2D gg = dp.getDrawingGraphics();
        // The component is redrawn only when its rear flag matches its container's current side,
        // so a rear item is never painted over a front view.
        if (dp.getContainer().getBehindEnabled() == comp.getBehindEnabled()) {
            /**
             * Facility ports and buckled cards are not redrawn here.
             */
            if (((comp instanceof Port) || (comp instanceof BuckledCard)) && comp.isIsFacility()) {
                // The graphics is released before the early return for facility ports and buckled
                // cards.
                gg.dispose();
                return;
            }
            comp.updateDraw(gg);
        }
        gg.dispose();
        // The panel repaints even when nothing was drawn because the sides differed.
        dp.repaint();
    }

    /**
     * @return JTabbedPane - legend's JTabbedPane
     * @see com.huawei.iview.templates.devicepanel.view.LegendPanel
     */
    public JTabbedPane getLegendTabbedPane() {
        // Requires the legend to exist. It is null when the legend is not visible and after
        // endTask.
        return legendPanel.getLegendTabbedPane();
    }

    /**
     * @return the legend panel, or null if it is not shown in this panel
     * @see com.huawei.iview.templates.devicepanel.view.LegendPanel
     */
    public LegendPanel getLegendPanel() {
        return legendPanel;
    }

    /**
     * @return DevicePanelComponent
     */
    public DevicePanelComponent getCurrentSelectedComponent() {
        return null;
    }

    /**
     * @param legendListener
     */
    public void addLegendListener(LegendListener legendListener) {
        // listenerList is the EventListenerList inherited from JComponent. The LegendListener
        // Class object is loaded on first use and cached in a static field. A null listener is
        // ignored.
        if (legendListener != null) {
            listenerList.add(legendListenerClass == null ? (legendListenerClass = loadClass("com.huawei.iview.templates.devicepanel.view.LegendListener")) : legendListenerClass, legendListener);
        }
    }

    /**
     * @param legendListener
     */
    public void removeLegendListener(LegendListener legendListener) {
        // EventListenerList ignores removal of a null listener or of one that was never added.
        listenerList.remove(legendListenerClass == null ? (legendListenerClass = loadClass("com.huawei.iview.templates.devicepanel.view.LegendListener")) : legendListenerClass, legendListener);
    }

    /**
     * @return int
     */
    public int getExtraHeight() {
        // Returns 0 with a single frame. With tabs, a temporary UI object measures the tab-area
        // height and the row count at the configured panel width, and the result is 9 plus that
        // height plus the rows. For example, a height of 44 with 2 rows gives 55.
        int assistantTabbedPaneHeight = 0;
        if (drawingComponentTabbedPane != null) {
            AssistantTabbedPaneUI assistantUI = new AssistantTabbedPaneUI(this);
            assistantTabbedPaneHeight = 9 + assistantUI.getTabExtraHeight() + assistantUI.getRowCount();
        }
        return assistantTabbedPaneHeight;
    }

    /**
     * Releases listeners, drawing panels and dialogs.
     */
    public void endTask() {
        // Teardown runs in this order: tab pane listeners, legend, drawing panels, divider, behind
        // dialog, emulational panel, then the model.
        if (null != drawingComponentTabbedPane) {
            drawingComponentTabbedPane.removeFocusListener(focusListener);
            drawingComponentTabbedPane.removeChangeListener(changeListener);
        }
        if (legendPanel != null) {
            legendPanel.unequipFocusListener(focusListener);
            legendPanel.clear();
            legendPanel = null;
        }
        // drawingPanels is non-null here, because every constructor reaches getDrawingComponent
        // through jInit and equipBox.
        for (int j = 0; j < drawingPanels.length; j++) {
            drawingPanels[j].endTask();
        }
        if (legendDividerPanel != null) {
            legendDividerPanel.endTask();
            legendDividerPanel = null;
        }
        if (behindShelfDialog != null) {
            behindShelfDialog.endTask();
            behindShelfDialog = null;
        }

        // The shared dialog is disposed, and this panel's emulational panel ended, only when the
        // dialog currently holds this instance's panel. When another instance's panel is shown,
        // the dialog is left alone.
        if (emuPanel != null) {
            if (emuPanel == emulationalShelfDialog.getEmulationalDevicePanel()) {
                if (emulationalShelfDialog.isShowing()) {
                    emulationalShelfDialog.dispose();
                }
                emuPanel.endTask();
                emuPanel = null;
            }
        }
        // The model itself is ended as well, so a caller must not hand the same model to another
        // panel afterwards.
        if (devicePanelTreeModel != null) {
            devicePanelTreeModel.removeModelChangeListener(modelChangeListener);
            devicePanelTreeModel.removeEmulationalListener(emulationalListener);
            devicePanelTreeModel.endTask();
        }
        // Nulling these fields releases references. Methods that read the model or the listeners
        // cannot be used on this instance afterwards.
        devicePanelTreeModel = null;
        modelChangeListener = null;
        emulationalListener = null;
        clickable = null;
        popupMenuAuthorization = null;
        focusListener = null;
        changeListener = null;

        // When the parent is active, focus is requested later on the event thread for the focused
        // window, but only if that window is a dialog.
        if (isParentActivated()) {
            final KeyboardFocusManager keyPropertiesChange = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (keyPropertiesChange.getFocusedWindow() instanceof Dialog) {
                        keyPropertiesChange.getFocusedWindow().requestFocus();
                    }
                }

            });
        }
    }

    /**
     * @return Returns the devicePanelTreeModel.
     */
    public DevicePanelTreeModel getModel() {
        return devicePanelTreeModel;
    }

    /**
     * @return BehindShelfDialog
     */
    public BehindShelfDialog getBehindShelfDialog() {
        return behindShelfDialog;
    }

    /**
     * @return boolean - isBehind
     */
    public boolean getIsBehind() {
        return isBehind;
    }

    /**
     * @param bln - is behind
     */
    public void setIsBehind(boolean bln) {
        isBehind = bln;
    }

    /**
     * @return emulationalDevicePanel
     */
    EmulationalDevicePanel getEmulationalDevicePanel() {
        return emuPanel;
    }

    /**
     * fire legend expand event
     */
    void fireLegendExpandingEvent() {
        // EventListenerList stores class and listener pairs in one flat array, so the loop steps
        // by two from the end. Only LegendListener entries are notified, newest first, each with
        // the legend width.
        Object listeners[] = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == (legendListenerClass == null ? (legendListenerClass = loadClass("com.huawei.iview.templates.devicepanel.view.LegendListener")) : legendListenerClass)) {
                ((LegendListener) listeners[i + 1]).legendExpanding(LegendPanel.LEGEND_WIDTH);
            }
        }
    }

    /**
     * fire lengend close event
     */
    void fireLegendClosingEvent() {
        // Same walk as the expanding event, calling legendClosing on each LegendListener entry.
        Object listeners[] = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == (legendListenerClass == null ? (legendListenerClass = loadClass("com.huawei.iview.templates.devicepanel.view.LegendListener")) : legendListenerClass)) {
                ((LegendListener) listeners[i + 1]).legendClosing(LegendPanel.LEGEND_WIDTH);
            }
        }
    }

    /**
     * Lays out the drawing component and, if visible, the legend.
     */
    protected void equipBox() {
        // Lays out a horizontal box: the drawing component first, then the divider, then a
        // vertical box holding the legend. The box takes its background from the model's
        // configuration.
        Box mainBox = Box.createHorizontalBox();
        mainBox.setBackground(devicePanelTreeModel.getConfigureUtilities().getBackground());
        // getDrawingComponent replaces drawingPanels, scrollDrawingPanels and possibly the tab
        // pane, so this call is what rebuilds the view.
        mainBox.add(getDrawingComponent());
        if (isLegendPanelVisible) {
            mainBox.add(legendDividerPanel);
            Container rightlegendPanel = Box.createVerticalBox();
            rightlegendPanel.add(legendPanel);
            mainBox.add(rightlegendPanel);
        }
        // Layout and child are set on every call. After refreshModel's removeAll, the new box is
        // the only child.
        setLayout(new BorderLayout());
        add(mainBox, BorderLayout.CENTER);
    }

    /**
     * @return JComponent - drawing component
     */
    public JComponent getDrawingComponent() {
        // Each root child is treated as a frame. A model with no frames is a data error and
        // throws.
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) devicePanelTreeModel.getRoot();
        int childCount = root.getChildCount();

        if (childCount < 1) {
            throw new IllegalArgumentException("Data Error : device panel" + " tree model has no frame");
        }

        // Both arrays are indexed by the frame's position under the root. getDrawingPanel and
        // getScrollDrawingPanel rely on this to find a panel from a tree path.
        drawingPanels = new DrawingPanel[childCount];
        scrollDrawingPanels = new JScrollPane[childCount];
        boolean isFacility = false;

        for (int i = 0; i < childCount; i++) {
            DefaultMutableTreeNode childTreeNode = (DefaultMutableTreeNode) root.getChildAt(i);
            DevicePanelComponent frame = (DevicePanelComponent) childTreeNode.getUserObject();
            // The flag is overwritten for each frame, so after the loop it holds the last frame's
            // value. The sizing loop casts every panel by that value, which requires all frames to
            // share the same facility flag.
            isFacility = frame.isIsFacility();

            if (isFacility) {
                drawingPanels[i] = new FacilityDrawingPanel(frame, this);
            } else {
                drawingPanels[i] = new FrontDrawingPanel(frame, this);
            }

            drawingPanels[i].setIsComposeFrame(this.isComposePanel);
            // Only a menu set before the panels are built reaches them. A later setPopupMenu does
            // not update existing panels until the view is rebuilt.
            if (getPopupMenu() != null) {
                drawingPanels[i].setDevicePanelPopupMenu(getPopupMenu());
            }

            // Each frame is drawn once onto its panel's drawing graphics before the panel is
            // displayed, and the graphics is released right after.
            Graphics2D gg = drawingPanels[i].getDrawingGraphics();
            frame.draw(gg);
            gg.dispose();
        }

        Dimension panelSize = devicePanelTreeModel.getConfigureUtilities().getPanelSize();
        Dimension dimension = null;
        Dimension scrollFrameDimension;
        for (int i = 0; i < drawingPanels.length; i++) {
            if (isFacility) {
                dimension = ((FacilityDrawingPanel) drawingPanels[i]).getDimension();
            } else {
                dimension = ((FrontDrawingPanel) drawingPanels[i]).getDimension();
            }
            // Add 8 to the height of the drawing.
            scrollFrameDimension = new Dimension(dimension.width, dimension.height + 8);
            drawingPanels[i].setPreferredSize(scrollFrameDimension);
            drawingPanels[i].setMaximumSize(scrollFrameDimension);
            drawingPanels[i].setMinimumSize(scrollFrameDimension);
            scrollDrawingPanels[i] = new JScrollPane(drawingPanels[i], JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            // Records which scroll pane wraps each panel, so setTreeNodeSelected can select the
            // right tab.
            scrollPaneTable.put(drawingPanels[i], scrollDrawingPanels[i]);
        }
        // Tabs are used only with two or more frames, titled by each container's type. Focus on
        // the tab pane is passed to the selected panel, and a tab change hides both dialogs.
        if (drawingPanels.length > 1) {
            drawingComponentTabbedPane = new JTabbedPane();
            for (int i = 0; i < drawingPanels.length; i++) {
                drawingComponentTabbedPane.add(drawingPanels[i].getContainer().getType(), scrollDrawingPanels[i]);
            }
            drawingComponentTabbedPane.addFocusListener(focusListener);
            drawingComponentTabbedPane.addChangeListener(changeListener);
            drawingComponentTabbedPane.setFont(new java.awt.Font("Serif", Font.PLAIN, 12));
            drawingComponentTabbedPane.setBorder(null);

            // The width is the configured panel width plus SCROLLBAR_WIDTH; the height is
            // unchanged. For example, an 800x500 configuration gives 824x500.
            drawingComponentTabbedPane
                .setPreferredSize(new Dimension(panelSize.width + SCROLLBAR_WIDTH, panelSize.height));
            return drawingComponentTabbedPane;
        } else {
            // With a single frame the scroll pane itself is returned, and
            // drawingComponentTabbedPane stays null.
            Dimension d = new Dimension(panelSize.width + SCROLLBAR_WIDTH, panelSize.height);
            scrollDrawingPanels[0].setPreferredSize(d);
            return scrollDrawingPanels[0];
        }
    }

    /**
     * @param panel - DrawingPanel
     * @return boolean - is the specified DrawingPanel is enabled to update
     */
    protected boolean isDrawingPanelEnabled(DrawingPanel panel) {
        // Decides whether a panel should be redrawn now. Without tabs, every panel qualifies
        // except the behind or emulational panel while its dialog is hidden. With tabs, only the
        // selected tab's panel qualifies, or a dialog panel whose dialog is visible.
        // behindShelfDialog must still be set.
        if (drawingComponentTabbedPane == null) {
            if (panel == behindShelfDialog.getDrawingPanel()) {
                if (!behindShelfDialog.isVisible()) {
                    return false;
                }
            }

            if (panel == emuPanel.getDrawingPanel()) {
                if (!emulationalShelfDialog.isVisible()) {
                    return false;
                }
            }
            return true;
        } else {
            if (panel == behindShelfDialog.getDrawingPanel()) {
                if (behindShelfDialog.isVisible()) {
                    return true;
                }
            }
            if (panel == getCurrentDrawingPanelFromTabPane()) {
                return true;
            }

            if (panel == emuPanel.getDrawingPanel()) {
                if (emulationalShelfDialog.isVisible()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * @param eqs - DevicePanelItem[]
     */
    protected void processStateAlarmChangedEvent(DevicePanelItem[] eqs) {
        // Works in three passes: redraw the changed items, draw the selection outline again in
        // each frame panel, then the same in the behind dialog when it is showing.
        for (int i = 0; i < eqs.length; i++) {
            DrawingPanel dp = getDrawingPanel(eqs[i]);
            if (dp == null) {
                continue;
            }
            if (!isDrawingPanelEnabled(dp)) {
                continue;
            }
            // Only items on the page currently shown are drawn. Items on other pages are skipped
            // without drawing.
            if (eqs[i].isInCurrentPage()) {
                Graphics2D gg = dp.getDrawingGraphics();
                // An item is drawn only when its rear flag equals the panel's isBehind, so front
                // items never paint over a rear view.
                if (isBehind == eqs[i].getBehindEnabled()) {
                    eqs[i].draw(gg);
                }
                // A facility card also redraws its parent shelf's state bar, but only when the
                // card's side differs from the side shown. For example, a shelf bound at x 100, y
                // 50 with width 300 gives a bar at (120, 53), 260 wide and 12 high.
                if (eqs[i].isIsFacility() && eqs[i] instanceof Card) {
                    Shelf s = (Shelf) ((DefaultMutableTreeNode) eqs[i].getRelatedTreeNode().getParent()).getUserObject();
                    int x = s.bound.x + 20;
                    int width = s.getWidth() - 40;
                    int y = s.bound.y + 4 - 1;
                    int height = 12;
                    if (isBehind != eqs[i].getBehindEnabled()) {
                        s.drawStateBar(gg, x, y, width, height);
                    }
                }
                gg.dispose();
            }
        }
        // Outlines are drawn after all items, so a changed item cannot cover the selection. Frames
        // and shelves are skipped, and every frame panel repaints even without a selection.
        for (int i = 0; i < drawingPanels.length; i++) {
            if (drawingPanels[i] == null) {
                continue;
            }
            DevicePanelComponent selectedComponent = drawingPanels[i].getSelectedComponent();
            if (selectedComponent != null) {
                if (selectedComponent.isInCurrentPage()) {
                    // Frames and shelves get no selection outline here.
                    if (!(selectedComponent instanceof Frame) && !(selectedComponent instanceof Shelf)) {
                        Graphics2D gg = drawingPanels[i].getDrawingGraphics();
                        selectedComponent.selectedShapedDraw(gg);
                        gg.dispose();
                    }
                }
            }
            drawingPanels[i].repaint();
        }
        // The dialog's selection is flagged as selected before its outline is drawn. Shelves get
        // no outline, and the dialog panel repaints whenever the dialog is visible.
        if (behindShelfDialog != null) {
            if (behindShelfDialog.isVisible()) {
                DevicePanelComponent component = behindShelfDialog.getDrawingPanel().getSelectedComponent();
                if (component != null) {
                    // Shelves get no selection outline here.
                    if (!(component instanceof Shelf)) {
                        Graphics2D gg = behindShelfDialog.getDrawingPanel().getDrawingGraphics();
                        component.setIsSelected(true);
                        component.selectedShapedDraw(gg);
                        gg.dispose();
                    }
                }
                behindShelfDialog.getDrawingPanel().repaint();
            }
        }
    }

    /**
     * @param eqs - DevicePanelItem[]
     */
    protected void processProgressChangedEvent(DevicePanelItem[] eqs) {
        // Follows the alarm handler, except that it has no facility state-bar step and each item's
        // panel repaints even when it is disabled or the item is on another page.
        DrawingPanel dp = null;
        Graphics2D gg = null;
        for (int i = 0; i < eqs.length; i++) {
            dp = getDrawingPanel(eqs[i]);
            if (dp == null) {
                continue;
            }
            if (isDrawingPanelEnabled(dp) && eqs[i].isInCurrentPage()) {
                gg = dp.getDrawingGraphics();
                if (isBehind == eqs[i].getBehindEnabled()) {
                    eqs[i].draw(gg);
                }
                gg.dispose();
            }
            dp.repaint();
        }

        for (int i = 0; i < drawingPanels.length; i++) {
            if (drawingPanels[i] == null) {
                continue;
            }
            DevicePanelComponent selectedComponent = drawingPanels[i].getSelectedComponent();
            if (selectedComponent != null) {
                if (selectedComponent.isInCurrentPage()) {
                    // Frames and shelves get no selection outline here.
                    if (!(selectedComponent instanceof Frame) && !(selectedComponent instanceof Shelf)) {
                        gg = drawingPanels[i].getDrawingGraphics();
                        selectedComponent.selectedShapedDraw(gg);
                        gg.dispose();
                    }
                }
            }
            drawingPanels[i].repaint();
        }
        if (behindShelfDialog != null) {
            if (behindShelfDialog.isVisible()) {
                DevicePanelComponent component = behindShelfDialog.getDrawingPanel().getSelectedComponent();
                if (component != null) {
                    // Shelves get no selection outline here.
                    if (!(component instanceof Shelf)) {
                        gg = behindShelfDialog.getDrawingPanel().getDrawingGraphics();
                        component.setIsSelected(true);
                        component.selectedShapedDraw(gg);
                        gg.dispose();
                    }
                }
                behindShelfDialog.getDrawingPanel().repaint();
            }
        }
    }

    /**
     * Redraws the changed temperature items, using the temperature model set
     * on this panel (default 0).
     * 
     * @param eqs - DevicePanelItem[]
     */
    private void processStateTemperatureChangedEvent(DevicePanelItem[] eqs) {
        DrawingPanel dp = null;
        Graphics2D gg = null;
        for (int i = 0; i < eqs.length; i++) {
            // Pushes this panel's temperature model into each temperature item before the enabled
            // check, so a value set through setTemperatureModel takes effect on the next
            // temperature event.
            if (eqs[i] instanceof TemperatureEnvironmentItem) {
                ((TemperatureEnvironmentItem) eqs[i]).setTemperatureModel(this.temperatureModel);
            }
            dp = getDrawingPanel(eqs[i]);
            if (dp == null) {
                continue;
            }
            if (!isDrawingPanelEnabled(dp)) {
                continue;
            }
            if (eqs[i].isInCurrentPage()) {
                gg = dp.getDrawingGraphics();
                // Unlike the state handler, the item is drawn without comparing its rear flag with
                // isBehind.
                eqs[i].draw(gg);
                gg.dispose();
            }
        }
        /**
         * Selected items in the drawing panels are not redrawn.
         */
        if (behindShelfDialog.isVisible()) {
            // This path requires behindShelfDialog to be non-null, so it cannot run after endTask.
            DevicePanelComponent component = behindShelfDialog.getDrawingPanel().getSelectedComponent();
            if (component != null) {
                gg = behindShelfDialog.getDrawingPanel().getDrawingGraphics();
                component.selectedShapedDraw(gg);
                gg.dispose();
            }
            behindShelfDialog.getDrawingPanel().repaint();
        }
    }

    /**
     * @param newOrDeletedChild - DevicePanelComponent
     * @return drawingPanel
     */
    protected DrawingPanel processComponentAddedRemovedEvent(DevicePanelComponent newOrDeletedChild) {
        // Redraws the parent container of the added or removed child rather than the child alone.
        // It returns the panel so the caller can adjust the selection, or null when no panel holds
        // the child.
        DrawingPanel dp = getDrawingPanel(newOrDeletedChild);
        if (dp == null) {
            return null;
        }
        // Off-page changes draw nothing, but the panel is still returned for selection handling
        // and repaint.
        if (newOrDeletedChild.isInCurrentPage()) {
            Graphics2D gg = dp.getDrawingGraphics();
            DevicePanelComponent parent = (DevicePanelComponent) ((DefaultMutableTreeNode) newOrDeletedChild
                .getRelatedTreeNode().getParent()).getUserObject();
            /**
             * A shelf in a behind drawing panel is drawn with its rear side
             * enabled.
             */
            if (dp instanceof BehindDrawingPanel) {
                // In a behind panel a parent shelf is drawn with its rear side enabled only for
                // the draw call, then reset, because the flag lives on the shared Shelf object.
                if (parent instanceof Shelf) {
                    ((Shelf) parent).setBehindEnabled(true);
                    parent.draw(gg);
                    ((Shelf) parent).setBehindEnabled(false);
                } else {
                    parent.draw(gg);
                }
            } else {
                parent.draw(gg);
            }
            gg.dispose();
        }
        return dp;
    }

    /**
     * @param componentInFrame - DevicePanelComponent
     * @return JScrollPane - the DrawingPanel is corresponding to this
     *         DevicePanelComponent
     */
    protected JScrollPane getScrollDrawingPanel(DevicePanelComponent componentInFrame) {
        // The path runs root, frame, shelf and so on, and the frame index is the frame's position
        // under the root. Only frames and shelves, with a path length of 2 or 3, get a pane; a
        // card under a shelf has length 4 and gets null.
        DefaultMutableTreeNode treeNode = componentInFrame.getRelatedTreeNode();
        JScrollPane selfpp = null;
        TreeNode[] nodes = devicePanelTreeModel.getPathToRoot(treeNode);
        if ((nodes == null) || (nodes.length < 2)) {
            return null;
        }
        int frameIndex = nodes[0].getIndex(nodes[1]);
        // An index outside the array is traced at debug level and the method returns null.
        try {
            selfpp = scrollDrawingPanels[frameIndex];
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DevicePanel", "getScrollDrawingPanel", "don't get JScrollPane");
        }
        if ((selfpp != null) && ((nodes.length == 3) || (nodes.length == 2))) {
            return selfpp;
        }
        return null;
    }

    /**
     * @param componentInFrame - DevicePanelComponent
     * @return DrawingPanel - the DrawingPanel is corresponding to this
     *         DevicePanelComponent
     */
    public DrawingPanel getDrawingPanel(DevicePanelComponent componentInFrame) {
        // Frames and shelves map to their frame's panel. Deeper components assume nodes[2] is a
        // Shelf and use nodes[3]'s slot index. Front slots use the frame panel, and so do rear
        // slots of facility shelves or shelves on a behind frame. Other rear slots use the behind
        // dialog's panel only when it shows this shelf, else null. For example, with a front count
        // of 8 and 12 children, slot 5 gives the frame panel and slot 10 the dialog panel or null.
        DefaultMutableTreeNode treeNode = componentInFrame.getRelatedTreeNode();
        DrawingPanel dP = null;
        TreeNode[] nodes = devicePanelTreeModel.getPathToRoot(treeNode);
        if ((nodes == null) || (nodes.length < 2)) {
            return null;
        }
        int frameIndex = nodes[0].getIndex(nodes[1]);
        dP = drawingPanels[frameIndex];
        if ((nodes.length == 3) || (nodes.length == 2)) {
            return dP;
        }
        Shelf shelf = (Shelf) ((DefaultMutableTreeNode) nodes[2]).getUserObject();
        if (nodes[2].getIndex(nodes[3]) < shelf.getFrontChildCount()) {
            return dP;
        } else if ((nodes[2].getIndex(nodes[3]) < shelf.getRelatedTreeNode().getChildCount())
            && (shelf.isIsFacility() || shelf.isOnBehindFrame())) {
            return dP;
        } else if (nodes[2].getIndex(nodes[3]) < shelf.getRelatedTreeNode().getChildCount()) {
            if (((BehindDrawingPanel) behindShelfDialog.getDrawingPanel()).getShelf() == shelf) {
                return (BehindDrawingPanel) behindShelfDialog.getDrawingPanel();
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * @return DrawingPanel
     */
    protected DrawingPanel getCurrentDrawingPanelFromTabPane() {
        // Requires the tab pane to exist, with each tab a JScrollPane whose view is a
        // DrawingPanel, as getDrawingComponent builds them.
        return (DrawingPanel) ((JScrollPane) drawingComponentTabbedPane.getSelectedComponent()).getViewport().getView();
    }

    /**
     * @param frameDevicePanelComponent - DevicePanelComponent
     * @return int
     */
    public int switchFrameDirection(DevicePanelComponent frameDevicePanelComponent) {
        // Returns -1 for null, for a non-frame, or for a frame whose shelves have no rear
        // children. Otherwise it flips the frame's rear flag and returns 0 after switching to the
        // front and 1 after switching to the rear.
        if ((frameDevicePanelComponent == null) || !(frameDevicePanelComponent instanceof Frame)) {
            return -1;
        }
        boolean b = false;
        for (int i = 0; i < frameDevicePanelComponent.getRelatedTreeNode().getChildCount(); i++) {
            DevicePanelComponent equipment = (DevicePanelComponent) ((DefaultMutableTreeNode) frameDevicePanelComponent
                .getRelatedTreeNode().getChildAt(i)).getUserObject();
            if (equipment instanceof Shelf) {
                Shelf shelf = (Shelf) equipment;
                // A shelf has rear content when its child count exceeds its front child count, for
                // example 12 children against a front count of 8.
                if (shelf.getRelatedTreeNode().getChildCount() > shelf.getFrontChildCount()) {
                    b = true;
                    break;
                }
            }
        }
        if (b == false) {
            return -1;
        }
        int result = 1;
        // isBehind takes the new side, computed as the negation of the current flag before the
        // flag is flipped below.
        isBehind = !frameDevicePanelComponent.getBehindEnabled();
        if (frameDevicePanelComponent.getBehindEnabled()) {
            frameDevicePanelComponent.setBehindEnabled(false);
            result = 0;
        } else {
            frameDevicePanelComponent.setBehindEnabled(true);
            result = 1;
        }
        // Shelves are marked as being on a behind frame only while behind action listeners are
        // registered. That mark makes getDrawingPanel route their rear slots to the frame panel.
        if (getBehidListeners().getListenerCount() > 0) {
            setOnBehindFrame(isBehind, (Frame)frameDevicePanelComponent);
        }

        // The frame's own panel redraws the whole frame after the flip, so its shelves appear on
        // the new side.
        DrawingPanel dp = getDrawingPanel(frameDevicePanelComponent);
        Graphics2D gg = dp.getDrawingGraphics();
        frameDevicePanelComponent.draw(gg);
        dp.repaint();
        gg.dispose();
        return result;
    }

    /**
     * @param equipment - DevicePanelComponent
     */
    public void openEmulationalShelf(DevicePanelComponent equipment) {
        // Non-shelves are ignored. A shelf's panel is cast to FacilityDrawingPanel, so this is
        // meant for facility frames.
        if (!(equipment instanceof Shelf)) {
            return;
        }
        FacilityDrawingPanel dp = (FacilityDrawingPanel) getDrawingPanel(equipment);
        if (dp != null) {
            dp.openEmulationShelf(equipment);
        }
    }

    /**
     * @see com.huawei.iview.templates.devicepanel.view.EmulationalShelfDialog#updateTitle()
     */
    public void updateEmulationalDialogTitle() {
        emulationalShelfDialog.updateTitle();
    }

    /**
     * @param openApMsg - String
     */
    public void setLegendToolTipOpenApMsg(String openApMsg) {
        this.legendToolTipOpenApMsg = openApMsg;
    }

    /**
     * @return String
     */
    protected String getLegendToolTipOpenApMsg() {
        return this.legendToolTipOpenApMsg;
    }

    /**
     * @param closeApMsg - String
     */
    public void setLegendToolTipCloseApMsg(String closeApMsg) {
        this.legendToolTipCloseApMsg = closeApMsg;
    }

    /**
     * @return String
     */
    protected String getLegendToolTipCloseApMsg() {
        return this.legendToolTipCloseApMsg;
    }

    /**
     * @return Returns the parentActivated.
     */
    public boolean isParentActivated() {
        return parentActivated;
    }

    /** 
     * @param parentActivated The parentActivated to set.
     */
    public void setParentActivated(boolean parentActivated) {
        this.parentActivated = parentActivated;
    }

    /**
     * @param helpID
     */
    public void setEmulationalDialogHelpID(String helpID) {
        // A null help ID is ignored. The branch depends on whether CSH already reports a help ID
        // on the shared dialog's root pane.
        if (null == helpID) {
            return;
        }
        JRootPane rootPane = emulationalShelfDialog.getRootPane();
        if (CSH.getHelpIDString(rootPane) == null) {
            HelpManager.getInstance().enableHelpKey(rootPane, helpID);
        } else {
            HelpManager.getInstance().enableHelp(rootPane, helpID);
        }
    }

    /**
     * @return the emulationalShelfDialog
     */
    public EmulationalShelfDialog getEmulationalDialog() {
        return emulationalShelfDialog;
    }

    /**
     * Puts this panel's emulational device panel into the shared emulational
     * dialog.
     */
    public void updateEmulationalDialog() {
        // The dialog is shared, so this call switches it to show this instance's emulational view,
        // with its size and title. endTask later compares against this panel to decide whether to
        // dispose it.
        emulationalShelfDialog.setEmulationalDevicePanel(emuPanel);
        emulationalShelfDialog.setSize(emuPanel.getParentDimension());
        emulationalShelfDialog.setTitle(emuPanel.getTitleFromTooltip());
        emulationalShelfDialog.validate();
        emulationalShelfDialog.repaint();
    }

    /**
     * @param popupMenu - JPopupMenu
     */
    public void setPopupMenu(JPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    /**
     * @return the popupMenu
     */
    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }

    /**
     * @param temperatureModel - int, one of 0, 1 and 2; other values fall back to 0
     */
    public void setTemperatureModel(int temperatureModel) {
        // Values outside 0 to 2 are stored as 0. For example, setTemperatureModel(5) stores 0.
        if ((temperatureModel != 0)
            && (temperatureModel != 1)
            && (temperatureModel != 2)) {
            this.temperatureModel = 0;
        } else {
            this.temperatureModel = temperatureModel;
        }
    }

    /**
     * @return Returns the temperatureModel.
     */
    public int getTemperatureModel() {
        return temperatureModel;
    }

    /**
     * @param isBehindDialogModal - boolean
     * @see com.huawei.iview.templates.devicepanel.view.BehindShelfDialog
     */
    public void setBehindDialogIsModal(boolean isBehindDialogModal) {
        // The flag is stored and applied to the behind dialog if one exists. The dialog's modal
        // state decides whether setTreeNodeSelected shows it directly or through invokeLater.
        this.isBehindDialogModal = isBehindDialogModal;
        if (null != behindShelfDialog) {
            behindShelfDialog.setModal(this.isBehindDialogModal);
        }
    }

    /**
     * @param componentInFrame - DevicePanelComponent
     * @return DrawingPanel
     */
    private DrawingPanel getDrawingPanelEx(DevicePanelComponent componentInFrame) {
        // Routes like getDrawingPanel with two differences. A shelf on a behind frame is not
        // routed to the frame panel. A rear slot whose shelf the dialog does not show gets a new
        // BehindDrawingPanel linked to the frame panel instead of null, which setTreeNodeSelected
        // then installs in the dialog.
        DefaultMutableTreeNode treeNode = componentInFrame.getRelatedTreeNode();
        DrawingPanel dP = null;
        TreeNode[] nodes = devicePanelTreeModel.getPathToRoot(treeNode);
        if ((nodes == null) || (nodes.length < 2)) {
            return null;
        }
        int frameIndex = nodes[0].getIndex(nodes[1]);
        dP = drawingPanels[frameIndex];
        if ((nodes.length == 3) || (nodes.length == 2)) {
            return dP;
        }
        Shelf shelf = (Shelf) ((DefaultMutableTreeNode) nodes[2]).getUserObject();
        if (nodes[2].getIndex(nodes[3]) < shelf.getFrontChildCount()) {
            return dP;
        } else if ((nodes[2].getIndex(nodes[3]) < shelf.getRelatedTreeNode().getChildCount()) && shelf.isIsFacility()) {
            return dP;
        } else if (nodes[2].getIndex(nodes[3]) < shelf.getRelatedTreeNode().getChildCount()) {
            if (((BehindDrawingPanel) behindShelfDialog.getDrawingPanel()).getShelf() == shelf) {
                return (BehindDrawingPanel) behindShelfDialog.getDrawingPanel();
            }
            BehindDrawingPanel behind = new BehindDrawingPanel(shelf, this);
            behind.setFrontDrawingPanel(dP);
            return behind;
        } else {
            return null;
        }
    }

    /**
     * @param l - ActionListener
     */
    public synchronized void addBehidActionListener(ActionListener l) {
        // Adding and removing are synchronized on this panel together with getBehidListeners and
        // setOnBehindFrame. The ActionListener Class object is cached in a static field after the
        // first use.
        behidListeners.add(
            actionListenerClass == null ? (actionListenerClass = loadClass("java.awt.event.ActionListener"))
                                       : actionListenerClass, l);
    }

    /**
     * @param l - ActionListener
     */
    public synchronized void removeBehidActionListener(ActionListener l) {
        behidListeners.remove(
            actionListenerClass == null ? (actionListenerClass = loadClass("java.awt.event.ActionListener"))
                                       : actionListenerClass, l);
    }

    /**
     * @return eventListenerList
     */
    synchronized EventListenerList getBehidListeners() {
        // switchFrameDirection reads the listener count from here to decide whether shelves get
        // marked as on a behind frame.
        return this.behidListeners;
    }

	/**
	 * @param isBehind
	 */
	private synchronized void setOnBehindFrame(boolean isBehind, Frame frame) {
        // Sets the flag on each shelf directly under the frame; children that are not shelves are
        // left unchanged.
        for (int i = 0; i < frame.getRelatedTreeNode().getChildCount(); i++) {
            DevicePanelComponent equipment = (DevicePanelComponent) ((DefaultMutableTreeNode) frame.getRelatedTreeNode().getChildAt(i)).getUserObject();
            if (equipment instanceof Shelf) {
            	((Shelf)equipment).setOnBehindFrame(isBehind);
            }
        }
    }

    /**
     * Class keys cached lazily through loadClass and compared by identity when walking the
     * listener arrays.
     */
    static Class legendListenerClass;
    /**
     * Key for entries in behidListeners, filled on the first add or remove.
     */
    static Class actionListenerClass;

    /**
     * Determines the behavior of DevicePanel's Tab.
     * <p>
     * AssistantTabbedPaneUI extends BasicTabbedPaneUI to enable the row count can
     * be geted.
     * 
     * @see javax.swing.plaf.basic.BasicTabbedPaneUI
     */
    static class AssistantTabbedPaneUI extends BasicTabbedPaneUI {
        /**
         * if there is a tabs, the devicePanel must draw tabs in a dedicated
         * height.
         */
        int tabExtraHeight;
        /**
         * if there is a tabs, the tabs could be drawed in one line, or more
         */
        int rowCount;
        /**
         * Gives the layout access to the panel's configured size when rows are counted.
         */
        private final DevicePanel devicePanel;

        /**
         * @param panel default constructor
         */
        AssistantTabbedPaneUI(DevicePanel panel) {
            // This UI is never installed on the tab pane. It borrows the panel's tab pane and runs
            // the layout calculation once. Zero tab insets leave calculateTabWidth without inset
            // padding. The tab pane must exist, which getExtraHeight checks before building it.
            super();
            this.devicePanel = panel;
            tabExtraHeight = 0;
            rowCount = 0;
            tabPane = this.devicePanel.drawingComponentTabbedPane;
            tabInsets = new Insets(0, 0, 0, 0);
            AssistantTabbedPaneLayout layout = new AssistantTabbedPaneLayout(this);
            layout.calculate();
        }

        int getTabExtraHeight() {
            return tabExtraHeight;
        }

        int getRowCount() {
            return rowCount;
        }

        /**
         * @param placement
         * @return the positon to draw the tab
         */
        protected Insets getTabAreaInsets(int placement) {
            // Zero tab-area insets keep calculateTabAreaHeight from adding anything beyond the tab
            // rows.
            return new Insets(0, 0, 0, 0);
        }

        /**
         * <code>AssistantTabbedPaneUI LayoutManager</code>, do the same layout things as super
         * <code>TabbedPaneLayout</code>.
         */
        static class AssistantTabbedPaneLayout extends TabbedPaneLayout {
            private final AssistantTabbedPaneUI ui;

            /**
             * @param tui default constructor
             */
            AssistantTabbedPaneLayout(AssistantTabbedPaneUI tui) {
                // TabbedPaneLayout is an inner class of BasicTabbedPaneUI, so tui.super() makes
                // the given UI this layout's enclosing instance.
                tui.super();
                this.ui = tui;
            }

            /**
             * Counts the tab rows for the panel width and the height of the
             * tab area.
             */
            void calculate() {
                // Rows are counted for tabs placed at the top, whatever placement the tab pane
                // actually uses.
                int tabPlacement = JTabbedPane.TOP;

                Dimension devicePanelPreferredSize = ui.devicePanel.devicePanelTreeModel.getConfigureUtilities()
                    .getPanelSize();
                int dpWidth = devicePanelPreferredSize.width;
                FontMetrics metrics = ui.getFontMetrics();
                int tabCount = ui.tabPane.getTabCount();

                int rows = 0;

                ui.tabExtraHeight = 0;
                ui.rowCount = 0;

                // Wraps rows greedily. Tab widths add up, and a new row starts when the next tab
                // would exceed the panel width on a row that is not empty. For example, with a
                // width of 300 and tabs of 120, 120 and 120, the third wraps and gives 2 rows. A
                // tab wider than the panel still fits on an empty row.
                if (tabCount > 0) {
                    rows = 1;
                    ui.rowCount = rows;

                    /*
                     * 1st: get a maximum tab height
                     */
                    int tabWidth = 0;
                    // The tallest tab height and the final row count feed calculateTabAreaHeight,
                    // which becomes tabExtraHeight.
                    int maxTabHeight = ui.calculateMaxTabHeight(tabPlacement);

                    /*
                     * 2nd: calculate a tab number for one line
                     */
                    for (int i = 0; i < tabCount; i++) {
                        int tabTitleWidth = ui.calculateTabWidth(tabPlacement, i, metrics);
                        if (tabWidth != 0 && tabWidth + tabTitleWidth > dpWidth) {
                            rows++;
                            ui.rowCount = rows;
                            tabWidth = 0;
                        }
                        tabWidth += tabTitleWidth;
                    }

                    /*
                     * calculate the tab extra height
                     */
                    ui.tabExtraHeight = ui.calculateTabAreaHeight(tabPlacement, rows, maxTabHeight);
                }
            }
        }

    }

    /**
     * Shared by the tab pane and the legend. Focus gained on either is passed to the visible
     * drawing panel, which is the selected tab's panel or else the only panel.
     */
    class FocusHandler extends FocusAdapter {
        private final DevicePanel devicePanel;

        /**
         * @param panel - DevicePanel 
         */
        FocusHandler(DevicePanel panel) {
            this.devicePanel = panel;
        }

        /**
         * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
         */
        public void focusGained(FocusEvent e) {
            if (devicePanel.drawingComponentTabbedPane != null) {
                devicePanel.getCurrentDrawingPanelFromTabPane().requestFocus();
            } else {
                devicePanel.drawingPanels[0].requestFocus();
            }
        }
    }

    /**
     * On a tab change it hides both dialogs and asks the newly selected tab's panel to
     * repaintAgain.
     */
    class ChangeHandler implements ChangeListener {
        /**
         * @param e - ChangeEvent
         * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
         */
        public void stateChanged(ChangeEvent e) {
            behindShelfDialog.setVisible(false);
            emulationalShelfDialog.setVisible(false);
            getCurrentDrawingPanelFromTabPane().repaintAgain();
        }
    }

    /**
     * MouseWheelHandler
     */
    class MouseWheelHandler implements MouseWheelListener {
        /**
         * scrollPanel
         */
        private JScrollPane scrollPanel = null;

        /**
         * @param jsp - JScrollPane
         */
        public MouseWheelHandler(JScrollPane jsp) {
            super();
            this.scrollPanel = jsp;
        }

        /**
         * @param e - MouseWheelEvent
         * @see java.awt.event.MouseWheelListener#mouseWheelMoved(java.awt.event.MouseWheelEvent)
         */
        public void mouseWheelMoved(MouseWheelEvent e) {
            // Forwards wheel events to the scroll pane's parent when wheel scrolling is off, or
            // when the view is no taller than the viewport, so an outer container receives them. A
            // taller view forwards nothing.
            if (!scrollPanel.isWheelScrollingEnabled()) {
                scrollPanel.getParent().dispatchEvent(e);
            } else {
                if (scrollPanel.getViewport().getView().getHeight() > scrollPanel.getViewport().getHeight()) {
                    // It means that the scrollPane is scrollable vertical.
                    return;
                } else {
                    scrollPanel.getParent().dispatchEvent(e);
                }
            }
        }
    }

    /**
     * State and alarm events share one redraw path; progress and temperature each have their own.
     */
    class ModelChangeHandler implements ModelChangeListener {
        /**
         * @param eqs - DevicePanelItem[]
         * @see com.huawei.iview.templates.devicepanel.model.ModelChangeListener#stateChanged(com.huawei.iview.templates.devicepanel.model.component.DevicePanelItem[])
         */
        public void stateChanged(DevicePanelItem[] eqs) {
            processStateAlarmChangedEvent(eqs);
        }

        /**
         * @param eqs - DevicePanelItem[]
         * @see com.huawei.iview.templates.devicepanel.model.ModelChangeListener#progressChanged(com.huawei.iview.templates.devicepanel.model.component.DevicePanelItem[])
         */
        public void progressChanged(DevicePanelItem[] eqs) {
            processProgressChangedEvent(eqs);
        }

        /**
         * @param eqs - DevicePanelItem[]
         * @see com.huawei.iview.templates.devicepanel.model.ModelChangeListener#alarmChanged(com.huawei.iview.templates.devicepanel.model.component.DevicePanelItem[])
         */
        public void alarmChanged(DevicePanelItem[] eqs) {
            processStateAlarmChangedEvent(eqs);
        }

        /**
         * @param eqs - DevicePanelItem[]
         * @see com.huawei.iview.templates.devicepanel.model.ModelChangeListener#temperatureChanged(com.huawei.iview.templates.devicepanel.model.component.DevicePanelItem[])
         */
        public void temperatureChanged(DevicePanelItem[] eqs) {
            processStateTemperatureChangedEvent(eqs);
        }

        /**
         * @param equipment - DevicePanelComponent
         * @param empty - Empty Component
         * @see com.huawei.iview.templates.devicepanel.model.ModelChangeListener#componentAdded(com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent,
         *      EmptyComponent)
         */
        public void componentAdded(DevicePanelComponent equipment, EmptyComponent empty) {
            // The parent is redrawn first, then the selection is adjusted. If the filled empty
            // slot was selected, the selection moves to the new equipment when it is selectable,
            // otherwise to its nearest selectable parent. It becomes null when that parent is the
            // equipment itself.
            DrawingPanel dp = processComponentAddedRemovedEvent(equipment);
            if (dp == null) {
                return;
            }
            if (dp.getSelectedComponent() == empty) {
                Graphics2D gg = dp.getDrawingGraphics();
                if (equipment.isSelectable()) {
                    dp.setSelectedComponent(equipment);
                    equipment.setIsSelected(true);
                    equipment.selectedShapedDraw(gg);
                } else {
                    DevicePanelComponent parent = equipment.getSelectableParentComponent();
                    if (parent == equipment) {
                        dp.setSelectedComponent(null);
                    } else {
                        dp.setSelectedComponent(parent);
                        parent.setIsSelected(true);
                        // In a behind panel a shelf's outline is drawn with its rear side enabled
                        // only for the draw call, then reset.
                        if (dp instanceof BehindDrawingPanel && (parent instanceof Shelf)) {
                            ((Shelf) parent).setBehindEnabled(true);
                            parent.selectedShapedDraw(gg);
                            ((Shelf) parent).setBehindEnabled(false);
                        } else {
                            parent.selectedShapedDraw(gg);
                        }
                    }
                }
                gg.dispose();
            }

            // If an empty slot is still selected and the next component is a card occupying two
            // slots, the slot is drawn unselected and the selection moves to that card.
            if (dp.selectedComponent instanceof EmptyComponent) {
                Graphics2D gg = dp.getDrawingGraphics();
                dp.currentComponent = dp.selectedComponent.getNextComponent();
                if (dp.currentComponent != null) {
                    if (dp.currentComponent instanceof Card) {
                        Card card = (Card) dp.currentComponent;
                        if (card.getOccupiedTwoSlots()) {
                            dp.selectedComponent.draw(gg);
                            dp.selectedComponent = card;
                            dp.selectedComponent.selectedShapedDraw(gg);
                        }
                    }
                }
                gg.dispose();
            }
            dp.repaint();
            // Focus is grabbed only while the parent is active, so work in the background does not
            // pull focus away.
            if (isParentActivated()) {
                dp.grabFocus();
            }
        }

        /**
         * @param equipment - DevicePanelComponent
         * @param empty - Empty Component
         * @see com.huawei.iview.templates.devicepanel.model.ModelChangeListener#componentRemoved(com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent,
         *      EmptyComponent)
         */
        public void componentRemoved(DevicePanelComponent equipment, EmptyComponent empty) {
            // The panel is located and the parent redrawn through the empty component that now
            // fills the slot. If the removed equipment was selected, the selection moves to that
            // empty slot or to its selectable parent.
            DrawingPanel dp = processComponentAddedRemovedEvent(empty);
            if (dp == null) {
                return;
            } else if (dp.getSelectedComponent() == equipment) {
                Graphics2D gg = dp.getDrawingGraphics();
                if (empty.isSelectable()) {
                    dp.setSelectedComponent(empty);
                    empty.setIsSelected(true);
                    empty.selectedShapedDraw(gg);
                } else {
                    DevicePanelComponent parent = empty.getSelectableParentComponent();
                    if (parent == empty) {
                        dp.setSelectedComponent(null);
                    } else {
                        dp.setSelectedComponent(parent);
                        parent.setIsSelected(true);
                        if (dp instanceof BehindDrawingPanel && (parent instanceof Shelf)) {
                            ((Shelf) parent).setBehindEnabled(true);
                            parent.selectedShapedDraw(gg);
                            ((Shelf) parent).setBehindEnabled(false);
                        } else {
                            parent.selectedShapedDraw(gg);
                        }
                    }
                }
                gg.dispose();
            }

            // Clears a selection whose component no longer has a tree node, so later outline
            // drawing skips it.
            if (dp.getSelectedComponent() != null) {
                if (dp.getSelectedComponent().getRelatedTreeNode() == null) {
                    dp.setSelectedComponent(null);
                }
            }
            // The behind dialog is hidden when the removed equipment is the shelf it shows.
            if (behindShelfDialog.isVisible()) {
                if (equipment instanceof Shelf) {
                    if (behindShelfDialog.getDrawingPanel().getContainer() == equipment) {
                        behindShelfDialog.setVisible(false);
                    }
                }
            }
            if (emulationalShelfDialog.isVisible()) {
                if (equipment instanceof Shelf) {
                    // The emulational dialog is left as it is.
                }
            }
            // The panel repaints after every removal, whether or not the selection changed.
            dp.repaint();
            if (isParentActivated()) {
                dp.grabFocus();
            }
        }

    }

    /**
     * @param className - String
     * @return class
     */
    static Class loadClass(String className) {
        // Wraps a missing class in NoClassDefFoundError, an Error, so the listener methods that
        // call this need no throws clause.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
