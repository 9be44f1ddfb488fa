/*
 * Alarm log query dialog built on the shared base query dialog. It supplies a common-options tab
 * and a detail tab, each created from the user data stored under its panel ID. On OK it hands the
 * base dialog's command parameter vector to the alarm manager. Callers then read the result
 * through getParams, through getCondition, which merges the conditions of every tab, and through
 * getConditionTitle, which is taken from the common-options tab. Closing the window sets confirm
 * to cancel.
 */
package com.huawei.ilmt.service.alarm.dialog;

import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.service.alarm.basedialog.LmtAlarmBaseDlg;
import com.huawei.ilmt.extern.service.alarm.basedialog.LmtAlarmBasePanel;
import com.huawei.ilmt.service.alarm.childpanel.LmtAlarmQueryCommPanel;
import com.huawei.ilmt.service.alarm.childpanel.LmtAlarmQueryDetailPanel;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.iview.util.DebugTracer;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * 【告警】告警日志查询对话框。<br>
 */
public class LmtAlarmLogQueryDlg extends LmtAlarmBaseDlg
{

    /**
     * 常规选项ID。
     */
    private static final String QUERY_COMMON_PANELID = "LmtAlarmQueryCommPanel";

    /**
     * 详细选项panel的ID。
     */
    private static final String QUERY_DETAIL_PANALID = "LmtAlarmQueryDetailPanel";

    /**
     * 构造方法。
     * @throws NoClassDefFoundError NoClassDefFoundError
     */
    public LmtAlarmLogQueryDlg() throws NoClassDefFoundError
    {
        super("AlarmLog");
        LmtAlarmConstant.helpComponent(getRootPane(), "iLmt.alarm.AlarmLogQueryCommonOptionPanel");
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmLogQueryDlg", "LmtAlarmLogQueryDlg()", "enter the method.");
        this.addWindowListener(new WindowAdapter()
            {
                /**
                 * Fires this event when the user hits the close button.
                 * @param evt e
                 */
                public void windowClosing(WindowEvent evt)
                {
                    // Marks the dialog as cancelled, so code that checks confirm treats closing
                    // the window as a cancel.
                    if (WindowEvent.WINDOW_CLOSING == evt.getID())
                    {
                        confirm = JOptionPane.CANCEL_OPTION;
                    }
                }
            });
        jBInit();
    }

    /**
     * 实现对话框显示在整个窗口的中间位置。
     */
    private void jBInit()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmLogQueryDlg", "jBInit ()", "enter the method");

        // get the needed dimension for this dialog
        pack();
        setResizable(false);

        // get the screen's size
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();

        // The size is clamped only to compute the centred position; setSize is not called. A
        // 1400x600 dialog on a 1280x1024 screen is placed at (0, 212) and keeps its packed size.
        if (frameSize.height > screenSize.height)
        {
            frameSize.height = screenSize.height;
        }

        if (frameSize.width > screenSize.width)
        {
            frameSize.width = screenSize.width;
        }

        // let this dialog be positioned in the center of the screen
        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    }

    /**
     * 获取panel的数据。
     * @return JPanel[] JPanel
     */
    public JPanel[] getDefaultPanels()
    {
        // Returned in this order, common options first and then detail; each panel is seeded with
        // the user data stored under its own ID.
        LmtAlarmQueryCommPanel commonPanel = new LmtAlarmQueryCommPanel(getPanelUserData(QUERY_COMMON_PANELID));
        LmtAlarmQueryDetailPanel alarmAndDetailPanel = new LmtAlarmQueryDetailPanel(
                getPanelUserData(QUERY_DETAIL_PANALID));

        return new JPanel[] {commonPanel, alarmAndDetailPanel};
    }

    /**
     * 将OK按钮的事件具体化。
     * @param e e
     * @throws OperationException OperationException
     */
    public void okButton_actionPerformed(ActionEvent e) throws OperationException
    {
        // The base handling runs first; afterwards the manager's alarmLogQueryVec is emptied and
        // given cmdParamVector itself as its single element, not its contents.
        super.okButton_actionPerformed(e);
        // 清除集合信息
        LmtAlarmManager.getInstance().alarmLogQueryVec.clear();
        LmtAlarmManager.getInstance().alarmLogQueryVec.add(cmdParamVector);
    }

    /**
     * 获取集合对象。
     * @return 集合对象
     */
    public Vector getParams()
    {
        // Returns the inherited field itself, so later changes to it are visible to the caller.
        return cmdParamVector;
    }

    /**
     * 获取条件标题。
     * @return String    条件标题。
     */
    public String getConditionTitle()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmLogQueryDlg", "getConditionTitle ()", "enter the method");

        try
        {
            int tabCount = getTabPanel().getTabCount();

            for (int i = 0; i < tabCount; i++)
            {
                // Tabs are matched by their localized title. With no matching tab, or on any
                // exception, the result is the empty string.
                if (!getTabPanel().getTitleAt(i).equals(LmtAlarmConstant.getString("Common_option")))
                {
                    continue;
                }

                return ((LmtAlarmQueryCommPanel) getTabPanel().getComponentAt(i)).getConditionTitle();
            }
        }
        catch (Exception e)
        {
            DebugTracer
                    .trace(4, "LmtAlarmLogQueryDlg", "getConditionTitle()", e.toString());
        }

        return "";
    }

    /**
     * 获取各选项卡的显示条件。
     * @return Collection
     */
    public Collection getCondition()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmLogQueryDlg", "getCondition ()", "enter the method");

        // Initial capacity only; the vector grows as each tab's conditions are appended.
        Vector displayCondition = new Vector(LmtAlarmConstant.appendedEventType.length);

        try
        {
            int tabCount = getTabPanel().getTabCount();

            for (int i = 0; i < tabCount; i++)
            {
                // Every tab is cast to LmtAlarmBasePanel. An exception on any tab is traced, and
                // the conditions collected from earlier tabs are still returned.
                displayCondition.addAll(((LmtAlarmBasePanel) getTabPanel().getComponentAt(i)).getCondition());
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtAlarmLogQueryDlg", "getCondition()", e.toString());
        }

        return displayCondition;
    }
}
