/*
 * Runnable that ValidCharDocument.remove queues when the remaining text would hold three
 * backslashes in a row; it shows infos[3], then sets the document's isOk true.
 */
package com.huawei.iview.templates.textfield;

import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.OptionPane;

class ShowRemoveTripleBackslashError implements Runnable
{
    private final ValidCharDocument document;
    ShowRemoveTripleBackslashError(ValidCharDocument doc)
    {
        document = doc;
    }
    public void run()
    {
        OptionPane.showErrorDialog(document.component == null ? FrameworkUtilities.getMainFrame() : document.component, document.infos[3]);
        document.isOk = true;
    }
}
