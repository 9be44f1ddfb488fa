package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

/**
 * Plain holder for one message row. The constructor leaves period null until it is assigned.
 */
public class SimpleMsg
{
    public String msgName;
    public String msgId;
    public String period;
    public String isSelect;
    
    /**
     * Ϣ
     * @param strMsgName String:Ϣ
     * @param strMsgId  String:ϢID
     * @param strIsSelect  String: Ƿѡ
     */
    public SimpleMsg(String strMsgName,String strMsgId,String strIsSelect)
    {
        this.msgId=strMsgId;
        this.msgName=strMsgName;
        this.isSelect=strIsSelect;
    }
   
}
