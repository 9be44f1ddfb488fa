/*
 * Runs a Swing panel that uploads or downloads miscellaneous files to or from a network element
 * through MML commands. At construction a timer sends "LST FILE:;" synchronously, and
 * parseMMLReport turns the reply into column vectors, upload and download type lists and a
 * description-to-flag map that feed the type combo box. Start validates the input, getCMDStr
 * builds a ULD FILE or DLD FILE command, and sendCMD registers this panel as the command's handler
 * and arms the delivered and timeout timers. handleMessage then reads progress reports until
 * success, failure or timeout, each of which ends in closeCMD and enableComponent.
 */
package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.MMLReportHolder;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;
import com.huawei.lmtiview.service.softwaremgr.bz2.Bz2Utilities;
import com.huawei.lmtiview.service.softwaremgr.common.IViewMessageDialog;
import com.huawei.lmtiview.service.softwaremgr.common.IViewSwingThread;
import com.huawei.lmtiview.service.softwaremgr.common.MMLParaFilterTextField;
import com.huawei.lmtiview.service.softwaremgr.common.Message;
import com.huawei.lmtiview.service.softwaremgr.common.MultiRangeIntergerTextField;
import com.huawei.lmtiview.service.softwaremgr.common.MyFileChooser;
import com.huawei.lmtiview.service.softwaremgr.common.PairPropertyUtil;
import com.huawei.lmtiview.service.softwaremgr.common.ParseNodeBSMConfigFile;
import com.huawei.lmtiview.service.softwaremgr.common.SessionId;
import com.huawei.lmtiview.service.softwaremgr.common.TipComboBox;
import com.huawei.lmtiview.service.softwaremgr.ftp.FtpEditerDialog;
import com.huawei.lmtiview.service.softwaremgr.ftp.FtpInfoUpdate;
import com.huawei.lmtiview.service.softwaremgr.ftp.FtpSettingUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

/**
 * Implements LmtModulePanel so the module can host and close it, LmtMsgHandler so reports for the
 * registered command reach handleMessage, and FtpInfoUpdate so updateFtpInfo can refresh the FTP
 * server text.
 */
public class OtherFileDialog extends JPanel implements LmtModulePanel,
                                                   LmtMsgHandler,
                                                   FtpInfoUpdate
{
    /**
     * Used as the trace tag in DebugTracer calls and passed to PairPropertyUtil when report
     * properties are checked.
     */
    public static final String MODULENAME = "OtherFileDialog";
    /**
     * Three states: false while idle, true from the end of sendCMD until the transfer ends, and
     * null once disposeDLG has run, which tells a pending file listing to drop its result.
     */
    private Boolean sendFlag = new Boolean(false);
    /**
     * Runs the one-shot file listing scheduled by the constructor; realeseStaticRes cancels it
     * when the dialog is disposed.
     */
    private Timer listFiletimer = null;
    /**
     * Armed by cmdTimeout after each send and cancelled by the first report, a stop, or disposal.
     */
    private Timer timeout = null;
    /**
     * Posts the "command delivered" status shortly after a send unless a report arrives first and
     * cancels it.
     */
    private Timer delivered = null;
    /**
     * Built from uploadFileTypeVector only when that list is non-empty, so a null model means the
     * element offered no upload types.
     */
    private DefaultComboBoxModel upLoadModel = null;
    private DefaultComboBoxModel downLoadModel = null;
    /**
     * The "Other File Transfer" section of the module configuration; initIntegerTextField reads
     * the range and default strings of the four board fields from it.
     */
    private HashMap otherFile_MAP = null;
    private LmtNEInfo neinfo = null;
    private LmtMsgHeader msgHeader = null;

    private ViewDetailsDlg detailsDlg = null;
    private StringBuffer commandSbr = null;
    /**
     * One vector per property column of the LST FILE report, indexed by row; column 1 holds the
     * type descriptions shown in the combo box, columns 4 to 7 drive field visibility and
     * directory handling.
     */
    private Vector[] vtArray = null;
    /**
     * Description of the file type used by the last built command; getFailureMessage also quotes
     * it, so it stays set after the transfer.
     */
    private String selectedValue = null;
    /**
     * Maps each description (column 1) to the value in column 0 of the same row, which getCMDStr
     * writes as FLAG.
     */
    private HashMap fileFlagMap = new HashMap();
    private Vector uploadFileTypeVector = new Vector();
    private Vector downloadFileTypeVector = new Vector();
    /**
     * Set by checkDirectoryProperties; when true the path field holds a folder and uploads go into
     * a subfolder named after the NE id.
     */
    private boolean isDirectoryFlag = false;
    /**
     * Holds table models under "successfulData" and "failedData" for the details dialog; sendCMD
     * clears it before each new command.
     */
    private HashMap detailsInfoMap = new HashMap();

    private JPanel parameterPanel = new JPanel();
    private JPanel statusPanel = new JPanel();
    private Border border = BorderFactory.createEtchedBorder();
    private JButton startBtn = new JButton();
    private JButton closeBtn = new JButton();
    private JButton browserBtn = new JButton();
    private JButton viewBtn = new JButton();
    private JLabel statusLabel = new JLabel();
    private JLabel progressLabel = new JLabel();
    private JLabel showStatusLabel = new JLabel();
    private JLabel transferTypeLabel = new JLabel();
    private JLabel fileDescLabel = new JLabel();
    private JLabel fileDirectoryLabel = new JLabel();
    private JLabel upLoadModeLabel = new JLabel();
    private JLabel cabinetNoLabel = new JLabel();
    private JLabel slotNoLabel = new JLabel();
    private JLabel subRackNoLabel = new JLabel();
    private JLabel CPUNOLabel = new JLabel();
    private JRadioButton upLoadRadioBtn = new JRadioButton();
    private JRadioButton downLoadRadioBtn = new JRadioButton();
    private TipComboBox fileDescComboBox = new TipComboBox();
    private JCheckBox upLoadModeCheckBox = new JCheckBox();
    /**
     * The characters passed include the quote, semicolon and comma that getCMDStr uses to delimit
     * the path inside the command.
     */
    private JTextField browserTextField = new MMLParaFilterTextField(1, 230,
            "*?<>\"|;=',");

    /**
     * The four range fields are created by initIntegerTextField, so they stay null until jbInit
     * has reached that call.
     */
    private MultiRangeIntergerTextField cabinetNoTextField = null;
    private MultiRangeIntergerTextField slotNoTextField = null;
    private MultiRangeIntergerTextField subRackNoTextField = null;
    private MultiRangeIntergerTextField CPUNoTextField = null;
    private JProgressBar otherFileTransferProgressBar = new JProgressBar();
    private ButtonGroup otherFileTransferGroup = new ButtonGroup();
    private JPanel centerPanel = new JPanel();
    private JPanel buttomPanel = new JPanel();
    private GridBagLayout gridBagLayout = new GridBagLayout();
    private BorderLayout borderLayout = new BorderLayout();
    private FlowLayout flowLayout = new FlowLayout();
    public SoftwareMgrPanel currentPanel = new SoftwareMgrPanel();
    /**
     * Passed to MyFileChooser; upLoadRadioBtn_actionPerformed sets it false and
     * downLoadRadioBtn_actionPerformed sets it true.
     */
    private boolean openFlag = false;
    /**
     * True only between a send and the next closeCMD, so the command is unregistered once per
     * registration.
     */
    private boolean unRegisterFlag = false;
    JLabel ftpSettingLabel = new JLabel();
    JTextField ftpServerType = new JTextField();
    JButton modifyButton = new JButton();
    /**
     * Read from FtpSettingUtilities at each send and kept so closeCMD unregisters through the same
     * kind of call that registered the command.
     */
    private boolean ftpTypeFlag = true;
    /**
     * Static, so the last folder picked in the chooser is the starting folder for every later
     * instance.
     */
    private static String defaultPath = "";

    /**
     * A value of -1 means no transfer session is known; the Stop button stays disabled and
     * checkAndSaveSessionID accepts reports without a session.
     */
    private SessionId sessionId = new SessionId();

    /**
     * Builds the UI before anything else, then registers the panel and schedules the listing with
     * zero delay on a timer thread, so the constructor returns before the synchronous MML call
     * blocks.
     */
    public OtherFileDialog()
    {
        try
        {
            initPanel();

            // closePanel removes this same key once closing is confirmed.
            SoftwareMgrMoudle.registerMap.put("OtherFileDialog", this);

            listFiletimer = new Timer();
            listFiletimer.schedule(new TimerTask()
                {
                    public void run()
                    {
                        IViewSwingThread swingThread = new IViewSwingThread()
                            {
                                public Object call()
                                {
                                    getListFile();

                                    return null;
                                }
                            };

                        swingThread.startCall();
                    }
                }, 0);
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * Asks the NE for its transferable file types with a synchronous "LST FILE:;" and, on an
     * echoed success, fills the type lists and combo box; any failure only updates the status
     * label and shows a dialog.
     */
    private void getListFile()
    {
        try
        {
            MMLReport report = new MMLReport();

            // Stores neinfo and msgHeader in fields; sendStopCMD later builds its own header from
            // this neinfo.
            neinfo = SoftwareMgrMoudle.getLmtNEInfo();
            msgHeader = CommunicateUtil.getMsgHeader(neinfo);
            msgHeader.CommandID = 8;

            // A non-zero return means the call itself failed, and the method ends without touching
            // the UI.
            if (0 != SoftwareMgrMoudle.sendSynchronizedMML(
                        msgHeader,
                        "LST FILE:;",
                        report))
            {
                return;
            }

            int returnCode = report.ResultCode;

            // sendFlag is null only after disposeDLG, so a reply that arrives after the dialog
            // closed is discarded here.
            if (sendFlag == null)
            {
                return;
            }

            switch (returnCode)
            {
            case 0:
                // Result code 0 alone is not enough: the reply must echo the listing command,
                // otherwise it is reported as a malformed response.
                if ((report.CmdString != null) &&
                        report.CmdString.trim().equals("LST FILE:;"))
                {
                   parseMMLReport(report.Elements);
                   setComboBoxModel();
                   break;
                }

                setShowStatusLabelText(SoftwareMgrRes.LISTFILE_FAILURE);
                IViewMessageDialog.showFailureDialog(SoftwareMgrRes.LISTFILE_FAILURE +
                    SoftwareMgrRes.STRING_POINT + "\n" +
                    SoftwareMgrRes.DISCRIPTION + SoftwareMgrRes.MML_COMMAND_RES_ERROR);
                break;

            // Any non-zero result code shows the report itself in the failure dialog.
            default:
                setShowStatusLabelText(SoftwareMgrRes.LISTFILE_FAILURE);               
                IViewMessageDialog.showFailureDialog(SoftwareMgrRes.LISTFILE_FAILURE,
                                                     report, false, true);
                 break;
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * Shows or hides the board and CPU fields for the currently chosen type, using its row in
     * vtArray; with an empty combo box nothing changes.
     */
    private void hideOrShowTextField()
    {
        try
        {
            if (fileDescComboBox.getItemCount() <= 0)
            {
                return;
            }

            String value = null;

            // With nothing selected the first item stands in, the same fallback getCMDStr and
            // getFileType use.
            if (fileDescComboBox.getSelectedIndex() < 0)
            {
                value = fileDescComboBox.getItemAt(0).toString();
            }
            else
            {
                value = fileDescComboBox.getSelectedItem().toString();
            }

            if (vtArray[1] != null)
            {
                if (vtArray[1].contains(value))
                {
                    int index = vtArray[1].indexOf(value);

                    // Fields are switched only when column 6 of the row is YES. For example a row
                    // with column 6 YES, column 5 NO and column 4 YES shows cabinet, subrack and
                    // slot and hides the CPU field; a row with column 6 NO leaves visibility as it
                    // was.
                    if (vtArray[6].elementAt(index)
                                 .equals(SoftwareMgrRes.YES))
                    {
                        if (vtArray[5].elementAt(index)
                                      .equals(SoftwareMgrRes.YES))
                        {
                            showCPUNoTextField();
                        }
                        else
                        {
                            hideCPUNoTextField();
                        }

                        if (vtArray[4].elementAt(index)
                                      .equals(SoftwareMgrRes.YES))
                        {
                            showBoardFileTextField();
                        }
                        else
                        {
                            hideBoardFileTextField();
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

   
    private void showCPUNoTextField()
    {
        CPUNoTextField.setVisible(true);
        CPUNOLabel.setVisible(true);
    }

    
    private void hideCPUNoTextField()
    {
        CPUNoTextField.setVisible(false);
        CPUNOLabel.setVisible(false);
    }

   
    /**
     * Visibility matters beyond looks: checkBoardInfo validates and getCMDStr sends only the
     * fields that are visible.
     */
    private void showBoardFileTextField()
    {
        cabinetNoTextField.setVisible(true);
        subRackNoTextField.setVisible(true);
        slotNoTextField.setVisible(true);
        cabinetNoLabel.setVisible(true);
        subRackNoLabel.setVisible(true);
        slotNoLabel.setVisible(true);
    }

    
    private void hideBoardFileTextField()
    {
        cabinetNoTextField.setVisible(false);
        subRackNoTextField.setVisible(false);
        slotNoTextField.setVisible(false);
        cabinetNoLabel.setVisible(false);
        subRackNoLabel.setVisible(false);
        slotNoLabel.setVisible(false);
    }

    /**
     * Returns the controls to the idle state after a transfer ends or the listing completes; the
     * radio buttons and Start follow the available types and items, and the Close button gets its
     * close role back.
     */
    private void enableComponent()
    {
        // Cleared at once, before the UI work is posted, so a later setStopButton sees no session
        // and keeps Stop disabled.
        sessionId.sessionId = -1;
        
        IViewSwingThread swingThread = new IViewSwingThread()
            {
                public Object call()
                {
                    if ((uploadFileTypeVector != null) &&
                            (uploadFileTypeVector.size() > 0))
                    {
                        upLoadRadioBtn.setEnabled(true);
                    }
                    else
                    {
                        upLoadRadioBtn.setEnabled(false);
                    }

                    // Download is hidden, not just disabled, when the element reports no download
                    // types, matching the initial state set in jbInit.
                    if ((downloadFileTypeVector != null) &&
                            (downloadFileTypeVector.size() > 0))
                    {
                        downLoadRadioBtn.setVisible(true);
                        downLoadRadioBtn.setEnabled(true);
                    }
                    else
                    {
                        downLoadRadioBtn.setVisible(false);
                        downLoadRadioBtn.setEnabled(false);
                    }

                    fileDescComboBox.setEnabled(true);
                    browserTextField.setEnabled(true);
                    browserBtn.setEnabled(true);
                    cabinetNoTextField.setEnabled(true);
                    slotNoTextField.setEnabled(true);
                    subRackNoTextField.setEnabled(true);
                    CPUNoTextField.setEnabled(true);

                    // The compression checkbox only applies to uploads, so it is left disabled in
                    // download mode.
                    if (upLoadRadioBtn.isSelected())
                    {
                        upLoadModeCheckBox.setEnabled(true);
                    }


                    modifyButton.setEnabled(true);
                    
                    // Start is enabled only when there is a type to send; getCMDStr relies on the
                    // combo box having items for the FLAG part.
                    if (fileDescComboBox.getItemCount() > 0)
                    {
                    	startBtn.setEnabled(true);
                    }
                    else
                    {
                    	startBtn.setEnabled(false);
                    }
                    
                    setCloseButton();

                    return null;
                }
            };

        swingThread.startCall();
    }

    /**
     * Locks every input while a command is in flight so its parameters cannot change; sendCMD
     * calls it after registering the command.
     */
    private void disableComponent()
    {
        IViewSwingThread swingThread = new IViewSwingThread()
            {
                public Object call()
                {
                    // The status text is cleared here, before cmdDelivered fills it in again.
                    showStatusLabel.setText("");
                    upLoadRadioBtn.setEnabled(false);
                    downLoadRadioBtn.setEnabled(false);
                    fileDescComboBox.setEnabled(false);
                    browserTextField.setEnabled(false);
                    browserBtn.setEnabled(false);
                    cabinetNoTextField.setEnabled(false);
                    slotNoTextField.setEnabled(false);
                    subRackNoTextField.setEnabled(false);
                    CPUNoTextField.setEnabled(false);

                    if (upLoadRadioBtn.isSelected())
                    {
                        upLoadModeCheckBox.setEnabled(false);
                    }

                    modifyButton.setEnabled(false);
                    startBtn.setEnabled(false);

                    return null;
                }
            };

        swingThread.startCall();
    }

    /**
     * Called from the detail parsers once a success or failure table is stored, so the details
     * dialog has something to show.
     */
    private void enableViewButton()
    {
        IViewSwingThread swingThread = new IViewSwingThread()
            {
                public Object call()
                {
                    if (!viewBtn.isEnabled())
                    {
                        viewBtn.setEnabled(true);
                    }

                    return null;
                }
            };

        swingThread.startCall();
    }

    private void disableViewButton()
    {
        IViewSwingThread swingThread = new IViewSwingThread()
            {
                public Object call()
                {
                    viewBtn.setEnabled(false);

                    return null;
                }
            };

        swingThread.startCall();
    }

    /**
     * Callable from timer and message threads; the label update is routed through IViewSwingThread
     * like the other UI changes.
     */
    public void setShowStatusLabelText(final String text)
    {
        IViewSwingThread swingThread = new IViewSwingThread()
            {
                public Object call()
                {
                    showStatusLabel.setText(text);

                    return null;
                }
            };

        swingThread.startCall();
    }

    /**
     * Reads the label directly, without going through IViewSwingThread.
     */
    public String getShowStatusLabelText()
    {
        return showStatusLabel.getText();
    }

    /**
     * Splits the first report element into column vectors and derives the type lists from them. A
     * row k is an upload type when columns 6 and 2 both hold YES and a download type when columns
     * 6 and 3 both do.
     */
    private void parseMMLReport(ReportElement[] element)
    {
        try
        {
            String value = null;
            PairProperty[] pp = element[0].Properties;

            // Fewer than seven columns cannot be read; the method returns and leaves vtArray and
            // the type models as they were.
            if (pp.length < 7)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    MODULENAME,
                    "parseMMLReport()",
                    "The format of report is not right.");

                return;
            }

            // The vectors are rebuilt on every parse, while fileFlagMap is only overwritten key by
            // key, so old descriptions stay mapped.
            vtArray = new Vector[pp.length];
            uploadFileTypeVector = new Vector();
            downloadFileTypeVector = new Vector();

            for (int j = 0; j < pp.length; j++)
            {
                vtArray[j] = new Vector();

                for (int k = 0; k < pp[j].Values.length; k++)
                {
                    value = pp[j].Values[k];
                    (vtArray[j]).add(value);

                    // The flag lookup reads column 0 at the same row, which the loop has already
                    // filled because columns are parsed in order.
                    if (j == 1)
                    {
                        fileFlagMap.put(value, vtArray[0].elementAt(k));
                    }
                    else if (j == 6)
                    {
                        // Columns 2 and 3 are complete by the time column 6 is read. Example: row
                        // 0 has column 1 "Log", column 2 YES, column 3 NO and column 6 YES, so
                        // "Log" becomes an upload type only.
                        if (value.equals(SoftwareMgrRes.YES) &&
                                value.equals(vtArray[2].elementAt(k)))
                        {
                            uploadFileTypeVector.add(vtArray[1].elementAt(k));
                        }

                        if (value.equals(SoftwareMgrRes.YES) &&
                                value.equals(vtArray[3].elementAt(k)))
                        {
                            downloadFileTypeVector.add(vtArray[1].elementAt(k));
                        }
                    }
                }
            }

            // A model is created only for a non-empty list; setComboBoxModel treats two null
            // models as "no files".
            if ((uploadFileTypeVector != null) &&
                    (uploadFileTypeVector.size() > 0))
            {
                upLoadModel = new DefaultComboBoxModel(uploadFileTypeVector);
            }

            if ((downloadFileTypeVector != null) &&
                    (downloadFileTypeVector.size() > 0))
            {
                downLoadModel = new DefaultComboBoxModel(downloadFileTypeVector);
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * Builds the command, refuses a command already in progress, registers it, sends it through
     * the LMT or the special FTP path, and arms the timers. Returns true when the command was
     * built and not a duplicate, which tells startBtn to switch Close to Stop.
     */
    private boolean sendCMD()
    {
        try
        {
            boolean cmdCreateFlag = this.getCMDStr();

            if (!cmdCreateFlag)
            {
                return false;
            }

            // Clears progress, status and the view button from any previous transfer before the
            // new one starts.
            resetValue();

            // If the module already knows this exact command text, nothing is sent and false is
            // returned, so no second handler is registered for it.
            if ((commandSbr != null) && (commandSbr.length() != 0) &&
                    SoftwareMgrMoudle.isExist(commandSbr.toString().trim()))
            {
                return false;
            }

            // Emptied so the details dialog cannot show lists from an earlier transfer.
            detailsInfoMap.clear();

            if (commandSbr.length() != 0)
            {
                // Drops any registration still marked by unRegisterFlag before the new one is
                // made, so at most one command is registered by this panel.
                closeCMD();
                unRegisterFlag = true;

                // The server type is read now and kept in the field because closeCMD must
                // unregister through the matching call later.
                ftpTypeFlag = FtpSettingUtilities.isLMTFtpServer();

                if (ftpTypeFlag)
                {
                    SoftwareMgrMoudle.sendCMD (commandSbr.toString()
                                                               .trim());
                }
                else

                {
                    SoftwareMgrMoudle.sendSpecialFtpCMD (commandSbr.toString()
                                                               .trim());
                }

                // The trimmed command text is the key; isExist, the unregister calls and this map
                // all use the same string.
                SoftwareMgrMoudle.lmtMsgHandlerList.put(commandSbr.toString()
                                                                      .trim(),
                    this);

                disableComponent();
                this.cmdDelivered();
                this.cmdTimeout();
                // Set last; handleMessage ignores every report while this is false.
                sendFlag = new Boolean(true);
            }

            return true;
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);

            return false;
        }
    }

    /**
     * Returns true when the path field has non-blank text; otherwise shows a folder or file
     * message and focuses the field. isDirectoryFlag here is the value left by the last combo,
     * radio or browse action, since startBtn refreshes it only afterwards.
     */
    private boolean checkEmpty()
    {
        if ((browserTextField.getText() != null) &&
                (browserTextField.getText().trim().length() != 0))
        {
            return true;
        }
        else
        {
            String message = null;

            if (isDirectoryFlag)
            {
                message = SoftwareMgrRes.FOLDERNAME_BLANK_TEXT;
            }
            else
            {
                message = SoftwareMgrRes.FILENAME_BLANK_TEXT;
            }

            IViewMessageDialog.showFailureDialog(message);

            browserTextField.requestFocus();

            return false;
        }
    }

    /**
     * Builds the MML text in commandSbr. Example upload of a folder type: path D:\out, NE id 5,
     * flag 3, slot 2 visible gives ULD FILE:DSTF="D:\out\5", FLAG=3, SN=2, IP="…", USR="…",
     * PWD="…", CF=COMPRESSED; with the compression box cleared the end is CF=UNCOMPRESSED. Returns
     * false when the user declines or the credential check fails.
     */
    private boolean getCMDStr()
    {
        try
        {
            commandSbr = new StringBuffer();

            if (upLoadRadioBtn.isSelected())
            {
                // For folder types the NE id is appended as a subfolder, the same folder
                // createUpLoadDir makes locally.
                if (isDirectoryFlag)
                {
                    commandSbr.append("ULD FILE:")
                              .append("DSTF")
                              .append("=\"")
                              .append(browserTextField.getText().trim())
                              .append("\\")
                              .append(SoftwareMgrMoudle.getLmtNEInfo().neId)
                              .append("\",");
                }
                else
                {
                    commandSbr.append("ULD FILE:")
                              .append("DSTF")
                              .append("=\"")
                              .append(browserTextField.getText().trim())
                              .append("\",");
                }
            }
            else if (downLoadRadioBtn.isSelected())
            {
                // Download asks for confirmation first: 1 and -1 abort, 0 adds the DLD FILE prefix
                // with the path as SRCF.
                int response = IViewMessageDialog.showConfirmDialog(SoftwareMgrRes.DOWNLOAD_PROPINFO_TEXT,
                        0);

                switch (response)
                {
                case -1:
                    return false;

                case 0:
                    commandSbr.append("DLD FILE:")
                              .append("SRCF")
                              .append("=\"")
                              .append(browserTextField.getText().trim())
                              .append("\",");

                    break;

                case 1:
                    return false;

                default:
                    break;
                }
            }

            // selectedValue is refreshed only when the combo box has items; otherwise the value
            // from the last command remains.
            if (fileDescComboBox.getItemCount() > 0)
            {
                if (fileDescComboBox.getSelectedIndex() < 0)
                {
                    selectedValue = fileDescComboBox.getItemAt(0).toString();
                }
                else
                {
                    selectedValue = fileDescComboBox.getSelectedItem().toString();
                }
            }

            // The flag comes from fileFlagMap, so the description must have been seen by
            // parseMMLReport.
            if (selectedValue != null)
            {
                commandSbr.append(" FLAG=" +
                    fileFlagMap.get(selectedValue).toString()).append(",");

                // Each board field is added only when visible, enabled and non-blank, in the order
                // CN, SRN, SN, CPUN, each followed by a comma.
                if (cabinetNoTextField.isVisible() &&
                        cabinetNoTextField.isEnabled() &&
                        (cabinetNoTextField.getText().trim().length() > 0))
                {
                    commandSbr.append(" CN=" + cabinetNoTextField.getText()
                                                                 .trim())
                              .append(",");
                }

                if (subRackNoTextField.isVisible() &&
                        subRackNoTextField.isEnabled() &&
                        (subRackNoTextField.getText().trim().length() > 0))
                {
                    commandSbr.append(" SRN=" + subRackNoTextField.getText()
                                                                  .trim())
                              .append(",");
                }

                if (slotNoTextField.isVisible() && slotNoTextField.isEnabled() &&
                        (slotNoTextField.getText().trim().length() > 0))
                {
                    commandSbr.append(" SN=" + slotNoTextField.getText().trim())
                              .append(",");
                }

                if (CPUNoTextField.isVisible() && CPUNoTextField.isEnabled() &&
                        (CPUNoTextField.getText().trim().length() > 0))
                {
                    commandSbr.append(" CPUN=" + CPUNoTextField.getText()
                                                               .trim())
                              .append(",");
                }
            }

            String ip = SoftwareMgrMoudle.getIpAddress();
            String userName = SoftwareMgrMoudle.getUserName();
            String pwd = SoftwareMgrMoudle.getPwd();

            // checkUser decides whether the credentials may be used; on false no command is built.
            boolean cmdCreateFlag = SoftwareMgrMoudle.checkUser(this, 
            													userName,
                                                                pwd);

            if (!cmdCreateFlag)
            {
                return false;
            }

            // The credentials are the last comma-separated parameters, each in quotes, with no
            // trailing comma.
            commandSbr.append(" IP=\"" + ip + "\", " + "USR=\"" + userName +
                "\", " + "PWD=\"" + pwd + "\"");

            // CF is added only for uploads; downloads end right after PWD.
            if (upLoadRadioBtn.isSelected() && upLoadModeCheckBox.isSelected())
            {
                commandSbr.append(", CF=COMPRESSED");
            }
            else if (!upLoadModeCheckBox.isSelected() &&
                    upLoadRadioBtn.isSelected())
            {
                commandSbr.append(", CF=UNCOMPRESSED");
            }

            commandSbr.append(";");

            return true;
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);

            return false;
        }
    }

    /**
     * Sets isDirectoryFlag from column 7 of the chosen type's row. If the item is not found, row 0
     * is used; if the report had seven or fewer columns the flag is always false.
     */
    private void checkDirectoryProperties()
    {
        int index = 0;
        Object obj = null;

        if (fileDescComboBox.getSelectedObjects().length > 0)
        {
            obj = fileDescComboBox.getSelectedItem();
        }
        else
        {
            obj = fileDescComboBox.getItemAt(0);
        }

        if ((obj != null) && vtArray[1].contains(obj))
        {
            index = vtArray[1].indexOf(obj);
        }

        // Example: with eight columns and the chosen row holding YES in column 7, uploads go into
        // a folder.
        if ((vtArray.length > 7) &&
                (vtArray[7]).elementAt(index).equals(SoftwareMgrRes.YES))
        {
            isDirectoryFlag = true;
        }
        else
        {
            isDirectoryFlag = false;
        }
    }

    /**
     * Validates the visible board fields in the order cabinet, subrack, slot, CPU; the first
     * invalid one gets a formatted error dialog and focus, and hidden fields are skipped.
     */
    private boolean checkBoardInfo()
    {
        if (cabinetNoTextField.isVisible() &&
                !cabinetNoTextField.isValidValue())
        {
            IViewMessageDialog.showFailureDialog(SoftwareMgrRes.Format(SoftwareMgrRes.CANINET_NO_INPUT_ERROR,
                    cabinetNoTextField.toString()));
            cabinetNoTextField.requestFocus();

            return false;
        }
        else if (subRackNoTextField.isVisible() &&
                !subRackNoTextField.isValidValue())
        {
            IViewMessageDialog.showFailureDialog(SoftwareMgrRes.Format(SoftwareMgrRes.SUBRACK_NO_INPUT_ERROR,
                    subRackNoTextField.toString()));
            subRackNoTextField.requestFocus();

            return false;
        }
        else if (slotNoTextField.isVisible() && !slotNoTextField.isValidValue())
        {
            IViewMessageDialog.showFailureDialog(SoftwareMgrRes.Format(SoftwareMgrRes.SLOT_NO_INPUT_ERROR,
                    slotNoTextField.toString()));
            slotNoTextField.requestFocus();

            return false;
        }
        else if (CPUNoTextField.isVisible() && !CPUNoTextField.isValidValue())
        {
            IViewMessageDialog.showFailureDialog(SoftwareMgrRes.Format(SoftwareMgrRes.CPU_No_INPUT_ERROR,
                    CPUNoTextField.toString()));
            CPUNoTextField.requestFocus();

            return false;
        }

        return true;
    }

    /**
     * Asks for confirmation on every upload whether or not compression is ticked; only 0
     * continues, 1 and -1 abort, and downloads always pass.
     */
    private boolean checkUpLoadCompress()
    {
        if (upLoadRadioBtn.isSelected())
        {
            int response = IViewMessageDialog.showConfirmDialog(SoftwareMgrRes.CONFIRM_UPLOAD_COMPRESS_FILE,
                    0);

            switch (response)
            {
            case -1:
                return false;

            case 0:
                return true;

            case 1:
                return false;

            default:
                break;
            }
        }

        return true;
    }

    /**
     * Lays out the panel and wires the listeners. initIntegerTextField must run before the range
     * fields are positioned, since they are created there.
     */
    private void jbInit() throws Exception
    {
        this.setLayout(borderLayout);
        // Read first because initIntegerTextField takes the field ranges from this map.
        otherFile_MAP = (HashMap) SoftwareMgrMoudle.smConfigFileMap.get("Other File Transfer");
        this.initIntegerTextField();

        parameterPanel.setBorder(BorderFactory.createTitledBorder(border,
                SoftwareMgrRes.PARAMETERPANEL_TEXT,
                1, 0));
        // Both titled panels use null layout, so every child below is placed by its explicit
        // bounds.
        parameterPanel.setLayout(null);
        statusPanel.setBorder(BorderFactory.createTitledBorder(border,
                SoftwareMgrRes.STATUSPANEL_TEXT,
                1, 0));
        statusPanel.setPreferredSize(new Dimension(100, 100));
        statusPanel.setLayout(null);
        this.setLayout(borderLayout);
        upLoadRadioBtn.setText(SoftwareMgrRes.UPLOAD_RadioBtn_TEXT);
        upLoadRadioBtn.setBounds(new Rectangle(127, 25, 240,
                SoftwareMgrPanel.SoftwareSwingWidth));
        // Upload starts selected but disabled and download hidden; enableComponent changes this
        // once the listing shows which types exist.
        upLoadRadioBtn.setEnabled(false);
        upLoadRadioBtn.setSelected(true);
        downLoadRadioBtn.setVisible(false);
        downLoadRadioBtn.setEnabled(false);
        downLoadRadioBtn.setText(SoftwareMgrRes.DOWNUPLOAD_RadioBtn_TEXT);
        downLoadRadioBtn.setBounds(new Rectangle(127, 50, 240,
                SoftwareMgrPanel.SoftwareSwingWidth));
        browserBtn.setBounds(new Rectangle(410, 120,
                SoftwareMgrPanel.SoftwareBrowserButtonLength,
                SoftwareMgrPanel.SoftwareSwingWidth));
        browserBtn.setMnemonic('W');
        browserBtn.setEnabled(false);
        browserBtn.setMaximumSize(new Dimension(SoftwareMgrPanel.SoftwareBrowserButtonLength,
                SoftwareMgrPanel.SoftwareSwingWidth));
        browserBtn.setMinimumSize(new Dimension(87, 20));
        browserBtn.setPreferredSize(new Dimension(SoftwareMgrPanel.SoftwareBrowserButtonLength,
                SoftwareMgrPanel.SoftwareSwingWidth));
        browserBtn.setText(SoftwareMgrRes.BROWER_BTN_TEXT);
        browserBtn.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    browserBtn_actionPerformed(e);
                }
            });
        statusLabel.setText(SoftwareMgrRes.STATUS_LABEL_TEXT);
        statusLabel.setBounds(new Rectangle(30, 21, 100,
                SoftwareMgrPanel.SoftwareSwingWidth));
        // Shows the waiting text until the file listing finishes and setComboBoxModel clears it.
        showStatusLabel.setText(SoftwareMgrRes.OTHER_DLG_STATUS_WAIT);
        showStatusLabel.setBounds(new Rectangle(130, 21, 370,
                SoftwareMgrPanel.SoftwareSwingWidth));
        fileDirectoryLabel.setText(SoftwareMgrRes.OTHER_DLG_UPLOAD_FILE_DIRECTORY_LABEL_TEXT);
        fileDirectoryLabel.setAlignmentX((float) 0.0);
        fileDirectoryLabel.setAlignmentY((float) 0.5);
        fileDirectoryLabel.setPreferredSize(new Dimension(129, 16));
        fileDirectoryLabel.setVerifyInputWhenFocusTarget(true);
        fileDirectoryLabel.setHorizontalAlignment(SwingConstants.LEFT);
        fileDirectoryLabel.setHorizontalTextPosition(SwingConstants.TRAILING);
        fileDirectoryLabel.setVerticalAlignment(SwingConstants.CENTER);
        fileDirectoryLabel.setBounds(new Rectangle(30, 107, 100, 50));
        transferTypeLabel.setText(SoftwareMgrRes.TRANSFER_TYPE_LABEL_TEXT);
        transferTypeLabel.setBounds(new Rectangle(30, 25, 100,
                SoftwareMgrPanel.SoftwareSwingWidth));
        fileDescLabel.setText(SoftwareMgrRes.OTHER_DLG_FILE_DESC_LABEL_TEXT);
        fileDescLabel.setBounds(new Rectangle(30, 80, 100,
                SoftwareMgrPanel.SoftwareSwingWidth));
        upLoadModeLabel.setText(SoftwareMgrRes.OTHER_DLG_UPLOAD_MODE_LABEL_TEXT);
        upLoadModeLabel.setBounds(new Rectangle(30, 200, 240,
                SoftwareMgrPanel.SoftwareSwingWidth));
        cabinetNoLabel.setText(SoftwareMgrRes.CABINET_NO_LABEL_TEXT);
        cabinetNoLabel.setBounds(new Rectangle(30, 240, 100,
                SoftwareMgrPanel.SoftwareSwingWidth));
        slotNoLabel.setText(SoftwareMgrRes.SLOT_NO_LABEL_TEXT);
        slotNoLabel.setBounds(new Rectangle(30, 270, 100,
                SoftwareMgrPanel.SoftwareSwingWidth));
        CPUNOLabel.setText(SoftwareMgrRes.OTHER_DLG_CPU_No_LABEL_TEXT);
        CPUNOLabel.setBounds(new Rectangle(296, 270, 100,
                SoftwareMgrPanel.SoftwareSwingWidth));
        subRackNoLabel.setText(SoftwareMgrRes.SUBRACK_NO_LABEL_TEXT);
        subRackNoLabel.setBounds(new Rectangle(299, 240, 100,
                SoftwareMgrPanel.SoftwareSwingWidth));
        progressLabel.setText(SoftwareMgrRes.PROGRESS_LABEL_TEXT);
        progressLabel.setBounds(new Rectangle(30, 56, 100,
                SoftwareMgrPanel.SoftwareSwingWidth));
        cabinetNoTextField.setBounds(new Rectangle(130, 240, 110,
                SoftwareMgrPanel.SoftwareSwingWidth));
        slotNoTextField.setBounds(new Rectangle(130, 270, 110,
                SoftwareMgrPanel.SoftwareSwingWidth));
        subRackNoTextField.setBounds(new Rectangle(390, 240, 110,
                SoftwareMgrPanel.SoftwareSwingWidth));
        CPUNoTextField.setBounds(new Rectangle(390, 270, 110,
                SoftwareMgrPanel.SoftwareSwingWidth));
        fileDescComboBox.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    fileDescComboBox_actionPerformed(e);
                }
            });
        ftpSettingLabel.setText(SoftwareMgrRes.FTP_SERVER_SETTING);
        ftpSettingLabel.setBounds(new Rectangle(30, 160, 100,
                SoftwareMgrPanel.SoftwareSwingWidth));
        // Filled once here and refreshed by modifyButton_actionPerformed and updateFtpInfo; the
        // field is read-only.
        ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
        ftpServerType.setCaretPosition(0);

        ftpServerType.setBackground(new Color(230, 240, 255));
        ftpServerType.setEditable(false);
        ftpServerType.setBounds(new Rectangle(130, 160, 275,
                SoftwareMgrPanel.SoftwareSwingWidth));
        modifyButton.setEnabled(false);
        modifyButton.setText(SoftwareMgrRes.FTP_SERVER_MODIFY);
        modifyButton.addActionListener(new OtherFileDialog_modifyButton_actionAdapter(this));
        modifyButton.setMnemonic('M');
        modifyButton.setBounds(new Rectangle(410, 160,
                SoftwareMgrPanel.SoftwareBrowserButtonLength,
                SoftwareMgrPanel.SoftwareSwingWidth));

        otherFileTransferProgressBar.setPreferredSize(new Dimension(183, 7));
        otherFileTransferProgressBar.setBounds(new Rectangle(130, 59, 370, 20));
        otherFileTransferProgressBar.setStringPainted(false);
        otherFileTransferProgressBar.setValue(0);
        upLoadModeCheckBox.setEnabled(false);
        upLoadModeCheckBox.setAlignmentX((float) 0.0);
        upLoadModeCheckBox.setText(SoftwareMgrRes.OTHER_DLG_UPLOAD_MODE_CHECKBOX_TEXT);
        upLoadModeCheckBox.setBounds(new Rectangle(127, 200, 170,
                SoftwareMgrPanel.SoftwareSwingWidth));
        upLoadModeCheckBox.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    upLoadModeCheckBox_actionPerformed(e);
                }
            });
        fileDescComboBox.setEnabled(false);
        fileDescComboBox.setBounds(new Rectangle(130, 80, 372,
                SoftwareMgrPanel.SoftwareSwingWidth));
        browserTextField.setEnabled(false);
        browserTextField.setBounds(new Rectangle(130, 120, 275,
                SoftwareMgrPanel.SoftwareSwingWidth));
        closeBtn.setMaximumSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength,
                SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        closeBtn.setMinimumSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength,
                20));
        closeBtn.setPreferredSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength,
                SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        closeBtn.setMnemonic('C');
        closeBtn.setText(SoftwareMgrRes.CLOSE_BTN_TEXT);
        closeBtn.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    closeBtn_actionPerformed(e);
                }
            });
        startBtn.setText(SoftwareMgrRes.START_BTN_TEXT);
        startBtn.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    startBtn_actionPerformed(e);
                }
            });
        startBtn.setEnabled(false);
        startBtn.setMaximumSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength,
                SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        startBtn.setMinimumSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength,
                20));
        startBtn.setPreferredSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength,
                SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        startBtn.setMnemonic('S');
        viewBtn.setEnabled(false);
        viewBtn.setMaximumSize(new Dimension(SoftwareMgrPanel.SoftwareViewDetailsButtonLength,
                SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        viewBtn.setMinimumSize(new Dimension(SoftwareMgrPanel.SoftwareViewDetailsButtonLength,
                20));
        viewBtn.setPreferredSize(new Dimension(SoftwareMgrPanel.SoftwareViewDetailsButtonLength,
                SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        viewBtn.setMnemonic('L');
        viewBtn.setText(SoftwareMgrRes.VIEW_DETAILS_BTN_TEXT);
        viewBtn.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    viewBtn_actionPerformed(e);
                }
            });
        // The parameter panel takes the grid's extra space; the status panel below only stretches
        // horizontally.
        centerPanel.setLayout(gridBagLayout);
        buttomPanel.setLayout(flowLayout);
        flowLayout.setAlignment(FlowLayout.RIGHT);
        flowLayout.setHgap(10);
        flowLayout.setVgap(0);
        buttomPanel.setMinimumSize(new Dimension(263, 50));
        buttomPanel.setPreferredSize(new Dimension(305, 35));
        statusPanel.add(otherFileTransferProgressBar, null);
        statusPanel.add(showStatusLabel, null);
        statusPanel.add(statusLabel, null);
        statusPanel.add(progressLabel, null);
        centerPanel.add(parameterPanel,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(6, 10, 0, 10), 529, 303));
        parameterPanel.add(ftpSettingLabel, null);

        parameterPanel.add(ftpServerType, null);
        parameterPanel.add(modifyButton, null);
        parameterPanel.add(downLoadRadioBtn, null);
        parameterPanel.add(upLoadRadioBtn, null);
        parameterPanel.add(fileDescComboBox, null);
        parameterPanel.add(browserTextField, null);
        parameterPanel.add(cabinetNoTextField, null);
        parameterPanel.add(slotNoTextField, null);
        parameterPanel.add(fileDescLabel, null);
        parameterPanel.add(fileDirectoryLabel, null);
        parameterPanel.add(transferTypeLabel, null);
        parameterPanel.add(cabinetNoLabel, null);
        parameterPanel.add(slotNoLabel, null);
        parameterPanel.add(upLoadModeLabel, null);
        parameterPanel.add(upLoadModeCheckBox, null);
        parameterPanel.add(browserBtn, null);
        parameterPanel.add(subRackNoLabel, null);
        parameterPanel.add(CPUNOLabel, null);
        parameterPanel.add(subRackNoTextField, null);
        parameterPanel.add(CPUNoTextField, null);
        centerPanel.add(statusPanel,
            new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                , GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(9, 10, 10, 10), 0, 0));
        this.add(centerPanel, BorderLayout.CENTER);
        this.add(buttomPanel, BorderLayout.SOUTH);
        buttomPanel.add(viewBtn, null);
        buttomPanel.add(startBtn, null);
        buttomPanel.add(closeBtn, null);
        upLoadRadioBtn.addActionListener(new OtherFileDialog_upLoadRadioBtn_actionAdapter(this));
        downLoadRadioBtn.addActionListener(new OtherFileDialog_downLoadRadioBtn_actionAdapter(this));

        // The group makes the two radio buttons mutually exclusive, so exactly one transfer
        // direction is selected.
        otherFileTransferGroup.add(upLoadRadioBtn);
        otherFileTransferGroup.add(downLoadRadioBtn);

        neinfo = SoftwareMgrMoudle.getLmtNEInfo();
        // Board and CPU fields start hidden; hideOrShowTextField reveals them per type.
        this.hideBoardFileTextField();
        this.hideCPUNoTextField();
        this.setSize (560, 494);

        ScreenToolKit.setDefaultButtons(startBtn, closeBtn);
        HelpManager.getInstance()
            .enableHelpKey(SoftwareMgrMoudle.getInternalFrame(this),
            "iLMT.SoftwareMgr.OtherFileTransfer");
    }

    /**
     * Creates the four range fields from the configured "range" and "default" strings, for example
     * a Slot No range string parsed by getAllRangeList. Any missing section or key ends in the
     * catch and leaves the remaining fields null.
     */
    private void initIntegerTextField()
    {
        try
        {
            String rangeStr = ((HashMap) otherFile_MAP.get("Cabinet No")).get("range")
                 .toString();
            ArrayList allRangeList = new ArrayList();
            allRangeList = ParseNodeBSMConfigFile.getAllRangeList(rangeStr);

            // A clone is passed because the working list is cleared before it is reused for the
            // next field.
            cabinetNoTextField = new MultiRangeIntergerTextField((ArrayList) allRangeList.clone());

            String defaultStr = ((HashMap) otherFile_MAP.get("Cabinet No")).get("default")
                 .toString();
            ArrayList defaultRangeList = new ArrayList();
            defaultRangeList = ParseNodeBSMConfigFile.getAllRangeList(defaultStr);
            cabinetNoTextField.setDefaultRanges((ArrayList) defaultRangeList.clone());

            rangeStr = ((HashMap) otherFile_MAP.get("Slot No")).get("range")
                 .toString();
            allRangeList.clear();
            allRangeList = ParseNodeBSMConfigFile.getAllRangeList(rangeStr);

            slotNoTextField = new MultiRangeIntergerTextField((ArrayList) allRangeList.clone());

            // The slot field starts limited to the first of its configured ranges.
            if (allRangeList.size() > 0)
            {
                slotNoTextField.resetRange((ArrayList) ((ArrayList) allRangeList.get(
                            0)).clone());
            }

            defaultStr = ((HashMap) otherFile_MAP.get("Slot No")).get("default")
                 .toString();
            defaultRangeList.clear();
            defaultRangeList = ParseNodeBSMConfigFile.getAllRangeList(defaultStr);
            slotNoTextField.setDefaultRanges((ArrayList) defaultRangeList.clone());

            rangeStr = ((HashMap) otherFile_MAP.get("Subrack No")).get("range")
                 .toString();
            allRangeList.clear();
            allRangeList = ParseNodeBSMConfigFile.getAllRangeList(rangeStr);
            subRackNoTextField = new MultiRangeIntergerTextField((ArrayList) allRangeList.clone());
            defaultStr = ((HashMap) otherFile_MAP.get("Subrack No")).get("default")
                 .toString();
            defaultRangeList.clear();
            defaultRangeList = ParseNodeBSMConfigFile.getAllRangeList(defaultStr);
            subRackNoTextField.setDefaultRanges((ArrayList) defaultRangeList.clone());

            rangeStr = ((HashMap) otherFile_MAP.get("CPU No")).get("range")
                 .toString();
            allRangeList.clear();
            allRangeList = ParseNodeBSMConfigFile.getAllRangeList(rangeStr);
            CPUNoTextField = new MultiRangeIntergerTextField((ArrayList) allRangeList.clone());

            defaultStr = ((HashMap) otherFile_MAP.get("CPU No")).get("default")
                 .toString();
            defaultRangeList.clear();
            defaultRangeList = ParseNodeBSMConfigFile.getAllRangeList(defaultStr);
            CPUNoTextField.setDefaultRanges((ArrayList) defaultRangeList.clone());

            // Links subrack to slot, so slot validation can depend on the subrack entry.
            subRackNoTextField.setRelatedTextField(slotNoTextField);
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * Consumes an asynchronous report for the registered command. Element 0 carries progress; any
     * further elements are read as success and failure file lists. Always returns 0.
     */
    public int handleMessage(LmtMsgHeader recMsgHeader, byte[] byteArray)
    {
        try
        {
            // Reports arriving while no command is in flight are ignored.
            if (!sendFlag)
            {
                return 0;
            }

            // Any report cancels the timeout, so the timeout only covers the case where no report
            // arrives at all.
            realeseThreadRes();

            MMLReportHolder reportHolder = new MMLReportHolder();
            ImapCommMgr.getInstance().byte2Struct(byteArray, reportHolder);

            MMLReport reportRecord = reportHolder.value;

            // An unparsable report ends the transfer: unregister, show the failure, unlock the
            // controls.
            if (reportRecord == null)
            {
                sendFlag = new Boolean(false);
                closeCMD();
                setShowStatusLabelText(SoftwareMgrRes.PARSE_REPORT_FAILED);
                IViewMessageDialog.showFailureDialog(SoftwareMgrRes.PARSE_REPORT_FAILED);
                enableComponent();

                return 0;
            }

            // A non-zero result still stores any file lists before ending the transfer, so the
            // details stay viewable.
            if (reportRecord.ResultCode != 0)
            {
                sendFlag = new Boolean(false);
                setDetailMessage(reportRecord);
                closeCMD();
                setShowStatusLabelText(this.getFailureMessage());
                showFailureMessage(reportRecord);
                enableComponent();

                return 0;
            }

            ReportElement[] elements = reportRecord.Elements;

            for (int i = 0; i < (elements.length); i++)
            {
                switch (i)
                {
                case 0: {
                    PairProperty[] properties = elements[0].Properties;

                    Message message = new Message();

                    // A malformed progress element ends the transfer and clears the session id.
                    if (!checkProperties(properties, message))
                    {
                        enableComponent();

                        sendFlag = new Boolean(false);
                        closeCMD();
                        setShowStatusLabelText(this.getFailureMessage());
                        sessionId.sessionId = -1;
                        IViewMessageDialog.showFailureDialog(SoftwareMgrRes.PARSE_REPORT_FAILED);

                        return 0;
                    }

                    // A report for a different session is dropped with no UI change.
                    if (!checkAndSaveSessionID(message))
                    {
                        return 0;
                    }

                    // Called on every report so the Stop button becomes enabled as soon as a
                    // session id has been saved.
                    setStopButton();

                    refreshProgressBar(message);

                    break;
                }

                default:
                    setDetailMessage(reportRecord);

                    break;
                }
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }

        return 0;
    }

    /**
     * Needs more than one element; the first is the progress element. Element names are compared
     * after convertChToEn, so both languages match the list names.
     */
    private void setDetailMessage(MMLReport reportRecord)
    {
        ReportElement[] elements = reportRecord.Elements;

        if (elements.length <= 1)
        {
            return;
        }

        for (int i = 0; i < (elements.length); i++)
        {
            if (SoftwareMgrRes.SUCCESSFUL_FILE_LIST.equals(SoftwareMgrMoudle
                         .convertChToEn(elements[i].Name)))
            {
                getSuccessDetailsInfo(elements[i].Properties);
            }
            else if (SoftwareMgrRes.FAILED_FILE_LIST.equals(SoftwareMgrMoudle
                         .convertChToEn(elements[i].Name)))
            {
                getFailedDetailsInfo(elements[i].Properties);
            }
        }
    }

    /**
     * When neither the report nor the panel has a session id the report is accepted; otherwise
     * SessionId decides and may store the report's id.
     */
    private boolean checkAndSaveSessionID(Message message)
    {
        if ((-1 == message.sessionId) &&
                (-1 == sessionId.sessionId))
        {
            return true;
        }

        return sessionId.checkAndSaveSessionID(message);
    }


    /**
     * getActionCommand returns the button text unless a command is set, so the current label
     * decides whether this stops the transfer or closes the panel.
     */
    void closeBtn_actionPerformed(ActionEvent e)
    {
        if (e.getActionCommand()
             .equals(SoftwareMgrRes.DOWNLOAD_TASK_DLG_STOP_BTN_TEXT))
        {
            sendStopCMD();
        }
        else
        {
            SoftwareMgrMoudle.closeInternalFrame(this);
        }
    }

    /**
     * Runs the checks in order: non-blank path, board fields, directory flag, upload confirmation;
     * then prepares the local folder and sends. Only a sent command turns Close into Stop.
     */
    void startBtn_actionPerformed(ActionEvent e)
    {
        // Cleared before sending so reports of the new transfer can save a fresh session id.
        sessionId.sessionId = -1;

        if (!checkEmpty())
        {
            return;
        }

        if (!checkBoardInfo())
        {
            return;
        }

        // Must precede createUpLoadDir, which builds a different path for folder types.
        checkDirectoryProperties();

        if (!checkUpLoadCompress())
        {
            return;
        }

        // A failure to create the folder is only traced; the command is still sent.
        boolean createFlag = createUpLoadDir();

        if (!createFlag)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, MODULENAME,
                "startBtn_actionPerformed(ActionEvent)",
                "[Create Upload dir failed] Error!");
        }

        if (sendCMD())
        {
            setStopButton();
        }
    }

    /**
     * Prepares the local target of an upload; downloads return true at once. For folder types it
     * makes path\neId, e.g. D:\out\5; for file types it makes the parent of the path, e.g. D:\out
     * for D:\out\a.log. Any exception gives false.
     */
    private boolean createUpLoadDir()
    {
        try
        {
            if (!upLoadRadioBtn.isSelected())
            {
                return true;
            }

            String fileName = browserTextField.getText().trim();

            if (isDirectoryFlag)
            {
                File dir = new File(fileName + File.separator +
                        SoftwareMgrMoudle.getLmtNEInfo().neId);

                if (dir.isDirectory())
                {
                    return true;
                }

                return dir.mkdirs();
            }
            else
            {
                File dir = new File(fileName);

                if (dir.getParentFile().isDirectory())
                {
                    return true;
                }

                return dir.getParentFile().mkdirs();
            }
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Refreshes the directory flag first so the chooser is set for folders or files; the returned
     * folder becomes the shared start folder.
     */
    void browserBtn_actionPerformed(ActionEvent e)
    {
        this.checkDirectoryProperties();

        boolean flag = false;
        MyFileChooser myFileChooser = new MyFileChooser(isDirectoryFlag,
                openFlag,
                JFileChooser.FILES_ONLY,
                defaultPath);
        defaultPath = myFileChooser.showFileChooser (browserTextField);        
        this.resetValue();
    }

    /**
     * The path is cleared because it may belong to a type of the other kind, file or folder.
     */
    void fileDescComboBox_actionPerformed(ActionEvent e)
    {
        this.checkDirectoryProperties();
        this.hideOrShowTextField();
        this.resetValue();
        browserTextField.setText("");
    }

    /**
     * Switches the combo box to upload types, re-evaluates the fields and directory flag, and
     * enables the compression box.
     */
    void upLoadRadioBtn_actionPerformed(ActionEvent e)
    {
        if (upLoadRadioBtn.isSelected())
        {
            upLoadModeCheckBox.setEnabled(true);
            this.resetValue();

            if (upLoadModel != null)
            {
                fileDescComboBox.setModel(upLoadModel);
            }

            fileDirectoryLabel.setText(SoftwareMgrRes.OTHER_DLG_UPLOAD_FILE_DIRECTORY_LABEL_TEXT);
            this.hideOrShowTextField();
            this.checkDirectoryProperties();
            openFlag = false;
        }
        else
        {
            openFlag = true;
        }
    }

    /**
     * Switches to download types; compression and the view button are disabled because they belong
     * to uploads and past results.
     */
    void downLoadRadioBtn_actionPerformed(ActionEvent e)
    {
        if (downLoadRadioBtn.isSelected())
        {
            viewBtn.setEnabled(false);
            upLoadModeCheckBox.setEnabled(false);
            this.resetValue();

            if (downLoadModel != null)
            {
                fileDescComboBox.setModel(downLoadModel);
            }

            fileDirectoryLabel.setText(SoftwareMgrRes.OTHER_DLG_DOWNLOAD_FILE_DIRECTORY_LABEL_TEXT);
            this.hideOrShowTextField();
            this.checkDirectoryProperties();
            openFlag = true;
        }
        else
        {
            openFlag = false;
        }
    }

    private void showFailureMessage(MMLReport reportRecord)
    {
        IViewMessageDialog.showFailureDialog(this.getFailureMessage(), reportRecord);
    }

    /**
     * Example: upload of type "Log" gives UPLOAD "Log" FAILURE with the texts from SoftwareMgrRes.
     */
    private String getFailureMessage()
    {
        String failure = null;

        if (upLoadRadioBtn.isSelected())
        {
            failure = SoftwareMgrRes.UPLOAD + " \"" + selectedValue + "\" " +
                SoftwareMgrRes.FAILURE;
        }
        else
        {
            failure = SoftwareMgrRes.DOWNLOAD + " \"" + selectedValue +
                "\" " + SoftwareMgrRes.FAILURE;
        }

        return failure;
    }

    /**
     * Turns column-wise properties into a table: each property is a column and its values fill
     * rows. Example: two properties with three values each give a 3×2 table headed by the two
     * names.
     */
    private void getSuccessDetailsInfo(PairProperty[] properties)
    {
        try
        {
            if (properties == null)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    MODULENAME,
                    "getSuccessDetailsInfo()",
                    "properties == null");

                return;
            }

            // The row count comes from the first property, so all properties are expected to hold
            // that many values.
            Object[][] successfulData = new Object[properties[0].Values.length][properties.length];
            String[] values;

            for (int i = 0; i < (properties.length); i++)
            {
                values = properties[i].Values;

                for (int j = 0; j < (values.length); j++)
                {
                    successfulData[j][i] = SoftwareMgrMoudle.convertChToEn(values[j]);
                }
            }

            if (successfulData != null)
            {
                DefaultTableModel successfulModel = new DefaultTableModel(successfulData,
                        this.getHeader(properties));
                detailsInfoMap.put("successfulData", successfulModel);

                this.enableViewButton();
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * Same transposition as getSuccessDetailsInfo, stored under "failedData".
     */
    private void getFailedDetailsInfo(PairProperty[] properties)
    {
        try
        {
            if (properties == null)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    MODULENAME,
                    "getSuccessDetailsInfo()",
                    "properties == null");

                return;
            }

            Object[][] failedData = new Object[properties[0].Values.length][properties.length];
            String[] values;

            for (int i = 0; i < (properties.length); i++)
            {
                values = properties[i].Values;

                for (int j = 0; j < (values.length); j++)
                {
                    failedData[j][i] = SoftwareMgrMoudle.convertChToEn(values[j]);
                }
            }

            if (failedData != null)
            {
                DefaultTableModel failedModel = new DefaultTableModel(failedData,
                        this.getHeader(properties));
                detailsInfoMap.put("failedData", failedModel);
                this.enableViewButton();
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * Headers are the property names passed through convertChToEn.
     */
    private Object[] getHeader(PairProperty[] properties)
    {
        Object[] header = new Object[properties.length];

        for (int i = 0; i < (properties.length); i++)
        {
            header[i] = SoftwareMgrMoudle.convertChToEn(properties[i].Name);
        }

        return header;
    }

    /**
     * Closes without asking when the module's closeFrameFlag is set; otherwise asks, where 0
     * disposes and closes, 1 and -1 keep the panel open, and any other answer closes without
     * disposing.
     */
    private boolean closeDialog()
    {
        try
        {
            if (SoftwareMgrMoudle.closeFrameFlag)
            {
                this.disposeDLG();

                return true;
            }

            int response = IViewMessageDialog.showConfirmDialog(SoftwareMgrRes.OtherFileDialog_OPTIONPANEL_CONFIRM_COLOSE_TEXT,
                    0);

            switch (response)
            {
            case -1:
                return false;

            case 0:
                this.disposeDLG();

                break;

            case 1:
                return false;

            default:
                return true;
            }

            return true;
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);

            return false;
        }
    }

    /**
     * Removes the panel from the opened-dialog map, marks it closed, unregisters the command and
     * cancels all timers.
     */
    private void disposeDLG()
    {
        String className = this.getClass()
                               .getName();

        // Strips a "$..." suffix, so a.b.OtherFileDialog$1 is looked up as a.b.OtherFileDialog.
        if (className.indexOf("$") >= 0)
        {
            className = className.substring(0, className.indexOf("$"));
        }

        if (SoftwareMgrMoudle.openedDlgMap.containsKey(className))
        {
            SoftwareInternalFrame frame = (SoftwareInternalFrame) SoftwareMgrMoudle.openedDlgMap.remove(className);
        }

        // null, not false, so a listing still waiting in getListFile drops its reply.
        sendFlag = null;

        this.closeCMD();

        this.realeseStaticRes();
    }

    /**
     * Cancels all three timers, including the listing timer, and nulls them so a repeat call does
     * nothing.
     */
    private void realeseStaticRes()
    {
        if (listFiletimer != null)
        {
            listFiletimer.cancel();
            listFiletimer = null;
        }

        if (timeout != null)
        {
            timeout.cancel();
            timeout = null;
        }

        if (delivered != null)
        {
            delivered.cancel();
            delivered = null;
        }
    }

    /**
     * Cancels only the per-command timers; the listing timer is left to realeseStaticRes.
     */
    private void realeseThreadRes()
    {
        if (timeout != null)
        {
            timeout.cancel();
            timeout = null;
        }

        if (delivered != null)
        {
            delivered.cancel();
            delivered = null;
        }
    }

    /**
     * Fills the combo box from the model of the selected direction once the listing has been
     * parsed, then unlocks the controls or reports that there are no types.
     */
    private void setComboBoxModel()
    {
        try
        {
            IViewSwingThread swingThread = new IViewSwingThread()
                {
                    public Object call()
                    {
                        // The model is set only while the combo box is empty, so a model chosen by
                        // a radio change is kept.
                        if (fileDescComboBox.getItemCount() == 0)
                        {
                            if (upLoadRadioBtn.isSelected())
                            {
                                if (upLoadModel != null)
                                {
                                    fileDescComboBox.setModel(upLoadModel);
                                }
                            }
                            else if (downLoadRadioBtn.isSelected())
                            {
                                if (downLoadModel != null)
                                {
                                    fileDescComboBox.setModel(downLoadModel);
                                }
                            }
                        }

                        // With no types at all, the controls stay disabled and only the dialog is
                        // shown.
                        if ((upLoadModel == null) && (downLoadModel == null))
                        {
                            IViewMessageDialog.showFailureDialog(SoftwareMgrRes.OTHER_FILE_NO_FILE);
                            showStatusLabel.setText("");

                            return null;
                        }
                        else
                        {
                            showStatusLabel.setText("");
                            enableComponent();
                            hideOrShowTextField();
                        }

                        return null;
                    }
                };

            swingThread.startCall();
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * The check used by handleMessage; PairPropertyUtil fills message with status, progress,
     * success and session id.
     */
    private boolean checkProperties(PairProperty[] properties, Message message)
    {
        return PairPropertyUtil.checkProperties(properties, message, MODULENAME);
    }

    /**
     * Checks the layout REPORTTYPE (UPLOAD or DOWNLOAD), STATUS (PROGRESSING, SUCCESS or START),
     * then optionally PROGRESS. With two properties the check passes; with a third it must contain
     * "%". An exception during the check returns true.
     */
    private boolean checkProperties(PairProperty[] properties)
    {
        try
        {
            if (properties == null)
            {
                return false;
            }

            String name = SoftwareMgrMoudle.convertChToEn(properties[0].Name);

            if (!(SoftwareMgrRes.REPORTTYPE.trim()).equals(name))
            {
                return false;
            }

            String value = SoftwareMgrMoudle.convertChToEn(properties[0].Values[0]);

            if (!value.equals(SoftwareMgrRes.UPLOAD.trim()) &&
                    !value.equals(SoftwareMgrRes.DOWNLOAD.trim()))
            {
                return false;
            }

            name = SoftwareMgrMoudle.convertChToEn(properties[1].Name);

            if (!name.equals(SoftwareMgrRes.STATUS.trim()))
            {
                return false;
            }

            value = SoftwareMgrMoudle.convertChToEn(properties[1].Values[0]);

            if (!value.equals(SoftwareMgrRes.PROGRESSING.trim()) &&
                    !value.equals(SoftwareMgrRes.SUCCESS.trim()) &&
                    !value.equals(SoftwareMgrRes.START.trim()))
            {
                return false;
            }

            if (properties.length < 3)
            {
                return true;
            }

            name = SoftwareMgrMoudle.convertChToEn(properties[2].Name);

            if (!name.equals(SoftwareMgrRes.PROGRESS.trim()))
            {
                return false;
            }

            // The percent sign must follow at least one character: "45%" passes, "%" does not.
            if ((properties[2].Values[0]).indexOf("%") > 0)
            {
                return true;
            }

            return false;
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);

            return true;
        }
    }

    /**
     * Shows progress while the transfer runs; when the message reports success with status SUCCESS
     * it fills the bar, ends the transfer and offers unzipping.
     */
    private void refreshProgressBar(Message message)
    {
        try
        {
            String value = null;

            if (!message.success)
            {
                setShowStatusLabelText(message.status);
                setValue(message.progress);
            }
            else
            {
                value = message.status;

                // The order matters: Close is restored and sendFlag cleared before the dialogs,
                // then the command is unregistered, the file unzipped if asked, and the controls
                // unlocked.
                if (value.equals(SoftwareMgrRes.SUCCESS))
                {
                    setShowStatusLabelText(value);
                    setValue(100);
                    this.setCloseButton();
                    sendFlag = new Boolean(false);
                    this.showSuccessDialog();
                    this.closeCMD();
                    this.unZipUploadFile();
                    this.enableComponent();
                }
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * Reads progress straight from the properties. Example: a third value "45%" gives bar value 45
     * with the second value as status; with exactly two properties and status SUCCESS it ends the
     * transfer like the Message version.
     */
    private void refreshProgressBar(PairProperty[] properties)
    {
        try
        {
            String value = null;

            if (properties.length >= 3)
            {
                value = properties[2].Values[0];

                int index = value.indexOf("%");

                if (index > 0)
                {
                    value = value.substring(0, index);

                    int barValue = Integer.parseInt(value);

                    setShowStatusLabelText(SoftwareMgrMoudle.convertChToEn(
                            properties[1].Values[0]));
                    setValue(barValue);
                }
            }
            else if (properties.length == 2)
            {
                value = SoftwareMgrMoudle.convertChToEn(properties[1].Values[0]);

                if (value.equals(SoftwareMgrRes.SUCCESS))
                {
                    setShowStatusLabelText(value);

                    setValue(100);
                    sendFlag = new Boolean(false);
                    this.showSuccessDialog();
                    this.closeCMD();
                    this.unZipUploadFile();

                    this.setCloseButton();
                    this.enableComponent();
                }
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * Offers to decompress only after a compressed upload of a file type whose path is not a
     * directory; answer 0 calls Bz2Utilities and shows a success dialog when it returns true.
     */
    private void unZipUploadFile()
    {
        File unzipFile = new File(this.browserTextField.getText().trim());
        if (upLoadRadioBtn.isSelected() &&
                upLoadModeCheckBox.isSelected() && !this.isDirectoryFlag &&
                !unzipFile.isDirectory())
        {
            int response = IViewMessageDialog.showConfirmDialog(SoftwareMgrRes.IDS_UNZIP_CFM,
                    0);

            switch (response)
            {
            case 0:

                boolean unZipFlag = Bz2Utilities.unZipFile(browserTextField.getText().trim());
            	if(unZipFlag)
            	{
            		IViewMessageDialog.showSuccessDialog(SoftwareMgrRes.IDS_UNZIP_SUCCESS);
            	}
            	
            default:
                break;
            }
        }

        return;
    }

    /**
     * Clears the bar, status and view button through IViewSwingThread; used before sends and on
     * every type, browse or mode change.
     */
    private void resetValue()
    {
        IViewSwingThread swingThread = new IViewSwingThread()
            {
                public Object call()
                {
                    otherFileTransferProgressBar.setStringPainted(false);
                    otherFileTransferProgressBar.setValue(0);
                    showStatusLabel.setText("");
                    viewBtn.setEnabled(false);

                    return null;
                }
            };

        swingThread.startCall();
    }


    /**
     * Turns Close into Stop; it stays disabled until a session id is known, because the stop
     * command needs that id.
     */
    private void setStopButton()
    {
        IViewSwingThread swingThread = new IViewSwingThread()
            {
                public Object call()
                {
                    closeBtn.setText(SoftwareMgrRes.DOWNLOAD_TASK_DLG_STOP_BTN_TEXT);
                    closeBtn.setMnemonic('S');

                    if (-1 == sessionId.sessionId)
                    {
                        closeBtn.setEnabled(false);
                    }
                    else
                    {
                        closeBtn.setEnabled(true);
                    }

                    return null;
                }
            };

        swingThread.startCall();
    }

    /**
     * Turns the percentage text on, so the bar shows its value from the first report.
     */
    private void setValue(final int value)
    {
        IViewSwingThread swingThread = new IViewSwingThread()
            {
                public Object call()
                {
                    otherFileTransferProgressBar.setStringPainted(true);
                    otherFileTransferProgressBar.setValue(value);

                    return null;
                }
            };

        swingThread.startCall();
    }

    /**
     * Unregisters the sent command once per send; the flag reset makes later calls harmless. Also
     * clears sendFlag, so reports stop being processed.
     */
    private void closeCMD()
    {
        try
        {
            if (unRegisterFlag)
            {
                unRegisterFlag = false;
                sendFlag = new Boolean(false);

                if (ftpTypeFlag)
                {
                    SoftwareMgrMoudle.unregistCMD (commandSbr.toString()
                                                                    .trim());
                }
                else
                {
                    SoftwareMgrMoudle.unregistSpecialFtpCMD (commandSbr.toString()
                                                                    .trim());
                }
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * Shows the delivered text after 100 ms; a report arriving earlier cancels it through
     * realeseThreadRes.
     */
    private void cmdDelivered()
    {
        try
        {
            delivered = new Timer();
            delivered.schedule(new TimerTask()
                {
                    public void run()
                    {
                        setShowStatusLabelText(SoftwareMgrRes.CMD_DELIVERED);
                    }
                }, 100);
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * Fires after ConfUtil.getCmdTimeout() seconds, e.g. 60 gives 60000 ms, and ends the transfer
     * as failed; the first report cancels it.
     */
    private void cmdTimeout()
    {
        timeout = new Timer();
        timeout.schedule(new TimerTask()
            {
                public void run()
                {
                    sendFlag = new Boolean(false);
                    setShowStatusLabelText(SoftwareMgrRes.CMD_TIMEOUT);
                    realeseThreadRes();
                    closeCMD();
                    showTimeOutDialog();
                    enableComponent();
                }
            }, ConfUtil.getCmdTimeout() * 1000);
    }

    /**
     * The message depends on the direction selected now and on the current combo item.
     */
    private void showSuccessDialog()
    {
        String message = "";

        if (downLoadRadioBtn.isSelected())
        {
            message = SoftwareMgrRes.Format(SoftwareMgrRes.DOWNLOAD_OTHER_FILE_SUCCESS,
                    this.getFileType());
        }
        else
        {
            message = SoftwareMgrRes.Format(SoftwareMgrRes.UPLOAD_OTHER_FILE_SUCCESS,
                    this.getFileType());
        }

        IViewMessageDialog.showSuccessDialog(message);
    }

    private void showTimeOutDialog()
    {
        String message = "";

        if (downLoadRadioBtn.isSelected())
        {
            message = SoftwareMgrRes.Format(SoftwareMgrRes.DOWNLOAD_OTHER_FILE_TIMEOUT,
                    this.getFileType());
        }
        else
        {
            message = SoftwareMgrRes.Format(SoftwareMgrRes.UPLOAD_OTHER_FILE_TIMEOUT,
                    this.getFileType());
        }

        IViewMessageDialog.showFailureDialog(message);
    }

    /**
     * Falls back to the first item when nothing is selected, like hideOrShowTextField and
     * getCMDStr.
     */
    private String getFileType()
    {
        String value = "";

        if (fileDescComboBox.getSelectedIndex() < 0)
        {
            value = fileDescComboBox.getItemAt(0).toString();
        }
        else
        {
            value = fileDescComboBox.getSelectedItem().toString();
        }

        return value;
    }

    /**
     * Publishes the list titles through commandStrMap before building the details dialog from
     * detailsInfoMap.
     */
    void viewBtn_actionPerformed(ActionEvent e)
    {
        if (detailsInfoMap != null)
        {
            SoftwareMgrMoudle.commandStrMap.put("successList",
                SoftwareMgrRes.SUCCESSFUL_FILE_LIST);
            SoftwareMgrMoudle.commandStrMap.put("failedList",
                SoftwareMgrRes.FAILED_FILE_LIST);

            detailsDlg = new ViewDetailsDlg(detailsInfoMap);
        }
    }

    /**
     * Changing compression clears the progress and status of any earlier transfer.
     */
    void upLoadModeCheckBox_actionPerformed(ActionEvent e)
    {
        resetValue();
    }

    /**
     * Returns an empty string; the panel keeps no parameters for the host.
     */
    public Object getParam(Object obj)
    {
        return "";
    }

    public void setParam(Object key, Object param)
    {
    }

    public void setInitParam(Object param)
    {
    }

    /**
     * The registry entry is removed only when closeDialog agrees to close.
     */
    public boolean closePanel()
    {
        if (this.closeDialog())
        {
            SoftwareMgrMoudle.registerMap.remove("OtherFileDialog");

            return true;
        }
        else
        {
            return false;
        }
    }

    public String getBriefTitle()
    {
        return "";
    }

    public String getDetailTitle()
    {
        return SoftwareMgrRes.OTHER_DLG_TITLE;
    }

    public String getModuleID()
    {
        return "";
    }

    public String getPanelID()
    {
        return "";
    }

    /**
     * Always returns true; a layout exception is only traced.
     */
    public boolean initPanel()
    {
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }

        return true;
    }

    /**
     * Re-reads the FTP server description after creating the editor dialog so the field shows the
     * current setting.
     */
    void modifyButton_actionPerformed(ActionEvent e)
    {
		new FtpEditerDialog();    	
    	ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
		ftpServerType.setCaretPosition(0);
    }

    /**
     * Asks for confirmation, then stops the transfer with a synchronous STP FTP carrying the saved
     * session id. Result 0 and 75 restore the idle state through setStopCmdOperation and
     * unregister the command; other codes only report.
     */
    private void sendStopCMD ()
    {
        try
        {
            int returnCode = IViewMessageDialog.showConfirmDialog(SoftwareMgrRes.DOWNLOADING_STOP,
                    0);

            if ((returnCode == 1) ||
                    (returnCode == -1))
            {
                return;
            }

            MMLReport report = new MMLReport();
            LmtMsgHeader header = CommunicateUtil.getMsgHeader(neinfo);
            header.CommandID = 8;

            // Example: session id 12 gives "STP FTP:SE=12;".
            String strStopFTP = "STP FTP:SE="+sessionId.sessionId+";";

            if (0 != SoftwareMgrMoudle.sendSynchronizedMML(
                        header,
                        strStopFTP,
                        report))
            {
                return;
            }

            // Code 14261 gets the stop timeout text and any other non-zero code the stop failure
            // text; in both the transfer stays registered.
            switch (report.ResultCode)
            {
            case 0:
            	setStopCmdOperation(report);
            	setShowStatusLabelText (SoftwareMgrRes.STOP_FTP_SUCCEEDED);
                this.closeCMD();
            	break;
            case 75:
            	setStopCmdOperation(report);
            	setShowStatusLabelText (SoftwareMgrRes.STOP_FTP_TASK_NOT_EXITS);
                this.closeCMD();
            	break;
            case 14261:
            	setShowStatusLabelText(SoftwareMgrRes.STOP_FTP_TIMEOUT);
			    IViewMessageDialog.showFailureDialog(
					SoftwareMgrRes.STOP_TIMEOUT,
					report,false,true,this
			    );
            	break;
            default:
            	setShowStatusLabelText(SoftwareMgrRes.STOP_FTP_FAILED);
		    	IViewMessageDialog.showDetailFailureDialog(
			               SoftwareMgrRes.STOP_FAILURE,
			               report,false,true,null
			    );
        		break;    		              	
	        }     
        }
        catch (Exception e)
        {
            DebugTracer.trace (e);
        }
    }
    /**
     * Accepts the reply only when it echoes STP FTP; then Close is restored, the timers cancelled
     * and the controls unlocked. Otherwise a malformed-response failure is shown.
     */
    private void setStopCmdOperation(MMLReport report )
    {
    	String cmdString = report.CmdString;
    	if (null != cmdString && cmdString.trim().startsWith("STP FTP")) {
    		if (timeout != null)
            {
                timeout.cancel();
                timeout = null;
            }
            this.setCloseButton();
            setShowStatusLabelText (SoftwareMgrRes.STOP_SUCCESS);
            
            this.realeseThreadRes();
            this.enableComponent();
    	} else {
    		IViewMessageDialog.showFailureDialog(
   	               SoftwareMgrRes.STOP_FAILURE +SoftwareMgrRes.STRING_POINT + "\n"  +
   			       SoftwareMgrRes.DISCRIPTION + SoftwareMgrRes.MML_COMMAND_RES_ERROR
   			);
    		setShowStatusLabelText(SoftwareMgrRes.STATUS_STOP_DOWNLOAD_TASK_FAIL);
    		DebugTracer.trace (1,MODULENAME, "sendSTPCMD()" ,
    		 "report.ResultCode = " + report.ResultCode);
    	}
    }
    
    /**
     * Restores the close role, label, mnemonic and enabled state; closeBtn_actionPerformed relies
     * on this label.
     */
    public void setCloseButton()
    {
        IViewSwingThread swingThread = new IViewSwingThread()
            {
                public Object call()
                {
                	closeBtn.setMnemonic('C');

                    closeBtn.setText(SoftwareMgrRes.CLOSE_BTN_TEXT);
                    closeBtn.setEnabled(true);
                    
                    return null;
                }
            };

        swingThread.startCall();
    }

	/**
	 * Called through FtpInfoUpdate when the FTP settings change, so the read-only field shows the
	 * current server.
	 */
	public void updateFtpInfo() 
	{
    	ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
		ftpServerType.setCaretPosition(0);
	}
}
