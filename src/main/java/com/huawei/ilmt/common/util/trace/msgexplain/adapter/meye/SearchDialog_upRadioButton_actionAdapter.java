/*
 * Passes each ActionEvent, unchanged, to upRadioButton_actionPerformed on the SearchDialog given
 * to the constructor.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.adapter.meye;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchDialog_upRadioButton_actionAdapter implements ActionListener
{
    SearchDialog adaptee;

    SearchDialog_upRadioButton_actionAdapter( SearchDialog adaptee )
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed( ActionEvent e )
    {
        adaptee.upRadioButton_actionPerformed( e );
    }

}
