package com.huawei.ilmt.extern.service.trace.traceframe;

/**
 * The location part of a trace send frame. A version adaptor builds the concrete part for a trace
 * type (AbstractLocMsgFactory); its value block is a LocMsgValueAbstract.
 */
public abstract class LocMsg implements Component
{
}
