package com.huawei.iview.templates.devicepanel.view;

import com.huawei.iview.templates.devicepanel.model.DevicePanelTreeModel;
import com.huawei.iview.templates.devicepanel.model.PopupMenuAuthorization;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * The custom dialog shows a map of a Device.
 */
public class DevicePanelDialog extends JDialog {

    private DevicePanel devicePanel = null;

    /**
     * Listeners are kept in fields so windowClosing removes the same instances it added.
     */
    private WindowListener windowListener = new WindowHandler(this);

    private LegendListener legendListener = new LegendHandler();

    private ComponentListener componentListener = new ComponentHandler();

    private ResPropertiesBundle res = ResPropertiesBundle.getInstance();

    /**
     * Returns the device panel.
     *
     * @return the device panel, which this dialog shows.
     */
    public DevicePanel getDevicePanel() {
        return this.devicePanel;
    }

    /**
     * The dialog is sized and shown before the constructor returns, so callers set the clickable
     * and authorization on a visible dialog.
     */
    public DevicePanelDialog(JFrame parent, DevicePanelTreeModel model) {
        super(parent, ResPropertiesBundle.getInstance().getString("DeviceTitle"));
        getContentPane().setLayout(new BorderLayout());
        devicePanel = new DevicePanel(parent, model);
        getContentPane().add(devicePanel, BorderLayout.CENTER);
        addWindowListener(windowListener);
        addComponentListener(componentListener);
        devicePanel.addLegendListener(legendListener);

        decideSize();
        setVisible(true);
    }

    /**
     * Returns the customized popup menu authorization.
     *
     * @return the customized popup menu authorization
     */
    public PopupMenuAuthorization getPopupMenuAuthorization() {
        return devicePanel.getPopupMenuAuthorization();
    }

    /**
     * Sets the customized popup menu authorization.
     */
    public void setPopupMenuAuthorization(PopupMenuAuthorization popupMenuAuthorization) {
        devicePanel.setPopupMenuAuthorization(popupMenuAuthorization);
    }

    /**
     * Returns the customized clickable callback registered through
     * <code>setClickable(Clickable)</code>.
     *
     * @return the customized clickable callback
     */
    public Clickable getClickable() {
        return devicePanel.getClickable();
    }

    /**
     * Sets a callback for click events on the graph.
     */
    public void setClickable(Clickable clickable) {
        devicePanel.setClickable(clickable);
    }

    /**
     * Refreshes all the graph with a new model.
     *
     * @param model a new device panel tree model
     */
    public void refreshModel(DevicePanelTreeModel model) {
        devicePanel.refreshModel(model);
    }

    /**
     * Gets the currently selected device component.
     */
    public DevicePanelComponent getCurrentSelectedComponent() {
        return devicePanel.getCurrentSelectedComponent();
    }

    //---------------------------------------------------
    // The window handler class.
    //---------------------------------------------------
    private static class WindowHandler extends WindowAdapter {

        /**
         * Static handler that calls back into the dialog it was given.
         */
        private final DevicePanelDialog dialog;

        private WindowHandler(DevicePanelDialog dialog) {
            this.dialog = dialog;
        }

        public void windowClosing(WindowEvent we) {
            dialog.windowClosing();
        }
    }

    /**
     * Listeners are removed before the panel is ended and the dialog disposed. The dialog cannot
     * be reused after this.
     */
    public void windowClosing() {
        removeWindowListener(windowListener);
        removeComponentListener(componentListener);
        devicePanel.removeLegendListener(legendListener);

        windowListener = null;
        componentListener = null;
        legendListener = null;

        this.removeAll();
        devicePanel.endTask();
        dispose();
    }

    private void decideSize() {
        Dimension size = devicePanel.getModel().getConfigureUtilities().getPanelSize();
        // Width gets 34 extra and height 28. Example: a 600x400 panel gives a 634x428 dialog.
        this.setSize(size.width + 20 + 14, size.height + 28);
    }

    private class LegendHandler implements LegendListener {

        /**
         * pos is ignored here; only the legend's visibility changes.
         */
        public void legendExpanding(int pos) {
            devicePanel.legendPanel.setVisible(true);
        }

        public void legendClosing(int pos) {
            devicePanel.legendPanel.setVisible(false);
        }

    }

    private class ComponentHandler extends ComponentAdapter {

        /**
         * Resizing has no effect; the listener only exists to be added and removed.
         */
        public void componentResized(ComponentEvent ce) {
        }
    }

}
