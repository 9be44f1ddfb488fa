package com.huawei.ilmt.service.devmap.childpanel;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.util.lmtTimer.LmtTimer;
import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.ilmt.extern.service.devmap.LmtDevpanelAdapter;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.LoadBoardReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.LoadFrameReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.LoadShelfReportStruct;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelResource;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelUtilities;
import com.huawei.ilmt.service.devmap.adapter.LmtDevpanelAdapterXMLPaser;
import com.huawei.ilmt.service.devmap.datastruct.DefaultJCTreeTableModel;
import com.huawei.ilmt.service.devmap.datastruct.JCTreeTableForm;
import com.huawei.ilmt.service.devmap.datastruct.JCTreeTableHistoryForm;
import com.huawei.ilmt.service.devmap.datastruct.LmtDevpanelLoadDataChangeListener;
import com.huawei.ilmt.service.devmap.main.LmtDevpanelManager;
import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.templates.devicepanel.model.ConfigureUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.SaveFileChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.TimerTask;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * LoadPanel which shows the boards load processes.
 *
 */
public class LmtDevpanelLoadPanel extends JPanel implements LmtModulePanel, LmtDevpanelLoadDataChangeListener {

    /**
     * Initial capacity of the four Hashtables created in the constructor.
     */
    private static final int SIZE_20 = 20;
    /**
     * Separates the parts of a load key, for example "1_0_2_5_f.bin", and the prefix from the time
     * in a saved history file name.
     */
    private static final char CHAR_UNDERLINE = '_';
    /**
     * Leading zero for slot numbers below 10 in board names and for the zero padding of history
     * serial numbers.
     */
    private static final char CHAR_ZER0 = '0';
    /**
     * Joins a file name to its "txt" extension when the history is saved.
     */
    private static final char CHAR_DOT = '.';
    /**
     * Separates shelf, frame and board in the location text of a history row.
     */
    private static final String MIDDLE_SEPARATOR = " - ";
    /**
     * Extension used by the save dialog filter, the proposed file name and the suffix test after
     * the user picks a file.
     */
    private static final String FILE_POSTFIX_NAME_TXT = "txt";

    private static final Object ROOT_NAME = "Root";
    /**
     * Sixteen spaces, the unit of field width in the saved history text; getFixLenData uses one to
     * three of these per column.
     */
    private static final String STR_FIX_DATA_LENGTH = "                ";
    /**
     * A load at 100 percent is full; this is also the maximum of the progress bar, and reports
     * above it are dropped in run().
     */
    private static final int FULL_LOAD_PERCENT = 100;
    /**
     * A -1 percent report marks a failed load and moves the row to the history as Exceptional;
     * reports below -1 are dropped.
     */
    private static final int ERROR_LOAD_PERCENT = -1;
    /**
     * Minimum free space, in MB, that checkFreeDiskSpace requires before the history is written.
     */
    private static final int LEAST_FREE_DISK_DISK = 10;

    /**
     * Position codes that getBoardLocate computes from a slot number; each one selects a label
     * suffix and a slot offset in getBoardLoadLocateName.
     */
    private static final int FLAG_FB = 0;
    private static final int FLAG_BB = 1;
    private static final int FLAG_UB = 2;
    private static final int FLAG_BUB = 3;
    private static final int FLAG_DB = 4;
    private static final int FLAG_BDB = 5;
    /**
     * Slot numbers below this value get a leading zero, so "5" becomes "05".
     */
    private static final int SLOT_NO_10 = 10;

    /**
     * Appended to the module name to form the panel ID.
     */
    private static final String _BOARDLOAD = "_BoardLoad";

    /**
     * Names the history date nodes, so each day's records are grouped under one node;
     * simpleTimeFormat fills the start and end time columns.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm:ss.SSS");

    /** resource object of the Network Element */
    protected LmtResourceBundle res = null;

    /** Device panel adapter XML parser */
    protected LmtDevpanelAdapterXMLPaser adapterXmlPaser = null;
    /**
     * Supplies board labels and component child counts; it stays null if the lookup in the
     * constructor throws.
     */
    private ConfigureUtilities cfgUtilities = null;

    /** Device panel adpater */
    private LmtDevpanelAdapter devpanelAdapter = null;

    /** JTreeTable form */
    private JCTreeTableForm loadProcessForm = null;
    /**
     * Model behind loadProcessForm; the value of a file row is {percent, board label, file name,
     * start time}, which fills columns 1 to 4.
     */
    private DefaultJCTreeTableModel model = null;

    /** JTreeTable form */
    private JCTreeTableHistoryForm historyForm = null;
    /**
     * Model behind historyForm; a record row fills columns 1 to 6, and column 4 holds the load
     * state text.
     */
    private DefaultJCTreeTableModel historyModel = null;

    /** LmtNEInfo object of the Network Element */
    private LmtNEInfo lmtNeInfo = null;
    /** LmtDevpanelManager: runs the load server */
    private LmtDevpanelManager devpanelManager = null;

    /** The title of load process form */
    private String[] formTitle = null;
    /** The map, whose key is the load key (shelf, frame, slot and file name), and value is the <code>DefaultMutableTreeNode</code> object of the file name string. */
    private Map loadPercentMap = null;
    /** The map, whose key is the load key (shelf, frame, slot and file name), and value is the <code>DefaultMutableTreeNode</code> object of the file name string. */
    private Map fullLoadPercentMap = null;
    /** The timer and timeout task of each load, by load key */
    private Map loadTimerMap = null;
    /** The history nodes of timed out loads, by load key */
    private Map historyLoadTimeoutMap = null;
    /** The title of load history */
    private String[] historyTitle = null;
    /** The popup menu of load history form */
    private JPopupMenu historyPopupMenu = null;
    /** The lock object */
    private Object lock = new Object();

    /** String of load panel's key */
    private static final String BOARD_LOCATION = "BoardLocation";
    private static final String LOAD_PROCESS = "LoadProcess";
    private static final String BOARD_TYPE_NAME = "BoardTypeName";
    private static final String LOAD_FILE_NAME = "LoadFileName";
    private static final String START_TIME = "StartTime";
    private static final String LOAD_STATE = "LoadState";
    private static final String LOAD_DATE = "LoadDate";
    private static final String END_TIME = "EndTime";
    /**
     * State texts are looked up under these keys, written to history column 4, and for Timeout
     * compared again in isTimeoutinHistory.
     */
    private static final String LOAD_STATE_COMPLETE = "Complete";
    private static final String LOAD_STATE_EXCEPTIONAL = "Exceptional";
    private static final String LOAD_STATE_TIMEOUT = "Timeout";
    /**
     * The same key serves as the brief title, the detail title and the header line of a saved
     * history file.
     */
    private final String DEVICEPANEL_LOADTREENODENAME = "DevicePanelLoadTreeNodeName";

    /**
     * Read from the adapter parser and used as both the first delay and the period of every load
     * timeout task.
     */
    private int boardLoadTimeouts = 0;

    /**
     * Constructor
     *
     * @param neInfo  Network element info
     */
    public LmtDevpanelLoadPanel(LmtNEInfo neInfo) {
        this.lmtNeInfo = neInfo;
        // The form titles come from the static LmtDevpanelResource.res bundle, while the frame and
        // shelf names in the tree use the per-element res read below.
        initUI();

        this.adapterXmlPaser = LmtDevpanelAdapterXMLPaser.getInstance(neInfo);
        this.boardLoadTimeouts = adapterXmlPaser.getBoardLoadTimeouts();
        this.devpanelAdapter = adapterXmlPaser.getDevicePanelAdapter();
        this.res = LmtDevpanelResource.getRes(neInfo);
        this.devpanelManager = LmtDevpanelUtilities.getDevpanelManager(neInfo);
        // closePanel undoes both steps, clearing the listener and stopping the load server.
        devpanelManager.setLoadDataChangeListener(this);
        this.devpanelManager.startLoadServer();

        // The maps are Hashtables, so single get, put and remove calls are synchronized;
        // loadTimerMap values are ProcessBoardLoadRunnable.TimerAndTask objects.
        loadPercentMap = new Hashtable<String, DefaultMutableTreeNode>(SIZE_20);       
        fullLoadPercentMap = new Hashtable<String, DefaultMutableTreeNode>(SIZE_20);
        loadTimerMap = new Hashtable<String, ProcessBoardLoadRunnable.TimerAndTask>(SIZE_20);
        historyLoadTimeoutMap = new Hashtable<String, DefaultMutableTreeNode>(SIZE_20);

        // A failure here is only traced; getBoardLabel and getComponentChildrenCount use
        // cfgUtilities afterwards.
        try {
            cfgUtilities = ConfigureUtilities.getInstance(
                    LmtDevpanelUtilities.getAdapterFilePath(neInfo),
                    LmtDevpanelResource.adapterFileName2);
        } catch (Exception ex) {
            DebugTracer .trace(
                    4,
                    "LmtDevpanelLoadPanel",
                    "ConfigureUtilities",
                    ex.toString());
        }
    }

    /**
     * Initialize of UI
     *
     */
    private void initUI() {
        JSplitPane splitPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitPanel.setTopComponent(createLoadPanel());
        splitPanel.setBottomComponent(createHistoryScrollPane());
        // The upper load tree gets 40 percent of any extra height, the history the rest.
        splitPanel.setResizeWeight(0.4);
        splitPanel.setDividerSize(4);
        // On every resize the divider returns to the preferred sizes of the two parts instead of
        // keeping a position the user dragged.
        splitPanel.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                ((JSplitPane)e.getSource()).resetToPreferredSizes();
            }
        });

        setLayout(new BorderLayout());
        add(splitPanel);
    }

    /**
     * Creates the current load panel.
     *
     * @return JPanel
     */
    private JPanel createLoadPanel() {
        JPanel loadJPanel = new JPanel(new BorderLayout());
        JButton focusButton = new JButton();
        loadJPanel.add(focusButton, BorderLayout.CENTER);
        loadJPanel.add(createLoadScrollPane(), BorderLayout.CENTER);
        return loadJPanel;
    }

    /**
     * Creates the scroll pane of the current load form.
     *
     * @return JScrollPane
     */
    private JScrollPane createLoadScrollPane() {
        // Column 0 is the tree column holding the shelf, frame, board or file name; columns 1 to 4
        // take the value array built in addLoadTreeNode.
        formTitle = new String[5];
        formTitle[0] = LmtDevpanelResource.res.getString(BOARD_LOCATION);
        formTitle[1] = LmtDevpanelResource.res.getString(LOAD_PROCESS);
        formTitle[2] = LmtDevpanelResource.res.getString(BOARD_TYPE_NAME);
        formTitle[3] = LmtDevpanelResource.res.getString(LOAD_FILE_NAME);
        formTitle[4] = LmtDevpanelResource.res.getString(START_TIME);

        this.loadProcessForm = new JCTreeTableForm(formTitle, (Object[][])null);
        loadProcessForm.getColumn(formTitle[0]).setPreferredWidth(150);
        loadProcessForm.getColumn(formTitle[1]).setPreferredWidth(120);
        loadProcessForm.getColumn(formTitle[1]).setMaxWidth(120);
        loadProcessForm.getColumn(formTitle[2]).setPreferredWidth(80);
        loadProcessForm.getColumn(formTitle[2]).setMaxWidth(100);

        // Column 1 holds the load percent as an Integer, drawn as a progress bar.
        loadProcessForm.setCellRenderer(1, new TableCellProgressBarRenderer());
        JScrollPane loadProcessFormScroller = new JScrollPane();
        loadProcessFormScroller.getViewport().add(loadProcessForm);

        loadProcessForm.setRowSelectionAllowed(true);
        loadProcessForm.setShowGrid(true);

        // The cast assumes the form builds a DefaultJCTreeTableModel; the add, lookup and
        // setValueAt calls in this class all go through it.
        this.model = (DefaultJCTreeTableModel)loadProcessForm.getTreeTableFormModel();
        model.setSelectLine(true);
        model.setSortable(true);
        return loadProcessFormScroller;
    }

    /**
     * Creates the load history panel.
     *
     * @return JScrollPane
     */
    private JScrollPane createHistoryScrollPane() {
        // Column 0 holds the date or serial number; columns 1 to 6 take the value array built in
        // addHistoryTreeNode.
        historyTitle = new String[7];
        historyTitle[0] = LmtDevpanelResource.res.getString(LOAD_DATE);
        historyTitle[1] = LmtDevpanelResource.res.getString(BOARD_LOCATION);
        historyTitle[2] = LmtDevpanelResource.res.getString(BOARD_TYPE_NAME);
        historyTitle[3] = LmtDevpanelResource.res.getString(LOAD_FILE_NAME);
        historyTitle[4] = LmtDevpanelResource.res.getString(LOAD_STATE);
        historyTitle[5] = LmtDevpanelResource.res.getString(START_TIME);
        historyTitle[6] = LmtDevpanelResource.res.getString(END_TIME);

        this.historyForm = new JCTreeTableHistoryForm(historyTitle, (Object[][])null);
        historyForm.getColumn(historyTitle[0]).setPreferredWidth(100);
        historyForm.getColumn(historyTitle[1]).setPreferredWidth(120);
        historyForm.getColumn(historyTitle[1]).setMaxWidth(160);
        historyForm.getColumn(historyTitle[2]).setPreferredWidth(80);
        historyForm.getColumn(historyTitle[2]).setMaxWidth(100);

        JScrollPane historyFormScroller = new JScrollPane();
        historyFormScroller.getViewport().add(historyForm);

        historyForm.setRowSelectionAllowed(true);
        historyForm.setShowGrid(true);

        this.historyModel = (DefaultJCTreeTableModel)historyForm.getTreeTableFormModel();
        historyModel.setSelectLine(true);
        historyModel.setSortable(true);

        // The menu item has the mnemonic S and writes the history through
        // SaveHistoryActionListener.
        JMenuItem saveHistoryMenuItem = new JMenuItem(
                LmtDevpanelResource.res.getString("SaveHistory"),
                KeyEvent.VK_S);
        saveHistoryMenuItem.addActionListener(new SaveHistoryActionListener());
        this.historyPopupMenu = new JPopupMenu();
        historyPopupMenu.add(saveHistoryMenuItem);

        // Reacts to the release of the right button and ignores every other button.
        MouseAdapter mouseAdapter = new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                if (!SwingUtilities.isRightMouseButton(e)) {
                    return;
                }

                // The popup appears only when the history root has at least one date node, so an
                // empty history cannot be saved.
                if (0 < historyModel.getChildCount(historyModel.getRoot())) {
                    historyPopupMenu.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        };

        // It is added to the scroll pane as well, so a right click on the empty area below the
        // rows also opens the menu.
        historyForm.addMouseListener(mouseAdapter);
        historyFormScroller.addMouseListener(mouseAdapter);

        return historyFormScroller;
    }

    /**
     * Renders the load percent as a progress bar.
     *
     */
    private class TableCellProgressBarRenderer extends DefaultTableCellRenderer {
        /**
         * One bar is reused for every cell, which works because the table paints each cell before
         * asking for the next; its range is 0 to 100.
         */
        private JProgressBar progressBar = new JProgressBar(0, FULL_LOAD_PERCENT);

        public TableCellProgressBarRenderer() {
            progressBar.setForeground(Color.BLUE);
            progressBar.setBackground(new Color(196, 196, 196));
            progressBar.setBorderPainted(false);
            progressBar.setStringPainted(true);
        }

        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
            // Shelf, frame and board rows carry no value, so they get the ordinary empty cell
            // instead of a bar.
            if (null == value) {
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            } else {
                // A non-null cell must hold an Integer, as addLoadTreeNode and handlePercent store
                // it; selection and focus do not change the bar's look.
                progressBar.setValue(((Integer)value).intValue());
                return progressBar;
            }
        }
    }

    /**
     * Add an load tree node to load process tree.
     *
     * @param shelfName, the shelf name with location.
     * @param frameTypeName, the frame type name.
     * @param frameNo, the frame number.
     * @param loadBoardStruct, the load board message.
     * @return DefaultMutableTreeNode, return its file name treeNode.
     */
    private DefaultMutableTreeNode addLoadTreeNode(
            String shelfName,
            String frameTypeName,
            int frameNo,
            LoadBoardReportStruct loadBoardStruct) {
        // Each level is looked up by name and created only when missing, so repeated reports for
        // the same shelf, frame and board reuse the same nodes.
        DefaultMutableTreeNode rootTreeNode = (DefaultMutableTreeNode)model.getRoot();

        // get ShelfTreeNode
        DefaultMutableTreeNode shelfTreeNode = model.getPropertyByName(
                rootTreeNode, shelfName);
        if (null == shelfTreeNode) {
            // add ShelfTreeNode
            model.addRowProperty(rootTreeNode, new Object[][] {{shelfName, null}});
            shelfTreeNode = model.getPropertyByName(rootTreeNode, shelfName);
        }

        // get FrameTreeNode
        String frameName = new StringBuffer().append(frameNo).
                append(": ").
                append(res.getString("Frame")).
                toString();
        DefaultMutableTreeNode frameTreeNode = model.getPropertyByName(shelfTreeNode, frameName);
        if (null == frameTreeNode) {
            // add FrameTreeNode
            model.addRowProperty(shelfTreeNode, new Object[][] {{frameName, null}});
            frameTreeNode = model.getPropertyByName(shelfTreeNode, frameName);
        }

        // get BoardTreeNode
        String boardName = getBoardLoadLocateName(frameTypeName, loadBoardStruct.slotNo);
        DefaultMutableTreeNode boardTreeNode = model.getPropertyByName(frameTreeNode, boardName);
        if (null == boardTreeNode) {
            // add BoardTreeNode
            model.addRowProperty(frameTreeNode, new Object[][] {{boardName, null}});
            boardTreeNode = model.getPropertyByName(frameTreeNode, boardName);
        }

        // get FileNameTreeNode
        String fileName = loadBoardStruct.loadFileName;
        DefaultMutableTreeNode fileNameTreeNode = model.getPropertyByName(boardTreeNode, fileName);
        // Only a new file row gets values; when a row with this file name already exists, its
        // percent and start time are left as they are.
        if (null == fileNameTreeNode) {
            Object[] value = {
                    new Integer(loadBoardStruct.loadPercent),
                    getBoardLabel(adapterXmlPaser.getBoardName(loadBoardStruct.boardType)),
                    loadBoardStruct.loadFileName,
                    simpleTimeFormat.format(new Date())
            };
            // add FileNameTreeNode
            model.addRowProperty(boardTreeNode, new Object[][] {{fileName, value}});
            fileNameTreeNode = model.getPropertyByName(boardTreeNode, fileName);
        }

        // The path is expanded only when this file is the board's single child, which is the case
        // when the board node has just been created.
        if (1 == boardTreeNode.getChildCount()) {
            TreeNode[] treeNode = model.getPathToRoot(fileNameTreeNode);
            loadProcessForm.expandPath(new TreePath(treeNode));
        }

        // adjust scrollPane
        int rowCount = loadProcessForm.getRowCount();
        if (0 != rowCount) {
            loadProcessForm.setRowSelectionInterval(rowCount - 1, rowCount - 1);
            loadProcessForm.scrollRectToVisible(loadProcessForm.getCellRect(loadProcessForm.getSelectedRow(), 0, true));
        }
        return fileNameTreeNode;
    }

    /**
     * Add an history tree node to load history tree.
     *
     * @param locateName, the locate name.
     * @param startTime, the start time.
     * @param loadState, the load state message.
     * @param loadBoardStruct, the load board message.
     * @return DefaultMutableTreeNode, return the record treeNode.
     */
    private DefaultMutableTreeNode addHistoryTreeNode(
            String locateName,
            String startTime,
            String loadState,
            LoadBoardReportStruct loadBoardStruct) {
        // The date is taken when the record is added, so a load that started before midnight and
        // ended after it is filed under the later day.
        String loadDate = simpleDateFormat.format(new Date());
        DefaultMutableTreeNode dateTreeNode = historyModel.getPropertyByName(
                (DefaultMutableTreeNode)historyModel.getRoot(), loadDate);
        if (null == dateTreeNode) {
            historyModel.addRowProperty(
                    (DefaultMutableTreeNode)historyModel.getRoot(),
                    new Object[][] {{loadDate, null}});
            dateTreeNode = historyModel.getPropertyByName(
                    (DefaultMutableTreeNode)historyModel.getRoot(), loadDate);
        }

        // The serial number is the count of records already under today's node, padded to four
        // digits: 7 gives "No:0007", 42 gives "No:0042", and from 1000 on no zero is added.
        int count = dateTreeNode.getChildCount();
        StringBuffer strBuf = new StringBuffer();
        strBuf.delete(0, strBuf.length());
        strBuf.append("No:");
        if (1000 > count) {
            strBuf.append(CHAR_ZER0);
        }
        if (100 > count) {
            strBuf.append(CHAR_ZER0);
        }
        if (10 > count) {
            strBuf.append(CHAR_ZER0);
        }
        strBuf.append(count);
        String serialNumber = strBuf.toString();

        // Filled in column order: location, board label, file name, state, start time, and the
        // current time as the end time.
        Object[] value = {
                locateName,
                getBoardLabel(adapterXmlPaser.getBoardName(loadBoardStruct.boardType)),
                loadBoardStruct.loadFileName,
                loadState,
                startTime,
                simpleTimeFormat.format(new Date())};

        historyModel.addRowProperty(dateTreeNode, new Object[][] {{serialNumber, value}});
        DefaultMutableTreeNode recodeTreeNode = null;
        // The new row is found again by its serial number, which is unique within the date node
        // because the count only grows while nodes are added.
        recodeTreeNode = historyModel.getPropertyByName(dateTreeNode, serialNumber);
        TreeNode[] treeNode = historyModel.getPathToRoot(recodeTreeNode);
        historyForm.expandPath(new TreePath(treeNode));

        // adjust scrollPane
        int historyRowCount = historyForm.getRowCount();
        if (0 != historyRowCount) {
            historyForm.setRowSelectionInterval(historyRowCount - 1, historyRowCount - 1);
            historyForm.scrollRectToVisible(historyForm.getCellRect(historyRowCount, 0, false));
        }

        return recodeTreeNode;
    }

    /**
     * Notifies the object a board load report. Notes that if it is in event
     * dispatch thread of Swing, calls self callback method directly; otherwise,
     * uses <code>Runnable</code> to call self callback method later.
     *
     * @param loadDatas, the array of <code>LoadShelfReportStruct</code>.
     */
    public final void notifyLoadDataChanged(LoadShelfReportStruct[] loadDatas) {
        // The lock serializes concurrent report deliveries while keys are built and runnables are
        // posted; the runnables themselves run later on the event thread.
        synchronized (lock) {
            // A null or empty report is ignored, and the adapter hook below is then not called
            // either.
            if (null == loadDatas || 0 == loadDatas.length) {
                return;
            }

            if (null != devpanelAdapter) {
                devpanelAdapter.processBoardLoadReport(loadDatas);
            }

            LoadShelfReportStruct loadShelfStruct = null;
            // Builds the load key of each board
            StringBuffer strBuf = new StringBuffer();
            // Keys look like shelfType_shelfNo_frameNo_slotNo_fileName; shelf type 1, shelf 0,
            // frame 2, slot 5 and file f.bin give "1_0_2_5_f.bin". The frame type is not part of
            // the key.
            for (int i = 0; i < loadDatas.length; i++) {
                loadShelfStruct = loadDatas[i];
                strBuf.delete(0, strBuf.length());
                strBuf.append(loadShelfStruct.shelfType).
                        append(CHAR_UNDERLINE);
                strBuf.append(loadShelfStruct.shelfNo).
                        append(CHAR_UNDERLINE);
                String strShelfID = strBuf.toString();

                LoadFrameReportStruct loadFrameStruct = null;
                for (int j = 0; j < loadShelfStruct.loadFrames.length; j++) {
                    loadFrameStruct = loadShelfStruct.loadFrames[j];
                    strBuf.delete(0, strBuf.length());
                    strBuf.append(strShelfID).
                            append(loadFrameStruct.frameNo).
                            append(CHAR_UNDERLINE);
                    String strFrameID = strBuf.toString();
                    for (int k = 0; k < loadFrameStruct.loadBoards.length; k++) {
                        strBuf.delete(0, strBuf.length());
                        strBuf.append(strFrameID).
                                append(loadFrameStruct.loadBoards[k].slotNo).
                                append(CHAR_UNDERLINE).
                                append(loadFrameStruct.loadBoards[k].loadFileName);
                        String strFileNameID = strBuf.toString();

                        // A fresh runnable per board holds a copy of the location values, so
                        // reports posted later cannot overwrite them before it runs.
                        ProcessBoardLoadRunnable runnable = new ProcessBoardLoadRunnable();
                        runnable.init(
                                strFileNameID,
                                loadShelfStruct.shelfType,
                                loadShelfStruct.shelfNo,
                                loadFrameStruct.frameType,
                                loadFrameStruct.frameNo,
                                loadFrameStruct.loadBoards[k]);

                        //if it is in event dispatch thread of Swing, call self callback method;
                        //else, use Runnable to call self callback method.
                        if (SwingUtilities.isEventDispatchThread()) {
                            runnable.run();
                        } else {
                            SwingUtilities.invokeLater(runnable);
                        }
                    }
                }
            }
        }
    }

    /**
     * Processes the load message of one board.
     *
     */
    private class ProcessBoardLoadRunnable implements Runnable {
        /**
         * strKey is the key into all four maps of the enclosing panel; the other fields are the
         * location and report of the one board this runnable handles.
         */
        private String strKey = null;
        private int shelfType = -1;
        private int shelfNo = -1;
        private int frameType = -1;
        private int frameNo = -1;
        private LoadBoardReportStruct loadBoardStruct = null;

        /**
         * Timeout task that moves an unreported load into the history.
         *
         */
        private class LoadTimerTask extends TimerTask {
            /**
             * This runs on the timer thread and posts the timeout to the event dispatch thread.
             * There, only the task still recorded for the key times out, and only while the key is
             * still in loadPercentMap; a load that has already ended has no entry there. The node
             * move, the history row and endTimeroutTask all run on the event dispatch thread.
             */
            public void run() {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // restartTimerAndTask puts a new TimerAndTask in the map, so a run already
                        // posted by a replaced task finds a different task here and exits.
                        TimerAndTask current = (TimerAndTask)loadTimerMap.get(strKey);
                        if (null == current || LoadTimerTask.this != current.getTask()) {
                            return;
                        }
                        if (loadPercentMap.containsKey(strKey)) {
                            DefaultMutableTreeNode fileNameTreeNode =
                                    (DefaultMutableTreeNode)loadPercentMap.get(strKey);
                            if (fileNameTreeNode == null) {
                                DebugTracer.trace(DebugTracer.EXCEPTION, "ProcessBoardLoadRunnable", "LoadTimerTask",
                                        "fileNameTreeNode == null.");

                                return;
                            }

                            // The location and the start time are read from the tree before
                            // removeLoadTreeNode detaches the row.
                            DefaultMutableTreeNode boardTreeNode = (DefaultMutableTreeNode)fileNameTreeNode.getParent();
                            String locateName = getBoardHistoryLocateName(
                                    boardTreeNode,
                                    shelfType,
                                    shelfNo,
                                    frameType,
                                    frameNo,
                                    loadBoardStruct.slotNo);
                            Object value = model.getValueAt(fileNameTreeNode, 4);
                            String startTime = (String)value;
                            removeLoadTreeNode(fileNameTreeNode);
                            DefaultMutableTreeNode node = addHistoryTreeNode(locateName, startTime,
                                    LmtDevpanelResource.res.getString(LOAD_STATE_TIMEOUT), loadBoardStruct);
                            // Keeping the history row lets a later -1 or 100 report for this key
                            // rewrite the Timeout state in place.
                            historyLoadTimeoutMap.put(strKey, node);

                            // Cancels this repeating task and removes the key from loadTimerMap,
                            // loadPercentMap and fullLoadPercentMap.
                            endTimeroutTask();
                        }
                    }
                });
            }
        }

        /**
         * Holds a timer and its scheduled task.
         *
         */
        private final class TimerAndTask {
            /**
             * The timer is kept with its task because stopTask has to be called on the timer that
             * scheduled the task.
             */
            private LmtTimer timer = null;
            private TimerTask task = null;

            public TimerAndTask(LmtTimer timer, TimerTask task) {
                this.timer = timer;
                this.task = task;
            }

            public LmtTimer getTimer() {
                return timer;
            }

            public TimerTask getTask() {
                return task;
            }
        }

        /**
         * Initialize self private parameter.
         *
         * @param strKey, the load key.
         * @param shelfType, the shelf type.
         * @param shelfNo, the shelf number.
         * @param frameType, the frame type.
         * @param frameNo, the frame number.
         * @param loadBoardStruct, the load board message.
         */
        public Runnable init(
                String strKey,
                int shelfType,
                int shelfNo,
                int frameType,
                int frameNo,
                LoadBoardReportStruct loadBoardStruct) {
            // Returns this runnable; notifyLoadDataChanged ignores the return value.
            this.strKey = strKey;
            this.shelfType = shelfType;
            this.shelfNo = shelfNo;
            this.frameType = frameType;
            this.frameNo = frameNo;
            this.loadBoardStruct = loadBoardStruct;
            return this;
        }

        /**
         * Ends the board load reporting timeout task.
         *
         */
        public void endTimeroutTask() {
            // Expects an entry for the key; on the timeout path LoadTimerTask has just checked
            // that one exists.
            TimerAndTask timerAndTask = (TimerAndTask)loadTimerMap.get(strKey);
            LmtTimer timer = timerAndTask.getTimer();
            TimerTask task = timerAndTask.getTask();
            if (timer == null || task == null) {
                return;
            }

            // The task is both removed from the timer and cancelled, so no further timeout is
            // posted for it.
            timer.stopTask(task);
            task.cancel();
            task = null;
            loadTimerMap.remove(strKey);
            if (loadPercentMap.containsKey(strKey)) {
                loadPercentMap.remove(strKey);
            }
            if (fullLoadPercentMap.containsKey(strKey)) {
                fullLoadPercentMap.remove(strKey);
            }
        }

        /**
         * Determines whether the key's history value is timeout.
         *
         * @return <b>true</b>, the key's history value is timeout.
         *             <b>false</b>, the key's history value is not timeout.
         */
        private boolean isTimeoutinHistory() {
            // True only when this key has a history row whose state column still holds the Timeout
            // text.
            if (!historyLoadTimeoutMap.containsKey(strKey)) {
                return false;
            }
            DefaultMutableTreeNode node =
                (DefaultMutableTreeNode)historyLoadTimeoutMap.get(strKey);
            // String.valueOf turns a null cell into "null", which never equals the Timeout text.
            String perecent = String.valueOf(historyModel.getValueAt(node, 4));
            if (LmtDevpanelResource.res.getString(LOAD_STATE_TIMEOUT).equals(perecent)) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Updates the state of the key.
         *
         * @param state, the state of the board load.
         */
        private void updateHistroyLoadTableState(String state) {
            // Rewrites column 4 of the remembered history row; the caller removes the key from
            // historyLoadTimeoutMap right after.
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)historyLoadTimeoutMap.get(strKey);
            historyModel.setValueAt(state, node, 4);
        }

        /**
         * Processes the board load report.
         *
         */
        public void run() {
            // Valid percents are -1 to 100: 101 or -2 is traced and dropped, while -1 goes on as
            // the failure marker.
            if (ERROR_LOAD_PERCENT > loadBoardStruct.loadPercent
                    || FULL_LOAD_PERCENT < loadBoardStruct.loadPercent) {
                DebugTracer .trace(
                        4,
                        getClass().getName(),
                        "ProcessBoardLoadRunnable.run()",
                        new StringBuffer().
                                append("loadBoardStruct.loadPercent: ").
                                append(loadBoardStruct.loadPercent).
                                toString());
                return;
            }

            handlePercent();
        }

        /**
         * Processes the percent.
         *
         */
        private void handlePercent() {
            DefaultMutableTreeNode fileNameTreeNode = null;
            // First case: the load is already shown, so progress updates the row and pushes the
            // timeout back, 100 starts or finishes completion, and -1 moves it to the history.
            if (loadPercentMap.containsKey(strKey)) {
                fileNameTreeNode = (DefaultMutableTreeNode)loadPercentMap.get(strKey);
                if (ERROR_LOAD_PERCENT != loadBoardStruct.loadPercent) {
                    model.setValueAt(new Integer(loadBoardStruct.loadPercent), fileNameTreeNode, 1);
                    model.setValueAt(loadBoardStruct.loadFileName, fileNameTreeNode, 3);
                    // Every progress report cancels the pending timeout and schedules a fresh one,
                    // so only silence of a full period times the load out.
                    restartTimerAndTask();

                    if (FULL_LOAD_PERCENT == loadBoardStruct.loadPercent) {
                        handleFullPercent(fileNameTreeNode);
                    }
                } else {
                    handleExceptionPercent(fileNameTreeNode);
                }
            } else if (!isTimeoutinHistory()) {
                fileNameTreeNode = handleFirstNaturalPercent(fileNameTreeNode);
                // A null node means the frame type had no name, so nothing was shown and no timer
                // was started.
                if (null == fileNameTreeNode) {
                    return;
                }

                if (ERROR_LOAD_PERCENT != loadBoardStruct.loadPercent) {
                    if (FULL_LOAD_PERCENT == loadBoardStruct.loadPercent) {
                        handleFullPercent(fileNameTreeNode);
                    }
                } else {
                    handleExceptionPercent(fileNameTreeNode);
                }
            } else {
                stopTimerAndTask();
                if (ERROR_LOAD_PERCENT == loadBoardStruct.loadPercent) {
                    updateHistroyLoadTableState(LmtDevpanelResource.res.getString(LOAD_STATE_EXCEPTIONAL));
                    historyLoadTimeoutMap.remove(strKey);
                } else if (FULL_LOAD_PERCENT == loadBoardStruct.loadPercent) {
                    updateHistroyLoadTableState(LmtDevpanelResource.res.getString(LOAD_STATE_COMPLETE));
                    historyLoadTimeoutMap.remove(strKey);
                } else {
                    fileNameTreeNode = handleFirstNaturalPercent(fileNameTreeNode);
                }
            }
        }

        /**
         * Process the first natural percent.
         *
         * @param fileNameTreeNode, the node of loadTable.
         * @return DefaultMutableTreeNode, the added file name treeNode, or the input node if none was added.
         */
        private DefaultMutableTreeNode handleFirstNaturalPercent(
                DefaultMutableTreeNode fileNameTreeNode) {
            // Shelf nodes are named "<shelfNo>: <shelf text>", for example "0: " followed by the
            // resource text for the shelf type.
            String shelfName = new StringBuffer().
                    append(shelfNo).
                    append(": ").
                    append(LmtDevpanelLoadPanel.this.res.getString(adapterXmlPaser.getShelfName(shelfType))).
                    toString();
            String frameTypeName = adapterXmlPaser.getFrameName(frameType);
            // An unknown frame type gets no row and no timer, and the node passed in is returned
            // unchanged.
            if (null != frameTypeName) {
                fileNameTreeNode = addLoadTreeNode(
                        shelfName,
                        frameTypeName,
                        frameNo,
                        loadBoardStruct);
                // The row is recorded before the timer starts, so LoadTimerTask finds the key in
                // loadPercentMap when it fires.
                loadPercentMap.put(strKey, fileNameTreeNode);
                startTimerAndTask();
            }
            return fileNameTreeNode;
        }

        /**
         * Process the full percent.
         *
         * @param fileNameTreeNode, the node of loadTable.
         */
        private void handleFullPercent(DefaultMutableTreeNode fileNameTreeNode) {
            // Completion takes two full reports: the first puts the key into fullLoadPercentMap
            // and restarts the timeout, the second moves the row to the history as Complete.
            if (fullLoadPercentMap.containsKey(strKey)) {
                stopTimerAndTask();
                DefaultMutableTreeNode boardTreeNode = (DefaultMutableTreeNode)fileNameTreeNode.getParent();
                String locateName = getBoardHistoryLocateName(
                        boardTreeNode,
                        shelfType,
                        shelfNo,
                        frameType,
                        frameNo,
                        loadBoardStruct.slotNo);
                Object value = model.getValueAt(fileNameTreeNode, 4);
                String startTime = (String)value;
                removeLoadTreeNode(fileNameTreeNode);

                loadPercentMap.remove(strKey);
                fullLoadPercentMap.remove(strKey);
                addHistoryTreeNode(
                        locateName,
                        startTime,
                        LmtDevpanelResource.res.getString(LOAD_STATE_COMPLETE),
                        loadBoardStruct);
            } else {
                fullLoadPercentMap.put(strKey, fileNameTreeNode);
                restartTimerAndTask();
            }
        }

        /**
         * Process the exception percent.
         *
         * @param fileNameTreeNode, the node of loadTable.
         */
        private void handleExceptionPercent(DefaultMutableTreeNode fileNameTreeNode) {
            // Any pending timeout is cancelled first, so it cannot also move this row to the
            // history.
            stopTimerAndTask();
            DefaultMutableTreeNode boardTreeNode = (DefaultMutableTreeNode)fileNameTreeNode.getParent();
            String locateName = getBoardHistoryLocateName(
                    boardTreeNode,
                    shelfType,
                    shelfNo,
                    frameType,
                    frameNo,
                    loadBoardStruct.slotNo);
            Object value = model.getValueAt(fileNameTreeNode, 4);
            String startTime = (String)value;
            removeLoadTreeNode(fileNameTreeNode);
            if (loadPercentMap.containsKey(strKey)) {
                loadPercentMap.remove(strKey);
            }
            if (fullLoadPercentMap.containsKey(strKey)) {
                fullLoadPercentMap.remove(strKey);
            }
            addHistoryTreeNode(
                    locateName,
                    startTime,
                    LmtDevpanelResource.res.getString(LOAD_STATE_EXCEPTIONAL),
                    loadBoardStruct);
        }

        /**
         * Starts the board load reporting timeout task.
         *
         */
        private void startTimerAndTask() {
            // Schedules a repeating task that first fires after boardLoadTimeouts and then once
            // per boardLoadTimeouts, until it is stopped.
            LmtTimer timer = LmtTimer.getLmtTimer();
            TimerTask task = new LoadTimerTask();
            timer.scheduleAtFixedRate(task,
                                boardLoadTimeouts,
                               boardLoadTimeouts);
            // An existing entry for the key is replaced without being stopped; the third case of
            // handlePercent calls stopTimerAndTask before reaching here.
            loadTimerMap.put(strKey, new TimerAndTask(timer, task));
        }

        /**
         * Restarts the board load reporting timeout task.
         *
         */
        private void restartTimerAndTask() {
            // Does nothing when the key has no timer, for example after the task has already been
            // stopped.
            if (loadTimerMap.get(strKey) != null) {
                TimerAndTask timerAndTask = (TimerAndTask)loadTimerMap.get(strKey);
                LmtTimer timer = timerAndTask.getTimer();
                TimerTask task = timerAndTask.getTask();
                if (null == timer || task == null) {
                    return;
                }
                timer.stopTask(task);
                task.cancel();
                // A cancelled TimerTask cannot be scheduled again, so a new LoadTimerTask is
                // created for the same timer.
                task = new LoadTimerTask();
                loadTimerMap.remove(strKey);
                timer.scheduleAtFixedRate(task,
                        boardLoadTimeouts,
                        boardLoadTimeouts);
                loadTimerMap.put(strKey, new TimerAndTask(timer, task));
            }
        }

        /**
         * Stops the board load reporting timeout task.
         *
         */
        private void stopTimerAndTask() {
            // Stops and forgets the timer entry but leaves loadPercentMap and fullLoadPercentMap
            // as they are; callers clean those up themselves.
            if (loadTimerMap.get(strKey) != null) {
                TimerAndTask timerAndTask = (TimerAndTask)loadTimerMap.get(strKey);
                LmtTimer timer = timerAndTask.getTimer();
                TimerTask task = timerAndTask.getTask();
                if (task != null) {
                    timer.stopTask(task);
                    task.cancel();
                    task = null;
                }
                loadTimerMap.remove(strKey);
            }
        }
    }

    /**
     * Removes a file name tree node, together with its ancestors that
     * would be left without children.
     *
     * @param fileNameTreeNode, the fileName tree node.
     */
    private void removeLoadTreeNode(DefaultMutableTreeNode fileNameTreeNode) {
        // Removes the highest ancestor that would be left empty. For example, when the file is its
        // board's only file and the board is its frame's only board, but the shelf has other
        // frames, the whole frame node goes. The root itself is never removed.
        DefaultMutableTreeNode boardTreeNode = (DefaultMutableTreeNode)fileNameTreeNode.getParent();
        if (1 == boardTreeNode.getChildCount()) {
            DefaultMutableTreeNode frameTreeNode = (DefaultMutableTreeNode)boardTreeNode.getParent();
            if (1 == frameTreeNode.getChildCount()) {
                DefaultMutableTreeNode shelfTreeNode = (DefaultMutableTreeNode)frameTreeNode.getParent();
                if (1 == shelfTreeNode.getChildCount()) {
                    shelfTreeNode.removeFromParent();
                    model.nodeStructureChanged(shelfTreeNode);
                } else {
                    frameTreeNode.removeFromParent();
                    model.nodeStructureChanged(frameTreeNode);
                }
            } else {
                boardTreeNode.removeFromParent();
                model.nodeStructureChanged(boardTreeNode);
            }
        } else {
            fileNameTreeNode.removeFromParent();
            model.nodeStructureChanged(fileNameTreeNode);
        }
    }

    /**
     * Gets board load locate name of the input frame type and slot no.
     *
     * @param frameTypeName, the frame type name.
     * @param slotNo, the slot no.
     * @return String, the board locate name.
     */
    protected String getBoardLoadLocateName(String frameTypeName, int slotNo) {
        // Position codes depend on whether the frame has a back: with a back they run 0 to 5,
        // without one getBoardLocate only yields 0, 2 or 4.
        int flag = getBoardLocate(frameTypeName, slotNo);
        int frontBoardCount = getFrameHasFrontBoardCount(frameTypeName);
        int hasBack = adapterXmlPaser.isHasBack(frameTypeName) ? FLAG_BB : FLAG_UB;
        // quotiety is the number of front-board blocks below the slot: with a back 2 gives 2 and 4
        // gives 4, without one 2 gives 1 and 4 gives 2.
        int quotiety = flag / hasBack;
        StringBuffer strBuf = new StringBuffer();
        // With a back and 14 front boards, slot 20 gives code 1, so 20 - 14 = 6 and the name "06:
        // BB"; slot 30 gives code 2 and quotiety 2, so 30 - 28 = 2 and "02: UB".
        switch (flag) {
            case FLAG_FB:
                if (SLOT_NO_10 > slotNo) {
                    strBuf.append(CHAR_ZER0);
                }
                strBuf.append(slotNo).append(": FB");
                break;
            case FLAG_BB:
                slotNo -= frontBoardCount;
                if (SLOT_NO_10 > slotNo) {
                    strBuf.append(CHAR_ZER0);
                }
                strBuf.append(slotNo).append(": BB");
                break;
            case FLAG_UB:
                slotNo -= frontBoardCount * quotiety;
                if (SLOT_NO_10 > slotNo) {
                    strBuf.append(CHAR_ZER0);
                }
                strBuf.append(slotNo).append(": UB");
                break;
            case FLAG_BUB:
                // These two cases subtract a fixed number of blocks, three or five, instead of
                // quotiety; they arise only for frames with a back.
                slotNo -= frontBoardCount * FLAG_BUB;
                if (SLOT_NO_10 > slotNo) {
                    strBuf.append(CHAR_ZER0);
                }
                strBuf.append(slotNo).append(":BUB");
                break;
            case FLAG_DB:
                slotNo -= frontBoardCount * quotiety;
                if (SLOT_NO_10 > slotNo) {
                    strBuf.append(CHAR_ZER0);
                }
                strBuf.append(slotNo).append(": DB");
                break;
            case FLAG_BDB:
                slotNo -= frontBoardCount * FLAG_BDB;
                if (SLOT_NO_10 > slotNo) {
                    strBuf.append(CHAR_ZER0);
                }
                strBuf.append(slotNo).append(":BDB");
                break;
        }
        // A code outside 0 to 5 matches no case, and the name is then empty.
        return strBuf.toString();
    }

    /**
     * Gets board history locate name of the input frame type and slot no.
     *
     * @param boardTreeNode, the board treeNode.
     * @param shelfType, the shelf type.
     * @param shelfNo, the shelf number.
     * @param frameType, the frame type.
     * @param frameNo, the frame number.
     * @param slotNo, the slot no.
     * @return String, the board history locate name.
     */
    protected String getBoardHistoryLocateName(
            DefaultMutableTreeNode boardTreeNode,
            int shelfType,
            int shelfNo,
            int frameType,
            int frameNo,
            int slotNo) {
        // Produces "<shelf text> <shelfNo> - <frameNo> - <board node text>", for example shelf 0,
        // frame 2 and board "06: BB" give "<shelf text> 0 - 2 - 06: BB".
        StringBuffer strBuf = new StringBuffer();
        strBuf.delete(0, strBuf.length());
        strBuf.append(res.getString(adapterXmlPaser.getShelfName(shelfType)));
        strBuf.append(' ');
        strBuf.append(shelfNo).append(MIDDLE_SEPARATOR);
        strBuf.append(frameNo).append(MIDDLE_SEPARATOR);
        strBuf.append(boardTreeNode.toString());
        return strBuf.toString();
    }

    /**
     * Gets the number of children in specified CompType.
     *
     * @param compType, the CompType.
     * @return int, returns the child's number.
     */
    protected final int getComponentChildrenCount(String compType) {
        // Throws if cfgUtilities could not be created in the constructor.
        return cfgUtilities.getComponentChildrenCount(compType);
    }

    /**
     * Gets the new board's type name.
     *
     * @param boardType, the board type name.
     * @return <b>String</b> The new board's type name.
     */
    protected final String getBoardLabel(String boardType) {
        // The configured card label wins when it is not blank after trimming; otherwise the board
        // type itself is shown, and a null type stays null.
        if (null == boardType) {
            return null;
        }
        String boardLabel = cfgUtilities.getCardLabel(boardType);
        if (null == boardLabel) {
            boardLabel = boardType;
        } else {
            boardLabel = boardLabel.trim();
            if (0 == boardLabel.length()) {
                boardLabel = boardType;
            }
        }
        return boardLabel;
    }

    /**
     * Gets the number of front board in specified frame type.
     *
     * @param frameTypeName, the frame type name.
     * @return int, returns the number of front board.
     */
    protected final int getFrameHasFrontBoardCount(String frameTypeName) {
        // Takes all child components of the frame, halves them when there is a back, then
        // subtracts one each for a temperature and a fan component: 32 children, a back and a fan
        // give 16 - 1 = 15.
        if (null == frameTypeName) {
            return 0;
        }
        int count = getComponentChildrenCount(frameTypeName);
        if (adapterXmlPaser.isHasBack(frameTypeName)) {
            count /= 2;
        }
        if (adapterXmlPaser.isHasTemperature(frameTypeName)) {
            count--;
        }
        if (adapterXmlPaser.isHasFan(frameTypeName)) {
            count--;
        }
        return count;
    }

    /**
     * Gets board's location of the input frame type and slot no.
     *
     * @param frameTypeName, the frame type name.
     * @param slotNo, the slot no.
     * @return The board's location
     */
    protected final int getBoardLocate(String frameTypeName, int slotNo) {
        // A frame with no front boards puts every slot at code 0, which also avoids a division by
        // zero below.
        int frontBoardCount = getFrameHasFrontBoardCount(frameTypeName);
        if (0 == frontBoardCount) {
            return 0;
        }
        // With a back the code is slot / frontBoardCount; without one it is doubled, so 14 front
        // boards and slot 20 give 1 with a back and 2 without.
        int flag = slotNo / frontBoardCount;
        int hasBack = adapterXmlPaser.isHasBack(frameTypeName) ? FLAG_UB : FLAG_BB;
        flag = flag * 2 / hasBack;
        return flag;
    }

    /**
     * Saves the load history to a text file chosen by the user.
     *
     */
    private class SaveHistoryActionListener implements ActionListener {
        /**
         * Starts null and then keeps the directory of the last successful save, because the one
         * listener instance is reused for every save.
         */
        private String saveFilePathName = null;

        /**
         * Uses # between the time fields, so the proposed name contains no colon.
         */
        private SimpleDateFormat fileNameDataFormat =
            new SimpleDateFormat("yyyy-MM-dd_HH#mm#ss");

        private FileChooserFilter fileFilter =
            new FileChooserFilter(
                    FILE_POSTFIX_NAME_TXT,
                    LmtDevpanelResource.res.getString("TextFileDescription"));

        /**
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent e) {
            SaveFileChooser fileChooserDlg = new SaveFileChooser();
            fileChooserDlg.setFileFilter(fileFilter);
            fileChooserDlg.setAcceptAllFileFilterUsed(false);

            File currentDirectory = fileChooserDlg.getCurrentDirectory();

            StringBuffer fileStrBuf = new StringBuffer();
            if (null == saveFilePathName) {
                // The first default folder is devmap/boardload under the output path of the
                // network element.
                fileStrBuf.append(VersionPathManager.getInstance().getOutputPath(lmtNeInfo));
                fileStrBuf.append(java.io.File.separator).
                        append("devmap").append(java.io.File.separator).
                        append("boardload");
                saveFilePathName = fileStrBuf.toString();
                fileStrBuf.delete(0, fileStrBuf.length());
            }
            File savePath = new File(saveFilePathName);
            // Creates the directory if it does not exist yet
            if (!savePath.exists()) {
                savePath.mkdirs();
            }

            // The proposed name is LoadHistoryFile_ followed by the current date and time and
            // .txt.
            fileStrBuf.append(saveFilePathName).
                    append(java.io.File.separator).
                    append("LoadHistoryFile").
                    append(CHAR_UNDERLINE);
            fileStrBuf.append(fileNameDataFormat.format(new Date()));
            fileStrBuf.append(CHAR_DOT).append(
                    FILE_POSTFIX_NAME_TXT);
            File file = new File(fileStrBuf.toString());
            fileChooserDlg.setSelectedFile(file);

            try {
                String strMsg = null;
                String fileName = null;
                while (true) {
                    // Cancelling the dialog ends the save without writing anything.
                    if (JFileChooser.CANCEL_OPTION == fileChooserDlg.showSaveDialog(
                            LmtDevpanelLoadPanel.this)) {
                        fileChooserDlg.setDirectory(currentDirectory);
                        return;
                    }
                    file = fileChooserDlg.getSelectedFile();
                    // The selected file's path is passed as the location to check, and at least 10
                    // MB must be free.
                    if (checkFreeDiskSpace(file, LEAST_FREE_DISK_DISK)) {
                        break;
                    }
                    strMsg = LmtDevpanelResource.res.getString(
                            "DiskSpaceErrorInfo");
                    // Places the minimum size, 10, into the disk space message.
                    strMsg = MessageFormat.format(strMsg, new String[] {
                            new Long(LEAST_FREE_DISK_DISK).toString() } );
                    // answer 1 or -1 cancels saving; otherwise the chooser is shown again
                    int option_value = LmtDevpanelUtilities.showQuestionDialog(
                            lmtNeInfo, strMsg, null);
                    if (1 == option_value || -1 == option_value) {
                        fileChooserDlg.setDirectory(currentDirectory);
                        return;
                    }
                }

                // Remembers the chosen folder for the next save.
                saveFilePathName = fileChooserDlg.getCurrentDirectory().getAbsolutePath();
                fileName = file.getAbsolutePath();
                // A name already ending in "txt" in any case is kept; any other name gets ".txt"
                // added.
                if (!fileName.toLowerCase().endsWith(FILE_POSTFIX_NAME_TXT)) {
                    file = new File(new StringBuffer().append(fileName).
                        append(CHAR_DOT).append(FILE_POSTFIX_NAME_TXT).toString());
                    fileChooserDlg.setSelectedFile(file);
                }

                LmtDevpanelLoadPanel.this.saveToFile(fileChooserDlg.getSelectedFile());
                fileChooserDlg.setDirectory(currentDirectory);
            } catch (IOException ex) {
                DebugTracer .trace(
                        4,
                        "LmtDevpanelLoadPanel",
                        "actionPerformed(ActionEvent e)",
                        ex.toString());
                LmtDevpanelUtilities.showErrorDialog(lmtNeInfo, ex.getMessage(), null);
            }
        }
    }

    /**
     * Save the history load to file.
     *
     * @param file, the saved file
     */
    protected void saveToFile(File file) throws IOException {
        // FileWriter uses the platform default encoding; a failure to open the file is thrown
        // before the try block is reached.
        BufferedWriter bufferedWriter =
            new BufferedWriter(new FileWriter(file));

        // A write failure is traced and then reaches the caller, as does a failure to open the
        // file. The writer is closed in both cases.
        try {
            saveToText(bufferedWriter);
        } catch (IOException e) {
            DebugTracer.trace(
                DebugTracer.EXCEPTION,
                "LmtDevpanelLoadPanel",
                "saveToFile(File file)",
                e.toString());
            throw e;
        } finally {
            bufferedWriter.close();
        }
    }

    /**
     * Save the history load to text file.
     *
     * @param bufferedWriter, the writer of the saved file
     */
    private void saveToText(BufferedWriter bufferedWriter)
            throws IOException {
        // The header is the panel title framed by ##### marks, followed by a blank line.
        bufferedWriter.write("\t\t\t\t##### ");
        bufferedWriter.write(getDetailTitle());
        bufferedWriter.write(" #####");
        bufferedWriter.newLine();
        bufferedWriter.newLine();

        StringBuffer filedStrBuf = new StringBuffer();
        int columnCount = historyModel.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            // Column 1, the location, gets a double width of 32 characters; the other columns get
            // 16.
            bufferedWriter.write(getFixLenData(filedStrBuf,
                    historyModel.getColumnName(i),
                    (1 == i) ? 2 : 1));
        }

        bufferedWriter.newLine();
        // The rule under the headings is 18 = signs per column.
        for (int i = 0; i < columnCount; i++) {
            bufferedWriter.write("==================");
        }

        DefaultMutableTreeNode rootTreeNode = (DefaultMutableTreeNode)historyModel.getRoot();
        String fieldString = null;
        DefaultMutableTreeNode treeNode = null;
        // Walks the history in preorder, skipping the root itself, so each date node comes just
        // before its records.
        Enumeration it = rootTreeNode.preorderEnumeration();
        it.nextElement();
        while (it.hasMoreElements()) {
            bufferedWriter.newLine();
            treeNode = (DefaultMutableTreeNode)it.nextElement();
            // A date node, being a direct child of the root, is written alone on its line.
            if (treeNode.getParent() == rootTreeNode) {
                bufferedWriter.write(treeNode.toString());
                continue;
            }
            fieldString = String.valueOf(historyModel.getValueAt(treeNode, 0));
            // The serial number is indented by four spaces inside its 16-character field.
            bufferedWriter.write(getFixLenData(filedStrBuf,
                    new StringBuffer().append("    ").append(fieldString).toString(),
                    1));

            for (int i = 1 ; i < columnCount; i++) {
                fieldString = String.valueOf(historyModel.getValueAt(treeNode, i));
                bufferedWriter.write(getFixLenData(filedStrBuf,
                        fieldString,
                        (1 == i) ? 2 : 1));
            }
        }
    }

    /**
     * Gets the fix length of the input string.
     *
     * @param fieldStrBuf, the buffer to build the field in
     * @param str, the field string
     * @param times, the field width in units of the fixed data length (1 to 3)
     * @return String
     */
    private String getFixLenData(StringBuffer fieldStrBuf, String str, int times) {
        // The shared buffer is cleared first, so one buffer can be reused for every field of a
        // line.
        fieldStrBuf.delete(0, fieldStrBuf.length());

        // times is clamped to 1..3, so the field is 16, 32 or 48 characters of padding.
        if (0 >= times) {
            times = 1;
        }
        if (3 < times) {
            times = 3;
        }
        for (int i = 0; i < times; i++) {
            fieldStrBuf.append(STR_FIX_DATA_LENGTH);
        }

        // overwrite the start of the padding, counted in bytes of the string
        fieldStrBuf.replace(0, str.getBytes().length, str);

        return fieldStrBuf.toString();
    }

    /**
     * @see LmtModulePanel#setInitParam(Object)
     */
    public void setInitParam(Object object) {
    }

    /**
     * @see LmtModulePanel#getParam(Object)
     */
    public Object getParam(Object object) {
        // Returns an empty string for any key.
        return "";
    }

    /**
     * @see LmtModulePanel#setParam(Object, Object)
     */
    public void setParam(Object object, Object object1) {
    }

    /**
     * @see LmtModulePanel#closePanel()
     */
    public boolean closePanel() {
        // Stops the flow of reports first, so no new runnables are posted while the panel is being
        // torn down.
        if (null != devpanelManager) {
            devpanelManager.setLoadDataChangeListener(null);
            devpanelManager.stopLoadServer();
            devpanelManager.stopDevicePanelServer();
        }
        // Removes this element's load panel frame from the device panel module.
        LmtDevpanelUtilities.getLmtDevpanelModule().removeLoadPanelInternalFrame(lmtNeInfo);

        res = null;
        lmtNeInfo = null;
        loadProcessForm = null;
        model = null;
        historyForm = null;
        historyModel = null;
        devpanelManager = null;
        adapterXmlPaser = null;
        devpanelAdapter = null;
        cfgUtilities = null;
        formTitle = null;
        // Every remaining timeout task is stopped and cancelled before the timer map is cleared.
        if (null != loadTimerMap) {
            Object[] timerAndTasks = loadTimerMap.values().toArray();
            for (int i = 0; i < timerAndTasks.length; i++) {
                ProcessBoardLoadRunnable.TimerAndTask timerAndTask =
                        (ProcessBoardLoadRunnable.TimerAndTask)timerAndTasks[i];
                if (null != timerAndTask.getTask()) {
                    timerAndTask.getTimer().stopTask(timerAndTask.getTask());
                    timerAndTask.getTask().cancel();
                }
            }
            loadTimerMap.clear();
        }
        loadPercentMap = null;
        fullLoadPercentMap = null;
        if (null != historyLoadTimeoutMap) {
            historyLoadTimeoutMap.clear();
            historyLoadTimeoutMap = null;
        }
        historyTitle = null;
        historyPopupMenu = null;

        return true;
    }

    /**
     * @see LmtModulePanel#getBriefTitle()
     */
    public final String getBriefTitle() {
        // The brief and detail titles return the same resource text.
        return LmtDevpanelResource.res.getString(DEVICEPANEL_LOADTREENODENAME);
    }

    /**
     * @see LmtModulePanel#getDetailTitle()
     */
    public final String getDetailTitle() {
        return LmtDevpanelResource.res.getString(DEVICEPANEL_LOADTREENODENAME);
    }

    /**
     * @see LmtModulePanel#getModuleID()
     */
    public final String getModuleID() {
        return LmtDevpanelUtilities.getLmtDevpanelModule().getModuleName();
    }

    /**
     * @see LmtModulePanel#getPanelID()
     */
    public final String getPanelID() {
        // The panel ID is the module name followed by "_BoardLoad".
        return new StringBuffer().append(getModuleID()).append(_BOARDLOAD).toString();
    }

    /**
     * @see LmtModulePanel#initPanel()
     */
    public boolean initPanel() {
        // nothing to do
        return true;
    }

    /**
     * Checks free disk space of the input <code>File</code> parentDirectory
     * and less than the input minimum free disk space.
     *
     * @param parentDirectory, the <code>File</code> parentDirectory.
     * @param minFreeDiskSpace, the minimum free disk space in MB.
     * @return <b>true</b>, if parentDirectory object not null and free disk space
     *             not less than the minimum free disk space.
     *             <b>false</b>, if parentDirectory object null, the free disk space
     *             cannot be read or is less than the minimum.
     */
    protected boolean checkFreeDiskSpace(File parentDirectory, long minFreeDiskSpace) {
        // A null location fails the check.
        if (null == parentDirectory) {
            return false;
        }

        long freeDiskSpace = minFreeDiskSpace;
        try {
            // Any failure reading the free space counts as not enough space, after it is traced.
            freeDiskSpace = OS.getOS().getFreeDiskSpace(parentDirectory.getAbsolutePath());
        } catch (Exception e) {
            DebugTracer.trace(
                    DebugTracer.EXCEPTION,
                    getClass().getName(),
                    "checkFreeDiskSpace(File parentDirectory, long minFreeDiskSpace)()",
                    e.toString());
            return false;
        }

       // The minimum is given in MB and converted to bytes, so 10 means 10485760; the comparison
       // treats the reported value as bytes.
       if (freeDiskSpace < minFreeDiskSpace * 1024 * 1024) {
           return false;
       }

       return true;
    }
}
