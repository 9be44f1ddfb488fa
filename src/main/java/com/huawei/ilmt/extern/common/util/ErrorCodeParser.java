/*
 * Keeps a process-wide map from module keys to LmtResourceBundle objects and turns numeric error
 * codes into descriptions through them. Plain modules are keyed by their identifier, while adaptor
 * modules are keyed by neType, neVersion and identifier joined in getAdaptorKey, with their bundle
 * loaded from a version path. A bundle must be loaded before lookups find it; until then, or while
 * the map is null, a lookup returns the code itself as a decimal string. Map access after the
 * first null check happens under the class lock, and the load methods create the map lazily while
 * the unload methods set it back to null once it is empty.
 */
package com.huawei.ilmt.extern.common.util;

import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.util.HashMap;

public class ErrorCodeParser
{
    private static final int    intCapacity = 10;

    /**
     * Null before the first load and again after the last unload; a null stored bundle is treated
     * by the getters like a missing key.
     */
    private static HashMap      errResBundleMap = null;

    public static String getErrorDescription(String strModuleIdentifier, int iErrorCode)
    {
        // This unlocked null check is only a shortcut; it is repeated under the lock because an
        // unload may null the map in between.
        if ((null == errResBundleMap) || (null == strModuleIdentifier))
        {
            return String.valueOf(iErrorCode);
        }

        synchronized (ErrorCodeParser.class)
        {
            if (null == errResBundleMap)
            {
                return String.valueOf(iErrorCode);
            }

            LmtResourceBundle resBundle = null;

            resBundle = (LmtResourceBundle) errResBundleMap.get(strModuleIdentifier);

            if (null != resBundle)
            {
                // The bundle key is the code in decimal, e.g. code -5 looks up "-5".
                return resBundle.getString(String.valueOf(iErrorCode));
            }
        }

        return String.valueOf(iErrorCode);
    }

    public static String getAdaptorErrorDescription(String strModuleIdentifier, LmtNEInfo lmtNeInfo, int iErrorCode)
    {
        if(null == lmtNeInfo){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ErrorCodeParser","getAdaptorErrorDescription","null == lmtNeInfo");
            // A null lmtNeInfo is answered with the plain code string before any key is built.
            return String.valueOf(iErrorCode);
        }

        if ((null == errResBundleMap) || (null == strModuleIdentifier))
        {
            return String.valueOf(iErrorCode);
        }

        synchronized (ErrorCodeParser.class)
        {
            if (null == errResBundleMap)
            {
                return String.valueOf(iErrorCode);
            }

            LmtResourceBundle resBundle = null;
            // The key must be built from the same identifier and lmtNeInfo values used at load
            // time, or the lookup falls through to the plain code string.
            resBundle = (LmtResourceBundle) errResBundleMap.get(getAdaptorKey(strModuleIdentifier, lmtNeInfo));

            if (null != resBundle)
            {
                return resBundle.getString(String.valueOf(iErrorCode));
            }
        }

        return String.valueOf(iErrorCode);
    }

    public static void loadErrorResource(String strModuleIdentifier, String strFileName)
    {
        if ((null == strModuleIdentifier) || (null == strFileName))
        {
            return;
        }

        synchronized (ErrorCodeParser.class)
        {
            if (null == errResBundleMap)
            {
                errResBundleMap = new HashMap(intCapacity);
            }

            // A module already registered keeps its first bundle; a later load with a different
            // file name is ignored until the module is unloaded.
            if (!errResBundleMap.containsKey(strModuleIdentifier))
            {
                LmtResourceBundle resBundle = null;

                resBundle = LmtResourceBundle.getLmtResBundle(strFileName); 
                errResBundleMap.put(strModuleIdentifier, resBundle);
            }
        }
    }

    public static void unLoadErrorResource(String strModuleIdentifier)
    {
        if(null == strModuleIdentifier){
            // A null identifier is only traced; since no load method stores a null key, the remove
            // below then changes nothing.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ErrorCodeParser","unLoadErrorResource","null == strModuleIdentifier");
        }

        if (null == errResBundleMap)
        {
            return;
        }

        synchronized (ErrorCodeParser.class)
        {
            if (null == errResBundleMap)
            {
                return;
            }

            errResBundleMap.remove(strModuleIdentifier);

            if (0 == errResBundleMap.size())
            {
                // The map becomes null once emptied and is recreated by the next load. Every
                // reader checks for null under the lock.
                errResBundleMap = null;
            }
        }
    }

    public static void loadAdaptorErrorResource(String strModuleIdentifier, LmtNEInfo lmtNeInfo, String strFileName)
    {
        if ((null == strModuleIdentifier) || (null == lmtNeInfo) || (null == strFileName))
        {
            return;
        }

        // 版本路径管理者实例
        VersionPathManager versionPathManager = VersionPathManager.getInstance();
        // The version path is resolved before taking the lock, so the lock is not held during that
        // lookup.
        String strAdaptorPath = versionPathManager.getLmtVersionPath(lmtNeInfo);

        synchronized (ErrorCodeParser.class)
        {
            if (null == errResBundleMap)
            {
                errResBundleMap = new HashMap(intCapacity);
            }

            // As with plain modules, the first bundle loaded for a key wins.
            if (!errResBundleMap.containsKey(getAdaptorKey(strModuleIdentifier, lmtNeInfo)))
            {
                LmtResourceBundle resBundle = null;

                resBundle = LmtResourceBundle.getLmtAdaptorResBundle(strAdaptorPath, strFileName); 
            
                errResBundleMap.put(getAdaptorKey(strModuleIdentifier, lmtNeInfo), resBundle);
            }
        }
    }

    public static void unLoadAdaptorErrorResource(String strModuleIdentifier,LmtNEInfo lmtNeInfo)
    {
        if ((null == strModuleIdentifier) || (null == lmtNeInfo))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ErrorCodeParser","unLoadAdaptorErrorResource","null == strModuleIdentifier || null == lmtNeInfo");
            return;
        }

        // The same unlocked check then locked recheck as in the getters.
        if (null == errResBundleMap)
        {
            return;
        }

        synchronized (ErrorCodeParser.class)
        {
            if (null == errResBundleMap)
            {
                return;
            }

            errResBundleMap.remove(getAdaptorKey(strModuleIdentifier, lmtNeInfo));

            if (0 == errResBundleMap.size())
            {
                errResBundleMap = null;
            }
        }
    }

    private static final String getAdaptorKey(String strModuleIdentifier, LmtNEInfo lmtNeInfo)
    {
        // The null case is only traced; key building continues afterwards.
        if ((null == strModuleIdentifier) || (null == lmtNeInfo))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ErrorCodeParser","getAdaptorKey","null == strModuleIdentifier || null == lmtNeInfo");
        }

        StringBuffer keyBuffer = new StringBuffer();

        // Parts are joined with '_'. neType 12, neVersion 3 and module "alarm" give
        // "12_3_alarm".
        keyBuffer.append(String.valueOf(lmtNeInfo.neType));
        keyBuffer.append('_');
        keyBuffer.append(String.valueOf(lmtNeInfo.neVersion));
        keyBuffer.append('_');
        // Because the version is part of the key, each neVersion of the same neType gets its own
        // bundle, e.g. "12_3_alarm" and "12_4_alarm".
        keyBuffer.append(strModuleIdentifier);

        return keyBuffer.toString();
    }
}
