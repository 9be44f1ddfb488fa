/*
 * Runnable that ValidCharDocument.remove queues when a double backslash would start at index 2 or
 * later; it passes infos[3] to OptionPane.showErrorDialog, then sets isOk.
 */
package com.huawei.iview.templates.textfield;

import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.OptionPane;

class ShowRemoveSubstringBackslashError implements Runnable
{
    private final ValidCharDocument document;
    ShowRemoveSubstringBackslashError(ValidCharDocument doc)
    {
        document = doc;
    }
    public void run()
    {
        OptionPane.showErrorDialog(document.component == null ? FrameworkUtilities.getMainFrame() : document.component, document.infos[3]);
        document.isOk = true;
    }
}
