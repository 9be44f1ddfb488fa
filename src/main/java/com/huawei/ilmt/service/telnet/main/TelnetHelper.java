/*
 * Drives one telnet session for a network element and keeps its connection state for the title of
 * the hosting frame. startTelnetServer must run first: it builds the communication object, the
 * telnet manager and the popup menu manager, adds the panel to the frame unless running embedded,
 * and connects to the element's IP. State 1 means connected, 2 connecting and 3 disconnected, and
 * each change through notifyTelnetStateChange updates the frame title. The interruption and
 * recovery callbacks map to stop and restart, and clear detaches the popup menu manager.
 */
package com.huawei.ilmt.service.telnet.main;

import com.huawei.ilmt.common.telnet.util.TelnetConstant;
import com.huawei.ilmt.extern.common.telnet.TelnetCommImpl;
import com.huawei.ilmt.extern.common.telnet.TelnetCommInterface;
import com.huawei.ilmt.extern.common.telnet.TelnetManager;
import com.huawei.ilmt.extern.common.telnet.TelnetStateInterface;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.service.telnet.TelnetPopupMenuManager;
import com.huawei.ilmt.service.telnet.frame.TelnetInternalFrame;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.util.DebugTracer;

import java.io.IOException;

import javax.swing.JPanel;

public class TelnetHelper implements TelnetStateInterface
{
    
    private TelnetPopupMenuManager telnetPopupMenuManager = null ; 
    
    /**
     * Holds -1 until the first state change. Only notifyTelnetStateChange writes it, under this
     * object's lock, and the synchronized getter reads it under the same lock.
     */
    private int telnetState = -1;
    
    private LmtNEInfo lmtNEInfo = null;
    
    private TelnetManager telnetManager = null;
    
    private String host = null;
    
    /**
     * Every connect made by startTelnetServer goes to this port on the element's IP.
     */
    private static final short PORT = 6006;
    
    private TelnetInternalFrame internalFrame = null;
    
    private TelnetCommImpl telnetCommImpl = null;

	private LmtResourceBundle res = null;
    
    private TelnetModule module = null;

    public TelnetHelper( TelnetModule module      ,  LmtNEInfo lmtNEInfo )
    {
        this.module = module;
        this.lmtNEInfo = lmtNEInfo;
        this.res = LmtResourceBundle.getLmtResBundle( TelnetConstant.RES_PATH );
    }

    public JPanel getTelnetPanel()
    {
        // Returns null until startTelnetServer has created the manager.
        if ( null != telnetManager )
        {
            return telnetManager.getTelnetPanel();
        }
        return null;
    }
    
    public void startTelnetServer()
    {
        debug( "startTelnetServer()", "startTelnetServer" );

        host = lmtNEInfo.strNeIP ;
		// The frame is obtained from the module for this element, and the communication object
		// gets this helper as its state listener.
		internalFrame = module.getTelnetInternalFrame(lmtNEInfo) ;
		telnetCommImpl = new TelnetCommImpl(lmtNEInfo, this , internalFrame ,res);

        telnetManager = new TelnetManager( telnetCommImpl );
        telnetPopupMenuManager = new TelnetPopupMenuManager( lmtNEInfo , telnetManager );
        // In embedded mode the panel is not placed in the frame, but callers can still fetch it
        // through getTelnetPanel.
        if ( !ConfUtil.isRunEmbeded() )
        {
            internalFrame.addServicePanel( telnetManager.getTelnetPanel() );
        }

        // The state moves to connecting only if it is not already there, which avoids a redundant
        // title update.
        if ( 2 != getTelnetState( telnetCommImpl ) )
        {
            notifyTelnetStateChange( telnetCommImpl, 2 );
        }

        try
        {
            telnetManager.connect( host, PORT );
        }
        catch ( IOException e )
        {
            debug( "startTelnetServer()", "startTelnetServer failed." );
            // A failed connect is reported as disconnected (3), again skipping the update if that
            // is already the state.
            if ( 3 != getTelnetState( telnetCommImpl ) )
            {
                notifyTelnetStateChange( telnetCommImpl, 3 );
            }
        }
    }

    public void restartTelnetServer()
    {
        debug( "restartTelnetServer()", "restartTelnetServer" );
        // Unlike start, restart reports connecting unconditionally. It reuses the manager and
        // communication object created by startTelnetServer, so it must come after that call.
        notifyTelnetStateChange( telnetCommImpl, 2 );

        try
        {
            telnetManager.reconnect();
        }
        catch ( IOException e )
        {
            DebugTracer.trace( e );
            notifyTelnetStateChange( telnetCommImpl, 3 );
        }
    }

    public void stopTelnetServer()
    {
        debug( "stopTelnetServer()", "stopTelnetServer" );
        try
        {
            telnetManager.disconnect();
        }
        catch ( IOException e )
        {
            debug( "stopTelnetServer()", "stopTelnetServer exceptions." );
            // A failed disconnect also leaves the state at disconnected.
            if ( 3 != getTelnetState( telnetCommImpl ) )
            {
                notifyTelnetStateChange( telnetCommImpl, 3 );
            }
        }
    }

    /**
     * @see com.huawei.ilmt.extern.common.telnet.TelnetStateInterface#notifyTelnetStateChange(com.huawei.ilmt.extern.common.telnet.TelnetCommInterface,
     *      int)
     */
    public synchronized void notifyTelnetStateChange( TelnetCommInterface telnetComm, int state )
    {
        telnetState = state;
        switch ( state )
        {
        // The title text comes from resource bundle keys; if the frame is still null, only the
        // state field and the trace are updated.
        case 1:
        {
            if ( null != internalFrame )
            {
                internalFrame.updateTitle( res.getString( "telnetTitle" ) );
            }
            debug( "notifyTelnetStateChange()", "state: connected" );
            break;
        }
        case 2:
        {
            if ( null != internalFrame )
            {
                internalFrame.updateTitle( res.getString( "connectingTitle" ) );
            }
            debug( "notifyTelnetStateChange()", "state: connecting" );
            break;
        }
        case 3:
        {
            if ( null != internalFrame )
            {
                internalFrame.updateTitle( res.getString( "disconnectTitle" ) );
            }
            debug( "notifyTelnetStateChange()", "state: disconnected" );
            break;
        }
        // An unknown value is still stored in telnetState but is only traced, and the title stays
        // unchanged.
        default:
        {
            debug( "notifyTelnetStateChange()", 
                   new StringBuffer().append( "unknown state: " ).append( state ).toString() );
        }
        }
    }

    /**
     * @see com.huawei.ilmt.extern.common.telnet.TelnetStateInterface#getTelnetState(com.huawei.ilmt.extern.common.telnet.TelnetCommInterface)
     */
    public synchronized int getTelnetState( TelnetCommInterface telnetComm )
    {
        // The telnetComm argument is ignored, since each helper holds a single state.
        return telnetState;
    }

    /**
     * @see com.huawei.ilmt.extern.common.telnet.TelnetStateInterface#connectionInterrupted()
     */
    public void connectionInterrupted()
    {
        stopTelnetServer();
    }

    /**
     * @see com.huawei.ilmt.extern.common.telnet.TelnetStateInterface#connectionRecovered()
     */
    public void connectionRecovered()
    {
        restartTelnetServer();
    }
    
    public void clear()
    {
        if ( null != telnetManager )
        {
            // Only the popup menu manager is detached here; the connection itself stays as it is.
            telnetManager.removeDataChangeListener( telnetPopupMenuManager );
        }        
    }
    
    private void debug( String methodName, String msg )
    {
        DebugTracer.trace( DebugTracer.DEBUG_TRACE, "[telnet] TelnetHelper", methodName, msg );
    }
}
