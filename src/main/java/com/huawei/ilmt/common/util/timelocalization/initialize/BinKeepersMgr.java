package com.huawei.ilmt.common.util.timelocalization.initialize;

import com.huawei.ilmt.common.util.timelocalization.TimeConvertInterface;
import com.huawei.ilmt.common.util.timelocalization.TimeLocalization;
import com.huawei.ilmt.common.util.timelocalization.util.NEChannel;
import com.huawei.ilmt.extern.framework.integration.TimeLocalizable;
import com.huawei.ilmt.extern.service.eventsubscribe.EventAccepter;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.util.DebugTracer;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * <p>keeper manager.</p>
 * 
 * 
 */
public class BinKeepersMgr {

    /** initialize capacity. */
    private static final int INIT_CAPACITY = 5;

    /**
     * Managed convert modules, keyed by LmtNEInfo or by NE time zone text.
     */
    private Map convertorMap = new HashMap(INIT_CAPACITY);

    /**
     * The EMS Flyweight factory.
     */
    private EmsFlyweightFactoryImpl flyweightFactory = new EmsFlyweightFactoryImpl();

    /**
     * runMode.
     */
    private String runMode;

    /**
     * Initializes the EMS convertor keeper of the NE.
     *
     * @param neInfo NEInfo
     */
    public void initEmsConservatively(LmtNEInfo neInfo) {
        // If the constructor throws, the keeper stays null and is still handed on to
        // initConservatively.
        ConvertorKeeperInterface keeper = null;
        try {
            keeper = new EmsConvertorKeeper(neInfo, flyweightFactory);
        } catch (Exception e) {
            debug("initEmsConservatively", "There is a Exception unchecked: " + e); //$NON-NLS-1$//$NON-NLS-2$
        }
        initConservatively(neInfo, keeper);
    }

    /**
     * Initializes the LMT convertor keeper of the NE.
     *
     * @param neInfo NEInfo
     * @param eventRegistry event accepter
     */
    public void initLmtConservatively(LmtNEInfo neInfo, EventAccepter eventRegistry) {
        ConvertorKeeperInterface keeper = null;
        try {
            keeper = new LmtConvertorKeeper(neInfo, eventRegistry);
            // There is one channel field for all NEs, so the last LMT or trace-review init wins.
            channel = ((LmtConvertorKeeper)keeper).getChannel();
        } catch (Exception e) {
            debug("initEmsConservatively", "There is a Exception unchecked: " + e);  //$NON-NLS-1$//$NON-NLS-2$
        }
        initConservatively(neInfo, keeper);
    }
    
	public void initTraceReviewConservatively(String strNeTZ)
	{
		ConvertorKeeperInterface keeper = null;
		try {
			// Unlike initConservatively, init runs at once without checking versionCfg.xml.
			keeper = new TraceReviewConvertorKeeper(strNeTZ);
			channel = ((TraceReviewConvertorKeeper)keeper).getChannel();
			keeper.init();
		} catch (Exception e) {
		    debug("initEmsConservatively", "There is a Exception unchecked: " + e);  //$NON-NLS-1$//$NON-NLS-2$
		}
		// Stored even when construction or init failed. It replaces any keeper already stored
		// under the same text without clearing it.
		convertorMap.put(strNeTZ, keeper);
	}
	
	private NEChannel channel = null;
    /**
     * @return Returns the channel.
     */
    public NEChannel getChannel()
    {
        return channel;
    }
    
    /**
     * Registers the keeper and initializes it, logging any failure.
     *
     * @param neInfo NEInfo
     * @param keeper convertor keeper
     */
    private void initConservatively(LmtNEInfo neInfo, ConvertorKeeperInterface keeper) {
        // Catches every exception, so callers never see an init failure, only the log.
        String method = "initConservatively()"; //$NON-NLS-1$
        debug(method, "Initialize time localization system."); 
        if (null == keeper) {
            debug(method, "Keeper is null, the NE is not registered."); //$NON-NLS-1$
            return;
        }

        try {
            init(neInfo, keeper);
            debug(method, "Initialize time localization system successfully.");  
        } catch (FileNotFoundException e) {
            debug(method, e);
        } catch (TimeLocalizationExeption e) {
            debug(method, "Failed to init NETimeZoneMgr, " + e); //$NON-NLS-1$

        } catch (Exception e) { 
            debug(method, "There is a Exception unchecked: " + e); //$NON-NLS-1$
            DebugTracer.trace(e);
        }
    }

    /**
     * Initialize BinKeepersMgr.
     * @param neInfo neInfo
     * @param keeper ConvertorKeeperInterface
     * @throws FileNotFoundException FileNotFoundException-type exception.
     * @throws TimeLocalizationExeption TimeLocalizationExeption-type exception.
     */
    private void init(LmtNEInfo neInfo, ConvertorKeeperInterface keeper) throws FileNotFoundException,
            TimeLocalizationExeption {
        // The NE is registered before the support check. getConvertor therefore finds it even when
        // BIN lacks time localization or init fails, and the keeper's pre-init convertor answers.
        putTimeZoneMgr(neInfo, keeper);
        // Reads versionCfg.xml. A missing file skips keeper.init but leaves the NE registered.
        boolean isBinSupportTimeLocalization = TimeLocalization.isBINSupportTimeLocalization(neInfo);
        debug("initLmt", "isBinSupportTimeLocalization: " + isBinSupportTimeLocalization);  //$NON-NLS-1$//$NON-NLS-2$
        if (isBinSupportTimeLocalization) {
            keeper.init();
        }
    }

    /**
     * bind map.
     * 
     * @param neInfo LmtNEInfo
     * @param mgr KeeperMgr
     */
    private void putTimeZoneMgr(final LmtNEInfo neInfo, ConvertorKeeperInterface mgr) {
        // A second init for an equal LmtNEInfo replaces the old keeper without clearing it.
        convertorMap.put(neInfo, mgr);
    }

    /**
     * @param neInfo NEInfo
     * @return keeper of the NE; ConvertorKeeperInterface.NULL if the NE is unknown
     */
    final ConvertorKeeperInterface getKeeper(LmtNEInfo neInfo) {
        // Null or unregistered NEs get the shared no-op keeper, so callers need no null check.
        if (isIllegal(neInfo)) {
            return ConvertorKeeperInterface.NULL;
        }
        return (ConvertorKeeperInterface)convertorMap.get(neInfo);
    }

    /**
     * Removes and clears the keeper of the NE.
     * 
     * @param neInfo NEInfo
     * @throws ModuleManagementException ModuleManagementException throwable
     */
    public void clear(LmtNEInfo neInfo) throws ModuleManagementException {
        // An unknown NE is a no-op. Removal happens before clear, so the entry is gone even if
        // clear throws.
        ConvertorKeeperInterface mgr = (ConvertorKeeperInterface)convertorMap.remove(neInfo);
        if (null == mgr) {
            return;
        }
        mgr.clear();
    }

    /**
     * @param neInfo NEInfo
     * @return convertor of the NE; a non-supporting convertor if the NE is unknown
     */
    public TimeConvertInterface getConvertor(LmtNEInfo neInfo) {
        // The run mode must equal "TraceReviewModule" exactly (case-sensitive). A null mode means
        // normal per-NE lookup.
        if ("TraceReviewModule".equals(runMode))
        {
        	return TraceReviewConvertor.getInstance();
        }
        if (isIllegal(neInfo)) {
            return TimeConvertor.createNonSupportTimeLocalization();
        }
        return getKeeper(neInfo).getConvertor();
    }

    /**
     * Convertor of the default NE of the login manager.
     * 
     * @return TimeConvertInterface
     */
    public TimeConvertInterface getConvertor() {
        if ("TraceReviewModule".equals(runMode))
        {
        	return TraceReviewConvertor.getInstance();
        }
        
        ImapLoginMgr imapLoginMgr = ImapLoginMgr.getInstance();
        if (null == imapLoginMgr) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TimeLocalization", "getBinConvertor()", "ImapLoginMgr is null. lmt can't get neInfo info and won't support time localization!"); //$NON-NLS-1$//$NON-NLS-2$
            return TimeConvertor.createNonSupportTimeLocalization();
        }
        // A null default NE falls through to the non-supporting convertor in getConvertor.
        LmtNEInfo defaultNeInfo = imapLoginMgr.getDefaultNeInfo();
        return getConvertor(defaultNeInfo);
    }

    /**
     * @param neInfo NEInfo
     * @return true if neInfo is null or not registered
     */
    private boolean isIllegal(LmtNEInfo neInfo) {
        return null == neInfo || !convertorMap.containsKey(neInfo);
    }

    /**
     * Updates the time localizable and the time zones of the changed NEs.
     * 
     * @param localizable TimeLocalizable
     */
    public void updateTimeLocalizable(Object localizable) {
        // The factory is updated first, so getTimeLocalizable below returns the new one. Changed
        // NEs with no keeper get the no-op keeper. An exception stops the loop, and the remaining
        // NEs keep their old zone.
        if (localizable instanceof TimeLocalizable) {
            flyweightFactory.updateTimeLocalizable((TimeLocalizable) localizable);
            try {
                if (null != getTimeLocalizable()) {
                    LmtNEInfo[] changedNE = flyweightFactory.getChangedNE();
                    for (int i = 0; i < changedNE.length; i++) {
                        SimpleTimeZone neTimeZone = getTimeLocalizable().getNETimeZone(changedNE[i]);
                        getKeeper(changedNE[i]).updateNeTimeZone(neTimeZone);
                    }
                }
            } catch (TimeLocalizationExeption e) {
                debug("updateTimeLocalizable", e); 
            }
        }
    }

    private void debug(String method, Object msg) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "BinKeepersMgr", method, msg.toString()); 
    }

    public TimeLocalizable getTimeLocalizable() throws TimeLocalizationExeption {
        return flyweightFactory.getTimeLocalizable();
    }
    public void setRunMode(String runMode) {
        this.runMode = runMode;
    }

    public void setTraceReviewSupportable(boolean isSupportable,String strNeTZ)
    {
    	// With no zone text, or no keeper stored under it by initTraceReviewConservatively,
    	// GMT0 is used.
    	TimeZone timeZone = TimeZone.getTimeZone("GMT0");
    	if(null != strNeTZ && !"".equals(strNeTZ))
    	{
    		TraceReviewConvertorKeeper keeper = (TraceReviewConvertorKeeper)convertorMap.get(strNeTZ);
    		if (null != keeper) {
    			timeZone = keeper.getNeTimeZone();
    		}
    	}
    	TraceReviewConvertor.getInstance().setSupportable(isSupportable,timeZone);
    }
}
