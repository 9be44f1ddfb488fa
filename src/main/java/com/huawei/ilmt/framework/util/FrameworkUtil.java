/*
 * Static helpers for the framework that build timestamped .txt result-file names, send commands
 * and MML text to a network element, mask or encrypt password values in MML text, read reserved
 * disk space and history-saving settings from configuration, compare client and server versions,
 * and register or remove per-element history files. MML sending runs the command through a
 * pre-send helper, sends it again while the element reports more packets, and merges those packets
 * into the caller's report when they pass validation. Static state is limited to a lazily created
 * OS object, a lazily compiled password Pattern, and a per-element hide-password cache that
 * clear() empties.
 */
package com.huawei.ilmt.framework.util;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.common.util.commstruct.RetCodeEnum;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.ilmt.extern.framework.AbstractFrameworkUtil;
import com.huawei.ilmt.extern.framework.EncryptHelper;
import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.framework.integration.main.LmtIntegrateFramework;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.main.FrameworkManager;
import com.huawei.ilmt.framework.main.LmtCommPluginManager;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.install.compatible.LMTVersion;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SyncCommand;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import om.extern.common.utilcomponent.HistoryFile;
import om.extern.common.utilcomponent.HistoryFileManager;
import om.extern.common.utilcomponent.IHistoryFile;

import org.omg.CORBA.portable.Streamable;

/**
 * 该类提供了获取命令处理器、获取命令执行结果文件、字符串替换、
 * 同步异步发送消息、发送MML命令给NE，并且可以合并NE端发上来的多条结果。
 *
 * @see ImapCommMgr
 * @see SyncCommand
 */
public class FrameworkUtil
{
    /**
     * Key looked up in the per-element share map by getMacroLocaleInfo; when it is absent or
     * blank, that method falls back to the default locale.
     */
    public static final String  MACRO_PATH_KEY = "ILMT_MACRO_FILE_PATH";

    /*当前服务器支持的最高兼容版本 版本信息配置文件*/
    public static final String LMT_INSTALLED_COMPATIBLELIST_PATH = "LmtCompatibleVer.xml";

    /*当前服务器版本信息配置文件*/
    public static final String LMT_INSTALLED_VERSION_FILE_PATH = "version.property";

    /*不兼容*/
    public static final int ILMT_UNCOMPATIBLE = Integer.MIN_VALUE;

    /**
     * 提供获命令处理器的功能。
     *
     * @return 返回命令处理器
     */
    public static LmtCommPluginManager getMMLProcessInstance()
    {
        // Delegates to the command plugin manager's own singleton, so every caller shares one
        // processor.
        return LmtCommPluginManager.getInstance();
    }

    /**
     * 获取默认配置的被管网元信息。
     *
     * @return 被管网元
     */
    public static LmtNEInfo getDefaultNeInfo()
    {
        // Builds a new LmtNEInfo on each call, copying only type, version and IP from the current
        // online entry; other LmtNEInfo fields keep their defaults.
        ImapOnlineModel model = ImapLoginMgr.getInstance().getOnlineEntry();
        LmtNEInfo ne  = new LmtNEInfo();
        ne.neType = model.neTypeID;
        ne.neVersion = model.versionID;
        ne.strNeIP = model.neIpAddress;
        return ne;
    }

    /**
     * 提供获取系统默认的路径的功能。
     *
     * @return 返回默认路径
     */
    public static String getDefaultOutputPath()
    {
        // Uses the fixed "ilmtframe" subdirectory and the element from the current login.
        return getDefaultOutputPath("ilmtframe",getDefaultNeInfo());
    }

    /**
     * 提供获取系统默认的文件路径和名字的功能
     *
     * @param pageId log标识pageId
     *
     * @return 返回默认路径和名
     */
    public static String getDefaultOutputFile(String pageId)
    {
        // A null pageId is only traced; the call still goes on and builds a file name.
        if(null == pageId)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,"FrameworkUtil",
                    "getDefaultOutputFile(String pageId)","pageId is null.");
        }
        return getDefaultOutputFile(pageId,"ilmtframe",getDefaultNeInfo());
    }


    /**
     * 获取默认的命令结果文件路径。
     *
     * @param strDir 子目录名
     * @param neInfo LmtNEInfo对象
     *
     * @return 返回默认的路径
     */
    public static String getDefaultOutputPath(String strDir,
            LmtNEInfo neInfo)
    {
        // strDir is appended directly after the path VersionPathManager returns, followed by a
        // separator, so the result always ends in a separator and a file name can be appended to
        // it.
        String outPath = VersionPathManager.getInstance().getOutputPath(neInfo);
        StringBuffer commonOutPath = new StringBuffer(outPath);
        commonOutPath.append(strDir).append(File.separatorChar);
        return commonOutPath.toString();
    }

    /**
     * 返回文件名称，当用户需要自己设置保存路径时使用
     *
     * @param pageId log标识pageId
     * @param folderPath 保存绝对路径
     *
     * @return 返回指定路径和名
     */
    public static String getUserOutputFile(String pageId, String folderPath) 
    {
        // The name is folderPath + pageId + "_" + time + ".txt", with nothing inserted between
        // folderPath and pageId, so folderPath needs its own trailing separator; for example
        // "/out/" and "log" give "/out/log_yyyy-MM-dd-HH-mm-ss.txt".
        final long offset = FILE_NAME_OFFSET;
        CommonUtil.adjustTimeZone();//转换时区
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date currentDate = new Date();

        String strDate = format.format(currentDate);

        StringBuffer sb = new StringBuffer(folderPath);
        sb.append(pageId).append('_').append(strDate).append(TXT_EXTEND_NAME);
        String strFileName = sb.toString();

        // The parent directories are created here so the returned path can be written at once, but
        // the file itself is not created.
        File file = new File(strFileName);
        File parentFile = file.getParentFile();
        if (!parentFile.exists())
        {
            parentFile.mkdirs();
        }

        // Each collision moves the timestamp back by FILE_NAME_OFFSET (one second) and rebuilds
        // the whole name, so if the names for 10:00:05 and 10:00:04 both exist, the result is the
        // one for 10:00:03.
        while (file.exists())
        {
            //文件已存在时时间回退一秒重新生成文件名
            currentDate.setTime(currentDate.getTime() - offset);
            strDate = format.format(currentDate);
            sb.setLength(0);
            sb.append(folderPath);
            sb.append(pageId).append('_').append(strDate).append(TXT_EXTEND_NAME);
            strFileName = sb.toString();
            file = new File(strFileName);
        }

        return strFileName;
    }

    /**
     * 获取命令执行文件路径。
     *
     * @param pageId log标识pageId
     * @param strDir 子目录名
     * @param neInfo LmtNEInfo对象
     *
     * @return 返回得到的路径
     */
    public static String getDefaultOutputFile(String pageId, String strDir,
            LmtNEInfo neInfo)
    {
        // Same naming and collision rule as getUserOutputFile, but the directory comes from
        // getDefaultOutputPath(strDir, neInfo).
        final long offset = FILE_NAME_OFFSET;
        CommonUtil.adjustTimeZone();//转换时区
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date currentDate = new Date();

        String strDate = format.format(currentDate);

        String strPath = getDefaultOutputPath(strDir,neInfo);
        StringBuffer sb = new StringBuffer(strPath);
        sb.append(pageId).append('_').append(strDate).append(TXT_EXTEND_NAME);
        String strFileName = sb.toString();

        File file = new File(strFileName);
        File parentFile = file.getParentFile();

        if (!parentFile.exists())
        {
            parentFile.mkdirs();
        }

        while (file.exists())
        {
            //文件已存在时时间回退一秒重新生成文件名
            currentDate.setTime(currentDate.getTime() - offset);
            strDate = format.format(currentDate);
            sb.setLength(0);
            sb.append(strPath);
            sb.append(pageId).append('_').append(strDate).append(TXT_EXTEND_NAME);
            strFileName = sb.toString();
            file = new File(strFileName);
        }

        return strFileName;
    }

    /**
     * 获取指定目录下的命令执行文件路径。
     *
     * @param pageId log标识pageId
     * @param strPath 指定目录
     *
     * @return 返回得到的路径
     */
    public static String getAppointedDirOutputFile(String pageId, String strPath)
    {
        // Unlike the other two file-name builders, this one does not call
        // CommonUtil.adjustTimeZone before formatting, so the timestamp uses whatever default time
        // zone is current.
        final long offset = FILE_NAME_OFFSET;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date currentDate = new Date();

        String strDate = format.format(currentDate);

        StringBuffer sb = new StringBuffer(strPath);
        sb.append(pageId).append('_').append(strDate).append(TXT_EXTEND_NAME);
        String strFileName = sb.toString();

        File file = new File(strFileName);
        File parentFile = file.getParentFile();

        if (!parentFile.exists())
        {
            parentFile.mkdirs();
        }

        while (file.exists())
        {
            //文件已存在时时间回退一秒重新生成文件名
            currentDate.setTime(currentDate.getTime() - offset);
            strDate = format.format(currentDate);
            sb.setLength(0);
            sb.append(strPath);
            sb.append(pageId).append('_').append(strDate).append(TXT_EXTEND_NAME);
            strFileName = sb.toString();
            file = new File(strFileName);
        }

        return strFileName;
    }

    /**
     * 替换方法。
     *
     * @param str 将要被替换的字串
     * @param sParam 替换的参数
     *
     * @return 替换后的字符串
     */
    public static String replace(String str,
                                       String sParam)
    {
        // Only the first "%s" is replaced; replace("a %s b %s", "X") gives "a X b %s". A null str
        // comes back as null, and a str without "%s" comes back unchanged.
        if (null != str)
        {
            int i = str.indexOf("%s");

            if (0 <= i)
            {
                // i + 2 skips the two characters of "%s" so the placeholder itself is dropped.
                str = new StringBuffer().append(str.substring(0, i))
                                        .append(sParam)
                                        .append(str.substring(i + 2, str.length()))
                                        .toString();
            }
        }

        return str;
    }

    /**
     * 同步发布命令。
     *
     * @param header LmtMsgHeader对象
     * @param requestHolder 发送到网元的消息内容
     * @param responseHolder 从网元 接收的内容
     *
     * @return 命令执行结果的返回码
     */
    public static int sendSynchronizedCmd(final LmtMsgHeader header,
            final Streamable requestHolder, final Streamable responseHolder)
    {
        // The send runs inside SyncCommand.call(); its boxed return code is read back through
        // getResult() after startCall().
        SyncCommand syncCmd = new SyncCommand()
            {
                public Object call()
                {
                    ImapCommMgr commMgr = ImapCommMgr.getInstance();
                    int iRet = commMgr.sendCMD(header, requestHolder,
                            responseHolder);

                    return new Integer(iRet);
                }
            };

        syncCmd.startCall();

        int iRet = (Integer) syncCmd.getResult();

        return iRet;
    }

    /**
     * 异步发布命令的入口方法，请求数据在新线程中被传递到网元，不返回命令被执行的结果。
     *
     * @param header LmtMsgHeader对象
     * @param requestHolder 发送到网元的消息内容
     * @param responseHolder 从网元 接收的内容
     */
    public static void sendAsynchronizedCmd(final LmtMsgHeader header,
            final Streamable requestHolder, final Streamable responseHolder)
    {
        // A new thread is started for each call, and the return code of sendCMD is thrown away;
        // responseHolder is filled on that thread, so this method gives the caller no signal of
        // when it is ready.
        Thread sendCmdThread = new Thread(new Runnable()
                {
                    public void run()
                    {
                        ImapCommMgr commMgr = ImapCommMgr.getInstance();
                        commMgr.sendCMD(header, requestHolder, responseHolder);
                    }
                });

        sendCmdThread.start();
    }

    /**
     * 同步发布MML命令。
     *
     * @param lmtMsgHeader LmtMsgHeader对象
     * @param cmd 发送到网元的MML消息内容
     * @param mmlReport 从网元发上来的内容
     * @param neInfo 被管网元信息，LmtNEInfo对象
     *
     * @return MML命令执行的结果
     */
    public static int sendMML(LmtMsgHeader lmtMsgHeader,
                              String cmd, MMLReport mmlReport, LmtNEInfo neInfo)
    {
        // The command text is first rewritten by the pre-send MML helper, taken from
        // FrameworkManager in standalone mode and from LmtIntegrateFramework when embedded; the
        // rewritten text is what is sent for every packet.
        if (!ConfUtil.isRunEmbeded())
        {
            cmd = FrameworkManager.getInstance().getPreMMLHelper()
                                    .preSendMML(cmd, neInfo);
        }
        else
        {
            cmd = LmtIntegrateFramework.getInstance().getPreMMLHelper().preSendMML(cmd, neInfo);
        }

        int retCode = 0;
        Vector mmlReportVct = new Vector(VECTOR_DEFAULT_INITIAL_CAPACITY);
        boolean blMoreThenOne = false;
        // The first packet fills the caller's mmlReport; each later packet reuses the same command
        // text with a fresh MMLReport, and all packets are collected in order in mmlReportVct.
        retCode = CommunicateUtil.sendSynchronizedMML(lmtMsgHeader, cmd, mmlReport);
        mmlReportVct.add(mmlReport);

        MMLReport tempReport = mmlReport;
        while(tempReport.HasMore)
        {
            if (!blMoreThenOne)
            {
                //表示命令返回有多条，需要进行合并
                blMoreThenOne = true;
            }

            tempReport = new MMLReport();
            int tempCode = CommunicateUtil.sendSynchronizedMML(lmtMsgHeader,cmd,tempReport);
            mmlReportVct.add(tempReport);
            // While the return code is 0, each later packet's code replaces it. Once it is
            // non-zero it is kept.
            if(0 == retCode)
            {
                //当前返回码为0时取本次的返回码值
                retCode = tempCode;
            }
        }

        // After mergeLmtMMLReport the vector holds either one merged report or, when validation
        // failed, the original packets, whose first entry is mmlReport itself. Only Elements is
        // copied back, so the caller's Report text, ResultCode and ResultDesc stay as the first
        // packet's.
        if (blMoreThenOne)
        {
            //合并处理
            mergeLmtMMLReport(mmlReportVct);

            try
            {
                tempReport = (MMLReport) mmlReportVct.get(0);
                mmlReport.Elements = tempReport.Elements;
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "FrameworkUtil",
                        "senMML", e.toString());
            }
            catch (ClassCastException ex)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "FrameworkUtil",
                    "senMML", ex.toString());
            }

            // HasMore is cleared so the caller sees one complete reply whether or not the merge
            // took place.
            mmlReport.HasMore = false;
        }
        return retCode;
    }

    /**
     * 封装的用于发送MML命令的接口，
     * 在UI线程中调用时通过SyncCommand发送
     */
    public static int sendSynchronizedInnerMML(final LmtMsgHeader lmtMsgHeader,
                                              final String mml,
                                               final MMLReport mmlReport)
    {
        // A null MML string sends nothing and returns 0.
        if (null == mml)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommunicateUtil",
                    "sendSynchronizedMML", "mml == null");

            return 0;
        }

        // On the Swing event dispatch thread the send is wrapped in a SyncCommand. On any other
        // thread ImapCommMgr.sendMML is called directly on the current thread.
        if (SwingUtilities.isEventDispatchThread())
        {
            SyncCommand syncCmd = new SyncCommand()
                {
                    public Object call()
                    {
                        int iRet = ImapCommMgr.getInstance().sendMML(lmtMsgHeader,
                                mml, mmlReport);
                        return new Integer(iRet);
                    }
                };

            syncCmd.startCall();

            return ((Integer) syncCmd.getResult()).intValue();
        }

        return ImapCommMgr.getInstance().sendMML(lmtMsgHeader, mml, mmlReport);
    }

    
    /**
     * 查询一个路径对应的磁盘空间是否够用。
     * @param name 一个字符串对应的路径名。
     * @return boolean 当剩余空间足够时返回true；否则返回false。
     */
    public static boolean isEnoughSpace(String name)
    {
        // The reserve comes from configuration in bytes, 100 MB (104,857,600 bytes) by default.
        long minispace = getReservedDiskSpace();
        return isEnoughSpace(name, minispace);
    }
    
    
    /**
     * 查询一个路径对应的磁盘空间是否够用
     * @param name 一个字符串对应的路径名
     * @param minispace 预留的磁盘空间，单位为byte
     * @return boolean 当剩余空间足够时返回true；否则返回false。
     */
    public static boolean isEnoughSpace(String name, long minispace)
    {
        boolean retu = true;
        // The OS object is created on first use and then kept in the static field for later calls.
        if (null == os)
        {
            os = OS.getOS();
        }        
        try
        {
            long freespace = os.getFreeDiskSpace(name);
            // The check is strict: free space exactly equal to the reserve counts as not enough.
            // If reading free space throws, the exception is traced and retu stays true, so the
            // path is reported as having enough space.
            retu = (freespace > minispace);
        }
        catch(Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "FrameworkUtil",
                    "isEnoughSpace", ex.toString());            
        }
        return retu;
    }
    
    /**
     * 得到预留的磁盘空间。
     * @return long 预留的磁盘空间（单位为byte），默认为100M.
     */
    public static long getReservedDiskSpace()
    {
        long diskSpace = DISKSPACE_LEFT;
        //默认

        boolean isReadFromXml = false;

        // Relative configuration name conf/ilmt/ilmt, read through CommStyleManager; the value
        // sits in area "conf", section "system", item "reserved_disk_space", in megabytes.
        StringBuffer lmtCfgFile = new StringBuffer().append("conf")
                                                    .append(File.separator)
                                                    .append("ilmt")
                                                    .append(File.separator)
                                                    .append("ilmt");
        CommStyleInfo cfgInfo = CommStyleManager.getInstance()
                                                .getCommonStyleFile(lmtCfgFile.toString());

        if (null != cfgInfo)
        {
            AreaDescContainer area = cfgInfo.getAreaDescContainer("conf");

            if (null != area)
            {
                DescContainer descTO = area.getDescContainer("system");

                if (null != descTO)
                {
                    String diskSpaceStr = descTO.getParasItemValue("reserved_disk_space");
                    // Integer.parseInt limits the configured value to the int range; it is widened
                    // to long below.
                    diskSpace = Integer.parseInt(diskSpaceStr);
                    isReadFromXml = true;
                }
            }
        }

        if (!isReadFromXml)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FrameworkUtil",
                    "getReservedDiskSpace()",
                    "get reservedDiskSpace from xml failed,return default:100");
        }
        // Converts megabytes to bytes; both operands are long here, so 100 gives 100 × 1,048,576 =
        // 104,857,600 without int overflow.
        long toByte = BETY_SIZE * BETY_SIZE;
        return diskSpace * toByte;
    }

    /**
     * 该方法将输入的字符串中包括的用户密码进行隐藏显示。
     * @param msg 密码保密处理前的字符串
     * @return 密码保密处理后返回的字符串
     */
    public static String hidePassword(String msg)
    {
        // Null and empty input are returned as they are, without running the pattern.
        if((null == msg) || (("").equals(msg)))
        {
            return msg;
        }

        // The buffer is created only on the first match, so a message with no password parameter
        // costs no copy and is returned unchanged below.
        Matcher matcher = getPattern().matcher(msg);

        StringBuffer sbf = null;
        int iLastEnd = 0;
        int iEnd = 0;
        int iValueIdx = 0;

        while(matcher.find())
        {
            if(null == sbf)
            {
                sbf = new StringBuffer(msg.length());
            }
            iEnd = matcher.end();
            sbf.append(msg.substring(iLastEnd, iEnd));
            // The value runs from the end of the match (just after the opening quote) to the next
            // double quote. It is replaced by "*****", and iLastEnd points at the closing quote so
            // that quote is kept: PWD="abc" becomes PWD="*****", and PWD="" becomes PWD="*****".
            iValueIdx = msg.indexOf('\"', iEnd);
            if(0 <= iValueIdx)
            {
                sbf.append("*****");
                iLastEnd = iValueIdx;
            }
            else
            {
                // With no closing quote the value is left as it is, and copying resumes right
                // after the match.
                iLastEnd = iEnd;
            }
        }

        //没有变化
        if(0 == iLastEnd)
        {
            return msg;
        }

        if(iLastEnd < msg.length())
        {
            sbf.append(msg.substring(iLastEnd));
        }

        return sbf.toString();
    }

    /**
     * 将MML命令中的密码参数值加密。
     * @param mmlCmd 原命令
     * @return 加密后的命令
     */
    public static String encryptPwdOfMML(String mmlCmd)
    {
        if((null == mmlCmd) || (("").equals(mmlCmd)))
        {
            return mmlCmd;
        }

        // Same scan as hidePassword, except that the text between the opening and closing quotes
        // is replaced by the result of EncryptHelper.blowfishEncrypt. The output is always
        // rebuilt, so with no match it is a copy of the input.
        Matcher matcher = getPattern().matcher(mmlCmd);
        StringBuffer strBuffMML = new StringBuffer();
        String strPwd = null;
        int iLastEnd = 0;
        int iEnd = 0;
        int iValueIdx = 0;

        while(matcher.find())
        {
            iEnd = matcher.end();
            strBuffMML.append(mmlCmd.substring(iLastEnd, iEnd));
            iValueIdx = mmlCmd.indexOf('\"', iEnd);

            if(0 <= iValueIdx)
            {
                strPwd = mmlCmd.substring(iEnd, iValueIdx);
                strPwd = EncryptHelper.blowfishEncrypt(strPwd);
                strBuffMML.append(strPwd);
                iLastEnd = iValueIdx;
            }
            else
            {
                iLastEnd = iEnd;
            }
        }

        if(iLastEnd < mmlCmd.length())
        {
            strBuffMML.append(mmlCmd.substring(iLastEnd));
        }

        return strBuffMML.toString();
    }


    /**
     * 获取匹配MML密码参数的正则表达式，首次使用时编译（不区分大小写）。
     * @return Pattern
     */
    private static Pattern getPattern()
    {
        // Compiled on first use. If compilation throws, the exception is traced and the field
        // stays null, so the next call tries again.
        if(null == pattern)
        {
            try
            {
                pattern = Pattern.compile(MML_PWD_REGEX,
                                Pattern.CASE_INSENSITIVE);
            }
            catch(Exception ex)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "FrameworkUtil",
                    "getPattern", ex.toString());
            }
        }
        return pattern;
    }



    /**
     * 合并一个回显多个报文的MML实现
     *
     * @param mmlReportVct 所有报文集合的Vector
     */
    private static void mergeLmtMMLReport(Vector mmlReportVct)
    {
        // Merging requires the first packet to have at least one element; otherwise the vector is
        // left unchanged.
        boolean blCheck = true;
        ReportElement[] elements = null;
        elements = ((MMLReport) mmlReportVct.get(0)).Elements;

        if ((null == elements) || (0 == elements.length))
        {
            return;
        }

        MMLReport tempReport = null;
        int iMmlReportVctSize = mmlReportVct.size();
        //1.先检查每一条报文的合法性，不合法则不合并
        for (int i = 0; i < iMmlReportVctSize; i++)
        {
            tempReport = (MMLReport) mmlReportVct.get(i);
            // 如果不是最后一条且为非连续 包过程中出错
            if (((i != (mmlReportVct.size() - 1)) && (!tempReport.HasMore))
                    || (RetCodeEnum.getRetCodeType(tempReport.ResultCode) != 0))
            {
                blCheck = false;
                break;
            }
            if(tempReport.Elements==null)
            {
                break;
            }
            // A first element whose ReportType equals ONLY_ONE_REPORTELEMENT refuses the merge.
            if(tempReport.Elements[0].ReportType==ONLY_ONE_REPORTELEMENT)
            {
                blCheck = false;
                break;
            }
        }

        //2.再检查每条报文的合法性
        iMmlReportVctSize = mmlReportVct.size();
        for (int i = 0; i < iMmlReportVctSize; i++)
        {
            tempReport = (MMLReport) mmlReportVct.get(i);

            if(tempReport.Elements==null)
            {
                break;
            }

            // Each packet before any packet with null Elements must hold exactly one element,
            // because the merge below reads only Elements[0].
            if (tempReport.Elements.length != 1)
            {
                blCheck = false;
                break;
            }
        }

        //3.如果检查不通过，则直接返回
        if (!blCheck)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FrameworkUtil",
                "mergeLmtMMLReport", " check is false");

            return;
        }
        // 合并后的结果
        MMLReport reportMerged = new MMLReport();
        //  第一条记录
        MMLReport reportFirst = (MMLReport) mmlReportVct.get(0);

        //4. 第一个element
        ReportElement elementOfFirstReport = reportFirst.Elements[0];

        //5. 精确初始化合并后的对象
        reportMerged.CmdString = reportFirst.CmdString;

        //6. 已全部合并,后续不再有分包
        reportMerged.HasMore = false;

        // 填充解析信息码和解析信息描述
        reportMerged.ResultCode = reportFirst.ResultCode;

        reportMerged.ResultDesc = reportFirst.ResultDesc;

        int iRecCount = 0;

        //7. 计算记录数
        iMmlReportVctSize = mmlReportVct.size();
        for (int i = 0; i < iMmlReportVctSize; i++)
        {
            if (null == ((MMLReport) mmlReportVct.get(i)).Elements)
            {
                break;
            }

            // Row count is the sum of each packet's first-property value count; with packets of 2,
            // 3 and 1 rows, iRecCount is 6.
            iRecCount += ((MMLReport) mmlReportVct.get(i)).Elements[0].Properties[0].Values.length;
        }

        reportMerged.Elements = new ReportElement[1];

        reportMerged.Elements[0] = new ReportElement();

        ReportElement elementEerged = reportMerged.Elements[0];

        //8. 获取element的描述信息
        elementEerged.Name = elementOfFirstReport.Name;

        elementEerged.ReportType = elementOfFirstReport.ReportType;

        // 准备合并后属性
        elementEerged.Properties = new PairProperty[reportFirst.Elements[0].Properties.length];

        int iEelemOfFstReprtProplength = elementOfFirstReport.Properties.length;

        int iElemntEergedPropeLength = 0;
        //9. 获取字段名称并分配合并后的值数组
        for (int i = 0; i < iEelemOfFstReprtProplength; i++)
        {
            elementEerged.Properties[i] = new PairProperty();
            // 准备合并后属性
            elementEerged.Properties[i].Name = elementOfFirstReport.Properties[i].Name;
            elementEerged.Properties[i].Values = new String[iRecCount];
        }

        //临时存放当前合并尺标
        int iCurrentPos = 0;
        StringBuffer reportBuffer = new StringBuffer();
        int iMmlReportVctSize3 = mmlReportVct.size();
        MMLReport reportNext = null;
        ReportElement elementofNextReport = null;

        //10. 对每一个MMLReport的每一个属性值存入合并后的数组中
        for (int i = 0; i < iMmlReportVctSize3; i++)
        {
            reportNext = (MMLReport) mmlReportVct.get(i);

            if (null == reportNext.Elements)
            {
                break;
            }

            elementofNextReport = reportNext.Elements[0];

            iElemntEergedPropeLength = elementEerged.Properties.length;

            // Property j of each packet is copied into merged property j at offset iCurrentPos, so
            // every packet must list its properties in the first packet's order with equal value
            // counts. With 2, 3 and 1 rows the offsets are 0, 2 and 5.
            for (int j = 0; j < iElemntEergedPropeLength; j++)
            {
                // 得到所有记录

                System.arraycopy(elementofNextReport.Properties[j].Values, 0,
                    elementEerged.Properties[j].Values, iCurrentPos,
                    elementofNextReport.Properties[j].Values.length);
            }

            // Raw report texts are concatenated in packet order with no separator.
            reportBuffer.append(reportNext.Report);

            //11. 记录当前数据处理到第 几行
            iCurrentPos += elementofNextReport.Properties[0].Values.length;
        }

        //12. 合并原报文
        reportMerged.Report = reportBuffer.toString();

        //13. 设置结果
        mmlReportVct.clear();
        mmlReportVct.add(reportMerged);
    }

    /**
     * 提示未登录操作。
     *
     */
    public static void promptNotLogin()
    {
        // Status 2 shows the no-privilege message; every other status shows the re-login warning
        // instead.
        if (2 == ImapLoginMgr.getInstance().getStatus())
        {
            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                    Constant.getString("No_privilege_operation"));
        }
        else
        {
            showNeedReloginWarning();
        }
    }

    /**
     * 提示需要重新登录。
     */
    public static void showNeedReloginWarning()
    {
        // Shown over the main frame with a message from ResUtil.
        OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), ResUtil.getString("OperationNeedRelogin"));
    }

    /**
     * 检查ilmt UI图形界面客户端版本和ilmt服务器的兼容程度
     * 不兼容时返回ILMT_UNCOMPATIBLE
     *
     * @param strCompPlantformVersion 客户端升级的目标版本
     * @return int的兼容度
     */
    public static int platformCompatibleDegree(String strCompPlantformVersion)
    {
        //获取目标版本的版本信息LMTVersion对象
        LMTVersion bamVersion = new LMTVersion(strCompPlantformVersion,
                new StringBuffer().append(System.getProperty("user.dir"))
                        .append(File.separator)
                        .append(LMT_INSTALLED_COMPATIBLELIST_PATH)
                        .toString());
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FrameworkUtil",
                "isPlatformCompatible()",
                LMTVersion.getLastLog());

        //获取客户端当前版本号 LMTVersion对象
        LMTVersion clientVersion = new LMTVersion(
                LMTVersion.getVersionID(new StringBuffer().append(System.getProperty("user.dir"))
                        .append(File.separator)
                        .append(LMT_INSTALLED_VERSION_FILE_PATH)
                        .toString()),
                new StringBuffer().append(System.getProperty("user.dir"))
                        .append(File.separator)
                        .append(LMT_INSTALLED_COMPATIBLELIST_PATH)
                        .toString());
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FrameworkUtil",
                "isPlatformCompatible()",
                LMTVersion.getLastLog());


        //用于返回ilmt是否兼容
        if (!clientVersion.isForwardsCompatible(bamVersion))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FrameworkUtil",
                    "isPlatformCompatible()",
                    LMTVersion.getLastLog());
            return ILMT_UNCOMPATIBLE;
        }

        return clientVersion.compareVersionHierarchy(bamVersion);
    }

    /**
     * 检查ilmt UI图形界面客户端版本和ilmt服务器的兼容程度
     *
     * @param strVersionID 需要比较的目标版本
     * @return 兼容度大于0时返回true，否则返回false
     */
    public static boolean platformCompatible(String strVersionID)
    {
        // Only a positive degree counts as compatible; zero, negative values and ILMT_UNCOMPATIBLE
        // all give false.
        return platformCompatibleDegree(strVersionID) > 0;
    }

    /**
     * 获取业务宏区域信息
     * @param neinfo 网元信息
     * @return 业务宏区域信息
     */
    public static String getMacroLocaleInfo(LmtNEInfo neinfo) {
        String strLocaleInfo = null;
        // The per-element share object is cast to a Map and looked up under MACRO_PATH_KEY.
        Map shareMap = (Map) LmtFrameworkUtilities.getShareObject(neinfo);
        if( null != shareMap ){
            strLocaleInfo = (String) shareMap.get(MACRO_PATH_KEY);
        }
        // A missing or whitespace-only value falls back to the JVM default locale's string form,
        // for example "en_US".
        if (null == strLocaleInfo || "".equals(strLocaleInfo.trim())) {
            return Locale.getDefault().toString();
        }
        return strLocaleInfo;
    }

    /**
     * 是否需要隐藏密码，结果按网元缓存。
     * @param neInfo LmtNEInfo
     * @return boolean
     */
    public static boolean isNeedHidePassword(LmtNEInfo neInfo)
    {
        // A null element is answered with true and is not cached.
        if(null == neInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FrameworkUtil",
                    "isNeedHidePassword", "neInfo is null.");
            return true;
        }

        // Cached answers are found by the LmtNEInfo key's equals and hashCode, so later calls skip
        // loading the adapter; clear() drops them all.
        Object value = hidePwdMap.get(neInfo);
        if(null != value)
        {
            return ((Boolean)value).booleanValue();
        }

        AbstractFrameworkUtil adaptorFrameworkUtil = AbstractFrameworkUtil.
                                getInstance(neInfo, HIDE_PASSWORD_CONFIG_NAME);

        if(null == adaptorFrameworkUtil)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FrameworkUtil",
                    "isNeedHidePassword", "load AbstractFrameworkUtil failed.");
            // When the adapter cannot be loaded, true is cached, so later calls for that element
            // also hide passwords without trying again.
            hidePwdMap.put(neInfo, new Boolean(true));
            return true;
        }

        boolean blHidePwd = adaptorFrameworkUtil.isHidePassword();
        hidePwdMap.put(neInfo, new Boolean(blHidePwd));
        return blHidePwd;
    }

    /**
     * 读取产品配置productCfg.xml，判断操作历史是否按文件保存
     *
     * @param onlineModel ImapOnlineModel
     * @return boolean
     */
    public static boolean getIsSaveByFile(ImapOnlineModel onlineModel) {
        final String PRODUCTCFG_XML = "productCfg.xml";
        final String HIST_PATH_SEC = "HistoryPath_Save_Setting";
        final String IS_SAVE_BY_FILE = "isSaveByFile";
        final String LOG_MODULE = "FrameworkUtil";
        final String LOG_METHOD = "getIsSaveByFile";

        //is offline
        if (onlineModel == null || !ImapLoginMgr.getInstance().isOnline()) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "HistoryFile", "changeNeInfo", "offline login.");
            return false;
        }

        //Get productCfg.xml path
        VersionPathManager vManager = VersionPathManager.getInstance();
        // Path is the product directory for the element type, made absolute, followed by
        // common/productCfg.xml.
        final String productCftAbsolutePath =  new StringBuffer()
                .append(vManager.getAbsolutePath(vManager.getLmtProductPath(onlineModel.neTypeID)))
                .append(File.separatorChar).append("common")
                .append(File.separatorChar).append(PRODUCTCFG_XML).toString();

        //read productCfg.xml
        CommStyleManager manager = CommStyleManager.getInstance();
        CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(productCftAbsolutePath, false);
        if (null == styleInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, LOG_MODULE, LOG_METHOD, "productCfg.xml file not found or not right");
            return false;
        }
        // Only the first area of the file is searched for the history section.
        AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(0);

        if (null == areaContainer) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, LOG_MODULE, LOG_METHOD, "productCfg.xml file not found or not right");
            return false;
        }

        DescContainer domain = areaContainer.getDescContainer(HIST_PATH_SEC);

        if (null == domain) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, LOG_MODULE, LOG_METHOD,
                    "productCfg.xml does not config the " + HIST_PATH_SEC + " or not right");
            return false;
        }

        try {
            // Boolean.valueOf(String) is true only for "true" in any letter case; a missing (null)
            // or different value gives false, and any exception while reading also gives false.
            return Boolean.valueOf(domain.getParasItemValue(IS_SAVE_BY_FILE));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 初始化historyFileMgr
     */
    public static void initHistoryFileMgr(ImapOnlineModel onlineModel) {
        if (onlineModel == null) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FrameworkUtil", "initHistoryFileMgr", "the parameter onlineModel is null.");
            return;
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FrameworkUtil", "initHistoryFileMgr", "enter method and start to call HistoryFileManager.addHistoryFile(...).");
        // The history file is registered with user name, element IP and the save-by-file flag;
        // getHistoryFile and clearHistoryFileMgr later find it by the same IP.
        HistoryFileManager.addHistoryFile(
                new HistoryFile(onlineModel.userName, onlineModel.neIpAddress, getIsSaveByFile(onlineModel)));
    }

    /**
     * 清除HistroyFileMgr 中对应元素的HistoryFile
     */
    public static void clearHistoryFileMgr(ImapOnlineModel onlineModel)
    {
        if (onlineModel == null) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FrameworkUtil", "clearHistoryFileMgr", "the parameter onlineModel is null.");
            return;
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FrameworkUtil", "clearHistoryFileMgr", "enter method and remove an element.");
        // The entry is removed by element IP, and a removed entry is saved to its file before
        // being dropped.
        IHistoryFile hf = HistoryFileManager.removeElement(onlineModel.neIpAddress);
        if (hf != null) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FrameworkUtil", "clearHistoryFileMgr", "remove successfully.");
            hf.saveToFile();
        }
    }

    /**
     * 获取对应neInfo 的HistoryFile 实例.
     * @param neInfo LmtNEInfo
     * @return IHistoryFile
     */
    public static IHistoryFile getHistoryFile(LmtNEInfo neInfo)
    {
        if (neInfo == null)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FrameworkUtil", "getHistoryFile", "neInfo is null, and return default IHistoryFile.");
            // A null element is looked up under the empty string key.
            return getHistoryFile("");
        } else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FrameworkUtil", "getHistoryFile", new StringBuffer().append("neInfo.strNeIp=").append(neInfo.strNeIP).toString());
            return getHistoryFile(neInfo.strNeIP);
        }
    }

    /**
     * 获取对应neInfo 的HistoryFile 实例.
     *
     * @param strNeIp 网元IP地址
     * @return 网元操作历史文件
     */
    public static IHistoryFile getHistoryFile(String strNeIp) {
        return HistoryFileManager.getHistoryFile(strNeIp);
    }

    /**
     * 清除数据
     */
    public static void clear()
    {
        // Empties only the hide-password cache; the OS object, the compiled Pattern and registered
        // history files are left as they are.
        if(null != hidePwdMap)
        {
            hidePwdMap.clear();
        }
    }
    /**
     * Step in milliseconds by which a colliding output-file timestamp is moved back, one second.
     */
    private static final long   FILE_NAME_OFFSET = 1000; // milisecond

    private static final String USER_DIR = "user.dir";

    private static final String TXT_EXTEND_NAME = ".txt";

    private static final int VECTOR_DEFAULT_INITIAL_CAPACITY = 5;

    /**
     * Created lazily by isEnoughSpace and kept for later calls.
     */
    private static OS os = null;

    //getReservedDiskSpace的默认值，单位为M
    private static final int DISKSPACE_LEFT = 100;

    /**
     * Multiplied by itself in getReservedDiskSpace to turn megabytes into bytes.
     */
    private static final int BETY_SIZE = 1024;

    //用于过滤password
    private static final String MML_PWD_REGEX = "\\bNEW\\s*=\\s*\"|\\bOLD\\s*=\\s*\""
                                            +"|\\bCFM\\s*=\\s*\"|\\bPWD\\s*=\\s*\"";
    /**
     * Compiled form of MML_PWD_REGEX, filled by getPattern on first use.
     */
    private static Pattern pattern = null;

    /**
     * Element ReportType value that makes mergeLmtMMLReport refuse to merge.
     */
    private static final int ONLY_ONE_REPORTELEMENT = 1;

    /**
     * Configuration name passed to AbstractFrameworkUtil.getInstance when deciding whether to hide
     * passwords.
     */
    private static final String HIDE_PASSWORD_CONFIG_NAME = "HidePassword";
    /**
     * Per-element cache of Boolean answers from isNeedHidePassword, emptied by clear().
     */
    private static HashMap hidePwdMap = new HashMap();

}
