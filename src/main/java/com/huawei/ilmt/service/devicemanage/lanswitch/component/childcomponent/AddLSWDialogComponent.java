/*
 * Fixed-size dialog that shows a ParamTable in a scroll pane and, on confirmation, copies the
 * table's IP address and management-port text into strIP and strPort. The OK button, cancel, the
 * window close box and the Enter and Escape keys all lead into the two synchronized handlers,
 * which record iUserAction and dispose the dialog. The OK handler does so only after
 * ParamTable.checkUserInput passes. getIPAddress and getPortNum parse the stored strings, so they
 * reflect the table only after OK has run. closeDialog sets isClosed, after which both handlers
 * ignore further events and leave iUserAction unchanged.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.component.childcomponent;

import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

final class AddLSWDialogComponent extends BaseDialog
{

    private static final long serialVersionUID = 4712333666861322158L;

    private static final int DIALOG_WIDTH= 420;

    private static final int DIALOG_HEIGHT= 310;

    private static final String HELP_ID= "iLMT.devicemanage.AddLSWDialogDisplayView";

    /**
     * Default handed to ParamTable as the management port before any setPortNum call.
     */
    private static final int PORT_PARAM_DEFAULT_VALUE= 161;

    private ParamTable paramTable= null;

    /**
     * Stays -1 until OK or cancel has run; AddLSWParamDialog.showDialog returns this value.
     */
    private int iUserAction= -1;

    /**
     * Captured from the table only when OK passes validation, so it is null until then.
     */
    private String strIP= null;

    private String strPort= null;

    /**
     * Set by closeDialog; once true, both button handlers return without touching iUserAction.
     */
    private boolean isClosed= false;

    AddLSWDialogComponent(Frame parent, String strTitle, int iPosParamValue, String strPosParamTooltip)
    {
        super(parent, strTitle);
        setTitle(strTitle);
        // The table must exist before initialize runs, because initialize puts its JTable into the
        // scroll pane.
        paramTable= new ParamTable(iPosParamValue, strPosParamTooltip, PORT_PARAM_DEFAULT_VALUE);
        initialize();
        setLocationRelativeTo(parent);

        //设置焦点
        paramTable.setFocusInRow(1);
    }

    public void setFocusInRow(int iRow)
    {
        paramTable.setFocusInRow(iRow);
    }

    public void setHelpID(LmtNEInfo neInfo)
    {
        ExHelpManager.getInstance().enableHelpKey(getRootPane(), neInfo, HELP_ID);
    }

    public void closeDialog()
    {
        isClosed= true;
        dispose();
    }

    public synchronized void okButton_actionPerformed(ActionEvent event)
    {
        if (isClosed)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, getClass().getName(),
                    "okButton_actionPerformed(ActionEvent event)", "the dialog is closed.");
            return;
        }

        // Invalid input leaves the dialog open and iUserAction unchanged, so the user can correct
        // it.
        boolean blFlag= paramTable.checkUserInput();
        if (blFlag == false)
        {
            return;
        }

        strIP= paramTable.getIPAddress();
        strPort= paramTable.getManagePort();

        // The values are copied before dispose so they stay readable after the window is gone.
        dispose();
        iUserAction= AddLSWParamDialog.USER_ACTION_OK;
    }

    public synchronized void cancelButton_actionPerformed(ActionEvent event)
    {
        if (isClosed)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, getClass().getName(),
                    "cancelButton_actionPerformed(ActionEvent event)", "the dialog is closed.");
            return;
        }
        dispose();
        iUserAction= AddLSWParamDialog.USER_ACTION_CANCEL;
    }

    public synchronized int getUserAction()
    {
        return this.iUserAction;
    }

    /**
     * Parses the port text saved by OK after trimming, so " 8000 " gives 8000; non-numeric text is
     * traced and yields -1.
     */
    public int getPortNum()
    {
        try
        {
            return Integer.parseInt(strPort.trim());
        }
        catch (NumberFormatException nfe)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, this.getClass().toString(), "getPortNum()", nfe.getMessage());
        }
        return -1;
    }

    public void setPortNum(int iPortNum)
    {
        paramTable.setManagePort(iPortNum);
    }

    /**
     * Splits the saved IP on dots and parses the first four parts after trimming, so a padded part
     * like "1  " reads as 1. Any failure is traced, and the parts not yet parsed stay 0.
     */
    public int[] getIPAddress()
    {
        int[] ipAddressArr= new int[4];
        try
        {

            String[] strArr= strIP.split("\\.");
            for (int i= 0; i < 4; i++ )
            {
                ipAddressArr[i]= Integer.parseInt(strArr[i].trim());
            }
        }
        catch (Throwable th)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, this.getClass().toString(), "getIPAddressStr()", th.getMessage());
        }

        return ipAddressArr;
    }

    public void setIPAddress(String strIPAddress)
    {
        paramTable.setIPAddress(strIPAddress);
    }

    private void initialize()
    {
        this.setSize(DIALOG_WIDTH, DIALOG_HEIGHT);

        this.setResizable(false);//屏蔽用户对Dialog大小的修改

        JPanel panel= new JPanel();
        panel.setLayout(new BorderLayout());

        JScrollPane jScrollPane= new JScrollPane();
        jScrollPane.setViewportView(paramTable.getTable());

        panel.add(jScrollPane, BorderLayout.CENTER);

        this.addPanel(panel);
        // Closing the window counts as cancel, and each activation gives keyboard focus back to
        // the table.
        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                cancelButton_actionPerformed(null);
            }

            @Override
            public void windowActivated(WindowEvent e)
            {
                paramTable.requestFocus();
            }
        });
    }

    /**
     * whether post notify key listener
     * 
     * @return true, if post notify key listener; otherwise return false
     */
    @Override
    public boolean postProcessKeyEvent(KeyEvent e)
    {
        // Keys are handled only while this dialog is the active window; otherwise false is
        // returned and nothing is triggered.
        if ( !KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow().equals(this))
        {
            return false; // whether listener current dialog key event
        }

        // Only KEY_PRESSED triggers an action, so the matching release or typed event does not
        // fire OK or cancel a second time. Enter confirms unless the cancel button has focus.
        if ((KeyEvent.VK_ENTER == e.getKeyCode()) && (KeyEvent.KEY_PRESSED == e.getID()))
        {
            // button index 2 is the cancel button
            if (this.getButton(2).isFocusOwner())
            {
                this.cancelButton_actionPerformed(null);
            }
            else
            {
                this.okButton_actionPerformed(null);
            }
        }
        else if ((KeyEvent.KEY_PRESSED == e.getID()) && (KeyEvent.VK_ESCAPE == e.getKeyCode()))
        {
            this.cancelButton_actionPerformed(null);
        }

        return true; // must return true
    }

}
