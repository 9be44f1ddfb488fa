/*
 * Passes focus-gained events to findField_focusGained on the SearchDialog given to the
 * constructor.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.adapter.meye;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Because it extends FocusAdapter and overrides only focusGained, focus-lost events are ignored.
 */
final class SearchDialog_findField_focusAdapter extends FocusAdapter
{
    SearchDialog adaptee;

    SearchDialog_findField_focusAdapter( SearchDialog adaptee )
    {
        this.adaptee = adaptee;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.FocusAdapter#focusGained(java.awt.event.FocusEvent)
     */
    @Override
    public void focusGained( FocusEvent e )
    {
        adaptee.findField_focusGained( e );
    }

}
