package om.extern.business.common;

import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.templates.mmlcommand.immws.Cmmlset;
import com.huawei.lmtiview.templates.mmlcommand.immws.MMLReader;

import java.io.File;
import java.util.HashMap;

/**
 * The MML command sets read from macro files (macro.ini), kept once per file for every console
 * and batch run that uses it.
 */
public final class ResourcMgr
{
    private static final HashMap MACRO_CACHE = new HashMap();

    private ResourcMgr()
    {
    }

    /**
     * @param strMacroFile path of the macro file
     * @return its commands sorted by name, or null when the file cannot be read
     */
    public static synchronized Cmmlset getMacroSet(String strMacroFile)
    {
        String strKey = new File(strMacroFile).getAbsolutePath();
        Cmmlset mmlSet = (Cmmlset) MACRO_CACHE.get(strKey);
        if (null != mmlSet)
        {
            return mmlSet;
        }
        if (!new File(strKey).exists())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ResourcMgr", "getMacroSet", strKey + " doesn't exist");
            return null;
        }
        try
        {
            mmlSet = new MMLReader(null).makemmlset(strKey, "ne1");
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
            return null;
        }
        if (null != mmlSet)
        {
            mmlSet.sortCmmlUP();
            MACRO_CACHE.put(strKey, mmlSet);
        }
        return mmlSet;
    }

    /**
     * Forgets every command set read, so the next use reads the macro files again.
     */
    public static synchronized void clearAllMacroCache()
    {
        MACRO_CACHE.clear();
    }
}
