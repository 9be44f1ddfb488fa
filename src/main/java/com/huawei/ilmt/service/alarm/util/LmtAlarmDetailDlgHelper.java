/*
 * Tracks the alarm detail dialogs opened from alarm tables, reuses invisible ones, allows at most
 * four visible at once, and hides and restores them as a group. showDetailDialog either brings
 * forward an existing dialog for the same table model and serial number, refuses a fifth visible
 * dialog with a message, reuses the first invisible dialog, or creates and registers a new one.
 * hideAllDlg moves every showing dialog into a hidden list, and showAllDlg sorts that list by each
 * dialog's level number, shows them in ascending order, resets the level counter and empties the
 * list. clear disposes every dialog and sets both lists to null.
 */
package com.huawei.ilmt.service.alarm.util;

import com.huawei.ilmt.extern.service.alarm.cdr.LmtAlarmRecord;
import com.huawei.ilmt.service.alarm.dialog.LmtAlarmDetailDlg;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.table.LmtAlarmTable;
import com.huawei.ilmt.service.alarm.table.LmtAlarmTableModel;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class LmtAlarmDetailDlgHelper
{
    private static final int INITIAL_CAPACITY = 4;

    /**
     * Every dialog created by showDetailDialog, whether visible or not, in creation order;
     * getDetailDlg indexes into it.
     */
    private Vector detailDialogVec = new Vector(INITIAL_CAPACITY);

    /**
     * Level counter advanced by updateLevelNo; it runs from 1 up to Integer.MAX_VALUE, and
     * initLevelNo or showAllDlg set it back to 0.
     */
    private int currentLevelNo = 0;

    /**
     * Dialogs that were showing when hideAllDlg ran; showAllDlg restores them and then empties the
     * list.
     */
    private Vector hideDlgVec = new Vector(INITIAL_CAPACITY);


    /**
     * Returns 0 once clear has set the list to null, so the counting loops below end at once.
     */
    public int getTotalDlgNum()
    {
        if(null == detailDialogVec)
        {
            return 0;
        }
        return detailDialogVec.size();
    }

    /**
     * Counts dialogs whose isVisible is true; showDetailDialog uses this count for its limit of
     * four.
     */
    public int getVisibleDlgNum()
    {
        int iVisibleDlgNum = 0;

        for (int i = 0; i < getTotalDlgNum(); ++i)
        {
            if (getDetailDlg(i).isVisible())
            {
                ++iVisibleDlgNum;
            }
        }

        return iVisibleDlgNum;
    }

    /**
     * Counts dialogs whose own isDlgHide flag is set; it does not consult hideDlgVec.
     */
    public int getHideDlgNum()
    {
        int iHideDlgNum = 0;

        for (int i = 0; i < getTotalDlgNum(); ++i)
        {
            if (getDetailDlg(i).isDlgHide())
            {
                ++iHideDlgNum;
            }
        }

        return iHideDlgNum;
    }


    public void addDetailDlg(LmtAlarmDetailDlg detailDlg)
    {
        // Null is ignored, so every stored entry is a dialog that getDetailDlg can cast.
        if(null != detailDlg)
        {
            detailDialogVec.add(detailDlg);
        }
    }


    public LmtAlarmDetailDlg getDetailDlg(int index)
    {
        // Accepts 0 to size-1 only; with three dialogs, index 3 or -1 is traced and null is
        // returned.
        if((index <= (detailDialogVec.size() - 1)) && (0 <= index))
        {
            return (LmtAlarmDetailDlg) detailDialogVec.get(index);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmDetailDlgHelper",
                "getDetailDlg(int index)", "index is invalid.");
            return null;
        }
    }

    public void updateLevelNo()
    {
        //if the current number level gets the maximum,should reset to zero lever.
        if ((Integer.MAX_VALUE == currentLevelNo) || (Integer.MAX_VALUE < currentLevelNo))
        {
            currentLevelNo = 0;
        }
        ++currentLevelNo;
    }

    public int getCurrentLevelNo()
    {
        return currentLevelNo;
    }

    public void initLevelNo()
    {
        currentLevelNo = 0;
    }

    /**
     * After this call both lists are null.
     */
    public void clear()
    {
        //close all dialog
        closeAllDlg();

        //set vector to null
        detailDialogVec = null;
        hideDlgVec = null;
    }

    public void closeAllDlg()
    {
        // dispose the detail dialogs and stop observing their table models
        if(null != detailDialogVec)
        {
            // The size is read once, and the entries are removed only after the loop, so indices
            // stay stable while each dialog is disposed.
            int iDlgNumber = detailDialogVec.size();

            for (int i = 0; i < iDlgNumber; i++)
            {
                getDetailDlg(i).dispose();
                // Detaches the dialog from its table model's observer list under the
                // "LmtAlarmDetailDlg" key.
                getDetailDlg(i).getTableModel().unRegisterObserver(
                    "LmtAlarmDetailDlg");
            }

            detailDialogVec.removeAllElements();
        }

        //dispose the hide dialogs
        if(null != hideDlgVec)
        {
            int ihideDlgNum = hideDlgVec.size();

            for (int i = 0; i < ihideDlgNum; i++)
            {
                ((LmtAlarmDetailDlg) hideDlgVec.get(i)).dispose();
            }

            hideDlgVec.removeAllElements();
        }
    }

    /**
     * Orders hideDlgVec by ascending dialog level number; an empty or null list is traced and left
     * alone.
     */
    public void sortDlgByLeverNo()
    {
        if((null == hideDlgVec) || (0 == hideDlgVec.size()) )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmDetailDlgHelper",
            "sortDlgByLeverNo", "hideDlgVec is null.");
            return;
        }

        Collections.sort(hideDlgVec, new Comparator()
        {
            public int compare(Object o1,Object o2)
            {
                LmtAlarmDetailDlg d1 = (LmtAlarmDetailDlg)o1;
                LmtAlarmDetailDlg d2 = (LmtAlarmDetailDlg)o2;
                // A negative result puts d1 first; for example, levels 3, 1, 2 sort to 1, 2, 3.
                return (d1.getDialogLevelNo() - d2.getDialogLevelNo());
            }
        });
    }

    public void showDetailDialog(int selectRow, LmtAlarmTable alarmTable) throws
        NumberFormatException
    {
        // A row of -1 means no table row is selected, so nothing is shown.
        if (-1 == selectRow)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmDetailDlgHelper",
                "showDetailDialog(int selectRow, AlarmTable alarmTable)", "selectRow is -1");
            return;
        }

        if(null == alarmTable)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmDetailDlgHelper",
                "showDetailDialog(int selectRow, AlarmTable alarmTable)", "alarmTable is null");
            return;
        }

        // The duplicate and limit checks run only when at least one dialog is visible; with none
        // visible, control goes straight to reuse or creation.
        if (0 != getVisibleDlgNum())
        {
            LmtAlarmTableModel alarmTableModel = (LmtAlarmTableModel) alarmTable.getSortableTableModel();
            LmtAlarmRecord rowData= (LmtAlarmRecord) alarmTableModel.getRowData(selectRow);

            // The alarm serial number is column 0 of the row record, parsed as a decimal integer;
            // non-numeric text throws the declared NumberFormatException.
            int serialNumber = new Integer(rowData.get(0).toString()).
                intValue();

            LmtAlarmDetailDlg currentDetailDlg = null;
            int iDlgNum = getTotalDlgNum();

            boolean  isSamePanel = false;//whether the table panel are same

            for (int i = 0; i < iDlgNum; ++i)
            {
                currentDetailDlg = getDetailDlg(i);

                if (currentDetailDlg.isVisible())
                {
                    // A dialog counts as a match only if it is bound to an equal table model, so
                    // the same serial number in another table's dialog opens a separate dialog.
                    isSamePanel = alarmTableModel.equals(currentDetailDlg.getTableModel());

                    if (isSamePanel && (serialNumber == currentDetailDlg.
                                        getSerialNumber()))
                    {
                        //the dialog to show exists
                        currentDetailDlg.toFront();
                        return;
                    }
                }
            }

            // At four visible dialogs the request is refused; the message key differs when the
            // model's invoke program id is "eventLog".
            if (4 <= getVisibleDlgNum())
            {
                String strErrMsg = LmtAlarmConstant.getString("max_dialog_limit");

                //is called by event log,not alarm log
                boolean isEventLog = alarmTableModel.getInvokeProgramID().equals("eventLog");

                if (isEventLog)
                {
                    strErrMsg = LmtAlarmConstant.getString("max_evtDialog_limit");
                }

                OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(),
                                             LmtAlarmConstant.wrapMsg(strErrMsg),
                                             LmtAlarmConstant.getString("Title_Message"),
                                             1);
                return;
            }
        }

        //to check if there is hiding dialog
        LmtAlarmDetailDlg alarmDetailDlg = null;
        int iDlgNum = getTotalDlgNum();
        // Picks the first dialog whose isVisible is false, so closed or hidden dialogs are
        // recycled before a new one is created.
        for (int i = 0; i < iDlgNum; ++i)
        {
            if (getDetailDlg(i).isVisible())
            {
                continue;
            }

            alarmDetailDlg = getDetailDlg(i);
            break;
        }

        //if no hiding dialog, then create a new dialog or just display the hiding dialog
        if (null == alarmDetailDlg)
        {
            // The new dialog receives this helper.
            alarmDetailDlg = new LmtAlarmDetailDlg(selectRow,alarmTable, this);

            //add dialog to vector
            this.addDetailDlg(alarmDetailDlg);
        }
        else
        {
            // Rebinds the reused dialog to the new row and table before it shows the record.
            alarmDetailDlg.updateParam(selectRow, alarmTable);
        }

        //show the alarm record
        alarmDetailDlg.showAlarmRecord(selectRow);

        alarmDetailDlg.setVisible(true);
    }

    public void showAllDlg()
    {
        // Reads hideDlgVec directly.
        int iDialogNum = hideDlgVec.size();
        if (0 == iDialogNum)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmDetailDlgHelper", "showAllDlg",  "hideDlgVec is empty.");
            return;
        }

        LmtAlarmDetailDlg tempDetailDlg = null;

        //sort all the dialog by lever no ascending
        sortDlgByLeverNo();

        // After sorting, dialogs are shown from the lowest level number to the highest, so the
        // highest level is shown last.
        int iHideDlgNum = hideDlgVec.size();
        for (int i = 0; i < iHideDlgNum; ++i)
        {
            tempDetailDlg = (LmtAlarmDetailDlg) hideDlgVec.get(i);

            //show the dialog

            if (!tempDetailDlg.isShowing())
            {
                // Only dialogs not already showing are shown again.
                tempDetailDlg.showDlg();
            }
        }
        //initialize lever
        initLevelNo();

        // Emptied after the level counter is reset, so the next hideAllDlg starts a fresh group.
        hideDlgVec.clear();
    }


    public void hideAllDlg()
    {
        // Only dialogs showing at this moment are hidden and recorded, so a dialog that is already
        // hidden is not added to hideDlgVec a second time.
        int iDialogNum = getTotalDlgNum();

        LmtAlarmDetailDlg tempDetailDlg = null;

        for (int i = 0; i < iDialogNum; ++i)
        {
            tempDetailDlg = getDetailDlg(i);

            if (tempDetailDlg.isShowing())
            {
                tempDetailDlg.hideDlg();
                hideDlgVec.add(tempDetailDlg);
            }
        }
    }
}
