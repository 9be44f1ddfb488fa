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
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * It is the dialog of query alarm box lamp state.
 * 
 */
public class LmtAlarmBoxLampStateGetDlg extends BaseDialog
{

    /**
     * The first part of MML Command when sending it.
     */
    private static final String LST_BOXLGT = "LST BOXLGT:";

    /**
     * Box Position for Request Message.
     */
    private static final String BOX_LOC = "boxloc=";

    /**
     * The prompt information of alarm box lamp state.
     */
    private static final String CURRENT_TOTAL = LmtAlarmConstant
            .getString("Lamp_State_Current");
    /**
     * Initial capacity of the lamp state list.
     */
    private static final int INITIAL_CAPACITY = 5;

    /**
     * The list of the board state.
     */
    private Vector amount = new Vector(INITIAL_CAPACITY);

    /**
     * The title of alarm box lamp state.
     */
    private String borderTiltle = LmtAlarmConstant
            .getString("Alarm_Lamp_State_Dialg_Title_Lamp");

    /**
     * The width of the main panel.
     */
    private static final int panelWidth = 230;

    /**
     * To call the methods of LmtAlarmManager.
     */
    private LmtAlarmManager alarmManager = LmtAlarmManager.getInstance();

    /**
     * Prompt message when message send failure. If can not find an error
     * message, use it
     */
    private static final String TIPINFO = "Send command failure,return value is: ";

    /**
     * Constructs a new <code>LmtAlarmBoxLampStateGetDlg</code> instance.
     */
    public LmtAlarmBoxLampStateGetDlg()
    {
        super(FrameworkUtilities.getMainFrame(), LmtAlarmConstant
                .getString("Query_Result"));
    }


    /**
     * This method displays the dialog of alarm box lamp state.
     */
    public void showResult()
    {
        // There is no matching record, no display of dialog.
        if (null == amount || 0 == amount.size())
        {
            // Nothing was parsed, so the dialog is released without being built or shown.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmBoxLampStateGetDlg", "showResult()",
                    "No matching record.");
            this.dispose();
        }
        else
        {

            // Built only here because jBInit reads the parsed lamp counts by position.
            this.jBInit();
            setVisible(true);
        }

    }

    /**
     * This method sends mml and handles the input parameters.
     * 
     * @return boolean ture only if the message is run successfully, otherwise
     *         return false.
     */
    public boolean sendMML()
    {

        // A missing config value compares false here, so the box-location dialog is skipped and
        // the command is built without a location.
        if ("true".equalsIgnoreCase(alarmManager
                .getCfgValue("IsSupportBoxLocation")))
        {

            BoxLocationSettingDlg dlg = new BoxLocationSettingDlg(LmtAlarmConstant
                    .getString("Box_Location_Border_Title"));

            dlg.show();
            // Click Cancel.
            if (1 != dlg.getActionType())
            {
                return false;
            }

            // Without a location the stored "boxloc" entry is left as it was.
            if(null != dlg.getBoxLocation())
            {    
                alarmManager.cfgItemsMap.put("boxloc",dlg.getBoxLocation());
            }

        }
        // Also reached directly when box location is not supported.
        return initSendMML();

    }

    /**
     * The initialized components of alarm box lamp state.
     */
    private void jBInit()
    {

        PanelBuilder builder = new PanelBuilder();
        builder.setGap(10, 10, new Insets(0, 10, 0, 10));
        // Prompt information of critical lamp
        StringBuffer temp = new StringBuffer(CURRENT_TOTAL);
        // Reads entries 0 to 3 by position, so amount must hold at least four values. The order of
        // the report's properties decides which count is shown as critical, major, minor and
        // warning.
        temp.append((String) amount.get(0));
        temp.append(LmtAlarmConstant.getString("Lamp_State_Critical"));
        builder.addln(temp.toString());
        // Prompt information of major lamp
        temp.setLength(0);
        temp.append(CURRENT_TOTAL).append((String) amount.get(1));
        temp.append(LmtAlarmConstant.getString("Lamp_State_Major"));
        builder.addln(temp.toString());
        // Prompt information of minor lamp
        temp.setLength(0);
        temp.append(CURRENT_TOTAL).append((String) amount.get(2));
        temp.append(LmtAlarmConstant.getString("Lamp_State_Minor"));
        builder.addln(temp.toString());
        // Prompt information of warning lamp
        temp.setLength(0);
        temp.append(CURRENT_TOTAL).append((String) amount.get(3));
        temp.append(LmtAlarmConstant.getString("Lamp_State_Warning"));
        builder.addln(temp.toString());

        JPanel southPanel = new JPanel();
        // A zero-height spacer that only adds a preferred width of panelWidth (230) to the layout.
        southPanel.setPreferredSize(new Dimension(panelWidth, 0));
        builder.addln(southPanel);

        Border titleBorder = BorderFactory.createTitledBorder(BorderFactory
                .createEtchedBorder(), borderTiltle);

        JPanel mainPanel = builder.doLayout();
        mainPanel.setBorder(titleBorder);
        this.addPanel(mainPanel);

        setButtonVisible(1, false);

        this.setButtonText(2, LmtAlarmConstant.getString("Ok"), 'O');

        this.setButtonAlignment(1);

        // Packed before centering, because centering uses the packed size.
        this.pack();
        this.setResizable(false);
        ScreenToolKit.centerLocateToScreen(this);

    }

    /**
     * This method initializes and sends mml for alarm box lamp state.
     * 
     * @return boolean ture only if the message is run successfully, otherwise
     *         return false and pop up dialog notify message if fail..
     */
    public boolean initSendMML()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmBoxLampStateGetDlg", "initSendMML()",
                "enter the method.");
        // Reminding when open the connection to the NE.
        if (!ImapLoginMgr.getInstance().isOnline()) {
            OptionPane.showMessageDialog(LmtAlarmManager.getInstance()
                    .getMainFrame(), LmtAlarmConstant
                    .getString("Unlogin_Control_Alarmbox_Con"),
                    LmtAlarmConstant.getString("Title_Message"), 1);

            return false;
        }
        MMLReport report = new MMLReport();
        String strMMlCommond = null;
        LmtNEInfo neInfo = ImapLoginMgr.getInstance().getDefaultNeInfo();
        LmtMsgHeader msgHeader = CommunicateUtil.getMsgHeader(neInfo);
        // Uses the same command ID 8 that getErrInfo uses to look up error text.
        msgHeader.CommandID = 8;
        if ("true".equalsIgnoreCase(LmtAlarmManager.getInstance().getCfgValue(
                "IsSupportBoxLocation")))
        {
            String boxLocation = LmtAlarmConstant
                    .getBoxLocationParam(LmtAlarmManager.getInstance()
                            .getCfgValue("boxloc"));

            // If getBoxLocationParam returns "1-2", the command is "LST BOXLGT:boxloc=1-2;".
            strMMlCommond = new StringBuffer().append(LST_BOXLGT).append(
                    BOX_LOC).append(boxLocation).append(';').toString();
        }
        else
        {
            // Gives "LST BOXLGT:;".
            strMMlCommond = new StringBuffer().append(LST_BOXLGT).append(';').toString();
        }
        int result = CommunicateUtil.sendSynchronizedMML(msgHeader,
                strMMlCommond, report);
        // A non-zero value here means the send itself failed. The report's own ResultCode is
        // checked only after this.
        if (0 != result)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmBoxLampStateGetDlg", "initSendMML()",
                    new StringBuffer().append("result:").append(result)
                            .append(LmtAlarmConstant.getErrInfo(result))
                            .toString());
            // Uses this class's getErrInfo, which always yields text, rather than the
            // LmtAlarmConstant lookup used for the log line.
            OptionPane.showMessageDialog(LmtAlarmManager.getInstance()
                    .getMainFrame(), ResUtil.wrapMsg(getErrInfo(result)),
                    LmtAlarmConstant.getString("Title_Message"), 1);
            return false;
        }
        if (0 != report.ResultCode)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmBoxLampStateGetDlg", "initSendMML()",
                    new StringBuffer().append("result:").append(report.ResultCode)
                            .append(report.ResultDesc)
                            .toString());
            // The NE's own result description is shown as is.
            OptionPane.showMessageDialog(LmtAlarmManager.getInstance()
                    .getMainFrame(), report.ResultDesc, LmtAlarmConstant
                    .getString("Title_Message"), 1);
            return false;
        }
        return parseReport(report);

    }

    /**
     * This method is to analyze the queried data..
     * 
     * @param report
     *            MMLReport.The table of query results returned.
     * @return boolean ture if parses the query data successfully, otherwise
     *         false
     */
    private boolean parseReport(MMLReport report)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmBoxLampStateGetDlg",
                "parseReport(MMLReport report)", "enter the method.");
        // Returns false, so amount stays as it was and showResult has nothing new to display.
        if (null == report.Elements || 0 == report.Elements.length)
        {

            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmBoxLampStateGetDlg",
                    "parseReport(MMLReport report)", "report.Elements is null.");

            OptionPane.showMessageDialog(LmtAlarmManager.getInstance()
                    .getMainFrame(), LmtAlarmConstant
                    .getString("Not_Find_Query_Result"),
                    LmtAlarmConstant.getString("Prompt_Message"), 1);
            return false;
        }

        // Only the first element is read. Any further elements are ignored.
        ReportElement reportElement = report.Elements[0];
        PairProperty[] pairProperty = reportElement.Properties;
        String[] itemValue = null;
        for (int i = 0; i < pairProperty.length; i++) {
            itemValue = pairProperty[i].Values;
            // Each property must carry at least one value. Values are appended to whatever amount
            // already holds.
            amount.add(itemValue[0]);

        }
        return true;
    }


    /**
     * This method is the error information corresponding to resultCode.
     * 
     * @param key
     *            int The resultCode needs prompt information.
     * @return description of error
     */
    public static String getErrInfo(int key)
    {
        ImapProductPlugin product = ImapPluginMgr
                .getInstance().getProductByID((short) 32766);
        String value = product.getErrMsg(8, key);
        // With no product message, key 5 gives "Send command failure,return value is: 5".
        if (null == value)
        {
            value = new StringBuffer().append(TIPINFO).append(key).toString();
        }
        return value;
    }
}
