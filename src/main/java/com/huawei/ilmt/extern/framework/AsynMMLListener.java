package com.huawei.ilmt.extern.framework;

import com.huawei.imapm.stub.MMLReport;

public abstract class AsynMMLListener
{
    public static final int PUTTOALL = 0;//发送所有上报信息
    public static final int PUTTOCOMMOMMAINTINANCE = 1;//只发送公共脚本相关上报
    public static final int PUTTOMAINTINANCE = 2;//只发送维护窗口相关上报
    public static final int NOTPUT = 3;//非注册发送的上报都不发送

    /**
     * 指定处理主动上报消息.
     * 
     * @param theReport 上报MML消息
     * @return 处理结果
     */
    public abstract int handleAsynMMLReport(MMLReport theReport);
    
    /**
     * 指定是否需要解析非主动上报信息，默认不解析
     * @return 是否需要解析非上报
     */
    public boolean isNeedParseReport()
    {
        return false;
    }
    
    /**
     * 资源销毁
     * */
    public void dispose(){
        
    }
}
