/*
 * Declares a factory whose subclasses return the CombinMsg that matches a protocol type number.
 */
package com.huawei.ilmt.extern.service.trace.traceframe;

public abstract class AbstractCombinMsgFactory
{
    public abstract CombinMsg getCombinMsg( int protocolType );
}
