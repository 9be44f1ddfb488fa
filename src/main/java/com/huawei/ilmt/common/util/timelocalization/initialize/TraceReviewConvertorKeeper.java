/*
 * Provides the convertor for trace review. The zone comes from a TraceReviewNEChannel built on the
 * given string. It makes no event subscription, and clear() and updateNeTimeZone() do nothing, so
 * after init() the convertor stays fixed. Before init(), it holds a GMT0 zone with no DST and the
 * pass-through convertor.
 */
package com.huawei.ilmt.common.util.timelocalization.initialize;

import com.huawei.ilmt.common.util.timelocalization.TimeConvertInterface;
import com.huawei.ilmt.common.util.timelocalization.util.MMLException;
import com.huawei.ilmt.common.util.timelocalization.util.NEChannel;
import com.huawei.ilmt.common.util.timelocalization.util.TraceReviewNEChannel;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.util.DebugTracer;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class TraceReviewConvertorKeeper
    implements ConvertorKeeperInterface
{
    private SimpleTimeZone neTimeZone;
    private TimeConvertor convertor;
    private NEChannel channel;

    public TraceReviewConvertorKeeper(String traceReviewTz)
    {
        channel = new TraceReviewNEChannel(traceReviewTz);
        neTimeZone = BytesableTimeZone.createNoDstSimpleTz(TimeZone.getTimeZone("GMT0"));
        convertor = TimeConvertor.createNonSupportTimeLocalization();
    }

    public void clear()
        throws ModuleManagementException
    {
    }

    public TimeConvertInterface getConvertor()
    {
        return convertor;
    }

    /**
     * An MMLException is logged and rethrown wrapped, and the pass-through convertor stays. A null
     * zone throws, but neTimeZone has already been set to null.
     */
    public void init()
        throws TimeLocalizationExeption
    {
        try
        {
            neTimeZone = channel.getTimeZone();
            if(null == neTimeZone)
                throw new TimeLocalizationExeption("MMLChannel.getTimeZone() return null.");
            // Replaces the convertor object. Callers that fetched it earlier keep the pass-through
            // one.
            convertor = TimeConvertor.createBin(neTimeZone);
            return;
        }
        catch(MMLException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtConvertorKeeper", "initNotEmbeded", (new StringBuffer()).append("Failed to get NE TimeZone with MML, BIN interface will not support time localization until NE TimeZone be broadcast: ").append(e).toString());
            DebugTracer.trace(e);
            throw new TimeLocalizationExeption(e);
        }
    }

    public void updateNeTimeZone(Object object)
    {
    }

    public NEChannel getChannel()
    {
        return channel;
    }

    /**
     * Returns null after an init() whose channel returned no zone.
     */
    public SimpleTimeZone getNeTimeZone()
    {
        return neTimeZone;
    }


}
