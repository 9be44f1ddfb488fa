/*
 * Sends help commands over UDP to a separate help process and starts that process when it is not
 * reachable. sendMessage chooses between starting a process and sending straight away. It decides
 * from HelpManager's starting and start flags, whether the port can be bound, and a start-time
 * check. Starting runs preCheckAndStartTenor through a SyncCommand on the main frame: it takes a
 * write lock, picks a port and calls startTenor to exec a child JVM. It then polls each second for
 * a "<port>.dat" file under ./lib/filelock/onlinehelp. Once a child is launched, a background
 * thread sends "shakehandcommand" to the port every three seconds. The port field is shared by
 * sendMessage, the start path and that thread.
 */
package com.huawei.iview.util.helpmanagement;

import com.huawei.iview.framework.lookandfeel.UIStyleManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SyncCommand;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.DatagramSocket;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * The HelpClient works as a socket client terminal, distributes the help
 * command to the HelpManager.
 */
public class HelpClient {
    /**
     * Used for every send, including the shake-hand thread's; it is null after close, and
     * sendMessage then returns at once.
     */
    DatagramSocket client = null;
    /**
     * Delay in milliseconds between shake-hand messages.
     */
    private static final int PAUSE_TIME = 3000;
    private static final int DEFAULT_PORT = 5000;
    /**
     * Upper bound on the one-second polls for the port file in preCheckAndStartTenor.
     */
    private static final int MAX_CHECKFILE_COUNT = 60;
    /**
     * preCheckAndStartTenor may replace this with a newly found free port, and the shake-hand
     * thread reads it again on every send.
     */
    int port = DEFAULT_PORT;
    private Thread shakeHandThread = null;

    /**
     * Construction method.
     *
     * @throws Exception
     */
    public HelpClient() throws Exception {
        // The no-argument DatagramSocket binds to any free local port; if it fails, the exception
        // leaves the constructor.
        this.client = new DatagramSocket();

        try {
            // A non-numeric "helpport" value is logged and the port falls back to 5000.
            if (System.getProperty("helpport") != null) {
                port = Integer.parseInt(System.getProperty("helpport"));
            }
        } catch (Exception ex) {
            DebugTracer.trace(ex);
            port = DEFAULT_PORT;
        }
    }

    /**
     * Return the current port number using by the system.
     *
     * @return int
     */
    public int getPort() {
        return port;
    }

    /**
     * Close the used socket.
     */
    public void close() {
        if (client != null) {
            try {
                client.close();
                client = null;
            } catch (Exception ex) {
                DebugTracer.trace(ex);
            }
        }
    }

    /**
     * It will send the given message to the socket server, if the server is
     * closed, it will start a new process.
     *
     * @param message String
     */
    public void sendMessage(String message) {
        if (client == null) {
            DebugTracer.traceError("The client socket is closed .");

            return;
        }

        // startTenor puts -Dmainrun=true on the child's command line, so condition no.1 cannot
        // start yet another process from inside the help process.
        String mainRun = System.getProperty("mainrun");

        // judge whether is beginnig!
        if (HelpManager.getInstance().getStartingFlg()) {
            return;
        }

        // condition no.1: the process start don't yet.
        if (!HelpManager.getInstance().getStartFlg() &&
            ((mainRun == null) || "false".equals(mainRun))) {
            this.synInvokeStartTenor(message, 0);
        } else if (HelpManager.getInstance().getStartFlg()) {
            // condition no.2: process in memory is closed.
            if (!this.checkPortUsable(this.getPort()) &&
                !HelpManagerUtil.getInstance().checkTimeEqual(HelpManager.
                    getStartTime(), this.getPort())) {
                this.synInvokeStartTenor(message, 0);
            } else if (this.checkPortUsable(this.getPort())) {
                // condition no.3: the process close.
                this.synInvokeStartTenor(message, this.getPort());
            } else {
                // condition no.4: send command that must not starting a new
                // process.
                if ("mainprogramexit".equals(message)) {
                    // With the flag cleared, the next message goes through condition no.1 and
                    // starts a new process.
                    HelpManager.getInstance().setStartFlg(false);
                }

                HelpManagerUtil.getInstance().sendMsg(this.client, message, this.port);
            }
        }
    }

    /**
     * Call the method using SynCommand.
     *
     * @param helpId String
     * @param usePort int
     */
    private void synInvokeStartTenor(final String helpId, final int usePort) {
        // These commands only make sense for a running process, so they never trigger a start;
        // startTenor rejects them too.
        if ("mainprogramexit".equals(helpId) ||
            ((helpId != null) && helpId.startsWith("changehelpsetcommand"))) {
            return;
        }

        SyncCommand syncCommand = new SyncCommand() {
            public Object call() {
                boolean retValue = preCheckAndStartTenor(helpId, usePort);

                return new Boolean(retValue);
            }
        };

        syncCommand.startCall(FrameworkUtilities.getMainFrame(), true);

        // On a false result the user sees the localized "HelpClient_start_Failed" message over the
        // main frame.
        if (!((Boolean) syncCommand.getResult()).booleanValue()) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "HelpClient",
                              "synInvokeStartTenor",
                              "Failed to start help, return value is false.");
            OptionPane.showLineWrapOptionDialog(FrameworkUtilities.getMainFrame(),
                                                HelpManager.res.getString(
                    "HelpClient_start_Failed"), 0);
        }
    }

    /**
     * The precheck method.
     */
    final boolean preCheckAndStartTenor(String helpId, int port) {
        // Returns true only when the child was launched and its port file appeared within the poll
        // limit.
        boolean retValue = true;

        // sendMessage drops messages while this flag is set; every return path below clears it.
        HelpManager.getInstance().setStartingFlg(true);

        boolean addResult = HelpManagerUtil.getInstance().addStartWriteLock();

        if (!addResult) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "HelpClient",
                              "preCheckAndStartTenor",
                              "Failed to add file lock, preCheckAndStartTenor return.");
            HelpManager.getInstance().setStartingFlg(false);

            return addResult;
        }

        // The search counts up from 5000 to the first port that can be bound; with 5000 and 5001
        // taken it settles on 5002. A nonzero port is reused as given.
        if (port == 0) {
            port = DEFAULT_PORT;

            while (!checkPortUsable(port)) {
                port++;
            }
        }

        // Stored before startTenor and the polling, because both read the port through getPort().
        this.port = port;

        // Deleting the old file first means the file's appearance below can only come from the new
        // child.
        HelpManagerUtil.getInstance().deleteFile(this.port);

        if (startTenor(helpId)) {
            boolean isExistFile = true;
            File file = null;
            int haveCheckFileCount = 0;

            while (isExistFile && (haveCheckFileCount <= MAX_CHECKFILE_COUNT)) {
                try {
                    Thread.currentThread().sleep(1000);
                    haveCheckFileCount++;

                    file = new File("./lib/filelock/onlinehelp/" + getPort() +
                                    ".dat");

                    if (file.exists()) {
                        isExistFile = false;
                        // The recorded start time is what sendMessage later passes to
                        // checkTimeEqual to tell whether the process on the port is the one
                        // started here.
                        HelpManager.setStartTime(HelpManagerUtil.getInstance().
                                                 getTimeStrFromFile(getPort()));
                    }
                } catch (Exception ex) {
                    DebugTracer.trace(ex);
                }
            }

            // If the file was still missing when the loop stopped, the start counts as failed and
            // the start flag is cleared.
            if (haveCheckFileCount > MAX_CHECKFILE_COUNT) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "HelpClient",
                                  "preCheckAndStartTenor",
                                  "Failed to start help," +
                                  "Current check file count is " +
                                  haveCheckFileCount);
                retValue = false;
                HelpManager.getInstance().setStartFlg(false);
            } else {
                HelpManager.getInstance().setStartFlg(true);
            }
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "HelpClient",
                              "preCheckAndStartTenor",
                              "startTenor method return false");
            retValue = false;
        }

        // Runs after both success and failure, so the write lock is released and sendMessage
        // accepts messages again.
        HelpManagerUtil.getInstance().removeStartWriteLock();
        HelpManager.getInstance().setStartingFlg(false);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "HelpClient",
                          "preCheckAndStartTenor",
                          "preCheckAndStartTenor method retValue is " +
                          retValue);

        return retValue;
    }

    /**
     * Start the HelpManager.
     *
     * @return boolean
     */
    private boolean startTenor(String helpId) {
        if ((helpId != null) &&
            (helpId.equals("mainprogramexit") ||
             helpId.startsWith("changehelpsetcommand"))) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "HelpClient",
                              "startTenor()",
                              "It's not need to start a new process. when the flag is " +
                              helpId);

            return false;
        }

        // The options are built as one space-separated string; parseCommStr splits it into exec
        // arguments, and the java launcher path becomes element 0.
        StringBuffer commandBuff = new StringBuffer();

        commandBuff.append("  -Dhelpport=");
        commandBuff.append(this.getPort());
        commandBuff.append(" -Dhelpid=\"");
        commandBuff.append(helpId);
        commandBuff.append("\" -Dmainrun=true");
        // Passes the current UI style, so the child uses the same look.
        commandBuff.append(" -D").append(UIStyleManager.PARAM_STYLE_NAME);
	    commandBuff.append("=").append(UIStyleManager.getCurrentUIStyle());
        commandBuff.append(" -Duser.region=");
        commandBuff.append(Locale.getDefault().getCountry());
        commandBuff.append(" -Duser.language=");
        commandBuff.append(Locale.getDefault().getLanguage());
        commandBuff.append(" -Dshowhelpmenuflg=");
        commandBuff.append(HelpManager.getShowHelpMenuFlg());
        commandBuff.append(" -Dhelpsetpathandname=\"");
        commandBuff.append(HelpManager.getHelpSetName());
        commandBuff.append("\"");
        commandBuff.append(" -classpath \"");
        commandBuff.append(System.getProperty("java.class.path"));
        commandBuff.append("\"");
        commandBuff.append(" ");
        // HelpAdapter.initHelpManager sets this name, so the child runs HelpAdapter.main with the
        // properties above.
        commandBuff.append(HelpManager.getMainClassName());
        commandBuff.append("  -showtrace false -enabledebug true -tracefile helptrace.txt");

        String[] parmCommand = parseCommStr(commandBuff.toString());
        // One extra slot at the front holds the java executable path.
        String[] comArray = new String[parmCommand.length + 1];

        commandBuff.setLength(0);

        // Uses the running JVM's own java.home, for example <java.home>/bin/java.
        commandBuff.append(System.getProperty("java.home"));
        commandBuff.append(System.getProperty("file.separator"));
        commandBuff.append("bin");
        commandBuff.append(System.getProperty("file.separator"));
        commandBuff.append("java");

        comArray[0] = commandBuff.toString();

        System.arraycopy(parmCommand, 0, comArray, 1, parmCommand.length);

        commandBuff.setLength(0);

        // This joined string is only traced; exec receives comArray.
        for (int i = 0; i < comArray.length; i++) {
            commandBuff.append(comArray[i]);
            commandBuff.append(" ");
        }

        DebugTracer.trace("New 2005.08.31 Launch Help Command: ");
        DebugTracer.trace(commandBuff.toString());

        try {
            // Reading both output streams stops the child from blocking on a full output pipe.
            final Process process = Runtime.getRuntime().exec(comArray);

            // Consumes the child's output and, on a thread of its own, its error stream, logging
            // each line.
            new Thread() {
                public void run() {
                    try {
                        new Thread() {
                            public void run() {
                                readAndPrintErrMsg(process.getErrorStream());

                                DebugTracer.trace("Read error stream finished.");
                            }
                        }.start();
                        readAndPrintErrMsg(process.getInputStream());
                    } catch (Exception ex) {
                        DebugTracer.trace(ex);
                    }
                }
            }.start();
        } catch (Exception ex) {
            DebugTracer.trace(ex);

            return false;
        }

        DebugTracer.trace("Begin to start shake hand.");

        // Returns true as soon as exec succeeds; the caller's poll for the port file decides
        // whether the child is actually ready.
        this.startShakeHand();

        return true;
    }

    /**
     * Read the abnormity information.
     *
     * @param in InputStream
     */
    static void readAndPrintErrMsg(InputStream in) {
        // Logs each line as a software error until the stream ends, then closes both readers.
        String line = null;
        InputStreamReader inStreamReader = new InputStreamReader(in);
        LineNumberReader lineNumberReader = new LineNumberReader(
                inStreamReader);

        try {
            while ((line = lineNumberReader.readLine()) != null) {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "HelpClient",
                                  "readAndPrintErrMsg", line);
            }
        } catch (IOException ex) {
            DebugTracer.trace(ex);
        } finally {
            try {
                lineNumberReader.close();
                lineNumberReader = null;
                inStreamReader.close();
                inStreamReader = null;
            } catch (IOException ex1) {
                DebugTracer.trace(ex1);
            }
        }
    }

    /**
     * Deal the command.
     *
     * @param commVal String
     * @return String[]
     */
    private String[] parseCommStr(String commVal) {
        // One tokenizer counts the tokens to size the array and a second fills it; runs of spaces
        // collapse, so "a  b" gives {"a", "b"}.
        int count = 0;
        StringTokenizer tokenizerVal = new StringTokenizer(commVal);
        int numVal = tokenizerVal.countTokens();
        String[] retVal = new String[numVal];
        StringTokenizer tokenizer1 = new StringTokenizer(commVal);

        while (tokenizer1.hasMoreTokens()) {
            retVal[count++] = tokenizer1.nextToken();
        }

        return retVal;
    }

    /**
     * Check whether the given port is using.
     *
     * @param port int
     * @return boolean
     */
    private boolean checkPortUsable(int port) {
        DatagramSocket portSocket = null;

        try {
            // Binding succeeds only when nothing on this host holds the port; the socket is closed
            // at once, and any exception means the port is taken.
            portSocket = new DatagramSocket(port);
            portSocket.close();
            portSocket = null;
        } catch (Exception ex) {
            return false;
        }

        return true;
    }

    /**
     * Create Thread: shakeHandThread, send the message "shakehandcommand"
     * regularly, pause 3 seconds each time.
     */
    private void startShakeHand() {
        // A thread that is still alive is kept, so at most one shake-hand loop runs per client.
        if ((shakeHandThread != null) && shakeHandThread.isAlive()) {
            return;
        }

        shakeHandThread = new Thread() {
            public void run() {
                // The loop has no exit; errors are logged and sending goes on, always to the
                // current value of port.
                while (true) {
                    try {
                        HelpManagerUtil.getInstance().sendMsg(client,
                                "shakehandcommand", port);
                        Thread.currentThread().sleep(PAUSE_TIME);
                    } catch (Exception ex) {
                        DebugTracer.trace(ex);
                    }
                }
            }
        };

        shakeHandThread.start();
    }

    /**
     * Execute Main method of HelpClient, just for invoked.
     *
     * @param args String[]
     */
    public static void main(String[] args) {
        try {
            // Builds one command string with a backslash path, port 5000 and a fixed help id; exec
            // splits it on whitespace.
            String commandBuff = System.getProperty("java.home") +
                                 "\\bin\\javaw -Dhelpport=" + DEFAULT_PORT +
                                 " -Dhelpid=onlinehelp.common_service.log.Logdes" +
                                 " -classpath \"" +
                                 System.getProperty("java.class.path") + "\"" +
                                 "  com.huawei.iview.util.helpmanagement.HelpAdapter";

            Runtime.getRuntime().exec(commandBuff);
        } catch (Exception ex) {
            DebugTracer.trace(ex);
        }
    }
}
