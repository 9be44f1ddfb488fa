/*
 * Runs a sequence of up to three software-management MML commands and shows their progress, one
 * bar and elapsed-time label per command. jbInit builds the layout and existsVector. sendCMD then
 * sends the command at the next position and registers this panel as the handler for that
 * command's replies. handleMessage parses each reply, stops on failed or malformed reports, stores
 * the success and failure tables for the detail dialogs and moves the bar. A final success status
 * closes the command and calls sendCMD again, so commands run one after another. Per-command
 * timers, the status label and cmdStr are static and shared.
 */
package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.MMLReportHolder;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.helpmanagement.HelpManager;
import com.huawei.lmtiview.service.softwaremgr.common.IViewMessageDialog;
import com.huawei.lmtiview.service.softwaremgr.common.IViewSwingThread;
import com.huawei.lmtiview.service.softwaremgr.ftp.FtpSettingUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * This class is used for processing the cmd and displays some process information.
 */
public class SoftwareMgrProcessPanel extends SoftwareMgrPanel implements LmtMsgHandler
{
    /** help key. */
    public static String SOFTWARE_PROCESS_HELP_ID = "";

    /** status information. */
    protected static JLabel statusLabel = null;

    /** time out timer. */
    public static Timer timeout = null;

    /** if need send cmd flag. */
    public boolean sendCMDFlag = false;

    /** update progress time timer. */
    public static Timer progressTime = null;

    /** get present progress time. */
    protected StringBuffer progressTimeText = null;

    /** all exists information. */
    protected Vector existsVector = null;

    /** present hour. */
    protected int hour = 0;

    /** present minute. */
    protected int minute = 0;

    /** present second. */
    protected int second = -1;

    /** all details information. */
    protected HashMap detailsInfoMap = null;

    /** all patch details information. */
    protected HashMap patchDetailsInfoMap = null;

    /** exist cmd string. */
    protected static String cmdStr = null;

    /** current cmd index. */
    protected int cmdIndex = -1;

    /** all infromation. */
    protected Vector[] processInfoVector = null;

    /** include view childe panel. */
    protected JPanel childPanel = null;

    /** include active details information. */
    protected JPanel linePanel = null;

    /** first progress bar. */
    protected JProgressBar firstBar = null;

    /** second progress bar. */
    protected JProgressBar secondBar = null;

    /** third progress bar. */
    protected JProgressBar thirdBar = null;

    /** prompt information labe. */
    protected JLabel promptInfoLabel = null;

    /** first status information. */
    protected JLabel firstBarLabel = null;

    /** second status information. */
    protected JLabel secondBarLabel = null;

    /** third status information. */
    protected JLabel thirdBarLabel = null;

    /** first progress time. */
    protected JLabel firstTimerLabel = null;

    /** second progress time. */
    protected JLabel secondTimerLabel = null;

    /** third progress time. */
    protected JLabel thirdTimerLabel = null;

    /** confirm details button. */
    protected JButton viewDetailsButton = null;

    /** active detail button. */
    protected JButton activateDetailsButton = null;

    /** start run time stamp. */
    protected Date startTime;

    /** line panel border. */
    TitledBorder titledBorder1;

    /** unused border. */
    TitledBorder titledBorder2;

    /** include active details information. */
    JPanel jPanel1 = new JPanel();

    /** details information. */
    JLabel activeLabel = new JLabel();

    /** init boder layout. */
    BorderLayout borderLayout1 = new BorderLayout();

    /** init grid layout. */
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /** active details information. */
    StringBuffer bufferStr = null;

    /** if the cmd needs to be unregistered. */
    protected boolean unRegisterFlag = false;

    /** save ftp option information. */
    protected boolean ftpTypeFlag = true;

    /** first state cmd sucess num. */
    protected int firstSuccessNum = 0;

    /** first state cmd fail num. */
    protected int firstFailedNum = 0;

    /** second state cmd sucess num. */
    protected int secSuccessNum = 0;

    /** second state cmd fail num. */
    protected int secFailedNum = 0;

    /** have opened detail dialog, only can open software confirm and active patch dialog. */
    public static HashMap openedDetailDlg = new HashMap(2);

    /**
     * software confirm, active and progress panel.
     */
    public SoftwareMgrProcessPanel()
    {
        // The order matters: jbInit reads processInfoVector and builds existsVector, and sendCMD
        // needs both to pick the first command. Any exception in either step is only traced, which
        // can leave a partly built panel with no command sent.
        try
        {
            jbInit();
            sendCMD();
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * initialize the panel.
     * 
     * @throws Exception Exception
     */
    protected void jbInit() throws Exception
    {
        // get command string.
        processInfoVector = (Vector[]) SoftwareMgrMoudle.commandStrMap.get("processInfo");
        // details information and patch details information.
        detailsInfoMap = new HashMap();
        // detailsInfoMap feeds the view or confirm details dialog and patchDetailsInfoMap feeds
        // the activate details dialog. Both hold table models under the keys successfulData and
        // failedData.
        patchDetailsInfoMap = new HashMap();
        childPanel = new JPanel();
        linePanel = new JPanel();
        firstBar = new JProgressBar();
        secondBar = new JProgressBar();
        thirdBar = new JProgressBar();
        promptInfoLabel = new JLabel();
        // statusLabel is static, so building another panel replaces the label that the static
        // setStatusLabelText and getStatusLabelText act on.
        statusLabel = new JLabel();
        firstBarLabel = new JLabel();
        secondBarLabel = new JLabel();
        thirdBarLabel = new JLabel();
        firstTimerLabel = new JLabel();
        secondTimerLabel = new JLabel();
        thirdTimerLabel = new JLabel();
        viewDetailsButton = new JButton();
        activateDetailsButton = new JButton();
        titledBorder1 = new TitledBorder("");
        titledBorder2 = new TitledBorder("");
        activeLabel = new JLabel();
        setLayout(borderLayout1);
        // childPanel has no layout manager, so each child is placed by the absolute bounds set
        // below. The rows stack at y 12 for status, 42 and 72 for the first label and bar, 105 and
        // 134 for the second, and 165 and 195 for the third.
        childPanel.setLayout(null);
        linePanel.setBorder(titledBorder1);
        linePanel.setPreferredSize(new Dimension(500, 350));
        linePanel.setLayout(gridBagLayout1);
        // initialize progressBar.
        firstBar.setBackground(Color.white);
        firstBar.setBorder(BorderFactory.createLineBorder(Color.black));
        // Each bar starts at x 17 and is 445 wide, ending at 462. Each timer label starts at x 402
        // and is 60 wide, so its right edge lines up with the bar's.
        firstBar.setBounds(new Rectangle(17, 72, 445, 23));
        // With string painting on, each bar draws its own text over the fill, so the percentage
        // set by setProgressBarValue is visible.
        firstBar.setStringPainted(true);

        secondBar.setBackground(Color.white);
        secondBar.setBorder(BorderFactory.createLineBorder(Color.black));
        secondBar.setBounds(new Rectangle(17, 134, 445, 23));
        secondBar.setStringPainted(true);

        thirdBar.setBackground(Color.white);
        thirdBar.setBorder(BorderFactory.createLineBorder(Color.black));
        thirdBar.setBounds(new Rectangle(17, 195, 445, 23));
        thirdBar.setStringPainted(true);
        // initialize prompt information label.
        promptInfoLabel.setBackground(Color.white);
        promptInfoLabel.setOpaque(true);
        promptInfoLabel.setAlignmentY(JLabel.CENTER_ALIGNMENT);
        promptInfoLabel.setPreferredSize(new Dimension(500, 80));
        String promptInfoStr = null;

        try
        {
            // If commandStrMap has no promptInfoLabel entry, get returns null and toString throws.
            // The catch only traces it, promptInfoStr stays null, and the label keeps no text.
            promptInfoStr = SoftwareMgrMoudle.commandStrMap.get("promptInfoLabel").toString();
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SoftwareMgrProcessPanel", "jbit()", "commandStrMap not have promptInfoStr informations!");
        }

        if (null != promptInfoStr)
        {
            promptInfoLabel.setText(promptInfoStr);
        }

        statusLabel.setText("");
        statusLabel.setVerticalAlignment(JLabel.TOP);
        statusLabel.setVerticalTextPosition(JLabel.TOP);
        statusLabel.setBounds(new Rectangle(17, 12, 445, 30));
        firstBarLabel.setText("");
        firstBarLabel.setBounds(new Rectangle(17, 42, 385, 25));
        secondBarLabel.setText("");
        secondBarLabel.setBounds(new Rectangle(17, 105, 385, 25));
        thirdBarLabel.setText("");
        thirdBarLabel.setBounds(new Rectangle(17, 165, 385, 25));
        // initialize progress time label.
        firstTimerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        firstTimerLabel.setHorizontalTextPosition(SwingConstants.TRAILING);
        // All three elapsed-time labels start at 00:00:00. addTime rewrites only the one that
        // belongs to the running command, once per second.
        firstTimerLabel.setText("00:00:00");
        firstTimerLabel.setBounds(new Rectangle(402, 42, 60, 25));
        secondTimerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        secondTimerLabel.setText("00:00:00");
        secondTimerLabel.setBounds(new Rectangle(402, 105, 60, 25));
        thirdTimerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        thirdTimerLabel.setText("00:00:00");
        thirdTimerLabel.setBounds(new Rectangle(402, 165, 60, 25));
        // initialize detail button.
        resetDetailButton();
        setOpaque(true);
        // active details information.
        setPreferredSize(new Dimension(500, 430));
        activeLabel.setOpaque(false);
        activeLabel.setPreferredSize(new Dimension(287, 80));
        activeLabel.setRequestFocusEnabled(true);
        activeLabel.setText("");
        activeLabel.setVerticalAlignment(JLabel.TOP);
        activeLabel.setVerticalTextPosition(JLabel.TOP);
        // jPanel1 also has no layout manager, so activeLabel and both buttons keep their absolute
        // bounds. The label sits left of the buttons at x 332.
        activeLabel.setBounds(new Rectangle(22, 0, 287, 80));
        jPanel1.setLayout(null);
        jPanel1.setBorder(null);
        jPanel1.setPreferredSize(new Dimension(450, 80));
        // add all elements on the window.
        childPanel.add(statusLabel, null);
        childPanel.add(firstBarLabel, null);
        childPanel.add(secondBarLabel, null);
        childPanel.add(thirdBarLabel, null);
        childPanel.add(firstBar, null);
        childPanel.add(thirdBar, null);
        childPanel.add(secondBar, null);
        childPanel.add(firstTimerLabel, null);
        childPanel.add(secondTimerLabel, null);
        childPanel.add(thirdTimerLabel, null);
        jPanel1.add(activeLabel, null);
        jPanel1.add(viewDetailsButton, null);
        jPanel1.add(activateDetailsButton, null);
        add(promptInfoLabel, BorderLayout.NORTH);
        add(linePanel, BorderLayout.CENTER);
        // The internal padding of 448 by 250 gives childPanel its room inside linePanel, because a
        // panel with no layout manager does not work out a size from its children.
        linePanel.add(childPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(9, 16, 0, 0), 448, 250));
        linePanel.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 16, 0, 0), 0, 100));

        // This runs last because it builds existsVector and hides unused rows. The constructor's
        // sendCMD reads existsVector right after jbInit returns.
        hideProgressBar();
        setVisible(true);
    }

    /**
     * transfer command steps.
     */
    protected void sendCMD()
    {
        // Each call moves to the next position of existsVector. It is called once from the
        // constructor and again from refreshProgressBar after each successful command.
        try
        {
            // unregist cmd.
            closeCMD();

            // Example with two present commands: cmdIndex goes from -1 to 0 on the first call and
            // from 0 to 1 on the second. On the third call it becomes 2, equal to the size, so the
            // else branch reports completion. If existsVector is empty, the size test fails before
            // the increment and cmdIndex stays -1.
            if ((null != existsVector) && (0 < existsVector.size()) && (++cmdIndex < existsVector.size()))
            {
                // existsVector turns the position into a slot of processInfoVector. Element 0 of
                // that slot's Vector is a HashMap whose cmdStr entry is the MML text to send.
                // cmdStr is static, so setPreEnable and closeCMD see the last command sent by any
                // panel.
                cmdStr = ((HashMap) processInfoVector[Integer.parseInt(existsVector.get(cmdIndex).toString())].get(0))
                        .get("cmdStr").toString();
                // get current ftp transfer settings.
                ftpTypeFlag = FtpSettingUtilities.isLMTFtpServer();

                // The FTP choice is stored in ftpTypeFlag so that closeCMD later unregisters
                // through the same path, normal or special FTP, that was used to send.
                if (ftpTypeFlag)
                {
                    SoftwareMgrMoudle.sendCMD(cmdStr);
                }
                else
                {
                    SoftwareMgrMoudle.sendSpecialFtpCMD(cmdStr);
                }

                // Registering under the command text routes replies for cmdStr to handleMessage.
                // unRegisterFlag arms closeCMD, and sendCMDFlag lets handleMessage accept replies.
                SoftwareMgrMoudle.lmtMsgHandlerList.put(cmdStr, this);
                unRegisterFlag = true;
                SoftwareUpdateDialog.disableComonent();
                sendCMDFlag = true;

                // labStr is the per-command caption also shown beside its bar. It is formatted
                // into the delivered status text here and into the progress, success, failure and
                // timeout texts later.
                String statusStr = ((HashMap) processInfoVector[Integer.parseInt(existsVector.get(cmdIndex)
                        .toString())].get(0)).get("labStr").toString();

                if (null != statusStr)
                {
                    setStatusLabelText(SoftwareMgrRes.Format(SoftwareMgrRes.STATUS_PROCESS_CMD_DELIVERED,
                            statusStr));
                }

                // Only software download, patch download and supply commands turn on downloadFlag
                // and the stop button. changeCancelButtonText turns both back when the command
                // ends.
                if (cmdStr.startsWith("DLD SOFTWARE:")
                        || cmdStr.startsWith("DLD PATCH:")
                        || cmdStr.startsWith("SPL SOFTWARE:"))
                {
                    SoftwareUpdateDialog.downloadFlag = new Boolean(true);
                    SoftwareUpdateDialog.setStopButton();
                }

                // startTime must be set before setProgressTime starts its timer. The timer's first
                // run is immediate, and converTimeToString reads startTime on every tick.
                startTime = Calendar.getInstance().getTime();
                // set progress time.
                setProgressTime();
                // The timeout timer is armed last. handleMessage cancels it on the first reply for
                // this command.
                sendCMDTimeOut();
            }
            else if (existsVector.size() >= cmdIndex)
            {
                // all commands have been executed.
                SoftwareUpdateDialog.setHomeButton();
                // Completion branch: cmdIndex has moved past the last position. Resetting it to -1
                // means a later sendCMD call would start again at the first command.
                IViewMessageDialog.showSuccessDialog(SoftwareMgrRes.EXECUTING_SUCCESS);
                SoftwareUpdateDialog.enableNextButton();
                setPreEnable();
                cmdIndex = -1;
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * emmbed this class to accept the system information.
     * 
     * @param RecMsgHeader 
     *            LmtMsgHeader
     * @param mmlResult mmlResult
     * @return int
     */
    public int handleMessage(LmtMsgHeader RecMsgHeader, byte[] mmlResult)
    {
        // Runs for each reply registered under cmdStr. Every path returns 0. Status checks, detail
        // tables and the bar update happen in that order, and only for a report that passes both
        // checks.
        try
        {
            String status = null;
            
            // if need not send cmd.
            if (!sendCMDFlag)
            {
                // closeCMD clears sendCMDFlag, so replies that arrive after a command has ended
                // are ignored here.
                return 0;
            }

            // Any reply counts as a response. The command timeout is cancelled on the first
            // message and is not rescheduled for later messages of the same command.
            if (null != timeout)
            {
                // cancel time out timer.
                timeout.cancel();
                timeout = null;
            }

            // byte2Struct fills the holder's value from the raw reply bytes. The value is then
            // read back as the report for the checks below.
            MMLReportHolder ReportHolder = new MMLReportHolder();
            // convert the received bytes into the report.
            ImapCommMgr.getInstance().byte2Struct(mmlResult, ReportHolder);

            MMLReport report = ReportHolder.value;

            // check report string content.
            if (!checkMMLReport(report))
            {
                // checkMMLReport has already closed the command and shown its dialog where that
                // applies. This step re-enables the wizard controls and sets the previous button
                // for the current command.
                SoftwareUpdateDialog.eableComonent();
                setPreEnable();
                return 0;
            }

            // get all report element collection.
            ReportElement[] elements = report.Elements;

            // check the elements collection.
            if ((null == elements) || (0 >= elements.length))
            {
                // A report with no elements only closes the command. No dialog, status text or
                // button change follows, and the progress timer stops inside closeCMD.
                closeCMD();
                return 0;
            }

            // Element 0 carries the status pairs: report type, status and an optional progress
            // percentage. Any later elements are the success and failure lists that
            // setDetailMessage reads.
            PairProperty[] properties = elements[0].Properties;

            // check all property informations.
            if (!checkProperties(properties))
            {
                // A status element that fails validation ends the command. The progress timer is
                // cancelled explicitly because closeCMD only cancels it while unRegisterFlag is
                // still set.
                closeCMD();

                if (null != progressTime)
                {
                    progressTime.cancel();
                    progressTime = null;
                }

                // cmdIndex still points at the failed command, because closeCMD does not change
                // it. The status text therefore names the right command.
                status = ((HashMap) processInfoVector[Integer.parseInt(existsVector.get(cmdIndex).toString())].get(0))
                        .get("labStr").toString();

                if (null != status)
                {
                    setStatusLabelText(SoftwareMgrRes.Format(SoftwareMgrRes.STATUS_PARSE_REPORT_FAILED, status));
                }

                showParseReportFailed();

                return 0;
            }

            // add detail information.
            setDetailMessage(report);
            // set progress status information.
            refreshProgressBar(properties);
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }

        return 0;
    }

    /**
     * add detail information.
     * 
     * @param report 
     *          report
     */
    protected void setDetailMessage(MMLReport report)
    {
        // add total detail information.
        boolean twoButtonFlag = false;
        // Both flags choose where this reply's tables and counts go. twoButtonFlag is set only
        // when the command list holds both an ACT PATCH and a CON PATCH command.
        boolean confirmButtonFlag = false;

        // In a paired list, an ACT PATCH reply feeds the activate side and a CON PATCH reply feeds
        // the confirm side. Any other command in such a list leaves confirmButtonFlag false, so
        // its tables also go to the activate side.
        if (!checkProcessFlag())
        {
            twoButtonFlag = false;
        }
        else
        {
            twoButtonFlag = true;

            String mmlCmd = report.CmdString;

            if (mmlCmd.startsWith("ACT PATCH:OT="))
            {
                confirmButtonFlag = false;
            }
            else if (mmlCmd.startsWith("CON PATCH:OT="))
            {
                confirmButtonFlag = true;
            }
        }

        ReportElement[] elements = report.Elements;

        // The loop starts at index 1 because element 0 is the status element. Element names are
        // converted with convertChToEn before being compared with the English list names.
        for (int i = 1; i < elements.length; i++)
        {
            if (SoftwareMgrMoudle.convertChToEn(elements[i].Name).equals(SoftwareMgrRes.SUCCESSFUL_FILE_LIST)
                    || SoftwareMgrMoudle.convertChToEn(elements[i].Name).equals(SoftwareMgrRes.SUCCESSFUL_BOARD_LIST))
            {
                getSuccessDetailsInfo(elements[i].Properties, twoButtonFlag, confirmButtonFlag);
                // The count is the number of values in the first property, one per row. For
                // example, a success list of three boards sets the matching success counter to 3.
                setDetailNum(elements[i].Properties[0].Values.length, twoButtonFlag, confirmButtonFlag, true);
            }
            else if (SoftwareMgrMoudle.convertChToEn(elements[i].Name).equals(SoftwareMgrRes.FAILED_FILE_LIST)
                    || SoftwareMgrMoudle.convertChToEn(elements[i].Name).equals(SoftwareMgrRes.FAILED_BOARD_LIST))
            {
                getFailedDetailsInfo(elements[i].Properties, twoButtonFlag, confirmButtonFlag);
                setDetailNum(elements[i].Properties[0].Values.length, twoButtonFlag, confirmButtonFlag, false);
            }
        }

        // Only reports that carry lists rebuild the summary. For CON, DEA and RMV PATCH replies
        // they also set the bar to 100, since those may not end with a percentage report.
        if (elements.length > 1)
        {
            String mmlCmd = report.CmdString;

            if (mmlCmd.startsWith("CON PATCH:OT=")
                    || mmlCmd.startsWith("DEA PATCH:OT=")
                    || mmlCmd.startsWith("RMV PATCH:OT="))
            {
                setProgressBarValue(100);
            }

            setDetailNumContents(report);
        }
    }
    
    /**
     * set detail number contents.
     * 
     * @param report 
     *         report
     */
    protected void setDetailNumContents(MMLReport report)
    {
        // Nothing is shown until a first-stage counter is above zero. The second-stage counters
        // only add lines to the summary.
        if ((0 < firstFailedNum) || (0 < firstSuccessNum))
        {
            bufferStr = new StringBuffer();
            bufferStr.append("<html><DIV>");
            
            // There are three layouts. First-stage counts in a paired ACT and CON list use the
            // activation captions. First-stage counts otherwise use the plain captions after two
            // line breaks, so the two lines sit lower in the label. When second-stage counts
            // exist, the activation counts are followed by the confirmation counts.
            if ((0 >= secFailedNum) && (0 >= secSuccessNum))
            {
                if (checkProcessFlag())
                {
                    bufferStr.append(SoftwareMgrRes.ACTIVE_NUMBER_OF_SUCCESSFUL);
                    bufferStr.append(" ");
                    bufferStr.append(firstSuccessNum);
                    bufferStr.append("<BR>");
                    bufferStr.append(SoftwareMgrRes.ACTIVE_NUMBER_OF_UNSUCCESSFUL);
                    bufferStr.append(" ");
                    bufferStr.append(firstFailedNum);
                }
                else
                {
                    bufferStr.append("<BR>");
                    bufferStr.append("<BR>");
                    bufferStr.append(SoftwareMgrRes.NUMBER_OF_SUCCESSFUL);
                    bufferStr.append(" ");
                    bufferStr.append(firstSuccessNum);
                    bufferStr.append("<BR>");
                    bufferStr.append(SoftwareMgrRes.NUMBER_OF_UNSUCCESSFUL);
                    bufferStr.append(" ");
                    bufferStr.append(firstFailedNum);
                }
            }
            else
            {
                bufferStr.append(SoftwareMgrRes.ACTIVE_NUMBER_OF_SUCCESSFUL);
                bufferStr.append(" ");
                bufferStr.append(firstSuccessNum);
                bufferStr.append("<BR>");
                bufferStr.append(SoftwareMgrRes.ACTIVE_NUMBER_OF_UNSUCCESSFUL);
                bufferStr.append(" ");
                bufferStr.append(firstFailedNum);
                bufferStr.append("<BR>");
                bufferStr.append(SoftwareMgrRes.CONFIRM_NUMBER_OF_SUCCESSFUL);
                bufferStr.append(" ");
                bufferStr.append(secSuccessNum);
                bufferStr.append("<BR>");
                bufferStr.append(SoftwareMgrRes.CONFIRM_NUMBER_OF_UNSUCCESSFUL);
                bufferStr.append(" ");
                bufferStr.append(secFailedNum);
            }
            
            bufferStr.append("</DIV></html>");
            // The HTML summary is handed to setActiveLabelText, which applies it through
            // IViewSwingThread.
            setActiveLabelText(bufferStr.toString());
            // Each time a summary is built, the full converted report text is also written to the
            // error trace between separator lines.
            DebugTracer.traceError(System.getProperty("line.separator")
                    + System.getProperty("line.separator") + "--------Software update detail message--------"
                    + System.getProperty("line.separator") + SoftwareMgrMoudle.convertChToEn(report.Report)
                    + System.getProperty("line.separator"));
        }
    }

    /**
     * set detail number.
     * 
     * @param num 
     *        detail number
     * @param twoButtonFlag 
     *        if have two details button.
     * @param confirmButtonFlag 
     *        if is confirm detail info.
     * @param successFlag 
     *        if is success cmd.
     */
    protected void setDetailNum(int num, boolean twoButtonFlag, boolean confirmButtonFlag, boolean successFlag)
    {
        // Only a confirm reply in a paired list writes the second-stage counters; every other case
        // writes the first-stage ones. Values are replaced, not added: success lists of 2 and then
        // 5 leave the counter at 5.
        if (twoButtonFlag)
        {
            if (!confirmButtonFlag)
            {
                if (successFlag)
                {
                    firstSuccessNum = num;
                }
                else
                {
                    firstFailedNum = num;
                }
            }
            else
            {
                if (successFlag)
                {
                    secSuccessNum = num;
                }
                else
                {
                    secFailedNum = num;
                }
            } 
        }
        else
        {
            if (successFlag)
            {
                firstSuccessNum = num;
            }
            else
            {
                firstFailedNum = num;
            }
        }
    }

    /**
     * check main report string.
     * 
     * @param report 
     *          MMLReport
     * 
     * @return boolean
     */
    protected boolean checkMMLReport(MMLReport report)
    {
        // Returns true for ResultCode 0. Any other code ends the command, updates the status and
        // shows a dialog, then returns false. A null report only shows the parse-failure dialog
        // and returns false without closing the command.
        try
        {
            if (null == report)
            {
                showParseReportFailed();

                return false;
            }

            if (0 == report.ResultCode)
            {
                return true;
            }
            else
            {
                // A failed report may still carry success and failure lists. They are stored and
                // counted first, so the details buttons can open them after the command is closed.
                setDetailMessage(report);
            }

            closeCMD();

            if (null != progressTime)
            {
                progressTime.cancel();
                progressTime = null;
            }

            changeCancelButtonText();
            String failed = null;
            // closeCMD leaves cmdIndex unchanged, so this lookup still finds the failed command's
            // caption.
            String status = ((HashMap) processInfoVector[Integer.parseInt(existsVector.get(cmdIndex).toString())].get(0)).get("labStr").toString();
            SoftwareUpdateDialog.setHomeButton();

            switch (report.ResultCode)
            {
            // Result code 3 gets the timeout status and dialog texts. Every other nonzero code
            // gets the failure texts. Both formats use the command's detail entry and pass the
            // report to the dialog.
            case 3:
                if (null != status)
                {
                    setStatusLabelText(SoftwareMgrRes.Format(SoftwareMgrRes.STATUS_PROCESS_CMD_TIMEOUT, status));
                }

                String timeoutStr = ((HashMap) processInfoVector[Integer.parseInt(existsVector.get(cmdIndex).toString())]
                        .get(0)).get("detail")
                        .toString();
                timeoutStr = SoftwareMgrRes.Format(SoftwareMgrRes.PROCESS_CMD_TIMEOUT, timeoutStr);
                // command time out dialog.
                IViewMessageDialog.showFailureDialog(timeoutStr, report);

                break;
            default:

                if (null != status)
                {
                    setStatusLabelText(SoftwareMgrRes.Format(SoftwareMgrRes.STATUS_PROCESS_CMD_FAILURE, status));
                }

                failed = ((HashMap) processInfoVector[Integer.parseInt(existsVector.get(cmdIndex).toString())]
                        .get(0)).get("detail")
                        .toString();
                failed = SoftwareMgrRes.Format(SoftwareMgrRes.PROCESS_CMD_FAILURE, failed);
                // command failed dialog.
                IViewMessageDialog.showFailureDialog(failed, report);
            }

            return false;
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }

        // Reached only when an exception is caught above. The caller then goes on as if the report
        // were valid.
        return true;
    }

    /**
     * check property information.
     * 
     * @param properties 
     *          PairProperty[]
     * 
     * @return boolean
     */
    protected boolean checkProperties(PairProperty[] properties)
    {
        // Accepts the status element only in these cases. Property 0 must be named report type
        // with one of the listed operation types. Property 1 must be named status with
        // progressing, success or start. If a third property exists, it must be named progress,
        // and its first value must have '%' after at least one character: '45%' passes, while '%'
        // and '45' fail.
        try
        {
            if (null == properties)
            {
                return false;
            }

            String name = SoftwareMgrMoudle.convertChToEn(properties[0].Name);
            String value = SoftwareMgrMoudle.convertChToEn(properties[0].Values[0]);

            // The resource constants are trimmed before comparing, so spaces around them do not
            // matter. The converted report values are compared as they are.
            if (!name.equals(SoftwareMgrRes.REPORTTYPE.trim()))
            {
                return false;
            }

            if (!value.equals(SoftwareMgrRes.UPLOAD.trim())
                    && !value.equals(SoftwareMgrRes.DOWNLOAD.trim())
                    && !value.equals(SoftwareMgrRes.ACTIVATION.trim())
                    && !value.equals(SoftwareMgrRes.ACTIVATE.trim())
                    && !value.equals(SoftwareMgrRes.SYNCHRONIZATION.trim())
                    && !value.equals(SoftwareMgrRes.SUPPLY_SOFTWARE.trim())
                    && !value.equals(SoftwareMgrRes.DLD_PATCH_COMMAND_TYPE.trim())
                    && !value.equals(SoftwareMgrRes.ACTIVATE_PATCH_COMMAND_TYPE.trim())
                    && !value.equals(SoftwareMgrRes.DEA_PATCH_COMMAND_TYPE.trim())
                    && !value.equals(SoftwareMgrRes.CONFIRM_PATCH_COMMAND_TYPE.trim())
                    && !value.equals(SoftwareMgrRes.REMOVE_PATCH_COMMAND_TYPE.trim()))
            {
                return false;
            }

            name = SoftwareMgrMoudle.convertChToEn(properties[1].Name);

            if (!name.equals(SoftwareMgrRes.STATUS.trim()))
            {
                return false;
            }

            value = SoftwareMgrMoudle.convertChToEn(properties[1].Values[0]);

            if (!value.equals(SoftwareMgrRes.PROGRESSING.trim())
                    && !value.equals(SoftwareMgrRes.SUCCESS.trim())
                    && !value.equals(SoftwareMgrRes.START.trim()))
            {
                return false;
            }

            // Two properties make a plain status report, which refreshProgressBar handles in its
            // two-property branch.
            if (properties.length < 3)
            {
                return true;
            }

            name = SoftwareMgrMoudle.convertChToEn(properties[2].Name);

            if (!name.equals(SoftwareMgrRes.PROGRESS.trim()))
            {
                return false;
            }

            if (properties[2].Values[0].indexOf("%") > 0)
            {
                return true;
            }

            return false;
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }

        // Reached only after a caught exception, for example a one-element or empty properties
        // array. The report is then treated as valid.
        return true;
    }

    /**
     * show parse report faild.
     */
    protected void showParseReportFailed()
    {
        // Shows the end of the step: the stop button reverts, Home is shown, the failure dialog
        // appears, then the controls and the previous button are re-enabled. It does not call
        // closeCMD itself.
        changeCancelButtonText();
        SoftwareUpdateDialog.setHomeButton();
        IViewMessageDialog.showFailureDialog(SoftwareMgrRes.PARSE_REPORT_FAILED);
        SoftwareUpdateDialog.eableComonent();
        setPreEnable();        
    }

    /**
     * rebuild progress bar.
     */
    protected void hideProgressBar()
    {
        try
        {
            // existsVector is rebuilt from scratch. It lists, in order, the slot numbers of
            // processInfoVector that are not null. Slots {null, A, B} give [1, 2], so bar
            // positions follow the commands that are present, not slot numbers.
            existsVector = new Vector();

            // all elements is doesn't exist, hidden all.
            if (null == processInfoVector)
            {
                // With no process info at all, every bar and timer label is hidden. existsVector
                // stays empty, so sendCMD sends nothing.
                hideAllProgressBar();
                return;
            }

            for (int i = 0; i < processInfoVector.length; i++)
            {
                if (null != processInfoVector[i])
                {
                    existsVector.add(new Integer(i));
                }
            }

            // One or two present commands hide the unused lower bars and timers. Three present
            // commands show all rows. Zero, or more than three, leaves every row as it is and sets
            // no captions.
            switch (existsVector.size())
            {
            case 1:
                setFirstBarLabelText();

                break;
            case 2:
                setSecondBarLabelText();

                break;
            case 3:
                setThirdBarLabelText();

                break;
            default:
                break;
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * initialize the button on the panel.
     */
    protected void resetDetailButton()
    {
        // Both buttons start disabled. enableViewButton turns one of them on once a matching
        // success or failure list arrives.
        try
        {
            // include confirm detail information.
            viewDetailsButton.setBounds(new Rectangle(332, 50, SoftwareViewDetailsButtonLength,
                    SoftwarePanelBottomButtonWidth));
            viewDetailsButton.setEnabled(false);
            viewDetailsButton.setPreferredSize(new Dimension(SoftwareViewDetailsButtonLength,
                    SoftwarePanelBottomButtonWidth));
            viewDetailsButton.setHorizontalAlignment(SwingConstants.CENTER);
            viewDetailsButton.setHorizontalTextPosition(SwingConstants.CENTER);
            viewDetailsButton.setVerticalAlignment(SwingConstants.CENTER);
            // Each button gets its adapter object as an action listener. The adapters hold a
            // reference to this panel.
            viewDetailsButton.addActionListener(new SoftwareMgrProcessPanel_viewDetailsButton_actionAdapter(this));
            // include active detail information.
            activateDetailsButton.setBounds(new Rectangle(332, 25, SoftwareViewDetailsButtonLength,
                    SoftwarePanelBottomButtonWidth));
            activateDetailsButton.setEnabled(false);
            activateDetailsButton.setPreferredSize(new Dimension(SoftwareViewDetailsButtonLength,
                    SoftwarePanelBottomButtonWidth));
            activateDetailsButton.setHorizontalAlignment(SwingConstants.CENTER);
            activateDetailsButton.setHorizontalTextPosition(SwingConstants.CENTER);
            activateDetailsButton.setVerticalAlignment(SwingConstants.CENTER);
            activateDetailsButton.addActionListener(new SoftwareMgrProcessPanel_activateDetailsButton_actionAdapter(
                    this));

            // set details button.
            if (!checkProcessFlag())
            {
                // Single flow: one button with the view-details text, and the activate button is
                // hidden.
                viewDetailsButton.setMnemonic('L');
                viewDetailsButton.setText(SoftwareMgrRes.VIEW_DETAILS_BTN_TEXT);
                activateDetailsButton.setVisible(false);
            }
            else
            {
                // Paired ACT and CON flow: the activate button at y 25 sits above the confirm
                // button at y 50, and both are shown.
                activateDetailsButton.setMnemonic('I');
                activateDetailsButton.setText(SoftwareMgrRes.ACTIVE_DETAIL_MESSAGE);
                viewDetailsButton.setMnemonic('L');
                viewDetailsButton.setText(SoftwareMgrRes.CONFIRM_DETAIL_MESSAGE);
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * check if both the activate and the confirm patch commands are present.
     * 
     * @return boolean
     */
    protected boolean checkProcessFlag()
    {
        // Scans the cmdStr of every present slot. Returns true only when one starts with ACT
        // PATCH:OT= and another with CON PATCH:OT=. Any exception, such as a slot Vector with no
        // element 0, gives false. The result is recomputed on every call.
        try
        {
            if (null == processInfoVector)
            {
                return false;
            }

            String activateCmdStr = null;
            String confirmCmdStr = null;
            String tempCmdStr = null;

            for (int i = 0; i < processInfoVector.length; i++)
            {
                if (null != processInfoVector[i])
                {
                    tempCmdStr = ((HashMap) processInfoVector[i].get(0)).get("cmdStr").toString();

                    if (tempCmdStr.startsWith("ACT PATCH:OT="))
                    {
                        activateCmdStr = tempCmdStr;
                    }
                    else if (tempCmdStr.startsWith("CON PATCH:OT="))
                    {
                        confirmCmdStr = tempCmdStr;
                    }
                }
            }

            if ((null == activateCmdStr) || (null == confirmCmdStr))
            {
                return false;
            }

            return true;
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }

        return false;
    }

    /**
     * set the first label.
     */
    protected void setFirstBarLabelText()
    {
        // set the first label.
        String firstText = ((HashMap) processInfoVector[Integer.parseInt(existsVector.get(0).toString())].get(0))
                .get("labStr").toString();

        // Only the first row stays in use. The second and third bars and timers are hidden, while
        // their empty caption labels stay in place.
        if (null != firstText)
        {
            firstBarLabel.setText(firstText);
        }

        secondTimerLabel.setVisible(false);
        secondBar.setVisible(false);
        thirdTimerLabel.setVisible(false);
        thirdBar.setVisible(false);
    }

    /**
     * set the second label.
     */
    protected void setSecondBarLabelText()
    {
        // set the first label.
        String firstText = ((HashMap) processInfoVector[Integer.parseInt(existsVector.get(0).toString())].get(0))
                .get("labStr").toString();
        // set the second label.
        String secondText = ((HashMap) processInfoVector[Integer.parseInt(existsVector.get(1).toString())].get(0))
                .get("labStr").toString();

        // Two rows are in use, so only the third bar and its timer are hidden.
        if (null != firstText)
        {
            firstBarLabel.setText(firstText);
        }

        if (null != secondText)
        {
            secondBarLabel.setText(secondText);
        }

        thirdTimerLabel.setVisible(false);
        thirdBar.setVisible(false);
    }

    /**
     * third status label.
     */
    protected void setThirdBarLabelText()
    {
        // set the first label.
        String firstText = ((HashMap) processInfoVector[Integer.parseInt(existsVector.get(0).toString())].get(0))
                .get("labStr").toString();
        // set the second label.
        String secondText = ((HashMap) processInfoVector[Integer.parseInt(existsVector.get(1).toString())].get(0))
                .get("labStr").toString();
        // set the third lable.
        String thirdText = ((HashMap) processInfoVector[Integer.parseInt(existsVector.get(2).toString())].get(0))
                .get("labStr").toString();

        // All three rows are in use, so nothing is hidden. Each bar gets the caption of its
        // command in existsVector order.
        if (null != firstText)
        {
            firstBarLabel.setText(firstText);
        }

        if (null != secondText)
        {
            secondBarLabel.setText(secondText);
        }

        if (null != thirdText)
        {
            thirdBarLabel.setText(thirdText);
        }
    }

    /**
     * hide all progress bar components.
     */
    protected void hideAllProgressBar()
    {
        // Only bars and timer labels are hidden. The captions and statusLabel stay visible.
        firstTimerLabel.setVisible(false);
        firstBar.setVisible(false);
        secondTimerLabel.setVisible(false);
        secondBar.setVisible(false);
        thirdTimerLabel.setVisible(false);
        thirdBar.setVisible(false);
    }

    /**
     * view (confirm) detail message listener.
     * 
     * @param e 
     *           ActionEvent
     */
    void viewDetailsButton_actionPerformed(ActionEvent e)
    {
        // In the paired flow, one confirm dialog is kept in the static openedDetailDlg under its
        // title. A later click refreshes it with the current detailsInfoMap and requests focus
        // instead of opening another. In the single flow, each click builds a new dialog.
        if (null != detailsInfoMap)
        {
            ViewDetailsDlg confirmDetail = null;
            
            if (checkProcessFlag())
            {
                if (openedDetailDlg.containsKey(SoftwareMgrRes.CONFIRM_DETAIL_MESSAGE_TITLE))
                {
                    confirmDetail = (ViewDetailsDlg) openedDetailDlg.get(SoftwareMgrRes.CONFIRM_DETAIL_MESSAGE_TITLE);
                    confirmDetail.resetDetailContent(detailsInfoMap);                    
                    confirmDetail.requestFocus();
                }
                else 
                {
                    confirmDetail = new ViewDetailsDlg(detailsInfoMap, SoftwareMgrRes.CONFIRM_DETAIL_MESSAGE_TITLE,
                    false);
                    openedDetailDlg.put(SoftwareMgrRes.CONFIRM_DETAIL_MESSAGE_TITLE, confirmDetail);
                }
            }
            else
            {
                new ViewDetailsDlg(detailsInfoMap);
            }
        }
    }

    /**
     * active detail message listener.
     * 
     * @param e ActionEvent
     */
    void activateDetailsButton_actionPerformed(ActionEvent e)
    {
        // The activate dialog always goes through the reuse path, keyed by the activation title.
        // resetDetailButton hides this button outside the paired flow.
        if (null != patchDetailsInfoMap)
        {
            ViewDetailsDlg activeDetail = null;

            if (openedDetailDlg.containsKey(SoftwareMgrRes.ACTIVE_DETAIL_MESSAGE_TITLE))
            {
                activeDetail = (ViewDetailsDlg) openedDetailDlg.get(SoftwareMgrRes.ACTIVE_DETAIL_MESSAGE_TITLE);
                activeDetail.resetDetailContent(patchDetailsInfoMap);
                activeDetail.requestFocus();
            }
            else 
            {
                activeDetail = new ViewDetailsDlg(patchDetailsInfoMap, SoftwareMgrRes.ACTIVE_DETAIL_MESSAGE_TITLE,
                false);
                openedDetailDlg.put(SoftwareMgrRes.ACTIVE_DETAIL_MESSAGE_TITLE, activeDetail);
            }
        }
    }

    /**
     * refresh progressBar status,such as progressing and completed.
     * 
     * @param properties 
     *        property array
     */
    protected void refreshProgressBar(PairProperty[] properties)
    {
        // Handles two report shapes. Three or more properties carry a percentage that moves the
        // bar. Exactly two carry a final status, and SUCCESS there finishes the command and starts
        // the next. A two-property START or PROGRESSING report changes nothing here.
        try
        {
            String value = null;

            if (properties.length >= 3)
            {
                value = properties[2].Values[0];

                int index = value.indexOf("%");

                if (index > 0)
                {
                    // Example: '45%' gives the prefix '45' and the value 45. A prefix that is not
                    // a number throws, and the exception is only traced.
                    value = value.substring(0, index);

                    int barValue = Integer.parseInt(value);
                    // update progress status information.
                    String status = ((HashMap) processInfoVector[Integer.parseInt(existsVector.get(cmdIndex).toString())]
                            .get(0))
                            .get("labStr").toString();

                    if (null != status)
                    {
                        setStatusLabelText(SoftwareMgrRes.Format(SoftwareMgrRes.STATUS_PROCESS_CMD_PROGRESS, status));
                    }

                    setProgressBarValue(barValue);
                }
            }
            else if (properties.length == 2)
            {
                value = SoftwareMgrMoudle.convertChToEn(properties[1].Values[0]);

                if (value.equals(SoftwareMgrRes.SUCCESS))
                {
                    // The success branch stops the elapsed-time ticks first, so the timer label
                    // keeps the final duration of this command.
                    if (null != progressTime)
                    {
                        progressTime.cancel();
                        progressTime = null;
                    }

                    String status = ((HashMap) processInfoVector[Integer.parseInt(existsVector.get(cmdIndex).toString())]
                            .get(0))
                            .get("labStr").toString();

                    if (null != status)
                    {
                        setStatusLabelText(SoftwareMgrRes.Format(SoftwareMgrRes.STATUS_PROCESS_CMD_SUCCESS, status));
                    }

                    // The bar is set to 100 before sendCMD advances cmdIndex. setProgressBarValue
                    // captures the index at call time, so the finished command's bar is the one
                    // that fills.
                    setProgressBarValue(100);
                    closeCMD();
                    // The time fields are cleared before the next command. converTimeToString
                    // recomputes them from the new startTime on its ticks.
                    hour = 0;
                    minute = 0;
                    second = 0;
                    // The stop button reverts before sendCMD, which turns it back on if the next
                    // command is another download.
                    changeCancelButtonText();
                    // send the next command string.
                    sendCMD();
                }
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * get success details information.
     * 
     * @param properties 
     *          property array.
     * @param twoButtonFlag 
     *          if have two details button.
     * @param confirmButtonFlag 
     *          if is confirm details info.
     */
    @SuppressWarnings("unchecked")
    protected void getSuccessDetailsInfo(PairProperty[] properties, boolean twoButtonFlag, boolean confirmButtonFlag)
    {
        try
        {
            if (null == properties)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SoftwareMgrProcessPanel", "getSuccessDetailsInfo()", "properties == null");

                return;
            }

            // Properties arrive column-wise: one property per column, with its Values running down
            // the rows. This transposes them into a grid sized by the first property's value
            // count. For example, Board {a,b} and Result {x,y} become rows [a,x] and [b,y].
            Object[][] successfulData = new Object[properties[0].Values.length][properties.length];

            for (int i = 0; i < properties.length; i++)
            {
                // get all property values.
                String[] values = properties[i].Values;

                // A property with more values than the first overruns the grid, and the exception
                // is only traced. One with fewer values leaves null cells.
                for (int j = 0; j < values.length; j++)
                {
                    successfulData[j][i] = SoftwareMgrMoudle.convertChToEn(values[j]);
                }
            }

            if (null != successfulData)
            {
                DefaultTableModel successfulModel = new DefaultTableModel(successfulData, getHeader(properties));

                // In the paired flow, confirm replies go to detailsInfoMap and enable the confirm
                // button, while activate replies go to patchDetailsInfoMap and enable the activate
                // button. Otherwise everything goes to detailsInfoMap and the single view button.
                if (twoButtonFlag)
                {
                    if (confirmButtonFlag)
                    {
                        // put replaces any earlier table under the same key, so the dialogs show
                        // only the latest list of each kind.
                        detailsInfoMap.put("successfulData", successfulModel);
                        enableViewButton(true);
                    }
                    else
                    {
                        patchDetailsInfoMap.put("successfulData", successfulModel);
                        enableViewButton(false);
                    }
                }
                else
                {
                    detailsInfoMap.put("successfulData", successfulModel);
                    enableViewButton(true);
                }
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * get failed details information.
     * 
     * @param properties 
     *          property array.
     * @param twoButtonFlag 
     *          if have confirm and active details button.
     * @param confirmButtonFlag 
     *          if is confirm details button.
     */
    @SuppressWarnings("unchecked")
    protected void getFailedDetailsInfo(PairProperty[] properties, boolean twoButtonFlag, boolean confirmButtonFlag)
    {
        try
        {
            if (null == properties)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SoftwareMgrProcessPanel", "getFailedDetailsInfo()", "properties == null");

                return;
            }

            // Same transposition and routing as getSuccessDetailsInfo, stored under failedData. A
            // property with more values than the first also ends in a traced exception here.
            Object[][] failedData = new Object[properties[0].Values.length][properties.length];

            for (int i = 0; i < properties.length; i++)
            {
                // get all property values.
                String[] values = properties[i].Values;

                for (int j = 0; j < values.length; j++)
                {
                    failedData[j][i] = SoftwareMgrMoudle.convertChToEn(values[j]);
                }
            }

            if (null != failedData)
            {
                DefaultTableModel failedModel = new DefaultTableModel(failedData, getHeader(properties));

                if (twoButtonFlag)
                {
                    if (confirmButtonFlag)
                    {
                        detailsInfoMap.put("failedData", failedModel);
                        enableViewButton(true);
                    }
                    else
                    {
                        patchDetailsInfoMap.put("failedData", failedModel);
                        enableViewButton(false);
                    }
                }
                else
                {
                    detailsInfoMap.put("failedData", failedModel);
                    enableViewButton(true);
                }
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * get all name informations as the column title.
     * 
     * @param properties 
     *          property array.
     * @return Object[]
     */
    protected Object[] getHeader(PairProperty[] properties)
    {
        // One column title per property, in the same order as the grid columns built from those
        // properties.
        Object[] header = new Object[properties.length];

        for (int i = 0; i < properties.length; i++)
        {
            header[i] = SoftwareMgrMoudle.convertChToEn(properties[i].Name);
        }

        return header;
    }

    /**
     * directly close command string subscription.
     */
    @Override
    public void disposePanel()
    {
        // unregistster cmd.
        closeCMD();
        // release static resources.
        realeseStaticRes();
    }

    /**
     * close cmd.
     */
    protected void closeCMD()
    {
        try
        {
            // unRegisterFlag is cleared first, so repeated calls from sendCMD, handleMessage,
            // checkMMLReport, the timeout task and disposePanel unregister a command at most once.
            // Clearing sendCMDFlag makes handleMessage ignore replies that arrive afterwards.
            if (unRegisterFlag && (null != processInfoVector))
            {
                unRegisterFlag = false;

                if (null != progressTime)
                {
                    progressTime.cancel();
                    progressTime = null;
                }

                sendCMDFlag = false;

                // Unregisters the static cmdStr of the last command sent, through the same normal
                // or special-FTP path that sendCMD chose.
                if (ftpTypeFlag)
                {
                    SoftwareMgrMoudle.unregistCMD(cmdStr);
                }
                else
                {
                    SoftwareMgrMoudle.unregistSpecialFtpCMD(cmdStr);
                }
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * change cancel and close button.
     */
    protected void changeCancelButtonText()
    {
        // Acts only when a download-type command turned on downloadFlag. It resets the flag and
        // swaps the stop button for Close, so a second call does nothing more.
        if (SoftwareUpdateDialog.downloadFlag)
        {
            SoftwareUpdateDialog.downloadFlag = new Boolean(false);
            SoftwareUpdateDialog.setCloseButton();
        }
    }

    /**
     * release the static object.
     */
    protected void realeseStaticRes()
    {
        // Clears statics shared by every panel. Afterwards getStatusLabelText returns null, and
        // both timers are cancelled so they schedule no further runs.
        if (null != SOFTWARE_PROCESS_HELP_ID)
        {
            SOFTWARE_PROCESS_HELP_ID = null;
        }

        if (null != statusLabel)
        {
            statusLabel = null;
        }

        if (null != timeout)
        {
            timeout.cancel();
            timeout = null;
        }

        if (null != progressTime)
        {
            progressTime.cancel();
            progressTime = null;
        }
    }

    /**
     * update progress status, the progressing.
     * 
     * @param value 
     *          int
     */
    protected void setProgressBarValue(final int value)
    {
        // cmdIndex is copied because the Swing task may run after sendCMD has already moved
        // cmdIndex to the next command.
        final int savedCmdIndex = cmdIndex;
        IViewSwingThread swingThread = new IViewSwingThread()
        {
            public Object call()
            {
                // Positions 1 and 2 map to the second and third bars. Position 0 and any other
                // value, including -1, map to the first bar.
                switch (savedCmdIndex)
                {
                case 1:
                    secondBar.setValue(value);
                    break;
                case 2:
                    thirdBar.setValue(value);
                    break;
                default:
                    firstBar.setValue(value);
                    break;
                }

                return null;
            }
        };
        swingThread.startCall();
    }

    /**
     * create cmd timer, if no status feedback arrives in time, the command is treated as timed out.
     */
    protected void sendCMDTimeOut()
    {
        try
        {
            // A new Timer is created for each command and replaces the static reference.
            // handleMessage cancels it when the first reply arrives.
            timeout = new Timer();
            // The delay is one second more than ConfUtil.getCmdTimeout(), in milliseconds: a value
            // of 30 fires after 31000 ms.
            timeout.schedule(new TimerTask()
            {
                public void run()
                {
                    // Runs on the timer thread when no reply arrived in time. It ends the command,
                    // restores the wizard buttons and shows a timeout dialog, and status text goes
                    // through setStatusLabelText.
                    closeCMD();
                    changeCancelButtonText();
                    SoftwareUpdateDialog.setHomeButton();
                    SoftwareUpdateDialog.eableComonent();
                    SoftwareUpdateDialog.setCloseButton();
                    setPreEnable();

                    if (null != progressTime)
                    {
                        progressTime.cancel();
                        progressTime = null;
                    }

                    // cmdIndex is unchanged by closeCMD, so the caption and detail texts belong to
                    // the command that timed out.
                    String status = ((HashMap) processInfoVector[Integer.parseInt(existsVector.get(cmdIndex).toString())]
                            .get(0)).get("labStr").toString();

                    if (null != status)
                    {
                        setStatusLabelText(SoftwareMgrRes.Format(SoftwareMgrRes.STATUS_PROCESS_CMD_TIMEOUT, status));
                    }

                    String timeoutStr = ((HashMap) processInfoVector[Integer.parseInt(existsVector.get(cmdIndex).toString())]
                            .get(0)).get("detail")
                            .toString();
                    timeoutStr = SoftwareMgrRes.Format(SoftwareMgrRes.PROCESS_CMD_TIMEOUT_END, timeoutStr);
                    // command time out dialog.
                    IViewMessageDialog.showFailureDialog(timeoutStr);
                }

            }, ((ConfUtil.getCmdTimeout() + 1) * 1000));
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * Create progress timer timer.
     */
    protected void setProgressTime()
    {
        try
        {
            // The position is copied so each tick updates the timer label of the command that
            // started it. The task runs at once and then every 1000 ms, until one of the paths
            // that end the command cancels the static progressTime.
            final int savedCmdIndex = cmdIndex;
            progressTime = new Timer();
            progressTime.schedule(new TimerTask()
            {
                public void run()
                {
                    addTime(savedCmdIndex);
                }
            }, 0, 1000);
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * this method is used to add time for progress bar.
     * 
     * @param savedCmdIndex 
     *            int
     */
    protected void addTime(final int savedCmdIndex)
    {
        try
        {
            // The text is built on the timer thread into the progressTimeText field. The Swing
            // task reads that field when it runs.
            converTimeToString();

            IViewSwingThread swingThread = new IViewSwingThread()
            {
                public Object call()
                {
                    // Positions 0 to 2 match the three timer labels. Any other value updates no
                    // label.
                    switch (savedCmdIndex)
                    {
                    case 0:
                        firstTimerLabel.setText(progressTimeText.toString());
                        break;
                    case 1:
                        secondTimerLabel.setText(progressTimeText.toString());
                        break;
                    case 2:
                        thirdTimerLabel.setText(progressTimeText.toString());
                        break;
                    default:
                        break;
                    }

                    return null;
                }
            };
            swingThread.startCall();
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * convert progress time into displayable time.
     */
    protected void converTimeToString()
    {
        try
        {
            Date curDate = Calendar.getInstance().getTime();

            // Elapsed whole seconds since startTime. Example: 3725 s gives minute 62 and second 5,
            // then hour 1 and minute 2, shown as 01:02:05.
            long betweenTime = (curDate.getTime() - startTime.getTime()) / 1000;

            second = (int) betweenTime;

            progressTimeText = new StringBuffer(12);

            StringBuffer secondStr = new StringBuffer("");
            StringBuffer minuteStr = new StringBuffer("");
            StringBuffer hourStr = new StringBuffer("");

            minute = second / 60;
            second = second % 60;

            hour = minute / 60;
            minute = minute % 60;
            // hour % 100 keeps the hour to two digits, so 100 elapsed hours shows as 00 again.
            hour = hour % 100;

            // Values below 10 get a leading zero, so every part is two digits wide and the label
            // keeps the hh:mm:ss form.
            if ((second < 10) && (second >= 0))
            {
                secondStr.append("0");
            }

            secondStr.append(second);

            if ((minute < 10) && (minute >= 0))
            {
                minuteStr.append("0");
            }

            minuteStr.append(minute);

            if ((hour >= 0) && (hour <= 9))
            {
                hourStr.append("0");
            }

            hourStr.append(hour);

            progressTimeText.append(hourStr).append(":").append(minuteStr).append(":").append(secondStr);
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * according to current cmd operation set PreButton status.
     */
    public static void setPreEnable()
    {
        // Static, and keyed on the static cmdStr of the last command sent. Only the exact text DLD
        // SOFTWARE: keeps the previous button disabled. Any other text, including a longer command
        // with that prefix, enables it.
        if (cmdStr.equals("DLD SOFTWARE:"))
        {
            SoftwareUpdateDialog.disablePreButton();
        }
        else
        {
            SoftwareUpdateDialog.eablePreButton();
        }
    }

    /**
     * set status label text.
     * 
     * @param text String
     * 
     */
    public static void setStatusLabelText(final String text)
    {
        // Can be called from timer threads. The text change is handed to IViewSwingThread and
        // applies to whichever statusLabel the static field holds when the task runs.
        IViewSwingThread swingThread = new IViewSwingThread()
        {
            public Object call()
            {
                statusLabel.setText(text);
                return null;
            }
        };
        swingThread.startCall();
    }

    /**
     * get status label text.
     * 
     * @return String
     */
    public static String getStatusLabelText()
    {
        // Returns null after realeseStaticRes has cleared the shared label, or before any panel
        // has built one.
        return (null == statusLabel) ? null : statusLabel.getText();
    }

    /**
     * set status active label.
     * 
     * @param text String
     * 
     */
    private void setActiveLabelText(final String text)
    {
        // The HTML summary from setDetailNumContents is applied through IViewSwingThread, like the
        // other label updates in this panel.
        final String tempText = text;
        IViewSwingThread swingThread = new IViewSwingThread() 
        {
            public Object call()
            {
                activeLabel.setText(tempText);
                return null;
            }
        };
        swingThread.startCall();
    }

    /**
     * set help key for this component.
     * 
     * @param dialog 
     *        dialog
     */
    @Override
    public void setHelpInfo(SoftwareUpdateDialog dialog)
    {
        // add help info to iFrame.
        HelpManager.getInstance().enableHelpKey(SoftwareMgrMoudle.getInternalFrame(dialog),
                SOFTWARE_PROCESS_HELP_ID);
    }

    /**
     * enable details information button.
     * 
     * @param confirmButtonFlag 
     *        true or false
     */
    protected void enableViewButton(final boolean confirmButtonFlag)
    {
        // true enables the view or confirm button and false enables the activate button. Neither
        // button is ever disabled here.
        final boolean flag = confirmButtonFlag;
        IViewSwingThread swingThread = new IViewSwingThread() 
        {
            public Object call()
            {
                if (flag)
                {
                    viewDetailsButton.setEnabled(true);
                }
                else
                {
                    activateDetailsButton.setEnabled(true);
                }
                
                return null;
            }
        };
        swingThread.startCall();        
    }
    
    /**
     * disable viewDeatil button.
     */
    protected void disableViewNextButton()
    {
        // Only the view or confirm button is disabled. The activate button keeps its current
        // state.
        IViewSwingThread swingThread = new IViewSwingThread() 
        {
            public Object call()
            {
                viewDetailsButton.setEnabled(false);
                
                return null;
            }
        };
        swingThread.startCall(); 
    }
}
