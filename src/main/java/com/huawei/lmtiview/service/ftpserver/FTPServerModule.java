/*
 * Starts a native FTP server for an online network element, hands out its credentials, and offers
 * a helper to set the client clock from the node's clock. When the framework asks for a tree node,
 * getTreeNode loads the shared static resource bundle and calls startupFTP. startupFTP checks that
 * the server executable exists, loads the native library through the shared static ftpLauncher,
 * sends the start command and sets bLoadDll. getFTPUserPass returns null until that load has
 * succeeded. getNodeBTime queries the node's time, and setLoaclTime compares it with the client
 * clock and, after the user confirms in SynTimeDlg, sets the system time through the native
 * library.
 */
package com.huawei.lmtiview.service.ftpserver;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLCommand;
import com.huawei.imapm.stub.MMLCommandHolder;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import javax.swing.JDialog;
import javax.swing.JPanel;

import org.omg.CORBA.ORB;

public class FTPServerModule extends BaseModule implements LmtModule,
    LmtMsgHandler
{

    /**
     * Network element last passed to getTreeNode or startupFTP; getPath and sendAlarmBindCmd read
     * it, so one of those calls must come first.
     */
    private LmtNEInfo neinfo;

    /**
     * Set in reinitialize and cleared by the constructors and stop; the shown methods call
     * ImapCommMgr.getInstance() directly instead of reading it.
     */
    private ImapCommMgr mainInterface;

    /**
     * Static, and set only by the four-argument constructor.
     */
    public static ModuleManager modMgr = null;

    private final String MODULENAME = "FTPServerModule";

    /**
     * One launcher shared by every instance of this module; the native callbacks store the start
     * state and credentials in it, so all instances see the same values.
     */
    public static FTPLauncher ftpLauncher = new FTPLauncher();

    /**
     * Command code passed to ftpLauncher.load to start the server; DEF_GETUSERPASS below asks for
     * the credentials instead.
     */
    private static final int DEF_STARTFTP = 0x01;

    private static final int DEF_GETUSERPASS = 0x02;

    /**
     * Set to true only after loadDll succeeds and the start command returns, and no shown code
     * resets it; it gates getFTPUserPass.
     */
    private static boolean bLoadDll = false;

    /**
     * Assigned in getTreeNode; the error dialogs here and every caption in SynTimeDlg read it, so
     * it must be loaded before those paths run.
     */
    public static LmtResourceBundle RESOURCE_ROUNDLE;

    public FTPServerModule(ModuleManager moduleMgr, ORB orbRef,
        String terminalIdValue, String instanceIdValue)
        throws ModuleManagementException
    {
        // Besides the base setup, this constructor publishes the manager into the static modMgr;
        // the one-argument constructor does not.
        super(moduleMgr, orbRef, terminalIdValue, instanceIdValue);
        mainInterface = null;
        modMgr = moduleMgr;

    }

    public FTPServerModule(ModuleManager moduleMgr)
        throws ModuleManagementException
    {
        super(moduleMgr);
        mainInterface = null;
    }

    public void stop()
    {
        // Only the communication manager reference is dropped; bLoadDll and the launcher state are
        // kept.
        mainInterface = null;
    }

    public LmtNaviTreeNode getTreeNode(LmtNEInfo lmtNEInfo)
    {
        // Always returns null. For an offline element nothing happens, and any exception on the
        // online path is traced and swallowed.
        try
        {
            if (CommunicateUtil.isOnline(lmtNEInfo))
            {
                // Must come before getPath below, which reads neinfo to find the platform path the
                // bundle is loaded from.
                neinfo = lmtNEInfo;
                String ftpROES = "/ftpserver/FtpRes";

                RESOURCE_ROUNDLE = LmtResourceBundle.getLmtAdaptorResBundle(
                    getPath(), ftpROES);

                // The start result is not used here; a failure has already been reported to the
                // user inside startupFTP.
                startupFTP(lmtNEInfo);
            }

        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }

        return null;
    }

    public void getNodeBTime(LmtNEInfo lmtNEInfo)
    {
        MMLReport reportMsg = new MMLReport();
        // Every failure below leads to the same error dialog: a null header, an exception while
        // sending, a non-zero return, or result code 14261.
        LmtMsgHeader header = CommunicateUtil.getMsgHeader(lmtNEInfo);

        // Starting at -1 makes a null header count as a failure at the check below.
        int nRet = -1;
        if (header != null)
        {
            header.CommandID = 8;
            try
            {
                nRet = CommunicateUtil.sendMML(header, "DSP TM:;", reportMsg);

                // This result code turns a zero return into a failure.
                if (14261 == reportMsg.ResultCode)
                {
                    nRet = -1;
                }
            }
            catch (Exception e1)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                    "FTPServerModule", "getNodeBTime()",
                    "sendMML Failed!");

                nRet = -1;
            }
        }

        if (nRet != 0)
        {
            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                RESOURCE_ROUNDLE.getString("ErrCmdTimeFailed"),
                RESOURCE_ROUNDLE.getString("SynTimeDlgTitle"),
                0);
            return;
        }

        try
        {
            // The time text is taken from the first value of the first property of the first
            // element; a missing element throws, and the catch shows the same error dialog.
            String result = reportMsg.Elements[0].Properties[0].Values[0]
                .toString();
            setLoaclTime(result);
        }
        catch (Exception e)
        {
            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                RESOURCE_ROUNDLE.getString("ErrCmdTimeFailed"),
                RESOURCE_ROUNDLE.getString("SynTimeDlgTitle"),
                0);
            return;
        }
    }

    /**
     * 从Msg中获取网元时间，并设置LMT客户端时间
     */
    public void setLoaclTime(String result)
    {
        // The reply is expected in the form yyyy-MM-dd HH:mm:ss and is parsed as wall time in the
        // client's default time zone.
        result = result.trim();

        // Starts as the current time, so a failed parse leaves date almost equal to systemTime,
        // the interval below is near zero, and the method returns without a dialog.
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TimeZone tz = TimeZone.getTimeZone("GMT-8");
        df.setTimeZone(TimeZone.getDefault());
        try
        {
            date = df.parse(result);
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                "FTPServerModule", "setLoaclTime()",
                e.getMessage());
        }
        Date nodeBtime = date;
        Date systemTime = new Date();

        // Absolute difference in milliseconds, so a node clock ahead by some amount is treated the
        // same as one behind by that amount.
        long interval = Math.abs(nodeBtime.getTime()
            - systemTime.getTime());

        // 如果两个时间相差在5分钟以内则不同步
        if (interval <= 300000L)
        {
            return;
        }

        // 为设置LMT客户端时间从中国标准时间，运至格林威治时间，之前先将小时减去8
        int hour = nodeBtime.getHours();

        // For example, hour 10 becomes 2 and hour 3 becomes 19. Year, month and day follow the
        // shifted hour; minutes and seconds are passed as parsed.
        if (hour >= 8)
        {
            hour = hour - 8;
        }
        else
        {
            hour = hour + 24 - 8;
        }

        String strLocalTime = null;
        String strNodeBTime = result;
        // Month, day, minutes and seconds pass through formatNumber and get two digits, but the
        // hour does not: 9 hours, 5 minutes and 7 seconds shows as 9:05:07.
        strLocalTime = (new Integer(systemTime.getYear() + 1900)).toString()
            + "-"
            + formatNumber((new Integer(systemTime.getMonth() + 1)).toString())
            + "-"
            + formatNumber((new Integer(systemTime.getDate())).toString())
            + " "
            + (new Integer(systemTime.getHours())).toString()
            + ":"
            + formatNumber((new Integer(systemTime.getMinutes())).toString())
            + ":"
            + formatNumber((new Integer(systemTime.getSeconds()))
                .toString());

        // The dialog is modal and shows itself from its constructor, so this line blocks until a
        // button is pressed, and bModifyTime holds the choice afterwards.
        SynTimeDlg dlg = new SynTimeDlg(FrameworkUtilities.getMainFrame(),
            strLocalTime, strNodeBTime);
        if (dlg.bModifyTime)
        {
            Date shiftedTime = new Date(nodeBtime.getTime() - 8 * 3600000L);
            ftpLauncher.setSystemTime(shiftedTime.getYear() + 1900, shiftedTime
                .getMonth() + 1, shiftedTime.getDate(), hour, nodeBtime
                .getMinutes(), nodeBtime.getSeconds());
            // setSystemTime returns nothing, so this message follows any return from the native
            // call.
            OptionPane
                .showMessageDialog(FrameworkUtilities.getMainFrame(),
                    RESOURCE_ROUNDLE.getString("SetSysTimeOK"),
                    RESOURCE_ROUNDLE.getString("SynTimeDlgTitle"),
                    0);
        }
    }

    public boolean startupFTP(LmtNEInfo lmtNEInfo)
    {
        // Overwrites the neinfo set by getTreeNode, so later getPath and sendAlarmBindCmd calls
        // use this element.
        neinfo = lmtNEInfo;
        // 得到平台路径
        String path = VersionPathManager.getInstance().getLmtVersionPath(
            neinfo);
        // Backslashes become forward slashes, then doubled slashes are collapsed. loadDll appends
        // lib/ directly to this path, so it has to end with a separator.
        path = path.replace('\\', '/').replaceAll("//", "/");

        // 得到产品路径
        String filePath = VersionPathManager.getInstance().getLmtProductPath(
            neinfo.neType);

        String split = ":::";
        // Example: C:\LMT\ClientAdaptor\x is lowercased to c:\lmt\clientadaptor\x and becomes
        // c:\lmt\serveradaptor:::\x, then c:/lmt/serveradaptor:::/x after the slash step. The
        // split keeps c:/lmt/serveradaptor, and the executable path becomes
        // c:/lmt/serveradaptor/lib/SFTPServer.exe. With no clientadaptor in the path, the whole
        // lowercased path is kept.
        filePath = filePath.toLowerCase().replaceAll("clientadaptor",
            "serveradaptor" + split);
        filePath = filePath.replace('\\', '/').replaceAll("//", "/");

        String[] pArray = filePath.split(split);

        filePath = pArray[0];

        // 添加/lib/SFTPServer.exe
        filePath = filePath + "/lib/SFTPServer.exe";

        // 检测SFTPServer.exe文件是否存在
        File file = new File(filePath);
        // When the executable is missing, the native library is never loaded and bLoadDll stays as
        // it was.
        if (!file.exists())
        {
            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                RESOURCE_ROUNDLE.getString("101_FTP_Start_Failed"),
                RESOURCE_ROUNDLE.getString("100_Window_Title"),
                0);
            DebugTracer.trace(DebugTracer.EXCEPTION,
                "FTPServerModule", "startupFTP()",
                "SFTPServer.exe is not found!");
            return false;
        }

        if (ftpLauncher.loadDll(path))
        {
            // The native side reports the start through the checkStartUp callback, and getFTPState
            // returns the stored value, which is false until a callback sets it. bLoadDll is set
            // even if the start failed, so credentials can still be asked for.
            ftpLauncher.load(DEF_STARTFTP);
            bLoadDll = true;
            return ftpLauncher.getFTPState();
        }

        // Reached only when loadDll failed.
        OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
            RESOURCE_ROUNDLE.getString("101_FTP_Start_Failed"),
            RESOURCE_ROUNDLE.getString("100_Window_Title"),
            0);
        return false;
    }

    /**
     * Returns null until startupFTP has loaded the library. Otherwise the native side is asked for
     * the credentials, delivers them through the invokeGetUserPass callback, and they are copied
     * out of fresh buffers. If no callback runs, the result holds the launcher's earlier values,
     * which start as empty strings.
     */
    public static UserInfo getFTPUserPass()
    {
        UserInfo userInfo = new UserInfo();
        String strUserName = new String();
        String strPassword = new String();
        if (bLoadDll)
        {
            ftpLauncher.load(DEF_GETUSERPASS);

            StringBuffer strBufferUser = new StringBuffer();
            StringBuffer strBufferPass = new StringBuffer();

            ftpLauncher.getUserPass(strBufferUser, strBufferPass);

            strUserName = strBufferUser.toString();
            strPassword = strBufferPass.toString();

            userInfo.strUserName = strUserName;
            userInfo.strPassword = strPassword;
        }
        else
        {
            return null;
        }

        return userInfo;
    }

    /**
     * Depends on neinfo, so it is only meaningful after getTreeNode or startupFTP has set it.
     */
    public String getPath()
    {
        String platformPath = VersionPathManager.getInstance()
            .getLmtVersionPath(neinfo);
        return platformPath;
    }

    /**
     * 格式化数字，若整数为小于10的数，则前面加0
     * 
     * @param strNum
     *            表示格式化的数字
     * @return 返回格式化后的结果
     */
    public String formatNumber(String strNum)
    {
        // Pads values below 10 to two digits, so 7 gives 07 and 12 stays 12; text that is not an
        // integer throws NumberFormatException.
        int iNum = Integer.parseInt(strNum);
        if (iNum < 10)
        {
            return "0" + (new Integer(iNum)).toString();
        }
        return (new Integer(iNum)).toString();
    }

    public void sendAlarmBindCmd()
    {
        // 只有网元类型为99时才绑定告警端口号
        if (99 == neinfo.neType)
        {
            String strBindCmd = "BIND:ALM=%s;";

            // 从文件中读取告警端口号，只读取第一行；为空则不绑定
            String strAlarmPort = "";
            BufferedReader in = null;
            try
            {
                in = new BufferedReader(new FileReader(
                    "c:/lmtiviewalarmportnumber.ini"));
                // A missing file throws, and an empty file makes readLine return null, so the trim
                // throws; in both cases the catch returns without binding.
                strAlarmPort = in.readLine();
                strAlarmPort = strAlarmPort.trim();
            }
            catch (Exception e)
            {
                DebugTracer.trace(e);
                return;
            }
            finally
            {
                if (in != null)
                {
                    try
                    {
                        in.close();
                    }
                    catch (Exception e)
                    {
                        DebugTracer.trace(e);
                    }
                }
            }

            // A first line that is blank after trimming also means no binding.
            if (strAlarmPort.equalsIgnoreCase(""))
            {
                return;
            }
            strBindCmd = Format(strBindCmd,
                strAlarmPort);

            LmtMsgHeader header = CommunicateUtil.getMsgHeader(neinfo);
            if (header != null)
            {
                // Registering the handler against this header lets the reply reach this object's
                // handleMessage, which returns 0 without reading the body.
                header.CommandID = 65539;

                // register this handler before sending the command
                ImapCommMgr.getInstance().registerMsgHandler(header, this);

                MMLCommand bindAlarmCmd = new MMLCommand(strBindCmd);

                MMLCommandHolder reqHolder = new MMLCommandHolder(bindAlarmCmd);
                try
                {
                    // A send failure is only traced; nothing is returned to the caller.
                    ImapCommMgr.getInstance().sendCMD(header, reqHolder, null);
                }
                catch (Exception e2)
                {
                    DebugTracer.trace(e2);
                }
            }
        }
    }

    /**
     * Replaces only the first %s, so BIND:ALM=%s; with 5000 gives BIND:ALM=5000;.
     */
    public static String Format(String src, String param1)
    {
        return src.replaceFirst("%s", param1);
    }

    public String getModuleName()
    {
        return MODULENAME;
    }

    public void initialize()
    {
        // Both entry points share one path, so a later reinitialize refreshes the manager and
        // registers the module again under the same name.
        reinitialize();
    }

    public void reinitialize()
    {
        try
        {
            mainInterface = ImapCommMgr.getInstance();
        }
        catch (Exception e1)
        {
            DebugTracer.trace(e1);
        }
        // Registration runs even if getInstance threw above, leaving mainInterface null.
        LmtFrameworkUtilities.addModule(getModuleName(), this);
    }

    /**
     * This module adds no panels or dialogs; these framework callbacks return null or do nothing.
     */
    @Override
    public JPanel getTreePanel(LmtNEInfo neId)
    {
        return null;
    }

    @Override
    public JPanel getModulePanel(LmtNEInfo lNeInfo, String panelName,
        Object extraInfo)
    {
        return null;
    }

    @Override
    public JDialog getModuleDialog(LmtNEInfo neId, String dialogName,
        Object extraInfo)
    {
        return null;
    }

    @Override
    public void activateModuleWindow(LmtNEInfo neId, String windowName,
        Object extraInfo)
    {

    }

    @Override
    public void processCommonEvent(int eventType, Object eventData)
    {
        switch (eventType)
        {
            case 12:
            {
                if (null != eventData)
                {
                    ArrayList mmlReportList = (ArrayList) eventData;
                    for (int i = 0; i < mmlReportList.size(); i++)
                    {
                        String strTemp = mmlReportList.get(i).toString();
                        if (strTemp.startsWith("6001"))
                        {
                            break;
                        }
                    }
                }

                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean isSinglePanelInstance(String panelName)
    {
        return false;
    }

    @Override
    public HashMap getNodeIDAndNeID()
    {
        return null;
    }

    @Override
    public int handleMessage(LmtMsgHeader msgHeader, byte[] msgBody)
    {
        return 0;
    }
}
