/*
 * Encodes a cell trace task as the cell trace type byte, the cell id, the item count, and then
 * four ints per trace item read from vecTraceItem.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct;

import java.nio.ByteBuffer;
import java.util.Vector;

public class NodeB_CellTaskStruct extends AdaptorTaskStruct
{

    public int iCellId;
    public int iTraceItemNum = 0;
    private int INTEGER_DATA_LENGTH = 0;
    public Vector vecTraceItem = new Vector();

    public byte[] toByteArray()
    {
        // Each item adds 16 bytes, so two items need 1 + 4 + 4 + 32 = 41 bytes. vecTraceItem must
        // hold at least 4 * iTraceItemNum strings.
        INTEGER_DATA_LENGTH = 1 + 4 + 4 + iTraceItemNum * 4 * 4;
        ByteBuffer byBin = ByteBuffer.allocate(INTEGER_DATA_LENGTH);
        // byTaskType
        byBin.put(NodeB_Constants.BYTE_TRACE_TYPE_CELL);

        byBin.putInt(iCellId);
        byBin.putInt(iTraceItemNum);

        for (int i = 0; i < iTraceItemNum; i++)
        {
            for (int j = 0; j < 4; j++)
            {
                String strPara = (String) vecTraceItem.get(4 * i + j);
                if (strPara.equals(""))
                {
                    // An empty parameter is encoded as 255.
                    strPara = "255";
                }
                byBin.putInt(Integer.parseInt(strPara));
            }
        }
        return byBin.array();
    }
}
