/*
 * Declares a factory whose subclasses map a trace type number to a LocMsg instance.
 */
package com.huawei.ilmt.extern.service.trace.traceframe;

public abstract class AbstractLocMsgFactory
{
    public abstract LocMsg getLocMsg( int traceType );
}
