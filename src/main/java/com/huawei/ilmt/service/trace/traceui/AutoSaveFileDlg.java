/*
 * Builds and runs a dialog that lets the user turn on auto-saving of a trace task's results to a
 * .tmf file. While the dialog is built, dlgInit makes a default file path from the save directory,
 * the NE name, the task name, an optional custom name and a time stamp. It steps the stamp back
 * until no file has that name, then opens the file and locks it. The checkbox enables the file
 * field and chooser button through itemStateChanged. On OK, checkValid runs first; then the choice
 * and file name go into the shared TraceTaskStruct and the adaptor's save directory is updated,
 * while Cancel clears the auto-save flag.
 */
package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.ilmt.extern.service.trace.traceui.TrcDlg;
import com.huawei.ilmt.extern.service.trace.traceui.TrcPanelAdaptor;
import com.huawei.ilmt.service.trace.tracemgr.TraceTask;
import com.huawei.imap12.util.InmOptionPane;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.SaveFileChooser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * AutoSaveFileDlg defines the auto-saving option dialog. This dialog contains
 * the auto-saving file option panel.
 * 
 */
public class AutoSaveFileDlg extends TrcDlg
{
    
    /**
     * define the forbidden char 
     */
    private static final char[] VALID_CHARS = {
        '\'', '~', '!', '%', '^', '&', '*', '"', ':', ';', '?', '/', 
        ',', '|', '<', '>', '`'}; 
    
    /**
     * get the current instance of TraceRes
     */ 
    private static TraceRes traceRes = TraceRes.getInstance();
    
    /**
     * EMPTY_SPACE
     */
    private static final String EMPTY_SPACE = "";
    
    /**
     * STR_UNDERLINE
     */
    private static final String STR_UNDERLINE = "_";
    
    /**
     * SPACE
     */
    private static final String SPACE = " ";
    
    /**
     * UNDER_LINE
     */
    private static final char UNDER_LINE = '_';
    
    /**
     * TMF
     */
    private static final String TMF = ".tmf";
    
    /**
     * SLASH
     */
    private static final String SLASH = "/";
    
    /**
     * tracetaskstruct
     */
    private TraceTaskStruct trcStruct = new TraceTaskStruct();
    
    /**
     * the bottom panel holding the auto save file panel
     */
    JPanel bottomPanel = new JPanel();
    
    /**
     * Auto save file panel
     */
    private JPanel autoSaveFilePanel = new JPanel();
    
    /**
     * The gridBagLayout for autoSaveFilePanel
     */
    private GridBagLayout autoSaveFileGridBagLayout = new GridBagLayout();
    
    /**
     * The gridBagLayout for bottomPanel
     */
    private GridBagLayout bottomGridBagLayout = new GridBagLayout();
        
    /**
     * the titleborder for autoSaveFilePanel
     */
    private TitledBorder autoSaveFileBorder = null;
    
    /**
     * the checkbox for AutoSaveToFile option 
     */
    private JCheckBox autoSaveToFileCheckBox = new JCheckBox();
    
    /**
     * the label for file Name
     */
    private JLabel fileNameLabel = new JLabel();
    
    /**
     * the textfield for file name
     */
    private JTextField fileNameTextField = new JTextField();
    
    /**
     * the button for choose file
     */
    private JButton fileChooserButton = new JButton();
    
    /**
     * the filechooser for choose file
     */
    SaveFileChooser fileChooser = null;
    
    /**
     * the decorator for filechooser
     */
    FileChooserDecorator decorator = null;
    
    /**
     * the string for title( auto save file)
     */
    private String strTitle = null;
    
    /**
     * this can get the resource
     */
    private LmtResourceBundle resourceBundleTitle = null;
    
    /**
     * this is used for the path
     */
    private TrcPanelAdaptor trcPanelAdaptor = null;
    
    /**
     * SECOND_OFFSET
     */
    private static final int SECOND_OFFSET = 1000;
    
    /**
     * Constructor
     * 
     * @param taskMgr_p
     *            the instance of TraceTaskMgr
     * @param trcStruct_p
     *            the trace task structure
     * @param trcPanelAdaptor_p
     *            the trcPanelAdaptor
     */
    public AutoSaveFileDlg(TraceTaskMgr taskMgr_p,
            TraceTaskStruct trcStruct_p, TrcPanelAdaptor trcPanelAdaptor_p)
    {
        // The superclass receives the node name and task type before anything else, because the
        // later steps read the inherited taskMgr, strNodeName and sdf fields.
        super(taskMgr_p, trcStruct_p.strNodeName, trcStruct_p.sTaskType);
        // The struct is held by reference, so the flags and file name set by OK, Cancel, the
        // checkbox and setDialogData are seen by the caller that passed it in.
        trcStruct = trcStruct_p;
        // Writes the superclass's strNodeName back into the struct so both agree; dlgInit later
        // uses trcStruct.strNodeName as the task-name part of the default file name.
        trcStruct.strNodeName = this.strNodeName;
        lmtNEInfo = taskMgr_p.getLmtNEInfo();
        // The title must be read before dlgInit, which uses strTitle for both the border caption
        // and the checkbox text; getLmtResBundleTitle loads the bundle on first use and caches it.
        strTitle = getLmtResBundleTitle().getString("AutoSaveToFileTitle");
        trcPanelAdaptor = trcPanelAdaptor_p;
        // Any exception while building the dialog, including unchecked ones raised while the
        // default name is made, is only traced here, so the dialog is still created, possibly half
        // laid out and without its title.
        try
        {
            // Initialize the auto-saving option dialog
            dlgInit();
            setTitle(strTitle);
        }
        catch (Exception ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                    "[Trace] initialize AutoSaveFileDlg error");
        }
        
        // Closing from the window frame only disposes the dialog; unlike Cancel it leaves
        // trcStruct.bAutoSaveToFile as it was.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                dispose();
            }
        });
    }
    
    /**
     * Initialize the auto-saving option dialog
     */
    private void dlgInit()
    {
        //create the title border
        autoSaveFileBorder = new TitledBorder(BorderFactory.
                createEtchedBorder(Color.white, new Color(148, 145, 140)), strTitle);
        
        // bottomPanel is the content-pane child; autoSaveFilePanel is placed inside it further
        // down with its titled border.
        bottomPanel.setLayout(bottomGridBagLayout);
        this.getContentPane().add(bottomPanel);
        
        autoSaveFilePanel.setLayout(autoSaveFileGridBagLayout);
        autoSaveFilePanel.setBorder(autoSaveFileBorder);
                
        // The checkbox reuses the border caption text; it is added later with a negative top inset
        // that lifts it toward the border's caption line.
        autoSaveToFileCheckBox.setText(strTitle);
        //use a good size
        autoSaveToFileCheckBox.setMinimumSize(
                new Dimension(autoSaveToFileCheckBox.getPreferredSize().width, 13));
        // Minimum and preferred height are both fixed at 13 pixels, while the width keeps the
        // preferred width the text gave after setText.
        autoSaveToFileCheckBox.setPreferredSize(
                new Dimension(autoSaveToFileCheckBox.getPreferredSize().width, 13));
        
        fileNameLabel.setMaximumSize(new Dimension(50, 20));
        fileNameLabel.setMinimumSize(new Dimension(50, 20));
        
        String strFileName = getLmtResBundleTitle().getString("FileName");
        fileNameLabel.setText(strFileName);
        
        fileNameTextField.setMinimumSize(new Dimension(199, 20));
        fileNameTextField.setPreferredSize(new Dimension(199, 20));
        fileChooserButton.setMinimumSize(new Dimension(21, 21));
        fileChooserButton.setPreferredSize(new Dimension(21, 21));
        fileChooserButton.setText("...");
        

        //create the fileChooser and file chooser decorator
        fileChooser = new SaveFileChooser();
        // The decorator gets the auto-save path key and the NE IP; the same key goes to
        // getDefaultTMFPath, which returns the directory the default file is put in.
        decorator = new FileChooserDecorator(fileChooser,
                taskMgr.getAutoSavePathKey(), taskMgr.getLmtNEInfo().strNeIP);

        // add the the default tmf task file name
        Date curDate = new Date();
        // The stamp is formatted once from curDate; curDate's millisecond value is also where the
        // collision loops below start counting back from.
        String date = sdf.format(curDate);
        strSaveFiledir = taskMgr.getDefaultTMFPath(decorator,taskMgr.getAutoSavePathKey());
        String strOfficeName = null;
        
        /*
         *  Generate the file path of trace result 
         *  name : "NEName_" + taskName + "_" + fileName
         */
        if (ConfUtil.isRunEmbeded())
        {
            // In embedded mode the NE device name is the prefix, with characters not allowed in
            // file names replaced by "_"; a null or empty device name falls back to the fixed
            // prefix "Trace".
            String neDeviceName = CommunicateUtil.getOnlineEntry(taskMgr.getLmtNEInfo()).neDeviceName;
            if (null != neDeviceName && !EMPTY_SPACE.equals(neDeviceName))
            {
                // maybe contain SPECIAL_CHARACTER
                strOfficeName = CommonUtil.
                		replaceInvalidCharInFileName(neDeviceName, STR_UNDERLINE);
            }
            else
			{
                strOfficeName = "Trace";
			}
        }
        else
		{
            // Outside embedded mode the NE name is used as is, with no character replacement; if
            // it is null or empty, the branch without a prefix is taken below.
            strOfficeName = CommunicateUtil.getOnlineEntry(taskMgr.getLmtNEInfo()).neName;
		}
        
        try
        {
            // The task-name part is the node name unless noneNodeTraceName holds non-blank text,
            // which then replaces it as stored, untrimmed.
            String taskName = trcStruct.strNodeName;
            if (null != trcStruct.noneNodeTraceName
                    && !EMPTY_SPACE.equals(trcStruct.noneNodeTraceName.trim()))
            {
                taskName = trcStruct.noneNodeTraceName;
            }
            
            // Two layouts follow: with a prefix the name is prefix_task_custom followed by the
            // stamp; without one it is task_ followed by the stamp, with no custom part.
            if (null != strOfficeName && !EMPTY_SPACE.equals(strOfficeName))
            {
                // A canonical path normally has no trailing separator except at a root such as "/"
                // or "C:\"; that trailing separator decides which of the two buffers below is
                // appended.
                strSaveFiledir = new File(strSaveFiledir).getCanonicalPath();
                String strDateTmf = new StringBuffer().append(date).append(TMF).toString();
                // file name part used when the directory lacks a trailing separator
                StringBuffer strBuf = new StringBuffer();
                // strBuf begins with a separator for a directory such as "/data/trace"; strBuf2
                // has none, for a root that already ends in one. Office "NE1" and task "My Task/A"
                // give "NE1_My_Task_A_".
                strBuf.append(File.separatorChar);
                strBuf.append(strOfficeName);
                strBuf.append('_');
                // replaceAll takes a regular expression, but " " and "/" have no special meaning
                // in one, so every space and slash becomes "_".
                strBuf.append(taskName.replaceAll(SPACE, STR_UNDERLINE).
                        replaceAll(SLASH, STR_UNDERLINE));
                strBuf.append('_');
                
               // just get the default filename
                StringBuffer strBuf2 = new StringBuffer();
                strBuf2.append(strOfficeName);
                strBuf2.append('_');
                strBuf2.append(taskName.replaceAll(SPACE, STR_UNDERLINE).
                        replaceAll(SLASH, STR_UNDERLINE));
                strBuf2.append('_');
               
                /*
                 * append the task's custom file name part, if any
                 */
                TraceTask traceTask = 
                    taskMgr.getTraceTaskByTaskNo(trcStruct.iTaskNo);
                        
                // The custom name goes straight before the stamp with no separator after it, and a
                // null or blank one is skipped. Directory "/data/trace", custom "x" and stamp S
                // give "/data/trace/NE1_My_Task_A_xS.tmf".
                String strCustomName = traceTask.getStrAdaptorCustomFileName();
                
                if (null != strCustomName && 0 < strCustomName.trim().length())
                {
                    strBuf.append(strCustomName);
                    strBuf2.append(strCustomName);
                }
                // Chooses by trailing separator: "/data/trace" plus strBuf as above, or "/" plus
                // strBuf2, giving "/NE1_My_Task_A_xS.tmf" rather than a path with a doubled slash.
                String strSaveFiledirTmp = strSaveFiledir.toString().endsWith(
                        String.valueOf(File.separatorChar)) ? new StringBuffer(
                        ).append(strSaveFiledir).append(strBuf2.toString()).append(
                        strDateTmf).toString() : new StringBuffer().append(
                        strSaveFiledir).append(strBuf.toString()).append(
                        strDateTmf).toString();
                
                // while a file with this name already exists, step the time
                // stamp back one second at a time to get a free name
                long currentTime = curDate.getTime();
                // Each pass subtracts 1000 ms and formats the stamp again with sdf. If the name
                // for the current time exists, the name for one second earlier is tried, then two
                // seconds earlier, and so on until no file with that name exists.
                while (new File(strSaveFiledirTmp).exists())
                {
                    currentTime = currentTime - SECOND_OFFSET;
                    strSaveFiledirTmp = strSaveFiledir.toString().endsWith(
                            String.valueOf(File.separatorChar)) ? new StringBuffer()
                            .append(strSaveFiledir).append(strBuf2.toString()).append(
                                    sdf.format(new Date(currentTime))).append(TMF)
                            .toString() : new StringBuffer().append(strSaveFiledir)
                            .append(strBuf.toString()).append(
                                    sdf.format(new Date(currentTime))).append(TMF)
                            .toString();
                }
                
                // From here on strSaveFiledir holds the full file path, not the directory, and
                // getFilePath returns it.
                strSaveFiledir = strSaveFiledirTmp;
            }
            else
            {
                // Same steps without the office prefix and without the custom name: directory
                // "/data/trace" and task "My Task" give "/data/trace/My_Task_S.tmf".
                strSaveFiledir = new File(strSaveFiledir).getCanonicalPath();
                String strDateTmf = new StringBuffer().append(date).append(TMF).toString();
                StringBuffer strBuf = new StringBuffer();
                strBuf.append(File.separator);
                strBuf.append(taskName.replaceAll(SPACE, STR_UNDERLINE).
                        replaceAll(SLASH, STR_UNDERLINE));
                strBuf.append('_');
                
                StringBuffer strBuf2 = new StringBuffer();
                strBuf2.append(taskName.replaceAll(SPACE, STR_UNDERLINE).
                        replaceAll(SLASH, STR_UNDERLINE));
                strBuf2.append('_');
                String strSaveFiledirTmp = strSaveFiledir.toString().endsWith(
                        String.valueOf(File.separatorChar)) ? new StringBuffer(
                        ).append(strSaveFiledir).append(strBuf2.toString()).append(
                        strDateTmf).toString() : new StringBuffer().append(
                        strSaveFiledir).append(strBuf.toString()).append(
                        strDateTmf).toString();

                long currentTime = curDate.getTime();
                // Same one-second back-off as in the prefixed branch, using the same buffer choice
                // by trailing separator.
                while (new File(strSaveFiledirTmp).exists())
                {
                    currentTime = currentTime - SECOND_OFFSET;
                    strSaveFiledirTmp = strSaveFiledir.toString().endsWith(
                            String.valueOf(File.separatorChar)) ? new StringBuffer()
                            .append(strSaveFiledir).append(strBuf2.toString()).append(
                                    sdf.format(new Date(currentTime))).append(TMF)
                            .toString() : new StringBuffer().append(strSaveFiledir)
                            .append(strBuf.toString()).append(
                                    sdf.format(new Date(currentTime))).append(TMF).
                            toString();
                }
                
                strSaveFiledir = strSaveFiledirTmp;
            }
            
            oldAutoSaveFile = new File(strSaveFiledir);
            // Get lock to protect the file
            try
            {
                // Opening a FileOutputStream creates the file, or empties an existing one. The
                // stream and the exclusive lock taken through its channel are stored in the
                // inherited outStream and fileLock fields and are not closed in this class.
                outStream = new FileOutputStream(oldAutoSaveFile);
                FileChannel fileChannel = outStream.getChannel();
                fileLock = fileChannel.lock();

            }
            catch (IOException exp)
            {
                // if lock fails, show the error text instead of the
                // default file name
                strSaveFiledir = traceRes.strCanNotCreateSaveFile;
                // The traceRes error text replaces the path, so the text field, the tooltip and
                // getFilePath show it; OK later copies that text into strFileName if the box is
                // checked.
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, exp,
                        "[Trace] create AutoSave file error!");
            }
        }
        catch (IOException ex)
        {
            // Reached when getCanonicalPath fails; strSaveFiledir then still holds the directory
            // from getDefaultTMFPath, and no file is created or locked.
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
        }
        //initialize the the content of textfield
        fileNameTextField.setText(strSaveFiledir);
        // support tooltips for folder and file
        fileNameTextField.setToolTipText(strSaveFiledir);
        // The user cannot type a name; the field is handed to FileChooserAction on the button
        // below.
        fileNameTextField.setEditable(false);

        fileChooserButton.addActionListener(new FileChooserAction(
                fileNameTextField));


        bottomPanel.add(autoSaveFilePanel, new GridBagConstraints(
                0, 3, 1, 1, 1.0, 0.0, 
                GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, 
                new Insets(8, 0, 0, 0), 0, 0));
        
        // The -19 top inset lifts the checkbox up over the caption area of autoSaveFilePanel's
        // titled border.
        autoSaveFilePanel.add(autoSaveToFileCheckBox, new GridBagConstraints(
                0, 0, 2, 1, 0.0, 0.0, 
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
                new Insets(-19, 3, 0, 0), 0, 0));
        
        autoSaveFilePanel.add(fileNameLabel, new GridBagConstraints(
                0, 1, 1, 1, 0.2, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                new Insets(10, 15, 10, 0), 0, 0));
        
        autoSaveFilePanel.add(fileNameTextField, new GridBagConstraints(
                1, 1, 1, 1, 0.0, 0.0, 
                GridBagConstraints.CENTER, GridBagConstraints.NONE, 
                new Insets(10, 10, 10, 0), 0, 0));
        
        autoSaveFilePanel.add(fileChooserButton, new GridBagConstraints(
                2, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, 
                new Insets(10, 2, 10, 15), 0, 0));
        
        // The dialog is its own item listener; itemStateChanged reacts only to events whose source
        // is this checkbox.
        autoSaveToFileCheckBox.addItemListener(this);
        
        // Field and button start disabled because the checkbox starts unchecked; itemStateChanged
        // enables them once it is checked.
        fileNameTextField.setEnabled(false);
        fileChooserButton.setEnabled(false);
    }
    
    /**
     * if cancel button is clicked, this method will be called
     * 
     * @param e
     *            ActionEvent
     */
    public void cancelButton_actionPerformed(ActionEvent e)
    {
        //when cancel, the bAutoSaveToFile is reset to false
        trcStruct.bAutoSaveToFile = false;
        
        // The flag is cleared before dispose, so a caller reading the shared struct afterwards
        // sees auto-save off whatever the checkbox showed.
        dispose();
    }
    
    
    /**
     * if ok button is clicked, this method will be called
     * 
     * @param e
     *            ActionEvent
     * @throws OperationException Exception
     */
    public void okButton_actionPerformed(ActionEvent e) 
        throws OperationException
    {
        // A failed check returns without disposing, so the dialog stays open; for an empty name,
        // checkValid has already shown the warning and selected the field.
        if (!checkValid())
        {
            return;
        }
        // The flag copies the checkbox state; when it is unchecked, strFileName and savePath keep
        // their earlier values.
        trcStruct.bAutoSaveToFile = autoSaveToFileCheckBox.isSelected();
        if (trcStruct.bAutoSaveToFile)
        {
            trcStruct.strFileName = fileNameTextField.getText();
            
            //get the path of the file
            int index = trcStruct.strFileName.lastIndexOf(File.separatorChar);
            // "/data/trace/NE1_T_S.tmf" gives savePath "/data/trace"; a name with no platform
            // separator leaves savePath unchanged.
            if (-1 != index)
            {
                trcPanelAdaptor.savePath = new File(trcStruct.
                        strFileName.substring(0, index));
            }
            // Any tmf stream the adaptor already has open is closed only after the new name is in
            // the struct, and only when auto-save is chosen.
            if (null != trcPanelAdaptor.getTmfStream())
            {
                //Close the previous tmf output stream 
                trcPanelAdaptor.closeTmfStream();
            }
        }
        
        dispose();
    }
    
    /**
     * check this tab when push ok or apply
     * 
     * @return boolean
     * @throws OperationException Exception
     */
    public boolean checkValid() throws OperationException
    {
        // The name checks apply only when the box is checked; an unchecked dialog always passes
        // with true.
        if (autoSaveToFileCheckBox.isSelected())
        {
            // Trimming makes a name of only spaces count as empty; then a warning is shown, the
            // field gets focus with its text selected, and false is returned.
            String sTemp = fileNameTextField.getText().trim();
            if (EMPTY_SPACE.equals(sTemp))
            {
                infoDialog(getLmtResBundleTitle().getString("InvalidFileName"));
                fileNameTextField.requestFocus();
                fileNameTextField.selectAll();
                DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                        "[Trace] AutoSaveFileDlg",
                        "public boolean checkValid() throws OperationException",
                        "Invalid file name, and is null.");
                return false;
            }
        }
        boolean isOk = true;
        if (autoSaveToFileCheckBox.isSelected())
        {
            // The untrimmed text goes to the inherited checkAndMakeDirectory along with this
            // dialog, and its result is the result of the check.
            isOk = checkAndMakeDirectory(fileNameTextField.getText(), this);
        }
        
        return isOk;
        
    }
    
    /**
     * show invalid info
     * 
     * @param errorInfo String     
     */
    public void infoDialog(String errorInfo)
    {
        String title = strTitle;
        String message = errorInfo;
        int messageType = 2;
        InmOptionPane.showMessageDialog(this, message, title, messageType);
    }
    
    /**
     * set the trcStruct with dialog data
     * 
     * @return boolean
     */
    public boolean setDialogData()
    {
        // The text is copied into the struct whether or not the box is checked; only the directory
        // check depends on the checkbox.
        trcStruct.strFileName = fileNameTextField.getText();
        
        boolean isOk = true;
        if (autoSaveToFileCheckBox.isSelected())
        {
            isOk = checkAndMakeDirectory(trcStruct.strFileName, this);
        }
        
        return isOk;
    }

    /**
    *
    * deal with the checkbox
    *
    * @param e ItemEvent
    */
   public void itemStateChanged(ItemEvent e)
   {
       // Checking the box enables the field and button; unchecking disables them and also drops
       // their focusability.
       if (ItemEvent.SELECTED == e.getStateChange()) // when selected
       {
           if (e.getSource() == autoSaveToFileCheckBox)
           {
               // Checking does not set bAutoSaveToFile to true; only okButton_actionPerformed does
               // that, while unchecking clears it at once.
               fileNameTextField.setEnabled(true);
               fileChooserButton.setEnabled(true);
               fileNameTextField.setFocusable(true);
           }
       }
       else // when deselected
       {
           if (e.getSource() == autoSaveToFileCheckBox)
           {
               // make the bAutoSaveToFile be set to false automatically
               trcStruct.bAutoSaveToFile = false;
               fileNameTextField.setEnabled(false);
               fileChooserButton.setEnabled(false);
               fileNameTextField.setFocusable(false);
           }
       }
   }
    
    /**
     * the interface of TrcDlg
     * 
     * @return TraceTaskStruct
     * @throws OperationException Exception       
     */
    public TraceTaskStruct getTraceTaskStruct() throws OperationException
    {
        // Both checks run, so with the box checked checkAndMakeDirectory is called twice; failures
        // are only traced at level 1, and trcStruct is returned either way with strFileName
        // already updated.
        if (!checkValid())
        {
            DebugTracer
                    .trace(
                            1,
                            "[Trace] AutoSaveFileDlg",
                            "public TraceTaskStruct getTraceTaskStruct() throws OperationException",
                            "checkValid() Error");
        }
        if (!setDialogData())
        {
            DebugTracer
                    .trace(
                            1,
                            "[Trace] AutoSaveFileDlg",
                            "public TraceTaskStruct getTraceTaskStruct() throws OperationException",
                            "set Dialog Data Error");
        }
        
        return trcStruct;
    }

    /**
     * get the resource for title of dialog
     * @return LmtResourceBundle
     */
    private LmtResourceBundle getLmtResBundleTitle()
    {
        // Loaded once and cached; the bundle name joins "trace", "traceres" and "save" with the
        // platform separator, for example "trace/traceres/save" on Unix.
        if (null == resourceBundleTitle)
        {
            StringBuffer strBuf = new StringBuffer();
            strBuf.append("trace");
            strBuf.append(File.separatorChar);
            strBuf.append("traceres");
            strBuf.append(File.separatorChar);
            strBuf.append("save");
            resourceBundleTitle = LmtResourceBundle.getLmtResBundle(strBuf.
                    toString());
        }
        
        return resourceBundleTitle;
    }
    
    /**
     * judge whether the file name contains valid char
     * @param fileName String
     * @return boolean
     */
    public boolean isFileNameValid(String fileName)
    {
        // Returns false as soon as fileName contains any character of VALID_CHARS, so "a?b.tmf"
        // fails and "a_b.tmf" passes.
        boolean valid = true;
        for (int i = 0, length = VALID_CHARS.length; i < length; i++)
        {
            if (-1 != fileName.indexOf(VALID_CHARS[i]))
            {
                valid = false;
                break;
            }
        }
        return valid;
    }
    
    /**
     * get the auto save file path
     *
     * @return String
     */
    public String getFilePath()
    {
        // After construction this is the generated full path, the default directory if the
        // canonical path failed, or the error text if the file could not be opened.
        return strSaveFiledir;
    }
}
