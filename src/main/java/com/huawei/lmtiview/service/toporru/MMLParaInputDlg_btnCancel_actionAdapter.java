/*
 * Passes each ActionEvent it receives straight to the TopoMMLParaInputDlg given at construction,
 * through its btnCancel_actionPerformed method, and keeps no other state.
 */
package com.huawei.lmtiview.service.toporru;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MMLParaInputDlg_btnCancel_actionAdapter implements ActionListener
{
    TopoMMLParaInputDlg adaptee;

    MMLParaInputDlg_btnCancel_actionAdapter(TopoMMLParaInputDlg adaptee_)
    {
        this.adaptee = adaptee_;
    }

    public void actionPerformed(ActionEvent e)
    {
        this.adaptee.btnCancel_actionPerformed(e);
    }
}
