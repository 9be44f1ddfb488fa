package com.huawei.ilmt.service.subscriber;

import com.huawei.ilmt.common.util.configpanel.ODModel;
import com.huawei.ilmt.common.util.od.InstData;
import com.huawei.iview.util.DebugTracer;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * <p>
 * Description: Common table
 * </p>
 */

public class CommonTable implements NotifyInterface, ToolBarInterface {

    
    /**
     * the controller instan, which provides:
     *    1.refresh title
     *    2.show popup menu, 
     * the instan is set from ObjCreation
     */
    private InnerCtrlInterface dataCtrlInterface = null;

    //the current show objcreation
    private ObjCreation objCreation = null;

    // the common table model
    private CommonTableModel commonTableModel = new CommonTableModel();

    // the common table
    private JTable commonTable = new JTable(commonTableModel);

    //the filter to filt the data
    private Filter filter = null;

    //whether the table header has been initialized
    private boolean blInital = false;

   
    /**
     * 
     * Constructor.
     * <p>
     * 
     * @param inter  the title controller
     *  
     */
    CommonTable(InnerCtrlInterface inter) {

        //initial the controller instan
        dataCtrlInterface = inter;

        // Auto resize is off so the preferred widths from initTableHead are kept, and wide tables
        // scroll instead of squeezing their columns.
        commonTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        //set the appearance of table
        commonTable.setShowGrid(true);

        //set the default operation is "only select row"
        commonTable.setRowSelectionAllowed(true);

        // add mouse listening
        commonTable.addMouseListener(new MouseEvents());

        // add Key listening
        commonTable.addKeyListener(new KeyEvents());

        // not allow to reorder the columns
        commonTable.getTableHeader().setReorderingAllowed(false);

        // the table header mouselistening
        commonTable.getTableHeader().addMouseListener(new TableSortEvent(this));
    }

    /**
     * The instan of the common table.
     * <p>
     * 
     * @return     common table
     */
    final JTable buildTable() {

        //clear all data
        removeAll();

        // This always returns the same JTable. Rows are cleared, but headers stay until the next
        // initTableHead, and removeAll fires no model event.
        return commonTable;
    }

    /**
     * Initiate the filter.
     */
    public void initFilter() {
        // init the filter
        filter = new Filter(this);
    }

    /**
     * Set the current obj creation.
     * <p>
     * 
     * @param  obj
     */
    final void setObjCreation(ObjCreation obj) {
        objCreation = obj;
    }

    /**
     * Get current obj creation instan.
     * <p>
     * 
     * @return ObjCreation: the current object in process
     */
    public ObjCreation getCurrentObj() {
        return objCreation;
    }

    /**
     * Init table head
     */
    private void initTableHead() {

        //get table header
        Object[] temp = objCreation.getodContainer().getDisplayHeader();

        // Headers are rebuilt on the first load or when the shown names differ. DefaultTableModel
        // resizes every row to the new header count here, dropping the hidden InstData, so fresh
        // rows must be loaded afterwards.
        if (!blInital || isNeedInitTableHeader(commonTable, temp)) {

            // set the table column names
            commonTableModel.setColumnIdentifiers(temp);

            // set the column width and adjusts its internal cells
            TableColumn col = null;

            // After setColumnIdentifiers, the column count equals temp.length, so getColumn(i)
            // stays in range.
            int iTempLength = temp.length;

            // adjust the columns' width
            for (int i = 0; i < iTempLength; i++) {
                col = commonTable.getColumnModel().getColumn(i);

                // Setting identifiers recreated the columns, so widths are set again to the header
                // text width plus 10 pixels.
                col.setPreferredWidth(getColumnHeaderWidth(col) + 10);

            }

            blInital = true;
        }
    }

    /**
     * Judge if need to update table header.
     * 
     * @param table , the current table
     * @param displayHeaders , the columns title 
     * @return true: need to update table header -
     *         false: needn't to update table header
     */
    private boolean isNeedInitTableHeader(JTable table, Object[] displayHeaders) {

        // Null input counts as no change, so the header is kept.
        if (null == displayHeaders || null == table) {
            return false;
        }

        int iLength = displayHeaders.length;

        // if the length of two table head is differen
        if (iLength != commonTable.getColumnCount()) {
            // A different column count always forces a rebuild.
            return true;
        }

        // compare the two table head if all the head is equal
        for (int i = 0; i < iLength; i++) {

            // Null names are skipped, so they never force a rebuild.
            if (null == displayHeaders[i]) {
                continue;
            }

            if (null == commonTable.getColumnName(i)) {
                continue;
            }

            if (null == displayHeaders[i].toString()) {
                continue;
            }

            if (!commonTable.getColumnName(i).equals(displayHeaders[i].toString())) {
                return true;
            }

        }

        return false;
    }

    /**
     * Init table data
     */
    private void initTableData() {

        //remove all data added to commontable

        commonTableModel.removeAll();

        // instance data
        Vector dataVct = null;

        // all instan data
        InstData[] instDatas = objCreation.getodContainer().getAllInstData();

        // set table sum instan data
        iSum = instDatas.length;

        // add all data to current table
        for (int k = 0; k < iSum; k++) {

            //get instan datas for once; the InstData itself is kept in an extra hidden column
            dataVct = instDatas[k].asVector();
            // This element sits after the header columns. CommonTableModel.getColumnCount counts
            // only header names, so it is never shown but can be read with getValueAt(row,
            // getColumnCount()).
            dataVct.add(instDatas[k]);

            // add to the table
            commonTableModel.addRow(dataVct);
        }

        // The title shows the instance count. iSum holds it and notifyDel lowers it.
        dataCtrlInterface.setTitle(objCreation.iUserType, iSum);

        // refresh the table
        commonTableModel.fireTableDataChanged();

    }

    //the sum of the instan data
    private int iSum = 0;

    /**
     * Implement the top level notify interface - notifyInit
     * <p>
     * 
     * @param iOpID  operation
     */
    public void notifyInit(int iOpID) {

        // init table data syn
        SwingUtilities.invokeLater(new Runnable() {

            // invokeLater runs these model changes on the Swing event thread.
            public void run() {

                // The head must come before the data: a header reset trims the hidden InstData
                // from existing rows, and initTableData then reloads all rows.
                initTableHead();

                // init all the data
                initTableData();
            }

        });

    }

    /**
     * Implement the top level notify interface - notifyAdd
     * <p>
     * 
     * @param iIstanId
     */
    public void notifyAdd(int iIstanId) {

        // An add reloads everything instead of inserting one row.
        objCreation.doRefresh();
        // For user type 329, the panel opened from this one is refreshed as well.
        if (329 == objCreation.getUserType()) {
            refreshCentrexSubsccriberPanel();
        }

    }

    /**
     * Implement the top level notify interface - notifyDel
     * <p>
     * 
     * @param iInstanId
     */
    public void notifyDel(int iInstanId) {

        int size = commonTable.getRowCount();

        for (int k = 0; k < size; k++) {

            // This reads the hidden InstData column, and only the first row with a matching id is
            // removed.
            int id = ((InstData) commonTable.getModel().getValueAt(k, commonTable.getColumnCount()))
                    .getInstDataID();

            // if the instanid is equal to selected id
            if (id == iInstanId) {
                // remove the selected row
                commonTableModel.removeRow(k);
                break;
            }
        }

        iSum--;

        dataCtrlInterface.setTitle(objCreation.iUserType, iSum);
        if (329 == objCreation.getUserType()) {
            refreshCentrexSubsccriberPanel();
        }
    }

    /**
     * Implement the top level notify interface - notifyMod
     * <p>
     * 
     */
    public void notifyMod(int iInstanId) {

        // instance data
        Vector dataVct = null;

        // get the changed instan data
        InstData instDataNew = objCreation.getodContainer().getInstData(iInstanId);

        // get the sum data
        int size = commonTable.getRowCount();

        // the temp data
        InstData instData = null;

        for (int k = 0; k < size; k++) {

            instData = (InstData) commonTable.getModel().getValueAt(k, commonTable.getColumnCount());

            // if the instanid is equal to selected id
            if (instData.getInstDataID() == instDataNew.getInstDataID()) {

                // get new data
                dataVct = instDataNew.asVector();
                dataVct.add(instDataNew);

                // set the new data
                commonTableModel.updateValue(k, dataVct);
                break;
            }
        }

        //refresh the centrex function when a subscriber is modified
        if (329 == objCreation.getUserType()) {
            refreshCentrexSubsccriberPanel();
        }
        //refresh the config panel
        ((ODModel) objCreation.getConfigPanel()
                .getModel())
                .updateODDataModel(objCreation.getodContainer(), iInstanId);
    }

    /**
     * Get the filter
     * 
     */
    public Filter getFilter() {
        return filter;
    }

    /**
     * Implement the top level notify interface - notifyDetailView
     * <p>
     * 
     * @param iInstanId
     */
    public void notifyDetailView(int iInstanId) {
        dataCtrlInterface.sendInstanIdToConfigPanel(objCreation, iInstanId);
    }

    /**
     * implements the top level notify interface - notifyAddBatch.
     */
    public void notifyAddBatch() {
        objCreation.update();
        if (329 == objCreation.getUserType()) {
            refreshCentrexSubsccriberPanel();
        }
    }

    /**
     * implements the top level notify interface - notifyDelBatch.
     */
    public void notifyDelBatch() {
        objCreation.update();
        if (329 == objCreation.getUserType()) {
            refreshCentrexSubsccriberPanel();
        }
    }

    /**
     * implements the top level notify interface - notifyModBatch.
     */
    public void notifyModBatch() {
        objCreation.update();
        if (329 == objCreation.getUserType()) {
            refreshCentrexSubsccriberPanel();
        }
    }

    /**
     * This class used to deal with the mouse event.
     */
    private final class MouseEvents extends MouseAdapter {

        /**
         * Handles mouse clicks on the table.
         * 
         * @param  e MouseEvent
         * @see    java.awt.event.MouseAdapter
         */
        public void mouseClicked(MouseEvent e) {

            // get the current table
            JTable table = (JTable) e.getSource();

            //if click left button
            if (MouseEvent.BUTTON1 == e.getButton()) {
                // Two or more clicks count as a double click. doTableEvent needs a selected row.
                doTableEvent(table, ((2 <= e.getClickCount()) ? true : false));
            }

            //if click right button
            else if (MouseEvent.BUTTON3 == e.getButton()) {

                //get the row from the point(x,y)
                int iRowAtPoint = table.rowAtPoint(e.getPoint());

                // set selected row
                if (-1 < iRowAtPoint) {
                    // A right click selects the row under the pointer before the menu is built, so
                    // init sees it as selected. Clicking below the last row keeps the old
                    // selection.
                    table.getSelectionModel().setSelectionInterval(iRowAtPoint, iRowAtPoint);
                }

                // open the pop menu
                objCreation.initMenu(commonTable, e.getX(), e.getY());

            }

        }
    }

    /**
     * A row must be selected, because its hidden InstData is read via getSelectedRow(). The config
     * panel is initialised and sent before the detail MML.
     */
    private void doTableEvent(JTable table, boolean blDoubleClick) {

        if (-1 == table.getSelectedRow()) {
            return;
        }

        // get current instan data
        Object currentInstan = table.getModel().getValueAt(
                table.getSelectedRow(),
                table.getColumnCount());

        // trace
        DebugTracer.trace(
                DebugTracer.DETAIL_TRACE,
                "CommonTable",
                "doTableEvent(JTable,boolean)",
                currentInstan.toString());

        /* refresh config panel just like clicking Config button*/
        dataCtrlInterface.initNewObj(objCreation, currentInstan);
        dataCtrlInterface.sendODToConfigPanel(objCreation);

        dataCtrlInterface.sendDetailViewMML(objCreation, currentInstan, blDoubleClick);
    }

    /**
     * This class deals with the key event
     */
    private final class KeyEvents extends KeyAdapter {

        public void keyTyped(KeyEvent e) {

        }

        /**
        * Key Pressed handle.
        * <p>
        *   F5 is pushed, the refresh is called
        * @param e
        * @see    java.awt.event.KeyListener#keyPressed(KeyEvent e)
        */
        public void keyPressed(KeyEvent e) {

            if (KeyEvent.VK_F5 == e.getKeyCode()) {

                // F5 refreshes only for keys typed on this table, and only once objCreation is
                // set.
                if (e.getSource().equals(commonTable)) {

                    if (null != objCreation) {
                        // refresh the operations
                        objCreation.doRefresh();
                    }

                }

            }
        }

        public void keyReleased(KeyEvent e) {
        }
    }

    /**
     * Clear all the table data
     */
    final void removeAll() {
        if (null != commonTableModel) {
            commonTableModel.removeAll();
        }
    }

    /**
     * Refresh the Centrex Subscriber panel after popup the next panel.
     * 
     */
    private void refreshCentrexSubsccriberPanel() {
        // With no next panel, nothing is refreshed.
        ObjCreation obj = dataCtrlInterface.getNextObjCreation();
        if (null != obj) {
            obj.doRefresh();
        }
    }

    /**
     * Compute the column header width
     * 
     * @param col the column
     * @return the preferred width of the column header
     */
    private int getColumnHeaderWidth(TableColumn col) {
        // This replaces the column's cell renderer with a plain DefaultTableCellRenderer, then
        // measures the header value as if it were a cell. The row and column arguments only
        // satisfy the interface.
        col.setCellRenderer(new DefaultTableCellRenderer());
        TableCellRenderer renderer = col.getCellRenderer();
        Component comp = renderer.getTableCellRendererComponent(commonTable, col.getHeaderValue(),
                false, false, 0, 0);
        return comp.getPreferredSize().width;
    }
}
