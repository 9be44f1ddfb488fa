/*
 * A modal dialog lets the user choose whether to save successful commands, failed commands or
 * both, and pick the folder for the output file. It applies the choice directly to the SaveCmdInfo
 * given to initialize. The caller calls initialize and then showDialog, which blocks until OK or
 * Cancel hides the dialog and returns OK_OPTION or CANCEL_OPTION; isChangeSettings and
 * isChangeFolder then report what changed. Picking a new folder creates a file name there, opens
 * an append stream on it and tries to lock it; the dialog holds these until OK hands them to
 * SaveCmdInfo, or until Cancel closes them and deletes the file if it is still empty. File names
 * are compared as absolute paths, ignoring case.
 */
package com.huawei.ilmt.framework.dialog;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.HistorySupport;
import com.huawei.ilmt.framework.entity.SaveCmdInfo;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.util.Constant;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFolderChooser;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class SaveCmdDlg extends JDialog
{
    /**
     * Bytes in one megabyte, used to show the reserved disk space in MB; for example 524288000
     * bytes / 1048576 gives 500.
     */
    private static final long BASE_BYTE         = 1024 * 1024;

    private JPanel            mainPanel         = new JPanel();

    private JPanel            topPanel          = new JPanel(new BorderLayout());

    private JPanel            buttonPanel       = new JPanel();

    private JButton           cancelButton      = new JButton();

    private JButton           okButton          = new JButton();

    private JCheckBox         saveSuccessCheckBox = new JCheckBox();

    private JCheckBox         saveFailedCheckBox = new JCheckBox();

    private JLabel            fileNameLabel     = new JLabel();
    private JTextField        fileNameTextField = new JTextField();

    private JButton           selectFileButton  = new JButton();
    /**
     * True while the folder chooser is open; the "..." button ignores clicks while it is set, and
     * clicking either checkbox clears it.
     */
    private boolean           selFileDisplay    = false;

    /**
     * The caller's settings object, edited in place: OK writes the flags, stream and lock into it,
     * and Cancel restores its file name.
     */
    private SaveCmdInfo       saveCmdInfo       = null;

    /**
     * Set to true once the user approves a folder in the chooser; nothing here resets it.
     */
    private boolean           display           = false;

    /**
     * The result returned by showDialog; it starts at 0 (CANCEL_OPTION), so the result is cancel
     * unless OK ran.
     */
    private int               oper              = 0;

    /**
     * The stream opened by reBuildOutputStream for a file made after a folder choice; the dialog
     * owns it until OK hands it to saveCmdInfo.
     */
    private FileOutputStream  fileOutputStream  = null;

    /**
     * The lock taken on that stream's channel; null if none was taken or if tryLock found the file
     * locked elsewhere.
     */
    private FileLock          fileLock          = null;

    /**
     * The name of a file created earlier in this dialog session; releaseCurrentFile deletes it
     * when it is empty.
     */
    private String            strLastFileName   = null;

    /**
     * The folder last approved in the chooser, ending in a separator; it is the chooser's start
     * point and is written to history on OK.
     */
    private String            strCurrentFileName = null;

    /**
     * The file named in saveCmdInfo when initialize ran, or null if there was none; OK and Cancel
     * compare the current name to it to detect a folder change.
     */
    private File              originalFile      = null;

    // signature indicates the oper
    public static final int   OK_OPTION         = 1;
    public static final int   CANCEL_OPTION     = 0;

    // if the user change the settings
    private boolean           bChangeSetting    = false;
    // if the user change the save file folder
    private boolean           bChangeFolder     = false;

    /**
     * Builds a modal dialog owned by the main frame, laid out at a fixed size and centred on the
     * screen.
     */
    public SaveCmdDlg()
    {
        super(FrameworkUtilities.getMainFrame(), Constant.getString("SaveCommand"), true);
        //Register WindowListener
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent event)
            {
                //Filter WINDOW_CLOSING event
                if (WindowEvent.WINDOW_CLOSING == event.getID())
                {
                    // Closing the window takes the same path as Cancel, so a stream opened for a
                    // new folder is closed and its empty file is removed.
                    btnCancel_actionPerformed();
                    setVisible(false);
                }
            }

        });

        try
        {
            jbInit();

        }
        catch (Exception ex)
        {
            // A layout failure is only traced, so construction goes on and the dialog may be only
            // partly built.
            DebugTracer.trace(DebugTracer.EXCEPTION, "SaveCmdDlg", "SaveCmdDlg", ex
                    .toString());
        }

        setSize(350, 230);
        setResizable(false);

        ScreenToolKit.centerLocateToScreen(this);

        ExHelpManager.getInstance().enableHelpKey(this.getRootPane(),
                                                  CommunicateUtil.getDefaultNeInfo(),
                                                  "iLMT.Common.SaveCommandDialog");
    }

    /**
     * Lays out a titled panel on a grid: the success checkbox is on row 0 and the failed checkbox
     * on row 1, each spanning three columns; row 2 holds the label, the text field and the "..."
     * button. The text field alone has weight 1.0, so it takes any extra width.
     */
    private void jbInit()
    {
        // showDialog also calls dispose once the modal wait ends.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        topPanel.add(mainPanel, BorderLayout.CENTER);
        topPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));

        Border border = BorderFactory.createCompoundBorder(
                                                           new TitledBorder(BorderFactory
                                                                   .createEtchedBorder(Color.white,
                                                                                       new Color(148,
                                                                                                 145,
                                                                                                 140)),
                                                                            Constant
                                                                                    .getString("SaveSetting")),
                                                           BorderFactory
                                                                   .createEmptyBorder(0,
                                                                                      20,
                                                                                      10,
                                                                                      0));

        cancelButton.setPreferredSize(new Dimension(80, 21));
        cancelButton.setText(Constant.getString("Cancel"));
        okButton.setPreferredSize(new Dimension(80, 21));
        okButton.setText(Constant.getString("Ok"));

        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btnOK_actionPerformed();
            }
        });

        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btnCancel_actionPerformed();
            }
        });

        saveSuccessCheckBox.setText(Constant.getString("SaveSuccessCommand"));
        saveFailedCheckBox.setText(Constant.getString("SaveFailedCommand"));

        saveSuccessCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Clearing the flag here makes the "..." button respond again.
                selFileDisplay = false;
                checkbox_actionPerformed();
            }
        });

        saveFailedCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                selFileDisplay = false;
                checkbox_actionPerformed();
            }
        });

        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setVisible(false);
            }
        });

        selectFileButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Stops a second chooser from opening while one is already open.
                if (!selFileDisplay)
                {
                    selFile_actionPerformed();
                }
            }
        });

        mainPanel.setLayout(new GridBagLayout());

        fileNameLabel.setText(Constant.getString("Save As"));
        selectFileButton.setMaximumSize(new Dimension(21, 23));
        selectFileButton.setMinimumSize(new Dimension(21, 23));
        selectFileButton.setPreferredSize(new Dimension(21, 23));
        selectFileButton.setText("...");

        // The field is never editable, so its text comes only from initialize or from the chooser.
        fileNameTextField.setEnabled(false);
        fileNameTextField.setEditable(false);
        mainPanel.setBorder(border);
        this.getContentPane().add(topPanel, BorderLayout.CENTER);

        mainPanel.add(saveSuccessCheckBox,
                      new GridBagConstraints(0,
                                             0,
                                             3,
                                             1,
                                             0.0,
                                             0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(0, 15, 0, 0),
                                             0,
                                             0));
        mainPanel.add(saveFailedCheckBox,
                      new GridBagConstraints(0,
                                             1,
                                             3,
                                             1,
                                             0.0,
                                             0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(20, 15, 20, 0),
                                             0,
                                             0));
        mainPanel.add(fileNameLabel,
                      new GridBagConstraints(0,
                                             2,
                                             1,
                                             1,
                                             0.0,
                                             0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(0, 20, 0, 0),
                                             0,
                                             0));
        mainPanel.add(fileNameTextField,
                      new GridBagConstraints(1,
                                             2,
                                             1,
                                             1,
                                             1.0,
                                             0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(0, 10, 0, 2),
                                             0,
                                             0));
        mainPanel.add(selectFileButton,
                      new GridBagConstraints(2,
                                             2,
                                             1,
                                             1,
                                             0.0,
                                             0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(0, 0, 0, 10),
                                             0,
                                             0));
        this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        // The keys are bound on the content pane with WHEN_IN_FOCUSED_WINDOW, so Escape runs
        // Cancel and Enter runs OK whichever child has focus.
        String escape = "ESCAPE";
        String enter = "ENTER";
        JPanel contentpanel = (JPanel)this.getContentPane();
        InputMap imap = contentpanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap amap = contentpanel.getActionMap();

        if ((null != imap) && (null != amap))
        {
            imap.put(KeyStroke.getKeyStroke(escape), escape);
            amap.put(escape, new AbstractAction()
            {
                public void actionPerformed(ActionEvent actionEvent)
                {
                    btnCancel_actionPerformed();
                }
            });
        }

        if ((null != imap) && (null != amap))
        {
            imap.put(KeyStroke.getKeyStroke(enter), enter);
            amap.put(enter, new AbstractAction()
            {
                public void actionPerformed(ActionEvent actionEvent)
                {
                    btnOK_actionPerformed();
                }
            });
        }
    }

    /**
     * The file controls are enabled only when at least one checkbox is ticked; with both cleared,
     * the field and the "..." button are disabled.
     */
    private void checkbox_actionPerformed()
    {
        boolean select = saveSuccessCheckBox.isSelected()
                         || saveFailedCheckBox.isSelected();
        selectFileButton.setEnabled(select);
        fileNameTextField.setEnabled(select);

    }

    /**
     * Must be called before showDialog. A null argument clears both boxes and the field, and then
     * btnOK_actionPerformed skips all file handling.
     */
    public void initialize(SaveCmdInfo saveCmdDlgInfo)
    {
        saveCmdInfo = saveCmdDlgInfo;

        if (null == saveCmdInfo)
        {
            saveFailedCheckBox.setSelected(false);
            saveSuccessCheckBox.setSelected(false);
            fileNameTextField.setText(null);
        }
        else
        {
            saveFailedCheckBox.setSelected(saveCmdInfo.blnSaveFailedCmd);
            saveSuccessCheckBox.setSelected(saveCmdInfo.blnSaveSuccessCmd);

            // With no open stream, the field shows an error text instead of a folder. That text is
            // not empty, so OK passes the empty-name check and is stopped by the stream check
            // instead.
            if (null == saveCmdInfo.fileOutputStream)
            {
                fileNameTextField.setText(Constant.getString("CreateStreamError"));
                fileNameTextField.setToolTipText(Constant.getString("CreateStreamError"));
            }
            else
            {
                String parentPath = saveCmdInfo.getFileParentPath();
                fileNameTextField.setText(parentPath);
                fileNameTextField.setToolTipText(parentPath);
            }
        }
        if (null != saveCmdInfo && null != saveCmdInfo.strFileName)
        {
            originalFile = new File(saveCmdInfo.strFileName);
        }
        // Syncs the enabled state of the file controls with the boxes just set.
        checkbox_actionPerformed();
    }

    /**
     * With both boxes cleared, it only releases the stream and lock this dialog owns; the stream
     * in saveCmdInfo is left alone. Otherwise it checks, in order, for a non-empty folder, an open
     * stream and enough disk space. On the first failure it focuses the "..." button, shows a
     * message and returns with the dialog still open. When the checks pass, it hands over the new
     * stream, then copies both box states and marks each difference as a settings change.
     */
    public void btnOK_actionPerformed()
    {
        if (null != saveCmdInfo)
        {
            boolean bSuccess = saveSuccessCheckBox.isSelected();
            boolean bFailed = saveFailedCheckBox.isSelected();
            if ((!bSuccess) && (!bFailed))
            {
                releaseCurrentFile();
            } else
            {
                // not allow for empty output file name
                String strFileName = fileNameTextField.getText();
                // Empty text means no folder has been shown yet.
                if ((null == strFileName) || ("".equals(strFileName)))
                {
                    selectFileButton.requestFocus();
                    OptionPane.showMessageDialog(this,
                                                 Constant.getString("Set_FileName_First"));
                    return;
                }

                // Saving needs an open stream: the one saveCmdInfo already holds, or after a
                // folder choice in this dialog, the one built for it.
                if ((null == fileOutputStream)
                    && ((null == saveCmdInfo.fileOutputStream)
                        || !originalFile.getAbsolutePath().equalsIgnoreCase(saveCmdInfo.strFileName)))
                {
                    selectFileButton.requestFocus();
                    OptionPane.showLineWrapOptionDialog(this,
                                                        Constant.getString("SetFileNameFirst"),
                                                        1);
                    return;
                }

                // Free space is checked on the path in the text field, which is the chosen folder.
                if (!FrameworkUtil.isEnoughSpace(strFileName))
                {
                    long diskSpace = FrameworkUtil.getReservedDiskSpace();
                    diskSpace /= BASE_BYTE;
                    String msg = Constant.getString("Disk_Low_Space");
                    // FrameworkUtil.replace puts the megabyte figure into the message text.
                    msg = FrameworkUtil.replace(msg,String.valueOf(diskSpace));
                    selectFileButton.requestFocus();
                    OptionPane.showMessageDialog(this,msg);
                    return;
                }

                // originalFile holds the name the dialog opened with (null when it opened with
                // none), and choosing a folder may have replaced saveCmdInfo.strFileName. When they
                // differ, the old lock and stream in saveCmdInfo are released and the old file is
                // removed if still empty. The stream and lock built by this dialog then pass to
                // saveCmdInfo.
                if ((null == originalFile)
                    || !originalFile.getAbsolutePath().equalsIgnoreCase(saveCmdInfo.strFileName))
                {
                    releaseFileLock(saveCmdInfo.fileLock);
                    releaseFileOutputStream(saveCmdInfo.fileOutputStream);
                    deleteFile((null == originalFile) ? null : originalFile.getAbsolutePath());
                    saveCmdInfo.fileLock = fileLock;
                    saveCmdInfo.fileOutputStream = fileOutputStream;
                    // A folder change counts as both a settings change and a folder change.
                    bChangeSetting = true;
                    bChangeFolder  = true;
                }
            }
            // The flag comparisons run in both branches, so clearing both boxes also marks the
            // settings as changed and writes false into saveCmdInfo.
            if(saveCmdInfo.blnSaveSuccessCmd != bSuccess)
            {
                bChangeSetting = true;
                saveCmdInfo.blnSaveSuccessCmd = bSuccess;
            }
            if(saveCmdInfo.blnSaveFailedCmd != bFailed)
            {
                bChangeSetting = true;
                saveCmdInfo.blnSaveFailedCmd = bFailed;
            }
        }
        
        // When a folder was chosen in this session, it is saved under the save-command key in the
        // history for the default info from FrameworkUtil, so later choosers can offer it.
        if(strCurrentFileName != null) {
            LmtNEInfo neinfo = FrameworkUtil.getDefaultNeInfo();
            FrameworkUtil.getHistoryFile(neinfo).addFolderPath(HistorySupport.pathKey(neinfo, "SYS_SAVE_CMD"), strCurrentFileName);
        }
        
        setVisible(false);
        oper = OK_OPTION;

    }

    /**
     * Only meaningful after showDialog returns; it is reset when showDialog starts and again on
     * cancel.
     */
    public boolean isChangeSettings()
    {
        return bChangeSetting;
    }

    public boolean isChangeFolder()
    {
        return bChangeFolder;
    }

    /**
     * Clears the change flags, then blocks in the modal setVisible until OK or Cancel hides the
     * dialog, reads the result and disposes the dialog.
     */
    public int showDialog()
    {
        bChangeSetting = false;
        bChangeFolder = false;
        setVisible(true);
        int ret = oper;
        dispose();
        return ret;
    }

    /**
     * The checkbox states in saveCmdInfo are written only by OK, so Cancel leaves them as they
     * were and only undoes the file and folder changes.
     */
    public void btnCancel_actionPerformed()
    {
        releaseCurrentFile();

        // On cancel, a file created by a folder choice is dropped if still empty, and the name
        // reverts to the one shown at open (none, if it opened with none). releaseCurrentFile runs
        // first so the new stream is closed before deleteFile tries to remove that file.
        if((saveCmdInfo != null) && (saveCmdInfo.strFileName != null) && ((null == originalFile) ||
           !(saveCmdInfo.strFileName.equalsIgnoreCase(originalFile.getAbsolutePath()))))
        {
            deleteFile(saveCmdInfo.strFileName);
            saveCmdInfo.strFileName = (null == originalFile) ? null : originalFile.getAbsolutePath();
        }

        setVisible(false);
        oper = CANCEL_OPTION;
        // Clearing both flags means the caller sees no change after a cancel, even if a folder had
        // been picked.
        bChangeSetting = false;
        bChangeFolder = false;
    }

    /**
     * Returns the output path held by the ImapLoginMgr instance.
     */
    public String getPath()
    {
        return ImapLoginMgr.getInstance().getOutputPath();
    }

    /**
     * The chooser starts at the last folder chosen in this session, or else at the folder of
     * saveCmdInfo's file. Closing the chooser without approving changes nothing.
     */
    public void selFile_actionPerformed()
    {
        selFileDisplay = true;

        String strDefaultPath = null;

        if ((null != strCurrentFileName) && (0 != strCurrentFileName.length()))
        {
            strDefaultPath = strCurrentFileName;
        }
        else
        {
            strDefaultPath = saveCmdInfo.getFileParentPath();
        }

        SaveFolderChooser chooser = new SaveFolderChooser(strDefaultPath);
        chooser.setSelectedFile(new File(strDefaultPath));
        chooser.setDialogTitle(Constant.getString("File_Save"));

        int returnVal = chooser.showSaveDialog(this);

        if (JFileChooser.APPROVE_OPTION == returnVal)
        {
            // A previous name created by this dialog is kept so the next releaseCurrentFile (at the
            // rebuild below or on cancel) can delete that file if nothing was written to it. The
            // name the dialog opened with is not kept, as saveCmdInfo still holds that file open.
            strLastFileName = ((null != originalFile)
                    && originalFile.getAbsolutePath().equalsIgnoreCase(saveCmdInfo.strFileName))
                    ? null : saveCmdInfo.strFileName;
            // A separator is appended to the chosen path, so C:\out becomes C:\out\ and the same
            // folder picked twice gives the same string.
            strCurrentFileName = new StringBuffer().append(
                    chooser.getSelectedFile().getAbsolutePath()).append(File.separatorChar)
                    .toString();
            File currentFile = new File(strCurrentFileName);
            if (!currentFile.exists())
            {
                // Creates the folder and any missing parents so the stream below can be opened.
                currentFile.mkdirs();
            }
            fileNameTextField.setText(strCurrentFileName);
            fileNameTextField.setToolTipText(strCurrentFileName);

            display = true;

            // If the chosen folder is already the folder of the current file, no new file or
            // stream is made and the existing one stays in use.
            if (!strCurrentFileName.equals(saveCmdInfo.getFileParentPath()))
            {
                // Builds an output file name with prefix "saveCmd" in the folder.
                // saveCmdInfo.strFileName changes at once, which OK and Cancel later detect by
                // comparing it with originalFile.
                String strFile = FrameworkUtil.getUserOutputFile("saveCmd",
                                                                 strCurrentFileName);
                saveCmdInfo.strFileName = strFile;

                reBuildOutputStream(strFile);
            }
        }

        // Runs whether or not the chooser was approved.
        selFileDisplay = false;
    }

    /**
     * First releases the stream and lock from any earlier choice and deletes that earlier file if
     * it is empty. It then opens the new file in append mode, so existing content is kept. If
     * opening fails, the exception is traced and fileOutputStream stays null, so OK later rejects
     * the changed file name with the "SetFileNameFirst" message.
     */
    private void reBuildOutputStream(String strFileName)
    {
        try
        {
            releaseCurrentFile();

            fileOutputStream = new FileOutputStream(strFileName, true);

            // tryLock does not block; it returns null when another program holds a lock on the
            // file, and then the stream is kept without a lock.
            fileLock = fileOutputStream.getChannel().tryLock();

            if (null == fileLock)
            {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                                  getClass().getName(),
                                  "selectResultFile()",
                                  new StringBuffer().append(
                                          "failed to lock the file: ").append(strFileName)
                                          .toString());
            }
        }
        catch (FileNotFoundException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, getClass().getName(),
                              "reBuildOutputStream()", e.toString());
        }
        catch (IOException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, getClass().getName(),
                              "reBuildOutputStream()", e.toString());
        }
    }

    /**
     * Releases a lock, doing nothing for null; a failure is traced and not rethrown, and the
     * caller clears its own reference.
     */
    private void releaseFileLock(FileLock fileLock)
    {
        if (fileLock == null)
        {
            return;
        }

        try
        {
            fileLock.release();
            fileLock = null;
        }
        catch (IOException ioe)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, getClass().getName(),
                              "releaseFileLock()", ioe.toString());
        }
    }

    /**
     * Closes a stream, doing nothing for null; a close failure is only traced.
     */
    private void releaseFileOutputStream(FileOutputStream oStream)
    {
        if (oStream == null)
        {
            return;
        }

        try
        {
            oStream.close();
            oStream = null;
        }
        catch (IOException ioe)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, getClass().getName(),
                              "releaseFileOutputStream()", ioe.toString());
        }
    }

    /**
     * when the length of file is 0, delete(if delete failed trace a log), else
     * ignore
     *
     * @param fileName String
     */
    private void deleteFile(String fileName)
    {
        if (fileName == null)
        {
            return;
        }

        File file = new File(fileName);

        // File.length returns 0 for a file that does not exist too, so a missing name also reaches
        // delete; the failure is only traced at debug level.
        if (0L == file.length())
        {
            if (!file.delete())
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                                  "deleteFile()", new StringBuffer().append(
                                          "delete file failed: ").append(fileName).toString());
            }
        }
    }

    /**
     * Release file lock, output stream and remove the last file if it is empty.
     */
    private void releaseCurrentFile()
    {
        // The lock belongs to the stream's channel, so it is released before the stream closes;
        // clearing the field makes a later OK see no stream owned by this dialog.
        releaseFileLock(fileLock);
        fileLock = null;

        releaseFileOutputStream(fileOutputStream);
        fileOutputStream = null;

        // The delete runs after the stream is closed, so the file is no longer held open when it
        // is removed.
        deleteFile(strLastFileName);
    }

    /**
     * True once any folder has been approved during this dialog's life.
     */
    public boolean isDisplay()
    {
        return display;
    }
}
