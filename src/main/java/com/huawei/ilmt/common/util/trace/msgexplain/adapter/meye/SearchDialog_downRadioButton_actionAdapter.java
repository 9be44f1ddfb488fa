/*
 * Forwards each ActionEvent it receives, unchanged, to downRadioButton_actionPerformed on the
 * SearchDialog given to the constructor.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.adapter.meye;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchDialog_downRadioButton_actionAdapter implements ActionListener
{
    /**
     * Set once by the constructor; if it is null, actionPerformed throws NullPointerException.
     */
    SearchDialog adaptee;

    SearchDialog_downRadioButton_actionAdapter( SearchDialog adaptee )
    {
        this.adaptee = adaptee;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed( ActionEvent e )
    {
        adaptee.downRadioButton_actionPerformed( e );
    }

}
