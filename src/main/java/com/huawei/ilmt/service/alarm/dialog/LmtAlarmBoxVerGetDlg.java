/*
 * Queries the alarm box version from the default network element and shows the reply in a small
 * dialog, all from inside the constructor. The constructor calls sendMessage, which checks that
 * the user is online, builds a message header with command ID 272 and sends it synchronously,
 * adding a "boxloc" parameter only when the configuration enables box location. A nonzero send
 * result, or a nonzero Result in the returned report, ends the flow with a message dialog. On
 * success the localized label and the version are joined with the platform line separator, and
 * BoxVersionDlg splits that text back into one label per line. Exceptions thrown by sendMessage
 * end in the constructor's catch block.
 */
package com.huawei.ilmt.service.alarm.dialog;

import com.huawei.ilmt.common.util.PanelBuilder;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxVerReportHolder;
import com.huawei.ilmt.extern.service.alarm.cdr.AlarmCommand;
import com.huawei.ilmt.extern.service.alarm.cdr.AlarmCommandHolder;
import com.huawei.ilmt.extern.service.alarm.cdr.NamedValue;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.util.MiscUtil;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class LmtAlarmBoxVerGetDlg {
    
    /**
     * Creating an instance is the whole operation: the query and any dialogs run on the calling
     * thread before the constructor returns.
     */
    public LmtAlarmBoxVerGetDlg() {
        // Any exception from the query is traced at level 4 and shown to the user in a message
        // dialog.
        try {
            sendMessage();
        }
        catch(Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtAlarmBoxVerGetDlg", "LmtAlarmBoxVerGetDlg()", ex.getMessage());
            // When the exception has no message, its toString() is shown instead, so the user
            // still sees at least the exception class name.
            OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(),
                    ResUtil.wrapMsg(null != ex.getMessage() ? ex.getMessage() : ex.toString()),
                    LmtAlarmConstant.getString("Title_Message"), JOptionPane.ERROR_MESSAGE);
        }
    } 
    
    /**
     * The checks run in this order: offline, send failure, report failure, success. Each failing
     * case shows or traces its cause and returns without opening the version dialog.
     */
    public void sendMessage() throws Exception{

        // judge whether the ne is on line
        if (!ImapLoginMgr.getInstance().isOnline()) {
            OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(), LmtAlarmConstant.getString("Unlogin_Control_Alarmbox_Con"), LmtAlarmConstant.getString("Title_Message"),
                    JOptionPane.INFORMATION_MESSAGE);
            // Nothing is sent to the element when the user is offline.
            return;
        }
        // get one ne net element
        LmtNEInfo ne = CommunicateUtil.getDefaultNeInfo();
        // generate the message header
        LmtMsgHeader header = CommunicateUtil.getMsgHeader(ne);
        // command: get the alarm box version
        header.CommandID = 272;
        // generate holder that receive the server returns 
        AlarmBoxVerReportHolder alarmBoxVerReportHolder = new AlarmBoxVerReportHolder();
        // Zero means the synchronous send succeeded; any other value is a code that getErrInfo
        // maps to text.
        int result = 0;
        // The configured value is compared case-insensitively, and a missing (null) value counts
        // as false, so the command then goes out with no parameters.
        if("true".equalsIgnoreCase(LmtAlarmManager.getInstance().getCfgValue("IsSupportBoxLocation"))){
            NamedValue[] namedValue = new NamedValue[1];
            // The one parameter is named "boxloc", and its value is derived by getBoxLocationParam
            // from the configured "boxloc" entry.
            namedValue[0] = new NamedValue("boxloc", LmtAlarmConstant.getBoxLocationParam(LmtAlarmManager.getInstance().getCfgValue("boxloc")), (byte) 0);
            NamedValue[] namedNullValue = new NamedValue[0];
            AlarmCommand alarmCommand = new AlarmCommand(namedNullValue, namedValue);
            AlarmCommandHolder alarmCommandHolder = new AlarmCommandHolder(alarmCommand);
            result = LmtAlarmManager.getInstance().sendSynchronizedCmd(header, alarmCommandHolder, alarmBoxVerReportHolder);
        }else{
            // Without box location support the command holder is null and only the report holder
            // is passed.
            result = LmtAlarmManager.getInstance().sendSynchronizedCmd(header, null, alarmBoxVerReportHolder);
        }
        // if the execution result is exception, display the error information in a message dialog
        if (0 != result) {
            // getErrInfo can return null for an unmapped code; in that case the code is only
            // traced and the user sees no dialog.
            String errorMessage = LmtAlarmConstant.getErrInfo(result);
            // check whether an error message exists for the result
            if (null != errorMessage) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmBoxVerGetDlg", "sendMessage()", "result is " + result + errorMessage);
                OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(), ResUtil.wrapMsg(errorMessage), LmtAlarmConstant.getString("Title_Message"),
                        JOptionPane.INFORMATION_MESSAGE);
            }else{
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmBoxControlDlg", "actionPerformed(ActionEvent et)", "result: " + result + "LmtAlarmConstant.getErrInfo(result):null");
            }
            
            // Returns before the report holder is read, because the send did not succeed.
            return;
        }
       
        // the command was executed, the report is in alarmBoxVerReportHolder.value
        if (0 != alarmBoxVerReportHolder.value.Result) {
            // The send itself succeeded, but the report carries its own nonzero Result; its
            // ErrorInfo text passes through MiscUtil.convertEncode before it is shown.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmBoxVerGetDlg", "sendMessage()", "alarmBoxVerReportHolder.value.Result: " + alarmBoxVerReportHolder.value.Result);
            
            OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(), MiscUtil.convertEncode(alarmBoxVerReportHolder.value.ErrorInfo),
                    LmtAlarmConstant.getString("Title_Message"), JOptionPane.INFORMATION_MESSAGE);
            
            return;
        }
        
        // If the report holds no version, the dialog shows this label alone on a single row.
        String boxVersion = LmtAlarmConstant.getString("Alarmbox_Version");        
        
        if(null != alarmBoxVerReportHolder.value.AlarmBoxVersion) {
            StringBuffer lineSeparator = new StringBuffer();
            lineSeparator.append(boxVersion);
            // The line separator joined in here is the same one getTxtPanel splits on. For example
            // "Version:" plus separator plus "V1" becomes two label rows.
            lineSeparator.append(System.getProperty("line.separator"));
            lineSeparator.append(alarmBoxVerReportHolder.value.AlarmBoxVersion);
            
            boxVersion = lineSeparator.toString();
        }
        // Display the alarm box version information
        new BoxVersionDlg(LmtAlarmManager.getInstance().getMainFrame(),
                 LmtAlarmConstant.getString("Query_Result"),
                 boxVersion).show();
        
     }
    
     /**
      * Displays the alarm box version information.
      */
     private final class BoxVersionDlg extends BaseDialog {
    
         /**
          * New current dialogs.
          * @param frame       the first layer frames.
          * @param dialogTitle a dialog title.
          * @param message     display of messages.
          */
         BoxVersionDlg(Frame frame, String dialogTitle, String message) {
    
             super(frame, dialogTitle);
             init(message);
         }
    
         private void init(String message) {
    
             JPanel messagePanel = getTxtPanel(message);
             
             PanelBuilder panelbuilder = new PanelBuilder();
             
             panelbuilder.setGap(10, 10, new Insets(10, 10, 10, 10));
             
             panelbuilder.addln(messagePanel);
             
             JPanel panel = panelbuilder.doLayout();
             
             getContentPane().add(panel);
             // The dialog is packed before it is centered, so centering uses its final size.
             pack();
             this.setResizable(false);
             ScreenToolKit.centerLocateToScreen(this);
             LmtAlarmConstant.helpComponent(getRootPane(), "iLmt.alarm.GettingAlarmBoxVersionDialog");
             
             // Set before show() is called, so show() blocks until OK disposes the dialog.
             this.setModal(true);
             
             // Hide the cancel button.
             setButtonVisible(2, false);
             setButtonAlignment(1);
         }
         
         /**
          * OK only closes the dialog; it has no result to hand back.
          */
         public void okButton_actionPerformed(ActionEvent e)
         throws OperationException
         {
             dispose();
         }
    
        /**
         * Obtain a panel that displays the text, one label per line.
         */
         private JPanel getTxtPanel(String message) {
    
             JPanel labelPanel = new JPanel();
    
             if(null != message) {
                 // split drops trailing empty strings, so a message made only of separators gives
                 // a length of 0 and an empty panel. Text without any separator gives one row.
                 String[] txt = message.split(System.getProperty("line.separator"));
                 int cnt = txt.length;
                  
                 if (0 < cnt) {                 
                    int height = 0;            
                    // One column with one row per line of text.
                    labelPanel.setLayout(new GridLayout(cnt, 1));
            
                    JLabel label = null;           
                    for(int i = 0; i < cnt; i++) {
                        label = new JLabel(txt[i]);                    
                        // Sums the line height of each label's font; for example two labels with a
                        // height of 16 give 32.
                        height += label.getFontMetrics(label.getFont()).getHeight();                   
                        labelPanel.add(label);
                    }            
                    // Keeps the panel's natural width but fixes its height to the sum of the label
                    // heights.
                    labelPanel.setPreferredSize(new Dimension(labelPanel.getPreferredSize().width, height));                
                }               
             }  
             // A null message returns an empty panel with the default layout.
             return labelPanel;
         }
    }
   

}
