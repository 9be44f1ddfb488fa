package com.huawei.lmtiview.service.nodeb141.V110LocalCellInfoParser;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 文件名：LOCALCELLINFORPTFRAME.java
 * 功能：C口本地小区信息上报帧 (report 0x26C7), big-endian from the report code on:
 * short usMsgCode; byte byLocalCellNum; then per cell: int ulLocalCellId; byte byParamNum;
 * then per parameter: short usParamId; int lValue; byte byFlag.
 */
public class LOCALCELLINFORPTFRAME
{
    public short usMsgCode;                 // 上报消息号
    public byte byLocalCellNum;             // 本地小区个数
    public int[] ulLocalCellId;             // 各小区的本地小区号
    public ArrayList cellParamList = new ArrayList();   // 各小区的参数 (int[][]{ids, values, flags})
    /** Local cell ID (decimal text) to the cell's parameters as text "id=value/flag;...". */
    public HashMap cellInfoMap = new HashMap();

    /**
     * Reads the frame.
     * @param binBuf the report data
     * @param currentpos where the frame starts (the report code)
     */
    public LOCALCELLINFORPTFRAME(ByteBuffer binBuf, int currentpos)
    {
        binBuf.position(currentpos);
        usMsgCode = binBuf.getShort();
        byLocalCellNum = binBuf.get();
        ulLocalCellId = new int[byLocalCellNum & 0xFF];
        for (int i = 0; i < ulLocalCellId.length; i++)
        {
            ulLocalCellId[i] = binBuf.getInt();
            int[][] params = new int[3][binBuf.get() & 0xFF];
            StringBuffer strInfo = new StringBuffer();
            for (int j = 0; j < params[0].length; j++)
            {
                params[0][j] = binBuf.getShort() & 0xFFFF;
                params[1][j] = binBuf.getInt();
                params[2][j] = binBuf.get();
                strInfo.append(params[0][j]).append('=').append(params[1][j]).append('/')
                        .append(params[2][j]).append(';');
            }
            cellParamList.add(params);
            cellInfoMap.put(String.valueOf(ulLocalCellId[i]), strInfo.toString());
        }
    }
}
