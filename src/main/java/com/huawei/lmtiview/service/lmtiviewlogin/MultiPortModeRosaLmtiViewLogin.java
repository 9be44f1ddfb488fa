/*
 * Extends the inherited login with a step that reads the device-side main port bound for the OMC
 * and, on the alarm-link retry path, sends a bind command for that port. postLogin runs the full
 * first-time sequence of handshake, version sorting, language setup and port query, or, when the
 * report carries the alarm flag, only the port query and bind. mainPortNOAtNE is written by
 * getMainPortNOAtNE and read by bindMainAndAlarm, so the query must come first.
 */
package com.huawei.lmtiview.service.lmtiviewlogin;

import com.huawei.ilmt.framework.main.LmtCommMgr;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.stub.CommonReport;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;

/**
 * 双主控平台下对接Alarm组件的解决方案
 * 
 */
public class MultiPortModeRosaLmtiViewLogin extends RosaSoftWareProductLmtiViewLogin
{
    /**
     * 报警建链通讯异常时设置的错误提示信息标志。
     */
    private static final String STR_ALM_PRT_FLG = "LMT_ALARM_PORT_FLAG";
    /**
     * 获取设备侧OMC绑定端口号[二次握手]
     */
    private String mainPortNOAtNE = null;
    
    /**
     * PostLogin钩子函数
     * 
     * @return int
     */
    @Override
    public int postLogin(CommonReport report)
    {
        // A null report or any other ErrorInfo text runs the full first-time sequence.
        if (null != report && report.ErrorInfo.equals(STR_ALM_PRT_FLG))
        {
            return notFirstExecuteInPostLogin(report);
        }
        else
        {
            return firstExecuteInPostLogin(report);
        }
    }

    /**
     * 客户端第一次上线执行的二次握手处理流程
     * 
     * @return
     */
    private int firstExecuteInPostLogin(CommonReport report)
    {
        int retCode = 0;
        // 发送握手命令
        retCode = sendShakeHandCmd();
        // Each step returns its nonzero code at once, so later steps run only after earlier ones
        // succeed.
        if (0 != retCode)
        {
            return retCode;
        }

        // 处理网元版本信息
        SortNeVersion();
        // bException is checked right after SortNeVersion; when set, login fails with
        // Integer.MAX_VALUE.
        if (bException)
        {
            return Integer.MAX_VALUE;
        }

        // 设置语言，出现失败，直接上报上线错误
        retCode = SetLanguage();
        if (0 != retCode)
        {
            return retCode;
        }
        // 获取设备侧主控端口绑定号
        retCode = getMainPortNOAtNE();
        if (retCode != 0)
        {
            return -4; // 获取主控绑定端口号失败时上登失败
        }        
        return 0;
    }

    /**
     * 报警连接异常时走到的流程
     * 
     * @return
     */
    private int notFirstExecuteInPostLogin(CommonReport report)
    {
        // 获取设备侧主控端口绑定号
        if (0 != getMainPortNOAtNE())
        {
            return -4; // 获取主控绑定端口号失败时上登失败
        }
        if (null != report && report.ErrorInfo.equals(STR_ALM_PRT_FLG))
        {
            return bindMainAndAlarm(mainPortNOAtNE);
        }
        return 0;
    }

    /**
     * 执行绑定命令
     * 
     * @param mainPort
     * @return
     */
    private int bindMainAndAlarm(String mainPort)
    {
        // The header comes from onlineEntry and then gets fixed version and command values before
        // sending.
        MMLReport lmtMMLReport = new MMLReport();
        // 用报文头数据填充消息头
        LmtMsgHeader lmtmsgheader = LmtCommMgr.getInstance().
        									getMsgHeader(onlineEntry);

        // 协议版本号
        lmtmsgheader.VersionID = 32767;

        // 网元版本号
        lmtmsgheader.NEVersion = 32767;

        // 命令标识
        lmtmsgheader.CommandID = 65640;
        
        // Example: port "6000" gives "NEG OPT:ON=BIND,ST=ON,PARA=6000;"; only the sendMML code is
        // returned, without reading lmtMMLReport.
        StringBuffer sbBindCmd = new StringBuffer("NEG OPT:ON=BIND,ST=ON,PARA=");
        sbBindCmd.append(mainPort).append(";");
        
        // 执行绑定
        int retCode = ImapCommMgr.getInstance()
                .sendMML(lmtmsgheader,sbBindCmd.toString(),lmtMMLReport);
        return retCode;
    }

    /**
     * 获取设备侧绑定使用的端口号
     * @return int 返回获取端口是否成功，非0为异常
     */
    private int getMainPortNOAtNE()
    {
        MMLReport lmtMMLReport = new MMLReport();
        // 用报文头数据填充消息头
        LmtMsgHeader lmtmsgheader = LmtCommMgr.getInstance().
        							getMsgHeader(onlineEntry);

        // 协议版本号
        lmtmsgheader.VersionID = 32767;

        // 网元版本号
        lmtmsgheader.NEVersion = 32767;

        // 命令标识
        lmtmsgheader.CommandID = 8;

        // 获取OMC的主控端口号
        int iRetCode = ImapCommMgr.getInstance().
            sendMML(lmtmsgheader,"DSP OMCURPORT:;",lmtMMLReport); // 执行


        // Success needs both a zero send code and a zero ResultCode; the port is the trimmed first
        // value of the first property of the first element.
        if (0 == iRetCode && 0 == lmtMMLReport.ResultCode)
        {
            mainPortNOAtNE = lmtMMLReport.Elements[0].Properties[0].Values[0].trim();
            return 0;
        }
        else
        { // 不成功，提示信息，并返回
            processMMLReportReturnFailed(iRetCode
                                         , lmtMMLReport
                                         , MsgMap.get("IDS_MT_ERR_BINDFAILED").toString()
                        ,0);
            // Failure returns the sum of both codes, e.g. 0 and 5 give 5, after the bind-failed
            // message is passed to processMMLReportReturnFailed.
            return iRetCode + lmtMMLReport.ResultCode;
        }
    }
}
