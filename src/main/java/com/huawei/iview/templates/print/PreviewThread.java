/*
 * Opens the print preview from a background thread. With zero pages it posts an error notice to
 * the event thread. Otherwise it closes any visible preview held in PrintSupportor's shared field
 * and shows a new PreviewDialog for the pageable.
 */
package com.huawei.iview.templates.print;

import java.awt.print.Pageable;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

class PreviewThread extends Thread {
    static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.templates.print.Res");
    JFrame mainFrame = null;
    private Pageable pageable = null;

    PreviewThread(JFrame mainFrame, Pageable pageable){
        this.mainFrame = mainFrame;
        this.pageable = pageable;
    }

    public void run(){
        if (this.pageable.getNumberOfPages() == 0) {
            SwingUtilities.invokeLater(new EmptyPageNotifier(this));
        } else {
            // Close an opened dialog before open another one.
            if ((PrintSupportor.previewDialog != null)
                    && (PrintSupportor.previewDialog.isVisible())) {
                PrintSupportor.previewDialog.closeWindow();
            }
            PrintSupportor.previewDialog = new PreviewDialog(this.mainFrame,pageable);
            // The dialog is modal, so this call blocks this thread until the preview closes.
            PrintSupportor.previewDialog.setVisible(true);
        }
    }
}
