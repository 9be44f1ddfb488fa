/*
 * Routes the script output editor's pop-up menu commands to the panel's current editor. It
 * compares the event's action command against fixed strings.
 */
package com.huawei.lmtiview.service.scriptmodule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu actionPerformed listener, display every menu item's actionPerformed.
 */
public class MenuActionListener implements ActionListener {

    /**
     * Every button's actionPerformed this listener should really functioning.
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // The editor is only checked for null here. Each branch below fetches it again from the
        // panel rather than using this local.
        ScriptOutEditorCtr editor = ScriptModuleUtilities.getScriptModulePanel().getEditor();
        if (null == editor) {
            return;
        }
        String strCMD = e.getActionCommand();

        // Matching is exact and case-sensitive, including "autoScrillFlag" as written. Any other
        // command does nothing.
        if (strCMD.equals("clearContents")) {
            ScriptModuleUtilities.getScriptModulePanel().getEditor().clearContents();
        } else if (strCMD.equals("copy")) {
            ScriptModuleUtilities.getScriptModulePanel().getEditor().copy();
        } else if (strCMD.equals("selectAll")) {
            ScriptModuleUtilities.getScriptModulePanel().getEditor().selectAll();
        } else if (strCMD.equals("autoScrillFlag")) {
            // Reads the current auto-scroll flag and stores its negation, so each call toggles it.
            ScriptModuleUtilities.getScriptModulePanel().getEditor().setAutoScrollFlag(
                    !ScriptModuleUtilities.getScriptModulePanel().getEditor().getAutoScrollFlag());
        } else if (strCMD.equals("SaveAs")) {
            // The target file comes from a file chooser before saveAs runs. The editor's full text
            // is passed along with it.
            ScriptModuleUtilities.getScriptModulePanel().getEditor().saveAs(
                    PublicFun.getFileFromFileChooser()
                    , ScriptModuleUtilities.getScriptModulePanel().getEditor().getText());
        } else if (strCMD.equals("Redirection")) {
            ScriptModuleUtilities.getScriptModulePanel().getEditor().manageRedirection();
        }
    }
}
