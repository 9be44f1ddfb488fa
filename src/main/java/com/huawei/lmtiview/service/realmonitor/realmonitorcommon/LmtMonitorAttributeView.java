/*
 * Shows real-time monitor tasks in a table inside a scroll pane and routes mouse and keyboard
 * actions on that table to a popup menu or to the internal frame. The table, popup menu and
 * listeners are built once, on the first task-added notification. Selected rows are turned into
 * task numbers in two steps: the "TaskIndex" column gives a subtask index, and the graphic panel's
 * subtask-index map turns that index into a task number. Several rows can map to one task number,
 * so the selection helpers remove duplicates before passing the numbers on.
 */
package com.huawei.lmtiview.service.realmonitor.realmonitorcommon;

import com.huawei.lmtiview.common.graphic.GraphicPanel;
import com.huawei.lmtiview.common.graphic.LmtAttributeView;
import com.huawei.lmtiview.common.graphic.Task;

import java.awt.BorderLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class LmtMonitorAttributeView extends LmtAttributeView
{

    //内部框体
    private RealMonitorInternalFrame internalFrame = null;
    
    /**
     * Stays null until the first sendAddTaskNotify call, and every listener below uses it without
     * a check.
     */
    private MonitorAttPopupMenu attPopupMenu;
    
    /**
     * 构造函数
     * @param graphicPanel
     * @param internalFrame
     */
    LmtMonitorAttributeView(final GraphicPanel graphicPanel,
                            final RealMonitorInternalFrame internalFrame)
    {
        super(graphicPanel);
        this.internalFrame = internalFrame;
    }
    
    @Override
    public void sendAddTaskNotify(Task task)
    {
        // isCreate is an inherited flag, so only the first notification builds the UI; later
        // notifications leave the table and menu as they are.
        if (!isCreate)
        {
            //列表控件UI初始化
            initializeExtendedTable(task);
            // The menu must exist before initializeScrollPane runs, because that method adds it to
            // the table.
            attPopupMenu = new MonitorAttPopupMenu(internalFrame);

            //顶部控件初始化
            this.initializeItemControls();
            //列表面版初始化
            this.initializeScrollPane(); 
            
            //表格渲染
            this.setTableRender();
            // Set only after all setup steps have finished, so each later call skips the whole
            // block.
            isCreate = true;
        }
    }
    
    /**
     * 创建列表
     */
    @Override
    protected void initializeScrollPane()
    {
        JScrollPane jScrollPane = new JScrollPane(this.extendedTable);
        add(jScrollPane, BorderLayout.CENTER);

        // A listener on the viewport catches clicks on the empty area below the last row, where
        // the table's own listener gets no events.
        jScrollPane.getViewport().addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                // the press is the popup trigger on some platforms (X11)
                showPopup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e)
            {
                // A left release on the empty area clears the selection and sets the menu's
                // current task number back to 0.
                if (SwingUtilities.isLeftMouseButton(e))
                {
                    extendedTable.clearSelection();
                    
                    attPopupMenu.setCurrentTaskNo(0);
                }
                else
                {
                    // Any other button shows the empty-area version of the menu, if this event is
                    // the platform's popup trigger.
                    showPopup(e);
                }
            }

        });
        
        //弹出菜单
        extendedTable.add(attPopupMenu);
        
        // 鼠标
        extendedTable.addMouseListener(new MouseAdapter()
        {
            // A right press on a row that is already selected keeps the whole selection; otherwise
            // only that row becomes selected. For example, with rows 1 and 3 selected, a press on
            // row 3 keeps both, and a press on row 2 selects only row 2.
            @Override
            public void mousePressed(MouseEvent e)
            {    
                // 右键事件
                if((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
                {                    
                    int[] iSelectedRowsNo = extendedTable.getSelectedRows();
                    int iCurrRowNo        = extendedTable.rowAtPoint(e.getPoint());
                    
                    boolean isCurrRowSelected = false;
                    for(int i = 0; i < iSelectedRowsNo.length; i++)
                    {
                        if(iCurrRowNo == iSelectedRowsNo[i])
                        {
                            isCurrRowSelected = true;
                            break;
                        }
                    }
                    if(!isCurrRowSelected)
                    {
                        extendedTable.setRowSelectionInterval(iCurrRowNo, iCurrRowNo);
                    }
                    
                    // the press is the popup trigger on some platforms (X11)
                    if(e.isPopupTrigger())
                    {
                        // Where the press is the popup trigger, the release handler is called here
                        // so the menu opens on the press.
                        mouseReleased(e);
                    }
                    return;                    
                }                
            }
            
            @Override
            public void mouseReleased(MouseEvent e)
            {                
                // Runs for every button. The row under the pointer goes through the "TaskIndex"
                // column (its index is stored as a string) and the subtask map to give the current
                // task number.
                int iSelectRow = extendedTable.rowAtPoint(e.getPoint());
                
                int iTaskIndexOrder = Integer.parseInt((String)headColumnOrderMap.get("TaskIndex"));
                String strCurrTaskIndex = (String)sortableTableModel.getValueAt(iSelectRow, iTaskIndexOrder);
                String strCurrTaskNo    = (String)graphicPanel.getSubTaskIndexTaskNoMap().get(strCurrTaskIndex);
                int iCurrTaskNo = Integer.parseInt(strCurrTaskNo);
                
                attPopupMenu.setCurrentTaskNo(iCurrTaskNo);
                
                // Puts the distinct task numbers of all selected rows into an int array, so the
                // menu can change its items for one task or several.
                Vector<String> selTaskNoVec = getSelectedTaskNo();
                int[] iSelectedTaskNoArry = new int[selTaskNoVec.size()];
                for(int j = 0; j < selTaskNoVec.size(); j++)
                {
                    String strTempTaskNo = selTaskNoVec.elementAt(j);
                    iSelectedTaskNoArry[j] = Integer.parseInt(strTempTaskNo);
                }
                attPopupMenu.setCurrentTaskNoArry(iSelectedTaskNoArry);
                
                // The menu opens only if this release is the popup trigger, but the current task
                // numbers set above are kept either way.
                showPopup(e, iSelectedTaskNoArry);                                    
                extendedTable.requestFocus();
            }
        });
        
        // 键盘：Delete键删除选中任务，空格键交给父类处理
        extendedTable.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                // Delete does nothing when no row is selected.
                if(KeyEvent.VK_DELETE == e.getKeyCode())
                {
                    if(0 < extendedTable.getSelectedRowCount())
                    {
                        deleteTask();
                    }
                }
                else if(KeyEvent.VK_SPACE == e.getKeyCode())
                {
                    // Space is handled by the inherited processSpaceEvent.
                    processSpaceEvent(extendedTable);
                }
            }
        });
    }
    
    /**
     * 在右键点击表格添加弹出菜单事件
     * @param e
     * @param iSelTaskNoArry 
     */
    private void showPopup(MouseEvent e, int[] iSelTaskNoArry)
    {
        if(e.isPopupTrigger())
        {
            // Menu items are set from the selected task numbers here, while the empty-area path
            // uses setMenuItemByPos instead.
            attPopupMenu.setMenuItemByMultiTask(iSelTaskNoArry);
            extendedTable.requestFocus();
            attPopupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }
    
    /**
     * 点击空白表格添加弹出菜单事件
     * @param e
     */
    private void showPopup(MouseEvent e)
    {
        if (e.isPopupTrigger())
        {
            extendedTable.requestFocus();
            attPopupMenu.setMenuItemByPos();
            attPopupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }
    
    /**
     * 删除任务
     */
    private void deleteTask()
    {
        Vector<String> selTaskNoVec = getSelectedTaskNo();      
        
        int size = selTaskNoVec.size();
        // Makes one procDelTask call for each distinct task number, so a task shown in several
        // rows is deleted once.
        for(int i = 0;i < size;i++)
        {
            String strTempTaskNo = selTaskNoVec.elementAt(i);
            this.internalFrame.procDelTask(Integer.parseInt(strTempTaskNo));
        }
    }
    
    /**
     * 获取所有选中的任务编号（多行可能对应同一任务编号，结果中去除重复）
     * @return
     */
    private Vector<String> getSelectedTaskNo()
    {
        int iTaskIndexOrder = Integer.parseInt((String)headColumnOrderMap.get("TaskIndex"));
        
        // 获取选中所有的行
        int[] iSelectedRowsNoArry = extendedTable.getSelectedRows();

        Vector<String> selTaskNoVec = new Vector<String>();
        for(int i = 0;i < iSelectedRowsNoArry.length; i++)
        {
            String strTaskIndex = (String)sortableTableModel.getValueAt(iSelectedRowsNoArry[i], iTaskIndexOrder);
            String strTempTaskNo = (String)graphicPanel.getSubTaskIndexTaskNoMap().get(strTaskIndex);
            boolean isTempTaskNoAdded = false;
            // A linear search keeps the numbers in first-seen order. For example, rows that map to
            // "5", "5", "7" give ["5", "7"].
            for(int j = 0;j < selTaskNoVec.size(); j++)
            {
                if(selTaskNoVec.elementAt(j).equals(strTempTaskNo))
                {
                    isTempTaskNoAdded = true;
                    break;
                }
            }
            // 任务编号不重复时才加入集合
            if(!isTempTaskNoAdded)
            {
                selTaskNoVec.add(strTempTaskNo);
            }
        }
        
        return selTaskNoVec;
    }
}
