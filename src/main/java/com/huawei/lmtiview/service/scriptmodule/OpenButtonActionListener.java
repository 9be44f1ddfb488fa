/*
 * Lets the user pick a .pyc script and starts it through ManageDLLFile.callRunPycFun. The dialog
 * and run setup happen on a new thread, so the listener returns at once. The chosen path is stored
 * on the script module panel, read back for the run, then cleared. The main frame shows a busy
 * cursor from before the dialog until the path is reset.
 */
package com.huawei.lmtiview.service.scriptmodule;

import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.iview.util.OpenFileChooser;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

/**
 * OpenButtonActionListener.<br>
 */
class OpenButtonActionListener implements ActionListener {

    /**
     * actionPerformed.<br>
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        new Thread(new Runnable() {
                public void run() {

                    final JFrame MAINFRAME = ImapWorkbench.getInstance().getMainFrame();

                    ScreenToolKit.setComponentCursorBusy(MAINFRAME.getRootPane(), true);

                    OpenFileChooser fileCh = new OpenFileChooser();
                    // Turning off the accept-all filter leaves the .pyc filter below as the only
                    // choice in the dialog.
                    fileCh.setAcceptAllFileFilterUsed(false);
                    FileFilter filter = new FileFilter() {
                            public boolean accept(File f) {
                                // The name is lower-cased before the check, so "RUN.PYC" also
                                // matches. Directories pass so the user can navigate into them.
                                return (f.getName().toLowerCase().endsWith(".pyc")
                                    || f.isDirectory());
                            }
                            public String getDescription() {
                                return "Python Script (*.pyc)";
                            }
                        };
                    fileCh.setFileFilter(filter);
                    if (JFileChooser.APPROVE_OPTION
                        == fileCh.showOpenDialog(ScriptModuleUtilities.getScriptModulePanel())) {

                        // Drops the panel's tree path and tree selection before starting the
                        // script from a file picked outside the tree.
                        ScriptModuleUtilities.getScriptModulePanel().setSelectTreePath(null);
                        ScriptModuleUtilities.getScriptModulePanel().leftTreeclearSelection();

                        ScriptModuleUtilities.getScriptModulePanel().setStrUserSelectFile(
                            fileCh.getSelectedFile().getPath());

                        ManageDLLFile.getIns().callRunPycFun(
                            ScriptModuleUtilities.getScriptModulePanel().getStrUserSelectFile());
                    }

                    // Runs on both approve and cancel, so the stored path is reset and the cursor
                    // restored either way. An exception thrown above would skip both steps.
                    ScriptModuleUtilities.getScriptModulePanel().setStrUserSelectFile(null);
                    ScreenToolKit.setComponentCursorBusy(MAINFRAME.getRootPane(), false);
                }
            }).start();
    }

}
