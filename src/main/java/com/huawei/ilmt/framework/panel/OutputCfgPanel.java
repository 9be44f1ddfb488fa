/*
 * Builds the settings panel for one output page: whether output goes to a file, an auto-save
 * folder or a scheduled .txt file with start and end times, an optional maximum size, and the
 * viewer's maximum line count and auto-scroll. On construction, jbInit opens and tries to lock
 * outputInfo's default file in append mode, then sets every widget from outputInfo. When the user
 * picks another folder or file, a second stream and lock opened by the panel itself replace any
 * earlier pick. collectInfo validates the widgets and passes either outputInfo's stream or the
 * panel's own stream to the caller's info object, closing the other. cancelChange closes what a
 * cancelled dialog should not keep.
 */
package com.huawei.ilmt.framework.panel;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.common.util.FileStateChecker;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.RadixIntTextField;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.DefaultFileFilter;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.HistorySupport;
import com.huawei.ilmt.framework.entity.OutputCfgInfo;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.util.Constant;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.imap12.util.dateChooser.InmDateChooser;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.outputmanagement.OutputConfig;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;
import com.huawei.iview.util.SaveFolderChooser;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * <p>
 * Title:       OutputCfgPanel
 * </p>
 *
 * <p>
 * Description: <ol>
 *                  <li>This class is the panel for define the information of the file.
 *              </ol>
 * </p>
 */

public class OutputCfgPanel extends javax.swing.JPanel {

    /**
     * Bounds for the max-line field: used as the field's own range in createPropertiesJPanel and
     * rechecked in checkMaxLine, where 30 and 3000 both pass.
     */
    private static final int MAXLINE_MIN = 30;
    private static final int MAXLINE_MAX = 3000;

    private JCheckBox outputCheckBox = new JCheckBox();

    private JRadioButton autoRButton = new JRadioButton();

    private JRadioButton timeRButton = new JRadioButton();

    /**
     * Built with bounds 1 and 10000, the range its tooltip shows. collectInfo copies its text into
     * fileMaxSize, or -1 when it is empty.
     */
    private RadixIntTextField sizeField = new RadixIntTextField(1L, 10000L, 10);

    /**
     * Shows the current target and is never editable, so its text only changes through
     * changeOutFileName. It holds a folder path in auto mode, a file path in time mode, or an
     * error message when the default stream could not be opened.
     */
    private JTextField outFileField = new JTextField();

    private JLabel endTimeLabel = new JLabel();

    private JLabel startTimeLabel = new JLabel();

    /**
     * Both date choosers are created in jbInit, after the time zone is adjusted, so they are null
     * until then.
     */
    private InmDateChooser startTimeChooser = null;

    private InmDateChooser endTimeChooser = null;

    private JButton selButton = new JButton();

    private JCheckBox sizeCheckBox = new JCheckBox();

    /**
     * Owner for the chooser dialogs and for error messages shown by showErrMsg.
     */
    private JDialog outputConfigDialog;

    // the save mode
    private String saveMode = "no";

    // the change flag
    private boolean blChoose = false;

    // the original output configuration
    private OutputCfgInfo outputInfo = null;

    // the display flag
    private int iDisplay = 0;

    // outputConfig
    private OutputConfig outputConfig = null;

    /**
     * The file the user picked, or in auto mode the per-page file built inside the picked folder.
     * It is null until a pick is made or a radio button is clicked, and callers then fall back to
     * outputInfo.outputFile.
     */
    private String strCurrentFileName = null;

    /**
     * Copy of outputInfo.outputFile taken in jbInit. Paths are compared to it case-insensitively,
     * and releaseFile never deletes a file with this path.
     */
    private String strDefaultPath = null;

    /**
     * Picking this exact folder in auto mode marks the default file as the one in use.
     */
    private String strDefaultFolderPath = null;

    // used to indicate if we should truncate info.fileOutputStream when collecting information
    private boolean blUseDefaultFileName = true;

    /**
     * The pick made before the latest one. Its stream is released when the user picks again, and
     * collectInfo releases it when the default file wins.
     */
    private String strLastSelectFileName = null;

    /**
     * Stream opened by this panel for a user-picked file, separate from
     * outputInfo.fileOutputStream. reBuildFileOutputStream always releases the previous one first,
     * so at most one such stream is open.
     */
    private FileOutputStream fileOutputStream = null;

    /**
     * Lock on fileOutputStream. It is null when no file was picked or tryLock found the file
     * locked elsewhere.
     */
    private FileLock fileLock = null;

    /**
     * Callers compare against this extension after toLowerCase, so a name ending in ".TXT" counts
     * as a text file.
     */
    private static final String TXT_EXT_NAME = ".txt";

    // Action commands for the radio buttons and check boxes
    private static final String OUTPUT_COMMAND = "output";

    /**
     * This action command doubles as a saveMode value; in that mode the select button opens a file
     * chooser.
     */
    private static final String TIME_COMMAND = "time";

    /**
     * This action command doubles as a saveMode value; in that mode the select button opens a
     * folder chooser.
     */
    private static final String AUTO_COMMAND = "auto";

    /**
     * Action command that lets CheckListener tell the size check box from the output check box.
     */
    private static final String SIZE_COMMAND = "size";

    /**
     * One mebibyte (1048576 bytes), used to turn the reserved disk space into megabytes for the
     * low-space message.
     */
    private static final long BASE_BYTE = 1024 * 1024;

    /**
     * Loaded once per class and shared by all panels for widget texts.
     */
    private static ResourceBundle res = ResourceBundle.getBundle("com.huawei.ilmt.framework.util.Res");

    /**
     * This field and maxLineField are created in createPropertiesJPanel near the end of jbInit and
     * stay null until it runs.
     */
    private JCheckBox autoScrollCheckBox = null;

    private RadixIntTextField maxLineField = null;

    // used for showing the history path of the file
    private LmtNEInfo neinfo = FrameworkUtil.getDefaultNeInfo();

    /**
     * A single key for this module's path history. The folder chooser adds to it, and the file
     * chooser decorator uses it.
     */
    private String historyFileKey = HistorySupport.pathKey(neinfo,
            "ILMT_IntegrationModule");

    // year limits of the date choosers
    private static final int LIMIT_START_YEAR = 1980;

    /**
     * These year limits both restrict the date choosers and are rechecked in collectInfo.
     */
    private static final int LIMIT_END_YEAR = 2037;

    /**
     * Public Function: OutputCfgPanel </br>
     * Description: the constructor of the class </br>
     *
     * @param outputInfo
     * @param parentDialog
     * @see com.huawei.ilmt.framework.entity.OutputCfgInfo
     */
    public OutputCfgPanel(OutputCfgInfo outputInfo, JDialog parentDialog) {
        // Passing a null outputConfig leaves the max-line field and auto-scroll box at their
        // initial values.
        this(outputInfo, parentDialog, null);
    }

    /**
     * Public Function: OutputCfgPanel </br>
     * Description: the constructor of the class </br>
     *
     * @param outputInfo
     * @param parentDialog
     * @param outputConfig
     * @see com.huawei.ilmt.framework.entity.OutputCfgInfo
     * @see com.huawei.iview.framework.outputmanagement.OutputConfig
     */
    public OutputCfgPanel(OutputCfgInfo outputInfo, JDialog parentDialog, OutputConfig outputConfig) {
        // initialize
        outputConfigDialog = parentDialog;
        // outputInfo must be set before jbInit, which reads its file, stream, flags and times.
        this.outputInfo = outputInfo;
        this.outputConfig = outputConfig;

        // The time zone is adjusted before jbInit creates the date choosers. Any exception from
        // jbInit is only traced, so the panel can end up only partly built.
        try {
            // Adjust the time zone
            CommonUtil.adjustTimeZone();
            jbInit();
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "OutputCfgPanel", "OutputCfgPanel", ex
                    .toString());
        }
    }

    /**
     * Opens the default output file unless outputInfo already holds a stream, then sets widget
     * states from outputInfo, wires the listeners and lays out the two sub-panels.
     */
    private void jbInit() throws Exception {
        try {
            strDefaultPath = outputInfo.outputFile;
            strDefaultFolderPath = outputInfo.getOutputFileParentPath();

            // A stream already held by outputInfo, for example from an earlier opening of the
            // dialog, is reused as is. Append mode keeps existing content. tryLock returns null
            // when another program holds a lock on the file.
            if (outputInfo.fileOutputStream == null) {
                outputInfo.fileOutputStream = new FileOutputStream(strDefaultPath, true);
                outputInfo.fileLock = outputInfo.fileOutputStream.getChannel().tryLock();
                // A missing lock is turned into an exception, so the catch below closes the stream
                // and leaves outputInfo.fileOutputStream null.
                if (null == outputInfo.fileLock) {
                    throw new IOException(new StringBuffer().append(
                            "failed to lock the file: ").append(strDefaultPath).toString());
                }
            }
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "OutputCfgPanel", "jbInit", e.toString());
            // Closes whatever was opened, clears outputInfo's stream and lock, and deletes the
            // default file if it is empty.
            releaseOuputInfoFile();
        }
        // A null stream here means the default file is unusable. The field then shows the error
        // text, and collectInfo later refuses to save until another file is picked.
        if (outputInfo.fileOutputStream == null) {
            changeOutFileName(Constant.getString("CreateStreamError"));
        } else if (outputInfo.blnAutoSave) {
            changeOutFileName(outputInfo.getOutputFileParentPath());
        } else {
            changeOutFileName(strDefaultPath);
        }
        // In auto mode the field shows the folder, otherwise the file. The matching radio button
        // is selected here and below.
        autoRButton.setSelected(outputInfo.blnAutoSave);

        startTimeChooser = new InmDateChooser((byte) 3);
        endTimeChooser = new InmDateChooser((byte) 3);

        // With no stored start time the chooser keeps its own initial value.
        if (outputInfo.startTime != null) {
            startTimeChooser.setCalendar(outputInfo.startTime);
        }

        if (outputInfo.endTime != null)
            endTimeChooser.setCalendar(outputInfo.endTime);
        else {
            // The default end time is now plus 30 minutes. Opened at 10:00, it shows 10:30, so a
            // scheduled save passes collectInfo's end-after-now check without any edit.
            Calendar defaultTime = Calendar.getInstance();

            defaultTime.add(Calendar.MINUTE, 30);
            endTimeChooser.setCalendar(defaultTime);
        }

        // The time widgets are only active when saving is on and the save is scheduled rather than
        // automatic.
        boolean isScheduleSave = outputInfo.blnSave && (!outputInfo.blnAutoSave);

        startTimeLabel.setEnabled(isScheduleSave);
        endTimeLabel.setEnabled(isScheduleSave);
        // The time button is selected whenever auto is off, even with saving off, so one of the
        // two radio buttons is always selected.
        timeRButton.setSelected(!outputInfo.blnAutoSave);

        endTimeChooser.setEnabled(isScheduleSave);
        startTimeChooser.setEnabled(isScheduleSave);

        // Set the radio button
        if (outputInfo.blnAutoSave) {
            // saveMode stays "no" when saving was off and auto was not set; CheckListener sets a
            // real mode once the output box is ticked.
            saveMode = AUTO_COMMAND;
        } else if (outputInfo.blnSave) {
            saveMode = TIME_COMMAND;
        }

        // Set the button group
        ButtonGroup group = new ButtonGroup();

        // The group makes the auto and time buttons mutually exclusive.
        group.add(autoRButton);
        group.add(timeRButton);

        // Set the button look
        selButton.setMaximumSize(new Dimension(21, 21));
        selButton.setMinimumSize(new Dimension(21, 21));
        selButton.setPreferredSize(new Dimension(21, 21));

        // The select button's action depends on saveMode: a folder chooser in auto mode, a file
        // chooser in time mode.
        selButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                selBtn_actionPerformed(e);
            }
        });

        // Set the output field enable or not
        boolean isSave = outputInfo.blnSave;

        // Every output control follows the stored save flag; the time widgets follow the narrower
        // isScheduleSave.
        outputCheckBox.setSelected(isSave);
        selButton.setEnabled(isSave);
        autoRButton.setEnabled(isSave);
        timeRButton.setEnabled(isSave);

        endTimeChooser.setEnabled(isScheduleSave);
        startTimeChooser.setEnabled(isScheduleSave);
        startTimeLabel.setEnabled(isScheduleSave);
        endTimeLabel.setEnabled(isScheduleSave);

        outFileField.setEnabled(isSave);
        // Users cannot type a path, so the value always comes from a chooser or from the defaults.
        outFileField.setEditable(false);

        sizeField.setValidateMode(0);
        sizeField.setToolTipText("{1 - 10000}");
        // Only a positive stored size is shown. The -1 that collectInfo stores for an empty field
        // comes back as an empty field, which leaves the size box unticked and the field disabled.
        if (outputInfo.fileMaxSize > 0) {
            sizeField.setText(Integer.toString(outputInfo.fileMaxSize));
        }
        sizeCheckBox.setEnabled(isSave);
        // The size box is ticked only when saving is on and a size exists.
        sizeCheckBox.setSelected(isSave && (sizeField.getText().length() > 0));
        sizeField.setEnabled(isSave && (sizeField.getText().length() > 0));
        sizeField.setEditable(true);

        sizeCheckBox.setActionCommand(SIZE_COMMAND);
        sizeCheckBox.setText(res.getString("OCP_Max_size"));

        autoRButton.setActionCommand(AUTO_COMMAND);
        timeRButton.setActionCommand(TIME_COMMAND);

        // A single listener serves both radio buttons and tells them apart by action command.
        RadioListener myRadioListener = new RadioListener();

        autoRButton.addActionListener(myRadioListener);
        timeRButton.addActionListener(myRadioListener);

        // A single listener serves both check boxes and tells them apart by action command.
        CheckListener myCheckListener = new CheckListener();

        outputCheckBox.setActionCommand(OUTPUT_COMMAND);
        outputCheckBox.addActionListener(myCheckListener);
        sizeCheckBox.addActionListener(myCheckListener);

        // An item listener also fires on programmatic setSelected calls, so sizeField stays in
        // step even when CheckListener unticks the box.
        sizeCheckBox.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                sizeField.setEnabled(e.getStateChange() == ItemEvent.SELECTED);
            }
        });

        outputCheckBox.setText(res.getString("OCP_Output_to_file"));
        outFileField.setPreferredSize(new Dimension(100, 22));
        selButton.setText("selBtn");
        autoRButton.setText(res.getString("OCP_Auto_store"));
        timeRButton.setText(res.getString("OCP_Timing_output"));
        startTimeLabel.setText(res.getString("OCP_Start_time"));
        endTimeLabel.setText(res.getString("OCP_End_time"));

        outputCheckBox.setMaximumSize(new Dimension(105, 20));
        outputCheckBox.setMinimumSize(new Dimension(105, 20));
        outputCheckBox.setPreferredSize(new Dimension(105, 20));

        outFileField.setMaximumSize(new Dimension(200, 20));
        outFileField.setMinimumSize(new Dimension(200, 20));
        outFileField.setPreferredSize(new Dimension(200, 20));

        sizeCheckBox.setMaximumSize(new Dimension(135, 20));
        sizeCheckBox.setMinimumSize(new Dimension(135, 20));
        sizeCheckBox.setPreferredSize(new Dimension(135, 20));

        sizeField.setMaximumSize(new Dimension(200, 20));
        sizeField.setMinimumSize(new Dimension(200, 20));
        sizeField.setPreferredSize(new Dimension(200, 20));

        autoRButton.setMaximumSize(new Dimension(150, 20));
        autoRButton.setMinimumSize(new Dimension(150, 20));
        autoRButton.setPreferredSize(new Dimension(150, 20));

        timeRButton.setMaximumSize(new Dimension(150, 20));
        timeRButton.setMinimumSize(new Dimension(150, 20));
        timeRButton.setPreferredSize(new Dimension(150, 20));

        startTimeLabel.setMaximumSize(new Dimension(70, 20));
        startTimeLabel.setMinimumSize(new Dimension(70, 20));
        startTimeLabel.setPreferredSize(new Dimension(70, 20));

        startTimeChooser.setMaximumSize(new Dimension(221, 20));
        startTimeChooser.setMinimumSize(new Dimension(221, 20));
        startTimeChooser.setPreferredSize(new Dimension(221, 20));
        // limit select time date range
        startTimeChooser.setYearRange(LIMIT_START_YEAR, LIMIT_END_YEAR);

        endTimeLabel.setMaximumSize(new Dimension(70, 20));
        endTimeLabel.setMinimumSize(new Dimension(70, 20));
        endTimeLabel.setPreferredSize(new Dimension(70, 20));

        endTimeChooser.setMaximumSize(new Dimension(221, 20));
        endTimeChooser.setMinimumSize(new Dimension(221, 20));
        endTimeChooser.setPreferredSize(new Dimension(221, 20));
        // limit select time date range
        endTimeChooser.setYearRange(LIMIT_START_YEAR, LIMIT_END_YEAR);

        // The properties panel goes in row 0 and the output panel in row 1, each filling the
        // width.
        this.setLayout(new GridBagLayout());
        add(createPropertiesJPanel(), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(12, 12, 6, 12),
                0, 0));
        add(createOutputcfgPanel(), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 12, 12, 12),
                0, 0));
    }

    /**
     * <p>
     * <b>Description:</b> Action listener for the radio buttons
     * </p>
     *
     */
    private final class RadioListener implements ActionListener {

        /**
         * Switching mode only changes which controls are enabled and what the field shows. Streams
         * are untouched until the select button is used.
         */
        public void actionPerformed(ActionEvent e) {
            if (AUTO_COMMAND.equals(e.getActionCommand())) {
                endTimeChooser.setEnabled(false);
                startTimeChooser.setEnabled(false);
                startTimeLabel.setEnabled(false);
                endTimeLabel.setEnabled(false);
                saveMode = AUTO_COMMAND;
                // With nothing picked yet, the default output file is used for display.
                if (strCurrentFileName == null)
                    strCurrentFileName = outputInfo.outputFile;
                // Auto mode shows the folder, for example "D:\out\page.txt" is shown as "D:\out\".
                changeOutFileName(getParentPath(strCurrentFileName));
            } else if (TIME_COMMAND.equals(e.getActionCommand())) {
                endTimeChooser.setEnabled(true);
                startTimeChooser.setEnabled(true);
                startTimeLabel.setEnabled(true);
                endTimeLabel.setEnabled(true);
                saveMode = TIME_COMMAND;
                if (strCurrentFileName == null)
                    strCurrentFileName = outputInfo.outputFile;
                // Time mode shows the full file path.
                changeOutFileName(strCurrentFileName);
            }
        }
    }

    /**
     * <p>
     * <b>Description:</b> Action listener for the check buttons
     * </p>
     *
     */
    private final class CheckListener implements ActionListener {

        /**
         * Enables or disables the output controls as a block when the output box changes, and the
         * size field when the size box changes.
         */
        public void actionPerformed(ActionEvent e) {
            if (OUTPUT_COMMAND.equals(e.getActionCommand())) {
                if (outputCheckBox.isSelected()) {
                    // Clears the guard that blocks a second chooser dialog.
                    iDisplay = 0;
                    outFileField.setEnabled(true);
                    sizeCheckBox.setEnabled(true);
                    // The size box is re-ticked only if a size is already typed; the item listener
                    // then enables sizeField to match.
                    sizeCheckBox.setSelected(sizeField.getText().length() > 0);
                    selButton.setEnabled(true);
                    autoRButton.setEnabled(true);
                    timeRButton.setEnabled(true);
                    // saveMode is first set to auto and then changed to time if that button is
                    // selected, so it is never "no" once the box is ticked.
                    saveMode = AUTO_COMMAND;
                    if (timeRButton.isSelected()) {
                        endTimeChooser.setEnabled(true);
                        startTimeChooser.setEnabled(true);
                        endTimeLabel.setEnabled(true);
                        startTimeLabel.setEnabled(true);
                        saveMode = TIME_COMMAND;
                    }
                } else {
                    // Unticking only disables controls; the mode and any open streams are kept,
                    // and collectInfo releases the files if the box is still unticked.
                    outFileField.setEnabled(false);
                    startTimeLabel.setEnabled(false);
                    endTimeLabel.setEnabled(false);
                    selButton.setEnabled(false);
                    // Unticking the size box here also fires its item listener.
                    sizeCheckBox.setSelected(false);
                    sizeCheckBox.setEnabled(false);
                    sizeField.setEnabled(false);
                    autoRButton.setEnabled(false);
                    timeRButton.setEnabled(false);
                    endTimeChooser.setEnabled(false);
                    startTimeChooser.setEnabled(false);
                }
            } else if (SIZE_COMMAND.equals(e.getActionCommand())) {
                if (sizeCheckBox.isSelected()) {
                    sizeField.setEnabled(true);
                    // Focus and a caret at the end let the user type a size right away.
                    sizeField.requestFocus();
                    sizeField.setCaretPosition(sizeField.getText().length());
                } else
                    sizeField.setEnabled(false);
            }
        }
    }

    /**
     * <p>
     * <b>Description:</b> Extract the path prefix from a file path, i.e. D:\abc.txt -> D:\
     * </p>
     *
     * @param fileName which include path
     * @return the parent path of the file
     */
    private String getParentPath(String fileName) {
        if (fileName == null || fileName.length() == 0)
            return "";
        File file = new File(fileName);
        String pFilePath = null;

        if (file != null)
            pFilePath = file.getParent();
        if (pFilePath != null)
            return pFilePath + File.separatorChar;
        else
            return "";
    }

    /**
     * <p>
     * <b>Description:</b> When the select button is pressed and the save mode is "auto"
     * </p>
     *
     */
    private void selBtn_selectFolder() {
        // iDisplay is 1 while a chooser dialog is open, so a second click does nothing.
        if (iDisplay == 1)
            return;

        iDisplay = 1;
        // The output folder must exist before the chooser tries to show it.
        mkDir(); // make sure the output folder exists

        String strFilePath = strCurrentFileName;

        // With no pick yet, the chooser starts at the default file's parent folder.
        if (strFilePath == null || strFilePath.trim().length() == 0)
            strFilePath = outputInfo.getOutputFileParentPath();

        SaveFolderChooser chooser = new SaveFolderChooser();

        chooser.setSelectedFile(new File(strFilePath));
        chooser.setDialogTitle(Constant.getString("File_Save"));

        int returnVal = chooser.showSaveDialog(outputConfigDialog);

        // The guard is cleared before the result is checked, so a cancelled dialog clears it too.
        iDisplay = 0;
        if (JFileChooser.APPROVE_OPTION == returnVal) {
            strLastSelectFileName = strCurrentFileName;
            // The separator is added so the path has the same form getParentPath returns and the
            // comparison below can match.
            strFilePath = chooser.getSelectFilePath() + File.separatorChar;
            // Picking the folder that already holds the current file changes nothing: no history
            // entry and no new stream.
            if (strFilePath.equalsIgnoreCase(getParentPath(strLastSelectFileName))) {
                return;
            }

            FrameworkUtil.getHistoryFile(neinfo).addFolderPath(historyFileKey, strFilePath);

            // Picking the default folder means collectInfo will use outputInfo's stream; any other
            // folder needs the panel's own stream.
            blUseDefaultFileName = strFilePath.equalsIgnoreCase(strDefaultFolderPath);
            changeOutFileName(strFilePath);
            // The field shows the folder, but strCurrentFileName holds the page file that
            // getUserOutputFile builds inside it.
            strCurrentFileName = FrameworkUtil.getUserOutputFile(outputInfo.pageName,
                    strFilePath);
            // Closes the previous pick's stream, deleting its file if empty, and opens the new
            // one.
            reBuildFileOutputStream(strLastSelectFileName, strCurrentFileName);
            // Passed to the caller as info.choose.
            blChoose = true;
        }
    }

    /**
     * The tooltip mirrors the text so long paths can be read in full.
     */
    private void changeOutFileName(String text) {
        outFileField.setText(text);
        outFileField.setToolTipText(text);
    }

    /**
     * <p>
     * <b>Description:</b> When the select button is pressed and the save mode is "time"
     * </p>
     *
     */
    private void selBtn_selectFile() {
        // Same re-entry guard as the folder chooser.
        if (iDisplay == 1)
            return;

        iDisplay = 1;
        mkDir(); // make sure the output folder exists
        SaveFileChooser chooser = new SaveFileChooser();
        // The decorator wraps the chooser with the history key and neinfo.strNeIP, and its
        // showSaveDialog is the one called below.
        FileChooserDecorator decorator = new FileChooserDecorator(chooser, historyFileKey,
                neinfo.strNeIP);
        // Only the text-file filter is offered.
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileHidingEnabled(false);
        chooser.addChoosableFileFilter(DefaultFileFilter.FILEFILTER_TXT);
        chooser.setDialogTitle(res.getString("File_Save"));

        String strPath = strCurrentFileName;

        // The current pick is preselected only when it ends with ".txt" (case-sensitive here);
        // otherwise the chooser starts at the default file.
        if (null != strPath && !"".equals(strPath) && strPath.endsWith(TXT_EXT_NAME)) {
            chooser.setSelectedFile(new File(strPath));
        } else {
            chooser.setSelectedFile(new File(strDefaultPath));
        }

        // set file state checker
        chooser.setFileStateChecker(new FileStateChecker(chooser, new File(strDefaultPath),
                strPath));

        int returnVal = decorator.showSaveDialog(outputConfigDialog);

        iDisplay = 0;
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            strLastSelectFileName = strCurrentFileName;
            // The extension is added when missing, so "C:\logs\run" becomes "C:\logs\run.txt",
            // while "run.TXT" is kept as is.
            strCurrentFileName = decorator.getSelectedFile().getAbsolutePath();
            if (!strCurrentFileName.toLowerCase().endsWith(TXT_EXT_NAME))
                strCurrentFileName += TXT_EXT_NAME;
            blUseDefaultFileName = false;

            // Picking the default file goes back to outputInfo's stream. The panel's stream for
            // the previous pick is closed and no new one is opened.
            if (strDefaultPath.equalsIgnoreCase(strCurrentFileName)) {
                blUseDefaultFileName = true;
                releaseFile(strLastSelectFileName);
            } else if (!strCurrentFileName.equalsIgnoreCase(strLastSelectFileName)) {
                reBuildFileOutputStream(strLastSelectFileName, strCurrentFileName);
            }

            changeOutFileName(strCurrentFileName);
            blChoose = true;
        }
        iDisplay = 0;
    }

    /**
     * <p>
     * <b>Description:</b> The action listener of the select button
     * </p>
     *
     * @param e
     */
    private void selBtn_actionPerformed(ActionEvent e) {
        // In mode "no" the select button does nothing.
        if (AUTO_COMMAND.equals(saveMode)) {
            selBtn_selectFolder();
        } else if (TIME_COMMAND.equals(saveMode)) {
            selBtn_selectFile();
        }
    }

    /**
     * Closes the previous pick's stream, then opens the new file in append mode and tries to lock
     * it. Failures are only traced. If opening fails, both fields are null, which collectInfo
     * reports as no file; if only locking fails, the stream stays open and fileLock is null.
     */
    private void reBuildFileOutputStream(String strLastFileName, String strCurrentFileName) {
        //this statement will release("fileLock" != null)
        releaseFile(strLastFileName);

        // acquire new file lock
        try {
            fileOutputStream = new FileOutputStream(strCurrentFileName, true);
            fileLock = fileOutputStream.getChannel().tryLock();
        } catch (FileNotFoundException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "OutputCfgPanel", "releaseFile", ex
                    .toString());
        } catch (IOException ioe) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "OutputCfgPanel", "releaseFile", ioe
                    .toString());
        }
        if (null == fileLock) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "OutputCfgPanel", "releaseFile",
                    new StringBuffer().append("failed to lock the file: ").append(
                            strCurrentFileName).toString());
        }
    }

    /**
     * release file lock hold by this process
     */
    private void releaseFile(String strFileName) {
        // The lock is released before the stream is closed. Each field is set to null even when
        // its release or close throws.
        if (null != fileLock) {
            // release file lock
            try {
                fileLock.release();
            } catch (IOException ioe) {
                DebugTracer.trace(DebugTracer.EXCEPTION, "OutputCfgPanel", "releaseFile",
                        new StringBuffer().append("release file lock exception: ").append(
                                ioe.toString()).toString());
            }
            fileLock = null;
        }
        if (null != fileOutputStream) {
            // close file output stream
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                DebugTracer
                        .trace(4, "OutputCfgPanel", "releaseFile",
                                new StringBuffer().append(
                                        "close outputInfo.fileOutputStream exception: ").append(
                                        e.toString()).toString());
            }
            fileOutputStream = null;
        }

        // Opening in append mode creates the file, so a file that received no output is removed. A
        // file that does not exist has length 0; deleting it just returns false. The default file
        // is held through outputInfo, not this panel, so it is kept.
        if (null != strFileName && !strDefaultPath.equalsIgnoreCase(strFileName)) {
            File file = new File(strFileName);
            if (0L == file.length()) {
                file.delete();
            }
        }
    }

    /**
     * release file lock hold by this process
     */
    private void releaseOuputInfoFile() {
        // Does for outputInfo's stream and lock what releaseFile does for the panel's own. It
        // deletes outputInfo.outputFile when empty, with no exception for the default path.
        if (null != outputInfo.fileLock) {
            // release file lock
            try {
                outputInfo.fileLock.release();
            } catch (IOException ioe) {
                DebugTracer.trace(DebugTracer.EXCEPTION, "OutputCfgPanel", "releaseFile",
                        new StringBuffer().append("release file lock exception: ").append(
                                ioe.toString()).toString());
            }
            outputInfo.fileLock = null;
        }

        if (null != outputInfo.fileOutputStream) {
            // close file output stream
            try {
                outputInfo.fileOutputStream.close();
            } catch (IOException e) {
                DebugTracer
                        .trace(4, "OutputCfgPanel", "releaseFile",
                                new StringBuffer().append(
                                        "close outputInfo.fileOutputStream exception: ").append(
                                        e.toString()).toString());
            }
            outputInfo.fileOutputStream = null;
        }

        if (null != outputInfo.outputFile) {
            File file = new File(outputInfo.outputFile);
            if (0L == file.length()) {
                file.delete();
            }
        }
    }

    /**
     * Public Function: collectInfo </br>
     * Description: Collect the information in the dialog <br>
     *
     * @param panelIndex
     * @param jTabbedPane1 the JTabelPane of the dialog
     * @param info the OutputCfgInfo which record the new information
     * @return true if the information is valid and collected
     */
    public boolean collectInfo(int panelIndex, JTabbedPane jTabbedPane1, OutputCfgInfo info,
            OutputCfgPanel[] panelArray) {
        // The pick flag is copied whatever the outcome.
        info.choose = blChoose;

        // With output off, validation is skipped. info gets the default path, the current mode and
        // the size, and both the panel's stream and outputInfo's stream are closed, with empty
        // files deleted.
        if (!outputCheckBox.isSelected()) {
            info.blnSave = false;
            info.outputFile = outputInfo.outputFile;
            info.blnAutoSave = AUTO_COMMAND.equals(saveMode);
            info.startTime = null;
            info.endTime = null;
            // An empty field is stored as -1; otherwise its digits are parsed.
            if ("".equals(sizeField.getText()))
                info.fileMaxSize = -1;
            else
                info.fileMaxSize = Integer.parseInt(sizeField.getText());

            releaseFile(strCurrentFileName);
            releaseOuputInfoFile();

            return true;
        }
        // Neither the default file nor a user-chosen file could be opened, or the chosen file
        // could not be opened, so there is nothing to write to.
        if ((null == outputInfo.fileOutputStream && null == fileOutputStream)
                || (!blUseDefaultFileName && null == fileOutputStream)) {
            // Each failed check below selects this tab, focuses the control involved, shows a
            // message and returns false so the caller can keep the dialog open.
            jTabbedPane1.setSelectedComponent(this);
            selButton.grabFocus();

            showErrMsg(Constant.getString("Set_FileName_First"));

            return false;
        }
        // This is the displayed text, so in auto mode it is the folder path.
        String fileName = getOutputFileName();

        // An empty name always fails. In time mode the name must also end with ".txt", compared
        // case-insensitively.
        if (null == fileName || "".equals(fileName)
                || (timeRButton.isSelected() && (!fileName.toLowerCase().endsWith(TXT_EXT_NAME)))) {
            // when time scheduled save is used, file need to be one of type "txt"
            jTabbedPane1.setSelectedComponent(this);
            selButton.grabFocus();

            showErrMsg(Constant.getString("OCP_File_name_not_emp"));

            return false;
        }
        if (!FrameworkUtil.isEnoughSpace(fileName)) {
            jTabbedPane1.setSelectedComponent(this);

            // The reserved space is converted to megabytes for the message, so 524288000 bytes
            // shows as 500.
            long diskSpace = FrameworkUtil.getReservedDiskSpace();

            diskSpace = diskSpace / BASE_BYTE;

            String msg = Constant.getString("Disk_Low_Space");

            msg = FrameworkUtil.replace(msg, String.valueOf(diskSpace));

            selButton.grabFocus();
            OptionPane.showMessageDialog(this, msg);

            return false;
        }

        // A ticked size box needs a value.
        if (sizeCheckBox.isSelected() && "".equals(sizeField.getText())) {
            jTabbedPane1.setSelectedComponent(this);
            sizeField.grabFocus();

            showErrMsg(Constant.getString("OCP_File_size_not_emp"));

            return false;
        }
        // the mode should not be "no"
        if (AUTO_COMMAND.equals(saveMode) == false && TIME_COMMAND.equals(saveMode) == false) {
            // The mode is still "no" here only when saving was off at start and no mode was set
            // since.
            jTabbedPane1.setSelectedComponent(this);
            autoRButton.grabFocus();

            showErrMsg(Constant.getString("timeout_save_mode"));

            return false;
        }

        // Time mode then checks, in order: the file is not used by another panel, an existing file
        // is writable, both years are in range, the end is after now, and the start is before the
        // end.
        if (TIME_COMMAND.equals(saveMode)) {
            // The file name is checked against the other panels whose output box is ticked.
            if (isAlreadyUsed(fileName, panelIndex, panelArray)) {
                jTabbedPane1.setSelectedComponent(this);
                selButton.grabFocus();

                showErrMsg(Constant.getString("File_Already_Used"));

                return false;
            }
            // check that the file is writable
            File outputFile = null;
            String strTips = null;

            outputFile = new File(fileName);
            strTips = Constant.getString("FileIsReadonly");
            strTips = FrameworkUtil.replace(strTips, fileName);
            // A file that does not exist yet passes; only an existing file that cannot be written
            // is rejected.
            if (outputFile.exists()) {//the file has already exists
                if (!outputFile.canWrite()) {
                    jTabbedPane1.setSelectedComponent(this);
                    selButton.requestFocus();

                    OptionPane.showMessageDialog(this, strTips);

                    return false;
                }
            }

            // check time limite on panel
            Calendar startCalendar = startTimeChooser.getCalendar();
            Calendar endCalendar = endTimeChooser.getCalendar();

            // The start year is checked against the lower limit only and the end year against the
            // upper limit only; a start in 1979 is rejected.
            if (LIMIT_START_YEAR > startCalendar.get(Calendar.YEAR)) {
                jTabbedPane1.setSelectedComponent(this);
                startTimeChooser.getTextField().grabFocus();

                showErrMsg(FrameworkUtil.replace(Constant.getString("OCP_Before_small_start"),
                        String.valueOf(LIMIT_START_YEAR)));

                return false;
            }
            if (LIMIT_END_YEAR < endCalendar.get(Calendar.YEAR)) {
                jTabbedPane1.setSelectedComponent(this);
                endTimeChooser.getTextField().grabFocus();

                showErrMsg(FrameworkUtil.replace(Constant.getString("OCP_after_small_start"),
                        String.valueOf(LIMIT_END_YEAR)));

                return false;
            }

            // Check for End time
            if (endCalendar.before(Calendar.getInstance()) == true) {
                // An end time in the past would give a schedule that never runs.
                jTabbedPane1.setSelectedComponent(this);
                endTimeChooser.getTextField().grabFocus();

                showErrMsg(Constant.getString("OCP_small_now"));

                return false;
            }

            // Check with two date chooser
            if (startCalendar.before(endCalendar) == false) {
                // The start must be strictly earlier than the end, so equal times are rejected.
                jTabbedPane1.setSelectedComponent(this);
                startTimeChooser.getTextField().grabFocus();

                showErrMsg(Constant.getString("OCP_End_small_start"));

                return false;
            }
        }

        // From here on all checks have passed and info is filled in.
        info.blnSave = true;
        if (strCurrentFileName == null)
            info.outputFile = outputInfo.outputFile;
        else
            info.outputFile = strCurrentFileName;

        // With the default file, outputInfo's stream and lock go to info. The panel's own stream
        // is closed whatever its name; the name only decides whether an empty file is deleted.
        if (blUseDefaultFileName) {
            info.fileLock = outputInfo.fileLock;
            info.fileOutputStream = outputInfo.fileOutputStream;
            releaseFile(strLastSelectFileName);
        } else {
            // With a picked file, the panel's stream and lock go to info. The file is truncated so
            // earlier content is dropped, and outputInfo's stream is closed, with its file deleted
            // if empty.
            info.fileLock = fileLock;
            info.fileOutputStream = fileOutputStream;
            try {
                info.fileOutputStream.getChannel().truncate(0L);
            } catch (IOException e) {
                DebugTracer.trace(DebugTracer.EXCEPTION, getClass().getName(),
                        "collectInfo", new StringBuffer().append(
                                "truncate info.fileOutputStream failed: ").append(e.toString())
                                .toString());
            }
            releaseOuputInfoFile();
        }

        // Time mode stores the chooser times; auto mode clears them.
        if (TIME_COMMAND.equals(saveMode)) {
            info.blnAutoSave = false;
            info.startTime = startTimeChooser.getCalendar();
            info.endTime = endTimeChooser.getCalendar();
        } else {
            info.blnAutoSave = true;
            info.startTime = null;
            info.endTime = null;
        }

        if ("".equals(sizeField.getText()))
            info.fileMaxSize = -1;
        else
            info.fileMaxSize = Integer.parseInt(sizeField.getText());

        return true;
    }

    /**
     * Public Function: getOutputFileName
     * </br>Description: get output file name
     * @return String: file name
     */
    public String getOutputFileName() {
        // Returns the field text, which may be a folder, a file or the stream error message.
        return outFileField.getText();
    }

    /**
     * Messages are owned by the parent dialog, not by this panel.
     */
    private void showErrMsg(String msg) {
        OptionPane.showMessageDialog(outputConfigDialog, msg);
    }

    /**
     * <p>
     * <b>Description:</b> When the file already used by other enabled pane.
     * </p>
     *
     * @param fileName
     * @param index the index of this panel
     */
    private boolean isAlreadyUsed(String fileName, int index, OutputCfgPanel[] panelArray) {
        // Skips this panel's own index and counts only panels with output ticked, comparing names
        // case-insensitively, so "C:\a.txt" and "c:\A.TXT" clash. The other panel's private check
        // box can be read because it is the same class.
        boolean isUsed = false;
        int iPanelArrayLength = panelArray.length;
        OutputCfgPanel panel = null;
        String fileName1 = null;

        for (int i = 0; i < iPanelArrayLength; i++) {
            if (i == index)
                continue;
            panel = panelArray[i];
            fileName1 = panel.getOutputFileName();
            if (panel.outputCheckBox.isSelected() && fileName.equalsIgnoreCase(fileName1)) {
                isUsed = true;
                break;
            }
        }

        return isUsed;
    }

    /**
     * <p>
     * <b>Description:</b> Create the folder to save the output file if it does not exist
     * </p>
     *
     */
    private void mkDir() {
        // Used to create the log directory if not exist
        File file = new File(ImapLoginMgr.getInstance().getOutputPath());
        // The folder comes from the login manager's output path. mkdirs reports failure by
        // returning false, which is ignored here; only exceptions are traced.
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception ex) {
                DebugTracer.trace(DebugTracer.EXCEPTION, "OutputCfgPanel", "mkDir", ex
                        .toString());
            }
        }
    }

    /**
     * <p>
     * <b>Description:</b> Create panel of the output properties.
     * </p>
     *
     * @return the panel for the output file settings
     */
    private JPanel createOutputcfgPanel() {
        // Output panel
        JPanel outputcfgJPanel = new JPanel();

        // Column 0 holds the check boxes, radio buttons and labels, and column 1 holds the fields.
        outputcfgJPanel.setLayout(new GridBagLayout());
        outputcfgJPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
                res.getString("output_border_name")));

        // Add the output check box
        outputcfgJPanel.add(outputCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 14, 0, 0), 0, 0));

        // Add the text filed to show the file name
        outputcfgJPanel.add(outFileField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 37), 0, 0));
        // The button shares the text field's cell. The field's right inset of 37 leaves room for
        // the 21-pixel button, which sits at the east side with an inset of 17.
        outputcfgJPanel.add(selButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 17), 0, 0));

        // Add the sizeCheckBox and sizeField in one row
        outputcfgJPanel.add(sizeCheckBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 14, 0, 0), 0, 0));
        outputcfgJPanel.add(sizeField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 37), 0, 0));

        // Add the autoRButton and timeRButton in two row
        outputcfgJPanel.add(autoRButton, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 14, 1, 0), 0, 0));
        outputcfgJPanel.add(timeRButton, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 14, 0, 0), 0, 0));

        // Show the start time
        outputcfgJPanel.add(startTimeLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 38, 0, 0), 0, 0));
        // The time labels use a larger left inset of 38 so they sit under the radio buttons.
        outputcfgJPanel.add(startTimeChooser, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 17), 0, 0));

        // Show the end time
        outputcfgJPanel.add(endTimeLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 38, 10, 0), 0, 0));
        outputcfgJPanel.add(endTimeChooser, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 10, 17), 0, 0));

        return outputcfgJPanel;
    }

    /**
     * <p>
     * <b>Description: </b>Create panel for viewer appearance properties
     * </p>
     *
     * @return the JPanel container for setting property
     */
    private JPanel createPropertiesJPanel() {
        JPanel propertiesJPanel = new JPanel();
        propertiesJPanel.setLayout(new GridBagLayout());
        propertiesJPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
                res.getString("properties_border_name")));

        JLabel maxLineJLabel = new JLabel(res.getString("max_line"));

        // Built with the same bounds that checkMaxLine enforces.
        maxLineField = new RadixIntTextField(MAXLINE_MIN, MAXLINE_MAX, 10);
        maxLineField.setValidateMode(2);
        autoScrollCheckBox = new JCheckBox(res.getString("auto_scroll"));

        maxLineJLabel.setMaximumSize(new Dimension(132, 20));
        maxLineJLabel.setMinimumSize(new Dimension(132, 20));
        maxLineJLabel.setPreferredSize(new Dimension(132, 20));

        maxLineField.setMaximumSize(new Dimension(200, 20));
        maxLineField.setMinimumSize(new Dimension(200, 20));
        maxLineField.setPreferredSize(new Dimension(200, 20));
        maxLineField.setToolTipText(res.getString("max_line_tip"));
        // Without an outputConfig the field and check box keep their initial values.
        if (null != outputConfig) {
            // Without an outputConfig the field keeps its initial text, which checkMaxLine rejects
            // if it is empty.
            maxLineField.setText(String.valueOf(outputConfig.getMaxLineNum()));
            autoScrollCheckBox.setSelected(outputConfig.isAutoScroll());
        }

        propertiesJPanel.add(maxLineJLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 17, 0, 0), 0, 0));

        propertiesJPanel.add(maxLineField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // A weightx of 1.0 lets this row take the extra width.
        propertiesJPanel.add(autoScrollCheckBox, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 14, 0, 0),
                0, 0));

        return propertiesJPanel;
    }

    /**
     * <p>
     * <b>Description: </b> </p>
     *
     * @return the Auto_scroll state.
     */
    public boolean isAutoScrollCheckBox() {
        return autoScrollCheckBox.isSelected();
    }

    /**
     * <p>
     * <b>Description: </b> </p>
     *
     * @return the max line number.
     */
    public int getMaxLine() {
        // Parses the raw text, so empty or non-numeric text throws NumberFormatException;
        // checkMaxLine should run first.
        return Integer.parseInt(maxLineField.getText());
    }

    /**
     * <p>
     * <b>Description: </b> Check Max_line is a digit and within the range:[30, 3000]. </p>
     *
     * @throws OperationException if maxline is not valid
     */
    public void checkMaxLine() throws OperationException {
        // Blank text or a value outside 30 to 3000 throws OperationException carrying the field,
        // so 29 and 3001 fail. Non-numeric text makes parseInt throw NumberFormatException
        // instead.
        if (null != (maxLineField.getText()) && !"".equals((maxLineField.getText()).trim())) {
            int maxLine = Integer.parseInt(maxLineField.getText());

            if (MAXLINE_MIN <= maxLine && MAXLINE_MAX >= maxLine)
                return;
        }
        throw new OperationException(res.getString("max_line_input_error"), maxLineField);
    }

    /**
     * <p>
     * <b>Description: </b> cancel change by user, releas lock </p>
     *
     */
    public void cancelChange() {
        // A pick other than the default file has its stream closed and its file deleted if empty.
        // outputInfo's stream is closed only when saving was off to begin with, so an active save
        // keeps its file.
        if (null != strCurrentFileName && !(strDefaultPath.equalsIgnoreCase(strCurrentFileName)))
            releaseFile(strCurrentFileName);
        if (!outputInfo.blnSave)
            releaseOuputInfoFile();
    }
}
