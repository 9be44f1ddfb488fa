/*
 * Runnable that ValidCharDocument.insertString queues when inserted text holds a blacklisted
 * character; it passes infos[1] to OptionPane.showErrorDialog, then sets the document's isOk true.
 */
package com.huawei.iview.templates.textfield;

import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.OptionPane;

class ShowInvalidCharError implements Runnable
{
    private final ValidCharDocument document;
    ShowInvalidCharError(ValidCharDocument doc)
    {
        document = doc;
    }
    public void run()
    {
        OptionPane.showErrorDialog(document.component == null ? FrameworkUtilities.getMainFrame() : document.component, document.infos[1]);
        document.isOk = true;
    }
}
