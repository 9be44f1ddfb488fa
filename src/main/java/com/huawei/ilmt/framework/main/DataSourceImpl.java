/*
 * Sends MML command text synchronously to one network element and routes the replies either to the
 * owning MML module's message list or to a caller-supplied report handler. sendCmd rewrites the
 * command through a pre-send helper, refuses it if it is already in flight, and sends it once. It
 * then keeps requesting continuation parts while the report says more data follows. Whether the
 * owning module is the MML module is fixed in the constructor, and it decides the reporting style:
 * the MML module gets records and error dialogs, while any other module gets echoed text and an
 * error string in the caller's vector. The in-flight list is filled by addCmdToContainer and
 * emptied by removeCmdFromContainer, which sendCmd calls in that order around the first send.
 */
package com.huawei.ilmt.framework.main;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.utilcomponent.DetailMessageDlg;
import com.huawei.ilmt.framework.helper.PreMMLHelper;
import com.huawei.ilmt.framework.integration.main.ImapIntegrateModule;
import com.huawei.ilmt.framework.integration.main.LmtEmsIntegration;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.mml.MMLModule;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import java.awt.EventQueue;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.SwingUtilities;

import om.business.batch.process.PostReportInfo;
import om.business.mml.IDataSource;
import om.extern.business.batch.ExecuteInfo;
import om.extern.business.batch.IBatchReportHandle;
import om.extern.business.mml.IMMLReportHandler;
import om.extern.business.mml.MMLRecord;

/**
 * Only the MML sendCmd overload carries logic; the batch-oriented IDataSource methods at the end
 * return fixed values or do nothing.
 */
public class DataSourceImpl implements IDataSource
{
    /**
     * 线程挂起休眠时间
     */
    private static final int MILLISECOND = 50;
    /*********************************************************************************************************
     * 变量名： mainframe 变量类型： MDIFrame 功能描述： 主框架 参考类：
     ********************************************************************************************************/
    private MDIFrame mainframe = null;
    
    /*********************************************************************************************************
     * 变量名： module 变量类型： BaseModule 功能描述： 所属模块 参考类：
     ********************************************************************************************************/
    private com.huawei.iview.framework.modulemanagement.BaseModule module = null;
    
    /**
     * 所属模块是否是MML模块
     */
    private boolean blMMLModule = false;

    /*********************************************************************************************************
     * 变量名： EnterNextLine 变量类型： String 功能描述： 换行符 参考类：
     ********************************************************************************************************/
    private static final String EnterNextLine = "\r\n";

    /**
     * Target element for every send; it builds the message header, is passed to the pre-send
     * helper and is handed to the MML module with each posted record.
     */
    private LmtNEInfo neInfo = null;

    /*********************************************************************************************************
     * 变量名： res 变量类型： ResourceBundle 功能描述： com.huawei.ilmt.framework.util.Res对应的资源 参考类：
     * DetailMessageDlg , DetailMessageDlg
     ********************************************************************************************************/
    private ResourceBundle res = null;
    /***************************************************************************
     * 容器集合默认大小
     **************************************************************************/
    private static final int defCapacity = 5;
    /***************************************************************************
     * 存储MMl命令集合
     **************************************************************************/
    private final Vector cmdContainer = new Vector(defCapacity);

    /**
     * A null module returns before neInfo is stored, and a null neInfo returns before the resource
     * bundle and main frame are fetched, so the dialogs and sends below rely on both arguments
     * being non-null.
     */
    public DataSourceImpl(
                    com.huawei.iview.framework.modulemanagement.BaseModule module,
                    LmtNEInfo neInfo)
    {
        this.module = module;
        if (null == module)
        {
            DataSourceImpl.debug("DataSourceImpl", "module is null,method will return.");
            return;
        }
        this.neInfo = neInfo;
        if (null == neInfo)
        {
            DataSourceImpl.debug("DataSourceImpl", "neInfo is null,method will return.");
            return;
        }
        String moduleName = module.getModuleName();
        // Only an exact match on this module name turns on MML-module behaviour (record posting,
        // error dialogs, duplicate-command blocking); a null name counts as a non-MML module.
        if (null != moduleName && moduleName.equals("ILMT_MMLModule"))
        {
            this.blMMLModule = true;
        }
        else
        {
            this.blMMLModule = false;
        }
        /*********************************************************************************************************
         * 目  的： 接收资源文件
         ********************************************************************************************************/
        this.res = ResourceBundle.getBundle("com.huawei.ilmt.framework.util.Res");
        /*********************************************************************************************************
         * 目  的： 获取主框架
         ********************************************************************************************************/
        this.mainframe = (MDIFrame) FrameworkUtilities.getMainFrame();
    }

    /**
     * 带返回参数的MML命令下发接口
     * 
     * @param cmds
     *            未使用
     * @param mmlRecord
     *            MML命令结构
     * @param retrunMessage
     *            MML命令执行结果
     * @param reportPost
     *            回显与命令的对应
     * 
     * @return int[] MML命令下发的Return Code
     */
    public int[] sendCmd(Object[] cmds, MMLRecord mmlRecord, Vector retrunMessage,
                    IMMLReportHandler reportPost)
    {
        // Returns null when nothing is sent or preprocessing cannot run; otherwise it returns a
        // one-element array holding the transport return code on failure or the element's
        // ResultCode on success, which each continuation reply updates again.
        String cmd = null;
        String returnMsg;

        LmtMsgHeader msgHeader = null;

        MMLReport lmtReport = null;
        int[] iResult = null;
        StringBuffer strMsgBuf = new StringBuffer();

        if (null == mmlRecord)
        {
            DataSourceImpl.debug("SendCmd", "MMLRecord = " + mmlRecord);
            return null;
        }

        cmd = mmlRecord.getCMD();
        if (null == cmd || 0 == cmd.length())
        {
            DataSourceImpl.debug("sendCmd", "cmd = " + cmd);
            return null;
        }

        iResult = new int[1];

        lmtReport = new MMLReport();

        /*********************************************************************************************************
         * 目  的： 根据网元信息形成LmtMsgHeader对象
         ********************************************************************************************************/
        msgHeader = CommunicateUtil.getMsgHeader(neInfo);
        // A null header stops the method before any send, leaving the record with its original
        // command.
        if (null == msgHeader)
        {
            DataSourceImpl.debug("sendCmd()", "msgHeader is null");
            return null;
        }

        /*********************************************************************************************************
         *  目  的： 使之为同步命令
         ********************************************************************************************************/
        msgHeader.CommandID = 7;
       
        // 预处理处MML命令
        if (!ConfUtil.isRunEmbeded())
        {
        	// Outside embedded mode the framework manager's helper is mandatory; without a manager
        	// instance the method returns null before any send.
        	if (null == FrameworkManager.getInstance())
        	{
        		return null;
        	}
        	String strCmd = FrameworkManager.getInstance().getPreMMLHelper().preSendMML(cmd, neInfo);
        	mmlRecord.setCMD(strCmd);
        }
        else
        {
        	// In embedded mode preprocessing is optional: if the integration or its helper is
        	// absent, the command goes out unchanged.
        	LmtEmsIntegration mdmIntegration = ImapIntegrateModule.getLmtEmsIntegration();
        	if (null != mdmIntegration)
            {
            	PreMMLHelper preMMLHelper = mdmIntegration.getPreMMLHelper();
                if (null != preMMLHelper)
                {
                	String strCmd = preMMLHelper.preSendMML(cmd, neInfo);
                	mmlRecord.setCMD(strCmd);
                }
            }
        }
        // Reread so that the login check, the in-flight list, the send and any saved output all
        // use the preprocessed text rather than the caller's original.
        cmd = mmlRecord.getCMD();
        
        /*********************************************************************************************************
        *  目  的： 同步命令下发之前检查登录状态
        ********************************************************************************************************/
        if (6 == ImapLoginMgr.getInstance().getStatus() && blMMLModule)
        {
            // This status check applies to the MML module only; the record is marked -1 and
            // posted, and because the command was never added to the in-flight list, nothing has
            // to be removed.
            mmlRecord.setReturnCode(-1);
            addCommonMessage(mmlRecord);
            return null;
        }
        /*********************************************************************************************************
        *  目  的： 如果当前容器中没有输入的有效命令，将此命令添加到容器中
        ********************************************************************************************************/
        if (!addCmdToContainer(cmd))
        {
            // The duplicate has already been reported by a dialog in addCmdToContainer; here the
            // MML module additionally gets the record marked -1 and posted.
            if (blMMLModule)
            {
                mmlRecord.setReturnCode(-1);
                addCommonMessage(mmlRecord);
            }
            return null;
        }
        // The first request uses the command ID set above; lmtReport is filled in place with
        // ResultCode, Report and HasMore.
        iResult[0] = CommunicateUtil.sendSynchronizedMML(neInfo, msgHeader, cmd, lmtReport);
        LmtIntegrateManager mgr = null;
        try
        {
            // A failure to obtain the manager is only traced; the reply is still processed, and
            // only the file output is skipped.
            mgr = IntegrateManagerFactory.getManager();
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "DataSourceImpl",
                            "sendCmd",
                            "Failed to get reference of FrameworkModule,Exception is: " +
                                            e.toString());
        }

        // Output goes to a file only outside embedded mode, when a manager was found and saving by
        // hand is switched on.
        if (null != mgr && !ConfUtil.isRunEmbeded() &&FrameworkManager.getInstance().isSaveMMLByHand())
        {
        	mgr.doOutputToFile(cmd, lmtReport, msgHeader);
        }
        // The record mirrors the first reply before any branch, so MML-module posts and callers
        // see these values even on failure.
        mmlRecord.setReturnCode(iResult[0]);
        mmlRecord.setResultCode(lmtReport.ResultCode);
        mmlRecord.setReport(lmtReport.Report);
        mmlRecord.setHasMore(lmtReport.HasMore);

        // The command leaves the in-flight list as soon as the first reply is stored, so the
        // continuation loop below runs with it no longer listed.
        removeCmdFromContainer(cmd);

        // A non-zero value here is a transport return code, not the element's ResultCode; 101
        // produces neither a dialog nor an error string, so a non-MML caller gets [101] and an
        // unchanged returnMessage.
        if (0 != iResult[0])
        {
            // 返回码为101时不提示错误
            if (101 != iResult[0])
            {
                if (blMMLModule)
                {
                    addCommonMessage(mmlRecord);
                    showErrorMsgCorrectly(msgHeader, cmd, iResult[0]);
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                                    "DataSourceImpl",
                                    "sendCmd()",
                                    "isOnline()==true && this.blMMLModule==true");
                }
                else
                {
                    // 取得错误信息
                    strMsgBuf.setLength(0);
                    // Non-MML callers receive this text through retrunMessage at the end instead
                    // of a dialog; the lookup uses the header's current CommandID.
                    returnMsg = getErrorMsg(msgHeader, cmd, iResult[0]);
                    strMsgBuf.append(returnMsg).toString();
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                    "DataSourceImpl",
                                    "sendCmd()",
                                    "isOnline()==true && this.blMMLModule==false");
                }
            }
        }
        else
        {
            // 更换成底层返回的结果码
            iResult[0] = lmtReport.ResultCode;

            // On a successful send the MML module receives the record itself, while other modules
            // get the report text echoed.
            if (blMMLModule)
            {
                addCommonMessage(mmlRecord);
            }
            else
            {
                // 取得回显
                strMsgBuf.setLength(0);
                // Only a non-zero element ResultCode puts the report into the returned message;
                // with ResultCode 0 the report is echoed but retrunMessage stays unchanged.
                if (0 != lmtReport.ResultCode)
                {
                    StringBuffer buf = new StringBuffer();
                    strMsgBuf.append(buf.append(lmtReport.Report).append('\n').toString());
                }

                // 回显
                if (null != reportPost)
                {
                    StringBuffer buf = new StringBuffer();
                    // Every report, successful or not, is echoed with a trailing newline together
                    // with its ResultCode.
                    reportPost.postMMLReport(buf.append(lmtReport.Report)
                                    .append('\n')
                                    .toString(), lmtReport.ResultCode);
                }
                else
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION,
                                    "DataSourceImpl",
                                    "sendCmd",
                                    "reportPost is null.");
                }
            }
        }

        // 循环取异步消息信息
        while (lmtReport.HasMore)
        {
            try
            {
                // Waits 50 ms between continuation requests; an interruption is only traced and
                // the loop carries on.
                Thread.sleep(DataSourceImpl.MILLISECOND);
            }
            catch (InterruptedException e)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                                "DataSourceImpl",
                                "sendCmd",
                                e.toString());
            }

            // All later requests reuse this header, so error text for a continuation failure is
            // looked up under this ID rather than the first one.
            msgHeader.CommandID = 9;// SyncContMML，同步连续

            iResult[0] = CommunicateUtil.sendSynchronizedMML(neInfo, msgHeader, cmd, lmtReport);
            // Each continuation overwrites the record, so after the loop it holds only the last
            // part; the MML module still sees every part because the record is posted inside each
            // pass.
            mmlRecord.setReturnCode(iResult[0]);
            mmlRecord.setResultCode(lmtReport.ResultCode);
            mmlRecord.setReport(lmtReport.Report);
            mmlRecord.setHasMore(lmtReport.HasMore);
            if (0 != iResult[0])
            {
                // 返回码为101时不提示错误
                if (101 != iResult[0])
                {
                    if (blMMLModule)
                    {
                        addCommonMessage(mmlRecord);
                        showErrorMsgCorrectly(msgHeader, cmd, iResult[0]);
                    }
                    else
                    {
                        // Resetting here replaces any report text collected from earlier parts
                        // with just this error.
                        strMsgBuf.setLength(0);
                        returnMsg = getErrorMsg(msgHeader, cmd, iResult[0]);
                        strMsgBuf.append(returnMsg);
                    }
                }
                // Any non-zero return code, including 101, stops fetching even though the previous
                // part said more data follows.
                break;
            }
            else
            {
                // 更换成底层返回的结果码
                iResult[0] = lmtReport.ResultCode;

                if (blMMLModule)
                {
                    addCommonMessage(mmlRecord);
                }
                else
                {
                    // 取得回显
                    if (0 != lmtReport.ResultCode)
                    {
                        // Unlike the first reply, the buffer is not reset here, so failed-result
                        // reports from successive parts accumulate; two parts with ResultCode 1
                        // give both reports, each ending in a newline.
                        StringBuffer buf = new StringBuffer();
                        strMsgBuf.append(buf.append(lmtReport.Report).append('\n').toString());
                    }

                    // 回显
                    if (null != reportPost)
                    {
                        StringBuffer buf = new StringBuffer();
                        reportPost.postMMLReport(buf.append(lmtReport.Report)
                                        .append('\n')
                                        .toString(), lmtReport.ResultCode);
                    }
                }
            }
        }

        // The caller's vector is replaced only when text was collected; for the MML module, or a
        // non-MML run where every part succeeds, it keeps its previous content.
        if (!"".equals(strMsgBuf.toString()) && null != retrunMessage)
        {
            // 设置返回参数
            retrunMessage.clear();
            retrunMessage.add(strMsgBuf.toString());
        }

        return iResult;
    }

    /**
     * 添加返回的信息
     * 
     * @param record
     *            MMLRecord
     */
    private void addCommonMessage(MMLRecord record)
    {
        // Reached only on MML-module paths; it posts the record together with the target element
        // to the module's message list.
        MMLModule moduleMML = (MMLModule) module;
        if (null != moduleMML)
        {
            moduleMML.addMessage(record, neInfo);
        }
    }

    private void showErrorMsgCorrectly(final LmtMsgHeader msgHeader,
                    final String mmlCmd,
                    final int iErrorCode)
    {
        // 处理在调度线程还是在调用调度线程。
        if (EventQueue.isDispatchThread())
        {
            // Calling invokeAndWait from the dispatch thread itself throws, so on that thread the
            // dialog is shown directly.
            showErrorMsg(msgHeader, mmlCmd, iErrorCode);
        }
        else
        {
            try
            {
                // From a worker thread the caller blocks until showErrorMsg has run on the
                // dispatch thread; an interruption or an exception raised inside it is only
                // traced.
                javax.swing.SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                        showErrorMsg(msgHeader, mmlCmd, iErrorCode);
                    }
                });
            }
            catch (Exception e)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                                "DataSourceImpl",
                                "showErrorMsgHelper",
                                e.toString());
            }
        }
    }

    /**
     * 显示出错信息
     * 
     * @param msgHeader
     *            网管消息头
     * @param mmlCmd
     *            MML命令
     * @param iErrorCode
     *            错误码
     */
    private void showErrorMsg(LmtMsgHeader msgHeader, String mmlCmd, int iErrorCode)
    {
        /*********************************************************************************************************
         * 目  的： 处理输入的命令行中如果有密码，取得隐藏了密码的命令行
         ********************************************************************************************************/
        String strCmd = FrameworkUtil.hidePassword(mmlCmd);

        StringBuffer strBufTmp = new StringBuffer();
        strBufTmp.append("mmlCmd=").append(strCmd).append(",iResult=").append(iErrorCode);
        DataSourceImpl.debug("showErrorMsg", strBufTmp.toString());
        /*********************************************************************************************************
         * 目  的： 根据网元类型取得产品插件
         ********************************************************************************************************/
        ImapProductPlugin product = ImapPluginMgr.getInstance().getProductByID(msgHeader.NEType);
        // Without a product plugin for the header's element type no dialog appears at all, and the
        // failure shows only in the trace.
        if (null == product)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "DataSourceImpl",
                            "showErrorMsg",
                            "product is null and msgHeader.NEType is" + msgHeader.NEType);
            return;
        }

        // 根据网管消息ID和错误码取得错误描述信息
        String msg = product.getErrMsg(msgHeader.CommandID, iErrorCode);
        // A plugin with no text for this code still yields a dialog, showing the command followed
        // by an empty line.
        if (null == msg)
        {
            msg = "";
        }

        strBufTmp.setLength(0);

        // For a command containing a password and an error code whose plugin text is M, the body
        // is the masked command, CRLF, then M.
        strBufTmp.append(strCmd).append(EnterNextLine).append(msg);

        final DetailMessageDlg detailMessageDlg = new DetailMessageDlg(mainframe,
                        res.getString("Error"),
                        res.getString("ExcuteMMLCommandFail"),
                        strBufTmp.toString());

        // One OK label plus the two detail labels, all read from the same bundle as the title.
        String[] strButtonTexts = new String[3];
        strButtonTexts[0] = res.getString("Pro_ok");
        strButtonTexts[1] = res.getString("DetailRight");
        strButtonTexts[2] = res.getString("DetailLeft");

        detailMessageDlg.setButtons(strButtonTexts);
        detailMessageDlg.showMessageDlg();
    }

    /**
     * All messages use the detail trace level under this class name.
     */
    private static void debug(String methodName, String msg)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                        "DataSourceImpl",
                        methodName,
                        msg);
    }

    /**
     * Builds the same text as showErrorMsg but returns it instead of showing it; returns null when
     * no product plugin matches the element type.
     */
    private String getErrorMsg(LmtMsgHeader msgHeader, String mmlCmd, int iErrorCode)
    {
        /*********************************************************************************************************
        * 目  的： 处理输入的命令行中如果有密码，取得隐藏了密码的命令行
        ********************************************************************************************************/
        String strCmd = FrameworkUtil.hidePassword(mmlCmd); 
        StringBuffer strBufTmp = new StringBuffer();
        strBufTmp.append("mmlCmd=").append(strCmd).append(",iResult=").append(iErrorCode);
        DataSourceImpl.debug("getErrorMsg", strBufTmp.toString());
 
        ImapProductPlugin product = ImapPluginMgr.getInstance().getProductByID(msgHeader.NEType);

        if (null == product)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "DataSourceImpl",
                            "getErrorMsg",
                            "product is null and msgHeader.NEType is" + msgHeader.NEType);
            return null;
        }

        String msg = product.getErrMsg(msgHeader.CommandID, iErrorCode);

        if (null == msg)
        {
            msg = "";
        }

        strBufTmp.setLength(0);
        strBufTmp.append(strCmd).append(EnterNextLine).append(msg);

        return strBufTmp.toString();
    }

    /**
     * Batch send preparation is not handled by this data source: it returns 0 without sending
     * anything.
     */
    public int preSendCMD(String strCMD, int LineNumber, ExecuteInfo info, PostReportInfo retValue)
    {
        return 0;
    }

    /**
     * Returns 0 without sending; batch commands do not go through this overload.
     */
    public int sendCmd(String strCMD, int LineNumber, boolean bIsFirstCmd, ExecuteInfo info)
    {
        return 0;
    }

    /**
     * The handler is not kept, so nothing is ever posted back through this path.
     */
    public void regPostHandle(IBatchReportHandle postBackReport)
    {
        // 空实现
    }

    public void stopPostBackReport()
    {
        // 空实现
    }

    /**
     * <br>功能简述: 将命令加入正在执行的命令集合 
     * <br>功能详细描述: 仅对MML模块生效，命令已在执行时给出提示
     * <br>使用说明: 
     * <br>参数列表: 
     * @param cmd
     * @return  true：成功 false：命令正在执行
     */
    public boolean addCmdToContainer(String cmd)
    {
    	// Only the MML module tracks in-flight commands; a null command, or any command from
    	// another module, is always accepted.
    	boolean ret = true;
    	if (blMMLModule && null != cmd)
        {
            // Normalising makes the check ignore case and edge spaces: " dsp x " and "DSP X" both
            // become "DSP X" and block each other.
            cmd = cmd.toUpperCase().trim();
            if (cmdContainer.contains(cmd))
            {
                // The dialog is queued on the dispatch thread, so the refusal returns at once
                // without waiting for the user.
                showCmdExcutingErrorMessage(cmd);
                ret = false;
            }
            else
            { 
                // Each accepted command must be removed again through removeCmdFromContainer with
                // text that normalises to the same value; otherwise later sends of it are refused.
                cmdContainer.add(cmd);
            }
        }
    	return ret;
    }

    /**
     * <br>功能简述: 从正在执行的命令集合中删除此命令 
     * <br>功能详细描述: 
     * <br>使用说明: 
     * <br>参数列表: 
     * @param cmd
     */
    public void removeCmdFromContainer(String cmd)
    {
        if (blMMLModule && null != cmd)
        {
            cmd = cmd.toUpperCase().trim();
            // Normalised exactly as in addCmdToContainer so the same entry is found; Vector.remove
            // drops only the first equal element and ignores a missing one.
            cmdContainer.remove(cmd);
        }
    }

    /**
     * <br>功能简述:显示命令正在执行的错误提示 
     * <br>功能详细描述: 
     * <br>使用说明: 
     * <br>参数列表: 
     * @param cmd
     */
    public void showCmdExcutingErrorMessage(String cmd)
    {
        StringBuffer sbf = new StringBuffer().append(cmd);

        // The body is the command as passed in, the system line separator, then the bundle's
        // executing notice.
        String msg = sbf.append(System.getProperty("line.separator"))
                        .append(res.getString("commandExcuting"))
                        .toString();

        /*********************************************************************************************************
         * 目  的： 命令正在执行时的提示对话框
         ********************************************************************************************************/
        final DetailMessageDlg detailMessageDlg = new DetailMessageDlg(mainframe,
                        res.getString("Error"),
                        res.getString("ExcuteMMLCommandFail"),
                        msg);

        String[] strButtonTexts = new String[3];
        strButtonTexts[0] = res.getString("Pro_ok");
        strButtonTexts[1] = res.getString("DetailRight");
        strButtonTexts[2] = res.getString("DetailLeft");

        detailMessageDlg.setButtons(strButtonTexts);
        // invokeLater rather than invokeAndWait is used, so the caller does not block on the
        // dialog.
        if (EventQueue.isDispatchThread())
        {
            detailMessageDlg.showMessageDlg();
        }
        else
        {
            try
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        detailMessageDlg.showMessageDlg();
                    }
                });
            }
            catch (Exception e)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                                "DataSourceImpl",
                                "showCmdExcutingErrorMessage",
                                e.toString());
            }
        }
    }
}
