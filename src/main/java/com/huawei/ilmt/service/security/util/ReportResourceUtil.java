package com.huawei.ilmt.service.security.util;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.io.File;

/**
 * <p>
 * Title: Reads the resource of report
 * </p>
 * 
 */
public final class ReportResourceUtil
{
    // Adaptation configurations resource path
    private static final String ADAPT_RES = "service" + File.separator + "security" + File.separator
        + "ReportRes";
    
    // Default resource path
    private static final String DEFAULT_RES = "security" + File.separator + "ReportRes";
    
    /**
     * Created lazily under the class lock in getInstance. clear() sets it without that lock.
     */
    private static ReportResourceUtil instance = null;
    
    // Report resource properties
    private LmtResourceBundle reportRes = null;
    
    // NE information(The selected NE)
    private LmtNEInfo neInfo = null;
    
    /*
     * Read the resource of Report
     */
    private ReportResourceUtil()
    {
        // Resources are read once per instance, for the NE that is the default when the instance
        // is created.
        readResource();
    }
    
    /**
     * Gets the instance of ReportResourceUtil
     * 
     * @return ReportResourceUtil instance
     */
    public static synchronized ReportResourceUtil getInstance()
    {
        if (null == instance)
        {
            instance = new ReportResourceUtil();
        }
        
        return instance;
    }
    
    private void readResource()
    {
        LmtResourceBundle repRes = null;
        
        // Get the current NE
        neInfo = ImapLoginMgr.getInstance().getDefaultNeInfo();
        
        // Get the adaptation configurations resource path by the NE information
        String adaptPath = VersionPathManager.getInstance().getLmtVersionPath(neInfo);
        // A null path is only traced and is still passed to the adaptor lookup below.
        if (null == adaptPath)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ReportResourceUtil", "readResource",
                "Adapter path is null !");
        }
        
        repRes = LmtResourceBundle.getLmtAdaptorResBundle(adaptPath, ADAPT_RES);
        
        // Because the NE is selecting in default statue, the resource in login package is the default resource
        if (null == repRes)
        {
            // Used when no adaptation bundle exists for the current NE.
            repRes = LmtResourceBundle.getLmtResBundle(DEFAULT_RES);
        }
        
        reportRes = null;
        reportRes = repRes;
    }
    
    /**
     * Gets IMAP report resource by key
     * 
     * @param key String
     * @return the value if one is found, else the key itself.
     */
    public String getReportString(String key)
    {
        // Returns the key itself when no bundle is loaded or the key has no value, so callers
        // never receive null for a non-null key.
        if ((null == reportRes) || null == reportRes.getString(key))
        {
            return key;
        }
        else
        {
            return reportRes.getString(key);
        }
    }
    
    /**
     * Release this class instance
     */
    public static void clear()
    {
        // The next getInstance builds a new instance and rereads resources for the then-current
        // NE. References obtained earlier keep the old bundle.
        instance = null;
    }
}
