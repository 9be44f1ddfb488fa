/*
 * Runs the help system as a UDP server on a local port: startup binds the socket, shows the help
 * ID from system properties, writes a status to the port file and starts a receive thread. Each
 * accepted datagram is a salted line that either resets the handshake counter, exits the process,
 * switches the help set or names a help ID to display, and the work is passed on to an
 * LmtHelpProcess. With the mainrun property set, a timer exits the process when handshakes stop. A
 * shutdown hook tears everything down, so each System.exit after startup also closes the socket
 * and the frame.
 */
package com.huawei.help.adapter;

import com.huawei.help.common.DebugTools;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Timer;
import java.util.TimerTask;

class LmtHelpServer {

    private IHelpProcess helpProcess;

    /**
     * Timer ticks since the last handshake; written by both the timer thread and the receive
     * thread, always under lock.
     */
    private transient int count;

    private int port;

    /**
     * Guards count and also wraps each displayHelp call in the receive thread.
     */
    private Object lock = new Object();

    private DatagramSocket server;

    private Timer timer;

    private static final int MESSAGE_BUFFER_LENGTH = 512;

    /**
     * One packet reused for every receive; its 512-byte buffer bounds the message length.
     */
    private DatagramPacket buf;

    /**
     * Cleared when startup fails after writing the error status, so the port file keeps that
     * status for the client instead of being deleted on exit.
     */
    private boolean deletePortFileOnExit = true;

    LmtHelpServer() throws SocketException {
        DebugTools.writeLog(1, "LmtHelpServer",
                "LmtHelpServer()", "new LmtHelpServer()");
        // A missing or unparsable helpport property leaves the default port 5000.
        port = LmtHelpUtil.DEFAULT_PORT;
        try {
            String helpPort = System.getProperty(LmtHelpUtil.PARA_HELP_PORT);
            if (null != helpPort) {
                port = Integer.parseInt(helpPort);
            }
        } catch (Exception e) {
            port = LmtHelpUtil.DEFAULT_PORT;
            DebugTools.writeLogWrap(e);
        }

        startHelpServer();
    }

    private void startHelpServer() throws SocketException {

        // A bind failure, such as the port being in use, is reported through the port file before
        // the exception propagates to the caller.
        try {
            server = new DatagramSocket(port);
        } catch (SocketException e) {
            LmtHelpUtil.writeStringToFile(port,
                    LmtHelpUtil.START_HELP_SERVER_ERROR);
            throw e;
        }

        DebugTools.writeLog(1, "LmtHelpServer",
                "startHelpServer()",
                new StringBuffer().append("server port=").append(port)
                        .toString());

        // Registered before anything below can call System.exit, so later exits still release the
        // socket, the frame and the port file.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                close();
            }
        });

        helpProcess = new LmtHelpProcess(false);

        // The initial help ID may carry an anchor after the separator, split the same way as in
        // displayHelp.
        try {
            String tempHelpId = System.getProperty(LmtHelpUtil.PARA_HELP_ID);
            String helpID = tempHelpId;
            String anchor = null;
            if (null != tempHelpId) {
                int index = tempHelpId
                        .indexOf(LmtHelpUtil.ANCHOR_SEPARATOR);
                if (-1 != index) {
                    helpID = tempHelpId.substring(0, index);
                    anchor = tempHelpId.substring(index
                            + LmtHelpUtil.ANCHOR_SEPARATOR.length());
                }
            }

            helpProcess.sendMessage(helpID, anchor);
        } catch (Exception e) {
            DebugTools.writeLogWrap(e);
            deletePortFileOnExit = false;
            LmtHelpUtil.writeStringToFile(port,
                    LmtHelpUtil.START_HELP_SERVER_ERROR);
            // Exit code -3 marks failure to show help; the shutdown hook still runs but keeps the
            // port file.
            System.exit(-3);
        }

        // Tells the waiting client that the server is up
        String startTime = String.valueOf(System.currentTimeMillis());
        LmtHelpUtil.writeStringToFile(port, startTime);
        DebugTools.writeLog(1, "LmtHelpServer", "startHelpServer",
                new StringBuffer().append("startTime = ").append(startTime)
                        .toString());

        buf = new DatagramPacket(new byte[MESSAGE_BUFFER_LENGTH],
                MESSAGE_BUFFER_LENGTH);
        Thread serverThread = new Thread("serverThread") {
            public void run() {
                // Only a server started for the main program watches handshakes; otherwise it runs
                // until told to exit.
                if (Boolean.getBoolean("mainrun")) {
                    startCountThread();
                }

                waitForClient();
            }

        };

        serverThread.start();
    }

    private void stopHelpServer() {
        // Order: stop the watchdog, then close the socket, which makes a blocked receive throw and
        // ends waitForClient, then dispose the frame and delete the port file.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }

        if (null != server) {
            try {
                server.close();
            } catch (Exception e) {
                DebugTools.writeLogWrap(e);
            }
            server = null;
        }

        buf = null;

        if (null != helpProcess) {
            helpProcess.close();
            helpProcess = null;
            DebugTools.writeLog(1, "LmtHelpServer",
                    "stopHelpServer",
                    new StringBuffer("HelpManager exit.").toString());
        }

        if (deletePortFileOnExit) {
            LmtHelpUtil.deletePortFile(getPort());
        }
    }

    private void close() {
        stopHelpServer();
    }

    private int getPort() {
        return port;
    }

    // Exits when the main program stops sending handshakes
    private void startCountThread() {
        // Ticks every 3000 ms, starting after 3000 ms; with no handshake, count reaches 4 after
        // about 12 seconds, exceeds MAX_HANDSHAKE_NUM of 3 and the process exits.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                int current = 0;

                synchronized (lock) {
                    count++;
                    current = count;
                }

                if (current > LmtHelpUtil.MAX_HANDSHAKE_NUM) {
                    DebugTools.writeLog(1, "LmtHelpServer",
                            "startCountThread()",
                            "Shake hand failed, Help System exit!");
                    System.exit(0);
                }
            }
        }, LmtHelpUtil.PAUSE_TIME, LmtHelpUtil.PAUSE_TIME);
    }

    private void waitForClient() {

        try {
            String line;
            // Runs until the socket fails or closes; any exception ends the loop and the thread.
            for (;;) {

                server.receive(buf);
                if (!isLocalSender(buf.getAddress())) {
                    DebugTools.writeLog(2, "LmtHelpServer",
                            "waitForClient", new StringBuffer().append(
                                    "Ignored sender: ").append(buf.getAddress())
                                    .toString());
                    continue;
                }
                byte[] data = buf.getData();
                if (null == data || 0 == data.length) {
                    continue;
                }

                // Decodes only the received length with the default charset, as sendMsg encodes
                // with it.
                line = new String(data, 0, buf.getLength());

                // Datagrams without the salt prefix are dropped; the check also keeps filtSalt
                // from cutting a string shorter than the prefix.
                if (!LmtHelpUtil.isValidData(line)) {
                    DebugTools.writeLog(2, "LmtHelpServer",
                            "waitForClient", new StringBuffer().append(
                                    "Invalid ID: ").append(line).toString());
                    continue;
                }

                line = LmtHelpUtil.filtSalt(line);

                // Multi-line payloads are refused; commands are then matched in order: handshake
                // by prefix, exit by exact text, help set change by prefix, and anything else is a
                // help ID.
                if (-1 != line.indexOf('\n')) {
                    DebugTools.writeLog(2, "LmtHelpServer",
                            "waitForClient", new StringBuffer().append(
                                    "breaked ID: ").append(line).toString());
                    continue;
                } else if (line.startsWith(LmtHelpUtil.SHAKEHAND_COMMAND)) {
                    synchronized (lock) {
                        count = 0;
                    }
                    continue;
                } else if (LmtHelpUtil.MAIN_PROGRAM_EXIT.equals(line)) {
                    DebugTools.writeLog(1, "LmtHelpServer",
                            "waitForClient()", "helpID = "
                                    + LmtHelpUtil.MAIN_PROGRAM_EXIT);

                    // System.exit runs the shutdown hook, which closes this socket and deletes the
                    // port file.
                    System.exit(0);

                }

                if (line.startsWith(LmtHelpUtil.CHANGE_HELPSET_COMMAND)) {
                    updateHelpSet(line);
                } else {
                    DebugTools.writeLog(1, "LmtHelpServer",
                            "waitForClient()",
                            new StringBuffer("displayHelp begin help id \uff1d").append(line).toString());
                    synchronized (lock) {
                        displayHelp(line);
                    }
                    DebugTools.writeLog(1, "LmtHelpServer",
                            "waitForClient()", "displayHelp end");
                }
            }
        } catch (Exception e) {
            DebugTools.writeLogWrap(e);
        }

        DebugTools.writeLog(1, "LmtHelpServer",
                "waitForClient()", "waitForClient exit.");

    }

    // Help clients run on this machine, so only its own addresses are accepted
    private static boolean isLocalSender(InetAddress address) {
        if (null == address) {
            return false;
        }
        // Loopback and wildcard addresses pass directly; any other address counts as local only if
        // a network interface on this host has it, and lookup errors reject it.
        if (address.isLoopbackAddress() || address.isAnyLocalAddress()) {
            return true;
        }
        try {
            return null != NetworkInterface.getByInetAddress(address);
        } catch (SocketException e) {
            DebugTools.writeLogWrap(e);
            return false;
        }
    }

    /**
     * Example: a line id followed by the separator and sec gives help ID id and anchor sec;
     * without the separator the whole line is the help ID. A failure to show help exits with -3.
     */
    private void displayHelp(String line) {
        String helpID = line;
        String anchor = null;

        int index = line.indexOf(LmtHelpUtil.ANCHOR_SEPARATOR);
        if (-1 != index) {
            helpID = line.substring(0, index);
            anchor = line.substring(index + LmtHelpUtil.ANCHOR_SEPARATOR.length());
        }

        try {
            helpProcess.sendMessage(helpID, anchor);
        } catch (Exception e) {
            DebugTools.writeLogWrap(e);
            System.exit(-3);
        }
    }

    // Command format: <command><helpset>[<conf marker><conf path>][<index marker><index path>]
    private void updateHelpSet(String line) {
        // Example: the command prefix, then a.hs, the conf marker, c, the index marker and i
        // yields help set a.hs, conf c and index i. When the conf marker is present the index
        // marker is looked for only after it, so the markers must come in that order; absent parts
        // stay null.
        String helpsetPath = line
                .substring(LmtHelpUtil.CHANGE_HELPSET_COMMAND.length());

        String confSavePath = null;
        String indexSavePath = null;
        int index = helpsetPath.indexOf(LmtHelpUtil.CHANGE_HELP_CONF_SAVE_PATH);
        if (-1 != index) {
            confSavePath = helpsetPath.substring(index
                    + LmtHelpUtil.CHANGE_HELP_CONF_SAVE_PATH.length());

            helpsetPath = helpsetPath.substring(0, index);

            index = confSavePath.indexOf(LmtHelpUtil.CHANGE_INDEX_CONF_SAVE_PATH);
            if (-1 != index) {
                indexSavePath = confSavePath.substring(index
                        + LmtHelpUtil.CHANGE_INDEX_CONF_SAVE_PATH.length());

                confSavePath = confSavePath.substring(0, index);
            }
        } else {
            index = helpsetPath.indexOf(LmtHelpUtil.CHANGE_INDEX_CONF_SAVE_PATH);
            if (-1 != index) {
                indexSavePath = helpsetPath.substring(index
                        + LmtHelpUtil.CHANGE_INDEX_CONF_SAVE_PATH.length());

                helpsetPath = helpsetPath.substring(0, index);
            }
        }

        if (DebugTools.needWriteDebugLog()) {
            DebugTools.writeLog(1, "LmtHelpServer",
                    "waitForClient()",
                    new StringBuffer(
                            "Receive change helpSet command. HelpSetName=[")
                            .append(helpsetPath).append("]")
                            .append(" HelpConfSavePath=[").append(confSavePath)
                            .append("]").append(" HelpIndexSavePath=[")
                            .append(indexSavePath).append("] ").toString());
        }

        try {
            helpProcess.updateHelpSet(new File(helpsetPath), confSavePath,
                    indexSavePath);
        } catch (Exception e) {
            DebugTools.writeLogWrap(e);
            System.exit(-3);
        }
    }
}
