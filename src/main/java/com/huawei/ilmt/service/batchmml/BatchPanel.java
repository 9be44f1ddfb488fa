/*
 * Builds the tabbed window of BatchPage tabs for one NE and adds the optional IMoreBatch and the
 * F9 key. The owning module drives it through postCommonEvent, which switches running off or on as
 * the link drops or returns, and through closeBatchPanel. Within a page, start checks the script
 * on the event thread and waits on a Swing Timer; execute then sends the commands on a worker
 * thread. The worker's output, progress and status reach the widgets only through runInEDT, and
 * the volatile fields blRunning and blStop are the flags it shares with the event thread.
 */
package com.huawei.ilmt.service.batchmml;

import com.huawei.ilmt.extern.service.batchmml.IMoreBatch;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.main.DataSourceImpl;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import om.extern.business.batch.BatchBusinessConstant;
import om.extern.business.mml.IMMLReportHandler;
import om.extern.business.mml.MMLRecord;

/**
 * The batch MML window of one NE: an immediate page (runs a script file now) and, when the batch
 * configuration asks for it, a timed page (runs it at a chosen time). A script is checked first
 * (a malformed command refuses the whole file with its line number); then its commands are sent
 * one by one, each report is shown under the command's line number, a failed command is reported
 * with its line and the run goes on with the next one.
 */
public class BatchPanel extends JPanel
{
    /**
     * Texts of this package; every label and message key used below is looked up here.
     */
    private static final ResourceBundle res = ResourceBundle.getBundle("com.huawei.ilmt.service.batchmml.Res");

    /**
     * Ends each appended output line with the platform's line separator.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    // common events of the MML port (see MMLModule.processCommonEvent)
    private static final int EVENT_CONNECT_INTERRUPT = 11;

    private static final int EVENT_RELOGIN_SUCCESS = 16;

    private static final int EVENT_LMT_DISCONNECTED = 20;

    private static final int EVENT_NEW_RELOGINED = 22;

    private static final int EVENT_SHAKEHANDS_FAILED = 66;

    /**
     * Consulted for getGlobalClose, and given the title file name and the unregistration when the
     * panel closes.
     */
    private BatchModule batchModule;

    private LmtNEInfo neInfo;

    private JTabbedPane batchCommandTabbedPane = new JTabbedPane();

    private BatchPage immediatePage;

    /**
     * Null unless the batch configuration asks for a timed tab; every use checks for null.
     */
    private BatchPage timePage = null;

    /**
     * Optional multi-script service taken from MoreBatchConfig. It may stay null; when it is set,
     * it can refuse a close and it receives the link events.
     */
    private IMoreBatch moreBatch = null;

    public BatchPanel(BatchModule batchModule, LmtNEInfo neInfo)
    {
        super(new BorderLayout());
        this.batchModule = batchModule;
        this.neInfo = neInfo;

        immediatePage = new BatchPage(false);
        batchCommandTabbedPane.addTab(res.getString("ImmediateBatch"), immediatePage);

        Map batchConfig = BatchModuleHelper.getBatchConfig(neInfo);

        // The timed tab is added only when CONFIG_TABPANEL_TYPE equals DEFINE_IM_AND_TIME_PANEL; a
        // missing configuration gives the immediate tab alone.
        if ((null != batchConfig)
                && BatchBusinessConstant.DEFINE_IM_AND_TIME_PANEL.equals(batchConfig.get("CONFIG_TABPANEL_TYPE")))
        {
            timePage = new BatchPage(true);
            batchCommandTabbedPane.addTab(res.getString("TimeBatch"), timePage);
        }

        MoreBatchConfig moreBatchConfig = BatchModuleHelper.getMoreBatchConfig(neInfo);

        if (null != moreBatchConfig)
        {
            moreBatch = moreBatchConfig.getIMoreBatch();

            if (null != moreBatch)
            {
                // Handed the tabbed pane after the built-in tabs exist.
                moreBatch.activate(batchCommandTabbedPane);
            }

            // F9 is bound only when the configuration supports hotkeys, whether or not an
            // IMoreBatch is present.
            if (moreBatchConfig.isHotkeySupport())
            {
                bindRunKey();
            }
        }

        add(batchCommandTabbedPane, BorderLayout.CENTER);
    }

    public JTabbedPane getBatchCommandTabbedPane()
    {
        return batchCommandTabbedPane;
    }

    /**
     * Asks before a running batch is stopped (not while the module closes everything).
     *
     * @return false when the user or the multi-script service keeps the window open
     */
    public boolean closeBatchPanel()
    {
        // During a global close, a running batch is stopped without asking.
        boolean blGlobalClose = batchModule.getGlobalClose();

        if (!blGlobalClose && isBusy()
                && (OptionPane.YES_OPTION != OptionPane.showQuestionDialog(this, res.getString("StopRunningBatch"))))
        {
            return false;
        }

        // The IMoreBatch is told whether the module or this window is closing, and it can still
        // keep the window open; when it refuses, neither page has been stopped yet.
        if ((null != moreBatch)
                && !moreBatch.close(blGlobalClose ? IMoreBatch.LOGOUT_CLOSING : IMoreBatch.INTERNAL_CLOSING))
        {
            return false;
        }

        // Stopping a running page only sets its stop flag, so the worker ends after its current
        // command; a page waiting for its start time is cancelled at once.
        immediatePage.stop();

        if (null != timePage)
        {
            timePage.stop();
        }

        batchModule.unregisterBatchMap(neInfo);

        return true;
    }

    /**
     * Offline: nothing can be run, a running batch stops.
     */
    public void disableBatchPanel()
    {
        setRunEnabled(false);
    }

    /**
     * @param event a common event of the MML port
     */
    public void postCommonEvent(int event)
    {
        switch (event)
        {
            // Link-loss events stop any running work and disable Run on both pages.
            case EVENT_CONNECT_INTERRUPT:
            case EVENT_LMT_DISCONNECTED:
            case EVENT_SHAKEHANDS_FAILED:
                setRunEnabled(false);

                if (null != moreBatch)
                {
                    moreBatch.postEvent(IMoreBatch.EVENT_DISCONNECTED);
                }

                break;

            // Re-login events enable Run again, but a page that is still busy keeps its Run button
            // off.
            case EVENT_RELOGIN_SUCCESS:
            case EVENT_NEW_RELOGINED:
                setRunEnabled(true);

                if (null != moreBatch)
                {
                    moreBatch.postEvent(IMoreBatch.EVENT_CONNECTED);
                }

                break;

            // Any other event is only traced.
            default:
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "BatchPanel", "postCommonEvent", "event " + event + " ignored");
        }
    }

    private boolean isBusy()
    {
        // Busy covers both a running batch and a timed page waiting for its start time.
        return immediatePage.isBusy() || ((null != timePage) && timePage.isBusy());
    }

    private void setRunEnabled(final boolean blEnabled)
    {
        // Routed through runInEDT so that the pages' buttons, flags and timers change on the event
        // thread, whatever thread reports the event.
        runInEDT(new Runnable()
        {
            public void run()
            {
                immediatePage.setRunEnabled(blEnabled);

                if (null != timePage)
                {
                    timePage.setRunEnabled(blEnabled);
                }
            }
        });
    }

    /**
     * F9 runs the script of the page shown.
     */
    private void bindRunKey()
    {
        // WHEN_IN_FOCUSED_WINDOW makes F9 work wherever the focus is inside the window.
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), "BatchRun");
        getActionMap().put("BatchRun", new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                // A selected tab that is not a BatchPage is ignored; start itself does nothing
                // while the page is busy or disabled.
                if (batchCommandTabbedPane.getSelectedComponent() instanceof BatchPage)
                {
                    ((BatchPage) batchCommandTabbedPane.getSelectedComponent()).start();
                }
            }
        });
    }

    /**
     * On the event thread the work runs at once, in order with the caller; otherwise invokeLater
     * queues it. Queued tasks run in the order they were posted, so the worker's output lines keep
     * their order.
     */
    private static void runInEDT(Runnable runnable)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            runnable.run();
        }
        else
        {
            SwingUtilities.invokeLater(runnable);
        }
    }

    /**
     * One page: the script file, for a timed page the start time, run/stop, progress and the
     * reports.
     */
    private class BatchPage extends JPanel implements IMMLReportHandler
    {
        /**
         * True for the timed tab, which adds the start-time spinner and waits for the chosen time.
         */
        private boolean blTimed;

        private JTextField fileField = new JTextField(40);

        private JSpinner timeSpinner = null;

        private JButton runButton = new JButton(res.getString("Run"));

        private JButton stopButton = new JButton(res.getString("Stop"));

        private JProgressBar progressBar = new JProgressBar();

        private JLabel statusLabel = new JLabel(" ");

        private JTextArea outputArea = new JTextArea();

        /** waits for the start time of a timed page */
        private Timer startTimer = null;

        /** the checked script of the run started last */
        private TimeBatchScriptMgr scriptMgr = null;

        /**
         * Set on the event thread when the worker starts and cleared there after the summary is
         * built, so isBusy stays true for the whole run.
         */
        private volatile boolean blRunning = false;

        /**
         * Read by the worker before each command; start clears it, and stop and
         * setRunEnabled(false) set it.
         */
        private volatile boolean blStop = false;

        /**
         * Records whether running is allowed, so that finished re-enables Run only when it is.
         */
        private boolean blRunEnabled = true;

        BatchPage(boolean blTimed)
        {
            super(new BorderLayout(0, 5));
            this.blTimed = blTimed;

            JButton browseButton = new JButton(res.getString("Browse"));
            browseButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    chooseFile();
                }
            });
            runButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    start();
                }
            });
            stopButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    stop();
                }
            });
            // Stop is enabled only between start and finished.
            stopButton.setEnabled(false);
            progressBar.setStringPainted(true);
            outputArea.setEditable(false);

            JPanel filePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            filePanel.add(new JLabel(res.getString("ScriptFile")));
            filePanel.add(fileField);
            filePanel.add(browseButton);

            // a row of its own, so that every control shows beside the navigation tree
            JPanel runPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

            if (blTimed)
            {
                timeSpinner = new JSpinner(new SpinnerDateModel());
                timeSpinner.setEditor(new JSpinner.DateEditor(timeSpinner, "yyyy-MM-dd HH:mm:ss"));
                runPanel.add(new JLabel(res.getString("StartTime")));
                runPanel.add(timeSpinner);
            }

            runPanel.add(runButton);
            runPanel.add(stopButton);

            JPanel statusPanel = new JPanel(new BorderLayout(5, 0));
            statusPanel.add(progressBar, BorderLayout.WEST);
            statusPanel.add(statusLabel, BorderLayout.CENTER);

            JPanel northPanel = new JPanel(new BorderLayout());
            northPanel.add(filePanel, BorderLayout.NORTH);
            northPanel.add(runPanel, BorderLayout.CENTER);
            northPanel.add(statusPanel, BorderLayout.SOUTH);

            add(northPanel, BorderLayout.NORTH);
            add(new JScrollPane(outputArea), BorderLayout.CENTER);
        }

        boolean isBusy()
        {
            // A pending startTimer counts as busy, so a second start is refused while a timed run
            // waits.
            return blRunning || (null != startTimer);
        }

        void setRunEnabled(boolean blEnabled)
        {
            blRunEnabled = blEnabled;

            // Disabling also stops: a waiting run is cancelled, and a running one ends after its
            // current command.
            if (!blEnabled)
            {
                stop();
            }

            // Run stays off while the page is busy, even when enabling; finished turns it back on.
            runButton.setEnabled(blEnabled && !isBusy());
        }

        private void chooseFile()
        {
            // The chooser opens in the NE's batch script directory.
            JFileChooser chooser = new JFileChooser(BatchModuleHelper.getBatchScriptPath(neInfo));

            if (JFileChooser.APPROVE_OPTION == chooser.showOpenDialog(this))
            {
                fileField.setText(chooser.getSelectedFile().getAbsolutePath());
            }
        }

        /**
         * Checks the script and runs it now, or at the start time of a timed page.
         */
        void start()
        {
            if (isBusy() || !blRunEnabled)
            {
                return;
            }

            final String strFileName = fileField.getText().trim();

            if (0 == strFileName.length())
            {
                OptionPane.showErrorDialog(this, res.getString("NoScriptFile"));
                return;
            }

            // A fresh manager for each run; checkScript fills it and execute reads the commands
            // back from it.
            scriptMgr = new TimeBatchScriptMgr();
            String strError = checkScript(strFileName);

            if (null != strError)
            {
                // Reset so that a refused script leaves no state behind; the error goes to the
                // output and to a dialog, and the page stays idle.
                scriptMgr.reset();
                appendOutput(strError + LINE_SEPARATOR);
                OptionPane.showErrorDialog(this, strError);
                return;
            }

            // From here the script is accepted: the old output is cleared, and the progress
            // maximum becomes the command count, so progress reads as commands sent out of
            // commands checked.
            batchModule.setTitleFileName(strFileName);
            outputArea.setText("");
            progressBar.setMaximum(scriptMgr.getNumberOfCommands());
            progressBar.setValue(0);
            // Clears a stop request left over from an earlier stop, which would otherwise end this
            // run before its first command.
            blStop = false;
            runButton.setEnabled(false);
            stopButton.setEnabled(true);

            // An immediate page keeps a delay of 0, so the timer fires on the next event-thread
            // round.
            long lDelay = 0;

            if (blTimed)
            {
                Date startTime = (Date) timeSpinner.getValue();
                // A start time already past gives 0. Example: a start time 30 s ahead gives 30000.
                lDelay = Math.max(0, startTime.getTime() - System.currentTimeMillis());
                statusLabel.setText(res.getString("WaitFor")
                        + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(startTime));
            }

            // A fixed absolute start time, so each timer round measures what remains from it
            // instead of adding up delays.
            final long lStartAt = System.currentTimeMillis() + lDelay;

            // The int delay is capped at Integer.MAX_VALUE ms (about 24.8 days); a later start
            // time is reached by re-arming in the callback.
            startTimer = new Timer((int) Math.min(Integer.MAX_VALUE, lDelay), new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Runs on the event thread, as every Swing Timer action does.
                    long lRemaining = lStartAt - System.currentTimeMillis();

                    if (lRemaining > 0)
                    {
                        // a long wait is made of several timer rounds
                        Timer timer = (Timer) e.getSource();
                        timer.setInitialDelay((int) Math.min(Integer.MAX_VALUE, lRemaining));
                        timer.restart();
                        return;
                    }

                    // Cleared in the same event-thread step that sets blRunning, so event-thread
                    // code never sees the page idle between waiting and running.
                    startTimer = null;
                    blRunning = true;
                    // The commands are sent on their own thread so that the window keeps
                    // responding during a long batch.
                    new Thread("BatchMML")
                    {
                        public void run()
                        {
                            execute(strFileName);
                        }
                    }.start();
                }
            });
            // Fires once per arming; the callback restarts it explicitly when time remains.
            startTimer.setRepeats(false);
            startTimer.start();
        }

        /**
         * @return null when the script can be run, otherwise why not
         */
        private String checkScript(String strFileName)
        {
            // The checks run in order: the file exists, validateCommand reports no error, and at
            // least one command was found. The first check that fails gives the message.
            if (!new File(strFileName).isFile())
            {
                return res.getString("FileNotFound") + strFileName + res.getString("FileNotFoundEnd");
            }

            String strResult = null;

            try
            {
                // Returns null for a valid script and otherwise the text to show; an exception
                // here means the file could not be processed.
                strResult = scriptMgr.validateCommand(strFileName);
            }
            catch (Exception e)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "BatchPanel", "checkScript", e.toString());
                return res.getString("FileException") + strFileName + res.getString("FileExceptionEnd");
            }

            if (null != strResult)
            {
                return res.getString("Invalid File:") + strResult;
            }

            if (0 == scriptMgr.getNumberOfCommands())
            {
                return res.getString("ExcuteNullCmdStart") + strFileName + res.getString("ExcuteNullCmdEnd");
            }

            return null;
        }

        /**
         * Stops the run after the command being sent, or cancels a run waiting for its time.
         */
        void stop()
        {
            // On its own this only asks the worker to end before its next command; execute is left
            // to clear blRunning.
            blStop = true;

            if (null != startTimer)
            {
                startTimer.stop();
                startTimer = null;
                // A cancelled wait never reaches execute, so the manager is reset and the page
                // finished here.
                scriptMgr.reset();
                finished(res.getString("BatchCancelled"));
            }
        }

        /**
         * Sends the commands of the checked script (on its own thread).
         */
        private void execute(String strFileName)
        {
            // One data source per run carries the commands to the NE.
            DataSourceImpl dataSource = new DataSourceImpl(batchModule, neInfo);
            Vector failedLines = new Vector();
            // Counts the commands handed to sendCmd, failed ones included; it drives the progress
            // bar and the summary.
            int iSent = 0;
            String strEnd = null;

            setStatus(res.getString("Running") + strFileName);

            try
            {
                CmdInfo info = null;

                while (null != (info = scriptMgr.getNextCommandInfo()))
                {
                    // Checked before each command, so going offline or pressing Stop ends the run
                    // between commands, never within one.
                    if (!ImapLoginMgr.getInstance().isOnline())
                    {
                        strEnd = res.getString("BatchOffline");
                        break;
                    }

                    if (blStop)
                    {
                        strEnd = res.getString("BatchStopped");
                        break;
                    }

                    // Each command is echoed with its script line number before it is sent, so its
                    // reports appear beneath it.
                    appendOutput(res.getString("Line") + info.getLineNumber() + ": " + info.getCommand().trim()
                            + LINE_SEPARATOR);

                    MMLRecord record = new MMLRecord();
                    record.setCMD(info.getCommand().trim());
                    Vector returnMessage = new Vector();
                    // This page is passed as the IMMLReportHandler, so the command's reports come
                    // back through postMMLReport.
                    int[] result = dataSource.sendCmd(null, record, returnMessage, this);
                    iSent++;

                    // A null result and a nonzero result[0] both count as failed and record the
                    // line number; the loop continues with the next command.
                    if (null == result)
                    {
                        failedLines.add(Integer.valueOf(info.getLineNumber()));
                        appendOutput(res.getString("Line") + info.getLineNumber() + res.getString("CommandNotSent")
                                + LINE_SEPARATOR);
                    }
                    else if (0 != result[0])
                    {
                        failedLines.add(Integer.valueOf(info.getLineNumber()));
                        appendOutput(res.getString("Line") + info.getLineNumber() + res.getString("CommandFailed")
                                + result[0] + LINE_SEPARATOR);

                        // A failure on the link brings no report: show why it was not run.
                        if ((0 != record.getReturnCode()) && !returnMessage.isEmpty())
                        {
                            appendOutput(returnMessage.get(0) + LINE_SEPARATOR);
                        }
                    }

                    // Updated after every command, whether it failed or not.
                    setProgress(iSent);
                }
            }
            catch (IOException e)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "BatchPanel", "execute", e.toString());
                strEnd = res.getString("FileException") + strFileName + res.getString("FileExceptionEnd");
            }
            catch (RuntimeException e)
            {
                DebugTracer.trace(e);
                strEnd = res.getString("BatchError") + e;
            }
            finally
            {
                // Reset whether the loop ended, broke off or threw, so the manager holds nothing
                // after the run.
                scriptMgr.reset();
            }

            // Built even after an exception, so finished always runs and the page becomes idle
            // again.
            StringBuffer summary = new StringBuffer();

            if (null != strEnd)
            {
                summary.append(strEnd).append(' ');
            }

            summary.append(res.getString("BatchFinished")).append(iSent)
                   .append(res.getString("BatchSucceeded")).append(iSent - failedLines.size())
                   .append(res.getString("BatchFailed")).append(failedLines.size());

            if (!failedLines.isEmpty())
            {
                summary.append(res.getString("FailedLines")).append(failedLines);
            }

            final String strSummary = summary.toString();

            runInEDT(new Runnable()
            {
                public void run()
                {
                    // Cleared on the event thread together with finished, so Run comes back only
                    // once the page is no longer busy.
                    blRunning = false;
                    finished(strSummary);
                }
            });
        }

        /**
         * Shared end of a run or of a cancelled wait: writes the summary to the output and the
         * status line, disables Stop, and enables Run only while running is allowed.
         */
        private void finished(String strSummary)
        {
            appendOutput(strSummary + LINE_SEPARATOR);
            statusLabel.setText(strSummary);
            stopButton.setEnabled(false);
            runButton.setEnabled(blRunEnabled);
        }

        /**
         * Reports of the commands sent.
         */
        public void postMMLReport(String strReport, int iResultCode)
        {
            // The result code is not used here; failures are counted from sendCmd's result in
            // execute.
            appendOutput(strReport + LINE_SEPARATOR);
        }

        /**
         * Callable from the worker or from the event thread; the append itself always happens on
         * the event thread.
         */
        private void appendOutput(final String strText)
        {
            runInEDT(new Runnable()
            {
                public void run()
                {
                    // passwords are hidden as in the MML console
                    outputArea.append(FrameworkUtil.isNeedHidePassword(neInfo) ? FrameworkUtil.hidePassword(strText)
                            : strText);
                    // Moves the caret to the end so that the area scrolls to the newest line.
                    outputArea.setCaretPosition(outputArea.getDocument().getLength());
                }
            });
        }

        private void setStatus(final String strText)
        {
            runInEDT(new Runnable()
            {
                public void run()
                {
                    statusLabel.setText(strText);
                }
            });
        }

        private void setProgress(final int iValue)
        {
            runInEDT(new Runnable()
            {
                public void run()
                {
                    progressBar.setValue(iValue);
                }
            });
        }
    }
}
