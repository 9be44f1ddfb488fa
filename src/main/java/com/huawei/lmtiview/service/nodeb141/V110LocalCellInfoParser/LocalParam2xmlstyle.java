/*
 * Regroups a decoded local cell report by parameter instead of by cell. Each parameter ID gets one
 * Paraminfo, which collects the value and flag from each cell that reports it, in report order.
 */
package com.huawei.lmtiview.service.nodeb141.V110LocalCellInfoParser;

import java.util.HashMap;

/**
 * 文件名：LocalParam2xmlstyle.java
 * 功能：把本地小区信息上报转为参数文件 (RFTestParam.xml) 的形式：参数ID对应一个Paraminfo，
 * 其默认值为各小区的值 "v1;v2;..."，标志集为各小区的标志相连。
 */
public class LocalParam2xmlstyle
{
    /** Parameter ID (decimal text) to its Paraminfo. */
    public HashMap paramCellMap = new HashMap();

    public LocalParam2xmlstyle(LOCALCELLINFORPTFRAME frame)
    {
        for (int i = 0; i < frame.cellParamList.size(); i++)
        {
            int[][] params = (int[][]) frame.cellParamList.get(i);
            for (int j = 0; j < params[0].length; j++)
            {
                String strID = String.valueOf(params[0][j]);
                // The first cell that reports an ID creates its Paraminfo, and later cells append
                // to it. For example, if two cells report ID 5 with values 3 and 7, the entry
                // receives 3 and then 7.
                Paraminfo info = (Paraminfo) paramCellMap.get(strID);
                if (null == info)
                {
                    info = new Paraminfo(strID);
                    paramCellMap.put(strID, info);
                }
                info.addValue(params[1][j]);
                info.addFlag(params[2][j]);
            }
        }
    }
}
