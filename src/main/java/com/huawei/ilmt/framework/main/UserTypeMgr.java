package com.huawei.ilmt.framework.main;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.SyncCommand;

import java.io.File;

/**
 * It is responsible for getting current login user type and
 * check whether display candidate box for user to select if some commands need be confirmed.
 */
public final class UserTypeMgr {

    /**
     * result of the LST OP command.
     */
    private MMLReport report = null;

    /**
     * get parameter "confirm" in command in use.
     */
    private String strCmdParmConfirm;

    /**
     * get parameter "confirm" in command in use.
     */
    private String strCmdParmConfirmComma;

    /**
     * normal user type.
     */
    public static final String USER_TYPE_NORMAL = "NORMAL";

    /**
     * LI(lawful interception) user type.
     */
    public static final String USER_TYPE_LI = "LI";

    /**
     * constructor, init the commands parameters
     */
    public UserTypeMgr() {
        // The CONFIRM parameter forms are fixed at construction. Later changes to versionCfg.xml
        // are not picked up by this instance.
        initParm();
    }

    /**
     * used for outsider.
     * @param userName current user name.
     * @return the LSTOP commands result.
     */
    public MMLReport getLSTOPResult(String userName) {
        // The command is sent at most once per instance. A failed or empty result is cached and
        // returned again.
        if (null == report) {
            sendLSTOPCmd(userName);
        }
        return report;
    }

    /**
     * init the commands parameters. get parameters from config file
     */
    private void initParm() {
        // read versionCfg.xml file get parm
        String strAdpPath = VersionPathManager.getInstance().getLmtVersionPath(FrameworkUtil.getDefaultNeInfo());
        if (null == strAdpPath) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SafetyModule", "initCmdParm",
                    "read versionCfg.xml file, Adapter path is null.");
        }

        CommStyleInfo info = CommStyleManager.getInstance().getCommonStyleFileByPath(
                (strAdpPath + "versionCfg.xml"), false);

        boolean blUseConfirmParm = false;

        if (null != info) {
            // Reads MUSTBECONFIRM from the detailconfig item of the MAIN section.
            String strValue = info.getParasItemValue("MAIN", "detailconfig", "MUSTBECONFIRM");

            // Boolean.valueOf is true only for "true" in any letter case. Missing, empty or other
            // values leave confirmation off.
            blUseConfirmParm = (null != strValue && !"".equals(strValue)) ? Boolean.valueOf(strValue).booleanValue()
                    : false;
        }

        // This form has no leading comma, for use as the first parameter. An empty string means no
        // parameter is added.
        strCmdParmConfirm = (blUseConfirmParm) ? "CONFIRM=Y" : "";

        // This form has a leading comma, for appending after other parameters.
        strCmdParmConfirmComma = (blUseConfirmParm) ? (",CONFIRM=Y") : "";
    }

    /**
     * send the LSTOP command
     * @param userName local login user name.
     */
    private void sendLSTOPCmd(String userName) {
        // The report is created before sending, so even a failed send leaves a non-null report and
        // stops getLSTOPResult and getUserType from sending again.
        report = new MMLReport();
        String LSTOP = null;
        // Example with user admin and confirmation on: LST OP:OP="admin",CONFIRM=Y;
        LSTOP = "LST OP:OP=" + '"' + userName + '"' + strCmdParmConfirmComma + ';';

        // The same report object is handed to SendCmd, and sendMML writes the result into it.
        SendCmd sendCmd = new SendCmd(LSTOP, report);
        sendCmd.startCall();
    }

    /**
     * parse message body to get the user type of current login user.
     * 
     * @param userName local login user name.
     * 
     * @return the user type ,eg: LI, normal
     */
    public String getUserType(String userName) {
        LmtResourceBundle strRes = LmtResourceBundle.getLmtResBundle("security" + File.separator
                + "StrResource");

        String strUserType = null;
        if (null == report) {
            sendLSTOPCmd(userName);
        }

        // Only the first report element is examined.
        if (null != report && null != report.Elements && 0 != report.Elements.length
                && null != report.Elements[0]
                && 0 != report.Elements[0].Properties.length) {
            ReportElement reportElement = report.Elements[0];
            PairProperty[] pairProperty = reportElement.Properties;
            for (int i = 0, iPairPropertySize = pairProperty.length; i < iPairPropertySize; i++) {
                // The property name and the LI value come from the security resource bundle, not
                // from constants.
                if (pairProperty[i].Name.equals(strRes.getString("UserType"))) {
                    // Only the first value of the matching property is compared, ignoring case.
                    strUserType = pairProperty[i].Values[0];
                    if (strUserType.equalsIgnoreCase(strRes.getString("LIUser"))) {
                        return USER_TYPE_LI;
                    }
                }
            }
        }
        // Any other outcome returns NORMAL, including an empty report, a failed command or a
        // non-LI type.
        return USER_TYPE_NORMAL;
    }

    /**
     * send commands.
     */
    private class SendCmd extends SyncCommand {
        /**
         * return report for the command.
         */
        private MMLReport report = null;

        /**
         * command string.
         */
        private String cmd = null;

        /**
         * success code.
         */
        private static final int CODE_SUCCESS = 0;

        /**
         * constructor, init commands and report
         * @param cmd command in use.
         * @param report return report for the command.
         */
        public SendCmd(String cmd, MMLReport report) {
            this.cmd = cmd;
            this.report = report;
        }

        /**
         * send commands
         * @return commands execution result.
         */
        public Object call() {
            LmtNEInfo neInfo = null;
            LmtMsgHeader msgHeader = null;
            boolean result = true;
            neInfo = ImapLoginMgr.getInstance().getDefaultNeInfo();
            // A null NE info is only traced. The header lookup then decides whether the call goes
            // on.
            if (null == neInfo) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "UserTypeMgr", "SendCmd call", "Net Information is null.");
            }

            msgHeader = CommunicateUtil.getMsgHeader(neInfo);
            if (null == msgHeader) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "UserTypeMgr", "SendCmd call", "Message header is null.");
                return Boolean.FALSE;
            }
            // Sets the command id on the header before sending.
            msgHeader.CommandID = 8;

            int retCode = ImapCommMgr.getInstance().sendMML(msgHeader, this.cmd, this.report);
            // A transport error is checked first. The report's own result code is used only if the
            // send succeeded.
            if (CODE_SUCCESS != retCode) {
                result = false;
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "UserTypeMgr", "SendCmd call", "retCode=" + retCode);
            }
            else if (CODE_SUCCESS != this.report.ResultCode) {
                result = false;
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "UserTypeMgr", "SendCmd call", "report.ResultCode="
                        + this.report.ResultCode);
            }
            // FALSE covers a missing header, a send error and a nonzero result code.
            return (result) ? Boolean.TRUE : Boolean.FALSE;
        }
    }

    /**
     * get cmd parameters confirm of confirm.
     * 
     * @return string of confirm.
     */
    public String getCmdParmConfirm() {
        return strCmdParmConfirm;
    }

    /**
     * get cmd parameters confirm of confirm.
     * 
     * @return string of confirm comma.
     */
    public String getCmdParmConfirmComma() {
        return strCmdParmConfirmComma;
    }
}
