package com.huawei.ilmt.extern.common.utilcomponent.filechooser;

import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

/**
 * this class used to management the history of the usage of this component
 * 1)record where the default file chooser was opened
 * 2)the every history is recognizable as a key.
 * 
 * note: if this component used in two different dialogs that already opened and
 *       using them together, the informations can't be maintained
 * 
 */

public class HistorySupport implements Histories {
    
    private String currentKey;
    
    private String currentNeIp;
    
    private Object source;//使用此fileChooser的对象
    
    public HistorySupport(Object source) {
        super();
        if (null == source) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "HistorySupport", "HistorySupport", "null == source");
        }
        this.source = source;
    }
    /**
     * 加入路径
     * @param key
     * @param path
     */
    public void addPath(String key, String path) {
        // A null key or path is only traced. The call still goes ahead with the null.
        if (null == key || null == path) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "HistorySupport", "HistorySupport", "null == key || null == path");
        }
        // Paths are filed under the history file chosen by currentNeIp. That field stays null
        // until setUsageHistoryKey(key, neIp) sets it, so call that first to reach a specific NE's
        // file.
        FrameworkUtil.getHistoryFile(currentNeIp).addFolderPath(key, path);
    }

    public void removePath(String key) {
        if (null == key) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "HistorySupport", "removePath", "null == key");
        }
        FrameworkUtil.getHistoryFile(currentNeIp).removeFolderPath(key);
    }

    /* 此处传进来的就是键值，直接去取路径即可 */
    public String getPath(String key) {
        if (null == key) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "HistorySupport", "getPath", "null == key");
        }
        
        return FrameworkUtil.getHistoryFile(currentNeIp).getFolderPath(key);
    }
    
    public Object getSource() {
        return source;
    }
    
    public void setUsageHistoryKey(String key) {
        // Passing null as the NE IP replaces any IP set earlier.
        setUsageHistoryKey(key, null);
    }
    
    public void setUsageHistoryKey(String strKey, String strNeIp) {
        if (null == strKey) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "HistorySupport", "setUsageHistoryKey", "null == key");
        }
        
        this.currentKey = strKey;
        this.currentNeIp = strNeIp;
    }
    
    public String getUsageHistoryKey() {
        return currentKey;
    }
    
    public String getUsageHistoryFileId() {
        return currentNeIp;
    }
    
    /**
     * Example: strNeIP "A", port 21, neVersion "V1" and moduleName "m" give "A_21_V1_m". A null
     * neInfo returns moduleName unchanged.
     */
    public static String pathKey(LmtNEInfo neInfo, String moduleName) {//组装成字符串
        if(null == neInfo) {
            return moduleName;
        }
        
        StringBuffer strNeInfo = new StringBuffer();
        strNeInfo.append(neInfo.strNeIP);
        strNeInfo.append('_').append(neInfo.port);
        strNeInfo.append('_').append(neInfo.neVersion);
        strNeInfo.append('_').append(moduleName);
        return strNeInfo.toString();
    }
}
