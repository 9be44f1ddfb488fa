/*
 * Decides a user's operator class by asking UserTypeMgr for the user's LST OP report and comparing
 * the value of the property named by the "ReportUserLev" resource string with the resource string
 * for a level key such as "OpClass0". Each public check goes through checkUserLevel; isGuest first
 * accepts the name "guest" without a lookup. For administrators, isAdmin also reads the
 * WsMenuIsVisible flag from SafetyConfig.xml under the default NE's version path. When that flag
 * is true and the user is not of type "LI", it sends LST CMDS through the SendCmd inner class and
 * keeps admin status only if the reply text contains the "ReportIsAuthorized" string. The report
 * resource utility fetched in the constructor is shared by every one of these lookups.
 */
package com.huawei.ilmt.service.security;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.service.security.UserLevelChecker;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.main.FrameworkManager;
import com.huawei.ilmt.framework.main.UserTypeMgr;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.security.util.ReportResourceUtil;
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
 * This class implements the UserLevelChecker interface.
 * isAdmin,isOperater,isUser and isGuest return the corresponding judgment.
 *
 */
public class DefaultUserLevelChecker implements UserLevelChecker
{
    /**
     * Command text built once per instance: "LST CMDS:" followed by SafetyModule.strCmdParmConfirm
     * and a closing semicolon; isAdmin sends it to ask whether the administrator is authorized for
     * the WS menu.
     */
    private final String LST_CMDS;

    /**
     * Supplies the report strings that property names, level values and reply text are compared
     * against; assigned once in the constructor.
     */
    private ReportResourceUtil rptResUtil = null;
    
    /**
     * The default constructor implementation.
     */
    public DefaultUserLevelChecker()
    {
        debug("DefaultUserLevelChecker constructor", "use DefaultUserLevelChecker to check the use level");
        // The final field is assigned here because its value depends on SafetyModule's static
        // command-parameter text.
        LST_CMDS = new StringBuffer().append("LST CMDS:").append(SafetyModule.strCmdParmConfirm).append(';')
                .toString();
        rptResUtil = ReportResourceUtil.getInstance();
        // A missing resource utility is only logged; construction still completes.
        if(null == rptResUtil)
        {
            debug("DefaultUserLevelChecker", "Resource file is null.");
        }
    }

    /**
     * @see com.huawei.ilmt.extern.service.security.UserLevelChecker#isAdmin(String)
     * @param userName
     *            String
     * @return boolean
     */
    public boolean isAdmin(String userName)
    {
        // The extra WS authority check below runs only when the LST OP level already matched
        // OpClass0; a false result is returned unchanged.
        boolean retVal = checkUserLevel(userName, "OpClass0");
        
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultUserLevelChecker", "isAdmin", new StringBuffer().append(userName)
                .append(':').append(retVal).toString());
        //if the current user is LI user, need not check WS authority.
        if(retVal)
        {
            UserTypeMgr mgr = FrameworkManager.getInstance().getUserTypeMgr();
            // Falls back to a fresh manager when the framework has none registered, as
            // checkUserLevel also does.
            if(null == mgr)
            {
                mgr = new UserTypeMgr();
            }
            String userType = mgr.getUserType(userName);
            // Users of type "LI" return true here, skipping both the configuration read and the
            // LST CMDS command.
            if(userType.equals("LI"))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultUserLevelChecker", "isAdmin", new StringBuffer()
                            .append(userName).append("is LI user, need not check WS authority.").toString());
                return retVal;
            }
            String strTemp = getXMLNodeValue("SecurityMgr", "GlobalPara", "WsMenuIsVisible");
            // Boolean.valueOf gives false for null or any text other than "true" in any case, so a
            // missing configuration value keeps the admin result true without sending a command.
            boolean blWsMenuVisible = Boolean.valueOf(strTemp).booleanValue();
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultUserLevelChecker", "isAdmin", new StringBuffer()
                    .append("wsMenuVisible:").append(blWsMenuVisible).toString());
            if(blWsMenuVisible)
            {
                //since WS menu is visible,check whether the Administer is authorized for WS menu
                MMLReport report = new MMLReport();
                SendCmd sendCmd = new SendCmd(LST_CMDS, report);
                sendCmd.startCall();
                Object success = sendCmd.getResult();
                // If the command itself fails, retVal stays true; only a successful reply that
                // lacks the authorized string turns it to false.
                if (((Boolean) success).booleanValue())
                {
                    // The reply description is lowercased before searching, and a match at any
                    // position, index 0 or later, counts as authorized.
                    if (0 <= report.ResultDesc.toLowerCase().indexOf(rptResUtil.getReportString("ReportIsAuthorized")))
                    {
                        retVal = true;
                    }
                    else
                    {
                        retVal = false;
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultUserLevelChecker", "isAdmin",
                                "LST CMDS return is not authorized");
                    }
                }
            }
        }
        
        return retVal;
    }

    /**
     * @see com.huawei.ilmt.extern.service.security.UserLevelChecker#isOperater(String)
     * @param userName
     *            String
     * @return boolean
     */
    public boolean isOperater(String userName)
    {
        // The level checks differ only in the resource key handed to checkUserLevel; this one uses
        // OpClass3.
        boolean blOperater = checkUserLevel(userName, "OpClass3");
        debug("isOperater", new StringBuffer().append(userName).append(':').append(blOperater).toString());
        return blOperater;
    }

    /**
     * @see com.huawei.ilmt.extern.service.security.UserLevelChecker#isUser(String)
     * @param userName
     *            String
     * @return boolean
     */
    public boolean isUser(String userName)
    {
        boolean blUser = checkUserLevel(userName, "OpClass2");
        debug("isUser", new StringBuffer().append(userName).append(':').append(blUser).toString());
        return blUser;
    }

    /**
     * @see com.huawei.ilmt.extern.service.security.UserLevelChecker#isGuest(String)
     * @param strUserName
     *            String
     * @return boolean
     */
    public boolean isGuest(String strUserName)
    {
        // Matches "guest" in any letter case and returns true without querying the LST OP report.
        if ("guest".equalsIgnoreCase(strUserName)) // "guest" is default user
                                                        // level.
        {
            return true;
        }

        boolean blGuest = checkUserLevel(strUserName, "OpClass1");
        debug("isGuest", new StringBuffer().append(strUserName).append(':').append(blGuest).toString());
        return blGuest;
    }

    /**
     * @see com.huawei.ilmt.extern.service.security.UserLevelChecker#isCustom(String)
     * @param userName
     *            String
     * @return boolean
     */
    public boolean isCustom(String userName)
    {
        boolean blCustom = checkUserLevel(userName, "OpClass4");
        debug("isCustom", new StringBuffer().append(userName).append(':').append(blCustom).toString());
        return blCustom;
    }

    /**
     * Check the user name with the user level from the LST OP command result
     * corresponding to the user name.
     * 
     * @param userName
     *            the user name to be checked.
     * @param userLevel
     *            the resource key of the user level,such as "OpClass0".
     * @return true if the LST OP result has the user level.
     */
    private boolean checkUserLevel(String userName, String userLevel)
    {
        // Null or empty names are rejected before any report lookup is made.
        if (null == userName || "".equals(userName))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultUserLevelChecker", "checkUserLevel", "userName is null,return false.");
            return false;
        }

        boolean blRetVal = false;

        UserTypeMgr mgr = FrameworkManager.getInstance().getUserTypeMgr();
        if (null == mgr)
        {
            mgr = new UserTypeMgr();
        }
        // Only the first element of the returned report is examined below.
        MMLReport report = mgr.getLSTOPResult(userName);

        // Each step of the report structure is checked first, so a missing or empty result falls
        // through to false.
        if ((null != report) && (null != report.Elements) && (0 != report.Elements.length)
                && (null != report.Elements[0]) && (0 != report.Elements[0].Properties.length))
        {
            ReportElement reportElement = report.Elements[0];
            PairProperty[] pairProperty = reportElement.Properties;
            int iPairPropertySize = pairProperty.length;
            String level = null;
            // The loop does not stop at a match: every property whose name equals the
            // ReportUserLev string is compared, using only its first value, and any single match
            // sets true.
            for (int i = 0; i < iPairPropertySize; i++)
            {
                if (pairProperty[i].Name.equals(rptResUtil.getReportString("ReportUserLev")))
                {
                    level = pairProperty[i].Values[0];
                    if(level.equalsIgnoreCase(rptResUtil.getReportString(userLevel)))
                    {
                        blRetVal = true;
                    }
                }
            }

            // On no match, every property is traced as a line "Name=$n$\tValue=$v$", showing which
            // level the user really had.
            if (false == blRetVal)
            {
                StringBuffer strbufUseLeve = new StringBuffer();
                for (int i = 0; i < iPairPropertySize; i++)
                {
                    strbufUseLeve = strbufUseLeve.append("Name=$").append(pairProperty[i].Name).append("$\t").append(
                            "Value=$").append(pairProperty[i].Values[0]).append('$').append(
                            System.getProperty("line.separator"));
                }
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultUserLevelChecker", "checkUserLevel", 
                        ((null != strbufUseLeve) && (!"".equals(strbufUseLeve.toString()))) ? strbufUseLeve.toString()
                                                      : "pairProperty is null");
            }
        }

        return blRetVal;
    }
	
    /**
     * Joins the version path with style, defaultstyle, conf, security and SafetyConfig.xml using
     * the platform separator, loads that file through CommStyleManager and returns the value under
     * the three keys, or null when it is absent.
     */
    private String getXMLNodeValue(String key1, String key2, String key3)
    {
        String value = null;
        String adaptorPath = VersionPathManager.getInstance().getLmtVersionPath(
                ImapLoginMgr.getInstance().getDefaultNeInfo());
        if (null == adaptorPath)
        {
            debug("getXMLNodeValue", "Default net information is null.");
        }

        try
        {
			CommStyleInfo info = CommStyleManager
					.getInstance()
					.getCommonStyleFileByPath(
							new StringBuffer().append(adaptorPath).append("style").append(File.separator).append(
									"defaultstyle").append(File.separator).append("conf").append(File.separator).append(
									"security").append(File.separator).append("SafetyConfig.xml").toString(), false);
            value = info.getParasItemValue(key1, key2, key3);

            if (null == value)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultUserLevelChecker", "getXMLNodeValue", " Get value is null.");
            }
        }
        catch (Exception ex)
        {
            // Any exception raised while loading or reading the file ends in a null return.
            DebugTracer.trace(DebugTracer.EXCEPTION, "DefaultUserLevelChecker", "getXMLNodeValue", ex.toString());
        }

        return value;
    }

    /**
     * Sends one MML command to the default NE and reports success as a Boolean; the reply is
     * written into the MMLReport given to the constructor, which the caller reads afterwards.
     */
    private class SendCmd extends SyncCommand
    {
        private MMLReport report = null;

        private String cmd = null;

        private static final int CODE_SUCCESS = 0;

        /**
         * Creates the command.
         * 
         * @param cmd
         * @param report
         */
        public SendCmd(String cmd, MMLReport report)
        {
            this.cmd = cmd;
            this.report = report;
        }

        /**
         * Send the command to get a report.
         * And return whether the command succeeded.
         */
        public Object call()
        {
            LmtNEInfo neInfo = null;
            LmtMsgHeader msgHeader = null;
            boolean result = true;

            // Build send report header
            neInfo = ImapLoginMgr.getInstance().getDefaultNeInfo();

            // A null NE is only logged; getMsgHeader is still called with it, and a null header
            // ends the call with FALSE.
            if (null == neInfo)
            {
                debug("SendCmd.call", "Net Information is null.");
            }
            msgHeader = CommunicateUtil.getMsgHeader(neInfo);

            if (null == msgHeader)
            {
                debug("SendCmd.call", "Message header is null.");
                return Boolean.FALSE;
            }
            msgHeader.CommandID = 8;
            // Begin to send command
            int retCode = FrameworkUtil.sendMML(msgHeader, cmd, report, neInfo);
            // Success needs both the send return code and the report's ResultCode to equal 0;
            // either being nonzero yields FALSE and is traced.
            if (CODE_SUCCESS != retCode)
            {
                result = false;
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultUserLevelChecker", "SendCmd call", new StringBuffer()
                                    .append("retCode=").append(retCode).toString());
            }
            else
            {
                if (CODE_SUCCESS != report.ResultCode)
                {
                    result = false;
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultUserLevelChecker", "SendCmd call",
                            new StringBuffer().append("report.ResultCode=").append(report.ResultCode).toString());
                }
            }

            return (result ? Boolean.TRUE : Boolean.FALSE);
        }
    }

    /**
     * Writes at DETAIL_TRACE level, while the level results in isAdmin and checkUserLevel are
     * traced directly at DEBUG_TRACE.
     */
    private static void debug(String methodName, String msg)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "DefaultUserLevelChecker", methodName, msg);
    }
}
