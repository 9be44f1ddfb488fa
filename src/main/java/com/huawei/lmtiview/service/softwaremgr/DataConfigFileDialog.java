/*
 * Builds a panel that uploads or downloads a configuration-file directory by sending one MML
 * command ("ULD CFGFILE" or "DLD CFGFILE"). The command carries the chosen folder and the FTP
 * credentials, and for uploads the NE id as well. The start button checks the folder, creates the
 * upload subfolder and calls sendCMD. sendCMD builds the text in getCMDStr, sends it, registers
 * this panel under that text in lmtMsgHandlerList, locks the inputs and starts a delivered timer
 * and a timeout timer. Replies reach handleMessage, which validates them with checkProperties and
 * passes them to refreshProgressBar until success, failure or timeout ends the transfer. sendFlag,
 * unRegisterFlag and ftpTypeFlag carry the state between sending, replies and closeCMD's
 * unregister step.
 */
package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.MMLReportHolder;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;
import com.huawei.lmtiview.service.softwaremgr.common.IViewMessageDialog;
import com.huawei.lmtiview.service.softwaremgr.common.IViewSwingThread;
import com.huawei.lmtiview.service.softwaremgr.common.MMLParaFilterTextField;
import com.huawei.lmtiview.service.softwaremgr.common.MyFileChooser;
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
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Implements LmtModulePanel so the framework can host and close the panel, LmtMsgHandler so
 * command reports are delivered to handleMessage, and FtpInfoUpdate so FTP setting changes refresh
 * the read-only server field.
 */
public class DataConfigFileDialog extends JPanel implements LmtModulePanel, LmtMsgHandler,
 FtpInfoUpdate
{
  /**
   * Key for this panel in SoftwareMgrMoudle.registerMap; the constructor adds it and closePanel
   * removes it after a confirmed close.
   */
  public static final String  MODULENAME = "DataConfigFileDialog";
  /**
   * True from the end of a send until success, failure, timeout or closeCMD; while false,
   * handleMessage drops every incoming report.
   */
  protected boolean sendFlag = false;
  /**
   * Holds the last command built by getCMDStr; its trimmed text is the key used to register the
   * handler and to unregister the command in closeCMD.
   */
  protected StringBuffer commandSbr = null;
  protected Border border = BorderFactory.createEtchedBorder();
  protected ButtonGroup dataFileTransferGroup = new ButtonGroup();
  protected JPanel centerPanel = new JPanel();
  protected JPanel buttomPanel = new JPanel();
  protected JPanel statusPanel = new JPanel();
  protected JPanel parameterPanel = new JPanel();
  protected JLabel progressLabel = new JLabel();
  protected JLabel showStatusLabel = new JLabel();
  protected JLabel statusLabel = new JLabel();
  protected JLabel directoryNameLabel = new JLabel();
  protected JLabel transferTypeLabel = new JLabel();
  protected JProgressBar dataFileTransferProgressBar = new JProgressBar();
  protected JRadioButton downLoadRadioBtn = new JRadioButton();
  protected JRadioButton upLoadRadioBtn = new JRadioButton();
  protected JButton browserBtn = new JButton();
  protected JButton closeBtn = new JButton();
  protected JButton startBtn = new JButton();
  protected JTextField browserTextField = new MMLParaFilterTextField(1, 230, "*?<>\"|;=',");
  protected GridBagLayout gridBagLayout = new GridBagLayout();
  protected BorderLayout borderLayout = new BorderLayout();
  protected FlowLayout flowLayout = new FlowLayout();

  /**
   * Passed to MyFileChooser; the radio handlers set it to true when download is selected and to
   * false when upload is selected.
   */
  protected boolean openFlag = false;
  /**
   * Timers from the last send; both are cancelled and set to null by realeseThreadRes or
   * realeseStaticRes.
   */
  protected Timer timeout = null;
  protected Timer delivered = null;
  /**
   * Set only after a command is sent, so closeCMD unregisters at most once per send; closeCMD
   * clears it again.
   */
  protected boolean unRegisterFlag = false;
  JLabel ftpSettingLabel = new JLabel();
  JTextField ftpServerType = new JTextField();
  JButton modifyButton = new JButton();
  /**
   * Records at send time whether the LMT FTP server path was used, so closeCMD picks the matching
   * unregister call even if the FTP setting changes later.
   */
  protected boolean ftpTypeFlag = true;
  /**
   * Static, so every instance of this dialog opens the file chooser at the folder last returned by
   * the chooser.
   */
  protected static String defaultPath = "";

  /**
   * initPanel catches any exception from jbInit itself, so the panel is registered in registerMap
   * even if building the layout fails part way.
   */
  public DataConfigFileDialog()
    {
      try
        {
          initPanel();
          SoftwareMgrMoudle.registerMap.put(MODULENAME, this);
        }
      catch (Exception e)
        {
          DebugTracer.trace(e);
        }
    }

  /**
   * Builds the UI: a GridBagLayout centre panel with the parameter panel in row 0 and the status
   * panel in row 1, plus a right-aligned flow panel at the bottom for Start and Close.
   */
  protected void jbInit() throws Exception
    {
      this.setLayout(borderLayout);
      centerPanel.setLayout(gridBagLayout);
      statusPanel.setBorder(BorderFactory.createTitledBorder(border,
                SoftwareMgrRes.STATUSPANEL_TEXT, TitledBorder.LEFT,
                TitledBorder.DEFAULT_POSITION));
      // With a null layout, the setBounds rectangles below are the actual positions of the status
      // widgets; the size setters have no effect on placement.
      statusPanel.setLayout(null);

      progressLabel.setText(SoftwareMgrRes.PROGRESS_LABEL_TEXT);
      progressLabel.setBounds(new Rectangle(30, 75, 100, SoftwareMgrPanel.SoftwareSwingWidth));
      progressLabel.setMaximumSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
      progressLabel.setMinimumSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
      progressLabel.setPreferredSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
      progressLabel.setHorizontalAlignment(SwingConstants.LEFT);
      progressLabel.setHorizontalTextPosition(SwingConstants.LEADING);

      showStatusLabel.setHorizontalAlignment(SwingConstants.LEFT);
      showStatusLabel.setHorizontalTextPosition(SwingConstants.LEFT);
      showStatusLabel.setBounds(new Rectangle(120, 30, 320, SoftwareMgrPanel.SoftwareSwingWidth));

      // Clears the progress bar and status label through the Swing helper so the panel starts with
      // no progress showing.
      resetValue();
      dataFileTransferProgressBar.setBounds(new Rectangle(120, 78, 370, 20));

      statusLabel.setText(SoftwareMgrRes.STATUS_LABEL_TEXT);
      statusLabel.setBounds(new Rectangle(30, 30, 100, SoftwareMgrPanel.SoftwareSwingWidth));
      statusLabel.setMaximumSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
      statusLabel.setMinimumSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
      statusLabel.setPreferredSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
      statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
      statusLabel.setHorizontalTextPosition(SwingConstants.LEADING);

      directoryNameLabel.setText(SoftwareMgrRes.DIRECTORY_NAME_LABEL_TEXT);
      directoryNameLabel.setMaximumSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
      directoryNameLabel.setMinimumSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
      directoryNameLabel.setPreferredSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
      directoryNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
      directoryNameLabel.setHorizontalTextPosition(SwingConstants.LEADING);
      directoryNameLabel.setVerticalAlignment(SwingConstants.CENTER);
      directoryNameLabel.setBounds(new Rectangle(30, 100, 100, SoftwareMgrPanel.SoftwareSwingWidth));

      downLoadRadioBtn.setText(SoftwareMgrRes.DOWNUPLOAD_RadioBtn_TEXT);
      downLoadRadioBtn.setHorizontalAlignment(SwingConstants.LEFT);
      downLoadRadioBtn.setHorizontalTextPosition(SwingConstants.RIGHT);
      downLoadRadioBtn.setVerticalAlignment(SwingConstants.CENTER);
      downLoadRadioBtn.setBounds(new Rectangle(117, 60, 230, SoftwareMgrPanel.SoftwareSwingWidth));
      downLoadRadioBtn.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
            {
              downLoadRadioBtn_actionPerformed(e);
            }
        });

      upLoadRadioBtn.setText(SoftwareMgrRes.UPLOAD_RadioBtn_TEXT);
      upLoadRadioBtn.setHorizontalAlignment(SwingConstants.LEFT);
      upLoadRadioBtn.setHorizontalTextPosition(SwingConstants.RIGHT);
      // Upload is the default choice, which matches the initial false value of openFlag.
      upLoadRadioBtn.setSelected(true);
      upLoadRadioBtn.setVerticalAlignment(SwingConstants.CENTER);
      upLoadRadioBtn.setBounds(new Rectangle(117, 30, 230, SoftwareMgrPanel.SoftwareSwingWidth));
      upLoadRadioBtn.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
            {
              upLoadRadioBtn_actionPerformed(e);
            }
        });

      browserBtn.setBounds(new Rectangle(400, 100, SoftwareMgrPanel.SoftwareBrowserButtonLength
           , SoftwareMgrPanel.SoftwareSwingWidth));
      browserBtn.setMaximumSize(new Dimension(SoftwareMgrPanel.SoftwareBrowserButtonLength
           , SoftwareMgrPanel.SoftwareSwingWidth));
      browserBtn.setPreferredSize(new Dimension(SoftwareMgrPanel.SoftwareBrowserButtonLength
           , SoftwareMgrPanel.SoftwareSwingWidth));
      browserBtn.setMnemonic('W');
      browserBtn.setText(SoftwareMgrRes.BROWER_BTN_TEXT);
      browserBtn.setVerticalAlignment(SwingConstants.CENTER);
      browserBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
      browserBtn.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
            {
              browserBtn_actionPerformed(e);
            }
        });
      browserTextField.setText("");
      browserTextField.setBounds(new Rectangle(120, 100, 275, SoftwareMgrPanel.SoftwareSwingWidth));
      ftpSettingLabel.setText(SoftwareMgrRes.FTP_SERVER_SETTING);
      ftpSettingLabel.setBounds(new Rectangle(30, 150, 100, SoftwareMgrPanel.SoftwareSwingWidth));
      // The FTP field is read-only; it changes only through the modify button or updateFtpInfo.
      ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
      ftpServerType.setCaretPosition(0);
      ftpServerType.setBackground(new Color(230, 240, 255));
      ftpServerType.setEditable(false);
      ftpServerType.setBounds(new Rectangle(120, 150, 275, SoftwareMgrPanel.SoftwareSwingWidth));
      modifyButton.setText(SoftwareMgrRes.FTP_SERVER_MODIFY);
      // The listener is one of the adapter classes at the end of this file, which forwards to
      // modifyButton_actionPerformed.
      modifyButton.addActionListener(new DataConfigFileDialog_modifyButton_actionAdapter(this));
      modifyButton.setMnemonic('M');
      modifyButton.setBounds(new Rectangle(400, 150, SoftwareMgrPanel.SoftwareBrowserButtonLength
           , SoftwareMgrPanel.SoftwareSwingWidth));
      parameterPanel.setBorder(BorderFactory.createTitledBorder(border,
                SoftwareMgrRes.PARAMETERPANEL_TEXT, TitledBorder.LEFT,
                TitledBorder.DEFAULT_POSITION));
      parameterPanel.setPreferredSize(new Dimension(476, 137));
      // Null layout here too, so each parameter widget sits at its setBounds rectangle.
      parameterPanel.setLayout(null);

      transferTypeLabel.setForeground(Color.black);
      transferTypeLabel.setMaximumSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
      transferTypeLabel.setMinimumSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
      transferTypeLabel.setPreferredSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
      transferTypeLabel.setHorizontalAlignment(SwingConstants.LEFT);
      transferTypeLabel.setHorizontalTextPosition(SwingConstants.CENTER);
      transferTypeLabel.setText(SoftwareMgrRes.TRANSFER_TYPE_LABEL_TEXT);
      transferTypeLabel.setVerticalAlignment(SwingConstants.CENTER);
      transferTypeLabel.setVerticalTextPosition(SwingConstants.CENTER);
      transferTypeLabel.setBounds(new Rectangle(30, 30, 100, SoftwareMgrPanel.SoftwareSwingWidth));

      buttomPanel.setLayout(flowLayout);
      flowLayout.setAlignment(FlowLayout.RIGHT);
      flowLayout.setHgap(10);
      flowLayout.setVgap(10);
      buttomPanel.setPreferredSize(new Dimension(190, 50));

      closeBtn.setText(SoftwareMgrRes.CLOSE_BTN_TEXT);
      closeBtn.setVerticalAlignment(SwingConstants.CENTER);
      closeBtn.setVerticalTextPosition(SwingConstants.CENTER);
      closeBtn.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
            {
              closeBtn_actionPerformed(e);
            }
        });
      closeBtn.setMaximumSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength
           , SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
      closeBtn.setMinimumSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength, 20));
      closeBtn.setPreferredSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength
           , SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
      closeBtn.setHorizontalAlignment(SwingConstants.CENTER);
      closeBtn.setHorizontalTextPosition(SwingConstants.TRAILING);
      closeBtn.setMnemonic('C');

      startBtn.setText(SoftwareMgrRes.START_BTN_TEXT);
      startBtn.setMaximumSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength
           , SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
      startBtn.setMinimumSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength, 20));
      startBtn.setPreferredSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength
           , SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
      startBtn.setMnemonic('S');
      startBtn.addActionListener(new DataConfigFileDialog_startBtn_actionAdapter(this));

      this.add(centerPanel,  BorderLayout.CENTER);
      parameterPanel.add(directoryNameLabel, null);
      parameterPanel.add(browserTextField, null);
      parameterPanel.add(browserBtn, null);
      parameterPanel.add(upLoadRadioBtn, null);
      parameterPanel.add(downLoadRadioBtn, null);
      parameterPanel.add(transferTypeLabel, null);
      parameterPanel.add(ftpSettingLabel, null);
      parameterPanel.add(ftpServerType, null);
      parameterPanel.add(modifyButton, null);

      // The status panel occupies grid row 1 below the parameters and takes larger internal
      // padding; both rows stretch with weight 1.0.
      centerPanel.add(statusPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(12, 10, 0,
               10), 517, 70));
      centerPanel.add(parameterPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
               new Insets(6, 10, 0, 10), 46, 15));
      this.add(buttomPanel, BorderLayout.SOUTH);
      buttomPanel.add(startBtn, null);
      buttomPanel.add(closeBtn, null);
      statusPanel.add(showStatusLabel, null);
      statusPanel.add(statusLabel, null);
      statusPanel.add(dataFileTransferProgressBar, null);
      statusPanel.add(progressLabel, null);
      setSize(new Dimension(548, 410));
      ScreenToolKit.setDefaultButtons(startBtn, closeBtn);
      // Binds the help key for this panel's internal frame to the given help topic id.
      HelpManager.getInstance().enableHelpKey(SoftwareMgrMoudle.getInternalFrame(this),
                "iLMT.SoftwareMgr.DataConfigFileTransfer");
      // The group makes the two radio buttons mutually exclusive; their listeners were attached
      // above.
      dataFileTransferGroup.add(upLoadRadioBtn);
      dataFileTransferGroup.add(downLoadRadioBtn);
    }

  /**
   * Handles each report for the registered command and always returns 0. It ignores reports while
   * sendFlag is false, cancels both timers and decodes the bytes into an MMLReport. A null report
   * or a nonzero ResultCode ends the transfer with a failure dialog and re-enables the inputs.
   * Otherwise the first element's properties are validated, then shown as progress or as a
   * failure.
   */
  public int handleMessage(LmtMsgHeader recMsgHeader, byte[] byteArray)
    {
      try
        {
          if (!this.sendFlag)
            {
              return 0;
            }
          // Every accepted report cancels both timers, so the timeout dialog cannot fire once a
          // report has arrived; the timers are not restarted afterwards.
          realeseThreadRes();
          com.huawei.imapm.stub.MMLReportHolder reportHolder = new MMLReportHolder();
          ImapCommMgr.getInstance().byte2Struct(byteArray, reportHolder);
          MMLReport reportRecord = reportHolder.value;
          if ((reportRecord == null) || reportRecord.ResultCode != 0)
            {
              // Cleared here explicitly because closeCMD resets sendFlag only when unRegisterFlag
              // is still set.
              sendFlag = false;
              closeCMD();
              String failure = null;
              if(reportRecord == null)
                {
                  failure = SoftwareMgrRes.PARSE_REPORT_FAILED;
                  setShowStatusLabelText(failure);
                  IViewMessageDialog.showFailureDialog(failure);
                }
              else
                {
                  // The inputs are disabled during a transfer, so the radio selection still
                  // matches the command that was sent and picks the right failure text.
                  if (upLoadRadioBtn.isSelected())
                    failure = SoftwareMgrRes.DATAFIG_DLG_UPLOAD_CMD_FAILURE_TEXT;
                  else
                    failure = SoftwareMgrRes.DATAFIG_DLG_DOWNLOAD_CMD_FAILURE_TEXT;
                  setShowStatusLabelText(failure);
                  IViewMessageDialog.showFailureDialog(failure, reportRecord);
                }
              enableComponent();
              return 0;
            }

          // Only the first report element is read; its properties drive both validation and
          // progress.
          ReportElement[] elements = reportRecord.Elements;
          PairProperty[] properties = elements[0].Properties;

          if (checkProperties(properties))
            {
              refreshProgressBar(properties);
            }
          else
            {
              sendFlag = false;
              closeCMD();
              String failure = null;
              if (upLoadRadioBtn.isSelected())
                failure = SoftwareMgrRes.DATAFIG_DLG_UPLOAD_CMD_FAILURE_TEXT;
              else
                failure = SoftwareMgrRes.DATAFIG_DLG_DOWNLOAD_CMD_FAILURE_TEXT;
              setShowStatusLabelText(failure);
              // When validation fails, the status label shows the upload or download failure text,
              // but the dialog shows the report-parse failure message.
              IViewMessageDialog.showFailureDialog(SoftwareMgrRes.PARSE_REPORT_FAILED);
              enableComponent();
            }
        }
      catch (Exception e)
        {
          DebugTracer.trace(e);
        }
      return 0;
    }

  /**
   * Expects property 0 as the report type, 1 as the status and 2 as the progress, such as "45%".
   * With three or more properties, the text before the first "%" is parsed: "45%" gives index 2,
   * then "45", so the bar is set to 45 and the label shows the converted status. With exactly two
   * properties, only SUCCESS finishes the transfer; any other status is ignored and the transfer
   * stays active.
   */
  protected void refreshProgressBar(PairProperty[] properties)
    {
      try
        {
          String value = null;
          int barValue = 0;
          if (properties.length >= 3)
            {
              value = properties[2].Values[0];
              int index = value.indexOf("%");
              // A "%" at position 0 or no "%" at all skips the report; checkProperties already
              // rejects both cases for a PROGRESS property.
              if (index > 0)
                {
                  try
                    {
                      value = value.substring(0, index);
                      // Text such as "4.5%" gives "4.5", which throws NumberFormatException; the
                      // exception is traced and the bar and label keep their values.
                      barValue = Integer.parseInt(value);
                      setShowStatusLabelText(SoftwareMgrMoudle.convertChToEn(properties[1].Values[0]));
                      setValue(barValue);
                    }
                  catch (NumberFormatException e)
                    {
                      DebugTracer.trace(e);
                    }
                }
              else
                {
                  return;
                }
            }
          else if (properties.length == 2)
            {
              value = SoftwareMgrMoudle.convertChToEn(properties[1].Values[0]);
              if (value.equals(SoftwareMgrRes.SUCCESS))
                {
                  setShowStatusLabelText(value);
                  // Success forces the bar to 100 before the command is unregistered, the dialog
                  // is shown and the inputs are unlocked.
                  setValue(100);
                  closeCMD();
                  showSuccessDialog();
                  enableComponent();
                  this.sendFlag = false;
                }
              else
                {
                  return;
                }
            }
        }
      catch (Exception e)
        {
          DebugTracer.trace(e);
        }
    }

  /**
   * Opens the chooser in open or save mode according to openFlag, starting at the shared
   * defaultPath. The chooser's return value becomes the next starting folder, and any earlier
   * progress display is cleared.
   */
  void browserBtn_actionPerformed(ActionEvent e)
    {
      MyFileChooser myFileChooser = new MyFileChooser(true, openFlag, 0, defaultPath);
      defaultPath = myFileChooser.showFileChooser(browserTextField);
      resetValue();
    }

  void closeBtn_actionPerformed(ActionEvent e)
    {
      SoftwareMgrMoudle.closeInternalFrame(this);
    }

  /**
   * Stops if checkDirectoryExist rejects the folder. If the upload subfolder cannot be created,
   * the failure is only traced and the command is still sent.
   */
  void startBtn_actionPerformed(ActionEvent e)
    {
      if (!SoftwareMgrPanel.checkDirectoryExist(this, browserTextField))
      {
        return;
      }
      boolean createFlag = createUpLoadDir();
      if (!createFlag)
        {
          DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, MODULENAME, "startBtn_actionPerformed(ActionEvent)",
                "[Create Upload dir failed] Error!");
        }
      sendCMD();
    }

  /**
   * Returns true for a download without touching the file system. For an upload it resolves
   * <folder>/<neId>, for example folder "D:\cfg" with neId 12 gives "D:\cfg\12". It returns
   * mkdirs' result if the folder is missing, true if it already exists as a directory, and false
   * if it exists as a file or any exception occurs.
   */
  protected boolean createUpLoadDir()
    {
      try
        {
          if (!upLoadRadioBtn.isSelected())
            {
              return true;
            }
          // getCMDStr puts this same folder into the command's DIR value, joined with a literal
          // backslash instead of File.separator.
          File dir = new File(browserTextField.getText().trim() + File.separator + SoftwareMgrMoudle.getLmtNEInfo().neId);
          if (!dir.exists())
            {
              return dir.mkdirs();
            }
          else
            {
              if (dir.isDirectory())
                {
                  return true;
                }
              else
                {
                  return false;
                }
            }
        }
      catch (Exception e)
        {
          return false;
        }
    }

  /**
   * Sends the transfer command unless the folder is blank, getCMDStr declines, or
   * SoftwareMgrMoudle.isExist reports the same command text as already present. After sending, it
   * unregisters any earlier send, marks the new one for unregistering, records the FTP server type
   * and registers this panel to receive the reports. It then clears the status, locks the inputs
   * and starts both timers.
   */
  protected void sendCMD()
    {
      try
        {
          if (browserTextField.getText() == null
                || browserTextField.getText().trim().length() == 0)
            {
              IViewMessageDialog.showFailureDialog(SoftwareMgrRes.FOLDERNAME_BLANK_TEXT);
              browserTextField.requestFocus();
              return;
            }

          boolean cmdCreateFlag = getCMDStr();
          if (!cmdCreateFlag)
            {
              return;
            }
          resetValue();
          // An identical command that is already registered is not sent a second time; the method
          // returns after resetting the progress display.
          if (commandSbr != null && commandSbr.length() != 0 && SoftwareMgrMoudle.isExist(commandSbr.toString().trim()))
            {
              return;
            }
          else
            {
              // commandSbr is not null here because getCMDStr allocates it before it can return
              // true.
              if (commandSbr.length() != 0)
                {
                  // Unregisters the previous send, if any, while unRegisterFlag still refers to it
                  // and before the flag is set for the new command.
                  closeCMD();
                  unRegisterFlag = true;
                  ftpTypeFlag = FtpSettingUtilities.isLMTFtpServer();
                  if (ftpTypeFlag)
                    SoftwareMgrMoudle.sendCMD(commandSbr.toString().trim());
                  else
                    SoftwareMgrMoudle.sendSpecialFtpCMD(commandSbr.toString().trim());
                  // The trimmed command text is the key here and in closeCMD's unregister calls,
                  // so both must see the same string.
                  SoftwareMgrMoudle.lmtMsgHandlerList.put(commandSbr.toString().trim(), this);
                  setShowStatusLabelText("");
                  disableComponent();
                  cmdDelivered();
                  cmdTimeout();
                  // Set last; handleMessage ignores reports until this flag is true.
                  this.sendFlag = true;
                }
            }
        }
      catch (Exception e)
        {
          DebugTracer.trace(e);
        }
    }

  /**
   * Builds the command into a fresh commandSbr, for example ULD CFGFILE:DIR="<folder>\<neId>",
   * IP="<ip>", USR="<user>", PWD="<pwd>"; A download first asks for confirmation, and No or
   * closing the dialog returns false. It also returns false if checkUser rejects the credentials
   * or any exception occurs.
   */
  protected boolean getCMDStr()
    {
      try
        {
          commandSbr = new StringBuffer();
          if (upLoadRadioBtn.isSelected())
            {
              commandSbr.append("ULD CFGFILE:");
              commandSbr.append("DIR=\"").append(browserTextField.getText().trim()
                    ).append("\\").append(SoftwareMgrMoudle.getLmtNEInfo().neId).append("\",");
            }
          else if (downLoadRadioBtn.isSelected())
            {
              // Only a Yes answer appends the DLD header and DIR; the download DIR is the folder
              // as entered, without the NE id.
              int response = IViewMessageDialog.showConfirmDialog(
                SoftwareMgrRes.DOWNLOAD_PROPINFO_TEXT, JOptionPane.YES_NO_OPTION);
              switch (response)
                {
                  case JOptionPane.CLOSED_OPTION:
                    return false;
                  case JOptionPane.YES_OPTION:
                    commandSbr.append("DLD CFGFILE:");
                    commandSbr.append("DIR=\"").append(browserTextField.getText().trim()).append(
                      "\",");
                    break;
                  case JOptionPane.NO_OPTION:
                    return false;
                  default:
                }
            }

          String ip = SoftwareMgrMoudle.getIpAddress();
          String userName = SoftwareMgrMoudle.getUserName();
          String pwd = SoftwareMgrMoudle.getPwd();
          boolean cmdCreateFlag = SoftwareMgrMoudle.checkUser(this, userName, pwd);
          if (!cmdCreateFlag)
            {
              return false;
            }
          // The leading space separates this part from the trailing comma of the DIR parameter.
          commandSbr.append(" IP=\"" + ip + "\", USR=\"" + userName + "\", PWD=\"" + pwd +
                "\";");
          return true;
        }
      catch (Exception e)
        {
          DebugTracer.trace(e);
          return false;
        }
    }

  /**
   * Picks the success text from the radio selection, which cannot change during a transfer because
   * the inputs are disabled.
   */
  protected void showSuccessDialog()
    {
      String message = "";
      if (downLoadRadioBtn.isSelected())
        message = SoftwareMgrRes.DOWNLOAD_CONFIG_FILE_SUCCESS;
      else
        message = SoftwareMgrRes.UPLOAD_CONFIG_FILE_SUCCESS;
      IViewMessageDialog.showSuccessDialog(message);
    }

  protected void showTimeOutDialog()
    {
      String message = "";
      if (downLoadRadioBtn.isSelected())
        message = SoftwareMgrRes.OTHER_DLG_DOWNLOAD_CMD_TIMEOUT;
      else
        message = SoftwareMgrRes.OTHER_DLG_UPLOAD_CMD_TIMEOUT;
      IViewMessageDialog.showFailureDialog(message);
    }


  /**
   * Re-enables the six inputs locked by disableComponent, running on the Swing thread through
   * IViewSwingThread; the Close button is never disabled.
   */
  protected void enableComponent()
    {
        IViewSwingThread swingThread = new IViewSwingThread()
        {
            public Object call()
            {
                upLoadRadioBtn.setEnabled(true);
                downLoadRadioBtn.setEnabled(true);
                browserTextField.setEnabled(true);
                browserBtn.setEnabled(true);
                modifyButton.setEnabled(true);
                startBtn.setEnabled(true);
                return null;
            }
        };
        swingThread.startCall();
    }

  /**
   * Locks every input that could change the command while a transfer runs, leaving only Close
   * active.
   */
  protected void disableComponent()
    {
        IViewSwingThread swingThread = new IViewSwingThread()
        {
            public Object call()
            {
                upLoadRadioBtn.setEnabled(false);
                downLoadRadioBtn.setEnabled(false);
                browserTextField.setEnabled(false);
                browserBtn.setEnabled(false);
                modifyButton.setEnabled(false);
                startBtn.setEnabled(false);
                return null;
            }
        };
        swingThread.startCall();
    }

  /**
   * Public and callable from timer threads: the label update is handed to IViewSwingThread, and
   * the text is final so the inner class can capture it.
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
   * Reads the label directly on the calling thread without going through the Swing helper.
   */
  public String getShowStatusLabelText()
    {
      return showStatusLabel.getText();
    }

  /**
   * One-shot timer that shows the delivered message 100 ms after sending; each java.util.Timer
   * runs its own background thread.
   */
  protected void cmdDelivered()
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
   * One-shot timer that fires after ConfUtil.getCmdTimeout() seconds, so a value of 60 schedules
   * it at 60000 ms. It runs on the timer thread: it shows the timeout status, cancels both timers,
   * unregisters the command, shows the timeout dialog and re-enables the inputs. closeCMD clears
   * sendFlag, so later reports are dropped.
   */
  protected void cmdTimeout()
    {
      try
        {
          timeout = new Timer();
          timeout.schedule(new TimerTask()
            {
              public void run()
                {
                  setShowStatusLabelText(SoftwareMgrRes.CMD_TIMEOUT);
                  realeseThreadRes();
                  closeCMD();
                  showTimeOutDialog();
                  enableComponent();
                }
            }, ConfUtil.getCmdTimeout() * 1000);
        }
      catch (Exception e)
        {
          DebugTracer.trace(e);
        }
    }

  /**
   * Unregisters the current command at most once per send, using the LMT or special-FTP call
   * chosen from ftpTypeFlag at send time. When nothing is registered it does nothing, and sendFlag
   * is left as it is.
   */
  protected void closeCMD()
    {
      try
        {
          if (unRegisterFlag)
            {
              unRegisterFlag = false;
              sendFlag = false;
              if (ftpTypeFlag)
                SoftwareMgrMoudle.unregistCMD(commandSbr.toString().trim());
              else
                SoftwareMgrMoudle.unregistSpecialFtpCMD(commandSbr.toString().trim());
            }
        }
      catch (Exception e)
        {
          DebugTracer.trace(e);
        }
    }

  /**
   * If SoftwareMgrMoudle.closeFrameFlag is set, the panel is disposed without asking. Otherwise
   * Yes disposes and returns true, No or closing the prompt returns false, and any other answer
   * returns true without disposing. An exception returns false.
   */
  protected boolean closeDialog()
    {
      try
        {
          if (SoftwareMgrMoudle.closeFrameFlag)
            {
              disposeDLG();
              return true;
            }
          int response = IViewMessageDialog.showConfirmDialog(SoftwareMgrRes.DataConfigFileDialog_OPTIONPANEL_CONFIRM_COLOSE_TEXT,
                JOptionPane.YES_NO_OPTION);
          switch (response)
            {
              case JOptionPane.CLOSED_OPTION:
                return false;
              case JOptionPane.YES_OPTION:
                disposeDLG();
                return true;
              case JOptionPane.NO_OPTION:
                return false;
              default:
                return true;
            }
        }
      catch (Exception e)
        {
          DebugTracer.trace(e);
          return false;
        }
    }

  protected void disposeDLG()
    {
      // Strip any inner/anonymous class suffix to get the registered dialog key
      String className = this.getClass().getName();
      if (className.indexOf("$") >= 0)
        {
          className = className.substring(0, className.indexOf("$"));
        }
      // The open-dialog entry is removed before the command is unregistered and the timers are
      // cancelled.
      if (SoftwareMgrMoudle.openedDlgMap.containsKey(className))
        {
          SoftwareMgrMoudle.openedDlgMap.remove(className);
        }
      closeCMD();
      realeseStaticRes();
    }

  /**
   * Cancels and nulls both timers; because the fields are set to null, a second call does nothing.
   */
  protected void realeseStaticRes()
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
   * Same cancellation, used when a report arrives and from inside the timeout task itself.
   */
  protected void realeseThreadRes()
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
   * Choosing upload clears the old progress and sets openFlag to false for the chooser.
   */
  void upLoadRadioBtn_actionPerformed(ActionEvent e)
    {
      if (upLoadRadioBtn.isSelected())
        {
          resetValue();
          openFlag = false;
        }
      else
        {
          openFlag = true;
        }
    }

  /**
   * Choosing download clears the old progress and sets openFlag to true for the chooser.
   */
  void downLoadRadioBtn_actionPerformed(ActionEvent e)
    {
      if (downLoadRadioBtn.isSelected())
        {
          resetValue();
          openFlag = true;
        }
      else
        {
          openFlag = false;
        }
    }

  /**
   * Sets the bar to 0, hides its percent text and empties the status label, all on the Swing
   * thread.
   */
  protected void resetValue()
    {
      IViewSwingThread swingThread = new IViewSwingThread()
        {
            public Object call()
              {
                dataFileTransferProgressBar.setStringPainted(false);
                dataFileTransferProgressBar.setValue(0);
                showStatusLabel.setText("");
                return null;
              }
        };
      swingThread.startCall();
    }

  /**
   * Uses SwingUtilities.invokeLater directly and turns on the percent text, so the bar shows the
   * value, such as 45%.
   */
  protected void setValue(final int value)
    {
      Runnable doWork = new Runnable()
        {
          public void run()
          {
          dataFileTransferProgressBar.setStringPainted(true);
          dataFileTransferProgressBar.setValue(value);
          }
        };
 
      SwingUtilities.invokeLater(doWork);
    }

  /**
   * Checks names and values after convertChToEn. Property 0 must be REPORTTYPE with value UPLOAD
   * or DOWNLOAD, and property 1 must be STATUS with value PROGRESSING, SUCCESS or START. Two
   * properties are enough; with a third, its name must be PROGRESS and its value must contain "%"
   * after position 0, so "45%" passes and "%45" fails. Properties past the third are not checked.
   * Arrays with fewer than two entries throw, and the catch returns false.
   */
  protected boolean checkProperties(PairProperty[] properties)
    {
      try
        {
          if (properties == null)
            {
              return false;
            }
          String name = SoftwareMgrMoudle.convertChToEn(properties[0].Name);
          if (!name.equals(SoftwareMgrRes.REPORTTYPE.trim()))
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
          if (properties[2].Values[0].indexOf("%") > 0)
            {
              return true;
            }
          else
            {
              return false;
            }
        }
      catch(Exception e)
        {
          DebugTracer.trace(e);
          return false;
        }
    }
    
    /**
     * getParam always returns an empty string, and the two setters below ignore their arguments.
     */
    public Object getParam(Object param)
      {
        return "";
      }

    public void setParam(Object name, Object param)
      {
      }

    public void setInitParam(Object param)
      {
      }

    /**
     * Removes the panel from registerMap only when closeDialog confirms the close, and returns
     * that result to the framework.
     */
    public boolean closePanel()
      {
        if (closeDialog())
          {
            SoftwareMgrMoudle.registerMap.remove(MODULENAME);
            return true;
          }
        else
          {
            return false;
          }
      }

    /**
     * The brief title, module id and panel id are empty strings; only the detail title comes from
     * the resource text.
     */
    public String getBriefTitle()
      {
        return "";
      }

    public String getDetailTitle()
      {
        return SoftwareMgrRes.DATACONFIG_DLG_TITLE;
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
     * Always returns true, even when jbInit throws; the exception is only traced.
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
     * Opens the FTP editor, then reads the server info again and scrolls the field to its start so
     * the beginning of the text is visible.
     */
    void modifyButton_actionPerformed(ActionEvent e)
      {
        new FtpEditerDialog();
        ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
        ftpServerType.setCaretPosition(0);
      }
 
    
    /**
     * FtpInfoUpdate callback; it updates the field directly on the calling thread.
     */
    public void updateFtpInfo()
      {
        ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
        ftpServerType.setCaretPosition(0);
      }


}

  /**
   * Forwards modify-button clicks to the dialog's package-private handler.
   */
  class DataConfigFileDialog_modifyButton_actionAdapter implements java.awt.event.ActionListener
  {
    DataConfigFileDialog adaptee;

    DataConfigFileDialog_modifyButton_actionAdapter(DataConfigFileDialog adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.modifyButton_actionPerformed(e);
    }
}

  /**
   * Forwards Start-button clicks to the dialog's package-private handler.
   */
  class DataConfigFileDialog_startBtn_actionAdapter implements java.awt.event.ActionListener
  {
    DataConfigFileDialog adaptee;

    DataConfigFileDialog_startBtn_actionAdapter(DataConfigFileDialog adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.startBtn_actionPerformed(e);
    }
}
