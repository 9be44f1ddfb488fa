/*
 * Runs a UDP listener thread bound to the loopback address. It reads short text commands, checks
 * and strips them through HelpManagerUtil, and then either acts on a control command or treats the
 * text as a help ID to show in the JavaHelp window. The constructor binds the socket and starts
 * the thread, whose loop blocks in receive until an error or an exit command ends it; close then
 * releases the socket and the timer. When the mainrun property is set, a timer counts three-second
 * ticks that each shake-hand command resets. It stops the server once the count passes 60. The
 * lock guards that count and serializes help display.
 */
package com.huawei.iview.util.helpmanagement;

import com.huawei.iview.templates.utils.timer.IviewTimerTask;
import com.huawei.iview.templates.utils.timer.IviewUtilTimer;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URL;

import javax.help.BadIDException;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.Map;
import javax.swing.SwingUtilities;

/**
 * UDP server that receives help IDs and commands and displays the help window
 */
public class HelpServer extends Thread
{
    private static HelpServer instance = null;
    
    /**
     * Datagrams longer than this are truncated by receive, so longer IDs arrive cut short.
     */
    private static final int BUFFER_LENGTH = 1024;
    
    private int port;

    private DatagramSocket server = null;

    /**
     * One packet is reused for every receive, so only the first getLength() bytes of its shared
     * array belong to the latest datagram.
     */
    private DatagramPacket buf = new DatagramPacket(new byte[BUFFER_LENGTH], BUFFER_LENGTH);

    // isFirstShowHelp set to true when HelpServer start.
    boolean isFirstShowHelp = true;

    // LOCK
    final Object lock = new Object();

    // ticks since the last shake-hand command
    transient int count = 0;

    // Timer
    private IviewUtilTimer timer = null;

    // interval is 3s
    private long INTERVAL = 3000;

    public HelpServer(int port) throws Exception {
        this(port, null);
    }

    public HelpServer(int port, String helpSetName) throws Exception {
        this.port = port;
        // Binding to loopback means only local processes can send commands, and a port already in
        // use makes the constructor throw before the thread starts.
        server = new DatagramSocket(port, InetAddress.getByName(null));
        // The thread is already listening before the start flag is set and before any initial help
        // is shown.
        start();
        HelpManager.getInstance().setStartFlg(true);

        if (helpSetName != null)
        {
            // Shows the given name as a help ID right away, through the same method that received
            // IDs use.
            displayHelp(helpSetName);
        }
    }

    public void close()
    {
        try
        {
            if (server != null)
            {
                // Closing the socket makes a receive blocked in the listener thread throw, which
                // ends its loop; a second call does nothing because both fields are nulled.
                server.close();
                server = null;
            }
            if (timer != null)
            {
                timer.cancel();
                timer = null;
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    public void run() {
        // The heartbeat watchdog runs only when mainrun is set. Otherwise the server lives until
        // an exit command, a socket error or, through the window listener, the help window
        // closing.
        if (System.getProperty("mainrun") != null)
        {
            // timer start
            startCountThread();
        }

        waitForClient();
    }

    /**
     * timer start
     */
    private void startCountThread()
    {
        timer = new IviewUtilTimer();
        // The task first fires after 3 s and then every 3 s, so 61 ticks, about 183 s without a
        // shake-hand command, stop the server.
        timer.schedule(new IviewTimerTask()
        {
            public void run()
            {
                synchronized (lock)
                {
                    count++;
                }
                if (count > 60)
                {
                    DebugTracer.trace(
                        DebugTracer.DEBUG_TRACE,
                        "HelpServer",
                        "startCountThread()",
                        "Shake hand error,HelpManager exit!");
                    HelpManager.stopHelpServer();
                }
            }
        }, INTERVAL, INTERVAL);
    }

    private void waitForClient() {
        String sID = "mainprogramexit";

        while (true) {
            try {
                // Blocks until a datagram arrives; any exception here, including one from the
                // socket being closed, leaves the loop through the catch below.
                server.receive(buf);
                byte[] data = buf.getData();

                String helpName = null;
                // Check valid of ID data
                if (HelpManagerUtil.getInstance().isValidId(data, buf.getLength())) {

                    // Filter for salt
                    sID = HelpManagerUtil.getInstance().filtSalt(data, buf.getLength());

                    // A newline in the filtered ID drops the packet with a warning instead of
                    // showing help.
                    if (sID.indexOf("\n") != -1) {

                        DebugTracer.traceWarning("breaked ID: " + sID);
                        continue;
                    }

                    // Only an exact match exits: the server is stopped and the method returns
                    // without reaching the close call at its end.
                    if ("mainprogramexit".equals(sID)) {
                        // mainprogramexit
                        HelpManager.stopHelpServer();
                        return;
                    }
                    else if (sID.startsWith("mainprogramexitwithconfirm")) {
                        // The text after the prefix is handed to HelpManager as the confirmation
                        // argument.
                        HelpManager.stopServerWithConfirm(sID.substring("mainprogramexitwithconfirm".length()));
                    }
                    else if (sID.startsWith("changehelpsetcommand")) {
                        // reload help ID resources and the help set
                        helpName = sID.substring("changehelpsetcommand".length());
                        
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "HelpServer","waitForClient()","Receive change helpSet command. HelpSetName=[" + helpName + "]");
                        // The help ID resources are reloaded before the help set itself, and then
                        // HelpManager is told the window is no longer displayed.
                        HelpManager.getInstance().reloadHelpIdRes(helpName);
                        
                        HelpManager.getInstance().loadHelpSet(helpName);
                        
                        HelpManager.getInstance().setDisplayed(false);
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "HelpServer","waitForClient()","helpFrame set visible is false!");
                        
                        continue;
                    }
                    else if (sID.startsWith("shakehandcommand")) {
                        // count value to zero
                        synchronized (lock) {
                            // Resetting under the lock pairs with the timer's increment, so the
                            // watchdog never reaches its limit while the client keeps sending
                            // shake-hand commands.
                            count = 0;
                        }
                        continue;
                    }
                }
                else {

                    // Invalid packets are logged as raw text, cut to the received length, and then
                    // skipped.
                    DebugTracer.traceWarning("Invalid ID: " + (new String(data, 0, buf.getLength())));
                    continue;
                }

                // getting a lock to display help
                DebugTracer.trace("displayHelp begin help id ＝" + sID);
                // Any ID not taken by a command prefix reaches here and is shown while holding the
                // lock.
                synchronized (lock) {
                    displayHelp(sID);
                }
                DebugTracer.trace("displayHelp end");
            }
            catch (Exception e) {
                DebugTracer.trace(e);
                // Any failure ends the listener for good, with no retry.
                break;
            }
        }
        DebugTracer.trace("HelpServer is closed");
        close();
    }

    private void displayHelp(String helpIdValue) {
        
        try {
            // inside the try: with no help set loaded there is no broker, and the server goes on
            final HelpBroker helpBroker = HelpManager.getInstance().getHelpBroker();
            HelpSet helpSet = helpBroker.getHelpSet();
            Map.ID id = null;
            String inFrameHelpPageID=null;
            // the anchor marker separates the help ID from an in-page anchor
            int posOfUrlFlag = helpIdValue.indexOf("ANCHOR200703130318");
            
            // For example, topicA followed by the marker and then sec2 becomes the ID topicA with
            // the anchor sec2.
            if(posOfUrlFlag>0){
                inFrameHelpPageID=helpIdValue.substring(posOfUrlFlag+"ANCHOR200703130318".length());
                helpIdValue = helpIdValue.substring(0, posOfUrlFlag);
            }

            if (posOfUrlFlag < 0)
            {
            // Without a marker, an unknown ID falls back to the help set's home ID. The error is
            // rethrown only when no home ID exists, and the outer catch then logs it.
            try
            {
                id = Map.ID.create(helpIdValue, helpSet);
            }
            catch (BadIDException ne)
            {
                id = helpSet.getHomeID();
                if (id == null)
                {
                    throw ne;
                }
            }
            helpBroker.setCurrentID(id);
                
            }else{
                
                try
                {
                // Maps the ID to its page URL and rebuilds it as protocol, colon, path, hash and
                // anchor, so file:/help/a.html with anchor sec2 becomes file:/help/a.html#sec2.
                // The host, port and query of the mapped URL are not carried over.
                URL helpUrl = Map.ID.create(
                    helpIdValue,
                    helpSet).getURL();
                
                StringBuffer newUrlValue = new StringBuffer();
                newUrlValue.append(helpUrl.getProtocol());
                newUrlValue.append(':');
                newUrlValue.append(helpUrl.getPath());
                newUrlValue.append('#');
                newUrlValue.append(inFrameHelpPageID);
                
                DebugTracer.trace("displayHelp: url = " + newUrlValue.toString());
                helpBroker.setCurrentURL(new URL(newUrlValue.toString()));
                

                }
                catch (BadIDException ne)
                {
                    // An unknown ID that has an anchor falls back to the home ID the same way and
                    // drops the anchor.
                    id = helpSet.getHomeID();
                    if (id == null)
                    {
                        throw ne;
                    }
                    helpBroker.setCurrentID(id);
                }
            }
            
            // IsDisplayed set to true
            // Display helpwindow by SwingUtilities
            SwingUtilities.invokeLater(new Runnable() {
                // Runs on the Swing event thread, which shows the window and, on the first display
                // only, attaches the close listener.
                public void run( )
                {
                    try
                    {
                        DebugTracer.trace("Help Frame is show.");
                        helpBroker.setDisplayed(
                            true);
                    }
                    catch (Throwable t)
                    {
                        DebugTracer.trace("An error occured at setDisplayed()");
                        DebugTracer.trace(t);
                    }
                    // This flag keeps the close listener from being added more than once, and it
                    // is read and set only on the event thread.
                    if (isFirstShowHelp == true)

                    {
                        // IViewHelpBroker mainWindow
                        ((IViewHelpBroker)helpBroker)
                            .getHelpWindow().addWindowListener(
                                new WindowAdapter()
                                {
                                    // Closing the window only hides it, so later IDs reuse the
                                    // same frame; when mainrun is unset, the server stops along
                                    // with the window.
                                    public void windowClosing( WindowEvent event )
                                    {
                                        // hide the frame
                                        ((IViewHelpBroker)helpBroker).getHelpWindow().hide();
                                        DebugTracer.trace("Help Frame is hide.");
                                        if (System.getProperty("mainrun") == null)
                                        {
                                            DebugTracer.trace("mainrun=null will stop server");                                             
                                            // without mainrun, stop Help Server
                                            HelpManager.stopHelpServer();
                                        }
                                    }

                                    // A disposed window is handled the same way as a closing one.
                                    public void windowClosed( WindowEvent event )
                                    {
                                        ((IViewHelpBroker) helpBroker).getHelpWindow().hide();
                                        if (System.getProperty("mainrun") == null)
                                        {
                                            // without mainrun, stop Help Server
                                            HelpManager.stopHelpServer();
                                        }
                                    }

                                });
                        isFirstShowHelp = false;
                    }
                }
            });

        }
        catch (Exception exp) {
            // Failures are logged and not rethrown, so one bad ID does not end the listener loop.
            DebugTracer.trace(exp);
        }
        catch (Throwable t)
        {
            DebugTracer.trace("An error occured at displayHelp()");
            DebugTracer.trace(t);
        }
    }

    public int getPort() {
        return port;
    }

    public static void main(String[] args) {
        try {
            // Listens on port 5555 until any byte arrives on standard input, then closes the
            // socket and timer.
            HelpServer server = new HelpServer(5555);
            System.in.read();
            server.close();
        }
        catch (Exception exp) {
            DebugTracer.trace(exp);
        }
    }
}
