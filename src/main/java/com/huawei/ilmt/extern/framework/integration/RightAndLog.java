package com.huawei.ilmt.extern.framework.integration;

import com.huawei.imapm.framework.LmtNEInfo;

/**
 * The integrator implements this, passes it in through ImapEmsIntegration.setRightAndLog, and
 * EmsIntegration.getRightAndLog hands it out. The two check methods return true to let the
 * operation go on and false to stop it.
 */
public interface RightAndLog 
{   
    /**
     * 校验MML命令的操作权限
     * @param lmtNEInfo 网元信息
     * @param mmlCmd 要透传MML命令的具体内容
     * @param lmtAdditionInfo 附加信息
     * @return boolean 权限校验结果，true校验成功，可以继续操作，false校验失败，不能继续操作
     */
    boolean checkMMLOperationRight(LmtNEInfo lmtNEInfo, String mmlCmd, Object lmtAdditionInfo);

    /**
     * 用于在进入IMAP业务界面前，进行权限校验
     * @param lmtNEInfo 网元信息
     * @param strServiceID 服务ID
     * @param strSubServiceID 子服务ID
     * @return boolean 权限校验结果，true校验成功，可以继续操作，false校验失败，不能继续操作
     */
    boolean checkServiceOperationRight(LmtNEInfo lmtNEInfo, String strServiceID, String strSubServiceID);    
    
    /**
     * 写入操作日志信息
     * @param neInfo 网元信息
     * @param lmtOperationID  LMTOperationID
     * @param nResult 执行结果
     * @param strDesc 描述
     * @param beginTime 该操作的开始时间
     * @param endTime 该操作的结束时间
     */
    void writeOperationLog(LmtNEInfo neInfo,String lmtOperationID,int nResult,String strDesc,long beginTime,long endTime);
    
    /**
     * IMAP同步资源数据到网管
     * @param lmtNEInfo 网元信息
     * @param strKey 数据KEY
     * @param strValue 数据值
     * @param nDataType 数据类型
     * @return 同步结果
     */
    boolean syncResData(LmtNEInfo lmtNEInfo, String strKey,String strValue,int nDataType);
}
