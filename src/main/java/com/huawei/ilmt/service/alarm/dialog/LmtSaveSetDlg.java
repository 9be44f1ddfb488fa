/*
 * A modal dialog that collects how rows of an alarm table are to be saved: which columns (from the
 * list panel), which rows (all, the selected ones, or a typed start and end row), and the target
 * file. The constructor takes the row count and selection from the table, and jbInit builds the
 * layout. It also fills the path field with the directory of the shared LmtAlarmConstant.filePath
 * plus a time-based ".txt" name. Every button and radio button reports to actionPerformed. The
 * save-path button opens a file chooser that adds the suffix of the chosen filter and writes the
 * result back to LmtAlarmConstant.filePath. OK checks the input, fills one LmtAlarmSetInfo, sets a
 * mode code and hides the dialog, so the caller reads isSetInfo and getSetInfo once the modal
 * display returns.
 */
package com.huawei.ilmt.service.alarm.dialog;

import com.huawei.ilmt.extern.common.utilcomponent.filechooser.DefaultFileFilter;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.ilmt.service.alarm.childpanel.LmtAlarmList;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmSetInfo;
import com.huawei.ilmt.service.alarm.table.LmtAlarmTable;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.ilmt.service.alarm.util.LmtFieldText;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * alarm custom table and save range setting dialog
 */
@SuppressWarnings("serial")
public class LmtSaveSetDlg extends JDialog implements ActionListener {
    
    // flag of confirm
    private int confirm = -1;
    
    // save setting info
    private LmtAlarmSetInfo info = new LmtAlarmSetInfo();
    
    // center panel
    private JPanel centerPanel = new JPanel();
    
    /**
     * Holds the row-range panel in its center and the path row in its south.
     */
    private JPanel rightPanel = new JPanel();
    
    // customize list panel
    private LmtAlarmList listPanel = new LmtAlarmList(LmtAlarmConstant.tableColSet);
    
    /**
     * Opens the file chooser through processPressedSaveBtnEvent; it is the only way the path field
     * changes after setup.
     */
    private JButton saveBtn = new JButton();
    
    /**
     * One grid row holding the path label, the path field and the chooser button.
     */
    private JPanel rightSouthPanel = new JPanel();
    
    /**
     * Read-only path of the output file; its trimmed text becomes info.fileName and is also
     * checked for disk space.
     */
    private JTextField saveTF = new JTextField();
    
    private JLabel saveLB = new JLabel();
    
    /**
     * Titled panel holding the three radio buttons, the start and end rows and the total label.
     */
    private JPanel rightCenterPanel = new JPanel();
    
    // all line radio button
    private JRadioButton allRB = new JRadioButton();
    
    // select line radio button
    private JRadioButton selRB = new JRadioButton();
    
    // part line radio button
    private JRadioButton partRB = new JRadioButton();
    
    // start line
    private JLabel startLabel = new JLabel();
    
    /**
     * Built with 1L and maxLine in the constructor; it is enabled only while the part-range radio
     * button is chosen.
     */
    private LmtFieldText startTextField;
    
    // end line
    private JLabel endLabel = new JLabel();
    
    /**
     * Built the same way as startTextField, and also enabled only in part-range mode.
     */
    private LmtFieldText endTextField;
    
    // total line
    private JLabel totalLB = new JLabel();
    
    /**
     * Holds OK and Cancel and sits at the south of the content pane.
     */
    private JPanel buttonPanel = new JPanel();
    
    // confirm button
    private JButton okButton = new JButton();
    
    // cancel button
    private JButton cancelButton = new JButton();
    
    // file chooser
    private SaveFileChooser chooser = null;
    
    /**
     * Created together with chooser in getFileChooserDlg; its showSaveDialog opens the chooser, so
     * it must exist before processPressedSaveBtnEvent shows it.
     */
    private FileChooserDecorator fileChooserDecorator = null;
    
    /**
     * Row count read once at construction. It is shown in the total label, is the default end row,
     * and gives endLine in all-rows mode.
     */
    private int maxLine = 0;
    
    /**
     * Selected row read once at construction; the default start text is this value plus one.
     */
    private int selectLine = 0;
    
    /**
     * Selected row indexes from construction time, or the single index 0 when nothing was
     * selected, so selected-rows mode always has at least one row.
     */
    private int[] selRows;
    
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    
    private BorderLayout borderLayout1 = new BorderLayout();
    
    private javax.swing.ButtonGroup btnGrp = new javax.swing.ButtonGroup();
    
    /**
     * Etched borders for the OK and Cancel buttons; border5 goes on Cancel.
     */
    private javax.swing.border.Border border4;
    
    private javax.swing.border.Border border5;
    
    /**
     * Plain etched border around the path row.
     */
    private javax.swing.border.Border border12;
    
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    
    private GridBagLayout gridBagLayout4 = new GridBagLayout();
    
    private BorderLayout borderLayout2 = new BorderLayout();
    
    /**
     * Titled border around the column list, with 6/4/6/4 inner padding.
     */
    private javax.swing.border.Border border7;
    
    /**
     * Titled border around the row-range panel.
     */
    private javax.swing.border.Border border14;
    
    /**
     * Two-space labels placed West and East of the content pane, giving small side margins.
     */
    private JLabel leftLabel = new JLabel();
    
    private JLabel rightLabel = new JLabel();
    
    // custom column parameter
    private int[] currentCols;
    
    /**
     * True while the chooser handler runs, so a second save-button event in that time does
     * nothing.
     */
    private boolean isOpenSave = false;
    
    /**
     * Canonical form of the shared file path, cut back to its directory when it ends in a known
     * suffix; the cancel branch compares the path field with it.
     */
    private String fileStr;
    
    /**
     * Mode codes stored in confirm by a successful OK; confirm keeps -1 until then.
     */
    private static final int ALL_RADIOBTN = 1;
    
    private static final int SELECT_RADIOBTN = 2;
    
    private static final int PART_RADIOBTN = 3;
    
    /**
     * Case-sensitive suffixes used to cut a file name from the default path and to pick the
     * extension after the chooser.
     */
    private static final String TXT_SUFFIX = ".txt";
    
    private static final String HTM_SUFFIX = ".htm";
    
    private static final String CSV_SUFFIX = ".csv";
    
    /**
     * constructor
     * 
     * @param alarmTable alarm table
     * @param colIndex custom column
     */
    public LmtSaveSetDlg(LmtAlarmTable alarmTable, int[] colIndex) {
        
        // parent window is the main frame
        super(ImapWorkbench.getInstance().getMainFrame(), LmtAlarmConstant.getString("Save_Set"),
                true);
        // Registers the help id for this dialog's root pane.
        LmtAlarmConstant.helpComponent(getRootPane(), "iLmt.alarm.AlarmSaveAsSetDialog");
        // Closing the window disposes the dialog without touching confirm.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (WindowEvent.WINDOW_CLOSING == e.getID()) {
                    dispose();
                }
            }
        });
        // max line number
        maxLine = alarmTable.getRowCount();
        // select line number
        selectLine = alarmTable.getSelectedRow();
        // With no selected rows, row 0 stands in, so selected-rows mode still exports one row.
        if (0 == alarmTable.getSelectedRows().length) {
            selRows = new int[1];
            selRows[0] = 0;
        } else {
            selRows = alarmTable.getSelectedRows();
        }
        
        // The caller's array is stored as given and used in jbInit to preselect the columns.
        this.currentCols = colIndex;
        // start line
        startTextField = new LmtFieldText(1L, maxLine);
        startTextField.setEnabled(false);
        // end line
        endTextField = new LmtFieldText(1L, maxLine);
        endTextField.setEnabled(false);
        
        // getCanonicalPath inside jbInit can throw IOException. It is only traced here, so setup
        // steps after the failing one are skipped and the dialog is still returned.
        try {
            // initialize UI
            jbInit();
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtSaveSetDlg", "jbInit()", e.getMessage());
        }
    }
    
    /**
     * initialize UI
     * 
     * @throws Exception
     *             exception
     */
    private void jbInit() throws Exception {
        
        // All borders share the same etched colors: white highlight and a grey shadow.
        border7 = BorderFactory.createCompoundBorder(new TitledBorder(BorderFactory
                .createEtchedBorder(java.awt.Color.white, new java.awt.Color(148, 145, 140)),
                LmtAlarmConstant.getString("Save_Column")), BorderFactory
                .createEmptyBorder(6, 4, 6, 4));
        border12 = BorderFactory.createEtchedBorder(java.awt.Color.white,
                new java.awt.Color(148, 145, 140));
        border14 = new TitledBorder(BorderFactory.createEtchedBorder(java.awt.Color.white,
                new java.awt.Color(148, 145, 140)), LmtAlarmConstant.getString("Save_Range"));
        border4 = BorderFactory.createEtchedBorder(java.awt.Color.white,
                new java.awt.Color(148, 145, 140));
        border5 = BorderFactory.createEtchedBorder(java.awt.Color.white,
                new java.awt.Color(148, 145, 140));
        rightPanel.setLayout(borderLayout2);
        // current columns
        listPanel.setListSelect(currentCols, true);
        listPanel.setMinimumSize(new Dimension(180, 277));
        
        // Fixed 440x325 size, and the dialog cannot be resized.
        this.setSize(440, 325);
        this.setResizable(false);
        
        // window display in the center
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        // The size is clamped to the screen so the centering offsets below are never negative. On
        // a 1024x768 screen the dialog lands at x=(1024-440)/2=292, y=(768-325)/2=221.
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        this.setLocation((screenSize.width - frameSize.width) / 2,
                (screenSize.height - frameSize.height) / 2);
        
        // Gives both buttons an 80x21 preferred size.
        okButton.setPreferredSize(new java.awt.Dimension(80, 21));
        cancelButton.setPreferredSize(new java.awt.Dimension(80, 21));
        okButton.setPreferredSize(new java.awt.Dimension(80, 21));
        cancelButton.setPreferredSize(new java.awt.Dimension(80, 21));
        
        // UI layout
        getContentPane().setLayout(borderLayout1);
        centerPanel.setLayout(gridBagLayout4);
        okButton.setBorder(border4);
        cancelButton.setBorder(border5);
        btnGrp.add(allRB);
        btnGrp.add(selRB);
        btnGrp.add(partRB);
        // All six controls share this listener, and actionPerformed tells them apart by event
        // source.
        allRB.addActionListener(this);
        selRB.addActionListener(this);
        partRB.addActionListener(this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        saveBtn.addActionListener(this);
        // default value is select line
        selRB.setSelected(true);
        
        okButton.setText(LmtAlarmConstant.getString("Save"));
        cancelButton.setText(LmtAlarmConstant.getString("Cancel"));
        centerPanel.setDebugGraphicsOptions(0);
        leftLabel.setText("  ");
        rightLabel.setText("  ");
        listPanel.setBorder(border7);
        listPanel.setMinimumSize(new Dimension(100, 277));
        listPanel.setListSelect(currentCols, true);
        saveBtn.setText("jButton1");
        rightSouthPanel.setBorder(border12);
        rightSouthPanel.setLayout(gridBagLayout2);
        saveLB.setText(LmtAlarmConstant.getString("Save_Path_Ext"));
        rightCenterPanel.setBorder(border14);
        rightCenterPanel.setLayout(gridBagLayout1);
        allRB.setText(LmtAlarmConstant.getString("Save_All"));
        selRB.setText(LmtAlarmConstant.getString("Save_Select"));
        partRB.setText(LmtAlarmConstant.getString("Save_Part"));
        startLabel.setText(LmtAlarmConstant.getString("Start_Row"));
        endLabel.setText(LmtAlarmConstant.getString("End_Row"));
        totalLB.setText(LmtAlarmConstant.getString("Total_Row") + maxLine);
        // The start field shows the selected row one-based: selected row index 4 shows "5". The
        // end field shows the row count.
        startTextField.setText(String.valueOf(selectLine + 1));
        endTextField.setText(String.valueOf(maxLine));
        // Label in column 0, field in column 1 with weightx 1 so it takes the spare width, and the
        // button in column 2.
        rightSouthPanel.add(saveLB, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(5, 6, 2, 0),
                15, 9));
        rightSouthPanel.add(saveTF, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new java.awt.Insets(5, 0,
                        2, 0), 93, 0));
        rightSouthPanel.add(saveBtn, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new java.awt.Insets(5, 0, 2, 3),
                -56, -6));
        getContentPane().add(buttonPanel, "South");
        
        rightPanel.add(rightCenterPanel, "Center");
        // Radio buttons fill column 0 at rows 0 to 2 (selRB is added later at row 1). The start
        // and end labels sit at rows 3 and 4 with their fields in column 1, and the total is at
        // row 5.
        rightCenterPanel.add(allRB, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new java.awt.Insets(21, 10, 0,
                        0), 9, 1));
        rightCenterPanel.add(partRB, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new java.awt.Insets(0, 10, 0,
                        1), 8, 2));
        rightCenterPanel.add(startTextField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 0, 0,
                        29), 7, 3));
        rightCenterPanel.add(endTextField, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new java.awt.Insets(6, 0, 0,
                        29), 7, 1));
        rightCenterPanel.add(totalLB, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(14, 0, 31, 6),
                57, 7));
        rightCenterPanel.add(selRB, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new java.awt.Insets(0, 10, 0, 0),
                9, -4));
        rightCenterPanel.add(endLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(5, 34, 0, 0),
                17, 4));
        rightCenterPanel.add(startLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(0, 35, 0, 0),
                14, 5));
        
        rightPanel.add(rightSouthPanel, "South");
        // The column list and the right panel both have weight 1, so they share the extra space
        // evenly.
        centerPanel.add(listPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0),
                73, 51));
        centerPanel.add(rightPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0),
                0, 0));
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
        getContentPane().add(leftLabel, "West");
        getContentPane().add(rightLabel, "East");
        getContentPane().add(centerPanel, "Center");
        // The default location comes from the static LmtAlarmConstant.filePath, which the chooser
        // updates after each approved pick.
        File saveFile = new File(LmtAlarmConstant.filePath);
        // default dir
        fileStr = saveFile.getCanonicalPath();
        // For example "/data/alarm/a.csv" becomes "/data/alarm". A path without a ".txt", ".htm"
        // or ".csv" ending is kept whole and treated as the directory.
        if (null != fileStr
                && (fileStr.endsWith(TXT_SUFFIX) || fileStr.endsWith(HTM_SUFFIX) || fileStr
                        .endsWith(CSV_SUFFIX))) {
            fileStr = fileStr.substring(0, fileStr.lastIndexOf(File.separator));
        }
        // default time file
        saveTF.setText(fileStr + File.separator + LmtAlarmConstant.getTimeFileName() + TXT_SUFFIX);
        saveTF.setToolTipText(saveTF.getText());
        // Not editable, so only the chooser can change the path.
        saveTF.setEditable(false);
        // bind ESC button with event
        String escape = "ESCAPE";
        JPanel contentpanel = (JPanel) getContentPane();
        InputMap imap = contentpanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap amap = contentpanel.getActionMap();
        if (null != imap && null != amap) {
            imap.put(KeyStroke.getKeyStroke(escape), escape);
            amap.put(escape, new AbstractAction() {
                public void actionPerformed(ActionEvent actionEvent) {
                    LmtSaveSetDlg.this.setVisible(false);
                }
            });
        }
        // set default button
        okButton.setDefaultCapable(true);
        getRootPane().setDefaultButton(okButton);
    }
    
    /**
     * show invalid start line message
     */
    private void Invalid_stRow() {

        // After the message, focus goes back to the start field with its text selected for
        // retyping.
        OptionPane.showMessageDialog(this, LmtAlarmConstant.getString("Invalid_stRow"),
                LmtAlarmConstant.getString("Title_Message"), JOptionPane.INFORMATION_MESSAGE);
        startTextField.requestFocus();
        startTextField.selectAll();
    }
    
    /**
     * show invalid end line message
     */
    private void Invalid_endRow() {

        // After the message, focus goes back to the end field with its text selected for retyping.
        OptionPane.showMessageDialog(this, LmtAlarmConstant.getString("Invalid_endRow"),
                LmtAlarmConstant.getString("Title_Message"), JOptionPane.INFORMATION_MESSAGE);
        endTextField.requestFocus();
        endTextField.selectAll();
    }
    
    /**
     * button event
     * 
     * @param et
     *            event
     */
    public void actionPerformed(ActionEvent et) {
        
        // cancel button
        if (et.getSource().equals(cancelButton)) {
            // if the new file is created, then delete
            if (fileStr.equals(saveTF.getText())) {
                File file = new File(fileStr);
                if (file.exists()) {
                    file.delete();
                }
            }
            // Hides and disposes the dialog, leaving confirm as it was, so the caller sees no mode
            // code from this close.
            this.setVisible(false);
            this.dispose();
        } else if (et.getSource().equals(allRB)) {
            // all line
            startTextField.setEnabled(false);
            endTextField.setEnabled(false);
        } else if (et.getSource().equals(selRB)) {
            // select line
            startTextField.setEnabled(false);
            endTextField.setEnabled(false);
        } else if (et.getSource().equals(partRB)) {
            // part line
            startTextField.setEnabled(true);
            endTextField.setEnabled(true);
            startTextField.requestFocus();
            startTextField.selectAll();
        } else if (et.getSource().equals(saveBtn)) {
            // Skips a second chooser while one is already being handled.
            if (!isOpenSave) {

                processPressedSaveBtnEvent();
            }
        }
        // confirm button
        if (et.getSource().equals(okButton)) {

            processPressedOKBtnEvent();
        }
    }
    
    /**
     * process ok button event
     */
    private void processPressedOKBtnEvent() {
        
        // disk capacity is insufficient
        if (!LmtAlarmConstant.isEnoughSpace(saveTF.getText().trim())) {
            // The space check runs before any range check, in every mode. On failure, the dialog
            // stays open with confirm unchanged and a file already at the chosen path is kept.
            OptionPane.showMessageDialog(this, LmtAlarmConstant.getString("Disk_Low_Space"));
            // The space check comes before every mode's checks. On failure the dialog stays open
            // and confirm is unchanged.
            return;
        }
        // Part-mode checks run in order: start empty or below 1, end empty or below 1, start after
        // end, no columns, empty path. The first failure shows its message and returns. Text that
        // parseInt cannot read raises NumberFormatException, which this method does not catch.
        if (this.partRB.isSelected()) {
            if ("".equals(startTextField.getText())) {
                Invalid_stRow();
                return;
            } else if (1 > Integer.parseInt(startTextField.getText().trim())) {
                Invalid_stRow();
                return;
            }
            if ("".equals(endTextField.getText())) {
                Invalid_endRow();
                return;
            } else if (1 > Integer.parseInt(endTextField.getText().trim())) {
                Invalid_endRow();
                return;
            }
            int stRow = Integer.parseInt(startTextField.getText().trim());
            int endRow = Integer.parseInt(endTextField.getText().trim());
            // For example start 8 and end 5 shows the "start beyond end" message, and nothing is
            // stored.
            if (stRow > endRow) {
                OptionPane.showMessageDialog(this, LmtAlarmConstant.getString("St_Row_beyond"),
                        LmtAlarmConstant.getString("Title_Message"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            
            // A null item array from the list panel is taken to mean no column is chosen.
            if (null == listPanel.getItemArray()) {
                OptionPane.showMessageDialog(this, LmtAlarmConstant
                        .getString("No_Column_Selected"), LmtAlarmConstant.getString("Title_Message"),
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            
            if ("".equals(this.saveTF.getText().trim())) {
                OptionPane.showMessageDialog(this, LmtAlarmConstant.getString("Sel_Save_Path"),
                        LmtAlarmConstant.getString("Title_Message"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // Stores the typed rows as entered, e.g. start 3 and end 7 gives startLine 3, endLine
            // 7.
            info.endLine = Integer.parseInt(endTextField.getText());
            info.startLine = Integer.parseInt(startTextField.getText());
            info.index = listPanel.getItemArray();
            info.fileName = saveTF.getText().trim();
            // confirm is set before the dialog hides, so the code is in place when the caller's
            // modal call returns.
            confirm = PART_RADIOBTN;
            this.setVisible(false);
        } else if (this.selRB.isSelected()) {
            if (null == listPanel.getItemArray()) {
                OptionPane.showMessageDialog(this, LmtAlarmConstant
                        .getString("No_Column_Selected"), LmtAlarmConstant.getString("Title_Message"),
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            
            if ("".equals(this.saveTF.getText().trim())) {
                OptionPane.showMessageDialog(this, LmtAlarmConstant.getString("Sel_Save_Path"),
                        LmtAlarmConstant.getString("Title_Message"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // selected line
            info.rowIndex = selRows;
            info.index = listPanel.getItemArray();
            info.fileName = saveTF.getText().trim();
            confirm = SELECT_RADIOBTN;
            this.setVisible(false);
        } else if (this.allRB.isSelected()) {
            // all line
            if (null == listPanel.getItemArray()) {
                OptionPane.showMessageDialog(this, LmtAlarmConstant
                        .getString("No_Column_Selected"), LmtAlarmConstant.getString("Title_Message"),
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            if ("".equals(this.saveTF.getText().trim())) {
                OptionPane.showMessageDialog(this, LmtAlarmConstant.getString("Sel_Save_Path"),
                        LmtAlarmConstant.getString("Title_Message"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // All-rows mode stores 1 and maxLine + 1: with 50 rows this gives startLine 1 and
            // endLine 51.
            info.endLine = maxLine + 1;
            info.startLine = 1;
            info.index = listPanel.getItemArray();
            info.fileName = saveTF.getText().trim();
            confirm = ALL_RADIOBTN;
            this.setVisible(false);
        }

    }
    
    /**
     * get file chooser
     * 
     * @return file chooser
     */
    private SaveFileChooser getFileChooserDlg() {
        
        // Built once on first use and then reused, so later openings keep the last directory and
        // filter.
        if (null == chooser) {
            chooser = new SaveFileChooser();
            chooser.setFileHidingEnabled(false); 
            fileChooserDecorator = new FileChooserDecorator(chooser, "alarm");
            // Turning off the accept-all filter leaves only the three suffix filters, which
            // processPressedSaveBtnEvent reads to choose an extension.
            chooser.setAcceptAllFileFilterUsed(false);
            DefaultFileFilter txt_FileChooserFilter = new DefaultFileFilter("txt", "*.Txt");
            DefaultFileFilter html_FileChooserFilter = new DefaultFileFilter("htm", "*.Htm");
            DefaultFileFilter xls_FileChooserFilter = new DefaultFileFilter("csv", "*.Csv");
            chooser.addChoosableFileFilter(html_FileChooserFilter);
            chooser.addChoosableFileFilter(xls_FileChooserFilter);
            chooser.addChoosableFileFilter(txt_FileChooserFilter);
            // approve button text and dialog title
            chooser.setApproveButtonText(LmtAlarmConstant.getString("Save_Set_OK"));
            chooser.setDialogTitle(LmtAlarmConstant.getString("Save_Path"));
        }
        return chooser;
    }
    
    /**
     * process save button event
     */
    private void processPressedSaveBtnEvent() {
        
        // Set for the whole handler and cleared at the end; actionPerformed reads it to block
        // reentry.
        isOpenSave = true;
        int returnVal;
        
        // Cuts the text at its last separator, e.g. "/data/alarm/x.txt" gives "/data/alarm"; the
        // text always has a separator because only jbInit and the chooser set it.
        String saveFilePath = saveTF.getText().trim().substring(0, saveTF.getText().trim().lastIndexOf(
                File.separator));
        File dafaultFile = new File(saveFilePath);
        // Creates the directory when missing so the chooser can open in it. mkdirs reports failure
        // by returning false, so the catch only traces thrown errors such as a SecurityException.
        if (!dafaultFile.isDirectory()) {
            try {
                dafaultFile.mkdirs();
            } catch (Exception ex) {
                DebugTracer.trace(DebugTracer.EXCEPTION, "LmtSaveSetDlg", "processPressedSaveBtnEvent()", saveFilePath);
            }
        }
        
        // Building through getFileChooserDlg also creates fileChooserDecorator, which is used
        // below.
        if (null == chooser) {
            chooser = getFileChooserDlg();
        }
        chooser.setCurrentDirectory(dafaultFile);
        if (0 != saveTF.getText().length()) {
            // Preselects a fresh time-based name, not the file name already in the field.
            chooser.setSelectedFile(new File(LmtAlarmConstant.getTimeFileName()));
        }
        returnVal = fileChooserDecorator.showSaveDialog(FrameworkUtilities.getMainFrame());
        if (JFileChooser.APPROVE_OPTION == returnVal) {
            String fileName = chooser.getSelectedFile().getAbsolutePath();
            String filterDesc = chooser.getFileFilter().getDescription();
            // The active filter's description is searched for ".csv", then ".htm", then ".txt".
            // The first match's suffix is added unless the name already ends with it, so "report"
            // under a description containing ".csv" becomes "report.csv". With no match, the name
            // is kept as typed.
            if (-1 != filterDesc.lastIndexOf(CSV_SUFFIX)) {
                if (!fileName.endsWith(CSV_SUFFIX)) {
                    fileName += CSV_SUFFIX;
                }
            } else if (-1 != filterDesc.lastIndexOf(HTM_SUFFIX)) {
                if (!fileName.endsWith(HTM_SUFFIX)) {
                    fileName += HTM_SUFFIX;
                }
            } else if (-1 != filterDesc.lastIndexOf(TXT_SUFFIX)) {
                if (!fileName.endsWith(TXT_SUFFIX)) {
                    fileName += TXT_SUFFIX;
                }
            }
            // Stored in the shared static so the next dialog's default directory follows this
            // choice.
            LmtAlarmConstant.filePath = fileName;
            saveTF.setText(fileName);
            saveTF.setToolTipText(fileName);
        }
        // Cleared only on normal return; a cancelled chooser leaves the path field unchanged.
        isOpenSave = false;
    }
    
    /**
     * get confirm
     * 
     * @return confirm int
     */
    public int isSetInfo() {
        
        // Returns 1 for all rows, 2 for selected rows, 3 for a part range, or -1 if OK never
        // succeeded.
        return confirm;
    }
    
    /**
     * get LmtAlarmSetInfo
     * 
     * @return LmtAlarmSetInfo
     */
    public LmtAlarmSetInfo getSetInfo() {
        
        // Returns the one info object filled by OK. Only the fields of the chosen mode are set:
        // rowIndex for selected rows, startLine and endLine otherwise.
        return info;
    }
    
}
