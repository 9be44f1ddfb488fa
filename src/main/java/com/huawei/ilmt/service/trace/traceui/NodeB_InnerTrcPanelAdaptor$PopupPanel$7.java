package com.huawei.ilmt.service.trace.traceui;

import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.OptionPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Menu action that clears the adaptor's trace messages after a yes/no confirmation. The
 * confirmation text comes from the adaptor's traceDlgRes strings.
 */
class NodeB_InnerTrcPanelAdaptor$PopupPanel$7 implements ActionListener
{

    private final NodeB_InnerTrcPanelAdaptor.PopupPanel panel;

    NodeB_InnerTrcPanelAdaptor$PopupPanel$7( NodeB_InnerTrcPanelAdaptor.PopupPanel panel,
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
        // Only a non-empty table brings up the prompt. Answering No or closing the prompt leaves
        // the messages in place. An empty table disables the clear item without asking.
        if( panel.adaptor.msgTable.getRowCount()>0 )
        {
            int iOption=OptionPane.showConfirmDialog( FrameworkUtilities.getMainFrame(),
                    panel.adaptor.traceDlgRes.getString( "strClearMsg" ),
                    panel.adaptor.traceDlgRes.getString( "strClearTitle" ), JOptionPane.YES_NO_OPTION );
            if( iOption==JOptionPane.YES_OPTION )
            {
                panel.adaptor.clearMsg();
            }
        }
        else
        {
            panel.adaptor.clearMsgItem.setEnabled( false );
        }
    }

}
