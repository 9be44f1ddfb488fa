/*
 * Shows one network element's queue of MML commands in a Swing table with a running count, and
 * keeps that view in step with callbacks from the element's queue manager. The notify methods
 * change a shared Vector of MMLQueueData under that Vector's lock. Each entry's flag moves from 0
 * (received) to 1 (queued), then 2 (sending) and 3 (finished, position "--"). When the manager is
 * activated (or absent) and the display is not paused, each change is also pushed to the table.
 * Otherwise only the Vector changes, and it is trimmed once it grows large. The right-click menu
 * and the space key toggle auto-removal (the manager's timer), pausing and auto-scroll, and
 * closePanel tears all of this down.
 */
package com.huawei.ilmt.service.mmlqueue.panel;

import com.huawei.ilmt.common.datastruct.MMLQueueData;
import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.mmlqueue.datastruct.MMLQueueDataChangeListener;
import com.huawei.ilmt.service.mmlqueue.datastruct.MMLQueueTable;
import com.huawei.ilmt.service.mmlqueue.datastruct.MMLQueueTableModel;
import com.huawei.ilmt.service.mmlqueue.main.MMLQueueManager;
import com.huawei.ilmt.service.mmlqueue.main.MMLQueueModule;
import com.huawei.ilmt.service.mmlqueue.util.MMLQueueFactory;
import com.huawei.ilmt.service.mmlqueue.util.MMLQueueResource;
import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

public class MMLQueuePanel extends JPanel implements LmtModulePanel, MMLQueueDataChangeListener
{
    
    /**
     * Size limit for updateNativeData: finished entries are trimmed only once the hidden list
     * holds more than this many, e.g. 2001 entries.
     */
    private static final int  MaxDelCount    = 2000;

    // 是否是第一次激活，如果是第一次激活，是无条件清除掉已经完成的指令
    // 以后再激活，只清除表格中已经完成的指令
    private boolean isFirstActivated = true;

    // 表格的自动滚动是否触发
    public boolean  bAutoScroll      = true;

    /**
     * Supplies the manager for this element; closePanel calls it again to drop that manager.
     */
    private MMLQueueModule   module        = null;

    // 当前网元的MML队列管理器
    private MMLQueueManager  mmlQueueManager  = null;

    /**
     * Every read and write of this Vector synchronizes on the Vector object itself, and
     * updateTableDatas receives it whole. Besides the constructor, only closePanel assigns it,
     * setting it to null.
     */
    private Vector           mmlDataVect      = null;             // MMLQueueData的链表

    // 右键菜单上，自动清理已经完成的指令
    private boolean          isAutoRemoveFlag   = true;

    // 右键菜单上，暂停更新面板
    private boolean          isPauseDisplayFlag = false;

    /**
     * Key for this panel's element: it looks up the manager, is passed to the table, and
     * closePanel uses it to remove the factory and module entries.
     */
    private LmtNEInfo        lmtNeInfo          = null;

    // 表格模型及表格
    private MMLQueueTableModel mmlQueueTableModel = null;
    /**
     * Draws the rows and keeps the finished counts (shown and native) that tableClicked and
     * updateNativeData read.
     */
    private MMLQueueTable    mmlQueueTable     = null;

    /**
     * Shows either the running command count or the pause text, and its text is only set through
     * invokeLater.
     */
    private JLabel             mmlQueueLabel    = null;       
    // Label中显示的当前运行的MML个数。
    private int                mmlNum           = 0;

    /**
     * Shown by the table through addPopupMenu, and by the viewport listener when the area below
     * the rows is right-clicked.
     */
    private JPopupMenu         popupMenu        = null;
    /**
     * Starts disabled, and tableClicked enables it only when finished rows exist and auto-removal
     * is not both enabled and selected.
     */
    private JMenuItem          delAllFinishedMenuItem   = null;

    // 是否自动清除面板中的已经完成的指令。
    private JCheckBoxMenuItem autoDelFinishedMenuItem = null;

    // 是否暂停更新面板。
    private JCheckBoxMenuItem pauseDisplayMenuItem    = null;

    /**
     * 构造MMLQueuePanel对象。
     * 
     * @param lmtNeInfo
     *            - 网元信息
     * @param module
     *            - MML队列模块
     */
    public MMLQueuePanel(LmtNEInfo lmtNeInfo, MMLQueueModule module)
    {
        super();
        this.lmtNeInfo = lmtNeInfo;
        this.mmlDataVect = new Vector();
        this.module = module;
        // The manager may be null. The constructor then returns before registering the listener
        // and calling initUI, so the label, table and menu are never created.
        this.mmlQueueManager = this.module.getMMLQueueManager(lmtNeInfo);
        if (null == this.mmlQueueManager)                    // 取不到实例，则关闭模块
        {
            debug("IlmtMMLQueuePanel()", "mmlQueueManager is null, return.");
            return;
        }
        // The listener is registered before the server starts and before initUI, so callbacks may
        // arrive while the table is still null; the notify methods test the table for null before
        // touching it.
        this.mmlQueueManager.addDataChangeListener(this);
        this.mmlQueueManager.startMMLQueueServer();            // 启动MMLQueueServer
        initUI();
    }

    private void initUI()
    {
        // Fixed at 300x20 so that later text changes do not resize the layout. The first text has
        // no padding, while updataRunMMLNum later puts two spaces before the number.
        this.mmlQueueLabel = new JLabel();
        Dimension dimension = new Dimension(300, 20);
        this.mmlQueueLabel.setPreferredSize(dimension);
        this.mmlQueueLabel.setMaximumSize(dimension);
        this.mmlQueueLabel.setMinimumSize(dimension);
        StringBuffer MMLNum = new StringBuffer();
        MMLNum.append(MMLQueueResource.STR_MMLNUM).append("0");
        this.mmlQueueLabel.setText(MMLNum.toString());

        this.setLayout(new GridBagLayout());
        // Row 0 holds the label, anchored west with zero weight. Row 1 holds the scroll pane
        // spanning two columns with weight 1,1 and BOTH fill, so the table takes all spare space.
        this.add(this.mmlQueueLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,
                4, 0, 0), 0, 0));

        this.add(createTableScrollPane(), new GridBagConstraints(0, 1, 2, 1, 1,
            1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
                4, 0, 0, 0), 0, 0));
    }

    private JScrollPane createTableScrollPane()
    {
        // Three internal columns come before the two columns whose names come from resources. The
        // model starts with no rows and is filled only through the table's add, refresh and update
        // calls.
        Object[] columnNames = new Object[]{"index", "Flag", "CRC",
            MMLQueueResource.STR_COLNAME1, MMLQueueResource.STR_COLNAME2};
        this.mmlQueueTableModel = new MMLQueueTableModel((Object[][])null, columnNames);
        this.mmlQueueTable = new MMLQueueTable(this.mmlQueueTableModel, this.lmtNeInfo, this);
        // mousePressed sets the menu items from the current row counts before the table shows the
        // popup it was given at 163.
        this.mmlQueueTable.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                tableClicked(e);
            }
        });
        JScrollPane tableScrollPane = new JScrollPane();
        // Horizontal scrolling is turned off, so the columns are squeezed to fit the viewport
        // width.
        tableScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        tableScrollPane.getViewport().addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                // Covers clicks on the empty viewport below the rows, and only a single right
                // click counts. The menu items are set first, then the menu is shown at the click
                // point.
                if (SwingUtilities.isRightMouseButton(e)
                    && 1 == e.getClickCount())
                {
                    tableClicked(e);
                    popupMenu.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        });
        this.popupMenu = createPopupMenu();
        this.mmlQueueTable.addPopupMenu(this.popupMenu);
        tableScrollPane.getViewport().add(this.mmlQueueTable);

        return tableScrollPane;
    }

    /**
     * Releasing space on the focused table toggles the pause, the same as the menu item.
     */
    private final class LmtMMLQueueKeyAdapter extends KeyAdapter
    {
        public void keyReleased(KeyEvent e)
        {
            if (KeyEvent.VK_SPACE == e.getKeyCode())
            {
                pauseDisplay();
            }
        }
    }

    private JPopupMenu createPopupMenu()
    {
        // Must run after mmlQueueTable exists, because it adds the key listener to the table and
        // calls setScrolls on it.
        JPopupMenu popupMenu = new JPopupMenu();
        this.delAllFinishedMenuItem = new JMenuItem(MMLQueueResource.POPUP_DEL_ALL);
        this.delAllFinishedMenuItem.setMnemonic(KeyEvent.VK_D);
        delAllFinishedMenuItem.setEnabled(false);
        delAllFinishedMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                notifyRemoveDatas();
            }
        });
        popupMenu.add(this.delAllFinishedMenuItem);

        // Starts selected, matching isAutoRemoveFlag's initial true. Each click flips the flag
        // through autoRemoveFinishedRows.
        this.autoDelFinishedMenuItem = new JCheckBoxMenuItem(MMLQueueResource.POPUP_AUTO_DEL);
        this.autoDelFinishedMenuItem.setMnemonic(KeyEvent.VK_A);
        autoDelFinishedMenuItem.setEnabled(true);
        autoDelFinishedMenuItem.setSelected(true);
        autoDelFinishedMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                autoRemoveFinishedRows();
            }
        });
        popupMenu.add(this.autoDelFinishedMenuItem);

        pauseDisplayMenuItem = new JCheckBoxMenuItem(MMLQueueResource.POPUP_PAUSE);
        pauseDisplayMenuItem.setMnemonic(KeyEvent.VK_P);
        // Starts disabled because the table starts empty, and tableClicked enables it once rows
        // exist.
        pauseDisplayMenuItem.setEnabled(false);
        pauseDisplayMenuItem.setSelected(false);
        pauseDisplayMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                pauseDisplay();
            }
        });
        popupMenu.add(this.pauseDisplayMenuItem);

        // space菜单快捷键
        KeyStroke tempStroke = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0,
            true);
        // The accelerator fires on key release (third argument true), which matches the key
        // adapter's keyReleased.
        pauseDisplayMenuItem.setAccelerator(tempStroke);

        mmlQueueTable.addKeyListener(new LmtMMLQueueKeyAdapter());
        popupMenu.addSeparator();

        // 自动滚动
        JCheckBoxMenuItem autoScrollMenuItem = new JCheckBoxMenuItem(
            MMLQueueResource.POPUP_ROLL);
        autoScrollMenuItem.setMnemonic(KeyEvent.VK_U);
        autoScrollMenuItem.setSelected(true);
        this.mmlQueueTable.setScrolls(false);
        // Only flips the public bAutoScroll field. The checkbox and the field both start true, and
        // each click flips both.
        autoScrollMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                bAutoScroll = !bAutoScroll;
            }
        });

        popupMenu.add(autoScrollMenuItem);
        return popupMenu;
    }

    /**
     * 处理右键菜单的“自动清除已经完成的指令”选项
     */
    private void autoRemoveFinishedRows()
    {
        // With no manager this returns without flipping the flag. Otherwise the flag follows the
        // checkbox, and the manager's timer runs only while auto-removal is on.
        if (null == this.mmlQueueManager)
        {
            debug("autoRemoveFinishedRows()", "mmlQueueManager is null.");
            return;
        }
        isAutoRemoveFlag = !isAutoRemoveFlag;
        if (isAutoRemoveFlag)
        {
            this.mmlQueueManager.startTimer(); // 自动清除已选中，启动定时器
        }
        else
        {
            this.mmlQueueManager.stopTimer(); // 自动清除未选中，停止定时器
        }
    }

    /**
     * 暂停面板的更新以及定时器的运作，或是取消此动作。
     */
    private void pauseDisplay()
    {
        // 表格中有数据才能进行中止更新
        if (0 == this.mmlQueueTableModel.getRowCount())
        {
            // An empty table cannot be paused or resumed, which keeps the pause item from toggling
            // when there are no rows.
            return;
        }

        // 以前没有选中暂停更新，现在点击后开始选中暂停更新
        isPauseDisplayFlag = !isPauseDisplayFlag;
        // The timer is stopped only when auto-removal had it running. The auto-remove item is
        // disabled so its setting cannot change while paused.
        if (isPauseDisplayFlag)
        {
            if (isAutoRemoveFlag && null != this.mmlQueueManager)
            {
                this.mmlQueueManager.stopTimer(); // 暂停定时器
            }
            this.autoDelFinishedMenuItem.setEnabled(false); // 禁用“自动
            // 清除”弹出菜单
            this.pauseDisplayMenuItem.setSelected(true); // 选中弹出菜单
            // Deferred onto the event queue, so it runs after any count text that updataRunMMLNum
            // queued earlier, and the pause text stays.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    mmlQueueLabel.setText(MMLQueueResource.STR_PAUSE);
                }
            });
        }
        else
        // 以前选中暂停更新，现在点击后取消选中暂停更新
        {
            // While paused, callbacks changed only mmlDataVect. Resuming therefore pushes the
            // whole Vector to the table, and the zero delta redraws the count without changing it.
            if (isAutoRemoveFlag && null != this.mmlQueueManager)
            {
                this.mmlQueueManager.startTimer(); // 恢复定时器
            }
            if (null != this.mmlQueueTable)
            {
                this.autoDelFinishedMenuItem.setEnabled(true); // 恢复“自动清除”弹出菜单
                this.pauseDisplayMenuItem.setSelected(false); // 解除选中
                synchronized (this.mmlDataVect)
                {
                    this.mmlQueueTable.updateTableDatas(this.mmlDataVect);
                }
                updataRunMMLNum(0);
            }
        }
    }

    /**
     * 激活添加数据
     */
    public void activatePanel()
    {
        // 如果没有激活
        if (null != this.mmlQueueManager && !this.mmlQueueManager.isActivated() || isPauseDisplayFlag)
        {
            // Since && binds tighter than ||, this returns when paused, or when a manager exists
            // but is not activated; a null manager counts as active. The same test appears in the
            // notify methods.
            return;
        }
        synchronized (this.mmlDataVect)
        {
            // Pushes the whole Vector and redraws the count only when there is something to show.
            if (null != this.mmlQueueTable && null != this.mmlDataVect
                && 0 < this.mmlDataVect.size())
            {
                this.mmlQueueTable.updateTableDatas(this.mmlDataVect);
                updataRunMMLNum(0);
            }
        }
    }

    /**
     * 单击鼠标右键设置右键弹出菜单
     */
    private void tableClicked(MouseEvent e)
    {
        // Four cases: no rows disables both items and clears the pause check; rows but none
        // finished enables only pause. Finished rows with auto-removal enabled and selected keep
        // delete off, because the timer clears them. Any other finished case enables delete.
        // Example: 5 rows, 2 finished, paused: the auto-remove item is disabled, so the third test
        // fails and delete is enabled.
        if (SwingUtilities.isRightMouseButton(e))
        {
            if (0 == this.mmlQueueTableModel.getRowCount())
            {
                delAllFinishedMenuItem.setEnabled(false);
                pauseDisplayMenuItem.setEnabled(false);
                pauseDisplayMenuItem.setSelected(false);
            }
            else if (0 < this.mmlQueueTableModel.getRowCount()
                && 0 == this.mmlQueueTable.getFinishedMMLNum())
            {
                delAllFinishedMenuItem.setEnabled(false);
                pauseDisplayMenuItem.setEnabled(true);
            }
            else if (0 < this.mmlQueueTableModel.getRowCount()
                && 0 < this.mmlQueueTable.getFinishedMMLNum()
                && this.autoDelFinishedMenuItem.isEnabled()
                && this.autoDelFinishedMenuItem.isSelected())
            {
                delAllFinishedMenuItem.setEnabled(false);
                pauseDisplayMenuItem.setEnabled(true);
            }
            else if (0 < this.mmlQueueTableModel.getRowCount()
                && 0 < this.mmlQueueTable.getFinishedMMLNum())
            {
                delAllFinishedMenuItem.setEnabled(true);
                pauseDisplayMenuItem.setEnabled(true);
            }

            // The auto-remove item is reset after the tests above read its state, and it stays
            // disabled while paused.
            if (isPauseDisplayFlag)
            {
                this.autoDelFinishedMenuItem.setEnabled(false);
            }
            else
            {
                this.autoDelFinishedMenuItem.setEnabled(true);
            }
        }
    }

    public boolean closePanel()
    {
        // 清楚popupMenu
        if (null != this.popupMenu)
        {
            ActionListener[] actionListener = null;
            // JPopupMenu.getSubElements returns only MenuElement children, so the separator is
            // excluded and each element cast here is a menu item.
            MenuElement[] menuElements = this.popupMenu.getSubElements();
            for (int i = 0; i < menuElements.length; i++)
            {
                actionListener = ((JMenuItem)menuElements[i]).getActionListeners();
                for (int j = 0; j < actionListener.length; j++)
                {
                    ((JMenuItem)menuElements[i]).removeActionListener(actionListener[j]);
                }
            }
            this.popupMenu = null;
        }

        // 清除mmlQueueFactory中的maps的key。
        MMLQueueFactory.clear(lmtNeInfo);

        // Table, model, manager and Vector are each cleared and then nulled. The manager's server
        // is stopped and this listener removed before the Vector is nulled further down.
        if (null != this.mmlQueueTable)
        {
            this.mmlQueueTable.clear();
            this.mmlQueueTable.removeAll();
            this.mmlQueueTable = null;
        }

        if (null != this.mmlQueueTableModel)
        {
            this.mmlQueueTableModel.clear();
            this.mmlQueueTableModel = null;
        }

        if (null != this.mmlQueueManager)
        {
            this.mmlQueueManager.stopMMLQueueServer();
            this.mmlQueueManager.removeDataChangeListener(this);
            this.mmlQueueManager.stopTimer();
            // 将mmlQueueManager清除掉。
            this.mmlQueueManager = null;
        }
        
        if(null != module )
        {
            module.removeMMLQueueManager(this.lmtNeInfo);
        }

        if (null != this.mmlDataVect)
        {
            this.mmlDataVect.clear();
            this.mmlDataVect = null;
        }
        
        this.mmlQueueLabel = null;
        this.delAllFinishedMenuItem = null;
        this.autoDelFinishedMenuItem = null;
        this.pauseDisplayMenuItem = null;
        
        debug("closePanel()", "logout mmlqueue module");
        return true;
    }

    public String getBriefTitle()
    {
        return MMLQueueResource.STR_QUEUENAME;
    }

    public String getDetailTitle()
    {
        return MMLQueueResource.STR_QUEUENAME;
    }

    /**
     * Fixed identifiers reported to the hosting framework.
     */
    public String getModuleID()
    {
        return "ILMT_MMLQueueModule";
    }

    public String getPanelID()
    {
        return "ILMT_MMLQueueModule_QueuePanel";
    }

    /**
     * getParam returns null, initPanel returns true and the two setters ignore their arguments.
     */
    public Object getParam(Object object)
    {
        return null;
    }

    public boolean initPanel()
    {
        return true;
    }

    public void setInitParam(Object object)
    {
    }

    public void setParam(Object obj, Object obj1)
    {
    }

    public void notifyMMLQueueDataChanged(Map CRCValueMap)
    {

        // Keys are CRC values as hexadecimal strings and values are position texts. An empty or
        // null map changes nothing.
        if (null == CRCValueMap || 0 == CRCValueMap.size())
        {
            debug("notifyMMLQueueDataChanged()", "CRCValueHashMap is null.");
            return;
        }

        Iterator iter = CRCValueMap.keySet().iterator();
        while (iter.hasNext())
        {
            Object key = iter.next();
            Object value = CRCValueMap.get(key);

            // 十六进制的CRC字符串转成的Key
            long CRCKey = 0;
            try
            {

                if (null != key)
                {
                    // Parsed in base 16, e.g. "1A" gives 26. A null key leaves 0, which can match
                    // only entries whose CRCKey is 0.
                    CRCKey = Long.parseLong(key.toString(), 16);
                }

            }
            catch (NumberFormatException ex)
            {
                DebugTracer.trace(ex);
                // One bad key ends the whole call, so the remaining entries and the table refresh
                // are skipped.
                return;
            }
            // The value is cast to String, so a value of another type throws ClassCastException.
            String strCurrentPos = (String)value;

            synchronized (this.mmlDataVect)
            {
                int mmlDataVectSize = this.mmlDataVect.size();
                // There is no break: every sending entry (flag 2) with this CRC gets the position,
                // so repeated identical commands all update.
                for (int i = 0; i < mmlDataVectSize; i++)
                {
                    MMLQueueData data = (MMLQueueData)this.mmlDataVect.get(i);
                    if (null != data && data.CRCKey == CRCKey
                        && 2 == data.flag)
                    {
                        data.strCurrentPos = strCurrentPos;
                    }
                }
            }

        }

        // 如果没有激活
        if (null != this.mmlQueueManager && !this.mmlQueueManager.isActivated() || isPauseDisplayFlag)
        {
            return;
        }

        // After all entries are applied, the whole Vector is pushed once rather than row by row.
        if(null != this.mmlQueueTable)
        {
            synchronized (this.mmlDataVect)
            {
                this.mmlQueueTable.updateTableDatas(this.mmlDataVect);
            }
        }
    }

    /**
     * 重新初始化新加入的MMLQueueData的值。
     * 
     * @param dataVector
     *            - Vector类型，包含了MMLQueueData的对象。
     * @return - Vector类型，重新初始化的MMLQueueData对象。
     */
    private Vector reInitMMLDataVect(Vector dataVector)
    {
        // For each non-null element: the index is the object's toString result, which
        // notifyDecreaseMML and notifyRemoveFailedMML match with equals. Flag is 0, the CRC is
        // taken over strMML's default-charset bytes, and the position is set to waiting. The
        // element is then appended to the shared Vector.
        int dataVectorSize = dataVector.size();
        MMLQueueData data = null;

        synchronized (this.mmlDataVect)
        {
            for (int i = 0; i < dataVectorSize; i++)
            {
                data = (MMLQueueData)dataVector.get(i);
                if (null != data)
                {
                    byte[] tempByte = data.strMML.getBytes();

                    data.index = data.toString();
                    data.flag = 0;
                    data.CRCKey = OS.getOS().makeCRC32(tempByte,
                        tempByte.length);
                    data.strCurrentPos = MMLQueueResource.STR_CURRENTPOS_WAIT;
                    this.mmlDataVect.add(data);
                }
            }
        }
        // The same Vector object is returned, so null elements skipped above stay in it. For 3
        // elements with one null, 2 are added to the list while the caller counts 3.
        return dataVector;
    }

    /**
     * 将NE收到的Data加到表格中.
     */
    public void notifyIncreaseMML(List dataList)
    {
        // 入口校验。
        if (null == dataList)
        {
            // Only a Vector is accepted, so any other List implementation is logged and ignored.
            debug("notifyIncreaseMML()", "dataList is null, return.");
            return;
        }
        if (!(dataList instanceof Vector))
        {
            debug("notifyIncreaseMML()", "dataList type is error, dataList.size() = "
                + dataList.size());
            return;
        }

        // 新接收的待发指令
        Vector dataVector = (Vector)dataList;

        // 初始化增加的MML的队列状态
        dataVector = reInitMMLDataVect(dataVector);

        // Panel中当前显示的指令数目！
        updataRunMMLNum(dataVector.size());

        // 激活
        if ((null == this.mmlQueueManager || this.mmlQueueManager.isActivated())
            && !isPauseDisplayFlag)
        {
            // 表格增加新的行
            if (null != this.mmlQueueTable)
            {
                // Only the new rows are appended. When inactive or paused, they wait in
                // mmlDataVect until a full update.
                this.mmlQueueTable.addRowDatas(dataVector);
            }
        }
        else
        {
            synchronized (this.mmlDataVect)
            {
                updateNativeData(this.mmlDataVect);
            }
        }

    }

    /**
     * 需要在"运行中"Label中印上当前Queue中存在的记录条数。
     */
    synchronized public void updataRunMMLNum(int mmlNum)
    {
        // Adds the delta, which may be negative. For example, a count of 1 plus -2 gives -1, which
        // is traced with a stack and reset to 0.
        this.mmlNum = this.mmlNum + mmlNum;
        if (this.mmlNum < 0)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLQueuePanel", "updataRunMMLNum(int)",
                "this.mmlNum is " + this.mmlNum + ",and mmlNum is " + mmlNum);
            DebugTracer.trace(new Exception());
            this.mmlNum = 0;
        }

        // 如果没有激活。
        if (null != this.mmlQueueManager && !this.mmlQueueManager.isActivated()
            || isPauseDisplayFlag)
        {
            return;
        }

        // Copied into a final local, so the queued runnable shows the count as of this call.
        final int tempMMLNum = this.mmlNum;
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                mmlQueueLabel.setText(new StringBuffer().append(
                    MMLQueueResource.STR_MMLNUM).append("  ").append(
                    tempMMLNum).toString());
            }
        });

    }

    /**
     * 面板在未激活时候，可能流到原生数据(不再刷新表格)中的数目比较多，原生数据超过MaxDelCount(2000)条时，将已经发送完成的指令清除掉。
     * 
     * @param vector
     *            - MMLQueueData的链表
     */
    synchronized private void updateNativeData(Vector vector)
    {
        // Callers already hold the Vector's lock, and this method also locks the panel. Trimming
        // runs only above MaxDelCount and only when the table counts finished native entries.
        if (null != vector && MaxDelCount < vector.size()
            && null != this.mmlQueueTable
            && 0 < this.mmlQueueTable.getFinishedMMLNumNative())
        {
            MMLQueueData data = null;
            // Walks from the end, so a removal never shifts an index still to be visited. For 2001
            // entries with 3 marked "--", 1998 remain and the native finished count drops by 3.
            for (int i = vector.size(); 0 <= i - 1; i--)
            {
                data = (MMLQueueData)vector.get(i - 1);
                // "--" is the position notifyPostSendMML gives finished commands.
                if (null != data && "--".equals(data.strCurrentPos))
                {
                    vector.remove(i - 1);
                    this.mmlQueueTable.setFinishedMMLNumNative(-1);
                }
            }
        }
    }

    /*
     * 将已经完成的行清除
     */
    public void notifyRemoveDatas()
    {
        // Also run by the delete-all menu item. The first call with a table and a non-empty Vector
        // uses the native removal, and later calls remove finished rows.
        synchronized (this.mmlDataVect)
        {
            // 第一次激活
            if (isFirstActivated && null != this.mmlQueueTable
                && null != this.mmlDataVect && 0 != this.mmlDataVect.size())
            {
                isFirstActivated = false;
                this.mmlQueueTable.removeNativeFinishedDatas(this.mmlDataVect);
            }
            else if (null != this.mmlQueueTable)
            {
                this.mmlQueueTable.removeAllFinishedRows(this.mmlDataVect);
            }
        }
    }

    /**
     * 修改Queue中对应指令的状态。
     */
    public void notifyDecreaseMML(List dataList)
    {
        // 入口校验。
        if (null == dataList)
        {
            debug("notifyDecreaseMML()", "dataList is null, return.");
            return;
        }
        // Exactly one element is expected. A Vector of any other size is rejected.
        if (!(dataList instanceof Vector) || 1 != dataList.size())
        {
            debug("notifyDecreaseMML()", "dataList type is error, dataList.size() = "
                + dataList.size());
            return;
        }

        Vector dataVector = (Vector)dataList;
        MMLQueueData data = (MMLQueueData)dataVector.get(0);

        if (null == data || null == data.index)
        {
            debug("notifyDecreaseMML()", "data is null, return.");
            return;
        }

        synchronized (this.mmlDataVect)
        {
            int mmlDataVectSize = this.mmlDataVect.size();
            // 遍历mmlDataVect，查找当前MMLQueueData属于Queue中的那条记录。
            for (int i = 0; i < mmlDataVectSize; i++)
            {
                MMLQueueData mmlData = (MMLQueueData)this.mmlDataVect.get(i);

                // 修改选中的指令
                if (data.index.equals(mmlData.index))
                {
                    mmlData.flag = 1;
                }
            }
        }
    }

    /**
     * 将需要发送的指令添加到"发送中"表格中。
     */
    public void notifyPreSendMML(String strMML)
    {

        // 入口校验。
        if (null == strMML || 0 == strMML.trim().length())
        {
            debug("notifyPreSendMML()", "strMML is error, return.");
            return;
        }

        synchronized (this.mmlDataVect)
        {

            boolean blMMLQueueFlag = true;
            // Both strings pass through hidePassword before comparing, so commands that differ
            // only in password text match. Only the first queued match becomes sending.
            for (int i = 0; i < this.mmlDataVect.size(); i++)
            {
                MMLQueueData data = (MMLQueueData)this.mmlDataVect.get(i);

                if (1 == data.flag
                    && FrameworkUtil.hidePassword(strMML).equals(
                        FrameworkUtil.hidePassword(data.strMML)))
                {
                    data.flag = 2; // 修改选中的指令
                    blMMLQueueFlag = false;
                    break;
                }
            }

            // A command that was never queued gets its own sending entry. It is counted, and
            // either shown as a row or left in the hidden list, which may be trimmed.
            if (blMMLQueueFlag)
            {
                byte[] tempByte = strMML.getBytes();
                MMLQueueData data = new MMLQueueData();
                data.index = data.toString();
                data.flag = 2;
                data.CRCKey = OS.getOS().makeCRC32(tempByte, tempByte.length);
                data.strMML = strMML;
                data.strCurrentPos = MMLQueueResource.STR_CURRENTPOS_WAIT;
                this.mmlDataVect.add(data);
                updataRunMMLNum(1);

                if((null == this.mmlQueueManager || this.mmlQueueManager.isActivated())
                    && !isPauseDisplayFlag)
                {
                    Vector vect = new Vector();
                    vect.add(data);
                    this.mmlQueueTable.addRowDatas(vect);
                }
                // 如果没有激活
                else
                {
                    updateNativeData(this.mmlDataVect);
                }
            }
        }

    }

    /**
     * 将NE执行完的指令标记为已完成，并刷新表格中对应的行。
     */
    public void notifyPostSendMML(String strMML)
    {

        // 入口校验。
        if (null == strMML || 0 == strMML.trim().length())
        {
            debug("notityPostSendMML()", "strMML is error, return.");
            return;
        }

        synchronized (this.mmlDataVect)
        {

            // Matching also uses hidePassword on both sides, and only sending (flag 2) entries
            // qualify. The match becomes finished with position "--", the count drops by one and
            // the native finished count rises by one.
            for (int i = 0; i < this.mmlDataVect.size(); i++)
            {
                MMLQueueData data = (MMLQueueData)this.mmlDataVect.get(i);

                if (null != data
                    && 2 == data.flag
                    && FrameworkUtil.hidePassword(strMML).equals(
                        FrameworkUtil.hidePassword(data.strMML)))
                {
                    data.flag = 3; // 修改选中的指令
                    data.strCurrentPos = "--"; // 修改选中的指令
                    // 减少MMLNum
                    updataRunMMLNum(-1);

                    // 处理原始数据中已完成指令的计数。
                    if (null != this.mmlQueueTable)
                    {
                        this.mmlQueueTable.setFinishedMMLNumNative(1);
                    }

                    // When active, only this row is refreshed. The break sits inside the table
                    // check, so with no table the loop goes on and can finish further matching
                    // entries.
                    if((null == this.mmlQueueManager || this.mmlQueueManager.isActivated())
                        && !isPauseDisplayFlag)
                    {
                        if (null != this.mmlQueueTable)
                        {
                            this.mmlQueueTable.refreshRowData(data);
                            break;
                        }
                    }
                    // 如果没有激活
                    else
                    {
                        // When inactive or paused, the hidden list may be trimmed, and this entry
                        // is now a candidate because of its "--" position.
                        updateNativeData(this.mmlDataVect);
                        break;
                    }
                }
            }

        }

    }

    /**
     * 从Queue中删除掉一条等待发送的指令。
     */
    public void notifyRemoveFailedMML(java.util.List dataList)
    {
        // 校验
        if (null == dataList)
        {
            debug("notifyRemoveFailedMML()", "dataList is null, return.");
            return;
        }

        if (!(dataList instanceof Vector))
        {
            debug("notifyRemoveFailedMML()", "dataList is invalid.");
            return;
        }

        Vector dataVector = (Vector)dataList;

        // Only the first element is read, and its index identifies the stored entry.
        MMLQueueData data = (MMLQueueData)dataVector.get(0);

        // 校验
        if (null == data || null == data.index)
        {
            debug("notifyRemoveFailedMML()", "data is null or data is not init.");
            return;
        }

        MMLQueueData mmlData = null;

        // 多线程同步
        synchronized (this.mmlDataVect)
        {
            for (int i = 0; i < this.mmlDataVect.size(); i++)
            {
                mmlData = (MMLQueueData)this.mmlDataVect.get(i);

                // A stored entry with no index ends the whole scan, not just that step.
                if (null == mmlData || null == mmlData.index)
                {
                    debug("notifyRemoveFailedMML()", "mmlData is null, return.");
                    return;
                }

                // The flag tested is the incoming element's, not the stored entry's. A match is
                // removed from the Vector and the count drops by one.
                if (data.index.equals(mmlData.index)
                    && 1 == data.flag)
                {
                    this.mmlDataVect.remove(mmlData);
                    // 减少MMLNum
                    updataRunMMLNum(-1);

                    // 激活
                    if ((null == this.mmlQueueManager || this.mmlQueueManager.isActivated())
                        && !isPauseDisplayFlag)
                    {
                        // When active, the row is removed from the table and the method returns.
                        // When inactive, the loop stops and no trimming runs.
                        if (null != this.mmlQueueTable)
                        {
                            this.mmlQueueTable.removeRowData(data);
                            return;
                        }
                    }
                    // 如果没有激活
                    else
                    {
                        break;
                    }
                }
            }
        }
    }

    /**
     * 重置弹出菜单上的属性。
     */
    public void setPopupMenuAttribute()
    {
        // This clears the pause, restarts the timer when auto-remove is on, and redraws. Unlike
        // pauseDisplay, it leaves the auto-remove item as it is.
        if (isPauseDisplayFlag)
        {
            isPauseDisplayFlag = false;
            if (isAutoRemoveFlag && null != this.mmlQueueManager)
            {
                this.mmlQueueManager.startTimer();
            }
            // The pause item is disabled as well as cleared, until tableClicked finds rows on the
            // next right click.
            this.pauseDisplayMenuItem.setEnabled(false);
            this.pauseDisplayMenuItem.setSelected(false);
            // The count is redrawn first, then the whole Vector is pushed, since changes made
            // while paused reached only the list.
            updataRunMMLNum(0);
            synchronized (this.mmlDataVect)
            {
                this.mmlQueueTable.updateTableDatas(this.mmlDataVect);
            }
        }
    }

    private void debug(String methodName, String msg)
    {
        // The tag prefix groups all of this panel's messages under the module's name.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[mmlqueue] MMLQueuePanel", methodName, msg);
    }
}
