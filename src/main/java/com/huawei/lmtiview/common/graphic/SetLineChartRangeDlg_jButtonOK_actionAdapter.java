/*
 * Forwards the OK button's click on SetLineChartRangeDlg to jButtonOK_actionPerformed, which
 * validates the input and closes the dialog only when it is accepted.
 */
package com.huawei.lmtiview.common.graphic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetLineChartRangeDlg_jButtonOK_actionAdapter implements ActionListener
{
    SetLineChartRangeDlg adaptee;

    SetLineChartRangeDlg_jButtonOK_actionAdapter(SetLineChartRangeDlg adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jButtonOK_actionPerformed(e);
    }
}
