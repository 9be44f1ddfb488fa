/*
 * Wraps a topology panel in a resizable, iconifiable and maximizable internal frame that is titled
 * from the panel and bound to the help key for the given element.
 */
package com.huawei.lmtiview.service.toporru;

import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.util.DebugTracer;

public class TopoRRUInternalFrame extends InternalFrame
{
    public TopoRRUInternalFrame( TopoRRUPanel topoRRUPanel, LmtNEInfo ne)
    {
        // With a null panel the frame is left empty and not made visible, and only the failure is
        // logged.
        if (topoRRUPanel != null)
        {
            ExHelpManager.getInstance().enableHelpKey(this, ne,
                    "LMT.Topo.Info");
            setTitle(topoRRUPanel.getDetailTitle());
            setSize(750, 300);
            this.getContentPane().add(topoRRUPanel, "Center");
            setResizable(true);
            setIconifiable(true);
            setMaximizable(true);
            setVisible(true);
        }
        else
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRUInternalFrame", "TopoRRUInternalFrame()", "Create panel failed!");
        }
    }
}
