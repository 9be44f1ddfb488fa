/*
 * Runnable that ValidCharDocument.insertString queues when an insert would exceed maxLength; it
 * shows infos[0], parented on the document's component or the main frame, then sets isOk.
 */
package com.huawei.iview.templates.textfield;

import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.OptionPane;

class ShowLengthError implements Runnable
{
    private final ValidCharDocument document;
    ShowLengthError(ValidCharDocument doc)
    {
        document = doc;
    }
    public void run()
    {
        OptionPane.showErrorDialog(document.component == null ? FrameworkUtilities.getMainFrame() : document.component, document.infos[0]);
        document.isOk = true;
    }
}
