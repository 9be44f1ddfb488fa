package com.huawei.ilmt.service.tracereview;

import com.huawei.ilmt.common.util.PanelBuilder;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.extern.service.tracereview.TMFReader;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.beans.selectlist.SelectList;
import com.huawei.iview.templates.beans.selectlist.StateChangedListener;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.border.TitledBorder;

/**
 * Description : The function is display field setting dialog.<br>
 * <p/>
 */
public class TrcDisColumnSettingDlg extends BaseDialog {
    /**
     * DEFAULT_INITIAL_CAPACITY : Define a initial capacity for storage data
     */
    private static final int DEFAULT_INITIAL_CAPACITY = 10;

    /**
     * The list names are how doSelectEvent picks which listener to detach and reattach; any name
     * other than this one is treated as the differ list.
     */
    private static final String STR_COMMON = "common";       // Verify which list is triggered.

    private static final String STR_DIFFER = "differ";      // Verify which list is triggered.

    //MessageResource with resource bundle.
    private MessageResources message = MessageResources.getInstance();

    //The column name
    private final String TRACE_MESSAGE_NO = message.getString("TMF.MSGTABLE.NO");

    private final String TRACE_MESSAGE_CODE = message.getString("TMF.MSGTABLE.HEXMSG");

    private final String SELECT_ALL = message.getString("TRC.SETCOLUMN.SELECT_ALL");

    private final String CLEAR_ALL = message.getString("TRC.SETCOLUMN.CLEAR_ALL");

    private final String dlgTitle = message.getString("TRC.SETCOLUMN.TITLE");

    private final String STR_DEFAULT = message.getString("TRC.SETCOLUMN.DEFAULTBUTTON");

    private final String COMMON_COLUMNS = message.getString("TRC.SETCOLUMN.COMMONCOLUMNS");

    private final String OTHER_COLUMNS = message.getString("TRC.SETCOLUMN.OTHERCOLUMNS");

    private final String PROTCOL_TYPE = message.getString("TRC.SETCOLUMN.PROTCOLTYPE");

    private static final int VERTICAL_GAP = 13;     // Vertical interval.

    private static final int ZERO_INDEX = 0;    // The first row index in selectlist.

    private static final int FIRST_INDEX = 1;   // The second row index in selectlist.

    private static final int SECOND_INDEX = 2;  // The third row index in selectlist.       

    // The panel of common column selecting

    private JPanel commonColumnPanel = new JPanel();

    // The panel of differ column selecting
    private JPanel differColumnPanel = new JPanel();

    //The selectlist of common field columns;
    private SelectList commonColumnSelectList = null;

    //The selectlist of differ field columns;
    private SelectList differColumnSelectList = null;

    //The border of differColumnSelectList Panel
    private TitledBorder differColumnTitledBorder = null;

    //The border of commonColumnSelectList Panel
    private TitledBorder commonColumTitledBorder = null;

    // save all the common columns names
    private Vector commonColumnVector = new Vector(DEFAULT_INITIAL_CAPACITY);

    // save all the differ columns names
    private Vector differColumnVector = new Vector(DEFAULT_INITIAL_CAPACITY);

    // The file list
    private ArrayList fileNameList = new ArrayList(DEFAULT_INITIAL_CAPACITY);

    // save all current selected columns names       
    private Vector uniteDisplayColumnVector = new Vector(DEFAULT_INITIAL_CAPACITY);

    // save the default selected columns names             
    private Vector defaultUniteDisplayColumnVct = new Vector(DEFAULT_INITIAL_CAPACITY);

    // save changedListener for common columns     
    private StateChangedListener commonColumnListener = null;

    // save changedListener for differ columns        
    private StateChangedListener differColumnListener = null;

    // The files that could be opened
    private ArrayList fileList = new ArrayList(DEFAULT_INITIAL_CAPACITY);

    /**
     * The function is Constructor.<br>
     *
     * @param fileNameList : The TMF file list used in this class.
     */
    public TrcDisColumnSettingDlg(ArrayList fileNameList) {
        super(FrameworkUtilities.getMainFrame(), null);
        this.fileNameList = fileNameList;
        HelpManager.getInstance().enableHelpKey(getRootPane(), "welcome");

        // initColumnVector returns false when no columns were read or only one openable file
        // remains. The constructor then returns early, so the select lists stay null and the
        // dialog content is never built.
        if (!initColumnVector()) {
            return;
        }

        // generate StateChangedListener instances.
        initListener();

        // generate SelectList instances.
        int iCommonColumnSize = commonColumnVector.size();
        // Add the SELECT_ALL and CLEAR_ALL options in the front of the common column
        commonColumnVector.add(ZERO_INDEX, SELECT_ALL);
        commonColumnVector.add(FIRST_INDEX, CLEAR_ALL);
        commonColumnSelectList = new SelectList(commonColumnVector);
        // The size was taken before the two operator rows were inserted, so zero means there are
        // no real columns and the list is disabled. Real columns always start at row 2
        // (SECOND_INDEX).
        if (ZERO_INDEX == iCommonColumnSize) {
            commonColumnSelectList.setEnabled(false);
        }
        commonColumnSelectList.setIsResponse(true);
        commonColumnSelectList.setName(STR_COMMON);

        // Set the back ground color
        setSelectListBackGroud(commonColumnSelectList);

        // Add selectSelectList instance.
        int iDifferColumnSize = differColumnVector.size();
        // Add default options in the front of other column
        differColumnVector.add(ZERO_INDEX, SELECT_ALL);
        differColumnVector.add(FIRST_INDEX, CLEAR_ALL);
        differColumnSelectList = new SelectList(differColumnVector);
        if (ZERO_INDEX == iDifferColumnSize) {
            differColumnSelectList.setEnabled(false);
        }
        differColumnSelectList.setIsResponse(true);
        differColumnSelectList.setName(STR_DIFFER);

        // Set the back ground color
        setSelectListBackGroud(differColumnSelectList);

        // add StateChangedListener
        commonColumnSelectList.addStateChangedListener(commonColumnListener);
        differColumnSelectList.addStateChangedListener(differColumnListener);

        dlgInit();

        setTitle(dlgTitle);

        HelpManager.getInstance().enableHelpKey(getRootPane(), "iLMT.Trace.OpenDialog");

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcDisColumnSettingDlg",
                "TrcDisColumnSettingDlg()", "end of construct");
    }

    /*********************************************************************
     * Name : setSelectListBackGroud<br>
     * Description :set the SelectList background.
     * @param selectList : selectList
     *******************************************************************
     */
    private void setSelectListBackGroud(SelectList selectList) {
        // This assumes every child of the SelectList is a JScrollPane whose first child is a
        // JViewport holding a JTable; any other layout throws ClassCastException.
        int iSelectListCompCount = selectList.getComponentCount();
        int iViewportCompCount = 0;
        JScrollPane scrollPane = null;
        Component[] components = null;
        Color color = null;
        JTable table = null;
        JViewport viewport = null;
        for (int i = 0; i < iSelectListCompCount; i++) {
            scrollPane = (JScrollPane) selectList.getComponent(i);
            components = scrollPane.getComponents();

            for (int j = 0; j < components.length; j++) {
                viewport = (JViewport) components[0];
                iViewportCompCount = viewport.getComponentCount();
                // Only the first component of the viewport gives the color
                int k = 0;
                if (k < iViewportCompCount) {
                    table = (JTable) viewport.getComponent(k);
                    color = table.getBackground();
                }
                // If the viewport is empty, color stays null (or keeps the previous table's
                // color), and Swing treats a null background as inherited from the parent.
                viewport.setBackground(color);
            }
        }
    }

    /*********************************************************************
     * Name : removeAllOperatorItem<br>
     * Description :remove the item that is operate sign.
     * @param displayColumnVct : displayColumnVct
     *******************************************************************
     */
    private void removeAllOperatorItem(Vector displayColumnVct) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcDisColumnSettingDlg",
                "removeAllOperatorItem()", "invoke");

        // Clicking row 0 or 1 passes through setDisplayColumn, so the "select all" and "clear all"
        // labels can end up in the column vector and must be stripped.
        if (displayColumnVct.contains(SELECT_ALL)) {
            displayColumnVct.remove(SELECT_ALL);
        }

        if (displayColumnVct.contains(CLEAR_ALL)) {
            displayColumnVct.remove(CLEAR_ALL);
        }

        // This moves the message code column to the end. Vector.remove(Object) drops only the
        // first occurrence, and setDisplayColumn never adds duplicates.
        if (displayColumnVct.contains(TRACE_MESSAGE_CODE)) {
            displayColumnVct.remove(TRACE_MESSAGE_CODE);
            displayColumnVct.add(TRACE_MESSAGE_CODE);
        }
    }

    /*********************************************************************
     * Name : addMustSelectColumn<br>
     * Description :add must column.such as TRACE_MESSAGE_NO,PROTCOL_TYPE.
     * @param displayColumnVct : displayColumnVct
     *******************************************************************
     */
    private void addMustSelectColumn(Vector displayColumnVct) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcDisColumnSettingDlg",
                "addMustSelectColumn()", "invoke");

        // The message number column was removed from the lists in initColumnVector and is always
        // placed first here, with the protocol type column second. Calling this twice on the same
        // vector inserts them twice.
        displayColumnVct.add(ZERO_INDEX, TRACE_MESSAGE_NO);

        displayColumnVct.add(FIRST_INDEX, PROTCOL_TYPE);
    }

    /*********************************************************************
     * Name : doAllOperation<br>
     * Description :deal with the activeEvent when user select "select all" or
     * "clear all".
     * @param selectList : currentlist
     * @param listener : StateChangedListener
     *******************************************************************
     */
    private void doAllOperation(SelectList selectList,
                                StateChangedListener listener) {
        // Row 2 is the first real column. If any later real row differs from it, the selection is
        // mixed, and the operator rows stay as doSelectEvent left them.
        boolean blStat = selectList.isRowSelected(SECOND_INDEX);
        int size = selectList.getRowCount();

        for (int i = SECOND_INDEX; i < size; i++) {
            if (blStat != selectList.isRowSelected(i)) {
                return;
            }
        }

        // The listener is detached so the row changes below do not re-enter stateChanged; it is
        // reattached at the end.
        selectList.removeStateChangedListener(listener);

        // Event of select all.
        if (blStat) {
            selectList.setRowSelected(ZERO_INDEX, true);
            selectList.setRowSelected(FIRST_INDEX, false);

            Object[] setlectObj = selectList.getSelectedValues();

            if (null != selectList.getName()) {
                // getSelectedValues holds row 0 plus every real row, so length + 1 equals the row
                // count. For example, 5 columns give 7 rows and 6 selected values, so j runs over
                // 2..6.
                for (int j = SECOND_INDEX; j < setlectObj.length + 1; j++) {
                    setDisplayColumn(selectList, j);
                }
            }
        }
        // Event of clear all.
        else {
            selectList.setRowSelected(ZERO_INDEX, false);
            selectList.setRowSelected(FIRST_INDEX, true);

            int iItemCount = selectList.getRowCount();

            for (int i = SECOND_INDEX; i < iItemCount; i++) {
                setDisplayColumn(selectList, i);
            }
        }

        selectList.addStateChangedListener(listener);
    }

    /*********************************************************************
     * Name : doSelectEvent<br>
     * Description :deal with the activeEvent when user select any item in 
     * the current list.
     * @param currentList : currentList
     * @param selectIndex : the index of the selected row
     *******************************************************************
     */
    private void doSelectEvent(SelectList currentList, int selectIndex) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcDisColumnSettingDlg",
                "doSelectEvent",
                new StringBuffer().append("currentList is : ").append(selectIndex).append(currentList).toString());

        if (STR_COMMON.equals(currentList.getName())) {
            // A size of 2 means the vector holds only the two operator rows, so there is nothing
            // to select.
            if (SECOND_INDEX == commonColumnVector.size()) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "TrcDisColumnSettingDlg", "doSelectEvent",
                        "[UCD] commonColumnVector.size() is  2");
                return;
            }
        } else {
            if (SECOND_INDEX == differColumnVector.size()) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "TrcDisColumnSettingDlg", "doSelectEvent",
                        "[UCD] differColumnVector.size() is 2");
                return;
            }
        }

        if (STR_COMMON.equals(currentList.getName())) {
            // The listener is detached for the same reason as in doAllOperation: the programmatic
            // selection changes must not be handled as user clicks.
            currentList.removeStateChangedListener(commonColumnListener);
        } else {
            currentList.removeStateChangedListener(differColumnListener);
        }

        if (ZERO_INDEX == selectIndex) {
            // selectAll also checks row 1, so the operator rows are reset afterwards to show only
            // "select all".
            currentList.selectAll(true);
            currentList.setRowSelected(ZERO_INDEX, true);
            currentList.setRowSelected(FIRST_INDEX, false);
        } else if (FIRST_INDEX == selectIndex) {
            currentList.selectAll(false);
            currentList.setRowSelected(FIRST_INDEX, true);
            currentList.setRowSelected(ZERO_INDEX, false);
        } else {
            currentList.setRowSelected(selectIndex,
                    currentList.isRowSelected(selectIndex));
            // A single manual pick means the list is no longer "all" or "none", so both operator
            // rows are unchecked. doAllOperation may recheck one of them afterwards.
            currentList.setRowSelected(ZERO_INDEX, false);
            currentList.setRowSelected(FIRST_INDEX, false);
        }

        if (STR_COMMON.equals(currentList.getName())) {
            currentList.addStateChangedListener(commonColumnListener);
        } else {
            currentList.addStateChangedListener(differColumnListener);
        }

        // Focus is given to the clicked row after the listener is back.
        currentList.setRowRequestFocus(selectIndex);
    }

    /**
     * Name : initListener<br>
     * The function is generate StateChangedListener instances for differColumnSelectList
     * and commonColumnSelectList.<br>
     */
    private void initListener() {
        // Order matters. setDisplayColumn records the clicked row's new state before doSelectEvent
        // changes the other rows while its listener is detached. doAllOperation then syncs the
        // column vector for all real rows when they agree.
        differColumnListener = new StateChangedListener() {
            public void stateChanged(int selectIndex) {
                //Set Display Column
                setDisplayColumn(differColumnSelectList, selectIndex);
                // Do select event.
                doSelectEvent(differColumnSelectList, selectIndex);
                // Do SelectAll or clearAll operation.
                doAllOperation(differColumnSelectList, this);
            }
        };

        commonColumnListener = new StateChangedListener() {
            public void stateChanged(int selectIndex) {
                //Set Display Column
                setDisplayColumn(commonColumnSelectList, selectIndex);
                // Do select event.
                doSelectEvent(commonColumnSelectList, selectIndex);
                // Do SelectAll or clearAll operation.
                doAllOperation(commonColumnSelectList, this);
            }
        };
    }

    /**
     * Name : dlgInit<br>
     * The function is initial field setting dialog.<br>
     */
    private void dlgInit() {
        // create the titled borders and panels for the common and differ columns
        commonColumTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140)), COMMON_COLUMNS);

        differColumnTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140)), OTHER_COLUMNS);

        commonColumnPanel.setBorder(commonColumTitledBorder);
        // Both panels get the same fixed preferred size, so the two lists line up side by side.
        commonColumnPanel.setPreferredSize(new Dimension(200, 210));
        differColumnPanel.setBorder(differColumnTitledBorder);
        differColumnPanel.setPreferredSize(new Dimension(200, 210));

        commonColumnPanel.setLayout(new BorderLayout());
        differColumnPanel.setLayout(new BorderLayout());

        commonColumnPanel.add(commonColumnSelectList, BorderLayout.CENTER);
        differColumnPanel.add(differColumnSelectList, BorderLayout.CENTER);

        // making content panel.
        PanelBuilder panelBuilder = new PanelBuilder();
        panelBuilder.setGap(10, VERTICAL_GAP, new Insets(0, 0, 10, 0));
        panelBuilder.add(commonColumnPanel);
        panelBuilder.addln(differColumnPanel);
        JPanel mainPanel = panelBuilder.doLayout();

        // Show button 3 of the base dialog as the default button.
        setButtonVisible(3, true);
        setButtonEnable(3, true);
        // Button 3 is shown as the "default" button; applyButton_actionPerformed restores the
        // default selection.
        setButtonText(3, STR_DEFAULT, ' ');

        // add the main panel.
        addPanel(mainPanel);

        // Initialize the lists by selecting all columns.
        doSelectEvent(commonColumnSelectList, ZERO_INDEX);

        // Both lists start fully selected. The listeners are detached inside doSelectEvent, so
        // uniteDisplayColumnVector keeps the full set built in initColumnVector.
        doSelectEvent(differColumnSelectList, ZERO_INDEX);

        // Uniform the size of dlgInit.
        pack();

        // Forbid to change size.

        setResizable(false);

        // Trace the selected columns when the window closes
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "TrcDisColumnSettingDlg", "windowClosing()",
                        new StringBuffer().append("invoke").append(uniteDisplayColumnVector).toString());
            }
        });
    }

    /*********************************************************************
     * Name : setDisplayColumn<br>
     * The function is set the current selected columns name to 
     *  the vector named uniteDisplayColumnVector.<br>
     * @param selectList : whose onject is selected
     * @param index : The index of row.
     *******************************************************************
     */
    private void setDisplayColumn(SelectList selectList, int index) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcDisColumnSettingDlg",
                "setDisplayColumn()",
                new StringBuffer().append("currentList is : ").append(index).append(selectList).toString());

        Object obj = selectList.getValueAt(index);

        // The contains checks keep each column name in the vector at most once, whichever list it
        // came from.
        if (selectList.isRowSelected(index) &&
                !uniteDisplayColumnVector.contains(obj)) {
            uniteDisplayColumnVector.add(obj);
        }

        if (!selectList.isRowSelected(index) &&
                uniteDisplayColumnVector.contains(obj)) {
            uniteDisplayColumnVector.remove(obj);
        }
    }

    /**
     * Name : okButton_actionPerformed<br>
     * The function is handle OK button event:<br>  
     * 1.save the set data.
     */
    public void okButton_actionPerformed(ActionEvent e) throws OperationException {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcDisColumnSettingDlg",
                "okButton_actionPerformed", "invoke");
        // The mandatory columns are added before the operator labels are removed, so the result
        // reads NO, protocol type, the chosen columns in click order, and the message code last if
        // it was chosen.
        addMustSelectColumn(uniteDisplayColumnVector);
        removeAllOperatorItem(uniteDisplayColumnVector);
        dispose();
    }

    /**
     * Name : applyButton_actionPerformed<br>
     * The function is handle button event.<br>
     * 1.Recover the default Value <br>
     */
    public void applyButton_actionPerformed(ActionEvent e) throws OperationException {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcDisColumnSettingDlg",
                "applyButton_actionPerformed", "invoke");

        // 1. Select all columns in both SelectLists. 
        doSelectEvent(commonColumnSelectList, ZERO_INDEX);

        doSelectEvent(differColumnSelectList, ZERO_INDEX);

        // 2. Recover defaultUniteDisplayColumnVct to uniteDisplayColumnVector
        uniteDisplayColumnVector.clear();

        uniteDisplayColumnVector.addAll(defaultUniteDisplayColumnVct);
    }

    /**
     * Name : cancelButton_actionPerformed<br>
     * The function is handle cancel button event.<br>
     */
    public void cancelButton_actionPerformed(ActionEvent e) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcDisColumnSettingDlg",
                "cancelButton_actionPerformed()", "invoke");

        // Cancel also rewrites the live column vector with the defaults plus the mandatory
        // columns, so a caller reading getUniteColumnVct after cancel gets the default set and not
        // the partial edits.
        addMustSelectColumn(defaultUniteDisplayColumnVct);

        removeAllOperatorItem(defaultUniteDisplayColumnVct);

        uniteDisplayColumnVector.clear();
        uniteDisplayColumnVector.addAll(defaultUniteDisplayColumnVct);

        super.cancelButton_actionPerformed(e);
    }

    /**
     * Name : initColumnVector<br>
     * The function is init the commonColumnVector and differColumnVector.<br>
     * @return boolean : true<br>
     *                   false<br>
     */
    private boolean initColumnVector() {
        TMFReader tmfReader = null;
        Vector columnVector = new Vector(DEFAULT_INITIAL_CAPACITY);
        // record the tmf file failed to open
        ArrayList failedOpenFileList = new ArrayList(DEFAULT_INITIAL_CAPACITY);
        File fileTmp = null;
        Iterator itr = fileNameList.iterator();

        while (itr.hasNext()) {
            fileTmp = (File) itr.next();
            // Every reader is freed after use, whether or not the file opened.
            tmfReader = new TMFReaderImpl(fileTmp);

            if (tmfReader.CanFileOpen()) {
                fileList.add(fileTmp);

                if (null != tmfReader.getColumnNames()) {
                    columnVector.addAll(tmfReader.getColumnNames());
                }
            } else {
                failedOpenFileList.add(fileTmp);
            }

            ((TMFReaderImpl) tmfReader).freeSource();
        }

        // Files that failed to open are removed from fileNameList, which is the caller's list
        // object, so the caller sees the removal too. After this loop fileNameList and fileList
        // hold the same files.
        itr = failedOpenFileList.iterator();
        while (itr.hasNext()) {
            fileNameList.remove(itr.next());
        }

        failedOpenFileList.clear();

        if (ZERO_INDEX == columnVector.size()) {
            return false;
        }

        // A single openable file leaves nothing to merge, so the dialog is not set up.
        if (FIRST_INDEX == fileNameList.size()) {
            return false;
        }

        int iSumCount = columnVector.size();

        Object tempColumnName = null;
        for (int i = 0; i < iSumCount; i++) {
            // take the column name from columnVector
            tempColumnName = columnVector.get(i);

            // The count covers this occurrence plus later ones. Only the first occurrence is
            // classified because of the contains check below. For example, with 3 files and "Time"
            // in all three, the count is 3 and the column is common; "Len" in two files is differ.
            int iCount = FIRST_INDEX;
            // count the column number in columnVector for every model
            for (int j = i + 1; j < iSumCount; j++) {
                // when column has same name, count add 1
                if (columnVector.elementAt(j).equals(tempColumnName)) {
                    iCount++;
                }
            }

            if (!differColumnVector.contains(tempColumnName) &&
                    !commonColumnVector.contains(tempColumnName)) {
                // column count equal the model count, this column is common column
                if (iCount == fileNameList.size()) {
                    commonColumnVector.add(tempColumnName);
                }
                // column count not equal the model count, this column is differ column
                else {
                    differColumnVector.add(tempColumnName);
                }

                // save common columns name and differ columns name                
                uniteDisplayColumnVector.add(tempColumnName);
            }
        }

        // The message number column is kept out of the selectable lists; addMustSelectColumn adds
        // it back at index 0.
        if (commonColumnVector.contains(TRACE_MESSAGE_NO)) {
            commonColumnVector.remove(TRACE_MESSAGE_NO);
            uniteDisplayColumnVector.remove(TRACE_MESSAGE_NO);
        }

        // This snapshot is what the default button and cancel restore; it excludes the message
        // number column.
        defaultUniteDisplayColumnVct.addAll(uniteDisplayColumnVector);

        return true;
    }

    /**
     * Name : getUniteColumnVct<br>
     * The function is Get the selected list of columns.<br>
     * @return Vector : The col name of uniteDisplayColumnVector<br>
     */
    public Vector getUniteColumnVct() {        
        // This returns the live vector, so later clicks in the dialog change what the caller
        // holds.
        return uniteDisplayColumnVector;
    }    
    
    /**
     * Name : getMergeFrameTitle<br>
     * Description :Getting the Mergeframe name,To Merge file names, oldest first.
     * @return :String:Merge file names
     */
    public String getMergeFrameTitle() {
        if (null != fileList && 0 != fileList.size()) {
            StringBuffer multiFileName = new StringBuffer();

            try {
                File[] aryFiles = (File[]) fileList.toArray(new File[fileList.size()]);
                int iFileCnt = aryFiles.length;

                // Make the files in chronological order of last modification time
                for (int i = 0; i < aryFiles.length; i++) {
                    // This is an exchange sort by lastModified, ascending, so the oldest file ends
                    // up first. A missing file reports 0 and sorts first.
                    for (int j = 0; j < i; j++) {
                        // Take the last modified time to files
                        long modifiedTime1 = aryFiles[i].lastModified();
                        long modifiedTime2 = aryFiles[j].lastModified();

                        if (modifiedTime1 < modifiedTime2) {
                            // Change the sequence of the files
                            File Temp = aryFiles[j];
                            aryFiles[j] = aryFiles[i];
                            aryFiles[i] = Temp;
                        }
                    }
                }

                // Combine the integrated file name
                for (int i = 0; i < iFileCnt; i++) {
                    // A single file is shown by full canonical path; several files are shown by
                    // name only, joined with two spaces.
                    if (FIRST_INDEX == iFileCnt) {
                        multiFileName.setLength(0);
                        multiFileName.append(aryFiles[i].getCanonicalPath());
                    } else {
                        // separate the file names with spaces, the last one without
                        if (i == iFileCnt - 1) {
                            multiFileName.append(aryFiles[i].getName());
                        } else {
                            multiFileName.append(aryFiles[i].getName()).append("  ");
                        }
                    }
                }
            } catch (Exception e) {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                        "TrcDisColumnSettingDlg", "getMergeFrameTitle()",
                        new StringBuffer().append("[Trace]").append(e.toString()).toString());

                // getCanonicalPath can throw IOException; any failure yields a null title.
                return null;
            }

            // The localized merge prefix is prepended, and trim removes surrounding spaces.
            return multiFileName.insert(0, message.getString("TMF.MERGEFRAME")).toString().trim();
        } else {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "TrcDisColumnSettingDlg", "getMergeFrameTitle()",
                    "[Trace] fileList is null or empty.");

            return null;
        }
    }
}
