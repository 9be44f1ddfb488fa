/*
 * Encodes a PTP timer trace task as four bytes: the PTP trace type (10), then the cabinet, frame
 * and slot numbers.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct;

import java.nio.ByteBuffer;

public class NodeB_1588TimerTaskStruct extends AdaptorTaskStruct
{

    // ݳ
    private final byte BYTE_DATA_LENGTH = 4;

    public byte byCabinetNo;
    public byte byFrameNo;
    public byte bySlotID; // slotID

    public byte[] toByteArray()
    {
        ByteBuffer byBin = ByteBuffer.allocate(BYTE_DATA_LENGTH);

        byBin.put(NodeB_Constants.BYTE_TRACE_TYPE_PTP);
        byBin.put(byCabinetNo);
        byBin.put(byFrameNo);
        byBin.put(bySlotID);

        return byBin.array();

    }

}
