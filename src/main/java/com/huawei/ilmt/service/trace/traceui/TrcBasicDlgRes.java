package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.LmtNEInfo;

import java.io.File;

/**
 * This class will read the resource file to get the resource string depending
 * on the current language.
 *
 */
public class TrcBasicDlgRes
{
    /**
     * String of strTime.
     */
    public String strTime = null;

    /**
     * String of strStartTime.
     */
    public String strStartTime = null;

    /**
     * String of strEndTime.
     */
    public String strEndTime = null;

    /**
     * String of AutoSaveToFile.
     */
    public String strAutoSaveToFile = null;

    /**
     * String of FileName.
     */
    public String strFileName = null;

    /**
     * Constructor.
     *
     * @param lmtNEInfo
     *            LMTNEInformation
     */
    public TrcBasicDlgRes(final LmtNEInfo lmtNEInfo)
    {
        // Resources are looked up under the NE's version path, so different NE versions can carry
        // different label texts.
        String strAdaptorPath = VersionPathManager.getInstance()
                .getLmtVersionPath(lmtNEInfo);
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("trace");
        strBuf.append(File.separatorChar);
        strBuf.append("resource");
        strBuf.append(File.separatorChar);
        strBuf.append("tracedlgres");
        // All five keys below must exist in trace/resource/tracedlgres for this NE.
        LmtResourceBundle lmtResourceBundle = LmtResourceBundle
        .getLmtAdaptorResBundle(strAdaptorPath, strBuf
                        .toString());
        this.strTime = lmtResourceBundle
                .getString("strTime");
        this.strStartTime = lmtResourceBundle
                .getString("strStartTime");
        this.strEndTime = lmtResourceBundle
                .getString("strEndTime");
        this.strAutoSaveToFile = lmtResourceBundle
                .getString("strAutoSaveToFile");
        // strFileName labels the file row in TrcFileChooserPanel. The other strings label the
        // stored values in the task display list.
        this.strFileName = lmtResourceBundle
                .getString("strFileName");
    }

}
