/*
 * Holds the outcome of one operation: its action type, operation and modify-operation ids, command
 * code, MML text, affected instance ids, changed instance data and a detail-data change map, plus
 * the continuous, second-modify-step and clear-browser flags. Every field is set through plain
 * setters with no checks. The getters for the arrays, the map and the MML string turn a null into
 * an empty value and store it, so callers of those getters never see null. Only the clear-browser
 * flag is guarded: reading it is allowed only when the action type is 1.
 */
package com.huawei.ilmt.common.util.od;

import java.util.HashMap;

/**
 * OP返回信息类.<br>
 */
public class OpInfo {
    private static final int DETAILDATA_INITIAL_CAPACITY = 3;
    private static final int HASHMAP_INITIAL_CAPACITY = 5;
    /**
     * -1 marks the action type, operation id and modify-operation id as not yet set; while the
     * action type stays -1, isNeedClearBrowserInfo throws.
     */
    private int iActType = -1;
    private int iOpID = -1;
    private int iModOpID = -1;
    private boolean blNeedInvokeModStep2 = false;
    private boolean blContinuous = false;
    /**
     * No initializer, so the command code reads 0 until setCmdCode is called.
     */
    private int iCmdCode;
    private String strMML = "";
    private int iInstIDs[] = new int[0];
    private InstData instDataChanges[] = new InstData[0];
    /**
     * A map starts with capacity 3; the getter uses capacity 5 only when it replaces a null passed
     * to setDetailDataChangeMap.
     */
    private HashMap detailDataChangeMap = new HashMap(DETAILDATA_INITIAL_CAPACITY);
    private boolean blNeedClearBrowserInfo = true;

    /**
     * 获得修改或者添加或者删除的实例id，未设置时返回空数组.<br>
     * 
     * @return instance id array
     */
    public int[] getInstIDs() {
        // setInstIDs(null) is accepted; the empty array made here is stored, so later calls return
        // that same instance.
        if (null == this.iInstIDs) {
            this.iInstIDs = new int[0];
        }
        return iInstIDs;
    }

    /**
     * 获得该操作修改或者增加或者删除结果的实例数据，未设置时返回空数组.<br>
     * 
     * @return 修改或者添加的实例
     */
    public InstData[] getInstDataChanges() {
        if (null == this.instDataChanges) {
            this.instDataChanges = new InstData[0];
        }
        return instDataChanges;
    }

    /**
     * @return op id.
     */
    public final int getOpID() {
        return iOpID;
    }

    /**
     * @return true for a Continuous Op, else false.
     */
    public final boolean isContinuous() {
        return blContinuous;
    }

    public final int getActType() {
        return iActType;
    }

    /**
     * 获取详细数据修改信息.<br>
     * Modification info<br>
     * 
     * @return detail data change map
     */
    public HashMap getDetailDataChangeMap() {
        if (null == this.detailDataChangeMap) {
            this.detailDataChangeMap = new HashMap(HASHMAP_INITIAL_CAPACITY);
        }
        return detailDataChangeMap;
    }

    public final int getCmdCode() {
        return iCmdCode;
    }

    /**
     * @return mml info to show.
     */
    public String getMML() {
        if (null == this.strMML) {
            this.strMML = "";
        }
        return strMML;
    }

    public final int getModOpID() {
        return iModOpID;
    }

    /**
     * 是否需要反查第二步，存在于修改后的反查.<br>
     * 
     * @param blNeedInvokeModStep2
     */
    public final void setNeedInvokeModStep2(boolean blNeedInvokeModStep2) {
        this.blNeedInvokeModStep2 = blNeedInvokeModStep2;
    }

    public final void setInstIDs(int iInstIDs[]) {
        // The caller's array is kept as given, so the caller's later edits to it show through
        // getInstIDs.
        this.iInstIDs = iInstIDs;
    }

    public final void setInstDataChanges(InstData[] instDataChanges) {
        this.instDataChanges = instDataChanges;
    }

    public final void setOpID(int iOpID) {
        this.iOpID = iOpID;
    }

    public final void setContinuous(boolean blContinuous) {
        this.blContinuous = blContinuous;
    }

    public final void setActType(int iActType) {
        this.iActType = iActType;
    }

    public final void setDetailDataChangeMap(HashMap detailDataChangeMap) {
        this.detailDataChangeMap = detailDataChangeMap;
    }

    public final void setCmdCode(int iCmdCode) {
        this.iCmdCode = iCmdCode;
    }

    public final void setMML(String strMML) {
        this.strMML = strMML;
    }

    /**
     * @param iModOpID
     *            The iModOpID to set.
     */
    public final void setModOpID(int iModOpID) {
        this.iModOpID = iModOpID;
    }

    public final boolean isNeedInvokeModStep2() {
        return blNeedInvokeModStep2;
    }
    
    /**
     * this method indicate whether BrowserInfo need be Cleared when 
     * invoke* browser operations like operationBrowser or ConditionBrowser.<br>
     * @return if need clear
     * @throws IllegalStateException if the act type is not BROWSER
     */
    public final boolean isNeedClearBrowserInfo(){
    	// Only action type 1 may read the flag; the default -1, or any other type such as 2,
    	// raises IllegalStateException.
    	if(1 != this.getActType()){
    		throw new IllegalStateException("this method can't be invoke by operation except BROWSER!");
    	}else{
    		return this.blNeedClearBrowserInfo;
    	}
    }
    /**
     * this method indicate whether BrowserInfo need be Cleared when 
     * invoke* browser operations like operationBrowser or ConditionBrowser.<br>
     */
    public final void setNeedClearBrowserInfo(boolean blNeedClearBrowserInfo){
    	// The setter has no action-type check, so the flag can be set before setActType or for any
    	// type.
    	this.blNeedClearBrowserInfo = blNeedClearBrowserInfo;
    }


    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("{ActType:").append(this.getActType());
        sb.append(" CmdCode:").append(this.getCmdCode());
        // The ids follow the command code with no label and a trailing comma each; command code 8
        // with ids {3,7} prints "CmdCode:83,7, MML:". Detail data, changed instances and the clear
        // flag are not printed.
        int instLength = this.getInstIDs().length;
        for (int i = 0; i < instLength; i++) {
            sb.append(new StringBuffer().append(this.getInstIDs()[i]).append(",").toString());
        }
        sb.append(" MML:").append(this.getMML());
        sb.append(" ModOpID:").append(this.getModOpID());
        sb.append(" OpID:").append(this.getOpID());
        sb.append(" ISContinuous:").append(this.isContinuous());
        sb.append(" ModStep2:").append(this.isNeedInvokeModStep2());
        sb.append("}");
        return sb.toString();
    }

}
