/*
 * Menu action that calls saveTrcMsg on the panel's adaptor with false and the adaptor's message
 * table, the same call the G shortcut makes.
 */
package com.huawei.ilmt.service.trace.traceui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NodeB_InnerTrcPanelAdaptor$PopupPanel$5 implements ActionListener
{
    /**
     * Panel through whose adaptor field the call is made.
     */
    private final NodeB_InnerTrcPanelAdaptor.PopupPanel panel;

    NodeB_InnerTrcPanelAdaptor$PopupPanel$5( NodeB_InnerTrcPanelAdaptor.PopupPanel panel,
            NodeB_InnerTrcPanelAdaptor adaptor )
    {
        this.panel=panel;
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed( ActionEvent e )
    {
        panel.adaptor.saveTrcMsg( false, panel.adaptor.msgTable );
    }

}
