package com.huawei.ilmt.framework.main;

import com.huawei.imapm.stub.LmtMsgHeader;

import java.util.List;

/**
 * 类LmtMMLProcessor:当需要增加、移除、清除MML命令时，调用该类进行操作
 * 
 */
public interface LmtMMLProcessor
{
    /**
     * 当需要增加MML命令时，调用该方法
     * @param lmtMsgHeader LmtMsgHeader 消息头对象
     * @param mmlList List MML命令列表
     * @return void
     */
	void increaseMML(LmtMsgHeader lmtMsgHeader, List mmlList);

    /**
     * 当需要移除MML命令时，调用该方法
     * @param lmtMsgHeader LmtMsgHeader 消息头对象
     * @param mmlList List MML命令列表
     * @return void
     */
	void decreaseMML(LmtMsgHeader lmtMsgHeader, List mmlList);

    /**
     * 移除发送失败的MML命令
     * @param lmtMsgHeader LmtMsgHeader 消息头对象
     * @param mmlList List MML命令列表
     * @return void
     */
	void removeFailedMML(LmtMsgHeader lmtMsgHeader, List mmlList);
}
