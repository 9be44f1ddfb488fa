/*
 * Shows a small dialog for changing one alarm's severity and sends an MML command when the user
 * picks a different level. The constructor copies the alarm serial number, alarm ID and current
 * severity from the map, and then init builds a read-only serial field and a four-level severity
 * list. On OK the dialog closes, and sendMML runs only if the selection differs from the starting
 * severity. sendMML checks the login state, builds the SET ALMLVL command for the default network
 * element and sends it synchronously. A non-zero send result (worded through getErrInfo) or a
 * non-zero report code is shown to the user in a message box.
 */
package com.huawei.ilmt.service.alarm.dialog;

import com.huawei.ilmt.common.util.PanelBuilder;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class LmtAlarmSevModifyDlg
    extends BaseDialog
{
    private String strSerialNo = null;

    private String strAlarmID = null;

    private String strInitSeverity = null;

    private JTextField alarmSerialTextField = new JTextField();

    private JComboBox alarmSeverityComboBox = null;

    private static final String MOD_ALMLVL = "SET ALMLVL:";

    private static final String AID = "AID=";

    private static final String CNS = "CSN=";

    private static final String ALVL = "ALVL=";

    private static final String[] SevArray = { "CRITICAL",
        "MAJOR", "MINOR", "WARNING"};
    
    private static final String TIPINFO = "Send command failure,return value is: ";
    
    /**
     * 构造函数
     * 
     * @param initMap 告警序列号、告警ID和告警级别
     */
    public LmtAlarmSevModifyDlg(HashMap initMap)
    {
        super(FrameworkUtilities.getMainFrame(),LmtAlarmConstant
            .getString("Modify_Sev_Title"));
        // The map must hold non-null values under all three keys, because each is converted with
        // toString outside the try block and a missing one stops construction.
        strSerialNo = initMap.get("AlarmSN").toString();
        strAlarmID = initMap.get("AlarmID").toString();
        strInitSeverity = initMap.get("AlarmSeverity").toString();
        try
        {
            // A failure while building the form is only traced, so the dialog object is still
            // created even if the form is incomplete.
            init();
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                "LmtAlarmSevModifyDlg",
                "LmtAlarmSevModifyDlg(HashMap initMap)",
                e.getMessage());
           
        }
        
    }

    /**
     * 对话框初始化
     */
    private void init()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmSevModifyDlg", "jbInit ()",
            "enter the method.");
        final JLabel alarmSerialLabel = new JLabel(LmtAlarmConstant
            .getString("Modify_Sev_Alarm_Serial"));
        final JLabel alarmSeverityLabel = new JLabel(LmtAlarmConstant
            .getString("Alarm_Conf_Alarm_Severity_Mod"));
        alarmSerialTextField.setText(strSerialNo);
        alarmSerialTextField.setEnabled(false);
        //SET ALMLVL:AID=2388342784,CSN=2096,ALVL=MINOR;
        alarmSeverityComboBox = new JComboBox();
        for (int i = 0; i <= 3; i++)
        {
            // Items are the display strings for levels 0 to 3; sendMML later maps the selected
            // string back to an index into SevArray, so both lists must keep the same order.
            alarmSeverityComboBox.addItem(LmtAlarmConstant.getSeverity(i));
        }
        // The match is by string; in a non-editable JComboBox a value not in the list leaves the
        // selection unchanged.
        alarmSeverityComboBox.setSelectedItem(strInitSeverity);
        final PanelBuilder panelBuilder = new PanelBuilder();
        panelBuilder.setGap(10, 10, new Insets(10, 10, 10, 10));
        alarmSerialTextField.setPreferredSize(PanelBuilder.TEXTFIELD_SIZE);
        alarmSeverityComboBox.setPreferredSize(PanelBuilder.TEXTFIELD_SIZE);
        alarmSeverityComboBox.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                // Key codes 10 and 27 are Enter and Escape; while the list is open, the key only
                // closes the list and the event is consumed, so the dialog does not act on it.
                if (alarmSeverityComboBox.isPopupVisible()
                    && (10 == e.getKeyCode() || 27 == e.getKeyCode()))
                {
                    alarmSeverityComboBox.hidePopup();
                    e.consume();
                }
            }
        });
        panelBuilder.add(alarmSerialLabel);
        panelBuilder.addln(alarmSerialTextField);
        panelBuilder.add(alarmSeverityLabel);
        panelBuilder.addln(alarmSeverityComboBox);
        final JPanel mainPanel = panelBuilder.doLayout();
        // 设置边框
        mainPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
            LmtAlarmConstant.getString("Modify_Sev_Border")));
        addPanel(mainPanel);
        pack();
        setResizable(false);
        ScreenToolKit.centerLocateToScreen(this);
        LmtAlarmConstant.helpComponent(getRootPane(),
            "ilmt.alarm.AlarmSevModifyDialog");
    }


    public void cancelButton_actionPerformed(ActionEvent e)
    {
        dispose();
    }

    /**
     * @param e ActionEvent
     */
    public void okButton_actionPerformed(ActionEvent e)
    {
        // The dialog closes before the command is sent, so any error message appears over the main
        // frame.
        dispose();
        // If the selected severity equals the original, nothing is sent.
        if (!strInitSeverity.equals(alarmSeverityComboBox.getSelectedItem().toString()))
        {
            sendMML();
        }
    }
    
    /**
     * 发送MML命令
     */
    public void sendMML()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmSevModifyDlg", "sendMML()",
            "enter the method.");
        // When the user is not logged in, only an information box is shown and no command is
        // built.
        if (!ImapLoginMgr.getInstance().isOnline())
        {
            OptionPane
                .showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(),
                    LmtAlarmConstant.getString("Unlogin_Control_Alarmbox_Con"),
                    LmtAlarmConstant.getString("Title_Message"),
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        final MMLReport report = new MMLReport();
        String strMMlCommond = null;
        final LmtNEInfo neInfo = ImapLoginMgr.getInstance()
            .getDefaultNeInfo();
        final LmtMsgHeader msgHeader = CommunicateUtil.getMsgHeader(neInfo);
        msgHeader.CommandID = 8;
        // getSeverityInt must return 0 to 3 for the selected text, because the value indexes
        // SevArray directly.
        int iSeverity = LmtAlarmConstant.getSeverityInt(alarmSeverityComboBox.getSelectedItem().toString())  ;
        // The CNS constant writes "CSN=". For example, AID 5, serial 12 and index 1 give "SET
        // ALMLVL:AID=5,CSN=12,ALVL=MAJOR;".
        strMMlCommond = new StringBuffer().append(MOD_ALMLVL).append(AID).append(
            strAlarmID).append(",").append(CNS).append(strSerialNo).append(
            ",").append(ALVL).append(SevArray[iSeverity]).append(';').toString();
        // The call blocks until it returns a status, and it fills report with the device's result
        // code and description.
        int result = CommunicateUtil.sendSynchronizedMML(msgHeader,
            strMMlCommond, report);
        if (0 != result)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "LmtAlarmSevModifyDlg", "sendMML()","result:" + result + LmtAlarmConstant.getErrInfo(result));
            OptionPane.showMessageDialog(LmtAlarmManager.getInstance()
                .getMainFrame(), ResUtil.wrapMsg(getErrInfo(result)),
                LmtAlarmConstant.getString("Title_Message"),
                JOptionPane.INFORMATION_MESSAGE);
        }
        // This check runs whether or not the send failed, so two messages can appear one after the
        // other.
        if (0 != report.ResultCode)
        {
            // This trace logs report.ResultCode and its description.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "LmtAlarmSevModifyDlg", "sendMML()","result:" + report.ResultCode + report.ResultDesc);
            OptionPane.showMessageDialog(LmtAlarmManager.getInstance()
                .getMainFrame(), report.ResultDesc,
                LmtAlarmConstant.getString("Title_Message"),
                JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
    /**
     * Looks up the text for a send status in the error table of the product registered under ID
     * 32766. If there is no entry, it falls back to TIPINFO plus the number; for example, key 5
     * gives "Send command failure,return value is: 5".
     */
    public static String getErrInfo(int key)
    {
      ImapProductPlugin product = ImapPluginMgr.getInstance()
          .getProductByID((short) 32766);
      String value = product.getErrMsg(8, key);
      if (null == value)
      {
          value = new StringBuffer().append(TIPINFO).append(
              key).toString();
      }
      return value;
    }

}
