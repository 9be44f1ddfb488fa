/*
 * Runnable that ValidCharDocument.insertString queues when inserted text holds a character outside
 * the whitelist; it passes infos[2] to OptionPane.showErrorDialog, then sets isOk true.
 */
package com.huawei.iview.templates.textfield;

import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.OptionPane;

class ShowValidCharError implements Runnable
{
    private final ValidCharDocument document;
    ShowValidCharError(ValidCharDocument doc)
    {
        document = doc;
    }
    public void run()
    {
        OptionPane.showErrorDialog(document.component == null ? FrameworkUtilities.getMainFrame() : document.component, document.infos[2]);
        document.isOk = true;
    }
}
