/*
 * Shows task progress reports in a sortable table that is placed as a tab in the framework's
 * output manager, and lets the user delete, save and auto-scroll those rows from a right-click
 * menu. Reports arrive through handleReport, which updates the row whose task key matches or
 * appends a new row, then restarts a one-second Swing timer whose timeOutCheck marks unfinished
 * tasks without updates for 30 seconds as timed out. Keys of deleted rows are kept in
 * deletedTaskVec so that filterInvalidReport can drop later reports for those tasks until a
 * finishing or start report clears the key. ProgressMsgHandler calls filterInvalidReport first and
 * then hands accepted reports to handleReport on the event dispatch thread.
 */
package com.huawei.lmtiview.service.progressmgr;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.utilcomponent.ResultInfoDlg;
import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.extendedtable.SortableTableModel;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/***************************************************************************
 * 
 * 
 * Purpose: the class is the window of ProgressMgrPanel
 * 
 * *************************************************************************/

public class ProgressMgrPanel extends JPanel implements LmtModulePanel
{

    private static final long serialVersionUID = 1L;

    /* model excepting visual components */
    private SortableTableModel model;

    /**
     * Renders the model and provides the auto-scroll switch and the save of selected rows used by
     * the menu actions.
     */
    private ProgressInfoTable table;

    /* PopupMenu excepting to delete,autoscroll */
    private JPopupMenu popuMenu = new JPopupMenu();

    /* Store the deleted task */
    private Vector deletedTaskVec = new Vector();

    /* Timer used for updating progress */
    private javax.swing.Timer timer;

    /* Auto-scroll state chosen through the popup menu */
    private boolean scrollEnabled = true;

    /**
     * Timer period in milliseconds, so timeOutCheck runs once a second while the timer is running.
     */
    private final int delayTime = 1000;

    /**
     * Seconds without an update before an unfinished task is marked as timed out; timeOutCheck
     * multiplies it by 1000 to compare with millisecond times.
     */
    private final int outTime = 30;

    /**
     * Click count that opens the report dialog.
     */
    private final int doubleClick = 2;

    /**
     * Height handed to the output manager before the progress tab is added.
     */
    private final int panelTableHeigh = 8;

    /**
     * Constructor, initialize related components of ProgressMgrPanel
     */
    public ProgressMgrPanel()
    {
        // The order matters: the table must exist before listeners are attached to it, and any
        // exception is only traced, so the steps after a failing one are skipped.
        try
        {
            initPanel();
            initRightMenu();
            addListner();
            buildTimer();
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ProgressMgrPanel", "ProgressMgrPanel()", "init Panel Failed!");
        }
    }

    /**
     * initialize Timer
     */
    private void buildTimer()
    {
        ActionListener taskPerformer = new ActionListener()
        {

            public void actionPerformed(ActionEvent evt)
            {
                // Runs on every tick, so the one-second period also sets how late a timeout can be
                // noticed.
                timeOutCheck();
            }
        };
        // The timer is created here but not started. handleReport restarts it on every report, and
        // both delete actions stop it once the table is empty. Swing timers fire on the event
        // dispatch thread, so timeOutCheck changes the model on that thread.
        timer = new javax.swing.Timer(delayTime, taskPerformer);
    }

    /**
     * initialize the interface
     * 
     * @return TRUE if success to initialize, FALSE if failed
     */
    public boolean initPanel()
    {
        setLayout(new BorderLayout());

        // initialize table
        model = new SortableTableModel(ProgressMgrRes.DATA, ProgressMgrRes.HEAD_STR);
        // Row values are read back from column ROW_INFO as TaskInfo objects, so every row added
        // must carry one there.
        table = new ProgressInfoTable(model);
        // Starts with auto-scroll on, matching the initial value of scrollEnabled and the menu
        // state set in initRightMenu.
        table.setScrolls(true);

        // add the table to jPane

        String progressTreeNode = null;

        // The resource text becomes the tab title in the output manager.
        progressTreeNode = ProgressMgrRes.resourceRoundle.getString("101_ProgressMgr_Node");

        JScrollPane jsPane = new JScrollPane(table);
        JPanel progressPanel = new JPanel();
        progressPanel.setLayout(new BorderLayout());
        progressPanel.add(jsPane);
        // The table is shown in the output manager's tab rather than inside this panel, which
        // stays empty.
        FrameworkUtilities.getOutputManager().setHeight(panelTableHeigh);
        FrameworkUtilities.getOutputManager().addTabPane(progressTreeNode, progressPanel);

        HelpManager.getInstance().enableHelpKey(table, "LmtIview.ProgressMgr.Help");

        return true;
    }

    /**
     * add listener for the table
     */
    private void addListner()
    {
        table.addMouseListener(new MouseAdapter()
        {

            public void mouseClicked(MouseEvent e)
            {
                // Only a left double click opens a report; a right click is handled on release to
                // show the menu.
                if (e.getClickCount() == doubleClick && SwingUtilities.isLeftMouseButton(e))
                {
                    showReport();
                }
            }

            public void mouseReleased(MouseEvent e)
            {
                if (SwingUtilities.isRightMouseButton(e))
                {
                    popuMenu.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        });

        // delete the selected report
        table.addKeyListener(new KeyAdapter()
        {

            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_DELETE)
                {
                    deleteAction();
                }
            }
        });

    }

    /**
     * add right-click menu
     */
    private void initRightMenu()
    {
        /* item delete selected message */
        JMenuItem itemDelselected = new JMenuItem(ProgressMgrRes.DEL_MENU, KeyEvent.VK_D);
        itemDelselected.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt)
            {
                deleteAction();
            }
        });

        /* item delete all message */
        JMenuItem itemDelall = new JMenuItem(ProgressMgrRes.DELALL_MENU, KeyEvent.VK_A);
        itemDelall.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt)
            {
                deleteAllAction();
            }
        });

        /* item save selected message */
        JMenuItem itemSave = new JMenuItem(ProgressMgrRes.SAVE_MENU, KeyEvent.VK_S);
        itemSave.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt)
            {
                saveAllAction(false);
            }
        });

        /* item save all message */
        JMenuItem itemSaveall = new JMenuItem(ProgressMgrRes.SAVEALL_MENU, KeyEvent.VK_R);
        itemSaveall.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt)
            {
                saveAllAction(true);
            }
        });

        /* item autoscroll */
        final JMenuItem ITEMAUTOSCROLL = new JMenuItem(ProgressMgrRes.AUTOSCROLL_MENU, KeyEvent.VK_G);
        /* item stop scrolling */
        final JMenuItem ITEMSTOPSCROLL = new JMenuItem(ProgressMgrRes.STOPSCROLL_MENU, KeyEvent.VK_T);
        // Exactly one of the two scroll items is enabled at a time; auto-scroll starts on, so only
        // the stop item is enabled at first.
        ITEMAUTOSCROLL.setEnabled(false);
        ITEMAUTOSCROLL.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt)
            {
                table.setScrolls(true);
                // scrollEnabled records the choice so saveAllAction can restore it after turning
                // scrolling off for the save dialog.
                scrollEnabled = true;
                ITEMAUTOSCROLL.setEnabled(false);
                ITEMSTOPSCROLL.setEnabled(true);

            }

        });
        ITEMSTOPSCROLL.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt)
            {
                table.setScrolls(false);
                scrollEnabled = false;
                ITEMAUTOSCROLL.setEnabled(true);
                ITEMSTOPSCROLL.setEnabled(false);
            }
        });

        popuMenu.add(itemDelselected);
        popuMenu.add(itemDelall);
        popuMenu.add(itemSave);
        popuMenu.add(itemSaveall);
        popuMenu.add(ITEMAUTOSCROLL);
        popuMenu.add(ITEMSTOPSCROLL);
    }

    /**
     * delete all progress information
     * 
     * delete all progress information
     */
    private void deleteAllAction()
    {
        int nYesOrNo = OptionPane.showConfirmDialog(FrameworkUtilities.getMainFrame(), ProgressMgrRes.DELETE_MSG,
                ProgressMgrRes.WINDOW_TITLE, 0);
        // Only a return value of 0 goes on to delete. Any other value cancels.
        if (nYesOrNo != 0)
        {
            return;
        }

        // Keys are recorded before the rows are removed so later reports for these tasks are
        // dropped by filterInvalidReport.
        int rowCount = model.getRowCount();
        for (int i = 0; i < rowCount; i++)
        {
            Object obj = model.getTheValueAt(i, ProgressMgrRes.ROW_INFO);
            deletedTaskVec.add(((TaskInfo) obj).getPrimayKey());
        }

        // Removes row 0 until none are left, since every removal shifts the remaining rows up.
        while (table.getRowCount() > 0)
        {
            model.removeRow(0);
        }

        // With no rows left there is nothing to check for timeouts until the next report restarts
        // the timer.
        timer.stop();

    }

    /***
     * check out whether status of task is timeout or not
     */
    public void timeOutCheck()
    {
        long current = System.currentTimeMillis();
        int rowCount = model.getRowCount();
        for (int i = 0; i < rowCount; i++)
        {
            TaskInfo obj = (TaskInfo) model.getTheValueAt(i, ProgressMgrRes.ROW_INFO);

            // A row is marked only if it has not finished, has had no update for at least 30000
            // ms, and does not already carry the timeout status and text; for example
            // lastUpdateTime 10000 and current 40000 give 30000, which is enough.
            if (!obj.status.equals(ProgressMgrRes.SUCCESS_STATUS)
                    && !obj.status.equals(ProgressMgrRes.FAILURE_STATUS)
                    && !obj.status.equals(ProgressMgrRes.INTERRUPTED_STATUS)
                    && (current - obj.lastUpdateTime) >= 1000 * outTime
                    && (!obj.status.equals(ProgressMgrRes.TIMEOUT_STATUS) || !obj.infoExplained
                            .equals(ProgressMgrRes.EXEC_TIMEOUT)))
            {
                obj.status = ProgressMgrRes.TIMEOUT_STATUS;
                obj.infoExplained = ProgressMgrRes.resourceRoundle.getString("114_ProgressMgr_Timeout");
                // Both the TaskInfo object and the visible status and explanation cells are
                // changed so the table and the stored task stay the same.
                model.setTheValueAt(obj.status, i, ProgressMgrRes.ROW_STATUS);
                model.setTheValueAt(obj.infoExplained, i, ProgressMgrRes.ROW_INFOEXP);
            }
        }
    }

    /**
     * delete the your select report.
     * 
     */
    private void deleteAction()
    {
        /* if there is a selected item, confirm to delete or not */
        int nYesOrNo = OptionPane.showConfirmDialog(FrameworkUtilities.getMainFrame(), ProgressMgrRes.DELETE_MSG,
                ProgressMgrRes.WINDOW_TITLE, 0);
        if (nYesOrNo != 0)
        {
            return;
        }

        // Keys are stored before removal because the row values are gone once removeSelectedRows
        // runs.
        int[] selectRowIndex = table.getSelectedRows();
        for (int i = 0; i < selectRowIndex.length; i++)
        {
            Object obj = model.getTheValueAt(selectRowIndex[i], ProgressMgrRes.ROW_INFO);
            deletedTaskVec.add(((TaskInfo) obj).getPrimayKey());
        }

        model.removeSelectedRows(selectRowIndex);
        // The timer is stopped only when no rows remain; otherwise remaining tasks are still
        // checked.
        if (model.getRowCount() < 1)
        {
            timer.stop();
        }
    }

    /**
     * Save the your select report or all the report
     * 
     * @param isAllSave true to save all rows, false to save the selected rows
     */
    @SuppressWarnings("unchecked")
    private void saveAllAction(boolean isAllSave)
    {
        // Auto-scroll is turned off while the chooser is open and restored to its previous state at the end.
        table.setScrolls(false);
        if (isAllSave)
        {
            // Save-all works by selecting every row, because saveSelectRows writes only the
            // selected rows.
            table.selectAll();
        }

        // The chooser opens in the output folder under the working directory.
        String path = System.getProperty(("user.dir")) + ProgressMgrRes.FILE_SEPARATOR + "output\\";
        SaveFileChooser saveFileChooser = new SaveFileChooser();

        saveFileChooser.setCurrentDirectory(new File(path));
        saveFileChooser.setAcceptAllFileFilterUsed(false);

        String[] fileType = ProgressMgrRes.FILE_TYPE;
        String[] fileTypename = ProgressMgrRes.FILE_TYPE_NAME;
        // One filter per entry of FILE_TYPE, paired by index with FILE_TYPE_NAME, so both arrays
        // must keep the same length.
        for (int i = 0; i < fileType.length; i++)
        {
            saveFileChooser.addChoosableFileFilter(new FileChooserFilter(fileType[i], fileTypename[i]));
        }
        String defaultfilename = saveFileChooser.getTextField(saveFileChooser).getText();
        // When the chooser gives no name, a name of the form Schedule-yyyyMMdd-HHmmss built from
        // the current time is used.
        if ((null == defaultfilename) || (defaultfilename.trim().length() <= 0))
        {
            Date date = new Date(System.currentTimeMillis());
            defaultfilename = "Schedule-"
                    + (new SimpleDateFormat("yyyyMMdd-HHmmss")).format(date);
        }
        saveFileChooser.getTextField(saveFileChooser).setText(defaultfilename);
        int returnVal = saveFileChooser.showSaveDialog(table);

        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            String saveFileName = saveFileChooser.getSelectedFile().getPath();
            if ((saveFileName != null) && (saveFileName.trim().length() != 0))
            {
                FileChooserFilter fileChooserFilter = (FileChooserFilter) saveFileChooser.getFileFilter();
                // The extension is the first entry returned by getAllFilters of the chosen filter,
                // with a dot put in front.
                String usedFilter = ".".concat(fileChooserFilter.getAllFilters().get(0).toString());
                // The check is made on the lower-cased name, so a name already ending in the
                // extension in any case is not given a second one.
                if (!saveFileName.toLowerCase().endsWith(usedFilter))
                {
                    saveFileName += usedFilter;
                }
                int usedFilterLength = usedFilter.length();
                // Replaces the last characters with the extension as written by the filter, so for
                // the text filter a name ending in .TXT is saved ending in .txt.
                saveFileName = saveFileName.substring(0, saveFileName.length() - usedFilterLength) + usedFilter;
                table.saveSelectRows(saveFileName, "", CommunicateUtil
                        .getUsername(ProgressMgrUtilities.getLmtNEInfo()), "");
            }
        }
        // Restores the scrolling chosen through the menu, which was turned off at the start of the
        // save.
        table.setScrolls(scrollEnabled);
    }

    /**
     * remove useless report
     * 
     * @param pProgInfo the received task report
     * @return false if the report belongs to a deleted task and is dropped
     */
    public boolean filterInvalidReport(TaskInfo pProgInfo)
    {
        String status = pProgInfo.status;

        // Keys are compared without regard to case, the same way getRowIndexByKey matches rows.
        for (int i = 0; i < deletedTaskVec.size(); i++)
        {
            if (deletedTaskVec.elementAt(i).toString().equalsIgnoreCase(pProgInfo.getPrimayKey()))
            {
                // A finishing report for a deleted task clears its key and is still dropped, so
                // nothing further is expected for that task.
                if (status.equals(ProgressMgrRes.SUCCESS_STATUS) || status.equals(ProgressMgrRes.FAILURE_STATUS)
                        || status.equals(ProgressMgrRes.INTERRUPTED_STATUS))
                {
                    deletedTaskVec.removeElementAt(i);
                    return false;
                }

                else if (status.equals(ProgressMgrRes.START_STATUS))
                {
                    deletedTaskVec.removeElementAt(i);
                    break;
                }
                else
                {
                    // Any other status keeps the key and drops the report, so progress reports for
                    // a deleted task stay hidden.
                    return false;
                }
            }
        }
        // Reports whose key was never deleted are always accepted.
        return true;
    }

    /**
     * this method will be invoked by ProgressMsgHandler
     * 
     * @param taskInfo
     */
    public void handleReport(TaskInfo taskInfo)
    {

        // An existing row is updated in place; -1 means the task is new and gets a row appended.
        int row = getRowIndexByKey(taskInfo.getPrimayKey());
        if (row > -1)
        {
            model.setTheValueAt(taskInfo, row, ProgressMgrRes.ROW_INFO);
            model.setTheValueAt(new Integer(taskInfo.sessionID), row, ProgressMgrRes.ROW_SESSION);
            model.setTheValueAt(taskInfo.description, row, ProgressMgrRes.ROW_DESCRIPTION);
            model.setTheValueAt(taskInfo.status, row, ProgressMgrRes.ROW_STATUS);
            model.setTheValueAt(taskInfo.progress, row, ProgressMgrRes.ROW_PROGRESS);
            model.setTheValueAt(taskInfo.infoExplained, row, ProgressMgrRes.ROW_INFOEXP);

            /* check that the updated task has not moved to another row */
            int newRow = getRowIndexByKey(taskInfo.getPrimayKey());
            if (newRow != row)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "handleReport()", "ERROR,row has changed!", "row = "
                        + String.valueOf(row) + "; new row = " + String.valueOf(newRow));
            }
        }
        else
        {
            // The row is built from the task itself, which must place the TaskInfo at column
            // ROW_INFO for later lookups.
            Vector vec = taskInfo.getDisplayTaskInfo();
            model.addRow(vec);
        }
        /* restart timer to start checking out the timeout */
        timer.restart();

    }

    /**
     * find the row of the task with the given key
     * 
     * @param key
     * @return -1 or real row
     */
    private int getRowIndexByKey(String key)
    {
        // Linear scan that returns the first row whose task key matches without regard to case.
        int rowCount = model.getRowCount();
        for (int i = 0; i < rowCount; i++)
        {
            Object obj = model.getTheValueAt(i, ProgressMgrRes.ROW_INFO);
            if (((TaskInfo) obj).getPrimayKey().equalsIgnoreCase(key))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * display the selected report and its details
     */
    private void showReport()
    {
        int selectedIndex = table.getSelectedRow();
        // The row's TaskInfo gives the full report text shown in the dialog.
        TaskInfo obj = (TaskInfo) table.getValueAt(selectedIndex, ProgressMgrRes.ROW_INFO);
        ResultInfoDlg dlg = new ResultInfoDlg(FrameworkUtilities.getMainFrame(), obj.getTaskReport());
        // The dialog is centered on the screen before it is shown.
        ScreenToolKit.centerLocateToScreen(dlg);
        dlg.show();
    }

    /**
     * return Module ID
     * 
     * @return ProgressMgr_MODULE_ID
     */
    public String getModuleID()
    {
        // Fixed module ID returned to the framework.
        return "ProgressMgr_MODULE_ID";
    }

    /**
     * return panel id
     * 
     * @return ProgressMgr_PANEL_ID
     */
    public String getPanelID()
    {
        return "ProgressMgr_PANEL_ID";
    }

    /**
     * return the String of Menu
     * 
     * @return WINDOW_TITLE
     */
    public String getDetailTitle()
    {
        return ProgressMgrRes.WINDOW_TITLE;
    }

    /**
     * return the String of Menu
     * 
     * @return WINDOW_TITLE
     */
    public String getBriefTitle()
    {
        return getDetailTitle();
    }

    public ProgressMgrPanel getMe()
    {
        return this;
    }

    public boolean closePanel()
    {
        // Always lets the framework close the panel.
        return true;
    }

    /**
     * Does nothing; the panel takes no initial parameters.
     */
    public void setInitParam(Object param)
    {

    }

    public void setParam(Object key, Object value)
    {

    }

    public Object getParam(Object param)
    {
        // Returns the argument unchanged; no parameters are stored.
        return param;
    }

}
