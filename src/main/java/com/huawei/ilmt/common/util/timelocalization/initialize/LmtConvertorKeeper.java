/*
 * Keeps the time convertor for one NE. Until init() succeeds it holds a GMT0 zone with no DST and
 * the pass-through convertor. init() reads the NE zone through the channel (an MMLNEChannel by
 * default) and builds a UTC-to-NE convertor from it. It then registers a handler for event 50, so
 * each later SET TZ broadcast is parsed and applied in place through updateNeTimeZone. clear()
 * undoes the registration.
 */
package com.huawei.ilmt.common.util.timelocalization.initialize;

import com.huawei.ilmt.common.util.timelocalization.TimeConvertInterface;
import com.huawei.ilmt.common.util.timelocalization.util.DefaultMMLParser;
import com.huawei.ilmt.common.util.timelocalization.util.MMLException;
import com.huawei.ilmt.common.util.timelocalization.util.MMLNEChannel;
import com.huawei.ilmt.common.util.timelocalization.util.NEChannel;
import com.huawei.ilmt.common.util.timelocalization.util.Parser;
import com.huawei.ilmt.extern.service.eventsubscribe.EventAccepter;
import com.huawei.ilmt.extern.service.eventsubscribe.EventProcesser;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.util.DebugTracer;

import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

final class LmtConvertorKeeper
    implements ConvertorKeeperInterface
{
    private final class EventProcesserForSetTz
        implements EventProcesser
    {
        private EventProcesserForSetTz()
        {
        }
        
        /**
         * Parses the broadcast text and applies the result through updateNeTimeZone. An MMLChannel
         * also gets the same parser. An MMLException is only logged, and the previous zone and
         * convertor stay in use.
         */
        public void processBroadcast(int i, String broadcast, Map map)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtConvertorKeeper", "processBroadcast()", (new StringBuffer()).append("NE report a SET TZ broadcast, begin to process SET TZ broadcast: ").append(broadcast).toString());
            try
            {
                Parser parser = new DefaultMMLParser();
                // The current neTimeZone is passed in with the text. The result goes through
                // updateNeTimeZone, which rejects anything that is not a SimpleTimeZone.
                updateNeTimeZone(parser.parseTimeZone(broadcast, LmtConvertorKeeper.this.neTimeZone));
                if(LmtConvertorKeeper.this.channel instanceof MMLNEChannel)
                	((MMLNEChannel)LmtConvertorKeeper.this.channel).updateParser(parser);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtConvertorKeeper", "processBroadcast()", (new StringBuffer()).append("Success to process SET TZ broadcast: ").append(neTimeZone).toString());
            }
            catch(MMLException e)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "LmtConvertorKeeper", "processBroadcast()", "Failed to process SET TZ broadcast.");
            }
        }

    }


    /**
     * The same id must be used for registerEvent and unRegisterEvent, or clear() will not remove
     * the handler.
     */
    private static final int EVENT_ID_SET_TZ = 50;
    /**
     * Only this return code from registerEvent counts as a failure; every other code is treated as
     * success.
     */
    private static final int CODE_SUBSCIBE_FAILED = -2;
    private LmtNEInfo neInfo;
    private SimpleTimeZone neTimeZone;
    private TimeConvertor convertor;
    private NEChannel channel;
    private EventAccepter eventAccepter;
    private EventProcesserForSetTz eventProcesserForSetTz;

    /**
     * Before init(), getConvertor() already returns a usable pass-through convertor rather than
     * null.
     */
    LmtConvertorKeeper(LmtNEInfo neInfo, EventAccepter eventAccepter, NEChannel channel)
    {
        this.neInfo = neInfo;
        this.channel = channel;
        this.eventAccepter = eventAccepter;
        neTimeZone = BytesableTimeZone.createNoDstSimpleTz(TimeZone.getTimeZone("GMT0"));
        convertor = TimeConvertor.createNonSupportTimeLocalization();
    }
    
    LmtConvertorKeeper(LmtNEInfo neInfo, EventAccepter eventAccepter)
	{
		this(neInfo, eventAccepter, new MMLNEChannel(neInfo));
	}
    
    /**
     * Runs in two stages. If the zone cannot be read, the method throws and skips the
     * subscription. If the subscription fails, it is only logged, so the convertor works but will
     * not follow later zone changes. A null zone throws directly, without going through the catch
     * below.
     */
    @Override
    public void init() throws TimeLocalizationExeption
    {
        try
        {
            neTimeZone = channel.getTimeZone();
            if(null == neTimeZone)
                throw new TimeLocalizationExeption("MMLChannel.getTimeZone() return null.");
            // Replaces the convertor object. Callers that fetched it earlier through
            // getConvertor() keep the old one.
            convertor = TimeConvertor.createBin(neTimeZone);
        }
        catch(MMLException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtConvertorKeeper", "initNotEmbeded", (new StringBuffer()).append("Failed to get NE TimeZone with MML, BIN interface will not support time localization until NE TimeZone be broadcast: ").append(e).toString());
            DebugTracer.trace(e);
            throw new TimeLocalizationExeption(e);
        }
        try
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtConvertorKeeper", "subscibeSetTzEvent()", "Begin to subscibe SET TZ event.");
            if(null == eventAccepter)
                throw new ModuleManagementException("EventAccepter is null! ");
            // The handler is stored before registering, so it stays set even when registerEvent
            // reports failure.
            eventProcesserForSetTz = new EventProcesserForSetTz();
            int code = eventAccepter.registerEvent(neInfo, EVENT_ID_SET_TZ, eventProcesserForSetTz);
            if(CODE_SUBSCIBE_FAILED == code)
                throw new ModuleManagementException("Fail to subscibe SET TZ event. May be EVENT_ID:50 is not config in broadcast.xml");
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtConvertorKeeper", "subscibeSetTzEvent()", "Succed to subscibe SET TZ event.");
        }
        catch(ModuleManagementException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtConvertorKeeper", "initNotEmbeded", (new StringBuffer()).append("Failed to subscibe Set Tz Event, LMT will not know ne time zone change: ").append(e).toString());
        }
    }

    /**
     * Acts only if init() reached the subscription step, including a failed registration. Nulling
     * both fields makes a second call do nothing.
     */
    public void clear() throws ModuleManagementException
    {
        if(null != eventProcesserForSetTz)
        {
            eventAccepter.unRegisterEvent(neInfo, EVENT_ID_SET_TZ, eventProcesserForSetTz);
            eventAccepter = null;
            eventProcesserForSetTz = null;
        }
    }

    public TimeConvertInterface getConvertor()
    {
        return convertor;
    }

    /**
     * Updates the existing convertor in place, so every holder of getConvertor()'s result sees the
     * new zone. Other object types are logged and ignored.
     */
    public void updateNeTimeZone(Object timeZone)
    {
        if(timeZone instanceof SimpleTimeZone)
        {
            neTimeZone = (SimpleTimeZone)timeZone;
            convertor.setShowTimeZone(neTimeZone);
        } else
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtConvertorKeeper", "update", (new StringBuffer()).append("Failed to update by object: ").append(timeZone).toString());
        }
    }

    public NEChannel getChannel()
    {
        return channel;
    }




}
