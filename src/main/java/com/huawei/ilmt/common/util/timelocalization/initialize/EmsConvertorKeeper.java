package com.huawei.ilmt.common.util.timelocalization.initialize;

import com.huawei.ilmt.common.util.timelocalization.TimeConvertInterface;
import com.huawei.ilmt.extern.framework.integration.TimeLocalizable;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.format.FormatException;

import java.text.ParseException;
import java.util.TimeZone;

/**
 * <p>
 * EMS convertor keeper; converts by the EMS display mode (server/client/ne).
 * </p>
 */
public class EmsConvertorKeeper implements TimeConvertInterface, ConvertorKeeperInterface {

    private EmsFlyweightFactory factory;

    private LmtNEInfo neInfo;

    private TimeConvertor neConvertor;

    private TimeConvertInterface nonSupportTimeLocalization = TimeConvertor
            .createNonSupportTimeLocalization();

    /**
     * initialize EmsConvertorKeeper.
     * 
     * @param ne LmtNEInfo
     * @param factory EmsFlyweightFactory
     * @throws TimeLocalizationExeption 
     */
    public EmsConvertorKeeper(final LmtNEInfo ne, EmsFlyweightFactory factory)
            throws TimeLocalizationExeption {
        this.neInfo = ne;
        this.factory = factory;
        // Until init succeeds, the NE display mode converts with a non-supporting convertor. The
        // constructor reads nothing from the channel.
        neConvertor = TimeConvertor.createNonSupportTimeLocalization();
    }

    /**
     * initialize EMS network time localization.
     * 
     * @throws TimeLocalizationExeption if the NE time zone is not available
     */
    public void init() throws TimeLocalizationExeption {
        // Needs the factory to hold a TimeLocalizable. On a null zone the earlier NE convertor is
        // kept.
        TimeZone neTimeZone = getChannel().getNETimeZone(neInfo);
        if (null == neTimeZone) {
            throw new TimeLocalizationExeption(
                    "getNETimeZone(ne) == null! LMT will not support time localization.");  
        }
        DebugTracer.trace(DebugTracer.WARNING_TRACE, "EmsConvertorKeeper", "init()",  
                "emsTimeZone>>>>\uff1aneTimeZone : " + neTimeZone + "neInfo>>>>: neInfo : "  + neInfo);  
        // This replaces the NE convertor, so any show zone set earlier through updateNeTimeZone is
        // lost.
        neConvertor = TimeConvertor.createBin(neTimeZone);
    }

    /**
     * Display mode NE returns the NE convertor, other modes the factory's convertor.
     * 
     * @return current convertor; a non-supporting convertor on failure.
     */
    final TimeConvertInterface getCurrentConvertor() {
        try {
            // The display mode is read on every call, so a change of EMS mode takes effect without
            // re-init. SERVER and CLIENT use the factory's shared convertors, and NE uses this
            // keeper's own.
            int displayMode = getChannel().getEMSDisplayMode();
            if (EmsFlyweightFactory.NE == displayMode){
                return neConvertor;
            }
            return factory.getConvertor(displayMode);
        } catch (TimeLocalizationExeption e) {
            debug(e);
            // A channel failure falls back to non-support instead of throwing.
            return nonSupportTimeLocalization;
        }
    }

    /**
     * @param e TimeLocalizationExeption
     */
    private void debug(TimeLocalizationExeption e) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TimeLocalization:", "EmsConvertorKeeper", 
                e.toString());
    }

    /**
     * Updates the time zone shown by the NE convertor.
     * 
     * @param newNeTimeZone new NE time zone
     */
    public void updateNeTimeZone(final Object newNeTimeZone) {
        if (newNeTimeZone instanceof TimeZone) {
            // Non-TimeZone values, including null, are ignored. This changes the current NE
            // convertor, which is the non-supporting one if init has not succeeded.
            neConvertor.setShowTimeZone((TimeZone) newNeTimeZone);
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.huawei.ilmt.common.util.timelocalization.TimeConvertInterface#convertReceiveTime(int, int, int, int, int, int)
     */
    public String convertReceiveTime(final int year, final int month, final int date,
            final int hour, final int minute, final int second) throws FormatException {
        return getCurrentConvertor().convertReceiveTime(year, month, date, hour, minute, second);
    }

	/**
	 * {@inheritDoc}
	 */ 
	public String convertReceiveTimeEfficiently(int year, int month, int date, int hour, int minute, int second) {

		return getCurrentConvertor().convertReceiveTimeEfficiently(year, month, date, hour, minute, second);

	}


    /**
     * {@inheritDoc}
     * 
     * @see com.huawei.ilmt.common.util.timelocalization.TimeConvertInterface#convertSendTime(String)
     */
    public String convertSendTime(final String timeText) throws ParseException {
        return getCurrentConvertor().convertSendTime(timeText);
    }

    /**
     * The keeper is its own convertor.
     * @return this
     */
    public TimeConvertInterface getConvertor() {
        // The keeper is its own convertor, so the display mode is chosen again at each conversion.
        return this;
    }

    /**
     * Nothing to release.
     * 
     * @throws ModuleManagementException throwable
     */
    public void clear() throws ModuleManagementException {
    }
    
    private TimeLocalizable getChannel() throws TimeLocalizationExeption {
        return factory.getTimeLocalizable();
    }

    /**
     * @return NE convertor
     */
    public final TimeConvertInterface getNeConvertor() {
        return neConvertor;
    }
}
