/*
 * Opens the alarm detail dialog when Enter is pressed on an alarm panel's table, then sets the
 * table selection afterwards. It uses the selected row, or row 0 when nothing is selected, and
 * hands the table and row to the panel's detail dialog helper. Other keys are ignored.
 */
package com.huawei.ilmt.service.alarm.childpanel;

import com.huawei.ilmt.extern.service.alarm.basepanel.AlarmBasePanel;
import com.huawei.ilmt.service.alarm.table.LmtAlarmTable;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * this class is event adapter for mapping common event
 */
public class AlarmDetailKeyAdapter extends KeyAdapter {

    /**
     * alarmBasePanel field
     */
    public AlarmBasePanel alarmBasePanel = null;

    /**
     * constructor
     * 
     * @param alarmBasePanel
     *            AlarmBasePanel
     */
    public AlarmDetailKeyAdapter(AlarmBasePanel alarmBasePanel) {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmDetailKeyAdapter", "AlarmDetailKeyAdapter(AlarmBasePanel alarmBasePanel)", "enter the method.");
        this.alarmBasePanel = alarmBasePanel;
    }

    /**
     * keyPressed
     * 
     * @param e
     *            KeyEvent
     * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
     */
    public void keyPressed(KeyEvent e) {
        if (KeyEvent.VK_ENTER == e.getKeyCode()) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmDetailKeyAdapter", "keyPressed(KeyEvent e)", "press enter.");
            LmtAlarmTable alarmTable = this.alarmBasePanel.getAlarmTable();
            // With no selection, getSelectedRow returns -1, so row 0 is passed instead; for
            // example, a five-row table with nothing selected opens row 0.
            int mouseRow = ((-1 == alarmTable.getSelectedRow()) ? 0 : alarmTable.getSelectedRow());

            if (null == alarmBasePanel.getDetailDlgHelper()) {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmDetailKeyAdapter", "keyPressed(KeyEvent e)", "detailDlgHelper is null.");
            } else {
                alarmBasePanel.getDetailDlgHelper().showDetailDialog(mouseRow, alarmTable);
            }

            // The selection is read again here, after the dialog call, rather than reusing the
            // earlier value.
            int selectedRow = alarmTable.getSelectedRow();
            int maxRowIndex = alarmTable.getRowCount() - 1;
            // With zero rows, maxRowIndex is -1, which setRowSelectionInterval would reject, so
            // the method returns early.
            if (maxRowIndex <= -1) {
                // table is empty
                e.consume();
                return;
            }
            // With no selection, the last row is chosen; five rows select index 4.
            if (0 <= selectedRow) {
                // keep the current selection
                alarmTable.setRowSelectionInterval(selectedRow, selectedRow);
            } else {
                // get the last line
                alarmTable.setRowSelectionInterval(maxRowIndex, maxRowIndex);
            }
            // Consuming Enter stops the table's own Enter key binding from also running.
            e.consume();
            return;
        }
    }
}
