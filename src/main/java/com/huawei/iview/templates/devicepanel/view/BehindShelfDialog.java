/*
 * Non-resizable dialog that shows one BehindDrawingPanel at a time. The constructor builds a
 * placeholder panel around a 10x10 Shelf with empty component data, so setDrawingPanel always has
 * a previous panel to end. setDrawingPanel hides the dialog, ends the old panel, draws the new
 * panel's shelf in behind mode, sizes and centers the dialog, and shows it again. endTask releases
 * the references, ends the current panel and disposes the dialog.
 */
package com.huawei.iview.templates.devicepanel.view;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.Shelf;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.BorderLayout;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

class BehindShelfDialog extends JDialog {

    private DevicePanel devicePanel = null;

    private BehindDrawingPanel drawingPanel = null;

    private FrontDrawingPanel frontDrawingPanel = null;

    private ResPropertiesBundle res = ResPropertiesBundle.getInstance();

    FrontDrawingPanel getFrontDrawingPanel() {
        return frontDrawingPanel;
    }

    BehindShelfDialog(JFrame parent, DevicePanel devicePanel) {
        super(parent, ResPropertiesBundle.getInstance().getString("BehindTitle"));
        this.devicePanel = devicePanel;
        this.setResizable(false);
        this.getContentPane().setLayout(new BorderLayout());

        ComponentData cd = new ComponentData("", "", "", null);
        // Placeholder panel; it is only ended, never shown, when the first real panel is set.
        drawingPanel = new BehindDrawingPanel(new Shelf(cd, new Rectangle(0, 0, 10, 10)), devicePanel);

        this.setTitle(drawingPanel.getTitle() + "-" + res.getString("BehindTitle"));
    }

    void setDrawingPanel(BehindDrawingPanel drawingPanel) {
        // Hides the dialog before its content is swapped, so the change is not shown half done.
        this.setVisible(false);

        this.getContentPane().removeAll();
        this.drawingPanel.endTask();

        this.drawingPanel = drawingPanel;

        Graphics2D g2d = null;
        // getContainer must return a Shelf, or the cast throws ClassCastException.
        DevicePanelComponent shelf = (Shelf) drawingPanel.getContainer();
        // Behind mode is on only for this one draw and is switched off again before layout.
        shelf.setBehindEnabled(true);
        g2d = drawingPanel.getDrawingGraphics();
        shelf.draw(g2d);
        g2d.dispose();
        shelf.setBehindEnabled(false);
        this.getContentPane().add(drawingPanel, BorderLayout.CENTER);
        // Dialog size is the shelf size plus fixed margins. A 300x200 shelf gives a 308x228
        // dialog.
        this.setSize(shelf.getWidth() + 8, shelf.getHeight() + 28);
        this.setTitle(drawingPanel.getTitle() + "-" + res.getString("BehindTitle"));

        ScreenToolKit.centerLocateToScreen(this);

        // For a modal dialog, setVisible(true) blocks until it closes. Deferring it with
        // invokeLater lets setDrawingPanel return first.
        if (this.isModal()) {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    BehindShelfDialog.this.setVisible(true);
                }

            });
        }
        else {
            this.setVisible(true);
        }
    }

    void setFrontDrawingPanel(FrontDrawingPanel frontDrawingPanel) {
        this.frontDrawingPanel = frontDrawingPanel;
    }

    DrawingPanel getDrawingPanel() {
        return drawingPanel;
    }

    void endTask() {
        // Nulls devicePanel first, then ends the current panel (the placeholder if none was set)
        // before disposing.
        devicePanel = null;

        if (drawingPanel != null) {
            drawingPanel.endTask();
        }

        frontDrawingPanel = null;
        this.dispose();
    }

    /**
     * Only clears the current panel's references; the dialog itself is not disposed here.
     */
    public void windowClosing() {
        ((BehindDrawingPanel) this.getDrawingPanel()).clear();
    }
}
