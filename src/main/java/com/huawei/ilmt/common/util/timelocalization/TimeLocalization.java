/*
 * Singleton entry point that passes time-localization requests to one shared BinKeepersMgr, which
 * holds a convertor keeper for each NE, or for each zone text in trace review. Callers register an
 * NE with initEms, initLmt or initTraceReview, then fetch BIN convertors or convert send times,
 * and remove the NE with stop. The MML support and BIN support flags are read again from the NE's
 * versionCfg.xml on every call. The LST EMSTZ report comes from the NE time zone when running
 * embedded, and from the channel's MML parser otherwise.
 */
package com.huawei.ilmt.common.util.timelocalization;

import com.huawei.ilmt.common.util.timelocalization.initialize.BinKeepersMgr;
import com.huawei.ilmt.common.util.timelocalization.initialize.TimeLocalizationExeption;
import com.huawei.ilmt.common.util.timelocalization.util.DefaultMMLParser;
import com.huawei.ilmt.common.util.timelocalization.util.MMLNEChannel;
import com.huawei.ilmt.common.util.timelocalization.util.NEChannel;
import com.huawei.ilmt.common.util.timelocalization.util.Parser;
import com.huawei.ilmt.common.util.timelocalization.xml.VersionCfg;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.service.eventsubscribe.EventAccepter;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.util.DebugTracer;

import java.io.FileNotFoundException;
import java.text.ParseException;
import java.util.SimpleTimeZone;

/**
 * <p>
 * Entry point of the time localization system.
 * </p>
 */
public final class TimeLocalization {
    /**
     * Joined directly after the LMT version path, so that path must end with a separator for the
     * file to be found.
     */
    private static final String FILENAME_VERSIONCFG_XML = "versionCfg.xml";
    /**
     * MML convertor that leaves the time unchanged.
     */
    private final class NonSupportMML implements MMLTimeConvertInterface {
        public String convertReceiveTime(String formatLocalMMLTime) {
            return formatLocalMMLTime;
        }
    }

    /**
     * Created eagerly, so every caller shares the same BinKeepersMgr and its registered keepers.
     */
    private static final TimeLocalization instance = new TimeLocalization();

    private BinKeepersMgr binMgr;

    private TimeLocalization() {
        binMgr = new BinKeepersMgr();
    }

    /**
     * @return TimeLocalization instance
     */
    public static TimeLocalization getInstance() {
        return instance;
    }

    /**
     * Initializes time localization for EMS.
     *
     * @param neInfo neInfo
     */
    public void initEms(final LmtNEInfo neInfo) {
        // Failures are logged rather than thrown. The NE is registered before the BIN support
        // check, so an NE without support still maps to a keeper whose init was skipped.
        binMgr.initEmsConservatively(neInfo);
    }

    /**
     * Initializes time localization for LMT.
     *
     * @param neInfo neInfo
     * @param eventRegistry event accepter
     */
    public void initLmt(LmtNEInfo neInfo, EventAccepter eventRegistry) {
        binMgr.initLmtConservatively(neInfo, eventRegistry);
    }
    
	/**
	 * Stores the keeper under the zone text instead of an NE. It also sets the channel that
	 * getLstEMSTZReport reads when not embedded.
	 */
	public void initTraceReview(String strNeTZ)
	{
		binMgr.initTraceReviewConservatively(strNeTZ);
	}

    public void stop(LmtNEInfo neInfo) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TimeLocalization", "stop",
                "Stop time localization system."); 
        
        try {
            // The keeper is removed from the map before its clear runs, so the NE is unregistered
            // even when clear throws.
            binMgr.clear(neInfo);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TimeLocalization", "stop",
                    "Stop time localization system successfully."); 
        } catch (ModuleManagementException e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TimeLocalization", "stop", 
                    "Failed to unsubscibe SET TZ event," + e);
        }
    }

    /**
     * @param neInfo neInfo
     * @return TimeConvertInterface
     */
    public TimeConvertInterface getBinConvertor(LmtNEInfo neInfo) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TimeLocalization",
                "getBinConvertor(LmtNEInfo neInfo)", "Getting time localization convertor. ne: " //$NON-NLS-1$ //$NON-NLS-2$
                        + neInfo);
        // An unregistered or null NE yields a non-converting convertor, and trace-review run mode
        // overrides the NE entirely.
        return binMgr.getConvertor(neInfo);
    }

    /**
     * BIN convertor of the default NE.
     *
     * @return TimeConvertInterface.
     */
    public TimeConvertInterface getBinConvertor() {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TimeLocalization",
                "getBinConvertor()", "Getting time localization convertor."); 
        return binMgr.getConvertor();
    }

    /**
     * MML convertor.
     *
     * @param neInfo neInfo
     * @return MMLTimeConvertInterface.
     */
    public MMLTimeConvertInterface getMMLConvertor(LmtNEInfo neInfo) {
        // Only a missing file falls back to NonSupportMML; other exceptions from VersionCfg reach
        // the caller.
        try {
            VersionCfg file = getVersionCfg(neInfo);
            boolean isMMLSupportTimeLocalization = file.isMMLSupportTimeLocalization(); 
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TimeLocalization",
                    "getMMLConvertor", "isMMLSupportTimeLocalization: " + isMMLSupportTimeLocalization); //$NON-NLS-1$ //$NON-NLS-2$
            if (isMMLSupportTimeLocalization) {
                return new MMLTimeConvertor();
            }
        } catch (FileNotFoundException e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TimeLocalization", 
                    "getBinConvertor()", "Failed to read the versioncfg.xml: "
                            + e.getMessage());
        }
        return new NonSupportMML();
    }
    /**
     * Reads the versionCfg.xml of the NE's LMT version.
     * @param neInfo neInfo
     * @return VersionCfg
     * @throws FileNotFoundException file not found.
     */
    public static VersionCfg getVersionCfg(LmtNEInfo neInfo) throws FileNotFoundException {
        String file = (new StringBuffer()).append(VersionPathManager.getInstance().getLmtVersionPath(neInfo)).append(FILENAME_VERSIONCFG_XML).toString();
        return new VersionCfg(file);
    }

    /**
     * @param timeLocalizable timeLocalizable
     */
    public void updateTimeZone(Object timeLocalizable) {
        // Objects that are not TimeLocalizable are ignored; otherwise new time zones are pushed to
        // the keepers of the NEs the factory reports as changed.
        binMgr.updateTimeLocalizable(timeLocalizable);
    }

    /**
     * @param neInfo neInfo
     * @param localTime time text
     * @return send time
     * @exception ParseException ParseException-type exception.
     */
    public String convertSendTime(LmtNEInfo neInfo, String localTime) throws ParseException {
        // The result depends on the run mode and on whether the NE was registered, as in
        // getBinConvertor.
        String sendTime = getBinConvertor(neInfo).convertSendTime(localTime);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TimeLocalization", "convertSendTime", "time: " + localTime + ", converted to send time: " + sendTime); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        return sendTime;
    }

    /**
     * Sets the run mode.
     * @param runMode string-type parameter.
     */
    public void setRunMode(String runMode) {
        // In the manager only the value "TraceReviewModule" changes behaviour, routing both
        // getConvertor methods to the trace-review convertor.
        binMgr.setRunMode(runMode);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TimeLocalization", "setRunMode", "current run mode: " + runMode); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
	public void setTraceReviewSupportable(boolean isSupportable,String strNeTZ)
	{
		// Uses the zone of the keeper stored by initTraceReview under the same text, or GMT0 when
		// there is none.
		binMgr.setTraceReviewSupportable(isSupportable,strNeTZ);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TimeLocalization", "setTraceReviewSupportable", "setTraceReviewSupportable: " + isSupportable); //$NON-NLS-1$ //$NON-NLS-2$
	}

    /**
     * Whether BIN supports time localization, read from versionCfg.xml.
     *
     * @param neInfo neInfo
     * @return supportTimeLocalization
     * @throws FileNotFoundException throwable 
     */
    public static boolean isBINSupportTimeLocalization(LmtNEInfo neInfo) throws FileNotFoundException {
        // BinKeepersMgr calls this during init to decide whether a registered keeper's init runs.
        VersionCfg file = TimeLocalization.getVersionCfg(neInfo);
        boolean supportTimeLocalization = file.isBINSupportTimeLocalization();
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TimeLocalization", 
                "supportTimeLocalization", "isBINSupportTimeLocalization: " + supportTimeLocalization); //$NON-NLS-1$ //$NON-NLS-2$
        return supportTimeLocalization;
    }
    
    /**
     * get lst emstz report
     * @param neInfo neInfo
     * @return  String
     */
    public String getLstEMSTZReport(LmtNEInfo neInfo)
    {
    	if(ConfUtil.isRunEmbeded())
    	{
    		// A null NE gives an empty report.
    		String strZone = "";
    		if(null != neInfo)
    		{
    			SimpleTimeZone loczone = null;
    			try {
					loczone = binMgr.getTimeLocalizable().getNETimeZone(neInfo);
				} catch (TimeLocalizationExeption e) 
				{
					// After a failure loczone stays null, so the embedded report becomes null
					// rather than empty.
					DebugTracer.trace(e);
				}
				SimpleTimeZone timeZone = loczone;
    			strZone = convertTimeZoneToStr(timeZone);
    		}
    		return strZone;
    	}
    	else
    	{    		
    		// The channel is set by initLmt or initTraceReview; the text comes from the parser
    		// only when it is a DefaultMMLParser, otherwise it is empty.
    		NEChannel channel = binMgr.getChannel();
    		Parser parse = ((MMLNEChannel)channel).getParser();
    		if(parse instanceof DefaultMMLParser)
    		{
    			DefaultMMLParser defaultMMLParser = (DefaultMMLParser) parse;
    			return defaultMMLParser.getLstEmsTzReport();
    		}
    		else
    		{
    			return "";
    		}      	    		
    	}
    }

    /**
     * Extracts the text between '[' and ']' of the time zone's string form.
     * 
     * @param simpleTimeZone SimpleTimeZone
     * @return String
     */
    private String convertTimeZoneToStr(SimpleTimeZone simpleTimeZone) {
		DebugTracer.trace(DebugTracer.EXCEPTION,
				"TimeLocalization", "parseTimeZone", 
				"Begin to parse LST EMSTZ:; report: "+simpleTimeZone);
		if(null == simpleTimeZone)
		{
			return null;
		}
		// SimpleTimeZone.toString has the form "java.util.SimpleTimeZone[id=...,offset=...,...]",
		// so the result is the field list between the brackets.
		String strTimeZone = simpleTimeZone.toString();
		
		int iStartPos = strTimeZone.indexOf('[');
		int iEndPos = strTimeZone.indexOf(']');
		String strConvertStr = null;
		try
		{
			// With no ']' the end index is -1 and substring throws, giving null. With no '[' the
			// start is 0 and the text before ']' is returned.
			strConvertStr = strTimeZone.substring(iStartPos + 1,iEndPos);
		}
		catch(Exception e)
		{
			return null;
		}
		return strConvertStr;
	}
}
