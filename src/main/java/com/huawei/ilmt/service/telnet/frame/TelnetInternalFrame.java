/*
 * Places a telnet service panel in the centre of an internal frame and lets callers change the
 * frame's title from any thread; the closed, activated and deactivated handlers do nothing.
 */
package com.huawei.ilmt.service.telnet.frame;

import com.huawei.iview.framework.windowmanagement.InternalFrame;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;

public class TelnetInternalFrame extends InternalFrame
{

    public void addServicePanel( JPanel telnetPanel ) {
        getContentPane().add( telnetPanel, BorderLayout.CENTER );
    }

    public void internalFrameClosed( InternalFrameEvent e )
    {

    }

    public void internalFrameActivated( InternalFrameEvent e )
    {
    }

    public void internalFrameDeactivated( InternalFrameEvent e )
    {
    }

    public synchronized void updateTitle( final String str )
    {
        // setTitle is deferred to the Swing event thread, so the new title appears some time after
        // this method returns, not immediately.
        SwingUtilities.invokeLater( new Runnable()
        {

            public void run()
            {
                setTitle( str );
            }
        } );
    }

}
