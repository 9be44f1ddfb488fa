package com.huawei.lmtiview.service.scriptmodule;

import com.huawei.iview.framework.windowmanagement.InternalFrame;

import java.awt.BorderLayout;

/**
 * The internal frame of the python script module, holding the ScriptModulePanel. The module keeps
 * one frame and registers it again each time the window is opened.
 */
public class ScriptmoduleInternalFrame extends InternalFrame
{
    private ScriptModulePanel panel = null;

    public ScriptmoduleInternalFrame(ScriptModulePanel panel)
    {
        this.panel = panel;
        setTitle(panel.getDetailTitle());
        getContentPane().add(panel, BorderLayout.CENTER);
    }

    /**
     * Closes the panel (stops its scripts and tells the NE) and disposes the frame.
     */
    public void close()
    {
        if (null != panel)
        {
            panel.close();
            panel = null;
        }
        dispose();
    }
}
