package com.huawei.help.adapter;

import com.huawei.help.common.DebugTools;
import com.huawei.iview.util.SyncCommand;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Client side of the LMT help system. The help system runs in a separate JVM (the tenor), which this
 * class starts when needed; messages such as help IDs, helpset changes and shake hand commands are
 * sent to it over a UDP socket.
 */
class LmtHelpClient implements IHelpProcess {

    /**
     * The initial capacity of the command line buffer.
     */
    private static final int COMMAND_LINE_BUFFER_SIZE = 512;

    /**
     * The max count of checks for the tenor server port file.
     */
    private static final int MAX_CHECKFILE_COUNT = 360;

    /**
     * Check the time interval of stating the tenor server file.
     */
    private static final int CHECK_INTERVAL = 500;

    //
    // The status of client.
    //
    /**
     * Help system stop.
     */
    private static final int STATE_STOP = 0;

    /**
     * Help system is starting but not up completely.
     */
    private static final int STATE_STARTING = 1;

    /**
     * Help system is up.
     */
    private static final int STATE_RUNNING = 2;

    /**
     * The client status of the current help system, initialize as stop.
     */
    private int state = 0;

    /**
     * The help client using to transfer data and getting the buffer of current socket.
     */
    private DatagramSocket client;

    /**
     * Using vari of startTime, port, helpSetFileName and shakeHandThread, recording the time which
     * tenor server process starting, the port of current process help system server, the current helpset,
     * and a thread which sets up client link with server help system(every 3 seconds sent).
     */
    private String startTime;
    /**
     * Starts as 5000 or the "helpport" property; makePortUsable may move it to the first free port
     * from 5000 upward.
     */
    private int port;
    private String helpSetFileName;
    private String helpConfSavePath;
    private String helpIndexSavePath;
    private Thread shakeHandThread;

    /**
     * @exception  SocketException etc;
     */
    LmtHelpClient() throws SocketException {
        DebugTools.writeLog(1, LmtHelpClient.class.getSimpleName(),
                "LmtHelpClient()", "new LmtHelpClient()");
        // Both a missing and an unparsable "helpport" value leave the port at 5000.
        port = 5000;

        try {
            String v = System.getProperty("helpport");

            if (null != v) {
                port = Integer.parseInt(v);
            }
        } catch (Exception e) {
            port = 5000;
            DebugTools.writeLogWrap(e);
        }

        // The client socket binds an ephemeral local port. A SocketException here propagates, and
        // LmtHelpIntegrator then falls back to LmtHelpProcess.
        startHelpClient();
    }

    /**
     * Create client transport socket.
     *
     * @exception  SocketException,more details see java.net.DatagramSocket.
     */
    private void startHelpClient() throws SocketException {
        client = new DatagramSocket();
    }

    /**
     * Stop client help system: set state as stop and delete file lock.
     */
    private void stopHelpClient() {
        state = STATE_STOP;
        // Releases the start write lock taken in synInvokeStartTenor, so the next start can take
        // it again.
        LmtHelpUtil.removeStartWriteLock();
    }

    /**
     * Get the port of current process help system server.
     *
     * @return the port of server.
     */
    private int getPort() {
        return port;
    }

    /**
     * Sets the client are using or being launched into the helpset, change the current state
     * vari of helpset, keep the running process judge.
     *
     * @param helpSetFile help set file.
     * @param confSavePath help set configuration save path.
     * @param indexSavePath help set index save path.
     * @exception  Exception more details see java.lang.Exception.
     */
    public void updateHelpSet(File helpSetFile, String confSavePath, String indexSavePath)
                        throws Exception {
        if (null == helpSetFile) {
            DebugTools.writeLog(1, LmtHelpClient.class.getSimpleName(),
                    "updateHelpSet(File helpSetFile)", "helpSetFile == null");
            return;
        }

        if (!helpSetFile.exists()) {
            DebugTools.writeLog(1, LmtHelpClient.class.getSimpleName(),
                    "updateHelpSet(File helpSetFile)", "helpSetFile is not exists : "
                    + helpSetFile.toString());
            return;
        }

        String fileName = null;

        try {
            // The canonical path makes different spellings of one file compare equal in the check
            // below; if resolution fails, the absolute path is used.
            fileName = helpSetFile.getCanonicalPath();
        } catch (IOException e) {
            fileName = helpSetFile.getAbsolutePath();
        }

        // Loading the same helpset again is a no-op, and the save paths passed with it are
        // ignored.
        if ((null != helpSetFileName) && (helpSetFileName.equals(fileName))) {
            DebugTools.writeLog(1, LmtHelpClient.class.getSimpleName(),
                    "updateHelpSet(File helpSetFile)", "helpSetFile is loaded!");
            return;
        }

        this.helpSetFileName = fileName;

        this.helpConfSavePath = confSavePath;

        this.helpIndexSavePath = indexSavePath;

        // When the tenor is not running, the values are only stored; startTenor passes them as -D
        // properties at the next start.
        if (isRunning()) {
            StringBuffer line = new StringBuffer();
            // Each keyword is followed directly by its value with no separator, e.g.
            // "changehelpsetcommand" + "C:\h\a.hs" + "changehelpconfsavepath" + "C:\c".
            line.append("changehelpsetcommand").append(helpSetFileName);

            if (null != helpConfSavePath) {
                line.append("changehelpconfsavepath").append(helpConfSavePath);
            }

            if (null != helpIndexSavePath) {
                line.append("changehelpindexsavepath").append(helpIndexSavePath);
            }

            sendMessage(line.toString(), null);
        }
    }

    /**
     * @see IHelpProcess#close().
     */
    public void close() {
        if (null != client) {
            // The exit message is sent only to a running tenor. The socket is closed in every
            // case, and a null client makes later sendMessage calls a no-op.
            if (isRunning()) {
                try {
                    sendMessage("mainprogramexit", null);
                } catch (Exception e) {
                    DebugTools.writeLogWrap(e);
                }
            }

            try {
                client.close();
            } catch (Exception e) {
                DebugTools.writeLogWrap(e);
            }

            client = null;
        }
    }

    /**
     * Judge the tenor server is stating or not.
     *
     * @return the state of stating.
     */
    private boolean isStarting() {
        return (STATE_STARTING == state);
    }

    /**
     * Judge the tenor server is stop or not.
     *
     * @return the state of stop.
     */
    private boolean isStop() {
        return (STATE_STOP == state);
    }

    /**
     * The judge server process has been up or not.
     *
     * @return the state of running.
     */
    private boolean isRunning() {
        return (STATE_RUNNING == state);
    }

    /**
     * Using state to judge whether up or not, if it has been up, then judge the process closed or not.
     * If yes, then re-set state to be starting.
     *
     * @return false if the help system is already starting, otherwise return true.
     */
    private synchronized boolean checkAndUpdateState() {
        if (isStarting()) {
            return false;
        }

        if (isStop()) {
            state = STATE_STARTING;

            return true;
        }

        if (isRunning()) {
            // Help process be closed and cause: port be used or record file deleted;
            if (checkPortUsable(getPort()) || !LmtHelpUtil.checkStringEqual(startTime, getPort())) {
                state = STATE_STARTING;

                return true;
            }
        }

        // A healthy running tenor keeps RUNNING, so the message is sent directly over UDP.
        return true;
    }

    /**
     * Check help ID valid or not.
     *
     * @param helpID help ID.
     * @return true if valid, otherwise return false.
     */
    private boolean checkHelpID(String helpID) {
        // Without a running tenor, an exit or a helpset change is not worth starting one for; the
        // state is reset and the message is dropped.
        if (!isRunning()) {
            if ("mainprogramexit".equals(helpID)) {
                stopHelpClient();

                return false;
            }

            if ((null != helpID) && (helpID.startsWith("changehelpsetcommand"))) {
                stopHelpClient();

                return false;
            }
        }

        return true;
    }

    /**
     * Sent string line with anchor into tenor process. If the client is in starting state, the tenor
     * is started synchronously with the line, otherwise the line is sent to the running tenor:<br>
     *
     * <pre>
     * 1) judge client socket whether it existed in the first place;
     * 2) judge legitimate helpID;
     * 3) judge whether the help system is already starting;
     * 4) judge whether the running help process was closed, and then restart it.
     * </pre>
     *
     * @see IHelpProcess.sendMessage(String, String)
     */
    public void sendMessage(String helpID, final String anchor) throws Exception {
        if (null == client) {
            DebugTools.writeLog(3, LmtHelpClient.class.getSimpleName(),
                    "sendMessage(String line, String anchor)", "The client socket is closed .");
            return;
        }

        if (!checkHelpID(helpID)) {
            return;
        }

        if (!checkAndUpdateState()) { // Tenor is already starting
            return;
        }
        
        if (anchor != null) {
            if (helpID != null) {
                // The helpID and the anchor are joined by a fixed marker so one message carries
                // both; with a null helpID only the marker and the anchor are sent.
                helpID = helpID + "ANCHOR200703130318" + anchor;
            } else {
                helpID = "ANCHOR200703130318" + anchor;
            }
        }

        //Starting tenor
        final String finalHelpID = helpID;
        // execute the send message action synchronously if this run at starting state.
        if (isStarting()) {
            // While starting, the message reaches the tenor as the -Dhelpid property on its
            // command line instead of over UDP.
            synInvokeStartTenor(finalHelpID);
        } else if (isRunning()) {
            LmtHelpUtil.sendMsg(client, finalHelpID, getPort());
            if ("mainprogramexit".equals(finalHelpID)) {
                // After the exit message the state is STOP, so the next help request starts a new
                // tenor.
                stopHelpClient();
            }
        } else {
            DebugTools.writeLog(1, LmtHelpClient.class.getSimpleName(),
                    "sendMessage", "LmtHelpClient is stop!");
        }
    }

    /**
     * Invoke startTenor synchronously
     *
     * @param finalHelpID help id.
     * @throws Exception help system exception.
     */
    private void synInvokeStartTenor(final String finalHelpID) throws Exception {
        // The start runs under the start write lock. On success the lock is released; on failure
        // stopHelpClient resets the state to STOP and releases it, so the next request retries the
        // start.
        SyncCommand syncCommand = new SyncCommand() {
            public Object call() {
                // Run this command synchronously.
                if (!LmtHelpUtil.addStartWriteLock()) {
                    DebugTools.writeLog(1, "HelpClient",
                            "preCheckAndStartTenor",
                            "Failed to add file lock, preCheckAndStartTenor return.");
                    stopHelpClient();

                    return Boolean.FALSE;
                }

                boolean result = false;

                try {
                    result = preCheckAndStartTenor(finalHelpID);
                } finally {
                    if (result) { //get success
                        LmtHelpUtil.removeStartWriteLock();
                    } else { // get fail.
                        stopHelpClient();
                    }
                }
                
                return Boolean.valueOf(result);
            }
        };
        // The result is read only after startCall returns. A false result becomes an Exception,
        // which LmtHelpIntegrator.launchHelper turns into the "HelpFrame_Start_Failed" dialog.
        syncCommand.startCall(LmtHelpUtil.getMainFrame(), true);
        Boolean boolean1 = (Boolean) syncCommand.getResult();
        boolean result = boolean1.booleanValue();

        if (!result) {
            DebugTools.writeLog(2, LmtHelpClient.class.getSimpleName(),
                    "synInvokeStartTenor", "Failed to start help system, return value is false.");
            throw new Exception("Failed to start help system, return value is false.");
        }
    }

    /**
     * If the current port is occupied, increase the port number from 5000 until a free port is found
     * and use it for the communication.
     */
    private void makePortUsable() {
        // If check port fail, then check port continue.
        if (!checkPortUsable(port)) {
            // This local shadows the field. The scan runs only when the current port is busy, so a
            // free "helpport" value is kept.
            int port = 0;

            // Start port number is equal to 5000.
            for (port = 5000; !checkPortUsable(port); port++) {
                // Nothing to do
            }

            this.port = port;
        }
    }

    /**
     * Makes the port usable, deletes the tenor port file and starts the tenor process. If the tenor
     * process was started, sets the state to running, starts the shake hand thread and waits for the
     * tenor port file.
     *
     * @param helpID helpID.
     * @return tenor start success or not
     */
    private boolean preCheckAndStartTenor(String helpID) {
        makePortUsable();
        // The old port file is deleted first, so a file found later can only have been written by
        // the new tenor.
        LmtHelpUtil.deletePortFile(getPort());

        boolean flag = false;

        if (startTenor(helpID)) {
            // RUNNING is set before the tenor confirms its start, because the shake hand loop runs
            // only while isRunning() is true.
            state = STATE_RUNNING;
            DebugTools.writeLog(1, LmtHelpClient.class.getSimpleName(),
                    "preCheckAndStartTenor", "Begin to start shake hand.");
            startShakeHand();
            //Waiting for starting completed.
            int checkCount = 0;
            File file = LmtHelpUtil.getPortFile(getPort());

            // Up to 361 polls 500 ms apart, so the wait is about 180 s before the start counts as
            // failed.
            while (checkCount <= MAX_CHECKFILE_COUNT) {
                try {
                    Thread.sleep(CHECK_INTERVAL);

                    checkCount++;

                    if (file.exists()) {
                        // The file content is kept as startTime; checkAndUpdateState compares it
                        // later to detect a replaced or vanished tenor.
                        startTime = LmtHelpUtil.getStringFromFile(getPort());
                        if ((null != startTime)
                                    && startTime.equals("start help server error.")) {
                            LmtHelpUtil.deletePortFile(getPort());
                            startTime = null;

                            break;
                        }

                        flag = true;

                        break;
                    }
                } catch (Exception e) {
                    DebugTools.writeLogWrap(e);
                }
            }
        }
        DebugTools.writeLog(1, LmtHelpClient.class.getSimpleName(),
                "preCheckAndStartTenor", "preCheckAndStartTenor method retValue is "
                + String.valueOf(flag));
        return flag;
    }

    /**
     * Start tenor process in a new JVM by Runtime.exec:<br>
     *
     * <pre>
     * 1) no process is started for the exit command or a helpset change command;
     * 2) the java executable and class path are taken from the client JRE;
     * 3) if have helpset parameter, put it into the tenor process;
     * 4) the tenor is started with the same UI style and locale as the client.
     * </pre>
     *
     * @param helpID the message which would be sent to help processes. In general it's helpID.
     * @return true if start tenor success. The method will writer a log message if it's failed.
     */
    private boolean startTenor(String helpID) {
        // No new process for the exit or helpset change command.
        if ("mainprogramexit".equals(helpID)
                    || ((null != helpID) && (helpID.startsWith("changehelpsetcommand")))) {
            DebugTools.writeLog(1,
                    LmtHelpClient.class.getSimpleName(), "startTenor()",
                    "It's not need to start a new process. when the flag is " + helpID);
            return false;
        }
        
        StringBuffer stringbuffer = new StringBuffer(COMMAND_LINE_BUFFER_SIZE);
        stringbuffer.append(System.getProperty("java.home"));
        stringbuffer.append(System.getProperty("file.separator")).append("bin").append(
                System.getProperty("file.separator"));
        stringbuffer.append("java");
        // Passes the port chosen by makePortUsable to the tenor.
        stringbuffer.append(" -Dhelpport=").append(getPort());
        if (null != helpID) {
            stringbuffer.append(" -Dhelpid=\"");
            stringbuffer.append(helpID).append('"');
        }

        stringbuffer.append(" -Dmainrun=true");
        stringbuffer.append(" -DStyleName=").append(LmtHelpUtil.getUIStyle());
        
        stringbuffer.append(" -Duser.region=");
        stringbuffer.append(Locale.getDefault().getCountry());
        
        stringbuffer.append(" -Duser.language=");
        stringbuffer.append(Locale.getDefault().getLanguage());

        if (null != helpSetFileName) {
            stringbuffer.append(" -Dhelpsetpathandname=\"");
            stringbuffer.append(helpSetFileName).append('"');
        }

        if (null != helpConfSavePath) {
            stringbuffer.append(" -Dhelpconfsavepath=\"");
            stringbuffer.append(helpConfSavePath).append('"');
        }

        if (null != helpIndexSavePath) {
            stringbuffer.append(" -Dhelpindexsavepath=\"");
            stringbuffer.append(helpIndexSavePath).append('"');
        }

        stringbuffer.append(" -Dhelpname=LMT");
        stringbuffer.append(" -Dshowhelpabout=false");

        String v = System.getProperty("isshieldpopupmenu");

        if ((null != v) && (0 != v.length())) {
            stringbuffer.append(" -Disshieldpopupmenu=\"");
            stringbuffer.append(v).append('"');
        }

        stringbuffer.append(" -Djava.library.path=\"");
        stringbuffer.append(System.getProperty("java.library.path"));
        stringbuffer.append("\"");
        stringbuffer.append(" -classpath ");
        stringbuffer.append("\"");
        stringbuffer.append(System.getProperty("java.class.path"));
        stringbuffer.append("\"");
        stringbuffer.append(" com.huawei.help.adapter.LmtHelpAdapter ");
        // These trace options are read by DebugTracer.identifyDebugParam in LmtHelpAdapter.main.
        stringbuffer.append(" -showtrace false -enabledebug true -tracefile helptrace.txt");

        final String cmdLine = stringbuffer.toString();
        //execute some cmd to start tenor process
        DebugTools.writeLog(2, LmtHelpClient.class.getSimpleName(),
                "startTenor", cmdLine);

        try {
            // Each quoted value is one argument; exec(String) would split it at blanks and pass
            // the quotes on.
            List args = new ArrayList();
            Matcher m = Pattern.compile("(?:[^\\s\"]+|\"[^\"]*\")+").matcher(cmdLine);
            while (m.find()) {
                args.add(m.group().replace("\"", ""));
            }
            final Process process = Runtime.getRuntime().exec((String[]) args.toArray(new String[args.size()]));
            // Drains the child's output into the log; stderr is read on a thread of its own, so a
            // full stderr pipe can't block the child while stdout is still open.
            Thread thread = new Thread() {

                public void run() {
                    new Thread() {

                        public void run() {
                            LmtHelpClient.readAndPrintErrMsg(process.getErrorStream());
                        }
                    }.start();
                    LmtHelpClient.readAndPrintErrMsg(process.getInputStream());
                }
            };
            thread.start();
            
            // True means only that exec succeeded; readiness is confirmed through the port file in
            // preCheckAndStartTenor.
            return true;
        } catch (Exception e) {
            DebugTools.writeLogWrap(e);
        }
        
        return false;
    }
    
    /**
     * Reads the stream line by line and writes each line to the log.
     *
     * @param inputstream output stream of the tenor process.
     */
    private static void readAndPrintErrMsg(InputStream inputstream) {
        LineNumberReader linenumberreader = null;
        try {
            linenumberreader = new LineNumberReader(new InputStreamReader(inputstream));
            String line = null;
            while (null != (line = linenumberreader.readLine())) {
                DebugTools.writeLog(1, LmtHelpClient.class.getSimpleName(), "readAndPrintErrMsg", line);
            }
        } catch (IOException ioexception) {
            DebugTools.writeLogWrap(ioexception);
        } finally {
            if (null != linenumberreader) {
                try {
                    linenumberreader.close();
                } catch (IOException ioexception) {
                    DebugTools.writeLogWrap(ioexception);
                }
            }
        }
    }

    /**
     * Start shakeHandThread thread, which sends the shake hand command to the help process every
     * 3 seconds while the client is running.
     */
    private void startShakeHand() {
        // At most one shake hand thread is alive at a time.
        if ((null != shakeHandThread) && (shakeHandThread.isAlive())) {
            return;
        }

        shakeHandThread = new Thread("shakeHandThread") {
            public void run() {
                // The loop ends once the state leaves RUNNING. Send failures are logged and the
                // loop continues.
                while (isRunning()) {
                    try {
                        // Send shake hand command.
                        LmtHelpUtil.sendMsg(client, "shakehandcommand",
                                getPort());
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        DebugTools.writeLogWrap(e);
                    }
                }
            }
        };
        shakeHandThread.start();
    }

    /**
     * Checks whether a UDP socket can be bound to the port.
     *
     * @param port port number.
     * @return true if port usable, otherwise return false.
     */
    private boolean checkPortUsable(int port) {
        DatagramSocket datagramsocket = null;

        try {
            // A port counts as usable only if a UDP socket can bind to it; the probe socket is
            // closed at once, and any exception means not usable.
            datagramsocket = new DatagramSocket(port);
        } catch (Exception e) {
            return false;
        } finally {
            if (null != datagramsocket) {
                datagramsocket.close();
            }
        }
        
        return true;
    }
}
