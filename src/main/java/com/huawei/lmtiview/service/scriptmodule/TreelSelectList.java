package com.huawei.lmtiview.service.scriptmodule;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Selection listener of the script tree: the selected path becomes the panel's current path,
 * from which getRunFile finds the script to run.
 */
public class TreelSelectList implements TreeSelectionListener
{
    public void valueChanged(TreeSelectionEvent e)
    {
        ScriptModuleUtilities.getScriptModulePanel().setSelectTreePath(e.getNewLeadSelectionPath());
    }
}
