/*
 * Holds one process-wide resource bundle in static fields and looks up strings in it.
 * setResourceProperty must run first to load the bundle. getValue then returns the key itself when
 * no bundle is loaded or the key is empty, so keys without a bundle appear unchanged.
 */
package com.huawei.ilmt.extern.common.uibuilder;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.iview.util.DebugTracer;

/**
 * <br>
 * <p>
 * 资源属性文件操作类。
 * </p>
 * <br>
 */
public final class Resource
{
    private static String resourcePath = null;
    
    private static String resourceFile = null;
    
    private static LmtResourceBundle resourceBundle = null;
    
    private Resource()
    {
    }
    
    /**
     * 设置资源属性文件。
     * 此方法在使用前必须调用，否则取不到值。
     * @param file 形如【resource.properties】
     */
    public static void setResourceProperty(String path, String file)
    {
        // If either argument is null nothing is changed, so any bundle loaded earlier stays
        // active.
        if (null == path || null == file)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Resource", "setResourceProperty()", "parameter is null.");
        }
        else
        {
            resourcePath = path;
            resourceFile = file;
            
            resourceBundle = LmtResourceBundle.getLmtAdaptorResBundle(resourcePath, resourceFile);
        }
    }
    
    
    /**
     * 获取strKey对应的value。如果资源未设置或strKey为空，则返回strKey。
     */
    public static String getValue(String strKey)
    {
       // A null key returns null rather than falling through to the bundle.
       if (null == strKey)
       {
           DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Resource", "getValue()", "parameter is null.");
           return null;
       }
       
       if (null == resourceFile)
       {
           DebugTracer.trace("Method setResourceProperty() has not invoke.");
       }
       return 
            (null == resourceBundle || null == strKey || 0 == strKey.length())
                  ? strKey : resourceBundle.getString(strKey);
    }

}
