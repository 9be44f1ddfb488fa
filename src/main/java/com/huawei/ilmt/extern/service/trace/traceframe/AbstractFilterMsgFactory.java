/*
 * Declares a factory whose subclasses map a filter type number to a FilterMsg instance.
 */
package com.huawei.ilmt.extern.service.trace.traceframe;

public abstract class AbstractFilterMsgFactory
{
    public abstract FilterMsg getFilterMsg( int filterMsgType );
}
