package com.huawei.ilmt.extern.service.trace.traceframe;

/**
 * The message block of a trace send frame, written after the time block. A version adaptor builds
 * the concrete block for a trace ID (TraceSendFrame.getTrcSndMsg).
 */
public abstract class TrcSndMsg implements Component
{
    /**
     * Trace type code carried by the block.
     */
    protected int m_traceType;

    public void setTraceType( int iType )
    {
        m_traceType = iType;
    }
}
