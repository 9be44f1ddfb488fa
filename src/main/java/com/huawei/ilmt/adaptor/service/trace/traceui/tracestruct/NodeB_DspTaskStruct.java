/*
 * Encodes a DSP trace task as five single bytes (trace type 11, cabinet, frame, slot, DSP id),
 * then the item count and four ints per trace item.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct;

import java.nio.ByteBuffer;
import java.util.Vector;

public class NodeB_DspTaskStruct extends AdaptorTaskStruct
{
    // ݳ
	private int INTEGER_DATA_LENGTH = 0;

    public byte byCabinetNo;
    public byte byFrameNo;
    public byte bySlotID;
    public byte DspID;

    public int iTraceItemNum = 0;
    public Vector vecTraceItem;

    public byte[] toByteArray()
    {
    	// The length is 9 + 16 per item, so one item needs 25 bytes. vecTraceItem must hold at
    	// least 4 * iTraceItemNum strings.
    	INTEGER_DATA_LENGTH = 1 + 1 + 1 + 1 + 1 + 4 + iTraceItemNum * 4 * 4;
        ByteBuffer byBin = ByteBuffer.allocate(INTEGER_DATA_LENGTH);
		
		//byTaskType
        byBin.put(NodeB_Constants.BYTE_TRACE_TYPE_DSP);

		//bs
        byBin.put(byCabinetNo);
        byBin.put(byFrameNo);
        byBin.put(bySlotID);

		//DSP
        byBin.put(DspID);

		//Ϣ
		byBin.putInt(iTraceItemNum);
		for( int i = 0; i < iTraceItemNum; i++ )
		{
			for(int j = 0; j < 4; j++)
			{
				String strPara = (String)vecTraceItem.get( 4 * i + j );
				if( strPara.equals("") )
				{
					// An empty parameter is encoded as 255, as in NodeB_CellTaskStruct.
					strPara = "255";
				}
				byBin.putInt( Integer.parseInt( strPara ) );
			}
		}
        return byBin.array();

    }

    public NodeB_DspTaskStruct()
    {
    	vecTraceItem = new Vector();
    }
}
