package com.huawei.ilmt.service.subscriber;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 排序 数据结构类
 */
public class SortStruct {
    private static final int HASHTABLE_DEFAULT_INITIAL_CAPACITY = 5;

    private int headNum = 0;

    private int paramNum = 0;

    private Hashtable hasHeader = null;

    private Hashtable hasParam = null;

    /**
     * 构建SortStruct.
     * 
     */
    SortStruct() {
        headNum = 0;
        paramNum = 0;
        hasHeader = new Hashtable(HASHTABLE_DEFAULT_INITIAL_CAPACITY);
        hasParam = new Hashtable(HASHTABLE_DEFAULT_INITIAL_CAPACITY);
    }

    /**
     * Methods getter and setter
     * 
     * @return int
     */
    private int getHeadNum() {
        return headNum;
    }

    final void setHeadNum(int headNum) {
        this.headNum = headNum;
    }

    /**
     * Methods getter and setter
     * 
     * @return int
     */
    private int getParamNum() {
        return paramNum;
    }

    final void setParamNum(int paramNum) {
        this.paramNum = paramNum;
    }

    /**
     * Methods getter and setter
     * 
     * @return Hashtable
     */
    final Hashtable getHasParam() {
        return hasParam;
    }

    /**
     * Methods getter and setter
     * 
     * @return Hashtable
     */
    final Hashtable getHasHeader() {
        return hasHeader;
    }

    /**
     * Methods getter and setter
     * 
     * @param hasHead
     *            hashtable
     */
    public void setHasHead(Hashtable hasHead) {
        hasHeader = hasHead;
    }

    /**
     * Methods getter and setter
     * 
     * @param hasParam
     *            hashtable
     */
    public void setHasParam(Hashtable hasParam) {
        this.hasParam = hasParam;
    }

    /**
     * 节点中的信息有效性判断，无效放弃处理
     * 
     * @return true/false
     */
    private boolean isValid() {
        // Each header needs an ascending and a descending parameter, so a section is valid only
        // when ParaNum is twice HeaderNum, e.g. HeaderNum=3 with ParaNum=6.
        return getParamNum() == (getHeadNum() * 2);
    }

    /**
     * 判断本表头中是否能排序
     * 
     * @param strHeader
     *            表头
     * @return true/false
     */
    public boolean canSort(String strHeader) {
        // An invalid section never allows sorting, whatever headers it lists.
        if (isValid()) {
            return getHasHeader().containsValue(strHeader);
        }

        return false;
    }

    /**
     * 得到对应表头的命令字段 判断升序还是降序
     * 
     * @param strValue
     *            表头值
     * @param isUp
     *            true 升序， false 降序
     * @return 排序命令字段
     */
    public String getCommond(String strValue, boolean isUp) {
        String strHeaderName = ""; //$NON-NLS-1$
        String strParamValue = ""; //$NON-NLS-1$

        if (isValid() && getHasHeader().containsValue(strValue)) {
            Enumeration enumKeys = getHasHeader().keys();

            String strTemp = ""; //$NON-NLS-1$

            while (enumKeys.hasMoreElements()) {
                strTemp = (String) enumKeys.nextElement();

                if (((String) getHasHeader().get(strTemp)).equals(strValue)) {
                    strHeaderName = strTemp;

                    break;
                }
            }

            if (!"".equals(strHeaderName)) //$NON-NLS-1$
             {
                // The trailing digits of the header key are read as its number. Header2 gives
                // Para4 when ascending and Para5 when descending.
                int iNum = Integer.parseInt(strHeaderName.replaceFirst("^.*?(\\d+)$", "$1")); //$NON-NLS-1$ //$NON-NLS-2$
                int iParamNum = -1;

                if (isUp) {
                    iParamNum = iNum * 2;
                } else {
                    iParamNum = (iNum * 2) + 1;
                }

                if (0 <= iParamNum) {
                    String strParamName = "Para" + iParamNum; //$NON-NLS-1$
                    strParamValue = (String) getHasParam().get(strParamName);

                    return strParamValue;
                }
            }

            return strParamValue;
        }

        // Returns an empty string when the section is invalid or no header has this value. Returns
        // null when the matching Para key is absent.
        return strParamValue;
    }
}
