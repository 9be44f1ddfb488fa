/*
 * Thin wrapper that builds an AddLSWDialogComponent, optionally pre-fills its IP address and port,
 * shows it, and passes back the user's choice and the parsed values. The position tooltip is built
 * here from the switch count. A null parent falls back to the framework main frame. showDialog
 * reads the dialog's user action as soon as setVisible(true) returns, and getIPAddress and
 * getPortNum then forward to the component's parsed copies.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.component.childcomponent;

import com.huawei.ilmt.service.devicemanage.lanswitch.helper.LanSwitchConstant;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;

public class AddLSWParamDialog
{
    private AddLSWDialogComponent comp= null;

    /**
     * Returned by showDialog. Any other value, including the component's initial -1, is traced as
     * an error but still returned.
     */
    public static final int USER_ACTION_OK= 0;

    public static final int USER_ACTION_CANCEL= 1;

    public AddLSWParamDialog(String strTitle, JFrame parent, int iPosParamValue, int iLanSwitchNum)
    {
        StringBuffer posParamTooltipStrBuf= new StringBuffer();
        // Range tooltip for the position value; for an iLanSwitchNum of 2 it reads "{0~1}".
        posParamTooltipStrBuf.append('{').append(0).append('~').append(iLanSwitchNum - 1).append('}');

        if (parent == null)
        {
            parent= FrameworkUtilities.getMainFrame();
        }
        // 建立对话框对象
        comp= new AddLSWDialogComponent(parent, strTitle, iPosParamValue, posParamTooltipStrBuf.toString());
    }

    public AddLSWParamDialog(int iPosParamValue, int iLanSwitchNum)
    {
        this(LanSwitchConstant.getString("AddLanSwitchDlgTitle"), FrameworkUtilities.getMainFrame(), iPosParamValue,
                iLanSwitchNum);
    }

    public AddLSWParamDialog(int iPosParamValue, int iLanSwitchNum, int[] ipAddressArr, int iPortNum)
    {
        // The fields are filled after the dialog is built, and then focus is put on row 1 again.
        this(iPosParamValue, iLanSwitchNum);
        setIPAddress(ipAddressArr);
        setPortNum(iPortNum);

        comp.setFocusInRow(1);

    }

    public void setHelpID(LmtNEInfo neInfo)
    {
        comp.setHelpID(neInfo);
    }

    public int showDialog()
    {
        if (comp == null)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, this.getClass().getName(), "showDialog()",
                    "this.comp==null");
            return -1;
        }
        // The user action is read right after this call returns; it stays -1 if neither OK nor
        // cancel ran.
        comp.setVisible(true);
        int iFlag= comp.getUserAction();
        if (((iFlag != USER_ACTION_OK) && (iFlag != USER_ACTION_CANCEL)))
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, this.getClass().getName(), "showDialog()",
                    "UserAction value is error.");
        }
        return iFlag;
    }

    public void closeDialog()
    {
        this.comp.closeDialog();
    }

    public int[] getIPAddress()
    {
        if (comp == null)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, this.getClass().getName(), "getIPAddressStr()",
                    "this.comp==null");
            return null;
        }
        return comp.getIPAddress();
    }

    private void setIPAddress(int[] ipAddressArr)
    {

        // Anything other than exactly four octets is traced and ignored, which leaves the table's
        // current address in place.
        if ((ipAddressArr == null) || (ipAddressArr.length != 4))
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, this.getClass().getName(),
                    "setIPAddress(int[] ipAddressArr)", "ipAddressArr==null||ipAddressArr.length!=4");
            return;
        }
        StringBuffer buffer= new StringBuffer();
        int arrSize= ipAddressArr.length;
        // Each octet is right-padded with spaces to three characters before the parts are joined,
        // so {192,1,0,2} becomes "192.1  .0  .2  ". AddLSWDialogComponent.getIPAddress trims this
        // padding off again.
        for (int i= 0; i < arrSize; i++ )
        {
            String str= String.valueOf(ipAddressArr[i]);
            int length= str.length();
            if (length == 1)
            {
                str= str + "  ";
            }
            else if (length == 2)
            {
                str= str + ' ';
            }

            if (i < (arrSize - 1))
            {
                buffer.append(str).append('.');
            }
            else
            {
                buffer.append(str);
            }
        }
        comp.setIPAddress(buffer.toString());

    }

    public int getPortNum()
    {
        if (comp == null)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, this.getClass().getName(), "getPortNum()",
                    "this.comp==null");
            return -1;
        }
        return comp.getPortNum();
    }

    private void setPortNum(int iPortNum)
    {
        comp.setPortNum(iPortNum);
    }

    /**
     * Manual test: a button opens a dialog for two switches with a pre-filled address and port,
     * and closing the frame exits the JVM.
     */
    public static void main(String[] args)
    {
        final JFrame f= new JFrame();
        // 增加测试按钮
        JButton button= new JButton("增加LAN Switch监控");
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                int lanSwitchNum= 2;
                AddLSWParamDialog ad= new AddLSWParamDialog("增加LAN Switch监控", f, 0, lanSwitchNum);
                int[] ipAddressArr= {192,1,0,2};
                ad.setIPAddress(ipAddressArr);
                ad.setPortNum(8000);
                ad.showDialog();
            }
        });

        f.getContentPane().add(button);
        f.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                System.exit(0);
            }
        });

        int width= 400;
        int height= 400;
        f.setSize(width, height);
        f.setVisible(true);
    }
}
