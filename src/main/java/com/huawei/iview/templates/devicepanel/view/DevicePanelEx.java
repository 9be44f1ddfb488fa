package com.huawei.iview.templates.devicepanel.view;

import com.huawei.iview.templates.devicepanel.model.DevicePanelTreeModel;
import com.huawei.iview.templates.devicepanel.model.ModelRefreshListener;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;

import java.awt.Dimension;
import java.awt.Graphics2D;

import javax.swing.JFrame;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The class will let DevicePanel support resizable and refreshable.
 */
public class DevicePanelEx extends DevicePanel {

    /**
     * Registered on the model given to the constructor.
     */
    private ModelRefreshListener modelRefreshListener = new ModelRefreshHandler();

    private Dimension panelSize = null;

    /**
     * Constructs a DevicePanel with given size. Refresh is enabled.
     *
     * @param panelSize dimension of the DevicePanel
     */
    public DevicePanelEx(JFrame parent, DevicePanelTreeModel model, Dimension panelSize) {
        this(parent, model, panelSize, true);
    }

    /**
     * Constructs a DevicePanel with given size and isRefresh setting.
     * @param panelSize dimension of the DevicePanel
     * @param isRefresh if true, can refresh
     */
    public DevicePanelEx(JFrame parent, DevicePanelTreeModel model, Dimension panelSize,
                       boolean isRefresh) {
        super(parent, model, panelSize, true, isRefresh);
        this.panelSize = panelSize;

        devicePanelTreeModel.addModelRefreshListener(modelRefreshListener);
    }

    /**
     * Refreshes the whole graph with a new model.
     *
     * @param model a new device panel tree model
     */
    public void refreshModel(DevicePanelTreeModel model) {
        // A null model is rejected before any listener moves, so the old model stays in use.
        if (model == null) {
            throw new IllegalArgumentException("The device panel tree model is null");
        }

        // get all device panel component(that is Frame)
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
        // This check runs before the new model is registered and listening.
        int framesCount = root.getChildCount();
        if (framesCount < 1) {
            throw new IllegalArgumentException("Data Error : device panel tree model has no frame");
        }

        // remove the model change listeners from old model
        devicePanelTreeModel.removeModelChangeListener(modelChangeListener);
        devicePanelTreeModel.removeEmulationalListener(emulationalListener);
        // add the model change listeners to new model
        model.addModelChangeListener(modelChangeListener);
        model.addEmulationalListener(emulationalListener);

        // register the new model
        devicePanelTreeModel = model;

        // Child i is drawn on drawingPanels[i], so the new model must not have more frames than
        // there are drawing panels.
        for (int i = 0; i < framesCount; i++) {
            DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) root.getChildAt(i);
            // get logical component
            DevicePanelComponent frame = (DevicePanelComponent) treeNode.getUserObject();
            drawingPanels[i].reinit(frame, drawingPanels[i].devicePanel);

            Graphics2D g2d = drawingPanels[i].getDrawingGraphics();
            frame.draw(g2d); // let the logical component draw itself
            // Each frame's graphics are released right after it draws itself.
            g2d.dispose();

            drawingPanels[i].repaint();
        }

    }

    class ModelRefreshHandler implements ModelRefreshListener {

        public void modelRefresh(DevicePanelTreeModel newModel) {
            // set the size by which the map to resize
            newModel.getConfigureUtilities().setPanelSize(panelSize);
            // The constructor's size is applied to the new model, and the legend is refreshed,
            // before the panels are rebuilt.
            if (legendPanel != null) {
                legendPanel.refreshLegendPanel();
            }

            refreshModel(newModel);
        }
    }
}
