package com.huawei.ilmt.service.trace.traceui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu action that sets the overload dialog flag for the adaptor's current task number. It uses
 * the selected state of overloadControlItem as read when the event fires.
 */
class NodeB_InnerTrcPanelAdaptor$PopupPanel$8 implements ActionListener
{
    /**
     * Panel through whose adaptor the task manager, task number and overload item are reached.
     */
    private final NodeB_InnerTrcPanelAdaptor.PopupPanel panel;

    NodeB_InnerTrcPanelAdaptor$PopupPanel$8( NodeB_InnerTrcPanelAdaptor.PopupPanel panel,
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
        panel.adaptor.taskMgr.setTraceTaskShowOverloadDlgFlg( panel.adaptor.trcTaskStruct.iTaskNo,
                panel.adaptor.overloadControlItem.isSelected() );
    }

}
