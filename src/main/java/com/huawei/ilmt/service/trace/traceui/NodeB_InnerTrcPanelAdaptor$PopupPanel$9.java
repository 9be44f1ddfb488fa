/*
 * Menu action that calls closeAllSameTask on the panel's adaptor and ignores the event's details.
 */
package com.huawei.ilmt.service.trace.traceui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NodeB_InnerTrcPanelAdaptor$PopupPanel$9 implements ActionListener
{
    /**
     * Panel whose adaptor receives the call; it is assigned once in the constructor.
     */
    private final NodeB_InnerTrcPanelAdaptor.PopupPanel panel;

    NodeB_InnerTrcPanelAdaptor$PopupPanel$9( NodeB_InnerTrcPanelAdaptor.PopupPanel panel )
    {
        this.panel=panel;
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed( ActionEvent e )
    {
        panel.adaptor.closeAllSameTask();
    }

}
