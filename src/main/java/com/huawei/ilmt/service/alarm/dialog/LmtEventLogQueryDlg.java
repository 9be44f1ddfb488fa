/*
 * Opens the event-log query dialog on top of the shared alarm base dialog and supplies its single
 * query panel. When OK is pressed, the command parameters collected by the base class are stored
 * in the alarm manager's event-log query list, and getParams returns that same parameter vector.
 */
package com.huawei.ilmt.service.alarm.dialog;

import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.service.alarm.basedialog.LmtAlarmBaseDlg;
import com.huawei.ilmt.service.alarm.childpanel.LmtEventQueryPanel;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.iview.util.DebugTracer;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JPanel;

public class LmtEventLogQueryDlg
    extends LmtAlarmBaseDlg
{
    public LmtEventLogQueryDlg()
        throws NoClassDefFoundError
    {
        // The key passed to the base class is used as given; it is not a resource name defined in
        // this class.
        super("Dlg_EventLogQuery");
        LmtAlarmConstant.helpComponent(getRootPane(),
            "iLmt.alarm.EventLogQueryDlg");
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtEventLogQueryDlg",
            "LmtEventLogQueryDlg()", "enter the method.");
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent event)
            {
                if (WindowEvent.WINDOW_CLOSING == event.getID())
                {
                    // A window-close sets the base class's confirm field to 2, so closing with the
                    // title bar is recorded differently from OK.
                    confirm = 2;
                }
            }
        });
        jBInit();
    }

    /**
     * 初始化
     */
    private void jBInit()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtEventLogQueryDlg", "jBInit ()",
            "enter the method");
        pack();
        setResizable(false);
        final Dimension screenSize = Toolkit.getDefaultToolkit()
            .getScreenSize();
        final Dimension frameSize = getSize();
        // The packed size is clamped to the screen and then centred. For example, a 400x300 dialog
        // on a 1024x768 screen is placed at (312,234).
        if (frameSize.height > screenSize.height)
        {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width)
        {
            frameSize.width = screenSize.width;
        }
        setLocation((screenSize.width - frameSize.width) / 2,
            (screenSize.height - frameSize.height) / 2);
    }

    public JPanel[] getDefaultPanels()
    {
        LmtEventQueryPanel eventQueryPanel = null;
        // The only difference between the branches is the flag: it is true when isHaveAdaptor
        // reports an adaptor and false otherwise. Both read the user data stored under
        // "LmtEventLogQueryPanel".
        if (isHaveAdaptor())
        {
            eventQueryPanel = new LmtEventQueryPanel(
                getPanelUserData("LmtEventLogQueryPanel"),
                true);
        }
        else
        {
            eventQueryPanel = new LmtEventQueryPanel(
                getPanelUserData("LmtEventLogQueryPanel"),
                false);
        }
        return new JPanel[] {eventQueryPanel};
    }
    
    public void okButton_actionPerformed(ActionEvent e)
    throws OperationException
    {
        // The base handler runs first; if it throws OperationException, the manager's list is left
        // unchanged.
        super.okButton_actionPerformed(e);
    	LmtAlarmManager.getInstance().eventLogQueryVec.clear();
    	// The manager list ends up with exactly one element, the parameter vector itself, not its
    	// individual entries.
    	LmtAlarmManager.getInstance().eventLogQueryVec.add(cmdParamVector);
    }

	public Vector getParams() {
		return cmdParamVector;
	}


}
