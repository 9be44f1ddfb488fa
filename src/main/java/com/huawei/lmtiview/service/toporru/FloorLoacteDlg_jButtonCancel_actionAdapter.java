/*
 * Passes each ActionEvent it receives straight to the TopoFloorLoacteDlg given at construction,
 * through its jButtonCancel_actionPerformed method, and keeps no other state.
 */
package com.huawei.lmtiview.service.toporru;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FloorLoacteDlg_jButtonCancel_actionAdapter implements ActionListener
{
    TopoFloorLoacteDlg adaptee;

    FloorLoacteDlg_jButtonCancel_actionAdapter(TopoFloorLoacteDlg adaptee_)
    {
        this.adaptee = adaptee_;
    }

    public void actionPerformed(ActionEvent e)
    {
        this.adaptee.jButtonCancel_actionPerformed(e);
    }
}
