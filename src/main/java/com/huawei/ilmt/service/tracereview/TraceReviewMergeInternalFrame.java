/*
 * Builds one sortable table that merges the rows of several trace files already open in their own
 * frames. For each file a TMFReader is opened, and when the file's frame is registered in
 * TraceReviewModule.OpenFileMap, every row of its message table is copied into the merged model.
 * Cells are placed by column name, and each row gets the file key and the source row color at the
 * end. The merged table is sorted by timestamp and colors rows by their source file. A popup
 * offers column filter, undo filter and find. Selecting a row finds the same row in the source
 * frame and brings that frame forward; Enter, double click and previous/next navigation open the
 * explanation through the source frame, while the static isMergeFrameMsgExplain flag is held true.
 * initUniteFileFrame must succeed before initFilterInfo and createPopMenu run, because both read
 * uniteFileTable.
 */
package com.huawei.ilmt.service.tracereview;

import com.huawei.ilmt.common.util.trace.msgexplain.ExplainManager;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.trace.msgexplain.AbstractExplainManager;
import com.huawei.ilmt.extern.service.trace.traceinterface.OpenOtherTrcMessage;
import com.huawei.ilmt.extern.service.tracereview.TMFReader;
import com.huawei.ilmt.extern.service.tracereview.TraceDropTarget;
import com.huawei.ilmt.extern.service.tracereview.TraceReviewBaseInternalFrame;
import com.huawei.ilmt.service.trace.traceui.MsgDialogUtil;
import com.huawei.ilmt.service.trace.traceui.TraceRes;
import com.huawei.ilmt.service.tracereview.search.SearchDlg;
import com.huawei.ilmt.service.tracereview.tracefilter.FilterController;
import com.huawei.ilmt.service.tracereview.tracefilter.TraceReviewAgent;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.templates.extendedtable.SortableTableModel;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * 
 * This is the internal frame in traceReviewFrame.
 * 
 */
public class            TraceReviewMergeInternalFrame extends InternalFrame implements OpenOtherTrcMessage {
    /**
     * Row height in pixels of the merged table.
     */
    private static final int                TABLE_ROW_HEIGHT                                = 16;

    /**
     * Preferred width of column 0; also used for any column whose stored width is zero or
     * negative.
     */
    private static final int                DEFAULT_WIDTH_COLUMN_0                          = 80;

    /**
     * Preferred width of column 1; also the fallback when a stored width cannot be read as a
     * number.
     */
    private static final int                DEFAULT_WIDTH_COLUMN_1                          = 100;

    /**
     * Initial capacity shared by the vectors, lists and maps built here.
     */
    private static final int                DEFAULT_INITIAL_CAPACITY                        = 10;

    // resource bundle of the popup menu
    private LmtResourceBundle         resourceBundle = LmtResourceBundle
            .getLmtResBundle(PATH_POPUP_RES);

    /**
     * Source of localized column names, dialog texts and protocol names.
     */
    private MessageResources  message = MessageResources.getInstance();

    /**
     * Localized name of the protocol column. When the merged column list holds it, each copied row
     * gets its file's protocol name there, and explanation reads it back to set the protocol.
     */
    private final String  PROTCOL_TYPE = message.getString("TRC.SETCOLUMN.PROTCOLTYPE");

    /**
     * Filter agent; stays null when no open frame supports filtering, so the renderer and popup
     * check it before use.
     */
    private TraceReviewAgent                              agent                              = null;

    /**
     * Created together with agent in initFilterInfo and driven by the filter menu actions.
     */
    private FilterController                              filterController         = null;

    /**
     * Becomes true when at least one open TraceReviewInternalFrame reports filter support.
     */
    private boolean                                       filterSupported                    = false;

    /**
     * Enabled by adjustPopmenu once a filter is active, disabled again by
     * undoFilterActionPerformed.
     */
    private JMenuItem                                     unFilterItem                       = null;

    /**
     * Disabled when filtering is unsupported, when the filter leaves no rows, or when checkPopup
     * finds the message code column.
     */
    private JMenuItem                                     columnFilterItem                   = null;

    /**
     * Resolves to "tracereview", the platform separator, then "tracereviewpopupres". Being static,
     * it is set before the instance field resourceBundle reads it, even though it is declared
     * below.
     */
    private static final String                             PATH_POPUP_RES                          = new StringBuffer()
                                                                                                            .append(
                                                                                                                    "tracereview")
                                                                                                            .append(
                                                                                                                    File.separatorChar)
                                                                                                            .append(
                                                                                                                    "tracereviewpopupres")
                                                                                                            .toString();
    
    /**
     * "" empty char
     */
    private static final String EMPTY_SPACE="";
    /**
     * Trace msg explain config file
     */
    public static final String              TRACE_DETAIL_EXPLAIN_CFG_FILE                   = new StringBuffer(
                                                                                                    "trace").append(
                                                                                                    File.separatorChar)
                                                                                                    .append("adaptor")
                                                                                                    .append(
                                                                                                            File.separatorChar)
                                                                                                    .append(
                                                                                                            "traceDetailExplainCfgFile")
                                                                                                    .toString();

    /** the trcmsg table popup menu */
    private JPopupMenu               popup = null; 

    /**
     * Disabled by adjustPopmenu when a filter leaves no rows; the Alt+D key handler also checks
     * this state.
     */
    private JMenuItem                                     findItem                           = null;

    /**
     * The File objects to merge, walked in list order.
     */
    private ArrayList                                     uniteFileList                      = null;

    /**
     * Merged column names; their positions fix where every cell of a merged row goes. The
     * constructor replaces this default with its argument.
     */
    private Vector                                        uniteColumnVector           = new Vector(
                                                                                                     DEFAULT_INITIAL_CAPACITY);

    /**
     * Null until initUniteFileFrame gets past both dispose checks.
     */
    public ExtendedTable         uniteFileTable                     = null;

    /**
     * Each row holds one cell per merged column and then two extra cells: the source file key and
     * the source row color as text.
     */
    private TraceReviewSortableTableModel          uniteFileModel              = null;

    private JScrollPane                                   uniteFileScrollPane               = new JScrollPane();

    private TraceRes                  resource = TraceRes.getInstance();

    /**
     * Column name to the widest header width seen over all files. The first value put is an
     * Integer and later larger ones are Strings, so both readers accept either type.
     */
    private HashMap                                  columnWidthMap        = new HashMap(
                                                                                                     DEFAULT_INITIAL_CAPACITY);

    /**
     * Base title, appended once in the constructor; updateFilterTitle puts a prefix in front of
     * it.
     */
    private StringBuffer                                  strInternalFrameTitle              = new StringBuffer();

    /* owning module */
    private TraceReviewModule     traceReviewModule  = null;

    /* used to detect repeated explain requests within a short interval */
    private long                                          tFirst                             = 0;

    /**
     * Second time stamp of isClickIntervalLess; reset to zero after each comparison.
     */
    private long                                          tNext                              = 0;

    /**
     * Gap in milliseconds between the two stamps of the last comparison.
     */
    private long                                          tInterval                          = 0;

    /**
     * True while a first stamp is waiting for its pair.
     */
    private boolean                                       blClick                            = false;

    /* current row explained */
    private int                                           currentRowExplained                = -1;

    /**
     * Stays false until initUniteFileFrame reaches its end.
     */
    private boolean                                  isInitSuccessful;
    
    /**
     * Localized name of the message code column; that column is made unsortable and disables the
     * column filter item.
     */
    private final String TRACE_MESSAGE_CODE=
        message.getString("TMF.MSGTABLE.HEXMSG");
    /**
     * MergeFrame message explain
     */
    private static boolean isMergeFrameMsgExplain=false;

    /**
     * Runs the table build first, and on failure returns before the filter, popup, mouse listener
     * and title are set up, so callers must check isInitSuccessful().
     */
    public TraceReviewMergeInternalFrame(
                                            TraceReviewModule traceReviewModule,
                                            ArrayList fileList, Vector uniteColumnVector) {
        this.traceReviewModule = traceReviewModule;
        this.uniteFileList = fileList;
        this.uniteColumnVector = uniteColumnVector;
        // This help topic is set before the build; a successful build registers another topic on
        // the same root pane at its end.
        HelpManager.getInstance().enableHelpKey(getRootPane(), "welcome");
        initUniteFileFrame();
        // The frame may already be disposed here when too few files could be merged.
        if(!isInitSuccessful) {
            return;
        }
        initFilterInfo();
        popup = createPopMenu();
        // The table is non-null here, as init succeeded; the check guards against later edits.
        if (null!=uniteFileTable) {
        	uniteFileTable.addMouseListener(new DefaultTableMouseAdapter());
		}
        // The title is the merge frame title from the module, kept in strInternalFrameTitle for
        // later filter prefixes.
        setTitle(strInternalFrameTitle.append(traceReviewModule.getMergeFrameTitle()).toString());
    }

    /**
     * initialize the frame of unite file. If the files can not be merged
     * or opened, isInitSuccessful stays false.
     */
    private void initUniteFileFrame() {
        int i;

        // Starts with no rows and the merged columns; rows are added file by file below.
        uniteFileModel = new TraceReviewSortableTableModel(
                new Vector(DEFAULT_INITIAL_CAPACITY), uniteColumnVector);
        int uniteFileCount = uniteFileList.size();
        int uniteColumnCount = uniteColumnVector.size();
        // Holds a single File per iteration.
        File toOpenFileArray = null;
        String trcProtocalName = "";
        Vector rowDataV = null;
        Vector uinteFileDataV = null;
        ExtendedTable messageTable = null;
        String columnName = null;
        int columnCount = 0;
        int rowCount = 0;

        // the message info in the file which is in combination the unite file
        TMFReader tMFReader = null;

        // <Array<File>> files that can not be merged
        ArrayList cannotMergeLst = new ArrayList(DEFAULT_INITIAL_CAPACITY);

        // <Array<File>> files that failed to merge
        ArrayList mergeFailedList = new ArrayList(DEFAULT_INITIAL_CAPACITY);

        // Any exception during the merge loop ends the build as a failure.
        try {
            //deal with every file that is in unite file
            for (i = 0; i < uniteFileCount; i++) {
                // get the test file
                toOpenFileArray = (File) uniteFileList.get(i);

                // One reader per file; it is freed at the end of the iteration or before an early
                // continue for a file without table.
                tMFReader = new TMFReaderImpl(toOpenFileArray);

                // Every file is entered here first and removed only after its rows are copied. At
                // the end the list holds each file that gave no rows, including unopenable files
                // and files with no open frame.
                mergeFailedList.add(toOpenFileArray);

                // if the file can not be opened, stop when too many windows are open
                if (!tMFReader.CanFileOpen()) {
                    // The file could not be opened; the reason is then checked.
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "TraceReviewMergeInternalFrame",
                            "initUniteFileFrame()", new StringBuffer(
                                    "faile to open file : "
                                            + tMFReader.getFileNames())
                                    .toString());

                    // The error is found by comparing text, as explained below. If it matches the
                    // too-many-windows message, the whole merge stops.
                    String strInfo = message
                            .getString("TMF.OPEN.WINMAX");

                    //window is uper than maximum, so compare the info rather
                    //than the error code.
                    if (tMFReader.getErrorInfo().equals(strInfo)) {
                        // Shown on the main frame; the build fails and no table is created.
                        OptionPane.showMessageDialog(FrameworkUtilities
                                .getMainFrame(), strInfo);
                        isInitSuccessful = false;
                        return;
                    }

                    // Other open failures only skip this file; it stays in mergeFailedList.
                    continue;
                }
                // Header widths are recorded before the open-frame check, so files without a frame
                // still widen columns.
                setColumnWidth(tMFReader);
                // The protocol name depends on the reader's adaptor path and trace type, and is
                // stamped on every row of this file.
                trcProtocalName = message.getProtocolName(tMFReader.getAdaptorPapth(),tMFReader.getTraceType());

                // if the file is open, combine the info of the file into the unite file frame. 
                if (TraceReviewModule.OpenFileMap.containsKey(tMFReader
                        .getMutiFileName())) {
                    // Rows of one file are collected here and added to the model in one call.
                    uinteFileDataV = new Vector(DEFAULT_INITIAL_CAPACITY);

                    // Only files whose frame is registered under the reader's multi-file name are
                    // merged.
                    TraceReviewBaseInternalFrame internalFrame = (TraceReviewBaseInternalFrame) TraceReviewModule.OpenFileMap
                            .get(tMFReader.getMutiFileName());
                    messageTable = internalFrame.getMessageTable();

                    // A frame without table cannot give rows. The file goes to cannotMergeLst for
                    // the error dialog, is removed from the module's merge names, and its reader
                    // is freed.
                    if (null == messageTable) {
                        // the opened file has no table data, so it can not be merged
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                "TraceReviewMergeInternalFrame",
                                "initUniteFileFrame()", new StringBuffer(
                                        "messageTable is null, faile to merge file : "
                                                + tMFReader.getMutiFileName())
                                        .toString());

                        // The file was already added at the start of the iteration, so this check
                        // keeps it from being listed twice.
                        if (!mergeFailedList.contains(toOpenFileArray)) {
                            mergeFailedList.add(toOpenFileArray);
                        }
                        cannotMergeLst.add(toOpenFileArray);
                        traceReviewModule.delFileNameFromMergeName(tMFReader
                                .getMutiFileName());
                        ((TMFReaderImpl) tMFReader).freeSource();

                        continue;
                    }

                    // The raw data vector of the source model is needed to read the hidden color
                    // cell that the table view does not show.
                    DefaultTableModel msgModel = (DefaultTableModel) messageTable
                            .getModel();

                    // Counts come from the source table view, and column names are read in view
                    // order.
                    columnCount = messageTable.getColumnCount();
                    rowCount = messageTable.getRowCount();

                    Vector vTemp=null;
                    
                    for (int j = 0; j < rowCount; j++) {
                        // Each merged row ends up with uniteColumnCount + 2 cells; the vector
                        // grows past this capacity as needed.
                        rowDataV = new Vector(columnCount + 1);


						// Pre-filling every merged column with an empty string lets setElementAt
						// place cells by index. Columns the source lacks stay blank.
						for(int k=0;k<uniteColumnCount;k++)
						{
							rowDataV.add(k, EMPTY_SPACE);
						}
                        // Cells are matched by column name. Example: source [No, Time, X] and
                        // merged [No, Time, Protocol, Y] put No at 0 and Time at 1, drop X, and
                        // leave Y blank.
                        for (int k = 0; k < columnCount; k++) {
                            columnName = messageTable.getColumnName(k);
                            Object tempValue = messageTable.getValueAt(j, k);

                            if (uniteColumnVector.contains(columnName)) {
								
								rowDataV.setElementAt(tempValue,uniteColumnVector.indexOf(columnName));

							}
                        }

						// Overwrites whatever was copied into the protocol column with this file's
						// protocol name.
						if (uniteColumnVector.contains(PROTCOL_TYPE)){
						//adding protocal name to the protocal column
						rowDataV.setElementAt(trcProtocalName,uniteColumnVector.indexOf(PROTCOL_TYPE));

						}
						
						// File key at index uniteColumnCount; openExplainFrame and
						// activeInternalFrame read it back as row size minus 2.
						rowDataV.add(tMFReader.getMutiFileName());
                        // Last cell of the source model's row j; the renderer later parses it as
                        // an RGB integer.
                        vTemp=msgModel.getDataVector().get(j);
                        // last column of the original row (the row color)
                        rowDataV.add(vTemp.get(vTemp.size()-1));
                        // Row is complete with merged columns, file key and color.
                        uinteFileDataV.add(rowDataV);
                    }
                    // All rows of this file enter the merged model together.
                    uniteFileModel.addRows(uinteFileDataV);
                    // This file contributed rows, so it no longer counts as failed.
                    if (mergeFailedList.contains(toOpenFileArray)) {
                        mergeFailedList.remove(toOpenFileArray);
                    }
                }
                ((TMFReaderImpl) tMFReader).freeSource();
            }
        } catch (Exception e) {
            // Logged with stack trace; the frame is left without table.
            DebugTracer.trace(DebugTracer.EXCEPTION, "TraceReviewMergeInternalFrame",
                    "initUniteFileFrame", e.toString());
            DebugTracer.trace(e);

            isInitSuccessful = false;
            return;
        }

        // Lists the files whose open frames had no table, formatted into the failed-to-merge
        // message.
        if (0 < cannotMergeLst.size()) {
            showMessageDlg(cannotMergeLst, message
                    .getString("TMF.OPEN.FAILEDTOMERGE"), message.getString("CONFIGURATION.ERROR"));

        }

        // if only one file is left to merge, dispose the frame
        if ((uniteFileCount - 1) == cannotMergeLst.size()) {
            // Example: two files where one frame had no table gives 2 - 1 == 1, so the merge stops
            // with only one source.
            DebugTracer.trace(DebugTracer.EXCEPTION, "TraceReviewMergeInternalFrame",
                    "[UCD] initUniteFileFrame", new StringBuffer(
                            "only one tmfFile was opened successfully. "
                                    + "Dispose this merge frame. cannotMergeLst is : "
                                    + cannotMergeLst).toString());

            cannotMergeLst.clear();
            isInitSuccessful = false;
            dispose();

            return;
        }

        // Example: three files, two of them not open or not mergeable, gives 3 - 2 = 1, which is
        // not enough. At least two files must contribute rows.
        if ((uniteFileCount - mergeFailedList.size()) <= 1) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TraceReviewMergeInternalFrame",
                    "[UCD] initUniteFileFrame", new StringBuffer(
                            "only one tmfFile was opened successfully. "
                                    + "Dispose this merge frame. mergeFailedList is : "
                                    + mergeFailedList).toString());

            mergeFailedList.clear();
            isInitSuccessful = false;
            dispose();

            return;
        }
        // rows are colored by the file they come from
        uniteFileTable = new ExtendedTable(uniteFileModel) {
            // Override to highlight differently different row
            Color setColor  = null;
            // Refreshed on each render call; Arrays.binarySearch relies on getSelectedRows
            // returning indices in increasing order.
            int[] SelectRows = null;

            // Colors each cell by the source file of its row: the trailing color cell is read from
            // the filtered data while a non-empty filter is active, otherwise from the model.
            public Component prepareRenderer(TableCellRenderer renderer,
                    int rowIndex, int vColIndex) {
                SelectRows = getSelectedRows();
                Component c = super.prepareRenderer(renderer, rowIndex,
                        vColIndex);

                // use the filtered data when a filter is active
                if (((null != agent) && (agent.isFiltered())) && (0 < agent
                        .getTableData().size())) {
                    // Filtered rows take their color from the agent's table data, via the same
                    // index mapping.
                    setColor=new Color(getFilterSortColorValue(rowIndex));
                } else {
                    setColor = new Color(getSortColorValue(rowIndex));
                }
                

                // This statement handles the selected row
                if (0 <= Arrays.binarySearch(SelectRows, rowIndex)) {
                    c.setForeground(Color.WHITE);
                } else {
                    c.setForeground(Color.BLUE);
                }

                // This second check sets the foreground that is painted: white for selected rows,
                // the file color for the rest.
                if (0 <= Arrays.binarySearch(SelectRows, rowIndex)) {
                    c.setForeground(Color.WHITE);
                } else {
                    c.setForeground(setColor);
                }

                return c;
            }

            // key bindings of the A key are not processed
            protected boolean processKeyBinding(KeyStroke ks, KeyEvent e,
                    int condition, boolean pressed) {
                // Any key binding on the A key is reported as not handled, so none of them runs on
                // this table.
                if (KeyEvent.VK_A == e.getKeyCode()) {
                    DebugTracer.trace(
                            DebugTracer.DETAIL_TRACE,
                            "[Trace]-- TraceReviewInternalFrame",
                            "protected boolean processKeyBinding(KeyStroke ks, KeyEvent e,"
                                    + "int condition, boolean pressed)",
                            "e.getKeyCode() == KeyEvent.VK_A");

                    return false;
                }

                return super.processKeyBinding(ks, e, condition, pressed);
            }
        };

        // Every column gets the alignment renderer; the row color is still applied by
        // prepareRenderer above.
        int count = uniteFileTable.getColumnCount();

        //set alignment of each column
        for (int index = 0; index < count; index++) {
            uniteFileTable.getColumn(uniteFileTable.getColumnName(index))
                    .setCellRenderer(new MsgAlignmentRenderer());
        }
        // Key handling for arrows, Enter, Alt+D and Alt+U.
        uniteFileTable.addKeyListener(new UniteTableKeyAdapter());
        uniteFileTable.setShowConfig(false);
        // Lets trace files be dropped onto the merged table for the module to handle.
        TraceDropTarget.addDropTargetComponent(uniteFileTable, traceReviewModule);
        // With reordering off, view column i stays model column i, which the index-based reads of
        // uniteColumnVector and the trailing cells rely on.
        uniteFileTable.getTableHeader().setReorderingAllowed(false);

        // Every merged column may be shown.
        boolean[] columnsShowingAble = new boolean[uniteFileTable.getColumnCount()];
        Arrays.fill(columnsShowingAble, true);
        uniteFileTable.setColumnShowingEnable(columnsShowingAble);

        // Index i is used for both the model's column names and uniteColumnVector, so both follow
        // the same column order.
        int size = uniteFileModel.getColumnsName().length;
        for (i = 0; i < size; i++) {
            // the message code column is not sortable
            if (TRACE_MESSAGE_CODE
                    .equalsIgnoreCase(
                    (String) uniteColumnVector.get(i))) {
                uniteFileTable.setColumnSortable(i, false);
            } else {
                uniteFileTable.setColumnSortable(i, true);
            }

        }
        // A single header click sorts.
        uniteFileTable.setSortableClickCount(1);
        uniteFileTable.setRowHeight(TABLE_ROW_HEIGHT);
        uniteFileTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // The first two columns get fixed widths; stored widths are applied only from index 2 on.
        uniteFileTable.getColumnModel().getColumn(0).setPreferredWidth(
                DEFAULT_WIDTH_COLUMN_0);
        uniteFileTable.getColumnModel().getColumn(1).setPreferredWidth(
                DEFAULT_WIDTH_COLUMN_1);

        // Stored widths come from setColumnWidth and cover every file that could be opened.
        int length = columnWidthMap.size();
        if (0 < length) {
            int iColumnNameSize = uniteColumnVector.size();
            String strColumnName = null;
            Object objColumnWitdh = null;
            int iColumnWidth = 0;

            for (i = 2; i < iColumnNameSize; i++) {
                strColumnName = uniteColumnVector.get(i).toString();
                if (columnWidthMap.containsKey(strColumnName)) {
                    objColumnWitdh = columnWidthMap.get(strColumnName);
                    // Values may be Integer or String, as setColumnWidth stores both; any other
                    // type or an unparsable string falls back to DEFAULT_WIDTH_COLUMN_1.
                    if (objColumnWitdh instanceof Integer) {
                        iColumnWidth = ((Integer) objColumnWitdh).intValue();
                    } else if (objColumnWitdh instanceof String) {
                        try {
                            iColumnWidth = new Integer((String) objColumnWitdh)
                                    .intValue();
                        } catch (Exception e) {
                            DebugTracer.trace(
					DebugTracer.SOFTWARE_ERROR,
					"TraceReviewMergeInternalFrame",
					"initUniteFileFrame()",
					objColumnWitdh.toString());
                            iColumnWidth = DEFAULT_WIDTH_COLUMN_1;
                        }
                    } else {
                        DebugTracer.trace(
				DebugTracer.SOFTWARE_ERROR,
				"TraceReviewMergeInternalFrame",
				"initUniteFileFrame()",
				objColumnWitdh.toString());
                        iColumnWidth = DEFAULT_WIDTH_COLUMN_1;
                    }

                    // A stored width of zero or less is replaced by DEFAULT_WIDTH_COLUMN_0.
                    if (0 < iColumnWidth) {
                        uniteFileTable.getColumnModel().getColumn(i)
                                .setPreferredWidth(iColumnWidth);

                    } else {
                        uniteFileTable.getColumnModel().getColumn(i)
                                .setPreferredWidth(DEFAULT_WIDTH_COLUMN_0);
                    }

                }
            }
        }

        // Initial order is by timestamp with blUpSort false.
        tableHeaderSort(false);

        // The viewport listener lets the popup open on the empty area below the rows.
        uniteFileScrollPane.getViewport().add(uniteFileTable);
        uniteFileScrollPane.getViewport().addMouseListener(
                new DefaultPanelMouseAdapter());

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(uniteFileScrollPane, BorderLayout.CENTER);
        // Selects the first merged row.
        uniteFileTable.setRowSelectionInterval(0, 0);
        // Header right clicks also open the popup, recording that the click was not on the table.
        uniteFileTable.getTableHeader().addMouseListener(
                new DefaultPanelMouseAdapter());
        // Closing disposes the frame, and the adapter's closing hook runs clear().
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Activation and closing sync the module's menus and OpenFileMap.
        addInternalFrameListener(new DefaultMergeInternalFrameAdapter());
        HelpManager.getInstance().enableHelpKey(getRootPane(),
                "iLMT.Trace.OpenDialog");
        
        // Success is set only after the table is fully built and placed.
        isInitSuccessful = true;
    }

    /**
     * keep the largest header width of each column
     * @param tMFReader
     */
    private void setColumnWidth(TMFReader tMFReader) {
        // A null reader leaves the widths unchanged.
        if (null == tMFReader) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "TraceReviewMergeInternalFrame",
                    "setColumnWidth(tMFReader)",
                    "tMFReader is null");
            return;
        }

        // Widths and names are paired by index up to the shorter of the two. Example: 5 widths and
        // 4 names pair 4 columns.
        int[] iLengthArray = tMFReader.getHeaderWidthArray();
        Vector columnNames = tMFReader.getColumnNames();

        if ((null != columnNames) && (null != iLengthArray)) {
            int iHeaderWidth = 0;
            if (iLengthArray.length <= columnNames.size()) {
                iHeaderWidth = iLengthArray.length;
            } else {
                iHeaderWidth = columnNames.size();
            }
            String strColumnName = null;

            Object objColumnWitdh = null;
            int iColumnWidth = 0;
            for (int i = 0; i < iHeaderWidth; i++) {
                strColumnName = (String) columnNames.get(i);
                // iColumnWidth is compared only when the name is already in the map, so a value
                // left over from an earlier iteration is never used.
                objColumnWitdh = columnWidthMap.get(strColumnName);
                if (objColumnWitdh instanceof Integer) {
                    iColumnWidth = ((Integer) objColumnWitdh).intValue();
                } else if (objColumnWitdh instanceof String) {
                    try {
                        iColumnWidth = new Integer((String) objColumnWitdh)
                                .intValue();
                    } catch (Exception e) {
                    	DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TraceReviewMergeInternalFrame", "setColumnWidth()",objColumnWitdh.toString());
                        iColumnWidth = DEFAULT_WIDTH_COLUMN_1;

                    }
                }

                // Keeps the widest width per name. Example: "Time" first 60 (Integer), then 90
                // (stored as "90"), then 70 leaves "90".
                if (!columnWidthMap.containsKey(strColumnName)) {
                    columnWidthMap.put(strColumnName, new Integer(
                            iLengthArray[i]));
                } else {
                    if (iColumnWidth < iLengthArray[i]) {
                        columnWidthMap.put(strColumnName, String
                                .valueOf(iLengthArray[i]));
                    }
                }
            }
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "TraceReviewMergeInternalFrame",
                    "setColumnWidth(tMFReader)",
                    "columnNames or iLengthArray is null");
        }
    }

    /**
     * sort the message table with timestamp
     * @param blUpSort if true,sort by up, else, sort by down.
     */
    private void tableHeaderSort(boolean blUpSort) {
        // Finds the first view column whose name equals the localized timestamp name, maps it to
        // its model index and sorts by it. With no such column the table is left unsorted.
        int mc = 0;
        String strColumnName = null;
        int column=uniteFileTable.getColumnCount();

        for (int i = 0; i < column; i++) {
            strColumnName = uniteFileTable.getColumnName(i);

            if (message.getString(
		"TMF.MSGTABLE.TIMESTAMP").equals(strColumnName)) {
                mc = uniteFileTable.getColumn(strColumnName).getModelIndex();
                uniteFileModel.sortByColumn(mc, blUpSort);
                // Header, model listeners and the table are refreshed so the new row order is
                // painted.
                uniteFileTable.getTableHeader().resizeAndRepaint();
                uniteFileModel.fireTableDataChanged();
                uniteFileTable.refurbishTable();

                break;
            }
        }
    }

    /**
     * create the popup menu of the message table
     * @return JPopupMenu return the object of JPopupMenu
     */
    private JPopupMenu  createPopMenu(){

    	// The local menu shadows the field; the constructor stores the returned menu in the field.
    	JPopupMenu popup = new JPopupMenu();

    	// Alt+D shows the search dialog; the key adapter also handles Alt+D on the table.
    	findItem = new JMenuItem(resourceBundle.getString("Find"));
    	findItem.setMnemonic(KeyEvent.VK_D);
    	findItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D,
    			ActionEvent.ALT_MASK));
    	findItem.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			// The module supplies the search dialog bound to this frame.
    			SearchDlg searchDlg = TraceReviewModule.getSearchDlg(TraceReviewMergeInternalFrame.this);
    			searchDlg.show();
    		}
    	});

    	// Filter items come first, then a separator, then Find.
    	createFilterMenuItems(popup);
    	
    	popup.add(findItem);

    	return popup;
    }   

    /**
     * create filter relative menu items
     * @param menu
     */
    private void createFilterMenuItems(JPopupMenu menu) {
        // After the dialog closes, adjustPopmenu updates the items to the new filter state.
        String columnFilter = resourceBundle.getString("ColumnFilter");
        columnFilterItem = new JMenuItem(columnFilter);
        columnFilterItem.setMnemonic(KeyEvent.VK_M);
        columnFilterItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                filterController.showColumnFilterDialog();
                adjustPopmenu();
            }
        });

        // Undo starts disabled and is enabled by adjustPopmenu once a filter is active.
        String unFilter = resourceBundle.getString("UndoFilter");
        unFilterItem = new JMenuItem(unFilter);
        unFilterItem.setMnemonic(KeyEvent.VK_U);
        unFilterItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U,
                InputEvent.ALT_DOWN_MASK));
        unFilterItem.setEnabled(false);
        unFilterItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                undoFilterActionPerformed();
            }
        });

        // Without filter support both filter items stay disabled.
        if (!filterSupported) {
		columnFilterItem.setEnabled(false);
		unFilterItem.setEnabled(false);
	}

        menu.add(columnFilterItem);
        menu.add(unFilterItem);
        menu.addSeparator();
    }

    /**
     * cancel the filter and restore the menu items
     */
    public void undoFilterActionPerformed() {
        // Cancelling the filter re-enables column filter (if supported) and Find, and drops the
        // title prefix.
        filterController.executeCancelFilter();
        unFilterItem.setEnabled(false);
        if (filterSupported) {
            columnFilterItem.setEnabled(true);
        }
        findItem.setEnabled(true);
        updateFilterTitle(EMPTY_SPACE);

    }
    
    /**
     * initial filter relative informations
     */
    private void initFilterInfo() {
        // Scans all registered frames; only TraceReviewInternalFrame instances count, and the
        // first that supports filtering is enough.
        Iterator itr = TraceReviewModule.OpenFileMap.values().iterator();
        while (itr.hasNext()) {
            Object object = itr.next();
            if (object instanceof TraceReviewInternalFrame) {
                if (((TraceReviewInternalFrame) object).isFilterSupported()) {
                    filterSupported = true;
                    break;
                }
            }
        }
        // Without support, agent and filterController stay null, and the code above checks for
        // that.
        if (!filterSupported) {
            return;
        }

        // Each merged column name is split on commas into one array per column. Example: "A,B"
        // becomes {"A", "B"}.
        int columnNum = uniteFileTable.getColumnCount();
        List columnInfoList = new ArrayList(DEFAULT_INITIAL_CAPACITY);
        for (int i = 0; i < columnNum; i++) {
            String str = (String) uniteColumnVector.get(i);
            String[] arr = str.split(",");
            columnInfoList.add(arr);
        }
        // The agent is bound to this frame and its table before the controller wraps it.
        agent = new TraceReviewAgent();
        agent.initTrcReviewInternalFrame(this);
        agent.initMessageTable(uniteFileTable);
        agent.initFilterFields(columnInfoList);
        filterController = new FilterController(agent);
    }
    
    /**
     * An empty prefix restores the plain base title.
     */
    public void updateFilterTitle(String pre) {
        setTitle(new StringBuffer().append(pre).append(strInternalFrameTitle).toString());
    }

    /**
     * show the popup menu on right click, hide it otherwise
     * @param e
     */
    private void checkPopup(MouseEvent e) {
        // Right button (BUTTON3_MASK): the click's x position and whether it hit the table or the
        // header/viewport are passed to the filter controller before the menu opens.
        if (0 != (e.getModifiers() & MouseEvent.BUTTON3_MASK)) {
        	if (uniteFileTable == e.getSource()) {
                initFilterClickedXCoordinate(e.getX(), true);
            } else {
                initFilterClickedXCoordinate(e.getX(), false);
            }
        	// Column filter is enabled only when filtering is supported and agent.isMsgColumn
        	// returns false for the message code column name.
        	if (null!=agent) {
                if ( !agent.isMsgColumn(TRACE_MESSAGE_CODE) && filterSupported) {
                    columnFilterItem.setEnabled(true);
                } else {
                    columnFilterItem.setEnabled(false);
                }
            }

            popup.show(e.getComponent(), e.getX(), e.getY());
        } else {
            // Any other button hides an open popup.
            if (null != popup) {
                popup.setVisible(false);
            }
        }
    }

    /**
     * update the popup menu items after filtering
     */
    private void adjustPopmenu() {
        // Filtered with no rows left disables column filter and Find; filtered with rows
        // re-enables them when supported; unfiltered disables undo and drops the title prefix.
        if ((null != agent) && (agent.isFiltered())) {
            if (filterSupported) {
                unFilterItem.setEnabled(true);
            }
            if (0 == agent.getTableData().size()) {
                columnFilterItem.setEnabled(false);
                findItem.setEnabled(false);
            } else if (filterSupported) {
                columnFilterItem.setEnabled(true);
                findItem.setEnabled(true);
            }
        } else {
            unFilterItem.setEnabled(false);
            updateFilterTitle(EMPTY_SPACE);
        }
    }

    /**
     * 
     * @param iMsgIndexInTable
     * @return
     */
    public int openExplainFrame(int iMsgIndexInTable) {
        // iMsgIndexInTable is a view row. Column 0 holds a 1-based row number. Example: value 7
        // asks the source frame to explain its row index 6.
        TraceReviewInternalFrame internalFrame = null;
        Integer rowIndex = (Integer)uniteFileTable.getSortableTableModel()
                .getValueAt(iMsgIndexInTable, 0);
        int iRowIndex =rowIndex.intValue();

        /* current row explained */
        currentRowExplained = iRowIndex;
        // Row size is the merged column count plus 2, so size - 2 is the file key. Example: 5
        // merged columns give size 7 and the key at 5. This needs at least one row.
        int columnCount = uniteFileModel.getDataVector().get(0)
                .size();
        String filePath = (String) uniteFileModel.getValueAt(iMsgIndexInTable,
                columnCount - 2);

        // The file key finds the source frame; a null key or a closed frame leaves it null.
        if (null != filePath) {
            internalFrame = (TraceReviewInternalFrame) TraceReviewModule.OpenFileMap
                    .get(filePath);
        }

        if (null != internalFrame) {
            try
            {
                // The static flag is true only while the source frame handles this request;
                // finally resets it even if the call throws.
                setMergeFrameMsgExplain(true);
                // The state is returned as is; showMessageExplainFrame treats -1 and 1 as needing
                // a blank explanation frame.
                int iState = internalFrame.openExplainFrame(iRowIndex - 1, this, true,getWindowId(),iRowIndex);
                scrollSelectedRowToVisable();

                return iState;
            }
            finally
            {
                setMergeFrameMsgExplain(false);
            }
        }

        // if the opened file is removed from OpenFileMap,
        // we only display the trace msg id.
        int currentRowExplained = ((Integer) uniteFileTable.getValueAt(
                iMsgIndexInTable, 0)).intValue();
        // The source frame is gone: a blank explanation for the row number is shown, with the
        // protocol taken from the protocol column when present, then a message naming the file.
        // The local currentRowExplained shadows the field, so the field keeps the value set above.
        ExplainManager manager = (ExplainManager) AbstractExplainManager
                .getExplainManager();

        // The protocol name is read from the protocol column, found by name.
        int iProtocolColumn = uniteColumnVector.indexOf(PROTCOL_TYPE);
        Object strProtocolName = null;
        if (0 <= iProtocolColumn) {
            strProtocolName = uniteFileModel.getValueAt(iMsgIndexInTable, iProtocolColumn);
        }
        if (strProtocolName instanceof String) {
            manager.setProtocolName((String) strProtocolName);
        }
        manager.showBlankFrame(currentRowExplained);

        // The file path fills argument 0 of the can-not-explain pattern.
        MessageFormat formatter = new MessageFormat(EMPTY_SPACE);
        formatter.setLocale(message.getLocale());
        formatter.applyPattern(message.getString("TMF.CANNOTEXPLAIN"));

        Object[] messageArguments = { filePath };

        String msg = formatter.format(messageArguments); 

        // The text is split for display in the dialog.
        msg = MsgDialogUtil.separateDlgString(msg);
        OptionPane.showMessageDialog(ExplainManager.getInstance().getMsgFrame(), msg);

        // A return of 2 marks that the source frame is no longer open.
        return 2;
    }

    /**
     * Scrolls so that column 0 of the selected row is visible.
     */
    private void scrollSelectedRowToVisable() {
        Rectangle aRect = uniteFileTable.getCellRect((uniteFileTable
                .getSelectedRow()), 0, true);
        uniteFileTable.scrollRectToVisible(aRect);
    }

    /**
     * @param clickedX
     */
    private void initFilterClickedXCoordinate(int clickedX, boolean bClickedAtTable) {
        // Does nothing when filtering is unsupported.
        if (null != filterController) {
            filterController.initClickedXCoordinate(clickedX,bClickedAtTable);
        }
    }

    /**
	 * Open previous trace message @ Overrite super class
	 */
	public void openPreTrcMessage() {
		// Moves the explanation one row up from the explained row.
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceReviewMergeInternalFrame", "openPreTrcMessage()", "enter openPreTrcMessage()");

		int iMaxRowIndex = uniteFileTable.getRowCount();

		// An empty table gives a message instead of navigation.
		if (0 >= iMaxRowIndex) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceReviewMergeInternalFrame", "openPreTrcMessage()",
		            "No message in table.");

			OptionPane.showMessageDialog(ExplainManager.getInstance().getMsgFrame(), message.getString(
					"EXPLAIN.NOMSG"));

			return;
		}

		// -2 means the explained row was not found.
		int iSelectedRowIndex = uniteFileTable.getSelectedRow();
		int iPreRow = -2;

		// If nothing is selected or the selection is not the explained row, the explained row is
		// found by scanning column 0 for currentRowExplained; otherwise the selection is used.
		if ((-1 == iSelectedRowIndex)
				|| (currentRowExplained != ((Integer) uniteFileTable.getSortableTableModel().getValueAt(
								iSelectedRowIndex, 0)).intValue())) {
			for (int i = 0; i < iMaxRowIndex; i++) {
				int rowNumber = ((Integer) uniteFileTable.getSortableTableModel()
						.getValueAt(i, 0)).intValue();

				if (rowNumber == currentRowExplained) {
					iPreRow = i - 1;

					break;
				}
			}
		} else {
			iPreRow = iSelectedRowIndex - 1;
		}

		// Not found starts at row 0. Above the top asks to wrap. Example: 10 rows with the
		// explained row at 0 gives -1; on YES it goes to row 9.
		if (-2 == iPreRow) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getName(), "public void openPreTrcMessage()",
                    "No message selected in table.");
			iPreRow = 0;
		} else if (0 > iPreRow) {
			int iOperate = OptionPane.showConfirmDialog(ExplainManager
					.getInstance().getMsgFrame(), message.getString(
					"EXPLAIN.STARTFROMTHEEND"),resource.strConfirmDialogTitle
					, JOptionPane.YES_NO_OPTION);

			// OK and YES are both accepted as consent; any other answer leaves the explanation
			// unchanged.
			if ((JOptionPane.OK_OPTION != iOperate)
					&& (JOptionPane.YES_OPTION != iOperate)) {
				return;
			}

			iPreRow = iMaxRowIndex - 1;
		}

		showMessageExplainFrame(iPreRow);
	}

    /**
     * Open next trace message @ Overrite super class
     */
	public void openNextTrcMessage() {
		// Moves the explanation one row down, with the same lookup as openPreTrcMessage.
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceReviewMergeInternalFrame", "openNextTrcMessage()", "enter openNextTrcMessage()");

		int iMaxRowIndex = uniteFileTable.getRowCount();

		if (0 >= iMaxRowIndex) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceReviewMergeInternalFrame", "openNextTrcMessage()",
					"No message in table.");
			OptionPane.showMessageDialog(ExplainManager.getInstance()
					.getMsgFrame(), message.getString("EXPLAIN.NOMSG"));
			return;
		}

		int iSelectedRowIndex = uniteFileTable.getSelectedRow();
		// -1 means the explained row was not found.
		int iNextRow = -1;

		if ((-1 == iSelectedRowIndex)
				|| (currentRowExplained != ((Integer) uniteFileTable
						.getSortableTableModel().getValueAt(iSelectedRowIndex, 0))
						.intValue())) {
			for (int i = 0; i < iMaxRowIndex; i++) {

				int rowNumber = ((Integer) uniteFileTable.getValueAt(i, 0))
						.intValue();

				if (rowNumber == currentRowExplained) {
					iNextRow = i + 1;

					break;
				}
			}
		} else {
			iNextRow = iSelectedRowIndex + 1;
		}

		// Not found goes to the last row. Past the end asks to wrap. Example: 10 rows with the
		// explained row at 9 gives 10; on YES it goes to row 0.
		if (-1 == iNextRow) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getName(), "public void openNextTrcMessage()",
					"No message selected in table.");
			iNextRow = iMaxRowIndex - 1;
		} else if (iNextRow >= iMaxRowIndex) {
			int iOperate = OptionPane.showConfirmDialog(ExplainManager
					.getInstance().getMsgFrame(), message.getString(
					"EXPLAIN.STARTFROMTHEFIRST"),resource.strConfirmDialogTitle, JOptionPane.YES_NO_OPTION);
			if ((JOptionPane.OK_OPTION != iOperate)
					&& (JOptionPane.YES_OPTION != iOperate)) {
				return;
			}

			iNextRow = 0;
		}

		showMessageExplainFrame(iNextRow);
	}

    /**
     * select the message and show its explanation
     * @param iMessageIndex
     */
	private void showMessageExplainFrame(final int iMessageIndex) {
		// First selects the row in the source frame, then here, then scrolls. The explanation
		// itself runs on a later event queue pass.
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceReviewMergeInternalFrame", "showMessageExplainFrame()",
				new StringBuffer("[UCD] enter showMessageExplainFrame(), iMessageIndex is : ").append(iMessageIndex)
                .toString());

		activeInternalFrame(iMessageIndex);
		uniteFileTable.setRowSelectionInterval(iMessageIndex, iMessageIndex);
		scrollSelectedRowToVisable();

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				int state = openExplainFrame(iMessageIndex);

				// -1 and 1 show a blank frame for the row with its protocol; 1 also sets the
				// not-supported-in-merge-frame text first.
				if ((-1 == state) || (1 == state)) {
					int currentRowExplained = ((Integer) uniteFileTable
							.getValueAt(iMessageIndex, 0)).intValue();
					ExplainManager manager = (ExplainManager) AbstractExplainManager
							.getExplainManager();

					int iProtocolColumn = uniteColumnVector
							.indexOf(PROTCOL_TYPE);
					Object strProtocolName = null;

					if (0 <= iProtocolColumn) {
						strProtocolName = uniteFileModel.getValueAt(
								iMessageIndex, iProtocolColumn);
					}
					if (strProtocolName instanceof String) {
						manager.setProtocolName((String) strProtocolName);
					}
					if (state == 1) {
						manager.setStrOptionMessage(message.getString("MERGE_FRAME_DONT_SUPPORT"));
					}

					manager.showBlankFrame(currentRowExplained);
				}
			}
		});
	}
	
	/**
     * select the row in the frame of the source file and bring it to front
     * @param iSelectRow
     */
    private void activeInternalFrame(int iSelectRow) {
        // Finds the row's number and file, selects the matching row in the source frame's table
        // and scrolls to it, then puts the source frame and this frame in front.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "TraceReviewMergeInternalFrame",
                "activeInternalFrame()",
                new StringBuffer(
                        "enter activeInternalFrame(), iSelectRow is : ")
                        .append(iSelectRow).toString());
         
        // A negative row, such as -1 from an empty selection, is ignored.
        if (0 > iSelectRow) {
            return;
        }

        SortableTableModel uinteFileModel = uniteFileTable
                .getSortableTableModel();
        TraceReviewBaseInternalFrame internalFrame = null;
        int iRow = iSelectRow;
        Integer rowIndex = null;
        int iRowIndex =0;
        int columnCount = 0;

        String filePath = null;
        try{
        // A failure here is logged and leaves filePath null, which ends the method below.
        rowIndex=(Integer)uniteFileTable.getSortableTableModel().getValueAt(iRow,0);
        iRowIndex=rowIndex.intValue();
        columnCount = uinteFileModel.getDataVector().get(0).size();

        filePath = (String) uinteFileModel.getValueAt(iRow, columnCount - 2);
        }catch (Exception e) {
            DebugTracer.trace(
                    DebugTracer.EXCEPTION,
                    "TraceReviewMergeInternalFrame",
                    "activeInternalFrame()",
                    new StringBuffer("[UCD] columnCount is : ")
                            .append(columnCount).append(" filePath is : ")
                            .append(filePath).append(
                                    "uniteFileTable.getSortableTableModel().getValueAt(iRow, 0) is : ")
                            .append(
                                    uniteFileTable.getSortableTableModel()
                                            .getValueAt(iRow, 0)).toString());
            DebugTracer.trace(e);
        }
        if (null != filePath) {
            internalFrame = (TraceReviewBaseInternalFrame) TraceReviewModule.OpenFileMap
                    .get(filePath);
        }

        if (null!=internalFrame) {
            ExtendedTable messageTable = internalFrame
                    .getMessageTable();
            int iMessageTableRows = messageTable.getRowCount();
            int iScrollToRow = -1;
            int irowIndexOrig = 0;
            int iSelectRowTmp = -1;

            // On the first pass two guesses are tried before the linear scan: row n at index n-1
            // (ascending order) and at index count-n (descending). Example: 100 rows and number 30
            // check index 29, then index 70, scrolling to 70.
            for (int i = 0; i < iMessageTableRows; i++) {
                if ((i == 0) &&iRowIndex <= iMessageTableRows) {
                    irowIndexOrig = ((Integer) messageTable.getSortableTableModel()
                            .getValueAt(iRowIndex - 1, 0)).intValue();

                    if (irowIndexOrig == iRowIndex) {
                        iScrollToRow = irowIndexOrig - 1;

                        break;
                    }
                    iSelectRowTmp = (iMessageTableRows - iRowIndex) + 1;

                    if(0 <= iSelectRowTmp ){
                        irowIndexOrig = ((Integer) messageTable.getSortableTableModel()
                                .getValueAt(iSelectRowTmp - 1, 0)).intValue();
                    }

                    if (irowIndexOrig == iRowIndex) {
                        iScrollToRow = iMessageTableRows - irowIndexOrig;

                        break;
                    }
                }

                irowIndexOrig = ((Integer) messageTable.getSortableTableModel()
                        .getValueAt(i, 0)).intValue();

                if (irowIndexOrig == iRowIndex) {
                    iScrollToRow = i;

                    break;
                }
            }

            // Row number not found in the source table: nothing is selected or moved.
            if (0 > iScrollToRow) {
                return;
            }

            if (iScrollToRow <= (messageTable.getRowCount())) {
                messageTable.setRowSelectionInterval(iScrollToRow,
                        iScrollToRow);
            }
            if (null!=internalFrame) {
                // The current horizontal scroll position is kept, so only the vertical position
                // changes.
                int x = internalFrame.getMessageTable().getVisibleRect().x;
                Rectangle rect = internalFrame.getMessageTable().getCellRect(
                        internalFrame.getMessageTable().getSelectedRow(), 0,true);
                rect = new Rectangle(x, rect.y,rect.width, rect.height);

                internalFrame.getMessageTable().scrollRectToVisible(rect);

                // The source frame comes above the others, then this frame above it.
                FrameworkUtilities.getWindowManager().getDesktopPane().moveToFront(internalFrame);
                FrameworkUtilities.getWindowManager().getDesktopPane().moveToFront(this);
            }
        }
    }

    /**
     * check the user input explain event interval <500ms ,the  before one is valid. interval>=500ms the latest is valid
     * @param interval
     * @return
     */
    public boolean isClickIntervalLess(int interval) {
        // Returns true only when the previous call returned false less than interval ms earlier.
        // Example: calls at 0 and 300 ms with 500 give false, true; the next call starts a new
        // pair and gives false.
        if (0L != tFirst) {
            tNext = System.currentTimeMillis();
            tInterval = tNext - tFirst;
            tFirst = 0;
            tNext = 0;
            blClick = false;

            if (tInterval < interval) {
                DebugTracer
                        .trace(
                                1,
                                "[Trace] -- TraceReviewInternalFrame",
                                "public boolean isClickIntervalLess(int interval)",
                                "tInterval < interval");

                return true;
            }
        }

        if (!blClick) {
            tFirst = System.currentTimeMillis();
            blClick = true;
        }

        return false;
    }

    /**
     * init explanation event entrance
     */
    private final class DefaultMergeInternalFrameAdapter extends
            InternalFrameAdapter {
        /**
         * Closing resets module menus and removes this frame's registration.
         */
        public void internalFrameClosing(InternalFrameEvent e) {
            // remove the merge file when closing the unite file
            clear();
        }

        /**
         * On activation the module's filter menu is disabled, undo mirrors this popup's undo item,
         * and search and save-as are enabled.
         */
        public void internalFrameActivated(InternalFrameEvent e) {
            traceReviewModule.setFilterMenuEnable(false);
            if (null != unFilterItem) {
                traceReviewModule.setUndoFilterMenuEnable(unFilterItem.isEnabled());
            }
            traceReviewModule.setSearchEnable(true);
            traceReviewModule.setSaveAsMenuEnable(true);
        }
    }

    /**
     * trcmsg table key adapter
     */
    private final class UniteTableKeyAdapter extends KeyAdapter {
        /**
         * Enter presses closer than this many milliseconds count as one.
         */
        private static final int CLICK_MAX_INTERVAL = 500;

        /**
         * Set around the search dialog's show() so another Alt+D during that call is ignored.
         */
        private boolean          blDialogShowAlready = false;

        /**
         * Runs before the table's own key bindings move the selection, so the target row is
         * computed here (selection ±1, held at the edges) and its source frame activated.
         */
        public void keyPressed(KeyEvent e) {
            int iUniteTableRowCount = uniteFileTable.getRowCount();

            if (KeyEvent.VK_UP == e.getKeyCode()) {
                if (iUniteTableRowCount <= 0) {
                    return;
                }

                int iSelectRow = uniteFileTable.getSelectedRow();

                // Example: selection at 5 activates row 4; at the top row, row 0 is activated
                // again.
                if ((iSelectRow >= 1) && (iSelectRow <= iUniteTableRowCount)) {
                    activeInternalFrame(iSelectRow - 1);
                } else if (iSelectRow == 0) {
                    activeInternalFrame(0);
                }

            } else if (KeyEvent.VK_DOWN == e.getKeyCode()) {
                if (iUniteTableRowCount <= 0) {
                    return;
                }

                int iSelectRow = uniteFileTable.getSelectedRow();

                // At the last row the same row is activated again.
                if ((iSelectRow >= 0) && (iSelectRow < (iUniteTableRowCount - 1))) {
                    activeInternalFrame(iSelectRow + 1);
                } else if (iSelectRow == iUniteTableRowCount - 1) {
                    activeInternalFrame(iSelectRow);
                }

            }
            // open the explanation of the selected message
            else if (KeyEvent.VK_ENTER == e.getKeyCode()) {
                if (iUniteTableRowCount <= 0) {
                    return;
                }

                // Opens the explanation for the selected row, then moves the selection one row up
                // (or to the last row from the top). The table's Enter binding, which runs after
                // this listener and moves down one row, then leaves the explained row selected.
                if (!isClickIntervalLess(CLICK_MAX_INTERVAL)) {
                    openExplainFrame(uniteFileTable.getSelectedRow());
                    int iSelectedRow = uniteFileTable.getSelectedRow();
                    int iMaxRowIndex = uniteFileTable.getRowCount();

                    if (0 >= iMaxRowIndex) {
                        return;
                    }

                    if (0 < iSelectedRow) {
                        uniteFileTable.setRowSelectionInterval(
				iSelectedRow - 1,
				iSelectedRow - 1);
                    } else {
                        uniteFileTable.setRowSelectionInterval(
				iMaxRowIndex - 1,
				iMaxRowIndex - 1);
                    }
                }
            } else {
            	// Alt+D opens search when Find is enabled; Alt+U cancels the filter when undo is
            	// enabled.
            	switch (e.getKeyCode()) {
        		case KeyEvent.VK_D:
        			if (((e.getModifiers() & InputEvent.ALT_MASK)!=0) && findItem.isEnabled()
        					&& !blDialogShowAlready) {
        				blDialogShowAlready = true;

        				SearchDlg searchDlg = TraceReviewModule
        						.getSearchDlg(TraceReviewMergeInternalFrame.this);

        				searchDlg.show();
        				blDialogShowAlready = false;
        			}
        			break;
        		case KeyEvent.VK_U:
        			if (((e.getModifiers() & InputEvent.ALT_MASK)!=0) && null != unFilterItem && unFilterItem.isEnabled() && !blDialogShowAlready) {
        				undoFilterActionPerformed();
        			}
        			break;
        		default:
        			break;
        		}
				
			}   
		}
	}
    /**
     * panel mouse adapter for popup
     */
    private final class DefaultPanelMouseAdapter extends MouseAdapter {
        /**
         * Used on the viewport and header; press and click both check for the popup.
         */
        public void mousePressed(MouseEvent e) {
            checkPopup(e);
        }

        public void mouseClicked(MouseEvent e) {
            checkPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
        }
    }

    /**
     * deal with table mouse events: popup, activating the source frame
     * and opening the explanation.
     */
    private final class DefaultTableMouseAdapter extends MouseAdapter {
        /**
         * A single press on an already selected row activates its source frame; a left double
         * click opens the explanation for the row under the mouse.
         */
        public void mousePressed(MouseEvent e) {
            checkPopupInTable(e);

            if (1 == e.getClickCount()) {
                int iSelectRow = uniteFileTable.rowAtPoint(e.getPoint());
                int[] iSelectRows = uniteFileTable.getSelectedRows();

                for (int i = 0; i < iSelectRows.length; i++) {
                    if (iSelectRows[i] == iSelectRow) {
                        activeInternalFrame(iSelectRow);

                        return;
                    }
                }
            } else if (SwingUtilities.isLeftMouseButton(e) && (2 == e.getClickCount())) {
                Point mousePoint = e.getPoint();
                int iRow = uniteFileTable.rowAtPoint(mousePoint);

                openExplainFrame(iRow);
            }
        }

        public void mouseClicked(MouseEvent e) {
            checkPopupInTable(e);
        }

        public void mouseReleased(MouseEvent e) {
        }

        private void checkPopupInTable(MouseEvent e) {
            setClickedRowSelected(e);
            checkPopup(e);
        }

        /**
         * @param e
         */
        private void setClickedRowSelected(MouseEvent e) {
            if (0 != (e.getModifiers() & MouseEvent.BUTTON3_MASK)) {
                // Right click moves the selection to the clicked row only when at most one row is
                // selected, so a multi-row selection survives opening the menu.
                if ((1 == uniteFileTable.getSelectedRowCount()) || (0 == uniteFileTable.getSelectedRowCount())) {
                    int iRow = uniteFileTable.rowAtPoint(e.getPoint());

                    uniteFileTable.setRowSelectionInterval(iRow, iRow);
                }
            }
        }
    }

    /**
     * recode the main message form of mergefile
     * @return 
     */
    public ExtendedTable getMessageTable() {
        return uniteFileTable;
    }

    /**
     * remove mergefile from OpenFileMap when close.
     */
    public void clear() {
        // Resets the module's menus, removes the entry keyed by the merge frame title, and closes
        // the explanation frame if a merge frame owns it.
        traceReviewModule.setFilterMenuEnable(false);
        traceReviewModule.setUndoFilterMenuEnable(false);
        traceReviewModule.setSearchEnable(false);
        traceReviewModule.setSaveAsMenuEnable(false);
        if (TraceReviewModule.OpenFileMap.containsKey(traceReviewModule
                .getMergeFrameTitle())) {
            TraceReviewModule.OpenFileMap.remove(traceReviewModule
                    .getMergeFrameTitle());
        }
        
        final AbstractExplainManager explainManager = AbstractExplainManager.getExplainManager();
            
		if (explainManager.getModuleComponent() instanceof TraceReviewMergeInternalFrame) {
			explainManager.closeFrame(getWindowId());
		}
    }

    /**
     * @param index
     * @return
     */
    public int getSortColorValue(int index) {
        // Maps the view row to a model row through getIndexes and parses the trailing color cell.
        // Example: "16711680" gives 0xFF0000.
        int iRow = uniteFileModel.getIndexes()[index];
        Vector vTemp = uniteFileModel.getDataVector().get(iRow);
        return Integer.parseInt((String) vTemp.get(vTemp.size() - 1));
    }

    /**
     * @param index
     * @return int
     */
    public int getFilterSortColorValue(int index) {
        // Same index mapping, but read from the agent's filtered data.
        int iRow = uniteFileModel.getIndexes()[index];
        Vector vTemp = (Vector) agent.getTableData().get(iRow);
        int iColor = (Integer.parseInt((String) vTemp.get(vTemp.size() - 1)));
        
        return iColor;
    }

	/**
	 * @return
	 */
	public Vector getColumnNames() {
		// Returns the live vector used as the merged column order.
		return uniteColumnVector;
	}
	
	/**
	 * return the filter enable property
	 * 
	 * @return
	 */
	public boolean isUnFilterEnable() {
	    // False before the popup is built or after a failed init.
	    if (null == unFilterItem) return false;
		return unFilterItem.isEnabled();
	}
	
	/**
	 * whether the frame is init successful.
     * @return isInitSuccessful
     */
    public boolean isInitSuccessful() {
        return isInitSuccessful;
    }
    
    /**
     * Popup the message to console, which shows the file name whose property 
     * is un-match with others' property.
     * 
     * @param fileList
     * @param strMergeConfirm
     */
    private void showMessageDlg(List fileList, String strMergeConfirm, String strDlgTitle) {
        // TraceReviewMgr turns the file list into argument 0 of the pattern; the dialog is an
        // error message on the main frame.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
        		TraceReviewMergeInternalFrame.class.getSimpleName(),
                "enter to showMessageDlg()",
                new StringBuffer("fileList is : ")
                        .append(null == fileList ? null : fileList.toString())
                        .toString());

        Object[] messageArguments = { TraceReviewMgr
                .getFileNameFromList(fileList) };

        MessageFormat formatter = new MessageFormat(EMPTY_SPACE);
        formatter.setLocale(MessageResources.getInstance().getLocale());
        formatter.applyPattern(strMergeConfirm);

        String msg = formatter.format(messageArguments);
        msg = MsgDialogUtil.separateDlgString(msg);
        OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), msg, message.getString("CONFIGURATION.ERROR"), 
        		JOptionPane.ERROR_MESSAGE);
    }

	/**
	 * Static, so it is shared by all merge frames; openExplainFrame sets it only while the source
	 * frame explains a row.
	 */
	public static void setMergeFrameMsgExplain(boolean isMergeFrameMsgExplain) {
		TraceReviewMergeInternalFrame.isMergeFrameMsgExplain = isMergeFrameMsgExplain;
	}

	public static boolean isMergeFrameMsgExplain() {
		return isMergeFrameMsgExplain;
	}
}
