/*
 * Runnable that shows a modal error dialog over the preview thread's main frame, with the
 * localized EmptyPage message and Error title from PreviewThread's resource bundle.
 */
package com.huawei.iview.templates.print;

import com.huawei.iview.util.OptionPane;

import javax.swing.JOptionPane;

class EmptyPageNotifier implements Runnable{
    private final PreviewThread thread;

    EmptyPageNotifier(PreviewThread thread) {
        this.thread = thread;
    }

    public void run() {
        OptionPane.showMessageDialog(thread.mainFrame, PreviewThread.res.getString("EmptyPage"), PreviewThread.res.getString("Error"), JOptionPane.ERROR_MESSAGE);
    }
}
