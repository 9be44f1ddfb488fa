package com.huawei.ilmt.common.util.timelocalization.initialize;

import com.huawei.ilmt.common.util.timelocalization.TimeConvertInterface;
import com.huawei.ilmt.extern.framework.integration.ImapEmsIntegration;
import com.huawei.ilmt.extern.framework.integration.TimeLocalizable;
import com.huawei.ilmt.framework.integration.main.LmtIntegrateFramework;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.util.TimeZone;

/**
 * Caches one convertor per display mode (0, 1 or 2). Each is built on first request and reused
 * afterwards.
 */
public class EmsFlyweightFactoryImpl
    implements EmsFlyweightFactory
{
    private final TimeConvertor[] convertors;
    private TimeLocalizable timeLocalizable;

    public EmsFlyweightFactoryImpl()
    {
        // Slot 2 is filled up front with a convertor that leaves times unchanged. Slots 0 and 1
        // are built lazily.
        convertors = new TimeConvertor[3];
        convertors[2] = TimeConvertor.createNonSupportTimeLocalization();
    }

    public TimeConvertInterface getConvertor(int type)
    {
        // An index at or past the array length gets the NULL convertor instead of an exception.
        if(getConvertors().length <= type)
            return TimeConvertInterface.NULL;
        try
        {
            return getConvertorImpl(type);
        }
        catch(TimeLocalizationExeption e)
        {
            debug("getConvertor(int type)", e);
        }
        return TimeConvertInterface.NULL;
    }

    private TimeConvertor getConvertorImpl(int type)
        throws TimeLocalizationExeption
    {
        // If the show zone is null, createBin yields the NULL convertor, and that result is not
        // cached, so a later call builds again.
        if(null == getConvertors()[type])
        {
            TimeZone showTimeZone = getShowTimeZone(type);
            TimeConvertor convertor = TimeConvertor.createBin(showTimeZone);
            if(null != showTimeZone)
                getConvertors()[type] = convertor;
            return convertor;
        } else
        {
            return getConvertors()[type];
        }
    }

    private TimeZone getShowTimeZone(int type)
        throws TimeLocalizationExeption
    {
        // mode 0 shows the EMS server time zone, other modes the local default
        if(0 == type)
            return getTimeLocalizable().getEMSServerTimeZone();
        else
            return TimeZone.getDefault();
    }

    public TimeLocalizable getTimeLocalizable()
        throws TimeLocalizationExeption
    {
        // Resolved once from the framework property "EMSTimeInfo" and then cached. While the
        // framework or the property is absent, an exception is thrown and nothing is cached, so a
        // later call tries again.
        if(null == timeLocalizable)
        {
            ImapEmsIntegration emsIntegration = LmtIntegrateFramework.getInstance();
            if(null == emsIntegration)
                throw new TimeLocalizationExeption("LmtIntegrateFramework has not initialized! ");
            TimeLocalizable localizable = (TimeLocalizable)emsIntegration.getProperty("EMSTimeInfo");
            if(null == localizable)
                throw new TimeLocalizationExeption("Ems Property: EMSTimeInfo is null! ");
            timeLocalizable = localizable;
        }
        return timeLocalizable;
    }

    private TimeConvertor[] getConvertors()
    {
        return convertors;
    }

    public void updateTimeLocalizable(TimeLocalizable timeLocalizable)
    {
        // Until a value has been set, only the reference is stored, and convertor 0 is later built
        // from it. After that, convertor 0 is built or retargeted to the new EMS server zone (the
        // shared NULL convertor, given while that zone is null, is left as it is), and failures are
        // only logged.
        if(null == this.timeLocalizable)
        {
            setTimeLocalizable(timeLocalizable);
            return;
        }
        setTimeLocalizable(timeLocalizable);
        try
        {
        	TimeConvertor convertor = getConvertorImpl(0);
        	if(TimeConvertInterface.NULL != convertor)
        	    convertor.setShowTimeZone(this.timeLocalizable.getEMSServerTimeZone());
        }
        catch(TimeLocalizationExeption e)
        {
            debug("updateTimeLocalizable", e);
        }
    }

    final void setTimeLocalizable(TimeLocalizable timeLocalizable)
    {
        this.timeLocalizable = timeLocalizable;
    }

    private void debug(String methodName, Object error)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EmsFlyweightFactoryImpl", methodName, error.toString());
    }

    final LmtNEInfo[] getChangedNE()
        throws TimeLocalizationExeption
    {
        // A null result becomes an empty array so callers can iterate without checking.
        LmtNEInfo neinfo[] = getTimeLocalizable().getChangedNE();
        if(null == neinfo)
            neinfo = new LmtNEInfo[0];
        return neinfo;
    }
}
