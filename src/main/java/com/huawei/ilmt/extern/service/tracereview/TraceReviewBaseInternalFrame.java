/*
 * Base internal window for reviewing trace messages read through a TMFReader. The constructor
 * takes the title, an optional user status panel, the message rows, the office name and the column
 * names from the reader. All save overloads end in saveAll or saveSeletedMessage(table, indexes),
 * which share one lazily built TrcSaveTools and point it at the default TMF path. Explain
 * overloads turn a table row into a zero-based reader message index via the 1-based number in
 * column 0 and ask the reader to decode that message into a map. messageTable starts null and is
 * not assigned in this class, so the overloads without a table argument depend on a subclass
 * setting it.
 */
package com.huawei.ilmt.extern.service.tracereview;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceMsgProcessable;
import com.huawei.ilmt.service.tracereview.MessageResources;
import com.huawei.ilmt.service.tracereview.TraceReviewMergeInternalFrame;
import com.huawei.ilmt.service.tracereview.TraceReviewModule;
import com.huawei.ilmt.service.tracereview.TraceReviewPropertyDlg;
import com.huawei.ilmt.service.tracereview.TrcSaveTools;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.SaveFileChooser;
import com.huawei.iview.util.ScreenToolKit;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * TraceReviewBaseInternalFrame
 */
public class TraceReviewBaseInternalFrame extends InternalFrame {

    /**
     * Status Panel
     */
    protected JPanel userStatusPanel = null;
    //import tool instance
    /**
     * TMFReader
     */
    protected TMFReader tMFReader = null;
    /**
     * Store the logic object,it's type is TraceReviewModule
     */
    protected TraceReviewModule moduleManager = null;
    /**
     * User interface
     */
    protected ExtendedTable messageTable = null;
    /**
     * Save message
     */
    protected TrcSaveTools saveFashion = null;
    /**
     * MessageResources instance
     */
    protected MessageResources message = MessageResources.getInstance();
    /**
     * FileChooserFilter
     */
    protected FileChooserFilter[] fileFilter = {
        new FileChooserFilter("txt", message.getString("SAVE.TXT.FILE")),
        new FileChooserFilter("tmf", message.getString("SAVE.TMF.FILE"))
    };
    /**
     * office name
     */
    protected String strOfficeName = null;
    /**
     * file chooser
     */
    SaveFileChooser chooser = new SaveFileChooser();
    /**
     * file chooser
     */
    FileChooserDecorator decorator = new FileChooserDecorator(chooser, "TraceReviewModule");
    /**
     * Menu item resource bundle for the Popup Menu.
     */

    protected LmtResourceBundle resourceBundle;

    /**
     * Menu item resource bundle for the explainTextFrame.
     */
    protected LmtResourceBundle resourceBundleTitle;
    

    /**
     * Store messages
     */
    protected Vector TrcDataList = null;
    /**
     * Message table title
     */
    protected Vector columnNames = null;
    
    /**
     * Not assigned in this class; getTrcReviewAdaptor returns whatever value it currently holds,
     * which is null until something sets it.
     */
    protected static String adaptorVersionPath = null;

    /**
     * Resource bundle base names joined with the platform separator, for example
     * "tracereview/tracereviewpopupres" on Unix and "tracereview\tracereviewpopupres" on Windows.
     */
    private static final String PATH_POPUP_RES = new StringBuffer().append("tracereview").append(File.separatorChar).append("tracereviewpopupres").toString();
    private static final String PATH_EXPLAINTEXTSAVE_RES = new StringBuffer().append("ilmtcommon").append(File.separatorChar).append("explaintextsaveres").toString();
    private static final String PATH_PROPERTY_RES = new StringBuffer().append("tracereview").append(File.separatorChar).append("tracereviewpropertyres").toString();

    /**
     * Constructor
     * @param	moduleManager
     *			Global service object
     * @param	tMFReader
     *			TMF Read Interface
     */
    public TraceReviewBaseInternalFrame(final TraceReviewModule moduleManager, TMFReader tMFReader) {
        // Null arguments are only logged here. A null tMFReader still throws NullPointerException
        // at setTitle below, because the constructor goes on and uses it.
        if (null == moduleManager) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewBaseInternalFrame",
                    "public TraceReviewBaseInternalFrame(final TraceReviewModule moduleManager,TMFReader tMFReader)",
                    "The parameter of moduleManager is null!");
        }
        if (null == tMFReader) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewBaseInternalFrame",
                    "public TraceReviewBaseInternalFrame(final TraceReviewModule moduleManager,TMFReader tMFReader)",
                    "The parameter of tMFReader is null!");
        }
        this.moduleManager = moduleManager;
        this.tMFReader = tMFReader;
        // The window title is the reader's multi-file name, so it is set before any row check and
        // stays set even if the constructor returns early.
        setTitle(tMFReader.getMutiFileName());

        // Only user-trace readers get a status panel. The reader builds the panel and gets it back
        // cast to TraceMsgProcessable; that cast throws ClassCastException if the panel does not
        // implement the interface.
        if (tMFReader.isUserTraceType()) {
            userStatusPanel = tMFReader.creatuserStatusPanel();
            tMFReader.setUserStatusPanel((TraceMsgProcessable) userStatusPanel);
        }

        // The rows are kept as the reader's own Vector; getExplainMsg uses this list when the
        // merge-explain mode is on.
        TrcDataList = this.tMFReader.getTraceData();
        // With no rows the constructor returns early, leaving strOfficeName and columnNames null,
        // so getColumnNames then returns null.
        if ((null == TrcDataList) || (0 == TrcDataList.size())) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "[Trace] -- TraceReviewBaseInternalFrame",
                    "public TraceReviewBaseInternalFrame(final TraceReviewModule moduleManager,TMFReader tMFReader)",
                    "TrcDataList == null" + " || TrcDataList.size() == 0");
            return;
        }

        // "onam" is the office name block of the TMF header
        byte[] btsOfficeName = tMFReader.traceReviewTool.getBlockContent("onam");
        // The block is read through the reader's shared traceReviewTool rather than the reader's
        // own getBlockContent. The bytes are decoded with the platform default charset.
        if (null != btsOfficeName) {
            strOfficeName = new String(btsOfficeName);
        }
        // The name can only be null here when the block was missing; that case is just warned
        // about and the frame keeps working.
        if (null == strOfficeName) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "[Trace] -- TraceReviewBaseInternalFrame",
                    "public TraceReviewBaseInternalFrame(final TraceReviewModule moduleManager,TMFReader tMFReader)",
                    "<init> TraceReviewBaseInternalFrame: getBlockContent(TMFHeader.OFFICE_NAME) is null.");
        }

        // Column names are taken only once rows are known to exist.
        columnNames = this.tMFReader.getColumnNames();
    }

    /**
     * Save All Message.
     */
    public void saveAllMessage() {
        // Uses the frame's own messageTable with null indexes; saveAll logs the null and passes it
        // on to the saver.
        saveAllMessage(messageTable, null);
    }

    /**
     * Save All Message.
     * @param indexesInTMFFile
     *            int[]
     */
    protected void saveAllMessage(int[] indexesInTMFFile) {
        // A null array is logged but still forwarded unchanged.
        if (null == indexesInTMFFile) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewBaseInternalFrame",
                    "protected void saveAllMessage(int[] indexesInTMFFile)",
                    "The parameter of indexesInTMFFile is null!");
        }
        saveAllMessage(messageTable, indexesInTMFFile);
    }

    /**
     * Save All Message.
     * @param messageTable
     *            ExtendedTable
     */
    protected void saveAllMessage(ExtendedTable messageTable) {
        if (null == messageTable) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewBaseInternalFrame",
                    "protected void saveAllMessage(ExtendedTable messageTable)",
                    "The parameter of messageTable is null!");
        }
        // A null table is logged but still forwarded; if no saver exists yet, it is built around
        // that null table.
        saveAllMessage(messageTable, null);
    }
    

    /**
     * Save All Message.
     * @param messageTable
     *            ExtendedTable
     * @param indexesInTMFFile
     *            int[]
     */
    protected void saveAllMessage(ExtendedTable messageTable, int[] indexesInTMFFile) {
        // Every saveAllMessage overload ends here with blOnlyTMFFilter set to false.
        saveAll(messageTable, indexesInTMFFile, false);
    }

    /**
     * Save All Message.
     * @param messageTable
     *            ExtendedTable
     * @param indexesInTMFFile
     *            int[]
     * @param blOnlyTMFFilter 
     *            boolean
     */
    public boolean saveAll(ExtendedTable messageTable, int[] indexesInTMFFile, boolean blOnlyTMFFilter) {
        if (null == messageTable) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewBaseInternalFrame",
                    "protected void saveAllMessage(ExtendedTable messageTable,int[] indexesInTMFFile)",
                    "The parameter of messageTable is null!");
        }
        if (null == indexesInTMFFile) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewBaseInternalFrame",
                    "protected void saveAllMessage(ExtendedTable messageTable,int[] indexesInTMFFile)",
                    "The parameter of indexesInTMFFile is null!");
        }
        
        // The saver is built once and then shared with saveSeletedMessage. It is constructed with
        // the table from whichever save call runs first; later calls with a different messageTable
        // argument do not rebuild it.
        if (null == saveFashion) {
            saveFashion = new TrcSaveTools(moduleManager, messageTable, tMFReader);
            saveFashion.setReportTitle("");
            saveFashion.setReportUserName("");
            saveFashion.setFileType(fileFilter);
        }
        // Recomputed on every call rather than cached, so the default name follows the current TMF
        // path. For example, a path "/data/tmf" gives a custom path "/data/tmf/" and a default
        // file name of "/data/tmf/" followed by the reader's default file name.
        String strDefaultPath = new StringBuffer().append(TraceReviewModule.getDefaultTMFPath(decorator, "TraceReviewModule")).append(
                File.separatorChar).toString();
        saveFashion.setDefaultSaveFilename(new StringBuffer().append(strDefaultPath).append(tMFReader.getDefaultFileName()).toString());
        saveFashion.setCustomPath(strDefaultPath);
        // Passes true as the first flag and returns the saver's result. The selected-message path
        // instead calls saveAs with false and returns nothing.
        return saveFashion.save(true, indexesInTMFFile, blOnlyTMFFilter);
    }

    /**
     * Save Seleted Message
     * @param messageTable
     *            ExtendedTable
     */
    protected void saveSeletedMessage(ExtendedTable messageTable) {
        if (null == messageTable) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewBaseInternalFrame",
                    "protected void saveSeletedMessage(ExtendedTable messageTable)",
                    "The parameter of messageTable is null!");
        }
        // Forwards null indexes even when called with a real table.
        saveSeletedMessage(messageTable, null);
    }

    /**
     * Save Seleted Message
     */
    protected void saveSeletedMessage() {
        // Uses the frame's own messageTable, which may still be null if a subclass never set it.
        saveSeletedMessage(messageTable, null);
    }

    /**
     * Save Seleted Message
     * @param indexesInTMFFile
     *            int[]
     */
    protected void saveSeletedMessage(int[] indexesInTMFFile) {
        if (null == indexesInTMFFile) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewBaseInternalFrame",
                    "protected void saveSeletedMessage(int[] indexesInTMFFile)",
                    "The parameter of indexesInTMFFile is null!");
        }
        saveSeletedMessage(messageTable, indexesInTMFFile);
    }

    /**
     * Save Seleted Message
     * @param messageTable
     *            ExtendedTable
     * @param indexesInTMFFile
     *            int[]
     */
    protected void saveSeletedMessage(ExtendedTable messageTable, int[] indexesInTMFFile) {
        if (null == messageTable) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewBaseInternalFrame",
                    "protected void saveSeletedMessage(ExtendedTable messageTable,int[] indexesInTMFFile)",
                    "The parameter of messageTable is null!");
        }
        if (null == indexesInTMFFile) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewBaseInternalFrame",
                    "protected void saveSeletedMessage(ExtendedTable messageTable,int[] indexesInTMFFile)",
                    "The parameter of indexesInTMFFile is null!");
        }
        // Same lazy creation as in saveAll; whichever of the two runs first builds the shared
        // instance.
        if (null == saveFashion) {
            saveFashion = new TrcSaveTools(moduleManager, messageTable, tMFReader);
            saveFashion.setReportTitle("");
            saveFashion.setReportUserName("");
            saveFashion.setFileType(fileFilter);
        }
        String strDefaultPath = new StringBuffer().append(TraceReviewModule.getDefaultTMFPath(decorator, "TraceReviewModule")).append(
                File.separatorChar).toString();
        saveFashion.setDefaultSaveFilename(new StringBuffer().append(strDefaultPath).append(tMFReader.getDefaultFileName()).toString());
        saveFashion.setCustomPath(strDefaultPath);
        // The outcome of saveAs is not reported to the caller.
        saveFashion.saveAs(false, indexesInTMFFile);
    }
    

    /**
     * @param messageTable
     *            ExtendedTable
     * @return HashMap
     */
    protected HashMap getExplainMsg(ExtendedTable messageTable) {
        if (null == messageTable) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewBaseInternalFrame",
                    "protected HashMap getExplainMsg(ExtendedTable messageTable)",
                    "The parameter of messageTable is null!");
        }
        // The capacity of 5 is only an initial HashMap size; the reader may add more entries. A
        // null messageTable is logged above but throws NullPointerException at getSelectedRow.
        int INIT_CAPACITY = 5;
        int tableIndex = messageTable.getSelectedRow();
        HashMap detailParameter = new HashMap(INIT_CAPACITY);
        // getSelectedRow gives -1 when nothing is selected, so the caller gets an empty map.
        if (0 > tableIndex) {
            return detailParameter;
        }
        // Column 0 holds a 1-based message number, so a value of 7 gives reader index 6. A
        // non-Integer in that column throws ClassCastException.
        int iExplain = ((Integer) messageTable.getModel().getValueAt(tableIndex, 0)).intValue() - 1;

        // On failure the partly filled map is cleared, so callers see the same empty map as with
        // no selection.
        if (!tMFReader.getDetailParseBinMsg(iExplain, detailParameter)) {
            detailParameter.clear();
            return detailParameter;
        }
        return detailParameter;
    }
    

    /**
     * @param messageTable
     *            ExtendedTable
     * @param tableSN
     *            int
     * @return HashMap
     */
    protected HashMap getExplainMsg(ExtendedTable messageTable, int tableSN) {
        if (null == messageTable) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewBaseInternalFrame",
                    "protected HashMap getExplainMsg(ExtendedTable messageTable)",
                    "The parameter of messageTable is null!");
        }
        int INIT_CAPACITY = 5;
        HashMap detailParameter = new HashMap(INIT_CAPACITY);
        // Only negative values are rejected here; there is no upper bound check before the row
        // lookup.
        if (0 > tableSN) {
            return detailParameter;
        }
        int iExplain = 0;
        
        // In merge-explain mode tableSN indexes TrcDataList, and the number comes from the first
        // element of that row. Otherwise tableSN is a row of the table model, read from column 0.
        if (TraceReviewMergeInternalFrame.isMergeFrameMsgExplain()) {
            iExplain = ((Integer) ((Vector) TrcDataList.get(tableSN)).get(0)).intValue() - 1;
        } else {
            iExplain = ((Integer) messageTable.getModel().getValueAt(tableSN, 0)).intValue() - 1;
        }
      

        // A failed decode clears the map, matching the single-argument overload.
        if (!tMFReader.getDetailParseBinMsg(iExplain, detailParameter)) {
            detailParameter.clear();
            return detailParameter;
        }
        return detailParameter;
    }

    /**
     * @param tableSN
     *            int
     * @return HashMap
     */
    protected HashMap getExplainMsg(int tableSN) {
        return getExplainMsg(messageTable, tableSN);
    }

    /**
     * @return HashMap
     */
    protected HashMap getExplainMsg() {
        return getExplainMsg(messageTable);
    }

    /**
     * properties of trace review.
     */
    protected void showTraceReviewProperty() {
        // The dialog title comes from the property bundle, which is looked up again on every call;
        // the dialog is centred before being shown.
        TraceReviewPropertyDlg propertyDlg = new TraceReviewPropertyDlg(FrameworkUtilities.getMainFrame(), getLmtResBundleProperty().getString(
                "property"), tMFReader);
        ScreenToolKit.centerLocateToScreen(propertyDlg);
        propertyDlg.show();
    }

    /**
     * Get Pop-up menu Info.
     * @return LmtResourceBundle
     */
    protected LmtResourceBundle getLmtResBundle() {
        // Loaded on first use and cached in the field for later calls.
        if (null == resourceBundle) {
            resourceBundle = LmtResourceBundle.getLmtResBundle(PATH_POPUP_RES);
        }
        return resourceBundle;
    }

    /**
     * Get Pop-up menu Title Info.
     * @return LmtResourceBundle
     */
    protected LmtResourceBundle getLmtResBundleTitle() {
        // Lazily cached like the popup bundle, but loaded from the explain-text save resources.
        if (null == resourceBundleTitle) {
            resourceBundleTitle = LmtResourceBundle.getLmtResBundle(PATH_EXPLAINTEXTSAVE_RES);
        }
        return resourceBundleTitle;
    }

    
    /**
     * Not cached: each call looks up the bundle again.
     */
    protected LmtResourceBundle getLmtResBundleProperty() {
    	return LmtResourceBundle.getLmtResBundle(PATH_PROPERTY_RES);
    }
    
    
    /**
     * get the traceReview title.
     *
     * @return Vector title.
     */
    public Vector getColumnNames() {
        return columnNames;
    }

    /**
     * Return the process errInfo is.
     *
     * @return String
     */
    public String getErrorInfo() {
        // Delegates straight to the reader, so it reflects the reader's latest error.
        return tMFReader.getErrorInfo();
    }

    /**
     * get the use of trace name.
     *
     * @return String
     */
    public static String getTrcReviewAdaptor() {
        // Static, so every frame sees the same value.
        return adaptorVersionPath;
    }

    /**
     * @return boolean
     */
    public boolean preProcess() {
        // Always true in this class; subclasses can override it to block processing.
        return true;
    }

    /**
     * restore After Cmp Status.
     */
    public void restoreBeforeCmpStatus() {

    }

    public ExtendedTable getMessageTable() {
        return messageTable;
    }


    /**
     * @param iSelectRowIndex
     *            int
     * @param bShowAdaptorDlg
     *            boolean
     * @return HashMap
     */
    public HashMap getExplainMsg(int iSelectRowIndex, boolean bShowAdaptorDlg) {
    	
        // Unlike the other explain overloads, an out-of-range row returns null rather than an
        // empty map. The upper bound is checked against messageTable's row count, so messageTable
        // must be set first.
        if (0 > iSelectRowIndex || iSelectRowIndex >= messageTable.getRowCount()) {
            return null;
        }
        int INIT_CAPACITY = 5;
        HashMap detailParameter = new HashMap(INIT_CAPACITY);

        // The reader receives these entries in the map it fills: "isNotShowFrame" only when no
        // dialog is wanted, and "needAdapterExplain" always, with an empty string as its value.
        if (!bShowAdaptorDlg) {
            detailParameter.put("isNotShowFrame", Boolean.TRUE);
        }

        detailParameter.put("needAdapterExplain", "");
        int iExplain = ((Integer) messageTable.getModel().getValueAt(iSelectRowIndex, 0)).intValue() - 1;
        // On failure the map is cleared, which also removes the two request entries added above.
        if (!tMFReader.getDetailParseBinMsg(iExplain, detailParameter)) {
            detailParameter.clear();
            return detailParameter;
        }
        return detailParameter;
    }
    
    /**
     * A single static lock is shared by every instance of this class and its subclasses. getLock
     * hands it out for callers to synchronize on; nothing in this class locks on it.
     */
    private static Object lock = new Object();
    public Object getLock(){
    	return lock;
    }
}
