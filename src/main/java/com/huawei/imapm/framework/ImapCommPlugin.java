package com.huawei.imapm.framework;

import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;

/**
 * 提供在命令单元发出MML命令时的插件点机制。
 * 
 *         
 */
public interface ImapCommPlugin
{
    /**
     * 该常量用发给Mml命令插件,-1表示使用原Mml命令继续执行
     */
    public static final int CONTINUE_EXECUTE_MML = -1;

    /**
     * 该方法在发送MML命令前执行，表示该命令已被命令单元接收，并未被发出去，如果
     * 该方法的返回值为CONTINUE_EXECUTE_MML,则后续命令将执行该命令
     * 
     * @param msg_header
     *            消息头
     * @param mml
     *            待发送的MML
     * @param Report
     *            Mml返回结构
     * @return 0表示命令执行成功，其它值表示命名执行失败 --- 见Mml命令错误码 ； -1
     *         表示该MML命令将继续在ImapCommMgr中执行
     */
    public int preSendMML(LmtMsgHeader msg_header, 
    		              String mml, MMLReport Report);

    /**
     * 该方法在发送MML命令后执行，表示该命令已被命令单元接收，并已被发出去，并收到了响应
     * 
     * @param msg_header
     *            消息头
     * @param mml
     *            待发送的MML
     * @param Report
     *            Mml返回结构
     * @param result
     *            当前命令的执行结果
     * 
     * @return 0表示命令执行成功，其它值表示命名执行失败 --- 见Mml命令错误码
     */
    public int postSendMML(LmtMsgHeader msg_header, 
    		               String mml, MMLReport Report, int result);
}
