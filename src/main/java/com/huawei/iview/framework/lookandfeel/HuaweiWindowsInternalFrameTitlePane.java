package com.huawei.iview.framework.lookandfeel;

import com.huawei.iview.util.DebugTracer;
import com.sun.java.swing.plaf.windows.WindowsInternalFrameTitlePane;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JInternalFrame;

/**
 * hw specific internal frame title pane.
 */
public class HuaweiWindowsInternalFrameTitlePane extends WindowsInternalFrameTitlePane {
    /**
     * Creates HuaweiWindowsInternalFrameTitlePane.
     * @param frame JInternalFrame
     */
    public HuaweiWindowsInternalFrameTitlePane(JInternalFrame frame) {
        super(frame);
    }

    /**
     * Installs the appropriate Listeneres onto the TitlePane.
     */
    @Override
    protected void createButtons() {
        // super first, because the buttons must exist before listeners can be attached to them.
        super.createButtons();

        // One adapter is shared by all three buttons. Pressing any of them selects the frame
        // first, and a vetoed selection is only traced.
        MouseAdapter mouseAdapter = new MouseAdapter() {
            /**
             * Invoked when the mouse has been pressed on a component.
             * @param e MouseEvent
             */
            @Override
            public void mousePressed(MouseEvent e) {
                try {
                    // set the focus to this internal frame
                    frame.setSelected(true);
                } catch (PropertyVetoException exception) {
                    DebugTracer.trace(exception);
                }
            }
        };

        closeButton.addMouseListener(mouseAdapter);
        iconButton.addMouseListener(mouseAdapter);
        maxButton.addMouseListener(mouseAdapter);
    }

    /**
     * Returns the close button
     * @return close button
     */
    public JButton getCloseButton() {
        // Exposes the inherited close button.
        return closeButton;
    }
}
