/*
 * Shows one opened trace message file as a sortable, color-coded table inside an internal frame,
 * and lets the user explain, save, filter, search and compare its messages. The constructor takes
 * the rows (TrcDataList) and columnNames held by the base frame, wraps them in a
 * TraceReviewSortableTableModel, and then builds the table, the filter agent and the popup items
 * in that order. User trace types get a status panel instead and stop early. Double-click, Enter
 * and next/previous navigation all lead to openExplainFrame, which fetches a message's explain
 * parameters, resolves its parse file under the version path and passes both to the shared explain
 * manager. Find-all results go into tabs of a split pane below the table, and closing the frame
 * rolls back counters and map entries kept statically on the module and reader classes.
 */
package com.huawei.ilmt.service.tracereview;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.util.trace.Symbol;
import com.huawei.ilmt.common.util.trace.compare.control.CmpTrcReviewAgent;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainManager;
import com.huawei.ilmt.common.utilcomponent.ExpandedSplitPane;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.trace.msgexplain.AbstractExpalinConvertor;
import com.huawei.ilmt.extern.common.util.trace.msgexplain.AbstractExplainManager;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.ilmt.extern.service.trace.traceinterface.OpenOtherTrcMessage;
import com.huawei.ilmt.extern.service.trace.tracemgr.DefaultTraceMsgCenter;
import com.huawei.ilmt.extern.service.tracereview.TMFReader;
import com.huawei.ilmt.extern.service.tracereview.TraceDropTarget;
import com.huawei.ilmt.extern.service.tracereview.TraceReviewBaseInternalFrame;
import com.huawei.ilmt.service.trace.tracemgr.TrcDetailExplCfgResBundle;
import com.huawei.ilmt.service.trace.traceui.TraceRes;
import com.huawei.ilmt.service.tracereview.search.SearchDlg;
import com.huawei.ilmt.service.tracereview.search.findall.MessageList;
import com.huawei.ilmt.service.tracereview.search.findall.PreExplainTask;
import com.huawei.ilmt.service.tracereview.tracefilter.FilterController;
import com.huawei.ilmt.service.tracereview.tracefilter.TraceReviewAgent;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.templates.utils.MultiRowToolTip;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.TableCellRenderer;

public class TraceReviewInternalFrame extends TraceReviewBaseInternalFrame implements
        KeyListener, OpenOtherTrcMessage {

    private static final int TRACE_TYPE = 10;

    /** 
     * Initial capacity of the search result vectors
     */
    private static final int DEFAULT_INIT_CAPACITY = 10;

    /**
     * Width for column 0
     */
    private static final int DEFAULT_WIDTH_COLUMN_0 = 80;

    /**
     * Width for column 1
     */
    private static final int DEFAULT_WIDTH_COLUMN_1 = 180;

    /**
     * Width for column 2
     */
    private static final int DEFAULT_WIDTH_COLUMN_2 = 180;

    /**
     * Width for column 3
     */
    private static final int DEFAULT_WIDTH_COLUMN_3 = 180;

    /**
     * Width for last column
     */
    private static final int DEFAULT_WIDTH_COLUMN_END = 500;

    /**
     * Initial size
     */
    private static final int INIT_SIZE = 15;

    /**
     * Maximum interval (msec) of clicking for table.
     */
    private static final int CLICK_MAX_INTERVAL = 500;

    /**
     * Shared frame instance
     */
    public static JFrame frame = new JFrame();

    public boolean bisUserStatusInfo = false;

    /**
     * private member for ordering by click table head column.
     */
    private TraceReviewSortableTableModel sortableTable = null;

    /**
     * Content panel for trace message windows.
     */
    private Container contentPane = null;

    /**
     * Row height in pixels, applied both to the message table and to every find-all result table
     * so the two line up visually.
     */
    private static final int TABLE_ROW_HEIGHT = 16;

    /**
     * detail view type
     */
    private final int DETAIL_VIEW_TYPE = 1;

    /**
     * Rebuilt by adjustPopupMenu on every right-click in checkPopup and hidden on any other button
     * press; it stays null until the first right-click.
     */
    private JPopupMenu popup = null;

    /**
     * The popup items are kept as fields so that each rebuilt popup re-adds the same instances,
     * and so that the key handler, filter actions and frame activation can read and toggle their
     * enabled state.
     */
    private JMenuItem saveSelected = null;

    private JMenuItem saveItem = null;

    private JMenuItem findItem = null;

    private JMenuItem properties = null;

    /**
     * Time of the first counted click in milliseconds, where 0 means none is recorded;
     * isClickIntervalLess uses it with tNext and tInterval to drop explain requests that follow
     * the previous one too closely.
     */
    private long tFirst = 0L;

    private long tNext = 0L;

    private long tInterval = 0L;

    /**
     * True while tFirst holds a recorded click time; cleared whenever a second call measures an
     * interval.
     */
    private boolean blClick = false;

    /**
     * Makes the constructor focus the table and select row 0 only once.
     */
    private boolean blFirstBoot = true;

    /**
     * Shallow copy of the rows in file order, filled by getInternalFrameMessage; showFindAllResult
     * picks rows from it by sequence number minus one.
     */
    private Vector infoTableData = null;

    /**
     * Chooser and decorator exist only so that getDefaultTMFPath can work out the default
     * directory handed to the explain manager.
     */
    SaveFileChooser chooser = new SaveFileChooser();

    FileChooserDecorator decorator
            = new FileChooserDecorator(chooser, "TraceReviewModule");

    /**
     * Directory that parse and display files are resolved against, built once per frame. It is a
     * field initializer, so it runs after the super constructor has set tMFReader. Example: a
     * version path "/opt/v1" lacks a trailing separator, so one is inserted, giving
     * "/opt/v1/style/defaultstyle/conf/wh_mes/". Because the result ends with a separator, file
     * names are appended to it directly.
     */
    private String strMsgExplainFilePath
            = (tMFReader.getVersionPath()
                + ((tMFReader.getVersionPath().endsWith(File.separator)) ? "" : File.separator)
                + PATH_EXPLAIN).trim();

    /**
     * Loaded lazily by getMsgExplainResBundle on the first explain request and reused afterwards;
     * each request copies it into the static DefaultTraceMsgCenter field.
     */
    private LmtResourceBundle detailExplFileRSB = null;

    private static final String PATH_EXPLAIN = "style" + File.separatorChar + "defaultstyle"
            + File.separatorChar + "conf" + File.separatorChar + "wh_mes" + File.separatorChar;

    /**
     * Path of the detail-explain config, relative to the reader's adaptor path.
     */
    public static final String TRACE_DETAIL_EXPLAIN_CFG_FILE = "trace" + File.separatorChar
            + "adaptor" + File.separatorChar + "traceDetailExplainCfgFile";

    /**
     * Created only when initFilterInfo finds filtering enabled, so it is null otherwise. Code that
     * reaches it through the filter menu items or shortcuts relies on those items existing only in
     * the same case.
     */
    private FilterController filterController = null;

    private boolean filterSupported = false;

    /**
     * Holds the filter state and filtered rows. The renderer, the color lookup and adjustPopmenu
     * read isFiltered and getTableData from it, and it stays null when filtering is unsupported.
     */
    private TraceReviewAgent agent = null;

    /**
     * Title without any filter prefix; updateFilterTitle rebuilds the visible title as prefix plus
     * this value.
     */
    private String strOrgTitle = null;

    /**
     * These two flags mark frames that never built a message table: a user trace type, or one with
     * no column names. The close handler then skips subtracting rows from the shared message
     * counter.
     */
    private boolean bIsUserTrcType = false;

    private boolean bColNamesIsNull = false;

    private JMenuItem filterItem = null;

    private JMenuItem unFilterItem = null;

    private JMenuItem columnFilterItem = null;

    /**
     * Initial capacity of the header-text and filter-field lists built in initFilterInfo.
     */
    private static final int INITIAL_SIZE = 9;

    private static final String EMPTY_SPACE = "";

    private TraceRes resource = TraceRes.getInstance();

    /*
     * LINE_SEPARATOR
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Module that owns this frame. It supplies the merge-name list, the menu enable switches and
     * the framework-closing flag used during saves.
     */
    private TraceReviewModule traceReviewModule = null;

    /**
     * Agent of compare trace function.
     */
    private CmpTrcReviewAgent cmpTrcRevAgent;

    /**
     * The row whose message is explained at last
     */
    private int currentRowExplained;

    /**
     * Start sequence number in table message
     */
    private int iStartMsgSeq = 1;

    /**
     * Resource bundle path for the find-all tab titles, tooltips and close-menu labels, loaded
     * lazily by getFindAllResBundle.
     */
    private static final String PATH_TRACEREVIEWFINDRES = "tracereview"
            + File.separatorChar + "tracereviewfindres";

    /**
     * LmtResourceBundle for the find-all results
     */
    private LmtResourceBundle findAllResourceBundle;

    /**
     * The count of findall-window for this internal frame
     */
    private static int findAllWindowCount;

    /**
     * Stays null until the first find-all result; closing the last tab, or all tabs, sets it back
     * to null so that initTabbedPane builds a fresh one next time.
     */
    private JTabbedPane tabbedPane;

    /**
     * Vertical split holding the message table on top and the result tabs below; it is created and
     * cleared together with tabbedPane.
     */
    private JSplitPane splitPane;

    /**
     * A weight of 0.5 splits extra height equally between the table and the result tabs.
     */
    private static final double RESIZE_WEIGHT = 0.5;

    private static final int DIVIDER_SIZE = 8;

    /**
     * Scroll pane holding the message table. It moves between the content pane and the top of the
     * split pane as result tabs appear and disappear.
     */
    private JScrollPane scrollPane;

    /**
     * Table of the current find-all tab. Each new tab replaces this reference, so it always points
     * at the tab built last.
     */
    private ExtendedTable extendedTable;

    private JScrollPane searchResultPane;

    /**
     * Rows collected for the current result tab. Each entry is the same row Vector held in
     * infoTableData, not a copy.
     */
    private Vector searchResultList;

    /**
     * Every column name except the last one, so a result table has one column fewer than the
     * message table.
     */
    private Vector searchResultColumnName;

    /**
     * True means the next showFindAllResult call opens a new result tab; it is reset to false
     * after that, and only setNewOne makes it true again.
     */
    private boolean newOne = true;

    /**
     * Static counter shared by every frame, so each frame's cache directory gets its own number
     * during a session.
     */
    private static int seed;

    private PreExplainTask preExplainTask;

    private String cacheDir;

    /**
     * Range of sequence numbers in the table, built in the constructor from the first and last
     * rows.
     */
    private MessageList msgListOrg;

    /**
     * Creates the frame with the start sequence number 1.
     * 
     * @param moduleManager Module manager instance
     * @param tMFReader     TMF reader instance
     */
    public TraceReviewInternalFrame(final TraceReviewModule moduleManager, final TMFReader tMFReader) {
        // Row sequence numbering starts at 1 for frames opened this way.
        this(moduleManager, tMFReader, 1);
    }

    /**
     * Creates the frame with the given start sequence number.
     *
     * @param moduleManager
     * @param tMFReader
     * @param iStartMsgSeq The start sequence number in table
     */
    public TraceReviewInternalFrame(final TraceReviewModule moduleManager,
                                    final TMFReader tMFReader, int iStartMsgSeq) {
        // The super constructor loads the reader data (TrcDataList, columnNames, tMFReader) that
        // everything below uses.
        super(moduleManager, tMFReader);
        this.traceReviewModule = moduleManager;
        this.iStartMsgSeq = iStartMsgSeq;

        // Snapshot files are shown under the title stored in the module's snapshot map, not the
        // default one.
        if (TraceReviewModule.getSnapShotFileMap().containsKey(tMFReader.getMutiFileName())) {
            this.strOrgTitle = (String) TraceReviewModule.getSnapShotFileMap().get(tMFReader.getMutiFileName());
            this.setTitle(this.strOrgTitle);
            this.setToolTipText(this.strOrgTitle);
        } else {
            this.strOrgTitle = this.getTitle();
        }

        // BorderLayout is needed because the table, the split pane or the user status panel is
        // always placed at CENTER.
        this.contentPane = this.getContentPane();
        this.contentPane.setLayout(new BorderLayout());
        HelpManager.getInstance().enableHelpKey(this.getRootPane(), "welcome");

        // User trace files show only the status panel filled by the reader. No table, menu or
        // filter agent is built, but the frame listener is still added so that closing updates the
        // module menus and maps.
        if (tMFReader.isUserTraceType()) {
            tMFReader.setUserStatusPanelData();
            this.contentPane.add(userStatusPanel, BorderLayout.CENTER);
            bIsUserTrcType = true;

            this.addInternalFrameListener(new DefaultInternalFrameAdapter());
            this.traceReviewModule.delFileNameFromMergeName(strOrgTitle);
            return;
        }

        // With no column names there is nothing to build, so the frame stays empty.
        // bColNamesIsNull tells the close handler not to subtract any rows from the shared
        // counter.
        if (!this.getInternalFrameMessage()) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                              "[Trace] -- TraceReviewInternalFrame",
                              "public TraceReviewInternalFrame(final TraceReviewModule "
                                      + "moduleManager,TMFReader tMFReader)",
                              "Getting internal frame message error.");
            bColNamesIsNull = true;
            this.addInternalFrameListener(new DefaultInternalFrameAdapter());
            this.traceReviewModule.delFileNameFromMergeName(strOrgTitle);
            return;
        }

        // Table subclass that colors rows by their stored color value and marks rows picked for
        // comparison. The sortable model must exist already, so getInternalFrameMessage has to
        // succeed first.
        this.messageTable = new ExtendedTable(this.sortableTable) {
            Color setColor = null;

            int[] SelectRows = null;

            /**
             * prepareRenderer
             * @param renderer
             * @param rowIndex
             * @param vColIndex
             * @return Component
             */
            public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
                // JTable returns the selected rows in ascending order, which is what the
                // binarySearch below needs.
                SelectRows = this.getSelectedRows();
                Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                // While a filter is active and matched rows exist, the view index is mapped into
                // the agent's filtered rows; otherwise it is mapped into the full TrcDataList. The
                // value is a packed RGB int.
                if ((null != agent) && agent.isFiltered() && (0 < agent.getTableData().size())) {
                    setColor = new Color(getFilterSortColorValue(rowIndex));
                } else {
                    setColor = new Color(getSortColorValue(rowIndex));
                }

                // Selected rows get white text, which is easier to read on the selection
                // background than the row's own color.
                if (0 <= Arrays.binarySearch(SelectRows, rowIndex)) {
                    c.setForeground(Color.WHITE);
                } else {
                    c.setForeground(setColor);
                }

                // A row picked as the left side of a comparison gets a light green background and
                // a right-side row a light yellow one. If such a row is also selected, the normal
                // selection colors win so that it still looks selected.
                if (cmpTrcRevAgent.isRowSelectedAsLeft(rowIndex)) {
                    if (this.isRowSelected(rowIndex)) {
                        // A selected row keeps the selection colors even when
                        // it is marked as left or right side of a compare.
                        c.setForeground(this.getSelectionForeground());
                        c.setBackground(this.getSelectionBackground());
                    } else {
                        c.setForeground(setColor);
                        c.setBackground(Symbol.LIGHT_GREEN);
                    }
                }
                if (cmpTrcRevAgent.isRowSelectedAsRight(rowIndex)) {
                    if (this.isRowSelected(rowIndex)) {
                        c.setForeground(this.getSelectionForeground());
                        c.setBackground(this.getSelectionBackground());
                    } else {
                        c.setForeground(setColor);
                        c.setBackground(Symbol.LIGHT_YELLOW);
                    }
                }
                return c;
            }

            // Returning false for any A key stops table bindings such as Ctrl+A select-all from
            // running. Key listeners have already been notified at this point, so the Alt+A save
            // shortcut in keyPressed still fires.
            protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
                if (KeyEvent.VK_A == e.getKeyCode()) {
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace]-- TraceReviewInternalFrame",
                                      "protected boolean processKeyBinding(KeyStroke ks, KeyEvent e"
                                              + "," + "int condition, boolean pressed)",
                                      "e.getKeyCode() == KeyEvent.VK_A");
                    return false;
                } else {
                    return super.processKeyBinding(ks, e, condition, pressed);
                }

            }
        };

        CommonUtil.scrollRectToVisible(this.messageTable);
        this.messageTable.setShowConfig(false);
        TraceDropTarget.addDropTargetComponent(messageTable, moduleManager);

        // Must be created before createPopMenu, which asks it to build the compare menu, and
        // before the first paint, because prepareRenderer calls it for every cell.
        this.cmpTrcRevAgent = new CmpTrcReviewAgent(this);

        // Every column gets the same renderer, which handles the message text alignment.
        int count = this.messageTable.getColumnCount();
        for (int i = 0; i < count; i++) {
            this.messageTable.getColumn(this.messageTable.getColumnName(i)).setCellRenderer(
                                                                                            new MsgAlignmentRenderer());
        }
        // Two key listeners: one handles Enter to explain the row, and the frame itself handles
        // the Alt shortcuts in keyPressed.
        this.messageTable.addKeyListener(new DefaultMessageTableKeyAdapter());
        this.messageTable.getTableHeader().setReorderingAllowed(false);
        this.messageTable.addKeyListener(this);
        // Every column except the last can be sorted, and a single header click sorts.
        int size = this.getColumnNames().size();
        for (int i = 0; i < (size - 1); i++) {
            messageTable.setColumnSortable(i, true);
        }
        messageTable.setSortableClickCount(1);
        messageTable.setRowHeight(TABLE_ROW_HEIGHT);
        // Auto-resize is off so the preferred widths below hold and a horizontal scrollbar appears
        // when the columns are wider than the frame.
        messageTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Columns 0 to 2 always get fixed widths; column 3 and the last column are sized only when
        // there are more than four columns. Example: with exactly 4 columns, column 3 keeps its
        // default width.
        messageTable.getColumnModel().getColumn(0).setPreferredWidth(DEFAULT_WIDTH_COLUMN_0);
        messageTable.getColumnModel().getColumn(1).setPreferredWidth(DEFAULT_WIDTH_COLUMN_1);
        messageTable.getColumnModel().getColumn(2).setPreferredWidth(DEFAULT_WIDTH_COLUMN_2);
        if (4 < this.columnNames.size()) {
            messageTable.getColumnModel().getColumn(this.columnNames.size() - 1).setPreferredWidth(
                                                                                                   DEFAULT_WIDTH_COLUMN_END);
            messageTable.getColumnModel().getColumn(3).setPreferredWidth(DEFAULT_WIDTH_COLUMN_3);
        }

        // Widths stored with the file override the defaults column by column, and -1 leaves a
        // column as set above. The array may not be longer than the column count.
        if (0 < tMFReader.getHeaderWidthArray().length) {
            int length = tMFReader.getHeaderWidthArray().length;
            for (int i = 0; i < length; i++) {
                if (-1 != tMFReader.getHeaderWidthArray()[i]) {
                    messageTable.getColumnModel().getColumn(i).setPreferredWidth(
                                                                                 tMFReader.getHeaderWidthArray()[i]);
                }
            }
        }

        // The table goes into a fresh viewport. A mouse listener on the viewport lets a
        // right-click on the empty area below the last row still open the popup.
        scrollPane = new JScrollPane();
        JViewport viewport = scrollPane.getViewport();
        viewport.add(messageTable);
        viewport.addMouseListener(new DefaultPanelMouseAdapter());

        // initFilterInfo hands messageTable to the filter agent, so it must run after the table
        // exists. createPopMenu then checks filterSupported, which initFilterInfo sets.
        this.initFilterInfo();

        this.createPopMenu();

        this.messageTable.addMouseListener(new DefaultTableMouseAdapter());
        this.messageTable.setShowConfig(false);
        this.messageTable.getTableHeader().addMouseListener(new DefaultPanelMouseAdapter());
        this.contentPane.add(scrollPane, BorderLayout.CENTER);
        // Closing disposes the frame; cleanup happens in the closing handler added next.
        this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        this.addInternalFrameListener(new DefaultInternalFrameAdapter());

        // The sequence numbers of the first and last rows bound the original message list, so the
        // table is expected to hold at least one row here.
        msgListOrg = new MessageList((Integer) sortableTable.getValueAt(0, 0),
                                     (Integer) sortableTable.getValueAt(sortableTable.getRowCount() - 1, 0));
        preExplainTask = new PreExplainTask(this);

        // The first row is selected once, so the table opens with a current row for Enter and the
        // shortcuts.
        if (this.blFirstBoot) {
            if (this.messageTable.isRequestFocusEnabled()) {
                this.messageTable.requestFocus();
            }
            this.messageTable.setRowSelectionInterval(0, 0);
            this.blFirstBoot = false;
        }
        // Table frames switch the help topic from "welcome", set earlier, to the open-dialog
        // topic.
        HelpManager.getInstance().enableHelpKey(this.getRootPane(), "iLMT.Trace.OpenDialog");
    }

    /**
     * Reads the adaptor's header XML to decide whether filtering is offered, and if so builds the
     * filter agent and controller. Filtering is enabled only when the "filterSupported" entry
     * equals "yes", ignoring case; a missing entry or any other value disables it.
     */
    private void initFilterInfo() {
        String adapterPath = tMFReader.getAdaptorPapth();
        String traceMsgHeaderXmlPath
                = "style/defaultstyle/conf/trace/TraceMsgHeader.xml";
        CommStyleInfo info = CommStyleManager.getInstance().getAbsCommStyleFile(
                                                                                adapterPath + traceMsgHeaderXmlPath);
        AreaDescContainer adContain = info.getAreaDescContainer("Trace Message Table Header");
        DescContainer descCont = adContain.getDescContainer("Filter Config Infomation");

        if (null == descCont) {
            this.filterSupported = false;
            return;
        }

        String temp = descCont.getParasItemValue("filterSupported");
        if ((null != temp) && "yes".equalsIgnoreCase(temp)) {
            this.filterSupported = true;
        } else {
            this.filterSupported = false;
            return;
        }

        // Header texts are read for the reader's trace type. Each column's text is split on commas
        // into an array of filter field parts, so the list must hold at least one entry per
        // column.
        ArrayList list = new ArrayList(INITIAL_SIZE);

        int columnNum = this.getColumnNames().size();
        this.tMFReader.getTraceMsgCenter().getListHeaderTxt(this.tMFReader.getTraceType(),
                                                            list);
        List columnInfoList = new ArrayList(INITIAL_SIZE);
        for (int i = 0; i < columnNum; i++) {
            String str = (String) list.get(i);
            String[] arr = str.split(",");
            columnInfoList.add(arr);
        }

        // The agent is given the reader, this frame, the trace type, the table and the adaptor
        // path before the filter fields, and the controller is built last around the fully set-up
        // agent.
        agent = new TraceReviewAgent();
        agent.setTMFReader(tMFReader);
        agent.initTrcReviewInternalFrame(this);
        byte[] traceTypeId = tMFReader.getBlockContent("ttyp");
        // ByteBuffer reads big-endian by default, so the first two bytes of the "ttyp" block form
        // the id. Example: bytes 0x01 0x02 give 258. A block shorter than two bytes throws
        // BufferUnderflowException.
        short shortTypeId = ByteBuffer.wrap(traceTypeId).getShort();
        String stringType = new String(tMFReader.getBlockContent("traceType"));
        agent.initTraceType(shortTypeId, stringType);
        agent.initMessageTable(messageTable);
        agent.initAdapterPath(adapterPath);
        agent.initFilterFields(columnInfoList);

        filterController = new FilterController(agent);
    }

    /**
     * Mouse handling on the table itself: a right-click selects the row under the pointer and
     * shows the popup, and a left double-click opens the explain frame.
     */
    private final class DefaultTableMouseAdapter extends MouseAdapter {

        /**
         * Override the method for receive the mouse pressed event.
         *
         * @param e MouseEvent
         */
        public void mousePressed(MouseEvent e) {
            // Press and click both check for the popup, so the popup appears whichever of the two
            // events carries the right button.
            checkPopupInTable(e);

            if ((0 != (e.getModifiers() & InputEvent.BUTTON1_MASK))
                    && (2 == e.getClickCount())) {
                // A double-click that follows an earlier explain request within 500 ms is dropped,
                // so one quick gesture does not open the explain frame twice.
                if (isClickIntervalLess(CLICK_MAX_INTERVAL)) {
                    return;
                }
                openExplainFrame(messageTable.getSelectedRow());
            }
        }

        public void mouseClicked(MouseEvent e) {
            checkPopupInTable(e);
        }

        public void mouseReleased(MouseEvent e) {
            // Do nothing
        }

        private void checkPopupInTable(MouseEvent e) {
            this.setClickedRowSelected(e);
            TraceReviewInternalFrame.this.checkPopup(e);
        }

        /**
         * A right-click moves the selection to the pointed row only when at most one row is
         * selected, so a multi-row selection survives a right-click for "save selected".
         */
        private void setClickedRowSelected(MouseEvent e) {
            if ((0 != (e.getModifiers() & InputEvent.BUTTON3_MASK))
                    && ((1 == messageTable.getSelectedRowCount()) || (0 == messageTable.getSelectedRowCount()))) {
                int iRow = messageTable.rowAtPoint(e.getPoint());
                messageTable.setRowSelectionInterval(iRow, iRow);
            }
        }

    }

    /**
     * Used on the viewport and the table header: it only shows or hides the popup and never
     * changes the selection.
     */
    private final class DefaultPanelMouseAdapter extends MouseAdapter {

        /**
         * Override the method for receive the mouse press event.
         *
         * @param e MouseEvent
         */
        public void mousePressed(MouseEvent e) {
            checkPopup(e);
        }

        /**
         * Override the method for receive the mouse click event.
         *
         * @param e MouseEvent
         */
        public void mouseClicked(MouseEvent e) {
            checkPopup(e);
        }

        /**
         * Override the method for receive the mouse released event.
         */
        public void mouseReleased(MouseEvent e) {
            // Do nothing
        }

    }

    /**
     * Open explain frame of detail parse data according to the index of table. If
     * only one explain frame can be opened, then close other windows if exist. If no
     * window exists and can't create a new window, show dialog prompt to close
     * opened explain frames.
     *
     * @param iMsgIndexInTable
     *            The selected index in table
     * @return status:-1: the parse file doesn't exist; 0: success to open new frame; 1:
     *         parameter is error; 2: msg index is wrong; 3: fail to open for
     *         dialog(HT) or window(NPE) exists
     */
    public int openExplainFrame(int iMsgIndexInTable) {
        // The explain convertor is looked up again on each call from the reader's adaptor path.
        return openExplainFrame(iMsgIndexInTable, getExpalinConvertor());
    }

    /**
     * Opens the explain frame with the given convertor while holding the lock.
     *
     * @param iMsgIndexInTable
     *            The selected index in table
     *
     * @return status:-1: the parse file doesn't exist; 0: success to open new frame; 1:
     *         parameter is error; 2: msg index is wrong; 3: fail to open for
     *         dialog(HT) or window(NPE) exists
     */
    private int openExplainFrame(int iMsgIndexInTable, AbstractExpalinConvertor expalinConvertor) {
        // The lock from the base frame keeps explain requests from running while another one is
        // still showing its dialog or opening its frame.
        synchronized (this.getLock()) {
            return openExplainFrame(iMsgIndexInTable, null, expalinConvertor);
        }
    }

    /**
     * Open explain frame of detail parse data according to the index of table. If
     * only one explain frame can be opened, then close other windows if exist. If no
     * window exists and can't create a new window, show dialog prompt to close
     * opened explain frames.
     * 
     * @param iMsgIndexInTable
     *            The selected index in table
     * @param expalinConvertor
     * @return status:-1: the parse file doesn't exist; 0: success to open new frame; 1:
     *         parameter is error; 2: msg index is wrong; 3: fail to open for
     *         dialog(HT) or window(NPE) exists
     */
    public int openExplainFrame(int iMsgIndexInTable, Component component,
            AbstractExpalinConvertor expalinConvertor) {
        // An out-of-range index returns 2 before anything else is touched, so a bad index never
        // changes the selection or the explain frame.
        int iMaxRowIndex = messageTable.getRowCount();
        if ((0 > iMsgIndexInTable) || (iMsgIndexInTable >= iMaxRowIndex)) {
            DebugTracer.trace(DebugTracer.EXCEPTION, this.getClass().getName(),
                              "openExplainFrame(int iIndexInTable)", "Wrong msg index: "
                                      + iMsgIndexInTable);
            return 2;
        }
        // Publishes the detail-explain config bundle and version path before the parameters are
        // requested.
        getMsgExplainResBundle();
        HashMap detailParameter = getExplainMsg(iMsgIndexInTable);
        if ((null == detailParameter) || (0 >= detailParameter.size())) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "[Trace] -- TraceReviewInternalFrame",
                              "public void openExplainFrame()",
                              "detailParameter shouldn't null");
            return 1;
        } else {
            // The requested row becomes the selection because currentRowExplained is read from the
            // selected row further down.
            messageTable.setRowSelectionInterval(iMsgIndexInTable, iMsgIndexInTable);
        }

        // Keys of the parameter map. The parse file name and the binary message data are both
        // required, while the title and the display file name are optional.
        byte[] detailData = (byte[]) detailParameter.get("byDetailParseMsg");
        String fileType = (String) detailParameter.get("detailParseFileName");
        String frameTitleName = (String) detailParameter.get("MsgExplainFrameTitle");
        String strShowFileName = (String) detailParameter.get("detailExplainShowFileName");
        // Without a title in the parameters, the trace type text stored in the file is used as the
        // frame title.
        if (null == frameTitleName) {
            frameTitleName = new String(tMFReader.getBlockContent("traceType"));
        }

        if ((null == fileType) || (0 == fileType.trim().length()) || (null == detailData)) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "[Trace] -- TraceReviewInternalFrame",
                              "public void openExplainFrame()",
                              "fileType shouldn't null");
            return 1;
        }

        fileType = fileType.trim();
        File parseFile = getParseFile(fileType, true);

        // Parse files ending in "txt" are not checked for existence. For any other type a missing
        // file shows a configuration error naming the canonical path and returns -1. If building
        // that dialog throws, the error is logged and opening goes on.
        if (!fileType.toLowerCase().endsWith("txt") && !parseFile.exists()) {
            try {
                MessageResources message = MessageResources.getInstance();
                MessageFormat formatter = new MessageFormat("");
                formatter.setLocale(MessageResources.getInstance().getLocale());
                formatter.applyPattern(message.getString("detailParsedFile.notExist"));
                StringBuffer tmp = new StringBuffer(parseFile.getCanonicalPath());
                Object[] msgArguments = { tmp };

                Component parent = FrameworkUtilities.getMainFrame();
                if ((null != ExplainManager.getInstance().getMsgFrame())
                        && ExplainManager.getInstance().getMsgFrame().isActive()) {
                    parent = ExplainManager.getInstance().getMsgFrame();
                }
                OptionPane.showMessageDialog(parent,
                                             OptionPane.separateStringWith(
                                                                           formatter.format(msgArguments),
                                                                           LINE_SEPARATOR),
                                             message.getString("CONFIGURATION.ERROR"),
                                             JOptionPane.ERROR_MESSAGE);
                return -1;
            } catch (Exception e) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace]");
            }
        }

        String strShowFilePathName = getShowFilePathName(strShowFileName);

        // Fills the shared static version path only when no frame has set it yet.
        if (null == TraceReviewBaseInternalFrame.adaptorVersionPath) {
            TraceReviewBaseInternalFrame.adaptorVersionPath = strMsgExplainFilePath;
        }

        // open explain frame.
        AbstractExplainManager explainMager = AbstractExplainManager.getExplainManager();

        // The explain module gets its default directory from this frame's chooser settings and
        // always runs under the same module name.
        explainMager.setDefaultDirectory(TraceReviewModule.getDefaultTMFPath(decorator,
                                                                             "TraceReview_Explain_Module"));
        explainMager.setModuleName("TraceReview_Explain_Module");

        // new Component.
        if (null == component) {
            explainMager.setModuleComponent(this);
        } else {
            explainMager.setModuleComponent(component);
        }

        // The "onam" block is passed on only when it holds bytes; an absent or empty block only
        // writes a debug trace.
        byte[] officeName = tMFReader.getBlockContent("onam");
        String strOfficeName = null;
        if ((null != officeName) && (0 != officeName.length)) {
            strOfficeName = new String(officeName);
            explainMager.setOfficeName(strOfficeName);
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "[trace UCD] TraceReviewInternalFrame",
                              "openExplainFrame()",
                              "strOfficeName is empty");
        }

        // Stores the sequence number from column 0, not the view index, so next and previous
        // navigation still finds the message after the table is re-sorted.
        currentRowExplained = (Integer) messageTable.getValueAt(messageTable.getSelectedRow(),
                                                                                    0);
        // The manager's state code becomes this method's return value; the selected row is
        // scrolled into view whatever the outcome.
        int state = explainMager.openFrame(detailData, parseFile.getAbsolutePath(),
                                                              strShowFilePathName,
                                                              frameTitleName, getWindowId(),
                                                              currentRowExplained, expalinConvertor);
        scrollSelectedRowToVisable();
        return state;
    }

    /**
     * Open explain frame of detail parse data according to the index of table. If
     * only one explain frame can be opened, then close other windows if exist. If no
     * window exists and can't create a new window, show dialog prompt to close
     * opened explain frames.
     * 
     * @param iMsgIndexInTable
     * @param blMergeInternalFrame
     * @param windowID
     * @param iReviseSN
     * @return status:
     */
    public int openExplainFrame(int iMsgIndexInTable, Component component,
            boolean blMergeInternalFrame, int windowID, int iReviseSN) {
        // must show dialog and dispose frame synchronized.
        // otherwise, reentrance.
        synchronized (this.getLock()) {
            int iMaxRowIndex = messageTable.getRowCount();
            if (!blMergeInternalFrame
                    && (((0 > iMsgIndexInTable) || (iMsgIndexInTable >= iMaxRowIndex)))) {
                DebugTracer.trace(DebugTracer.EXCEPTION, this.getClass().getName(),
                                  "openExplainFrame(int iIndexInTable)",
                                  "Wrong msg index: " + iMsgIndexInTable);
                return 2;
            }
            getMsgExplainResBundle();
            HashMap detailParameter = getExplainMsg(iMsgIndexInTable);
            if ((null == detailParameter) || (0 >= detailParameter.size())) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                  "[Trace] -- TraceReviewInternalFrame",
                                  "public void openExplainFrame()",
                                  "detailParameter shouldn't null");
                return 1;
            } else if (!blMergeInternalFrame) {
                messageTable.setRowSelectionInterval(iMsgIndexInTable, iMsgIndexInTable);

            }

            byte[] detailData = (byte[]) detailParameter.get("byDetailParseMsg");
            String fileType = (String) detailParameter.get("detailParseFileName");

            String frameTitleName = (String) detailParameter.get("MsgExplainFrameTitle");

            String strShowFileName = (String) detailParameter.get("detailExplainShowFileName");
            if (null == frameTitleName) {
                frameTitleName = new String(tMFReader.getBlockContent("traceType"));
            }
            if ((null == fileType) || (0 == fileType.trim().length()) || (null == detailData)) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                  "[Trace] -- TraceReviewInternalFrame",
                                  "public void openExplainFrame()",
                                  "fileType shouldn't null");
                return 1;
            }

            fileType = fileType.trim();
            File parseFile = getParseFile(fileType, true);

            if (!fileType.toLowerCase().endsWith("txt") && !parseFile.exists()) {
                try {
                    MessageResources message = MessageResources.getInstance();
                    MessageFormat formatter = new MessageFormat("");
                    formatter.setLocale(MessageResources.getInstance().getLocale());
                    formatter.applyPattern(message.getString("detailParsedFile.notExist"));
                    StringBuffer tmp = new StringBuffer(parseFile.getCanonicalPath());
                    Object[] msgArguments = { tmp };
                    Component parent = FrameworkUtilities.getMainFrame();
                    if ((null != ExplainManager.getInstance().getMsgFrame())
                            && ExplainManager.getInstance().getMsgFrame().isActive()) {
                        parent = ExplainManager.getInstance().getMsgFrame();
                    }
                    OptionPane.showMessageDialog(parent,
                                                 OptionPane.separateStringWith(
                                                                               formatter.format(msgArguments),
                                                                               LINE_SEPARATOR),
                                                 message.getString("CONFIGURATION.ERROR"),
                                                 JOptionPane.ERROR_MESSAGE);
                    return -1;
                } catch (Exception e) {
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace]");
                }

            }
            String strShowFilePathName = getShowFilePathName(strShowFileName);
            if (null == TraceReviewBaseInternalFrame.adaptorVersionPath) {
                TraceReviewBaseInternalFrame.adaptorVersionPath = strMsgExplainFilePath;
            }
            // open explain frame.
            AbstractExplainManager explainMager = AbstractExplainManager.getExplainManager();

            explainMager.setDefaultDirectory(TraceReviewModule.getDefaultTMFPath(decorator,
                                                                                 "TraceReview_Explain_Module"));
            explainMager.setModuleName("TraceReview_Explain_Module");
            // new Component.
            if (null == component) {
                explainMager.setModuleComponent(this);
            } else {
                explainMager.setModuleComponent(component);
            }
            byte[] officeName = tMFReader.getBlockContent("onam");
            // A missing or empty "onam" block only writes a debug trace and leaves the office name
            // unset.
            String strOfficeName = (null == officeName) ? null : new String(officeName);
            if ((null != strOfficeName) && !("".equals(strOfficeName))) {
                explainMager.setOfficeName(strOfficeName);
            } else {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[trace UCD] TraceReviewInternalFrame", "openExplainFrame()",
                                  "strOfficeName is empty");
            }
            // The convertor comes from getExpalinConvertor here, so callers of this variant cannot
            // pass their own.
            int state = explainMager.openFrame(detailData, parseFile.getAbsolutePath(),
                                                                  strShowFilePathName,
                                                                  frameTitleName, windowID, iReviseSN,
                                                                  getExpalinConvertor());
            scrollSelectedRowToVisable();
            return state;
        }

    }

    /**
     * Open explain frame of detail parse data */
    public void openExplainFrame() {
        // must show dialog and dispose frame synchronized.
        // otherwise, reentrance.
        synchronized (this.getLock()) {
            getMsgExplainResBundle();

            HashMap detailParameter = this.getExplainMsg();
            if ((null == detailParameter) || (0 >= detailParameter.size())) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                  "[Trace] -- TraceReviewInternalFrame",
                                  "public void openExplainFrame()",
                                  "detailParameter shouldn't null");
                return;
            }

            byte[] detailData = (byte[]) detailParameter.get("byDetailParseMsg");
            String fileType = (String) detailParameter.get("detailParseFileName");
            String frameTitleName = (String) detailParameter.get("MsgExplainFrameTitle");
            String strShowFileName = (String) detailParameter.get("detailExplainShowFileName");
            if (null == frameTitleName) {
                frameTitleName = new String(tMFReader.getBlockContent("traceType"));
            }
            // Only the file type is checked here; detailData is passed on as read.
            if (null == fileType) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                  "[Trace] -- TraceReviewInternalFrame",
                                  "public void openExplainFrame()",
                                  "fileType shouldn't null");
                return;
            }

            fileType = fileType.trim();
            File parseFile = getParseFile(fileType, true);
            if (!fileType.toLowerCase().endsWith("txt") && !parseFile.exists()) {
                try {
                    MessageResources message = MessageResources.getInstance();
                    MessageFormat formatter = new MessageFormat("");
                    formatter.setLocale(MessageResources.getInstance().getLocale());
                    formatter.applyPattern(message.getString("detailParsedFile.notExist"));
                    StringBuffer tmp = new StringBuffer(parseFile.getCanonicalPath());
                    Object[] msgArguments = { tmp };
                    OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                                                 OptionPane.separateStringWith(
                                                                               formatter.format(msgArguments),
                                                                               LINE_SEPARATOR),
                                                 message.getString("CONFIGURATION.ERROR"),
                                                 JOptionPane.ERROR_MESSAGE);
                    return;
                } catch (Exception e) {
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace]");
                }
            }
            String strShowFilePathName = getShowFilePathName(strShowFileName);
            if (null == TraceReviewBaseInternalFrame.adaptorVersionPath) {
                TraceReviewBaseInternalFrame.adaptorVersionPath = strMsgExplainFilePath;
            }
            // open explain frame.
            AbstractExplainManager explainMager = AbstractExplainManager.getExplainManager();

            explainMager.setDefaultDirectory(TraceReviewModule.getDefaultTMFPath(decorator,
                                                                                 "TraceReview_Explain_Module"));
            explainMager.setModuleName("TraceReview_Explain_Module");
            explainMager.setModuleComponent(this);

            byte[] officeName = tMFReader.getBlockContent("onam");
            String strOfficeName = null;
            if ((null != officeName) && (0 != officeName.length)) {
                strOfficeName = new String(officeName);
                explainMager.setOfficeName(strOfficeName);
            } else {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                  "[trace UCD] TraceReviewInternalFrame",
                                  "openExplainFrame()",
                                  "strOfficeName is empty");
            }
            explainMager.openFrame(detailData, parseFile.getAbsolutePath(),
                                                    strShowFilePathName,
                                                    frameTitleName, getWindowId());
        }

    }

    /**
     * Builds the path of the file shown in the explain frame.
     *
     * @param strShowFileName
     * @return the canonical path if the file exists, otherwise the built path or ""
     */
    public String getShowFilePathName(String strShowFileName) {
        // Builds the path of the file shown beside the explanation under the explain directory,
        // returning the canonical path if the file exists and the built path otherwise. Example: "
        // page.htm " becomes the explain directory plus "page.htm". A null or blank name returns
        // the empty initial value without touching the file system.
        String strShowFilePathName = "";
        if ((null != strShowFileName) && (0 < strShowFileName.trim().length())) {
            strShowFilePathName = strMsgExplainFilePath + strShowFileName.trim();
            File showFile = new File(strShowFilePathName);

            if (showFile.exists()) {
                try {
                    strShowFilePathName = showFile.getCanonicalPath();
                } catch (IOException e) {
                    DebugTracer.trace(DebugTracer.WARNING_TRACE,
                                      "[Trace] -- TraceReviewInternalFrame",
                                      "public void openExplainFrame()",
                                      e.toString());
                }
            } else {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                  "[Trace] -- TraceReviewInternalFrame",
                                  "public void openExplainFrame()",
                                  strShowFilePathName + " isn't exist!");
            }
        }
        return strShowFilePathName;
    }

    /**
     * @param fileType
     * @param bPrompt whether to show a dialog when the matched parse file is missing
     * @return the parse file, or null if its canonical path can't be resolved
     */
    public File getParseFile(String fileType, boolean bPrompt) {
        File parseFile = null;
        if (!fileType.toLowerCase().endsWith("txt")) {
            try {
                parseFile = new File(strMsgExplainFilePath + fileType).getCanonicalFile();
            } catch (IOException ex) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                  "[Trace] -- TraceReviewInternalFrame",
                                  "public void openExplainFrame()",
                                  "can't getCanonicalFile ");
                return null;
            }
            int fileSeperatorPos = fileType.lastIndexOf(File.separator);
            if ((-1 != fileSeperatorPos) && !parseFile.exists()) {
                // The "not matched" dialog is parented to the message explain frame when that
                // frame is active, so the dialog appears in front of it.
                if (bPrompt) {
                    Component parent = FrameworkUtilities.getMainFrame();
                    if ((null != ExplainManager.getInstance().getMsgFrame())
                                            && ExplainManager.getInstance().getMsgFrame().isActive()) {
                        parent = ExplainManager.getInstance().getMsgFrame();
                    }
                    OptionPane.showMessageDialog(parent,
                                                 message.getString("TMF.NOTMATCHEDPARSEFILE.MSG"));
                }
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                  "[Trace] -- TraceReviewInternalFrame",
                                  "public void openExplainFrame()",
                                  "Can't find the matched parse file");
                fileType = fileType.substring(fileSeperatorPos, fileType.length());
                try {
                    parseFile = new File(strMsgExplainFilePath + fileType).getCanonicalFile();
                } catch (IOException e) {
                    DebugTracer.trace(DebugTracer.EXCEPTION,
                                      "[Trace] -- TraceReviewInternalFrame",
                                      "public void openExplainFrame()",
                                      "can't getCanonicalFile!");
                    return null;
                }
            }
        } else {
            parseFile = new File(fileType);
        }
        return parseFile;
    }

    /**
     * Loads the detail explain config bundle and publishes it to the message center.
     */
    public void getMsgExplainResBundle() {
        // Always points the shared version path at this frame's explain directory. The bundle
        // itself is loaded only once per frame and is then copied into the static message center
        // field, so the frame that called last decides what the center uses.
        TraceReviewBaseInternalFrame.adaptorVersionPath = strMsgExplainFilePath;

        if (null == detailExplFileRSB) {
            String strConfigFilePath = tMFReader.getAdaptorPapth();
            detailExplFileRSB
                    = TrcDetailExplCfgResBundle.getLmtAdaptorResBundle(strConfigFilePath,
                                                                       TRACE_DETAIL_EXPLAIN_CFG_FILE);
        }
        DefaultTraceMsgCenter.detailExplFileRSB = detailExplFileRSB;
    }

    /**
     * After the filter dialog returns, the popup items are updated to match the new filter state.
     */
    public void showFilterDialog() {
        this.filterController.showFilterMainDialog();
        adjustPopmenu();
    }

    /**
     * Cancels the filter and re-enables every item that filtering may have disabled. "Save
     * selected" is re-enabled only when rows are selected, and the filter prefix is removed from
     * the title.
     */
    public void undoFilterActionPerformed() {
        filterController.executeCancelFilter();
        this.unFilterItem.setEnabled(false);
        this.filterItem.setEnabled(true);
        this.columnFilterItem.setEnabled(true);
        this.saveItem.setEnabled(true);
        if (0 < messageTable.getSelectedRows().length) {
            this.saveSelected.setEnabled(true);
        }
        updateFilterTitle(EMPTY_SPACE);
    }

    /**
     * Builds the filter, column filter and undo items with their Alt+T and Alt+U accelerators.
     * When filtering is unsupported the method returns at once and the three fields stay null,
     * which is why the other code checks them for null.
     */
    private void createFilterMenuItems(JPopupMenu menu) {
        if (!filterSupported) {
            return;
        }
        String filterMsg = getLmtResBundle().getString("Filter");
        filterItem = new JMenuItem(filterMsg);
        filterItem.setMnemonic(KeyEvent.VK_T);
        KeyStroke k
                = KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.ALT_DOWN_MASK);
        filterItem.setAccelerator(k);
        filterItem.setEnabled(true);
        filterItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                filterController.showFilterMainDialog();
                adjustPopmenu();
            }

        });

        String columnFilter = getLmtResBundle().getString("ColumnFilter");
        columnFilterItem = new JMenuItem(columnFilter);
        columnFilterItem.setMnemonic(KeyEvent.VK_M);
        columnFilterItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                filterController.showColumnFilterDialog();
                adjustPopmenu();
            }

        });

        String unFilter = getLmtResBundle().getString("UndoFilter");
        unFilterItem = new JMenuItem(unFilter);
        unFilterItem.setMnemonic(KeyEvent.VK_U);
        KeyStroke k2
                = KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.ALT_DOWN_MASK);
        unFilterItem.setAccelerator(k2);
        // Undo starts disabled because no filter is active when the frame opens.
        unFilterItem.setEnabled(false);
        unFilterItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                undoFilterActionPerformed();
            }

        });

        menu.add(filterItem);
        menu.add(columnFilterItem);
        menu.add(unFilterItem);
        menu.addSeparator();
    }

    /**
     * Builds the save, compare, filter, find and properties items in menu order and wires their
     * actions. The returned menu is not stored; adjustPopupMenu later puts the same item instances
     * into a new menu each time.
     */
    private JPopupMenu createPopMenu() {
        JPopupMenu popup = new JPopupMenu();

        String saveAllMsg = getLmtResBundle().getString("SaveAllMessages");
        saveItem = new JMenuItem(saveAllMsg);

        saveItem.setMnemonic(KeyEvent.VK_A);
        KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.ALT_MASK);
        saveItem.setAccelerator(k);
        saveItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                saveAllMessage();
            }
        });

        String seveSelectedMsg = getLmtResBundle().getString("SaveSelectedMessages");
        saveSelected = new JMenuItem(seveSelectedMsg);

        saveSelected.setMnemonic(KeyEvent.VK_S);
        KeyStroke k_s = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.ALT_DOWN_MASK);
        saveSelected.setAccelerator(k_s);
        saveSelected.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                saveSeletedMessage();
            }
        });

        this.findItem = new JMenuItem(getLmtResBundle().getString("Find"));
        this.findItem.setMnemonic(KeyEvent.VK_D);
        KeyStroke f = KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.ALT_MASK);
        findItem.setAccelerator(f);
        findItem.setEnabled(true);
        findItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The search dialog is fetched from the module for this frame each time, so it
                // searches whichever frame asked for it.
                SearchDlg searchDlg = TraceReviewModule.getSearchDlg(
                                                                     TraceReviewInternalFrame.this);
                searchDlg.show();
            }
        });

        String property = getLmtResBundle().getString("property");
        properties = new JMenuItem(property);

        properties.setMnemonic(KeyEvent.VK_P);
        KeyStroke k_p = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.ALT_DOWN_MASK);
        properties.setAccelerator(k_p);
        properties.setEnabled(true);
        properties.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                showTraceReviewProperty();
            }
        });

        popup.add(saveItem);
        popup.add(saveSelected);
        popup.addSeparator();

        // The compare agent adds its own items here. adjustPopupMenu later asks the same agent for
        // them again.
        cmpTrcRevAgent.createCmpMenu(popup);

        this.createFilterMenuItems(popup);
        popup.add(findItem);
        popup.add(properties);

        return popup;
    }

    /**
     * Matches the popup items to the filter state. With a filter that matched nothing, filter,
     * column filter and both save items are disabled. With matches they are enabled again, though
     * "save selected" only when rows are selected. Without a filter, undo is disabled and the
     * title prefix is removed. Nothing happens when filtering is unsupported.
     */
    private void adjustPopmenu() {
        if (null == agent) {
            return;
        }
        if (agent.isFiltered()) {
            this.unFilterItem.setEnabled(true);
            if (0 == agent.getTableData().size()) {
                this.filterItem.setEnabled(false);
                this.columnFilterItem.setEnabled(false);
                this.saveItem.setEnabled(false);
                this.saveSelected.setEnabled(false);
            } else {
                this.filterItem.setEnabled(true);
                this.columnFilterItem.setEnabled(true);
                this.saveItem.setEnabled(true);
                if (0 < messageTable.getSelectedRows().length) {
                    this.saveSelected.setEnabled(true);
                }
            }
        } else {
            this.unFilterItem.setEnabled(false);
            this.updateFilterTitle(EMPTY_SPACE);
        }
    }

    /**
     * Returns the live columnNames Vector of the base frame, not a copy.
     */
    public Vector getColumnNames() {
        return columnNames;
    }

    /**
     * Static flag set around each dialog-opening shortcut, so a shortcut that arrives while
     * another handler is still running, in this or any other frame, is ignored.
     */
    private static boolean blDialogShowAlready = false;

    /**
     * Override the method for receive the key pressed event.
     *
     * @param keye KeyEvent
     */
    public void keyPressed(KeyEvent keye) {
        // Alt shortcuts: P shows properties, D search, A save all, S save selected, T filter, U
        // undo filter, and N, L, C and R drive comparison. Save and filter shortcuts also require
        // their menu item to be enabled, so they follow the same rules as the popup. Alt+S
        // additionally needs a selected row.
        switch (keye.getKeyCode()) {
        case KeyEvent.VK_P:

            if ((0 != (keye.getModifiers() & KeyEvent.ALT_MASK)) && !blDialogShowAlready) {
                blDialogShowAlready = true;
                showTraceReviewProperty();
                blDialogShowAlready = false;
            }
            break;

        case KeyEvent.VK_D:
            if ((0 != (keye.getModifiers() & KeyEvent.ALT_MASK)) && !blDialogShowAlready) {
                blDialogShowAlready = true;
                SearchDlg searchDlg = TraceReviewModule.getSearchDlg(
                                                                     TraceReviewInternalFrame.this);
                searchDlg.show();
                blDialogShowAlready = false;
            }
            break;

        case KeyEvent.VK_A:
            if ((0 != (keye.getModifiers() & KeyEvent.ALT_MASK)) && this.saveItem.isEnabled()
                    && !blDialogShowAlready) {
                blDialogShowAlready = true;
                this.saveAllMessage();
                blDialogShowAlready = false;
            }
            break;

        case KeyEvent.VK_S:
            if ((-1 != messageTable.getSelectedRow())
                    && (0 != (keye.getModifiers() & KeyEvent.ALT_MASK)) && this.saveSelected.isEnabled()
                    && !blDialogShowAlready) {
                blDialogShowAlready = true;
                this.saveSeletedMessage();
                blDialogShowAlready = false;
            }
            break;

        case KeyEvent.VK_T:
            if ((0 != (keye.getModifiers() & KeyEvent.ALT_MASK)) && (null != filterItem)
                    && this.filterItem.isEnabled() && !blDialogShowAlready) {
                blDialogShowAlready = true;
                filterController.showFilterMainDialog();
                adjustPopmenu();
                blDialogShowAlready = false;
            }
            break;

        case KeyEvent.VK_U:
            if ((0 != (keye.getModifiers() & KeyEvent.ALT_MASK)) && (null != unFilterItem)
                    && this.unFilterItem.isEnabled() && !blDialogShowAlready) {
                filterController.executeCancelFilter();
                this.unFilterItem.setEnabled(false);
                this.filterItem.setEnabled(true);
                this.columnFilterItem.setEnabled(true);
                this.saveItem.setEnabled(true);
                if (0 < messageTable.getSelectedRows().length) {
                    this.saveSelected.setEnabled(true);
                }
                updateFilterTitle(EMPTY_SPACE);

            }
            break;

        case KeyEvent.VK_N:
            if (null != this.cmpTrcRevAgent) {
                if ((0 != (keye.getModifiers() & KeyEvent.ALT_MASK))
                        && this.cmpTrcRevAgent.isCancelSelectItemEnable()) {
                    this.cmpTrcRevAgent.cancelSelect();
                }
            }
            break;

        // Alt+L marks the side only while the compare agent reports its cancel item as disabled.
        case KeyEvent.VK_L:
            if (null != this.cmpTrcRevAgent) {
                if ((0 != (keye.getModifiers() & KeyEvent.ALT_MASK))
                        && !this.cmpTrcRevAgent.isCancelSelectItemEnable()) {
                    this.cmpTrcRevAgent.selectAsLeftSide();
                }
            }
            break;

        case KeyEvent.VK_C:
            if ((null != this.cmpTrcRevAgent)
                    && (0 != (keye.getModifiers() & KeyEvent.ALT_MASK))
                    && this.cmpTrcRevAgent.isCompareItemEnable()) {
                this.cmpTrcRevAgent.doCompare();
            }
            break;
        case KeyEvent.VK_R:
            if ((null != this.cmpTrcRevAgent)
                    && (0 != (keye.getModifiers() & KeyEvent.ALT_MASK))) {
                this.cmpTrcRevAgent.closeCmpFrame();
            }
            break;
        default:
            // Do nothing
            break;
        }
    }

    /**
     * Override the method for receive the key typed event.
     *
     * @param e KeyEvent
     */
    public void keyTyped(KeyEvent e) {
        // Do nothing
    }

    /**
     * Override the method for receive the key released event.
     *
     * @param e KeyEvent
     */
    public void keyReleased(KeyEvent e) {
        // Do nothing
    }

    /**
     * Builds the sortable model over the base frame's TrcDataList and fills infoTableData with the
     * same row references in file order. It returns false and builds nothing when there are no
     * column names.
     */
    private boolean getInternalFrameMessage() {
        Vector msgList = TrcDataList;
        if ((null == this.columnNames) || (0 == columnNames.size())) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                              "[Trace] -- TraceReviewInternalFrame",
                              "private boolean getInternalFrameMessage()",
                              "columnNames == null || columnNames.size() == 0");
            return false;
        }

        infoTableData = new Vector(INIT_SIZE);
        infoTableData.addAll(this.TrcDataList);
        this.sortableTable = new TraceReviewSortableTableModel(msgList, this.columnNames);
        return true;
    }

    /**
     * Maps a view row through the model's sort indexes to its TrcDataList row, and parses that
     * row's last element as the packed RGB color. Example: if view row 0 maps to model row 42, the
     * color comes from the last element of TrcDataList row 42. A non-numeric value throws
     * NumberFormatException.
     */
    public int getSortColorValue(int index) {
        int iRow = sortableTable.getIndexes()[index];
        Vector vTemp = (Vector) this.TrcDataList.get(iRow);
        return Integer.parseInt((String) vTemp.get(vTemp.size() - 1));
    }

    /**
     * Same mapping as getSortColorValue, but into the agent's filtered rows; the renderer uses it
     * only while a filter with matches is active.
     */
    public int getFilterSortColorValue(int index) {
        int iRow = this.sortableTable.getIndexes()[index];
        Vector vTemp = (Vector) this.agent.getTableData().get(iRow);
        return Integer.parseInt((String) vTemp.get(vTemp.size() - 1));
    }

    /**
     * Get TMF reader instance
     *
     * @return TMF reader instance
     */
    public TMFReader getTMFReader() {
        return this.tMFReader;
    }

    /**
     * Enter opens the explanation of the selected row, with the same 500 ms throttle as
     * double-click. It then moves the selection one row up, or to the last row from row 0. Key
     * listeners run before the table's own Enter binding, which moves one row down and wraps, so
     * the explained row ends up selected again.
     */
    private final class DefaultMessageTableKeyAdapter extends KeyAdapter {

        /**
         * Override the method for receive the key pressed event.
         *
         * @param e KeyEvent
         */
        public void keyPressed(KeyEvent e) {
            if (KeyEvent.VK_ENTER == e.getKeyCode()) {
                if (TraceReviewInternalFrame.this.isClickIntervalLess(CLICK_MAX_INTERVAL)) {
                    return;
                }
                TraceReviewInternalFrame.this.openExplainFrame(messageTable.getSelectedRow());
                int iSelectedRow = messageTable.getSelectedRow();
                int iMaxRowIndex = messageTable.getRowCount();
                if (0 >= iMaxRowIndex) {
                    return;
                }
                if (0 < iSelectedRow) {
                    messageTable.setRowSelectionInterval(iSelectedRow - 1, iSelectedRow - 1);
                } else {
                    messageTable.setRowSelectionInterval(iMaxRowIndex - 1, iMaxRowIndex - 1);
                }
            }
        }
    }

    /**
     * Returns true when this call comes less than interval ms after the recorded one. Any second
     * call clears the record, so a dropped call is always followed by an accepted one. Example:
     * calls at 0, 300 and 900 ms return false, true and false. Calls at 0 and 700 ms both return
     * false, and 700 becomes the new first click.
     */
    public boolean isClickIntervalLess(int interval) {
        if (0L != tFirst) {
            tNext = System.currentTimeMillis();
            tInterval = tNext - tFirst;
            tFirst = 0L;
            tNext = 0L;
            blClick = false;
            if (tInterval < interval) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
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
     * Handles frame lifecycle: closing undoes this frame's share of shared state, and activation
     * copies this frame's menu states to the module menus.
     */
    private final class DefaultInternalFrameAdapter extends InternalFrameAdapter {

        /**
         * Override the method for receive before internal frame is closing.
         *
         * @param e contains the frame combination.
         */
        public void internalFrameClosing(InternalFrameEvent e) {
            // The module menus are disabled first; the next frame to be activated enables them
            // again from its own item states.
            traceReviewModule.setFilterMenuEnable(false);
            traceReviewModule.setUndoFilterMenuEnable(false);
            traceReviewModule.setSearchEnable(false);
            traceReviewModule.setSaveAsMenuEnable(false);

            // Only frames that loaded rows added them to the shared reader counter, so only they
            // subtract their row count.
            if (!bIsUserTrcType && !bColNamesIsNull) {
                TMFReader.iTrcMsgCount -= TrcDataList.size();
            }
            TraceReviewModule.OpenFileMap.remove(tMFReader.getMutiFileName());
            TMFReader.openFileVersionMap.remove(tMFReader.getMutiFileName());
            // The shared size total is reduced by this file's size, which requires the reader to
            // be a TMFReaderImpl.
            TMFReaderImpl.lTrcMsgSize -= ((TMFReaderImpl) tMFReader).getCurrFileSize();

            AbstractExplainManager explainManager = AbstractExplainManager.getExplainManager();

            // The explain frame for this window id is closed only when the explain manager's
            // module component is a trace review frame, which is what openExplainFrame sets when
            // no other component is passed.
            if (explainManager.getModuleComponent() instanceof TraceReviewBaseInternalFrame) {
                explainManager.closeFrame(getWindowId());
            }
            if (null != cmpTrcRevAgent) {
                cmpTrcRevAgent.closeCmpFrame(getWindowId());
            }

            if (TMFReader.openFileVersionMap.containsKey(tMFReader.getMutiFileName())) {
                TMFReader.openFileVersionMap.remove(tMFReader.getMutiFileName());
            }
            ((TMFReaderImpl) tMFReader).freeSource();
        }

        /**
         * Override the method for receive activated internal frame.
         *
         * @param e contains the frame combination.
         */
        public void internalFrameActivated(InternalFrameEvent e) {
            if (null != filterItem) {
                traceReviewModule.setFilterMenuEnable(filterItem.isEnabled());
            }
            if (null != unFilterItem) {
                traceReviewModule.setUndoFilterMenuEnable(unFilterItem.isEnabled());
            }
            // Search and save-as stay disabled only for a user trace frame without a table; every
            // other frame enables them.
            if ((null == messageTable) && bIsUserTrcType) {
                traceReviewModule.setSearchEnable(false);
                traceReviewModule.setSaveAsMenuEnable(false);
            } else {
                traceReviewModule.setSearchEnable(true);
                traceReviewModule.setSaveAsMenuEnable(true);
            }
        }
    }

    /*
     * upgrade file and saveas file need save .
     */
    private boolean saveUpgOrConvOrSnapshotTmf() {
        boolean bSavedOK = true;
        String trcTempFile = tMFReader.getMutiFileName();
        if (TraceReviewModule.getConvertedFileMap().containsKey(trcTempFile)) {
            if (bIsUserTrcType || ((null != messageTable) && (0 < messageTable.getRowCount()))) {
                String strMsg = getDialogMsg("TMF.CONVERT.SAVE",
                                                             (String) TraceReviewModule.getConvertedFileMap().get(trcTempFile));
                StringBuffer strMsgBuf
                        = OptionPane.separateStringWith(strMsg, LINE_SEPARATOR);
                bSavedOK = doSaveFile(strMsgBuf);
            }
            if (bSavedOK || traceReviewModule.isClosedFrameWork()) {
                if (!new File(trcTempFile).delete()) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                      "TraceReviewInternalFrame",
                                      "saveUpgOrConvOrSnapshotTmf",
                                      "Failed to delete converted trcTempFile \uff1a "
                                              + trcTempFile);
                }
                // The converted map links the temporary file to the name it was converted from,
                // and that name is also the key in the to-convert map, so both entries are removed
                // together.
                TraceReviewModule.getToConvertFileMap().remove(TraceReviewModule.getConvertedFileMap().get(
                                                                                                      trcTempFile));
                TraceReviewModule.getConvertedFileMap().remove(trcTempFile);
            }
        }
        if (TraceReviewModule.getUpgradedFileList().contains(trcTempFile)) {
            if (bIsUserTrcType || ((null != messageTable) && (0 < messageTable.getRowCount()))) {
                String strMsg = getDialogMsg("TMF.UPGRADE.SAVE", trcTempFile);
                StringBuffer strMsgBuf = OptionPane.separateStringWith(strMsg, LINE_SEPARATOR);
                bSavedOK = doSaveFile(strMsgBuf);
            }
            if (bSavedOK || traceReviewModule.isClosedFrameWork()) {
                TraceReviewModule.getUpgradedFileList().remove(trcTempFile);
            }
        }
        if (TraceReviewModule.getSnapShotFileMap().containsKey(trcTempFile)) {
            if (bIsUserTrcType || ((null != messageTable) && (0 < messageTable.getRowCount()))) {
                String trcInternalFrameTitle = (String) TraceReviewModule.getSnapShotFileMap().get(trcTempFile);
                MessageResources message = MessageResources.getInstance();
                StringBuffer strMsgBuf
                        = OptionPane.separateStringWith(
                                                        trcInternalFrameTitle
                                                                + message.getString("TMF.SNAPSHOT.NOTSAVE"),
                                                        LINE_SEPARATOR);
                bSavedOK = doSaveFile(strMsgBuf);
            }
            if (bSavedOK || traceReviewModule.isClosedFrameWork()) {
                if (!new File(trcTempFile).delete()) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                      "TraceReviewInternalFrame",
                                      "saveUpgOrConvOrSnapshotTmf",
                                      "Failed to delete snapshot trcTempFile \uff1a "
                                              + trcTempFile);
                }
                TraceReviewModule.getSnapShotFileMap().remove(trcTempFile);
            }
        }
        return bSavedOK;
    }

    /**
     * While the whole framework is closing, only Yes and No are offered, so the user cannot abort
     * the shutdown. Cancel or closing the dialog returns false. Yes saves the user state or all
     * table rows and returns the save result. No returns true, so the temporary file is discarded.
     */
    private boolean doSaveFile(StringBuffer strMsgBuf) {
        int iOption = 0;
        if (traceReviewModule.isClosedFrameWork()) {
            iOption
                    = OptionPane.showConfirmDialog(FrameworkUtilities.getMainFrame(), strMsgBuf,
                                                   resource.strConfirmDialogTitle,
                                                   JOptionPane.YES_NO_OPTION);
        } else {
            iOption
                    = OptionPane.showConfirmDialog(FrameworkUtilities.getMainFrame(), strMsgBuf,
                                                   resource.strConfirmDialogTitle,
                                                   JOptionPane.YES_NO_CANCEL_OPTION);
        }
        if ((JOptionPane.CANCEL_OPTION == iOption) || (JOptionPane.CLOSED_OPTION == iOption)) {
            return false;
        } else if (iOption == JOptionPane.YES_OPTION) {
            if (bIsUserTrcType) {
                return ((TMFReaderImpl) tMFReader).saveUserStateTmf();
            } else {
                return saveAll(messageTable, null, true);
            }
        }

        return true;
    }

    /**
     * Get ordered original bytes.
     * 
     * @param index
     * @return return the message bytes of origin order.
     */
    public byte[] getOrderedOriginBytes(int index) {
        // Maps a view row through the sort indexes to the original message index, and returns that
        // message's raw bytes from the reader.
        int iTemp = this.sortableTable.getIndexes()[index];
        return this.tMFReader.getOriginBytes(iTemp);
    }

    /**
     * Show context menu
     *
     * @param e MouseEvent instance
     */
    private void checkPopup(MouseEvent e) {
        if (0 != (e.getModifiers() & InputEvent.BUTTON3_MASK)) {
            boolean isSelected = (0 < messageTable.getSelectedRowCount());
            saveSelected.setEnabled(isSelected);
            this.popup = adjustPopupMenu();
            if (messageTable == e.getSource()) {
                initFilterClickedXCoordinate(e.getX(), true);
            } else {
                initFilterClickedXCoordinate(e.getX(), false);
            }
            this.popup.show(e.getComponent(), e.getX(), e.getY());
        } else {
            if (null != this.popup) {
                this.popup.setVisible(false);
            }
        }
    }

    private void initFilterClickedXCoordinate(int clickedX, boolean bClickedAtTable) {
        if (null != filterController) {
            filterController.initClickedXCoordinate(clickedX, bClickedAtTable);
        }
    }

    /**
     * @param pre text put in front of the original title
     */
    public void updateFilterTitle(String pre) {
        if (TraceReviewModule.getConvertedFileMap().containsKey(
                tMFReader.getMutiFileName())) {
            this.strOrgTitle = (String) TraceReviewModule.getConvertedFileMap().get(
                                                                           tMFReader.getMutiFileName());
        }
        if (TraceReviewModule.getSnapShotFileMap().containsKey(
                tMFReader.getMutiFileName())) {
            this.strOrgTitle = (String) TraceReviewModule.getSnapShotFileMap().get(
                                                                           tMFReader.getMutiFileName());
        }
        this.setTitle(pre + this.strOrgTitle);
    }

    /**
     * Formats the bundle text for errorKey with the file name as its single {0} argument.
     */
    private String getDialogMsg(String errorKey, String fileName) {

        MessageFormat format =
                new MessageFormat(message.getString(errorKey));

        Object arg[] = new Object[1];
        arg[0] = fileName;
        return format.format(arg);
    }

    /**
     * This method can be invoked before switch to other phase.
     * 
     * @return whether the temporary files were handled
     */
    public boolean preProcess() {
        // Clears the main frame's bottom component before running the temporary-file save prompts,
        // and returns whether those prompts allow continuing.
        MDIFrame mainFrame = (MDIFrame) (Object) FrameworkUtilities.getMainFrame();
        mainFrame.setBottomComponent(null);

        return this.saveUpgOrConvOrSnapshotTmf();
    }

    /**
     * @return the popup menu for the current state
     */
    private JPopupMenu adjustPopupMenu() {
        JPopupMenu pop = new JPopupMenu();
        pop.add(this.saveItem);
        pop.add(this.saveSelected);
        pop.addSeparator();

        pop.add(cmpTrcRevAgent.adjustPopupMenu());
        pop.add(cmpTrcRevAgent.getCmpMsgItem());
        pop.add(cmpTrcRevAgent.getCancelCmpItem());
        pop.addSeparator();

        if (this.filterSupported) {
            pop.add(this.filterItem);
            pop.add(this.columnFilterItem);
            pop.add(this.unFilterItem);
            pop.addSeparator();
            adjustPopmenu();
        }

        pop.add(this.findItem);
        pop.add(this.properties);
        return pop;
    }

    /**
     * @return the strOrgTitle
     */
    public String getOriginalTitle() {
        return strOrgTitle;
    }

    /**
     * @return the message type column number of the TMF reader
     */
    public int getMsgTypeColumnNumber() {
        return this.tMFReader.getMsgTypeColumnNumber();
    }

    public void restoreBeforeCmpStatus() {
        this.cmpTrcRevAgent.clearSelectedMsg();
    }

    /**
     * Explains the message after the one explained last. If the selection still sits on that
     * message, the next view row is used. Otherwise the row holding currentRowExplained is
     * searched for. Example: explained sequence 7 at view row 3 with the selection moved away
     * gives row 4. If the sequence is not found, the last row is used; past the end, the user is
     * asked whether to wrap to row 0.
     */
    public void openNextTrcMessage() {
        int iMaxRowIndex = messageTable.getRowCount();

        int iSelectedRowIndex = messageTable.getSelectedRow();
        int iNextRow = -1;
        if (0 >= iMaxRowIndex) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getName(),
                              "public void openNextTrcMessage()", "No message in table.");
            OptionPane.showMessageDialog(
                                         ExplainManager.getInstance().getMsgFrame(),
                                         message.getString("EXPLAIN.NOMSG"));
            return;
        }

        if ((-1 == iSelectedRowIndex)
                || (currentRowExplained != ((Integer) messageTable.getValueAt(iSelectedRowIndex, 0)).intValue())) {
            for (int i = 0; i < iMaxRowIndex; i++) {
                int rowNumber = ((Integer) messageTable.getValueAt(i, 0)).intValue();
                if (rowNumber == this.currentRowExplained) {
                    iNextRow = i + 1;
                    break;
                }
            }
        } else {
            iNextRow = iSelectedRowIndex + 1;
        }

        if (-1 == iNextRow) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getName(),
                              "public void openNextTrcMessage()", "No message selected in table.");
            iNextRow = iMaxRowIndex - 1;
        } else if (iNextRow >= iMaxRowIndex) {
            int iOperate = OptionPane.showConfirmDialog(ExplainManager.getInstance().
                                                                    getMsgFrame(),
                                                        message.getString("EXPLAIN.STARTFROMTHEFIRST"),
                                                        resource.strConfirmDialogTitle,
                                                        JOptionPane.YES_NO_OPTION);
            if (JOptionPane.YES_OPTION != iOperate) {
                return;
            } else {
                iNextRow = 0;
            }
        }

        final int row = iNextRow;
        // Selecting and explaining are deferred to the event queue so they run after the current
        // event finishes. A state of -1 or 1 shows a blank explain frame for the row, after a "not
        // supported" notice for state 1.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                messageTable.setRowSelectionInterval(row, row);
                scrollSelectedRowToVisable();
                int state = openExplainFrame(row);
                if ((state == -1) || (state == 1)) {
                    if (state == 1) {
                        OptionPane.showMessageDialog(ExplainManager.getInstance().getMsgFrame(),
                                                     message.getString("DONT_SUPPORT_MSG_EXPLAIN"));

                    }
                    currentRowExplained = ((Integer) messageTable.getValueAt(row, 0)).intValue();
                    AbstractExplainManager.getExplainManager().showBlankFrame(
                                                                              currentRowExplained);

                }
            }

        });

    }

    /**
     * Mirrors openNextTrcMessage backwards. -2 marks "not found" because -1 is a real result: the
     * explained row was row 0, and the user is then asked whether to wrap to the last row. If the
     * sequence is not found, row 0 is used.
     */
    public void openPreTrcMessage() {
        final int iMaxRowIndex = messageTable.getRowCount();
        int iSelectedRowIndex = messageTable.getSelectedRow();
        int iPreRow = -2;
        if (0 >= iMaxRowIndex) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getName(),
                              "public void openPreTrcMessage()", "No message in table.");
            OptionPane.showMessageDialog(
                                         ExplainManager.getInstance().getMsgFrame(),
                                         message.getString("EXPLAIN.NOMSG"));
            return;
        }
        if ((-1 == iSelectedRowIndex)
                || (currentRowExplained != ((Integer) messageTable.getValueAt(iSelectedRowIndex, 0)).intValue())) {
            for (int i = 0; i < iMaxRowIndex; i++) {
                int rowNumber = ((Integer) messageTable.getValueAt(i, 0)).intValue();
                if (rowNumber == this.currentRowExplained) {
                    iPreRow = i - 1;
                    break;
                }
            }
        } else {
            iPreRow = iSelectedRowIndex - 1;
        }

        if (-2 == iPreRow) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getName(),
                              "public void openPreTrcMessage()", "No message selected in table.");
            iPreRow = 0;
        } else if (0 > iPreRow) {
            int iOperate = OptionPane.showConfirmDialog(ExplainManager.getInstance().
                                                                    getMsgFrame(),
                                                        message.getString("EXPLAIN.STARTFROMTHEEND"),
                                                        resource.strConfirmDialogTitle,
                                                        JOptionPane.YES_NO_OPTION);
            if (JOptionPane.YES_OPTION != iOperate) {
                return;
            } else {
                iPreRow = iMaxRowIndex - 1;
            }
        }

        final int row = iPreRow;
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                messageTable.setRowSelectionInterval(row, row);
                scrollSelectedRowToVisable();
                int state = openExplainFrame(row);
                if ((state == -1) || (state == 1)) {
                    if (state == 1) {
                        OptionPane.showMessageDialog(ExplainManager.getInstance().getMsgFrame(),
                                                     message.getString("DONT_SUPPORT_MSG_EXPLAIN"));

                    }
                    currentRowExplained = ((Integer) messageTable.getValueAt(row, 0)).intValue();
                    AbstractExplainManager.getExplainManager().showBlankFrame(
                                                                              currentRowExplained);

                }
            }

        });
    }

    /**
     * Scroll the selected row to visable
     */
    private void scrollSelectedRowToVisable() {
        // Scrolls the cell of the selected row and column into view.
        Rectangle aRect
                = messageTable.getCellRect(messageTable.getSelectedRow(),
                                                            messageTable.getSelectedColumn(),
                                                            true);
        messageTable.scrollRectToVisible(
                                                              aRect);

    }

    // Next number used in the cache directory name.
    private int getPreExplainFileNum() {
        // Pre-increments the shared seed, so the first cache directory gets number 1.
        return ++seed;
    }

    /**
     * @return the cache directory of this frame
     */
    public String getCacheDir() {
        // Created once per frame by appending the next seed number directly to the module
        // directory, with no separator added in between.
        if (cacheDir == null) {
            cacheDir = moduleManager.getModuleDir() + getPreExplainFileNum();
        }
        return cacheDir;
    }

    /**
     * @return the original message list
     */
    public MessageList getMsgListOrg() {
        return msgListOrg;
    }

    /**
     * @return the pre-explain task
     */
    public PreExplainTask getPreExplainTask() {
        return preExplainTask;
    }

    /**
     * @param index
     * @return the explain parameters, empty if the message can't be parsed
     */
    public HashMap getExplainParameterByPreExplain(int index) {
        // Asks the reader for the binary explain parameters of one message without showing a
        // frame, and returns an empty map when the reader reports failure. A negative index throws
        // IllegalArgumentException.
        if (0 > index) {
            throw new IllegalArgumentException("index: " + index);
        }
        final int INIT_CAPACITY = 5;
        HashMap detailParameter = new HashMap(INIT_CAPACITY);
        detailParameter.put("isNotShowFrame", Boolean.TRUE);
        detailParameter.put("needAdapterExplain", "");
        if (!(tMFReader).getDetailParseBinMsg(index, detailParameter)) {
            detailParameter.clear();
            return detailParameter;
        }
        return detailParameter;
    }

    /**
     * Show find all result
     *
     * @param index
     *            index of original table
     */
    public void showFindAllResult(int index) {
        // Adds the message with the given sequence number to the current result tab, opening the
        // split pane and a new tab first when newOne is set. Example: with start sequence 1 and
        // 100 rows, indexes 1 to 100 are accepted, and 5 takes infoTableData entry 4. Any other
        // index throws IndexOutOfBoundsException.
        if ((index < iStartMsgSeq) || (index > infoTableData.size())) {
            throw new IndexOutOfBoundsException("index: " + index);
        }

        if (newOne) {
            this.initTabbedPane();
            this.initFindAllResultTab();
            tabbedPane.add(searchResultPane);
            newOne = false;
        }

        TraceReviewSortableTableModel searchResultTableModel = (TraceReviewSortableTableModel) extendedTable.getModel();

        Vector vTemp = (Vector) infoTableData.get(index - 1);
        searchResultList.add(vTemp);

        // The model is refreshed with the same growing Vector, so the table shows every result
        // collected so far.
        searchResultTableModel.updateDataVector(searchResultList, searchResultColumnName);

        SearchDlg searchDlg = TraceReviewModule.getSearchDlg(this);
        int msgCount = extendedTable.getSortableTableModel().getRowCount();

        // Adding a component that is already in the tabbed pane moves it to the end under the new
        // title, which carries the current result count. Example: a label followed by 3 after
        // three results. The tooltip of that last tab shows the search text.
        tabbedPane.add(getFindAllResBundle().getString("strSearchResult")
                + msgCount, searchResultPane);
        tabbedPane.setSelectedComponent(searchResultPane);
        tabbedPane.setToolTipTextAt(tabbedPane.getComponentCount() - 1,
                                    getFindAllResBundle().getString("strSearchContent")
                                            + searchDlg.getSearchContent());
        scrollSelectedRowToVisable();

        // validate lays out the split pane that may have just replaced the plain scroll pane.
        this.validate();
    }

    public static int getFindAllWindowCount() {
        return findAllWindowCount;
    }

    /**
     * Removes this frame's result tabs from the shared tab count, so the count stays correct when
     * the frame's tabs go away together.
     */
    public void updateTabCount() {
        if (tabbedPane != null) {
            findAllWindowCount -= tabbedPane.getTabCount();
        }
    }

    /**
     * init findall result tab
     */
    public void initFindAllResultTab() {

        // Builds a fresh result table whose columns are every message table column except the
        // last, with the same renderer, row height and column widths. Rows are colored by sequence
        // number through getSortColorValue. Single selection keeps the mouse and key sync to
        // exactly one message row. Each call adds one to the shared tab count.
        searchResultList = new Vector(DEFAULT_INIT_CAPACITY);
        searchResultColumnName = new Vector(DEFAULT_INIT_CAPACITY);

        int columnCount = columnNames.size();
        for (int i = 0; i < columnCount - 1; i++) {
            searchResultColumnName.add(columnNames.get(i));
        }

        final TraceReviewSortableTableModel searchResultTableModel = new TraceReviewSortableTableModel(
                                                                                                       searchResultList, searchResultColumnName);

        extendedTable = new ExtendedTable(searchResultTableModel) {
            Color setColor = null;

            int[] SelectRows = null;

            /**
             * prepareRenderer.
             * 
             * @param renderer
             * @param rowIndex
             * @param vColIndex
             * @return Component
             */
            public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
                SelectRows = this.getSelectedRows();
                Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                setColor
                        = new Color(getSortColorValue(searchResultTableModel, rowIndex));

                if (0 <= Arrays.binarySearch(SelectRows, rowIndex)) {
                    c.setForeground(Color.WHITE);
                } else {
                    c.setForeground(setColor);
                }
                return c;
            }

            protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
                if (KeyEvent.VK_A == e.getKeyCode()) {
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace]-- TraceReviewInternalFrame",
                                      "protected boolean processKeyBinding(KeyStroke ks, KeyEvent e"
                                              + "," + "int condition, boolean pressed)",
                                      "e.getKeyCode() == KeyEvent.VK_A");
                    return false;
                } else {
                    return super.processKeyBinding(ks, e, condition, pressed);
                }

            }
        };

        extendedTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        extendedTable.setShowConfig(false);
        extendedTable.getTableHeader().setReorderingAllowed(false);

        int count = extendedTable.getColumnCount();
        for (int i = 0; i < count; i++) {
            extendedTable.getColumn(extendedTable.getColumnName(i)).setCellRenderer(
                                                                                    new MsgAlignmentRenderer());
        }

        extendedTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        int columnCount1 = extendedTable.getColumnCount();
        for (int i = 0; i < columnCount1; i++) {
            extendedTable.setColumnSortable(i, true);
        }
        extendedTable.setSortableClickCount(1);
        extendedTable.setRowHeight(TABLE_ROW_HEIGHT);
        extendedTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        int columnCountTemp = extendedTable.getColumnCount();
        // Widths are copied by column index, which lines up because the result columns are the
        // leading columns of the message table.
        for (int i = 0; i < columnCountTemp; i++) {
            extendedTable.getColumnModel().getColumn(i).setPreferredWidth(
                                                                          messageTable.getColumnModel().getColumn(i).getPreferredWidth());
        }


        extendedTable.addMouseListener(new SearchResultTableMouseAdapter());
        extendedTable.addKeyListener(new SearchResultTableKeyAdapter());

        searchResultPane = new JScrollPane();
        JViewport searchResultViewPort = searchResultPane.getViewport();
        searchResultViewPort.add(extendedTable);

        findAllWindowCount++;
    }

    /**
     * init the tabbed pane
     */
    private void initTabbedPane() {
        // Builds the tabbed pane and split pane only once; later calls return early until closing
        // the tabs sets both fields back to null. The scroll pane is then moved from the content
        // pane into the top of the split.
        if ((null != tabbedPane) || (null != splitPane)) {
            return;
        }

        tabbedPane = new JTabbedPane() {

            /**
             * Returns the tooltip
             *
             * @return JToolTip returns the tool tip.
             */
            public JToolTip createToolTip() {
                // A multi-row tooltip lets a long search text span several lines on a tab.
                JToolTip tip = new MultiRowToolTip();
                tip.setComponent(this);
                return tip;
            }
        };
        tabbedPane.addMouseListener(new TabMouseEvents());

        splitPane = new ExpandedSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitPane.setOneTouchExpandable(true);
        splitPane.setResizeWeight(RESIZE_WEIGHT);
        splitPane.setAutoscrolls(false);
        splitPane.setDividerSize(DIVIDER_SIZE);

        splitPane.add(scrollPane, JSplitPane.TOP);
        splitPane.add(tabbedPane, JSplitPane.BOTTOM);

        contentPane.remove(scrollPane);
        contentPane.add(splitPane, BorderLayout.CENTER);
    }

    /**
     * Up and Down in a result table select the matching message row in the main table. The row is
     * computed as the current selection plus or minus one because this listener runs before the
     * table's own arrow binding moves the selection.
     */
    private final class SearchResultTableKeyAdapter extends KeyAdapter {

        /**
         * Selects and scrolls to the message table row matching the given search result row.
         *
         * @param searchResultTable the search result table
         * @param iSelectRow row of the search result table
         */
        private void activeInternalFrame(ExtendedTable searchResultTable, int iSelectRow) {
            // Reads the target result row's sequence number and looks for the main table row
            // holding it, returning without a change when the row is out of range or the sequence
            // is not found.
            if ((0 > iSelectRow) || (iSelectRow >= searchResultTable.getRowCount())) {
                return;
            }
            int iRow = iSelectRow;
            Integer rowIndex
                    = (Integer) searchResultTable.getSortableTableModel().getValueAt(iRow, 0);
            int iRowIndex = rowIndex.intValue();

            int iMessageTableRows = messageTable.getRowCount();
            int iScrollToRow = -1;
            int irowIndexOrig = 0;
            int iSelectRowTmp = -1;

            for (int i = 0; i < iMessageTableRows; i++) {
                // Before scanning, two quick guesses are tried: ascending order puts the sequence
                // at row sequence minus one, and descending order puts it counted from the end.
                // Example with 100 rows and sequence 30: ascending finds it at row 29. Descending
                // finds 71 there, computes 71, reads row 70 and gets 30, so it scrolls to row 70.
                if ((0 == i) && (iRowIndex <= iMessageTableRows)) {
                    irowIndexOrig
                            = ((Integer) messageTable.getSortableTableModel().getValueAt(iRowIndex - 1, 0)).intValue();
                    if (irowIndexOrig == iRowIndex) {
                        iScrollToRow = irowIndexOrig - 1;
                        break;
                    } else {
                        iSelectRowTmp = iMessageTableRows - iRowIndex + 1;
                        if (0 <= iSelectRowTmp) {
                            irowIndexOrig
                                    = ((Integer) messageTable.getSortableTableModel().getValueAt(iSelectRowTmp - 1,
                                                                                                 0)).intValue();
                        }
                        if (irowIndexOrig == iRowIndex) {
                            iScrollToRow = iMessageTableRows - irowIndexOrig;
                            break;
                        }
                    }
                }

                // A linear scan handles any other order, such as a sort on another column or a
                // filtered table.
                irowIndexOrig
                        = ((Integer) messageTable.getSortableTableModel().getValueAt(i, 0)).intValue();
                if (irowIndexOrig == iRowIndex) {
                    iScrollToRow = i;
                    break;
                }
            }

            if (0 > iScrollToRow) {
                return;
            }
            if (iScrollToRow <= messageTable.getRowCount()) {
                messageTable.setRowSelectionInterval(iScrollToRow, iScrollToRow);
            }

            // The rectangle keeps the table's current horizontal scroll position, so only vertical
            // scrolling happens.
            int x = messageTable.getVisibleRect().x;
            Rectangle rect = messageTable.getCellRect(messageTable.getSelectedRow(), 0, true);
            rect = new Rectangle(x, rect.y, rect.width, rect.height);
            messageTable.scrollRectToVisible(rect);

        }

        /**
         * Override when any key pressed down.
         * 
         * @param e
         *            Description of Parameter
         */
        public void keyPressed(KeyEvent e) {
            Object object = e.getSource();

            if (object instanceof ExtendedTable) {
                int code = e.getKeyCode();
                ExtendedTable searchResultTable = (ExtendedTable) object;
                int iSelectRow = searchResultTable.getSelectedRow();
                if (KeyEvent.VK_UP == code) {
                    activeInternalFrame(searchResultTable, iSelectRow - 1);
                } else if (KeyEvent.VK_DOWN == code) {
                    activeInternalFrame(searchResultTable, iSelectRow + 1);
                }
            }
        }
    }

    /**
     * Table mouse event adapter
     */
    private final class SearchResultTableMouseAdapter extends MouseAdapter {

        /**
         * OverRide mousePressed event for deal.
         *
         * @param e
         *            mouseevent.
         */
        public void mousePressed(MouseEvent e) {
            // A left press with at most one result row selected finds the main table row with the
            // same column 0 sequence, selects it and scrolls to it while keeping the horizontal
            // position. The value is parsed through toString, so an Integer or a numeric String
            // both work.
            Object object = e.getSource();
            if (object instanceof ExtendedTable) {
                ExtendedTable searchResultTable = (ExtendedTable) object;
                if ((0 != (e.getModifiers() & InputEvent.BUTTON1_MASK))
                        && ((1 == searchResultTable.getSelectedRowCount()) || (0 == searchResultTable.getSelectedRowCount()))) {
                    int iRow = searchResultTable.rowAtPoint(e.getPoint());
                    Integer rowIndex = (Integer) searchResultTable.getSortableTableModel().getValueAt(iRow, 0);
                    int iRowIndex = rowIndex.intValue();

                    int iLoop = messageTable.getRowCount();
                    int rowValue = 0;
                    for (int i = 0; i < iLoop; i++) {
                        rowValue
                                = Integer.parseInt(messageTable.getSortableTableModel().getValueAt(i, 0).toString());
                        if (rowValue == iRowIndex) {
                            messageTable.setRowSelectionInterval(i, i);

                            int x = messageTable.getVisibleRect().x;
                            Rectangle rect = messageTable.getCellRect(messageTable.getSelectedRow(), 0, true);
                            rect = new Rectangle(x, rect.y, rect.width, rect.height);
                            messageTable.scrollRectToVisible(rect);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Gets the color of a row in the search result table.
     * 
     * @param tableModel
     * @param index
     * @return the color value of the row
     */
    private int getSortColorValue(TraceReviewSortableTableModel tableModel, int index) {
        // Converts a result row's sequence number into a TrcDataList index by subtracting the
        // start sequence. Example: start 5 and sequence 7 give row 2, whose last element is parsed
        // as the color.
        int seq
                = ((Integer) tableModel.getValueAt(index, 0)).intValue();
        int row = seq - iStartMsgSeq;
        Vector vect = (Vector) TrcDataList.get(row);
        return Integer.parseInt((String) vect.get(vect.size() - 1));
    }

    /**
     * Tab mouse event adapter
     */
    private class TabMouseEvents extends MouseAdapter {

        /**
         * Popup of the result tabs, built on the first right-click and reused after that.
         */
        JPopupMenu popMenu = null;

        JMenuItem closeItem = null;

        JMenuItem closeAllItem = null;

        /**
         * Override the method for receive mouse released event.
         *
         * @param e MouseEvent.
         */
        public void mouseReleased(MouseEvent e) {
            // A left double-click closes the selected tab; a single right-click shows the close
            // menu unless there are no tabs or the menu is already showing.
            if ((1 == e.getButton()) && (2 == e.getClickCount())) {
                closeSelectedTab();
            } else if ((3 == e.getButton()) && (1 == e.getClickCount())) {
                if (null == popMenu) {
                    popMenu = new JPopupMenu();
                    closeItem = new JMenuItem(getFindAllResBundle().getString("strCloseSearchResult"));
                    closeAllItem = new JMenuItem(
                                                 getFindAllResBundle().getString("strCloseAllSearchResult"));
                    closeItem.addActionListener(new ActionListener() {

                        /**
                         * ActionPerformed.
                         *
                         * @param ee ActionEvent
                         */
                        public void actionPerformed(ActionEvent ee) {
                            closeSelectedTab();
                        }
                    });
                    closeAllItem.addActionListener(new ActionListener() {

                        /**
                         * ActionPerformed.
                         * 
                         * @param ee ActionEvent
                         */
                        public void actionPerformed(ActionEvent ee) {
                            closeAllTab();
                        }
                    });
                    popMenu.add(closeItem);
                    popMenu.add(closeAllItem);
                }

                int iTabSum = tabbedPane.getTabCount();
                if (0 == iTabSum) { // if there is no results, no need to show
                                    // menu.
                    return;
                }

                if (popMenu.isShowing()) {
                    return;
                }

                popMenu.show(tabbedPane, e.getX(), e.getY());
            }
        }

        /**
         * The frame is hidden around the change to force a full repaint. When the last tab goes,
         * the scroll pane goes back into the content pane and both panes are set to null, so the
         * next find-all rebuilds them. The shared tab count drops by one.
         */
        private void closeSelectedTab() {
            Component component = tabbedPane.getSelectedComponent();
            TraceReviewInternalFrame.this.setVisible(false);// refresh.
            if (null != component) {
                tabbedPane.remove(component);
            }
            if (tabbedPane.getComponentCount() == 0) {
                contentPane.removeAll();
                contentPane.add(scrollPane, BorderLayout.CENTER);

                tabbedPane = null;
                splitPane = null;
            }

            findAllWindowCount--;
            TraceReviewInternalFrame.this.setVisible(true);
        }

        /**
         * Subtracts every tab from the shared count before removing them, then puts the table back
         * as the only content and clears both panes so they can be rebuilt.
         */
        private void closeAllTab() {
            TraceReviewInternalFrame.this.setVisible(false);// refresh.
            findAllWindowCount -= tabbedPane.getTabCount();
            tabbedPane.removeAll();
            contentPane.removeAll();
            tabbedPane = null;
            splitPane = null;

            contentPane.add(scrollPane, BorderLayout.CENTER);
            TraceReviewInternalFrame.this.setVisible(true);
        }
    }

    /**
     * @return LmtResourceBundle
     */
    private LmtResourceBundle getFindAllResBundle() {
        if (null == findAllResourceBundle) {
            findAllResourceBundle
                    = LmtResourceBundle.getLmtResBundle(PATH_TRACEREVIEWFINDRES);
        }
        return findAllResourceBundle;
    }

    /**
     * @param strStartSeq
     */
    public void setMsgTableSeq(String strStartSeq) {
        // Renumbers column 0 in current view order from the given start, which iStartMsgSeq
        // keeps. Example: "5" with 3 rows gives 5, 6, 7 and leaves iStartMsgSeq at 5, which
        // getSortColorValue later subtracts. A non-numeric string throws
        // NumberFormatException.
        this.iStartMsgSeq = new Integer(strStartSeq).intValue();
        int iSeq = iStartMsgSeq;
        int rowCount = messageTable.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            messageTable.setValueAt(new Integer(iSeq), i, 0);
            iSeq++;
        }
    }

    /**
     * @return the iStartMsgSeq
     */
    public int getIStartMsgSeq() {
        return this.iStartMsgSeq;
    }

    /**
     * @param newOne
     *            the newOne to set
     */
    public void setNewOne(boolean newOne) {
        this.newOne = newOne;
    }

    /**
     * Returns false when filtering is unsupported, because the filter item was never created.
     */
    public boolean isFilterEnable() {
        if (null == this.filterItem) {
            return false;
        }
        return this.filterItem.isEnabled();
    }
    
    public boolean isUnFilterEnable() {
        if (null == this.unFilterItem) {
            return false;
        }    
        return this.unFilterItem.isEnabled();        
    }
    
    /**
     * @return the filterSupported
     */
    public boolean isFilterSupported() {
        return filterSupported;
    }

    /**
     * Asks ExplainManager on every call for the convertor of this reader's adaptor path.
     */
    public AbstractExpalinConvertor getExpalinConvertor() {
        return ExplainManager.getInstance().initExpalinConvertor(tMFReader.getAdaptorPapth());
    }
}
