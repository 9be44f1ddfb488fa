package com.huawei.ilmt.service.alarm.childpanel;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.utilcomponent.optimizedtable.TextOptimizeTableUI;
import com.huawei.ilmt.extern.service.alarm.basepanel.AlarmBasePanel;
import com.huawei.ilmt.extern.service.alarm.cdr.LmtAlarmRecord;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.main.PopupMenuAdaptorLoader;
import com.huawei.ilmt.service.alarm.table.LmtAlarmTable;
import com.huawei.ilmt.service.alarm.table.LmtAlarmTableModel;
import com.huawei.ilmt.service.alarm.table.OptimizeAlarmTableRenderer;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.ilmt.service.alarm.util.LmtAlarmDetailDlgHelper;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Class Description
 * 
 * Mainly for displaying events details
 */
public class EventAlarmPanel extends AlarmBasePanel {

    /**
     * event alarm count panel
     */
    private OptimizeTotalAlarmCountPanel eventAlarmCountPanel = null;

    /**
     * this menu item is used to setting auto scroll
     */
    private JCheckBoxMenuItem autoScrollItem = null;

    /**
     * this menu item is used to clear all event alarms
     */
    private JMenuItem clearAllEventAlarm = null;

    /**
     * the ne info
     */
    private LmtNEInfo ne = CommunicateUtil.getDefaultNeInfo();

    /**
     * the key for magaging menu privilege
     */
    private static final String PANEL_KEY = "event";

    /**
     * Constructor
     */
    public EventAlarmPanel() {

    }

    /**
     * Constructor
     * 
     * @param detailDlgHelper
     *            LmtAlarmDetailDlgHelper
     */
    public EventAlarmPanel(LmtAlarmDetailDlgHelper detailDlgHelper) {
        // The helper is stored in the inherited field. With the no-argument constructor it stays
        // as the base class left it, and the Enter key adapter skips the dialog when it is null.
        this.detailDlgHelper = detailDlgHelper;

    }

    /**
     * 
     * refresh the data of the panel
     * 
     * @param recordData
     *            LmtAlarmRecord
     */
    public void addRowData(LmtAlarmRecord recordData) {
        // Null records are traced and dropped before reaching the table.
        if (null == recordData) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventAlarmPanel", "addRowData(Vector rowData)", "rowData is null.");
            return;
        }

        this.addAlarmRecord(recordData);
    }

    /**
     * Process mouse clicked events. when the right button is clicked, pop up a
     * menu on the screen.
     * 
     * @param e
     *            A MouseEvent object.
     * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent e) {
        // Registered on the viewport in initialize, this sees clicks in the area not covered by
        // table rows. Clicks on rows go to tableClicked. Only a single right click continues.
        if (!(SwingUtilities.isRightMouseButton(e) && (1 == e.getClickCount()))) {
            return;
        }

        int[] rows = alarmTable.getSelectedRows();

        // The selection is not changed here, so items acting on selected rows follow whatever
        // selection already exists. On an empty table every item is disabled.
        if (0 == alarmTable.getRowCount()) {
            // when there are no data in the table,we have to disable menu item
            this.saveSelected.setEnabled(false);
            this.saveAll.setEnabled(false);
            this.printSelected.setEnabled(false);
            this.printAll.setEnabled(false);
            this.previewSelectedMenuItem.setEnabled(false);
            this.previewAllMenuItem.setEnabled(false);
            this.clearAllEventAlarm.setEnabled(false);
            this.helpMenuItem.setEnabled(false);

        } else {
            if (0 < rows.length) {
                this.saveSelected.setEnabled(true);
                this.printSelected.setEnabled(true);
                this.helpMenuItem.setEnabled(true);
                this.previewSelectedMenuItem.setEnabled(true);

            } else {
                this.saveSelected.setEnabled(false);
                this.printSelected.setEnabled(false);
                this.helpMenuItem.setEnabled(false);
                this.previewSelectedMenuItem.setEnabled(false);
            }
            // Items acting on the whole table only need the table to have at least one row.
            this.saveAll.setEnabled(true);
            this.printAll.setEnabled(true);
            this.previewAllMenuItem.setEnabled(true);
            this.clearAllEventAlarm.setEnabled(true);
        }// end of if

        popupMenu.show(e.getComponent(), e.getX(), e.getY());
    }

    /**
     * to close panel
     * 
     * @return boolean
     * @see com.huawei.ilmt.extern.service.alarm.basepanel.AlarmBasePanel#closePanel()
     */
    public boolean closePanel() {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventAlarmPanel", "closePanel()", "closing...");
        // Base cleanup runs first. Its result is ignored and true is always returned.
        super.closePanel();
        if (null != eventAlarmCountPanel) {
            eventAlarmCountPanel.removeAll();
            eventAlarmCountPanel = null;
        }
        return true;
    }

    /**
     * to initilize the panel
     * 
     * @return boolean
     * @see com.huawei.ilmt.extern.service.alarm.basepanel.AlarmBasePanel#initialize()
     */
    public boolean initialize() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "EventAlarmPanel", "initialize()", "initialize...");

        this.setLayout(borderLayout);

        this.setBorder(panelBorder);
        // we get the maximum number of records
        int maxLine = LmtAlarmManager.getInstance().getsystConfig().maxAlarmNumber;

        alarmTableModel = new LmtAlarmTableModel(getTableHeader(), maxLine) {

            // Each added or removed record moves the count panel by one. These callbacks use
            // eventAlarmCountPanel without a null check, so it is created below before records
            // reach the model.
            public void notifyRemoveData(Object data) {
                // notify the count panel to reflash data
                EventAlarmPanel.this.eventAlarmCountPanel.notifyAlarmAdded(-1);
            }

            public void notifyAddData(Object data) {
                // notify the count panel to reflash data
                EventAlarmPanel.this.eventAlarmCountPanel.notifyAlarmAdded(1);
            }

            /**
             * tell the invoke ID of the instance
             * 
             * @return String
             * @see com.huawei.ilmt.extern.service.alarm.table.AlarmTableModel#getInvokeProgramID()
             */
            public String getInvokeProgramID() {
                return "eventAlarm";
            }

            public void notifyRefreshCountPanel() {
                // notify the count panel to reflash data
                EventAlarmPanel.this.eventAlarmCountPanel.refreshCountPanel();
            }
        };// end of define LmtAlarmTableModel
        // enable the model to change the data by a timer
        alarmTableModel.setFireChangeByTimer(true);
        
        alarmTable = new LmtAlarmTable(alarmTableModel);

        alarmTable.setToolTipSwitch(true);
        // Enter on the table opens the detail dialog through AlarmDetailKeyAdapter.
        alarmTable.addKeyListener(new AlarmDetailKeyAdapter(this));
        eventAlarmCountPanel = new OptimizeTotalAlarmCountPanel();
        // Each constructPopupMenu call builds a new menu and reassigns popupMenu,
        // clearAllEventAlarm and autoScrollItem. After the second call those fields refer to the
        // menu added to the table.
        this.add(constructPopupMenu());
        alarmTable.add(constructPopupMenu());
        alarmTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                tableClicked(e);
            }
        });

        alarmTable.setUI(new TextOptimizeTableUI());
        alarmTable.setDefaultRenderer(Object.class,
                new OptimizeAlarmTableRenderer());
            
        // we should add the mouse listener to the viewport in order to
        // proceess the mouse event
        alarmScrollPane.getViewport().addMouseListener(this);

        // set the columns
        alarmTable.setColumnsVisible(LmtAlarmManager.getInstance().getConfiguredTableColumn().eventTableColumnArray);

        // add the components
        this.add(eventAlarmCountPanel, BorderLayout.NORTH);
        this.add(alarmScrollPane, BorderLayout.CENTER);
        alarmScrollPane.getViewport().add(alarmTable);

        // we would create a timer to listen the alarm removed event
        try {
            TimerTask timerTask = getRefleshTimerTask();
            // The refresh task runs every 300 ms after a 300 ms delay. A scheduling failure is
            // only traced, and initialize still returns true.
            timer.scheduleAtFixedRate(timerTask, 300, 300);

        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "EventAlarmPanel", "initialize()", e.toString());
        }

        return true;

    }

    /**
     * process the alarm report
     * 
     * @param alarmRecport
     *            Vector
     * @return boolean
     * @see com.huawei.ilmt.extern.service.alarm.basepanel.AlarmBasePanel#processAlarmReport(java.util.Vector)
     */
    public boolean processAlarmReport(Vector alarmRecport) {
        // not using this way to update data
        return false;
    }

    /**
     * Construct the popup menu with the menu options.
     * 
     * 
     * @return JPopupMenu
     */
    protected JPopupMenu constructPopupMenu() {
        // The base menu supplies the shared items, and the event items are appended after a
        // separator.
        popupMenu = super.constructPopupMenu();

        // we create a clear alarm menu item
        clearAllEventAlarm = new JMenuItem(LmtAlarmConstant.getString("Menu_clear_all_alarms"));
        clearAllEventAlarm.setMnemonic('T');

        clearAllEventAlarm.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                clearAllEventAlarm();
            }

        });
        // we create a auto scroll menu item
        autoScrollItem = new JCheckBoxMenuItem(LmtAlarmConstant.getString("Menu_startScroll"));
        autoScrollItem.setMnemonic('O');

        autoScrollItem.setSelected(bAutoScroll);
        autoScrollItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                autoScroll();
            }

        });

        this.popupMenu.addSeparator();
        this.popupMenu.add(setTableColumnMenuItem);
        this.popupMenu.add(clearAllEventAlarm);
        this.popupMenu.add(autoScrollItem);
        this.popupMenu.add(searchMenuItem);
        this.popupMenu.add(helpMenuItem);
        
        //we shoud handle the menu according to the menu privilege
        PopupMenuAdaptorLoader popMenuAaptor = new PopupMenuAdaptorLoader(ne,PANEL_KEY);
        // if we has privilege to be authorized
        if (popMenuAaptor.hasAuthorized()) {
            // Privileges are looked up by this panel's ne info and the "event" key. When
            // authorized, the returned menu replaces popupMenu and is what this method returns.
            this.popupMenu =  popMenuAaptor.authorizedPopupMenu(popupMenu, this);
        }


        return this.popupMenu;

    }

    /**
     * clear all event alarms in the alarm window
     */
    public void clearAllEventAlarm() {
        // The count panel is reset before the panel's children are removed. Then repaint and
        // updateUI redraw the panel.
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "EventAlarmPanel", "clearAllEventAlarm()", "clear all event alarms.");

        // set the count panel
        this.eventAlarmCountPanel.notifyToZero();
        // remove all the components in the alarm window
        EventAlarmPanel.this.removeAll();
        EventAlarmPanel.this.repaint();
        EventAlarmPanel.this.updateUI();
    }

    /**
     * Obtain the number of the selected row on the event table and process.
     * 
     * 
     * @param e
     *            A MouseEvent object.
     */
    protected void tableClicked(MouseEvent e) {
        // The base panel handles every click first, and only a single right click goes on to the
        // menu.
        super.mouseClicked(e);

        if (!(SwingUtilities.isRightMouseButton(e) && 1 == e.getClickCount())) {
            return;
        }
        // clicked mouse row
        int mouseRow = alarmTable.rowAtPoint(e.getPoint());
        int[] rows = this.alarmTable.getSelectedRows();
        // A right click outside the current selection selects only the clicked row. One inside it
        // keeps a multi-row selection.
        if (!alarmTable.isClickedRowInSelectedRows(rows, mouseRow)) {
            alarmTable.setRowSelectionInterval(mouseRow, mouseRow);
            rows = this.alarmTable.getSelectedRows();
        }
        // A row is always selected at this point, so every item is enabled.
        this.saveSelected.setEnabled(true);
        this.saveAll.setEnabled(true);
        this.printSelected.setEnabled(true);
        this.printAll.setEnabled(true);
        this.previewSelectedMenuItem.setEnabled(true);
        this.previewAllMenuItem.setEnabled(true);
        this.clearAllEventAlarm.setEnabled(true);
        this.helpMenuItem.setEnabled(true);

        popupMenu.show(this.alarmTable, e.getX(), e.getY());

    }

    /**
     * Toggle the auto scroll setting and update the menu item.
     */
    public void autoScroll() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "EventAlarmPanel", "autoScroll()", "set auto scroll...");
        // The flag is flipped and the check mark is set from it, so calls from outside the menu
        // keep both in step.
        bAutoScroll = !bAutoScroll;
        // update the select status
        autoScrollItem.setSelected(bAutoScroll);
    }
}
