/*
 * Shows a monitor panel that lists LAN switches in a six-column table, with a column of five
 * action buttons beside it and a matching right-click menu. The constructor builds the UI and
 * then, on a separate thread, opens a device view through DeviceManager and asks for the current
 * switch status. Status arrives as lists of LanSwitchStatusInfoReport objects in
 * updateLanSwitchPanel, which turns each report into a row vector and hands it to updateUI, which
 * applies it on the Swing event thread. The status text of the selected row decides which actions
 * setItemEnable enables and what a double-click or Enter does. The closed flag and the view field
 * are shared by the start thread and closePanel under the panel's lock, so a view opened after the
 * panel closed is closed again.
 */
package com.huawei.ilmt.service.monitor.lanswitch;

import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.service.monitor.MonitorPanel;
import com.huawei.ilmt.service.devicemanage.framework.DeviceManager;
import com.huawei.ilmt.service.devicemanage.framework.DeviceObject;
import com.huawei.ilmt.service.devicemanage.framework.View;
import com.huawei.ilmt.service.devicemanage.lanswitch.datareport.LanSwitchBaseInfoReport;
import com.huawei.ilmt.service.devicemanage.lanswitch.datareport.LanSwitchStatusInfoReport;
import com.huawei.ilmt.service.devicemanage.lanswitch.frameworkimplement.LanSwitchDeviceObject;
import com.huawei.ilmt.service.devicemanage.lanswitch.helper.LanSwitchConstant;
import com.huawei.ilmt.service.devicemanage.lanswitch.helper.LanSwitchPopmenuProcess;
import com.huawei.ilmt.service.telnet.main.TelnetMultiInstanceAdaptor;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.modulemanagement.BaseModule;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Every action reads the selected row's report object from column 0, and every enable decision
 * compares column 5 against the localized status labels. The status text shown in the table is
 * therefore also the state key for the controls.
 */
public class LanSwitchPanel
    extends JPanel
    implements MonitorPanel
{
    //~ Static fields/initializers ----------------------------------------------------------------

    private static final String STR_NULL = "";
    /**
     * Management address that updateLanSwitchPanel treats as not set; a switch with this address
     * shows the Unknown label in the IP column instead.
     */
    private static final String EMPTY_IP = "0.0.0.0";

    //~ Instance fields ---------------------------------------------------------------------------

    private JButton lanSwitchMonitorMgrBtn = null;
    private JButton addLanSwitchBtn = null;
    private JButton removeLanSwitchBtn = null;
    private JButton displayLanSwitchBtn = null;
    private JButton launchTelnetBtn = null;
    private JPopupMenu popupMenu = null;
    /**
     * Device view opened by startLanSwitchServer; it is read and written only under this panel's
     * lock, together with closed.
     */
    private View view = null;
    private JScrollPane tableScrollPane = null;
    private LanSwitchPopmenuProcess lanSwitchPopmenuProcess = null;
    private JMenuItem lanSwitchMonitorMgrMenuItem = null;
    private JMenuItem addLanSwitchMenuItem = null;
    private JMenuItem removeLanSwitchMenuItem = null;
    private JMenuItem displayLanSwitchMenuItem = null;
    private JMenuItem launchTelnetMenuItem = null;
    /**
     * Row data: column 0 holds the LanSwitchStatusInfoReport, column 1 the Integer location used
     * for sorting, and columns 2 to 5 the display strings built in updateLanSwitchPanel.
     * closePanel sets it to null, which makes later queued updates return early.
     */
    private LanSwitchTableModel lanSwitchTableModel = null;
    private LanSwitchTable lanSwitchTable = null;
    private LmtNEInfo lmtNEInfo = null;
    private BaseModule module = null;
    /**
     * Set by closePanel under this panel's lock. startLanSwitchServer checks it after opening the
     * device, so a view opened after the panel closed is closed again instead of being kept.
     */
    private boolean closed = false;
    private JPanel tablePanel = null;
    private JPanel buttonPanel = null;

    //~ Constructors ------------------------------------------------------------------------------

    public LanSwitchPanel(BaseModule module, LmtNEInfo lmtNEInfo)
    {
        this.module = module;
        this.lmtNEInfo = lmtNEInfo;
        lanSwitchPopmenuProcess = new LanSwitchPopmenuProcess();

        try
        {
            // Failures while building the UI are only traced. Construction continues and the start
            // thread still runs even if part of the layout was not created.
            jbInit();
        }
        catch (Exception jbInitException)
        {
            DebugTracer.trace(jbInitException);
        }

        // Opening the device and fetching status run off the calling thread, so the constructor
        // returns without waiting for them. The boolean that startLanSwitchServer returns is not
        // used here.
        Thread thread = new Thread()
            {
                public void run()
                {
                    startLanSwitchServer();
                }
            };

        thread.setName("LanSwitch-startLanSwitchServer-thread");

        thread.start();
        // Registered right after the start thread is launched, without waiting for that thread to
        // finish.
        ExHelpManager.getInstance().enableHelpKey(this, lmtNEInfo,
            "iLMT.devicemanage.LanSwitchPanel");
    }

    //~ Methods -----------------------------------------------------------------------------------

    private void jbInit()
    {
        // 局域网交换机监控面板
        tableScrollPane = createTable();
        // A 20 by 20 minimum lets the table shrink almost fully inside the GridBagLayout, while
        // the preferred 250 by 200 sets its starting size.
        tableScrollPane.setMinimumSize(new Dimension(20, 20));

        tableScrollPane.setPreferredSize(new Dimension(250, 200));
        tableScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

        //按钮
        lanSwitchMonitorMgrBtn = new JButton(LanSwitchConstant.getString(
                    "lanSwitchMonitorMgrBtn"));

        lanSwitchMonitorMgrBtn.setToolTipText(LanSwitchConstant.getString(
                "lanSwitchMonitorMgrMenuItem"));
        // All five buttons get the same fixed 80 by 21 size, so their stacked top insets in
        // buttonPanel space them evenly.
        lanSwitchMonitorMgrBtn.setMaximumSize(new Dimension(80, 21));
        lanSwitchMonitorMgrBtn.setMinimumSize(new Dimension(80, 21));
        lanSwitchMonitorMgrBtn.setPreferredSize(new Dimension(80, 21));
        lanSwitchMonitorMgrBtn.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    doLanSwitchMonitorMgrAction();
                }
            });

        addLanSwitchBtn = new JButton(LanSwitchConstant.getString(
                    "addLanSwitchBtn"));
        addLanSwitchBtn.setToolTipText(LanSwitchConstant.getString(
                "addLanSwitchMenuItem"));
        addLanSwitchBtn.setMaximumSize(new Dimension(80, 21));
        addLanSwitchBtn.setMinimumSize(new Dimension(80, 21));
        addLanSwitchBtn.setPreferredSize(new Dimension(80, 21));
        addLanSwitchBtn.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    doAddLanSwitchAction();
                }
            });

        removeLanSwitchBtn = new JButton(LanSwitchConstant.getString(
                    "removeLanSwitchBtn"));
        removeLanSwitchBtn.setToolTipText(LanSwitchConstant.getString(
                "removeLanSwitchMenuItem"));
        removeLanSwitchBtn.setMaximumSize(new Dimension(80, 21));
        removeLanSwitchBtn.setMinimumSize(new Dimension(80, 21));
        removeLanSwitchBtn.setPreferredSize(new Dimension(80, 21));
        removeLanSwitchBtn.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    doRemoveLanSwitchAction();
                }
            });

        displayLanSwitchBtn = new JButton(LanSwitchConstant.getString(
                    "displayLanSwitchBtn"));
        displayLanSwitchBtn.setToolTipText(LanSwitchConstant.getString(
                "displayLanSwitchMenuItem"));
        displayLanSwitchBtn.setMaximumSize(new Dimension(80, 21));
        displayLanSwitchBtn.setMinimumSize(new Dimension(80, 21));
        displayLanSwitchBtn.setPreferredSize(new Dimension(80, 21));
        displayLanSwitchBtn.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    doDisplayLanSwitchAction();
                }
            });

        // The telnet button uses the same string for its label and its tooltip.
        launchTelnetBtn = new JButton(LanSwitchConstant.getString("telnet"));
        launchTelnetBtn.setToolTipText(LanSwitchConstant.getString("telnet"));
        launchTelnetBtn.setMaximumSize(new Dimension(80, 21));
        launchTelnetBtn.setMinimumSize(new Dimension(80, 21));
        launchTelnetBtn.setPreferredSize(new Dimension(80, 21));
        launchTelnetBtn.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    doLaunchTelnetAction();
                }
            });
        tablePanel = new JPanel();
        tablePanel.setLayout(new GridBagLayout());
        tablePanel.add(tableScrollPane,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        buttonPanel = new JPanel();

        buttonPanel.setLayout(new GridBagLayout());
        // All five buttons sit in the same grid cell, anchored NORTH, and are spaced by their top
        // insets rather than by rows. The insets are 16, 49, 82, 115 and 148, each 33 pixels
        // apart, which is the 21-pixel button height plus a 12-pixel gap.
        buttonPanel.add(lanSwitchMonitorMgrBtn,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH,
                GridBagConstraints.NONE, new Insets(16, 10, 0, 10), 0, 0));
        buttonPanel.add(addLanSwitchBtn,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH,
                GridBagConstraints.NONE, new Insets(49, 10, 0, 10), 0, 0));
        buttonPanel.add(removeLanSwitchBtn,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH,
                GridBagConstraints.NONE, new Insets(82, 10, 0, 10), 0, 0));
        buttonPanel.add(displayLanSwitchBtn,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH,
                GridBagConstraints.NONE, new Insets(115, 10, 0, 10), 0, 0));
        buttonPanel.add(launchTelnetBtn,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH,
                GridBagConstraints.NONE, new Insets(148, 10, 0, 10), 0, 0));

        this.setLayout(new GridBagLayout());

        this.add(tablePanel,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // The button column has no horizontal weight, so extra width goes to the table and the
        // button column only stretches vertically.
        this.add(buttonPanel,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

        // Queues an update with no row so that setItemEnable runs on the event thread after all
        // components exist. With nothing selected, that call disables every button and menu item.
        this.updateUI(null);
    }

    /**
     * Builds the model, table, popup menu and scroll pane, and wires the mouse, key and selection
     * listeners. jbInit calls it before creating the buttons.
     */
    public JScrollPane createTable()
    {
        // 标题
        String[] formTitle = new String[6];
        // Column 0 has no title because it holds the report object, not display text.
        formTitle[0] = "";
        formTitle[1] = LanSwitchConstant.getString("Title_LanSwitchLocation");
        formTitle[2] = LanSwitchConstant.getString("Title_LanSwitchName");
        formTitle[3] = LanSwitchConstant.getString("Title_LanSwitchType");
        formTitle[4] = LanSwitchConstant.getString("Title_manageIPAddress");
        formTitle[5] = LanSwitchConstant.getString("Title_LanSwitchStatus");

        lanSwitchTableModel = new LanSwitchTableModel((Object[][]) null,
                formTitle);

        lanSwitchTable = new LanSwitchTable(lanSwitchTableModel);

        // Creating the popup here also assigns the five menu item fields that setItemEnable
        // toggles.
        popupMenu = createPopupMenu();

        JScrollPane scrollPane = new JScrollPane();

        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        lanSwitchTable.addMouseListener(new MouseAdapter()
            {
                public void mousePressed(MouseEvent e)
                {
                    // A single right press with exactly one row selected attaches the popup,
                    // refreshes the enable state for that row and shows the menu at the pointer.
                    // Any other press detaches the popup through addPopupMenu(null).
                    if (
                            SwingUtilities.isRightMouseButton(e) &&
                                (1 == e.getClickCount()) &&
                                (1 == lanSwitchTable.getSelectedRowCount()))
                    {
                        lanSwitchTable.addPopupMenu(popupMenu);
                        setItemEnable();
                        popupMenu.show(e.getComponent(), e.getX(), e.getY());
                    }
                    else
                    {
                        lanSwitchTable.addPopupMenu(null);
                    }
                }

                // 双击进入选中行的监控面板，对于状态正常是监控管理，故障是删除，未配置是配置
                public void mouseClicked(MouseEvent e)
                {
                    if (
                            SwingUtilities.isLeftMouseButton(e) &&
                                (2 == e.getClickCount()) &&
                                (1 == lanSwitchTable.getSelectedRowCount()))
                    {
                        // Consumed so that the click is not handled further once its default
                        // action has run.
                        doubleClick();
                        e.consume();
                    }
                }
            });

        lanSwitchTable.addKeyListener(new KeyAdapter()
            {
                public void keyPressed(KeyEvent e)
                {
                    if (
                            (KeyEvent.VK_ENTER == e.getKeyCode()) &&
                                (1 == lanSwitchTable.getSelectedRowCount()))
                    {
                        // Enter runs the same default action as a double-click. The row is then
                        // selected again and the event consumed, because JTable's own Enter
                        // handling would otherwise move the selection to the next row.
                        doubleClick();

                        int iSelectedRow = lanSwitchTable.getSelectedRow();
                        lanSwitchTable.setRowSelectionInterval(iSelectedRow,
                            iSelectedRow);
                        e.consume();
                    }
                }
            });

        // 当列表内容选中项发生变化时
        lanSwitchTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    // Every selection change, including clearing the selection, recomputes which
                    // buttons and menu items are enabled.
                    setItemEnable();
                }
            });
        // Clicks on the viewport, such as the empty area below the last row, follow the same
        // right-click rule, but on mouseClicked rather than mousePressed.
        scrollPane.getViewport().addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(MouseEvent e)
                {
                    if (
                            SwingUtilities.isRightMouseButton(e) &&
                                (1 == e.getClickCount()) &&
                                (1 == lanSwitchTable.getSelectedRowCount()))
                    {
                        lanSwitchTable.addPopupMenu(popupMenu);
                        setItemEnable();
                        popupMenu.show(e.getComponent(), e.getX(), e.getY());
                    }
                    else
                    {
                        lanSwitchTable.addPopupMenu(null);
                    }
                }
            });
        scrollPane.getViewport().add(lanSwitchTable);

        return scrollPane;
    }

    //设置弹出菜单
    private JPopupMenu createPopupMenu()
    {
        // 局域网交换机监控管理窗口
        JPopupMenu popupMenu = new JPopupMenu();
        // Each menu item calls the same handler as its matching button. setItemEnable keeps the
        // enabled state of each button and its menu item in step.
        lanSwitchMonitorMgrMenuItem = new JMenuItem(LanSwitchConstant.getString(
                    "lanSwitchMonitorMgrMenuItem"));
        lanSwitchMonitorMgrMenuItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    doLanSwitchMonitorMgrAction();
                }
            });
        popupMenu.add(lanSwitchMonitorMgrMenuItem);

        //增加
        addLanSwitchMenuItem = new JMenuItem(LanSwitchConstant.getString(
                    "addLanSwitchMenuItem"));

        addLanSwitchMenuItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    doAddLanSwitchAction();
                }
            });
        popupMenu.add(addLanSwitchMenuItem);

        //删除
        removeLanSwitchMenuItem = new JMenuItem(LanSwitchConstant.getString(
                    "removeLanSwitchMenuItem"));

        removeLanSwitchMenuItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    doRemoveLanSwitchAction();
                }
            });
        popupMenu.add(removeLanSwitchMenuItem);
        popupMenu.addSeparator();

        // 显示信息
        displayLanSwitchMenuItem = new JMenuItem(LanSwitchConstant.getString(
                    "displayLanSwitchMenuItem"));

        displayLanSwitchMenuItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    doDisplayLanSwitchAction();
                }
            });
        popupMenu.add(displayLanSwitchMenuItem);

        popupMenu.addSeparator();

        // 登录
        launchTelnetMenuItem = new JMenuItem(LanSwitchConstant.getString(
                    "telnet"));
        launchTelnetMenuItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    doLaunchTelnetAction();
                }
            });
        popupMenu.add(launchTelnetMenuItem);

        return popupMenu;
    }

    /**
    * LanSwitch服务启动
    *
    * @return boolean
    */
    private boolean startLanSwitchServer()
    {
        // Runs on the start thread. It returns false when the device object is not loaded, when no
        // view is kept, or when the panel was closed meanwhile. It returns true once a view is
        // kept, whether or not a status push follows.
        DebugTracer.trace(
            DebugTracer.DEBUG_TRACE, "[LanSwitch] LanSwitchPanel",
            "startLanSwitchServer()", "begin");

        if (
                !DeviceManager.getInstance().isLoaded(
                        lmtNEInfo, LanSwitchDeviceObject.ID))
        {
            //LanSwitch Server启动失败
            return false;
        }

        // 打开设备监控的文本视图
        List propertyList = new ArrayList();
        propertyList.add(lmtNEInfo);
        propertyList.add(this);

        List paramList = new ArrayList();
        paramList.add(this);
        // openDevice is called outside the lock, so closePanel can run while the call is in
        // progress; the lock block below handles that case. The list passed to it holds only this
        // panel.
        View openedView = DeviceManager.getInstance().openDevice(
                lmtNEInfo, LanSwitchDeviceObject.ID, "LanSwitchSimpleView",
            	paramList);

        boolean panelClosed;

        // closed and view are read and set together under the lock. Either closePanel sees this
        // view and closes it, or closePanel has already set closed and this thread closes the view
        // itself.
        synchronized (this)
        {
            panelClosed = closed;

            if (!panelClosed)
            {
                view = openedView;
            }
        }

        if (panelClosed)
        {
            if (null != openedView)
            {
                DeviceManager.getInstance().closeDevice(
                    lmtNEInfo, LanSwitchDeviceObject.ID, openedView.getViewType(),
                    openedView.getViewID());
            }

            return false;
        }

        // A null view here means openDevice returned no view, or closePanel cleared the field
        // after the lock was released.
        if (null == view)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "[LanSwitch] LanSwitchPanel", "startLanSwitchServer()",
                "null == view, start failed!");

            return false;
        }

        DeviceObject devObj = DeviceManager.getInstance().getDeviceObject(
                lmtNEInfo, LanSwitchDeviceObject.ID);

        // Without a device object the view stays open and no status is pushed, but the method
        // still reports success.
        if (null == devObj)
        {
            return true;
        }

        // 最后更新局域网交换机的状态
        if (devObj instanceof LanSwitchDeviceObject)
        {
            // Pushes the switch statuses already held by the device object, together with this
            // panel, through processCommonEvent. The event code is 115 while a shake-hand is
            // running on the device object and 117 otherwise. A null status array skips the push.
            LanSwitchStatusInfoReport[] statusInfObjs = ((LanSwitchDeviceObject) devObj).getCurrentLanSwitchStatusInfs();

            if (null != statusInfObjs)
            {
                List tempList = new ArrayList();
                tempList.add(this);
                tempList.add(statusInfObjs);

                if (devObj.hasShakeHandRunning())
                {
                    DeviceManager.getInstance().processCommonEvent(
                        lmtNEInfo, LanSwitchDeviceObject.ID,
                        115, tempList);
                }
                else
                {
                    DeviceManager.getInstance().processCommonEvent(
                        lmtNEInfo, LanSwitchDeviceObject.ID,
                        117, tempList);
                }
            }
        }

        return true;
    }

    private void doLanSwitchMonitorMgrAction()
    {
        // The list carries, in this order, the panel, the report object from column 0 of the
        // selected row, and the NE info. The remove and display actions build the same three
        // entries.
        List propertyList = new ArrayList(3);
        propertyList.add(this);
        propertyList.add(
            lanSwitchTableModel.getValueAt(lanSwitchTable.getSelectedRow(), 0));
        propertyList.add(lmtNEInfo);
        lanSwitchPopmenuProcess.openLanSwitch(propertyList);
    }

    private void doAddLanSwitchAction()
    {
        List propertyList = new ArrayList(4);
        propertyList.add(this);
        propertyList.add(
            lanSwitchTableModel.getValueAt(lanSwitchTable.getSelectedRow(), 0));
        propertyList.add(lmtNEInfo);
        // The add action passes the current row count as a fourth entry after the same three.
        propertyList.add(new Integer(lanSwitchTableModel.getRowCount()));
        lanSwitchPopmenuProcess.addLanSwitch(propertyList);
    }

    private void doRemoveLanSwitchAction()
    {
        List propertyList = new ArrayList(3);
        propertyList.add(this);
        propertyList.add(
            lanSwitchTableModel.getValueAt(lanSwitchTable.getSelectedRow(), 0));
        propertyList.add(lmtNEInfo);
        lanSwitchPopmenuProcess.removeLanSwitch(propertyList);
    }

    private void doDisplayLanSwitchAction()
    {
        List propertyList = new ArrayList(3);
        propertyList.add(this);
        propertyList.add(
            lanSwitchTableModel.getValueAt(lanSwitchTable.getSelectedRow(), 0));
        propertyList.add(lmtNEInfo);
        lanSwitchPopmenuProcess.disPlayLanSwitch(propertyList);
    }

    private void doLaunchTelnetAction()
    {
        // The address comes from the report in column 0, not from the IP column. The telnet target
        // is therefore the raw address even when the table shows the Unknown label for it.
        LanSwitchStatusInfoReport lsStatusInfo = (LanSwitchStatusInfoReport) lanSwitchTableModel.getValueAt(
                lanSwitchTable.getSelectedRow(), 0);
        LanSwitchBaseInfoReport lsInfo = lsStatusInfo.lanSwitchInf;
        String strIp = lsInfo.getIPStr();

        TelnetMultiInstanceAdaptor.getInstance().showTelnetPanel(
            lmtNEInfo, strIp);
    }

    /**
     * Takes a list of LanSwitchStatusInfoReport objects and returns false only when the list is
     * null. Each report becomes one six-entry row vector that is queued separately through
     * updateUI, so rows are applied on the event thread in list order.
     */
    public boolean updateLanSwitchPanel(List paraList)
    {
        List lanSwitchStatusInfList = paraList;

		if(null == lanSwitchStatusInfList)
		{
			    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
				"[LanSwitch] LanSwitchPanel",
				"updateLanSwitchPanel(List paraList)",
				"null == lanSwitchStatusInfList");
		    return false;
		}
		
        Iterator iterStatusInf = lanSwitchStatusInfList.iterator();
        LanSwitchStatusInfoReport lanSwitchStatusInfoReport = null;
        String strLswName = null;
        String strLswType = null;
        String strIP = null;
        String strStatu = null;
        int iPos;

        while (iterStatusInf.hasNext())
        {
            lanSwitchStatusInfoReport = (LanSwitchStatusInfoReport) iterStatusInf.next();
            // Every display field starts as the Unknown label and is replaced only when the report
            // has a value for it.
            strLswName = LanSwitchConstant.getString("status_Unknown");
            strLswType = LanSwitchConstant.getString("status_Unknown");
            strIP = LanSwitchConstant.getString("status_Unknown");
            strStatu = LanSwitchConstant.getString("status_Unknown");

            // The location is parsed as an int for sorting. A location that is not a decimal
            // integer throws NumberFormatException out of this method, and rows already queued for
            // earlier reports stay queued.
            iPos = Integer.parseInt(String.valueOf(
                        lanSwitchStatusInfoReport.lanSwitchInf.strLocation));

            // A name or type equal to STR_NULL keeps the Unknown label.
            if (
                    !STR_NULL.equals(
                            lanSwitchStatusInfoReport.lanSwitchInf.strLswName))
            {
                strLswName = lanSwitchStatusInfoReport.lanSwitchInf.strLswName;
            }

			if (
					!STR_NULL.equals(
							lanSwitchStatusInfoReport.lanSwitchInf.strLswType))
			{
				strLswType = lanSwitchStatusInfoReport.lanSwitchInf.strLswType;
            }

            if (
                    !EMPTY_IP.equals(
                            lanSwitchStatusInfoReport.lanSwitchInf.getIPStr()))
            {
                strIP = lanSwitchStatusInfoReport.lanSwitchInf.getIPStr();
            }

            // Status code to label: 0 is Normal, 1 and 4 are Fault, 2 and 3 are Unconfigured, and
            // 5 is Unknown. Any other code is traced and keeps Unknown. For codes 2 and 3 the
            // name, type and IP are also reset, so a report with code 2 and name SW1 shows
            // Unknown, Unknown, Unknown and Unconfigured.
            switch (lanSwitchStatusInfoReport.lanSwitchInf.iStatus)
            {
            case 0:
                strStatu = LanSwitchConstant.getString("status_Normal");

                break;

            case 1:
                strStatu = LanSwitchConstant.getString("status_Fault");

                break;

            case 2:
            case 3:
                strLswName = LanSwitchConstant.getString("status_Unknown");
                strLswType = LanSwitchConstant.getString("status_Unknown");
                strIP = LanSwitchConstant.getString("status_Unknown");
                strStatu = LanSwitchConstant.getString(
                        "status_Unconfigured");

                break;

			case 4:
				  strStatu = LanSwitchConstant.getString("status_Fault");
				  break;
			case 5:
				strStatu = LanSwitchConstant.getString("status_Unknown");
				break;
			default:
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
					  "[lanswitch] LanSwitchPanel", "updateLanSwitchPanel()",
					  "unknown status: " + lanSwitchStatusInfoReport.lanSwitchInf.iStatus);
				break;
            }

            // The row layout must match the model's columns: report, Integer location, name, type,
            // IP and status label. The comparator reads index 1, and the handlers and
            // setItemEnable read indexes 0 and 5.
            Vector rowVct = new Vector(6);

            rowVct.add(0, lanSwitchStatusInfoReport);
            rowVct.add(1, new Integer(iPos));
            rowVct.add(2, strLswName);
            rowVct.add(3, strLswType);
            rowVct.add(4, strIP);
            rowVct.add(5, strStatu);
            this.updateUI(rowVct);
        }

        return true;
    }

    /**
     * Only schedules work, so the lock is held briefly. The model change, the sort and the enable
     * refresh all run later on the Swing event thread.
     */
    private synchronized void updateUI(final Vector rowVct)
    {
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // closePanel sets both fields to null, so runnables still queued when the
                    // panel closes return here without touching the table.
                    if ((null == lanSwitchTableModel) || (null == lanSwitchTable))
                    {
                        return;
                    }

                    lanSwitchTableModel.updateValue(rowVct);
                    // Sorts the model's data vector in place by the Integer location in column 1,
                    // ascending, so row order follows switch location rather than the order in
                    // which reports arrive.
                    Collections.sort(lanSwitchTableModel.getDataVector(),
                        new LanSwitchTableComparator());
                    // Runs again because, after the sort, the selected row index may point to a
                    // different switch.
                    setItemEnable();
                }
            });
    }

    // 设置菜单按钮是否生效
    private void setItemEnable()
    {
        // 当前没有选中项，按钮、菜单都设置为无效
        if (1 != lanSwitchTable.getSelectedRowCount())
        {
            // Anything other than exactly one selected row, including none, disables all ten
            // controls.
            lanSwitchMonitorMgrBtn.setEnabled(false);
            addLanSwitchBtn.setEnabled(false);
            removeLanSwitchBtn.setEnabled(false);
            displayLanSwitchBtn.setEnabled(false);
            launchTelnetBtn.setEnabled(false);

            lanSwitchMonitorMgrMenuItem.setEnabled(false);
            addLanSwitchMenuItem.setEnabled(false);
            removeLanSwitchMenuItem.setEnabled(false);
            displayLanSwitchMenuItem.setEnabled(false);
            launchTelnetMenuItem.setEnabled(false);

            return;
        }

        // Column 5 holds the status label set in updateLanSwitchPanel. Normal enables everything
        // except add, Fault enables only remove, Unconfigured enables only add, and Unknown
        // enables nothing. A label that matches none of these leaves the controls as they were.
        String statusValue = String.valueOf(
                lanSwitchTableModel.getValueAt(lanSwitchTable.getSelectedRow(),
                    5));

        if (
                LanSwitchConstant.getString("status_Normal").equals(statusValue))
        {
            lanSwitchMonitorMgrBtn.setEnabled(true);
            addLanSwitchBtn.setEnabled(false);
            removeLanSwitchBtn.setEnabled(true);
            displayLanSwitchBtn.setEnabled(true);
            launchTelnetBtn.setEnabled(true);

            lanSwitchMonitorMgrMenuItem.setEnabled(true);
            addLanSwitchMenuItem.setEnabled(false);
            removeLanSwitchMenuItem.setEnabled(true);
            displayLanSwitchMenuItem.setEnabled(true);
            launchTelnetMenuItem.setEnabled(true);
        }
        else if (
                LanSwitchConstant.getString("status_Fault").equals(statusValue))
        {
            lanSwitchMonitorMgrBtn.setEnabled(false);
            addLanSwitchBtn.setEnabled(false);
            removeLanSwitchBtn.setEnabled(true);
            displayLanSwitchBtn.setEnabled(false);
            launchTelnetBtn.setEnabled(false);

            lanSwitchMonitorMgrMenuItem.setEnabled(false);
            addLanSwitchMenuItem.setEnabled(false);
            removeLanSwitchMenuItem.setEnabled(true);
            displayLanSwitchMenuItem.setEnabled(false);
            launchTelnetMenuItem.setEnabled(false);
        }
        else if (
                LanSwitchConstant.getString("status_Unconfigured").equals(
                    statusValue))
        {
            lanSwitchMonitorMgrBtn.setEnabled(false);
            addLanSwitchBtn.setEnabled(true);
            removeLanSwitchBtn.setEnabled(false);
            displayLanSwitchBtn.setEnabled(false);
            launchTelnetBtn.setEnabled(false);

            lanSwitchMonitorMgrMenuItem.setEnabled(false);
            addLanSwitchMenuItem.setEnabled(true);
            removeLanSwitchMenuItem.setEnabled(false);
            displayLanSwitchMenuItem.setEnabled(false);
            launchTelnetMenuItem.setEnabled(false);
        }
        else if (
                LanSwitchConstant.getString("status_Unknown").equals(statusValue))
        {
            lanSwitchMonitorMgrBtn.setEnabled(false);
            addLanSwitchBtn.setEnabled(false);
            removeLanSwitchBtn.setEnabled(false);
            displayLanSwitchBtn.setEnabled(false);
            launchTelnetBtn.setEnabled(false);

            lanSwitchMonitorMgrMenuItem.setEnabled(false);
            addLanSwitchMenuItem.setEnabled(false);
            removeLanSwitchMenuItem.setEnabled(false);
            displayLanSwitchMenuItem.setEnabled(false);
            launchTelnetMenuItem.setEnabled(false);
        }
    }

    //~ Methods -----------------------------------------------------------------------------------

	public void activateModuleWindow(LmtNEInfo neInfo, Object initParam){}

    public String getHelpID()
    {
        return null;
    }

    public Object showDlg()
    {
        return null;
    }

    public boolean closePanel()
    {
        // The view is closed at most once, because the field is cleared when closing. A second
        // call only removes components again.
        removeAll();

        View viewToClose;

        synchronized (this)
        {
            // Setting closed under the lock tells a still-running startLanSwitchServer to close
            // any view it opens after this point.
            closed = true;
            viewToClose = view;
            view = null;
        }

        if (null != viewToClose)
        {
            // closeDevice is called outside the lock, with the view taken inside it.
            DeviceManager.getInstance().closeDevice(
                lmtNEInfo, LanSwitchDeviceObject.ID, viewToClose.getViewType(),
                viewToClose.getViewID());
        }

        // Clearing these makes pending updateUI runnables return early. The handlers and
        // updateLanSwitchPanel() read these fields directly, so they must not run after this.
        lanSwitchTable = null;
        lanSwitchTableModel = null;

        return true;
    }

    public String getBriefTitle()
    {
        return LanSwitchConstant.getString("LanSwitchPanel_Title");
    }

    public String getDetailTitle()
    {
        return LanSwitchConstant.getString("LanSwitchPanel_Title");
    }

    public String getModuleID()
    {
        // Uses the module passed to the constructor; a null module there makes this throw
        // NullPointerException.
        return module.getModuleName();
    }

    public String getPanelID()
    {
        return "ILMT_MonitorModule_LanSwitch";
    }

    public Object getParam(Object object)
    {
        return null;
    }

    public boolean initPanel()
    {
        return false;
    }

    public void setInitParam(Object object)
    {

    }

    // 按选中行的状态执行默认操作：正常为监控管理，故障为删除，未配置为增加
    private void doubleClick()
    {
        String statusValue = String.valueOf(
                lanSwitchTableModel.getValueAt(lanSwitchTable.getSelectedRow(),
                    5));

        // A row whose label is Unknown, or any other text, triggers no action.
        if (
                LanSwitchConstant.getString("status_Normal").equals(statusValue))
        {
            doLanSwitchMonitorMgrAction();
        }
        else if (
                LanSwitchConstant.getString("status_Fault").equals(statusValue))
        {
            doRemoveLanSwitchAction();
        }
        else if (
                LanSwitchConstant.getString("status_Unconfigured").equals(
                    statusValue))
        {
            doAddLanSwitchAction();
        }
    }

    public void setParam(Object object, Object object1)
    {

    }

    //~ Inner Classes -----------------------------------------------------------------------------

    private class LanSwitchTableComparator
        implements Comparator
    {
        /**
         * Return values for the null cases; for two non-null Integer locations, compareTo supplies
         * the sign.
         */
        private static final int EQUAL = 0;
        private static final int LARGER = 1;
        private static final int LESS = -1;

        /**
         * Orders row vectors by the Integer at index 1, ascending, with null rows and null
         * locations first. For example, locations 3 and 1 give a positive result, so the row at
         * location 1 sorts first. Non-Integer locations compare equal. A row that is not a Vector,
         * or is too short, throws inside the try and is traced and treated as equal.
         */
        public int compare(Object o1, Object o2)
        {
            if ((null == o1) && (null == o2))
            {
                return EQUAL;
            }

            if ((null == o1) && (null != o2))
            {
                return LESS;
            }

            if ((null != o1) && (null == o2))
            {
                return LARGER;
            }

            try
            {
                Object obj1 = ((Vector) o1).get(1);
                Object obj2 = ((Vector) o2).get(1);

                if ((null == obj1) && (null == obj2))
                {
                    return EQUAL;
                }

                if ((null == obj1) && (null != obj2))
                {
                    return LESS;
                }

                if ((null != obj1) && (null == obj2))
                {
                    return LARGER;
                }

                if (!(obj1 instanceof Integer) || !(obj2 instanceof Integer))
                {
                    return EQUAL;
                }
                else
                {
                    return ((Integer) obj1).compareTo((Integer) obj2);
                }
            }
            catch (Exception ex)
            {
                DebugTracer.trace(ex);

                return EQUAL;
            }
        }
    }

    /**
     * Sets every switch in the table to status 5 and renders the rows again, so each row shows the
     * Unknown status label and keeps its name, type and IP. The report objects are changed in
     * place, and an empty table returns true without doing anything.
     */
    public boolean updateLanSwitchPanel()
    {
        // Requires the model to be non-null, so this must not run after closePanel.
        int rowCount = lanSwitchTableModel.getRowCount();

        if (0 < rowCount)
        {
            LanSwitchStatusInfoReport lanSwitchStatusInfoReport = null;
            List paraList = new ArrayList(rowCount);

            // Walks from the last row to the first. updateUI sorts the rows by location again, so
            // this order only decides the order in which updates are queued.
            for (int i = rowCount - 1; 0 <= i; i--)
            {
                lanSwitchStatusInfoReport = (LanSwitchStatusInfoReport) lanSwitchTableModel.getValueAt(
                        i, 0);

                if (null != lanSwitchStatusInfoReport)
                {
                    // Changes the report held in column 0 itself, so the model's copy also keeps
                    // status 5 afterward.
                    lanSwitchStatusInfoReport.lanSwitchInf.iStatus = 5;
                    paraList.add(lanSwitchStatusInfoReport);
                }
            }

            // The rebuilt rows carry the Unknown label, so the enable refresh in updateUI disables
            // every control for whichever row is selected.
            return updateLanSwitchPanel(paraList);
        }

        return true;
    }
}
