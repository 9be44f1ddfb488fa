/*
 * Exports or prints chosen rows of a TableTemplate by turning them into a TablePrintable and
 * handing it to PrintSupportor. Saving first asks for a file path and derives the output type from
 * the path's suffix. Up to 5000 rows are converted and handled in one call on the caller's thread;
 * beyond that a SaveAndPrintTask thread appends rows in chunks of 2000 while a
 * ProgressDialogTemplate shows progress. The task, SaveAndPrintCancelListener and
 * SaveAndPrintCompletion share the package-private running, isSuccess, printable and blockDialog
 * fields to report progress, cancel and clean up.
 */
package com.huawei.iview.templates.table;

import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.print.PrintSupportor;
import com.huawei.iview.templates.print.tools.TablePrintable;
import com.huawei.iview.templates.progressdialog.IStop;
import com.huawei.iview.templates.progressdialog.ProgressDialogTemplate;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooser;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.SaveFileChooser;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Frame;
import java.awt.Window;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

/**
 * Used for tableTemplate saving file and printing file.
 */
public class SaveAndPrintFile {

    /**
     * Conponent <code>ResourceBundle</code> definition *
     */
    private static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.templates.extendedtable.Res");

    /**
     * Recreated on each getFileName call and then read for the chosen filter and path.
     */
    private SaveFileChooser m_oFileChooser = null;

    /**
     * Source of column names and cell values for every export.
     */
    private TableTemplate m_oTable = null;

    /**
     * Title, user name and summary are copied into each TablePrintable; saveFile and printFile
     * turn null arguments into empty strings.
     */
    private String m_szTitle = "";

    private static String Csv_Surfix = ".csv";

    private static String Xls_Surfix = ".xls";

    private static String Txt_Surfix = ".txt";

    /**
     * Path chosen in saveFile; the background task reads it for its file save.
     */
    private String fileName = "";

    private String userName = "";

    private String summary = "";

    /**
     * May be null here; getMainFrame then falls back to the table's window.
     */
    private JFrame mainFrame = FrameworkUtilities.getMainFrame();

    /**
     * Set true when the chunk loop starts; cancel or a failed append clears it, which stops the
     * loop.
     */
    boolean running = false;

    private IStop cancelListener = null;

    /**
     * Output being built; the task clears it when it finishes and the cancel listener marks it
     * over.
     */
    TablePrintable printable;

    /**
     * Set while a background job's progress dialog exists; SaveAndPrintCompletion sets it back to
     * null.
     */
    ProgressDialogTemplate blockDialog = null;

    /**
     * 
     * Row count above which the work runs in the background with a progress dialog.
     */
    private static final int SHOW_DIALOG_THRESHOLD = 5000;

    /**
     * 
     * Row count above which the work runs in the background with a progress dialog.
     */
    private final int showDialogThreshold = SHOW_DIALOG_THRESHOLD;

    /**
     * Result of the background path, returned by saveFile and printFile after the dialog's show
     * call returns.
     */
    boolean isSuccess = true;

    /**
     * java.awt.Frame class, loaded on first use and cached for the ancestor lookup in getFileName.
     */
    static Class frameClass;

    SaveAndPrintFile(TableTemplate iTable) {
        m_oTable = iTable;
    }

    /**
     * Shows a save dialog seeded with the recommended name and returns the chosen path with the
     * selected filter's suffix added, or null when the user does not approve.
     */
    private String getFileName(String iRecommendName) {
        String szFilePath = null;

        m_oFileChooser = new SaveFileChooser(System.getProperty("user.dir")
                + System.getProperty("file.separator"));

        // With the accept-all filter removed, every selectable filter is one of the four
        // FileChooserFilters, so the cast further down holds.
        m_oFileChooser.setAcceptAllFileFilterUsed(false);
        m_oFileChooser.addChoosableFileFilter(FileChooser.TXT_FILECHOOSERFILTER);
        m_oFileChooser.addChoosableFileFilter(FileChooser.HTML_FILECHOOSERFILTER);
        m_oFileChooser.addChoosableFileFilter(FileChooser.CSV_FILECHOOSERFILTER);
        m_oFileChooser.addChoosableFileFilter(FileChooser.XLS_FILECHOOSERFILTER);

        m_oFileChooser.getTextField(m_oFileChooser).setText(iRecommendName);

        // The parent is the main frame if known, else the nearest Frame that contains the table.
        Frame frameOfDialog = mainFrame != null ? mainFrame : (Frame) SwingUtilities
                .getAncestorOfClass(frameClass == null
                        ? (frameClass = SaveAndPrintFile.loadClass("java.awt.Frame"))
                        : frameClass,
                        m_oTable);

        // show dialog
        int returnVal = m_oFileChooser.showSaveDialog(frameOfDialog);

        // if cancel or close the dialog
        if (returnVal != JFileChooser.APPROVE_OPTION) {
            return null;
        }

        // get file name
        szFilePath = m_oFileChooser.getSelectedFile().getPath();

        if (szFilePath != null && szFilePath.length() != 0) {
            // if the file name has not file surfix, then add it
            FileChooserFilter fcFilter = (FileChooserFilter) m_oFileChooser.getFileFilter();
            // The suffix comes from the first entry of the selected filter's list, and the check
            // lowercases the path, so "Report.TXT" gets no second ".txt" when that entry is "txt".
            String szSurfix = ".".concat((String) fcFilter.getAllFilters().get(0));
            if (!szFilePath.toLowerCase().endsWith(szSurfix)) {
                szFilePath = szFilePath.concat(szSurfix);
            }
        }

        return szFilePath;
    }

    /**
     * Must run before the task starts, since the task reads blockDialog to post progress; the
     * dialog's stop hook is the cancel listener.
     */
    private void createBlockDialog(String iPrompt) {
        blockDialog = new ProgressDialogTemplate(getMainFrame(), iPrompt, "", null);
        cancelListener = new SaveAndPrintCancelListener(this);
        blockDialog.setStop(cancelListener);
    }

    /**
     * Save the selected rows to a file chosen by the user. Returns false if no file name was chosen
     * or saving failed.
     */
    public boolean saveFile(String iRecommendName, String iTitle, String iUserName,
            String iSummary, int[] selectedRowsIndex) {
        int selectRowCount = selectedRowsIndex.length;

        fileName = getFileName(iRecommendName);
        if (fileName == null) {
            return false;
        }

        m_szTitle = iTitle == null ? "" : iTitle;
        userName = iUserName == null ? "" : iUserName;
        summary = iSummary == null ? "" : iSummary;

        // Example: 5000 rows are saved in one call here, while 5001 rows go through the background
        // task in chunks of 2000, 2000 and 1001.
        if (selectRowCount <= showDialogThreshold) {
            String[] m_szColumnNames = getColumnNames();
            Vector pages = getTablePartData(selectedRowsIndex, 0, selectedRowsIndex.length);
            printable = new TablePrintable(m_szTitle, userName, summary,
                    m_szColumnNames, pages, selectRowCount, true);
            // Returns PrintSupportor's result directly; isSuccess is not touched on this path.
            return PrintSupportor.saveToFileNoCheck(getMainFrame(),fileName,
                    printable, getFileType(fileName));
        } else {
            createBlockDialog(res.getString("Saving"));
            // The task starts before show so it runs while the dialog is displayed; isSuccess is
            // read once show returns.
            new SaveAndPrintTask(this, selectedRowsIndex, true).start();
            ScreenToolKit.centerLocateToScreen(blockDialog);
            blockDialog.show();
            return isSuccess;
        }
    }

    /**
     * Print the selected rows. Returns false if printing was not started or failed.
     */
    public boolean printFile(String iTitle, String iUserName, String iSummary,
            int[] selectedRowsIndex) {
        int selectRowCount = selectedRowsIndex.length;

        m_szTitle = iTitle == null ? "" : iTitle;
        userName = iUserName == null ? "" : iUserName;
        summary = iSummary == null ? "" : iSummary;

        String[] m_szColumnNames = getColumnNames();
        Vector pages = null;
        if (selectRowCount <= showDialogThreshold) {
            pages = getTablePartData(selectedRowsIndex, 0, selectedRowsIndex.length);
            printable = new TablePrintable(m_szTitle, userName, summary,
                    m_szColumnNames, pages, selectRowCount, false);

            return PrintSupportor.print(getMainFrame(), printable, printable.getPageCount());
        } else {
            // The printable starts with no rows (pages is still null here), and the print request
            // is made before any rows exist; the task appends them afterwards.
            printable = new TablePrintable(m_szTitle, userName, summary,
                    m_szColumnNames, pages, selectRowCount, false);

            // The dialog is created and the task started only when print returns true; otherwise
            // false is returned with nothing appended.
            if (PrintSupportor.print(getMainFrame(), printable, printable.getPageCount())){
                createBlockDialog(res.getString("Printing"));
                new SaveAndPrintTask(this, selectedRowsIndex, false).start();
                ScreenToolKit.centerLocateToScreen(blockDialog);
                blockDialog.show();
                return isSuccess;
            }else{
                return false;
            }

        }
    }//end printFile

    /**
     * Names are taken for column indexes 0 to getColumnCount()-1 in order.
     */
    public String[] getColumnNames() {
        String[] m_szColumnNames = new String[m_oTable.getColumnCount()];
        for (int i = 0; i < m_szColumnNames.length; i++) {
            m_szColumnNames[i] = m_oTable.getColumnName(i);
        }
        return m_szColumnNames;
    }

    /**
     * Builds one Vector per row for positions fromIndex to fromIndex+size-1 of selectedRowsIndex,
     * each holding every column's text, with null cells becoming two spaces; for example fromIndex
     * 2000 and size 2000 read selectedRowsIndex[2000..3999].
     */
    private Vector getTablePartData(int[] selectedRowsIndex, int fromIndex, int size) {
        Vector pages = new Vector();
        Vector page = null;
        for (int i = fromIndex; i < fromIndex + size; i++) {
            page = new Vector();
            TableColumnModel tcm = m_oTable.getColumnModel();
            int tabColumns = tcm.getColumnCount();
            for (int j = 0; j < tabColumns; j++) {
                Object value = m_oTable.getValueAt(selectedRowsIndex[i], j);
                page.add(value == null ? "  " : value.toString());
            }
            pages.add(page);
        }
        return pages;
    }

    /**
     * Suffixes are matched case-sensitively; any path not ending in .txt, .csv or .xls is treated
     * as html.
     */
    private String getFileType(String iFilePath) {
        String szType;

        if (iFilePath.endsWith(Txt_Surfix)) {
            // for text file
            szType = "txt";
        } else if (iFilePath.endsWith(Csv_Surfix)) {
            // for csv file
            szType = "csv";
        } else if (iFilePath.endsWith(Xls_Surfix)) {
            // for xls file
            szType = "xls";
        } else {
            // for Html file
            szType = "html";
        }
        return szType;
    }

    /**
     * set the file title in the task bar
     */
    public void setTitle(String iTitle) {
        if (iTitle != null) {
            m_szTitle = iTitle;
        }
    }

    /**
     * get the JFrame of the main frame
     * 
     * @return the main frame (JFrame type)
     */
    public JFrame getMainFrame() {
        // Falls back to the table's window and caches it; stays null while the table has no JFrame
        // window.
        if (mainFrame == null) {
            Window window = SwingUtilities.windowForComponent(m_oTable);
            if (window instanceof JFrame) {
                mainFrame = (JFrame) window;
            }
        }
        return mainFrame;
    }//end of getMainFrame

    /**
     * set the mainFrame from outside
     * 
     * @param mainFrame
     *            mainFrame
     */
    public void setMainFrame(JFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    /**
     * Turns a ClassNotFoundException into NoClassDefFoundError, so callers need no
     * checked-exception handling.
     */
    static Class loadClass(String classname) {
        try {
            return Class.forName(classname);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Background job for more than 5000 rows; flag true saves to fileName, and false appends to
     * the printable that printFile already created.
     */
    static class SaveAndPrintTask extends Thread {
        private static final int ONCE_SAVE_SIZE = 2000;

        private final int onceSaveSize = ONCE_SAVE_SIZE;

        private int[] rows = null;

        private boolean flag = true;

        final SaveAndPrintFile owner;

        public SaveAndPrintTask(SaveAndPrintFile iOwner, int[] selectedRowsIndex,
                boolean flag) {
            owner = iOwner;
            rows = selectedRowsIndex;
            this.flag = flag;
        }

        public void run() {
            Vector pages = new Vector();
            String[] m_szColumnNames = owner.getColumnNames();
            int tabRows = 0;
            tabRows = rows.length;
            boolean simpleflag = true;
            // For a save, an empty printable is created and saved first and the rows arrive later
            // through append; for a print, owner.printable was already set by printFile.
            if (flag) {
                owner.printable = new TablePrintable(owner.m_szTitle, owner.userName,
                        owner.summary, m_szColumnNames, pages, tabRows, flag);
                simpleflag = PrintSupportor.saveToFileNoCheck(owner.getMainFrame(), owner.fileName,
                        owner.printable, owner.getFileType(owner.fileName));
            }
            if (simpleflag) {
                if (owner.blockDialog != null) {
                    // Progress bar setup is posted to the event thread with a range of 0 to the
                    // number of selected rows; blockDialog is checked again there because
                    // completion may have cleared it.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (owner.blockDialog != null) {
                                owner.blockDialog.getProgressBar().setStringPainted(true);
                                owner.blockDialog.getProgressBar().setMinimum(0);
                                owner.blockDialog.getProgressBar().setMaximum(rows.length);
                                owner.blockDialog.setCurrentValue(0);
                            }
                        }
                    });
                }
                owner.running = true;
                owner.isSuccess = true;
                // append the rows in chunks until done, cancelled or failed
                for (int i = 0; i < rows.length && owner.running && !owner.printable.isOver();) {
                    Vector page = owner.getTablePartData(rows, i, Math.min(onceSaveSize, rows.length - i));
                    try {
                        owner.printable.append(page, true);
                        i += onceSaveSize;
                        if (owner.blockDialog != null) {
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    if (owner.blockDialog != null) {
                                        // Each increment equals the row count of the chunk just
                                        // appended, so the bar ends at rows.length.
                                        owner.blockDialog.incrementValue(page.size());
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // A failed append ends the loop and marks the printable over.
                        DebugTracer.trace(e);
                        owner.running = false;
                        owner.isSuccess = false;
                        owner.printable.setDataOver(true);
                    }
                }
            } else {
                // The initial save failed, so no rows are appended.
                owner.isSuccess = false;
            }
            // Cleanup is always scheduled on the event thread, and printable is cleared on this
            // thread right after.
            SwingUtilities.invokeLater(new SaveAndPrintCompletion(this));
            owner.printable = null;
        }
    }
}
