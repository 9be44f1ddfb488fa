/*
 * A modal dialog owned by the workbench main frame for managing offices. It shows them in a table,
 * with a search box and buttons for add, modify, delete, import, export and close. Add, modify and
 * delete are handed to the ImapOfficeMgr given to the constructor, and import and export run that
 * manager's file operations inside a SyncCommand after a file chooser returns a path. Every button
 * shares one listener that dispatches on the event source. The import and export flags are read
 * when the window closes, so the dialog stays open while a transfer runs. The search text is kept
 * for renewInstance, and dispose saves the manager's sort state.
 */
package com.huawei.ilmt.framework.login;

import com.huawei.ilmt.extern.common.utilcomponent.DetailMessageDlg;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.ilmt.extern.framework.login.ImapOfficeModel;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.imap12.util.InmLengthLimitTextField;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.OpenFileChooser;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.SyncCommand;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ImapOfficeMgrDlg extends JDialog {
    private static final String ESCAPE_KEY = "ESCAPE";
    private static final String ENTER_KEY = "ENTER";
    /**
     * The not-found message shows at most this many characters of the search text; longer text is
     * cut here and "..." is added.
     */
    private static final int MAX_SHOW_LENGTH = 128;
    /**
     * Passed to the search field's constructor as its length limit.
     */
    private static final int MML_MAX_LENGTH = 255;
    private JPanel mainPanel = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();

    private JScrollPane tabScrollPanel = new JScrollPane();
    ExtendedTable officeTable = new ExtendedTable(new ImapOfficeTableModel());

    private JPanel panRight = new JPanel();
    private JPanel panLeft = new JPanel(new BorderLayout());

    JButton btnAdd = new JButton(ResUtil.getString("Add_office"));
    JButton btnMod = new JButton(ResUtil.getString("Modify_office"));
    JButton btnDel = new JButton(ResUtil.getString("Delete_office"));
    JButton btnFind = new JButton(ResUtil.getString("Find_office"));

    InmLengthLimitTextField searchTextField = new InmLengthLimitTextField(MML_MAX_LENGTH);
    private JLabel searchLabel = new JLabel(ResUtil.getString("Find_office_label"));
    private JButton btnClose = new JButton(ResUtil.getString("Close_officeMgr"));

    private JButton importButton = new JButton(ResUtil.getString("ImportButtonText"));
    JButton exportButton = new JButton(ResUtil.getString("ExportButtonText"));

    private Border border1;
    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    public boolean isUpOrder = true;

    public int sortByColumn = 0;
    private ImapOfficeMgr myMgr = null;

    private static final String EXPORT_KEY = "OfficeExport";

    private static final String IMPORT_KEY = "OfficeImport";

    /**
     * True only between the export path being chosen and the export result message closing;
     * processWindowEvent reads it to ignore close requests.
     */
    private boolean blInExportProcess = false;

    /**
     * True only while an import and its result dialogs are in progress; processWindowEvent checks
     * it the same way as the export flag.
     */
    private boolean blInImportProcess = false;

    private static final int WRAP_WIDTH = 275;

    // 搜索历史纪录
    private String strSearchHistory = "";

    public ImapOfficeMgrDlg(ImapOfficeMgr officeMgr) {
        // The dialog is modal and owned by the main frame, so showing it blocks input to that
        // frame until it is disposed.
        super(ImapWorkbench.getInstance().getMainFrame(), ResUtil.getString("Office_Info_Mgr"), true);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // 设置“Help”快捷键
        HelpManager.getInstance().enableHelpKey(getRootPane(), "iMap.framework.OfficeManagerDialog");

        myMgr = officeMgr;
        // One renderer serves every column, since all cells fall under Object.class.
        officeTable.setDefaultRenderer(Object.class, new OfficeTabelRender());

        // Keyboard focus hand-off for the table. On key press, TAB sends focus to the search field
        // and Shift+TAB also matches the second check, so btnClose is requested last. On key
        // release with an empty table, TAB goes to btnAdd and Shift+TAB again ends on btnClose.
        officeTable.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if ((0 == officeTable.getRowCount())) {
                    if (e.getKeyCode() == KeyEvent.VK_TAB) {
                        btnAdd.requestFocus();
                    }
                    if (e.isShiftDown() && (e.getKeyCode() == KeyEvent.VK_TAB)) {
                        btnClose.requestFocus();
                    }
                }
            }

            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_TAB) {
                    searchTextField.requestFocus();
                }
                if (e.isShiftDown() && (e.getKeyCode() == KeyEvent.VK_TAB)) {
                    btnClose.requestFocus();
                }
            }
        });

        // jbInit runs before the listeners are registered; if it throws, the exception is only
        // traced and none of the button or window listeners below are added.
        try {
            jbInit();
            btnAdd.addActionListener(_actionListener);
            btnMod.addActionListener(_actionListener);
            btnDel.addActionListener(_actionListener);
            btnFind.addActionListener(_actionListener);
            btnClose.addActionListener(_actionListener);
            exportButton.addActionListener(_actionListener);
            importButton.addActionListener(_actionListener);

            addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent event) {
                    if (event.getID() == WindowEvent.WINDOW_CLOSING) {
                        dispose();
                    }
                }
            });

        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ImapOfficeMgrDlg", // NOI18N
                    "ImapOfficeMgrDlg", ex.toString());
        }
    }

    /**
     * 显示导入对话框
     * 
     * @param parentComp 父窗口
     * @param strExtBuffer 记录文件扩展名
     */
    private String showImportOfficeDlg(Component parentComp, StringBuffer strExtBuffer) {
        // Returns the absolute path of the chosen INI or ZIP file, or null if the chooser was
        // cancelled, failed or gave no file. On success strExtBuffer is cleared and then holds the
        // first entry of the active filter's getAllFilters list, which importOfficeProcess needs,
        // because it refuses to import when the buffer is empty.
        OpenFileChooser chooser = new OpenFileChooser();
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.addChoosableFileFilter(new FileChooserFilter("INI",
                ResUtil.getString("ini name")));
        chooser.addChoosableFileFilter(new FileChooserFilter("ZIP",
                ResUtil.getString("zip name")));
        chooser.setMultiSelectionEnabled(false);

        LmtNEInfo neinfo = null;

        // When offline, neinfo stays null, so the history lookup and the decorator both run
        // without a network element.
        if (ImapLoginMgr.getInstance().isOnline()) {
            neinfo = FrameworkUtil.getDefaultNeInfo();
        }

        // 文件选择默认路径是历史文件路径
        String strHistoryFile = FrameworkUtil.getHistoryFile(neinfo).getFolderPath(IMPORT_KEY);

        // No remembered folder for this key yet, so the chooser starts in the process working
        // directory.
        if (strHistoryFile == null) {
            // 若未打开过文件选择界面，则选择默认路径
            strHistoryFile = System.getProperty("user.dir"); // 获取系统当前路径 NOI18N
        }

        File df = new File(strHistoryFile); // NOI18N

        // A directory is used as is and an existing file opens in its parent folder; a path that
        // does not exist leaves the chooser at its own default folder.
        if (df.isDirectory()) {
            chooser.setCurrentDirectory(df);
        } else if (df.exists()) {
            chooser.setCurrentDirectory(df.getParentFile());
        }

        // The decorator shows the dialog under IMPORT_KEY and the NE IP, or null when offline;
        // these are the same key and element used above to look up the starting folder.
        FileChooserDecorator decorator = new FileChooserDecorator(chooser, IMPORT_KEY, (neinfo == null) ? null
                : neinfo.strNeIP);

        // 显示文件打开对话框
        int iReturn = decorator.showOpenDialog(parentComp);
        String strSelectedFileName = null;

        if (JFileChooser.APPROVE_OPTION == iReturn) {
            // 用户确认选择文件后，记录选择的文件及其扩展名
            File selectedFile = decorator.getSelectedFile();

            if (null == selectedFile) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgrDlg", // NOI18N
                        "showImportOfficeDlg()", "selected file is null");
            } else {
                // The cast holds because the accept-all filter is turned off and only
                // FileChooserFilter instances were added, so the active filter is always one of
                // the two above.
                List filterList = ((FileChooserFilter) chooser.getFileFilter()).getAllFilters();

                // Cleared first so the buffer holds exactly one extension even if the caller
                // passed one with content.
                strExtBuffer.setLength(0);

                if ((null != filterList) && (0 < filterList.size())) {
                    strExtBuffer.append(filterList.get(0));
                }

                strSelectedFileName = selectedFile.getAbsolutePath();
                selectedFile = null;
                filterList = null;
            }
        } else if (JFileChooser.CANCEL_OPTION == iReturn) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgrDlg", // NOI18N
                    "showImportOfficeDlg()", "showImportOfficeDlg cancel");
        } else if (JFileChooser.ERROR_OPTION == iReturn) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgrDlg", // NOI18N
                    "showImportOfficeDlg()", "showImportOfficeDlg return error");
        } else {
            // 其他情况
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgrDlg", // NOI18N
                    "showImportOfficeDlg()", "showImportOfficeDlg return unknown");
        }

        chooser = null;
        decorator = null;

        return strSelectedFileName;
    }

    /**
     * 显示导出对话框
     * 
     * @param parentComp 父窗口
     */
    private String showExportOfficeDlg(Component parentComp) {
        // Save dialog for export with ZIP as its only filter. It suggests OfficeBak_ followed by a
        // yyyy-MM-dd-HH-mm-ss timestamp and .zip, starts in the remembered export folder, and
        // returns the chosen absolute path or null.
        SaveFileChooser chooser = new SaveFileChooser(null, true);
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.addChoosableFileFilter(new FileChooserFilter("ZIP",
                ResUtil.getString("zip name")));
        chooser.setMultiSelectionEnabled(false);

        StringBuffer strDefaultFileNameBuffer = new StringBuffer();
        // The pattern uses only hyphens between fields, so the suggested name contains no colons
        // or spaces.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String strDate = format.format(new Date());
        strDefaultFileNameBuffer.append("OfficeBak_").append(strDate).append(".zip");
        chooser.setSelectedFile(new File(strDefaultFileNameBuffer.toString()));

        LmtNEInfo neinfo = null;

        if (ImapLoginMgr.getInstance().isOnline()) {
            neinfo = FrameworkUtil.getDefaultNeInfo();
        }

        // 文件选择默认路径是历史文件路径
        String strHistoryFile = FrameworkUtil.getHistoryFile(neinfo).getFolderPath(EXPORT_KEY);

        if (strHistoryFile == null) {
            // 若未打开过文件选择界面，则选择默认路径
            strHistoryFile = System.getProperty("user.dir"); // 获取系统当前路径 NOI18N
        }

        File df = new File(strHistoryFile); // NOI18N

        if (df.isDirectory()) {
            chooser.setCurrentDirectory(df);
        } else if (df.exists()) {
            chooser.setCurrentDirectory(df.getParentFile());
        }

        FileChooserDecorator decorator = new FileChooserDecorator(chooser, EXPORT_KEY, (neinfo == null) ? null
                : neinfo.strNeIP);

        // 显示文件保存对话框
        int iReturn = decorator.showSaveDialog(parentComp);
        String strSelectedFileName = null;

        if (JFileChooser.APPROVE_OPTION == iReturn) {
            // 用户确认选择文件后，记录选择的文件路径
            File selectedFile = decorator.getSelectedFile();

            if (null == selectedFile) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgrDlg", // NOI18N
                        "showExportOfficeDlg()", "selected file is null");
            } else {
                strSelectedFileName = selectedFile.getAbsolutePath();
                selectedFile = null;
            }
        } else if (JFileChooser.CANCEL_OPTION == iReturn) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgrDlg", // NOI18N
                    "showExportOfficeDlg()", "showSaveDialog cancel");
        } else if (JFileChooser.ERROR_OPTION == iReturn) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgrDlg", // NOI18N
                    "showExportOfficeDlg()", "showSaveDialog error");
        } else {
            // 其他情况
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgrDlg", // NOI18N
                    "showExportOfficeDlg()", "showSaveDialog unknown");
        }

        chooser = null;
        strDefaultFileNameBuffer.setLength(0);
        strDefaultFileNameBuffer = null;
        format = null;
        decorator = null;

        return strSelectedFileName;
    }

    /**
     * 刷新机构信息
     */
    private void refreshOfficeData() {
        // Rebuilds the table from ImapOfficeMgr.getInstance().getOffices() and keeps the
        // selection. The office at the selected row is captured before refreshView replaces the
        // model and is reselected afterwards. If nothing was captured and the new table has rows,
        // row 0 is selected; in every other case selectByOffice is called, including with null
        // when the new table is empty.
        if (null == myMgr) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgrDlg", // NOI18N
                    "refreshOfficeData()", "myMgr is null");
        } else {
            // Sort state is saved before the model is replaced.
            myMgr.saveSortState();

            // 获取机构列表
            ArrayList officeList = ImapOfficeMgr.getInstance().getOffices();
            ImapOfficeModel officeModel = null;

            // Only read when the current model has rows; otherwise officeModel stays null and the
            // first-row rule below applies.
            if (0 < myMgr.officeTableModel.getRowCount()) {
                int iRow = officeTable.getSelectedRow();
                officeModel = myMgr.officeTableModel.getOfficeModel(iRow);
            }

            myMgr.refreshView(new ImapOfficeTableModel(officeList));

            if ((null == officeModel) && (0 < myMgr.officeTableModel.getRowCount())) {
                officeTable.setRowSelectionInterval(0, 0);
            } else {
                myMgr.selectByOffice(officeModel);
            }
        }
    }

    /**
     * 导出机构信息
     */
    private void exportOfficeProcess() {
        // A null path means the user did not pick a file, so nothing is exported and the flag is
        // never set.
        final String strSelectedFileName = showExportOfficeDlg(this);

        if (null == strSelectedFileName) {
            return;
        }

        blInExportProcess = true;

        // The export runs inside call(); the boolean from exportOffice is boxed so it can pass
        // through getResult.
        SyncCommand sendCmd = new SyncCommand() {
            @Override
            public Object call() {
                boolean blReturn = myMgr.exportOffice(strSelectedFileName);

                return blReturn ? Boolean.TRUE : Boolean.FALSE;
            }
        };

        // getResult is read and unboxed right after startCall, so this flow depends on startCall
        // having completed the call by the time it returns.
        sendCmd.startCall(this, true);

        String strMsg = null;

        if ((Boolean) sendCmd.getResult()) {
            strMsg = ResUtil.getString("ExportSucceed");
            OptionPane.showMessageDialog(this, strMsg);
        } else {
            strMsg = ResUtil.getString("ExportFailed");
            OptionPane.showErrorDialog(this, strMsg);
        }

        // Cleared only after the result dialog closes, so a close request made while that message
        // is showing is still ignored.
        blInExportProcess = false;

        sendCmd = null;
        strMsg = null;
    }

    /**
     * 搜索
     */
    private void findActionPerformed() {
        // Case-insensitive substring search that starts at the row after the selection and wraps
        // around, checking every non-null cell. With 5 rows and row 3 selected, the rows are
        // visited in the order 4, 0, 1, 2, 3. With no selection getSelectedRow is -1, so the order
        // is 0 to 4. The selected row itself is checked last, which lets repeated searches step
        // through matches. An empty table skips the loop and goes straight to the not-found
        // dialog.
        int iRowCount = officeTable.getRowCount();
        int iColCount = officeTable.getColumnCount();

        // 记录搜索的文本框内容
        strSearchHistory = searchTextField.getText();

        String strFindUpper = strSearchHistory.toUpperCase();

        if (null == strFindUpper) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ImapOfficeMgrDlg", // NOI18N
                    "findActionPerformed", "strFindUpper is null.");

            return;
        }

        String strCmd = null;
        int iCurentIndex = officeTable.getSelectedRow();
        int iTempIndex = iCurentIndex;

        // 从表格当前选中行的下一行开始搜索
        for (int i = 0; i < iRowCount; i++) {
            // The modulo keeps the index in range: (i + selected + 1) % rowCount wraps from the
            // last row back to 0.
            iCurentIndex = (i + iTempIndex + 1) % iRowCount;

            for (int j = 0; j < iColCount; j++) {
                if (null != officeTable.getValueAt(iCurentIndex, j)) {
                    strCmd = officeTable.getValueAt(iCurentIndex, j).toString().toUpperCase();

                    // indexOf on upper-cased text makes the match case-insensitive; an empty
                    // search string would match any non-null cell, but the find button stays
                    // disabled while the field is empty.
                    if (-1 != strCmd.indexOf(strFindUpper)) {
                        // The first matching cell selects its row and scrolls it into view. Focus
                        // then returns to the search field so Enter can repeat the search from the
                        // new row.
                        officeTable.setRowSelectionInterval(iCurentIndex, iCurentIndex);
                        officeTable.scrollRectToVisible(officeTable
                                .getCellRect(officeTable.getSelectedRow(), 0, true));
                        searchTextField.requestFocusInWindow();

                        return;
                    }
                }
            }
        }

        // 未找到匹配的内容，提示错误
        showOfficeNotFoundDlg();

        searchTextField.requestFocusInWindow();
    }

    /**
     * 搜索不到内容，提示错误对话框
     */
    private void showOfficeNotFoundDlg() {
        // Builds the not-found message from the current field text. For 200 typed characters, the
        // first 128 are kept and "..." is appended, giving 131 characters, which fill argument {0}
        // of the COMMAND_NOT_FOUND pattern.
        String strSearchText = searchTextField.getText();

        if (MAX_SHOW_LENGTH < strSearchText.length()) {
            // 不能超过128个字符
            strSearchText = new StringBuffer().append(strSearchText.substring(0, MAX_SHOW_LENGTH))
                    .append("...").toString();
        }

        String[] strArgument = {strSearchText};
        // MessageFormat only interprets braces and quotes in the pattern; the search text is
        // passed as an argument, so braces in it are inserted as typed.
        String errorMsg = MessageFormat.format(ResUtil.getString("COMMAND_NOT_FOUND"), strArgument);

        OptionPane.showLineWrapOptionDialog(this, errorMsg, 1);
    }

    /**
     * 导入机构信息
     */
    private void importOfficeProcess() {
        // The chooser fills strExtBuffer with the extension of the selected filter; a null path
        // (cancelled) or an empty extension ends the import before the flag is set.
        final StringBuffer strExtBuffer = new StringBuffer();
        final String strSelectedFileName = showImportOfficeDlg(this, strExtBuffer);

        if (null == strSelectedFileName) {
            return;
        }

        if (0 >= strExtBuffer.length()) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgrDlg", // NOI18N
                    "importButton.actionPerformed", "0 >= strExtBuffer.length()");

            return;
        }

        blInImportProcess = true;

        // importOffice writes per-item details here; whether it is empty decides between a plain
        // message and the detail dialog below.
        final StringBuffer strResultBuffer = new StringBuffer();
        SyncCommand sendCmd = new SyncCommand() {
            @Override
            public Object call() {
                boolean blReturn = myMgr.importOffice(strSelectedFileName, strResultBuffer, strExtBuffer
                        .toString());

                return blReturn ? Boolean.TRUE : Boolean.FALSE;
            }
        };

        sendCmd.startCall(this, true);
        boolean blReturn = ((Boolean) sendCmd.getResult()).booleanValue();
        String strMsg = null;

        // The table is refreshed before any result is shown and whatever the outcome, so offices
        // imported before a partial failure are already visible.
        refreshOfficeData();

        // Four outcomes: success with no details shows the success message; success with details
        // shows the partial-success detail dialog; failure with no details shows an error; failure
        // with details shows the detail dialog only when the extension is INI or ZIP, and a plain
        // error otherwise.
        if (blReturn) {
            // 在全部导入成功的情况下
            if (0 == strResultBuffer.length()) {
                strMsg = ResUtil.getString("ImportSucceed");
                OptionPane.showMessageDialog(this, strMsg);
            } else {
                // 部分导入成功，显示详细结果窗口
                strMsg = ResUtil.getString("ImportPartSucceed");

                DetailMessageDlg detailMsg = new DetailMessageDlg(this, ResUtil
                        .getString("ResultDlgTitle"), strMsg, strResultBuffer.toString());

                detailMsg.setOptionType(0);
                detailMsg.setButtons(0, ResUtil.getString("ResultDlgOKButton"), null);
                detailMsg.showMessageDlg();
                detailMsg = null;
            }
        } else {
            // 导入没有成功
            strMsg = ResUtil.getString("ImportFailed");

            if (0 == strResultBuffer.length()) {
                // 错误，但无需显示详细结果
                OptionPane.showErrorDialog(this, strMsg);
            } else {
                // 显示详细结果
                String strExtBufferStr = strExtBuffer.toString().toUpperCase();

                // Compared after toUpperCase, so a lower-case extension from the filter matches as
                // well.
                if ("INI".equals(strExtBufferStr)
                        || "ZIP".equals(strExtBufferStr)) {
                    DetailMessageDlg detailMsg = new DetailMessageDlg(this, ResUtil
                            .getString("ResultDlgTitle"), strMsg, strResultBuffer.toString());

                    detailMsg.setOptionType(0);
                    detailMsg.setButtons(0, ResUtil.getString("ResultDlgOKButton"),
                            null);
                    detailMsg.showMessageDlg();
                } else {
                    // 不可能出现这种情况没有显示详细对话框，出错即可
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgrDlg", // NOI18N
                            "importButton.actionPerformed()", "strExtBuffer is unknow");
                    OptionPane.showErrorDialog(this, strMsg);
                }
            }
        }

        blInImportProcess = false;

        sendCmd = null;
        strMsg = null;
        // Cleared after the dialogs have shown its text; the buffer is local to this call and no
        // later import reads it.
        strResultBuffer.setLength(0);
    }

    /**
     * 释放窗口资源
     */
    @Override
    public void dispose() {
        // Sort state is saved on every close path: the close button, ESC, Enter on the table, and
        // the window closing event all end here. myMgr is used without a null check, so it must
        // have been set by the constructor.
        myMgr.saveSortState();
        super.dispose();
    }

    /**
     * 窗口事件处理
     */
    @Override
    protected void processWindowEvent(WindowEvent e) {
        // Column widths are recomputed on every window event before the event type is examined.
        autoAdjustTableHeaderWidth(officeTable);

        // On first open, modify, delete and export are enabled only when rows exist. With no rows,
        // find is also disabled; with rows, find keeps the state set by jbInit and the search
        // field's document listener.
        if (e.getID() == WindowEvent.WINDOW_OPENED) {
            // 无记录时：修改、删除、导出面板按钮处于灰色状态
            if (0 < officeTable.getRowCount()) {
                btnMod.setEnabled(true);
                btnDel.setEnabled(true);
                exportButton.setEnabled(true);
            } else {
                btnMod.setEnabled(false);
                btnDel.setEnabled(false);
                btnFind.setEnabled(false);
                exportButton.setEnabled(false);
            }
        }

        // On activation, focus goes to the search field when there is data and to btnAdd when the
        // table is empty, matching the table's empty-table TAB handling.
        if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
            // 窗口激活时设置焦点：有记录时在搜索框，否则在增加按钮
            if (0 < officeTable.getRowCount()) {
                searchTextField.requestFocus();
            } else {
                btnAdd.requestFocus();
            }
        }

        // Closing disposes the dialog only when neither an import nor an export is in progress;
        // otherwise the request is dropped and the default close operation is set to do nothing.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            // 不在导入导出过程中时直接关闭窗口，否则忽略关闭操作
            if (!blInExportProcess && !blInImportProcess) {
                setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                dispose();
            } else {
                setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            }
        }
    }

    /**
     * 调整表格显示
     * 
     * @param table 需要调整的表格
     */
    private void autoAdjustTableHeaderWidth(JTable table) {
        // Three known columns, matched by their localized names, get fixed widths of 80, 98 and 80
        // pixels. Any other column gets its header text width plus 30 pixels of padding, measured
        // with the table font: a header 50 pixels wide becomes 80.
        FontMetrics fm = table.getFontMetrics(table.getFont());
        int iColCount = table.getColumnModel().getColumnCount();
        int width;
        String strColName;

        for (int i = 0; i < iColCount; i++) {
            strColName = table.getColumnName(i);

            if (ResUtil.getString("Office").equals(strColName)) {
                table.getColumnModel().getColumn(i).setPreferredWidth(80);
            } else if (ResUtil.getString("BAM_IP_Address").equals(strColName)) {
                table.getColumnModel().getColumn(i).setPreferredWidth(98);
            } else if (ResUtil.getString("NE_TYPE").equals(strColName)) {
                table.getColumnModel().getColumn(i).setPreferredWidth(80);
            } else {
                width = fm.stringWidth(strColName) + 30;
                table.getColumnModel().getColumn(i).setPreferredWidth(width);
            }
        }
    }

    /**
     * Builds GUI elements, sets their state.
     */
    private void jbInit() {
        // set size of Dialog
        this.setSize(575, 260);
        this.setResizable(false);
        // Called after setSize so that centering uses the final fixed 575 by 260 size.
        ScreenToolKit.centerLocateToScreen(this);
        border1 = BorderFactory.createEmptyBorder(12, 12, 12, 12);

        // Build searchPanel
        JPanel searchPanel = new JPanel();
        searchPanel.setLayout(new GridBagLayout());
        searchTextField.setMinimumSize(new Dimension(90, 21));
        searchTextField.setPreferredSize(new Dimension(90, 21));
        searchTextField.setMaximumSize(new Dimension(90, 21));
        btnFind.setPreferredSize(new Dimension(80, 21));
        // Find starts disabled; the document listener below enables it once text is typed.
        btnFind.setEnabled(false);
        searchPanel.add(searchLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(12, 0, 0, 12), 0, 0));
        searchPanel.add(searchTextField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(12, 0, 0, 12), 0, 0));
        searchPanel.add(btnFind, new GridBagConstraints(2, 0, 1, 1, 0.0, 1.0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(12, 0, 0, 0), 0, 0));

        // Build Main Panel, panLeft, panRight
        mainPanel.setLayout(borderLayout1);
        panLeft.setBorder(border1);
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        panLeft.add(searchPanel, BorderLayout.SOUTH);
        panLeft.add(tabScrollPanel, BorderLayout.CENTER);
        mainPanel.add(panLeft, BorderLayout.CENTER);
        mainPanel.add(panRight, BorderLayout.EAST);

        // Build Component of panLeft
        // Table
        officeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // The table sits in a panel rather than directly in the viewport, so JTable does not
        // install its own header in the scroll pane; the header is therefore put into a separate
        // column-header viewport below.
        JPanel officeTablePanel = new JPanel();
        officeTablePanel.setLayout(new BorderLayout());
        officeTablePanel.add(officeTable, BorderLayout.CENTER);

        tabScrollPanel.setViewportView(officeTablePanel);

        JViewport headerPort = new JViewport();
        headerPort.add(officeTable.getTableHeader());
        tabScrollPanel.setColumnHeader(headerPort);
        tabScrollPanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // Button of panRight
        btnAdd.setPreferredSize(new Dimension(80, 21));
        btnMod.setPreferredSize(new Dimension(80, 21));
        btnDel.setPreferredSize(new Dimension(80, 21));
        btnClose.setPreferredSize(new Dimension(80, 21));
        importButton.setPreferredSize(new Dimension(80, 21));
        exportButton.setPreferredSize(new Dimension(80, 21));

        panRight.setLayout(gridBagLayout1);
        panRight.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(12, 0, 0, 12), 0, 0));
        panRight.add(Box.createVerticalStrut(5));
        panRight.add(btnMod, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 12), 0, 0));
        panRight.add(Box.createVerticalStrut(5));
        panRight.add(btnDel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 12), 0, 0));
        panRight.add(importButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 12), 0, 0));
        // Only this row has vertical weight 1.0, so it takes up the extra height and btnClose,
        // anchored SOUTH in row 6, sits at the bottom of the panel.
        panRight.add(exportButton, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 12), 0, 0));

        // add five pixels vertical strut
        panRight.add(Box.createVerticalStrut(5));
        panRight.add(btnClose, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 12, 12), 0, 0));

        // Any insertion enables find; a removal disables it only when the field becomes empty.
        // Attribute changes do nothing.
        searchTextField.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent e) {
            }

            public void insertUpdate(DocumentEvent e) {
                btnFind.setEnabled(true);
            }

            public void removeUpdate(DocumentEvent e) {
                if (null == searchTextField.getText() || "".equals(searchTextField.getText())) {
                    // 按钮置灰
                    btnFind.setEnabled(false);
                }
            }
        });

        // 注册键盘事件
        InputMap imap = mainPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        // These bindings are on the main panel with WHEN_IN_FOCUSED_WINDOW, so they fire wherever
        // focus is inside the dialog unless the focused component handles the key first.
        ActionMap amap = mainPanel.getActionMap();

        // 在主面板注册 ESC 关闭窗口
        imap.put(KeyStroke.getKeyStroke(ESCAPE_KEY), ESCAPE_KEY);
        amap.put(ESCAPE_KEY, new AbstractAction() {
            public void actionPerformed(ActionEvent actionEvent) {
                cancelAction(actionEvent);
            }
        });

        // 在主面板注册回车键，使得焦点在搜索框时能触发搜索动作
        imap.put(KeyStroke.getKeyStroke(ENTER_KEY), ENTER_KEY);
        // Enter in the search field runs a search only while find is enabled; Enter anywhere else
        // that reaches this binding closes the dialog.
        amap.put(ENTER_KEY, new AbstractAction() {
            public void actionPerformed(ActionEvent actionEvent) {
                // 查找
                if (searchTextField.isFocusOwner()) {
                    if ((null != btnFind) && (btnFind.isEnabled())) {
                        findActionPerformed();
                    }
                } else {
                    cancelAction(actionEvent);
                }
            }
        });

        // 在表格注册 ESC 、ENTER 关闭窗口
        imap = officeTable.getInputMap(JComponent.WHEN_FOCUSED);
        // WHEN_FOCUSED bindings on the table are checked before its ancestor bindings, so Enter no
        // longer moves to the next row; Enter and ESC on the focused table both close the dialog.
        amap = officeTable.getActionMap();

        // 在表格注册 ESC 关闭窗口
        imap.put(KeyStroke.getKeyStroke(ESCAPE_KEY), ESCAPE_KEY);
        amap.put(ESCAPE_KEY, new AbstractAction() {
            public void actionPerformed(ActionEvent actionEvent) {
                if (officeTable.isFocusOwner()) {
                    cancelAction(actionEvent);
                }
            }
        });

        // 在表格注册 回车键关闭窗口
        imap.put(KeyStroke.getKeyStroke(ENTER_KEY), ENTER_KEY);
        amap.put(ENTER_KEY, new AbstractAction() {
            public void actionPerformed(ActionEvent actionEvent) {
                if (officeTable.isFocusOwner()) {
                    cancelAction(actionEvent);
                }
            }
        });
    }

    /**
     * The event is ignored; every path that cancels ends in dispose.
     */
    private void cancelAction(ActionEvent actionEvent) {
        dispose();
    }

    /**
     * 事件监听处理
     * 
     * @param e 按钮事件
     */
    private void this_actionPerformed(ActionEvent e) {
        // Dispatches by comparing the source with each button; the first match handles the event
        // and returns, and any other source is ignored. Add, delete and modify are handled
        // entirely by the manager's callbacks.
        Object object = e.getSource();

        if (object.equals(btnAdd)) {
            myMgr.addOfficeCB();
            return;
        }

        if (object.equals(btnDel)) {
            myMgr.delOfficeCB();
            return;
        }

        if (object.equals(btnMod)) {
            myMgr.modifyOfficeCB();
            return;
        }

        if (object.equals(btnFind)) {
            findActionPerformed();
            return;
        }

        if (object.equals(btnClose)) {
            dispose();
            return;
        }

        if (object.equals(importButton)) {
            importOfficeProcess();
            return;
        }

        if (object.equals(exportButton)) {
            exportOfficeProcess();
            return;
        }
    }

    /**
     * 重新加载数据（搜索框搜索记录）
     */
    final void renewInstance() {
        // Restores the last searched text and selects all of it, so new typing replaces it while
        // Enter or Find repeats the previous search.
        searchTextField.setText(strSearchHistory);
        searchTextField.selectAll();
    }

    /**
     * Instance field initializers run before the constructor body, so this listener exists by the
     * time the constructor registers it on the buttons.
     */
    private ActionListener _actionListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            this_actionPerformed(e);
        }
    };
}
