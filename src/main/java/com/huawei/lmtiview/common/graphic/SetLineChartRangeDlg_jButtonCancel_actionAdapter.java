/*
 * Forwards the Cancel button's click on SetLineChartRangeDlg to jButtonCancel_actionPerformed,
 * which disposes the dialog and leaves the range values unchanged.
 */
package com.huawei.lmtiview.common.graphic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetLineChartRangeDlg_jButtonCancel_actionAdapter implements ActionListener
{
    SetLineChartRangeDlg adaptee;

    SetLineChartRangeDlg_jButtonCancel_actionAdapter(SetLineChartRangeDlg adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jButtonCancel_actionPerformed(e);
    }
}
