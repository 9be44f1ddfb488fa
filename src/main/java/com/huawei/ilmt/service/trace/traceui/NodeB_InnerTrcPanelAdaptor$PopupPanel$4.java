/*
 * Menu action that calls saveTrcMsg on the panel's adaptor with true and the adaptor's message
 * table. The E shortcut in the key listener makes the same call only when the table has rows.
 */
package com.huawei.ilmt.service.trace.traceui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NodeB_InnerTrcPanelAdaptor$PopupPanel$4 implements ActionListener
{
    /**
     * Panel through whose adaptor field the call is made.
     */
    private final NodeB_InnerTrcPanelAdaptor.PopupPanel panel;

    NodeB_InnerTrcPanelAdaptor$PopupPanel$4( NodeB_InnerTrcPanelAdaptor.PopupPanel panel,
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
        panel.adaptor.saveTrcMsg( true, panel.adaptor.msgTable );
    }

}
