/*
 * Keeps the preview dialog at least 800 pixels wide and 63 high; after each resize it raises any
 * dimension below its minimum, width first, then height.
 */
package com.huawei.iview.templates.print;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PreviewDialogSizeLimiter extends ComponentAdapter {
    private final PreviewDialog dialog;

    PreviewDialogSizeLimiter(PreviewDialog dialog) {
        this.dialog = dialog;
    }

    public void componentResized(ComponentEvent e) {
        if (dialog.getSize().width < 800) {
            dialog.setSize(800, dialog.getHeight());
        }
        if (dialog.getSize().height < 63) {
            dialog.setSize(dialog.getWidth(), 63);
        }
    }
}
