package com.huawei.imap12.util.dialog;

/**
 * 数据结构InmOperResultStruct,包含三个成员属性, String operObj(操作对象), String operResult(操作结果), String operReason(原因)
 */
public class InmOperResultStruct {
    /** 操作对象 */
    public String operObj = null;
    
    /** 操作结果 */
    public String operResult = null;
    
    /** 原因 */
    public String operReason = null;

    
    /**
     * constructor
     */
    public InmOperResultStruct() {
        super();
    }
    
    /**
     * 构造方法
     * 
     * @param obj 操作对象
     * @param result 操作结果
     * @param reason 原因
     */
    public InmOperResultStruct(String obj, String result, String reason) {
        super();
        // Any argument may be null; the table conversion in InmOperationShowMgr shows a null field
        // as an empty cell.
        this.operObj = obj;
        this.operResult = result;
        this.operReason = reason;
    }
}
