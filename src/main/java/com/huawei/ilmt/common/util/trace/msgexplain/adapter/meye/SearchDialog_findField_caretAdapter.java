/*
 * Passes each CaretEvent, unchanged, to findField_caretUpdate on the SearchDialog given to the
 * constructor.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.adapter.meye;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

final class SearchDialog_findField_caretAdapter implements CaretListener
{
    /**
     * Set once by the constructor; if it is null, caretUpdate throws NullPointerException.
     */
    SearchDialog adaptee;

    SearchDialog_findField_caretAdapter( SearchDialog adaptee )
    {
        this.adaptee = adaptee;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.event.CaretListener#caretUpdate(javax.swing.event.CaretEvent)
     */
    @Override
    public void caretUpdate( CaretEvent e )
    {
        adaptee.findField_caretUpdate( e );
    }

}
